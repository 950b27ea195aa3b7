/*
 * Schedules periodic data collection for inquiry tasks through Quartz. initAllInquiryTask matches
 * each configured task to a configured room by company, project and room codes. It then starts a
 * job for each matched task whose send flag is 1. startOrResetInquiryTask, also used by
 * resetInquiryTask, either changes the period of a task's existing trigger or registers a new
 * DataCollectJob with the task's variables. Output writes are passed straight to
 * DataPointOutHandle.
 */
package top.tortatia.iotdata.finalstation.protocol.handle;

import java.util.Collection;
import java.util.HashMap;

import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigPointModel;
import top.tortatia.iotdata.finalstation.core.configuration.GlobleCfg;
import top.tortatia.iotdata.finalstation.core.configuration.InquiryTasksCfg;
import top.tortatia.iotdata.finalstation.core.interfaces.IDataCollectTaskProtocol;
import top.tortatia.iotdata.finalstation.core.model.FinalRoomKeyModel;
import top.tortatia.iotdata.finalstation.core.models.TFinalInquiryTaskModel;
import top.tortatia.iotdata.finalstation.core.utils.QuartzManager;
import top.tortatia.iotdata.finalstation.protocol.jobs.DataCollectJob;
import top.mortise.utils.loghelper.LogHelper;

public class DataCollectTaskHandle implements IDataCollectTaskProtocol {
    public void initAllInquiryTask() {
        Collection<FinalRoomKeyModel> finalRoomKeyModels = GlobleCfg.getAllRoomKeyModels();
        Collection<TFinalInquiryTaskModel> inquiryTaskModels = InquiryTasksCfg.GetInquiryTasks();
        if (finalRoomKeyModels != null && inquiryTaskModels != null) {
            //查找到属于当前机房的InquiryTask项
            for (TFinalInquiryTaskModel inquiryTaskModel : inquiryTaskModels) {
                // The loop stops at the first room that matches, so a task is started at most once
                // even if rooms repeat. A task with no matching room is not started.
                for (FinalRoomKeyModel finalRoomKeyModel : finalRoomKeyModels) {
                    if (inquiryTaskModel.getP_companycd().equals(finalRoomKeyModel.getP_companyCD())
                            && inquiryTaskModel.getP_projectcd().equals(finalRoomKeyModel.getP_projectCD())
                            && inquiryTaskModel.getP_roomcd().equals(finalRoomKeyModel.getP_roomCD())) {
                        if (inquiryTaskModel.getP_sendflag().equals(1)) {
                            startOrResetInquiryTask(inquiryTaskModel.getP_recordid());
                        }
                        break;
                    }
                }
            }
        } else {
            LogHelper.logger().error("没有任何ROOM信息或InquiryTask信息");
        }
    }


    public void resetInquiryTask(String inquiryTaskID) {
        startOrResetInquiryTask(inquiryTaskID);
    }

    public void doOutWrite(TConfigPointModel tConfigPointModel) {
        DataPointOutHandle.doOutWrite(tConfigPointModel);
    }

    /**
     * All names are built from the task's record id. Id "T7" gives job "InquiryTaskJob_T7",
     * trigger "InquiryTaskJob_T7_Tigger" and trigger group
     * "InquiryTaskJob_T7InquiryTaskJobTigger". This lets a later reset find the same trigger.
     */
    static void startOrResetInquiryTask(String inquiryTaskID) {
        try {
            TFinalInquiryTaskModel tFinalInquiryTaskModel = InquiryTasksCfg.GetInquiryTask(inquiryTaskID);
            //启动一个job用于定期采集inquiryTask
            String jobName = "InquiryTaskJob_" + tFinalInquiryTaskModel.getP_recordid();
            String jobGroupName = "InquiryTaskJob";
            String triggerName = jobName + "_Tigger";
            String triggerGroupName = jobName + "InquiryTaskJobTigger";

            // A negative result is treated as "no such trigger", and a new job is created. Any
            // other result means the existing trigger took the current sampling period.
            int update = QuartzManager.modifyJobTime(triggerName, triggerGroupName, tFinalInquiryTaskModel.getP_samplingperiod());
            if (update < 0) {
                HashMap<String, String> map = new HashMap<>();
                map.put("inquiryTaskID", inquiryTaskID);
                map.put("quartz_jobName", jobName);
                map.put("quartz_jobGroupName", jobGroupName);
                map.put("quartz_triggerName", triggerName);
                map.put("quartz_triggerGroupName", triggerGroupName);
                map.put("roomcd", tFinalInquiryTaskModel.getP_roomcd());
                // The variables are stored under the job name before the job is added, so they are
                // already there when the job first fires.
                QuartzManager.putJobVarible(jobName, map);
                // In Quartz, do-nothing misfire handling skips firings missed while the scheduler
                // was busy or down, and waits for the next scheduled time.
                QuartzManager.addJob(jobName, jobGroupName, triggerName,
                        triggerGroupName, DataCollectJob.class,
                        tFinalInquiryTaskModel.getP_samplingperiod(),
                        builder -> builder.withMisfireHandlingInstructionDoNothing());
            }
        } catch (Exception ex) {
            // Failures are logged with the task id and not rethrown, so initAllInquiryTask goes on
            // with the other tasks.
            LogHelper.logger().error("启动一个或重启一个InquiryTask时失败,TFinalInquiryTaskModelID:" + inquiryTaskID + "," + ex.getMessage());
        }
    }

}
