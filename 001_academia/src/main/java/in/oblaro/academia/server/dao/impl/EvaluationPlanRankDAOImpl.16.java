package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over EvaluationPlanRank. A null filter argument means that filter is
 * not applied, which widens the result rather than narrowing it.
 */
@Repository("evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl extends GenericDAOImpl<EvaluationPlanRank, Long> implements EvaluationPlanRankDAO {

	/**
	 * IC and EC are the statuses checked by checkForICInOtherPeriod.
	 */
	private static final List<String> RESULT_STRING_LIST = Arrays.asList("IC","EC");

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
}
