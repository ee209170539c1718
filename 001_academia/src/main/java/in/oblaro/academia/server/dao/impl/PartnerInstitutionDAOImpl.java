/*
 * Loads partner institutions for lookups: the single query takes every PartnerInstitution entity
 * through the inherited criteria helpers, with no filter applied.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PartnerInstitutionDAO;
import in.oblaro.academia.server.entity.PartnerInstitution;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * Partner institutions.
 */
@Repository("partnerInstitutionDAO")
public class PartnerInstitutionDAOImpl extends GenericDAOImpl<PartnerInstitution, Long> implements PartnerInstitutionDAO {

	public PartnerInstitutionDAOImpl() {
		super(PartnerInstitution.class);
	}

	/**
	 * Every partner institution, ordered by value.
	 */
	@Override
	public List<PartnerInstitution> findAllPartnerInstitution() {
		Criteria criteria = getCriteria(PartnerInstitution.class);
		// Sorting on value gives pick lists an alphabetical order; there is no paging, so the
		// whole table comes back.
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}
}
