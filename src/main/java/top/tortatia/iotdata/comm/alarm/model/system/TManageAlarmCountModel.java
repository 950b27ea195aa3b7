/*
 * Carries alarm counts for one company, project and room scope: a total plus one count for each
 * alarm level from 1 to 5. It is a Jackson-bound bean whose getter names already yield the
 * snake-case field names as JSON keys. Unknown input properties are ignored rather than rejected.
 */
package top.tortatia.iotdata.comm.alarm.model.system;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 报警数量统计模型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TManageAlarmCountModel implements Serializable {

    // 表格自增序号
    private Integer p_recordid;
    // 公司CD
    private String p_companycd;
    // 项目CD
    private String p_projectcd;
    // 机房CD
    private String p_roomcd;

    /**
     * Set independently of the level counts. Nothing in this class keeps it equal to the sum of
     * the five level fields, so whoever fills the bean sets each value.
     */
    @ApiModelProperty("报警总数量")
    private Integer p_alarmcount;
    /**
     * One field per level follows, in order from level 1 to level 5, each with its own getter and
     * setter.
     */
    @ApiModelProperty("报警数量")
    private Integer p_alarmlvl1count;
    @ApiModelProperty("2级报警数量")
    private Integer p_alarmlvl2count;
    @ApiModelProperty("3级报警数量")
    private Integer p_alarmlvl3count;
    @ApiModelProperty("4级报警数量")
    private Integer p_alarmlvl4count;
    @ApiModelProperty("5级报警数量")
    private Integer p_alarmlvl5count;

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

    /**
     * Returns the boxed value as stored, so a count that was never set is null rather than 0.
     * Callers that add or compare counts must handle null first, or unboxing throws
     * NullPointerException.
     */
    public Integer getP_alarmcount() {
        return p_alarmcount;
    }

    public void setP_alarmcount(Integer p_alarmcount) {
        this.p_alarmcount = p_alarmcount;
    }

    public Integer getP_alarmlvl1count() {
        return p_alarmlvl1count;
    }

    public void setP_alarmlvl1count(Integer p_alarmlvl1count) {
        this.p_alarmlvl1count = p_alarmlvl1count;
    }

    public Integer getP_alarmlvl2count() {
        return p_alarmlvl2count;
    }

    public void setP_alarmlvl2count(Integer p_alarmlvl2count) {
        this.p_alarmlvl2count = p_alarmlvl2count;
    }

    public Integer getP_alarmlvl3count() {
        return p_alarmlvl3count;
    }

    public void setP_alarmlvl3count(Integer p_alarmlvl3count) {
        this.p_alarmlvl3count = p_alarmlvl3count;
    }

    public Integer getP_alarmlvl4count() {
        return p_alarmlvl4count;
    }

    public void setP_alarmlvl4count(Integer p_alarmlvl4count) {
        this.p_alarmlvl4count = p_alarmlvl4count;
    }

    public Integer getP_alarmlvl5count() {
        return p_alarmlvl5count;
    }

    public void setP_alarmlvl5count(Integer p_alarmlvl5count) {
        this.p_alarmlvl5count = p_alarmlvl5count;
    }
}
