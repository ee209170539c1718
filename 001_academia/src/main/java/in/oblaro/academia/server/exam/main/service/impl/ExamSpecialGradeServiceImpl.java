/*
 * Applies a special grade to a set of students' course results and carries it up through each
 * level of the evaluation hierarchy. updateSpecialGrade first folds the input entries into one
 * shared ExamSpecialGradeModel keyed by admission-section-course variant-period. It then marks
 * enrollments and rewrites examination results, which also fills the model's event mapping and its
 * per-level cache of results for new marksheets. After that it climbs each student's event ids to
 * method, sub type, type and plan ids. Going level by level from method to plan, it updates the
 * existing rank rows or creates new ones, each with a marksheet. Every helper reads and writes the
 * shared model, so these steps must run in this order.
 */
package in.oblaro.academia.server.exam.main.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultHistoryDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationResultHistory;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exam.main.service.ExamSpecialGradeService;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.model.ExamEventToPlanModel;
import in.oblaro.academia.server.model.ExamSpecialGrade;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * A Spring singleton bean. Each call builds its own ExamSpecialGradeModel, so the fields hold only
 * injected DAOs, helpers and fixed lists, never per-request data.
 */
@Service
public class ExamSpecialGradeServiceImpl implements ExamSpecialGradeService {

    @Autowired
    private MarkSheetDAO markSheetDAO;

    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private ExaminationResultHistoryDAO examinationResultHistoryDAO;

    @Autowired
    private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

    @Autowired
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
    
    @Autowired
    private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

    @Autowired
    private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

    @Autowired
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    @Autowired
    @Lazy
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Autowired
    private EvaluationSequenceDAO evaluationSequenceDAO;

    @Autowired
    private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

	@Autowired
	@Qualifier("evaluationPlanDAO")
	private EvaluationPlanDAO evaluationPlanDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Also injected lazily. It is used once per student key to load the Grade record that supplies
	 * the plan-level grade point and the credit contribution flag.
	 */
	@Autowired
	@Lazy
	private GradeDAO gradeDAO;
	
	/**
	 * Status the model is forced to when the CPA/GPA rule applies. setWhetherPassed also compares
	 * against it, ignoring case, and then leaves both pass and fail unset.
	 */
	private static final String PENDING = "Pending";
    
    /**
     * Special grade names that, combined with the CPA/GPA calculation rule, set the request's
     * CPA/GPA flag and switch it to the pending status. The match is exact, so case counts.
     */
    private final List<String> gradeList = Arrays.asList("DG", "I");
    
    /**
     * Rule code compared with each entry's SGPA/CGPA calculation rule. equals is called on this
     * constant, so an entry with a null rule simply does not match.
     */
    private final String cpaGpaSommetRule = "CPA_AND_GPA_CALCULATION";
    
    /**
     * Plan rule codes for which the status of plan ranks and plan-level marksheets is replaced by
     * the special grade name itself. They are checked with contains, so codes must match exactly.
     */
    List<String> buzzDroolList = Arrays.asList(
    		"BUZZ_RESULT_DROOL",
    		"BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS_2024_ONWARDS",
    		"BUZZ_RESULT_STATUS_DROOL_WITH_CASS_2024_ONWARDS",
    		"BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS",
    		"BUZZ_RESULT_STATUS_DROOL_WITH_CASS");

    /**
     * Runs in one transaction, joining the caller's if there is one. All rank, result, history,
     * enrollment and marksheet writes therefore commit or roll back together, and Spring rolls
     * back by default when an unchecked exception escapes.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String updateSpecialGrade(List<ExamSpecialGrade> examSpecialGrades) {
        // Working state for this call: the collected ids, the entry per student key, the event ids
        // per key, the cached results for new marksheets and the credit map.
        final ExamSpecialGradeModel mainModel = new ExamSpecialGradeModel();

		updateMainModelBasicDetail(examSpecialGrades, mainModel);

		// Enrollments are searched by the model's collected ids, so the model must be filled
		// before this call.
		updateInStudentCourseEnrollment(mainModel);

		// Must run before the loop below. It fills the student-to-event mapping that the loop
		// iterates and the per-level result caches that marksheet creation reads. With no matching
		// results the mapping stays empty and the loop does nothing.
		updateSpecialGradeInExaminationResult(mainModel);

		 // These four one-step maps let a student's event ids be climbed to plan ids. When several
		 // fetched rows share a key, the later row overwrites the earlier value.
		 Map<Long, Long> eventToMethod = new HashMap<>(); // eventId -> methodId
		 Map<Long, Long> methodToSubType = new HashMap<>(); // methodId -> subTypeId
		 Map<Long, Long> subTypeToType = new HashMap<>(); // subTypeId -> typeId
		 Map<Long, Long> typeToPlan = new HashMap<>(); // typeId -> planId
		 // Course credits keyed by course variant-period-section. The loop fills it, and the plan
		 // rank and marksheet code read it.
		 Map<String, Float> courseParamMap = new HashMap<>();

		// Fetch all event to plan details
		List<ExamEventToPlanModel> planDetails = evaluationSequenceDetailDAO
				.findSeqDetailByEvalPlanIds(mainModel.getCourseVariantId(), mainModel.getPeriodIds());

		// Populate the maps with the fetched details
		for (ExamEventToPlanModel model : planDetails) {
			eventToMethod.put(model.getEventId(), model.getMethodId());
			methodToSubType.put(model.getMethodId(), model.getSubTypeId());
			subTypeToType.put(model.getSubTypeId(), model.getTypeId());
			typeToPlan.put(model.getTypeId(), model.getPlanId());
		}
		// Each key has the form admission-section-courseVariant-period, as built by
		// getExaminationResultKey, and parseKey returns the four ids in that order. For example,
		// key 101-7-33-4 gives admission 101, section 7, course variant 33 and period 4.
		for (Map.Entry<String, Set<Long>> entry : mainModel.getStudentEventMapping().entrySet()) {
			List<Long> ids = parseKey(entry.getKey());
			Long admissionId = ids.get(0);
			Long sectionId = ids.get(1);
			Long courseVariantId = ids.get(2);
			Long periodId = ids.get(3);
			// Each mapping step drops ids that have no entry. An event missing from the fetched
			// plan details therefore adds nothing to the higher levels, and an empty set stays
			// empty all the way up to plans.
			Set<Long> eventIds = entry.getValue();
			// Map event IDs to method IDs
			Set<Long> methodIds = mapIds(eventIds, eventToMethod);
			// Map method IDs to subType IDs
			Set<Long> subTypeIds = mapIds(methodIds, methodToSubType);
			// Map subType IDs to type IDs
			Set<Long> typeIds = mapIds(subTypeIds, subTypeToType);
			// Map type IDs to plan IDs
			Set<Long> planIds = mapIds(typeIds, typeToPlan);

			// Supplies the credits and the marks-or-grade mode for this course variant and period.
			// The result is used without a null check, so a parameter row must exist for every
			// student key.
			ProgramBatchCourseParam params = programBatchCourseParamameterDAO
					.findAllDetailsByCourseVariantIdAndPeriodId(courseVariantId, periodId);

			// The key order here is course variant, period, section. getCourseParamMapKey and
			// updateMarksheetDetails build the same order, which is what lets their lookups find
			// these credits.
			courseParamMap.put(getCourseParamMap(courseVariantId, periodId, sectionId), params.getCourseCredits());

			// The same map instance is set on every pass, so the model always sees every credit
			// entry added so far.
			mainModel.setCourseParamMap(courseParamMap);

			// Rebuilds the same string as the entry key, because a parsed Long prints back to the
			// same digits. The lookup therefore finds the entry that updateMainModelBasicDetail
			// stored.
			String key = generateKey(admissionId, sectionId, courseVariantId, periodId);
			ExamSpecialGrade examSpecialGrade = mainModel.getEventData().get(key);
			// The grade is dereferenced at plan level without a null check, so the entry's special
			// grade name and type must match a stored grade.
			Grade grade = gradeDAO.findGradeByName(examSpecialGrade.getSpecialGrade(), examSpecialGrade.getSpecialGradeType());

			// Levels are updated bottom-up: method, sub type, type, then plan. Only the plan call
			// passes true, and it runs last, so its marksheet rewrite decides the final status and
			// credits of marksheets that already existed.
			updateInEvaluationSequenceRank(admissionId, sectionId, courseVariantId, periodId, eventIds, mainModel,
					methodIds, examSpecialGrade, false);

			updateInEvaluationPlanLevelTwoRank(admissionId, sectionId, courseVariantId, periodId, methodIds, mainModel,
					subTypeIds, examSpecialGrade, false);

			updateInEvaluationPlanLevelOneRank(admissionId, sectionId, courseVariantId, periodId, subTypeIds, mainModel,
					typeIds, examSpecialGrade, false);

			updateInEvaluationPlanRank(admissionId, sectionId, courseVariantId, periodId, typeIds, mainModel, planIds,
					examSpecialGrade, true,grade, params.getCourseMarksGrades());
		}
        // The returned text is fixed; any failure surfaces as an exception instead.
        return "SUCCESS";
    }
    
    /**
     * Builds the student key as admission-section-courseVariant-period, the same layout as getKey,
     * studentCourseEnrollmentKey and getExaminationResultKey. A null id appears in the key as the
     * text null.
     */
    public String generateKey(Long admissionId, Long sectionId, Long courseVariantId, Long periodId) {
        return admissionId + "-" + sectionId + "-" + courseVariantId + "-" + periodId;
    }

