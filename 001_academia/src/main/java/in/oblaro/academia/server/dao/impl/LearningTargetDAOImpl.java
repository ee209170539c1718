/*
 * Reads learning targets, either as a paginated grid or as the single target for a combination of
 * course variant, evaluation plan, period and one evaluation level. The level filter's property is
 * picked from the evaluation type code, which must be compared against the codes of
 * EvaluationLevelEnum.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.LearningTargetDAO;
import in.oblaro.academia.server.entity.LearningTarget;
import in.oblaro.academia.server.entity.LearningTargetDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "LearningTargetDAO")
public class LearningTargetDAOImpl extends GenericDAOImpl<LearningTarget, Long> implements LearningTargetDAO {

	public LearningTargetDAOImpl() {
		super(LearningTarget.class);
	}

	@Override
	public List<LearningTarget> gridData(DataListCriteria dataListCriteria) {
		// The criteria is rooted at LearningTargetDetails, while the method is declared to return
		// LearningTarget.
		Criteria criteria = getCriteria(LearningTargetDetails.class);
		// Pagination and any further criteria come from the supplied DataListCriteria.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public LearningTarget findLearningTargetModel(Long levelId, Long courseVariantId, Long periodId,
			String evaluationTypeCode, Long evaluationPlanId) {
		Criteria criteria = getCriteria();
		// Each id filter is applied only when non-null, so omitted ids widen the match.
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		// When levelId is given, evaluationTypeCode must be non-null; it picks the property to
		// match, e.g. the EVALUATION_SUB_TYPE code filters on evaluationPlanLevelTwo.id, and a
		// code that matches none of the three adds no level filter.
		if (levelId != null) {
			if (evaluationTypeCode.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue())) {
				criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", levelId));
			} else if (evaluationTypeCode.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue())) {
				criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levelId));
			} else if (evaluationTypeCode.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue())) {
				criteria.add(Restrictions.eq("evaluationSequence.id", levelId));
			}
		}

		// Returns null when nothing matches and throws if the filters leave more than one target.
		return (LearningTarget) criteria.uniqueResult();
	}

}
