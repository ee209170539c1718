/*
 * Carries the parameters of a request body as a flat bean. A client's payload is bound onto the
 * fields through the public setters, and handlers read them back through the matching getters.
 * @XmlRootElement lets JAXB read and write it as a top-level element, and the Swagger annotations
 * attach a description to most fields in the generated API documentation. No field has an
 * initializer, so any value the payload omits stays null. The class does no validation, parsing or
 * cross-field checks.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description ="Post Method Model")
public class WSPostMethodModel {

	@ApiModelProperty(value="Course Id")
	private String CourseId;
	@ApiModelProperty(value = "Academic Term Id")
	private Long academicTermId;
	@ApiModelProperty(value="Academy Location Ids")
	private String academyLocationIds;
	@ApiModelProperty(value="Section Type")
	private String sectionType;
	@ApiModelProperty(value="User Name")
	private String name;
	@ApiModelProperty(value="Program Id")
	private Long programId;
	@ApiModelProperty(value="Batch Id")
	private Long batchId;
	@ApiModelProperty(value="Period Id")
	private Long periodId;
	@ApiModelProperty(value="Section Idss")
	private String sectionId;
	@ApiModelProperty(value = "Course Variant Id")
	private Long courseVariantId;
	@ApiModelProperty(value = "Faculty Id")
	private Long facultyId;
	/**
	 * This is a Boolean wrapper rather than boolean, so it is null when the payload omits it.
	 * Unboxing it directly, for example in an if test, then throws NullPointerException.
	 */
	private Boolean isAlternativeFaculty;
	@ApiModelProperty(value = "Course Category")
	private Long courseCategoryId;
	@ApiModelProperty(value = "Course Component")
	private String componentId;
	@ApiModelProperty(value = "Is Current Period")
	private Boolean isCurrentPeriod;
	@ApiModelProperty(value = "Program Group Id")
	private Long programGroupId;
	@ApiModelProperty(value = "Intake Year Id")
	private Long intakeYearId;
	private Long sectionGroupId;
	private Long query;
	private String programIds;
	
	
	public String getCourseId() {
		return CourseId;
	}
	public void setCourseId(String courseId) {
		CourseId = courseId;
	}
	public Long getAcademicTermId() {
		return academicTermId;
	}
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}
	public String getAcademyLocationIds() {
		return academyLocationIds;
	}
	public void setAcademyLocationIds(String academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}
	public String getSectionType() {
		return sectionType;
	}
	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public String getSectionId() {
		return sectionId;
	}
	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	public Long getFacultyId() {
		return facultyId;
	}
	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}
	public Boolean getIsAlternativeFaculty() {
		return isAlternativeFaculty;
	}
	public void setIsAlternativeFaculty(Boolean isAlternativeFaculty) {
		this.isAlternativeFaculty = isAlternativeFaculty;
	}
	public Long getCourseCategoryId() {
		return courseCategoryId;
	}
	public void setCourseCategoryId(Long courseCategoryId) {
		this.courseCategoryId = courseCategoryId;
	}
	public String getComponentId() {
		return componentId;
	}
	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}
	public Boolean getIsCurrentPeriod() {
		return isCurrentPeriod;
	}
	public void setIsCurrentPeriod(Boolean isCurrentPeriod) {
		this.isCurrentPeriod = isCurrentPeriod;
	}
	public Long getProgramGroupId() {
		return programGroupId;
	}
	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}
	public Long getIntakeYearId() {
		return intakeYearId;
	}
	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}
	public Long getSectionGroupId() {
		return sectionGroupId;
	}
	public void setSectionGroupId(Long sectionGroupId) {
		this.sectionGroupId = sectionGroupId;
	}
	public Long getQuery() {
		return query;
	}
	public void setQuery(Long query) {
		this.query = query;
	}
	public String getProgramIds() {
		return programIds;
	}
	public void setProgramIds(String programIds) {
		this.programIds = programIds;
	}
	

}
