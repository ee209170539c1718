/*
 * Offers two read-only GET endpoints under /internalAdministrator that list internal
 * administrators as name-value pairs. Neither endpoint has a PreAuthorize check.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.InternalAdministrator;
import in.oblaro.academia.server.service.InternalAdministratorService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Path("/internalAdministrator")
public class InternalAdministratorResource {

	@Autowired
	InternalAdministratorService internalAdministratorService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSNameValue> findAll() {
		// Each entity is converted with Dozer, so the fields of WSNameValue that get filled depend
		// on the Dozer mappings.
		List<InternalAdministrator> internalAdministratorItems = internalAdministratorService.findAll();
		// The list is sized to the entity count because exactly one value is added for each
		// administrator.
		List<WSNameValue> values = new ArrayList<WSNameValue>(internalAdministratorItems.size());
		for (InternalAdministrator internalAdministratorItem : internalAdministratorItems) {
			WSNameValue value = mapper.map(internalAdministratorItem, WSNameValue.class);
			values.add(value);
		}

		return values;
	}

	@GET
	@Path("/findAllInternalAdministrator")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSNameValue> findAllInternalAdministrator() {
		// The service builds this list itself instead of going through the Dozer conversion that
		// findAll uses.
		return internalAdministratorService.findAllInternalAdministrator();
	}
}
