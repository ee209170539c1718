/*
 * Exposes hostel room types over REST under /hostelRoomType, and every endpoint requires the
 * COREERP authority. Requests arrive as WS objects and are converted to entities with the shared
 * Dozer mapper before being passed to HostelRoomTypeService; results are mapped back the same way.
 * Update and delete first call validateRoomType, which refuses any room type that hostel rooms
 * still reference. Update then brings the type's day-wise fee configs and default stages in line
 * with the submitted fee plan rule stage and default-stage list.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.HostelRoomTypeModel;
import in.oblaro.academia.common.wsentity.WSHostelRoomType;
import in.oblaro.academia.common.wsentity.WSHostelRoomTypeDefaultStage;
import in.oblaro.academia.common.wsentity.WSHostelRoomTypeList;
import in.oblaro.academia.server.entity.FeeStageHeadConfigDayWise;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomType;
import in.oblaro.academia.server.entity.HostelRoomTypeDefaultStage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.HostelRoomTypeDayWiseStageService;
import in.oblaro.academia.server.service.HostelRoomTypeDefaultStageService;
import in.oblaro.academia.server.service.HostelRoomTypeService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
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
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@Path("/hostelRoomType")
@Api(value = "Hostel Room Type")
public class HostelRoomTypeResource {

    @Autowired
    private HostelRoomTypeService hostelRoomTypeService;

    @Autowired
    private HostelRoomService hostelRoomService;
    
    @Autowired
   	private HostelRoomTypeDayWiseStageService hostelRoomTypeDayWiseStageService;
    
    @Autowired
  	private HostelRoomTypeDefaultStageService hostelRoomTypeDefaultStageService;

    /**
     * Converts in both directions between the WS request and response objects and the server
     * entities and models; one instance serves every endpoint.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Concrete subclass so the Swagger annotation on gridData can name a class literal for
     * GridData of WSHostelRoomTypeList, since a generic type's class literal cannot carry its type
     * argument.
     */
    private class GridDataWSHostelRoomTypeList extends GridData<WSHostelRoomTypeList> {
    }

    @Path("/gridData")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = GridDataWSHostelRoomTypeList.class)
    public GridData<WSHostelRoomTypeList> gridData(@ApiParam(value = "Page") @QueryParam("page") Long page,
                                                   @ApiParam(value = "Limit") @QueryParam("limit") int limit,
                                                   @ApiParam(value = "Sort") @QueryParam("sort") String sort,
                                                   @ApiParam(value = "Room Type Id") @QueryParam("roomTypeId") Long roomTypeId,
                                                   @ApiParam(value = "Status") @QueryParam("status") Status status) throws ValidationException {
        // Sort, page and limit go into the criteria used by the first query only, while roomTypeId
        // and status filter both queries.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<HostelRoomTypeModel> hostelRoomTypes = hostelRoomTypeService.findByCriteria(roomTypeId, status, dataListCriteria);
        List<WSHostelRoomTypeList> wsHostelRoomTypes = new ArrayList<WSHostelRoomTypeList>(hostelRoomTypes.size());
        for (HostelRoomTypeModel hostelRoomType : hostelRoomTypes) {
            WSHostelRoomTypeList wsHostelRoomType = mapper.map(hostelRoomType, WSHostelRoomTypeList.class);
            wsHostelRoomTypes.add(wsHostelRoomType);
        }
        // The total comes from running the same roomTypeId and status filter again with null
        // criteria and counting the rows, so it does not depend on the sort, page and limit given
        // to the first query.
        Long totalCount = (long) hostelRoomTypeService.findByCriteria(roomTypeId, status, null).size();
        return new GridData<WSHostelRoomTypeList>(page, totalCount, wsHostelRoomTypes, limit);
    }

    @Path("/create")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long save(@ApiParam(value = "Hostel Room Type") WSHostelRoomType wsHostelRoomType) {
        HostelRoomType hostelRoomType = mapper.map(wsHostelRoomType, HostelRoomType.class);
        // Returns whatever id the service's create gives back; creation has no mapped-room check.
        return hostelRoomTypeService.create(hostelRoomType);
    }

    @Path("/findById")
    @GET
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by Id", response = WSHostelRoomType.class)
    public WSHostelRoomType findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
        HostelRoomType hostelRoomType = hostelRoomTypeService.findById(id);
        // Stays null when no record has the id, so the endpoint returns null rather than throwing.
        WSHostelRoomType wsHostelRoomType = null;
        if (hostelRoomType != null) {
            wsHostelRoomType = mapper.map(hostelRoomType, WSHostelRoomType.class);
        }
        return wsHostelRoomType;
    }

    @Path("/update")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Update Record", response = Long.class)
    public Long update(@ApiParam(value = "Hostel Room Type") WSHostelRoomType wsHostelRoomType) throws ValidationException {
        HostelRoomType hostelRoomType = mapper.map(wsHostelRoomType, HostelRoomType.class);
        // The stored row is read before the update so the comparison below uses the fee plan rule
        // stage held before this request.
        HostelRoomType hostelRoomTypeFromDB = hostelRoomTypeService.findById(wsHostelRoomType.getId());
        // The check uses the id carried by the request; if any hostel room is found for that room
        // type, nothing is written and the HOSTEL_ROOM_TYPE_MAPPED error is thrown instead.
        if (validateRoomType(hostelRoomType)) {
            hostelRoomTypeService.update(hostelRoomType);
            // All stage syncing below runs only when the stored type already had a fee plan rule
            // stage; a type without one is updated and its day-wise configs and default stages are
            // left alone.
            if (hostelRoomTypeFromDB.getFeePlanRuleStage() !=null ) {
                Long feePlanRuleStageIdFromDB = hostelRoomTypeFromDB.getFeePlanRuleStage().getId();
                // A changed stage id, including a null submitted id, makes every stored day-wise
                // fee config for this room type obsolete, so all of them are deleted.
                if(!feePlanRuleStageIdFromDB.equals(wsHostelRoomType.getFeePlanRuleStageId())) {
                	List<FeeStageHeadConfigDayWise> feeStageHeadConfigDayWise = hostelRoomTypeDayWiseStageService.findByRoomTypeId(hostelRoomType.getId());
                	hostelRoomTypeDayWiseStageService.deleteAllInstance(feeStageHeadConfigDayWise);
                }
                List<HostelRoomTypeDefaultStage> hostelRoomTypeDefaultStageList = hostelRoomTypeDefaultStageService.findByRoomTypeId(wsHostelRoomType.getId());
                // Default stages are rewritten only when the flag is explicitly true; a null or
                // false flag falls to the last branch, which deletes every stored default stage.
                if (wsHostelRoomType.getIsDefaultStageApplicable() != null && wsHostelRoomType.getIsDefaultStageApplicable()) {
                	
                	WSHostelRoomType wsHostelRoomTypeTemp = wsHostelRoomType;
                	if (wsHostelRoomTypeTemp != null) {
                	      if (wsHostelRoomTypeTemp.getIsDefaultStageApplicable()) {
                	    	  // Stub parent holding only the id, attached to each mapped default
                	    	  // stage so the rows reference this room type without loading it.
                	    	  HostelRoomType hostelRoomTypeData = new HostelRoomType();
                	    	  hostelRoomTypeData.setId(wsHostelRoomType.getId());
                	        // An empty or missing submitted list skips both the deletions and
                	        // updateAll, leaving stored default stages as they are.
                	        if (!CollectionUtils.isEmpty(wsHostelRoomTypeTemp.getWsHostelRoomTypeDefaultStageList())) {
                	          List<WSHostelRoomTypeDefaultStage> wsHostelRoomTypeDefaultStageList = wsHostelRoomTypeTemp.getWsHostelRoomTypeDefaultStageList();
                	          List<HostelRoomTypeDefaultStage> hostelRoomTypeDefaultStageListUpdate = new ArrayList<>();
                	          for (WSHostelRoomTypeDefaultStage wsHostelRoomTypeDefaultStagetemp : wsHostelRoomTypeDefaultStageList) {
                	        	HostelRoomTypeDefaultStage hostelRoomTypeDefaultStageTemp = mapper.map(wsHostelRoomTypeDefaultStagetemp, HostelRoomTypeDefaultStage.class);
                	        	hostelRoomTypeDefaultStageTemp.setHostelRoomType(hostelRoomTypeData);
                	        	hostelRoomTypeDefaultStageListUpdate.add(hostelRoomTypeDefaultStageTemp);
                	          }
                	          // Two copies of the stored list: baseList is scanned for matches,
                	          // and deleteItemList ends up holding the rows to remove.
                	          List<HostelRoomTypeDefaultStage> baseList = new ArrayList<>(hostelRoomTypeDefaultStageList);
                	          List<HostelRoomTypeDefaultStage> deleteItemList = new ArrayList<>(hostelRoomTypeDefaultStageList);
                	          List<HostelRoomTypeDefaultStage> deleteItemListTemp = new ArrayList<>();
                	          if (!CollectionUtils.isEmpty(baseList) && !CollectionUtils.isEmpty(hostelRoomTypeDefaultStageListUpdate)) {
                	            // Collects every stored row whose id equals a submitted row's id;
                	            // submitted rows without an id match nothing. Example: stored ids
                	            // 1, 2, 3 and submitted ids 2, 3 plus one without an id give
                	            // matches [2, 3].
                	            for (int i = 0; i < hostelRoomTypeDefaultStageListUpdate.size(); i++) {
                	            	HostelRoomTypeDefaultStage hostelRoomTypeDefaultStageListUpdateItem = hostelRoomTypeDefaultStageListUpdate.get(i);
                	              for (int j = 0; j < baseList.size(); j++) {
                	            	  HostelRoomTypeDefaultStage baseListItem = baseList.get(j);
                	                if (hostelRoomTypeDefaultStageListUpdateItem.getId() != null && hostelRoomTypeDefaultStageListUpdateItem
                	                  .getId().equals(baseListItem.getId())) {
                	                  deleteItemListTemp.add(baseListItem);
                	                }
                	              }
                	            }
                	            if (!CollectionUtils.isEmpty(deleteItemList)) {
                	              if (!CollectionUtils.isEmpty(deleteItemListTemp)) {
                	                // Removing the matches leaves only stored rows the request no
                	                // longer lists, so in the example only id 1 is deleted; with
                	                // no matches every stored row is deleted.
                	                deleteItemList.removeAll(deleteItemListTemp);
                	              }
                	              hostelRoomTypeDefaultStageService.deleteAllInstance(deleteItemList);
                	            }
                	          }
                	          // Saves all submitted rows, both those matched by id and those
                	          // without one; in the example ids 2, 3 and the new row. It also runs
                	          // when nothing was stored, since only the deletion block needs a
                	          // non-empty stored list.
                	          hostelRoomTypeDefaultStageService.updateAll(hostelRoomTypeDefaultStageListUpdate);
                	        }
                	      } else if (!CollectionUtils.isEmpty(hostelRoomTypeDefaultStageList)) {
                	        hostelRoomTypeDefaultStageService.deleteAllInstance(hostelRoomTypeDefaultStageList);
                	      } 
                	    }
               } else if (!CollectionUtils.isEmpty(hostelRoomTypeDefaultStageList)) {
                     hostelRoomTypeDefaultStageService.deleteAllInstance(hostelRoomTypeDefaultStageList);
                }
            }
            // Returns the id from the request, the same id the check and the stage lookups used.
            return hostelRoomType.getId();
        } else {
            throw new AcademiaApplicationException("HOSTEL_ROOM_TYPE_MAPPED", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    @Path("/delete")
    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Delete Record", response = Long.class)
    public Long delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
        // Only the id is taken from the request; the loaded record is what the mapped-room check
        // and the delete both receive.
        HostelRoomType hostelRoomType = hostelRoomTypeService.findById(id);
        if (validateRoomType(hostelRoomType)) {
            hostelRoomTypeService.delete(hostelRoomType);
            return id;
        } else {
            throw new AcademiaApplicationException("HOSTEL_ROOM_TYPE_MAPPED", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    /**
     * Returns true only when hostelRoomService.findByRoomTypeId, called with the type's id and
     * null, yields an empty list; update and delete both turn false into the
     * HOSTEL_ROOM_TYPE_MAPPED error.
     */
    private Boolean validateRoomType(HostelRoomType hostelRoomType) {
        boolean returnVal = true;
        List<HostelRoom> hostelRooms = hostelRoomService.findByRoomTypeId(hostelRoomType.getId(), null);
        if (hostelRooms.size() > 0) {
            returnVal = false;
        }
        return returnVal;
    }

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find All Record", response = WSHostelRoomType.class, responseContainer = "List")
    public List<WSHostelRoomType> findAll() {
        // Calls the same active-only service method as findActiveRoomType, so both endpoints
        // return the same list.
        List<HostelRoomType> roomTypes = hostelRoomTypeService.findAllActiveRoomType();
        List<WSHostelRoomType> wsRoomTypes = new ArrayList<WSHostelRoomType>(roomTypes.size());
        for (HostelRoomType roomType : roomTypes) {
            WSHostelRoomType wsRoomType = mapper.map(roomType, WSHostelRoomType.class);
            wsRoomTypes.add(wsRoomType);
        }
        return wsRoomTypes;
    }

    @GET
    @Path("/findActiveRoomType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSHostelRoomType.class, responseContainer = "List")
    public List<WSHostelRoomType> findActiveRoomType() {
        List<HostelRoomType> roomTypes = hostelRoomTypeService.findAllActiveRoomType();
        List<WSHostelRoomType> wsRoomTypes = new ArrayList<WSHostelRoomType>(roomTypes.size());
        for (HostelRoomType roomType : roomTypes) {
            WSHostelRoomType wsRoomType = mapper.map(roomType, WSHostelRoomType.class);
            wsRoomTypes.add(wsRoomType);
        }
        return wsRoomTypes;
    }

    @GET
    @Path("/findRoomTypeWithoutFeePlan")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSHostelRoomType> findRoomTypeWithoutFeePlan() {
        // Each room type the service returns is mapped one to one, keeping the service's order.
        List<HostelRoomType> roomTypes = hostelRoomTypeService.findAllRoomTypeWithoutFeePlan();
        List<WSHostelRoomType> wsRoomTypes = new ArrayList<WSHostelRoomType>(roomTypes.size());
        for (HostelRoomType roomType : roomTypes) {
            WSHostelRoomType wsRoomType = mapper.map(roomType, WSHostelRoomType.class);
            wsRoomTypes.add(wsRoomType);
        }
        return wsRoomTypes;
    }

	@GET
	@Path("/copyToRoomType")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String copyToRoomType(@QueryParam("copyRoomtypeId") Long copyRoomtypeId,
			@QueryParam("roomTypeIds") String roomTypeIds) {
		// A null roomTypeIds yields an empty id list rather than null; otherwise DAOUtil parses
		// the string, and Arrays.asList wraps the result as a fixed-size list.
		List<Long> hostelRoomTypeIds = new ArrayList<>();
		if (roomTypeIds != null) {
			hostelRoomTypeIds = Arrays.asList(DAOUtil.toLongArray(roomTypeIds));
		}
		// The service's String result is returned to the client unchanged.
		return this.hostelRoomTypeService.copyToRoomType(copyRoomtypeId, hostelRoomTypeIds);
	}
}
