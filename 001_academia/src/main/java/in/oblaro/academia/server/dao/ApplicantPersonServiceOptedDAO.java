/*
 * Extends GenericDAO for services an applicant has opted into, with Long ids. A criteria-driven
 * list query is paired with a count query that takes the same applicant id and Status but no
 * criteria, plus a single fetch by id and a list of all services.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantPersonServiceOpted;
import in.oblaro.academia.server.entity.Service;

import java.util.List;

public interface ApplicantPersonServiceOptedDAO extends GenericDAO<ApplicantPersonServiceOpted, Long> {

	List<ApplicantPersonServiceOpted> findByApplicantPersonIdAndStatus(Long applicantPersonId, DataListCriteria criteria,
			Status status);

	Long findTotalCount(Long applicantPersonId, Status status);

	ApplicantPersonServiceOpted findById(Long id);

	List<Service> findAllServices();
}
