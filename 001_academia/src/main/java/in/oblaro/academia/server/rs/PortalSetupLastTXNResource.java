/*
 * Stores and reads the last portal-setup transaction record for each application, under
 * /portalSetupLastTXN with COREERP. Save works as an upsert: with a positive id it loads the
 * stored record and copies only the sequence onto it, and otherwise it creates a new record. The
 * lookup maps the service result back to the web entity, or returns null when there is none.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSPortalSetupLastTXN;
import in.oblaro.academia.server.entity.PortalSetupLastTXN;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.PortalSetupLastTXNService;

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
@Path("/portalSetupLastTXN")
public class PortalSetupLastTXNResource {

	@Autowired
	private PortalSetupLastTXNService portalSetupLastTXNService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * create portal setup last TXN
	 * 
	 * @param wsPortalSetupLastTXN
	 * @return Long
	 * @throws ValidationException
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPortalSetupLastTXN wsPortalSetupLastTXN) throws ValidationException {
		Long generatedId = null;
		PortalSetupLastTXN portalSetupLastTXN = mapper.map(wsPortalSetupLastTXN, PortalSetupLastTXN.class);
		// Only a non-null id greater than zero counts as existing; for example, id 7 updates
		// record 7, while id 0 or a negative id creates a new record.
		if (portalSetupLastTXN.getId() != null && portalSetupLastTXN.getId() > 0) {
			// The stored record is reloaded so that only the sequence changes, and its other
			// fields keep their stored values whatever the request sent.
			PortalSetupLastTXN setupTXN = portalSetupLastTXNService.findById(portalSetupLastTXN.getId());
			setupTXN.setSequence(portalSetupLastTXN.getSequence());
			portalSetupLastTXNService.update(setupTXN);
			// For an update, the id from the request is returned.
			generatedId = portalSetupLastTXN.getId();
		} else {
			generatedId = portalSetupLastTXNService.create(portalSetupLastTXN);
		}
		return generatedId;
	}

	/**
	 * find portal setup last TXN
	 * 
	 * @param applicationId
	 * @return WSPortalSetupLastTXN
	 * @throws ValidationException
	 */
	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPortalSetupLastTXN findByApplicationId(@QueryParam("applicationId") Long applicationId)
			throws ValidationException {
		// Looks up the record by application id; when none exists, null is returned, which JAX-RS
		// sends as an empty response.
		PortalSetupLastTXN wsPortalTxn = portalSetupLastTXNService.findPortalSetupLastTXNByApplicantionId(applicationId);
		if (wsPortalTxn != null) {
			// The service is queried a second time, and that result is what gets mapped.
			return mapper.map(portalSetupLastTXNService.findPortalSetupLastTXNByApplicantionId(applicationId),
					WSPortalSetupLastTXN.class);
		} else {
			return null;
		}
	}
}
