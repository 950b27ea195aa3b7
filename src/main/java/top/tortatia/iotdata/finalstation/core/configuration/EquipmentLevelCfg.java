/*
 * Holds two caches per room, each mirrored to its own JSON array file under the data directory:
 * equipment level records keyed by record id, and equipment device values keyed by device id.
 * getInstance creates a room's object and caches it only after both files load, the level file
 * first. Puts and removes here change memory only. A file is rewritten only when
 * saveEquipmentLevelCfg, saveEquipmentValuesCfg or saveAllRoomEquipmentLevelConfigsCfg runs. Each
 * cache has a lock for file access and a read-write lock for its map.
 */
package top.tortatia.iotdata.finalstation.core.configuration;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigEquipmentLevelModel;
import top.tortatia.iotdata.finalstation.core.model.FinalRoomKeyModel;
import top.tortatia.iotdata.finalstation.core.models.EquipmentDeviceValueModel;
import top.mortise.utils.comm.FileHelper;
import top.mortise.utils.loghelper.LogHelper;

public class EquipmentLevelCfg {

	private static ReentrantLock instanceLock = new ReentrantLock();
	private String					   roomcd="";
    /**
     * Cache of loaded instances, one per room code. This class only ever adds entries.
     */
    private static ConcurrentHashMap<String, EquipmentLevelCfg> instances = new ConcurrentHashMap<String, EquipmentLevelCfg>();
	private EquipmentLevelCfg(String roomcd) {
		this.roomcd=roomcd;
	}
	
	/*
	 * 获取单例
	 */
	public static EquipmentLevelCfg getInstance(String roomcd) {
		// Callers skip the lock once a room is cached. The check is repeated under the lock
		// because two threads may both find the room missing.
		if (instances.containsKey(roomcd)==false) {
			instanceLock.lock();
			
			try {
				if (instances.containsKey(roomcd)==false) {
					EquipmentLevelCfg instance=new EquipmentLevelCfg(roomcd);
					// Stored only after loading, so a caller passing the lock-free check never
					// gets a half-loaded instance. A room whose file failed to parse is not
					// cached, so its file is not overwritten with an empty map.
					if (instance.loadEquipmentLevelCfg()) {
						instances.put(roomcd, instance);
					}
				}
			}
			catch(Exception e) {
				
			}finally {
				instanceLock.unlock();
			}
		}
		// Returns null when either file failed to load. Nothing was cached, so the next call for
		// that room retries both loads.
		return instances.get(roomcd);
	}
	
	/*
	 * 保存全部机房的设备等级配置信息
	 */
	public static void saveAllRoomEquipmentLevelConfigsCfg() {
		// Walks every room known to GlobleCfg. A room not yet cached is loaded by getInstance
		// before its level file is written back. Only level files are saved here, and equipment
		// value files are left as they are.
		Collection<FinalRoomKeyModel> finalRoomKeyModels= GlobleCfg.getAllRoomKeyModels();
		if (finalRoomKeyModels!=null) {
			for(FinalRoomKeyModel finalRoomKeyModel:finalRoomKeyModels) {
				getInstance(finalRoomKeyModel.getP_roomCD()).saveEquipmentLevelCfg();
			}
		}
	}
	
	private boolean loadEquipmentLevelCfg() {
		// The && short-circuits: if the level file fails, the value file is never read. Both must
		// succeed for the instance to be cached.
		boolean result = loadEquipmentLevelConfigsCfg() && loadEquipmentValuesCfg();
		return result;
	}
	
	private String getEquipmentConfigsCfgFile() {
		// Example: data dir "/data/" and room "R1" give "/data//EquipmentLevelConfig/R1.cfg", and
		// the replace collapses it to "/data/EquipmentLevelConfig/R1.cfg".
		return (GlobleCfg.getFinalCfgModel().getDataDir()+"/EquipmentLevelConfig/"+roomcd+".cfg").replace("//", "/");
	}
	
