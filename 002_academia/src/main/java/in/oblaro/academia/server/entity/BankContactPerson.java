/*
 * Persists a named contact person of a bank in bank_contact_person, with a lazy link to an
 * address; Envers audits it in bank_contact_person_history.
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
@AuditTable("bank_contact_person_history")
@Entity
@Table(name = "bank_contact_person")
@SequenceGenerator(name = "generator", sequenceName = "bank_contact_person_seq")
public class BankContactPerson extends BaseEntity {

	private Address address;
	private Bank bank;
	private String personName;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "addressId")
	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	/**
	 * Owning side of Bank.getBankContactPersons: the bankId column is written from this reference,
	 * so calling setBank here is what links the person to a bank.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "bankId")
	public Bank getBank() {
		return bank;
	}

	public void setBank(Bank bank) {
		this.bank = bank;
	}

	@Column(name = "personName")
	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}
}
