/*
 * Provides the Spring repository for HrLeaveDocumentMaster records.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HrLeaveDocumentMasterDAO;
import in.oblaro.academia.server.entity.HrLeaveDocumentMaster;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("hrLeaveDocumentMasterDAO")
public class HrLeaveDocumentMasterDAOImpl  extends GenericDAOImpl<HrLeaveDocumentMaster, Long> implements 	HrLeaveDocumentMasterDAO  {

	public HrLeaveDocumentMasterDAOImpl() {
		super(HrLeaveDocumentMaster.class);
	}

	/**
	 * Overrides the generic findAll only to add ascending ordering on value; no filter is applied,
	 * so every row is returned in that order.
	 */
	@Override
	public List<HrLeaveDocumentMaster> findAll() throws AcademiaApplicationException {
		Criteria criteria=this.getCriteria();
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}
	
}
