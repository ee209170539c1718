package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicantHealthAllergies;

import java.util.List;

/**
 * The Interface ApplicantHealthAllergiesService.
 */
public interface ApplicantHealthAllergiesService extends GenericService<ApplicantHealthAllergies>{
	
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
	List<ApplicantHealthAllergies> findAllByHealthId(Long healthId);

}
