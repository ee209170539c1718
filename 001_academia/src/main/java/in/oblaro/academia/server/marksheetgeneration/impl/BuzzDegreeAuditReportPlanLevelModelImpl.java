/*
 * Builds one student's degree audit report by turning flat course marksheet rows and nested
 * evaluation plan trees into a hierarchy of program, course, type, sub-type, method and event
 * models. generalSetup fills the identity fields of the shared result model.
 * academicHierarchyIteration then loads lookup maps and sends every matching pair of course row
 * and evaluation plan down through the populate methods, one per level. Each level finds its
 * result publish date in one map keyed by student id, course variant id and an evaluation id.
 * Course models are split into two lists by program group, grouped by program code, sorted and
 * stored on the result.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ExamResultPublishDateModel;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.BuzzProgramDetailModel;
import in.oblaro.academia.server.model.EventLevelMarksheetModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring registers this as a bean. It overrides three hooks of its superclass, and only
 * generalSetup and academicHierarchyIteration do any work.
 */
@Service
public class BuzzDegreeAuditReportPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;
	@Autowired
	@Lazy
	private ProgramBatchStudentService ProgramBatchStudentService;
	@Autowired
	@Lazy
	private CourseService courseService;
	@Autowired
	@Lazy
	private ExamEventDetailDAO examEventDetailDAO;
	@Autowired
	@Lazy
	private ProgramService programService;
	@Autowired
	@Lazy
	private ExaminationResultExtendedDAO examinationResultExtendedDAO;

	/**
	 * Matching ignores case. StringUtils.equalsIgnoreCase returns false for a null code, so a null
	 * template code never selects this implementation.
	 */
	@Override
	public Boolean isResponsibleFor(final String templateCode) {
		return StringUtils.equalsIgnoreCase(templateCode, "BUZZ_DEGREE_AUDIT_REPORT");
	}

	@Override
	public void generalSetup(final MarksheetForOtherAndAcademicBothListModel completeReturn,
			final StudentMarksheetModel studentMarksheetModel) {
		// The setup admission id drives every identity field below. The admission, its student and
		// the person are dereferenced without checks, so each must exist for this method to
		// finish.
		final Admission admission = this.admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getSetupAdmissionId());
		JOB_LOGGER.info("generalSetup Start :: " + admission.getCode() + " : " + admission.getStudent().getPrintName());
		final Long studentId = studentMarksheetModel.getStudentId();
		final List<Long> studentIds = new ArrayList<>();
		studentIds.add(studentId);
		// Copies the setup admission id onto the marksheet model, so later steps that read
		// getAdmissionId see the same admission used here.
		studentMarksheetModel.setAdmissionId(studentMarksheetModel.getSetupAdmissionId());
		// The student id comes from the loaded admission, not from the marksheet model.
		// academicHierarchyIteration later reads it back from completeReturn to fetch program
		// batch details.
		completeReturn.setStudentId(admission.getStudent().getId());
		completeReturn.setAdmissionId(studentMarksheetModel.getSetupAdmissionId());
		completeReturn.setName(admission.getStudent().getPrintName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setAadharNumber(admission.getStudent().getPerson().getNationalID());
		// When no publish date was supplied, the report is stamped with the current time of this
		// call.
		completeReturn.setPublishDate(
				studentMarksheetModel.getPublishDate() != null ? studentMarksheetModel.getPublishDate() : new Date());
		JOB_LOGGER.info("generalSetup End :: " + admission.getCode() + " : " + admission.getStudent().getPrintName());

	}

	/**
	 * Gathers ids from the course rows and loads all lookups once, before any row is processed.
	 * Each matched pair of course row and evaluation plan then becomes one course model, and the
	 * method finally replaces both program lists on completeReturn.
	 */
	@Override
	public void academicHierarchyIteration(final MarksheetForOtherAndAcademicBothListModel completeReturn,
			final MarksheetJobDetailsModel marksheetJobDetailsModel,
			final Map<String, RevisedGradeModel> revisedGradeData, final Map<String, String> genericRemarkMap,
			final Map<String, ExamStudentAverageModel> studentAverageMap,
			final Map<String, ExamStudentAverageModel> examCourseAverageMap,
			final Map<Long, NameValueModel> succedingPrograms, final Map<String, Boolean> whetherEquivalentEventInCourseMap,
			final Map<String, Boolean> whetherCourseRepetition, final StudentMarksheetModel studentMarksheetModel,
			final List<Object> objects, final Set<Object> notAvailableLevelInMarksheet) {
		// Program and batch ids keep first-seen order in LinkedHashSets. Course ids stay in a
		// list, so a course repeated across rows is passed to the grade type lookup more than
		// once.
		final Set<Long> programIds = new LinkedHashSet<>();
		final List<Long> courseIds = new ArrayList<>();
		final Set<Long> courseVarientIds = new HashSet<>();
		final Set<Long> batchIds = new LinkedHashSet<>();
		// Holds only the course ids of rows that have a matching evaluation plan in objects. That
		// narrower set limits which event data is fetched.
		final Set<Long> courseIdss = getCourseIds(studentMarksheetModel, objects);
		final List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		final List<MarksheetStudentLevelThreeModel> slpGroupList = new ArrayList<>();
		final List<MarksheetStudentLevelThreeModel> programWiseLevelThreeModel = new ArrayList<>(0);
		final List<MarksheetStudentLevelThreeModel> programWiseSLPCourseModelList = new ArrayList<>(0);

		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			courseIds.add(courseMarksheetData.getCourseId());
			programIds.add(courseMarksheetData.getProgramId());
			courseVarientIds.add(courseMarksheetData.getCourseVariantId());
			batchIds.add(courseMarksheetData.getBatchId());
		});
		// Null ids come from rows that lack a program, course, variant or batch. They are removed
		// so that no lookup below receives a null id.
		removeNullValues(programIds);
		removeNullValues(courseIds);
		removeNullValues(courseVarientIds);
		removeNullValues(batchIds);
		final Map<Integer, StudentMarksheetModel.PastPeriodData> periodMap = getPeriodMap(studentMarksheetModel);
		final Map<Long, String> courseNqfLevel = getCourseNqfLevel(courseIds);
		// Batch ids go into the parameter getPBSMap calls programIds. The returned map is keyed by
		// program code, which populateCourseLevelModel uses to find batch details.
		final Map<String, List<BuzzProgramDetailModel>> pbsMap = getPBSMap(batchIds, completeReturn.getStudentId());
		final Map<String, Long> programGroupMap = programService.findProgramGroupByProgramIds(programIds);
		final Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap = getCourseVariantWiseMap(studentMarksheetModel,
				courseIdss);

		final List<ExamResultPublishDateModel> findAllExamResultPublish = this.examinationResultExtendedDAO
				.findAllExamResultPublish(studentMarksheetModel.getStudentId(), courseVarientIds);
		// Keys join student id, course variant id and evaluation id. For example, student 7,
		// variant 12 and evaluation 30 give "7_12_30". Ids from plan, type, sub-type, method and
		// event levels all fill the third part, so they share one key space. On a duplicate key
		// the later row replaces the earlier one.
		Map<String, ExamResultPublishDateModel> examResultMap = findAllExamResultPublish.stream()
				.collect(Collectors.toMap(
						examResult -> examResult.getStudentId() + "_" + examResult.getCourseVariantId() + "_"
								+ examResult.getEvaluationId(),
						examResult -> examResult, (oldValue, newValue) -> newValue));
		// Every course row is compared with every object, and each match on evaluation plan id and
		// course variant id adds one course model. Two identical plan entries in objects therefore
		// produce two models for the same course.
		for (final CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (final Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					final CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
					if (courseMarksheetData.getEvaluationPlanId() != null
							&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
							&& courseMarksheetData.getEvaluationPlanId()
									.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
							&& courseMarksheetData.getCourseVariantId()
									.equals(evaluationPlanMarksheetData.getCourseVariantId())) {
						populateCourseLevelModel(sortPlanList, slpGroupList, periodMap, courseNqfLevel, pbsMap, programGroupMap,
								courseVariantWiseMap, examResultMap, courseMarksheetData, evaluationPlanMarksheetData);
					}
				}
			}
		}
		// Collectors.groupingBy rejects a null key, so every course model must carry a program
		// code. The map's iteration order is unspecified, which is why sortProgramList runs
		// afterwards.
		final Map<String, List<MarksheetStudentLevelThreeModel>> groupByProgramCode = sortPlanList.stream()
				.collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getProgramCode));

		groupByProgramCode.keySet().forEach(programCode -> {
			final List<MarksheetStudentLevelThreeModel> courseLevelLists = groupByProgramCode.get(programCode);
			// The first course model of each program is reused as the program-level model. It also
			// sits in its own sorted child list, so its fields serve as both the program header
			// and one course entry.
			final MarksheetStudentLevelThreeModel programLevelModel = courseLevelLists.get(0);
			final List<MarksheetStudentLevelThreeModel> sortedList = sortListByCourseSeq(courseLevelLists);
			programLevelModel.setYearWiseMarksheetModel(sortedList);
			programWiseLevelThreeModel.add(programLevelModel);
		});
		// Builds the second list in the same way from the models whose program group value is 5.
		// It stores the children through the non-promotional setter instead.
		final Map<String, List<MarksheetStudentLevelThreeModel>> nonPromotionalProgramMap = slpGroupList.stream()
				.collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getProgramCode));
		nonPromotionalProgramMap.keySet().forEach(programName -> {
			final MarksheetStudentLevelThreeModel levelThreeModel = nonPromotionalProgramMap.get(programName).get(0);
			final List<MarksheetStudentLevelThreeModel> sortedList = sortListByCourseSeq(nonPromotionalProgramMap.get(programName));
			levelThreeModel.setYearWiseNonPromotionalMarksheetModel(sortedList);
			programWiseSLPCourseModelList.add(levelThreeModel);
		});
		// Both lists are reordered in place, after grouping, so the order set on completeReturn
		// depends only on the sort keys.
		sortProgramList(programWiseLevelThreeModel);
		sortProgramList(programWiseSLPCourseModelList);
		completeReturn.setMarksheetStudentNonPromotionalCourseModels(programWiseSLPCourseModelList);
		completeReturn.setMarksheetStudentLevelThreeModels(programWiseLevelThreeModel);

	}

	/**
	 * Builds one course model from a course row and its matching evaluation plan. It fills period,
	 * program batch, paper, grade type and publish date fields, attaches the type subtree, then
	 * appends the model to slpGroupList or sortPlanList.
	 */
	public void populateCourseLevelModel(final List<MarksheetStudentLevelThreeModel> sortPlanList,
			final List<MarksheetStudentLevelThreeModel> slpGroupList,
			final Map<Integer, StudentMarksheetModel.PastPeriodData> periodMap, final Map<Long, String> courseNqfLevel,
			final Map<String, List<BuzzProgramDetailModel>> pbsMap, final Map<String, Long> programGroupMap,
			final Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap,
			Map<String, ExamResultPublishDateModel> examResultMap, final CourseMarksheetModel courseMarksheetData,
			final CourseMarksheetModel evaluationPlanMarksheetData) {
		// The plan's type list is sorted in place, which reorders the caller's object. A plan
		// matched by several rows is sorted again, but the result is the same each time.
		sortTypeLevelListByName(evaluationPlanMarksheetData);
		final MarksheetStudentLevelThreeModel courseLevelModel = new MarksheetStudentLevelThreeModel();
		// When no past period matches the row's program period seq, the row's own period start
		// date is used and programPeriodSeq stays unset.
		final StudentMarksheetModel.PastPeriodData periodData = periodMap.get(courseMarksheetData.getProgramPeriodSeq());

		if (periodData != null) {
			courseLevelModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
			courseLevelModel.setProgramPeriodStart(periodData.getProgramPeriodStart());
		} else {
			courseLevelModel.setProgramPeriodStart(courseMarksheetData.getPeriodStartDate());
		}
		if (pbsMap.containsKey(courseMarksheetData.getProgramCode())) {
			final List<BuzzProgramDetailModel> programDetail = pbsMap.get(courseMarksheetData.getProgramCode());
			// Among the student's batch entries for this program that have an exit date, the one
			// with the earliest batch start date supplies the values. If none has an exit date,
			// these three fields stay unset.
			final Optional<BuzzProgramDetailModel> firstAdmissionBatch = programDetail.stream()
					.filter(model -> model.getExitDate() != null)
					.min(Comparator.comparing(BuzzProgramDetailModel::getBatchStartDate));
			if (firstAdmissionBatch.isPresent()) {
				final BuzzProgramDetailModel buzzProgramDetailModel = firstAdmissionBatch.get();
				courseLevelModel.setNqfLevel(buzzProgramDetailModel.getNqfLevel());
				courseLevelModel.setMinProgramCredits(buzzProgramDetailModel.getMinProgramCredits());
				courseLevelModel.setProgramRank(buzzProgramDetailModel.getSaqaId());

			}
		}

		courseLevelModel.setProgram(courseMarksheetData.getProgramName());
		courseLevelModel.setProgramCode(courseMarksheetData.getProgramCode());
		courseLevelModel.setCourseMarksObtained(courseMarksheetData.getObtainedMarks());
		courseLevelModel.setCourseExamStatus(courseMarksheetData.getStatus());
		courseLevelModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());
		// A missing absent status is shown as "PRESENT".
		courseLevelModel.setPlanAbsentDashStatus(
				courseMarksheetData.getAbsentDashStatus() != null ? courseMarksheetData.getAbsentDashStatus() : "PRESENT");
		// A course with a parent course is printed under the parent's name and code. Rows for
		// child courses of one parent therefore share a paper name.
		if (courseMarksheetData.getParentCourseId() != null) {
			courseLevelModel.setPaperName(courseMarksheetData.getParentCourseName());
			courseLevelModel.setPaperCodePrintName(courseMarksheetData.getParentCourseCodePrintName());
		} else {
			courseLevelModel.setPaperName(courseMarksheetData.getCourseName());
			courseLevelModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
		}
		// The course-level publish date is looked up by evaluation plan id, for example "7_12_5"
		// for plan 5.
		final String planKey = courseMarksheetData.getStudentId() + "_" + courseMarksheetData.getCourseVariantId() + "_"
				+ courseMarksheetData.getEvaluationPlanId();
		final ExamResultPublishDateModel planResultDate = examResultMap.get(planKey);
		if (examResultMap.containsKey(planKey)) {
			courseLevelModel.setResultPublishDate(planResultDate.getResultPublishDate());
		}
		// Courses missing from the grade type lookup leave courseGradeType unset.
		if (courseNqfLevel.containsKey(courseMarksheetData.getCourseId())) {
			courseLevelModel.setCourseGradeType(courseNqfLevel.get(courseMarksheetData.getCourseId()));
		}
		// The type subtree is built after the course fields are set because the builders below
		// write back to courseLevelModel. They set planLevelWeightage, status and the repetition
		// flag.
		final List<MarksheetStudentLevelThreeModel> typeLevelList = populateTypeLevelModel(courseVariantWiseMap, examResultMap,
				courseMarksheetData, evaluationPlanMarksheetData, courseLevelModel);
		courseLevelModel.setMarksheetTypeLevelModels(typeLevelList);
		// The key joins program id and code with a hyphen, for example "42-P1". It must match the
		// key format of findProgramGroupByProgramIds.
		final String groupKey = String.format("%s-%s", courseMarksheetData.getProgramId(),
				courseMarksheetData.getProgramCode());
		if (programGroupMap.containsKey(groupKey)) {
			// A group value of 5 sends the model to slpGroupList. Any other value, or a program
			// missing from the map, sends it to sortPlanList.
			if (programGroupMap.get(groupKey) == 5) {
				slpGroupList.add(courseLevelModel);
			} else {
				sortPlanList.add(courseLevelModel);
			}
		} else {
			sortPlanList.add(courseLevelModel);
		}
	}

	/**
	 * Creates one type model per level-one entry of the plan, in the order the name sort left
	 * them. Each model gets its sub-type subtree attached.
	 */
	public List<MarksheetStudentLevelThreeModel> populateTypeLevelModel(
			final Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap,
			final Map<String, ExamResultPublishDateModel> examResultMap, final CourseMarksheetModel courseMarksheetData,
			final CourseMarksheetModel evaluationPlanMarksheetData,
			final MarksheetStudentLevelThreeModel courseLevelModel) {
		final List<MarksheetStudentLevelThreeModel> typeLevelList = new ArrayList<>();
		for (final EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData
				.getEvaluationPlanLevelWiseMarksheetModels()) {
			sortSubTypeListByPrintName(evaluationTypeMarksheetData);
			final MarksheetStudentLevelThreeModel typeLevelModel = new MarksheetStudentLevelThreeModel();
			typeLevelModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
			typeLevelModel.setEvaluationPlanOneName(evaluationTypeMarksheetData.getEvaluationPlanOneName());
			typeLevelModel.setTypeMarksObtained(evaluationTypeMarksheetData.getObtainedMarks());
			typeLevelModel.setTypeExamStatus(evaluationTypeMarksheetData.getStatus());
			typeLevelModel.setTypeLevelWeightage(evaluationTypeMarksheetData.getTypeLevelWeightage());
			// planLevelWeightage is overwritten on every pass, so the course keeps the weightage
			// of the last type. If the plan has no types, it stays unset.
			courseLevelModel.setPlanLevelWeightage(evaluationTypeMarksheetData.getTypeLevelWeightage());

			// The type's publish date is keyed by the level-one plan id, for example "7_12_31".
			final String typeKey = courseMarksheetData.getStudentId() + "_" + courseMarksheetData.getCourseVariantId() + "_"
					+ evaluationTypeMarksheetData.getEvaluationPlanOneId();
			final ExamResultPublishDateModel typeResultDate = examResultMap.get(typeKey);
			if (examResultMap.containsKey(typeKey)) {
				typeLevelModel.setResultPublishDate(typeResultDate.getResultPublishDate());

				// Moderation points at this level mark the whole course for repetition. The flag
				// is only ever set to true, so one flagged type is enough.
				if (typeResultDate.getModerationPoints() != null) {
					courseLevelModel.setWhetherCourseRepetition(true);
				}
			}
			final List<MarksheetStudentLevelThreeModel> subTypeLevelList = populateSubTypeLevelModel(courseVariantWiseMap,
					examResultMap, courseMarksheetData, courseLevelModel, evaluationTypeMarksheetData);
			typeLevelModel.setMarksheetSubTypeLevelModels(subTypeLevelList);
			typeLevelList.add(typeLevelModel);
		}
		return typeLevelList;
	}

	/**
	 * Creates one sub-type model per level-two entry of a type. It sorts each entry's method list
	 * first so that method models come out in name order.
	 */
	public List<MarksheetStudentLevelThreeModel> populateSubTypeLevelModel(
			final Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap,
			Map<String, ExamResultPublishDateModel> examResultMap, final CourseMarksheetModel courseMarksheetData,
			final MarksheetStudentLevelThreeModel courseLevelModel,
			final EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
		final List<MarksheetStudentLevelThreeModel> subTypeLevelList = new ArrayList<>();
		for (final EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
				.getEvaluationPlanLevelWiseMarksheetModels()) {
			sortMethodListByPrintName(evaluationSubTypeMarksheetData);
			final MarksheetStudentLevelThreeModel subTypeLevelModel = new MarksheetStudentLevelThreeModel();
			subTypeLevelModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
			subTypeLevelModel.setEvaluationPlanTwoName(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
			subTypeLevelModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getObtainedMarks());
			subTypeLevelModel.setSubTypeLevelWeightage(evaluationSubTypeMarksheetData.getSubTypeLevelWeightage());
			// Only a sub-type named CASS whose status is Pass gets the status "Yes", compared
			// without case. That also sets the course status to "Yes", and nothing here clears it.
			// Any other sub-type leaves subTypeExamStatus unset.
			if ("CASS".equalsIgnoreCase(evaluationSubTypeMarksheetData.getLevelTwoPrintName())
					&& "Pass".equalsIgnoreCase(evaluationSubTypeMarksheetData.getStatus())) {
				subTypeLevelModel.setSubTypeExamStatus("Yes");
				courseLevelModel.setStatus("Yes");
			}
			final String subTypeKey = courseMarksheetData.getStudentId() + "_" + courseMarksheetData.getCourseVariantId()
					+ "_" + evaluationSubTypeMarksheetData.getEvaluationPlanTwoId();
			final ExamResultPublishDateModel subTypeResultDate = examResultMap.get(subTypeKey);
			if (examResultMap.containsKey(subTypeKey)) {
				subTypeLevelModel.setResultPublishDate(subTypeResultDate.getResultPublishDate());
				if (subTypeResultDate.getModerationPoints() != null) {
					courseLevelModel.setWhetherCourseRepetition(true);
				}
			}
			final List<MarksheetStudentLevelThreeModel> methodLevelList = populateMethodLevelModel(courseVariantWiseMap,
					examResultMap, courseMarksheetData, evaluationSubTypeMarksheetData, courseLevelModel);
			subTypeLevelModel.setMarksheetMethodLevelModels(methodLevelList);
			subTypeLevelList.add(subTypeLevelModel);
		}
		return subTypeLevelList;
	}

	/**
	 * Creates one method model per level-three entry of a sub-type and attaches that method's
	 * events.
	 */
	public List<MarksheetStudentLevelThreeModel> populateMethodLevelModel(
			final Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap,
			Map<String, ExamResultPublishDateModel> examResultMap, final CourseMarksheetModel courseMarksheetData,
			final EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData,
			final MarksheetStudentLevelThreeModel courseLevelModel) {
		final List<MarksheetStudentLevelThreeModel> methodLevelList = new ArrayList<>();
		for (final EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
				.getEvaluationPlanLevelWiseMarksheetModels()) {
			final MarksheetStudentLevelThreeModel methodLevelModel = new MarksheetStudentLevelThreeModel();
			// key uses the method entry's own course variant id and selects events from
			// courseVariantWiseMap. methodKey below uses the course row's variant id for the
			// publish date lookup. The two differ only when the variant ids differ.
			final String key = courseMarksheetData.getStudentId() + "_" + evaluationMethodMarksheetData.getCourseVariantId()
					+ "_" + evaluationMethodMarksheetData.getEvaluationPlanThreeId();

			methodLevelModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
			methodLevelModel.setEvaluationSequenceName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
			methodLevelModel.setMethodMarksObtained(evaluationMethodMarksheetData.getObtainedMarks());
			methodLevelModel.setMethodStatus(evaluationMethodMarksheetData.getStatus());
			methodLevelModel.setMethodLevelWeightage(evaluationMethodMarksheetData.getMethodLevelWeightage());
			final String methodKey = courseMarksheetData.getStudentId() + "_" + courseMarksheetData.getCourseVariantId() + "_"
					+ evaluationMethodMarksheetData.getEvaluationPlanThreeId();
			final ExamResultPublishDateModel methodResultDate = examResultMap.get(methodKey);
			if (examResultMap.containsKey(methodKey)) {
				methodLevelModel.setResultPublishDate(methodResultDate.getResultPublishDate());
				if (methodResultDate.getModerationPoints() != null) {
					courseLevelModel.setWhetherCourseRepetition(true);
				}
			}
			final List<MarksheetStudentLevelThreeModel> eventLevelList = populateEventLevelModel(courseVariantWiseMap,
					examResultMap, courseMarksheetData, evaluationMethodMarksheetData, key);
			methodLevelModel.setMarksheetEventModels(eventLevelList);
			methodLevelList.add(methodLevelModel);
		}
		return methodLevelList;
	}

	/**
	 * Lists the events recorded for one method. The key is matched against the
	 * student_variant_sequence keys built in getCourseVariantWiseMap, so the level-three plan id
	 * must equal the events' evaluation sequence id.
	 */
	public List<MarksheetStudentLevelThreeModel> populateEventLevelModel(
			final Map<String, List<EventLevelMarksheetModel>> courseVariantWiseMap,
			final Map<String, ExamResultPublishDateModel> examResultMap, final CourseMarksheetModel courseMarksheetData,
			final EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, final String key) {
		final List<MarksheetStudentLevelThreeModel> eventLevelList = new ArrayList<>();
		// A method without a level-three id, or one with no recorded events, gets an empty list
		// rather than null.
		if (evaluationMethodMarksheetData.getEvaluationPlanThreeId() != null) {
			final List<EventLevelMarksheetModel> relatedEventData = courseVariantWiseMap.get(key);
			if (relatedEventData != null) {
				for (final EventLevelMarksheetModel eventData : relatedEventData) {
					final MarksheetStudentLevelThreeModel eventLevelModel = new MarksheetStudentLevelThreeModel();
					// Dynamic events show their dynamic weightage and name in place of the fixed
					// ones.
					if (eventData.getWhetherDynamicEvent()) {
						eventLevelModel.setEventWeightage(eventData.getDynamicWeightage());
						eventLevelModel.setEventName(eventData.getDynamicEventName());
					} else {
						eventLevelModel.setEventWeightage(eventData.getWeightage());
						eventLevelModel.setEventName(eventData.getEventName());
					}
					eventLevelModel.setEventMarksObtained(eventData.getFinalMarks());
					eventLevelModel.setStatus(eventData.getStatus());
					// Event publish dates are keyed by the evaluation sequence detail id, for
					// example "7_12_88".
					String eventKey = courseMarksheetData.getStudentId() + "_" + courseMarksheetData.getCourseVariantId() + "_"
							+ eventData.getEvaluationSequenceDetailId();
					ExamResultPublishDateModel eventResultDate = examResultMap.get(eventKey);
					if (examResultMap.containsKey(eventKey)) {
						eventLevelModel.setResultPublishDate(eventResultDate.getResultPublishDate());
						if (eventResultDate.getModerationPoints() != null) {
							// Unlike the levels above, moderation points here flag only this event
							// model, not the course.
							eventLevelModel.setWhetherCourseRepetition(true);
						}
					}
					eventLevelList.add(eventLevelModel);
				}
			}
		}
		return eventLevelList;
	}

	/**
	 * Returns a new sorted list and leaves the input unchanged. Order is first by the year of
	 * programPeriodStart, then by paper code.
	 */
	private List<MarksheetStudentLevelThreeModel> sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> courseLevelLists) {
		// Only the year is compared, so two periods starting in the same year tie and fall through
		// to the paper code. A null start sorts after any non-null start.
		Comparator<MarksheetStudentLevelThreeModel> programPeriodStartSorting = (obj1, obj2) -> {
			if (obj1.getProgramPeriodStart() == null && obj2.getProgramPeriodStart() == null) {
				return 0;
			}
			if (obj1.getProgramPeriodStart() == null) {
				return 1;
			}
			if (obj2.getProgramPeriodStart() == null) {
				return -1;
			}
			int year1 = obj1.getProgramPeriodStart().getYear();
			int year2 = obj2.getProgramPeriodStart().getYear();
			return Integer.compare(year1, year2);
		};

		// Here a null paper code sorts before non-null codes, the opposite of the null rule for
		// period start. Non-null codes compare as plain case-sensitive strings.
		Comparator<MarksheetStudentLevelThreeModel> paperCodePrintNameSorting = (obj1, obj2) -> {
			return (obj1.getPaperCodePrintName() != null && obj2.getPaperCodePrintName() == null) ? 1
					: (obj1.getPaperCodePrintName() == null && obj2.getPaperCodePrintName() != null) ? -1
							: (obj1.getPaperCodePrintName() != null && obj2.getPaperCodePrintName() != null)
									? obj1.getPaperCodePrintName().compareTo(obj2.getPaperCodePrintName())
									: 0;
		};
		return courseLevelLists.stream()
				.sorted(programPeriodStartSorting.thenComparing(paperCodePrintNameSorting)).collect(Collectors.toList());
	}

	/**
	 * Sorts by conducted date with nulls last, then by program code. The input list is cleared and
	 * refilled so that the caller's reference sees the new order.
	 */
	private void sortProgramList(final List<MarksheetStudentLevelThreeModel> programWiseLevelThreeModel) {
		final List<MarksheetStudentLevelThreeModel> sortedProgramList = programWiseLevelThreeModel.stream()
				.sorted(Comparator

						// conductedDate compare
						.comparing(MarksheetStudentLevelThreeModel::getConductedDate,

								// if conductedDate is null put last
								Comparator.nullsLast(
										Comparator.naturalOrder()))

						// then by programCode
						.thenComparing(
								MarksheetStudentLevelThreeModel::getProgramCode)

				).collect(Collectors.toList());

		programWiseLevelThreeModel.clear();
		programWiseLevelThreeModel.addAll(sortedProgramList);

	}

	/**
	 * Intentionally empty: this report needs no period-wise transcript step.
	 */
	@Override
	public void transcriptSetup(final TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
			final MarksheetForOtherAndAcademicBothListModel completeReturn) {
	}

	/**
	 * Fetches all event rows for the given courses, period and student. It groups them under keys
	 * like "7_12_40", made of student id, course variant id and evaluation sequence id, and keeps
	 * the fetched order within each group.
	 */
	private Map<String, List<EventLevelMarksheetModel>> getCourseVariantWiseMap(
			final StudentMarksheetModel studentMarksheetModel, final Set<Long> courseIds) {
		final List<EventLevelMarksheetModel> eventLevelList = this.examinationResultExtendedDAO.findAllEventDataForMarksheet(
				courseIds, studentMarksheetModel.getPeriodId(), studentMarksheetModel.getStudentId());
		return eventLevelList.stream()
				.collect(Collectors.groupingBy(
						recored -> recored.getStudentId() + "_" + recored.getCourseVariantId() + "_"
								+ recored.getEvaluationSequenceId(),
						Collectors.toList()));
	}

	/**
	 * Applies the same pair match as academicHierarchyIteration and collects only the course ids.
	 * The HashSet drops repeats.
	 */
	private Set<Long> getCourseIds(final StudentMarksheetModel studentMarksheetModel, final List<Object> objects) {
		final Set<Long> list = new HashSet<>();
		studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
			objects.forEach(object -> {
				if (object instanceof CourseMarksheetModel) {
					// The exception is caught per pair, so a failing comparison is logged and
					// skipped and the remaining pairs are still checked.
					try {
						final CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						if (modelCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
							list.add(courseMarksheetData.getCourseId());
						}
					} catch (Exception e) {
						JOB_LOGGER.info("Buzz Degree Audit report error on getting Course list :: " + e);
					}
				}
			});
		});
		return list;
	}

	/**
	 * Repeats the match condition used in academicHierarchyIteration. Both evaluation plan ids
	 * must be non-null and equal, and the course variant ids must be equal.
	 */
	private boolean modelCheck(final CourseMarksheetModel courseMarksheetData,
			final CourseMarksheetModel evaluationPlanMarksheetData) {
		return courseMarksheetData.getEvaluationPlanId() != null
				&& evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData
						.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
				&& courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
	}

	/**
	 * Keyed by program period seq. If two past periods share a seq, the later one wins.
	 */
	private Map<Integer, StudentMarksheetModel.PastPeriodData> getPeriodMap(final StudentMarksheetModel studentMarksheetModel) {
		return studentMarksheetModel.getPastPeriodData().stream().collect(Collectors.toMap(
				StudentMarksheetModel.PastPeriodData::getProgramPeriodSeq, Function.identity(), (oldValue, newValue) -> newValue));
	}

	private Map<Long, String> getCourseNqfLevel(final List<Long> courseIds) {
		return this.courseService.getCourseNqfLevel(courseIds);
	}

	/**
	 * Removes nulls in place, so the collection must be modifiable.
	 */
	public static <T> void removeNullValues(final Collection<T> collection) {
		collection.removeIf(item -> item == null);
	}

	/**
	 * The student id narrows the program batch entries to this student.
	 */
	private Map<String, List<BuzzProgramDetailModel>> getPBSMap(final Collection<Long> programIds, Long studentId) {
		return this.ProgramBatchStudentService.findPBSByStudentId(programIds, studentId);
	}

	/**
	 * Sorts the plan's level-one entries in place by their trimmed plan-one name. Entries with a
	 * null name come first, and two nulls tie.
	 */
	private void sortTypeLevelListByName(final CourseMarksheetModel evaluationPlanMarksheetData) {
		if (evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
				&& !evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
			evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
				if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
					return 1;
				} else if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
					return -1;
				} else if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null) {
					return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());
				} else {
					return 0;
				}
			});
		}

	}

	/**
	 * Same ordering as sortTypeLevelListByName, applied to level-two entries by their plan-two
	 * name.
	 */
	private void sortSubTypeListByPrintName(final EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
		if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
				&& !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
			evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
				if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() == null) {
					return 1;
				} else if (object1.getEvaluationPlanTwoName() == null && object2.getEvaluationPlanTwoName() != null) {
					return -1;
				} else if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() != null) {
					return object1.getEvaluationPlanTwoName().trim().compareTo(object2.getEvaluationPlanTwoName().trim());
				} else {
					return 0;
				}
			});
		}
	}

	/**
	 * Same ordering again, applied to level-three entries by their plan-three name, just before
	 * the method models are built.
	 */
	private void sortMethodListByPrintName(final EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData) {
		if (evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
				&& !evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
			evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
				if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() == null) {
					return 1;
				} else if (object1.getEvaluationPlanThreeName() == null && object2.getEvaluationPlanThreeName() != null) {
					return -1;
				} else if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() != null) {
					return object1.getEvaluationPlanThreeName().trim().compareTo(object2.getEvaluationPlanThreeName().trim());
				} else {
					return 0;
				}
			});
		}
	}
}
