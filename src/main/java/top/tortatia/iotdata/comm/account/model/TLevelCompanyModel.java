/*
 * Describes one company: its record number and code, descriptive and contact fields, state,
 * location as area, address and longitude/latitude, the access domain used to pick its default
 * logo, the map-page switch, image, logos and alarm URL, and who last edited it and when. The
 * update time is the only field with a fixed date format, applied both to Spring binding and to
 * Jackson output. Unknown JSON properties are skipped on binding. The deprecated authority code is
 * still read and written through its accessors.
 */
package top.tortatia.iotdata.comm.account.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TLevelCompanyModel  implements Serializable {
    /**
     * Boxed Integer record number; null until a value is set.
     */
    @ApiModelProperty("记录序号")
    private Integer p_recordid;

    private String p_attachTag;

    @ApiModelProperty("公司编号")
    private String p_companycd;

    @ApiModelProperty("公司描述")
    private String p_companydescription;

    @ApiModelProperty("公司级别")
    private String p_companylevel;

    @ApiModelProperty("办公电话")
    private String p_officephone;

    /**
     * Boxed Integer with no codes defined in this class, so any number, or null, is stored as
     * given.
     */
    @ApiModelProperty("状态")
    private Integer p_state;

    @ApiModelProperty("备注")
    private String p_remarks;

    @ApiModelProperty("所在区域")
    private String p_area;

    @ApiModelProperty("邮编")
    private String p_zipcd;

    @ApiModelProperty("电子邮件")
    private String p_email;

    @ApiModelProperty("传真")
    private String p_fax;

    @ApiModelProperty("公司地址")
    private String p_address;

    @ApiModelProperty("编制时间")
    private Date p_updatetimes;

    /**
     * A String, unlike the Integer p_usercd of TConfigUserModel, so comparing the two needs a
     * conversion.
     */
    @ApiModelProperty("编制人员")
    private String p_usercd;

    /**
     * Boxed Double so a company without coordinates holds null rather than 0.0, which would be a
     * real position at 0° longitude and 0° latitude.
     */
    @ApiModelProperty("经度")
    private Double p_longitude;

    @ApiModelProperty("纬度")
    private Double p_latitude;

    /**
     * Uniqueness of the domain across companies is not enforced by this class.
     */
    @ApiModelProperty("公司访问域名，不同域名对应不同公司，用于加载默认logo")
    private String p_domain;

    /**
     * Boxed, so null is possible besides the 1 and 0 codes, and any other number is stored as
     * given with no check.
     */
    @ApiModelProperty("是否显示地图页 1是 0否")
    private Integer p_showareapage;

    /**
     * Deprecated, yet still exposed by a getter and setter, so it keeps binding and serializing
     * like the other fields.
     */
    @ApiModelProperty("")
    @Deprecated
    private String p_authoritycd;

    @ApiModelProperty("公司图片信息")
    private String p_imageurl;

    @ApiModelProperty("公司Logo")
    private String p_logo;

    /**
     * A second logo value alongside p_logo; the two are independent strings and may be set
     * separately.
     */
    private String p_logosmall;

    private String p_alarmurl;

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

    public String getP_companydescription() {
        return p_companydescription;
    }

    public void setP_companydescription(String p_companydescription) {
        this.p_companydescription = p_companydescription;
    }

    public String getP_companylevel() {
        return p_companylevel;
    }

    public void setP_companylevel(String p_companylevel) {
        this.p_companylevel = p_companylevel;
    }

    public String getP_officephone() {
        return p_officephone;
    }

    public void setP_officephone(String p_officephone) {
        this.p_officephone = p_officephone;
    }

    public Integer getP_state() {
        return p_state;
    }

    public void setP_state(Integer p_state) {
        this.p_state = p_state;
    }

    public String getP_remarks() {
        return p_remarks;
    }

    public void setP_remarks(String p_remarks) {
        this.p_remarks = p_remarks;
    }

    public String getP_imageurl() {
        return p_imageurl;
    }

    public void setP_imageurl(String p_imageurl) {
        this.p_imageurl = p_imageurl;
    }

    public String getP_area() {
        return p_area;
    }

    public void setP_area(String p_area) {
        this.p_area = p_area;
    }

    public String getP_zipcd() {
        return p_zipcd;
    }

    public void setP_zipcd(String p_zipcd) {
        this.p_zipcd = p_zipcd;
    }

    public String getP_email() {
        return p_email;
    }

    public void setP_email(String p_email) {
        this.p_email = p_email;
    }

    public String getP_fax() {
        return p_fax;
    }

    public void setP_fax(String p_fax) {
        this.p_fax = p_fax;
    }

    public String getP_address() {
        return p_address;
    }

    public void setP_address(String p_address) {
        this.p_address = p_address;
    }
    /**
     * Spring's request binding parses this property with the pattern yyyy-MM-dd HH:mm:ss, and
     * Jackson writes it with the same pattern in the GMT+8 zone. For example, an instant at 02:00
     * UTC renders as 10:00:00 that day, and instants from 16:00 UTC onward fall on the next
     * calendar date. Without the explicit zone, Jackson would format in its default zone, UTC, and
     * the text would be eight hours behind.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    public Date getP_updatetimes() {
        return p_updatetimes;
    }

    public void setP_updatetimes(Date p_updatetimes) {
        this.p_updatetimes = p_updatetimes;
    }

    public String getP_usercd() {
        return p_usercd;
    }

    public void setP_usercd(String p_usercd) {
        this.p_usercd = p_usercd;
    }

    public String getP_authoritycd() {
        return p_authoritycd;
    }

    public void setP_authoritycd(String p_authoritycd) {
        this.p_authoritycd = p_authoritycd;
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

    public String getP_logo() {
        return p_logo;
    }

    public void setP_logo(String p_logo) {
        this.p_logo = p_logo;
    }

    public String getP_logosmall() {
        return p_logosmall;
    }

    public void setP_logosmall(String p_logosmall) {
        this.p_logosmall = p_logosmall;
    }

    public String getP_alarmurl() {
        return p_alarmurl;
    }

    public void setP_alarmurl(String p_alarmurl) {
        this.p_alarmurl = p_alarmurl;
    }

    public String getP_domain() {
        return p_domain;
    }

    public void setP_domain(String p_domain) {
        this.p_domain = p_domain;
    }

    public Integer getP_showareapage() {
        return p_showareapage;
    }

    public void setP_showareapage(Integer p_showareapage) {
        this.p_showareapage = p_showareapage;
    }

    public String getP_attachTag() {
        return p_attachTag;
    }

    public void setP_attachTag(String p_attachTag) {
        this.p_attachTag = p_attachTag;
    }
}
