package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationOnlinePayment;

/**
 * Service for {@link ApplicationOnlinePayment}
 */

public interface ApplicationOnlinePaymentService extends GenericService<ApplicationOnlinePayment>{

}
