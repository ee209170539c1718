package in.oblaro.academia.server.rs;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSMedicalDetailReport;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSStudentOtherInformation;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentOtherInformation;
import in.oblaro.academia.server.model.MedicalDetailReportModel;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;
import in.oblaro.academia.server.service.DirectStudentTransferService;
import in.oblaro.academia.server.service.DisciplinaryActionDetailService;
import in.oblaro.academia.server.service.DisciplinaryActionSUService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentOtherInformationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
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
 * JAX-RS resource under /student. Every endpoint shown requires the COREERP authority.
 */
@Component
@Path("/student")
@Api(value="Student")
public class StudentResource {
	
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StudentService studentService;
		
	@Autowired
	private StudentOtherInformationService otherInformationService;
	
	@Autowired
	private ServiceRequestService serviceRequestService;
	
	@Autowired
	private DisciplinaryActionDetailService disciplinaryActionDetailService;
	
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	@Autowired
	DisciplinaryActionSUService disciplinaryActionSUService;
	
	@Autowired
	private DirectStudentTransferService directStudentTransferService;

	/**
	 * Builds the student picker list. On the disciplinary add-students screen only the first
	 * program id is used, so programIdList must then be non-empty. The result list must be
	 * non-null, because it is iterated without a check.
	 */
	private List<WSStudentDetails> fetchStudentsNew(String studentNameOrCode, List<Long> academyLocationId,List<Long> programIdList, Long programGroupId,Long intakeYearId, Long academicTermId, Long courseId, Long courseVariantId, Long courseCategoryId, List<Long> courseVariantList, Integer limit, Boolean isDisciplinaryAddStudentsScreen,Set<Long> excludedStudentIds) {
		List<WSStudentDetails> students = null;
		if (Boolean.TRUE.equals(isDisciplinaryAddStudentsScreen)) {
			String studentCode = null;
			// Text containing "/" is cut to what precedes the first slash and trimmed, so "S123 /
			// Some Name" searches by "S123". Text without a slash, including null, passes through
			// unchanged.
			if (studentNameOrCode != null && studentNameOrCode.contains("/")) {
				studentCode = studentNameOrCode.split("/")[0].trim();
			} else {
				studentCode = studentNameOrCode;
			}
			students = programBatchStudentService.findAllActiveStudentsForDisciplinaryAddstudentsNew(programIdList.get(0), null, studentCode, limit, excludedStudentIds);
		} else {
			students = studentService.findStudentDetailsByAcademyLocationIdsNew(studentNameOrCode, academyLocationId, programIdList, programGroupId, intakeYearId, academicTermId, null, courseId, courseVariantId, courseCategoryId, courseVariantList, limit, excludedStudentIds);
		}
		for (WSStudentDetails ws : students) {
			// A null status counts as "Inactive", the same as false.
			ws.setStudentStatus(Boolean.TRUE.equals(ws.getStatus()) ? "Active" : "Inactive");
		}
		return students;
	}
	
	/**
	 * Gathers the student ids attached to either disciplinary action. Ids are not de-duplicated.
	 * The list is never null, and it is empty when both action ids are null or neither lookup
	 * returns rows.
	 */
	private List<Long> getInvolvedDisciplinaryStudents(Long disciplinaryActionId,Long disciplinaryActionIdSu){
		List<Long> involvedDisciplinaryStudents = new ArrayList<>();
		if(disciplinaryActionId != null) {
			List<Map> disciplinaryActionDetails = disciplinaryActionDetailService.findDisciplinaryActionDetailList(disciplinaryActionId, null, null);
			if(disciplinaryActionDetails != null) {
				for(Map disciplinaryActionDetail  : disciplinaryActionDetails) {
					involvedDisciplinaryStudents.add((Long) disciplinaryActionDetail.get("studentId"));
				}
			}
		}
		if(disciplinaryActionIdSu != null) {
			List<Map> disciplinaryActionDetails = disciplinaryActionSUService.findDisciplinaryActionDetailList(disciplinaryActionIdSu, null, null);
			if(disciplinaryActionDetails != null) {
				for(Map disciplinaryActionDetail  : disciplinaryActionDetails) {
					involvedDisciplinaryStudents.add((Long) disciplinaryActionDetail.get("studentId"));
				}
			}
			
		}

		return involvedDisciplinaryStudents;
	
	}
	