	/**
	 * Sets the special grade on plan-level ranks. When the DAO finds no rank for this student and
	 * these plan ids, it creates one per plan and tries to create a marksheet for each. Otherwise
	 * it updates the found ranks and then rewrites the student's marksheets at plan level. Grade
	 * point and credit contribution come from the stored Grade, whereas the lower levels use the
	 * entry's grade point.
	 */
	private void updateInEvaluationPlanRank(Long admissionId, Long sectionId, Long courseVariantId, Long periodId,
			Set<Long> typeIds, ExamSpecialGradeModel mainModel, Set<Long> planIds,
			ExamSpecialGrade examSpecialGrade, Boolean isPlanLevel, Grade grade, String courseMarksGrade) {
		List<EvaluationPlanRank> list = evaluationPlanRankDAO.findAllPlanLevelDataForSpecialGrade(admissionId, sectionId,
				courseVariantId, periodId, typeIds, planIds);
		// A non-contributing grade gives both the new rank and the plan-level marksheet zero
		// credits.
		boolean contribution = grade.getIsContributeInTheTotalCredits();
		Double gradePoint = grade.getGradePoint();
		if (examSpecialGrade != null) {
			if (list.isEmpty()) {
				// Each loaded plan contributes only its id and publish mode. The rank points to a
				// fresh EvaluationPlan holding just that id, in the same way the other reference
				// objects are built.
				List<EvaluationPlan> evalPlan = evaluationPlanDAO.findAll(planIds)   ;

				for (EvaluationPlan plan :evalPlan) {
					EvaluationPlanRank planRank = new EvaluationPlanRank();
					planRank.setAdmission(getAdmissionObject(examSpecialGrade));
					planRank.setCourseVariant(getCourseVariantObject(mainModel));
					EvaluationPlan evaluationPlan = new EvaluationPlan();
					evaluationPlan.setId(plan.getId());
					planRank.setEvaluationPlan(evaluationPlan);
					planRank.setGrade(examSpecialGrade.getSpecialGrade());
					planRank.setGradePoint(gradePoint);
					planRank.setRevisedGrade(examSpecialGrade.getSpecialGrade());
					planRank.setRevisedGradePoint(gradePoint);
					planRank.setPeriod(getPeriodObject(examSpecialGrade));
					planRank.setSection(getSectionObject(examSpecialGrade));
					planRank.setWhetherSpecialGrade(true);
					// A course set to G, in any case, records GRADE, and any other value records
					// MARK. courseMarksGrade must be non-null here.
					planRank.setMarksOrGrade(courseMarksGrade.equalsIgnoreCase("G") ? "GRADE" : "MARK");
					// For a contributing grade the credits come from the course parameter map,
					// falling back to 0 when the key is absent. The key uses the model's course
					// variant plus the entry's period and section, for example 33-4-7.
					planRank.setCourseCredit(contribution
							? Optional.ofNullable(mainModel.getCourseParamMap().get(getCourseParamMapKey(planRank))).orElse(0f)
							: 0f);
					// Status precedence for a new rank is the entry's own status, then the
					// request-wide status, then FAIL. Existing ranks below change status only when
					// the entry has one.
					if (StringUtils.isNotBlank(examSpecialGrade.getResultStatus())) {
						planRank.setStatus(examSpecialGrade.getResultStatus());
					} else if (StringUtils.isNotBlank(mainModel.getResultStatus())) {
						planRank.setStatus(mainModel.getResultStatus());
					} else {
						planRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
					}
					// An auto-published plan is stamped as published now by the current user,
					// taken from the security context. Any other mode leaves the rank unpublished.
					if (plan.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
						final WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
						User loginUser = new User();
						loginUser.setId(loggedInUser.getId());
						planRank.setResultPublishDate(new Date());
						planRank.setResultPublishBy(loginUser);
						planRank.setIsResultPublish(true);
					} else {
						planRank.setIsResultPublish(false);
					}

					evaluationPlanRankDAO.create(planRank);
					// Creates the matching plan marksheet only if a result was cached for this
					// student and plan.
					marksheetPlanTransaction(planRank, examSpecialGrade, mainModel,contribution);
				}
			} else {
				// Existing ranks get the same value for grade and revised grade, so the revised
				// fields mirror the special grade.
				list.forEach(model -> {
					model.setGradePoint(gradePoint);
					model.setGrade(examSpecialGrade.getSpecialGrade());
					model.setRevisedGrade(examSpecialGrade.getSpecialGrade());
					model.setRevisedGradePoint(gradePoint);

					model.setCourseCredit(contribution
							? Optional.ofNullable(mainModel.getCourseParamMap().get(getCourseParamMapKey(model)))
									.orElse(0f)
							: 0f);

					model.setWhetherSpecialGrade(true);
					if (model.getEvaluationPlan().getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
						final WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
						User loginUser = new User();
						loginUser.setId(loggedInUser.getId());
						model.setResultPublishDate(new Date());
						model.setResultPublishBy(loginUser);
						model.setIsResultPublish(true);
					} else {
						model.setIsResultPublish(false);
					}
					// Order matters here: the entry's status is set first, and the rule check
					// below can then replace it with the grade name.
					if (StringUtils.isNotBlank(examSpecialGrade.getResultStatus())) {
						model.setStatus(examSpecialGrade.getResultStatus());
					}
					EvaluationPlanDetailsModel droolCheck = evaluationPlanDAO
							.findPlanDroolNameById(model.getEvaluationPlan().getId());
					if (droolCheck != null && buzzDroolList.contains(droolCheck.getDroolRuleCode())) {
						model.setStatus(examSpecialGrade.getSpecialGrade());
					}
					evaluationPlanRankDAO.update(model);
				});
				// Runs once after all ranks have been updated, not once per rank. isPlanLevel is
				// true here because of the caller.
				updateMarksheetDetails(mainModel, examSpecialGrade, isPlanLevel, contribution);
			}

		}

	}

