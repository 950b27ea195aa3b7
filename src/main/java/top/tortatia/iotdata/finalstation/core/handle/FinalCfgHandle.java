/*
 * Loads the terminal configuration file into a FinalCfgModel and publishes it through
 * GlobleCfg.setFinalCfgModel, by one of two paths. initFinalCfg treats the file as JSON with
 * whole-line // comments and lets Jackson bind it. initFinalCfgByHJSon parses Hjson, copies
 * top-level values onto matching fields by reflection, puts unknown keys in the model's extension
 * map and builds the room key list by hand. Both return true only after the model is published; on
 * failure they return false and GlobleCfg keeps the model it held before.
 */
package top.tortatia.iotdata.finalstation.core.handle;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.hjson.JsonArray;
import org.hjson.JsonObject;
import org.hjson.JsonValue;
import org.springframework.util.ResourceUtils;

import top.tortatia.iotdata.finalstation.core.configuration.GlobleCfg;
import top.tortatia.iotdata.finalstation.core.model.FinalRoomKeyModel;
import top.tortatia.iotdata.finalstation.core.models.FinalCfgModel;
import top.mortise.utils.comm.FileHelper;
import top.mortise.utils.loghelper.LogHelper;

/**
 * 终端配置初始化处理
 */
public class FinalCfgHandle {
    public static boolean initFinalCfg(String filePath)
    {
        try{
            LogHelper.logger().info(filePath);
            List<String> ss=null;
            // A classpath: path is turned into a file by Spring's ResourceUtils. If that fails,
            // the error is logged, ss stays null, and the size check below throws into the outer
            // catch, which returns false.
            if(filePath.startsWith("classpath:")){
                try {
                    File file = ResourceUtils.getFile(filePath);
                    ss = FileHelper.readFileByLines(file.getAbsolutePath());
                }catch (Exception ex){
                    LogHelper.logger().error(ex.getMessage());
                }
            }else{
                ss = FileHelper.readFileByLines(filePath);
            }
            if(ss.size()>0)
            {
                ObjectMapper objectMapper = new ObjectMapper();
                StringBuffer sb = new StringBuffer();
                // Lines whose trimmed text starts with // are dropped, and the other lines are
                // trimmed and joined with no separator. Only whole-line comments are removed.
                // Example: the lines {, // note, "a": 1 and } become {"a": 1}.
                for(String s:ss)
                {
                    if(!s.trim().startsWith("//"))
                    {
                        sb.append(s.trim());
                    }
                }
                FinalCfgModel finalCfgModel = null;
                try{
                    // The model is published only after a successful bind, so a parse error leaves
                    // the previous global config in place.
                    finalCfgModel = objectMapper.readValue(sb.toString(), FinalCfgModel.class);
                    GlobleCfg.setFinalCfgModel(finalCfgModel);
                }catch (Exception ex)
                {
                    LogHelper.logger().error("反序列化终端配置文件时报错:"+ ex.getMessage());
                    return false;
                }
                LogHelper.logger().info("加载终端配置完毕");
                return true;
            }else{
                LogHelper.logger().error("未能读取终端配置文件时有效内容");
                return false;
            }
        }catch (Exception ex){
            LogHelper.logger().error("读取终端配置文件时失败");
            return false;
        }
    }

