/*
 * Row of a program fee plan mapping report. It holds display names for location, program, batch,
 * seat type, stage, service and fee plan type, next to their ids, a sequence number, fee plan
 * numbers and two statuses. Each field has a getter and setter written by hand beside the
 * class-level Lombok annotations. The class also serves as its own Comparator, so any instance can
 * sort a list of rows by sequence number.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.server.entity.BaseEntity;
import lombok.Getter;
import lombok.Setter;

import java.util.Comparator;

@Getter
@Setter
public class ProgramFeePlanMappingReportModel extends BaseEntity implements Comparator<ProgramFeePlanMappingReportModel> {

    private String academyLocationName;
    private String programName;
    private String batchName;
    private String seatType;
    private String stageName;
    private String serviceName;
    private String feePlanType;
    /**
     * This is the only sort key used by compare, and it must be non-null on both rows being
     * compared.
     */
    private Long sequenceNumber;
    private Long feePlanTypeId;
    private Long stageMasterId;
    private Long academyLocationId;
    /**
     * The status is a typed enum, held apart from ruleStageStatus, which is a free String.
     */
    private SequenceStatus status;
    private String ruleStageStatus;
    private Long serviceId;
    /**
     * Both fee plan numbers are plain Longs with no link to sequenceNumber, so they have no effect
     * on sort order.
     */
    private Long feePlanNumber;
    private Long feePlanStageNumber;

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public SequenceStatus getStatus() {
        return status;
    }

    public void setStatus(SequenceStatus status) {
        this.status = status;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getFeePlanType() {
        return feePlanType;
    }

    public void setFeePlanType(String feePlanType) {
        this.feePlanType = feePlanType;
    }

    public Long getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(Long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public Long getFeePlanTypeId() {
        return feePlanTypeId;
    }

    public void setFeePlanTypeId(Long feePlanTypeId) {
        this.feePlanTypeId = feePlanTypeId;
    }

    public Long getStageMasterId() {
        return stageMasterId;
    }

    public void setStageMasterId(Long stageMasterId) {
        this.stageMasterId = stageMasterId;
    }

    public String getRuleStageStatus() {
        return ruleStageStatus;
    }

    public void setRuleStageStatus(String ruleStageStatus) {
        this.ruleStageStatus = ruleStageStatus;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public Long getFeePlanNumber() {
        return feePlanNumber;
    }

    public void setFeePlanNumber(Long feePlanNumber) {
        this.feePlanNumber = feePlanNumber;
    }

    public Long getFeePlanStageNumber() {
        return feePlanStageNumber;
    }

    public void setFeePlanStageNumber(Long feePlanStageNumber) {
        this.feePlanStageNumber = feePlanStageNumber;
    }

    /**
     * Ignores the instance it is called on and compares only the two arguments' sequence numbers
     * with Long.compareTo, so rows sort in ascending order. For example, 3 against 7 gives a
     * negative result and places 3 first. Equal numbers give 0, and List.sort, being stable, then
     * keeps their input order. A null sequence number on either row throws NullPointerException,
     * from the call on null for o1 and from Long.compareTo unboxing its argument for o2.
     */
    @Override
    public int compare(ProgramFeePlanMappingReportModel o1, ProgramFeePlanMappingReportModel o2) {
        return o1.getSequenceNumber().compareTo(o2.getSequenceNumber());
    }
}
