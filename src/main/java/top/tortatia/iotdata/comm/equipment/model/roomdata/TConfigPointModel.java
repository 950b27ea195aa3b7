/*
 * Holds the full configuration of one sampling point as a mutable bean. On top of what
 * TConfigPointRealTimeModel supplies, it carries settings for locating a value in a device
 * response, scaling it, judging alarm levels, describing digital states, computing virtual points
 * and writing values back. No method here computes anything: every getter returns its field
 * unchanged and every setter overwrites it without checks. Any rule linking fields, such as which
 * alarm bounds apply for a given flag, must therefore be kept by the code that reads the object.
 * Jackson and Spring bind it through the getter and setter pairs, and Swagger documents it from
 * the property annotations.
 */
package top.tortatia.iotdata.comm.equipment.model.roomdata;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Jackson skips JSON properties it does not recognise instead of failing, so payloads with extra
 * keys still bind. Properties inherited from TConfigPointRealTimeModel are bound on the same
 * object.
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
public class TConfigPointModel extends TConfigPointRealTimeModel {

    /**
     * 编制时间
     */
    @ApiModelProperty("编制时间")
    private Date p_updatetimes;

    /**
     * 编制人员
     */
    @ApiModelProperty("编制人员")
    private String p_usercd;

    /**
     * 响应数据偏移量（偏移位置 可以按照 单个字节 偏移6/ 1/-1/-9/-99，起始位置+偏移量是最终的数据起始位置）
     */
    @ApiModelProperty("响应数据偏移量（偏移位置 可以按照 单个字节 偏移6/ 1/-1/-9/-99，起始位置+偏移量是最终的数据起始位置）")
    private Integer p_dataoffset;

    /**
     * 响应数据起始位置（起始的byte位置）
     */
    @ApiModelProperty("响应数据起始位置（起始的byte位置）")
    private Integer p_datanumber;

    /**
     * 响应数据长度
     */
    @ApiModelProperty("响应数据长度")
    private Integer p_datalength;

    /**
     * 寄存器中存储数据的数据类型，（响应数据起始位置+响应数据偏移量）+响应数据长度=>根据数据类型反射出最终数据
     */
    @ApiModelProperty("寄存器中存储数据的数据类型，（响应数据起始位置+响应数据偏移量）+响应数据长度=>根据数据类型反射出最终数据")
    private String p_datatype;

    /**
     * 数字量精度,在响应数据Byte中的哪个bit
     */
    @ApiModelProperty("数字量精度,在响应数据Byte中的哪个bit")
    private Integer p_dibitnumber;

    /**
     * 接收时间
     */
    @ApiModelProperty("接收时间")
    private Date p_receivedtimes;

    /**
     * 采集类型:1 采样点  2 模拟点(需要根据规则运算出结果的非真实采样点)
     */
    @ApiModelProperty("采集类型:1 采样点  2 模拟点(需要根据规则运算出结果的非真实采样点)")
    private Integer p_evltype;

    /**
     * 为1时开始计算差值，比如E做差值是DE。过时属性
     */
    @Deprecated
    @ApiModelProperty("为1时开始计算差值，比如E做差值是DE。过时属性")
    private Integer p_differencecount;

    /**
     * 对应数据接口，t_config_inquirytask的任务
     */
    @ApiModelProperty("对应数据接口，t_config_inquirytask的任务")
    private String p_interfacetype;

    /**
     * 系数，AIValues = 采样值 * Rate + OffsetValues
     */
    @ApiModelProperty("系数，AIValues = 采样值 * Rate + OffsetValues")
    private Double p_rate;

    /**
     * 修正值
     */
    @ApiModelProperty("修正值")
    private Double p_offsetvalues;

    /**
     * DI异常等级
     */
    @ApiModelProperty("DI异常等级")
    private Integer p_dIAlarmLevel;

    /**
     * 采样点级别
     */
    @ApiModelProperty("采样点级别")
    private Integer p_pointlevel;

