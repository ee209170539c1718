/*
 * Declares data-access for ApplicantInsuranceDetail keyed by Long, with two
 * DataListCriteria-driven list lookups, one of them an AIM variant keyed by applicant person id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantInsuranceDetail;

import java.util.List;

public interface ApplicantInsuranceDetailDAO extends GenericDAO<ApplicantInsuranceDetail, Long> {

	List<ApplicantInsuranceDetail> findApplicantInsuranceDetail(Long id, DataListCriteria dataListCriteria);

	List<ApplicantInsuranceDetail> findApplicantInsuranceDetailAIM(Long applicantPersonId, DataListCriteria dataListCriteria);
}
