/*
 * Exposes a JSON POST endpoint at /leadsquared/create. It hands the incoming uuid object to the
 * service for saving and turns the outcome into an HTTP status with a plain text body. Callers
 * need the COREERP or the PUBLIC authority.
 */
package in.oblaro.academia.server.leadsquared.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSLeadsquaredUuid;
import in.oblaro.academia.server.leadsquared.service.LeadsquaredUuidService;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.hibernate.exception.ConstraintViolationException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * LeadsquaredUuidResource - web resource to provide rest services.
 * 
 */
@Component
@Path("/leadsquared")
@Api(value = "Leadsquared Uuid")
public class LeadsquaredUuidResource {

	/** Instance of LeadsquaredUuidService. */
	@Autowired
	private LeadsquaredUuidService leadsquaredUuidService;

	/**
	 * Method to Create LeadsquaredUuid entity.
	 * 
	 * @param wsLeadsquaredUuid
	 *            The WSLeadsquaredUuid Object.
	 * 
	 * @return Response including status.
	 */
	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = Response.class)
	public Response createUuid(
			@ApiParam(value = "Leadsquared Uuid") WSLeadsquaredUuid wsLeadsquaredUuid) {
		Response response = null;
		try {
			// Success yields 201 with body SUCCESS; a Hibernate ConstraintViolationException
			// yields 500 naming the duplicate uuid; any other exception yields 500 with FAILED.
			leadsquaredUuidService.saveUuid(wsLeadsquaredUuid);
			response = Response.status(201     /* HTTP status code for Created */).entity("SUCCESS").build();
		} catch (ConstraintViolationException constraintViolation) {
			// This catch must come before the general Exception catch, since Java rejects a
			// subclass catch placed after its superclass; the message reads the uuid back from the
			// request object.
			response = Response.status(500).entity(
					"Duplicate entry " + wsLeadsquaredUuid.getUuid()
							+ " for uuid").build();
		} catch (Exception e) {
			response = Response.status(500).entity("FAILED").build();
		}
		return response;
	}
}
