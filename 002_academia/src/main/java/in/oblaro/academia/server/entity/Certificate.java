/*
 * Maps a certificate definition in table certificates, audited to certificates_history. It holds a
 * code, a name, a category, active and organisational flags, a scope, a plain document-type id and
 * a set of CertificateRoles children. Several properties map to columns with other names, so SQL
 * must use certificateCode, certificateName, whetherActive and whetherOnlyOrganisational.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.CertificateApplicableTo;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "certificates_history")
@Entity
@Table(name = "certificates")
@SequenceGenerator(name = "generator", sequenceName = "certificates_seq")
public class Certificate extends VersionableEntity {

    private String code;

    private String name;

    private in.oblaro.academia.common.enumeration.CertificateCategory certificateCategory;

    /**
     * Only this flag starts with a value, false. The other Boolean fields start null until they
     * are set or loaded.
     */
    private Boolean isOnlyOrganisational = false;

    private Boolean isActive;

    private CertificateApplicableTo certificateApplicableTo;

    private Long dynamicDocumentTypeId;

    /**
     * Not initialised, so it is null on a new instance until setCertificateRoles is called.
     */
    private Set<CertificateRoles> certificateRoles;

    private Boolean isSequenceRequired;

    @Column(name = "isSequenceRequired")
    public Boolean getIsSequenceRequired() {
        return isSequenceRequired;
    }

    public void setIsSequenceRequired(Boolean isSequenceRequired) {
        this.isSequenceRequired = isSequenceRequired;
    }

    @Column(name = "whetherActive")
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Stored by constant name, so reordering CertificateCategory constants is harmless, but
     * renaming one leaves existing rows without a matching constant.
     */
    @Enumerated(EnumType.STRING)
    public in.oblaro.academia.common.enumeration.CertificateCategory getCertificateCategory() {
        return certificateCategory;
    }

    public void setCertificateCategory(in.oblaro.academia.common.enumeration.CertificateCategory category) {
        this.certificateCategory = category;
    }

    @Column(name = "certificateCode")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "certificateName")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "whetherOnlyOrganisational")
    public Boolean getIsOnlyOrganisational() {
        return isOnlyOrganisational;
    }

    public void setIsOnlyOrganisational(Boolean isOnlyOrganisational) {
        this.isOnlyOrganisational = isOnlyOrganisational;
    }

    /**
     * A bare id: this mapping declares no association for it.
     */
    public Long getDynamicDocumentTypeId() {
        return dynamicDocumentTypeId;
    }

    public void setDynamicDocumentTypeId(Long dynamicDocumentTypeId) {
        this.dynamicDocumentTypeId = dynamicDocumentTypeId;
    }

    public CertificateApplicableTo getCertificateApplicableTo() {
        return this.certificateApplicableTo;
    }

    public void setCertificateApplicableTo(CertificateApplicableTo certificateApplicableTo) {
        this.certificateApplicableTo = certificateApplicableTo;
    }

    /**
     * mappedBy makes each CertificateRoles row own the foreign key, so its certificate field must
     * point here. CascadeType.ALL passes persist, merge and remove down to the roles.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "certificate", cascade = CascadeType.ALL)
    public Set<CertificateRoles> getCertificateRoles() {
        return certificateRoles;
    }

    public void setCertificateRoles(Set<CertificateRoles> certificateRoles) {
        this.certificateRoles = certificateRoles;
    }

}
