package in.oblaro.academia.server.entity;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Links a person to one of their addresses (current, permanent, ...) with the address type and
 * whether it is the primary one; the applicant side is ApplicantAddress.
 */
@Audited
@AuditTable("person_address_history")
@Entity
@Table(name = "person_address")
@SequenceGenerator(name = "generator", sequenceName = "person_address_seq")
public class PersonAddress extends SoftDeletableVersionableEntity {

	private Person person;
	private Address address;
	private AddressType addressType;
	private Boolean isPrimary = false;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return this.person;
	}

	public void setPerson(final Person person) {
		this.person = person;
	}

	/**
	 * Cascade ALL: saving this link saves the Address too, and deleting it deletes the Address.
	 */
	@ManyToOne(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@JoinColumn(name = "addressId")
	public Address getAddress() {
		return this.address;
	}

	public void setAddress(final Address address) {
		this.address = address;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "addressTypeId")
	public AddressType getAddressType() {
		return this.addressType;
	}

	public void setAddressType(final AddressType addressType) {
		this.addressType = addressType;
	}

	public Boolean getIsPrimary() {
		return this.isPrimary;
	}

	public void setIsPrimary(final Boolean isPrimary) {
		this.isPrimary = isPrimary;
	}
}
