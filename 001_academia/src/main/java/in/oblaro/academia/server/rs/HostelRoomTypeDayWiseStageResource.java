/*
 * REST endpoints for a hostel room type and its day-wise fee heads, all requiring the COREERP
 * authority. Creation persists the room type first, then its default fee stages and day-wise
 * heads, each linked to the generated room type id. Updates hand the request to the service and
 * persist what it returns, or remap the rows directly and remove stored heads absent from the
 * request. Deletion first collects the bill headers tied to the heads' fee stage configurations
 * and refuses when any are returned. Read endpoints copy entities field by field into
 * FeeStageHeadConfigDayWiseModel for the client.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.FeeStageHeadConfigDayWiseModel;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFeeStageHeadConfigDayWise;
import in.oblaro.academia.common.wsentity.WSHostelRoomType;
import in.oblaro.academia.common.wsentity.WSHostelRoomTypeDefaultStage;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfigDayWise;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.HostelRoomType;
import in.oblaro.academia.server.entity.HostelRoomTypeDefaultStage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.HostelRoomTypeDayWiseStageService;
import in.oblaro.academia.server.service.HostelRoomTypeDefaultStageService;
import in.oblaro.academia.server.service.HostelRoomTypeService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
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
import org.springframework.util.CollectionUtils;

/**
 * Registered as a Spring bean and exposed under the JAX-RS path; every collaborator is injected by
 * field autowiring, so the resource holds no per-request state.
 */
@Component
@Path("/hostelRoomTypeDayWiseResource")
public class HostelRoomTypeDayWiseStageResource {

	@Autowired
	private HostelRoomTypeDayWiseStageService hostelRoomTypeDayWiseStageService;
	
