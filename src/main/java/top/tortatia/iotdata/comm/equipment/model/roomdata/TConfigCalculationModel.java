/*
 * Configures one calculation rule for a company, project and room: a handler name, the point
 * properties it applies to, a suffix for the names of generated virtual points, a priority and a
 * disabled flag. It is Serializable, and Jackson skips unknown properties when reading it. The
 * class only stores these values. It neither sorts by p_order nor checks p_disabled.
 */
package top.tortatia.iotdata.comm.equipment.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigCalculationModel implements Serializable {

 
    private Integer p_id;
    /**
     * Per the annotation, higher values run first, so a rule with 5 runs before one with 2; no
     * rank is defined here for a null order.
     */
    @ApiModelProperty(value = "执行优先级，执行时按此字段从大到小执行")
    private Integer p_order;
    /**
     * Only 0 and 1 are described, so a null or any other value has no meaning given here.
     */
    @ApiModelProperty(value = "是否禁用 0启用 1禁用")
    private Integer p_disabled; 
    
    private String p_companycd;
    private String p_projectcd;
    private String p_roomcd;
    @ApiModelProperty(value = "实现类")
    private String p_calculationhandelname; 
    /**
     * Kept as one comma-separated string closed at both ends, such as ",A,B,"; this class does not
     * split it.
     */
    @ApiModelProperty(value = "参与运算的point的类型（Proterty）,多个Proterty用逗号分隔，前后闭合")
    private String p_pointproterty; 
    @ApiModelProperty(value = "为point对应的虚拟点添加的名称后缀")
    private String p_pointsuffix;
    public Integer getP_id() {
        return p_id;
    }
    public void setP_id(Integer p_id) {
        this.p_id = p_id;
    }
    public Integer getP_order() {
        return p_order;
    }
    public void setP_order(Integer p_order) {
        this.p_order = p_order;
    }
    public Integer getP_disabled() {
        return p_disabled;
    }
    public void setP_disabled(Integer p_disabled) {
        this.p_disabled = p_disabled;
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
    public String getP_calculationhandelname() {
        return p_calculationhandelname;
    }
    public void setP_calculationhandelname(String p_calculationhandelname) {
        this.p_calculationhandelname = p_calculationhandelname;
    }
    public String getP_pointproterty() {
        return p_pointproterty;
    }
    public void setP_pointproterty(String p_pointproterty) {
        this.p_pointproterty = p_pointproterty;
    }
    public String getP_pointsuffix() {
        return p_pointsuffix;
    }
    public void setP_pointsuffix(String p_pointsuffix) {
        this.p_pointsuffix = p_pointsuffix;
    }
 

}
