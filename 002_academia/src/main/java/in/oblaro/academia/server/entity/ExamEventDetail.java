package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;

import java.sql.Time;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * ExamEventDetail Entity
 */

@Audited
@AuditTable("exam_event_detail_history")
@Entity
@Table(name="exam_event_detail")
@SequenceGenerator(name="generator",sequenceName="exam_event_detail_seq")
public class ExamEventDetail extends BaseEntity {
	

	/**
	 * The eventId column joins to EvaluationSequenceDetail, so the property name and the column
	 * name differ here.
	 */
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private EvaluationTypeCourse evaluationTypeCourse;
	private String eventName;
	/**
	 * weightage and userDefinedWeighting are separate nullable columns. Nothing in this class
	 * derives one from the other.
	 */
	private Double weightage;
	/**
	 * No check keeps minMarks at or below maxMarks. The marks pair and the grade pair are stored
	 * independently, and either may be null.
	 */
	private Double minMarks;
	private Double maxMarks;
	private String minGrade;
	private String maxGrade;
	/**
	 * New rows start as PENDING. The value is stored by enum name, so renaming a
	 * PendingCompletedStatusEnum constant leaves existing rows unreadable, while reordering
	 * constants is harmless.
	 */
	private PendingCompletedStatusEnum examStatus = PendingCompletedStatusEnum.PENDING;
	private Double userDefinedWeighting;
	private Date conductedDate;
	/**
	 * java.sql.Time holds only the time of day. The calendar date of the sitting lives in
	 * conductedDate.
	 */
	private Time time;
	/**
	 * Stored as a bare Integer. No unit or lower bound is enforced here.
	 */
	private Integer duration;
    private String typeOfAssessment;
    private String accessoriesRequired;
    /**
     * Held as a String, not a Boolean, so whatever text callers write is stored as-is.
     */
    private String isAnySpecialCharacter;
    private String venueRemark;
    private String administeredBy;
	/**
	 * @return the evaluationSequenceDetail
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="eventId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}
	/**
	 * @param evaluationSequenceDetail the evaluationSequenceDetail to set
	 */
	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}
	/**
	 * @return the evaluationTypeCourse
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="evaluationTypeCourseId")
	public EvaluationTypeCourse getEvaluationTypeCourse() {
		return evaluationTypeCourse;
	}
	/**
	 * @param evaluationTypeCourse the evaluationTypeCourse to set
	 */
	public void setEvaluationTypeCourse(EvaluationTypeCourse evaluationTypeCourse) {
		this.evaluationTypeCourse = evaluationTypeCourse;
	}
	/**
	 * @return the eventName
	 */
	@Column(name="eventName")
	public String getEventName() {
		return eventName;
	}
	/**
	 * @param eventName the eventName to set
	 */
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	/**
	 * @return the minMarks
	 */
	@Column(name="minMarks")
	public Double getMinMarks() {
		return minMarks;
	}
	/**
	 * @param minMarks the minMarks to set
	 */
	public void setMinMarks(Double minMarks) {
		this.minMarks = minMarks;
	}
	/**
	 * @return the maxMarks
	 */
	@Column(name="maxMarks")
	public Double getMaxMarks() {
		return maxMarks;
	}
	/**
	 * @param maxMarks the maxMarks to set
	 */
	public void setMaxMarks(Double maxMarks) {
		this.maxMarks = maxMarks;
	}
	
	/**
	 * @return the weightage
	 */
	@Column(name="weightage")
	public Double getWeightage() {
		return weightage;
	}
	/**
	 * @param weightage the weightage to set
	 */
	public void setWeightage(Double weightage) {
		this.weightage = weightage;
	}
	/**
	 * @return the minGrade
	 */
	@Column(name="minGrade")
	public String getMinGrade() {
		return minGrade;
	}
	/**
	 * @param minGrade the minGrade to set
	 */
	public void setMinGrade(String minGrade) {
		this.minGrade = minGrade;
	}
	/**
	 * @return the maxGrade
	 */
	@Column(name="maxGrade")
	public String getMaxGrade() {
		return maxGrade;
	}
	/**
	 * @param maxGrade the maxGrade to set
	 */
	public void setMaxGrade(String maxGrade) {
		this.maxGrade = maxGrade;
	}
	
	
	/**
	 * @return the examStatus
	 */
	@Enumerated(EnumType.STRING)
	public PendingCompletedStatusEnum getExamStatus() {
		return examStatus;
	}
	/**
	 * @param examStatus the examStatus to set
	 */
	public void setExamStatus(PendingCompletedStatusEnum examStatus) {
		this.examStatus = examStatus;
	}
	
	/**
	 * @return the userDefinedWeighting
	 */
	
	@Column(name="userDefinedWeighting")
	public Double getUserDefinedWeighting() {
		return userDefinedWeighting;
	}
	/**
	 * @param userDefinedWeighting the userDefinedWeighting to set
	 */
	public void setUserDefinedWeighting(Double userDefinedWeighting) {
		this.userDefinedWeighting = userDefinedWeighting;
	}
	/**
	 * @return the conductedDate
	 */
	public Date getConductedDate() {
		return conductedDate;
	}
	/**
	 * @param conductedDate the conductedDate to set
	 */
	public void setConductedDate(Date conductedDate) {
		this.conductedDate = conductedDate;
	}
	/**
	 * @return the time
	 */
	public Time getTime() {
		return time;
	}
	/**
	 * @param time the time to set
	 */
	public void setTime(Time time) {
		this.time = time;
	}
	/**
	 * @return the duration
	 */
	public Integer getDuration() {
		return duration;
	}
	/**
	 * @param duration the duration to set
	 */
	public void setDuration(Integer duration) {
		this.duration = duration;
	}
	public String getTypeOfAssessment() {
		return typeOfAssessment;
	}
	public void setTypeOfAssessment(String typeOfAssessment) {
		this.typeOfAssessment = typeOfAssessment;
	}
	public String getAccessoriesRequired() {
		return accessoriesRequired;
	}
	public void setAccessoriesRequired(String accessoriesRequired) {
		this.accessoriesRequired = accessoriesRequired;
	}
	public String getIsAnySpecialCharacter() {
		return isAnySpecialCharacter;
	}
	public void setIsAnySpecialCharacter(String isAnySpecialCharacter) {
		this.isAnySpecialCharacter = isAnySpecialCharacter;
	}
	public String getVenueRemark() {
		return venueRemark;
	}
	public void setVenueRemark(String venueRemark) {
		this.venueRemark = venueRemark;
	}
	public String getAdministeredBy() {
		return administeredBy;
	}
	public void setAdministeredBy(String administeredBy) {
		this.administeredBy = administeredBy;
	}

	
	
	
}