    /**
     * 变化率，变化率超标的临界值，绝对值
     */
    @ApiModelProperty("变化率，变化率超标的临界值，绝对值")
    private double p_varianceratio;

    /**
     * 记录变化率标识   1记录变化率  0不记录
     */
    @ApiModelProperty("记录变化率标识 1记录变化率  0不记录")
    private Integer p_varianceflag;

    /**
     * 上次采样模拟量
     */
    @ApiModelProperty("上次采样模拟量")
    private Double p_lastvalues;

    /**
     * 异常持续次数，超过此值代表达到报警条件
     */
    @ApiModelProperty("异常持续次数，超过此值代表达到报警条件")
    private Short p_alarmcount;

    /**
     * 报警生效级别 1:触发 1、2、3、4、5级报警，2:触发 2、3、4、5级报警3:触发3、4、5级报警，4:触发4、5级报警，5:触发5级报警，0:不报警但接收超时报警，-1:不报警也不接收超时报警
     */
    @ApiModelProperty("报警生效级别 1:触发 1、2、3、4、5级报警，2:触发 2、3、4、5级报警3:触发3、4、5级报警，4:触发4、5级报警，5:触发5级报警，0:不报警但接收超时报警，-1:不报警也不接收超时报警 ")
    private Integer p_alarmflag;

    /**
     * 1级报警范围的最小值（正常范围的上限）,f_AlarmFlag>=1时此值生效
     */
    @ApiModelProperty("1级报警范围的最小值（正常范围的上限）,f_AlarmFlag>=1时此值生效")
    private Double p_alarm1minvalue;
    /**
     * 1级报警范围的最大值（正常范围的下限）,f_AlarmFlag>=1时此值生效
     */
    @ApiModelProperty("1级报警范围的最大值（正常范围的下限）,f_AlarmFlag>=1时此值生效")
    private Double p_alarm1maxvalue;
    /**
     * 2级报警范围的最小值,f_AlarmFlag>=2时此值生效
     */
    @ApiModelProperty("2级报警范围的最小值,f_AlarmFlag>=2时此值生效")
    private Double p_alarm2minvalue;
    /**
     * 2级报警范围的最大值,f_AlarmFlag>=2时此值生效
     */
    @ApiModelProperty("2级报警范围的最大值,f_AlarmFlag>=2时此值生效")
    private Double p_alarm2maxvalue;

    /**
     * 3级报警范围的最小值,f_AlarmFlag>=3时此值生效
     */
    @ApiModelProperty("3级报警范围的最小值,f_AlarmFlag>=3时此值生效")
    private Double p_alarm3minvalue;
    /**
     * 3级报警范围的最大值,f_AlarmFlag>=3时此值生效
     */
    @ApiModelProperty("3级报警范围的最大值,f_AlarmFlag>=3时此值生效")
    private Double p_alarm3maxvalue;

    /**
     * 4级报警范围的最小值,f_AlarmFlag>=4时此值生效
     */
    @ApiModelProperty("4级报警范围的最小值,f_AlarmFlag>=4时此值生效")
    private Double p_alarm4minvalue;
    /**
     * 4级报警范围的最大值,f_AlarmFlag>=4时此值生效
     */
    @ApiModelProperty("4级报警范围的最大值,f_AlarmFlag>=4时此值生效")
    private Double p_alarm4maxvalue;

    /**
     * 5级报警范围的最小值,f_AlarmFlag>=5时此值生效
     */
    @ApiModelProperty("5级报警范围的最小值,f_AlarmFlag>=5时此值生效")
    private Double p_alarm5minvalue;
    /**
     * 5级报警范围的最大值,f_AlarmFlag>=5时此值生效
     */
    @ApiModelProperty("5级报警范围的最大值,f_AlarmFlag>=5时此值生效")
    private Double p_alarm5maxvalue;


