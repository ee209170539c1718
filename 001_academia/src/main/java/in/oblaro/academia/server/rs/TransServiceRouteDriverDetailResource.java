/*
 * Offers REST endpoints to fetch, update and create driver details of transport service routes,
 * each guarded by the COREERP authority. Lookup and update convert between the
 * WSTransServiceRouteDriverDetail wire type and the entity through the shared Dozer mapper. Create
 * instead hands the wire object straight to the service's saveAssignDriverDetail without mapping
 * it.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSTransServiceRouteDriverDetail;
import in.oblaro.academia.server.entity.TransServiceRouteDriverDetail;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.TransServiceRouteDriverDetailService;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/transServiceRouteDriverDetail")
public class TransServiceRouteDriverDetailResource {

	@Autowired
	private TransServiceRouteDriverDetailService transServiceRouteDriverDetailService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Maps the entity that the service returns for the ID. Unlike update and create, this method
	 * declares no ValidationException.
	 */
	@GET
	@Path("/findById")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSTransServiceRouteDriverDetail findById(@QueryParam("id") Long id) {
		WSTransServiceRouteDriverDetail wsTransServiceRouteDriverDetail = null;

		TransServiceRouteDriverDetail transServiceRouteDriverDetail = transServiceRouteDriverDetailService
				.findById(id);
		wsTransServiceRouteDriverDetail = mapper.map(transServiceRouteDriverDetail,
				WSTransServiceRouteDriverDetail.class);

		return wsTransServiceRouteDriverDetail;
	}

	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSTransServiceRouteDriverDetail wsTransServiceRouteDriverDetail) throws ValidationException {

		TransServiceRouteDriverDetail transServiceRouteDriverDetail = mapper.map(wsTransServiceRouteDriverDetail,
				TransServiceRouteDriverDetail.class);
		// The entity returned by update replaces the mapped one, so the ID sent back is the one
		// the service reports after saving.
		transServiceRouteDriverDetail = transServiceRouteDriverDetailService.update(transServiceRouteDriverDetail);
		return transServiceRouteDriverDetail.getId();
	}

	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSTransServiceRouteDriverDetail wsTransServiceRouteDriverDetail) throws ValidationException {

		// No mapping happens here. The wire object goes to saveAssignDriverDetail as is, and that
		// method's returned Long becomes the response.
		return transServiceRouteDriverDetailService.saveAssignDriverDetail(wsTransServiceRouteDriverDetail);

	}

}
