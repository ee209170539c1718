package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.StandardPaymentGatewayModel;
import in.oblaro.academia.common.wsentity.WSStandardPaymentGateway;
import in.oblaro.academia.server.entity.StandardPaymentGateway;

import java.util.List;

public interface StandardPaymentGatewayService extends GenericService<StandardPaymentGateway>{

    public List<WSStandardPaymentGateway> findStandardPaymentGatewayByIds(List<Long> userapprove);

	/**
	 * isDefaultGway is boxed and accepts null.
	 */
	public List<WSStandardPaymentGateway> findAllIsActiveStatus(Boolean isDefaultGway, Long academyLocationId);
	/**
	 * Two currency strings and two Long ids are positional, and swapping either pair still
	 * compiles.
	 */
	public StandardPaymentGatewayModel findStandardPaymentGatewayByName(String currencyValue, Long academyLocationId,String alCurrencyCode,Long id);
}
