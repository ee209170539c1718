/*
 * Computes one student's period grade average and yearly averages under the SCU rule.
 * calculationOfSGPA handles one period's plan ranks. It builds remark and pending-result lookups
 * for all ranks first, then turns each course into credit, pass/fail and weighted-mark totals, and
 * saves them with the SGPA on the period rank. calculationOfCGPA later reads those saved period
 * ranks back and pairs them in order, so each period's SGPA, weight sum and weighted marks must
 * already be stored. parseTPRemarkToNumber and the two private helpers serve only the SGPA pass.
 */
package in.oblaro.academia.server.cgpa.rule.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExaminationResultExtendedDAO;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.PendingCourseResultModel;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * SgpaCgpaRuleInjectorImpl finds this bean when the rule code is SCU_RESULT_CALCULATION_RULE,
 * because it appends "_SERVICE" to the code.
 */
@Service("SCU_RESULT_CALCULATION_RULE_SERVICE")
public class SCURuleServiceImpl extends SgpaCgpaRuleCommonService {

	/**
	 * Supplies the remark rows that put a course in the TP-below-ten set or the other-remark set.
	 */
	@Autowired
	@Lazy
	private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

	/**
	 * Supplies courses whose results are still pending; such a course fails the period and counts
	 * zero marks.
	 */
	@Autowired
	@Lazy
	private ExaminationResultExtendedDAO examinationResultExtendedDAO;

