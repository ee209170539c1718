/*
 * Exposes hostel administration as JAX-RS endpoints under /hostel, converting between persistence
 * entities and web-service DTOs with a Dozer mapper and leaving storage and queries to injected
 * services. Most read endpoints fetch entities or name-value models from a service and map them
 * one by one. gridData instead flattens each internal resource, whether hostel, building, floor or
 * room, into one uniform list row. The update endpoint checks punch and last-in times, cascades
 * the restriction type down to buildings, floors and rooms, saves the hostel, syncs the linked
 * internal resource's status and then attaches any uploaded documents. Every endpoint accepts the
 * COREERP authority, and two also accept PUBLIC.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicantHostelGenderAL;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSHostel;
import in.oblaro.academia.common.wsentity.WSHostelAddress;
import in.oblaro.academia.common.wsentity.WSHostelBuildingCount;
import in.oblaro.academia.common.wsentity.WSHostelDocuments;
import in.oblaro.academia.common.wsentity.WSHostelResource;
import in.oblaro.academia.common.wsentity.WSHostelResourceList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelAddress;
import in.oblaro.academia.server.entity.HostelBuilding;
import in.oblaro.academia.server.entity.HostelFloor;
import in.oblaro.academia.server.entity.HostelRestrictionType;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.DroolBatchMappingService;
import in.oblaro.academia.server.service.HostelBuildingService;
import in.oblaro.academia.server.service.HostelFloorService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.ResourceAcademyLocationService;
import in.oblaro.academia.server.service.ResourceService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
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

/**
 * Spring-managed singleton, so every request shares the injected services and the one Dozer
 * mapper; the class keeps no per-request state in fields.
 */
@Component
@Path("/hostel")
@Api(value = "Hostel")
public class HostelResource {

	
	@Autowired
	private HostelService hostelService;
	
	@Autowired
	private InternalResourceService internalResourceService;
	
	@Autowired
	private HostelDocumentResource hostelDocumentResource;
	
	@Autowired
	private DocumentResource documentResource;
	
	/**
	 * Dozer mapper that copies matching properties between entities, models and WS DTOs; fields it
	 * cannot match are filled in by hand after each map call below.
	 */
	@Autowired
	private  DozerBeanMapper mapper;
	
	@Autowired
	private HostelRoomService hostelRoomService;
	
	@Autowired
	private HostelBuildingService hostelBuildingService;
	
	@Autowired
	private HostelFloorService hostelFloorService;
	
	@Autowired
	private UserService userService;
	
	@Autowired
	private DroolBatchMappingService droolBatchMappingService;
	
	@Autowired
	private ResourceAcademyLocationService resourceAcademyLocationService;
	
	@Autowired
	private ResourceService resourceService;
	
	/**
	 * A parameterized type cannot be written as a class literal, so this empty subclass gives the
	 * ApiOperation response attribute a concrete class standing for
	 * GridData<WSHostelResourceList>.
	 */
	private class GridDataWSHostelResourceList extends GridData<WSHostelResourceList>{}
	
	/**
	 * Lists hostel, building, floor or room resources as grid rows. The resourceGroup query
	 * parameter picks the resource type, and the id, room type and status parameters narrow the
	 * search. A missing limit binds to 0 because the parameter is a primitive int.
	 */
	@GET
	@Path("/gridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelResourceList.class)
	public GridData<WSHostelResourceList> gridData(
			@ApiParam(value = "Page") @QueryParam("page") Long page,
	        @ApiParam(value = "Limit") @QueryParam("limit") int limit,
	        @ApiParam(value = "Sort") @QueryParam("sort") String sort,
	        @ApiParam(value = "Resource Id") @QueryParam("resourceId") Long resourceId,
	        @ApiParam(value = "Building Resource Id") @QueryParam("buildingResourceId") Long buildingResourceId,
	        @ApiParam(value = "Floor Resource Id") @QueryParam("floorResourceId") Long floorResourceId,
	        @ApiParam(value = "Room Resource Id") @QueryParam("roomResourceId") Long roomResourceId,
	        @ApiParam(value = "Room Type Id") @QueryParam("roomTypeId") Long roomTypeId,
	        @ApiParam(value = "Status") @QueryParam("status") String status,
	        @ApiParam(value = "Resource Group") @QueryParam("resourceGroup") String resourceType)
	        		throws ValidationException{
		   
		// Criteria are built only when a page is given and the limit is non-zero; otherwise the
		// variable stays null.
		DataListCriteria dataListCriteria = null;
	    if (page != null && limit != 0) {
	      dataListCriteria = new DataListCriteria();
	      dataListCriteria.setSorters(sort);
	      dataListCriteria.setPageNo(page);
	      dataListCriteria.setRecordPerPage(new Long(limit));
	    }
	    
	    // The whole matching list is fetched and each entry is turned into a flat row by
	    // prepareWSHostelResourceList, which may make further service calls per row for counts.
	    List<InternalResource> internalResourceList = internalResourceService.getResourceListByResourceType(null,resourceType ,resourceId, buildingResourceId, floorResourceId, roomResourceId, roomTypeId, status);
	    List<WSHostelResourceList> wsHostelResourceLists = new ArrayList<WSHostelResourceList>();
	    for (InternalResource internalResource : internalResourceList) {
	    	
			WSHostelResourceList wsHostelResourceList = prepareWSHostelResourceList(internalResource);
			wsHostelResourceLists.add(wsHostelResourceList);
	   }
	    // The total comes from repeating the same query with the same filters and taking the size
	    // of its result.
	    Long totalCount = (long) internalResourceService.getResourceListByResourceType(null, resourceType, resourceId, buildingResourceId, floorResourceId, roomResourceId, roomTypeId, status).size();
	    GridData<WSHostelResourceList> gridData = new GridData<WSHostelResourceList>();
	    // customPagination receives the page number, the total, the full row list and the limit,
	    // and its result replaces the empty GridData created just above.
	    gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsHostelResourceLists, limit);
	    return gridData;
	}
	
