/*
 * Carries a reduced inspection record for display: record id, start time, company, project and
 * room codes, remarks, the compiling user and an image link. It is a mutable bean for Jackson and
 * Swagger whose accessors only pass values through. Unlike TManageInspectionModel it is not
 * Serializable, and it has no end time, description, flags or coordinates.
 */
package top.tortatia.iotdata.comm.alarm.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TManageInspectionviewModel {

    /**
     * Uses the same Integer type and field names as TManageInspectionModel, so the keys the two
     * share line up in JSON.
     */
    @ApiModelProperty(value = "记录序号")
    private Integer p_recordid;

    /**
     * The getter returns the stored Date object itself, not a copy.
     */
    @ApiModelProperty(value = "开始时间")
    private Date p_starttimes;

    @ApiModelProperty(value = "场所编号")
    private String p_roomcd;

    @ApiModelProperty(value = "所属项目编号")
    private String p_projectcd;

    @ApiModelProperty(value = "所属公司编号")
    private String p_companycd;

    @ApiModelProperty(value = "备注")
    private String p_remarks;

    @ApiModelProperty(value = "编制人员")
    private String p_usercd;

    /**
     * The only field not present in TManageInspectionModel. It is a plain String with no format
     * check.
     */
    @ApiModelProperty(value = "图片链接")
    private String p_imageurl;

    public Integer getP_recordid() {
        return p_recordid;
    }

    public void setP_recordid(Integer p_recordid) {
        this.p_recordid = p_recordid;
    }

    public Date getP_starttimes() {
        return p_starttimes;
    }

    public void setP_starttimes(Date p_starttimes) {
        this.p_starttimes = p_starttimes;
    }

    public String getP_roomcd() {
        return p_roomcd;
    }

    public void setP_roomcd(String p_roomcd) {
        this.p_roomcd = p_roomcd;
    }

    public String getP_projectcd() {
        return p_projectcd;
    }

    public void setP_projectcd(String p_projectcd) {
        this.p_projectcd = p_projectcd;
    }

    public String getP_companycd() {
        return p_companycd;
    }

    public void setP_companycd(String p_companycd) {
        this.p_companycd = p_companycd;
    }

    public String getP_remarks() {
        return p_remarks;
    }

    public void setP_remarks(String p_remarks) {
        this.p_remarks = p_remarks;
    }

    public String getP_usercd() {
        return p_usercd;
    }

    public void setP_usercd(String p_usercd) {
        this.p_usercd = p_usercd;
    }

    public String getP_imageurl() {
        return p_imageurl;
    }

    public void setP_imageurl(String p_imageurl) {
        this.p_imageurl = p_imageurl;
    }
}
