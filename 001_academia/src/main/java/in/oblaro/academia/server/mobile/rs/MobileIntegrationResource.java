/*
 * Declares a JSON GET endpoint at /mobileIntegration/findSyncStatus that takes page, limit, sort
 * and sync-status query parameters for a grid of mobile sync-status rows, guarded by Spring
 * Security so only callers holding the COREERP authority reach it.
 */
package in.oblaro.academia.server.mobile.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.server.mobile.model.MobileSyncStatusModel;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/mobileIntegration")
public class MobileIntegrationResource {
	
	@GET
	@Path("/findSyncStatus")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<MobileSyncStatusModel> findSyncStatus(@QueryParam("page") Long page, @QueryParam("limit") Long limit, @QueryParam("sort") String sort, @QueryParam("syncStatus") String syncStatus) {
		return null;
	}
}
