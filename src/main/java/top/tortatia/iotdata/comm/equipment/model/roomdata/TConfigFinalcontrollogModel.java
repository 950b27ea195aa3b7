/*
 * Holds one control log entry with the same fields and types as TConfigFinalconfiglogModel; only
 * the documented codes differ. For example, a p_updateflag of 1 means executed here, but means
 * added in the config log. Every accessor only reads or writes its field, and nothing here checks
 * the flag or type values.
 */
package top.tortatia.iotdata.comm.equipment.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigFinalcontrollogModel implements Serializable {
    /**
     * This id is a Long, so it can exceed the 2147483647 ceiling of the Integer ids in the
     * room-data models.
     */
    private Long p_recordid;
    @ApiModelProperty(value = "控制指令分类")
    private Integer p_datatype;
    private String p_companycd;
    private String p_projectcd;
    private String p_roomcd;
    @ApiModelProperty(value = "0 未执行 1 已执行")
    private Integer p_updateflag;
    @ApiModelProperty(value = "更新的实体数据，json格式")
    private String p_objdata;
    /**
     * This field has no format annotation, so its JSON form depends on the mapper's global date
     * settings rather than a fixed pattern and zone.
     */
    private Date p_time;

    public Long getP_recordid() {
        return p_recordid;
    }

    public void setP_recordid(Long p_recordid) {
        this.p_recordid = p_recordid;
    }

    public Integer getP_datatype() {
        return p_datatype;
    }

    public void setP_datatype(Integer p_datatype) {
        this.p_datatype = p_datatype;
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

    public Integer getP_updateflag() {
        return p_updateflag;
    }

    public void setP_updateflag(Integer p_updateflag) {
        this.p_updateflag = p_updateflag;
    }

    public String getP_objdata() {
        return p_objdata;
    }

    public void setP_objdata(String p_objdata) {
        this.p_objdata = p_objdata;
    }

    public Date getP_time() {
        return p_time;
    }

    public void setP_time(Date p_time) {
        this.p_time = p_time;
    }
}
