/*
 * Holds one row about a hold category on a student: the category and sub-category, the reason for
 * applying and for removing, who did each and when, and the finance hold type it applies at. Every
 * field is reached only through a plain getter and setter pair, so a JSON or XML binder fills and
 * reads it by bean property. The two Date setters name DateDeserializer for incoming JSON. The two
 * String date fields carry no conversion and are kept apart from the Date fields.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * JAXB can marshal an instance as a top-level element on its own; with no name given, the element
 * name comes from the class name.
 */
@XmlRootElement
public class StudentApplyManageHoldCategoryGridModel extends WSVersionableEntity{
	 
	 private String holdCategoryName;
	 private String subHoldCategoryName;
	 /**
	  * Boxed Boolean, so it has three states: true, false, and null when never set. Because the
	  * getter is named getIsRemoval, bean-based binders expose the property as isRemoval.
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
	  * The applied and removal moments exist twice, as Date here and as String in
	  * studentHoldAppliedDate and studentHoldRemovalDate. No code here links them, so setting one
	  * never updates the other.
	  */
	 private Date holdAppliedDate;
	 private Date holdRemovalDate;
	 /**
	  * Enum value: Jackson by default reads and writes it as the constant's name, so an
	  * unrecognised name makes binding fail.
	  */
	 private FinanceHoldType appliedHoldAt;
	 
	 private String studentHoldAppliedDate;
	 private String studentHoldRemovalDate;
	
	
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
	
	/**
	 * Jackson 1 (org.codehaus) runs DateDeserializer when it binds the incoming JSON value through
	 * this setter. The getter has no matching serializer, so output follows the mapper's own Date
	 * settings.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setHoldAppliedDate(Date holdAppliedDate) {
		this.holdAppliedDate = holdAppliedDate;
	}
	public Date getHoldRemovalDate() {
		return holdRemovalDate;
	}
	@JsonDeserialize(using = DateDeserializer.class)
	public void setHoldRemovalDate(Date holdRemovalDate) {
		this.holdRemovalDate = holdRemovalDate;
	}
	public FinanceHoldType getAppliedHoldAt() {
		return appliedHoldAt;
	}
	public void setAppliedHoldAt(FinanceHoldType appliedHoldAt) {
		this.appliedHoldAt = appliedHoldAt;
	}
	public String getStudentHoldAppliedDate() {
		return studentHoldAppliedDate;
	}
	public void setStudentHoldAppliedDate(String studentHoldAppliedDate) {
		this.studentHoldAppliedDate = studentHoldAppliedDate;
	}
	public String getStudentHoldRemovalDate() {
		return studentHoldRemovalDate;
	}
	public void setStudentHoldRemovalDate(String studentHoldRemovalDate) {
		this.studentHoldRemovalDate = studentHoldRemovalDate;
	}
	
}
