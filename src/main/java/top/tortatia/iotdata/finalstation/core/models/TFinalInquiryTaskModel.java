/*
 * Extends TConfigInquirytaskModel with one int flag, which is 0 until set.
 */
package top.tortatia.iotdata.finalstation.core.models;

import top.tortatia.iotdata.comm.equipment.model.roomdata.TConfigInquirytaskModel;

public class TFinalInquiryTaskModel  extends TConfigInquirytaskModel {
    /**
     * Stored as an int, not a boolean.
     */
    private int  isNeedUpdate;

    public int getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public void setIsNeedUpdate(int isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }
}
