/*
 * Lists every ConferenceJournalType sorted ascending by its value field, so values C, A, B come
 * back as A, B, C. The sort happens in the database query, so callers need not sort the list
 * again.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ConferenceJournalTypeDAO;
import in.oblaro.academia.server.entity.ConferenceJournalType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("conferenceJournalTypeDAO")
public class ConferenceJournalTypeDAOImpl extends GenericDAOImpl<ConferenceJournalType, Long> implements ConferenceJournalTypeDAO {

	public ConferenceJournalTypeDAOImpl() {
		super(ConferenceJournalType.class);
	}

	@Override
	public List<ConferenceJournalType> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}
}
