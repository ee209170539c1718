/*
 * Declares the service contract for EventLevelRemark entities on top of GenericService. It covers
 * remark search and grid listing, and mapping remarks to academic locations. Save, update and
 * delete each report their outcome as a String rather than a boolean or exception type.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEventRemarkAcademyLocation;
import in.oblaro.academia.common.wsentity.WSEventlevelRemarkModel;
import in.oblaro.academia.common.wsentity.WSRemarkLocationMappingModel;
import in.oblaro.academia.server.entity.EventLevelRemark;

import java.util.List;

public interface EventLevelRemarksService extends GenericService<EventLevelRemark> {
	List<WSEventlevelRemarkModel> findAllEventRemark(String searchTerm);

	List<WSEventlevelRemarkModel> findGridData(String searchTerm, Long academicLocationId, DataListCriteria criteria);

	/**
	 * Returns a String outcome, unlike the inherited generic save.
	 */
	String saveRemark(EventLevelRemark remark);

	String updateRemark(EventLevelRemark remark);

	/**
	 * Filters by name, event and meeting room id, with resultStatus passed as a free String.
	 */
	List<WSEventlevelRemarkModel> findAllRemarkName(String name, Long eventId, String resultStatus,Long eventConductedByMeetingRoomId);

	String deleteEventLevelRemark(Long remarkId);

	WSRemarkLocationMappingModel findAllAcademicLocations(Long eventLevelRemarkId);

	/**
	 * Takes one WSRemarkLocationMappingModel holding the mapping and returns a String outcome.
	 */
	String mapRemarkAcademyLocations(WSRemarkLocationMappingModel remarkLocationMappingModels);

	List<WSEventRemarkAcademyLocation> findMappedAcademyLocation(DataListCriteria criteria, Long remarkId);
	
	List<WSEventlevelRemarkModel> findAllRemarkNameByAL(Long academicLocationId,Long eventId);
}
