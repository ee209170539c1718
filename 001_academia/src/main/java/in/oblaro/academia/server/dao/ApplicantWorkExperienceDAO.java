/*
 * Extends GenericDAO for applicant work experience with Long ids. It adds a paged list with a
 * matching count per applicant, an unpaged list, a list of experience types, a single-record fetch
 * and a custom-data query.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantWorkExperience;
import in.oblaro.academia.server.entity.ExperienceType;

import java.util.List;

public interface ApplicantWorkExperienceDAO extends GenericDAO<ApplicantWorkExperience, Long> {

	List<ApplicantWorkExperience> findByApplicantPersonId(Long applicantPersonId, DataListCriteria criteria);

	Long count(Long applicantPersonId);

	List<ExperienceType> findAllExperienceType();

	List<ApplicantWorkExperience> findAllByApplicantPersonId(Long applicantPersonId);

	ApplicantWorkExperience findApplicantWorkExperienceById(Long applicantPersonId);

	List<ApplicantWorkExperience> findWorkExperienceCustomData(Long applicantWorkExperience);
}
