/*
 * Keeps one device-run-exception configuration per room code, read from a JSON array file under
 * the data directory into a map keyed by each model's source id. getInstance builds and loads an
 * instance the first time a room code is asked for, and later calls return the stored one. put and
 * remove change the map under the write lock and then rewrite the whole file, while the getters
 * read the map. The file path comes from GlobleCfg's config model, so GlobleCfg.setFinalCfgModel
 * must have run before the first getInstance.
 */
package top.tortatia.iotdata.finalstation.core.configuration;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigDeviceRunExceptionModel;
import top.mortise.utils.comm.FileHelper;
import top.mortise.utils.loghelper.LogHelper;

public class EquipmentRunLimitValueCfg{

    /**
     * One static lock shared by every room code, so instance creation for any room waits on
     * creation for any other.
     */
    private static ReentrantLock instanceLock=new ReentrantLock();
    private String roomcd="";

    /**
     * Holds only rooms whose file loaded successfully; a room with a failed load has no entry
     * here.
     */
    private static ConcurrentHashMap<String,EquipmentRunLimitValueCfg> instances=new ConcurrentHashMap<>();

    private EquipmentRunLimitValueCfg(String roomcd){
        this.roomcd=roomcd;
    }

    /**
     * Check, lock, check again, so concurrent first calls for a room build and load only one
     * instance. An instance whose file failed to parse is not stored, so that file is not
     * overwritten.
     */
    public static EquipmentRunLimitValueCfg getInstance(String roomcd){
        if(!instances.containsKey(roomcd)){
            instanceLock.lock();
            try {
                if(!instances.containsKey(roomcd)){
                    EquipmentRunLimitValueCfg instance =  new EquipmentRunLimitValueCfg(roomcd);
                    if (instance.loadEquipmentRunLimitValueCfgCfg()) {
                        instances.put(roomcd, instance);
                    }
                }
            }catch (Exception e){

            }finally {
                instanceLock.unlock();
            }
        }
        // Returns null when loading failed or threw, since nothing was stored, and the next call
        // with the same room code tries the load again.
        return instances.get(roomcd);
    }

    private boolean loadEquipmentRunLimitValueCfgCfg() {
        boolean result = true;
        result = loadEquipmentRunLimitValueCfgConfigsCfg();
        return result;
    }

    /**
     * Serializes reading and writing this room's file, so a load and a save never overlap.
     */
    private ReentrantLock EquipmentRunLimitValueCfgConfigSaveLock = new ReentrantLock();
    /**
     * Guards the map while the file contents are put into it and while put or remove change it and
     * save.
     */
    private ReentrantReadWriteLock EquipmentRunLimitValueCfgConfigModelsLock = new ReentrantReadWriteLock();
    /**
     * Keyed by getPSourceid; a later model with the same id replaces the earlier one, both in the
     * file load and in put.
     */
    private ConcurrentHashMap<Integer, TConfigDeviceRunExceptionModel> EquipmentRunLimitValueCfgConfigModels = new ConcurrentHashMap<>();

    private String getEquipmentRunLimitValueCfgConfigsCfgFile() {
        // With data directory "/data/" and room "R1", the joined text
        // "/data//EquipmentRunLimitValueCfgConfig/R1.cfg" becomes
        // "/data/EquipmentRunLimitValueCfgConfig/R1.cfg".
        return (GlobleCfg.getFinalCfgModel().getDataDir() + "/" + "EquipmentRunLimitValueCfgConfig/" + roomcd + ".cfg").replace("//", "/");
    }

