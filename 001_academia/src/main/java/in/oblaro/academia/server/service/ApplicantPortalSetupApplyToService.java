package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSApplicantPortalApplyTo;
import in.oblaro.academia.common.wsentity.WSApplicantPortalMappingModel;
import in.oblaro.academia.server.entity.ApplicantPortalApplyTo;

import java.util.List;

/**
 * The Interface ApplicantPortalSetupApplyToService.
 */
public interface ApplicantPortalSetupApplyToService extends GenericService<ApplicantPortalApplyTo> {

	/**
	 * Find duplicate applicant portal setup ApplyTo.
	 *
	 * @param id the id
	 * @return the list
	 */
	List<WSApplicantPortalMappingModel> isDuplicatePBS(Long id);

    /**
     * Builds its result from a WSApplicantPortalApplyTo rather than from an id.
     */
    List<WSApplicantPortalMappingModel> getListOfPBSIds(WSApplicantPortalApplyTo portalApplyTo);

	/**
	 * Takes the apply-to record's id and returns nothing.
	 */
	void unmappApplicantPortalSetup(Long portalSetupApplyToId);

}
