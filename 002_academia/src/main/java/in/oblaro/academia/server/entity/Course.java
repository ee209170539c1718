/*
 * Maps one row of the courses table as a Hibernate entity, with Envers writing a revision history
 * of its audited columns to courses_history. Getters carry the mappings: plain columns,
 * many-to-one links to departments, the coordinating user, categories and other courses, and
 * one-to-many sets of rows in other tables that point back at this course and own that link on
 * their side. Two read-only strings are computed by SQL when the row loads, and a few transient
 * properties live only on the loaded object. Custom field values come through the
 * ICustomDataEntity methods, which read or replace the eagerly loaded courseCustomDatas set.
 * Equality follows the database id once it is non-zero and defers to VersionableEntity otherwise.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.StageType;
import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.CourseCustomData;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Formula;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

/**
 * Envers records each revision that changes an audited property; formula and transient getters
 * stay out of that history. The sequence courses_seq is registered under the generator name
 * "generator". The courseCode uniqueness rule belongs to both the create and the update validation
 * groups, so edits are checked as well as inserts, and a failure carries the message key
 * course_code_notunique at error severity.
 */
@AuditTable(value = "courses_history")
@Audited
@Entity
@Table(name = "courses")
@SequenceGenerator(name = "generator", sequenceName = "courses_seq")
@UniqueFieldConstraint.List(
    @UniqueFieldConstraint(
            properties = {"courseCode"},
            message = "course_code_notunique",
            groups = {CreateGroup.class, UpdateGroup.class},
            payload = Severity.Error.class
    )
)
public class Course extends VersionableEntity implements ICustomDataEntity<CourseCustomData> {

  private Department department;
  private User user;
  private StageType selectionStage;
  private Department subDepartment;
  private String  assignSectionType;
  private String courseCode;
  private String courseName;
  private String courseCodeName;
  private String courseShortName;
  private String nameToBePrinted;
  private String  courseCodeToBePrinted;
  private String  courseNameLanguageOne;
  private String  courseShortNameLanguageOne;
  private String  courseNameLanguageTwo;
  private String  courseShortNameLanguageTwo;
  private String  courseNameLanguageThree;
  private String  courseShortNameLanguageThree;
  private CourseCESM  courseCESMCode;
  private CourseNQFLevel courseNQFLevel;
  private Boolean isLMSCourses;
  private String  lMSCourseOfferYear;
  private Boolean isPublishToLMS;
  private String nameToBePrintedLanguageOne;
  private String nameToBePrintedLanguageTwo;
  private String nameToBePrintedLanguageThree;
  private Boolean hasCourseComponents;
  private Boolean whetherEvaluationExternal;
  private String  courseMarksGrades;
  private String courseGradeType;
  private String  courseCutOff;
  private String courseMaxMark;
  private Float courseCredits;
  private Boolean deficiencyStatus;
  private Boolean whetherFixed;
  private String  courseDeficits;
  private Integer courseDeficitsPoint;
  private String  courseShortDescription;
  private String  courseRankConsidered;
  private String  sectionType;
  private String  courseEntryCriteriaQuery;
  private String  courseExitCriteriaQuery;
  private Boolean whetherRepeatable;
  private Date createdOn;
  private String courseType;
  private String courseGroupName;
  private Boolean whetherDeleted;
  private Boolean whetherMandatory;
  private Boolean whetherCourseExemption;
  private Boolean sectionAtComponentLevel;
  private Course parentCourse;
  private CourseComponent component;
  private Boolean optional;
  private SubjectType subjectType;
  private String  calculationRule;
  // Every collection starts as an empty set, so a new Course can be read or added to before it is
  // saved. A setter can still replace a set with any other set, null included.
  private Set<CourseGroupsCourse> courseGroupsCourse = new HashSet<CourseGroupsCourse>(0);
  private Set<ProgramCourse> programCourses = new HashSet<ProgramCourse>(0);
  private Set<CourseVariant> courseVariantses = new HashSet<CourseVariant>(0);
  private Set<CourseComponent> courseComponentses = new HashSet<CourseComponent>(0);
  private Set<CourseAcademyLocation> courseAcademyLocations = new HashSet<CourseAcademyLocation>(0);
  private Set<Course> childCourses = new HashSet<>(0);
  private Set<CourseCoveragePlan> courseCoveragePlans = new HashSet<CourseCoveragePlan>(0);
  private Long calendarId;
  private Set<FeePlan> feePlans = new HashSet<>();
  private Set<EvaluationPlan> evaluationPlan = new HashSet<>(0);
  private Set<StudentCourseAttendance> studentCourseAttendances = new HashSet<StudentCourseAttendance>();
  private Set<CourseCustomData> courseCustomDatas = new HashSet<CourseCustomData>(0);
  private Set<EvaluationPlanCourses> evaluationPlanCourses = new HashSet<EvaluationPlanCourses>(0);
  private CourseCategory courseCategory;
  private Set<BatchCourse> batchCourses = new HashSet<BatchCourse>(0);
  private Set<ProgramBatchCourseParam> programBatchCourseParams = new HashSet<ProgramBatchCourseParam>(0);
  private Set<ScholarshipCourse> ScholarshipCourse = new HashSet<ScholarshipCourse>(0);
  private Set<ProgramRelatedCourse> programRelatedCourse = new HashSet<>();
  private Set<CourseOutComes> courseOutComes = new HashSet<>();
  private Set<CourseDepartment> courseDepartments =new HashSet<>();
  private Set<CourseRequisites> courseRequisites=new HashSet<>();
  private Set<BatchCourseRequisites> batchCourseRequisites=new HashSet<>();
  private Set<CourseMultipleLanguage> courseMultipleLanguages = new HashSet<CourseMultipleLanguage>();
  private Set<CourseEquivalence> courseEquivalence= new HashSet<>(0);
  private Set<AddTransferCreditDetails> addTransferCreditDetails = new HashSet<>(0);
  // These defaults hold only for instances built in Java; loading a row replaces them with the
  // stored column value, which may be null.
  private Boolean includeinPromotion = true;
  private String coursePrintCodeName;
  private Boolean isFeeApplicable = false;
  private Boolean isPublishInCatalogue;
  private String  modulePrerequisite;
  private Integer courseSequence;
  private Boolean isModulePrerequisites = true;
  private String  courseShortDescriptionInOtherLanguage;
  private String  subjectAdditionalCode;
  private MetaCourse metaCourseOne;
  private MetaCourse metaCourseTwo;
  private MetaCourse metaCourseThree;
  private Boolean hybridModule = false;
  private Course succeedingCourse;
  private Integer moduleHEQSFLevel;
  private Float ectsCredits;
  private Double weightGPA;
  @Column(name="weightGPA")
  public Double getWeightGPA() {
	return weightGPA;
  }
  public void setWeightGPA(Double weightGPA) {
	this.weightGPA = weightGPA;
  }
  private Set<ExamCourseResourceMapping> examCourseResourceMappings=new HashSet<>();
  private Boolean eligibleTransferCredit = false;
  private Set<CourseFeeDefination> courseFeeDefination = new HashSet<>(0);
  private Boolean isPrefrenceRequired=false;

