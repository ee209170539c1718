/*
 * Manages the links between a hostel application setup and program-batch seat configurations under
 * /hostelApplicationSetupMapping. Single links are created, paged and deleted through
 * HostelApplicationSetupMappingService. The two bulk save endpoints build link entities that carry
 * only ids. They compare the requested seat-configuration ids against the links the setup already
 * has and save only the ones not yet linked. The batch variant first expands batch ids into seat
 * configurations through ProgramBatchSeatConfigurationService, while the seat-type variant takes
 * seat-configuration ids directly.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSHostelApplicationSetupMapping;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.HostelApplicationSetup;
import in.oblaro.academia.server.entity.HostelApplicationSetupMapping;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.service.HostelApplicationSetupMappingService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/hostelApplicationSetupMapping")
public class HostelApplicationSetupMappingResource {
	
	/**
	 * Appended after each duplicate entry so the returned message can be shown as HTML lines.
	 */
	private static final String BR_TAG = "<br/>";

	@Autowired
	private HostelApplicationSetupMappingService hostelApplicationSetupMappingService;
	
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	
	/**
	 * The service performs the whole save, and its String result goes back to the client
	 * unchanged.
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(WSHostelApplicationSetupMapping wsHostelApplicationSetupMapping) {
		return hostelApplicationSetupMappingService.saveHostelApplicationSetupMapping(wsHostelApplicationSetupMapping);
	}
	
	/**
	 * Pages the mappings of one setup. Unlike the write endpoints, this one is also open to the
	 * PUBLIC authority.
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public GridData<WSHostelApplicationSetupMapping> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, 
			@QueryParam("sort") String sort, @QueryParam("hostelApplicationSetupId") Long hostelApplicationSetupId)  {
		// The criteria are built here directly from sort, page and limit. Because limit is a
		// primitive int, an absent limit arrives as 0.
		DataListCriteria dataListCriteria=new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long)limit);
		
		List<WSHostelApplicationSetupMapping> wsHostelApplicationSetupMappingList = hostelApplicationSetupMappingService.findAllMappingByHostelSetupId(hostelApplicationSetupId, dataListCriteria);
		
		// The total comes from the same query with null criteria, so it counts every mapping of
		// the setup, not only the rows on this page.
		Long totalCount=(long) hostelApplicationSetupMappingService.findAllMappingByHostelSetupId(hostelApplicationSetupId, null).size();
		
		return new GridData<>(page, totalCount,wsHostelApplicationSetupMappingList, limit);
	}
	
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// If the store refuses the delete with a data integrity violation, the client gets 0
		// instead of the id. This lets the caller tell a refused delete from a successful one.
		try {
			hostelApplicationSetupMappingService.delete(id);
			return id;
		}catch(DataIntegrityViolationException e) {
			e.printStackTrace();
			return 0l;
		}
	}
	
	/**
	 * Links the setup to every seat configuration of the given batches. The list must not be
	 * empty, because the setup id is read from its first element only, and setup ids on later
	 * elements are ignored.
	 */
	@POST
	@Path("/saveHostelSetupMappingBatchType")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveHostelSetupMappingBatchType(List<WSHostelApplicationSetupMapping> list) {
		
		List<HostelApplicationSetupMapping> entityList = new ArrayList<>();
		Long id = list.get(0).getHostelApplicationSetupId();
		List<Long> batchIds = new ArrayList<>();
		List<Long> pbstIds = new ArrayList<>();
		list.forEach(action->{
			Long batchId = action.getBatch().getId();
			batchIds.add(batchId);
		});
		
		// resolve the seat configurations belonging to the selected batches
		List<FeePlanMappingModel> feePlanMappingModels = programBatchSeatConfigurationService.findByALPrgmBatchAndPbst(null, null, batchIds, null, null, null);
		
		// The seat-configuration ids are gathered separately so duplicates can be struck off
		// below. entityList keeps the full set for the case where the setup has no existing
		// mappings.
		feePlanMappingModels.forEach(action->{
			Long pbstId = action.getProgramBatchSeatTypeId();
			pbstIds.add(pbstId);
		});
		
		// Each entity refers to the setup and to the seat configuration through new objects that
		// hold nothing but the id.
		for(FeePlanMappingModel model : feePlanMappingModels) {
			HostelApplicationSetup hostelApplicationSetup = new HostelApplicationSetup();
			hostelApplicationSetup.setId(id);
			
			HostelApplicationSetupMapping entity = new HostelApplicationSetupMapping();
			entity.setHostelApplicationSetup(hostelApplicationSetup);
			
			ProgramBatchSeatConfiguration batchConfig = new ProgramBatchSeatConfiguration();
			batchConfig.setId(model.getProgramBatchSeatTypeId());
			entity.setProgBatchSeatConfig(batchConfig);
			
			entityList.add(entity);
		}
		
		List<WSHostelApplicationSetupMapping> alreadyMappedList = hostelApplicationSetupMappingService.findAllMappingByHostelSetupId(id, null);
		String message = "Selected records are already mapped <br/>";
		
		// When the setup has no existing mappings, every resolved seat configuration is saved in a
		// single createAll call.
		if(alreadyMappedList.isEmpty()) {
			hostelApplicationSetupMappingService.createAll(entityList);
			return "SUCCESS";
		}else {
			// drop already mapped seat configurations and save only the remaining ones
			for(WSHostelApplicationSetupMapping holdMapping : alreadyMappedList) {
				// Worked case: the batches resolve to seat configurations 5, 6 and 7, and the
				// setup already links 6. The message gains an academy-location-program-batch-seat
				// line for 6, and 6 leaves pbstIds, so 5 and 7 are saved and SUCCESS is returned.
				// If 5, 6 and 7 were all linked, pbstIds would end up empty, nothing would be
				// saved, and the duplicate message would be returned.
				if(pbstIds.contains(holdMapping.getPbstId())) {
					message = message  + holdMapping.getAcademyName()+ "-"+holdMapping.getLocationName() + "-" + holdMapping.getProgramName() + "-" + holdMapping.getBatchName() + "-" + holdMapping.getSeatTypeName() + BR_TAG;		
					pbstIds.remove(holdMapping.getPbstId());
				}
			}
			
			// Once any id survives, the method returns SUCCESS, and the duplicate lines built
			// above are not sent.
			if(!pbstIds.isEmpty()) {
				List<HostelApplicationSetupMapping> unMappedList = new ArrayList<>();
				pbstIds.forEach(ids->{
					HostelApplicationSetupMapping mapping = new HostelApplicationSetupMapping();
					
					HostelApplicationSetup hostelApplicationSetup1 = new HostelApplicationSetup();
					hostelApplicationSetup1.setId(id);
	
					ProgramBatchSeatConfiguration batchConfig1 = new ProgramBatchSeatConfiguration();
					batchConfig1.setId(ids);
					mapping.setHostelApplicationSetup(hostelApplicationSetup1);
					mapping.setProgBatchSeatConfig(batchConfig1);
					unMappedList.add(mapping);
				});			
				hostelApplicationSetupMappingService.createAll(unMappedList);
				return "SUCCESS";
			}
		}		
		return message;
	}
	
	/**
	 * Follows the same flow as the batch variant, but the seat-configuration ids come straight
	 * from each element's progBatchSeatConfig. The setup id again comes from the first element
	 * alone, so the list must not be empty.
	 */
	@POST
	@Path("/saveHostelSetupMappingSeatType")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveHostelSetupMappingSeatType(List<WSHostelApplicationSetupMapping> list) {
		
		List<HostelApplicationSetupMapping> entityList = new ArrayList<>();
		Long id = list.get(0).getHostelApplicationSetupId();
		List<Long> pbstIds = new ArrayList<>();
		
		list.forEach(action->{
			Long pbstId = action.getProgBatchSeatConfig().getId();
			pbstIds.add(pbstId);
		});
		
		for(WSHostelApplicationSetupMapping wsHostelApplicationSetupMappinglist : list) {
			HostelApplicationSetup hostelApplicationSetup = new HostelApplicationSetup();
			hostelApplicationSetup.setId(id);
			
			HostelApplicationSetupMapping entity = new HostelApplicationSetupMapping();
			ProgramBatchSeatConfiguration seatConfig = new ProgramBatchSeatConfiguration();
			seatConfig.setId(wsHostelApplicationSetupMappinglist.getProgBatchSeatConfig().getId());
		
			AcademyLocation al = new AcademyLocation();
			al.setId(wsHostelApplicationSetupMappinglist.getAcademyLocation().getId());			
			
			entity.setProgBatchSeatConfig(seatConfig);
			entity.setHostelApplicationSetup(hostelApplicationSetup);
		
			entityList.add(entity);
		}
		List<WSHostelApplicationSetupMapping> alreadyMappedList = hostelApplicationSetupMappingService.findAllMappingByHostelSetupId(id, null);
		String message = "Selected records are already mapped <br/>";
		
		if(alreadyMappedList.isEmpty()) {
			hostelApplicationSetupMappingService.createAll(entityList);
			return "SUCCESS";
		}else {
			// drop already mapped seat configurations and save only the remaining ones
			for(WSHostelApplicationSetupMapping holdMapping : alreadyMappedList ) {
				// Only the message line depends on the check. The remove below runs for every
				// existing mapping and leaves pbstIds unchanged when the id is not in it.
				if(pbstIds.contains(holdMapping.getPbstId()))
					message = message  + holdMapping.getAcademyName()+ "-"+holdMapping.getLocationName() + "--" + holdMapping.getProgramName() + "-" + holdMapping.getBatchName() + "-" + holdMapping.getSeatTypeName() + BR_TAG;
				pbstIds.remove(holdMapping.getPbstId());
			}
			// Any ids left here are new links: they are saved and SUCCESS is returned. Otherwise
			// the method returns the duplicate message.
			if(!pbstIds.isEmpty()) {
				List<HostelApplicationSetupMapping> unMappedList = new ArrayList<>();
				pbstIds.forEach(ids->{
					HostelApplicationSetupMapping mapping = new HostelApplicationSetupMapping();
					
					HostelApplicationSetup hostelApplicationSetup1 = new HostelApplicationSetup();
					hostelApplicationSetup1.setId(id);
	
					ProgramBatchSeatConfiguration batchConfig = new ProgramBatchSeatConfiguration();
					batchConfig.setId(ids);
					mapping.setHostelApplicationSetup(hostelApplicationSetup1);
					mapping.setProgBatchSeatConfig(batchConfig);
					unMappedList.add(mapping);
				});			
				hostelApplicationSetupMappingService.createAll(unMappedList);
				return "SUCCESS";
			}
		}	
		return message;
	}
}
