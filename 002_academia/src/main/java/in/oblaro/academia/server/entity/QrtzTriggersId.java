/*
 * Composite key of a Quartz trigger row, made of scheduler name, trigger name and trigger group.
 * QrtzTriggers uses it as its embedded id, and equality and hashing both cover all three parts.
 */
package in.oblaro.academia.server.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Primary key of Quartz's QRTZ_TRIGGERS table: SCHED_NAME, TRIGGER_NAME, TRIGGER_GROUP.
 */
@Embeddable
public class QrtzTriggersId implements Serializable {

	private static final long serialVersionUID = 1L;

	private String schedName;
	private String triggerName;
	private String triggerGroup;

	/**
	 * JPA needs this constructor to build the key when it loads a row.
	 */
	public QrtzTriggersId() {
	}

	/**
	 * QrtzTriggers' join to its job reuses this SCHED_NAME column, which is why that join is
	 * mapped with insertable and updatable set to false.
	 */
	@Column(name = "SCHED_NAME", length = 120, nullable = false)
	public String getSchedName() {
		return schedName;
	}

	public void setSchedName(String schedName) {
		this.schedName = schedName;
	}

	@Column(name = "TRIGGER_NAME", length = 190, nullable = false)
	public String getTriggerName() {
		return triggerName;
	}

	public void setTriggerName(String triggerName) {
		this.triggerName = triggerName;
	}

	@Column(name = "TRIGGER_GROUP", length = 190, nullable = false)
	public String getTriggerGroup() {
		return triggerGroup;
	}

	public void setTriggerGroup(String triggerGroup) {
		this.triggerGroup = triggerGroup;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof QrtzTriggersId)) {
			return false;
		}
		QrtzTriggersId other = (QrtzTriggersId) o;
		// Compares parts by value; two keys whose missing parts match still count as equal.
		return Objects.equals(schedName, other.schedName) && Objects.equals(triggerName, other.triggerName)
				&& Objects.equals(triggerGroup, other.triggerGroup);
	}

	/**
	 * Must hash the same three parts that equals compares, or keys that are equal would land in
	 * different hash buckets.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(schedName, triggerName, triggerGroup);
	}
}
