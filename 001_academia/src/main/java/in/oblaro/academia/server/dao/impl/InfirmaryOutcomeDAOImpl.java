/*
 * Lists infirmary outcomes of one InfirmaryType, sorted ascending by itemValue, using a Criteria
 * built explicitly for the InfirmaryOutcome class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.InfirmaryType;
import in.oblaro.academia.server.dao.InfirmaryOutcomeDAO;
import in.oblaro.academia.server.entity.InfirmaryOutcome;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("infirmaryOutcomeDAO")
public class InfirmaryOutcomeDAOImpl extends GenericDAOImpl<InfirmaryOutcome, Long> implements InfirmaryOutcomeDAO {

	public InfirmaryOutcomeDAOImpl() {
		super(InfirmaryOutcome.class);
	}

	@Override
	public List<InfirmaryOutcome> findAllByType(InfirmaryType type) {
		Criteria criteria = getCriteria(InfirmaryOutcome.class);
		// The enum is compared directly with the infirmaryType property, so each call returns only
		// outcomes of that one type.
		criteria.add(Restrictions.eq("infirmaryType", type));
		criteria.addOrder(Order.asc("itemValue"));
		return criteria.list();
	}
}
