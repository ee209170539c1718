/*
 * Exposes a read-only JSON endpoint that lists every pathway record as an id, code and value
 * triple. The service's pathway entities are copied one by one into WSNameValue transfer objects,
 * so clients get plain name/value data rather than entities.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.PathwaysCSM;
import in.oblaro.academia.server.service.PathwaysService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/pathways")
public class PathWayResource {

	@Autowired
	private PathwaysService pathwaysService;
	

	/**
	 * Requires the COREERP authority. A null list from the service is handled like an empty one,
	 * so the endpoint then returns an empty list rather than failing.
	 */
	@GET
	@Path("/findAll")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<PathwaysCSM> pathwaysList = pathwaysService.findAllPathways();
		List<WSNameValue> nameValues = new ArrayList<>();
		Optional.ofNullable(pathwaysList).orElse(Collections.emptyList()).forEach(record -> {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(record.getId());
			wsNameValue.setCode(record.getCode());
			wsNameValue.setValue(record.getValue());
			nameValues.add(wsNameValue);
		});
		return nameValues;
	}


}
