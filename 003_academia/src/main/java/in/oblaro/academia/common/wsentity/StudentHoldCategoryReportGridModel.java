/*
 * Describes one row of a student hold report. It has the hold category and sub-category, the
 * reasons and people for applying and removing, and both dates. It also has the student's code,
 * print name, program, batch, seat type, academy, location and period, plus student and admission
 * ids. It is a plain bean with a getter and setter per field, read and written by JSON or XML
 * binders through those accessors. It shares its first thirteen fields, by name and type, with
 * StudentApplyManageHoldCategoryGridModel. It has no String date copies, no DateDeserializer on
 * its Date setters, and calls the hold type applyholdType instead of appliedHoldAt.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FinanceHoldType;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB can marshal an instance as a top-level element named after the class.
 */
@XmlRootElement
public class StudentHoldCategoryReportGridModel extends WSVersionableEntity{
	
	

	 private String holdCategoryName;
	 private String subHoldCategoryName;
	 /**
	  * Boxed Boolean: null means unset, which differs from false. Because the getter is
	  * getIsRemoval, the bound property name is isRemoval.
	  */
	 private Boolean isRemoval;
	 private String reasonForApply;
	 private String reasonForRomove;
	 private String holdAppliedBy;
	 private String holdRemovalBy;
	 private Long holdCategoryId;
	 private Long holdSubCategoryId;
	 private Long holdAppliedById;
	 private Long holdRemovalById;
	 /**
	  * Plain Date with no deserializer annotation on its setter. Incoming JSON is therefore parsed
	  * by the mapper's default Date handling rather than by DateDeserializer.
	  */
	 private Date holdAppliedDate;
	 private Date holdRemovalDate;
	 private String seatTypeName;
	 private String batchName;
	 private String programName;
	 private String studentCode;
	 private String academyName;
	 private String locationName;
	 private String studentPrintName;
	 private String periodName;
	 /**
	  * studentId and admissionId are boxed Longs, so they are null rather than zero when a row
	  * lacks them.
	  */
	 private Long studentId;
	 /**
	  * Named applyholdType here, so a name-based copy from the apply-manage model's appliedHoldAt
	  * property will not fill it, and JSON clients must use this spelling.
	  */
	 private FinanceHoldType applyholdType;
	 private Long admissionId;
	 

	public String getHoldCategoryName() {
		return holdCategoryName;
	}
	public void setHoldCategoryName(String holdCategoryName) {
		this.holdCategoryName = holdCategoryName;
	}
	public String getSubHoldCategoryName() {
		return subHoldCategoryName;
	}
	public void setSubHoldCategoryName(String subHoldCategoryName) {
		this.subHoldCategoryName = subHoldCategoryName;
	}
	public Boolean getIsRemoval() {
		return isRemoval;
	}
	public void setIsRemoval(Boolean isRemoval) {
		this.isRemoval = isRemoval;
	}
	public String getReasonForApply() {
		return reasonForApply;
	}
	public void setReasonForApply(String reasonForApply) {
		this.reasonForApply = reasonForApply;
	}
	public String getReasonForRomove() {
		return reasonForRomove;
	}
	public void setReasonForRomove(String reasonForRomove) {
		this.reasonForRomove = reasonForRomove;
	}
	public String getHoldAppliedBy() {
		return holdAppliedBy;
	}
	public void setHoldAppliedBy(String holdAppliedBy) {
		this.holdAppliedBy = holdAppliedBy;
	}
	public String getHoldRemovalBy() {
		return holdRemovalBy;
	}
	public void setHoldRemovalBy(String holdRemovalBy) {
		this.holdRemovalBy = holdRemovalBy;
	}
	public Long getHoldCategoryId() {
		return holdCategoryId;
	}
	public void setHoldCategoryId(Long holdCategoryId) {
		this.holdCategoryId = holdCategoryId;
	}
	public Long getHoldSubCategoryId() {
		return holdSubCategoryId;
	}
	public void setHoldSubCategoryId(Long holdSubCategoryId) {
		this.holdSubCategoryId = holdSubCategoryId;
	}
	public Long getHoldAppliedById() {
		return holdAppliedById;
	}
	public void setHoldAppliedById(Long holdAppliedById) {
		this.holdAppliedById = holdAppliedById;
	}
	public Long getHoldRemovalById() {
		return holdRemovalById;
	}
	public void setHoldRemovalById(Long holdRemovalById) {
		this.holdRemovalById = holdRemovalById;
	}
	public Date getHoldAppliedDate() {
		return holdAppliedDate;
	}
	public void setHoldAppliedDate(Date holdAppliedDate) {
		this.holdAppliedDate = holdAppliedDate;
	}
	public Date getHoldRemovalDate() {
		return holdRemovalDate;
	}
	public void setHoldRemovalDate(Date holdRemovalDate) {
		this.holdRemovalDate = holdRemovalDate;
	}
	public String getSeatTypeName() {
		return seatTypeName;
	}
	public void setSeatTypeName(String seatTypeName) {
		this.seatTypeName = seatTypeName;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getAcademyName() {
		return academyName;
	}
	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}
	public String getLocationName() {
		return locationName;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public String getStudentPrintName() {
		return studentPrintName;
	}
	public void setStudentPrintName(String studentPrintName) {
		this.studentPrintName = studentPrintName;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public FinanceHoldType getApplyholdType() {
		return applyholdType;
	}
	public void setApplyholdType(FinanceHoldType applyholdType) {
		this.applyholdType = applyholdType;
	}
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	
}
