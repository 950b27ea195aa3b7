/*
 * Keeps, for each room code, one cached instance holding two in-memory maps: point configuration
 * models keyed by record id, and point value models keyed by point code. Each map is mirrored to a
 * JSON array file under the data directory. Creation loads the value file first, then the
 * configuration file, then adds a value entry for each configured point code that has none and
 * rewrites the value file. Read-write locks guard changes to each map, while separate save locks
 * keep each file's reads and writes from overlapping. A static method uploads a list of point
 * values to the server over HTTP, optionally Snappy-compressed.
 */
package top.tortatia.iotdata.finalstation.core.configuration;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.xerial.snappy.Snappy;

import top.tortatia.iotdata.comm.equipment.model.roomdata.FinalPointValueModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigPointModel;
import top.tortatia.iotdata.finalstation.core.model.FinalRoomKeyModel;
import top.mortise.utils.comm.FileHelper;
import top.mortise.utils.loghelper.LogHelper;
import top.mortise.utils.netutils.HttpRequestUtil;
import top.mortise.utils.netutils.HttpResponseModel;
import top.mortise.utils.webApiResult.ResultCode;
import top.mortise.utils.webApiResult.ResultObject;

public class PointsCfg {
    /**
     * Global lock used only by getInstance, so the file loading of every new room instance also
     * runs one at a time.
     */
    private static ReentrantLock instanceLock = new ReentrantLock();
    private String roomcd = "";
    /**
     * Maps a room code to its loaded instance; a room is added only after both of its files loaded
     * successfully.
     */
    private static ConcurrentHashMap<String, PointsCfg> instances = new ConcurrentHashMap<>();

    /**
     * Held for the whole read or write of the configuration file, so a save and a load of the same
     * file do not overlap.
     */
    private ReentrantLock pointsConfigSaveLock = new ReentrantLock();
    /**
     * Write mode is taken for every change to pointConfigModels; where code here holds both map
     * locks (putPointConfig, removePointConfig), this one is taken before the value lock.
     */
    private ReentrantReadWriteLock pointConfigModelsLock = new ReentrantReadWriteLock();

    /**
     * 注意：监测点位唯一编码：P_recordid,不是pointcd
     */
    private ConcurrentHashMap<Long, TConfigPointModel> pointConfigModels;

    /**
     * Same role as pointsConfigSaveLock, for the value file.
     */
    private ReentrantLock pointsValueSaveLock = new ReentrantLock();
    private ReentrantReadWriteLock pointValueModelMapLock = new ReentrantReadWriteLock();
    /**
     * Keyed by point code, not by record id, so configurations that share a point code share one
     * value entry.
     */
    private ConcurrentHashMap<String, FinalPointValueModel> pointValueModelMap;


    private PointsCfg(String roomcd) {
        this.roomcd = roomcd;
        pointConfigModels = new ConcurrentHashMap<>();
        pointValueModelMap = new ConcurrentHashMap<>();

    }

    /**
     * Double-checked creation under one global lock, so instances for all rooms are built one at a
     * time, file loading included. The instance is put in the map only after loading, so other
     * threads never get it half-filled. If construction or loading throws, or loadPointsCfg returns
     * false, nothing is stored and the final get returns null, so a file that failed to load is
     * not overwritten.
     */
    public static PointsCfg getInstance(String roomcd) {
        if (instances.containsKey(roomcd) == false) {
            instanceLock.lock();
            try {
                if (instances.containsKey(roomcd) == false) {
                    PointsCfg instance = new PointsCfg(roomcd);
                    if (instance.loadPointsCfg()) {
                        instances.put(roomcd, instance);
                    }
                }
            } catch (Exception ex) {
            } finally {
                instanceLock.unlock();
            }
        }
        return instances.get(roomcd);
    }

    /**
     * Walks every room key from GlobleCfg; a room seen for the first time is loaded through
     * getInstance before its configuration file is written back.
     */
    public static void saveAllRoomPointConfigsCfg() {
        //遍历所有房间信息
        Collection<FinalRoomKeyModel> finalRoomKeyModels = GlobleCfg.getAllRoomKeyModels();
        if (finalRoomKeyModels != null) {
            for (FinalRoomKeyModel finalRoomKeyModel : finalRoomKeyModels) {
                getInstance(finalRoomKeyModel.getP_roomCD()).savePointConfigsCfg();
            }
        }


    }

