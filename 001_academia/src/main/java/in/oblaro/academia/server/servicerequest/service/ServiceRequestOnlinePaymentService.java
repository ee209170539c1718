/*
 * Declares the online-payment service for service requests: the generic entity operations plus one
 * save call.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.wsentity.WSServiceRequestOnlinePayment;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestOnlinePayment;

public interface ServiceRequestOnlinePaymentService extends GenericService<ServiceRequestOnlinePayment> {

  /**
   * Takes the web-service payment model, not the entity type that the generic operations use.
   */
  Long saveServiceRequestOnlinePayment(WSServiceRequestOnlinePayment serviceRequestOnlinePayment);

}
