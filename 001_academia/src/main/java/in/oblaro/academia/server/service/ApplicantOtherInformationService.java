/*
 * Adds to GenericService one lookup that returns a single ApplicantOtherInformation, not a list,
 * for an applicant person id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicantOtherInformation;

/**
 * The Interface ApplicantOtherInformationService.
 */
public interface ApplicantOtherInformationService extends GenericService<ApplicantOtherInformation> {

    ApplicantOtherInformation findByApplicantPersonId(Long applicantPersonId);
}
