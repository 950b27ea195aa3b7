package top.tortatia.iotdata.finalstation.core.interfaces;

import top.tortatia.iotdata.comm.equipment.model.roomdata.FinalInquiryTaskDataGramModel;
import top.tortatia.iotdata.finalstation.core.models.TFinalInquiryTaskModel;

/**
 * 该接口为数据采集协议连接接口
 */
public interface IDataCollectProtocolClient {
    /**
     * 发送通讯数据包
     * taskCfg 采集任务配置
     * finalInquiryTaskDataGramModel 要发送的通讯数据包
     */
    void sendMsg(TFinalInquiryTaskModel taskCfg, FinalInquiryTaskDataGramModel finalInquiryTaskDataGramModel);
}
