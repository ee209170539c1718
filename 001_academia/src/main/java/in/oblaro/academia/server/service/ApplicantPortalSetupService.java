/*
 * Declares the service contract for applicant portal setups and adds to the generic operations
 * inherited from GenericService for ApplicantPortalSetup. Grid rows and mapping rows come back as
 * web-service models. Portal modules, setup names, users and academy locations come back as entity
 * lists. setQueryParamIntoObject packs its filter values into a WSApplicantPortalSetup, which is
 * the type that findAllApplicantPortalSetupGridData takes next to DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantPortalMappingModel;
import in.oblaro.academia.common.wsentity.WSApplicantPortalSetup;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantPortalModules;
import in.oblaro.academia.server.entity.ApplicantPortalSetup;
import in.oblaro.academia.server.entity.User;

import java.util.Date;
import java.util.List;

/**
 * Service for {@link ApplicantPortalSetup}
 */

public interface ApplicantPortalSetupService extends GenericService<ApplicantPortalSetup> {
	 
	/**
	 * The ten values are positional: id, academy, location, program, batch, period, user, start
	 * date, end date, name. Nine of them are Long or Date, so swapping two of the same type still
	 * compiles.
	 */
	WSApplicantPortalSetup setQueryParamIntoObject(Long id, Long academyId, Long locationId, Long ProgramId, Long BatchId, Long peroidId,
			Long userId, Date startDate, Date endDate, String name);

	/**
	 * The grid query splits its input in two. DataListCriteria goes first, and the filter object
	 * built by setQueryParamIntoObject goes second.
	 */
	List<WSApplicantPortalSetup>findAllApplicantPortalSetupGridData(DataListCriteria dataListCriteria, WSApplicantPortalSetup wsApplicantPortalSetup);
	
	List<ApplicantPortalModules> findAllApplicantModuleSetupData();

	Boolean isDuplicateSetupName(String setupName);

	List<WSApplicantPortalMappingModel> getExistingMappinOfApplicantPortalSetup(Long setupId, DataListCriteria dataListCriteria);

	List<ApplicantPortalSetup>findAllApplicationSetupName(String name);

	List<User>findAllApplicationSetupUser(String name);

	/**
	 * Needs both the academy id and the setup id.
	 */
	List<AcademyLocation>findMappedAcademyLocation(Long academyId, Long setupId);
	
}
