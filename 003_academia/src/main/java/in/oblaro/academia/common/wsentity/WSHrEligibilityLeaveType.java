/*
 * Holds one leave type assignment under an HR eligibility setting. The setting, leave type and
 * employee attribute master are kept as Long ids, alongside an eligibility criterion, an attribute
 * type and value, location id and name lists, a leave name and a validFrom date. It has the same
 * fields as WSHrAdministrationLeaveType except for the renamed setting id, so the two classes are
 * filled and read the same way. Lists start null, and getters return the stored list itself.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.sql.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSHrEligibilityLeaveType extends WSBaseEntity {
  /**
   * Has no default, so null here means the eligibility setting id was never set.
   */
  private Long hrEligibilitySettingId;
  private EligibilityCtiteriaEnum  eligibilityCtiteria;
  private Long hrLeaveTypeId;
  private String employeeAttributeType;
  private String employeeAttributeValue;
  private Long hrEmployeeAttributeMasterId;
  /**
   * Kept apart from academyLocationIdName. The class ties no position in one list to a position in
   * the other, and either list may be null while the other is set.
   */
  private List<Long> academyLocationIds;
  private List<String> academyLocationIdName;
  private String leaveName;
  private Date validFrom;
  /**
   * employeeAttributeValues and employeeAttributeLongValues both sit beside the single
   * employeeAttributeValue. Each is stored on its own, and none is derived from another.
   */
  private List<String> employeeAttributeValues;
  private List<Long> employeeAttributeLongValues;

  public Long getHrEligibilitySettingId () {
    return hrEligibilitySettingId;
  }

  public void setHrEligibilitySettingId (Long hrEligibilitySettingId) {
    this.hrEligibilitySettingId = hrEligibilitySettingId;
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

  public String getEmployeeAttributeType () {
    return employeeAttributeType;
  }

  public void setEmployeeAttributeType (String employeeAttributeType) {
    this.employeeAttributeType = employeeAttributeType;
  }

  public Long getHrEmployeeAttributeMasterId () {
    return hrEmployeeAttributeMasterId;
  }

  public void setHrEmployeeAttributeMasterId (Long hrEmployeeAttributeMasterId) {
    this.hrEmployeeAttributeMasterId = hrEmployeeAttributeMasterId;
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

  public String getEmployeeAttributeValue () {
    return employeeAttributeValue;
  }

  public void setEmployeeAttributeValue (String employeeAttributeValue) {
    this.employeeAttributeValue = employeeAttributeValue;
  }

  public List<String> getEmployeeAttributeValues () {
    return employeeAttributeValues;
  }

  public void setEmployeeAttributeValues (List<String> employeeAttributeValues) {
    this.employeeAttributeValues = employeeAttributeValues;
  }

  public Date getValidFrom() {
    return validFrom;
  }

  /**
   * The codehaus Jackson mapper reads this property with DateDeserializer. Because the parameter
   * is java.sql.Date, the result must be that JDBC subtype of java.util.Date.
   */
  @JsonDeserialize(using = DateDeserializer.class)
  public void setValidFrom(Date validFrom) {
    this.validFrom = validFrom;
  }

  public List<Long> getEmployeeAttributeLongValues () {
    return employeeAttributeLongValues;
  }

  public void setEmployeeAttributeLongValues (List<Long> employeeAttributeLongValues) {
    this.employeeAttributeLongValues = employeeAttributeLongValues;
  }
}
