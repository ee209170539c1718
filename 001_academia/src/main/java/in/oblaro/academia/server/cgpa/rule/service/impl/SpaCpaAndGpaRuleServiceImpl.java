/*
 * Computes a student's period-level SGPA, percentage and CPA, then running cumulative figures
 * across periods, and stores them on period and program rank entities through the DAOs that
 * SgpaCgpaRuleCommonService provides. calculationOfSGPA walks one period's plan ranks and sets
 * aside promotional courses. It looks up each remaining course's ProgramBatchCourseParam for its
 * credits, then accumulates credit, grade-point and marks totals before creating or updating the
 * period rank. calculationOfCGPA walks a map of period id to plan ranks in the map's iteration
 * order, carrying its totals from one period into the next. It uses a courseRepeat map so a
 * repeated course's earlier figures are subtracted and its latest attempt counts.
 */
package in.oblaro.academia.server.cgpa.rule.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Implementation class for SPA_CPA_AND_GPA_CALCULATION_SERVICE.
 *
 */
@Service(value = "SPA_CPA_AND_GPA_CALCULATION_SERVICE")
public class SpaCpaAndGpaRuleServiceImpl extends SgpaCgpaRuleCommonService {

	/**
	 * Fills and persists one EvaluationPeriodRank from the period's plan ranks. It removes the
	 * promotional ranks from the evaluationPlanRanks list it is given, so the caller's list is
	 * shorter afterwards. Failures while saving are logged and not rethrown.
	 */
	@Override
	public void calculationOfSGPA(List<EvaluationPlanRank> evaluationPlanRanks,
			EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period,
			EvaluationRuleGrid basicDetail, List<Long> graceAdmissionIds) {
		LOGGER.info("SPA_CPA_AND_GPA_CALCULATION SGPA");
		// Basic details are copied onto the period rank before any totals are computed, and
		// setCommonValueInPeriodRank later fills in the totals.
		this.updateBasicDetailsOfPeriodRank(evaluationPeriodRank, period, basicDetail);
		List<EvaluationPlanRank> ranks = new ArrayList<EvaluationPlanRank>();
		// Starts as PASS, and updatePeriodLevelStatus may change it for each plan rank, including
		// ranks later skipped for a missing param.
		String periodStatus = ExamResultStatusEnum.PASS.toValue();
		Double sgpa = 0.00d;
		Double revisedSgpa = 0.00d;
		Float creditSum = 0.00f;
		Double creditGradePointSum = 0.00d;
		Double revCreditGradePointSum = 0.00d;
		Double marksObtainedFrom = 0.00d;
		Double obtainedMarks = 0.00d;
		Double obtainedGradePointSum = 0.00d;
		Double revisedObtainedGradePointSum = 0.00d;
		Float obtainedCreditSum = 0.00f;
		Float revisedObtCreditSum = 0.00f;
		Float courseCreditSum = 0.00f;
		Float specialGradeCreditSum = 0.00f;
		String gradeType = null;
		// Stays true until the first counted rank with a null absent/dash status. After that, the
		// period rank's DASH status can no longer be set.
		boolean absentStatus = true;
		int noOfPassCourses = 0;
		int noOfAbsentCourses = 0;
		int noOfRevisedPassCourses = 0;
		// These flags gate the credit adjustments made after the loop.
		boolean whetherInSGPANotInCredit = false;
		boolean whetherInCreditNotInSGPA = false;
		float inSGPANotInCreditSum = 0f;
		// CreditUnit sums course credits and moduleCredit sums marks times credits. Both feed
		// getRoundingCPA.
		float CreditUnit = 0;
		float moduleCredit = 0;
		String otherRuleApplicableForBatch = basicDetail.getOtherRuleApplicableForBatch();
		// Resetting to zero keeps a recalculation from adding onto a previously stored value. The
		// null check inside the lambda is only a fallback.
		evaluationPeriodRank.setNonPromotionalObtainedCreditSum(0F);
		// Every rank passing checkPromotionalCourses is collected and kept out of the SGPA. Those
		// that also pass the plan-level pass/supplementary check add their course credit to the
		// non-promotional sum. For example, credits 2 and 3 give 5.0.
		evaluationPlanRanks.stream().filter(this::checkPromotionalCourses).forEach(rank -> {
			if (planLevelPassSupplementaryCheckForSPA_GPA_CPA(rank)) {
				Float nonPromotionalObtainedCreditSum = (evaluationPeriodRank
						.getNonPromotionalObtainedCreditSum() != null)
								? evaluationPeriodRank.getNonPromotionalObtainedCreditSum().floatValue()
								: 0.0F;
				evaluationPeriodRank
						.setNonPromotionalObtainedCreditSum(
								Float.parseFloat(MathUtil.getRoundModeByCriteria(
										5, nonPromotionalObtainedCreditSum
												+ rank.getCourseCredit(),
										RoundingModeEnum.HALF_UP)));
			}
			ranks.add(rank);
		});
		// The promotional ranks are removed from the caller's list. As a result, the status and
		// other-rule steps at the end also see only the remaining ranks.
		if (!ranks.isEmpty()) {
			evaluationPlanRanks.removeAll(ranks);
		}
		for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {
			Grade grade = null;
			periodStatus = updatePeriodLevelStatus(periodStatus, evaluationPlanRank);
			// Absence is counted before the param lookup, so a rank skipped by the continue below
			// still counts as absent.
			if ((planRankAbsentCheck(evaluationPlanRank) || planRankRevisedAbsentCheck(evaluationPlanRank))) {
				noOfAbsentCourses++;
			}
			boolean whetherTransferCredit = this.whetherTransferCreditsCourse(evaluationPlanRank);
			// Transfer-credit ranks and ranks without a course variant affect only the period
			// status and the absent count, not the totals.
			if (evaluationPlanRank.getCourseVariant() != null && Boolean.FALSE.equals(whetherTransferCredit)) {
				ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(
						evaluationPlanRank.getCourseVariant().getId(), basicDetail.getPeriodId(),
						evaluationPlanRank.getSection().getId());
				// Without a ProgramBatchCourseParam, the rank adds nothing to any total or to the
				// CPA figures.
				if (param == null) {
					continue;
				}
				// gradeType is passed in from the previous iteration, so getGradeTypeFromParam
				// receives the last value seen.
				gradeType = getGradeTypeFromParam(gradeType, param);
				// With credits, the graded rules below apply. Without credits, the else branch
				// sums raw grade points and marks with no grade checks.
				if (param.getCourseCredits() != null) {
					grade = setGradeAsPerCondtion(gradeType, evaluationPlanRank, grade);
					if (obtainedMarksCheck(evaluationPlanRank, grade, param)) {
						obtainedMarks = Double
								.parseDouble(MathUtil.getRoundModeByCriteria(5,
										obtainedMarks + evaluationPlanRank.getEffectiveMarks(),
										RoundingModeEnum.HALF_UP));

					}
					if (marksObtainedFromCheck(evaluationPlanRank, grade, param)) {
						marksObtainedFrom = marksObtainedFrom + evaluationPlanRank.getMarksObtainedFrom();
					}
					Float creditObtained = 0.0f;
					// A grade that counts in the SGPA adds the course credits to creditSum, which
					// is the SGPA divisor, and to courseCreditSum. If the grade is also excluded
					// from total credits, those credits are recorded so they can be taken out
					// after the loop.
					if (evaluationPlanRank.getGrade() != null && grade != null
							&& grade.getIsContributeInTheSgpaCgpa() == true) {
						creditSum = Float
								.parseFloat(
										MathUtil.getRoundModeByCriteria(5,
												creditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
						courseCreditSum = Float
								.parseFloat(
										MathUtil.getRoundModeByCriteria(5,
												courseCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
						if (grade != null && grade.getIsContributeInTheTotalCredits() == false) {
							inSGPANotInCreditSum = inSGPANotInCreditSum + param.getCourseCredits();
							whetherInSGPANotInCredit = true;
						}
					} else if (evaluationPlanRank.getGrade() != null && grade != null
							&& grade.getIsContributeInTheTotalCredits() == true) {
						if (Boolean.TRUE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
							specialGradeCreditSum = Float.parseFloat(
									MathUtil.getRoundModeByCriteria(5,
											specialGradeCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
						}
						whetherInCreditNotInSGPA = true;
					}
					// Only passing ranks add obtained credit and feed the credit-grade-point sums.
					// A failed course that counts in the SGPA therefore raises creditSum without
					// raising the numerator.
					if (gradeConditions(evaluationPlanRank, grade, otherRuleApplicableForBatch)) {
						noOfPassCourses++;
						creditObtained = getCreditAsPerDrool(false, evaluationPlanRank, param);
						obtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(
								5, obtainedCreditSum + creditObtained,
								RoundingModeEnum.HALF_UP));
						// The revised check is nested inside the regular pass, so
						// noOfRevisedPassCourses only counts ranks that also passed the regular
						// conditions.
						if (revisedGradeConditions(evaluationPlanRank, grade, otherRuleApplicableForBatch)) {
							noOfRevisedPassCourses++;
							creditObtained = getCreditAsPerDrool(false, evaluationPlanRank, param);
							revisedObtCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(
									5, revisedObtCreditSum + creditObtained,
									RoundingModeEnum.HALF_UP));
						}
						// The credit passed here is the one returned by getCreditAsPerDrool for
						// this rank, not param credits read directly.
						if (creditGradePointSumConditions(evaluationPlanRank, grade)) {
							creditGradePointSum = getCreditGradePointSum(basicDetail, creditGradePointSum,
									evaluationPlanRank, creditObtained);
						}
						if (revisedCreditGradePointSumConditions(evaluationPlanRank, grade)) {
							revCreditGradePointSum = getRevisedCreditGradePointSum(basicDetail, revCreditGradePointSum,
									evaluationPlanRank, creditObtained);
						}
					}
					// An unweighted sum of grade points, limited to grades that count toward total
					// credits.
					if (evaluationPlanRank.getGradePoint() != null && evaluationPlanRank.getGrade() != null
							&& grade != null && grade.getIsContributeInTheTotalCredits() == true) {
						obtainedGradePointSum = Double
								.parseDouble(MathUtil.getRoundModeByCriteria(5,
										obtainedGradePointSum + evaluationPlanRank.getGradePoint(),
										RoundingModeEnum.HALF_UP));
					}
					if (evaluationPlanRank.getRevisedGradePoint() != null && evaluationPlanRank.getRevisedGrade() != null
							&& grade != null && grade.getIsContributeInTheTotalCredits() == true) {
						revisedObtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
								5,
								revisedObtainedGradePointSum + evaluationPlanRank.getRevisedGradePoint(),
								RoundingModeEnum.HALF_UP));
					}
				} else {
					// These sums have no grade checks, so every rank with a value contributes.
					if (evaluationPlanRank.getGradePoint() != null) {
						obtainedGradePointSum = Double
								.parseDouble(MathUtil.getRoundModeByCriteria(5,
										obtainedGradePointSum + evaluationPlanRank.getGradePoint(),
										RoundingModeEnum.HALF_UP));
					}
					if (evaluationPlanRank.getEffectiveMarks() != null) {
						obtainedMarks = Double
								.parseDouble(MathUtil.getRoundModeByCriteria(5,
										obtainedMarks + evaluationPlanRank.getEffectiveMarks(),
										RoundingModeEnum.HALF_UP));
					}
					if (evaluationPlanRank.getMarksObtainedFrom() != null) {
						marksObtainedFrom = marksObtainedFrom + evaluationPlanRank.getMarksObtainedFrom();
					}
				}
				// DASH is set only while absentStatus is still true. For example, ranks DASH then
				// DASH leave DASH, while DASH then null end as null.
				if (absentStatus == true && evaluationPlanRank.getAbsentDashStatus() != null && StringUtils
						.equalsIgnoreCase(evaluationPlanRank.getAbsentDashStatus(), AbsentDashStatusEnum.DASH.toValue()))
					evaluationPeriodRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
				if (absentStatus == true && evaluationPlanRank.getAbsentDashStatus() == null) {
					absentStatus = false;
					evaluationPeriodRank.setAbsentDashStatus(null);
				}
				// This is reached from both branches, so credits can be null here, hence the
				// check. For example, marks 70 at 4 credits and 80 at 2 credits give moduleCredit
				// 440 and CreditUnit 6.
				if (evaluationPlanRank.getObtainedMarks() != null && param.getCourseCredits() != null) {
					CreditUnit = CreditUnit + param.getCourseCredits();
					moduleCredit = (float) (moduleCredit
							+ (evaluationPlanRank.getObtainedMarks() * param.getCourseCredits()));
				}
			}
		}
		// A zero on either side stores 0.00 instead of calling getRoundingCPA.
		if (moduleCredit == 0 || CreditUnit == 0) {
			evaluationPeriodRank.setCpa(0.00f);
		} else {
			evaluationPeriodRank.setCpa(this.getRoundingCPA(moduleCredit, CreditUnit));
		}
		// Credits that counted in the SGPA but not in total credits are taken out of creditSum and
		// both obtained sums before the division. For example, creditSum 20 with 2 such credits
		// becomes 18.
		if (whetherInSGPANotInCredit && inSGPANotInCreditSum > 0) {
			creditSum = creditSum - inSGPANotInCreditSum;
			obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
			revisedObtCreditSum = revisedObtCreditSum - inSGPANotInCreditSum;
		}
		// Special-grade credits enter the SGPA divisor only when a grade counting in the SGPA but
		// not in total credits was seen.
		if (whetherInSGPANotInCredit && specialGradeCreditSum > 0) {
			creditSum = creditSum + specialGradeCreditSum;
		}
		// With no credits, sgpa and revisedSgpa stay 0.00 rather than dividing by zero.
		if (creditSum > 0) {
			sgpa = this.getRoundingCGPA(creditSum, creditGradePointSum);
			revisedSgpa = this.getRoundingCGPA(creditSum, revCreditGradePointSum);
		}
		// SGPA is already computed, so this only shapes the stored credit sum. Special-grade
		// credits are added unless the addition made before the SGPA division already did.
		if (whetherInCreditNotInSGPA && !whetherInSGPANotInCredit && specialGradeCreditSum > 0) {
			creditSum = creditSum + specialGradeCreditSum;
		}
		// For example, 450 marks out of 600 give 75, rounded with the batch rounding count and
		// mode.
		if (obtainedMarks != null && marksObtainedFrom != null && marksObtainedFrom > 0) {
			evaluationPeriodRank.setPercentage(Double
					.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getBatchRoundingCount(),
							(obtainedMarks * 100) / marksObtainedFrom, basicDetail.getBatchRoundingMode())));
		}
		setCommonValueInPeriodRank(evaluationPeriodRank, basicDetail, sgpa, revisedSgpa, creditSum, creditGradePointSum,
				revCreditGradePointSum, marksObtainedFrom, obtainedMarks, obtainedGradePointSum,
				revisedObtainedGradePointSum, obtainedCreditSum, revisedObtCreditSum, courseCreditSum,
				specialGradeCreditSum);
		// This is called first with the regular obtained credits and pass count, then with the
		// revised ones, so the revised call runs last on the same period rank.
		updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds, period, obtainedCreditSum,
				noOfPassCourses);
		updatePeriodLevelPassFailStatus(evaluationPeriodRank, graceAdmissionIds, period, revisedObtCreditSum,
				noOfRevisedPassCourses);
		// The status uses the list without promotional ranks, together with the absent count
		// gathered in the loop.
		evaluationPeriodRank.setStatus(getEvaluationPeriodRankStatus(evaluationPlanRanks, evaluationPeriodRank,
				graceAdmissionIds, periodStatus, noOfAbsentCourses));
		updateOtherRuleApplicableForBatch(evaluationPlanRanks, evaluationPeriodRank,
				basicDetail.getOtherRuleApplicableForBatch());
		// An existing id means update, and otherwise a new row is created. Any exception is logged
		// at info level together with the admission code, and the method returns normally.
		try {
			if (evaluationPeriodRank.getId() != null) {
				evaluationPeriodRankDAO.update(evaluationPeriodRank);
			} else {
				evaluationPeriodRankDAO.create(evaluationPeriodRank);
			}
			LOGGER.info("[SGPA Calculated for ] ::  EvaluationPeriodRankId : {} :: {} : {} :: {} : {} ",
					evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(),
					" AdmissionId ", evaluationPeriodRank.getAdmission().getId());
		} catch (Exception e) {
			LOGGER.info(
					"[Issue in Calculation of SGPA ] :: EvaluationPeriodRankId : {} :: {} : {} :: {} : {} :: {} : {} ",
					evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(),
					" AdmissionId ", evaluationPeriodRank.getAdmission().getId(), " Admission Code ",
					evaluationPeriodRank.getAdmission().getCode(), e);
		}
	}

	/**
	 * Builds cumulative figures over the periods in planRankMap, whose keys are used as period
	 * ids. It writes them to the stored period ranks of the selected periods and finally to the
	 * program rank. The count, maxPeriodSeq and isCurrentPeriodCgpaAndSgpaRule arguments decide
	 * which periods get written.
	 */
	@Override
	public void calculationOfCGPA(Map<Long, List<EvaluationPlanRank>> planRankMap,
			EvaluationProgramRank evaluationProgramRank, EvaluationRuleGrid basicDetail, long count, int maxPeriodSeq,
			boolean isCurrentPeriodCgpaAndSgpaRule) {
		LOGGER.info("SPA_CPA_AND_GPA_CALCULATION CGPA");

		this.updateBasicDetailsOfProgramRank(basicDetail, evaluationProgramRank);

		// Maps a course id to the plan rank that last counted for it. When the course appears
		// again, that rank's contributions are subtracted, so only the latest attempt remains in
		// the totals.
		Map<Long, EvaluationPlanRank> courseRepeat = new LinkedHashMap<Long, EvaluationPlanRank>();

		Double accumulatedCGPA = 0.00d;
		Double accumulatedRevisedCGPA = 0.00d;
		Double accumulatedCreditGradePointSum = 0.00d;
		Float creditSum = 0.00f;
		Double creditGradePointSum = 0.00d;
		Double revisedcreditGradePointSum = 0.00d;
		Double marksObtainedFrom = 0.00d;
		Double obtainedMarks = 0.00d;
		Double obtainedGradePointSum = 0.00d;
		Double revisedObtainedGradePointSum = 0.00d;
		Float obtainedCreditSum = 0.00f;
		boolean absentStatus = true;
		Float specialGradeCreditSum = 0.00f;
		Float revisedObtCreditSum = 0.00f;
		Float specialGradeObtainedCreditSum = 0.00f;
		// Declared outside the loops, so getGradeForCGPA receives the grade left by the previous
		// rank.
		Grade grade = null;
		float creditUnit = 0;
		float moduleCredit = 0;
		// Updated only when a rank has obtained marks. A period without any such rank therefore
		// writes the value from an earlier period.
		float ccpa = 0;

		// Starts as the PASS code name and becomes REAPPEAR once any rank passes
		// reappearCheckForCGPA. It is never reset.
		String programStatus = ExamResultStatusEnum.PASS.getCodeName();

		// Loads the stored period ranks for this student across every period in the map.
		List<EvaluationPeriodRank> periodRanks = evaluationPeriodRankDAO.findByAllCriteria(null, planRankMap.keySet(),
				null, basicDetail.getStudentId());

		Map<Long, EvaluationPeriodRank> periodRankMap = new LinkedHashMap<Long, EvaluationPeriodRank>();
		Map<Long, EvaluationPeriodRank> periodRankMap1 = new LinkedHashMap<Long, EvaluationPeriodRank>();
		Map<Long, EvaluationPeriodRank> periodRankMap2 = new LinkedHashMap<Long, EvaluationPeriodRank>();

		// Spread up to three period ranks of the same period over the three maps
		periodRanks.forEach(rank1 -> {
			// A fourth or later rank for the same period goes into none of the maps, so it is
			// never updated.
			if (!periodRankMap.containsKey(rank1.getPeriod().getId())) {
				periodRankMap.put(rank1.getPeriod().getId(), rank1);
			} else if (!periodRankMap1.containsKey(rank1.getPeriod().getId())) {
				periodRankMap1.put(rank1.getPeriod().getId(), rank1);
			} else if (!periodRankMap2.containsKey(rank1.getPeriod().getId())) {
				periodRankMap2.put(rank1.getPeriod().getId(), rank1);
			}
		});

		// The totals declared above are not reset per period, so each period's figures include
		// every earlier period in map order. Only the counters below are reset.
		for (Map.Entry<Long, List<EvaluationPlanRank>> mapKey : planRankMap.entrySet()) {

			Integer failCourseCount = 0;
			Integer failCourseCountARCH = 0;
			Integer totalCourseCount = 0;
			Boolean whetherInSGPANotInCredit = false;
			float inSGPANotInCreditSum = 0f;

			List<EvaluationPlanRank> evaluationPlanRanks = planRankMap.get(mapKey.getKey());
			int currentPeriodSeq = 0;
			// The five fields read here are overwritten during the calculation and restored at the
			// end. The continue at the param lookup happens before any of them change.
			for (EvaluationPlanRank rank : evaluationPlanRanks) {
				// Ends as the sequence of the period's last rank, and is compared with
				// maxPeriodSeq after the loop.
				currentPeriodSeq = rank.getPeriod().getProgramPeriodSeq();
				Float rankCourseCredit = rank.getCourseCredit();
				Float rankObtainedCreditSum = rank.getObtainedCreditSum();
				Float rankRevisedObtCreditSum = rank.getRevisedObtCreditSum();
				Double rankCourseCreditGradePointSum = rank.getCourseCreditGradePointSum();
				Double rankRevisedCreditGradePointSum = rank.getRevisedCreditGradePointSum();

				if (cgpaCalculationCheck(rank)) {
					EvaluationPlanRank oldRank = null;
					boolean whetherTransferCredit = this.whetherTransferCreditsCourse(rank);
					LOGGER.info(" whetherTransferCredit :: {}", whetherTransferCredit);
					if (rank.getCourseVariant() != null && Boolean.FALSE.equals(whetherTransferCredit)) {
						ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(
								rank.getCourseVariant().getId(), rank.getPeriod().getId(), rank.getSection().getId());
						if (param == null || param.getCourse() == null) {
							continue;
						}
						Long courseId = param.getCourse().getId();
						// courseRepeat holds the rank object itself, and that object's fields were
						// restored after its own pass. oldRank therefore carries the earlier
						// attempt's original stored sums.
						if (courseRepeat.get(courseId) != null) {
							oldRank = mapper.map(courseRepeat.get(courseId), EvaluationPlanRank.class);
						}
						grade = this.getGradeForCGPA(grade, rank, param);
						// Credit sums change only for a first attempt or when the credits differ
						// from the earlier attempt. For example, a repeat at 4 credits after 4
						// adds nothing, while a repeat at 3 after 4 adds 3 and removes 4.
						if (oldRank == null || oldRank.getCourseCredit() == null
								|| !oldRank.getCourseCredit().equals(param.getCourseCredits())) {
							if (rank.getGrade() != null && grade != null
									&& grade.getIsContributeInTheSgpaCgpa() == true) {
								// The specialRuleCheck result decides whether the course credits
								// enter creditSum at all.
								if (specialRuleCheck(basicDetail, rank)) {
									creditSum = Float.parseFloat(
											MathUtil.getRoundModeByCriteria(5,
													creditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
								}
								if (grade != null && grade.getIsContributeInTheTotalCredits() == false) {
									inSGPANotInCreditSum = inSGPANotInCreditSum + param.getCourseCredits();
									whetherInSGPANotInCredit = true;
								}
							} else if (rank.getGrade() != null && grade != null
									&& grade.getIsContributeInTheTotalCredits() == true) {
								specialGradeCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(
										5,
										specialGradeCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
							}
							if (specialGradeObtainedCreditSumCheck(grade, rank)) {
								specialGradeObtainedCreditSum = Float.parseFloat(MathUtil.getRoundModeByCriteria(
										5,
										specialGradeObtainedCreditSum + param.getCourseCredits(),
										RoundingModeEnum.HALF_UP));
							}

							// Removes the earlier attempt's credits, so the course is counted
							// once, at its new credit value.
							if (oldRank != null && oldRank.getCourseCredit() != null) {
								creditSum = creditSum - oldRank.getCourseCredit();
							}
							if (courseRepeatCheck(basicDetail, rank)) {
								courseRepeat.put(courseId, rank);
							}
							// The rank temporarily takes the param credits, so the obtained sums
							// below record them.
							rank.setCourseCredit(param.getCourseCredits());
						}
						// Adds the new credits and then removes the earlier attempt's obtained
						// credits. For example, 4 added and 4 removed leaves the sum unchanged.
						if (obtainedCreditSumCheck(grade, false, rank, oldRank)) {
							obtainedCreditSum = Float
									.parseFloat(
											MathUtil.getRoundModeByCriteria(5,
											obtainedCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
							if (oldRank != null && oldRank.getObtainedCreditSum() != null) {
								obtainedCreditSum = (obtainedCreditSum - oldRank.getObtainedCreditSum());
							}
							rank.setObtainedCreditSum(rank.getCourseCredit());
						}
						if (revisedObtCreditSumCheck(grade, false, rank, oldRank)) {
							revisedObtCreditSum = Float.parseFloat(
									MathUtil.getRoundModeByCriteria(5,
											revisedObtCreditSum + param.getCourseCredits(), RoundingModeEnum.HALF_UP));
							if (oldRank != null && oldRank.getRevisedObtCreditSum() != null) {
								revisedObtCreditSum = (revisedObtCreditSum - oldRank.getRevisedObtCreditSum());
							}
							rank.setRevisedObtCreditSum(rank.getCourseCredit());
						}
						if (creditGradePointSumCheck(grade, rank, oldRank)) {
							// For example, 4 credits at grade point 8.0 give 32.0. That is added
							// to the running sum, which is then rounded with the batch rounding
							// count and mode.
							Double creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
									5,
									param.getCourseCredits().floatValue() * rank.getGradePoint(),
									RoundingModeEnum.HALF_UP));
							creditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
									basicDetail.getRoundingCount(),
									Double.parseDouble(MathUtil.getRoundModeByCriteria(
											5, creditGradePointSum
													+ creditGradeSum,
											RoundingModeEnum.HALF_UP)),
									basicDetail.getRoundingMode()));
							// Records the running sum before the earlier attempt is subtracted,
							// but only for PASS or SUPPLEMENTARY ranks. If creditSum is positive
							// after the loop, this value is replaced there.
							if (rank.getStatus() != null
									&& (rank.getStatus().equals(ExamResultStatusEnum.PASS.toValue())
											|| rank.getStatus().equals(ExamResultStatusEnum.SUPPLEMENTARY.toValue()))) {
								accumulatedCreditGradePointSum = creditGradePointSum;
							}
							if (oldRank != null && oldRank.getCourseCreditGradePointSum() != null) {
								creditGradePointSum = creditGradePointSum - oldRank.getCourseCreditGradePointSum();
							}
							rank.setCourseCreditGradePointSum(creditGradeSum);
						}
						if (revisedcreditGradePointSumCheck(grade, rank, oldRank)) {
							Double creditGradeSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
									5,
									param.getCourseCredits().floatValue() * rank.getRevisedGradePoint(),
									RoundingModeEnum.HALF_UP));
							revisedcreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
									basicDetail.getRoundingCount(),
									Double.parseDouble(MathUtil.getRoundModeByCriteria(
											5,
											revisedcreditGradePointSum + creditGradeSum, RoundingModeEnum.HALF_UP)),
									basicDetail.getRoundingMode()));
							if (oldRank != null && oldRank.getRevisedCreditGradePointSum() != null) {
								revisedcreditGradePointSum = revisedcreditGradePointSum
										- oldRank.getRevisedCreditGradePointSum();
							}
							rank.setRevisedCreditGradePointSum(creditGradeSum);
						}
						// This uses the same marks-times-credits accumulation as the SGPA method,
						// but across all periods so far.
						if (rank.getObtainedMarks() != null) {
							creditUnit = creditUnit + param.getCourseCredits();
							moduleCredit = (float) (moduleCredit
									+ (rank.getObtainedMarks() * param.getCourseCredits()));
							ccpa = this.getRoundingCPA(moduleCredit, creditUnit);
						}
					}
					// This and the marks and grade-point sums below run for every rank passing
					// cgpaCalculationCheck, including transfer-credit ranks. For those ranks
					// oldRank stays null, so nothing is subtracted.
					if (marksObtainedFromCGPA(rank, oldRank)) {
						marksObtainedFrom = marksObtainedFrom + (rank.getMarksObtainedFrom());
						if (oldRank != null && oldRank.getMarksObtainedFrom() != null) {
							marksObtainedFrom = marksObtainedFrom - oldRank.getMarksObtainedFrom();
						}
					}
					if (obtainedMarksCheckForCGPA(rank, oldRank)) {
						obtainedMarks = Double.parseDouble(MathUtil.getRoundModeByCriteria(
								5, obtainedMarks + rank.getEffectiveMarks(),
								RoundingModeEnum.HALF_UP));
						if (oldRank != null && oldRank.getEffectiveMarks() != null) {
							obtainedMarks = obtainedMarks - oldRank.getEffectiveMarks();
						}
					}
					if (obtainedGradePointSumCheckForCGPA(grade, rank, oldRank)) {
						obtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
								5, obtainedGradePointSum + rank.getGradePoint(),
								RoundingModeEnum.HALF_UP));
						if (oldRank != null && oldRank.getGradePoint() != null) {
							obtainedGradePointSum = obtainedGradePointSum - oldRank.getGradePoint();
						}
					}
					if (revisedObtainedGradePointSumForCgpa(grade, rank, oldRank)) {
						revisedObtainedGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
								5, revisedObtainedGradePointSum
										+ rank.getRevisedGradePoint(),
								RoundingModeEnum.HALF_UP));
						if (oldRank != null && oldRank.getRevisedGradePoint() != null) {
							revisedObtainedGradePointSum = revisedObtainedGradePointSum
									- oldRank.getRevisedGradePoint();
						}
					}
					// Equivalent to absentStatus combined with a DASH check, which is the same
					// rule the SGPA method applies.
					if (absentStatus
							? rank.getAbsentDashStatus() != null
									&& StringUtils.equalsIgnoreCase(rank.getAbsentDashStatus(),
											AbsentDashStatusEnum.DASH.toValue())
							: false) {
						evaluationProgramRank.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
					}
					if (absentStatus == true && rank.getAbsentDashStatus() == null) {
						absentStatus = false;
						evaluationProgramRank.setAbsentDashStatus(null);
					}
					if (rank.getStatus() != null && StringUtils.equalsIgnoreCase(rank.getStatus(),
							ExamResultStatusEnum.FAIL.toCodeName())) {
						failCourseCount++;
					}
					// totalCourseCount grows for every counted rank, while failCourseCountARCH
					// grows only when the check passes.
					if (failCourseCountARCHCheck(rank)) {
						failCourseCountARCH++;
						totalCourseCount++;
					} else {
						totalCourseCount++;
					}
					if (reappearCheckForCGPA(rank)) {
						programStatus = ExamResultStatusEnum.REAPPEAR.toValue();
					}
				}
				// Restore the values that were overwritten during the calculation
				rank.setCourseCredit(rankCourseCredit);
				rank.setObtainedCreditSum(rankObtainedCreditSum);
				rank.setRevisedObtCreditSum(rankRevisedObtCreditSum);
				rank.setCourseCreditGradePointSum(rankCourseCreditGradePointSum);
				rank.setRevisedCreditGradePointSum(rankRevisedCreditGradePointSum);
			}
			// These credits join the divisor only for this period's division and are taken back
			// out after it, so the carried-over totals exclude them. For example, 30 plus 2 gives
			// 32 for the division, then 30 again.
			if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum > 0) {
				creditSum = creditSum + inSGPANotInCreditSum;
				obtainedCreditSum = obtainedCreditSum + inSGPANotInCreditSum;
				revisedObtCreditSum = revisedObtCreditSum + inSGPANotInCreditSum;
			}
			// Like the adjustment above, this addition is undone after the division, since
			// specialGradeCreditSum is itself a running total.
			if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) {
				creditSum = creditSum + specialGradeCreditSum;
			}
			// Because the sums are cumulative, each period's CGPA covers every period processed so
			// far.
			if (creditSum > 0) {
				accumulatedCGPA = this.getRoundingCGPA(creditSum, creditGradePointSum);
				accumulatedRevisedCGPA = this.getRoundingCGPA(creditSum, revisedcreditGradePointSum);
				accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
						5,
						Double.parseDouble(MathUtil.getRoundModeByCriteria(5,
								creditGradePointSum, RoundingModeEnum.HALF_UP)),
						RoundingModeEnum.HALF_UP));
			}
			// This undo is done before the inSGPANotInCredit one, which reverses the order of the
			// additions above.
			if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && specialGradeCreditSum > 0) {
				creditSum = creditSum - specialGradeCreditSum;
			}
			if (Boolean.TRUE.equals(whetherInSGPANotInCredit) && inSGPANotInCreditSum > 0) {
				creditSum = creditSum - inSGPANotInCreditSum;
				obtainedCreditSum = obtainedCreditSum - inSGPANotInCreditSum;
				revisedObtCreditSum = revisedObtCreditSum - inSGPANotInCreditSum;
			}
			// Runs even when creditSum is zero. In that case it re-rounds whatever value was set
			// at the PASS check or carried from an earlier period.
			accumulatedCreditGradePointSum = Double.parseDouble(MathUtil.getRoundModeByCriteria(
					basicDetail.getRoundingCount(),
					Double.parseDouble(
							MathUtil.getRoundModeByCriteria(5,
									accumulatedCreditGradePointSum, RoundingModeEnum.HALF_UP)),
					basicDetail.getRoundingMode()));
			// For example, with the current-period rule on, count 3 and maxPeriodSeq 4, only the
			// period whose last rank has sequence 4 is written.
			if (Boolean.FALSE.equals(isCurrentPeriodCgpaAndSgpaRule) || (count == 1) || (currentPeriodSeq == maxPeriodSeq)) {
				LOGGER.info("if currentPeriodSeq :: {} : if maxPeriodSeq : {} :: {}", currentPeriodSeq, maxPeriodSeq,
						(currentPeriodSeq == maxPeriodSeq));
				// One call per map, each passing creditSum plus specialGradeCreditSum as the
				// credit total. A period absent from a map passes null from get.
				updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum,
						creditSum + specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum,
						obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap.get(mapKey.getKey()),
						basicDetail, specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, ccpa);

				updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum,
						creditSum + specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum,
						obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap1.get(mapKey.getKey()),
						basicDetail, specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, ccpa);

				updatePeriodRankData(accumulatedCGPA, accumulatedRevisedCGPA, accumulatedCreditGradePointSum,
						creditSum + specialGradeCreditSum, obtainedGradePointSum, revisedObtainedGradePointSum,
						obtainedCreditSum, revisedObtCreditSum, failCourseCount, periodRankMap2.get(mapKey.getKey()),
						basicDetail, specialGradeObtainedCreditSum, failCourseCountARCH, totalCourseCount, ccpa);
			}

		}
		// Runs once, after the last period, with the final cumulative totals and programStatus.
		evaluationProgramRankUpdate(evaluationProgramRank, basicDetail, creditSum, creditGradePointSum,
				revisedcreditGradePointSum, marksObtainedFrom, obtainedMarks, obtainedGradePointSum,
				revisedObtainedGradePointSum, obtainedCreditSum, specialGradeCreditSum, revisedObtCreditSum,
				programStatus);
	}

}
