/*
 * Extends GenericDAO for records that apply a portal setup to PBS ids, with Long ids. Two queries
 * return mapping models, one for a single PBS id and one for an apply-to model, and a void
 * operation takes a setup id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSApplicantPortalApplyTo;
import in.oblaro.academia.common.wsentity.WSApplicantPortalMappingModel;
import in.oblaro.academia.server.entity.ApplicantPortalApplyTo;

import java.util.List;

public interface ApplicantPortalSetupApplyToDAO extends GenericDAO<ApplicantPortalApplyTo, Long> {

	List<WSApplicantPortalMappingModel> isDuplicatePBS(Long pbsId);

	List<WSApplicantPortalMappingModel> getListOfPBSIds(WSApplicantPortalApplyTo applicantPortalSetupApplyToList);

	void unmappApplicantPortalSetup(Long applicantPortalSetupId);
}
