package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBulkExamResultPublishModel;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.QuestionPaperStudentDetailsDAO;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import in.oblaro.academia.server.model.FinanceTypeModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-side service that assembles student result reports and bulk result-publish grids from the
 * rank and result DAOs.
 */
@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage> implements ExamStudentAverageService {
	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;
	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private QuestionPaperStudentDetailsDAO questionPaperStudentDetailsDAO;

	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;

	/**
	 * Builds a result tree for a student, from course down through level one, level two and
	 * sequence to event rows. It returns published course nodes, or their children when the course
	 * is unpublished.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentResultReportCourseLevelModel> findGridDataStudentResultReportForFourLevels(Long academyLocationId,
			Long programId, Long batchId, Long periodId, Long admissionId, Long studentId) {
		// The admissionId argument is overwritten here, so every DAO query below receives null for
		// it, whatever the caller passed.
		admissionId=null;
		List<StudentResultReportCourseLevelModel> courseBasicDetailsList = new ArrayList<>(0);
		List<StudentResultReportCourseLevelModel> typeLevelBasicDetails = new ArrayList<>(0);
		Map<String, StudentResultReportCourseLevelModel> studentMap = new HashMap<>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap = new HashMap<>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap = new HashMap<>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap = new HashMap<>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap = new HashMap<>(0);
		List<StudentResultReportCourseLevelModel> courseBasicDetails = evaluationPlanRankDAO
				.findAllResultReportDataByStudent(programId, batchId, periodId, admissionId, academyLocationId,
						studentId);
		List<StudentResultReportCourseLevelModel> planLevelOneDetails = evaluationPlanLevelOneRankDAO
				.findAllResultReportDataLevelOne(programId, batchId, periodId, admissionId, academyLocationId,
						studentId);
		List<StudentResultReportCourseLevelModel> planLevelTwoDetails = evaluationPlanLevelTwoRankDAO
				.findAllStudentResultDataLevelTwo(programId, batchId, periodId, admissionId, academyLocationId,
						studentId);
		List<StudentResultReportCourseLevelModel> evalPlanSeqDetails = evaluationSequenceRankDAO
				.findAllStudentResultDataMethodLevel(programId, batchId, periodId, admissionId, academyLocationId,
						studentId);
		List<StudentResultReportCourseLevelModel> evalEventDetails = examinationResultDAO
				.findAllStudentResultDataEventLevel(programId, batchId, periodId, admissionId, academyLocationId,
						studentId);
		// Only the last course row per "admissionId-periodId" is kept.
		for (StudentResultReportCourseLevelModel studentResultReportModel : courseBasicDetails) {
			studentMap.put(studentResultReportModel.getAdmissionId() + "-" + studentResultReportModel.getPeriodId(),
					studentResultReportModel);
		}
		for (StudentResultReportCourseLevelModel studentResultReportTypeLevelModel : planLevelOneDetails) {
			// Rows are grouped by "admissionId-periodId-[courseVariantId-]parentId", where the
			// parent is the evaluation plan at this level. For example, admission 12, period 3,
			// variant 7 and plan 40 give "12-3-7-40", and "12-3-40" without a variant. The child
			// lookup has to build the same string.
			if (typeLevelMap.containsKey(studentResultReportTypeLevelModel.getAdmissionId() + "-"
					+ studentResultReportTypeLevelModel.getPeriodId() + "-" + (studentResultReportTypeLevelModel
							.getCourseVariantId() != null ? studentResultReportTypeLevelModel.getCourseVariantId() + "-"
									+ studentResultReportTypeLevelModel.getEvaluationPlanId()
									: studentResultReportTypeLevelModel.getEvaluationPlanId()))) {
				typeLevelMap
						.get(studentResultReportTypeLevelModel.getAdmissionId() + "-"
								+ studentResultReportTypeLevelModel.getPeriodId() + "-"
								+ (studentResultReportTypeLevelModel.getCourseVariantId() != null
										? studentResultReportTypeLevelModel.getCourseVariantId() + "-"
												+ studentResultReportTypeLevelModel.getEvaluationPlanId()
										: studentResultReportTypeLevelModel.getEvaluationPlanId()))
						.add(studentResultReportTypeLevelModel);
			} else {
				List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
				studentResultReportTypeLevelModelList.add(studentResultReportTypeLevelModel);
				typeLevelMap.put(studentResultReportTypeLevelModel.getAdmissionId() + "-"
						+ studentResultReportTypeLevelModel.getPeriodId() + "-" + (studentResultReportTypeLevelModel
								.getCourseVariantId() != null
										? studentResultReportTypeLevelModel.getCourseVariantId() + "-"
												+ studentResultReportTypeLevelModel.getEvaluationPlanId()
										: studentResultReportTypeLevelModel.getEvaluationPlanId()),
						studentResultReportTypeLevelModelList);
			}
		}
		for (StudentResultReportCourseLevelModel studentResultReportSubTypeLevelModel : planLevelTwoDetails) {
			// Same key shape as above, but the parent id here is the level-one id, so level-two
			// rows hang under their level-one row.
			if (subTypeLevelMap.containsKey(studentResultReportSubTypeLevelModel.getAdmissionId() + "-"
					+ studentResultReportSubTypeLevelModel.getPeriodId() + "-" + (studentResultReportSubTypeLevelModel
							.getCourseVariantId() != null
									? studentResultReportSubTypeLevelModel.getCourseVariantId() + "-"
											+ studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()
									: studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()))) {
				subTypeLevelMap
						.get(studentResultReportSubTypeLevelModel.getAdmissionId() + "-"
								+ studentResultReportSubTypeLevelModel.getPeriodId() + "-"
								+ (studentResultReportSubTypeLevelModel.getCourseVariantId() != null
										? studentResultReportSubTypeLevelModel.getCourseVariantId() + "-"
												+ studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()
										: studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()))
						.add(studentResultReportSubTypeLevelModel);
			} else {
				List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
				studentResultReportTypeLevelModelList.add(studentResultReportSubTypeLevelModel);
				subTypeLevelMap.put(studentResultReportSubTypeLevelModel.getAdmissionId() + "-"
						+ studentResultReportSubTypeLevelModel.getPeriodId() + "-" + (studentResultReportSubTypeLevelModel
								.getCourseVariantId() != null
										? studentResultReportSubTypeLevelModel.getCourseVariantId() + "-"
												+ studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()
										: studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()),
						studentResultReportTypeLevelModelList);
			}
		}
		for (StudentResultReportCourseLevelModel studentResultReportMethodLevelModel : evalPlanSeqDetails) {
			// Same key shape, with the level-two id as parent, so sequence rows hang under their
			// level-two row.
			if (methodLevelMap.containsKey(studentResultReportMethodLevelModel.getAdmissionId() + "-"
					+ studentResultReportMethodLevelModel.getPeriodId() + "-" + (studentResultReportMethodLevelModel
							.getCourseVariantId() != null
									? studentResultReportMethodLevelModel.getCourseVariantId() + "-"
											+ studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()
									: studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()))) {
				methodLevelMap
						.get(studentResultReportMethodLevelModel.getAdmissionId() + "-"
								+ studentResultReportMethodLevelModel.getPeriodId() + "-"
								+ (studentResultReportMethodLevelModel.getCourseVariantId() != null
										? studentResultReportMethodLevelModel.getCourseVariantId() + "-"
												+ studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()
										: studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()))
						.add(studentResultReportMethodLevelModel);
			} else {
				List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
				studentResultReportTypeLevelModelList.add(studentResultReportMethodLevelModel);
				methodLevelMap.put(studentResultReportMethodLevelModel.getAdmissionId() + "-"
						+ studentResultReportMethodLevelModel.getPeriodId() + "-" + (studentResultReportMethodLevelModel
								.getCourseVariantId() != null
										? studentResultReportMethodLevelModel.getCourseVariantId() + "-"
												+ studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()
										: studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()),
						studentResultReportTypeLevelModelList);
			}
		}
		for (StudentResultReportCourseLevelModel studentResultReportEventLevelModel : evalEventDetails) {
			// This issues one DAO query per event row, so the cost grows with the number of events
			// returned.
			Boolean isQuestionPaperPublish = questionPaperStudentDetailsDAO.findAllStudentQPPublishData(
					studentResultReportEventLevelModel.getCourseId(), studentResultReportEventLevelModel.getEventId());
			studentResultReportEventLevelModel.setWhetherQPPublish(isQuestionPaperPublish);
			// Same key shape, with the evaluation sequence id as parent, so event rows hang under
			// their sequence row.
			if (eventLevelMap.containsKey(studentResultReportEventLevelModel.getAdmissionId() + "-"
					+ studentResultReportEventLevelModel.getPeriodId() + "-" + (studentResultReportEventLevelModel
							.getCourseVariantId() != null
									? studentResultReportEventLevelModel.getCourseVariantId() + "-"
											+ studentResultReportEventLevelModel.getEvaluationSequenceId()
									: studentResultReportEventLevelModel.getEvaluationSequenceId()))) {
				eventLevelMap
						.get(studentResultReportEventLevelModel.getAdmissionId() + "-"
								+ studentResultReportEventLevelModel.getPeriodId() + "-"
								+ (studentResultReportEventLevelModel.getCourseVariantId() != null
										? studentResultReportEventLevelModel.getCourseVariantId() + "-"
												+ studentResultReportEventLevelModel.getEvaluationSequenceId()
										: studentResultReportEventLevelModel.getEvaluationSequenceId()))
						.add(studentResultReportEventLevelModel);
			} else {
				List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
				studentResultReportTypeLevelModelList.add(studentResultReportEventLevelModel);
				eventLevelMap.put(
						studentResultReportEventLevelModel.getAdmissionId() + "-"
								+ studentResultReportEventLevelModel.getPeriodId() + "-"
								+ (studentResultReportEventLevelModel.getCourseVariantId() != null
										? studentResultReportEventLevelModel.getCourseVariantId() + "-"
												+ studentResultReportEventLevelModel.getEvaluationSequenceId()
										: studentResultReportEventLevelModel.getEvaluationSequenceId()),
						studentResultReportTypeLevelModelList);
			}
		}
		for (StudentResultReportCourseLevelModel studentResultReportCourseLevelModel : courseBasicDetails) {
			studentResultReportCourseLevelModel.setLeaf(false);
			// Variant courses are labelled "code / name". Other rows use the evaluation plan
			// number as the tree label.
			if (studentResultReportCourseLevelModel.getCourseVariantId() != null) {
				studentResultReportCourseLevelModel.setTreeNode(studentResultReportCourseLevelModel.getCourseCode()
						+ " / " + studentResultReportCourseLevelModel.getCourseName());
			} else {
				studentResultReportCourseLevelModel
						.setTreeNode(studentResultReportCourseLevelModel.getEvaluationPlanNumber());
			}
			// Marks and grade are joined as "marks / grade" when both exist. Otherwise only one of
			// them is shown, and it is null when both are missing.
			if (studentResultReportCourseLevelModel.getGrade() != null
					&& studentResultReportCourseLevelModel.getEffectiveMarks() != null) {
				// Marks are passed to MathUtil with 2 and HALF_UP before being shown.
				studentResultReportCourseLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,
						studentResultReportCourseLevelModel.getEffectiveMarks().doubleValue(),
						RoundingModeEnum.HALF_UP) + " / " + studentResultReportCourseLevelModel.getGrade());
			} else if (studentResultReportCourseLevelModel.getEffectiveMarks() != null) {
				studentResultReportCourseLevelModel
						.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,
								studentResultReportCourseLevelModel.getEffectiveMarks(), RoundingModeEnum.HALF_UP)
								.toString());
			} else {
				studentResultReportCourseLevelModel.setEffetiveMarksGrade(studentResultReportCourseLevelModel
						.getGrade());
			}

			// An absent or dash status overrides any marks. "ABSENT" is shown as is, and any other
			// non-null status is shown as "-".
			if (studentResultReportCourseLevelModel.getAbsentDashStatus() != null) {
				studentResultReportCourseLevelModel.setObtainedMarksGrade(
						(studentResultReportCourseLevelModel.getAbsentDashStatus().equals("ABSENT"))
								? studentResultReportCourseLevelModel.getAbsentDashStatus() : "-");
			} else if (studentResultReportCourseLevelModel.getGrade() != null && studentResultReportCourseLevelModel.getObtainedMarks() != null) {
				studentResultReportCourseLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,
						studentResultReportCourseLevelModel.getObtainedMarks().doubleValue(), RoundingModeEnum.HALF_UP)+" / "+studentResultReportCourseLevelModel.getGrade());
			} else if (studentResultReportCourseLevelModel.getObtainedMarks() != null) {
				studentResultReportCourseLevelModel
						.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,
								studentResultReportCourseLevelModel.getObtainedMarks(), RoundingModeEnum.HALF_UP)
								.toString());
			} else {
				studentResultReportCourseLevelModel
						.setObtainedMarksGrade(studentResultReportCourseLevelModel.getGrade());
			}
			// A course-level row always carries full weightage.
			studentResultReportCourseLevelModel.setWeightage(100.0);
			if (studentResultReportCourseLevelModel.getModerationPoints() != null) {
				studentResultReportCourseLevelModel
						.setModerationMarksGrade(studentResultReportCourseLevelModel.getModerationPoints().toString());
			} else {
				studentResultReportCourseLevelModel.setModerationMarksGrade("-");
			}
			// Children are built from the grouped maps above, so all four maps must be filled
			// before this loop runs. A fresh FinanceTypeModel is passed for each course.
			studentResultReportCourseLevelModel
					.setChildren(getStudentResultTypeLevelData(studentResultReportCourseLevelModel,
							typeLevelBasicDetails, typeLevelMap, subTypeLevelMap, methodLevelMap, eventLevelMap,new FinanceTypeModel()));
			// && binds tighter than ||, so a row is shown as a course node when its publish mode
			// is AUTO_PUBLISH, or when both the result and the student result flags are true. Null
			// flags count as not published.
			if (studentResultReportCourseLevelModel.getResultPublishMode() != null
					&& studentResultReportCourseLevelModel.getResultPublishMode()
							.equals(ResultPublishModeEnum.AUTO_PUBLISH)
					|| (studentResultReportCourseLevelModel.getIsResultPublish() != null
							&& studentResultReportCourseLevelModel.getIsResultPublish()
							&& studentResultReportCourseLevelModel.getIsStudentResultPublish() != null
							&& studentResultReportCourseLevelModel.getIsStudentResultPublish())) {
				courseBasicDetailsList.add(studentResultReportCourseLevelModel);
			} else {
				// For an unpublished course, the course row itself is dropped and its children are
				// lifted to the top level of the returned list, so the caller gets mixed row
				// levels.
				courseBasicDetailsList.addAll(studentResultReportCourseLevelModel.getChildren());
			}
		}
		// This returns an empty list when the plan-rank query finds no course rows.
		return courseBasicDetailsList;
	}


	/**
	 * Chooses one grid query by the most specific level id supplied and returns that query's map
	 * unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Object> bulkExamResultPublishGrid(Long academicTermId, Long academyLocationId, Long filterPlanId,
														 Long evaluationPlanId, Long evaluationPlanOneId, Long evaluationPlanTwoId,
														 Long evaluationSequenceId, Long eventId, Long programId, Long batchId, Long periodId,
														 List<Long> courseId, String evaluationLevel, String query, List<Long> academyLocationIds,
														 DataListCriteria dataListCriteria) {
		Map<String, Object> returnMap = null;

		// Dispatch order matters when several ids are set. Plan level needs both evaluationPlanId
		// and filterPlanId. Otherwise the first non-null of level one, level two and sequence
		// wins. If none is set, the event level is used even when eventId is null.
		if (evaluationPlanId != null  && filterPlanId != null) {
			returnMap = planLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId, programId,
					batchId, periodId, courseId, evaluationLevel, query, academyLocationIds, dataListCriteria);
		} else if (evaluationPlanOneId != null) {
			returnMap = typeLevelResultGridData(academicTermId, evaluationPlanId, academyLocationId, evaluationPlanOneId,
					programId, batchId, periodId, courseId, evaluationLevel, query, academyLocationIds, dataListCriteria);
		} else if (evaluationPlanTwoId != null) {
			returnMap = subTypeLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId, evaluationPlanTwoId,
					programId, batchId, periodId, courseId, evaluationLevel, query, academyLocationIds, dataListCriteria);
		} else if (evaluationSequenceId != null) {
			returnMap = methodLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId,
					evaluationSequenceId, programId, batchId, periodId, courseId, evaluationLevel, query,
					academyLocationIds, dataListCriteria);
		} else {
			returnMap = eventLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId, eventId,
					programId, batchId, periodId, courseId, evaluationLevel, query, academyLocationIds, dataListCriteria);
		}
		return returnMap;
	}

	/**
	 * Returns plan-level publish rows mapped to web models, each flagged when a result-publish or
	 * assessment-scheme hold applies, together with the total row count.
	 */
	private Map<String, Object> planLevelResultGridData(Long academicTermId, Long academyLocationId,
														Long evaluationPlanId, Long programId, Long batchId, Long periodId, List<Long> courseId,
														String evaluationLevel, String query, List<Long> academyLocationIds,
														DataListCriteria dataListCriteria) {
		List<BulkExamResultPublishModel> planLevelResult = evaluationPlanRankDAO.findPlanLevelExamResultPublishGridData(
				academicTermId, academyLocationId, evaluationPlanId, programId, batchId, periodId, courseId,
				evaluationLevel, query, academyLocationIds, dataListCriteria);
		// The same query runs a second time with null criteria, and its row count becomes the grid
		// total. Both calls must keep identical filters, or the total will not match the rows.
		long total = evaluationPlanRankDAO.findPlanLevelExamResultPublishGridData(academicTermId, academyLocationId,
						evaluationPlanId, programId, batchId, periodId, courseId, evaluationLevel, query,
						academyLocationIds, null).size();
		List<WSBulkExamResultPublishModel> returnList = new ArrayList<>();
		List<Long> studentIdList = new ArrayList<>();
		List<Long> periodIdList = new ArrayList<>();
		populateStudentAndPeriodLists(planLevelResult, studentIdList, periodIdList);
		// Both hold lookups check the same two hold types. This one is keyed per student and
		// period.
		Map<String,Boolean> studentHoldMap = getStudentHoldMap(studentIdList, periodIdList, Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.ASSESSMENT_SCHEME_LEVEL));
		// This one is a per-student check, with the third argument left null.
		Set<Long> studentHoldIds = studentApplyManageHoldService.findAllStudentByHold(Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.ASSESSMENT_SCHEME_LEVEL), new HashSet<>(studentIdList), null);

		// This is a raw double cast. Each element must actually be an ExamResultPublishModel, or
		// the loop throws ClassCastException.
		for (ExamResultPublishModel model : (List<ExamResultPublishModel>) (List) planLevelResult) {
			WSBulkExamResultPublishModel list = mapper.map(model, WSBulkExamResultPublishModel.class);
			// A hold on either the student and period pair or the student alone marks the row. The
			// "studentId_periodId" key must match the format getStudentHoldMap builds.
			if(studentHoldMap.containsKey(model.getStudentId()+"_"+model.getPeriodId())||studentHoldIds.contains(model.getStudentId()))
			{
				// The flag is only ever set to true here. Rows without a hold keep whatever value
				// the mapper copied.
				list.setWhetherResultPublishHold(true);
			}
			// The default is written back into the parameter, so it applies to every later row.
			// The DAO calls above still received the original empty value.
			if(StringUtils.isEmpty(evaluationLevel))
			{
				evaluationLevel="EVALUATION_PLAN";
			}
			list.setEvaluationLevel(evaluationLevel);
			returnList.add(list);
		}
		Map<String, Object> returnMap = buildReturnMap(total, returnList);
		return returnMap;
	}


}
