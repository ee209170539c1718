/*
 * Declares data-access for ApplicantPermitDetail keyed by Long, with two criteria-driven list
 * lookups that also take a type id, and a bulk lookup by a list of ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantPermitDetail;

import java.util.List;

public interface ApplicantPermitDetailDAO extends GenericDAO<ApplicantPermitDetail, Long> {
	List<ApplicantPermitDetail> findApplicantPermitDetails(Long personId, DataListCriteria dataListCriteria,
			Long primaryVisaType);

	List<ApplicantPermitDetail> findApplicantPermitDetailsAIM(Long applicantPersonId,
			DataListCriteria dataListCriteria, Long typeId);

	List<ApplicantPermitDetail> findApplicantPermitDetailByIds(List<Long> visaIds);
}
