/*
 * Reads online payment transaction details three ways: by transaction reference, by id with the
 * application and its issuing academy location joined, and by application id limited to the last
 * day.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.OnlinePaymentTransactionDetailsDAO;
import in.oblaro.academia.server.entity.OnlinePaymentTransactionDetails;

import java.util.Date;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "onlinePaymentTransactionDetailsDAO")
public class OnlinePaymentTransactionDetailsDAOImpl
		extends GenericDAOImpl<OnlinePaymentTransactionDetails, Long> implements OnlinePaymentTransactionDetailsDAO {

	public OnlinePaymentTransactionDetailsDAOImpl() {
		super(OnlinePaymentTransactionDetails.class);
	}

	@Override
	public OnlinePaymentTransactionDetails findTransactionDetail(String transactionReference) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("transactionReference", transactionReference));
		// With no row limit, uniqueResult returns null when nothing matches and throws if the
		// reference matches more than one row.
		return (OnlinePaymentTransactionDetails) criteria.uniqueResult();
	}

	@Override
	public OnlinePaymentTransactionDetails getTransactionDetailsById(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", id));
		// The outer joins let a transaction with no application, or an application with no issuing
		// location, still be returned.
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.issuedFromAcademyLocation", "issuedFromAcademyLocation",  JoinType.LEFT_OUTER_JOIN);
		criteria.setMaxResults(1);
		return (OnlinePaymentTransactionDetails) criteria.uniqueResult();
	}

	@Override
	public OnlinePaymentTransactionDetails getTransactionDetailsByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("application.id", applicationId));
		// The window is a rolling 24 hours (86,400,000 ms), not a calendar day, so a payment made
		// at 10:00 yesterday still counts until 10:00 today.
		Date cutoffDate = new Date(System.currentTimeMillis() - (24 * 60 * 60 * 1000));
		criteria.add(Restrictions.ge("transactionDate", cutoffDate));
		// No ordering is set, so when several recent transactions match, the database decides
		// which one is returned.
		criteria.setMaxResults(1);
		return (OnlinePaymentTransactionDetails) criteria.uniqueResult();
	}
}
