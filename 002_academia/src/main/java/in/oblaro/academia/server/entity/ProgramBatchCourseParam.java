/*
 * Maps a row of program_batch_course_param that links a course (with its variant, section, batch,
 * period configuration, category and group) to per-course settings: enrollment limits, withdrawal
 * and optional flags, grading strings, credits and weights. Envers copies each change into
 * program_batch_course_param_history. Mapping annotations sit on the getters, so the fields are
 * plain storage and each getter and setter pair forms one persisted property. Related single
 * entities are lazy many-to-one links, while the faculty, outcome-mapping and evaluation-type sets
 * are inverse one-to-many sides owned by the child entities. Four getters are @Transient and hold
 * values only in memory, and equality rests solely on the inherited id.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "program_batch_course_param_history")
@Entity
@Table(name = "program_batch_course_param")
@SequenceGenerator(name = "generator", sequenceName = "program_batch_course_param_seq")
public class ProgramBatchCourseParam extends BaseEntity {

	/**
	 * Joined through column courseVarientId. Like every many-to-one in this class, it is fetched
	 * lazily, so the related row is loaded on first access while a session is open.
	 */
	private CourseVariant courseVariant;
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	private Course course;
	private Section section;
	private Batch batch;
	/**
	 * Stored in column approverId, which is declared nullable, so a row may exist with no
	 * approving user.
	 */
	private User user;
	/**
	 * The column is declared with length 10, the same limit given to enrollmentCriteria.
	 */
	private String periods;
	private Boolean whetherCourseRepeatable;
	private Integer courseEvaluationTotal;
	private Boolean whetherPrimary;
	private Integer minSectionEnrollment;
	private Integer maxSectionEnrollment;
	private Boolean whetherStudentSelectionOption;
	private String enrollmentCriteria;
	/**
	 * Mapped as TemporalType.DATE, so only the calendar date is stored and any time of day is
	 * dropped when saved.
	 */
	private Date ceasingLastDate;
	/**
	 * Defaults to true only on new instances; loading a row overwrites it with the column value,
	 * which can be null.
	 */
	private Boolean canStudentWithdraw = true;
	private Boolean whetherOptional;

	private Boolean TransferCreditflag;
	/**
	 * Stored as a full timestamp and declared nullable = false, so it must be set before the
	 * entity is saved.
	 */
	private Date parameterizationDate;
	private Boolean isEnrollmentBasedOnCourseCategory;
	
	private String courseMarksGrades;
	
	private String courseGradeType;
	private String courseCutOff;
	private String courseMaxMark;
	private Float courseCredits;
	/**
	 * These sets start empty so that the getters of a new instance never return null. The zero
	 * capacity only defers allocation until the first add.
	 */
	private Set<ProgramBatchCourseFaculty> programBatchCourseFacultys = new HashSet<ProgramBatchCourseFaculty>(0);
	/**
	 * The child entities own both outcome-mapping sets, through their batchPeriodConfiguration and
	 * periodConfiguration properties respectively.
	 */
	private Set<MapCourseAndProgramOutComes> mapCourseAndProgramOutComes = new HashSet<MapCourseAndProgramOutComes>(0);
	private Set<MapCourseProgramOutComes> mapCourseProgramOutComes = new HashSet<MapCourseProgramOutComes>(0);
	/**
	 * This is separate from the persisted section property. It is transient and is never written
	 * to sectionId.
	 */
	private Section sectionEntity;
	private Boolean WheatherSchool;
	private String assignSectionType;
	/**
	 * Defaults to true on new instances, the same way canStudentWithdraw does.
	 */
	private Boolean whetherRegularCourse = true;
	/**
	 * billingCreditHours, midtermGrade and courseSequence have no mapping annotations on their
	 * getters. Under property access they are still persisted, with default column names.
	 */
	private Float billingCreditHours;
	private String midtermGrade;
	private Integer courseSequence;
	private CourseCategory courseCategory;
	/**
	 * Being a primitive, this field defaults to false and cannot hold null, unlike the Boolean
	 * flags above it.
	 */
	private boolean isGradeImprovementReAppear;
	/**
	 * Mapped to column weightGPA by the annotation on the getter below.
	 */
	private Double weightGPA;
	@Column(name = "weightGPA")
	public Double getWeightGPA() {
		return weightGPA;
	}

	public void setWeightGPA(Double weightGPA) {
		this.weightGPA = weightGPA;
	}

	/**
	 * @return the courseVariant
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVarientId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	/**
	 * @param courseVariant the courseVariant to set
	 */
	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	/**
	 * @return the programBatchPeriodConfiguration
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	/**
	 * @param programBatchPeriodConfiguration the programBatchPeriodConfiguration to
	 *                                        set
	 */
	public void setProgramBatchPeriodConfiguration(
			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	/**
	 * @return the course
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	/**
	 * @param course the course to set
	 */
	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	/**
	 * @return the batch
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchId")
	public Batch getBatch() {
		return batch;
	}

	/**
	 * @param batch the batch to set
	 */
	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approverId" ,nullable = true)
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * @return the periods
	 */
	@Column(name = "periods", length = 10)
	public String getPeriods() {
		return periods;
	}

	/**
	 * @param periods the periods to set
	 */
	public void setPeriods(String periods) {
		this.periods = periods;
	}

	/**
	 * @return the whetherCourseRepeatable
	 */
	@Column(name = "whetherCourseRepeatable")
	public Boolean getWhetherCourseRepeatable() {
		return whetherCourseRepeatable;
	}

	/**
	 * @param whetherCourseRepeatable the whetherCourseRepeatable to set
	 */
	public void setWhetherCourseRepeatable(Boolean whetherCourseRepeatable) {
		this.whetherCourseRepeatable = whetherCourseRepeatable;
	}

	/**
	 * @return the courseEvaluationTotal
	 */
	@Column(name = "courseEvaluationTotal")
	public Integer getCourseEvaluationTotal() {
		return courseEvaluationTotal;
	}

	/**
	 * @param courseEvaluationTotal the courseEvaluationTotal to set
	 */
	public void setCourseEvaluationTotal(Integer courseEvaluationTotal) {
		this.courseEvaluationTotal = courseEvaluationTotal;
	}

	/**
	 * @return the whetherPrimary
	 */
	@Column(name = "whetherPrimary")
	public Boolean getWhetherPrimary() {
		return whetherPrimary;
	}

	/**
	 * @param whetherPrimary the whetherPrimary to set
	 */
	public void setWhetherPrimary(Boolean whetherPrimary) {
		this.whetherPrimary = whetherPrimary;
	}

	/**
	 * @return the minSectionEnrollment
	 */
	@Column(name = "minSectionEnrollment")
	public Integer getMinSectionEnrollment() {
		return minSectionEnrollment;
	}

	/**
	 * @param minSectionEnrollment the minSectionEnrollment to set
	 */
	public void setMinSectionEnrollment(Integer minSectionEnrollment) {
		this.minSectionEnrollment = minSectionEnrollment;
	}

	/**
	 * @return the maxSectionEnrollment
	 */
	@Column(name = "maxSectionEnrollment")
	public Integer getMaxSectionEnrollment() {
		return maxSectionEnrollment;
	}

	/**
	 * @param maxSectionEnrollment the maxSectionEnrollment to set
	 */
	public void setMaxSectionEnrollment(Integer maxSectionEnrollment) {
		this.maxSectionEnrollment = maxSectionEnrollment;
	}

	/**
	 * @return the whetherStudentSelectionOption
	 */
	@Column(name = "whetherStudentSelectionOption")
	public Boolean getWhetherStudentSelectionOption() {
		return whetherStudentSelectionOption;
	}

	/**
	 * @param whetherStudentSelectionOption the whetherStudentSelectionOption to set
	 */
	public void setWhetherStudentSelectionOption(
			Boolean whetherStudentSelectionOption) {
		this.whetherStudentSelectionOption = whetherStudentSelectionOption;
	}

	/**
	 * @return the enrollmentCriteria
	 */
	@Column(name = "enrollmentCriteria", length = 10)
	public String getEnrollmentCriteria() {
		return enrollmentCriteria;
	}

	/**
	 * @param enrollmentCriteria the enrollmentCriteria to set
	 */
	public void setEnrollmentCriteria(String enrollmentCriteria) {
		this.enrollmentCriteria = enrollmentCriteria;
	}

	/**
	 * @return the ceasingLastDate
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "ceasingLastDate", length = 10)
	public Date getCeasingLastDate() {
		return ceasingLastDate;
	}

	/**
	 * @param ceasingLastDate the ceasingLastDate to set
	 */
	public void setCeasingLastDate(Date ceasingLastDate) {
		this.ceasingLastDate = ceasingLastDate;
	}
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "parameterizationDate", nullable = false, length = 19)
	public Date getParameterizationDate() {
		return parameterizationDate;
	}

	public void setParameterizationDate(Date parameterizationDate) {
		this.parameterizationDate = parameterizationDate;
	}

	/**
	 * @return the canStudentWithdraw
	 */
	@Column(name = "canStudentWithdraw")
	public Boolean getCanStudentWithdraw() {
		return canStudentWithdraw;
	}

	/**
	 * @param canStudentWithdraw the canStudentWithdraw to set
	 */
	public void setCanStudentWithdraw(Boolean canStudentWithdraw) {
		this.canStudentWithdraw = canStudentWithdraw;
	}

	/**
	 * @return the programBatchCourseFacultys
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchCourseParam")
	public Set<ProgramBatchCourseFaculty> getProgramBatchCourseFacultys() {
		// This is the inverse side: ProgramBatchCourseFaculty owns the programBatchCourseParam
		// link. Adding a faculty to this set without setting that link on the child writes nothing
		// to the database.
		return programBatchCourseFacultys;
	}

	/**
	 * @param programBatchCourseFacultys the programBatchCourseFacultys to set
	 */
	public void setProgramBatchCourseFacultys(
			Set<ProgramBatchCourseFaculty> programBatchCourseFacultys) {
		// Replaces the whole set reference instead of merging entries into the existing set.
		this.programBatchCourseFacultys = programBatchCourseFacultys;
	}
	
	@Transient
	public Boolean getTransferCreditflag() {
		return TransferCreditflag;
	}

	public void setTransferCreditflag(Boolean transferCreditflag) {
		TransferCreditflag = transferCreditflag;
	}
	
	@Transient
	public Section getSectionEntity() {
		return sectionEntity;
	}

	public void setSectionEntity(Section sectionEntity) {
		this.sectionEntity = sectionEntity;
	}
	@Transient
	public Boolean getWheatherSchool() {
		return WheatherSchool;
	}

	public void setWheatherSchool(Boolean wheatherSchool) {
		WheatherSchool = wheatherSchool;
	}
	@Transient
	public String getAssignSectionType() {
		return assignSectionType;
	}

	public void setAssignSectionType(String assignSectionType) {
		this.assignSectionType = assignSectionType;
	}
	/**
	 * 
	 * Generating HashCode based on id field
	 * 
	 */
	@Override
	public int hashCode() {
		// Only the id feeds the hash. With a null id the result is 31 * 1 + 0 = 31, and once an id
		// is set it becomes 31 + id.hashCode().
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	/**
	 * 
	 * Comparing parameters based on their id. If they are same, then we assume them
	 * to be same.
	 * 
	 */
	@Override
	public boolean equals(Object obj) {
		// The same instance is always equal to itself, whatever its id.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// instanceof accepts subclasses, so a Hibernate proxy of this entity can compare equal to
		// the loaded instance.
		if (!(obj instanceof ProgramBatchCourseParam))
			return false;
		// The other object's id is read through getId(), which on a lazy proxy returns the
		// identifier without loading the row.
		ProgramBatchCourseParam other = (ProgramBatchCourseParam) obj;
		// Two instances that both have a null id compare equal. This matches hashCode, which gives
		// both of them 31.
		if (id == null) {
			if (other.getId() != null)
				return false;
		} else if (!id.equals(other.getId()))
			return false;
		return true;
	}
	
	@Column(name = "whetherOptional")
	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}

	@Column(name = "isEnrollmentBasedOnCourseCategory")
	public Boolean getIsEnrollmentBasedOnCourseCategory() {
		return isEnrollmentBasedOnCourseCategory;
	}

	public void setIsEnrollmentBasedOnCourseCategory(Boolean isEnrollmentBasedOnCourseCategory) {
		this.isEnrollmentBasedOnCourseCategory = isEnrollmentBasedOnCourseCategory;
	}
	@Column(name = "courseMarksGrades")
	public String getCourseMarksGrades() {
		return courseMarksGrades;
	}

	public void setCourseMarksGrades(String courseMarksGrades) {
		this.courseMarksGrades = courseMarksGrades;
	}
	@Column(name = "courseGradeType")
	public String getCourseGradeType() {
		return courseGradeType;
	}

	public void setCourseGradeType(String courseGradeType) {
		this.courseGradeType = courseGradeType;
	}
	@Column(name = "courseCutOff")
	public String getCourseCutOff() {
		return courseCutOff;
	}

	public void setCourseCutOff(String courseCutOff) {
		this.courseCutOff = courseCutOff;
	}
	@Column(name = "courseMaxMark")
	public String getCourseMaxMark() {
		return courseMaxMark;
	}

	public void setCourseMaxMark(String courseMaxMark) {
		this.courseMaxMark = courseMaxMark;
	}
	@Column(name = "courseCredits")
	public Float getCourseCredits() {
		return courseCredits;
	}

	public void setCourseCredits(Float courseCredits) {
		this.courseCredits = courseCredits;
	}

	@Column(name = "whetherRegularCourse")
	public Boolean getWhetherRegularCourse() {
		return whetherRegularCourse;
	}

	public void setWhetherRegularCourse(Boolean whetherRegularCourse) {
		this.whetherRegularCourse = whetherRegularCourse;
	}
	/**
	 * mappedBy points at batchPeriodConfiguration on MapCourseAndProgramOutComes, so that entity's
	 * foreign key decides membership of this set.
	 */
	@org.hibernate.annotations.ForeignKey(name = "none")
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batchPeriodConfiguration")
	public Set<MapCourseAndProgramOutComes> getMapCourseAndProgramOutComes() {
		return mapCourseAndProgramOutComes;
	}

	public void setMapCourseAndProgramOutComes(
			Set<MapCourseAndProgramOutComes> mapCourseAndProgramOutComes) {
		this.mapCourseAndProgramOutComes = mapCourseAndProgramOutComes;
	}
	
	/**
	 * Owned by the periodConfiguration property of MapCourseProgramOutComes. Changing only this
	 * set does not update the database.
	 */
	@org.hibernate.annotations.ForeignKey(name = "none")
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "periodConfiguration")
	public Set<MapCourseProgramOutComes> getMapCourseProgramOutComes() {
		return mapCourseProgramOutComes;
	}

	public void setMapCourseProgramOutComes(
			Set<MapCourseProgramOutComes> mapCourseProgramOutComes) {
		this.mapCourseProgramOutComes = mapCourseProgramOutComes;
	}
	public Float getBillingCreditHours() {
		return billingCreditHours;
	}

	public void setBillingCreditHours(Float billingCreditHours) {
		this.billingCreditHours = billingCreditHours;
	}

	public String getMidtermGrade() {
		return midtermGrade;
	}

	public void setMidtermGrade(String midtermGrade) {
		this.midtermGrade = midtermGrade;
	}

	public Integer getCourseSequence() {
		return courseSequence;
	}

	public void setCourseSequence(Integer courseSequence) {
		this.courseSequence = courseSequence;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseCategoryId")
	public CourseCategory getCourseCategory() {
		return courseCategory;
	}

	public void setCourseCategory(CourseCategory courseCategory) {
		this.courseCategory = courseCategory;
	}
	/**
	 * Read through a get-prefixed accessor on a primitive, so the property name stays
	 * isGradeImprovementReAppear.
	 */
	public boolean getIsGradeImprovementReAppear() {
		return isGradeImprovementReAppear;
	}

	public void setIsGradeImprovementReAppear(boolean isGradeImprovementReAppear) {
		this.isGradeImprovementReAppear = isGradeImprovementReAppear;
	}
	
	/**
	 * Owned by the programBatchCourseParam property of EvaluationTypeCourse and started empty,
	 * like the other sets.
	 */
	private Set<EvaluationTypeCourse> evaluationTypeCourses = new HashSet<EvaluationTypeCourse>(0);

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchCourseParam")
	public Set<EvaluationTypeCourse> getEvaluationTypeCourses() {
		return evaluationTypeCourses;
	}

	/**
	 * @param evaluationTypeCourses the evaluationTypeCourses to set
	 */
	public void setEvaluationTypeCourses(Set<EvaluationTypeCourse> evaluationTypeCourses) {
		this.evaluationTypeCourses = evaluationTypeCourses;
	}
	
	/**
	 * Joined through column courseGroupId and fetched lazily, like the other single-entity links.
	 */
	private CourseGroup associatedCourseGroup;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseGroupId")
	public CourseGroup getAssociatedCourseGroup() {
		return associatedCourseGroup;
	}

	public void setAssociatedCourseGroup(CourseGroup associatedCourseGroup) {
		this.associatedCourseGroup = associatedCourseGroup;
	}
	
	
}