    /**
     * 1级报警触发操作
     */
    @ApiModelProperty("1级报警触发操作")
    private Integer p_alarm1excute;
    /**
     * 2级报警触发操作
     */
    @ApiModelProperty("2级报警触发操作")
    private Integer p_alarm2excute;

    /**
     * 3级报警触发操作
     */
    @ApiModelProperty("3级报警触发操作")
    private Integer p_alarm3excute;
    /**
     * 4级报警触发操作
     */
    @ApiModelProperty("4级报警触发操作")
    private Integer p_alarm4excute;

    /**
     * 5级报警触发操作
     */
    @ApiModelProperty("5级报警触发操作")
    private Integer p_alarm5excute;

    /**
     * 数字量告警值，等于此值即为告警,f_AlarmFlag>=1时此值生效
     */
    @ApiModelProperty("数字量告警值，等于此值即为告警,f_AlarmFlag>=1时此值生效")
    private Integer p_dialarm;
    /**
     * 数字量状态描述
     */
    @ApiModelProperty("数字量状态描述")
    private String p_distate0description;


    /**
     * 数字量状态描述
     */
    @ApiModelProperty("数字量状态描述")
    private String p_distate1description;

    /**
     * 计算极值、平均值是否需要去除最大值最小值  ,1去除 0不去除
     */
    @ApiModelProperty("计算极值、平均值是否需要去除最大值最小值  ,1去除 0不去除")
    private Integer p_limitNotop;

    /**
     * 虚拟点对应的计算公式。如:电压三项不平衡，pointcd:V101UA-tnb, 公式为:var a=Math.max(##V101UA##,##V101UB##); var b = Math.max(##V101UC##,##V101UB##); var c = Math.max(a, b);(c-(1+4+5)/3)/c;
     */
    @ApiModelProperty("虚拟点对应的计算公式。如:电压三项不平衡，pointcd:V101UA-tnb, 公式为:var a=Math.max(##V101UA##,##V101UB##); var b = Math.max(##V101UC##,##V101UB##); var c = Math.max(a, b);(c-(1+4+5)/3)/c;")
    private String p_calculationFormula;

    /**
     * 下发值
     */
    @ApiModelProperty("下发值")
    private Double p_writeValue;

    /**
     * 下发值转换成下发指令对应的转换方法类型。如果当前程序不支持这个类型，则会调用f_writeValueConvertFormula中的脚本进行转换。程序内置转换方法是为了提高转换效率。
     */
    @ApiModelProperty("下发值转换成下发指令对应的转换方法类型。如果当前程序不支持这个类型，则会调用f_writeValueConvertFormula中的脚本进行转换。程序内置转换方法是为了提高转换效率。")
    private Integer p_writeValueConvertType;

    /**
     * 下发值转换成下发指令对应的转换脚本。如果当前程序不支持f_writeValueConvertType，则会调用该脚本进行转换。
     */
    @ApiModelProperty("下发值转换成下发指令对应的转换脚本。如果当前程序不支持f_writeValueConvertType，则会调用该脚本进行转换。")
    private String p_writeValueConvertFormula;

    /**
     * Starts with every boxed field null and p_varianceratio at 0.0. Anything reading a freshly
     * created or partly bound instance must allow for unset values.
     */
    public TConfigPointModel() {
    }

