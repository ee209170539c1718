/*
 * Declares data access for ServiceRequestOnlinePayment records keyed by Long, adding nothing
 * beyond the GenericDAO operations.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestOnlinePayment;

public interface ServiceRequestOnlinePaymentDAO extends GenericDAO<ServiceRequestOnlinePayment, Long> {
}
