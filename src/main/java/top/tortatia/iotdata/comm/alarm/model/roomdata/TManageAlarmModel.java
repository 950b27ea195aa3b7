/*
 * Carries one managed alarm record: where it arose (company, project, room, equipment and
 * monitoring point), its start, end, update and upload times, its level and type, and its
 * handling, notice, alarm, upload and false-alarm flags. Instances are mutable beans whose
 * accessors only pass values through. Jackson fills them and skips unknown JSON keys, Swagger
 * documents each field, and Serializable lets Java serialization write them. TRealtimeAlarmModel
 * points back to one of these records through p_manageAlarmID, which holds this class's String
 * p_id.
 */
package top.tortatia.iotdata.comm.alarm.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import io.swagger.annotations.ApiParam;

import java.io.Serializable;
import java.util.Date;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TManageAlarmModel implements Serializable {

    /**
     * Held as a String. TRealtimeAlarmModel.p_manageAlarmID stores this same value to link a
     * real-time event to this record.
     */
    @ApiModelProperty(value = "自增id")
    private String p_id;

    /**
     * A String here, while TManageInspectionModel and TRealtimeAlarmModel keep p_recordid as an
     * Integer.
     */
    @ApiModelProperty(value = "记录序号")
    private String p_recordid;

    @ApiModelProperty(value = "描述")
    private String p_description;

    /**
     * Start and end are separate Dates, and no check orders start before end. The getters return
     * the stored Date object itself, so a caller that mutates it changes this record.
     */
    @ApiModelProperty(value = "开始时间")
    private Date p_starttimes;

    @ApiModelProperty(value = "结束时间")
    private Date p_endtimes;

    @ApiModelProperty(value = "场所编号")
    private String p_equipmentcd;

    @ApiModelProperty(value = "场所编号")
    private String p_roomcd;

    @ApiModelProperty(value = "所属项目编号")
    private String p_projectcd;

    @ApiModelProperty(value = "所属公司编号")
    private String p_companycd;

    @ApiModelProperty(value = "备注")
    private String p_remarks;

    @ApiModelProperty(value = "更新时间")
    private Date p_updatetimes;

    @ApiModelProperty(value = "处理人员")
    private String p_usercd;

    /**
     * Every flag is a boxed Integer, so null (not supplied) stays distinct from 0. No setter
     * checks that a value lies in the documented code set.
     */
    @ApiModelProperty(value = "处理标识")
    private Integer p_excuteflag;

    @ApiModelProperty(value = "信息提示标识")
    private Integer p_noticeflag;

    @ApiModelProperty(value = "报警标识")
    private Integer p_alarmflag;

    @ApiModelProperty(value = "监测点CD")
    private String p_pointCD;

    /**
     * Shares its name and String type with TRealtimeAlarmModel.p_pointProperty, so the JSON key
     * carries over unchanged between the two.
     */
    @ApiParam(value = "监测点的property属性")
    private String p_pointProperty;

    /**
     * A record that is still open carries -1, and 0, 1 or 2 mark the different ways it closed.
     * Because the field is boxed, null means the flag was absent, not that the record is open.
     */
    @ApiModelProperty(value = "结束标记   -1 未结束  0非正常结束 1正常结束 2point超时遇到inquiryTask超时被强制关闭")
    private Integer p_uploadflag;

    /**
     * Worked case: level 3 falls in 1 to 5 and so is a value alarm, while -1 marks a sampling
     * alarm. CPointAndLevelGroupCountModel holds the same level as a String such as "3".
     */
    @ApiModelProperty(value = "报警级别 1-5为数值报警  -1为采样报警")
    private Integer p_alarmLevel;

    @ApiModelProperty(value = "上传时间")
    private Date p_uploadtimes;

    /**
     * An Integer here, but CPointAndLevelGroupCountModel.p_exceptionType holds the type as a
     * String.
     */
    @ApiModelProperty(value = "1采集报警  2数据报警")
    private Integer p_exceptionType;

    /**
     * Only 0 and 1 are documented. Null means the false-alarm judgement was not supplied.
     */
    @ApiModelProperty(value = "是否误报   0不是误报    1是误报")
    private Integer p_isMission;

    /**
     * No accessor validates or normalizes its argument. Jackson derives JSON property names from
     * these accessor and field names, so renaming one can change the key that clients send and
     * receive.
     */
    public String getP_recordid() {
        return p_recordid;
    }

    public void setP_recordid(String p_recordid) {
        this.p_recordid = p_recordid;
    }

    public String getP_description() {
        return p_description;
    }

    public void setP_description(String p_description) {
        this.p_description = p_description;
    }

    public Date getP_starttimes() {
        return p_starttimes;
    }

    public void setP_starttimes(Date p_starttimes) {
        this.p_starttimes = p_starttimes;
    }

    public Date getP_endtimes() {
        return p_endtimes;
    }

    public void setP_endtimes(Date p_endtimes) {
        this.p_endtimes = p_endtimes;
    }

    public String getP_equipmentcd() {
        return p_equipmentcd;
    }

    public void setP_equipmentcd(String p_equipmentcd) {
        this.p_equipmentcd = p_equipmentcd;
    }

    public String getP_roomcd() {
        return p_roomcd;
    }

    public void setP_roomcd(String p_roomcd) {
        this.p_roomcd = p_roomcd;
    }

    public String getP_projectcd() {
        return p_projectcd;
    }

    public void setP_projectcd(String p_projectcd) {
        this.p_projectcd = p_projectcd;
    }

    public String getP_companycd() {
        return p_companycd;
    }

    public void setP_companycd(String p_companycd) {
        this.p_companycd = p_companycd;
    }

    public String getP_remarks() {
        return p_remarks;
    }

    public void setP_remarks(String p_remarks) {
        this.p_remarks = p_remarks;
    }

    public Date getP_updatetimes() {
        return p_updatetimes;
    }

    public void setP_updatetimes(Date p_updatetimes) {
        this.p_updatetimes = p_updatetimes;
    }

    public String getP_usercd() {
        return p_usercd;
    }

    public void setP_usercd(String p_usercd) {
        this.p_usercd = p_usercd;
    }

    public Integer getP_excuteflag() {
        return p_excuteflag;
    }

    public void setP_excuteflag(Integer p_excuteflag) {
        this.p_excuteflag = p_excuteflag;
    }

    public Integer getP_noticeflag() {
        return p_noticeflag;
    }

    public void setP_noticeflag(Integer p_noticeflag) {
        this.p_noticeflag = p_noticeflag;
    }

    public Integer getP_alarmflag() {
        return p_alarmflag;
    }

    public void setP_alarmflag(Integer p_alarmflag) {
        this.p_alarmflag = p_alarmflag;
    }

    public String getP_pointCD() {
        return p_pointCD;
    }

    public void setP_pointCD(String p_pointCD) {
        this.p_pointCD = p_pointCD;
    }

    public String getP_pointProperty() {
        return p_pointProperty;
    }

    public void setP_pointProperty(String p_pointProperty) {
        this.p_pointProperty = p_pointProperty;
    }

    public Integer getP_uploadflag() {
        return p_uploadflag;
    }

    public void setP_uploadflag(Integer p_uploadflag) {
        this.p_uploadflag = p_uploadflag;
    }

    public Integer getP_alarmLevel() {
        return p_alarmLevel;
    }

    public void setP_alarmLevel(Integer p_alarmLevel) {
        this.p_alarmLevel = p_alarmLevel;
    }

    public Date getP_uploadtimes() {
        return p_uploadtimes;
    }

    public void setP_uploadtimes(Date p_uploadtimes) {
        this.p_uploadtimes = p_uploadtimes;
    }

    public Integer getP_exceptionType() {
        return p_exceptionType;
    }

    public void setP_exceptionType(Integer p_exceptionType) {
        this.p_exceptionType = p_exceptionType;
    }

    public Integer getP_isMission() {
        return p_isMission;
    }

    public void setP_isMission(Integer p_isMission) {
        this.p_isMission = p_isMission;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

}
