/*
 * Maps one row of academia_job_error_logs: an error text with the id and name of the job it came
 * from, an academy location and an object detail text, with revisions kept in
 * academia_job_error_logs_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("academia_job_error_logs_history")
@Entity
@Table(name = "academia_job_error_logs")
@SequenceGenerator(name = "generator", sequenceName = "academia_job_error_logs_seq")
public class AcademiaJobErrorLogs extends BaseEntity {

	/**
	 * jobId is a plain number column and not a mapped relation, so nothing here joins it to a job
	 * row or checks that one exists.
	 */
	private Long jobId;
	private String jobName;
	private String error;
	private AcademyLocation academyLocation;
	private String objectDetail;

	@Column(name = "jobId")
	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	@Column(name = "jobName")
	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	@Column(name = "error")
	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	/**
	 * Loaded lazily through the academyLocationId foreign key, so reading an unloaded location
	 * after the session has closed fails instead of returning data.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Column(name = "objectDetail")
	public String getObjectDetail() {
		return objectDetail;
	}

	public void setObjectDetail(String objectDetail) {
		this.objectDetail = objectDetail;
	}
}
