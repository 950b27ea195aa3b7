/*
 * Holds one record of codes, description, type, a rate, three timestamps, a group and parent
 * value, and several fields kept as raw text. It is a mutable bean that Jackson maps to JSON and
 * that Swagger documents through the per-field descriptions. Unlike the run-exception models, it
 * uses snake_case fields with no explicit JSON names, so each key comes from its getter name.
 * Nothing here parses the text fields or validates values, and unknown JSON keys are ignored on
 * read.
 */
package top.tortatia.iotdata.comm.equipment.model.roomdata;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigEquipmentLevelModel implements Serializable {
    /**
     * This is the only field without a Swagger description. It is boxed, so it stays null until
     * set.
     */
    private Integer p_recordid;

    @ApiModelProperty(value ="设备编号")
    private String p_equipmentcd;

    @ApiModelProperty(value ="设备描述")
    private String p_equipmentdescription;

    @ApiModelProperty(value ="设备类型")
    private String p_type;

    /**
     * This value is stored as raw text. Jackson writes it as one quoted JSON string, not as a
     * nested array, so a client receives it escaped and must parse it itself. The same holds for
     * p_position and p_extend.
     */
    @ApiModelProperty(value ="线路标签对象数组")
    private String p_linetagsjson;

    @ApiModelProperty(value ="备注")
    private String p_remarks;

    /**
     * This field is a boxed Double and is null when absent. Unboxing it without a null check
     * throws NullPointerException.
     */
    @ApiModelProperty(value ="系数")
    private Double p_rate;

    @ApiModelProperty(value ="")
    private String p_roomcd;

    @ApiModelProperty(value ="")
    private String p_projectcd;

    @ApiModelProperty(value ="")
    private String p_companycd;

    @ApiModelProperty(value ="位置信息JSON")
    private String p_position;

    @ApiModelProperty(value ="上传标识")
    private Integer p_uploadflag;

    @ApiModelProperty(value ="创建用户")
    private String p_usercd;

    @ApiModelProperty(value ="下次计划更新时间")
    private Date p_nexttimes;

    @ApiModelProperty(value ="最后一次更新时间")
    private Date p_updatetimes;

    @ApiModelProperty(value ="创建时间")
    private Date p_createtimes;

    @ApiModelProperty(value ="设备分组")
    private Integer p_part;

    @ApiModelProperty(value ="父ID")
    private Integer p_parentcd;

    /**
     * The value is kept as one string, for example "3,7,12". This class never splits or checks it,
     * so duplicates, spaces or an empty string pass through unchanged.
     */
    @ApiModelProperty(value ="包含的Device RecordID 数组,用','分割")
    private String p_deviceCDs;

    @ApiModelProperty(value ="扩展信息,map形式")
    private String p_extend;

    /**
     * Jackson derives each key by lower-casing the getter's leading capital, so getP_recordid
     * gives p_recordid, matching the field. Renaming a getter therefore changes the JSON key.
     */
    public Integer getP_recordid() {
        return p_recordid;
    }

    public void setP_recordid(Integer p_recordid) {
        this.p_recordid = p_recordid;
    }

    public String getP_equipmentcd() {
        return p_equipmentcd;
    }

    public void setP_equipmentcd(String p_equipmentcd) {
        this.p_equipmentcd = p_equipmentcd;
    }

    public String getP_equipmentdescription() {
        return p_equipmentdescription;
    }

    public void setP_equipmentdescription(String p_equipmentdescription) {
        this.p_equipmentdescription = p_equipmentdescription;
    }

    public String getP_type() {
        return p_type;
    }

    public void setP_type(String p_type) {
        this.p_type = p_type;
    }

    public String getP_remarks() {
        return p_remarks;
    }

    public void setP_remarks(String p_remarks) {
        this.p_remarks = p_remarks;
    }

    public Double getP_rate() {
        return p_rate;
    }

    public void setP_rate(Double p_rate) {
        this.p_rate = p_rate;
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

    public String getP_position() {
        return p_position;
    }

    public void setP_position(String p_position) {
        this.p_position = p_position;
    }

    public Integer getP_uploadflag() {
        return p_uploadflag;
    }

    public void setP_uploadflag(Integer p_uploadflag) {
        this.p_uploadflag = p_uploadflag;
    }

    public String getP_usercd() {
        return p_usercd;
    }

    public void setP_usercd(String p_usercd) {
        this.p_usercd = p_usercd;
    }
    /**
     * In JSON this value is text in the pattern, read and written in GMT+8: a moment at 16:00:00
     * UTC is written as 00:00:00 of the next day. The Spring binding annotation has the same
     * pattern but no zone. p_updatetimes and p_createtimes follow the same rules.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat( pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    public Date getP_nexttimes() {
        return p_nexttimes;
    }

    public void setP_nexttimes(Date p_nexttimes) {
        this.p_nexttimes = p_nexttimes;
    }
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat( pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    public Date getP_updatetimes() {
        return p_updatetimes;
    }

    public void setP_updatetimes(Date p_updatetimes) {
        this.p_updatetimes = p_updatetimes;
    }
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat( pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    public Date getP_createtimes() {
        return p_createtimes;
    }

    public void setP_createtimes(Date p_createtimes) {
        this.p_createtimes = p_createtimes;
    }

    public Integer getP_part() {
        return p_part;
    }

    public void setP_part(Integer p_part) {
        this.p_part = p_part;
    }

    public Integer getP_parentcd() {
        return p_parentcd;
    }

    public void setP_parentcd(Integer p_parentcd) {
        this.p_parentcd = p_parentcd;
    }

    /**
     * The key comes out as p_deviceCDs, because Jackson lower-cases only the leading P and stops
     * at the underscore, so the inner capitals survive.
     */
    public String getP_deviceCDs() {
        return p_deviceCDs;
    }

    public void setP_deviceCDs(String p_deviceCDs) {
        this.p_deviceCDs = p_deviceCDs;
    }

    public String getP_linetagsjson() {
        return p_linetagsjson;
    }

    public void setP_linetagsjson(String p_linetagsjson) {
        this.p_linetagsjson = p_linetagsjson;
    }

    public String getP_extend() {
        return p_extend;
    }

    public void setP_extend(String p_extend) {
        this.p_extend = p_extend;
    }

}
