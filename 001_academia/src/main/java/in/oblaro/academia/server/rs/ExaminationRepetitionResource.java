/*
 * Serves the exam repetition and completion workflow: listing students eligible for repetition or
 * completion, recording requests, approving them, and related lookups. Each endpoint passes its
 * query parameters to a Spring-injected service and converts results between server entities or
 * models and web-service types with the shared Dozer mapper, one element at a time. Paged listings
 * run the same service query twice: once with criteria built from sort, page and limit for the
 * rows, and once with null criteria to count every match. Requests are stored as PENDING, and the
 * approve endpoint later writes the chosen status and approver onto each stored record.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ApprovalStatus;
import in.oblaro.academia.common.enumeration.RepetitionCompletionEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBooleanNameValue;
import in.oblaro.academia.common.wsentity.WSExaminationRepetition;
import in.oblaro.academia.common.wsentity.WSExaminationResultListing;
import in.oblaro.academia.common.wsentity.WSFailedCourseExamRepetition;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExaminationRepetition;
import in.oblaro.academia.server.entity.ExaminationResultListing;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.FailedCourseExamRepetitionModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.ExaminationRepetitionService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component and bound to its JAX-RS path, so the fields below are filled by
 * injection rather than by any constructor.
 */
@Component
@Path("/examRepetitionAndCompletionResource")
public class ExaminationRepetitionResource {