	/**
	 * Splits on the dash and parses each part, so the key must hold four numeric ids. A part
	 * reading null would throw NumberFormatException.
	 */
	private List<Long> parseKey(String key) {
		return Arrays.stream(key.split("-")).map(Long::parseLong).collect(Collectors.toList());
	}

	/**
	 * Maps each id through one level and drops ids with no mapping. Ids that share a parent
	 * collapse into one; for example, events {11, 12} both under method 5 give {5}.
	 */
	private Set<Long> mapIds(Set<Long> sourceIds, Map<Long, Long> mapping) {
		return sourceIds.stream().map(mapping::get).filter(Objects::nonNull).collect(Collectors.toSet());
	}

	/**
	 * Uses the same course variant-period-section order as getCourseParamMap, so ranks built from
	 * the entry's ids find the credits stored in the main loop.
	 */
	private String getCourseParamMapKey(EvaluationPlanRank evaluationPlanRank) {
		return evaluationPlanRank.getCourseVariant().getId() + "-" + evaluationPlanRank.getPeriod().getId() + "-"
				+ evaluationPlanRank.getSection().getId();
	}

	/**
	 * Type-level counterpart of the plan update: it creates one rank per type when none exist for
	 * the student, and otherwise updates the found ranks. It uses the entry's grade point and
	 * never sets credits. The false it passes for credit contribution has no effect, because
	 * updateMarksheetDetails reads that flag only at plan level.
	 */
	private void updateInEvaluationPlanLevelOneRank(Long admissionId, Long sectionId, Long courseVariantId, Long periodId,
			Set<Long> subTypeIds, ExamSpecialGradeModel mainModel, Set<Long> typeIds, ExamSpecialGrade examSpecialGrade,
            Boolean isPlanLevel) {
        List<EvaluationPlanLevelOneRank> list = evaluationPlanLevelOneRankDAO.findAllTypeLevelDataForSpecialGrade(
                admissionId,
                sectionId,
                courseVariantId,
                periodId,
                subTypeIds,
                typeIds);
        if (examSpecialGrade != null) {
            if (list.isEmpty()) {
				List<EvaluationPlanLevelOne> planLevelOne = evaluationPlanLevelOneDAO.findAll(typeIds);

				for (EvaluationPlanLevelOne type : planLevelOne) { 
                    final EvaluationPlanLevelOneRank levelOneRank = new EvaluationPlanLevelOneRank();
                    levelOneRank.setAdmission(getAdmissionObject(examSpecialGrade));
                    levelOneRank.setCourseVariant(getCourseVariantObject(mainModel));
                    final EvaluationPlanLevelOne levelOne=new EvaluationPlanLevelOne();
                    levelOne.setId(type.getId());
                    levelOneRank.setEvaluationPlanLevelOne(levelOne);
                    levelOneRank.setGrade(examSpecialGrade.getSpecialGrade());
                    levelOneRank.setGradePoint(examSpecialGrade.getGradePoint());
                    levelOneRank.setPeriod(getPeriodObject(examSpecialGrade));
                    levelOneRank.setSection(getSectionObject(examSpecialGrade));
                    levelOneRank.setWhetherSpecialGrade(true);
                    if (StringUtils.isNotBlank(examSpecialGrade.getResultStatus())) {
                        levelOneRank.setStatus(examSpecialGrade.getResultStatus());
                    } else if (StringUtils.isNotBlank(mainModel.getResultStatus())) {
                        levelOneRank.setStatus(mainModel.getResultStatus());
                    } else {
                        levelOneRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
                    }
                    if (type.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
                        final WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
                        final User loginUser=new User();
                        loginUser.setId(loggedInUser.getId());
                        levelOneRank.setResultPublishDate(new Date());
                        levelOneRank.setResultPublishBy(loginUser);
                        levelOneRank.setIsResultPublish(true);
                    } else {
                        levelOneRank.setIsResultPublish(false);
                    }

                    evaluationPlanLevelOneRankDAO.create(levelOneRank);
                    // Creates a type-level marksheet only if a result was cached for this student
                    // and type.
                    marksheetEventTypeTransaction(levelOneRank, examSpecialGrade,mainModel);
                }
            } else {
            	list.forEach(model -> {
                    model.setGradePoint(examSpecialGrade.getGradePoint());
                    model.setGrade(examSpecialGrade.getSpecialGrade());
                    model.setWhetherSpecialGrade(true);
                    if (StringUtils.isNotBlank(examSpecialGrade.getResultStatus())) {
                        model.setStatus(examSpecialGrade.getResultStatus());
                    }
                    if (model.getEvaluationPlanLevelOne().getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
                        final WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
                        final User loginUser=new User();
                        loginUser.setId(loggedInUser.getId());
                        model.setResultPublishDate(new Date());
                        model.setResultPublishBy(loginUser);
                        model.setIsResultPublish(true);
                    } else {
                        model.setIsResultPublish(false);
                    }
                    evaluationPlanLevelOneRankDAO.update(model);
                });
                updateMarksheetDetails(mainModel, examSpecialGrade, isPlanLevel,false);
            }
        }
    }

