/*
 * Maps an intake year as a code/value record with two extra columns, a Long sequence and a Boolean
 * whetherForNPF, and has Envers copy every change into intake_year_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The generator named generator declared here is backed by intake_year_seq.
 */
@Audited
@AuditTable("intake_year_history")
@Entity
@Table(name = "intake_year")
@SequenceGenerator(name = "generator", sequenceName = "intake_year_seq")
public class IntakeYear extends CodeValueBaseEntity {

	private Long sequence;
	private Boolean whetherForNPF;

	public Long getSequence() {
		return sequence;
	}

	public void setSequence(Long sequence) {
		this.sequence = sequence;
	}

	public Boolean getWhetherForNPF() {
		return whetherForNPF;
	}

	public void setWhetherForNPF(Boolean whetherForNPF) {
		this.whetherForNPF = whetherForNPF;
	}

}
