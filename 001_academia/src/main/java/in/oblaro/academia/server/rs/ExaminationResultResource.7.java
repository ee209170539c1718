package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCodeValueCategoryModel;
import in.oblaro.academia.common.wsentity.WSExaminationStudentRevalModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseBasicModel;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAssessmentReportChildModel;
import in.oblaro.academia.server.model.StudentAssessmentReportParentModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This is the JAX-RS resource under /examinationResult. Endpoints annotated with PreAuthorize
 * require the COREERP authority. Query strings of ids are parsed into lists before the service is
 * called.
 */
@Component
@Path("/examinationResult")
public class ExaminationResultResource {

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@GET
	@Path("/findGridDataForStudentAssessementReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public StudentAssessmentReportParentModel findGridDataForStudentAssessementReport(@QueryParam("academyLocationIds") String alIds,
			@QueryParam("levelName") String levelName, @QueryParam("levelValue") String levelValue,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("evaluationPlanLevelOneIds") String evalLevelOneIds,
			@QueryParam("evaluationPlanLevelTwoIds") String evalLevelTwoIds,
			@QueryParam("evalSeqIds") String evalSeqIds, @QueryParam("eventIds") String evalSeqDetailIds,
			@QueryParam("evaluationPlanIds") String evalPlanIds, @QueryParam("sectionIds") String sectionIds,
			@QueryParam("levelId") Long levelId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("assessmentType") String assessmentType,
			@QueryParam("evaluationLevelName") String evaluationLevelName, @QueryParam("facultyId") Long facultyId,
			@QueryParam("periodIds") String periodIds,@QueryParam("portalId") Long portalId) {
		// A null, empty or blank parameter leaves an empty list. Otherwise the comma-style string
		// is parsed by DAOUtil. Arrays.asList gives a fixed-size list, so callers must not add to
		// or remove from it. The same pattern repeats for each id filter below.
		List<Long> evaluationPlanIds = new ArrayList<>();
		if (evalPlanIds != null && !evalPlanIds.trim().equalsIgnoreCase("")) {
			evaluationPlanIds = Arrays.asList(DAOUtil.toLongArray(evalPlanIds));
		}
		List<Long> evaluationPlanLevelOneIds = new ArrayList<>();
		if (evalLevelOneIds != null && !evalLevelOneIds.trim().equalsIgnoreCase("")) {
			evaluationPlanLevelOneIds = Arrays.asList(DAOUtil.toLongArray(evalLevelOneIds));
		}
		List<Long> evaluationPlanLevelTwoIds = new ArrayList<>();
		if (evalLevelTwoIds != null && !evalLevelTwoIds.trim().equalsIgnoreCase("")) {
			evaluationPlanLevelTwoIds = Arrays.asList(DAOUtil.toLongArray(evalLevelTwoIds));
		}
		List<Long> evaluationSequenceIds = new ArrayList<>();
		if (evalSeqIds != null && !evalSeqIds.trim().equalsIgnoreCase("")) {
			evaluationSequenceIds = Arrays.asList(DAOUtil.toLongArray(evalSeqIds));
		}
		List<Long> eventIds = new ArrayList<>();
		if (evalSeqDetailIds != null && !evalSeqDetailIds.trim().equalsIgnoreCase("")) {
			eventIds = Arrays.asList(DAOUtil.toLongArray(evalSeqDetailIds));
		}
		List<Long> academyLocationIds = new ArrayList<>();
		if (alIds != null && !alIds.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(alIds));
		}
		List<Long> sectionIdss = new ArrayList<>();
		if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		List<Long> admissionIds = new ArrayList<>();
		// The single admissionId is wrapped in a list so the service's list-based filter can be
		// reused. When it is absent, the list stays empty.
		if (admissionId != null) {
			admissionIds.add(admissionId);
		}
		List<Long> courseVariantIds = new ArrayList<>();
		if (courseVariantId != null) {
			courseVariantIds.add(courseVariantId);
		}
		// Both the single periodId and this list of period ids are passed on to the service.
		List<Long> periodIdss = new ArrayList<>();
		if (periodIds != null && !periodIds.trim().equalsIgnoreCase("")) {
			periodIdss = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
		// Level names are parsed as strings, not longs, so they use toStringArray.
		List<String> evaluationLevelNames = new ArrayList<>();
		if (evaluationLevelName != null && !evaluationLevelName.trim().equalsIgnoreCase("")) {
			evaluationLevelNames = Arrays.asList(DAOUtil.toStringArray(evaluationLevelName));
		}
		// The child rows are wrapped in a parent model so the response has a single root object.
		StudentAssessmentReportParentModel assessmentReportParentModel = new StudentAssessmentReportParentModel();
		// The service receives empty lists, never null lists, for every filter built above. The
		// two nulls before portalId are the flag and the student id list that the SP variant sets.
		List<StudentAssessmentReportChildModel> childModels = examinationResultService
				.findGridDataForStudentAssessementReport(admissionIds, programId, batchId, periodId, sectionIdss,
						courseId, courseVariantIds, assessmentType, evaluationLevelNames, evaluationPlanIds,
						evaluationPlanLevelOneIds, evaluationPlanLevelTwoIds, evaluationSequenceIds, eventIds,
						academyLocationIds, facultyId, periodIdss, null, null,portalId);
		assessmentReportParentModel.setChildren(childModels);
		return assessmentReportParentModel;
	}

