/*
 * Mutable holder for one sampled property value; the no-argument constructor with setters and the
 * three-argument constructor fill the same fields.
 */
package top.tortatia.iotdata.finalstation.core.models;

/**
 * 阀值属性的一次采样：属性、时间（毫秒）、值
 */
public class DevicePropertyTimeValueModel {
    private String property;
    /**
     * Boxed, so time and value stay null when the no-argument constructor is used and no setter is
     * called.
     */
    private Long time;
    private Double value;

    public DevicePropertyTimeValueModel() {
    }

    public DevicePropertyTimeValueModel(String property, Long time, Double value) {
        this.property = property;
        this.time = time;
        this.value = value;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
