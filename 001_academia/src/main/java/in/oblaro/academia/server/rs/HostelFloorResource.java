/*
 * JAX-RS endpoints under /hostelFloor for reading and updating a hostel floor and for listing its
 * rooms with bed counts. A floor exists both as a HostelFloor entity and as an InternalResource
 * node whose parent is the building and whose grandparent is the hostel. findNoOfRooms walks that
 * resource tree, while update writes to both the floor entity and its resource. Bed figures for
 * each room come from HostelBedService and HostelRoomAllotmentService, and saving an existing
 * floor pushes its restriction type down to the rooms on it.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSHostelFloor;
import in.oblaro.academia.common.wsentity.WSHostelResource;
import in.oblaro.academia.common.wsentity.WSHostelRoomCount;
import in.oblaro.academia.server.entity.HostelBuilding;
import in.oblaro.academia.server.entity.HostelFloor;
import in.oblaro.academia.server.entity.HostelRestrictionType;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.HostelBedService;
import in.oblaro.academia.server.service.HostelBuildingService;
import in.oblaro.academia.server.service.HostelFloorService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.InternalResourceService;

import java.util.ArrayList;
import java.util.List;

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

@Component
@Path("/hostelFloor")
@Api(value = "Hostel Floor")
public class HostelFloorResource {

	@Autowired
	private HostelBuildingService hostelBuildingService;

	@Autowired
	private HostelRoomService hostelRoomService;

	@Autowired
	private HostelFloorService hostelFloorService;

	@Autowired
	private InternalResourceService internalResourceService;

	@Autowired
	private HostelBedService hostelBedService;

	@Autowired
	private HostelRoomAllotmentService hostelRoomAllotmentService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findNoOfRooms")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSHostelRoomCount.class)
	public WSHostelRoomCount findNoOfRooms(@ApiParam(value = "Resource Id") @QueryParam("resourceId") Long resourceId,
			@ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") Long limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort) {

		// An empty result object, not null, is returned when no resource matches resourceId.
		WSHostelRoomCount wsHostelRoomCount = new WSHostelRoomCount();
		
		InternalResource floorResource = internalResourceService.findById(resourceId);
		
		
		if (floorResource != null) {
			
			// the floor's parent is the building, whose parent is the hostel
			InternalResource buildingResource = floorResource.getParent();
			
			if(buildingResource != null)
			{
				InternalResource hostelResource = buildingResource.getParent();
				
			
				
				// Codes and names are filled only when the floor has a parent building; a missing
				// hostel above the building yields empty strings instead of nulls.
				wsHostelRoomCount.setFloorCode(floorResource.getCode());
				
				wsHostelRoomCount.setBuildingCode(buildingResource.getCode());
				wsHostelRoomCount.setBuildingName(buildingResource.getName());
				
				wsHostelRoomCount.setHostelCode(hostelResource != null ? hostelResource.getCode() : "");
				wsHostelRoomCount.setHostelName(hostelResource != null ? hostelResource.getName() : "");
				
				// The warden's name comes from the building entity linked to the building
				// resource, and stays unset if that entity or its warden is missing.
				HostelBuilding hostelBuilding =hostelBuildingService.findHostelBuildingByRecourceId(buildingResource.getId());
				
				if(hostelBuilding != null)
				{
					if ( hostelBuilding.getHostelBuildingWarden() != null ) {
						wsHostelRoomCount.setWarden(hostelBuilding.getHostelBuildingWarden().getPrintName());
					}	
				}
				
				
				
				
			}
			
			
			
			

			// Paging applies only when both page and a non-zero limit are given; otherwise the
			// null criteria make the service return every child room. For example, page=2 with
			// limit=10 asks for one page, while limit=0 lists all rooms.
			DataListCriteria dataListCriteria = null;
			if (page != null && limit != null && limit != 0) {
				dataListCriteria = new DataListCriteria();
				dataListCriteria.setSorters(sort);
				dataListCriteria.setPageNo(page);
				dataListCriteria.setRecordPerPage(limit);
			}
			List<InternalResource> rooms = internalResourceService.findAllChildResources(resourceId, dataListCriteria);
			List<WSHostelResource> wsRooms = new ArrayList<WSHostelResource>(rooms.size());

			for (InternalResource room : rooms) {

				WSHostelResource wsRoom = mapper.map(room, WSHostelResource.class);
				// Rooms that have no HostelRoom entity keep whatever count and available-bed
				// values the mapper produced.
				HostelRoom hostelRoom = hostelRoomService.findHostelRoomByRecourceId(room.getId());
				if (hostelRoom != null) {
					wsRoom.setCount(getTotalBeds(hostelRoom));
					wsRoom.setAvailableBeds(getAvailableBeds(hostelRoom));
				}
				wsRooms.add(wsRoom);
			}

			// The total comes from a second, unpaged query, so GridData reports the full room
			// count next to a single page of rows; with no limit the page size falls back to that
			// total. Example: 25 rooms, page 1, limit 10 gives 10 rows and a total of 25.
			Long totalCount = (long) internalResourceService.findAllChildResources(resourceId, null).size();
			GridData<WSHostelResource> gridData = new GridData<>(page, totalCount, wsRooms, limit != null ? limit.intValue() : totalCount.intValue());
			wsHostelRoomCount.setRooms(gridData);

		}

		return wsHostelRoomCount;

	}

	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(@ApiParam(value = "Hostel Floor") WSHostelFloor wsHostelFloor) throws ValidationException {
		HostelFloor hostelFloor = mapper.map(wsHostelFloor, HostelFloor.class);
		// prevFloor stays null when no floor id is sent, and then the rooms' restriction types are
		// left alone.
		HostelFloor prevFloor = null;
		if (wsHostelFloor.getHostelFloorId() != null) {
			hostelFloor.setId(wsHostelFloor.getHostelFloorId());
			prevFloor = hostelFloorService.findById(wsHostelFloor.getHostelFloorId());
		}

		
		 // Runs before the floor itself is saved and uses the restriction type carried by the
		 // incoming floor.
		 updateChildRestrictionType(prevFloor, hostelFloor);
		 
		 
		hostelFloor = hostelFloorService.update(hostelFloor);

		InternalResource internalResource = internalResourceService.findById(wsHostelFloor.getResourceId());
		
		
		
		// Maps the floor status onto the resource: ACTIVE and INACTIVE carry over, and any other
		// value, null included, becomes TEMP_INACTIVE.
		if(wsHostelFloor.getStatus() == Status.ACTIVE)
		{
			internalResource.setStatus(ResourceStatus.ACTIVE );
		}
		else if(wsHostelFloor.getStatus() == Status.INACTIVE)
		{
			internalResource.setStatus(ResourceStatus.INACTIVE );
		}else {
			internalResource.setStatus(ResourceStatus.TEMP_INACTIVE );
		}
		
		
		
		// The floor number is written as the resource's name, so the resource tree reflects the
		// edited floor.
		internalResource.setName(wsHostelFloor.getFloorNumber());
		internalResourceService.update(internalResource);

		return hostelFloor.getId();
	}

	@GET
	@Path("/findById")
	@Consumes({ MediaType.TEXT_PLAIN })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSHostelFloor.class)
	public WSHostelFloor findById(@ApiParam(value = "Hostel Floor Id") @QueryParam("hostelFloorId") Long hostelFloorId) {

		HostelFloor hostelFloor = hostelFloorService.findById(hostelFloorId);
		WSHostelFloor wsHostelFloor = null;

		if (hostelFloor != null)
		{
			
			// A restriction type set on the building overrides the floor's own before mapping; if
			// the building has none, the floor keeps its value. The method returns null when no
			// floor has this id.
			HostelBuilding building = hostelBuildingService.findById(hostelFloor.getHostelBuilding().getId());
			if(building != null && building.getHostelRestrictionType() != null) {
				hostelFloor.setHostelRestrictionType(building.getHostelRestrictionType());
			}
			
			wsHostelFloor = mapper.map(hostelFloor, WSHostelFloor.class);
		}
		
		return wsHostelFloor;
	}

	
	// applies the floor's restriction type to all of its rooms
	 private void updateChildRestrictionType(HostelFloor prevFloor,HostelFloor hostelFloor) {
		
		// Works only for an existing floor. Every room on the floor gets the incoming floor's
		// restriction type, so a null type clears it on all of them, and each room is saved on its
		// own.
		if(prevFloor != null) 
		{	
			HostelRestrictionType restrictionType = null;
			
			if(hostelFloor.getHostelRestrictionType() != null)
			{
				restrictionType = hostelFloor.getHostelRestrictionType();
			}
			
			
			List<HostelRoom> rooms =hostelRoomService.findHostelRoomsByFloorId(hostelFloor.getId());
			for (HostelRoom hostelRoom : rooms) {
				
				hostelRoom.setHostelRestrictionType(restrictionType);
				hostelRoomService.update(hostelRoom);
				
				
			}
		
		}
		
	}

	
	
	 /**
	  * Free beds are all beds in the room minus those the allotment service reports as occupied;
	  * for example, 4 beds with 1 occupied gives 3.
	  */
	 private Integer getAvailableBeds(HostelRoom hostelRoom) {
		 
		 int total = hostelBedService.findHostelBedsByRoomId(hostelRoom.getId()).size();
		 int occupied = hostelRoomAllotmentService.findOccupiedBeds(hostelRoom.getId()).size();
		 
		 
		 return total -occupied;
		}

		/**
		 * A separate bed query from the one in getAvailableBeds, counting every bed that belongs
		 * to the room.
		 */
		private Integer getTotalBeds(HostelRoom hostelRoom) {
		 	
		return hostelBedService.findHostelBedsByRoomId(hostelRoom.getId()).size();

		}

}