	@Override
	public void calculationOfSGPA(final List<EvaluationPlanRank> evaluationPlanRanks,
			final EvaluationPeriodRank evaluationPeriodRank, final ProgramBatchPeriodConfiguration period,
			final EvaluationRuleGrid basicDetail, final List<Long> graceAdmissionIds) {

		LOGGER.info("SCU_RULE SGPA");
		updateBasicDetailsOfPeriodRank(evaluationPeriodRank, period, basicDetail);
		// effectiveMarksSum holds the sum of weights (subject additional codes), obtainedMarks
		// holds the sum of weight times marks, marksOffered holds the plain sum of marks and
		// marksObtainedFrom holds the sum of course maximum marks.
		double effectiveMarksSum = 0D;
		double obtainedMarks = 0D;
		double sgpa = 0D;
		double marksObtainedFrom = 0D;
		double subjectAdditionalCode = 0D;
		double marksOffered = 0D;
		// Parent course ids already counted, so sibling ranks under one parent add that parent's
		// credits and marks once.
		Set<Long> parentId = new HashSet<>();
		// below sets used to fetch the remark for Paper and Variant id provider.
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> courseVariantIds = new HashSet<>();
		Set<Long> evaluationPlanIds = new HashSet<>();
		Set<Long> periodIds = new HashSet<>();
		Set<Long> batchIds = new HashSet<>();

		// Course keys (parent id when present, else course id) whose TP remark is below 10; these
		// cannot earn credit through marks, only through an other remark.
		Set<Long> tpBelowTenRemarked = new HashSet<>();
		// Course keys with any non-TP remark; these earn credit whatever the marks.
		Set<Long> otherRemarked = new HashSet<>();
		// obtainedCreditSum counts credits earned, while creditSum counts the credits of every
		// course taken.
		float obtainedCreditSum = 0;
		float creditSum = 0;
		// Starts true and can only turn false, so one failing or pending course fails the whole
		// period.
		boolean isPass = true;

		// Collects ids first so that each of the two lookups below runs once for the whole list
		// rather than once per rank.
		for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {
			admissionIds.add(evaluationPlanRank.getAdmission().getId());
			courseVariantIds.add(evaluationPlanRank.getCourseVariant().getId());
			evaluationPlanIds.add(evaluationPlanRank.getEvaluationPlan().getId());
			periodIds.add(evaluationPlanRank.getPeriod().getId());
			batchIds.add(evaluationPlanRank.getPeriod().getBatch().getId());

		}

		// this List used for Remark For Paper id
		List<EvaluationStudentRemarkModel> evaluationStudentRemarkModelList = evaluationStudentRemarkDAO
				.findTypeLevelRemarkList(admissionIds, courseVariantIds, evaluationPlanIds, periodIds);

		List<PendingCourseResultModel> pendingCourseResults = examinationResultExtendedDAO
				.findPendingCourseResultsForSCU(courseVariantIds, admissionIds, periodIds, batchIds);

		Map<Long, PendingCourseResultModel> pendingCourseResultMap = getPendingCourseResultMap(pendingCourseResults);
		for (EvaluationStudentRemarkModel remarkModel : evaluationStudentRemarkModelList) {

			if (remarkModel != null && StringUtils.isNotEmpty(remarkModel.getRemark())) {
				String mark = "0.0";
				String remark = remarkModel.getRemark();
				// A TP remark is read as a number. "TP 8" gives 8 and marks the course as below
				// ten, while "TP 12" is ignored here. Remarks with no digits (the -1 result) or
				// with unreadable numbers are skipped.
				if (StringUtils.contains(remark, "TP")) {

					try {
						mark = parseTPRemarkToNumber(remark);
						if (Double.parseDouble(mark) == -1) {
							continue;
						}
					} catch (ParseException e) {
						LOGGER.info("Parsing exception for TP", e);
						continue;
					}
					if (Double.parseDouble(mark) < 10) {
						if (remarkModel.getParentCourseId() != null) {
							tpBelowTenRemarked.add(remarkModel.getParentCourseId());
						} else {
							tpBelowTenRemarked.add(remarkModel.getCourseId());
						}

					}

				} else {
					// Any remark without TP marks the course for credit.
					if (remarkModel.getParentCourseId() != null) {
						otherRemarked.add(remarkModel.getParentCourseId());
					} else {
						otherRemarked.add(remarkModel.getCourseId());
					}

				}

			}

		}
		LOGGER.info("SGPA loop start");
		for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRanks) {
			LOGGER.info("Admission code {}", evaluationPlanRank.getAdmission().getCode());

			if (evaluationPlanRank.getParentCourse() != null) {
				// add returns false for later ranks of the same parent, which skips them.
				if (parentId.add(evaluationPlanRank.getParentCourse().getId())) {
					Double effectiveMarks = evaluationPlanRank.getParentCourseEffectiveMarks();
					Long courseId = evaluationPlanRank.getParentCourse().getId();
					// The maximum mark is stored as text; text that is not a number throws
					// NumberFormatException out of the whole calculation.
					Double courseMaxMark = Double.parseDouble(evaluationPlanRank.getParentCourse().getCourseMaxMark());
					marksObtainedFrom += courseMaxMark;
					isPass = getStudentPassFailStatus(evaluationPlanRank, true, isPass);
					creditSum += calculateObtainedCredits(evaluationPlanRank, true);
					// Pending is checked after creditSum is updated, so the course still counts as
					// taken but earns credit only through an other remark.
					if (pendingCourseResultMap.containsKey(courseId)) {
						isPass = false;
						effectiveMarks = 0D;
						LOGGER.info("Pending case found for Admission code:: {} and parent courseId:: {} for period is ::{}",
								evaluationPlanRank.getAdmission().getCode(),
								evaluationPlanRank.getParentCourse().getId(), evaluationPlanRank.getPeriod().getId());
					}

					// Credit examples: 10 marks with no TP-below-ten remark earns credit; 9 marks
					// with an other remark earns credit; 14 marks with a "TP 8" remark and no
					// other remark earns none.
					if (effectiveMarks >= 10 && !(tpBelowTenRemarked.contains(evaluationPlanRank.getParentCourse().getId()))) {
						obtainedCreditSum += evaluationPlanRank.getParentCourse().getCourseCredits();
					}

					else if (otherRemarked.contains(evaluationPlanRank.getParentCourse().getId())) {
						obtainedCreditSum += evaluationPlanRank.getParentCourse().getCourseCredits();
					}

					// remark-only assessments do not affect sgpa and cgpa.
					if (!evaluationPlanRank.getEvaluationPlan().getRemarkOnlyAssessment()) {

						// The weight is used only when the code is all digits, so "3" gives 3,
						// while "2.5", blank or null give 0. With weight 0 the course still adds
						// to marksOffered but not to the SGPA.
						if (StringUtils.isNumeric(evaluationPlanRank.getParentCourse().getSubjectAdditionalCode())) {
							subjectAdditionalCode = Double
									.parseDouble(evaluationPlanRank.getParentCourse().getSubjectAdditionalCode());
						}

						else {
							subjectAdditionalCode = 0;
						}
						marksOffered += effectiveMarks;
						obtainedMarks = obtainedMarks + (effectiveMarks * subjectAdditionalCode);
						effectiveMarksSum = effectiveMarksSum + subjectAdditionalCode;
					}
				}

			} else {
				// Same rules as the parent branch, keyed by the variant's course id.
				Double effectiveMarks = evaluationPlanRank.getEffectiveMarks();
				Long courseId = evaluationPlanRank.getCourseVariant().getCourse().getId();
				Double courseMaxMark = Double.parseDouble(evaluationPlanRank.getCourseVariant().getCourse().getCourseMaxMark());
				marksObtainedFrom += courseMaxMark;
				isPass = getStudentPassFailStatus(evaluationPlanRank, false, isPass);
				creditSum += calculateObtainedCredits(evaluationPlanRank, false);
				// Pending lookup uses the course id here, matching the map's key for rows without
				// a parent.
				if (pendingCourseResultMap.get(courseId) != null) {
					isPass = false;
					effectiveMarks = 0D;
					LOGGER.info("Pending case found for Admission code:: {} and courseId:: {} for period is ::{}",
							evaluationPlanRank.getAdmission().getCode(), courseId, evaluationPlanRank.getPeriod().getId());
				}

				if (effectiveMarks >= 10 && !(tpBelowTenRemarked.contains(evaluationPlanRank.getCourseVariant().getCourse().getId()))) {
					obtainedCreditSum += evaluationPlanRank.getCourseVariant().getCourse().getCourseCredits();
				}

				else if (otherRemarked.contains(evaluationPlanRank.getCourseVariant().getCourse().getId())) {
					obtainedCreditSum += evaluationPlanRank.getCourseVariant().getCourse().getCourseCredits();
				}

				if (!evaluationPlanRank.getEvaluationPlan().getRemarkOnlyAssessment()) {

					if (StringUtils.isNumeric(evaluationPlanRank.getCourseVariant().getCourse().getSubjectAdditionalCode())) {
						subjectAdditionalCode = Double
								.parseDouble(evaluationPlanRank.getCourseVariant().getCourse().getSubjectAdditionalCode());
					}

					else {
						subjectAdditionalCode = 0;
					}
					marksOffered += effectiveMarks;
					obtainedMarks = obtainedMarks + (effectiveMarks * subjectAdditionalCode);
					effectiveMarksSum = effectiveMarksSum + subjectAdditionalCode;
				}

			}

		}

