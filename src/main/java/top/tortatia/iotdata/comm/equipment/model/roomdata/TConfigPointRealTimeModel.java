/*
 * Carries one monitoring point's latest reading together with the codes that place it under
 * equipment, module, room, project and company, as a plain bean that Jackson and Swagger read
 * through its getters and setters. Every field is a boxed type or a String, so any value may be
 * null until it is set, and no setter validates or converts its argument. The receive time is the
 * only field with a fixed text format, which is declared on its getter.
 */
package top.tortatia.iotdata.comm.equipment.model.roomdata;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Unknown JSON properties are skipped instead of raising an error, so payloads that carry extra
 * keys still bind to this class.
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigPointRealTimeModel {

    /**
     * A boxed Long rather than a long, so a record not yet stored can carry null instead of 0.
     */
    @ApiModelProperty("记录序号")
    private Long p_recordid;	//记录序号

    @ApiModelProperty("监测点编号")
    private String p_pointcd;	//监测点编号

    @ApiModelProperty("设备编号对应到tConfigEquipmentLevelModel.p_equipmentcd")
    private String p_equipmentcd;	//设备编号对应到tConfigEquipmentLevelModel.p_equipmentcd

    @ApiModelProperty("模块编号对应到tConfigDeviceModel.p_recordid")
    private Integer p_deviceRecordID;	//模块编号对应到tConfigDeviceModel.p_recordid

    @ApiModelProperty("场所编号")
    private String p_roomcd;	//场所编号

    @ApiModelProperty("所属项目编号")
    private String p_projectcd;	//所属项目编号

    @ApiModelProperty("所属公司编号")
    private String p_companycd;	//所属公司编号

    @ApiModelProperty("监测点描述")
    private String p_pointdescription;	//监测点描述

    /**
     * Stored exactly as set; nothing in this class rounds it to p_precision, which is kept as a
     * separate field.
     */
    @ApiModelProperty("数值")
    private Double p_value; //数值

    @ApiModelProperty("数值精度")
    private Integer p_precision;	//数值精度

    /**
     * setP_state accepts any integer, so values outside the listed codes pass through unchanged.
     */
    @ApiModelProperty("状态    0正常    -1采样超时报警       1数值报警")
    private Integer p_state;	//状态    0正常    -1采样超时报警       1数值报警

    @ApiModelProperty("属性 UA、UB、UC、IA、IB等")
    private String p_property;	//属性 UA、UB、UC、IA、IB等

    @ApiModelProperty("备注")
    private String p_remarks;	//备注

    @ApiModelProperty("单位")
    private String p_unit;	//单位

    /**
     * As with p_state, the setter does not enforce the listed codes.
     */
    @ApiModelProperty("数据类型 1 AI  2 DI  3 AO  4 DO")
    private Integer p_pointtype;    //数据类型 1 AI  2 DI  3 AO  4 DO

    @ApiModelProperty("充值消费过程中对应的商品ID")
    private Integer p_goodsid;    //充值消费过程中对应的商品ID

    /**
     * Has the same Swagger label as p_distate1description, so generated API docs tell the two
     * apart only by property name.
     */
    @ApiModelProperty("数字量状态描述")
    private String p_distate0description; //数字量状态描述

    @ApiModelProperty("数字量状态描述")
    private String p_distate1description; //数字量状态描述

    /**
     * The setter keeps the caller's Date reference, so later changes to that Date object show up
     * here too.
     */
    @ApiModelProperty("接收时间")
    private Date p_receivedtimes;	//接收时间

    public Long getP_recordid() {
        return p_recordid;
    }

    public void setP_recordid(Long p_recordid) {
        this.p_recordid = p_recordid;
    }

    public String getP_pointcd() {
        return p_pointcd;
    }

    public void setP_pointcd(String p_pointcd) {
        this.p_pointcd = p_pointcd;
    }

    public String getP_equipmentcd() {
        return p_equipmentcd;
    }

    public void setP_equipmentcd(String p_equipmentcd) {
        this.p_equipmentcd = p_equipmentcd;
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

    public String getP_pointdescription() {
        return p_pointdescription;
    }

    public void setP_pointdescription(String p_pointdescription) {
        this.p_pointdescription = p_pointdescription;
    }

    public Double getP_value() {
        return p_value;
    }

    public void setP_value(Double p_value) {
        this.p_value = p_value;
    }

    public Integer getP_precision() {
        return p_precision;
    }

    public void setP_precision(Integer p_precision) {
        this.p_precision = p_precision;
    }

    public Integer getP_state() {
        return p_state;
    }

    public void setP_state(Integer p_state) {
        this.p_state = p_state;
    }

    public String getP_property() {
        return p_property;
    }

    public void setP_property(String p_property) {
        this.p_property = p_property;
    }

    public String getP_remarks() {
        return p_remarks;
    }

    public void setP_remarks(String p_remarks) {
        this.p_remarks = p_remarks;
    }

    public String getP_unit() {
        return p_unit;
    }

    public void setP_unit(String p_unit) {
        this.p_unit = p_unit;
    }

    public Integer getP_pointtype() {
        return p_pointtype;
    }

    public void setP_pointtype(Integer p_pointtype) {
        this.p_pointtype = p_pointtype;
    }

    public Integer getP_deviceRecordID() {
        return p_deviceRecordID;
    }

    public void setP_deviceRecordID(Integer p_deviceRecordID) {
        this.p_deviceRecordID = p_deviceRecordID;
    }

    public Integer getP_goodsid() {
        return p_goodsid;
    }

    public void setP_goodsid(Integer p_goodsid) {
        this.p_goodsid = p_goodsid;
    }

    public String getP_distate0description() {
        return p_distate0description;
    }

    public void setP_distate0description(String p_distate0description) {
        this.p_distate0description = p_distate0description;
    }

    public String getP_distate1description() {
        return p_distate1description;
    }

    public void setP_distate1description(String p_distate1description) {
        this.p_distate1description = p_distate1description;
    }

    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public Date getP_receivedtimes() {
        return p_receivedtimes;
    }

    public void setP_receivedtimes(Date p_receivedtimes) {
        this.p_receivedtimes = p_receivedtimes;
    }
}
