package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	
	/**
	 * Returns id/value pairs of one kind (period, course, variant, plan or section), picked by
	 * filterType. Each null or empty filter argument is skipped rather than matched.
	 */
	@Override
	public List<NameValueModel> findAllCoursesForEvaluationGroup(List<Long> programIdList, Long batchId, Long periodId, Long academyLocationId, Long courseId, String filterType,
			String searchText, String evaluationPlanType, String evaluationStage, Long courseVariantId, Long evaluationPlanId,
			Long sectionId, List<Long> batchIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);		
		Map<String, String> projections = DAOUtil.getProjectionInstance();	
		ProjectionList proList = Projections.projectionList();
		
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// Outer joins keep results that have no course variant. They drop out only when a course
		// or variant filter or the variant branch needs those columns.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// These joins are inner, so results without a section or period never appear.
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		// Only sequence details marked as part of an evaluation group are listed.
		criteria.add(Restrictions.eq("evaluationSequenceDetail.partOfEvaluationGroup", true));
		
		if(programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		
		// An empty string counts as no filter, the same as null.
		if(evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlanType));
		}
		
		if(evaluationStage != null && !evaluationStage.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationStage", evaluationStage));
		}
		
		if(batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		
		// filterType must not be null. A value matching none of the branches adds no projection or
		// grouping.
		if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.PERIOD.toValue())) {
			projections.put("period.id", "id");
			projections.put("period.programPeriodName", "value");
			if(searchText != null && !searchText.equalsIgnoreCase("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("period.programPeriodName", searchText, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			criteria.addOrder(Order.asc("period.programPeriodName"));
			// Grouping by id gives one entry per period even though many result rows share it.
			proList.add(Projections.groupProperty("period.id"));
		} else if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE.toValue())) {
			projections.put("course.id", "id");
			projections.put("course.courseCodeName", "value");
			projections.put("course.courseCode", "code");
			projections.put("course.sectionAtComponentLevel", "check");
			if(searchText != null && !searchText.equalsIgnoreCase("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("course.courseCode", searchText, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("course.courseName", searchText, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("course.nameToBePrinted", searchText, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);				
			}
			criteria.addOrder(Order.asc("course.courseCodeName"));
			proList.add(Projections.groupProperty("course.id"));
		} else if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE_VARIANT.toValue())) {
			// keep only course variants whose exam event for this sequence detail is still pending
			criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id"), Restrictions.eqProperty("evaluationTypeCourses.section.id", "this.section.id")));
			// The join conditions tie the mapping and the event detail to this row's own sequence
			// detail, so a pending status from another sequence detail cannot make a variant
			// qualify.
			criteria.createAlias("evaluationTypeCourses.courseVariantEventMappings", "courseVariantEventMapping", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
			criteria.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("examEventDetail.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
			// Because the three joins are left outer, a variant with no matching event detail or
			// mapping gets nulls on both sides and fails this OR. Only variants with a pending row
			// for this sequence detail are kept.
			criteria.add(Restrictions.or(
											Restrictions.eq("examEventDetail.examStatus", PendingCompletedStatusEnum.PENDING),
											Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase()
							));
			
			projections.put("courseVariant.id", "id");
			projections.put("courseVariant.courseVariantCode", "value");
			if(searchText != null && !searchText.equalsIgnoreCase("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", searchText, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);				
			}
			// Variants flagged as exam-completed are dropped even when an event still reads
			// pending.
			criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
			criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
			proList.add(Projections.groupProperty("courseVariant.id"));
		} else if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.PLAN.toValue())) {
			projections.put("evaluationPlan.id", "id");
			projections.put("evaluationPlan.evaluationPlanNumber", "value");
			if(searchText != null && !searchText.equalsIgnoreCase("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("evaluationPlan.evaluationPlanNumber", searchText, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
			proList.add(Projections.groupProperty("evaluationPlan.id"));
		} else if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.SECTION.toValue())) {
			projections.put("section.id", "id");
			projections.put("section.sectionCode", "value");
			if(searchText != null && !searchText.equalsIgnoreCase("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("section.sectionCode", searchText, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			criteria.addOrder(Order.asc("section.sectionCode"));
			proList.add(Projections.groupProperty("section.id"));
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);		
	}
	
	@Override
	public Long createOther(ExaminationResult examinationResult) {
		Long id = null;
		// Counts rows for the same admission, sequence detail and section that have no course
		// variant. Rows tied to a variant never block a save.
		String hql = "SELECT count(*) FROM ExaminationResult a WHERE a.admission.id= :admissionId AND a.evaluationSequenceDetail.id= :eventId AND a.section.id= :sectionId AND a.courseVariant.id is null";
		Query query = getCrntSession().createQuery(hql);
		query.setParameter("admissionId", examinationResult.getAdmission().getId());
		query.setParameter("eventId", examinationResult.getEvaluationSequenceDetail().getId());
		query.setParameter("sectionId", examinationResult.getSection().getId());		
		
		Long count = (Long)query.uniqueResult();		
		// A save happens only when no such row exists. Otherwise nothing is written and null is
		// returned, so callers must handle a null id.
		if(count == 0) {
			Session session = getCrntSession();
			id = (Long) session.save(examinationResult);
			// Flushing sends the insert now, so database errors surface in this call instead of at
			// a later flush.
			getCrntSession().flush();			
		}
		return id;
	}

	/**
	 * Loads results for the given admissions in one section whose sequence detail is still
	 * pending, conducted or mark-to-grade transformed and which have no result status yet.
	 */
	@Override
	public List<ExaminationResult> findAllCalculationNotDoneResult(List<Long> admissionIds, Long fromSectionId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		
		criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.add(Restrictions.eq("section.id", fromSectionId));
		
		// Statuses are compared ignoring case against the enum values.
		criteria.add(Restrictions.or(
											Restrictions.eq("evaluationSequenceDetail.status", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase(),
											Restrictions.eq("evaluationSequenceDetail.status", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase(),
											Restrictions.eq("evaluationSequenceDetail.status", EvaluationPlanStatusEnum.MARK_TO_GRADE_TRANFORMED.toValue()).ignoreCase()
							));
		criteria.add(Restrictions.isNull("examResultStatus"));
		
		// Ordered by variant, then section, so each variant's results come back together.
		criteria.addOrder(Order.asc("courseVariant.id"));
		criteria.addOrder(Order.asc("section.id"));
		return executeCriteria(criteria);
	}
	
}
