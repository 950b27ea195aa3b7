/*
 * Carries one log ID on top of the company, project, room and key fields it inherits, and can be
 * built from JSON that has extra unknown properties.
 */
package top.tortatia.iotdata.finalstation.core.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 配置更新日志Model
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigUpdateLogModel extends FinalRoomKeyModel {
    /**
     * 更新 成功后更新的日志ID
     */
    private Long p_updatedLogID;

    /**
     * 带初始值的构造参数
     * @param p_updatedLogID 更新 成功后更新的日志ID
     */
    public ConfigUpdateLogModel(Long p_updatedLogID) {
        // Stores the argument as given, so a null ID stays null.
        this.p_updatedLogID = p_updatedLogID;
    }

    /**
     * 默认构造函数
     */
    public ConfigUpdateLogModel() {
        // The ID starts at 0 rather than null.
        this.p_updatedLogID=0L;
    }

    public Long getP_updatedLogID() {
        return p_updatedLogID;
    }

    public void setP_updatedLogID(Long p_updatedLogID) {
        this.p_updatedLogID = p_updatedLogID;
    }
}
