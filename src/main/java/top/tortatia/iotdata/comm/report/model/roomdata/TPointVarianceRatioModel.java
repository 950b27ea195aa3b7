/*
 * Records one change ratio for a monitoring point at a given moment, scoped by company, project
 * and room codes. Fields are plain properties with pass-through accessors, and unknown JSON keys
 * are ignored on read.
 */
package top.tortatia.iotdata.comm.report.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TPointVarianceRatioModel {
    @ApiModelProperty("记录序号")
    private Long p_id;

    private String p_companycd;

    private String p_projectcd;

    private String p_roomcd;

    @ApiModelProperty("监测点CD")
    private String p_pointcd;

    /**
     * A full Date, unlike the string time keys used in TPointValueModel.
     */
    @ApiModelProperty("发生时间")
    private Date p_time;

    /**
     * Double wrapper: null means no ratio was given, and no unit or scale, such as fraction or
     * percent, is fixed by this class.
     */
    @ApiModelProperty("变化率")
    private Double p_ratio;

    public Long getP_id() {
        return p_id;
    }

    public void setP_id(Long p_id) {
        this.p_id = p_id;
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

    public String getP_pointcd() {
        return p_pointcd;
    }

    public void setP_pointcd(String p_pointcd) {
        this.p_pointcd = p_pointcd;
    }

    public Date getP_time() {
        return p_time;
    }

    public void setP_time(Date p_time) {
        this.p_time = p_time;
    }

    public Double getP_ratio() {
        return p_ratio;
    }

    public void setP_ratio(Double p_ratio) {
        this.p_ratio = p_ratio;
    }
}
