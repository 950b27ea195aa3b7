/*
 * Holds the statistics for one sampling point over a reporting span: the highest and lowest values
 * with the moments they occurred, a mean, a difference and its rate, and counters for five upper
 * and five lower threshold lines. Per the TReportPointModel p_jsondata annotation, instances of it
 * are the values in the JSON map stored in that field, keyed by point code. Every accessor only
 * reads or writes its own field, so all figures are computed elsewhere and copied in.
 */
package top.tortatia.iotdata.comm.report.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * With ignoreUnknown, Jackson skips JSON keys that have no matching property, so a point object
 * with extra fields still binds instead of throwing. Jackson names each property from its getter:
 * getP_maxtimes drops "get", leaving P_maxtimes, then lowers the leading capital, giving
 * p_maxtimes, the same spelling as the field.
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportPointJosnModel {

    /**
     * The code is stored here as well as being the map key in the enclosing JSON, and nothing in
     * this class checks that the two agree.
     */
    @ApiModelProperty("采样点编号")
    private String p_pointcd;
    /**
     * Each Date pairs with a value field below it: p_maxtimes goes with p_maxvalues and p_mintimes
     * with p_minvalues, and setting one never updates the other.
     */
    @ApiModelProperty("最大值时间")
    private Date p_maxtimes;
    @ApiModelProperty("最小值时间")
    private Date p_mintimes;
    /**
     * Wrapper Doubles stay null when the JSON omits them, so readers must null-check before
     * unboxing or arithmetic throws NullPointerException; no order such as min <= avg <= max is
     * enforced.
     */
    @ApiModelProperty("最大值")
    private Double p_maxvalues;
    @ApiModelProperty("最小值")
    private Double p_minvalues;
    @ApiModelProperty("平均值")
    private Double p_avgvalues;
    /**
     * Stored as given: neither the difference nor its rate is derived from the max and min fields
     * in this class.
     */
    @ApiModelProperty("差值大小")
    private Double p_diffvalues;
    @ApiModelProperty("差值率")
    private Double p_diffrate;
    @ApiModelProperty("超高1线")
    private Integer p_max1count;
    @ApiModelProperty("超高2线")
    private Integer p_max2count;
    @ApiModelProperty("超高3线")
    private Integer p_max3count;
    @ApiModelProperty("超高4线")
    private Integer p_max4count;
    @ApiModelProperty("超高5线")
    private Integer p_max5count;
    @ApiModelProperty("超低1线")
    private Integer p_min1count;
    @ApiModelProperty("超低2线")
    private Integer p_min2count;
    @ApiModelProperty("超低3线")
    private Integer p_min3count;
    @ApiModelProperty("超低4线")
    private Integer p_min4count;
    @ApiModelProperty("超低5线")
    private Integer p_min5count;

    public Date getP_maxtimes() {
        return p_maxtimes;
    }

    public void setP_maxtimes(Date p_maxtimes) {
        this.p_maxtimes = p_maxtimes;
    }

    public Date getP_mintimes() {
        return p_mintimes;
    }

    public void setP_mintimes(Date p_mintimes) {
        this.p_mintimes = p_mintimes;
    }

    public String getP_pointcd() {
        return p_pointcd;
    }

    public void setP_pointcd(String p_pointcd) {
        this.p_pointcd = p_pointcd;
    }

    public Double getP_maxvalues() {
        return p_maxvalues;
    }

    public void setP_maxvalues(Double p_maxvalues) {
        this.p_maxvalues = p_maxvalues;
    }

    public Double getP_minvalues() {
        return p_minvalues;
    }

    public void setP_minvalues(Double p_minvalues) {
        this.p_minvalues = p_minvalues;
    }

    public Double getP_avgvalues() {
        return p_avgvalues;
    }

    public void setP_avgvalues(Double p_avgvalues) {
        this.p_avgvalues = p_avgvalues;
    }

    public Double getP_diffvalues() {
        return p_diffvalues;
    }

    public void setP_diffvalues(Double p_diffvalues) {
        this.p_diffvalues = p_diffvalues;
    }

    public Double getP_diffrate() {
        return p_diffrate;
    }

    public void setP_diffrate(Double p_diffrate) {
        this.p_diffrate = p_diffrate;
    }

    public Integer getP_max1count() {
        return p_max1count;
    }

    public void setP_max1count(Integer p_max1count) {
        this.p_max1count = p_max1count;
    }

    public Integer getP_max2count() {
        return p_max2count;
    }

    public void setP_max2count(Integer p_max2count) {
        this.p_max2count = p_max2count;
    }

    public Integer getP_max3count() {
        return p_max3count;
    }

    public void setP_max3count(Integer p_max3count) {
        this.p_max3count = p_max3count;
    }

    public Integer getP_max4count() {
        return p_max4count;
    }

    public void setP_max4count(Integer p_max4count) {
        this.p_max4count = p_max4count;
    }

    public Integer getP_max5count() {
        return p_max5count;
    }

    public void setP_max5count(Integer p_max5count) {
        this.p_max5count = p_max5count;
    }

    public Integer getP_min1count() {
        return p_min1count;
    }

    public void setP_min1count(Integer p_min1count) {
        this.p_min1count = p_min1count;
    }

    public Integer getP_min2count() {
        return p_min2count;
    }

    public void setP_min2count(Integer p_min2count) {
        this.p_min2count = p_min2count;
    }

    public Integer getP_min3count() {
        return p_min3count;
    }

    public void setP_min3count(Integer p_min3count) {
        this.p_min3count = p_min3count;
    }

    public Integer getP_min4count() {
        return p_min4count;
    }

    public void setP_min4count(Integer p_min4count) {
        this.p_min4count = p_min4count;
    }

    public Integer getP_min5count() {
        return p_min5count;
    }

    public void setP_min5count(Integer p_min5count) {
        this.p_min5count = p_min5count;
    }
}
