/*
 * Carries one stored batch of readings for a room: a data type, a received-time key whose pattern
 * sets the time granularity, upload status, and JSON text mapping point codes to their values. The
 * readings stay as a raw String in p_jsondata, so callers must parse it themselves before using
 * any single point's value.
 */
package top.tortatia.iotdata.comm.report.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TPointValueModel implements Serializable {

    @ApiModelProperty("记录序号")
    private Long p_recordid;

    @ApiModelProperty("数据类型( ia ib ic p pf t ta efa efa-d等）")
    private String p_datatype;

    /**
     * Kept as text in one of the annotated patterns; keys in the same pattern compare as strings
     * in time order, since two hourly keys are both ten fixed-width digits, but keys of different
     * patterns, such as a month key against a day key, do not compare meaningfully.
     */
    @ApiModelProperty("接收时间  格式(年:yyyy,月:yyyyMM,日:yyyyMMdd,小时:yyyyMMddHH,分钟:yyyyMMddHHmm,)")
    private String p_receivedtimes;

    /**
     * Integer, so unset is null rather than 0; the values it can take are not defined here, and
     * setting it does not set p_uploadtimes.
     */
    @ApiModelProperty("上传标识")
    private Integer p_uploadflag;

    @ApiModelProperty("上传时间")
    private Date p_uploadtimes;

    @ApiModelProperty("公司编号")
    private String p_companycd;

    @ApiModelProperty("项目编号")
    private String p_projectcd;

    @ApiModelProperty("场所编号")
    private String p_roomcd;

    @ApiModelProperty("备注")
    private String p_remarks;

    /**
     * Holds JSON text, not a parsed map; when the model itself is serialized by Jackson this field
     * is written as one quoted string, so the readings arrive as escaped text rather than a nested
     * object.
     */
    @ApiModelProperty("json数据列,原始数据类型  map<String,value>,含义:   pointcd->value")
    private String p_jsondata;


    public Long getP_recordid() {
        return p_recordid;
    }

    public void setP_recordid(Long p_recordid) {
        this.p_recordid = p_recordid;
    }

    public String getP_datatype() {
        return p_datatype;
    }

    public void setP_datatype(String p_datatype) {
        this.p_datatype = p_datatype;
    }

    public String getP_receivedtimes() {
        return p_receivedtimes;
    }

    public void setP_receivedtimes(String p_receivedtimes) {
        this.p_receivedtimes = p_receivedtimes;
    }

    public Integer getP_uploadflag() {
        return p_uploadflag;
    }

    public void setP_uploadflag(Integer p_uploadflag) {
        this.p_uploadflag = p_uploadflag;
    }

    public Date getP_uploadtimes() {
        return p_uploadtimes;
    }

    public void setP_uploadtimes(Date p_uploadtimes) {
        this.p_uploadtimes = p_uploadtimes;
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

    public String getP_remarks() {
        return p_remarks;
    }

    public void setP_remarks(String p_remarks) {
        this.p_remarks = p_remarks;
    }

    public String getP_jsondata() {
        return p_jsondata;
    }

    public void setP_jsondata(String p_jsondata) {
        this.p_jsondata = p_jsondata;
    }
}
