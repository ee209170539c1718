/*
 * Extends GenericDAO for applicant portal setups with Long ids. It provides a criteria-driven grid
 * query filtered by a setup model, a duplicate-name check, name and user searches, existing
 * mappings per setup, the active setup for an id, and the academy locations mapped under one
 * academy for a setup.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantPortalMappingModel;
import in.oblaro.academia.common.wsentity.WSApplicantPortalSetup;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantPortalModules;
import in.oblaro.academia.server.entity.ApplicantPortalSetup;
import in.oblaro.academia.server.entity.User;

import java.util.List;

public interface ApplicantPortalSetupDAO extends GenericDAO<ApplicantPortalSetup, Long> {

	List<WSApplicantPortalSetup> findAllApplicantPortalSetupGridData(DataListCriteria criteria,
			WSApplicantPortalSetup applicantPortalSetup);

	List<ApplicantPortalModules> findApplicantPortalModuleSetupData();

	/**
	 * Returns a boxed Boolean, so an implementation may return null as well as true or false, and
	 * a caller that unboxes it directly would throw NullPointerException on null.
	 */
	Boolean isDuplicateSetupName(String applicantSetupName);

	List<WSApplicantPortalMappingModel> getExistingMappinOfApplicantPortalSetup(Long applicantPortalSetupId,
			DataListCriteria criteria);

	List<ApplicantPortalSetup> findAllApplicationSetupName(String applicantSetupName);

	List<User> findAllApplicationSetupUser(String matchMode);

	ApplicantPortalSetup findActiveByPBSTId(Long id);

	List<AcademyLocation> findMappedAcademyLocation(Long academyId, Long applicantPortalSetupId);
}
