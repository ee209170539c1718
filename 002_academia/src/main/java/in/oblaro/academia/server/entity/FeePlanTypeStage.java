/*
 * Links a fee plan type to a fee stage master, a discount master and a fee stage head
 * configuration through four lazy many-to-one associations. It also carries four @Transient id
 * fields that are never stored, and the code here keeps them independent of those associations.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "fee_plan_type_stage_history")
@Entity
@Table(name = "fee_plan_type_stage")
@SequenceGenerator(name = "generator", sequenceName = "fee_plan_type_stage_seq")
public class FeePlanTypeStage extends BaseEntity {

    private FeePlanType feePlanType;
    private FeeStageMaster feeStageMaster;
    private DiscountMaster discountMaster;
    private FeeStageHeadConfiguration feeStageHeadConfig;
    /**
     * These ids are transient. Setting one does not change the matching join column, and loading a
     * row leaves them null until a caller sets them.
     */
    private Long feePlanTypeId;
    private Long feeStageMasterId;
    private Long discountMasterId;
    private Long feeStageHeadConfigId;

    /**
     * This side owns the feePlanTypeId foreign key that FeePlanType.getFeePlanTypeStages maps by,
     * so the link is written only when this property is set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feePlanTypeId")
    public FeePlanType getFeePlanType() {
        return this.feePlanType;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeStageMasterId")
    public FeeStageMaster getFeeStageMaster() {
        return this.feeStageMaster;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "discountMasterId")
    public DiscountMaster getDiscountMaster() {
        return this.discountMaster;
    }

    public void setFeePlanType(FeePlanType feePlanType) {
        this.feePlanType = feePlanType;
    }

    public void setFeeStageMaster(FeeStageMaster feeStageMaster) {
        this.feeStageMaster = feeStageMaster;
    }

    public void setDiscountMaster(DiscountMaster discountMaster) {
        this.discountMaster = discountMaster;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeStageHeadConfigId")
    public FeeStageHeadConfiguration getFeeStageHeadConfig() {
        return feeStageHeadConfig;
    }

    public void setFeeStageHeadConfig(FeeStageHeadConfiguration feeStageHeadConfig) {
        this.feeStageHeadConfig = feeStageHeadConfig;
    }

    @Transient
    public Long getFeePlanTypeId() {
        return feePlanTypeId;
    }

    public void setFeePlanTypeId(Long feePlanTypeId) {
        this.feePlanTypeId = feePlanTypeId;
    }

    @Transient
    public Long getFeeStageMasterId() {
        return feeStageMasterId;
    }

    public void setFeeStageMasterId(Long feeStageMasterId) {
        this.feeStageMasterId = feeStageMasterId;
    }

    @Transient
    public Long getDiscountMasterId() {
        return discountMasterId;
    }

    public void setDiscountMasterId(Long discountMasterId) {
        this.discountMasterId = discountMasterId;
    }

    @Transient
    public Long getFeeStageHeadConfigId() {
        return feeStageHeadConfigId;
    }

    public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
        this.feeStageHeadConfigId = feeStageHeadConfigId;
    }

}
