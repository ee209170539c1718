/*
 * Provides a single COREERP-only GET endpoint that runs the bill transfer job, from the tracking
 * store to the main bills, on demand.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.service.BillHeaderTrackingService;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/billHeaderTracking")
public class BillHeaderTrackingResource
{
	@Autowired
	private BillHeaderTrackingService billHeaderTrackingService;
	
	@GET
	@Path("/transferBillsTrackingToMain")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String transferBillsFromTrackingToMain()
	{
		// The fixed string "success" is returned once the job call returns without throwing.
		this.billHeaderTrackingService.autoBillTransferJob();
		
		return "success";
	}
}
