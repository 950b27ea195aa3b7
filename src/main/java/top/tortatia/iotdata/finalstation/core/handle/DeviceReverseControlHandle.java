/*
 * Keeps one dispatcher per room code that passes a device control command to the handler class
 * named in the command. reverseControl gets the handler from getReverseControlHandleObject, which
 * creates it by reflection on first use and caches it. It then calls the handler and logs any
 * exception instead of passing it on. If the handler cannot be created, the command is dropped
 * after the creation error is logged.
 */
package top.tortatia.iotdata.finalstation.core.handle;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import top.tortatia.iotdata.finalstation.core.handle.DeviceReverseControls.IDeviceReverseControlHandle;
import top.tortatia.iotdata.finalstation.core.model.FinalControlDataModel;
import top.mortise.utils.loghelper.LogHelper;

public class DeviceReverseControlHandle {

    private ConcurrentHashMap<String,IDeviceReverseControlHandle> reverseControlHandleObjectMap;
    private ObjectMapper objectMapper;
    private String roomcd = "";
    private DeviceReverseControlHandle(String roomcd){
        reverseControlHandleObjectMap = new ConcurrentHashMap<>();
        objectMapper = new ObjectMapper();
        this.roomcd = roomcd;
    }

    private static ReentrantLock instanceLock = new ReentrantLock();
    private static ConcurrentHashMap<String,DeviceReverseControlHandle> instances = new ConcurrentHashMap<>();
    /**
     * Double-checked creation: the check under the lock stops two threads from each building an
     * instance for one room. If construction throws, null is returned.
     */
    public static DeviceReverseControlHandle getInstance(String roomcd){
        if(!instances.containsKey(roomcd))
        {
            instanceLock.lock();
            try{
                if(!instances.containsKey(roomcd)){
                    DeviceReverseControlHandle instance = new DeviceReverseControlHandle(roomcd);
                    instances.put(roomcd,instance);
                }
            }catch (Exception ex){}finally {
                instanceLock.unlock();
            }
        }
        return instances.get(roomcd);
    }

    /**
     * 设备反向控制
     * @param finalControlDataModel
     */
    public void reverseControl(FinalControlDataModel finalControlDataModel){
        IDeviceReverseControlHandle reverseControlHandleObject = getReverseControlHandleObject(finalControlDataModel);
        if(reverseControlHandleObject != null){
            try{
                reverseControlHandleObject.reverseControl(finalControlDataModel);
            }catch (Exception ex){
                LogHelper.logger().error("roomcd:"+roomcd+",DeviceReverseControlHandle异常，" +finalControlDataModel.getHandleClass() +",错误信息：" + ex.getMessage());
            }
        }
    }

    /**
     * 获取示例
     * @param finalControlDataModel
     * @return
     */
    private IDeviceReverseControlHandle getReverseControlHandleObject(FinalControlDataModel finalControlDataModel){
        // Example: room R1 and handle class a.b.Ctrl give the key R1_a.b.Ctrl. Each instance has
        // one roomcd, so within an instance the keys differ only by class name.
        String key = roomcd+"_"+finalControlDataModel.getHandleClass();
        IDeviceReverseControlHandle result = reverseControlHandleObjectMap.get(key);
        if( result == null){
            try{
                // The named class must implement IDeviceReverseControlHandle and have a public
                // constructor taking the room code. Failures are logged, not cached, and tried
                // again on the next command.
                Class<?> handleClass = Class.forName(finalControlDataModel.getHandleClass());
                Constructor<?> constructor = handleClass.getConstructor(String.class);
                result = (IDeviceReverseControlHandle)  constructor.newInstance(roomcd);
                reverseControlHandleObjectMap.put(key,result);
            }catch (Exception ex){
                LogHelper.logger().error("DeviceReverseControlHandle获取示例失败，"+ finalControlDataModel.getHandleClass() + "," + ex.getMessage());
            }
        }
        return result;
    }
}
