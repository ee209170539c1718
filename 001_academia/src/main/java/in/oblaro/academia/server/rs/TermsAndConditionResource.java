/*
 * Registers a Spring component at the terms-and-conditions path with an injected service and Dozer
 * mapper, but declares no resource methods, so it handles no requests itself.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.service.TermsAndConditionService;

import javax.ws.rs.Path;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/termsAndConditions")
public class TermsAndConditionResource {
	
	@Autowired
	private TermsAndConditionService termsAndConditionService;
	
	@Autowired
	protected DozerBeanMapper mapper;	

}
