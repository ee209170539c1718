/*
 * Exposes REST endpoints under /examRoomAllocationResource, each gated by the COREERP authority,
 * for creating, listing, updating and deleting exam room allocations. Request bodies are converted
 * to server models with the Dozer mapper and handed to ExamRoomAllocationService, and result
 * models are mapped back into web-service objects. Grid listings pair one page of rows with a
 * separately computed total count in GridData. Deletion removes any calendar event linked to the
 * stored allocation through CalendarService before the allocation itself is deleted. The filter
 * lookup narrows program and course options to those accessible at the current academy location,
 * using AcademiaHelper and CourseService, and the report endpoint returns PDF bytes as a download.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSExamCenterRoomAllocationListing;
import in.oblaro.academia.common.wsentity.WSExamRoomAllocation;
import in.oblaro.academia.common.wsentity.WSGoogleCalendarModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ExamRoomAllocation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamCenterRoomAllocationListingModel;
import in.oblaro.academia.server.model.ExamRoomAllocationModel;
import in.oblaro.academia.server.model.GoogleCalendarModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.ExamCenterService;
import in.oblaro.academia.server.service.ExamRoomAllocationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring component registered as a JAX-RS resource; it keeps no state beyond its injected
 * collaborators, so every method works only from the request it receives.
 */
@Component
@Path("/examRoomAllocationResource")
public class ExamRoomAllocationResource {

	/**
	 * Copies fields between web-service entities and server models in both directions: incoming
	 * requests become models, and result models become WS objects.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ExamRoomAllocationService examRoomAllocationService;
	
	@Autowired
	private ExamCenterService examCenterService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private CourseService courseService;
	
	/**
	 * Used only by delete, to remove the calendar event linked to an allocation before the
	 * allocation is deleted.
	 */
	@Autowired
	private CalendarService calendarService;
	
	
	/**
	 * Creates an exam room allocation
	 * 
	 * @param wsExamRoomAllocation
	 * @return
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean save(WSExamRoomAllocation wsExamRoomAllocation) {
		// The whole request body is mapped before the service is called, and the service's Boolean
		// is returned unchanged as the response.
		ExamRoomAllocationModel examRoomAllocation = mapper.map(wsExamRoomAllocation, ExamRoomAllocationModel.class);
		return examRoomAllocationService.createExamRoomAllocation(examRoomAllocation);
	}

	
	/**
	 * Action for grid; when isForAjex is true the listing is not paged
	 * 
	 * @param page
	 * @param limit
	 * @param sort
	 * @param evaluationGroupId
	 * @param centerType
	 * @param examCenterId
	 * @param evalGroupSchDateId
	 * @param groupScheduleBatchId
	 * @param centerRoomDetailId
	 * @param resourceId
	 * @param programId
	 * @param batchId
	 * @param periodId
	 * @param fromDate
	 * @param sectionId
	 * @param courseId
	 * @param courseVariantId
	 * @param academyLocationId
	 * @param isForAjex
	 * @return {@link WSExamCenterRoomAllocationListing}
	 */
	@GET
	@Path("/findAllCenterRoomDetailListing")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamCenterRoomAllocationListing> findAllCenterRoomDetailListing(
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("evaluationGroupId") Long evaluationGroupId,
			@QueryParam("centerType") String centerType,
			@QueryParam("examCenterId") Long examCenterId,
			@QueryParam("evalGroupSchDateId") Long evalGroupSchDateId,
			@QueryParam("groupScheduleBatchId") Long groupScheduleBatchId,
			@QueryParam("externalRoomId") Long centerRoomDetailId,
			@QueryParam("internalRoomId") Long resourceId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("fromDate") String fromDate,
			@QueryParam("sectionId") Long sectionId,
			@QueryParam("courseId") Long courseId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("isForAjex")Boolean isForAjex) {
		// The criteria are built from sort, page and limit up front, but they are passed to the
		// service only on the paged branch below.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ExamCenterRoomAllocationListingModel> centerRoomDetails = new ArrayList<ExamCenterRoomAllocationListingModel>();
		// Boolean.TRUE.equals treats a missing isForAjex (null) as false, so an absent parameter
		// gives the paged listing. Only an explicit true passes null criteria and returns every
		// matching row.
		if(Boolean.TRUE.equals(isForAjex)) {
			centerRoomDetails = examRoomAllocationService.findAllCenterRoomDetailListing(null,
					evaluationGroupId, centerType, examCenterId, evalGroupSchDateId, groupScheduleBatchId,
					centerRoomDetailId, resourceId, programId, batchId, periodId, sectionId, courseId, courseVariantId,
					academyLocationId, DAOUtil.stringToDateConvertion(fromDate));
		}else {
			centerRoomDetails = examRoomAllocationService.findAllCenterRoomDetailListing(dataListCriteria,
					evaluationGroupId, centerType, examCenterId, evalGroupSchDateId, groupScheduleBatchId,
					centerRoomDetailId, resourceId, programId, batchId, periodId, sectionId, courseId, courseVariantId,
					academyLocationId, DAOUtil.stringToDateConvertion(fromDate));
		}
		// The list is presized to the row count, and each model is mapped one by one, keeping the
		// order the service returned.
		List<WSExamCenterRoomAllocationListing> wsCenterRoomDetails = new ArrayList<WSExamCenterRoomAllocationListing>(
				centerRoomDetails.size());
		for (ExamCenterRoomAllocationListingModel centerRoomDetail : centerRoomDetails) {
			WSExamCenterRoomAllocationListing wsCenterRoomDetail = mapper.map(centerRoomDetail,
					WSExamCenterRoomAllocationListing.class);
			wsCenterRoomDetails.add(wsCenterRoomDetail);
		}

		// The total comes from a separate count query that uses the same filters and the same
		// fromDate conversion, but no paging. For example, 45 matches with limit 10 on page 2 give
		// 10 rows and a totalCount of 45.
		Long totalCount = examRoomAllocationService.countForCenterRoomDetailListing(evaluationGroupId, centerType,
				examCenterId, evalGroupSchDateId, groupScheduleBatchId, centerRoomDetailId, resourceId, programId,
				batchId, periodId, sectionId, courseId, courseVariantId,
				academyLocationId, DAOUtil.stringToDateConvertion(fromDate));

		// The requested page and limit are passed through as received, alongside the total count
		// and the mapped rows.
		GridData<WSExamCenterRoomAllocationListing> gridData = new GridData<WSExamCenterRoomAllocationListing>(page,
				totalCount, wsCenterRoomDetails, limit);

		return gridData;
	}

