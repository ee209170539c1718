/*
 * Lists and counts the sections of one questionnaire, optionally narrowed by a case-insensitive
 * prefix match on the section title. findAll and findAllCount apply the same two filters, so a
 * count matches the full list that findAll pages through.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.QuestionSectionDAO;
import in.oblaro.academia.server.entity.QuestionSection;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("questionSectionDAO")
public class QuestionSectionDAOImpl extends GenericDAOImpl<QuestionSection, Long> implements QuestionSectionDAO {

	public QuestionSectionDAOImpl() {
		super(QuestionSection.class);
	}

	@Override
	public List<QuestionSection> findAll(final String searchText, DataListCriteria dataListCriteria, Long qnaireId) {
		Criteria criteria = getCriteria();
		if (searchText != null)
			criteria.add(Restrictions.ilike("sectionTitle", searchText + "%"));
		criteria.add(Restrictions.eq("questionnaire.id",qnaireId));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public Long findAllCount(final String searchText, Long qnaireId) {
		Criteria criteria = getCriteria();
		if (searchText != null)
			criteria.add(Restrictions.ilike("sectionTitle", searchText + "%"));
		criteria.add(Restrictions.eq("questionnaire.id",qnaireId));
		// The count loads every matching section and takes the list size, without paging.
		List list = criteria.list();
		return (long) list.size();
	}

}
