/*
 * Holds one current counter value for a given id prefix under an IdDefinition, in
 * id_format_counter_mapping, with each change kept in its history table. Nothing here ties a
 * prefix to one definition, so any uniqueness of prefix per definition must come from the database
 * or the callers.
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
@AuditTable("id_format_counter_mapping_history")
@Entity
@Table(name = "id_format_counter_mapping")
@SequenceGenerator(name = "generator", sequenceName = "id_format_counter_mapping_seq")
public class IdFormatCounterMapping extends VersionableEntity {

	private String idCounterPrefix;
	private IdDefinition idDefinition;
	private Long currentCounter;

	@Column(name = "idCounterPrefix")
	public String getIdCounterPrefix() {
		return idCounterPrefix;
	}
	public void setIdCounterPrefix(String generatedId) {
		this.idCounterPrefix = generatedId;
	}
	/**
	 * Lazy many-to-one through the idDefinition column, the same column name used by
	 * IdFormatCounterByIntakeYear.
	 */
	@JoinColumn(name = "idDefinition")
	@ManyToOne(fetch = FetchType.LAZY)
	public IdDefinition getIdDefinition() {
		return idDefinition;
	}
	public void setIdDefinition(IdDefinition idDefinition) {
		this.idDefinition = idDefinition;
	}
	@Column(name = "currentCounter")
	public Long getCurrentCounter() {
		return currentCounter;
	}
	public void setCurrentCounter(Long runningCounter) {
		this.currentCounter = runningCounter;
	}



}
