/*
 * Maps each row of the Quartz job table to a bean whose key is the three-part QrtzJobDetailsId, so
 * a job is found by scheduler, name and group together. Because the id mapping sits on a getter,
 * Hibernate reads and writes every column through the getters and setters. QrtzTriggers reaches
 * these rows through the same three key columns.
 */
package in.oblaro.academia.server.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * Read view of Quartz's own QRTZ_JOB_DETAILS table (quartz 2.3.2, tables_mysql_innodb.sql).
 * Quartz writes the rows; the application only reads them, so the entity is not audited and
 * the column types follow the Quartz script.
 */
@Entity
@Table(name = "QRTZ_JOB_DETAILS")
public class QrtzJobDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A job row matches this entity only when all three parts of the key are equal, as
	 * QrtzJobDetailsId.equals decides.
	 */
	private QrtzJobDetailsId id;
	private String description;
	private String jobClassName;
	/**
	 * The flag columns hold one character each, so they stay strings rather than Boolean, and a
	 * comparison must use the exact character stored.
	 */
	private String isDurable;
	private String isNonconcurrent;
	private String isUpdateData;
	private String requestsRecovery;
	/**
	 * The job's data as raw bytes from the JOB_DATA column; the entity keeps them as they are and
	 * never decodes them.
	 */
	private byte[] jobData;

	@EmbeddedId
	public QrtzJobDetailsId getId() {
		return id;
	}

	public void setId(QrtzJobDetailsId id) {
		this.id = id;
	}

	@Column(name = "DESCRIPTION", length = 250)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "JOB_CLASS_NAME", length = 250, nullable = false)
	public String getJobClassName() {
		return jobClassName;
	}

	public void setJobClassName(String jobClassName) {
		this.jobClassName = jobClassName;
	}

	@Column(name = "IS_DURABLE", length = 1, nullable = false)
	public String getIsDurable() {
		return isDurable;
	}

	public void setIsDurable(String isDurable) {
		this.isDurable = isDurable;
	}

	@Column(name = "IS_NONCONCURRENT", length = 1, nullable = false)
	public String getIsNonconcurrent() {
		return isNonconcurrent;
	}

	public void setIsNonconcurrent(String isNonconcurrent) {
		this.isNonconcurrent = isNonconcurrent;
	}

	@Column(name = "IS_UPDATE_DATA", length = 1, nullable = false)
	public String getIsUpdateData() {
		return isUpdateData;
	}

	public void setIsUpdateData(String isUpdateData) {
		this.isUpdateData = isUpdateData;
	}

	@Column(name = "REQUESTS_RECOVERY", length = 1, nullable = false)
	public String getRequestsRecovery() {
		return requestsRecovery;
	}

	public void setRequestsRecovery(String requestsRecovery) {
		this.requestsRecovery = requestsRecovery;
	}

	/**
	 * The BLOB column definition keeps the mapped type the same as the column in Quartz's schema.
	 */
	@Lob
	@Column(name = "JOB_DATA", columnDefinition = "BLOB")
	public byte[] getJobData() {
		return jobData;
	}

	public void setJobData(byte[] jobData) {
		this.jobData = jobData;
	}
}
