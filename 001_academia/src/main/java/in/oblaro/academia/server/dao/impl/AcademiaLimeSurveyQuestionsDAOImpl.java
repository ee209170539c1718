/*
 * Hibernate repository for survey question rows: one method lists the questions of a survey, and
 * the other counts them.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AcademiaLimeSurveyQuestionsDAO;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyQuestions;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("academiaLimeSurveyQuestionsDAO")
public class AcademiaLimeSurveyQuestionsDAOImpl extends GenericDAOImpl<AcademiaLimeSurveyQuestions, Long>
		implements AcademiaLimeSurveyQuestionsDAO {

	public AcademiaLimeSurveyQuestionsDAOImpl() {
		super(AcademiaLimeSurveyQuestions.class);
	}

	/*
	 * function to fetch list of survey questions using the lime survey id
	 */
	@Override
	public List<AcademiaLimeSurveyQuestions> getSurveyQuestionsBySurveyId(Long surveyId) {
		Criteria criteria = this.getCriteria(AcademiaLimeSurveyQuestions.class);
		criteria.add(Restrictions.eq("surveyId", surveyId));
		// DISTINCT_ROOT_ENTITY removes repeated copies of the same question entity from the result
		// list in memory.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Integer getCountOfQuestion(Long surveyId) {
		Criteria criteria = this.getCriteria(AcademiaLimeSurveyQuestions.class);
		if (surveyId != null) {
			criteria.add(Restrictions.eq("surveyId", surveyId));
		}
		return criteria.list().size();
	}

}
