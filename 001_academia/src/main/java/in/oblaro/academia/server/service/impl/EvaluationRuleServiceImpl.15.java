package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvaluationRuleEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RuleForAbsentsEnum;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneRankService;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoRankService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.service.EvaluationSequenceRankService;
import in.oblaro.academia.server.service.MarkSheetService;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationRuleService")
public class EvaluationRuleServiceImpl extends GenericServiceImpl<EvaluationRule> implements EvaluationRuleService {

	public static final Logger ERROR_LOGGER = LogManager.getLogger("MissingStudentResultLogger");

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private MarkSheetService markSheetService;

	@Autowired
	private EvaluationPlanLevelTwoRankService evaluationPlanLevelTwoRankService;

	@Autowired
	private EvaluationPlanLevelOneRankService evaluationPlanLevelOneRankService;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean calculationForParentCourse(List<EvaluationPlanRankModel> list, Map<String, List<Grade>> gradeData) {

		EvaluationPlanRankModel modelForUpdate = new EvaluationPlanRankModel();
		Double gradeObtainedFrom = 0D;
		int countForAvg = 0;
		boolean absDashStatus = true;

		List<Long> rankIds = new ArrayList<>();
		List<Long> marksheetIds = new ArrayList<>();
		// Every rank's id and marksheet id is collected before the skip test, so REWEIGHT-skipped
		// ranks still receive the parent result even though they add nothing to the sums or to
		// countForAvg.
		for (EvaluationPlanRankModel rank : list) {
			marksheetIds.add(rank.getMarksheetId());
			rankIds.add(rank.getId());
			// Under the REWEIGHT method, a rank carrying any absent/dash status is left out of the
			// sums and the average count.
			if (rank.getAbsentDashStatus() != null && rank.getResultCalculationMethod() != null
					&& rank.getResultCalculationMethod().equalsIgnoreCase(RuleForAbsentsEnum.REWEIGHT.getCodeName())) {
				continue;
			}
			countForAvg++;

			// The first counted rank seeds the model through the mapper, with the three running
			// sums reset to zero. If every rank is skipped, the model stays empty and only the
			// persistence below runs.
			if (modelForUpdate.getId() == null) {
				modelForUpdate = mapper.map(rank, EvaluationPlanRankModel.class);
				modelForUpdate.setParentCourseObtainedMarks(0d);
				modelForUpdate.setGradePoint(0d);
				modelForUpdate.setMarksObtainedFrom(0d);
				if (rank.getEvaluationPlanId() == null) {
					modelForUpdate.setParentCourseGradeType(rank.getCourseGradeType());
				}
			}

			if (rank.getEffectiveMarks() != null) {

				// Marks are folded in as (running total + this rank's marks) * weighting / 100,
				// rounded at every step. With weightings of 50, effective marks 40 then 30 give 20
				// and then (20 + 30) * 0.5 = 25. intValue() drops any fraction of the weighting
				// before the division.
				modelForUpdate.setParentCourseObtainedMarks(
						Double.parseDouble(MathUtil.getRoundModeByCriteria(rank.getRoundingCount(), ((modelForUpdate.getParentCourseObtainedMarks() + rank.getEffectiveMarks()) * (rank.getWeighting().intValue() / 100.0)),
								rank.getRoundingMode())));

			}

			if (rank.getGradePoint() != null) {
				modelForUpdate.setGradePoint(Double.parseDouble(MathUtil.getRoundModeByCriteria(rank.getRoundingCount(), ((modelForUpdate.getGradePoint() + rank.getGradePoint()) * (rank.getWeighting().intValue() / 100.0)),
						rank.getRoundingMode())));

			}


			if (rank.getMarksObtainedFrom() != null) {
				modelForUpdate.setMarksObtainedFrom(
						Double.parseDouble(MathUtil.getRoundModeByCriteria(rank.getRoundingCount(), ((modelForUpdate.getMarksObtainedFrom() + rank.getMarksObtainedFrom()) * (rank.getWeighting()
								.intValue() / 100.0)), rank.getRoundingMode())));

			}

			// The obtained total is clamped to [0, marksObtainedFrom] after each rank, so later
			// ranks build on the clamped value.
			if (modelForUpdate.getParentCourseObtainedMarks() > modelForUpdate.getMarksObtainedFrom()) {
				modelForUpdate.setParentCourseObtainedMarks(modelForUpdate.getMarksObtainedFrom());
			} else if (modelForUpdate.getParentCourseObtainedMarks() < 0) {
				modelForUpdate.setParentCourseObtainedMarks(0d);
			}

			Grade grade = null;

			if (rank.getCourseGradeType() != null) {
				String gradeTypeName = rank.getCourseGradeType() != null ? rank.getCourseGradeType() : rank.getParentCourseGradeType();
				List<Grade> gradeList = gradeData.get(gradeTypeName);
				if (gradeList != null && !gradeList.isEmpty()) {
					// the grade matching the course's maximum mark gives the obtainable grade point
					for (Grade gradeFor : gradeList) {
						// The grade whose name equals the course maximum mark gives the highest
						// obtainable point for this rank. Its weighted point adds to
						// gradeObtainedFrom, which later scales the parent grade point.
						if (gradeFor.getGradeName().equalsIgnoreCase(rank.getCourseMaxMark())) {
							grade = gradeFor;
							break;
						}
					}
					if (grade != null) {

						gradeObtainedFrom = gradeObtainedFrom
								+ (Double.parseDouble(MathUtil.getRoundModeByCriteria(rank.getRoundingCount(), (grade.getGradePoint() * (rank.getWeighting().intValue() / 100.0)),
								rank.getRoundingMode())));

					}
				}
			}

			// absDashStatus stays true throughout, so a later ABSENT or DASH rank overwrites the
			// status set by an earlier one.
			if (absDashStatus && rank.getAbsentDashStatus() != null
					&& rank.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
				modelForUpdate.setAbsentDashStatus(AbsentDashStatusEnum.DASH.toValue());
			} else if (absDashStatus && rank.getAbsentDashStatus() != null
					&& rank.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
				modelForUpdate.setAbsentDashStatus(AbsentDashStatusEnum.ABSENT.toValue());
			}


		}

		// AVERAGE divides every weighted sum by the number of counted ranks. The countForAvg > 0
		// guard avoids dividing by zero when all ranks were skipped. Other rules keep the weighted
		// sums as they are.
		if (modelForUpdate.getCalculationRule() != null && modelForUpdate.getCalculationRule().equalsIgnoreCase(EvaluationRuleEnum.AVERAGE.toValue())) {

			if (modelForUpdate.getParentCourseObtainedMarks() != null && countForAvg > 0) {
				modelForUpdate.setParentCourseObtainedMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(modelForUpdate.getRoundingCount(), (modelForUpdate.getParentCourseObtainedMarks() / countForAvg),
						modelForUpdate.getRoundingMode())));
			}
			if (modelForUpdate.getMarksObtainedFrom() != null && countForAvg > 0) {
				modelForUpdate.setMarksObtainedFrom(
						Double.parseDouble(MathUtil.getRoundModeByCriteria(modelForUpdate.getRoundingCount(), (modelForUpdate.getMarksObtainedFrom() / countForAvg),
								modelForUpdate.getRoundingMode())));
			}

