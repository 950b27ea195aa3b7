/*
 * Keeps one handler per room code that runs the room's configured calculation steps on each
 * scheduled run and keeps a daily alarm tally for the room on disk. A Quartz job calls
 * culPointDataDuledData, which sorts the room's calculation configs, creates each step's
 * IDataCalculation by reflection on first use, caches it by config ID and runs it, then checks for
 * a change of day. Callers report alarms through updateAlarmCount, which counts each record ID
 * once per object and writes the AlarmCounter as JSON after every call. The tally is read from its
 * file only once, when the room's instance is created.
 */
package top.tortatia.iotdata.finalstation.core.handle;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.quartz.JobExecutionContext;

import top.tortatia.iotdata.comm.alarm.model.roomdata.TManageAlarmModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigCalculationModel;
import top.tortatia.iotdata.finalstation.core.configuration.CalculationCfg;
import top.tortatia.iotdata.finalstation.core.configuration.GlobleCfg;
import top.tortatia.iotdata.finalstation.core.handle.DataCalculation.IDataCalculation;
import top.tortatia.iotdata.finalstation.core.models.TimeTypeEnum;
import top.tortatia.iotdata.finalstation.core.utils.ReceivedTimeUtil;
import top.mortise.utils.comm.FileHelper;
import top.mortise.utils.loghelper.LogHelper;

/**
 * 计算方法处理类
 */
public class DataCalculationHandle {


    /**
     * Step instances keyed by the config's p_id. getIDataCalculationObject fills this map on first
     * use and nothing here removes entries, so if the handler class name changes for an existing
     * ID, the first instance is still used.
     */
    private ConcurrentHashMap<Integer,IDataCalculation> dataCalculationObjectList;
    private ObjectMapper objectMapper;
    private String roomcd = "";
    /**
     * Private, so instances come only from getInstance. loadAlarmCount runs last because it needs
     * roomcd for the file path and objectMapper for parsing.
     */
    private DataCalculationHandle(String roomcd){
        dataCalculationObjectList = new ConcurrentHashMap<>();
        objectMapper = new ObjectMapper();
        this.roomcd = roomcd;
        loadAlarmCount();
    }

    /**
     * This initializer is written after the constructor but runs before the constructor body, so
     * the value loadAlarmCount sets is not overwritten. After construction it is never null: it is
     * either read from the file or a fresh counter whose lastTime is now.
     */
    private AlarmCounter alarmCounter = null;

    private static ReentrantLock instanceLock = new ReentrantLock();
    /**
     * One handler per room code for the life of the process.
     */
    private static ConcurrentHashMap<String,DataCalculationHandle> instances = new ConcurrentHashMap<>();
    /**
     * Double-checked creation: the unlocked containsKey is the fast path, and the check under the
     * lock stops two threads from both building an instance, and both loading the alarm file, for
     * the same room. If construction throws, nothing is stored and null is returned.
     */
    public static DataCalculationHandle getInstance(String roomcd){
        if(!instances.containsKey(roomcd))
        {
            instanceLock.lock();
            try{
                if(!instances.containsKey(roomcd)){
                    DataCalculationHandle instance = new DataCalculationHandle(roomcd);
                    instances.put(roomcd,instance);
                }
            }catch (Exception ex){}finally {
                instanceLock.unlock();
            }
        }
        return instances.get(roomcd);
    }

    /**
     * Static, so alarm file reads and writes are serialized across all rooms, not only within one
     * room.
     */
    private static ReentrantLock alarmCountSaveLock = new ReentrantLock();

    /**
     * Example: a data dir of /data/ with room R1 gives
     * /data//DataCalculationHandle/AlarmCount-R1.json, and the replace turns it into
     * /data/DataCalculationHandle/AlarmCount-R1.json.
     */
    private String getAlarmFilePath(){
        return  (GlobleCfg.getFinalCfgModel().getDataDir() + "/DataCalculationHandle/AlarmCount-" + this.roomcd + ".json").replace("//", "/");
    }

    /**
     * If the file content is empty or cannot be parsed, alarmCounter stays null and the fallback
     * below starts a new tally dated now. Parse errors are logged.
     */
    private void loadAlarmCount(){
        try{
            alarmCountSaveLock.lock();
            String fileContent = FileHelper.readAllStrByLineFile(getAlarmFilePath() ,"utf-8");
            if(fileContent!=null && !fileContent.equals("")){
                alarmCounter = objectMapper.readValue(fileContent, AlarmCounter.class);
            }
        }catch (Exception ex){
            LogHelper.logger().error("roomcd:" + roomcd + ",loadAlarmCount异常，错误信息：" + ex.getMessage());
        }finally {
            alarmCountSaveLock.unlock();
        }
        if(alarmCounter == null){
            alarmCounter = new AlarmCounter();
            alarmCounter.setLastTime(new Date());
        }
    }

