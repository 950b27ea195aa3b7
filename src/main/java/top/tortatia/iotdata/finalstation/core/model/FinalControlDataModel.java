/*
 * Holds a single JSON-bound string, handleClass; Jackson skips unknown properties instead of
 * failing, so extra fields in an instruction are dropped.
 */
package top.tortatia.iotdata.finalstation.core.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 自定义控制指令：handleClass 为执行该指令的 IDeviceReverseControlHandle 实现类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FinalControlDataModel {
    private String handleClass;

    public String getHandleClass() {
        return handleClass;
    }

    public void setHandleClass(String handleClass) {
        this.handleClass = handleClass;
    }
}
