package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSAlumniProfessionalInformation;
import in.oblaro.academia.server.entity.AlumniProfessionalInformation;

/**
 * The Interface AlumniProfessionalInformationService.
 */
public interface AlumniProfessionalInformationService extends GenericService<AlumniProfessionalInformation> {

	/**
	 * Find professional details by alumni person id.
	 *
	 * @param alumniPersonId the alumni person id
	 * @return the WS alumni professional information
	 */
	WSAlumniProfessionalInformation findProfessionalDetailsByAlumniPersonId(Long alumniPersonId);

	/**
	 * Update alumni professional information.
	 *
	 * @param model the model
	 * @return the long
	 */
	Long updateAlumniProfessionalInformation(WSAlumniProfessionalInformation model);

	/**
	 * Sava alumni professional details
	 *
	 * @param model
	 * @return
	 */
	Long savaAlumniProfessionalDetails(WSAlumniProfessionalInformation model);

}
