package in.oblaro.academia.server.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.ForeignKey;

/**
 * Read view of Quartz's own QRTZ_TRIGGERS table (quartz 2.3.2, tables_mysql_innodb.sql).
 * Quartz writes the rows; the application reads them (and changes them with native SQL), so
 * the entity is not audited, the link to the job uses Quartz's own key columns read-only, and
 * no foreign key of Hibernate's is added beside Quartz's.
 */
@Entity
@Table(name = "QRTZ_TRIGGERS")
public class QrtzTriggers implements Serializable {

	private static final long serialVersionUID = 1L;

	private QrtzTriggersId id;
	private QrtzJobDetails qrtzJobDetails;
	private Long nextFireTime;
	private String triggerState;

	@EmbeddedId
	public QrtzTriggersId getId() {
		return id;
	}

	public void setId(QrtzTriggersId id) {
		this.id = id;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "SCHED_NAME", referencedColumnName = "SCHED_NAME", insertable = false, updatable = false),
			@JoinColumn(name = "JOB_NAME", referencedColumnName = "JOB_NAME", insertable = false, updatable = false),
			@JoinColumn(name = "JOB_GROUP", referencedColumnName = "JOB_GROUP", insertable = false, updatable = false) })
	@ForeignKey(name = "none")
	public QrtzJobDetails getQrtzJobDetails() {
		return qrtzJobDetails;
	}

	public void setQrtzJobDetails(QrtzJobDetails qrtzJobDetails) {
		this.qrtzJobDetails = qrtzJobDetails;
	}

	@Column(name = "NEXT_FIRE_TIME")
	public Long getNextFireTime() {
		return nextFireTime;
	}

	public void setNextFireTime(Long nextFireTime) {
		this.nextFireTime = nextFireTime;
	}

	@Column(name = "TRIGGER_STATE", length = 16, nullable = false)
	public String getTriggerState() {
		return triggerState;
	}

	public void setTriggerState(String triggerState) {
		this.triggerState = triggerState;
	}
}
