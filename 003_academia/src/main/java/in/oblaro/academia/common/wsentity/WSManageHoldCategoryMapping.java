/*
 * Links one hold category to a program batch period configuration and a program batch seat
 * configuration, keeping each as an object reference rather than a numeric key.
 */
package in.oblaro.academia.common.wsentity;

public class WSManageHoldCategoryMapping extends WSBaseEntity {

    private WSProgramBatchPeriodConfiguration progBatchPeriodConfig;
    private WSProgramBatchSeatConfiguration progBatchSeatConfig;
    /**
     * holdCategoryId is typed WSManageHoldCategory, so callers pass in and get back a whole
     * category object, not a Long.
     */
    private WSManageHoldCategory holdCategoryId;

    
    public WSProgramBatchPeriodConfiguration getProgBatchPeriodConfig() {
        return progBatchPeriodConfig;
    }

    public void setProgBatchPeriodConfig(
            WSProgramBatchPeriodConfiguration progBatchPeriodConfig) {
        this.progBatchPeriodConfig = progBatchPeriodConfig;
    }

    public WSProgramBatchSeatConfiguration getProgBatchSeatConfig() {
        return progBatchSeatConfig;
    }

    public void setProgBatchSeatConfig(
            WSProgramBatchSeatConfiguration progBatchSeatConfig) {
        this.progBatchSeatConfig = progBatchSeatConfig;
    }

    public WSManageHoldCategory getHoldCategoryId() {
        return holdCategoryId;
    }

    public void setHoldCategoryId(WSManageHoldCategory holdCategoryId) {
        this.holdCategoryId = holdCategoryId;
    }
}
