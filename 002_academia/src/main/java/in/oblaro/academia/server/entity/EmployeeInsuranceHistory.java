/*
 * Keeps one insurance policy record for a Person in faculty_insurance_his, holding its type,
 * provider, start and expiry dates and sum insured. It inherits from
 * SoftDeletableVersionableEntity, and each change is audited into faculty_insurance_his_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "faculty_insurance_his_history")
@Entity
@Table(name = "faculty_insurance_his")
@SequenceGenerator(name = "generator", sequenceName = "faculty_insurance_his_seq")
public class EmployeeInsuranceHistory extends SoftDeletableVersionableEntity {
  private String insuranceType;
  private String insuranceProvider;
  private Date insuranceDate;
  private Date insuranceExpiryDate;
  /**
   * This is a primitive float, so it is never null and starts at 0.0. It keeps about seven
   * significant digits, so 12345678.9 is stored as 12345679.
   */
  private float sumInsured;
  private Person person;

  /**
   * This is lazy and required: nullable = false makes the generated personId column NOT NULL, so
   * in a generated schema a row without a Person is rejected.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "personId", nullable = false)
  public Person getPerson() {
    return person;
  }

  public void setPerson(Person person) {
    this.person = person;
  }

  public String getInsuranceType() {
    return insuranceType;
  }

  public void setInsuranceType(String insuranceType) {
    this.insuranceType = insuranceType;
  }

  public String getInsuranceProvider() {
    return insuranceProvider;
  }

  public void setInsuranceProvider(String insuranceProvider) {
    this.insuranceProvider = insuranceProvider;
  }

  /**
   * Neither date has a Temporal annotation, so Hibernate maps both as timestamps by default.
   */
  public Date getInsuranceDate() {
    return insuranceDate;
  }

  public void setInsuranceDate(Date insuranceDate) {
    this.insuranceDate = insuranceDate;
  }

  public Date getInsuranceExpiryDate() {
    return insuranceExpiryDate;
  }

  public void setInsuranceExpiryDate(Date insuranceExpiryDate) {
    this.insuranceExpiryDate = insuranceExpiryDate;
  }

  public float getSumInsured() {
    return sumInsured;
  }

  public void setSumInsured(float sumInsured) {
    this.sumInsured = sumInsured;
  }
}