	@GET
	@Path("/findDocumentPublishDateForStudentAssessementReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String findDocumentPublishDateForStudentAssessementReport(@QueryParam("levelName") String levelName,
			@QueryParam("periodId") Long periodId, @QueryParam("admissionId") String admissionId,
			@QueryParam("reportType") String reportType) {
		List<Long> admissionIds = new ArrayList<>();
		// This value is not trimmed first, unlike the grid filters. A whitespace-only admissionId
		// reaches DAOUtil.toLongArray.
		if (admissionId != null && !admissionId.equalsIgnoreCase("")) {
			admissionIds = Arrays.asList(DAOUtil.toLongArray(admissionId));
		}
		return examinationResultService.findDocumentPublishDateForStudentAssessementReport(levelName, periodId,
				admissionIds, reportType);

	}

	@GET
	@Path("/findGridDataForSPStudentAssessementReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CourseBasicModel> findGridDataForSPStudentAssessementReport(
			@QueryParam("academyLocationIds") String alIds, @QueryParam("levelName") String levelName,
			@QueryParam("levelValue") String levelValue, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("evaluationPlanLevelOneIds") String evalLevelOneIds,
			@QueryParam("evaluationPlanLevelTwoIds") String evalLevelTwoIds,
			@QueryParam("evalSeqIds") String evalSeqIds, @QueryParam("eventIds") String evalSeqDetailIds,
			@QueryParam("evaluationPlanIds") String evalPlanIds, @QueryParam("sectionIds") String sectionIds,
			@QueryParam("levelId") Long levelId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("assessmentType") String assessmentType,
			@QueryParam("evaluationLevelName") String evaluationLevelName, @QueryParam("facultyId") Long facultyId,
			@QueryParam("periodIds") String periodIds, @QueryParam("studentId") Long studentId) {
		List<Long> evaluationPlanIds = new ArrayList<>();
		if (evalPlanIds != null && !evalPlanIds.trim().equalsIgnoreCase("")) {
			evaluationPlanIds = Arrays.asList(DAOUtil.toLongArray(evalPlanIds));
		}
		List<Long> evaluationPlanLevelOneIds = new ArrayList<>();
		if (evalLevelOneIds != null && !evalLevelOneIds.trim().equalsIgnoreCase("")) {
			evaluationPlanLevelOneIds = Arrays.asList(DAOUtil.toLongArray(evalLevelOneIds));
		}
		List<Long> evaluationPlanLevelTwoIds = new ArrayList<>();
		if (evalLevelTwoIds != null && !evalLevelTwoIds.trim().equalsIgnoreCase("")) {
			evaluationPlanLevelTwoIds = Arrays.asList(DAOUtil.toLongArray(evalLevelTwoIds));
		}
		List<Long> evaluationSequenceIds = new ArrayList<>();
		if (evalSeqIds != null && !evalSeqIds.trim().equalsIgnoreCase("")) {
			evaluationSequenceIds = Arrays.asList(DAOUtil.toLongArray(evalSeqIds));
		}
		List<Long> eventIds = new ArrayList<>();
		if (evalSeqDetailIds != null && !evalSeqDetailIds.trim().equalsIgnoreCase("")) {
			eventIds = Arrays.asList(DAOUtil.toLongArray(evalSeqDetailIds));
		}
		List<Long> academyLocationIds = new ArrayList<>();
		if (alIds != null && !alIds.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(alIds));
		}
		List<Long> sectionIdss = new ArrayList<>();
		if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase("")) {
			sectionIdss = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		}
		List<Long> admissionIds = new ArrayList<>();
		if (admissionId != null) {
			admissionIds.add(admissionId);
		}
		// The student filter exists only in this SP variant and follows the same rule as the
		// admission id: absent means an empty list.
		List<Long> studentIds = new ArrayList<>();
		if (studentId != null) {
			studentIds.add(studentId);
		}
		List<Long> courseVariantIds = new ArrayList<>();
		if (courseVariantId != null) {
			courseVariantIds.add(courseVariantId);
		}
		List<Long> periodIdss = new ArrayList<>();
		if (periodIds != null && !periodIds.trim().equalsIgnoreCase("")) {
			periodIdss = Arrays.asList(DAOUtil.toLongArray(periodIds));
		}
		List<String> evaluationLevelNames = new ArrayList<>();
		if (evaluationLevelName != null && !evaluationLevelName.trim().equalsIgnoreCase("")) {
			evaluationLevelNames = Arrays.asList(DAOUtil.toStringArray(evaluationLevelName));
		}
		// This shares the service call with the plain report but passes true, a student id list
		// and a null portal id instead of null, null and portalId.
		List<StudentAssessmentReportChildModel> childModels = examinationResultService
				.findGridDataForStudentAssessementReport(admissionIds, programId, batchId, periodId, sectionIdss,
						courseId, courseVariantIds, assessmentType, evaluationLevelNames, evaluationPlanIds,
						evaluationPlanLevelOneIds, evaluationPlanLevelTwoIds, evaluationSequenceIds, eventIds,
						academyLocationIds, facultyId, periodIdss, true, studentIds, null);
		List<CourseBasicModel> courseBasicDetails = new ArrayList<>();
		// Only the first child model's course list is returned. A null or empty result, or an
		// empty first entry, yields an empty list rather than null.
		if (childModels != null && !childModels.isEmpty() && childModels.get(0).getChildren() != null
				&& !childModels.get(0).getChildren().isEmpty()) {
			courseBasicDetails = childModels.get(0).getChildren();
		}
		return courseBasicDetails;
	}

	@PUT
	@Path("/updateSPStudentAssessmentRecords")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateSPStudentAssessmentRecords(Map<Long, String> studentRecords, String eventName) {
		// All the SP record endpoints delegate to one service method and differ only in the action
		// string passed. The eventName parameter is not forwarded.
		examinationResultService.updateSPStudentAssessmentRecords(studentRecords, "UPDATE", null);
		return "SUCESS";
	}

	@PUT
	@Path("/publishSPStudentAssessmentRecords")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String publishSPStudentAssessmentRecords(Map<Long, String> studentRecords) {
		examinationResultService.updateSPStudentAssessmentRecords(studentRecords, "PUBLISH", null);
		return "SUCESS";
	}

	@PUT
	@Path("/unPublishSPStudentAssessmentRecords")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String unPublishSPStudentAssessmentRecords(Map<Long, String> studentRecords, String levelNames) {
		// Unpublish is the only action that forwards a third argument, the level names. The other
		// actions pass null.
		examinationResultService.updateSPStudentAssessmentRecords(studentRecords, "UNPUBLISH", levelNames);
		return "SUCESS";
	}

	@PUT
	@Path("/submitSPStudentAssessmentRecords")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String submitSPStudentAssessmentRecords(Map<Long, String> studentRecords) {
		examinationResultService.updateSPStudentAssessmentRecords(studentRecords, "SUBMIT", null);
		return "SUCESS";
	}

	@PUT
	@Path("/deleteStudentAssessmentComments")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteStudentAssessmentComments(Map<Long, String> studentRecords) {
		examinationResultService.updateSPStudentAssessmentRecords(studentRecords, "DELETE", null);
		return "SUCESS";
	}

	@GET
	@Path("/studentAssessmentReportStudentList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCodeValueCategoryModel> studentAssessmentReportStudentList(
			@QueryParam("studentName") String studentName, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("facultyId") Long facultyId, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		// With no academy location ids the service is never called and an empty list is returned.
		// Both null and an empty string take this path.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			List<Long> academyLocationIdList = new ArrayList<>();
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
			return examinationResultService.studentAssessmentReportStudentListOptimized(studentName, programId,
					batchId, periodId, facultyId, academyLocationIdList, dataListCriteria);
		} else {
			return Collections.emptyList();
		}
	}

	@GET
	@Path("/revalStudentList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> revalStudentList(@QueryParam("studentName") String studentName,
			@QueryParam("courseId") Long courseId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationId") Long academyLocationId) {
		// A missing academy location falls back to the logged-in user's academy location, so the
		// service always receives a value from one of the two sources.
		if (academyLocationId == null) {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		List<WSNameValue> wsNameValue = new ArrayList<>();
		List<NameValueModel> students = examinationResultService.revalStudentList(studentName, courseId, academicTermId,
				academyLocationId);
		// Each service row is mapped to the web-service type with Dozer, keeping the original
		// order.
		for (NameValueModel nameValueModel : students) {
			wsNameValue.add(mapper.map(nameValueModel, WSNameValue.class));
		}
		return wsNameValue;
	}

	@GET
	@Path("/findDetailForRevaluationStudentList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExaminationStudentRevalModel> findDetailForRevaluationStudentList(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("admissionId") Long admissionId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("courseId") Long courseId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("fromDate") String fromDate, @QueryParam("tillDate") String tillDate,
			@QueryParam("revaluationStatus") String revaluationStatus,
			@QueryParam("revalApprovalStatus") String revalApprovalStatus,
			@QueryParam("revaluationType") String revaluationType) {
		// limit is a primitive int, so when the query parameter is absent JAX-RS passes 0 instead
		// of null.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ExaminationStudentRevaluationModel> examinationResults = examinationResultService
				.findDetailForRevaluationStudentList(dataListCriteria, admissionId, programId, batchId, periodId,
						revaluationStatus, revalApprovalStatus, revaluationType,
						DAOUtil.stringToDateConvertion(fromDate), DAOUtil.stringToDateConvertion(tillDate), courseId,
						academicTermId);
		// The total is counted by running the same query with null criteria, so the whole unpaged
		// result is fetched and its size is used as the grid's total. The filters here must stay
		// identical to the paged call above, or the page and the total will disagree.
		Long totalCount = (long) examinationResultService.findDetailForRevaluationStudentList(null, admissionId,
				programId, batchId, periodId, revaluationStatus, revalApprovalStatus, revaluationType,
				DAOUtil.stringToDateConvertion(fromDate), DAOUtil.stringToDateConvertion(tillDate), courseId,
				academicTermId).size();
		// The list is sized to the page of results, since each row is mapped one to one with
		// Dozer.
		List<WSExaminationStudentRevalModel> wsResultList = new ArrayList<>(examinationResults.size());
		for (ExaminationStudentRevaluationModel examinationResult : examinationResults) {
			wsResultList.add(mapper.map(examinationResult, WSExaminationStudentRevalModel.class));
		}
		wsResultList.stream().filter(a -> a.getDocumentId() != null).forEach(a -> a.setDocumentId(a.getDocumentId()));
		return new GridData<WSExaminationStudentRevalModel>(page, totalCount, wsResultList, limit);
	}

	@PUT
	@Path("/recalculateAssessmentEvent")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String recalculateAssessmentEvent(@QueryParam("periodId") Long periodId,
			@QueryParam("courseId") Long courseId,
			@QueryParam("evaluationSequenceDetailIds") String evaluationSequenceDetailIds,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, Map<Long, Double> weightageDetails) {

		List<Long> evaluationSequenceDetailList = new ArrayList<>();
		// Like the admission ids in the publish-date lookup, this string is not trimmed before
		// parsing.
		if (evaluationSequenceDetailIds != null && !evaluationSequenceDetailIds.equalsIgnoreCase("")) {
			evaluationSequenceDetailList = Arrays.asList(DAOUtil.toLongArray(evaluationSequenceDetailIds));
		}

		List<ExaminationResult> records = examinationResultService.recalculateAssessmentEvent(
				evaluationSequenceDetailList, periodId, courseId, evaluationPlanId);
		// Only records whose sequence detail id is a key of weightageDetails, whose entity
		// weightage is set, and whose final marks are non-null and not negative get new effective
		// marks. All other records keep their stored effective marks. The percentage comes from
		// the request map, not from the entity's own weightage. For example, final marks 80 with a
		// mapped weightage of 25 gives 80 * 25 / 100 = 20.
		for (ExaminationResult examinationResult : records) { 
			if (weightageDetails.containsKey(examinationResult.getEvaluationSequenceDetail().getId())
					&& examinationResult.getEvaluationSequenceDetail().getWeightage() != null
					&& examinationResult.getFinalMarks() != null && examinationResult.getFinalMarks() >= 0) {
				Double weightage = weightageDetails.get(examinationResult.getEvaluationSequenceDetail().getId());
				examinationResult.setEffectiveMarks(examinationResult.getFinalMarks() * weightage / 100);
			}
		}
		records.forEach(examinationResult -> {
			if (weightageDetails.containsKey(examinationResult.getEvaluationSequenceDetail().getId())
					&& examinationResult.getEvaluationSequenceDetail().getWeightage() != null
					&& examinationResult.getFinalMarks() != null && examinationResult.getFinalMarks() >= 0) {
				Double weightage = weightageDetails.get(examinationResult.getEvaluationSequenceDetail().getId());
				examinationResult.setEffectiveMarks(examinationResult.getFinalMarks() * weightage / 100);
			}
		});
		// Every record returned for the event is saved, including those skipped by the weightage
		// loop.
		examinationResultService.saveMarkentryMapping(records, true, false, evaluationPlanId);
		return "SUCCESS";
	}

	@GET
	@Path("/checkMarkentryStatusOfEvent")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public boolean checkMarkentryStatusOfEvent(@QueryParam("eventIds") String eventIds,
			@QueryParam("courseId") Long courseId, @QueryParam("periodId") Long periodId) {
		// A null or blank eventIds leaves an empty list, which is passed to the service as is.
		List<Long> eventIdsList = new ArrayList<>();
		if (eventIds != null && !eventIds.trim().equalsIgnoreCase("")) {
			eventIdsList = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		return examinationResultService.checkMarkentryStatusOfEvent(eventIdsList, courseId, periodId);
	}
}
