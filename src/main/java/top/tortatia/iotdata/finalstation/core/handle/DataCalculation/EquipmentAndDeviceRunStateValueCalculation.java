/*
 * Computes a run state for each configured device of one room and then for each of its equipment
 * levels, driven by a comma-separated list of property names from the calculation configuration.
 * Devices take property values from live point readings, from one referenced device, or from an
 * aggregate over several referenced devices; equipment sums the values of its member devices.
 * Devices and equipment are evaluated by the same routine, which keeps a history of the check
 * property per model and compares it against warning and abnormal limits over time windows.
 * Results are written back into the room's device and equipment value caches and posted to the
 * server. Devices must run before equipment, because equipment reads the device values cached in
 * the same pass.
 */
package top.tortatia.iotdata.finalstation.core.handle.DataCalculation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.JobExecutionContext;

import top.tortatia.iotdata.comm.equipment.model.roomdata.DeviceReferenceModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.FinalPointValueModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigCalculationModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigDeviceRunExceptionModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigEquipmentLevelModel;
import top.tortatia.iotdata.finalstation.core.configuration.DeviceCfg;
import top.tortatia.iotdata.finalstation.core.configuration.DeviceRunLimitValueCfg;
import top.tortatia.iotdata.finalstation.core.configuration.EquipmentLevelCfg;
import top.tortatia.iotdata.finalstation.core.configuration.EquipmentRunLimitValueCfg;
import top.tortatia.iotdata.finalstation.core.configuration.PointsCfg;
import top.tortatia.iotdata.finalstation.core.models.DevicePropertyTimeValueModel;
import top.tortatia.iotdata.finalstation.core.models.EquipmentDeviceValueModel;
import top.tortatia.iotdata.finalstation.core.models.FinalConfigDeviceModel;
import top.mortise.utils.loghelper.LogHelper;

/**
 * <p>Title: 设备设施运行时数据处理</p>
 */
public class EquipmentAndDeviceRunStateValueCalculation extends DataCalculationBase {

    /**
     * Binds this calculator to one room code; every configuration cache used below is looked up
     * per room through getRoomcd().
     */
    public EquipmentAndDeviceRunStateValueCalculation(String roomcd) {
        super(roomcd);
    }

    /**
     * 设备/设施的运行状态变化通知
     *
     * @param culTime
     * @param equipmentDeviceValueModel
     */
    public void EquipmentAndDeviceRunStateChangeNotice(Date culTime, EquipmentDeviceValueModel equipmentDeviceValueModel, TConfigDeviceRunExceptionModel tConfigDeviceRunExceptionModel, int oldState) {
    }

    /**
     * Job entry point: turns the configured property string into names and runs the device and
     * equipment pass; when the string is null nothing is computed.
     */
    @Override
    public void culPointDataDuledData(Date culTime, TConfigCalculationModel tConfigCalculationModel, JobExecutionContext jobExecutionContext) {
        List<String> propertiesList = new ArrayList<String>();
        try {
            if (tConfigCalculationModel.getP_pointproterty() != null) {
                // Splitting "power,,temp" gives power, an empty entry and temp; the empty entry is
                // dropped, leaving power and temp. Duplicate names are not removed.
                String[] pointProterties = tConfigCalculationModel.getP_pointproterty().split(",");
                if (pointProterties != null) {
                    for (String pointProperty : pointProterties) {
                        if (pointProperty != null && !pointProperty.equals("")) {
                            propertiesList.add(pointProperty);
                        }
                    }
                }
                // Runs even when the list ends up empty; models then get empty property maps, and
                // any model with a limit configuration falls back to state 0.
                this.doCulDeviceAndEquipmentDataDuledData(culTime, propertiesList);
            }
        } catch (Exception ex) {
            // Exceptions are logged here and not rethrown to the scheduler.
            LogHelper.logger().error("1 roomcd:" + this.getRoomcd() + ",EquipmentAndDeviceRunStateValueCalculation异常，错误信息：" + ex.getMessage());
        }

    }