	/**
	 * Builds one grid row from an internal resource. Common fields are copied first, then the
	 * resource type code (compared ignoring case) selects a Hostel, Building, Floor or Room branch
	 * that reads the linked entity set and walks up to parent entities for codes and names. A
	 * resource with no type, or a type outside these four, yields a row with only the id and the
	 * optional common fields.
	 */
	private WSHostelResourceList prepareWSHostelResourceList(InternalResource internalResource) {
		WSHostelResourceList wsHostelResourceList = new WSHostelResourceList();
				wsHostelResourceList.setResourceId(internalResource.getId());
				
				// Cluster code, hostel type, level and category are optional; each is copied only
				// when present, so absent ones stay at the row's defaults.
				if(internalResource.getClusterCode()!=null){
					wsHostelResourceList.setClusterCode(internalResource.getClusterCode().getValue());
				}
				
				if(internalResource.getHostelType()!=null){
					wsHostelResourceList.setHostelType(internalResource.getHostelType().getItemValue());
				}
				if(internalResource.getHostelLevel()!=null){
					wsHostelResourceList.setHostelLevel(internalResource.getHostelLevel());
					}
				if(internalResource.getHostelCategory()!=null){
					wsHostelResourceList.setHostelCategory(internalResource.getHostelCategory());
				}
				
		
				if(internalResource.getResourceType()!= null && internalResource.getResourceType().getCode().equalsIgnoreCase("Hostel")){
					Set<Hostel> hostels = internalResource.getHostels();
					// Each element of the set writes into the same row, so if the set holds more
					// than one hostel, values from later iterations overwrite earlier ones.
					for (Hostel hostel : hostels) {
						wsHostelResourceList.setHostelId(hostel.getId());
						if(hostel.getHostelManager()!=null){
							WSNameValue hostelManager = new WSNameValue();
							hostelManager.setId(hostel.getHostelManager().getId());
							hostelManager.setValue(hostel.getHostelManager().getPrintName());
							wsHostelResourceList.setManager(hostelManager);
						}
						if(hostel.getHostelWarden()!=null){
							WSNameValue hostelWarden = new WSNameValue();
							hostelWarden.setId(hostel.getHostelWarden().getId());
							hostelWarden.setValue(hostel.getHostelWarden().getPrintName());
							wsHostelResourceList.setWarden(hostelWarden);
						}
						
						if(hostel.getStartDate()!= null){
							wsHostelResourceList.setStartDate(hostel.getStartDate());
						}
						
						// Unlike the building, floor and room branches, a hostel with no status
						// still gets a status, the empty string.
						wsHostelResourceList.setStatus((hostel.getStatus()!=null) ?  hostel.getStatus().toString(): "");
						
						// Country code and number are joined with a hyphen only when both exist,
						// for example code 91 and number 12345 give "91-12345".
						if(hostel.getCellCountryCode()!=null && hostel.getCellNo()!=null){
						wsHostelResourceList.setContactNo(hostel.getCellCountryCode() + "-" + hostel.getCellNo());
						}
						
						if(hostel.getPhoneCountryCode()!= null && hostel.getPhoneNo()!=null){
							wsHostelResourceList.setPhoneNo(hostel.getPhoneCountryCode() + "-" + hostel.getPhoneNo());
						}
						
						if(hostel.getEmailId()!= null){
							wsHostelResourceList.setEmailId(hostel.getEmailId());
						}
						
						if(hostel.getOwnership()!= null){
							wsHostelResourceList.setOwnership(hostel.getOwnership().toString());
						}
						if(hostel.getLastInTime() != null) {
							// "hh" is the 12-hour clock paired with the AM/PM marker, so 2:05 in
							// the afternoon renders as "02:05 PM". SimpleDateFormat
							// holds mutable state, so it is built per use rather than kept in a
							// shared field.
							SimpleDateFormat sf = new SimpleDateFormat("hh:mm a");																			
							String lastInTIme = sf.format(hostel.getLastInTime());   
							wsHostelResourceList.setLastInTime(lastInTIme);
						}
						// Punch start time uses the same 12-hour format as the last-in time above.
						if(hostel.getPunchStartTime() != null) {
							SimpleDateFormat sf = new SimpleDateFormat("hh:mm a");																			
							String punchStartTime = sf.format(hostel.getPunchStartTime());   
							wsHostelResourceList.setPunchStartTime(punchStartTime);
						}
						wsHostelResourceList.setIsGeneral(hostel.getIsGeneral());
						if(hostel.getHostelRestrictionType() != null && hostel.getHostelRestrictionType().getRestrictionType() != null) {
							wsHostelResourceList.setRestrictionType(hostel.getHostelRestrictionType().getRestrictionType());
						}
					}
					// The same count call serves every level: here it fills the building count, in
					// the Building branch the floor count and in the Floor branch the room count,
					// each time keyed by this resource's id and status.
					wsHostelResourceList.setNoOfBuilings(hostelService.getCountOfHostelResources(internalResource.getId(), internalResource.getStatus()));
					wsHostelResourceList.setHostelCode(internalResource.getCode());
					wsHostelResourceList.setHostelName(internalResource.getName());
				}else if(internalResource.getResourceType()!= null &&  internalResource.getResourceType().getCode().equalsIgnoreCase("Building")){
					// A building row takes its own warden, dates, times and flags, and copies code
					// and name from the parent hostel's resource when that link exists.
					Set<HostelBuilding> hostelBuildings = internalResource.getHostelBuildings();
					
					for (HostelBuilding hostelBuilding : hostelBuildings) {
						wsHostelResourceList.setHostelBuildingId(hostelBuilding.getId());
						if(hostelBuilding.getHostelBuildingWarden()!=null){
							WSNameValue hostelBuildingWarden = new WSNameValue();
							hostelBuildingWarden.setId(hostelBuilding.getHostelBuildingWarden().getId());
							hostelBuildingWarden.setValue(hostelBuilding.getHostelBuildingWarden().getPrintName());
							wsHostelResourceList.setWarden(hostelBuildingWarden);
						}
						
						if(hostelBuilding.getStartDate()!=null){
							wsHostelResourceList.setStartDate(hostelBuilding.getStartDate());
						}
						
						
						if(hostelBuilding.getStatus()!= null){
							wsHostelResourceList.setStatus(hostelBuilding.getStatus().toString());
							}
						
						 
						// The hostel id is set whenever a parent hostel exists, but its code and
						// name need the hostel's resource as well.
						if(hostelBuilding.getHostel()!=null){
							wsHostelResourceList.setHostelId(hostelBuilding.getHostel().getId());
						}
						
						if(hostelBuilding.getHostel()!=null && hostelBuilding.getHostel().getResource()!=null){
							wsHostelResourceList.setHostelCode(hostelBuilding.getHostel().getResource().getCode());
							wsHostelResourceList.setHostelName(hostelBuilding.getHostel().getResource().getName());
						}
						if(hostelBuilding.getLastInTime() != null) {
							SimpleDateFormat sf = new SimpleDateFormat("hh:mm a");																			
							String lastInTIme = sf.format(hostelBuilding.getLastInTime());   
							wsHostelResourceList.setLastInTime(lastInTIme);
						}
						if(hostelBuilding.getPunchStartTime() != null) {
							SimpleDateFormat sf = new SimpleDateFormat("hh:mm a");																			
							String punchStartTime = sf.format(hostelBuilding.getPunchStartTime());   
							wsHostelResourceList.setPunchStartTime(punchStartTime);
						}
						wsHostelResourceList.setIsGeneral(hostelBuilding.getIsGeneral());
					

					}
					// Code and name come from this internal resource itself, not from the
					// HostelBuilding entity.
					wsHostelResourceList.setNoOfFloors(hostelService.getCountOfHostelResources(internalResource.getId(), internalResource.getStatus()));
					wsHostelResourceList.setBuildingCode(internalResource.getCode());
					wsHostelResourceList.setBuildingName(internalResource.getName());
					
				}else if(internalResource.getResourceType()!= null && internalResource.getResourceType().getCode().equalsIgnoreCase("Floor")){
					// A floor row walks floor to building to hostel for codes, names and ids,
					// copying each level only when its resource link is present.
					Set<HostelFloor> hostelFloors = internalResource.getHostelFloors();
					for (HostelFloor hostelFloor : hostelFloors) {
						wsHostelResourceList.setHostelFloorId(hostelFloor.getId());
						if(hostelFloor.getHostelBuilding().getHostel().getResource()!=null)
						{
						wsHostelResourceList.setHostelCode(hostelFloor.getHostelBuilding().getHostel().getResource().getCode());
						wsHostelResourceList.setHostelName(hostelFloor.getHostelBuilding().getHostel().getResource().getName());
						wsHostelResourceList.setHostelId(hostelFloor.getHostelBuilding().getHostel().getId());
						}
						
						if(hostelFloor.getHostelBuilding().getResource()!= null){
							wsHostelResourceList.setBuildingCode(hostelFloor.getHostelBuilding().getResource().getCode());
							wsHostelResourceList.setBuildingName(hostelFloor.getHostelBuilding().getResource().getName());
							wsHostelResourceList.setHostelBuildingId(hostelFloor.getHostelBuilding().getId());
						}
						if(hostelFloor.getStatus()!=null)
						{
						wsHostelResourceList.setStatus(hostelFloor.getStatus().toString());
						}
						
						// Floors have no warden of their own here; the row shows the warden of the
						// floor's building.
						if(hostelFloor.getHostelBuilding().getHostelBuildingWarden() != null) {
							HostelBuilding hostelBuilding = hostelFloor.getHostelBuilding();
							WSNameValue hostelBuildingWarden = new WSNameValue();
							hostelBuildingWarden.setId(hostelBuilding.getHostelBuildingWarden().getId());
							hostelBuildingWarden.setValue(hostelBuilding.getHostelBuildingWarden().getPrintName());
							wsHostelResourceList.setWarden(hostelBuildingWarden);
						}
					}
					wsHostelResourceList.setNoOfRooms(hostelService.getCountOfHostelResources(internalResource.getId(), internalResource.getStatus()));
					// The floor number shown is this internal resource's name.
					wsHostelResourceList.setFloorNo(internalResource.getName());
				}else if(internalResource.getResourceType()!= null && internalResource.getResourceType().getCode().equalsIgnoreCase("Room")){
					// A room row walks room to floor to building to hostel, adding room type and
					// bed count; later rooms in the set overwrite earlier ones, as in the other
					// branches.
					Set<HostelRoom> hostelRooms = internalResource.getHostelRooms();
					 for (HostelRoom hostelRoom : hostelRooms) {
						wsHostelResourceList.setHostelRoomId(hostelRoom.getId());
						if(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource()!=null)
						{
							wsHostelResourceList.setHostelCode(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource().getCode());
							wsHostelResourceList.setHostelName(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource().getName());
							wsHostelResourceList.setHostelId(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getId());
						}
						if(hostelRoom.getHostelFloor().getHostelBuilding().getResource()!= null){
							wsHostelResourceList.setBuildingCode(hostelRoom.getHostelFloor().getHostelBuilding().getResource().getCode());
							wsHostelResourceList.setBuildingName(hostelRoom.getHostelFloor().getHostelBuilding().getResource().getName());
							wsHostelResourceList.setHostelBuildingId(hostelRoom.getHostelFloor().getHostelBuilding().getId());
						}
						if(hostelRoom.getHostelFloor().getResource()!=null)
						{
					     wsHostelResourceList.setFloorNo(hostelRoom.getHostelFloor().getResource().getName());
					     wsHostelResourceList.setHostelFloorId(hostelRoom.getHostelFloor().getId());
						}
					    if(hostelRoom.getHostelRoomType()!=null)
					    {   
					    	wsHostelResourceList.setRoomTypeId(hostelRoom.getHostelRoomType().getId());
					    	wsHostelResourceList.setRoomType(hostelRoom.getHostelRoomType().getRoomType());
					    }
					    if(hostelRoom.getRoomStatus()!=null)
						{
						wsHostelResourceList.setStatus(hostelRoom.getRoomStatus().toString());
						}
						// Bed count is fetched from the room service once per room in the set.
						wsHostelResourceList.setNoOfBeds(hostelRoomService.countOfBedsInRoom(hostelRoom.getId()));
						
					 }
					// The room number shown is this internal resource's name.
					wsHostelResourceList.setRoomNo(internalResource.getName());
				}
				
				return wsHostelResourceList;
	}
	
