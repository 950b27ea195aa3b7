/*
 * Six period units that FinalPointLastValueModel.getLastValue switches on.
 */
package top.tortatia.iotdata.finalstation.core.models;

public enum TimeTypeEnum {
    minute, hour, day, month, year,quarter_hour;
}
