/*
 * Declares queries linking placement campuses to recruiting organizations. They give a grid
 * filtered by campus and organization, every link for a campus and a searchable name-value list of
 * a campus's recruiters.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PlacementCampusRecruitingOrganization;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface PlacementCampusRecruitingOrganizationDAO extends GenericDAO<PlacementCampusRecruitingOrganization, Long> {

    public List<PlacementCampusRecruitingOrganization> gridData(DataListCriteria dataListCriteria,Long placementCampusId, Long organizationId);

    public List<PlacementCampusRecruitingOrganization> findByPlacementCampusId(Long placementCampusId);
    
    /**
     * Returns NameValueModel pairs filtered by searchString, while the other two methods return
     * whole entities.
     */
    public List<NameValueModel> findAllRecruitingOrgByPlacementCampusId(Long placementCampusId, String searchString);
    
}
