/*
 * Persists a lesson plan in lesson_plan, with Envers history kept in lesson_plan_history. Scalar
 * properties hold the plan's text, dates, flags and absence and hour figures. Lazy many-to-one
 * links tie it to an academic term, course, location, duration, education category and reference
 * program. Six child sets (course variants, documents, objectives, exam details, resit details and
 * staff) are the inverse side of each child's lessonPlan property. Each set cascades every
 * operation, so persisting, merging or removing a plan carries through to the children currently
 * in those sets.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("lesson_plan_history")
@Entity
@Table(name = "lesson_plan")
@SequenceGenerator(name = "generator", sequenceName = "lesson_plan_seq")
public class LessonPlan extends BaseEntity {
	
	private AcademicTerm academicTerm;
	private Course course;
	private String unitTitle;
	private String topics;
	private String term;
	private String aim;
	private LessonPlanDuration lessonPlanDuration;
	private String preRequisites;
	private Date dateOfPlan;
	/**
	 * The child sets start empty, so their getters return a usable set on a new instance until a
	 * setter replaces it with null.
	 */
	private Set<LessonPlanCourseVariant> lessonPlanCourseVariants = new HashSet<>(0);
	private Set<LessonPlanDocument> lessonPlanDocuments = new HashSet<>(0);
	private Set<LessonPlanObjective> lessonPlanObjectives = new HashSet<>(0);
	private Set<LessonPlanExamDetails> lessonPlanExamDetails = new HashSet<>(0);
	private Set<LessonPlanResitDetails> lessonPlanResitDetails = new HashSet<>(0);
	/**
	 * whethePublished and whetherValidated are free strings rather than booleans, and this class
	 * does not restrict what values they hold.
	 */
	private String whethePublished;
	private String whetherValidated;
	private Set<LessonPlanStaff> lessonPlanStaffs = new HashSet<>(0);
	private AcademyLocation academyLocation;
	/**
	 * Integer wrapper, so an unset value stays null instead of defaulting to 0.
	 */
	private Integer superVisedPracticeHours;
	/**
	 * The two flags are Boolean wrappers, so besides true and false they can be null when never
	 * set.
	 */
	private Boolean isRestrictMultipleLPOfaCourse;
	private Boolean isValidationRequired;
	private Date validateDate;
	private User validateBy;
	private GeneralEducationCategory generalEducationCategory;
	/**
	 * Stored in the programId column; see getReferenceProgram.
	 */
	private Program referenceProgram;
	
	/**
	 * The absence limits and office hours are held as strings, so any arithmetic on them needs the
	 * caller to parse them first.
	 */
	private String maxAbsences;
	private String adminAbsences;
	private String facultyOfficeHours;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}
	
	
	
	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}



	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}
	public void setCourse(Course course) {
		this.course = course;
	}
	
	@Column(name= "unitTitle")
	public String getUnitTitle() {
		return unitTitle;
	}
	public void setUnitTitle(String unitTitle) {
		this.unitTitle = unitTitle;
	}
	@Column(name= "topics")
	public String getTopics() {
		return topics;
	}
	public void setTopics(String topics) {
		this.topics = topics;
	}
	@Column(name= "term")
	public String getTerm() {
		return term;
	}
	public void setTerm(String term) {
		this.term = term;
	}
	@Column(name= "aim")
	public String getAim() {
		return aim;
	}
	public void setAim(String aim) {
		this.aim = aim;
	}
	@Column(name= "dateOfPlan")
	public Date getDateOfPlan() {
		return dateOfPlan;
	}
	public void setDateOfPlan(Date dateOfPlan) {
		this.dateOfPlan = dateOfPlan;
	}
	
	@Column(name= "preRequisites")
	public String getPreRequisites() {
		return preRequisites;
	}



	public void setPreRequisites(String preRequisites) {
		this.preRequisites = preRequisites;
	}




	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "durationId")
	public LessonPlanDuration getLessonPlanDuration() {
		return lessonPlanDuration;
	}



	public void setLessonPlanDuration(LessonPlanDuration lessonPlanDuration) {
		this.lessonPlanDuration = lessonPlanDuration;
	}
	
	/**
	 * mappedBy means the lessonPlanId key is written from LessonPlanCourseVariant.lessonPlan.
	 * Adding a child here without also calling its setLessonPlan(this) does not set that key.
	 * CascadeType.ALL applies saves, merges and deletes of the plan to every child in this set.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "lessonPlan", cascade = CascadeType.ALL)
	public Set<LessonPlanCourseVariant> getLessonPlanCourseVariants() {
		return lessonPlanCourseVariants;
	}



	public void setLessonPlanCourseVariants(Set<LessonPlanCourseVariant> lessonPlanCourseVariants) {
		this.lessonPlanCourseVariants = lessonPlanCourseVariants;
	}

	
	/**
	 * Same inverse, fully cascading mapping as the course variant set;
	 * LessonPlanDocument.lessonPlan owns the key.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "lessonPlan", cascade = CascadeType.ALL)
	public Set<LessonPlanDocument> getLessonPlanDocuments() {
		return lessonPlanDocuments;
	}



	public void setLessonPlanDocuments(Set<LessonPlanDocument> lessonPlanDocuments) {
		this.lessonPlanDocuments = lessonPlanDocuments;
	}

	/**
	 * Inverse and cascading like the other child sets, so each objective must have its lessonPlan
	 * set to be linked.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "lessonPlan", cascade = CascadeType.ALL)
	public Set<LessonPlanObjective> getLessonPlanObjectives() {
		return lessonPlanObjectives;
	}



	public void setLessonPlanObjectives(Set<LessonPlanObjective> lessonPlanObjectives) {
		this.lessonPlanObjectives = lessonPlanObjectives;
	}

	/**
	 * Inverse and cascading; removing a plan also removes these exam details, and any cascades
	 * they declare apply in turn.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "lessonPlan", cascade = CascadeType.ALL)
	public Set<LessonPlanExamDetails> getLessonPlanExamDetails() {
		return lessonPlanExamDetails;
	}



	public void setLessonPlanExamDetails(Set<LessonPlanExamDetails> lessonPlanExamDetails) {
		this.lessonPlanExamDetails = lessonPlanExamDetails;
	}




	@Column(name= "whethePublished")
	public String getWhethePublished() {
		return whethePublished;
	}



	public void setWhethePublished(String whethePublished) {
		this.whethePublished = whethePublished;
	}


	@Column(name= "whetherValidated")
	public String getWhetherValidated() {
		return whetherValidated;
	}



	public void setWhetherValidated(String whetherValidated) {
		this.whetherValidated = whetherValidated;
	}

	/**
	 * Inverse and cascading like the other child sets; staff rows need their lessonPlan set to be
	 * linked to this plan.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "lessonPlan", cascade = CascadeType.ALL)
	public Set<LessonPlanStaff> getLessonPlanStaffs() {
		return lessonPlanStaffs;
	}



	public void setLessonPlanStaffs(Set<LessonPlanStaff> lessonPlanStaffs) {
		this.lessonPlanStaffs = lessonPlanStaffs;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}



	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Column(name= "superVisedPracticeHours")
	public Integer getSuperVisedPracticeHours() {
		return superVisedPracticeHours;
	}



	public void setSuperVisedPracticeHours(Integer superVisedPracticeHours) {
		this.superVisedPracticeHours = superVisedPracticeHours;
	}

	/**
	 * This getter has no mapping annotation, so default rules decide its column.
	 */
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

	/**
	 * Inverse and cascading like the other child sets, keyed from each resit detail's lessonPlan.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "lessonPlan", cascade = CascadeType.ALL)
	public Set<LessonPlanResitDetails> getLessonPlanResitDetails() {
		return lessonPlanResitDetails;
	}



	public void setLessonPlanResitDetails(Set<LessonPlanResitDetails> lessonPlanResitDetails) {
		this.lessonPlanResitDetails = lessonPlanResitDetails;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getValidateDate() {
		return validateDate;
	}



	public void setValidateDate(Date validateDate) {
		this.validateDate = validateDate;
	}

	/**
	 * Lazy one-to-one to User through the validateBy column, recorded next to validateDate.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "validateBy")
	public User getValidateBy() {
		return validateBy;
	}



	public void setValidateBy(User validateBy) {
		this.validateBy = validateBy;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "generalEducationCategoryId")
	public GeneralEducationCategory getGeneralEducationCategory() {
		return generalEducationCategory;
	}



	public void setGeneralEducationCategory(GeneralEducationCategory generalEducationCategory) {
		this.generalEducationCategory = generalEducationCategory;
	}



	/**
	 * The join column is programId, which does not follow the property name referenceProgram;
	 * queries against the table must use programId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getReferenceProgram() {
		return referenceProgram;
	}



	public void setReferenceProgram(Program referenceProgram) {
		this.referenceProgram = referenceProgram;
	}

	/**
	 * Free text in the maxAbsences column; this class does not check that it holds a number.
	 */
	@Column(name= "maxAbsences")
	public String getMaxAbsences() {
		return maxAbsences;
	}



	public void setMaxAbsences(String maxAbsences) {
		this.maxAbsences = maxAbsences;
	}

	@Column(name= "adminAbsences")
	public String getAdminAbsences() {
		return adminAbsences;
	}



	public void setAdminAbsences(String adminAbsences) {
		this.adminAbsences = adminAbsences;
	}
	@Column(name= "facultyOfficeHours")
	public String getFacultyOfficeHours() {
		return facultyOfficeHours;
	}



	public void setFacultyOfficeHours(String facultyOfficeHours) {
		this.facultyOfficeHours = facultyOfficeHours;
	}

	
	
}
