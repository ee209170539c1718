/*
 * Join entity pairing a ProgramGroupDetails row with an Address in program_group_address. Both are
 * lazy many-to-one links written through programGroupDetailId and addressId, and each row is one
 * pairing.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An address of a program group detail.
 */
@Audited
@AuditTable("program_group_address_history")
@Entity
@Table(name = "program_group_address")
@SequenceGenerator(name = "generator", sequenceName = "program_group_address_seq")
public class ProgramGroupAddress extends BaseEntity {

	private ProgramGroupDetails programGroupDetail;
	private Address address;

	/**
	 * Lazy: the detail loads on first access within an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programGroupDetailId")
	public ProgramGroupDetails getProgramGroupDetail() {
		return this.programGroupDetail;
	}

	public void setProgramGroupDetail(final ProgramGroupDetails programGroupDetail) {
		this.programGroupDetail = programGroupDetail;
	}

	/**
	 * No unique constraint is declared, so one detail can list the same Address in more than one
	 * row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "addressId")
	public Address getAddress() {
		return this.address;
	}

	public void setAddress(final Address address) {
		this.address = address;
	}
}
