package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.EvaluationPlanCoursesDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationPlanDetails;
import in.oblaro.academia.server.model.GradeDisributionModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneService;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.EvaluationSequenceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Grade statistics and list views for evaluation plans. Every method here runs in a read-only
 * transaction.
 */
@Service(value = "evaluationPlanService")
public class EvaluationPlanServiceImpl extends GenericServiceImpl<EvaluationPlan> implements EvaluationPlanService {

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllCoursesForRepetitionPlanClosed(Long academyLocationId, String courseNameOrCode) {
		return this.evaluationPlanDAO.findAllCoursesForRepetitionPlanClosed(academyLocationId, courseNameOrCode);

	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<EvalSeqDetailFieldList> findAllCoursesForMarkToGrade(Long courseId, Long courseVariantId, Long programId, Long batchId,Long periodId, Long sectionId, String gradeStatus ,List<Long> courseVariantIds) {
		return this.evaluationPlanDAO.findAllCoursesForMarkToGrade(courseId, courseVariantId, programId, batchId, periodId, sectionId, gradeStatus, courseVariantIds);

	}


	/**
	 * @param evaluationPlanId - for filtering data by evaluationPlan
	 * @param courseId - for filtering data by course
	 * @param courseVariantId - for filtering data by courseVariant
	 * @param gradeType - for filtering data by grade type
	 * @param courseVariantIds - for filtering data by courseVariants
	 * @param periodId - for filtering data by period
	 * @param academicTermId - for filtering data by academic term
	 * @return map contains various value required in mark to grade page for graph
	 */
@Override
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public Map<Integer, Double> findCountSumMinMax(Long evaluationPlanId, Long courseId, Long courseVariantId,
		String gradeType, List<Long> courseVariantIds, Long periodId, Long academicTermId) {
	Long total = 0L;
	Double sum = 0.0;
	Double min = 0.0;
	Double max = 0.0;
	Double mean = 0.0;
	Double standardDeviation = 0.0;
	Double sumOfMarks = 0.0;
	Double standardDeviationVariation = 0.0;

	Double gradePoint = 0.0;
	// Stays null, so the grade list below is not narrowed to one detail sequence.
	Long evaluationDetailSequneceId=null;

	Double gradePointMean = 0.0;
	/*Fetching list of gradeDistribution from evaluationPlanRank against EvaluationPlan */
	List<GradeDisributionModel> gradePointList = this.evaluationPlanRankService
			.findGradeListByEP(evaluationPlanId, evaluationDetailSequneceId, gradeType, courseVariantId, courseVariantIds, periodId, academicTermId);
	List<String> grades = new ArrayList<String>();
	if (!gradePointList.isEmpty() || gradePointList != null) {
		gradePointList.forEach(grade -> {
			grades.add(grade.getGrade());
		});
	}
	/* Fetching list of evaluationPlanRankEntities*/
	List<EvaluationPlanRank> marksList = this.evaluationPlanDAO.findResultByEvalPlanId(evaluationPlanId, courseId, courseVariantId, courseVariantIds, periodId, academicTermId);

	// Counts, sums, min and max are taken only for the grade names collected from the plan's grade
	// distribution.
	List<Map> values = this.evaluationPlanDAO.findCountSumMinMaxByGrade(evaluationPlanId, courseVariantId, courseVariantIds, periodId, academicTermId, grades);

	// Median and quartiles below read fixed positions in this array, in the order the DAO returned
	// the ranks. Nothing here sorts it.
	double[] marksArray = new double[marksList.size()];
	/*Getting required value from result set and storing for using further*/
	for (Map map : values) {
		total = (Long) map.get("total");
		sum = (Double) map.get("sum");
		min = (Double) map.get("min");
		max = (Double) map.get("max");
		// When sum or total is missing or not positive, both are reset to zero and mean keeps its
		// previous value.
		if (sum != null && sum > 0.0) {
			if (total != null && total > 0.0) {
				mean = sum / total;
				// Rounds to two decimals, e.g. 245 / 3 = 81.666... becomes 81.67.
				mean = (double) Math.round(mean * 100) / 100;
			} else {
				sum = 0.0;
				total = 0L;
			}
		} else {
			sum = 0.0;
			total = 0L;
		}

	}
	/*Calculating standard deviation by pulling effective marks from all evaluation plan rank against evaluation plan*/
	int i=0;
	for (EvaluationPlanRank result : marksList) {
		Double mark = 0.0;
		// A rank with no effective mark leaves its slot at 0.0 and adds nothing to the squared
		// deviations.
		if (result.getEffectiveMarks() != null) {
			marksArray[i] = result.getEffectiveMarks();
			mark = result.getEffectiveMarks() - mean;
		}
		sumOfMarks = sumOfMarks + (mark * mark);
		i++;
	}
	if (gradePointList != null) {
		for (GradeDisributionModel gradeDistribution : gradePointList) {
			gradePoint = gradePoint + gradeDistribution.getDistributionPoint();
		}
		// Divides by the total from the grade query, not by the number of ranks in marksList.
		gradePointMean = gradePoint / total;
	}
	/*Median Calculation*/
		Double median = 0.0;
        // Median position is (n + 1) / 2: n = 5 gives 3.0 (the third mark), n = 4 gives 2.5
        // (average of the second and third).
        median = (Double.parseDouble(total.toString()) + 1) / 2;
		// split takes a regex, where "." would match every character, so the dot becomes a comma
		// before splitting into whole and fractional digits.
		String rp = median.toString().replace(".", ",");
		String st[] = rp.split(",");
		// A zero fraction means a single middle mark. Otherwise the two neighbouring marks are
		// averaged.
		if(Integer.parseInt(st[1]) == 0){			
			int index=Integer.parseInt(st[0])-1;
			if(index<0){
				index=0;
			}
			median = marksArray[index];
		} else{
			int index=Integer.parseInt(st[0])-1;
			if(index<0){
				index=0;
			}
			if(marksArray.length>1){
				median = (marksArray[index] + marksArray[index+1]) /2;
			}
		}
		/*First Quartile Calculation */
		Double firstQuartile = 0.0;
		// Q1 position is (n + 1) / 4 rounded to one decimal, so the fraction is a single digit.
		// For example, n = 5 gives 1.5, n = 6 gives 1.75 -> 1.8 and n = 8 gives 2.25 -> 2.3.
		firstQuartile = (double) Math.round((Double.parseDouble(total.toString()) + 1) / 4 * 10) / 10;
		String fq = firstQuartile.toString().replace(".", ",");
		String fqst[] = fq.split(",");
		// A fraction below 5 takes the lower mark (n = 8: index 1). Above 5 it takes the next one
		// (n = 6: index 1). Exactly 5 averages both (n = 5: marks 0 and 1).
		if (Integer.parseInt(fqst[1]) < 5) {
			int index=Integer.parseInt(fqst[0])-1;
			if(index<0){
				index=0;
			}
			firstQuartile = marksArray[index];
		} else if (Integer.parseInt(fqst[1]) > 5) {
			int index=Integer.parseInt(fqst[0]);
			if(index<0){
				index=0;
			}
			firstQuartile = marksArray[index];
		} else {
			int index=Integer.parseInt(fqst[0])-1;
			if (index == -1) {
				firstQuartile = marksArray[0];
			} else {
				firstQuartile = (marksArray[index] + marksArray[index + 1]) / 2;
			}
		}
		/*Third Quartile Calculation*/
		Double thirdQuartile = 0.0;
		// Q3 position is 3(n + 1) / 4 rounded to one decimal. For example, n = 5 gives 4.5, which
		// averages the marks at indexes 3 and 4.
		thirdQuartile = (double) Math.round(3 * (Double.parseDouble(total.toString()) + 1) / 4 * 10) / 10;
		String tq = thirdQuartile.toString().replace(".", ",");
		String tqst[] = tq.split(",");
		if (Integer.parseInt(tqst[1]) < 5) {
			int index=Integer.parseInt(tqst[0])-1;
			thirdQuartile = marksArray[index];
		} else if (Integer.parseInt(tqst[1]) > 5) {
			int index=Integer.parseInt(tqst[0]);
			thirdQuartile = marksArray[index];
		} else {
			int index=Integer.parseInt(tqst[0])-1;
			if (index == 0) {
				thirdQuartile = marksArray[0];
			} else {
				thirdQuartile = (marksArray[index] + marksArray[index + 1]) / 2;
			}
		}
		// Sample variance (divides by n - 1), built from the already rounded mean.
		standardDeviationVariation = sumOfMarks / (total - 1);
		// Rounded to two decimals after the square root.
		standardDeviation = Math.round(Math.sqrt(standardDeviationVariation) * 100.0) / 100.0;
		// Fixed keys read by the chart: 1 min, 2 max, 3 Q1, 4 median, 5 Q3, 6 mean, 7 standard
		// deviation, 8 total, 9 grade point mean.
		Map<Integer, Double> marksDistributionChartmap = new HashMap<Integer, Double>();
		marksDistributionChartmap.put(1, min);
		marksDistributionChartmap.put(2, max);
		marksDistributionChartmap.put(3, firstQuartile);
		marksDistributionChartmap.put(4, median);
		marksDistributionChartmap.put(5, thirdQuartile);
		marksDistributionChartmap.put(6, mean);
		marksDistributionChartmap.put(7, standardDeviation);
		marksDistributionChartmap.put(8, total.doubleValue());
		marksDistributionChartmap.put(9, gradePointMean.doubleValue());
		return marksDistributionChartmap;

	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Map> findAllEvaluationPlanByCourseVariantId(Long courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId) {
		// The trailing filters of the DAO query are left unset.
		return this.evaluationPlanDAO.findAllEvaluationPlanByCourseVariantId(courseVariantId, programId, batchId, periodId, sectionId, null, null, null, null, null, null);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllLevelsWithEvalPlanId(Long evalPlanId,
			Boolean isTransferCredit) {
		List<CourseDetailAndDetailSeqIdModel> returnList = new ArrayList<CourseDetailAndDetailSeqIdModel>();
		EvaluationPlan evaluationPlan = this.evaluationPlanDAO.findById(evalPlanId);
		CourseDetailAndDetailSeqIdModel model = new CourseDetailAndDetailSeqIdModel();
		Set<Long> methodRule = new HashSet<Long>();
		Set<Long> subTypeRule = new HashSet<Long>();
		Set<Long> typeRule = new HashSet<Long>();
		Set<Long> planRule = new HashSet<Long>();

		// Collects, per level, the ids that some rule of this plan is applied to. A rule can add
		// ids at several levels.
		List<EvaluationRule> evaluationRules = this.evaluationRuleService.findAllRuleByEvaluationPlanId(evalPlanId);
		for(EvaluationRule evaluationRule : evaluationRules){
			if(evaluationRule.getRuleAppliedForLevelThree() != null){
				methodRule.add(evaluationRule.getRuleAppliedForLevelThree().getId());
			}
			if(evaluationRule.getRuleAppliedForLevelTwo() != null){
				subTypeRule.add(evaluationRule.getRuleAppliedForLevelTwo().getId());

			}
			if(evaluationRule.getRuleAppliedForLevelOne() != null){
				typeRule.add(evaluationRule.getRuleAppliedForLevelOne().getId());
			}
			if(evaluationRule.getRuleAppliedForLevelZero() != null){
				planRule.add(evaluationRule.getRuleAppliedForLevelZero().getId());
			}
		}

		if (evaluationPlan != null) {
			// The plan itself is listed only when no rule is applied to it at level zero.
			if(!planRule.contains(evalPlanId) == true){
				model.setLevelId(evaluationPlan.getId());
				model.setValue(evaluationPlan.getEvaluationPlanNumber());
				model.setCode(EvaluationLevelEnum.EVALUATION_PLAN.getCodeValue());
				returnList.add(model);
			}
		}

		// Result order is the plan, then level one, level two, and sequences. Each lookup gets the
		// rule ids of its own level.
		List<CourseDetailAndDetailSeqIdModel> listEvalLevelOne = this.evaluationPlanLevelOneService
				.findAllLevelOneWhetherRemarkIsTrue(evalPlanId, false, new ArrayList<Long>(typeRule), isTransferCredit, null, null, null);
		returnList.addAll(listEvalLevelOne);
		List<CourseDetailAndDetailSeqIdModel> listEvalLevelTwo = this.evaluationPlanLevelTwoService
				.findAllLevelTwoWhetherRemarkIsTrue(evalPlanId, false, new ArrayList<Long>(subTypeRule), isTransferCredit, null);
		returnList.addAll(listEvalLevelTwo);
		List<CourseDetailAndDetailSeqIdModel> listEvalSeq = this.evaluationSequenceService
				.findAllSequanceWhetherRemarkIsTrue(evalPlanId, false, new ArrayList<Long>(methodRule), isTransferCredit, null, null);
		returnList.addAll(listEvalSeq);

		return returnList;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllEvaluationDetails(Long levelId, String levelName) {
		// levelName must not be null. It is matched case-insensitively, and an unknown level
		// yields an empty list.
		if (levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.getCodeValue())) {
			// At plan level, only the plan id is passed. Rule ids, transfer credit and the other
			// filters stay null.
			List<CourseDetailAndDetailSeqIdModel> listEvalLevelOne = this.evaluationPlanLevelOneService.findAllLevelOneWhetherRemarkIsTrue(levelId, false, null, null, null, null, null);
			return listEvalLevelOne;
		} else if (levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue())) {
			return this.evaluationPlanLevelTwoService.findAllEvaluationDetails(levelId);
		} else if (levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue())) {
			return this.evaluationSequenceService.findAllEvaluationDetails(levelId);
		} else if (levelName.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue())) {
			List<CourseDetailAndDetailSeqIdModel> evaluationSequenceDetails = this.evaluationSequenceDetailService.findEventByMethodId(levelId);
			return evaluationSequenceDetails;
		} else {
			return new ArrayList<CourseDetailAndDetailSeqIdModel>();
		}
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findAllEvaluationPlanByCriteriaCount(String type, List<Long> academyLocationIds, String stage, String planStatus,
			String eventStatus, Long courseId, Long evaluationPlanId, Long courseVariantId, Long programId, Long periodId,
			Long batchId, Long sectionId, Long methodId, Date fromDate, Date tillDate, Long academyLocationId,
			Long academicTermId, Boolean schemeType) {
		// Counts by loading every matching row, with no event, paging criteria or flag, so the
		// count is not limited to one page. Academy locations are passed to the query here. The
		// list method passes null and uses them only for the per-plan counts.
		return (long) this.evaluationPlanDAO.findAllEvaluationPlanByCriteria(type, academyLocationIds, stage, planStatus,
				eventStatus, courseId, evaluationPlanId, courseVariantId, programId, periodId, batchId, sectionId,
				methodId, null, fromDate, tillDate, null, null, academyLocationId, academicTermId, schemeType).size();
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<EvaluationPlanDetails> findAllEvaluationPlanByCriteria(String type, List<Long> academyLocationIds, String stage, String planStatus,
			String eventStatus, Long courseId, Long evaluationPlanId, Long courseVariantId, Long programId, Long periodId,
			Long batchId, Long sectionId, Long methodId, Long eventId, Date fromDate, Date tillDate, DataListCriteria dataListCriteria,
			Long academyLocationId, Long academicTermId, Boolean schemeType) {
		List<EvaluationPlanDetails> details = this.evaluationPlanDAO.findAllEvaluationPlanByCriteria(type, null, stage, planStatus, eventStatus, courseId, evaluationPlanId, courseVariantId, programId,
																						periodId, batchId, sectionId, methodId, eventId,
																						fromDate, tillDate, dataListCriteria, true, academyLocationId, academicTermId, schemeType);

		// Null rows are dropped so the getId calls and collectors below do not meet a null
		// element.
		details.removeAll(Collections.singleton(null));

		List<EvaluationPlanDetails> returnList = new ArrayList<EvaluationPlanDetails>(details.size());

		if (details != null && !details.isEmpty()) {

			// Ids of the plans on this page. All the count lookups below are restricted to these
			// plans.
			List<Long> evaluationPlanIds = details.stream().map(NameValueModel::getId).collect(Collectors.toList());

			evaluationPlanIds.removeAll(Collections.singleton(null));

			List<NameValueModel> allAL = this.evaluationPlanAcademyLocationDAO.findAllMappedAL(academyLocationIds, evaluationPlanIds);

			allAL.removeAll(Collections.singleton(null));

			// Plan id to its mapped academy location ids. groupingBy rejects a null key, so every
			// mapping row needs a plan id.
			Map<Long, List<Long>> mappedALIds = allAL.stream()
					.collect(Collectors.groupingBy(NameValueModel::getId, Collectors.mapping(NameValueModel::getSecondId, Collectors.toList())));

			Map<Long, Long> courseCounts = new HashMap<Long, Long>();
			Map<Long, Long> courseVariantCounts = new HashMap<Long, Long>();

			if(type != null && type.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {

				Set<Long> courseSet = this.academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);

				courseSet.removeAll(Collections.singleton(null));

				List<NameValueModel> courseCountList = this.evaluationPlanCoursesDAO.findAllCourseForGrid(evaluationPlanIds, courseSet, academyLocationIds);

				courseCountList.removeAll(Collections.singleton(null));

				// toMap throws on a repeated plan id or a null count, so this query must give at
				// most one row per plan with a count.
				courseCounts = courseCountList.stream().collect(Collectors.toMap(NameValueModel::getId, NameValueModel::getLongValue));

				List<NameValueModel> courseVariantCountList = this.evaluationTypeCourseDAO.findAllCourseVariantForGridEvaluation(evaluationPlanIds, academyLocationIds);

				courseVariantCountList.removeAll(Collections.singleton(null));

				// Same single-row-per-plan rule as for courses.
				courseVariantCounts = courseVariantCountList.stream().collect(Collectors.toMap(NameValueModel::getId, NameValueModel::getLongValue));

			}

			Map<Long, NameValueModel> progCounts = new HashMap<Long, NameValueModel>();

			if(type != null && type.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue())) {

				List<NameValueModel> progCountList = this.evaluationTypeProgramDAO.findAllProgramAndSectionCountForGrid(evaluationPlanIds, academyLocationIds);

				progCountList.removeAll(Collections.singleton(null));

				// One row per plan: secondId holds the program count and longValue the section
				// count.
				progCounts = progCountList.stream().collect(Collectors.toMap(NameValueModel::getId, Function.identity()));

			}

			/* Values for frontend */
			for (EvaluationPlanDetails evaluationPlanDetails : details ) {
				// A plan with no mapped location, course, variant or program row gets 0 rather
				// than null.
				if(mappedALIds.get(evaluationPlanDetails.getId()) != null) {
					evaluationPlanDetails.setTotalAcademyLocation(new Long(mappedALIds.get(evaluationPlanDetails.getId()).size()));
				} else {
					evaluationPlanDetails.setTotalAcademyLocation(0L);
				}

				// Type is matched case-insensitively. Only the counts for ACADEMICS or OTHER are
				// filled, and the rest are left untouched.
				if(type != null && !type.equalsIgnoreCase("")) {

					if(type.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue())) {

						if(courseCounts.get(evaluationPlanDetails.getId()) != null) {
							evaluationPlanDetails.setTotalCourse(courseCounts.get(evaluationPlanDetails.getId()));
						} else {
							evaluationPlanDetails.setTotalCourse(0L);
						}

						if(courseVariantCounts.get(evaluationPlanDetails.getId()) != null) {
							evaluationPlanDetails.setTotalCourseVariant(courseVariantCounts.get(evaluationPlanDetails.getId()));
						} else {
							evaluationPlanDetails.setTotalCourseVariant(0L);
						}

					}

					if(type != null && type.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue())) {

						if(progCounts.get(evaluationPlanDetails.getId()) != null && progCounts.get(evaluationPlanDetails.getId()).getSecondId() != null) {
							evaluationPlanDetails.setTotalProgram(progCounts.get(evaluationPlanDetails.getId()).getSecondId());
						} else {
							evaluationPlanDetails.setTotalProgram(0L);
						}

						if(progCounts.get(evaluationPlanDetails.getId()) != null && progCounts.get(evaluationPlanDetails.getId()).getLongValue() != null) {
							evaluationPlanDetails.setTotalSection(progCounts.get(evaluationPlanDetails.getId()).getLongValue());
						} else {
							evaluationPlanDetails.setTotalSection(0L);
						}

					}

				}

				// Output keeps the order the DAO returned.
				returnList.add(evaluationPlanDetails);
			}

			return returnList;
		}
		return returnList;
	}

	
	@Autowired
	@Qualifier(value = "evaluationPlanDAO")
	private EvaluationPlanDAO evaluationPlanDAO;
	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO; 
	@Autowired
	private EvaluationTypeProgramDAO evaluationTypeProgramDAO;
	@Autowired
	private EvaluationPlanLevelOneService evaluationPlanLevelOneService;
	@Autowired
	private EvaluationPlanLevelTwoService evaluationPlanLevelTwoService;
	@Autowired
	private EvaluationSequenceService evaluationSequenceService;
	@Autowired
	private EvaluationRuleService evaluationRuleService;
	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private EvaluationPlanCoursesDAO evaluationPlanCoursesDAO;
	@Autowired
	private EvaluationPlanAcademyLocationDAO evaluationPlanAcademyLocationDAO;
	@Autowired
	private EvaluationPlanRankService evaluationPlanRankService;
	 
}
