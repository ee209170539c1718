/*
 * Lists one page of the questions in a question section, in display order and optionally limited
 * to codes starting with a search text. It also counts all questions that match the same filters.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.QuestionDAO;
import in.oblaro.academia.server.entity.Question;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("questionDAO")
public class QuestionDAOImpl extends GenericDAOImpl<Question, Long> implements QuestionDAO {
	public QuestionDAOImpl() {
		super(Question.class);
	}

	@Override
	public List<Question> findAll(String searchText, DataListCriteria dataListCriteria, Long qSectId) {

		Criteria criteria = getCriteria();
		if (searchText != null) {
			// Case-insensitive prefix match: 'Q1' matches 'q10' but not 'AQ1'; an empty string
			// matches every code.
			criteria.add(Restrictions.ilike("questionCode", searchText + "%"));
		}
		criteria.createAlias("questionSection", "questionSection");
		criteria.add(Restrictions.eq("questionSection.id", qSectId));
		criteria.addOrder(Order.asc("displayOrder"));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public Long findAllCount(String searchText, Long qSectId) {
		Criteria criteria = getCriteria();
		if (searchText != null) {
			criteria.add(Restrictions.ilike("questionCode", searchText + "%"));
		}
		criteria.addOrder(Order.asc("displayOrder"));
		criteria.add(Restrictions.eq("questionSection.id", qSectId));
		// The count loads every matching entity and takes the list size rather than running a SQL
		// count.
		List list = criteria.list();
		return Long.valueOf(list.size());
	}
}
