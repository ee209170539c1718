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
		projections.put("rank", "courseRank");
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
			criteria.add(Restrictions.eq("evaluationPlanType",evaluationPlanType).ignoreCase());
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
	

}
