/*
 * Serves alumni entitlement details as a one-row grid. It fetches a single WSEntitlement from the
 * service, adds 15 to each of its three days-left counts, and wraps it in GridData.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEntitlement;
import in.oblaro.academia.server.service.AlumniEntitlementService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/alumniLicense")
public class AlumniEntitlementResourse {

	@Autowired
	private AlumniEntitlementService alumniEntitlementService;
	
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEntitlement> alumniLicenseDetails() {
		WSEntitlement wSEntitlement = alumniEntitlementService.getLicenseDetailGrid();
		// The same 15 is added to the hosting, Amc and application days-left values, e.g. 30
		// becomes 45. The object returned by the service is changed in place.
		wSEntitlement.setHostingValidityNumberOfDaysLeft(wSEntitlement.getHostingValidityNumberOfDaysLeft() + 15L);
		wSEntitlement.setAmcValadityNumberOfDaysLeft(wSEntitlement.getAmcValadityNumberOfDaysLeft() + 15L);
		wSEntitlement.setApplicationValidityNumberOfDaysLeft(wSEntitlement.getApplicationValidityNumberOfDaysLeft() + 15L);
		List<WSEntitlement> list = new ArrayList<>(1);
		list.add(wSEntitlement);
		// Page 1, total 1 and page size 100 are fixed because the list always holds exactly one
		// entry.
		return new GridData<WSEntitlement>(1L, 1L, list, 100);
	}
	
	
}
