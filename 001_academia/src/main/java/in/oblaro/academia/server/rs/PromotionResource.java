package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.enumeration.PromotionType;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSPassingOutGridModel;
import in.oblaro.academia.common.wsentity.WSStudentPromotion;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentPromoteRetainQueueDetails;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodTransitionModel;
import in.oblaro.academia.server.model.StudentPromotionModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.PromotionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.AcademiaEventDrivenUtil;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The Class PromotionResource.
 */
@Component
@Path("/promotion")
public class PromotionResource {
	/**
	 * Promotion Service
	 */
	@Autowired
	private PromotionService promotionService;

	/**
	 * Program Period Configuration Service
	 */
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	/**
	 * Program Batch Student Service
	 */
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	/**
	 * StudentCourseEnrollmentService
	 */
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	/**
	 * The Dozer bean mapper.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/** The student journey service. */
	@Autowired
	private StudentJourneyService studentJourneyService;

	/**
	 * The rabbit template.
	 */
	@Autowired
	@Qualifier("rabbitTemplateNew")
	RabbitTemplate rabbitTemplate;

	/**
	 * The promote retain enable.
	 */
	@Value("${erp.event.driven.promotion.promoteretain.enable}")
	private String promoteRetainEnable;

	/**
	 * The approve or reject enable.
	 */
	@Value("${erp.event.driven.promotion.approveorreject.enable}")
	private String approveOrRejectEnable;

	/**
	 * The promote retain queue.
	 */
	@Value("${student.promotion.promoteretain.queue}")
	private String promoteRetainQueue;

	/**
	 * The approve or reject queue.
	 */
	@Value("${student.promotion.approveorreject.queue}")
	private String approveOrRejectQueue;

	/**
	 * The http headers.
	 */
	@Context
	private HttpHeaders httpHeaders;

	/**
	 * The academia helper.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Autowired {@link AcademiaFreshsalesIntegrationService}.
	 */
	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;

	/**
	 * ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	/** The admission lock map. */
	private static final ConcurrentHashMap<Long, Boolean> admissionLockMap = new ConcurrentHashMap<Long, Boolean>();

	/**
	 * The admission service.
	 */
	@Autowired
	private AdmissionService admissionService;

	/**
	 * The Constant PROMOTRTAINLOGGER.
	 */
	private static final Logger PROMOTRTAINLOGGER = LogManager.getLogger("PromotRtainLogger");

	/**
	 * To fetch records in the grid of Promote Retain Screen.
	 *
	 * @param academyLocationId    the academy location id
	 * @param programId            the program id
	 * @param batchId              the batch id
	 * @param periodId             the period id
	 * @param sectionId            the section id
	 * @param promotionType        the promotion type
	 * @param promotionStatus      the promotion status
	 * @param sort                 the sort
	 * @param page                 the page
	 * @param limit                the limit
	 * @param intakeYearId         the intake year id
	 * @param academicTermId       the academic term id
	 * @param programGroupId       the program group id
	 * @param studentId            the student id
	 * @param isFromPromotion      the is from promotion
	 * @param programCoordinatorId the program coordinator id
	 * @return the grid data
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/getStudentList")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentPromotion> getStudentListALwise2(@QueryParam("academyLocationId") final Long academyLocationId,
			@QueryParam("programId") final Long programId, @QueryParam("batchId") final Long batchId, @QueryParam("periodId") final Long periodId,
			@QueryParam("sectionId") final Long sectionId, @QueryParam("promotionType") final String promotionType,
			@QueryParam("promotionStatus") final String promotionStatus, @QueryParam("sort") final String sort, @QueryParam("page") final Long page,
			@QueryParam("limit") final Long limit, @QueryParam("intakeYearId") final Long intakeYearId,
			@QueryParam("academicTermId") final Long academicTermId, @QueryParam("programGroupId") final Long programGroupId,
			@QueryParam("studentId") final Long studentId, @QueryParam("isFromPromotion") final Boolean isFromPromotion,
			@QueryParam("programCoordinatorId") final Long programCoordinatorId) {
		// ConcurrentHashMap.keySet() is a live view, not a copy, so admissions locked or released
		// while the queries run show up in this set; the same keys go to both queries below.
		final Set<Long> inProgressAdmissionIds = PromotionResource.admissionLockMap.keySet();
		// The size of this list becomes the grid's total record count, and its entities supply
		// location, email and person data that the service rows lack.
		final List<ProgramBatchStudent> currentRecords = this.programBatchStudentService.findAllForManualPromotion(academyLocationId, programId, batchId, periodId,
				sectionId, null, intakeYearId, academicTermId, promotionStatus, programGroupId, studentId, isFromPromotion, programCoordinatorId,
				inProgressAdmissionIds);
		// These rows are the ones paginated; they may differ from currentRecords, and the total
		// count still comes from currentRecords.
		List<WSStudentPromotion> eligbleList = this.promotionService.getStudentListALwiseWithDC(academyLocationId, programId, batchId, periodId, sectionId, promotionType,
				promotionStatus, null, intakeYearId, academicTermId, programGroupId, studentId, isFromPromotion, programCoordinatorId, inProgressAdmissionIds);
		GridData<WSStudentPromotion> gridData = new GridData<>();
		try {
			// page and limit are unboxed here, so both query parameters must be present. The page
			// is cut from eligbleList, but the total passed in is currentRecords.size().
			gridData = gridData.performPagination(page.intValue(), currentRecords.size(), eligbleList, limit.intValue());
		} catch (final IndexOutOfBoundsException aie) {
			// On an IndexOutOfBoundsException from pagination, the list is fetched again with the
			// same arguments and paginated once more; a second exception propagates to the caller.
			eligbleList = this.promotionService.getStudentListALwiseWithDC(academyLocationId, programId, batchId, periodId, sectionId, promotionType, promotionStatus, null,
					intakeYearId, academicTermId, programGroupId, studentId, isFromPromotion, programCoordinatorId, inProgressAdmissionIds);
			gridData = gridData.performPagination(page.intValue(), currentRecords.size(), eligbleList, limit.intValue());
		}
		// Overwrites whatever record count pagination set, so the grid reports the number of
		// matching program-batch-student records.
		gridData.setRecords((long) currentRecords.size());
		// Nested scan matching each page row's fromRecordId to a record id. For example, a page of
		// 20 rows against 500 records makes 10,000 comparisons. A row with no match keeps the
		// service's values for these three fields.
		gridData.getRows().forEach(gridStudent -> {
			currentRecords.stream().forEach(currentRecord -> {
				if (gridStudent.getFromRecordId().equals(currentRecord.getId())) {
					gridStudent.setAcademyLocationName(currentRecord.getBatch().getProgram().getAcademyLocation().getAcademyLocationName());
					// The ternary yields the same value as the getter, so a missing email stays
					// null.
					gridStudent.setEmailId(currentRecord.getAdmission().getStudent().getEmailId() != null ? currentRecord.getAdmission().getStudent().getEmailId() : null);
					gridStudent.setPersonId(currentRecord.getAdmission().getStudent().getPerson().getId());
				}
			});
		});
		return gridData;
	}

	/**
	 * To fetch records in the grid of Promote Retain Screen.
	 *
	 * @param academyLocationId the academy location id
	 * @param programId         the program id
	 * @param batchId           the batch id
	 * @param periodId          the period id
	 * @param sectionId         the section id
	 * @param promotionType     the promotion type
	 * @param promotionStatus   the promotion status
	 * @param page              the page
	 * @param limit             the limit
	 * @return the grid data
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("oldList2")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentPromotion> getStudentListALwise(@QueryParam("academyLocationId") final Long academyLocationId,
			@QueryParam("programId") final Long programId, @QueryParam("batchId") final Long batchId, @QueryParam("periodId") final Long periodId,
			@QueryParam("sectionId") final Long sectionId, @QueryParam("promotionType") final String promotionType, @QueryParam("promotionStatus") final String promotionStatus,
			@QueryParam("page") final Integer page, @QueryParam("limit") final Integer limit) {

		// Maps each period id in scope to its section ids; a null section list means the period is
		// treated as unsectioned.
		final Map<Long, List<Long>> periodSectionMap = this.programBatchPeriodConfigurationService.findAllPeriodSectionsMapForPromotion(academyLocationId, programId, batchId, periodId,
				sectionId);

		// A null map ends the request with a null body instead of an empty grid (the return
		// below).
		if (periodSectionMap != null) {
			final List<GridData<WSStudentPromotion>> toMerge = new ArrayList<>();
			for (final Long periodIdMap : periodSectionMap.keySet()) {
				final List<Long> sectionsList = periodSectionMap.get(periodIdMap);
				if (sectionsList != null) {
					for (final Long sectId : sectionsList) {
						// Reuses the single-period endpoint with null page and limit so that its
						// rows for each period/section pair can be merged before one final
						// pagination.
						final GridData<WSStudentPromotion> gd = this.getStudentList(periodIdMap, sectId, promotionType, promotionStatus, null, null);
						toMerge.add(gd);

					}
				} else {
					// A period with no section list is still queried once, with a null section id.
					final GridData<WSStudentPromotion> gd = this.getStudentList(periodIdMap, null, promotionType, promotionStatus, null, null);
					toMerge.add(gd);
				}

			}

			// Concatenates in map iteration order, so the row order follows the key order of the
			// service's map, then the section order.
			final List<WSStudentPromotion> records = this.mergeUp(toMerge);
			GridData<WSStudentPromotion> gridData = new GridData<>();
			// Pagination is applied once to the merged list, so page and limit index across all
			// periods and sections together.
			gridData = gridData.performPagination(page, records.size(), records, limit);

			return gridData;
		}
		return null;
	}

	/**
	 * Merge up.
	 *
	 * @param toMergeList the to merge list
	 * @return the list
	 */
	private List<WSStudentPromotion> mergeUp(final List<GridData<WSStudentPromotion>> toMergeList) {
		// Grids that are null or have no rows are skipped, so one empty period/section does not
		// break the merge.
		final List<WSStudentPromotion> bigList = new ArrayList<>();
		for (final GridData<WSStudentPromotion> gd : toMergeList) {
			if (gd != null && gd.getRows() != null) {
				bigList.addAll(gd.getRows());
			}
		}
		return bigList;

	}

