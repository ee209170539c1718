/*
 * Declares applicant portal module setup operations keyed mostly by a portal basic setup id. They
 * cover saving the module configuration, reading all or only visible modules, and resolving a
 * setup id from that basic setup id. Modules can also be looked up by id or by module code.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSApplicantPortalModuleSetup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantPortalModuleSetup;
import in.oblaro.academia.server.entity.ApplicantPortalModules;

import java.util.List;

/**
 * The Interface ApplicantPortalNewSetupService.
 */
public interface ApplicantPortalNewSetupService extends GenericService<ApplicantPortalModuleSetup> {

	/**
	 * Save module configuration.
	 *
	 * @param portalBasicSetupId the portal basic setup id
	 */
	List<ApplicantPortalModuleSetup> saveModuleConfiguration(Long portalBasicSetupId);

	List<ApplicantPortalModuleSetup> findApplicantPortalSetupModuleData(Long portalBasicSetupId);

	List<ApplicantPortalModuleSetup> findApplicantPortalSetupModuleVisibleData(Long portalBasicSetupId);


	ApplicantPortalModuleSetup findApplicantPortalModuleByModuleId(Long moduleId);

    ApplicantPortalModules findModuleDetailByModuleCode(String moduleCode);

	List<WSNameValue> findDefaultModuleDetailByModuleCodes(List<String> moduleCode);

    Long findSetupIdByPBSId(Long portalBasicSetupId);

    /**
     * Overload of the id-taking saveModuleConfiguration above: this one takes and returns
     * WSApplicantPortalModuleSetup web models instead of entities.
     */
    List<WSApplicantPortalModuleSetup> saveModuleConfiguration(List<WSApplicantPortalModuleSetup> portalModuleSetup);

	WSApplicantPortalModuleSetup findPortalModuleDFRWithDataRequirementScreenWise(Long applicantPortalModuleSetupId, Long screenId);
}
