/*
 * Carries one user's alarm-notification settings for a company, project and room scope, read and
 * written as JSON and documented through Swagger. Each delivery channel holds a threshold level
 * rather than an on/off flag. Every field is a wrapper type, so a value missing from the input
 * stays null instead of becoming 0, which would mean "receive nothing".
 */
package top.tortatia.iotdata.comm.alarm.model.system;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 报警通知人员配置取得信息
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigAlarmnoticeModel implements Serializable {

    // 表格自增序号
    private Integer p_recordid;
    // 公司CD
    private String p_companycd;
    // 项目CD
    private String p_projectcd;
    // 机房CD
    private String p_roomcd;
    @ApiModelProperty("用户CD")
    private Integer p_usercd;
    /**
     * A value N means levels N through 5 are delivered: 3 receives levels 3, 4 and 5, 1 receives
     * all levels, and 0 receives none.
     */
    @ApiModelProperty("站内提醒接收报警的级别 0不接收 1-5代表报警级别 1接收1-5级报警 2接收2-5级报警 3接收3-5级报警 4接收4-5级报警 5接收5级报警")
    private Short p_alarmlevel;
    @ApiModelProperty("APP提醒接收报警的级别 0不接收 1-5代表报警级别 1接收1-5级报警 2接收2-5级报警 3接收3-5级报警 4接收4-5级报警 5接收5级报警")
    private Short p_noticeemail;
    @ApiModelProperty("短信提醒接收报警的级别 0不接收 1-5代表报警级别 1接收1-5级报警 2接收2-5级报警 3接收3-5级报警 4接收4-5级报警 5接收5级报警")
    private Short p_noticesms;
    /**
     * Unlike the three level fields above, this is a plain switch that takes 1 or 0.
     */
    @ApiModelProperty("是否接收采集报警 1接收 0不接收")
    private Short p_inquiryalarm;

    /**
     * Jackson derives the JSON name p_recordid from this getter by dropping "get" and lowercasing
     * the leading P, so the JSON name matches the field without an annotation.
     */
    public Integer getP_recordid() {
        return p_recordid;
    }

    public void setP_recordid(Integer p_recordid) {
        this.p_recordid = p_recordid;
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

    public Integer getP_usercd() {
        return p_usercd;
    }

    public void setP_usercd(Integer p_usercd) {
        this.p_usercd = p_usercd;
    }

    public Short getP_alarmlevel() {
        return p_alarmlevel;
    }

    public void setP_alarmlevel(Short p_alarmlevel) {
        this.p_alarmlevel = p_alarmlevel;
    }

    public Short getP_noticeemail() {
        return p_noticeemail;
    }

    public void setP_noticeemail(Short p_noticeemail) {
        this.p_noticeemail = p_noticeemail;
    }

    public Short getP_noticesms() {
        return p_noticesms;
    }

    public void setP_noticesms(Short p_noticesms) {
        this.p_noticesms = p_noticesms;
    }

    public Short getP_inquiryalarm() {
        return p_inquiryalarm;
    }

    public void setP_inquiryalarm(Short p_inquiryalarm) {
        this.p_inquiryalarm = p_inquiryalarm;
    }
}
