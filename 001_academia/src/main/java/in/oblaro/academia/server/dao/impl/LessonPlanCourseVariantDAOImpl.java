/*
 * Queries the link rows between lesson plans and course variants with Hibernate Criteria: a paged
 * grid listing, full link entities for one lesson plan, id and code rows, and the list of course
 * variant ids linked to a lesson plan. Each query method joins its associations under aliases and
 * then names paths through those aliases in restrictions and projections, so removing a join
 * breaks every path that uses it. Left outer joins keep link rows whose joined association is
 * unset instead of dropping them.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.LessonPlanCourseVariantDAO;
import in.oblaro.academia.server.entity.LessonPlanCourseVariant;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("lessonPlanCourseVariantDAO")
public class LessonPlanCourseVariantDAOImpl extends GenericDAOImpl<LessonPlanCourseVariant, Long> implements LessonPlanCourseVariantDAO {

	public LessonPlanCourseVariantDAOImpl() {
		super(LessonPlanCourseVariant.class);
	}

	/**
	 * Builds a criteria over LessonPlanCourseVariant, lets DAOUtil apply the pagination settings
	 * held in dataListCriteria, and runs it with list() directly.
	 */
	@Override
	public List<LessonPlanCourseVariant> gridData(DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria(LessonPlanCourseVariant.class);

		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return criteria.list();

	}

	@Override
	public List<LessonPlanCourseVariant> findCourseVariantByLessonPlanId(Long id, DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria();
		
		// The courseVariant alias created here is reused by the next join, which reaches the
		// course through it; the lesson plan id restriction below has no null check.
		criteria.createCriteria("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("lessonPlan", "lessonPlan", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("lessonPlan.id", id));

		return executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<NameValueModel> findDetails(Long lessponPlanId, Long courseVariantId, Long courseId,
			Long academicTermId) {

		Criteria criteria = getCriteria();

		criteria.createCriteria("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("lessonPlan", "lessonPlan", JoinType.LEFT_OUTER_JOIN);
       
        
        // Each filter is optional and a null argument adds no restriction, so all nulls return
        // every link row; for example lessonPlanId 7 with courseVariantId 12 keeps only the link
        // between plan 7 and variant 12.
        if ( lessponPlanId != null) {
        	criteria.add(Restrictions.eq("lessonPlan.id", lessponPlanId));
		}
        
        if ( courseVariantId != null) {
        	criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
        
        // Course and academic term are reached through the lesson plan, and their joins are added
        // only when the matching filter is present.
        if ( courseId != null) {
        	criteria.createCriteria("lessonPlan.course", "course", JoinType.LEFT_OUTER_JOIN);
        	criteria.add(Restrictions.eq("course.id", courseId));
		}
        
        if ( academicTermId != null) {
        	criteria.createCriteria("lessonPlan.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        	criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
    
		// Keys are entity paths and values are NameValueModel property names: the link id goes to
		// id, the course variant id to secondId and its code to code.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("courseVariant.id", "secondId");
		projections.put("courseVariant.courseVariantCode", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);

	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Long> findLessonPlanCourseVariants(Long lessonPlanId) {

		Criteria criteria = getCriteria();

		criteria.createCriteria("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("lessonPlan", "lessonPlan", JoinType.LEFT_OUTER_JOIN);

		if (lessonPlanId != null) {
			criteria.add(Restrictions.eq("lessonPlan.id", lessonPlanId));
		}
		
		final ProjectionList projectionList = Projections.projectionList();
		
		// Grouping on the course variant id yields each linked variant id once, as Long values
		// rather than entities; with a null lessonPlanId the ids span all lesson plans.
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		
		criteria.setProjection(projectionList);
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}
}
