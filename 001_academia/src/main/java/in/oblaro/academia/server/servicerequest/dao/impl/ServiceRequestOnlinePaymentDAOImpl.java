/*
 * Persists service request online payments with only the inherited generic DAO operations, bound
 * to the ServiceRequestOnlinePayment entity.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestOnlinePaymentDAO;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestOnlinePayment;

import org.springframework.stereotype.Repository;

@Repository("serviceRequestOnlinePaymentDAO")
public class ServiceRequestOnlinePaymentDAOImpl extends GenericDAOImpl<ServiceRequestOnlinePayment, Long> implements ServiceRequestOnlinePaymentDAO{

	public ServiceRequestOnlinePaymentDAOImpl() {
		super(ServiceRequestOnlinePayment.class);
	}

}
