/*
 * Holds a user account's profile: numeric ID, default company and project codes, employee number,
 * name, group, password, remarks, phone, sex and state codes, avatar URL and creation time. It is
 * not Serializable but supports a field-by-field copy through clone(). Jackson skips unknown JSON
 * properties when binding it.
 */
package top.tortatia.iotdata.comm.account.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigUserModel implements Cloneable{
    /**
     * Boxed Integer, so a user ID absent from the input stays null rather than becoming 0.
     */
    @ApiModelProperty("用户ID")
    private Integer p_usercd;

    @ApiModelProperty("默认公司编号")
    private String p_companycd;

    @ApiModelProperty("员工编号，企业内部自定义编号")
    private String p_employeeid;

    @ApiModelProperty("用户姓名")
    private String p_username;

    @ApiModelProperty("分组")
    private String p_groupcd;

    @ApiModelProperty("密码")
    private String p_password;

    @ApiModelProperty("备注")
    private String p_remarks;

    @ApiModelProperty("电话号码")
    private String p_phonenumber;

    /**
     * Integer codes rather than an enum, so any number binds; values outside the three listed are
     * accepted without complaint.
     */
    @ApiModelProperty("性别  1:男性，2:女性，0:未知")
    private Integer p_sex;

    @ApiModelProperty("状态 0正常 -1锁定")
    private Integer p_state;

    @ApiModelProperty("头像")
    private String  p_imageurl;

    @ApiModelProperty("默认项目编号组")
    private String p_projectcd;

    /**
     * Kept as a String, not a Date, so it carries whatever text the source supplies with no
     * parsing or format check.
     */
    @ApiModelProperty("添加时间")
    private String p_creatTime;

    public Integer getP_usercd() {
        return p_usercd;
    }

    public void setP_usercd(Integer p_usercd) {
        this.p_usercd = p_usercd;
    }

    public String getP_companycd() {
        return p_companycd;
    }

    public void setP_companycd(String p_companycd) {
        this.p_companycd = p_companycd;
    }

    public String getP_employeeid() {
        return p_employeeid;
    }

    public void setP_employeeid(String p_employeeid) {
        this.p_employeeid = p_employeeid;
    }

    public String getP_username() {
        return p_username;
    }

    public void setP_username(String p_username) {
        this.p_username = p_username;
    }

    public String getP_groupcd() {
        return p_groupcd;
    }

    public void setP_groupcd(String p_groupcd) {
        this.p_groupcd = p_groupcd;
    }

    public String getP_password() {
        return p_password;
    }

    public void setP_password(String p_password) {
        this.p_password = p_password;
    }

    public String getP_remarks() {
        return p_remarks;
    }

    public void setP_remarks(String p_remarks) {
        this.p_remarks = p_remarks;
    }

    public String getP_phonenumber() {
        return p_phonenumber;
    }

    public void setP_phonenumber(String p_phonenumber) {
        this.p_phonenumber = p_phonenumber;
    }

    public Integer getP_sex() {
        return p_sex;
    }

    public void setP_sex(Integer p_sex) {
        this.p_sex = p_sex;
    }

    public String getP_imageurl() {
        return p_imageurl;
    }

    public void setP_imageurl(String p_imageurl) {
        this.p_imageurl = p_imageurl;
    }

    public String getP_projectcd() {
        return p_projectcd;
    }

    public void setP_projectcd(String p_projectcd) {
        this.p_projectcd = p_projectcd;
    }

    public Integer getP_state() {
        return p_state;
    }

    public void setP_state(Integer p_state) {
        this.p_state = p_state;
    }

    /**
     * Returns a shallow copy made by Object.clone(). All fields are Strings or Integers, which are
     * immutable, so calling a setter on the copy never changes the original. Because the class
     * implements Cloneable, super.clone() does not throw here; the catch only prints the exception
     * and would leave null as the result.
     */
    @Override
    public TConfigUserModel clone()  {
        TConfigUserModel o = null;
        try {
            o = (TConfigUserModel) super.clone();
        } catch(CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return o;
    }
    public String getP_creatTime() {
        return p_creatTime;
    }

    public void setP_creatTime(String p_creatTime) {
        this.p_creatTime = p_creatTime;
    }
}
