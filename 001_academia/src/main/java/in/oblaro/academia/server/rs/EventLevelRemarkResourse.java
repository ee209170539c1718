/*
 * Serves event-level remarks over REST under /eventLevelRemark, and every endpoint requires the
 * COREERP authority. Create and update turn the JSON model into an EventLevelRemark entity through
 * Dozer. All other operations hand their parameters to EventLevelRemarksService and return its
 * result unchanged. The two paged endpoints each query twice, with page criteria and then with
 * null criteria, using the second result's size as the total. Remarks can also be mapped to
 * academy locations, and those mappings can be read back as a plain model or as a paged grid.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEventRemarkAcademyLocation;
import in.oblaro.academia.common.wsentity.WSEventlevelRemarkModel;
import in.oblaro.academia.common.wsentity.WSRemarkLocationMappingModel;
import in.oblaro.academia.server.entity.EventLevelRemark;
import in.oblaro.academia.server.service.EventLevelRemarksService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/eventLevelRemark")
@EnableCaching
public class EventLevelRemarkResourse {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private EventLevelRemarksService eventLevelRemarksService;
	
	@GET
	@Path("/findAllEventRemark")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEventlevelRemarkModel> findAllEventRemarks(@QueryParam("name") String name){
		// The name filter is forwarded as given, including null; how the service treats it is not
		// decided here.
		return eventLevelRemarksService.findAllEventRemark(name);
	}
	
	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSEventlevelRemarkModel wsEventlevelRemarkModel) {
		// The service's string result is returned as the response body, so its wording is what the
		// client sees.
		EventLevelRemark remarkDataModel = mapper.map(wsEventlevelRemarkModel, EventLevelRemark.class);
		return eventLevelRemarksService.saveRemark(remarkDataModel);
	}
	
	@GET
	@Path("/findAllGridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEventlevelRemarkModel> findAllGridData(@QueryParam("status") String status,@QueryParam("eventRemarkId") Long eventRemarkId ,
			@QueryParam("page")Long page,@QueryParam("limit") int limit, @QueryParam("sort") String sort){
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		List<WSEventlevelRemarkModel> gridData = eventLevelRemarksService.findGridData(status, eventRemarkId,dataListCriteria);
		// Repeats the query with null criteria to get the unpaged row count for the grid total.
		List<WSEventlevelRemarkModel> gridSize = eventLevelRemarksService.findGridData(status, eventRemarkId,null);
		return new GridData<WSEventlevelRemarkModel>(page, Long.valueOf(gridSize.size()), gridData, limit);
	}
	
	@GET
	@Path("/findAllRemarkName")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEventlevelRemarkModel> findAllRemarkName(@QueryParam("status") String status ,@QueryParam("eventRemarkId") Long eventRemarkId,@QueryParam("query") String query
			,@QueryParam("portalId") Long portalId){
	// The status, remark id, free-text query and portal id are all forwarded, and any of them may
	// be null.
	return eventLevelRemarksService.findAllRemarkName(status, eventRemarkId,query,portalId);
	}
	
	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSEventlevelRemarkModel wsEventlevelRemarkModel){
		EventLevelRemark remarkDataModel = mapper.map(wsEventlevelRemarkModel, EventLevelRemark.class);
		return eventLevelRemarksService.updateRemark(remarkDataModel);
	}  
	
	@DELETE
	@Path("/deleteRemarks")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteRemarks(@QueryParam("id") Long id) {
		// Without an id the service is never called, and the client receives the literal marker
		// "ID_IS_NULL" instead of an error status.
		if(id!=null) {
			return eventLevelRemarksService.deleteEventLevelRemark(id);
		}else {
			return "ID_IS_NULL";
		}
	}
	
	@GET
	@Path("/findAllAcademicLocations")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSRemarkLocationMappingModel findAllAcademicLocations(@QueryParam("id") Long remarkId) {
		if(remarkId!=null) {
		 return eventLevelRemarksService.findAllAcademicLocations(remarkId);
		}
		// A null return makes JAX-RS answer with no content instead of a body.
		return null;
	}

	@POST
	@Path("/mapRemarkAcademyLocations")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String  mapRemarkAcademyLocations(WSRemarkLocationMappingModel wsRemarkLocationMappingModel) {
		// The whole mapping model goes to the service without passing through the mapper.
		return eventLevelRemarksService.mapRemarkAcademyLocations(wsRemarkLocationMappingModel);
	}
	
	@GET
	@Path("/findMappedAcademyLocation")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEventRemarkAcademyLocation> findMappedAcademyLocation(@QueryParam("page")Long page,@QueryParam("limit") int limit, @QueryParam("sort") String sort
			,@QueryParam("id") Long remarkId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSEventRemarkAcademyLocation> eventRemarkAcademyLocationList =eventLevelRemarksService.findMappedAcademyLocation(dataListCriteria,remarkId);
		// The size of the unpaged result for the same remark becomes the grid's total count.
		Long totalCount = Long.valueOf(eventLevelRemarksService.findMappedAcademyLocation(null,remarkId).size());
		return new GridData<WSEventRemarkAcademyLocation>(page, totalCount, eventRemarkAcademyLocationList,limit);
	}
}
