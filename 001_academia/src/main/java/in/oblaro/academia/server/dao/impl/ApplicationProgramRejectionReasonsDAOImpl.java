/*
 * Reads ApplicationProgramRejectionReasons entities through Hibernate Criteria; the only query
 * returns all of them in ascending order of their value property.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationProgramRejectionReasonsDAO;
import in.oblaro.academia.server.entity.ApplicationProgramRejectionReasons;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("applicationProgramRejectionReasonsDAO")
public class ApplicationProgramRejectionReasonsDAOImpl extends GenericDAOImpl<ApplicationProgramRejectionReasons, Long>
		implements ApplicationProgramRejectionReasonsDAO {

	public ApplicationProgramRejectionReasonsDAOImpl() {
		super(ApplicationProgramRejectionReasons.class);
	}

	/**
	 * No filter is applied, so every stored reason is returned, and an empty table gives an empty
	 * list.
	 */
	@Override
	public List<ApplicationProgramRejectionReasons> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(ApplicationProgramRejectionReasons.class);
		criteria.addOrder(Order.asc("value"));
		return criteria.list();
	}
}
