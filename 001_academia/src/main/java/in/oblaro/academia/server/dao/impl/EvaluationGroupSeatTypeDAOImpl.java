/*
 * Reads the seat types attached to an evaluation group. It follows the group's seat-type rows to
 * their program batch seat configuration and from there to the seat type code. Both methods join
 * the same three paths with left outer joins. A row whose configuration or seat type is missing
 * therefore still appears, with a null code.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EvaluationGroupSeatTypeDAO;
import in.oblaro.academia.server.entity.EvaluationGroupSeatType;
import in.oblaro.academia.server.model.EvaluationGroupSeatTypeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("evaluationGroupSeatTypeDAO")
public class EvaluationGroupSeatTypeDAOImpl extends GenericDAOImpl<EvaluationGroupSeatType, Long> implements EvaluationGroupSeatTypeDAO {

	public EvaluationGroupSeatTypeDAOImpl() {
		super(EvaluationGroupSeatType.class);
	}

	@Override
	public List<EvaluationGroupSeatTypeModel> findSeatTypeByEvaluationGroupId(Long evaluationGroupId) {
		Criteria criteria = getCriteria(EvaluationGroupSeatType.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroup", "evaluationGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		projections.put("seatType.seatCode", "seatType");
		projections.put("programBatchSeatConfiguration.id", "id");
		if(evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, EvaluationGroupSeatTypeModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllEvaluationGroupSeatTypeByEvaluationGroupId(Long evaluationGroupId) {
		Criteria criteria = getCriteria(EvaluationGroupSeatType.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroup", "evaluationGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		projections.put("seatType.seatCode", "value");
		projections.put("id", "id");
		criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
