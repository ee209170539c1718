/*
 * Declares HostelFloor queries by resource id, building ids, building id, floor name, or a
 * combination of code, name and location.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.server.entity.HostelFloor;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface HostelFloorDAO extends GenericDAO<HostelFloor, Long> {

    List<HostelFloor> findHostelFloorByRecourceId(Long resourceId);

    List<NameValueModel> getHostelFloorCodeNameValues(List<Long> buildingIds, Long academicLocationId, ResourceStatus floorStatus);

    List<HostelFloor> findHostelFloorsByBuildingId(Long buildingId);

    HostelFloor findHostelFloorByFloorName(String floorName);
	
	/**
	 * Unlike getExistingBuilding, which takes String ids and returns a list, this takes a Long
	 * location id and returns a single floor.
	 */
	public HostelFloor getExistingFloor(String code, String name, Long locationId);
}
