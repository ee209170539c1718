/*
 * Reads the link rows that tie course homework assignments to evaluation sequence details, joining
 * through the assignment to its course variant and evaluation plan. findPlanIds returns bare
 * sequence detail ids held by other assignments, while findByAssignmentId returns the rows of one
 * assignment as NameValueModel beans. Both methods hold no state and can be called in any order;
 * each builds its own Criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HomeworkAssignmentSequentialDetailDAO;
import in.oblaro.academia.server.entity.HomeworkAssignmentSequentialDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Links between homework assignments and the assessment sequence details they cover. Callers pass
 * the course variant ids, the evaluation plan id and the assignment id.
 */
@Repository("homeworkAssignmentSequentialDetailDAO")
public class HomeworkAssignmentSequentialDetailDAOImpl extends GenericDAOImpl<HomeworkAssignmentSequentialDetail, Long> implements HomeworkAssignmentSequentialDetailDAO {

	public HomeworkAssignmentSequentialDetailDAOImpl() {
		super(HomeworkAssignmentSequentialDetail.class);
	}

	/**
	 * Ids of the sequence details already taken by other assignments of these course variants
	 * under the evaluation plan; the assignment given (when not null) is not counted.
	 */
	@Override
	public List<Long> findPlanIds(List<Long> courseVariantIds, Long evaluationPlanId, Long assignmentId) {
		// Returning early skips a query with an empty IN list and gives an empty result.
		if (courseVariantIds == null || courseVariantIds.isEmpty()) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria(HomeworkAssignmentSequentialDetail.class);
		criteria.createAlias("courseHomeWorkAssignment", "courseHomeWorkAssignment", JoinType.INNER_JOIN);
		criteria.createAlias("courseHomeWorkAssignment.courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// A left join keeps assignments without a plan when evaluationPlanId is null; when it is
		// given, the equality filter drops them anyway.
		criteria.createAlias("courseHomeWorkAssignment.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		// Leaving out the assignment being edited keeps its own sequence details from counting as
		// taken.
		if (assignmentId != null) {
			criteria.add(Restrictions.ne("courseHomeWorkAssignment.id", assignmentId));
		}
		// The distinct projection yields each sequence detail id once as a Long, even when several
		// assignments link it, so the list holds ids rather than entities.
		criteria.setProjection(Projections.distinct(Projections.property("evaluationSequenceDetail.id")));
		return executeCriteria(criteria);
	}

	/**
	 * For the assignment given: id is the link row id and secondId the sequence detail id.
	 */
	@Override
	public List<NameValueModel> findByAssignmentId(List<Long> courseVariantIds, Long evaluationPlanId, Long assignmentId) {
		// Without an assignment there is nothing to look up, so an empty list is returned instead
		// of querying.
		if (assignmentId == null) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria(HomeworkAssignmentSequentialDetail.class);
		criteria.createAlias("courseHomeWorkAssignment", "courseHomeWorkAssignment", JoinType.INNER_JOIN);
		// A left join here, since the course variant filter below is optional.
		criteria.createAlias("courseHomeWorkAssignment.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseHomeWorkAssignment.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("courseHomeWorkAssignment.id", assignmentId));
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		// Each map key is a property path and each value the NameValueModel property it fills; for
		// example, assignment 7 linked to details 11 and 12 gives two beans with secondId 11 and
		// 12, each with its own link row id and sequence number as value.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("evaluationSequenceDetail.id", "secondId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
}
