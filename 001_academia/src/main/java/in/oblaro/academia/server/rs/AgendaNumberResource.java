/*
 * Exposes agenda numbers as name-value pairs to callers holding either the PUBLIC or the COREERP
 * authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.AgendaNumberService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/agendaNumber")
public class AgendaNumberResource {
	
	@Autowired
	AgendaNumberService agendaNumberService;
	
	@GET
    @Path("/findAllAgendaNumber")
    @PreAuthorize("hasAuthority('PUBLIC') or hasAuthority('COREERP')")
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSNameValue> findAllAgendaNumber() {
    	// The service already returns web objects, so its list is returned without mapping.
    	return agendaNumberService.findAllAgendaNumber();
	}
}
