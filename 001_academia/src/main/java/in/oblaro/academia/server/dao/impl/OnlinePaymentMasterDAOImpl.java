/*
 * Looks up OnlinePaymentMaster rows by id, and only when the payment has both a receipt id and a
 * transaction id recorded.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.OnlinePaymentMasterDAO;
import in.oblaro.academia.server.entity.OnlinePaymentMaster;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "onlinePaymentMasterDAO")
public class OnlinePaymentMasterDAOImpl extends GenericDAOImpl<OnlinePaymentMaster, Long>
		implements OnlinePaymentMasterDAO {

	public OnlinePaymentMasterDAOImpl() {
		super(OnlinePaymentMaster.class);
	}

	@Override
	public OnlinePaymentMaster checkWhetherReceiptGenerated(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", id));
		// Both not-null checks must hold, so a payment with only one of the two set still returns
		// null.
		criteria.add(Restrictions.isNotNull("receiptId"));
		criteria.add(Restrictions.isNotNull("txnid"));
		// Filtering on the id gives at most one row, so the result is that payment or null.
		return (OnlinePaymentMaster) criteria.setMaxResults(1).uniqueResult();
	}

}