    /**
     * 通过HJSon方式加载
     * @param filePath
     * @return
     */
    public static boolean initFinalCfgByHJSon(String filePath){
        try {
            String jsonStr = "";
            LogHelper.logger().info(filePath);
            if (filePath.startsWith("classpath:")) {
                try {
                    File file = ResourceUtils.getFile(filePath);
                    jsonStr = FileHelper.readStrFromFile(file.getAbsolutePath());
                } catch (Exception ex) {
                    LogHelper.logger().error(ex.getMessage());
                }
            } else {
                jsonStr = FileHelper.readStrFromFile(filePath);
            }
            // A failed classpath lookup leaves jsonStr at its initial value and is rejected by
            // this check.
            if(jsonStr == null || jsonStr.equals("")){
                LogHelper.logger().error("未能读取终端配置文件时有效内容");
                return false;
            } else {
                LogHelper.logger().info(jsonStr);
                try{
                    JsonObject jsonObject = JsonValue.readHjson(jsonStr).asObject();
                    FinalCfgModel finalCfgModel = new FinalCfgModel();
                    List<String> names = jsonObject.names();
                    // Keys are matched by name to fields declared on FinalCfgModel itself, since
                    // getDeclaredFields does not return inherited fields. setAccessible lets
                    // private fields be written.
                    Field[] userFields = FinalCfgModel.class.getDeclaredFields();
                    boolean exisitFeild = false;
                    for(String name:names){
                        exisitFeild = false;
                        for (Field userField:userFields){
                            if(name.equals(userField.getName())){
                                exisitFeild = true;
                                userField.setAccessible(true);
                                // The field's declared type picks the Hjson accessor; for example,
                                // an int field is read with asInt. A value of the wrong kind makes
                                // the accessor throw and the whole load fail. A field of any other
                                // type counts as matched but is left unset, and it is not copied
                                // to the extension map.
                                switch (userField.getGenericType().getTypeName()){
                                    case "int":
                                    case "java.lang.Integer":
                                        userField.set(finalCfgModel,jsonObject.get(userField.getName()).asInt());
                                        break;
                                    case "double":
                                    case "java.lang.Double":
                                        userField.set(finalCfgModel,jsonObject.get(userField.getName()).asDouble());
                                        break;
                                    case "float":
                                    case "java.lang.Float":
                                        userField.set(finalCfgModel,jsonObject.get(userField.getName()).asFloat());
                                        break;
                                    case "long":
                                    case "java.lang.Long":
                                        userField.set(finalCfgModel,jsonObject.get(userField.getName()).asLong());
                                        break;
                                    case "java.lang.String":
                                        userField.set(finalCfgModel,jsonObject.get(userField.getName()).asString());
                                        break;
                                    case "boolean":
                                    case "java.lang.Boolean":
                                            userField.set(finalCfgModel,jsonObject.get(userField.getName()).asBoolean());
                                        break;
                                }
                                // Stops at the first field with this name.
                                break;
                            }
                        }
                        // Keys with no matching field go into the extension map according to their
                        // Hjson kind: booleans, strings, numbers as Double (so 5 is stored as
                        // 5.0), and objects and arrays as Hjson values. A null value matches none
                        // of these and is dropped.
                        if(!exisitFeild){
                            if(jsonObject.get(name).isBoolean()){
                                finalCfgModel.getExtFeilds().put(name,jsonObject.get(name).asBoolean());
                            }else if(jsonObject.get(name).isString()){
                                finalCfgModel.getExtFeilds().put(name,jsonObject.get(name).asString());
                            }else if(jsonObject.get(name).isNumber()){
                                finalCfgModel.getExtFeilds().put(name,jsonObject.get(name).asDouble());
                            }else if(jsonObject.get(name).isObject()){
                                finalCfgModel.getExtFeilds().put(name,jsonObject.get(name).asObject());
                            }else if(jsonObject.get(name).isArray()){
                                finalCfgModel.getExtFeilds().put(name,jsonObject.get(name).asArray());
                            }
                        }
                    }
                    // Read after the field loop, so this list replaces anything set on a
                    // same-named field above. Each entry must be an object with string values for
                    // p_companyCD, p_projectCD, p_roomCD and p_key, or the load fails.
                    JsonArray roomKeyModelList = jsonObject.get("roomKeyModelList").asArray();
                    if(roomKeyModelList != null){
                        List<FinalRoomKeyModel> finalRoomKeyModels = new ArrayList<>();
                        finalCfgModel.setRoomKeyModelList(finalRoomKeyModels);
                        for(JsonValue jsonValue:roomKeyModelList.values()){
                            FinalRoomKeyModel finalRoomKeyModel = new FinalRoomKeyModel();
                            JsonObject finalRoomKeyJsonObject = jsonValue.asObject();
                            finalRoomKeyModel.setP_companyCD(finalRoomKeyJsonObject.get("p_companyCD").asString());
                            finalRoomKeyModel.setP_projectCD(finalRoomKeyJsonObject.get("p_projectCD").asString());
                            finalRoomKeyModel.setP_roomCD(finalRoomKeyJsonObject.get("p_roomCD").asString());
                            finalRoomKeyModel.setP_key(finalRoomKeyJsonObject.get("p_key").asString());
                            finalRoomKeyModels.add(finalRoomKeyModel);
                        }
                    }
                    GlobleCfg.setFinalCfgModel(finalCfgModel);
                    LogHelper.logger().info("加载终端配置完毕");
                }catch (Exception ex)
                {
                    LogHelper.logger().error("反序列化终端配置文件时报错:"+ ex.getMessage());
                    return false;
                }
                return true;
            }
        }catch (Exception ex)
        {
            LogHelper.logger().error("读取终端配置文件时失败");
            return  false;
        }

    }
}
