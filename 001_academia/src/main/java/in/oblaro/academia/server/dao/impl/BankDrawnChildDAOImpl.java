/*
 * Lists BankDrawnChild rows for a Spring repository, optionally narrowed to one bank master and
 * one child id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.BankDrawnChildDAO;
import in.oblaro.academia.server.entity.BankDrawnChild;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("bankDrawnChildDAO")
public class BankDrawnChildDAOImpl extends GenericDAOImpl<BankDrawnChild, Long> implements BankDrawnChildDAO {

	public BankDrawnChildDAOImpl() {
		super(BankDrawnChild.class);
	}

	@Override
	public List<BankDrawnChild> findAllByBank(Long bankId, Long bankDrownChildId) {
		Criteria criteria = getCriteria(BankDrawnChild.class);
		criteria.createAlias("bankDrawnOnMaster", "bankDrawnOnMaster");
		if (bankId != null) {
			criteria.add(Restrictions.eq("bankDrawnOnMaster.id", bankId));
		}
		if (bankDrownChildId != null) {
			criteria.add(Restrictions.eq("id", bankDrownChildId));
		}
		criteria.addOrder(Order.asc("sequence"));
		criteria.addOrder(Order.asc("code"));
		return executeCriteria(criteria);
	}

}
