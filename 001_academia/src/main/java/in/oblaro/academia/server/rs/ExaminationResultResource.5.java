package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSApplyForEvaluationGroupListing;
import in.oblaro.academia.common.wsentity.WSExamDetentionEventModel;
import in.oblaro.academia.common.wsentity.WSExamResultUpdateSpecialGrade;
import in.oblaro.academia.common.wsentity.WSExaminationStudentRevaluationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.exam.main.service.ExamSpecialGradeService;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamSpecialGrade;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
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
 * <pre>
 *    The Class ExaminationResultResource.
 * </pre>
 */
@Component
@Path("/examinationResult")
public class ExaminationResultResource {

	/** The examination result service. */
	@Autowired
	private ExaminationResultService examinationResultService;

	/** The mapper. */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	/** The program service. */
	@Autowired
	private ProgramService programService;

	/** The exam special grade service. */
	@Autowired
	private ExamSpecialGradeService examSpecialGradeService;

	/** The evaluation plan service. */
	@Autowired
	private EvaluationPlanService evaluationPlanService;

	/** The organization service. */
	@Autowired
	private OrganizationService organizationService;

	/**
	 * pendingMarksEntryList
	 * 
	 * @param page
	 * @param limit
	 * @param sort
	 * @param programId
	 * @param evaluationPlanId
	 * @param batchId
	 * @param periodId
	 * @param sectionId
	 * @param courseId
	 * @param evaluationPlanLevelOneId
	 * @param evaluationPlanLevelTwoId
	 * @param evaluationSequenceId
	 * @param isMarkEntry
	 * @return
	 */

