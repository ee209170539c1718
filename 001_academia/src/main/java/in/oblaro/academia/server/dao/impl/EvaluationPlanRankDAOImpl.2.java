package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.ReportTypeEnum;
import in.oblaro.academia.common.enumeration.TypeOfPieEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.EvaluationProgramRankReportModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Report and search queries that build Hibernate criteria for evaluation plan ranks.
 */
@Repository("evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl extends GenericDAOImpl<EvaluationPlanRank, Long> implements EvaluationPlanRankDAO {
	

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
			criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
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
	
	


}
