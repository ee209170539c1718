package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicantHealthLearningDifficulties;

import java.util.List;

/**
 * The Interface ApplicantHealthLearningDifficultiesService.
 */
public interface ApplicantHealthLearningDifficultiesService extends GenericService<ApplicantHealthLearningDifficulties>{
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
	List<ApplicantHealthLearningDifficulties> findAllByHealthId(Long healthId);

}
