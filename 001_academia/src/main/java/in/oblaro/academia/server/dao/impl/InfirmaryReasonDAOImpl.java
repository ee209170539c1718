/*
 * Reads InfirmaryReason rows through Hibernate criteria from the inherited getCriteria. It offers
 * one paged list for grids and two full lists sorted ascending by itemValue, one of them limited
 * to a single InfirmaryType.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.InfirmaryType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.InfirmaryReasonDAO;
import in.oblaro.academia.server.entity.InfirmaryReason;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * 
 * 
 * @DAO implementation class contains persistence related work related to
 *      Infirmary Reason transactions
 */
@Repository("infirmaryReasonDAO")
public class InfirmaryReasonDAOImpl extends GenericDAOImpl<InfirmaryReason, Long> implements InfirmaryReasonDAO {

	public InfirmaryReasonDAOImpl() {
		super(InfirmaryReason.class);
	}
	

	@Override
	public List<InfirmaryReason> gridData(DataListCriteria dataListCriteria) {
		Criteria crit = this.getCriteria(InfirmaryReason.class);
		// DAOUtil applies paging from the criteria object to the query. No ordering is added here,
		// so row order comes only from what DAOUtil adds.
		DAOUtil.populatePaginationCriteria(dataListCriteria, crit);
		return crit.list();
	}

	/**
	 * Need to return list of Infirmary Reason sorted by item value
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public List<InfirmaryReason> findAll() throws AcademiaApplicationException {
		Criteria crit = this.getCriteria(InfirmaryReason.class);
		crit.addOrder(Order.asc("itemValue"));
		return crit.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<InfirmaryReason> findAllByType(InfirmaryType type) {
		Criteria crit = this.getCriteria(InfirmaryReason.class);
		// Equality match on the enum keeps only reasons of this type. The sort matches findAll, so
		// both lists show items in the same itemValue order.
		crit.add(Restrictions.eq("infirmaryType", type));
		crit.addOrder(Order.asc("itemValue"));
		return crit.list();
	}
	
}
