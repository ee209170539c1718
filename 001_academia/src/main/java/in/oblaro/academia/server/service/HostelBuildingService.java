/*
 * Declares HostelBuilding lookups by id, by name and by hostel. It adds a name-value list filtered
 * by ResourceStatus and search text, a search by code, name and short name, and two dashlet
 * queries on beds per hostel.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.wsentity.WSHostelAllotmentReport;
import in.oblaro.academia.common.wsentity.WSHostelDashletBedCount;
import in.oblaro.academia.server.entity.HostelBuilding;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface HostelBuildingService extends GenericService<HostelBuilding> {

	public HostelBuilding findHostelBuildingByRecourceId(Long hostelId);

	List<NameValueModel> findHostelBuildingCodeNameValues(Long hostelId, ResourceStatus status, String searchText);

	List<HostelBuilding> findHostelBuildingsByHostelId(Long hostelId);

	HostelBuilding findHostelBuildingByBuildingName(String buildingName);

	public List<HostelBuilding> getExistingBuilding(String code, String name, String shortName);

	/**
	 * Both dashlet queries take the same hostelId but return different models: allotment rows here
	 * and bed counts below.
	 */
	public List<WSHostelAllotmentReport> findDashletHostelBuildingBedsInfo(Long hostelId);

    List<WSHostelDashletBedCount> findDashletHostelBuildingAvailableBedsInfo(Long hostelId);
}
