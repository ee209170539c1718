/*
 * Looks up one future fee payer detail by id, with its address joined as an outer join so that a
 * payer without an address is still found.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FutureFeePayerDetailDAO;
import in.oblaro.academia.server.entity.FutureFeePayerDetail;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("futurefeePayerDetailDAO")
public class FutureFeePayerDetailDAOImpl extends GenericDAOImpl<FutureFeePayerDetail, Long> implements FutureFeePayerDetailDAO {

	public FutureFeePayerDetailDAOImpl() {
		super(FutureFeePayerDetail.class);
	}

	@Override
	public FutureFeePayerDetail findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id",id));
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		// Returns null when no payer has the id.
		return (FutureFeePayerDetail)criteria.uniqueResult();
	}

}