    /**
     * Builds the first value entry for a newly seen point: value, last values and point code come
     * from the configuration, alarm state and count start at 0, the id is the record id, and the
     * received time is now.
     */
    private FinalPointValueModel creatFinalPointValueModel(TConfigPointModel tConfigPointModel) {
        FinalPointValueModel finalPointValueModel = new FinalPointValueModel();
        finalPointValueModel.setP_lastValue(tConfigPointModel.getP_lastvalues());
        finalPointValueModel.setP_pointcd(tConfigPointModel.getP_pointcd());
        finalPointValueModel.setP_value(tConfigPointModel.getP_value());
        finalPointValueModel.setP_valueAlarmState(0);
        finalPointValueModel.setP_valueAlarmCount(0);
        finalPointValueModel.setP_Id(tConfigPointModel.getP_recordid());
        finalPointValueModel.setP_receivedTimes(new Date());
        return finalPointValueModel;
    }

    private boolean loadPointsCfg() {
        // Values load first; because of the && below, a failed value load skips the configuration
        // load and the result stays false.
        boolean result = loadPointValuesCfg();

        result = result && loadPointConfigsCfg();

        //如果有新的点位配置：加载到点值列表里面
        if (result) {
            FinalPointValueModel finalPointValueModel = null;
            boolean finalPointValueModelChanged = false;
            // Fills gaps by point code, e.g. configurations for points A and B with a value file
            // holding only A adds a value entry for B, then the value file is rewritten once.
            for (TConfigPointModel tConfigPointModel : getPointConfigModels()) {
                if (pointValueModelMap.containsKey(tConfigPointModel.getP_pointcd()) == false) {
                    finalPointValueModel = creatFinalPointValueModel(tConfigPointModel);
                    putPointValue(finalPointValueModel);
                    //有新的监测点位要需要回写数据
                    finalPointValueModelChanged = true;
                }
            }

            // Only written when an entry was added, so a load with nothing new leaves the value
            // file untouched.
            if (finalPointValueModelChanged) {
                savePointValuesCfg();
            }
        }
        return result;
    }

    /**
     * 点位配置文件名
     *
     * @return 文件名包含路径
     */
    private String getPointConfigsCfgFile() {
        // Doubled slashes are collapsed, e.g. a data directory "/data/" and room R1 give
        // "/data//PointConfig/R1.cfg", which becomes "/data/PointConfig/R1.cfg".
        return (GlobleCfg.getFinalCfgModel().getDataDir() + "/PointConfig/" + roomcd + ".cfg").replace("//", "/");
    }

    /**
     * 加载点位配置文件,保存所有点位信息
     *
     * @return
     */
    private boolean loadPointConfigsCfg() {
        try {
            pointsConfigSaveLock.lock();
            String fileName = getPointConfigsCfgFile();
            String ss = FileHelper.readAllStrByLineFile(fileName, "utf-8");
            // A missing or empty file counts as success with no configurations, so a new room
            // starts empty instead of failing to load.
            if (ss == null || ss.equals("")) {
                LogHelper.logger().info("未能读取到pointPointConfig配置文件时有效内容");
                return true;
            }

            ObjectMapper objectMapper = new ObjectMapper();
            try {
                pointConfigModelsLock.writeLock().lock();
                // If parsing or a later put throws, false is returned; any entries already put
                // remain in the map, but getInstance then discards the whole instance.
                TConfigPointModel[] _pointModels = objectMapper.readValue(ss, TConfigPointModel[].class);
                if (_pointModels != null) {
                    for (TConfigPointModel pointModel : _pointModels) {
                        // A later entry with the same record id replaces an earlier one.
                        pointConfigModels.put(pointModel.getP_recordid(), pointModel);
                    }
                }
            } catch (Exception ex) {
                LogHelper.logger().error("反序列化pointPointConfig文件时报错:" + ex.getMessage());
                return false;
            } finally {
                pointConfigModelsLock.writeLock().unlock();
            }
            LogHelper.logger().info("加载pointPointConfig配置完毕");
            return true;
        } catch (Exception ex) {
            // Errors from reading the file land here and also make the method return false.
            LogHelper.logger().error("读取pointPointConfig配置文件时失败");
        } finally {
            pointsConfigSaveLock.unlock();
        }

        return false;

    }

