/*
 * Imports spreadsheet rows that describe a hostel hierarchy, and turns each row into up to four
 * levels: hostel, building, floor and room. For each level whose type column matches, a row with
 * no id gets a new internal resource, a primary academy-location link and the hostel-specific
 * entity. A row that has an id loads the existing record instead. The last hostel, building and
 * floor seen stay in local variables across the rows of a chunk, so each lower level is parented
 * on the most recent upper level, from this row or an earlier one. Any failure is reported through
 * the inherited throwBindException.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.ResourceCategory;
import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.enumeration.RoomStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.batch.util.HostelImportModel;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelBuilding;
import in.oblaro.academia.server.entity.HostelFloor;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.HostelBuildingService;
import in.oblaro.academia.server.service.HostelFloorService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.ResourceAcademyLocationService;
import in.oblaro.academia.server.service.ResourceTypeService;

import java.util.List;

import javax.validation.ConstraintViolation;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Inherits throwBindException from CommonLoaderMapper, and both catch blocks in write report
 * through it.
 */
public class HostelCreationWriter extends CommonLoaderMapper implements ItemWriter<HostelImportModel> {

	@Autowired
	private InternalResourceService internalResourceService;
	
	@Autowired
	private HostelService hostelService;
	
	@Autowired
	private ResourceAcademyLocationService resourceAcademyLocationService;
	
	@Autowired
	private ResourceTypeService resourceTypeService;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private HostelBuildingService hostelBuildingService;
	
	@Autowired
	private HostelFloorService hostelFloorService;
	
	@Autowired
	private HostelRoomService hostelRoomService;
	
