/*
 * Turns one row of a hostel import file into a HostelImportModel, checking each level of a hostel,
 * building, floor and room hierarchy against stored records. The blocks run in a fixed order:
 * primary academy location, hostel, building, floor, room. Each level's lookup result is kept in a
 * local variable (hostel, hostelBuilding, hostelFloor) and decides how the next level is checked,
 * so reordering the blocks changes the validation. Where a level already exists, the model carries
 * its database ids; otherwise it carries only the code, name and resource type. Blank values and
 * code or name clashes are passed to throwBindException with a message constant and the rejected
 * value.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.ResourceCategory;
import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.enumeration.RoomStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.server.batch.util.HostelImportModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelBuilding;
import in.oblaro.academia.server.entity.HostelFloor;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.ResourceTypes;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.HostelBuildingService;
import in.oblaro.academia.server.service.HostelFloorService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.ResourceTypeService;

import java.util.List;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class HostelCreationMapper extends CommonLoaderMapper implements FieldSetMapper<HostelImportModel> {

	/**
	 * These services are injected by Spring, so the lookups below only work when the mapper is
	 * created as a Spring bean and not with new.
	 */
	@Autowired
	private HostelService hostelService;

	@Autowired
	private HostelBuildingService hostelBuildingService;

	@Autowired
	private HostelFloorService hostelFloorService;
	
	@Autowired
	private HostelRoomService hostelRoomService;
	
	@Autowired
	private ResourceTypeService resourceTypeService;

	@Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private InternalResourceService internalResourceService;

	/**
	 * Column names that readString looks up by name, so they must match the names the line
	 * tokenizer assigns to the file's columns exactly.
	 */
	private static final String HOSTEL_ID_HEADER = "HostelID";
	private static final String HOSTEL_NAME_HEADER = "Hostel Name";
	private static final String BUILDING_ID_HEADER = "BuildingID";
	private static final String BUILDING_NAME_HEADER = "Building Name";
	private static final String FLOOR_ID_HEADER = "FloorID";
	private static final String FLOOR_NAME_HEADER = "Floor Name";
	private static final String ROOM_ID_HEADER = "RoomID";
	private static final String ROOM_NAME_HEADER = "Room Name";
	private static final String PRIMARY_AL_HEADER = "Primary Academy Location";

	/**
	 * Message texts handed to throwBindException together with the offending field value.
	 */
	private static final String HOSTEL_ID_CANNOT_EMPTY = "HostelID cannot be empty or null";
	private static final String HOSTEL_NAME_CANNOT_EMPTY = "Hostel Name cannot be empty or null";
	private static final String INVALID_AL = "Invalid Academy Location";
	private static final String ACADEMY_LOCATION_CANNOT_EMPTY = "Academy Location cannot be empty";
	private static final String BUILDING_ID_CANNOT_EMPTY = "BuildingID cannot be empty or null";
	private static final String BUILDING_NAME_CANNOT_EMPTY = "Building Name cannot be empty or null";
	private static final String FLOOR_ID_CANNOT_EMPTY = "FloorID cannot be empty or null";
	private static final String FLOOR_NAME_CANNOT_EMPTY = "Floor Name cannot be empty or null";
	private static final String FLOOR_NAME_MISSMATCHED = "Floor Name and Code is mismached with exiting floor";
	private static final String ROOM_NAME_CANNOT_EMPTY = "Room Name can't be empty or null";
	private static final String ROOM_ID_ALREADY_EXIST = "This Room Code is already exist";
	private static final String ROOM_NAME_ALREADY_EXIST = "This Room Name is already exist";
	private static final String FLOOR_ID_ALREADY_EXIST = "This Floor Code is already exist";
	private static final String FLOOR_NAME_ALREADY_EXIST = "This Floor Name is already exist";
	private static final String ROOM_ID_CANNOT_EMPTY = "This RoomID cannot be empty or null";
	private static final String BUILDING_ID_ALREADY_EXIST = "This Building Code is already exist";
	private static final String BUILDING_NAME_ALREADY_EXIST = "This Building Name is already exist";
	private static final String HOSTEL_ID_ALREADY_EXIST = "This Hostel Code is already exist";
	private static final String HOSTEL_NAME_ALREADY_EXIST = "This Hostel Name is already exist";

	@Override
	public HostelImportModel mapFieldSet(FieldSet fieldSet) throws BindException {
		HostelImportModel hostelImportModel = new HostelImportModel();
		
		Hostel hostel = null;
		HostelBuilding hostelBuilding = null;
		HostelFloor hostelFloor = null;
		HostelRoom hostelRoom = null;
		
		// The academy location comes first; a non-blank value must resolve through
		// findAcademyLocationByAcademyandLocation, and its id becomes the primary location id.
		String alFromFS = fieldSet.readString(PRIMARY_AL_HEADER);
		if (alFromFS != null && !"".equals(alFromFS.trim())) {
			AcademyLocation academyLocation = academyLocationService
					.findAcademyLocationByAcademyandLocation(alFromFS);
			if (academyLocation != null) {
				hostelImportModel.setPrimaryALId(academyLocation.getId());
			} else {
				throwBindException(INVALID_AL, alFromFS);
			}
		} else {
			throwBindException(ACADEMY_LOCATION_CANNOT_EMPTY, alFromFS);
		}
		
		
		String hosetlIDFS = fieldSet.readString(HOSTEL_ID_HEADER);
		String hostelNameFS = fieldSet.readString(HOSTEL_NAME_HEADER);
		
		if (hostelNameFS != null && !"".equals(hostelNameFS.trim())) {
			hostelImportModel.setHostelName(hostelNameFS);
		}else {
			throwBindException(HOSTEL_NAME_CANNOT_EMPTY, hostelNameFS);
		}
		
		if (hosetlIDFS != null && !"".equals(hosetlIDFS.trim())) {
			
			// The lookup gets both code and name, so the list can hold rows matching either one;
			// the loop then sorts out which kind of clash it is.
			List<Hostel> hostelList = hostelService.getTheExistingHostel(hosetlIDFS,hostelNameFS,"HOSTEL");
			if(hostelList !=null && !hostelList.isEmpty()) {
				for(Hostel dbObj : hostelList) {
					// The same code with a different name is a code clash, and a different code
					// with the same name is a name clash, both compared ignoring case. For
					// example, a row with "H1"/"North" against a stored "h1"/"South" gives
					// HOSTEL_ID_ALREADY_EXIST. A stored row matching on both counts as the same
					// hostel.
					if(dbObj.getResource().getCode().equalsIgnoreCase(hosetlIDFS)
							&& !dbObj.getResource().getName().equalsIgnoreCase(hostelNameFS)) {
						throwBindException(HOSTEL_ID_ALREADY_EXIST, hosetlIDFS);
					}else if(!dbObj.getResource().getCode().equalsIgnoreCase(hosetlIDFS)
							&& dbObj.getResource().getName().equalsIgnoreCase(hostelNameFS)) {
						throwBindException(HOSTEL_NAME_ALREADY_EXIST, hostelNameFS);
					}
				}
				// The first entry is taken as the existing hostel that later levels are checked
				// against.
				hostel = hostelList.get(0);
			}
			
			// get(0) requires at least one "HOSTEL" resource type to be configured; an empty list
			// raises IndexOutOfBoundsException here.
			List<ResourceTypes> hostelresourceTypes = resourceTypeService.findResourceTypeByType("HOSTEL");
			// A known hostel adds its id and resource id to the model; a new one leaves both unset
			// and only records the code and type.
			if(hostel != null) {
				hostelImportModel.setHostelResourceCode(hosetlIDFS);
				hostelImportModel.setHostelId(hostel.getId());
				hostelImportModel.setHostelParentResourceId(hostel.getResource().getId());
				hostelImportModel.setResourceTypeId(hostelresourceTypes.get(0).getId());
				hostelImportModel.setResourceType(hostelresourceTypes.get(0).getTypeName());
			}
			else {
				hostelImportModel.setHostelResourceCode(hosetlIDFS);
				hostelImportModel.setResourceTypeId(hostelresourceTypes.get(0).getId());
				hostelImportModel.setResourceType(hostelresourceTypes.get(0).getTypeName());
			}
		}else {
			throwBindException(HOSTEL_ID_CANNOT_EMPTY, hosetlIDFS);
		}
		
		String buildingIDFS = fieldSet.readString(BUILDING_ID_HEADER);
		String buildingNameFS = fieldSet.readString(BUILDING_NAME_HEADER);
		
		if (buildingNameFS != null && !"".equals(buildingNameFS.trim())) {
			hostelImportModel.setBuildingName(buildingNameFS);
		}else {
			throwBindException(BUILDING_NAME_CANNOT_EMPTY, buildingNameFS);
		}
		
		if(buildingIDFS != null && !"".equals(buildingIDFS.trim())) {
			// Building clashes are judged relative to the hostel result from the previous block,
			// so this must run after it.
			List<HostelBuilding> hostelBuildingList = hostelBuildingService.getExistingBuilding(buildingIDFS,buildingNameFS,"BUILDING");
			if(hostelBuildingList != null && !hostelBuildingList.isEmpty()) {
				for(HostelBuilding dbObj : hostelBuildingList) {
					// The hostel is new, so any stored building sharing the code or the name must
					// belong to some other hostel and counts as a clash.
					if(hostel == null || hostel.getId() == null) {
						if(dbObj.getResource().getCode().equalsIgnoreCase(buildingIDFS)) {
							throwBindException(BUILDING_ID_ALREADY_EXIST, buildingIDFS);
						}else if(dbObj.getResource().getName().equalsIgnoreCase(buildingNameFS)) {
							throwBindException(BUILDING_NAME_ALREADY_EXIST, buildingNameFS);
						}
					}
					// The stored building belongs to a different hostel, so a match on code or
					// name alone is a clash.
					if(hostel != null && !hostel.getId().equals(dbObj.getHostel().getId())) {
						if(dbObj.getResource().getCode().equalsIgnoreCase(buildingIDFS)) {
							throwBindException(BUILDING_ID_ALREADY_EXIST, buildingIDFS);
						}else if(dbObj.getResource().getName().equalsIgnoreCase(buildingNameFS)) {
							throwBindException(BUILDING_NAME_ALREADY_EXIST, buildingNameFS);
						}
					}
					// The stored building belongs to this same hostel, so only a half match is a
					// clash. For example, with hostel id 5, a stored building "B1"/"Block A" in
					// hostel 5 and a row "B1"/"Block B" gives BUILDING_ID_ALREADY_EXIST, while
					// "B1"/"Block A" is accepted as the existing building.
					if(hostel != null && hostel.getId().equals(dbObj.getHostel().getId())) {
						if(!dbObj.getResource().getCode().equalsIgnoreCase(buildingIDFS) && dbObj.getResource().getName().equalsIgnoreCase(buildingNameFS)) {
						throwBindException(BUILDING_NAME_ALREADY_EXIST, buildingNameFS);
						}else if(dbObj.getResource().getCode().equalsIgnoreCase(buildingIDFS) && !dbObj.getResource().getName().equalsIgnoreCase(buildingNameFS)) {
						throwBindException(BUILDING_ID_ALREADY_EXIST, buildingIDFS);
						}
					}
				}
			// The first entry becomes the existing building that the floor is checked against.
			hostelBuilding = hostelBuildingList.get(0);
			}
			
			List<ResourceTypes> buildingresourceTypes = resourceTypeService.findResourceTypeByType("BUILDING");
			// As with the hostel, only a found building adds its id and parent resource id;
			// otherwise the model gets the code and building resource type only.
			if(hostelBuilding != null) {
				hostelImportModel.setBuildingId(hostelBuilding.getId());
				hostelImportModel.setBuildingCode(buildingIDFS);
				hostelImportModel.setBuildingResourceTypeId(buildingresourceTypes.get(0).getId());
				hostelImportModel.setBuildingresourceType(buildingresourceTypes.get(0).getTypeName());
				hostelImportModel.setBuildingParentResourceId(hostelBuilding.getResource().getId());
			}
			else {
				hostelImportModel.setBuildingCode(buildingIDFS);
				hostelImportModel.setBuildingResourceTypeId(buildingresourceTypes.get(0).getId());
				hostelImportModel.setBuildingresourceType(buildingresourceTypes.get(0).getTypeName());
			}
		}else {
			throwBindException(BUILDING_ID_CANNOT_EMPTY, buildingIDFS);
		}
		
		String floorIDFS = fieldSet.readString(FLOOR_ID_HEADER);
		if (floorIDFS != null && !"".equals(floorIDFS.trim())) {
			// The floor is looked up by its code alone, with null as the third argument.
			hostelFloor = hostelFloorService.getExistingFloor(floorIDFS,"FLOOR",null);
			List<ResourceTypes> floorresourceTypes = resourceTypeService.findResourceTypeByType("FLOOR");
			
			// A floor with this code exists while the building is new, so the code already belongs
			// to another building.
			if(hostelFloor != null && (hostelBuilding == null || hostelBuilding.getId() == null)) {
				throwBindException(FLOOR_ID_ALREADY_EXIST, floorIDFS);
			}
			// This comparison relies on the previous check having already rejected a null
			// building; the found floor must belong to this row's building.
			if(hostelFloor != null && !hostelBuilding.getId().equals(hostelFloor.getHostelBuilding().getId())){
				throwBindException(FLOOR_ID_ALREADY_EXIST, floorIDFS);
			}
			
			if(hostelFloor != null) {
				hostelImportModel.setFloorId(hostelFloor.getId());
				hostelImportModel.setFloorCode(floorIDFS);
				hostelImportModel.setFloorParentResourceId(hostelFloor.getResource().getId());
				hostelImportModel.setFloorResourceTypeId(floorresourceTypes.get(0).getId());
				hostelImportModel.setFloorresourceType(floorresourceTypes.get(0).getTypeName());
				} 
			else {
				hostelImportModel.setFloorCode(floorIDFS);
				hostelImportModel.setFloorResourceTypeId(floorresourceTypes.get(0).getId());
				hostelImportModel.setFloorresourceType(floorresourceTypes.get(0).getTypeName());
				}
			
		}else {
			throwBindException(FLOOR_ID_CANNOT_EMPTY, floorIDFS);
		}
		
		String floorNameFS = fieldSet.readString(FLOOR_NAME_HEADER);
			if (floorNameFS != null && !"".equals(floorNameFS.trim())) {
				// For an existing floor, the row's name must equal the stored name ignoring case;
				// a different name is reported as a floor code clash.
				if(hostelFloor != null) {
				if(!hostelFloor.getResource().getName().equalsIgnoreCase(floorNameFS)){
				throwBindException(FLOOR_ID_ALREADY_EXIST, floorIDFS);
				}
				} 
				hostelImportModel.setFloorName(floorNameFS);
			}else {
				throwBindException(FLOOR_NAME_CANNOT_EMPTY, floorNameFS);
			}
		
		// readString trims surrounding whitespace, so the room code is stored and looked up
		// without it.
		String roomIDFS = fieldSet.readString(ROOM_ID_HEADER);
		if (roomIDFS != null && !"".equals(roomIDFS.trim())) {
			
			
			// A room code is checked against all rooms only when the floor did not resolve to a
			// stored one; rooms on a stored floor are checked within that floor in the last block.
			if(hostelFloor == null || hostelFloor.getResource()== null) {
				hostelRoom = hostelRoomService.getExistingRoom(roomIDFS,"ROOM");
				if(hostelRoom !=null) {
					throwBindException(ROOM_ID_ALREADY_EXIST, roomIDFS);
				}
			}
			
			// The room resource type is read from the list's first entry, so a "ROOM" type must
			// exist.
			List<ResourceTypes> roomresourceTypes = resourceTypeService.findResourceTypeByType("ROOM");
			hostelImportModel.setRoomresourceType(roomresourceTypes.get(0).getTypeName());
			hostelImportModel.setRoomResourceTypeId(roomresourceTypes.get(0).getId());
			hostelImportModel.setRoomCode(roomIDFS);
		}else {
			throwBindException(ROOM_ID_CANNOT_EMPTY, roomIDFS);
		}
		String roomNameFS = fieldSet.readString(ROOM_NAME_HEADER);
		// The room name must contain at least one non-whitespace character.
		if (roomNameFS != null && !roomNameFS.isEmpty() && !"".equals(roomNameFS.trim())) {
			hostelImportModel.setRoomName(roomNameFS);
		}else {
			throwBindException(ROOM_NAME_CANNOT_EMPTY, roomNameFS);
		}
		
		// New floor under an existing building: check floor code/name uniqueness
		InternalResource internalResource = null;
		// A null floor id in the model means getExistingFloor found nothing, so this block runs
		// only for a new floor under a building that has a stored resource.
		if ((hostelBuilding != null && hostelBuilding.getResource() != null && hostelBuilding.getResource().getId() != null) && hostelImportModel.getFloorId() == null) {
			// A transient resource is assembled only to ask the service about uniqueness; its
			// parent is the building's resource, identified by id alone.
			internalResource = new InternalResource();
			ResourceTypes resourceType = new ResourceTypes();
			resourceType.setId(hostelImportModel.getFloorResourceTypeId());
			internalResource.setResourceType(resourceType);
			internalResource.setCode(hostelImportModel.getFloorCode());
			internalResource.setName(hostelImportModel.getFloorName());
			internalResource.setCategory(ResourceCategory.INTERNAL);
			internalResource.setResourceGroup(ResourceGroup.HOSTEL);
			internalResource.setStatus(ResourceStatus.ACTIVE);
			InternalResource parent = new InternalResource();
			parent.setId(hostelBuilding.getResource().getId());
			internalResource.setParent(parent);
			
			// hostelFloor is replaced by an unsaved floor wrapping this resource. Its resource
			// gets no id here, so the room block below does not run for this floor.
			hostelFloor = new HostelFloor();
			hostelFloor.setId(hostelImportModel.getFloorId());
			hostelFloor.setHostelBuilding(hostelBuilding);
			hostelFloor.setResource(internalResource);
			hostelFloor.setFloorNumber(hostelImportModel.getFloorName());
			hostelFloor.setStatus(Status.ACTIVE);
			
			// Only the two known result strings are acted on, and any other value lets the row
			// pass; equalsIgnoreCase requires the service to return a non-null string.
			String message = internalResourceService.isUniqueResourceCodeOrName(internalResource);
			if (message.equalsIgnoreCase("resource_code_not_unique")) {
				throwBindException(FLOOR_ID_ALREADY_EXIST, floorIDFS);
			} else if (message.equalsIgnoreCase("resource_name_not_unique")) {
				throwBindException(FLOOR_NAME_ALREADY_EXIST, floorNameFS);
			}
		}
		
		// Room on a persisted floor: check room code/name uniqueness
		if ((hostelFloor != null && hostelFloor.getResource() != null && hostelFloor.getResource().getId() != null)) {
			internalResource = new InternalResource();
			ResourceTypes resourceType = new ResourceTypes();
			resourceType.setId(hostelImportModel.getFloorResourceTypeId());
			internalResource.setResourceType(resourceType);
			internalResource.setCode(hostelImportModel.getRoomCode());
			internalResource.setName(hostelImportModel.getRoomName());
			internalResource.setCategory(ResourceCategory.INTERNAL);
			internalResource.setResourceGroup(ResourceGroup.HOSTEL);
			internalResource.setStatus(ResourceStatus.ACTIVE);
			InternalResource parent = new InternalResource();
			parent.setId(hostelFloor.getResource().getId());
			internalResource.setParent(parent);
			
			hostelRoom = new HostelRoom();
			hostelRoom.setId(hostelImportModel.getFloorId());
			hostelRoom.setHostelFloor(hostelFloor);
			hostelRoom.setResource(internalResource);
			hostelRoom.setRoomNumber(hostelImportModel.getRoomName());
			hostelRoom.setRoomStatus(RoomStatus.ACTIVE);
			
			// The same two result strings as for the floor are mapped to the room code and room
			// name messages.
			String message = internalResourceService.isUniqueResourceCodeOrName(internalResource);
			if (message.equalsIgnoreCase("resource_code_not_unique")) {
				throwBindException(ROOM_ID_ALREADY_EXIST, roomIDFS);
			} else if (message.equalsIgnoreCase("resource_name_not_unique")) {
				throwBindException(ROOM_NAME_ALREADY_EXIST, roomNameFS);
			}
		}
		// The returned model holds ids only for the levels that already exist, and codes, names
		// and resource types for every level.
		return hostelImportModel;
	}
}