	/**
	 * To fetch records in the grid of Promote Retain Screen.
	 *
	 * @param periodId        the program period configuration Id
	 * @param sectionId       the program period section Id
	 * @param promotionType   the promotion type
	 * @param promotionStatus the promotion status
	 * @param page            the page
	 * @param limit           the limit
	 * @return the grid data
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/oldStudentList")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentPromotion> getStudentList(@QueryParam("periodId") final Long periodId, @QueryParam("sectionId") final Long sectionId,
			@QueryParam("promotionType") final String promotionType, @QueryParam("promotionStatus") final String promotionStatus,
			@QueryParam("page") final Integer page, @QueryParam("limit") final Integer limit) {
		// Holds the candidate transitions from this period; the last-period branch swaps in the
		// completion list when one is available.
		List<PeriodTransitionModel> modelList = null;
		// current Period Configuration
		final ProgramBatchPeriodConfiguration period = this.programBatchPeriodConfigurationService.findById(periodId);
		// get promoting/completing Period Configuration
		if (period.getIsLastPeriodOfProgram()) {
			// For the last period of a program, candidates come first from program-to-program
			// transitions.
			modelList = this.programBatchPeriodConfigurationService.getEligiblePeriodsForProgramTransition(periodId, true, false);
			// A non-null completion list replaces the transition list entirely; only a null
			// completion result keeps the program-transition candidates.
			final List<PeriodTransitionModel> passingOutList = this.programBatchPeriodConfigurationService.getEligiblePeriodsForCompletion(periodId, true);
			if (passingOutList != null) {
				modelList = new ArrayList<>();
				modelList.addAll(passingOutList);
			}

		} else {
			// For any other period, candidates are the period-to-period transitions within the
			// program.
			modelList = this.programBatchPeriodConfigurationService.getEligiblePeriodsForPeriodTransition(periodId, true, false);

		}

		ProgramBatchPeriodConfiguration periodPromotedTo = null;
		// Picks the succeeding period of the transition whose current period is this one. If
		// several match, the last in list order wins. If none match, periodPromotedTo stays null
		// and pending rows get no target fields.
		if (modelList != null && modelList.size() != 0) {
			for (final PeriodTransitionModel model : modelList) {
				if (model.getCurrentPeriod().getId().equals(periodId)) {
					periodPromotedTo = model.getSucceedingPeriod();
				}
			}
		}
		// Students are fetched by section id alone; periodId only steers the target-period lookup
		// above.
		final List<ProgramBatchStudent> studentList = this.programBatchPeriodConfigurationService.getStudentListForPromotion(sectionId);
		final List<WSStudentPromotion> eligbleList = new ArrayList<>();
		for (final ProgramBatchStudent programBatchStudent : studentList) {
			final WSStudentPromotion wsStudentPromotion = new WSStudentPromotion();
			wsStudentPromotion.setFromRecordId(programBatchStudent.getId());
			wsStudentPromotion.setStudentName(programBatchStudent.getAdmission().getStudent().getPrintName());
			// Exam status comes from the tri-state eligibility flag: null gives "Pending", true
			// gives the PASS value, false gives the FAIL value.
			if (programBatchStudent.getIsEligibleForPromotion() == null) {
				wsStudentPromotion.setExaminationStatus("Pending");
			} else {
				if (programBatchStudent.getIsEligibleForPromotion()) {
					wsStudentPromotion.setExaminationStatus(ExamResultStatusEnum.PASS.toValue());
				} else {
					wsStudentPromotion.setExaminationStatus(ExamResultStatusEnum.FAIL.toValue());
				}
			}

			wsStudentPromotion.setFromAdmissionCode(programBatchStudent.getAdmission().getCode());
			wsStudentPromotion.setFromAdmissionId(programBatchStudent.getAdmission().getId());
			wsStudentPromotion.setFromPeriodId(programBatchStudent.getProgramBatchPeriodConfiguration().getId());
			wsStudentPromotion.setFromSectionId(programBatchStudent.getSection().getId());
			wsStudentPromotion.setFromBatchId(programBatchStudent.getBatch().getId());
			wsStudentPromotion.setFromProgramId(programBatchStudent.getBatch().getProgram().getId());
			wsStudentPromotion.setFromProgramName(programBatchStudent.getBatch().getProgram().getProgramNameToBePrint());
			wsStudentPromotion.setFromBatchName(programBatchStudent.getBatch().getBatchName());
			wsStudentPromotion.setFromPeriodName(programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName());

			// Walks every promotion recorded from this student. The to-record and promotion that
			// survive are those of the last element in the set's iteration order.
			final Set<Promotion> promotions = programBatchStudent.getPromotedTo();
			ProgramBatchStudent toProgramBatchStudent = null;
			Promotion promotion = null;
			if (promotions != null && promotions.size() != 0) {
				for (final Promotion record : promotions) {
					toProgramBatchStudent = record.getToRecord();
					promotion = record;
					// An automatic promotion overrides the exam status with PASS, even when the
					// eligibility flag said FAIL or was null.
					if (promotion.getPromotionType().equals(PromotionType.AUTOMATIC)) {
						wsStudentPromotion.setExaminationStatus(ExamResultStatusEnum.PASS.toValue());
					}
				}

			}
			// The type filter only drops rows whose promotion type code name differs from the
			// requested type. Students with no promotion always pass it, and a null or empty
			// filter disables it.
			if ((promotion != null) && (promotionType != null) && (!promotionType.equalsIgnoreCase(""))) {
				final String typeVal = promotion.getPromotionType().getCodeName();
				if (!(promotionType.equalsIgnoreCase(typeVal))) {
					continue;
				}
			}

			// A linked to-record means the student has already moved on. The row is marked not
			// eligible and filled with destination details, with PROMOTED as the status unless the
			// promotion sets its own.
			if (toProgramBatchStudent != null) {
				wsStudentPromotion.setIsEligibleForPromotion(false);
				wsStudentPromotion.setPromotionStatus(PromotionStatus.PROMOTED.getCodeValue());
				wsStudentPromotion.setToAdmissionId(toProgramBatchStudent.getAdmission().getId());
				wsStudentPromotion.setToAdmissionCode(toProgramBatchStudent.getAdmission().getCode());
				wsStudentPromotion.setToPeriodId(toProgramBatchStudent.getProgramBatchPeriodConfiguration().getId());
				// The destination section may be unset, so its id is copied only when present.
				wsStudentPromotion.setToSectionId(toProgramBatchStudent.getSection() != null ? toProgramBatchStudent.getSection().getId() : null);
				wsStudentPromotion.setToBatchId(toProgramBatchStudent.getBatch().getId());
				wsStudentPromotion.setToProgramId(toProgramBatchStudent.getBatch().getProgram().getId());
				wsStudentPromotion.setToProgramName(toProgramBatchStudent.getBatch().getProgram().getProgramNameToBePrint());
				wsStudentPromotion.setToBatchName(toProgramBatchStudent.getBatch().getBatchName());
				wsStudentPromotion.setToPeriodName(toProgramBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName());

				if (promotion != null) {
					// The stored promotion status replaces the PROMOTED default set just above.
					wsStudentPromotion.setPromotionStatus(promotion.getStatus().getCodeValue());

					if (promotion.getApprover() != null) {
						wsStudentPromotion.setApproverId(promotion.getApprover().getId());
						wsStudentPromotion.setApproverName(promotion.getApprover().getPrintName());
						wsStudentPromotion.setApprovalDate(promotion.getApprovalDate());
					}
					wsStudentPromotion.setPromotionStatus(promotion.getStatus().getCodeValue());
					wsStudentPromotion.setRemarks(promotion.getRemarks());
				}
			} else {
				// No to-record yet: the student is eligible, and the computed target period (if
				// any) supplies the destination fields. The status starts as PENDING unless a
				// promotion without a destination carries a status.
				wsStudentPromotion.setIsEligibleForPromotion(true);
				if (periodPromotedTo != null) {
					// Only period, batch and program targets are known here; section and admission
					// targets stay unset until the promotion happens.
					wsStudentPromotion.setToPeriodId(periodPromotedTo.getId());
					wsStudentPromotion.setToBatchId(periodPromotedTo.getBatch().getId());
					wsStudentPromotion.setToProgramId(periodPromotedTo.getBatch().getProgram().getId());
					wsStudentPromotion.setToProgramName(periodPromotedTo.getBatch().getProgram().getProgramNameToBePrint());
					wsStudentPromotion.setToBatchName(periodPromotedTo.getBatch().getBatchName());
					wsStudentPromotion.setToPeriodName(periodPromotedTo.getProgramPeriodName());
				}
				// Set Promotion Status
				wsStudentPromotion.setPromotionStatus(PromotionStatus.PENDING.getCodeValue());
				// get status and Update accordingly
				if (promotion != null) {
					// Applies when a promotion exists but has no to-record, such as one still
					// awaiting approval, so its status and approver details replace PENDING.
					wsStudentPromotion.setPromotionStatus(promotion.getStatus().getCodeValue());

					if (promotion.getApprover() != null) {
						wsStudentPromotion.setApproverId(promotion.getApprover().getId());
						wsStudentPromotion.setApproverName(promotion.getApprover().getPrintName());
						wsStudentPromotion.setApprovalDate(promotion.getApprovalDate());
					}
					wsStudentPromotion.setPromotionStatus(promotion.getStatus().getCodeValue());
					wsStudentPromotion.setRemarks(promotion.getRemarks());
				}

			}

			// With a non-empty status filter, rows with no promotion are always dropped, and the
			// rest are kept only when the promotion status code name matches, ignoring case.
			if ((promotionStatus != null) && (!promotionStatus.equalsIgnoreCase(""))) {
				if (promotion != null) {
					final String statusVal = promotion.getStatus().getCodeName();
					if (!(promotionStatus.equalsIgnoreCase(statusVal))) {
						continue;
					}
				} else {
					continue;
				}

			}

			eligbleList.add(wsStudentPromotion);

		}

		GridData<WSStudentPromotion> gridData = new GridData<>();
		// The total is the size of the filtered list, so counts reflect both the type and status
		// filters.
		gridData = gridData.performPagination(page, eligbleList.size(), eligbleList, limit);
		return gridData;

	}

	/**
	 * Promote and retain student.
	 *
	 * @param wsStudentPromotions the ws student promotions
	 * @return the string
	 */
	@POST
	@Path("/promoteRetainStudent")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String promoteRetain(final List<WSStudentPromotion> wsStudentPromotions) {

		// Returned as the result of the synchronous path; the early exits return the fixed
		// queue-success code instead.
		String message = "";
		final List<Promotion> promotions = new ArrayList<>();
		// Records the items that won a lock, so that exactly those keys can be released later.
		final List<WSStudentPromotion> promotionList = new ArrayList<>(wsStudentPromotions.size());

		for (final WSStudentPromotion wsStudentPromotion : wsStudentPromotions) {
			// Looks up the student's current period/section by program-batch-student id (admission
			// argument null) and writes the returned id into fromAdmissionId. That value becomes
			// both the lock key and the key released later.
			final NameValueModel nameValueModel = this.programBatchStudentService.findStudentCurrentPeriodSectionByAdmissionOrId(null, wsStudentPromotion.getFromRecordId());
			wsStudentPromotion.setFromAdmissionId(nameValueModel.getProgramBatchStudentId());
			// putIfAbsent returns the existing value when another request already holds this key,
			// so the item is dropped from this request without error.
			if (admissionLockMap.putIfAbsent(wsStudentPromotion.getFromAdmissionId(), Boolean.TRUE) != null) {
				// Already being processed by another request
				continue;
			}
			promotionList.add(wsStudentPromotion);
			// Building the model here loads the from-record; the background path below rebuilds
			// each model inside its thread.
			final Promotion promotion = this.preparePromotionModel(wsStudentPromotion);

			promotions.add(promotion);
		}
		// Reached with an empty list when the input was empty or every item was already locked;
		// both cases fall to the queue-success reply.
		if ((promotions != null && !promotions.isEmpty())) {

			// Batches of more than 100 records are processed in a background thread.
			if (!promotions.isEmpty() && promotions.size() > 100) {
				// More than 100 locked items: the HTTP call returns at once and a new unmanaged
				// thread saves each decision one at a time. A failure in one item is logged and
				// does not stop the rest.
				new Thread(() -> {
					try {
						for (final WSStudentPromotion wsStudentPromotion : promotionList) {
							try {
								// Each item is saved alone (list argument null), so one student's
								// failure cannot roll back another's.
								final Promotion promotion = this.preparePromotionModel(wsStudentPromotion);
								this.promotionService.promoteRetainStudents(null, promotion);
							} catch (Exception e) {
								PROMOTRTAINLOGGER.error(e);
							} finally {
								// Releases the key as soon as its item finishes, whether it
								// succeeded or failed, so the grid and other requests see it free
								// early.
								if (admissionLockMap.containsKey(wsStudentPromotion.getFromAdmissionId())) {
									admissionLockMap.remove(wsStudentPromotion.getFromAdmissionId());
								}
							}
						}
					} catch (Exception e) {
						PROMOTRTAINLOGGER.error(e);
					} finally {
						// Second release pass covering any item the loop never reached, such as
						// when the loop itself throws.
						promotionList.forEach(studentPromotion -> {
							if (admissionLockMap.containsKey(studentPromotion.getFromAdmissionId())) {
								admissionLockMap.remove(studentPromotion.getFromAdmissionId());
							}
						});

					}
				}).start();
				// Only means the work was handed to the background thread; per-item failures are
				// visible only in the log.
				message = "PROMOTE_RETAIN_QUEUE_SUCCESS";
				return message;
			} else {
				try {
					// 100 items or fewer are saved together in one service call (single-promotion
					// argument null), and the service's message becomes the response.
					message = this.promotionService.promoteRetainStudents(promotions, null);
				} catch (Exception e) {
					PROMOTRTAINLOGGER.error(e);
					// Checked exceptions are wrapped so the JAX-RS layer sees a runtime failure;
					// runtime ones are rethrown unchanged after logging.
					throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
				} finally {
					// Runs on success and failure alike, so a failed batch never leaves its
					// admissions locked.
					promotionList.forEach(studentPromotion -> {
						if (admissionLockMap.containsKey(studentPromotion.getFromAdmissionId())) {
							admissionLockMap.remove(studentPromotion.getFromAdmissionId());
						}
					});
				}
			}

		} else {
			// Every item was skipped as already locked (or none was sent), which reports the same
			// code as a queued batch.
			return "PROMOTE_RETAIN_QUEUE_SUCCESS";
		}
		return message;
	}

