/*
 * Declares data-access for ApplicantOtherInformation keyed by Long, adding a single-entity lookup
 * by applicant person id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicantOtherInformation;

public interface ApplicantOtherInformationDAO extends GenericDAO<ApplicantOtherInformation, Long> {

	ApplicantOtherInformation findByApplicantPersonId(Long applicantPersonId);

}
