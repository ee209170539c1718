/*
 * Reads stored survey answer options filtered by question id and by academia survey question id.
 * Each filter is applied only when its list is non-empty, and results are reduced to distinct root
 * entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AcademiaLimeSurveyAnswerOptionsDAO;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyAnswerOptions;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("academiaLimeSurveyAnswerOptionsDAO")
public class AcademiaLimeSurveyAnswerOptionsDAOImpl extends GenericDAOImpl<AcademiaLimeSurveyAnswerOptions, Long> implements AcademiaLimeSurveyAnswerOptionsDAO {

	public AcademiaLimeSurveyAnswerOptionsDAOImpl() {
		super(AcademiaLimeSurveyAnswerOptions.class);
	}
	
	@Override
	public List<AcademiaLimeSurveyAnswerOptions> getSurveyAnsOptionsByQid(List<Long> qIds) {
		final Criteria criteria = getCriteria(AcademiaLimeSurveyAnswerOptions.class);
		// An empty list adds no filter and returns every answer option; a null list fails here
		// with a NullPointerException.
		if(!qIds.isEmpty()) {
			criteria.add(Restrictions.in("questionId", qIds));
		}
		// Drops duplicate root entities from the result in memory.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<AcademiaLimeSurveyAnswerOptions> getSurveyAnsOptionsByQidAndAcadSurveyQid(List<Long> acadSurveyQIds, List<Long> questionIds) {
		final Criteria criteria = getCriteria(AcademiaLimeSurveyAnswerOptions.class);
		// Each list filters independently and the two combine with AND. If one list is empty only
		// the other filter applies; if both are empty every row comes back. A null list throws as
		// above.
		if(!acadSurveyQIds.isEmpty()) {
			criteria.add(Restrictions.in("acadSurveyQId", acadSurveyQIds));
		}
		if (!questionIds.isEmpty()) {
			criteria.add(Restrictions.in("questionId", questionIds));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

}
