/*
 * Declares PlacementCampusRecruitingOrganization operations: a criteria-driven grid, a batch
 * update, and a search by placement campus id and text.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PlacementCampusRecruitingOrganization;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface PlacementCampusRecruitingOrganizationService
		extends GenericService<PlacementCampusRecruitingOrganization> {

	List<PlacementCampusRecruitingOrganization> gridData(DataListCriteria dataListCriteria, Long id, Long id2);

	/**
	 * Typed to return Object, so callers must cast or test the result, unlike the Boolean from
	 * PlacementCampusAcademicOrganizationService.updateList.
	 */
	Object updateList(List<PlacementCampusRecruitingOrganization> placementCampusRecruitingOrganizations);

	List<NameValueModel> findAllRecruitingOrgByPlacementCampusId(Long placementCampusId, String searchText);

}
