/*
 * Holds the same administration leave type fields as WSHrAdministrationLeaveType, but points to
 * the setting, leave type and employee attribute master through server entity objects instead of
 * Long ids. It has no location lists, leave name or date. Each accessor reads or replaces one
 * field, and every field starts null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.server.entity.HrAdministrationSetting;
import in.oblaro.academia.server.entity.HrEmployeeAttributeMaster;
import in.oblaro.academia.server.entity.HrLeaveType;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHrAdministrationLeaveTypeAL extends WSBaseEntity {
  /**
   * Typed as the server entity HrAdministrationSetting. This class therefore needs the server
   * entity package at compile time, unlike the id-based WSHrAdministrationLeaveType.
   */
  private HrAdministrationSetting hrAdministrationSetting;
  private EligibilityCtiteriaEnum  eligibilityCtiteria;
  private HrLeaveType hrLeaveType;
  private HrEmployeeAttributeMaster hrEmployeeAttributeMaster;
  private String employeeAttributeType;
  /**
   * Holds a single value only; this class has no plural value lists like the id-based class does.
   */
  private String employeeAttributeValue;

  public HrAdministrationSetting getHrAdministrationSetting () {
    return hrAdministrationSetting;
  }

  public void setHrAdministrationSetting (HrAdministrationSetting hrAdministrationSetting) {
    this.hrAdministrationSetting = hrAdministrationSetting;
  }

  public EligibilityCtiteriaEnum getEligibilityCtiteria () {
    return eligibilityCtiteria;
  }

  public void setEligibilityCtiteria (EligibilityCtiteriaEnum eligibilityCtiteria) {
    this.eligibilityCtiteria = eligibilityCtiteria;
  }

  public HrLeaveType getHrLeaveType () {
    return hrLeaveType;
  }

  public void setHrLeaveType (HrLeaveType hrLeaveType) {
    this.hrLeaveType = hrLeaveType;
  }

  public HrEmployeeAttributeMaster getHrEmployeeAttributeMaster () {
    return hrEmployeeAttributeMaster;
  }

  public void setHrEmployeeAttributeMaster (HrEmployeeAttributeMaster hrEmployeeAttributeMaster) {
    this.hrEmployeeAttributeMaster = hrEmployeeAttributeMaster;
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
}
