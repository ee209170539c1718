package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.TypeOfPieEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ExamCourseGradeAverageDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.ExaminationRepetition;
import in.oblaro.academia.server.entity.ExaminationResultListing;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExaminationDashboardCourseWiseDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.ReportTypeEnum;
import in.oblaro.academia.server.model.EvaluationProgramRankReportModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.BatchPeriodRankModel;
import java.util.Date;
import java.util.Set;
import java.util.stream.Collectors;
import org.hibernate.criterion.CriteriaSpecification;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.server.model.GradeWiseReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RosterReportModel;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.ExamGradeTypeEnum;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.GradeDisributionModel;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Property;
import in.oblaro.academia.common.enumeration.RevaluationApprovalStatusEnum;
import in.oblaro.academia.common.enumeration.RevaluationStatusEnum;
import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.server.entity.DraftGradeDistribution;
import in.oblaro.academia.server.entity.ExaminationStudentRevaluation;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import org.hibernate.Query;
import org.hibernate.criterion.Criterion;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.ExamCourseGradeAverage;
import in.oblaro.academia.server.model.StudentAcadmicHistoryModel;
import java.util.HashMap;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.util.MathUtil;
import java.util.Iterator;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import in.oblaro.academia.server.model.ConsolidatedMarksheetReportModel;
import in.oblaro.academia.server.model.GradeAverageExportReportModel;
import in.oblaro.academia.server.model.GradeAverageReportModel;
import in.oblaro.academia.server.model.DegreeAuditReportModel;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import in.oblaro.academia.server.model.IIMTGazetteReportModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.CourseEquivalentModel;
import in.oblaro.academia.server.model.ExaminationResultReportGridModel;
import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.wsentity.WSCourseWiseExamResult;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.CourseStatusModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.EventLevelRemark;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;
import org.hibernate.transform.Transformers;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import java.util.HashSet;
import org.hibernate.criterion.Projection;
import org.springframework.util.CollectionUtils;
import in.oblaro.academia.common.model.AssessmentCourseModel;
import in.oblaro.academia.common.wsentity.WSAssessmentCourseModel;