    /**
     * Runs once per scheduled calculation. At a new day the count restarts at 0, and the task,
     * inquiry-point, value-point and ver-ratio maps are cleared.
     */
    private void resetAlarmCount(){
        //到了新的一天，就应该重置今日充告警数量
        Date nowTime = new Date();
        // Both dates are formatted by ReceivedTimeUtil at day granularity, and the reset runs only
        // when the two strings differ.
        if(!ReceivedTimeUtil.convertReceivedTimeStr(nowTime, TimeTypeEnum.day).equals(ReceivedTimeUtil.convertReceivedTimeStr(alarmCounter.getLastTime(),TimeTypeEnum.day))){
            // Only the day entry is reset; other TimeTypeEnum entries keep their values.
            alarmCounter.getTimeTypeAlarmCount().put(TimeTypeEnum.day,0);
            alarmCounter.getLastInquiryPointIDMap().clear();
            alarmCounter.getLastInquiryTaskIDMap().clear();
            alarmCounter.getLastValuePointIDMap().clear();
            alarmCounter.getLastVerRatioPointIDMap().clear();
            // Moving lastTime forward makes later runs on the same day skip this block. The save
            // writes the cleared state, so a restart does not restore the previous day's maps.
            alarmCounter.setLastTime(nowTime);
            saveAlarmCount();
        }
    }

    /**
     * Rewrites the whole counter file from the in-memory state while holding the shared lock.
     */
    private void saveAlarmCount(){
        try{
            alarmCountSaveLock.lock();

            String fileContent = objectMapper.writeValueAsString(alarmCounter);
            //将字符串写入指定文件
            FileHelper.writeFile(getAlarmFilePath(), fileContent, "utf-8");
        }catch (Exception ex){
        }finally {
            alarmCountSaveLock.unlock();
        }
    }

    /**
     * alarmType picks the map of last record IDs: 1 is task, 2 is inquiry point, 3 is value point
     * and 4 is ver-ratio point. objectID is the key in that map.
     */
    public void updateAlarmCount(int alarmType,String objectID,TManageAlarmModel tManageAlarmModel){
        ConcurrentHashMap<String,String> alarmMsgMap = null;
        if(alarmType == 1){
            alarmMsgMap = alarmCounter.getLastInquiryTaskIDMap();
        }else if( alarmType == 2){
            alarmMsgMap = alarmCounter.getLastInquiryPointIDMap();
        }else if( alarmType == 3){
            alarmMsgMap = alarmCounter.getLastValuePointIDMap();
        }else if (alarmType == 4){
            alarmMsgMap =alarmCounter.getLastVerRatioPointIDMap();
        }
        Date nowTime = new Date();
        // A negative p_uploadflag is counted as an alarm only when its record ID differs from the
        // one stored for the object. Example: object A reports R1 with flag -1; A is not in the
        // map, so A→R1 is stored and the day count goes from absent to 1. Another R1 changes
        // nothing. A later R2 replaces R1 and raises the count to 2.
        if(tManageAlarmModel.getP_uploadflag()<0){
            if(!alarmMsgMap.containsKey(objectID) ||
                    !tManageAlarmModel.getP_recordid().equals(alarmMsgMap.get(objectID))){
                alarmMsgMap.put(objectID,tManageAlarmModel.getP_recordid());
                if(alarmCounter.getTimeTypeAlarmCount().containsKey(TimeTypeEnum.day)){
                    //累加告警数值
                    alarmCounter.getTimeTypeAlarmCount().put(TimeTypeEnum.day,(alarmCounter.getTimeTypeAlarmCount().get(TimeTypeEnum.day) + 1));
                }else{
                    alarmCounter.getTimeTypeAlarmCount().put(TimeTypeEnum.day,1);
                }
            }
        }else{
            // A flag of zero or more only clears the stored record ID of an object already in the
            // map. Unknown objects are not added, and the count never goes down.
            if(alarmMsgMap.containsKey(objectID)){
                alarmMsgMap.put(objectID,"");
            }
        }
        // Saves after every call, even when nothing changed.
        saveAlarmCount();
    }
    /**
     * Only the day entry is ever written in this class, so other time types return null. The day
     * entry is null until the first counted alarm or the first day reset.
     */
    public Integer getAlarmCount(TimeTypeEnum timeTypeEnum) {
        return alarmCounter.getTimeTypeAlarmCount().get(timeTypeEnum);
    }

