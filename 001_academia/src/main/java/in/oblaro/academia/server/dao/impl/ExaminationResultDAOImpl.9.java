package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.MarkingMethod;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExamResultEventStudents;
import in.oblaro.academia.server.entity.ExaminationResult;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over examination results, keyed by Long ids, behind the
 * examinationResultDAO bean.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO{
	
	/**
	 * Returns the ids of evaluation plans that still have results with calculationDone false, as
	 * the union of regular results and detention rows. A null location or user id drops that
	 * filter. The HashSet removes plans found by both queries and does not keep the query order.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Set<Long> findAllPlanForCalculation(Long academyLocationId,Long currentUserId) {
		
		Criteria criteria = getCriteria(ExaminationResult.class);
		
		ProjectionList proList = Projections.projectionList();
	
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		// The period and section match is part of the join, not the WHERE clause, so the left join
		// still returns the result row when the course has no evaluation type for that period and
		// section.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse",JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"), 
							Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		
		// Course-level event mapping for this result's sequence detail. Line 48 adds the
		// program-level mapping, and line 67 keeps a row only when at least one of the two has
		// status CONDUCTED, compared case-insensitively.
		criteria.createAlias("evaluationTypeCourse.courseVariantEventMappings", "courseVariantEventMapping",JoinType.LEFT_OUTER_JOIN,
					Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
		
		criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypeProgram",JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eqProperty("evaluationTypeProgram.programBatchPeriodConfiguration.id", "this.period.id"), 
							Restrictions.eqProperty("evaluationTypeProgram.section.id", "this.section.id")));
		
		criteria.createAlias("evaluationTypeProgram.courseVariantEventMappings", "courseVariantOtherEventMapping",JoinType.LEFT_OUTER_JOIN,
					Restrictions.eqProperty("courseVariantOtherEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
				
		// In SQL, a comparison with false drops NULL, so the isNull branch keeps rows whose flag
		// was never set.
		criteria.add(Restrictions.or(Restrictions.isNull("whetherSpecialGrade"), Restrictions.eq("whetherSpecialGrade", false)));

		// Results with no course variant pass, because courseVariant is left-joined.
		criteria.add(Restrictions.or(Restrictions.isNull("courseVariant.id"),
				Restrictions.eq("courseVariant.whetherExamCompleted", false)));
		
		if (academyLocationId != null) {
			// This inner join is created only when filtering by location. Without a location,
			// results with no admission are also returned.
			criteria.createAlias("admission", "admission");
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if (currentUserId != null) {
			criteria.add(Restrictions.eq("lastUpdatedBy.id", currentUserId));
		}
		
		criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.status", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()),
				Restrictions.eq("evaluationPlan.status", EvaluationPlanStatusEnum.MARK_TO_GRADE_TRANFORMED.toValue())));
		
		criteria.add(	Restrictions.or(Restrictions.eq("courseVariantEventMapping.eventStatus", 
									EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase(), 
									Restrictions.eq("courseVariantOtherEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase()));
		// INDIVIDUAL plans need the course-level mapping in MARK_TO_GRADE_TRANFORMED. Other plans
		// need a result status or a recorded absence. The isNull check is needed because ne never
		// matches a NULL marking method.
		criteria.add(Restrictions.or(Restrictions.and(Restrictions.eq("evaluationPlan.markingMethod", MarkingMethod.INDIVIDUAL), 
							Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.MARK_TO_GRADE_TRANFORMED.toValue()).ignoreCase(), 
							Restrictions.eq("calculationDone", false)),
							Restrictions.and(Restrictions.or(Restrictions.ne("evaluationPlan.markingMethod", MarkingMethod.INDIVIDUAL),Restrictions.isNull("evaluationPlan.markingMethod")),
							Restrictions.or(Restrictions.isNotNull("examResultStatus"),Restrictions.eq("whetherExamAttended", false)),
							Restrictions.eq("calculationDone", false))));
		criteria.addOrder(Order.asc("evaluationPlan.id"));
		
		// Grouping plus distinct gives one row per plan id, however many results the plan has.
		proList.add(Projections.groupProperty("evaluationPlan.id"));

		criteria.setProjection(Projections.distinct(proList));

		Set<Long> result = new HashSet<Long>();
		List<Long> data = executeCriteria(criteria);
		result.addAll(data);

		// Detention rows use the same joins and the same plan and event-status rules. They skip
		// the special-grade and marking-method conditions and qualify by whetherDetention alone.
		Criteria detentionCriteria = getCriteria(ExamResultEventStudents.class);
		ProjectionList detentionProList = Projections.projectionList();
		detentionCriteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);

		detentionCriteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse",JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"), 
						Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));

		detentionCriteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

		detentionCriteria.createAlias("evaluationTypeCourse.courseVariantEventMappings", "courseVariantEventMapping",JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));

		detentionCriteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		detentionCriteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		detentionCriteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		detentionCriteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

		detentionCriteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypeProgram",JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeProgram.programBatchPeriodConfiguration.id", "this.period.id"), 
						Restrictions.eqProperty("evaluationTypeProgram.section.id", "this.section.id")));

		detentionCriteria.createAlias("evaluationTypeProgram.courseVariantEventMappings", "courseVariantOtherEventMapping",JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("courseVariantOtherEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));

		detentionCriteria.add(Restrictions.or(Restrictions.isNull("courseVariant.id"),
				Restrictions.eq("courseVariant.whetherExamCompleted", false)));

		detentionCriteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.status", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()),
				Restrictions.eq("evaluationPlan.status", EvaluationPlanStatusEnum.MARK_TO_GRADE_TRANFORMED.toValue())));

		if (academyLocationId != null) {
			detentionCriteria.createAlias("admission", "admission");
			detentionCriteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if (currentUserId != null) {
			detentionCriteria.add(Restrictions.eq("lastUpdatedBy.id", currentUserId));
		}
		detentionCriteria.add(	Restrictions.or(Restrictions.eq("courseVariantEventMapping.eventStatus", 
				EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase(), 
				Restrictions.eq("courseVariantOtherEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase()));

		detentionCriteria.add(Restrictions.eq("calculationDone",false));
		detentionCriteria.add(Restrictions.eq("whetherDetention",true));
		detentionCriteria.addOrder(Order.asc("evaluationPlan.id"));
		detentionProList.add(Projections.groupProperty("evaluationPlan.id"));

		detentionCriteria.setProjection(Projections.distinct(detentionProList));

		List<Long> detentionResult = executeCriteria(detentionCriteria);
		result.addAll(detentionResult);
		

		return result;

	}
	
	/**
	 * Returns the distinct courseGradeType values of the course params behind results still
	 * awaiting calculation, collected from regular results and detention rows. The returned set
	 * has no order.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Set<String> findAllPBCPGradeType(Long academyLocationId,Long currentUserId) {
		
		Criteria criteria = getCriteria(ExaminationResult.class);
		
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse",JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"), 
							Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));
	
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		
		criteria.createAlias("evaluationTypeCourse.courseVariantEventMappings", "courseVariantEventMapping",JoinType.LEFT_OUTER_JOIN,
					Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
		
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		
		criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypeProgram",JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eqProperty("evaluationTypeProgram.programBatchPeriodConfiguration.id", "this.period.id"), 
							Restrictions.eqProperty("evaluationTypeProgram.section.id", "this.section.id")));
		
		criteria.createAlias("evaluationTypeProgram.courseVariantEventMappings", "courseVariantOtherEventMapping",JoinType.LEFT_OUTER_JOIN,
					Restrictions.eqProperty("courseVariantOtherEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
					
		criteria.add(Restrictions.or(Restrictions.isNull("whetherSpecialGrade"), Restrictions.eq("whetherSpecialGrade", false)));

		// Unlike in findAllPlanForCalculation, results with no course variant are excluded here:
		// the left join leaves whetherExamCompleted NULL, and the equality fails.
		criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));

		// Params are matched to the result's period and section. A row with no matching params
		// projects a null grade type, so the set may contain null.
		criteria.createAlias("courseVariant.programBatchCourseParams", "params",JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("params.programBatchPeriodConfiguration.id", "this.period.id"), 
				Restrictions.and(Restrictions.eqProperty("params.section.id", "this.section.id"))));
				
		if (academyLocationId != null) {
			criteria.createAlias("admission", "admission");
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if (currentUserId != null) {
			criteria.add(Restrictions.eq("lastUpdatedBy.id", currentUserId));
		}
		criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.status", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()),
									Restrictions.eq("evaluationPlan.status", EvaluationPlanStatusEnum.MARK_TO_GRADE_TRANFORMED.toValue())));
		criteria.add(	Restrictions.or(Restrictions.eq("courseVariantEventMapping.eventStatus", 
									EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase(), 
									Restrictions.eq("courseVariantOtherEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase()));

		// Same marking-method branches as in findAllPlanForCalculation.
		criteria.add(Restrictions.or(Restrictions.and(Restrictions.eq("evaluationPlan.markingMethod", MarkingMethod.INDIVIDUAL), 
				Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.MARK_TO_GRADE_TRANFORMED.toValue()).ignoreCase(), 
				Restrictions.eq("calculationDone", false)), Restrictions.and(
						Restrictions.or(Restrictions.ne("evaluationPlan.markingMethod", MarkingMethod.INDIVIDUAL), Restrictions.isNull("evaluationPlan.markingMethod")), 
						Restrictions.or(Restrictions.isNotNull("examResultStatus"), Restrictions.eq("whetherExamAttended", false)), Restrictions.eq("calculationDone", false))));
		
		// Ordering is lost once the values go into the HashSet.
		criteria.addOrder(Order.asc("params.courseGradeType"));
		proList.add(Projections.groupProperty("params.courseGradeType"));

		criteria.setProjection(Projections.distinct(proList));
		
		Set<String> result = new HashSet<String>();
		List<String> data = executeCriteria(criteria);
		result.addAll(data);
			
		// The detention rows are matched the same way, keyed on whetherDetention and
		// calculationDone false.
		Criteria detentionCriteria = getCriteria(ExamResultEventStudents.class);
		ProjectionList detentionProList = Projections.projectionList();
		detentionCriteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);

		detentionCriteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse",JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"), 
						Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));

		detentionCriteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

		detentionCriteria.createAlias("evaluationTypeCourse.courseVariantEventMappings", "courseVariantEventMapping",JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));

		detentionCriteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		detentionCriteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		detentionCriteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		detentionCriteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

		detentionCriteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypeProgram",JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeProgram.programBatchPeriodConfiguration.id", "this.period.id"), 
						Restrictions.eqProperty("evaluationTypeProgram.section.id", "this.section.id")));

		detentionCriteria.createAlias("evaluationTypeProgram.courseVariantEventMappings", "courseVariantOtherEventMapping",JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("courseVariantOtherEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));

		detentionCriteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));

		detentionCriteria.createAlias("courseVariant.programBatchCourseParams", "params",JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("params.programBatchPeriodConfiguration.id", "this.period.id"), 
						Restrictions.and(Restrictions.eqProperty("params.section.id", "this.section.id"))));

		detentionCriteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.status", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()),
				Restrictions.eq("evaluationPlan.status", EvaluationPlanStatusEnum.MARK_TO_GRADE_TRANFORMED.toValue())));

		detentionCriteria.add(	Restrictions.or(Restrictions.eq("courseVariantEventMapping.eventStatus", 
				EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase(), 
				Restrictions.eq("courseVariantOtherEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase()));

		detentionCriteria.add(Restrictions.eq("calculationDone",false));
		detentionCriteria.add(Restrictions.eq("whetherDetention",true));
		detentionCriteria.addOrder(Order.asc("params.courseGradeType"));
		detentionProList.add(Projections.groupProperty("params.courseGradeType"));

		detentionCriteria.setProjection(Projections.distinct(detentionProList));

		List<String> detentionResult = executeCriteria(detentionCriteria);
		result.addAll(detentionResult);
		
		return result;
	}
	
	/**
	 * Returns the results under the given plan level one, level two and sequence ids. The filters
	 * are ANDed and null ids are skipped, so passing all nulls returns every ExaminationResult.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ExaminationResult> findAllExamByLevelIds(Long typeId , Long subTypeId , Long methodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		
		// The level one filter builds the whole join chain, and the later filters reuse its
		// aliases.
		if(typeId !=null) {
			criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", typeId));
			
		}if (subTypeId != null) {
			// the aliases may already exist from the type filter
			if (typeId == null) {
				// With only a sub type, the chain stops at level two, since the level one alias is
				// never needed.
				criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
				criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
				criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			}
			
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", subTypeId));
		}
		if (methodId != null) {
			// the aliases may already exist from the type or sub type filter
			if (typeId == null && subTypeId == null) {
				// With only a method id, joining as far as the sequence is enough.
				criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
				criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
			}
			criteria.add(Restrictions.eq("evaluationSequence.id", methodId));
			
			
		}
		return executeCriteria(criteria);
	}
}
