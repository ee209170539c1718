/*
 * Serves JSON endpoints under /resourceAvailabilityReport that report room and faculty
 * availability, plus a paged course list for one faculty, to callers with the COREERP authority.
 * Both timetable endpoints follow the same path. They turn the optional date, time and id-list
 * parameters into typed filters and pass them to ResourceAvailabilityReportService, which returns
 * every matching row in one list. Each row is mapped to its web model with the shared Dozer mapper
 * and sorted in memory. GridData.customPagination then cuts out the requested page, and the total
 * count is the full list size taken before that cut.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.WSResourseAvailabilityCourseModel;
import in.oblaro.academia.common.wsentity.WSResourceAvailabilityReportModel;
import in.oblaro.academia.server.model.ResourceAvailabilityReportModel;
import in.oblaro.academia.server.model.ResourseAvailabilityCourseModel;
import in.oblaro.academia.server.service.ResourceAvailabilityReportService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/resourceAvailabilityReport")
public class ResourceAvailabilityReportResource {

	/**
	 * The Dozer mapper is shared by all three endpoints and copies each server-side model into its
	 * web-service model by property mapping.
	 */
	@Autowired private DozerBeanMapper mapper;
	@Autowired private ResourceAvailabilityReportService resourceAvailabilityReportService;

	@GET
	@Path(value = "/findMasterTimeTableData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSResourceAvailabilityReportModel> findMasterTimeTableData(
			@QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") final int limit,
			@QueryParam(value = "sort") final String sort,
			@QueryParam(value = "academyLocationIds") final String academyLocationIds,
			@QueryParam(value = "calendarId") final Long calendarId,
			@QueryParam(value = "roomFacultyType") final String roomFacultyType,
			@QueryParam(value = "roomId") final Long roomId,
			@QueryParam(value = "facultyId") final String facultyIds,
			@QueryParam(value = "weekDay") final String weekDay,
			@QueryParam(value = "fromDate") final DateParam fromDateParam,
			@QueryParam(value = "toDate") final DateParam toDateParam,
			@QueryParam(value = "fromTime") final String fromTimeInStr,
			@QueryParam(value = "toTime") final String toTimeInStr
			) {

		// Each filter stays null when its parameter is absent and is passed to the service as
		// null. Time strings are parsed only when they are non-empty, so an empty string is never
		// parsed, but a whitespace-only string still reaches DateUtil.parseTimeHHMMA.
		Date fromDate = null;
		Date toDate = null;
		Date fromTime = null;
		Date toTime = null;
		if(fromDateParam!=null){
			fromDate = fromDateParam.getDate();
		}
		if(toDateParam!=null){
			toDate = toDateParam.getDate();
		}
		if(fromTimeInStr!=null && !fromTimeInStr.isEmpty()){
			fromTime = DateUtil.parseTimeHHMMA(fromTimeInStr);
		}
		if(toTimeInStr!=null && !toTimeInStr.isEmpty()){
			toTime = DateUtil.parseTimeHHMMA(toTimeInStr);
		}
		
		
		// When no ids are given, the service receives an empty list rather than null. Because of
		// trim(), whitespace-only input counts as no ids. When ids are given, Arrays.asList
		// returns a fixed-size list backed by the parsed array.
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		List<Long> facultyIdList = new ArrayList<Long>();
		if (facultyIds != null && !facultyIds.trim().equalsIgnoreCase("")) {
			facultyIdList = Arrays.asList(DAOUtil.toLongArray(facultyIds));
		}
		
		
			// The service returns the whole unpaged result. Paging happens only later, in
			// customPagination.
			List<ResourceAvailabilityReportModel> masterTimeTableDataList =
					resourceAvailabilityReportService.findMasterTimeTableData(
							academyLocationIdList,
							calendarId,
							roomFacultyType,
							roomId,
							facultyIdList,
							weekDay,
							fromDate,
							toDate,
							fromTime,
							toTime
							);
			// The size is taken from the full result, so the grid reports the total number of
			// matching rows and not just the rows on one page.
			Long totalCount = Long.valueOf(masterTimeTableDataList.size());
		
			List<WSResourceAvailabilityReportModel> list = new ArrayList<WSResourceAvailabilityReportModel>();
			for (final ResourceAvailabilityReportModel model : masterTimeTableDataList) {
				list.add(mapper.map(model, WSResourceAvailabilityReportModel.class));
			}
			
			// Rows are ordered by the integer that Weekday.getWeekdayByENUM gives for each row's
			// day. For example, days mapping to 2 and 5 compare as 2 - 5 = -3, so the first row
			// sorts earlier. Collections.sort is stable, so rows on the same day keep the order
			// the service returned.
			Collections.sort(list, new Comparator<WSResourceAvailabilityReportModel>() {

				@Override
				public int compare(WSResourceAvailabilityReportModel day1,
						WSResourceAvailabilityReportModel day2) {				
					
					 return (Weekday.getWeekdayByENUM(day1.getDay())-Weekday.getWeekdayByENUM(day2.getDay()));
				}
			});
			
			 GridData<WSResourceAvailabilityReportModel> gridData = new GridData<WSResourceAvailabilityReportModel>();
		  // page is a boxed Long and is unboxed here, so the page parameter is required. limit is
		  // a primitive, so an absent limit arrives as 0 under JAX-RS defaults.
		  gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), list, limit);
		
		 return gridData;
	}


	/**
	 * Works like findMasterTimeTableData but calls the service's detailed query. It also takes
	 * selectionType, which chooses the sort: weekday order for "masterTimetable", and date order
	 * for anything else, including a missing value.
	 */
	@GET
	@Path(value = "/findDetailedTimeTableData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSResourceAvailabilityReportModel> findDetailedTimeTableData(
			@QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") final int limit,
			@QueryParam(value = "sort") final String sort,
			@QueryParam(value = "selectionType") final String selectionType,
			@QueryParam(value = "academyLocationIds") final String academyLocationIds,
			@QueryParam(value = "calendarId") final Long calendarId,
			@QueryParam(value = "roomFacultyType") final String roomFacultyType,
			@QueryParam(value = "roomId") final Long roomId,
			@QueryParam(value = "facultyId") final String facultyIds,
			@QueryParam(value = "weekDay") final String weekDay,
			@QueryParam(value = "fromDate") final DateParam fromDateParam,
			@QueryParam(value = "toDate") final DateParam toDateParam,
			@QueryParam(value = "fromTime") final String fromTimeInStr,
			@QueryParam(value = "toTime") final String toTimeInStr
			) {

		Date fromDate = null;
		Date toDate = null;
		Date fromTime = null;
		Date toTime = null;
		if(fromDateParam!=null){
			fromDate = fromDateParam.getDate();
		}
		if(toDateParam!=null){
			toDate = toDateParam.getDate();
		}
		if(fromTimeInStr!=null && !fromTimeInStr.isEmpty()){
			fromTime = DateUtil.parseTimeHHMMA(fromTimeInStr);
		}
		if(toTimeInStr!=null && !toTimeInStr.isEmpty()){
			toTime = DateUtil.parseTimeHHMMA(toTimeInStr);
		}
		
		
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		List<Long> facultyIdList = new ArrayList<Long>();
		if (facultyIds != null && !facultyIds.trim().equalsIgnoreCase("")) {
			facultyIdList = Arrays.asList(DAOUtil.toLongArray(facultyIds));
		}
		
		
			List<ResourceAvailabilityReportModel> masterTimeTableDataList =
					resourceAvailabilityReportService.findDetailedTimeTableData(
							academyLocationIdList,
							calendarId,
							roomFacultyType,
							roomId,
							facultyIdList,
							weekDay,
							fromDate,
							toDate,
							fromTime,
							toTime
							);
			Long totalCount = Long.valueOf(masterTimeTableDataList.size());
		
			List<WSResourceAvailabilityReportModel> list = new ArrayList<WSResourceAvailabilityReportModel>();
			for (final ResourceAvailabilityReportModel model : masterTimeTableDataList) {
				list.add(mapper.map(model, WSResourceAvailabilityReportModel.class));
			}
			
			// The constant comes first in equals, so a null selectionType does not throw and falls
			// through to the date sort.
			if("masterTimetable".equals(selectionType)){
			Collections.sort(list, new Comparator<WSResourceAvailabilityReportModel>() {
				@Override
				public int compare(WSResourceAvailabilityReportModel day1,
						WSResourceAvailabilityReportModel day2) {				
					 return (Weekday.getWeekdayByENUM(day1.getDay())-Weekday.getWeekdayByENUM(day2.getDay()));
				}
			});
			}
			else{
			// Rows that have a date come first, in ascending date order, and rows without a date
			// go last. For example, [null, later, earlier] becomes [earlier, later, null]. Two
			// rows without dates compare equal, and the stable sort keeps their service order.
			Collections.sort(list, new Comparator<WSResourceAvailabilityReportModel>() {
				@Override
				public int compare(WSResourceAvailabilityReportModel day1,
						WSResourceAvailabilityReportModel day2) {	
					if (day1.getDate() != null && day2.getDate() != null) {
		    		   return( day1.getDate().compareTo(day2.getDate()));
					}
					if (day1.getDate() != null) {
						return -1;
					}
					if (day2.getDate() != null) {
						return 1;
					}
					return 0;
	    		   }
		    });
			}
			 
			 GridData<WSResourceAvailabilityReportModel> gridData = new GridData<WSResourceAvailabilityReportModel>();
		  gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), list, limit);
		
		 return gridData;
	}

	

	/**
	 * Fetches the course details for one faculty id, maps each one to its web model and pages the
	 * list in memory. The total is the full list size, the same as in the timetable endpoints.
	 */
	@GET
	@Path(value = "/getCourseListByFacultyId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = ResourseAvailabilityCourseModel.class, responseContainer = "List")
	public GridData<WSResourseAvailabilityCourseModel> getCourseListByFacultyId(
			@QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") final int limit,
			@QueryParam(value = "sort") final String sort,
			@ApiParam(value = "Faculty Id") @QueryParam(value = "facultyId") final Long facultyId
			) {

		
		List<ResourseAvailabilityCourseModel> lstOfCourseDetails =
				resourceAvailabilityReportService.getCourseDetailByFacultyId(facultyId);
		
		// The list is presized to the service result, because exactly one web model is added per
		// course.
		List<WSResourseAvailabilityCourseModel> wsResourseAvailabilityCourseModel = new ArrayList<WSResourseAvailabilityCourseModel>(lstOfCourseDetails.size());
			Long totalCount = Long.valueOf(lstOfCourseDetails.size());
		
			for (ResourseAvailabilityCourseModel resourceAvailibityCourse : lstOfCourseDetails) {
				wsResourseAvailabilityCourseModel.add(mapper.map(resourceAvailibityCourse, WSResourseAvailabilityCourseModel.class));
			}
			
			GridData<WSResourseAvailabilityCourseModel> gridData = new GridData<WSResourseAvailabilityCourseModel>();
		  gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsResourseAvailabilityCourseModel, limit);
		
		  return gridData;
	}
}
