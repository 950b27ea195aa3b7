/*
 * Each time interval is paired with its java.util.Calendar field constant, which getValue returns
 * for use with Calendar calls such as get or add.
 */
package top.tortatia.iotdata.comm.enums;

import java.util.Calendar;

/**
 * 时间间隔
 */

public enum TimeUnitEnum {
    //年
    DATE_YEAR(Calendar.YEAR),
    //月
    DATE_MONTH(Calendar.MONTH),
    //天
    DATE_DAY(Calendar.DATE),
    //小时
    DATE_HOUR(Calendar.HOUR),
    //分钟
    DATE_MINUTE(Calendar.MINUTE),
    //秒
    DATE_SECOND(Calendar.SECOND);

    /**
     * A Calendar field index, not an amount of time.
     */
    private int value;

    private TimeUnitEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
