/*
 * Caps a passing student's obtained and effective marks at a capping mark found in earlier
 * results. The cap comes from one of two places. For a repeated course it comes from the repeat
 * record returned by the repetition check, provided the current results contain a PASS and no
 * FAIL. For a first attempt it comes from the current course variant's results, provided the
 * flagged rows include a PASS and no FAIL, or no rows are flagged at all. In each case the cap is
 * the highest value among flagged rows for the chosen course variant, and it is applied only when
 * it lies below both the plan's maximum and the obtained marks.
 */
package in.oblaro.academia.server.drools.service.impl;

import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.drools.service.CommonDroolService;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanRankService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("COURSE_LEVEL_CAPPING_RULE")
public class IITSLCourseLevelCappingRuleImpl implements CommonDroolService {

	/**
	 * Both dependencies are injected lazily, so a proxy stands in until the first call.
	 */
	@Autowired
	@Lazy
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	@Lazy
	private EvaluationPlanRankService evaluationPlanRankService;

	private static final Logger courseLevelCappingRuleLogger = LogManager.getLogger("IITSLCourseLevelCappingRule");

	@Override
	public void droolExecution(EvaluationPlanRank evalPlanRank, EvaluationRuleGrid planRankData, EvaluationRuleGrid basicDetail, ProgramBatchCourseParam param) {

		// Both maps start empty and are replaced by the service or stream results below.
		Map<String, NameValueModel> courseRepetitionMap = new HashMap<>();
		Map<Long, Double> courseVariantMaxCappingMap = new HashMap<>();

		// The repetition service takes sets, so one-element sets are built for this student and
		// course.
		Set<Long> admissionIds = new HashSet<>();
		admissionIds.add(evalPlanRank.getAdmission().getId());

		Set<Long> courseIds = new HashSet<>();
		courseIds.add(basicDetail.getCourseId());

		// These stay null unless a branch qualifies; a null cap leaves the marks untouched.
		Long courseVariantId = null;
		Double maxCappingMark = null;

		/* fetch max capping marks for the current course variant */
		List<NameValueModel> maxCappingMarksList = examinationResultDAO
				.findMaxCappingMarks(evalPlanRank.getCourseVariant().getId(), evalPlanRank.getAdmission().getId(),
						evalPlanRank.getPeriod().getId());
		/* check course repetition for this result */
		String key = basicDetail.getAdmissionId() + "-" + basicDetail.getCourseId();

		// Results are keyed as "admissionId-courseId", so admission 15 and course 4 are looked up
		// as "15-4", and the service must build its keys in the same form.
		courseRepetitionMap = this.evaluationPlanRankService.checkCourseRepetition(admissionIds, courseIds);

		NameValueModel whetherCourseRepetition = courseRepetitionMap.get(key);

		// A non-null entry means the course is being repeated, and its batch ID, ID and long value
		// identify the earlier attempt.
		if (whetherCourseRepetition != null) {

			boolean pass = false;
			boolean fail = false;

			// Scans all rows of the current results: a single FAIL row blocks capping, even if
			// PASS rows are present.
			for (NameValueModel model : maxCappingMarksList) {
				if (model.getCode().equalsIgnoreCase("PASS")) {
					pass = true;
				}
				if (model.getCode().equalsIgnoreCase("FAIL")) {
					fail = true;
				}
			}
			// For the repeat, the batch ID, ID and long value fill the course variant, admission
			// and period parameters of the same DAO query.
			if (pass && !fail) {
				List<NameValueModel> maxCappingMarksListForRepeat = examinationResultDAO.findMaxCappingMarks(
						whetherCourseRepetition.getBatchId(), whetherCourseRepetition.getId(),
						whetherCourseRepetition.getLongValue());

				// Keeps rows that have a course variant in the second ID, a capping value and a
				// true check flag, then keeps the highest value per variant; for example, values
				// 45 and 50 for one variant give 50.
				courseVariantMaxCappingMap = maxCappingMarksListForRepeat.stream()
						.filter(model1 -> model1.getSecondId() != null && model1.getDoubleValue() != null
								&& Boolean.TRUE.equals(model1.getCheck()))
						.collect(Collectors.groupingBy(NameValueModel::getSecondId,
								Collectors.collectingAndThen(
										Collectors.mapping(NameValueModel::getDoubleValue,
												Collectors.maxBy(Double::compare)),
										optional -> optional.orElse(null))));

				// The cap is read for the repeat's course variant rather than the current one.
				courseVariantId = whetherCourseRepetition.getBatchId();
				maxCappingMark = courseVariantMaxCappingMap.get(courseVariantId);
			}
		}
		/* current course is attempting for the first time */
		else {
			// Unlike the repeat branch, only rows with a true check flag count toward the PASS and
			// FAIL tests here.
			boolean inAtkt = false;
			boolean passInAtkt = false;
			boolean failInAtkt = false;

			// The check flag is unboxed, so every row must carry a non-null value.
			for (NameValueModel model : maxCappingMarksList) {
				if (model.getCheck()) {
					inAtkt = true;
				}
				if (model.getCheck() && model.getCode().equalsIgnoreCase("PASS")) {
					passInAtkt = true;
				}
				if (model.getCheck() && model.getCode().equalsIgnoreCase("FAIL")) {
					failInAtkt = true;
				}
			}

			// Capping proceeds when the flagged rows include a PASS and no FAIL, or when no row is
			// flagged; the map below still keeps only flagged rows.
			if ((inAtkt && passInAtkt && !failInAtkt) || (!inAtkt)) {
				courseVariantMaxCappingMap = maxCappingMarksList.stream()
						.filter(model -> model.getSecondId() != null && model.getDoubleValue() != null
								&& Boolean.TRUE.equals(model.getCheck()))
						.collect(Collectors.groupingBy(NameValueModel::getSecondId,
								Collectors.collectingAndThen(
										Collectors.mapping(NameValueModel::getDoubleValue,
												Collectors.maxBy(Double::compare)),
										optional -> optional.orElse(null))));
				courseVariantId = evalPlanRank.getCourseVariant().getId();// cvid

				maxCappingMark = courseVariantMaxCappingMap.get(courseVariantId);
			}
		}

		// The plan maximum is stored as text; a value that does not parse is logged and left null,
		// which skips capping.
		String planMaxMarksStr = evalPlanRank.getMaxMarksOrGrade();
		Double planMaxMarks = null;

		// A null string skips parsing, leaving the plan maximum null.
		if (planMaxMarksStr != null) {
			try {
				planMaxMarks = Double.parseDouble(planMaxMarksStr);
			} catch (NumberFormatException e) {
				courseLevelCappingRuleLogger.error(e.getMessage());
			}
		}

		// Every condition must hold. For example, with a plan maximum of 100, a cap of 50 and
		// obtained marks of 72, both marks become 50, while obtained marks of 45 stay as they are.
		if (evalPlanRank.getStatus().equalsIgnoreCase("PASS") && maxCappingMark != null
				&& planMaxMarks != null && planMaxMarks > maxCappingMark && evalPlanRank.getObtainedMarks() != null
				&& evalPlanRank.getObtainedMarks() > maxCappingMark) {
				evalPlanRank.setObtainedMarks(maxCappingMark);
				evalPlanRank.setEffectiveMarks(maxCappingMark);
		}
	}

}
