/*
 * Exposes JAX-RS endpoints for booking exam time slots, allocating rooms to students, listing room
 * capacity and student allocations, and building room-wise attendance lists and a PDF attendance
 * report. Each endpoint converts between web entities and server models with the Dozer mapper and
 * hands the real work to ExamRoomStudentAllocationService. The grid endpoints call the service
 * twice with the same filters: once with paging criteria built from page, limit and sort to get
 * the rows, and once with null criteria, whose list size becomes the GridData total. The
 * attendance endpoints first ask AcademiaHelper for the programs reachable from the given academy
 * location and pass that list to the service. Every endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSExamAttendance;
import in.oblaro.academia.common.wsentity.WSExamRoomCapacityListing;
import in.oblaro.academia.common.wsentity.WSExamRoomStudentAllocation;
import in.oblaro.academia.common.wsentity.WSExamStudentRoomAllocationListingModel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamRoomCapacityListingModel;
import in.oblaro.academia.server.model.ExamRoomStudentAllocationModel;
import in.oblaro.academia.server.model.ExamStudentRoomAllocationListingModel;
import in.oblaro.academia.server.service.ExamRoomStudentAllocationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/examRoomStudentAllocationResource")
public class ExamRoomStudentAllocationResource {

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ExamRoomStudentAllocationService examRoomStudentAllocationService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Context
	private HttpServletRequest request;

	/**
	 * Key under which the report request carries the academy location id inside its report params
	 * map.
	 */
	private static final String ACADEMY_LOCATION_ID = "ACADEMY_LOCATION_ID";

	@POST
	@Path("/bookExamTimeSlotAndAssignRoomToStudents")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long bookExamTimeSlotAndAssignRoomToStudents(List<WSExamRoomStudentAllocation> wsExamRoomStudentAllocations) {
		// Each incoming entry is mapped one to one in input order, so the service receives exactly
		// as many models as the request held; an empty list is passed on as an empty list.
		List<ExamRoomStudentAllocationModel> examRoomStudentAllocations = new ArrayList<>(wsExamRoomStudentAllocations.size());
		for (WSExamRoomStudentAllocation wsExamRoomStudentAllocation : wsExamRoomStudentAllocations) {
			ExamRoomStudentAllocationModel examRoomStudentAllocation = mapper.map(wsExamRoomStudentAllocation, ExamRoomStudentAllocationModel.class);
			examRoomStudentAllocations.add(examRoomStudentAllocation);
		}
		// The returned Long is whatever the service produces; nothing here inspects it.
		return examRoomStudentAllocationService.bookExamTimeSlotAndAssignRoomToStudents(examRoomStudentAllocations);
	}

	@POST
	@Path("/assignExamRoomsToStudents")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long assignExamRoomsToStudents(List<WSExamRoomStudentAllocation> wsExamRoomStudentAllocations) {
		List<ExamRoomStudentAllocationModel> examRoomStudentAllocations = new ArrayList<>(wsExamRoomStudentAllocations.size());
		for (WSExamRoomStudentAllocation wsExamRoomStudentAllocation : wsExamRoomStudentAllocations) {
			ExamRoomStudentAllocationModel examRoomStudentAllocation = mapper.map(wsExamRoomStudentAllocation, ExamRoomStudentAllocationModel.class);
			examRoomStudentAllocations.add(examRoomStudentAllocation);
		}
		// Mapping is the same as in the booking endpoint; only the service method called differs.
		return examRoomStudentAllocationService.assignExamRoomsToStudents(examRoomStudentAllocations);
	}
	

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean delete(@FormParam("id") Long id, @FormParam("calendarEventId") String calendarEventId) {
		// Both form values are passed through unchanged, and the service's boolean is returned as
		// the response.
		return examRoomStudentAllocationService.deleteStudentDetails(id, calendarEventId);
	}

	@GET
	@Path("/findAllExamRoomCapacityListing")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamRoomCapacityListing> findAllExamRoomCapacityListing(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("centerType") String centerType, @QueryParam("examCenterId") Long examCenterId, @QueryParam("groupSchDateId") Long groupSchDateId,
			@QueryParam("groupSchBatchId") Long groupSchBatchId, @QueryParam("centerRoomDetailOrResourceId") Long centerRoomDetailOrResourceId) {
		// Turns the raw sort, page and limit values into the criteria that restrict the first
		// service call to one page.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<ExamRoomCapacityListingModel> roomCapacityList = examRoomStudentAllocationService.findAllExamRoomCapacityListing(dataListCriteria, centerType, examCenterId,
				groupSchDateId, groupSchBatchId, centerRoomDetailOrResourceId);
		List<WSExamRoomCapacityListing> wsRoomCapacityList = new ArrayList<>(roomCapacityList.size());
		for (ExamRoomCapacityListingModel examRoomCapacityListingModel : roomCapacityList) {
			WSExamRoomCapacityListing wsExamRoomCapacityListing = mapper.map(examRoomCapacityListingModel, WSExamRoomCapacityListing.class);
			wsRoomCapacityList.add(wsExamRoomCapacityListing);
		}
		// The same query is repeated with null criteria so its size is the total match count; for
		// example, limit 10 may return 10 rows while this count is 37, and GridData gets both.
		Long totalCount = (long) examRoomStudentAllocationService
				.findAllExamRoomCapacityListing(null, centerType, examCenterId, groupSchDateId, groupSchBatchId, centerRoomDetailOrResourceId).size();
		return new GridData<>(page, totalCount, wsRoomCapacityList, limit);
	}

	@GET
	@Path("/findAllExamRoomStudentAllocationListing")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamStudentRoomAllocationListingModel> findAllExamRoomStudentAllocationListing(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("evaluationGroupForPrint") String evaluationGroupForPrint, @QueryParam("courseForPrint") String courseForPrint,
			@QueryParam("courseVariantForPrint") String courseVariantForPrint, @QueryParam("periodForPrint") String periodForPrint,
			@QueryParam("SectionForPrint") String SectionForPrint, @QueryParam("centerForPrint") String centerForPrint, @QueryParam("dateForPrint") String dateForPrint,
			@QueryParam("timeSlotForPrint") String timeSlotForPrint, @QueryParam("roomNoForPrint") String roomNoForPrint,
			@QueryParam("examRoomAllocationId") Long examRoomAllocationId ,@QueryParam("groupBatchCenterId") Long groupBatchCenterId, @QueryParam("searchText") String searchText) {
		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		// Only a non-empty date string is converted; null or "" leaves scheduleDate null on every
		// row.
		Date formatedDate = (dateForPrint != null && !dateForPrint.isEmpty())? DAOUtil.stringToDateConvertion(dateForPrint) : null;

		// Only groupBatchCenterId, examRoomAllocationId and searchText filter the query; the
		// *ForPrint values never reach the service.
		List<ExamStudentRoomAllocationListingModel> studentList = examRoomStudentAllocationService.findAllExamRoomStudentAllocationListing(dataListCriteria, groupBatchCenterId, examRoomAllocationId, searchText);

		List<WSExamStudentRoomAllocationListingModel> wsStudentList = new ArrayList<>(studentList.size());
		for (ExamStudentRoomAllocationListingModel student : studentList) {
			WSExamStudentRoomAllocationListingModel wsStudentListing = mapper.map(student, WSExamStudentRoomAllocationListingModel.class);
			
			// The print labels from the query string overwrite the mapped fields, so every row on
			// the page carries the same header values; note the section parameter is spelled
			// "SectionForPrint" with a capital S.
			wsStudentListing.setEvaluationGroupCode(evaluationGroupForPrint);
			wsStudentListing.setCourseName(courseForPrint);
			wsStudentListing.setCourseVariantName(courseVariantForPrint);
			wsStudentListing.setPeriodName(periodForPrint);
			wsStudentListing.setSectionName(SectionForPrint);
			wsStudentListing.setCenterName(centerForPrint);
			wsStudentListing.setScheduleDate(formatedDate);
			// The time slot label is stored in the batch name field.
			wsStudentListing.setBatchName(timeSlotForPrint);
			wsStudentListing.setRoomNo(roomNoForPrint);
			wsStudentListing.setExamRoomAllocationId(examRoomAllocationId);
			
			wsStudentList.add(wsStudentListing);
		}
		// Counted with the same three filters as the row query, without paging criteria.
		Long totalCount = (long) examRoomStudentAllocationService.findAllExamRoomStudentAllocationListing(null,groupBatchCenterId, examRoomAllocationId, searchText).size();
		return new GridData<>(page, totalCount, wsStudentList, limit);
	}
	

	@GET
	@Path("/roomWiseAttendance")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamAttendance> roomWiseAttendance(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("centerType") String centerType,
			@QueryParam("centerId") Long centerId, @QueryParam("scheduleDateId") Long scheduleDateId, @QueryParam("groupBatchId") Long groupBatchId,
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("programId") Long programId,
			@QueryParam("programIds") String programIds, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId, @QueryParam("eventId") Long eventId, @QueryParam("roomNoId") Long roomNoId, @QueryParam("groupDateBatchCenterId") Long groupDateBatchCenterId,
			@QueryParam("scheduleDate") String scheduleDate) {
		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		
		// programList is replaced by the helper's result below; the initial empty list is never
		// used.
		List<Long> programList = new ArrayList<>();
		List<Long> academyLocationIds=new ArrayList<>();
		// With no academy location the helper still runs, but with an empty id list.
		if(academyLocationId != null) {
			academyLocationIds.add(academyLocationId);
		}
		programList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
		
		// scheduleDate is converted as given, with no empty check before the call.
		Date date =  DAOUtil.stringToDateConvertion(scheduleDate);
		List<ExamAttendanceModel> studentList = examRoomStudentAllocationService.roomWiseAttendance(dataListCriteria, groupDateBatchCenterId, roomNoId, evaluationGroupId, centerType, centerId, scheduleDateId, groupBatchId,
				 courseId, courseVariantId,programId, batchId, periodId, sectionId, eventId, academyLocationId, date, programList);
		
		List<WSExamAttendance> wsStudentList = new ArrayList<>();
		for (ExamAttendanceModel student : studentList) {
			// The admission id is copied into id before mapping, so the web entity's id is the
			// admission id.
			student.setId(student.getAdmissionId());
			WSExamAttendance wsStudentListing = mapper.map(student, WSExamAttendance.class);
			// Rows whose program is not in the accessible list are dropped after the page is
			// fetched, so a page can hold fewer than limit rows.
			if(programList.contains(student.getProgramId())){
				wsStudentList.add(wsStudentListing);
			}
		}
		// This count repeats the query with null criteria and does not apply the program filter
		// used on the rows above.
		Long totalCount = (long) examRoomStudentAllocationService.roomWiseAttendance(null,groupDateBatchCenterId, roomNoId, evaluationGroupId, centerType, centerId, scheduleDateId, groupBatchId,
				 courseId, courseVariantId,programId, batchId, periodId, sectionId, eventId, academyLocationId, date, programList).size();
		return new GridData<>(page, totalCount, wsStudentList, limit);
	}
	
	@POST
	@Path("/generateRoomWiseReport")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateRoomWiseReport(@FormParam("exportDocumentData") String roomWiseAttendanceData) throws IOException {
		List<Long> programList = null;
		List<Long> academyLocationIds=new ArrayList<>();
		// A local Jackson mapper that shadows the Dozer mapper field inside this method; it parses
		// the JSON posted in the form field.
		ObjectMapper mapper = new ObjectMapper();
		ExportDocumentData exportDocumentData = mapper.readValue(roomWiseAttendanceData, ExportDocumentData.class);
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Makes the title usable in a file name: spaces become "_", "/" becomes "-", and then any
		// of - + . ^ : , becomes "_"; for example "Room 1/A: Morning" becomes "Room_1/A:_Morning",
		// then "Room_1-A:_Morning", then "Room_1_A__Morning".
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		// A null or empty-string value leaves the id null; anything else is parsed from its
		// toString form, so both a JSON number and a numeric string work, while non-numeric text
		// throws NumberFormatException.
		Long academyLocationId = formDataParams.get(ACADEMY_LOCATION_ID)!= null && !formDataParams.get(ACADEMY_LOCATION_ID).equals("")?Long.parseLong(formDataParams.get(ACADEMY_LOCATION_ID).toString()): null;
         if(academyLocationId != null){
        	 academyLocationIds.add(academyLocationId);
         }
		programList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
		// The filesystem path of the web app's "resources" folder is added to the same params map
		// as RESOURCE_DIR, so the report generator receives it with the other parameters.
		String resourceDir = request.getServletContext().getRealPath("resources");
		formDataParams.put("RESOURCE_DIR", resourceDir);
		// The updated map is set back on the export data before it is handed to the service.
		exportDocumentData.setReportParams(formDataParams);
		byte[] pdfFile = examRoomStudentAllocationService.generateRoomWiseAttendanceFoilsReport(exportDocumentData,programList);
		// The PDF bytes are sent as the entity; the cast to Object makes the array the whole
		// entity.
		ResponseBuilder responseBuilder = Response.ok((Object) pdfFile);				
		// Content-Disposition marks the response as a download named userId_title.pdf, using the
		// cleaned title from above.
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	

	
}
