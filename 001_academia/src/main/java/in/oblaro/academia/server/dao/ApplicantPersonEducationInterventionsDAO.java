/*
 * Extends GenericDAO for applicant education intervention records with Long ids, with one list
 * query and one delete that both take the same applicant person id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicantPersonEducationInterventions;

import java.util.List;

public interface ApplicantPersonEducationInterventionsDAO extends GenericDAO<ApplicantPersonEducationInterventions, Long> {

	List<ApplicantPersonEducationInterventions> findAllApplicantEduInterventions(Long applicantPersonId);

	void deleteApplicantPersonEduInterventions(Long applicantPersonId);

}
