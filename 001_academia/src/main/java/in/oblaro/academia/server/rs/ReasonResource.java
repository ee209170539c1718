/*
 * Serves the full list of reasons under /reason to COREERP callers as name/value pairs, converting
 * each Reason entity with the shared Dozer mapper.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Reason;
import in.oblaro.academia.server.service.ReasonService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/reason")
public class ReasonResource {

	@Autowired
	private ReasonService reasonService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		// Each reason is mapped in the order the service returns it, reusing the single wsReason
		// variable for every item. An empty service list yields an empty response list.
		List<Reason> reasons = reasonService.findAll();
		List<WSNameValue> wsReasons = new ArrayList<WSNameValue>(reasons.size());
		WSNameValue wsReason = null;
		for(Reason reason : reasons) {
			wsReason = mapper.map(reason, WSNameValue.class);
			wsReasons.add(wsReason);
		}
		return wsReasons;
		
	}
	
}
