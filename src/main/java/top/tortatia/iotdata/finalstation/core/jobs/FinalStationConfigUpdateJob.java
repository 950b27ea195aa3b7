/*
 * Pulls configuration change records from a server and applies each one to a local config store,
 * tracking per room the last record ID applied. On the first doWork the shared room map is built:
 * it is read from a JSON log file and then filled in from the global room keys. Each run posts the
 * whole map to the selectByParam endpoint. Each returned record is routed by its datatype to a
 * config store, and its record ID is stored for its room. Afterwards the point and inquiry-task
 * stores and the log file are saved once if any record was handled. Runs are skipped while the
 * application is stopping.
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

import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigCalculationModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigDeviceRunExceptionModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigEquipmentLevelModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigFinalconfiglogModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigPointModel;
import top.tortatia.iotdata.finalstation.core.configuration.CalculationCfg;
import top.tortatia.iotdata.finalstation.core.configuration.DeviceCfg;
import top.tortatia.iotdata.finalstation.core.configuration.DeviceRunLimitValueCfg;
import top.tortatia.iotdata.finalstation.core.configuration.EquipmentLevelCfg;
import top.tortatia.iotdata.finalstation.core.configuration.EquipmentRunLimitValueCfg;
import top.tortatia.iotdata.finalstation.core.configuration.GlobleCfg;
import top.tortatia.iotdata.finalstation.core.configuration.InquiryTasksCfg;
import top.tortatia.iotdata.finalstation.core.configuration.PointsCfg;
import top.tortatia.iotdata.finalstation.core.handle.FinalStationConfigUpdateHandle;
import top.tortatia.iotdata.finalstation.core.jobs.baseJob.SingleChannelBaseJob;
import top.tortatia.iotdata.finalstation.core.jobs.baseJob.SingletonBaseJob;
import top.tortatia.iotdata.finalstation.core.model.ConfigUpdateLogModel;
import top.tortatia.iotdata.finalstation.core.model.FinalRoomKeyModel;
import top.tortatia.iotdata.finalstation.core.models.FinalConfigDeviceModel;
import top.tortatia.iotdata.finalstation.core.models.TFinalInquiryTaskModel;
import top.mortise.utils.comm.FileHelper;
import top.mortise.utils.loghelper.LogHelper;
import top.mortise.utils.netutils.HttpRequestUtil;
import top.mortise.utils.netutils.HttpResponseModel;
import top.mortise.utils.webApiResult.ResultCode;
import top.mortise.utils.webApiResult.ResultObject;

public class FinalStationConfigUpdateJob extends SingleChannelBaseJob {


    /**
     * Job name passed to the base class and returned by getName.
     */
    private static String name="FinalStationConfigUpdateJob";

    /**
     * One mapper serves every JSON read and write here, for the log file, the request payload and
     * each record's object data.
     */
    private static ObjectMapper objectMapper=new ObjectMapper();

    /**
     * Maps room code to its update-log entry and stays null until the first doWork. Its values are
     * both the request payload and the content written to the log file, so the two always share
     * one format.
     */
    private static ConcurrentHashMap<String,ConfigUpdateLogModel> logModelHashMap=null;
    /**
     * Collapses doubled slashes so a data dir ending in "/" still works: "/data/" gives
     * "/data//finalconfiglog.txt", which becomes "/data/finalconfiglog.txt".
     */
    private static String getLogFileName(){
        String filePath=GlobleCfg.getFinalCfgModel().getDataDir()+"/finalconfiglog.txt";
        filePath=filePath.replace("//","/");
        return filePath;
    }
    /**
     * File entries come first, so a room already in the file keeps its stored ID. A room found
     * only in the room keys starts at record ID 0. Parse errors are logged, leaving only the
     * entries put before the failure.
     */
    private static void loadFinalCfgUploadLog(){
        String filePath=getLogFileName();
        String content=FileHelper.readAllStrByLineFile(filePath,"utf-8");
        // Null or empty content skips parsing, so on a first run every entry comes from the room
        // keys.
        if(content!=null&&content.length()>0){
            try{
                ConfigUpdateLogModel[] configUpdateLogModels=objectMapper.readValue(content,ConfigUpdateLogModel[].class);
                if(configUpdateLogModels!=null){
                    for (ConfigUpdateLogModel configUpdateLogModel:configUpdateLogModels){
                        // If the file lists one room code twice, put overwrites, so the later
                        // array element wins.
                        logModelHashMap.put(configUpdateLogModel.getP_roomCD(),configUpdateLogModel);
                    }
                }
            }catch (Exception ex){
                LogHelper.logger().error("读取"+filePath+"失败:"+ex.getMessage());
            }
        }
        Collection<FinalRoomKeyModel> finalRoomKeyModels=GlobleCfg.getAllRoomKeyModels();
        if(finalRoomKeyModels!=null){
            for (FinalRoomKeyModel finalRoomKeyModel:finalRoomKeyModels){
                if(!logModelHashMap.containsKey(finalRoomKeyModel.getP_roomCD())){
                    ConfigUpdateLogModel configUpdateLogModel=new ConfigUpdateLogModel(0L);
                    configUpdateLogModel.setP_companyCD(finalRoomKeyModel.getP_companyCD());
                    configUpdateLogModel.setP_projectCD(finalRoomKeyModel.getP_projectCD());
                    configUpdateLogModel.setP_roomCD(finalRoomKeyModel.getP_roomCD());
                    configUpdateLogModel.setP_key(finalRoomKeyModel.getP_key());
                    // A room not yet in the file is sent with updated-log ID 0.
                    configUpdateLogModel.setP_updatedLogID(0L);
                    logModelHashMap.put(configUpdateLogModel.getP_roomCD(),configUpdateLogModel);
                }
            }
        }
    }



    /**
     * Changes only the in-memory entry; nothing reaches disk until saveLogRecordID. A room code
     * not in the map makes get return null and this call throw. In doWork that exception reaches
     * the outer catch and skips the remaining records and all the saves.
     */
    private static void updateLogRecordID(String roomcd,Long recordID){
        logModelHashMap.get(roomcd).setP_updatedLogID(recordID);
    }
    /**
     * Writes every map value as one JSON array, the same shape loadFinalCfgUploadLog parses back.
     * It creates the parent directory first. A write failure is only logged, so the in-memory IDs
     * can run ahead of the file until a later save succeeds.
     */
    private static void saveLogRecordID(){
        String filePath=getLogFileName();
        try {
            File file=new File(filePath);
            if(!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }
            FileHelper.writeFile(filePath,objectMapper.writeValueAsString(logModelHashMap.values()),"utf-8");
        }catch (Exception ex){

            LogHelper.logger().error("FinalStationConfigUpdateJob->saveLogRecordID;"+ex.getMessage());
        }

    }

    /**
     * Registers the job under its fixed name with the base class.
     */
    public FinalStationConfigUpdateJob(){
        super(name);
    }

    public static String getName() {
        return name;
    }

    @Override
    public void closeJob() {

    }

    @Override
    public void doCollect(JobExecutionContext jobExecutionContext) {
        // Skips the run while the global stopping flag is set, so no config is pulled during
        // shutdown.
        if(!GlobleCfg.applicationStoping)
        {
            doWork();
        }
    }

    @Override
    public SingletonBaseJob creatObject() {
        // Hands back this same instance rather than a new job object.
        return this;
    }

    public void doWork()
    {
        try
        {
            // Lazy load: the map is assigned before loadFinalCfgUploadLog runs because that method
            // puts straight into it. Later runs reuse the map as it stands in memory and do not
            // read the file again.
            if(logModelHashMap==null){
                logModelHashMap =new ConcurrentHashMap<>();
                loadFinalCfgUploadLog();
            }

            Map<String,String> params=new HashMap<>();
            Map<String,String> header=new HashMap<>();
            // The payload holds each room's serialized log entry, including its last applied
            // record ID.
            params.put("configUpdateLogModelsJson", objectMapper.writeValueAsString(logModelHashMap.values()));
            // The endpoint name is appended directly to the configured base URL, so that URL must
            // end with the path separator.
            HttpResponseModel responseModel=HttpRequestUtil.doPost(GlobleCfg.getFinalCfgModel().getConfigFinalconfiglogApiUrl()+"selectByParam",params,header);
            // Only HTTP 200 is parsed; any other status is logged as a failed request and the map
            // stays unchanged.
            if(responseModel.getCode()==200)
            {
                // The anonymous TypeReference keeps the full generic type, so list elements come
                // back as TConfigFinalconfiglogModel instead of plain maps.
                ResultObject<List<TConfigFinalconfiglogModel>> resultObject= objectMapper.readValue(responseModel.getContent(),new TypeReference<ResultObject<List<TConfigFinalconfiglogModel>>>(){});
                if(resultObject!=null)
                {
                    if(resultObject.getCode().equals(ResultCode.OperateOk))
                    {
                        // An empty or null result list means nothing is applied and no file is
                        // written this run.
                        if(resultObject.getResult()!=null&&resultObject.getResult().size()>0)
                        {
                            // These flags note which stores changed, so the point and inquiry-task
                            // saves and the log-file save run once after the loop rather than per
                            // record.
                            boolean needSaveInquiryTaskCfg=false;
                            boolean needSavePointsCfg=false;
                            boolean needSaveCalculationCfg=false;
                            boolean needSaveDeviceCfg=false;
                            boolean needSaveEquipmentCfg=false;
                            boolean needSaveExtrendCfg=false;

                            // datatype selects the config kind; updateflag 1 and 2 put the object, 3 removes it
                            for (TConfigFinalconfiglogModel model:resultObject.getResult())
                            {
                                if(model.getP_datatype().equals(1))
                                {
                                    try
                                    {
                                        // Each branch parses the record's object data inside its
                                        // own try. A parse or apply failure is logged, and the
                                        // loop goes on to updateLogRecordID, so that record's ID
                                        // still advances.
                                        TFinalInquiryTaskModel inquirytaskModel=objectMapper.readValue(model.getP_objdata(),TFinalInquiryTaskModel.class);
                                        if(model.getP_updateflag().equals(1))
                                        {
                                            InquiryTasksCfg.putInquiryTask(inquirytaskModel);
                                        }
                                        else if(model.getP_updateflag().equals(2))
                                        {
                                            InquiryTasksCfg.putInquiryTask(inquirytaskModel);
                                        }
                                        else if(model.getP_updateflag().equals(3))
                                        {
                                            InquiryTasksCfg.removeInquiryTask(inquirytaskModel.getP_recordid());
                                        }
                                        // Set for any update flag value, including ones other than
                                        // 1 to 3 that change nothing.
                                        needSaveInquiryTaskCfg=true;
                                    }
                                    catch (Exception ex)
                                    {
                                        LogHelper.logger().error("更新inquirytask配置操作异常，"+ex.getMessage());
                                    }
                                }
                                else if(model.getP_datatype().equals(2))
                                {
                                    try
                                    {
                                        TConfigPointModel pointModel=objectMapper.readValue(model.getP_objdata(),TConfigPointModel.class);
                                        if(model.getP_updateflag().equals(1))
                                        {
                                            // Point records pick their store by the log record's
                                            // own room code. The calculation, device, equipment
                                            // and limit branches use the room code inside the
                                            // parsed object instead.
                                            PointsCfg.getInstance(model.getP_roomcd()).putPointConfig(pointModel);
                                        }
                                        else if(model.getP_updateflag().equals(2))
                                        {
                                            PointsCfg.getInstance(model.getP_roomcd()).putPointConfig(pointModel);
                                        }
                                        else if(model.getP_updateflag().equals(3))
                                        {
                                            // Removal is keyed by the record ID of the parsed
                                            // point object.
                                            PointsCfg.getInstance(model.getP_roomcd()).removePointConfig(pointModel.getP_recordid());
                                        }
                                        needSavePointsCfg=true;
                                    }
                                    catch (Exception ex)
                                    {
                                        LogHelper.logger().error("更新configpoint配置操作异常，"+ex.getMessage());
                                    }
                                }
                                else if(model.getP_datatype().equals(3))
                                {
                                    try
                                    {
                                        TConfigCalculationModel configCalculationModel=objectMapper.readValue(model.getP_objdata(),TConfigCalculationModel.class);
                                        if(model.getP_updateflag().equals(1))
                                        {
                                            CalculationCfg.getInstance(configCalculationModel.getP_roomcd()).putTConfigCalculationModel(configCalculationModel);
                                        }
                                        else if(model.getP_updateflag().equals(2))
                                        {
                                            CalculationCfg.getInstance(configCalculationModel.getP_roomcd()).putTConfigCalculationModel(configCalculationModel);
                                        }
                                        else if(model.getP_updateflag().equals(3))
                                        {
                                            // Calculation entries are removed by handler name
                                            // rather than by record ID.
                                            CalculationCfg.getInstance(configCalculationModel.getP_roomcd()).removeTConfigCalculationModel(configCalculationModel.getP_calculationhandelname());
                                        }
                                        needSaveCalculationCfg=true;
                                        // The calculation store is saved right after each record,
                                        // unlike points and inquiry tasks, which wait for the
                                        // single save after the loop.
                                        CalculationCfg.getInstance(configCalculationModel.getP_roomcd()).saveCalculationCfg();
                                    }
                                    catch (Exception ex)
                                    {
                                        LogHelper.logger().error("更新calculation配置操作异常，"+ex.getMessage());
                                    }
                                }
                                else if(model.getP_datatype().equals(4))
                                {
                                    try
                                    {
                                        FinalConfigDeviceModel deviceModel=objectMapper.readValue(model.getP_objdata(),FinalConfigDeviceModel.class);
                                        if(model.getP_updateflag().equals(1))
                                        {
                                            DeviceCfg.getInstance(deviceModel.getP_roomcd()).putDeviceConfig(deviceModel);
                                        }
                                        else if(model.getP_updateflag().equals(2))
                                        {
                                            DeviceCfg.getInstance(deviceModel.getP_roomcd()).putDeviceConfig(deviceModel);
                                        }
                                        else if(model.getP_updateflag().equals(3))
                                        {
                                            DeviceCfg.getInstance(deviceModel.getP_roomcd()).removeDeviceConfig(deviceModel.getP_recordid());
                                        }
                                        needSaveDeviceCfg=true;
                                        // The device store for the room is saved after each device
                                        // record.
                                        DeviceCfg.getInstance(deviceModel.getP_roomcd()).saveDeviceConfigsCfg();
                                    }
                                    catch (Exception ex)
                                    {
                                        LogHelper.logger().error("更新device配置操作异常，"+ex.getMessage());
                                    }
                                }
                                else if(model.getP_datatype().equals(5))
                                {
                                    try
                                    {
                                        TConfigEquipmentLevelModel equipmentLevelModel=objectMapper.readValue(model.getP_objdata(),TConfigEquipmentLevelModel.class);
                                        if(model.getP_updateflag().equals(1))
                                        {
                                            EquipmentLevelCfg.getInstance(equipmentLevelModel.getP_roomcd()).putEquipmentLevelConfig(equipmentLevelModel);
                                        }
                                        else if(model.getP_updateflag().equals(2))
                                        {
                                            EquipmentLevelCfg.getInstance(equipmentLevelModel.getP_roomcd()).putEquipmentLevelConfig(equipmentLevelModel);
                                        }
                                        else if(model.getP_updateflag().equals(3))
                                        {
                                            EquipmentLevelCfg.getInstance(equipmentLevelModel.getP_roomcd()).removeEquipmentLevelConfig(equipmentLevelModel.getP_recordid());
                                        }
                                        needSaveEquipmentCfg=true;
                                        // The equipment-level store for the room is saved after
                                        // each equipment record.
                                        EquipmentLevelCfg.getInstance(equipmentLevelModel.getP_roomcd()).saveEquipmentLevelCfg();
                                    }
                                    catch (Exception ex)
                                    {
                                        LogHelper.logger().error("更新equipment配置操作异常，"+ex.getMessage());
                                    }
                                }else if(model.getP_datatype().equals(6)){
                                    try
                                    {
                                        TConfigDeviceRunExceptionModel tConfigDeviceRunExceptionModel =objectMapper.readValue(model.getP_objdata(),TConfigDeviceRunExceptionModel.class);
                                        if(model.getP_updateflag().equals(1))
                                        {
                                            // pType 1 goes to the equipment limit store and 2 to
                                            // the device limit store. Any other pType changes
                                            // neither store, but the flag and save below still
                                            // run.
                                            if(tConfigDeviceRunExceptionModel.getPType()==1){
                                                EquipmentRunLimitValueCfg.getInstance(tConfigDeviceRunExceptionModel.getPRoomcd()).putEquipmentRunLimitValueCfgConfig(tConfigDeviceRunExceptionModel);
                                            }else if(tConfigDeviceRunExceptionModel.getPType()==2){
                                                DeviceRunLimitValueCfg.getInstance(tConfigDeviceRunExceptionModel.getPRoomcd()).putDeviceRunLimitValueConfig(tConfigDeviceRunExceptionModel);
                                            }

                                        }
                                        else if(model.getP_updateflag().equals(2))
                                        {
                                            if(tConfigDeviceRunExceptionModel.getPType()==1){
                                                EquipmentRunLimitValueCfg.getInstance(tConfigDeviceRunExceptionModel.getPRoomcd()).putEquipmentRunLimitValueCfgConfig(tConfigDeviceRunExceptionModel);
                                            }else if(tConfigDeviceRunExceptionModel.getPType()==2){
                                                DeviceRunLimitValueCfg.getInstance(tConfigDeviceRunExceptionModel.getPRoomcd()).putDeviceRunLimitValueConfig(tConfigDeviceRunExceptionModel);
                                            }
                                        }
                                        else if(model.getP_updateflag().equals(3))
                                        {
                                            if(tConfigDeviceRunExceptionModel.getPType()==1){
                                                // Limit entries are removed by source ID rather than
                                                // by record ID.
                                                EquipmentRunLimitValueCfg.getInstance(tConfigDeviceRunExceptionModel.getPRoomcd()).removeEquipmentRunLimitValueCfgConfig(tConfigDeviceRunExceptionModel.getPSourceid());
                                            }else if(tConfigDeviceRunExceptionModel.getPType()==2){
                                                DeviceRunLimitValueCfg.getInstance(tConfigDeviceRunExceptionModel.getPRoomcd()).removeDeviceRunLimitValueConfig(tConfigDeviceRunExceptionModel.getPSourceid());
                                            }
                                        }
                                        needSaveEquipmentCfg=true;
                                        // After a limit record, the room's EquipmentLevelCfg is
                                        // saved and the equipment flag is set.
                                        EquipmentLevelCfg.getInstance(tConfigDeviceRunExceptionModel.getPRoomcd()).saveEquipmentLevelCfg();
                                    }
                                    catch (Exception ex)
                                    {
                                        LogHelper.logger().error("更新TConfigDeviceRunExceptionModel配置操作异常，"+ex.getMessage());
                                    }
                                }
                                else
                                {
                                    // Any datatype outside 1 to 6 goes to the extension handler.
                                    // That call sits outside a per-record try, so an exception
                                    // there ends the whole loop through the outer catch.
                                    FinalStationConfigUpdateHandle.handleFinalStationConfigExtrend(model);
                                    needSaveExtrendCfg=true;
                                }

                                // Records for the same room overwrite each other's ID in list
                                // order: records 12 then 15 for room A leave 15, which is sent on
                                // the next run.
                                updateLogRecordID(model.getP_roomcd(),model.getP_recordid());
                            }
                            if(needSavePointsCfg)
                            {
                                // One call saves the point configs of every room, covering all
                                // point records in this batch.
                                PointsCfg.saveAllRoomPointConfigsCfg();
                            }

                            if(needSaveInquiryTaskCfg)
                            {
                                InquiryTasksCfg.saveInquiryTasksCfg();
                            }

                            // Flags are set only when a record was handled without an exception.
                            // If every record in a batch failed, the IDs still advance in memory
                            // but the file is not rewritten until a later run handles a record.
                            if(needSaveInquiryTaskCfg||needSavePointsCfg||needSaveCalculationCfg||needSaveDeviceCfg||needSaveEquipmentCfg||needSaveExtrendCfg){
                                saveLogRecordID();
                            }
                        }

                    }
                    else
                    {
                        // The server answered but with a result code other than OperateOk; the
                        // code is logged and nothing is applied.
                        LogHelper.logger("WebApiRequest").error("更新配置，服务器返回:"+resultObject.getCode()+"。");
                    }
                }
                else
                {
                    LogHelper.logger("WebApiRequest").error("更新配置，服务器返回结果序列化异常");
                }
            }
            else
            {
                LogHelper.logger("WebApiRequest").error("更新配置，服务器接口请求失败");
            }
        }catch (Exception ex)
        {
            // Any uncaught exception ends the run. Changes already made to the stores and the map
            // stay in memory, while the pending store and log-file saves are skipped.
            LogHelper.logger("WebApiRequest").error("更新配置，执行终端更新配置操作异常，"+ex.getMessage());
        }
    }
}
