/*
 * Declares data-access for ApplicantLanguageCompetency keyed by Long, adding one lookup of all
 * rows for an applicant person.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicantLanguageCompetency;

import java.util.List;

public interface ApplicantLanguageCompetencyDAO extends GenericDAO<ApplicantLanguageCompetency, Long> {

	List<ApplicantLanguageCompetency> findAllLanguageCompetency(Long applicantPersonId);

}
