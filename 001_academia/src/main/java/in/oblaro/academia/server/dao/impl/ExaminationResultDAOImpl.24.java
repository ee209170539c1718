package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.AssessmentGroupMarksheetModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Data-access methods for <code>ExaminationResult</code> that build Hibernate criteria for
 * marksheets, course details, result lookups and rank-calculation lists.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {
	
	@Override
	public List<AssessmentGroupMarksheetModel> findAllAssessmentGroupMarksheetByCriteria(Long evaluationGroupId, Long programId, Long batchId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		// Keeps only the programBatchStudents row whose period is the result's own period, so the
		// section projected below is the one for that period.
		criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id","period.id"));
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		
		// Each null argument leaves its filter out, so passing all nulls spans every group,
		// program and batch.
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		projections.put("admission.code", "admissionCode");
		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("person.printName", "studentName");
		projections.put("person.id", "personId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("pbsSection.sectionCode", "sectionCode");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("period.id", "periodId");
		projections.put("pbsSection.id", "sectionId");
		projections.put("pbsSection.sectionCode", "sectionCode");
		projections.put("evaluationGroup.id", "evaluationGroupId");
		criteria.addOrder(Order.asc("student.code"));
		// Grouping on admission.id gives one marksheet row per admission, ordered by student code.
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AssessmentGroupMarksheetModel.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<CourseMarksheetModel> getStudentCourseDetails(Long admisisonId, Long studentId, Long batchId, Long evaluationGroupId) {
		// Subquery over ExaminationResult that yields the course variants taken by the student.
		// Each null argument drops its filter.
		DetachedCriteria query = DetachedCriteria.forClass(ExaminationResult.class);
		query.createAlias("admission", "admission");
		query.createAlias("period", "period");
		if (evaluationGroupId != null) {
			query.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		if (batchId != null) {
			query.add(Restrictions.eq("period.batch.id", batchId));
		}
		if (admisisonId != null) {
			query.add(Restrictions.eq("admission.id", admisisonId));
		}
		if (studentId != null) {
			query.add(Restrictions.eq("admission.student.id", studentId));
		}
		query.setProjection(Projections.property("courseVariant"));
		Criteria courseCriteria = getCriteria(EvaluationPlanRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// The subquery limits rank rows to course variants that have an examination result
		// matching the filters. The evaluation group filter reaches this query only through that
		// subquery.
		courseCriteria.add(Property.forName("courseVariant.id").in(query));
		courseCriteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		courseCriteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		courseCriteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		courseCriteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		courseCriteria.createAlias("period", "period");
		courseCriteria.createAlias("admission", "admission");
		
		// The join condition picks the course parameters for the rank row's own period and
		// section, so credits come from that offering. Being a left join, courses without such a
		// row are still listed, with null credits.
		courseCriteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
		
		if (batchId != null) {
			courseCriteria.add(Restrictions.eq("period.batch.id", batchId));
		}
		if (admisisonId != null) {
			courseCriteria.add(Restrictions.eq("admission.id", admisisonId));
		}
		if (studentId != null) {
			courseCriteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("subjectType.code", "subjectType");
		projections.put("programBatchCourseParams.courseCredits", "credits");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("section.alternateName", "sectionName");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("gradePoint", "gradePoint");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("grade", "grade");
		projections.put("status", "status");
		projections.put("revisedGradePoint", "parentCourseGradePoint");
		projections.put("revisedGrade", "parentCourseGrade");
		projections.put("revisedStatus", "parentCourseStatus");
		projections.put("period.printName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		courseCriteria.addOrder(Order.asc("period.programPeriodSeq"));
		courseCriteria.addOrder(Order.asc("course.courseCode"));
		// There is one row per course, period and student. The ordering lists periods by sequence,
		// then courses by code.
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("admission.student.id"));
		DAOUtil.transformResultListToBeanClass(courseCriteria, projections, proList, CourseMarksheetModel.class);
		return executeCriteria(courseCriteria);
	}
	
	@Override
	public AssessmentGroupMarksheetModel getStudentMarksheetDetail(Long admisisonId, Long batchId, Long evaluationGroupId, Long periodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		// The join condition ties the rank row to this result's admission, so the projected SGPA
		// and CGPA belong to the same student and period.
		criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("evaluationPeriodRanks.admission.id", "this.admission.id"));
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		}
		if (admisisonId != null) {
			criteria.add(Restrictions.eq("admission.id", admisisonId));
		}
		// Without a period id, the lookup falls back to the program's current period.
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		else {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		projections.put("evaluationPeriodRanks.revisedSGPA", "SGPA");
		projections.put("evaluationPeriodRanks.revisedAccCGPA", "CGPA");
		projections.put("evaluationGroup.examdateTill", "examResultDate");
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCode"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("admission.id"));
		// This caps the grouped rows at one, so uniqueResult does not fail when several period and
		// admission groups match. It returns null when nothing matches.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AssessmentGroupMarksheetModel.class);
		return (AssessmentGroupMarksheetModel) criteria.uniqueResult();
	}
	
	@Override
	public List<Long> getResultIdsByCriteria(List<Long> admissionIds, List<Long> courseVariantIds, Boolean whetherUnEnroll, Long sectionId, Long periodId, Boolean status) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.add(Restrictions.in("admission.id", admissionIds));
		// There are three cases. When status is true, the results may match the given variants or
		// have no course variant. When status is not true and no variant ids are given, no course
		// filter is added. Otherwise the results must match one of the given variants.
		if (status != null && status ||
				courseVariantIds == null || courseVariantIds.isEmpty()) {
			if (status != null && status) {
				 Disjunction nameDisjunction = Restrictions.disjunction();
				 if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
					 nameDisjunction.add(Restrictions.in("courseVariant.id", courseVariantIds));
				 }
				 nameDisjunction.add(Restrictions.isNull("courseVariant.id"));
				 criteria.add(nameDisjunction);
			}
		}
		else {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// When true, this keeps only results where the exam was attended but no final grade or
		// marks exist yet.
		if (whetherUnEnroll != null && whetherUnEnroll) {
			criteria.add(Restrictions.and(Restrictions.isNull("finalGrade"), 
					Restrictions.isNull("finalMarks"), Restrictions.eq("whetherExamAttended", true)));
		}
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<ExaminationResult> getResultForSectionTransfer(List<Long> admissionIds, Long sectionId, Boolean whetherMarkData) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.add(Restrictions.in("admission.id", admissionIds));
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		// When true, this keeps only results that carry a final grade or marks, or whose exam was
		// not attended. It is the complement of the unenroll filter in getResultIdsByCriteria.
		if (whetherMarkData != null && whetherMarkData) {
			criteria.add(Restrictions.or(Restrictions.isNotNull("finalGrade"), Restrictions.isNotNull("finalMarks"),
					Restrictions.eq("whetherExamAttended", false)));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<EvaluationRuleGrid> findAllStudentForRankCalculation(DataListCriteria dataListCriteria, Set<Long> notEventIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		projections.put("period.batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("evaluationPlanLevelOne.evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlanLevelOne.id", "ruleAppliedForLevelOneId");
		projections.put("evaluationPlanLevelTwo.id", "ruleAppliedForLevelTwoId");
		projections.put("evaluationSequence.id", "ruleAppliedForLevelThreeId");
		projections.put("evaluationSequenceDetail.id", "ruleAppliedForLevelFourId");
		// Only results with no course variant, or whose variant's exam is not yet completed, are
		// considered.
		criteria.add(Restrictions.or(Restrictions.isNull("courseVariant.id"), 
				Restrictions.eq("courseVariant.whetherExamCompleted", false)));
		// These conditions select results that are calculated, have a status and marks or grade
		// points, and have no course rank yet.
		criteria.add(Restrictions.eq("calculationDone", true));
		criteria.add(Restrictions.isNotNull("examResultStatus"));
		criteria.add(Restrictions.or(Restrictions.isNotNull("effectiveMarks"), Restrictions.isNotNull("gradePoints")));
		criteria.add(Restrictions.isNull("courseRank"));
		criteria.addOrder(Order.asc("period.batch.id"));
		criteria.addOrder(Order.asc("period.id"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.evaluationPlan.id"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.id"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.id"));
		criteria.addOrder(Order.asc("evaluationSequence.id"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.id"));
		// There is one row per level-four rule detail. The ordering runs from batch down through
		// each plan level, giving a stable order for pagination.
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Rule detail ids in notEventIds are never returned. A null or empty set excludes nothing.
		if (notEventIds != null && !notEventIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("evaluationSequenceDetail.id", notEventIds)));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationRuleGrid.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<NameValueModel> findAllPeriodForRankCalculation(DataListCriteria dataListCriteria, Set<Long> notPeriodIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("period", "period");
		// In NameValueModel, secondId carries the batch id and id carries the period id.
		projections.put("period.batch.id", "secondId");
		projections.put("period.id", "id");
		// These are the same result conditions as findAllStudentForRankCalculation, except for the
		// course variant condition.
		criteria.add(Restrictions.isNotNull("examResultStatus"));
		criteria.add(Restrictions.or(Restrictions.isNotNull("effectiveMarks"), Restrictions.isNotNull("gradePoints")));
		criteria.add(Restrictions.isNull("courseRank"));
		criteria.add(Restrictions.eq("calculationDone", true));
		criteria.addOrder(Order.asc("period.batch.id"));
		criteria.addOrder(Order.asc("period.id"));
		// There is one row per period.
		proList.add(Projections.groupProperty("period.id"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Period ids in notPeriodIds are never returned. A null or empty set excludes nothing.
		if (notPeriodIds != null && !notPeriodIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("period.id", notPeriodIds)));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
}
