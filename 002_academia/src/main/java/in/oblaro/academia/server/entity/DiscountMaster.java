/*
 * Maps a discount definition in discount_master, audited into discount_master_history, tying it to
 * a parent Discount, an optional currency and a rule string, and flagging whether it is
 * percentage, fixed amount, ad hoc or stand-alone. The parent Discount loads eagerly with each
 * master, while the currency and both child collections load lazily on first access. Fee plan type
 * stages are owned by this master through cascade, so saving or deleting a master carries over to
 * its stages. Applicant student links are only read from their own side.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "discount_master_history")
@Entity
@Table(name = "discount_master")
@SequenceGenerator(name = "generator", sequenceName = "discount_master_seq")
public class DiscountMaster extends BaseEntity {

	private Discount discount;
	private String discountCode;
	private String description;
	/**
	 * Unlike DiscountCode, these flags default to false, so a new master saved without setting
	 * them stores false rather than null. The columns themselves allow null, so an explicit setter
	 * call with null still goes through.
	 */
	private Boolean whetherPercentage = false;
	private Boolean whetherFixedAmount = false;
	private Boolean whetherAdhoc = false;
	private Boolean whetherStandAlone = false;
    private String rule;
	private Set<FeePlanTypeStage> feePlanTypeStages = new HashSet<FeePlanTypeStage>(0);
	private Set<ApplicantStudentDiscountMaster> studentDiscountMasters = new HashSet<ApplicantStudentDiscountMaster>(0);
	private Currency discountCurrency;
	

	
	public DiscountMaster() {
	}

	@Column(name = "rule")
	public String getRule() {
		return rule;
	}

	@Column(name = "whetherStandAlone")
	public Boolean getWhetherStandAlone() {
		return whetherStandAlone;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "discountId")
	public Discount getDiscount() {
		return discount;
	}

	@Column(name = "discountCode")
	public String getDiscountCode() {
		return discountCode;
	}

	@Column(name = "description")
	public String getDescription() {
		return description;
	}

	@Column(name = "whetherPercentage")
	public Boolean getWhetherPercentage() {
		return whetherPercentage;
	}

	@Column(name = "whetherFixedAmount")
	public Boolean getWhetherFixedAmount() {
		return whetherFixedAmount;
	}

	@Column(name = "whetherAdhoc")
	public Boolean getWhetherAdhoc() {
		return whetherAdhoc;
	}

	/**
	 * CascadeType.ALL means removing a master also removes every stage in this set, and a stage
	 * added here is persisted with the master. The stage's discountMaster field still has to point
	 * back for the foreign key to be written.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "discountMaster", cascade =CascadeType.ALL)
	public Set<FeePlanTypeStage> getFeePlanTypeStages() {
		return this.feePlanTypeStages;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "discountMaster")
	public Set<ApplicantStudentDiscountMaster> getStudentDiscountMasters() {
		return studentDiscountMasters;
	}
	public void setDiscountCode(String discountCode) {
		this.discountCode = discountCode;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setWhetherPercentage(Boolean whetherPercentage) {
		this.whetherPercentage = whetherPercentage;
	}

	public void setWhetherFixedAmount(Boolean whetherFixedAmount) {
		this.whetherFixedAmount = whetherFixedAmount;
	}

	public void setWhetherAdhoc(Boolean whetherAdhoc) {
		this.whetherAdhoc = whetherAdhoc;
	}

	public void setFeePlanTypeStages(Set<FeePlanTypeStage> feePlanTypeStages) {
		this.feePlanTypeStages = feePlanTypeStages;
	}

	public void setDiscount(Discount discount) {
		this.discount = discount;
	}
	public void setWhetherStandAlone(Boolean whetherStandAlone) {
		this.whetherStandAlone = whetherStandAlone;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
	public void setStudentDiscountMasters(Set<ApplicantStudentDiscountMaster> studentDiscountMasters) {
		this.studentDiscountMasters = studentDiscountMasters;
	}
    
    /**
     * Lazy, unlike the eager discount above, so reading the currency after the session has closed
     * raises Hibernate's lazy-initialization error.
     */
    @ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "discountCurrencyId")
	public Currency getDiscountCurrency() {
		return discountCurrency;
	}

	public void setDiscountCurrency(Currency discountCurrency) {
		this.discountCurrency = discountCurrency;
	}
	
}
