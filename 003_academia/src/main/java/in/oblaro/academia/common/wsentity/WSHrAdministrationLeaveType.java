/*
 * Holds one leave type assignment under an HR administration setting, by reference to ids. The
 * setting, leave type and employee attribute master are kept as Long ids, alongside an eligibility
 * criterion, an attribute type and value, location lists, a leave name and a start date.
 * Collection fields start null, and getters return the stored references, so edits made through a
 * returned list show up in this object. When Jackson calls the setter, validFrom is read from JSON
 * through DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.sql.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSHrAdministrationLeaveType extends WSBaseEntity {
  private Long hrAdministrationSettingId ;
  private EligibilityCtiteriaEnum  eligibilityCtiteria;
  private Long hrLeaveTypeId;
  private Long hrEmployeeAttributeMasterId;
  private String employeeAttributeType;
  private String employeeAttributeValue;
  /**
   * The ids and the name list below are separate lists. Nothing here requires them to have equal
   * length or matching order, so a caller that pairs them by position must check both.
   */
  private List<Long> academyLocationIds;
  private List<String> academyLocationIdName;
  private String leaveName;
  /**
   * Typed as java.sql.Date, the JDBC subtype of java.util.Date, to match the import above rather
   * than the more common java.util type.
   */
  private Date validFrom;
  /**
   * Plural forms of employeeAttributeValue, held as strings here and as Longs in the next field.
   * The three are set independently, and this class does not decide which one applies.
   */
  private List<String> employeeAttributeValues;
  private List<Long> employeeAttributeLongValues;

  public Long getHrAdministrationSettingId () {
    return hrAdministrationSettingId;
  }

  public void setHrAdministrationSettingId (Long hrAdministrationSettingId) {
    this.hrAdministrationSettingId = hrAdministrationSettingId;
  }

  public EligibilityCtiteriaEnum getEligibilityCtiteria () {
    return eligibilityCtiteria;
  }

  public void setEligibilityCtiteria (EligibilityCtiteriaEnum eligibilityCtiteria) {
    this.eligibilityCtiteria = eligibilityCtiteria;
  }

  public Long getHrLeaveTypeId () {
    return hrLeaveTypeId;
  }

  public void setHrLeaveTypeId (Long hrLeaveTypeId) {
    this.hrLeaveTypeId = hrLeaveTypeId;
  }

  public Long getHrEmployeeAttributeMasterId () {
    return hrEmployeeAttributeMasterId;
  }

  public void setHrEmployeeAttributeMasterId (Long hrEmployeeAttributeMasterId) {
    this.hrEmployeeAttributeMasterId = hrEmployeeAttributeMasterId;
  }

  public String getEmployeeAttributeType () {
    return employeeAttributeType;
  }

  public void setEmployeeAttributeType (String employeeAttributeType) {
    this.employeeAttributeType = employeeAttributeType;
  }

  public String getEmployeeAttributeValue () {
    return employeeAttributeValue;
  }

  public void setEmployeeAttributeValue (String employeeAttributeValue) {
    this.employeeAttributeValue = employeeAttributeValue;
  }

  public List<Long> getAcademyLocationIds () {
    return academyLocationIds;
  }

  public void setAcademyLocationIds (List<Long> academyLocationIds) {
    this.academyLocationIds = academyLocationIds;
  }

  public List<String> getAcademyLocationIdName () {
    return academyLocationIdName;
  }

  public void setAcademyLocationIdName (List<String> academyLocationIdName) {
    this.academyLocationIdName = academyLocationIdName;
  }

  public String getLeaveName () {
    return leaveName;
  }

  public void setLeaveName (String leaveName) {
    this.leaveName = leaveName;
  }

  public Date getValidFrom() {
    return validFrom;
  }

  /**
   * Tells the codehaus Jackson mapper to build the value with DateDeserializer when reading JSON.
   * The getter carries no annotation, so writing uses Jackson's default date handling.
   */
  @JsonDeserialize(using = DateDeserializer.class)
  public void setValidFrom(Date validFrom) {
    this.validFrom = validFrom;
  }

  public List<String> getEmployeeAttributeValues () {
    return employeeAttributeValues;
  }

  public void setEmployeeAttributeValues (List<String> employeeAttributeValues) {
    this.employeeAttributeValues = employeeAttributeValues;
  }

  public List<Long> getEmployeeAttributeLongValues () {
    return employeeAttributeLongValues;
  }

  public void setEmployeeAttributeLongValues (List<Long> employeeAttributeLongValues) {
    this.employeeAttributeLongValues = employeeAttributeLongValues;
  }
}
