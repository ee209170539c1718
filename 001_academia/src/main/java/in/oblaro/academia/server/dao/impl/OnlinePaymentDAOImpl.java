/*
 * Queries online payments and, through them, bill headers. Payments are found by applicant or by
 * their onlinePaymentMaster, which is joined by alias so its id or status can be filtered. The
 * currency lookup nests a payment subquery inside a BillHeader query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.OnlinePaymentDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.OnlinePayment;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "onlinePaymentDAO")
public class OnlinePaymentDAOImpl extends GenericDAOImpl<OnlinePayment, Long> implements OnlinePaymentDAO {
	
    public OnlinePaymentDAOImpl() {
        super(OnlinePayment.class);
    }

	@Override
	public List<OnlinePayment> findUnsettledOnlinePaymentByApplicantId(Long applicantId) {
		
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("applicantId", applicantId));
		criteria.createAlias("onlinePaymentMaster", "onlinePaymentMaster", JoinType.LEFT_OUTER_JOIN);
		// Returns payments whose master has a null status, and, because of the left join, also
		// payments that have no master at all.
		criteria.add(Restrictions.isNull("onlinePaymentMaster.status"));
		return criteria.list();
	}
	
	@Override
	public List<OnlinePayment> findByOnlinepaymentMasterID(Long onlinePaymentMasterId){
		
		final Criteria criteria = getCriteria();
		criteria.createAlias("onlinePaymentMaster", "onlinePaymentMaster",JoinType.LEFT_OUTER_JOIN );
		criteria.add(Restrictions.eq("onlinePaymentMaster.id", onlinePaymentMasterId));
		
		return executeCriteria(criteria);
		
	}
	
	@Override
	public List<OnlinePayment> findOnlinepaymentID(Long onlinePaymentMasterId){
		// Builds the same query as findByOnlinepaymentMasterID.
		final Criteria criteria = getCriteria();
		criteria.createAlias("onlinePaymentMaster", "onlinePaymentMaster",JoinType.LEFT_OUTER_JOIN );
		criteria.add(Restrictions.eq("onlinePaymentMaster.id", onlinePaymentMasterId));
		
		return executeCriteria(criteria);
	}
	
	@Override
	public String findCurrencyCodeByOnlinePaymentMasterId(Long onlinePaymentMasterId) {

		// The outer query runs on BillHeader, not OnlinePayment, and left-joins its currency.
		final Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		
		// bill ids of the payments belonging to the given master
	    final DetachedCriteria query = DetachedCriteria.forClass(OnlinePayment.class);
	    query.createAlias("onlinePaymentMaster", "onlinePaymentMaster",JoinType.LEFT_OUTER_JOIN );
	    query.add(Restrictions.eq("onlinePaymentMaster.id", onlinePaymentMasterId));
	    query.setProjection(Projections.property("billId"));
		// Keeps only bill headers whose id appears among the subquery's billId values.
		criteria.add(Property.forName("id").in(query));
		// Projecting the currency code and capping at one row lets uniqueResult return a single
		// code. With no order set, the bill that supplies it is unspecified when bills differ, and
		// null comes back when no bill matches.
		criteria.setProjection(Projections.property("currency.currencyCode")).setMaxResults(1);
		
		return (String) criteria.uniqueResult();

	}

}
