/*
 * Describes one diagram group of a room as a plain bean. The room, project and company codes scope
 * the record, and the diagram type plus group number identify it, with an optional remark. The
 * accessors store and return values unchanged.
 */
package top.tortatia.iotdata.comm.equipment.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Extra JSON keys are ignored on input. Absent keys leave their field null because every field is
 * a reference type.
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown=true)
public class TConfigRoomPartModel implements Serializable{
	/**
     * 记录序号
     */
	@ApiModelProperty(value="记录序号")
	private Integer p_recordid;
	
	/**
	 * 场所
	 */
	private String p_roomcd;
	/**
	 *所属项目 
	 */
	private String p_projectcd;
	/**
	 * 所属公司
	 */
	private String p_companycd;
	
	/**
	 * 结构图类型
	 */
	@ApiModelProperty(value="结构图类型")
	private Integer p_sharptype;
	
	/**
	 * 分组
	 */
	@ApiModelProperty(value="分组")
	private Integer p_part;
	
	/**
	 * 备注
	 */
	@ApiModelProperty(value="备注")
	private String p_remarks;
	

	public Integer getP_recordid() {
		return p_recordid;
	}

	public void setP_recordid(Integer p_recordid) {
		this.p_recordid = p_recordid;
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

	public Integer getP_sharptype() {
		return p_sharptype;
	}

	public void setP_sharptype(Integer p_sharptype) {
		this.p_sharptype = p_sharptype;
	}

	/**
	 * Serialized under the key p_part, unlike p_partid in the room element model, so code that
	 * matches elements to their group must map between the two names.
	 */
	public Integer getP_part() {
		return p_part;
	}

	public void setP_part(Integer p_part) {
		this.p_part = p_part;
	}

	public String getP_remarks() {
		return p_remarks;
	}

	public void setP_remarks(String p_remarks) {
		this.p_remarks = p_remarks;
	}
	
	
}
