/*
 * Shared base for the SGPA/CGPA rule services. It holds predicates that decide whether a course's
 * plan rank counts toward grade-point, credit and mark totals, helpers that add credit × grade
 * point under configurable rounding, and writers that copy computed totals onto period ranks,
 * program ranks and marksheet rows and then persist them. The predicates read each
 * EvaluationPlanRank's status, revised status, grade, special-grade flag and the resolved Grade's
 * contribution flags; the CGPA variants also compare against a second rank passed as oldRank.
 * Subclasses share the lazily injected DAOs and services, the logger and the status constants. The
 * period-rank, program-rank and period-marksheet writers log and swallow persistence failures,
 * while addProgramRankInMarkSheet lets them propagate. Ranks need an admission, and program ranks
 * a batch, before the marksheet writers run; updateBasicDetailsOfPeriodRank and
 * updateBasicDetailsOfProgramRank supply these for new ranks.
 */
package in.oblaro.academia.server.cgpa.rule.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.ProgramPeriodRankBasis;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.cgpa.rule.service.SgpaCgpaRuleService;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationProgramRankDAO;
import in.oblaro.academia.server.dao.EvaluationRuleDAO;
import in.oblaro.academia.server.dao.ExaminationRepetitionDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.GradeTypeDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentSpecializationEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentSpecializationEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.rules.ProgramPeriodOtherRule;
import in.oblaro.academia.server.service.EvaluationProgramRankService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.servicerequest.dao.ProgramTransferServiceRequestDAO;
import in.oblaro.academia.server.util.MathUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Common helper methods shared across all SGPA/CGPA rule processing services.
 */
@Service
public abstract class SgpaCgpaRuleCommonService implements SgpaCgpaRuleService {
	/**
	 * Label fragments concatenated with ids into log messages; the surrounding spaces keep the
	 * label and the id from running together.
	 */
	static final String ADMISSION_CODE = " Admission Code ";
	static final String PERIOD_ID = " PeriodId ";
	static final String ADMISSION_ID = " AdmissionId ";
	static final String ADMISSSION_CODE = " AdmissionCode ";
	/**
	 * Course-level status codes. When the batch rule is
	 * BOITKENALO_SEMESTER_LEVEL_RESULT_STATUS_DROOL, a plan rank whose status is in this list
	 * counts like PASS or SUPPLEMENTARY. List.contains is case-sensitive, unlike the
	 * equalsIgnoreCase checks elsewhere in this class.
	 */
	static final List<String> boitekaneloCourseLevelResultStatus = Arrays.asList("D","M","C","P");
	static final RoundingMode HALF_UP = RoundingMode.HALF_UP;
	/**
	 * Fixed two-decimal scale used by getRoundingCPA for both of its rounding passes.
	 */
	static final int SCALE_2 = 2;
	/**
	 * Every message here goes to the named logger "CGPASGPAJobLogger" at info level, including
	 * caught exceptions.
	 */
	static final Logger LOGGER = LogManager.getLogger("CGPASGPAJobLogger");
	@Autowired
	@Qualifier(value = "evaluationRuleDAO")
	@Lazy
	EvaluationRuleDAO evaluationRuleDAO;
	@Autowired
	@Lazy
	ProgramBatchPeriodConfigurationDAO periodDAO;
	@Autowired
	@Lazy
	EvaluationProgramRankDAO evaluationProgramRankDAO;
	@Autowired
	@Lazy
	EvaluationPlanRankDAO evaluationPlanRankDAO;
	@Autowired
	@Lazy
	GradeDAO gradeDAO;
	@Autowired
	@Lazy
	MarkSheetDAO markSheetDAO;
	@Autowired
	@Lazy
	EvaluationPeriodRankDAO evaluationPeriodRankDAO;
	@Autowired
	@Lazy
	ExaminationResultDAO examinationResultDAO;
	@Autowired
	@Lazy
	StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	@Autowired
	@Lazy
	ExaminationRepetitionDAO examinationRepetitionDAO;
	@Autowired
	@Lazy
	StudentSpecializationEnrollmentDAO studentSpecializationEnrollmentDAO;
	/**
	 * Dozer mapper shared with subclasses for bean-to-bean copying.
	 */
	@Autowired
	@Lazy
	DozerBeanMapper mapper;
	@Autowired
	@Lazy
	ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	@Lazy
	ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	/**
	 * Runs the period-level rule chosen by the period's drool code in updatePeriodRankData.
	 */
	@Autowired
	@Lazy
	ProgramPeriodOtherRule programPeriodOtherRule;
	/**
	 * Supplies the grade list of type "SGPA/Grade" handed to the ARCH_RULE period rule.
	 */
	@Autowired
	@Lazy
	GradeService gradeService;
	@Autowired
	@Lazy
	GradeTypeDAO gradeTypeDAO;
	@Autowired
	@Lazy
	EvaluationPlanDAO evaluationPlanDAO;
	@Autowired
	@Lazy
	ProgramTransferServiceRequestDAO programTransferServiceRequestDAO;
	/**
	 * Persists program ranks in evaluationProgramRankUpdate, through update for an existing id and
	 * create otherwise.
	 */
	@Autowired
	@Lazy
	EvaluationProgramRankService evaluationProgramRankService;

	/**
	 * Value of otherRuleApplicableForBatch that switches on the list-based course pass test and
	 * the marks-band semester status in boitkenaloSemesterLevelResultStatusDrool; the comparison
	 * is exact and case-sensitive.
	 */
	static final String BOITKENALO_SEMESTER_LEVEL_RESULT_STATUS_DROOL = "BOITKENALO_SEMESTER_LEVEL_RESULT_STATUS_DROOL";
	/**
	 * Plain status strings written to the period rank by boitkenaloSemesterLevelResultStatusDrool,
	 * not ExamResultStatusEnum values.
	 */
	static final String RETAKE = "RETAKE";
	static final String PROCEED = "PROCEED";
	static final String INCOMPLETE = "INCOMPLETE";
	static final String SUPPLEMENT = "SUPPLEMENT";
	static final String FAIL_AND_REPEAT = "FAIL AND REPEAT";
	static final String RETAKE_SUPPLEMENT = "RETAKE/SUPPLEMENT";
	static final String FAIL_AND_DISCONTINUE = "FAIL AND DISCONTINUE";

	/**
	 * Copies the period totals onto the rank. creditGradePointSum is stored both as
	 * courseCreditGradePointSum and as creditGradePointSum. Only obtainedMarks, sgpa and
	 * revisedSgpa pass through batch rounding; all other sums are stored as given.
	 */
	void setCommonValueInPeriodRank(EvaluationPeriodRank evaluationPeriodRank, EvaluationRuleGrid basicDetail, Double sgpa, Double revisedSgpa, Float creditSum, Double creditGradePointSum, Double revCreditGradePointSum, Double marksObtainedFrom, Double obtainedMarks, Double obtainedGradePointSum, Double revisedObtainedGradePointSum, Float obtainedCreditSum, Float revisedObtCreditSum, Float courseCreditSum, Float specialGradeCreditSum) {
		evaluationPeriodRank.setSpecialGradeCreditSum(specialGradeCreditSum);
		evaluationPeriodRank.setCourseCreditGradePointSum(creditGradePointSum);
		evaluationPeriodRank.setCourseCreditSum(courseCreditSum);
		evaluationPeriodRank.setCreditGradePointSum(creditGradePointSum);
		evaluationPeriodRank.setCreditSum(creditSum);
		evaluationPeriodRank.setMarksObtainedFrom(marksObtainedFrom);
		evaluationPeriodRank.setObtainedCreditSum(obtainedCreditSum);
		evaluationPeriodRank.setObtainedGradePointSum(obtainedGradePointSum);
		evaluationPeriodRank.setRevisedObtCreditSum(revisedObtCreditSum);
		evaluationPeriodRank.setRevisedObtGradePointSum(revisedObtainedGradePointSum);
		evaluationPeriodRank.setRevisedCreditGradePointSum(revCreditGradePointSum);
		evaluationPeriodRank.setObtainedMarks(getValueInRoundingMode(basicDetail, obtainedMarks));
		evaluationPeriodRank.setSgpa(getValueInRoundingMode(basicDetail, sgpa));

		evaluationPeriodRank.setRevisedSGPA(getValueInRoundingMode(basicDetail, revisedSgpa));
	}