  @Column(name="courseGradeType")
  public String getCourseGradeType() {
	return courseGradeType;
  }
  public void setCourseGradeType(String courseGradeType) {
	this.courseGradeType = courseGradeType;
  }

  // Lazy, so the getter returns a proxy until first use; reading it after the session has closed
  // fails. The join column is declared non-null, so a course needs a department before it is
  // inserted.
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "departmentId", nullable = false)
  public Department getDepartment() {
          return department;
  }

  public void setDepartment(Department department) {
          this.department = department;
  }
  // The coordinator's id is stored in the column courseCoordinator; a null link means no
  // coordinator.
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "courseCoordinator")
  public User getUser() {
	return user;
}
public void setUser(User user) {
	this.user = user;
}
// Stored as the enum constant's name in courseStage. Reordering StageType constants is harmless,
// but renaming one makes existing rows holding the old name fail to load.
@Enumerated(EnumType.STRING)
  @Column(name = "courseStage")
  public StageType getSelectionStage() {
	  return selectionStage;
  }

  public void setSelectionStage(StageType selectionStage) {
	  this.selectionStage = selectionStage;
  }

  // A second, optional link to Department through subDepartmentId, independent of the required
  // department link; its setter sits further down, next to setCourseCodeName.
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "subDepartmentId")
  public Department getSubDepartment() {
	return subDepartment;
  }
 
  // The length of 35 limits the column size only where the schema is generated from these
  // mappings.
  @Column(name = "assignSectionType", length = 35)
  public String getAssignSectionType() {
    return assignSectionType;
  }

  public void setAssignSectionType(String assignSectionType) {
    this.assignSectionType = assignSectionType;
  }

  // Inverse side: the property named courses on CourseEquivalence owns the foreign key, so an
  // equivalence is linked only when that property points at this course. Cascade ALL with
  // orphanRemoval carries persist, merge and remove to the equivalences, and taking one out of the
  // set deletes its row on flush. On a managed course, change this set in place; handing a new set
  // to the setter makes Hibernate refuse to flush an orphan-removal collection that is no longer
  // referenced.
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "courses", cascade = CascadeType.ALL, orphanRemoval = true)
  public Set<CourseEquivalence> getCourseEquivalence() {
	return courseEquivalence;
  }

  public void setCourseEquivalence(Set<CourseEquivalence> courseEquivalence) {
	this.courseEquivalence = courseEquivalence;
  }
  

