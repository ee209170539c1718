/*
 * Reads the marks stored against one stage of an application program, using Hibernate Criteria
 * queries on ApplicationProgramStageMark. Both lookups filter on the stage id and left-join the
 * evaluation-parameter weightage, so marks without a weightage are still returned. The second
 * lookup then narrows the result to a single weightage.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationProgramStageMarkDAO;
import in.oblaro.academia.server.entity.ApplicationProgramStageMark;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationProgramStageMarkDAO")
public class ApplicationProgramStageMarkDAOImpl extends GenericDAOImpl<ApplicationProgramStageMark, Long> implements ApplicationProgramStageMarkDAO {

	public ApplicationProgramStageMarkDAOImpl() {
		super(ApplicationProgramStageMark.class);
	}

	@Override
	public List<ApplicationProgramStageMark> findByApplicationProgramStageId(Long applicationProgramStageId) {
		Criteria criteria = getCriteria(ApplicationProgramStageMark.class);
		// Matches the stage through its id on the association path, so the stage row itself is
		// never joined.
		criteria.add(Restrictions.eq("applicationProgramStage.id", applicationProgramStageId));
		criteria.createAlias("selectionStageEvalParamWeightage", "selectionStageEvalParamWeightage", JoinType.LEFT_OUTER_JOIN);
		return criteria.list();
	}
	@Override
	public ApplicationProgramStageMark findApplicationProgramStageMark(Long selectionStageEvalParamId, Long applicationProgramStageId) {
		Criteria criteria = getCriteria(ApplicationProgramStageMark.class);
		criteria.createAlias("selectionStageEvalParamWeightage", "selectionStageEvalParamWeightage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionStageEvalParamWeightage.selectionProcessStageEvaluationParam", "selectionProcessStageEvaluationParam", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicationProgramStage.id", applicationProgramStageId));
		// The first argument is compared with the weightage row's id, not with the evaluation
		// parameter's id.
		criteria.add(Restrictions.eq("selectionStageEvalParamWeightage.id", selectionStageEvalParamId));
		// Capping at one row keeps uniqueResult from throwing when several marks share the stage
		// and weightage; no order is set, so which row comes back is then unspecified.
		criteria.setMaxResults(1);
		return (ApplicationProgramStageMark) criteria.uniqueResult();
	}

}
