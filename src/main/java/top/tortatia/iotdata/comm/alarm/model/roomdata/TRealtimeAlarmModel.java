/*
 * Carries one real-time alarm event: its description, creation time, sampled point and point
 * property, remarks, company, project and room codes, and alarm level. p_manageAlarmID ties the
 * event to the TManageAlarmModel record whose String p_id it holds. It is a mutable,
 * non-Serializable bean whose accessors only pass values through. Jackson fills it with unknown
 * keys ignored, and Swagger documents it.
 */
package top.tortatia.iotdata.comm.alarm.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TRealtimeAlarmModel {

    @ApiModelProperty(value = "记录序号")
    private Integer p_recordid;

    /**
     * A String to match TManageAlarmModel.p_id. Nothing here checks that the referenced record
     * exists.
     */
    @ApiModelProperty(value = "对应TManageAlarmModel的ID")
    private String p_manageAlarmID;

    @ApiModelProperty(value = "异常描述")
    private String p_description;

    /**
     * A single creation time instead of a start/end pair. The getter returns the stored Date
     * object itself.
     */
    @ApiModelProperty(value = "发生时间")
    private Date p_createtimes;

    /**
     * Spelled p_pointcd with a lower-case cd, while TManageAlarmModel and
     * CPointAndLevelGroupCountModel use p_pointCD. The JSON keys therefore differ, and values must
     * be copied across explicitly.
     */
    @ApiModelProperty(value = "采样点")
    private String p_pointcd;

    @ApiModelProperty(value = "采样类型")
    private String p_pointProperty;

    @ApiModelProperty(value = "备注")
    private String p_remarks;

    @ApiModelProperty(value = "公司编号")
    private String p_companycd;

    @ApiModelProperty(value = "项目编号")
    private String p_projectcd;

    @ApiModelProperty(value = "场所编号")
    private String p_roomcd;

    /**
     * Named p_alarmlevel with a lower-case l, unlike p_alarmLevel in TManageAlarmModel, but uses
     * the same Integer coding. For example, 2 is a value-limit alarm and -1 is a sampling timeout.
     */
    @ApiModelProperty(value = "报警级别 1-5为数值超限报警  -1为采样超时报警")
    private Integer p_alarmlevel;

    public Integer getP_recordid() {
        return p_recordid;
    }

    public void setP_recordid(Integer p_recordid) {
        this.p_recordid = p_recordid;
    }

    public String getP_description() {
        return p_description;
    }

    public void setP_description(String p_description) {
        this.p_description = p_description;
    }

    public Date getP_createtimes() {
        return p_createtimes;
    }

    public void setP_createtimes(Date p_createtimes) {
        this.p_createtimes = p_createtimes;
    }

    public String getP_pointcd() {
        return p_pointcd;
    }

    public void setP_pointcd(String p_pointcd) {
        this.p_pointcd = p_pointcd;
    }

    public String getP_remarks() {
        return p_remarks;
    }

    public void setP_remarks(String p_remarks) {
        this.p_remarks = p_remarks;
    }

    public String getP_companycd() {
        return p_companycd;
    }

    public void setP_companycd(String p_companycd) {
        this.p_companycd = p_companycd;
    }

    public String getP_projectcd() {
        return p_projectcd;
    }

    public void setP_projectcd(String p_projectcd) {
        this.p_projectcd = p_projectcd;
    }

    public String getP_roomcd() {
        return p_roomcd;
    }

    public void setP_roomcd(String p_roomcd) {
        this.p_roomcd = p_roomcd;
    }

    public Integer getP_alarmlevel() {
        return p_alarmlevel;
    }

    public void setP_alarmlevel(Integer p_alarmlevel) {
        this.p_alarmlevel = p_alarmlevel;
    }

    public String getP_pointProperty() {
        return p_pointProperty;
    }

    public void setP_pointProperty(String p_pointProperty) {
        this.p_pointProperty = p_pointProperty;
    }

    /**
     * The link to the managed alarm is stored as given, so a null or stale id passes through
     * unchanged.
     */
    public String getP_manageAlarmID() {
        return p_manageAlarmID;
    }

    public void setP_manageAlarmID(String p_manageAlarmID) {
        this.p_manageAlarmID = p_manageAlarmID;
    }
}