    /**
     * Writes the whole configuration map as one JSON array, replacing the file; errors are only
     * logged. The configuration file is written only here, not by putPointConfig or
     * removePointConfig.
     */
    public void savePointConfigsCfg() {
        try {
            pointsConfigSaveLock.lock();
            ObjectMapper objectMapper = new ObjectMapper();
            String ss = objectMapper.writeValueAsString(getPointConfigModels());
            String fileName = getPointConfigsCfgFile();
            FileHelper.writeFile(fileName, ss, "utf-8");
        } catch (Exception ex) {
            LogHelper.logger().error("保存pointPointConfig配置文件时失败");
        } finally {
            pointsConfigSaveLock.unlock();
        }
    }

    /**
     * Adds or replaces by record id while holding the configuration write lock, taking the value
     * write lock inside putPointValue. A null model is ignored. An existing value entry for the
     * same point code is kept as is, so re-putting a changed configuration does not reset its
     * value; only a new point code creates a value entry and saves the value file at once.
     */
    public void putPointConfig(TConfigPointModel model) {
        try {
            pointConfigModelsLock.writeLock().lock();
            if (model != null) {
                pointConfigModels.put(model.getP_recordid(), model);

                //点值不存在：则新建点位值
                if (pointValueModelMap.containsKey(model.getP_pointcd()) == false) {
                    FinalPointValueModel finalPointValueModel = creatFinalPointValueModel(model);
                    putPointValue(finalPointValueModel);
                    savePointValuesCfg();
                }

            }
        } catch (Exception ex) {
            LogHelper.logger().error("添加TConfigPointModel时失败");
        } finally {
            pointConfigModelsLock.writeLock().unlock();
        }
    }

    /**
     * Removes by record id and then the value entry for that configuration's point code; an
     * unknown id changes nothing. Neither file is saved here. A null id makes ConcurrentHashMap
     * throw, which is caught and logged.
     */
    public void removePointConfig(Long pointID) {
        try {
            pointConfigModelsLock.writeLock().lock();
            TConfigPointModel tConfigPointModel = null;
            if (pointConfigModels.containsKey(pointID)) {
                tConfigPointModel = pointConfigModels.get(pointID);
                pointConfigModels.remove(pointID);
            }
            if (tConfigPointModel != null) {
                removePointValue(tConfigPointModel.getP_pointcd());
            }
        } catch (Exception ex) {
            LogHelper.logger().error("删除TConfigPointModel时失败");
        } finally {
            pointConfigModelsLock.writeLock().unlock();
        }
    }

    public TConfigPointModel getPointConfigModel(Long pointID) {
        TConfigPointModel result = null;
        try {
            // Reads without the lock, as ConcurrentHashMap allows; a null id throws inside the map
            // and is caught, so null is returned.
            result = pointConfigModels.getOrDefault(pointID, null);
        } catch (Exception ex) {

        } finally {
        }
        return result;
    }


    public Collection<TConfigPointModel> getPointConfigModels() {
        Collection<TConfigPointModel> result = null;
        try {
            pointConfigModelsLock.readLock().lock();
            // This is a live view of the map's values, so the read lock covers only obtaining it;
            // later iteration sees changes as the map's weakly consistent iterator allows.
            result = pointConfigModels.values();
        } catch (Exception ex) {

        } finally {
            pointConfigModelsLock.readLock().unlock();
        }
        return result;
    }


    /**
     * 按报文接口类型取该接口类型下的所有点位
     *
     * @param interfaceType
     * @return
     */
    public List<TConfigPointModel> getPointConfigModels(String interfaceType) {
        List<TConfigPointModel> result = null;
        try {
            List<TConfigPointModel> models = new ArrayList<>();
            for (TConfigPointModel model : getPointConfigModels()) {
                // A null interfaceType throws on the first item and the method returns null; with
                // no configurations at all it returns an empty list instead.
                if (interfaceType.equals(model.getP_interfacetype())) {
                    models.add(model);
                }
            }
            result = models;
        } catch (Exception ex) {

        } finally {

        }
        return result;
    }

    /**
     * 按报文接口类型及evltype取该接口类型下的所有点位
     *
     * @param interfaceType
     * @return
     */
    public List<TConfigPointModel> getPointConfigModels(String interfaceType, int evlType) {
        List<TConfigPointModel> result = null;
        try {
            try {
                List<TConfigPointModel> models = new ArrayList<>();
                for (TConfigPointModel model : getPointConfigModels()) {
                    try {
                        // Unlike the one-argument overload, a null interfaceType here just gives
                        // an empty list.
                        if (interfaceType != null && interfaceType.equals(model.getP_interfacetype())) {
                            // A configuration with a null evltype throws when unboxed; that item
                            // is logged and skipped while the loop goes on.
                            if (model.getP_evltype().intValue() == evlType) {
                                models.add(model);
                            }
                        }
                    } catch (Exception exx) {
                        LogHelper.logger().error(exx.getMessage());
                    }

                }
                result = models;
            } catch (Exception ex) {
                LogHelper.logger().error(ex.getMessage());
            } finally {

            }
        } finally {

        }

        return result;
    }

