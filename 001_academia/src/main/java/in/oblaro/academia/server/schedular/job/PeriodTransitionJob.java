/*
 * Promotes students from each program batch period into the period that follows it, as a Quartz
 * job that may not run concurrently with itself. A master flag picks the mode. In bypass mode,
 * ready-made promotion rows are grouped by period, new student-period records are created and the
 * old ones are closed. In rule mode, each eligible transition copies same-year course
 * parameterization forward, moves the current-period flag and runs per-student promotion for every
 * section; it then saves the resulting enrollments, restores the flag if anyone was left behind
 * and sends promotion events. Every run is recorded in the job logs at start and at finish or
 * failure.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.CommonModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParameterizationModel;
import in.oblaro.academia.server.model.PeriodTransitionModel;
import in.oblaro.academia.server.model.PromotionModelThroughByPass;
import in.oblaro.academia.server.model.StudentPeriodSQSModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CourseRequisiteService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.ProgramBatchCourseDetailsService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.PromotionService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start this job again while one execution of the same job detail is still
 * running, so two runs never promote the same period at once.
 */
@DisallowConcurrentExecution
public class PeriodTransitionJob extends AbstractAcademiaJob {

	/**
	 * Used for the start and progress messages as well as for errors, not only for failures.
	 */
	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	/**
	 * This function will fetch all the eligible period transitions (current period - succeeding period),
	 * extract all sections of the current period and promote their students to the succeeding period.
	 */

	@Override
	@SuppressWarnings("unchecked")
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// Taken once and passed to every job-log call, so the start, success and failure entries
		// share the same start time.
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// The display name for the logs is looked up by this class's fully qualified name and read
		// from the value of the returned record.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			LOGGER.info("Period Transition Job started on : " + startDate);
			// The returned log entry is kept and handed to the success and failure calls, so they
			// update this same entry.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			// Every service is fetched from the application context on each run rather than
			// injected.
			ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService = (ProgramBatchPeriodConfigurationService) ServerApplicationContextUtil
					.getBeanById("programBatchPeriodConfigurationService");
			CourseRequisiteService courseRequisiteService = (CourseRequisiteService) ServerApplicationContextUtil
					.getBeanById("courseRequisiteService");
			ProgramBatchStudentService programBatchStudentService = (ProgramBatchStudentService) ServerApplicationContextUtil
					.getBeanById("programBatchStudentService");
			StudentCourseEnrollmentService studentCourseEnrollmentService = (StudentCourseEnrollmentService) ServerApplicationContextUtil
					.getBeanById("studentCourseEnrollmentService");
			PromotionService promotionService = (PromotionService) ServerApplicationContextUtil.getBeanById("promotionService");
			StandardMasterService standardMasterService = (StandardMasterService) ServerApplicationContextUtil
					.getBeanById("standardMasterService");
			SectionService sectionService = (SectionService) ServerApplicationContextUtil.getBeanById("sectionService");
			DropDownService dropDownService = (DropDownService) ServerApplicationContextUtil.getBeanById("dropDownService");
			ProgramBatchCourseParamameterService programBatchCourseParamameterService = (ProgramBatchCourseParamameterService) ServerApplicationContextUtil
					.getBeanById("programBatchCourseParamameterService");
			EvaluationPlanRankService evaluationPlanRankService = (EvaluationPlanRankService) ServerApplicationContextUtil
					.getBeanById("evaluationPlanRankService");
			ProgramBatchCourseDetailsService programBatchCourseDetailsService = (ProgramBatchCourseDetailsService) ServerApplicationContextUtil
					.getBeanById("programBatchCourseDetailsService");
			AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil
					.getBeanById("admissionService");
			// A null result is treated like false, so rule mode runs unless the setting is
			// explicitly true.
			Boolean byPassPromotionEligibilityRule = standardMasterService.getByPassPromotionEligibilityRule("Bypass Promotion Rules");

