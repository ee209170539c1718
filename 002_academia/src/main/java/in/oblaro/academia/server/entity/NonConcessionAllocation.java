/*
 * Maps one row of the non_concession_allocation table. Each row ties a course and an evaluation
 * sequence detail to an internal resource, a date and a time, four invigilator records and a
 * course–resource–invigilator mapping, along with counts and a publish flag. Mapping annotations
 * sit on the getters and the fields carry none. Hibernate Envers copies each change into
 * non_concession_allocation_history. The class only holds state: no method here computes a value
 * or checks one value against another.
 */
package in.oblaro.academia.server.entity;

import java.sql.Time;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Ids come from the sequence non_concession_allocation_seq through a generator named generator.
 * The sibling entities use the same generator name, each pointing it at its own sequence.
 */
@Audited
@AuditTable("non_concession_allocation_history")
@Entity
@Table(name = "non_concession_allocation")
@javax.persistence.SequenceGenerator(name = "generator", sequenceName = "non_concession_allocation_seq")
public class NonConcessionAllocation extends BaseEntity {

	/**
	 * A fixed serial version keeps the serialized form's identifier the same when the class is
	 * recompiled.
	 */
	private static final long serialVersionUID = 1L;

	private Course course;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	/**
	 * These counts are held as Long, so each is null rather than zero when unset. Nothing in the
	 * class relates courseEnrolmentCount, studntRoomAllocation and remainingCapacity to one
	 * another.
	 */
	private Long courseEnrolmentCount;
	private InternalResource internalResource;
	private Long studntRoomAllocation;
	/**
	 * A boxed Boolean, so besides true and false it is null when never set.
	 */
	private Boolean publishStatus;
	/**
	 * All four invigilator slots point to the same master-data type, and each join column is
	 * declared not nullable, so a row is mapped to need all four.
	 */
	private ExamExternalInvigilatorMasterData firstInvigilator;
	private ExamExternalInvigilatorMasterData secondInvigilator;
	private ExamExternalInvigilatorMasterData thirdInvigilator;
	private ExamExternalInvigilatorMasterData fourthInvigilator;
	private Long remainingCapacity;
	private Date date;
	private Time time;
	private ExamCourseResourceInvigilatorMapping examCourseResourceInvigilatorMapping;

	/**
	 * A lazy many-to-one, so getCourse may return a proxy that loads the course only on first use,
	 * which needs an open persistence session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId", nullable = false)
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalSeqDetailId", nullable = false)
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	public Long getCourseEnrolmentCount() {
		return courseEnrolmentCount;
	}

	public void setCourseEnrolmentCount(Long courseEnrolmentCount) {
		this.courseEnrolmentCount = courseEnrolmentCount;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "internalResourceId", nullable = false)
	public InternalResource getInternalResource() {
		return internalResource;
	}

	public void setInternalResource(InternalResource internalResource) {
		this.internalResource = internalResource;
	}
	
	public Long getStudntRoomAllocation() {
		return studntRoomAllocation;
	}
	
	public void setStudntRoomAllocation(Long studntRoomAllocation) {
		this.studntRoomAllocation = studntRoomAllocation;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "firstInvigilatorId", nullable = false)
	public ExamExternalInvigilatorMasterData getFirstInvigilator() {
		return firstInvigilator;
	}
	
	public void setFirstInvigilator(ExamExternalInvigilatorMasterData firstInvigilator) {
		this.firstInvigilator = firstInvigilator;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "secondInvigilatorId", nullable = false)
	public ExamExternalInvigilatorMasterData getSecondInvigilator() {
		return secondInvigilator;
	}
	
	public void setSecondInvigilator(ExamExternalInvigilatorMasterData secondInvigilator) {
		this.secondInvigilator = secondInvigilator;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "thirdInvigilatorId", nullable = false)
	public ExamExternalInvigilatorMasterData getThirdInvigilator() {
		return thirdInvigilator;
	}
	
	public void setThirdInvigilator(ExamExternalInvigilatorMasterData thirdInvigilator) {
		this.thirdInvigilator = thirdInvigilator;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fourthInvigilatorId", nullable = false)
	public ExamExternalInvigilatorMasterData getFourthInvigilator() {
		return fourthInvigilator;
	}
	
	public void setFourthInvigilator(ExamExternalInvigilatorMasterData fourthInvigilator) {
		this.fourthInvigilator = fourthInvigilator;
	}
	
	public Long getRemainingCapacity() {
		return remainingCapacity;
	}
	
	public void setRemainingCapacity(Long remainingCapacity) {
		this.remainingCapacity = remainingCapacity;
	}
	
	/**
	 * Date and time of day are kept as separate properties: a java.util.Date and a java.sql.Time.
	 */
	public Date getDate() {
		return date;
	}
	
	public void setDate(Date date) {
		this.date = date;
	}
	
	public Time getTime() {
		return time;
	}
	
	public void setTime(Time time) {
		this.time = time;
	}
	
	/**
	 * Like every other association in this class, this join column is declared not nullable.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseResourceInvigilatorId", nullable = false)
	public ExamCourseResourceInvigilatorMapping getExamCourseResourceInvigilatorMapping() {
		return examCourseResourceInvigilatorMapping;
	}
	
	public void setExamCourseResourceInvigilatorMapping(ExamCourseResourceInvigilatorMapping examCourseResourceInvigilatorMapping) {
		this.examCourseResourceInvigilatorMapping = examCourseResourceInvigilatorMapping;
	}

	public Boolean getPublishStatus() {
		return publishStatus;
	}
	
	public void setPublishStatus(Boolean publishStatus) {
		this.publishStatus = publishStatus;
	}

}