// The column mapping itself adds no uniqueness; that comes from the class-level constraint. Both
// formula properties read this column.
@Column(name = "courseCode")
  public String getCourseCode() {
          return courseCode;
  }

  public void setCourseCode(String courseCode) {
          this.courseCode = courseCode;
  }

  // Declared non-null, so a course must have a name before insert; courseCodeName concatenates it.
  @Column(name = "courseName", nullable = false)
  public String getCourseName() {
          return courseName;
  }

  public void setCourseName(String courseName) {
          this.courseName = courseName;
  }

  @Column(name = "courseShortName")
  public String getCourseShortName() {
          return courseShortName;
  }

  public void setCourseShortName(String courseShortName) {
          this.courseShortName = courseShortName;
  }

  /**
   * @return the nameToBePrinted
   */
  @Column(name = "nameToBePrinted")
  public String getNameToBePrinted() {
      return nameToBePrinted;
  }

  /**
   * @param nameToBePrinted the nameToBePrinted to set
   */
  public void setNameToBePrinted(String nameToBePrinted) {
      this.nameToBePrinted = nameToBePrinted;
  }

  /**
   * @return the courseCodeToBePrinted
   */
  
  @Column(name = "courseCodeToBePrinted")
  public String getCourseCodeToBePrinted() {
      return courseCodeToBePrinted;
  }

  /**
   * @param courseCodeToBePrinted the courseCodeToBePrinted to set
   */
  public void setCourseCodeToBePrinted(String courseCodeToBePrinted) {
      this.courseCodeToBePrinted = courseCodeToBePrinted;
  }
  
  @Column(name = "hasCourseComponents")
  public Boolean getHasCourseComponents() {
	return hasCourseComponents;
  }

  public void setHasCourseComponents(Boolean hasCourseComponents) {
	this.hasCourseComponents = hasCourseComponents;
  }

  @Column(name = "whetherEvaluationExternal")
  public Boolean getWhetherEvaluationExternal() {
	return whetherEvaluationExternal;
  }

  public void setWhetherEvaluationExternal(Boolean whetherEvaluationExternal) {
	this.whetherEvaluationExternal = whetherEvaluationExternal;
  }

  @Column(name = "courseMarksGrades")
  public String getCourseMarksGrades() {
	return courseMarksGrades;
  }

  public void setCourseMarksGrades(String courseMarksGrades) {
	this.courseMarksGrades = courseMarksGrades;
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

  @Column(name = "deficiencyStatus")
  public Boolean getDeficiencyStatus() {
	return deficiencyStatus;
  }

  public void setDeficiencyStatus(Boolean deficiencyStatus) {
	this.deficiencyStatus = deficiencyStatus;
  }

  @Column(name = "whetherFixed")
  public Boolean getWhetherFixed() {
	return whetherFixed;
  }

  public void setWhetherFixed(Boolean whetherFixed) {
	this.whetherFixed = whetherFixed;
  }

  @Column(name = "courseDeficits")
  public String getCourseDeficits() {
	return courseDeficits;
  }

  public void setCourseDeficits(String courseDeficits) {
	this.courseDeficits = courseDeficits;
  }

  @Column(name = "courseDeficitsPoint")
  public Integer getCourseDeficitsPoint() {
	return courseDeficitsPoint;
  }

  public void setCourseDeficitsPoint(Integer courseDeficitsPoint) {
	this.courseDeficitsPoint = courseDeficitsPoint;
  }

  @Column(name = "courseShortDescription")
  public String getCourseShortDescription() {
          return courseShortDescription;
  }

  public void setCourseShortDescription(String courseShortDescription) {
          this.courseShortDescription = courseShortDescription;
  }

  @Column(name = "courseRankConsidered")
  public String getCourseRankConsidered() {
	return courseRankConsidered;
  }

  public void setCourseRankConsidered(String courseRankConsidered) {
	this.courseRankConsidered = courseRankConsidered;
  }

  @Column(name = "sectionType")
  public String getSectionType() {
	return sectionType;
  }

  public void setSectionType(String sectionType) {
	this.sectionType = sectionType;
  }

  @Column(name = "courseEntryCriteriaQuery")
  public String getCourseEntryCriteriaQuery() {
	return courseEntryCriteriaQuery;
  }

  public void setCourseEntryCriteriaQuery(String courseEntryCriteriaQuery) {
	this.courseEntryCriteriaQuery = courseEntryCriteriaQuery;
  }

  @Column(name = "courseExitCriteriaQuery")
  public String getCourseExitCriteriaQuery() {
	return courseExitCriteriaQuery;
  }

  public void setCourseExitCriteriaQuery(String courseExitCriteriaQuery) {
	this.courseExitCriteriaQuery = courseExitCriteriaQuery;
  }

  @Column(name = "whetherRepeatable")
  public Boolean getWhetherRepeatable() {
	return whetherRepeatable;
  }

  public void setWhetherRepeatable(Boolean whetherRepeatable) {
	this.whetherRepeatable = whetherRepeatable;
  }

  // Property whetherCourseExemption maps to the column whetherCourseCanBeExemption, so JPQL uses
  // the property name while native SQL must use the column name.
  @Column(name = "whetherCourseCanBeExemption")
  public Boolean getWhetherCourseExemption() {
	return whetherCourseExemption;
  }

  public void setWhetherCourseExemption(Boolean whetherCourseExemption) {
	this.whetherCourseExemption = whetherCourseExemption;
  }

  @Column(name = "whetherDeleted")
  public Boolean getWhetherDeleted() {
	return whetherDeleted;
  }

  public void setWhetherDeleted(Boolean whetherDeleted) {
	this.whetherDeleted = whetherDeleted;
  }

  // No cascade: saving or deleting a course leaves its group links untouched, and a link is made
  // or broken by setting course on the CourseGroupsCourse itself.
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "course")
  public Set<CourseGroupsCourse> getCourseGroupsCourse() {
          return this.courseGroupsCourse;
  }

  public void setCourseGroupsCourse(Set<CourseGroupsCourse> courseGroupsCourse) {
          this.courseGroupsCourse = courseGroupsCourse;
  }

  @OneToMany(fetch = FetchType.LAZY, mappedBy = "course")
  public Set<ProgramCourse> getProgramCourses() {
          return this.programCourses;
  }

  public void setProgramCourses(Set<ProgramCourse> programCourses) {
          this.programCourses = programCourses;
  }

  // Cascade ALL without orphan removal: persist, merge and remove reach the variants, but taking a
  // variant out of this set leaves its row in place.
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "course", cascade = CascadeType.ALL)
  public Set<CourseVariant> getCourseVariantses() {
          return this.courseVariantses;
  }

  public void setCourseVariantses(Set<CourseVariant> courseVariantses) {
          this.courseVariantses = courseVariantses;
  }

  // Components follow the same cascade rule as variants. This set is separate from getComponent,
  // which links a course to one component through componentId.
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "course", cascade = CascadeType.ALL)
  public Set<CourseComponent> getCourseComponentses() {
          return this.courseComponentses;
  }

  public void setCourseComponentses(Set<CourseComponent> courseComponentses) {
          this.courseComponentses = courseComponentses;
  }

  @OneToMany(fetch = FetchType.LAZY, mappedBy = "course")
  public Set<CourseAcademyLocation> getCourseAcademyLocations() {
          return this.courseAcademyLocations;
  }

  public void setCourseAcademyLocations(Set<CourseAcademyLocation> courseAcademyLocations) {
          this.courseAcademyLocations = courseAcademyLocations;
  }

  // Declared non-null and filled by nothing in this class, so callers must set it before the first
  // insert; TIMESTAMP keeps the time of day as well as the date.
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "createdOn", nullable = false, length = 19)
  public Date getCreatedOn() {
          return this.createdOn;
  }

  public void setCreatedOn(Date createdOn) {
          this.createdOn = createdOn;
  }

  // Transient: never read from or written to the courses table and never audited, so the value
  // lives only on this object and is gone when the course is loaded again. courseGroupName,
  // whetherMandatory, calendarId and optional below work the same way.
  @Transient
  public String getCourseType() {
          return courseType;
  }

  public void setCourseType(String courseType) {
          this.courseType = courseType;
  }
  @Transient
  public String getCourseGroupName() {
	return courseGroupName;
  }

  public void setCourseGroupName(String courseGroupName) {
	this.courseGroupName = courseGroupName;
  }

  @Transient
  public Boolean getWhetherMandatory() {
          return whetherMandatory;
  }

  public void setWhetherMandatory(Boolean whetherMandatory) {
          this.whetherMandatory = whetherMandatory;
  }

  // Like the other transient values, calendarId starts null on every freshly loaded course until
  // code sets it.
  @Transient
  public Long getCalendarId() {
          return calendarId;
  }

  public void setCalendarId(Long calendarId) {
          this.calendarId = calendarId;
  }

  // The column is declared non-null and the field has no default, so this flag must be set before
  // a new course is saved.
  @Column(name = "sectionAtComponentLevel", nullable = false)
  public Boolean getSectionAtComponentLevel() {
          return sectionAtComponentLevel;
  }

  // Self-reference through parentCourseId. This side writes the column, so a child is attached by
  // setting its parent here; adding it only to the parent's childCourses set stores nothing.
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "parentCourseId")
  public Course getParentCourse() {
          return parentCourse;
  }

  // Lazy one-to-one through componentId; null when the course is not tied to a single component.
  @OneToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "componentId")
  public CourseComponent getComponent() {
          return component;
  }


  public void setSectionAtComponentLevel(Boolean sectionAtComponentLevel) {
          this.sectionAtComponentLevel = sectionAtComponentLevel;
  }

  public void setParentCourse(Course parentCourse) {
          this.parentCourse = parentCourse;
  }

  public void setComponent(CourseComponent component) {
          this.component = component;
  }

