/*
 * Extends GenericDAO for applicant portal module setups with Long ids. It offers lookups by setup
 * id (all rows or visible rows only), by module id, by module code and by a list of codes, and a
 * reverse lookup of a setup id from a PBS id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantPortalModuleSetup;
import in.oblaro.academia.server.entity.ApplicantPortalModules;

import java.util.List;

public interface ApplicantPortalNewSetupDao extends GenericDAO<ApplicantPortalModuleSetup, Long> {

	/**
	 * Takes only an smlsId and returns a list of setups; no update payload passes through this
	 * signature.
	 */
	List<ApplicantPortalModuleSetup> updateApplicantModuleSetup(Long smlsId);

	List<ApplicantPortalModuleSetup> findApplicantPortalSetupModuleData(Long applicantPortalSetupId);

	List<ApplicantPortalModuleSetup> findApplicantPortalSetupModuleVisibleData(Long applicantPortalSetupId);

	ApplicantPortalModuleSetup findApplicantPortalModuleByModuleId(Long moduleId);

	ApplicantPortalModules findModuleDetailByModuleCode(String moduleCode);

	List<WSNameValue> findDefaultModuleDetailByModuleCodes(List<String> moduleCodes);

	Long findSetupIdByPBSId(Long pbsId);

}
