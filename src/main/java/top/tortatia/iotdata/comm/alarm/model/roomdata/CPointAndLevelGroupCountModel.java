/*
 * Holds one grouped alarm count, keyed by monitoring point, alarm level and alarm type, as a
 * mutable bean that Jackson fills and Swagger documents. It has no logic beyond plain field
 * access.
 */
package top.tortatia.iotdata.comm.alarm.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * When Jackson deserializes this bean, unknown JSON properties are skipped rather than raising an
 * error.
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class CPointAndLevelGroupCountModel {

    @ApiModelProperty(value = "监测点CD")
    private String p_pointCD;

    /**
     * Level and type are Strings here, while TManageAlarmModel stores both as Integer, so a value
     * such as 3 has to be converted when moved between the two.
     */
    @ApiModelProperty(value = "报警级别")
    private String p_alarmLevel;

    @ApiModelProperty(value = "报警类型")
    private String p_exceptionType;

    /**
     * Boxed Integer, so an absent count stays null rather than becoming 0.
     */
    @ApiModelProperty(value = "数量")
    private Integer count;

    public String getP_pointCD() {
        return p_pointCD;
    }

    public void setP_pointCD(String p_pointCD) {
        this.p_pointCD = p_pointCD;
    }

    public String getP_alarmLevel() {
        return p_alarmLevel;
    }

    public void setP_alarmLevel(String p_alarmLevel) {
        this.p_alarmLevel = p_alarmLevel;
    }

    public String getP_exceptionType() {
        return p_exceptionType;
    }

    public void setP_exceptionType(String p_exceptionType) {
        this.p_exceptionType = p_exceptionType;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
