/*
 * Holds the header values of a marksheet job: its name, a batch id, a period id and two flags.
 * Each accessor reads or writes one field with no checks, so unset values come back as null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class MarksheetJobModel extends BaseEntity {
    private String marksheetJobName;
    /**
     * A wrapper Boolean, null until set. getIsConsolidated and setIsConsolidated form the
     * JavaBeans property isConsolidated, the same pairing MarksheetJobDetailsModel uses.
     */
    private Boolean isConsolidated;
    private Long batchId;
    private Long periodId;
    private Boolean isConsiderProgramTransfer;

    public String getMarksheetJobName() {
        return marksheetJobName;
    }

    public void setMarksheetJobName(String marksheetJobName) {
        this.marksheetJobName = marksheetJobName;
    }

    public Boolean getIsConsolidated() {
        return isConsolidated;
    }

    public void setIsConsolidated(Boolean consolidated) {
        isConsolidated = consolidated;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Boolean getIsConsiderProgramTransfer() {
        return isConsiderProgramTransfer;
    }

    public void setIsConsiderProgramTransfer(Boolean isConsiderProgramTransfer) {
        this.isConsiderProgramTransfer = isConsiderProgramTransfer;
    }
}