    /**
     * The JSON pattern writes this timestamp as wall-clock time in GMT+8 whatever the server zone
     * is, so an instant at 00:00:00 UTC appears as 08:00:00. The pattern has no zone field, so a
     * string read back is taken as GMT+8. DateTimeFormat gives Spring the same pattern when
     * binding request parameters.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public Date getP_updatetimes() {
        // Returns the stored Date object itself, so a caller that mutates it changes this model's
        // value.
        return p_updatetimes;
    }

    public void setP_updatetimes(Date p_updatetimes) {
        // Keeps the caller's Date reference as given. Passing null clears the timestamp.
        this.p_updatetimes = p_updatetimes;
    }

    public String getP_usercd() {
        return p_usercd;
    }

    public void setP_usercd(String p_usercd) {
        this.p_usercd = p_usercd;
    }

    public Integer getP_dataoffset() {
        // Start position, offset and length together locate the raw value: per the field comments
        // it begins at start plus offset. For example, a start of 3 with an offset of -1 reads
        // from byte 2 for p_datalength bytes. Nothing here checks that this range stays inside the
        // response.
        return p_dataoffset;
    }

    public void setP_dataoffset(Integer p_dataoffset) {
        this.p_dataoffset = p_dataoffset;
    }

    public Integer getP_datanumber() {
        return p_datanumber;
    }

    public void setP_datanumber(Integer p_datanumber) {
        this.p_datanumber = p_datanumber;
    }

    public Integer getP_datalength() {
        return p_datalength;
    }

    public void setP_datalength(Integer p_datalength) {
        this.p_datalength = p_datalength;
    }

    public String getP_datatype() {
        // Chooses how the located bytes are interpreted. It is free text and is not checked
        // against any set of known types.
        return p_datatype;
    }

    public void setP_datatype(String p_datatype) {
        this.p_datatype = p_datatype;
    }

    public Integer getP_dibitnumber() {
        // Selects a single bit of the response byte for digital points. Any Integer is accepted,
        // including negatives or numbers above 7.
        return p_dibitnumber;
    }

    public void setP_dibitnumber(Integer p_dibitnumber) {
        this.p_dibitnumber = p_dibitnumber;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    public Date getP_receivedtimes() {
        // Same pattern and GMT+8 rendering as the update time, and the same shared Date reference.
        return p_receivedtimes;
    }

    public void setP_receivedtimes(Date p_receivedtimes) {
        this.p_receivedtimes = p_receivedtimes;
    }

    public Integer getP_evltype() {
        // The documented values are 1 for real sampling points and 2 for simulated points computed
        // by rule. Any other number is stored as given.
        return p_evltype;
    }

    public void setP_evltype(Integer p_evltype) {
        this.p_evltype = p_evltype;
    }

    /**
     * @see #p_differencecount
     */
    @Deprecated
    public Integer getP_differencecount() {
        // The property is still readable and writable, so it keeps appearing in and binding from
        // JSON, but it is marked deprecated together with its field.
        return p_differencecount;
    }


    /**
     * @see #p_differencecount
     */
    @Deprecated
    public void setP_differencecount(Integer p_differencecount) {
        this.p_differencecount = p_differencecount;
    }

    public String getP_interfacetype() {
        return p_interfacetype;
    }

    public void setP_interfacetype(String p_interfacetype) {
        this.p_interfacetype = p_interfacetype;
    }

    public Double getP_rate() {
        // Rate and offset feed the documented formula value = sample * rate + offset. For example,
        // a sample of 250 with rate 0.1 and offset -5 gives 20.0. This class only stores both
        // numbers, and either may be null.
        return p_rate;
    }

    public void setP_rate(Double p_rate) {
        this.p_rate = p_rate;
    }

    public Double getP_offsetvalues() {
        return p_offsetvalues;
    }

    public void setP_offsetvalues(Double p_offsetvalues) {
        this.p_offsetvalues = p_offsetvalues;
    }

    public Integer getP_dIAlarmLevel() {
        return p_dIAlarmLevel;
    }

    public void setP_dIAlarmLevel(Integer p_dIAlarmLevel) {
        this.p_dIAlarmLevel = p_dIAlarmLevel;
    }

    public Integer getP_pointlevel() {
        return p_pointlevel;
    }

    public void setP_pointlevel(Integer p_pointlevel) {
        this.p_pointlevel = p_pointlevel;
    }

    /**
     * 变化率，变化率超标的临界值，绝对值
     *
     * @return 返回变化率值
     */
    public double getP_varianceratio() {
        // This is the only primitive numeric property here, so it can never be null. An unset
        // threshold reads as 0.0 and cannot be told apart from an explicit 0.0.
        return p_varianceratio;
    }

