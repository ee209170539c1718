package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicantHealthMedication;

import java.util.List;

/**
 * The Interface ApplicantHealthMedicationService.
 */
public interface ApplicantHealthMedicationService extends GenericService<ApplicantHealthMedication> {
	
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
	List<ApplicantHealthMedication> findAllByHealthId(Long healthId);

}