	/**
	 * Builds the key admission-section-courseVariant-period-typeId and looks up the result cached
	 * by marksheetDataSetup. The period comes from the rank, which holds the entry's period. No
	 * cached result means no marksheet.
	 */
	private void marksheetEventTypeTransaction(EvaluationPlanLevelOneRank evaluationEventRank,
			ExamSpecialGrade examSpecialGrade, ExamSpecialGradeModel model) {
		String key = examSpecialGrade.getAdmissionId() + "-" + examSpecialGrade.getSectionId() + "-"
				+ examSpecialGrade.getCourseVariantId() + "-" + evaluationEventRank.getPeriod().getId() +"-"+ evaluationEventRank.getEvaluationPlanLevelOne().getId();

		ExaminationResult examinationResult = model.getMarksheetTypeData().get(key);
		if (examinationResult != null) {
			// The hierarchy is read from the cached result's own sequence detail, so the marksheet
			// describes that result's chain.
			EvaluationSequence evalMethod = examinationResult.getEvaluationSequenceDetail().getEvaluationSequence();
			EvaluationPlanLevelTwo levelTwo = evalMethod.getEvaluationPlanLevelTwo();
			 EvaluationPlanLevelOne levelOne = levelTwo.getEvaluationPlanLevelOne();
			 EvaluationPlan plan = levelOne.getEvaluationPlan();

			MarkSheet marksheet = new MarkSheet();
			// Only the type level is passed, so the marksheet takes the type's marks-or-grade
			// range over the plan's.
			populateCommonMarksheetFields(marksheet, examinationResult, examSpecialGrade, model, null, levelOne, null,
					plan);
			markSheetDAO.create(marksheet);
		}
	}

	/**
	 * This rewrites every marksheet the DAO returns for the model that belongs to the entry's
	 * student key with the special grade. At plan level it also applies the rule-based status and
	 * sets credits to 0 for grades that do not contribute.
	 */
	private void updateMarksheetDetails(ExamSpecialGradeModel mainModel, ExamSpecialGrade examSpecialGrade,
			Boolean isPlanLevel, boolean isContributeInTotalCredits) {

		// The DAO searches by the whole model, so the loop below filters down to this entry's
		// student key.
		List<MarkSheet> marksheetList = markSheetDAO.findAllSpecilalGradeStudent(mainModel);

		if (marksheetList != null && !marksheetList.isEmpty()) {
			marksheetList.forEach(marksheet -> {
				// Skips marksheets of other students or courses. Both sides use the same four-part
				// key layout.
				if (!getKey(examSpecialGrade).equals(generateKey(marksheet.getAdmission().getId(),
						marksheet.getSection().getId(), marksheet.getCourseVariant().getId(),
						marksheet.getPeriod().getId()))) {
					return;
				}
				String key = marksheet.getCourseVariant().getId() + "-" + marksheet.getPeriod().getId() + "-"
						+ marksheet.getSection().getId();
				marksheet.setGrade(examSpecialGrade.getSpecialGrade());
				marksheet.setGradePoint(examSpecialGrade.getGradePoint());
				marksheet.setWhetherSpecialGrade(true);
				marksheet.setCourseVariantName(marksheet.getCourseVariant().getCourseVariantCode());
				// Credits offered are replaced only when already set, so a marksheet with none
				// keeps none.
				if(marksheet.getCreditsOffered()!=null) {
					marksheet.setCreditsOffered(mainModel.getCourseParamMap().get(key));
				}
				// Map.get returns null when no credits are stored under this key, and that null is
				// then set as the course credits.
				marksheet.setCourseCredits(mainModel.getCourseParamMap().get(key));
				// The request-wide status applies at every level; at plan level the rule check
				// below may replace it.
				if (StringUtils.isNotBlank(mainModel.getResultStatus())) {
					marksheet.setStatus(mainModel.getResultStatus());
				}
				if (isPlanLevel) {
					EvaluationPlanDetailsModel droolCheck = evaluationPlanDAO
							.findPlanDroolNameById(marksheet.getEvaluationPlan().getId());
					if (droolCheck != null && buzzDroolList.contains(droolCheck.getDroolRuleCode())) {
						marksheet.setStatus(examSpecialGrade.getSpecialGrade());
					} 
					// At plan level the credit is looked up again by the entry's own ids and
					// zeroed for a non-contributing grade, overriding the value set above. For
					// example, 4.0 credits with a non-contributing grade end as 0.
					Float courseCredits = mainModel.getCourseParamMap().get(getCourseParamMap(
							examSpecialGrade.getCourseVariantId(), examSpecialGrade.getPeriodId(),
							examSpecialGrade.getSectionId()));
					marksheet.setCourseCredits(isContributeInTotalCredits ? courseCredits : 0f);
				}
				marksheet.setPeriodName(examSpecialGrade.getPeriodName());
				markSheetDAO.update(marksheet);
			});
		}
	}

/**
 * Sub type counterpart of the type update. Ranks are found by method and sub type ids, and new
 * ones are created one per sub type, each with a marksheet carrying both the sub type and its
 * type.
 */
private void updateInEvaluationPlanLevelTwoRank(Long admissionId, Long sectionId, Long courseVariantId, Long periodId,
			Set<Long> mehotdIds, ExamSpecialGradeModel mainModel, Set<Long> subTypeIds,
			ExamSpecialGrade examSpecialGrade, Boolean isPlanLevel) {
		List<EvaluationPlanLevelTwoRank> list = evaluationPlanLevelTwoRankDAO.findAllSubTypeLevelDataForSpecilalGrade(admissionId,
				sectionId, courseVariantId, periodId, mehotdIds, subTypeIds);

		if (examSpecialGrade != null) {
			if (list.isEmpty()) {
				List<EvaluationPlanLevelTwo> planLevelTwo = evaluationPlanLevelTwoDAO.findAll(subTypeIds);

				for (EvaluationPlanLevelTwo subType : planLevelTwo) {
					final EvaluationPlanLevelTwoRank levelTwoRank = new EvaluationPlanLevelTwoRank();
					levelTwoRank.setAdmission(getAdmissionObject(examSpecialGrade));
					levelTwoRank.setCourseVariant(getCourseVariantObject(mainModel));
					final EvaluationPlanLevelTwo levelTwo = new EvaluationPlanLevelTwo();
					levelTwo.setId(subType.getId());
					levelTwoRank.setEvaluationPlanLevelTwo(levelTwo);
					levelTwoRank.setGrade(examSpecialGrade.getSpecialGrade());
					levelTwoRank.setGradePoint(examSpecialGrade.getGradePoint());
					levelTwoRank.setPeriod(getPeriodObject(examSpecialGrade));
					levelTwoRank.setSection(getSectionObject(examSpecialGrade));
					levelTwoRank.setWhetherSpecialGrade(true);
					if (StringUtils.isNotBlank(examSpecialGrade.getResultStatus())) {
						levelTwoRank.setStatus(examSpecialGrade.getResultStatus());
					} else if (StringUtils.isNotBlank(mainModel.getResultStatus())) {
						levelTwoRank.setStatus(mainModel.getResultStatus());
					} else {
						levelTwoRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
					}

					levelTwoRank.setGrade(examSpecialGrade.getSpecialGrade());
					levelTwoRank.setGradePoint(examSpecialGrade.getGradePoint());
					levelTwoRank.setWhetherSpecialGrade(true);
					if (StringUtils.isNotBlank(examSpecialGrade.getResultStatus())) {
						levelTwoRank.setStatus(examSpecialGrade.getResultStatus());
					}
					if (subType.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
						final WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
						final User loginUser = new User();
						loginUser.setId(loggedInUser.getId());
						levelTwoRank.setResultPublishDate(new Date());
						levelTwoRank.setResultPublishBy(loginUser);
						levelTwoRank.setIsResultPublish(true);
					} else {
						levelTwoRank.setIsResultPublish(false);
					}
					evaluationPlanLevelTwoRankDAO.create(levelTwoRank);
					marksheetSubTypeTransaction(levelTwoRank, examSpecialGrade, mainModel);
				}
			} else {
				list.forEach(model -> {
					model.setGradePoint(examSpecialGrade.getGradePoint());
					model.setGrade(examSpecialGrade.getSpecialGrade());
					model.setWhetherSpecialGrade(true);
					if (StringUtils.isNotBlank(examSpecialGrade.getResultStatus())) {
						model.setStatus(examSpecialGrade.getResultStatus());
					}

					if (model.getEvaluationPlanLevelTwo().getResultPublishMode()
							.equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
						final WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
						final User loginUser = new User();
						loginUser.setId(loggedInUser.getId());
						model.setResultPublishDate(new Date());
						model.setResultPublishBy(loginUser);
						model.setIsResultPublish(true);
					} else {
						model.setIsResultPublish(false);
					}
					evaluationPlanLevelTwoRankDAO.update(model);
				});
				updateMarksheetDetails(mainModel, examSpecialGrade, isPlanLevel,false);
			}
		}
	}

