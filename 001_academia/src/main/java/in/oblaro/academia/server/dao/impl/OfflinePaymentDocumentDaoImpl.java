/*
 * Fetches the OfflinePaymentDocument rows that belong to one offline payment, matching each row's
 * header id against the payment id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.OfflinePaymentDocumentDao;
import in.oblaro.academia.server.entity.OfflinePaymentDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("offlinePaymentDocumentDao")
public class OfflinePaymentDocumentDaoImpl 
extends GenericDAOImpl<OfflinePaymentDocument, Long>
implements OfflinePaymentDocumentDao 
{

	public OfflinePaymentDocumentDaoImpl() {
		super(OfflinePaymentDocument.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<OfflinePaymentDocument> findDocumentsByOfflinePaymentId(Long offlinePaymentId) {
		Criteria criteria = getCriteria();
		// The left outer join keeps rows whose document is absent, while still loading the
		// document where one exists.
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("header.id", offlinePaymentId));
		return criteria.list();
	}

}
