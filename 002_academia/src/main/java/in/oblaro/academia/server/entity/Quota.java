/*
 * Maps a quota that belongs to a quota type, with a unique code, a description, an applicability
 * rule and its description, a display order and a set of validity rows. Envers audits the quota to
 * quota_history but leaves out its quota-type link. Validity rows are saved and removed together
 * with the quota through cascade.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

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
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "quota_history")
@Entity
@Table(name = "quota")
@SequenceGenerator(name = "generator", sequenceName = "quota_code_seq")
@UniqueFieldConstraint.List({@UniqueFieldConstraint(properties = {"code"}, message = "quota_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)})
public class Quota extends VersionableEntity {
    // Excluded from auditing, so history rows do not record which quota type a quota had. The
    // foreign key is the quotaTypeId column, and the type loads lazily.
    private QuotaType quotaType;
    private String code;
    private String quotaDescription;
    // Stored as free text in its own column; nothing in this entity reads or interprets the rule.
    private String applicabilityRule;
    private String ruleDescription;
    private Long displayOrder;
    // Starts as an empty set, so callers can add to it without a null check. Each validity holds
    // the foreign key through its quota property. Cascade ALL carries persist, merge and delete
    // from the quota to its validities.
    private Set<QuotaValidity> quotaValidities = new HashSet<QuotaValidity>();

    /**
     * @return the quotaType
     */
    @NotAudited
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "quotaTypeId")
    public QuotaType getQuotaType() {
        return quotaType;
    }

    /**
     * @param quotaType the quotaType to set
     */
    public void setQuotaType(QuotaType quotaType) {
        this.quotaType = quotaType;
    }

    /**
     * @return the quotaDescription
     */
    @Column(name = "description")
    public String getQuotaDescription() {
        return quotaDescription;
    }

    /**
     * @param quotaDescription the quotaDescription to set
     */
    public void setQuotaDescription(String quotaDescription) {
        this.quotaDescription = quotaDescription;
    }

    /**
     * @return the applicabilityRule
     */
    @Column(name = "applicabilityRule")
    public String getApplicabilityRule() {
        return applicabilityRule;
    }

    /**
     * @param applicabilityRule the applicabilityRule to set
     */
    public void setApplicabilityRule(String applicabilityRule) {
        this.applicabilityRule = applicabilityRule;
    }

    /**
     * @return the ruleDescription
     */
    @Column(name = "ruleDescription")
    public String getRuleDescription() {
        return ruleDescription;
    }

    /**
     * @param ruleDescription the ruleDescription to set
     */
    public void setRuleDescription(String ruleDescription) {
        this.ruleDescription = ruleDescription;
    }

    /**
     * @return the displayOrder
     */
    @Column(name = "displayOrder")
    public Long getDisplayOrder() {
        return displayOrder;
    }

    /**
     * @param displayorder the displayOrder to set
     */
    public void setDisplayOrder(Long displayorder) {
        this.displayOrder = displayorder;
    }

    /**
     * @return the code
     */
    @Column(name = "code")
    public String getCode() {
        return code;
    }

    /**
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "quota", cascade = {CascadeType.ALL})
    public Set<QuotaValidity> getQuotaValidities() {
        return quotaValidities;
    }

    public void setQuotaValidities(Set<QuotaValidity> quotaValidities) {
        this.quotaValidities = quotaValidities;
    }

}
