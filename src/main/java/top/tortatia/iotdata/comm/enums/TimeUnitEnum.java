package top.tortatia.iotdata.comm.enums;

/**
 * 时间间隔
 */

public enum TimeUnitEnum {
    //年
    DATE_YEAR(1),
    //月
    DATE_MONTH(2),
    //天
    DATE_DAY(5),
    //小时
    DATE_HOUR(10),
    //分钟
    DATE_MINUTE(12),
    //秒
    DATE_SECOND(13);

    /**
     * Values skip numbers, so ordinal() cannot stand in for getValue().
     */
    private int value;

    private TimeUnitEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
