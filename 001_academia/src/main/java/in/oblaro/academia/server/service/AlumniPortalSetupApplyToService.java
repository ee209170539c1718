package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniPortalApplyTo;
import in.oblaro.academia.common.wsentity.WSAlumniPortalMappingModel;
import in.oblaro.academia.server.entity.AlumniPortalSetupApplyTo;

import java.util.List;

/**
 * The Interface AlumniPortalSetupApplyToService.
 */
public interface AlumniPortalSetupApplyToService extends GenericService<AlumniPortalSetupApplyTo> {

	/**
	 * Gets the list fromacademy location.
	 *
	 * @param model the model
	 * @return the list fromacademy location
	 */
	List<WSAlumniPortalMappingModel> getListfromAcademyLocation(WSAlumniPortalApplyTo model);

	/**
	 * Checks if is duplicate academy location.
	 *
	 * @param alLocationId the al location id
	 * @return the list
	 */
	List<WSAlumniPortalMappingModel> isDuplicateAcademyLocation(Long alLocationId);

	/**
	 * Unmapp alumni portal setup.
	 *
	 * @param alumniPortalSetupId the alumni portal setup id
	 * @param alLocationId        the al location id
	 */
	void unmappAlumniPortalSetup(Long alumniPortalSetupId, Long alLocationId);

	/**
	 * Gets the existing mapping of alumni portal setup.
	 *
	 * @param alumniPortalSetupId the alumni portal setup id
	 * @param searchCriteria      the search criteria
	 * @return the existing mapping of alumni portal setup
	 */
	List<WSAlumniPortalMappingModel> getExistingMappingOfAlumniPortalSetup(Long alumniPortalSetupId,
			DataListCriteria searchCriteria);

	/**
	 * Find all AL count by id.
	 *
	 * @param alumniPortalSetupId the alumni portal setup id
	 * @return the long
	 */
	Long findAllALCountById(Long alumniPortalSetupId);

}
