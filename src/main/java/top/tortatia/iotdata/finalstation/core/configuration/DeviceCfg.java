/*
 * Keeps two in-memory stores per room code: device acquisition configurations keyed by record id
 * and device values keyed by device id, each backed by its own JSON array file under the data
 * directory. getInstance builds an instance once per room and loads both files before sharing it;
 * callers then edit the maps and call the matching save method to write a map back in full. Each
 * store pairs a save lock, held across file I/O, with a read-write lock guarding the map, and
 * whenever both are held the save lock is taken first. postDeviceOrEquipmentStateToServer sends a
 * given collection of device values for this room to the server as JSON, optionally
 * Snappy-compressed.
 */
package top.tortatia.iotdata.finalstation.core.configuration;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.xerial.snappy.Snappy;

import top.tortatia.iotdata.finalstation.core.model.FinalRoomKeyModel;
import top.tortatia.iotdata.finalstation.core.models.EquipmentDeviceValueModel;
import top.tortatia.iotdata.finalstation.core.models.FinalConfigDeviceModel;
import top.mortise.utils.comm.FileHelper;
import top.mortise.utils.loghelper.LogHelper;
import top.mortise.utils.netutils.HttpRequestUtil;
import top.mortise.utils.netutils.HttpResponseModel;
import top.mortise.utils.webApiResult.ResultCode;
import top.mortise.utils.webApiResult.ResultObject;

public class DeviceCfg {
    //region 初始化
    /**
     * 实例锁
     */
    private static ReentrantLock instanceLock = new ReentrantLock();
    /**
     * Room code fixed in the constructor; it picks both file names and the room key used when
     * posting to the server.
     */
    private String roomcd = "";
    /**
     * 实例列表
     */
    private static ConcurrentHashMap<String, DeviceCfg> instances = new ConcurrentHashMap<>();
    private DeviceCfg(String roomcd) {
        this.roomcd = roomcd;
    }

