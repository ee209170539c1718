/*
 * Maps rows of flag_data_for_job: a business rule id and code, a flag code, schedule settings and
 * several status flags. It does not extend BaseEntity, has no Envers auditing and declares no id
 * generator, so a caller must set the id before persisting.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "flag_data_for_job")
public class CalculateScoreForFlagsModel {

    @Id
    private Long id;

    private Long businessRuleId;
    private String flagCode;
    private String businessRuleCode;
    private String scheduleType;
    private String scheduleValue;
    /**
     * Primitive booleans default to false on a new instance. Loading a row whose column holds null
     * into one of them makes Hibernate fail rather than yield false.
     */
    private boolean whetherSchedule;
    private boolean flagStatus;
    private boolean approveStatus;
    /**
     * Under field access this column is named after the field isInitiated, even though its
     * accessors are isInitiated and setInitiated.
     */
    private boolean isInitiated;

    /**
     * approvalStatus is a separate column from approveStatus above; setting one leaves the other
     * unchanged.
     */
    private boolean approvalStatus;
    private boolean businessRuleStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBusinessRuleId() {
        return businessRuleId;
    }

    public void setBusinessRuleId(Long businessRuleId) {
        this.businessRuleId = businessRuleId;
    }

    public String getFlagCode() {
        return flagCode;
    }

    public void setFlagCode(String flagCode) {
        this.flagCode = flagCode;
    }

    public String getBusinessRuleCode() {
        return businessRuleCode;
    }

    public void setBusinessRuleCode(String businessRuleCode) {
        this.businessRuleCode = businessRuleCode;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getScheduleValue() {
        return scheduleValue;
    }

    public void setScheduleValue(String scheduleValue) {
        this.scheduleValue = scheduleValue;
    }

    public boolean isWhetherSchedule() {
        return whetherSchedule;
    }

    public void setWhetherSchedule(boolean whetherSchedule) {
        this.whetherSchedule = whetherSchedule;
    }

    public boolean isFlagStatus() {
        return flagStatus;
    }

    public void setFlagStatus(boolean flagStatus) {
        this.flagStatus = flagStatus;
    }

    public boolean isApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(boolean approveStatus) {
        this.approveStatus = approveStatus;
    }

    public boolean isInitiated() {
        return isInitiated;
    }

    public void setInitiated(boolean initiated) {
        isInitiated = initiated;
    }

    public boolean isApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(boolean approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public boolean isBusinessRuleStatus() {
        return businessRuleStatus;
    }

    public void setBusinessRuleStatus(boolean businessRuleStatus) {
        this.businessRuleStatus = businessRuleStatus;
    }
}
