/*
 * Exposes REST endpoints under /hostelBuilding that read and save hostel buildings and list their
 * floors. The HostelBuilding entity is converted to and from its WS form with the shared Dozer
 * mapper. findById fills missing building values from the parent Hostel before mapping. update
 * first checks the building's times against its hostel and pushes the building's restriction type
 * down to every floor and room, then saves the building and sets the status of its linked
 * InternalResource. The listing endpoints walk the InternalResource parent/child tree and build
 * grids and name/value lists from it.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSHostelBuilding;
import in.oblaro.academia.common.wsentity.WSHostelFloorCount;
import in.oblaro.academia.common.wsentity.WSHostelResource;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelBuilding;
import in.oblaro.academia.server.entity.HostelFloor;
import in.oblaro.academia.server.entity.HostelRestrictionType;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.HostelBuildingService;
import in.oblaro.academia.server.service.HostelFloorService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.HostelService;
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
@Path("/hostelBuilding")
@Api(value = "Hostel Building")
public class HostelBuildingResource {

	@Autowired
	private HostelBuildingService hostelBuildingService;
	@Autowired
	private HostelService hostelService;
	@Autowired
	private InternalResourceService internalResourceService;
	@Autowired
	private HostelFloorService hostelFloorService;
	@Autowired
	private HostelRoomService hostelRoomService;
	/**
	 * Shared Dozer mapper that every endpoint here uses to convert between entities and WS
	 * objects.
	 */
	@Autowired
	private DozerBeanMapper mapper;


	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSHostelBuilding.class)
	public WSHostelBuilding findById(@ApiParam("Hostel Building Id") @QueryParam("hostelBuildingId") Long hostelBuildingId) {

		HostelBuilding hostelBuilding = hostelBuildingService.findById(hostelBuildingId);
		WSHostelBuilding wsHostelBuilding = null;
		if (hostelBuilding != null) {
			// The hostel is loaded again through its service so that its restriction type and
			// start date are available.
			Hostel hostel = hostelService.findById(hostelBuilding.getHostel().getId());
			if (hostel != null && hostel.getHostelRestrictionType() != null) {
				// The hostel's restriction type overrides whatever type is stored on the building,
				// but only in this response; nothing is saved.
				hostelBuilding.setHostelRestrictionType(hostel.getHostelRestrictionType());
			}
			if (hostelBuilding.getStartDate() == null) {
				// A building without its own start date takes the hostel's start date, or stays
				// null if the hostel was not found.
				hostelBuilding.setStartDate(hostel != null ? hostel.getStartDate() : null);
			}
			wsHostelBuilding = mapper.map(hostelBuilding, WSHostelBuilding.class);
			// The sub-warden's id is copied after mapping, so the client gets the id alongside the
			// mapped fields.
			if (null != hostelBuilding.getHostelBuildingSubWarden()) {
				wsHostelBuilding.setSubWardenId(hostelBuilding.getHostelBuildingSubWarden().getId());
			}
		}
		return wsHostelBuilding;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(WSHostelBuilding wsHostelBuilding) throws ValidationException {
		HostelBuilding hostelBuilding = mapper.map(wsHostelBuilding, HostelBuilding.class);
		HostelBuilding prevBuilding = null;
		if (null != wsHostelBuilding.getSubWardenId()) {
			// Only the id is set on this Student, just enough to link the sub-warden; no student
			// record is loaded.
			Student student = new Student();
			student.setId(wsHostelBuilding.getSubWardenId());
			hostelBuilding.setHostelBuildingSubWarden(student);
		}
		// A building id means an existing record, so its stored state is loaded; for a new
		// building prevBuilding stays null and the child checks are skipped.
		if (wsHostelBuilding.getHostelBuildingId() != null) {
			hostelBuilding.setId(wsHostelBuilding.getHostelBuildingId());
			prevBuilding = hostelBuildingService.findById(wsHostelBuilding.getHostelBuildingId());
		}
		// Must run before the building is saved, so that a rejected time leaves the building, its
		// floors and its rooms unchanged.
		updateChildRestrictionType(prevBuilding, hostelBuilding);
		hostelBuilding = hostelBuildingService.update(hostelBuilding);
		// The linked resource is looked up by the resource id sent by the client, not by the
		// building id.
		InternalResource internalResource = internalResourceService.findById(wsHostelBuilding.getResourceId());
		// ACTIVE maps to ACTIVE and INACTIVE maps to INACTIVE; any other value, null included,
		// becomes TEMP_INACTIVE.
		if (wsHostelBuilding.getStatus() == Status.ACTIVE) {
			internalResource.setStatus(ResourceStatus.ACTIVE);
		} else if (wsHostelBuilding.getStatus() == Status.INACTIVE) {
			internalResource.setStatus(ResourceStatus.INACTIVE);
		} else {
			internalResource.setStatus(ResourceStatus.TEMP_INACTIVE);
		}
		internalResourceService.update(internalResource);
		return hostelBuilding.getId();
	}

	@GET
	@Path("/findHostelResourcesCodeNameValues")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findHostelResourcesCodeNameValues(@ApiParam("Resource Group") @QueryParam("resourceGroup") String resourceType,
	                                                           @ApiParam("Hostel Code") @QueryParam("hostelCode") Long hostelResourceId,
	                                                           @ApiParam("Status") @QueryParam("status") String status) {
		List<NameValueModel> nameValues = hostelBuildingService.findHostelBuildingCodeNameValues(hostelResourceId,
				status != null ? ResourceStatus.fromCodeName(status) : null, resourceType);
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(nameValues.size());
		for (NameValueModel nameValue : nameValues) {
			WSNameValue wsNameValue = mapper.map(nameValue, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	@GET
	@Path("/findHostelFloorCodeNameValues")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findHostelFloorCodeNameValues(@ApiParam("Resource Group") @QueryParam("resourceGroup") String resourceType,
	                                                       @ApiParam("Building Code") @QueryParam("buildingCode") Long buildingResourceId,
	                                                       @ApiParam("Status") @QueryParam("status") String status) {
		List<NameValueModel> nameValues = hostelBuildingService.findHostelBuildingCodeNameValues(buildingResourceId,
				status != null ? ResourceStatus.fromCodeName(status) : null, resourceType);
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(nameValues.size());
		for (NameValueModel nameValue : nameValues) {
			WSNameValue wsNameValue = mapper.map(nameValue, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	@GET
	@Path("/findHostelRoomCodeNameValues")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findHostelRoomCodeNameValues(@ApiParam("Resource Group") @QueryParam("resourceGroup") String resourceType,
	                                                      @ApiParam("Floor Code") @QueryParam("floorCode") Long floorResourceId,
	                                                      @ApiParam("Status") @QueryParam("status") String status) {
		List<NameValueModel> nameValues = hostelBuildingService.findHostelBuildingCodeNameValues(floorResourceId,
				status != null ? ResourceStatus.fromCodeName(status) : null, resourceType);
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(nameValues.size());
		for (NameValueModel nameValue : nameValues) {
			WSNameValue wsNameValue = mapper.map(nameValue, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	@GET
	@Path("/findNoOfFloors")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSHostelFloorCount.class)
	public WSHostelFloorCount findNoOfFloors(@ApiParam("Resource Id") @QueryParam("resourceId") Long resourceId,
	                                         @ApiParam("Page") @QueryParam("page") Long page,
	                                         @ApiParam("Limit") @QueryParam("limit") Long limit,
	                                         @ApiParam("Sort") @QueryParam("sort") String sort) {

		WSHostelFloorCount hostelFloorCount = new WSHostelFloorCount();
		InternalResource buildingResource = internalResourceService.findById(resourceId);
		if (buildingResource != null) {
			InternalResource hostelResource = buildingResource.getParent();
			hostelFloorCount.setBuildingCode(buildingResource.getCode());
			hostelFloorCount.setBuildingName(buildingResource.getName());
			// A building with no parent resource gets empty strings for hostel code and name
			// instead of nulls.
			hostelFloorCount.setHostelCode((hostelResource != null) ? hostelResource.getCode() : "");
			hostelFloorCount.setHostelName((hostelResource != null) ? hostelResource.getName() : "");
			HostelBuilding hostelBuilding = hostelBuildingService.findHostelBuildingByRecourceId(buildingResource.getId());
			if (hostelBuilding != null) {
				if (hostelBuilding.getHostelBuildingWarden() != null) {
					hostelFloorCount.setWarden(hostelBuilding.getHostelBuildingWarden().getPrintName());
				}
			}
			DataListCriteria dataListCriteria = null;
			// Paging is applied only when page and a non-zero limit are both given; otherwise null
			// criteria ask for every child.
			if (page != null && limit != null && limit != 0) {
				dataListCriteria = new DataListCriteria();
				dataListCriteria.setSorters(sort);
				dataListCriteria.setPageNo(page);
				dataListCriteria.setRecordPerPage(limit);
			}
			List<InternalResource> floors = internalResourceService.findAllChildResources(resourceId, dataListCriteria);
			List<WSHostelResource> wsFloors = new ArrayList<WSHostelResource>(floors.size());
			for (InternalResource floor : floors) {
				WSHostelResource wsFloor = mapper.map(floor, WSHostelResource.class);
				// Each floor's count is the number of that floor's own child resources, fetched
				// unpaged.
				wsFloor.setCount(internalResourceService.findAllChildResources(floor.getId(), null).size());
				wsFloors.add(wsFloor);
			}
			// The total is counted from an unpaged fetch, so the grid can report, for example, 25
			// floors while showing only one page of 10.
			Long totalCount = (long) internalResourceService.findAllChildResources(resourceId, null).size();
			// The page size is the limit when one is given, otherwise the number of rows returned.
			GridData<WSHostelResource> gridData = new GridData<>(page, totalCount, wsFloors, limit != null ? limit.intValue() : wsFloors.size());
			hostelFloorCount.setFloors(gridData);
		}
		return hostelFloorCount;
	}

	/**
	 * Runs only for an existing building: it checks the building's times against its hostel, then
	 * writes the building's restriction type to every floor and to every room on those floors.
	 */
	private void updateChildRestrictionType(HostelBuilding prevBuilding, HostelBuilding hostelBuilding) {
		if (prevBuilding != null) {
			Long hostelId = prevBuilding.getHostel().getId();
			if (hostelId != null) {
				Hostel hostelResource = hostelService.findById(hostelId);
				if (hostelResource != null) {
					// Example: with a hostel last-in time of 21:00, a building time of 20:30 is
					// rejected, while 21:00 or later passes; if either time is null the check is
					// skipped.
					if (hostelResource.getLastInTime() != null && hostelBuilding.getLastInTime() != null && hostelBuilding.getLastInTime().before(hostelResource.getLastInTime())) {
						throw new AcademiaApplicationException("Building last in time should be equal or after Hostel last in time", null);
					}
					if (hostelResource.getPunchStartTime() != null && hostelBuilding.getPunchStartTime() != null
							&& hostelBuilding.getPunchStartTime().before(hostelResource.getPunchStartTime())) {
						throw new AcademiaApplicationException("Building Punch Start Time should be equal or after Hostel Punch Start Time", null);
					}
				}
			}
			// A null restriction type is written through as null, which clears the type on every
			// floor and room.
			HostelRestrictionType restrictionType = null;
			if (hostelBuilding.getHostelRestrictionType() != null) {
				restrictionType = hostelBuilding.getHostelRestrictionType();
			}
			// Uses the id from the incoming building, which update set from hostelBuildingId.
			List<HostelFloor> floors = hostelFloorService.findHostelFloorsByBuildingId(hostelBuilding.getId());
			for (HostelFloor hostelFloor : floors) {
				hostelFloor.setHostelRestrictionType(restrictionType);
				hostelFloorService.update(hostelFloor);
				List<HostelRoom> rooms = hostelRoomService.findHostelRoomsByFloorId(hostelFloor.getId());
				for (HostelRoom hostelRoom : rooms) {
					hostelRoom.setHostelRestrictionType(restrictionType);
					hostelRoomService.update(hostelRoom);
				}
			}
		}
	}
}
