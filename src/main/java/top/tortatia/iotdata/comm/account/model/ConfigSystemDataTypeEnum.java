/*
 * Maps each kind of changed data to the number stored as p_datatype in change-log rows; the
 * numbers start at 2, so they differ from ordinal().
 */
package top.tortatia.iotdata.comm.account.model;

/**
 * 数据变更记录中的数据类型
 */

public enum ConfigSystemDataTypeEnum {
    TConfigProjectIntroduction(2),
    TLevelCompany(3),
    TLevelProject(4),
    TLevelRoom(5),
    ;
    private Integer value;

    ConfigSystemDataTypeEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

}
