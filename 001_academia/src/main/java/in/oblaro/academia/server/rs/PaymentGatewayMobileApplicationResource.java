/*
 * Looks up the mobile application payment gateway settings for one academy location, environment
 * and active flag, and returns them as a WSPaymentGatewayMobileApplication.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.EnvironmentEnum;
import in.oblaro.academia.common.wsentity.WSPaymentGatewayMobileApplication;
import in.oblaro.academia.server.entity.PaymentGatewayMobileApplication;
import in.oblaro.academia.server.service.PaymentGatewayMobileApplicationService;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/paymentGatewayMobileApplication")
public class PaymentGatewayMobileApplicationResource {

	@Autowired
	private PaymentGatewayMobileApplicationService paymentGatewayMobileApplicationService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path(value = "/findByEnvironmentAndAcedemyLocationId")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSPaymentGatewayMobileApplication findByEnvironmentAndAcedemyLocationId(@QueryParam(value = "type") EnvironmentEnum type, @QueryParam("academyLocationIds") Long academyLocationIds,  @QueryParam(value = "isActive") Boolean   active) {
		PaymentGatewayMobileApplication paymentGatewayMobileApplication = paymentGatewayMobileApplicationService.findByAcedemyLocationIdAndEnvironment(academyLocationIds, type, active);
		WSPaymentGatewayMobileApplication paymentGatewayMobObj = null;
		// When nothing matches, an empty WSPaymentGatewayMobileApplication is returned instead of
		// null. Callers therefore always receive an object and must check its fields to tell that
		// no settings were found.
		if(paymentGatewayMobileApplication!=null ) {
			paymentGatewayMobObj = mapper.map(paymentGatewayMobileApplication, WSPaymentGatewayMobileApplication.class);
		}else {
			paymentGatewayMobObj = new WSPaymentGatewayMobileApplication();
		}
		return paymentGatewayMobObj;
	}
}