			// flag to check if by pass promotion eligibility rule is true
			if (byPassPromotionEligibilityRule != null && byPassPromotionEligibilityRule) {
				// Collects both the new record ids and the closed old record ids, for the single
				// enrollment event call after all groups.
				Set<Long> pbsIds = new HashSet<>();
				List<PromotionModelThroughByPass> studentListForPromotionThroughByPassRule = promotionService.getStudentListForPromotionThroughByPassRule();
				// Grouping by period id never yields an empty group, so reading the first element
				// of each group is always possible.
				Map<Long, List<PromotionModelThroughByPass>> periodIdToListOfObjMap = studentListForPromotionThroughByPassRule.stream().collect(Collectors.groupingBy(PromotionModelThroughByPass::getPeriodId));
				for (Map.Entry<Long, List<PromotionModelThroughByPass>> entry : periodIdToListOfObjMap.entrySet()) {
					ProgramBatchPeriodConfiguration nextPeriod = null;
					List<PromotionModelThroughByPass> listOfPromotionModelThroughByPass = entry.getValue();
					// Groups of more than 1000 rows take the chunked path; 1200 rows, for example,
					// are handled as chunks of 500, 500 and 200, while smaller groups are handled
					// in one pass.
					if (listOfPromotionModelThroughByPass != null && !listOfPromotionModelThroughByPass.isEmpty() && listOfPromotionModelThroughByPass.size() > 1000) {
						List<Long> listOfPromotedStudent = new ArrayList<>();
						// The first row decides the next period for the whole group: by its stored
						// succeeding period id if present, otherwise by asking for the period that
						// follows its batch, period and sequence.
						if (listOfPromotionModelThroughByPass.get(0).getSuccedingPeriodId() == null) {
							nextPeriod = programBatchPeriodConfigurationService.getSuccedingPeriod(listOfPromotionModelThroughByPass.get(0).getBatchId(), listOfPromotionModelThroughByPass.get(0).getPeriodId(),
									listOfPromotionModelThroughByPass.get(0).getPeriodSequence());
						} else {
							nextPeriod = programBatchPeriodConfigurationService.findById(listOfPromotionModelThroughByPass.get(0).getSuccedingPeriodId());
						}

						// Each chunk is a separate list copy, so the rows are handled chunk by
						// chunk while listOfPromotedStudent keeps growing across chunks.
						for (List<PromotionModelThroughByPass> promotionModelThroughByPassObj : choppedAutomatedHoldConfiguredBathesStudentsList(listOfPromotionModelThroughByPass, 500)) {
							for (PromotionModelThroughByPass promotionModelThroughByPassObjs : promotionModelThroughByPassObj) {
								// When no next period is found, no new records are created for the
								// group, and with an empty id list the old records are not closed
								// either.
								if (nextPeriod != null) {
									if (promotionModelThroughByPassObjs.getSuccedingPeriodId() == null) {
										// Rows without their own succeeding period id are filled
										// in before the new record is built from them.
										promotionModelThroughByPassObjs.setSuccedingPeriodId(nextPeriod.getId());
									}
									listOfPromotedStudent.add(promotionModelThroughByPassObjs.getFromPbsId());
									// Creates the student's record in the next period; its
									// returned id is kept for the enrollment event.
									Long pbsId = programBatchStudentService.createNewPBSRecord(promotionModelThroughByPassObjs);
									pbsIds.add(pbsId);
								}
							}
							if (listOfPromotedStudent != null && !listOfPromotedStudent.isEmpty()) {
								List<ProgramBatchStudent> findAllProgramBatchStudentsForJobByPassRule = programBatchStudentService
										.findAllProgramBatchStudentsForJobByPassRule(listOfPromotedStudent);
								// Closes each old record: exit date set to now, no longer the
								// current period or section, and the period marked completed.
								findAllProgramBatchStudentsForJobByPassRule.forEach(pbs -> {
									pbs.setExitDate(new Date());
									pbs.setIsCurrentPeriod(false);
									pbs.setIsCurrentSection(false);
									pbs.setIsPeriodCompleted(true);
									pbsIds.add(pbs.getId());
								});
								programBatchStudentService.updateAll(findAllProgramBatchStudentsForJobByPassRule);
							}
						}
						nextPeriod = null;
					} else {
						// Same steps as the chunked path, over the whole group at once.
						List<Long> listOfPromotedStudent = new ArrayList<>();
						if (listOfPromotionModelThroughByPass.get(0).getSuccedingPeriodId() == null) {
							nextPeriod = programBatchPeriodConfigurationService.getSuccedingPeriod(listOfPromotionModelThroughByPass.get(0).getBatchId(), listOfPromotionModelThroughByPass.get(0).getPeriodId(),
									listOfPromotionModelThroughByPass.get(0).getPeriodSequence());
						} else {
							nextPeriod = programBatchPeriodConfigurationService.findById(listOfPromotionModelThroughByPass.get(0).getSuccedingPeriodId());
						}
						for (PromotionModelThroughByPass promotionModelThroughByPassObjs : listOfPromotionModelThroughByPass) {
							if (nextPeriod != null) {
								if (promotionModelThroughByPassObjs.getSuccedingPeriodId() == null) {
									promotionModelThroughByPassObjs.setSuccedingPeriodId(nextPeriod.getId());
								}
								listOfPromotedStudent.add(promotionModelThroughByPassObjs.getFromPbsId());
								Long pbsId = programBatchStudentService.createNewPBSRecord(promotionModelThroughByPassObjs);
								pbsIds.add(pbsId);
							}
						}
						if (listOfPromotedStudent != null && !listOfPromotedStudent.isEmpty()) {
							List<ProgramBatchStudent> findAllProgramBatchStudentsForJobByPassRule = programBatchStudentService
									.findAllProgramBatchStudentsForJobByPassRule(listOfPromotedStudent);
							findAllProgramBatchStudentsForJobByPassRule.forEach(pbs -> {
								pbs.setExitDate(new Date());
								pbs.setIsCurrentPeriod(false);
								pbs.setIsCurrentSection(false);
								pbs.setIsPeriodCompleted(true);
								pbsIds.add(pbs.getId());
							});
							programBatchStudentService.updateAll(findAllProgramBatchStudentsForJobByPassRule);
						}
					}
					nextPeriod = null;
				}
				// One event call after all groups, covering both the newly created and the closed
				// records.
				if (pbsIds != null && !pbsIds.isEmpty()) {
					programBatchStudentService.findStudentPeriodEnrollment(null, pbsIds, "PROMOTION");
				}
			}
			// flag to check if by pass promotion eligibility rule is false
			else {
				// When this lookup finds a row, period status events are sent for the promoted
				// students later in this branch.
				DropDown dropDown = dropDownService.getByTypeAndName("isForSommet", "true");
				// Read once and passed to every per-student promotion call.
				Boolean isRequisiteCriteriaApplicable = courseRequisiteService.isRequisiteCriteriaApplicable();
				// false is set for admission and before periods
				List<PeriodTransitionModel> periodList = programBatchPeriodConfigurationService.getEligiblePeriodsForPeriodTransitionJob(false, false, false);
				if (periodList != null) {
					// Each transition pairs a current period with its succeeding period; all
					// collections below are rebuilt for every transition.
					for (PeriodTransitionModel model : periodList) {
						List<Long> admissionIdList = null;
						Map<String, List> mapOfMsgAndSQSEventIds = new HashMap<String, List>(0);
						// A period without sections is skipped entirely, including the flag
						// change.
						List<Section> currentPeriodSections = sectionService.findAllSectionsByPeriodIdForPromotion(model.getCurrentPeriod().getId(), null);
						if (currentPeriodSections != null && !currentPeriodSections.isEmpty()) {
							Set<Long> progBatchPeriodConfigIds = new HashSet<>();
							Map<Long, List<StudentCourseEnrollment>> admissionEnrollmentMap = new HashMap<>();
							// Keyed by course variant id, so for parameterization rows that share
							// a variant only the last one seen is kept.
							Map<Long, ProgramBatchCourseParam> programBatchCourseParams = new ConcurrentHashMap<>();
							// Parameterization and enrollments are carried forward only when both
							// periods belong to the same period year; for example, year ids 12 and
							// 12 copy it, while 12 and 13 leave the enrollment map empty.
							if (model.getSucceedingPeriod() != null && model.getCurrentPeriod().getPeriodYear() != null && model.getSucceedingPeriod().getPeriodYear() != null) {
								Long currentPeriodOfferedYear = model.getCurrentPeriod().getPeriodYear().getId();
								Long succedingPeriodOfferedYear = model.getSucceedingPeriod().getPeriodYear().getId();
								if (currentPeriodOfferedYear.equals(succedingPeriodOfferedYear)) {
									// The set is created fresh for each transition, so this check
									// passes the first time a current period is seen.
									if (!progBatchPeriodConfigIds.contains(model.getCurrentPeriod().getId())) {
										List<ParameterizationModel> paramMap = programBatchCourseParamameterService.getCourseParameterization(model.getCurrentPeriod().getId(), "CourseSection");
										// Groups the copied course variant ids by the period each
										// parameterization row belongs to.
										Map<Long, Set<Long>> periodIdCourseVariantIds = new HashMap<>();
										if (paramMap != null && !paramMap.isEmpty()) {
											paramMap.forEach(param -> {
												if (!periodIdCourseVariantIds.containsKey(param.getPeriodId())) {
													Set<Long> courseVariantIds = new HashSet<>();
													courseVariantIds.add(param.getCourseVariantId());
													periodIdCourseVariantIds.put(param.getPeriodId(), courseVariantIds);
												} else {
													periodIdCourseVariantIds.get(param.getPeriodId()).add(param.getCourseVariantId());
												}
												ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
												Course course = new Course();
												course.setId(param.getCourseId());
												Batch batch = new Batch();
												batch.setId(param.getBatchId());
												CourseVariant courseVariant = new CourseVariant();
												courseVariant.setId(param.getCourseVariantId());
												Section section = new Section();
												section.setId(param.getSectionId());
												ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
												// The copy points at the succeeding period, while
												// course, batch, variant and section keep the ids of
												// the current row.
												programBatchPeriodConfiguration.setId(model.getSucceedingPeriod().getId());
												User user = new User();
												user.setId(param.getApproverId());
												programBatchCourseParam.setCourse(course);
												programBatchCourseParam.setBatch(batch);
												programBatchCourseParam.setCourseVariant(courseVariant);
												programBatchCourseParam.setSection(section);
												programBatchCourseParam.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
												programBatchCourseParam.setUser(null);
												programBatchCourseParam.setWhetherCourseRepeatable(param.getWhetherCourseRepeatable());
												programBatchCourseParam.setCourseEvaluationTotal(param.getCourseEvaluationTotal());
												programBatchCourseParam.setWhetherPrimary(param.getWhetherPrimary());
												programBatchCourseParam.setMinSectionEnrollment(param.getMinSectionEnrollment());
												programBatchCourseParam.setMaxSectionEnrollment(param.getMaxSectionEnrollment());
												programBatchCourseParam.setWhetherStudentSelectionOption(param.getWhetherStudentSelectionOption());
												programBatchCourseParam.setEnrollmentCriteria(param.getEnrollmentCriteria());
												programBatchCourseParam.setCeasingLastDate(param.getCeasingLastDate());
												programBatchCourseParam.setCanStudentWithdraw(param.getCanStudentWithdraw());
												programBatchCourseParam.setWhetherOptional(param.getWhetherOptional());
												programBatchCourseParam.setCourseMarksGrades(param.getCourseMarksGrades());
												programBatchCourseParam.setCourseGradeType(param.getCourseGradeType());
												programBatchCourseParam.setCourseCutOff(param.getCourseCutOff());
												programBatchCourseParam.setCourseMaxMark(param.getCourseMaxMark());
												programBatchCourseParam.setCourseCredits(param.getCourseCredits());
												// The copy is stamped with the time of this run, not
												// with the date of the row it came from.
												programBatchCourseParam.setParameterizationDate(new Date());
												programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(param.getIsEnrollmentBasedOnCourseCategory());
												programBatchCourseParam.setWhetherRegularCourse(param.getWhetherRegularCourse());
												programBatchCourseParams.put(param.getCourseVariantId(), programBatchCourseParam);
											});
											if (!periodIdCourseVariantIds.isEmpty()) {
												// For each period, the variants already set up in
												// the succeeding period are dropped from the copies,
												// and the current enrollments for the variants are
												// loaded.
												periodIdCourseVariantIds.forEach((periodId1, courseVariantIds) -> {
													List<Long> cvIds = new ArrayList<>(courseVariantIds);
													List<Map> parameterizedList = programBatchCourseParamameterService
															.findAllSectionsByCourseVariantID(cvIds, model.getSucceedingPeriod().getId());
													if (parameterizedList != null && !parameterizedList.isEmpty()) {
														for (Map map1 : parameterizedList) {
															// course variants already parameterized in the succeeding period are not created again
															if (cvIds.contains(map1.get("courseVariantId"))) {
																// The value from the map is used directly as the
																// key, so it removes the copy only if it has the
																// same type and value as the Long variant id.
																programBatchCourseParams.remove(map1.get("courseVariantId"));
															}
														}
													}
													List<StudentCourseEnrollment> enrollmentList = studentCourseEnrollmentService
															.findOfferedYearlyCourseEnrollment(periodId1, cvIds, admissionIdList);
													if (enrollmentList != null && !enrollmentList.isEmpty()) {
														for (StudentCourseEnrollment studentCourseEnrollment : enrollmentList) {
															// Builds admission id to course enrollments, which
															// each student's promotion receives to carry yearly
															// courses forward.
															if (!admissionEnrollmentMap.containsKey(studentCourseEnrollment.getAdmission().getId())) {
																List<StudentCourseEnrollment> list1 = new ArrayList<>();
																list1.add(studentCourseEnrollment);
																admissionEnrollmentMap.put(studentCourseEnrollment.getAdmission().getId(), list1);
															} else {
																admissionEnrollmentMap.get(studentCourseEnrollment.getAdmission().getId()).add(studentCourseEnrollment);
															}
														}
													}
												});
											}
											progBatchPeriodConfigIds.add(model.getCurrentPeriod().getId());
										}
									}
								}
							}
							// Whatever copies remain after removing variants already set up are
							// saved in one batch.
							if (!programBatchCourseParams.isEmpty()) {
								List<ProgramBatchCourseParam> list = new ArrayList<>();
								programBatchCourseParams.forEach((k, v) -> list.add(v));
								programBatchCourseParamameterService.createAll(list);
							}
							// The succeeding period is made current before any student is
							// promoted; this is undone below if any student is not promoted.
							model.getCurrentPeriod().setIsCurrentPeriodOfProgram(false);
							model.getSucceedingPeriod().setIsCurrentPeriodOfProgram(true);
							programBatchPeriodConfigurationService.update(model.getCurrentPeriod());
							programBatchPeriodConfigurationService.update(model.getSucceedingPeriod());

							// Sections are processed from highest id to lowest.
							List<Section> currentSectionList = orderById(currentPeriodSections);
							Set<Long> pbsIds = new HashSet<>();
							Set<Long> admissionIds = new HashSet<>();
							// These collections are shared by all sections of the transition and
							// are filled by the per-student promotion call.
							List<Long> notPromotedAdmissionIds = new ArrayList<>();
							List<StudentPeriodSQSModel> studentPeriodSQSModels = new ArrayList<>();
							List<StudentCourseEnrollment> newStudentCourseEnrollment = new ArrayList<>();
							List<ProgramBatchCourseDetail> newProgramBatchCourseDetails = new ArrayList<>();
							for (int i = 0; i < currentSectionList.size(); i++) {
								ProgramBatchPeriodConfiguration succeedingPeriod = model.getSucceedingPeriod();
								Section currentSection = currentSectionList.get(i);
								Map<Long, List<NameValueModel>> planRank = new HashMap<>();
								Set<ProgramBatchStudent> currentRecords = currentSection.getProgramBatchStudents();
								// Rank results are loaded only when the period has a rule whose
								// code is neither of the two named codes; otherwise an empty rank
								// map is passed.
								if (currentSection != null && currentSection.getPeriod() != null && currentSection.getPeriod().getDroolId() != null
										&& !"DTEF_BASED_PROMOTION_RULE".equalsIgnoreCase(currentSection.getPeriod().getDroolId().getDroolCode())
										&& !"NMDS_BASED_PROMOTION_RULE".equalsIgnoreCase(currentSection.getPeriod().getDroolId().getDroolCode())) {
									planRank = evaluationPlanRankService.findResultByPeriodId(currentSection.getPeriod().getId(), null, currentSection);
								}
								Map<Long, List<Long>> totalParameterMandatoryCourses = null;
								Map<Long, CommonModel> admissionMap = null;
								// Mandatory course totals and evaluation ranks are loaded only for
								// periods that have an exit criteria query; otherwise both stay
								// null.
								if (currentSection.getPeriod().getExitCriteriaQuery() != null) {
									Long periodId = currentSection.getPeriod().getId();
									Long batchId = currentSection.getPeriod().getBatch().getId();
									Integer programPeriodSeq = currentSection.getPeriod().getProgramPeriodSeq();
									totalParameterMandatoryCourses = programBatchCourseParamameterService.getTotalMandatoryCourses(periodId, programPeriodSeq, batchId);
									List<CommonModel> studentEvaluationPeriods = programBatchPeriodConfigurationService.findStudentEvaluationRank(periodId);
									if (studentEvaluationPeriods != null && !studentEvaluationPeriods.isEmpty()) {
										admissionMap = new HashMap<>();
										for (CommonModel commonModel : studentEvaluationPeriods) {
											// When several rows share an id, only the first one is
											// kept.
											if (!admissionMap.containsKey(commonModel.getId())) {
												admissionMap.put(commonModel.getId(), commonModel);
											}
										}
									}
								}
								// True only when the succeeding period needs registration and a
								// registration detail exists for it.
								Boolean promotionEnrollmentStatusSet = Boolean.FALSE;
								if (succeedingPeriod != null && succeedingPeriod.getRegistrationProcessReq() != null && succeedingPeriod.getRegistrationProcessReq()) {
									WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService.findRegistrationDetail(succeedingPeriod.getId());
									if (wsPeriodRegistrationDetail != null) {
										promotionEnrollmentStatusSet = Boolean.TRUE;
									}
								}
								// One timestamp is shared by every student of the section.
								Date today = new Date();
								for (ProgramBatchStudent currentRecord : currentRecords) {
									// Each call may add to the not-promoted list, the record ids,
									// the new course enrollments, the course details and the event
									// models passed in.
									programBatchPeriodConfigurationService.performPeriodPromotionForPeriodTransitionJob(currentRecord, notPromotedAdmissionIds,
											pbsIds, newStudentCourseEnrollment, newProgramBatchCourseDetails, isRequisiteCriteriaApplicable,
											today, byPassPromotionEligibilityRule, totalParameterMandatoryCourses, promotionEnrollmentStatusSet,
											admissionMap, admissionEnrollmentMap, planRank, succeedingPeriod, studentPeriodSQSModels, dropDown);
								}
							}
							// Course details are saved only when at least one new course
							// enrollment exists, and they are saved before the enrollments.
							if (!newStudentCourseEnrollment.isEmpty()) {
								programBatchCourseDetailsService.createAll(newProgramBatchCourseDetails);
								studentCourseEnrollmentService.createAll(newStudentCourseEnrollment);
							}
							if (notPromotedAdmissionIds != null && !notPromotedAdmissionIds.isEmpty()) {
								mapOfMsgAndSQSEventIds.put("NOT_PROMOTED_ADMISSION_IDS", notPromotedAdmissionIds);
							}
							// The ids are copied into a new list, so later changes to the set do
							// not change the map entry.
							mapOfMsgAndSQSEventIds.put("PERIOD_ENROLL", new ArrayList<Long>(pbsIds));
							mapOfMsgAndSQSEventIds.put("COURSE_ENROLL", newStudentCourseEnrollment);
							mapOfMsgAndSQSEventIds.put("ADMISSION_IDS", new ArrayList<Long>(admissionIds));

							if (dropDown != null) {
								// Sends one status event batch for every model collected across
								// all sections of the transition.
								admissionService.studentPeriodStatusSqsEvents(studentPeriodSQSModels, "PERIOD_PROMOTION_EVENT");
							}
							// some students were not promoted, so the current period stays the current one
							if (mapOfMsgAndSQSEventIds.containsKey("NOT_PROMOTED_ADMISSION_IDS")) {
								// Undoes the earlier flag change, so the next run sees this
								// transition again.
								model.getCurrentPeriod().setIsCurrentPeriodOfProgram(true);
								model.getSucceedingPeriod().setIsCurrentPeriodOfProgram(false);
								programBatchPeriodConfigurationService.update(model.getCurrentPeriod());
								programBatchPeriodConfigurationService.update(model.getSucceedingPeriod());
							}
							if (model.getCurrentPeriod() != null) {
								if (mapOfMsgAndSQSEventIds instanceof Map) {
									Map<String, List> map = mapOfMsgAndSQSEventIds;
									// Reads the record ids and the new course enrollments back
									// from the map, so the events below use the same lists stored
									// above.
									List<Long> ids = map.get("PERIOD_ENROLL");
									Set<Long> pbsIdss = new HashSet<Long>();
									if (ids != null) {
										pbsIdss = new HashSet<Long>(ids);
									}
									Set<Long> sceIds = new HashSet<Long>(0);
									List<StudentCourseEnrollment> enrollmentModel = map.get("COURSE_ENROLL");
									if (enrollmentModel != null && !enrollmentModel.isEmpty()) {
										// Ids are read from the enrollment entities after they
										// have been saved.
										enrollmentModel.stream().forEach(model1 -> sceIds.add(model1.getId()));
									}
									if (pbsIdss != null && !pbsIdss.isEmpty()) {
										// Sends promotion enrollment events for the records
										// collected for this transition.
										programBatchStudentService.findStudentPeriodEnrollment(null, pbsIdss, "PROMOTION");
									}
									if (sceIds != null && !sceIds.isEmpty()) {
										studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds, "PROMOTION", "ENROLL_COURSE");
									}
								}
							}
						}
					}
				}
				// The third argument set to true selects a second group of periods, whose flags
				// are moved without touching sections, students or enrollments.
				List<PeriodTransitionModel> noAdmissionPeriodList = programBatchPeriodConfigurationService.getEligiblePeriodsForPeriodTransitionJob(false, false, true);
				LOGGER.info("Admission Period List Total Count : " + noAdmissionPeriodList.size());
				for (PeriodTransitionModel model : noAdmissionPeriodList) {
					model.getCurrentPeriod().setIsCurrentPeriodOfProgram(false);
					model.getSucceedingPeriod().setIsCurrentPeriodOfProgram(true);
					programBatchPeriodConfigurationService.update(model.getCurrentPeriod());
					programBatchPeriodConfigurationService.update(model.getSucceedingPeriod());
				}
			}
			// Marks the log entry as finished successfully.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			// Any exception is recorded in the same log entry and is not rethrown, so Quartz sees
			// the run as ended normally and work already saved stays saved.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

	// splits the list into chunks of at most count elements
	private List<List<PromotionModelThroughByPass>> choppedAutomatedHoldConfiguredBathesStudentsList(List<PromotionModelThroughByPass> list, int count) {
		// With 1200 rows and a count of 500, the loop starts at 0, 500 and 1000 and cuts the
		// slices 0 to 500, 500 to 1000 and 1000 to 1200.
		List<List<PromotionModelThroughByPass>> parts = new ArrayList<>();

		try {

			int size = list.size();
			for (int i = 0; i < size; i += count) {
				// Each slice is copied into its own list, so the parts do not depend on the input
				// list.
				parts.add(new ArrayList<PromotionModelThroughByPass>(list.subList(i, Math.min(size, i + count))));
			}
		} catch (Exception e) {
			LOGGER.error("Exception occured in MarkBiometricAttendanceJob " + e);
		}

		// Only the local reference is cleared; the caller's list is not changed.
		list = null;
		return parts;

	}

	/**
	 * Copies the sections into a new list and sorts it by id from highest to lowest; for example,
	 * ids 3, 7 and 5 come out as 7, 5 and 3.
	 */
	private List<Section> orderById(final List<Section> sectionSet) {
		List<Section> list = new ArrayList<Section>();
		list.addAll(sectionSet);
		Collections.sort(list, new Comparator<Section>() {
			public int compare(final Section o1, final Section o2) {
				// A larger id sorts first; ids are compared with equals, since they are Long
				// objects.
				return o1.getId() > o2.getId() ? -1 : (o1.getId().equals(o2.getId()) ? 0 : 1);
			}
		});
		return list;
	}

}