    /**
     * 取数据采集器所有监测点位配置
     *
     * @param deviceID 对应数据采集器的唯一编码
     * @return
     */
    public List<TConfigPointModel> getPointConfigModels(Integer deviceID) {
        List<TConfigPointModel> result = null;
        try {
            List<TConfigPointModel> models = new ArrayList<>();
            for (TConfigPointModel model : getPointConfigModels()) {
                // Compared with equals, so Integer ids match by value; a null deviceID gives null
                // when any configuration exists and an empty list otherwise.
                if (deviceID.equals(model.getP_deviceRecordID())) {
                    models.add(model);
                }
            }
            result = models;
        } catch (Exception ex) {

        } finally {

        }
        return result;
    }


    private String getPointValuesCfgFile() {
        return (GlobleCfg.getFinalCfgModel().getDataDir() + "/PointValue/" + roomcd + ".cfg").replace("//", "/");
    }

    /**
     * 加载点值配置文件，保存所有点位的最新一次接收值，及历史接受值
     *
     * @return
     */
    private boolean loadPointValuesCfg() {
        try {
            // Same steps as loadPointConfigsCfg for the value file: missing or empty content is
            // success, a parse failure returns false.
            pointsValueSaveLock.lock();
            String fileName = getPointValuesCfgFile();
            String ss = FileHelper.readAllStrByLineFile(fileName, "utf-8");
            if (ss == null || ss.equals("")) {
                LogHelper.logger().info("未能读取到PointValue配置文件时有效内容");
                return true;
            }

            ObjectMapper objectMapper = new ObjectMapper();
            try {
                pointValueModelMapLock.writeLock().lock();
                FinalPointValueModel[] _pointValues = objectMapper.readValue(ss, FinalPointValueModel[].class);
                if (_pointValues != null) {
                    for (FinalPointValueModel pointModel : _pointValues) {
                        // Keyed by point code; a later entry with the same code replaces an
                        // earlier one.
                        pointValueModelMap.put(pointModel.getP_pointcd(), pointModel);
                    }
                }
            } catch (Exception ex) {
                LogHelper.logger().error("反序列化PointValue文件时报错:" + ex.getMessage());
                return false;
            } finally {
                pointValueModelMapLock.writeLock().unlock();
            }
            LogHelper.logger().info("加载PointValue配置完毕");
            return true;
        } catch (Exception ex) {
            LogHelper.logger().error("读取PointValue配置文件时失败");
        } finally {
            pointsValueSaveLock.unlock();
        }

        return false;

    }

    public void savePointValuesCfg() {
        try {
            // Called from putPointConfig while the configuration write lock is held; takes this
            // save lock, then the value read lock inside getPointValueModels.
            pointsValueSaveLock.lock();
            ObjectMapper objectMapper = new ObjectMapper();
            String ss = objectMapper.writeValueAsString(getPointValueModels());
            String fileName = getPointValuesCfgFile();
            FileHelper.writeFile(fileName, ss, "utf-8");
        } catch (Exception ex) {
            LogHelper.logger().error("保存PointValue配置文件时失败");
        } finally {
            pointsValueSaveLock.unlock();
        }
    }

    public void putPointValue(FinalPointValueModel model) {
        try {
            // Replaces any entry with the same point code; a null model is ignored and nothing is
            // saved to file.
            pointValueModelMapLock.writeLock().lock();
            if (model != null) {
                pointValueModelMap.put(model.getP_pointcd(), model);
            }
        } catch (Exception ex) {
            LogHelper.logger().error("添加PointValueModel时失败");
        } finally {
            pointValueModelMapLock.writeLock().unlock();
        }
    }

    public void putPointValue(Map<String, FinalPointValueModel> models) {
        try {
            // All entries go in under one write lock, keyed by the caller's map keys rather than
            // each model's point code, so keys must be point codes for lookups to find them. A
            // null value makes the map throw: entries put before it stay, the rest are skipped.
            // Nothing is saved.
            pointValueModelMapLock.writeLock().lock();
            if (models != null) {
                for (String key : models.keySet()) {
                    pointValueModelMap.put(key, models.get(key));
                }
            }
        } catch (Exception ex) {
            LogHelper.logger().error("批量添加PointValueModel时失败");
        } finally {
            pointValueModelMapLock.writeLock().unlock();
        }
    }

