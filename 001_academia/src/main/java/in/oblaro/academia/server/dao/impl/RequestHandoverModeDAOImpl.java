/*
 * Lists every RequestHandoverMode, ordered by its value property, through a Hibernate Criteria
 * query run by the generic DAO base.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.RequestHandoverModeDAO;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.servicerequest.entity.RequestHandoverMode;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("requestHandoverModeDAO")
public class RequestHandoverModeDAOImpl extends GenericDAOImpl<RequestHandoverMode, Long>
		implements RequestHandoverModeDAO {

	public RequestHandoverModeDAOImpl() {
		super(RequestHandoverMode.class);
	}
	
	@Override
	public List<RequestHandoverMode> findAll() throws AcademiaApplicationException {
		Criteria criteria = this.getCriteria();
		// No filter is added, so all modes are returned, sorted ascending by value.
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

}
