/*
 * Holds one device entry with an int id, an int start position and a point-code string, matching
 * the keys of the p_devices example in FinalInquiryTaskDataGramModel; unset ints read as 0.
 */
package top.tortatia.iotdata.comm.equipment.model.roomdata;

public class DataGramDeviceModel {
    private int p_id;
    private int p_start;
    private String p_pointcds;

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public int getP_start() {
        return p_start;
    }

    public void setP_start(int p_start) {
        this.p_start = p_start;
    }

    public String getP_pointcds() {
        return p_pointcds;
    }

    public void setP_pointcds(String p_pointcds) {
        this.p_pointcds = p_pointcds;
    }
}
