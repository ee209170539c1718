/*
 * Declares AlumniPortalSetup persistence keyed by Long. It provides a setup-name duplicate check,
 * and a grid query and count filtered by a WSAlumniPortalSetup search model and academy location
 * ids. It also has lookups for every portal module, for User entities by name and for setups by
 * name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniPortalSetup;
import in.oblaro.academia.server.entity.AlumniPortalModules;
import in.oblaro.academia.server.entity.AlumniPortalSetup;
import in.oblaro.academia.server.entity.User;

import java.util.List;

public interface AlumniPortalSetupDAO extends GenericDAO<AlumniPortalSetup, Long> {
	
	Boolean isDuplicateSetupName(String setupName);
	List<WSAlumniPortalSetup> findAllAlumniPortalSetupGridData(DataListCriteria c, WSAlumniPortalSetup searchCriteriaModel, List<Long> academyLocation);
	/**
	 * Takes the same search model and locations as the grid query, without DataListCriteria.
	 */
	Long findAllAlumniPortalSetupGridDataCount(WSAlumniPortalSetup searchCriteriaModel,List<Long> academyLocation);
	List<AlumniPortalModules> findAllAlumniModuleData();
	List<User> findAllAlumniSetupUser(String name);
	List<AlumniPortalSetup> findAllAlumniSetupName(String name);

}
