/*
 * Spring repository for ApplicationOnlinePayment entities that adds no queries of its own and
 * relies on the generic base, which the constructor gives the entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationOnlinePaymentDAO;
import in.oblaro.academia.server.entity.ApplicationOnlinePayment;

import org.springframework.stereotype.Repository;

@Repository("applicationOnlinePaymentDAO")
public class ApplicationOnlinePaymentDAOImpl extends GenericDAOImpl<ApplicationOnlinePayment, Long> implements ApplicationOnlinePaymentDAO {
	
	public ApplicationOnlinePaymentDAOImpl() {
		super(ApplicationOnlinePayment.class);
	}
	
}
