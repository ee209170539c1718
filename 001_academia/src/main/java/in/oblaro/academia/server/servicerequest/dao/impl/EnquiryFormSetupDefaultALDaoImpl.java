/*
 * Lists every EnquiryFormSetupDefaultAL record in ascending id order through the Criteria helpers
 * of GenericDAOImpl.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.EnquiryFormSetupDefaultAL;
import in.oblaro.academia.server.servicerequest.dao.EnquiryFormSetupDefaultALDao;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("enquiryFormSetupDefaultALDao")
public class EnquiryFormSetupDefaultALDaoImpl extends GenericDAOImpl<EnquiryFormSetupDefaultAL, Long>
		implements EnquiryFormSetupDefaultALDao {

	public EnquiryFormSetupDefaultALDaoImpl() {
		super(EnquiryFormSetupDefaultAL.class);
	}
	@Override
	public List<EnquiryFormSetupDefaultAL> findAll() {
		Criteria criteria = getCriteria();
		// Ascending id gives callers the same order on every call; without it the database may
		// return the rows in any order.
		criteria.addOrder(Order.asc("id"));
		return executeCriteria(criteria);
	}

}
