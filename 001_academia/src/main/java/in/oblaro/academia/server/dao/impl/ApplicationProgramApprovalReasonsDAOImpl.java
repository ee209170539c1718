/*
 * Spring repository for approval reason rows, built on the generic DAO; its one query returns
 * every reason in ascending order of the value property.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationProgramApprovalReasonsDAO;
import in.oblaro.academia.server.entity.ApplicationProgramApprovalReasons;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("applicationProgramApprovalReasonsDAO")
public class ApplicationProgramApprovalReasonsDAOImpl extends GenericDAOImpl<ApplicationProgramApprovalReasons, Long> implements ApplicationProgramApprovalReasonsDAO {
	
	/**
	 * Passes the entity class so the generic base targets ApplicationProgramApprovalReasons.
	 */
	public ApplicationProgramApprovalReasonsDAOImpl() {
		super(ApplicationProgramApprovalReasons.class);
	}

	@Override
	public List<ApplicationProgramApprovalReasons> findAll() throws AcademiaApplicationException {
		// No restriction is added, so each call loads the whole table.
		Criteria criteria = getCriteria(ApplicationProgramApprovalReasons.class);
		criteria.addOrder(Order.asc("value"));
		return criteria.list();
	}
}
