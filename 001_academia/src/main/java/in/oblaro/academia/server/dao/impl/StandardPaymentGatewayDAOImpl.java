/*
 * Reads StandardPaymentGateway rows, either projecting them into WSStandardPaymentGateway beans
 * through DAOUtil or returning just the itemValue strings of active gateways. Both bean queries
 * project the same fields, with itemCode renamed to code and itemValue to value, and add a filter
 * only when its argument is given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSStandardPaymentGateway;
import in.oblaro.academia.server.dao.StandardPaymentGatewayDAO;
import in.oblaro.academia.server.entity.StandardPaymentGateway;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * StandardPaymentGateway data access implementation class.
 * 
 *
 */
@Repository("standardPaymentGatewayDAO")
public class StandardPaymentGatewayDAOImpl extends GenericDAOImpl<StandardPaymentGateway, Long> implements StandardPaymentGatewayDAO {

	public StandardPaymentGatewayDAOImpl(){
		super(StandardPaymentGateway.class);
	}

	@Override
	public List<WSStandardPaymentGateway> findStandardPaymentGatewayByIds(List<Long> ids) {

		Criteria criteria = getCriteria(); 
        // A null or empty id list adds no filter, so every gateway is returned.
        if (ids != null && ids.size() > 0) {
            criteria.add(Restrictions.in("id", ids));
        }
            Map<String, String> projections = DAOUtil.getProjectionInstance();
            // Each entry pairs an entity property with its alias in the bean; itemCode is exposed
            // as code and itemValue as value.
            projections.put("id", "id");
            projections.put("itemCode", "code");
            projections.put("itemValue", "value");
            projections.put("activeStatus", "activeStatus");
            DAOUtil.transformResultListToBeanClass(criteria, projections, WSStandardPaymentGateway.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<WSStandardPaymentGateway> findAllIsActiveStatus(Boolean isActive) {
		Criteria criteria = getCriteria();
		// A null isActive skips the filter and returns active and inactive gateways alike.
		if(isActive!=null) {
			criteria.add(Restrictions.eq("activeStatus",isActive));
		}	
		Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("itemCode", "code");
        projections.put("itemValue", "value");
        projections.put("activeStatus", "activeStatus");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSStandardPaymentGateway.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<String> findAllActiveGateway() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("activeStatus",Boolean.TRUE));	
		// Projecting only itemValue makes each list element that property's value, taken from
		// active rows alone.
		criteria.setProjection(Projections.property("itemValue"));
		return criteria.list();
	}
}