    /**
     * 计算设施设备运行状态值
     *
     * @param culTime
     * @param propertiesList
     */
    public void doCulDeviceAndEquipmentDataDuledData(Date culTime, List<String> propertiesList) {
    	// Order matters: equipment values are built from the device value models that the device
    	// pass stores in DeviceCfg, so running equipment first would use earlier device values or
    	// none.
    	try{
    		this.doCulDeviceDataDuledData(culTime, propertiesList);
			this.doCulEquipmentDataDuledData(culTime, propertiesList);
    	}catch(Exception ex){
    		LogHelper.logger().error("6 roomcd:"+this.getRoomcd()+",EquipmentAndDeviceRunStateValueCalculation异常 do，错误信息："+ex.getMessage());
    	}
    }

    /**
     * 计算设备运行状态值
     *
     * @param culTime
     * @param propertiesList
     */
    private void doCulDeviceDataDuledData(Date culTime, List<String> propertiesList) {
        // Evaluates every device of the room and then posts all cached device values to the
        // server; the post also runs when no device configuration is loaded, since it sits outside
        // the null check.
        try {
            Collection<FinalConfigDeviceModel> tConfigDeviceModels = DeviceCfg.getInstance(this.getRoomcd()).getDeviceConfigModels();
            if (tConfigDeviceModels != null) {
                // One timestamp is shared by every device in the pass. getDeviceRunStateValue
                // skips a model whose received time already equals it, so a device reached both
                // directly and as a reference has its state evaluated only once per pass.
                Date reciveTime = new Date(culTime.getTime());
                for (FinalConfigDeviceModel tConfigDeviceModel : tConfigDeviceModels) {
                    // The returned model is not needed here, because getDeviceReferenceValue
                    // stores its result in DeviceCfg itself.
                    this.getDeviceReferenceValue(tConfigDeviceModel, propertiesList, reciveTime);
                }
                // Called once after the loop rather than per device, and only when device
                // configurations exist.
                DeviceCfg.getInstance(this.getRoomcd()).saveDeviceValuesCfg();
            }
            //web服务推送数据
            DeviceCfg.getInstance(this.getRoomcd()).postDeviceOrEquipmentStateToServer(DeviceCfg.getInstance(this.getRoomcd()).getDeviceValueModels());
        } catch (Exception ex) {
            LogHelper.logger().error("6 roomcd:" + this.getRoomcd() + ",EquipmentAndDeviceRunStateValueCalculation异常 doCulDeviceDataDuledData，错误信息：" + ex.getMessage());
        }
    }

