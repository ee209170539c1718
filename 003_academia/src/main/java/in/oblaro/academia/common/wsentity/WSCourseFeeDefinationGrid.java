/*
 * Holds one flattened row of fee-definition data, with course code and name, definition name, fee
 * type, total amount, sub-head count, flags and program, batch and period names. Unlike the other
 * beans it extends nothing and has no XML annotation, so it declares its own id field. Linked
 * entities appear only as display strings, not as WSNameValue references. All fields are nullable
 * and stored as given.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CourseFeeType;

public class WSCourseFeeDefinationGrid {

	private Long id;
	private String courseCode;
	private String courseName;
	private String courseDefinationName;
	/**
	 * Despite the "Name" suffix, the field holds a CourseFeeType enum constant rather than a text
	 * label.
	 */
	private CourseFeeType courseFeeTypeName;
	/**
	 * Stored exactly as supplied. Nothing here sums it from sub-head amounts, so it can disagree
	 * with subHeadCount or with the definition's sub-heads.
	 */
	private Double totalAmount;
	private String parentFeeHeadName;
	/**
	 * A Long wrapper, so a row with no count set returns null rather than zero.
	 */
	private Long subHeadCount;
	private Boolean isActive;
	private Boolean isDefaultFeeDefinition;
	private Boolean defaultFeeDefinitionStatus;
	private String programeName;
	private String batchName;
	private String period;
	/**
	 * A separate string next to courseDefinationName, and the class copies nothing between the
	 * two.
	 */
	private String courseFeeDefination;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseDefinationName() {
		return courseDefinationName;
	}

	public void setCourseDefinationName(String courseDefinationName) {
		this.courseDefinationName = courseDefinationName;
	}

	public CourseFeeType getCourseFeeTypeName() {
		return courseFeeTypeName;
	}

	public void setCourseFeeTypeName(CourseFeeType courseFeeTypeName) {
		this.courseFeeTypeName = courseFeeTypeName;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getParentFeeHeadName() {
		return parentFeeHeadName;
	}

	public void setParentFeeHeadName(String parentFeeHeadName) {
		this.parentFeeHeadName = parentFeeHeadName;
	}

	public Long getSubHeadCount() {
		return subHeadCount;
	}

	public void setSubHeadCount(Long subHeadCount) {
		this.subHeadCount = subHeadCount;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public Boolean getIsDefaultFeeDefinition() {
		return isDefaultFeeDefinition;
	}

	public void setIsDefaultFeeDefinition(Boolean isDefaultFeeDefinition) {
		this.isDefaultFeeDefinition = isDefaultFeeDefinition;
	}

	public Boolean getDefaultFeeDefinitionStatus() {
		return defaultFeeDefinitionStatus;
	}

	public void setDefaultFeeDefinitionStatus(Boolean defaultFeeDefinitionStatus) {
		this.defaultFeeDefinitionStatus = defaultFeeDefinitionStatus;
	}

	public String getProgrameName() {
		return programeName;
	}

	public void setProgrameName(String programeName) {
		this.programeName = programeName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getCourseFeeDefination() {
		return courseFeeDefination;
	}

	public void setCourseFeeDefination(String courseFeeDefination) {
		this.courseFeeDefination = courseFeeDefination;
	}

}
