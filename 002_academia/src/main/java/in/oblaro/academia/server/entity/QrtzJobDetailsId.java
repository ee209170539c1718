/*
 * Composite key of a Quartz job row. Its equality and hash both use scheduler name, job name and
 * job group, so Hibernate can match loaded rows by value.
 */
package in.oblaro.academia.server.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Primary key of Quartz's QRTZ_JOB_DETAILS table: SCHED_NAME, JOB_NAME, JOB_GROUP.
 */
@Embeddable
public class QrtzJobDetailsId implements Serializable {

	private static final long serialVersionUID = 1L;

	private String schedName;
	private String jobName;
	private String jobGroup;

	/**
	 * JPA needs this no-argument constructor to create the key when it loads a row, then fills the
	 * parts through the setters.
	 */
	public QrtzJobDetailsId() {
	}

	@Column(name = "SCHED_NAME", length = 120, nullable = false)
	public String getSchedName() {
		return schedName;
	}

	public void setSchedName(String schedName) {
		this.schedName = schedName;
	}

	@Column(name = "JOB_NAME", length = 190, nullable = false)
	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	@Column(name = "JOB_GROUP", length = 190, nullable = false)
	public String getJobGroup() {
		return jobGroup;
	}

	public void setJobGroup(String jobGroup) {
		this.jobGroup = jobGroup;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// instanceof is false for null as well as for other types, so both return false here
		// without a null check.
		if (!(o instanceof QrtzJobDetailsId)) {
			return false;
		}
		QrtzJobDetailsId other = (QrtzJobDetailsId) o;
		// Objects.equals treats two null parts as equal, so keys that are missing the same part
		// still compare equal.
		return Objects.equals(schedName, other.schedName) && Objects.equals(jobName, other.jobName)
				&& Objects.equals(jobGroup, other.jobGroup);
	}

	/**
	 * Uses the same three parts as equals, so equal keys always hash alike; changing one method
	 * without the other breaks lookups in hash sets and maps.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(schedName, jobName, jobGroup);
	}
}