	/**
	 * Prepare promotion model.
	 *
	 * @param wsStudentPromotion the ws student promotion
	 * @return the promotion
	 */
	private Promotion preparePromotionModel(final WSStudentPromotion wsStudentPromotion) {
		// Builds an unsaved Promotion from one screen row; the caller decides whether it is saved
		// alone or in a batch.
		final Promotion promotion = new Promotion();
		final ProgramBatchStudent fromProgramBatchStudent = this.programBatchStudentService.findById(wsStudentPromotion.getFromRecordId());
		promotion.setFromRecord(fromProgramBatchStudent);

		// getProgressionStatus must be non-null here. Empty means the row carries only a promotion
		// status, and the status alone chooses the outcome.
		if (wsStudentPromotion.getProgressionStatus().isEmpty()) {
			promotion.setProgressionStatus(null);
			// Case-insensitive mapping of screen labels: "PROMOTE", "PASS_OUT"/"PASS OUT",
			// "PROCEED", "INTERNSHIP_PENDING", "PROCEED_WITH_CONDITION" and "Demote". Anything
			// else, including an unknown label, falls back to retention pending.
			if (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("PROMOTE")) {
				promotion.setStatus(PromotionStatus.PROMOTION_APPROVAL_PENDING);
			} else if (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("PASS_OUT") || wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("PASS OUT")) {
				promotion.setStatus(PromotionStatus.PASS_OUT_APPROVAL_PENDING);
			} else if (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("PROCEED")) {
				promotion.setStatus(PromotionStatus.PROCEED);
			} else if (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("INTERNSHIP_PENDING")) {
				promotion.setStatus(PromotionStatus.INTERNSHIP_PENDING);
			} else if (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("PROCEED_WITH_CONDITION")) {
				promotion.setStatus(PromotionStatus.PROCEED_WITH_CONDITION);
			} else if (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("Demote")) {
				promotion.setStatus(PromotionStatus.DEMOTION_APPROVAL_PENDING);
			} else {
				promotion.setStatus(PromotionStatus.RETENTION_APPROVAL_PENDING);
			}
		} else {
			// Order matters: the specific PROCEED, conditional and internship labels paired with
			// progression "Promote" must be checked before the generic "Promote" test below, which
			// would otherwise claim them as plain promotion pending.
			if (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("PROCEED") && wsStudentPromotion.getProgressionStatus().equals("Promote")) {
				promotion.setStatus(PromotionStatus.PROCEED);
			} else if (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("PROCEED_WITH_CONDITION") && wsStudentPromotion.getProgressionStatus().equals("Promote")) {
				promotion.setStatus(PromotionStatus.PROCEED_WITH_CONDITION);
			} else if (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("proceed with condition") && wsStudentPromotion.getProgressionStatus().equals("Promote")) {
				promotion.setStatus(PromotionStatus.PROCEED_WITH_CONDITION);
			} else if (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("INTERNSHIP PENDING") && wsStudentPromotion.getProgressionStatus().equals("Promote")) {
				promotion.setStatus(PromotionStatus.INTERNSHIP_PENDING);
			} else if (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("RETAIN") && wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("RETAIN")) {
				// Both fields must say RETAIN (ignoring case); a progression of "Retain" with
				// another status reaches the generic Retain test further down.
				promotion.setStatus(PromotionStatus.RETENTION_APPROVAL_PENDING);
			} else if (wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("Promote")) {
				promotion.setStatus(PromotionStatus.PROMOTION_APPROVAL_PENDING);
			} else if (wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("Retain")) {
				promotion.setStatus(PromotionStatus.RETENTION_APPROVAL_PENDING);

			} else if (wsStudentPromotion.getProgressionStatus().equals("Pass_Out") || wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("Pass Out")) {
				// Matches progression exactly "Pass_Out" (case-sensitive) or status "Pass Out"
				// (ignoring case). For example, progression "pass_out" with status "PROMOTE"
				// matches no branch.
				promotion.setStatus(PromotionStatus.PASS_OUT_APPROVAL_PENDING);

			} else if (wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("Demote")) {
				// If no branch matches, the status stays unset, while the progression status below
				// is still attached.
				promotion.setStatus(PromotionStatus.DEMOTION_APPROVAL_PENDING);
			}
			// Only the id is set, so the service receives a reference by id rather than a loaded
			// progression record.
			final ProgressionStatus progressionStatus = new ProgressionStatus();
			progressionStatus.setId(wsStudentPromotion.getProgressionStatusId());
			promotion.setProgressionStatus(progressionStatus);
		}

		// Examination status must be non-null; for example "Pass" is stored as "PASS".
		promotion.setPassFailStatus(wsStudentPromotion.getExaminationStatus().toUpperCase());
		// Every promotion built here is manual, whatever the row's earlier type.
		promotion.setPromotionType(PromotionType.MANUAL);
		promotion.setRemarks(wsStudentPromotion.getRemarks());
		return promotion;
	}

