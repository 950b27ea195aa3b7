/*
 * Carries the latest sampled state of one point: its current and previous values, a change rate,
 * an overall state code, three separate alarm flags, a consecutive value-alarm count and the
 * sample time. Every field is a boxed number, a String or a Date, so each stays null until set.
 * Nothing here computes the change rate or any state. The setters store whatever they are given.
 */
package top.tortatia.iotdata.comm.equipment.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class FinalPointValueModel {
    /**
     * Long, which is wider than the Integer record IDs it is documented to match in
     * TConfigDeviceModel, so those IDs widen into it without loss.
     */
    @ApiModelProperty(value = "对应TConfigPointModel.p_recordid、TConfigDeviceModel.p_recordid、TConfigEquipmentLevelModel.p_recordid ")
    private Long p_Id;
    @ApiModelProperty(value = "对应TConfigPointModel.p_pointcd、 ")
    private String p_pointcd;
    @ApiModelProperty(value = "当前采样值")
    private Double p_value;
    @ApiModelProperty(value = "上次采样值")
    private Double p_lastValue;
    /**
     * Stored independently of the values: setting p_value does not update p_lastValue or this
     * ratio, so a caller sets all three.
     */
    @ApiModelProperty(value = "变化率")
    private Double p_Varianceratio;
    /**
     * p_state is a single code, while the three flags below are separate fields, so a point can
     * carry a value alarm and a timeout flag at once; this class does not derive one from the
     * others.
     */
    @ApiModelProperty(value = " 状态    0正常    -1采样超时报警       1数值报警")
    private Integer p_state;

    @ApiModelProperty(value = " 超时报警状态 0正常 1报警")
    private Integer p_timeouAlarmState;
    @ApiModelProperty(value = " 数值报警状态 0正常 1报警")
    private Integer p_valueAlarmState;
    /**
     * Integer count that nothing here increments or resets.
     */
    @ApiModelProperty(value = "数值连续报警次数")
    private Integer p_valueAlarmCount;
    @ApiModelProperty(value = " 变化率报警状态 0正常 1报警")
    private Integer p_varianceratioAlarmState;

    /**
     * The getter returns the stored Date instance, not a copy, so changing it alters this model.
     */
    @ApiModelProperty(value = "采样时间")
    private Date p_receivedTimes;


    public Long getP_Id() {
        return p_Id;
    }

    public void setP_Id(Long p_Id) {
        this.p_Id = p_Id;
    }

    public String getP_pointcd() {
        return p_pointcd;
    }

    public void setP_pointcd(String p_pointcd) {
        this.p_pointcd = p_pointcd;
    }

    public Double getP_value() {
        return p_value;
    }

    public void setP_value(Double p_value) {
        this.p_value = p_value;
    }

    public Double getP_lastValue() {
        return p_lastValue;
    }

    public void setP_lastValue(Double p_lastValue) {
        this.p_lastValue = p_lastValue;
    }

    public Double getP_Varianceratio() {
        return p_Varianceratio;
    }

    public void setP_Varianceratio(Double p_Varianceratio) {
        this.p_Varianceratio = p_Varianceratio;
    }

    public Integer getP_state() {
        return p_state;
    }

    public void setP_state(Integer p_state) {
        this.p_state = p_state;
    }

    public Date getP_receivedTimes() {
        return p_receivedTimes;
    }

    public void setP_receivedTimes(Date p_receivedTimes) {
        this.p_receivedTimes = p_receivedTimes;
    }

    public Integer getP_timeouAlarmState() {
        return p_timeouAlarmState;
    }

    public void setP_timeouAlarmState(Integer p_timeouAlarmState) {
        this.p_timeouAlarmState = p_timeouAlarmState;
    }

    public Integer getP_valueAlarmState() {
        return p_valueAlarmState;
    }

    public void setP_valueAlarmState(Integer p_valueAlarmState) {
        this.p_valueAlarmState = p_valueAlarmState;
    }

    public Integer getP_valueAlarmCount() {
        return p_valueAlarmCount;
    }

    public void setP_valueAlarmCount(Integer p_valueAlarmCount) {
        this.p_valueAlarmCount = p_valueAlarmCount;
    }

    public Integer getP_varianceratioAlarmState() {
        return p_varianceratioAlarmState;
    }

    public void setP_varianceratioAlarmState(Integer p_varianceratioAlarmState) {
        this.p_varianceratioAlarmState = p_varianceratioAlarmState;
    }
}
