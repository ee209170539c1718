package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicantHealthMedicalCondition;

import java.util.List;

/**
 * The Interface ApplicantHealthMedicalConditionService.
 */
public interface ApplicantHealthMedicalConditionService extends GenericService<ApplicantHealthMedicalCondition> {
	
	/**
	 * Find id list by health id.
	 *
	 * @param healthId the health id
	 * @return the list
	 */
	List<Long> findIdListByHealthId(Long healthId);
	
	/**
	 * Find all by health id.
	 *
	 * @param healthId the health id
	 * @return the list
	 */
	List<ApplicantHealthMedicalCondition> findAllByHealthId(Long healthId);

}
