/*
 * Audited sports-type lookup entity, with history in csm_sports_types_history. Its only added
 * state is the inverse set of its academy-location link rows.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "csm_sports_types_history")
@Entity
@Table(name = "csm_sports_types")
@SequenceGenerator(name = "generator", sequenceName = "csm_sports_types_seq")
public class CsmSportsTypes extends CodeValueBaseEntity {

	private Set<CsmSportsTypeAcademyLocation> academyLocation = new HashSet<CsmSportsTypeAcademyLocation>(0);

	/**
	 * Inverse side mapped by csmSportsType: each link row's own field supplies the key. Cascade
	 * ALL persists, merges and deletes those rows together with the sports type.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "csmSportsType", cascade = CascadeType.ALL)
	public Set<CsmSportsTypeAcademyLocation> getAcademyLocation() {
		return this.academyLocation;
	}

	public void setAcademyLocation(Set<CsmSportsTypeAcademyLocation> academyLocation) {
		this.academyLocation = academyLocation;
	}

	
}
