/*
 * Computes derived point values for one room each time the calculation runs. Every configured
 * point with evaluation type 2 and a non-empty formula has its ##code## tokens replaced by that
 * point's current value and its @@code@@ tokens by its alarm state, and the resulting text is
 * evaluated by a JavaScript engine. If the calculation config then carries property text, its
 * first line maps script variables to point codes and the rest is a script whose JSON result
 * assigns values to further points. Each update passes through updatePointValue into a per-run
 * map, and the map's copies are saved and posted once at the end.
 */
package top.tortatia.iotdata.finalstation.core.handle.DataCalculation;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.Bindings;
import javax.script.Compilable;
import javax.script.CompiledScript;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.logging.log4j.util.Strings;
import org.quartz.JobExecutionContext;

import top.tortatia.iotdata.comm.equipment.model.roomdata.FinalPointValueModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigCalculationModel;
import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigPointModel;
import top.tortatia.iotdata.finalstation.core.configuration.GlobleCfg;
import top.tortatia.iotdata.finalstation.core.configuration.PointsCfg;
import top.mortise.utils.loghelper.LogHelper;

/**
 * 点数据计算业务处理类型：虚拟节点
 */
public class PointVirtualNodeCalculation extends DataCalculationBase {

    /**
     * Serializes creation of instances, so that each room code gets exactly one instance in the
     * map below.
     */
    private static ReentrantLock instanceLock = new ReentrantLock();
    private static ConcurrentHashMap<String, PointVirtualNodeCalculation> instances = new ConcurrentHashMap<String, PointVirtualNodeCalculation>();

    /**
     * The check outside the lock avoids locking once the room's instance exists; the check inside
     * the lock stops two threads from both constructing one. If construction throws, nothing is
     * stored and null is returned.
     */
    public static PointVirtualNodeCalculation getInstance(String roomcd)
    {
        if (!instances.containsKey(roomcd)) {
            instanceLock.lock();
            try {
                if (!instances.containsKey(roomcd)) {
                    PointVirtualNodeCalculation instance = new PointVirtualNodeCalculation(roomcd);
                    instances.put(roomcd, instance);
                }
            } catch (Exception ex) {
            } finally {
                instanceLock.unlock();
            }
        }

        return instances.get(roomcd);
    }

    public PointVirtualNodeCalculation(String roomcd) {
        super(roomcd);
    }

    /**
     * 点数据替换公式正则表达式 ，如##ZHS-XXXX##
     */
    private Pattern pointValueFormulaPattern = Pattern.compile("##[0-9a-zA-Z\\-]*##");

    /**
     * 点状态替换公式正则表达式 ，如@@ZHS-XXXX@@
     */
    private Pattern pointStateFormulaPattern = Pattern.compile("@@[0-9a-zA-Z\\-]*@@");

    /**
     * Evaluates the per-point substitution formulas. A second engine is kept for the virtual-node
     * script, so the bindings that script replaces on every run never touch this one.
     */
    private ScriptEngine javaScriptEngine = new ScriptEngineManager().getEngineByName("JavaScript");

    private ScriptEngine javaScriptEngineVirtualNode = new ScriptEngineManager().getEngineByName("JavaScript");
    /**
     * 虚拟节点的编译脚本，公式不变时只编译一次
     */
    private CompiledScript compiledScriptVirtualNode;

    /**
     * 上次编译的虚拟节点公式，用于判断公式是否变化
     */
    private String tConfigCalculationModelFormula = "";

