/*
 * Code-value entity for a debarment reason, with an active flag and the set of academy-location
 * link rows that point to it, audited into debarment_reasons_history.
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
@AuditTable("debarment_reasons_history")
@Entity
@Table(name = "debarment_reasons")
@SequenceGenerator(name = "generator", sequenceName = "debarment_reasons_seq")
public class DebarmentReason extends CodeValueBaseEntity {

	/**
	 * Inverse side mapped by DebarmentAcademyLocation.debarmentReason. Cascade ALL means saving,
	 * merging or deleting a reason does the same to these link rows, so deleting a reason removes
	 * its location links. The set starts empty, not null.
	 */
	private Set<DebarmentAcademyLocation> academyLocation = new HashSet<DebarmentAcademyLocation>(0);

	/**
	 * Nullable wrapper, so a null value is neither true nor false to code that compares with
	 * Boolean.TRUE.
	 */
	private Boolean active;
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "debarmentReason", cascade = CascadeType.ALL)
	public Set<DebarmentAcademyLocation> getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(Set<DebarmentAcademyLocation> academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Column(name="active")
	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

}
