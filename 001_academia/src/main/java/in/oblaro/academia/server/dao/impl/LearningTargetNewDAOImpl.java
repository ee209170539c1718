/*
 * Looks up LearningTargetNew rows with Hibernate Criteria queries built on the entity criteria
 * that GenericDAOImpl supplies. One method pages a grid listing. The other narrows by course
 * variant, evaluation plan, period and one evaluation level to fetch a single target.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.LearningTargetNewDAO;
import in.oblaro.academia.server.entity.LearningTargetDetails;
import in.oblaro.academia.server.entity.LearningTargetNew;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("LearningTargetNewDAO")
public class LearningTargetNewDAOImpl extends GenericDAOImpl<LearningTargetNew, Long> implements LearningTargetNewDAO {

	public LearningTargetNewDAOImpl() {
		super(LearningTargetNew.class);
	}

	@Override
	public List<LearningTargetNew> gridData(DataListCriteria dataListCriteria) {
		// The criteria is built on the DAO's own entity.
		Criteria criteria = getCriteria();
		// Paging and sorting come from dataListCriteria, and no filter is added here, so every row
		// of the entity can be listed.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public LearningTargetNew findLearningTargetModel(Long levelId, Long courseVariantId, Long periodId,
			String evaluationTypeCode, Long evaluationPlanId) {
		Criteria criteria = getCriteria();
		// A null id is left out of the query rather than matched against null, so passing fewer
		// ids widens the search.
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(periodId != null) criteria.add(Restrictions.eq("period.id", periodId));
		// levelId is matched against a different association depending on evaluationTypeCode,
		// compared ignoring case. A code that matches none of the three adds no level filter, and
		// evaluationTypeCode must be non-null whenever levelId is given.
		if(levelId != null) {
			if(evaluationTypeCode.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue())) {				
				criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", levelId));
			} else if(evaluationTypeCode.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue())) {
				criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levelId));
			} else if(evaluationTypeCode.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue())) {
				criteria.add(Restrictions.eq("evaluationSequence.id", levelId));
			}
		}
		// uniqueResult gives null when nothing matches and fails when the filters leave more than
		// one row.
		return (LearningTargetNew)criteria.uniqueResult();
	}

}