	/**
	 * Single mapper shared by every endpoint here, for both entity-to-web and web-to-entity
	 * conversions.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ExaminationRepetitionService examinationRepetitionService;
	@Autowired
	private ExaminationResultService examinationResultService;
	@Autowired
	private EvaluationPlanRankService evaluationPlanRankService;
	@Autowired
	private EvaluationPlanService evaluationPlanService;

	/**
	 * Paged list for a grid; the same service method supplies both the page rows and the total row
	 * count.
	 */
	@GET
	@Path("/findStudentsForRepetitionAndCompletionByResultStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExaminationResultListing> findStudentsForRepetitionAndCompletionByResultStatus(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("examResultStatus") String examResultStatus,
			@QueryParam("sectionId") Long sectionId, @QueryParam("detailSequenceId") Long detailSequenceId) {
		// Criteria built from sort, page and limit limit the first query to one page.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ExaminationResultListing> evaluationSequenceDetails = evaluationPlanRankService.findStudentsForRepetitionAndCompletionByResultStatus(dataListCriteria,
				courseId, courseVariantId, programId, batchId, sectionId, examResultStatus, detailSequenceId);
		// Each result row becomes one web entity, so the output has the same length and order as
		// the service list.
		List<WSExaminationResultListing> wsEvalSeqDetailFieldList = new ArrayList<>(evaluationSequenceDetails.size());
		for (ExaminationResultListing evaluationSequenceDetail : evaluationSequenceDetails) {
			WSExaminationResultListing wSEvaluationSequenceDetail = mapper.map(evaluationSequenceDetail, WSExaminationResultListing.class);
			wsEvalSeqDetailFieldList.add(wSEvaluationSequenceDetail);
		}
		// Passing null criteria makes the service return every match, and only its size is kept;
		// for example, 45 matches with limit 20 give 20 rows on page 1 but a total of 45.
		Long totalCount = Long
				.valueOf(evaluationPlanRankService.findStudentsForRepetitionAndCompletionByResultStatus(null, courseId, courseVariantId, programId, batchId,
						sectionId, examResultStatus, detailSequenceId).size());
		// The grid carries the requested page and limit back together with the rows and the full
		// count.
		return new GridData<>(page, totalCount, wsEvalSeqDetailFieldList, limit);
	}

	/**
	 * Stores a batch of repetition or completion requests and returns the constant 1 once the
	 * service call returns, whatever the batch size.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(List<WSExaminationRepetition> wsExaminationRepetitions) {
		List<ExaminationRepetition> examinationRepetitions = new ArrayList<>(wsExaminationRepetitions.size());
		for (WSExaminationRepetition wsExaminationRepetition : wsExaminationRepetitions) {
			ExaminationRepetition examinationRepetition = mapper.map(wsExaminationRepetition, ExaminationRepetition.class);
			// Any approval status sent by the client is overwritten, so every new request starts
			// as PENDING.
			examinationRepetition.setApprovalStatus(ApprovalStatus.PENDING.toValue());
			// repeatOrComplete is compared, ignoring case, with the enum values; a null or
			// unmatched value leaves whetherCompleted exactly as the mapper set it.
			if (wsExaminationRepetition.getRepeatOrComplete() != null
					&& wsExaminationRepetition.getRepeatOrComplete().equalsIgnoreCase(RepetitionCompletionEnum.COMPLETION.toValue())) {
				examinationRepetition.setWhetherCompleted(true);
			} else if (wsExaminationRepetition.getRepeatOrComplete() != null
					&& wsExaminationRepetition.getRepeatOrComplete().equalsIgnoreCase(RepetitionCompletionEnum.REPETITION.toValue())) {
				examinationRepetition.setWhetherCompleted(false);
			}
			examinationRepetitions.add(examinationRepetition);
		}
		// All mapped requests go to the service in one call after the loop, not one at a time.
		examinationRepetitionService.createAll(examinationRepetitions);
		return 1L;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSExaminationRepetition findById(@QueryParam("id") Long id) {
		// The entity returned by the service is mapped straight to the web type with no further
		// checks.
		ExaminationRepetition examinationRepetition = examinationRepetitionService.findById(id);
		return mapper.map(examinationRepetition, WSExaminationRepetition.class);
	}

	/**
	 * Saves the details of one failed-course repetition and returns whatever id or count the
	 * service returns.
	 */
	@POST
	@Path("/saveFailedCourseDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveFailedCourseDetails(WSFailedCourseExamRepetition wsFailedCourseExamRepetition) {
		// The completed flag is set on the web object before mapping, so the mapper carries it
		// into the model; moving this after the mapping would leave the model without it.
		if (wsFailedCourseExamRepetition.getRepeatOrComplete() != null
				&& wsFailedCourseExamRepetition.getRepeatOrComplete().equalsIgnoreCase(RepetitionCompletionEnum.COMPLETION.toValue())) {
			wsFailedCourseExamRepetition.setWhetherCompleted(true);
		} else if (wsFailedCourseExamRepetition.getRepeatOrComplete() != null
				&& wsFailedCourseExamRepetition.getRepeatOrComplete().equalsIgnoreCase(RepetitionCompletionEnum.REPETITION.toValue())) {
			wsFailedCourseExamRepetition.setWhetherCompleted(false);
		}
		FailedCourseExamRepetitionModel failedCourseExamRepetitionModel = mapper.map(wsFailedCourseExamRepetition, FailedCourseExamRepetitionModel.class);
		return examinationRepetitionService.saveFailedCourseDetails(failedCourseExamRepetitionModel);
	}

	/**
	 * Applies one approval status and approver to each listed repetition record and returns a text
	 * summary such as "Success - 3" after three updates.
	 */
	@POST
	@Path("/approveRepetStudents")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String approveRepetStudents(@QueryParam("repetitionIds") String repetitionIds, @QueryParam("approverId") Long approverId,
			@QueryParam("approvalStatus") String approvalStatus) {
		int count = 0;
		// Stays "UnSuccess - 0" when no ids are given, because the loop then never runs.
		String status = "UnSuccess - " + count;
		List<Long> repetitionCompletitionIds = new ArrayList<>();
		// A null or blank id string leaves the list empty; otherwise DAOUtil.toLongArray turns it
		// into ids.
		if (repetitionIds != null && !repetitionIds.trim().equalsIgnoreCase("")) {
			repetitionCompletitionIds = Arrays.asList(DAOUtil.toLongArray(repetitionIds));
		}
		for (Long repetitionCompletitionId : repetitionCompletitionIds) {
			ExaminationRepetition examinationRepetition = examinationRepetitionService.findById(repetitionCompletitionId);
			// The status string is stored as given; it is not checked against ApprovalStatus here.
			examinationRepetition.setApprovalStatus(approvalStatus);
			// A new User with only its id set is attached as the approver reference; none of its
			// other fields are loaded.
			User user = new User();
			user.setId(approverId);
			examinationRepetition.setApprovedBy(user);
			// Each record is updated through its own service call, so the count grows one update
			// at a time.
			examinationRepetitionService.update(examinationRepetition);
			count++;
			status = "Success" + " - " + count;
		}
		return status;
	}

	@GET
	@Path("/isCourseWithAdmissionIdExistInRepetition")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isCourseWithAdmissionIdExistInRepetition(@QueryParam("admissionId") Long admissionId, @QueryParam("courseId") Long courseId,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("courseComponentId") Long courseComponentId,
			@QueryParam("evaluationSequenceDetailId") Long evaluationSequenceDetailId) {
		// Pure pass-through: the answer for this admission and course combination comes entirely
		// from the service.
		return examinationRepetitionService.isCourseWithAdmissionIdExistInRepetition(admissionId, courseId, courseVariantId, courseComponentId,
				evaluationSequenceDetailId);
	}

	@GET
	@Path("/findAllEquivalentDetailedSequenceRepeatedList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEquivalentDetailedSequenceRepeatedList(@QueryParam("detailSequenceId") Long detailSequenceId,
			@QueryParam("admissionId") Long admissionId) {
		// Results come from the examination result service rather than the repetition service,
		// then are mapped to name-value pairs.
		List<NameValueModel> equivalentDetailedSequences = examinationResultService.findAllEquivalentDetailedSequenceRepeatedList(detailSequenceId, admissionId);
		List<WSNameValue> wsEquivalentDetailedSequences = new ArrayList<>(equivalentDetailedSequences.size());
		for (NameValueModel nameValueModel : equivalentDetailedSequences) {
			WSNameValue wsEquivalentDetailedSequence = mapper.map(nameValueModel, WSNameValue.class);
			wsEquivalentDetailedSequences.add(wsEquivalentDetailedSequence);
		}
		return wsEquivalentDetailedSequences;
	}
	
	@GET
	@Path("/findAllExaminationRepetitionByAdmissionId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExaminationRepetition> findAllExaminationRepetitionByAdmissionId(@QueryParam("admissionId") Long admissionId,
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId) {
		// Lists an admission's repetition records, optionally narrowed by course and variant,
		// mapped to web entities.
		List<ExaminationRepetition> examinationRepetitions = examinationRepetitionService.findAllExaminationRepetitionByAdmissionId(admissionId, courseId, courseVariantId);
		List<WSExaminationRepetition> wsExaminationRepetitions = new ArrayList<>(examinationRepetitions.size());
		for (ExaminationRepetition examinationRepetition : examinationRepetitions) {
			WSExaminationRepetition wsExaminationRepetition = mapper.map(examinationRepetition, WSExaminationRepetition.class);
			wsExaminationRepetitions.add(wsExaminationRepetition);
		}
		return wsExaminationRepetitions;
	}
	
	@GET
	@Path("/findAllNewCourseVarientsByAdmissionId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllNewCourseVarientsByAdmissionId(@QueryParam("admissionId") Long admissionId) {
		// Course variants for the admission come as name-value models and are mapped one to one.
		List<NameValueModel> newCourseVarients = examinationRepetitionService.findAllNewCourseVarientsByAdmissionId(admissionId);
		List<WSNameValue> wsNewCourseVarients = new ArrayList<>(newCourseVarients.size());
		for (NameValueModel nameValueModel : newCourseVarients) {
			WSNameValue wsNewCourseVarient = mapper.map(nameValueModel, WSNameValue.class);
			wsNewCourseVarients.add(wsNewCourseVarient);
		}
		return wsNewCourseVarients;
	}
	
	/**
	 * Paged list of repetition records filtered by approval status, counted the same way as the
	 * first grid endpoint.
	 */
	@GET
	@Path("/findAllRepeatStudentWhichAreApprovedByPNC")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExaminationRepetition> findAllRepeatStudentWhichAreApprovedByPNC(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort,@QueryParam("approvalStatus") String approvalStatus) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ExaminationRepetition> examinationRepetitions = examinationRepetitionService.findAllRepeatStudentWhichAreApprovedByPNC(dataListCriteria,approvalStatus);
		List<WSExaminationRepetition> wsExaminationRepetitions = new ArrayList<>(examinationRepetitions.size());
		for (ExaminationRepetition examinationRepetition : examinationRepetitions) {
			WSExaminationRepetition wsExaminationRepetition = mapper.map(examinationRepetition, WSExaminationRepetition.class);
			wsExaminationRepetitions.add(wsExaminationRepetition);
		}
		// Null criteria return the full filtered list, whose size becomes the grid's total.
		Long totalCount = Long.valueOf(examinationRepetitionService.findAllRepeatStudentWhichAreApprovedByPNC(null,approvalStatus).size());
		return new GridData<>(page, totalCount, wsExaminationRepetitions, limit);
	}
	
	@GET
	@Path("/findAllCoursesForRepetitionPlanClosed")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSBooleanNameValue> findAllCoursesForRepetitionPlanClosed(@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("courseNameOrCode") String courseNameOrCode) {
		// Plain name-value models are mapped into boolean name-value web entities for each
		// matching course.
		List<NameValueModel> courses = evaluationPlanService.findAllCoursesForRepetitionPlanClosed(academyLocationId, courseNameOrCode);
		List<WSBooleanNameValue> wsCourses = new ArrayList<>(courses.size());
		for (NameValueModel course : courses) {
			WSBooleanNameValue wsCourse = mapper.map(course, WSBooleanNameValue.class);
			wsCourses.add(wsCourse);
		}
		return wsCourses;
	}
}
