/*
 * Persists one discount code row in discount_code, with four required flags describing how the
 * discount applies and two inverse collections of fee discounts and bill fee concessions that
 * point back to it. Hibernate Envers records each insert, update and delete into
 * discount_code_history. The sequence generator is registered under the name generator and draws
 * from discount_code_seq. Both collections are filled from the owning side and load lazily, and
 * this entity never writes their foreign keys itself.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "discount_code_history")
@Entity
@Table(name = "discount_code")
@SequenceGenerator(name = "generator", sequenceName = "discount_code_seq")
public class DiscountCode extends BaseEntity {

	private String discountCode;
	private String description;
	/**
	 * The four flags start as null here but map to columns declared NOT NULL, so each must be set
	 * before the entity is flushed.
	 */
	private Boolean whetherPercentage;
	private Boolean whetherFixedAmount;
	private Boolean whetherRuleBased;
	private Boolean whetherAdhoc;
	
	/**
	 * Both sets start empty rather than null, so callers can iterate or add before any load. Being
	 * mappedBy, adding an element here does not store the link unless that element's own
	 * discountCode is also set.
	 */
	private Set<FeeDiscount> feeDiscounts = new HashSet<FeeDiscount>(0);
	private Set<BillFeeConcession> billFeeConcessions=new HashSet<>(0);
	
	public DiscountCode() {
	}

	@Column(name = "discountCode")
	public String getDiscountCode() {
		return discountCode;
	}

	public void setDiscountCode(String discountCode) {
		this.discountCode = discountCode;
	}

	@Column(name = "description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "whetherPercentage", nullable = false)
	public Boolean getWhetherPercentage() {
		return whetherPercentage;
	}

	public void setWhetherPercentage(Boolean whetherPercentage) {
		this.whetherPercentage = whetherPercentage;
	}

	@Column(name = "whetherFixedAmount", nullable = false)
	public Boolean getWhetherFixedAmount() {
		return whetherFixedAmount;
	}

	public void setWhetherFixedAmount(Boolean whetherFixedAmount) {
		this.whetherFixedAmount = whetherFixedAmount;
	}

	@Column(name = "whetherRuleBased", nullable = false)
	public Boolean getWhetherRuleBased() {
		return whetherRuleBased;
	}

	public void setWhetherRuleBased(Boolean whetherRuleBased) {
		this.whetherRuleBased = whetherRuleBased;
	}

	@Column(name = "whetherAdhoc", nullable = false)
	public Boolean getWhetherAdhoc() {
		return whetherAdhoc;
	}

	public void setWhetherAdhoc(Boolean whetherAdhoc) {
		this.whetherAdhoc = whetherAdhoc;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "discountCode")
	public Set<FeeDiscount> getFeeDiscounts() {
		return this.feeDiscounts;
	}

	public void setFeeDiscounts(Set<FeeDiscount> feeDiscounts) {
		this.feeDiscounts = feeDiscounts;
	}

	@OneToMany(mappedBy = "discountCode", fetch = FetchType.LAZY)
	public Set<BillFeeConcession> getBillFeeConcessions() {
		return billFeeConcessions;
	}

	public void setBillFeeConcessions(Set<BillFeeConcession> billFeeConcessions) {
		this.billFeeConcessions = billFeeConcessions;
	}

}
