package top.tortatia.iotdata.comm.equipment.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Unknown JSON properties are skipped instead of failing deserialization, so payloads may carry
 * extra columns. Unlike the room models, this class does not implement Serializable, so Java
 * serialization of it throws NotSerializableException.
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown=true)
public class TConfigPointRealTimeModel {


	/**
	 * Every field is a boxed type and starts as null, and unboxing an unset value into an int or
	 * double throws NullPointerException. Jackson takes JSON names from the getters, so
	 * getP_recordid maps to "p_recordid" and renaming a getter renames the property.
	 */
	@ApiModelProperty(value = "记录序号")
	private Long p_recordid;
	
	@ApiModelProperty(value = "监测点编号")
	private String p_pointcd;
	
	@ApiModelProperty(value = "设备编号对应到tConfigEquipmentLevelModel.p_equipmentcd")
	private String p_equipmentcd;
	
	/**
	 * Integer, while this class's own p_recordid is Long.
	 */
	@ApiModelProperty(value = "模块编号对应到tConfigDeviceModel.p_recordid")
	private Integer p_deviceRecordID;
	
	@ApiModelProperty(value = "场所编号")
	private String p_roomcd;

	@ApiModelProperty(value = "所属项目编号")
	private String p_projectcd;

	@ApiModelProperty(value = "所属公司编号")
	private String p_companycd;

	@ApiModelProperty(value = "监测点描述")
	private String p_pointdescription;

	@ApiModelProperty(value = "数值")
	private Double p_value;
	
	@ApiModelProperty(value = "数值精度")
	private Integer p_precision;

	/**
	 * A null state is different from 0 and is not one of the listed codes.
	 */
	@ApiModelProperty(value = "状态    0正常    -1采样超时报警       1数值报警")
	private Integer p_state;

	@ApiModelProperty(value = "属性 UA、UB、UC、IA、IB等")
	private String p_property;

	@ApiModelProperty(value = "备注")
	private String p_remarks;

	@ApiModelProperty(value = "单位")
	private String p_unit;

	@ApiModelProperty(value = "数据类型 1 AI  2 DI  3 AO  4 DO")
	private Integer p_pointtype;
	
	@ApiModelProperty(value = "充值消费过程中对应的商品ID")
	private Integer p_goodsid;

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
}
