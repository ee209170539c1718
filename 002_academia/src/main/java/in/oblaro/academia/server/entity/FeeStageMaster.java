/*
 * Maps one fee stage to the fee_stage_master table, and Envers writes each audited revision to
 * fee_stage_master_history. A stage has a name and a lazy many-to-one link to a FeePlanType. It is
 * also the target of four inverse one-to-many sets (rule stages, application fee details,
 * plan-type stages and bill headers), whose foreign keys live on those other entities. The mapping
 * annotations sit on the getters, so Hibernate reads and writes the state through these accessors.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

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
@AuditTable("fee_stage_master_history")
@Entity
@Table(name = "fee_stage_master")
@SequenceGenerator(name = "generator", sequenceName = "fee_stage_master_seq")
public class FeeStageMaster extends BaseEntity {

	private String stageName;
	private FeePlanType feePlanType;
	/**
	 * Each collection starts as an empty set, so a new stage returns an empty set rather than null
	 * until a setter replaces it. The initial capacity of 0 only delays allocating buckets.
	 */
	private Set<FeePlanRuleStage> feePlanRuleStage = new HashSet<FeePlanRuleStage>(0);
	private Set<ApplicationFeeDetails> applicationFeeDetails = new HashSet<>();
	private Set<FeePlanTypeStage> feePlanTypeStages = new HashSet<>(0);
	private Set<BillHeader> billHeaders = new HashSet<>(0);

	@Column(name = "stageName")
	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	/**
	 * The fee plan type is lazy. It is a proxy that loads on first access, and that access needs
	 * an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanType")
	public FeePlanType getFeePlanType() {
		return feePlanType;
	}

	public void setFeePlanType(FeePlanType feePlanType) {
		this.feePlanType = feePlanType;
	}

	/**
	 * This is the inverse side, keyed by the feePlanStage property of FeePlanRuleStage, so adding
	 * to this set alone writes no foreign key. The mapped property name comes from this getter and
	 * setter pair, so renaming them changes the name that queries must use.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlanStage")
	public Set<FeePlanRuleStage> getfeePlanRuleStage() {
		return feePlanRuleStage;
	}

	public void setfeePlanRuleStage(Set<FeePlanRuleStage> feePlanRuleStage) {
		this.feePlanRuleStage = feePlanRuleStage;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeStageMaster")
	public Set<ApplicationFeeDetails> getApplicationFeeDetails() {
		return applicationFeeDetails;
	}

	public void setApplicationFeeDetails(
			Set<ApplicationFeeDetails> applicationFeeDetails) {
		this.applicationFeeDetails = applicationFeeDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeStageMaster")
	public Set<FeePlanTypeStage> getFeePlanTypeStages() {
		return feePlanTypeStages;
	}

	public void setFeePlanTypeStages(Set<FeePlanTypeStage> feePlanTypeStages) {
		this.feePlanTypeStages = feePlanTypeStages;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeStageMaster")
	public Set<BillHeader> getBillHeaders() {
		return billHeaders;
	}

	public void setBillHeaders(Set<BillHeader> billHeaders) {
		this.billHeaders = billHeaders;
	}

}