	/*
	 * TConfigEquipmentLevelModel配置文件读写锁
	 */
	private ReentrantLock equipmentLevelConfigSaveLock=new ReentrantLock();
	/*
	 * 添加、查询TConfigEquipmentLevelModel配置对象锁
	 */
	private ReentrantReadWriteLock equipmentLevelConfigModelsLock=new ReentrantReadWriteLock();
	/*
	 * TConfigEquipmentLevelModel配置对象,键为记录ID
	 */
	private ConcurrentHashMap<Integer,TConfigEquipmentLevelModel> equipmentLevelConfigModels=new ConcurrentHashMap<Integer,TConfigEquipmentLevelModel>();
	/*
	 * 加载机房设备等级配置文件
	 */
	private boolean loadEquipmentLevelConfigsCfg(){
		try {
			equipmentLevelConfigSaveLock.lock();
			
			String fileName=getEquipmentConfigsCfgFile();
			String ss=FileHelper.readAllStrByLineFile(fileName, "utf-8");
			// A null or empty read counts as success, leaving this map empty.
			if (ss==null||ss.equals("")==true) {
				LogHelper.logger().info("未能读取到equipmentLevelConfig配置文件时有效内容");
				return true;
			}
			ObjectMapper objectMapper=new ObjectMapper();
			try {
				equipmentLevelConfigModelsLock.writeLock().lock();
				
				// The file holds a JSON array of level records. Records that share a record id
				// collapse to the last one read.
				TConfigEquipmentLevelModel[] _equipmentLevelModels=objectMapper.readValue(ss, TConfigEquipmentLevelModel[].class);
				if (_equipmentLevelModels!=null) {
					for(TConfigEquipmentLevelModel tConfigEquipmentLevelModel:_equipmentLevelModels) {
						equipmentLevelConfigModels.put(tConfigEquipmentLevelModel.getP_recordid(),tConfigEquipmentLevelModel);
					}
				}
			}
			catch(Exception ex) {
				LogHelper.logger().error("反序列化equipmentLevelConfig文件时报错:"+ex.getMessage());
				// On a parse failure this returns false, so the value file is not read and
				// getInstance drops the instance.
				return false;
			}
			finally{
				
				equipmentLevelConfigModelsLock.writeLock().unlock();
			}
			LogHelper.logger().info("加载equipmentLevelConfig配置完毕");
			return true;
		}
		catch(Exception ex) {
			LogHelper.logger().error("读取equipmentLevelConfig配置文件时失败");
			return false;
		}
		finally {
			equipmentLevelConfigSaveLock.unlock();
		}
	}
	
	/*
	 * 保存设备等级配置文件
	 */
	public void saveEquipmentLevelCfg() {
		try {
			equipmentLevelConfigSaveLock.lock();
			ObjectMapper objectMapper=new ObjectMapper();
			// Writes the whole current set of level records as a JSON array. Put and remove reach
			// the file only through this method.
			String ss=objectMapper.writeValueAsString( getEquipmentLevelConfigModels());
			String fileName=getEquipmentConfigsCfgFile();
			FileHelper.writeFile(fileName, ss, "utf-8");
		}
		catch (Exception  ex) {
			// The failure is logged and not rethrown, so callers get no sign that the file was not
			// written.
			LogHelper.logger().error("保存EquipmentConfig配置文件时失败");
		}
		finally {
			equipmentLevelConfigSaveLock.unlock();
			}
	}
	
	/*
	 * 添加设备等级配置记录
	 */
	public void putEquipmentLevelConfig(TConfigEquipmentLevelModel model) {
		try {
			equipmentLevelConfigModelsLock.writeLock().lock();
			// A null model is ignored. The record is keyed by its own record id, so an existing id
			// is replaced.
			if (model!=null) {
				equipmentLevelConfigModels.put(model.getP_recordid(), model);
			}
		}
		catch(Exception ex) {
			LogHelper.logger().error("添加TConfigEquipmentLevelModel时失败");
		}
		finally {
			equipmentLevelConfigModelsLock.writeLock().unlock();
			}
		
	}
	
	/*
	 * 删除设备等级配置记录
	 */
	public void removeEquipmentLevelConfig(int equipmentID) {
		try {
			equipmentLevelConfigModelsLock.writeLock().lock();
			// An unknown id is a no-op.
			if (equipmentLevelConfigModels.containsKey(equipmentID)) {
				equipmentLevelConfigModels.remove(equipmentID);
			}
		}
		catch(Exception ex) {
			LogHelper.logger().error("删除TConfigEquipmentLevelModel时失败");
		}
		finally {
			equipmentLevelConfigModelsLock.writeLock().unlock();
			}
	}
	
