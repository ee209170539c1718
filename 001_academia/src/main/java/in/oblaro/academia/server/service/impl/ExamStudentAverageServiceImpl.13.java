package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationOtherLevelEnum;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultHistoryDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationResultHistory;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamStudentAverageService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage> implements ExamStudentAverageService {

	@Autowired
	@Qualifier(value = "examStudentAverageDAO")
	private ExamStudentAverageDAO examStudentAverageDAO;

	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;

	@Autowired
	private EvaluationPlanDAO evaluationPlanDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private EvaluationTypeProgramDAO evaluationTypeProgramDAO;

	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ExaminationResultHistoryDAO examinationResultHistoryDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updatePlanRankData(List<Long> admissionIds, Long periodId) {

		List<EvaluationPlanRank> evaluationPlanRanks=evaluationPlanRankDAO.getPlanRankByAdmissionIds(admissionIds, periodId);

		try {
			// Ranks are fetched before the try block, so a failure in that lookup is thrown, not
			// turned into false.
			evaluationPlanRanks.stream().forEach(model -> {
				model.setRevisedStatus(model.getStatus());
				evaluationPlanRankDAO.update(model);
			});

			// Ranks are handled first, so a later failure here can leave some ranks already
			// changed within this transaction.
			admissionIds.stream().forEach(id -> {
				ProgramBatchStudent progBatchStusdent = programBatchStudentDAO.findRecordByAdmissionId(id);
				progBatchStusdent.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
				programBatchStudentDAO.update(progBatchStusdent);
			});
			
			return true;

		} catch (Exception e) {
			return false;
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamStudentAverageModel> studentAverageReport(DataListCriteria dataListCriteria, List<Long> academyLocationIdList, List<Long> batchIds, Long periodId, List<Long> evaluationPlanIds, List<Long> evaluationPlanLevelOneIds, List<Long> evaluationPlanLevelTwoIds, List<Long> evalSeqIds, List<Long> levelIds, List<Long> sectionIdList, Long programGroupId, String levelValue, List<String> levelValues, Boolean status, Long admissionId, EvaluationLevelEnum levelName, Long academicTermId) {
		return examStudentAverageDAO.studentAverageReport(dataListCriteria, academyLocationIdList, batchIds, periodId, evaluationPlanIds, evaluationPlanLevelOneIds, evaluationPlanLevelTwoIds, evalSeqIds, levelIds, sectionIdList, programGroupId, levelValue, levelValues, status, admissionId, levelName, academicTermId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationLevelEnum> findAllCaculateAverageReportEvaluationLevelList(Long programId, Long batchId, Long periodId, Boolean whetherCalculateAverage, Long academyLocationId, Long academicTermId) {
		List<Long> evaluationIds = new ArrayList<>();
		List<EvaluationLevelEnum> returnList = new ArrayList<>();

		if (academicTermId != null) {
			// Only the course-level plan lookup is used here. There is no fallback to
			// programme-level plans as in the name-list method below.
			evaluationIds = evaluationTypeCourseDAO.findAllEvaluationPlanByPeriod(programId, batchId, periodId, null, true, academiaHelper.getLoggedInAcademyLocationId(), academicTermId);
		}
		Map<Object, Object> planList = evaluationPlanDAO.findAllCalculateAverageByPlan(programId, null, periodId, evaluationIds, true, academicTermId);
		Map<Object, Object> levelOneList = evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOne(null, null, periodId, evaluationIds, whetherCalculateAverage, null, null, academicTermId);
		Map<Object, Object> levelTwoList = evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwo(null, null, periodId, evaluationIds, whetherCalculateAverage, null, null, academicTermId);
		Map<Object, Object> seqList = evaluationSequenceDAO.findAllCalculateAverageSequance(null, null, periodId, evaluationIds, whetherCalculateAverage, null, null, academicTermId);

		if (evaluationIds != null && !evaluationIds.isEmpty()) {
			if (planList != null && !planList.isEmpty()) {
				returnList.add(EvaluationLevelEnum.EVALUATION_PLAN);
			}

			if (levelOneList != null && !levelOneList.isEmpty()) {
				returnList.add(EvaluationLevelEnum.EVALUATION_TYPE);
			}

			if (levelTwoList != null && !levelTwoList.isEmpty()) {
				returnList.add(EvaluationLevelEnum.EVALUATION_SUB_TYPE);
			}

			if (seqList != null && !seqList.isEmpty()) {
				returnList.add(EvaluationLevelEnum.EVALUATION_METHOD);
			}
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCalculateAverageReportLevelNameList(String evaluationLevel, Long programId, Long batchId, Long periodId, Long evaluationPlanId, Boolean whetherCalculateAverage, Boolean isGroupBy, List<Long> sectionIds, Boolean isLoader, Long academicTermId) {
		List<NameValueModel> returnList = new ArrayList<>();
		List<NameValueModel> nameValueModelList = new ArrayList<>();
		List<Long> evaluationIds = new ArrayList<>();
		// Defaulted so the if (isLoader) tests below cannot fail on unboxing null.
		if (isLoader == null) {
			isLoader = false;
		}
		if (academicTermId != null) {

			// Course-level plans take precedence. Programme-level plans are used only when the
			// course lookup finds none.
			evaluationIds = evaluationTypeCourseDAO.findAllEvaluationPlanByPeriod(programId, batchId, periodId, sectionIds, null, null, academicTermId);
			if (evaluationIds.isEmpty()) {
				evaluationIds.addAll(evaluationTypeProgramDAO.findAllOtherEvaluationPlanByPeriod(programId, batchId, periodId, sectionIds, academicTermId));
			}
		} else {
			// Without an academic term, only the given plan id is used. A null id still makes the
			// list non-empty.
			evaluationIds.add(evaluationPlanId);
		}
		if (evaluationIds != null && !evaluationIds.isEmpty()) {
			if (evaluationLevel != null && !evaluationLevel.equals("")) {
				// The level is matched, ignoring case, against values from both
				// EvaluationLevelEnum and EvaluationOtherLevelEnum, so either naming selects the
				// same query.
				if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.EVALUATION_PLAN.toValue())) {
					returnList = evaluationPlanDAO.findAllCalculateAverageByPlanForRemark(null, null, null, periodId, evaluationIds, whetherCalculateAverage);
				} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue())) {
					nameValueModelList = evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOneForRemark(null, null, null, periodId, evaluationIds, whetherCalculateAverage, isGroupBy, null);

					// Rows are merged by name. The TreeMap returns the names in sorted order, and
					// the last row seen for a name decides its id and check.
					Map<String, NameValueModel> seqList = new TreeMap<>();
					for (NameValueModel nameValueModel : nameValueModelList) {
						nameValueModel.setCheck(true);
						// Every row must carry a code here, because a null code throws. Only the
						// event branch checks for null.
						if (nameValueModel.getCode().equals("PENDING")) {
							nameValueModel.setCheck(false);
						}
						// In loader mode only PENDING rows are kept, so the result lists just the
						// names still pending. Otherwise every name is kept, and both branches
						// below do the same put.
						if (isLoader) {
							if (!seqList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
								seqList.put(nameValueModel.getValue(), nameValueModel);
							} else if (!nameValueModel.getCheck()) {
								seqList.put(nameValueModel.getValue(), nameValueModel);
							}
						} else if (!seqList.containsKey(nameValueModel.getValue())) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						} else {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						}
					}
					// Fresh models carry only id, value and check. Code and other fields from the
					// query rows are not passed on.
					for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
						NameValueModel nameValueModel = new NameValueModel();
						nameValueModel.setId(levelIst.getValue().getId());
						nameValueModel.setValue(levelIst.getKey());
						nameValueModel.setCheck(levelIst.getValue().getCheck());
						returnList.add(nameValueModel);
					}
				} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue())) {
					nameValueModelList = evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwoForRemark(null, null, null, periodId, evaluationIds, whetherCalculateAverage, isGroupBy, null);
					// Same merge as the type level: sorted by name, last row wins, and loader mode
					// keeps only PENDING rows.
					Map<String, NameValueModel> seqList = new TreeMap<>();
					for (NameValueModel nameValueModel : nameValueModelList) {
						nameValueModel.setCheck(true);
						if (nameValueModel.getCode().equals("PENDING")) {
							nameValueModel.setCheck(false);
						}
						if (isLoader) {
							if (!seqList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
								seqList.put(nameValueModel.getValue(), nameValueModel);
							} else if (!nameValueModel.getCheck()) {
								seqList.put(nameValueModel.getValue(), nameValueModel);
							}
						} else if (!seqList.containsKey(nameValueModel.getValue())) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						} else {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						}
					}
					for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
						NameValueModel nameValueModel = new NameValueModel();
						nameValueModel.setId(levelIst.getValue().getId());
						nameValueModel.setValue(levelIst.getKey());
						nameValueModel.setCheck(levelIst.getValue().getCheck());
						returnList.add(nameValueModel);
					}
				} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) {
					nameValueModelList = evaluationSequenceDAO.findAllCalculateAverageSequanceForRemark(null, null, null, periodId, evaluationIds, whetherCalculateAverage, isGroupBy, null);
					// Same merge as the type level: sorted by name, last row wins, and loader mode
					// keeps only PENDING rows.
					Map<String, NameValueModel> seqList = new TreeMap<>();
					for (NameValueModel nameValueModel : nameValueModelList) {
						nameValueModel.setCheck(true);
						if (nameValueModel.getCode().equals("PENDING")) {
							nameValueModel.setCheck(false);
						}
						if (isLoader) {
							if (!seqList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
								seqList.put(nameValueModel.getValue(), nameValueModel);
							} else if (!nameValueModel.getCheck()) {
								seqList.put(nameValueModel.getValue(), nameValueModel);
							}
						} else if (!seqList.containsKey(nameValueModel.getValue())) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						} else {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						}
					}
					for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
						NameValueModel nameValueModel = new NameValueModel();
						nameValueModel.setId(levelIst.getValue().getId());
						nameValueModel.setValue(levelIst.getKey());
						nameValueModel.setCheck(levelIst.getValue().getCheck());
						returnList.add(nameValueModel);
					}
				} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_EVENT.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_EVENT.toValue())) {

					// Event rows may have a null code. Such rows count as not pending.
					nameValueModelList = evaluationSequenceDetailDAO.findAllCalculateAverageSequanceDetail(null, null, periodId, evaluationIds, whetherCalculateAverage, isGroupBy);
					// A HashMap is used here, so event names come back in no set order, unlike the
					// other levels.
					Map<String, NameValueModel> eventDetailList = new HashMap<>();
					for (NameValueModel nameValueModel : nameValueModelList) {
						nameValueModel.setCheck(true);
						if (nameValueModel.getCode() != null && nameValueModel.getCode().equals("PENDING")) {
							nameValueModel.setCheck(false);
						}
						if (isLoader) {
							if (!eventDetailList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
								eventDetailList.put(nameValueModel.getValue(), nameValueModel);
							} else if (!nameValueModel.getCheck()) {
								eventDetailList.put(nameValueModel.getValue(), nameValueModel);
							}
						} else if (!eventDetailList.containsKey(nameValueModel.getValue())) {
							eventDetailList.put(nameValueModel.getValue(), nameValueModel);
						} else {
							eventDetailList.put(nameValueModel.getValue(), nameValueModel);
						}

					}
					for (Map.Entry<String, NameValueModel> levelIst : eventDetailList.entrySet()) {
						NameValueModel nameValueModel = new NameValueModel();
						nameValueModel.setId(levelIst.getValue().getId());
						nameValueModel.setValue(levelIst.getKey());
						nameValueModel.setCheck(levelIst.getValue().getCheck());
						returnList.add(nameValueModel);
					}
					
				}
			}
		}

		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvaluationLevelNameforStudentAvg(Long academicTermId, String evaluationLevel, Boolean isManageAssessmentStatus) {
		if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.EVALUATION_PLAN.toValue())) {
			return evaluationPlanDAO.findAllCalculateAverageByPlanForRemark(academicTermId, null, null, null, null, null);
		} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue())) {
			return evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOneForRemark(academicTermId, null, null, null, null, null, null, null);
		} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue())) {
			return evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwoForRemark(academicTermId, null, null, null, null, null, null, null);
		} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) {
			return evaluationSequenceDAO.findAllCalculateAverageSequanceForRemark(academicTermId, null, null, null, null, null, null, null);

		} else {
			return new ArrayList<>();
		}

	}

	/** Copies an examination result into a new history record **/
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void mapExamResultToResultHistory(ExaminationResult examinationResult) {

		// The history row links back to its source result and copies its marks, grade and status
		// as they are at call time.
		ExaminationResultHistory eHistory = new ExaminationResultHistory();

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

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<String> recalculateExamResult(List<Long> examinationResultIds, Integer calculationPriority) {
		List<ExaminationResult> results = examinationResultDAO.findAll(examinationResultIds);
		List<String> rankData = new ArrayList<>();
		results.forEach(result -> {
			result.setLastUpdate(new Date());
			result.setCalculationDone(false);
			result.setCourseRank(null);
			if (calculationPriority != null) {
				result.setCalculationPriority(calculationPriority);
			}
			if (result.getCourseVariant() != null) {
				// Results without a course variant still get reset but add no key.
				rankData.add(rankDataKey(result));
			}
		});
		try {
			// If the update fails, an empty list is returned, which looks the same as having no
			// results with a course variant.
			examinationResultDAO.updateAll(results);
			return rankData;
		} catch (Exception e) {
			return Collections.emptyList();
		}

	}

	/**
	 * Builds "admission_period_variant", for example admission 12, period 3 and variant 45 give
	 * "12_3_45". Only when the variant has a null id is the section id used in its place.
	 * Admission, period and the id used must be present, or a NullPointerException is thrown.
	 */
	private String rankDataKey(ExaminationResult result) {
		if (result.getCourseVariant() != null && result.getCourseVariant().getId() != null) {
			return result.getAdmission().getId() + "_" + result.getPeriod().getId() + "_" + result.getCourseVariant().getId();
		} else {
			return result.getAdmission().getId() + "_" + result.getPeriod().getId() + "_" + result.getSection().getId();
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ExamStudentAverageModel findByAdmissionAndPeriodId(Long admissionId, Long periodId) {
		return examStudentAverageDAO.findByAdmissionAndPeriodId(admissionId, periodId);
	}
}