	/**
	 * This variant returns raw maps. In the disciplinary branch the limit is not passed on, and
	 * only the first program id is used.
	 */
	private List<Map> fetchStudents(String studentNameOrCode, List<Long> academyLocationId, List<Long> programIdList, Long programGroupId, Long intakeYearId, Long academicTermId, Long courseId, Long courseVariantId, Long courseCategoryId, List<Long> courseVariantList, Integer limit, Boolean isDisciplinaryAddStudentsScreen) {
		if (isDisciplinaryAddStudentsScreen != null && isDisciplinaryAddStudentsScreen) {
			if (studentNameOrCode != null && studentNameOrCode.contains("/")) {
				// The limit of 2 means only the first split is made. Only the part before the
				// first slash is kept, as in fetchStudentsNew.
				String[] parts = studentNameOrCode.split("/", 2);
				String studentCode = parts[0].trim();
				return programBatchStudentService.findAllActiveStudentsForDisciplinaryAddstudents(programIdList.get(0), null, studentCode);
			}
			return programBatchStudentService.findAllActiveStudentsForDisciplinaryAddstudents(programIdList.get(0), null, studentNameOrCode);
		}
		return studentService.findStudentDetailsByAcademyLocationIds(studentNameOrCode, academyLocationId, programIdList, programGroupId, intakeYearId, academicTermId, null, courseId, courseVariantId, courseCategoryId, courseVariantList, limit);
	}

	/**
	 * Maps each row and decides whether to keep it. Since && binds tighter than ||, the first
	 * branch is taken when no action id is given or the student is already involved. A student who
	 * is not involved in a given action is always kept.
	 */
	private List<WSStudentDetails> filterAndMapStudents(List<Map> students, List<Long> involvedDisciplinaryStudents, List<Long> incidentStudents, Long disciplinaryActionId, Long disciplinaryActionIdSu, String incidentUniqueIdentifier) {
		List<WSStudentDetails> values = new ArrayList<>(students.size());
		for (Map map : students) {
			WSStudentDetails wsStudentDetails = mapper.map(map, WSStudentDetails.class);
			wsStudentDetails.setStudentStatus((Boolean) map.get("status") == true ? "Active" : "Inactive");
			// Null name parts become "" so the composed name never contains "null". For example,
			// first name "A" with no last name gives "A ".
			wsStudentDetails.setFirstName(wsStudentDetails.getFirstName() != null ? wsStudentDetails.getFirstName() : "");
			wsStudentDetails.setLastName(wsStudentDetails.getLastName() != null ? wsStudentDetails.getLastName() : "");
			wsStudentDetails.setStudentName(wsStudentDetails.getStudentName() != null ? wsStudentDetails.getStudentName() : wsStudentDetails.getFirstName() + " " + wsStudentDetails.getLastName());
			Long studentId = wsStudentDetails.getId();
			if (disciplinaryActionId == null && disciplinaryActionIdSu == null ||involvedDisciplinaryStudents.contains(studentId)) {
				// An involved student, or any student when no action is given, is kept only if an
				// incident identifier is set and the student is not in incidentStudents. Without
				// any action id or identifier, all students are kept. incidentStudents must be
				// non-null whenever an identifier is passed.
				if (incidentUniqueIdentifier != null && !incidentStudents.contains(studentId))
					values.add(wsStudentDetails);
				else if (disciplinaryActionId == null && disciplinaryActionIdSu == null && incidentUniqueIdentifier == null)
					values.add(wsStudentDetails);
			}else{
				values.add(wsStudentDetails);
			}
		}
		return values;
	}
	
