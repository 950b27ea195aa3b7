/*
 * Adds record bookkeeping (id, edit time, editor) to the room base fields, plus a data-source link
 * and its key. getDataSourceKeyValue packs that link and key into one DataSourceKeyValue.
 */
package top.tortatia.iotdata.comm.account.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

import top.mortise.utils.dataSource.DataSourceKeyValue;

/**
 * Description:场所表model
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TLevelRoomModel extends TLevelRoomBaseModel implements Serializable {

    @ApiModelProperty(value = "记录序号")
    private Integer p_recordid;
    @ApiModelProperty(value = "编制时间")
    private java.util.Date p_updatetimes;
    @ApiModelProperty(value = "编制人员")
    private String p_usercd;
    /**
     * Nothing here computes the key from the link; the setters are independent, so the caller must
     * keep them matched.
     */
    private String p_dblink;
    @ApiModelProperty(value = "DBLink的md5值")
    private String p_dblinkkey;


    public Integer getP_recordid() {
        return p_recordid;
    }

    public void setP_recordid(Integer p_recordid) {
        this.p_recordid = p_recordid;
    }

    /**
     * The same GMT+8 JSON shift as the project timestamps applies here.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public java.util.Date getP_updatetimes() {
        return p_updatetimes;
    }

    public void setP_updatetimes(java.util.Date p_updatetimes) {
        this.p_updatetimes = p_updatetimes;
    }

    public String getP_usercd() {
        return p_usercd;
    }

    public void setP_usercd(String p_usercd) {
        this.p_usercd = p_usercd;
    }

    public String getP_dblink() {
        return p_dblink;
    }

    public void setP_dblink(String p_dblink) {
        this.p_dblink = p_dblink;
    }

    public String getP_dblinkkey() {
        return p_dblinkkey;
    }

    public void setP_dblinkkey(String p_dblinkkey) {
        this.p_dblinkkey = p_dblinkkey;
    }

    /**
     * Builds a new object on each call, passing the key first and the link second. Jackson also
     * treats this as a getter and writes a dataSourceKeyValue key. On input, that key has no
     * setter and is skipped like other unknown keys.
     */
    public DataSourceKeyValue getDataSourceKeyValue() {
        return new DataSourceKeyValue(getP_dblinkkey(), getP_dblink());
    }

}
