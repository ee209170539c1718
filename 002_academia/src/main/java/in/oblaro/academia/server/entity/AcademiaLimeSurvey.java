/*
 * Records a survey and the academic context it targets, along with its dates, link, anonymity and
 * scheduling state. The context is location, term, course, course variant, program, batch, period,
 * section and faculty. Each context is a lazy many-to-one reference, so reading one loads the
 * related row only on first access and needs an open session. Envers copies every change into
 * academia_lime_survey_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("academia_lime_survey_history")
@Entity
@Table(name = "academia_lime_survey")
@SequenceGenerator(name = "generator", sequenceName = "academia_lime_survey_seq")
public class AcademiaLimeSurvey extends BaseEntity  {

	/**
	 * Survey number held as a plain column; its getter carries no id mapping, so it is not this
	 * entity's primary key.
	 */
	private Long surveyId;
	private String surveyName;
	private String status;
	/**
	 * Despite the Id suffix, these fields hold entity references, and the suffix names their join
	 * columns.
	 */
	private AcademyLocation academyLocationId;
	private AcademicTerm academicTermId;
	private Course courseId;
	private CourseVariant courseVarientId;
	private Program programId;
	private Batch batchId;
	private ProgramBatchPeriodConfiguration periodId;
	private Staff facultyId;
	private Date surveyStartDate;
	private Date surveyEndDate;
	/**
	 * Starts at false rather than null, unlike the other Boolean flags, so a new survey saves
	 * false here unless it is changed.
	 */
	private Boolean isPbsSurvey = false;
	private Section sectionId;
	private Boolean isAnonymized;
	private String surveyURL;
	private Boolean isScheduled;
	private Date scheduleDateTime;
	private Boolean isJobCompleted;
	private Long sourceSurveyId;

	/**
	 * Marked transient, so it is never read from or written to the table. It lives only in memory
	 * on this instance and is lost when the entity is reloaded.
	 */
	@Transient
	public Long getSourceSurveyId() {
		return sourceSurveyId;
	}

	public void setSourceSurveyId(Long sourceSurveyId) {
		this.sourceSurveyId = sourceSurveyId;
	}

	/**
	 * The mapping annotations sit on the getters, so an unannotated getter such as this one
	 * becomes a basic column named after the property.
	 */
	public Long getSurveyId() {
		return surveyId;
	}

	public void setSurveyId(Long surveyId) {
		this.surveyId = surveyId;
	}

	public String getSurveyName() {
		return surveyName;
	}

	public void setSurveyName(String surveyName) {
		this.surveyName = surveyName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(AcademyLocation academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(AcademicTerm academicTermId) {
		this.academicTermId = academicTermId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourseId() {
		return courseId;
	}

	public void setCourseId(Course courseId) {
		this.courseId = courseId;
	}

	/**
	 * Renaming this property or its join column name changes the column the mapping expects.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVarientId")
	public CourseVariant getCourseVarientId() {
		return courseVarientId;
	}

	public void setCourseVarientId(CourseVariant courseVarientId) {
		this.courseVarientId = courseVarientId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgramId() {
		return programId;
	}

	public void setProgramId(Program programId) {
		this.programId = programId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatchId() {
		return batchId;
	}

	public void setBatchId(Batch batchId) {
		this.batchId = batchId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriodId() {
		return periodId;
	}

	public void setPeriodId(ProgramBatchPeriodConfiguration periodId) {
		this.periodId = periodId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId")
	public Staff getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Staff facultyId) {
		this.facultyId = facultyId;
	}

	/**
	 * The dates are stored as given, and this class does not check that the start date comes
	 * before the end date.
	 */
	public Date getSurveyStartDate() {
		return surveyStartDate;
	}

	public void setSurveyStartDate(Date surveyStartDate) {
		this.surveyStartDate = surveyStartDate;
	}

	public Date getSurveyEndDate() {
		return surveyEndDate;
	}

	public void setSurveyEndDate(Date surveyEndDate) {
		this.surveyEndDate = surveyEndDate;
	}

	public Boolean getIsPbsSurvey() {
		return isPbsSurvey;
	}

	public void setIsPbsSurvey(Boolean isPbsSurvey) {
		this.isPbsSurvey = isPbsSurvey;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	public Section getSectionId() {
		return sectionId;
	}

	public void setSectionId(Section sectionId) {
		this.sectionId = sectionId;
	}

	public Boolean getIsAnonymized() {
		return isAnonymized;
	}

	public void setIsAnonymized(Boolean isAnonymized) {
		this.isAnonymized = isAnonymized;
	}

	/**
	 * Stored as a plain string column, and no format is checked here.
	 */
	public String getSurveyURL() {
		return surveyURL;
	}

	public void setSurveyURL(String surveyURL) {
		this.surveyURL = surveyURL;
	}

	/**
	 * isScheduled, scheduleDateTime and isJobCompleted are stored independently, and this class
	 * enforces no link between them.
	 */
	public Boolean getIsScheduled() {
		return isScheduled;
	}

	public void setIsScheduled(Boolean isScheduled) {
		this.isScheduled = isScheduled;
	}
	
	public Date getScheduleDateTime() {
		return scheduleDateTime;
	}

	public void setScheduleDateTime(Date scheduleDateTime) {
		this.scheduleDateTime = scheduleDateTime;
	}
	
	public Boolean getIsJobCompleted() {
		return isJobCompleted;
	}
	
	public void setIsJobCompleted(Boolean isJobCompleted) {
		this.isJobCompleted = isJobCompleted;
	}

	
}
