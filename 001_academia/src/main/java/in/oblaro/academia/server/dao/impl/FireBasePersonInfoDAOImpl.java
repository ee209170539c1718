/*
 * Lists the FireBasePersonInfo rows of one person, found through the personId association, with
 * the highest id first.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FireBasePersonInfoDAO;
import in.oblaro.academia.server.entity.FireBasePersonInfo;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("fireBasePersonInfoDAO")
public class FireBasePersonInfoDAOImpl extends GenericDAOImpl<FireBasePersonInfo, Long> implements FireBasePersonInfoDAO {

	public FireBasePersonInfoDAOImpl() {
		super(FireBasePersonInfo.class);

	}

	@Override
	public List<FireBasePersonInfo> finaAllTokensByUserId(Long personId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("personId", "personId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personId.id", personId));
		// Descending id puts the highest-id row first, so a caller taking element 0 gets the most
		// recently inserted row, assuming ids increase.
		criteria.addOrder(Order.desc("id"));
		return executeCriteria(criteria);
	}

}
