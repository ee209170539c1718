/*
 * Backs the assessment-status screen in two ways. The read-only lookups pass the caller's filters
 * straight to DAOs for plans, programs, batches, periods, courses and the status grid. A status
 * change is stored as a ManageAssessmentStatus row, and a Quartz job is then fired on a side
 * thread. batchProcessingForEventStatus takes such rows and pushes each status down the hierarchy
 * from the chosen level: type, subtype, method and event mappings, then exam event details. Each
 * level loads its mapping ids, splits them into chunks, runs one ThreadJob per chunk on a
 * ThreadPool executor, and waits for all of them. Event-mapping jobs add sequence-detail ids to a
 * shared synchronized list, which the final exam-event pass reads.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanStatusModel;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CourseVariantEventMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPlanCoursesDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ManageAssessmentStatusDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.CourseVariantMethodMapping;
import in.oblaro.academia.server.entity.CourseVariantSubTypeMapping;
import in.oblaro.academia.server.entity.CourseVariantTypeMapping;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;
import in.oblaro.academia.server.model.ExamEventStatusModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.rs.QrtzTriggerResource;
import in.oblaro.academia.server.service.CourseVariantEventMappingService;
import in.oblaro.academia.server.service.CourseVariantMethodMappingService;
import in.oblaro.academia.server.service.CourseVariantSubTypeMappingService;
import in.oblaro.academia.server.service.CourseVariantTypeMappingService;
import in.oblaro.academia.server.service.EvaluationStudentRemarkService;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.ExamEventStatusService;
import in.oblaro.academia.server.util.CollectionUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Registered under the bean name examEventStatusService, with the generic base typed to
 * ExamEventDetail. Lookup methods run in read-only transactions, and the write methods run in
 * read-write ones that join any transaction already open.
 */
