/*
 * Serves the full list of transfer reasons under /transferReason/findAll as name-value pairs for
 * COREERP users, mapping each TransferReasonService entity with Dozer.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.TransferReason;
import in.oblaro.academia.server.servicerequest.service.TransferReasonService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/transferReason")
public class TransferReasonResource {

	@Autowired
	private TransferReasonService transferReasonService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Shares the standardMaster cache with the termination reasons list but uses its own key,
	 * transfer_reasons. The first mapped list is then reused by later calls without asking the
	 * service again.
	 */
	@GET
	@Path("/findAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'transfer_reasons'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<TransferReason> transferReasons = transferReasonService.findAll();
		// The output is presized to the entity count and keeps the service's order, with one
		// WSNameValue per reason.
		List<WSNameValue> wsTransferReasons = new ArrayList<>(transferReasons.size());
		for (TransferReason transferReason : transferReasons) {
			WSNameValue wsTransferReason = mapper.map(transferReason,WSNameValue.class);
			wsTransferReasons.add(wsTransferReason);
		}

		return wsTransferReasons;
	}

}
