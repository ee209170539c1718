/*
 * Declares data-access for ApplicantHealth keyed by Long. findHealthIdList returns a List<Long>,
 * the same type that findApplicantHealthDetailsByHealthId takes for its healthIds, alongside
 * lookups by id list and by applicant person.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantHealth;

import java.util.List;

public interface ApplicantHealthDAO extends GenericDAO<ApplicantHealth, Long> {

	List<ApplicantHealth> findAllApplicantHealthDetailsByIds(List<Long> ids);

	List<Long> findHealthIdList(Long id);

	List<ApplicantHealth> findApplicantHealthDetailsByHealthId(List<Long> healthIds, DataListCriteria dataListCriteria);

	List<ApplicantHealth> getApplicantHealthDetails(Long applicantPersonId);

}
