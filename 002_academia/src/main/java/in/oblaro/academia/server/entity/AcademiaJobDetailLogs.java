/*
 * Maps one row of academia_job_detail_logs for a job run: its name, start and end timestamps, an
 * error text, a report text and the user who triggered it. Envers keeps revisions in
 * academia_job_detail_logs_history. The log4j Logger is held only in memory beside the row.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import org.apache.logging.log4j.core.Logger;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("academia_job_detail_logs_history")
@Entity
@Table(name = "academia_job_detail_logs")
@SequenceGenerator(name = "generator", sequenceName = "academia_job_detail_logs_seq")
public class AcademiaJobDetailLogs extends BaseEntity {

	private String error;
	private Date startDateTime;
	private String jobName;
	private Date endDateTime;
	private User triggeredBy;
	private String report;
	private Logger logger;

	@Column(name = "error")
	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	/**
	 * TIMESTAMP keeps the time of day as well as the date, so start and end can be subtracted to
	 * get how long a run took.
	 */
	@Column(name = "startDateTime")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getStartDateTime() {
		return startDateTime;
	}

	public void setStartDateTime(Date startDateTime) {
		this.startDateTime = startDateTime;
	}

	@Column(name = "jobName")
	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	@Column(name = "endDateTime")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getEndDateTime() {
		return endDateTime;
	}

	public void setEndDateTime(Date endDateTime) {
		this.endDateTime = endDateTime;
	}

	/**
	 * Lazy: the triggering User is fetched only when first accessed, which needs an open session;
	 * the foreign key column is triggeredBy.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "triggeredBy")
	public User getTriggeredBy() {
		return triggeredBy;
	}

	public void setTriggeredBy(User triggeredBy) {
		this.triggeredBy = triggeredBy;
	}

	@Column(name = "report")
	public String getReport() {
		return report;
	}

	public void setReport(String report) {
		this.report = report;
	}

	@Transient
	public Logger getLogger() {
		return logger;
	}

	public void setLogger(Logger logger) {
		this.logger = logger;
	}
}
