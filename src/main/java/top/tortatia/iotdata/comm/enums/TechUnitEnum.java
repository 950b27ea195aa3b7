package top.tortatia.iotdata.comm.enums;

/**
 * 电器 物理量 缩写
 */

public enum TechUnitEnum {

    // ============电器性能参数 =============
    T_I0("i0"),//零序电流
    T_U("u"),//线电压
    T_P("p"),//有功功率
    T_Q("q"),//无功功率
    T_S("s"), //视在功率
    T_PF("pf"),//功率因数
    T_T("t"),//温度
    T_D("d"),//湿度
    T_F("f"),
    T_I("i"),
    T_E("e"),
    T_DE("de"),

    // ============设备 物理量 缩写 设备 缩写 物理量 部分
    //总谐波畸变电流 = 抗谐指标波形失真度
    TCU("tcu"),
    TVU("tvu"),
    //A*相总谐波含量
    THDUA("thdua"),
    THDUB("thdub"),
    THDUC("thduc"),

    //A*相总谐波畸变率
    THDIA("thdia"),
    THDIB("thdib"),
    THDIC("thdic"),

    IA("ia"),
    IB("ib"),
    IC("ic"),

    UA("ua"),
    UB("ub"),
    UC("uc"),

    /**
     * P, Q, S, PF, T and E carry the same codes as T_P, T_Q, T_S, T_PF, T_T and T_E, so one code
     * maps back to two constants and a reverse lookup by value is ambiguous.
     */
    P("p"),
    PA("pa"),
    PB("pb"),
    PC("pc"),

    T("t"),
    TA("ta"),
    TB("tb"),
    TC("tc"),
    T0("t0"),

    QA("qa"),
    QB("qb"),
    QC("qc"),
    Q("q"),

    SA("sa"),
    SB("sb"),
    SC("sc"),
    S("s"),

    DI("di"),

    EFA("efa"),

    EFR("efr"),

    ERA("era"),

    ERR("err"),
    PFA("pfa"),
    PFB("pfb"),
    PFC("pfc"),
    PF("pf"),
    E("e");

    private String value;

    TechUnitEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
