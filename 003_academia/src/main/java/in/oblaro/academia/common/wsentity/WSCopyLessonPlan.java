/*
 * Gathers the parameters of a lesson plan copy request: the source and target academic terms, the
 * course and new course, numeric values for unit title, topics and term, and ids for exam details,
 * skill, type, location and faculty. It also holds nested sets of variants, objectives, exam
 * details and staff. The class only stores these values: getters hand back the stored references
 * and setters replace them, with no validation, copying or cross-field rules. Defaults differ by
 * field, so callers should check which collections and flags may still be null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCopyLessonPlan extends WSBaseEntity{
	
	private WSNameValue fromAcademicTerm;
	private WSNameValue toAcademicTerm;
	private WSNameValue course;
	private WSNameValue newCourse;
	/**
	 * Starts null, unlike the objective and exam detail sets below, so callers must null-check
	 * before iterating.
	 */
	private Set<WSLessonPlanCourseVariant> lessonPlanCourseVariants;
	private Long unitTitle;
	private Long topics;
	private Long term;
	private String newtopics;
	private String newterm;
	/**
	 * This set and the next both begin empty with capacity 0, so their getters return a usable set
	 * until a setter passes null; adding to the returned set changes this object's contents
	 * directly.
	 */
	private Set<WSLessonPlanObjective> lessonPlanObjectives = new HashSet<WSLessonPlanObjective>( 0);
	private Set<WSLessonPlanExamDetails> lessonPlanExamDetails = new HashSet<WSLessonPlanExamDetails>( 0);
	private Long examDetailsId;
	private Long skillId;
	private Long typeId;
	/**
	 * Published and validated states are strings, not Booleans, so their accepted values are set
	 * by the code that reads them.
	 */
	private String whethePublished;
	private String whetherValidated;
	private Long academyLocationId;
	private Integer superVisedPracticeHours; 
	/**
	 * These two flags start null, not false, so an absent value needs explicit handling when
	 * unboxed.
	 */
	private Boolean isRestrictMultipleLPOfaCourse;
	private Boolean isValidationRequired;
	private Long facultyId;
	/**
	 * Like the variant set, the staff set starts null.
	 */
	private Set<WSLessonPlanStaff> lessonPlanStaffs;
	private WSNameValue courseVariant;
	/**
	 * The only flag with a default: false unless a setter or deserialized input replaces it.
	 */
	private Boolean isbypassCheck = false;
	
	public WSNameValue getFromAcademicTerm() {
		return fromAcademicTerm;
	}
	/**
	 * Writes the same field as setFromAcademicTerm below; after either call, getFromAcademicTerm
	 * returns the last value written.
	 */
	public void setFfromAcademicTerm(WSNameValue fromAcademicTerm) {
		this.fromAcademicTerm = fromAcademicTerm;
	}
	public WSNameValue getToAcademicTerm() {
		return toAcademicTerm;
	}
	public void setToAcademicTerm(WSNameValue toAcademicTerm) {
		this.toAcademicTerm = toAcademicTerm;
	}
	public WSNameValue getCourse() {
		return course;
	}
	public void setCourse(WSNameValue course) {
		this.course = course;
	}
	public WSNameValue getNewCourse() {
		return newCourse;
	}
	public void setNewCourse(WSNameValue newCourse) {
		this.newCourse = newCourse;
	}
	/**
	 * Returns the stored set itself rather than a copy, so changes made by the caller show up in
	 * this request.
	 */
	public Set<WSLessonPlanCourseVariant> getLessonPlanCourseVariants() {
		return lessonPlanCourseVariants;
	}
	/**
	 * Keeps the caller's set reference as given; later changes to that set are seen here.
	 */
	public void setLessonPlanCourseVariants(Set<WSLessonPlanCourseVariant> lessonPlanCourseVariants) {
		this.lessonPlanCourseVariants = lessonPlanCourseVariants;
	}
	public Long getFacultyId() {
		return facultyId;
	}
	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

	public  String getNewtopics() {
		return newtopics;
	}
	public void setNewtopics(String newtopics) {
		this.newtopics = newtopics;
	}
	public  String getNewterm() {
		return newterm;
	}
	public void setNewterm(String newterm) {
		this.newterm = newterm;
	}
	public Long getUnitTitle() {
		return unitTitle;
	}
	public void setUnitTitle(Long unitTitle) {
		this.unitTitle = unitTitle;
	}
	public Long getTopics() {
		return topics;
	}
	public void setTopics(Long topics) {
		this.topics = topics;
	}
	public Long getTerm() {
		return term;
	}
	public void setTerm(Long term) {
		this.term = term;
	}
	/**
	 * Second writer of fromAcademicTerm; it and setFfromAcademicTerm set the same field.
	 */
	public void setFromAcademicTerm(WSNameValue fromAcademicTerm) {
		this.fromAcademicTerm = fromAcademicTerm;
	}
	public Set<WSLessonPlanObjective> getLessonPlanObjectives() {
		return lessonPlanObjectives;
	}
	public void setLessonPlanObjectives(Set<WSLessonPlanObjective> lessonPlanObjectives) {
		this.lessonPlanObjectives = lessonPlanObjectives;
	}
	
	public Set<WSLessonPlanExamDetails> getLessonPlanExamDetails() {
		return lessonPlanExamDetails;
	}
	public void setLessonPlanExamDetails(Set<WSLessonPlanExamDetails> lessonPlanExamDetails) {
		this.lessonPlanExamDetails = lessonPlanExamDetails;
	}
	public Long getExamDetailsId() {
		return examDetailsId;
	}
	public void setExamDetailsId(Long examDetailsId) {
		this.examDetailsId = examDetailsId;
	}
	
	public Set<WSLessonPlanStaff> getLessonPlanStaffs() {
		return lessonPlanStaffs;
	}
	public void setLessonPlanStaffs(Set<WSLessonPlanStaff> lessonPlanStaffs) {
		this.lessonPlanStaffs = lessonPlanStaffs;
	}
	public Long getSkillId() {
		return skillId;
	}
	public void setSkillId(Long skillId) {
		this.skillId = skillId;
	}
	public Long getTypeId() {
		return typeId;
	}
	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}
	public String getWhethePublished() {
		return whethePublished;
	}
	public void setWhethePublished(String whethePublished) {
		this.whethePublished = whethePublished;
	}
	public String getWhetherValidated() {
		return whetherValidated;
	}
	public void setWhetherValidated(String whetherValidated) {
		this.whetherValidated = whetherValidated;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public Integer getSuperVisedPracticeHours() {
		return superVisedPracticeHours;
	}
	public void setSuperVisedPracticeHours(Integer superVisedPracticeHours) {
		this.superVisedPracticeHours = superVisedPracticeHours;
	}
	public Boolean getIsRestrictMultipleLPOfaCourse() {
		return isRestrictMultipleLPOfaCourse;
	}
	public void setIsRestrictMultipleLPOfaCourse(Boolean isRestrictMultipleLPOfaCourse) {
		this.isRestrictMultipleLPOfaCourse = isRestrictMultipleLPOfaCourse;
	}
	public Boolean getIsValidationRequired() {
		return isValidationRequired;
	}
	public void setIsValidationRequired(Boolean isValidationRequired) {
		this.isValidationRequired = isValidationRequired;
	}
	public WSNameValue getCourseVariant() {
		return courseVariant;
	}
	public void setCourseVariant(WSNameValue courseVariant) {
		this.courseVariant = courseVariant;
	}
	public Boolean getIsbypassCheck() {
		return isbypassCheck;
	}
	public void setIsbypassCheck(Boolean isbypassCheck) {
		this.isbypassCheck = isbypassCheck;
	}
		
}