	@GET
	@Path("/pendingMarksEntryList")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamDetentionEventModel> pendingMarksEntryList(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("courseId") Long courseId,
			@QueryParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@QueryParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@QueryParam("evaluationSequenceId") Long evaluationSequenceId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("isMarkEntry") Boolean isMarkEntry, @QueryParam("facultyId") Long facultyId,
			@QueryParam("evaluationPlanType") String evaluationPlanType,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("marksheetJobId") Long marksheetJobId,
			@QueryParam("marksheetJobLevelId") Long marksheetJobLevelId,
			@QueryParam("admissionId") Long admissionId,@QueryParam("evaluationLevel")String evaluationLevel,
			@QueryParam("evaluationLevelName")String evaluationLevelName,@QueryParam("status")Boolean status,
			@QueryParam("pendingMarkCheck") Boolean pendingMarkCheck,@QueryParam("pendingRemarkCheck")Boolean pendingRemarkCheck ) {
		// limit is a primitive, so a request without it binds 0 under JAX-RS defaults.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> accessibleProgramIds = new ArrayList<Long>(4);
		List<Long> accessibleCourseIds = new ArrayList<Long>(4);
		List<Long> locations = Collections.emptyList();
		// A blank location string leaves locations as the immutable empty list, which is passed to
		// the service as is.
		if (StringUtils.isNotBlank(academyLocationIds)) {
			Long[] locationArray = DAOUtil.toLongArray(academyLocationIds);
			locations = new ArrayList<>(locationArray.length);
			Collections.addAll(locations, locationArray);
		}
		List<Long> alIds = new ArrayList<Long>();
		// The service receives this id, resolved from the plan together with its level and
		// sequence ids, and never the raw evaluationPlanId.
		Long evalPlanId=evaluationPlanService.findEvaluationPlanByAllLevels(evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId);
		// Programs are restricted to the faculty's assignments only when a faculty is given, the
		// plan type is blank or anything other than ACADEMICS, and no program was chosen; in every
		// other case accessibleProgramIds stays empty.
		if (facultyId != null && (StringUtils.isBlank(evaluationPlanType)
				|| !EvaluationTypeEnum.ACADEMICS.getCodeValue().equalsIgnoreCase(evaluationPlanType))
				&& programId == null) {
			alIds.add(academiaHelper.getLoggedInAcademyLocationId());
			// The lookup is scoped to the logged-in academy location only. If the faculty has no
			// assigned programs, the list stays empty.
			List<NameValueModel> programs = programService.findAllAssignedProgramByFaculty(alIds, facultyId, null, null,
					courseId, null, false, null, null, null);
			if (programs != null && !programs.isEmpty()) {
				for (NameValueModel program : programs) {
					accessibleProgramIds.add(program.getId());
				}
			}
		}
		List<ExamDetentionModel> results = examinationResultService.pendingMarksEntryList(dataListCriteria, programId,
				batchId, periodId, sectionId, courseId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId,
				evaluationSequenceId, evalPlanId, locations, isMarkEntry, facultyId,
				courseVariantId, evaluationPlanType, accessibleProgramIds, accessibleCourseIds, intakeYearId,
				academicTermId, marksheetJobId, marksheetJobLevelId, admissionId,evaluationLevel,evaluationLevelName,status);
		
		if (results != null && !results.isEmpty()) {
			int resultSize = results.size();
			List<WSExamDetentionEventModel> wsExamDetentionEventModels = new ArrayList<>(resultSize);
			for (int i = 0; i < resultSize; i++) {
				ExamDetentionModel examResult = results.get(i);
				WSExamDetentionEventModel wsModel = mapper.map(examResult, WSExamDetentionEventModel.class);
				// The status query value is stamped on every row, so it is null on all of them
				// when the parameter is absent.
				wsModel.setStudentStatus(status);
				wsExamDetentionEventModels.add(wsModel);
			}
			Long pendingMarkRemarkCount=0L;
			if (!results.isEmpty()) {
				// The total comes from a separate count query that takes null criteria and the
				// same filters as the list query above. Both calls must keep the same arguments,
				// or the grid total will not match the rows.
				pendingMarkRemarkCount = (long) examinationResultService.pendingMarksRemarkEntryCount(null,
						programId, batchId, periodId, sectionId, courseId, evaluationPlanLevelOneId,
						evaluationPlanLevelTwoId, evaluationSequenceId, evalPlanId, locations, isMarkEntry,
						facultyId, courseVariantId, evaluationPlanType, accessibleProgramIds,
						accessibleCourseIds, intakeYearId, academicTermId, marksheetJobId, marksheetJobLevelId,
						admissionId, evaluationLevel, evaluationLevelName, status);
			}
			
			// When both flags are true, pendingMarkCheck wins. The total returned here is the
			// number of rows on this page that still have marks remaining, not the count from the
			// query. Rows with a null remaining count are left out.
			if (Boolean.TRUE.equals(pendingMarkCheck)) {
				if (wsExamDetentionEventModels != null && !wsExamDetentionEventModels.isEmpty()) {
					List<WSExamDetentionEventModel> wsPendingMarkEntryList = new ArrayList<>();
					for (int i = 0; i < wsExamDetentionEventModels.size(); i++) {
						WSExamDetentionEventModel model = wsExamDetentionEventModels.get(i);
						Long remainingMarks = model.getRemainingMarkEntries();
						if (remainingMarks != null && remainingMarks > 0L) {
							wsPendingMarkEntryList.add(model);
						}
					}
					return new GridData<>(page, (long) wsPendingMarkEntryList.size(), wsPendingMarkEntryList, limit);
				}
			} else if (Boolean.TRUE.equals(pendingRemarkCheck)) {
				if (wsExamDetentionEventModels != null && !wsExamDetentionEventModels.isEmpty()) {
					List<WSExamDetentionEventModel> pendingRemarkList = new ArrayList<>();
					for (int i = 0; i < wsExamDetentionEventModels.size(); i++) {
						WSExamDetentionEventModel model = wsExamDetentionEventModels.get(i);
						Long remainingRemarks = model.getRemainingRemarkEntries();
						if (remainingRemarks != null && remainingRemarks > 0L) {
							pendingRemarkList.add(model);
						}
					}
					return new GridData<>(page, (long) pendingRemarkList.size(), pendingRemarkList, limit);
				}
			}
			
			// Without either pending flag, every mapped row is returned with the count from the
			// query as the total.
			return new GridData<>(page, pendingMarkRemarkCount, wsExamDetentionEventModels, limit);
		}
		// A null or empty result yields a zero total and an empty row list, and the count query is
		// skipped.
		return new GridData<>(page, 0L, Collections.emptyList(), limit);
	}

