/*
 * Reads PendingOfferLetterCSM entries and counts the application programs that reference one of
 * them.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PendingOfferLetterCSMDao;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.PendingOfferLetterCSM;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Hibernate implementation of {@link PendingOfferLetterCSMDao}.
 * 
 *
 */
@Repository("pendingOfferLetterCSMDao")
public class PendingOfferLetterCSMDaoImpl extends GenericDAOImpl<PendingOfferLetterCSM, Long>
		implements PendingOfferLetterCSMDao {

	public PendingOfferLetterCSMDaoImpl() {
		super(PendingOfferLetterCSM.class);
	}

	/**
	 * Returns only entries with pendingOfferActive set, ascending by sequenceNo.
	 */
	@Override
	public List<PendingOfferLetterCSM> findAllPendingOfferLetter() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("pendingOfferActive", true));
		criteria.addOrder(Order.asc("sequenceNo"));
		return executeCriteria(criteria);
	}

	/**
	 * Queries ApplicationProgram rather than this DAO's entity. It loads every program pointing at
	 * the given entry and returns how many there are, or 0 when none do.
	 */
	@Override
	public Long findPendingOfferLetterByItemCodeValue(Long id) {
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.add(Restrictions.eq("pendingOfferLetterCSM.id", id));
		List<Document> list = criteria.list();
		if (!list.isEmpty()) {
			return Long.valueOf(list.size());
		}
		return 0l;
	}

}
