/*
 * Records a cost for one staff member on a course variant within an academic term and a date
 * range, priced in a linked currency, with comments, a daily-hours limit and an isMapped flag.
 * Five links are lazy many-to-one foreign keys, and the remaining values are plain columns mapped
 * from their getters with default settings. Envers copies every change into
 * course_lecturer_cost_dtls_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "course_lecturer_cost_dtls_history")
@Entity
@Table(name = "course_lecturer_cost_dtls")
@SequenceGenerator(name = "generator", sequenceName = "course_lecturer_cost_dtls_seq")
public class CourseLecturerCostDtls extends BaseEntity {

	private AcademicTerm academicTerm;
	private CourseVariant courseVariant;
	/**
	 * Despite its name, this field holds the whole Staff entity, and the facultyId column stores
	 * only that entity's key.
	 */
	private Staff facultyId;
	private ProgramBatchCourseParam programBatchCourseParam;
	/**
	 * No code here checks that fromDate falls on or before tillDate.
	 */
	private Date fromDate;
	private Date tillDate;
	private Currency currency;
	/**
	 * Cost is a Double, so amounts carry binary floating-point rounding: 0.1 plus 0.2 gives
	 * 0.30000000000000004. The separate currency link holds the unit the amount is in.
	 */
	private Double cost;
	private String comments;
	/**
	 * A new record defaults to mapped, and a loaded row takes its stored value instead.
	 */
	private Boolean isMapped = true;
	private Double maxDailyHours;

	public Double getMaxDailyHours() {
		return maxDailyHours;
	}

	public void setMaxDailyHours(Double maxDailyHours) {
		this.maxDailyHours = maxDailyHours;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId")
	public Staff getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Staff facultyId) {
		this.facultyId = facultyId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchCourseParamId")
	public ProgramBatchCourseParam getProgramBatchCourseParam() {
		return programBatchCourseParam;
	}

	public void setProgramBatchCourseParam(ProgramBatchCourseParam programBatchCourseParam) {
		this.programBatchCourseParam = programBatchCourseParam;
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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyId")
	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	public Double getCost() {
		return cost;
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Boolean getIsMapped() {
		return isMapped;
	}

	public void setIsMapped(Boolean isMapped) {
		this.isMapped = isMapped;
	}

}