@Repository("evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl extends GenericDAOImpl<EvaluationPlanRank, Long>
		implements EvaluationPlanRankDAO {

	private static final String EVALUATION_PLAN_ID = "evaluationPlanId";
	private static final String LEVEL_ONE_ID = "levelOneId";
	private static final String LEVEL_TWO_ID = "levelTwoId";
	private static final String LEVEL_THREE_ID = "levelThreeId";
	private static final String PLAN_ = "plan_";
	private static final String TYPE_ = "type_";
	private static final String SUBTYPE_ = "subType_";
	private static final String METHOD_ = "method_";
	/**
	 * IC and EC are the statuses checked by checkForICInOtherPeriod.
	 */
	/**
	 * Fixed result statuses that whetherIcEcFound matches on, together with whetherSpecialGrade =
	 * false.
	 */
	private static final List<String> RESULT_STRING_LIST = Arrays.asList("IC", "EC");

	public EvaluationPlanRankDAOImpl() {
		super(EvaluationPlanRank.class);
	}
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private MarkSheetDAO markSheetDAO ;
	@Autowired
	private GradeDAO gradeDAO;
	@Autowired
	public ExamCourseGradeAverageDAO examCourseGradeAverageDAO;
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	 /**
	  * Logs go to the shared "ExaminationLogger" category rather than to a per-class logger.
	  */
	 private static final Logger log = LogManager.getLogger("ExaminationLogger");

	/**
	 * This builds the course-wise dashboard listing of ranks with optional location, batch,
	 * program, period, status, plan and group filters. Rows are ordered by printed course name,
	 * then by rank.
	 */
	@Override
	public  List<ExaminationDashboardCourseWiseDetailsModel> examinationDashBoardCourseWiseReport(
			DataListCriteria dataListCriteria, List<Long> academyLocationIdss,String resultStatus, List<Long> programIdss,List<Long> batchIdss, 
			Long evalGroupId, String evaluationPlanType,Long evalPlanId, Long evalSequenceDetailId, String typeOfPie, 
			Long  programBatchPeriodId, Long courseId, String stage)
	{
		final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList(); 
		// Outer joins keep rank rows whose associations are missing, unless a filter below names
		// that alias.
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// These collection joins down the plan hierarchy exist so that the sequence-detail and
		// group filters can apply. They can repeat one rank row once per matching sequence and
		// group.
		criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationGroupSequences", "evaluationGroupSequences",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupSequences.evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);

		projections.put("id", "id");
		projections.put("course.id", "courseId");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("courseRank", "courseRank");
		projections.put("gradePoint", "gradePoint");
		projections.put("grade", "grade");
		projections.put("status", "status");

		if (academyLocationIdss!=null && !academyLocationIdss.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id" , academyLocationIdss));
		}
		if (batchIdss!=null && !batchIdss.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdss));
		}
		if (programIdss!=null && !programIdss.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdss));
		}
		if(programBatchPeriodId!=null) {
			criteria.add(Restrictions.eq("period.id", 	programBatchPeriodId));
		 }
		// A null or empty string means no status filter, and a given status is matched without
		// regard to case.
		if(resultStatus !=null && !resultStatus.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("status", resultStatus).ignoreCase());
		}

		if(evaluationPlanType!=null && !evaluationPlanType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType",evaluationPlanType).ignoreCase());
		}
		if(stage!=null && !stage.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationStage",stage).ignoreCase());
		}
		if(courseId!=null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(evalPlanId!=null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evalPlanId));
		}
		if(evalSequenceDetailId!=null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evalSequenceDetailId));
		}
		
		if(evalGroupId!=null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evalGroupId));
		}

		// Only one grouping property is added, chosen by typeOfPie. A non-null value that matches
		// none of the three pie types adds no grouping at all.
		if(typeOfPie!=null) {
			if(typeOfPie.equalsIgnoreCase(TypeOfPieEnum.ACADEMY_WISE.toValue())) {
				proList.add(Projections.groupProperty("program.academyLocation.academy.id"));
			}
		}
		if(typeOfPie!=null) {
			if(typeOfPie.equalsIgnoreCase(TypeOfPieEnum.LOCATION_WISE.toValue())) {
				proList.add(Projections.groupProperty("program.academyLocation.location.id"));
			}
		}
		if(typeOfPie!=null) {
			if(typeOfPie.equalsIgnoreCase(TypeOfPieEnum.PROGRAM_WISE.toValue())) {
				proList.add(Projections.groupProperty("program.id"));
			}
		}
		// With no pie type, rows are grouped by the rank id, so each rank row stays on its own.
		if(typeOfPie==null) {
			proList.add(Projections.groupProperty("id"));
		}

		criteria.addOrder(Order.asc("course.nameToBePrinted"));
		// courseRank is the alias that the projections above give to the rank property.
		criteria.addOrder(Order.asc("courseRank"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationDashboardCourseWiseDetailsModel.class);
		// Without paging criteria every matching row is returned.
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		}
		return executeCriteria(criteria);
	}
	
	/**
	 * This lists rank rows for current-section, non-exempted enrollments, optionally filtered by
	 * course, variant, batch, section and result status. Each row is marked when the admission
	 * already has an examination repetition for the course or variant.
	 */
	@Override
	public List<ExaminationResultListing> findStudentsForRepetitionAndCompletionByResultStatus(DataListCriteria dataListCriteria, Long courseId, Long courseVariantId, Long programId, Long batchId, Long sectionId, String examResultStatus,Long detailSequenceId) 
	{
		final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList(); 
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollments.examinationRepetition", "examinationRepetition",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		
		projections.put("id", "id");
		projections.put("course.id", "courseId");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("gradePoint", "gradePoint");
		projections.put("grade", "gradeName");
		projections.put("sectionRank", "sectionRank");
		projections.put("courseRank", "courseRank");
		projections.put("course.courseName", "courseName");
		projections.put("section.id", "sectionId");
		projections.put("courseVariant.id", "courseVaraintId");
		projections.put("courseVariant.courseVariantCode", "courseVaraintName");
		projections.put("course.sectionAtComponentLevel", "componentStatus");
		projections.put("status", "examResultStatus");
		projections.put("obtainedMarks", "markObtained");
		projections.put("studentCourseEnrollments.whetherCompleted", "whetherCompleted");
		projections.put("studentCourseEnrollments.whetherPassed", "whetherPassed");
		projections.put("studentCourseEnrollments.whetherFailed", "whetherFailed");
		projections.put("studentCourseEnrollments.marksObtained", "marksObtained");
		projections.put("examinationRepetition.id", "examinationRepetitionId");
		projections.put("period.id","programBatchPeriodConfigurationId");
		projections.put("admission.programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
		
		// Restricting on the left-joined enrollment collection drops rank rows that have no
		// current, non-exempted enrollment, because a null flag fails both equalities.
		criteria.add(Restrictions.eq("studentCourseEnrollments.isCurrentSection", true));
		criteria.add(Restrictions.eq("studentCourseEnrollments.whetherCourseExempted", false));

		if(courseId!=null) {
			// This matches the course itself or any course whose parent is that course, so
			// component courses are included under their parent.
			criteria.add(Restrictions.or(Restrictions.eq("course.id" , courseId), Restrictions.eq("course.parentCourse.id", courseId)));
		}

		if(courseVariantId!=null) {
			criteria.add(Restrictions.eq("courseVariant.id" , courseVariantId));
			// The enrollment must carry the same variant as the rank row, so that the joined
			// enrollment belongs to the ranked course variant.
			criteria.add(Restrictions.eq("studentCourseEnrollments.courseVariant.id", courseVariantId));
		}
		
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if(sectionId !=null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
			// The enrollment's section must match as well as the rank row's, so that the joined
			// enrollment is for the same section.
			criteria.add(Restrictions.eq("studentCourseEnrollments.section.id", sectionId));
		}
		
		if(examResultStatus!=null) {
			// Only rank rows with a status are kept, and the status is compared without regard to
			// case. Any other value of examResultStatus gets no extra enrollment-flag checks.
			criteria.add(Restrictions.isNotNull("status"));
			criteria.add(Restrictions.eq("status", examResultStatus).ignoreCase());
			if(examResultStatus.equalsIgnoreCase(ExamResultStatusEnum.FAIL.toValue())) {
				// A null whetherFailed or whetherPassed still counts as a match, so enrollments
				// whose outcome flags are not yet set are listed under the rank-level status.
				criteria.add(Restrictions.or(Restrictions.eq("studentCourseEnrollments.whetherFailed",true),Restrictions.isNull("studentCourseEnrollments.whetherFailed")));
				criteria.add(Restrictions.or(Restrictions.eq("studentCourseEnrollments.whetherPassed",false),Restrictions.isNull("studentCourseEnrollments.whetherPassed")));
			}else if(examResultStatus.equalsIgnoreCase(ExamResultStatusEnum.PASS.toValue())) {
				// This mirrors the FAIL branch with the flags swapped. A null flag is accepted
				// here too.
				criteria.add(Restrictions.or(Restrictions.eq("studentCourseEnrollments.whetherPassed",true),Restrictions.isNull("studentCourseEnrollments.whetherPassed")));
				criteria.add(Restrictions.or(Restrictions.eq("studentCourseEnrollments.whetherFailed",false),Restrictions.isNull("studentCourseEnrollments.whetherFailed")));
			}
		}
		
		// The collection join through studentCourseEnrollments can yield several rows per
		// admission, and grouping on admission.id gathers them.
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationResultListing.class);
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		}
		List<ExaminationResultListing> allStudents = executeCriteria(criteria);
		// The repetition lookup is narrowed only by course and variant, not by batch, section or
		// status. With both null it reads every repetition record.
		List<ExaminationResultListing> examinationRepetionDatas = findAllTheExaminationRepetitionData(courseId, courseVariantId);
		
		return setTheFlagForThoseStduentsWhoseExaminationRepetitionDone(allStudents, examinationRepetionDatas);
	}


	/**
	 * Each student's flag is reset to false first, then set to true if any repetition record has
	 * the same admission id. The same objects are returned in their original order. The loop costs
	 * students times repetition records.
	 */
	private List<ExaminationResultListing> setTheFlagForThoseStduentsWhoseExaminationRepetitionDone(List<ExaminationResultListing> allStudents, List<ExaminationResultListing> examinationRepetionDatas) {
		List<ExaminationResultListing> finalList = new ArrayList<>();
		for(ExaminationResultListing allStudent : allStudents) {
			allStudent.setExaminationRepetitionDone(false);
			for(ExaminationResultListing examinationRepetionData : examinationRepetionDatas) {
				if(allStudent.getAdmissionId().equals(examinationRepetionData.getAdmissionId())) {
					allStudent.setExaminationRepetitionDone(true);
				}
			}
			finalList.add(allStudent);
		}
		return finalList;
	}


	/**
	 * Only admissionId is filled in on the returned listings. No grouping is applied, so one
	 * admission can appear several times, which makes no difference to the flag check.
	 */
	private List<ExaminationResultListing> findAllTheExaminationRepetitionData(Long courseId, Long courseVariantId) {
		final Criteria criteria = this.getCriteria(ExaminationRepetition.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		if(courseId!=null) {
			criteria.add(Restrictions.eq("course.id" , courseId));
		}

		if(courseVariantId!=null) {
			criteria.add(Restrictions.eq("courseVariant.id" , courseVariantId));
		}
		projections.put("admission.id", "admissionId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExaminationResultListing.class);
		return executeCriteria(criteria);
		
	}
	


/**
 * Report and search queries that build Hibernate criteria for evaluation plan ranks.
 */

	/**
	 * Returns grouped student counts for a summary report. Every filter is optional; a null or
	 * empty argument adds no restriction. A projection is added only when its filter is given, so
	 * the model's programId, batchId, courseId and similar fields stay unset otherwise.
	 */
	@Override
	public List<EvaluationProgramRankReportModel> examinationSummeryReport(List<Long> academyLocationIdss,
			String resultStatus,
			List<Long> programIdss, List<Long> batchIdss, Long evalGroupId, String evaluationPlanType, Long evalPlanId,
			Long evalSequenceDetailId,String typeOfPie,List<Long> programBatchPeriodId ,Long courseId,String stage,String reportType) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy",JoinType.LEFT_OUTER_JOIN);

		projections.put("id", "id");
		projections.put("grade", "grade");
		projections.put("gradePoint", "gradePoint");
		projections.put("courseRank", "courseRank");
		projections.put("status", "status");
		projections.put("admission.code", "admissionCode");
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		// Only admissions with a current-period, current-section programBatchStudents row that has
		// no exit date are counted. The per-period branch below adds the same restrictions again.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
		}
		if (resultStatus != null && !resultStatus.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("status", resultStatus).ignoreCase());
		}
		if (programIdss != null && !programIdss.isEmpty()) {
			projections.put("program.id", "programId");
			criteria.add(Restrictions.in("program.id", programIdss));
		}
		if (batchIdss != null && !batchIdss.isEmpty()) {
			projections.put("batch.id", "batchId");
			criteria.add(Restrictions.in("batch.id", batchIdss));
		}
		if (evalGroupId != null) {
			
			// This alias has no join type, so it is an inner join. When a group is asked for,
			// plans with no evaluation group sequence drop out.
			criteria.createAlias("evaluationPlan.evaluationGroupSequences", "evaluationGroupSequences");
			criteria.createAlias("evaluationGroupSequences.evaluationGroup", "evaluationGroup",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationGroup.id", evalGroupId));
			// Grouping by sequence id gives one count per sequence of the group rather than one
			// total.
			proList.add(Projections.groupProperty("evaluationGroupSequences.id"));
			projections.put("evaluationGroup.id", "evalGroupId");
		}
		if (evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlanType).ignoreCase());
			projections.put("evaluationPlan.evaluationPlanType", "evaluationPlanType");
		}
		if (evalPlanId != null) {
			projections.put("evaluationPlan.id", "evalPlanId");
			criteria.add(Restrictions.eq("evaluationPlan.id", evalPlanId));
		}
		if (evalSequenceDetailId != null) {
			criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes");
			criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos");
			criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences");
			criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetail");
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evalSequenceDetailId));
			projections.put("evaluationSequenceDetail.id", "evalSequenceDetailId");
		}
		// The period projection and filter apply only for a non-empty list. A null or empty list
		// leaves every period in.
		if (programBatchPeriodId != null && !programBatchPeriodId.isEmpty()) {
			// the programBatchStudents alias is already created above
			projections.put("period.id", "programBatchPeriodId");
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

			projections.put("period.id", "programBatchPeriodId");
			criteria.add(Restrictions.in("period.id", programBatchPeriodId));
		}
		if (courseId != null) {
			projections.put("course.id", "courseId");
			criteria.add(Restrictions.eq("course.id", courseId));

		}
		if (stage != null && !stage.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationStage", stage).ignoreCase());
		}
		
		// totalStudent counts admission ids within whatever groups proList holds. Without
		// COURSE_WISE and without evalGroupId, no group property is added here.
		proList.add(Projections.count("admission.id"), "totalStudent");
		// COURSE_WISE rows are named by course code and grouped by course. When the plan type is
		// empty or OTHER, they are instead named by plan number and grouped by plan id.
		if(reportType!=null && reportType.equalsIgnoreCase(ReportTypeEnum.COURSE_WISE.toValue())) {
			if(evaluationPlanType!=null && !evaluationPlanType.equalsIgnoreCase("") && !evaluationPlanType.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue()))
			{
				projections.put("course.id", "courseId");
				projections.put("course.courseCode", "name");
				proList.add(Projections.groupProperty("course.id"));
			}
			else 
			{
				projections.put("evaluationPlan.evaluationPlanNumber", "name");
				proList.add(Projections.groupProperty("evaluationPlan.id"));
			}
			// For the pie variants, counts are further split per academy or per location under
			// each course or plan.
			if(typeOfPie!=null && typeOfPie.equalsIgnoreCase(TypeOfPieEnum.ACADEMY_WISE.toValue())) {
				proList.add(Projections.groupProperty("academy.id"));
			}
			if(typeOfPie!=null && typeOfPie.equalsIgnoreCase(TypeOfPieEnum.LOCATION_WISE.toValue())) {
				proList.add(Projections.groupProperty("location.id"));
			}
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,EvaluationProgramRankReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one row per rank for the dashboard, with student, course and result details. It is
	 * ordered by course name and then section rank, and is paged when dataListCriteria is given.
	 */
	@Override
	public List<ExaminationDashboardProgramWiseDetailsModel> examinationDashBoardReport(DataListCriteria dataListCriteria,List<Long> academyLocationIdss, String resultStatus, List<Long> programIdss, List<Long> batchIdss,
																					 Long evalGroupId, String evaluationPlanType, Long evalPlanId,Long evalSequenceDetailId,String reportType,Long programBatchPeriodId
																					 ,Long courseId,String stage) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		// No join type is given, so this is an inner join. Ranks without an evaluation plan never
		// appear in this report.
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		projections.put("period.id", "programBatchPeriodId");
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		projections.put("id", "id");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "programBatchPeriodId");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("student.printName", "studentName");
		projections.put("sectionRank", "sectionRank");
		projections.put("effectiveMarks", "obtainedMarks");
		projections.put("marksObtainedFrom", "marksObtainedFrom");
		projections.put("gradePoint", "gradePoint");
		projections.put("grade", "grade");
		projections.put("status", "status");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("student.code", "studentCode");
			
			if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
				criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
			}
			if (resultStatus != null && !resultStatus.equalsIgnoreCase("")) {
				criteria.add(Restrictions.eq("status", resultStatus).ignoreCase());
			}
			if (programIdss != null && !programIdss.isEmpty()) {
				criteria.add(Restrictions.in("program.id", programIdss));
			}
			if (batchIdss != null && !batchIdss.isEmpty()) {
				criteria.add(Restrictions.in("batch.id", batchIdss));
			}
			if (evalGroupId != null) {
				
				criteria.createAlias("evaluationPlan.evaluationGroupSequences", "evaluationGroupSequences");
				criteria.createAlias("evaluationGroupSequences.evaluationGroup", "evaluationGroup",JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("evaluationGroup.id", evalGroupId));
			}
			if (evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("")) {
				criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlanType).ignoreCase());
			}
			if (evalPlanId != null) {
				criteria.add(Restrictions.eq("evaluationPlan.id", evalPlanId));
			}
			if (evalSequenceDetailId != null) {
				criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes");
			criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos");
			criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences");
			criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetail");
				criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evalSequenceDetailId));
			}
			if (programBatchPeriodId != null) {
				criteria.add(Restrictions.eq("period.id", programBatchPeriodId));
			}
			if (courseId != null) {
				// A course filter also matches ranks whose course has the given course as its
				// parent course.
				criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),Restrictions.eq("course.parentCourse.id", courseId)));
			}
			if (stage != null && !stage.equalsIgnoreCase("")) {
				criteria.add(Restrictions.eq("evaluationPlan.evaluationStage", stage).ignoreCase());
			}
			
		// Grouping by the rank id keeps one row per rank when the collection joins, such as
		// programBatchStudents or evaluation group sequences, match more than one row.
		proList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("course.courseName"));
		criteria.addOrder(Order.asc("sectionRank"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,ExaminationDashboardProgramWiseDetailsModel.class);
		// A null dataListCriteria returns every matching row unpaged.
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}

	/**
	 * Finds a single rank for a student and course context. With no match the result is null; with
	 * several matches the first row of an unordered list is returned.
	 */
	@Override
	public EvaluationPlanRank findAllByCriteria(Long courseId, Long courseVariantId, Long programId, Long batchId,
			Long programBatchPeriodId, Long admissionId, List<Long> sectionIds) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			// The course is matched through the rank's own course variant.
			criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		}

		// The variant is matched through the evaluation plan's evaluationTypeCourses, not through
		// the rank's own course variant.
		if(courseVariantId != null) {
			criteria.createAlias("evaluationPlan.evaluationTypeCourses", "evaluationTypeCourses",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationTypeCourses.courseVariant", "typeCourseVariant",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("typeCourseVariant.id", courseVariantId));
		}
		if(sectionIds != null && sectionIds.size()>0) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if (programId != null) criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null) criteria.add(Restrictions.eq("batch.id", batchId));
		if (programBatchPeriodId != null) criteria.add(Restrictions.eq("period.id", programBatchPeriodId));
		if (admissionId != null) criteria.add(Restrictions.eq("admission.id", admissionId));
		// uniqueResult below is reached only when at most one row matched.
		if(executeCriteria(criteria).size()>1) {
			return (EvaluationPlanRank) executeCriteria(criteria).get(0);
		}

		return (EvaluationPlanRank) criteria.uniqueResult();
	}

	/**
	 * Lists published results for a course selection, one row per rank, ordered by student print
	 * name and paged when dataListCriteria is given.
	 */
	@Override
	public List<ExaminationDashboardProgramWiseDetailsModel> findAllEvaluationReportCourseSelection(DataListCriteria dataListCriteria,
	List<Long> courseIds, List<Long> courseVariantIds, Long programId,
	Long batchId, Long programBatchPeriodId,
	List<Long> admissionIds, List<Long> sectionIds,
	List<Long> studentIds,Long locationId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		// Only ranks whose result is published are listed.
		criteria.add(Restrictions.eq("this.isResultPublish", true));
		// Inner join with conditions in the join clause. The student's programBatchStudents row
		// must be for the same period as the rank and must carry a section, otherwise the rank is
		// excluded.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(
				Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
				Restrictions.isNotNull("programBatchStudents.section.id")));
		// pbsSection is the section from programBatchStudents, separate from the rank's own
		// section alias above. The sectionIds filter below uses this one.
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("effectiveMarks", "obtainedMarks");
		projections.put("grade", "grade");
		projections.put("sectionRank", "sectionRank");
		projections.put("courseRank", "courseRank");
		projections.put("status", "status");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("student.code", "studentCode");
		projections.put("absentDashStatus", "absentDashStatus");
		projections.put("evaluationPlan.evaluationPlanNumber","evaluationPlanNumber");
		projections.put("evaluationPlan.evaluationPlanType", "evaluationPlanType");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("period.id", "programBatchPeriodId");

		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("pbsSection.id", sectionIds));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (programBatchPeriodId != null) {
			criteria.add(Restrictions.eq("period.id", programBatchPeriodId));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		if (locationId != null) {
			// locationId is compared with the academy location id.
			criteria.add(Restrictions.eq("academyLocation.id", locationId));
		}

		// One row per rank, even when several programBatchStudents rows satisfy the join.
		proList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("student.printName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ExaminationDashboardProgramWiseDetailsModel.class);

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns rank entities rather than projections, highest effective marks first. Every filter
	 * is optional, and filters given together are all applied.
	 */
	@Override
	public List<EvaluationPlanRank> findResultByPlanId(DataListCriteria dataListCriteria, Long evaluationPlanId, Long courseId, Long courseVariantId,
			Long periodId, List<Long> courseVariantIds, Long academicTermId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}

		if (courseId != null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		}

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// Unlike the other filters, a non-null list is applied even when it is empty. When
		// courseVariantId is also given, both must match.
		if(courseVariantIds != null) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(academicTermId!= null) {
			criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// The order added after paging still applies, because the criteria become a single query
		// only when executed.
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}	
			criteria.addOrder(Order.desc("effectiveMarks"));
		return executeCriteria(criteria);

	}

/**
 * Grade changes made here are written both to rank rows and to the matching MarkSheet rows through
 * markSheetDAO.
 */

	@Override
	public void updateMarkBased(Long id, Double markfrom, Double markTo, String gradeName, Double gradePoint, String passingGrade, Long courseVariantID,
			List<Long> courseVariantIds, List<Long> admissionIds, List<Long> cvIds) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("evaluationPlan.id", id));
		if (courseVariantID != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantID));
		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		// admissionIds must not be null, because isEmpty is called on it directly. When it is
		// non-empty, a row is dropped if its admission is in admissionIds or its course variant is
		// in cvIds. The two lists are tested separately, not as pairs.
		if (!admissionIds.isEmpty()) {
			criteria.add(Restrictions.and(Restrictions.not(Restrictions.in("admission.id", admissionIds)), Restrictions.not(Restrictions.in("courseVariant.id", cvIds))));
		}
		// Between is inclusive at both ends. With bands 0–40 and 40–60, a mark of exactly 40
		// matches both, and it ends up with whichever band's call runs last.
		criteria.add(Restrictions.between("effectiveMarks", markfrom, markTo));
		List<EvaluationPlanRank> records = criteria.list();
		if (records != null && !records.isEmpty()) {
			List<Long> planAdmissionIds = records.stream().map(model -> model.getAdmission().getId()).collect(Collectors.toList());
			List<Long> planCourseVariantIds = records.stream().map(model -> model.getCourseVariant().getId()).collect(Collectors.toList());
			// Mark sheets are found with the same plan and mark range, limited to the admissions
			// and course variants of the matched rank rows. Both lists are built in the same row
			// order.
			List<MarkSheet> markSheets = markSheetDAO.findEvalPlanRecordsOfAdmission(id, null, markfrom, markTo, planAdmissionIds, planCourseVariantIds);
			for (MarkSheet markSheet : markSheets) {
				markSheet.setGrade(gradeName);
				markSheet.setGradePoint(gradePoint);
				markSheetDAO.update(markSheet);
			}
			for (EvaluationPlanRank evaluationPlanRank : records) {
				evaluationPlanRank.setGrade(gradeName);
				evaluationPlanRank.setGradePoint(gradePoint);
				evaluationPlanRank.setRevisedGrade(gradeName);
				evaluationPlanRank.setRevisedGradePoint(gradePoint);
				// A null passingGrade leaves the existing minMarksOrGrade unchanged. The grade and
				// revised grade are always overwritten together.
				if (passingGrade != null) {
					evaluationPlanRank.setMinMarksOrGrade(passingGrade);
				}
				update(evaluationPlanRank);
			}
		}
	}

	@Override
	public void updateStudentBased(Long id, Integer rankFrom, Integer rankTo, String gradeName, Double gradePoint, List<Long> admIds, List<Long> cvIds) {
		Criteria criteria = getCriteria();
		// A left join keeps rank rows even when their admission is missing from the join.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationPlan.id", id));
		// Both rank bounds are inclusive, so rankFrom 1 and rankTo 10 cover ten ranks.
		criteria.add(Restrictions.between("courseRank", rankFrom, rankTo));
		if (!admIds.isEmpty()) {
			criteria.add(Restrictions.and(Restrictions.not(Restrictions.in("admission.id", admIds)), Restrictions.not(Restrictions.in("courseVariant.id", cvIds))));
		}
		List<EvaluationPlanRank> records = criteria.list();
		List<Long> admissionIds = new ArrayList<>();
		List<Long> planCourseVariantIds = new ArrayList<>();
		if (records != null && !records.isEmpty()) {
			for (EvaluationPlanRank evaluationPlanRank : records) {
				admissionIds.add(evaluationPlanRank.getAdmission().getId());
				planCourseVariantIds.add(evaluationPlanRank.getCourseVariant().getId());
				evaluationPlanRank.setGrade(gradeName);
				evaluationPlanRank.setGradePoint(gradePoint);
				evaluationPlanRank.setRevisedGrade(gradeName);
				evaluationPlanRank.setRevisedGradePoint(gradePoint);
				update(evaluationPlanRank);
			}
			// No mark bounds are passed here, so mark sheets are selected only by plan and the ids
			// gathered from the ranked rows. Rank rows are updated before mark sheets, the reverse
			// of the mark-based update.
			List<MarkSheet> markSheets = markSheetDAO.findEvalPlanRecordsOfAdmission(id, null, null, null, admissionIds, planCourseVariantIds);

			for (MarkSheet markSheet : markSheets) {
				markSheet.setGrade(gradeName);
				markSheet.setGradePoint(gradePoint);
				markSheetDAO.update(markSheet);
			}
		}
	}

	/**
	 * This counts rank rows whose effectiveMarks lie in the inclusive range. Every other filter
	 * applies only when its argument is non-null, or non-empty for the list.
	 */
	@Override
	public Long findTotalNoOfStudentBetween(Long evaluationPlanId, Double rangeFrom, Double rangeTo, Long courseVariantID, List<Long> courseVariantIds, Long periodId,
			Long academicTermId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		if (courseVariantID != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantID));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (academicTermId != null) {
			// The academicTerm alias goes through the period alias created above. It is added only
			// when a term filter is needed.
			criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		criteria.add(Restrictions.between("effectiveMarks", rangeFrom, rangeTo));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return (long) totalRecord;
	}

	/**
	 * This returns one effectiveMarks value per matching row, so the list size is the row count.
	 * Duplicate values are kept, and rows whose admission is in admissionIds are excluded.
	 */
	@Override
	public List<Double> findTotalNoOfStudentByCV(Long evaluationPlanId, List<Long> courseVariantIds, Long periodId, Long academicTermId, Set<Long> admissionIds) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (academicTermId != null) {
			criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("admission.id", admissionIds)));
		}
		criteria.setProjection(Projections.property("effectiveMarks"));
		return executeCriteria(criteria);
	}

	/**
	 * With no group property, the aggregate projection gives a single row. That row holds the
	 * maximum, minimum and count of effectiveMarks over the inclusive rank range.
	 */
	@Override
	public List<EvaluationPlanRank> findDataForRankRange(Long evaluationPlanId, Integer fromRank, Integer toRank) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		criteria.add(Restrictions.between("courseRank", fromRank, toRank));
		ProjectionList projections = Projections.projectionList();
		projections.add(Projections.max("effectiveMarks"), "maxMarks");
		projections.add(Projections.min("effectiveMarks"), "minMarks");
		projections.add(Projections.count("id"), "count");
		criteria.setProjection(projections);
		return executeCriteria(criteria);
	}

	/**
	 * uniqueResult returns null when nothing matches and fails when more than one row matches. A
	 * null courseVariantId matches only rows with no course variant. A null sectionId or periodId
	 * places no limit at all.
	 */
	@Override
	public EvaluationPlanRank findAllRecordBasedOnAdmissionIdAndPlanId(Long planId, Long admissionId, Long sectionId, Long courseVariantId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("evaluationPlan.id", planId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		} else {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}
		return (EvaluationPlanRank) criteria.uniqueResult();
	}

	/**
	 * Rows come grouped by plan and then section, highest effectiveMarks first, with gradePoint
	 * breaking ties. Rows with neither marks nor a grade point are left out. A null or empty
	 * planIds means all plans.
	 */
	@Override
	public List<EvaluationPlanRank> findAllRecordsForSectionRankCalculation(Set<Long> planIds) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (planIds != null && !planIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", planIds));
		}
		criteria.add(Restrictions.or(Restrictions.isNotNull("effectiveMarks"), Restrictions.isNotNull("gradePoint")));
		criteria.addOrder(Order.asc("evaluationPlan.id"));
		criteria.addOrder(Order.asc("section.id"));
		criteria.addOrder(Order.desc("effectiveMarks"));
		criteria.addOrder(Order.desc("gradePoint"));
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<BatchPeriodRankModel> findAllRecordsForCourseRankCalculation(Set<Long> planIds) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("evaluationPlan.id", "rankId");
		projections.put("courseVariant.course.id", "courseId");
		projections.put("admission.academyLocation.id", "academyLocationId");
		projections.put("evaluationPlan.marksOrGrade", "marksOrGrade");
		projections.put("course.courseMarksGrades", "courseMarksGrades");
		projections.put("effectiveMarks", "obtainedMarks");
		projections.put("gradePoint", "gradePoint");

		if (planIds != null && !planIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", planIds));
		}

		criteria.add(Restrictions.or(Restrictions.isNotNull("effectiveMarks"), Restrictions.isNotNull("gradePoint")));

		criteria.addOrder(Order.asc("evaluationPlan.id"));
		criteria.addOrder(Order.asc("course.id"));
		criteria.addOrder(Order.asc("admission.academyLocation.id"));
		criteria.addOrder(Order.desc("effectiveMarks"));
		criteria.addOrder(Order.desc("gradePoint"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, BatchPeriodRankModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationPlanRank> findAllPeriodRecordsForSGPACalculation(Long periodId, Long studentId, Set<Long> studentList) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("admission", "admission");

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		if (studentList != null && !studentList.isEmpty()) {
			criteria.add(Restrictions.in("admission.student.id", studentList));
		}
		criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.considerforProgramTotal", true), Restrictions.isNotNull("courseVariant.id")));
		// The explicit isNull test is needed because a not-equal test against a null code is
		// unknown in SQL and would drop courses that have no subject type. Only audit courses are
		// excluded.
		criteria.add(Restrictions.or(Restrictions.isNull("subjectType.code"), Restrictions.ne("subjectType.code", "audit_courses")));
		criteria.addOrder(Order.asc("section.id"));
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationPlanRank> findAllBatchRecordsForCGPACalculation(Set<Long> batchIds, Long studentId, Long admissionId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("courseVariant.id"));
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("period.batch.id", batchIds));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.considerforProgramTotal", true), Restrictions.isNotNull("courseVariant.id")));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("courseVariant.id"));
		criteria.add(Restrictions.or(Restrictions.isNull("subjectType.code"), Restrictions.ne("subjectType.code", "audit_courses")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * A null lastJobRunTimestamp selects rows regardless of lastUpdate. Otherwise only rows
	 * updated at or after that time are selected. The result is ordered by period, and admission
	 * and period are the group properties.
	 */
	@Override
	public List<EvaluationRuleGrid> findAllStudentForSGPACalculation(Date lastJobRunTimestamp, Boolean isProgramResultCalculation) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("batch.otherRuleApplicable", "otherRuleApplicable", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("period.considerOnlyPromotionalCourses", "considerOnlyPromotionalCourses");
		projections.put("evaluationPlan.roundingMode", "roundingMode");
		projections.put("evaluationPlan.roundingCount", "roundingCount");
		projections.put("admission.code", "admissionCode");
		projections.put("batch.id", "batchId");
		projections.put("batch.printName", "batchName");
		projections.put("batch.roundingMode", "batchRoundingMode");
		projections.put("batch.roundingCount", "batchRoundingCount");
		projections.put("batch.sgpaCgpaCalculationRule", "sgpaCgpaCalculationRule");
		projections.put("student.printName", "printName");
		projections.put("student.id", "studentId");
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("otherRuleApplicable.droolCode", "otherRuleApplicableForBatch");
		if (lastJobRunTimestamp != null) {
			criteria.add(Restrictions.ge("lastUpdate", lastJobRunTimestamp));
		}
		// Boolean.TRUE.equals treats a null flag as false. In that case only rows with a course
		// variant are counted.
		if (Boolean.TRUE.equals(isProgramResultCalculation)) {
			criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.considerforProgramTotal", true), Restrictions.isNotNull("courseVariant.id")));
		} else {
			criteria.add(Restrictions.isNotNull("courseVariant.id"));
		}

		criteria.addOrder(Order.asc("period.id"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationRuleGrid.class);
		return executeCriteria(criteria);
	}

	/**
	 * This works like the SGPA query, but admission and batch are the group properties, and it
	 * adds the program's mark/grade mode and the repeated-course setting.
	 */
	@Override
	public List<EvaluationRuleGrid> findAllStudentForCGPACalculation(Date lastJobRunTimestamp, Boolean isProgramResultCalculation) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("batch.otherRuleApplicable", "otherRuleApplicable", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("period.batch.id", "batchId");
		projections.put("evaluationPlan.roundingMode", "roundingMode");
		projections.put("evaluationPlan.roundingCount", "roundingCount");
		projections.put("admission.code", "admissionCode");
		projections.put("batch.printName", "batchName");
		projections.put("batch.roundingMode", "batchRoundingMode");
		projections.put("batch.roundingCount", "batchRoundingCount");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("program.programMarkGrade", "marksOrGrade");
		projections.put("batch.sgpaCgpaCalculationRule", "sgpaCgpaCalculationRule");
		projections.put("program.id", "programId");
		// Here the student's print name is carried in the remark field, not in printName as in the
		// SGPA query.
		projections.put("student.printName", "remark");
		projections.put("batch.isIncludeRepeatedCoursesInCGPA", "isIncludeRepeatedCoursesInCGPA");
		projections.put("otherRuleApplicable.droolCode", "otherRuleApplicableForBatch");
		if (lastJobRunTimestamp != null) {
			criteria.add(Restrictions.ge("lastUpdate", lastJobRunTimestamp));
		}
		if (Boolean.TRUE.equals(isProgramResultCalculation)) {
			criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.considerforProgramTotal", true), Restrictions.isNotNull("courseVariant.id")));
		} else {
			criteria.add(Restrictions.isNotNull("courseVariant.id"));
		}

		criteria.addOrder(Order.asc("period.batch.id"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("period.batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationRuleGrid.class);
		return executeCriteria(criteria);
	}

/**
 * This builds Hibernate Criteria queries over evaluation plan ranks. In every method a null filter
 * argument adds no restriction.
 */

    /**
     * This returns one name/value entry per admission (id, admission code, print name), sorted by
     * print name. Every null or empty argument leaves its filter out.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<NameValueModel> findAllStudents(String studentName, Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, Long facultyId,List<Long> academyLocationIdList, StudentResultStatusEnum studentTypeEnum) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
        if (courseId != null) {
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionId != null) {
            // The path goes through the rank's own section reference, so no section alias is
            // needed.
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        // Both branches below keep only ranks whose status is not PASS. The EX branch requires an
        // equivalent sequence detail. The other branch requires a live current-period enrolment.
        if(studentTypeEnum!=null) {
            if(studentTypeEnum.equals(StudentResultStatusEnum.EX)) {
                criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
                // This restriction is in WHERE on a left-joined alias, so ranks with no equivalent
                // sequence detail are dropped, as with an inner join.
                criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
            }else {
                // The enrolment is joined only for the rank's own period. Lines 64-67 then keep
                // current, uncompleted enrolments with no exit date.
                criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"));
                criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
                criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
                criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
                criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
                criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
            }
            // This applies only when a student type is given. With a null type, ranks of every
            // status are returned.
            criteria.add(Restrictions.ne("status", ExamResultStatusEnum.PASS.toValue()));
        }
        if (facultyId != null) {
            // These collection joins can repeat a rank once per matching faculty row. The grouping
            // at line 97 removes the repeats.
            criteria.createAlias("courseVariant.programBatchCourseParams", "courseParams",JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("courseParams.programBatchCourseFacultys", "courseFacultys",JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("courseFacultys.facultyId.id", facultyId));
        }
        // A null or empty list means all locations, not none.
        if(academyLocationIdList!=null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdList));
        }
        // A blank name skips the search. Otherwise the text matches case-insensitively anywhere in
        // any name field, the student code or the admission code.
        if (StringUtils.isNotBlank(studentName)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("student.firstName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.middleName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.lastName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.printName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.code", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("admission.code", studentName, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }
        // Inactive admissions are always excluded, whatever other filters are given.
        criteria.add(Restrictions.eq("admission.activeStatus", true));
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.id", "id");
        projections.put("admission.code", "code");
        projections.put("student.printName", "value");
        criteria.addOrder(Order.asc("student.printName"));
        // The collection joins above can repeat an admission, so grouping on admission.id returns
        // one entry per admission.
        proList.add(Projections.groupProperty("admission.id"));
        DAOUtil.transformResultListToBeanClass(criteria,projections,proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Each row is one rank (grouped by id). The inner joins on admission, student, period, batch,
     * program and academy location drop ranks that lack any of them.
     */
    @SuppressWarnings({ "unchecked"})
    @Override
    public List<RosterReportModel> findAllRosterReport(List<Long> academyLocationIdList,Long courseId, Long programId, Long batchId, Long periodId, Long sectionId,
                                                       Long facultyId, Long admissionId, Long intakeYearId,Long academicTermId, Long courseVariantId, DataListCriteria dataListCriteria,Boolean studentStatus) {
        Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("period","period");
        criteria.createAlias("period.batch","batch");
        criteria.createAlias("batch.program","program");
        criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // The join condition sits in the ON clause, so only course params for the rank's own
        // period and section are matched, and ranks without such params still appear with null
        // credit and parameter id.
        criteria.createAlias("courseVariant.programBatchCourseParams","programBatchCourseParams", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
        // The enrolment row is matched on the rank's period and section inside the join, which
        // keeps ranks without a matching enrolment in the result with a null seat configuration.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),Restrictions.eqProperty("programBatchStudents.section.id", "this.section.id")));
        criteria.createAlias("program.academyLocation","academyLocation");
        criteria.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (facultyId != null) {
            // The faculty restriction is in WHERE on a left-joined alias. Ranks whose matched
            // course params have no such faculty are dropped.
            criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys","programBatchCourseFacultys",JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
        }

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            // This filters on the program's academy location, while findAllStudents filters on the
            // admission's.
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        if (intakeYearId != null) {
            criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
        }
        if (academicTermId != null) {
            criteria.createAlias("period.academicTerm","academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id",academicTermId));
        }
        if (studentStatus != null) {
            criteria.add(Restrictions.eq("student.status", studentStatus));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("batch.batchName", "batchName");
        projections.put("batch.id", "batchId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("course.courseCodeName", "courseName");
        projections.put("course.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("programBatchCourseParams.id", "programBatchCourseParameterId");
        projections.put("student.person.id", "personId");
        projections.put("programBatchStudents.programBatchSeatConfiguration.id", "progBatchSeatConfigId");
        projections.put("status", "examResult");
        projections.put("grade", "grade");
        projections.put("section.sectionCode", "sectionName");
        projections.put("section.id", "sectionId");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("programBatchCourseParams.courseCredits", "courseCredit");
        projections.put("gradePoint", "gradePoint");
        proList.add(Projections.groupProperty("id"));
        // Without dataListCriteria the full result is returned unpaged.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, RosterReportModel.class);
        return executeCriteria(criteria);
    }

    /**
     * This must apply the same filters as findAllRosterReport so the total matches the pages it
     * returns. It counts distinct rank ids.
     */
    @Override
    public long findAllRosterReportCount(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, Long facultyId, Long admissionId, Long intakeYearId, Long academicTermId, Long courseVariantId,Boolean studentStatus) {
        Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionId != null) {
            // The section alias is created only when filtering by section. The faculty join below
            // refers to the rank's own section.id through "this" and does not need that alias.
            criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (facultyId != null) {
            // This join repeats the period and section condition of the list query, so the faculty
            // filter matches the same course params.
            criteria.createAlias("courseVariant.programBatchCourseParams","programBatchCourseParams", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
            criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys","programBatchCourseFacultys",JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
        }

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        if (intakeYearId != null) {
            criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
        }
        if (academicTermId != null) {
            criteria.createAlias("period.academicTerm","academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id",academicTermId));
        }
        if (studentStatus != null) {
            criteria.add(Restrictions.eq("student.status", studentStatus));
        }
        // The count is read as Number and narrowed to int before it is widened to long.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.countDistinct("id")).uniqueResult()).intValue();
        return Long.valueOf(totalRecord);
    }

    /**
     * This reports grades with a student count per group. Null filters are ignored, and a null
     * whetherCourse selects the per-student mode.
     */
    @SuppressWarnings({ "unchecked"})
    @Override
    public List<GradeWiseReportModel> findGradeWiseReport(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId,
                                                          Boolean whetherCourse, DataListCriteria dataListCriteria, String grade, Long intakeYearId, Long academicTermId, Long admissionId, Long programCatagoryId, Long courseVariantId, Double gradePoint, Boolean status) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if(grade!=null) {
            criteria.add(Restrictions.eq("grade", grade));
        }
        // The grade point is compared for exact equality as a Double.
        if(gradePoint!=null) {
            criteria.add(Restrictions.eq("gradePoint", gradePoint));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("batch.batchName", "batchName");
        projections.put("batch.id", "batchId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseCodeName", "courseName");
        projections.put("course.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("programBatchCourseParams.courseGradeType", "courseGradeType");
        projections.put("admission.academyLocation.id", "academyLocationId");
        projections.put("status", "status");
        projections.put("admission.id", "admissionId");
        projections.put("program.programCategory.id", "programCategoryId");
        projections.put("course.courseGradeType", "courseGradeType");
        projections.put("whetherSpecialGrade", "whetherSpecialGrade");
        // Only ranks whose course has a grade type are reported, in both modes.
        criteria.add(Restrictions.isNotNull("course.courseGradeType"));
        // When whetherCourse is true there is one row per course. Otherwise there is one row per
        // admission, section and course variant, with the student and mark columns added.
        if (whetherCourse!=null && whetherCourse) {
            proList.add(Projections.groupProperty("course.id"));
        }
        else {  
            // This is an inner join, so detail rows for ranks without a section are left out.
            criteria.createAlias("section", "section");
            projections.put("section.sectionCode", "sectionCode");
            projections.put("effectiveMarks", "marksObtained");
            projections.put("grade", "grade");
            projections.put("gradePoint", "gradePoint");
            projections.put("courseRank", "courseRank");
            projections.put("admission.code", "enrollmentNo");
            projections.put("student.printName", "studentName");
            projections.put("student.code", "studentCode");
            projections.put("student.status", "studentStatus");
            proList.add(Projections.groupProperty("admission.id"));
            proList.add(Projections.groupProperty("section.id"));
            proList.add(Projections.groupProperty("courseVariant.id"));
        }
        // Criteria restrictions are applied when the query runs, so the filters added below still
        // narrow the paged result.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        if(admissionId!=null) {
            criteria.add(Restrictions.eq("admission.id",admissionId));
        }
        if(programCatagoryId!=null) {
            criteria.add(Restrictions.eq("program.programCategory.id",programCatagoryId));
        }
        
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (status != null) {
            criteria.add(Restrictions.eq("student.status", status));
        }
        // This counts distinct admissions per group. In course mode a course with 40 ranks from 35
        // admissions gives 35. In detail mode each group holds one admission, so it gives 1.
        proList.add(Projections.countDistinct("admission.id"),"noOfStudent");
        // Rows are ordered by course name. Any order from dataListCriteria is added before this
        // one.
        criteria.addOrder(Order.asc("course.courseCodeName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GradeWiseReportModel.class);
        return executeCriteria(criteria);
    }

    /**
     * This counts distinct admissions, not report rows. The argument order differs from
     * findGradeWiseReport, so callers must match parameters by name. The location filter here uses
     * the admission's location rather than the program's.
     */
    @Override
    public Long findGradeWiseReportCount(List<Long> academyLocationIdList, Long courseId, Long periodId, String grade, Long intakeYearId, Long academicTermId, Long programId, Long batchId, Long courseVariantId,Long admissionId, Long programCategoryId, Double gradePoint, Boolean status) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batches");
        criteria.createAlias("batches.program", "program");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");

        if (courseId != null) {
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        }

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        if(grade != null) {
            criteria.add(Restrictions.eq("grade", grade));
        }
        if(academyLocationIdList!=null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdList));
        }

        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
        }

        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (programCategoryId != null) {
            // The category is joined only when filtering by it. The list query instead compares
            // the program's category id directly.
            criteria.createAlias("program.programCategory","programCategory",JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batches.id", batchId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        } 
        if (status != null) {
            criteria.add(Restrictions.eq("student.status", status));
        }
        // countDistinct yields a Long, so the cast holds. Restrictions on the joined alias are
        // applied in the query itself.
        return (Long) criteria.setProjection(Projections.countDistinct("admission.id")).uniqueResult();
    }

    @Override
    public List<EvaluationPlanRank> findByAllCriteria(final Set<Long> batchIds, final Set<Long> periodIds,
            final Set<Long> sectionIds, final Set<Long> plans) {
        final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        // The period is outer-joined so that ranks without a period can still match on section or
        // plan.
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        boolean isCriteria = false;
        // The given filters are OR-ed, not AND-ed. A rank matches if it satisfies any one of them,
        // so adding a filter widens the result.
        final Disjunction nameDisjunction = Restrictions.disjunction();
        if (batchIds != null && !batchIds.isEmpty()) {
            // The batch alias is created only when batch ids are given, since only this filter
            // uses it.
            criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            nameDisjunction.add(Restrictions.in("batch.id", batchIds));
            isCriteria = true;
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            nameDisjunction.add(Restrictions.in("period.id", periodIds));
            isCriteria = true;
        }
        if (sectionIds != null && !sectionIds.isEmpty()) {
            // section.id and evaluationPlan.id need no alias, because only the foreign key id of
            // the association is compared.
            nameDisjunction.add(Restrictions.in("section.id", sectionIds));
            isCriteria = true;
        }
        if (plans != null && !plans.isEmpty()) {
            nameDisjunction.add(Restrictions.in("evaluationPlan.id", plans));
            isCriteria = true;
        }

        if (isCriteria) {
            criteria.add(nameDisjunction);
            return this.executeCriteria(criteria);
        }
        // With every filter null or empty, no query runs and an empty list is returned instead of
        // every rank.
        return new ArrayList<EvaluationPlanRank>();
    }

    @Override
    public List<EvaluationPlanRank> planLevelMarkentryReport(final List<Long> admissionIds, final Long programId,
            final Long batchId, final Long periodId, final List<Long> sectionIdss, final Long courseId,
            final Long courseVariantId, final Long evaluationPlanId, final Long intakeYearId, final Long academicTermId,
            final DataListCriteria dataListCriteria, final List<Long> courseVariantIds, final Boolean studentStatus) {
        final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        // These aliases are inner joins, so ranks without an admission, student, person, period,
        // batch or plan are never returned. Course variant and course are outer-joined so ranks
        // without a course variant are kept.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan");

        // Every filter given is AND-ed. Null or empty arguments are skipped, so all of them null
        // returns every rank that survives the joins.
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionIdss != null && !sectionIdss.isEmpty()) {
            criteria.add(Restrictions.in("section.id", sectionIdss));
        }

        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }

        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }

        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }

        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (studentStatus != null) {
            criteria.add(Restrictions.eq("student.status", studentStatus));
        }

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // Rows come out by student, then period sequence, course and plan number, which groups
        // each student's marks together.
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
        return this.executeCriteria(criteria);
    }

    @Override
    public List<EvaluationPlanRank> forRecalculation(final List<Long> admissionIds, final Long programId,
            final Long batchId, final Long periodId, final List<Long> sectionIdss, final Long courseId,
            final Long courseVariantId, final Long evaluationPlanId, final List<Long> courseVariantIds) {

        final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionIdss != null && !sectionIdss.isEmpty()) {

            criteria.add(Restrictions.in("section.id", sectionIdss));
        }
        if (courseId != null) {
            // Filters by course through the outer-joined course variant. Setting a course id
            // therefore excludes ranks without a course variant.
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        }

        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }

        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }

        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        return this.executeCriteria(criteria);
    }

    @Override
    public List<EvaluationPlanRank> forRecalculation(final List<Long> admissionIds, final List<Long> periodId,
            final List<Long> courseVariantIds) {
        final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        // Only null is skipped here. Unlike the admission and course variant lists, the period
        // list is passed on even when empty.
        if (periodId != null) {
            criteria.add(Restrictions.in("period.id", periodId));
        }

        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }

        return this.executeCriteria(criteria);
    }

    @Override
    public List<EvaluationPlanRank> findAllSpecilalGradeStudent(final ExamSpecialGradeModel model) {

        final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        // None of the model's values is checked for null, so the caller must supply period,
        // admission and section ids and a course variant id. Results are ordered by admission id.
        criteria.add(Restrictions.in("period.id", model.getPeriodIds()));
        criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
        criteria.add(Restrictions.in("admission.id", model.getAdmissionIds()));
        criteria.add(Restrictions.in("section.id", model.getSectionIds()));
        criteria.addOrder(Order.asc("admission.id"));

        return this.executeCriteria(criteria);
    }

    @Override
    public GradeDisributionModel findTotalNoOfStudentByEP(final Long evaluationPlanId,
            final Long evaluationDetailSequneceId, final String gradeType) {

        final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        return (GradeDisributionModel) this.executeCriteria(criteria);
    }

    @Override
    public List<EvalSeqDetailFieldList> findAllCoursesMarkToGrade(final DataListCriteria dataListCriteria,
            final String sectionType, final Long courseId, final Long courseVariantId, final Long programId,
            final Long batchId, final Long periodId, final Long sectionId, final String gradeStatus,
            final List<Long> courseVariantIds, final Long academicTermId, final List<Long> academyLocationIds) {

        final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        // The join condition keeps only the course parameter row for this rank's own period.
        // Without it, a course variant configured in several periods would repeat each rank once
        // per period.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam",
                JoinType.LEFT_OUTER_JOIN,
                Restrictions.eqProperty("programBatchCourseParam.programBatchPeriodConfiguration.id", "this.period.id"));
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes",
                JoinType.LEFT_OUTER_JOIN);
        // The draft distribution chain is left-joined, so courses with no draft distribution still
        // appear, with null draft id, status, entry date and user.
        criteria.createAlias("courseVariant.draftGradeDistributionDetail", "draftGradeDistributionDetail",
                JoinType.LEFT_OUTER_JOIN,
                Restrictions.eqProperty("this.courseVariant.id", "draftGradeDistributionDetail.courseVariant.id"));
        criteria.createAlias("draftGradeDistributionDetail.draftGradeDistribution", "draftGradeDistributions",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("draftGradeDistributions.user", "user", JoinType.LEFT_OUTER_JOIN);
        final ProjectionList proList = Projections.projectionList();
        final Map<String, String> projections = DAOUtil.getProjectionInstance();

        // Filtering on a left-joined alias in the WHERE clause drops ranks whose plan has no
        // level-one row, so this acts as an inner join. Only plans whose level-one rows are marked
        // as marks are kept.
        criteria.add(Restrictions.eq("evaluationPlanLevelOnes.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));

        // The section type filter applies to the course, so ranks without a course variant are
        // excluded once it is set.
        if (sectionType != null) {
            criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
        }

        // A course id matches the course itself or any course whose parent is that course.
        if (courseId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
                    Restrictions.eq("course.parentCourse.id", courseId)));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        // Location is taken from the course variant here, whereas the grade roster filters by the
        // program's location.
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.academyLocation.id", academyLocationIds));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }

        // Subquery listing the grade types of type RELATIVE. It is used twice below, so both the
        // period's course parameter and the course itself must use a relative grade type.
        final DetachedCriteria detachedCriteria = DetachedCriteria.forClass(GradeType.class);
        detachedCriteria.add(Restrictions.eq("type", ExamGradeTypeEnum.RELATIVE));
        detachedCriteria.setProjection(Projections.property("gradeType"));
        // The course parameter for the period must be set to grades ("G") while the plan level is
        // in marks. These are the courses whose marks still need converting to grades.
        criteria.add(Restrictions.eq("programBatchCourseParam.courseMarksGrades", "G"));

        criteria.add(Property.forName("programBatchCourseParam.courseGradeType").in(detachedCriteria));

        criteria.add(Property.forName("course.courseGradeType").in(detachedCriteria));

        projections.put("course.courseCodeName", "courseName");
        projections.put("programBatchCourseParam.courseMarksGrades", "evalInMarksOrGrade");
        projections.put("evaluationPlan.id", "evalPlanId");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
        projections.put("programBatchCourseParam.courseGradeType", "gradeType");
        projections.put("program.id", "programId");
        projections.put("batch.id", "batchId");
        projections.put("course.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("draftGradeDistributions.id", "draftGradeDistributionId");
        projections.put("draftGradeDistributions.distributionStatus", "distributionStatus");
        projections.put("draftGradeDistributions.entryDate", "distributionEntryDate");
        projections.put("draftGradeDistributions.type", "type");
        projections.put("user.printName", "gradeBy");
        projections.put("programBatchCourseParam.courseCutOff", "minGrade");

        projections.put("course.assignSectionType", "courseSectionType");

        // periodName, marksObtainedFrom and gradeObtainedFrom are read from the rank itself, not
        // from a joined entity.
        projections.put("periodName", "periodName");
        projections.put("marksObtainedFrom", "marksObtainedFrom");
        projections.put("gradeObtainedFrom", "gradeObtainedFrom");
        projections.put("period.id", "periodId");
        projections.put("academicTerm.value", "academicTerm");
        projections.put("academicTerm.id", "academicTermId");

        // Results are grouped by course, parameter grade type and academic term. The distinct
        // count gives the number of course variants in each group: for example, three sections of
        // one course in one term give 3.
        proList.add(Projections.groupProperty("course.id"));
        proList.add(Projections.groupProperty("programBatchCourseParam.courseGradeType"));
        proList.add(Projections.groupProperty("academicTerm.value"));
        proList.add(Projections.countDistinct("courseVariant.id"), "totalCourseVaraint");
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvalSeqDetailFieldList.class);
        return this.executeCriteria(criteria);

    }

    @Override
    public List<Grade> findGradeTypeByCourseVariantId(final String gradeType, final Long courseVariantId,
            final Long evaluationPlanId, final List<Long> courseVariantIds, final Long periodId,
            final Long academicTermId) {

        final Criteria criteria = this.getCriteria(Grade.class);
        criteria.add(Restrictions.eq("gradeType", gradeType));
        criteria.addOrder(Order.desc("gradePoint"));
        return this.executeCriteria(criteria);
    }

    @Override
    public List<ExamAttendanceModel> generateGradeRosterReports(final Long admissionId, final Long programId,
            final Long batchId, final Long periodId, final Long sectionId, final Long courseId,
            final Long inTakeYearId, final Long academicTermId, final Long facultyId,
            final List<Long> academyLocationIdList, final Long courseVariantId, final Boolean isFacultyWise) {

        final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        final ProjectionList proList = Projections.projectionList();
        final Map<String, String> projections = DAOUtil.getProjectionInstance();

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);

        // These three conditions are in the WHERE clause, not in the join, so a rank with no
        // enrolment row or course parameter for its period and section is dropped even though the
        // joins are outer.
        criteria.add(Restrictions.eqProperty("period.id", "programBatchStudents.programBatchPeriodConfiguration.id"));
        criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParams.programBatchPeriodConfiguration.id"));
        criteria.add(Restrictions.eqProperty("section.id", "programBatchCourseParams.section.id"));

        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.printName", "studentName");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("student.code", "studentCode");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("section.id", "sectionId");
        projections.put("programGroup.id", "programGroupId");
        projections.put("grade", "finalGrade");
        projections.put("effectiveMarks", "finalMarks");
        projections.put("status", "status");
        projections.put("academicTerm.value", "academicYear");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("person.emailId", "emailId");
        projections.put("person.gender", "gender");

        // Only course variants whose exam is not yet marked completed appear on the roster.
        criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));

        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }

        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }

        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }

        // isFacultyWise is unboxed here and again below, so it must not be null. In faculty-wise
        // mode, inner joins keep only ranks whose course parameter has an assigned faculty, and
        // the facultyId alias is needed for the ordering at the end.
        if (isFacultyWise) {
            criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys",
                    JoinType.INNER_JOIN);
            criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.INNER_JOIN);
            if (facultyId != null) {
                criteria.add(Restrictions.eq("facultyId.id", facultyId));
            }
        }

        // Outside faculty-wise mode, the faculty join is only made when a faculty is given. The
        // equality filter on it then drops ranks without that faculty, despite the outer join.
        if (isFacultyWise.equals(false) && facultyId != null) {
            criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys",
                    JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
        }

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // Location filtering uses the admission's program, not the batch's program.
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }

        if (inTakeYearId != null) {
            criteria.add(Restrictions.eq("intakeYear.id", inTakeYearId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }

        // Results are grouped on the rank id.
        proList.add(Projections.groupProperty("id"));
        // Ordering by faculty name is only possible when the faculty alias was created above, so
        // it depends on the same flag.
        if (isFacultyWise) {
            criteria.addOrder(Order.asc("facultyId.printName"));
        }
        // After the optional faculty name, rows are ordered by course code and name, then student
        // code.
        criteria.addOrder(Order.asc("course.courseCodeName"));
        criteria.addOrder(Order.asc("student.code"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamAttendanceModel.class);
        return this.executeCriteria(criteria);
    }

/**
 * This repository queries EvaluationPlanRank rows, along with approved grade distributions, for
 * grading, revaluation and cross-list reports.
 */

    @Override
    public List<GradeDisributionModel> findGradeDistributionByCourseVariantId(Long courseVariantId, Long evaluationPlanId, String gradeType) {
        Criteria criteria = getCriteria(DraftGradeDistribution.class);
        criteria.createAlias("gradeDistributionDetails", "gradeDistributionDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("gradeDistributionDetails.grade", "grade", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("draftGradeDistributionDetails", "draftGradeDistributionDetails", JoinType.LEFT_OUTER_JOIN);
        if (courseVariantId != null) {
            // Filtering on the left-joined draft details drops distributions with no detail row
            // for this course variant.
            criteria.add(Restrictions.eq("draftGradeDistributionDetails.courseVariant.id", courseVariantId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        // An empty gradeType is treated like null and adds no filter.
        if (gradeType != null && !gradeType.isEmpty()) {
            criteria.add(Restrictions.eq("gradeType", gradeType));
        }
        // Only APPROVED distributions are returned, whatever other filters are given.
        criteria.add(Restrictions.eq("distributionStatus", "APPROVED"));
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("grade.gradeName", "grade");
        projections.put("gradeDistributionDetails.markFrom", "markRangeFrom");
        projections.put("gradeDistributionDetails.markTo", "markRangeTo");
        projections.put("grade.gradePoint", "gradePoint");
        projections.put("gradeDistributionDetails.whetherPassingGrade", "whetherPassingGrade");
        projections.put("grade.gradeType", "gradeType");
        projections.put("distributionStatus", "distributionStatus");
        projections.put("grade.resultStatus", "courseCutOff");
        criteria.addOrder(Order.desc("gradeDistributionDetails.markTo"));
        // Grouping by the detail id collapses the repeated rows that the two collection joins
        // produce. This leaves one row per mark range, highest markTo first.
        proList.add(Projections.groupProperty("gradeDistributionDetails.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                GradeDisributionModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findMaxGradeByCourseVariant(Long courseVariantId, Long evaluationPlanId, Double gradePoint, Long periodId, Long academicTermId) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        // For plan, course variant and grade point, 0 counts as absent. Period and academic term
        // filter on any non-null value, including 0.
        if (evaluationPlanId != null && evaluationPlanId != 0) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (courseVariantId != null && courseVariantId.longValue() != 0) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (gradePoint != null && gradePoint.doubleValue() != 0) {
            criteria.add(Restrictions.eq("gradePoint", gradePoint));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (academicTermId != null) {
            // The academic term alias is created only when filtering on it, so the extra join is
            // added only when needed.
            criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        proList.add(Projections.property("grade"), "grade");
        proList.add(Projections.property("effectiveMarks"), "effectiveMarks");

        // With descending effectiveMarks and a limit of 1, the list holds at most the single
        // highest-scoring rank, or nothing when no rank matches.
        criteria.addOrder(Order.desc("effectiveMarks"));
        criteria.setMaxResults(1);
        DAOUtil.createProjection(criteria, projections, proList);
        return executeCriteria(criteria);
    }

    @Override
    public Double minimumPassingGrade(Long evaluationPlanId, Long courseVariantId, List<Long> courseVariantIds) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        // An id of 0 counts as absent, like null. courseVariantId and courseVariantIds are
        // combined with AND when both are given.
        if (evaluationPlanId != null && evaluationPlanId != 0) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (courseVariantId != null && courseVariantId.longValue() != 0) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        criteria.add(Restrictions.eq("status", ExamResultStatusEnum.FAIL.getCodeName()));
        criteria.setProjection(Projections.property("gradePoint"));
        // This replaces the projection set on the line above, so only the maximum is selected. The
        // result is the highest grade point among FAIL ranks, and it is null when no rank matches.
        criteria.setProjection(Projections.max("gradePoint"));
        return (Double) criteria.uniqueResult();
    }

    @Override
    public List<ExaminationStudentRevaluationModel> findDetailForRevaluation(DataListCriteria dataListCriteria, Long admissionId, Long programId, Long batchId, Long periodId, String revaluationStatus, String revalApprovalStatus, String revaluationType, Date fromDate, Date tillDate, Boolean isStudentDate, Long courseId, Long academicTermId) {

        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // This is an inner join limited to the parameter row for the same period and section.
        // Ranks without such a row are dropped, and courseMaxMark comes from that row.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eqProperty("programBatchCourseParam.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.eqProperty("programBatchCourseParam.section.id", "this.section.id")));
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        // This is an inner join on a result for the same course variant, admission, period and
        // section as the rank. Ranks with no such result under a revaluation-applicable sequence
        // detail are excluded.
        criteria.createAlias("evaluationSequenceDetail.examinationResults", "examinationResult", JoinType.INNER_JOIN,
                Restrictions.and(new Criterion[]{Restrictions.eqProperty("examinationResult.courseVariant.id", "this.courseVariant.id"),
                    Restrictions.eqProperty("examinationResult.admission.id", "this.admission.id"),
                    Restrictions.eqProperty("examinationResult.period.id", "this.period.id"),
                    Restrictions.eqProperty("examinationResult.section.id", "this.section.id")}));
        projections.put("id", "id");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("course.parentCourse.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("courseVariant.courseVariantCode", "courseVariant");
        projections.put("examinationResult.effectiveMarks", "obtainedMarks");
        projections.put("grade", "finalGrade");
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        projections.put("programBatchCourseParam.courseMaxMark", "maxGrade");
        projections.put("marksObtainedFrom", "maxMarks");
        projections.put("course.courseMarksGrades", "marksOrGrade");
        projections.put("status", "resultStatus");
        projections.put("gradePoint", "gradePoints");
        projections.put("evaluationSequenceDetail.id", "eventId");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("student.id", "studentId");
        projections.put("person.firstName", "firstName");
        projections.put("person.lastName", "lastName");
        projections.put("person.mobileCountryCode", "mobileCountryCode");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("person.emailId", "emailId");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("examinationResult.id", "examinationResultId");
        projections.put("batch.id", "batchId");
        criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherRevaluationApplicable", true));
        criteria.add(Restrictions.eq("examinationResult.whetherExamAttended", true));

        DetachedCriteria query = DetachedCriteria.forClass(ExaminationStudentRevaluation.class);
        query.createAlias("examRevaluationRuleMapping", "examRevaluationRuleMapping", JoinType.LEFT_OUTER_JOIN);
        query.createAlias("examRevaluationRuleMapping.examinationRevaluationRules", "examinationRevaluationRules", JoinType.LEFT_OUTER_JOIN);
        query.createAlias("examinationResult", "examinationResult", JoinType.LEFT_OUTER_JOIN);
        query.createAlias("examinationResult.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        query.add(Restrictions.eq("examinationResult.whetherExamAttended", true));
        query.add(Restrictions.eq("evaluationSequenceDetail.whetherRevaluationApplicable", true));

        // The subquery is applied as an IN filter only when some revaluation filter goes beyond
        // its default. A PENDING approval status or a NOT_APPLIED status does not count toward
        // opening it. PENDING still narrows the subquery if another condition opened it.
        if ((revalApprovalStatus != null && !revalApprovalStatus.isEmpty() && !revalApprovalStatus.equals("PENDING"))
                || (revaluationStatus != null && !revaluationStatus.isEmpty() && !revaluationStatus.equals("NOT_APPLIED"))
                || revaluationType != null && !revaluationType.isEmpty() || fromDate != null || tillDate != null) {
            // The projection and the IN condition are attached before the subquery's own
            // restrictions. That works because the detached query is turned into SQL only when the
            // outer criteria runs, so restrictions added below still apply.
            query.setProjection(Projections.property("examinationResult.id"));
            criteria.add(Property.forName("examinationResult.id").in(query));
            if (revalApprovalStatus != null && !revalApprovalStatus.isEmpty()) {
                query.add(Restrictions.eq("approvalStatus", RevaluationApprovalStatusEnum.fromCodeName(revalApprovalStatus)));
            }
            if (revaluationStatus != null && !revaluationStatus.isEmpty()) {
                query.add(Restrictions.eq("revaluationStatus", RevaluationStatusEnum.fromCodeName(revaluationStatus)));
            }
            // An empty or unrecognised type still opens the subquery but adds no type restriction,
            // so it then matches revaluations of every type.
            if (revaluationType != null) {
                if (revaluationType.equals(RevaluationType.REVALUATION.toCodeName())) {
                    query.add(Restrictions.eq("revaluationType", RevaluationType.REVALUATION));
                }
                if (revaluationType.equals(RevaluationType.CHALLENGE.toCodeName())) {
                    query.add(Restrictions.eq("revaluationType", RevaluationType.CHALLENGE));
                }
                if (revaluationType.equals(RevaluationType.REVIEW.toCodeName())) {
                    query.add(Restrictions.eq("revaluationType", RevaluationType.REVIEW));
                }
            }
            if (fromDate != null) {
                query.add(Restrictions.ge("appliedDate", fromDate));
            }
            if (tillDate != null) {
                query.add(Restrictions.le("appliedDate", tillDate));
            }
        }

        // NOT_APPLIED keeps exam results that have no matching revaluation record. The NOT IN and
        // any earlier IN both use this same query object, so every restriction added to it above
        // applies to both.
        if (revaluationStatus != null && revaluationStatus.equals("NOT_APPLIED")) {
            query.setProjection(Projections.property("examinationResult.id"));
            criteria.add(Property.forName("examinationResult.id").notIn(query));
        }
        // Results without effective marks are excluded even though the exam is marked attended.
        criteria.add(Restrictions.isNotNull("examinationResult.effectiveMarks"));
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (academicTermId != null) {
            criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // Grouping by rank id collapses the duplicates produced by the evaluation plan collection
        // joins.
        proList.add(Projections.groupProperty("id"));
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("course.courseCode"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationStudentRevaluationModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<RosterReportModel> findDataForCrossListReport(DataListCriteria dataListCriteria, List<Long> academyLocationIds, Long programId, Long batchId, Long periodId, Long admissionId, StudentResultStatusEnum studentTypeEnum, Boolean isJasperReport) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        // Aliases without a join type are inner joins. Ranks missing an admission, student,
        // period, batch, program, section or evaluation plan chain are left out.
        criteria.createAlias("admission", "admission");
        // Only the programBatchStudents row for the rank's own period is joined.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"));
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("section", "section");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes");
        criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos");
        criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences");
        criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetail");
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.departmentByProgramDepartmentId", "department", JoinType.LEFT_OUTER_JOIN);

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        //If its Exit student
        if (studentTypeEnum != null && studentTypeEnum.equals(StudentResultStatusEnum.EX)) {
            // Exit students are those with an exit date who are no longer in the current period or
            // section. Any other value, including null, takes the continuing-student branch.
            criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
            criteria.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", false));
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", false));
            criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        } else {
            //If its Continuing student
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
            // These conditions on the left-joined row make it act as an inner join, so continuing
            // students need a current, uncompleted period row with no exit date.
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
            criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
            criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
            criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
        }
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
        }
        // A SQL inequality also excludes ranks whose status is null, not only those that passed.
        criteria.add(Restrictions.ne("status", ExamResultStatusEnum.PASS.toValue()));

        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("program.programCode", "programCode");
        projections.put("program.programName", "programName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("program.id", "programId");
        projections.put("batch.batchName", "batchName");
        projections.put("batch.id", "batchId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseCodeName", "courseName");
        projections.put("course.id", "courseId");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("programCategory.categoryName", "categoryName");
        projections.put("department.deptName", "departmentName");
        projections.put("hallticket", "rollNo");
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("course.courseCode"));
        // The report has one row per course code, admission, program, batch and period.
        proList.add(Projections.groupProperty("course.courseCode"));
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("program.id"));
        proList.add(Projections.groupProperty("batch.id"));
        proList.add(Projections.groupProperty("period.id"));
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                RosterReportModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<EvaluationPlanRank> findAllByAdmissionIdsAndSectionId(List<Long> admissionIds, Long sectionId) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.add(Restrictions.in("admission.id", admissionIds));
        criteria.add(Restrictions.eq("section.id", sectionId));
        return executeCriteria(criteria);
    }

    @Override
    public Long updateSectionAndCVForSectionTransfer(Long courseVariantId, Long admissionId, Long periodId, Long fromSectionId, Long toCourseVariantId, Section toSection, Long evaluationPlanId) {
        String hql = null;
        Query query = null;
        if (courseVariantId != null) {
            // This is native SQL run through createSQLQuery, so table and column names must match
            // the database schema rather than entity property names.
            hql = "UPDATE evaluation_plan_rank as epr SET epr.courseVariantId= :toCourseVariantId, epr.sectionId= :toSection WHERE epr.periodId = :periodId and epr.admissionId = :admissionId and epr.courseVariantId = :courseVariantId and epr.sectionId = :fromSectionId and evaluationPlanId= :evaluationPlanId";
            query = getCrntSession().createSQLQuery(hql);
            // With a course variant, only that variant's rows move, to the new variant and
            // section. Without one, every row of the admission in the period and plan moves from
            // fromSectionId to the new section.
            query.setLong("toCourseVariantId", toCourseVariantId);
            query.setLong("courseVariantId", courseVariantId);
        } else {
            hql = "UPDATE evaluation_plan_rank as epr SET epr.sectionId= :toSection WHERE epr.periodId = :periodId and epr.admissionId = :admissionId and epr.sectionId = :fromSectionId and evaluationPlanId= :evaluationPlanId";
            query = getCrntSession().createSQLQuery(hql);
        }
        // setLong takes a primitive, so a null id throws on unboxing. toSection, periodId,
        // admissionId, fromSectionId and evaluationPlanId must be non-null, and toCourseVariantId
        // must be non-null when courseVariantId is given.
        query.setLong("toSection", toSection.getId());
        query.setLong("periodId", periodId);
        query.setLong("admissionId", admissionId);
        query.setLong("fromSectionId", fromSectionId);
        query.setLong("evaluationPlanId", evaluationPlanId);
        // The return value is the number of rows updated. A bulk native update bypasses the
        // session, so EvaluationPlanRank entities already loaded in it keep their old section and
        // variant.
        return (long) query.executeUpdate();

    }

    /**
     * Returns the program categories of ranks whose grade contains gradeName, ordered and grouped
     * by category name. A null gradeName returns categories for every rank with a grade. The joins
     * are left outer, so ranks with no category path still reach the grouping with a null
     * category.
     */
    @Override
    public List<NameValueModel> findAllProgramCategoryByGradeName(String gradeName) {
        Criteria criteria = getCriteria();

        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN); // Map entity to 'period'
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN); // Map 'period' to 'batch'
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN); // Map 'batch' to 'program'
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN); // Map 'program' to 'programCategory'

        // Add conditions
        if (gradeName != null) {
            // MatchMode.ANYWHERE wraps the value as %value%, so "A" also matches "A+" and "BA".
            criteria.add(Restrictions.like("grade", gradeName, MatchMode.ANYWHERE));
        }
        criteria.add(Restrictions.isNotNull("grade"));

        // Set up projections
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("programCategory.id", "id");
        projections.put("programCategory.categoryName", "value");

        // Adding order by clause
        criteria.addOrder(Order.asc("programCategory.categoryName"));

        // Add group by for category name
        proList.add(Projections.groupProperty("programCategory.categoryName"));

        // Transform result list to NameValueModel class
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Lists the students behind the matching ranks with admission code, student code, print name,
     * admission id and status. Every filter is optional and skipped when null. The joins to
     * admission, student, period and batch are inner, so ranks missing any of them never appear.
     */
    @Override
    public List<NameValueModel> findAllGradeWiseStudent(String studentName, Long programCategoryId, Long intakeYearId,
                                                        Long academicTermId, Long programId, Long batchId, Long periodId, Long courseId,
                                                        Long courseVariantId, StudentResultStatusEnum studentTypeEnum, List<Long> academyLocationIdList, String gradeName,
                                                        Long evaluationPlanId, Boolean wheatherSchool, Boolean studentStatus) {
        // Create a Criteria object
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        // Create aliases for the required associations
        criteria.createAlias("admission", "admission")
                .createAlias("admission.student", "student")
                .createAlias("period", "period")
                .createAlias("period.batch", "batch");

        // Handle course variant logic if any course filter or the school flag is given
        if(courseVariantId != null || courseId != null || Boolean.TRUE.equals(wheatherSchool)){
            // The course variant is joined only when a filter needs it, because createAlias
            // defaults to an inner join and would otherwise drop ranks that have no course
            // variant.
            criteria.createAlias("courseVariant", "courseVariant");
            // Filter by the logged-in academy location for school requests
            if (wheatherSchool != null && wheatherSchool) {
                // School requests are limited to the logged-in academy location, independent of
                // academyLocationIdList.
                criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
            }

            // Filter by course variant if specified
            if (courseVariantId != null) {
                criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
            }

            // Filter by course with parent course
            if (courseId != null) {
                criteria.createAlias("courseVariant.course", "course");
                // Matches the course itself or any course whose direct parent is it; deeper
                // descendants are not reached.
                criteria.add(Restrictions.or(
                        Restrictions.eq("course.id", courseId),
                        Restrictions.eq("course.parentCourse.id", courseId)));
            }
        }
        // Filter by program ID
        if (programId != null) {
            // Compares the batch's program id directly, so no program join is needed here; the
            // program alias exists only when the category filter below is given.
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }

        // Filter by program category ID
        if (programCategoryId != null) {
            criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
        }

        // Filter by batch ID
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        // Filter by intake year ID
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }

        // Filter by academic term ID
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }

        // Filter by period ID
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        // Filter by grade name
        if (gradeName != null) {
            criteria.add(Restrictions.eq("grade", gradeName));
        }

        if (studentStatus != null) {
            criteria.add(Restrictions.eq("student.status", studentStatus));
        }

        // Handle student type logic
        if (studentTypeEnum != null) handleStudentTypeEnum(studentTypeEnum, criteria);

        // Filter by academy location IDs
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            // An empty list is treated like null and does not filter.
            criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdList));
        }

        // Filter by student name or code
        if (StringUtils.isNotBlank(studentName)) {
            // A blank name is ignored. Otherwise the text may match anywhere in the print name,
            // student code or admission code.
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.like("student.printName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.like("student.code", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.like("admission.code", studentName, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }

        // Building the projection list
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("admission.code", "secondValue");  // Mapping to 'secondValue'
        projections.put("student.code", "code");  // Mapping to 'code'
        projections.put("student.printName", "value");  // Mapping to 'value'
        projections.put("admission.id", "secondId");
        projections.put("student.status", "activeStatus");
        // Transform the criteria result into a list of NameValueModel objects
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        // Execute the criteria and return the result
        return executeCriteria(criteria);
    }

    // Adds the restrictions for the given student type; results with status PASS are always excluded
    private void handleStudentTypeEnum(StudentResultStatusEnum studentTypeEnum, Criteria criteria) {
        if (studentTypeEnum.equals(StudentResultStatusEnum.EX)) {
            // For EX students: keep only plans with an equivalent evaluation sequence detail
            criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
            // The chain is joined as left outer, but this equality can only hold on a matched
            // detail row, so plans with no equivalent sequence detail are dropped. A rank whose
            // plan has several matching details yields one row per match.
            criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
        } else {
            // For other students: filter by current period and section
            criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN,
                    Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"));

            // The join condition ties each programBatchStudents row to the rank's own period.
            // These restrictions then keep only the admission's current, uncompleted placement in
            // its current section with no exit date, so an admission without such a placement is
            // excluded.
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
            criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
            criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
            criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
            criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
        }
        // Applies to every student type. SQL "<>" is never true against NULL, so ranks with a null
        // status are dropped along with PASS ones.
        criteria.add(Restrictions.ne("status", ExamResultStatusEnum.PASS.toValue()));
    }

    /**
     * Returns one row per rank with course, marks, batch, period, program and grade data. All
     * joins are left outer, so ranks without a course variant still appear with empty course
     * fields. With every id null it returns all ranks, limited only by pagination.
     */
    @Override
    public List<StudentAcadmicHistoryModel> findStudentAcademicHistoryByAdmissionId(Long programId, Long batchId, Long periodId, Long admissionId, DataListCriteria dataListCriteria) {
        // Create criteria for EvaluationPlanRank entity
        Criteria criteria = getCriteria(EvaluationPlanRank.class);

        // Create required aliases for associated entities
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        // Build projections for the criteria
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("obtainedMarks", "obtainedMarks");
        projections.put("marksObtainedFrom", "marks");
        projections.put("batchName", "batchName");
        projections.put("periodName", "periodName");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("grade", "grade");
        projections.put("status", "status");

        // Order by course code
        criteria.addOrder(Order.asc("course.courseCode"));

        // Apply data list pagination if provided
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // Transform the result into a list of StudentAcadmicHistoryModel
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentAcadmicHistoryModel.class);

        // Execute the criteria and return the result
        return executeCriteria(criteria);
    }

    /**
     * Removes all ranks of the plan in one HQL bulk delete. Bulk statements bypass the session
     * cache and entity cascades, so rank objects already loaded stay in the session. A null id
     * matches no row, since an equality with NULL is never true in SQL.
     */
    @Override
    public void deletePlanRankbyEPId(Long evaluationPlanId) {
        String hql = "DELETE FROM EvaluationPlanRank a WHERE a.evaluationPlan.id= :evaluationPlanId";
        Query query = getCrntSession().createQuery(hql);
        query.setParameter("evaluationPlanId", evaluationPlanId);
        query.executeUpdate();

    }

    /**
     * Lists graded results for courses marked "G" whose variant exam is not completed, ordered by
     * student code then course code. All filters are optional and combine with AND, so when
     * courseVariantId and courseVariantList are both given, a row has to satisfy both.
     */
    @Override
    public List<ExamAttendanceModel> findAllCriteriaBasedGradeList(DataListCriteria dataListCriteria, Long programId, Long batchId, Long courseId,
                                                                   Long courseVariantId, Long evaluationPlanId, Long periodId, Long admissionId, List<Long> courseVariantList) {

        // Initialize the criteria and projection list
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        // Create necessary aliases for the associated entities
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
        // Although course is left joined, this equality drops ranks with no course or with a
        // course not marked "G".
        criteria.add(Restrictions.eq("course.courseMarksGrades", "G"));

        // Add required projections to retrieve data
        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.id", "courseId");
        projections.put("course.courseName", "courseName");
        projections.put("student.code", "studentCode");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("section.id", "sectionId");
        projections.put("course.id", "courseId");
        projections.put("program.programNameToBePrint", "programPrintName");
        projections.put("batch.printName", "batchPrintName");
        projections.put("period.printName", "periodPrintName");
        projections.put("course.nameToBePrinted", "coursePrintName");
        projections.put("grade", "finalGrade");
        projections.put("effectiveMarks", "finalMarks");
        // This has the same effect on the variant: ranks whose variant is missing or already has
        // its exam completed are excluded.
        criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
        projections.put("revisedGrade", "revisedGrade");
        projections.put("revisedGradePoint", "revisedGradePoint");
        projections.put("component.id", "courseComponentId");
        projections.put("remark", "remark");
        projections.put("evaluationPlan.roundingCount", "roundingCount");
        projections.put("evaluationPlan.roundingMode", "roundingMode");

        // Apply the optional filters
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }

        if (courseId != null) {
            criteria.add(Restrictions.or(
                    Restrictions.eq("course.id", courseId),
                    Restrictions.eq("course.parentCourse.id", courseId)));
        }

        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (programId != null) criteria.add(Restrictions.eq("program.id", programId));
        if (batchId != null) criteria.add(Restrictions.eq("batch.id", batchId));
        if (periodId != null) criteria.add(Restrictions.eq("period.id", periodId));
        if (admissionId != null) criteria.add(Restrictions.eq("admission.id", admissionId));
        if (courseVariantList != null && !courseVariantList.isEmpty()) criteria.add(Restrictions.in("courseVariant.id", courseVariantList));

        // Sorting by student code and then course code keeps pages in a repeatable order only
        // while that pair is unique per row.
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("course.courseCode"));

        // Apply data list pagination if provided
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // Transform the result into the DTO class
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamAttendanceModel.class);

        // Execute and return the result
        return executeCriteria(criteria);
    }

    /**
     * Calculates and updates the average grades at each level (plan, type, sub-type, method)
     * for the specified courses and periods.
     *
     * This method retrieves data for each level (from plan to method), creates or updates
     * the corresponding `ExamCourseGradeAverage` objects, and then performs bulk operations
     * (create and update) on the computed averages.
     *
     * @param courseIds Set of course IDs for which the levels need to be calculated.
     * @param periodIds Set of period IDs for which the levels need to be calculated.
     * @param planIds Set of plan IDs.
     * @param typeIds Set of type IDs.
     * @param subTypeIds Set of sub-type IDs.
     * @param methodIds Set of method IDs.
     * @param isParentCourse Boolean flag indicating whether the courses are parent courses.
     * @return Boolean indicating the success of the calculation and update operation.
     */
    @Override
    public Boolean findLevelWiseCourseAverage(Set<Long> courseIds, Set<Long> periodIds,
                                              Set<Long> planIds, Set<Long> typeIds,
                                              Set<Long> subTypeIds, Set<Long> methodIds, Boolean isParentCourse) {
        // Initialize lists to store ExamCourseGradeAverage objects for creation and update
        List<ExamCourseGradeAverage> createList = new ArrayList<>();
        // Both lists are shared by all four levels and written only after the last level has been
        // processed, so nothing reaches the DAO if any level throws. New records are created
        // before existing ones are updated.
        List<ExamCourseGradeAverage> updateList = new ArrayList<>();

        // Calculate plan-level average for the given courses and periods
        List<Map> dataList = planLevelAvarageCalculation(courseIds, periodIds, planIds, isParentCourse);
        // Retrieve the map of ExamCourseGradeAverage objects for plans, using "plan_" as prefix
        Map<String, ExamCourseGradeAverage> map = getLevelWiseMap(courseIds, periodIds, planIds, "plan_");
        // The map is rebuilt for each level, so a row is only ever matched against stored averages
        // of its own level.
        log.debug("PlanData Start... :: dataList.size() : {} and map.size() : {} ", dataList.size(), map.size());

        // Iterate over the data list (plan-level results) and update courseAverage for each entry
        for (Map planData : dataList) {
            Long evaluationPlanId = getIdByKey("evaluationPlanId", planData);
            ExamCourseGradeAverage courseAverage = getCourseAverageObjectBykey(getCreatedKey("plan_", evaluationPlanId, planData), map);

            // Set the evaluation plan ID and update the course average
            EvaluationPlan evaluationPlan = new EvaluationPlan();
            // Only the id is set on this plan object; it serves as the reference for the link. The
            // three lower levels follow the same pattern.
            evaluationPlan.setId(evaluationPlanId);
            courseAverage.setEvaluationPlan(evaluationPlan);
            updateCourseGradeAverage(planData, courseAverage, createList, updateList);
        }
        log.debug("PlanData End... :: ");

        // Calculate type-level average for the given courses and periods
        dataList = typeLevelAverageCalculation(courseIds, periodIds, typeIds, isParentCourse);
        // Retrieve the map of ExamCourseGradeAverage objects for types, using "type_" as prefix
        map = getLevelWiseMap(courseIds, periodIds, typeIds, "type_");
        log.debug("typeData Start... :: dataList.size(): {} :: map.size(): {} ", dataList.size(), map.size());

        // Iterate over the data list (type-level results) and update courseAverage for each entry
        for (Map typeData : dataList) {
            Long levelOneId = getIdByKey("levelOneId", typeData);
            ExamCourseGradeAverage courseAverage = getCourseAverageObjectBykey(getCreatedKey("type_", levelOneId, typeData), map);

            // Set the evaluation plan level one ID and update the course average
            EvaluationPlanLevelOne evaluationPlanLevelOne = new EvaluationPlanLevelOne();
            evaluationPlanLevelOne.setId(levelOneId);
            courseAverage.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
            updateCourseGradeAverage(typeData, courseAverage, createList, updateList);
        }
        log.debug("typeData End... :: ");

        // Calculate sub-type-level average for the given courses and periods
        dataList = subTypeLevelAverageCalculation(courseIds, periodIds, subTypeIds, isParentCourse);
        // Retrieve the map of ExamCourseGradeAverage objects for sub-types, using "subType_" as prefix
        map = getLevelWiseMap(courseIds, periodIds, subTypeIds, "subType_");
        log.debug("subTypeData Start... :: dataList.size() : {} and  map.size() : {} ", dataList.size(), map.size());

        // Iterate over the data list (sub-type-level results) and update courseAverage for each entry
        for (Map subTypeData : dataList) {
            Long levelTwoId = getIdByKey("levelTwoId", subTypeData);
            ExamCourseGradeAverage courseAverage = getCourseAverageObjectBykey(getCreatedKey("subType_", levelTwoId, subTypeData), map);

            // Set the evaluation plan level two ID and update the course average
            EvaluationPlanLevelTwo evaluationPlanLevelTwo = new EvaluationPlanLevelTwo();
            evaluationPlanLevelTwo.setId(levelTwoId);
            courseAverage.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
            updateCourseGradeAverage(subTypeData, courseAverage, createList, updateList);
        }
        log.debug("subTypeData End... :: ");

        // Calculate method-level average for the given courses and periods
        dataList = methodLevelAverageCalculation(courseIds, periodIds, methodIds, isParentCourse);
        // Retrieve the map of ExamCourseGradeAverage objects for methods, using "method_" as prefix
        map = getLevelWiseMap(courseIds, periodIds, methodIds, "method_");
        log.debug("methodData Start... ::  dataList.size() : {} and  map.size() : {} ", dataList.size(), map.size());

        // Iterate over the data list (method-level results) and update courseAverage for each entry
        for (Map methodData : dataList) {
            Long levelThreeId = getIdByKey("levelThreeId", methodData);
            ExamCourseGradeAverage courseAverage = getCourseAverageObjectBykey(getCreatedKey("method_", levelThreeId, methodData), map);

            // Set the evaluation sequence ID and update the course average
            EvaluationSequence evaluationSequence = new EvaluationSequence();
            evaluationSequence.setId(levelThreeId);
            courseAverage.setEvaluationSequence(evaluationSequence);
            updateCourseGradeAverage(methodData, courseAverage, createList, updateList);
        }
        log.debug("methodData End...");

        // Perform bulk creation of new ExamCourseGradeAverage records
        log.debug("createList Start... :: {}", createList.size());
        if (!createList.isEmpty()) {
            examCourseGradeAverageDAO.createAll(createList);
        }
        log.debug("createList End...");

        // Perform bulk update of existing ExamCourseGradeAverage records
        log.debug("updateList Start... :: {}", updateList.size());
        if (!updateList.isEmpty()) {
            examCourseGradeAverageDAO.updateAll(updateList);
        }
        log.debug("updateList End...");

        // Return true to indicate the successful completion of the operation
        return true;
    }

    /**
     * Builds the lookup key as prefix + courseId + "_" + periodId + "_" + level id, taking course
     * and period from the row. A plan row with courseId 12, periodId 34 and evaluationPlanId 56
     * gives "plan_12_34_56". This must match the key getPlanMap builds from the stored entity, or
     * the row is treated as new.
     */
    private String getCreatedKey(String prefix, Long suffix, Map map) {
        return prefix + getIdByKey("courseId", map) + "_" + getIdByKey("periodId", map) + "_" + suffix;
    }

    /**
     * When no stored average matches, a fresh unsaved instance is returned on each call and is not
     * put into the map. Two rows with the same key in one pass therefore get two separate objects.
     */
    private ExamCourseGradeAverage getCourseAverageObjectBykey(String key, Map<String, ExamCourseGradeAverage> map) {
        if (map.containsKey(key)) {
            return map.get(key);
        } else {
            return new ExamCourseGradeAverage();
        }
    }

    /**
     * Reads the value through toString, so Integer, Long, BigInteger or text values from the query
     * all parse the same way; a BigInteger 42 becomes 42L. A missing key or null value throws
     * NullPointerException, and a decimal text like "42.0" throws NumberFormatException.
     */
    private Long getIdByKey(String key, Map map) {
        return Long.parseLong(map.get(key).toString());
    }

    /**
     * Copies the sets into lists for the lookup queries, so a null set throws NullPointerException
     * here. A prefix other than the four handled ones leaves the map empty, and every row of that
     * level then gets a new object.
     */
    private Map<String, ExamCourseGradeAverage> getLevelWiseMap(Set<Long> courseIds, Set<Long> periodIds, Set<Long> levelIds, String type) {
        List<Long> courseIdList = new ArrayList<>(courseIds);
        List<Long> periodIdList = new ArrayList<>(periodIds);
        List<Long> levelIdList = new ArrayList<>(levelIds);
        Map<String, ExamCourseGradeAverage> map = new HashMap<>();

        if (type.equals("plan_")) {
            map = getPlanMap(courseIdList, periodIdList, levelIdList, map);
        } else if (type.equals("type_")) {
            map = getTypeMap(courseIdList, periodIdList, levelIdList, map);
        } else if (type.equals("subType_")) {
            map = getSubTypeMap(courseIdList, periodIdList, levelIdList, map);
        } else if (type.equals("method_")) {
            map = getMethodMap(courseIdList, periodIdList, levelIdList, map);
        }
        return map;
    }

    private Map<String, ExamCourseGradeAverage> getPlanMap(List<Long> courseIds, List<Long> periodIds, List<Long> planIds, Map<String, ExamCourseGradeAverage> map) {
        List<ExamCourseGradeAverage> list = examCourseGradeAverageDAO.findByCriteria(courseIds, periodIds, planIds, null, null, null);
        // The key layout must stay identical to getCreatedKey. If two stored averages share
        // course, period and plan, the later one in the list overwrites the earlier in the map, so
        // only that one can be matched. A record whose course, period or evaluation plan is null
        // makes this line throw NullPointerException.
        list.stream().forEach(model -> map.put("plan_" + model.getCourse().getId() + "_" + model.getPeriod().getId() + "_" + model.getEvaluationPlan().getId(), model));
        return map;
    }

	@SuppressWarnings("unchecked")
	private Map<String, ExamCourseGradeAverage> getTypeMap(List<Long> courseIds, List<Long> periodIds, List<Long> typeIds, Map<String, ExamCourseGradeAverage> map) {
		List<ExamCourseGradeAverage> list = examCourseGradeAverageDAO.findByCriteria(courseIds, periodIds, null, typeIds, null, null);
		list.stream().forEach(model -> {
			// Keys are "type_<courseId>_<periodId>_<levelOneId>", e.g. course 12, period 4, level
			// one 7 gives "type_12_4_7". The prefix keeps these apart from subType and method keys
			// in the same map. A duplicate key keeps the last row.
			map.put("type" + "_" + model.getCourse().getId() + "_" + model.getPeriod().getId() + "_" + model.getEvaluationPlanLevelOne().getId(), model);
		});
		return map;
	}

	@SuppressWarnings("unchecked")
	private Map<String, ExamCourseGradeAverage> getSubTypeMap(List<Long> courseIds, List<Long> periodIds, List<Long> subTypeIds, Map<String, ExamCourseGradeAverage> map) {

		List<ExamCourseGradeAverage> list = examCourseGradeAverageDAO.findByCriteria(courseIds, periodIds, null, null, subTypeIds, null);
		list.stream().forEach(model -> {
			// Key form is "subType_<courseId>_<periodId>_<levelTwoId>", e.g. "subType_12_4_9".
			map.put("subType" + "_" + model.getCourse().getId() + "_" + model.getPeriod().getId() + "_" + model.getEvaluationPlanLevelTwo().getId(), model);
		});
		return map;
	}

	@SuppressWarnings("unchecked")
	private Map<String, ExamCourseGradeAverage> getMethodMap(List<Long> courseIds, List<Long> periodIds, List<Long> methodIds, Map<String, ExamCourseGradeAverage> map) {
		List<ExamCourseGradeAverage> list = examCourseGradeAverageDAO.findByCriteria(courseIds, periodIds, null, null, null, methodIds);
		list.stream().forEach(model -> {
			// Key form is "method_<courseId>_<periodId>_<evaluationSequenceId>", e.g.
			// "method_12_4_3".
			map.put("method" + "_" + model.getCourse().getId() + "_" + model.getPeriod().getId() + "_" + model.getEvaluationSequence().getId(), model);
		});
		return map;
	}

	@SuppressWarnings("unchecked")
	private List<Map> methodLevelAverageCalculation(Set<Long> courseIds, Set<Long> periodIds, Set<Long> methodIds, Boolean isParentCourse) {

		Criteria criteria = this.getCriteria(EvaluationSequenceRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationSequence", "evaluationSequence");

		// With isParentCourse, rows are grouped by the parent course, so every child course under
		// one parent is averaged together. The "courseId" value then holds the parent's id.
		if (!isParentCourse) {
			criteria.add(Restrictions.in("course.id", courseIds));
			projections.put("course.id", "courseId");

			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("evaluationSequence.id"));
			proList.add(Projections.groupProperty("course.id"));

		} else {
			criteria.add(Restrictions.in("course.parentCourse.id", courseIds));
			projections.put("course.parentCourse.id", "courseId");

			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("evaluationSequence.id"));
			proList.add(Projections.groupProperty("course.parentCourse.id"));

		}
		// Rows with an absent or dash status are left out, so they do not pull the average down.
		criteria.add(Restrictions.isNull("absentDashStatus"));
		criteria.add(Restrictions.in("evaluationSequence.id", methodIds));
		criteria.add(Restrictions.in("period.id", periodIds));
		// Only sequences flagged to calculate an average take part.
		criteria.add(Restrictions.eq("evaluationSequence.whetherCalculateAverage", true));

		projections.put("course.id", "courseId");
		projections.put("evaluationSequence.gradeType", "gradeType");
		projections.put("period.id", "periodId");
		projections.put("evaluationSequence.id", "levelThreeId");
		projections.put("evaluationSequence.roundingCount", "roundingCount");
		projections.put("evaluationSequence.roundingMode", "roundingMode");

		// SQL AVG skips null marks. A group where every value is null yields null, and
		// updateCourseGradeAverage then leaves that field unset.
		proList.add(Projections.avg("effectiveMarks"), "marksAverage");
		proList.add(Projections.avg("gradePoint"), "gradePointAverage");

		DAOUtil.createProjection(criteria, projections, proList);
		return this.executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	private List<Map> subTypeLevelAverageCalculation(Set<Long> courseIds, Set<Long> periodIds, Set<Long> subTypeIds, Boolean isParentCourse) {

		Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		if (!isParentCourse) {
			criteria.add(Restrictions.in("course.id", courseIds));
			projections.put("course.id", "courseId");

			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
			proList.add(Projections.groupProperty("course.id"));

		} else {
			criteria.add(Restrictions.in("course.parentCourse.id", courseIds));
			// Courses with no parent course never match in this branch.
			criteria.add(Restrictions.isNotNull("course.parentCourse.id"));
			projections.put("course.parentCourse.id", "courseId");

			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
			proList.add(Projections.groupProperty("course.parentCourse.id"));

		}

		criteria.add(Restrictions.isNull("absentDashStatus"));
		criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", subTypeIds));
		criteria.add(Restrictions.in("period.id", periodIds));
		criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherCalculateAverage", true));

		projections.put("evaluationPlanLevelTwo.gradeType", "gradeType");
		projections.put("evaluationPlanLevelTwo.id", "levelTwoId");
		projections.put("period.id", "periodId");
		projections.put("evaluationPlanLevelTwo.roundingCount", "roundingCount");
		projections.put("evaluationPlanLevelTwo.roundingMode", "roundingMode");

		proList.add(Projections.avg("effectiveMarks"), "marksAverage");
		proList.add(Projections.avg("gradePoint"), "gradePointAverage");

		DAOUtil.createProjection(criteria, projections, proList);
		return this.executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	private List<Map> typeLevelAverageCalculation(Set<Long> courseIds, Set<Long> periodIds, Set<Long> typeIds, Boolean isParentCourse) {

		Criteria criteria = this.getCriteria(EvaluationPlanLevelOneRank.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");

		if (!isParentCourse) {
			criteria.add(Restrictions.in("course.id", courseIds));
		} else {
			criteria.add(Restrictions.in("course.parentCourse.id", courseIds));
		}
		criteria.add(Restrictions.isNull("absentDashStatus"));
		criteria.add(Restrictions.in("evaluationPlanLevelOne.id", typeIds));
		criteria.add(Restrictions.in("period.id", periodIds));
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.whetherCalculateAverage", true));

		projections.put("evaluationPlanLevelOne.gradeType", "gradeType");
		projections.put("evaluationPlanLevelOne.id", "levelOneId");
		projections.put("period.id", "periodId");
		projections.put("evaluationPlanLevelOne.roundingCount", "roundingCount");
		projections.put("evaluationPlanLevelOne.roundingMode", "roundingMode");

		proList.add(Projections.avg("effectiveMarks"), "marksAverage");
		proList.add(Projections.avg("gradePoint"), "gradePointAverage");
		if (!isParentCourse) {
			projections.put("course.id", "courseId");
			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));
			proList.add(Projections.groupProperty("course.id"));
		} else {
			projections.put("course.parentCourse.id", "courseId");
			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));
			proList.add(Projections.groupProperty("course.parentCourse.id"));

		}
		DAOUtil.createProjection(criteria, projections, proList);
		return this.executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	private List<Map> planLevelAvarageCalculation(Set<Long> courseIds, Set<Long> periodIds, Set<Long> planIds, Boolean isParentCourse) {

		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan");

		// The course parameters are joined only for the rank row's own period and section, so
		// gradeType comes from that period and section. The join is outer, so gradeType is null
		// when no parameters exist, and no grade is then assigned.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN,

				Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));

		if (!isParentCourse) {
			criteria.add(Restrictions.in("course.id", courseIds));
		} else {
			criteria.add(Restrictions.in("course.parentCourse.id", courseIds));
		}

		criteria.add(Restrictions.in("evaluationPlan.id", planIds));
		criteria.add(Restrictions.isNull("absentDashStatus"));
		criteria.add(Restrictions.in("period.id", periodIds));
		criteria.add(Restrictions.eq("evaluationPlan.whetherCalculateAverage", true));

		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("period.id", "periodId");
		projections.put("programBatchCourseParams.courseGradeType", "gradeType");
		projections.put("evaluationPlan.roundingCount", "roundingCount");
		projections.put("evaluationPlan.roundingMode", "roundingMode");

		proList.add(Projections.avg("effectiveMarks"), "marksAverage");
		proList.add(Projections.avg("gradePoint"), "gradePointAverage");
		if (!isParentCourse) {
			projections.put("course.id", "courseId");
			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("evaluationPlan.id"));
			proList.add(Projections.groupProperty("course.id"));
		} else {
			projections.put("course.parentCourse.id", "courseId");
			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("evaluationPlan.id"));
			proList.add(Projections.groupProperty("course.parentCourse.id"));

		}
		DAOUtil.createProjection(criteria, projections, proList);
		return this.executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	private void updateCourseGradeAverage(Map assessmentLevelMap, ExamCourseGradeAverage courseAverage, List<ExamCourseGradeAverage> createList, List<ExamCourseGradeAverage> updateList) {

		Double gradePointAverage = null;

		if (assessmentLevelMap.get("marksAverage") != null) {
			// Only marks are rounded, using the level's roundingCount and roundingMode. The casts
			// assume those types, and a cast failure here is outside the try below, so it
			// propagates.
			Double marksAverage = Double.parseDouble(MathUtil.getRoundModeByCriteria((Integer) assessmentLevelMap.get("roundingCount"), Double.parseDouble(assessmentLevelMap.get("marksAverage").toString()), (RoundingModeEnum) assessmentLevelMap.get("roundingMode")));
			courseAverage.setMarks(marksAverage);
		}

		if (assessmentLevelMap.get("gradePointAverage") != null) {
			// The grade point average is stored unrounded.
			gradePointAverage = Double.parseDouble(assessmentLevelMap.get("gradePointAverage").toString());
		}

		if (assessmentLevelMap.get("gradeType") != null && gradePointAverage != null) {
			Grade grade;
			courseAverage.setGradePoint(gradePointAverage);
			// If no grade in the list has a point at or below the average, the grade is left as it
			// was.
			List<Grade> gradeList = this.gradeDAO.findAllByGradeType(assessmentLevelMap.get("gradeType").toString());

			// the first grade whose grade point does not exceed the average is taken
			for (Iterator iterator = gradeList.iterator(); iterator.hasNext();) {
				grade = (Grade) iterator.next();
				// With a list ordered A 4.0, B 3.0, C 2.0, an average of 3.4 picks B.
				if (grade.getGradePoint() <= gradePointAverage) {
					String gradeName = grade.getGradeName();

					courseAverage.setGrade(gradeName);
					break;
				}
			}
		}

		try {

			if (courseAverage.getId() != null)
				updateList.add(courseAverage);
			else {

				// A new entity gets Course and period objects carrying only their ids, enough to
				// reference the existing rows when saved. Under parent-course grouping this id is
				// the parent course.
				Long courseId = Long.parseLong(assessmentLevelMap.get("courseId").toString());
				Long periodId = Long.parseLong(assessmentLevelMap.get("periodId").toString());

				Course course = new Course();
				course.setId(courseId);
				courseAverage.setCourse(course);

				ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
				period.setId(periodId);
				courseAverage.setPeriod(period);

				createList.add(courseAverage);
			}
		} catch (Exception e) {
			// A missing or unparsable courseId or periodId is only logged. The row is then added
			// to neither list.
			log.error("Exception :: ", e);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<RevisedGradeModel> findRevisedGradeForMarksheet(Set<Long> courseVariantIds, Set<Long> studentIds) {

		Criteria rankCriteria = this.getCriteria(EvaluationPlanRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Outer joins keep a rank even when its period or admission link is absent.
		rankCriteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		rankCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			rankCriteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (studentIds != null && !studentIds.isEmpty()) {
			rankCriteria.add(Restrictions.in("admission.student.id", studentIds));
		}
		projections.put("revisedGrade", "revisedGrade");
		projections.put("revisedGradePoint", "revisedGradePoint");
		projections.put("revisedStatus", "revisedStatus");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("admission.id", "admissionId");
		projections.put("admission.student.id", "studentId");
		projections.put("period.id", "periodId");
		projections.put("period.batch.id", "batchId");

		rankCriteria.add(Restrictions.isNotNull("revisedGrade"));
		DAOUtil.transformResultListToBeanClass(rankCriteria, projections, proList, RevisedGradeModel.class);
		return this.executeCriteria(rankCriteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ExamStudentAverageModel> findAllStudentCalculateAverage(DataListCriteria dataListCriteria, EvaluationLevelEnum levelName, String levelValue, Long programId, Long batchId, Long periodId, List<Long> sectionId, Long academyLocationId, List<Long> evaluationPlanIds) {
		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);

		criteria.createAlias("admission", "admission");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		// Links the student's batch record for the same period as the rank, and only where a
		// section is set. The join is outer, so students without such a record still appear with
		// no section.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		if (programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));

		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionId != null && !sectionId.isEmpty()) {
			// Students with no section row are kept alongside those in the listed sections.
			criteria.add(Restrictions.or(Restrictions.in("pbsSection.id", sectionId), Restrictions.isNull("pbsSection.id")));
		}
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));

		if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}

		// Only plans flagged to calculate an average take part.
		criteria.add(Restrictions.eq("evaluationPlan.whetherCalculateAverage", true));

		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("period.id", "periodId");
		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("evaluationPlan.roundingCount", "roundingCount");
		projections.put("evaluationPlan.roundingMode", "roundingMode");
		projections.put("pbsSection.sectionCode", "sectionName");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");

		// Sorted by admission code, then student code, so the list order is stable.
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("student.code"));

		// Grouping by admission id is meant to give one row per admission even when several plan
		// ranks match.
		proList.add(Projections.groupProperty("admission.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamStudentAverageModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<StudentAverageCourseListModel> findCourseDetailByAdmissionId(Long admissionId, List<Long> evaluationPlanIds, Long periodId, Set<Long> admissionIds, String levelValue) {
		Criteria criteria = getCriteria(
			EvaluationPlanRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		// Inner join: only params of the rank's own period and section qualify, and ranks without
		// such params are dropped.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
		// These are left joins, so courses with no batch course, subject type, group or parent
		// still appear with nulls in those columns.
		criteria.createAlias("course.batchCourses", "batchCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchCourses.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		// Left join to the plan-level mark sheet of the same variant, plan, period and section.
		// Ranks without one still appear, with a null marksheetId.
		criteria.createAlias("admission.markSheets", "markSheet", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("markSheet.courseVariant.id", "this.courseVariant.id"),
						Restrictions.eqProperty("markSheet.evaluationPlan.id", "this.evaluationPlan.id"),
						Restrictions.eqProperty("markSheet.period.id", "this.period.id"),
						Restrictions.eqProperty("markSheet.section.id", "this.section.id"),
						Restrictions.isNull("markSheet.evaluationPlanLevelOne"),
						Restrictions.isNotNull("markSheet.evaluationPlan.id")));
		// Inner join: the student must be enrolled in this variant for the rank's period and
		// section.
		criteria.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollment", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("studentCourseEnrollment.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.eqProperty("studentCourseEnrollment.section.id", "this.section.id"),
						Restrictions.eqProperty("studentCourseEnrollment.courseVariant.id", "this.courseVariant.id")));
		// Only enrolments with no exit date count, so students who have left the course drop out.
		criteria.add(Restrictions.isNull("studentCourseEnrollment.exitDate"));
		// When both admissionId and admissionIds are given, both filters apply. An id outside the
		// set then yields no rows.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.add(Restrictions.eq("course.includeinPromotion", true));
		// Ranks with any absentDashStatus are left out.
		criteria.add(Restrictions.isNull("absentDashStatus"));
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("subjectType.value", "subjectType");
		projections.put("programBatchCourseParams.courseCredits", "childCredits");
		projections.put("parentCourse.courseCredits", "courseCredits");
		projections.put("programBatchCourseParams.courseMarksGrades", "courseMarksGrades");
		projections.put("programBatchCourseParams.courseGradeType", "courseGradeType");
		projections.put("gradePoint", "gradePoint");
		projections.put("grade", "grade");
		projections.put("effectiveMarks", "obtainedMarks");
		// Always true in the results, because of the includeinPromotion filter above.
		projections.put("course.includeinPromotion", "isPromotionalPeriod");
		projections.put("programBatchCourseParams.whetherOptional", "whetherOptional");
		projections.put("courseGroup.id", "courseGroupId");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourseEffectiveMarks", "parentCourseEffectiveMarks");
		projections.put("evaluationPlan.id", "levelId");
		projections.put("programBatchCourseParams.courseCutOff", "courseCutOff");
		projections.put("programBatchCourseParams.courseMaxMark", "courseMaxMark");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("evaluationPlan.evaluationPlanNumber", "levelValue");
		projections.put("parentCourse.courseName", "parentCourseName");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("status", "resultStatus");
		projections.put("revisedStatus", "revisedResultStatus");
		projections.put("id", "evalPlanRankId");
		projections.put("markSheet.id", "marksheetId");
		projections.put("parentCourseStatus", "revisedPromotionStatus");
		projections.put("course.courseShortName", "courseShortName");
		// The highest effective marks come first.
		criteria.addOrder(Order.desc("effectiveMarks"));
		// Grouping by admission, course and evaluation plan collapses the extra rows made by the
		// one-to-many joins, such as batchCourses.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				StudentAverageCourseListModel.class);
		return executeCriteria(criteria);		
	}

	@Override
	public List<Long> findAllCV(List<Long> studentIdss, List<Long> batchIds) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		// The restrictions on period.batch and admission.student below drop rows with no period or
		// admission, so these left joins act like inner joins.
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		ProjectionList  proList= Projections.projectionList();
		criteria.add(Restrictions.in("admission.student.id", studentIdss));
		criteria.add(Restrictions.in("period.batch.id", batchIds));
		proList.add(Projections.groupProperty("courseVariant.id"));
		// Returns each course variant id once across the given students and batches.
		criteria.setProjection(Projections.distinct(proList));
		return executeCriteria(criteria);
	}

	@Override
	public Boolean deleteMarkEntryFromPlan(Long evaluationPlanId, Set<Long> courseVariantIds, Set<Long> periodIds, Set<Long> sectionIds, Set<Long> admissionIds, EvaluationTypeEnum planType) {
		// A null planType throws here before anything is deleted.
		if(planType.equals(EvaluationTypeEnum.ACADEMICS)) {
			String rankHql = "DELETE FROM EvaluationPlanRank WHERE evaluationPlan.id = :evaluationPlanId and courseVariant.id in(:courseVariantIds) and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is not NULL";

			Query rankQuery = getCrntSession().createQuery(rankHql);
			rankQuery.setParameter("evaluationPlanId", evaluationPlanId);
			rankQuery.setParameterList("courseVariantIds", courseVariantIds);
			rankQuery.setParameterList("periodIds", periodIds);
			rankQuery.setParameterList("sectionIds", sectionIds);
			rankQuery.setParameterList("admissionIds", admissionIds);
			// Bulk HQL deletes skip the session cache and cascades, so EvaluationPlanRank or
			// MarkSheet objects already loaded in this session keep their old state.
			rankQuery.executeUpdate();
			
			// Only plan-level mark sheets (no level-one plan) are removed, the same rows the read
			// queries join as the plan's mark sheet.
			String markSheetHql = "DELETE FROM MarkSheet WHERE evaluationPlan.id = :evaluationPlanId and courseVariant.id in(:courseVariantIds) and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is not NULL and evaluationPlanLevelOne.id is NULL";

			Query markSheetQuery = getCrntSession().createQuery(markSheetHql);
			markSheetQuery.setParameter("evaluationPlanId", evaluationPlanId);
			markSheetQuery.setParameterList("courseVariantIds", courseVariantIds);
			markSheetQuery.setParameterList("periodIds", periodIds);
			markSheetQuery.setParameterList("sectionIds", sectionIds);
			markSheetQuery.setParameterList("admissionIds", admissionIds);
			markSheetQuery.executeUpdate();
			
		} else if(planType.equals(EvaluationTypeEnum.OTHER)) {
			// For OTHER plans courseVariantIds is ignored, and only rows without a course variant
			// are deleted.
			String rankHql = "DELETE FROM EvaluationPlanRank WHERE evaluationPlan.id = :evaluationPlanId and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is NULL";

			Query rankQuery = getCrntSession().createQuery(rankHql);
			rankQuery.setParameter("evaluationPlanId", evaluationPlanId);
			rankQuery.setParameterList("periodIds", periodIds);
			rankQuery.setParameterList("sectionIds", sectionIds);
			rankQuery.setParameterList("admissionIds", admissionIds);
			rankQuery.executeUpdate();
			
			String markSheetHql = "DELETE FROM MarkSheet WHERE evaluationPlan.id = :evaluationPlanId and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is NULL and evaluationPlanLevelOne.id is NULL";

			Query markSheetQuery = getCrntSession().createQuery(markSheetHql);
			markSheetQuery.setParameter("evaluationPlanId", evaluationPlanId);
			markSheetQuery.setParameterList("periodIds", periodIds);
			markSheetQuery.setParameterList("sectionIds", sectionIds);
			markSheetQuery.setParameterList("admissionIds", admissionIds);
			markSheetQuery.executeUpdate();
		}
		
		// Plan types other than ACADEMICS and OTHER delete nothing but still return true.
		return true;
	}

	@Override
	public List<NameValueModel> findAllRelativeGradeTypeCourses(String name, Long academicTermId, Long courseId,
			List<Long> courseVariantIds, String type, Long courseVariantId, Long periodId, List<Long> academyLocationIds) {
		// grade type codes of relative grade types
		DetachedCriteria gradeTypeQuery = DetachedCriteria.forClass(GradeType.class);
		// The subquery collects the gradeType codes of all RELATIVE grade types. A course
		// qualifies only if its courseGradeType is one of them.
		gradeTypeQuery.add(Restrictions.eq("type", ExamGradeTypeEnum.RELATIVE));
		gradeTypeQuery.setProjection(Projections.property("gradeType"));
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = new HashMap<String, String>();
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// A null or empty name adds no name filter. Otherwise a match anywhere in either the
		// code-name or the print name is enough.
		if (name != null && !name.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("course.courseCodeName", name, MatchMode.ANYWHERE))
					.add(Restrictions.like("course.nameToBePrinted", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// The type only changes how columns map onto NameValueModel. Any value other than COURSE
		// or COURSE_VARIANT_DETAIL, including null, puts the course name into secondValue.
		if (type != null && type.equalsIgnoreCase("COURSE")) {
			projections.put("course.id", "id");
			projections.put("course.courseCodeName", "value");
			projections.put("course.courseGradeType", "code");
		} else if (type != null && type.equalsIgnoreCase("COURSE_VARIANT_DETAIL")) {
			projections.put("courseVariant.id", "id");
			projections.put("courseVariant.courseVariantCode", "value");
			projections.put("course.courseName", "code");
		} else {
			projections.put("courseVariant.id", "id");
			projections.put("courseVariant.courseVariantCode", "value");
			projections.put("course.courseName", "secondValue");
		}
		// The variant list and the single variant id both apply when given, so a single id outside
		// the list returns nothing.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.academyLocation.id", academyLocationIds));
		}
		// Only ranks whose plan has at least one level-one entry marked as MARK are kept. This
		// also makes the left joins above behave as inner joins.
		criteria.add(Restrictions.eq("evaluationPlanLevelOnes.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));
		 criteria.add(Property.forName("course.courseGradeType").in(gradeTypeQuery));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public String maxPassingGrade(Long evaluationPlanId, Long courseVariantId, List<Long> courseVariantIds) {
		Criteria criteria = getCriteria(
				EvaluationPlanRank.class);
		// A zero id is treated the same as null and adds no filter.
		if(evaluationPlanId != null && evaluationPlanId != 0L) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(courseVariantId != null && courseVariantId != 0L) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		
		criteria.setProjection(Projections.property("maxMarksOrGrade"));
		// This second setProjection replaces the property projection above, so only the max is
		// selected. The column is compared as text, so "9" ranks above "10". With no matching rows
		// the result is null.
		criteria.setProjection(Projections.max("maxMarksOrGrade"));
		return (String) criteria.uniqueResult();
	}

	@Override
	public List<EvaluationPlanRankModel> findAllForcourseComponentLevelCalculation(Set<Long> admissionIds, Set<Long> periodIds, Set<Long> sectionIds, Set<Long> courseVariantIds) {
		// parent courses of the given course variants
		DetachedCriteria courseVariantQuery = DetachedCriteria.forClass(CourseVariant.class);
		courseVariantQuery.createAlias("course", "course");
		courseVariantQuery.add(Restrictions.in("id", courseVariantIds));
		courseVariantQuery.setProjection(Projections.property("course.parentCourse"));
		Criteria criteria = getCriteria(
				EvaluationPlanRank.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("course.component", "component");
		criteria.createAlias("course.parentCourse", "parentCourse");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.markSheets", "markSheets", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("markSheets.courseVariant.id", "this.courseVariant.id"),
						Restrictions.eqProperty("markSheets.evaluationPlan.id", "this.evaluationPlan.id"),
						Restrictions.eqProperty("markSheets.period.id", "this.period.id"),
						Restrictions.eqProperty("markSheets.section.id", "this.section.id"),
						Restrictions.isNull("markSheets.evaluationPlanLevelOne"),
						Restrictions.isNotNull("markSheets.evaluationPlan.id")));
		// This is a left join, so ranks with no params for their own period and section still
		// appear, with a null courseGradeType.
		criteria.createAlias("courseVariant.programBatchCourseParams", "params", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("params.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.and(Restrictions.eqProperty("params.section.id", "this.section.id"))));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("markSheets.id", "marksheetId");
		projections.put("id", "id");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("admission.id", "admissionId");
		projections.put("section.id", "sectionId");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("component.id", "componentId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("gradePoint", "gradePoint");
		projections.put("grade", "grade");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("status", "status");
		projections.put("marksObtainedFrom", "marksObtainedFrom");
		projections.put("gradeObtainedFrom", "gradeObtainedFrom");
		projections.put("parentCourse.courseMarksGrades", "courseMarksGrades");
		projections.put("params.courseGradeType", "courseGradeType");
		projections.put("parentCourse.courseGradeType", "parentCourseGradeType");
		projections.put("parentCourse.nameToBePrinted", "parentCourseName");
		projections.put("parentCourse.courseCutOff", "courseCutOff");
		projections.put("parentCourse.courseMaxMark", "courseMaxMark");
		projections.put("absentDashStatus", "absentDashStatus");
		projections.put("parentCourse.calculationRule", "calculationRule");
		projections.put("component.weighting", "weighting");
		projections.put("evaluationPlan.roundingMode", "roundingMode");
		projections.put("evaluationPlan.roundingCount", "roundingCount");
		projections.put("evaluationPlan.resultCalculationMethod", "resultCalculationMethod");
		// The subquery gives the parent courses of the given variants, so ranks of every sibling
		// component under those parents are returned, not just the listed variants.
		criteria.add(Property.forName("parentCourse.id").in(courseVariantQuery));
		if(periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds)); 
		}
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds)); 
		}
		criteria.add(Restrictions.isNotNull("parentCourse.id"));
		// Ordering by admission and then parent course keeps all components of one student's
		// parent course in adjacent rows.
		criteria.addOrder(Order.asc("admission.id"));
		criteria.addOrder(Order.asc("parentCourse.id"));
		// Grouping on the rank id keeps one row per rank even when the mark sheet or params join
		// matches more than once.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				EvaluationPlanRankModel.class);
		return executeCriteria(criteria);
	}

    @Override
    public Boolean updateParentCalculation(EvaluationPlanRankModel modelForUpdate, List<Long> rankIds, List<Long> marksheetIds) {
        // Every rank found for rankIds gets the same parent-course values from modelForUpdate. The
        // enrollment is then updated once per rank, right after that rank is saved.
        List<EvaluationPlanRank> ranks = this.findAll(rankIds);
        for (EvaluationPlanRank rank : ranks) {
            // Only the id is set, so the rank points at the parent course by key. A fresh Course
            // is built for each rank, so no instance is shared between them.
            Course parentCourse = new Course();
            parentCourse.setId(modelForUpdate.getParentCourseId());
            rank.setParentCourse(parentCourse);
            rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
            rank.setParentCourseGrade(modelForUpdate.getGrade());
            rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
            rank.setParentCourseMaxMarksFrom(modelForUpdate.getMarksObtainedFrom());
            rank.setParentCourseMaxGradeFrom(modelForUpdate.getGradeObtainedFrom());
            rank.setParentCourseObtainedMarks(modelForUpdate.getParentCourseObtainedMarks());
            rank.setParentCourseStatus(modelForUpdate.getStatus());
            this.update(rank);

            // A null status counts as not passed. The match against the PASS value ignores case.
            Boolean whetherPassedInParentCourse = modelForUpdate.getStatus() != null && modelForUpdate.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.toValue());
            // The result text falls back in order: the grade, then the model's effective marks,
            // then this rank's own obtained marks, else null. For example, with no grade and
            // effective marks 72.5 the text is "72.5".
            String parentCourseObtainedMarkGrade = modelForUpdate.getGrade() != null ? modelForUpdate.getGrade() : modelForUpdate.getEffectiveMarks() != null ? modelForUpdate.getEffectiveMarks().toString() : rank.getObtainedMarks() != null ? rank.getObtainedMarks().toString() : null;
            // Each rank must have its admission, period, course variant and section set, or
            // building these ids throws.
            studentCourseEnrollmentDAO.updateResultInEnrollmentForParentCourseExamJob(
                    rank.getAdmission().getId(),rank.getPeriod().getId(),
                    rank.getCourseVariant().getId(),rank.getSection().getId(),
                    whetherPassedInParentCourse,parentCourseObtainedMarkGrade
            );
        }
        // Marksheets get the same parent values as the ranks. They also get the parent course name
        // and max marks or grade, but not the obtained marks or max-from values the ranks get.
        List<MarkSheet> marksheetList = this.markSheetDAO.findAll(marksheetIds);
        for (MarkSheet rank : marksheetList) {
            Course parentCourse = new Course();
            parentCourse.setId(modelForUpdate.getParentCourseId());
            rank.setParentCourse(parentCourse);
            rank.setParentCourseName(modelForUpdate.getParentCourseName());
            rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
            rank.setParentCourseGrade(modelForUpdate.getGrade());
            rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
            rank.setParentCourseStatus(modelForUpdate.getStatus());
            rank.setParentCourseMaxMarksOrGrade(modelForUpdate.getCourseMaxMark());
            this.markSheetDAO.update(rank);
        }
        // Always true. A failure shows up only as an exception thrown from the loops.
        return true;
    }

    @Override
    public Map<Object, Object> findStudentDetailByCouseId(Long programId, Long batchId, Long periodId, Set<Long> courseList, List<Long> sectionIdList, Long intakeYear, Long programGroupId, String levelValue, EvaluationLevelEnum levelName, Boolean status) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);

        criteria.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan","evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant","courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course","course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period","period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // The join condition ties the student's batch record to this rank's period and requires a
        // section. Because it is a left join, ranks with no such record still count unless the
        // section filter below is used.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("this.period.id", "programBatchStudents.programBatchPeriodConfiguration.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
        // No join type is given, so this is an inner join. Ranks whose admission has no student
        // are left out.
        criteria.createAlias("admission.student","student");

        if (courseList != null && !courseList.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseList));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionIdList != null && !sectionIdList.isEmpty()) {
            criteria.add(Restrictions.in("pbsSection.id", sectionIdList));
        }
        if (intakeYear != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYear));
        }
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        Map<Object, Object> courseDetails = new HashMap<>();
        projections.put("course.id", "courseId");
        projections.put("pbsSection.sectionCode", "section");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
        // Students are counted once per period, course and evaluation plan number, even if a
        // student has several rank rows.
        proList.add(Projections.countDistinct("admission.id"), "noOfStudent");
        criteria.addOrder(Order.asc("course.courseCodeName"));
        proList.add(Projections.groupProperty("period.id"));
        proList.add(Projections.groupProperty("course.id"));
        proList.add(Projections.groupProperty("evaluationPlan.evaluationPlanNumber"));
        DAOUtil.createProjection(criteria, projections, proList);
        List<Map> mapList = this.executeCriteria(criteria);
        // Keys come in three forms: the course id alone, id + "_section", and id + "_" + plan
        // number. The bare id key is the course id object, while the others are strings. Rows for
        // one course overwrite each other under the bare id and "_section" keys, so the last row
        // wins. For example, course 5 with plan 1 (30 students) then plan 2 (28 students) gives
        // 5_1=30, 5_2=28 and 5=28.
        for (Map map : mapList) {
            if (map.get("courseId") != null) {
                courseDetails.put(map.get("courseId"), map.get("noOfStudent"));
                courseDetails.put(map.get("courseId") + "_section", map.get("section"));
                courseDetails.put(map.get("courseId") + "_" + map.get("evaluationPlanNumber"), map.get("noOfStudent"));
            }
        }
        return courseDetails;
    }

    @Override
    public List<GradeAverageReportModel> findSubjectListGradeAverageReport(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId, Long courseId, List<Long> sectionIds, Boolean status, List<String> levelValues) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission","admission",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student","student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant","courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course","course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period","period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch","batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan","evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        // This is an inner join, unlike the other queries' left joins here. Ranks with no
        // batch-student record for the rank's period are dropped, and that record may have no
        // section.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"));
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

        if (programId!=null) {
            criteria.add(Restrictions.eq("program.id",programId));
        }
        if (batchId!=null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId!=null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (courseId!=null) {
            // The parent alias is created only when a course filter is used. Matching on the
            // parent id also returns every child course of the given course.
            criteria.createAlias("course.parentCourse","parentCourse",JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
        }
        if (sectionIds!=null && sectionIds.size()>0) {
            criteria.add(Restrictions.in("programBatchStudents.section.id", sectionIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("course.id", "courseId");
        projections.put("student.printName", "studentName");
        projections.put("student.code", "studentCode");
        projections.put("student.firstName", "firstName");
        projections.put("student.lastName", "lastName");
        projections.put("student.middleName", "middleName");
        projections.put("pbsSection.sectionCode","sectionName" );
        criteria.addOrder(Order.asc("student.code"));
        proList.add(Projections.groupProperty("evaluationPlan.evaluationPlanNumber"));
        // Grouping by the rank id keeps one row per rank. The plan number grouping then adds
        // nothing further.
        proList.add(Projections.groupProperty("id"));
        // Pagination applies only when criteria are passed. Otherwise every matching row is
        // returned.
        if(dataListCriteria!=null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections,proList, GradeAverageReportModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findRecordToCheckCourseRepetition(Set<Long> admissionIds, Set<Long> courseIds)
    {
        Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

        // Unlike courseIds, the admission filter is always applied.
        criteria.add(Restrictions.in("admission.id", admissionIds));
        if(courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }

        // NameValueModel fields are reused: id is the admission, secondId the course, batchId the
        // course variant and longValue the period. Callers read them by these meanings.
        projections.put("admission.id", "id");
        projections.put("course.id", "secondId");
        projections.put("courseVariant.id", "batchId");
        projections.put("period.id", "longValue");

        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<GradeAverageExportReportModel> findGradeAverageExportPlanLevelCourseDetail(List<Long> evalPlanLevelIds, Long periodId, Long courseId, String levelName, List<Long> sectionIds, Boolean studentStatus)
    {
        Criteria criteria = this.getCriteria(EvaluationPlanRank.class);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // These aliases give no join type, so they are inner joins. A rank missing any of these
        // links is left out.
        criteria.createAlias("admission","admission");
        criteria.createAlias("admission.student","student");
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("courseVariant","courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        // Course parameters must match both the rank's period and the rank's own section. Ranks
        // with no such parameter row are excluded.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
        criteria.createAlias("course.parentCourse","parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period","period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch","batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
        // The student's batch record must belong to the rank's period and have a section. Its
        // section, not the rank's, is what the section filter below uses.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id","this.period.id"),Restrictions.isNotNull("programBatchStudents.section.id")));
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("pbsSection.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("classTeacher.person","person", JoinType.LEFT_OUTER_JOIN);


        if(evalPlanLevelIds!=null && !evalPlanLevelIds.isEmpty())
        {
            criteria.add(Restrictions.in("evaluationPlan.id", evalPlanLevelIds));
        }
        if(periodId!=null)
        {
            criteria.add(Restrictions.eq("period.id",periodId));
        }
        if(courseId!=null) {
            // Matching on the parent id also returns child courses, each as its own row under the
            // parent.
            criteria.add(Restrictions.or(Restrictions.eq("course.id",courseId),Restrictions.eq("parentCourse.id",courseId)));
        }
        if(levelName!=null && !levelName.isEmpty()){
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanNumber",levelName));
        }
        if(sectionIds!=null && !sectionIds.isEmpty()){
            criteria.add(Restrictions.in("pbsSection.id",sectionIds));
        }
        if(studentStatus!=null) {
            criteria.add(Restrictions.eq("student.status",studentStatus));
        }
        // Only courses flagged for promotion appear, whatever the other filters are.
        criteria.add(Restrictions.eq("course.includeinPromotion",true));
        projections.put("absentDashStatus","absentDashStatus");
        projections.put("student.printName","studentName");
        projections.put("student.code","studentCode");
        projections.put("student.firstName","studentFirstName");
        projections.put("student.lastName","studentLastName");
        projections.put("evaluationPlan.printNameInMarksheet","assessmentSchemeLevelName");
        projections.put("course.id","courseId");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("course.courseCode", "courseCode");
        projections.put("effectiveMarks","studentMarks");
        projections.put("admission.id","admissionId");
        projections.put("period.id","periodId");
        projections.put("parentCourse.id","parentCourseId");
        projections.put("parentCourse.nameToBePrinted","parentCourseName");
        projections.put("parentCourseEffectiveMarks","parentCourseEffectiveMarks");
        projections.put("evaluationPlan.id","evaluationPlanId");
        projections.put("batch.id","batchId");
        projections.put("batch.printName","batchName");
        projections.put("program.programNameToBePrint", "programName" );
        projections.put("pbsSection.sectionCode","section");
        projections.put("person.printName","facultyName");
        projections.put("pbsSection.alternateName","newSection");
        projections.put("course.nameToBePrinted", "childCoursePrintName");

        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("parentCourse.nameToBePrinted"));
        // One row per course, admission and evaluation plan.
        proList.add(Projections.groupProperty("course.id"));
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("evaluationPlan.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections,proList, GradeAverageExportReportModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<ConsolidatedMarksheetReportModel> findConsolidatedReportCourseDetail(Long programId, Long batchId, Long periodId, Long admissionId, List<Long> sectionIds, Long courseId, Long courseVariantId, Boolean isActiveStatus)
    {
        Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        // Rows without a course variant are left out even though the join above is a left join.
        criteria.add(Restrictions.isNotNull("courseVariant.id"));

        if(programId!=null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if(batchId!=null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if(periodId!=null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if(admissionId!=null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if(sectionIds != null && !sectionIds.isEmpty()) {
            // This filters on the rank's own section, not a batch-student section as the other
            // queries do.
            criteria.add(Restrictions.in("section.id", sectionIds));
        }
        if(courseId!=null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if(courseVariantId!=null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if(isActiveStatus!=null) {
            criteria.add(Restrictions.eq("student.status", isActiveStatus));
        }
        projections.put("programCategory.categoryName", "programCategory");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batchName");
        projections.put("period.printName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("intakeYear.value", "academicYear");
        projections.put("student.code", "studentCode");
        projections.put("student.firstName", "studentFirstName");
        projections.put("student.lastName", "studentLastName");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("course.courseCredits", "courseCredits");
        projections.put("admission.id", "admissionId");
        projections.put("grade", "grade");
        projections.put("effectiveMarks", "effectiveMarksDb");
        projections.put("absentDashStatus", "absentDashStatus");
        projections.put("evaluationPlan.roundingMode", "roundingMode");
        projections.put("evaluationPlan.roundingCount", "roundingCount");
        criteria.addOrder(Order.asc("student.code"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, ConsolidatedMarksheetReportModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> getPeriodTotalWithOtherSchemes(Long admissionId, Long batchId)
    {
        Criteria criteria = this.getCriteria();
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch","batch", JoinType.LEFT_OUTER_JOIN);

        // Both filters are always applied, so the batch and admission ids are both required.
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("admission.id", admissionId));

        projections.put("period.id", "id");
        projections.put("period.programPeriodSeq", "sequence");
        // The sums are taken per period: doubleValue is the effective marks total and
        // secondDoubleValue the marks-obtained-from total. For example, ranks of 40 of 50 and 35
        // of 50 give 75 and 100.
        proList.add(Projections.sum("effectiveMarks"), "doubleValue");
        proList.add(Projections.sum("marksObtainedFrom"), "secondDoubleValue");
        proList.add(Projections.groupProperty("period.id"));
        // Rows come back in the program's period sequence, not in period id order.
        criteria.addOrder(Order.asc("period.programPeriodSeq"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    // Data for the course level result report
    @Override
    public List<StudentResultReportCourseLevelModel> findAllResultReportDataByStudent(
            Long programId, Long batchId, Long periodId, Long admissionId, Long academyLocationId, Long studentId) {
        // Rows come from level-two (component) ranks, while the marks and status columns are taken
        // from the joined plan-level rank, so every component row of a plan carries that plan's
        // totals.
        Criteria criteria  = getCriteria(EvaluationPlanLevelTwoRank.class);

        criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
        // The plan-level rank is matched on the same admission, period and section as the
        // component row, so ranks of other students or sections on the same plan never multiply
        // the rows. As an outer join, a component with no plan-level rank still returns, with null
        // rank columns.
        criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRank",JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(
                        Restrictions.eqProperty("evaluationPlanRank.admission.id", "admission.id"),
                        Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id"),
                        Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id")
                )
        );
        criteria.createAlias("evaluationPlanLevelTwo.evaluationSubType", "evaluationSubType",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanOtherSubCategory", "evaluationPlanOtherSubCategory",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory",JoinType.LEFT_OUTER_JOIN);

        // Every filter is optional; a null id leaves that dimension unrestricted.
        if(programId!=null){
            criteria.add(Restrictions.eq("program.id",programId));
        }
        if(batchId!=null){
            criteria.add(Restrictions.eq("batch.id",batchId));
        }
        if(periodId!=null){
            criteria.add(Restrictions.eq("period.id",periodId));
        }
        if(admissionId!=null){
            criteria.add(Restrictions.eq("admission.id",admissionId));
        }
        if(studentId!=null){
            criteria.add(Restrictions.eq("student.id",studentId));
        }
        ProjectionList proList = Projections.projectionList();
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("courseVariant.id", "courseVariantId");

        projections.put("evaluationPlanRank.maxMarksOrGrade", "maxMarksOrGrade");
        projections.put("evaluationPlanRank.effectiveMarks", "effectiveMarks");
        projections.put("evaluationPlanRank.obtainedMarks", "obtainedMarks");
        projections.put("evaluationPlanRank.revisedGrade", "grade");
        projections.put("evaluationPlanRank.absentDashStatus", "absentDashStatus");

        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
        projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
        projections.put("evaluationPlan.isResultPublish","isResultPublish");
        projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
        projections.put("evaluationSequence.id", "evaluationSequenceId");
        projections.put("evaluationPlanLevelTwo.levelValue", "weightage");
        projections.put("evaluationPlan.resultPublishMode", "resultPublishMode");
        projections.put("evaluationPlanRank.isResultPublish", "isStudentResultPublish");

        projections.put("evaluationPlanRank.status", "examResultStatus");
        projections.put("id", "nodeId");
        projections.put("moderationPoints", "moderationPoints");

        // Grouping by plan and course variant collapses the component rows to one row per
        // evaluation plan per course variant.
        proList.add(Projections.groupProperty("evaluationPlan.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));

        // Ordered by plan type, then course code, then plan number, so each plan type is listed as
        // its own block of courses.
        criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanType"));
        criteria.addOrder(Order.asc("course.courseCode"));
        criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentResultReportCourseLevelModel.class);
        return executeCriteria(criteria);
    }

  // Z-score data is not queried here; always an empty list
  @Override
  public List<EvaluationPlanRank> findZscoreCalculationData(Set<Long> keySet) {
      return new ArrayList<EvaluationPlanRank>();
    }

    @Override
    public List<Map> findCountSumMinMax(Set<Long> admissionIds, Long courseId, Long evaluationPlanId, Long courseVariantId, List<Long> courseVariantIds) {


        // Each filter is optional and they combine with AND, so passing both courseVariantId and
        // courseVariantIds keeps only the single variant, and only if it is in the list. With no
        // filters, every rank row is aggregated.
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (courseId != null) {
            // The course join is added only when filtering by course, so the query without a
            // course id joins fewer tables.
            criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (admissionIds != null && !admissionIds.isEmpty()) {
            // An empty set is treated like null and does not restrict admissions.
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // Row count includes rows whose effectiveMarks is null, but SQL SUM, MAX and MIN skip
        // them. For example, marks 40, null and 60 give total 3, sum 100, max 60 and min 40, so
        // sum divided by total is not the mean of the marked rows.
        proList.add(Projections.alias(Projections.rowCount(), "total"));
        proList.add(Projections.sum("effectiveMarks"), "sum");
        proList.add(Projections.max("effectiveMarks"), "max");
        proList.add(Projections.min("effectiveMarks"), "min");

        DAOUtil.createProjection(criteria, projections, proList);
        return executeCriteria(criteria);
    }

    @Override
    public List<ExamResultPublishModel> planLevelExamResultPublish(List<Long> admissionIds,
                                                                      Long programId, Long batchId, Long periodId, List<Long> sectionIdss, Long courseId,
                                                                      Long courseVariantId, Long evaluationPlanId, Long intakeYearId,
                                                                      List<Long> academyLocationIds, Boolean resultPublishStatus,
                                                                      Long facultyId, String evaluationPlanLevelName,
                                                                      DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);
        // The inner join keeps only ranks whose admission has an enrolment row for the same period
        // with a section assigned. Ranks without such a row are dropped rather than returned with
        // blanks.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
                Restrictions.and(
                		Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.isNotNull("programBatchStudents.section.id")
                )
        );
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // The section filter applies to the enrolment's section, not to a section stored on the
        // rank itself.
        if (sectionIdss != null && !sectionIdss.isEmpty()) {
            criteria.add(Restrictions.in("pbsSection.id", sectionIdss));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }

        // A null status returns both published and unpublished results.
        if (resultPublishStatus != null) {
            criteria.add(Restrictions.eq("isResultPublish", resultPublishStatus));
        }
        // An empty plan name is treated like null and applies no filter.
        if (evaluationPlanLevelName != null && !evaluationPlanLevelName.isEmpty()) {
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanNumber", evaluationPlanLevelName));
        }
        // Keeps enrolments that are either finished (exit date set and period completed) or active
        // (no exit date, not completed, current section). An enrolment with an exit date but no
        // completed period, or an active one that is not the current section, is excluded, so
        // earlier sections of the same period do not duplicate the student's rows.
        criteria.add(Restrictions.or(Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"),Restrictions.eq("programBatchStudents.isPeriodCompleted",true)),
          Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"),Restrictions.eq("programBatchStudents.isPeriodCompleted",false),Restrictions.eq("programBatchStudents.isCurrentSection",true))));


        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.id", "admissionId");
        projections.put("student.id", "studentId");
        projections.put("period.id", "periodId");
        projections.put("admission.code", "admissionCode");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("course.courseName", "courseName");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
        projections.put("grade", "grade");
        projections.put("effectiveMarks", "marksObtained");
        projections.put("student.printName", "studentName");
        projections.put("student.code", "studentCode");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batchName");
        projections.put("period.printName", "periodName");
        projections.put("pbsSection.sectionCode", "sectionName");
        projections.put("resultPublishBy.printName", "resultPublishBy");
        projections.put("resultPublishDate", "resultPublishDate");
        projections.put("isResultPublish", "resultPublishStatus");
        projections.put("id", "levelId");
        projections.put("absentDashStatus", "absentDashStatus");
        // The sort runs student, period sequence, course and plan, so every sort key is fixed
        // before pagination is applied.
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));

        // Without list criteria the whole result is returned unpaged.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamResultPublishModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<IIMTGazetteReportModel> findByPeriodId(Long programId, Long batchId, Long periodId, Long admissionId, StudentResultStatusEnum studentType) {
        // These aliases use the default inner join, so a rank missing a course variant, period,
        // batch, program or admission is left out.
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("admission", "admission");
        // The period-level rank is matched to the same admission, so each course-level row also
        // carries that student's period totals (SGPA, CGPA, percentage). Ranks with no period rank
        // are dropped.
        criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.INNER_JOIN,
                Restrictions.eqProperty("evaluationPeriodRank.admission.id", "admission.id")
        );
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents");
        // The result status is always applied, unlike the optional id filters below.
        criteria.add(Restrictions.eq("programBatchStudents.studentResultStatus", studentType));
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.id", "admissionId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("evaluationPeriodRank.marksObtainedFrom", "periodMarksObtainedFrom");
        projections.put("evaluationPeriodRank.obtainedMarks", "periodMarksObtained");
        projections.put("evaluationPeriodRank.sgpa", "periodSgpa");
        projections.put("evaluationPeriodRank.accumulatedCGPA", "periodAccumulatedCGPA");
        projections.put("evaluationPeriodRank.status", "periodStatus");
        projections.put("evaluationPeriodRank.percentage", "periodPercentage");
        projections.put("status", "courseExamStatus");
        projections.put("marksOrGrade", "courseMarkOrGrade");
        projections.put("maxMarksOrGrade", "courseMaxMarksGrade");
        projections.put("obtainedMarks", "courseMarksObtained");
        projections.put("grade", "courseMarksOrGradeObtained");
        projections.put("absentDashStatus", "typeAbsentDashStatus");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IIMTGazetteReportModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<ExaminationDashboardCourseWiseDetailsModel> findAllEndorsementPlanLLevelData(Long admissionId, Long courseId, Long periodId) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        // The course parameters are taken for the rank's own period and section. The inner join
        // drops ranks whose variant has no configuration for that period and section.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN,
                Restrictions.and(
                        Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")
        ));
        criteria.createAlias("course.batchCourses", "batchCourses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batchCourses.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        if (admissionId  != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (courseId  != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (periodId  != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // Only courses counted for promotion are returned.
        criteria.add(Restrictions.eq("course.includeinPromotion", true));
       // Rows marked absent or dash are excluded, so only evaluated results remain.
       criteria.add(Restrictions.isNull("absentDashStatus"));
        projections.put("course.id", "courseId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
          projections.put("subjectType.code", "subjectType");
        projections.put("programBatchCourseParams.courseCredits", "childCredits");
        // Child credits come from the period configuration, and course credits come from the
        // parent course. A rank with no parent course returns null for the parent columns through
        // the outer join.
        projections.put("parentCourse.courseCredits", "courseCredits");
        projections.put("programBatchCourseParams.courseMarksGrades", "courseMarksGrades");
        projections.put("programBatchCourseParams.courseGradeType", "courseGradeType");
        projections.put("gradePoint", "gradePoint");
        projections.put("grade", "grade");
        projections.put("effectiveMarks", "obtainedMarks");
        projections.put("course.includeinPromotion", "isPromotionalPeriod");
        projections.put("programBatchCourseParams.whetherOptional", "whetherOptional");
        projections.put("courseGroup.id", "courseGroupId");
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        projections.put("parentCourse.id", "parentCourseId");
        projections.put("parentCourseEffectiveMarks", "parentCourseEffectiveMarks");
        projections.put("evaluationPlan.id", "levelId");
        projections.put("programBatchCourseParams.courseCutOff", "courseCutOff");
        projections.put("programBatchCourseParams.courseMaxMark", "courseMaxMark");
        projections.put("student.printName", "studentName");
        projections.put("student.code", "studentCode");
        projections.put("batch.batchName", "batchName");
        projections.put("program.programName", "programName");
        projections.put("evaluationPlan.evaluationPlanNumber", "levelValue");
        projections.put("parentCourse.courseName", "parentCourseName");
        projections.put("parentCourse.courseCode", "parentCourseCode");

        // Highest effective marks come first.
        criteria.addOrder(Order.desc("effectiveMarks"));
        // One row per admission, course and evaluation plan.
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("course.id"));
        proList.add(Projections.groupProperty("evaluationPlan.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationDashboardCourseWiseDetailsModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<DegreeAuditReportModel> findAllCourseStatusByStudent(Long studentId, Long programId, Long batchId, Boolean whetherOptional) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("period", "period");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        // As above, the course configuration must match the rank's period and section. Ranks
        // without one are not counted in the audit.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN,
                Restrictions.and(
                        Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")
        ));

        // A null flag returns both optional and compulsory courses.
        if (whetherOptional != null) {
            criteria.add(Restrictions.eq("programBatchCourseParams.whetherOptional", whetherOptional));
        }

        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("admission.student.id", studentId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        // Course id goes to id and course variant id goes to secondId, so one course taken under
        // two variants gives two rows with the same id.
        projections.put("course.id", "id");
        projections.put("courseVariant.id", "secondId");
        projections.put("batch.minCompulsoryCourses", "minCourses");
        projections.put("batch.maxCompulsoryCourses", "maxCourses");
        projections.put("courseCredit", "earnedCredits");
        projections.put("batch.minProgramCredits", "minCredits");
        projections.put("batch.maxProgramCredits", "maxCredits");
        projections.put("status", "status");
        projections.put("period.id", "periodId");
        projections.put("grade", "grade");
        projections.put("obtainedMarks", "obtainedMarks");
        // No projection list is passed, so nothing is grouped and each matching rank is one row.
        // Batch minimum and maximum values repeat on every row.
        DAOUtil.transformResultListToBeanClass(criteria, projections, DegreeAuditReportModel.class);
        return executeCriteria(criteria);
    }

/**
 * Query methods that build Hibernate criteria for evaluation plan ranks, grades, programs,
 * batches, periods and tabulation reports.
 */

	/**
	 * Ranks for the given admissions in the given period. Either argument may be null to skip that
	 * filter.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public List<EvaluationPlanRank> getPlanRankByAdmissionIds(List<Long> admissionIds,
			Long periodId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		// A null or empty list applies no admission filter, so every rank of the period, or of all
		// periods, is returned.
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Projects absence and status per rank for a period. Only the period is used as a filter.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public List<GPAReportModel> resultAnalysisReportAbsentAndCourse(Long programId, Long batchId, Long  periodId, Long academicTermId, List<Long> academyLocationIds, Boolean isCourse) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
	
		/** Projection **/
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("courseVariant.id", "courseVId");
		projections.put("status", "status");
		projections.put("absentDashStatus", "activeInactiveStatus");
		ProjectionList proList = Projections.projectionList();
		// Groups by course only when isCourse is explicitly FALSE. Null and TRUE both leave one
		// row per rank.
		if(Boolean.FALSE.equals(isCourse)) {			
			proList.add(Projections.groupProperty("course.id"));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GPAReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Student grades for a plan, course or variant, optionally within a marks range, paged when
	 * list criteria are given.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public List<WSExaminationResultAddUpdate> findGradesByMarksRange(DataListCriteria dataListCriteria, Long evaluationPlanId, Long courseId, Long courseVariantId, Long periodId, List<Long> courseVariantIds,
			Long academicTermId, Double markRangeFrom, Double markRangeTo) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		// Left joins keep ranks with no admission, student, plan, variant or period. Any filter
		// below on one of these aliases still drops rows where it is null.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		/** Filter **/
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));	
		}
		if(courseId != null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));	
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));	
		}
		// Both a single variant id and a list may apply together; a rank then has to satisfy both.
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));	
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));		
		}
		if(academicTermId != null) {
			// The academic term alias is created only here, so the join is added only when
			// filtering by term.
			criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));		
		}
		// Applied only when both bounds are given; one bound alone is ignored. The range is
		// inclusive, so 40 to 60 keeps marks of exactly 40 and 60.
		if(markRangeFrom != null && markRangeTo != null) {
			criteria.add(Restrictions.between("effectiveMarks", markRangeFrom, markRangeTo));		
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("gradePoint", "gradePoint");
		projections.put("grade", "grade");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		/** Order By **/
		criteria.addOrder(Order.desc("gradePoint"));
		criteria.addOrder(Order.desc("student.code"));

		/** Transformation **/
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSExaminationResultAddUpdate.class);
		return executeCriteria(criteria);
	}

	/**
	 * Distinct programs that have ranks, filtered by location, intake year, term, admission and a
	 * search text.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public List<NameValueModel> findAllExamPrograms(List<Long> academyLocationIds, Long intakeYearId, String name, Long academicTermId, Long admissionId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		/** Projection **/
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("program.id", "id");
		projections.put("program.programName", "value");
		projections.put("program.programCode", "code");

		if(StringUtils.isNotBlank(name)) {
			// Case-insensitive match anywhere in the code, name or print name, so "sci" matches
			// "Science".
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("program.programCode", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programNameToBePrint", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		// Programs come back in their configured sequence, with name as the tiebreaker.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		
		// Many ranks share one program, so grouping on its id returns each program once.
		proList.add(Projections.groupProperty("program.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Distinct batches that have ranks, with the same filters plus program. The search text
	 * matches the batch name only.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public List<NameValueModel> findAllExamBatches(List<Long> academyLocationIds, Long intakeYearId, String name, Long academicTermId, Long admissionId, Long programId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		/** Projection **/
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("batch.id", "id");
		projections.put("batch.batchName", "value");
		projections.put("batch.printName", "code");
		projections.put("batch.startDate", "date");
		projections.put("batch.tillDate", "tillDate");

		if(StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("batch.batchName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		criteria.addOrder(Order.asc("batch.batchName"));
		
		// Groups on batch id so each batch appears once however many ranks reference it.
		proList.add(Projections.groupProperty("batch.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Distinct periods that have ranks, optionally narrowed down to program, batch and period. The
	 * search text matches the period name only.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public List<NameValueModel> findAllExamPeriods(List<Long> academyLocationIds, Long intakeYearId, String name, Long academicTermId, Long admissionId, Long programId, Long batchId, Long periodId) {

		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		/** Projection **/
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("period.id", "id");
		projections.put("period.programPeriodName", "value");
		projections.put("program.programCode", "code");
		projections.put("batch.batchName", "secondValue");

		if(StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("period.programPeriodName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		criteria.addOrder(Order.asc("period.programPeriodName"));
		
		// Groups on period id so each period appears once however many ranks reference it.
		proList.add(Projections.groupProperty("period.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads whole ranks for courses graded relatively in batches using the sigma rule. Every null
	 * or empty argument leaves that dimension unfiltered.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public List<EvaluationPlanRank> findAllRelativeGradeTypeDataByBatchIds(Long academicTermId, Long courseId, Set<Long> courseVariantIds, Long courseVariantId, Set<Long> periodId, Set<Long> batchIds) {
		// Grade types marked as relative
		DetachedCriteria query = DetachedCriteria.forClass(GradeType.class);
		query.add(Restrictions.eq("type", ExamGradeTypeEnum.RELATIVE));
		query.setProjection(Projections.property("gradeType"));

		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);		
		// Inner join with the drool code filter below keeps only batches that have the
		// 1_5_SIGMA_RULE rule attached. Ranks whose batch lacks it are dropped even though period
		// and batch are left joins.
		criteria.createAlias("batch.otherRuleApplicable", "otherRuleApplicable",  JoinType.INNER_JOIN);	
		criteria.add(Restrictions.eq("otherRuleApplicable.droolCode", "1_5_SIGMA_RULE"));
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if(periodId != null && !periodId.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodId));
		}
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// Keeps only courses whose grade type is one of the RELATIVE grade types selected by the
		// subquery above.
		criteria.add(Property.forName("course.courseGradeType").in(query));
		return executeCriteria(criteria);
	}

	/**
	 * Tabulation rows, one per rank, for a program, batch and period, optionally limited to given
	 * admissions. Ordered by printed course name.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public List<MarksheetStudentLevelThreeModel> generateTabulationRegisterForSUB(Long programId, Long batchId, Long periodId, List<Long> evaluationGroupAdmissionList) {

		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		// Left joins on optional associations keep students who lack a gender, custom data, term,
		// category, course group, parent course or course params.
		criteria.createAlias("period.programBatchPeriodCustomDatas", "programBatchPeriodCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);

		if(programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		} else {
			// With no period given, falls back to the program's current period rather than
			// returning every period.
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		if(evaluationGroupAdmissionList != null && !evaluationGroupAdmissionList.isEmpty()) {
			criteria.add(Restrictions.in("admission.id" , evaluationGroupAdmissionList)); 
		}
		/** Projection **/
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "facultyName");
		projections.put("person.id", "studentId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("genderCSM.value", "gender");
		projections.put("course.id", "courseId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourse.courseCodeToBePrinted", "paperCode");
		projections.put("parentCourse.nameToBePrinted", "paperName");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCodeToBePrinted", "subTypeName");
		projections.put("programBatchCourseParams.courseGradeType", "courseGradeType");
		projections.put("course.includeinPromotion", "whetherConsiderInPromotion");
		projections.put("programBatchCourseParams.courseCredits", "creditsOffered");
		projections.put("programBatchCourseParams.courseCutOff", "minMarksOrGrade");
		projections.put("program.programNameToBePrint", "program");
		projections.put("programCategory.categoryName", "programGroupName");
		projections.put("batch.printName", "batchName");		
		projections.put("period.id", "periodId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("period.printName", "periodName");
		projections.put("evaluationPlan.id", "evalutionPlanId");
		projections.put("programBatchPeriodCustomData.cf1", "inTakeYear");
		projections.put("courseCredit", "creditsOffered");
		projections.put("status", "courseExamStatus");
		projections.put("grade", "typeGrade");
		projections.put("marksObtainedFrom", "typeTotalMarks");
		projections.put("gradePoint", "gradePointObtained");
		projections.put("whetherSpecialGrade", "whetherSpecialGrade");
		projections.put("effectiveMarks", "typeMarksObtained");
		projections.put("absentDashStatus", "planAbsentDashStatus");
		projections.put("marksOrGrade", "markOrGrade");

		// Grouping includes the rank's own id, so each rank stays a separate row. The collection
		// joins above (custom data, course groups, course params) can otherwise repeat a rank once
		// per joined row.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("id"));

		criteria.addOrder(Order.asc("course.nameToBePrinted"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetStudentLevelThreeModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Admission ids having ranks in the given program, batch and period. A null flag returns
	 * admissions whatever their calculation state.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public List<Long> findAllAdmissionByCalculationDone(Long programId, Long batchId, Long periodId, List<Long> sectionIdss, Boolean isCalculationDone) {

		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		if(programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Null leaves calculated and uncalculated ranks alike.
		if(isCalculationDone != null) {
			criteria.add(Restrictions.eq("calculationDone", isCalculationDone));
		}
		// Distinct, so an admission with several ranks is listed once.
		criteria.setProjection(Projections.distinct(Projections.property("admission.id")));
		return  executeCriteria(criteria);
	}

	/**
	 * One row per rank for a period and admission, carrying offered and obtained credit, marks and
	 * status.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public List<NameValueModel> findResultByPeriodId(Long periodId, Long admissionId, Section section) {

		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		/** Aliases **/
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		// The params join matches only rows whose configuration id equals this rank's period and
		// whose section equals this rank's section, where "this" is the root rank. Being a left
		// join, ranks with no matching params row are still returned with a null offered credit.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN,
		        Restrictions.and(
		            Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),
		            Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")
		        ));
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		
		
		// Highest effective marks come first.
		criteria.addOrder(Order.desc("effectiveMarks"));

		/** Projection **/
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("admission.id", "secondId");
		projections.put("programBatchCourseParams.courseCredits", "offeredCredit");
		projections.put("courseCredit", "obtainCredit");
		projections.put("effectiveMarks", "obtainedMarks");
		projections.put("status", "value");
		projections.put("subjectType.code", "sequenceNo");
		projections.put("period.programPeriodSeq", "sequence");
		projections.put("batch.id", "longValue");

		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

/**
 * Criteria queries over evaluation plan rank rows. In most methods a null argument, or a null or
 * empty collection, leaves that filter out rather than matching nothing.
 */

    @Override
    public EvaluationPlanRank findAllRecordBasedOnAdmissionIdAndPlanIdforATKTpass(Long planId, Long admissionId, Long sectionId, Long courseVariantId, Long periodId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        // These joins are inner joins. A rank is found only if its plan has at least one sequence
        // detail flagged as equivalent.
        criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes");
        criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos");
        criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences");
        criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetail");
        criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
        criteria.add(Restrictions.eq("evaluationPlan.id", planId));
        criteria.add(Restrictions.eq("admission.id", admissionId));

        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // A null course variant does not mean "any variant". It selects only the plan-level row
        // that has no course variant.
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        } else {
            criteria.add(Restrictions.isNull("courseVariant.id"));
        }
        // Only a row whose status is exactly "Pass" matches.
        criteria.add(Restrictions.eq("status", "Pass"));
        // Returns null when nothing matches. Hibernate throws if more than one distinct rank
        // matches.
        return (EvaluationPlanRank) criteria.uniqueResult();
    }

    @Override
    public List<ExaminationResultReportGridModel> getExaminationResultReportGrid(Long programId, Long batchId, Long periodId, Long admissionId, Boolean status, Long courseId, Long courseVariantId, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        // createAlias without a join type is an inner join. Ranks missing a period, batch,
        // program, plan, course variant, course, admission, student or person are left out of the
        // grid.
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (status != null) {
            // This filters on the student's status, not on the result status of the rank row.
            criteria.add(Restrictions.eq("student.status", status));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("program.id", "programId");
        projections.put("batch.id", "batchId");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batchName");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("courseVariant.courseVariantCode", "courseVariant");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
        projections.put("admission.code", "admissionCode");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("person.firstName", "firstName");
        projections.put("person.middleName", "middleName");
        projections.put("person.lastName", "lastName");
        projections.put("marksObtainedFrom", "maxMarks");
        projections.put("gradeObtainedFrom", "maxGrade");
        projections.put("obtainedMarks", "obtainedMarks");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("grade", "gradeObtained");
        projections.put("gradePoint", "gradePoint");
        projections.put("sectionRank", "sectionRank");
        projections.put("courseRank", "courseRank");
        projections.put("status", "status");
        projections.put("admission.id", "admissionId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("person.id", "studentId");
        projections.put("section.id", "sectionId");
        projections.put("revisedGrade", "revisedGradeObtained");
        projections.put("student.code", "studentCode");
        projections.put("student.status", "userStatus");
        proList.add(Projections.groupProperty("id"));

        // Sorting by course print name happens before pagination, so each page follows that order.
        // Without a DataListCriteria, every matching row is returned.
        criteria.addOrder(Order.asc("course.nameToBePrinted"));
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationResultReportGridModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findResultByBatchId(Long batchId, List<Long> admissionIds) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.INNER_JOIN);
        // The course variant and course are outer joined, so plan-level rows without a variant are
        // kept with a null course id.
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.INNER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
        // The extra join condition keeps only the course params for the rank row's own period and
        // section. Without it the left join would repeat a rank row once for every period or
        // section the variant has params for.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
        // A null or empty list returns results for all admissions.
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }

        // Highest effective marks come first, so callers see each admission's results in
        // descending marks.
        criteria.addOrder(Order.desc("effectiveMarks"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // NameValueModel fields are filled as follows: periodYearId is the course variant id, id
        // the course id, secondId the admission id, obtainCredit the course credit, obtainedMarks
        // the effective marks and longValue the batch id.
        projections.put("courseVariant.id", "periodYearId");
        projections.put("course.id", "id");
        projections.put("admission.id", "secondId");
        projections.put("courseCredit", "obtainCredit");
        projections.put("effectiveMarks", "obtainedMarks");
        projections.put("batch.id", "longValue");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<EvaluationPlanRank> findAllBatchRecordsForFGPACalculation(Set<Long> batchIds, Long studentId, Long admissionId) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
        criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        criteria.addOrder(Order.asc("courseVariant.id"));
        // A null or empty set applies no batch filter.
        if (batchIds != null && !batchIds.isEmpty()) {
            criteria.add(Restrictions.in("period.batch.id", batchIds));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("admission.student.id", studentId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // Only periods from the third onward count. Rows in program periods 1 and 2 are never
        // returned.
        criteria.add(Restrictions.gt("period.programPeriodSeq", 2));
        criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.considerforProgramTotal", true), Restrictions.isNotNull("courseVariant.id")));
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        criteria.addOrder(Order.asc("courseVariant.id"));
        // A plain "ne" would also drop rows whose course has no subject type, because NULL
        // compared with a value is never true in SQL. The isNull branch keeps them, so only
        // courses explicitly typed as audit courses are left out.
        criteria.add(Restrictions.or(Restrictions.isNull("subjectType.code"), Restrictions.ne("subjectType.code", "audit_courses")));
        // The joins can return the same rank more than once. Duplicates are removed in memory
        // after the query, so the list holds each rank once.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findAllFailStudentForIndus(Set<Long> admissionIds, Set<Long> courseVarients, Long periodId, Integer programPeriodSeq) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        criteria.addOrder(Order.asc("courseVariant.id"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (courseVarients != null && !courseVarients.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVarients));
        }
        if (programPeriodSeq != null) {
            // Inclusive bound: a value of 3 returns failures from periods 1, 2 and 3.
            criteria.add(Restrictions.le("period.programPeriodSeq", programPeriodSeq));
        }
        // A row counts as failed when its status is the FAIL, DETAIN or ABSENT code name.
        criteria.add(Restrictions.or(Restrictions.eq("status", ExamResultStatusEnum.FAIL.getCodeName()), Restrictions.or(Restrictions.eq("status", ExamResultStatusEnum.DETAIN.getCodeName()), Restrictions.eq("status", ExamResultStatusEnum.ABSENT.getCodeName()))));
        // NameValueModel fields are filled as follows: id is the admission id, periodYearId the
        // period id, secondId the course variant id, and value the status.
        projections.put("admission.id", "id");
        projections.put("period.id", "periodYearId");
        projections.put("courseVariant.id", "secondId");
        projections.put("status", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Double> findTotalNoOfStudentByCVList(Long evaluationPlanId, List<Long> courseVariantIds, Long periodId, Long academicTermId, Set<Long> admissionIds, List<String> grades) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (academicTermId != null) {
            // The academic term alias is created only when it is needed for this filter.
            criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }

        if (admissionIds != null && !admissionIds.isEmpty()) {
            // The admission ids are excluded here, not matched: rows for every admission outside
            // the set are returned. This is the opposite sense from the other methods in this
            // class.
            criteria.add(Restrictions.not(Restrictions.in("admission.id", admissionIds)));
        }
        if (grades != null && !grades.isEmpty()) {
            criteria.add(Restrictions.in("grade", grades));
        }
        // One effective-marks value is returned per matching row. The list size is the number of
        // rows, and entries may be null where marks are unset.
        criteria.setProjection(Projections.property("effectiveMarks"));
        return executeCriteria(criteria);
    }

    @Override
    public int findDataByProgIdAndStudentId(Long programId, Long studentId, Set<Long> courseIds, List<String> passStatus, Long bactchId) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        // The period association is aliased as programBatchPeriodConfiguration, so batch and
        // program are reached through that alias.
        criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (bactchId != null) {
            criteria.add(Restrictions.eq("batch.id", bactchId));
        }

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        if (passStatus != null && !passStatus.isEmpty()) {
            // "this.status" is the rank row's own result status, not the student's status.
            criteria.add(Restrictions.in("this.status", passStatus));
        }

        // Counts rank rows, not distinct courses. A course with several matching rows is counted
        // several times.
        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
    }

    @Override
    public List<CourseEquivalentModel> findCourseEquivalenceIdsForFailCourses(Long programId, Long studentId, Set<Long> courseIds, List<String> passStatus, Long batchId) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // Both equivalence joins are outer joins. A course without an equivalence gives one row
        // with a null courseEquivalentId, and a course with several gives one row each.
        criteria.createAlias("course.courseEquivalence", "courseEquivalence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseEquivalence.equivalenceCourseId", "courseequiId", JoinType.LEFT_OUTER_JOIN);
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        if (passStatus != null && !passStatus.isEmpty()) {
            // This keeps rows whose status is not in the pass list, the reverse of the count query
            // above. A row with a null status matches neither IN nor NOT IN in SQL, so such rows
            // are never returned here.
            criteria.add(Restrictions.not(Restrictions.in("this.status", passStatus)));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // One row per rank and equivalence pair that does not have a passing status, giving the
        // failed course and its equivalent course.
        projections.put("course.id", "courseId");
        projections.put("courseequiId.id", "courseEquivalentId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseEquivalentModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> getDataForBuzzDistinction(List<Long> studentIds, Long programId, List<String> status) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        // Only a null list skips the student filter. An empty list is still passed to IN.
        if (studentIds != null) {
            criteria.add(Restrictions.in("student.id", studentIds));
        }
        if (status != null && !status.isEmpty()) {
            criteria.add(Restrictions.in("this.status", status));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // id is the student id, secondId the course variant id, doubleValue the effective marks
        // and value the status.
        projections.put("student.id", "id");
        projections.put("courseVariant.id", "secondId");
        projections.put("effectiveMarks", "doubleValue");
        projections.put("status", "value");
        // Grouping per student and course variant.
        proList.add(Projections.groupProperty("student.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findDataForBuzzCertificate(Long programId, List<Long> studentIds, List<String> passStatus) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (studentIds != null) {
            criteria.add(Restrictions.in("student.id", studentIds));
        }
        if (passStatus != null && !passStatus.isEmpty()) {
            criteria.add(Restrictions.in("this.status", passStatus));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // id is the student id, secondId the course id and value the result status.
        projections.put("student.id", "id");
        projections.put("course.id", "secondId");
        projections.put("status", "value");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> getDataForBuzzLabel(List<Long> studentIds, Long programId, List<String> buzzResultStatus) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (studentIds != null) {
            criteria.add(Restrictions.in("student.id", studentIds));
        }
        if (buzzResultStatus != null && !buzzResultStatus.isEmpty()) {
            criteria.add(Restrictions.in("this.status", buzzResultStatus));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("student.id", "id");
        projections.put("course.id", "secondId");
        // value holds the course code and secondValue the short name.
        projections.put("course.courseCode", "value");
        projections.put("course.courseShortName", "secondValue");
        // Grouping per student and course.
        proList.add(Projections.groupProperty("student.id"));
        proList.add(Projections.groupProperty("course.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

/**
 * Query methods that build Hibernate criteria for evaluation plan ranks and
 * map the results to report models.
 */

    /**
     * Returns admission, period and course variant ids of ranks matching the optional id lists,
     * mark range and grade.
     */
    @Override
    public List<NameValueModel> findResultForEligibleStudents(List<Long> admissionIds, List<Long> courseVariantIds, List<Long> periodIds, Double minmarks, Double maxmarks, String grade) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("period", "period");
        // Left outer join, so ranks without a course variant are kept unless courseVariantIds is
        // given. That filter can never match a null id.
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // Null and empty lists both mean no filter on that column, never "match nothing".
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }

        // When both bounds are given, the range is inclusive at both ends. A lone bound gives a
        // one-sided limit.
        if (minmarks != null && maxmarks != null) {
            criteria.add(Restrictions.between("effectiveMarks", minmarks, maxmarks));
        }
        if (minmarks != null) {
            criteria.add(Restrictions.ge("effectiveMarks", minmarks));
        }

        if (maxmarks != null) {
            criteria.add(Restrictions.le("effectiveMarks", maxmarks));
        }

        // Blank or whitespace-only grades are ignored. A given grade is matched exactly.
        if (StringUtils.isNotBlank(grade)) {
            criteria.add(Restrictions.eq("grade", grade));
        }

        projections.put("admission.id", "id");
        projections.put("period.id", "periodYearId");
        projections.put("courseVariant.id", "secondId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Queries faculty assignments rather than ranks. All joins are left outer, so assignments with
     * missing course params, staff or alternate staff are kept, with null values.
     */
    @Override
    public List<NameValueModel> findAllFacultiesByPeriodId(Long periodId) {
        Criteria criteria = getCriteria(ProgramBatchCourseFaculty.class);

        criteria.createAlias("programBatchCourseParam", "courseParam", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseParam.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseParam.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("facultyId", "staff", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("alternateFacultyId", "alternateStaff", JoinType.LEFT_OUTER_JOIN);

        // A null periodId returns an empty list rather than faculties for every period.
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));

            Map<String, String> projections = new LinkedHashMap<>();
            projections.put("courseVariant.id", "id");
            projections.put("staff.printName", "value");
            projections.put("alternateStaff.printName", "secondValue");
            criteria.addOrder(Order.asc("staff.printName"));
            ProjectionList proList = Projections.projectionList();
            // Rows are grouped per staff member, ordered by that staff member's print name.
            proList.add(Projections.groupProperty("staff.id"));

            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
            return executeCriteria(criteria);
        }

        return Collections.emptyList();
    }

    /**
     * Lists admissions with ranks, filtered by any combination of the optional ids, student
     * status, plan type and a name search.
     */
    @Override
    public List<NameValueModel> findAllPlanRankStudents(Long academyLocationId, Long programId, Long batchId, Long periodId, String name, Long admissionId, Long studentId, String evaluationType, Boolean studentStatus) {
        Criteria criteria = getCriteria();
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");

        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        }

        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }

        if (studentStatus != null) {
            criteria.add(Restrictions.eq("student.status", studentStatus));
        }

        // The evaluation plan is joined only when filtering by type, so unfiltered queries do not
        // require a plan. The comparison ignores case.
        if (StringUtils.isNotBlank(evaluationType)) {
            criteria.createAlias("evaluationPlan", "evaluationPlan");
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationType).ignoreCase());
        }

        // Only null and the empty string skip the name filter. A whitespace-only name still
        // filters, as a substring match.
        if (name != null && !name.equalsIgnoreCase("")) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // Case-insensitive substring match on any student name part, the student code or the
            // admission code.
            nameDisjunction.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("admission.code", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("admission.id", "id");
        projections.put("student.printName", "value");
        projections.put("admission.code", "code");
        projections.put("student.code", "secondValue");
        projections.put("student.status", "activeStatus");
        criteria.addOrder(Order.asc("student.printName"));
        // One row per admission, ordered by student print name.
        proList.add(Projections.groupProperty("admission.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns effective marks and status per student and course variant, with program and course
     * codes, for transcript distinction data.
     */
    @Override
    public List<NameValueModel> getDataForBuzzTranscriptDistinction(Long studentId, Collection<Long> programId, List<String> status, boolean isTrans2) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

        if (programId != null && !programId.isEmpty()) {
            criteria.add(Restrictions.in("batch.program.id", programId));
        }

        // With isTrans2, programs in the "SLP/Workshop" group are excluded. Because ne on a null
        // column is not true in SQL, programs with no program group are excluded as well.
        if (isTrans2) {
            criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.ne("programGroup.groupName", "SLP/Workshop"));
        }

        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }

        if (status != null && !status.isEmpty()) {
            // "this.status" is the rank's own status. It is qualified because the joined student
            // also has a status property.
            criteria.add(Restrictions.in("this.status", status));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("student.id", "id");
        projections.put("courseVariant.id", "secondId");
        projections.put("effectiveMarks", "doubleValue");
        projections.put("status", "value");
        projections.put("program.programCode", "code");
        projections.put("course.courseCode", "secondValue");

        // One row per student and course variant pair.
        proList.add(Projections.groupProperty("student.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Finds ranks of the same student in the given program and course, taken from admissions other
     * than the model's.
     */
    @Override
    public List<CourseStatusModel> findCoursesWithSameProgramAndCourseCode(ExamGraduationCertificateModel model, String courseCode, List<AdmissionInactiveReason> inactiveReasonCodes) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

        // model must be non-null, since it is dereferenced here. courseCode may be null, which
        // drops that filter.
        if (model.getProgramCode() != null) {
            criteria.add(Restrictions.eq("program.programCode", model.getProgramCode()));
        }

        if (courseCode != null) {
            criteria.add(Restrictions.eq("course.courseCode", courseCode));
        }

        if (model.getAdmissionId() != null) {
            // Excludes the model's own admission, so only other admissions of the same student are
            // compared.
            criteria.add(Restrictions.ne("admission.id", model.getAdmissionId()));
        }

        if (model.getStudentId() != null) {
            criteria.add(Restrictions.eq("student.id", model.getStudentId()));
        }
        // Active admissions always qualify. Inactive ones qualify only when their inactive reason
        // code is in inactiveReasonCodes.
        criteria.add(Restrictions.or(Restrictions.eq("admission.activeStatus", Boolean.TRUE), Restrictions.and(Restrictions.eq("admission.activeStatus", Boolean.FALSE), Restrictions.in("admission.inactiveReasonCode", inactiveReasonCodes))));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("course.id", "courseId");
        projections.put("status", "status");
        projections.put("program.id", "programId");
        projections.put("student.id", "studentId");
        projections.put("batch.id", "batchId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseStatusModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns one course-wise exam result row per rank, with student, course, credit and rank
     * details.
     */
    @Override
    public List<WSCourseWiseExamResult> findCourseWiseExamResultList(String type, String evaluationStage, Long programId, Long batchId, Long periodId, Long admissionId, Boolean status, Long courseId, Long courseVariantId, Boolean userStatus, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // These aliases are inner joins, so ranks missing a period, batch, program, evaluation
        // plan or section are never returned.
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("section", "section");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

        // Parent course is left-joined, so parentOfferedEcts is null for courses without a parent.
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        // The join condition pins the course param to this rank's own course variant and section,
        // so offeredCredit comes from the matching param only. The join is left outer, so
        // offeredCredit is null when no param matches.
        criteria.createAlias("batch.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParam.courseVariant.id", "this.courseVariant.id"), Restrictions.eqProperty("programBatchCourseParam.section.id", "this.section.id")));

        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }

        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }

        projections.put("course.courseName", "courseName");
        projections.put("course.courseCodeToBePrinted", "courseCode");
        projections.put("courseVariant.courseVariantCode", "courseVariant");
        projections.put("programBatchCourseParam.courseCredits", "offeredCredit");
        projections.put("courseVariant.id", "courseVariantId");

        // Inner joins, so a rank also needs an admission, a student and a student person row,
        // although the person is not projected.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");

        // Unlike findAllPlanRankStudents, the plan type here is matched case-sensitively. An empty
        // string applies no filter.
        if (StringUtils.isNotEmpty(type)) {
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", type));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (status != null) {
            criteria.add(Restrictions.eq("student.status", status));
        }
        if (StringUtils.isNotEmpty(evaluationStage)) {
            criteria.add(Restrictions.eq("evaluationPlan.evaluationStage", evaluationStage));
        }

        projections.put("this.id", "id");
        projections.put("program.id", "programId");
        projections.put("batch.id", "batchId");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("period.id", "periodId");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batchName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
        projections.put("admission.code", "admissionCode");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("marksObtainedFrom", "maxMarks");
        projections.put("gradeObtainedFrom", "maxGrade");
        projections.put("obtainedMarks", "obtainedMarks");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("this.courseCredit", "obtainedCredit");
        projections.put("grade", "gradeObtained");
        projections.put("gradePoint", "gradePoint");
        projections.put("sectionRank", "sectionWiseCourseRank");
        projections.put("courseRank", "courseRank");
        projections.put("status", "status");
        projections.put("admission.id", "admissionId");
        projections.put("section.id", "sectionId");
        projections.put("revisedGrade", "revisedGradeObtained");
        projections.put("student.code", "studentCode");
        projections.put("student.status", "userStatus");
        projections.put("course.ectsCredits", "offeredEcts");
        projections.put("parentCourse.ectsCredits", "parentOfferedEcts");
        // Without dataListCriteria every matching row is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseWiseExamResult.class);

        return executeCriteria(criteria);
    }

    /**
     * Builds the result-publish grid rows per rank, limited to students whose period record has a
     * section and a consistent completion state.
     */
    @Override
    public List<BulkExamResultPublishModel> findPlanLevelExamResultPublishGridData(Long academicTermId, Long academyLocationId, Long evaluationPlanId, Long programId, Long batchId, Long periodId, List<Long> courseId, String evaluationLevel, String query, List<Long> academyLocationIds, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);

        // Admission is an inner join, while the other aliases are left outer. Filters on their
        // columns still drop rows where the joined value is null.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);

        // Inner join with an extra join condition: a rank row survives only if its admission has a
        // program-batch-student record for the same period as the rank and that record has a
        // section. Rank rows with no such record are dropped entirely.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        // query is compared exactly against the plan number, not as a substring.
        if (StringUtils.isNotEmpty(query)) {
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanNumber", query));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
        }
        // The single location and the location list may both apply, which keeps only programs
        // matching both.
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }

        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
        }

        if (courseId != null && !courseId.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseId));
        }
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // Keeps a program-batch-student record only in one of two states: exited with the period
        // completed, or not exited, period not completed and marked as the current section. Any
        // other combination removes the rank row.
        criteria.add(Restrictions.or(Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", Boolean.TRUE)),
                Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", Boolean.FALSE), Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE))
        ));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.id", "admissionId");
        projections.put("student.id", "studentId");
        projections.put("period.id", "periodId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("course.courseName", "courseName");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
        projections.put("grade", "grade");
        projections.put("effectiveMarks", "marksObtained");
        projections.put("student.printName", "studentName");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batchName");
        projections.put("period.printName", "periodName");
        projections.put("pbsSection.sectionCode", "sectionName");
        projections.put("resultPublishBy.printName", "resultPublishBy");
        projections.put("resultPublishDate", "resultPublishDate");
        projections.put("isResultPublish", "resultPublishStatus");
        projections.put("id", "levelId");
        projections.put("absentDashStatus", "absentDashStatus");

        // Sort keys are applied in this order: student code, period sequence, course code name,
        // plan number.
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BulkExamResultPublishModel.class);

        return executeCriteria(criteria);
    }

/**
 * Criteria-based queries over evaluation plan ranks, mostly projected into flat model beans. Every
 * filter argument is optional, and a null argument leaves that condition out.
 */

	/**
	 * Returns admissions that have a non-null calculationDone, filtered by program, batch and
	 * period. The sectionIdss argument is never applied.
	 */
	@Override
	public List<NameValueModel> findAllAdmissionIdsForNotNullCalculationDone(Long programId, Long batchId, Long periodId, List<Long> sectionIdss) {
		org.hibernate.Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.add(Restrictions.isNotNull("calculationDone"));
		criteria.setProjection(Projections.distinct(Projections.property("admission.id")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		org.hibernate.criterion.ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("calculationDone", "check");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Rows are ordered by student code, period sequence, course code and plan number, so callers
	 * see one student's results together.
	 */
	@Override
	public List<BulkExamResultPublishModel> findPlanLevelExamResultPublish(Long academicTermId, Long academyLocationId, Long evaluationPlanId, Long programId, Long batchId, Long periodId, List<Long> courseId, String evaluationLevel, Boolean wheatherResultPublish) {
		org.hibernate.Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		// Left joins keep rank rows whose student, course variant, plan or publisher is missing.
		// The program batch student join below is an inner join and still drops rows.
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);
		// The enrollment row must belong to this rank's own period and have a section. Ranks
		// without such a row are dropped, and several matching rows repeat the rank.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));

		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));

		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));

		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));

		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));

		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));

		}

		// An empty course list means no course filter, not "match nothing".
		if (courseId != null && !courseId.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseId));

		}
		// A null flag is treated as false, so by default only unpublished ranks are returned.
		wheatherResultPublish = (wheatherResultPublish == null) ? Boolean.FALSE : wheatherResultPublish;
		if (Boolean.TRUE.equals(wheatherResultPublish)) {
			criteria.add(Restrictions.eq("isResultPublish", wheatherResultPublish));

		} else {
			criteria.add(Restrictions.eq("isResultPublish", wheatherResultPublish));

		}

		// Keeps a student only if they exited with the period completed, or are still active in
		// their current section and the period is not completed.
		criteria.add(Restrictions.or(Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)), Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", false), Restrictions.eq("programBatchStudents.isCurrentSection", true))));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		org.hibernate.criterion.ProjectionList proList = Projections.projectionList();
		projections.put("id", "levelId");
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BulkExamResultPublishModel.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Returns only rank ids. The filters come from the web service model, and the location and
	 * course filters are given as strings.
	 */
	@Override
	public List<Long> findPlanLevelExamResultPublish(WSExamBulkResultPublishModel publishModel, Boolean whetherResultUnpublish) {
		org.hibernate.Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		if (publishModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", publishModel.getProgramId()));

		}
		if (publishModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", publishModel.getBatchId()));

		}
		if (publishModel.getPeriodId() != null) {
			criteria.add(Restrictions.eq("period.id", publishModel.getPeriodId()));

		}
		if (publishModel.getEvaluationPlanId() != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", publishModel.getEvaluationPlanId()));

		}
		if (publishModel.getAcademicTermId() != null) {
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", publishModel.getAcademicTermId()));

		}
		if (publishModel.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", publishModel.getAcademyLocationId()));

		}
		List<Long> locationIds = new ArrayList<>();
		// An empty string skips the filter. If a single location id is also set, both conditions
		// apply together.
		if (StringUtils.isNotEmpty(publishModel.getAcademyLocationIds())) {
			locationIds = Arrays.asList(DAOUtil.toLongArray(publishModel.getAcademyLocationIds()));
			if (locationIds != null && !locationIds.isEmpty()) {
				criteria.add(Restrictions.in("program.academyLocation.id", locationIds));
			}
		}


		List<Long> courseId = new ArrayList<>();
		if (StringUtils.isNotEmpty(publishModel.getCourseIds())) {
			courseId = Arrays.asList(DAOUtil.toLongArray(publishModel.getCourseIds()));
			if (courseId != null && !courseId.isEmpty()) {
				// The course variant and course joins are created only here, so a course filter
				// cannot be referenced elsewhere in this query unless these aliases exist.
				criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.in("course.id", courseId));
			}
		}
		if (Boolean.TRUE.equals(whetherResultUnpublish)) {
			criteria.add(Restrictions.eq("isResultPublish", whetherResultUnpublish));

		} else {
			// When not unpublishing, ranks that no user ever published (resultPublishBy is null)
			// also match, whatever their isResultPublish value.
			criteria.add(Restrictions.or(Restrictions.eq("isResultPublish", whetherResultUnpublish), Restrictions.isNull("resultPublishBy")));

		}

		criteria.add(Restrictions.or(Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)), Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", false), Restrictions.eq("programBatchStudents.isCurrentSection", true))));
		criteria.setProjection(Projections.property("id"));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllStudentBatchDetails(Collection<Long> batchIds) {
		org.hibernate.Criteria criteria = getCriteria(Batch.class);
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("id", batchIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sgpaCgpaCalculationRule", "value");

		org.hibernate.criterion.ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * All filters are optional. If several rows match, only one is returned and which one is not
	 * defined. If none match, the result is null.
	 */
	@Override
	public EvaluationPlanRank getPlanDataForUWCResitDrool(Long admissionId, Long courseVariantId, Long periodId, Long sectionId, Long planId) {
		org.hibernate.Criteria criteria = getCriteria(EvaluationPlanRank.class);

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (planId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", planId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Limiting to one row keeps uniqueResult from failing when the filters match more than one
		// rank.
		criteria.setMaxResults(1);
		return (EvaluationPlanRank) criteria.uniqueResult();
	}

	/**
	 * One row per admission and course for the marksheet, with course codes in descending order.
	 */
	@Override
	public List<MarksheetStudentLevelThreeModel> generateBoitekaneloMarksheetTemplate(Long studentId, Long batchId, Long periodId) {
		org.hibernate.Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.academicTerm", "academicTerm");
		criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		org.hibernate.criterion.ProjectionList proList = Projections.projectionList();

		projections.put("admission.id", "admissionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("student.printName", "studentName");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("periodYear.id", "portalId");
		projections.put("periodYear.itemValue", "periodYear");
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeToBePrinted", "paperCode");
		projections.put("course.courseShortName", "courseShortName");
		projections.put("grade", "grade");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("course.nameToBePrinted", "paperName");
		projections.put("course.includeinPromotion", "whetherConsiderInPromotion");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("period.programPeriodName", "periodName");
		// The bean's gradePoint receives obtainedMarks, and gradePointObtained receives the rank's
		// gradePoint.
		projections.put("this.obtainedMarks", "gradePoint");
		projections.put("this.gradePoint", "gradePointObtained");
		projections.put("evaluationPlan.remarkOnlyAssessment", "whetherPublish");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("absentDashStatus", "planAbsentDashStatus");
		projections.put("grade", "grade");
		projections.put("admission.code", "admissionCode");

		projections.put("marksObtainedFrom", "sgpa");

		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		projections.put("course.courseCodeToBePrinted", "paperCode");
		criteria.addOrder(Order.desc("course.courseCodeToBePrinted"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetStudentLevelThreeModel.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Runs three queries: exam results, remark codes, then the ranks. It joins the results onto
	 * each rank in memory as an event marks string.
	 */
	@Override
	public List<EvaluationPlanRankCourseModel> findAllCurrentCourseData(Long admissionId, Long studentId, Long periodId) {
		org.hibernate.Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		// The period's course parameter rows are narrowed to this course variant by the
		// restriction below, not by the join itself.
		criteria.createAlias("period.programBatchCourseParams", "param");
		// Only ranks with an enrollment for the same admission and period survive. More than one
		// enrollment repeats the rank.
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN, Restrictions.conjunction()
				.add(Restrictions.eqProperty("studentCourseEnrollments.admission.id", "this.admission.id"))
				.add(Restrictions.eqProperty("studentCourseEnrollments.programBatchPeriodConfiguration.id", "this.period.id")));
		criteria.add(Restrictions.eqProperty("param.courseVariant.id", "courseVariant.id"));
		
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		org.hibernate.Criteria criteria21 = getCriteria(ExaminationResult.class);
		criteria21.createAlias("admission", "admission");
		criteria21.createAlias("admission.student", "student");
		criteria21.createAlias("period", "period");
		criteria21.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		// A result counts only if it has marks or a final grade.
		criteria21.add(Restrictions.or(Restrictions.isNotNull("effectiveMarks"), Restrictions.isNotNull("finalGrade")));

		// Attended exams need both statuses set, and non-attended ones need both null. Mixed rows
		// are excluded.
		criteria21.add(
		    Restrictions.or(
		        Restrictions.and(
		            Restrictions.isNull("examResultStatus"),
		            Restrictions.isNull("status"),
		            Restrictions.eq("whetherExamAttended", false)
		        ),
		        Restrictions.and(
		            Restrictions.isNotNull("examResultStatus"),
		            Restrictions.isNotNull("status"),
		            Restrictions.eq("whetherExamAttended", true)
		        )
		    )
		);
		if (admissionId != null) {
			criteria21.add(Restrictions.eq("admission.id", admissionId));
		}

		if (studentId != null) {
			criteria21.add(Restrictions.eq("student.id", studentId));
		}
		if (periodId != null) {
			criteria21.add(Restrictions.eq("period.id", periodId));
		}

		ProjectionList proList2 = Projections.projectionList();
		proList2.add(Projections.property("id"), "id");
		proList2.add(Projections.property("admission.id"), "secondId");
		proList2.add(Projections.property("period.id"), "longValue");
		// programBatchStudentId carries the course variant id here, so the join key below lines up
		// with the rank's course variant.
		proList2.add(Projections.property("courseVariant.id"), "programBatchStudentId");
		proList2.add(Projections.property("finalMarks"), "doubleValue");
		proList2.add(Projections.property("status"), "value");
		proList2.add(Projections.property("finalDescription"), "code");
		proList2.add(Projections.property("whetherSpecialGrade"), "check");
		proList2.add(Projections.property("finalGrade"), "sequenceNo");
		proList2.add(Projections.property("evaluationSequenceDetail.marksOrGrade"), "emailAddress");
		criteria21.setProjection(proList2);
		criteria21.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		List<NameValueModel> examinationResult = executeCriteria(criteria21);

		org.hibernate.Criteria criteria31 = getCriteria(EventLevelRemark.class);
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("remarkName"));
		projectionList.add(Projections.property("remarkCode"));
		criteria31.setProjection(projectionList);

		List<Object[]> resultRemarkList = criteria31.list();

		Map<String, String> resultRemarkMap = new HashMap<>();
		Map<String, String> remarkCodeMap = new HashMap<>();
		// When names repeat, the later code wins. remarkCodeMap maps each code to itself, so the
		// lookup further down always yields the code.
		for (Object[] row : resultRemarkList) {
			String remarkName = (String) row[0];
			String remarkCode = (String) row[1];
			resultRemarkMap.put(remarkName, remarkCode);
			remarkCodeMap.put(remarkCode, remarkCode);
		}

		// Build Map of List for Examination Results
		Map<String, List<NameValueModel>> examinationResultMap = new HashMap<>();
		for (NameValueModel mod : examinationResult) {
		    // The key is admission-courseVariant-period, for example "12-34-5". It must be built
		    // in the same order at the rank lookup below, and a null id becomes the text "null".
		    String key = mod.getSecondId() + "-" + mod.getProgramBatchStudentId() + "-" + mod.getLongValue();
		    examinationResultMap.computeIfAbsent(key, k -> new ArrayList<>()).add(mod);
		}
		
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("id"), "evaluationPlanRankId");
		proList.add(Projections.property("admission.id"), "admissionId");
		proList.add(Projections.property("courseVariant.id"), "courseVariantId");
		proList.add(Projections.property("period.id"), "periodId");
		proList.add(Projections.property("course.courseName"), "courseName");
		proList.add(Projections.property("course.courseCode"), "courseCode");
		proList.add(Projections.property("course.ectsCredits"), "ectsCredits");
		proList.add(Projections.property("param.courseCredits"), "courseCredit");
		proList.add(Projections.property("effectiveMarks"), "effectiveMarks");
		proList.add(Projections.property("minMarksOrGrade"), "minMarksOrGrade");
		proList.add(Projections.property("status"), "status");
		proList.add(Projections.property("studentCourseEnrollments.enrollCourseStatus"), "enrollCourseStatus");
		proList.add(Projections.property("marksOrGrade"), "marksOrGrade");
		proList.add(Projections.property("grade"), "grade");
		proList.add(Projections.property("whetherSpecialGrade"), "whetherSpecialGrade");
		criteria.setProjection(proList);
		// Descending course name order is applied to the rank rows. The order within each rank's
		// event marks follows the result query.
		criteria.addOrder(Order.desc("course.courseName"));
		criteria.setResultTransformer(Transformers.aliasToBean(EvaluationPlanRankCourseModel.class));
		List<EvaluationPlanRankCourseModel> returnList = executeCriteria(criteria);
		for (EvaluationPlanRankCourseModel model : returnList) {
		    String key = model.getAdmissionId() + "-" + model.getCourseVariantId() + "-" + model.getPeriodId();
		    List<NameValueModel> matchedResults = examinationResultMap.get(key);
		    // Ranks with no matching exam results keep their event marks unset.
		    if (matchedResults == null || matchedResults.isEmpty()) continue;
		    StringBuilder sb = new StringBuilder();
		    for (NameValueModel mod : matchedResults) {
		    	String value = "";
	            // Special grade results add nothing and no separator.
	            if (Boolean.TRUE.equals(mod.getCheck())) {
	            	sb.append("");
	            	continue;
	            } else {
	                String code = mod.getCode();
	                if ("MARK".equalsIgnoreCase(mod.getEmailAddress())) {
	                	// Marks are cut down to a whole number, so 67.8 becomes "67". Missing
	                	// marks show "AB".
	                	value = mod.getDoubleValue() != null ? String.valueOf(mod.getDoubleValue().intValue()) : "AB";
	                } else if ("GRADE".equalsIgnoreCase(mod.getEmailAddress())) {
	                	// A blank or missing grade shows "AB". A marksOrGrade that is neither MARK
	                	// nor GRADE leaves the value empty, apart from any remark.
	                	value = (mod.getSequenceNo() != null && !mod.getSequenceNo().trim().isEmpty()) ? mod.getSequenceNo() : "AB";
	                }
	                
	                if (code != null && !code.trim().isEmpty()) {
	                    String remark = remarkCodeMap.containsKey(code) ? remarkCodeMap.get(code) : code;
	                    log.debug("findAllCurrentCourseData log... :: remark = {} :: data = {", remark);
	                    if(remark != null && !remark.isEmpty()) {
	                    	value = value+"("+remark+")";
	                    }
	                }
	            }
	            
	            
	            sb.append(value)
	              .append(" - ");
	        }
	        // Drops the last " - " separator, so "45(R) - B - " becomes "45(R) - B". If every
	        // result was a special grade, the string stays empty.
	        if (sb.length() >= 3) {
	            sb.setLength(sb.length() - 3);
	        }
	        
	        model.setEventMarks(sb.toString());
		}
		return returnList;
	    
	}

/**
 * Hibernate Criteria queries over EvaluationPlanRank. A null filter argument means that filter is
 * not applied, which widens the result rather than narrowing it.
 */

	/**
	 * Method to get student and course variant wise effective marks and status for transcript distinction
	 */
	@Override
	public List<NameValueModel> getDataForBuzzTranscriptDistinction(Long studentId, Long programId, List<String> status) {

		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// The period is aliased as programBatchPeriodConfiguration. The program filter below
		// reaches it through the batch alias.
		criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (status != null && !status.isEmpty()) {
			// The this. prefix names the rank's own status rather than a property of a joined
			// alias.
			criteria.add(Restrictions.in("this.status", status));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();
		projections.put("student.id", "id");
		projections.put("courseVariant.id", "secondId");
		projections.put("effectiveMarks", "doubleValue");
		projections.put("status", "value");
		// Grouping by student and course variant gives one entry per pair.
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Checks whether the student has no IC/EC result (without special grade) for the course,
	 * optionally restricted to the given program
	 * @param studentId
	 * @param courseId
	 * @param programId
	 * @return true when no such result exists
	 */
	@Override
	public boolean checkForICInOtherPeriod(Long studentId, Long courseId, Long programId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (programId != null) {
			// These inner joins are added only when a program is given. In that case, ranks whose
			// period has no batch or program are dropped; without a program they still count.
			criteria.createAlias("period.batch", "batch");
			criteria.createAlias("batch.program", "program");
			criteria.add(Restrictions.eq("program.id", programId));
		}
		criteria.add(Restrictions.in("status", RESULT_STRING_LIST));
		// Ranks carrying a special grade are not counted.
		criteria.add(Restrictions.eq("whetherSpecialGrade", false));
		// True means no matching rank was found. With all three arguments null, the check runs
		// across every student and course.
		return executeCriteria(criteria).isEmpty();
	}

	/**
	 * Method to find result status detail of a student course wise, excluding the given periods
	 * @param resultStatus
	 * @param studentId
	 * @param courseId
	 * @param periodIds
	 * @return
	 */
	@Override
	public List<NameValueModel> checkForResultStatus(List<String> resultStatus,Long studentId,List<Long> courseId, List<Long> periodIds){
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// Null or empty courseId applies no course filter.
		if(courseId!=null && !courseId.isEmpty())
			criteria.add(Restrictions.in("course.id", courseId));
		if(periodIds!=null && !periodIds.isEmpty())
			criteria.add(Restrictions.not(Restrictions.in("period.id", periodIds)));

		// Unlike the other filters, resultStatus is applied on every call.
		criteria.add(Restrictions.in("status",resultStatus));
		criteria.add(Restrictions.eq("whetherSpecialGrade", false));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("effectiveMarks", "doubleValue");
		projections.put("evaluationPlan.id", "secondId");
		projections.put("course.id","longValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the ids of the student's plan ranks for the given courses and result statuses
	 * @param courseIds
	 * @param resultStatus
	 * @param studentId
	 * @param periodId
	 * @return List<Long>
	 */
	@Override
	public List<Long> findAllCourseForStudentByResultStatus(List<Long> courseIds,List<String> resultStatus, Long studentId,Long periodId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		// These are inner joins, unlike the left joins in the methods above. Ranks lacking an
		// admission, student, period or course variant are never returned.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if(resultStatus!=null && !resultStatus.isEmpty()) {
			criteria.add(Restrictions.in("status", resultStatus));
		}
		// Only rank ids are returned, one per matching rank.
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}

	/**
	 * Method to find one rank factor of the student for the given result statuses whose course
	 * has no IC/EC result among the given equivalent courses
	 * @param resultStatus
	 * @param studentId
	 * @param courseIds
	 * @return
	 */
	@Override
	public NameValueModel getAllPlanRankDataForEquiCourse(List<String> resultStatus, Long studentId, List<Long> courseIds) {
		// This subquery filters only by course and status, not by student or special grade. An IC
		// or EC rank of any student on one of these courses therefore removes that course from the
		// outer result. Its status list is written inline and does not follow RESULT_STRING_LIST.
		DetachedCriteria subQuery = DetachedCriteria.forClass(EvaluationPlanRank.class);
		subQuery.createAlias("courseVariant", "courseVariant");
		subQuery.createAlias("courseVariant.course", "course");
		subQuery.add(Restrictions.in("course.id", courseIds));
		subQuery.add(Restrictions.in("status", Arrays.asList("IC","EC")));
		subQuery.setProjection(Projections.property("course.id"));

		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.in("status", resultStatus));
		criteria.add(Restrictions.eq("whetherSpecialGrade", false));
		criteria.add(Property.forName("course.id").notIn(subQuery));
		// With at most one row, uniqueResult cannot throw for several matches, and it returns null
		// when nothing matches. No order is set, so which matching rank comes back is not fixed.
		criteria.setMaxResults(1);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("evaluationPlan.id", "secondId");
		projections.put("effectiveMarks", "doubleValue");
		projections.put("course.id","longValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Method to find whether the student failed the course in another admission
	 * @param studentId
	 * @param admissionId
	 * @param courseId
	 * @return
	 */
	@Override
	public boolean findCourseRepetitionByStudent(Long studentId, Long admissionId, Long courseId) {

		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (admissionId != null) {
			// The given admission is left out, so only failures in other admissions count. A null
			// admissionId searches all admissions.
			criteria.add(Restrictions.ne("admission.id", admissionId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		// ilike with no wildcard is a case-insensitive exact match. "fail", "Fail" and "FAIL" all
		// count, but "FAILED" does not.
		criteria.add(Restrictions.ilike("status", "FAIL"));
		return !executeCriteria(criteria).isEmpty();
	}

	/**
	 * Returns admission and period wise details used for SGPA calculation
	 * @param admissionId
	 * @param periodId
	 * @param isProgramResultCalculation
	 * @return
	 */
	@Override
	public List<EvaluationRuleGrid> findStudentDetailsForSGPACalculation(Long admissionId, Long periodId, Boolean isProgramResultCalculation){
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("evaluationPlan","evaluationPlan");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period","period");
		criteria.createAlias("period.batch","batch");
		criteria.createAlias("batch.program", "program");
		// A left join, so batches with no other rule still appear with a null
		// otherRuleApplicableForBatch. The inner joins above drop ranks that lack a plan,
		// admission, student, period, batch or program.
		criteria.createAlias("batch.otherRuleApplicable","otherRuleApplicable",JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("period.considerOnlyPromotionalCourses","considerOnlyPromotionalCourses");
		projections.put("evaluationPlan.roundingMode","roundingMode");
		projections.put("evaluationPlan.roundingCount","roundingCount");
		projections.put("admission.code","admissionCode");
		projections.put("batch.id","batchId");
		projections.put("batch.printName","batchName");
		projections.put("batch.roundingMode","batchRoundingMode");
		projections.put("batch.roundingCount","batchRoundingCount");
		projections.put("batch.sgpaCgpaCalculationRule", "sgpaCgpaCalculationRule");
		projections.put("student.printName", "printName");
		projections.put("student.id", "studentId");
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("otherRuleApplicable.droolCode", "otherRuleApplicableForBatch");
		if(admissionId!=null){
			criteria.add(Restrictions.eq("admission.id",admissionId));
		}
		if(periodId!=null){
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		// Boolean.TRUE.equals treats a null flag as false. For program results, plan-level ranks
		// with no course variant are kept only when their plan counts toward the program total.
		// Otherwise only course-level ranks are used.
		if(Boolean.TRUE.equals(isProgramResultCalculation)) {
			criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.considerforProgramTotal", true), Restrictions.isNotNull("courseVariant.id")));
		} else {
			criteria.add(Restrictions.isNotNull("courseVariant.id"));
		}
		// Rows come in ascending period id order. Grouping gives one row per admission and period
		// pair.
		criteria.addOrder(Order.asc("period.id"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, EvaluationRuleGrid.class);
		return executeCriteria(criteria);
	}

	/**
	 * Set-based form of findStudentDetailsForSGPACalculation, with the same joins, projections,
	 * grouping and order.
	 */
	@Override
	public List<EvaluationRuleGrid> findStudentDetailsForSGPACalculationByAdmissionIds(Set<Long> admissionIds,
			Set<Long> periodIds, Boolean isProgramResultCalculation) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("evaluationPlan","evaluationPlan");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period","period");
		criteria.createAlias("period.batch","batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("batch.otherRuleApplicable","otherRuleApplicable",JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("period.considerOnlyPromotionalCourses","considerOnlyPromotionalCourses");
		projections.put("evaluationPlan.roundingMode","roundingMode");
		projections.put("evaluationPlan.roundingCount","roundingCount");
		projections.put("admission.code","admissionCode");
		projections.put("batch.id","batchId");
		projections.put("batch.printName","batchName");
		projections.put("batch.roundingMode","batchRoundingMode");
		projections.put("batch.roundingCount","batchRoundingCount");
		projections.put("batch.sgpaCgpaCalculationRule", "sgpaCgpaCalculationRule");
		projections.put("student.printName", "printName");
		projections.put("student.id", "studentId");
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("otherRuleApplicable.droolCode", "otherRuleApplicableForBatch");
		// A null or empty set applies no filter. An empty admission or period set therefore
		// returns rows for every admission or period, not none.
		if(admissionIds!=null && !admissionIds.isEmpty()){
			criteria.add(Restrictions.in("admission.id",admissionIds));
		}
		if(periodIds!=null && !periodIds.isEmpty()){
			criteria.add(Restrictions.in("period.id",periodIds));
		}
		if(Boolean.TRUE.equals(isProgramResultCalculation)) {
			criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.considerforProgramTotal", true), Restrictions.isNotNull("courseVariant.id")));
		} else {
			criteria.add(Restrictions.isNotNull("courseVariant.id"));
		}
		criteria.addOrder(Order.asc("period.id"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, EvaluationRuleGrid.class);
		return executeCriteria(criteria);
	}

	/**
	 * CGPA details for one student, or for all students when studentId is null. Rows come per
	 * admission and batch.
	 */
	@Override
	public List<EvaluationRuleGrid> findStudentDetailsForCGPACalculation(Long studentId, Boolean isProgramResultCalculation){
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("evaluationPlan","evaluationPlan");
		criteria.createAlias("period","period");
		criteria.createAlias("period.batch","batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission","admission");
		criteria.createAlias("admission.student","student");
		criteria.createAlias("batch.otherRuleApplicable","otherRuleApplicable",JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id","admissionId");
		projections.put("student.id","studentId");
		projections.put("period.batch.id","batchId");
		projections.put("evaluationPlan.roundingMode","roundingMode");
		projections.put("evaluationPlan.roundingCount","roundingCount");
		projections.put("admission.code","admissionCode");
		projections.put("batch.printName","batchName");
		projections.put("batch.roundingMode","batchRoundingMode");
		projections.put("batch.roundingCount","batchRoundingCount");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.sgpaCgpaCalculationRule", "sgpaCgpaCalculationRule");
		projections.put("program.id", "programId");
		// The student's print name is carried in the remark field of the grid row, not in
		// printName.
		projections.put("student.printName", "remark");
		projections.put("batch.isIncludeRepeatedCoursesInCGPA","isIncludeRepeatedCoursesInCGPA");
		projections.put("otherRuleApplicable.droolCode","otherRuleApplicableForBatch");
		if(studentId!=null){
			criteria.add(Restrictions.eq("student.id",studentId));
		}
		if(Boolean.TRUE.equals(isProgramResultCalculation)) {
			criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.considerforProgramTotal", true), Restrictions.isNotNull("courseVariant.id")));
		} else {
			criteria.add(Restrictions.isNotNull("courseVariant.id"));
		}
		// Grouping is by admission and batch, so all periods of one batch fold into a single row.
		// Rows come in ascending batch id order.
		criteria.addOrder(Order.asc("period.batch.id"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("period.batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, EvaluationRuleGrid.class);
		return executeCriteria(criteria);
	}

	/**
	 * Student-set form of findStudentDetailsForCGPACalculation, adding the program's marksOrGrade.
	 */
	@Override
	public List<EvaluationRuleGrid> findStudentDetailsForCGPACalculationbyIds(Set<Long> studentIds,Boolean isProgramResultCalculation) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("evaluationPlan","evaluationPlan");
		criteria.createAlias("period","period");
		criteria.createAlias("period.batch","batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission","admission");
		criteria.createAlias("admission.student","student");
		criteria.createAlias("batch.otherRuleApplicable","otherRuleApplicable",JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id","admissionId");
		projections.put("student.id","studentId");
		projections.put("period.batch.id","batchId");
		projections.put("evaluationPlan.roundingMode","roundingMode");
		projections.put("evaluationPlan.roundingCount","roundingCount");
		projections.put("admission.code","admissionCode");
		projections.put("batch.printName","batchName");
		projections.put("batch.roundingMode","batchRoundingMode");
		projections.put("batch.roundingCount","batchRoundingCount");
		projections.put("program.programNameToBePrint", "programName");
		// Only this student-set form projects marksOrGrade.
		projections.put("program.programMarkGrade", "marksOrGrade");
		projections.put("batch.sgpaCgpaCalculationRule", "sgpaCgpaCalculationRule");
		projections.put("program.id", "programId");
		// As above, the student's print name lands in remark.
		projections.put("student.printName", "remark");
		projections.put("batch.isIncludeRepeatedCoursesInCGPA","isIncludeRepeatedCoursesInCGPA");
		projections.put("otherRuleApplicable.droolCode","otherRuleApplicableForBatch");
		// Only null skips this filter. An empty set is still passed to the IN restriction.
		if(studentIds != null){
			criteria.add(Restrictions.in("student.id",studentIds));
		}
		if(Boolean.TRUE.equals(isProgramResultCalculation)) {
			criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.considerforProgramTotal", true), Restrictions.isNotNull("courseVariant.id")));
		} else {
			criteria.add(Restrictions.isNotNull("courseVariant.id"));
		}
		criteria.addOrder(Order.asc("period.batch.id"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("period.batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, EvaluationRuleGrid.class);
		return executeCriteria(criteria);
	}

	/**
	 * Ranks of one admission and period, without audit courses. Plan-level ranks are kept only
	 * when they count toward the program total.
	 */
	@Override
	public List<EvaluationPlanRank> findAllByAdmissionAndPeriod(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		// Inner joins on section, plan, period and admission drop ranks missing any of them.
		// Results come back in ascending section id order.
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("admission", "admission");
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// Plan-level ranks are kept only when their plan counts toward the program total;
		// course-level ranks are always kept.
		criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.considerforProgramTotal", true), Restrictions.isNotNull("courseVariant.id")));
		// A null subject type code is let through on purpose. A plain not-equal on a null code is
		// unknown in SQL, so it would drop ranks with no course or subject type. Those include the
		// plan-level ranks kept by the filter above.
		criteria.add(Restrictions.or(Restrictions.isNull("subjectType.code"),Restrictions.ne("subjectType.code","audit_courses")));
		criteria.addOrder(Order.asc("section.id"));
		return executeCriteria(criteria);
	}

	/**
	 * Every filter is optional. A null id or an empty collection adds no restriction, so with no
	 * filters at all this returns the id of every rank. Returns distinct rank ids.
	 */
	@Override
	public List<Long> getForRecalculation(Collection<Long> admissionIds, Long programId, Long batchId, Long periodId, Collection<Long> sectionIdss,
			Long courseId, Long courseVariantId, Long evaluationPlanId,Collection<Long> courseVariantIds) {

		Criteria criteria = getCriteria(EvaluationPlanRank.class);

		criteria.createAlias("period", "period");

		criteria.createAlias("period.batch", "batch");
		// Left outer join keeps ranks that have no course variant, but only while no course or
		// course variant filter is given. Those filters reject the null rows.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		if(!CollectionUtils.isEmpty(admissionIds)) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (!CollectionUtils.isEmpty(sectionIdss)) {
			criteria.add(Restrictions.in("section.id", sectionIdss));
		}

		if (courseId != null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		}
		
		// When both courseVariantId and courseVariantIds are given, both restrictions apply
		// together, so the id must equal courseVariantId and also be in the collection.
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		
		if (!CollectionUtils.isEmpty(courseVariantIds)) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}

		criteria.setProjection(Projections.distinct(Projections.property("id")));

		return executeCriteria(criteria);
	}

	/**
	 * No aliases are created, so "admission.id" and the other paths filter on the foreign key
	 * columns of the rank itself. If every collection is null or empty, the id of every rank is
	 * returned.
	 */
	@Override
	public List<Long> findPlanRankForCalculation(Collection<Long> admissionIds, Collection<Long> sectionIds,
			Collection<Long> courseVariantIds, Collection<Long> periodIds,Collection<Long> planIds) {

		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);

		if(!CollectionUtils.isEmpty(admissionIds)) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if(!CollectionUtils.isEmpty(sectionIds)) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		if(!CollectionUtils.isEmpty(courseVariantIds)) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if(!CollectionUtils.isEmpty(periodIds)) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		if(!CollectionUtils.isEmpty(planIds)) {
			criteria.add(Restrictions.in("evaluationPlan.id", planIds));
		}

		criteria.setProjection(Projections.distinct(Projections.property("id")));

		return executeCriteria(criteria);
	}

	/**
	 * Looks for a program other than programId in which the student has a non-special-grade rank
	 * with one of the given statuses. resultList is always applied, unlike the other filters.
	 * Returns null when nothing matches.
	 */
	@Override
	public Long getProgramIdForResultStatus(List<String> resultList, Long studentId, Long courseId,
			Long programId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		
		if(studentId!=null) {
			criteria.add(Restrictions.eq("student.id",studentId));
		}
		
		if(courseId!=null) {
			criteria.add(Restrictions.eq("course.id",courseId));
		}
		
		if(programId!=null) {
			// ne, not eq: this excludes the given program rather than selecting it.
			criteria.add(Restrictions.ne("program.id",programId));
		}
		
		criteria.add(Restrictions.in("status", resultList));
		criteria.add(Restrictions.eq("whetherSpecialGrade",false));

		Projection projection = Projections.property("program.id");
		criteria.setProjection(projection);
		// Limits the result to one row so uniqueResult cannot fail on several matches. With no
		// ordering, which program comes back is not defined.
		criteria.setMaxResults(1);
		return (Long)criteria.uniqueResult();
	}

	/**
	 * True when at least one non-special-grade rank with a status from RESULT_STRING_LIST exists.
	 * The inner joins through batch and program also drop ranks that lack a batch or program, even
	 * though neither is filtered on.
	 */
	@Override
	public boolean whetherIcEcFound(Long studentId, List<Long> courseIds) {
		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		
		if(studentId!=null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if(courseIds!=null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id",courseIds));
		}
		criteria.add(Restrictions.in("status",RESULT_STRING_LIST));
		criteria.add(Restrictions.eq("whetherSpecialGrade",false));
		return !executeCriteria(criteria).isEmpty();
	}

	/**
	 * Returns one arbitrary matching rank, or null. The bean carries the rank id in id, the plan
	 * id in secondId, effectiveMarks in doubleValue and the course id in longValue.
	 */
	@Override
	public NameValueModel getPlanRankDataForEquiCourse(List<String> resultStatus, Long studentId, List<Long> courseIds) {
		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
		// These joins are left outer, but filtering on student.id or course.id still drops rows
		// where the join found nothing.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		
		if(studentId!=null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if(courseIds!=null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id",courseIds));
		}
		criteria.add(Restrictions.in("status",resultStatus));
		criteria.add(Restrictions.eq("whetherSpecialGrade",false));
		criteria.setMaxResults(1);
		
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("id", "id");
		projections.put("evaluationPlan.id", "secondId");
		projections.put("effectiveMarks", "doubleValue");
		projections.put("course.id", "longValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return  (NameValueModel)criteria.uniqueResult();
	}

	/**
	 * When isCurrentProgram is TRUE, only programId's own program is searched. When it is FALSE or
	 * null, that program is excluded. When programId is null, no program filter applies either
	 * way. Course ids are not made distinct, so a course can appear once per matching rank.
	 */
	@Override
	public List<Long> getIcEcCourseIdForPrograms(List<String> resultList, Long studentId, List<Long> courseIds,
			Long programId, Boolean isCurrentProgram) {
		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		
		if(studentId!=null) {
			criteria.add(Restrictions.eq("student.id",studentId));
		}
		
		if(courseIds!=null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id",courseIds));
		}
		
		if (Boolean.TRUE.equals(isCurrentProgram)) {
			if (programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
		}
		} else if (programId != null) {
			criteria.add(Restrictions.ne("program.id", programId));
		}
		
		criteria.add(Restrictions.in("status", resultList));
		criteria.add(Restrictions.eq("whetherSpecialGrade",false));

		Projection projection = Projections.property("course.id");
		criteria.setProjection(projection);
		return (List<Long>) criteria.list();
	}

	/**
	 * Returns each (plan id, course variant id) pair once, for variants outside courseVariantIds.
	 * An empty or null courseVariantIds excludes nothing.
	 */
	@Override
	public List<NameValueModel> getAllUnmappedDataForMarksheetSetup(Collection<Long> studentIds, Collection<Long> courseVariantIds) {
		
		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant");
		
		if (!CollectionUtils.isEmpty(studentIds)) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}

		if (!CollectionUtils.isEmpty(courseVariantIds)) {
			criteria.add(Restrictions.not(Restrictions.in("courseVariant.id", courseVariantIds)));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("evaluationPlan.id", "id");
		projections.put("courseVariant.id", "secondId");
		
		// Grouping on both ids keeps the pairs unique.
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationPlanRank> findAllPlanLevelDataForSpecialGrade(Long admissionId, Long sectionId,
			Long courseVariantId, Long periodId, Set<Long> typeIds, Set<Long> planIds) {

		// Every id is required, typeIds must be non-null and planIds non-empty. Otherwise the
		// method returns an empty list without querying.
		if (admissionId == null || sectionId == null || courseVariantId == null || periodId == null 
				|| typeIds == null || planIds == null || planIds.isEmpty()) {
			return Collections.emptyList();
		}

		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);

		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.in("evaluationPlan.id", planIds));

		return (List<EvaluationPlanRank>) executeCriteria(criteria);
	}

	/**
	 * A null studentId returns the academy locations of every student's ranks. Grouping already
	 * removes duplicates before the set is built.
	 */
	@Override
	public Set<Long> findMappedAcademyLocationsByStudent(Long studentId) {
		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.setProjection(Projections.groupProperty("academyLocation.id"));
		List<Long> resultList = criteria.list();
		return new HashSet<>(resultList);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationPlanRank> getPlanRankByIds(Set<Long> admissionIds, Set<Long> periodIds,
			Set<Long> cvIds) {

		Criteria criteria = getCriteria(EvaluationPlanRank.class);

		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if (cvIds != null && !cvIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", cvIds));
		}
		// Only null is checked here, so an empty periodIds still adds an IN restriction.
		// admissionIds and cvIds are skipped when empty.
		if (periodIds != null) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		return (List<EvaluationPlanRank>) executeCriteria(criteria);
	}

	/**
	 * A null set adds no restriction, but an empty one does. courseVariant, course and subjectType
	 * are left joined, so a rank with no course variant is kept when its plan counts for the
	 * program total. A course with no subject type is kept through the isNull branch, since a
	 * plain ne would reject a null code. Inner joins drop ranks without a plan, section, period or
	 * admission.
	 */
	@Override
	public List<EvaluationPlanRank> findAllByAdmissionAndPeriodbyIds(Set<Long> admissionIds, Set<Long> periodIds) {
		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("admission", "admission");

		if (periodIds != null) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (admissionIds != null) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		// Keep a row when either condition holds
		// 1st Condition: evaluationPlan.considerforProgramTotal=true
		// 2nd Condition: courseVariantId != null
		criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.considerforProgramTotal", true), Restrictions.isNotNull("courseVariant.id")));

		// Exclude subject type "audit_courses"
		criteria.add(Restrictions.or(Restrictions.isNull("subjectType.code"), Restrictions.ne("subjectType.code", "audit_courses")));

		// Order by section
		criteria.addOrder(org.hibernate.criterion.Order.asc("section.id"));

		return executeCriteria(criteria);
	}

	/**
	 * Sums course ECTS credits of PASS ranks per admission. The inner join to course drops ranks
	 * without a course variant despite the left join above. Admissions with no PASS rank are
	 * absent from the map rather than mapped to 0.
	 */
	@Override
	public Map<Long, Double> findSumOfECTSByAdmissionAndPeriodbyIds(Set<Long> admissionIds, Set<Long> periodIds) {

		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("admission", "admission");

		// Restrict to provided periods
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		// Restrict to provided admissions
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		// Status == PASS
		criteria.add(Restrictions.eq("status", "PASS"));

		// Projection: sum(course.ects) for each admission
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("admission.id")); // group by admission
		projectionList.add(Projections.sum("course.ectsCredits"));    // sum(ects)

		criteria.setProjection(projectionList);

		List<Object[]> results = (List<Object[]>) criteria.list();

		// Convert list of object arrays into Map<admissionId, totalECTS>
		Map<Long, Double> creditMap = new HashMap<>();
		for (Object[] row : results) {
			Long admissionId = (Long) row[0];
			// The sum comes back as a Number of the mapped column type and is widened to double.
			// For example, passes worth 5 and 7.5 credits give 12.5. A null sum becomes 0.0.
			Double totalCredits = (row[1] != null) ? ((Number) row[1]).doubleValue() : 0.0;
			creditMap.put(admissionId, totalCredits);
		}

		return creditMap;
	}

	/**
	 * Only the filters below are applied. A rank qualifies when its plan is open for mark entry
	 * and its status is not "-" (ilike with no wildcard, so case-insensitive equality), or when
	 * the plan is not open and the status is set. A null status fails the first branch too,
	 * because the comparison yields null. Rows are grouped per course and ordered by course code
	 * name.
	 */
	@Override
	public List<NameValueModel> findAllCourseForExamReport(Date fromDates, Date tillDates, List<Long> academyLocationIdses,
			List<Long> userIdses, Long programId, Long batchId, Long periodId, List<Long> sectionIdses, Long courseId, Long planId, String name,
			String filterType, Long admissionId, Long studentId, Boolean whetherMarksheet, List<Long> courseVariantIdList,
			Long eventId, String evaluationType, String evaluationStage, Long evaluationGroupId, Long facultyId,
			Long intakeYearId, Long academicTermId, Long marksheetJobId, Long marksheetLevelId, 
			Long programGroupId, Boolean studentStatus) {

		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("course.parentCourse", "parentCourse",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		
		criteria.add(Restrictions.or(
			Restrictions.and(
				Restrictions.eq("evaluationPlan.considerOpenForMarkEntry", true),
				Restrictions.not(Restrictions.ilike("this.status", "-"))),
			Restrictions.and(
				Restrictions.eq("evaluationPlan.considerOpenForMarkEntry", false),
				Restrictions.isNotNull("this.status")))
		);
		
		if(facultyId != null) {
			// These collection joins are added only when facultyId is given. They repeat rows per
			// faculty, and the grouping on course.id folds those repeats back.
			criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
		}
		
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if( batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}

		if(sectionIdses != null && !sectionIdses.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIdses));
		}
		
		if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdses));
		}
		
		if(StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("course.id", "id");
		projections.put("course.parentCourse.id", "secondId");
		projections.put("course.courseCode", "code");
		projections.put("course.courseCodeName", "value");
		
		proList.add(Projections.groupProperty("course.id"));
		
		criteria.addOrder(Order.asc("course.courseCodeName"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * The left join to courseAcademyLocations repeats rows per location, and grouping on course.id
	 * folds them. When periodId and periodIdss are both given, both restrictions apply together.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllCourseByPlanRankForSP(Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long sectionId,
			String name,List<Long> periodIdss,Long studentId) {
		
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("period", "period");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("section", "section");

		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("courseAcademyLocations.academyLocation.id",academyLocationId));
		}

		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id",studentId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}

		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}

		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}

		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id",sectionId));
		}

		if(periodIdss != null && !periodIdss.isEmpty()) {
			criteria.add(Restrictions.in("period.id",periodIdss));
		}
		ProjectionList proList = Projections.projectionList();

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.courseCodeName", "courseCode");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");

		projections.put("courseVariant.courseVariantCode", "value");
		
		if(StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("course.courseCodeName"));
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentResultReportCourseLevelModel> findAllResultReportDataByStudentForAngular(Long programId, Long batchId, Long periodId, Long admissionId, Long academyLocationId, Long studentId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		// Each level-two node can have several evaluation sequences, so this join can repeat a
		// rank row once per sequence.
		criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		// the rank row is joined only for the same admission, period and section as this row
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("evaluationPlanRank.admission.id", "admission.id"), Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id"), Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id")));
		// Each filter is applied only when its id is non-null. With every id null, all level-two
		// rank rows are read.
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.id", "courseVariantId");

		projections.put("evaluationPlanRank.maxMarksOrGrade", "maxMarksOrGrade");
		projections.put("evaluationPlanRank.effectiveMarks", "effectiveMarks");
		projections.put("evaluationPlanRank.obtainedMarks", "obtainedMarks");
		projections.put("evaluationPlanRank.revisedGrade", "grade");
		projections.put("evaluationPlanRank.absentDashStatus", "absentDashStatus");

		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
		projections.put("evaluationPlan.isResultPublish", "isResultPublish");

		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("evaluationSequence.id", "evaluationSequenceId");
		projections.put("evaluationPlanLevelTwo.levelValue", "weightage");
		projections.put("evaluationPlan.resultPublishMode", "resultPublishMode");
		projections.put("evaluationPlanRank.isResultPublish", "isStudentResultPublish");
		projections.put("evaluationPlanRank.status", "examResultStatus");
		// The level-two rank row's own id is exposed as the node id.
		projections.put("id", "nodeId");
		projections.put("moderationPoints", "moderationPoints");

		// Grouping by plan and course variant is meant to collapse the rows repeated by the
		// sequence join into one per plan and course variant.
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentResultReportCourseLevelModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findPlanRankForCalculationFalse() {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		// Only ranks whose calculation has not been done are picked, and each id is returned once.
		criteria.add(Restrictions.eq("calculationDone", false));
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		return executeCriteria(criteria);
	}

	@Override
	public Map<String, EvaluationPlanRank> findAllCoursesByCourseAndStudent(Collection<Long> courseIds, Long studentId) {
		// Unlike the other queries, these joins are inner, so ranks without an admission, student,
		// course variant or course are left out.
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		// A null or empty course set and a null student both drop that filter, so with neither
		// given every rank is read.
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		List<EvaluationPlanRank> list = executeCriteria(criteria);
		Map<String, EvaluationPlanRank> returnMap = new HashMap<>();
		// keyed by "courseId_studentId"; the first rank found for a key is kept
		list.stream().forEach(model -> {
			String key = model.getCourseVariant().getCourse().getId() + "_" + model.getAdmission().getStudent().getId();
			returnMap.putIfAbsent(key, model);
		});
		return returnMap;
	}

	@Override
	public List<NameValueModel> findALLCourseVariantByCourseLevel(Long courseId, Long evaluationPlanId, Long academyLocationId) {
		// Admission, student, course variant, course and location are inner joins, so results
		// without them are dropped. The plan chain is a left join, but filtering on the plan id
		// makes it required.
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("courseVariant.academyLocation", "academyLocation");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "value");

		// Grouping by course variant id gives one name/value row per variant, sorted by variant
		// code.
		proList.add(Projections.groupProperty("courseVariant.id"));
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<EvaluationPlanRank> findDataForSecondayGradePoints(Set<Long> finalPlanIds, Set<Long> finalAdmissionIds, Set<Long> finalCourseVariantIds, Set<Long> finalSectionIds, Set<Long> finalPeriodIds, Set<String> secondaryEnabledTypes) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		// The course variant join is limited to the given variant ids in the join condition
		// itself, as well as in the filter below.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN, Restrictions.in("courseVariant.id", finalCourseVariantIds));
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		// A null or empty set skips that filter.
		if (!CollectionUtils.isEmpty(finalPlanIds)) {
			criteria.add(Restrictions.in("evaluationPlan.id", finalPlanIds));
		}
		if (!CollectionUtils.isEmpty(finalCourseVariantIds)) {
			criteria.add(Restrictions.in("courseVariant.id", finalCourseVariantIds));
		}
		if (!CollectionUtils.isEmpty(finalSectionIds)) {
			criteria.add(Restrictions.in("section.id", finalSectionIds));
		}
		if (!CollectionUtils.isEmpty(finalPeriodIds)) {
			criteria.add(Restrictions.in("period.id", finalPeriodIds));
		}
		// This grade type filter is always applied, unlike the id sets above. Only ranks whose
		// course has one of the secondary-enabled grade types are returned.
		criteria.add(Restrictions.in("programBatchCourseParam.courseGradeType", secondaryEnabledTypes));
		return executeCriteria(criteria);
	}

	@Override
	public List<WSAssessmentCourseModel> findAllAssessmentCourse(AssessmentCourseModel model) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		// Ranks without a period are excluded, while batch, admission and location may be missing
		// unless filtered on.
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (model.getAdmissionId() != null) {
			criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
		}
		if (model.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", model.getAcademyLocationId()));
		}
		if (model.getProgramId() != null) {
			criteria.add(Restrictions.eq("batch.program.id", model.getProgramId()));
		}
		if (model.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", model.getBatchId()));
		}
		if (model.getPeriodId() != null) {
			criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
		}
		// Faculty joins are added only when a faculty is given, so an unfiltered query is not
		// widened by these collection joins.
		if (model.getFacultyId() != null) {
			criteria.createAlias("courseVariant.programBatchCourseParams", "params", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("params.programBatchCourseFacultys", "facultys", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("facultys.facultyId.id", model.getFacultyId()));
		}
		// A blank course name is ignored. Otherwise the text is matched anywhere in either the
		// course name or the course code.
		if (StringUtils.isNotBlank(model.getCourseName())) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("course.courseName", model.getCourseName(), MatchMode.ANYWHERE)).add(Restrictions.like("course.courseCode", model.getCourseName(), MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "courseId");
		// The parent course is a left join, so courses with no parent still appear, with a null
		// parent id.
		projections.put("course.parentCourse.id", "parentCourseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCodeName", "courseValue");
		projections.put("course.courseName", "printName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAssessmentCourseModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findAllNotPassedAdmissionIds(Collection<Long> admissionIds, Long batchId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("admission", "admission");
		// A null or empty admission set means ranks of every admission in the batch are
		// considered.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// Status is compared with PASS ignoring case. Under SQL, a rank with a null status does
		// not satisfy "not equal", so it does not count as not passed.
		criteria.add(Restrictions.ne("status", ExamResultStatusEnum.PASS.toValue()).ignoreCase());
		// Each admission with at least one non-passing rank is listed once.
		criteria.setProjection(Projections.distinct(Projections.property("admission.id")));
		return executeCriteria(criteria);
	}
}
