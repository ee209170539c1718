package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.CourseBasicModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate queries over ExaminationResult. Null or empty filter arguments usually drop that
 * filter rather than match nothing; methods that bind lists directly are the exceptions and say
 * so.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * One row per course variant, with its parent course, evaluation level and the number of
	 * distinct admitted students. countDistinct keeps a student who has results for several
	 * components counted once per variant. Null filters are ignored.
	 */
	@Override
	public List<CourseBasicModel> findAllCourseListForRollList(Long academyLocationId, Long programId,
			Long batchId, Long periodId, StudentResultStatusEnum studentTypeEnum) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		
		// Equivalence (EX) students are taken from equivalence events only. Everyone else must
		// have a current, uncompleted, unexited enrolment in the same period as the result.
		if(studentTypeEnum != null && studentTypeEnum.equals(StudentResultStatusEnum.EX)) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));			
		} else {
			// The join is outer, but the conditions below on its columns still drop result rows
			// that have no matching enrolment.
			criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));	
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			// Ties the enrolment row to the result's own period. Without it, a student's current
			// enrolment in any period would match.
			criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));		
		} 

		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		
		if(programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		
		if(batchId != null) {
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		}
		
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.courseCode", "childCourseCode");
		projections.put("course.nameToBePrinted", "childCourseName");
		projections.put("course.id", "childCourseId");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("parentCourse.nameToBePrinted", "parentCourseName");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "componentType");
		projections.put("evaluationPlanLevelOne.levelName", "levelSortName");
		
		criteria.addOrder(Order.asc("parentCourse.courseCode"));
		criteria.addOrder(Order.asc("course.courseCode"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		// Course variant is outer-joined, so results with no variant would otherwise form a group
		// with a null id.
		criteria.add(Restrictions.isNotNull("courseVariant.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.countDistinct("admission.id"), "totalStudent");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseBasicModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Distinct admission ids in the period that have grace marks recorded.
	 */
	@Override
	public List<Long> findAllGraceMarksObtainedStudent(Long periodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.isNotNull("graceMarksGiven"));
		criteria.setProjection(Projections.distinct(Projections.property("admission.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * The inner joins to the evaluation plan chain, student, program and section drop results
	 * missing any of them, even when no filter uses them.
	 */
	@Override
	public List<ExaminationResult> findAllSpecilalGradeStudent(ExamSpecialGradeModel model) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("section", "section");
		if (model.getPeriodIds() != null && !model.getPeriodIds().isEmpty()) {
			criteria.add(Restrictions.in("period.id", model.getPeriodIds()));	
		}
		if (model.getCourseVariantId() != null) {
			criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
		}
		if (model.getAdmissionIds() != null && !model.getAdmissionIds().isEmpty()) {
			criteria.add(Restrictions.in("admission.id", model.getAdmissionIds()));
		}
		if (model.getSectionIds() != null && !model.getSectionIds().isEmpty()) {
			criteria.add(Restrictions.in("section.id", model.getSectionIds()));
		}
		// Rows for one admission come out next to each other.
		criteria.addOrder(Order.asc("admission.id"));
		return executeCriteria(criteria);

	}

	/**
	 * Bulk HQL delete. It bypasses loaded entities and cascades, and removes a row only when all
	 * four ids match. Each list is bound as an IN list, so each must be non-null and non-empty.
	 * The deleted count is not returned.
	 */
	@Override
	public Boolean deleteAllExaminationResult(List<Long> courseVariantIds, List<Long> sectionIds, List<Long> periodIds,
			List<Long> eventIds) {
		String hql = "DELETE FROM ExaminationResult a WHERE a.courseVariant.id in( :courseVariantIds) AND a.section.id in( :sectionIds) AND a.period.id in( :periodIds) AND a.evaluationSequenceDetail.id in (:eventIds)";
		Query query = getCrntSession().createQuery(hql);
		query.setParameterList("courseVariantIds", courseVariantIds);
		query.setParameterList("sectionIds", sectionIds);
		query.setParameterList("periodIds", periodIds);
		query.setParameterList("eventIds", eventIds);
		query.executeUpdate();
		return true;

	}

	/**
	 * True if any matching result has had marks or status entered. A result with attendance false
	 * or not recorded also counts.
	 */
	@Override
	public boolean findExaminationDataWithMarkEntry(Collection<Long> courseVariantIds, Collection<Long> periodIds,
			Collection<Long> sectionIds, Collection<Long> eventIds) {

		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("section", "section");

		criteria.add(Restrictions.or(Restrictions.isNotNull("examResultStatus"), Restrictions.isNotNull("finalGrade"),
				Restrictions.isNotNull("status"), Restrictions.eq("whetherExamAttended", Boolean.FALSE),
				Restrictions.isNull("whetherExamAttended")));

		if (!CollectionUtils.isEmpty(courseVariantIds)) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (!CollectionUtils.isEmpty(periodIds)) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		if (!CollectionUtils.isEmpty(sectionIds)) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		if (!CollectionUtils.isEmpty(eventIds)) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}
		criteria.setProjection(Projections.property("this.id"));
		// One row is enough for an existence check, and uniqueResult cannot then fail on several
		// rows.
		criteria.setMaxResults(1);

		Object result = criteria.uniqueResult();

		return result != null;

	}

	/**
	 * Finds results of the given admissions for the same courses but under other course variants.
	 * That is, the course was taken again under another variant. One row per admission and period.
	 */
	@Override
	public List<NameValueModel> findAllCourseRepetitionStudents(List<Long> courseVariantIds,
			List<Long> admissionIdsForEqEvent) {

		// Subquery that yields the courses behind the given variants.
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(CourseVariant.class);
		detachedCriteria.add(Restrictions.in("id", courseVariantIds));
		detachedCriteria.setProjection(Projections.property("course"));

		Criteria criteria2 = getCriteria(ExaminationResult.class);
		criteria2.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria2.add(Property.forName("courseVariant.course.id").in(detachedCriteria));
		criteria2.add(Restrictions.in("admission.id", admissionIdsForEqEvent));
		criteria2.add(Restrictions.not(Restrictions.in("courseVariant.id", courseVariantIds)));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("period.id", "secondId");
		projections.put("section.id", "longValue");

		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria2, projections, proList, NameValueModel.class);

		return executeCriteria(criteria2);

	}

	/**
	 * Counts results flagged passing-critical at any level of the evaluation hierarchy. Admission,
	 * period and section sets are bound directly, so each must be non-empty.
	 */
	@Override
	public Long whetherPassingCriticalContain(Set<Long> admissionIds, Set<Long> periodIds, Set<Long> sectionIds,
			Set<Long> courseVariantIds) {

		Criteria criteria = getCriteria();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");

		criteria.add(Restrictions.or(
				Restrictions.eq("evaluationSequenceDetail.whetherPassingCritical", true),
				Restrictions.eq("evaluationSequence.whetherPassingCritical", true),
				Restrictions.eq("evaluationPlanLevelTwo.whetherPassingCritical", true),
				Restrictions.eq("evaluationPlanLevelOne.whetherPassingCritical", true)
				));

		criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.add(Restrictions.in("period.id", periodIds));
		criteria.add(Restrictions.in("section.id", sectionIds));

		// Results without a course variant always count. With variants given, results of those
		// variants count too.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
		criteria.add(Restrictions.or(Restrictions.in("courseVariant.id", courseVariantIds),Restrictions.isNull("courseVariant.id")));
		} else {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}
		// The row count is a single aggregate row, so this does not cap the count. With three
		// matching results it returns 3.
		criteria.setMaxResults(1);
		criteria.setProjection(Projections.rowCount());

		return (Long) criteria.uniqueResult();
	}
	
	
	/**
	 * Distinct courses, found through results in the given periods, for events that are part of an
	 * evaluation group. Optionally filtered by a case-insensitive substring of code, name or
	 * printed name.
	 */
	@Override
	public List<NameValueModel> findAllCourseForEventInGroup(List<Long> periodIds, String searchText) {
		
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));	
		}
		
		// Only the empty string skips the search. Whitespace is still matched as text.
		if (searchText != null && !searchText.equalsIgnoreCase("")) {			
			Disjunction disjunction = Restrictions.disjunction();
	        disjunction.add(Restrictions.ilike("course.courseCode", searchText, MatchMode.ANYWHERE))
            .add(Restrictions.ilike("course.courseName", searchText, MatchMode.ANYWHERE))
            .add(Restrictions.ilike("course.nameToBePrinted", searchText, MatchMode.ANYWHERE));           
            criteria.add(disjunction);
		}
		
		criteria.add(Restrictions.eq("evaluationSequenceDetail.partOfEvaluationGroup", true));
				
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id", "id");
		projections.put("course.courseCodeName", "value");

		proList.add(Projections.groupProperty("course.id"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	
	/**
	 * One row per admission, course variant, period and section, from equivalent events only,
	 * leaving out the given event ids.
	 */
	@Override
	public List<ExamDetentionModel> findAllByAdmCVPeriodIds(List<Long> admissionIds, List<Long> courseVariantIds,
			List<Long> periodIds, List<Long> sectionIds, List<Long> eventIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// Putting the equivalence condition on the inner join has the same effect as a WHERE
		// filter.
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail" ,JoinType.INNER_JOIN, 
				Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent" , true));
		
		
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		
		if (eventIds != null && !eventIds.isEmpty()) {
			// The event ids are excluded, not selected.
			criteria.add(Restrictions.not(Restrictions.in("evaluationSequenceDetail.id", eventIds)));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
				
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.course.id" , "courseId");
		projections.put("section.id", "sectionId");
		projections.put("period.id", "periodId");
		projections.put("admission.id", "admissionId");
		projections.put("evaluationSequenceDetail.id", "eventId");		

		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("section.id"));

	
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamDetentionModel.class);
		return executeCriteria(criteria);
	}



	/**
	 * A null event id returns every result.
	 */
	@Override
	public List<ExaminationResult> findExaminationResultByEventIds(Long eventId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		
		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		
		return executeCriteria(criteria);
	}

	/**
	 * No grouping, so one model per result row. A null or empty set returns models for all
	 * results.
	 */
	@Override
	public List<ExamResultDeletionModel> findExaminationResultByEvalSeqDetailIds(Set<Long> evalSeqIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.course.id" , "courseId");
		projections.put("section.id", "sectionId");
		projections.put("period.id", "periodId");
		projections.put("admission.id", "admissionId");
		
		if (evalSeqIds != null && !evalSeqIds.isEmpty() ) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", evalSeqIds));
		}
		

		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamResultDeletionModel.class);
		
		return executeCriteria(criteria);
	}
	
	
	/**
	 * Native SQL against table and column names, not entity properties. It bypasses entities
	 * already loaded in the session. Returns the number of rows updated.
	 */
	@Override
	public Long updateExamResultForCarryForward(List<Long> periodIds, List<Long> admissionIds, List<Long> eventIds,
			List<Long> courseVariantIds, Boolean isCarryforward) {
		
		String hql ="UPDATE examination_result as ex SET ex.isCarryforward= :isCarryforward WHERE ex.periodId IN (:periodIds) and ex.admissionId IN (:admissionIds) and ex.courseVariantId IN (:courseVariantIds) and ex.evaluationDetailSequenceId IN (:eventIds)";

		Query query = getCrntSession().createSQLQuery(hql);
		
		// setBoolean takes a primitive, so a null isCarryforward throws NullPointerException on
		// unboxing.
		query.setBoolean("isCarryforward", isCarryforward);
		query.setParameterList("periodIds", periodIds);
		query.setParameterList("courseVariantIds", courseVariantIds);
		query.setParameterList("admissionIds", admissionIds);
		query.setParameterList("eventIds", eventIds);
		
		return (long) query.executeUpdate();

	}

	
}
