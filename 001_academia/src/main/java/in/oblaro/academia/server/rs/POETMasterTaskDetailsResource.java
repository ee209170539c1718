/*
 * Exposes one read-only JSON endpoint, open only to callers with the COREERP authority, that lists
 * POET master task detail records for a master detail id. It passes the id and query text to the
 * task details service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WsPoetMasterTaskDetails;
import in.oblaro.academia.server.service.POETMasterTaskDetailsService;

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
@Path("/poetMasterTaskDetails")
public class POETMasterTaskDetailsResource{

	@Autowired
	POETMasterTaskDetailsService poetMasterTaskDetailsService;

	
	@GET
	@Path("/findPoetMasterTaskDetailsBypoetMasterDetailId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WsPoetMasterTaskDetails> findPoetMasterTaskDetailsBypoetMasterDetailId(@QueryParam(value = "poetMasterDetailId") Long poetMasterDetailId,@QueryParam(value = "query") String query){
		// Id and query text are passed on unchanged. Either may be null when its query parameter
		// is missing, and the service decides how to handle that.
		return poetMasterTaskDetailsService.findPoetMasterTaskDetailsBypoetMasterDetailId(poetMasterDetailId,query);
	}
}