	/**
	 * Returns hostel code/name pairs for one academy location and/or a delimited list of location
	 * ids.
	 */
	@GET
	@Path("/findHostelCodeNameValues")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response =  WSNameValue.class , responseContainer = "List")
	public List<WSNameValue> findHostelCodeNameValues(@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			 @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds){
		List<Long> ids = new ArrayList<Long>();
		// A null or blank id string leaves the id list empty rather than null, so the service
		// always receives a list.
		if(academyLocationIds != null && !academyLocationIds.trim().equals("")) {
			ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		}
		List<NameValueModel> nameValues = hostelService.findHostelCodeNameValues(academyLocationId,ids);
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(nameValues.size());
		for(NameValueModel nameValue:nameValues){
			WSNameValue wsNameValue = mapper.map(nameValue, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
	
	/**
	 * Loads a hostel with its details; returns null when nothing matches the id, otherwise a
	 * mapped DTO with extra fields filled from the sub-warden and the linked resource.
	 */
	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value="hasAuthority('COREERP')")
	@ApiOperation(value="Find by Id", response = WSHostel.class)
	public WSHostel findById(@ApiParam(value = "Hostel Id") @QueryParam("hostelId") Long hostelId){
		Hostel hostel =  hostelService.findHostelDetailsByHostelId(hostelId);
		WSHostel wsHostel = null;
		if(hostel != null){
			wsHostel = mapper.map(hostel,WSHostel.class);
        // The mapper does not fill subWardenId, so only the sub-warden's id is copied across here.
        if(null != hostel.getHostelSUbWarden()) {
			wsHostel.setSubWardenId(hostel.getHostelSUbWarden().getId());
		
        }
		if(null != hostel.getResource()) {
			
			// The resource is loaded again through the resource service, and the hostel type,
			// cluster code, level and category are read from that loaded copy.
			Resource resource = resourceService.findById(hostel.getResource().getId());
		
			if(null != resource.getHostelType()){
				wsHostel.setHostelType(mapper.map(resource.getHostelType(), WSNameValue.class));
				// After mapping, the hostel type's code and value are set from the item code and
				// item value of the lookup entry.
				wsHostel.getHostelType().setCode(resource.getHostelType().getItemCode());
				wsHostel.getHostelType().setValue(resource.getHostelType().getItemValue());
				
			}
			
			if(null != resource.getClusterCode()){
				wsHostel.setClusterCode(mapper.map(resource.getClusterCode(), WSNameValue.class));	}
				if(null != resource.getHostelLevel()){
				wsHostel.setHostelLevel(resource.getHostelLevel());
			}
			if(null != resource.getHostelCategory()){
				wsHostel.setHostelCategory(resource.getHostelCategory());
			}
		}
		
		}
		// Null when no hostel was found.
		return wsHostel;
	}
	
	/**
	 * Creates or updates a hostel and returns its id. Steps run in this order: map and check
	 * times, load the previous state, cascade the restriction type to children, save the hostel,
	 * set the internal resource's status, and finally save documents. An exception in any step
	 * stops the later steps.
	 */
	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON})
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response =  Long.class)
	public Long update(@ApiParam(value = "Hostel") WSHostel wsHostel) throws ValidationException {
		Hostel hostel = mapper.map(wsHostel, Hostel.class);
		// The sub-warden is linked through a Student holding only its id, not a loaded entity.
		if(wsHostel.getSubWardenId() != null) {
			Student student = new Student();
			student.setId(wsHostel.getSubWardenId());
			hostel.setHostelSUbWarden(student);
		}

		// Equal punch start and last-in times are rejected before anything is read or saved; a
		// null last-in time skips this check.
		if(hostel != null && hostel.getLastInTime() != null && hostel.getLastInTime().equals(hostel.getPunchStartTime())) {
			throw new AcademiaApplicationException("Hostel Punch In time and Hostel Last In time cannot be same", null );
					
		}
		Hostel preHostel = null;
		// With no hostel id the previous state stays null, which makes updateChildRestrictionType
		// skip the cascade to buildings, floors and rooms.
		if(wsHostel.getHostelId() != null) {
			hostel.setId(wsHostel.getHostelId());
			preHostel = hostelService.findById(wsHostel.getHostelId());
		}
		if(validate()) {
			// The cascade runs before the hostel is saved, so a timing conflict it finds in any
			// building throws before hostelService.update is reached.
			updateChildRestrictionType(preHostel, hostel);
			hostel = hostelService.update(hostel);
			// The internal resource is looked up by the resourceId in the request, and the method
			// continues with the object it returns.
			InternalResource internalResource = internalResourceService.findById(wsHostel.getResourceId());
			// Status mapping: ACTIVE maps to ACTIVE, INACTIVE to INACTIVE, and any other value,
			// null included, to TEMP_INACTIVE.
			if(wsHostel.getStatus() == Status.ACTIVE)
			{
			internalResource.setStatus(ResourceStatus.ACTIVE);
			}
			else if(wsHostel.getStatus() == Status.INACTIVE){
				internalResource.setStatus(ResourceStatus.INACTIVE);
			}
			else{
				internalResource.setStatus(ResourceStatus.TEMP_INACTIVE);
			}
			internalResourceService.update(internalResource);
			// Each document is created first, then linked to the saved hostel's id. Any exception
			// here is printed and reported to the caller as a failure; documents linked before
			// the failure remain.
			try {
				if(wsHostel.getDocuments() != null){
					List<WSDocument> documents = wsHostel.getDocuments();
					Long documentId = null;
					    for(WSDocument wsDocument : documents){
					    	// The created document's id links it to the hostel id returned by the
					    	// save above, so documents on a new hostel get its generated id.
					    	documentId = documentResource.create(wsDocument);
					    	WSHostelDocuments wsHostelDocuments = new WSHostelDocuments();
					    	WSNameValue hostelDoc = new WSNameValue();
					    	WSNameValue document = new WSNameValue();
					    	hostelDoc.setId(hostel.getId());
					    	document.setId(documentId);
					    	wsHostelDocuments.setHostel(hostelDoc);
					    	wsHostelDocuments.setDocument(document);
					    	hostelDocumentResource.save(wsHostelDocuments);
					    }
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
				throw new AcademiaApplicationException("Hostel documents could not be saved", null );
			}
			// The id comes from the entity the service returned, which carries the generated id
			// for a newly created hostel.
			return hostel.getId();
		}else{
			throw new AcademiaApplicationException("HOSTEL", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}
	
	/**
	 * Loads the hostel by id and passes it to the service for deletion, then echoes the same id
	 * back.
	 */
	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response =  Long.class)
	public Long delete(@ApiParam(value = "Id") @QueryParam("id") Long id){
		Hostel hostel = hostelService.findById(id);
		if(validate()){
			hostelService.delete(hostel);
			return id;
		}else{
			throw new AcademiaApplicationException("HOSTEL", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		
		
	}
	
	/**
	 * Returns every hostel, each mapped wholesale by Dozer without the extra fields findById adds.
	 */
	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "Find All Record", response = WSHostel.class , responseContainer = "List")
	public List<WSHostel> findAll(){
		List<Hostel> hostels = hostelService.findAll();
		List<WSHostel> wsHostels = new ArrayList<WSHostel>(hostels.size());
		for(Hostel hostel : hostels){
			WSHostel wsHostel = mapper.map(hostel, WSHostel.class);
			wsHostels.add(wsHostel);
		}
		return wsHostels;
	}
	
	/**
	 * Lists the academy locations linked to a resource as name-value pairs mapped by Dozer.
	 */
	@GET
	@Path("/findLinkedAcademyLocations")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class , responseContainer = "List")
	public List<WSNameValue> findLinkedAcademyLocations(@ApiParam(value = "Resource Id") @QueryParam("resourceId") Long resourceId){
		List<ResourceAcademyLocation> academyLocations = hostelService.findLinkedAcademyLocations(resourceId);
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
		for(ResourceAcademyLocation location:academyLocations){
			WSNameValue wsNameValue = mapper.map(location, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
	
	/**
	 * Returns a hostel's code, name and manager together with a paged grid of its child building
	 * resources, each carrying the number of its own child resources. An unknown resourceId
	 * returns an empty object with no buildings grid.
	 */
	@GET
	@Path("/findNoOfBuildings")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSHostelBuildingCount.class)
	public WSHostelBuildingCount findNoOfBuildings(@ApiParam(value = "Resource Id")@QueryParam("resourceId") Long resourceId,
	          @ApiParam(value = "Page") @QueryParam("page") Long page, 
	          @ApiParam(value = "Limit") @QueryParam("limit") Long limit, 
	          @ApiParam(value = "Sort") @QueryParam("sort") String sort){
		WSHostelBuildingCount wsHostelBuildingCount = new WSHostelBuildingCount();
		InternalResource hostelResource = internalResourceService.findById(resourceId);
		if(hostelResource != null){
			wsHostelBuildingCount.setHostelCode(hostelResource.getCode());
			wsHostelBuildingCount.setHostelName(hostelResource.getName());
			Hostel hostel = hostelService.findHostelByRecourceId(hostelResource.getId());
			if(hostel != null && hostel.getHostelManager() != null){
				wsHostelBuildingCount.setManager(hostel.getHostelManager().getPrintName());
			}
			
			// creating pagination object dataListCriteria
			DataListCriteria dataListCriteria = null;
		    // Paging applies only when page and limit are both present and the limit is non-zero;
		    // otherwise the criteria stay null and every child building is fetched.
		    if (page != null && limit != null && limit != 0) {
		      dataListCriteria = new DataListCriteria();
		      dataListCriteria.setSorters(sort);
		      dataListCriteria.setPageNo(page);
		      dataListCriteria.setRecordPerPage(limit);
		    }
			
		    // fetching the Building Resource data using Pagination 
			List<InternalResource> buildings = internalResourceService.findAllChildResources(resourceId,dataListCriteria);
			List<WSHostelResource> wsBuildings = new ArrayList<WSHostelResource>(buildings.size());
			for(InternalResource building:buildings){
				WSHostelResource wsBuilding = mapper.map(building, WSHostelResource.class);
				// Each building's count uses an unpaged child lookup, so it covers all of that
				// building's children.
				wsBuilding.setCount(internalResourceService.findAllChildResources(building.getId(),null).size());
				wsBuildings.add(wsBuilding);
			}
			// The total also uses an unpaged lookup; for example, 23 buildings with page 2 and
			// limit 10 fetch only page 2's buildings, while the total stays 23.
			Long totalCount = (long) internalResourceService.findAllChildResources(resourceId,null).size();
			
			// Without a limit, the page size given to GridData falls back to the number of rows
			// actually returned.
			GridData<WSHostelResource> gridData = new GridData<WSHostelResource>(page, totalCount, wsBuildings,limit != null ? limit.intValue() : wsBuildings.size());
			
			wsHostelBuildingCount.setBuildings(gridData);
		}
		return wsHostelBuildingCount;
		
	}
	
	
	/**
	 * Replaces the hostel's address collection with a set holding just the submitted address, then
	 * saves the hostel.
	 */
	@POST
	@Path("/updateAddress")
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response =  String.class)
	public String updateAddress(@ApiParam(value = "Hostel Address") WSHostelAddress wsHostelAddress) throws ValidationException{
		HostelAddress hostelAddress = mapper.map(wsHostelAddress, HostelAddress.class);
		Set<HostelAddress> hostelAddresses = new HashSet<>();
		Hostel hostel = null;
		hostelAddresses.add(hostelAddress);
		// Without a hostel id on the address nothing is looked up or saved, yet the method still
		// returns SUCCESS.
		if(hostelAddress.getHostel() != null && hostelAddress.getHostel().getId() != null){
			hostel = hostelService.findById(hostelAddress.getHostel().getId());
			hostel.setHostelAddresses(hostelAddresses);
			hostel = hostelService.update(hostel);
		}
		return "SUCCESS";
	}
	private Boolean validate(){
		boolean returnVal = true;
		return returnVal;
	}
	
	// Pushes the hostel's restriction type (and timings for general hostels) down to its buildings, floors and rooms
	private void updateChildRestrictionType(Hostel preHostel, Hostel hostel){
		// No previous state means the hostel had no id in the request, so no children are touched.
		// Each building is checked against the hostel's times and saved before its floors and
		// rooms get the restriction type, so when a later building fails a check, earlier
		// buildings have already been passed to update.
		if(preHostel != null){
			HostelRestrictionType restrictionType = null;
			// When the hostel has no restriction type, null is written to every building, floor
			// and room, clearing theirs.
			if(hostel.getHostelRestrictionType() != null){
				restrictionType = hostel.getHostelRestrictionType();
			}
			List<HostelBuilding> buildings = hostelBuildingService.findHostelBuildingsByHostelId(hostel.getId());
			for(HostelBuilding hostelBuilding : buildings){
				hostelBuilding.setHostelRestrictionType(restrictionType);
				// For a general hostel, buildings become general too and inherit the hostel's
				// times only where their own are missing; existing building times are kept and
				// then checked below.
				if(hostel.getIsGeneral()) {
					hostelBuilding.setIsGeneral(hostel.getIsGeneral());
					if(hostelBuilding.getLastInTime() == null) {
						hostelBuilding.setLastInTime(hostel.getLastInTime());
					}
					if(hostelBuilding.getPunchStartTime() == null) {
						hostelBuilding.setPunchStartTime(hostel.getPunchStartTime());
					}
				}
				// A building may not let students in earlier than the hostel: a hostel last-in of
				// 21:00 with a building last-in of 20:30 throws, while 21:30 passes.
				if(hostelBuilding.getLastInTime() != null && hostel.getLastInTime() != null && hostelBuilding.getLastInTime().before(hostel.getLastInTime())) {
					throw new AcademiaApplicationException("Hostel last in time should be equal or before Building last in time", null );		
				}
				if(hostelBuilding.getPunchStartTime() != null && hostel.getPunchStartTime() != null && hostelBuilding.getPunchStartTime().before(hostel.getPunchStartTime())) {
					throw new AcademiaApplicationException("Hostel Punch Start Time should be equal or before Building Punch Start Time", null );		
				}
				// Checks comparing times within the building, and across hostel and building,
				// reject equal punch start and last-in pairs in any combination.
				if(hostelBuilding.getPunchStartTime() != null && hostelBuilding.getPunchStartTime().equals(hostelBuilding.getLastInTime())) {
					throw new AcademiaApplicationException("Building Punch In time and Building Last In time cannot be same", null );		
				}
				if(hostel.getLastInTime() != null && hostel.getLastInTime().equals(hostelBuilding.getPunchStartTime())) {
					throw new AcademiaApplicationException("Hostel Last In time and Building Punch In time cannot be same", null );		
				}
				if(hostel.getPunchStartTime() != null && hostel.getPunchStartTime().equals(hostelBuilding.getLastInTime())) {
					throw new AcademiaApplicationException("Hostel Punch In time and Building Last In time cannot be same", null );		
				}
				// Only after all checks pass is the building saved; floors and rooms then take
				// just the restriction type, not the general flag or times.
				hostelBuildingService.update(hostelBuilding);
				// Floors are looked up by building and rooms by floor, and each is saved on its
				// own.
				List<HostelFloor> floors = hostelFloorService.findHostelFloorsByBuildingId(hostelBuilding.getId());
				for(HostelFloor hostelFloor : floors){
					hostelFloor.setHostelRestrictionType(restrictionType);
					hostelFloorService.update(hostelFloor);
					List<HostelRoom> rooms = hostelRoomService.findHostelRoomsByFloorId(hostelFloor.getId());
					for(HostelRoom hostelRoom : rooms){
						hostelRoom.setHostelRestrictionType(restrictionType);
						hostelRoomService.update(hostelRoom);
					}
				}
			}
		}
	}
	
	/**
	 * Finds users by name, limited to the academy locations linked to the given resource, and
	 * shows each by print name.
	 */
	@GET
	@Path("/findNameWithAcademyLocation")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class , responseContainer = "List")
	public List<WSNameValue> findByNameWithAcademyLocationID(
			@ApiParam(value = "Name")@QueryParam("name") String name,
			@ApiParam(value = "Resource Id") @QueryParam("resourceId") Long resourceId){
		// Only the ids of the linked academy locations are passed on to the user search.
		List<ResourceAcademyLocation> academyLocations = hostelService.findLinkedAcademyLocations(resourceId);
		List<Long> academyIds = new ArrayList<Long>(academyLocations.size());
		for(ResourceAcademyLocation longId:academyLocations){
			academyIds.add(longId.getAcademyLocation().getId());
		}
		List<User> users = userService.findByName(name,academyIds,null);
		List<WSNameValue> wsUsers = new ArrayList<WSNameValue>(users.size());
		for(User user : users){
			WSNameValue wsUser = mapper.map(user, WSNameValue.class);
			// The mapped value is replaced with the user's print name.
			wsUser.setValue(user.getPrintName());
			wsUsers.add(wsUser);
		}
		return wsUsers;
	}
	
	
	
	/**
	 * Returns hostel name-value pairs for service requests at one academy location, mapped one by
	 * one.
	 */
	@GET
	@Path("/findHostelNameServiceRequest")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findHostelNameServiceRequest(@QueryParam("academyLocationId") Long academyLocationId){
		List<NameValueModel> nameValues = hostelService.findHostelNameServiceRequest(academyLocationId);
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(nameValues.size());
		for(NameValueModel nameValue:nameValues){
			WSNameValue wsNameValue = mapper.map(nameValue, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
	
	
	/**
	 * Matches managers and then wardens of a hostel by name; the academy location parameter does
	 * not take part in the search.
	 */
	@GET
	@Path("/findByUserNameWithHostel")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findByUserNameWithHostel(@QueryParam("academyLocationId") Long academyLocationId, 
			@QueryParam("id") Long hostelId, 
			@QueryParam("name") String name){
		
		List<WSNameValue> hostleManagerList = hostelService.findByUserNameWithHostel(name, hostelId);
		List<WSNameValue> hostleWardenList = hostelService.findByUserWardenWithHostel(name, hostelId);
		List<WSNameValue> hostelValues = new ArrayList<WSNameValue>();
		WSNameValue wsNameValueManager = null;
		WSNameValue wsNameValueWarden = null;
		// Entries without an id are skipped; the rest are copied into new objects with id, code
		// and value.
		for(WSNameValue wsManager : hostleManagerList)
		{
			if(null != wsManager.getId()) {
			wsNameValueManager = new WSNameValue();
			wsNameValueManager.setId(wsManager.getId());
			wsNameValueManager.setCode(wsManager.getCode());
			wsNameValueManager.setValue(wsManager.getValue());
			hostelValues.add(wsNameValueManager);
			}
		}
		// Wardens follow managers in the result and nothing is deduplicated, so a person who is
		// both appears twice.
		for(WSNameValue wsWarden : hostleWardenList)
		{
			if(null != wsWarden.getId()) {
			wsNameValueWarden = new WSNameValue();
			wsNameValueWarden.setId(wsWarden.getId());
			wsNameValueWarden.setCode(wsWarden.getCode());
			wsNameValueWarden.setValue(wsWarden.getValue());
			hostelValues.add(wsNameValueWarden);
			}
		}
		return hostelValues;
	}
	
	/**
	 * Returns the hostel application rules mapped to a drool code.
	 */
	@GET
	@Path("/findByHostelApplicationRuleByDroolCode")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue> findByHostelApplicationRuleByDroolCode(@QueryParam("hostelDroolCode") String hostelDroolCode){
		List<WSNameValue> hostelRules = droolBatchMappingService.findByHostelApplicationRuleByDroolCode(hostelDroolCode);
		// A null or empty result from the service becomes a new empty list, so the response is
		// never null.
		if(hostelRules != null && !hostelRules.isEmpty()){
			return hostelRules;
		}else{
			return new ArrayList<WSNameValue>();
		}
	}
	
	/**
	 * Passes the location id straight to the service and returns its result unchanged.
	 */
	@GET
	@Path("/findByHostelRestrictionTypeAndMappedALWithLocations")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSApplicantHostelGenderAL> findByHostelRestrictionTypeAndMappedALWithLocations(@QueryParam("locationId")Long locationId){
		return hostelService.findByHostelRestrictionTypeAndMappedALWithLocations(locationId);
		
	}
	
	/**
	 * Searches hostels by name or code, optionally narrowed by location and academy location, and
	 * maps the results.
	 */
	@GET
	@Path("/findHostelSmartSearchByLocationIdOrALId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class , responseContainer = "List")
	public List<WSNameValue> findHostelSmartSearchByLocationIdOrALId(@QueryParam("hostelnameorcode") String hostelnameorcode, @QueryParam("locationId")Long locationId,
			 @ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId){
		List<NameValueModel> nameValues = hostelService.findHostelSmartSearchByLocationIdOrALId(hostelnameorcode, locationId, academyLocationId);
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(nameValues.size());
		for(NameValueModel nameValue:nameValues){
			WSNameValue wsNameValue = mapper.map(nameValue, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
	
	/**
	 * Same lookup as the endpoint above, further narrowed by the applicant's age and gender.
	 */
	@GET
	@Path("/findByHostelRestrictionTypeAndMappedALWithLocationsCERP")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSApplicantHostelGenderAL> findByHostelRestrictionTypeAndMappedALWithLocationsCERP(@QueryParam("locationId")Long locationId,
			@QueryParam("age")Long age, @QueryParam("gender")String gender){
		return hostelService.findByHostelRestrictionTypeAndMappedALWithLocationsCERP(locationId, age,gender);
		
	}
	
	/**
	 * Returns hostel code/name pairs whose value is rewritten to show code and name together.
	 */
	@GET
	@Path("/findAllHostelCodeNameValuesWithLocation")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSNameValue>  findAllHostelCodeNameValuesWithLocation(@QueryParam("isHostelLevelRequired") Boolean isHostelLevelRequired,@QueryParam("hostelLevel") String hostelLevel){
		// A missing isHostelLevelRequired flag is treated as true.
		final List<WSNameValue> hostelAllocationMap = hostelService.findAllHostelCodeNameValuesWithLocation(isHostelLevelRequired == null || isHostelLevelRequired,hostelLevel);
		 hostelAllocationMap.forEach(hostelMap -> {
				// Each value becomes code, slash, old value, for example code H1 and value North
				// give "H1/North"; the list from the service is changed in place.
				String approverhiddenSheet = hostelMap.getCode() + "/" + hostelMap.getValue();
				hostelMap.setValue(approverhiddenSheet);
			});
		 return hostelAllocationMap;
		
	}
	
	/**
	 * Also open to the PUBLIC authority; returns the service's hostels for a gender id unchanged.
	 */
	@GET
	@Path("/findAllHostelWithGenderType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllHostelWithGenderType(@QueryParam("genderId")Long genderId){
		return hostelService.findAllHostelWithGenderType(genderId);
		
	}
	
	/**
	 * Also open to the PUBLIC authority; returns the room types the service finds for the hostel
	 * id unchanged.
	 */
	@GET
	@Path("/findAllHostelRoomTypeWithHostelResourceId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllHostelRoomTypeWithHostelResourceId(@QueryParam("hostelId")Long hostelId){
		return hostelService.findAllHostelRoomTypeWithHostelResourceId(hostelId);
		
	}
	
}