	@Override
	public void write(List<? extends HostelImportModel> hostelImportModels) throws Exception {
		// These eight variables are declared outside the loop. A hostel, building or floor set by
		// an earlier row therefore stays available as the parent for later rows in the same chunk.
		InternalResource hostelInternalResource = null;
		InternalResource buildingInternalResource = null;
		InternalResource floorInternalResource = null;
		InternalResource roomInternalResource = null;
		Hostel hostel = null;
		HostelBuilding hostelBuilding= null;
		HostelFloor hostelFloor = null;
		HostelRoom hostelRoom = null;
		
		try {
			// One variable serves every level's location link. A fresh instance is made before
			// each one is filled in, so links already saved are not altered.
			ResourceAcademyLocation resourceAcademyLocation = null;
			for(HostelImportModel hostelImportModel : hostelImportModels) {
				// Type columns are compared case-insensitively, so "hostel" or "HOSTEL" also
				// match. A null type column throws NullPointerException, which the generic catch
				// reports.
				if(hostelImportModel.getResourceType().equalsIgnoreCase("Hostel")) {
					if(hostelImportModel.getHostelId() == null) {
					hostelInternalResource = new InternalResource();
					resourceAcademyLocation = new ResourceAcademyLocation();
					hostelInternalResource.setResourceType(resourceTypeService.findById(hostelImportModel.getResourceTypeId()));
					hostelInternalResource.setName(hostelImportModel.getHostelName());
					hostelInternalResource.setCategory(ResourceCategory.INTERNAL);
					hostelInternalResource.setResourceGroup(ResourceGroup.HOSTEL);
					hostelInternalResource.setStatus(ResourceStatus.ACTIVE);
					hostelInternalResource.setCode(hostelImportModel.getHostelResourceCode());
					// Every level is linked to the same row's primary academy location and marked
					// as primary.
					resourceAcademyLocation.setAcademyLocation(academyLocationService.findById(hostelImportModel.getPrimaryALId()));
					resourceAcademyLocation.setWhetherPrimary(Boolean.TRUE);
					hostelInternalResource.setPrimaryResourceAcademyLocation(resourceAcademyLocation);
					// The resource is saved first. Only then is it set as the owner of the
					// location link and the link saved, so the link points to a resource that has
					// already gone through create.
					internalResourceService.create(hostelInternalResource);
					resourceAcademyLocation.setResource(hostelInternalResource);
					resourceAcademyLocationService.create(resourceAcademyLocation);
					
					hostel = new Hostel();
					hostel.setId(hostelImportModel.getHostelId());
					hostel.setResource(hostelInternalResource);
					hostel.setStatus(Status.ACTIVE);
					hostelService.create(hostel);
					}
					else {
						// An existing hostel id skips creation, and the loaded hostel becomes the
						// parent for building rows that follow.
						hostel = hostelService.findById(hostelImportModel.getHostelId());
					}
				}
				
				if(hostelImportModel.getBuildingresourceType().equalsIgnoreCase("Building")) {
					if(hostelImportModel.getBuildingId() == null) {
						buildingInternalResource = new InternalResource();
						resourceAcademyLocation = new ResourceAcademyLocation();
						buildingInternalResource.setResourceType(resourceTypeService.findById(hostelImportModel.getBuildingResourceTypeId()));
						buildingInternalResource.setCode(hostelImportModel.getBuildingCode());
						buildingInternalResource.setName(hostelImportModel.getBuildingName());
						buildingInternalResource.setCategory(ResourceCategory.INTERNAL);
						buildingInternalResource.setResourceGroup(ResourceGroup.HOSTEL);
						buildingInternalResource.setStatus(ResourceStatus.ACTIVE);
						// The parent is looked up through the current hostel's resource id. If no
						// hostel has been set yet in this chunk, hostel is null and this throws
						// into the generic catch.
						InternalResource parent = internalResourceService.findById(hostel.getResource().getId());
						buildingInternalResource.setParent(parent);
						resourceAcademyLocation.setAcademyLocation(academyLocationService.findById(hostelImportModel.getPrimaryALId()));
						resourceAcademyLocation.setWhetherPrimary(Boolean.TRUE);
						buildingInternalResource.setPrimaryResourceAcademyLocation(resourceAcademyLocation);
						internalResourceService.create(buildingInternalResource);
						resourceAcademyLocation.setResource(buildingInternalResource);
						resourceAcademyLocationService.create(resourceAcademyLocation);
						
						hostelBuilding = new HostelBuilding();
						hostelBuilding.setId(hostelImportModel.getBuildingId());
						hostelBuilding.setHostel(hostel);
						hostelBuilding.setResource(buildingInternalResource);
						hostelBuilding.setStatus(Status.ACTIVE);
						hostelBuildingService.create(hostelBuilding);
					}
					else {
						// Loading by id replaces the current building, so later floors attach to
						// it.
						hostelBuilding = hostelBuildingService.findById(hostelImportModel.getBuildingId());
					}
				}
				
				if(hostelImportModel.getFloorresourceType().equalsIgnoreCase("Floor")) {
					if(hostelImportModel.getFloorId() == null) {
						floorInternalResource = new InternalResource();
						resourceAcademyLocation = new ResourceAcademyLocation();
						floorInternalResource.setResourceType(resourceTypeService.findById(hostelImportModel.getFloorResourceTypeId()));
						floorInternalResource.setCode(hostelImportModel.getFloorCode());
						floorInternalResource.setName(hostelImportModel.getFloorName());
						floorInternalResource.setCategory(ResourceCategory.INTERNAL);
						floorInternalResource.setResourceGroup(ResourceGroup.HOSTEL);
						floorInternalResource.setStatus(ResourceStatus.ACTIVE);
						// A floor hangs under the resource of the current building, whether that
						// building was created or loaded for this row or carried over from an
						// earlier one.
						InternalResource parent = internalResourceService.findById(hostelBuilding.getResource().getId());
						floorInternalResource.setParent(parent);
						resourceAcademyLocation.setAcademyLocation(academyLocationService.findById(hostelImportModel.getPrimaryALId()));
						resourceAcademyLocation.setWhetherPrimary(Boolean.TRUE);
						floorInternalResource.setPrimaryResourceAcademyLocation(resourceAcademyLocation);
						internalResourceService.create(floorInternalResource);
						resourceAcademyLocation.setResource(floorInternalResource);
						resourceAcademyLocationService.create(resourceAcademyLocation);
						
						hostelFloor = new HostelFloor();
						hostelFloor.setId(hostelImportModel.getFloorId());
						hostelFloor.setHostelBuilding(hostelBuilding);
						hostelFloor.setResource(floorInternalResource);
						// The floor name column is also stored as the floor number.
						hostelFloor.setFloorNumber(hostelImportModel.getFloorName());
						hostelFloor.setStatus(Status.ACTIVE);
						hostelFloorService.create(hostelFloor);
					}
					else {
						hostelFloor = hostelFloorService.findById(hostelImportModel.getFloorId());
					}
				}
				
				// Rooms have no lookup branch. A row that gives a room id creates no room and
				// loads nothing, and a room is never kept as a parent for later rows.
				if(hostelImportModel.getRoomresourceType().equalsIgnoreCase("Room")) {
					if(hostelImportModel.getRoomId()== null) {
						roomInternalResource = new InternalResource();
						resourceAcademyLocation = new ResourceAcademyLocation();
						roomInternalResource.setResourceType(resourceTypeService.findById(hostelImportModel.getRoomResourceTypeId()));
						roomInternalResource.setCode(hostelImportModel.getRoomCode());
						roomInternalResource.setName(hostelImportModel.getRoomName());
						roomInternalResource.setCategory(ResourceCategory.INTERNAL);
						roomInternalResource.setResourceGroup(ResourceGroup.HOSTEL);
						roomInternalResource.setStatus(ResourceStatus.ACTIVE);
						// As with floors, the room's resource sits under the resource of the
						// current floor.
						InternalResource parent = internalResourceService.findById(hostelFloor.getResource().getId());
						roomInternalResource.setParent(parent);
						resourceAcademyLocation.setAcademyLocation(academyLocationService.findById(hostelImportModel.getPrimaryALId()));
						resourceAcademyLocation.setWhetherPrimary(Boolean.TRUE);
						roomInternalResource.setPrimaryResourceAcademyLocation(resourceAcademyLocation);
						internalResourceService.create(roomInternalResource);
						resourceAcademyLocation.setResource(roomInternalResource);
						resourceAcademyLocationService.create(resourceAcademyLocation);
						
						hostelRoom = new HostelRoom();
						hostelRoom.setId(hostelImportModel.getRoomId());
						hostelRoom.setHostelFloor(hostelFloor);
						hostelRoom.setResource(roomInternalResource);
						// The room name column is stored as the room number. Rooms take
						// RoomStatus.ACTIVE rather than Status.ACTIVE.
						hostelRoom.setRoomNumber(hostelImportModel.getRoomName());
						hostelRoom.setRoomStatus(RoomStatus.ACTIVE);
						hostelRoomService.create(hostelRoom);
					}
				}
				
			}
		} catch (ValidationException e) {
			// A validation failure reports only the first constraint violation's message. When
			// there are several, the violation set's iteration order decides which one is shown.
			e.printStackTrace();
			throwBindException("while saving the details :---",
					((ConstraintViolation) e.getViolationConstraints().iterator().next()).getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
			throwBindException("while saving the details :---", ex.getMessage());
		}
	}
}
