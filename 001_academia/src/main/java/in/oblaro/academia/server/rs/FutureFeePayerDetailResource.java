/*
 * Exposes one COREERP-only POST endpoint, /futurefeePayerDetail/person/create, which passes a fee
 * payer detail to FutureFeePayerDetailService.createForPerson and returns the Long it produces.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSFeePayerDetail;
import in.oblaro.academia.server.service.FutureFeePayerDetailService;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/futurefeePayerDetail")
public class FutureFeePayerDetailResource {

	@Autowired
	private FutureFeePayerDetailService futurefeePayerDetailService;

	/**
	 * The detail is bound from the query parameter wsFeePayerDetail rather than from the JSON
	 * body. Any exception from the service is not caught here and propagates to the JAX-RS
	 * runtime.
	 */
	@POST
	@Path("/person/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long createForPerson(@QueryParam("wsFeePayerDetail") WSFeePayerDetail wsFeePayerDetail) throws Exception {
		return futurefeePayerDetailService.createForPerson(wsFeePayerDetail);
	}
}
