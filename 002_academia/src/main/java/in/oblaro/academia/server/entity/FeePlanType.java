/*
 * Holds a named fee plan type and the fee plans, fee stage masters and fee plan type stages that
 * point back to it. Envers audits every change into fee_plan_type_history.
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
@AuditTable(value = "fee_plan_type_history")
@Entity
@Table(name = "fee_plan_type")
@SequenceGenerator(name = "generator", sequenceName = "fee_plan_type_seq")
public class FeePlanType extends BaseEntity {

    private String feePlanType;
    /**
     * The sets start empty so that a new instance returns non-null collections, until a setter
     * replaces them.
     */
    private Set<FeePlan> feePlans = new HashSet<FeePlan>(0);
    private Set<FeeStageMaster> feeStageMaster = new HashSet<FeeStageMaster>(0);
    private Set<FeePlanTypeStage> feePlanTypeStages = new HashSet<FeePlanTypeStage>(0);

    @Column(name = "feePlanType", length = 100)
    public String getFeePlanType() {
        return this.feePlanType;
    }

    public void setFeePlanType(String feePlanType) {
        this.feePlanType = feePlanType;
    }

    /**
     * The foreign key is owned by the feePlanType property on the child. Adding a plan here
     * without setting that property on the plan writes no link. CascadeType.ALL carries persist,
     * merge and remove from this type down to its plans.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlanType", cascade = CascadeType.ALL)
    public Set<FeePlan> getFeePlans() {
        return this.feePlans;
    }

    public void setFeePlans(Set<FeePlan> feePlans) {
        this.feePlans = feePlans;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlanType", cascade = CascadeType.ALL)
    public Set<FeeStageMaster> getFeeStageMaster() {
        return this.feeStageMaster;
    }

    public void setFeeStageMaster(Set<FeeStageMaster> feeStageMaster) {
        this.feeStageMaster = feeStageMaster;
    }

    /**
     * Unlike the two sets above, this one has no cascade, so stages are saved and removed on their
     * own and survive removal of this type.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlanType")
    public Set<FeePlanTypeStage> getFeePlanTypeStages() {
        return this.feePlanTypeStages;
    }

    public void setFeePlanTypeStages(Set<FeePlanTypeStage> feePlanTypeStages) {
        this.feePlanTypeStages = feePlanTypeStages;
    }

}
