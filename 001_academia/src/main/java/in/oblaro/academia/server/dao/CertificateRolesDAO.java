/*
 * Declares data access for certificate-to-role mappings, with lookups from a certificate id and
 * one reverse lookup from a role id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.entity.CertificateRoles;

import java.util.List;

public interface CertificateRolesDAO extends GenericDAO<CertificateRoles, Long> {
    /**
     * Returns name/value pairs rather than CertificateRoles entities.
     */
    List<WSNameValue> findRolesByCertificateId(Long certificateId);

    List<Long> findAllCertificateRolesIdsByCertificateId(Long certificateId);

    List<CertificateRoles> findCertificateRolesByCertificateId(Long certificateId);

    List<Certificate> findCertificateByRoleId(Long roleId);
}
