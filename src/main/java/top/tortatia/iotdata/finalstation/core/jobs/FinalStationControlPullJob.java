/*
 * Pulls pending control commands from a web API on each scheduled run and applies them to local
 * devices. doWork builds a static map on first use, keyed by room code, that holds each room's
 * last applied record ID. The map is loaded from a JSON file in the data directory, and any
 * configured room missing from it is added with ID 0. The whole map is posted to the server, and
 * each returned entry is handled by type. Type 1 is written out through the data-collect protocol
 * and type 2 goes to the room's reverse-control handler. The room's record ID is then saved back
 * to the file, and every entry is reported to a flag endpoint. Because the map is static, all
 * instances share it.
 */
package top.tortatia.iotdata.finalstation.core.jobs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.quartz.JobExecutionContext;

import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigFinalcontrollogModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigPointModel;
import top.tortatia.iotdata.finalstation.core.configuration.GlobleCfg;
import top.tortatia.iotdata.finalstation.core.configuration.InquiryTasksCfg;
import top.tortatia.iotdata.finalstation.core.handle.DeviceReverseControlHandle;
import top.tortatia.iotdata.finalstation.core.jobs.baseJob.SingleChannelBaseJob;
import top.tortatia.iotdata.finalstation.core.jobs.baseJob.SingletonBaseJob;
import top.tortatia.iotdata.finalstation.core.model.ConfigUpdateLogModel;
import top.tortatia.iotdata.finalstation.core.model.FinalControlDataModel;
import top.tortatia.iotdata.finalstation.core.model.FinalRoomKeyModel;
import top.mortise.utils.comm.FileHelper;
import top.mortise.utils.loghelper.LogHelper;
import top.mortise.utils.netutils.HttpRequestUtil;
import top.mortise.utils.netutils.HttpResponseModel;
import top.mortise.utils.webApiResult.ResultCode;
import top.mortise.utils.webApiResult.ResultObject;

public class FinalStationControlPullJob extends SingleChannelBaseJob {
    private static String name = "FinalStationControlPullJob";
    private static ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Null until the first doWork; that null is the signal to create the map and load it from
     * disk.
     */
    private static ConcurrentHashMap<String, ConfigUpdateLogModel> logModelHashMap = null;

    /**
     * Builds the path of the JSON file that persists the per-room record IDs.
     */
    private static String getLogFileName() {
        String filePath = GlobleCfg.getFinalCfgModel().getDataDir() + "/FinalStationControlPullJob.txt";
        // Collapses doubled slashes, e.g. a data dir of "data/" gives
        // "data//FinalStationControlPullJob.txt", which becomes
        // "data/FinalStationControlPullJob.txt".
        filePath = filePath.replace("//", "/");
        return filePath;
    }

    /**
     * Writes straight into logModelHashMap, so the map must already exist when this is called.
     * Entries read from the file win. Configured rooms with no saved entry start at record ID 0.
     */
    private static void loadFinalCtrlUploadLog() {
        String filePath = getLogFileName();
        String content = FileHelper.readAllStrByLineFile(filePath, "utf-8");
        if (content != null && content.length() > 0) {
            try {
                ConfigUpdateLogModel[] configUpdateLogModels = objectMapper.readValue(content, ConfigUpdateLogModel[].class);
                if (configUpdateLogModels != null) {
                    for (ConfigUpdateLogModel configUpdateLogModel : configUpdateLogModels) {
                        // If the file holds a room code twice, the later entry replaces the
                        // earlier one.
                        logModelHashMap.put(configUpdateLogModel.getP_roomCD(), configUpdateLogModel);
                    }
                }
            } catch (Exception ex) {
                // A bad file is only logged; the fill from configured rooms below still runs, so
                // every room at least starts from ID 0.
                LogHelper.logger().error("读取" + filePath + "失败:" + ex.getMessage());
            }
        }
        Collection<FinalRoomKeyModel> finalRoomKeyModels = GlobleCfg.getAllRoomKeyModels();
        if (finalRoomKeyModels != null) {
            for (FinalRoomKeyModel finalRoomKeyModel : finalRoomKeyModels) {
                // Saved entries for rooms that are no longer configured are kept, and they are
                // still sent to the server on each run.
                if (!logModelHashMap.containsKey(finalRoomKeyModel.getP_roomCD())) {
                    ConfigUpdateLogModel configUpdateLogModel = new ConfigUpdateLogModel(0L);
                    configUpdateLogModel.setP_companyCD(finalRoomKeyModel.getP_companyCD());
                    configUpdateLogModel.setP_projectCD(finalRoomKeyModel.getP_projectCD());
                    configUpdateLogModel.setP_roomCD(finalRoomKeyModel.getP_roomCD());
                    configUpdateLogModel.setP_key(finalRoomKeyModel.getP_key());
                    configUpdateLogModel.setP_updatedLogID(0L);
                    logModelHashMap.put(configUpdateLogModel.getP_roomCD(), configUpdateLogModel);
                }
            }
        }
    }

    /**
     * Expects the room to be in the map; an unknown room code gives a NullPointerException, which
     * every caller in this file catches and logs. The whole file is rewritten on each call.
     */
    private static void updateLogRecordID(String roomcd, Long recordID) {
        logModelHashMap.get(roomcd).setP_updatedLogID(recordID);
        saveLogRecordID();
    }

