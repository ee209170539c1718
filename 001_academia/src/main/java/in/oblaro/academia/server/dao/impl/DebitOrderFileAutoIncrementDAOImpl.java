/*
 * Fetches the DebitOrderFileAutoIncrement row with the highest id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DebitOrderFileAutoIncrementDAO;
import in.oblaro.academia.server.entity.DebitOrderFileAutoIncrement;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("debitOrderFileAutoIncrementDAO")

public class DebitOrderFileAutoIncrementDAOImpl extends GenericDAOImpl<DebitOrderFileAutoIncrement, Long> implements DebitOrderFileAutoIncrementDAO {

	public DebitOrderFileAutoIncrementDAOImpl() {
		super(DebitOrderFileAutoIncrement.class);
	}

	@Override
	public DebitOrderFileAutoIncrement findLastInsertedRecord() {
		Criteria criteria=getCriteria();
		// Sorting by id in descending order with a one-row limit picks the highest id. On an empty
		// table, uniqueResult returns null.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (DebitOrderFileAutoIncrement) criteria.uniqueResult();
	}

}
