/*
 * Declares AlumniPortalSetupApplyTo persistence keyed by Long. Most queries return
 * WSAlumniPortalMappingModel rows, one returns the entities for a setup, and one counts academy
 * locations for a setup.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniPortalApplyTo;
import in.oblaro.academia.common.wsentity.WSAlumniPortalMappingModel;
import in.oblaro.academia.server.entity.AlumniPortalSetupApplyTo;

import java.util.List;

public interface AlumniPortalSetupApplyToDAO extends GenericDAO<AlumniPortalSetupApplyTo, Long> {

	List<WSAlumniPortalMappingModel> getListfromAcademyLocation(WSAlumniPortalApplyTo recalculate);

	/**
	 * Returns mapping rows rather than a Boolean, so callers decide duplication from the list's
	 * contents.
	 */
	List<WSAlumniPortalMappingModel> isDuplicateAcademyLocation(Long setupID);
	List<AlumniPortalSetupApplyTo> findAlumniPortalSetupById(Long AlumniPortalSetupId);
	List<WSAlumniPortalMappingModel> getExistingMappingOfAlumniPortalSetup( Long AlumniPortalSetupId, DataListCriteria c);
	Long findAllALCountById(Long alumniPortalSetupId);
	
}
