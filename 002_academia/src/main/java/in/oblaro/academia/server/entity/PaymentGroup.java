/*
 * Maps a payment group with its code and name, plus two inverse sets. One holds the PaymentTerm
 * rows whose groupId points here; the other holds the PaymentGroupAcademyLocations rows that tie
 * the group to locations.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A named group of payment terms, made available to academy locations.
 */
@Audited
@AuditTable("payment_group_history")
@Entity
@Table(name = "payment_group")
@SequenceGenerator(name = "generator", sequenceName = "payment_group_seq")
public class PaymentGroup extends BaseEntity {

	private String code;
	private String name;
	private Set<PaymentTerm> paymentTerms = new HashSet<>(0);
	private Set<PaymentGroupAcademyLocations> paymentGroupAcademyLocations = new HashSet<>(0);

	public String getCode() {
		return this.code;
	}

	public void setCode(final String code) {
		this.code = code;
	}

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Mapped by PaymentTerm.paymentGroup, which writes the groupId column. There is no cascade, so
	 * each term is saved and deleted separately, and adding a term only to this set stores
	 * nothing.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "paymentGroup")
	public Set<PaymentTerm> getPaymentTerms() {
		return this.paymentTerms;
	}

	public void setPaymentTerms(final Set<PaymentTerm> paymentTerms) {
		this.paymentTerms = paymentTerms;
	}

	/**
	 * Also inverse and without cascade, so removing the group does not remove its location link
	 * rows.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "paymentGroup")
	public Set<PaymentGroupAcademyLocations> getPaymentGroupAcademyLocations() {
		return this.paymentGroupAcademyLocations;
	}

	public void setPaymentGroupAcademyLocations(final Set<PaymentGroupAcademyLocations> paymentGroupAcademyLocations) {
		this.paymentGroupAcademyLocations = paymentGroupAcademyLocations;
	}
}
