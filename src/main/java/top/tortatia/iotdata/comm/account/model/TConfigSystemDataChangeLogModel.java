/*
 * Maps one row of the change-log table: an auto-increment id, a numeric data kind, the time of the
 * change, the third-party account it concerns, and the changed data serialized as a JSON string.
 * Readers choose how to parse p_datajson from the value in p_datatype.
 */
package top.tortatia.iotdata.comm.account.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/***
 * iot数据变更历史记录的数据表映射对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigSystemDataChangeLogModel implements Serializable {
    @ApiModelProperty("自增编号")
    private Long p_id;
    @ApiModelProperty("数据类型（对应ConfigSystemDataTypeEnum）")
    private Integer p_datatype;
    /**
     * No format annotation here, so the JSON form of this Date follows the mapper's global
     * settings rather than a fixed pattern.
     */
    @ApiModelProperty("发生时间")
    private Date p_time;
    @ApiModelProperty("第三方账号")
    private String p_thirdOrgID;
    @ApiModelProperty("数据体（json格式字符串）")
    private String p_datajson;

    public Long getP_id() {
        return p_id;
    }

    public void setP_id(Long p_id) {
        this.p_id = p_id;
    }

    public Integer getP_datatype() {
        return p_datatype;
    }

    public void setP_datatype(Integer p_datatype) {
        this.p_datatype = p_datatype;
    }

    public Date getP_time() {
        return p_time;
    }

    public void setP_time(Date p_time) {
        this.p_time = p_time;
    }

    public String getP_datajson() {
        return p_datajson;
    }

    public void setP_datajson(String p_datajson) {
        this.p_datajson = p_datajson;
    }

    public String getP_thirdOrgID() {
        return p_thirdOrgID;
    }

    public void setP_thirdOrgID(String p_thirdOrgID) {
        this.p_thirdOrgID = p_thirdOrgID;
    }
}
