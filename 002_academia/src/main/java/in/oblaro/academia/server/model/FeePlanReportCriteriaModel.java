/*
 * Collects the filter values for a fee plan report: program, batch, seat type, stage, mapping and
 * approval status, plan, plan type, location and currency. Every field is a wrapper or String that
 * stays null until its setter is called. Nothing here checks that the chosen ids belong together.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class FeePlanReportCriteriaModel extends BaseEntity {

    private Long programId;
    private Long batchId;
    private Long seatTypeId;
    /**
     * Held as a Long id, unlike the stageName text carried in the print models.
     */
    private Long stage;
    private String mappingStatus;

    /**
     * Typed as Long here, whereas the print models keep feePlanType as a String, so values cannot
     * be copied across without a conversion.
     */
    private Long feePlanType; //Fee Plan rule is applied for Program/Batch/StudentCategory
    private Long feePlan; //Which Fee Plan
    private String approvalStatus; //Which approval status
    private Long academyLocationId;
    /**
     * Currency is filtered by id here, while FeePlanPrintMasterModel and FeePlanPrintModel carry
     * only a currencyCode string.
     */
    private Long feePlanCurrencyId;


    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public Long getSeatTypeId() {
        return seatTypeId;
    }

    public void setSeatTypeId(Long seatTypeId) {
        this.seatTypeId = seatTypeId;
    }

    public Long getStage() {
        return stage;
    }

    public void setStage(Long stage) {
        this.stage = stage;
    }

    public String getMappingStatus() {
        return mappingStatus;
    }

    public void setMappingStatus(String mappingStatus) {
        this.mappingStatus = mappingStatus;
    }

    public Long getFeePlanType() {
        return feePlanType;
    }

    public void setFeePlanType(Long feePlanType) {
        this.feePlanType = feePlanType;
    }

    public Long getFeePlan() {
        return feePlan;
    }

    public void setFeePlan(Long feePlan) {
        this.feePlan = feePlan;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public Long getFeePlanCurrencyId() {
        return feePlanCurrencyId;
    }

    public void setFeePlanCurrencyId(Long feePlanCurrencyId) {
        this.feePlanCurrencyId = feePlanCurrencyId;
    }
}
