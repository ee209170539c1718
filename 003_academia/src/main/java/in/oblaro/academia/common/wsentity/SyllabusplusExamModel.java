/*
 * A flat, serializable holder of exam-plan data for one course and event. It carries identifiers
 * for plan, type, sub-type, method, event and course variant, the course's code and names in two
 * languages, the same set for a parent course, a count and a department code. It only stores
 * values through getters and setters, with no checks and no text output of its own, unlike the
 * sibling models that render themselves in toString. Every field is a String or a boxed Long, so
 * each one stays null until it is set.
 */
package in.oblaro.academia.common.wsentity;

import java.io.Serializable;

/**
 * Adds Serializable on top of WSBaseEntity, so every field here must stay serializable, which
 * String and Long are.
 */
public class SyllabusplusExamModel extends WSBaseEntity implements Serializable {
	/**
	 * Kept fixed so that instances written before a compatible field change still deserialize,
	 * with fields missing from the stream coming back null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Spelled with a capital ID, and its accessors follow that spelling, so any mapping by
	 * property name must use typeCourseID.
	 */
	private Long typeCourseID;

	private Long evalPlanId;

	private Long evalTypeId;

	private Long evalSubTypeId;

	private Long evalMethodId;

	private Long eventId;

	/**
	 * The accessors keep the spelling courseVarientId, so property-name mapping must match it
	 * exactly.
	 */
	private Long courseVarientId;

	/**
	 * methodName, eventName, courseCode, the course names, count and deptCode share names and
	 * types with the fields of SyllabusplusExamEventModel, so values can be copied across one to
	 * one.
	 */
	private String methodName;

	private String eventName;

	/**
	 * Same spelling and type as schemName in SyllabusplusExamMethodModel.
	 */
	private String schemName;

	/**
	 * Stored as a String, like academicTerm in SyllabusplusModuleAndActivity.
	 */
	private String academicTerm;

	private Long courseId;

	private String courseCode;

	private String courseName;

	/**
	 * Nothing here checks these names; in SyllabusplusExamEventModel a blank language name makes
	 * its line fall back to the event name alone.
	 */
	private String courseNameLanguageOne;

	private String courseShortNameLanguageOne;

	private String courseNameLanguageTwo;

	private String courseShortNameLanguageTwo;

	/**
	 * Written with a lowercase c, and its accessors are getParentcourseId and setParentcourseId,
	 * unlike the camel case of the other parent fields.
	 */
	private Long parentcourseId;

	private String parentCourseCode;

	private String parentCourseName;

	private String parentCourseNameLanguageOne;

	private String parentCourseShortNameLanguageOne;

	private String parentCourseNameLanguageTwo;

	private String parentCourseShortNameLanguageTwo;

	/**
	 * Boxed, so it may stay null here, but SyllabusplusExamEventModel unboxes its own count when
	 * rendering, so a copied null would fail there.
	 */
	private Long count;

	private String deptCode;

	public Long getTypeCourseID() {
		return typeCourseID;
	}

	public void setTypeCourseID(Long typeCourseID) {
		this.typeCourseID = typeCourseID;
	}

	public Long getEvalPlanId() {
		return evalPlanId;
	}

	public void setEvalPlanId(Long evalPlanId) {
		this.evalPlanId = evalPlanId;
	}

	public Long getEvalTypeId() {
		return evalTypeId;
	}

	public void setEvalTypeId(Long evalTypeId) {
		this.evalTypeId = evalTypeId;
	}

	public Long getEvalSubTypeId() {
		return evalSubTypeId;
	}

	public void setEvalSubTypeId(Long evalSubTypeId) {
		this.evalSubTypeId = evalSubTypeId;
	}

	public Long getEvalMethodId() {
		return evalMethodId;
	}

	public void setEvalMethodId(Long evalMethodId) {
		this.evalMethodId = evalMethodId;
	}

	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public Long getCourseVarientId() {
		return courseVarientId;
	}

	public void setCourseVarientId(Long courseVarientId) {
		this.courseVarientId = courseVarientId;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getSchemName() {
		return schemName;
	}

	public void setSchemName(String schemName) {
		this.schemName = schemName;
	}

	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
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

	public String getCourseNameLanguageOne() {
		return courseNameLanguageOne;
	}

	public void setCourseNameLanguageOne(String courseNameLanguageOne) {
		this.courseNameLanguageOne = courseNameLanguageOne;
	}

	public String getCourseShortNameLanguageOne() {
		return courseShortNameLanguageOne;
	}

	public void setCourseShortNameLanguageOne(String courseShortNameLanguageOne) {
		this.courseShortNameLanguageOne = courseShortNameLanguageOne;
	}

	public String getCourseNameLanguageTwo() {
		return courseNameLanguageTwo;
	}

	public void setCourseNameLanguageTwo(String courseNameLanguageTwo) {
		this.courseNameLanguageTwo = courseNameLanguageTwo;
	}

	public String getCourseShortNameLanguageTwo() {
		return courseShortNameLanguageTwo;
	}

	public void setCourseShortNameLanguageTwo(String courseShortNameLanguageTwo) {
		this.courseShortNameLanguageTwo = courseShortNameLanguageTwo;
	}

	public Long getParentcourseId() {
		return parentcourseId;
	}

	public void setParentcourseId(Long parentcourseId) {
		this.parentcourseId = parentcourseId;
	}

	public String getParentCourseCode() {
		return parentCourseCode;
	}

	public void setParentCourseCode(String parentCourseCode) {
		this.parentCourseCode = parentCourseCode;
	}

	public String getParentCourseName() {
		return parentCourseName;
	}

	public void setParentCourseName(String parentCourseName) {
		this.parentCourseName = parentCourseName;
	}

	public String getParentCourseNameLanguageOne() {
		return parentCourseNameLanguageOne;
	}

	public void setParentCourseNameLanguageOne(String parentCourseNameLanguageOne) {
		this.parentCourseNameLanguageOne = parentCourseNameLanguageOne;
	}

	public String getParentCourseShortNameLanguageOne() {
		return parentCourseShortNameLanguageOne;
	}

	public void setParentCourseShortNameLanguageOne(String parentCourseShortNameLanguageOne) {
		this.parentCourseShortNameLanguageOne = parentCourseShortNameLanguageOne;
	}

	public String getParentCourseNameLanguageTwo() {
		return parentCourseNameLanguageTwo;
	}

	public void setParentCourseNameLanguageTwo(String parentCourseNameLanguageTwo) {
		this.parentCourseNameLanguageTwo = parentCourseNameLanguageTwo;
	}

	public String getParentCourseShortNameLanguageTwo() {
		return parentCourseShortNameLanguageTwo;
	}

	public void setParentCourseShortNameLanguageTwo(String parentCourseShortNameLanguageTwo) {
		this.parentCourseShortNameLanguageTwo = parentCourseShortNameLanguageTwo;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

}