		LOGGER.info("SGPA loop end");
		// Skipping the division when the weight sum is 0 leaves SGPA at 0. Example: marks 14 with
		// weight 3 and marks 8 with weight 2 give (42+16)/5 = 11.6.
		if (obtainedMarks != 0 && effectiveMarksSum != 0) {
			sgpa = obtainedMarks / effectiveMarksSum;
		}

		LOGGER.info("evaluationPeriodRank ID:: {} and EffectiveMarksSum ::  {} and subjectAdditionalCodeSum :: {} And sgpa ::  {}",
				evaluationPeriodRank.getId(), obtainedMarks, effectiveMarksSum, sgpa);

		// calculationOfCGPA reads back specialGradeCreditSum (weight sum), accumulatedFGPA
		// (weighted marks) and revisedObtCreditSum. The revised values start equal to the computed
		// ones.
		evaluationPeriodRank.setCreditSum(creditSum);
		evaluationPeriodRank.setSpecialGradeCreditSum((float) effectiveMarksSum);
		evaluationPeriodRank.setObtainedMarks(marksOffered);
		evaluationPeriodRank.setAccumulatedFGPA(obtainedMarks);
		evaluationPeriodRank.setObtainedCreditSum(obtainedCreditSum);
		evaluationPeriodRank.setRevisedObtCreditSum(obtainedCreditSum);
		evaluationPeriodRank.setAccumulatedCreditSum(obtainedCreditSum);
		evaluationPeriodRank.setSgpa(roundValue(sgpa, 2, RoundingMode.HALF_UP).doubleValue());
		evaluationPeriodRank.setRevisedSGPA(roundValue(sgpa, 2, RoundingMode.HALF_UP).doubleValue());
		evaluationPeriodRank.setStatus(isPass ? ExamResultStatusEnum.PASS.toValue() : ExamResultStatusEnum.FAIL.toValue());
		evaluationPeriodRank.setMarksObtainedFrom(marksObtainedFrom);

