/*
 * Declares report reads that return ResourceAvailabilityReportModel lists for time-table data, and
 * course models for a resource id; the interface does not extend GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.model.ResourceAvailabilityReportModel;
import in.oblaro.academia.server.model.ResourseAvailabilityCourseModel;

import java.util.Date;
import java.util.List;

public interface ResourceAvailabilityReportService {

	/**
	 * Takes two pairs of Date bounds, startTime/endTime and startTimes/endTimes, all of one type,
	 * so passing them out of order compiles but changes the filter; the detailed variant shares
	 * this exact parameter list.
	 */
	List<ResourceAvailabilityReportModel> findMasterTimeTableData(List<Long> academyLocationIds,
			Long academicTermId, String academicTermCode, Long programId,
			List<Long> programBatchIds, String section, Date startTime, Date endTime, Date startTimes, Date endTimes);
	
	List<ResourceAvailabilityReportModel> findDetailedTimeTableData(List<Long> academyLocationIds,
			Long academicTermId, String academicTermCode, Long programId,
			List<Long> programBatchIds, String section, Date startTime, Date endTime, Date startTimes, Date endTimes);
	
	List<ResourseAvailabilityCourseModel> getCourseDetailByFacultyId(Long resourceId);
}
