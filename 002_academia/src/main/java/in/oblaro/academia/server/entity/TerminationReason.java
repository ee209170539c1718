/*
 * Code-value lookup of termination reasons, with an active flag and the set of academy-location
 * link rows that it cascades to.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "termination_reasons_history")
@Entity
@Table(name = "termination_reasons")
@SequenceGenerator(name = "generator", sequenceName = "termination_reasons_seq")
public class TerminationReason extends CodeValueBaseEntity{

	/**
	 * Starts as an empty set, so links can be added without a null check.
	 */
	private Set<TerminationAcademyLocation> academyLocation = new HashSet<>(0);
	private Boolean active;

	/**
	 * Inverse side: saving or deleting a reason saves or deletes its link rows, but removing a
	 * link from this set alone leaves its row in place, since orphan removal is off.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "terminationReason",cascade = { CascadeType.ALL })
	public Set<TerminationAcademyLocation> getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(Set<TerminationAcademyLocation> academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Column(name = "active")
	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}
}