    public void removePointValue(String pointCD) {
        try {
            pointValueModelMapLock.writeLock().lock();
            // Only the map changes; the entry leaves the file only at the next savePointValuesCfg.
            // A null code throws and is caught.
            pointValueModelMap.remove(pointCD);
        } catch (Exception ex) {
            LogHelper.logger().error("删除PointValueModel时失败");
        } finally {
            pointValueModelMapLock.writeLock().unlock();
        }
    }


    public FinalPointValueModel getPointValueModel(String pointCD) {
        FinalPointValueModel result = null;
        try {
            //ConcurrentHashMap读取为原子操作，不需要加锁
            result = pointValueModelMap.getOrDefault(pointCD, null);
        } catch (Exception ex) {

        } finally {
        }
        return result;
    }


    public Collection<FinalPointValueModel> getPointValueModels() {
        Collection<FinalPointValueModel> result = null;
        try {
            pointValueModelMapLock.readLock().lock();
            // Live view, as in getPointConfigModels(); savePointValuesCfg serializes it directly.
            result = pointValueModelMap.values();
        } catch (Exception ex) {

        } finally {
            pointValueModelMapLock.readLock().unlock();
        }
        return result;
    }

    /**
     * 数据点上传
     *
     * @param roomcd
     * @param finalPointValueModels
     */
    public static void postPointValueToServer(String roomcd, List<FinalPointValueModel> finalPointValueModels) {
        // With uploads disabled, the method returns before any room lookup or serialization.
        if (!GlobleCfg.getFinalCfgModel().isUploadPointRealTimeValue()) {
            return;
        }
        ObjectMapper objectMapper = new ObjectMapper();
        // This lookup and the parameter puts run outside any try, so an exception here, for
        // example from a null room key, reaches the caller.
        FinalRoomKeyModel finalRoomKeyModel = GlobleCfg.getFinalRoomKey(roomcd);
        Map<String, String> params = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        params.put("companycd", finalRoomKeyModel.getP_companyCD());
        params.put("projectcd", finalRoomKeyModel.getP_projectCD());
        params.put("roomcd", finalRoomKeyModel.getP_roomCD());
        params.put("key", finalRoomKeyModel.getP_key());

        HttpResponseModel responseModel = null;
        // Relative endpoint name; one of two base URLs is put in front of it depending on the
        // compression setting.
        String url = "updatePointValue";
        try {
            String msg = objectMapper.writeValueAsString(finalPointValueModels);

            if (GlobleCfg.getFinalCfgModel().isCompressDataUpload()) {
                url = GlobleCfg.getFinalCfgModel().getFinalUploadByCompressDataApiUrl() + url;
                //压缩参数提交
                byte[] bytes = Snappy.compress(msg, "UTF-8");
                responseModel = HttpRequestUtil.doPost(url, null, params, header, "pointValuesStr", bytes);
            } else {
                url = GlobleCfg.getFinalCfgModel().getFinalUploadDataApiUrl() + url;
                //未压缩参数提交
                params.put("pointValuesStr", URLEncoder.encode(msg, "UTF-8"));
                responseModel = HttpRequestUtil.doPost(url, params, header);
            }

        } catch (Exception ex) {
            // Any failure in serialization, compression or the request leaves responseModel null,
            // so the block below also logs a request failure.
            LogHelper.logger("WebApiRequest").error("参数序列化失败:");
        }
        try {
            // Only an HTTP 200 body is parsed, as a ResultObject with an Integer payload; any
            // result code other than OperateOk is logged. Nothing is retried or returned to the
            // caller.
            if (responseModel != null && responseModel.getCode() == 200) {
                ResultObject<Integer> resultObject = objectMapper.readValue(responseModel.getContent(), new TypeReference<ResultObject<Integer>>() {
                });
                if (resultObject != null) {
                    if (!resultObject.getCode().equals(ResultCode.OperateOk)) {
                        LogHelper.logger("WebApiRequest").error(url + "服务器返回:" + resultObject.getCode() + "。");
                    }
                } else {
                    LogHelper.logger("WebApiRequest").error(url + "服务器返回结果序列化失败");
                }
            } else {
                LogHelper.logger("WebApiRequest").error(url + "服务器接口请求失败");
            }
        } catch (Exception ex) {
            LogHelper.logger("WebApiRequest").error(url + "服务器返回结果序列化异常");
        }
    }


}
