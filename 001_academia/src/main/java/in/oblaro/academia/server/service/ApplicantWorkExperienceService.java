/*
 * Declares work experience queries keyed by applicant person id, in paged and unpaged forms. Also
 * declares a count, a single lookup by id and the list of experience types.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ApplicantWorkExperience;
import in.oblaro.academia.server.entity.ExperienceType;

import java.util.List;

public interface ApplicantWorkExperienceService extends GenericService<ApplicantWorkExperience>{
	 List<ApplicantWorkExperience> findByApplicantPersonId(Long applicantPersonId, DataListCriteria dataListCriteria);
	 
	 /**
	  * The count takes no DataListCriteria, so it cannot be limited to one page.
	  */
	 Long count(Long applicantPersonId);
	 
	 List<ExperienceType> findAllExperienceType();
	 List<ApplicantWorkExperience> findAllByApplicantPersonId(Long applicantPersonId) ;
	 ApplicantWorkExperience findApplicantWorkExperienceById(Long applicantWorkExpId) ;
}
