/*
 * Exposes create, update and delete endpoints under /quotaValidity for COREERP callers, mapping
 * WSQuotaValidity to QuotaValidity with Dozer and leaving storage to QuotaValidityService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSQuotaValidity;
import in.oblaro.academia.server.entity.QuotaValidity;
import in.oblaro.academia.server.service.QuotaValidityService;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/quotaValidity")
public class QuotaValidityResource {

	@Autowired
	private QuotaValidityService quotaValidityService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Returns the id assigned by the service on create.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSQuotaValidity wsQuotaValidity) {
		QuotaValidity quotaValidity = mapper.map(wsQuotaValidity, QuotaValidity.class);
		return quotaValidityService.create(quotaValidity);
	}

	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSQuotaValidity wsQuotaValidity) {
		// Loads the stored record and copies its version onto the incoming object before mapping.
		// The mapping therefore writes back the stored version rather than the one the client
		// sent, while the other mapped fields overwrite the entity.
		QuotaValidity quotaValidity = quotaValidityService.findById(wsQuotaValidity.getId());
		wsQuotaValidity.setVersion(quotaValidity.getVersion());
		mapper.map(wsQuotaValidity, quotaValidity);
		quotaValidityService.update(quotaValidity);
		return wsQuotaValidity.getId();
	}

	@DELETE
	@Path("/{id}")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@PathParam("id") Long id) {
		// Service exceptions are not translated here and reach the caller as thrown.
		quotaValidityService.delete(id);
	}
}
