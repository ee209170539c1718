/*
 * Exposes one read-only JSON endpoint, open only to callers with the COREERP authority, that lists
 * POET master contract fund source records. It passes a contract id and an optional query text to
 * the fund source service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WsPoetMasterContractFundSource;
import in.oblaro.academia.server.service.POETMasterContractFundSourceService;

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
@Path("/poetMasterContractFundSource")
public class POETMasterContractFundSourceResource{

	@Autowired
	POETMasterContractFundSourceService poetMasterContractFundSourceService;


	@GET
	@Path("/findPoetMasterContractFundSourceBypoetMasterDetailId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WsPoetMasterContractFundSource> findPoetMasterTaskDetailsBypoetMasterDetailId(@QueryParam(value = "poetMasterContractId") Long poetMasterContractId,@QueryParam(value = "query") String query){
		// The value of the poetMasterContractId query parameter becomes the service's first
		// argument. A missing parameter arrives as null, and the query text is passed on
		// unchanged.
		return poetMasterContractFundSourceService.findPoetMasterContractFundSourceBypoetMasterDetailId(poetMasterContractId,query);
	}
}