// Read side of parentCourse: it holds the courses whose parentCourseId is this course. With no
// cascade, saving or deleting a parent does not touch its children.
@OneToMany(fetch = FetchType.LAZY, mappedBy = "parentCourse")
public Set<Course> getChildCourses() {
	return childCourses;
}

public void setChildCourses(Set<Course> childCourses) {
	this.childCourses = childCourses;
}

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "course")
    public Set<CourseCoveragePlan> getCourseCoveragePlans() {
        return courseCoveragePlans;
    }

    public void setCourseCoveragePlans(Set<CourseCoveragePlan> courseCoveragePlans) {
        this.courseCoveragePlans = courseCoveragePlans;
    }
    
    // Computed by the database on each load as courseCode, then " / ", then courseName; code MA101
    // and name Calculus read back as "MA101 / Calculus". The value is never written, so
    // setCourseCodeName changes only the in-memory copy, and after a code or name change it stays
    // stale until the row is reloaded. @NotAudited keeps it out of the history table. The SQL
    // names the raw columns, so renaming either column means editing this expression.
    @Formula(value="concat(courseCode,' / ',courseName)")
    @NotAudited
	public String getCourseCodeName() {
		return courseCodeName;
	}

	public void setSubDepartment(Department subDepartment) {
		this.subDepartment = subDepartment;
	}
	public void setCourseCodeName(String courseCodeName) {
		this.courseCodeName = courseCodeName;
	}
	// Inverse side owned by FeePlan.course, with no cascade, so fee plans are saved and deleted on
	// their own.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "course")
	public Set<FeePlan> getFeePlans() {
		return feePlans;
	}

	public void setFeePlans(Set<FeePlan> feePlans) {
		this.feePlans = feePlans;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "course")
	public Set<EvaluationPlan> getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(Set<EvaluationPlan> evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}
	
	// Traced: ids 7 and 7 give true, 7 and 8 give false, null and 7 give false, while null and
	// null or 0 and 0 give whatever VersionableEntity.equals returns. The getClass comparison
	// means only objects of exactly the same runtime class can be equal. The field id is
	// inherited, not declared here.
	@Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Course course = (Course) obj;
        if (id == null) {
            if (course.id != null)
                return false;
        } else if (!id.equals(course.id))
            return false; // Different ids = not equal
        // Check only for non-default id (other than zero)
        if (id != null && !id.equals(Long.valueOf(0)))
            return true; // Same non-zero id = equal
        return super.equals(obj); // Default id - defer to superclass
    }

    // Kept in step with equals. A non-zero id hashes from the id alone; otherwise the
    // superclass hash is used. For id 5 the result is 31 * 1 + 5 = 36.
    @Override
    public int hashCode() {
        if (id != null && !id.equals(Long.valueOf(0))) {
            final int prime = 31;
            int result = 1;
            result = prime * result + id.hashCode();
            return result;
        }
        return super.hashCode(); // Default id - defer to superclass
    }
    
    // Eager, so the custom values are fetched with every course and remain readable after the
    // session ends. Cascade ALL saves new CourseCustomData rows with the course, but each row
    // links back only through its own course property.
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "course", cascade = CascadeType.ALL)
    public Set<CourseCustomData> getCourseCustomDatas() {
		return courseCustomDatas;
	}

	public void setCourseCustomDatas(Set<CourseCustomData> courseCustomDatas) {
		this.courseCustomDatas = courseCustomDatas;
	}

	// Returns the live mapped set, so changes made through it are changes to the persisted
	// collection.
	@Override
    public Set<CourseCustomData> loadCustomData() {
        return this.getCourseCustomDatas();
    }

    // Replaces the set reference outright. With no orphan removal on this mapping, rows missing
    // from the new set are not deleted, and each new element still needs its course set to be
    // linked.
    @Override
    public void insertCustomData(Set<CourseCustomData> courseCustomData) {
        this.setCourseCustomDatas(courseCustomData);
    }

    // Gives the element type of the custom data set at runtime, which the generic parameter cannot
    // supply after erasure.
    @Override
    public Class<CourseCustomData> retrieveCustomDataClass() {
        return CourseCustomData.class;
    }
	@Transient
	public Boolean getOptional() {
		return optional;
	}

	public void setOptional(Boolean optional) {
		this.optional = optional;
	}
	
	// Cascade ALL includes remove, so deleting a course deletes all of its attendance rows with
	// it; taking one out of the set does not.
	@OneToMany( fetch = FetchType.LAZY, mappedBy = "course",cascade = CascadeType.ALL )
    public Set<StudentCourseAttendance> getStudentCourseAttendances() {
        return this.studentCourseAttendances;
    }
    public void setStudentCourseAttendances(Set<StudentCourseAttendance> studentCourseAttendances) {
        this.studentCourseAttendances = studentCourseAttendances;
    }

    // Transient and constant: every Course reports COURSE as its custom-field entity kind, and
    // nothing is stored for it.
    @Override
    @Transient
    public CustomFieldEntityEnum getCustomFieldEntityEnum() {
     return CustomFieldEntityEnum.COURSE;
    }
    
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "course")
	public Set<EvaluationPlanCourses> getEvaluationPlanCourses() {
		return evaluationPlanCourses;
	}

	public void setEvaluationPlanCourses(Set<EvaluationPlanCourses> evaluationPlanCourses) {
		this.evaluationPlanCourses = evaluationPlanCourses;
	}

