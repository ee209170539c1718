/*
 * Holds one lesson plan for JAXB binding. It stores scalar details, references kept as
 * WSNameValue, and sets of objectives, exam details and resit details. It also holds course
 * variants, staff and documents. Each child type points back to its plan through a WSNameValue
 * rather than the parent object, so the parent-child graph has no cycle. Every method only stores
 * or returns a field; nothing checks, copies or derives values. Nothing here keeps examDetailsId
 * or resitDetailsId in step with the matching detail set.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLessonPlan extends WSBaseEntity {

	private WSNameValue academicTerm;
	private WSNameValue course;
	private String unitTitle;
	private String topics;
	private String term;
	private String aim;
	private String preRequisites;
	private String objDesc;
	private WSNameValue lessonPlanDuration;
	/**
	 * Date maps to an xs:dateTime value under JAXB, unlike the String date and week fields of the
	 * event types.
	 */
	private Date dateOfPlan;
	/**
	 * This field, lessonPlanDocuments and lessonPlanStaffs have no initializer, so they stay null
	 * until a setter runs; null-check them before iterating or adding.
	 */
	private Set<WSLessonPlanCourseVariant> lessonPlanCourseVariants;
	/**
	 * Typed as WSDocument, not WSLessonPlanDocument. Being a List, it keeps insertion order and
	 * allows duplicates, unlike the sets around it.
	 */
	private List<WSDocument> lessonPlanDocuments;

	/**
	 * Starts as an empty set so a freshly built plan can be iterated or added to without a null
	 * check; the setter can still store null. HashSet order is unspecified, so display order must
	 * come from sorting, which for objectives is by sequence.
	 */
	private Set<WSLessonPlanObjective> lessonPlanObjectives = new HashSet<>(0);
	/**
	 * Duplicate detection in these sets uses the elements' equals and hashCode, not their id-based
	 * compareTo.
	 */
	private Set<WSLessonPlanExamDetails> lessonPlanExamDetails = new HashSet<>(0);
	private Set<WSLessonPlanResitDetails> lessonPlanResitDetails = new HashSet<>(0);
	/**
	 * Plain ids kept beside the detail sets; setting one does not touch the sets, and the reverse
	 * holds too.
	 */
	private Long examDetailsId;
	private Long resitDetailsId;
	private Long skillId;
	private Long typeId;

	/**
	 * Publication and validation states are Strings, not Booleans, and no allowed values are
	 * checked here.
	 */
	private String whethePublished;
	private String whetherValidated;
	private Set<WSLessonPlanStaff> lessonPlanStaffs;

	private Long academyLocationId;
	/**
	 * Integer wrapper: null means unset, which is distinct from 0 hours.
	 */
	private Integer superVisedPracticeHours;
	/**
	 * Nullable Boolean flags; unboxing a null one in an if condition throws NullPointerException,
	 * so test with Boolean.TRUE.equals or check for null first.
	 */
	private Boolean isRestrictMultipleLPOfaCourse;
	private Boolean isValidationRequired;
	/**
	 * Kept separately from whetherValidated; setting one leaves the other unchanged.
	 */
	private Date validateDate;
	private WSNameValue generalEducationCategory;
	private WSNameValue referenceProgram;
	/**
	 * Absence limits and office hours are free text, so no number format or range is enforced.
	 */
	private String maxAbsences;
	private String adminAbsences;
	private String facultyOfficeHours;

	public String getObjDesc() {
		return objDesc;
	}

	public void setObjDesc(String objDesc) {
		this.objDesc = objDesc;
	}

	public WSNameValue getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(WSNameValue academicTerm) {
		this.academicTerm = academicTerm;
	}

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}

	public String getUnitTitle() {
		return unitTitle;
	}

	public void setUnitTitle(String unitTitle) {
		this.unitTitle = unitTitle;
	}

	public String getTopics() {
		return topics;
	}

	public void setTopics(String topics) {
		this.topics = topics;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getAim() {
		return aim;
	}

	public void setAim(String aim) {
		this.aim = aim;
	}

	public String getPreRequisites() {
		return preRequisites;
	}

	public void setPreRequisites(String preRequisites) {
		this.preRequisites = preRequisites;
	}

	public WSNameValue getLessonPlanDuration() {
		return lessonPlanDuration;
	}

	public void setLessonPlanDuration(WSNameValue lessonPlanDuration) {
		this.lessonPlanDuration = lessonPlanDuration;
	}

	public Date getDateOfPlan() {
		return dateOfPlan;
	}

	public void setDateOfPlan(Date dateOfPlan) {
		this.dateOfPlan = dateOfPlan;
	}

	public Set<WSLessonPlanCourseVariant> getLessonPlanCourseVariants() {
		return lessonPlanCourseVariants;
	}

	public void setLessonPlanCourseVariants(Set<WSLessonPlanCourseVariant> lessonPlanCourseVariants) {
		this.lessonPlanCourseVariants = lessonPlanCourseVariants;
	}

	public List<WSDocument> getLessonPlanDocuments() {
		return lessonPlanDocuments;
	}

	public void setLessonPlanDocuments(List<WSDocument> lessonPlanDocuments) {
		this.lessonPlanDocuments = lessonPlanDocuments;
	}

	/**
	 * Returns the stored set itself, so adding to the result changes this plan's objectives
	 * directly.
	 */
	public Set<WSLessonPlanObjective> getLessonPlanObjectives() {
		return lessonPlanObjectives;
	}

	public void setLessonPlanObjectives(Set<WSLessonPlanObjective> lessonPlanObjectives) {
		this.lessonPlanObjectives = lessonPlanObjectives;
	}

	public Long getExamDetailsId() {
		return examDetailsId;
	}

	public void setExamDetailsId(Long examDetailsId) {
		this.examDetailsId = examDetailsId;
	}

	/**
	 * Returns the live unordered set; to show details in id order, copy them into a sorted
	 * collection or sort a list.
	 */
	public Set<WSLessonPlanExamDetails> getLessonPlanExamDetails() {
		return lessonPlanExamDetails;
	}

	public void setLessonPlanExamDetails(Set<WSLessonPlanExamDetails> lessonPlanExamDetails) {
		this.lessonPlanExamDetails = lessonPlanExamDetails;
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

	public Set<WSLessonPlanStaff> getLessonPlanStaffs() {
		return lessonPlanStaffs;
	}

	public void setLessonPlanStaffs(Set<WSLessonPlanStaff> lessonPlanStaffs) {
		this.lessonPlanStaffs = lessonPlanStaffs;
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

	public Set<WSLessonPlanResitDetails> getLessonPlanResitDetails() {
		return lessonPlanResitDetails;
	}

	public void setLessonPlanResitDetails(Set<WSLessonPlanResitDetails> lessonPlanResitDetails) {
		this.lessonPlanResitDetails = lessonPlanResitDetails;
	}

	public Long getResitDetailsId() {
		return resitDetailsId;
	}

	public void setResitDetailsId(Long resitDetailsId) {
		this.resitDetailsId = resitDetailsId;
	}

	public Date getValidateDate() {
		return validateDate;
	}

	public void setValidateDate(Date validateDate) {
		this.validateDate = validateDate;
	}

	public WSNameValue getGeneralEducationCategory() {
		return generalEducationCategory;
	}

	public void setGeneralEducationCategory(WSNameValue generalEducationCategory) {
		this.generalEducationCategory = generalEducationCategory;
	}

	public WSNameValue getReferenceProgram() {
		return referenceProgram;
	}

	public void setReferenceProgram(WSNameValue referenceProgram) {
		this.referenceProgram = referenceProgram;
	}

	public String getMaxAbsences() {
		return maxAbsences;
	}

	public void setMaxAbsences(String maxAbsences) {
		this.maxAbsences = maxAbsences;
	}

	public String getAdminAbsences() {
		return adminAbsences;
	}

	public void setAdminAbsences(String adminAbsences) {
		this.adminAbsences = adminAbsences;
	}

	public String getFacultyOfficeHours() {
		return facultyOfficeHours;
	}

	public void setFacultyOfficeHours(String facultyOfficeHours) {
		this.facultyOfficeHours = facultyOfficeHours;
	}

}