	/**
	 * Uses the batch-level rounding count and mode, not the plan-level roundingCount/roundingMode
	 * used while summing credit grade points. MathUtil returns a String, which is parsed back to
	 * double. Despite the parameter name, callers pass SGPA, CGPA, FGPA and sums through this
	 * method as well as marks.
	 */
	double getValueInRoundingMode(EvaluationRuleGrid basicDetail, Double obtainedMarks) {
		return Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getBatchRoundingCount(),obtainedMarks,basicDetail.getBatchRoundingMode()));
	}

	/**
	 * Precedence: a PASS period for an admission in the grace list becomes PASS_WITH_GRACE even
	 * when the plan list is empty. Otherwise a non-empty list gives ABSENT when every course was
	 * absent and the incoming periodStatus when not. Example: with 5 plan ranks, noOfAbsentCourses
	 * 5 gives ABSENT and 4 gives periodStatus. A null or empty list gives FAIL.
	 */
	String getEvaluationPeriodRankStatus(List<EvaluationPlanRank> evaluationPlanRanks, EvaluationPeriodRank evaluationPeriodRank,List<Long> graceAdmissionIds, String periodStatus, int noOfAbsentCourses) {
		String status = null;
		if (StringUtils.equalsIgnoreCase(periodStatus, ExamResultStatusEnum.PASS.toValue()) && graceAdmissionIds != null && graceAdmissionIds.contains(evaluationPeriodRank.getAdmission().getId())) {
			status = ExamResultStatusEnum.PASS_WITH_GRACE.toValue();
		} else if (evaluationPlanRanks != null && !evaluationPlanRanks.isEmpty()) {
			if (evaluationPlanRanks.size() == noOfAbsentCourses) {
				status = ExamResultStatusEnum.ABSENT.toValue();
			} else {
				status = periodStatus;
			}
		} else {
			status = ExamResultStatusEnum.FAIL.toValue();
		}
		return status;
	}

	/**
	 * Matches the rule name ignoring case and also requires obtained marks on the course.
	 */
	boolean spaCpaAndGpaCalculationCheck(EvaluationRuleGrid basicDetail, EvaluationPlanRank evaluationPlanRank) {
		return StringUtils.equalsIgnoreCase("SPA_CPA_AND_GPA_CALCULATION", basicDetail.getSgpaCgpaCalculationRule()) && evaluationPlanRank.getObtainedMarks() != null;
	}

	/**
	 * Compares with Boolean.equals, so the course variant and its transfer-credits flag must be
	 * set; a null flag throws NullPointerException here.
	 */
	boolean whetherTransferCreditsCourseNo(EvaluationPlanRank evaluationPlanRank) {
		return evaluationPlanRank.getCourseVariant().getWhetherTransferCredits().equals(false);
	}

	/**
	 * Auto-unboxes the flag, so a null transfer-credits flag throws NullPointerException.
	 */
	boolean whetherTransferCreditsCourse(EvaluationPlanRank evaluationPlanRank) {
		return evaluationPlanRank.getCourseVariant().getWhetherTransferCredits();
	}

	/**
	 * The course's marks-out-of value counts when its grade contributes to SGPA/CGPA or total
	 * credits, or when the course parameter is mark-based ("M").
	 */
	boolean marksObtainedFromCheck(EvaluationPlanRank evaluationPlanRank, Grade grade, ProgramBatchCourseParam param) {
		return evaluationPlanRank.getMarksObtainedFrom() != null && (gradeTypeCheck(evaluationPlanRank, grade) || markTypeCheck(param));
	}

	/**
	 * Same gate as marksObtainedFromCheck, but applied to the course's effective marks.
	 */
	boolean obtainedMarksCheck(EvaluationPlanRank evaluationPlanRank, Grade grade, ProgramBatchCourseParam param) {
		return evaluationPlanRank.getEffectiveMarks() != null && (gradeTypeCheck(evaluationPlanRank, grade) || markTypeCheck(param));
	}

	boolean markTypeCheck(ProgramBatchCourseParam param) {
		return param != null && StringUtils.equalsIgnoreCase("M", param.getCourseMarksGrades());
	}

	/**
	 * Either contribution flag is enough. The flags are unboxed, so a Grade with a null flag
	 * throws NullPointerException.
	 */
	boolean gradeTypeCheck(EvaluationPlanRank evaluationPlanRank, Grade grade) {
		return evaluationPlanRank.getGrade() != null && grade != null && (grade.getIsContributeInTheSgpaCgpa() || grade.getIsContributeInTheTotalCredits());
	}

	/**
	 * Revised counterpart of getCreditGradePointSum, multiplying the credit by revisedGradePoint
	 * instead of gradePoint.
	 */
	double getRevisedCreditGradePointSum(EvaluationRuleGrid basicDetail, Double revCreditGradePointSum, EvaluationPlanRank evaluationPlanRank, Float creditObtained) {
		return basicDetail.getRoundingCount() > 0 ? Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), revCreditGradePointSum + getRoundingCreditGradePoints(5, creditObtained * (double) evaluationPlanRank.getRevisedGradePoint()), basicDetail.getRoundingMode())) : revCreditGradePointSum + creditObtained * evaluationPlanRank.getRevisedGradePoint();
	}

	/**
	 * Revised counterpart of creditGradePointSumConditions: both the revised grade point and the
	 * revised grade name must be present.
	 */
	boolean revisedCreditGradePointSumConditions(EvaluationPlanRank evaluationPlanRank, Grade grade) {
		return evaluationPlanRank.getRevisedGradePoint() != null && evaluationPlanRank.getRevisedGrade() != null && grade != null && grade.getIsContributeInTheSgpaCgpa();
	}

	/**
	 * Adds credit × grade point to the running sum. When the plan-level roundingCount is above
	 * zero, the product is first rounded to 5 places HALF_UP, added, and the new total is rounded
	 * with the plan rounding count and mode. Otherwise the raw sum is returned. Example with
	 * roundingCount 0: sum 20.0, credit 3, grade point 8.5 gives 20.0 + 25.5 = 45.5.
	 */
	double getCreditGradePointSum(EvaluationRuleGrid basicDetail, Double creditGradePointSum, EvaluationPlanRank evaluationPlanRank, Float creditObtained) {
		return basicDetail.getRoundingCount() > 0 ? Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getRoundingCount(), creditGradePointSum + getRoundingCreditGradePoints(5, creditObtained * (double) evaluationPlanRank.getGradePoint()), basicDetail.getRoundingMode())) : creditGradePointSum + creditObtained * evaluationPlanRank.getGradePoint();
	}

	/**
	 * roundingCount only switches rounding on. When on, rounding is always to 5 places HALF_UP;
	 * callers here pass 5.
	 */
	double getRoundingCreditGradePoints(Integer roundingCount, Double creditGradePoints) {
		return roundingCount > 0 ? Double.parseDouble(MathUtil.getRoundModeByCriteria(5, creditGradePoints, RoundingModeEnum.HALF_UP)) : creditGradePoints;
	}

	/**
	 * A course adds to credit grade points only when it has a grade point, a grade name and a
	 * resolved Grade flagged as contributing to SGPA/CGPA.
	 */
	boolean creditGradePointSumConditions(EvaluationPlanRank evaluationPlanRank, Grade grade) {
		return evaluationPlanRank.getGradePoint() != null && evaluationPlanRank.getGrade() != null && grade != null && grade.getIsContributeInTheSgpaCgpa();
	}

	/**
	 * For plans in the caller's Sommet plan-id list, the credit comes from the plan rank itself;
	 * for all others it comes from the course parameter, which must then be non-null.
	 */
	Float getCreditAsPerDrool(boolean isSommetDroolApplicable, EvaluationPlanRank evaluationPlanRank,ProgramBatchCourseParam param) {
		Float creditObtained;
		if (isSommetDroolApplicable) {
			creditObtained = evaluationPlanRank.getCourseCredit();
		} else {
			creditObtained = param.getCourseCredits();
		}
		return creditObtained;
	}

	/**
	 * A course counts toward SGPA when it passed, is supplementary or meets the batch-rule list
	 * test, and is either not a special grade (null counts as not special) or a special grade
	 * whose Grade contributes to SGPA/CGPA.
	 */
	boolean gradeConditions(EvaluationPlanRank evaluationPlanRank, Grade grade,String otherRuleApplicableForBatch) {
		return planLevelPassSupplementaryCheck(evaluationPlanRank, otherRuleApplicableForBatch) && (evaluationPlanRank.getWhetherSpecialGrade() == null || !evaluationPlanRank.getWhetherSpecialGrade() || (evaluationPlanRank.getGrade() != null && grade != null && grade.getIsContributeInTheSgpaCgpa()));
	}

	/**
	 * Revised counterpart of gradeConditions. It requires a non-null revised status and checks the
	 * revised grade instead of the grade.
	 */
	boolean revisedGradeConditions(EvaluationPlanRank evaluationPlanRank, Grade grade, String otherRuleApplicableForBatch) {
		return (evaluationPlanRank.getRevisedStatus() != null && (StringUtils.equalsIgnoreCase(evaluationPlanRank.getRevisedStatus(), ExamResultStatusEnum.PASS.toValue()) || StringUtils.equalsIgnoreCase(evaluationPlanRank.getRevisedStatus(), ExamResultStatusEnum.SUPPLEMENTARY.toValue()) ||  boitkenaloOtherRuleApplicableForBatchCheck(evaluationPlanRank, otherRuleApplicableForBatch))) && (evaluationPlanRank.getWhetherSpecialGrade() == null || !evaluationPlanRank.getWhetherSpecialGrade() || (evaluationPlanRank.getRevisedGrade() != null && grade != null && grade.getIsContributeInTheSgpaCgpa()));
	}

	/**
	 * Called once per course to fold course outcomes into the period status. The reappear check
	 * runs second, so a course matching both checks (for example status FAIL with revised status
	 * RE_E) yields REAPPEAR. Across courses, the last course matching either check decides the
	 * period status.
	 */
	String updatePeriodLevelStatus(String periodStatus, EvaluationPlanRank evaluationPlanRank) {
		if (periodLevelFailStatusCheck(evaluationPlanRank) || periodLevelRevisedFailStatusCheck(evaluationPlanRank)) {
			periodStatus = ExamResultStatusEnum.FAIL.toValue();
		}
		if (periodLevelReAppearStatusCheck(evaluationPlanRank) || periodLevelRevisedReAppearStatusCheck(evaluationPlanRank)) {
			periodStatus = ExamResultStatusEnum.REAPPEAR.toValue();
		}
		return periodStatus;
	}

	/**
	 * A special grade is looked up by name with no grade type. Otherwise the lookup uses name plus
	 * grade type and falls back to no type when nothing is found. When the plan rank has no grade
	 * and is not special, the incoming grade is returned unchanged.
	 */
	Grade setGradeAsPerCondtion(String gradeType, EvaluationPlanRank evaluationPlanRank, Grade grade) {
		if (Boolean.TRUE.equals(evaluationPlanRank.getWhetherSpecialGrade())) {
			grade = gradeDAO.findGradeByName(evaluationPlanRank.getGrade(),null);
		} else if (evaluationPlanRank.getGrade() != null) {
			grade = gradeDAO.findGradeByName(evaluationPlanRank.getGrade(),gradeType);
			if(grade == null) {
				grade = gradeDAO.findGradeByName(evaluationPlanRank.getGrade(), null);
			}
		}
		return grade;
	}

	/**
	 * The parameter's grade type replaces the incoming one unless the two match ignoring case, in
	 * which case the incoming spelling is kept. The parameter must be non-null.
	 */
	String getGradeTypeFromParam(String gradeType, ProgramBatchCourseParam param) {
		if (gradeType == null || !StringUtils.equalsIgnoreCase(gradeType, param.getCourseGradeType())) {
			gradeType = param.getCourseGradeType();
		}
		return gradeType;
	}

	/**
	 * Membership of the rank's evaluation plan id in the given list; the list must be non-null.
	 */
	boolean isSommetDroolApplicable(List<Long> evluationPlanIds, EvaluationPlanRank evaluationPlanRank) {
		boolean isSommetDroolApplicable;
		if (evluationPlanIds.contains(evaluationPlanRank.getEvaluationPlan().getId())) {
			isSommetDroolApplicable = true;
		} else {
			isSommetDroolApplicable = false;
		}
		return isSommetDroolApplicable;
	}

	/**
	 * Checks the revised status against ExamResultStatusEnum.ABSENT.
	 */
	boolean planRankRevisedAbsentCheck(EvaluationPlanRank evaluationPlanRank) {
		return evaluationPlanRank.getRevisedStatus() != null && StringUtils.equalsIgnoreCase(evaluationPlanRank.getRevisedStatus(), ExamResultStatusEnum.ABSENT.toValue());
	}

	/**
	 * Checks the unrevised status against AbsentDashStatusEnum.ABSENT, a different enum from the
	 * one used for the revised status.
	 */
	boolean planRankAbsentCheck(EvaluationPlanRank evaluationPlanRank) {
		return StringUtils.equalsIgnoreCase(evaluationPlanRank.getStatus(), AbsentDashStatusEnum.ABSENT.toValue());
	}

	/**
	 * Pass test for SGPA inclusion: PASS or SUPPLEMENTARY ignoring case, or, under the batch rule,
	 * a status found in boitekaneloCourseLevelResultStatus.
	 */
	boolean planLevelPassSupplementaryCheck(EvaluationPlanRank rank,String otherRuleApplicableForBatch) {
		return StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.PASS.toValue()) || StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.SUPPLEMENTARY.toValue()) || boitkenaloOtherRuleApplicableForBatchCheck(rank, otherRuleApplicableForBatch);
	}

	/**
	 * Same test without the batch-rule extension, for the SPA/GPA/CPA path.
	 */
	boolean planLevelPassSupplementaryCheckForSPA_GPA_CPA(EvaluationPlanRank rank) {
		return StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.PASS.toValue()) || StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.SUPPLEMENTARY.toValue());
	}

	/**
	 * True only when the batch rule is active and the course status is in the list; any other rule
	 * value gives false.
	 */
	private boolean boitkenaloOtherRuleApplicableForBatchCheck(EvaluationPlanRank rank,String otherRuleApplicableForBatch) {
		boolean boitkenaloOtherRuleApplicable = true;
		if(boitkenaloOtherRuleApplicableForBatchCheck(otherRuleApplicableForBatch)) {
			boitkenaloOtherRuleApplicable = boitekaneloCourseLevelResultStatus.contains(rank.getStatus());
		}else {
			boitkenaloOtherRuleApplicable = false;
		}
		return boitkenaloOtherRuleApplicable;
	}

	/**
	 * Exact, case-sensitive match against the rule constant.
	 */
	boolean boitkenaloOtherRuleApplicableForBatchCheck(String otherRuleApplicableForBatch) {
		return otherRuleApplicableForBatch != null && BOITKENALO_SEMESTER_LEVEL_RESULT_STATUS_DROOL.equals(otherRuleApplicableForBatch);
	}

	/**
	 * True when the period counts only promotional courses and the course is explicitly excluded
	 * from promotion (include flag FALSE). A missing variant or a null include flag gives false.
	 * The course variant's course must be set whenever the variant is.
	 */
	boolean checkPromotionalCourses(EvaluationPlanRank rank) {
		return Boolean.TRUE.equals(rank.getPeriod().getConsiderOnlyPromotionalCourses()) && Boolean.FALSE.equals(rank.getCourseVariant() != null ? rank.getCourseVariant().getCourse().getIncludeinPromotion() : null);
	}

	/**
	 * Revised-status variant of the reappear test. It covers REAPPEAR, RE_E, RE_I and RE_I_E,
	 * ignoring case.
	 */
	boolean periodLevelRevisedReAppearStatusCheck(EvaluationPlanRank evaluationPlanRank) {
		return (evaluationPlanRank.getRevisedStatus()!=null && (StringUtils.equalsIgnoreCase(evaluationPlanRank.getRevisedStatus(), ExamResultStatusEnum.REAPPEAR.toValue()) || StringUtils.equalsIgnoreCase(evaluationPlanRank.getRevisedStatus(), ExamResultStatusEnum.RE_E.toValue()) || StringUtils.equalsIgnoreCase(evaluationPlanRank.getRevisedStatus(), ExamResultStatusEnum.RE_I.toValue()) || StringUtils.equalsIgnoreCase(evaluationPlanRank.getRevisedStatus(), ExamResultStatusEnum.RE_I_E.toValue())));
	}

	/**
	 * Matches the same four reappear codes on the unrevised status; a null status matches none.
	 */
	boolean periodLevelReAppearStatusCheck(EvaluationPlanRank evaluationPlanRank) {
		return (StringUtils.equalsIgnoreCase(evaluationPlanRank.getStatus(), ExamResultStatusEnum.REAPPEAR.toValue()) || StringUtils.equalsIgnoreCase(evaluationPlanRank.getStatus(), ExamResultStatusEnum.RE_E.toValue()) || StringUtils.equalsIgnoreCase(evaluationPlanRank.getStatus(), ExamResultStatusEnum.RE_I.toValue()) || StringUtils.equalsIgnoreCase(evaluationPlanRank.getStatus(), ExamResultStatusEnum.RE_I_E.toValue()));
	}

	/**
	 * Any one of these marks the course as failing the period: FAIL, absent, "-", DETAIN, a
	 * revised FAIL, or the BOITEKANELO_FAIL remark. The revised-FAIL case is therefore already
	 * included here.
	 */
	boolean periodLevelFailStatusCheck(EvaluationPlanRank evaluationPlanRank) {
		return StringUtils.equalsIgnoreCase(evaluationPlanRank.getStatus(), ExamResultStatusEnum.FAIL.toValue()) ||
				planRankAbsentCheck(evaluationPlanRank) ||
				StringUtils.equalsIgnoreCase(evaluationPlanRank.getStatus(), "-") ||
				StringUtils.equalsIgnoreCase(evaluationPlanRank.getStatus(), ExamResultStatusEnum.DETAIN.toValue()) ||
				(evaluationPlanRank.getRevisedStatus() != null && StringUtils.equalsIgnoreCase(evaluationPlanRank.getRevisedStatus(),ExamResultStatusEnum.FAIL.toValue())) ||
				(evaluationPlanRank.getRemark() != null && StringUtils.equalsIgnoreCase(evaluationPlanRank.getRemark(),ExamResultStatusEnum.BOITEKANELO_FAIL.toValue()));
	}

	boolean periodLevelRevisedFailStatusCheck(EvaluationPlanRank evaluationPlanRank) {
		return evaluationPlanRank.getRevisedStatus() != null &&StringUtils.equalsIgnoreCase(evaluationPlanRank.getRevisedStatus(), ExamResultStatusEnum.FAIL.toValue());
	}

	/**
	 * Grace still needs the period's minimum credits and courses. Example with minCredits 20 and
	 * minCourses 5: a grace admission with 22 credits and 5 passes becomes PASS_WITH_GRACE, and
	 * with 18 credits becomes FAIL. obtainedCreditSum is unboxed and must be non-null.
	 */
	void updatePeriodLevelPassFailStatus(EvaluationPeriodRank evaluationPeriodRank,List<Long> graceAdmissionIds, ProgramBatchPeriodConfiguration period,Float obtainedCreditSum,int noOfPassCourses) {
		if(graceAdmissionIds != null && graceAdmissionIds.contains(evaluationPeriodRank.getAdmission().getId()) && obtainedCreditSum >= period.getMinCredits() && noOfPassCourses >= period.getMinCourses()){
			evaluationPeriodRank.setStatus(ExamResultStatusEnum.PASS_WITH_GRACE.toValue());
		} else if (obtainedCreditSum >= period.getMinCredits() && noOfPassCourses >= period.getMinCourses()){
			evaluationPeriodRank.setStatus(ExamResultStatusEnum.PASS.toValue());
		}else {
			evaluationPeriodRank.setStatus(ExamResultStatusEnum.FAIL.toValue());
		}
	}

	/**
	 * Only an unsaved rank (null id) gets its admission, period and display names. A persisted
	 * rank keeps its stored links. The admission is a stub carrying only the id.
	 */
	void updateBasicDetailsOfPeriodRank(EvaluationPeriodRank evaluationPeriodRank,ProgramBatchPeriodConfiguration period, EvaluationRuleGrid evaluationRuleGrid) {
		if (evaluationPeriodRank.getId() == null) {
			Admission admission = new Admission();
			admission.setId(evaluationRuleGrid.getAdmissionId());
			evaluationPeriodRank.setAdmission(admission);
			evaluationPeriodRank.setPeriod(period);
			evaluationPeriodRank.setPeriodName(period.getProgramPeriodName());
			evaluationPeriodRank.setBatchName(evaluationRuleGrid.getBatchName());
			evaluationPeriodRank.setProgramName(evaluationRuleGrid.getProgramName());
		}
	}

	/**
	 * Reuses the period marksheet row found for this period and admission, keeping its identity
	 * fields; otherwise a new row is filled. The rank's admission must already be set. The result
	 * fields are copied onto the row in both cases, and grade point receives the obtained grade
	 * point sum.
	 */
	void addPeriodRankInMarkSheet(EvaluationRuleGrid evaluationRuleGrid, EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period) {
		MarkSheet markSheet = new MarkSheet();
		MarkSheet existMarkSheet=markSheetDAO.findPeriodRecordFromMarksheet(period.getId(), evaluationPeriodRank.getAdmission().getId());
		if(existMarkSheet != null) {
			markSheet =existMarkSheet;
		}else {
			updateMarksheetData(evaluationRuleGrid, evaluationPeriodRank, period, markSheet);
		}
		markSheet.setEffectiveMarks(evaluationPeriodRank.getObtainedMarks());
		markSheet.setGradePoint(evaluationPeriodRank.getObtainedGradePointSum());
		markSheet.setAbsentDashStatus(evaluationPeriodRank.getAbsentDashStatus());
		markSheet.setSGPA(evaluationPeriodRank.getSgpa());
		markSheet.setStatus(evaluationPeriodRank.getStatus());
		// Built before the try block, so it reads the row's admission and period outside the error
		// handling.
		String logMsg = ADMISSION_ID + markSheet.getAdmission().getId() + ADMISSSION_CODE + markSheet.getAdmission().getCode() + PERIOD_ID + markSheet.getPeriod().getId();
		// Persist failures are logged and not rethrown, so the calling calculation continues with
		// the next student.
		try {
			if (markSheet.getId() != null) {
				markSheetDAO.update(markSheet);
			} else {
				markSheetDAO.create(markSheet);
			}
		} catch (Exception e) {
			LOGGER.info("[Error in SGPA Calculation , PeriodRank Updation in MarkSheet ] :: {} : {}", logMsg, e.getMessage());
			LOGGER.info("Exception ", e);
		}
	}

	/**
	 * Fills the identity fields of a new period marksheet row. Batch, Program and Student are
	 * stubs carrying only ids. The row is GRADE when the period rank basis is GRADE_BASED
	 * (ignoring case) and MARK otherwise, including when the basis is null. The publish date is
	 * set to the current time.
	 */
	void updateMarksheetData(EvaluationRuleGrid evaluationRuleGrid, EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period, MarkSheet markSheet) {
		markSheet.setAdmission(evaluationPeriodRank.getAdmission());
		markSheet.setAdmissionCode(evaluationRuleGrid.getAdmissionCode());
		Batch batch=new Batch();
		batch.setId(evaluationRuleGrid.getBatchId());
		markSheet.setBatch(batch);
		markSheet.setBatchName(evaluationRuleGrid.getBatchName());
		if(period.getProgramPeriodRankBasis() != null && StringUtils.equalsIgnoreCase(period.getProgramPeriodRankBasis(), ProgramPeriodRankBasis.GRADE_BASED.toValue())) {
			markSheet.setMarksOrGrade(EvalMarksGradesDesc.GRADE.toValue());
		}else {
			markSheet.setMarksOrGrade(EvalMarksGradesDesc.MARK.toValue());
		}
		markSheet.setPeriod(period);
		markSheet.setPeriodName(period.getProgramPeriodName());
		Program program=new Program();
		program.setId(evaluationRuleGrid.getProgramId());
		markSheet.setProgram(program);
		markSheet.setProgramName(evaluationRuleGrid.getProgramName());
		markSheet.setResultPublishDate(new Date());
		markSheet.setStdName(evaluationRuleGrid.getPrintName());
		Student student=new Student();
		student.setId(evaluationRuleGrid.getStudentId());
		markSheet.setStudent(student);
	}

	/**
	 * CGPA is creditGradePointSum ÷ creditSum via getRoundingCGPA, then batch rounding. Example:
	 * 168.0 ÷ 21 gives 8.0. When creditSum is not positive, both CGPA values stay 0.0. The revised
	 * CGPA divides the revised sum by the same creditSum.
	 */
	void evaluationProgramRankUpdate(EvaluationProgramRank evaluationProgramRank, EvaluationRuleGrid basicDetail, Float creditSum, Double creditGradePointSum, Double revisedcreditGradePointSum, Double marksObtainedFrom, Double obtainedMarks, Double obtainedGradePointSum, Double revisedObtainedGradePointSum, Float obtainedCreditSum, Float specialGradeCreditSum, Float revisedObtCreditSum, String programStatus) {
		Double cgpa =0.0;
		Double revisedCgpa = 0.0;
		if(creditSum > 0.0) {
		 cgpa= getRoundingCGPA(creditSum, creditGradePointSum);
		 revisedCgpa = getRoundingCGPA(creditSum, revisedcreditGradePointSum);
		}
		// Percentage is obtainedMarks × 100 ÷ marksObtainedFrom with batch rounding. Example: 620
		// of 800 gives 77.5. When both values are zero it is 0.0; in any other case the percentage
		// already on the rank is left unchanged.
		if (obtainedMarks != null && marksObtainedFrom != null && marksObtainedFrom > 0.0) {
			evaluationProgramRank.setPercentage(Double.parseDouble(MathUtil.getRoundModeByCriteria(basicDetail.getBatchRoundingCount(),(obtainedMarks * 100) / marksObtainedFrom,basicDetail.getBatchRoundingMode())));
		} else if (marksObtainedFrom == 0.0 && obtainedMarks == 0.0) {
			evaluationProgramRank.setPercentage(0.0);
		}
		evaluationProgramRank.setCreditGradePointSum(creditGradePointSum);
		// Special-grade credits are added to the stored credit sum only when repeated courses are
		// excluded from CGPA and no other batch rule is set.
		if (Boolean.FALSE.equals(basicDetail.getIsIncludeRepeatedCoursesInCGPA()) && basicDetail.getOtherRuleApplicableForBatch() == null) {
			evaluationProgramRank.setCreditSum(creditSum + specialGradeCreditSum);
		} else {
			evaluationProgramRank.setCreditSum(creditSum);
		}
		evaluationProgramRank.setMarksObtainedFrom(marksObtainedFrom);
		evaluationProgramRank.setObtainedCreditSum(obtainedCreditSum);
		evaluationProgramRank.setObtainedGradePointSum(obtainedGradePointSum);
		evaluationProgramRank.setObtainedMarks(getValueInRoundingMode(basicDetail, obtainedMarks));
		evaluationProgramRank.setCgpa(getValueInRoundingMode(basicDetail, cgpa));
		evaluationProgramRank.setRevisedObtCreditSum(revisedObtCreditSum);
		evaluationProgramRank.setRevisedObtGradePointSum(revisedObtainedGradePointSum);
		evaluationProgramRank.setRevisedCGPA(getValueInRoundingMode(basicDetail, revisedCgpa));
		evaluationProgramRank.setStatus(programStatus);
		// Program-rank persist failures are logged and swallowed, like the period writers.
		try {
			if (evaluationProgramRank.getId() != null) {
				evaluationProgramRankService.update(evaluationProgramRank);
			} else {
				evaluationProgramRankService.create(evaluationProgramRank);
			}
		} catch (Exception e) {
			LOGGER.info("[Error] :: {} : {} : {} : {}", ADMISSION_ID, evaluationProgramRank.getAdmission().getId(), ADMISSSION_CODE, evaluationProgramRank.getAdmission().getCode(), e.getMessage());
			LOGGER.info("Exception ", e);
		}
	}

	/**
	 * True when the status matches REAPPEAR, RE_E, RE_I or RE_I_E, ignoring case.
	 */
	boolean reappearCheckForCGPA(EvaluationPlanRank rank) {
		return (rank.getStatus() != null && StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.REAPPEAR.toValue()) || StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.RE_E.toValue()) || StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.RE_I.toValue()) || StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.RE_I_E.toValue()));
	}

	/**
	 * A course counts as failed for the ARCH percentage when its status equals FAIL's code name
	 * (toCodeName, not toValue), or when its absent/dash status is DASH or ABSENT.
	 */
	boolean failCourseCountARCHCheck(EvaluationPlanRank rank) {
		return (rank.getStatus() != null && StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.FAIL.toCodeName())) || (rank.getAbsentDashStatus() != null && StringUtils.equalsIgnoreCase(rank.getAbsentDashStatus(), AbsentDashStatusEnum.DASH.toValue())) || (rank.getAbsentDashStatus() != null && StringUtils.equalsIgnoreCase(rank.getAbsentDashStatus(), AbsentDashStatusEnum.ABSENT.toValue()));
	}

	/**
	 * Pattern shared by the CGPA checks below: a value counts when oldRank is null, oldRank's
	 * value is null, or the value differs from oldRank's. An equal value on oldRank makes the
	 * check false. Here the value is the revised grade point, and special grades also need a
	 * contributing revised Grade.
	 */
	boolean revisedObtainedGradePointSumForCgpa(Grade grade, EvaluationPlanRank rank, EvaluationPlanRank oldRank) {
		return (oldRank == null || oldRank.getRevisedGradePoint() == null || !oldRank.getRevisedGradePoint().equals(rank.getRevisedGradePoint())) && rank.getRevisedGradePoint() != null && (rank.getWhetherSpecialGrade() == null || !rank.getWhetherSpecialGrade() || rank.getRevisedGrade() != null && grade != null && grade.getIsContributeInTheSgpaCgpa());
	}

	/**
	 * Grade-point counterpart of the oldRank comparison, combined with
	 * creditGradePointSumConditions.
	 */
	boolean obtainedGradePointSumCheckForCGPA(Grade grade, EvaluationPlanRank rank, EvaluationPlanRank oldRank) {
		return (oldRank == null || oldRank.getGradePoint() == null || !oldRank.getGradePoint().equals(rank.getGradePoint())) && creditGradePointSumConditions(rank, grade);
	}

	/**
	 * Effective marks count when present and not equal to oldRank's.
	 */
	boolean obtainedMarksCheckForCGPA(EvaluationPlanRank rank, EvaluationPlanRank oldRank) {
		return rank.getEffectiveMarks() != null && (oldRank == null || oldRank.getEffectiveMarks() == null || !oldRank.getEffectiveMarks().equals(rank.getEffectiveMarks()));
	}

	/**
	 * Marks-out-of counts when present and not equal to oldRank's.
	 */
	boolean marksObtainedFromCGPA(EvaluationPlanRank rank, EvaluationPlanRank oldRank) {
		return rank.getMarksObtainedFrom() != null && (oldRank == null || oldRank.getMarksObtainedFrom() == null || !oldRank.getMarksObtainedFrom().equals(rank.getMarksObtainedFrom()));
	}

	/**
	 * CGPA form of spaCpaAndGpaCalculationCheck: it also excludes transfer-credit courses.
	 */
	boolean spaCpaAndGpaCalculationCGPACheck(EvaluationRuleGrid basicDetail, EvaluationPlanRank rank) {
		return StringUtils.equalsIgnoreCase("SPA_CPA_AND_GPA_CALCULATION", basicDetail.getSgpaCgpaCalculationRule()) && rank.getObtainedMarks() != null && whetherTransferCreditsCourseNo(rank);
	}

	/**
	 * CPA_AND_GPA_CALCULATION path: excludes transfer-credit courses and requires obtained marks
	 * and a PASS status.
	 */
	boolean cpaAndGpaCalculationCGPACheck(EvaluationRuleGrid basicDetail, EvaluationPlanRank rank) {
		return StringUtils.equalsIgnoreCase("CPA_AND_GPA_CALCULATION", basicDetail.getSgpaCgpaCalculationRule()) && whetherTransferCreditsCourseNo(rank) && rank.getObtainedMarks() != null && rank.getStatus() != null && StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.PASS.toValue());
	}

	/**
	 * Compares the revised credit grade point sum against oldRank's before applying the revised
	 * grade-point conditions.
	 */
	boolean revisedcreditGradePointSumCheck(Grade grade, EvaluationPlanRank rank, EvaluationPlanRank oldRank) {
		return (oldRank == null || oldRank.getRevisedCreditGradePointSum() == null || !oldRank.getRevisedCreditGradePointSum().equals(rank.getRevisedCreditGradePointSum())) && revisedCreditGradePointSumConditions(rank, grade);
	}

	/**
	 * Compares courseCreditGradePointSum against oldRank's before applying the grade-point
	 * conditions.
	 */
	boolean creditGradePointSumCheck(Grade grade, EvaluationPlanRank rank, EvaluationPlanRank oldRank) {
		return (oldRank == null || oldRank.getCourseCreditGradePointSum() == null || !oldRank.getCourseCreditGradePointSum().equals(rank.getCourseCreditGradePointSum())) && creditGradePointSumConditions(rank, grade);
	}

	/**
	 * oldRank's revised obtained credit sum is compared with this rank's course credit, not its
	 * own sum. A Sommet plan or a revised PASS always counts; revised SUPPLEMENTARY needs a
	 * contributing revised Grade.
	 */
	boolean revisedObtCreditSumCheck(Grade grade, boolean isSommetDroolApplicable, EvaluationPlanRank rank, EvaluationPlanRank oldRank) {
		return (oldRank == null || oldRank.getRevisedObtCreditSum() == null || !oldRank.getRevisedObtCreditSum().equals(rank.getCourseCredit())) && rank.getRevisedStatus() != null && (isSommetDroolApplicable || StringUtils.equalsIgnoreCase(ExamResultStatusEnum.PASS.toValue(), rank.getRevisedStatus()) || (StringUtils.equalsIgnoreCase(ExamResultStatusEnum.SUPPLEMENTARY.toValue(), rank.getRevisedStatus()) && rank.getRevisedGrade() != null && grade != null && grade.getIsContributeInTheSgpaCgpa()));
	}

	/**
	 * Unrevised counterpart: oldRank's obtained credit sum is compared with the course credit. A
	 * Sommet plan or PASS counts, and SUPPLEMENTARY needs a contributing Grade.
	 */
	boolean obtainedCreditSumCheck(Grade grade, boolean isSommetDroolApplicable, EvaluationPlanRank rank, EvaluationPlanRank oldRank) {
		return (oldRank == null || oldRank.getObtainedCreditSum() == null || !oldRank.getObtainedCreditSum().equals(rank.getCourseCredit())) && (isSommetDroolApplicable || StringUtils.equalsIgnoreCase(ExamResultStatusEnum.PASS.toValue(), rank.getStatus()) || (StringUtils.equalsIgnoreCase(ExamResultStatusEnum.SUPPLEMENTARY.toValue(), rank.getStatus()) && rank.getGrade() != null && grade != null && grade.getIsContributeInTheSgpaCgpa()));
	}

	/**
	 * True when repeated courses are excluded from CGPA, an other batch rule is set, and the
	 * course has a grade other than "W" (ignoring case). This is the opposite rule-set condition
	 * from the special-grade credit branches.
	 */
	boolean courseRepeatCheck(EvaluationRuleGrid basicDetail, EvaluationPlanRank rank) {
		return Boolean.FALSE.equals(basicDetail.getIsIncludeRepeatedCoursesInCGPA()) && basicDetail.getOtherRuleApplicableForBatch() != null && rank.getGrade() != null && !StringUtils.equalsIgnoreCase("W", rank.getGrade());
	}

	/**
	 * A passed special grade whose Grade counts toward total credits. Status is compared with
	 * PASS's code name.
	 */
	boolean specialGradeObtainedCreditSumCheck(Grade grade, EvaluationPlanRank rank) {
		return rank.getWhetherSpecialGrade() != null && rank.getWhetherSpecialGrade() && rank.getGrade() != null && grade != null && grade.getIsContributeInTheTotalCredits() && StringUtils.equalsIgnoreCase(rank.getStatus(), ExamResultStatusEnum.PASS.getCodeName());
	}

	/**
	 * Only under SPECIAL_RULE (exact match) is a course with FAIL's code name excluded; under any
	 * other rule every course passes this check.
	 */
	boolean specialRuleCheck(EvaluationRuleGrid basicDetail, EvaluationPlanRank rank) {
		return !"SPECIAL_RULE".equals(basicDetail.getSgpaCgpaCalculationRule()) || !StringUtils.equalsIgnoreCase(ExamResultStatusEnum.FAIL.getCodeName(), rank.getStatus());
	}

	/**
	 * A special grade is looked up by name among all special grade types. Otherwise the lookup
	 * uses the parameter's grade type with no fallback, unlike setGradeAsPerCondtion; the
	 * parameter must then be non-null.
	 */
	Grade getGradeForCGPA(Grade grade, EvaluationPlanRank rank, ProgramBatchCourseParam param) {
		if (Boolean.TRUE.equals(rank.getWhetherSpecialGrade())) {
			List<GradeType> specialGradeTypes = gradeTypeDAO.findSpecialGradeTypes();
			List<String> gradeTypes = new ArrayList<>();
			specialGradeTypes.forEach(specialGradeType -> gradeTypes.add(specialGradeType.getGradeType()));
			grade = gradeDAO.findAllGradeBySpecialGradeTypes(gradeTypes, rank.getGrade());
		} else if (rank.getGrade() != null) {
			grade = gradeDAO.findGradeByName(rank.getGrade(), param.getCourseGradeType());
		}
		return grade;
	}

	/**
	 * True unless the period counts only promotional courses and the course's include flag is
	 * FALSE. A null period flag and a FALSE include flag give false here and also false in
	 * checkPromotionalCourses.
	 */
	boolean cgpaCalculationCheck(EvaluationPlanRank rank) {
		return Boolean.FALSE.equals(rank.getPeriod().getConsiderOnlyPromotionalCourses()) || rank.getCourseVariant() == null || (rank.getCourseVariant().getCourse().getIncludeinPromotion() == null || Boolean.TRUE.equals(rank.getCourseVariant().getCourse().getIncludeinPromotion()));
	}

	/**
	 * Divides, then rounds to 5 places HALF_UP twice. Example: 100.0 ÷ 3 gives 33.33333. Callers
	 * must keep creditSum positive, as evaluationProgramRankUpdate does.
	 */
	double getRoundingCGPA(Float creditSum, Double creditGradePointSum) {
		return Double.parseDouble(MathUtil.getRoundModeByCriteria(5,Double.parseDouble(MathUtil.getRoundModeByCriteria(5, (creditGradePointSum / creditSum),RoundingModeEnum.HALF_UP)),RoundingModeEnum.HALF_UP));
	}

	/**
	 * Same double rounding at two places for CPA. Example: 7 ÷ 3 gives 2.33.
	 */
	float getRoundingCPA(Float moduleCredit, Float creditUnit) {
		return Float.parseFloat(MathUtil.getRoundModeByCriteria(SCALE_2, Float.parseFloat(MathUtil.getRoundModeByCriteria(SCALE_2, moduleCredit / creditUnit, RoundingModeEnum.HALF_UP)), RoundingModeEnum.HALF_UP));
	}

	/**
	 * Writes accumulated totals, runs the period's rule if one is configured, writes the revised
	 * accumulated totals, then updates the rank. A null rank does nothing.
	 */
	void updatePeriodRankData(Double accumulatedCGPA, Double accumulatedRevisedCGPA, Double accumulatedCreditGradePointSum, Float creditSum, Double obtainedGradePointSum, Double revisedObtainedGradePointSum, Float obtainedCreditSum, Float revisedObtCreditSum, Integer failCourseCount, EvaluationPeriodRank evaluationPeriodRank, EvaluationRuleGrid basicDetail, Float specialGradeObtainedCreditSum,Integer totalFailCourseCount,Integer totalCourseCount, float ccpa) {
		List<Grade> gradeDescription=null;
		Integer failCourseCountARCH = 0;
		if (evaluationPeriodRank != null) {
			// Same special-grade credit rule as evaluationProgramRankUpdate.
			if (Boolean.FALSE.equals(basicDetail.getIsIncludeRepeatedCoursesInCGPA()) && basicDetail.getOtherRuleApplicableForBatch() == null) {
				evaluationPeriodRank.setAccumulatedCreditSum(creditSum + specialGradeObtainedCreditSum);
			} else {
				evaluationPeriodRank.setAccumulatedCreditSum(creditSum);
			}
			evaluationPeriodRank.setAccumulatedPeriodObtGradePointSum(obtainedGradePointSum);
			evaluationPeriodRank.setAccumulatedPeriodObtCreditSum(obtainedCreditSum);
			evaluationPeriodRank.setAccumulatedCGPA(getValueInRoundingMode(basicDetail, accumulatedCGPA));
			evaluationPeriodRank.setSpecialGradeObtainedCreditSum(specialGradeObtainedCreditSum);
			evaluationPeriodRank.setCcpa(ccpa);
			try {
				// The rule runs after the accumulated fields are set but before the revised
				// accumulated fields of this call are written.
				if(evaluationPeriodRank != null)
					if(evaluationPeriodRank.getPeriod() != null) {
						if(evaluationPeriodRank.getPeriod().getDroolId() != null)
						 {
							 // Only ARCH_RULE gets the "SGPA/Grade" grade list; other rules
							 // receive null.
							 if(StringUtils.equalsIgnoreCase("ARCH_RULE", evaluationPeriodRank.getPeriod().getDroolId().getDroolCode())) {
								 gradeDescription=gradeService.findAllByGradeType("SGPA/Grade");
							 }
							 // Integer percentage of failed courses, truncated. Example: 3 failed
							 // of 8 gives 300 ÷ 8 = 37. With zero courses it stays 0.
							 if(totalCourseCount >0) {
							 failCourseCountARCH =(totalFailCourseCount*100)/totalCourseCount;
							 }
						        programPeriodOtherRule.executeRule(evaluationPeriodRank.getPeriod().getDroolId().getDroolCode(), evaluationPeriodRank, failCourseCount,failCourseCountARCH, gradeDescription);
						 }
					}

			}catch (Exception e) {
				LOGGER.info("[Drool Rule Caculation Error ]:: updatePeriodRankData Id : {} : {} : {} : {}",evaluationPeriodRank.getId(), evaluationPeriodRank.getAdmission().getId(), evaluationPeriodRank.getAdmission().getCode(), e.getMessage());
				LOGGER.info("Exception ", e);
			}

			// The revised accumulated grade point sum is stored as float.
			evaluationPeriodRank.setRevisedAccPeriodObtGradePointSum(revisedObtainedGradePointSum.floatValue());
			evaluationPeriodRank.setRevisedAccPeriodObtCreditSum(revisedObtCreditSum);
			evaluationPeriodRank.setRevisedAccCGPA(getValueInRoundingMode(basicDetail, accumulatedRevisedCGPA));
			evaluationPeriodRank.setAccumulatedCreditGradePointSum(getValueInRoundingMode(basicDetail, accumulatedCreditGradePointSum));
			try {
				evaluationPeriodRankDAO.update(evaluationPeriodRank);
			} catch (Exception e) {
				LOGGER.info("[Error] :: PeriodRank Id : {} : {} : {} : {}", evaluationPeriodRank.getId(),evaluationPeriodRank.getAdmission().getId(), evaluationPeriodRank.getAdmission().getCode(), e);
				LOGGER.info("Exception ", e);
			}
		}
	}

	/**
	 * The program marksheet row is keyed by batch and admission. A new row gets identity fields.
	 * Afterwards, new or existing, admission, program and batch are reset to stubs built from
	 * basicDetail ids. Unlike addPeriodRankInMarkSheet, DAO failures here propagate to the caller.
	 */
	void addProgramRankInMarkSheet(EvaluationRuleGrid basicDetail, EvaluationProgramRank evaluationProgramRank) {
		MarkSheet markSheet = new MarkSheet();
		MarkSheet existMarkSheet=markSheetDAO.findByBatchAdmissionId(evaluationProgramRank.getBatch().getId(), evaluationProgramRank.getAdmission().getId());
		if(existMarkSheet != null) {
			markSheet=existMarkSheet;
		}else {
		markSheet.setAdmission(evaluationProgramRank.getAdmission());
		markSheet.setBatch(evaluationProgramRank.getBatch());
		markSheet.setAdmissionCode(basicDetail.getAdmissionCode());
		markSheet.setBatchName(basicDetail.getBatchName());
		// "G" (ignoring case) selects GRADE; anything else, including null, selects MARK.
		if(basicDetail.getMarksOrGrade()!=null && StringUtils.equalsIgnoreCase(basicDetail.getMarksOrGrade(), "G")) {
			markSheet.setMarksOrGrade(EvalMarksGradesDesc.GRADE.toValue());
		}else {
			markSheet.setMarksOrGrade(EvalMarksGradesDesc.MARK.toValue());
		}
		markSheet.setResultPublishDate(new Date());
		markSheet.setStdName(basicDetail.getPrintName());
		Student student=new Student();
		student.setId(basicDetail.getStudentId());
		markSheet.setStudent(student);
		}
		Program program=new Program();
		Batch batch=new Batch();
		Admission adm=new Admission();
		adm.setId(basicDetail.getAdmissionId());
		markSheet.setAdmission(adm);
		markSheet.setAdmissionCode(basicDetail.getAdmissionCode());
		program.setId(basicDetail.getProgramId());
		markSheet.setProgram(program);
		markSheet.setProgramName(basicDetail.getProgramName());
		batch.setId(basicDetail.getBatchId());
		markSheet.setBatch(batch);
		markSheet.setBatchName(basicDetail.getBatchName());
		markSheet.setAbsentDashStatus(evaluationProgramRank.getAbsentDashStatus());
		markSheet.setEffectiveMarks(evaluationProgramRank.getObtainedMarks());
		markSheet.setGradePoint(evaluationProgramRank.getObtainedGradePointSum());
		markSheet.setCGPA(evaluationProgramRank.getCgpa());
		markSheet.setStatus(evaluationProgramRank.getStatus());
		if (markSheet.getId() != null) {
			markSheetDAO.update(markSheet);
		} else {
			markSheetDAO.create(markSheet);
		}
	}

	/**
	 * The specialization is attached to new and existing ranks alike whenever one is found.
	 * Admission and batch stubs are set only for an unsaved rank.
	 */
	void updateBasicDetailsOfProgramRank(EvaluationRuleGrid basicDetail, EvaluationProgramRank evaluationProgramRank) {
		StudentSpecializationEnrollment studentSpecialization = studentSpecializationEnrollmentDAO.findStudentSpecialization(basicDetail.getAdmissionId());
		if (studentSpecialization != null) {
			evaluationProgramRank.setStudentSpecializationEnrollment(studentSpecialization);
		}
		if (evaluationProgramRank.getId() == null) {
			Admission admission = new Admission();
			admission.setId(basicDetail.getAdmissionId());
			evaluationProgramRank.setAdmission(admission);
			Batch batch = new Batch();
			batch.setId(basicDetail.getBatchId());
			evaluationProgramRank.setBatch(batch);
		}
	}

	/**
	 * Stores the accumulated and revised FGPA with batch rounding. Update failures are logged and
	 * swallowed.
	 */
	void updatePeriodRankDataForFGPA(Double accumulatedFGPA, Double accumulatedRevisedFGPA, EvaluationPeriodRank evaluationPeriodRank, EvaluationRuleGrid basicDetail) {
		if (evaluationPeriodRank != null) {
			evaluationPeriodRank.setAccumulatedFGPA(getValueInRoundingMode(basicDetail, accumulatedFGPA));
			evaluationPeriodRank.setRevisedAccFGPA(getValueInRoundingMode(basicDetail, accumulatedRevisedFGPA));
			try {
				evaluationPeriodRankDAO.update(evaluationPeriodRank);
			} catch (Exception e) {
				LOGGER.info("[Error] :: periodRank Id: {} | AdmissionId: {} | AdmissionCode: {} | Error: {}",evaluationPeriodRank.getId(),evaluationPeriodRank.getAdmission().getId(), evaluationPeriodRank.getAdmission().getCode(), e.getMessage());
				LOGGER.info("Exception ", e);
			}
		}
	}

	/**
	 * For any other rule value the period status is left as it was.
	 */
	void updateOtherRuleApplicableForBatch(List<EvaluationPlanRank> evaluationPlanRanks, EvaluationPeriodRank evaluationPeriodRank, String otherRuleApplicableForBatch) {
		if (otherRuleApplicableForBatch != null && BOITKENALO_SEMESTER_LEVEL_RESULT_STATUS_DROOL.equals(otherRuleApplicableForBatch)) {
			boitkenaloSemesterLevelResultStatusDrool(evaluationPlanRanks, evaluationPeriodRank);
		}
	}

	/**
	 * Derives the semester-level result status from the effective marks of all courses;
	 * the first matching status in the if/else chain wins.
	 */
	private void boitkenaloSemesterLevelResultStatusDrool(List<EvaluationPlanRank> evaluationPlanRanks, EvaluationPeriodRank evaluationPeriodRank) {

		// A null or empty list leaves the period status unchanged.
		if(evaluationPlanRanks != null && !evaluationPlanRanks.isEmpty()) {

			int totalCourseSize = evaluationPlanRanks.size();
			// Counters and band flags filled by the loop. isBelowThrityNine is computed but does
			// not affect the status chain.
			AtomicInteger totalPassCount = new AtomicInteger(0);
			AtomicInteger totalFailCount = new AtomicInteger(0);
			AtomicInteger aboveFourtyNineCount = new AtomicInteger(0);
			boolean absentOrSpecial = false;
			boolean zeroToThirtyNine = false;
			boolean fortyToFortyNine = false;
			boolean isAboveFourtyNine = true;
			boolean isBelowThrityNine = true;

			// A course with null effective marks touches only the absent/special flag, so it can
			// never make the fail count reach the course count.
			for(EvaluationPlanRank rank :evaluationPlanRanks) {
				// "Absent" is matched ignoring case; a special grade counts the same way.
				if(StringUtils.equalsIgnoreCase("Absent", rank.getAbsentDashStatus()) || Boolean.TRUE.equals(rank.getWhetherSpecialGrade())) {
					absentOrSpecial = true;
				}
				if(rank.getEffectiveMarks() !=null) {
					// Bands: above 49 counts as a pass, below 40 as a fail, and 40 to 49 inclusive
					// as the middle band.
					if( rank.getEffectiveMarks() > 49.0) {
						totalPassCount.getAndIncrement();
					}
					if(rank.getEffectiveMarks() < 40.0) {
						totalFailCount.getAndIncrement();
					}
					if( rank.getEffectiveMarks() < 40.0) {
						zeroToThirtyNine = true;
					}
					if(rank.getEffectiveMarks() >= 40.0 && rank.getEffectiveMarks() <= 49.0) {
						fortyToFortyNine = true;
					}
					if( rank.getEffectiveMarks() >= 39.0) {
						isBelowThrityNine = false;
					}
					if(rank.getEffectiveMarks() <= 49 ) {
						isAboveFourtyNine = false;
					}
					if(rank.getEffectiveMarks() > 49 ) {
						aboveFourtyNineCount.getAndIncrement();
					}
				}


			}
			// The first match wins. Traces: 35, 45, 60 gives RETAKE/SUPPLEMENT. 55, 62 gives
			// PROCEED. 30, 20 gives FAIL AND DISCONTINUE. 55, 30 and also 45, 55 give FAIL AND
			// REPEAT (exactly one pass). 45, 55, 60 gives SUPPLEMENT. 55, 60, 30 gives RETAKE.
			// With no marks and nothing absent or special, isAboveFourtyNine stays true, giving
			// PROCEED.
			if(Boolean.TRUE.equals(absentOrSpecial)) {
				evaluationPeriodRank.setStatus(INCOMPLETE);
			}else if(Boolean.TRUE.equals(zeroToThirtyNine) && Boolean.TRUE.equals(fortyToFortyNine)) {
				evaluationPeriodRank.setStatus(RETAKE_SUPPLEMENT);
			}else if(Boolean.TRUE.equals(isAboveFourtyNine)) {
				evaluationPeriodRank.setStatus(PROCEED);
			} else if(totalCourseSize == totalFailCount.get()) {
				evaluationPeriodRank.setStatus(FAIL_AND_DISCONTINUE);
			}else if(1 == totalPassCount.get()) {
				evaluationPeriodRank.setStatus(FAIL_AND_REPEAT);
			}else if(Boolean.TRUE.equals(fortyToFortyNine)) {
				evaluationPeriodRank.setStatus(SUPPLEMENT);
			}else if(Boolean.TRUE.equals(zeroToThirtyNine)){
				evaluationPeriodRank.setStatus(RETAKE);
			}


		}
	}

	/**
	 * A transfer-credit course under the batch rule; the transfer flag is unboxed and must be
	 * non-null.
	 */
	boolean boitkenaloNotInculdeTransferCourse(String otherRuleApplicableForBatch, EvaluationPlanRank evaluationPlanRank) {
		return whetherTransferCreditsCourse(evaluationPlanRank) && boitkenaloOtherRuleApplicableForBatchCheck(otherRuleApplicableForBatch);
	}

	/**
	 * Converts through String.valueOf, so a Double 2.345 becomes exactly 2.345 and rounds to 2.35
	 * with HALF_UP at scale 2. A null value, or text that BigDecimal cannot parse (including
	 * "NaN"), raises IllegalArgumentException.
	 */
	BigDecimal roundValue(Object value, int scale, RoundingMode mode) {
	    if (value == null) {
	        throw new IllegalArgumentException("Value cannot be null");
	    }

	    BigDecimal bd;
	    try {
	        bd = new BigDecimal(String.valueOf(value));
	    } catch (NumberFormatException e) {
	        throw new IllegalArgumentException("Invalid number format: " + value);
	    }
	    return bd.setScale(scale, mode);
	}

	/**
	 * Indexes course parameters by key. When keys collide, the later element replaces the earlier
	 * one. A lookup with getParamKey(rank) finds an entry only when the model's secondId,
	 * longValue and programBatchStudentId hold, in that order, the course variant, period and
	 * section ids.
	 */
	Map<String,NameValueModel> getParamMap(Set<Long> periodIdSet, Set<Long> sectionIdSet,Set<Long> courseVariantIdSet) {
		List<NameValueModel> paramList = programBatchCourseParamameterDAO.findParamByCourseVariantIds(courseVariantIdSet,periodIdSet,sectionIdSet);
		return paramList.stream().collect(Collectors.toMap(
		        param -> getParamKey(param),
		        param -> param,
		        (existing, replacement) -> replacement
		));
	}

	String getParamKey(NameValueModel param) {
		return param.getSecondId() + "_" + param.getLongValue() + "_" + param.getProgramBatchStudentId();
	}

	/**
	 * Requires course variant, period and section to be set. Example key: variant 12, period 5,
	 * section 3 gives "12_5_3".
	 */
	String getParamKey(EvaluationPlanRank rank) {
		return rank.getCourseVariant().getId() + "_" + rank.getPeriod().getId() + "_" + rank.getSection().getId();
	}

	/**
	 * BigDecimal.valueOf goes through Double.toString, so 2.675 rounds to 2.68 with HALF_UP at
	 * scale 2, where the binary value alone would round down.
	 */
	public static double scaleAndRound( double value, int scale, RoundingModeEnum mode) {
        return BigDecimal.valueOf(value).setScale(scale, toJavaRoundingMode(mode)).doubleValue();
    }

    /**
     * Rounds in double precision, then narrows the result to float.
     */
    public static float scaleAndRoundFloat(double value, int scale, RoundingModeEnum mode) {
        return (float) scaleAndRound(value, scale, mode);
    }

    /**
     * Maps each supported enum constant to the JDK mode. Any other constant raises
     * IllegalArgumentException, and a null mode throws NullPointerException at the switch.
     */
    private static RoundingMode toJavaRoundingMode(RoundingModeEnum mode) {
        RoundingMode roundingMode;
        switch (mode) {
            case CEILING:
                roundingMode = RoundingMode.CEILING;
                break;
            case DOWN:
                roundingMode = RoundingMode.DOWN;
                break;
            case FLOOR:
                roundingMode = RoundingMode.FLOOR;
                break;
            case HALF_DOWN:
                roundingMode = RoundingMode.HALF_DOWN;
                break;
            case HALF_EVEN:
                roundingMode = RoundingMode.HALF_EVEN;
                break;
            case HALF_UP:
                roundingMode = RoundingMode.HALF_UP;
                break;
            case UP:
                roundingMode = RoundingMode.UP;
                break;
            default:
                throw new IllegalArgumentException("Unsupported rounding mode: " + mode);
        }
        return roundingMode;
    }
}