// Declared non-null like department, so a category must be set before insert.
@ManyToOne(fetch = FetchType.LAZY)
@JoinColumn(name = "courseCategoryId", nullable = false)
public CourseCategory getCourseCategory() {
	return courseCategory;
}

public void setCourseCategory(CourseCategory courseCategory) {
	this.courseCategory = courseCategory;
}

@OneToMany(fetch = FetchType.LAZY, mappedBy = "course")
public Set<BatchCourse> getBatchCourses() {
	return batchCourses;
}

	public void setBatchCourses(Set<BatchCourse> batchCourses) {
		this.batchCourses = batchCourses;
	}
	
	// Optional lazy link through subjectTypeId; null means no subject type.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "subjectTypeId")
	public SubjectType getSubjectType() {
		return subjectType;
	}
	public void setSubjectType(SubjectType subjectType) {
		this.subjectType = subjectType;
	}
	
	// Property includeinPromotion maps to the column considerInPromotion; a new course starts as
	// included unless set otherwise.
	@Column(name = "considerInPromotion")
	public Boolean getIncludeinPromotion() {
		return includeinPromotion;
	}
	public void setIncludeinPromotion(Boolean includeinPromotion) {
		this.includeinPromotion = includeinPromotion;
	}

	// No mapping annotation, so this property falls back to the persistence provider's defaults;
	// the same holds for the other unannotated getters further down.
	public String getCalculationRule() {
		return calculationRule;
	}
	public void setCalculationRule(String calculationRule) {
		this.calculationRule = calculationRule;
	}
	
	@OneToMany( fetch = FetchType.LAZY, mappedBy = "course")
	public Set<ProgramBatchCourseParam> getProgramBatchCourseParams() {
		return programBatchCourseParams;
	}
	
	public void setProgramBatchCourseParams(Set<ProgramBatchCourseParam> programBatchCourseParams) {
		this.programBatchCourseParams = programBatchCourseParams;
	}
	
	// Owned by the property named courses on ScholarshipCourse, not course as in most sets here.
	@OneToMany( fetch = FetchType.LAZY, mappedBy = "courses")
	public Set<ScholarshipCourse> getScholarshipCourse() {
		return ScholarshipCourse;
	}

	public void setScholarshipCourse(Set<ScholarshipCourse> scholarshipCourse) {
		ScholarshipCourse = scholarshipCourse;
	}
	// Holds only the ProgramRelatedCourse rows whose courseBySecCourseId is this course; rows that
	// refer to it through any other property are not in this set.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseBySecCourseId")
	public Set<ProgramRelatedCourse> getProgramRelatedCourse() {
		return programRelatedCourse;
	}

  public void setProgramRelatedCourse(Set<ProgramRelatedCourse> programRelatedCourse) {
	  this.programRelatedCourse = programRelatedCourse;
  }

  @OneToMany(fetch = FetchType.LAZY,mappedBy = "course")
  public Set<CourseOutComes> getCourseOutComes() {
    return courseOutComes;
  }

  public void setCourseOutComes(Set<CourseOutComes> courseOutComes) {
    this.courseOutComes = courseOutComes;
  }
  @Column(name = "courseNameLanguageOne")
  public String getCourseNameLanguageOne() {
	return courseNameLanguageOne;
  }

  public void setCourseNameLanguageOne(String courseNameLanguageOne) {
	this.courseNameLanguageOne = courseNameLanguageOne;
  }
  @Column(name = "courseShortNameLanguageOne")
  public String getCourseShortNameLanguageOne() {
	return courseShortNameLanguageOne;
  }

  public void setCourseShortNameLanguageOne(String courseShortNameLanguageOne) {
	this.courseShortNameLanguageOne = courseShortNameLanguageOne;
  }
  @Column(name = "courseNameLanguageTwo")
  public String getCourseNameLanguageTwo() {
	return courseNameLanguageTwo;
  }

  public void setCourseNameLanguageTwo(String courseNameLanguageTwo) {
	this.courseNameLanguageTwo = courseNameLanguageTwo;
  }
  @Column(name = "courseShortNameLanguageTwo")
  public String getCourseShortNameLanguageTwo() {
	return courseShortNameLanguageTwo;
  }
  
  public void setCourseShortNameLanguageTwo(String courseShortNameLanguageTwo) {
	this.courseShortNameLanguageTwo = courseShortNameLanguageTwo;
  }
  @Column(name = "courseNameLanguageThree")
  public String getCourseNameLanguageThree() {
	return courseNameLanguageThree;
  }
  public void setCourseNameLanguageThree(String courseNameLanguageThree) {
	this.courseNameLanguageThree = courseNameLanguageThree;
  }
  @Column(name = "courseShortNameLanguageThree")
  public String getCourseShortNameLanguageThree() {
	return courseShortNameLanguageThree;
  }

  public void setCourseShortNameLanguageThree(String courseShortNameLanguageThree) {
	this.courseShortNameLanguageThree = courseShortNameLanguageThree;
  }
  @Column(name = "isLMSCourses")
  public Boolean getIsLMSCourses() {
	return isLMSCourses;
  }
  public void setIsLMSCourses(Boolean isLMSCourses) {
	this.isLMSCourses = isLMSCourses;
  }
  @Column(name = "lMSCourseOfferYear")
  public String getlMSCourseOfferYear() {
	return lMSCourseOfferYear;
  }
  public void setlMSCourseOfferYear(String lMSCourseOfferYear) {
	this.lMSCourseOfferYear = lMSCourseOfferYear;
  }
  @Column(name = "isPublishToLMS")
  public Boolean getIsPublishToLMS() {
	return isPublishToLMS;
  }
  
  public void setIsPublishToLMS(Boolean isPublishToLMS) {
	this.isPublishToLMS = isPublishToLMS;
  }
  // Same cascade and orphan-removal rules as the equivalence set: change it in place, and removing
  // an element deletes that department link row.
  @OneToMany(fetch = FetchType.LAZY,mappedBy = "course",cascade=CascadeType.ALL, orphanRemoval = true)
  public Set<CourseDepartment> getCourseDepartments() {
	return courseDepartments;
  }
  public void setCourseDepartments(Set<CourseDepartment> courseDepartments) {
	this.courseDepartments = courseDepartments;
  }
  
  public String getNameToBePrintedLanguageOne() {
	return nameToBePrintedLanguageOne;
  }
  public void setNameToBePrintedLanguageOne(String nameToBePrintedLanguageOne) {
	this.nameToBePrintedLanguageOne = nameToBePrintedLanguageOne;
  }
  public String getNameToBePrintedLanguageTwo() {
	return nameToBePrintedLanguageTwo;
  }
  public void setNameToBePrintedLanguageTwo(String nameToBePrintedLanguageTwo) {
	this.nameToBePrintedLanguageTwo = nameToBePrintedLanguageTwo;
  }
  public String getNameToBePrintedLanguageThree() {
	return nameToBePrintedLanguageThree;
  }
  public void setNameToBePrintedLanguageThree(String nameToBePrintedLanguageThree) {
	this.nameToBePrintedLanguageThree = nameToBePrintedLanguageThree;
  }

  // Computed on load from the print columns; code P-101 with printed name "Calculus I" gives
  // "P-101 / Calculus I". Like courseCodeName it is read-only and unaudited, and it reflects edits
  // only after a reload.
  @Formula(value="concat(courseCodeToBePrinted,' / ',nameToBePrinted)")
  @NotAudited
  public String getCoursePrintCodeName() {
          return coursePrintCodeName;
  }

  public void setCoursePrintCodeName(String coursePrintCodeName) {
          this.coursePrintCodeName = coursePrintCodeName;
  }
