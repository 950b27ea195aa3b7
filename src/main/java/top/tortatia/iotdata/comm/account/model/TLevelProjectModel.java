/*
 * Holds one project record as a mutable bean with a getter and setter per field, used as a
 * Swagger-documented API payload and as a Serializable value. Jackson reads and writes JSON
 * through the accessors, turning getP_x into the key p_x so keys match the field names. Unknown
 * JSON keys are skipped instead of failing. Only the two timestamps have a fixed text format, set
 * on their getters for both JSON and Spring request binding.
 */
package top.tortatia.iotdata.comm.account.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Description:项目表model
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TLevelProjectModel implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class shape.
     * Adding, removing or retyping any field changes it, and instances serialized earlier then
     * fail to deserialize.
     */
    @ApiModelProperty(value = "记录序号")
    private Integer p_recordid;
    /**
     * Has no Swagger description, so API docs list it bare. Jackson still binds it through its
     * accessors near the end of the class.
     */
    private String p_attachTag;
    @ApiModelProperty(value = "项目自定义编号（7位）")
    private String p_projectid;
    /**
     * Nothing here builds or checks this code against p_companycd or p_projectid; the caller must
     * keep the three consistent.
     */
    @ApiModelProperty(value = "项目编号(companycd+projectid)")
    private String p_projectcd;
    @ApiModelProperty(value = "项目名称")
    private String p_projectdescription;
    @ApiModelProperty(value = "项目种类")
    private String p_projecttype;
    @ApiModelProperty(value = "所在区域")
    private String p_area;
    /**
     * Coordinates and height are Double wrappers, so an absent value stays null rather than 0.0.
     * Unboxing an unset one into double arithmetic throws NullPointerException.
     */
    @ApiModelProperty(value = "经度")
    private Double p_longitude;
    @ApiModelProperty(value = "纬度")
    private Double p_latitude;
    @ApiModelProperty(value = "高度")
    private Double p_height;
    /**
     * Integer, so null (unset) and 0 are distinct states; no range is checked.
     */
    @ApiModelProperty(value = "状态")
    private Integer p_state;
    @ApiModelProperty("所属公司编号")
    private String p_companycd;
    @ApiModelProperty("备注")
    private String p_remarks;
    /**
     * The JSON and binding format for this field is declared on its getter, not here.
     */
    @ApiModelProperty(value = "编制时间")
    private java.util.Date p_updatetimes;

    @ApiModelProperty(value = "编制人员")
    private String p_usercd;
    private String p_imageurl;
    @ApiModelProperty("所处省份")
    private String p_province;
    @ApiModelProperty("所处城市")
    private String p_city;
    @ApiModelProperty("所处区县")
    private String p_district;
    /**
     * Stored separately from longitude and latitude; setting one pair never changes the other.
     */
    @ApiModelProperty(value="X轴坐标")
    private Double p_locationx;
    @ApiModelProperty(value="Y轴坐标")
    private Double p_locationy;
    /**
     * Scale and level are free strings with no range or allowed-value check.
     */
    @ApiModelProperty(value="规模")
    private String p_scale;
    @ApiModelProperty(value="项目等级")
    private String p_projectlevel;
    /**
     * Set directly and not derived from any room list, so it can drift from the real count;
     * negatives are accepted.
     */
    @ApiModelProperty(value="场所数量")
    private Integer p_roomcount;
    @ApiModelProperty(value="创建时间")
    private java.util.Date p_creatTime;

    public Integer getP_recordid() {
        return p_recordid;
    }

    public void setP_recordid(Integer p_recordid) {
        this.p_recordid = p_recordid;
    }

    public String getP_projectcd() {
        return p_projectcd;
    }

    public void setP_projectcd(String p_projectcd) {
        this.p_projectcd = p_projectcd;
    }

    public String getP_projectdescription() {
        return p_projectdescription;
    }

    public void setP_projectdescription(String p_projectdescription) {
        this.p_projectdescription = p_projectdescription;
    }

    public String getP_projecttype() {
        return p_projecttype;
    }

    public void setP_projecttype(String p_projecttype) {
        this.p_projecttype = p_projecttype;
    }

    public String getP_area() {
        return p_area;
    }

    public void setP_area(String p_area) {
        this.p_area = p_area;
    }

    public Double getP_longitude() {
        return p_longitude;
    }

    public void setP_longitude(Double p_longitude) {
        this.p_longitude = p_longitude;
    }

    public Double getP_latitude() {
        return p_latitude;
    }

    public void setP_latitude(Double p_latitude) {
        this.p_latitude = p_latitude;
    }

    public Double getP_height() {
        return p_height;
    }

    public void setP_height(Double p_height) {
        this.p_height = p_height;
    }

    public Integer getP_state() {
        return p_state;
    }

    public void setP_state(Integer p_state) {
        this.p_state = p_state;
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

    /**
     * JSON is written and parsed in GMT+8, so an instant at 00:00:00 UTC comes out as 08:00:00 the
     * same day. The Spring binding pattern names no zone, so form input is read in the server's
     * default zone.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public java.util.Date getP_updatetimes() {
        return p_updatetimes;
    }

    /**
     * Stores the caller's Date object itself, and Date is mutable, so later changes to that object
     * change this record.
     */
    public void setP_updatetimes(java.util.Date p_updatetimes) {
        this.p_updatetimes = p_updatetimes;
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

    public String getP_province() {
        return p_province;
    }

    public void setP_province(String p_province) {
        this.p_province = p_province;
    }

    public String getP_city() {
        return p_city;
    }

    public void setP_city(String p_city) {
        this.p_city = p_city;
    }

    public String getP_district() {
        return p_district;
    }

    public void setP_district(String p_district) {
        this.p_district = p_district;
    }

    public Double getP_locationx() {
        return p_locationx;
    }

    public void setP_locationx(Double p_locationx) {
        this.p_locationx = p_locationx;
    }

    public Double getP_locationy() {
        return p_locationy;
    }

    public void setP_locationy(Double p_locationy) {
        this.p_locationy = p_locationy;
    }

    public String getP_scale() {
        return p_scale;
    }

    public void setP_scale(String p_scale) {
        this.p_scale = p_scale;
    }

    public String getP_projectlevel() {
        return p_projectlevel;
    }

    public void setP_projectlevel(String p_projectlevel) {
        this.p_projectlevel = p_projectlevel;
    }

    public Integer getP_roomcount() {
        return p_roomcount;
    }

    public void setP_roomcount(Integer p_roomcount) {
        this.p_roomcount = p_roomcount;
    }

    public String getP_projectid() {
        return p_projectid;
    }

    public void setP_projectid(String p_projectid) {
        this.p_projectid = p_projectid;
    }

    public String getP_attachTag() {
        return p_attachTag;
    }

    public void setP_attachTag(String p_attachTag) {
        this.p_attachTag = p_attachTag;
    }

    /**
     * Uses the same pattern and GMT+8 shift as the update time, so both timestamps stay comparable
     * as text.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public java.util.Date getP_creatTime() {
        return p_creatTime;
    }

    public void setP_creatTime(java.util.Date p_creatTime) {
        this.p_creatTime = p_creatTime;
    }
}
