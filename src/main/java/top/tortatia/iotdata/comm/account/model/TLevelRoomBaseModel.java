/*
 * Holds the descriptive fields of one room record as a mutable bean with a getter and setter per
 * field. TLevelRoomModel extends it, so every field and accessor here is inherited there. No field
 * is a date, so no format annotations are needed. Unknown JSON keys are skipped rather than
 * rejected, and each JSON key is the accessor name with the leading P lower-cased.
 */
package top.tortatia.iotdata.comm.account.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Description:场所基本信息
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TLevelRoomBaseModel implements Serializable {
    /**
     * No serialVersionUID is declared, so any field change here also changes the computed one for
     * this class and its subclass. The seven-character length is not checked.
     */
    @ApiModelProperty("场所自定义编号（7位）")
    private String p_roomid;
    /**
     * Has no Swagger description; Jackson still binds it through its accessors.
     */
    private String p_attachTag;
    /**
     * The owning project is held separately in p_projectcd, and nothing checks that this code
     * starts with it.
     */
    @ApiModelProperty("场所编号(projectcd+roomcd)")
    private String p_roomcd;
    @ApiModelProperty("场所名称")
    private String p_roomdescription;
    /**
     * Integer here, whereas the project's level is a String, so comparing the two needs a
     * conversion.
     */
    @ApiModelProperty("场所级别")
    private Integer p_roomlevel;
    @ApiModelProperty("场所种类")
    private String p_roomtype;
    /**
     * Double wrappers, so unset values are null; their accessors come last in the class.
     */
    @ApiModelProperty("经度")
    private Double p_longitude;
    @ApiModelProperty("纬度")
    private Double p_latitude;
    @ApiModelProperty("状态")
    private Integer p_state;
    /**
     * Plain copies of the owner codes, not a link to a project object, so changing a project's
     * codes does not update its rooms.
     */
    @ApiModelProperty("所属项目编号")
    private String p_projectcd;
    @ApiModelProperty("所属公司编号")
    private String p_companycd;
    @ApiModelProperty("备注")
    private String p_remarks;
    @ApiModelProperty("所处区域")
    private String p_area;
    @ApiModelProperty("所处省份")
    private String p_province;
    @ApiModelProperty("所处城市")
    private String p_city;
    @ApiModelProperty("所处区县")
    private String p_district;
    @ApiModelProperty("图片链接")
    private String p_imageurl;
    /**
     * The three fields have no Swagger description. p_seq is a String, so ordering by it is
     * lexicographic: "10" sorts before "9".
     */
    private String p_gploturl;
    private String p_videourl;
    private String p_seq;
    /**
     * Kept as one opaque string; this class neither parses nor validates its contents.
     */
    @ApiModelProperty("备注型设备及对应值")
    private String p_outlineequipment;
    /**
     * The JSON key is p_defaultPage with its capital P, and matching is case-sensitive.
     */
    @ApiModelProperty("默认页")
    private String p_defaultPage;

    public String getP_roomcd() {
        return p_roomcd;
    }

    public void setP_roomcd(String p_roomcd) {
        this.p_roomcd = p_roomcd;
    }

    public String getP_roomdescription() {
        return p_roomdescription;
    }

    public void setP_roomdescription(String p_roomdescription) {
        this.p_roomdescription = p_roomdescription;
    }

    public Integer getP_roomlevel() {
        return p_roomlevel;
    }

    public void setP_roomlevel(Integer p_roomlevel) {
        this.p_roomlevel = p_roomlevel;
    }

    public String getP_roomtype() {
        return p_roomtype;
    }

    public void setP_roomtype(String p_roomtype) {
        this.p_roomtype = p_roomtype;
    }

    public String getP_roomid() {
        return p_roomid;
    }

    public void setP_roomid(String p_roomid) {
        this.p_roomid = p_roomid;
    }

    public Integer getP_state() {
        return p_state;
    }

    public void setP_state(Integer p_state) {
        this.p_state = p_state;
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

    public String getP_area() {
        return p_area;
    }

    public void setP_area(String p_area) {
        this.p_area = p_area;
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

    public String getP_imageurl() {
        return p_imageurl;
    }

    public void setP_imageurl(String p_imageurl) {
        this.p_imageurl = p_imageurl;
    }

    public String getP_gploturl() {
        return p_gploturl;
    }

    public void setP_gploturl(String p_gploturl) {
        this.p_gploturl = p_gploturl;
    }

    public String getP_videourl() {
        return p_videourl;
    }

    public void setP_videourl(String p_videourl) {
        this.p_videourl = p_videourl;
    }

    public String getP_seq() {
        return p_seq;
    }

    public void setP_seq(String p_seq) {
        this.p_seq = p_seq;
    }

    public String getP_outlineequipment() {
        return p_outlineequipment;
    }

    public void setP_outlineequipment(String p_outlineequipment) {
        this.p_outlineequipment = p_outlineequipment;
    }

    public String getP_attachTag() {
        return p_attachTag;
    }

    public void setP_attachTag(String p_attachTag) {
        this.p_attachTag = p_attachTag;
    }

    public String getP_defaultPage() {
        return p_defaultPage;
    }

    public void setP_defaultPage(String p_defaultPage) {
        this.p_defaultPage = p_defaultPage;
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
}
