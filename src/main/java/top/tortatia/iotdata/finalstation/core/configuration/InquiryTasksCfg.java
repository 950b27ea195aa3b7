/*
 * Holds inquiry tasks in a static map keyed by record id, read from and written to
 * InqueryTasks.cfg in the data directory as a JSON array. putInquiryTask parses each task's
 * datagram JSON into normalized datagram models and flags a task that replaces an existing one.
 * removeInquiryTask only flags the task instead of deleting it. Both then ask the registered
 * IDataCollectTaskProtocol to reset that task, so setDataCollectTaskHandle and
 * GlobleCfg.setFinalCfgModel must be called first. A second map records a time per task and
 * interface type.
 */
package top.tortatia.iotdata.finalstation.core.configuration;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import top.tortatia.iotdata.comm.equipment.model.roomdata.FinalInquiryTaskDataGramModel;
import top.tortatia.iotdata.finalstation.core.interfaces.IDataCollectTaskProtocol;
import top.tortatia.iotdata.finalstation.core.models.TFinalInquiryTaskModel;
import top.mortise.utils.comm.FileHelper;
import top.mortise.utils.loghelper.LogHelper;

public class InquiryTasksCfg {
    /**
     * Serializes loading and saving the file.
     */
    private static ReentrantLock inquiryTasksSaveLock = new ReentrantLock();
    private static ReentrantReadWriteLock inquiryTasksReadWriteLock = new ReentrantReadWriteLock();
    private static Map<String, TFinalInquiryTaskModel> inquiryTasks = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, Date> inqueryTaskLastConcurrentHashMap = new ConcurrentHashMap<>();
    /**
     * One mapper, shared by the file load and save and by the datagram parsing in putInquiryTask.
     */
    private static ObjectMapper objectMapper = new ObjectMapper();
    static IDataCollectTaskProtocol dataCollectTaskHandle;

    public static boolean loadInquiryTasksCfg() {
        try {
            inquiryTasksSaveLock.lock();

            // With data directory "/data/" this gives "/data//InqueryTasks.cfg", which the next
            // line turns into "/data/InqueryTasks.cfg".
            String fileName = GlobleCfg.getFinalCfgModel().getDataDir() + '/' + "InqueryTasks.cfg";
            fileName = fileName.replace("//", "/");
            String ss = FileHelper.readAllStrByLineFile(fileName, "utf-8");
            if (ss != null && !ss.equals("")) {
                try {

                    // Loaded tasks go straight into the map, without the datagram normalization,
                    // update flag or task reset that putInquiryTask applies.
                    TFinalInquiryTaskModel[] inquirytaskModels = objectMapper.readValue(ss, TFinalInquiryTaskModel[].class);
                    if (inquirytaskModels != null) {
                        for (TFinalInquiryTaskModel inquirytaskModel : inquirytaskModels) {
                            inquiryTasks.put(inquirytaskModel.getP_recordid(), inquirytaskModel);
                        }
                    }

                } catch (Exception ex) {
                    LogHelper.logger().error("反序列化InquiryTasks文件时报错:" + ex.getMessage());
                    return false;
                }

                LogHelper.logger().info("加载InquiryTasks配置完毕");
                return true;
            } else {
                // An empty or unreadable file is logged as an error but still returns true,
                // leaving the map as it was.
                LogHelper.logger().error("未能读取到InquiryTasks配置文件时有效内容");
                return true;
            }
        } catch (Exception ex) {
            LogHelper.logger().error("读取InquiryTasks配置文件时失败");
            return false;
        } finally {
            inquiryTasksSaveLock.unlock();
        }
    }

    public static void saveInquiryTasksCfg() {
        try {
            inquiryTasksSaveLock.lock();
            // Takes the save lock and then the read lock, so the write waits for any put or remove
            // holding the write lock.
            inquiryTasksReadWriteLock.readLock().lock();
            String fileName = GlobleCfg.getFinalCfgModel().getDataDir() + '/' + "InqueryTasks.cfg";

            // Tasks flagged -1 by removeInquiryTask are written too, since they stay in the map.
            String ss = objectMapper.writeValueAsString(inquiryTasks.values());
            fileName = fileName.replace("//", "/");

            FileHelper.writeFile(fileName, ss, "utf-8");
        } catch (Exception ex) {
            LogHelper.logger().error("保存InquiryTasks配置文件时失败");
        } finally {
            inquiryTasksSaveLock.unlock();
            inquiryTasksReadWriteLock.readLock().unlock();

        }
    }

    public static void setDataCollectTaskHandle(IDataCollectTaskProtocol _dataCollectTaskHandle) {
        dataCollectTaskHandle = _dataCollectTaskHandle;
    }

    public static IDataCollectTaskProtocol getDataCollectTaskProtocol() {
        return dataCollectTaskHandle;
    }

