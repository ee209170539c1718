/*
 * Adds an end date, a type and a set of time slots to a resource unavailability record. Its row in
 * res_temp_unavail_infos shares its primary key with the parent ResourceUnavailableInformation row
 * through the resUnavailInfoId column, so each instance spans both tables.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.TempActiveType;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.NotAudited;

@Entity
@Table(name = "res_temp_unavail_infos")
@PrimaryKeyJoinColumn(name = "resUnavailInfoId")
public class ResourceTemporaryUnavailableInformation extends ResourceUnavailableInformation {
	private Date toDate;
	private TempActiveType type;
	private Set<ResourceTemporaryUnavailableSlot> slots = new HashSet<ResourceTemporaryUnavailableSlot>(0);

	@Temporal(TemporalType.DATE)
	@Column(name = "toDate", length = 10)
	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	/**
	 * The enum is stored by its constant name, so renaming a constant leaves existing rows
	 * unreadable. Names must fit in 15 characters.
	 */
	@Column(name = "type", length = 15)
	@Enumerated(EnumType.STRING)
	public TempActiveType getType() {
		return type;
	}

	public void setType(TempActiveType type) {
		this.type = type;
	}

	/**
	 * Slots load together with this record and are saved and deleted with it. A slot removed from
	 * the set is deleted.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "resourceTemporaryUnavailableInformation", cascade = CascadeType.ALL, orphanRemoval = true)
	@NotAudited
	public Set<ResourceTemporaryUnavailableSlot> getSlots() {
		return slots;
	}

	public void setSlots(Set<ResourceTemporaryUnavailableSlot> resourceTemporaryUnavailableSlots) {
		this.slots = resourceTemporaryUnavailableSlots;
	}
}