	/**
	 * Dozer mapper used to turn request objects into entities by matching field names.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	 @Autowired
	 private AcademiaHelper academiaHelper;
	 
	 @Autowired
	 private HostelRoomTypeService hostelRoomTypeService;
	 
	 
	 @Autowired
	 private BillFeePlanRuleStageService billFeePlanRuleStageService;
	 
	 @Autowired
	 private BillHeaderService  billHeaderService;
	 
	 
	 @Autowired
	 private HostelRoomTypeDefaultStageService hostelRoomTypeDefaultStageService;
	
	/**
	 * The whole list describes one room type: the room type and the fee stage head config check
	 * are read from element 0, so an empty list fails with IndexOutOfBoundsException before
	 * anything is saved. The literal "SUCCESS" is returned once all inserts have run.
	 */
	@POST
	@Path("/create")
	@Consumes ({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSFeeStageHeadConfigDayWise> wSFeeStageHeadConfigDayWise) {

		//convert WSHostelRoomType to HostelRoomType

		WSHostelRoomType wsHostelRoomType= wSFeeStageHeadConfigDayWise.get(0).getHostelRoomType();

		HostelRoomType hostelRoomType = mapper.map(wsHostelRoomType, HostelRoomType.class);

				
	    // The room type is created first because its returned id is what the default stages and
	    // day-wise heads below point to.
	    Long hostelId = hostelRoomTypeService.create(hostelRoomType);
	    
	    
	    List<HostelRoomTypeDefaultStage> hostelRoomTypeDefaultStageList=new ArrayList<>();
	    
		// Default stages are written only when the flag is true and the list has at least one
		// entry; otherwise only the room type and any heads are stored.
		if (wsHostelRoomType.getIsDefaultStageApplicable()
				&& !CollectionUtils.isEmpty(wsHostelRoomType.getWsHostelRoomTypeDefaultStageList())) {

			List<WSHostelRoomTypeDefaultStage> wsHostelRoomTypeDefaultStageList = wsHostelRoomType.getWsHostelRoomTypeDefaultStageList();

			// Copying into a HashSet drops entries equal under WSHostelRoomTypeDefaultStage's
			// equals/hashCode, and the stages are then built in set iteration order, not request
			// order.
			Set<WSHostelRoomTypeDefaultStage> hostelRoomTypeDefaultStageSet = new HashSet<>(wsHostelRoomTypeDefaultStageList);

			wsHostelRoomType.setHostelRoomTypeDefaultStage(hostelRoomTypeDefaultStageSet);
			
			
			
			// Each stage becomes a new entity whose related records are stub objects holding only
			// an id, so the request's nested objects must all be non-null and carry ids.
			hostelRoomTypeDefaultStageSet.forEach(action ->{
				
				HostelRoomTypeDefaultStage temp = new HostelRoomTypeDefaultStage();
				
				// A fresh stub carrying hostelId is used rather than the mapped hostelRoomType, so
				// only the generated key is set on the link.
				HostelRoomType hRoomTypeTemp = new HostelRoomType();
				hRoomTypeTemp.setId(hostelId);
				
				temp.setHostelRoomType(hRoomTypeTemp);
				
				FeePlan feePlan = new FeePlan();
				feePlan.setId(action.getFeePlan().getId());
				temp.setFeePlan(feePlan);
				
				FeePlanRule fpr = new FeePlanRule();
				fpr.setId(action.getFeePlanRule().getId());
				temp.setFeePlanRule(fpr);
				
				FeeStageMaster fsm = new FeeStageMaster();
				fsm.setId(action.getFeePlanStage().getId());
				temp.setFeePlanStage(fsm);
				
				FeePlanRuleStage fprs = new FeePlanRuleStage();
				fprs.setId(action.getFeePlanRuleStage().getId());
				temp.setFeePlanRuleStage(fprs);
				
				temp.setTotalFeeHeadAmt(action.getTotalFeeHeadAmt());
				
				hostelRoomTypeDefaultStageList.add(temp);
				
			});
			
			// All default stages are stored in one service call after the loop has built them.
			hostelRoomTypeDefaultStageService.createAll(hostelRoomTypeDefaultStageList);

		}
		
		
		
		
		
		

		// Stub holding only the new id, shared by every day-wise head saved below.
		HostelRoomType hostelRoomTypeData = new HostelRoomType();

		hostelRoomTypeData.setId(hostelId);

		
		
		// Heads are saved only when the first element names a fee stage head config; if it does
		// not, the call creates just the room type and its default stages.
		if (wSFeeStageHeadConfigDayWise.get(0).getFeeStageHeadConfigId() != null) {
			
			List<FeeStageHeadConfigDayWise> dayWiseHeadsList = new ArrayList<>();

			for (WSFeeStageHeadConfigDayWise feeHeadDayWise : wSFeeStageHeadConfigDayWise) {

				FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();

				// Dozer copies the matching fields; the room type, creator and configuration link
				// are then set by hand because the request carries them in other shapes.
				FeeStageHeadConfigDayWise feeStageHeadConfigDayWise = mapper.map(feeHeadDayWise, FeeStageHeadConfigDayWise.class);

				feeStageHeadConfigDayWise.setHostelRoomType(hostelRoomTypeData);

				// The creator is the user id taken from the current security context, not a value
				// from the request.
				feeStageHeadConfigDayWise.setCreatedBy(academiaHelper.getUserIdFromTheSecurityContext());

				feeStageHeadConfiguration.setId(feeHeadDayWise.getFeeStageHeadConfigId());

				feeStageHeadConfigDayWise.setFeeStageHeadConfiguration(feeStageHeadConfiguration);

				dayWiseHeadsList.add(feeStageHeadConfigDayWise);

			}
			if(!dayWiseHeadsList.isEmpty()) {
				hostelRoomTypeDayWiseStageService.createAll(dayWiseHeadsList);
			}
			
		}


		return "SUCCESS";
	}

	//WebService for update existing room type. 
	@POST
	@Path("/update")
    @Consumes ({ MediaType.APPLICATION_JSON })
    @Produces({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP')")
  	public Long update(List<WSFeeStageHeadConfigDayWise> wSFeeStageHeadConfigDayWise) throws ValidationException {
		
	    
	    // The service turns the request into the head entities to persist; updateAll runs only
	    // when it returns at least one.
	    List<FeeStageHeadConfigDayWise>dayWiseHeadsList= hostelRoomTypeDayWiseStageService.updateRoomTypeAndDayWiseHeads(wSFeeStageHeadConfigDayWise);
		
		if(!dayWiseHeadsList.isEmpty())
	    hostelRoomTypeDayWiseStageService.updateAll(dayWiseHeadsList);
		
		
		// The room type id is read from the first returned head; null when none are returned.
		return dayWiseHeadsList.isEmpty() ? null : dayWiseHeadsList.get(0).getHostelRoomType().getId();
	
  	}
	
	@POST
    @Path("/findWhetherDateExist")
    @Consumes ({ MediaType.APPLICATION_JSON })
    @Produces({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP')")
    public boolean findWhetherDateExist(List<WSFeeStageHeadConfigDayWise> wSFeeStageHeadConfigDayWise) throws ValidationException{
    	
    	// Delegates the date check for the request list to the service and returns its answer as
    	// the response body.
    	return hostelRoomTypeDayWiseStageService.findWhetherDateExist(wSFeeStageHeadConfigDayWise);
    	
    	
    }
	
	/**
	 * Paged listing of day-wise heads filtered by room type and status. A missing limit parameter
	 * binds to 0, since JAX-RS gives primitive int parameters their default value.
	 */
	@GET
    @Path("/gridData")
    @Produces({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<FeeStageHeadConfigDayWiseModel> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
            @QueryParam("sort") String sort, @QueryParam("roomTypeId") Long roomTypeId, @QueryParam("status") Status status) throws ValidationException {
        // Sort, page and limit are folded into one criteria object that the service uses to
        // restrict the page of rows.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<FeeStageHeadConfigDayWise> hostelRoomTypes = hostelRoomTypeDayWiseStageService.findByCriteria(roomTypeId, status, dataListCriteria);
        // Only date, day, id and fee head amount are copied into each model row.
        List<FeeStageHeadConfigDayWiseModel> wsHostelRoomTypes = new ArrayList<>(hostelRoomTypes.size());
        hostelRoomTypes.forEach(hostel -> {
        	FeeStageHeadConfigDayWiseModel feeStageHeadConfigDayWiseModel = new FeeStageHeadConfigDayWiseModel();
        	feeStageHeadConfigDayWiseModel.setDate(hostel.getDate());
        	feeStageHeadConfigDayWiseModel.setDay(hostel.getDay());
        	feeStageHeadConfigDayWiseModel.setId(hostel.getId());
        	feeStageHeadConfigDayWiseModel.setFeeHeadAmount(hostel.getFeeHeadAmount());
        	wsHostelRoomTypes.add(feeStageHeadConfigDayWiseModel);
        });
        // The total is found by running the same query with null criteria and counting the rows;
        // for example, with limit 10 and 25 matching heads the page holds at most 10 rows while
        // totalCount is 25.
        Long totalCount = (long) hostelRoomTypeDayWiseStageService.findByCriteria(roomTypeId, status, null).size();
        
        GridData<FeeStageHeadConfigDayWiseModel> gridData = new GridData<>(page, totalCount, wsHostelRoomTypes, limit);
        
        return gridData;
    }
	
	/**
	 * Deletes the listed day-wise heads unless bills still use them; the response body is always
	 * null.
	 */
	@GET 	
	@Path("/delete")
	@Produces ({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete( @QueryParam("dayWiseFeeHeadIds") String dayWiseFeeHeadIds) {
		
		List<Long> ids = new ArrayList();
		// A missing or blank parameter leaves ids null, and that null is passed straight to the
		// lookup.
		if (dayWiseFeeHeadIds != null && !dayWiseFeeHeadIds.trim().equalsIgnoreCase("")) {
			ids = Arrays.asList(DAOUtil.toLongArray(dayWiseFeeHeadIds));
		} else {
			ids = null;
		}
		
		List<FeeStageHeadConfigDayWise> listOffeeStageHeadConfigDayWise= hostelRoomTypeDayWiseStageService.findAllByDayWiseStageIds(ids);
		
		List<Long> feeStageHeadConfigIds=new ArrayList<>();
		
		List<Long> billIds=new ArrayList<>();
		
		List<BillHeader> billHeaderList=new ArrayList<>();
		
		// Each head's fee stage head configuration id is gathered so bill usage can be checked per
		// configuration.
		listOffeeStageHeadConfigDayWise.forEach(heads ->{
			
			feeStageHeadConfigIds.add(heads.getFeeStageHeadConfiguration().getId());
			
		});
		
		// Bill fee plan rule stages referencing those configurations lead to the bill headers to
		// check.
		List<BillFeePlanRuleStage> billFeePlanRuleStageList= billFeePlanRuleStageService.findByFeeStageHeadConfIdForHostel(feeStageHeadConfigIds);
		
		billFeePlanRuleStageList.forEach(billFeePlanRuleStage -> {
			
			billIds.add(billFeePlanRuleStage.getBillHeader().getId());
			
		});
		
		// The bill header lookup runs only when at least one bill id was collected.
		if(!billIds.isEmpty()) {
			
			billHeaderList= billHeaderService.findByBillIdWithNoCancelStatus(billIds);	
			
		}
		// Any bill header returned blocks the whole request, so none of the requested heads are
		// deleted.
		if (!billHeaderList.isEmpty()) {
			throw new AcademiaApplicationException("Day wise fee heads used in bills can not be deleted.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// Reached only when no bill header was returned; every head found by the lookup is
		// deleted.
		hostelRoomTypeDayWiseStageService.deleteAllInstance(listOffeeStageHeadConfigDayWise);
    	return null;
	}
    
    /**
     * Returns the heads for one room type and date with fee head name, fee head id and
     * configuration id, so the client can edit them; roomTypeId is echoed from the query
     * parameter.
     */
    @GET 	
	@Path("/editRoomType")
    @Produces ({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP')")
	public List<FeeStageHeadConfigDayWiseModel> editRoomType(@QueryParam("roomTypeId") Long roomTypeId, @QueryParam("date") Date date) {
    	
    	List<FeeStageHeadConfigDayWise> hostelRoomTypes = hostelRoomTypeDayWiseStageService.findHeadNameByTypeIdAndDate(roomTypeId, date);
    	List<FeeStageHeadConfigDayWiseModel> wsHostelRoomTypes = new ArrayList<>();
    	hostelRoomTypes.forEach(hostel -> {
            FeeStageHeadConfigDayWiseModel feeStageHeadConfigDayWiseModel = new FeeStageHeadConfigDayWiseModel();
            feeStageHeadConfigDayWiseModel.setDate(hostel.getDate());
            feeStageHeadConfigDayWiseModel.setDay(hostel.getDay());
            feeStageHeadConfigDayWiseModel.setId(hostel.getId());
            feeStageHeadConfigDayWiseModel.setFeeHeadAmount(hostel.getFeeHeadAmount());
            feeStageHeadConfigDayWiseModel.setRoomTypeId(roomTypeId);
            feeStageHeadConfigDayWiseModel.setFeeHeadName(hostel.getFeeStageHeadConfiguration().getFeeHead().getFeeHeadName());
            feeStageHeadConfigDayWiseModel.setFeeHeadId(hostel.getFeeStageHeadConfiguration().getFeeHead().getId());
            feeStageHeadConfigDayWiseModel.setFeeStageHeadConfigId(hostel.getFeeStageHeadConfiguration().getId());
            wsHostelRoomTypes.add(feeStageHeadConfigDayWiseModel);
        });
         return wsHostelRoomTypes;
    }
			
	/**
	 * Room type and date are taken from element 0, so an empty list fails before any update.
	 * Stored heads for that pair are loaded first, so the ids present before the update can be
	 * compared with those in the request.
	 */
	@POST
	@Path("/updateRoomType")
	@Consumes ({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateRoomType(List<WSFeeStageHeadConfigDayWise> wSFeeStageHeadConfigDayWise)
			throws ValidationException {

		List<Long> roomTypeIds = new ArrayList<>();
		List<Long> roomTypeIds2 = new ArrayList<>();
		List<FeeStageHeadConfigDayWise> list = new ArrayList<>();
		Long roomTypeId = wSFeeStageHeadConfigDayWise.get(0).getHostelRoomType().getId();

		Date date = wSFeeStageHeadConfigDayWise.get(0).getDate();

		List<FeeStageHeadConfigDayWise> hostelRoomTypes = hostelRoomTypeDayWiseStageService
				.findHeadNameByTypeIdAndDate(roomTypeId, date);

		// roomTypeIds holds the stored head ids and roomTypeIds2 the ids sent by the client;
		// entries without an id are skipped in both.
		hostelRoomTypes.stream().forEach(action -> {
			if (null != action.getId()) {
				roomTypeIds.add(action.getId());
			}
		});

		wSFeeStageHeadConfigDayWise.stream().forEach(action1 -> {
			if (null != action1.getId()) {
				roomTypeIds2.add(action1.getId());
			}
		});

		for (WSFeeStageHeadConfigDayWise model : wSFeeStageHeadConfigDayWise) {

			// Each request row is remapped and linked to its configuration through an id-only
			// stub, then all rows are written together by updateAll.
			FeeStageHeadConfigDayWise feeStageHeadConfigDayWise = mapper.map(model,FeeStageHeadConfigDayWise.class);
			
			FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();

			feeStageHeadConfiguration.setId(model.getFeeStageHeadConfigId());

			feeStageHeadConfigDayWise.setFeeStageHeadConfiguration(feeStageHeadConfiguration);

			list.add(feeStageHeadConfigDayWise);

		}

		hostelRoomTypeDayWiseStageService.updateAll(list);

		// delete stored heads that are no longer part of the request
		if (roomTypeIds.size() != roomTypeIds2.size()) {
			// Stored ids missing from the request are deleted one at a time: stored {5,6,7}
			// against request {5,7} gives sizes 3 and 2, so head 6 is deleted.
			for (Long id : roomTypeIds) {
				if (!roomTypeIds2.contains(id)) {
					hostelRoomTypeDayWiseStageService.delete(id);
				}
			}
		}

		return "Update Success";
	}
}
