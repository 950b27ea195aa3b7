/*
 * Keeps the live state of one device or equipment level in memory: run state, run value, sample
 * time, property values and a history list. Setting the run state also stamps start and stop times
 * as a side effect. Date getters format as "yyyy-MM-dd HH:mm:ss" in GMT+8 for both JSON and form
 * binding. clone builds its copy by a Jackson JSON round trip, so it goes through the same
 * getters, setters and formats.
 */
package top.tortatia.iotdata.finalstation.core.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 数据采集-内存中设备（或设备层级）的运行情况、检测项实时值
 */
public class EquipmentDeviceValueModel implements Cloneable {
    @ApiModelProperty(value = "对应TConfigDeviceModel.p_recordid、TConfigEquipmentLevelModel.p_recordid ")
    private Integer p_Id;
    @ApiModelProperty(value = " 运行状态   0停止      1(低)状态运行 2(正常)状态运行 ")
    private Integer p_runState;
    @ApiModelProperty(value = " 运行状态对应的检测项的值")
    private Double p_runValue;
    /**
     * These three times are not usually set by callers; setP_runState overwrites one of them with
     * the current time each time the state changes to 2, 1 or 0, so each holds only the most
     * recent entry into that state.
     */
    private Date pStarttime1;
    private Date pStarttime2;
    private Date pStoptime;
    @ApiModelProperty(value = "采样时间")
    private Date p_receivedTimes;
    @ApiModelProperty(value = "检测项对应的值，如功率、电能")
    private Map<String, Double> propertyValueMap = new HashMap<>();
    @ApiModelProperty(value = "阀值属性对应的值的历史记录")
    private List<DevicePropertyTimeValueModel> timeValues = new ArrayList<>();

    public Integer getP_Id() {
        return p_Id;
    }

    public void setP_Id(Integer p_Id) {
        this.p_Id = p_Id;
    }

    public Integer getP_runState() {
        return p_runState;
    }

    /**
     * Times are stamped only when the state changes: 0 sets the stop time, 1 and 2 set their start
     * times, other values and null stamp nothing. When the current state is still null, any
     * non-null value counts as a change.
     */
    public void setP_runState(Integer p_runState) {
        // Example: 2 then 2 again stamps nothing; 2 then 0 sets pStoptime and leaves pStarttime2
        // as it was; null stores null, so the next 2 is stamped again.
        if (p_runState != null && !p_runState.equals(this.p_runState)) {
            if (p_runState == 0) {
                this.setpStoptime(new Date());
            } else if (p_runState == 1) {
                this.setPStarttime1(new Date());
            } else if (p_runState == 2) {
                this.setPStarttime2(new Date());
            }
        }
        // Assigned only after the comparison above, which must see the old state; assigning first
        // would make every call look unchanged.
        this.p_runState = p_runState;
    }

    /**
     * The pattern has whole seconds, so a clone loses milliseconds from every date.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public Date getP_receivedTimes() {
        return p_receivedTimes;
    }

    public void setP_receivedTimes(Date p_receivedTimes) {
        this.p_receivedTimes = p_receivedTimes;
    }

    public Map<String, Double> getPropertyValueMap() {
        return propertyValueMap;
    }

    public void setPropertyValueMap(Map<String, Double> propertyValueMap) {
        this.propertyValueMap = propertyValueMap;
    }

    /**
     * Fixes the JSON name to match the field; the same name must also be used when clone reads the
     * JSON back.
     */
    @JsonProperty("pStarttime1")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public Date getPStarttime1() {
        return pStarttime1;
    }

    public void setPStarttime1(Date pStarttime1) {
        this.pStarttime1 = pStarttime1;
    }

    @JsonProperty("pStarttime2")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public Date getPStarttime2() {
        return pStarttime2;
    }

    public void setPStarttime2(Date pStarttime2) {
        this.pStarttime2 = pStarttime2;
    }

    @JsonProperty("pStoptime")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public Date getpStoptime() {
        return pStoptime;
    }

    public void setpStoptime(Date pStoptime) {
        this.pStoptime = pStoptime;
    }

    public Double getP_runValue() {
        return p_runValue;
    }

    public void setP_runValue(Double p_runValue) {
        this.p_runValue = p_runValue;
    }

    public List<DevicePropertyTimeValueModel> getTimeValues() {
        return timeValues;
    }

    public void setTimeValues(List<DevicePropertyTimeValueModel> timeValues) {
        this.timeValues = timeValues;
    }

    @Override
    public EquipmentDeviceValueModel clone() {
        EquipmentDeviceValueModel o = null;
        try {
            // A new ObjectMapper is built on every call.
            ObjectMapper objectMapper = new ObjectMapper();
            o = objectMapper.readValue(objectMapper.writeValueAsString(this)
                    , EquipmentDeviceValueModel.class);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return o;
    }
}
