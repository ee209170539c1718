package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.StudentProgressionModel;
import in.oblaro.academia.common.wsentity.WSExamResultPublishUpdateModel;
import in.oblaro.academia.common.wsentity.WSExamResultUpdateSpecialGrade;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamSpecialGrade;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.model.StudentResultReportParentModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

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

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints for examination results.
 */
@Component
@Path("/examinationResult")
public class ExaminationResultResource {

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private DozerBeanMapper mapper;  
	
	@Autowired
	private AcademiaHelper academiaHelper;	
	
	@Autowired
	private StudentJourneyService studentJourneyService;

	@Autowired
	private StudentCourseAttendanceService studentCourseAttendanceService;
	
	/**
	 * Like every endpoint in this class, this one requires the COREERP authority. The list goes to
	 * the service unchanged, and its string result is returned as is.
	 */
	@POST
	@Path("/saveResultPublish")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveResultPublish(List<WSExamResultPublishUpdateModel> wsExamResultPublishUpdateModel) {
		return examinationResultService.saveResultPublish(wsExamResultPublishUpdateModel);
	}
	
	/**
	 * Mirrors saveResultPublish, taking the same model type and calling the unpublish path of the
	 * service.
	 */
	@POST
	@Path("/saveResultUnPublish")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveResultUnPublish(List<WSExamResultPublishUpdateModel> wsExamResultPublishUpdateModel) {
		return examinationResultService.saveResultUnPublish(wsExamResultPublishUpdateModel);
	}
	
	
	@POST
	@Path("/generateSISAvergaeReportByProgram")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateSISAvergaeReportByProgram(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {

		// The form field holds JSON, not form fields. Malformed JSON throws JsonParseException or
		// JsonMappingException before any report is built.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] xcelFile = examinationResultService.generateSISAvergaeReportByProgram(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
		// The name is the report title plus epoch milliseconds, e.g. title "Avg" at 1234567 ms
		// gives "Avg_1234567.xls", so repeated downloads get distinct names. The title goes in
		// unquoted.
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_"
				+ new java.util.Date().getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/generateSISAvergaeReportByCourseCategories")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateSISAvergaeReportByCourseCategories(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] xcelFile = examinationResultService.generateSISAvergaeReportByCourseCategories(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
		// Same naming as the program report: title, underscore, epoch milliseconds, ".xls".
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_"
				+ new java.util.Date().getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
		
	@GET
	@Path("/studentAverageReportStudentList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> studentAverageReportStudentList(@QueryParam("studentName") String studentName,
															 @QueryParam("programId") Long programId,
															 @QueryParam("batchIds") String batchIds,
															 @QueryParam("periodId") Long periodId,
															 @QueryParam("academicTermId") Long academicTermId,
															 @QueryParam("academyLocationIds") String academyLocationIds,
															 @QueryParam("levelName") EvaluationLevelEnum levelName,
															 @QueryParam("levelValue") String levelValue,
															 @QueryParam("programGroupId") Long programGroupId
															 ){
		List<Long> academyLocationIdList = new ArrayList<>();
		// Only null and the empty string are skipped here, with no trim, so a whitespace-only list
		// still reaches DAOUtil.toLongArray. The later endpoints trim or use isNotBlank.
		if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")){
			// Arrays.asList gives a fixed-size list, while the default is an empty ArrayList, so
			// the service gets either kind.
			academyLocationIdList=Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<Long> batchIdList = new ArrayList<>();
		if(batchIds!=null && !batchIds.equalsIgnoreCase("")){
			batchIdList=Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		List<WSNameValue> wsNameValue=new ArrayList<>();
		List<NameValueModel> students = examinationResultService.studentAverageReportStudentList(studentName,programId,batchIdList,periodId,academicTermId,levelName,levelValue,academyLocationIdList,programGroupId);
		for(NameValueModel nameValueModel:students){
			// This overwrites the value on the model the service returned before mapping, so the
			// client sees both parts joined, e.g. "Asha" and "1024" become "Asha / 1024". A null
			// second value is joined as the text "null".
			nameValueModel.setValue(nameValueModel.getValue()+" / "+nameValueModel.getSecondValue());
			wsNameValue.add(mapper.map(nameValueModel, WSNameValue.class));
		}
		return wsNameValue;
	}
	
	@GET
	@Path("/markRemarkEntryStudentList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> markRemarkEntryStudentList(@QueryParam("studentName") String studentName,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("facultyId") Long facultyId) {
		// Without an explicit location, the location of the logged-in user is used, so the service
		// never receives a null location from this endpoint.
		if (academyLocationId == null) {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}

		List<WSNameValue> wsNameValue = new ArrayList<>();
		List<NameValueModel> students = examinationResultService.markRemarkEntryStudentList(studentName, academicTermId,
				academyLocationId, facultyId);
		// Mapping keeps the service order, and an empty result gives an empty JSON array.
		students.stream().forEach(nameValueModel -> {
			wsNameValue.add(mapper.map(nameValueModel, WSNameValue.class));
		});
		return wsNameValue;
	}

	@GET
	@Path("/findAllCoursesByStudent")
	@Consumes({"text/plain"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCoursesByStudent(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("courseName") String courseName, @QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId, @QueryParam("whetherChildCourse") Boolean whetherChildCourse, @QueryParam("facultyId") Long facultyId) {
		List<Long> locations = new ArrayList<>();
		// A null, empty or whitespace-only list leaves locations empty rather than null.
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			locations = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		// The service always receives true for its fifth argument, whatever the request sends.
		List<NameValueModel> planCourses = examinationResultService.findAllCoursesByStudent(locations, courseName, academicTermId, studentId, true, facultyId);
		List<WSNameValue> wsNameValues = new ArrayList<>();
		for (NameValueModel plan : planCourses) {
			wsNameValues.add(mapper.map(plan, WSNameValue.class));
		}

		return wsNameValues;
	}

	@GET
	@Path("/findAllProgramByStudent")
	@Consumes({"text/plain"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramByStudent(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programName") String programName, @QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId, @QueryParam("facultyId") Long facultyId) {
		List<Long> locations = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			locations = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		// The service takes its filters by position and many share the type Long, so a shifted
		// argument still compiles but filters on the wrong field. This endpoint sets the program
		// name, locations, academic term, student and faculty positions. The other positions are
		// null.
		List<NameValueModel> records = programBatchStudentService.findAllProgramBatchByStudentId(programName, null, locations, null, null, null, null, null, null, academicTermId, null, null, null, null, null, null, null, studentId, facultyId);
		List<WSNameValue> wsNameValues = new ArrayList<>();
		for (NameValueModel program : records) {
			wsNameValues.add(mapper.map(program, WSNameValue.class));
		}

		return wsNameValues;
	}

	@GET
	@Path("/findAllBatchByStudent")
	@Consumes({"text/plain"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBatchByStudent(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("batchName") String batchName, @QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId, @QueryParam("programId") Long programId) {
		// Same positional service as in findAllProgramByStudent. Here the program, academic term,
		// batch name and student positions are set, and academyLocationIds is not passed on.
		List<NameValueModel> records = programBatchStudentService.findAllProgramBatchByStudentId(null, null, null, null, programId, null, null, null, null, academicTermId, null, null, null, null, batchName, null, null, studentId, null);
		List<WSNameValue> wsNameValues = new ArrayList<>();
		for (NameValueModel batch : records) {
			wsNameValues.add(mapper.map(batch, WSNameValue.class));
		}

		return wsNameValues;
	}

	@GET
	@Path("/findAllPeriodByStudent")
	@Consumes({"text/plain"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPeriodByStudent(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("periodName") String periodName, @QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId, @QueryParam("batchId") Long batchId) {
		// Same positional service. Here the batch, academic term, period name and student
		// positions are set.
		List<NameValueModel> records = programBatchStudentService.findAllProgramBatchByStudentId(null, null, null, null, null, batchId, null, null, null, academicTermId, null, null, null, null, null, periodName, null, studentId, null);
		List<WSNameValue> wsNameValues = new ArrayList<>();
		for (NameValueModel period : records) {
			wsNameValues.add(mapper.map(period, WSNameValue.class));
		}

		return wsNameValues;
	}

	@GET
	@Path("/findAllSectionByStudent")
	@Consumes({"text/plain"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSectionByStudent(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("sectionName") String sectionName, @QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId, @QueryParam("periodId") Long periodId, @QueryParam("facultyId") Long facultyId) {
		// Same positional service. Here the period, academic term, section name, student and
		// faculty positions are set.
		List<NameValueModel> records = programBatchStudentService.findAllProgramBatchByStudentId(null, null, null, null, null, null, periodId, null, null, academicTermId, null, null, null, null, null, null, sectionName, studentId, facultyId);
		List<WSNameValue> wsNameValues = new ArrayList<>();
		for (NameValueModel section : records) {
			wsNameValues.add(mapper.map(section, WSNameValue.class));
		}

		return wsNameValues;
	}

	@GET
	@Path("/findAllPlanByStudent")
	@Consumes({"text/plain"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPlanByStudent(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("planName") String planName, @QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId, @QueryParam("planType") String planType, @QueryParam("courseId") String courseIds) {
		List<Long> locations = new ArrayList<>();
		// isNotBlank also rejects whitespace-only input, so the service gets an empty list rather
		// than a parse attempt.
		if (StringUtils.isNotBlank(academyLocationIds)) {
			locations = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		List<Long> courseIdsList = new ArrayList<>();
		if (StringUtils.isNotBlank(courseIds)) {
			courseIdsList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}

		List<NameValueModel> records = examinationResultService.findAllPlanByStudent(locations, planName, academicTermId, studentId, planType, courseIdsList);
		List<WSNameValue> wsNameValues = new ArrayList<>();
		for (NameValueModel plan : records) {
			// Boolean.TRUE.equals treats a null check flag as unchecked. Checked plans get
			// sequence 1 before mapping, and unchecked plans keep whatever sequence the service
			// set.
			if (Boolean.TRUE.equals(plan.getCheck())) {
				plan.setSequence(1);
			}

			wsNameValues.add(mapper.map(plan, WSNameValue.class));
		}

		return wsNameValues;
	}

	@GET
	@Path("/findGridDataStudentMarkRemark")
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public StudentResultReportParentModel findGridDataStudentMarkRemark(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("admissionId") Long admissionId, @QueryParam("studentId") Long studentId, @QueryParam("type") String type, @QueryParam("courseIds") String courseIds, @QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("evaluationLevelId") Long evaluationLevelId, @QueryParam("eventId") Long eventId, @QueryParam("sectionId") Long sectionId, @QueryParam("academicTermId") Long academicTermId, @QueryParam("evaluationLevel") String evaluationLevel, @QueryParam("evaluationLevelOneId") Long evaluationLevelOneId, @QueryParam("evaluationLevelTwoId") Long evaluationLevelTwoId, @QueryParam("sequenceId") Long sequenceId, @QueryParam("facultyId") Long facultyId, @QueryParam("portalId") Long portalId) {
		List<Long> courseIdsList = new ArrayList<>();
		// Blank or missing course ids give an empty list. A non-blank value is parsed by
		// DAOUtil.toLongArray.
		if (courseIds != null && !courseIds.trim().equalsIgnoreCase("")) {
			courseIdsList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}

		// The rows are wrapped in a parent model under children, so the client always gets an
		// object and never a bare array.
		StudentResultReportParentModel assessmentReportParentModel = new StudentResultReportParentModel();
		// The order here is not the order of the query parameters: evaluationLevelOneId,
		// evaluationLevelTwoId and sequenceId come before eventId. Keep the order of the service
		// signature when adding arguments.
		List<StudentResultReportCourseLevelModel> childModels = examinationResultService.findGridDataStudentMarkRemark(academyLocationId, programId, batchId, periodId, admissionId, studentId, type, courseIdsList, evaluationPlanId, evaluationLevelId, evaluationLevelOneId, evaluationLevelTwoId, sequenceId, eventId, sectionId, academicTermId, evaluationLevel, facultyId, portalId);
		assessmentReportParentModel.setChildren(childModels);
		return assessmentReportParentModel;
	}

	@POST
	@Path("/deleteSpecialGrade")
	@Consumes({"application/json"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteSpecialGrade(List<WSExamResultUpdateSpecialGrade> wsExamResultUpdateSpecialGrades) {
		List<ExamSpecialGrade> examSpecialGradeModels = new ArrayList<>();
		Boolean s1 = false;
		// Only entries with a non-blank special grade are mapped; null, empty or whitespace-only
		// grades are dropped before the delete.
		for (WSExamResultUpdateSpecialGrade wsModel : wsExamResultUpdateSpecialGrades) {
			if (wsModel.getSpecialGrade() != null && !wsModel.getSpecialGrade().trim().equalsIgnoreCase("")) {
				examSpecialGradeModels.add(mapper.map(wsModel, ExamSpecialGrade.class));
			}
		}

		// When every entry was dropped, or the request list is empty, the service is never called
		// and false is returned.
		if (!examSpecialGradeModels.isEmpty()) {
			s1 = examinationResultService.deleteSpecialGrade(examSpecialGradeModels, null, false);
		}

		return s1;
	}
	
	@POST
	@Path("/generateCourseWiseMarksReport")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateConsolidatedInternalMarksReport(@FormParam("exportDocumentData") String tabulationRegisterParams)
			throws JsonParseException, JsonMappingException, IOException {

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(tabulationRegisterParams,ExportDocumentData.class);
		byte[] pdfFile = examinationResultService.generateCourseWiseMarksReport(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// No timestamp here: the name is the user id and the title, e.g. user 42 and title "Marks"
		// give "42_Marks.pdf", so repeated runs give the same name.
		String filename = "attachment; filename=" +exportDocumentData.getUserId()+"_"+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	
	@POST
	@Path("/generateAnonymousBarcodeReport")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateAnonymousBarcodeReport(@FormParam("exportDocumentData") String reportParamData)
			throws JsonParseException, JsonMappingException, IOException {

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(reportParamData, ExportDocumentData.class);
		byte[] pdfFile = examinationResultService.generateBarcodeReport(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// Only the title forms the name, so every run with the same title downloads under the same
		// name.
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	
	@GET
	@Path("/findByCourse")
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findByCourse(@QueryParam("courseId") Long courseId, @QueryParam("variantId") Long variantId, @QueryParam("sectionId") Long sectionId, @QueryParam("startDate") Date startDate, @QueryParam("endDate") Date endDate, @QueryParam("admissionId") Long admissionId, @QueryParam("attendance") String attendance) {
		// The match on "ABSENT" ignores case and selects the absent count. Any other value,
		// including a missing one, falls through to the general count.
		if (attendance != null && attendance.equalsIgnoreCase("ABSENT")) {
			return studentCourseAttendanceService.findAbsentByCourse(courseId, variantId, sectionId, startDate, endDate, admissionId);
		}
		return studentCourseAttendanceService.findByCourse(courseId, variantId, sectionId, startDate, endDate, admissionId);
	}

	@POST
	@Path("/publishProgressionStatus")
	@Consumes({"application/json"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public String publishProgressionStatus(StudentProgressionModel studentProgressionModel) {
		return studentJourneyService.publishProgressionStatus(studentProgressionModel);
	}
	
	@GET
	@Path("/findPublishProgressionStatus")
	@Consumes({"text/plain"})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public String findPublishProgressionStatus(@QueryParam("studentId") Long studentId,
			@QueryParam("periodId") Long periodId) {
		return studentJourneyService.findPublishProgressionStatus(studentId, periodId);
	}
	

	/**
	 * Unpublishes the given student assessment record(s) for the given level names.
	 * @param studentRecords student assessment records to unpublish
	 * @param levelNames evaluation level names to unpublish
	 */
	@PUT
	@Path("/unPublishSPStudentAssessmentRecordsList")
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public String unPublishSPStudentAssessmentRecordsList(Map<Long, String> studentRecords,String levelNames) {
		// The action is fixed to "UNPUBLISH". The method returns the same constant string whatever
		// the service does, unless the service throws.
		examinationResultService.updateSPStudentAssessmentRecordsList(studentRecords,"UNPUBLISH",levelNames);
		return "SUCESS";
	}
}
