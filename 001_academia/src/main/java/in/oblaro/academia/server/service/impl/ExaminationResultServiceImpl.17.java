package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.model.ExamSpecialGrade;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeService;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service(value = "examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private MarkSheetDAO markSheetDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	@Qualifier(value = "evaluationPlanDAO")
	private EvaluationPlanDAO evaluationPlanDAO;
	
	@Autowired
	private GradeService gradeService;

	/**
	 * Writes special grades into level-one ranks and their marksheets, then creates ranks for
	 * level-one ids still left in the student mapping. Lookups in the type data assume every
	 * fetched row has an entry under its key.
	 */
	private void updateInEvaluationPlanOneRank(ExamSpecialGradeModel model){
		Set<String> typeRemoveData = new HashSet<>();
		List<EvaluationPlanLevelOneRank> evaluationPlanLevelOneRanks = evaluationPlanLevelOneRankDAO.findAllSpecilalGradeStudent(model);
		evaluationPlanLevelOneRanks.forEach(evaluationPlanLevelOneRank -> {
			ExamSpecialGrade examSpecialGrade1 = model.getTypeData().get(getLevelOneKey(evaluationPlanLevelOneRank));
			evaluationPlanLevelOneRank.setGradePoint(examSpecialGrade1.getGradePoint());
			evaluationPlanLevelOneRank.setGrade(examSpecialGrade1.getSpecialGrade());
			evaluationPlanLevelOneRank.setWhetherSpecialGrade(true);
			if(StringUtils.isNotBlank(model.getResultStatus())) {
				evaluationPlanLevelOneRank.setStatus(model.getResultStatus());
			}
			evaluationPlanLevelOneRankDAO.update(evaluationPlanLevelOneRank);
			String eventKey = getLevelOneKey(evaluationPlanLevelOneRank);
			typeRemoveData.remove(eventKey);
			// Dropping the matched level-one id here is what keeps the creation loop below from
			// duplicating ranks that already exist.
			model.getStudentTypesMapping().get(eventKey).remove(evaluationPlanLevelOneRank.getEvaluationPlanLevelOne().getId());
		});
		List<MarkSheet> marksheetList = markSheetDAO.findAllStudentLevelOneRank(model);
		marksheetList.forEach(marksheet -> {
			ExamSpecialGrade examSpecialGrade1 = model.getTypeData().get(getLevelWiseKey(marksheet));
			marksheet.setCourseVariantName(marksheet.getCourseVariant().getCourseVariantCode());
			marksheet.setGrade(examSpecialGrade1.getSpecialGrade());
			marksheet.setGradePoint(examSpecialGrade1.getGradePoint());
			marksheet.setWhetherSpecialGrade(true);
			if(StringUtils.isNotBlank(model.getResultStatus())) {
				marksheet.setStatus(model.getResultStatus());
			}
			marksheet.setPeriodName(examSpecialGrade1.getPeriodName());
			markSheetDAO.update(marksheet);
		});
		typeRemoveData.forEach(string -> {
			ExamSpecialGrade grade = model.getTypeData().remove(string);
		});
		if (model.getTypeData().isEmpty() == false) {
			for (String admId : model.getStudentTypesMapping().keySet()) {
				for (Long type : model.getStudentTypesMapping().get(admId)) {
					EvaluationPlanLevelOneRank evaluationPlanLevelONeRank = new EvaluationPlanLevelOneRank();
					ExamSpecialGrade examSpecialGrade = model.getTypeData().get(admId);
					if (examSpecialGrade == null) {
						break;
					}
					Admission admission = getAdmissionObject(examSpecialGrade);
					evaluationPlanLevelONeRank.setAdmission(admission);
					CourseVariant courseVariant = getCourseVariantObject(model);
					evaluationPlanLevelONeRank.setCourseVariant(courseVariant);
					EvaluationPlanLevelOne evaluationPlanLevelOne = new EvaluationPlanLevelOne();
					evaluationPlanLevelOne.setId(type);
					evaluationPlanLevelONeRank.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
					evaluationPlanLevelONeRank.setGrade(examSpecialGrade.getSpecialGrade());
					evaluationPlanLevelONeRank.setGradePoint(examSpecialGrade.getGradePoint());
					ProgramBatchPeriodConfiguration period = getPeriodObject(examSpecialGrade);
					evaluationPlanLevelONeRank.setPeriod(period);
					Section section = getSectionObject(examSpecialGrade);
					evaluationPlanLevelONeRank.setSection(section);
					if(StringUtils.isNotBlank(model.getResultStatus())) {
						evaluationPlanLevelONeRank.setStatus(model.getResultStatus());
					}else {
						// New level-one ranks default to FAIL when the caller gives no status.
						// Existing ranks keep their stored status in that case.
						evaluationPlanLevelONeRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
					}
					evaluationPlanLevelONeRank.setWhetherSpecialGrade(true);
					evaluationPlanLevelOneRankDAO.create(evaluationPlanLevelONeRank);
					// Runs only after create, so the new rank is passed on together with the grade
					// data it was built from.
					marksheetEventTypeTransaction(evaluationPlanLevelONeRank, examSpecialGrade, model);
				}
			}
		}
	}

	/**
	 * Builds a Section holding only the id, used as a reference on new rank rows.
	 */
	private Section getSectionObject(ExamSpecialGrade examSpecialGrade) {
		Section section = new Section();
		section.setId(examSpecialGrade.getSectionId());
		return section;
	}

	private ProgramBatchPeriodConfiguration getPeriodObject(ExamSpecialGrade examSpecialGrade) {
		ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		period.setId(examSpecialGrade.getPeriodId());
		return period;
	}

	private CourseVariant getCourseVariantObject(ExamSpecialGradeModel model) {
		CourseVariant courseVariant = new CourseVariant();
		courseVariant.setId(model.getCourseVariantId());
		return courseVariant;
	}

	private Admission getAdmissionObject(ExamSpecialGrade examSpecialGrade) {
		Admission admission = new Admission();
		admission.setId(examSpecialGrade.getAdmissionId());
		return admission;
	}

	private String getLevelOneKey(EvaluationPlanLevelOneRank evaluationPlanLevelOneRank) {
		// Composite key in the order admission, section, course variant, period, for example
		// "12-3-7-5". Type data and the student mapping must use the same order.
		return evaluationPlanLevelOneRank.getAdmission().getId() + "-" + evaluationPlanLevelOneRank.getSection().getId() + "-" + evaluationPlanLevelOneRank.getCourseVariant().getId() + "-" + evaluationPlanLevelOneRank.getPeriod().getId();
	}

	/**
	 * Writes special grades into plan-level ranks and marksheets, then creates ranks for plans
	 * that have no row yet. Existing ranks are updated first so their plan ids drop out of the
	 * mapping before the creation loop reads it.
	 */
	private void updateInEvaluationPlanRank(ExamSpecialGradeModel model){
		Set<String> planRemoveData = new HashSet<>();
		List<EvaluationPlanRank> evaluationPlanRanks = evaluationPlanRankDAO.findAllSpecilalGradeStudent(model);
		evaluationPlanRanks.forEach(evaluationPlanRank -> {
			ExamSpecialGrade examSpecialGrade1 = model.getPlanData().get(getPlanLevelKey(evaluationPlanRank));
			evaluationPlanRank.setGradePoint(examSpecialGrade1.getGradePoint());
			evaluationPlanRank.setGrade(examSpecialGrade1.getSpecialGrade());
			evaluationPlanRank.setWhetherSpecialGrade(true);
			if(StringUtils.isNotBlank(model.getResultStatus())) {
				evaluationPlanRank.setStatus(model.getResultStatus());
			}
			// under these drool rules the special grade itself is used as the status
			List<String> buzzDroolList = Arrays.asList("BUZZ_RESULT_DROOL","BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS_2024_ONWARDS","BUZZ_RESULT_STATUS_DROOL_WITH_CASS_2024_ONWARDS", "BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS","BUZZ_RESULT_STATUS_DROOL_WITH_CASS");
			EvaluationPlanDetailsModel droolCheck = this.evaluationPlanDAO.findPlanDroolNameById(model.getEvaluationPlanId());
			if(droolCheck != null && buzzDroolList.contains(droolCheck.getDroolRuleCode())){
				// This runs after the result-status assignment, so for the listed drool rules the
				// special grade replaces any status the caller supplied.
				evaluationPlanRank.setStatus(examSpecialGrade1.getSpecialGrade());
			}
			evaluationPlanRank.setRevisedGrade(examSpecialGrade1.getSpecialGrade());
			evaluationPlanRank.setRevisedGradePoint(examSpecialGrade1.getGradePoint());
			// Must stay after both status assignments so the revised status matches the final
			// status, including the drool override.
			evaluationPlanRank.setRevisedStatus(evaluationPlanRank.getStatus());
			// Course-parameter keys run course variant, period, section, unlike the plan key. With
			// admission 12, section 3, course variant 7 and period 5, the plan key is "12-3-7-5"
			// and this key is "7-5-3".
			evaluationPlanRank.setCourseCredit(model.getCourseParamMap().get(getCourseParamMapKey(evaluationPlanRank)));
			String eventKey = getPlanLevelKey(evaluationPlanRank);
			planRemoveData.remove(eventKey);
			// Removing the matched plan id keeps the creation loop below from adding a second rank
			// for the same student and plan.
			model.getStudentEvaluationPlanMapping().get(eventKey).remove(evaluationPlanRank.getEvaluationPlan().getId());
			// Applied after the credit lookup so the zero always wins under this rule.
			if(Boolean.TRUE.equals(model.getWhetherSommetCpaGpaRule())) {
				evaluationPlanRank.setCourseCredit(0.0F);
			}
			evaluationPlanRankDAO.update(evaluationPlanRank);
		});
		List<MarkSheet> marksheetList = markSheetDAO.findAllEvaluationPlanRank(model);
		marksheetList.forEach(marksheet -> {
			ExamSpecialGrade examSpecialGrade1 = model.getPlanData().get(getLevelWiseKey(marksheet));
			marksheet.setCourseVariantName(marksheet.getCourseVariant().getCourseVariantCode());
			marksheet.setGrade(examSpecialGrade1.getSpecialGrade());
			marksheet.setGradePoint(examSpecialGrade1.getGradePoint());
			marksheet.setWhetherSpecialGrade(true);
			marksheet.setPeriodName(examSpecialGrade1.getPeriodName());
			marksheet.setCourseCredits(model.getCourseParamMap().get(getCourseParamMap(marksheet)));
			marksheet.setCreditsOffered(model.getCourseParamMap().get(getCourseParamMap(marksheet)));
			List<String> buzzDroolList = Arrays.asList("BUZZ_RESULT_DROOL","BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS_2024_ONWARDS","BUZZ_RESULT_STATUS_DROOL_WITH_CASS_2024_ONWARDS", "BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS","BUZZ_RESULT_STATUS_DROOL_WITH_CASS");
			EvaluationPlanDetailsModel droolCheck = this.evaluationPlanDAO.findPlanDroolNameById(model.getEvaluationPlanId());
			// The drool override and the caller's status are exclusive here. If the rule doesn't
			// match and no status is given, the marksheet keeps its stored status.
			if(droolCheck != null && buzzDroolList.contains(droolCheck.getDroolRuleCode())){
				marksheet.setStatus(examSpecialGrade1.getSpecialGrade());
			} else if(StringUtils.isNotBlank(model.getResultStatus())) {
				marksheet.setStatus(model.getResultStatus());
			}
			if(Boolean.TRUE.equals(model.getWhetherSommetCpaGpaRule())) {
				marksheet.setCourseCredits(0.0F);
			}
			markSheetDAO.update(marksheet);
		});
		planRemoveData.forEach(string -> {
			ExamSpecialGrade grade = model.getPlanData().remove(string);
		});
		if (model.getPlanData().isEmpty() == false) {
			for (String admId : model.getStudentEvaluationPlanMapping().keySet()) {
				for (Long planId : model.getStudentEvaluationPlanMapping().get(admId)) {
					EvaluationPlanRank evaluationPlanRank = new EvaluationPlanRank();
					// The mapping key is also the lookup key into plan data. If no grade exists
					// for it, break skips the remaining plan ids of that key only, and the outer
					// loop moves to the next key.
					ExamSpecialGrade examSpecialGrade = model.getPlanData().get(admId);
					if (examSpecialGrade == null) {
						break;
					}
					Admission admission = new Admission();
					admission.setId(examSpecialGrade.getAdmissionId());
					evaluationPlanRank.setAdmission(admission);
					CourseVariant courseVariant = new CourseVariant();
					courseVariant.setId(model.getCourseVariantId());
					evaluationPlanRank.setCourseVariant(courseVariant);
					EvaluationPlan evaluationPlan = new EvaluationPlan();
					evaluationPlan.setId(planId);
					evaluationPlanRank.setEvaluationPlan(evaluationPlan);
					evaluationPlanRank.setGrade(examSpecialGrade.getSpecialGrade());
					evaluationPlanRank.setGradePoint(examSpecialGrade.getGradePoint());
					ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
					period.setId(examSpecialGrade.getPeriodId());
					evaluationPlanRank.setPeriod(period);
					Section section = new Section();
					section.setId(examSpecialGrade.getSectionId());
					evaluationPlanRank.setSection(section);
					List<String> buzzDroolList = Arrays.asList("BUZZ_RESULT_DROOL","BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS_2024_ONWARDS","BUZZ_RESULT_STATUS_DROOL_WITH_CASS_2024_ONWARDS", "BUZZ_RESULT_STATUS_DROOL_WITHOUT_CASS","BUZZ_RESULT_STATUS_DROOL_WITH_CASS");
					EvaluationPlanDetailsModel droolCheck = this.evaluationPlanDAO.findPlanDroolNameById(model.getEvaluationPlanId());
					if(droolCheck != null && buzzDroolList.contains(droolCheck.getDroolRuleCode())){
						evaluationPlanRank.setStatus(examSpecialGrade.getSpecialGrade());
					} else if(StringUtils.isNotBlank(model.getResultStatus())) {
						evaluationPlanRank.setStatus(model.getResultStatus());
					}else {
						// A new rank must carry a status, so FAIL is the default when neither the
						// drool rule nor the caller supplies one. Updated ranks instead keep their
						// old status.
						evaluationPlanRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
					}
					evaluationPlanRank.setWhetherSpecialGrade(true);
					evaluationPlanRank.setRevisedGrade(examSpecialGrade.getSpecialGrade());
					evaluationPlanRank.setRevisedGradePoint(examSpecialGrade.getGradePoint());
					evaluationPlanRank.setRevisedStatus(evaluationPlanRank.getStatus());
					evaluationPlanRank.setCourseCredit(model.getCourseParamMap().get(model.getCourseVariantId() + "-" + examSpecialGrade.getPeriodId() + "-" + examSpecialGrade.getSectionId()));
					// The key adds the plan id to the four-part key, for example "12-3-7-5-40".
					// The matching result supplies the section and period display names.
					ExaminationResult examinationResult = model.getMarksheetPlanData().get(examSpecialGrade.getAdmissionId() + "-" + examSpecialGrade.getSectionId() + "-" + examSpecialGrade.getCourseVariantId() + "-" + evaluationPlanRank.getPeriod().getId() + "-" + evaluationPlanRank.getEvaluationPlan().getId());
					evaluationPlanRank.setSectionName(examinationResult.getSection().getSectionCode());
					evaluationPlanRank.setPeriodName(examinationResult.getPeriod().getProgramPeriodName());
					if(StringUtils.isNotBlank(model.getEvaluationPlanType())) {
						EvaluationPlan evelPlan = this.evaluationPlanDAO.findById(model.getEvaluationPlanId());
						if(StringUtils.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue(), model.getEvaluationPlanType())){
							if(model.getEvaluationPlanId() != null) {
								// For grade-based plans, the upper bound comes from the first
								// grade returned for the plan's grade type. It stays unset when
								// that list is null or empty.
								if(StringUtils.equalsIgnoreCase(EvalMarksGradesDesc.GRADE.toValue(), evelPlan.getMarksOrGrade())) {
									if(StringUtils.isNotBlank(evelPlan.getMaxMarksOrGrade())) {
										evaluationPlanRank.setGradeObtainedFrom(evelPlan.getMaxMarksOrGrade());
										List<Grade> grade = this.gradeService.findByGradeType(evelPlan.getGradeType());
										if(grade != null && Boolean.FALSE.equals(grade.isEmpty())) {
											evaluationPlanRank.setMarksObtainedFrom(grade.get(0).getGradeRangeTo().doubleValue());
										}
									}
								}else {
									// Mark-based plans need a numeric maximum. A non-numeric value
									// makes parseDouble throw NumberFormatException, and the rank
									// is not created.
									evaluationPlanRank.setMarksObtainedFrom(Double.parseDouble(evelPlan.getMaxMarksOrGrade()));
								}
								evaluationPlanRank.setMarksOrGrade(evelPlan.getMarksOrGrade());
								evaluationPlanRank.setMaxMarksOrGrade(evelPlan.getMaxMarksOrGrade());
								evaluationPlanRank.setMinMarksOrGrade(evelPlan.getMinMarksOrGrade());
							}
						}else {
							// Non-OTHER plan types take their scale from the course instead of the
							// plan. "G" marks a grade-based course, and anything else is treated
							// as marks.
							if(StringUtils.equalsIgnoreCase("G", evelPlan.getCourse().getCourseMarksGrades())) {
								evaluationPlanRank.setMarksOrGrade(EvalMarksGradesDesc.GRADE.toValue());
								evaluationPlanRank.setGradeObtainedFrom(evelPlan.getCourse().getCourseMaxMark());
								List<Grade> grade = this.gradeService.findByGradeType(evelPlan.getCourse().getCourseGradeType());
								if(grade != null && Boolean.FALSE.equals(grade.isEmpty())) {
									evaluationPlanRank.setMarksObtainedFrom(grade.get(0).getGradeRangeTo().doubleValue());
								}
							}else {
								evaluationPlanRank.setMarksOrGrade(EvalMarksGradesDesc.MARK.toValue());
								evaluationPlanRank.setMarksObtainedFrom(Double.parseDouble(evelPlan.getCourse().getCourseMaxMark()));
							}
							evaluationPlanRank.setMaxMarksOrGrade(evelPlan.getCourse().getCourseMaxMark());
							evaluationPlanRank.setMinMarksOrGrade(evelPlan.getCourse().getCourseCutOff());
						}
					}
					// Zeroed just before create so it overrides the credit taken from the
					// course-parameter map.
					if(Boolean.TRUE.equals(model.getWhetherSommetCpaGpaRule())) {
						evaluationPlanRank.setCourseCredit(0.0F);
					}
					evaluationPlanRankDAO.create(evaluationPlanRank);
					marksheetPlanTransaction(evaluationPlanRank, examSpecialGrade, model);
				}
			}
		}
	}

	private String getCourseParamMap(MarkSheet marksheet) {
		return marksheet.getCourseVariant().getId() + "-" + marksheet.getPeriod().getId() + "-" + marksheet.getSection().getId();
	}

	private String getCourseParamMapKey(EvaluationPlanRank evaluationPlanRank) {
		return evaluationPlanRank.getCourseVariant().getId() + "-" + evaluationPlanRank.getPeriod().getId() + "-" + evaluationPlanRank.getSection().getId();
	}

	private String getPlanLevelKey(EvaluationPlanRank evaluationPlanRank) {
		return evaluationPlanRank.getAdmission().getId() + "-" + evaluationPlanRank.getSection().getId() + "-" + evaluationPlanRank.getCourseVariant().getId() + "-" + evaluationPlanRank.getPeriod().getId();
	}

	/**
	 * Copies each special grade into the matching course enrollment and sets the pass and fail
	 * flags from the result status.
	 */
	private void updateInStudentCourseEnrollment(ExamSpecialGradeModel model) {
		List<StudentCourseEnrollment> studentCourseEnrollments = studentCourseEnrollmentDAO.findAllSpecilalGradeStudent(model);
		for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
			ExamSpecialGrade examSpecialGrade = model.getEventData().get(studentCourseEnrollmentKey(studentCourseEnrollment));
			if (examSpecialGrade == null) {
				// A missing grade stops the loop, so enrollments after that one are left
				// unchanged.
				break;
			}
			studentCourseEnrollment.setWhetherSpecialGrade(true);
			studentCourseEnrollment.setMarksObtained(examSpecialGrade.getSpecialGrade());
			if(StringUtils.isNotBlank(model.getResultStatus())) {
				if(StringUtils.equalsIgnoreCase(model.getResultStatus(), ExamResultStatusEnum.PASS.toValue())) {
					studentCourseEnrollment.setWhetherPassed(true);
					studentCourseEnrollment.setWhetherFailed(false);
				}else if(StringUtils.equalsIgnoreCase(model.getResultStatus(), "Pending") || Boolean.TRUE.equals(model.getWhetherSommetCpaGpaRule())) {
					studentCourseEnrollment.setWhetherPassed(null);
					studentCourseEnrollment.setWhetherFailed(null);
				}else {
					studentCourseEnrollment.setWhetherPassed(false);
					studentCourseEnrollment.setWhetherFailed(true);
				}
			}else {
				studentCourseEnrollment.setWhetherPassed(false);
				studentCourseEnrollment.setWhetherFailed(true);
			}
			studentCourseEnrollmentDAO.update(studentCourseEnrollment);
		}
	}

}