	/**
	 * Same lookup as the type-level helper but keyed by sub type id. It passes both levels, so the
	 * sub type's marks-or-grade range wins over the type's.
	 */
	private void marksheetSubTypeTransaction(EvaluationPlanLevelTwoRank evaluationSubTypeRank,
			ExamSpecialGrade examSpecialGrade, ExamSpecialGradeModel model) {
		
		String key = examSpecialGrade.getAdmissionId() + "-" + examSpecialGrade.getSectionId() + "-"
				+ examSpecialGrade.getCourseVariantId() + "-" + evaluationSubTypeRank.getPeriod().getId() + "-" + evaluationSubTypeRank.getEvaluationPlanLevelTwo().getId();

		ExaminationResult examinationResult = model.getMarksheetSubTypeData().get(key);
		if (examinationResult != null) {
			EvaluationSequence evalMethod = examinationResult.getEvaluationSequenceDetail().getEvaluationSequence();
			EvaluationPlanLevelTwo levelTwo = evalMethod.getEvaluationPlanLevelTwo();
			 EvaluationPlanLevelOne levelOne = levelTwo.getEvaluationPlanLevelOne();
			 EvaluationPlan plan = levelOne.getEvaluationPlan();
			MarkSheet marksheet = new MarkSheet();
			populateCommonMarksheetFields(marksheet, examinationResult, examSpecialGrade, model, null, levelOne,
					levelTwo, plan);
			markSheetDAO.create(marksheet);
		}

	}

	/**
	 * These reference entities carry only an id. The admission, period and section come from the
	 * entry, while the course variant comes from the model, which holds the last non-null one seen
	 * in the input.
	 */
	private Admission getAdmissionObject(ExamSpecialGrade examSpecialGrade) {
		Admission admission = new Admission();
		admission.setId(examSpecialGrade.getAdmissionId());
		return admission;
	}

	private CourseVariant getCourseVariantObject(ExamSpecialGradeModel model) {
		CourseVariant courseVariant = new CourseVariant();
		courseVariant.setId(model.getCourseVariantId());
		return courseVariant;
	}
	private Section getSectionObject(ExamSpecialGrade examSpecialGrade) {
		Section section = new Section();
		section.setId(examSpecialGrade.getSectionId());
		return section;
	}
	private ProgramBatchPeriodConfiguration getPeriodObject(ExamSpecialGrade examSpecialGrade) {
		ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		period.setId(examSpecialGrade.getPeriodId());
		return period;
	}

	/**
	 * Method-level update. Ranks are searched by event ids, and when none exist, new ones are
	 * created one per method id reached from those events.
	 */
	private void updateInEvaluationSequenceRank(Long admissionId, Long sectionId, Long courseVariantId, Long periodId,
			Set<Long> eventIds, ExamSpecialGradeModel mainModel, Set<Long> methodIds, ExamSpecialGrade examSpecialGrade,
			Boolean isPlanLevel) {

		List<EvaluationSequenceRank> list = evaluationSequenceRankDAO.findAllMethodLevelDataForSpecilalGrade(admissionId,
				sectionId, courseVariantId, periodId, eventIds);
		if (examSpecialGrade != null) {
			if (list.isEmpty()) {
				List<EvaluationSequence> evalSeq = evaluationSequenceDAO.findAll(methodIds);
				for (EvaluationSequence method : evalSeq) {
					final EvaluationSequenceRank methodRank = new EvaluationSequenceRank();
					methodRank.setAdmission(getAdmissionObject(examSpecialGrade));
					methodRank.setCourseVariant(getCourseVariantObject(mainModel));
					final EvaluationSequence evaluationSequence  = new EvaluationSequence();
					evaluationSequence.setId(method.getId());
					methodRank.setEvaluationSequence(evaluationSequence);
					methodRank.setGrade(examSpecialGrade.getSpecialGrade());
					methodRank.setGradePoint(examSpecialGrade.getGradePoint());
					methodRank.setPeriod(getPeriodObject(examSpecialGrade));
					methodRank.setSection(getSectionObject(examSpecialGrade));
					methodRank.setWhetherSpecialGrade(true);
					if (StringUtils.isNotBlank(examSpecialGrade.getResultStatus())) {
						methodRank.setStatus(examSpecialGrade.getResultStatus());
					} else if (StringUtils.isNotBlank(mainModel.getResultStatus())) {
						methodRank.setStatus(mainModel.getResultStatus());
					} else {
						methodRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
					}

					if (method.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
						final WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
						final User loginUser = new User();
						loginUser.setId(loggedInUser.getId());
						methodRank.setResultPublishDate(new Date());
						methodRank.setResultPublishBy(loginUser);
						methodRank.setIsResultPublish(true);
					} else {
						methodRank.setIsResultPublish(false);
					}

					evaluationSequenceRankDAO.create(methodRank);
					marksheetSequenceTransaction(methodRank, examSpecialGrade, mainModel);
				}
			} else {
				list.forEach(model -> {
					model.setGradePoint(examSpecialGrade.getGradePoint());
					model.setGrade(examSpecialGrade.getSpecialGrade());
					model.setWhetherSpecialGrade(true);
					if (StringUtils.isNotBlank(examSpecialGrade.getResultStatus())) {
						model.setStatus(examSpecialGrade.getResultStatus());
					}
					if (model.getEvaluationSequence().getResultPublishMode()
							.equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
						final WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
						final User loginUser = new User();
						loginUser.setId(loggedInUser.getId());
						model.setResultPublishDate(new Date());
						model.setResultPublishBy(loginUser);
						model.setIsResultPublish(true);
					} else {
						model.setIsResultPublish(false);
					}
					evaluationSequenceRankDAO.update(model);
				});
				updateMarksheetDetails(mainModel, examSpecialGrade, isPlanLevel,false);
			}
		}

	}