    /**
     * Serializes the map values as a JSON array, the same shape loadFinalCtrlUploadLog reads back.
     * A write failure is only logged, so the in-memory ID can end up ahead of the file.
     */
    private static void saveLogRecordID() {
        String filePath = getLogFileName();
        try {
            File file = new File(filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileHelper.writeFile(filePath, objectMapper.writeValueAsString(logModelHashMap.values()), "utf-8");
        } catch (Exception ex) {
            LogHelper.logger().error("FinalStationControlPullJob->saveLogRecordID;" + ex.getMessage());
        }
    }

    /**
     * Passes the fixed job name to the base class.
     */
    public FinalStationControlPullJob() {
        super(name);
    }

    @Override
    public void closeJob() {
    }

    @Override
    public void doCollect(JobExecutionContext jobExecutionContext) {

        // Skips the run while the application is shutting down.
        if (!GlobleCfg.applicationStoping)
            doWork();
    }

    public void doWork() {
        try {
            if (logModelHashMap == null) {
                logModelHashMap = new ConcurrentHashMap<String, ConfigUpdateLogModel>();
                loadFinalCtrlUploadLog();
            }
            Map<String, String> params = new HashMap<String, String>();
            Map<String, String> header = new HashMap<String, String>();
            // Sends every room's entry, including its last applied record ID, as a single JSON
            // form field.
            params.put("controlPullLogModelsJson", objectMapper.writeValueAsString(logModelHashMap.values()));
            HttpResponseModel responseModel = HttpRequestUtil.doPost(GlobleCfg.getFinalCfgModel().getConfigFinalconfiglogApiUrl() + "selectFinalCtrlByParam", params, header);
            // Only an HTTP 200 response is parsed; any other status is logged at the outer else.
            if (responseModel.getCode() == 200) {
                ResultObject<List<TConfigFinalcontrollogModel>> resultObject = objectMapper.readValue(responseModel.getContent(),
                        new TypeReference<ResultObject<List<TConfigFinalcontrollogModel>>>() {
                        });
                if (resultObject != null) {
                    if (resultObject.getCode().equals(ResultCode.OperateOk)) {
                        if (resultObject.getResult() != null && resultObject.getResult().size() > 0) {
                            for (TConfigFinalcontrollogModel model : resultObject.getResult()) {
                                // For type 1, parsing, writing and the ID update share one try
                                // block. The ID advances only if the write succeeds.
                                if (model.getP_datatype() == 1) {
                                    try {
                                        TConfigPointModel pointModel = objectMapper.readValue(model.getP_objdata(), TConfigPointModel.class);
                                        InquiryTasksCfg.getDataCollectTaskProtocol().doOutWrite(pointModel);
                                        updateLogRecordID(model.getP_roomcd(), model.getP_recordid());
                                    } catch (Exception ex) {
                                        LogHelper.logger().error("更新configpoint AO、DO配置操作异常，" + ex.getMessage());
                                    }
                                } else if (model.getP_datatype() == 2) {
                                    // For type 2, the ID update sits in its own try block, so the
                                    // record is marked applied even when reverse control throws.
                                    try {
                                        FinalControlDataModel finalControlDataModel = objectMapper.readValue(model.getP_objdata(), FinalControlDataModel.class);
                                        DeviceReverseControlHandle.getInstance(model.getP_roomcd()).reverseControl(finalControlDataModel);
                                    } catch (Exception ex) {
                                        LogHelper.logger().error("自定义控制实现类操作异常，" + ex.getMessage());
                                    }
                                    try {
                                        updateLogRecordID(model.getP_roomcd(), model.getP_recordid());
                                    } catch (Exception ex) {
                                        LogHelper.logger().error("更新控制日志操作异常，" + ex.getMessage());
                                    }
                                }
                                // Runs for every returned entry, whatever its type and whether
                                // applying it worked. Any failure here, including a room with no
                                // configured key, is swallowed.
                                try {
                                    Map<String, String> updateParams = new HashMap<String, String>();
                                    Map<String, String> updateHeader = new HashMap<String, String>();
                                    updateParams.put("companycd", model.getP_companycd());
                                    updateParams.put("projectcd", model.getP_projectcd());
                                    updateParams.put("roomcd", model.getP_roomcd());
                                    updateParams.put("key", GlobleCfg.getFinalRoomKey(model.getP_roomcd()).getP_key());
                                    updateParams.put("id", model.getP_recordid().toString());
                                    HttpRequestUtil.doPost(GlobleCfg.getFinalCfgModel().getConfigFinalconfiglogApiUrl() + "updateFlagFinalControl", updateParams, updateHeader);
                                } catch (Exception ex) {

                                }
                            }
                        }
                    } else {
                        LogHelper.logger("WebApiRequest").error("更新配置，服务器返回:" + resultObject.getCode() + "。");
                    }
                } else {
                    LogHelper.logger("WebApiRequest").error("更新配置，服务器返回结果序列化异常");
                }
            } else {
                LogHelper.logger("WebApiRequest").error("更新配置，服务器接口请求失败");
            }
        } catch (Exception ex) {
            LogHelper.logger("WebApiRequest").error("更新配置，执行终端更新配置操作异常，" + ex.getMessage());
        }
    }

    public static String getName() {
        return name;
    }

    /**
     * Returns this instance instead of a new one.
     */
    @Override
    public SingletonBaseJob creatObject() {
        return this;
    }
}