    @Override
    public void culPointDataDuledData(Date culTime, TConfigCalculationModel tConfigCalculationModel, JobExecutionContext jobExecutionContext) {
        Collection<TConfigPointModel> tConfigPointModels = PointsCfg.getInstance(getRoomcd()).getPointConfigModels();
        if (tConfigPointModels == null) {
            return;
        }
        String pointCalculationFormula = "";
        FinalPointValueModel finalPointValueModel = null;
        PointsCfg pointsCfg = PointsCfg.getInstance(getRoomcd());
        String pointcd = "";
        double pointValue = 0;
        // Keyed by point code, so a point set first by its formula and then by the script keeps
        // only the later copy.
        Map<String, FinalPointValueModel> finalPointValueModelMap = new HashMap<>();

        for (TConfigPointModel tConfigPointModel : tConfigPointModels) {
            //判断是否为数据替换点
            if (tConfigPointModel == null || !tConfigPointModel.getP_evltype().equals(2) || tConfigPointModel.getP_calculationFormula() == null || tConfigPointModel.getP_calculationFormula().length() <= 0) {
                continue;
            }
            pointCalculationFormula = tConfigPointModel.getP_calculationFormula();
            try {
                //替换数据的计算公式替换为实际的数据

                Matcher matcher = pointValueFormulaPattern.matcher(pointCalculationFormula);
                // The matcher keeps scanning the original text while replacements go into the new
                // string. For example, "##A-1##+##B-2##" with values 3.0 and 4.5 becomes
                // "3.0+4.5". A code with no stored model stays as a token, so the evaluation below
                // fails.
                while (matcher.find()) {
                    pointcd = matcher.group();
                    if (pointcd == null) {
                        continue;
                    }
                    pointcd = pointcd.replace("##", "");
                    finalPointValueModel = PointsCfg.getInstance(getRoomcd()).getPointValueModel(pointcd);
                    if (finalPointValueModel != null) {
                        pointCalculationFormula = pointCalculationFormula.replace(matcher.group(), String.valueOf(finalPointValueModel.getP_value()));
                    }
                }

                // Runs on the text after value substitution. For example, "@@A-1@@*10" with alarm
                // state 1 becomes "1*10".
                matcher = pointStateFormulaPattern.matcher(pointCalculationFormula);
                while (matcher.find()) {
                    pointcd = matcher.group();
                    if (pointcd == null) {
                        continue;
                    }
                    pointcd = pointcd.replace("@@", "");
                    finalPointValueModel = PointsCfg.getInstance(getRoomcd()).getPointValueModel(pointcd);
                    if (finalPointValueModel != null) {
                        pointCalculationFormula = pointCalculationFormula.replace(matcher.group(), String.valueOf(finalPointValueModel.getP_valueAlarmState()));
                    }
                }

            } catch (Exception ex) {
            }
            // Reset for every point, so a failed evaluation stores 0 rather than the previous
            // point's result, and the point is still updated.
            pointValue = 0;
            try {
                // The result goes through String.valueOf before it is parsed, so integer and
                // double results both work. For example, "3.0+4.5" gives 7.5.
                pointValue = Double.valueOf(String.valueOf(javaScriptEngine.eval(pointCalculationFormula)));
            } catch (Exception e) {
            }

            updatePointValue(culTime,pointsCfg,finalPointValueModelMap,tConfigPointModel,pointValue);
        }
        //节点映射
        if (tConfigCalculationModel.getP_pointproterty() != null && !Strings.isBlank(tConfigCalculationModel.getP_pointproterty())) {
            int splitIndex = tConfigCalculationModel.getP_pointproterty().indexOf("\n");

            virtualNode:
            if (splitIndex > 0) {
                String paramJson = tConfigCalculationModel.getP_pointproterty().substring(0, splitIndex);
                String jsFormula = tConfigCalculationModel.getP_pointproterty().substring(splitIndex + 1);
                try {
                    Map<String, String> paramNames = objectMapper.readValue(paramJson, new TypeReference<Map<String, String>>() {
                    });
                    // Fresh engine-scope bindings on each run mean variables from an earlier run
                    // are not seen. The compiled script reads names from these bindings when it is
                    // evaluated below.
                    Bindings bindings = javaScriptEngineVirtualNode.createBindings();
                    javaScriptEngineVirtualNode.setBindings(bindings, ScriptContext.ENGINE_SCOPE);

                    if (paramNames != null) {
                        for (String key : paramNames.keySet()) {
                            finalPointValueModel = pointsCfg.getPointValueModel(paramNames.get(key));
                            if (finalPointValueModel != null) {
                                bindings.put(key, finalPointValueModel.getP_value());
                            }else{
                                try {
                                    LogHelper.logger("debugRecord").error(paramNames.get(key) + "FinalPointValueModel不存在");
                                }catch (Exception ex){
                                    LogHelper.logger("debugRecord").error(ex.getMessage());
                                }
                                // Skips the script only; values computed above in this run are
                                // still saved and posted below.
                                break virtualNode;
                            }
                        }
                    }
                    // Compiles only when the script text differs from the last compiled text, so
                    // an unchanged script is compiled once and reused.
                    if (!tConfigCalculationModelFormula.equals(jsFormula) && javaScriptEngineVirtualNode instanceof Compilable) {
                        try {
                            Compilable compilable = (Compilable) javaScriptEngineVirtualNode;
                            compiledScriptVirtualNode = compilable.compile(jsFormula);
                            tConfigCalculationModelFormula = jsFormula;
                        } catch (ScriptException e) {
                            e.printStackTrace();
                            // The old script is not run in place of a formula that fails to
                            // compile, and the next run compiles whatever text it is given.
                            compiledScriptVirtualNode = null;
                            tConfigCalculationModelFormula = "";
                        }
                    }
                    // eval() with no arguments runs in the engine's default context, whose
                    // engine-scope bindings were just replaced.
                    String resultJson = String.valueOf(compiledScriptVirtualNode.eval());
                    if (resultJson != null && !Strings.isBlank(resultJson)) {
                        Map<String, String> pointValueJson = objectMapper.readValue(resultJson, new TypeReference<Map<String, String>>() {
                        });
                        if (pointValueJson != null) {
                            // Only configured points whose code is a key in the result are
                            // updated; keys with no matching point are ignored.
                            for (TConfigPointModel tConfigPointModel : tConfigPointModels) {
                                if (pointValueJson.containsKey(tConfigPointModel.getP_pointcd())) {
                                    // A value that is not numeric throws here. Points already
                                    // updated in this loop stay in the map.
                                    updatePointValue(culTime, pointsCfg, finalPointValueModelMap, tConfigPointModel, Double.valueOf(pointValueJson.get(tConfigPointModel.getP_pointcd())));
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any failure in parsing, binding or evaluating is only logged, so values
                    // computed by formulas earlier in this run are still saved and posted.
                    LogHelper.logger("debugRecord").error(ex.getMessage());
                }
            }
        }

        // Saves and posts only when at least one point was updated.
        if (finalPointValueModelMap.size() > 0) {
            pointsCfg.savePointValuesCfg();
            postPointValueToServer(new ArrayList<>(finalPointValueModelMap.values()));
        }
    }

    /**
     * 将点数据更新到服务器
     * @param finalPointValueModels
     */
    private void postPointValueToServer(List<FinalPointValueModel> finalPointValueModels)
    {
        // Upload is gated by the global flag. The values were already saved locally by the caller.
        if(!GlobleCfg.getFinalCfgModel().isUploadDataToServer())
        {
            return;
        }
        PointsCfg.postPointValueToServer(getRoomcd(),finalPointValueModels);
    }

    /**
     * 更新点数据
     * @param culTime
     * @param pointsCfg
     * @param finalPointValueModelMap
     * @param tConfigPointModel
     * @param pointValue
     */
    private void updatePointValue(Date culTime, PointsCfg pointsCfg,Map<String, FinalPointValueModel> finalPointValueModelMap, TConfigPointModel tConfigPointModel, Double pointValue) {
        // Always returns a model, because a missing one is created with zeroed fields.
        FinalPointValueModel oldPointModel = getFinalPointValueModel(pointsCfg,tConfigPointModel.getP_pointcd());
        double lastPointValue = 0;
        try {
            // Shifts the current value into lastValue before storing the new value.
            lastPointValue = oldPointModel.getP_value();
            oldPointModel.setP_lastValue(lastPointValue);
            oldPointModel.setP_value(pointValue);
        } catch (Exception ex) {
            LogHelper.logger("debugRecord").info("3333"+ex.getMessage());
        }
        try {
            // Relative change against the new value. For example, last 8 and new 10 give
            // |(10-8)/10| = 0.2. When the new value is 0, |last| is used to avoid dividing by
            // zero, so last 5 and new 0 give 5.
            if(tConfigPointModel.getP_varianceflag() ==1) {
                if (pointValue == 0) {
                    oldPointModel.setP_Varianceratio(Math.abs(lastPointValue));
                } else {
                    oldPointModel.setP_Varianceratio(Math.abs((pointValue - lastPointValue) / pointValue));
                }
            }

            oldPointModel.setP_receivedTimes(culTime);
        } catch (Exception ex) {
            LogHelper.logger("debugRecord").info("444"+ex.getMessage());
        }
        try {
            // The JSON round trip produces a separate object, so later changes to the stored model
            // do not alter what is posted.
            FinalPointValueModel pointValueModel = objectMapper.readValue(objectMapper.writeValueAsBytes(oldPointModel), FinalPointValueModel.class);
            finalPointValueModelMap.put(tConfigPointModel.getP_pointcd(), pointValueModel);
        } catch (Exception ex) {
            LogHelper.logger("debugRecord").error("PointValue put dataList error,pointcd:" + tConfigPointModel.getP_pointcd() + ";error:" + ex.getMessage());
        }

    }

    /**
     * A missing model, or one whose value is null, is replaced by one with every value, state and
     * count at 0. It is registered through putPointValue so that later lookups find it.
     */
    private FinalPointValueModel getFinalPointValueModel(PointsCfg pointsCfg,String pointCD) {
        FinalPointValueModel oldPointModel = pointsCfg.getPointValueModel(pointCD);
        if (oldPointModel == null || oldPointModel.getP_value() == null) {
            oldPointModel = new FinalPointValueModel();
            oldPointModel.setP_pointcd(pointCD);
            oldPointModel.setP_lastValue(0d);
            oldPointModel.setP_Varianceratio(0d);
            oldPointModel.setP_valueAlarmState(0);
            oldPointModel.setP_valueAlarmCount(0);
            oldPointModel.setP_varianceratioAlarmState(0);
            oldPointModel.setP_timeouAlarmState(0);
            oldPointModel.setP_value(0d);
            pointsCfg.putPointValue(oldPointModel);
        }
        return oldPointModel;
    }

}
