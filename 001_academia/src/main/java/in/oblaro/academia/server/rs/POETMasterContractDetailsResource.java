/*
 * Exposes one read-only JSON endpoint, open only to callers with the COREERP authority, that lists
 * POET master contract detail records for a master detail id. It passes the id and an optional
 * query text straight to the contract details service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WsPoetMasterContractDetails;
import in.oblaro.academia.server.service.POETMasterContractDetailsService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/poetMasterContractDetails")
public class POETMasterContractDetailsResource{

	@Autowired
	POETMasterContractDetailsService poetMasterContractDetailsService;


	@GET
	@Path("/findPoetMasterContractDetailsBypoetMasterDetailId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WsPoetMasterContractDetails> findPoetMasterTaskDetailsBypoetMasterDetailId(@QueryParam(value = "poetMasterDetailId") Long poetMasterDetailId,@QueryParam(value = "query") String query){
		// Both query parameters are passed on unchanged. A missing parameter arrives as null, and
		// the service decides how to filter on it.
		return poetMasterContractDetailsService.findPoetMasterContractDetailsBypoetMasterDetailId(poetMasterDetailId,query);
	}
}