	/*
	 * 获取指定记录ID的设备等级配置数据
	 */
	public TConfigEquipmentLevelModel getEquipmentLevelConfigModel(int equipmentLevelID){
		TConfigEquipmentLevelModel result=null;
		try {
			// Reads the ConcurrentHashMap without the read-write lock and returns null for an
			// unknown id.
			result=equipmentLevelConfigModels.getOrDefault(equipmentLevelID, null);
		}
		catch (Exception e) {
		}
		return result;
	}
	
	/*
	 * 获取全部设备等级配置记录
	 */
	public Collection<TConfigEquipmentLevelModel> getEquipmentLevelConfigModels(){
		Collection<TConfigEquipmentLevelModel> result=null;
		try {
			equipmentLevelConfigModelsLock.readLock().lock();
			// values() is a live view backed by the map, so the lock covers only taking the view.
			// Later puts and removes show through the returned collection.
			result=equipmentLevelConfigModels.values();
		}
		catch(Exception e) {
			
		}
		finally {
			equipmentLevelConfigModelsLock.readLock().unlock();
			}
		return result;
	}
	
	/*
	 * 依类型获取多个设备等级配置记录
	 */
	public List<TConfigEquipmentLevelModel> getEquipmentLevelConfigModels(String p_type) {
		List<TConfigEquipmentLevelModel> result=null;
		try {
			List<TConfigEquipmentLevelModel> models = new ArrayList<TConfigEquipmentLevelModel>();
			
			for(TConfigEquipmentLevelModel model : getEquipmentLevelConfigModels()) {
				// Matches by equals on the model's type. If any model's type is null, the
				// exception is caught and the method returns null instead of a list. No match
				// gives an empty list.
				if (model.getP_type().equals(p_type)) {
					models.add(model);
				}
			}	
			result=models;
		}
		catch (Exception e) {
			
		}
		return result;
	}
	
	
	
	private String getEquipmentValuesCfgFile() {
		// Same path scheme as the level file but under "EquipmentValue", for example
		// "/data/EquipmentValue/R1.cfg".
		return (GlobleCfg.getFinalCfgModel().getDataDir()+"/EquipmentValue/"+roomcd+".cfg").replace("//", "/");
	}
	
	/*
	 * 机房设备值对象模型配置文件操作锁
	 */
	private ReentrantLock equipmentValueSaveLock=new ReentrantLock();
	/*
	 * 添加、查询EquipmentValueModel对象锁
	 */
	private ReentrantReadWriteLock equipmentValueModelMapLock=new ReentrantReadWriteLock();
	/*
	 * 机房设备信息值模型,键为设备ID
	 */
	private ConcurrentHashMap<Integer,EquipmentDeviceValueModel> equipmentValueModelMap=new ConcurrentHashMap<Integer,EquipmentDeviceValueModel>();
	/*
	 * 加载机房设备值配置文件
	 */
	private boolean loadEquipmentValuesCfg(){
		try {
			equipmentValueSaveLock.lock();
			
			String fileName=getEquipmentValuesCfgFile();
			String ss=FileHelper.readAllStrByLineFile(fileName, "utf-8");
			// A null or empty read counts as success, leaving the value map empty.
			if (ss==null||ss.equals("")==true) {
				LogHelper.logger().info("未能读取到EquipmentValue配置文件时有效内容");
				return true;
			}
			ObjectMapper objectMapper=new ObjectMapper();
			try {
				equipmentValueModelMapLock.writeLock().lock();
				
				// The value file is a JSON array of EquipmentDeviceValueModel, each keyed by
				// getP_Id().intValue(). Later records with the same id replace earlier ones.
				EquipmentDeviceValueModel[] _equipmentValues=objectMapper.readValue(ss, EquipmentDeviceValueModel[].class);
				if (_equipmentValues!=null) {
					for(EquipmentDeviceValueModel equipmentModel:_equipmentValues) {
						
						equipmentValueModelMap.put(equipmentModel.getP_Id().intValue(),equipmentModel);
					}
				}
			}
			catch(Exception ex) {
				LogHelper.logger().error("反序列化EquipmentValue文件时报错:"+ex.getMessage());
				// On a parse failure this returns false, and getInstance drops the whole instance,
				// including the level records already loaded.
				return false;
			}
			finally{
				equipmentValueModelMapLock.writeLock().unlock();
			}
			LogHelper.logger().info("加载EquipmentValue配置完毕");
			return true;
		}
		catch(Exception ex) {
			LogHelper.logger().error("读取EquipmentValue配置文件时失败");
			return false;}
		finally {
			equipmentValueSaveLock.unlock();
		}
	}
	
