/*
 * Declares HostelFloor lookups by id, by name and by building, plus a name-value list by building
 * and ResourceStatus.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.server.entity.HostelFloor;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface HostelFloorService extends GenericService<HostelFloor> {

	public HostelFloor findHostelFloorByRecourceId(Long floorId);

	List<NameValueModel> findHostelFloorCodeNameValues(Long buildingId, ResourceStatus status);

	List<HostelFloor> findHostelFloorsByBuildingId(Long buildingId);

	HostelFloor findHostelFloorByFloorName(String floorName);

	/**
	 * Returns one floor for a code, name and building id, whereas the building search returns a
	 * list.
	 */
	HostelFloor getExistingFloor(String code, String name, Long buildingId);

}
