/*
 * Lists enquiry programs sorted ascending by program name, through a criteria from the inherited
 * generic DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EnquiryProgramDAO;
import in.oblaro.academia.server.entity.EnqProgramMaster;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("enquiryProgramDAO")
public class EnquiryProgramDAOImpl extends GenericDAOImpl<EnqProgramMaster, Integer> implements EnquiryProgramDAO {

	public EnquiryProgramDAOImpl() {
		super(EnqProgramMaster.class);
	}

	@Override
	public List<EnqProgramMaster> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// Sorting here means callers get names in alphabetical order without sorting them again.
		criteria.addOrder(Order.asc("programName"));
		return executeCriteria(criteria);
	}

}