	@GET
	@Path("/studentCodeUniqueCheque")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Boolean.class)
	public Boolean studentCodeUniqueCheque(@ApiParam(value = "Code") @QueryParam(value = "code") String code) {
		return studentService.studentCodeUniqueCheque(code);
	}
	
	@PUT
	@Path("/saveOtherInformation")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long updateOtherInformation(@ApiParam(value = "Student Other Information") WSStudentOtherInformation wsStudentOtherInformation) {
		// The student is resolved from the request's userId and linked to the mapped entity before
		// saving. The id returned is that of the updated record.
		Student student = studentService.findById(wsStudentOtherInformation.getUserId());
		StudentOtherInformation otherInfo = MappingUtil.includeCustomData(mapper, wsStudentOtherInformation, StudentOtherInformation.class);
		otherInfo.setStudent(student);
		StudentOtherInformation obj = otherInformationService.update(otherInfo);
		return obj.getId();
	}

	@GET
	@Path("/getOtherInformation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentOtherInformation.class)
	public WSStudentOtherInformation findOtherInformationByStudentId(@ApiParam(value = "User Id") @QueryParam(value = "userId") Long userId) {
		StudentOtherInformation otherInformation = otherInformationService.findByStudentId(userId);
		WSStudentOtherInformation wsOtherInformation = null;
		// Returns null, not an empty object, when the student has no other-information record.
		if (otherInformation != null) {
			wsOtherInformation = MappingUtil.includeCustomData(mapper, otherInformation, WSStudentOtherInformation.class);
		}
		return wsOtherInformation;
	}

	@GET
	@Path("/getStudentTransferReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<StudentTransferReportModel> getStudentTransferReport(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort, @QueryParam(value = "requestTypeId") Long requestTypeId, @QueryParam(value = "studentId") Long studentId, @QueryParam(value = "programId") Long programId, @QueryParam(value = "courseId") Long courseId, @QueryParam(value = "batchId") Long batchId, @QueryParam(value = "periodId") Long periodId, @QueryParam(value = "sectionId") Long sectionId, @QueryParam(value = "fromDate") DateParam fromDate, @QueryParam(value = "toDate") DateParam toDate, @QueryParam(value = "toAl") String toAl, @QueryParam(value = "programGroup") Long programGroup, @QueryParam(value = "status") String status, @QueryParam(value = "fromAl") String fromAl, @QueryParam(value = "fromProgramId") Long fromProgramId) {
		// Both transfer sources below are queried with null criteria. Every matching row is loaded
		// and then paged in memory by customPagination, so page must be non-null.
		ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> toAcademyLocationId = null;
		// Null and the empty string both leave the location filter null.
		if (toAl != null && !toAl.equalsIgnoreCase(""))
			toAcademyLocationId = DAOUtil.StringConvertToListValues(toAl);

		List<Long> fromAcademyLocationId = null;
		if (fromAl != null && !fromAl.equalsIgnoreCase(""))
			fromAcademyLocationId = DAOUtil.StringConvertToListValues(fromAl);
		
		List<StudentTransferReportModel> transferReports = serviceRequestService.getStudentTransferReport(null, studentId, requestTypeId, programId, courseId, batchId, periodId, sectionId, fromDate != null ? fromDate.getDate() : null, toDate != null ? toDate.getDate() : null, toAcademyLocationId, programGroup, status, fromAcademyLocationId, fromProgramId);
		List<StudentTransferReportModel> directTransfer = directStudentTransferService.findByCriteria(null, studentId, requestTypeId, programId, courseId, batchId, periodId, sectionId, fromDate != null ? fromDate.getDate() : null, toDate != null ? toDate.getDate() : null, toAcademyLocationId, programGroup, status, fromAcademyLocationId, fromProgramId, null);
		// Direct transfers are appended after the request-based transfers, so they come last in
		// the merged list before paging.
		if(directTransfer != null && !directTransfer.isEmpty()) {
			transferReports.addAll(directTransfer);
		}
		GridData<StudentTransferReportModel> gridData = new GridData<StudentTransferReportModel>();
		gridData = gridData.customPagination(page.intValue(), transferReports.size(), transferReports, limit);		
		return gridData;
	}
	
	@GET
	@Path("/getStudentAlTransferReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<StudentTransferReportModel> getStudentAlTransferReport(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort, @QueryParam(value = "requestTypeId") Long requestTypeId, @QueryParam(value = "studentId") Long studentId, @QueryParam(value = "programId") Long programId, @QueryParam(value = "courseId") Long courseId, @QueryParam(value = "batchId") Long batchId, @QueryParam(value = "periodId") Long periodId, @QueryParam(value = "sectionId") Long sectionId, @QueryParam(value = "fromDate") DateParam fromDate, @QueryParam(value = "toDate") DateParam toDate, @QueryParam(value = "toAl") String toAl, @QueryParam(value = "programGroup") Long programGroup, @QueryParam(value = "status") String status, @QueryParam(value = "fromAl") String fromAl) {
		// Unlike getStudentTransferReport, this report pages at the database. Request-based
		// transfers fill the page first.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Long> toAcademyLocationId = null;
		if (toAl != null && !toAl.equalsIgnoreCase(""))
			toAcademyLocationId = DAOUtil.StringConvertToListValues(toAl);

		List<Long> fromAcademyLocationId = null;
		if (fromAl != null && !fromAl.equalsIgnoreCase(""))
			fromAcademyLocationId = DAOUtil.StringConvertToListValues(fromAl);
		
		List<StudentTransferReportModel> transferReports = serviceRequestService.getStudentTransferReport(dataListCriteria, studentId, requestTypeId, programId, courseId, batchId, periodId, sectionId, fromDate != null ? fromDate.getDate() : null, toDate != null ? toDate.getDate() : null, toAcademyLocationId, programGroup,status, fromAcademyLocationId, null);
		// This repeats the paged query, so the count is the number of request rows on this page,
		// capped at limit, not a total across pages.
		Long totalCount1 = (long) serviceRequestService.getStudentTransferReport(dataListCriteria, studentId, requestTypeId, programId, courseId, batchId, periodId, sectionId, fromDate != null ? fromDate.getDate() : null, toDate != null ? toDate.getDate() : null, toAcademyLocationId, programGroup, status, fromAcademyLocationId, null).size();
		// Free slots on the page. For example, limit 20 with 15 request rows leaves 5, and the
		// direct-transfer query is then paged with 5 records per page.
		Long Exceedlimit = limit - totalCount1;
		long size = 0l;
		// fill the rest of the page with direct transfers
		if(Exceedlimit > 0) {
			dataListCriteria.setRecordPerPage(new Long(Exceedlimit));
			// The same criteria object is reused, so pageNo is unchanged while recordPerPage is
			// now the remaining slot count.
			List<StudentTransferReportModel> directTransfer = directStudentTransferService.findByCriteria(dataListCriteria, studentId, requestTypeId, programId, courseId, batchId, periodId, sectionId, fromDate != null ? fromDate.getDate() : null, toDate != null ? toDate.getDate() : null, toAcademyLocationId, programGroup, status, fromAcademyLocationId, null,null);
			if(directTransfer != null && !directTransfer.isEmpty()) {
				size = directTransfer.size();
				transferReports.addAll(directTransfer);	
			}
		}
		// With the example above, 15 + 5 gives 20, which is the number of rows on the page.
		long totalCount = totalCount1 + size;
		return new GridData<StudentTransferReportModel>(page, totalCount, transferReports, limit);
	}

	@GET
	@Path("/getStudentMedicalDetailReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSMedicalDetailReport> getStudentMedicalDetailReport(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort, @QueryParam(value = "academyLocationId") String academyLocationId, @QueryParam(value = "studentId") Long studentId, @QueryParam(value = "intakeYearId") Long intakeYearId, @QueryParam(value = "programGroupId") Long programGroupId, @QueryParam(value = "programCategory") Long programCategory, @QueryParam(value = "programId") Long programId, @QueryParam(value = "batchId") Long batchId, @QueryParam(value = "periodId") Long periodId, @QueryParam(value = "status") String status) {
		// The first query is paged by the criteria. The count below reruns it with null criteria,
		// so it covers all matching rows.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Long> toAcademyLocationId = null;
		if (academyLocationId != null && !academyLocationId.equalsIgnoreCase(""))
			toAcademyLocationId = DAOUtil.StringConvertToListValues(academyLocationId);

		// The same filters feed both queries. A change to one call must be mirrored in the other,
		// or the total will not match the rows.
		List<MedicalDetailReportModel> medicalDetailReport = studentService.getStudentMedicalDetailReport(dataListCriteria, toAcademyLocationId, studentId, intakeYearId, programGroupId, programCategory, programId, batchId, periodId, status);

		List<WSMedicalDetailReport> values = new ArrayList<WSMedicalDetailReport>();
		medicalDetailReport.stream().forEach(report -> {
			values.add(mapper.map(report, WSMedicalDetailReport.class));
		});

		Long totalCount = (long) studentService.getStudentMedicalDetailReport(null, toAcademyLocationId, studentId, intakeYearId, programGroupId, programCategory, programId, batchId, periodId, status).size();
		return new GridData<WSMedicalDetailReport>(page, totalCount, values, limit);

	}
	
	@POST
	@Path("/changeStudentCode")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = String.class)
	public String changeStudentCodes(@ApiParam(value = "Program Id") @FormParam(value = "programId") Long programId, @ApiParam(value = "Batch Id") @FormParam(value = "batchId") Long batchId, @ApiParam(value = "Period Id") @FormParam(value = "periodId") Long periodId, @ApiParam(value = "College Code") @FormParam(value = "collegeCode") String collegeCode, @ApiParam(value = "Padding") @FormParam(value = "padding") Integer padding, @ApiParam(value = "Start") @FormParam(value = "start") Integer start) {
		// Missing collegeCode and padding fall back to "0801" and 4. The required ids are checked
		// in order, and the first missing one is reported as a status string instead of an error
		// response.
		String COLLEGE_CODE = "0801";
		if (collegeCode != null)
			COLLEGE_CODE = collegeCode;
		int PADDING = 4;
		if (padding != null)
			PADDING = padding;
		if (programId == null)
			return "NO_PROGRAM_ID";
		if (batchId == null)
			return "NO_BATCH_ID";
		if (periodId == null)
			return "NO_PERIOD_ID";
		// start has no default, unlike collegeCode and padding.
		if(start == null)
			return "NO_START_ID";
		return studentService.changeStudentCodes(programId, batchId, periodId, COLLEGE_CODE, PADDING,start);
	}

	@POST
	@Path("/changeStudentCodeMasters")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = boolean.class)
	public boolean changeStudentCodesMasters(@ApiParam(value = "Program Id1") @FormParam(value = "programId1") Long programId1, @ApiParam(value = "Batch Id 1") @FormParam(value = "batchId1") Long batchId1, @ApiParam(value = "Period Id") @FormParam(value = "periodId1") Long periodId1, @ApiParam(value = "Program Id2") @FormParam(value = "programId2") Long programId2, @ApiParam(value = "Batch Id2") @FormParam(value = "batchId2") Long batchId2, @ApiParam(value = "Period Id2") @FormParam(value = "periodId2") Long periodId2, @ApiParam(value = "College Code") @FormParam(value = "collegeCode") String collegeCode, @ApiParam(value = "Padding") @FormParam(value = "padding") Integer padding) {
		// The same defaults as changeStudentCodes apply. All six source and target ids are
		// required, and any missing one yields false without calling the service.
		String COLLEGE_CODE = "0801";
		if (collegeCode != null)
			COLLEGE_CODE = collegeCode;
		int PADDING = 4;
		if (padding != null)
			PADDING = padding;
		if (programId1 == null)
			return false;
		if (batchId1 == null)
			return false;
		if (periodId1 == null)
			return false;
		if (programId2 == null)
			return false;
		if (batchId2 == null)
			return false;
		if (periodId2 == null)
			return false;
		return studentService.changeStudentCodesMasters(programId1, batchId1, periodId1, programId2, batchId2, periodId2, COLLEGE_CODE, PADDING);
	}
	
	@POST
	@Path("/exportPdfReport")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Response.class)
	public Response exportPdfReport(@ApiParam(value = "Export Document Data") @FormParam(value = "exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
	// The form field carries JSON. Malformed content propagates as the declared Jackson
	// exceptions.
	ExportDocumentData exportDocumentData = (ExportDocumentData) new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
	byte[] pdfFile = studentService.generateApplicationForm(exportDocumentData);
	ResponseBuilder responseBuilder = Response.ok(pdfFile);
	// The name is built as userId_reportTitle.pdf, so userId 42 with title "Form" gives
	// "42_Form.pdf". "attachment" makes the browser download the file rather than display it.
	String filename = "attachment; filename="+exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+".pdf";
	responseBuilder.header("Content-Disposition", filename);
	return responseBuilder.build();
	}

}