	/**
	 * To approve/reject the records list from Promote Retain Screen.
	 *
	 * @param wsStudentPromotionsList the ws student promotions list
	 * @return the string
	 */
	@POST
	@Path("/approveOrReject")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String approve(final List<WSStudentPromotion> wsStudentPromotionsList) {
		// Holds the synchronous result; the early exits below return fixed codes instead.
		String returnMsg = "";
		// The from and to admission id lists feed the external status push after processing; a to
		// id may be null when a row has no destination yet.
		final List<Long> fromAdmissionIds = new ArrayList<>();
		final List<Long> toAdmissionIds = new ArrayList<>();
		final List<WSStudentPromotion> wsStudentPromotions = new ArrayList<>();
		for (final WSStudentPromotion wsStudentPromotion : wsStudentPromotionsList) {
			// Unlike promoteRetain, the lock key is the fromAdmissionId exactly as sent by the
			// client, with no lookup first.
			if (admissionLockMap.putIfAbsent(wsStudentPromotion.getFromAdmissionId(), Boolean.TRUE) != null) {
				// Already being processed by another request
				continue;

			}
			// Only items that won their lock are tracked, so skipped items are neither processed
			// nor pushed.
			fromAdmissionIds.add(wsStudentPromotion.getFromAdmissionId());
			toAdmissionIds.add(wsStudentPromotion.getToAdmissionId());
			wsStudentPromotions.add(wsStudentPromotion);
		}
		if (wsStudentPromotions != null && !wsStudentPromotions.isEmpty()) {

			// Batches of more than 100 records are processed in a background thread.
			if (!wsStudentPromotions.isEmpty() && wsStudentPromotions.size() > 100) {
				// More than 100 items: a new thread approves each item as its own one-element
				// list. The HTTP response returns at once, and outcomes are written as per-record
				// failure reasons.
				new Thread(() -> {
					try {
						for (final WSStudentPromotion wsStudentPromotion : wsStudentPromotions) {
							try {
								final List<WSStudentPromotion> wsStudentPromotionList = new ArrayList<>(1);
								wsStudentPromotionList.add(wsStudentPromotion);
								// Processing item by item keeps one student's failure from
								// stopping the others, at the cost of one call per student.
								this.proccesApprovePromotion(wsStudentPromotionList);
							} catch (final AcademiaApplicationException e) {
								// Only the first message key of the exception is read. Known keys
								// become readable reasons, and any other key becomes "Something
								// went wrong".
								final String errorMessage = e.getMessages().get(0).getKey();
								String msg;
								if ("PERIOD_ID_IS_NULL".equals(errorMessage)) {
									msg = "Period Id Is Null";
								} else if ("PERIOD_NOT_ELIGIBLE_FOR_PROMOTION".equals(errorMessage)) {
									msg = "Period Not Eligible For Promotion";
								} else if ("FROM_ADMISSION_ID_ARE_NOT_CORRECT".equals(errorMessage)) {
									msg = "From Admission Id Are Not Correct";
								} else if ("PASSING_OUT_API_FAILING".equals(errorMessage)) {
									msg = "Passing out api failing";
								} else if ("NOT_ELIGIBLE_FOR_PROMOTION".equals(errorMessage)) {
									msg = "Not eligible for promotion";
								} else {
									msg = "Something went wrong";
								}
								// The failure reason is stored against the from-record so the
								// screen can show why the approval did not happen.
								this.promotionService.updateFailureReasonForPromotion(msg, wsStudentPromotion.getFromRecordId());
							} catch (final Exception e) {
								PROMOTRTAINLOGGER.error(e);
								// Any other failure is logged and recorded with the generic
								// reason.
								this.promotionService.updateFailureReasonForPromotion("Something went wrong", wsStudentPromotion.getFromRecordId());
							} finally {
								// Releases this item's key as soon as it finishes, whichever way
								// it ended.
								if (admissionLockMap.containsKey(wsStudentPromotion.getFromAdmissionId())) {
									admissionLockMap.remove(wsStudentPromotion.getFromAdmissionId());
								}
							}

						}
						// After every item has been attempted, the from and to admissions are
						// pushed to the external integration in this same background thread, one
						// call per list.
						this.pushStudentUpdatesToFreshsales(fromAdmissionIds);
						this.pushStudentUpdatesToFreshsales(toAdmissionIds);
					} catch (Exception e) {
						PROMOTRTAINLOGGER.error(e);
					} finally {
						if (wsStudentPromotions != null && !wsStudentPromotions.isEmpty()) {
							wsStudentPromotions.stream().forEach(wsStudentPromotion -> {
								if (admissionLockMap.containsKey(wsStudentPromotion.getFromAdmissionId())) {
									admissionLockMap.remove(wsStudentPromotion.getFromAdmissionId());
								}
							});
						}
					}

				}).start();

				// Only means the work was handed to the background thread.
				returnMsg = "PROMOTE_RETAIN_QUEUE_SUCCESS";
				return returnMsg;
			} else {
				try {
					if (wsStudentPromotions != null && !wsStudentPromotions.isEmpty()) {
						// Up to 100 items are approved together in one pass; the bucket result
						// string becomes the response. Exceptions still propagate after the
						// finally block has released the locks.
						returnMsg = this.proccesApprovePromotion(wsStudentPromotions);
					} else {
						returnMsg = "PROMOTE_RETAIN_QUEUE_SUCCESS";
					}
				} finally {
					if (wsStudentPromotions != null && !wsStudentPromotions.isEmpty()) {
						wsStudentPromotions.stream().forEach(studentPromotion -> {
							if (admissionLockMap.containsKey(studentPromotion.getFromAdmissionId())) {
								admissionLockMap.remove(studentPromotion.getFromAdmissionId());
							}
						});
					}
				}

			}

			// Integration with ERP to Freshsales for Student Status update
			try {
				// From admissions are mapped to program-batch-student ids and pushed on a separate
				// thread. Lookup errors are logged rather than returned, so the approval result
				// still reaches the caller.
				if (fromAdmissionIds != null && !fromAdmissionIds.isEmpty()) {
					// Identifying the StudentPBS Ids list using Admission Ids
					final List<Long> studentPBSIds = this.admissionService.getStudentPBSIdsByAdmissionIds(fromAdmissionIds);
					if (studentPBSIds != null && !studentPBSIds.isEmpty()) {
						// Collecting into a set drops duplicate ids before the push.
						final Set<Long> studentPBSIdsSet = studentPBSIds.stream().collect(Collectors.toSet());
						ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] PromotionResource approve triggered for Freshsales");
						// Push the student updates to Freshsales
						final Thread thread = new Thread(() -> {
							this.academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null, studentPBSIdsSet);
						});
						thread.start();
					}
				}
			} catch (final Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] PromotionResource approve Exception occured while processing the application:: ", e);
			}

			// Integration with ERP to Freshsales for Student Status update
			try {
				// Same push for the destination admissions; null to ids collected earlier are
				// passed to the lookup as they are.
				if (toAdmissionIds != null && !toAdmissionIds.isEmpty()) {
					// Identifying the StudentPBS Ids list using Admission Ids
					final List<Long> studentPBSIds = this.admissionService.getStudentPBSIdsByAdmissionIds(toAdmissionIds);
					if (studentPBSIds != null && !studentPBSIds.isEmpty()) {
						final Set<Long> studentPBSIdsSet = studentPBSIds.stream().collect(Collectors.toSet());
						ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] ApplicantCreationWriter triggered for Freshsales");
						// Push the student updates to Freshsales
						final Thread thread = new Thread(() -> {
							this.academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null, studentPBSIdsSet);
						});
						thread.start();
					}
				}
			} catch (final Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] ApplicantCreationWriter Exception occured while processing the application:: ", e);
			}

			// Reached only on the synchronous path; the two push threads may still be running when
			// the response goes out.
			return returnMsg;
		} else {
			return "PROMOTE_RETAIN_QUEUE_SUCCESS";
		}

	}

	/**
	 * Pushes the student status updates for the given admission ids to Freshsales.
	 *
	 * @param admissionIds the admission ids
	 */
	private void pushStudentUpdatesToFreshsales(final List<Long> admissionIds) {
		try {
			// Used only by the background approval path. The push runs on the calling thread, and
			// errors are logged so a failed push cannot undo completed approvals.
			final List<Long> studentPBSIds = this.admissionService.getStudentPBSIdsByAdmissionIds(admissionIds);
			if (studentPBSIds != null && !studentPBSIds.isEmpty()) {
				this.academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null, studentPBSIds.stream().collect(Collectors.toSet()));
			}
		} catch (final Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] PromotionResource approve Exception occured while processing the application:: ", e);
		}
	}

	/**
	 * Proccess approve promotion.
	 *
	 * @param wsStudentPromotions the ws student promotions
	 * @return the string
	 */
	private String proccesApprovePromotion(final List<WSStudentPromotion> wsStudentPromotions) {
		// An empty or null list is a caller error and ends in the INCORRECT_DATA validation
		// exception at the bottom.
		if (wsStudentPromotions != null && !wsStudentPromotions.isEmpty()) {
			// Promotion, demotion and journey maps are keyed "periodId,sectionId" with value
			// "sectionId,isLastPeriod,batchId". Retention and pass-out are keyed by period id
			// alone; for example, period 12, section 34, batch 7, not last gives "12,34" →
			// "34,false,7".
			final Map<String, String> periodIdsForPromotion = new HashMap<>();
			final Map<String, String> periodIdsForDemotion = new HashMap<>();
			final Map<String, String> periodIdsForPromotionThroughStudentJourney = new HashMap<>();
			final Map<Long, List<WSStudentPromotion>> periodIdsForPassout = new HashMap<>();
			final Map<Long, String> periodIdsForRetain = new HashMap<>();
			List<WSStudentPromotion> wsStudentRetains = new ArrayList<>();
			final List<WSStudentPromotion> wsStudentPromotionList = new ArrayList<>();

			final List<WSStudentPromotion> wsStudentDemotionList = new ArrayList<>();

			final List<WSStudentPromotion> wsStudentPromotionThroughStudentJourneyList = new ArrayList<>();
			// Collects the distinct period ids of retention items for the retention service call.
			Set<Long> periodIds = new HashSet<>();
			for (final WSStudentPromotion wsStudentPromotion : wsStudentPromotions) {
				// Finds the student's current program-batch-student for the from admission; when
				// several come back, the first is used.
				List<Long> admissionId = Arrays.asList(wsStudentPromotion.getFromAdmissionId());
				final List<ProgramBatchStudent> programBatchStudentList = this.programBatchStudentService.findCurrentProgramBatchPeriodByAdmissionIds(admissionId);
				admissionId = null;

				ProgramBatchStudent programBatchStudent = null;
				if (CollectionUtils.isNotEmpty(programBatchStudentList)) {
					programBatchStudent = programBatchStudentList.get(0);
				}

				// Students with no current record are silently left out of every bucket, so they
				// get no failure reason here.
				if (programBatchStudent == null) {
					continue;
				}

				// Journey-sequenced periods with progression "Promote" go to the journey bucket.
				// Unless getByPassPeriod is true, the period must already have ended; a period
				// ending after now skips the student.
				if (((programBatchStudent != null) && (programBatchStudent.getProgramBatchPeriodConfiguration().getIsStudentJourneyPeriodSequesnce() != null)
						&& (programBatchStudent.getProgramBatchPeriodConfiguration().getIsStudentJourneyPeriodSequesnce())) && (wsStudentPromotion.getProgressionStatus() != null)
						&& (wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("Promote"))) {
					if (!wsStudentPromotion.getByPassPeriod()) {
						// Comparison uses the server clock. For example, a period ending tomorrow
						// skips the student with no failure reason recorded.
						if (programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodEnd().after(new Date())) {
							continue;
						}

						wsStudentPromotionThroughStudentJourneyList.add(wsStudentPromotion);
						// Later rows with the same period/section overwrite the map value but are
						// still added to the list; the unlabelled Retake case after this branch,
						// for the listed drool codes, puts the student in no bucket.
						periodIdsForPromotionThroughStudentJourney.put(wsStudentPromotion.getFromPeriodId() + "," + wsStudentPromotion.getFromSectionId(),
								wsStudentPromotion.getFromSectionId() + "," + wsStudentPromotion.getIsLastPeriodOfProgram() + "," + wsStudentPromotion.getFromBatchId());
					} else {
						wsStudentPromotionThroughStudentJourneyList.add(wsStudentPromotion);
						periodIdsForPromotionThroughStudentJourney.put(wsStudentPromotion.getFromPeriodId() + "," + wsStudentPromotion.getFromSectionId(),
								wsStudentPromotion.getFromSectionId() + "," + wsStudentPromotion.getIsLastPeriodOfProgram() + "," + wsStudentPromotion.getFromBatchId());
					}

				} else if ((programBatchStudent != null && programBatchStudent.getSection() != null && programBatchStudent.getSection().getPeriod() != null
						&& programBatchStudent.getSection().getPeriod().getDroolId() != null && programBatchStudent.getSection().getPeriod().getDroolId().getDroolCode()
								.equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_7") && wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("Retake"))
						|| ((programBatchStudent != null && programBatchStudent.getSection() != null && programBatchStudent.getSection().getPeriod() != null
								&& programBatchStudent.getSection().getPeriod().getDroolId() != null)
								&& ((programBatchStudent.getSection().getPeriod().getDroolId().getDroolCode().equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_2_5")
										|| programBatchStudent.getSection().getPeriod().getDroolId().getDroolCode().equalsIgnoreCase("SOMMET_PROGRESSION_RULE_FOR_LOS_1_3_4_6")))
								&& wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("Retake"))) {
					// skip this condition
				} else if ((programBatchStudent != null) && (programBatchStudent.getProgramBatchPeriodConfiguration().getIsStudentJourneyPeriodSequesnce() != null)
						&& ((wsStudentPromotion.getPromotionStatus().equalsIgnoreCase(PromotionStatus.PROMOTION_APPROVAL_PENDING.getCodeValue()))
								|| (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase(PromotionStatus.PROCEED_WITH_CONDITION.getCodeValue()))
								|| (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase(PromotionStatus.PROCEED.getCodeValue()))
								|| (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase(PromotionStatus.INTERNSHIP_PENDING.getCodeValue()))
								|| ((wsStudentPromotion.getProgressionStatus() != null) && wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("Promote")))
						&& (wsStudentPromotion.getIsLastPeriodOfProgram().equals(Boolean.FALSE))
						&& (programBatchStudent.getProgramBatchPeriodConfiguration().getIsStudentJourneyPeriodSequesnce().equals(Boolean.TRUE))) {
					// Journey-flagged TRUE periods that are not the program's last period, with a
					// promote-like status, go to normal promotion; the first row per
					// period/section fixes the map value.
					if (!periodIdsForPromotion.containsKey(wsStudentPromotion.getFromPeriodId() + "," + wsStudentPromotion.getFromSectionId())) {
						periodIdsForPromotion.put(wsStudentPromotion.getFromPeriodId() + "," + wsStudentPromotion.getFromSectionId(),
								wsStudentPromotion.getFromSectionId() + "," + wsStudentPromotion.getIsLastPeriodOfProgram() + "," + wsStudentPromotion.getFromBatchId());
					}
					wsStudentPromotionList.add(wsStudentPromotion);
				} else if ((programBatchStudent != null) && (programBatchStudent.getProgramBatchPeriodConfiguration().getIsStudentJourneyPeriodSequesnce() != null)
						&& ((wsStudentPromotion.getPromotionStatus().equalsIgnoreCase(PromotionStatus.PROMOTION_APPROVAL_PENDING.getCodeValue()))
								|| (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase(PromotionStatus.PROCEED_WITH_CONDITION.getCodeValue()))
								|| (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase(PromotionStatus.PROCEED.getCodeValue()))
								|| (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase(PromotionStatus.INTERNSHIP_PENDING.getCodeValue()))
								|| ((wsStudentPromotion.getProgressionStatus() != null) && wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("Promote")))
						&& (wsStudentPromotion.getIsLastPeriodOfProgram().equals(Boolean.TRUE))
						&& (programBatchStudent.getProgramBatchPeriodConfiguration().getIsStudentJourneyPeriodSequesnce().equals(Boolean.TRUE))) {
					// Same conditions in the last period of the program send the student to
					// pass-out, grouped in one list per from period.
					if (!periodIdsForPassout.containsKey(wsStudentPromotion.getFromPeriodId())) {
						final List<WSStudentPromotion> studentList = new ArrayList<>();
						studentList.add(wsStudentPromotion);
						periodIdsForPassout.put(wsStudentPromotion.getFromPeriodId(), studentList);
					} else {
						final List<WSStudentPromotion> studentList = periodIdsForPassout.get(wsStudentPromotion.getFromPeriodId());
						studentList.add(wsStudentPromotion);
						periodIdsForPassout.put(wsStudentPromotion.getFromPeriodId(), studentList);
					}
				} else if ((!wsStudentPromotion.getPromotionStatus().equalsIgnoreCase(PromotionStatus.PROMOTION_APPROVAL_PENDING.getCodeValue()))
						&& (!wsStudentPromotion.getPromotionStatus().equalsIgnoreCase(PromotionStatus.PROCEED_WITH_CONDITION.getCodeValue()))
						&& (!wsStudentPromotion.getPromotionStatus().equalsIgnoreCase(PromotionStatus.PROCEED.getCodeValue()))
						&& (!wsStudentPromotion.getPromotionStatus().equalsIgnoreCase(PromotionStatus.INTERNSHIP_PENDING.getCodeValue()))
						&& ((wsStudentPromotion.getProgressionStatus() == null) || !wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("Promote"))) {

					// The remaining non-promote rows split into retention, demotion or pass-out. A
					// row matching none of the three lands in no bucket and is ignored.
					if ((wsStudentPromotion.getPromotionStatus().equalsIgnoreCase(PromotionStatus.RETENTION_APPROVAL_PENDING.getCodeValue()))
							|| ((wsStudentPromotion.getProgressionStatus() != null) && wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("Retain"))) {

						// Only the first retained row of each period sets its "batchId,sectionId"
						// value and adds the period id; every retained row is still listed.
						if (!periodIdsForRetain.containsKey(wsStudentPromotion.getFromPeriodId())) {
							periodIdsForRetain.put(wsStudentPromotion.getFromPeriodId(), wsStudentPromotion.getFromBatchId() + "," + wsStudentPromotion.getFromSectionId());
							periodIds.add(wsStudentPromotion.getFromPeriodId());
						}
						wsStudentRetains.add(wsStudentPromotion);
					} else if ((wsStudentPromotion.getPromotionStatus().equalsIgnoreCase(PromotionStatus.DEMOTION_APPROVAL_PENDING.getCodeValue()))
							|| ((wsStudentPromotion.getProgressionStatus() != null) && wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("Demote"))) {

						// Demotions use the same period/section key format as promotions, first
						// row per key winning.
						if (!periodIdsForDemotion.containsKey(wsStudentPromotion.getFromPeriodId() + "," + wsStudentPromotion.getFromSectionId())) {
							periodIdsForDemotion.put(wsStudentPromotion.getFromPeriodId() + "," + wsStudentPromotion.getFromSectionId(),
									wsStudentPromotion.getFromSectionId() + "," + wsStudentPromotion.getIsLastPeriodOfProgram() + "," + wsStudentPromotion.getFromBatchId());
						}
						wsStudentDemotionList.add(wsStudentPromotion);
					} else if ((wsStudentPromotion.getPromotionStatus().equalsIgnoreCase(PromotionStatus.PASS_OUT_APPROVAL_PENDING.getCodeValue()))
							|| (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase(PromotionStatus.PROCEED_WITH_CONDITION.getCodeValue()))
							|| ((wsStudentPromotion.getProgressionStatus() != null) && wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("Pass_Out"))) {

						// Pass-out rows are appended to their period's list, creating it on first
						// sight.
						if (!periodIdsForPassout.containsKey(wsStudentPromotion.getFromPeriodId())) {
							final List<WSStudentPromotion> studentList = new ArrayList<>();
							studentList.add(wsStudentPromotion);
							periodIdsForPassout.put(wsStudentPromotion.getFromPeriodId(), studentList);
						} else {
							final List<WSStudentPromotion> studentList = periodIdsForPassout.get(wsStudentPromotion.getFromPeriodId());
							studentList.add(wsStudentPromotion);
							periodIdsForPassout.put(wsStudentPromotion.getFromPeriodId(), studentList);
						}
					}
				} else {
					// Fallback for promote-like rows whose period is not journey-flagged TRUE
					// (null or false flag): they join normal promotion.
					if (!periodIdsForPromotion.containsKey(wsStudentPromotion.getFromPeriodId() + "," + wsStudentPromotion.getFromSectionId())) {
						periodIdsForPromotion.put(wsStudentPromotion.getFromPeriodId() + "," + wsStudentPromotion.getFromSectionId(),
								wsStudentPromotion.getFromSectionId() + "," + wsStudentPromotion.getIsLastPeriodOfProgram() + "," + wsStudentPromotion.getFromBatchId());
					}
					wsStudentPromotionList.add(wsStudentPromotion);
				}

			}
			// Nothing classified: every input row, including skipped ones, gets the same failure
			// reason, and the code is returned.
			if ((periodIdsForPassout.isEmpty() && periodIdsForPromotion.isEmpty() && periodIdsForRetain.isEmpty() && periodIdsForPromotionThroughStudentJourney.isEmpty()
					&& periodIdsForDemotion.isEmpty())) {

				wsStudentPromotions.forEach(studentPromotion -> {
					this.promotionService.updateFailureReasonForPromotion("Period Not Eligible For Promotion", studentPromotion.getFromRecordId());
				});

				return "PERIOD_NOT_ELIGIBLE_FOR_PROMOTION";
			} else {

				// Retention runs only when no journey promotion is pending in this call; with both
				// present, retained rows are not processed here.
				if (wsStudentPromotionThroughStudentJourneyList.isEmpty() && !periodIdsForRetain.isEmpty()) {
					this.promotionService.retainStudent(periodIdsForRetain, wsStudentRetains, periodIds);
				}

				if (!wsStudentPromotionThroughStudentJourneyList.isEmpty()) {
					// The journey service may return a map. Admission codes under
					// ERROR_MSG_TO_SHOW are joined with commas and suffixed, for example
					// "A1,A2EXCHANGE_REQUEST_FOR_FUTURE_SEM", and the remaining buckets are not
					// processed.
					final Object obj = this.promotionService.promoteStudentThroughStudentJourney(wsStudentPromotionThroughStudentJourneyList);
					if (obj instanceof Map) {
						final Map<String, List> map = (Map<String, List>) obj;
						final List<String> admissionCodeList = map.get("ERROR_MSG_TO_SHOW");
						if (admissionCodeList != null && !admissionCodeList.isEmpty()) {
							final String admissionCodes = String.join(",", admissionCodeList);

							return admissionCodes + "EXCHANGE_REQUEST_FOR_FUTURE_SEM";
						}

					}

				}
				if (!periodIdsForPromotion.isEmpty()) {

					final Object obj = this.promotionService.promoteStudent(periodIdsForPromotion, wsStudentPromotionList);
					// An incomplete seat configuration marks every input row with the reason and
					// stops before demotion and pass-out run.
					if ((obj instanceof String) && obj.toString().equals("SEAT_CONFIGURATION_INCOMPLETE")) {
						wsStudentPromotions.forEach(studentPromotion -> {
							this.promotionService.updateFailureReasonForPromotion("Seat Configuration Incomplete", studentPromotion.getFromRecordId());
						});

						return obj.toString();
					}
					if (obj instanceof Map) {
						final Map<String, List> map = (Map<String, List>) obj;
						// PERIOD_ENROLL holds new program-batch-student ids and COURSE_ENROLL
						// holds course enrollments; each non-empty group triggers its follow-up
						// enrollment event tagged PROMOTION.
						final List<Long> ids = map.get("PERIOD_ENROLL");
						Set<Long> pbsIds = new HashSet<>();
						if (ids != null) {
							pbsIds = new HashSet<>(ids);
						}
						Set<Long> sceIds = new HashSet<>(0);
						final List<StudentCourseEnrollment> enrollmentModel = map.get("COURSE_ENROLL");
						if (enrollmentModel != null && !enrollmentModel.isEmpty()) {
							enrollmentModel.stream().forEach(model -> sceIds.add(model.getId()));
						}

						if ((pbsIds != null) && !pbsIds.isEmpty()) {
							this.programBatchStudentService.findStudentPeriodEnrollment(null, pbsIds, "PROMOTION");
						}
						if (sceIds != null && !sceIds.isEmpty()) {
							this.studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds, "PROMOTION", "ENROLL_COURSE");
						}

						// Admission codes to show are returned without a suffix, which also skips
						// demotion and pass-out.
						final List<String> admissionCodeList = map.get("ERROR_MSG_TO_SHOW");
						if (admissionCodeList != null && !admissionCodeList.isEmpty()) {
							return String.join(",", admissionCodeList);
						}

					}

				}
				if (!periodIdsForDemotion.isEmpty()) {
					String returnMsg = null;
					try {
						// Any demotion exception marks every input row, not just the demoted ones,
						// and returns a fixed code; a non-null service message is returned as is.
						returnMsg = this.promotionService.demoteStudent(periodIdsForDemotion, wsStudentDemotionList);
					} catch (final Exception exception) {
						wsStudentPromotions.forEach(studentPromotion -> {
							this.promotionService.updateFailureReasonForPromotion("Demotion Not Done Something Went Wrong", studentPromotion.getFromRecordId());

						});
						return "DEMOTION_NOT_DONE_SOMETHING_WENT_WRONG";
					}
					if (returnMsg != null) {
						return returnMsg;
					}
				}

				String msg = null;
				if (!periodIdsForPassout.isEmpty()) {
					try {
						// Any pass-out exception marks every input row with the completion-setting
						// reason. Otherwise a non-null service message wins, and SUCCESS is
						// returned only when every run step was silent.
						msg = this.promotionService.passOutStudent(periodIdsForPassout);
					} catch (final Exception exception) {
						wsStudentPromotions.forEach(studentPromotion -> {
							this.promotionService.updateFailureReasonForPromotion("Completion Setting Not Done", studentPromotion.getFromRecordId());

						});
						return "COMPLETION_SETTING_NOT_DONE";
					}
				}
				if (msg != null) {
					return msg;
				} else {
					return "SUCCESS";
				}
			}
		} else {
			throw new AcademiaApplicationException("INCORRECT_DATA", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Gets the student promotion list.
	 *
	 * @param intakeYearId      the intake year id
	 * @param periodId          the period id
	 * @param sectionId         the section id
	 * @param programId         the program id
	 * @param batchId           the batch id
	 * @param status            the status
	 * @param academyLocationId the comma separated academy location ids
	 * @param page              the page
	 * @param limit             the limit
	 * @param sort              the sort
	 * @return the student promotion list
	 */
	@GET
	@Path("/getStudentPromotionList")
	@Consumes("text/plain")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentPromotion> getStudentPromotionList(@QueryParam("intakeYearId") final Long intakeYearId, @QueryParam("periodId") final Long periodId,
			@QueryParam("sectionId") final Long sectionId, @QueryParam("programId") final Long programId, @QueryParam("batchId") final Long batchId,
			@QueryParam("status") final String status, @QueryParam("academyLocationIds") final String academyLocationId, @QueryParam("page") final Long page,
			@QueryParam("limit") final int limit, @QueryParam("sort") final String sort) {

		// An empty or blank parameter leaves the list empty; otherwise the comma-separated string
		// is parsed into Long ids.
		List<Long> academyLocationIds = new ArrayList<>();
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		}
		// Builds sort and paging criteria for the first query; the count query below passes null
		// criteria instead.
		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		final List<StudentPromotionModel> studentPromotionsList = this.promotionService.getStudentPromotionRecord(academyLocationIds, programId, batchId, periodId, sectionId,
				status, dataListCriteria, intakeYearId);
		final List<WSStudentPromotion> returnList = new ArrayList<WSStudentPromotion>(studentPromotionsList.size());
		// Carries per-student totals across rows keyed "locationId_studentUserId". The year map
		// stores "years_months"; the month map stores "months_".
		final Map<String, String> alActiveAtCurrentYearMap = new HashMap<>();
		final Map<String, String> alActiveAtCurrentMonthMap = new HashMap<>();

		// Setting Approver Name as automatic For Promotion Automatic

		for (final StudentPromotionModel promotion : studentPromotionsList) {

			// Automatic promotions show "Automatic" as approver with a blank approver code.
			if (promotion.getPromotionType().equals(PromotionType.AUTOMATIC)) {
				promotion.setApproverCode("");
				promotion.setApproverName("Automatic");
			}

			// Total Completion year and at current location start

			String totalCompYear = "";
			String totalCompYearAtCurrent = "";

			final Date admissionDate = promotion.getAdmissionDate();

			final Date currentDate = new Date();

			final Date firstadmissionDate = promotion.getFirstAdmissionDate();

			final Date lastLeavingDate = promotion.getLastLeavingDate();
			long diff = 0;
			long days = 0;
			long year = 0;
			long remainingDays = 0;
			long remaingMonths = 0;
			// Total time since first admission, up to now if there is no leaving date. Days are
			// milliseconds / 86,400,000, years are days / 365, and months are the remaining days /
			// 31. For example, 800 days gives 2 years and 70 days, so "2 Year 2 Months".
			if (firstadmissionDate != null && lastLeavingDate == null) {
				diff = currentDate.getTime() - firstadmissionDate.getTime();
				days = diff / 1000 / 60 / 60 / 24;
				year = days / 365;
				remainingDays = days - (year * 365);
				remaingMonths = remainingDays / 31;
				if (year != 0) {
					totalCompYear = year + " Year " + remaingMonths + " Months";
				} else {
					totalCompYear = remaingMonths + " Months";
				}

			} else if (firstadmissionDate != null) {
				// With a leaving date, the same arithmetic runs up to that date; a null first
				// admission date leaves the text empty.
				diff = lastLeavingDate.getTime() - firstadmissionDate.getTime();
				days = diff / 1000 / 60 / 60 / 24;
				year = days / 365;
				remainingDays = days - (year * 365);
				remaingMonths = remainingDays / 31;
				if (year != 0) {
					totalCompYear = year + " Year " + remaingMonths + " Months";
				} else {
					totalCompYear = remaingMonths + " Months";
				}
			}

			long diffAtCurrent = 0;
			long daysAtCurrent = 0;
			long yearAtCurrent = 0;
			long remainingDaysAtCurrent = 0;
			long remaingMonthsAtCurrent = 0;
			final Date arrivalDate = promotion.getArriveDate();
			final Date leaveDate = promotion.getLeaveDate();
			// A finished stay at this location is measured from arrival to leaving. An earlier row
			// of the same student and location, stored in the year map, is added on, and months of
			// 12 or more carry into years.
			if (arrivalDate != null && leaveDate != null) {
				diffAtCurrent = leaveDate.getTime() - arrivalDate.getTime();
				daysAtCurrent = diffAtCurrent / 1000 / 60 / 60 / 24;
				yearAtCurrent = daysAtCurrent / 365;
				remainingDaysAtCurrent = daysAtCurrent - (yearAtCurrent * 365);
				remaingMonthsAtCurrent = remainingDaysAtCurrent / 31;
				if (alActiveAtCurrentYearMap.containsKey(promotion.getAcademyLocationId() + "_" + promotion.getStudentUserId())) {
					final String periviouData = alActiveAtCurrentYearMap.get(promotion.getAcademyLocationId() + "_" + promotion.getStudentUserId());
					final String[] yearAndMonthArr = periviouData.split("_");

					if (yearAndMonthArr.length > 0) {
						final long yearData = Long.parseLong(yearAndMonthArr[0]);
						yearAtCurrent = yearAtCurrent + yearData;
						// Year-map values are always written as "years_months", so index 1 exists.
						// For example, stored "1_8" plus a current 0 years 6 months gives 1 year
						// 14 months, which carries to 2 years 2 months.
						final long monthData = Long.parseLong(yearAndMonthArr[1]);
						remaingMonthsAtCurrent = remaingMonthsAtCurrent + monthData;

						if (remaingMonthsAtCurrent >= 12) {
							final long years = remaingMonthsAtCurrent / 12;
							final long remainingMonths = remaingMonthsAtCurrent % 12;
							yearAtCurrent = yearAtCurrent + years;
							remaingMonthsAtCurrent = 0;
							remaingMonthsAtCurrent += remainingMonths;
						}
						alActiveAtCurrentYearMap.put(promotion.getAcademyLocationId() + "_" + promotion.getStudentUserId(), yearAtCurrent + "_" + remaingMonthsAtCurrent);
					}

				}
			}
			// An ongoing stay is measured up to now and merged with the year map the same way.
			if (arrivalDate != null && leaveDate == null) {
				diffAtCurrent = currentDate.getTime() - arrivalDate.getTime();
				daysAtCurrent = diffAtCurrent / 1000 / 60 / 60 / 24;
				yearAtCurrent = daysAtCurrent / 365;
				remainingDaysAtCurrent = daysAtCurrent - (yearAtCurrent * 365);
				remaingMonthsAtCurrent = remainingDaysAtCurrent / 31;
				if (alActiveAtCurrentYearMap.containsKey(promotion.getAcademyLocationId() + "_" + promotion.getStudentUserId())) {
					final String periviouData = alActiveAtCurrentYearMap.get(promotion.getAcademyLocationId() + "_" + promotion.getStudentUserId());
					final String[] yearAndMonthArr = periviouData.split("_");
					if (yearAndMonthArr.length > 0) {
						final long yearData = Long.parseLong(yearAndMonthArr[0]);
						yearAtCurrent = yearAtCurrent + yearData;
						final long monthData = Long.parseLong(yearAndMonthArr[1]);
						remaingMonthsAtCurrent = remaingMonthsAtCurrent + monthData;
						if (remaingMonthsAtCurrent >= 12) {
							final long years = remaingMonthsAtCurrent / 12;
							final long remainingMonths = remaingMonthsAtCurrent % 12;
							yearAtCurrent = yearAtCurrent + years;
							remaingMonthsAtCurrent = 0;
							remaingMonthsAtCurrent += remainingMonths;
						}
						alActiveAtCurrentYearMap.put(promotion.getAcademyLocationId() + "_" + promotion.getStudentUserId(), yearAtCurrent + "_" + remaingMonthsAtCurrent);
					}
				}
				// Also adds months stored in the month map; "5_".split("_") yields just "5", so
				// index 0 is the month count.
				if (alActiveAtCurrentMonthMap.containsKey(promotion.getAcademyLocationId() + "_" + promotion.getStudentUserId())) {
					final String monthData = alActiveAtCurrentMonthMap.get(promotion.getAcademyLocationId() + "_" + promotion.getStudentUserId());
					final String[] monthDataArr = monthData.split("_");

					final long monthValue = Long.parseLong(monthDataArr[0]);
					remaingMonthsAtCurrent = remaingMonthsAtCurrent + monthValue;

				}
			}

			// Non-zero years store "years_months" only when the key is new. Zero years, including
			// rows without an arrival date ("0 Months"), overwrite the month map.
			if (yearAtCurrent != 0) {
				totalCompYearAtCurrent = yearAtCurrent + " Year " + remaingMonthsAtCurrent + " Months";
				if (!alActiveAtCurrentYearMap.containsKey(promotion.getAcademyLocationId() + "_" + promotion.getStudentUserId())) {
					alActiveAtCurrentYearMap.put(promotion.getAcademyLocationId() + "_" + promotion.getStudentUserId(), yearAtCurrent + "_" + remaingMonthsAtCurrent);
				}

			} else {
				totalCompYearAtCurrent = remaingMonthsAtCurrent + " Months";
				alActiveAtCurrentMonthMap.put(promotion.getAcademyLocationId() + "_" + promotion.getStudentUserId(), remaingMonthsAtCurrent + "_");
			}

			// Total Completion year and at current location end

			final WSStudentPromotion wsStudentPromotion = this.mapper.map(promotion, WSStudentPromotion.class);
			wsStudentPromotion.setTotalCompYear(totalCompYear);
			wsStudentPromotion.setActiveAtCurrentLocation(totalCompYearAtCurrent);
			wsStudentPromotion.setBrandCampus(promotion.getBaseCampus());
			returnList.add(wsStudentPromotion);
		}

		// The total runs the full query again without paging criteria and counts its rows, so each
		// page request loads the unpaged result set once more.
		final Long totalCount = (long) this.promotionService.getStudentPromotionRecord(academyLocationIds, programId, batchId, periodId, sectionId, status, null, intakeYearId).size();
		final GridData<WSStudentPromotion> gridData = new GridData<>(page, totalCount, returnList, limit);

		return gridData;
	}

	/**
	 * Compute student passout eligibility.
	 *
	 * @param wsPassingOutGridModels the ws passing out grid models
	 * @return the string
	 */
	@POST
	@Path("/computeStudentPassoutEligibility")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String computeStudentPassoutEligibility(final List<WSPassingOutGridModel> wsPassingOutGridModels) {

		// Returns SUCCESS whenever the service call does not throw; the service's own results are
		// not reported.
		this.promotionService.computeStudentPassoutEligibility(wsPassingOutGridModels);
		return "SUCCESS";

	}

	/**
	 * Saves progression decisions without a lock or background thread. Each row becomes a manual
	 * Promotion and may also set an exam status on its from-record before the whole list goes to
	 * the service in one call. Labels are matched in order, so specific PROCEED, Retake and
	 * Partial labels must come before the generic Promote/Retain tests.
	 */
	@POST
	@Path("/savePromotionStatusNew")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String savePromotionStatusNew(final List<WSStudentPromotion> wsStudentPromotions) {

		final List<Promotion> promotions = new ArrayList<>();
		for (final WSStudentPromotion wsStudentPromotion : wsStudentPromotions) {
			final Promotion promotion = new Promotion();
			final ProgramBatchStudent fromProgramBatchStudent = this.programBatchStudentService.findById(wsStudentPromotion.getFromRecordId());
			// Both status fields must be non-null; the progression comparisons to "Promote" here
			// are case-sensitive.
			if ((wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("PROCEED")) && (wsStudentPromotion.getProgressionStatus().equals("Promote"))) {
				promotion.setStatus(PromotionStatus.PROCEED);
				fromProgramBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PROCEED);
			} else if ((wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("PROCEED_WITH_CONDITION")) && (wsStudentPromotion.getProgressionStatus().equals("Promote"))) {
				fromProgramBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PROCEED_WITH_CONDITION);
				promotion.setStatus(PromotionStatus.PROCEED_WITH_CONDITION);
			} else if ((wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("proceed with condition")) && (wsStudentPromotion.getProgressionStatus().equals("Promote"))) {
				fromProgramBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PROCEED_WITH_CONDITION);
				promotion.setStatus(PromotionStatus.PROCEED_WITH_CONDITION);
			} else if ((wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("Internship Pending")) && (wsStudentPromotion.getProgressionStatus().equals("Promote"))) {
				fromProgramBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.INTERNSHIP_PENDING);
				promotion.setStatus(PromotionStatus.INTERNSHIP_PENDING);
			} else if ((wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("RETAIN")) && (wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("RETAIN"))) {
				// RETAIN/RETAIN changes only the promotion status; the Retake and Partial labels
				// below also set a matching exam status on the from-record.
				promotion.setStatus(PromotionStatus.RETENTION_APPROVAL_PENDING);
			} else if ((wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("Retake")) && (wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("RETAIN"))) {
				fromProgramBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.RETAKE);
				promotion.setStatus(PromotionStatus.RETENTION_APPROVAL_PENDING);
			} else if ((wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("Partial Resit")) && (wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("RETAIN"))) {
				fromProgramBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PARTIAL_RESIT);
				promotion.setStatus(PromotionStatus.RETENTION_APPROVAL_PENDING);

			} else if ((wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("Partial Validation")) && (wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("RETAIN"))) {
				fromProgramBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PARTIAL_VALIDATION);
				promotion.setStatus(PromotionStatus.RETENTION_APPROVAL_PENDING);

			} else if (wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("Promote")) {
				fromProgramBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.PROMOTE);
				promotion.setStatus(PromotionStatus.PROMOTION_APPROVAL_PENDING);
			} else if (wsStudentPromotion.getProgressionStatus().equalsIgnoreCase("Retain")) {
				promotion.setStatus(PromotionStatus.RETENTION_APPROVAL_PENDING);

			} else if (wsStudentPromotion.getProgressionStatus().equals("Pass_Out") || wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("Pass Out")) {
				promotion.setStatus(PromotionStatus.PASS_OUT_APPROVAL_PENDING);

			} else if (wsStudentPromotion.getPromotionStatus().equalsIgnoreCase("RETAKE")) {
				fromProgramBatchStudent.setStudentProgramExamStatus(StudentProgramExamStatus.RETAKE);
				continue;
			} else {
				// Any unmatched combination falls back to retention pending.
				promotion.setStatus(PromotionStatus.RETENTION_APPROVAL_PENDING);
			}

			// Examination status must be non-null; it is stored in upper case.
			promotion.setPassFailStatus(wsStudentPromotion.getExaminationStatus().toUpperCase());
			promotion.setPromotionType(PromotionType.MANUAL);
			promotion.setRemarks(wsStudentPromotion.getRemarks());
			promotion.setFromRecord(fromProgramBatchStudent);

			// The progression status is attached by id only when one was sent.
			if (wsStudentPromotion.getProgressionStatusId() != null) {
				final ProgressionStatus progStatus = new ProgressionStatus();
				progStatus.setId(wsStudentPromotion.getProgressionStatusId());
				promotion.setProgressionStatus(progStatus);
			}

			promotions.add(promotion);
		}

		// The service's message is returned unchanged as the response body.
		return this.promotionService.savePromotionStatusNew(promotions);
	}

	/**
	 * Returns the program-batch-student ids that the service lists as available for the
	 * allow-communication screen, unchanged.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/getPBSForAllowCommunication")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Long> findAllPBSIdsForAvailableAllowCommunicationCSM() {
		return promotionService.findAllPBSIdsForAvailableAllowCommunicationCSM();
	}

	/**
	 * Promote retain with queue.
	 *
	 * @param wsStudentPromotion the ws student promotion
	 */
	@POST
	@Path("/promoteRetainWithQueue")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	public void promoteRetainWithQueue(WSStudentPromotion wsStudentPromotion) {
		// Only the log message is built here; the endpoint returns nothing, so callers learn
		// nothing of failures.
		String msg = "";
		final String academiaAgent = this.httpHeaders.getRequestHeaders().getFirst("Academia-Agent");
		if (wsStudentPromotion != null) {
			// Only processed when the feature is enabled and the request comes from the event consumer
			if (Boolean.valueOf(promoteRetainEnable) && AcademiaEventDrivenUtil.getAsConsumer(academiaAgent)) {
				// The queue row is found by program, batch, period and admission; its last updater
				// becomes both the promotion's last updater and approver.
				final StudentPromoteRetainQueueDetails details = promotionService.findStudentPromoteRetainQueueDetails(wsStudentPromotion.getFromProgramId(), wsStudentPromotion.getFromBatchId(),
						wsStudentPromotion.getFromPeriodId(), wsStudentPromotion.getFromAdmissionId());
				try {
					// The promotion is built and saved alone, the same way as the background path
					// of promoteRetain.
					final Promotion promotion = this.preparePromotionModel(wsStudentPromotion);
					promotion.setLastUpdatedBy(details.getLastUpdatedBy());
					promotion.setPromotionApprover(details.getLastUpdatedBy());
					promotionService.promoteRetainStudents(null, promotion);
				} catch (final Exception e) {
					// Every exception is logged under the same "Connection Refused-" prefix with
					// its message.
					msg = "Connection Refused-" + e.getMessage();
					PROMOTRTAINLOGGER.error(msg);
				} finally {
					// The queue row is deleted whether the save worked or failed, so a failed item
					// is not retried from this row.
					promotionService.deletedFromQueue(details);
				}
			}
		}
	}

	/**
	 * Approve or reject with queue.
	 *
	 * @param wsStudentPromotion the ws student promotion
	 */
	@POST
	@Path("/approveOrRejectWithQueue")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	public void approveOrRejectWithQueue(WSStudentPromotion wsStudentPromotion) {
		// Holds only the log text; no result is returned to the caller.
		String msg = "";
		final String academiaAgent = this.httpHeaders.getRequestHeaders().getFirst("Academia-Agent");
		if (wsStudentPromotion != null) {
			// Only processed when the feature is enabled and the request comes from the event consumer
			if (Boolean.valueOf(approveOrRejectEnable) && AcademiaEventDrivenUtil.getAsConsumer(academiaAgent)) {
				final StudentPromoteRetainQueueDetails details = promotionService.findStudentPromoteRetainQueueDetails(wsStudentPromotion.getFromProgramId(), wsStudentPromotion.getFromBatchId(),
						wsStudentPromotion.getFromPeriodId(), wsStudentPromotion.getFromAdmissionId());
				try {
					final List<WSStudentPromotion> wsStudentPromotionList = new ArrayList<>(1);
					wsStudentPromotionList.add(wsStudentPromotion);
					// Runs the full bucket approval for one row; its result string is discarded,
					// and only exceptions reach the log.
					this.proccesApprovePromotion(wsStudentPromotionList);
				} catch (final Exception e) {
					msg = "Connection Refused-" + e.getMessage();
					PROMOTRTAINLOGGER.error(msg);
				} finally {
					// The queue row is removed whatever the approval outcome.
					promotionService.deletedFromQueue(details);
				}

				// Integration with ERP to Freshsales for Student Status update
				try {
					// The from admission is pushed to the external integration on its own thread,
					// but only when its id is non-null; lookup errors are logged and do not affect
					// the queue deletion already done.
					if (wsStudentPromotion.getFromAdmissionId() != null) {
						// Identifying the StudentPBS Ids list using Admission Ids
						final List<Long> studentPBSIds = this.admissionService.getStudentPBSIdsByAdmissionIds(Arrays.asList(wsStudentPromotion.getFromAdmissionId()));
						if (studentPBSIds != null && !studentPBSIds.isEmpty()) {
							final Set<Long> studentPBSIdsSet = studentPBSIds.stream().collect(Collectors.toSet());
							ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] PromotionResource approveOrRejectWithQueue triggered for Freshsales");
							// Push the student updates to Freshsales
							final Thread thread = new Thread(() -> {
								this.academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null, studentPBSIdsSet);
							});
							thread.start();
						}
					}
				} catch (final Exception e) {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] PromotionResource approveOrRejectWithQueue Exception occured while processing the application:: ", e);
				}

				// Integration with ERP to Freshsales for Student Status update
				try {
					// The same push for the destination admission, skipped when the row has no to
					// admission id.
					if (wsStudentPromotion.getToAdmissionId() != null) {
						// Identifying the StudentPBS Ids list using Admission Ids
						final List<Long> studentPBSIds = this.admissionService.getStudentPBSIdsByAdmissionIds(Arrays.asList(wsStudentPromotion.getToAdmissionId()));
						if (studentPBSIds != null && !studentPBSIds.isEmpty()) {
							final Set<Long> studentPBSIdsSet = studentPBSIds.stream().collect(Collectors.toSet());
							ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] PromotionResource approveOrRejectWithQueue triggered for Freshsales");
							// Push the student updates to Freshsales
							final Thread thread = new Thread(() -> {
								this.academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null, studentPBSIdsSet);
							});
							thread.start();
						}
					}
				} catch (final Exception e) {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] PromotionResource approveOrRejectWithQueue Exception occured while processing the application:: ", e);
				}
			}
		}
	}

	@POST
	@Path("/managePromotionSave")
	@Consumes({ MediaType.APPLICATION_JSON })
	public void managePromotionSave() {

		// Sends promotion status updates for every program-batch-student id the service lists for
		// allow-communication; with no ids found, the empty list is still passed on.
		final List<Long> programBatchStudentIds = promotionService.findAllPBSIdsForAvailableAllowCommunicationCSM();
		promotionService.sendPromotionStatusUpdate(programBatchStudentIds);

	}

}
