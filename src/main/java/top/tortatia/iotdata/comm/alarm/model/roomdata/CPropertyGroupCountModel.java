/*
 * Holds one grouped count of monitoring points, keyed by point property and handling flag, as a
 * mutable bean for Jackson and Swagger. It has no logic beyond plain field access.
 */
package top.tortatia.iotdata.comm.alarm.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class CPropertyGroupCountModel {

    @ApiModelProperty(value = "监测点属性")
    private String p_pointPerproty;

    /**
     * Boxed Integer, the same type TManageAlarmModel uses for p_excuteflag, so an absent flag
     * stays null.
     */
    @ApiModelProperty(value = "处理标识")
    private Integer p_excuteflag;

    /**
     * Primitive int: when the count is missing from the input it stays 0 and cannot be told apart
     * from an empty group.
     */
    @ApiModelProperty(value = "数量")
    private int p_count;

    public String getP_pointPerproty() {
        return p_pointPerproty;
    }

    public void setP_pointPerproty(String p_pointPerproty) {
        this.p_pointPerproty = p_pointPerproty;
    }

    public Integer getP_excuteflag() {
        return p_excuteflag;
    }

    public void setP_excuteflag(Integer p_excuteflag) {
        this.p_excuteflag = p_excuteflag;
    }

    public int getP_count() {
        return p_count;
    }

    public void setP_count(int p_count) {
        this.p_count = p_count;
    }
}