	/**
	 * changeEvalApplicationStatus.
	 *
	 * @param wsApplyForEvaluationGroupListing the ws apply for evaluation group
	 *                                         listing
	 * @return the string
	 */
	@POST
	@Path("/changeEvalApplicationStatus")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String changeEvalApplicationStatus(WSApplyForEvaluationGroupListing wsApplyForEvaluationGroupListing) {
		List<Long> admissionIds = new ArrayList<Long>();
		// A null or blank admissionIds string sends an empty list to the service. Otherwise the
		// list is fixed-size, because Arrays.asList cannot grow.
		if (wsApplyForEvaluationGroupListing.getAdmissionIds() != null
				&& !wsApplyForEvaluationGroupListing.getAdmissionIds().trim().equals("")) {
			admissionIds = Arrays.asList(DAOUtil.toLongArray(wsApplyForEvaluationGroupListing.getAdmissionIds()));
		}
		String result = examinationResultService.changeEvalApplicationStatus(admissionIds,
				wsApplyForEvaluationGroupListing.getEvaluationGroupId(),
				wsApplyForEvaluationGroupListing.getApplicationStatus(),
				wsApplyForEvaluationGroupListing.getProgramId(), wsApplyForEvaluationGroupListing.getBatchId(),
				wsApplyForEvaluationGroupListing.getPeriodId(),
				wsApplyForEvaluationGroupListing.getStudentTypeEnum());
		return result;
	}

	
	/**
	 * getStudentHallTicketNo.
	 *
	 * @param academyLocationId the academy location id
	 * @param evaluationGroupId the evaluation group id
	 * @param studentTypeEnum   the student type enum
	 * @param admissionId       the admission id
	 * @param query             the query
	 * @return the student hall ticket no
	 */
	@GET
	@Path("getStudentHallTicketNo")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getStudentHallTicketNo(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("programId")Long programId,
			@QueryParam("batchId")Long batchId,@QueryParam("periodId")Long periodId,@QueryParam("studentTypeEnum") StudentResultStatusEnum studentTypeEnum,
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("query") String query) {
		List<NameValueModel> studentHallTicketNo = examinationResultService.getStudentHallTicketNo(academyLocationId,
				evaluationGroupId, admissionId, query,programId,batchId,periodId, studentTypeEnum);
		// The service result is sized and iterated directly, so getStudentHallTicketNo must return
		// a list and never null.
		List<WSNameValue> values = new ArrayList<WSNameValue>(studentHallTicketNo.size());
		for (NameValueModel data : studentHallTicketNo) {
			values.add(mapper.map(data, WSNameValue.class));
		}
		return values;
	}
	
	/**
	 * findStudentForRollList
	 * 
	 * @param page
	 * @param limit
	 * @param sort
	 * @param programId
	 * @param batchId
	 * @param periodId
	 * @param admissionId
	 * @return
	 */

	@GET
	@Path("/findStudentForRollList")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplyForEvaluationGroupListing> findStudentForRollList(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("studentTypeEnum") StudentResultStatusEnum studentTypeEnum,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("evaluationGroupId") Long evaluationGroupId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ApplyForEvaluationGroupListingModel> results = examinationResultService.findStudentsForRollList(dataListCriteria,academyLocationId, programId, batchId,
				periodId, admissionId,studentTypeEnum, academicTermId, evaluationGroupId);
		List<WSApplyForEvaluationGroupListing> wsExamDetentionEventModels = new ArrayList<>();
		for (ApplyForEvaluationGroupListingModel groupListingModel : results) {
			WSApplyForEvaluationGroupListing wsExamDetentionCriteria=mapper.map(groupListingModel, WSApplyForEvaluationGroupListing.class);
			wsExamDetentionEventModels.add(wsExamDetentionCriteria);
		}
		// The grid total is the size of a second, unpaged-criteria call with the same filters. Any
		// filter added to the first call must be added here too.
		Long totalCount=(long)examinationResultService.findStudentsForRollList(null, academyLocationId, programId, batchId,
				periodId, admissionId,studentTypeEnum, academicTermId, evaluationGroupId).size();
		
		return new GridData<>(page, totalCount, wsExamDetentionEventModels, limit);
	}
	
