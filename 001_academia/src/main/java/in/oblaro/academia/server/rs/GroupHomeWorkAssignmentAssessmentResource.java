/*
 * Serves two endpoints over group homework assessment results for callers with the COREERP
 * authority. The read endpoint gets examination results from the assessment service and converts
 * each one with Dozer. It then adds event status from the course-variant event mapping service and
 * exam event details looked up for each result. It also adds fields from the linked group homework
 * assignment and a de-enrolment flag built from the course variant of the first group assignment
 * found. Depending on a flag, the delete endpoint either removes mark entries one id at a time, or
 * clears and deletes the group assignment records.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.GroupHomeworkAssignment;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.CourseVariantEventMappingService;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GroupHomeWorkAssignmentService;
import in.oblaro.academia.server.service.GroupHomeworkAssignmentAssessmentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.DELETE;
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
@Path("/groupHomeWorkAssignmentAssessment")
public class GroupHomeWorkAssignmentAssessmentResource {

	@Autowired
	private GroupHomeworkAssignmentAssessmentService groupHomeworkAssignmentAssessmentService;

	@Autowired
	private GroupHomeWorkAssignmentService groupHomeWorkAssignmentService;

	@Autowired
	private CourseVariantEventMappingService courseVariantEventMappingService;

	@Autowired
	private ExamEventDetailService examEventDetailService;

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/getSelectedStudentByEvalSeqDetailId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExaminationResultAddUpdate> getSelectedStudentByEvalSeqDetailId(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("evalSeqDetailId") Long evalSeqDetailId,
			@QueryParam("whetherExamAttended") Boolean whetherExamAttended,
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("courseId") Long courseId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("evaluationType") String evaluationType,
			@QueryParam("evaluationStage") String evaluationStage, @QueryParam("hwAssignmentId") Long hwAssignmentId,
			@QueryParam("studentId") Long studentId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		dataListCriteria.setSorters(sort);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		List<Long> courseVariantIds = new ArrayList<Long>();
		List<Long> eventIds = new ArrayList<>();
		// The variant and event id lists are used only by the event status lookup below; without a
		// course variant id the variant list is passed empty.
		if (courseVariantId != null) {
			courseVariantIds.add(courseVariantId);
		}
		eventIds.add(evalSeqDetailId);
		if (page != null) {
			dataListCriteria.setPageNo(page);
		} else {
			dataListCriteria = null;
		}

		// Every filter goes straight to the service, and the first argument is always null here.
		List<ExaminationResult> examinationResultList = groupHomeworkAssignmentAssessmentService
				.findExaminationResultByEvalSeqDetailIdForHoweworkAssignment(null, evalSeqDetailId,
						whetherExamAttended, evaluationPlanId, evaluationGroupId, courseId, programId, batchId,
						periodId, sectionId, courseVariantId, evaluationType, evaluationStage, hwAssignmentId,
						studentId);

		List<WSExaminationResultAddUpdate> wsExaminationResultAddUpdateList = new ArrayList<>(
				examinationResultList.size());

		// Event status comes back as one map for the whole request, so each result reads it with a
		// key built from request parameters rather than from the result itself.
		Map<String, String> eventStatusMap = courseVariantEventMappingService.getEventStatus(eventIds, courseVariantIds,
				sectionId, null);
		
		// The roster of the first matching group assignment's course variant supplies the
		// de-enrolment flags for every result; when nothing matches, the map stays empty and no
		// result gets the flag set here.
		List<GroupHomeworkAssignment> groupHomeWorkAssignments = groupHomeWorkAssignmentService.findByHomeWorkAssignmentId(hwAssignmentId,
				null, studentId, null,null);

		// de-enrolment flag keyed by admission id
		Map<Long, Boolean> whetherDeenrollMap = new HashMap<>();

		if (groupHomeWorkAssignments != null && !groupHomeWorkAssignments.isEmpty()) {
			CourseVariant cv = groupHomeWorkAssignments.get(0).getCourseHomeWorkAssignment().getCourseVariant();
			Set<ProgramBatchCourseDetail> programBatchCourseDetails = cv.getProgramBatchCourseDetails();

			for (ProgramBatchCourseDetail programBatchCourseDetail : programBatchCourseDetails) {
				whetherDeenrollMap.put(programBatchCourseDetail.getAdmission().getId(),
						programBatchCourseDetail.getWhetherDeEnrolled());
			}
		}

		for (ExaminationResult examinationResult : examinationResultList) {
			// The named Dozer mapping decides which fields are copied; everything set afterwards
			// overrides or adds to that copy.
			WSExaminationResultAddUpdate wsExaminationResultAddUpdate = mapper.map(examinationResult,
					WSExaminationResultAddUpdate.class, "mappingForExamProgramBatch");

			// A null dynamic-event flag is reported as false, so the client always receives a
			// boolean.
			if (examinationResult.getEvaluationSequenceDetail().getWhetherDynamicEvent() == null) {
				wsExaminationResultAddUpdate.setIsDynamicScheme(false);
			} else {
				wsExaminationResultAddUpdate
						.setIsDynamicScheme(examinationResult.getEvaluationSequenceDetail().getWhetherDynamicEvent());
			}
			EvalSeqDetailFieldList examEventDetail = null;
			// When the request gives an event id, that id is used for every result; otherwise each
			// result's own evaluation sequence detail id is used. The period always comes from the
			// result.
			if (evalSeqDetailId != null) {
				examEventDetail = examEventDetailService.findAllByEventAndCourseVariantId(evalSeqDetailId,
						courseVariantId, examinationResult.getPeriod().getId());
			} else {
				examEventDetail = examEventDetailService.findAllByEventAndCourseVariantId(
						examinationResult.getEvaluationSequenceDetail().getId(), courseVariantId,
						examinationResult.getPeriod().getId());
			}

			// A missing detail or status becomes an empty string rather than null.
			String examEventStatus = examEventDetail != null && examEventDetail.getExamStatus() != null
					? examEventDetail.getExamStatus().getCodeName() : "";
			wsExaminationResultAddUpdate.setExamEventStatus(examEventStatus);
			// The key is the course variant id, or the section id when no variant was given,
			// joined to the event id with a hyphen: variant 12 and event 40 give "12-40". A key
			// absent from the map yields a null status.
			wsExaminationResultAddUpdate
					.setEventStatus(eventStatusMap.get((courseVariantId != null ? courseVariantId : sectionId) + "-"
							+ evalSeqDetailId));
			wsExaminationResultAddUpdate
					.setMarksOrGrade(examinationResult.getEvaluationSequenceDetail().getMarksOrGrade());
			wsExaminationResultAddUpdate
					.setResultPublishMode(examinationResult.getEvaluationSequenceDetail().getResultPublishMode());
			wsExaminationResultAddUpdate.setWhetherPublish(examinationResult.getWhetherPublish());
			wsExaminationResultAddUpdate
					.setIsResultPublish(examinationResult.getEvaluationSequenceDetail().getIsResultPublish());
			// Without an exam event detail, the event name falls back to the detail sequence
			// number.
			wsExaminationResultAddUpdate
					.setEventName(examEventDetail != null ? examEventDetail.getEventName()
							: examinationResult.getEvaluationSequenceDetail().getDetailSequenceNumber());

			if (examEventDetail != null && examEventDetail.getExamStatus() != null
					&& !examEventDetail.getExamStatus().equals("")) {
				wsExaminationResultAddUpdate.setDynamicEventStatus(examEventDetail.getExamStatus().toString());
			}

			wsExaminationResultAddUpdate
			.setWhetherShowPenaltyMarks(examinationResult.getEvaluationSequenceDetail().getWhetherShowPenaltyMarks());
			wsExaminationResultAddUpdate
			.setWhetherShowGraceMarks(examinationResult.getEvaluationSequenceDetail().getWhetherShowGraceMarks());
			
			// These lines dereference the result's group assessment and its group assignment
			// without null checks, so every result returned by the service must carry both.
			wsExaminationResultAddUpdate.setGroupName(examinationResult.getGroupHomeworkAssignmentAssessment().getGroupHomeworkAssignment().getGroupName());
			wsExaminationResultAddUpdate.setGroupAssignmentId(examinationResult.getGroupHomeworkAssignmentAssessment().getGroupHomeworkAssignment().getId());
			wsExaminationResultAddUpdate.setRemarks(examinationResult.getGroupHomeworkAssignmentAssessment().getGroupHomeworkAssignment().getRemarks());
			wsExaminationResultAddUpdate.setSubmissionStatus(examinationResult.getGroupHomeworkAssignmentAssessment().getGroupHomeworkAssignment().getSubmissionStatus());
			
			// The student code is copied from the student id that the mapping already set, so this
			// must run after the map call.
			wsExaminationResultAddUpdate.setStudentCode(wsExaminationResultAddUpdate.getStudentId());
			
			// Results whose admission is not on the roster keep whatever un-enrolled value the
			// mapping produced.
			if (whetherDeenrollMap.containsKey(examinationResult.getAdmission().getId())) {
				wsExaminationResultAddUpdate.setWhetherUnEnrolled(whetherDeenrollMap.get(examinationResult.getAdmission().getId()));
			}
			
			wsExaminationResultAddUpdateList.add(wsExaminationResultAddUpdate);
		}
		return wsExaminationResultAddUpdateList;
	}
	
	@DELETE
	@Path("/deleteAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = String.class)
	public String deleteAll(@ApiParam(value = "Ids") @QueryParam("ids") String ids,
			@QueryParam("groupHWAssignmentIds") String groupHWAssignmentIds,
			@QueryParam("isEvaluationRequired") Boolean isEvaluationRequired) {
		List<Long> groupHWAssignmentIdList = new ArrayList<Long>();
		
		// A null or empty id string leaves the list empty, so the evaluation branch deletes
		// nothing and the other branch looks up an empty id list.
		if (groupHWAssignmentIds != null && !groupHWAssignmentIds.equalsIgnoreCase("")) {
			groupHWAssignmentIdList = Arrays.asList(DAOUtil.toLongArray(groupHWAssignmentIds));
		}
		
		if (isEvaluationRequired) {

			// Each id goes to deleteMarkEntry in turn. The first failure of any kind is rethrown
			// as a validation error reading "Dependency Exist", and the remaining ids are not
			// processed.
			for (Long examinationResultId : groupHWAssignmentIdList) {
				try {
					examinationResultService.deleteMarkEntry(examinationResultId, null);
				} catch (Exception e) {
					throw new AcademiaApplicationException("Dependency Exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		} else {
			List<GroupHomeworkAssignment> groupHomeworkAssignments = groupHomeWorkAssignmentService.findEntityInstanceByIds(groupHWAssignmentIdList);
			
			// Marks and grades are cleared on each loaded record before the list is handed to
			// deleteAllInstance.
			for (GroupHomeworkAssignment groupHomeworkAssignment : groupHomeworkAssignments) {
				groupHomeworkAssignment.setGradeObtained(null);
				groupHomeworkAssignment.setMarkObtained(null);
			}
			if (groupHomeworkAssignments != null)
				groupHomeWorkAssignmentService.deleteAllInstance(groupHomeworkAssignments);

		}
		// This fixed string is returned whenever no exception escapes either branch.
		return "SUCCESS";
	}
}