	/**
	 * Keyed by method id. Passing the method, sub type and type lets the method's marks-or-grade
	 * range take precedence, and the marksheet also records the method's sequence name.
	 */
	private void marksheetSequenceTransaction(EvaluationSequenceRank evaluationSequenceRank,
			ExamSpecialGrade examSpecialGrade, ExamSpecialGradeModel model) {

		String key = examSpecialGrade.getAdmissionId() + "-" + examSpecialGrade.getSectionId() + "-"
				+ examSpecialGrade.getCourseVariantId() + "-" + evaluationSequenceRank.getPeriod().getId() + "-"
				+ evaluationSequenceRank.getEvaluationSequence().getId();

		ExaminationResult examinationResult = model.getMarksheetMethodData().get(key);
		if (examinationResult != null) {
			EvaluationSequence evalMethod = examinationResult.getEvaluationSequenceDetail().getEvaluationSequence();
			EvaluationPlanLevelTwo levelTwo = evalMethod.getEvaluationPlanLevelTwo();
			 EvaluationPlanLevelOne levelOne = levelTwo.getEvaluationPlanLevelOne();
			 EvaluationPlan plan = levelOne.getEvaluationPlan();

			MarkSheet marksheet = new MarkSheet();
			populateCommonMarksheetFields(marksheet, examinationResult, examSpecialGrade, model, evalMethod, levelOne,
					levelTwo, plan);
			markSheetDAO.create(marksheet);
		}
	}

	/**
	 * Folds the entries into the model in list order. Ids go into the model's sets, while for
	 * status and course variant the last non-null value wins. The entry map is keyed by student
	 * key, so a later entry with the same key replaces an earlier one.
	 */
	private void updateMainModelBasicDetail(List<ExamSpecialGrade> examSpecialGrades, ExamSpecialGradeModel mainModel) {
		examSpecialGrades.forEach(model -> {
			if (model.getAdmissionId() != null) {
				mainModel.getAdmissionIds().add(model.getAdmissionId());
				
			}
			if (model.getSectionId() != null) {
				mainModel.getSectionIds().add(model.getSectionId());
			}
			if (model.getResultStatus() != null) {
				mainModel.setResultStatus(model.getResultStatus());
			}
			if (model.getSectionId() != null) {
				mainModel.getSectionIds().add(model.getSectionId());
			}

			if (model.getCourseVariantId() != null) {
				mainModel.setCourseVariantId(model.getCourseVariantId());
			}
			
			// An entry that uses the CPA/GPA rule with a listed grade sets the flag and forces
			// status Pending. A later entry with a non-null status still overwrites that status,
			// but the flag stays set. For example, a DG entry with the rule followed by one with
			// status Fail ends with status Fail and the flag true.
			if (cpaGpaSommetRule.equals(model.getSgpaCgpaCalculationRule())
					&& gradeList.contains(model.getSpecialGrade())) {
				mainModel.setWhetherSommetCpaGpaRule(true);
				mainModel.setResultStatus(PENDING);
			}
			
			String eventDataKey = getKey(model);
			mainModel.getEventData().put(eventDataKey, model);
		});

	}

	/**
	 * Same layout as generateKey, but built from the entry's own fields; any null id reads as null
	 * in the key.
	 */
	private String getKey(ExamSpecialGrade model) {
		return model.getAdmissionId() + "-" + model.getSectionId() + "-" + model.getCourseVariantId() + "-"
				+ model.getPeriodId();
	}

	/**
	 * Enrollments are marked in list order, and those with no matching entry are skipped. The
	 * whole list, including enrollments left untouched, is then saved.
	 */
	private void updateInStudentCourseEnrollment(ExamSpecialGradeModel model) {

		List<StudentCourseEnrollment> enrollmentList = studentCourseEnrollmentDAO.findAllSpecilalGradeStudent(model);
		for (StudentCourseEnrollment enrollment : enrollmentList) {

			// The enrollment key uses the same four-part layout as the entry key, so a hit means
			// the same admission, section, course variant and period.
			ExamSpecialGrade examSpecialGrade = model.getEventData().get(studentCourseEnrollmentKey(enrollment));
			if (examSpecialGrade == null) {
				continue;
			} else {
				enrollment.setWhetherSpecialGrade(true);
				enrollment.setMarksObtained(examSpecialGrade.getSpecialGrade());
				// The pass and fail flags come from the request-wide status, not from this entry's
				// status.
				setWhetherPassed(model, enrollment);
			}
		}
		studentCourseEnrollmentDAO.updateAll(enrollmentList);
	}

	/**
	 * Derives the pass and fail flags from the model's status. PASS, ignoring case, gives passed
	 * true and failed false. Pending, or any non-PASS status while the CPA/GPA flag is set, clears
	 * both to null. Any other status, including a blank one, marks the enrollment failed. For
	 * example, status Fail with the flag set leaves both null.
	 */
	private void setWhetherPassed(ExamSpecialGradeModel model, StudentCourseEnrollment studentCourseEnrollment) {
		if (StringUtils.isNotBlank(model.getResultStatus())) {
			if (StringUtils.equalsIgnoreCase(model.getResultStatus(), ExamResultStatusEnum.PASS.toValue())) {
				studentCourseEnrollment.setWhetherPassed(Boolean.TRUE);
				studentCourseEnrollment.setWhetherFailed(Boolean.FALSE);
			} else if (StringUtils.equalsIgnoreCase(model.getResultStatus(), PENDING)
					|| model.getWhetherSommetCpaGpaRule()) {
				studentCourseEnrollment.setWhetherPassed(null);
				studentCourseEnrollment.setWhetherFailed(null);
			} else {
				studentCourseEnrollment.setWhetherPassed(Boolean.FALSE);
				studentCourseEnrollment.setWhetherFailed(Boolean.TRUE);
			}
		} else {
				studentCourseEnrollment.setWhetherPassed(Boolean.FALSE);
				studentCourseEnrollment.setWhetherFailed(Boolean.TRUE);
		}
	}

	private String studentCourseEnrollmentKey(StudentCourseEnrollment studentCourseEnrollment) {
		return studentCourseEnrollment.getAdmission().getId() + "-"
				+ studentCourseEnrollment.getSection().getId() + "-"
				+ studentCourseEnrollment.getCourseVariant().getId() + "-"
				+ studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId();
	}

