/*
 * Stores and reads service request setup dates grouped by program-batch period under
 * /serviceRequestSetupDates, for COREERP holders. create replaces the stored set for one period:
 * it maps each incoming item to an entity, deletes the existing rows for the chosen period, then
 * saves the new items. The period to clear comes from the items when the list is non-empty or when
 * no periodId parameter is given, and from periodId only when the list is empty or null and
 * periodId is set. Reading maps each stored row for a period back to its web form.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSServiceRequestSetupDates;
import in.oblaro.academia.server.entity.ServiceRequestSetupDates;
import in.oblaro.academia.server.service.ServiceRequestSetupDatesService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/serviceRequestSetupDates")
public class ServiceRequestSetupDatesResource {
	
	@Autowired
	protected DozerBeanMapper mapper;
	
	@Autowired
	private ServiceRequestSetupDatesService serviceRequestSetupDatesService;
	
	@POST
	@Path("/create")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String create( List<WSServiceRequestSetupDates> wsServiceRequestSetupDatesList , @QueryParam("periodId") Long periodId) {
		
		List<ServiceRequestSetupDates> modelList = new ArrayList<>();
		
		Long periodIdRequestDates = null;
		
		// A null body is treated as an empty list. Every item must carry a
		// programBatchPeriodConfig, since its id is read, and only the last item's period id is
		// kept and cleared.
		for(WSServiceRequestSetupDates wsServiceRequestSetupDates : wsServiceRequestSetupDatesList != null ? wsServiceRequestSetupDatesList : new ArrayList<WSServiceRequestSetupDates>()) {
			
			ServiceRequestSetupDates serviceRequestSetupDates = mapper.map(wsServiceRequestSetupDates, ServiceRequestSetupDates.class);
			
			periodIdRequestDates = wsServiceRequestSetupDates.getProgramBatchPeriodConfig().getId();
			
			modelList.add(serviceRequestSetupDates);
			
		}
		
		// Example: an empty list with periodId 12 deletes period 12's rows and saves nothing; a
		// non-empty list ignores periodId and clears the period taken from its items.
		if((wsServiceRequestSetupDatesList != null && !wsServiceRequestSetupDatesList.isEmpty()) || periodId == null ) {
			// With an empty or null list and no periodId this is still null, so nothing is
			// deleted.
			if(periodIdRequestDates != null) {
				
				List<ServiceRequestSetupDates> serviceRequestSetupDatesList = serviceRequestSetupDatesService.
															findServiceRequestSetupDatesByPeriodId(periodIdRequestDates, null);
				if(serviceRequestSetupDatesList != null && !serviceRequestSetupDatesList.isEmpty()) {
					
					serviceRequestSetupDatesService.deleteAll(serviceRequestSetupDatesList);
				}
			}
		
		}else {
			List<ServiceRequestSetupDates> serviceRequestSetupDatesList = serviceRequestSetupDatesService
																		.findServiceRequestSetupDatesByPeriodId(periodId, null);
			
			if(serviceRequestSetupDatesList != null && !serviceRequestSetupDatesList.isEmpty()) {
				
				serviceRequestSetupDatesService.deleteAll(serviceRequestSetupDatesList);
			}
		}
		// Saving after the delete keeps the new rows from being removed along with the old ones.
		if(modelList != null && !modelList.isEmpty()) {
			
			serviceRequestSetupDatesService.saveAll(modelList);
		}
		
		return "SUCCESS";
	}
	
	@GET
	@Path("/findServiceRequestSetupDatesByPeriodId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSServiceRequestSetupDates> findServiceRequestSetupDatesByPeriodId(@QueryParam("periodId") Long periodId ) {
		
		List<ServiceRequestSetupDates> serviceRequestSetupDatesList = serviceRequestSetupDatesService.
				findServiceRequestSetupDatesByPeriodId(periodId, null);
		// The result has one mapped entry per stored row for the period.
		List<WSServiceRequestSetupDates> wDetails= new ArrayList<>(serviceRequestSetupDatesList.size());
		for (ServiceRequestSetupDates serviceRequestSetupDates: serviceRequestSetupDatesList) {
			WSServiceRequestSetupDates wDetail= mapper.map(serviceRequestSetupDates, WSServiceRequestSetupDates.class);
			wDetails.add(wDetail);
		}
		
		return wDetails;
	}
}
