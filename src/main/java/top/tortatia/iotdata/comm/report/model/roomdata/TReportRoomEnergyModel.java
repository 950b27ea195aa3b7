/*
 * Holds one room-level energy report record: company, project and room codes, a receipt day and an
 * update time, a safe-operation day count, abnormal-use counts for the day, month and year, and a
 * JSON text of per-type energy use for the current period. Every field is a private value behind a
 * plain getter and setter with no checks or conversions, so whatever is set comes back unchanged.
 * Jackson skips unknown JSON properties when reading it, and the Swagger annotations only document
 * the fields for the API description.
 */
package top.tortatia.iotdata.comm.report.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TReportRoomEnergyModel implements Serializable {
    @ApiModelProperty(value = "记录序号")
    private Integer p_recordid;

    @ApiModelProperty(value = "公司编号")
    private String p_companycd;

    @ApiModelProperty(value = "项目编号")
    private String p_projectcd;

    @ApiModelProperty(value = "场所编号")
    private String p_roomcd;

    @ApiModelProperty(value = "备注")
    private String p_remarks;

    /**
     * The update time is a real Date with no Swagger description, while the receipt day below is
     * eight-digit yyyyMMdd text, so the two time fields must be set in different forms.
     */
    private Date p_updatetimes;

    @ApiModelProperty(value = "接收时间  格式(yyyyMMdd)")
    private String p_createtimes;

    /**
     * The counters are boxed Integers, so null means not set and is distinct from a count of zero;
     * nothing here keeps the day, month and year counts consistent with each other.
     */
    @ApiModelProperty(value = "安全运行天数")
    private Integer p_saftydaycount;

    @ApiModelProperty(value = "当天异常用电次数")
    private Integer p_dayalarmcount;

    @ApiModelProperty(value = "当月异常用电次数")
    private Integer p_monthalarmcount;

    @ApiModelProperty(value = "当年异常用电次数")
    private Integer p_yearalarmcount;

    /**
     * Kept as raw text and never parsed in this class; per the description, each key is an energy
     * type code mapped to that type's use in the current period.
     */
    @ApiModelProperty(value = "   *  aaa 当前时段内aaa用能 ;bbb 当前时段内bbb用能;  ......; xxx 当前时段内bbb用能。xxx为用能类型：如efa、efr、era、err等")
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

    public Integer getP_saftydaycount() {
        return p_saftydaycount;
    }

    public void setP_saftydaycount(Integer p_saftydaycount) {
        this.p_saftydaycount = p_saftydaycount;
    }

    public Integer getP_dayalarmcount() {
        return p_dayalarmcount;
    }

    public void setP_dayalarmcount(Integer p_dayalarmcount) {
        this.p_dayalarmcount = p_dayalarmcount;
    }

    public Integer getP_monthalarmcount() {
        return p_monthalarmcount;
    }

    public void setP_monthalarmcount(Integer p_monthalarmcount) {
        this.p_monthalarmcount = p_monthalarmcount;
    }

    public Integer getP_yearalarmcount() {
        return p_yearalarmcount;
    }

    public void setP_yearalarmcount(Integer p_yearalarmcount) {
        this.p_yearalarmcount = p_yearalarmcount;
    }

    public String getP_jsondata() {
        return p_jsondata;
    }

    public void setP_jsondata(String p_jsondata) {
        this.p_jsondata = p_jsondata;
    }
}
