/*
 * Declares the service for Certificate records. It offers a count and a listing by target or
 * status, and lookups by CertificateCategory enum with optional applicable-to and role-id filters.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.CertificateApplicableTo;
import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Certificate;

import java.util.ArrayList;
import java.util.List;

public interface CertificateService extends GenericService<Certificate>{

	public Long findTotalCertificateCount(final String certificateFor);

	public List<Certificate> findCertificate(String status, DataListCriteria criteria);

	public List<Certificate> findByCategory(CertificateCategory certificateCategory);

	/**
	 * Overloads findByCategory with a list of CertificateApplicableTo values that further filter
	 * the category.
	 */
	public List<Certificate> findByCategory(CertificateCategory certificateCategory, List<CertificateApplicableTo> applicableTo);

	/**
	 * Requires the concrete ArrayList type for roleIds, so callers holding another List
	 * implementation must copy it first.
	 */
	public List<Certificate> findBydydtAndCategory(CertificateCategory certificateCategories, ArrayList<Long> roleIds);

}
