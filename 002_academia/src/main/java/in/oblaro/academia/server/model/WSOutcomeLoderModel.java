/*
 * Gathers course outcome fields, program outcome fields and course-to-program mapping fields into
 * one mutable bean marked as an XML root element, so a single object can carry any of them. Scalar
 * fields start as null. The id list and the two NameValueModel sets start empty, so callers can
 * add to them without a null check. Getters hand back the live collections and setters keep
 * whatever reference they receive, so the object shares its collections with callers instead of
 * holding copies. Nothing relates the fields to each other; which of them carry data depends on
 * the caller.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.VersionableEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Under JAXB the class name becomes the root element name, and its public getter and setter pairs
 * are bound as properties by default.
 */
@XmlRootElement
public class WSOutcomeLoderModel extends VersionableEntity{
	
	//manageCourseOutcome......
	
	private Long manageCourseOutComeId;

	private Long courseId;
	
	private String courseOutComeCode;

	private String description;

	private String outComeTypeCode;

	private String courseName;
	
	private Long userId;
	
	private String templateName;
		
	//manageProgramOutcome.....
	
	private Long manageProgramOutComeId;

	private Long batchId;

	private String batchName;

	private String programOutComeCode;

	private Long programOutcomeTypeId;
	
	private Long code;
	
	private String value;
	
	/**
	 * A single correlation id, kept apart from the correlationsId list below; setting one never
	 * touches the other.
	 */
	private Long correlationId;
	
	private Long mapCourseProgOutcomeId;
	
	/**
	 * Starts as an empty ArrayList, so it keeps duplicate ids and their insertion order.
	 */
	private List<Long> correlationsId = new ArrayList<>();
		
	/**
	 * HashSet membership uses NameValueModel's equals and hashCode, so two entries count as
	 * duplicates only when that class says they are equal. Iteration order is undefined.
	 */
	private Set<NameValueModel> correlationsIdAndoutcome  = new HashSet<>();
	
	private Set<NameValueModel> tableId  = new HashSet<>();
	
	private Long periodId;
	
	private Long manageCourseOutComeAndProgramOutcomeId;

	public Long getManageCourseOutComeId() {
		return manageCourseOutComeId;
	}

	public void setManageCourseOutComeId(Long manageCourseOutComeId) {
		this.manageCourseOutComeId = manageCourseOutComeId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getCourseOutComeCode() {
		return courseOutComeCode;
	}

	public void setCourseOutComeCode(String courseOutComeCode) {
		this.courseOutComeCode = courseOutComeCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOutComeTypeCode() {
		return outComeTypeCode;
	}

	public void setOutComeTypeCode(String outComeTypeCode) {
		this.outComeTypeCode = outComeTypeCode;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public Long getManageProgramOutComeId() {
		return manageProgramOutComeId;
	}

	public void setManageProgramOutComeId(Long manageProgramOutComeId) {
		this.manageProgramOutComeId = manageProgramOutComeId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getProgramOutComeCode() {
		return programOutComeCode;
	}

	public void setProgramOutComeCode(String programOutComeCode) {
		this.programOutComeCode = programOutComeCode;
	}

	public Long getProgramOutcomeTypeId() {
		return programOutcomeTypeId;
	}

	public void setProgramOutcomeTypeId(Long programOutcomeTypeId) {
		this.programOutcomeTypeId = programOutcomeTypeId;
	}

	public Long getCode() {
		return code;
	}

	public void setCode(Long code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Returns the stored list itself, so adding to or clearing the result changes this object.
	 */
	public List<Long> getCorrelationsId() {
		return correlationsId;
	}

	/**
	 * Stores the given reference unchanged. Passing null makes later getCorrelationsId calls
	 * return null instead of the empty default list.
	 */
	public void setCorrelationsId(List<Long> correlationsId) {
		this.correlationsId = correlationsId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Set<NameValueModel> getCorrelationsIdAndoutcome() {
		return correlationsIdAndoutcome;
	}

	public void setCorrelationsIdAndoutcome(Set<NameValueModel> correlationsIdAndoutcome) {
		this.correlationsIdAndoutcome = correlationsIdAndoutcome;
	}

	public Set<NameValueModel> getTableId() {
		return tableId;
	}

	/**
	 * Like the other collection setters, it keeps the passed reference, and a null replaces the
	 * empty default set.
	 */
	public void setTableId(Set<NameValueModel> tableId) {
		this.tableId = tableId;
	}

	public Long getCorrelationId() {
		return correlationId;
	}

	public void setCorrelationId(Long correlationId) {
		this.correlationId = correlationId;
	}

	public Long getMapCourseProgOutcomeId() {
		return mapCourseProgOutcomeId;
	}

	public void setMapCourseProgOutcomeId(Long mapCourseProgOutcomeId) {
		this.mapCourseProgOutcomeId = mapCourseProgOutcomeId;
	}

	public Long getManageCourseOutComeAndProgramOutcomeId() {
		return manageCourseOutComeAndProgramOutcomeId;
	}

	public void setManageCourseOutComeAndProgramOutcomeId(Long manageCourseOutComeAndProgramOutcomeId) {
		this.manageCourseOutComeAndProgramOutcomeId = manageCourseOutComeAndProgramOutcomeId;
	}	
	
	

}
