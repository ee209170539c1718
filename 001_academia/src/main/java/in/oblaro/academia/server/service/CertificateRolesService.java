/*
 * Declares the service for CertificateRoles. It lists role ids and counts by certificate, saves or
 * updates a list of name-value roles for a certificate, and finds certificates by role id, with or
 * without a category filter.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.entity.CertificateRoles;

import java.util.List;

public interface CertificateRolesService extends GenericService<CertificateRoles>{
	
	/**
	 * The parameter is named campaignId here, while the sibling methods take certificateId.
	 */
	public List<WSNameValue> findRolesByCertificateId(Long campaignId);

	
	public List<Long> findAllCertificateRolesIdsByCertificateId(Long certificateId);
	
	public Long findRolesCountByCertificateId(Long certificateId);

	/**
	 * Takes the same parameters as updateCertificateRoles: a list of name-value roles and the
	 * owning certificate id. Both return a Long.
	 */
	public Long saveCertificateRoles(List<WSNameValue> certificateRoles, Long certificateId);

	public Long updateCertificateRoles(List<WSNameValue> certificateRoles, Long certificateId);


	public List<CertificateRoles> findCertificateRolesByCertificateId(Long certificateId);

	/**
	 * Takes the certificate category as a Long id, not as the CertificateCategory enum that
	 * CertificateService uses.
	 */
	public List<Certificate> getCertificateBasedOnRole(Long roleId, Long certificateCategories);

	public List<Certificate> findCertificateByRoleId(Long roleId);

}
