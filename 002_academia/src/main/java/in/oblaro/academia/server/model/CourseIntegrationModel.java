/*
 * Holds one course's descriptive data as plain fields: names, print names and short names in Eng,
 * Afr and Xho forms, type and category code/value pairs, credits, CESM and NQF values, three meta
 * course slots, a department list, and a matching set of parent course values. Every setter stores
 * its argument unchanged and every getter returns the field as stored, so nothing is checked,
 * trimmed or derived here. The fields are split by the transient modifier: the course's own values
 * are ordinary fields, while both ids and the parent course values are transient.
 */
package in.oblaro.academia.server.model;

import java.util.List;
import java.util.Map;

/**
 * No constructor is declared, so the default one leaves every field null, including the department
 * list, the Float credits and both Long ids; callers must check for null before unboxing or
 * iterating.
 */
public class CourseIntegrationModel {
	private String courseCode;
    private String courseNameEng;
    private String courseNameAfr;
    private String courseNameXho;
    private String coursePrintNameEng;
    private String coursePrintNameAfr;
    private String coursePrintNameXho;
    private String courseShortNameEng;
    private String courseShortNameAfr;
    private String courseShortNameXho;
    private String courseTypeCode;
    private String courseTypeValue;
    /**
     * Boxed Float, so null means no credit value was set and unboxing it throws
     * NullPointerException; as a float a value such as 12.5 is held exactly, but 0.1 is only
     * approximated, so an exact == test on credits can fail.
     */
    private Float  courseCredits;
    private String courseShortDescEng;
    /**
     * Each entry is a map from string to string; this class fixes no keys, so code reading the
     * maps depends on whatever keys the code filling the list used.
     */
    private List<Map<String,String>> courseDepartments;
    
	/**
	 * From here to the parent type value, every field is transient: serializers that honour the
	 * modifier leave them out, so the ids and parent course values are lost on such a round trip
	 * while the other fields survive. The modifier has no effect on the getters and setters.
	 */
	private transient Long   parentCourseId;
    private transient Long   courseId;
    private transient String parentCourseNameEng;
    private transient String parentCourseNameAfr;
    private transient String parentCourseNameXho;
    private transient String parentCoursePrintNameEng;
    private transient String parentCoursePrintNameAfr;
    private transient String parentCoursePrintNameXho;
    private transient String parentCourseShortNameEng;
    private transient String parentCourseShortNameAfr;
    private transient String parentCourseShortNameXho;
    private transient String parentCourseShortDescEng;
    private transient String parentCourseTypeCode;
    private transient String parentCourseTypeValue;
    /**
     * Ordinary fields again: transient applies per declaration, so these Afr and Xho short
     * descriptions are serialized like the Eng one even though they sit after the transient block.
     */
    private String courseShortDescAfr;
    private String courseShortDescXho;
    /**
     * A single department code and name, kept alongside the courseDepartments list; nothing here
     * keeps the two in step, so setting one does not update the other.
     */
    private String courseDepartmentCode;
    private String courseDepartmentName;
    /**
     * CESM and NQF values are strings, so an NQF level such as "7" must be parsed before any
     * numeric comparison; compared as strings, "10" sorts before "7".
     */
    private String  courseCESMCode;
    private String  courseCESMValue;
    private String  courseNQFLevel;
    /**
     * Category, like type, comes as a code with its value, each set on its own; nothing here
     * checks that a value matches its code.
     */
    private String  courseCategoryCode;
    private String  courseCategoryValue;
    private String  courseCoordinatorPrintName;
    /**
     * Three fixed meta course slots, each a code and value pair; unused slots stay null, and a
     * fourth would need new fields and accessors.
     */
    private String   metaCourse1Code;
    private String   metaCourse1Value;
    private String   metaCourse2Code;
    private String   metaCourse2Value;
    private String   metaCourse3Code;
    private String   metaCourse3Value;
    
