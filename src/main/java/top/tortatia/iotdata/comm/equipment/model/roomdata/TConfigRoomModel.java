/*
 * Carries one configured element of a room diagram as a plain bean that moves between JSON,
 * Swagger documentation and Java code. Company, project and room codes scope the element, and a
 * diagram type and group place it on a diagram. The remaining fields hold its position, display
 * settings, images, colours, linked sampling point or equipment, and alarm limits. Each private
 * field has a getter and setter pair that stores or returns the value unchanged, with no
 * validation or defaults.
 */
package top.tortatia.iotdata.comm.equipment.model.roomdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * Unknown JSON properties are skipped during deserialization instead of raising an error, so
 * clients may send extra keys. Every field is a boxed or reference type, so a key that is absent
 * simply leaves that field null.
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown=true)
public class TConfigRoomModel implements Serializable{

    /**
     * 记录序号
     */
	@ApiModelProperty(value="记录序号")
	private Integer p_recordid;
	/**
	 * 公司编号
	 */
	private String p_companycd;
	/**
	 * 所属项目编号
	 */
	private String p_projectcd;
	/**
	 * 场所编号
	 */
	private String p_roomcd;
	/**
	 * 图的类型(1 系统图  2变压图 3能源平衡图 4能源计量图 5项目系统图 6高压侧系统图 7环境图 8直流屏、柜图  9设备布局图）
	 */
	@ApiModelProperty(value="图的类型（1 系统图  2变压图 3能源平衡图 4能源计量图 5项目系统图 6高压侧系统图 7环境图 8直流屏、柜图  9设备布局图）")
	private Integer p_sharptype;
	/**
	 * 分组
	 */
	@ApiModelProperty(value="分组")
	private Integer p_partid;
	/**
	 * 拓扑元素编号
	 */
	@ApiModelProperty(value="拓扑元素编号")
	private String p_gplotcd;
	/**
	 * 拓扑元素描述
	 */
	@ApiModelProperty(value="拓扑元素描述")
	private String p_gplotdescription;
	/**
	 * 拓扑元素类型
	 */
	@ApiModelProperty(value="拓扑元素类型")
	private String p_gplottype;
	/**
	 * 数据类型
	 */
	@ApiModelProperty(value="数据类型")
	private String  p_datatype;
	/**
	 * 对应采样点
	 */
	@ApiModelProperty(value="对应采样点")
	private String p_pointcd;
	/**
	 * 字体大小
	 */
	private String p_textsize;
	/**
	 * 位置X
	 */
	@ApiModelProperty(value="位置X")
	private Integer p_locationx;
	/**
	 * 位置y
	 */
	@ApiModelProperty(value="位置Y")
	private Integer p_locationy;
	/**
	 * 图层
	 */
	@ApiModelProperty(value="图层")
	private Integer p_forelevel;
	/**
	 * 显示精度
	 */
	@ApiModelProperty(value="显示精度")
	private Integer p_precision;
	/**
	 * 所属界面编号
	 */
	@ApiModelProperty(value="所属界面编号")
	private String p_formcd;
	
	/**
	 * 备注
	 */
	@ApiModelProperty(value="备注")
	private String p_remarks;
	
	/**
	 * 编制时间
	 */
	@ApiModelProperty(value="编制时间")
	private Date p_updatetimes;
	
	/**
	 * 编制人员
	 */
	@ApiModelProperty(value="编制人员")
	private String p_usercd;
	
	/**
	 * Held as a string with no ApiModelProperty description. No code here parses or checks its
	 * content, so any numeric meaning is up to the caller.
	 */
	private String p_clength;
	/**
	 * Handled like the preceding field: a free-form string that its accessor pair stores and
	 * returns unchanged.
	 */
	private String p_cwidth;
	
	/**
	 * 图片0链接
	 */
	@ApiModelProperty(value="图片0链接")
	private String p_image0url;
	
	/**
	 * 图片1链接
	 */
	@ApiModelProperty(value="图片1链接")
	private String p_image1url;
	
	/**
	 * 0状态颜色
	 */
	@ApiModelProperty(value="0状态颜色")
	private String p_color;
	
	/**
	 * 状态颜色
	 */
	@ApiModelProperty(value="0状态颜色")
	private String p_color0;
	
	/**
	 * 状态颜色
	 */
	@ApiModelProperty(value="1状态颜色")
	private String p_color1;
	/**
	 * 虚拟设备url
	 */
	private String p_imageurl;
	
	/**
	 *设备编号
	 */
	private String p_equipmentcd;
	/**
	 * 报警最小值
	 */
	private Double p_minvalue;
	/**
	 * 报警最大值
	 */
	private Double p_maxvalue;
	/**
	 * 标签
	 */
	private String p_tags;
    
