/*
 * Loads the EvaluationPlanTopic rows attached to one evaluation sequence detail.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EvaluationPlanTopicDAO;
import in.oblaro.academia.server.entity.EvaluationPlanTopic;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "evaluationPlanTopicDAO")
public class EvaluationPlanTopicDAOImpl extends GenericDAOImpl<EvaluationPlanTopic, Long>
		implements EvaluationPlanTopicDAO {

	public EvaluationPlanTopicDAOImpl() {
		super(EvaluationPlanTopic.class);
	}

	/**
	 * Filters on the sequence detail id through a left-join alias and returns whole entities
	 * through executeCriteria. A detail with no topics yields an empty list.
	 */
	@Override
	public List<EvaluationPlanTopic> findEvaluationPlanTopicsByEvalSeqDetailId(Long evalSeqDetialId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evalSeqDetialId));
		return this.executeCriteria(criteria);
	}

}
