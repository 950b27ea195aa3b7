/*
 * Terminal configuration read from JSON; unknown keys are skipped by the annotation. It holds the
 * server address and ports, a base API address, the data directory, schedule strings for several
 * jobs, upload switches, the room key list and a free map for extra settings. Three getters build
 * endpoint addresses by appending a fixed path segment to the base address. Fields with
 * initializers keep those defaults when the JSON omits the key.
 */
package top.tortatia.iotdata.finalstation.core.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.tortatia.iotdata.finalstation.core.model.FinalRoomKeyModel;

/**
 * 终端配置对应的实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FinalCfgModel {
    /**
     * No initializer: the ports and logDayCount are 0, and the strings are null, until set.
     */
    private String serverIP;
    private int tcpPort;
    private int udpPort;
    /**
     * Used only as a prefix. Each endpoint getter appends its segment directly, so this value must
     * end with its own separator; for example "base/" gives "base/FinalUploadDataApi/". If it is
     * null, Java string joining yields "null" followed by the segment.
     */
    private String apiUrl;
    private String dataDir;
    /**
     * Schedule strings are stored as given and are not parsed or checked here.
     */
    private String configUpdateJobCorn;
    /**
     * 控制信息拉取任务时间设定
     */
    private String controlPullJobCorn;
    /**
     * 是否上传点位实时数据，默认是。
     */
    private boolean uploadPointRealTimeValue = true;
    /**
     * 是否上传设备、设备层级实时数据，默认否。
     */
    private boolean uploadDeviceAndEquipmentRealTimeValue = false;
    private String dataVirtuaNodeJobCorn;
    private String dataCalculationJobCorn;
    private int logDayCount;
    /**
     * false by default.
     */
    private boolean jobTimeFeed = false;
    /**
     * true by default, so uploading stays on unless the JSON sets it to false.
     */
    private boolean uploadDataToServer = true;
    /**
     * false by default.
     */
    private boolean compressDataUpload = false;
    /**
     * null when the JSON has no list, unlike extFeilds, which starts empty.
     */
    private List<FinalRoomKeyModel> roomKeyModelList;
    /**
     * Keys the class does not know are dropped by ignoreUnknown, not collected here; this map is
     * filled only from a JSON key with this exact name or through the setter.
     */
    private Map<String, Object> extFeilds = new HashMap<>();

    /**
     * Jackson also writes this derived getter as a property when serializing; on reading it back,
     * ignoreUnknown skips it because there is no setter.
     */
    public String getConfigFinalconfiglogApiUrl() {
        return apiUrl + "ConfigFinalconfiglogApi/";
    }

    public String getFinalUploadDataApiUrl() {
        return apiUrl + "FinalUploadDataApi/";
    }

    public String getFinalUploadByCompressDataApiUrl() {
        return apiUrl + "FinalUploadByCompressDataApi/";
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getDataDir() {
        return dataDir;
    }

    public void setDataDir(String dataDir) {
        this.dataDir = dataDir;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public void setTcpPort(int tcpPort) {
        this.tcpPort = tcpPort;
    }

    public int getUdpPort() {
        return udpPort;
    }

    public void setUdpPort(int udpPort) {
        this.udpPort = udpPort;
    }

    public List<FinalRoomKeyModel> getRoomKeyModelList() {
        return roomKeyModelList;
    }

    public void setRoomKeyModelList(List<FinalRoomKeyModel> roomKeyModelList) {
        this.roomKeyModelList = roomKeyModelList;
    }

    public String getConfigUpdateJobCorn() {
        return configUpdateJobCorn;
    }

    public void setConfigUpdateJobCorn(String configUpdateJobCorn) {
        this.configUpdateJobCorn = configUpdateJobCorn;
    }

    public String getDataCalculationJobCorn() {
        return dataCalculationJobCorn;
    }

    public void setDataCalculationJobCorn(String dataCalculationJobCorn) {
        this.dataCalculationJobCorn = dataCalculationJobCorn;
    }

    public int getLogDayCount() {
        return logDayCount;
    }

    public void setLogDayCount(int logDayCount) {
        this.logDayCount = logDayCount;
    }

    public boolean isUploadDataToServer() {
        return uploadDataToServer;
    }

    public void setUploadDataToServer(boolean uploadDataToServer) {
        this.uploadDataToServer = uploadDataToServer;
    }

    public boolean isJobTimeFeed() {
        return jobTimeFeed;
    }

    public void setJobTimeFeed(boolean jobTimeFeed) {
        this.jobTimeFeed = jobTimeFeed;
    }

    public String getDataVirtuaNodeJobCorn() {
        return dataVirtuaNodeJobCorn;
    }

    public void setDataVirtuaNodeJobCorn(String dataVirtuaNodeJobCorn) {
        this.dataVirtuaNodeJobCorn = dataVirtuaNodeJobCorn;
    }

    public String getControlPullJobCorn() {
        return controlPullJobCorn;
    }

    public void setControlPullJobCorn(String controlPullJobCorn) {
        this.controlPullJobCorn = controlPullJobCorn;
    }

    public Map<String, Object> getExtFeilds() {
        return extFeilds;
    }

    public void setExtFeilds(Map<String, Object> extFeilds) {
        this.extFeilds = extFeilds;
    }

    public boolean isCompressDataUpload() {
        return compressDataUpload;
    }

    public void setCompressDataUpload(boolean compressDataUpload) {
        this.compressDataUpload = compressDataUpload;
    }

    /**
     * Returns the base address without any segment.
     */
    public String getApiUrl() {
        return apiUrl;
    }

    public boolean isUploadPointRealTimeValue() {
        return uploadPointRealTimeValue;
    }

    public void setUploadPointRealTimeValue(boolean uploadPointRealTimeValue) {
        this.uploadPointRealTimeValue = uploadPointRealTimeValue;
    }

    public boolean isUploadDeviceAndEquipmentRealTimeValue() {
        return uploadDeviceAndEquipmentRealTimeValue;
    }

    public void setUploadDeviceAndEquipmentRealTimeValue(boolean uploadDeviceAndEquipmentRealTimeValue) {
        this.uploadDeviceAndEquipmentRealTimeValue = uploadDeviceAndEquipmentRealTimeValue;
    }
}
