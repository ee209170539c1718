/*
 * Ties a service id to batch ids and program batch seat config ids, extending WSVersionableEntity.
 */
package in.oblaro.academia.common.wsentity;

public class WSServiceBatchMapping extends WSVersionableEntity {

    private Long serviceId;
    /**
     * Both id fields are single Strings; no splitting or parsing is done here, so callers decide
     * any list format inside them.
     */
    private String batchIds;
    private String programBatchSeatConfigIds;

    public Long getServiceId() {
        return serviceId;
    }

    public String getBatchIds() {
        return batchIds;
    }

    public String getProgramBatchSeatConfigIds() {
        return programBatchSeatConfigIds;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public void setBatchIds(String batchIds) {
        this.batchIds = batchIds;
    }

    public void setProgramBatchSeatConfigIds(String programBatchSeatConfigIds) {
        this.programBatchSeatConfigIds = programBatchSeatConfigIds;
    }
}
