/*
 * Holds the pass-out requirement for a Batch: a rule type, an optional progression status, a
 * minimum credit total, an equivalent-course flag, and two child sets of detail rows and mapped
 * periods. The rule is the parent of both sets, so saving, merging or deleting it does the same to
 * its children, and a child taken out of a set is deleted. Each child holds the foreign key, so
 * callers must set the child's passoutRule and also add it to the set. History goes to
 * passout_rule_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PassoutRuleType;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.Max;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "passout_rule_history")
@Entity
@Table(name = "passout_rule")
@SequenceGenerator(name = "generator", sequenceName = "passout_rule_seq")
public class PassoutRule extends BaseEntity {

    private Batch batch;

    /**
     * New rules default to COURSES; the type is stored by constant name in a 50-character column,
     * so a longer constant name would not fit.
     */
    private PassoutRuleType passoutRuleType = PassoutRuleType.COURSES;

    private ProgressionStatus progressionStatus;

    /**
     * Validation rejects values above 9999, such as 10000, but sets no lower bound, and a null
     * value passes.
     */
    @Max(9999)
    private Float passoutMinimumCredit;

    private Set<PassoutRuleDetails> passoutRuleDetails = new HashSet<>(0);

    private Set<PassoutMapPeriod> passoutMapPeriods = new HashSet<>(0);

    private Boolean isEquivalentCourseApplied;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "passoutRuleType", length = 50)
    public PassoutRuleType getPassoutRuleType() {
        return passoutRuleType;
    }

    public void setPassoutRuleType(PassoutRuleType passoutRuleType) {
        this.passoutRuleType = passoutRuleType;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progressionStatusId")
    public ProgressionStatus getProgressionStatus() {
        return progressionStatus;
    }

    public void setProgressionStatus(ProgressionStatus progressionStatus) {
        this.progressionStatus = progressionStatus;
    }

    public Float getPassoutMinimumCredit() {
        return passoutMinimumCredit;
    }

    public void setPassoutMinimumCredit(Float passoutMinimumCredit) {
        this.passoutMinimumCredit = passoutMinimumCredit;
    }

    /**
     * On a managed rule, change this set in place with add, remove or clear; Hibernate tracks the
     * collection it loaded, and with orphanRemoval it rejects at flush a rule whose set was
     * swapped for a new one.
     */
    @OneToMany(fetch = FetchType.LAZY, cascade = {CascadeType.ALL}, mappedBy = "passoutRule", orphanRemoval = true)
    public Set<PassoutRuleDetails> getPassoutRuleDetails() {
        return passoutRuleDetails;
    }

    public void setPassoutRuleDetails(Set<PassoutRuleDetails> passoutRuleDetails) {
        this.passoutRuleDetails = passoutRuleDetails;
    }

    @OneToMany(fetch = FetchType.LAZY, cascade = {CascadeType.ALL}, mappedBy = "passoutRule", orphanRemoval = true)
    public Set<PassoutMapPeriod> getPassoutMapPeriods() {
        return passoutMapPeriods;
    }

    public void setPassoutMapPeriods(Set<PassoutMapPeriod> passoutMapPeriods) {
        this.passoutMapPeriods = passoutMapPeriods;
    }

    public Boolean getIsEquivalentCourseApplied() {
        return isEquivalentCourseApplied;
    }

    public void setIsEquivalentCourseApplied(Boolean isEquivalentCourseApplied) {
        this.isEquivalentCourseApplied = isEquivalentCourseApplied;
    }


}
