/*
 * Stores one report row for a room and data type, with per-point statistics packed as JSON text in
 * p_jsondata, keyed by point code with ReportPointJosnModel objects as values. Reading a point's
 * figures takes two steps: bind this model, then parse p_jsondata into a Map of String to
 * ReportPointJosnModel; ignoreUnknown on that class lets extra keys inside each point object pass.
 */
package top.tortatia.iotdata.comm.report.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TReportPointModel implements Serializable {

    @ApiModelProperty("记录序号")
    private Integer p_recordid;

    @ApiModelProperty("公司编号")
    private String p_companycd;

    @ApiModelProperty("项目编号")
    private String p_projectcd;

    @ApiModelProperty("场所编号")
    private String p_roomcd;

    @ApiModelProperty("数据类型( ia ib ic p pf t ta efa efa-d等）")
    private String p_datatype;

    @ApiModelProperty("备注")
    private String p_remarks;

    /**
     * p_updatetimes is a Date while p_createtimes below is yyyyMMdd text, so comparing the two
     * needs a conversion first; neither is filled in automatically by this class.
     */
    @ApiModelProperty("最后修改时间")
    private Date p_updatetimes;

    @ApiModelProperty("创建时间  格式(yyyyMMdd)")
    private String p_createtimes;

    /**
     * Nothing checks on set that the text is non-empty or valid JSON; a malformed value fails only
     * when a caller decodes it.
     */
    @ApiModelProperty("格式  {pointcd1:ReportPointJosnModel,pointcd2:ReportPointJosnModel}")
    private String p_jsondata;


    public Integer getP_recordid() {
        return p_recordid;
    }

    public void setP_recordid(Integer p_recordid) {
        this.p_recordid = p_recordid;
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

    public String getP_datatype() {
        return p_datatype;
    }

    public void setP_datatype(String p_datatype) {
        this.p_datatype = p_datatype;
    }

    public String getP_remarks() {
        return p_remarks;
    }

    public void setP_remarks(String p_remarks) {
        this.p_remarks = p_remarks;
    }

    public Date getP_updatetimes() {
        return p_updatetimes;
    }

    public void setP_updatetimes(Date p_updatetimes) {
        this.p_updatetimes = p_updatetimes;
    }

    public String getP_createtimes() {
        return p_createtimes;
    }

    public void setP_createtimes(String p_createtimes) {
        this.p_createtimes = p_createtimes;
    }

    public String getP_jsondata() {
        return p_jsondata;
    }

    public void setP_jsondata(String p_jsondata) {
        this.p_jsondata = p_jsondata;
    }
}
