/*
 * Adds two map forms of the inherited device data to TConfigDeviceModel. Both maps start null, and
 * nothing in this class fills them: code that parses the source strings must set them. Unknown
 * JSON keys are ignored.
 */
package top.tortatia.iotdata.finalstation.core.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigDeviceModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FinalConfigDeviceModel extends TConfigDeviceModel {
    private Map<String, Object> final_extendMap;
    /**
     * String-to-string, unlike final_extendMap, which holds Object values.
     */
    private Map<String, String> final_propertyMap;

    @ApiModelProperty(value = "p_propertys解析后的map对象，默认为null，需手动解析后给该字段赋值", required = false)
    public Map<String, String> getFinal_propertyMap() {
        return final_propertyMap;
    }

    public void setFinal_propertyMap(Map<String, String> final_propertyMap) {
        this.final_propertyMap = final_propertyMap;
    }

    @ApiModelProperty(value = "p_extend解析后的map对象，默认为null，需手动解析后给该字段赋值", required = false)
    public Map<String, Object> getFinal_extendMap() {
        return final_extendMap;
    }

    public void setFinal_extendMap(Map<String, Object> final_extendMap) {
        this.final_extendMap = final_extendMap;
    }
}
