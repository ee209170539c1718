/*
 * Reports the application's license entitlement as a one-row grid for COREERP callers. The service
 * returns a single entitlement. A private helper then adds a fixed 15 days to each of its three
 * days-left counters, hosting, AMC and application validity, before the record is wrapped in a
 * GridData.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEntitlement;
import in.oblaro.academia.server.service.EntitlementService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/entitlement")
public class EntitlementResource {
private static final Logger logger = LogManager.getLogger();
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private EntitlementService entitlementService;
	
	@GET
	@Path("/licenseDetailReportGrid")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEntitlement> licenseDetailReportGrid(){
		WSEntitlement wsEntitlement=entitlementService.getLicenseDetailReportGrid();
		// The helper changes the service's object in place, so the padded counts are what the
		// client sees.
		addGraceOf15DaysToHostingAMCAndApplicationValidity(wsEntitlement);
		// The list starts at capacity zero and grows to hold the single entitlement.
		List<WSEntitlement> list = new ArrayList<>(0);
		list.add(wsEntitlement);
		return new  GridData<WSEntitlement>(1l,1l,list,100);
	}

	/**
	 * Each counter gains exactly 15. For example, 30 days left becomes 45 and -5 becomes 10, so an
	 * entry that expired five days ago still shows as valid.
	 */
	private void addGraceOf15DaysToHostingAMCAndApplicationValidity(WSEntitlement wsEntitlement) {
		wsEntitlement.setHostingValidityNumberOfDaysLeft(wsEntitlement.getHostingValidityNumberOfDaysLeft()+15L);
		wsEntitlement.setAmcValadityNumberOfDaysLeft(wsEntitlement.getAmcValadityNumberOfDaysLeft()+15L);
		wsEntitlement.setApplicationValidityNumberOfDaysLeft(wsEntitlement.getApplicationValidityNumberOfDaysLeft() + 15L);
	}
	
}
