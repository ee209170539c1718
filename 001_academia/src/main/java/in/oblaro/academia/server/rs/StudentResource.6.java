package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.common.wsentity.WSTransportReport;
import in.oblaro.academia.server.dto.mapper.LazyFieldUtils;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.StudentDemographicReportModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.StudentAcademicTopicsService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/student")
@Api(value = "Student")
public class StudentResource {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private StudentService studentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AdmissionService admissionService;
	@Autowired
	StudentAcademicTopicsService studentAcademicTopicsService;

	@POST
	@javax.ws.rs.Path("/studentPortalExportPdfReport")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('STUDENT') or hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class, notes = "")
	public Response studentPortalExportPdfReport(@FormParam("exportDocumentData") @ApiParam("Export Document Data") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		ExportDocumentData exportDocumentData = mapper.readValue(exportDocumentDataString, ExportDocumentData.class);
		Map<Long,List<String>> alToFeature = academiaHelper.getPrivilegeForProfilePrint();
		Map<String,Object> reportParams = exportDocumentData.getReportParams();
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId()!=null?academiaHelper.getLoggedInAcademyLocationId().longValue():((Integer)reportParams.get("academyLocationId")).longValue();
		List<String> featureCodes=alToFeature.get(academyLocationId);
		reportParams.put("code", "StudentSummaryReport");
		reportParams.put("isAddress", featureCodes.contains("SP_M9_F_STUDENT_ADDRESSES"));
		reportParams.put("isIdentity", featureCodes.contains("SP_M9_F_STUDENT_IDENTITY_DETAILS"));
		reportParams.put("isSiblings", featureCodes.contains("SP_M9_F_STUDENT_SIBLING"));
		reportParams.put("isParentAndGuardian", featureCodes.contains("SP_M9_F_STUDENT_PARENTS_GUARDIANS"));
		reportParams.put("isEducation", featureCodes.contains("SP_M9_F_STUDENT_EDUCATION"));
		reportParams.put("isCompetitive", featureCodes.contains("SP_M9_F_STUDENT_COMPETITIVE_EXAM"));
		reportParams.put("isWorkExp", featureCodes.contains("SP_M9_F_STUDENT_WORK_EXPERIENCE"));
		reportParams.put("isResearch", featureCodes.contains("SP_M9_F_STUDENT_RESEARCH_DETAILS"));
		reportParams.put("isMedical", featureCodes.contains("SP_M9_F_STUDENT_MEDICAL_DETAIL"));
		reportParams.put("isVaccination", featureCodes.contains("SP_M9_F_STUDENT_VACCINATION"));
		reportParams.put("isPhysicalChar", featureCodes.contains("SP_M9_F_STUDENT_PHYSICAL_CHARACTERISTICS"));
		reportParams.put("isScholarShip", featureCodes.contains("SP_M9_F_STUDENT_SCHOLARSHIP_AWARDEE"));
		reportParams.put("isReceipt", featureCodes.contains("SP_M9_F_STUDENT_PAYMENT_RECIEVED"));
		reportParams.put("isTraining", featureCodes.contains("SP_M9_F_STUDENT_TRAINING"));
		reportParams.put("isPatent", featureCodes.contains("SP_M9_F_STUDENT_PATENT_DETAILS"));
		reportParams.put("isSeminar", featureCodes.contains("SP_M9_F_STUDENT_SEMINAR_DETAILS"));
		reportParams.put("isBilling", featureCodes.contains("SP_M9_F_STUDENT_PENDING_BILLS"));
	    reportParams.put("isExtraCurricular", featureCodes.contains("SP_M9_F_STUDENT_EXTRA_CURRICULAR_ACTIVITY"));
	    reportParams.put("isHostal", featureCodes.contains("SP_M9_F_STUDENT_HOSTEL_DETAILS"));
	    reportParams.put("isRefund", featureCodes.contains("SP_M9_F_STUDENT_REFUND"));
	    reportParams.put("isDisciplinaryAction", featureCodes.contains("SP_M9_F_STUDENT_DISCIPLINARY_ACTIONS"));
	    reportParams.put("isPositiveIncident", featureCodes.contains("SP_M9_F_STUDENT_POSITIVE_INCIDENTS"));
	    reportParams.put("isService", featureCodes.contains("SP_M9_F_STUDENT_SERVICES_HISTORY"));
		reportParams.put("idDocument", featureCodes.contains("SP_M9_F_STUDENT_ONLINE_DOCUMENTS"));
		reportParams.put("isAcademicHistory", featureCodes.contains("SP_M9_F_STUDENT_VIEW_ACADEMIC_HISTORY"));
		reportParams.put("isCommunityOptIn", featureCodes.contains("SP_M9_F_STUDENT_COMMUNITIES_OPT"));
		reportParams.put("isFeePayerDetail", featureCodes.contains("SP_M9_F_STUDENT_FEE_PAYER_DETAILS"));
		reportParams.put("isNegativeIncident", featureCodes.contains("SP_M9_F_STUDENT_NEGATIVE_INCIDENTS"));
		reportParams.put("isStudentAcademicTopics", featureCodes.contains("SP_M9_F_STUDENT_ACADEMICS_TOPIC"));
		reportParams.put("isStudentOtherInformation", featureCodes.contains("SP_M9_F_STUDENT_OTHER_INFORMATION"));

		exportDocumentData.setReportParams(reportParams);
		byte[] pdfFile = studentService.generateApplicationForm(exportDocumentData);
        Response.ResponseBuilder responseBuilder = javax.ws.rs.core.Response.ok((Object) pdfFile);
        String filename ="attachment; filename="+exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@javax.ws.rs.Path("/generateExcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class, notes = "")
	public Response generateExcelReport(@FormParam("exportDocumentData") @ApiParam("Export Document Data") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		ExportDocumentData exportDocumentData = mapper.readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] pdfFile = studentService.generateExcelReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = javax.ws.rs.core.Response.ok((Object) pdfFile);
        String filename ="attachment; filename="+exportDocumentData.getReportTitle()+"_"+new Date().getTime()+".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@javax.ws.rs.Path("/studentStatisticsExcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class, notes = "")
	public Response studentStatisticsExcelReport(@FormParam("exportDocumentData") @ApiParam("Export Document Data") String exportDocumentDataString) throws IOException {
		ObjectMapper mapper = new ObjectMapper();
		ExportDocumentData exportDocumentData = mapper.readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] pdfFile = studentService.studentStatisticsExcelReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = javax.ws.rs.core.Response.ok((Object) pdfFile);
        String filename ="attachment; filename="+exportDocumentData.getReportTitle()+"_"+new Date().getTime()+".xls";
        if(exportDocumentData.getReportTitle().equals("STUDENT_CASTE_CATEGORY_REPORT")) {
        	filename = "attachment; filename=StudentCastCategoryReport_"+new Date().getTime()+".xls";
        }
        if(exportDocumentData.getReportTitle().equals("STUDENT_SEAT_TYPE_REPORT")) {
        	filename = "attachment; filename=StudentSeatTypeReport_"+new Date().getTime()+".xls";
        }
        if(exportDocumentData.getReportTitle().equals("STUDENT_NATIONALITY_WISE_REPORT")) {
			filename = "attachment; filename=Student Nationality Report_"+new Date().getTime()+".xls";
		}
		if(exportDocumentData.getReportTitle().equals("STUDENT_CITIZENSHIP_WISE_REPORT")) {
			filename = "attachment; filename=Student Citizenship Report_"+new Date().getTime()+".xls";
		}
		if(exportDocumentData.getReportTitle().equals("STUDENT_RELIGION_REPORT")) {
        	filename = "attachment; filename=StudentReligionReport_"+new Date().getTime()+".xls";
        }
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	
	@GET
	@Produces("application/json")
	@javax.ws.rs.Path("/studentDemographicReport")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<StudentDemographicReportModel> studentDemographicReport(
			@ApiParam(value = "Intake Year Id") @QueryParam("intakeYearId") Long intakeYearId,
			@ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
			@ApiParam(value = "Religion Id") @QueryParam("religionId") Long religionId,
			@ApiParam(value = "Student Category Id") @QueryParam("studentCategoryId") Long studentCategoryId,
			@ApiParam(value = "Program Group Id") @QueryParam("programGroupId") Long programGroupId,
			@ApiParam(value = "Program Category Id") @QueryParam("programCategoryId")  Long programCategoryId,
			@ApiParam(value = "Program Id") @QueryParam("programId")  Long programId,
			@ApiParam(value = "Batch Id") @QueryParam("batchId")  Long batchId,
			@ApiParam(value = "Period Id") @QueryParam("periodId")  Long periodId,
			@ApiParam(value = "Country Id") @QueryParam("countryId")  Long countryId,
			@ApiParam(value = "State Id") @QueryParam("stateId")  Long stateId,
			@ApiParam(value = "City Id") @QueryParam("cityId") Long cityId,
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Gender") @QueryParam("gender") Long gender,
			@ApiParam(value = "Seat Type") @QueryParam("seatTypeId") Long seatTypeId,
			@ApiParam(value = "Section Id") @QueryParam("sectionId") Long sectionId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
				List<StudentDemographicReportModel> reportList = studentService.studentDemographicReport(
				intakeYearId, academicTermId, religionId, 
				 studentCategoryId, programGroupId,  programCategoryId,  programId,  batchId,
				 periodId,  countryId,  stateId,  cityId, dataListCriteria,gender,
				seatTypeId,sectionId);
		// Total count is taken from the same query without paging criteria
		Long totalCount = Long.valueOf(studentService.studentDemographicReport(
				intakeYearId, academicTermId, religionId, 
				 studentCategoryId, programGroupId,  programCategoryId,  programId,  batchId,
				 periodId,  countryId,  stateId,  cityId, null, gender,seatTypeId,
		        sectionId).size());
		return new GridData<>(page, totalCount, reportList, limit);
		
	}
	
	@POST
	@javax.ws.rs.Path("/exportSudentDetailReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class, notes = "")
	public Response exportSudentDetailReport(@FormParam("exportDocumentData") @ApiParam("Export Document Data") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		ExportDocumentData exportDocumentData = mapper.readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] xcelFile = studentService.generateStudentDetailExcelReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = javax.ws.rs.core.Response.ok((Object) xcelFile);
        String filename ="attachment; filename="+exportDocumentData.getReportTitle()+"_"+new Date().getTime()+".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@javax.ws.rs.Path("/exportSudentTopicReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class, notes = "")
	public Response exportSudentTopicReport(@FormParam("exportDocumentData") @ApiParam("Export Document Data") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		ExportDocumentData exportDocumentData = mapper.readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] xcelFile = studentAcademicTopicsService.generateStudentTopicExcelReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = javax.ws.rs.core.Response.ok((Object) xcelFile);
        String filename ="attachment; filename="+exportDocumentData.getReportTitle()+"_"+new Date().getTime()+".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	

	@GET
	@javax.ws.rs.Path("/findTransportDuesStudentDetails")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSTransportReport.class, responseContainer = "List", notes = "")
	public List<WSTransportReport> createTransportDuesReport(@QueryParam("serviceRouteId") @ApiParam("Service Route Id")  Long serviceRouteId,@ApiParam(value = "Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode) {
		List<Long> academyLocationList = academiaHelper.getUserAcademyLocationIds();
		return studentService.findStudentDetailsForTransportReport(academyLocationList,serviceRouteId,studentNameOrCode);
	}

	@GET
	@Produces("application/json")
	@javax.ws.rs.Path("/searchByStudentAdmissionCode")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List", notes = "")
	public List<WSNameValue> searchByStudentAdmissionCode(@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
			@ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> locationIdList = null;
		if(academyLocationIds != null && !("").equals(academyLocationIds)) {
			locationIdList = Arrays.stream(academyLocationIds.split(","))
					.filter(id -> id != null && !id.trim().isEmpty())
					.map(String::trim)
					.map(Long::valueOf)
					.collect(Collectors.toList());		
					}
		List<WSNameValue> admissionList = admissionService.searchAdmissionByStudentName(name, restrictToAL, admissionId,locationIdList, academyLocationId, null, null,null);
		admissionList.forEach(admission->admission.setValue(admission.getItemValue()+" / "+admission.getProgramShortName()));
		return admissionList;
	}

	@GET
	@Produces("application/json")
	@javax.ws.rs.Path("/searchStudentIdByAdmissionCode")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List", notes = "")
	public List<WSNameValue> searchStudentIdbyAdmissionCode(
			@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
			@ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("isCommunityReportScreen") Boolean isCommunityScreen,@ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId) {
		List<Admission> admissionList = admissionService.searchByStudentName(name, restrictToAL, admissionId, null, academyLocationId,isCommunityScreen,academicTermId,null);
		List<WSNameValue> wsNameValueList = new ArrayList<>();
		for (Admission admission : admissionList) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(admission.getStudent().getId());
			// The community report screen works with admission ids instead of student ids
			if(isCommunityScreen != null && isCommunityScreen){
				wsNameValue.setId(admission.getId());
			}
			wsNameValue.setValue(admission.getStudent().getCode() + " / " + admission.getStudent().getPrintName());
			wsNameValue.setCode(admission.getCode());
			wsNameValue.setSequence(admission.getId().intValue());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
	@Produces("application/json")
	@javax.ws.rs.Path("/searchStudentIdByAdmissionCodeInActive")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List", notes = "")
	public List<WSNameValue> searchStudentIdbyAdmissionCodeInActive(
			@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
			@ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> academyLocationIdList =  new ArrayList<>();
		if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = DAOUtil.StringConvertToListValues(academyLocationIds);
		}
		List<Admission> admissionList = admissionService.searchByStudentNameInActive(name, restrictToAL, admissionId, academyLocationIdList, academyLocationId);
		List<WSNameValue> wsNameValueList = new ArrayList<>();
		for (Admission admission : admissionList) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(admission.getStudent().getId());
			wsNameValue.setValue(admission.getStudent().getCode() + " / " + admission.getStudent().getPrintName());
			wsNameValue.setCode(admission.getCode());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
	@javax.ws.rs.Path("/findProgramBatchSectionPeriodByStudentId")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List", notes = "")
	public List<Map> findCurrentProgramBatchSectionOfStudentByStudentId(@QueryParam("studentId") @ApiParam("Student Id")  Long studentId) {
		return studentService.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);
	}

	@GET
	@Produces("application/json")
	@javax.ws.rs.Path("/findStudentByPersonId")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudent.class, notes = "")
	public WSStudent findStudentByPersonId(@QueryParam("id") @ApiParam("Id")  Long personId) {
		Student student = studentService.findStudentByPersonId(personId);
		LazyFieldUtils.nullifyUninitializedLazyFields(student);
		return mapper.map(student, WSStudent.class, "existingstudentMappingWithoutJoin");
	}
	
}
