/*
 * Lists Mustering rows, optionally narrowed to one arms-of-service id, through a criteria query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MusteringDAO;
import in.oblaro.academia.server.entity.Mustering;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * DAO Impl class for {@link Mustering}
 *
 */
@Repository("musteringDAO")
public class MusteringDAOImpl extends GenericDAOImpl<Mustering, Long> implements MusteringDAO {
	public MusteringDAOImpl() {
		super(Mustering.class);
	}

	@Override
	public List<Mustering> findAllMustering(Long armsOfServiceId) {
		Criteria crit = getCriteria(Mustering.class);
		crit.createAlias("armsofservice", "armsofservice", JoinType.LEFT_OUTER_JOIN);
		// A null armsOfServiceId adds no filter, so every Mustering row is returned; the left
		// outer join then keeps rows that have no arms of service.
		if (armsOfServiceId != null) {
			crit.add(Restrictions.eq("armsofservice.id", armsOfServiceId));
		}
		return crit.list();
	}
}
