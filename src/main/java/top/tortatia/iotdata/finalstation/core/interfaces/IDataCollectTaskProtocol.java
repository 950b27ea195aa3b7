/*
 * Contract for reissuing a room's collection tasks and writing a point downstream.
 */
package top.tortatia.iotdata.finalstation.core.interfaces;

import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigPointModel;

public interface IDataCollectTaskProtocol {
    ///重新下发采集任务
    void resetInquiryTask(String roomcd);

    /**
     * 下行写入点
     */
    void doOutWrite(TConfigPointModel ctrlpcfg);
}
