/*
 * Maps one referee row for an application and plugs it into the custom-field framework by
 * implementing ICustomDataEntity over ApplicationReferenceCustomData. The interface methods let
 * generic code reach the owned custom-data set without knowing this type: they hand out the set,
 * replace it, report the data class and name the entity kind. Two enums are stored by name. Envers
 * writes every change to application_references_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ReferenceLinkStatusEnum;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.ApplicationReferenceCustomData;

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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A referee named on an application: name, designation and contact, the order, the link sent to
 * the referee (encrypted id, link status) and whether the applicant waived the right to see it.
 */
@Audited
@AuditTable("application_references_history")
@Entity
@Table(name = "application_references")
@SequenceGenerator(name = "generator", sequenceName = "application_references_seq")
public class ApplicationReference extends BaseEntity implements ICustomDataEntity<ApplicationReferenceCustomData> {

    private Application application;
    private String referenceName;
    private String designation;
    private String contactNo;
    /**
     * Boxed Integer; no uniqueness per application is declared, so the ordering among one
     * application's referees depends on callers.
     */
    private Integer referenceOrder;
    private String encryptedReferenceId;
    private ReferenceLinkStatusEnum referenceLinkStatus;
    private YesNoEnum waived;
    private Set<ApplicationReferenceCustomData> applicationReferenceCustomData = new HashSet<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationId")
    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    @Column(name = "referenceName")
    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    @Column(name = "designation")
    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    @Column(name = "contactNo")
    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    @Column(name = "referenceOrder")
    public Integer getReferenceOrder() {
        return referenceOrder;
    }

    public void setReferenceOrder(Integer referenceOrder) {
        this.referenceOrder = referenceOrder;
    }

    @Column(name = "encryptedReferenceId")
    public String getEncryptedReferenceId() {
        return encryptedReferenceId;
    }

    public void setEncryptedReferenceId(String encryptedReferenceId) {
        this.encryptedReferenceId = encryptedReferenceId;
    }

    /**
     * Stored with EnumType.STRING, so the column holds the constant's name. Renaming a
     * ReferenceLinkStatusEnum constant leaves existing rows unreadable, while reordering the
     * constants is harmless.
     */
    @Column(name = "referenceLinkStatus")
    @Enumerated(EnumType.STRING)
    public ReferenceLinkStatusEnum getReferenceLinkStatus() {
        return referenceLinkStatus;
    }

    public void setReferenceLinkStatus(ReferenceLinkStatusEnum referenceLinkStatus) {
        this.referenceLinkStatus = referenceLinkStatus;
    }

    /**
     * Same name-based storage for YesNoEnum; null is allowed besides the enum's values.
     */
    @Column(name = "waived")
    @Enumerated(EnumType.STRING)
    public YesNoEnum getWaived() {
        return waived;
    }

    public void setWaived(YesNoEnum waived) {
        this.waived = waived;
    }

    /**
     * Owned collection: cascade ALL saves and deletes custom data together with the reference, and
     * orphanRemoval deletes any row dropped from this set. The link itself lives on
     * ApplicationReferenceCustomData.applicationReference, which must point here for a new row to
     * be attached.
     */
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "applicationReference", orphanRemoval = true)
    public Set<ApplicationReferenceCustomData> getApplicationReferenceCustomData() {
        return applicationReferenceCustomData;
    }

    public void setApplicationReferenceCustomData(Set<ApplicationReferenceCustomData> applicationReferenceCustomData) {
        this.applicationReferenceCustomData = applicationReferenceCustomData;
    }
    @Override
    public Set<ApplicationReferenceCustomData> loadCustomData() {
        return getApplicationReferenceCustomData();
    }

    /**
     * Swaps in the caller's set instead of copying into the current one. The entity then refers to
     * that very set, so later changes the caller makes to it show up here.
     */
    @Override
    public void insertCustomData(Set<ApplicationReferenceCustomData> customData) {
        setApplicationReferenceCustomData(customData);
    }

    @Override
    public Class<ApplicationReferenceCustomData> retrieveCustomDataClass() {
        return ApplicationReferenceCustomData.class;
    }

    @Transient
    @Override
    public CustomFieldEntityEnum getCustomFieldEntityEnum() {
        return CustomFieldEntityEnum.APPLICTION_REFERENCE;
    }
}
