/*
 * Declares queries that link placement campuses to academic organizations. They give a grid list
 * shaped by DataListCriteria, a campus lookup limited to given academic organization ids, a
 * searchable location list and the agreement-type options.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.PlacementCampusAcademicOrganization;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface PlacementCampusAcademicOrganizationDAO extends GenericDAO<PlacementCampusAcademicOrganization, Long> {

    public List<PlacementCampusAcademicOrganization> gridData(DataListCriteria dataListCriteria,Long placementCampusAcademicOrganizationId,Long academicOrganizationId);
    
    public List<PlacementCampusAcademicOrganization> findByPlacementCampusId(Long placementCampusId, List<Long> academicOrgIds);

    /**
     * Returns NameValueModel pairs filtered by searchString.
     */
    public List<NameValueModel> findAcademyLocationByPlacementCampusId(Long placementCampusId, String searchString);

    /**
     * Takes no filter and returns WSNameValue, the web-service pair type, rather than
     * NameValueModel.
     */
    public List<WSNameValue> findAllPlacementCampusTypeOfAgreement();

}