		try {

			// No id means the rank was never saved, so it is created instead of updated.
			if (evaluationPeriodRank.getId() != null) {
				evaluationPeriodRankDAO.update(evaluationPeriodRank);
			} else {
				evaluationPeriodRankDAO.create(evaluationPeriodRank);

			}

			LOGGER.info("[SGPA Calculated for ] ::  EvaluationPeriodRankId : {} :: {} : {} :: {} : {} ",
					evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(), " AdmissionId ",
					evaluationPeriodRank.getAdmission().getId());

		}

		catch (Exception e) {

			// Save failures are only logged, and the caller sees no exception.
			LOGGER.info("[Issue in Calculation of SGPA ] :: EvaluationPeriodRankId : {} :: {} : {} :: {} : {} :: {} : {} ",
					evaluationPeriodRank.getId(), " PeriodId ", evaluationPeriodRank.getPeriod().getId(), " AdmissionId ",
					evaluationPeriodRank.getAdmission().getId(), " Admission Code ",
					evaluationPeriodRank.getAdmission().getCode(), e);

		}

	}

	/**
	 * Keys by parent course id when present, else course id. When two pending rows share a key the
	 * later one wins, so toMap does not throw on duplicates.
	 */
	private Map<Long, PendingCourseResultModel> getPendingCourseResultMap(List<PendingCourseResultModel> pendingCourseResults) {
		return pendingCourseResults.stream()
				.collect(Collectors.toMap(model -> model.getParentCourseId() != null ? model.getParentCourseId() : model.getCourseId(),
						model -> model, (existing, replacement) -> replacement));
	}

	@Override
	public void calculationOfCGPA(final Map<Long, List<EvaluationPlanRank>> planRankMap,
			final EvaluationProgramRank evaluationProgramRank, final EvaluationRuleGrid basicDetail, long count, int maxPeriodSeq,
			boolean isCurrentPeriodCgpaAndSgpaRule) {
		updateBasicDetailsOfProgramRank(basicDetail, evaluationProgramRank);
		double accumulatedCGPA = 0D;
		// Loads the student's saved period ranks; only the first rank per period is kept, and the
		// order returned decides how periods are paired.
		List<EvaluationPeriodRank> evaluationPeriodRanks = evaluationPeriodRankDAO.findByAllCriteria(null, planRankMap.keySet(), null,
				basicDetail.getStudentId());
		Map<Long, EvaluationPeriodRank> periodRankMap = new LinkedHashMap<>();
		evaluationPeriodRanks.forEach(periodRank -> {
			if (!periodRankMap.containsKey(periodRank.getPeriod().getId())) {
				periodRankMap.put(periodRank.getPeriod().getId(), periodRank);
			}
		});

		double periodSGPASum = 0D;
		int periodYearCount = 0;
		double periodSGPA = 0D;
		float creditSum = 0F;
		double marksSum = 0D;
		Float coursecreditSum = 0F;
		LOGGER.info("CGPA loop start");
		// Periods are paired in order. With SGPAs 12.4 and 13.1, the first keeps 12.4 as its
		// accumulated CGPA, and the second gets (12.4+13.1)/2 = 12.75 plus the pair's summed
		// weights, weighted marks and revised obtained credits. A trailing unpaired period keeps
		// its own SGPA.
		for (EvaluationPeriodRank period : periodRankMap.values()) {
			LOGGER.info("PeriodID SGAP {} :: {}", period.getPeriod().getId(), period.getSgpa());
			periodSGPA = period.getSgpa();
			periodYearCount = periodYearCount + 1;
			periodSGPASum = periodSGPASum + periodSGPA;
			// creditSum here adds up the stored weight sums, not course credits.
			creditSum += period.getSpecialGradeCreditSum();
			marksSum += period.getAccumulatedFGPA();
			// Periods with no revised obtained credits add nothing to the pair's credits.
			if (period.getRevisedObtCreditSum() != null) {
				coursecreditSum = coursecreditSum + period.getRevisedObtCreditSum();
			}
			// every second period closes a year: average the two SGPAs and reset the sums
			if (periodYearCount % 2 == 0) {
				LOGGER.info("period seq {}", period.getPeriod().getProgramPeriodSeq());
				LOGGER.info("periodSGPASum {} and periodYearCount {}", periodSGPASum, periodYearCount);
				accumulatedCGPA = periodSGPASum / periodYearCount;
				period.setAccumulatedCGPA(roundValue(accumulatedCGPA, 2, RoundingMode.HALF_UP).doubleValue());
				period.setRevisedAccCGPA(roundValue(accumulatedCGPA, 2, RoundingMode.HALF_UP).doubleValue());
				period.setSpecialGradeCreditSum(creditSum);
				period.setAccumulatedFGPA(marksSum);
				period.setAccumulatedCreditSum(coursecreditSum);
				LOGGER.info("accumulatedCGPA {}", accumulatedCGPA);

				periodSGPASum = 0D;
				periodYearCount = 0;
				periodSGPA = 0D;
				creditSum = 0F;
				coursecreditSum = 0F;
				marksSum = 0D;

			} else {
				LOGGER.info("period seq {}", period.getPeriod().getProgramPeriodSeq());
				period.setAccumulatedCGPA(period.getSgpa());
				period.setRevisedAccCGPA(period.getRevisedSGPA());
			}
		}
		LOGGER.info("CGPA loop End");

		// All kept period ranks are written in one call after the loop.
		evaluationPeriodRankDAO.updateAll(new ArrayList<>(periodRankMap.values()));
	}

	/**
	 * Extracts the number in a TP remark as text, with -1 meaning no digits were found.
	 */
	public String parseTPRemarkToNumber(String numberString) throws ParseException {
		// Remove any characters that are not digits, commas, decimal points or minus signs
		String sanitizedString = numberString.replaceAll("[^\\d,.-]", "");

		// Returns the sentinel that calculationOfSGPA skips.
		if (sanitizedString.isEmpty()) {
			return "-1";
		}

		// Replace comma with a decimal point if present
		sanitizedString = sanitizedString.replace(',', '.');

		// Create a NumberFormat instance using the English locale
		NumberFormat numberFormat = NumberFormat.getInstance(Locale.ENGLISH);
		// Reads the leading number of the sanitized text and throws ParseException if none can be
		// read.
		Number number = numberFormat.parse(sanitizedString);

		// "TP 12" becomes "12"; "TP 8,5" becomes "8.5", which parses to 8.5 and is returned as
		// "8.50".
		if (number.doubleValue() % 1 == 0) { // Check if it's a whole number
			return String.valueOf(number.intValue()); // Return as Integer String (without decimal)
		} else {
			// Return as formatted Double String
			DecimalFormat decimalFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
			return decimalFormat.format(number);
		}
	}

	/**
	 * Returns the parent course's credits for parent ranks, else the variant's course credits.
	 */
	private float calculateObtainedCredits(EvaluationPlanRank evaluationPlanRank, boolean isParentCourse) {
		return isParentCourse
				? evaluationPlanRank.getParentCourse().getCourseCredits()
				: evaluationPlanRank.getCourseVariant().getCourse().getCourseCredits();
	}

	/**
	 * Returns false when the status equals FAIL ignoring case or isPass is already false; a null
	 * status does not count as a failure.
	 */
	private Boolean getStudentPassFailStatus(EvaluationPlanRank evaluationPlanRank, boolean isParentCourse, boolean isPass) {
		String courseStatus = isParentCourse ? evaluationPlanRank.getParentCourseStatus() : evaluationPlanRank.getStatus();
		return !(StringUtils.equalsIgnoreCase(courseStatus, ExamResultStatusEnum.FAIL.toValue())) && isPass;
	}

}
