package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniPortalSetup;
import in.oblaro.academia.server.entity.AlumniPortalModules;
import in.oblaro.academia.server.entity.AlumniPortalSetup;
import in.oblaro.academia.server.entity.User;

import java.util.Date;
import java.util.List;

/**
 * The Interface AlumniPortalSetupService.
 */
public interface AlumniPortalSetupService extends GenericService<AlumniPortalSetup> {

	/**
	 * Checks if is duplicate setup name.
	 *
	 * @param setupName the setup name
	 * @return the boolean
	 */
	Boolean isDuplicateSetupName(String setupName);

	/**
	 * Sets the query param into object.
	 *
	 * @param setupId               the setup id
	 * @param alumniModuleSetupId   the alumni module setup id
	 * @param loginSetupId          the login setup id
	 * @param startDate             the start date
	 * @param endDate               the end date
	 * @param isActive              the is active
	 * @return the WS alumni portal setup
	 */

	WSAlumniPortalSetup setQueryParamIntoObject(Long setupId, Long alumniModuleSetupId, Long loginSetupId,
			Date startDate, Date endDate, String isActive);

	/**
	 * @param searchCriteria       the search criteria
	 * @param alumniPortalSetup
	 * @return the list
	 */
	List<WSAlumniPortalSetup> findAllAlumniPortalSetupGridData(DataListCriteria searchCriteria,
			WSAlumniPortalSetup alumniPortalSetup);

	/**
	 * @param alumniPortalSetup
	 * @return
	 */
	Long findAllAlumniPortalSetupGridDataCount(WSAlumniPortalSetup alumniPortalSetup);

	/**
	 * Find all alumni module data.
	 *
	 * @return the list
	 */
	List<AlumniPortalModules> findAllAlumniModuleData();

	/**
	 * Find all alumni setup user.
	 *
	 * @return the list
	 */
	List<User> findAllAlumniSetupUser(String firstName);

	/**
	 * Find all alumni portal setup name.
	 *
	 * @param setupName the setup name
	 * @return the list
	 */
	List<AlumniPortalSetup> findAllAlumniSetupName(String setupName);

}
