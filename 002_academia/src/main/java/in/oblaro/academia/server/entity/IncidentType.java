/*
 * Maps an incident type code-value row in incident_types, audited to incident_types_history and
 * tagged with an IncidentCategory; Incident's type link points here.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.IncidentCategory;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("incident_types_history")
@Entity
@Table(name = "incident_types")
@SequenceGenerator(name = "generator", sequenceName = "incident_types_seq")
public class IncidentType extends CodeValueBaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private IncidentCategory category;

	/**
	 * Persisted by constant name, not ordinal, so reordering the constants is harmless but
	 * renaming one orphans the stored values.
	 */
	@Enumerated(EnumType.STRING)
	public IncidentCategory getCategory() {
		return category;
	}

	public void setCategory(IncidentCategory category) {
		this.category = category;
	}
}