	/*
	 * 保存机房设备值信息配置文件
	 */
	public void saveEquipmentValuesCfg() {
		try {
			equipmentValueSaveLock.lock();
			ObjectMapper objectMapper=new ObjectMapper();
			// Serialises every value model in the map as one JSON array, rewriting the file whole.
			String ss=objectMapper.writeValueAsString( getEquipmentValueModels());
			String fileName=getEquipmentValuesCfgFile();
			FileHelper.writeFile(fileName, ss, "utf-8");
		}
		catch (Exception  ex) {
			LogHelper.logger().error("保存EquipmentValue配置文件时失败");
		}
		finally {equipmentValueSaveLock.unlock();}
		}
	
	/*
	 * 添加单一机房设备值对象模型
	 */
	public void putEquipmentValue(EquipmentDeviceValueModel model) {
		try {
			equipmentValueModelMapLock.writeLock().lock();
			if (model!=null) {
				// Keyed by the model's own id, the same key the load uses. A null model is
				// ignored.
				equipmentValueModelMap.put(model.getP_Id().intValue(), model);
			}
		}
		catch (Exception ex) {
			LogHelper.logger().error("添加EquipmentValueModel时失败");
		}
		finally {
			equipmentValueModelMapLock.writeLock().unlock();
			}
	}
	
	/*
	 * 批量新增机房设备模型值数据
	 */
	public void putEquipmentValue(Map<Integer,EquipmentDeviceValueModel> models) {
		try {
			equipmentValueModelMapLock.writeLock().lock();
			if (models!=null) {
				// Keys are taken from the given map as passed, not from each model's getP_Id(). A
				// key that differs from the model's id becomes that id after a save and reload. A
				// null value makes ConcurrentHashMap throw; the error is logged and the entries
				// put before it stay.
				for(Integer key:models.keySet()) {
					equipmentValueModelMap.put(key, models.get(key));
				}
			}
		}
		catch(Exception ex) {
			LogHelper.logger().error("批量添加EquipmentValueModel时失败");
		}
		finally {
			equipmentValueModelMapLock.writeLock().unlock();
			}
	}
	
	/*
	 * 删除指定设备ID的机房设备值模型
	 */
	public void removeEquipmentValue(Integer equipmentID) {
		try {
			equipmentValueModelMapLock.writeLock().lock();
			// A null id makes ConcurrentHashMap throw, and the error is caught and logged. An
			// unknown id is a no-op.
			equipmentValueModelMap.remove(equipmentID);
		}
		catch (Exception ex) {
			LogHelper.logger().error("删除EquipmentValueModel时失败");
		}
		finally {
			equipmentValueModelMapLock.writeLock().unlock();
			}
	}
	
	/*
	 * 获取指定设备ID机房设备值模型
	 */
	public EquipmentDeviceValueModel getEquipmentValueModel(Integer equipmentID) {
		EquipmentDeviceValueModel result=null;
		try {
			// Lock-free read. An unknown id gives null, and so does a null id, whose exception is
			// caught.
			result=equipmentValueModelMap.getOrDefault(equipmentID, null);
		}
		catch(Exception ex) {
			
		}
		return result;
	}
	
	/*
	 * 获取全部机房设备值模型对象
	 */
	public Collection<EquipmentDeviceValueModel> getEquipmentValueModels(){
		Collection<EquipmentDeviceValueModel> result=null;
		try {
			equipmentValueModelMapLock.readLock().lock();
			// Live view of the map. The read lock covers only taking the view, so later changes
			// show through the returned collection.
			result=equipmentValueModelMap.values();
		}
		catch(Exception ex) {
			
		}
		finally {
			equipmentValueModelMapLock.readLock().unlock();
		}
		return result;
	}
	
}
