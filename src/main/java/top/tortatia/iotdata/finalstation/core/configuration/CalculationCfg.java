/*
 * Keeps one calculation-configuration store per room code. getInstance creates it on first request
 * and loads the room's JSON file into a map keyed by calculation handle name before the store is
 * shared. Callers then add, remove and look up entries in memory, and saveCalculationCfg writes
 * the whole map back to the same file as a JSON array. Loading and saving serialize on one lock,
 * while map edits take the write side of a read-write lock.
 */
package top.tortatia.iotdata.finalstation.core.configuration;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigCalculationModel;
import top.mortise.utils.comm.FileHelper;
import top.mortise.utils.loghelper.LogHelper;

public class CalculationCfg {
    /**
     * Room code set once in the constructor; it names the backing file and is the key this
     * instance is cached under.
     */
    private String roomcd = "";

    /**
     * Guards only the creation of new instances; lookups of existing rooms never take it.
     */
    private static ReentrantLock instanceLock = new ReentrantLock();
    private static ConcurrentHashMap<String, CalculationCfg> instances = new ConcurrentHashMap<>();
    private CalculationCfg(String roomcd) {
        this.roomcd = roomcd;
    }
    /**
     * Double-checked creation: the map is checked again under instanceLock, so two threads asking
     * for a new room build and load only one instance. The instance is loaded before it is put, so
     * callers never see it half filled. One whose file failed to load is not put.
     */
    public static CalculationCfg getInstance(String roomcd) {
        if (!instances.containsKey(roomcd)) {
            try {
                instanceLock.lock();
                if (!instances.containsKey(roomcd)) {
                    CalculationCfg instance = new CalculationCfg(roomcd);
                    if (instance.loadCalculationCfg()) {
                        instances.put(roomcd, instance);
                    }
                }
            } catch (Exception ex) {

            } finally {
                instanceLock.unlock();
            }
        }
        // Returns null when the load returned false or threw, and the next call for that room
        // builds and loads a fresh instance.
        return instances.get(roomcd);
    }

    private String getCalculationCfgFile() {
        // Collapses doubled slashes so a data directory with or without a trailing slash gives one
        // path, e.g. dataDir "/data/" and roomcd "R1" give "/data//R1_calculation.cfg", then
        // "/data/R1_calculation.cfg".
        return (GlobleCfg.getFinalCfgModel().getDataDir() + '/' + roomcd + "_calculation.cfg").replace("//", "/");
    }

    //region 计算配置

    /**
     * 计算配置存储锁
     */
    private ReentrantLock calculationConfigSaveLock = new ReentrantLock();
    /**
     * 计算配置读写锁
     */
    private ReentrantReadWriteLock calculationConfigMapsLock = new ReentrantReadWriteLock();
    /**
     * 计算配置字典
     */
    private ConcurrentHashMap<String, TConfigCalculationModel> calculationConfigMaps =new ConcurrentHashMap<>();

    /**
     * 加载计算配置
     * @return
     */
    public boolean loadCalculationCfg() {
        try {
            // Held across the whole read so a load and a save of the same file do not interleave;
            // the finally releases it on every return path.
            calculationConfigSaveLock.lock();
            String fileName = getCalculationCfgFile();
            String cfgContent = FileHelper.readAllStrByLineFile(fileName, "utf-8");
            // A missing or empty file counts as a successful load with no entries, so a new room
            // still gets an instance.
            if (cfgContent == null || cfgContent.equals("")) {
                LogHelper.logger().info("未能读取到calculation配置文件时有效内容");
                return true;
            }
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                // The file must hold a JSON array of models, the same shape saveCalculationCfg
                // writes.
                TConfigCalculationModel[] configCalculationModels = objectMapper.readValue(cfgContent, TConfigCalculationModel[].class);
                if (configCalculationModels != null) {
                    for (TConfigCalculationModel calculationModel : configCalculationModels) {
                        // Entries sharing a handle name overwrite each other, so the last one in
                        // the array wins.
                        calculationConfigMaps.put(calculationModel.getP_calculationhandelname(), calculationModel);
                    }
                }
            } catch (Exception ex) {
                LogHelper.logger().error("反序列化calculation文件时报错:" + ex.getMessage());
                // A malformed file reports failure, which stops getInstance from caching this
                // instance.
                return false;
            }
            LogHelper.logger().info("加载calculation配置完毕");
            return true;
        } catch (Exception ex) {
            LogHelper.logger().error("读取calculation配置文件时失败");
        } finally {
            calculationConfigSaveLock.unlock();
        }
        // Reached only when reading the file threw; the failure is logged and reported as false.
        return false;
    }

    /**
     * 保存计算配置
     */
    public void saveCalculationCfg() {
        try {
            calculationConfigSaveLock.lock();
            String fileName = getCalculationCfgFile();
            ObjectMapper objectMapper = new ObjectMapper();
            // Serializes whatever the map holds at this moment; failures are only logged, and the
            // caller gets no signal.
            String nodeSettingCfgStr = objectMapper.writeValueAsString(getTConfigCalculationModels());
            FileHelper.writeFile(fileName, nodeSettingCfgStr, "utf-8");
        } catch (Exception ex) {
            LogHelper.logger().error("保存calculation配置文件时失败");
        } finally {
            calculationConfigSaveLock.unlock();
        }
    }

    /**
     *
     * 添加计算配置
     * @param model
     */
    public void putTConfigCalculationModel(TConfigCalculationModel model) {
        try {
            calculationConfigMapsLock.writeLock().lock();
            // A null model is ignored; a model whose handle name matches an existing entry
            // replaces it.
            if (model != null) {
                calculationConfigMaps.put(model.getP_calculationhandelname(), model);
            }
        } catch (Exception ex) {
            LogHelper.logger().error("添加calculationModel时失败");
        } finally {
            calculationConfigMapsLock.writeLock().unlock();
        }
    }

    /**
     * 删除计算脚本
     * @param fCalculationhandelname
     */
    public void removeTConfigCalculationModel(String fCalculationhandelname) {
        try {
            calculationConfigMapsLock.writeLock().lock();
            // A null name makes the ConcurrentHashMap throw, which is caught and logged, leaving
            // the map unchanged.
            calculationConfigMaps.remove(fCalculationhandelname);
        } catch (Exception ex) {
            LogHelper.logger().error("删除PointValueModel时失败");
        } finally {
            calculationConfigMapsLock.writeLock().unlock();
        }
    }

    /**
     * 通过脚本名称获取计算配置
     * @param fCalculationhandelname
     * @return
     */
    public TConfigCalculationModel getTConfigCalculationModel(String fCalculationhandelname) {
        TConfigCalculationModel model = null;
        try {
            // Returns null for an unknown name, and also for a null name, since the map throws on
            // null keys and the catch swallows that.
            model = calculationConfigMaps.getOrDefault(fCalculationhandelname, null);
        }
        catch (Exception ex) {}
        finally {}
        return model;
    }

    /**
     * 获取所有计算配置
     * @return
     */
    public Collection<TConfigCalculationModel> getTConfigCalculationModels() {
        Collection<TConfigCalculationModel> models = null;
        try {
            calculationConfigMapsLock.readLock().lock();
            // This is the map's live values view rather than a snapshot, so later puts and removes
            // show through it after the read lock is released.
            models = calculationConfigMaps.values();
        } catch (Exception ex) { }
        finally {
            calculationConfigMapsLock.readLock().unlock();
        }
        return models;
    }
    //endregion
}
