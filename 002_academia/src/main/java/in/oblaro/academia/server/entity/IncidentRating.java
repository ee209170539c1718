/*
 * Maps a rating code-value row in incident_rating, audited to incident_rating_history, that also
 * carries an IncidentCategory.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.IncidentCategory;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("incident_rating_history")
@Entity
@Table(name = "incident_rating")
@SequenceGenerator(name = "generator", sequenceName = "incident_ratings_seq")
public class IncidentRating extends CodeValueBaseEntity {
	
	private IncidentCategory category;

	/**
	 * Stored as the enum constant name rather than the ordinal, so renaming a constant leaves
	 * existing rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	public IncidentCategory getCategory() {
		return category;
	}

	public void setCategory(IncidentCategory category) {
		this.category = category;
	}

}
