package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.BatchPeriodRankModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Grade changes made here are written both to rank rows and to the matching MarkSheet rows through
 * markSheetDAO.
 */
@Repository("evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl extends GenericDAOImpl<EvaluationPlanRank, Long> implements EvaluationPlanRankDAO {

	@Autowired
	private MarkSheetDAO markSheetDAO;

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
		criteria.add(Restrictions.between("rank", rankFrom, rankTo));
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
		criteria.add(Restrictions.between("rank", fromRank, toRank));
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

}
