/*
 * Reads links between lesson plans and objectives: a paged grid, full link entities or id pairs
 * for one lesson plan, the link ids of a lesson plan, and the objectives left out of a given id
 * list. The queries start from getCriteria() except gridData and lessonPlanObjective, which build
 * criteria over an explicit entity class. Joins are left outer and named by alias, and
 * restrictions and projections use paths through those aliases.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.LessonPlanObjectiveDAO;
import in.oblaro.academia.server.entity.LessonPlanObjective;
import in.oblaro.academia.server.entity.Objective;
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

@Repository("lessonPlanObjectiveDAO")
public class LessonPlanObjectiveDAOImpl extends GenericDAOImpl<LessonPlanObjective, Long>
		implements LessonPlanObjectiveDAO {

	public LessonPlanObjectiveDAOImpl() {

		super(LessonPlanObjective.class);

	}

	@Override
	public List<LessonPlanObjective> gridData(DataListCriteria dataListCriteria) {

		// Pagination comes from dataListCriteria through DAOUtil, and the criteria is run with
		// list() directly.
		Criteria criteria = getCriteria(LessonPlanObjective.class);

		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return criteria.list();

	}

	@Override
	public List<WSNameValue> lessonPlanObjective(List<Long> ids) {

		// Queries Objective itself, not the link entity, and drops each objective whose id is in
		// ids; for ids [3, 5] every objective except 3 and 5 is returned.
		Criteria criteria = getCriteria(Objective.class);

		// With a null or empty list no restriction is added and every objective is returned.
		if (ids != null && !ids.isEmpty()) {

			criteria.add(Restrictions.not(Restrictions.in("id", ids)));

		}

		// Each row becomes a WSNameValue built from the objective's id as id and its itemValue as
		// value.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("itemValue", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		return executeCriteria(criteria);

	}

	@Override
	public List<LessonPlanObjective> findObjectiveByLessonPlanId(Long id, DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria();

		// The objective is joined alongside the lesson plan used for the filter, and the lesson
		// plan id is applied without a null check.
		criteria.createCriteria("objective", "objective", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("lessonPlan", "lessonPlan", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("lessonPlan.id", id));

		return executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<NameValueModel> findDetails(Long lessonPlanId, Long objectitveId) {

		Criteria criteria = getCriteria();

        criteria.createCriteria("objective", "objective", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("lessonPlan", "lessonPlan", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("lessonPlan.id", lessonPlanId));
    
		// Each row carries the link id as id and the objective id as secondId.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("objective.id", "secondId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);

	}



	@Override
	public List<LessonPlanObjective> findByLessonPlanId(Long id) {

		Criteria criteria = getCriteria();

		// Joins only the lesson plan, returning full link entities for that plan without the
		// objective join.
		criteria.createCriteria("lessonPlan", "lessonPlan", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("lessonPlan.id", id));
		return executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Long> findIdsOfLessonPlanObjective(Long lessonPlanId, Long id) {

		Criteria criteria = getCriteria();

		criteria.createCriteria("lessonPlan", "lessonPlan", JoinType.LEFT_OUTER_JOIN);

		// Without a lessonPlanId every link id is returned; grouping on id yields each id once as
		// a Long.
		if (lessonPlanId != null) {
			criteria.add(Restrictions.eq("lessonPlan.id", lessonPlanId));
		}
		final ProjectionList projectionList = Projections.projectionList();
		
		projectionList.add(Projections.groupProperty("id"));
		
		criteria.setProjection(projectionList);
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}
}