    /**
     * 变化率，变化率超标的临界值，绝对值
     */
    public void setP_varianceratio(double p_varianceratio) {
        this.p_varianceratio = p_varianceratio;
    }

    /**
     * 记录变化率标识
     *
     * @return 是否需要记录标识   1记录变化率  0不记录
     */
    public Integer getP_varianceflag() {
        // The documented values are 1 and 0, but as a boxed Integer it may also be null, which is
        // not the same as 0.
        return p_varianceflag;
    }

    /**
     * 记录变化率标识
     */
    public void setP_varianceflag(Integer p_varianceflag) {
        this.p_varianceflag = p_varianceflag;
    }

    public Double getP_lastvalues() {
        // Holds the previous sampled analog value. Nothing in this class updates it when a new
        // reading arrives, so the code processing readings must set it.
        return p_lastvalues;
    }

    public void setP_lastvalues(Double p_lastvalues) {
        this.p_lastvalues = p_lastvalues;
    }

    public Short getP_alarmcount() {
        // As a Short, the abnormal-repeat threshold cannot exceed 32767 or go below -32768.
        return p_alarmcount;
    }

    public void setP_alarmcount(Short p_alarmcount) {
        this.p_alarmcount = p_alarmcount;
    }

    public Integer getP_alarmflag() {
        // Per the documented scale, a flag of 3 makes only the level 3 to 5 bounds and actions
        // active. A flag of 0 turns off level alarms but keeps timeout alarms, and -1 turns off
        // both. Nothing here enforces that the bounds for active levels are actually set.
        return p_alarmflag;
    }

    public void setP_alarmflag(Integer p_alarmflag) {
        this.p_alarmflag = p_alarmflag;
    }

    public Double getP_alarm1minvalue() {
        // Each alarm level has a min and max pair, and each bound may be null independently. Their
        // ordering across levels is not checked here.
        return p_alarm1minvalue;
    }

    public void setP_alarm1minvalue(Double p_alarm1minvalue) {
        this.p_alarm1minvalue = p_alarm1minvalue;
    }

    public Double getP_alarm1maxvalue() {
        return p_alarm1maxvalue;
    }

    public void setP_alarm1maxvalue(Double p_alarm1maxvalue) {
        this.p_alarm1maxvalue = p_alarm1maxvalue;
    }

    public Double getP_alarm2minvalue() {
        return p_alarm2minvalue;
    }

    public void setP_alarm2minvalue(Double p_alarm2minvalue) {
        this.p_alarm2minvalue = p_alarm2minvalue;
    }

    public Double getP_alarm2maxvalue() {
        return p_alarm2maxvalue;
    }

    public void setP_alarm2maxvalue(Double p_alarm2maxvalue) {
        this.p_alarm2maxvalue = p_alarm2maxvalue;
    }

    public Double getP_alarm3minvalue() {
        return p_alarm3minvalue;
    }

    public void setP_alarm3minvalue(Double p_alarm3minvalue) {
        this.p_alarm3minvalue = p_alarm3minvalue;
    }

    public Double getP_alarm3maxvalue() {
        return p_alarm3maxvalue;
    }

    public void setP_alarm3maxvalue(Double p_alarm3maxvalue) {
        this.p_alarm3maxvalue = p_alarm3maxvalue;
    }

    public Double getP_alarm4minvalue() {
        return p_alarm4minvalue;
    }

    public void setP_alarm4minvalue(Double p_alarm4minvalue) {
        this.p_alarm4minvalue = p_alarm4minvalue;
    }

    public Double getP_alarm4maxvalue() {
        return p_alarm4maxvalue;
    }

    public void setP_alarm4maxvalue(Double p_alarm4maxvalue) {
        this.p_alarm4maxvalue = p_alarm4maxvalue;
    }

    public Double getP_alarm5minvalue() {
        return p_alarm5minvalue;
    }

