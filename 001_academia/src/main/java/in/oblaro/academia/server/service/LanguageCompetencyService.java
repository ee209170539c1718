/*
 * Declares a service over LanguageCompetency entities, listing competencies for a student id and
 * finding applicant language competency models for a language id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSJobApplicantLanguageCompetency;
import in.oblaro.academia.server.entity.LanguageCompetency;

import java.util.List;

public interface LanguageCompetencyService extends GenericService<LanguageCompetency> {
    List<LanguageCompetency> findAllLanguageCompetency(Long studentId);

    List<WSJobApplicantLanguageCompetency> findApplicantIdByLanguage(Long languageId);
}