	public String getCourseCode() {
		return courseCode;
	}
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}
	public String getCourseNameEng() {
		return courseNameEng;
	}
	public void setCourseNameEng(String courseNameEng) {
		this.courseNameEng = courseNameEng;
	}
	public String getCourseNameAfr() {
		return courseNameAfr;
	}
	public void setCourseNameAfr(String courseNameAfr) {
		this.courseNameAfr = courseNameAfr;
	}
	public String getCourseNameXho() {
		return courseNameXho;
	}
	public void setCourseNameXho(String courseNameXho) {
		this.courseNameXho = courseNameXho;
	}
	public String getCoursePrintNameEng() {
		return coursePrintNameEng;
	}
	public void setCoursePrintNameEng(String coursePrintNameEng) {
		this.coursePrintNameEng = coursePrintNameEng;
	}
	public String getCoursePrintNameAfr() {
		return coursePrintNameAfr;
	}
	public void setCoursePrintNameAfr(String coursePrintNameAfr) {
		this.coursePrintNameAfr = coursePrintNameAfr;
	}
	public String getCoursePrintNameXho() {
		return coursePrintNameXho;
	}
	public void setCoursePrintNameXho(String coursePrintNameXho) {
		this.coursePrintNameXho = coursePrintNameXho;
	}
	public String getCourseShortNameEng() {
		return courseShortNameEng;
	}
	public void setCourseShortNameEng(String courseShortNameEng) {
		this.courseShortNameEng = courseShortNameEng;
	}
	public String getCourseShortNameAfr() {
		return courseShortNameAfr;
	}
	public void setCourseShortNameAfr(String courseShortNameAfr) {
		this.courseShortNameAfr = courseShortNameAfr;
	}
	public String getCourseShortNameXho() {
		return courseShortNameXho;
	}
	public void setCourseShortNameXho(String courseShortNameXho) {
		this.courseShortNameXho = courseShortNameXho;
	}
	public String getCourseTypeCode() {
		return courseTypeCode;
	}
	public void setCourseTypeCode(String courseTypeCode) {
		this.courseTypeCode = courseTypeCode;
	}
	public String getCourseTypeValue() {
		return courseTypeValue;
	}
	public void setCourseTypeValue(String courseTypeValue) {
		this.courseTypeValue = courseTypeValue;
	}
	/**
	 * Returns the boxed value, possibly null; assigning it to a float without a null check throws.
	 */
	public Float getCourseCredits() {
		return courseCredits;
	}
	public void setCourseCredits(Float courseCredits) {
		this.courseCredits = courseCredits;
	}
	public String getCourseShortDescEng() {
		return courseShortDescEng;
	}
	public void setCourseShortDescEng(String courseShortDescEng) {
		this.courseShortDescEng = courseShortDescEng;
	}
	/**
	 * Nothing here looks up the parent names, print names or type from this id, so each parent
	 * value must be set on its own.
	 */
	public Long getParentCourseId() {
		return parentCourseId;
	}
	public void setParentCourseId(Long parentCourseId) {
		this.parentCourseId = parentCourseId;
	}
	public String getParentCourseNameEng() {
		return parentCourseNameEng;
	}
	public void setParentCourseNameEng(String parentCourseNameEng) {
		this.parentCourseNameEng = parentCourseNameEng;
	}
	public String getParentCourseNameAfr() {
		return parentCourseNameAfr;
	}
	public void setParentCourseNameAfr(String parentCourseNameAfr) {
		this.parentCourseNameAfr = parentCourseNameAfr;
	}
	public String getParentCourseNameXho() {
		return parentCourseNameXho;
	}
	public void setParentCourseNameXho(String parentCourseNameXho) {
		this.parentCourseNameXho = parentCourseNameXho;
	}
	public String getParentCoursePrintNameEng() {
		return parentCoursePrintNameEng;
	}
	public void setParentCoursePrintNameEng(String parentCoursePrintNameEng) {
		this.parentCoursePrintNameEng = parentCoursePrintNameEng;
	}
	public String getParentCoursePrintNameAfr() {
		return parentCoursePrintNameAfr;
	}
	public void setParentCoursePrintNameAfr(String parentCoursePrintNameAfr) {
		this.parentCoursePrintNameAfr = parentCoursePrintNameAfr;
	}
	public String getParentCoursePrintNameXho() {
		return parentCoursePrintNameXho;
	}
	public void setParentCoursePrintNameXho(String parentCoursePrintNameXho) {
		this.parentCoursePrintNameXho = parentCoursePrintNameXho;
	}
	public String getParentCourseShortNameEng() {
		return parentCourseShortNameEng;
	}
	public void setParentCourseShortNameEng(String parentCourseShortNameEng) {
		this.parentCourseShortNameEng = parentCourseShortNameEng;
	}
	public String getParentCourseShortNameAfr() {
		return parentCourseShortNameAfr;
	}
	public void setParentCourseShortNameAfr(String parentCourseShortNameAfr) {
		this.parentCourseShortNameAfr = parentCourseShortNameAfr;
	}
	public String getParentCourseShortNameXho() {
		return parentCourseShortNameXho;
	}
	public void setParentCourseShortNameXho(String parentCourseShortNameXho) {
		this.parentCourseShortNameXho = parentCourseShortNameXho;
	}
	public String getParentCourseShortDescEng() {
		return parentCourseShortDescEng;
	}
	public void setParentCourseShortDescEng(String parentCourseShortDescEng) {
		this.parentCourseShortDescEng = parentCourseShortDescEng;
	}
	public String getParentCourseTypeCode() {
		return parentCourseTypeCode;
	}
	public void setParentCourseTypeCode(String parentCourseTypeCode) {
		this.parentCourseTypeCode = parentCourseTypeCode;
	}
	public String getParentCourseTypeValue() {
		return parentCourseTypeValue;
	}
	public void setParentCourseTypeValue(String parentCourseTypeValue) {
		this.parentCourseTypeValue = parentCourseTypeValue;
	}
	public String getCourseShortDescAfr() {
		return courseShortDescAfr;
	}
	public void setCourseShortDescAfr(String courseShortDescAfr) {
		this.courseShortDescAfr = courseShortDescAfr;
	}
	public String getCourseShortDescXho() {
		return courseShortDescXho;
	}
	public void setCourseShortDescXho(String courseShortDescXho) {
		this.courseShortDescXho = courseShortDescXho;
	}
	public String getCourseDepartmentCode() {
		return courseDepartmentCode;
	}
	public void setCourseDepartmentCode(String courseDepartmentCode) {
		this.courseDepartmentCode = courseDepartmentCode;
	}
	public String getCourseDepartmentName() {
		return courseDepartmentName;
	}
	public void setCourseDepartmentName(String courseDepartmentName) {
		this.courseDepartmentName = courseDepartmentName;
	}
	public String getCourseCESMCode() {
		return courseCESMCode;
	}
	public void setCourseCESMCode(String courseCESMCode) {
		this.courseCESMCode = courseCESMCode;
	}
	public String getCourseCESMValue() {
		return courseCESMValue;
	}
	public void setCourseCESMValue(String courseCESMValue) {
		this.courseCESMValue = courseCESMValue;
	}
	public String getCourseNQFLevel() {
		return courseNQFLevel;
	}
	public void setCourseNQFLevel(String courseNQFLevel) {
		this.courseNQFLevel = courseNQFLevel;
	}
	public String getCourseCategoryCode() {
		return courseCategoryCode;
	}
	public void setCourseCategoryCode(String courseCategoryCode) {
		this.courseCategoryCode = courseCategoryCode;
	}
	public String getCourseCategoryValue() {
		return courseCategoryValue;
	}
	public void setCourseCategoryValue(String courseCategoryValue) {
		this.courseCategoryValue = courseCategoryValue;
	}
	public String getCourseCoordinatorPrintName() {
		return courseCoordinatorPrintName;
	}
	public void setCourseCoordinatorPrintName(String courseCoordinatorPrintName) {
		this.courseCoordinatorPrintName = courseCoordinatorPrintName;
	}
	public String getMetaCourse1Code() {
		return metaCourse1Code;
	}
	public void setMetaCourse1Code(String metaCourse1Code) {
		this.metaCourse1Code = metaCourse1Code;
	}
	public String getMetaCourse1Value() {
		return metaCourse1Value;
	}
	public void setMetaCourse1Value(String metaCourse1Value) {
		this.metaCourse1Value = metaCourse1Value;
	}
	public String getMetaCourse2Code() {
		return metaCourse2Code;
	}
	public void setMetaCourse2Code(String metaCourse2Code) {
		this.metaCourse2Code = metaCourse2Code;
	}
	public String getMetaCourse2Value() {
		return metaCourse2Value;
	}
	public void setMetaCourse2Value(String metaCourse2Value) {
		this.metaCourse2Value = metaCourse2Value;
	}
	public String getMetaCourse3Code() {
		return metaCourse3Code;
	}
	public void setMetaCourse3Code(String metaCourse3Code) {
		this.metaCourse3Code = metaCourse3Code;
	}
	public String getMetaCourse3Value() {
		return metaCourse3Value;
	}
	public void setMetaCourse3Value(String metaCourse3Value) {
		this.metaCourse3Value = metaCourse3Value;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it or to its maps
	 * show up in this object.
	 */
	public List<Map<String, String>> getCourseDepartments() {
		return courseDepartments;
	}
	/**
	 * Keeps the caller's reference as is; later changes through that reference are seen here, and
	 * passing null leaves the getter returning null.
	 */
	public void setCourseDepartments(List<Map<String, String>> courseDepartments) {
		this.courseDepartments = courseDepartments;
	}
	/**
	 * The course id is transient, so serializers that honour the modifier drop it while courseCode
	 * is kept.
	 */
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
   
	
}