			if (modelForUpdate.getGradePoint() != null && countForAvg > 0) {
				modelForUpdate.setGradePoint(Double.parseDouble(MathUtil.getRoundModeByCriteria(modelForUpdate.getRoundingCount(), (modelForUpdate.getGradePoint() / countForAvg),
						modelForUpdate.getRoundingMode())));
			}

			if (gradeObtainedFrom != null && countForAvg > 0) {
				gradeObtainedFrom = Double.parseDouble(MathUtil.getRoundModeByCriteria(modelForUpdate.getRoundingCount(), (gradeObtainedFrom / countForAvg),
						modelForUpdate.getRoundingMode()));
			}


		}


		// Effective marks default to the raw obtained total. The marks or grade branch below may
		// replace them with a scaled value.
		modelForUpdate.setEffectiveMarks(modelForUpdate.getParentCourseObtainedMarks());

		// Mark courses rescale to the course maximum: 45 obtained out of 60 with a maximum of
		// "100" gives 100 / 60 * 45 = 75.
		if (modelForUpdate.getCourseMarksGrades() != null && (modelForUpdate.getCourseMarksGrades().equalsIgnoreCase("M")
				|| modelForUpdate.getCourseMarksGrades().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toValue()))) {
			marksToMarksQuantifyForParentCourse(modelForUpdate.getCourseMaxMark(), modelForUpdate.getParentCourseObtainedMarks(), modelForUpdate.getMarksObtainedFrom(), modelForUpdate);

			// The cut-off must parse as a number here. The comparison uses the scaled effective
			// marks, and a value equal to the cut-off passes.
			if (Double.parseDouble(modelForUpdate.getCourseCutOff()) > modelForUpdate.getEffectiveMarks()) {
				modelForUpdate.setStatus(ExamResultStatusEnum.FAIL.toValue());
			} else {
				modelForUpdate.setStatus(ExamResultStatusEnum.PASS.toValue());
			}

		} else if (modelForUpdate.getCourseMarksGrades() != null && (modelForUpdate.getCourseMarksGrades()
				.equalsIgnoreCase("G") || modelForUpdate.getCourseMarksGrades().equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue()))) {
			modelForUpdate.setGrade(null);
			if (gradeData.get(modelForUpdate.getParentCourseGradeType()) != null) {
				// The first entry of the grade list gives the top of the scale, so the list order
				// decides the scaling.
				Double marksFrom = gradeData.get(modelForUpdate.getParentCourseGradeType()).get(0).getGradePoint();
				setQuantifyValueGradeToGradeForParentCourse(marksFrom, modelForUpdate.getGradePoint(), gradeObtainedFrom, modelForUpdate);

				// Positive effective marks pick the grade by range and take that grade's point.
				if (modelForUpdate.getEffectiveMarks() != null && modelForUpdate.getEffectiveMarks() > 0) {

					for (Grade grade : gradeData.get(modelForUpdate.getParentCourseGradeType())) {

						if (modelForUpdate.getEffectiveMarks() >= grade.getGradeRangeFrom().floatValue() && modelForUpdate.getEffectiveMarks() <= grade.getGradeRangeTo().floatValue()) {
							modelForUpdate.setGrade(grade.getGradeName());
							modelForUpdate.setGradePoint(grade.getGradePoint());

							if (grade.getGradeName().equalsIgnoreCase(modelForUpdate.getCourseCutOff()) && grade.getGradePoint() > modelForUpdate.getGradePoint()) {
								modelForUpdate.setStatus(ExamResultStatusEnum.FAIL.toValue());
							}
						}

					}
				} else {
					// Without positive effective marks, the first grade in list order whose point
					// does not exceed the obtained point is taken. In this branch the status is
					// only ever set to FAIL; otherwise it keeps the value the model already held.
					for (Grade grade : gradeData.get(modelForUpdate.getParentCourseGradeType())) {

						if (grade.getGradeName().equalsIgnoreCase(modelForUpdate.getCourseCutOff()) && grade.getGradePoint() > modelForUpdate.getGradePoint()) {
							modelForUpdate.setStatus(ExamResultStatusEnum.FAIL.toValue());
						}
						if (modelForUpdate.getGrade() == null && modelForUpdate.getGradePoint() >= grade.getGradePoint()) {
							modelForUpdate.setGrade(grade.getGradeName());
						}
					}
				}

			}

		}

		// The most specific non-null level name wins: method, then sub-type, then type, then plan.
		// The rank ids are looked up in that level's table. Marksheets are updated in every case,
		// and the result is always true.
		if (modelForUpdate.getMethodName() != null) {
			updateParentCalculationInMethodLevel(modelForUpdate, rankIds);
			updateParentCalculationInMaksheet(modelForUpdate, marksheetIds);

			return true;
		} else if (modelForUpdate.getSubTypeName() != null) {
			updateParentCalculationInSubTypeLevel(modelForUpdate, rankIds);
			updateParentCalculationInMaksheet(modelForUpdate, marksheetIds);

			return true;
		} else if (modelForUpdate.getTypeName() != null) {
			updateParentCalculationTypeLevel(modelForUpdate, rankIds);
			updateParentCalculationInMaksheet(modelForUpdate, marksheetIds);

			return true;
		} else {
			updateParentCalculationPlanLevel(modelForUpdate, rankIds);
			updateParentCalculationInMaksheet(modelForUpdate, marksheetIds);
			return true;
		}


	}

	/**
	 * Only the plan level also writes the pass flag and the mark or grade text into the student's
	 * course enrollment, with one DAO call per rank.
	 */
	private void updateParentCalculationPlanLevel(EvaluationPlanRankModel modelForUpdate, List<Long> rankIds) {

		List<EvaluationPlanRank> ranks = evaluationPlanRankService.findAll(rankIds);

		for (EvaluationPlanRank rank : ranks) {
			Course parentCourse = getParentCourse(modelForUpdate);
			rank.setParentCourse(parentCourse);
			rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
			rank.setParentCourseGrade(modelForUpdate.getGrade());
			rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
			rank.setParentCourseMaxMarksFrom(modelForUpdate.getMarksObtainedFrom());
			rank.setParentCourseMaxGradeFrom(modelForUpdate.getGradeObtainedFrom());
			rank.setParentCourseObtainedMarks(modelForUpdate.getParentCourseObtainedMarks());
			rank.setParentCourseStatus(modelForUpdate.getStatus());
			Boolean whetherPassedInParentCourse = getWhetherPassedInParentCourse(modelForUpdate);
			String parentCourseObtainedMarkGrade = getParentCourseObtainedMarkGrade(modelForUpdate, rank);
			studentCourseEnrollmentDAO.updateResultInEnrollmentForParentCourseExamJob(rank.getAdmission().getId(), rank.getPeriod().getId(), rank.getCourseVariant().getId(), rank.getSection().getId(),whetherPassedInParentCourse,parentCourseObtainedMarkGrade);

		}
		evaluationPlanRankService.updateAll(ranks);
	}

	/**
	 * Fallback order is the parent grade, then the parent effective marks, then the rank's own
	 * obtained marks, and finally null.
	 */
	private String getParentCourseObtainedMarkGrade(EvaluationPlanRankModel modelForUpdate, EvaluationPlanRank rank) {
		return 
				modelForUpdate.getGrade()!=null? modelForUpdate.getGrade() : modelForUpdate.getEffectiveMarks()!=null? modelForUpdate.getEffectiveMarks().toString() : rank.getObtainedMarks()!=null? rank.getObtainedMarks().toString():null;
	}

	/**
	 * Only a PASS status, compared case-insensitively, counts as passed. A null status is false.
	 */
	private boolean getWhetherPassedInParentCourse(EvaluationPlanRankModel modelForUpdate) {
		return modelForUpdate.getStatus()!=null && modelForUpdate.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.toValue());
	}

	private void updateParentCalculationTypeLevel(EvaluationPlanRankModel modelForUpdate, List<Long> rankIds) {

		List<EvaluationPlanLevelOneRank> ranks = evaluationPlanLevelOneRankService.findAll(rankIds);

		for (EvaluationPlanLevelOneRank rank : ranks) {
			Course parentCourse = getParentCourse(modelForUpdate);
			rank.setParentCourse(parentCourse);
			rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
			rank.setParentCourseGrade(modelForUpdate.getGrade());
			rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
			rank.setParentCourseMaxMarksFrom(modelForUpdate.getMarksObtainedFrom());
			rank.setParentCourseMaxGradeFrom(modelForUpdate.getGradeObtainedFrom());
			rank.setParentCourseObtainedMarks(modelForUpdate.getParentCourseObtainedMarks());
			rank.setParentCourseStatus(modelForUpdate.getStatus());

		}
		evaluationPlanLevelOneRankService.updateAll(ranks);

	}

	private void updateParentCalculationInSubTypeLevel(EvaluationPlanRankModel modelForUpdate, List<Long> rankIds) {
		List<EvaluationPlanLevelTwoRank> ranks = evaluationPlanLevelTwoRankService.findAll(rankIds);
		for (EvaluationPlanLevelTwoRank rank : ranks) {

			Course parentCourse = getParentCourse(modelForUpdate);
			rank.setParentCourse(parentCourse);
			rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
			rank.setParentCourseGrade(modelForUpdate.getGrade());
			rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
			rank.setParentCourseMaxMarksFrom(modelForUpdate.getMarksObtainedFrom());
			rank.setParentCourseMaxGradeFrom(modelForUpdate.getGradeObtainedFrom());
			rank.setParentCourseObtainedMarks(modelForUpdate.getParentCourseObtainedMarks());
			rank.setParentCourseStatus(modelForUpdate.getStatus());

		}

		evaluationPlanLevelTwoRankService.updateAll(ranks);

	}

	private void updateParentCalculationInMethodLevel(EvaluationPlanRankModel modelForUpdate, List<Long> rankIds) {
		List<EvaluationSequenceRank> ranks = evaluationSequenceRankService.findAll(rankIds);

		for (EvaluationSequenceRank rank : ranks) {

			Course parentCourse = getParentCourse(modelForUpdate);
			rank.setParentCourse(parentCourse);
			rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
			rank.setParentCourseGrade(modelForUpdate.getGrade());
			rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
			rank.setParentCourseMaxMarksFrom(modelForUpdate.getMarksObtainedFrom());
			rank.setParentCourseMaxGradeFrom(modelForUpdate.getGradeObtainedFrom());
			rank.setParentCourseObtainedMarks(modelForUpdate.getParentCourseObtainedMarks());
			rank.setParentCourseStatus(modelForUpdate.getStatus());

		}

		evaluationSequenceRankService.updateAll(ranks);

	}

	
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private EvaluationPlanRankService evaluationPlanRankService;

	@Autowired
	private EvaluationSequenceRankService evaluationSequenceRankService;

	/**
	 * This is a reference entity carrying only the id, so the association is set without loading
	 * the course here.
	 */
	private Course getParentCourse(EvaluationPlanRankModel modelForUpdate) {
		Course parentCourse = new Course();
		parentCourse.setId(modelForUpdate.getParentCourseId());
		return parentCourse;
	}

	private void updateParentCalculationInMaksheet(EvaluationPlanRankModel modelForUpdate, List<Long> marksheetIds) {
		List<MarkSheet> marksheetList = markSheetService.findAll(marksheetIds);

		for (MarkSheet rank : marksheetList) {
			Course parentCourse = getParentCourse(modelForUpdate);
			rank.setParentCourse(parentCourse);
			rank.setParentCourseName(modelForUpdate.getParentCourseName());
			rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
			rank.setParentCourseGrade(modelForUpdate.getGrade());
			rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
			rank.setParentCourseStatus(modelForUpdate.getStatus());
			rank.setParentCourseMaxMarksOrGrade(modelForUpdate.getCourseMaxMark());
		}
		markSheetService.updateAll(marksheetList);

	}

	/**
	 * The scale factor is courseMaxMark / marksObtainedFrom. It stays 1.0 when any input is null,
	 * and goes back to 1.0 when marksObtainedFrom is zero and the division is infinite.
	 */
	private void marksToMarksQuantifyForParentCourse(String courseMaxMark, Double parentCourseObtainedMarks, Double marksObtainedFrom, EvaluationPlanRankModel modelForUpdate) {
		try {
			double quantifyValue = 1.0;
			if (courseMaxMark != null && parentCourseObtainedMarks != null && marksObtainedFrom != null) {
				double maxMarks = Double.parseDouble(courseMaxMark);
				quantifyValue = maxMarks / marksObtainedFrom;
			}
			if (Double.isInfinite(quantifyValue)) {
				quantifyValue = 1.0;
			}

			modelForUpdate.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(modelForUpdate.getRoundingCount(), parentCourseObtainedMarks * quantifyValue, modelForUpdate.getRoundingMode())));


		} catch (Exception e) {
			ERROR_LOGGER.info(errorMsgMarksToMarksQuantifyForParentCourse(modelForUpdate));
			ERROR_LOGGER.info("[marksToMarksQuantifyForParentCourse] :: Exception : {}", e);
			e.printStackTrace();
		}
	}

	private String errorMsgMarksToMarksQuantifyForParentCourse(EvaluationPlanRankModel modelForUpdate) {
		return "[marksToMarksQuantifyForParentCourse] :: AdmissionId : " + modelForUpdate.getAdmissionId() + " ParentCourseName : " + modelForUpdate.getParentCourseId()
				+ " - " + modelForUpdate.getParentCourseName() + "  PeriodId : " + modelForUpdate.getPeriodId() + " Method : " + modelForUpdate.getMethodName()
				+ " subType : " + modelForUpdate.getSubTypeName() + " Type : " + modelForUpdate.getTypeName();
	}

	/**
	 * Example: a top grade point of 10, gradeObtainedFrom 8 and an obtained point of 6 give 10 / 8
	 * * 6 = 7.5.
	 */
	private void setQuantifyValueGradeToGradeForParentCourse(Double parentCourseGradePoint, Double finalGradePoint, Double gradeObtainedFrom, EvaluationPlanRankModel modelForUpdate) {

		try {
			double quantifyValue = 1.0;
			if (parentCourseGradePoint != null && gradeObtainedFrom != null && finalGradePoint != null) {
				quantifyValue = parentCourseGradePoint / gradeObtainedFrom;
			}
			if (Double.isInfinite(quantifyValue)) {
				quantifyValue = 1.0;
			}
			modelForUpdate.setGradePoint(Double.parseDouble(MathUtil.getRoundModeByCriteria(modelForUpdate.getRoundingCount(), finalGradePoint * quantifyValue,
					modelForUpdate.getRoundingMode())));

			// The scaled point is capped at the top grade point.
			if (parentCourseGradePoint < modelForUpdate.getGradePoint()) {
				modelForUpdate.setGradePoint(Double.parseDouble(parentCourseGradePoint.toString()));
			}

			// Positive effective marks are scaled by the same factor as the grade point.
			if (modelForUpdate.getEffectiveMarks() != null && modelForUpdate.getEffectiveMarks() > 0) {
				modelForUpdate.setEffectiveMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(modelForUpdate.getRoundingCount(), modelForUpdate.getEffectiveMarks() * quantifyValue,
						modelForUpdate.getRoundingMode())));
			}

		} catch (Exception e) {
			ERROR_LOGGER.info(errorMsgForQuantifyValueGradeToGradeForParentCourse(modelForUpdate));
			ERROR_LOGGER.info("[QuantifyValueGradeToGradeForParentCourse] :: Exception : {}", e);
			e.printStackTrace();
		}
	}

}
