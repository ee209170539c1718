/*
 * Lists DistributionMode records sorted by modeName in ascending order. Both methods build the
 * same sort: getDistributionModeList runs criteria.list() directly, and findAll goes through the
 * inherited executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DistributionModeDAO;
import in.oblaro.academia.server.entity.DistributionMode;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * The DAO implementation used for performing database operations related to
 * distribution mode.
 * 
 */
@Repository("distributionModeDAO")
public class DistributionModeDAOImpl extends GenericDAOImpl<DistributionMode, Long> implements DistributionModeDAO {


	/**
	 * Default Constructor
	 */

	public DistributionModeDAOImpl() {
		super(DistributionMode.class);
	}

	@Override
	public List<DistributionMode> getDistributionModeList() {
		Criteria criteria = getCriteria(DistributionMode.class);
		
		criteria.addOrder(Order.asc("modeName"));
		
		return criteria.list();
	}

	@Override
	public List<DistributionMode> findAll() throws AcademiaApplicationException {
		// Uses the no-argument getCriteria, whereas getDistributionModeList passes the entity
		// class explicitly; both add the same modeName sort.
		Criteria criteria = this.getCriteria();
		criteria.addOrder(Order.asc("modeName"));
		
		return executeCriteria(criteria);
	}
}