	/**
	 * generateStudentRollList
	 * @param tabulationRegisterParams
	 * @return
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 */
	@POST
	@Path("generateStudentRollList")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateStudentRollList(@FormParam("exportDocumentData") String tabulationRegisterParams)
			throws JsonParseException, JsonMappingException, IOException {

		ObjectMapper obj = new ObjectMapper();
		// Malformed or mismatched JSON in the form field makes readValue throw. The exception
		// propagates to the caller and no file is produced.
		ExportDocumentData exportDocumentData = obj.readValue(tabulationRegisterParams, ExportDocumentData.class);
		byte[] pdfFile = examinationResultService.generateStudentRollList(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// With an attachment disposition the client downloads the file. The name is userId,
		// underscore, report title, for example 42_RollList.pdf for user 42 and title RollList.
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();

	}
	
	/**
	 * generateStudentRollListExcel
	 * @param tabulationRegisterParams
	 * @return
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 */
	@POST
	@Path("generateStudentRollListExcel")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateStudentRollListExcel(@FormParam("exportDocumentData") String tabulationRegisterParams)
			throws JsonParseException, JsonMappingException, IOException {

		ObjectMapper obj = new ObjectMapper();
		ExportDocumentData exportDocumentData = obj.readValue(tabulationRegisterParams, ExportDocumentData.class);
		// This calls the same generateStudentRollList as the PDF endpoint. Only the declared media
		// type and the file name differ.
		byte[] xcelFile = examinationResultService.generateStudentRollList(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
		// The name is the report title followed by the current epoch milliseconds, so repeated
		// exports get distinct names, for example RollList_<millis>.xls.
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_"
				+ new Date().getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();

	}
	
	
	/**
	 * 
	 * @param academyLocationId
	 * @param evaluationGroupId
	 * @param studentTypeEnum
	 * @param programId
	 * @param batchId
	 * @param periodId
	 * @param name
	 * @return
	 */
	@GET
	@Path("getStudentForEvaluationGroup")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getStudentForEvaluationGroup(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("evaluationGroupId") Long evaluationGroupId,@QueryParam("studentTypeEnum")StudentResultStatusEnum studentTypeEnum,
			@QueryParam("programId") Long programId,@QueryParam("batchId")Long batchId,@QueryParam("periodId")Long periodId,
			@QueryParam("name") String name) {
		List<NameValueModel> valueModels = examinationResultService.getStudentForEvaluationGroup(academyLocationId,
				evaluationGroupId, programId, batchId, name, periodId, studentTypeEnum);
		// getStudentForEvaluationGroup must return a list and never null, because size() is called
		// on it here.
		List<WSNameValue> values = new ArrayList<WSNameValue>(valueModels.size());
		for (NameValueModel data : valueModels) {
			values.add(mapper.map(data, WSNameValue.class));
		}
		return values;
	}
	
	
	/**
	 * Generate student foils report.
	 *
	 * @param tabulationRegisterParams the tabulation register params
	 * @return the response
	 * @throws JsonParseException   the json parse exception
	 * @throws JsonMappingException the json mapping exception
	 * @throws IOException          Signals that an I/O exception has occurred.
	 */
	@POST
	@Path("generateFoilsReports")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateFoilsReports(@FormParam("exportDocumentData") String tabulationRegisterParams)
			throws JsonParseException, JsonMappingException, IOException {

		ObjectMapper obj = new ObjectMapper();
		ExportDocumentData exportDocumentData = obj.readValue(tabulationRegisterParams, ExportDocumentData.class);
		byte[] pdfFile = examinationResultService.generateStudentFoilsReport(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// The file name is built the same way as the roll-list PDF: userId, underscore, report
		// title, then .pdf.
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();

	}
	
	/**
	 * updateSpecialGrade.
	 *
	 * @param wsExamResultUpdateSpecialGrades the ws exam result update special
	 *                                        grades
	 * @return the string
	 */
	@POST
	@Path("/updateSpecialGrade")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateSpecialGrade(List<WSExamResultUpdateSpecialGrade> wsExamResultUpdateSpecialGrades) {
		List<ExamSpecialGrade> examSpecialGradeModels = new ArrayList<ExamSpecialGrade>();
		String s1 = "";
		wsExamResultUpdateSpecialGrades.forEach(wsModel -> {
			// A row is kept only if it has both a non-blank special grade and a grade point.
			// Incomplete rows are dropped without any message.
			if (StringUtils.isNotBlank(wsModel.getSpecialGrade()) && wsModel.getGradePoint() != null) {
				examSpecialGradeModels.add(mapper.map(wsModel, ExamSpecialGrade.class));
			}
		});
		// If no row qualifies, the service is not called and an empty string is returned.
		if (!examSpecialGradeModels.isEmpty()) {
			s1 = examSpecialGradeService.updateSpecialGrade(examSpecialGradeModels);
		}
		return s1;
	}
	
	@GET
	@Path("/findDetailForRevaluation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExaminationStudentRevaluationModel> findDetailForRevaluation
	(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("admissionId") Long admissionId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,@QueryParam("revaluationStatus") String revaluationStatus,
			@QueryParam("revalApprovalStatus")String revalApprovalStatus,@QueryParam("revaluationType")String revaluationType) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		Organization organization=organizationService.findOrganization();
		// A missing organization or a null flag counts as false. The single value is copied onto
		// every returned row.
		Boolean restrictPaymentForMultipleCostCenters=organization != null && Boolean.TRUE.equals(organization.getRestrictPaymentForMultipleCostCenters());
		List<ExaminationStudentRevaluationModel> examinationResults = examinationResultService.findDetailForRevaluation(dataListCriteria,
				admissionId, programId, batchId, periodId,revaluationStatus,revalApprovalStatus,revaluationType);
		// The total is the size of a second call with null criteria and the same filters as the
		// paged call above.
		Long totalCount=(long)examinationResultService.findDetailForRevaluation( null,
				admissionId, programId, batchId, periodId,revaluationStatus,revalApprovalStatus,revaluationType).size();
		List<WSExaminationStudentRevaluationModel> wsResultList = new ArrayList<>(examinationResults.size());
		for (ExaminationStudentRevaluationModel examinationResult : examinationResults) {
			WSExaminationStudentRevaluationModel wsModel = mapper.map(examinationResult, WSExaminationStudentRevaluationModel.class);
			wsModel.setRestrictPaymentForMultipleCostCenters(restrictPaymentForMultipleCostCenters);
			wsResultList.add(wsModel);
		}
		return new GridData<>(page, totalCount, wsResultList, limit);
	}

}
