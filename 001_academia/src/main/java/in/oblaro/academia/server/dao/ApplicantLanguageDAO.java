/*
 * Declares data-access for ApplicantLanguage keyed by Long, with a plain and an AIM list lookup,
 * both taking applicant person id and DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantLanguage;

import java.util.List;

public interface ApplicantLanguageDAO extends GenericDAO<ApplicantLanguage, Long> {

	List<ApplicantLanguage> findApplicantLanguageDetails(Long applicantPersonId, DataListCriteria criteria);

	List<ApplicantLanguage> findApplicantLanguageDetailsAIM(Long applicantPersonId, DataListCriteria dataListCriteria);

}
