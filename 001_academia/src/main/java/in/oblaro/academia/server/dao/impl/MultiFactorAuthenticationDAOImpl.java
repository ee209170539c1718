package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MultiFactorAuthenticationDAO;
import in.oblaro.academia.server.entity.MultiFactorAuthentication;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * Multi-factor authentication (OTP provider) configuration.
 */
@Repository("multiFactorAuthenticationDAO")
public class MultiFactorAuthenticationDAOImpl extends GenericIDGenDAOImpl<MultiFactorAuthentication, Long> implements MultiFactorAuthenticationDAO {

	public MultiFactorAuthenticationDAOImpl() {
		super(MultiFactorAuthentication.class);
	}

	/**
	 * The multi_factor_authentication table has no code column (the entity holds only apiKey and
	 * f2Key), so it carries one provider configuration: the first row (lowest id) is returned for
	 * the code asked for, or null when the table is empty.
	 */
	@Override
	public MultiFactorAuthentication findByCode(String code) {
		Criteria criteria = getCriteria(MultiFactorAuthentication.class);
		criteria.addOrder(Order.asc("id"));
		criteria.setMaxResults(1);
		List<MultiFactorAuthentication> list = criteria.list();
		return list.isEmpty() ? null : list.get(0);
	}
}