    /**
     * 计算设施运行状态值（根据设施包含的设备相关计算）
     *
     * @param culTime
     * @param propertiesList
     */
    private void doCulEquipmentDataDuledData(Date culTime, List<String> propertiesList) {
        // Builds each equipment level's values by summing, per property, the values of its member
        // devices as cached by the device pass, then evaluates the sums against the equipment's
        // own limit configuration. For example, members 3 and 7 reporting power 2.0 and 5.5 give
        // the equipment a power of 7.5. An equipment whose device list is null is skipped and
        // keeps its old cached value.
        try {
            Collection<TConfigEquipmentLevelModel> tConfigEquipmentLevelModels = EquipmentLevelCfg.getInstance(this.getRoomcd()).getEquipmentLevelConfigModels();
            if (tConfigEquipmentLevelModels != null) {
                Date reciveTime = new Date(culTime.getTime());

                String[] deviceIDs = null;
                Map<String, Double> propertyValueMap = new HashMap<String, Double>();

                for (TConfigEquipmentLevelModel tConfigEquipmentLevelModel : tConfigEquipmentLevelModels) {
                    // A fresh map per equipment, so sums never carry over from the previous
                    // equipment.
                    propertyValueMap = new HashMap<String, Double>();

                    if (tConfigEquipmentLevelModel.getP_deviceCDs() != null) {
                        // Empty entries from doubled commas are skipped below. Any other
                        // non-numeric entry makes Integer.valueOf throw; the outer catch logs it,
                        // ending the rest of the pass before anything is saved or posted.
                        deviceIDs = tConfigEquipmentLevelModel.getP_deviceCDs().split(",");
                        for (String deviceID : deviceIDs) {
                            if (!"".equals(deviceID)) {
                                EquipmentDeviceValueModel deviceValueModel = DeviceCfg.getInstance(this.getRoomcd()).getDeviceValueModel(Integer.valueOf(deviceID));
                                // A member ID with no cached device value contributes nothing.
                                if (deviceValueModel != null) {
                                    for (String property : propertiesList) {
                                        // Only properties the member actually has are added; a
                                        // property missing from every member stays out of the map
                                        // instead of being 0.
                                        if (deviceValueModel.getPropertyValueMap().containsKey(property)) {
                                            if (!propertyValueMap.containsKey(property)) {
                                                propertyValueMap.put(property,
                                                        deviceValueModel.getPropertyValueMap().get(property));
                                            } else {
                                                propertyValueMap.put(property,
                                                        propertyValueMap.get(property) + deviceValueModel.getPropertyValueMap().get(property));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The limit configuration is looked up by the equipment's record ID; when
                        // it is null, the evaluator stores the new values and leaves the run state
                        // unchanged.
                        TConfigDeviceRunExceptionModel deviceRunLimitValueConfigModel = EquipmentRunLimitValueCfg.getInstance(this.getRoomcd()).getEquipmentRunLimitValueCfgConfigModel(tConfigEquipmentLevelModel.getP_recordid());
                        EquipmentDeviceValueModel equipmentDeviceValueModel = EquipmentLevelCfg.getInstance(this.getRoomcd()).getEquipmentValueModel(tConfigEquipmentLevelModel.getP_recordid());
                        // First time this equipment is seen: start with an epoch received time,
                        // state 0 and epoch stop and start times, so the evaluator's same-time
                        // check does not match a real pass time.
                        if (equipmentDeviceValueModel == null) {
                            equipmentDeviceValueModel = new EquipmentDeviceValueModel();
                            equipmentDeviceValueModel.setP_Id(tConfigEquipmentLevelModel.getP_recordid());
                            equipmentDeviceValueModel.setP_receivedTimes(new Date(0));
                            //当前运行状态 0正常，1：警告，2异常
                            equipmentDeviceValueModel.setP_runState(0);
                            equipmentDeviceValueModel.setpStoptime(new Date(0));
                            equipmentDeviceValueModel.setPStarttime1(new Date(0));
                            equipmentDeviceValueModel.setPStarttime2(new Date(0));
                        }
                        // The new sums replace the whole map, so a property that no member reports
                        // any more disappears.
                        equipmentDeviceValueModel.setPropertyValueMap(propertyValueMap);
                        // Must follow setPropertyValueMap, because the evaluator reads the check
                        // property from the model's current map.
                        equipmentDeviceValueModel = this.getDeviceRunStateValue(equipmentDeviceValueModel, deviceRunLimitValueConfigModel, reciveTime);
                        EquipmentLevelCfg.getInstance(this.getRoomcd()).putEquipmentValue(equipmentDeviceValueModel);
                    }
                }
                // Saving and posting run once, after all equipment, and only when equipment
                // configuration exists; the post reuses DeviceCfg's sender for equipment values.
                EquipmentLevelCfg.getInstance(this.getRoomcd()).saveEquipmentValuesCfg();
                //web服务推送数据
                DeviceCfg.getInstance(this.getRoomcd()).postDeviceOrEquipmentStateToServer(EquipmentLevelCfg.getInstance(this.getRoomcd()).getEquipmentValueModels());
            }
        } catch (Exception ex) {
            LogHelper.logger().error("6 roomcd:" + this.getRoomcd() + ",EquipmentAndDeviceRunStateValueCalculation异常 doCulDeviceDataDuledData，错误信息：" + ex.getMessage());
        }
    }

    /**
     * 计算设备节点状态值（根据设备引用相关计算）
     *
     * @param model
     * @param propertiesList
     * @return
     */
    private EquipmentDeviceValueModel getDeviceReferenceValue(FinalConfigDeviceModel model, List<String> propertiesList, Date reciveTime) {
        // Builds one device's property values according to its device type, evaluates its run
        // state and stores the result in DeviceCfg. Type 1 and types above 3 read live points,
        // type 2 copies one referenced device, and type 3 aggregates several; any other type
        // leaves the cached model unchanged but still stores it. References are resolved by
        // recursion, so a referenced device is evaluated and stored before the device that refers
        // to it.
        EquipmentDeviceValueModel result = DeviceCfg.getInstance(this.getRoomcd()).getDeviceValueModel(model.getP_recordid());
        // No cached value yet: create one with epoch times and state 0, so the evaluator treats it
        // as never evaluated.
        if (result == null) {
            result = new EquipmentDeviceValueModel();
            result.setP_Id(model.getP_recordid());
            result.setP_receivedTimes(new Date(0));
            //当前运行状态 0正常，1：警告，2异常
            result.setP_runState(0);
            result.setpStoptime(new Date(0));
            result.setPStarttime1(new Date(0));
            result.setPStarttime2(new Date(0));
        }
        try {
            if (model != null) {
                // Built from scratch on every call; once applied, a property with no value this
                // time disappears instead of keeping its last value.
                Map<String, Double> propertyValueMap = new HashMap<String, Double>();
                FinalConfigDeviceModel refrenceModel = null;
                // Limit configuration for this device; when it is null the device's run state is
                // never changed, only its values and received time.
                TConfigDeviceRunExceptionModel deviceRunLimitValueConfigModel = DeviceRunLimitValueCfg.getInstance(this.getRoomcd()).getDeviceRunLimitValueConfigModel(model.getP_recordid());
                // Point-backed devices: the device's property map gives, for each property name, a
                // point code whose current reading becomes the value.
                if (model.getP_devicetype() == 1 || model.getP_devicetype() > 3) {
                    if (model.getFinal_propertyMap() != null) {
                        Map<String, String> devicePropertyMap = model.getFinal_propertyMap();
                        String pointcd = "";
                        FinalPointValueModel value = null;
                        for (String property : propertiesList) {
                            if (devicePropertyMap.containsKey(property)) {
                                pointcd = devicePropertyMap.get(property);
                                if (pointcd != null && !"".equals(pointcd)) {
                                    // A point with no cached value model leaves the property out
                                    // entirely.
                                    value = PointsCfg.getInstance(this.getRoomcd()).getPointValueModel(pointcd);
                                    if (value != null) {
                                        // A point whose reading is null counts as 0.0, unlike a
                                        // missing point, which omits the property.
                                        propertyValueMap.put(property, value.getP_value() == null ? 0.0 : value.getP_value().doubleValue());
                                    }
                                }
                            }
                        }
                    }
                    // A device without a property map still gets an empty map and is evaluated,
                    // which sets its state to 0 when a limit configuration exists.
                    result.setPropertyValueMap(propertyValueMap);
                    result = getDeviceRunStateValue(result, deviceRunLimitValueConfigModel, reciveTime);
                } else if (model.getP_devicetype() == 2) {
                    // Type 2: p_reference holds the record ID of one other device. A non-numeric
                    // reference throws and is logged below, and this device is then not stored. A
                    // reference to an unconfigured device leaves the cached model unchanged.
                    if (model.getP_reference() != null && !"".equals(model.getP_reference())) {
                        refrenceModel = DeviceCfg.getInstance(this.getRoomcd()).getDeviceConfigModel(Integer.valueOf(model.getP_reference()));
                        if (refrenceModel != null) {
                            // The recursion evaluates and stores the referenced device first; its
                            // property map is then copied under the same names.
                            EquipmentDeviceValueModel equipmentDeviceValueModel = this.getDeviceReferenceValue(refrenceModel, propertiesList, reciveTime);
                            if (equipmentDeviceValueModel != null) {
                                // Copies every key of the referenced map, not only the names in
                                // propertiesList.
                                for (String property : equipmentDeviceValueModel.getPropertyValueMap().keySet()) {
                                    propertyValueMap.put(property, equipmentDeviceValueModel.getPropertyValueMap().get(property));
                                }
                            }
                            result.setPropertyValueMap(propertyValueMap);
                            result = getDeviceRunStateValue(result, deviceRunLimitValueConfigModel, reciveTime);
                        }
                    }
                } else if (model.getP_devicetype() == 3) {
                    if (model.getP_reference() != null && !"".equals(model.getP_reference())) {
                        // Type 3: p_reference is JSON read into a DeviceReferenceModel holding the
                        // referenced device IDs, a counter and a reference type; invalid JSON
                        // throws and is logged below.
                        DeviceReferenceModel deviceReferenceModel = objectMapper.readValue(model.getP_reference(), DeviceReferenceModel.class);
                        if (deviceReferenceModel != null) {
                            List<EquipmentDeviceValueModel> refrenceDeviceValues = new ArrayList<EquipmentDeviceValueModel>();
                            if (deviceReferenceModel.getRefrenceIDs() != null) {
                                for (Integer deviceID : deviceReferenceModel.getRefrenceIDs()) {
                                    refrenceModel = DeviceCfg.getInstance(this.getRoomcd()).getDeviceConfigModel(deviceID);
                                    // Referenced IDs without a device configuration are skipped,
                                    // so the aggregate covers only configured devices.
                                    if (refrenceModel != null) {
                                        refrenceDeviceValues.add(this.getDeviceReferenceValue(refrenceModel, propertiesList, reciveTime));
                                    }
                                }
                                // Combines the referenced values per property: the first device
                                // that has a property sets it, and each later one is merged by the
                                // rule that the counter and reference type select.
                                TConfigDeviceRunExceptionModel tConfigDeviceRunExceptionModel = null;
                                for (String property : propertiesList) {
                                    for (EquipmentDeviceValueModel equipmentDeviceValueModel : refrenceDeviceValues) {
                                        if (equipmentDeviceValueModel.getPropertyValueMap().containsKey(property)) {
                                            if (!propertyValueMap.containsKey(property)) {
                                                propertyValueMap.put(property, equipmentDeviceValueModel.getPropertyValueMap().get(property));
                                            } else {
                                                // Counter 1 sums the values, so 4, 9 and 6 give 19.
                                                // Any other counter takes the minimum for reference
                                                // types 3 and 5, giving 4, and the maximum for all
                                                // other types, giving 9.
                                                if (deviceReferenceModel.getRefrenceCounter() == 1) {
                                                    propertyValueMap.put(property, propertyValueMap.get(property) + equipmentDeviceValueModel.getPropertyValueMap().get(property));
                                                    // With a reference type below 3, each referenced
                                                    // device after the first also overwrites the
                                                    // configured check property with the running sum
                                                    // plus 1 when that device's run state is 2; for
                                                    // example, a running sum of 13 with an abnormal
                                                    // device stores 14.
                                                    if (deviceReferenceModel.getRefrenceType() < 3) {
                                                        tConfigDeviceRunExceptionModel = DeviceRunLimitValueCfg.getInstance(this.getRoomcd()).getDeviceRunLimitValueConfigModel(model.getP_recordid());
                                                        // Without a limit configuration for this device,
                                                        // nothing extra is written.
                                                        if (tConfigDeviceRunExceptionModel != null) {
                                                            //异常状态的引用设备计入检查属性
                                                            propertyValueMap.put(tConfigDeviceRunExceptionModel.getPCheckproperty(), propertyValueMap.get(property) + (equipmentDeviceValueModel.getP_runState() == 2 ? 1 : 0));
                                                        }
                                                    }
                                                } else {
                                                    if (deviceReferenceModel.getRefrenceType() == 3 || deviceReferenceModel.getRefrenceType() == 5) {
                                                        //最小值
                                                        propertyValueMap.put(property, (propertyValueMap.get(property) > equipmentDeviceValueModel.getPropertyValueMap().get(property) ? equipmentDeviceValueModel.getPropertyValueMap().get(property) : propertyValueMap.get(property)));
                                                    } else {
                                                        //最大值
                                                        propertyValueMap.put(property, (propertyValueMap.get(property) > equipmentDeviceValueModel.getPropertyValueMap().get(property) ? propertyValueMap.get(property) : equipmentDeviceValueModel.getPropertyValueMap().get(property)));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Set and evaluated only when the reference list exists; otherwise
                                // the cached model is stored unchanged.
                                result.setPropertyValueMap(propertyValueMap);
                                result = getDeviceRunStateValue(result, deviceRunLimitValueConfigModel, reciveTime);
                            }
                        }
                    }
                }
                // Stores the model under its record ID even when no branch applied, so every
                // visited device ends up in the cache.
                DeviceCfg.getInstance(this.getRoomcd()).putDeviceValue(result);
            }
        } catch (Exception e) {
            LogHelper.logger().error("roomcd:" + this.getRoomcd() + ",EquipmentAndDeviceRunStateValueCalculation异常 getDeviceReferenceValue，错误信息：" + e.getMessage());
        }
        // Returned even after a logged exception, in which case the model may be only partly
        // updated.
        return result;
    }

    /**
     * 计算设备运行状态值
     *
     * @param equipmentDeviceValueModel
     * @param tConfigDeviceRunExceptionModel
     * @param reciveTime
     * @return
     */
    private EquipmentDeviceValueModel getDeviceRunStateValue(EquipmentDeviceValueModel equipmentDeviceValueModel, TConfigDeviceRunExceptionModel tConfigDeviceRunExceptionModel, Date reciveTime) {
        // Evaluates one device or equipment against its limit configuration and appends the check
        // property's current value to a time history, newest at index 0 and oldest last. A model
        // already evaluated at this exact time is returned untouched, which keeps a referenced
        // device from being evaluated twice in one pass and from gaining a duplicate sample.
        if (equipmentDeviceValueModel.getP_receivedTimes().getTime() == reciveTime.getTime()) {
            return equipmentDeviceValueModel;
        }
        // The caller's map object; it is put back unchanged at the end.
        Map<String, Double> propertyValueMap = equipmentDeviceValueModel.getPropertyValueMap();
        Long nowStamp = reciveTime.getTime();

        // Without a limit configuration, the run state, run value and history stay as they are;
        // only the received time advances.
        if (tConfigDeviceRunExceptionModel != null) {
            // History entries recorded under any property other than the check property are
            // removed, so the windows below see only check property samples.
            if (equipmentDeviceValueModel.getTimeValues().size() > 0) {
                //只留当前属性，其它移除
                for (int i = 0; i < equipmentDeviceValueModel.getTimeValues().size(); i++) {
                    DevicePropertyTimeValueModel devicePropertyTimeValueModel = equipmentDeviceValueModel.getTimeValues().get(i);
                    if (!devicePropertyTimeValueModel.getProperty().equals(tConfigDeviceRunExceptionModel.getPCheckproperty())) {
                        equipmentDeviceValueModel.getTimeValues().remove(i);
                        // Stepping back after remove keeps the element that shifted into this
                        // index from being skipped.
                        i--;
                    }
                }
            }
            // The new sample goes to the front, keeping the list newest first; without the check
            // property in the map, no sample is added.
            if (propertyValueMap.containsKey(tConfigDeviceRunExceptionModel.getPCheckproperty())) {
                equipmentDeviceValueModel.getTimeValues().add(0, new DevicePropertyTimeValueModel(tConfigDeviceRunExceptionModel.getPCheckproperty(), nowStamp, propertyValueMap.get(tConfigDeviceRunExceptionModel.getPCheckproperty())));
            }
            // Defaults used when no rule changes them: state 0 and value 0, so a disabled check or
            // a missing check property brings the state back to normal.
            double value = 0;
            Long beginTime = 0L;
            int runstate = 0;
            // A check flag of 0 or less disables evaluation, and the state still becomes 0 below.
            if (tConfigDeviceRunExceptionModel.getPCheck() > 0) {
                if (propertyValueMap.containsKey(tConfigDeviceRunExceptionModel.getPCheckproperty())) {
                    // Value type 3 rates growth: the current value minus the newest sample that is
                    // at least statetime1 minutes old.
                    if (tConfigDeviceRunExceptionModel.getpPropertyValueType() == 3) {
                        //时间段内的增量与警告、异常限值比较
                        if (tConfigDeviceRunExceptionModel.getPStateexc1() == 1) {
                            // When no sample is old enough yet, the loop ends without a match and
                            // the state and value stay 0.
                            for (int i = 0; i < equipmentDeviceValueModel.getTimeValues().size(); i++) {
                                DevicePropertyTimeValueModel devicePropertyTimeValueModel = equipmentDeviceValueModel.getTimeValues().get(i);
                                beginTime = devicePropertyTimeValueModel.getTime();
                                // Minutes are converted to milliseconds. With statetime1 at 10, a
                                // 5-minute-old sample is passed over and one 12 minutes old is
                                // used: a current value of 130 minus 100 gives 30, which is
                                // warning state 1 when limit1 is 20 and limit2 is 50.
                                if ((nowStamp - beginTime) >= tConfigDeviceRunExceptionModel.getPStatetime1() * 60 * 1000) {
                                    value = propertyValueMap.get(tConfigDeviceRunExceptionModel.getPCheckproperty()) - devicePropertyTimeValueModel.getValue();
                                    if ((value) >= tConfigDeviceRunExceptionModel.getPValuelimit2()) {
                                        runstate = 2;
                                        break;
                                    } else if ((value) >= tConfigDeviceRunExceptionModel.getPValuelimit1()) {
                                        runstate = 1;
                                        break;
                                    } else {
                                        runstate = 0;
                                        break;
                                    }
                                }
                            }
                        }
                        // Run value is the computed increment, or 0 when the warning flag is not 1
                        // or no sample is old enough.
                        equipmentDeviceValueModel.setP_runValue(value);
                    } else {
                        //判断警告
                        if (tConfigDeviceRunExceptionModel.getPStateexc1() == 1) {
                            if (equipmentDeviceValueModel.getTimeValues().size() == 0) {
                                value = 0;
                                runstate = 0;
                            } else {
                                //时间段内正常，超过时警告
                                beginTime = equipmentDeviceValueModel.getTimeValues().get(equipmentDeviceValueModel.getTimeValues().size() - 1).getTime();
                                // Other value types test the current value itself; the oldest
                                // sample must be at least statetime2 minutes old before a warning
                                // is possible, so a short history always reads as normal.
                                value = propertyValueMap.get(tConfigDeviceRunExceptionModel.getPCheckproperty());
                                // Once the history spans statetime2, the state is warning unless
                                // some sample below limit1 was taken less than statetime1 minutes
                                // ago; with statetime1 at 5, a low reading 3 minutes ago keeps it
                                // at 0.
                                if ((nowStamp - beginTime) >= tConfigDeviceRunExceptionModel.getPStatetime2() * 60 * 1000) {
                                    runstate = 1;
                                    //正常值下的合格时间
                                    for (int i = 0; i < equipmentDeviceValueModel.getTimeValues().size(); i++) {
                                        DevicePropertyTimeValueModel devicePropertyTimeValueModel = equipmentDeviceValueModel.getTimeValues().get(i);
                                        if (devicePropertyTimeValueModel.getValue() < tConfigDeviceRunExceptionModel.getPValuelimit1()) {
                                            beginTime = devicePropertyTimeValueModel.getTime();
                                            if ((nowStamp - beginTime) < tConfigDeviceRunExceptionModel.getPStatetime1() * 60 * 1000) {
                                                runstate = 0;
                                                break;
                                            }
                                        }

                                    }
                                } else {
                                    runstate = 0;
                                }
                            }
                        }
                        //判断异常
                        if (tConfigDeviceRunExceptionModel.getPStateexc2() == 1) {
                            // The abnormal rule runs after the warning rule and overwrites its
                            // state whenever the abnormal flag is 1, so with both flags set a
                            // warning from above becomes either 0 or 2.
                            if (equipmentDeviceValueModel.getTimeValues().size() == 0) {
                                value = 0;
                                runstate = 0;

                            } else {
                                beginTime = equipmentDeviceValueModel.getTimeValues().get(equipmentDeviceValueModel.getTimeValues().size() - 1).getTime();
                                value = (propertyValueMap.get(tConfigDeviceRunExceptionModel.getPCheckproperty()));
                                //时间段内正常，超过时异常
                                if ((nowStamp - beginTime) < tConfigDeviceRunExceptionModel.getPStatetime2() * 60 * 1000) {
                                    runstate = 0;
                                } else {
                                    // Same test against limit2, but both windows use statetime2
                                    // and the recent bound is inclusive: with statetime2 at 15 and
                                    // 20 minutes of history, the state is 2 unless some sample
                                    // below limit2 is at most 15 minutes old.
                                    runstate = 2;
                                    //正常值下的合格时间
                                    for (int i = 0; i < equipmentDeviceValueModel.getTimeValues().size(); i++) {
                                        DevicePropertyTimeValueModel devicePropertyTimeValueModel = equipmentDeviceValueModel.getTimeValues().get(i);
                                        if (devicePropertyTimeValueModel.getValue() < tConfigDeviceRunExceptionModel.getPValuelimit2()) {
                                            beginTime = devicePropertyTimeValueModel.getTime();
                                            if ((nowStamp - beginTime) <= tConfigDeviceRunExceptionModel.getPStatetime2() * 60 * 1000) {
                                                runstate = 0;
                                                break;
                                            }
                                        }

                                    }
                                }

                            }
                        }
                        // Value type 1 always reports run value 1; other types report the current
                        // check value, or 0 when neither flag is set.
                        equipmentDeviceValueModel.setP_runValue(tConfigDeviceRunExceptionModel.getpPropertyValueType() == 1 ? 1 : value);
                    }
                }

            }
            //设备状态变化通知机制
            int oldState = equipmentDeviceValueModel.getP_runState();
            equipmentDeviceValueModel.setP_runState(runstate);
            // Only an actual change calls the notice method, which receives the previous state.
            if (oldState != equipmentDeviceValueModel.getP_runState()) {
                EquipmentAndDeviceRunStateChangeNotice(reciveTime, equipmentDeviceValueModel, tConfigDeviceRunExceptionModel, oldState);
            }
            //移除超过最大记录时长的历史数据
            if (equipmentDeviceValueModel.getTimeValues().size() > 0) {
                // History is pruned to the longer of statetime1 and statetime2 minutes; with 10
                // and 15, samples older than 15 minutes go. A null time counts as 0, and with both
                // null only samples taken at this pass's time remain.
                long maxRecordTime = 0;
                if (tConfigDeviceRunExceptionModel.getPStatetime1() != null) {
                    maxRecordTime = (maxRecordTime > tConfigDeviceRunExceptionModel.getPStatetime1() ? maxRecordTime : tConfigDeviceRunExceptionModel.getPStatetime1());
                }
                if (tConfigDeviceRunExceptionModel.getPStatetime2() != null) {
                    maxRecordTime = (maxRecordTime > tConfigDeviceRunExceptionModel.getPStatetime2() ? maxRecordTime : tConfigDeviceRunExceptionModel.getPStatetime2());
                }

                for (int i = 0; i < equipmentDeviceValueModel.getTimeValues().size(); i++) {
                    DevicePropertyTimeValueModel devicePropertyTimeValueModel = equipmentDeviceValueModel.getTimeValues().get(i);
                    // Only samples strictly older than the window are removed, so one exactly
                    // maxRecordTime minutes old survives.
                    if ((devicePropertyTimeValueModel.getTime() + maxRecordTime * 60 * 1000) < nowStamp) {
                        equipmentDeviceValueModel.getTimeValues().remove(i);
                        i--;
                    }
                }
            }
        }
        equipmentDeviceValueModel.setPropertyValueMap(propertyValueMap);
        // Set on both paths; the same-time check at the top compares against this for the rest of
        // the pass.
        equipmentDeviceValueModel.setP_receivedTimes(reciveTime);
        return equipmentDeviceValueModel;
    }

}
