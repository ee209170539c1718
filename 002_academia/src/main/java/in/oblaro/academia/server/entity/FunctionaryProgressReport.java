/*
 * Records one progress report for a person over a reporting period. It holds the responsible user,
 * a name and last name, a functionary type, a rating, an audit date and the auditing user, plus
 * attached documents. The person link is the only association declared on a non-null column and,
 * like the auditing user, is fetched eagerly; the other single-valued links load lazily. Documents
 * sit in a child set owned by FunctionaryProgressReportDocument and follow the report's persist,
 * merge and remove through cascade ALL. Envers keeps revisions in
 * functionary_progress_report_history.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("functionary_progress_report_history")
@Entity
@Table(name = "functionary_progress_report")
@SequenceGenerator(name = "generator", sequenceName = "functionary_progress_report_seq")
public class FunctionaryProgressReport extends BaseEntity {

	private Person person;
	/**
	 * Both period dates are mapped as TemporalType.DATE, so any time of day in the Date is dropped
	 * when stored.
	 */
	private Date progressReportPeriodStartDate;
	private Date progressReportPeriodEndDate;
	/**
	 * Holds a User entity, not a key value, loaded lazily through the
	 * responsibleFunctionaryEmployeeID column; auditId below is likewise a User.
	 */
	private User responsibleFunctionaryEmployeeID;
	private String name;
	private String lastName;
	private FunctionaryType functionaryType;
	private ReportRating reportRating;
	/**
	 * Also a DATE column, so only the calendar day of the audit is kept.
	 */
	private Date auditDate;
	/**
	 * Fetched eagerly, unlike the other User link, so every report load also fetches this user.
	 */
	private User auditId;
	/**
	 * Starts empty with initial capacity 0. Each document row must call
	 * setFunctionaryProgressReport with this report, because that side owns the
	 * functionaryProgressReportId column.
	 */
	private Set<FunctionaryProgressReportDocument> functionaryProgressReportDocuments = new HashSet<>(0);

	@ManyToOne
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "progressReportPeriodStartDate", length = 10)
	public Date getProgressReportPeriodStartDate() {
		return progressReportPeriodStartDate;
	}

	public void setProgressReportPeriodStartDate(Date progressReportPeriodStartDate) {
		this.progressReportPeriodStartDate = progressReportPeriodStartDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "progressReportPeriodEndDate", length = 10)
	public Date getProgressReportPeriodEndDate() {
		return progressReportPeriodEndDate;
	}

	public void setProgressReportPeriodEndDate(Date progressReportPeriodEndDate) {
		this.progressReportPeriodEndDate = progressReportPeriodEndDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "responsibleFunctionaryEmployeeID")
	public User getResponsibleFunctionaryEmployeeID() {
		return responsibleFunctionaryEmployeeID;
	}

	public void setResponsibleFunctionaryEmployeeID(User responsibleFunctionaryEmployeeID) {
		this.responsibleFunctionaryEmployeeID = responsibleFunctionaryEmployeeID;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "lastName")
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "functionaryType")
	public FunctionaryType getFunctionaryType() {
		return functionaryType;
	}

	public void setFunctionaryType(FunctionaryType functionaryType) {
		this.functionaryType = functionaryType;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "auditDate", length = 10)
	public Date getAuditDate() {
		return auditDate;
	}

	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "auditId")
	public User getAuditId() {
		return auditId;
	}

	public void setAuditId(User auditId) {
		this.auditId = auditId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "reportRating")
	public ReportRating getReportRating() {
		return reportRating;
	}

	public void setReportRating(ReportRating reportRating) {
		this.reportRating = reportRating;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "functionaryProgressReport", cascade = CascadeType.ALL)
	public Set<FunctionaryProgressReportDocument> getFunctionaryProgressReportDocuments() {
		return functionaryProgressReportDocuments;
	}

	public void setFunctionaryProgressReportDocuments(
			Set<FunctionaryProgressReportDocument> functionaryProgressReportDocuments) {
		this.functionaryProgressReportDocuments = functionaryProgressReportDocuments;
	}

}
