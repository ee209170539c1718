/*
 * Registers a Spring-managed JAX-RS resource at /feesGrantDetails with the fee grant details
 * service injected, but it defines no endpoints.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.service.FeesGrantDetailsService;

import javax.ws.rs.Path;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/feesGrantDetails")
public class FeesGrantDetailsResource {
	
	@Autowired
	private FeesGrantDetailsService feesGrantDetailsService;
	
	

}
