/*
 * Spring service for ApplicationOnlinePayment entities that adds no operations of its own and
 * supplies applicationOnlinePaymentDAO to the generic base class through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicationOnlinePaymentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationOnlinePayment;
import in.oblaro.academia.server.service.ApplicationOnlinePaymentService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("applicationOnlinePaymentService")
public class ApplicationOnlinePaymentServiceImpl extends GenericServiceImpl<ApplicationOnlinePayment> implements ApplicationOnlinePaymentService {
	
	/**
	 * Package-private rather than private, unlike the other service fields shown, so classes in
	 * the same package can reach it directly.
	 */
	@Autowired
	@Qualifier("applicationOnlinePaymentDAO")
	ApplicationOnlinePaymentDAO applicationOnlinePaymentDAO;

	ApplicationOnlinePaymentServiceImpl() {
	}

	@Override
	public GenericDAO<ApplicationOnlinePayment, Long> getBaseDAO() {
		return this.applicationOnlinePaymentDAO;
	}

}