// Eager, unlike every other single-valued link here, so the NQF level is fetched with each course
// load.
@JoinColumn(name="courseNQFLevelId")
  @ManyToOne(fetch = FetchType.EAGER)
  public CourseNQFLevel getCourseNQFLevel() {
    return courseNQFLevel;
  }
  public void setCourseNQFLevel(CourseNQFLevel courseNQFLevel) {
    this.courseNQFLevel = courseNQFLevel;
  }
  @JoinColumn(name="courseCESMCodeId")
  @ManyToOne(fetch = FetchType.LAZY)
  public CourseCESM getCourseCESMCode() {
    return courseCESMCode;
  }
  public void setCourseCESMCode(CourseCESM courseCESMCode) {
    this.courseCESMCode = courseCESMCode;
  }
   // Requisite rows are owned by CourseRequisites.course and have no cascade, so they are saved
   // and deleted on their own; the batch variant below follows the same rule.
   @OneToMany(mappedBy = "course",fetch = FetchType.LAZY)
  public Set<CourseRequisites> getCourseRequisites() {
    return courseRequisites;
  }
  public void setCourseRequisites(Set<CourseRequisites> courseRequisites) {
    this.courseRequisites = courseRequisites;
  }
   @OneToMany(mappedBy = "course",fetch = FetchType.LAZY)
  public Set<BatchCourseRequisites> getBatchCourseRequisites() {
    return batchCourseRequisites;
  }
  public void setBatchCourseRequisites(Set<BatchCourseRequisites> batchCourseRequisites) {
    this.batchCourseRequisites = batchCourseRequisites;
  }
 	// Cascade ALL with orphan removal: removing a language entry from this set deletes its row, so
 	// mutate the set in place rather than replacing it.
 	@OneToMany(fetch = FetchType.LAZY,mappedBy = "course",cascade=CascadeType.ALL, orphanRemoval = true)
	public Set<CourseMultipleLanguage> getCourseMultipleLanguages() {
		return courseMultipleLanguages;
	}
	public void setCourseMultipleLanguages(Set<CourseMultipleLanguage> courseMultipleLanguages) {
		this.courseMultipleLanguages = courseMultipleLanguages;
	}
	
	@Column(name = "isFeeApplicable")
	public Boolean getIsFeeApplicable() {
		return isFeeApplicable;
	}
	public void setIsFeeApplicable(Boolean isFeeApplicable) {
		this.isFeeApplicable = isFeeApplicable;
	}
	
	public Boolean getIsPublishInCatalogue() {
		return isPublishInCatalogue;
	}
	public void setIsPublishInCatalogue(Boolean isPublishInCatalogue) {
		this.isPublishInCatalogue = isPublishInCatalogue;
	}
	public String getModulePrerequisite() {
		return modulePrerequisite;
	}

	public void setModulePrerequisite(String modulePrerequisite) {
		this.modulePrerequisite = modulePrerequisite;
	}
	
	public Boolean getIsModulePrerequisites() {
		return isModulePrerequisites;
	}
	public void setIsModulePrerequisites(Boolean isModulePrerequisites) {
		this.isModulePrerequisites = isModulePrerequisites;
	}
	@Column(name="courseSequence")
	public Integer getCourseSequence() {
		return courseSequence;
	}
	public void setCourseSequence(Integer courseSequence) {
		this.courseSequence = courseSequence;
	}
	public String getCourseShortDescriptionInOtherLanguage() {
		return courseShortDescriptionInOtherLanguage;
	}
	public void setCourseShortDescriptionInOtherLanguage(String courseShortDescriptionInOtherLanguage) {
		this.courseShortDescriptionInOtherLanguage = courseShortDescriptionInOtherLanguage;
	}
	public String getSubjectAdditionalCode() {
		return subjectAdditionalCode;
	}
	public void setSubjectAdditionalCode(String subjectAdditionalCode) {
		this.subjectAdditionalCode = subjectAdditionalCode;
	}

	// Three independent optional links to MetaCourse, each with its own column; nothing here
	// prevents two of them from pointing at the same meta course.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "metaCourseOneId" )
	public MetaCourse getMetaCourseOne() {
		return metaCourseOne;
	}
	public void setMetaCourseOne(MetaCourse metaCourseOne) {
		this.metaCourseOne = metaCourseOne;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "metaCourseTwoId" )
	public MetaCourse getMetaCourseTwo() {
		return metaCourseTwo;
	}
	public void setMetaCourseTwo(MetaCourse metaCourseTwo) {
		this.metaCourseTwo = metaCourseTwo;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "metaCourseThreeId" )
	public MetaCourse getMetaCourseThree() {
		return metaCourseThree;
	}
	public void setMetaCourseThree(MetaCourse metaCourseThree) {
		this.metaCourseThree = metaCourseThree;
	}
	@Column(name="hybridModule")
	public Boolean getHybridModule() {
		return hybridModule;
	}
	public void setHybridModule(Boolean hybridModule) {
		this.hybridModule = hybridModule;
	}
	
	// A second self-reference, separate from parentCourse, with no matching inverse collection in
	// this class.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "succeedingCourseId" )
	public Course getSucceedingCourse() {
		return succeedingCourse;
	}
	public void setSucceedingCourse(Course succeedingCourse) {
		this.succeedingCourse = succeedingCourse;
	}

  // Inverse side owned by AddTransferCreditDetails.course, with no cascade.
  @OneToMany(fetch = FetchType.LAZY,mappedBy = "course")
  public Set<AddTransferCreditDetails> getAddTransferCreditDetails() {
    return addTransferCreditDetails;
  }

  public void setAddTransferCreditDetails(Set<AddTransferCreditDetails> addTransferCreditDetails) {
    this.addTransferCreditDetails = addTransferCreditDetails;
  }

	public Integer getModuleHEQSFLevel() {
		return moduleHEQSFLevel;
	}

	public void setModuleHEQSFLevel(Integer moduleHEQSFLevel) {
		this.moduleHEQSFLevel = moduleHEQSFLevel;
	}

	@Column(name="ectsCredits")
	public Float getEctsCredits() {
		return ectsCredits;
	}

	public void setEctsCredits(Float ectsCredits) {
		this.ectsCredits = ectsCredits;
	}
	
	// Inverse and read-only from this side: an exam resource mapping is linked by setting its
	// course, not by adding it here.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "course")
	public Set<ExamCourseResourceMapping> getExamCourseResourceMappings() {
		return examCourseResourceMappings;
	}
	public void setExamCourseResourceMappings(Set<ExamCourseResourceMapping> examCourseResourceMappings) {
		this.examCourseResourceMappings = examCourseResourceMappings;
	}
	// New courses start as not eligible for transfer credit; loaded rows carry whatever the column
	// holds, possibly null.
	@Column(name="eligibleTransferCredit")
	public Boolean getEligibleTransferCredit() {
		return eligibleTransferCredit;
	}

	public void setEligibleTransferCredit(Boolean eligibleTransferCredit) {
		this.eligibleTransferCredit = eligibleTransferCredit;
	}
	
	// Inverse side owned by CourseFeeDefination.course, with no cascade, so fee definitions
	// outlive a deleted course unless removed separately.
	@OneToMany(fetch = FetchType.LAZY,mappedBy = "course")
	public Set<CourseFeeDefination> getCourseFeeDefination() {
		return courseFeeDefination;
	}
	public void setCourseFeeDefination(Set<CourseFeeDefination> courseFeeDefination) {
		this.courseFeeDefination = courseFeeDefination;
	}
	// New courses start with false; a null column value on a loaded row still comes back as null.
	@Column(name="isPrefrenceRequired")
	public Boolean getIsPrefrenceRequired() {
		return isPrefrenceRequired;
	}
	public void setIsPrefrenceRequired(Boolean isPrefrenceRequired) {
		this.isPrefrenceRequired = isPrefrenceRequired;
	}

	
}
