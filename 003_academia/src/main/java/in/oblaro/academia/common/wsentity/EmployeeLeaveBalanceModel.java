/*
 * Adds an employee's code, name, group type, department, designation and gender to the fields
 * inherited from WSBaseEntity, exposed as a JAXB root element with plain accessors.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.server.entity.GenderCSM;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class EmployeeLeaveBalanceModel extends WSBaseEntity {

  private String empCode;
  private String empName;
  private String userGroupType;
  /**
   * The field and its accessors use the name departmenName exactly, so any mapping by property
   * name must use that spelling.
   */
  private String departmenName;
  private String designation;
  /**
   * gender and genderCSM are independent fields: setting one does not touch the other, so a caller
   * filling this model must set both if both are read.
   */
  private Gender gender;
  private GenderCSM genderCSM;

  public String getEmpCode() {
    return empCode;
  }

  public String getEmpName() {
    return empName;
  }

  public String getUserGroupType() {
    return userGroupType;
  }

  public String getDepartmenName() {
    return departmenName;
  }

  public String getDesignation() {
    return designation;
  }

  public Gender getGender() {
    return gender;
  }

  public void setEmpCode(String empCode) {
    this.empCode = empCode;
  }

  public void setEmpName(String empName) {
    this.empName = empName;
  }

  public void setUserGroupType(String userGroupType) {
    this.userGroupType = userGroupType;
  }

  public void setDepartmenName(String departmenName) {
    this.departmenName = departmenName;
  }

  public void setDesignation(String designation) {
    this.designation = designation;
  }

  public void setGender(Gender gender) {
    this.gender = gender;
  }

   public GenderCSM getGenderCSM() {
        return genderCSM;
    }

    public void setGenderCSM(GenderCSM genderCSM) {
        this.genderCSM = genderCSM;
    }


}
