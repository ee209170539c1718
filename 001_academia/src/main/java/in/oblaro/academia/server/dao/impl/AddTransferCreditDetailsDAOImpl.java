/*
 * Looks up transfer credit records tied to a student's admission, course, period and evaluation
 * plan, using Hibernate Criteria queries built on the inherited DAO helpers. Some methods return
 * whole entities, either as a list through executeCriteria or as one row by capping the query and
 * calling uniqueResult, so several matches yield the first row rather than an error. The others
 * register a map from entity property path to model property and hand it to DAOUtil before running
 * the query, so rows come back as NameValueModel, AcademicProgramIntegrationModel or
 * ExamMarksheetTransferCreditModel beans. No state is kept between calls; each method builds a
 * fresh criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.ExamMarksheetTransferCreditModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Dao implementation for managing data operations on entity {@code AddTransferCreditDetails}
 * 
 */
@Repository("addTransferCreditDetailsDAO")
public class AddTransferCreditDetailsDAOImpl extends GenericDAOImpl<AddTransferCreditDetails, Long> implements AddTransferCreditDetailsDAO {

	public AddTransferCreditDetailsDAOImpl() {
		super(AddTransferCreditDetails.class);
	}

	/**
	 * This method is used to find the transfer credit details of an admission for a course and period,
	 * optionally restricted to an evaluation plan.
	 * 
	 * @param admissionId
	 * @param courseId
	 * @param periodId
	 * @param evaluationPlanId
	 * @return First matching transfer credit details, or null
	 */
	@Override
	public AddTransferCreditDetails findByAdmissionIdAndPeriodId(Long admissionId, Long courseId, Long periodId, Long evaluationPlanId) {
		Criteria criteria = getCriteria();
		// Outer joins let these alias paths be used in filters without dropping records whose
		// evaluation plan or credit type is unset.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("creditType", "creditType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("period.id", periodId));
		// With no plan id the plan is not filtered at all, so a record for any plan, or for none,
		// can match.
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));		
		}
		// Limiting to one row keeps uniqueResult from throwing when several records match; which
		// record is returned then depends on the database order.
		criteria.setMaxResults(1);
		return (AddTransferCreditDetails) criteria.uniqueResult();
	}

	/**
	 * This method is used to check students whether evaluation plan is selected or not
	 * 
	 * @param admissionId
	 * @param batchId
	 * @return Mapped object having data related to evaluation plan
	 */
	@Override
	public NameValueModel whetherEvaluationPlanSelected(Long admissionId, Long batchId) {
		Criteria criteria = getCriteria();
		// createAlias without a join type is an inner join, so only records that have an
		// admission, a period with a batch and an evaluation plan are considered; a non-null
		// result therefore means a plan is selected.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		// Both filters are optional; with both ids null the first record that has a plan is
		// returned.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// Keys are entity property paths and values are the NameValueModel properties they fill:
		// the plan id goes to id and the plan number to value.
		Map<String, String> projections = new HashMap<>();
		projections.put("evaluationPlan.id", "id");
		projections.put("evaluationPlan.evaluationPlanNumber", "value");

		criteria.setMaxResults(1);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Returns every transfer credit record of one admission as full entities, with course, period
	 * and evaluation plan joined by outer joins so records lacking them are still listed.
	 */
	@Override
	public List<AddTransferCreditDetails> findByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		return executeCriteria(criteria);
	}

	/**
	 * This method is used to get credit type.
	 * 
	 * @param admissionId
	 * @param periodId
	 * @return List of Credit type
	 */
	@Override
	public List<AcademicProgramIntegrationModel> getCreditType(Long admissionId, Long periodId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("creditType", "creditType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		// admission.id and period.id are filtered without an alias, reading the foreign keys on
		// the record itself; the period filter is skipped when periodId is null.
		criteria.add(Restrictions.eq("admission.id", admissionId));
		if(null!=periodId) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Excludes campus transfer credits; because the comparison is an SQL not-equal, records
		// with no credit type, whose value is null from the outer join, are left out as well.
		criteria.add(Restrictions.ne("creditType.value", "Campus Transfer Credit"));

		// Each result carries the credit type value in campus and the course id in enrollmentId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("creditType.value", "campus");
		projections.put("course.id", "enrollmentId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, AcademicProgramIntegrationModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * This method is used to get credit type grid data.
	 * 
	 * @param studentId
	 * @return List of Credit type grid data.
	 */
	@Override
	public List<AcademicProgramIntegrationModel> getCreditTypeByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("creditType", "creditType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		// The inner join on course variants yields one row per variant, so a course with two
		// variants appears twice, each with its own courseVariantId, and a course with no variant
		// is dropped.
		criteria.createAlias("course.courseVariantses", "courseVariantses", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("creditType.value", "campus");
		// period.id is read from the record's own foreign key, so no period alias is needed.
		projections.put("period.id", "periodId");
		projections.put("course.courseName", "subjectName");
		projections.put("courseVariantses.id", "courseVariantId");
		projections.put("externalCourseInstitute", "externalCourseInstitute");

		DAOUtil.transformResultListToBeanClass(criteria, projections, AcademicProgramIntegrationModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * This method is used show credit type readonly.
	 * 
	 * @param admissionId
	 * @param courseId
	 * @param periodId
	 * @param evaluationPlanId
	 * @return NameValueModel having credit type data
	 */
	@Override
	public NameValueModel findByCreditType(Long admissionId, Long courseId, Long periodId, Long evaluationPlanId) {
		Criteria criteria = getCriteria();
		// An inner join, so only records that have a credit type can match.
		criteria.createAlias("creditType", "creditType");

		// All four ids must be present; if any is null the method returns null without querying.
		if(admissionId != null && courseId != null && periodId != null && evaluationPlanId != null) {

			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
			criteria.add(Restrictions.eq("admission.id", admissionId));
			criteria.add(Restrictions.eq("course.id", courseId));
			criteria.add(Restrictions.eq("period.id", periodId));

			Map<String, String> projections = new HashMap<>();
			projections.put("id", "id");
			projections.put("creditType.value", "value");

			// At most one row, so uniqueResult returns the first match or null.
			criteria.setMaxResults(1);
			DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
			return (NameValueModel) criteria.uniqueResult();
		} else {
			return null;
		}

	}

	/**
	 * Returns one record for the admission and course regardless of period or plan; with several
	 * matches only the first row is returned.
	 */
	@Override
	public AddTransferCreditDetails findByAdmissionIdAndCourseId(Long admissionId, Long courseId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.setMaxResults(1);
		return (AddTransferCreditDetails) criteria.uniqueResult();
	}

	/**
	 * This method is used show marks and grade readonly.
	 * 
	 * @param admissionId
	 * @param courseId
	 * @param periodId
	 * @param evaluationPlanId
	 * @return return marks and grade value in NameValueModel
	 */
	@Override
	public NameValueModel getMarksAndGradeForALTE(Long admissionId, Long courseId, Long periodId, Long evaluationPlanId) {
		Criteria criteria = getCriteria();
		// Here the ids are applied without null checks and without aliases, reading the foreign
		// keys on the record directly.
		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("period.id", periodId));

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		// Marks go to obtainedMarks, the grade to value and the record id to id of the returned
		// model.
		projections.put("creditMarks", "obtainedMarks");
		projections.put("creditGrade", "value");

		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Gets all transfer marks for student. Marks will be returned as a map of string
	 * key and double value.
	 * 
	 * Key will have the format of string - admissionId_courseId_periodId
	 * 
	 * @param studentId Student Id
	 * @return Transfer marks for student
	 */
	@Override
	public Map<String, Double> findTransferMarksByStudent(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

		// Outer joins keep records whose course or period is unset; their ids project as null and
		// appear as the text "null" in the map key.
		criteria.add(Restrictions.eq("student.id", studentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "id");
		projections.put("course.id", "secondId");
		projections.put("period.id", "longValue");
		projections.put("externalCourseMarks", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		List<NameValueModel> list = executeCriteria(criteria);
		Map<String, Double> resultMap = new HashMap<String, Double>();
		for (NameValueModel model : list) {
			// For admission 5, course 12 and period 3 the key is "5_12_3"; a later row with the
			// same key replaces the earlier value.
			String key = model.getId() + "_" + model.getSecondId() + "_" + model.getLongValue();
			Double value = null;
			// A null mark stays null in the map; "72.5" becomes 72.5, and text that is not a
			// number, such as "AB", becomes 0.0 instead of failing the call.
			if (model.getValue() != null) {
				try {
					value = Double.valueOf(model.getValue());
				} catch (NumberFormatException exception) {
					value = 0.0;
				}
			}
			resultMap.put(key, value);
		}
		return resultMap;
	}

	/**
	 * This method is used fetch transfer credit data
	 * 
	 * @param studentId
	 * @return List of ExamMarksheetTransferCreditModel
	 */
	@Override
	public List<ExamMarksheetTransferCreditModel> getTransferDataByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("creditType", "creditType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.courseNQFLevel", "courseNQFLevel", JoinType.LEFT_OUTER_JOIN);
		// An inner join, so each course variant gives its own row and records whose course has no
		// variant are dropped.
		criteria.createAlias("course.courseVariantses", "courseVariantses", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		// Outer joins on the period year and NQF level keep rows where these are unset, leaving
		// periodYear and nqfLevelValue null.
		criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("creditType.value", "creditType");
		projections.put("period.id", "periodId");
		projections.put("periodYear.itemValue", "periodYear");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariantses.id", "courseVarientId");
		projections.put("externalCourseInstitute", "externalCourseInstitute");
		projections.put("externalCourseGrade", "externalCourseGrade");
		projections.put("courseNQFLevel.itemValue", "nqfLevelValue");
		projections.put("period.programPeriodStart", "programPeriodStart");
		projections.put("completionDate", "completionDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamMarksheetTransferCreditModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Every filter is optional and added only when its id is non-null; with all four null the
	 * first record of the table is returned.
	 */
	@Override
	public AddTransferCreditDetails findAddTransferCreditDetailsData(Long admissionId, Long courseId, Long planId, Long periodId) {
		Criteria criteria = getCriteria(AddTransferCreditDetails.class);
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(planId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", planId));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(periodId != null) {			
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// ROOT_ENTITY returns the AddTransferCreditDetails instances themselves rather than
		// projected arrays, so the cast below holds.
		criteria.setResultTransformer(Criteria.ROOT_ENTITY);
		criteria.setMaxResults(1);
		return (AddTransferCreditDetails) criteria.uniqueResult();
	}
}
