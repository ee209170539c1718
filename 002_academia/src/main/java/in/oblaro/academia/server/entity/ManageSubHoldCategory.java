/*
 * Maps a sub-category under a hold category to manage_sub_hold_category. It holds the code and
 * name, the hold type it applies, active and portal-access flags, and optional rules for applying
 * and removing the hold automatically. Authorization-basis children are loaded eagerly and saved
 * or deleted with this row, whereas batch links load lazily and are saved on their own. Envers
 * audits the entity, but it records the rule references only by id.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.RelationTargetAuditMode;

@Audited
@AuditTable(value = "manage_sub_hold_category_history")
@Entity
@Table(name = "manage_sub_hold_category")
@SequenceGenerator(name = "generator", sequenceName = "manage_hold_category_seq")
@UniqueFieldConstraint.List({
        // Sub-category codes must be unique on both create and update; the message is literal text
        // rather than a message key.
        @UniqueFieldConstraint(
                properties = {"subHoldCatCode"},
                message = "Hold Sub Category Code already exist",
                groups = {CreateGroup.class, UpdateGroup.class},
                payload = Severity.Error.class)
})
public class ManageSubHoldCategory extends BaseEntity{

    private ManageHoldCategory manageHoldCategory;
    private String subHoldCatCode;
    private String subHoldCatName;
    // Set through the applyholdType getter, which stores it as the enum constant name. Renaming a
    // FinanceHoldType constant breaks rows already saved, while reordering constants is harmless.
    private FinanceHoldType applyholdType;
    // The Boolean flags in this class are boxed, so each can be null as well as true or false;
    // unboxing a null one throws NullPointerException.
    private Boolean isActive;
    private DroolRules autoApplyHold;
    private DroolRules autoRemoveHold;
    private Boolean isAuthorizationUser;
    // Left null until set or loaded, unlike batchSubHoldCategory, so a new instance needs a set
    // assigned before elements are added.
    private Set<SuHoldCatAuthorizationBasis> subHoldCatAuthorizationBasis;

    private Boolean isParentPortalAccess;
    private Boolean isStudentPortalAccess;

    private Set<BatchSubHoldCategory> batchSubHoldCategory = new HashSet<>(0);


    public String getSubHoldCatCode() {
        return subHoldCatCode;
    }

    public void setSubHoldCatCode(String subHoldCatCode) {
        this.subHoldCatCode = subHoldCatCode;
    }

    public String getSubHoldCatName() {
        return subHoldCatName;
    }

    public void setSubHoldCatName(String subHoldCatName) {
        this.subHoldCatName = subHoldCatName;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "applyholdType")
    public FinanceHoldType getApplyholdType() {
        return applyholdType;
    }


    public void setApplyholdType(FinanceHoldType applyholdType) {
        this.applyholdType = applyholdType;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    // With the NOT_AUDITED target mode, history rows keep only the rule's id. DroolRules itself
    // need not be audited, and reading an old revision returns the rule's current state.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "autoApplyHoldId")
    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public DroolRules getAutoApplyHold() {
        return autoApplyHold;
    }

    public void setAutoApplyHold(DroolRules autoApplyHold) {
        this.autoApplyHold = autoApplyHold;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "autoRemoveHoldId")
    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public DroolRules getAutoRemoveHold() {
        return autoRemoveHold;
    }

    public void setAutoRemoveHold(DroolRules autoRemoveHold) {
        this.autoRemoveHold = autoRemoveHold;
    }

    @JoinColumn(name = "holdCatId")
    @ManyToOne(fetch = FetchType.LAZY)
    public ManageHoldCategory getManageHoldCategory() {
        return manageHoldCategory;
    }

    public void setManageHoldCategory(ManageHoldCategory manageHoldCategory) {
        this.manageHoldCategory = manageHoldCategory;
    }

    public Boolean getIsAuthorizationUser() {
        return isAuthorizationUser;
    }

    public void setIsAuthorizationUser(Boolean isAuthorizationUser) {
        this.isAuthorizationUser = isAuthorizationUser;
    }

    // mappedBy makes each child's manageSubHoldCategory the owner of the foreign key, so children
    // must point back to this row. With orphan removal, dropping an element deletes its row on
    // flush. Change the set in place, because Hibernate rejects a replaced all-delete-orphan
    // collection.
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "manageSubHoldCategory", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<SuHoldCatAuthorizationBasis> getSubHoldCatAuthorizationBasis() {
        return subHoldCatAuthorizationBasis;
    }

    public void setSubHoldCatAuthorizationBasis(Set<SuHoldCatAuthorizationBasis> subHoldCatAuthorizationBasis) {
        this.subHoldCatAuthorizationBasis = subHoldCatAuthorizationBasis;
    }

    public Boolean getIsParentPortalAccess() {
        return isParentPortalAccess;
    }

    public Boolean getIsStudentPortalAccess() {
        return isStudentPortalAccess;
    }

    public void setIsParentPortalAccess(Boolean isParentPortalAccess) {
        this.isParentPortalAccess = isParentPortalAccess;
    }

    public void setIsStudentPortalAccess(Boolean isStudentPortalAccess) {
        this.isStudentPortalAccess = isStudentPortalAccess;
    }

    // This is the inverse side with no cascade, so batch links are written only through
    // BatchSubHoldCategory itself.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "manageSubHoldCategory")
    public Set<BatchSubHoldCategory> getBatchSubHoldCategory() {
        return batchSubHoldCategory;
    }

    public void setBatchSubHoldCategory(Set<BatchSubHoldCategory> batchSubHoldCategory) {
        this.batchSubHoldCategory = batchSubHoldCategory;
    }
}
