/*
 * Carries one inspection record for a room: description, start and end times, company, project and
 * room codes, remarks, the compiling user's code and name, handling and notice flags, and a
 * longitude/latitude position. It is a mutable bean whose accessors only pass values through.
 * Jackson fills it with unknown keys ignored, Swagger documents it, and it is Serializable.
 * TManageInspectionviewModel repeats a subset of these fields under the same names and adds an
 * image link.
 */
package top.tortatia.iotdata.comm.alarm.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TManageInspectionModel implements Serializable {

    /**
     * An Integer record id, unlike TManageAlarmModel, where p_recordid is a String.
     */
    @ApiModelProperty(value = "记录序号")
    private Integer p_recordid;

    @ApiModelProperty(value = "描述")
    private String p_description;

    /**
     * The getters return the stored Date objects themselves, and nothing checks that the end time
     * follows the start time.
     */
    @ApiModelProperty(value = "开始时间")
    private Date p_starttimes;

    @ApiModelProperty(value = "结束时间")
    private Date p_endtimes;

    @ApiModelProperty(value = "场所编号")
    private String p_roomcd;

    @ApiModelProperty(value = "所属项目编号")
    private String p_projectcd;

    @ApiModelProperty(value = "所属公司编号")
    private String p_companycd;

    @ApiModelProperty(value = "备注")
    private String p_remarks;

    /**
     * p_usercd and p_user_name are independent fields; setting the code does not fill in the name.
     */
    @ApiModelProperty(value = "编制人员")
    private String p_usercd;

    /**
     * The handling and notice flags carry no Swagger description, unlike the same-named fields in
     * TManageAlarmModel. They are boxed Integers that are not checked against any code set, and
     * null means not supplied.
     */
    private Integer p_excuteflag;

    private Integer p_noticeflag;

    /**
     * Coordinates are boxed Doubles, so a record without a position keeps null rather than 0.0. No
     * range check holds them to valid degree values.
     */
    private Double p_longitude;

    private Double p_latitude;

    @ApiModelProperty(value = "编制人员姓名")
    private String p_user_name;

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

    public Double getP_longitude() {
        return p_longitude;
    }

    public void setP_longitude(Double p_longitude) {
        this.p_longitude = p_longitude;
    }

    public Double getP_latitude() {
        return p_latitude;
    }

    public void setP_latitude(Double p_latitude) {
        this.p_latitude = p_latitude;
    }

    public String getP_user_name() {
        return p_user_name;
    }

    public void setP_user_name(String p_user_name) {
        this.p_user_name = p_user_name;
    }
}