@Service("examEventStatusService")
public class ExamEventStatusServiceImpl extends GenericServiceImpl<ExamEventDetail>
		implements ExamEventStatusService {

	@Autowired
	private CourseVariantEventMappingDAO courseVariantEventMappingDAO;

	@Autowired
	private ExamEventDetailDAO examEventDetailDAO;

	@Autowired
	private ExamEventDetailService examEventDetailService;

	@Autowired
	private EvaluationPlanDAO evaluationPlanDAO;

	@Autowired
	private BatchDAO batchDAO;

	@Autowired
	private EvaluationPlanCoursesDAO evaluationPlanCoursesDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private EvaluationStudentRemarkService evaluationStudentRemarkService;

	@Autowired
	private CourseVariantMethodMappingService courseVariantMethodMappingService;

	@Autowired
	private CourseVariantEventMappingService courseVariantEventMappingService;

	@Autowired
	private CourseVariantSubTypeMappingService courseVariantSubTypeMappingService;

	@Autowired
	private CourseVariantTypeMappingService courseVariantTypeMappingService;

	@Autowired
	private ManageAssessmentStatusDAO manageAssessmentStatusDAO;

	@Autowired
	private EvaluationTypeProgramDAO evaluationTypeProgramDAO;

	/**
	 * Used here only to fire the assessment-status job by name, from a separate thread.
	 */
	@Autowired
	private QrtzTriggerResource qrtz;

	/**
	 * The logger is named after the job rather than this class. Messages from this service,
	 * including those from worker threads, therefore follow that logger's configuration.
	 */
	public static final Logger LOGGER = LogManager.getLogger("ManageAssessmentEventStatusJob");

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Sets the chunk size for type and subtype mapping updates. Method mappings use a literal 500,
	 * and event mappings and exam event details use 1000.
	 */
	private static final int COUNTER = 500;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findPlansByAcademicIdAndAcademyLocation(List<Long> academyLocationIds,
			Long academicTermId, String qry) {
		return evaluationPlanDAO.findPlansByAcademicIdAndAcademyLocation(academyLocationIds, academicTermId, qry);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllProgramsByPlanAndAL(Long evaluationPlanId, Long academyLocationId,
			String programName, List<Long> academyLocationIds) {
		return evaluationPlanDAO.findAllProgramsContainsInEvaluationPlans(evaluationPlanId, academyLocationId,
				programName, academyLocationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllBatchesByProgramId(Long programId, String batch) {
		return batchDAO.findAllBatchesByProgramId(programId, batch);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPeriodByBatch(Long batchId) {
		return programBatchPeriodConfigurationDAO.findAllPeriodByBatchId(batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCoursesByPlan(Long evaluationPlanId, Long location, Long academicTermId,
			Long programId, Long batchId, Long periodId, String qry) {
		return evaluationPlanCoursesDAO.findAllCoursesByPlan(evaluationPlanId, location, academicTermId, programId,
				batchId, periodId, qry);
	}

	/**
	 * Every filter and the paging criteria are passed on unchanged, so null-handling for each
	 * filter is decided by the DAO query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamEventStatusModel> manageAssessmentStatusGrid(List<Long> academyLocationIds, Long academicTermId,
			Long planId, Long programId, Long batchId, Long periodId, List<Long> courseId,
			Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId,
			Long evaluationSequenceDetailId, String eventStatus, DataListCriteria dataListCriteria) {
		return examEventDetailDAO.manageAssessmentStatusGrid(academyLocationIds, academicTermId, planId, programId,
				batchId, periodId, courseId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId,
				evaluationSequenceDetailId, eventStatus, dataListCriteria);

	}

	/**
	 * eventIds and typeCourseIds are parallel lists: position i of each together identifies one
	 * ExamEventDetail. typeCourseIds must be at least as long as eventIds, and any extra entries
	 * are ignored.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean manageEventStatus(List<Long> eventIds, String status, List<Long> typeCourseIds) {
		try {
			// Null or empty id lists, or a null or empty status, return false before anything is
			// read or written.
			if (eventIds == null || eventIds.isEmpty() || typeCourseIds == null || typeCourseIds.isEmpty()) {
				return false;
			} else if (status == null || status.equalsIgnoreCase("")) {
				return false;
			}

			List<ExamEventDetail> detailList = new ArrayList<>();
			// All details are looked up before any write. For example, eventIds [10, 11] with
			// typeCourseIds [5, 6] looks up the pairs (10, 5) and (11, 6).
			for (int i = 0; i < eventIds.size(); i++) {
				ExamEventDetail examDetail = examEventDetailDAO.findAllTypeCourseAndEventId(eventIds.get(i),
						typeCourseIds.get(i));
				detailList.add(examDetail);
			}

			for (ExamEventDetail examEventDetail : detailList) {

				// The mapping is keyed by the detail's sequence-detail id and type-course id. It
				// is created with the new status when absent and updated in place otherwise.
				CourseVariantEventMapping courseVariantEventMapping = courseVariantEventMappingDAO
						.findByEventIdsAndEvalTypeCourse(examEventDetail.getEvaluationSequenceDetail().getId(),
								examEventDetail.getEvaluationTypeCourse().getId());

				if (courseVariantEventMapping == null) {
					CourseVariantEventMapping courseVariantEventMappings = new CourseVariantEventMapping();
					courseVariantEventMappings.setEvaluationTypeCourse(examEventDetail.getEvaluationTypeCourse());
					courseVariantEventMappings
							.setEvaluationSequenceDetail(examEventDetail.getEvaluationSequenceDetail());
					courseVariantEventMappings.setEventStatus(status);

					courseVariantEventMappingDAO.create(courseVariantEventMappings);
				} else {
					courseVariantEventMapping.setEventStatus(status);

					courseVariantEventMappingDAO.update(courseVariantEventMapping);
				}

				// The same status string is also converted through PendingCompletedStatusEnum for
				// the exam detail, so it must be a code name that enum accepts.
				examEventDetail.setExamStatus(PendingCompletedStatusEnum.fromCodeName(status));
				examEventDetailDAO.update(examEventDetail);
			}
			return true;
		} catch (Exception e) {
			// Any exception marks the transaction rollback-only, so every create and update made
			// so far is undone. This includes a null detail from the lookup or an index past the
			// end of typeCourseIds. The caller gets false instead of an exception.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCourseDetailAndDetailSeqId> findAllAssessmentLevelNamesByEvalPlanId(Long evaluationPlanId) {
		return evaluationStudentRemarkService.findAllAssessmentLevelNamesByEvalPlanId(evaluationPlanId);
	}

	/**
	 * Only records the request: it saves one ManageAssessmentStatus row and then fires the job. It
	 * returns true once the row is saved and the trigger thread has started.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean changeDynamicEventHierarchyStatusSave(Long typeId, Long subTypeId, Long methodId, Long evalPlanId,
			String status, Long evaluationTypeCourseId, Long evaluationTypeProgramId, Long sectionId,
			Long courseVariantId, Boolean isDynamicEvent, Long courseId, String eventStatus, Long periodId,
			Boolean isAcademic, Boolean whetherSubjectRemark, List<Long> courseIds, Long programId, Long batchId,
			Long academyLocationId, Long academicTermId) {

		// Runs before the try block, so a null courseIds list throws out of the method instead of
		// returning false. For example, [4, 7, 9] becomes "4,7,9".
		String result = convertToString(courseIds);

		try {
			ManageAssessmentStatus manageAssessmentStatus = new ManageAssessmentStatus();

			manageAssessmentStatus.setAcademicTermId(academicTermId);
			manageAssessmentStatus.setEvaluationPlanId(evalPlanId);
			manageAssessmentStatus.setWhetherDynamicEvent(isDynamicEvent);
			manageAssessmentStatus.setStatus(status);

			// Hierarchy ids are set only when present. Batch processing picks the level from the
			// most specific non-null id, checking method, then subtype, then type, then plan.
			if (typeId != null) {
				manageAssessmentStatus.setTypeId(typeId);
			}

			if (subTypeId != null) {
				manageAssessmentStatus.setSubTypeId(subTypeId);
			}

			if (methodId != null) {
				manageAssessmentStatus.setMethodId(methodId);
			}

			if (programId != null) {
				manageAssessmentStatus.setProgramId(programId);
			}

			if (batchId != null) {
				manageAssessmentStatus.setBatchId(batchId);
			}

			if (periodId != null) {
				manageAssessmentStatus.setPeriodId(periodId);
			}

			manageAssessmentStatus.setEventStatus(eventStatus);
			manageAssessmentStatus.setEventStatusCalculation(false);

			// An empty course list joins to "", which leaves courseIds unset. batch processing
			// then turns that into an empty course list through convertToLongList.
			if (result != null && !result.isEmpty()) {
				manageAssessmentStatus.setCourseIds(result);
			}

			manageAssessmentStatusDAO.create(manageAssessmentStatus);
			LOGGER.debug("Manage Assessment Status Data Created");

		} catch (Exception e) {
			// A failed insert is printed. The job is not triggered and false is returned.
			e.printStackTrace();
			return false;
		}

		LOGGER.debug("Manage Assessment Status Job Trigger start");
		// Reached only when the insert succeeded. The job runs on its own thread and this method
		// does not wait for it, so the call happens while this method's transaction is still open.
		triggerManageAssessmentEventStatusJOb();
		LOGGER.debug("Manage Assessment Status Job Trigger End");

		return true;
	}

	/**
	 * Joins the ids with commas and no trailing separator. [4] gives "4" and an empty list gives
	 * "". For well-formed ids this is the inverse of convertToLongList.
	 */
	public static String convertToString(List<Long> list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i));
			if (i < list.size() - 1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ManageAssessmentStatus> findAllEventData() {
		return manageAssessmentStatusDAO.findAllEventData();
	}

	/**
	 * Rows are handled in list order. For each row, the most specific non-null id chooses which
	 * change methods run, and one exam-event pass over the whole batch follows. The method returns
	 * false only when an exception reaches the calling thread. Failures inside chunk jobs or
	 * plan-level tasks are logged and swallowed, so the batch still reports true.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean batchProcessingForEventStatus(List<ManageAssessmentStatus> examEventStatusData) {

		// courseIdList collects the course ids of the whole batch for the exam event update. Each
		// row's lookups use only that row's course ids.
		List<Long> courseIdList = new ArrayList<>();
		// Synchronized because event-mapping jobs on worker threads append to this list
		// concurrently. In the plan case, that runs alongside three other tasks.
		List<Long> dynamicEventIds = Collections.synchronizedList(new ArrayList<>());
		// Filled once by updateExamEventDetails from the first row's academy location ids.
		StringBuffer academyLocation = new StringBuffer();

		try {
			examEventStatusData.forEach(model -> {
				// Each row's lookups use only that row's course ids. The list is empty when the
				// row has none.
				List<Long> rowCourseIds = convertToLongList(model.getCourseIds());
				if (model.getCourseIds() != null && !model.getCourseIds().isEmpty()) {
					courseIdList.addAll(convertToLongList(model.getCourseIds()));
				}

				// An executor is obtained for every row but used only by the plan branch. It is
				// shut down at the end of the row even when nothing was submitted.
				ExecutorService executor = ThreadPool.getExecutor();
				List<Future<?>> futures = new ArrayList<>();

				// Below plan level, the steps run one after another on the calling thread, from
				// the chosen level down. For example, a subtype row updates subtype, then method,
				// then event mappings, and leaves type mappings untouched. Each call passes the
				// chosen id with its level name to the lookup services.
				if (model.getMethodId() != null) {
					LOGGER.debug("in Method Condition");
					changeEventStatusOfMethod(model, rowCourseIds, model.getMethodId(), "method");
					changeEventStatusOfEvent(model, rowCourseIds, dynamicEventIds, model.getMethodId(), "method");
					LOGGER.debug("in Method Condition End");
				} else if (model.getSubTypeId() != null) {
					LOGGER.debug("in SubType Condition");
					changeEventStatusOfSubType(model, rowCourseIds, model.getSubTypeId(), "subType");
					changeEventStatusOfMethod(model, rowCourseIds, model.getSubTypeId(), "subType");
					changeEventStatusOfEvent(model, rowCourseIds, dynamicEventIds, model.getSubTypeId(), "subType");
					LOGGER.debug("in SubType Condition End");
				} else if (model.getTypeId() != null) {
					LOGGER.debug("in type Condition");
					changeEventStatusOfType(model, rowCourseIds, model.getTypeId(), "type");
					changeEventStatusOfSubType(model, rowCourseIds, model.getTypeId(), "type");
					changeEventStatusOfMethod(model, rowCourseIds, model.getTypeId(), "type");
					changeEventStatusOfEvent(model, rowCourseIds, dynamicEventIds, model.getTypeId(), "type");
					LOGGER.debug("in type Condition End");
				} else if (model.getEvaluationPlanId() != null) {
					LOGGER.debug("in Plan Condition");
					// The plan's own status comes from the row's status, while the mappings get
					// the row's eventStatus. The plan is saved on this thread while the four tasks
					// may still be running.
					EvaluationPlan plan = evaluationPlanDAO.findById(model.getEvaluationPlanId());
					// Plan level: update every hierarchy level in parallel
					futures.add(executor.submit(() -> {
						LOGGER.debug("changeEventStatusOfType Start ");
						changeEventStatusOfType(model, rowCourseIds, model.getEvaluationPlanId(), "plan");
						LOGGER.debug("changeEventStatusOfType End ");
					}));

					futures.add(executor.submit(() -> {
						LOGGER.debug("changeEventStatusOfSubType Start");
						changeEventStatusOfSubType(model, rowCourseIds, model.getEvaluationPlanId(), "plan");
						LOGGER.debug("changeEventStatusOfSubType End");
					}));

					futures.add(executor.submit(() -> {
						LOGGER.debug("changeEventStatusOfMethod Start");
						changeEventStatusOfMethod(model, rowCourseIds, model.getEvaluationPlanId(), "plan");
						LOGGER.debug("changeEventStatusOfMethod End");
					}));

					futures.add(executor.submit(() -> {
						LOGGER.debug("changeEventStatusOfEvent Start ");
						changeEventStatusOfEvent(model, rowCourseIds, dynamicEventIds, model.getEvaluationPlanId(),
								"plan");
						LOGGER.debug("changeEventStatusOfEvent End ");
					}));

					plan.setStatus(model.getStatus());
					evaluationPlanDAO.update(plan);

					LOGGER.debug("in Plan Condition End");
				}

				// Waits for the four plan tasks, if any, and then gives the executor up to two
				// minutes to terminate before forcing it.
				futureObject(futures);
				executorShutdown(executor);
			});

			LOGGER.debug("updateExamEventDetails Start ");
			// Runs once after all rows are done, with the course ids of every row and the
			// sequence-detail ids gathered by all event-mapping jobs.
			updateExamEventDetails(examEventStatusData, courseIdList, dynamicEventIds, academyLocation);
			LOGGER.debug("updateExamEventDetails End ");

			return true;
		} catch (Exception e) {
			LOGGER.debug("Exception after Exam Event Detail :: ", e);
			return false;
		}
	}

	/**
	 * The dynamic flag, academy locations and event status are taken from the first row only and
	 * applied to the whole batch. An empty input list throws at get(0), and the caller's catch
	 * turns that into false.
	 */
	private void updateExamEventDetails(List<ManageAssessmentStatus> examEventStatusData, List<Long> courseIdList,
			List<Long> dynamicEventIds, StringBuffer academyLocation) {

		academyLocation.append(examEventStatusData.get(0).getAcademyLocationIds());

		// Duplicates are removed because several event mappings can share one sequence-detail id.
		List<Long> distinctDynamicEventIds = dynamicEventIds.stream().distinct().collect(Collectors.toList());

		LOGGER.debug("distinctDynamicEventIds Size :: {} ", distinctDynamicEventIds.size());

		// Exam details are touched only when the first row is dynamic and at least one
		// event-mapping job recorded an id.
		if (examEventStatusData.get(0).isWhetherDynamicEvent()
				&& (distinctDynamicEventIds != null && !distinctDynamicEventIds.isEmpty())) {

			// Selects exam event ids that match the collected sequence details, the course ids of
			// all rows, and the first row's locations and event status.
			List<Long> examEventDetailList = examEventDetailService.findAllExamEventIds(distinctDynamicEventIds, null,
					courseIdList, convertToLongList(academyLocation.toString()),
					examEventStatusData.get(0).getEventStatus());

			LOGGER.debug("getting an exam event size :: {} ", examEventDetailList.size());

			List<List<Long>> choppedList = CollectionUtil.chopped(examEventDetailList, 1000);

			LOGGER.debug("Total choppedList Size of examEventDetailList :: {} ", choppedList.size());

			if ((examEventDetailList != null && !examEventDetailList.isEmpty())) {

				List<Future<?>> futureObject = new ArrayList<>();
				ExecutorService executor = ThreadPool.getExecutor();
				// Jobs are numbered downward from the chunk count. For example, three chunks give
				// jobs numbered 3, 2 and 1.
				int counter = choppedList.size();
				for (List<Long> eventDetailId : choppedList) {

					Runnable newJob = new ThreadJob(counter--) {
						@Override
						public void run() {
							try {
								// Each chunk loads its entities, sets the status and saves them.
								// An exception is only logged, so the other chunks still run.
								List<ExamEventDetail> examEventDetails = examEventDetailService
										.findEntityInstanceByIds(eventDetailId);

								examEventDetails.forEach(event -> event
										.setExamStatus(PendingCompletedStatusEnum.fromCodeName(
												examEventStatusData.get(0).getEventStatus())));

								examEventDetailService.updateAll(examEventDetails);

								LOGGER.debug("Successfully updated batch-examEventDetails of size:: {} ",
										eventDetailId.size());

							} catch (Exception e) {
								LOGGER.debug("Exception :: ", e);
							}
						}
					};

					futureObject.add(executor.submit(newJob));
				}

				final boolean[] interrupted = { false };
				// Blocks on every future in turn. An interruption is remembered and the flag is
				// restored only after all jobs have finished, so the wait is not cut short.
				futureObject.forEach(future -> {
					while (!future.isDone()) {
						try {
							future.get();
						} catch (InterruptedException e) {
							e.printStackTrace();
							interrupted[0] = true;
						} catch (ExecutionException e) {
							e.printStackTrace();
						}
					}
				});
				if (interrupted[0]) {
					Thread.currentThread().interrupt();
				}

				try {
					// By this point every job has completed, so this only releases the executor.
					executor.shutdown();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			LOGGER.debug("successful updation on Exam Event Detail");
		}
	}

	/**
	 * Stops new submissions and waits up to two minutes. If the executor is still running after
	 * that, or if the wait is interrupted, it is forced down; on interruption the interrupt flag
	 * is also restored.
	 */
	private void executorShutdown(ExecutorService executor) {

		executor.shutdown();

		try {
			if (!executor.awaitTermination(2, TimeUnit.MINUTES)) {
				LOGGER.debug("Forcing shutdown after timeout...");
				executor.shutdownNow();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			LOGGER.debug("Thread shutdown interrupted", e);
			executor.shutdownNow();
		}
	}

	/**
	 * Waits on each future in submission order. Failures are logged and printed but not rethrown,
	 * so one failed level does not stop the others or the row.
	 */
	private void futureObject(List<Future<?>> futures) {
		for (Future<?> future : futures) {
			try {
				future.get();
			} catch (InterruptedException e) {
				LOGGER.debug("Error :: {}", e);
				e.printStackTrace();
			} catch (ExecutionException e) {
				LOGGER.debug("Error :: {}", e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Gets the type-mapping ids for this row from the service, using the row's courses and
	 * locations, the selected id and the level name. It then sets each mapping's status to the
	 * row's eventStatus in chunks of COUNTER. The subtype, method and event methods below follow
	 * the same load, chunk, run and wait pattern.
	 */
	private void changeEventStatusOfType(ManageAssessmentStatus model, List<Long> courseIdList, Long selectedId,
			String level) {

		List<Long> typeMappingsIds = courseVariantTypeMappingService.findAllTypeIdsForUpdateStatus(model, courseIdList,
				convertToLongList(model.getAcademyLocationIds()), selectedId, level);

		LOGGER.debug("For update type mapping and size:: {} ", typeMappingsIds.size());

		List<List<Long>> choppedList = CollectionUtil.chopped(typeMappingsIds, COUNTER);

		LOGGER.debug("For update type mapping After chopping size:: {} ", choppedList.size());

		if (typeMappingsIds != null && !typeMappingsIds.isEmpty()) {
			List<Future> futureObject = new ArrayList<>();
			ExecutorService executor = ThreadPool.getExecutor();
			// Each chunk becomes one ThreadJob. If the service returns no ids, nothing is
			// submitted and the executor is left untouched.
			int counter = choppedList.size();
			for (List<Long> typeIdList : choppedList) {

				Runnable newJob = new ThreadJob(counter--) {
					@Override
					public void run() {
						try {
							LOGGER.debug("typeMappings batch of size Start :: {}", typeIdList.size());

							List<CourseVariantTypeMapping> typeMappings = courseVariantTypeMappingService
									.findEntityInstanceByIds(typeIdList);

							// Mappings get the row's eventStatus, not its status field.
							typeMappings.forEach(typeMapping -> typeMapping.setStatus(model.getEventStatus()));

							courseVariantTypeMappingService.updateAll(typeMappings);

							LOGGER.debug("Successfully updated typeMapping-batch of size: {}", typeIdList.size());

						} catch (Exception e) {
							LOGGER.debug("Exception :: ", e);
						}
					}
				};

				futureObject.add(executor.submit(newJob));
			}

			final boolean[] interrupted = { false };
			futureObject.forEach(future -> {
				while (!future.isDone()) {
					try {
						future.get();
					} catch (InterruptedException e) {
						e.printStackTrace();
						interrupted[0] = true;
					} catch (ExecutionException e) {
						e.printStackTrace();
					}
				}
			});
			if (interrupted[0]) {
				Thread.currentThread().interrupt();
			}

			try {
				executor.shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		LOGGER.debug("Successful updation of Type mapping");
	}

	/**
	 * Same pattern as the type level, applied to subtype mappings through the subtype service,
	 * with chunks of COUNTER.
	 */
	private void changeEventStatusOfSubType(ManageAssessmentStatus model, List<Long> courseIdList, Long selectedId,
			String level) {

		List<Long> subTypeMappingsIds = courseVariantSubTypeMappingService.findAllSubTypeIdsForUpdateStatus(model,
				courseIdList, convertToLongList(model.getAcademyLocationIds()), selectedId, level);

		LOGGER.debug("For update SubType mapping and size:: {} ", subTypeMappingsIds.size());

		List<List<Long>> choppedSubTypeList = CollectionUtil.chopped(subTypeMappingsIds, COUNTER);

		LOGGER.debug("For update SubType mapping After chopping size:: {} ", choppedSubTypeList.size());

		if (subTypeMappingsIds != null && !subTypeMappingsIds.isEmpty()) {
			List<Future> futureObject = new ArrayList<>();
			ExecutorService executor = ThreadPool.getExecutor();
			int counter = choppedSubTypeList.size();
			for (List<Long> subTypeIdList : choppedSubTypeList) {
				Runnable newJob = new ThreadJob(counter--) {
					@Override
					public void run() {
						try {
							List<CourseVariantSubTypeMapping> subTypeMappings = courseVariantSubTypeMappingService
									.findEntityInstanceByIds(subTypeIdList);

							subTypeMappings.forEach(subTypeMapping -> subTypeMapping.setStatus(model.getEventStatus()));

							courseVariantSubTypeMappingService.updateAll(subTypeMappings);

							LOGGER.debug("Successfully updated subTypeMappings-batch of size:: {} ",
									subTypeIdList.size());

						} catch (Exception e) {
							LOGGER.debug("Exception :: ", e);
						}
					}
				};

				futureObject.add(executor.submit(newJob));
			}

			final boolean[] interrupted = { false };
			futureObject.forEach(future -> {
				while (!future.isDone()) {
					try {
						future.get();
					} catch (InterruptedException e) {
						e.printStackTrace();
						interrupted[0] = true;
					} catch (ExecutionException e) {
						e.printStackTrace();
					}
				}
			});
			if (interrupted[0]) {
				Thread.currentThread().interrupt();
			}

			try {
				executor.shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		LOGGER.debug("Successful updation of SubType mapping");
	}

	/**
	 * Same pattern applied to method mappings, with chunks of 500.
	 */
	private void changeEventStatusOfMethod(ManageAssessmentStatus model, List<Long> courseIdList, Long selectedId,
			String level) {

		List<Long> methodMappingIds = courseVariantMethodMappingService.findAllMethodIdsForUpdateStatus(model,
				courseIdList, convertToLongList(model.getAcademyLocationIds()), selectedId, level);

		LOGGER.debug("For update method mapping and size:: {} ", methodMappingIds.size());

		List<List<Long>> choppedMethodList = CollectionUtil.chopped(methodMappingIds, 500);

		LOGGER.debug("For update method mapping After chopping size:: {} ", choppedMethodList.size());

		if (methodMappingIds != null && !methodMappingIds.isEmpty()) {
			List<Future> futureObject = new ArrayList<>();

			ExecutorService executor = ThreadPool.getExecutor();

			int counter = choppedMethodList.size();
			for (List<Long> methodIdList : choppedMethodList) {

				Runnable newJob = new ThreadJob(counter--) {
					@Override
					public void run() {
						try {
							List<CourseVariantMethodMapping> methodMappings = courseVariantMethodMappingService
									.findEntityInstanceByIds(methodIdList);

							methodMappings.forEach(methodMapping -> methodMapping.setStatus(model.getEventStatus()));

							courseVariantMethodMappingService.updateAll(methodMappings);

							LOGGER.debug("Successfully updated methodMappings-batch of size :: {} ",
									methodIdList.size());

						} catch (Exception e) {
							LOGGER.debug("Exception :: ", e);
						}
					}
				};

				futureObject.add(executor.submit(newJob));
			}

			final boolean[] interrupted = { false };
			futureObject.forEach(future -> {
				while (!future.isDone()) {
					try {
						future.get();
					} catch (InterruptedException e) {
						e.printStackTrace();
						interrupted[0] = true;
					} catch (ExecutionException e) {
						e.printStackTrace();
					}
				}
			});
			if (interrupted[0]) {
				Thread.currentThread().interrupt();
			}

			try {
				executor.shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		LOGGER.debug("Successful updation of Method mapping");
	}

	/**
	 * Same pattern applied to event mappings, with chunks of 1000. It also feeds dynamicEventIds,
	 * which updateExamEventDetails reads after all rows are done.
	 */
	private void changeEventStatusOfEvent(ManageAssessmentStatus model, List<Long> courseIdList,
			List<Long> dynamicEventIds, Long selectedId, String level) {

		List<Long> eventMappingIds = courseVariantEventMappingService.findAllEventIdsForUpdateStatus(model,
				courseIdList, convertToLongList(model.getAcademyLocationIds()), selectedId, level);

		LOGGER.debug("For update Event mapping and size :: {} ", eventMappingIds.size());

		List<List<Long>> choppedEventList = CollectionUtil.chopped(eventMappingIds, 1000);

		LOGGER.debug("For update Event mapping After chopping size :: {} ", choppedEventList.size());

		if (eventMappingIds != null && !eventMappingIds.isEmpty()) {
			List<Future> futureObject = new ArrayList<>();

			ExecutorService executor = ThreadPool.getExecutor();

			int counter = choppedEventList.size();
			for (List<Long> eventIdList : choppedEventList) {

				Runnable newJob = new ThreadJob(counter--) {
					@Override
					public void run() {
						try {
							List<CourseVariantEventMapping> eventMappings = courseVariantEventMappingService
									.findEntityInstanceByIds(eventIdList);

							// Collect sequence detail ids so the matching exam events can be updated afterwards
							eventMappings.forEach(eventMapping -> {
								eventMapping.setEventStatus(model.getEventStatus());
								// The id is added before updateAll runs, so it stays in the list
								// even if saving this chunk then throws.
								dynamicEventIds.add(eventMapping.getEvaluationSequenceDetail().getId());
							});

							courseVariantEventMappingService.updateAll(eventMappings);

							LOGGER.debug("Successfully updated eventMappings-batch of size:: {} ", eventIdList.size());

						} catch (Exception e) {
							LOGGER.debug("Exception :: ", e);
						}
					}
				};

				futureObject.add(executor.submit(newJob));
			}

			final boolean[] interrupted = { false };
			futureObject.forEach(future -> {
				while (!future.isDone()) {
					try {
						future.get();
					} catch (InterruptedException e) {
						e.printStackTrace();
						interrupted[0] = true;
					} catch (ExecutionException e) {
						e.printStackTrace();
					}
				}
			});
			if (interrupted[0]) {
				Thread.currentThread().interrupt();
			}

			try {
				executor.shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		LOGGER.debug("successful updation of Event mapping");
	}

	/**
	 * Splits on commas and trims each part. For example, "3, 5,8" gives [3, 5, 8], and null or ""
	 * gives an empty list. A trailing comma is dropped by split, but an empty or non-numeric part
	 * in the middle throws NumberFormatException.
	 */
	public static List<Long> convertToLongList(String commaSeparatedString) {
		List<Long> courseIdList = new ArrayList<>();

		if (commaSeparatedString != null && !commaSeparatedString.isEmpty()) {
			String[] parts = commaSeparatedString.split(",");
			for (String part : parts) {
				courseIdList.add(Long.parseLong(part.trim()));
			}
		}

		return courseIdList;
	}

	// Fires the Quartz job on a separate thread so the caller does not wait for it
	private void triggerManageAssessmentEventStatusJOb() {
		// Only interruption is caught inside the thread. The thread is started and never joined.
		Thread newThread = new Thread(() -> {
			try {
				qrtz.triggerJob("Manage Assessment Event Status", true, null);
			} catch (InterruptedException e) {
				LOGGER.debug("Exception in Manage Assessment Event Status Job Interrupted! :::", e);
				Thread.currentThread().interrupt();
			}
		});

		newThread.start();
	}

	/**
	 * Dozer copies the properties whose names match. The explicit setters after it then fix the
	 * fields that differ in name or type: the course list becomes a joined string, evalPlanId goes
	 * to evaluationPlanId and isDynamicEvent goes to whetherDynamicEvent. As in the other
	 * overload, a null course list throws before the try block, and an empty one is stored as
	 * null.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean changeDynamicEventHierarchyStatusSave(
			WSEvaluationPlanStatusModel wsStatusModel) {

		String result = convertToString(wsStatusModel.getCourseIds());

		try {
			ManageAssessmentStatus manageAssessmentStatus = mapper.map(wsStatusModel, ManageAssessmentStatus.class);

			manageAssessmentStatus.setCourseIds((result != null && !result.isEmpty()) ? result : null);
			manageAssessmentStatus.setAcademicTermId(wsStatusModel.getAcademicTermId());
			manageAssessmentStatus.setEvaluationPlanId(wsStatusModel.getEvalPlanId());
			manageAssessmentStatus.setEventStatusCalculation(false);
			manageAssessmentStatus.setWhetherDynamicEvent(wsStatusModel.getIsDynamicEvent());

			manageAssessmentStatusDAO.create(manageAssessmentStatus);
			LOGGER.debug("Manage Assessment Status Data Created");

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		LOGGER.debug("Manage Assessment Status Job Trigger start");
		triggerManageAssessmentEventStatusJOb();
		LOGGER.debug("Manage Assessment Status Job Trigger End");

		return true;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllProgramsByPlanForOther(Long evaluationPlanId, Long academyLocationId,
			String programName, List<Long> academyLocationIdList, Boolean isPublisHostFaculty) {
		// The DAO's fifth argument is always null here, and the faculty flag is forwarded as
		// given.
		return evaluationTypeProgramDAO.findAllProgramsforOther(evaluationPlanId, academyLocationId, programName,
				academyLocationIdList, null, isPublisHostFaculty);
	}
}
