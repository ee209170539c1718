/*
 * Declares a single lookup returning all language competency records for an applicant person id,
 * on top of GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicantLanguageCompetency;

import java.util.List;

public interface ApplicantLanguageCompetencyService extends GenericService<ApplicantLanguageCompetency>{

    List<ApplicantLanguageCompetency> findAllLanguageCompetency(Long applicantPersonId);
}
