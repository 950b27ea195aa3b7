/*
 * Holds four string key fields with plain getters and setters for subclasses to inherit; Jackson
 * skips unknown JSON properties rather than failing on them.
 */
package top.tortatia.iotdata.finalstation.core.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 各种 带有 会社、工程、房间 主键的 model 的 父类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FinalRoomKeyModel {
    /**
     * 会社CD
     */
    private String p_companyCD;
    /**
     * 工程CD
     */
    private String p_projectCD;
    /**
     * 房间CD
     */
    private String p_roomCD;
    /**
     * 键  KEY
     */
    private String p_key;


    /**
     * No constructor sets any key, so each getter returns null until its setter or JSON binding
     * fills it.
     */
    public String getP_companyCD() {
        return p_companyCD;
    }

    public void setP_companyCD(String p_companyCD) {
        this.p_companyCD = p_companyCD;
    }

    public String getP_projectCD() {
        return p_projectCD;
    }

    public void setP_projectCD(String p_projectCD) {
        this.p_projectCD = p_projectCD;
    }

    public String getP_roomCD() {
        return p_roomCD;
    }

    public void setP_roomCD(String p_roomCD) {
        this.p_roomCD = p_roomCD;
    }

    public String getP_key() {
        return p_key;
    }

    /**
     * Like the other setters, this stores any value, including null or empty, without checks.
     */
    public void setP_key(String p_key) {
        this.p_key = p_key;
    }
}
