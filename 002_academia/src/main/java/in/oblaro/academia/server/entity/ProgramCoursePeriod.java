/*
 * Maps a row of program_courses_period, which ties a program course to a batch period
 * configuration, a course fee definition and a batch period course fee. Each row also carries an
 * enable flag, a billing date and a billing-done flag. Hibernate Envers records every change in
 * program_courses_period_history, and the class declares program_courses_period_seq as the
 * sequence behind its generator.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "program_courses_period_history")
@Entity
@Table(name = "program_courses_period")
@SequenceGenerator(name="generator", sequenceName = "program_courses_period_seq")
public class ProgramCoursePeriod extends BaseEntity{
	private ProgramCourse programCourse;
	private ProgramBatchPeriodConfiguration period;
	private CourseFeeDefination courseFeeDefination;
	/**
	 * Starts as FALSE rather than null for new instances, though the setter still accepts null.
	 */
	private Boolean whetherEnable = Boolean.FALSE;
	private ProgramBatchPeriodCourseFee programBatchPeriodCourseFee;
	private Date billingDate;
	/**
	 * A primitive, so it defaults to false and cannot hold null; a null column value has nowhere
	 * to go when the row is read back.
	 */
	private boolean whetherBillingDone;
	
	public Date getBillingDate() {
		return billingDate;
	}
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}
	/**
	 * The mapping annotations sit on the getters. The lazy fetch means the course is loaded on
	 * first access, which needs an open session.
	 */
	@JoinColumn(name = "programCourseId")
	@ManyToOne(fetch = FetchType.LAZY)
	public ProgramCourse getProgramCourse() {
		return programCourse;
	}
	public void setProgramCourse(ProgramCourse programCourse) {
		this.programCourse = programCourse;
	}
	@JoinColumn(name = "periodId")
	@ManyToOne(fetch = FetchType.LAZY)
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}
	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}
	
	@JoinColumn(name = "courseFeeDefinationId")
	@ManyToOne(fetch = FetchType.LAZY)
	public CourseFeeDefination getCourseFeeDefination() {
		return courseFeeDefination;
	}
	public void setCourseFeeDefination(CourseFeeDefination courseFeeDefination) {
		this.courseFeeDefination = courseFeeDefination;
	}
	public Boolean getWhetherEnable() {
		return whetherEnable;
	}
	public void setWhetherEnable(Boolean whetherEnable) {
		this.whetherEnable = whetherEnable;
	}
	
	/**
	 * No fetch type is given, so JPA's default for one-to-one applies and this fee is loaded
	 * eagerly together with the period row, unlike the three lazy references above.
	 */
	@OneToOne
	@JoinColumn(name = "programBatchPeriodCourseFeeId")
	public ProgramBatchPeriodCourseFee getProgramBatchPeriodCourseFee() {
		return programBatchPeriodCourseFee;
	}
	public void setProgramBatchPeriodCourseFee(ProgramBatchPeriodCourseFee programBatchPeriodCourseFee) {
		this.programBatchPeriodCourseFee = programBatchPeriodCourseFee;
	}
	
	
		  public boolean isWhetherBillingDone() { return whetherBillingDone; } 
		  public void setWhetherBillingDone(boolean whetherBillingDone) {
		  this.whetherBillingDone = whetherBillingDone; }
		 
}
