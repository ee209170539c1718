/*
 * Declares data access for LanguageCompetency entities keyed by Long. It looks up competencies by
 * applicant id and WSJobApplicantLanguageCompetency projections by language id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSJobApplicantLanguageCompetency;
import in.oblaro.academia.server.entity.LanguageCompetency;

import java.util.List;

public interface LanguageCompetencyDAO extends GenericDAO<LanguageCompetency, Long> {
    List<LanguageCompetency> findAllLanguageCompetency(Long jobApplicantId);
    List<WSJobApplicantLanguageCompetency> findApplicantIdByLanguage(Long languageId);
}
