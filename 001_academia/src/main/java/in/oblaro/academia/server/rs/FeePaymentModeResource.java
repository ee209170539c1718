/*
 * Serves the fee payment modes as name-value pairs under /feePaymentMode, reading them from the
 * service's cache lookup and mapping each one with Dozer.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.service.FeePaymentModeService;

import java.util.ArrayList;
import java.util.List;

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
@Path("/feePaymentMode")
public class FeePaymentModeResource {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private FeePaymentModeService feePaymentModeService;
	
	@GET
	@Path("/findAll")
   	@Produces(MediaType.APPLICATION_JSON)
   	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll(@QueryParam("screen") String screen) {
		List<FeePaymentMode> feePaymentModes = feePaymentModeService.findAllForCache();
		List<WSNameValue> values = new ArrayList<WSNameValue>(feePaymentModes.size());
		for(FeePaymentMode feePaymentMode : feePaymentModes) {
			WSNameValue value = mapper.map(feePaymentMode, WSNameValue.class);
			values.add(value);
		}
		// Only the receipt screen, matched case-insensitively, gets an extra Cash entry with id 0
		// appended after the stored modes. A null or different screen value returns the stored
		// modes alone, because equalsIgnoreCase on the literal treats null as no match.
		if("receipt".equalsIgnoreCase(screen)) {
		WSNameValue value = new WSNameValue();
		value.setId(0L);
		value.setValue("Cash");
		values.add(value);
		}
		return values;
	}
}
