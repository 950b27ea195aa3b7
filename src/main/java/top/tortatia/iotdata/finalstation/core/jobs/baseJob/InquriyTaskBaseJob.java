/*
 * Base for jobs bound to an inquiry task. Each firing fetches the job's stored variables by its
 * job name and copies them into fields. It then looks up the task and passes it to either closeJob
 * or doCollect. The getters return values from the most recent firing, so subclasses should read
 * them only from within those two calls.
 */
package top.tortatia.iotdata.finalstation.core.jobs.baseJob;

import java.util.HashMap;

import org.quartz.JobExecutionContext;

import top.tortatia.iotdata.finalstation.core.configuration.InquiryTasksCfg;
import top.tortatia.iotdata.finalstation.core.models.TFinalInquiryTaskModel;
import top.tortatia.iotdata.finalstation.core.utils.QuartzManager;
import top.mortise.utils.loghelper.LogHelper;

public abstract class InquriyTaskBaseJob extends SingletonBaseJob {
    private String inquiryTaskID;
    private String quartz_jobName;
    private String quartz_jobGroupName;
    private String quartz_triggerName;
    private String quartz_triggerGroupName;
    private String roomcd;

    @Override
    public void doExecute(JobExecutionContext jobExecutionContext) {
        String jobName = jobExecutionContext.getJobDetail().getKey().getName();
        try {
            // If the variable map is null or lacks inquiryTaskID, the dereference throws. The
            // exception is caught below and only its message is logged.
            HashMap<String,String> dataMap = QuartzManager.getJobVarible(jobName);
            inquiryTaskID = dataMap.get("inquiryTaskID");
            quartz_jobName = dataMap.get("quartz_jobName");
            quartz_jobGroupName = dataMap.get("quartz_jobGroupName");
            quartz_triggerName = dataMap.get("quartz_triggerName");
            quartz_triggerGroupName = dataMap.get("quartz_triggerGroupName");
            roomcd = dataMap.get("roomcd");
            // An empty task ID skips the firing without doing anything.
            if(!inquiryTaskID.equals("")) {
                TFinalInquiryTaskModel inquiryTaskModel = InquiryTasksCfg.GetInquiryTask(getInquiryTaskID());
                // A task ID with no matching task also does nothing.
                if(inquiryTaskModel != null) {
                    // An IsNeedUpdate of -1 closes the job; any other value runs a collection.
                    if(inquiryTaskModel.getIsNeedUpdate() == -1){
                        closeJob(inquiryTaskModel);
                    }else {
                        doCollect(inquiryTaskModel);
                    }
                }
            }
        }catch (Exception ex) {
            LogHelper.logger().error(ex.getMessage());
        }
    }
    public abstract void closeJob(TFinalInquiryTaskModel inquiryTaskModel);
    public abstract void doCollect(TFinalInquiryTaskModel inquiryTaskModel);
    public String getInquiryTaskID() {
        return inquiryTaskID;
    }
    public String getQuartz_jobName() {
        return quartz_jobName;
    }
    public String getQuartz_jobGroupName() {
        return quartz_jobGroupName;
    }
    public String getQuartz_triggerName() {
        return quartz_triggerName;
    }
    public String getQuartz_triggerGroupName() {
        return quartz_triggerGroupName;
    }
    public String getRoomcd() {
        return roomcd;
    }
}