    /**
     * 获取设备配置实例
     * @param roomcd
     * @return
     */
    public static DeviceCfg getInstance(String roomcd) {
        // Rechecked under instanceLock and loaded before being published, so each room gets one
        // instance and no caller sees it unloaded. One whose files failed to load is not published.
        if (!instances.containsKey(roomcd)) {
            try {
                instanceLock.lock();
                if (!instances.containsKey(roomcd)) {
                    DeviceCfg instance = new DeviceCfg(roomcd);
                    if (instance.loadDeviceCfg()) {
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
     * 保存所有机房的设备采集配置
     */
    public static void saveAllRoomDeviceConfigsCfg() {
        // Each room goes through getInstance, so a room not yet in memory is first loaded from
        // disk; only device configurations are written here, not device values.
        Collection<FinalRoomKeyModel> finalRoomKeyModels = GlobleCfg.getAllRoomKeyModels();
        if (finalRoomKeyModels != null) {
            for (FinalRoomKeyModel finalRoomKeyModel : finalRoomKeyModels) {
                getInstance(finalRoomKeyModel.getP_roomCD()).saveDeviceConfigsCfg();
            }
        }
    }

    /**
     * 读取设备配置
     * @return
     */
    private boolean loadDeviceCfg() {
        boolean result = true;
        // The && short-circuits, so if the configuration file fails to load, the value file is
        // never read and the instance is not cached.
        result = result && loadDeviceConfigsCfg();
        result = result && loadDeviceValuesCfg();
        return result;
    }
    //endregion

    //region 设备值
    private String getDeviceValuesCfgFile() {
        // Example: dataDir "/data/" and roomcd "R1" give "/data//DeviceValue/R1.cfg", which the
        // replace turns into "/data/DeviceValue/R1.cfg".
        return (GlobleCfg.getFinalCfgModel().getDataDir() + "/DeviceValue/" + roomcd + ".cfg").replace("//", "/");
    }

    /**
     * 加载设备值配置文件
     * @return
     */
    private boolean loadDeviceValuesCfg() {
        try {
            deviceValueSaveLock.lock();
            String fileName = getDeviceValuesCfgFile();
            String cfgContent = FileHelper.readAllStrByLineFile(fileName, "utf-8");
            // A missing or empty file counts as success with an empty value map.
            if (cfgContent == null || cfgContent.equals("")) {
                LogHelper.logger().info("未能读取到DeviceValue配置文件时有效内容");
                return true;
            }
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                // The write lock is held while the map is filled, so readers see either none or
                // all of the loaded values.
                deviceValueModelMapLock.writeLock().lock();
                EquipmentDeviceValueModel[] _deviceValues = objectMapper.readValue(cfgContent, EquipmentDeviceValueModel[].class);
                if (_deviceValues != null) {
                    for (EquipmentDeviceValueModel deviceValueModel : _deviceValues) {
                        // Keyed by the integer value of the id; when the array repeats an id, the
                        // later entry wins.
                        deviceValueModelMap.put(deviceValueModel.getP_Id().intValue(), deviceValueModel);
                    }
                }
            } catch (Exception ex) {
                LogHelper.logger().error("反序列化DeviceValue文件时报错:" + ex.getMessage());
                // A malformed file fails the whole load; both finally blocks still release their
                // locks.
                return false;
            } finally {
                deviceValueModelMapLock.writeLock().unlock();
            }
            LogHelper.logger().info("加载DeviceValue配置完毕");
            return true;
        } catch (Exception ex) {
            LogHelper.logger().error("读取DeviceValue配置文件时失败");
        } finally {
                deviceValueSaveLock.unlock();
        }
        // Reached only when reading the file threw.
        return false;
    }

    /**
     * 保存设备值配置
     */
    public void saveDeviceValuesCfg() {
        try {
            deviceValueSaveLock.lock();

            ObjectMapper objectMapper = new ObjectMapper();
            // Writes the full current map as a JSON array, the same shape loadDeviceValuesCfg
            // expects; errors are only logged.
            String deviceValueCfgStr = objectMapper.writeValueAsString(getDeviceValueModels());
            String fileName = getDeviceValuesCfgFile();
            FileHelper.writeFile(fileName, deviceValueCfgStr, "utf-8");
        } catch (Exception ex) {
            LogHelper.logger().error("保存PointValue配置文件时失败");
        } finally {
            deviceValueSaveLock.unlock();
        }
    }

    /**
     * 设备值配置保存锁
     */
    private ReentrantLock deviceValueSaveLock = new ReentrantLock();
    /**
     * 设备值配置读写锁
     */
    private ReentrantReadWriteLock deviceValueModelMapLock = new ReentrantReadWriteLock();
    /**
     * 设备值配置字典
     */
    private ConcurrentHashMap<Integer, EquipmentDeviceValueModel> deviceValueModelMap = new ConcurrentHashMap<>();

    /**
     * 添加设备值
     * @param model
     */
    public void putDeviceValue(EquipmentDeviceValueModel model) {
        try {
            deviceValueModelMapLock.writeLock().lock();
            // A null model is ignored, and an existing entry with the same id is replaced.
            if (model != null) {
                deviceValueModelMap.put(model.getP_Id().intValue(), model);
            }
        } catch (Exception ex) {
            LogHelper.logger().error("添加PointValueModel时失败");
        } finally {
            deviceValueModelMapLock.writeLock().unlock();
        }
    }

    /**
     * 批量添加设备值
     * @param models
     */
    public void putDeviceValue(Map<Integer, EquipmentDeviceValueModel> models) {
        try {
            deviceValueModelMapLock.writeLock().lock();
            if (models != null) {
                // Each entry is copied under one write lock; a null value makes the
                // ConcurrentHashMap throw partway through, leaving the entries already copied in
                // place.
                Set<Integer> keyIDSet = models.keySet();
                for (Integer key : keyIDSet) {
                    deviceValueModelMap.put(key, models.get(key));
                }
            }
        } catch (Exception ex) {
            LogHelper.logger().error("批量添加DeviceValueModel时失败");
        } finally {
            deviceValueModelMapLock.writeLock().unlock();
        }
    }

    /**
     * 删除设备值
     * @param deviceID
     */
    public void removeDeviceValue(Integer deviceID) {
        try {
            deviceValueModelMapLock.writeLock().lock();
            // A null id throws inside the map, which is caught and logged.
            deviceValueModelMap.remove(deviceID);
        } catch (Exception ex) {
            LogHelper.logger().error("删除DeviceValueModel时失败");
        } finally {
            deviceValueModelMapLock.writeLock().unlock();
        }
    }

    /**
     * 通过设备ID获取设备值
     * @param deviceID
     * @return
     */
    public EquipmentDeviceValueModel getDeviceValueModel(Integer deviceID) {
        EquipmentDeviceValueModel model = null;
        try {
            // Returns null for an unknown id and for a null id, whose exception is swallowed.
            model = deviceValueModelMap.getOrDefault(deviceID, null);
        }
        catch (Exception ex) { }
        finally { }
        return model;
    }

    /**
     * 获取所有的设备值
     * @return
     */
    public Collection<EquipmentDeviceValueModel> getDeviceValueModels() {
        Collection<EquipmentDeviceValueModel> models = null;
        try {
            deviceValueModelMapLock.readLock().lock();
            // Returns the live values view, so later map changes remain visible to the caller.
            models = deviceValueModelMap.values();
        } catch (Exception ex) { }
        finally {
            deviceValueModelMapLock.readLock().unlock();
        }
        return models;
    }
    //endregion

    //region 设备采集配置
    /**
     * 设备采集配置保存锁
     */
    private ReentrantLock deviceConfigSaveLock = new ReentrantLock();
    /**
     * 设备采集配置读写锁
     */
    private ReentrantReadWriteLock deviceConfigModelsLock = new ReentrantReadWriteLock();
    /**
     * 设备采集配置字典
     */
    private ConcurrentHashMap<Integer, FinalConfigDeviceModel> deviceConfigModels =new ConcurrentHashMap<>();

    /**
     * 获取设备采集配置保存文件
     * @return
     */
    private String getDeviceConfigsCfgFile() {
        // Same slash handling as the device-value file, but under the DeviceConfig folder.
        return (GlobleCfg.getFinalCfgModel().getDataDir() + "/DeviceConfig/" + roomcd + ".cfg").replace("//", "/");
    }

    /**
     * 加载设备采集配置
     * @return
     */
    private boolean loadDeviceConfigsCfg() {
        try {
            deviceConfigSaveLock.lock();
            String fileName = getDeviceConfigsCfgFile();
            String cfgContent = FileHelper.readAllStrByLineFile(fileName, "utf-8");
            // A missing or empty configuration file still counts as loaded.
            if (cfgContent == null || cfgContent.equals("")) {
                LogHelper.logger().info("未能读取到deviceConfig配置文件时有效内容");
                return true;
            }
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                deviceConfigModelsLock.writeLock().lock();
                FinalConfigDeviceModel[] _deviceModels = objectMapper.readValue(cfgContent, FinalConfigDeviceModel[].class);
                if (_deviceModels != null) {
                    for (FinalConfigDeviceModel tConfigDeviceModel : _deviceModels) {
                        try {
                            // The JSON strings in the properties and extend fields are parsed into
                            // maps stored on the model, so later readers need not parse them
                            // again.
                            if (tConfigDeviceModel.getP_propertys() != null && !"".equals(tConfigDeviceModel.getP_propertys())) {
                                Map<String,String> propertyMap = objectMapper.readValue(tConfigDeviceModel.getP_propertys(), new TypeReference<Map<String,String>>() { });
                                tConfigDeviceModel.setFinal_propertyMap(propertyMap);
                            }
                            if (tConfigDeviceModel.getP_extend() != null && !"".equals(tConfigDeviceModel.getP_extend())) {
                                Map<String,Object> extendMap = objectMapper.readValue(tConfigDeviceModel.getP_extend(), new TypeReference<Map<String,Object>>() { });
                                tConfigDeviceModel.setFinal_extendMap(extendMap);
                            }
                        } catch (Exception ex) { }
                        // Keyed by record id; a repeated record id keeps the later model.
                        deviceConfigModels.put(tConfigDeviceModel.getP_recordid(), tConfigDeviceModel);
                    }
                }
            } catch (Exception ex) {
                LogHelper.logger().error("反序列化deviceConfig文件时报错:" + ex.getMessage());
                // Only a failure to parse the outer array fails the load, which keeps getInstance
                // from caching the instance.
                return false;
            } finally {
                deviceConfigModelsLock.writeLock().unlock();
            }
            LogHelper.logger().info("加载deviceConfig配置完毕");
            return true;
        } catch (Exception ex) {
            LogHelper.logger().error("读取deviceConfig配置文件时失败");
        } finally {
            deviceConfigSaveLock.unlock();
        }
        return false;
    }

    /**
     * 保存设备采集配置
     */
    public void saveDeviceConfigsCfg() {
        try {
            deviceConfigSaveLock.lock();
            ObjectMapper objectMapper = new ObjectMapper();
            // The saved array carries the raw properties and extend strings as fields of each
            // model; the parsed maps are rebuilt from those strings on the next load.
            String nodeSettingCfgStr = objectMapper.writeValueAsString(getDeviceConfigModels());
            String fileName = getDeviceConfigsCfgFile();
            FileHelper.writeFile(fileName, nodeSettingCfgStr, "utf-8");
        } catch (Exception ex) {
            LogHelper.logger().error("保存DeviceConfig配置文件时失败");
        } finally {
            deviceConfigSaveLock.unlock();
        }
    }

    /**
     * 添加设备配置
     * @param model
     */
    public void putDeviceConfig(FinalConfigDeviceModel model) {
        try {
            deviceConfigModelsLock.writeLock().lock();
            // The same parsing as in loading is done here, so models added at runtime carry their
            // property and extend maps too.
            if (model != null) {
                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    if (model.getP_propertys() != null && !"".equals(model.getP_propertys())) {
                        Map<String,String> propertyMap = objectMapper.readValue(model.getP_propertys(), new TypeReference<Map<String,String>>() { });
                        model.setFinal_propertyMap(propertyMap);
                    }
                    if (model.getP_extend() != null && !"".equals(model.getP_extend())) {
                        Map<String,Object> extendMap = objectMapper.readValue(model.getP_extend(), new TypeReference<Map<String,Object>>() { });
                        model.setFinal_extendMap(extendMap);
                    }
                } catch (Exception ex) { }
                deviceConfigModels.put(model.getP_recordid(), model);
            }
        } catch (Exception ex) {
            LogHelper.logger().error("添加TConfigDeviceModel时失败");
        } finally {
            deviceConfigModelsLock.writeLock().unlock();
        }
    }

    /**
     * 删除设备配置
     * @param deviceID
     */
    public void removeDeviceConfig(int deviceID) {
        try {
            deviceConfigModelsLock.writeLock().lock();
            // The containsKey check only avoids a removal that would change nothing; an absent id
            // is a no-op either way.
            if (deviceConfigModels.containsKey(deviceID)) {
                deviceConfigModels.remove(deviceID);
            }
        } catch (Exception ex) {
            LogHelper.logger().error("删除TConfigDeviceModel时失败");
        } finally {
            deviceConfigModelsLock.writeLock().unlock();
        }
    }

    /**
     * 获取单个设备配置
     * @param deviceID
     * @return
     */
    public FinalConfigDeviceModel getDeviceConfigModel(int deviceID) {
        FinalConfigDeviceModel model = null;
        try {
             // An id with no configuration yields null.
             model = deviceConfigModels.getOrDefault(deviceID, null);
        }
        catch (Exception ex) { }
        finally { }
        return model;
    }

    /**
     * 获取所有的设备配置
     * @return
     */
    public Collection<FinalConfigDeviceModel> getDeviceConfigModels() {
        Collection<FinalConfigDeviceModel> models = null;
        try {
            deviceConfigModelsLock.readLock().lock();
            // A live values view, read by both filter methods below.
            models = deviceConfigModels.values();
        } catch (Exception ex) { }
        finally {
            deviceConfigModelsLock.readLock().unlock();
        }
        return models;
    }

    /**
     * 根据设备类型获取设备配置
     * @param deviceType
     * @return
     */
    public List<FinalConfigDeviceModel> getDeviceConfigModelsByDeviceType(int deviceType) {
        List<FinalConfigDeviceModel> models = null;
        try {
            List<FinalConfigDeviceModel> matched = new ArrayList<>();
            // Scans every configuration; the result is an empty list when nothing matches, and
            // null only if the scan threw.
            for (FinalConfigDeviceModel model: getDeviceConfigModels()) {
                if (model.getP_devicetype() == deviceType) {
                    matched.add(model);
                }
            }
            models = matched;
        }
        catch (Exception ex) { }
        finally {}
        return models;
    }

    /**
     * Returns configurations whose outside id equals the argument; a null argument throws on
     * equals, and the caught exception leaves the result null.
     */
    public List<FinalConfigDeviceModel> getDeviceConfigModelsByOutSideID(String outsideID){
        List<FinalConfigDeviceModel> models = null;
        try {
            List<FinalConfigDeviceModel> matched = new ArrayList<>();
            for (FinalConfigDeviceModel model: getDeviceConfigModels()) {
                if (outsideID.equals(model.getP_outsideid())) {
                    matched.add(model);
                }
            }
            models = matched;
        }
        catch (Exception ex) { }
        finally {}
        return models;
    }
    //endregion

    /**
     * 向服务器推送设备或设备的状态信息
     * @param equipmentDeviceValueModels
     */
    public void postDeviceOrEquipmentStateToServer(Collection<EquipmentDeviceValueModel> equipmentDeviceValueModels) {
        // When uploading real-time values is switched off, this does nothing and makes no request.
        if (!GlobleCfg.getFinalCfgModel().isUploadDeviceAndEquipmentRealTimeValue()) {
            return;
        }
        ObjectMapper objectMapper = new ObjectMapper();
        // The room's company, project, room code and key travel as form parameters with either
        // request form.
        FinalRoomKeyModel finalRoomKeyModel = GlobleCfg.getFinalRoomKey(roomcd);
        Map<String,String> params = new HashMap<String,String>();
        Map<String, String> header = new HashMap<>();
        params.put("companycd", finalRoomKeyModel.getP_companyCD());
        params.put("projectcd", finalRoomKeyModel.getP_projectCD());
        params.put("roomcd", finalRoomKeyModel.getP_roomCD());
        params.put("key", finalRoomKeyModel.getP_key());
        HttpResponseModel responseModel = null;
        // Only the path name; it is appended to one of two base URLs depending on whether
        // compression is on.
        String url = "updateDeviceOrEquipmentState";
        try {
            String msg = objectMapper.writeValueAsString(equipmentDeviceValueModels);
            //是否需要压缩采集到的数据
            if (GlobleCfg.getFinalCfgModel().isCompressDataUpload() == true) {
                url = GlobleCfg.getFinalCfgModel().getFinalUploadByCompressDataApiUrl() + url;
                // The JSON is Snappy-compressed as UTF-8 and sent as a binary part named
                // deviceOrEquipmentStateStr to the compressed-upload base URL.
                byte[] bytes = Snappy.compress(msg, "UTF-8");
                responseModel = HttpRequestUtil.doPost(url, null, params, header, "deviceOrEquipmentStateStr",  bytes);
            } else {
                url = GlobleCfg.getFinalCfgModel().getFinalUploadDataApiUrl() + url;
                // Without compression the JSON is URL-encoded into the same-named form field and
                // posted to the plain upload base URL.
                params.put("deviceOrEquipmentStateStr", URLEncoder.encode(msg, "UTF-8"));
                responseModel = HttpRequestUtil.doPost(url, params, header);
            }
        } catch (Exception ex) {
            // Any failure in serializing, compressing or posting leaves responseModel null, which
            // the next block logs as a failed request.
            LogHelper.logger("WebApiRequest").error("参数序列化失败:");
        }
        try {
            // Only an HTTP 200 body is parsed as a result object; nothing is returned, and every
            // failure is only logged.
            if (responseModel != null && responseModel.getCode() == 200) {
                ResultObject<Integer> resultObject = objectMapper.readValue(responseModel.getContent(), new TypeReference<ResultObject<Integer>>() { });
                if (resultObject != null) {
                    // A parsed result whose code is not OperateOk is logged with the URL and the
                    // returned code.
                    if (!resultObject.getCode().equals(ResultCode.OperateOk)) {
                        LogHelper.logger("WebApiRequest").error(url + "服务器返回:" + resultObject.getCode() +  "。");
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