	/**
	 * Deletes the allocation and its details. It first removes the allocation's calendar event
	 * when the stored entity has one, taking the event id from the loaded entity.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("id") Long id,@QueryParam("calendarEventId") String calendarEventId) {
		// This message is used only for the exception thrown when any step below fails.
		String response = "Dependency exists";
		try {
			ExamRoomAllocation examRoomAllocation = examRoomAllocationService.findById(id);
			// When no allocation exists for the id, the calendar step is skipped and
			// deleteWithDetails is still called.
			if(examRoomAllocation != null && examRoomAllocation.getCalendarEventId() != null) {
				calendarService.deleteCalendarEvent(examRoomAllocation.getCalendarEventId());
			}
			examRoomAllocationService.deleteWithDetails(id);
			// On success the literal string "RECODE_DELETED" is the response body.
			return "RECODE_DELETED";
		} catch (Exception ex) {
			// Any exception from the lookup, the calendar deletion or the delete becomes an
			// AcademiaApplicationException with VALIDATION_EXCEPTION and the "Dependency exists"
			// message. The original exception is not attached.
			throw new AcademiaApplicationException(response, ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}
	
	/**
	 * Asks ExamCenterService whether the given user, as center supervisor, may allocate rooms at
	 * the given center, and returns the answer unchanged.
	 */
	@GET
	@Path("/isCenterSupervisorCanDoRoomAllocation")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isCenterSupervisorCanDoRoomAllocation(@QueryParam("examCenterId") Long examCenterId,
			@QueryParam("userId") Long userId){
		
		return examCenterService.isCenterSupervisorCanDoRoomAllocation(examCenterId, userId);
	}
	
