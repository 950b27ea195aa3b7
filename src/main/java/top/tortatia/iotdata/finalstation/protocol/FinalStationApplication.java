/*
 * Starts and stops the station. main loads the config from the first argument or the classpath
 * default, and exits with status 1 if loading fails. start then loads the inquiry tasks, opens the
 * TCP server, adds all scheduled tasks and starts the scheduler. stop shuts down the jobs before
 * the server.
 */
package top.tortatia.iotdata.finalstation.protocol;

import top.tortatia.iotdata.finalstation.core.configuration.GlobleCfg;
import top.tortatia.iotdata.finalstation.core.configuration.InquiryTasksCfg;
import top.tortatia.iotdata.finalstation.core.handle.FinalCfgHandle;
import top.tortatia.iotdata.finalstation.core.handle.TaskBusHandle;
import top.tortatia.iotdata.finalstation.core.utils.QuartzManager;
import top.tortatia.iotdata.finalstation.protocol.datacom.tcp.TCPServer;
import top.tortatia.iotdata.finalstation.protocol.handle.DataCollectTaskHandle;
import top.mortise.utils.loghelper.LogHelper;

/**
 * 终端启动类：参数为终端配置文件路径，缺省为 classpath:finalstation.hjson
 */
public class FinalStationApplication {

    public static void main(String[] args) throws Exception {
        String cfgPath = args.length > 0 ? args[0] : "classpath:finalstation.hjson";
        if (!start(cfgPath)) {
            LogHelper.logger().error("终端配置加载失败，程序退出:" + cfgPath);
            System.exit(1);
        }
        // Added only after a successful start, so a failed start exits without running stop.
        Runtime.getRuntime().addShutdownHook(new Thread(FinalStationApplication::stop));
    }

    public static boolean start(String cfgPath) throws Exception {
        if (!FinalCfgHandle.initFinalCfgByHJSon(cfgPath)) {
            return false;
        }
        DataCollectTaskHandle dataCollectTaskHandle = new DataCollectTaskHandle();
        // The same handle goes to InquiryTasksCfg before the task config loads, and it sets up the
        // inquiry tasks once the TCP server is running.
        InquiryTasksCfg.setDataCollectTaskHandle(dataCollectTaskHandle);
        InquiryTasksCfg.loadInquiryTasksCfg();
        TCPServer.startTcpServer();
        dataCollectTaskHandle.initAllInquiryTask();
        TaskBusHandle.initAllDataCalculationTask();
        TaskBusHandle.initConfigOrControlAsyncTask();
        // Started last, once every job has been added.
        QuartzManager.startJobs();
        LogHelper.logger().info("终端已启动");
        return true;
    }

    public static void stop() {
        // Set before the jobs and server close.
        GlobleCfg.applicationStoping = true;
        try {
            QuartzManager.shutdownJobs();
        } catch (Exception ex) {
            LogHelper.logger().error("停止定时任务失败:" + ex.getMessage());
        }
        TCPServer.shutDownTcpServer();
        LogHelper.logger().info("终端已停止");
    }
}
