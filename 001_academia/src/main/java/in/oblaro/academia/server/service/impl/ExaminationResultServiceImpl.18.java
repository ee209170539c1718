package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationResultHistory;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exam.util.ExamAsyncService;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Saves entered marks or grades, derives grade, grade points and pass/fail status for each row,
 * then copies the saved values onto results of linked copy events.
 */
@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {
	
	private static final Logger EXAM_LOGGER = LogManager.getLogger("ExaminationLogger");
	@Autowired
	@Qualifier("examinationResultDAO")
	private ExaminationResultDAO examinationResultDAO;
	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;
	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;
	@Autowired
	private GradeService gradeService;
	@Autowired
	private ExamEventDetailDAO examEventDetailDAO;
	@Autowired
	private ExamAsyncService examAsyncService;

	private String studentCourseEnrollmentKey(StudentCourseEnrollment studentCourseEnrollment) {
		return studentCourseEnrollment.getAdmission().getId() + "-" + studentCourseEnrollment.getSection().getId() + "-" + studentCourseEnrollment.getCourseVariant().getId() + "-" + studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId();
	}

	/**
	 * Passing marks and the grade list are resolved once, from the first result that has an
	 * evaluation sequence detail, and then applied to every row in the batch.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveMarkentryMapping(List<ExaminationResult> examinationResults, Boolean isDynamicScheme, Boolean isTransferCredit, Long evaluationPlanId) {
		EXAM_LOGGER.info("Prepare for mark entry started...");
		// -1 means no passing threshold was found; the status setters check for it and then either
		// set no status (grade type) or default to PASS (mark type).
		Double passingMarks = -1D;
		List<Grade> gradeList = null;
		EvaluationSequenceDetail evaluationSequenceDetail = null;
		EvalSeqDetailFieldList examEventDetail = null;

		// The break after the first usable result makes this a lookup, not a loop over all rows,
		// so a batch is expected to belong to one event. Results without an evaluation sequence
		// detail are skipped.
		for (ExaminationResult result : examinationResults) {
			if (result.getEvaluationSequenceDetail() == null) {
				continue;
			}
			Long eventId = result.getEvaluationSequenceDetail().getId();
			if (checkEventIsMismatch(evaluationSequenceDetail, result)) {
				evaluationSequenceDetail = evaluationSequenceDetailService.findById(eventId);
			}

			if (Boolean.TRUE.equals(isDynamicScheme)) {
				if (checkDynamicEventIsMismatch(examEventDetail, result)) {
					examEventDetail = this.examEventDetailDAO.findAllByEventAndCourseVariantId(eventId, result.getCourseVariant().getId(), result.getPeriod().getId());
				}
				checkIssueInMarkEntryInDynamicScheme(evaluationSequenceDetail, result, examEventDetail);
				passingMarks = findPassingMarks(examEventDetail, evaluationSequenceDetail, passingMarks);
			}else{
				checkIssueInMarkEntryInNonDynamicScheme(evaluationSequenceDetail, result);
				passingMarks = findPassingMarks(evaluationSequenceDetail, passingMarks);
			}

			EvaluationSequence evaluationSequence = this.evaluationSequenceDAO.findById(evaluationSequenceDetail.getEvaluationSequence().getId());
			if (null != evaluationSequence.getGradeType()) {
				gradeList = findAbsoluteGradList(evaluationSequence, evaluationSequenceDetail);
			}
			break;
		}
		EXAM_LOGGER.info("Prepare for mark entry Ended...");
		saveExamMarkentry(examinationResults, gradeList, passingMarks, evaluationPlanId);
		// The return value is always 1, whatever was saved.
		return 1l;
	}

	private boolean checkDynamicEventIsMismatch(EvalSeqDetailFieldList examEventDetail, ExaminationResult result) {
		return examEventDetail == null || !examEventDetail.getCourseVariantId().equals(result.getCourseVariant().getId()) || !examEventDetail.getEvalSequenceDetailId().equals(result.getEvaluationSequenceDetail().getId());
	}

	/**
	 * True when nothing has been loaded yet or the loaded detail belongs to a different event.
	 */
	private boolean checkEventIsMismatch(EvaluationSequenceDetail evaluationSequenceDetail, ExaminationResult result) {
		return evaluationSequenceDetail == null || !evaluationSequenceDetail.getId().equals(result.getEvaluationSequenceDetail().getId());
	}

	/**
	 * Rejects a row when a mark-type event has final marks but no effective marks, or when
	 * effective marks are zero or below although final marks, weightage and max marks are all
	 * positive and any penalty is less than the final marks.
	 */
	private void checkIssueInMarkEntryInNonDynamicScheme(EvaluationSequenceDetail evaluationSequenceDetail, ExaminationResult result) {

		if (
				(evaluationSequenceDetail.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue()) && result.getEffectiveMarks() == null && result.getFinalMarks() != null)
						||
						(
								(result.getEffectiveMarks() != null && result.getEffectiveMarks() <= 0.0D) &&
										evaluationSequenceDetail.getWeightage() > 0.0D &&
										(result.getFinalMarks() != null && result.getFinalMarks() > 0.0D) &&
										evaluationSequenceDetail.getMaxMarks() > 0 &&
										(result.getPenultyMarksGiven() == null || (result.getPenultyMarksGiven() < result.getFinalMarks()))
						)
		) {
			throw new AcademiaApplicationException("Issue found in mark entry.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Same rule as the non-dynamic check, but weightage and max marks come from the course-variant
	 * level detail.
	 */
	private void checkIssueInMarkEntryInDynamicScheme(EvaluationSequenceDetail evaluationSequenceDetail, ExaminationResult result, EvalSeqDetailFieldList examEventDetail) {
		if (
				(evaluationSequenceDetail.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue()) && result.getEffectiveMarks() == null && result.getFinalMarks() != null)
						||
						(
								(result.getEffectiveMarks()!=null && result.getEffectiveMarks() <= 0.0D)
										&& examEventDetail.getWeightage() > 0.0D
										&& (result.getFinalMarks() != null && result.getFinalMarks() > 0.0D)
										&& examEventDetail.getMaxMarks() > 0
										&& (result.getPenultyMarksGiven() == null || (result.getPenultyMarksGiven() < result.getFinalMarks()))
						)
		) {
			throw new AcademiaApplicationException("Issue found in mark entry.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * A mark-type event passes at its min marks. A grade-type event passes at the grade point of
	 * the grade whose name matches min grade, ignoring case. If no name matches, the incoming
	 * value (normally -1) is returned.
	 */
	private Double findPassingMarks(EvaluationSequenceDetail evaluationSequenceDetail, Double passingMarks) {
		if (evaluationSequenceDetail.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toCodeName())) {
			passingMarks = evaluationSequenceDetail.getMinMarks().doubleValue();
		} else {
			String minGrade = evaluationSequenceDetail.getMinGrade();
			List<Grade> grades = this.gradeService.findByGradeType(evaluationSequenceDetail.getGradeType());
			for (Grade grade : grades) {
				if (grade.getGradeName().equalsIgnoreCase(minGrade)) {
					return grade.getGradePoint();
				}
			}
		}
		return passingMarks;
	}

	/**
	 * If the course-variant detail is null, mark type keeps the incoming value. The grade branch
	 * reads min grade from that detail.
	 */
	private Double findPassingMarks(EvalSeqDetailFieldList examEventDetail, EvaluationSequenceDetail evaluationSequenceDetail, Double passingMarks) {
		if (evaluationSequenceDetail.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toCodeName())) {
			if (examEventDetail != null) {
				passingMarks = examEventDetail.getMinMarks().doubleValue();
			}
		} else {
			String minGrade = examEventDetail.getMinGrade();
			List<Grade> grades = this.gradeService.findByGradeType(evaluationSequenceDetail.getGradeType());
			for (Grade grade : grades) {
				if (grade.getGradeName().equalsIgnoreCase(minGrade)) {
					return grade.getGradePoint();
				}
			}
		}
		return passingMarks;
	}

	private List<Grade> findAbsoluteGradList(EvaluationSequence evaluationSequence, EvaluationSequenceDetail event) {
		List<Grade> gradeList;
		// The event's own grade type takes precedence over the sequence's grade type.
		gradeList = this.gradeService.findByGradeType(event.getGradeType() != null ? event.getGradeType() : evaluationSequence.getGradeType());
		return gradeList;
	}

	@Override
	public void saveExamMarkentry(List<ExaminationResult> examinationResults, List<Grade> gradeList, Double passingMarks, Long evaluationPlanId) {
		int size = examinationResults.size();
		HashSet<Long> events = new HashSet<>(size);
		List<Long> sectionIds = new ArrayList<>(size);
		List<Long> admissionIds = new ArrayList<>(size);
		List<Long> courseVariantIds = new ArrayList<>(size);
		Map<String, ExaminationResult> copyMap = new HashMap<>(size);
		Long periodId = null;
		EvaluationSequenceDetail event;
		boolean isExamResultEnterd = false;
		// Declared outside the loop, so a row with no course variant or no event id keeps the
		// detail looked up for an earlier row.
		EvalSeqDetailFieldList examEventDetail = null;

		Map<Long, EvaluationSequenceDetail> eventMap = getEventMap(examinationResults);

		for (ExaminationResult result : examinationResults) {
			event = new EvaluationSequenceDetail();
			Long eventId = result.getEvaluationSequenceDetail().getId();
			//Collect the ids of the events in use
			if (eventId != null) {
				events.add(eventId);
				event = eventMap.get(eventId);
				result.setWhetherShowInMarksheet(event.getWhetherShowInMarksheet());

				if (result.getCourseVariant() != null) {
					examEventDetail = this.examEventDetailDAO.findAllByEventAndCourseVariantId(eventId, result.getCourseVariant().getId(), result.getPeriod().getId());
				}
			}
			// Capping must run before grades are derived, because the grade lookup reads effective
			// marks. For example, final 105 with capping 100 gives effective 100.
			setEffectiveMarksAsPerMaxCappingMark(result, event);
			addingDataIntoMapForCopyMarksForEvent(copyMap, result, eventId);
			setPublishFlow(result, event);
			setIsCarryforward(result, event);
			setGradeAndGradePointIfMarkTypeAndGradeListNotNull(gradeList, result, event);
			setPassFailStatusForMarkType(passingMarks, result, event);
			if (gradeTypeCheck(result, event)) {
				if (result.getGradePoints() != null) {
					setGradePointsIfGradePointIsNotNull(examEventDetail, result, event);
				} else {
					setGradePointsIfGradePointIsNull(gradeList, examEventDetail, result, event);
				}
				// When the grade list has a grade with the same name, its raw grade point
				// overwrites the weighted value set just above.
				setGradePoints(gradeList, result);
				setPassFailStatusForGradeType(passingMarks, result);
			}
			// Only rows that carry a grade or marks are flagged for recalculation and get a new
			// entry date.
			if (result.getFinalGrade() != null || result.getFinalMarks() != null) {
				setValueInExaminationResultModel(result, event);
				result.setCalculationDone(false);
				result.setMarkEntryDate(new Date());
			}
			if (periodId == null) {
				periodId = result.getPeriod().getId();
			}
			setValueForPlanRank(admissionIds, sectionIds, courseVariantIds, result);

			// The copy to other events runs only if at least one row has an exam result status.
			if (StringUtils.isBlank(result.getExamResultStatus())) {
				continue;
			}
			isExamResultEnterd = true;
		}
		// This sorts the caller's list in place, so rows are written in ascending id order. Every
		// row must already have an id, or the comparator throws.
		examinationResults.sort(Comparator.comparing(BaseEntity::getId));
		this.examinationResultDAO.updateAll(examinationResults);
		List<ExaminationResultHistory> history = mapToHistory(examinationResults);
		this.examAsyncService.processExamResultHistoryAsync(history);

		if (CollectionUtils.isNotEmpty(examinationResults) && isExamResultEnterd) {
			copyResultDataForEvent(examinationResults, copyMap);
		}

		triggerExaminationResultForMarksheet();
		EXAM_LOGGER.info("Mark Entry Done [size] :: {}", size);
	}

	private void setGradeAndGradePointIfMarkTypeAndGradeListNotNull(List<Grade> gradeList, ExaminationResult result, EvaluationSequenceDetail event) {
		// Set grade and grade point from the range the effective marks fall in
		if (gradeList != null && event.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
			for (Grade gd : gradeList) {
				// Both bounds are inclusive and there is no break, so with overlapping ranges the
				// last matching grade wins. For example, effective 72.5 falls in a 70–79 range.
				if (null != result.getEffectiveMarks() && gd.getGradeRangeFrom().floatValue() <= result.getEffectiveMarks().doubleValue() && gd.getGradeRangeTo().floatValue() >= result.getEffectiveMarks().doubleValue()) {
					result.setFinalGrade(gd.getGradeName());
					result.setGradePoints(gd.getGradePoint());
				}
			}
		}
	}

	private boolean gradeTypeCheck(ExaminationResult result, EvaluationSequenceDetail event) {
		return null != result.getFinalGrade() && event.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue());
	}

	private void setGradePointsIfGradePointIsNull(List<Grade> gradeList, EvalSeqDetailFieldList examEventDetail, ExaminationResult result, EvaluationSequenceDetail event) {

		for (Grade gd : gradeList) {
			if (gd.getGradeName().equalsIgnoreCase(result.getFinalGrade())) {
				if (examEventDetail != null) {
					result.setGradePoints(getDynamicGradePoint(examEventDetail, result, event));
				} else {
					if (gd.getGradePoint() != null) {
						result.setGradePoints(getNonDynamicGradePointFromGrade(event, gd));
					}
				}
			}
		}
	}

	private void setGradePointsIfGradePointIsNotNull(EvalSeqDetailFieldList examEventDetail, ExaminationResult result, EvaluationSequenceDetail event) {
		if (examEventDetail!=null) {
			result.setGradePoints(getDynamicGradePoint(examEventDetail, result, event));
		}else{
			result.setGradePoints(getNonDynamicGradePoint(result, event));
		}
	}

	/**
	 * Grade points equal to the threshold pass, and a row with null grade points passes too. With
	 * no threshold (-1) the status is left unchanged.
	 */
	private void setPassFailStatusForGradeType(Double passingMarks, ExaminationResult result) {
		if (passingMarks != -1) {
			if (result.getGradePoints() != null && passingMarks > result.getGradePoints()) {
				result.setStatus(ExamResultStatusEnum.FAIL.toValue());
			} else {
				result.setStatus(ExamResultStatusEnum.PASS.toValue());
			}
		}
	}

	private void setGradePoints(List<Grade> gradeList, ExaminationResult result) {
		if (gradeList != null) {
			for (Grade gd : gradeList) {
				if (gd.getGradeName().equalsIgnoreCase(result.getFinalGrade())) {
					result.setGradePoints(gd.getGradePoint());
					break;
				}
			}
		}
	}

	/**
	 * The grade point is scaled by weightage percent and then rounded by the event's count and
	 * mode. For example, 8 × (50 / 100) = 4.0.
	 */
	private double getNonDynamicGradePointFromGrade(EvaluationSequenceDetail event, Grade gd) {
		return Double.parseDouble(MathUtil.getRoundModeByCriteria(event.getRoundingCount(), gd.getGradePoint() * (event.getWeightage() / 100), event.getRoundingMode()));
	}

	private double getNonDynamicGradePoint(ExaminationResult result, EvaluationSequenceDetail event) {
		return Double.parseDouble(MathUtil.getRoundModeByCriteria(event.getRoundingCount(), result.getGradePoints() * (event.getWeightage() / 100), event.getRoundingMode()));
	}

	private double getDynamicGradePoint(EvalSeqDetailFieldList examEventDetail, ExaminationResult result, EvaluationSequenceDetail event) {
		// A null grade point counts as 0, and weightage comes from the course-variant detail.
		return Double.parseDouble(MathUtil.getRoundModeByCriteria(event.getRoundingCount(), (Optional.ofNullable(result.getGradePoints()).orElse(0D)) * (examEventDetail.getWeightage() / 100), event.getRoundingMode()));
	}

	private void setPassFailStatusForMarkType(Double passingMarks, ExaminationResult result, EvaluationSequenceDetail event) {
		if (null != result.getFinalMarks() && event.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue())) {
			if (passingMarks != -1) {
				// This compares against final marks, not capped effective marks. For example, with
				// passing 40, final 40 is PASS and final 39.5 is FAIL.
				if (passingMarks > result.getFinalMarks()) {
					result.setStatus(ExamResultStatusEnum.FAIL.toValue());
				} else {
					result.setStatus(ExamResultStatusEnum.PASS.toValue());
				}
			} else {
				result.setStatus(ExamResultStatusEnum.PASS.toValue());
			}
		}
	}

	private void setPublishFlow(ExaminationResult result, EvaluationSequenceDetail event) {
		if (event != null && event.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)
				&& StringUtils.isNotEmpty(result.getExamResultStatus()) && ExamResultStatusEnum.RESULT_ENTERED.getCodeName().equalsIgnoreCase(result.getExamResultStatus())) {
			result.setWhetherPublish(true);
		} else {
			result.setWhetherPublish(false);
		}

		// The publish date is set on every row, whether or not it is published.
		result.setPublishDate(new Date());

	}

	private void setIsCarryforward(ExaminationResult result, EvaluationSequenceDetail event) {
		// Clear carry forward when the detail sequence is equivalent
		if (event.getWhetherDetailSeqEquivalent() != null && event.getWhetherDetailSeqEquivalent()) {
			result.setIsCarryforward(false);
		}
	}

	private void addingDataIntoMapForCopyMarksForEvent(Map<String, ExaminationResult> copyMap, ExaminationResult result, Long eventId) {
		// Added Data into map for copy marks for event
		if (result.getCourseVariant() != null) {
			// The key includes admission, course variant and section. A later row with the same
			// key replaces an earlier one.
			copyMap.put(getCopyKey(result, eventId), result);
		}
	}

	private void setEffectiveMarksAsPerMaxCappingMark(ExaminationResult result, EvaluationSequenceDetail event) {
		// Cap effective marks at the event's max capping mark
		if (event != null) {
			Double maxCappingMark = event.getMaxCappingMark();
			if (maxCappingMark != null && result.getFinalMarks() != null && result.getFinalMarks() > maxCappingMark) {
				result.setEffectiveMarks(maxCappingMark);
			}

		}
	}

	private String getCopyLoaderKey(ExaminationResult result) {
		return result.getEvaluationSequenceDetail().getId() + "_" + result.getAdmission().getId() + "_" + result.getCourseVariant().getId() + "_" + result.getSection().getId();
	}

	private void copyResultDataForEvent(List<ExaminationResult> examResultObjects, Map<String, ExaminationResult> copyMap) {
		Map<String, List<ExaminationResult>> resultMap = getCopyResultMap(examResultObjects);
		resultMap.forEach((key, value) -> {

			// The key is "eventId_courseVariantId" as built in getCopyResultMap, for example
			// "12_67". Both parts must parse as numbers.
			String[] split = key.split("_");
			Long eventId = Long.parseLong(split[0]);
			Long courseVariantId = Long.parseLong(split[1]);

			List<EvaluationSequenceDetail> listForEventData = this.evaluationSequenceDetailService.findAllCopyEvents(eventId);
			EXAM_LOGGER.info("Copy Event [size] :: {}", listForEventData.size());

			if (listForEventData == null || listForEventData.isEmpty()) {
				return;
			}

			// A null admission fetches the copy-event results of every admission in the course
			// variant.
			List<ExaminationResult> academicData = getCopyEventData(courseVariantId, listForEventData, null);

			for (ExaminationResult result : academicData) {
				// The key is built with the source event id, not the target row's own event, so a
				// target matches its source by admission, course variant and section.
				String copyKey = getCopyKey(result, eventId);
				if (copyMap.containsKey(copyKey)) {
					ExaminationResult mainResult = copyMap.get(copyKey);
					copyExaminationResult(result, mainResult);
				}
			}
			this.examinationResultDAO.updateAll(academicData);
		});
	}

	/**
	 * Copies result values from the source row. The mark entry date is set to now rather than
	 * copied, and calculation is reset only when a grade or marks are present.
	 */
	private void copyExaminationResult(ExaminationResult result, ExaminationResult mainResult) {
		result.setFinalGrade(mainResult.getFinalGrade());
		result.setGradePoints(mainResult.getGradePoints());
		result.setEffectiveMarks(mainResult.getEffectiveMarks());
		result.setFinalMarks(mainResult.getFinalMarks());
		if (result.getFinalGrade() != null || result.getFinalMarks() != null) {
			result.setCalculationDone(false);
		}
		result.setWhetherExamAttended(mainResult.getWhetherExamAttended());
		result.setWhetherMalpracticeReported(mainResult.getWhetherMalpracticeReported());
		result.setWhetherRevaluation(mainResult.getWhetherRevaluation());
		result.setTotalMarksGiven(mainResult.getTotalMarksGiven());
		result.setWhetherSpecialGrade(mainResult.getWhetherSpecialGrade());
		result.setStatus(mainResult.getStatus());
		result.setExamResultStatus(mainResult.getExamResultStatus());
		result.setWhetherShowInMarksheet(mainResult.getWhetherShowInMarksheet());
		result.setIsCarryforward(mainResult.getIsCarryforward());
		result.setWhetherPublish(mainResult.getWhetherPublish());
		result.setPublishDate(mainResult.getPublishDate());
		result.setResultPublishBy(mainResult.getResultPublishBy());
		result.setMarkEntryDate(new Date());
	}

	private List<ExaminationResult> getCopyEventData(Long courseVariantId, List<EvaluationSequenceDetail> listForEventData, Long admissionId) {
		List<Long> eventList = listForEventData.stream().map(BaseEntity::getId).collect(Collectors.toList());
		List<ExaminationResult> listForResultData = this.evaluationSequenceDetailService.findResultDataForCopyEvent(eventList, courseVariantId, admissionId);
		//Keep only results that have a course variant
		List<ExaminationResult> academicData = listForResultData.stream().filter(model -> model.getCourseVariant() != null).collect(Collectors.toList());
		return academicData;
	}

	private Map<String, List<ExaminationResult>> getCopyResultMap(List<ExaminationResult> examResultObjects) {
		Map<String, List<ExaminationResult>> resultMap = new HashMap<>();
		examResultObjects.forEach(r -> {
			if (r.getCourseVariant() == null || r.getCourseVariant().getId() == null)
				return;
			String key = r.getEvaluationSequenceDetail().getId() + "_" + r.getCourseVariant().getId();
			resultMap.computeIfAbsent(key, k -> new ArrayList<>()).add(r);
		});
		return resultMap;
	}

	/**
	 * The format is "eventId_admissionId_courseVariantId_sectionId", for example "12_345_67_8".
	 * The event prefix is dropped when the event id is null. Course variant, admission and section
	 * must be non-null.
	 */
	private String getCopyKey(ExaminationResult result, Long eventId) {
		return eventId != null ? eventId + "_" + result.getAdmission().getId() + "_" + result.getCourseVariant().getId() + "_" + result.getSection().getId() : result.getAdmission().getId() + "_" + result.getCourseVariant().getId() + "_" + result.getSection().getId();
	}

}
