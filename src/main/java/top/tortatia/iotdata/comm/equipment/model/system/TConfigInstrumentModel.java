/*
 * Holds one instrument kind as a plain bean: a numeric id, a name, a tag, a configuration text and
 * remarks. Unknown JSON properties are ignored, and no setter validates its argument.
 */
package top.tortatia.iotdata.comm.equipment.model.system;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigInstrumentModel {

    /**
     * A primitive int, so a missing id reads as 0 rather than null and cannot be told apart from
     * an explicit 0.
     */
    @ApiModelProperty("仪表种类ID")
    private int p_id;

    @ApiModelProperty("仪表种类名称")
    private String p_name;

    @ApiModelProperty("标签")
    private String p_tag;

    /**
     * Kept as raw text; nothing here parses it or checks that it is valid JSON.
     */
    @ApiModelProperty("配置信息，json字符串")
    private String p_cfg;

    @ApiModelProperty("备注")
    private String p_remarks;

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_tag() {
        return p_tag;
    }

    public void setP_tag(String p_tag) {
        this.p_tag = p_tag;
    }

    public String getP_cfg() {
        return p_cfg;
    }

    public void setP_cfg(String p_cfg) {
        this.p_cfg = p_cfg;
    }

    public String getP_remarks() {
        return p_remarks;
    }

    public void setP_remarks(String p_remarks) {
        this.p_remarks = p_remarks;
    }
}
