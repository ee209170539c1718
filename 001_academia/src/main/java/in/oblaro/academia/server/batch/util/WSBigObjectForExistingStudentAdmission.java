/*
 * Groups, in one mutable holder, web-service objects for an application, its admission detail,
 * program, admission details and section. It also holds ids, a student code, an admission date, a
 * password flag, a row number and a list of invalid-field strings. Every accessor reads or writes
 * a field directly, with no checks or copies, so callers share the stored objects.
 */
package in.oblaro.academia.server.batch.util;

import in.oblaro.academia.common.wsentity.WSAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationAdmissionDetail;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSSection;

import java.util.Date;
import java.util.List;

public class WSBigObjectForExistingStudentAdmission {

  /**
   * The five web-service objects are held by reference, so changing one after setting it changes
   * what this holder returns.
   */
  private WSApplication                 wsApplication;
  private WSApplicationAdmissionDetail  wsApplicationAdmissionDetail;
  private WSApplicationProgram          wsApplicationProgram;
  private WSAdmissionDetails            wsAdmissionDetails;
  private WSSection                     wsSection;
  private String                       applicationType;
  private String                        studentCode;
  /**
   * Ids are boxed Longs; null means the value was never set.
   */
  private Long                          applicationId;
  private Long                          studentId;  
  private Long													programBatchPeriodConfigurationId;
  private Long													programBatchSeatConfigurationId;
  /**
   * The Date is stored as given, so later changes to the caller's Date object show through here.
   */
  private Date 													admissionDate;
  /**
   * Boolean rather than boolean, so it has three states: null when unset, true or false.
   */
  private Boolean												isPassword;
  /**
   * Starts null, not empty. Callers must set a list before adding to it, and the setter keeps the
   * caller's list itself.
   */
  private List<String>									invalidField;
  /**
   * A primitive int, so it reads 0 until set.
   */
  private int 													rowNumber;
  	
public WSApplication getWsApplication() {
	return wsApplication;
}
public void setWsApplication(WSApplication wsApplication) {
	this.wsApplication = wsApplication;
}
public WSApplicationAdmissionDetail getWsApplicationAdmissionDetail() {
	return wsApplicationAdmissionDetail;
}
public void setWsApplicationAdmissionDetail(WSApplicationAdmissionDetail wsApplicationAdmissionDetail) {
	this.wsApplicationAdmissionDetail = wsApplicationAdmissionDetail;
}
public WSApplicationProgram getWsApplicationProgram() {
	return wsApplicationProgram;
}
public void setWsApplicationProgram(WSApplicationProgram wsApplicationProgram) {
	this.wsApplicationProgram = wsApplicationProgram;
}
public WSAdmissionDetails getWsAdmissionDetails() {
	return wsAdmissionDetails;
}
public void setWsAdmissionDetails(WSAdmissionDetails wsAdmissionDetails) {
	this.wsAdmissionDetails = wsAdmissionDetails;
}
public WSSection getWsSection() {
	return wsSection;
}
public void setWsSection(WSSection wsSection) {
	this.wsSection = wsSection;
}
public String getApplicationType() {
	return applicationType;
}
public void setApplicationType(String applicationType) {
	this.applicationType = applicationType;
}
public Date getAdmissionDate() {
	return admissionDate;
}
public void setAdmissionDate(Date admissionDate) {
	this.admissionDate = admissionDate;
}
/**
 * The accessors follow the field name, so bean introspection sees a property called isPassword
 * rather than password.
 */
public Boolean getIsPassword() {
	return isPassword;
}
public void setIsPassword(Boolean isPassword) {
	this.isPassword = isPassword;
}
public int getRowNumber() {
	return rowNumber;
}
public void setRowNumber(int rowNumber) {
	this.rowNumber = rowNumber;
}


public List<String> getInvalidField() {
  return invalidField;
}
public void setInvalidField(List<String> invalidField) {
  this.invalidField = invalidField;
}
public String getStudentCode() {
  return studentCode;
}
public void setStudentCode(String studentCode) {
  this.studentCode = studentCode;
}
public Long getApplicationId() {
  return applicationId;
}
public void setApplicationId(Long applicationId) {
  this.applicationId = applicationId;
}
public Long getStudentId() {
  return studentId;
}
public void setStudentId(Long studentId) {
  this.studentId = studentId;
}
public Long getProgramBatchPeriodConfigurationId() {
  return programBatchPeriodConfigurationId;
}
public void setProgramBatchPeriodConfigurationId(Long programBatchPeriodConfigurationId) {
  this.programBatchPeriodConfigurationId = programBatchPeriodConfigurationId;
}
public Long getProgramBatchSeatConfigurationId() {
	return programBatchSeatConfigurationId;
}
public void setProgramBatchSeatConfigurationId(Long programBatchSeatConfigurationId) {
	this.programBatchSeatConfigurationId = programBatchSeatConfigurationId;
}
  
}
