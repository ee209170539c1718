/*
 * Handles sub-objectives attached to a lesson plan objective: a paged grid, ordered NameValueModel
 * rows, full entities, a bulk delete and the ids for one lesson plan objective. The queries reach
 * the parent through the lessonPlanObjective alias and filter on its id, and the delete uses the
 * same path in HQL.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.LessonPlanSubObjectiveDAO;
import in.oblaro.academia.server.entity.LessonPlanSubObjective;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("lessonPlanSubObjectiveDAO")
public class LessonPlanSubObjectiveDAOImpl extends GenericDAOImpl<LessonPlanSubObjective, Long>
		implements LessonPlanSubObjectiveDAO {

	public LessonPlanSubObjectiveDAOImpl() {

		super(LessonPlanSubObjective.class);

	}

	@Override
	public List<LessonPlanSubObjective> gridData(DataListCriteria dataListCriteria) {

		final Criteria criteria = getCriteria(LessonPlanSubObjective.class);

		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return criteria.list();

	}

	@Override
	@SuppressWarnings("unchecked")
	public List<NameValueModel> findDetails(Long objectiveId, Long subObjectiveId) {

		final Criteria criteria = getCriteria();

		// Both joins are left outer, so a row whose sub-objective is unset still appears with null
		// sub-objective fields.
		criteria.createCriteria("lessonPlanObjective", "lessonPlanObjective", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("subObjective", "subObjective", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("lessonPlanObjective.id", objectiveId));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The row's remark is carried in the code property, the sub-objective id in secondId and
		// its value in value.
		projections.put("id", "id");
		projections.put("remark", "code");
		projections.put("subObjective.id", "secondId");
		projections.put("subObjective.value", "value");
		// Rows come back in ascending sequence order.
		criteria.addOrder(Order.asc("sequence"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);

	}

	@Override
	public List<LessonPlanSubObjective> findSubObjectiveByid(Long id) {

		Criteria criteria = getCriteria();

		// Returns full entities rather than projected rows for the given lesson plan objective id,
		// with no null check on the id.
		criteria.createCriteria("lessonPlanObjective", "lessonPlanObjective", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("lessonPlanObjective.id", id));
		return executeCriteria(criteria);
	}

	@Override
	public void deleteByobjectiveId(Long lessonPlanObjectiveId) {
		// Removes every sub-objective of the given lesson plan objective in one bulk statement;
		// loaded sub-objective objects in the session are not updated, and matching no rows raises
		// no error.
		final String hql = "DELETE FROM LessonPlanSubObjective a WHERE a.lessonPlanObjective.id= :lessonPlanObjectiveId";

		final Query query = getCrntSession().createQuery(hql);
		query.setParameter("lessonPlanObjectiveId", lessonPlanObjectiveId);
		query.executeUpdate();

	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Long> findIdsOfLessonPlanSubObjective(Long objectiveId, Long subObjectiveId) {

		Criteria criteria = getCriteria();

		criteria.createCriteria("lessonPlanObjective", "lessonPlanObjective", JoinType.LEFT_OUTER_JOIN);

		// A null objectiveId skips the filter, so the ids of all sub-objectives are returned, each
		// once because of the grouping on id.
		if (objectiveId != null) {
			criteria.add(Restrictions.eq("lessonPlanObjective.id", objectiveId));
		}

		final ProjectionList projectionList = Projections.projectionList();

		projectionList.add(Projections.groupProperty("id"));

		criteria.setProjection(projectionList);

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}
}
