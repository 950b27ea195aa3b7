/*
 * Describes, for one room within a company and project, which peak-valley period applies to each
 * hour of the day during a date span. The twenty-four p_hour fields, numbered 0 to 23, each hold
 * one period code from the scale in their annotations, and p_begindate with p_enddate bound the
 * span the row covers. Only storage lives here: picking the row whose span contains a date, and
 * then the field for an hour, is left to callers. It implements Serializable, and its fields are
 * Integer, String and Date, which are Serializable as well, so an instance can pass through Java
 * serialization whole.
 */
package top.tortatia.iotdata.comm.report.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * 按小时划分的峰谷时段配置模型
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigEngeryTimesoltModel implements Serializable {

    /**
     * Row identifier; it and the three code fields below carry no ApiModelProperty text, so
     * generated API docs list them without a description.
     */
    private Integer p_id;
    /**
     * Company, project and room codes together name whose configuration this row is; the class
     * does not require any of them to be set.
     */
    private String p_companycd;
    private String p_projectcd;
    private String p_roomcd;
    /**
     * Both bounds are full Dates with time-of-day parts; nothing here makes p_begindate precede
     * p_enddate, and whether the end day counts as inside the span is not decided in this class.
     */
    @ApiModelProperty("开始日期")
    private Date p_begindate;
    @ApiModelProperty("结束日期")
    private Date p_enddate;
    /**
     * p_hour0 through p_hour23 give 24 slots; mapping an hour of day such as 14 to p_hour14 is the
     * caller's job, since no method here takes an index.
     */
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour0;
    /**
     * There is no array form, so code that walks the whole day must call the 24 getters in turn.
     */
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour1;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour2;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour3;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour4;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour5;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour6;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour7;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour8;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour9;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour10;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour11;
    /**
     * A code outside 1 to 5, or null, is stored as-is; the annotation's scale is not enforced.
     */
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour12;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour13;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour14;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour15;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour16;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour17;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour18;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour19;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour20;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour21;
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour22;
    /**
     * Last slot of the day; there is no p_hour24, so an index of 24 has no field to land in.
     */
    @ApiModelProperty("1低谷 2谷 3平 4峰 5尖")
    private Integer p_hour23;

    public Integer getP_id() {
        return p_id;
    }

    public void setP_id(Integer p_id) {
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

    public Date getP_begindate() {
        return p_begindate;
    }

    public void setP_begindate(Date p_begindate) {
        this.p_begindate = p_begindate;
    }

    public Date getP_enddate() {
        return p_enddate;
    }

    public void setP_enddate(Date p_enddate) {
        this.p_enddate = p_enddate;
    }

    /**
     * Returns null when the hour was never set; unboxing that into an int throws
     * NullPointerException.
     */
    public Integer getP_hour0() {
        return p_hour0;
    }

    public void setP_hour0(Integer p_hour0) {
        this.p_hour0 = p_hour0;
    }

    public Integer getP_hour1() {
        return p_hour1;
    }

    public void setP_hour1(Integer p_hour1) {
        this.p_hour1 = p_hour1;
    }

    public Integer getP_hour2() {
        return p_hour2;
    }

    public void setP_hour2(Integer p_hour2) {
        this.p_hour2 = p_hour2;
    }

    public Integer getP_hour3() {
        return p_hour3;
    }

    public void setP_hour3(Integer p_hour3) {
        this.p_hour3 = p_hour3;
    }

    public Integer getP_hour4() {
        return p_hour4;
    }

    public void setP_hour4(Integer p_hour4) {
        this.p_hour4 = p_hour4;
    }

    public Integer getP_hour5() {
        return p_hour5;
    }

    public void setP_hour5(Integer p_hour5) {
        this.p_hour5 = p_hour5;
    }

    public Integer getP_hour6() {
        return p_hour6;
    }

    public void setP_hour6(Integer p_hour6) {
        this.p_hour6 = p_hour6;
    }

    public Integer getP_hour7() {
        return p_hour7;
    }

    public void setP_hour7(Integer p_hour7) {
        this.p_hour7 = p_hour7;
    }

    public Integer getP_hour8() {
        return p_hour8;
    }

    public void setP_hour8(Integer p_hour8) {
        this.p_hour8 = p_hour8;
    }

    public Integer getP_hour9() {
        return p_hour9;
    }

    public void setP_hour9(Integer p_hour9) {
        this.p_hour9 = p_hour9;
    }

    public Integer getP_hour10() {
        return p_hour10;
    }

    public void setP_hour10(Integer p_hour10) {
        this.p_hour10 = p_hour10;
    }

    public Integer getP_hour11() {
        return p_hour11;
    }

    public void setP_hour11(Integer p_hour11) {
        this.p_hour11 = p_hour11;
    }

    public Integer getP_hour12() {
        return p_hour12;
    }

    public void setP_hour12(Integer p_hour12) {
        this.p_hour12 = p_hour12;
    }

    public Integer getP_hour13() {
        return p_hour13;
    }

    public void setP_hour13(Integer p_hour13) {
        this.p_hour13 = p_hour13;
    }

    public Integer getP_hour14() {
        return p_hour14;
    }

    public void setP_hour14(Integer p_hour14) {
        this.p_hour14 = p_hour14;
    }

    public Integer getP_hour15() {
        return p_hour15;
    }

    public void setP_hour15(Integer p_hour15) {
        this.p_hour15 = p_hour15;
    }

    public Integer getP_hour16() {
        return p_hour16;
    }

    public void setP_hour16(Integer p_hour16) {
        this.p_hour16 = p_hour16;
    }

    public Integer getP_hour17() {
        return p_hour17;
    }

    public void setP_hour17(Integer p_hour17) {
        this.p_hour17 = p_hour17;
    }

    public Integer getP_hour18() {
        return p_hour18;
    }

    public void setP_hour18(Integer p_hour18) {
        this.p_hour18 = p_hour18;
    }

    public Integer getP_hour19() {
        return p_hour19;
    }

    public void setP_hour19(Integer p_hour19) {
        this.p_hour19 = p_hour19;
    }

    public Integer getP_hour20() {
        return p_hour20;
    }

    public void setP_hour20(Integer p_hour20) {
        this.p_hour20 = p_hour20;
    }

    public Integer getP_hour21() {
        return p_hour21;
    }

    public void setP_hour21(Integer p_hour21) {
        this.p_hour21 = p_hour21;
    }

    public Integer getP_hour22() {
        return p_hour22;
    }

    public void setP_hour22(Integer p_hour22) {
        this.p_hour22 = p_hour22;
    }

    public Integer getP_hour23() {
        return p_hour23;
    }

    /**
     * Setters accept any Integer, so the 1 to 5 range has to be checked before calling them.
     */
    public void setP_hour23(Integer p_hour23) {
        this.p_hour23 = p_hour23;
    }
}
