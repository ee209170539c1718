/*
 * Mutable holder for one leave-type rule tied to an eligibility setting through
 * hrEligibilitySettingId. It records the eligibility criterion, the leave type and its name, a
 * valid-from date, an employee attribute, and academy locations as both ids and names. Its fields
 * match the administration and sanctioning leave-type models except for that parent id. Accessors
 * only store and return references, with no validation or copying.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;

import java.util.Date;
import java.util.List;

public class HrEligibilityLeaveTypeModel {
    /**
     * Declared here because the class does not extend BaseEntity; it stays null until setId is
     * called.
     */
    private Long                           id;
    private Long hrEligibilitySettingId;

    private EligibilityCtiteriaEnum eligibilityCtiteria;
    private Long                             hrLeaveTypeId;
    private Long                             hrEmployeeAttributeMasterId;
    private String                           employeeAttributeType;
    /**
     * The single String value lives beside the String list and the Long list below, and the class
     * never converts between them, so whichever form the producer filled is the only one that is
     * set.
     */
    private String                           employeeAttributeValue;
    /**
     * These ids and academyLocationIdName are separate lists that nothing keeps aligned, so
     * reading them as id and name pairs by index assumes the producer built both in the same
     * order.
     */
    private List<Long> academyLocationIds;
    private List<String> academyLocationIdName;
    private String                            leaveName;
    /**
     * No check ties validFrom to any other date or rejects null, so an open or missing start is
     * passed through unchanged.
     */
    private Date                              validFrom;
    private List<String> employeeAttributeValues;
    private List<Long> employeeAttributeLongValues;
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getHrEligibilitySettingId() {
        return hrEligibilitySettingId;
    }

    public void setHrEligibilitySettingId(Long hrEligibilitySettingId) {
        this.hrEligibilitySettingId = hrEligibilitySettingId;
    }

    public EligibilityCtiteriaEnum getEligibilityCtiteria() {
        return eligibilityCtiteria;
    }

    public void setEligibilityCtiteria(EligibilityCtiteriaEnum eligibilityCtiteria) {
        this.eligibilityCtiteria = eligibilityCtiteria;
    }

    public Long getHrLeaveTypeId() {
        return hrLeaveTypeId;
    }

    public void setHrLeaveTypeId(Long hrLeaveTypeId) {
        this.hrLeaveTypeId = hrLeaveTypeId;
    }

    public Long getHrEmployeeAttributeMasterId() {
        return hrEmployeeAttributeMasterId;
    }

    public void setHrEmployeeAttributeMasterId(Long hrEmployeeAttributeMasterId) {
        this.hrEmployeeAttributeMasterId = hrEmployeeAttributeMasterId;
    }

    public String getEmployeeAttributeType() {
        return employeeAttributeType;
    }

    public void setEmployeeAttributeType(String employeeAttributeType) {
        this.employeeAttributeType = employeeAttributeType;
    }

    public String getEmployeeAttributeValue() {
        return employeeAttributeValue;
    }

    public void setEmployeeAttributeValue(String employeeAttributeValue) {
        this.employeeAttributeValue = employeeAttributeValue;
    }

    public List<Long> getAcademyLocationIds() {
        return academyLocationIds;
    }

    /**
     * Stores the given list itself; later changes to it by the caller show through the getter, and
     * passing null makes the getter return null.
     */
    public void setAcademyLocationIds(List<Long> academyLocationIds) {
        this.academyLocationIds = academyLocationIds;
    }

    public List<String> getAcademyLocationIdName() {
        return academyLocationIdName;
    }

    public void setAcademyLocationIdName(List<String> academyLocationIdName) {
        this.academyLocationIdName = academyLocationIdName;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    public List<String> getEmployeeAttributeValues() {
        return employeeAttributeValues;
    }

    /**
     * Independent of setEmployeeAttributeValue and setEmployeeAttributeLongValues; calling this
     * leaves the other two forms as they were.
     */
    public void setEmployeeAttributeValues(List<String> employeeAttributeValues) {
        this.employeeAttributeValues = employeeAttributeValues;
    }

    public List<Long> getEmployeeAttributeLongValues() {
        return employeeAttributeLongValues;
    }

    public void setEmployeeAttributeLongValues(List<Long> employeeAttributeLongValues) {
        this.employeeAttributeLongValues = employeeAttributeLongValues;
    }
}
