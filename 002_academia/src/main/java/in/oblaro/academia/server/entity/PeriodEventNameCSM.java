package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Lookup of the event names of a program batch period (code and value), with the order they are listed in and whether they are shown.
 */
@Audited
@AuditTable("period_event_name_csm_history")
@Entity
@Table(name = "period_event_name_csm")
@SequenceGenerator(name = "generator", sequenceName = "period_event_name_csm_seq")
public class PeriodEventNameCSM extends CodeValueBaseEntity {

	private Integer sequence;
	private Boolean visibility;

	public Integer getSequence() {
		return this.sequence;
	}

	public void setSequence(final Integer sequence) {
		this.sequence = sequence;
	}

	public Boolean getVisibility() {
		return this.visibility;
	}

	public void setVisibility(final Boolean visibility) {
		this.visibility = visibility;
	}
}
