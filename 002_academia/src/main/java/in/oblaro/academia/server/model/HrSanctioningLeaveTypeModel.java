/*
 * Mutable holder for one leave-type rule under a sanctioning setting, linked by
 * hrSanctioningSettingId. It carries the eligibility criterion enum, the leave type id and name,
 * the start date, an employee attribute with its value in three forms, and academy locations as
 * ids plus display names. Its fields match the eligibility and administration leave-type models
 * except for the parent id. Getters and setters move references straight through, without checks
 * or copies.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;

import java.util.Date;
import java.util.List;

public class HrSanctioningLeaveTypeModel {
    /**
     * Declared in this class, which has no entity superclass, and null until assigned.
     */
    private Long                           id;
    /**
     * The only field that sets this model apart from its eligibility and administration
     * counterparts; nothing checks that it points to an existing setting.
     */
    private Long hrSanctioningSettingId;
    private EligibilityCtiteriaEnum eligibilityCtiteria;
    private Long                             hrLeaveTypeId;
    private Long                             hrEmployeeAttributeMasterId;
    private String                           employeeAttributeType;
    /**
     * One of three parallel ways to hold the attribute value, with employeeAttributeValues and
     * employeeAttributeLongValues below. No code syncs them, so consumers must read the form the
     * producer chose.
     */
    private String                           employeeAttributeValue;
    /**
     * Paired by convention with academyLocationIdName, but the two lists are set separately and
     * nothing enforces equal size or order.
     */
    private List<Long> academyLocationIds;
    private List<String> academyLocationIdName;
    private String                            leaveName;
    private Date                              validFrom;
    private List<String> employeeAttributeValues;
    /**
     * Stays null, not empty, when the producer fills only the String forms.
     */
    private List<Long> employeeAttributeLongValues;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getHrSanctioningSettingId() {
        return hrSanctioningSettingId;
    }

    public void setHrSanctioningSettingId(Long hrSanctioningSettingId) {
        this.hrSanctioningSettingId = hrSanctioningSettingId;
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
     * Keeps the list object passed in; changes the caller makes to it afterwards are visible
     * through getAcademyLocationIds.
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
