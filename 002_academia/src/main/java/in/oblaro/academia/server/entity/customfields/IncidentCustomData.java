/*
 * Stores custom field values for an incident as a Hibernate entity audited by Envers into its own
 * history table. Insert and update SQL carries only non-null and changed columns. setParent is the
 * untyped route to the same incident link that setIncident sets.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.Incident;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * 
 * Entity containing Incident custom data in the application
 *
 */
@Audited
@AuditTable("incident_cd_history")
@Entity
@Table(name = "incident_cd")
@SequenceGenerator(name = "generator", sequenceName = "incident_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class IncidentCustomData extends BaseCustomData {

	/**
	 * Incident entity
	 */
	private Incident incident;

	/**
	 * 
	 * @return Incident entity
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "incidentId")
	public Incident getIncident() {
		// Fetched EAGER, so the incident is loaded with each custom data row.
		return incident;
	}

	/**
	 * 
	 * @param incident: Incident entity
	 */
	public void setIncident(Incident incident) {
		this.incident = incident;
	}

	@Override
	public void setParent(Object object) {
		// The cast throws ClassCastException for other types, and a null argument clears the
		// incident.
		Incident incident = (Incident) object;
		setIncident(incident);
	}
}
