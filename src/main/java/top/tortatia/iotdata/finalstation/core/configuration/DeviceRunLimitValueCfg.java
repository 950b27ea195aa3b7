/*
 * Keeps one cache per room of device run-limit records, keyed by PSourceid, and mirrors it to a
 * JSON array file under the data directory. getInstance builds a room's object, loads its file,
 * and caches the object only if loading succeeds. Puts and removes change the map under the write
 * lock and then rewrite the whole file through saveDeviceRunLimitValueConfigsCfg. Lookups by id
 * read the ConcurrentHashMap directly, and the other reads go through a read-locked view of its
 * values. A plain lock guards file access and a read-write lock guards the map.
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

public class DeviceRunLimitValueCfg {

	private static ReentrantLock instanceLock = new ReentrantLock();
	private String					   roomcd="";
    /**
     * Cache of loaded instances, one per room code. This class only ever adds entries, so a room's
     * object stays for the life of the class.
     */
    private static ConcurrentHashMap<String, DeviceRunLimitValueCfg> instances = new ConcurrentHashMap<String, DeviceRunLimitValueCfg>();
	private DeviceRunLimitValueCfg(String roomcd) {
		this.roomcd=roomcd;
	}
	
	/*
	 * 获取单例
	 */
	public static DeviceRunLimitValueCfg getInstance(String roomcd) {
		// Once a room is cached, callers skip the lock. The check is repeated under the lock
		// because two threads may both find the room missing here.
		if (instances.containsKey(roomcd)==false) {
			instanceLock.lock();
			
			try {
				if (instances.containsKey(roomcd)==false) {
					DeviceRunLimitValueCfg instance=new DeviceRunLimitValueCfg(roomcd);
					// Stored only after loading, so a caller passing the lock-free check never
					// gets a half-loaded instance. A room whose file failed to parse is not
					// cached, so its file is not overwritten with an empty map.
					if (instance.loadDeviceRunLimitValueCfg()) {
						instances.put(roomcd, instance);
					}
				}
			}
			catch(Exception e) {
				
			}finally {
				instanceLock.unlock();
			}
		}
		// Returns null when the room's file failed to load. Nothing was cached in that case, so
		// the next call for the room tries the load again.
		return instances.get(roomcd);
	}
	
	private boolean loadDeviceRunLimitValueCfg() {
		boolean result = loadDeviceRunLimitValueConfigsCfg();
		return result;
	}
	
	private String getDeviceRunLimitValueConfigsCfgFile() {
		// Example: a data dir of "/data/" and room "R1" give
		// "/data//DeviceRunLimitValueConfig/R1.cfg", which the replace turns into
		// "/data/DeviceRunLimitValueConfig/R1.cfg".
		return (GlobleCfg.getFinalCfgModel().getDataDir()+"/DeviceRunLimitValueConfig/"+roomcd+".cfg").replace("//", "/");
	}
	
	/*
	 * TConfigDeviceRunExceptionModel配置文件读写锁
	 */
	private ReentrantLock DeviceRunLimitValueConfigSaveLock=new ReentrantLock();
	/*
	 * 添加、查询TConfigDeviceRunExceptionModel配置对象锁
	 */
	private ReentrantReadWriteLock DeviceRunLimitValueConfigModelsLock=new ReentrantReadWriteLock();
	/*
	 * TConfigDeviceRunExceptionModel配置对象,键为PSourceid
	 */
	private ConcurrentHashMap<Integer,TConfigDeviceRunExceptionModel> DeviceRunLimitValueConfigModels=new ConcurrentHashMap<Integer,TConfigDeviceRunExceptionModel>();
		
	/*
	 * 加载设备运行越限配置配置文件
	 */
	private boolean loadDeviceRunLimitValueConfigsCfg(){
		try {
			DeviceRunLimitValueConfigSaveLock.lock();
			
			String fileName=getDeviceRunLimitValueConfigsCfgFile();
			String ss=FileHelper.readAllStrByLineFile(fileName, "utf-8");
			// A null or empty read counts as success. The room is then cached with an empty map,
			// and the first save writes the file's content.
			if (ss==null||ss.equals("")==true) {
				LogHelper.logger().info("未能读取到DeviceRunLimitValueConfig配置文件时有效内容");
				return true;
			}
			ObjectMapper objectMapper=new ObjectMapper();
			try {
				DeviceRunLimitValueConfigModelsLock.writeLock().lock();
				
				// The file holds a JSON array of models. Records that share a PSourceid collapse
				// to the last one read.
				TConfigDeviceRunExceptionModel[] _DeviceRunLimitValueModels=objectMapper.readValue(ss, TConfigDeviceRunExceptionModel[].class);
				if (_DeviceRunLimitValueModels!=null) {
					for(TConfigDeviceRunExceptionModel tConfigDeviceRunLimitValueModel:_DeviceRunLimitValueModels) {
						DeviceRunLimitValueConfigModels.put(tConfigDeviceRunLimitValueModel.getPSourceid(),tConfigDeviceRunLimitValueModel);
					}
				}
			}
			catch(Exception ex) {
				LogHelper.logger().error("反序列化DeviceRunLimitValueConfig文件时报错:"+ex.getMessage());
				// On a parse failure this returns false, so getInstance drops this instance along
				// with any records already put into its map.
				return false;
			}
			finally{
				
				DeviceRunLimitValueConfigModelsLock.writeLock().unlock();
			}
			LogHelper.logger().info("加载DeviceRunLimitValueConfig配置完毕");
			return true;
		}
		catch(Exception ex) {
			LogHelper.logger().error("读取DeviceRunLimitValueConfig配置文件时失败");
			return false;
		}
		finally {
			DeviceRunLimitValueConfigSaveLock.unlock();
		}
	}
	
	/*
	 * 保存设备运行越限信息配置文件
	 */
	public void saveDeviceRunLimitValueConfigsCfg() {
		try {
			// The read lock comes before the save lock, the order put and remove take them in
			// (write lock, then save lock), so a save and a put never wait on each other.
			DeviceRunLimitValueConfigModelsLock.readLock().lock();
			DeviceRunLimitValueConfigSaveLock.lock();
			ObjectMapper objectMapper=new ObjectMapper();
			// Serialises the map's current values as a JSON array, so every save rewrites the file
			// whole.
			String ss=objectMapper.writeValueAsString( getDeviceRunLimitValueConfigModels());
			String fileName=getDeviceRunLimitValueConfigsCfgFile();
			FileHelper.writeFile(fileName, ss, "utf-8");
		}
		catch (Exception  ex) {
			LogHelper.logger().error("保存DeviceRunLimitValueConfig配置文件时失败:"+ex.getMessage());
		}
		finally {
			DeviceRunLimitValueConfigSaveLock.unlock();
			DeviceRunLimitValueConfigModelsLock.readLock().unlock();
			}
	}
	
	/*
	 * 添加运行越限信息配置记录并保存配置文件
	 */
	public void putDeviceRunLimitValueConfig(TConfigDeviceRunExceptionModel model) {
		try {
			DeviceRunLimitValueConfigModelsLock.writeLock().lock();
			// A null model is ignored and nothing is saved.
			if (model!=null) {
				DeviceRunLimitValueConfigModels.put(model.getPSourceid(), model);
				// A ReentrantReadWriteLock lets the thread holding the write lock also take the
				// read lock, so this save finishes before other locked readers or writers go on.
				// The save catches its own exceptions, so a failed write still leaves the map
				// changed.
				saveDeviceRunLimitValueConfigsCfg();
			}
		}
		catch(Exception ex) {
			LogHelper.logger().error("添加TConfigDeviceRunLimitValueModel时失败");
		}
		finally {
			DeviceRunLimitValueConfigModelsLock.writeLock().unlock();
			}
		
	}
	
	/*
	 * 删除运行越限信息配置记录并保存配置文件
	 */
	public void removeDeviceRunLimitValueConfig(int DeviceID) {
		try {
			DeviceRunLimitValueConfigModelsLock.writeLock().lock();
			// An unknown id changes nothing and skips the save.
			if (DeviceRunLimitValueConfigModels.containsKey(DeviceID)) {
				DeviceRunLimitValueConfigModels.remove(DeviceID);
				saveDeviceRunLimitValueConfigsCfg();
			}
		}
		catch(Exception ex) {
			LogHelper.logger().error("删除TConfigDeviceRunLimitValueModel时失败");
		}
		finally {
			DeviceRunLimitValueConfigModelsLock.writeLock().unlock();
			}
	}
	
	/*
	 * 获取指定设备运行越限信息配置数据
	 */
	public TConfigDeviceRunExceptionModel getDeviceRunLimitValueConfigModel(int DeviceID){
		TConfigDeviceRunExceptionModel result=null;
		try {
			// Reads the ConcurrentHashMap without the read-write lock and returns null for an
			// unknown id.
			result=DeviceRunLimitValueConfigModels.getOrDefault(DeviceID, null);
		}
		catch (Exception e) {
		}
		return result;
	}
	
	/*
	 * 获取全部运行越限信息配置记录
	 */
	public Collection<TConfigDeviceRunExceptionModel> getDeviceRunLimitValueConfigModels(){
		Collection<TConfigDeviceRunExceptionModel> result=null;
		try {
			DeviceRunLimitValueConfigModelsLock.readLock().lock();
			// values() is a live view backed by the map, so the lock covers only taking the view.
			// Later puts and removes show through the returned collection.
			result=DeviceRunLimitValueConfigModels.values();
		}
		catch(Exception e) {
			
		}
		finally {
			DeviceRunLimitValueConfigModelsLock.readLock().unlock();
			}
		return result;
	}
	
	/*
	 * 依PCheck值获取多个设备运行越限信息配置记录
	 */
	public List<TConfigDeviceRunExceptionModel> getDeviceRunLimitValueConfigModelsByPCheck(int pCheck) {
		List<TConfigDeviceRunExceptionModel> result=null;
		try {
			// Walks the live values view. An empty list means no record matched, and null comes
			// back only if the walk throws.
			List<TConfigDeviceRunExceptionModel> models = new ArrayList<TConfigDeviceRunExceptionModel>();
			
			for(TConfigDeviceRunExceptionModel model : getDeviceRunLimitValueConfigModels()) {
				if (model.getPCheck()==pCheck) {
					models.add(model);
				}
			}	
			result=models;
		}
		catch (Exception e) {
			
		}
		return result;
	}
	
}
