/*
 * Declares two paged lookups of an applicant's language details by applicant person id and
 * DataListCriteria. The AIM variant shares the same parameters and return type.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantLanguage;

import java.util.List;

/**
 * The Interface ApplicantLanguageService.
 */
public interface ApplicantLanguageService extends GenericService<ApplicantLanguage>{

    List<ApplicantLanguage> findApplicantLanguageDetails(Long applicantPersonId, DataListCriteria dataListCriteria);

    List<ApplicantLanguage> findApplicantLanguageDetailsAIM(Long applicantPersonId, DataListCriteria dataListCriteria);
}
