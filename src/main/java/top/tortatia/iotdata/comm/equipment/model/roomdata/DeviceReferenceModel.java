/*
 * Holds a device reference as settable fields: an array of device IDs plus integer codes for the
 * reference type and for counting. Jackson skips unknown properties when reading it. The
 * p_reference annotation in TConfigDeviceModel names this class as that field's content for device
 * type 3.
 */
package top.tortatia.iotdata.comm.equipment.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceReferenceModel {

    /**
     * The setter stores and the getter returns the caller's array itself, not a copy, so later
     * changes to that array show up here.
     */
    private Integer[] refrenceIDs; // 设备ID集合
    private Integer refrenceType;  // 引用计算类型
    private Integer refrenceCounter;  // 即使下线的虚拟或分组设备（主要是告警计算），是否计算



    /**
     * Deprecated fields still bind from JSON through their accessors; the annotation only adds
     * compile-time warnings.
     */
    @Deprecated
    private Double refrenceValue;    // 依赖计算参数值
    @Deprecated
    private Integer refrenceTime;    // 告警持续时间


    public Integer[] getRefrenceIDs() {
        return refrenceIDs;
    }

    public void setRefrenceIDs(Integer[] refrenceIDs) {
        this.refrenceIDs = refrenceIDs;
    }



    @Deprecated
    public Double getRefrenceValue() {
        return refrenceValue;
    }

    @Deprecated
    public void setRefrenceValue(Double refrenceValue) {
        this.refrenceValue = refrenceValue;
    }

    @Deprecated
    public Integer getRefrenceTime() {
        return refrenceTime;
    }

    @Deprecated
    public void setRefrenceTime(Integer refrenceTime) {
        this.refrenceTime = refrenceTime;
    }

    public Integer getRefrenceType() {
        return refrenceType;
    }

    public void setRefrenceType(Integer refrenceType) {
        this.refrenceType = refrenceType;
    }

    public Integer getRefrenceCounter() {
        return refrenceCounter;
    }

    public void setRefrenceCounter(Integer refrenceCounter) {
        this.refrenceCounter = refrenceCounter;
    }
}
