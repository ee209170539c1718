/*
 * Declares opted-service lookups for an applicant filtered by Status, with a paged list and a
 * total count taking the same person id and Status, plus a redeclared findById.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantPersonServiceOpted;
import in.oblaro.academia.server.entity.Service;

import java.util.List;

/**
 * The Interface ApplicantPersonServiceOptedService.
 */
public interface ApplicantPersonServiceOptedService extends GenericService<ApplicantPersonServiceOpted> {

    List<ApplicantPersonServiceOpted> findByApplicantPersonIdAndStatus(Long applicantPersonId,
                                                                       DataListCriteria dataListCriteria, Status status);

	Long findTotalCount(Long applicantPersonId, Status status);

	@Override
	ApplicantPersonServiceOpted findById(Long key);

	/**
	 * Takes no applicant argument and returns Service entities, not opted-service records.
	 */
	List<Service> findAllServices();


}
