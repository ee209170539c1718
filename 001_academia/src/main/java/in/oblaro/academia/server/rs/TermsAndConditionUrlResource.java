/*
 * Registers a Spring component at the terms-and-conditions URL path with an injected service and
 * Dozer mapper, but declares no resource methods, so it answers no requests itself.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.service.TermsAndConditionUrlService;

import javax.ws.rs.Path;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/termsAndConditionUrl")
public class TermsAndConditionUrlResource {
	
	@Autowired
	private TermsAndConditionUrlService termsAndConditionUrlService;
	
	@Autowired
	protected DozerBeanMapper mapper;	
	

	

}
