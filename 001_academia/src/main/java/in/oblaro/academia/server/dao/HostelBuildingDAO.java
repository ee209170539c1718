/*
 * Declares HostelBuilding queries by resource id, hostel ids, name or code. It also declares
 * dashlet bed-count lookups that return either a building or WSHostelDashletBedCount rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.wsentity.WSHostelDashletBedCount;
import in.oblaro.academia.server.entity.HostelBuilding;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface HostelBuildingDAO extends GenericDAO<HostelBuilding, Long> {

    List<HostelBuilding> findHostelBuildingByRecourceId(Long resourceId);

    /**
     * Takes a list of hostel ids and a ResourceStatus, and returns code-name pairs as
     * NameValueModel.
     */
    List<NameValueModel> getHostelBuildingCodeNameValues(List<Long> hostelIds, Long academicLocationId, ResourceStatus buildingStatus, String name);

    List<HostelBuilding> findHostelBuildingsByHostelId(Long hostelId);

    HostelBuilding findHostelBuildingByBuildingName(String buildingName);

    HostelBuilding findHostelBuildingByBuildingCode(String buildingCode);

    /**
     * Takes hostelId and academicLocationId as Strings, unlike the Long ids used elsewhere, so
     * callers must convert them before calling.
     */
    public List<HostelBuilding> getExistingBuilding(String buildingCode, String hostelId, String academicLocationId);

    public HostelBuilding findDashletHostelBuildingBedsInfo(Long hostelId);

    public List<WSHostelDashletBedCount> findDashletHostelBuildingAvailableBedsInfo(Long hostelId);
}