    // 键为任务ID与接口类型以换页符拼接
    public static void updateInquriyTaskLastTime(String inquiryTaskID, String interfaceType) {
        // For task "7" and type "x" the key is "7", a form feed, then "x"; the getter builds the
        // same string.
        inqueryTaskLastConcurrentHashMap.put(inquiryTaskID + '\f' + interfaceType, new Date());
    }

    public static Date getInquriyTaskLastTime(String inquiryTaskID, String interfaceType) {
        // Gives null when no time was recorded for that pair.
        return inqueryTaskLastConcurrentHashMap.getOrDefault(inquiryTaskID +"\f"+ interfaceType, null);
    }


    public static void putInquiryTask(TFinalInquiryTaskModel model) {

        try {
            inquiryTasksReadWriteLock.writeLock().lock();
            if (model != null) {

                // A task whose record id is already present is flagged 1, while a new task keeps
                // whatever flag it arrived with.
                if (inquiryTasks.containsKey(model.getP_recordid())){
                    model.setIsNeedUpdate(1);
                }
                // The datagram list is rebuilt from p_datagramjson on every put, so an empty or
                // missing JSON leaves an empty list.
                model.setP_dataGramModels(new ArrayList<>());
                if (model.getP_datagramjson() != null && !model.getP_datagramjson().equals("")) {
                    FinalInquiryTaskDataGramModel[] finalInquiryTaskDataGramModels = objectMapper.readValue(model.getP_datagramjson(), FinalInquiryTaskDataGramModel[].class);
                    if (finalInquiryTaskDataGramModels != null) {
                        for (FinalInquiryTaskDataGramModel finalInquiryTaskDataGramModel : finalInquiryTaskDataGramModels) {
                            // Dashes and spaces are removed and letters lowered, so "01 03-00 0A"
                            // becomes "0103000a"; p_datagramRepon2 below is only trimmed and
                            // lowered, keeping inner spaces and dashes.
                            finalInquiryTaskDataGramModel.setP_datagram(finalInquiryTaskDataGramModel.getP_datagram().replace("-", "").replace(" ", "").toLowerCase());
                            finalInquiryTaskDataGramModel.setP_datagramRepon2(finalInquiryTaskDataGramModel.getP_datagramRepon2().trim().toLowerCase());
                            finalInquiryTaskDataGramModel.setP_response(finalInquiryTaskDataGramModel.getP_response().replace("-", "").replace(" ", "").toLowerCase());
                            finalInquiryTaskDataGramModel.setP_datagramRepon(finalInquiryTaskDataGramModel.getP_datagramRepon().replace("-", "").replace(" ", "").toLowerCase());
                            model.getP_dataGramModels().add(finalInquiryTaskDataGramModel);

                        }

                    }

                }

                // If parsing throws or any datagram field is null, the exception skips this line,
                // so the task is not stored; the error is logged and the list built so far remains
                // on the model.
                inquiryTasks.put(model.getP_recordid(), model);

            }
        } catch (Exception ex) {
            LogHelper.logger().error("添加InquiryTasks时失败");
        } finally {
            inquiryTasksReadWriteLock.writeLock().unlock();
        }

        // Runs after the write lock is released and also after a logged parse failure, but not for
        // a null model. setDataCollectTaskHandle must have been called first.
        if (model != null) {
            dataCollectTaskHandle.resetInquiryTask(model.getP_recordid());
        }
    }
    public static void removeInquiryTask(String rid) {
        try {
            inquiryTasksReadWriteLock.writeLock().lock();
            if (inquiryTasks.containsKey(rid)){
                // The task stays in the map, flagged -1; an unknown id changes nothing.
                inquiryTasks.get(rid).setIsNeedUpdate(-1);
            }

        } catch (Exception ex) {
            LogHelper.logger().error("添加InquiryTasks时失败");
        } finally {
            inquiryTasksReadWriteLock.writeLock().unlock();
        }

        // Called for every id, including one not in the map.
        dataCollectTaskHandle.resetInquiryTask(rid);
    }
    public static TFinalInquiryTaskModel GetInquiryTask(String rid){
        try {
            inquiryTasksReadWriteLock.readLock().lock();
           return inquiryTasks.get(rid);
        }catch (Exception e){

        } finally {
            inquiryTasksReadWriteLock.readLock().unlock();
        }
       return null;
    }

    public static Collection<TFinalInquiryTaskModel> GetInquiryTasks(){
        try {
            inquiryTasksReadWriteLock.readLock().lock();
            // The values view is returned after the read lock is released, so callers see later
            // puts while they iterate.
            return inquiryTasks.values();
        }catch (Exception e){

        } finally {
            inquiryTasksReadWriteLock.readLock().unlock();
        }
        return null;
    }
}
