/*
 * Persists one certificate-to-role link: a join row with two lazy many-to-one keys, audited into
 * certificate_roles_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A role allowed to issue a certificate.
 */
@Audited
@AuditTable("certificate_roles_history")
@Entity
@Table(name = "certificate_roles")
@SequenceGenerator(name = "generator", sequenceName = "certificate_roles_seq")
public class CertificateRoles extends BaseEntity {

    /**
     * No unique constraint over certificateId and roleId is declared, so the same pair can be
     * stored twice unless callers check first. Either key may also be left null at this layer.
     */
    private Certificate certificate;
    private Role role;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "certificateId")
    public Certificate getCertificate() {
        return certificate;
    }

    public void setCertificate(Certificate certificate) {
        this.certificate = certificate;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "roleId")
    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }
}