    /**
     * Returns true when the file is parsed or has no content, and false when reading or parsing
     * throws; getInstance stores the instance only on true.
     */
    private boolean loadEquipmentRunLimitValueCfgConfigsCfg() {
        try {
            EquipmentRunLimitValueCfgConfigSaveLock.lock();
            String fileName = getEquipmentRunLimitValueCfgConfigsCfgFile();
            String ss = FileHelper.readAllStrByLineFile(fileName, "utf-8");
            // Null or empty content still counts as success with an empty map, so the instance is
            // kept and the first put creates the file.
            if (ss != null && !ss.equals("")) {
                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    EquipmentRunLimitValueCfgConfigModelsLock.writeLock().lock();
                    TConfigDeviceRunExceptionModel[] _EquipmentRunLimitValueCfgModels = objectMapper.readValue(ss, TConfigDeviceRunExceptionModel[].class);
                    if (_EquipmentRunLimitValueCfgModels != null) {
                        for (TConfigDeviceRunExceptionModel tConfigEquipmentRunLimitValueCfgModel : _EquipmentRunLimitValueCfgModels) {
                            EquipmentRunLimitValueCfgConfigModels.put(tConfigEquipmentRunLimitValueCfgModel.getPSourceid(), tConfigEquipmentRunLimitValueCfgModel);
                        }
                    }
                } catch (Exception ex) {
                    LogHelper.logger().error("反序列化EquipmentRunLimitValueCfgConfig文件时报错:" + ex.getMessage());
                    // The finally blocks still run on this return, releasing the write lock and
                    // then the save lock.
                    return false;
                } finally {
                    EquipmentRunLimitValueCfgConfigModelsLock.writeLock().unlock();
                }
                LogHelper.logger().info("加载EquipmentRunLimitValueCfgConfig配置完毕");
                return true;
            } else {
                LogHelper.logger().info("未能读取到EquipmentRunLimitValueCfgConfig配置文件时有效内容");
                return true;
            }
        } catch (Exception ex) {
            LogHelper.logger().error("读取EquipmentRunLimitValueCfgConfig配置文件时失败");
            return false;
        } finally {
            EquipmentRunLimitValueCfgConfigSaveLock.unlock();
        }
    }

    /**
     * Rewrites the whole file from the current map. It is called from put and remove while they
     * hold the write lock. The read lock taken here can still be acquired then, because a thread
     * holding the write lock may also take the read lock. It comes before the save lock, the
     * order put and remove take them in, so a save and a put never wait on each other.
     */
    public void saveEquipmentRunLimitValueCfgConfigsCfg() {
        try {
            EquipmentRunLimitValueCfgConfigModelsLock.readLock().lock();
            EquipmentRunLimitValueCfgConfigSaveLock.lock();
            ObjectMapper objectMapper = new ObjectMapper();
            // The getter takes the read lock again, which is reentrant, and the values are written
            // as a JSON array, the shape the load reads back.
            String ss = objectMapper.writeValueAsString(this.getEquipmentRunLimitValueCfgConfigModels());
            String fileName = getEquipmentRunLimitValueCfgConfigsCfgFile();
            FileHelper.writeFile(fileName, ss, "utf-8");
        } catch (Exception ex) {
            LogHelper.logger().error("保存EquipmentRunLimitValueCfgConfig配置文件时失败:" + ex.getMessage());
        } finally {
            EquipmentRunLimitValueCfgConfigSaveLock.unlock();
            EquipmentRunLimitValueCfgConfigModelsLock.readLock().unlock();
        }
    }

    /**
     * A null model is ignored and triggers no save.
     */
    public void putEquipmentRunLimitValueCfgConfig(TConfigDeviceRunExceptionModel model) {
        try {
            EquipmentRunLimitValueCfgConfigModelsLock.writeLock().lock();
            if (model != null) {
                EquipmentRunLimitValueCfgConfigModels.put(model.getPSourceid(), model);
                // The save runs while the write lock is still held, so no other put or remove can
                // change the map between the change and the file write.
                this.saveEquipmentRunLimitValueCfgConfigsCfg();
            }
        } catch (Exception ex) {
            LogHelper.logger().error("添加TConfigEquipmentRunLimitValueCfgModel时失败");
        } finally {
            EquipmentRunLimitValueCfgConfigModelsLock.writeLock().unlock();
        }
    }


    /**
     * An id not in the map changes nothing and writes no file.
     */
    public void removeEquipmentRunLimitValueCfgConfig(int DeviceID) {
        try {
            EquipmentRunLimitValueCfgConfigModelsLock.writeLock().lock();
            if (EquipmentRunLimitValueCfgConfigModels.containsKey(DeviceID)) {
                EquipmentRunLimitValueCfgConfigModels.remove(DeviceID);
                this.saveEquipmentRunLimitValueCfgConfigsCfg();
            }
        } catch (Exception ex) {
            LogHelper.logger().error("删除TConfigEquipmentRunLimitValueCfgModel时失败");
        } finally {
            EquipmentRunLimitValueCfgConfigModelsLock.writeLock().unlock();
        }
    }

    public TConfigDeviceRunExceptionModel getEquipmentRunLimitValueCfgConfigModel(int DeviceID) {
        try {
            // Reads the concurrent map without the lock; an unknown id gives null.
            return EquipmentRunLimitValueCfgConfigModels.getOrDefault(DeviceID, null);
        } catch (Exception e) {

        }
        return null;
    }

    public Collection<TConfigDeviceRunExceptionModel> getEquipmentRunLimitValueCfgConfigModels() {
        try {
            EquipmentRunLimitValueCfgConfigModelsLock.readLock().lock();
            // ConcurrentHashMap.values is a view of the map, so the returned collection reflects
            // puts and removes made after the read lock is released.
            return EquipmentRunLimitValueCfgConfigModels.values();
        } catch (Exception e) {

        } finally {
            EquipmentRunLimitValueCfgConfigModelsLock.readLock().unlock();
        }
        return null;
    }

    /**
     * Keeps the models whose getPCheck equals pCheck, giving an empty list when none match and
     * null only if the iteration throws.
     */
    public List<TConfigDeviceRunExceptionModel> getEquipmentRunLimitValueCfgConfigModelsByPCheck(int pCheck) {

        try {
            List<TConfigDeviceRunExceptionModel> models = new ArrayList<>();
            for (TConfigDeviceRunExceptionModel model : getEquipmentRunLimitValueCfgConfigModels()) {
                if (model.getPCheck() == pCheck) {
                    models.add(model);
                }

            }
            return models;
        } catch (Exception e) {

        }
        return null;
    }
}