	/**
	 * Returns the name/value options for one filter drop-down, chosen by filterType and narrowed
	 * by the other parameters. Program and course options are further limited to those accessible
	 * at the current academy location.
	 */
	@GET
	@Path("/findAllFilters")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFilters(@QueryParam("evaluationGroupId") Long evaluationGroupId,
	@QueryParam("centerType") String centerType,
	@QueryParam("centerId") Long centerId,
	@QueryParam("roomId") Long roomId,
	@QueryParam("scheduleDateId") Long scheduleDateId,
	@QueryParam("timeSlotId") Long timeSlotId,
	@QueryParam("courseId") Long courseId,
	@QueryParam("courseVariantId") Long courseVariantId,
	@QueryParam("programId") Long programId,
	@QueryParam("batchId") Long batchId,
	@QueryParam("periodId") Long periodId,
	@QueryParam("sectionId") Long sectionId,
	@QueryParam("eventId") Long eventId,
	@QueryParam("academyLocationId") Long academyLocationId,
	@QueryParam("filterType") String filterType,
	@QueryParam("textSearch") String textSearch,
	@QueryParam("scheduleDate") String scheduleDate){

		
		// The scheduleDate string is converted once and passed to the service as the date filter.
		Date date = DAOUtil.stringToDateConvertion(scheduleDate);
		List<NameValueModel> list = examRoomAllocationService.findAllFilters(evaluationGroupId, centerType, centerId, roomId, scheduleDateId, 
				timeSlotId, courseId, courseVariantId, programId, batchId, periodId, sectionId, eventId, academyLocationId, filterType, textSearch, date);
		List<WSNameValue> wsList = new ArrayList<WSNameValue>(list.size());
		
		// These collections stay empty unless filterType selects PROGRAM or COURSE, and they are
		// read only in the matching branch of the loop below.
		List<Long> programIds = new ArrayList<Long>();
		Set<Long> courseIds = new HashSet<Long>();
		List<Course> courseComponentIds = new ArrayList<Course>();
		List<Long> courseComponentList = new ArrayList<Long>();
		
		if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.PROGRAM.toValue())) {
			programIds = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		}
		
		// For COURSE filters, the allowed ids are the accessible courses plus every child of each
		// one. For example, accessible course 5 with children 11 and 12 lets through rows with id
		// 5, 11 or 12.
		if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE.toValue())) {
			courseIds = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
			for(Long componentCourseId : courseIds) {
				 // courseComponentIds is replaced on each pass, but the ids accumulate in
				 // courseComponentList, so the children of all accessible courses are kept.
				 courseComponentIds = courseService.findChildCourses(componentCourseId);
				for(Course courseComponent : courseComponentIds){
					courseComponentList.add(courseComponent.getId());
				}
			}
		}
		
		// Each option is mapped first, and the access check compares the mapped WSNameValue id.
		// PROGRAM and COURSE rows outside the allowed ids are dropped; every other filter type
		// keeps all rows.
		for (NameValueModel value : list) {
			WSNameValue wsNameValue = mapper.map(value, WSNameValue.class);
			if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.PROGRAM.toValue())) {
				if(programIds.contains(wsNameValue.getId())) {
					wsList.add(wsNameValue);
				}
			}else if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE.toValue())) {
				if(courseComponentList.contains(wsNameValue.getId()) || courseIds.contains(wsNameValue.getId())) {
					wsList.add(wsNameValue);
				}
			}else if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.EXAM_DATE.toValue())) {
				// For EXAM_DATE, the mapped value is replaced by Date.toString() of the model's
				// date.
				wsNameValue.setValue(value.getDate().toString());
				wsList.add(wsNameValue);
			}else if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.EXAM_BATCH.toValue())) {
				// For EXAM_BATCH, the model's second id is carried as a string in code, or null
				// when the model has none.
				wsNameValue.setCode(value.getSecondId() != null ? value.getSecondId().toString() : null);
				wsList.add(wsNameValue);
			}else {
				wsList.add(wsNameValue);
			}
		}

		return wsList;
	}
	
	@POST
	@Path("/generateTimeTableReport")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateTimeTableReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		// The report request arrives as a form field holding JSON, which a new Jackson
		// ObjectMapper parses. Parse or mapping failures propagate as the declared exceptions.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		byte[] pdfFile = examRoomAllocationService.generateTimeTableReport(exportDocumentData);
		// The cast to Object selects Response.ok(Object), so the byte array becomes the entity
		// body.
		ResponseBuilder responseBuilder = Response.ok((Object) pdfFile);
		// The attachment disposition makes the client download the file. For example, the title
		// "Timetable" gives "attachment; filename=Timetable.pdf".
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	
	/**
	 * Action for grid
	 * 
	 * @param page
	 * @param limit
	 * @param sort
	 * @param evaluationGroupId
	 * @param centerType
	 * @param examCenterId
	 * @param roleName
	 * @param userId
	 * @param startDate
	 * @param endDate
	 * @param programId
	 * @param batchId
	 * @param periodId
	 * @param courseId
	 * @return {@link WSExamCenterRoomAllocationListing}
	 */
	@GET
	@Path("/findInvigilatorSuperwiserDutyChart")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamCenterRoomAllocationListing> findInvigilatorSuperwiserDutyChart(
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("evaluationGroupId") Long evaluationGroupId,
			@QueryParam("centerType") String centerType,
			@QueryParam("examCenterId") Long examCenterId,
			@QueryParam("roleName") String roleName,
			@QueryParam("usersId") Long userId,
			@QueryParam("startDate") String startDate,
			@QueryParam("endDate") String endDate,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("courseId") Long courseId
			) {
		// The start and end date strings are converted inline for this paged query, and the same
		// conversion is repeated for the count query below.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ExamCenterRoomAllocationListingModel> centerRoomDetails = examRoomAllocationService.findInvigilatorSuperwiserDutyChart(dataListCriteria, 
				evaluationGroupId, centerType, examCenterId, roleName, userId, DAOUtil.stringToDateConvertion(startDate), DAOUtil.stringToDateConvertion(endDate), programId, batchId, periodId, courseId);
		
		List<WSExamCenterRoomAllocationListing> wsCenterRoomDetails = new ArrayList<WSExamCenterRoomAllocationListing>(
				centerRoomDetails.size());
		for (ExamCenterRoomAllocationListingModel centerRoomDetail : centerRoomDetails) {
			WSExamCenterRoomAllocationListing wsCenterRoomDetail = mapper.map(centerRoomDetail,
					WSExamCenterRoomAllocationListing.class);
			wsCenterRoomDetails.add(wsCenterRoomDetail);
		}

		// The total is taken as the size of the full result list, from the same query run with
		// null criteria. This means the whole result set is loaded just to count it.
		Long totalCount = (long) examRoomAllocationService.findInvigilatorSuperwiserDutyChart(null, 
				evaluationGroupId, centerType, examCenterId, roleName, userId, DAOUtil.stringToDateConvertion(startDate), DAOUtil.stringToDateConvertion(endDate), programId, batchId, periodId, courseId).size();

		GridData<WSExamCenterRoomAllocationListing> gridData = new GridData<WSExamCenterRoomAllocationListing>(page,
				totalCount, wsCenterRoomDetails, limit);

		return gridData;
	}
	
	/**
	 * Updates the exam room allocation from the calendar model
	 * 
	 * @param wsGoogleCalendarModel
	 * @param examRoomAllocationId
	 * @return
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSGoogleCalendarModel wsGoogleCalendarModel,@QueryParam("examRoomAllocationId") Long examRoomAllocationId) {
		// The calendar model is mapped to GoogleCalendarModel and passed with the allocation id,
		// and the service's String result is returned unchanged.
		GoogleCalendarModel googleCalendarModel = mapper.map(wsGoogleCalendarModel, GoogleCalendarModel.class);
		return examRoomAllocationService.updateExamRoomAllocation(googleCalendarModel,examRoomAllocationId);
	}
}