	/**
	 * Rewrites each matching result with the special grade and marks it entered and calculated.
	 * For each one it first caches it for marksheet creation, then writes a history row, then
	 * updates it, and finally records its sequence detail id under the student key. Each result
	 * must have an entry in the model, because the entry is used without a null check.
	 */
	private void updateSpecialGradeInExaminationResult(ExamSpecialGradeModel model) {
		List<ExaminationResult> examinationResultList = examinationResultDAO.findAllSpecilalGradeStudent(model);
		if (examinationResultList != null && !examinationResultList.isEmpty()) {
			examinationResultList.forEach(examinationResult -> {
				marksheetDataSetup(examinationResult, model);
				String eventKey = getExaminationResultKey(examinationResult);
				ExamSpecialGrade examSpecialGrade = model.getEventData().get(eventKey);

				examinationResult.setGradePoints(examSpecialGrade.getGradePoint());
				examinationResult.setFinalGrade(examSpecialGrade.getSpecialGrade());
				examinationResult.setWhetherSpecialGrade(true);
				examinationResult.setCalculationDone(true);
				examinationResult.setExamResultStatus(ExamResultStatusEnum.RESULT_ENTERED.toValue());
				// The status changes only when the request has one; otherwise the result keeps its
				// old status.
				if (StringUtils.isNotBlank(model.getResultStatus())) {
					examinationResult.setStatus(model.getResultStatus());
				}

				if (examinationResult.getEvaluationSequenceDetail().getResultPublishMode()
						.equals(ResultPublishModeEnum.AUTO_PUBLISH)) {
					final WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
					final User loginUser = new User();
					loginUser.setId(loggedInUser.getId());
					examinationResult.setPublishDate(new Date());
					examinationResult.setResultPublishBy(loginUser);
					examinationResult.setWhetherPublish(true);
				} else {
					examinationResult.setWhetherPublish(false);
				}

				// The history row copies the result after the changes above, so it records the
				// special grade rather than the previous values.
				mapExamResultToResultHistory(examinationResult);
				examinationResultDAO.update(examinationResult);
				// Collects event ids per student key for the main loop. The first result seen for
				// a key creates its set.
				if (model.getStudentEventMapping().containsKey(eventKey)) {
					model.getStudentEventMapping().get(eventKey).add(examinationResult.getEvaluationSequenceDetail().getId());
				} else {
					Set<Long> eventIds = new HashSet<>();
					eventIds.add(examinationResult.getEvaluationSequenceDetail().getId());
					model.getStudentEventMapping().put(eventKey, eventIds);
				}
			});
		}
	}

	private String getExaminationResultKey(ExaminationResult examinationResult) {
		return examinationResult.getAdmission().getId() + "-" + examinationResult.getSection().getId() + "-"
				+ examinationResult.getCourseVariant().getId() + "-" + examinationResult.getPeriod().getId();
	}

	/**
	 * Copies the result's current fields into a new history row that points back to the result.
	 * Earlier history rows are left as they are.
	 */
	private void mapExamResultToResultHistory(ExaminationResult examinationResult) {
		final ExaminationResultHistory eHistory = new ExaminationResultHistory();
		eHistory.setAdmission(examinationResult.getAdmission());
		eHistory.setExaminationResult(examinationResult);
		eHistory.setEvaluationSequenceDetail(examinationResult.getEvaluationSequenceDetail());
		eHistory.setCourseVariant(examinationResult.getCourseVariant());
		eHistory.setSection(examinationResult.getSection());
		eHistory.setPeriod(examinationResult.getPeriod());
		eHistory.setEffectiveMarks(examinationResult.getEffectiveMarks());
		eHistory.setExamResultStatus(examinationResult.getExamResultStatus());
		eHistory.setFinalDescription(examinationResult.getFinalDescription());
		eHistory.setFinalGrade(examinationResult.getFinalGrade());
		eHistory.setFinalMarks(examinationResult.getFinalMarks());
		eHistory.setGraceMarksGiven(examinationResult.getGraceMarksGiven());
		eHistory.setGradePoints(examinationResult.getGradePoints());
		eHistory.setNetMarksGiven(examinationResult.getNetMarksGiven());
		eHistory.setPenultyMarksGiven(examinationResult.getPenultyMarksGiven());
		eHistory.setStatus(examinationResult.getStatus());
		examinationResultHistoryDAO.create(eHistory);
	}

	/**
	 * Creates the plan-level marksheet from the cached result. A contributing grade gets the
	 * stored course credits and a non-contributing one gets 0, while the CPA/GPA flag forces 0 in
	 * every case. Credits offered always keep the stored value. For example, 4.0 credits with a
	 * contributing grade and the flag set give credits 0 and credits offered 4.0.
	 */
	private void marksheetPlanTransaction(EvaluationPlanRank evaluationPlanRank, ExamSpecialGrade examSpecialGrade,
			ExamSpecialGradeModel model, boolean isContributeInTotalCredits) {
		String key = examSpecialGrade.getAdmissionId() + "-" + examSpecialGrade.getSectionId() + "-"
				+ examSpecialGrade.getCourseVariantId() + "-" + evaluationPlanRank.getPeriod().getId() + "-"
				+ evaluationPlanRank.getEvaluationPlan().getId();

		ExaminationResult examinationResult = model.getMarksheetPlanData().get(key);
		if (examinationResult != null) {
			EvaluationSequence evalMethod = examinationResult.getEvaluationSequenceDetail().getEvaluationSequence();
			EvaluationPlanLevelTwo levelTwo = evalMethod.getEvaluationPlanLevelTwo();
			 EvaluationPlanLevelOne levelOne = levelTwo.getEvaluationPlanLevelOne();
			 EvaluationPlan plan = levelOne.getEvaluationPlan();
			MarkSheet marksheet = new MarkSheet();
			populateCommonMarksheetFields(marksheet, examinationResult, examSpecialGrade, model, null, null, null,
					plan);
			 // The level-one marks-or-grade range is copied onto the marksheet, so the plan-level
			 // marksheet shows the type's scale.
			 marksheet.setMaxMarksOrGrade(levelOne.getMaxMarksOrGrade());
			 marksheet.setMinMarksOrGrade(levelOne.getMinMarksOrGrade());
			 marksheet.setMarksOrGrade(levelOne.getMarksOrGrade());
			// The rule lookup uses this rank's plan.
			EvaluationPlanDetailsModel droolCheck = evaluationPlanDAO
					.findPlanDroolNameById(evaluationPlanRank.getEvaluationPlan().getId());
			if (droolCheck != null && buzzDroolList.contains(droolCheck.getDroolRuleCode())) {
				marksheet.setStatus(examSpecialGrade.getSpecialGrade());
			}
			// Looked up by the entry's ids rather than the rank's, in course
			// variant-period-section order. It overrides the credits that
			// populateCommonMarksheetFields took from the parameter row.
			Float courseCredits = model.getCourseParamMap().get(getCourseParamMap(examSpecialGrade.getCourseVariantId(),
					examSpecialGrade.getPeriodId(), examSpecialGrade.getSectionId()));
			marksheet.setCourseCredits(isContributeInTotalCredits ? courseCredits : 0f);
			marksheet.setCreditsOffered(courseCredits);
			if (Boolean.TRUE.equals(model.getWhetherSommetCpaGpaRule())) {
				marksheet.setCourseCredits(0f);
			}
			markSheetDAO.create(marksheet);
		}
	}

	/**
	 * Returns the credit map key in course variant-period-section order, for example 33-4-7. This
	 * order differs from the admission-first student key.
	 */
	private String getCourseParamMap(Long courseVariantId, Long periodId, Long sectionId) {
		return courseVariantId + "-" + periodId + "-" + sectionId;
	}