    public void setP_alarm5minvalue(Double p_alarm5minvalue) {
        this.p_alarm5minvalue = p_alarm5minvalue;
    }

    public Double getP_alarm5maxvalue() {
        return p_alarm5maxvalue;
    }

    public void setP_alarm5maxvalue(Double p_alarm5maxvalue) {
        this.p_alarm5maxvalue = p_alarm5maxvalue;
    }

    public Integer getP_alarm1excute() {
        // The per-level action codes are plain Integers with no check against a fixed set of
        // actions.
        return p_alarm1excute;
    }

    public void setP_alarm1excute(Integer p_alarm1excute) {
        this.p_alarm1excute = p_alarm1excute;
    }

    public Integer getP_alarm2excute() {
        return p_alarm2excute;
    }

    public void setP_alarm2excute(Integer p_alarm2excute) {
        this.p_alarm2excute = p_alarm2excute;
    }

    public Integer getP_alarm3excute() {
        return p_alarm3excute;
    }

    public void setP_alarm3excute(Integer p_alarm3excute) {
        this.p_alarm3excute = p_alarm3excute;
    }

    public Integer getP_alarm4excute() {
        return p_alarm4excute;
    }

    public void setP_alarm4excute(Integer p_alarm4excute) {
        this.p_alarm4excute = p_alarm4excute;
    }

    public Integer getP_alarm5excute() {
        return p_alarm5excute;
    }

    public void setP_alarm5excute(Integer p_alarm5excute) {
        this.p_alarm5excute = p_alarm5excute;
    }

    public Integer getP_dialarm() {
        // Holds the digital value that counts as an alarm. Its field comment ties it to an alarm
        // flag of at least 1.
        return p_dialarm;
    }

    public void setP_dialarm(Integer p_dialarm) {
        this.p_dialarm = p_dialarm;
    }

    public String getP_distate0description() {
        // Free-text label for digital state 0, returned exactly as stored.
        return p_distate0description;
    }

    public void setP_distate0description(String p_distate0description) {
        this.p_distate0description = p_distate0description;
    }

    public String getP_distate1description() {
        // Free-text label for digital state 1, the counterpart of the state 0 label.
        return p_distate1description;
    }

    public void setP_distate1description(String p_distate1description) {
        this.p_distate1description = p_distate1description;
    }

    public Integer getP_limitNotop() {
        // The documented values are 1, which drops the largest and smallest samples before
        // computing extremes and averages, and 0, which keeps them.
        return p_limitNotop;
    }

    public void setP_limitNotop(Integer p_limitNotop) {
        this.p_limitNotop = p_limitNotop;
    }


    public String getP_calculationFormula() {
        // The formula refers to other points by code wrapped in ## pairs, as in the field example.
        // It is stored verbatim, with no parsing or validation here.
        return p_calculationFormula;
    }

    public void setP_calculationFormula(String p_calculationFormula) {
        this.p_calculationFormula = p_calculationFormula;
    }

    public Double getP_writeValue() {
        // The value to send to the device. It is paired with the convert type and convert formula
        // below, which decide how it becomes a command.
        return p_writeValue;
    }

    public void setP_writeValue(Double p_writeValue) {
        this.p_writeValue = p_writeValue;
    }

    public Integer getP_writeValueConvertType() {
        return p_writeValueConvertType;
    }

    public void setP_writeValueConvertType(Integer p_writeValueConvertType) {
        // Selects a built-in conversion. Per the field comment, when the type is not supported the
        // script in p_writeValueConvertFormula is used instead.
        this.p_writeValueConvertType = p_writeValueConvertType;
    }

    public String getP_writeValueConvertFormula() {
        return p_writeValueConvertFormula;
    }

    public void setP_writeValueConvertFormula(String p_writeValueConvertFormula) {
        // The fallback conversion script, stored as text. Nothing here checks that it is present
        // when the convert type is unsupported.
        this.p_writeValueConvertFormula = p_writeValueConvertFormula;
    }
}
