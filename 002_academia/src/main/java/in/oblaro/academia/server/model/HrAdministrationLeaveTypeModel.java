/*
 * Mutable holder for one leave-type rule under an administration setting. It carries an
 * eligibility criterion enum, the leave type id and name, a valid-from date, an employee attribute
 * (type, master id and value) and academy locations given both as ids and as display names.
 * Attribute values can be held three ways: a single String, a list of Strings and a list of Longs.
 * The class does not keep these in step, so the code that fills it and the code that reads it must
 * agree on which one is used. Unlike several sibling models it does not extend BaseEntity, so it
 * declares its own id.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;

import java.util.Date;
import java.util.List;

public class HrAdministrationLeaveTypeModel {

    /**
     * Its own id, declared here because the class has no entity superclass; it is null until set.
     */
    private Long   id;
    /**
     * Links this rule to its parent administration setting; it is the only field that differs from
     * the eligibility and sanctioning leave-type models.
     */
    private Long hrAdministrationSettingId;
    private EligibilityCtiteriaEnum          eligibilityCtiteria;
    private Long                             hrLeaveTypeId;
    private String                           employeeAttributeType;
    private Long                             hrEmployeeAttributeMasterId;
    /**
     * academyLocationIds and academyLocationIdName are two independent lists; nothing here keeps
     * them the same length or in the same order, so pairing them by index depends on how they were
     * built.
     */
    private List<Long>                       academyLocationIds;
    /**
     * The list form of the attribute value; it sits beside employeeAttributeValue and
     * employeeAttributeLongValues, and setting one does not clear or update the others.
     */
    private List<String> employeeAttributeValues;
    private String                           employeeAttributeValue;
    private List<String> academyLocationIdName;
    private String                            leaveName;
    private Date                              validFrom;
    /**
     * Numeric form of the attribute values. A caller that fills only the String list leaves this
     * null, not empty.
     */
    private List<Long> employeeAttributeLongValues;
    public List<String> getEmployeeAttributeValues() {
        return employeeAttributeValues;
    }

    public void setEmployeeAttributeValues(List<String> employeeAttributeValues) {
        this.employeeAttributeValues = employeeAttributeValues;
    }

    public String getEmployeeAttributeValue() {
        return employeeAttributeValue;
    }

    public void setEmployeeAttributeValue(String employeeAttributeValue) {
        this.employeeAttributeValue = employeeAttributeValue;
    }

    public Long getId() {
        return id;
    }

    public EligibilityCtiteriaEnum getEligibilityCtiteria() {
        return eligibilityCtiteria;
    }

    public Long getHrLeaveTypeId() {
        return hrLeaveTypeId;
    }

    public String getEmployeeAttributeType() {
        return employeeAttributeType;
    }

    public Long getHrEmployeeAttributeMasterId() {
        return hrEmployeeAttributeMasterId;
    }

    public List<Long> getAcademyLocationIds() {
        return academyLocationIds;
    }

    public List<String> getAcademyLocationIdName() {
        return academyLocationIdName;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setEligibilityCtiteria(EligibilityCtiteriaEnum eligibilityCtiteria) {
        this.eligibilityCtiteria = eligibilityCtiteria;
    }

    public void setHrLeaveTypeId(Long hrLeaveTypeId) {
        this.hrLeaveTypeId = hrLeaveTypeId;
    }

    public void setEmployeeAttributeType(String employeeAttributeType) {
        this.employeeAttributeType = employeeAttributeType;
    }

    public void setHrEmployeeAttributeMasterId(Long hrEmployeeAttributeMasterId) {
        this.hrEmployeeAttributeMasterId = hrEmployeeAttributeMasterId;
    }


    /**
     * Keeps the caller's list instance, so later changes to that list are seen through
     * getAcademyLocationIds.
     */
    public void setAcademyLocationIds(List<Long> academyLocationIds) {
        this.academyLocationIds = academyLocationIds;
    }

    public void setAcademyLocationIdName(List<String> academyLocationIdName) {
        this.academyLocationIdName = academyLocationIdName;
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    public Long getHrAdministrationSettingId() {
        return hrAdministrationSettingId;
    }

    public void setHrAdministrationSettingId(Long hrAdministrationSettingId) {
        this.hrAdministrationSettingId = hrAdministrationSettingId;
    }

    public List<Long> getEmployeeAttributeLongValues() {
        return employeeAttributeLongValues;
    }

    public void setEmployeeAttributeLongValues(List<Long> employeeAttributeLongValues) {
        this.employeeAttributeLongValues = employeeAttributeLongValues;
    }
}