    /**
     * 定时计算点位数据
     * @param culTime
     */
    public void culPointDataDuledData(Date culTime, JobExecutionContext jobExecutionContext){
        Collection<TConfigCalculationModel> _tConfigCalculationModels = CalculationCfg.getInstance(roomcd).getTConfigCalculationModels();
        if(_tConfigCalculationModels != null){
            // Copies into a new list so sorting does not reorder the config's own collection.
            List<TConfigCalculationModel> tConfigCalculationModels = new ArrayList<>(_tConfigCalculationModels);
            //按排序字段进行排序
            try{
                // Sorts by p_order, lowest first. If sorting throws, the error is logged and the
                // steps run in the list's current order.
                tConfigCalculationModels.sort(new Comparator<TConfigCalculationModel>() {
                    @Override
                    public int compare(TConfigCalculationModel o1, TConfigCalculationModel o2) {
                        return o1.getP_order() - o2.getP_order();
                    }
                });
            }catch (Exception ex){
                LogHelper.logger().error("roomcd:" + roomcd + ",culPointDataDuledData异常，错误信息：" + ex.getMessage());
            }

            // Every step in this run gets the same copied timestamp, so all steps share one
            // calculation time.
            Date now = new Date(culTime.getTime());
            for(TConfigCalculationModel tConfigCalculationModel : tConfigCalculationModels){
                // A p_disabled of exactly 1 skips the step; any other value runs it.
                if (tConfigCalculationModel.getP_disabled() == 1) {
                    continue;
                }
                IDataCalculation dataCalculationHandleObject = getIDataCalculationObject(tConfigCalculationModel);
                // A step whose class cannot be created comes back null and is skipped. Failures
                // are not cached, so creation is tried again on the next run.
                if(dataCalculationHandleObject != null){
                    // An exception in one step is logged with its class name and does not stop
                    // later steps.
                    try{
                        dataCalculationHandleObject.culPointDataDuledData(now, tConfigCalculationModel,jobExecutionContext);
                    }catch (Exception ex){
                        LogHelper.logger().error("roomcd:" + roomcd + ",culPointDataDuledData异常，" +tConfigCalculationModel.getP_calculationhandelname() +",错误信息：" + ex.getMessage());
                    }
                }
            }
        }
        // The day check runs after the steps, and it also runs when the room has no calculation
        // config.
        try{
            resetAlarmCount();
        }catch (Exception ex){
            LogHelper.logger().error("roomcd:" + roomcd + ",resetAlarmCount异常，错误信息：" + ex.getMessage());
        }
    }

    /**
     * 获取各计算方法示例
     * @param dataCalculation
     * @return
     */
    private IDataCalculation getIDataCalculationObject(TConfigCalculationModel dataCalculation){
        IDataCalculation result = dataCalculationObjectList.get(dataCalculation.getP_id());
        if( result == null){
            try{
                // p_calculationhandelname must be a fully qualified class that implements
                // IDataCalculation and has a public constructor taking the room code. Otherwise
                // the error is logged and null is returned.
                Class<?> handleClass = Class.forName(dataCalculation.getP_calculationhandelname());
                Constructor<?> constructor = handleClass.getConstructor(String.class);
                result = (IDataCalculation)  constructor.newInstance(roomcd);
                dataCalculationObjectList.put(dataCalculation.getP_id(),result);
            }catch (Exception ex){
                LogHelper.logger().error("DataCalculationHandleObject获取示例失败，"+ dataCalculation.getP_id() + ":" +dataCalculation.getP_calculationhandelname()+"," + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * The room's alarm state as Jackson writes it to and reads it from the alarm file: the count
     * per time type, the last record ID per object for each alarm type, and lastTime, which is set
     * when the counter is created and at each day reset.
     */
    static class AlarmCounter{

        private ConcurrentHashMap<String,String> lastInquiryTaskIDMap = new ConcurrentHashMap<>();
        public AlarmCounter(){
            // This map is created in the constructor and has no setter, unlike the other maps,
            // which use field initializers.
            lastVerRatioPointIDMap = new ConcurrentHashMap<>();
        }
        private ConcurrentHashMap<String,String> lastInquiryPointIDMap = new ConcurrentHashMap<>();
        private ConcurrentHashMap<String,String> lastValuePointIDMap = new ConcurrentHashMap<>();
        private ConcurrentHashMap<String,String> lastVerRatioPointIDMap;
        private ConcurrentHashMap<TimeTypeEnum,Integer> timeTypeAlarmCount = new ConcurrentHashMap<>();
        private Date lastTime;

        public ConcurrentHashMap<String, String> getLastInquiryTaskIDMap() {
            return lastInquiryTaskIDMap;
        }

        public void setLastInquiryTaskIDMap(ConcurrentHashMap<String, String> lastInquiryTaskIDMap) {
            this.lastInquiryTaskIDMap = lastInquiryTaskIDMap;
        }

        public ConcurrentHashMap<String, String> getLastInquiryPointIDMap() {
            return lastInquiryPointIDMap;
        }

        public void setLastInquiryPointIDMap(ConcurrentHashMap<String, String> lastInquiryPointIDMap) {
            this.lastInquiryPointIDMap = lastInquiryPointIDMap;
        }

        public ConcurrentHashMap<String, String> getLastValuePointIDMap() {
            return lastValuePointIDMap;
        }

        public void setLastValuePointIDMap(ConcurrentHashMap<String, String> lastValuePointIDMap) {
            this.lastValuePointIDMap = lastValuePointIDMap;
        }

        public ConcurrentHashMap<TimeTypeEnum, Integer> getTimeTypeAlarmCount() {
            return timeTypeAlarmCount;
        }

        public void setTimeTypeAlarmCount(ConcurrentHashMap<TimeTypeEnum, Integer> timeTypeAlarmCount) {
            this.timeTypeAlarmCount = timeTypeAlarmCount;
        }

        public Date getLastTime() {
            return lastTime;
        }

        public void setLastTime(Date lastTime) {
            this.lastTime = lastTime;
        }

        public ConcurrentHashMap<String, String> getLastVerRatioPointIDMap() {
            return lastVerRatioPointIDMap;
        }


    }
}
