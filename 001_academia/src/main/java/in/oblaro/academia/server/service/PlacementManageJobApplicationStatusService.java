/*
 * Declares two lookups for placement job application status records, built on GenericService typed
 * to PlacementManageJobApplicationStatus.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSPlacementManageJobApplicationStatus;
import in.oblaro.academia.server.entity.PlacementManageJobApplicationStatus;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;

import java.util.List;

public interface PlacementManageJobApplicationStatusService extends GenericService<PlacementManageJobApplicationStatus>{

	public List<PlacementCampusStudentsModel> findRecordByPlacementCampusId(Long recordId);

	/**
	 * Takes web-service status objects and returns the matching server entities, one list in and
	 * one list out.
	 */
	public List<PlacementManageJobApplicationStatus> findJobAppStatusRecord(
			List<WSPlacementManageJobApplicationStatus> statuses);
}
