/*
 * Holds one admission decision for an application program: the offer type, whether conditions
 * apply and any extra condition text, who reviews it, who escalated it and when, and any
 * reassignment. It is a JPA entity with its mapping annotations on the getters, so they take
 * effect only under property access. Envers copies each committed change into
 * app_program_adm_details_history. The application program and every user link load lazily, so
 * they must be read inside an open session. Condition detail rows point back to this entity and
 * own the foreign key.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.OfferTypeEnum;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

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

@Entity
@Table(name = "app_program_adm_details")
@Audited
@AuditTable(value = "app_program_adm_details_history")
@SequenceGenerator(name="generator", sequenceName = "app_program_adm_details_seq")
public class ApplicationProgramAdmissionDetails extends BaseEntity {


    /**
     * Many-to-one stored in the applicationProgramId column, so several admission detail rows may
     * share one application program.
     */
    private ApplicationProgram applicationProgram;
    private OfferTypeEnum offerType;
    private Boolean conditionApplicable;
    private String additionalCondition;
    private Boolean escalationRequired;
    private Date conditionSatisfactionDate;
    private String escalationComments;
    private Boolean approvalRequiredBy;
    private User users;
    /**
     * Nullable Boolean, so readers have to treat null separately from false.
     */
    private Boolean isLatest;
    private User firstEscalatedBy;
    private User escalatedBy;
    private Date escalatedDate;
    private Date reassignDate;
    private String reassignRemark;
    /**
     * Starts as an empty insertion-ordered set so callers can add to it without a null check; when
     * the entity is loaded, the persistence provider supplies its own set through the setter.
     */
    private Set<AdmissionConditionDetail> admissionConditionDetail = new LinkedHashSet<AdmissionConditionDetail>(
            0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="applicationProgramId")
    public ApplicationProgram getApplicationProgram() {
        return applicationProgram;
    }

    public void setApplicationProgram(ApplicationProgram applicationProgram) {
        this.applicationProgram = applicationProgram;
    }

    /**
     * Stored as the enum constant's name in a column of length 20, so every constant name must fit
     * in 20 characters and renaming a constant leaves existing rows unreadable.
     */
    @Column(name = "offerType", length = 20)
    @Enumerated(EnumType.STRING)
    public OfferTypeEnum getOfferType() {
        return offerType;
    }

    public void setOfferType(OfferTypeEnum offerType) {
        this.offerType = offerType;
    }

    @Column(name = "conditionApplicable")
    public Boolean getConditionApplicable() {
        return conditionApplicable;
    }

    public void setConditionApplicable(Boolean conditionApplicable) {
        this.conditionApplicable = conditionApplicable;
    }


    @Column(name = "additionalCondition")
    public String getAdditionalCondition() {
        return additionalCondition;
    }

    public void setAdditionalCondition(String additionalCondition) {
        this.additionalCondition = additionalCondition;
    }


    @Column(name = "escalationRequired")
    public Boolean getEscalationRequired() {
        return escalationRequired;
    }

    public void setEscalationRequired(Boolean escalationRequired) {
        this.escalationRequired = escalationRequired;
    }

    @Column(name = "conditionSatisfactionDate")
    public Date getConditionSatisfactionDate() {
        return conditionSatisfactionDate;
    }

    public void setConditionSatisfactionDate(Date conditionSatisfactionDate) {
        this.conditionSatisfactionDate = conditionSatisfactionDate;
    }

    @Column(name = "escalationComments")
    public String getEscalationComments() {
        return escalationComments;
    }

    public void setEscalationComments(String escalationComments) {
        this.escalationComments = escalationComments;
    }

    @Column(name = "approvalRequiredBy")
    public Boolean getApprovalRequiredBy() {
        return approvalRequiredBy;
    }

    public void setApprovalRequiredBy(Boolean approvalRequiredBy) {
        this.approvalRequiredBy = approvalRequiredBy;
    }

    /**
     * Lazy link to a user stored in the reviewerId column; JPQL queries must use the property name
     * users, not the column name.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="reviewerId")
    public User getUsers() {
        return users;
    }

    public void setUsers(User users) {
        this.users = users;
    }


    /**
     * Inverse side: the foreign key belongs to AdmissionConditionDetail's
     * applicationProgramAdmissionDetails property, so adding to this set alone writes nothing.
     * There is no cascade, so each detail row is saved on its own.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationProgramAdmissionDetails")
    public Set<AdmissionConditionDetail> getAdmissionConditionDetail() {
        return admissionConditionDetail;
    }

    public void setAdmissionConditionDetail(Set<AdmissionConditionDetail> admissionConditionDetail) {
        this.admissionConditionDetail = admissionConditionDetail;
    }

    @Column(name = "isLatest")
    public Boolean getIsLatest() {
        return isLatest;
    }

    public void setIsLatest(Boolean isLatest) {
        this.isLatest = isLatest;
    }

    /**
     * firstEscalatedBy and escalatedBy are separate lazy links in separate columns; nothing here
     * copies one into the other, so each is set through its own setter.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "firstEscalatedBy")
    public User getFirstEscalatedBy() {
        return firstEscalatedBy;
    }

    public void setFirstEscalatedBy(User firstEscalatedBy) {
        this.firstEscalatedBy = firstEscalatedBy;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "escalatedBy")
    public User getEscalatedBy() {
        return escalatedBy;
    }

    public void setEscalatedBy(User escalatedBy) {
        this.escalatedBy = escalatedBy;
    }

    /**
     * Unannotated, so the property maps by default to a column named escalatedDate and is stored
     * as a timestamp.
     */
    public Date getEscalatedDate() {
        return escalatedDate;
    }

    public void setEscalatedDate(Date escalatedDate) {
        this.escalatedDate = escalatedDate;
    }

    @Column(name = "reassignDate")
    public Date getReassignDate() {
        return reassignDate;
    }

    public void setReassignDate(Date reassignDate) {
        this.reassignDate = reassignDate;
    }

    @Column(name = "reassignRemark")
    public String getReassignRemark() {
        return reassignRemark;
    }

    public void setReassignRemark(String reassignRemark) {
        this.reassignRemark = reassignRemark;
    }
}
