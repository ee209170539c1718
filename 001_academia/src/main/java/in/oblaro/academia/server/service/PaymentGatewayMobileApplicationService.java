/*
 * Extends the generic service with one lookup that selects a single
 * PaymentGatewayMobileApplication by alId, an EnvironmentEnum value and a boxed Boolean
 * integration flag.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.EnvironmentEnum;
import in.oblaro.academia.server.entity.PaymentGatewayMobileApplication;

public interface PaymentGatewayMobileApplicationService extends GenericService<PaymentGatewayMobileApplication> {
    PaymentGatewayMobileApplication findByAcedemyLocationIdAndEnvironment(Long alId, EnvironmentEnum environment, Boolean isMobileAppIntegrateWithSeroPay);
}
