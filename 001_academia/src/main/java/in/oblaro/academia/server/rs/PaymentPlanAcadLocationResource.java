/*
 * Exposes REST endpoints that create, list, update and delete mappings between a payment plan and
 * academy-location, program, batch and seat-configuration combinations, converting between web
 * payloads and persistence entities with Dozer. Batch-level and program-level saves expand each
 * requested location and program (and batch) into one record per matching seat configuration,
 * found through ProgramBatchSeatConfigurationService and grouped under a hyphen-joined id key. For
 * program-level defaults, one endpoint stores non-conflicting defaults and returns the conflicting
 * existing ones with an HTML question. A second endpoint demotes old defaults and saves new ones,
 * and a third checks enrolments before a default is removed. Messages sent back to the client are
 * HTML text whose lines are joined with BR.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentPlanAcadLocation;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.PaymentPlanAcadLocation;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.PaymentPlanAcadLocationService;
import in.oblaro.academia.server.service.PaymentPlanService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/paymentPlanAcadLocation")
public class PaymentPlanAcadLocationResource {
	
	/**
	 * Converts payloads into PaymentPlanAcadLocation entities and entities back into payloads, in
	 * both directions.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private PaymentPlanAcadLocationService paymentPlanAcadLocationService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	@Autowired
	private PaymentPlanService paymentPlanService;
	@Autowired
	private BatchService batchService;
	/**
	 * HTML line break that separates lines in the messages returned to the client.
	 */
	private static final String BR = "<br/>";
	
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPaymentPlanAcadLocation> gridData(@QueryParam("page") Long page, @QueryParam("limit") final int limit, @QueryParam("sort") final String sort) {
		// Page, limit and sort are turned into criteria that limit the service query to the
		// requested page.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<PaymentPlanAcadLocation> PaymentPlanAcadLocationList = paymentPlanAcadLocationService.gridData(dataListCriteria);
		// The total is the size of the list the service returns when called with null criteria, so
		// it is computed apart from the page itself.
		Long totalCount = (long) paymentPlanAcadLocationService.gridData(null).size();
		List<WSPaymentPlanAcadLocation> wsPaymentPlanAcadLocationList = new ArrayList<>(PaymentPlanAcadLocationList.size());
		// Each entity of the page is mapped into its payload form, keeping the service's order.
		for (PaymentPlanAcadLocation PaymentPlanAcadLocation : PaymentPlanAcadLocationList) {
			WSPaymentPlanAcadLocation wsPaymentPlanAcadLocation = mapper.map(PaymentPlanAcadLocation, WSPaymentPlanAcadLocation.class);
			wsPaymentPlanAcadLocationList.add(wsPaymentPlanAcadLocation);
		}
		return new GridData<WSPaymentPlanAcadLocation>(page, totalCount, wsPaymentPlanAcadLocationList, limit);
		
	}
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSPaymentPlanAcadLocation> wsPaymentPlanAcadLocation) {
		// Stays null for an empty list, becomes "success" on the first created record, and is
		// replaced by the service's text whenever an item is rejected. A later success does not
		// reset it. Example: A new, B rejected with text M, C new returns M.
		String message = null;
		// The User carries only the id from the security context and is attached as the creator of
		// each created record.
		Long currentUserId = academiaHelper.getUserIdFromTheSecurityContext();
		final User user = new User();
		user.setId(currentUserId);
		PaymentPlanAcadLocation payment = new PaymentPlanAcadLocation();
		payment.setCreatedBy(user);
		for (WSPaymentPlanAcadLocation wspaymentplan : wsPaymentPlanAcadLocation) {
			PaymentPlanAcadLocation paymentPlanAcadLocation = mapper.map(wspaymentplan, PaymentPlanAcadLocation.class);
			// The service answers "NotDuplicate" (compared ignoring case) when the item may be
			// created. Any other answer is taken as the rejection text, and that item is not
			// created.
			String itemMessage = paymentPlanAcadLocationService.createPaymentPlanAcademyLocationDetails(paymentPlanAcadLocation);
			if (itemMessage.equalsIgnoreCase("NotDuplicate")) {
				paymentPlanAcadLocation.setCreatedBy(user);
				paymentPlanAcadLocationService.create(paymentPlanAcadLocation);
				if (message == null) {
					message = "success";
				}
			} else {
				message = itemMessage;
			}
		}
		return message;
	}
	
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSPaymentPlanAcadLocation> wsPaymentPlanAcadLocationList) {
		// Maps every payload and hands the whole list to createAll in one call, without the
		// per-item check and creator that save applies.
		List<PaymentPlanAcadLocation> PaymentPlanAcadLocationList = new ArrayList<>(wsPaymentPlanAcadLocationList.size());
		for (WSPaymentPlanAcadLocation wsPaymentPlanAcadLocation : wsPaymentPlanAcadLocationList) {
			PaymentPlanAcadLocationList.add(mapper.map(wsPaymentPlanAcadLocation, PaymentPlanAcadLocation.class));
		}
		paymentPlanAcadLocationService.createAll(PaymentPlanAcadLocationList);
	}
	
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSPaymentPlanAcadLocation wsPaymentPlanAcadLocation) {
		// Maps the payload to an entity and passes it to the service update as a whole.
		PaymentPlanAcadLocation PaymentPlanAcadLocation = mapper.map(wsPaymentPlanAcadLocation, PaymentPlanAcadLocation.class);
		paymentPlanAcadLocationService.update(PaymentPlanAcadLocation);
	}
	
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// Delegates to deletePaymentPlanByStudent and echoes back the requested id whatever the
		// service did.
		paymentPlanAcadLocationService.deletePaymentPlanByStudent(id);
		return id;
	}
	
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPaymentPlanAcadLocation findById(@QueryParam("id") Long id) {
		// Loads one mapping by id and returns it in payload form.
		PaymentPlanAcadLocation PaymentPlanAcadLocation = paymentPlanAcadLocationService.findById(id);
		return mapper.map(PaymentPlanAcadLocation, WSPaymentPlanAcadLocation.class);
	}
	
	@GET
	@Path("/paymentPortalExistingMapping")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public GridData<WSPaymentPlanAcadLocation> paymentPlanExistingMapping(@QueryParam("paymentPlanId") Long paymentPlanId, @QueryParam("academyLocations") String academyLocations, @QueryParam("page") Long page, @QueryParam("limit") final int limit, @QueryParam("sort") final String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Existing mappings of the given plan are fetched already in payload form, using the
		// paging criteria built just above.
		List<WSPaymentPlanAcadLocation> existingMappingOfPaymentPlan = paymentPlanAcadLocationService.getExistingMappinOfPaymentPlan(paymentPlanId,dataListCriteria);

		// The count is the size of the list the service returned for these criteria.
		Long totalCount = (long) existingMappingOfPaymentPlan.size();
		GridData<WSPaymentPlanAcadLocation> gridData = new GridData<WSPaymentPlanAcadLocation>(page, totalCount, existingMappingOfPaymentPlan, limit);
		// The page is cut again from the same list by customPagination, with page and total
		// narrowed to int.
		gridData.customPagination(page.intValue(), totalCount.intValue(), existingMappingOfPaymentPlan, limit);
		return gridData;
	}
	
	
	@POST  
	@Path("/createAtBatchLevel") 
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveAtBatchLevel(List<WSPaymentPlanAcadLocation> wsPaymentPlanAcademyLocations) {       
		// Stays null when no seat configuration is found and none is already mapped; otherwise
		// "success" or a list of conflicts.
		String message = null;
		String batches = null;
		// Entities collected here are persisted together by a single createAll call.
		List<PaymentPlanAcadLocation> wsFPaymentPlanAcademyLocations = new ArrayList<>(0);
		Set<Long> alIds = new HashSet<>();
		Set<Long> programIds = new HashSet<>();
		Set<Long> batchIds = new HashSet<>();
		List<Long> pbstIdList = new ArrayList<>();
		List<Long> alreadyMappedPBSTIdList = new ArrayList<>();
		// Sets keep each location, program and batch id once for the seat-configuration query.
		wsPaymentPlanAcademyLocations.forEach(action -> {
			Long alId = action.getAcademyLocation().getId();
			alIds.add(alId);
			
			Long programId = action.getProgram().getId();
			programIds.add(programId);
			
			Long batchId = action.getBatch().getId();
			batchIds.add(batchId);
		});
		
		Map<String, List<Long>> map = new HashMap<>();
		// The three id lists are passed separately. Any returned model whose
		// location-program-batch key matches no request item is never read, because only keys
		// built from request items are looked up below.
		List<FeePlanMappingModel> feePlanMappingModels = programBatchSeatConfigurationService.findByALPrgmBatchAndPbst(new ArrayList<Long>(alIds), new ArrayList<Long>(programIds), new ArrayList<Long>(batchIds), null, null, null);
		feePlanMappingModels.stream().forEach(a -> {
			Long b = a.getProgramBatchSeatTypeId();
			pbstIdList.add(b);
		});
		
		// Only the payment plan of the first request item is used to find which seat
		// configurations are already mapped.
		List<WSNameValue> alreadyMappbstIdListNew = paymentPlanAcadLocationService.findPaymentPlanMappingByPBSTIdAndPPId(pbstIdList, wsPaymentPlanAcademyLocations.get(0).getPaymentPlan().getId());
		List<FeePlanMappingModel> feePlanMappingModel2 = new ArrayList<>();
		if(!alreadyMappbstIdListNew.isEmpty()) {
			// Each already-mapped id is remembered for the conflict message, and the models
			// carrying that id are gathered so they can be removed before grouping.
			for(WSNameValue ws : alreadyMappbstIdListNew) {
				alreadyMappedPBSTIdList.add(ws.getId());
				feePlanMappingModels.stream().forEach(action -> {
					if(null != action && null != action.getProgramBatchSeatTypeId() && null != ws && action.getProgramBatchSeatTypeId().equals(ws.getId()))
						 feePlanMappingModel2.add(action);
				});	
			}
		}
		if(!feePlanMappingModel2.isEmpty()) {	
			// The gathered models are the same instances taken from feePlanMappingModels, so
			// removeAll drops exactly those entries.
			feePlanMappingModels.removeAll(feePlanMappingModel2); 
		}
		
		for(FeePlanMappingModel model: feePlanMappingModels) {
			// Example: location 3, program 7, batch 12 gives key "3-7-12". Every model with that
			// key adds its seat configuration id to one shared list.
			String alProBatchIds = model.getAcademyLocationId().toString() + "-" + model.getProgramId().toString() + "-" + model.getBatchId().toString();
			
			if(map.containsKey(alProBatchIds)) {
				List<Long> pbstIds = map.get(alProBatchIds);
				pbstIds.add(model.getProgramBatchSeatTypeId());
			}else {
				List<Long> pbstList = new ArrayList<>();
				pbstList.add( model.getProgramBatchSeatTypeId());
				map.put(alProBatchIds, pbstList);
			}
		}
        
		
		for (WSPaymentPlanAcadLocation wsPaymentPlanAcademyLocation : wsPaymentPlanAcademyLocations) {
			// The same key is rebuilt from the request item. An item with no seat configurations
			// under its key produces no records.
			String alProBatchId = wsPaymentPlanAcademyLocation.getAcademyLocation().getId().toString() + "-" + wsPaymentPlanAcademyLocation.getProgram().getId().toString() + "-" + wsPaymentPlanAcademyLocation.getBatch().getId().toString();
			
			
			List<Long>  pbsts = map.get(alProBatchId);            
			
			if(null != pbsts && !pbsts.isEmpty()) {

				for(Long pbstId: pbsts) {
					// One MAPPED record per seat configuration. The seat configuration is
					// referenced only by its id, through a WSNameValue.
					WSPaymentPlanAcadLocation wppal = new WSPaymentPlanAcadLocation();
					wppal.setPaymentPlan(wsPaymentPlanAcademyLocation.getPaymentPlan());
					wppal.setAcademyLocation(wsPaymentPlanAcademyLocation.getAcademyLocation());
					wppal.setProgram(wsPaymentPlanAcademyLocation.getProgram());
					wppal.setMappingStatus(MappingStatus.MAPPED);
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId(pbstId);
					wppal.setProgramBatchSeatConfiguration(wsNameValue);
					PaymentPlanAcadLocation ppAL = mapper.map(wppal, PaymentPlanAcadLocation.class);
					User u = new User();
					// The creator id is read from the security context again for every record
					// built.
					u.setId(academiaHelper.getUserIdFromTheSecurityContext());
					ppAL.setCreatedBy(u);
					wsFPaymentPlanAcademyLocations.add(ppAL);
				}
			}
		}
		// Records are saved only when no seat configuration was already mapped, so one conflict
		// blocks the whole request.
		if(alreadyMappbstIdListNew.isEmpty() ) {
			if(!wsFPaymentPlanAcademyLocations.isEmpty()) {
				paymentPlanAcadLocationService.createAll(wsFPaymentPlanAcademyLocations);
				message = "success";
			}
		} 
		
		if(null != alreadyMappbstIdListNew && !alreadyMappbstIdListNew.isEmpty()) {
				// Each conflict becomes a line: location display name, program name, batch name
				// and seat name joined with hyphens, then BR.
				message = "Selected records are already mapped <br/>";
				List<ProgramBatchSeatConfiguration> pbst = programBatchSeatConfigurationService.findByIds(alreadyMappedPBSTIdList);
				for(ProgramBatchSeatConfiguration pbst1 : pbst) {
					message = message + pbst1.getBatch().getProgram().getAcademyLocation().getDisplayName()+"-"+pbst1.getBatch().getProgram().getProgramName() + "-" + pbst1.getBatch().getBatchName() + "-" + pbst1.getSeatType().getSeatName() + BR;
				}
		}
		
			return message;
	}
	
	
	@POST
	@Path("/saveAtProgramLevelForDefaultPaymentPlan")  
	@Consumes(MediaType.APPLICATION_JSON) 
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPaymentPlanAcadLocation> saveAtProgramLevelForDefaultPaymentPlan(List<WSPaymentPlanAcadLocation> wsPaymentPlanAcademyLocations) {
		// One builder is shared by every request item and is appended to inside
		// paymentPlanAcadLocationNotEmpty.
		StringBuilder message = new StringBuilder();
		message.append("The following programs have different default payment plans:");
		// The request size lets the helper recognise the last item, where the closing question is
		// added.
		Integer size = wsPaymentPlanAcademyLocations.size();
		List<WSPaymentPlanAcadLocation> wsFPaymentPlanAcademyLocations = new ArrayList<>(0);
		// Existing defaults matching the current item. The list is cleared for each item and
		// reused.
		List<WSPaymentPlanAcadLocation> ppals2 = new ArrayList<>();
		List<WSPaymentPlanAcadLocation> ppalsfinal = new ArrayList<>(0);
		Set<Long> alIds = new HashSet<>();
		Set<Long> programIds = new HashSet<>();
		List<Long> pbstIdList = new ArrayList<>();
		List<Long> alreadyMappedPBSTIdList = new ArrayList<>();
		wsPaymentPlanAcademyLocations.forEach(action -> {
			Long alId = action.getAcademyLocation().getId();
			alIds.add(alId);
			
			Long programId = action.getProgram().getId();
			programIds.add(programId);
		});
		// Batch ids are passed as null, so seat configurations are matched on location and program
		// only.
		List<FeePlanMappingModel> feePlanMappingModels = programBatchSeatConfigurationService.findByALPrgmBatchAndPbst(new ArrayList<Long>(alIds), new ArrayList<Long>(programIds), null, null, null, null);
		feePlanMappingModels.stream().forEach(a -> {
			Long b = a.getProgramBatchSeatTypeId();
			pbstIdList.add(b);
		});	
		// Seat configurations already mapped to the first item's plan, read from the "id" entry of
		// each returned map. They are used at the end to skip records that would repeat an
		// existing mapping.
		List<Map> list = paymentPlanAcadLocationService.getAllProgramBatchSeatConfigDetails(wsPaymentPlanAcademyLocations.get(0).getPaymentPlan().getId());
		list.stream().forEach(m -> alreadyMappedPBSTIdList.add((Long)m.get("id")));
		Map<String, List<Long>> map = new HashMap<>();
		for(FeePlanMappingModel model: feePlanMappingModels) {						
			// Example: location 3, program 7 gives key "3-7". Seat configurations of every batch
			// of that program collect under it.
			String alProBatchIds = model.getAcademyLocationId().toString() + "-" + model.getProgramId().toString();
			if(map.containsKey(alProBatchIds)) {
				List<Long> pbstIds = map.get(alProBatchIds);
				pbstIds.add(model.getProgramBatchSeatTypeId());
			}else {
				List<Long> pbstList = new ArrayList<>();
				pbstList.add( model.getProgramBatchSeatTypeId());
				map.put(alProBatchIds, pbstList);
			}
		}		
		// Existing default mappings for any of the found seat configurations. Each item's matches
		// are taken from this list by pbstId.
		List<WSPaymentPlanAcadLocation> ppals = paymentPlanAcadLocationService.findDefaultPaymentPlanAcademyLocationsByPBSTIds(pbstIdList);
		for (WSPaymentPlanAcadLocation wsPaymentPlanAcademyLocation : wsPaymentPlanAcademyLocations) {
			String alProBatchId = wsPaymentPlanAcademyLocation.getAcademyLocation().getId().toString() + "-" + wsPaymentPlanAcademyLocation.getProgram().getId().toString();
			List<Long>  pbsts1 = map.get(alProBatchId); 			
			
			// Seat configurations that have only their id set. They are what the helper turns into
			// new default records.
			List<ProgramBatchSeatConfiguration> pbsts = new ArrayList<>();
			if(null != pbsts1 && !pbsts1.isEmpty()) {
				List<Long> pbstId = new ArrayList<>(0);
				// Clearing is harmless for earlier results, because the helper copies the entries
				// into ppalsfinal with addAll.
				ppals2.clear();
				for(Long pbsId: pbsts1) {
					ProgramBatchSeatConfiguration pb = new ProgramBatchSeatConfiguration();
					pb.setId(pbsId);
					pbsts.add(pb);
					
					// Long ids are compared with equals, so matching does not depend on boxed
					// identity.
					ppals.stream().forEach(a ->{
						if(a.getPbstId().equals(pbsId)) {
							ppals2.add(a);
						}
					});
				}			
				// With no existing default for this program, new defaults are queued directly.
				// Otherwise the helper decides between conflict and partial cover.
				if(!ppals2.isEmpty()) {														
					paymentPlanAcadLocationNotEmpty(wsPaymentPlanAcademyLocations, message, size, wsFPaymentPlanAcademyLocations, ppals2,
							ppalsfinal, wsPaymentPlanAcademyLocation, pbsts); 
				} else {													
					addPaymentPlanAcadLocation(wsFPaymentPlanAcademyLocations, wsPaymentPlanAcademyLocation, pbsts);
				}
			}		
		}
		List<PaymentPlanAcadLocation> ppalList = new ArrayList<>();
		Long currentUserId = academiaHelper.getUserIdFromTheSecurityContext();
		User user = new User();
		user.setId(currentUserId);
		for (WSPaymentPlanAcadLocation wspaymentplan : wsFPaymentPlanAcademyLocations) {
			PaymentPlanAcadLocation paymentPlanAcadLocation = mapper.map(wspaymentplan, PaymentPlanAcadLocation.class);
			paymentPlanAcadLocation.setCreatedBy(user);
			// Records whose seat configuration is already mapped to the plan are dropped. This
			// stops a re-submitted request from creating the same mapping twice.
			if(!alreadyMappedPBSTIdList.contains(paymentPlanAcadLocation.getProgramBatchSeatConfiguration().getId()))
				ppalList.add(paymentPlanAcadLocation);
		}
		if(!ppalList.isEmpty()) {
			paymentPlanAcadLocationService.createAll(ppalList);
		}				
		// Returns the conflicting existing defaults, with the message on the first entry. The list
		// is empty when there was no conflict.
		return ppalsfinal;
	}
	
	public void paymentPlanAcadLocationNotEmpty(List<WSPaymentPlanAcadLocation> wsPaymentPlanAcademyLocations,
			StringBuilder message, Integer size, List<WSPaymentPlanAcadLocation> wsFPaymentPlanAcademyLocations,
			List<WSPaymentPlanAcadLocation> ppals, List<WSPaymentPlanAcadLocation> ppalsfinal,
			WSPaymentPlanAcadLocation wsPaymentPlanAcademyLocation, List<ProgramBatchSeatConfiguration> pbsts) {			 
		// The number of existing defaults matching this program equals its number of seat
		// configurations, so the whole program is treated as a conflict and nothing new is queued
		// for it.
		if(pbsts.size() == ppals.size()) {
			for(WSPaymentPlanAcadLocation ppal: ppals) {					
				// An entry already on the requested plan is added and the first result is marked
				// "Duplicate records", and the scan stops there. Entries seen before that point
				// have their paymentPlanId rewritten to the requested plan's id.
				if(wsPaymentPlanAcademyLocation.getPaymentPlan().getId().equals(ppal.getPaymentPlanId())) {
					ppalsfinal.add(ppal);
					ppalsfinal.get(0).setDuplicateMessage("Duplicate records");
					break; 
				} else {
					ppal.setPaymentPlanId(wsPaymentPlanAcademyLocation.getPaymentPlan().getId());
				}					
			}
			// The program name of the first matching entry is appended as one line of the message.
			message.append(BR+"\u2022 "+ppals.get(0).getProgramName());			 
			// On the last request item the closing question is appended, naming the requested
			// plan's value.
			if(wsPaymentPlanAcademyLocations.get(size-1).equals(wsPaymentPlanAcademyLocation)) {
				message.append(BR + "Do you wish to change their default payment plan to \""+ wsPaymentPlanAcademyLocation.getPaymentPlan().getValue()+"\"");
			}
			// Every matching entry is added, including one already added by the duplicate branch
			// above.
			ppalsfinal.addAll(ppals);
			if(!ppalsfinal.isEmpty()) {
				// The first entry of the accumulated list carries the message built up so far.
				ppalsfinal.get(0).setMessage(message);
			}
		} else { 
			// Only some seat configurations have defaults. New defaults are queued for all of
			// them, and the caller later filters out those already mapped to this plan.
			addPaymentPlanAcadLocation(wsFPaymentPlanAcademyLocations, wsPaymentPlanAcademyLocation, pbsts);							 
			if(wsPaymentPlanAcademyLocations.get(size-1).equals(wsPaymentPlanAcademyLocation)) {
				message.append(BR + "Do you wish to change their default payment plan to \""+ wsPaymentPlanAcademyLocation.getPaymentPlan().getValue()+"\"");
			}
			if(!ppalsfinal.isEmpty()) {
				ppalsfinal.get(0).setMessage(message);
				// The flag on the first accumulated entry is set only in this partial branch.
				ppalsfinal.get(0).setFlag(true);
			}
		}
	}  
	
	/**
	 * Builds one MAPPED default record per seat configuration, copying plan, location and program
	 * from the request item and referring to the seat configuration by id alone.
	 */
	public void addPaymentPlanAcadLocation(Collection<WSPaymentPlanAcadLocation> wsFPaymentPlanAcademyLocations,
			WSPaymentPlanAcadLocation wsPaymentPlanAcademyLocation,
			Iterable<ProgramBatchSeatConfiguration> pbsts) {
		for(ProgramBatchSeatConfiguration pbst: pbsts) {
						  
			WSPaymentPlanAcadLocation wppal = new WSPaymentPlanAcadLocation();
			wppal.setPaymentPlan(wsPaymentPlanAcademyLocation.getPaymentPlan());
			wppal.setAcademyLocation(wsPaymentPlanAcademyLocation.getAcademyLocation());
			wppal.setProgram(wsPaymentPlanAcademyLocation.getProgram());
			wppal.setMappingStatus(MappingStatus.MAPPED);
			wppal.setWhetherDefault(true);
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(pbst.getId());
			wppal.setProgramBatchSeatConfiguration(wsNameValue);
			wsFPaymentPlanAcademyLocations.add(wppal);
		}
	}  
	
	@POST
	@Path("/updateAtProgramLevelForDefaultPaymentPlan")  
	@Consumes(MediaType.APPLICATION_JSON) 
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateAtProgramLevelForDefaultPaymentPlan(List<WSPaymentPlanAcadLocation> wsPaymentPlanAcademyLocations) {		
		// Receives save's result: null when nothing is queued, otherwise "success" or a rejection
		// text.
		String message = null;
		List<WSPaymentPlanAcadLocation> wsFPaymentPlanAcademyLocations = new ArrayList<>(0);
		List<PaymentPlanAcadLocation> ppalsfinal = new ArrayList<> (0);
		for (WSPaymentPlanAcadLocation wsPaymentPlanAcademyLocation : wsPaymentPlanAcademyLocations) {
			// Seat configurations are looked up per request item; the service receives the whole
			// payload.
			List<ProgramBatchSeatConfiguration> pbsts = programBatchSeatConfigurationService.findByProgramIdForPayment(wsPaymentPlanAcademyLocation);
			List<Long> pbstIds = new ArrayList<>(0);
			for(ProgramBatchSeatConfiguration pbst : pbsts) {
				pbstIds.add(pbst.getId());
			}
			// Current defaults of those seat configurations are demoted by clearing their default
			// flag.
			List<PaymentPlanAcadLocation> ppalsUpdate = paymentPlanAcadLocationService.findDefaultPaymentPlanAcademyLocationsByPBSTIdsForUpdate(pbstIds);
			for(PaymentPlanAcadLocation ppal: ppalsUpdate) {							
					ppal.setWhetherDefault(false);
					ppalsfinal.add(ppal);
			}
			// ppalsfinal is not cleared between items, so each updateAll call also receives
			// records demoted for earlier items.
			paymentPlanAcadLocationService.updateAll(ppalsfinal);				
			// New default records for the same seat configurations are queued only after the old
			// ones are demoted.
			addPaymentPlanAcadLocation(wsFPaymentPlanAcademyLocations, wsPaymentPlanAcademyLocation, pbsts);
		}
		// Queued records go through save, so each one faces the service's duplicate check before
		// creation.
		message = save(wsFPaymentPlanAcademyLocations);			
		return message; 
	}


	@GET
	@Path("/deleteAtProgramLevelForDefaultPaymentPlan")  
	@Consumes(MediaType.APPLICATION_JSON) 
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Long> deleteAtProgramLevelForDefaultPaymentPlan(@QueryParam("ids") String ids) {
		// The ids parameter is a string that DAOUtil converts into a list of seat-configuration
		// ids.
		List<Long> pbstIds = DAOUtil.StringConvertToListValues(ids);	
		// Every default mapping of those seat configurations is deleted, one service call per
		// record.
		List<PaymentPlanAcadLocation> ppals = paymentPlanAcadLocationService.findDefaultPaymentPlanAcademyLocationsByPBSTIdsForUpdate(pbstIds);
		for (PaymentPlanAcadLocation ppal : ppals) {			
			paymentPlanAcadLocationService.delete(ppal.getId());
		}
		return pbstIds;
	}
	
	
	@GET
	@Path("/whetherStudentEnrollAtProgramLevelForDefaultPaymentPlan")  
	@Consumes(MediaType.APPLICATION_JSON) 
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPaymentPlanAcadLocation whetherStudentEnrollAtProgramLevelForDefaultPaymentPlan(@QueryParam("id") Long id) {
		// A fresh payload is returned as the result. With no seat configurations found it comes
		// back with nothing set.
		WSPaymentPlanAcadLocation ppalsfinal = new WSPaymentPlanAcadLocation();
		PaymentPlan paymentPlan = paymentPlanService.findPaymentPlanByPPALId(id);
		WSPaymentPlanAcadLocation wppal = paymentPlanAcadLocationService.findAllBatchSeatTypeNameByPPALId(id);
		StringBuilder message = new StringBuilder();
		StringBuilder success = new StringBuilder("success");
		// Seat configurations of the program behind the given mapping, looked up from its enriched
		// payload form.
		List<ProgramBatchSeatConfiguration> pbsts = programBatchSeatConfigurationService.findByProgramIdForPayment(wppal);
		List<Long> pbstIds = new ArrayList<>(0);
		for(ProgramBatchSeatConfiguration pbst : pbsts) {
			pbstIds.add(pbst.getId());
		}
		// With several seat configurations nothing is deleted here. The result either lists
		// enrolled batch and seat pairs or lists every pair and returns their ids.
		if(pbsts.size() > 1) {
			List<ProgramBatchSeatConfigurationModel> pbstsList = programBatchSeatConfigurationService.whetherStudentEnrollAtProgramLevelForDefaultPaymentPlan(paymentPlan.getId(), pbstIds);
			if(!pbstsList.isEmpty()) {
				for(ProgramBatchSeatConfigurationModel pbst : pbstsList) {
					message.append(BR+"\u2022 "+pbst.getBatchName()+"->"+pbst.getSeatType());
				}
				ppalsfinal.setMessage(message);
				ppalsfinal.setWhetherStudentEnrolled(Boolean.TRUE);
			} else {
				for(ProgramBatchSeatConfiguration pbst : pbsts) {
					message.append(BR+"\u2022 "+pbst.getBatch().getBatchName()+"->"+pbst.getSeatType().getSeatName());
				}
				// Returns the ids of every seat configuration of the program, together with the
				// listing and an enrolled flag of FALSE.
				ppalsfinal.setPbstIds(pbstIds);
				ppalsfinal.setMessage(message);
				ppalsfinal.setWhetherStudentEnrolled(Boolean.FALSE);
			}
		} else if(pbsts.size() == 1) {
			// With exactly one seat configuration, enrolment is checked against the plan found for
			// the given mapping id.
			List<ProgramBatchSeatConfigurationModel> pbstsList = programBatchSeatConfigurationService.whetherStudentEnrollAtProgramLevelForDefaultPaymentPlan(paymentPlan.getId(), pbstIds);
			if(!pbstsList.isEmpty()) {
				for(ProgramBatchSeatConfigurationModel pbst : pbstsList) {
					message.append(BR+"\u2022 "+pbst.getBatchName()+"->"+pbst.getSeatType());
				}
				ppalsfinal.setMessage(message);
				ppalsfinal.setWhetherStudentEnrolled(Boolean.TRUE);
			} else {
				// With no enrolment, that seat configuration's default mappings are deleted at
				// once and the message is just "success".
				List<PaymentPlanAcadLocation> ppals = paymentPlanAcadLocationService.findDefaultPaymentPlanAcademyLocationsByPBSTIdsForUpdate(pbstIds);
				for (PaymentPlanAcadLocation ppal : ppals) {	 				
					paymentPlanAcadLocationService.delete(ppal.getId());
				}
				ppalsfinal.setMessage(success);
				ppalsfinal.setWhetherStudentEnrolled(Boolean.FALSE); 
			}
		}
		return ppalsfinal;
	}
}
