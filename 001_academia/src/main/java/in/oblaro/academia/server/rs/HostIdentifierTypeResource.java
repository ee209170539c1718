/*
 * Serves the host identifier type lookup under /hostIdentifierType. findAll and findById fetch
 * HostIdentifierType entities from the service and map them with Dozer into WSNameValue pairs, and
 * each call needs the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HostIdentifierType;
import in.oblaro.academia.server.service.HostIdentifierTypeService;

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
@Path("/hostIdentifierType")
public class HostIdentifierTypeResource {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private HostIdentifierTypeService hostIdentifierTypeServic;
	
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<HostIdentifierType> list = hostIdentifierTypeServic.findAll();
		
		List<WSNameValue> wsNameValues = new ArrayList<>();
		// An empty result skips mapping, so the client receives an empty list.
		if(list.size()>0) {
			for(HostIdentifierType hostIdentifierType: list) {
				wsNameValues.add(mapper.map(hostIdentifierType, WSNameValue.class));
			}
		}
		return wsNameValues;
	}
	
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue findById(@QueryParam("id") Long id) {
		HostIdentifierType hostIdentifierType = hostIdentifierTypeServic.findById(id);

		// When the service finds nothing, the method returns null, and JAX-RS turns that into a
		// 204 No Content reply.
		if(hostIdentifierType!=null) {
			return mapper.map(hostIdentifierType, WSNameValue.class);
		}
		return null;
	}
}