	/**
	 * Jackson derives the JSON key from this accessor name by lower-casing its leading capital,
	 * which gives p_recordid and matches the field name. Renaming any accessor therefore renames
	 * its JSON key.
	 */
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
	/**
	 * Returns the stored diagram type code as given. Nothing restricts it to the nine codes listed
	 * on the field, and null means unset.
	 */
	public Integer getP_sharptype() {
		return p_sharptype;
	}
	public void setP_sharptype(Integer p_sharptype) {
		this.p_sharptype = p_sharptype;
	}
	/**
	 * This model names the grouping value p_partid, while the room part model stores its group as
	 * p_part. The same value therefore travels under different JSON keys in the two types.
	 */
	public Integer getP_partid() {
		return p_partid;
	}
	public void setP_partid(Integer p_partid) {
		this.p_partid = p_partid;
	}
	public String getP_gplotcd() {
		return p_gplotcd;
	}
	public void setP_gplotcd(String p_gplotcd) {
		this.p_gplotcd = p_gplotcd;
	}
	public String getP_gplotdescription() {
		return p_gplotdescription;
	}
	public void setP_gplotdescription(String p_gplotdescription) {
		this.p_gplotdescription = p_gplotdescription;
	}
	public String getP_gplottype() {
		return p_gplottype;
	}
	public void setP_gplottype(String p_gplottype) {
		this.p_gplottype = p_gplottype;
	}
	
	public String getP_datatype() {
		return p_datatype;
	}
	public void setP_datatype(String p_datatype) {
		this.p_datatype = p_datatype;
	}
	public String getP_pointcd() {
		return p_pointcd;
	}
	public void setP_pointcd(String p_pointcd) {
		this.p_pointcd = p_pointcd;
	}
	public String getP_textsize() {
		return p_textsize;
	}
	public void setP_textsize(String p_textsize) {
		this.p_textsize = p_textsize;
	}
	/**
	 * Coordinates are boxed Integers, so a missing one reads as null, and callers that unbox to
	 * int must handle that case.
	 */
	public Integer getP_locationx() {
		return p_locationx;
	}
	public void setP_locationx(Integer p_locationx) {
		this.p_locationx = p_locationx;
	}
	public Integer getP_locationy() {
		return p_locationy;
	}
	public void setP_locationy(Integer p_locationy) {
		this.p_locationy = p_locationy;
	}
	public Integer getP_forelevel() {
		return p_forelevel;
	}
	public void setP_forelevel(Integer p_forelevel) {
		this.p_forelevel = p_forelevel;
	}
	/**
	 * Returned as stored with no range enforced, so a negative or null precision reaches whatever
	 * formats the value.
	 */
	public Integer getP_precision() {
		return p_precision;
	}
	public void setP_precision(Integer p_precision) {
		this.p_precision = p_precision;
	}
	public String getP_formcd() {
		return p_formcd;
	}
	public void setP_formcd(String p_formcd) {
		this.p_formcd = p_formcd;
	}
	public String getP_remarks() {
		return p_remarks;
	}
	public void setP_remarks(String p_remarks) {
		this.p_remarks = p_remarks;
	}
	/**
	 * Returns the stored Date reference rather than a copy, so changing the returned object also
	 * changes this model's timestamp. The setter likewise keeps the caller's reference.
	 */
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
	public String getP_clength() {
		return p_clength;
	}
	public void setP_clength(String p_clength) {
		this.p_clength = p_clength;
	}
	public String getP_cwidth() {
		return p_cwidth;
	}
	public void setP_cwidth(String p_cwidth) {
		this.p_cwidth = p_cwidth;
	}
	public String getP_image0url() {
		return p_image0url;
	}
	public void setP_image0url(String p_image0url) {
		this.p_image0url = p_image0url;
	}
	public String getP_image1url() {
		return p_image1url;
	}
	public void setP_image1url(String p_image1url) {
		this.p_image1url = p_image1url;
	}
	/**
	 * The three colour fields are independent strings, and setting one never updates the others.
	 */
	public String getP_color() {
		return p_color;
	}
	public void setP_color(String p_color) {
		this.p_color = p_color;
	}
	public String getP_color0() {
		return p_color0;
	}
	public void setP_color0(String p_color0) {
		this.p_color0 = p_color0;
	}
	public String getP_color1() {
		return p_color1;
	}
	public void setP_color1(String p_color1) {
		this.p_color1 = p_color1;
	}
	public String getP_imageurl() {
		return p_imageurl;
	}
	public void setP_imageurl(String p_imageurl) {
		this.p_imageurl = p_imageurl;
	}
	public String getP_equipmentcd() {
		return p_equipmentcd;
	}
	public void setP_equipmentcd(String p_equipmentcd) {
		this.p_equipmentcd = p_equipmentcd;
	}

	/**
	 * The alarm limits are set separately and never compared, so nothing ensures the minimum is
	 * below the maximum, and either may be null.
	 */
	public Double getP_minvalue() {
		return p_minvalue;
	}

	public void setP_minvalue(Double p_minvalue) {
		this.p_minvalue = p_minvalue;
	}

	public Double getP_maxvalue() {
		return p_maxvalue;
	}

	public void setP_maxvalue(Double p_maxvalue) {
		this.p_maxvalue = p_maxvalue;
	}
	/**
	 * Tags are held as a single string, and no splitting or format is applied here.
	 */
	public String getP_tags() {
		return p_tags;
	}
	public void setP_tags(String p_tags) {
		this.p_tags = p_tags;
	}
    
    
}
