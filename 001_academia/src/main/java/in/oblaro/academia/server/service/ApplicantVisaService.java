/*
 * Declares visa queries for an applicant: a paged list of WSApplicantVisaGrid rows, two lookups
 * returning visa ids as Long lists, and a bulk delete.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantVisaGrid;
import in.oblaro.academia.server.entity.ApplicantVisa;

import java.util.List;

public interface ApplicantVisaService extends GenericService<ApplicantVisa> {
	List<WSApplicantVisaGrid> getListOfVisas(Long applicantId, DataListCriteria dataListCriteria);
	
	List<Long> findApplicantVisaIds(Long applicantId);

	/**
	 * The ids arrive as one String, not a list, so the caller must format them the way the
	 * implementation reads them.
	 */
	void deleteAll(String applicantVisaIdsList);
	List<Long> getApplicantVisaIds(Long applicantId);

	

}
