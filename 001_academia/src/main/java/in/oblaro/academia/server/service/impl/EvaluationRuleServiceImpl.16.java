package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DraftGradeDistributionModel;
import in.oblaro.academia.server.dao.DraftGradeDistributionDAO;
import in.oblaro.academia.server.dao.EvaluationGroupDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.server.model.GradeDisributionModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.service.GradeDistributionDetailService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.function.Function;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service implementation for evaluation rules, including the relative grading
 * calculation (sigma ranges, averages, deviations and grade ranges) and the draft
 * grade distribution update.
 */
@Service("evaluationRuleService")
public class EvaluationRuleServiceImpl extends GenericServiceImpl<EvaluationRule> implements EvaluationRuleService {

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private DraftGradeDistributionDAO draftGradeDistributionDAO;

	@Autowired
	private EvaluationPlanRankService evaluationPlanRankService;

	@Autowired
	private GradeService gradeService;

	@Autowired
	private EvaluationGroupDAO evaluationGroupDAO;

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private GradeDistributionDetailService gradeDistributionDetailService;

	private String errorMsgForQuantifyValueGradeToGradeForParentCourse(EvaluationPlanRankModel modelForUpdate) {

		return "[QuantifyValueGradeToGradeForParentCourse] :: AdmissionId : " + modelForUpdate.getAdmissionId()
				+ " ParentCourseName : " + modelForUpdate.getParentCourseId() + " - "
				+ modelForUpdate.getParentCourseName() + "  PeriodId : " + modelForUpdate.getPeriodId() + " Method : "
				+ modelForUpdate.getMethodName() + " subType : " + modelForUpdate.getSubTypeName() + " Type : "
				+ modelForUpdate.getTypeName();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateValidTillDataOnEvaluationGroup() {

		return evaluationGroupDAO.updateValidTillData();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void relativeGradingSigmaRuleCalculation(List<EvaluationRuleGrid> evaluationRuleGrids) {
		Set<Long> periodIds = new HashSet<>(0);
		Set<Long> courseVariantIds = new HashSet<>(0);
		evaluationRuleGrids.stream().forEach(a -> {
			periodIds.add(a.getPeriodId());
		});
		evaluationRuleGrids.stream().forEach(a -> {
			courseVariantIds.add(a.getCourseVariantId());
		});
		List<EvaluationPlanRank> planRankDataList = new ArrayList<>();
		// The plan rank query runs only when both id sets are non-empty. Otherwise the list stays
		// empty and nothing is calculated or written.
		if (!periodIds.isEmpty() && !courseVariantIds.isEmpty()) {
			planRankDataList = evaluationPlanRankService.findAllRelativeGradeTypeDataByBatchIds(null, null,
					courseVariantIds, null, periodIds, null);
		}

		if (planRankDataList != null && !planRankDataList.isEmpty()) {
			Map<String, Double> sumOfEffactiveMarksMap = new HashMap<>(0);
			Map<String, Long> countOfEffactiveMarksMap = new HashMap<>(0);

			Map<String, Double> averageMap = new HashMap<>(0);
			Map<String, Double> deviationMap = new HashMap<>(0);
			Map<String, Double> squareDeviationSumMap = new HashMap<>(0);

			Map<String, Double> varianceMap = new HashMap<>(0);
			Map<String, Double> standardDeviationMap = new HashMap<>(0);
			Map<String, LinkedList<Double>> lowerRangeMap = new HashMap<>(0);
			Map<String, String> periodVariantViseGradeType = new HashMap<>(0);
			Map<String, List<Grade>> periodVariantViseGradeListMap = new HashMap<>(0);
			Map<String, LinkedList<Grade>> periodVariantViseGradeRangeListMap = new HashMap<>(0);
			Map<String, Boolean> dataMap = new HashMap<>(0);

			// The statistics steps must run in this order. Each step reads the maps filled by the
			// step before it.
			getSumOfEfactiveMarksAndCountMap(planRankDataList, sumOfEffactiveMarksMap, countOfEffactiveMarksMap);

			getAverageMap(planRankDataList, sumOfEffactiveMarksMap, countOfEffactiveMarksMap, averageMap);

			getDeviationAndSquareDeviationMap(planRankDataList, averageMap, deviationMap, squareDeviationSumMap);

			getVarianceAndStandardDeviationMap(planRankDataList, squareDeviationSumMap, varianceMap,
					standardDeviationMap, countOfEffactiveMarksMap);

			createLowerRangeCalculation(averageMap, standardDeviationMap, lowerRangeMap);

			List<ProgramBatchCourseParam> programBatchCourseParam = programBatchCourseParamameterService
					.findAllProgramBatchCourseParamByCouseVariantIds(periodIds, courseVariantIds, null);
			// These keys must match the "courseVariantId_periodId" keys built from the plan ranks.
			// Only matching keys pick up a grade type and grade ranges later.
			programBatchCourseParam.stream().forEach(a -> {

				String s = periodVariantViseGradeType.put(a.getCourseVariant().getId() + "_"
						+ a.getProgramBatchPeriodConfiguration().getId(), a.getCourseGradeType());

			});

			getPeriodVariantViseGradeListMap(periodVariantViseGradeType, periodVariantViseGradeListMap);

			// This is false as soon as any pair with computed ranges has a grade list that is not
			// exactly 8 long. In that case no draft distribution is written for any pair.
			Boolean isGradeMasterCorrect = getGradeRangeCalculation(periodVariantViseGradeListMap, lowerRangeMap,
					periodVariantViseGradeRangeListMap);

			// Draft grade distribution, once per course variant and period
			if (Boolean.TRUE.equals(isGradeMasterCorrect)) {
				// dataMap keeps this to one update per pair. The first plan rank seen for a pair
				// supplies the batch, course and evaluation plan.
				planRankDataList.stream()
						.filter(epr -> !dataMap.containsKey(
								epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId()))
						.forEach(epr -> {
							dataMap.put(epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId(), true);
							// The lookup is by course variant only, so every period of a variant
							// gets the same distribution id.
							Long distributionId = findDistributionId(epr.getCourseVariant().getId());
							createUpdateDraftDistribution(epr, distributionId, periodVariantViseGradeType,
									periodVariantViseGradeRangeListMap);
						});
			}
		}
	}

	/**
	 * Looks up the draft grade distribution id for a single course variant.
	 */
	private Long findDistributionId(Long courseVariantId) {
		List<Long> courseVariantIdss = new ArrayList<>();
		courseVariantIdss.add(courseVariantId);
		return draftGradeDistributionDAO.findByCourseVariantIds(courseVariantIdss, null, null, null);
	}

	/**
	 * Builds a mark-based draft distribution from one plan rank row. Grade type and grade ranges
	 * are set only when the pair has an entry in the matching map; otherwise they are left unset.
	 */
	private void createUpdateDraftDistribution(EvaluationPlanRank epr, Long distributionId,
			Map<String, String> periodVariantViseGradeType,
			Map<String, LinkedList<Grade>> periodVariantViseGradeRangeListMap) {

		DraftGradeDistributionModel draftGradeDistributionModel = new DraftGradeDistributionModel();
		List<GradeDisributionModel> gradeDisributionModels = new ArrayList<>();

		draftGradeDistributionModel.setBatchId(epr.getPeriod().getBatch().getId());
		draftGradeDistributionModel.setCourseId(epr.getCourseVariant().getCourse().getId());
		draftGradeDistributionModel.setCourseVariantId(epr.getCourseVariant().getId());
		draftGradeDistributionModel.setEvaluationPlanId(epr.getEvaluationPlan().getId());
		draftGradeDistributionModel.setEntryDate(new Date());
		draftGradeDistributionModel.setId(distributionId);
		draftGradeDistributionModel.setIsFormJob(true);

		if (periodVariantViseGradeType.containsKey(epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId())) {
			draftGradeDistributionModel.setGradeType(
					periodVariantViseGradeType.get(epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId()));
		}

		draftGradeDistributionModel.setType("MARK_BASED");
		draftGradeDistributionModel.setCourseVariantIds(Long.toString(epr.getCourseVariant().getId()));

		if (periodVariantViseGradeRangeListMap.containsKey(epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId())) {
			LinkedList<Grade> gradeRangeList = periodVariantViseGradeRangeListMap
					.get(epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId());

			List<GradeDisributionModel> gradeDisributionList = new ArrayList<>();
			// The range bounds are rounded half-up to 2 decimals, and they keep the band order
			// from highest to lowest.
			gradeRangeList.forEach(gradeDistribution -> {
				GradeDisributionModel gradeDisributionModel = new GradeDisributionModel();
				gradeDisributionModel.setGradeId(gradeDistribution.getId());
				gradeDisributionModel
						.setMarkRangeFrom(MathUtil.getRoundHalfUpDouble(2, gradeDistribution.getGradeRangeFrom().floatValue()));
				gradeDisributionModel
						.setMarkRangeTo(MathUtil.getRoundHalfUpDouble(2, gradeDistribution.getGradeRangeTo().floatValue()));
				gradeDisributionList.add(gradeDisributionModel);
			});

			gradeDisributionModels.addAll(gradeDisributionList);

			draftGradeDistributionModel.setGradeDisributionModels(gradeDisributionModels);
		}

		gradeDistributionDetailService.update(draftGradeDistributionModel);
	}

	/**
	 * Produces 8 lower bounds per pair, in band order from highest to lowest. A pair gets bounds
	 * only if it has both an average and a standard deviation. The list is copied and put back on
	 * every iteration, so earlier bounds are kept.
	 */
	private static void createLowerRangeCalculation(Map<String, Double> averageMap,
			Map<String, Double> standardDeviationMap, Map<String, LinkedList<Double>> lowerRangeMap) {

		averageMap.entrySet().forEach(avEntry -> {
			standardDeviationMap.entrySet().forEach(sdEntry -> {
				if (avEntry.getKey().equals(sdEntry.getKey())) {
					for (int i = 0; i < 8; i++) {
						if (lowerRangeMap.get(avEntry.getKey()) != null) {
							LinkedList<Double> rangeList = new LinkedList<>(lowerRangeMap.get(avEntry.getKey()));
							rangeList.add(getRange(i, avEntry.getValue(), sdEntry.getValue()));
							lowerRangeMap.put(avEntry.getKey(), rangeList);
						} else {
							LinkedList<Double> rangeList = new LinkedList<>();
							rangeList.add(getRange(i, avEntry.getValue(), sdEntry.getValue()));
							lowerRangeMap.put(avEntry.getKey(), rangeList);
						}
					}
				}
			});
		});
	}

	// Lower bound of the i-th band, from avg + 1.5 sd down in half-sd steps; the last band starts at zero
	private static Double getRange(int i, Double avg, Double sd) {
		Double range = 0d;
		if (i == 0) {
			range = MathUtil.getRoundHalfUpDouble(1, avg + 1.5 * sd);
		} else if (i == 1) {
			range = MathUtil.getRoundHalfUpDouble(1, avg + 1 * sd);
		} else if (i == 2) {
			range = MathUtil.getRoundHalfUpDouble(1, avg + 0.5 * sd);
		} else if (i == 3) {
			range = MathUtil.getRoundHalfUpDouble(1, avg);
		} else if (i == 4) {
			range = MathUtil.getRoundHalfUpDouble(1, avg - 0.5 * sd);
		} else if (i == 5) {
			range = MathUtil.getRoundHalfUpDouble(1, avg - 1 * sd);
		} else if (i == 6) {
			range = MathUtil.getRoundHalfUpDouble(1, avg - 1.5 * sd);
		} else if (i == 7) {
			range = MathUtil.getRoundHalfUpDouble(1, 0.0);
		}
		return range;
	}

	/**
	 * Rows marked "ABSENT" are left out of both the sum and the count. A null effective mark adds
	 * 0 to the sum but still adds 1 to the count.
	 */
	private static void getSumOfEfactiveMarksAndCountMap(List<EvaluationPlanRank> planRankDataList,
			Map<String, Double> sumOfEffactiveMarksMap, Map<String, Long> countOfEffactiveMarksMap) {

		planRankDataList.forEach(epr -> {
			String key = epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId();
			if (epr.getAbsentDashStatus() == null || !epr.getAbsentDashStatus().equals("ABSENT")) {

				if (sumOfEffactiveMarksMap.get(key) != null) {
					sumOfEffactiveMarksMap.put(key,
							sumOfEffactiveMarksMap.get(key)
									+ (epr.getEffectiveMarks() != null ? epr.getEffectiveMarks().doubleValue() : 0.0));
					countOfEffactiveMarksMap.put(key, countOfEffactiveMarksMap.get(key) + 1L);
				} else {
					sumOfEffactiveMarksMap.put(key,
							epr.getEffectiveMarks() != null ? epr.getEffectiveMarks().doubleValue() : 0.0);
					countOfEffactiveMarksMap.put(key, 1L);
				}

			}
		});
	}

	/**
	 * The average is computed once per pair and rounded half-up to 1 decimal. The rounded value,
	 * not the exact mean, is what the deviations use.
	 */
	private static void getAverageMap(List<EvaluationPlanRank> planRankDataList,
			Map<String, Double> sumOfEffactiveMarksMap, Map<String, Long> countOfEffactiveMarksMap,
			Map<String, Double> averageMap) {

		planRankDataList.stream()
				.filter(epr -> epr.getAbsentDashStatus() == null || !epr.getAbsentDashStatus().equals("ABSENT"))
				.map(epr -> epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId()).forEach(key -> {
					averageMap.computeIfAbsent(key, new Function<String, Double>() {
						@Override
						public Double apply(String k) {
							return MathUtil.getRoundHalfUpDouble(1,
									(sumOfEffactiveMarksMap.get(key) / countOfEffactiveMarksMap.get(key)));
						}

					});
				});
	}

	/**
	 * The squared deviation from the rounded average is stored per pair and admission, rounded to
	 * 1 decimal. The running sum per pair is rounded to 2 decimals after each addition.
	 */
	private static void getDeviationAndSquareDeviationMap(List<EvaluationPlanRank> planRankDataList,
			Map<String, Double> averageMap, Map<String, Double> deviationMap,
			Map<String, Double> squareDeviationSumMap) {
		planRankDataList.stream()
				.filter(epr -> (epr.getAbsentDashStatus() == null || !epr.getAbsentDashStatus().equals("ABSENT")))
				.forEach(epr -> {
					String key = epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId();
					String admissionKey = epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId() + "_"
							+ epr.getAdmission().getId();

					if (averageMap.get(key) != null && deviationMap.get(admissionKey) == null) {
						deviationMap.put(admissionKey, MathUtil.getRoundHalfUpDouble(1,
								Math.pow((epr.getEffectiveMarks() - averageMap.get(key)), 2)));
					}

					if (squareDeviationSumMap.get(key) == null && deviationMap.get(admissionKey) != null) {
						squareDeviationSumMap.put(key, deviationMap.get(admissionKey));
					} else if (deviationMap.get(admissionKey) != null) {
						squareDeviationSumMap.put(key, MathUtil.getRoundHalfUpDouble(2,
								deviationMap.get(admissionKey) + squareDeviationSumMap.get(key)));
					}

				});
	}

	/**
	 * This is the population variance, the square sum divided by the same count used for the
	 * average. Example: marks 50 and 70 give avg 60, square sum 200, variance 100 and sd 10. The
	 * variance and the sd are each rounded to 1 decimal.
	 */
	private static void getVarianceAndStandardDeviationMap(List<EvaluationPlanRank> planRankDataList,
			Map<String, Double> squareDeviationSumMap, Map<String, Double> varianceMap,
			Map<String, Double> standardDeviationMap, Map<String, Long> countOfEffactiveMarksMap) {
		planRankDataList.stream()
				.filter(epr -> epr.getAbsentDashStatus() == null || !epr.getAbsentDashStatus().equals("ABSENT"))
				.map(epr -> epr.getCourseVariant().getId() + "_" + epr.getPeriod().getId())
				.filter(key -> squareDeviationSumMap.get(key) != null && varianceMap.get(key) == null
						&& countOfEffactiveMarksMap.get(key) != null)
				.forEach(key -> {
					varianceMap.put(key, MathUtil.getRoundHalfUpDouble(1,
							squareDeviationSumMap.get(key) / countOfEffactiveMarksMap.get(key)));
					standardDeviationMap.put(key, MathUtil.getRoundHalfUpDouble(1, Math.sqrt(varianceMap.get(key))));
				});
	}

	private void getPeriodVariantViseGradeListMap(Map<String, String> periodVariantViseGradeType,
			Map<String, List<Grade>> periodVariantViseGradeListMap) {
		periodVariantViseGradeType.entrySet().forEach(gradeEntry -> {
			// The grade list is looked up by grade type, so pairs that share a type get the same
			// grades.
			List<Grade> gradeList = gradeService.findAllByGradeType(gradeEntry.getValue());
			periodVariantViseGradeListMap.put(gradeEntry.getKey(), gradeList);
		});
	}

	/**
	 * Turns each pair's 8 lower bounds into from/to bands. The bands are matched by position to
	 * the grades sorted by range start, highest first. Pairs without lower bounds are skipped and
	 * still count as correct.
	 */
	private static Boolean getGradeRangeCalculation(Map<String, List<Grade>> periodVariantViseGradeListMap,
			Map<String, LinkedList<Double>> lowerRangeMap,
			Map<String, LinkedList<Grade>> periodVariantViseGradeRangeListMap) {

		for (Entry<String, List<Grade>> periodVariantGradeMap : periodVariantViseGradeListMap.entrySet()) {
			List<Grade> gradeList = periodVariantGradeMap.getValue();

			// This sorts descending by range start, and a null range start compares as equal. The
			// grade ids are then assigned by position, so this order decides which grade receives
			// which band.
			gradeList.sort((model1, model2) -> {
				if (model1.getGradeRangeFrom() != null && model2.getGradeRangeFrom() != null) {
					return model2.getGradeRangeFrom().compareTo(model1.getGradeRangeFrom());
				}
				return 0;
			});

			LinkedList<Double> rangeList = lowerRangeMap.get(periodVariantGradeMap.getKey());
			LinkedList<Grade> calculatedGradeList = new LinkedList<>();

			// The top band ends at 100. Each lower band ends 0.1 below the start of the band above
			// it. Example: from 75 the bands are 75–100, 70–74.9, and so on down to 0–44.9.
			float last = 100f;
			if (rangeList != null && !rangeList.isEmpty()) {
				for (Double range : rangeList) {
					Grade grade = new Grade();
					grade.setGradeRangeFrom(range.floatValue());
					grade.setGradeRangeTo(last);
					last = MathUtil.getRoundHalfUpFloat(1, range.floatValue() - 0.1f);
					calculatedGradeList.add(grade);
				}
				// Exactly 8 grades are needed to match the 8 bands. Any other count stops the
				// whole calculation and returns false, and pairs not yet reached are left without
				// ranges.
				if (gradeList.size() == 8) {
					for (int i = 0; i < 8; i++) {
						calculatedGradeList.get(i).setId(gradeList.get(i).getId());
					}
					periodVariantViseGradeRangeListMap.put(periodVariantGradeMap.getKey(), calculatedGradeList);
				} else {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationRuleGrid> findAllStudentForCalculationFromSP() {
		return examinationResultDAO.findAllStudentForCalculationFromSP();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllStudentBatchDetails(Collection<Long> batchIds) {
		return evaluationPlanRankDAO.findAllStudentBatchDetails(batchIds);
	}

}