	/**
	 * Caches the result under four keys, each made of the student key plus the method, sub type,
	 * type or plan id, for the marksheet helpers. put replaces earlier values, so when several
	 * results share a level id, the last one processed is kept. For example, two events under
	 * method 5 leave only the second in the method map under the key ending in 5.
	 */
	private void marksheetDataSetup(ExaminationResult examinationResult, ExamSpecialGradeModel model) {
		String commonKey = examinationResult.getAdmission().getId() + "-" + examinationResult.getSection().getId() + "-"
				+ examinationResult.getCourseVariant().getId() + "-" + examinationResult.getPeriod().getId() + "-";

		String methodKey = commonKey
				+ examinationResult.getEvaluationSequenceDetail().getEvaluationSequence().getId();

		String subTypeKey = commonKey + examinationResult.getEvaluationSequenceDetail().getEvaluationSequence()
				.getEvaluationPlanLevelTwo().getId();

		String typeKey = commonKey + examinationResult.getEvaluationSequenceDetail().getEvaluationSequence()
				.getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getId();

		String planKey = commonKey + examinationResult.getEvaluationSequenceDetail().getEvaluationSequence()
				.getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan().getId();

		model.getMarksheetMethodData().put(methodKey, examinationResult);
		model.getMarksheetSubTypeData().put(subTypeKey, examinationResult);
		model.getMarksheetTypeData().put(typeKey, examinationResult);
		model.getMarksheetPlanData().put(planKey, examinationResult);
	}

	/**
	 * Fills a new marksheet from the cached result and the entry. The level objects are applied
	 * from plan down to method, each overwriting the marks-or-grade fields, so the most specific
	 * non-null level sets the range. Credits come from a fresh course parameter lookup and callers
	 * may override them. plan is read unconditionally at the end, so it must not be null.
	 */
	private void populateCommonMarksheetFields(MarkSheet marksheet, ExaminationResult examinationResult,
			ExamSpecialGrade examSpecialGrade, ExamSpecialGradeModel model,
			EvaluationSequence evalMethod, EvaluationPlanLevelOne levelOne,
			EvaluationPlanLevelTwo levelTwo, EvaluationPlan plan) {

		marksheet.setAdmission(examinationResult.getAdmission());
		marksheet.setAdmissionCode(examinationResult.getAdmission().getCode());
		marksheet.setStudent(examinationResult.getAdmission().getStudent());
		marksheet.setStdName(examinationResult.getAdmission().getStudent().getPrintName());
		marksheet.setCourseVariant(examinationResult.getCourseVariant());
		marksheet.setCourseVariantName(examinationResult.getCourseVariant().getCourseVariantCode());
		final ProgramBatchCourseParam params = programBatchCourseParamameterDAO
				.findAllDetailsByCourseVariantIdAndPeriodId(examinationResult.getCourseVariant().getId(),
						examinationResult.getPeriod().getId());
		marksheet.setCourseCredits(params.getCourseCredits());
		marksheet.setCreditsOffered(params.getCourseCredits());
		marksheet.setCourse(examinationResult.getCourseVariant().getCourse());
		marksheet.setHallticket(examinationResult.getHallticket());
		marksheet.setCourseName(examinationResult.getCourseVariant().getCourse().getNameToBePrinted());
		marksheet.setCourseCode(examinationResult.getCourseVariant().getCourse().getCourseCode());
		marksheet.setWhetherShowInMarksheet(true);
		marksheet.setPeriod(examinationResult.getPeriod());
		marksheet.setPeriodName(examSpecialGrade.getPeriodName());
		marksheet.setSection(examinationResult.getSection());
		marksheet.setSectionName(examinationResult.getSection().getAlternateName());
		// The request-wide status is used, or FAIL when it is blank; plan-level callers may then
		// replace it by rule.
		if (StringUtils.isNotBlank(model.getResultStatus())) {
			marksheet.setStatus(model.getResultStatus());
		} else {
			marksheet.setStatus(ExamResultStatusEnum.FAIL.toValue());
		}

		marksheet.setGrade(examSpecialGrade.getSpecialGrade());
		marksheet.setGradePoint(examSpecialGrade.getGradePoint());
		marksheet.setWhetherSpecialGrade(true);
		marksheet.setProgram(examinationResult.getPeriod().getBatch().getProgram());
		marksheet.setProgramName(examinationResult.getPeriod().getBatch().getProgram().getProgramNameToBePrint());
		marksheet.setBatch(examinationResult.getPeriod().getBatch());
		marksheet.setBatchName(examinationResult.getPeriod().getBatch().getPrintName());

		// Obtained marks mirror the result's effective marks.
		marksheet.setEffectiveMarks(examinationResult.getEffectiveMarks());
		marksheet.setObtainedMarks(examinationResult.getEffectiveMarks());
		
		if (plan != null) { 
			marksheet.setMarksOrGrade(plan.getMarksOrGrade());
			marksheet.setMinMarksOrGrade(plan.getMinMarksOrGrade());
			marksheet.setMaxMarksOrGrade(plan.getMaxMarksOrGrade());
		}
		if (levelOne != null) {
			marksheet.setEvaluationPlanLevelOne(levelOne);
			marksheet.setEvaluationLevelOneName(levelOne.getLevelName());
			marksheet.setLevelOnePrintName(levelOne.getPrintNameInMarksheet()); 
			marksheet.setMarksOrGrade(levelOne.getMarksOrGrade());
			marksheet.setMinMarksOrGrade(levelOne.getMinMarksOrGrade());
			marksheet.setMaxMarksOrGrade(levelOne.getMaxMarksOrGrade());
		}
		
		if (levelTwo != null) {
			marksheet.setEvaluationPlanLevelTwo(levelTwo);
			marksheet.setEvaluationLevelTwoName(levelTwo.getLevelName());
			marksheet.setLevelTwoPrintName(levelTwo.getPrintNameInMarksheet());
			marksheet.setMarksOrGrade(levelTwo.getMarksOrGrade());
			marksheet.setMinMarksOrGrade(levelTwo.getMinMarksOrGrade());
			marksheet.setMaxMarksOrGrade(levelTwo.getMaxMarksOrGrade());
		}
		if (evalMethod != null) {
			marksheet.setEvaluationPlanThree(evalMethod);
			marksheet.setEvaluationLevelThreeName(evalMethod.getSequenceHeader().getSequenceName());
			marksheet.setLevelThreePrintName(evalMethod.getPrintNameInMarksheet());
			marksheet.setMarksOrGrade(evalMethod.getMarksOrGrade());
			marksheet.setMinMarksOrGrade(evalMethod.getMinMarksOrGrade());
			marksheet.setMaxMarksOrGrade(evalMethod.getMaxMarksOrGrade());
		}

		marksheet.setEvaluationPlan(plan);
		marksheet.setEvaluationPlanName(plan.getEvaluationPlanNumber());
		marksheet.setPlanPrintName(plan.getPrintNameInMarksheet());

		// The publish date is set to now on every new marksheet, whatever the publish mode.
		marksheet.setResultPublishDate(new Date());

	}

}
