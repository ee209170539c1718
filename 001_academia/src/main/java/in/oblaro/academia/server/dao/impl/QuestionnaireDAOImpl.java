/*
 * Loads a questionnaire together with its sections, their questions and their options in one
 * query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.QuestionnaireDAO;
import in.oblaro.academia.server.entity.Questionnaire;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("questionnaireDAO")
public class QuestionnaireDAOImpl extends GenericDAOImpl<Questionnaire, Long> implements QuestionnaireDAO {

	public QuestionnaireDAOImpl() {
		super(Questionnaire.class);
	}


    @Override
    public Questionnaire findById(Long id) {
        // Three nested left outer joins give one SQL row per option, so the root repeats across
        // rows. For example, one section with two questions of three options each gives six rows.
        // DISTINCT_ROOT_ENTITY collapses them to one questionnaire before uniqueResult checks for
        // a single result.
        Criteria criteria = getCriteria();
        criteria.createAlias("sections","sects", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("sects.questions","qsts", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("qsts.options","opts", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (Questionnaire)criteria.uniqueResult();
    }
}
