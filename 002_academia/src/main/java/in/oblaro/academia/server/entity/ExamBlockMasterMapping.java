/*
 * Holds the scheduling setup of an exam block for one academic term, academy location, course and
 * course variant: a date window, a daily time window, a fee plan rule and three flags. Center rows
 * and period rows point back to it through their own many-to-one links, so it is the parent they
 * share. Envers records each change in the named history table.
 */
package in.oblaro.academia.server.entity;

import java.sql.Date;
import java.sql.Time;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("exam_block_master_mapping_history")
@Entity
@Table(name = "exam_block_master_mapping")
@SequenceGenerator(name = "generator", sequenceName = "exam_block_master_mapping_seq")
public class ExamBlockMasterMapping extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Each of the six entity references below loads lazily and is mapped to a non-nullable join
	 * column.
	 */
	private AcademicTerm academicTerm;
	private AcademyLocation academyLocation;
	private Course course;
	private CourseVariant courseVariant;
	private ExamBlock examBlock;
	private FeePlanRule feePlanRule;
	/**
	 * Dates and times are kept apart: fromDate and tillDate bound the day range, and fromTime and
	 * tillTime bound the time of day. They use java.sql types mapped to plain date and time
	 * columns, and this class does not check that from comes before till.
	 */
	private Date fromDate;
	private Date tillDate;
	private Time fromTime;
	private Time tillTime;
	/**
	 * The three flags start as false on a new instance, so they are null only when a caller sets
	 * null explicitly.
	 */
	private Boolean onlineExamApplicable = false;
	private Boolean examFeeApplicable = false;
	private Boolean status = false;
	/**
	 * This is free text, and this class declares no length or allowed values for it.
	 */
	private String examDurationApplicability;

	/**
	 * Because of lazy loading, this getter can return a proxy whose fields can be read only while
	 * the persistence session is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId", nullable = false)
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId", nullable = false)
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId", nullable = false)
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examBlockId", nullable = false)
	public ExamBlock getExamBlock() {
		return examBlock;
	}

	public void setExamBlock(ExamBlock examBlock) {
		this.examBlock = examBlock;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanRuleId", nullable = false)
	public FeePlanRule getFeePlanRule() {
		return feePlanRule;
	}

	public void setFeePlanRule(FeePlanRule feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getTillDate() {
		return tillDate;
	}

	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	public Time getFromTime() {
		return fromTime;
	}

	public void setFromTime(Time fromTime) {
		this.fromTime = fromTime;
	}

	public Time getTillTime() {
		return tillTime;
	}

	public void setTillTime(Time tillTime) {
		this.tillTime = tillTime;
	}

	public Boolean getOnlineExamApplicable() {
		return onlineExamApplicable;
	}

	public void setOnlineExamApplicable(Boolean onlineExamApplicable) {
		this.onlineExamApplicable = onlineExamApplicable;
	}

	public Boolean getExamFeeApplicable() {
		return examFeeApplicable;
	}

	public void setExamFeeApplicable(Boolean examFeeApplicable) {
		this.examFeeApplicable = examFeeApplicable;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public String getExamDurationApplicability() {
		return examDurationApplicability;
	}

	public void setExamDurationApplicability(String examDurationApplicability) {
		this.examDurationApplicability = examDurationApplicability;
	}
}
