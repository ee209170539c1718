/*
 * Offers read-only JSON endpoints under /hostIdentifier that load HostIdentifier entities through
 * HostIdentifierService and convert each one to a WSNameValue with Dozer. Both endpoints require
 * the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HostIdentifier;
import in.oblaro.academia.server.service.HostIdentifierService;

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
@Path("/hostIdentifier")
public class HostIdentifierResource {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private HostIdentifierService hostIdentifierService;
	
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<HostIdentifier> list = hostIdentifierService.findAll();
		
		List<WSNameValue> wsNameValues = new ArrayList<>();
		// The size check only skips the loop. An empty service result still produces an empty
		// list, not null.
		if(list.size()>0) {
			for(HostIdentifier hostIdentifier: list) {
				wsNameValues.add(mapper.map(hostIdentifier, WSNameValue.class));
			}
		}
		return wsNameValues;
	}
	
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue findById(@QueryParam("id") Long id) {
		HostIdentifier hostIdentifier = hostIdentifierService.findById(id);

		// An unknown id yields null, which JAX-RS sends as an empty 204 response rather than as an
		// error.
		if(hostIdentifier!=null) {
			return mapper.map(hostIdentifier, WSNameValue.class);
		}
		return null;
	}
}
