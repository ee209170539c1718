/*
 * Serves internal resources by passing most queries straight to the internal resource DAO inside
 * Spring transactions, read-only for lookups and writable for changes. A few methods add their own
 * logic. Delete first removes the hostel records linked to a hostel-group resource, then the
 * resource. The Excel export turns each resource into a row that carries its ancestor chain.
 * Calendar-slot room lookups are grouped into a map. A uniqueness check compares a resource's code
 * and name with stored rows according to its resource group. Some queries take the academy
 * location from the logged-in user through the helper instead of from the caller.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ResourceCriteria;
import in.oblaro.academia.common.model.WSClassRoomModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceIdName;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.InternalResourceDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelBuilding;
import in.oblaro.academia.server.entity.HostelFloor;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.ResourceTypes;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FacilityExportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;
import in.oblaro.academia.server.service.HostelBuildingService;
import in.oblaro.academia.server.service.HostelFloorService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.ResourceTypeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("internalResourceService")
public class InternalResourceServiceImpl extends GenericServiceImpl<InternalResource>
		implements InternalResourceService {

	/**
	 * Also returned by getBaseDAO, so the inherited generic operations and the custom queries here
	 * use the same DAO instance.
	 */
	@Autowired
	@Qualifier("internalResourceDAO")
	private InternalResourceDAO resourcesDAO;
	/**
	 * Supplies the logged-in user's academy location id or ids to the location-scoped queries
	 * below.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	/**
	 * Builds the Excel bytes in getExcelReport from the collected export models.
	 */
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;
	/**
	 * Each of the four hostel services below deletes one kind of hostel record linked to a
	 * resource when delete removes a hostel-group resource.
	 */
	@Autowired
	private HostelRoomService hostelRoomService;
	@Autowired
	private HostelService hostelService;
	@Autowired
	private HostelFloorService hostelFloorService;
	@Autowired
	private HostelBuildingService hostelBuildingService;
	/**
	 * Read by isUniqueResourceCodeOrName to find the ids of the resource types whose codes get the
	 * stricter name check.
	 */
	@Autowired
	private ResourceTypeService resourceTypeService;

	InternalResourceServiceImpl() {
	}

	/**
	 * Gives the generic base class the DAO it uses for the inherited create, read and update
	 * operations.
	 */
	@Override
	public GenericDAO<InternalResource, Long> getBaseDAO() {
		return resourcesDAO;
	}

	/**
	 * A named log4j logger, so its output goes to whatever appender is configured under that name.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<InternalResource> findByCriteria(ResourceCriteria resourceCriteria, DataListCriteria dataListCriteria) {
		return resourcesDAO.findByCriteria(resourceCriteria, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<InternalResource> findDependentResourcesByCalendar(String searchText,
			DataListCriteria dataListCriteria, Long calendarId, Long locationId, Long resourceTypeId) {
		return resourcesDAO.findDependentResourcesByCalendar(searchText, dataListCriteria, calendarId, locationId,
				resourceTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalDependentResourcesCount(String searchText) {
		return resourcesDAO.findTotalDependentResourcesCount(searchText);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<InternalResource> findInDependentResourcesByCalendar(String searchText,
			DataListCriteria dataListCriteria, Long calendarId, Long resourceTypeId) {
		return resourcesDAO.findInDependentResourcesByCalendar(searchText, dataListCriteria, calendarId, resourceTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalInDependentResourcesCount(String searchText) {
		return resourcesDAO.findTotalInDependentResourcesCount(searchText);
	}

	/**
	 * Removes linked hostel records first, then the resource row, all in one transaction.
	 */
	@Override
	@Messaging(eventCode = "MANAGE_FACILITY_EQUIPMENT")
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		InternalResource internalResource = resourcesDAO.findById(id);
		internalResource.getResourceType();
		// Only resources whose type belongs to the group with code name HOSTEL have linked hostel
		// records removed; any other resource goes straight to the final DAO delete.
		if (internalResource.getResourceType() != null && internalResource.getResourceType().getResourceGroup() != null
				&& internalResource.getResourceType().getResourceGroup().getCodeName().equals("HOSTEL")) {
			String type = internalResource.getResourceType().getCode();
			// The type code picks which linked set is removed. A null code would make this String
			// switch throw NullPointerException.
			switch (type) {
			case "ROOM":
				Set<HostelRoom> rooms = internalResource.getHostelRooms();
				if (rooms != null && !rooms.isEmpty()) {
					// The linked set is copied into a list because deleteAllInstance takes a List.
					// An empty or null set skips the call.
					hostelRoomService.deleteAllInstance(new ArrayList<HostelRoom>(rooms));
				}
				feesAndToolEventLogger.warn("Hostel Resource Type Not Identified");
				break;
			case "HOSTEL":
				Set<Hostel> hostels = internalResource.getHostels();
				if (hostels != null && !hostels.isEmpty()) {
					hostelService.deleteAllInstance(new ArrayList<Hostel>(hostels));
				}
				break;
			case "FLOOR":
				Set<HostelFloor> floors = internalResource.getHostelFloors();
				if (floors != null && !floors.isEmpty()) {
					hostelFloorService.deleteAllInstance(new ArrayList<HostelFloor>(floors));
				}
				break;
			case "BUILDING":
				Set<HostelBuilding> buildings = internalResource.getHostelBuildings();
				if (buildings != null && !buildings.isEmpty()) {
					hostelBuildingService.deleteAllInstance(new ArrayList<HostelBuilding>(buildings));
				}
				break;
			// An unknown hostel type code removes no linked records but still falls through to
			// deleting the resource itself.
			default:
				feesAndToolEventLogger.warn("Hostel Resource Type Not Identified");
				break;
			}

		}
		// Runs for every resource, whether or not linked hostel records were removed above.
		resourcesDAO.delete(internalResource);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count(ResourceCriteria resourceCriteria) {
		return resourcesDAO.count(resourceCriteria);
	}

	/**
	 * Overridden only to run the inherited update inside a writable transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public InternalResource update(InternalResource entity) throws ValidationException {
		return super.update(entity);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<InternalResource> findAllResources(String name, Long academyLocatioId) {
		return resourcesDAO.findAllResources(name, academyLocatioId);
	}

	/**
	 * Always scopes by the logged-in user's academy location. The locationId argument is passed on
	 * as a separate filter.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<InternalResource> findAllClassRoomForCourseCoverage(String name, Long locationId) {

		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		return resourcesDAO.findAllClassRoomForCourseCoverage(name, academyLocationId, locationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<InternalResource> findByResourceType(Long resourceTypeId, Long userAcademyLocation) {
		return resourcesDAO.findByResourceType(resourceTypeId, userAcademyLocation);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<InternalResource> findByResource(Long resourceId, Long userAcademyLocation) {
		return resourcesDAO.findByResource(resourceId, userAcademyLocation);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<InternalResource> findAllClassRoomByCalendarSlot(Long calendarSlotId, Long academyLocationId,
			Long academicTermId) {
		return resourcesDAO.findAllClassRoomByCalendarSlot(calendarSlotId, academyLocationId, academicTermId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<InternalResource> findByResourceType(Long resourceTypeId) {
		return resourcesDAO.findByResourceType(resourceTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllParentForInternalCenter(Long resourceTypeId, Long academyLocationId) {

		return resourcesDAO.findAllParentForInternalCenter(resourceTypeId, academyLocationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllRoomsForInternalCenter(Long resourceId, Long academyLocationId) {

		return resourcesDAO.findAllRoomsForInternalCenter(resourceId, academyLocationId);
	}

	/**
	 * Sets no state itself and only persists the entity through the inherited update, so the
	 * caller must already have set the active state on it.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public InternalResource updateToActive(InternalResource internalResource) {

		return super.update(internalResource);
	}

	@Override
	@Messaging(eventCode = "MAKING_RESOURCE_UNAVAILABLE")
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void sendMailForResourceUnavailability(InternalResource internalResource) {

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<InternalResource> findFacilityEquipmentByAcademyLocationIds(DataListCriteria dataListCriteria,
			List<Long> academyLocationIds, Long resourceTypeId, String searchText) {
		return resourcesDAO.findFacilityEquipmentByAcademyLocationIds(dataListCriteria, academyLocationIds,
				resourceTypeId, searchText);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<InternalResource> findIndependentEquipmentByAcademyLocationIds(DataListCriteria dataListCriteria,
			List<Long> academyLocationIds, Long resourceTypeId, String searchText) {
		return resourcesDAO.findIndependentEquipmentByAcademyLocationIds(dataListCriteria, academyLocationIds,
				resourceTypeId, searchText);
	}

	/**
	 * Adds the current user's academy location ids to the caller's filters, so results are limited
	 * to the locations that user belongs to.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<InternalResource> getResourceListByResourceType(DataListCriteria dataListCriteria, String resourceType,
			Long resourceId, Long buildingResourceId, Long floorResourceId, Long roomResourceId, Long roomTypeId,
			String status) {

		return resourcesDAO.getResourceListByResourceType(dataListCriteria, resourceType, resourceId,
				buildingResourceId, floorResourceId, roomResourceId, roomTypeId, status,
				academiaHelper.getUserAcademyLocationIds());
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<InternalResource> findAllChildResources(Long resourceId, DataListCriteria dataListCriteria) {

		return resourcesDAO.findAllChildResources(resourceId, dataListCriteria);
	}

	/**
	 * REQUIRES_NEW suspends any caller transaction and reads in a fresh one of its own.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public byte[] getExcelReport(ExportDocumentData exportDocumentData, ResourceCriteria resourceCriteria) {
		List<FacilityExportModel> returnList = new ArrayList<>();
		// Loads every resource matching the criteria, with no list criteria passed for paging or
		// sorting.
		List<InternalResource> internalResources = resourcesDAO.findByCriteria(resourceCriteria, null);
		for (InternalResource internalResource : internalResources) {
			FacilityExportModel facilityExportModel = new FacilityExportModel();
			// Each row reads through the primary resource academy location chain, so a resource
			// with no primary location record fails here.
			facilityExportModel.setAcademiLocation(
					internalResource.getPrimaryResourceAcademyLocation().getAcademyLocation().getAcademyLocationName());
			facilityExportModel
					.setResourceName(internalResource.getPrimaryResourceAcademyLocation().getResource().getName());
			facilityExportModel.setResourceGroup(internalResource.getPrimaryResourceAcademyLocation().getResource()
					.getResourceGroup().getCodeName());
			facilityExportModel.setResourceType(internalResource.getPrimaryResourceAcademyLocation().getResource()
					.getResourceType().getTypeName());
			String parentTree = getParentTree(internalResource);
			facilityExportModel.setParentName(parentTree);
			facilityExportModel.setResourceDescription(internalResource.getResourceDescription());
			// Booking permission is exported as the text YES or NO.
			if (internalResource.getWhetherBookingAllowed()) {
				facilityExportModel.setRessourceBookingStr("YES");
			} else {
				facilityExportModel.setRessourceBookingStr("NO");
			}

			returnList.add(facilityExportModel);
		}
		// The rows are wrapped in one container model, which is the single data object handed to
		// the template service.
		FacilityExportModel facilityDataModel = new FacilityExportModel();
		facilityDataModel.setFacilityExportModel(returnList);
		return reportTemplateService.generateXcelReport(exportDocumentData, null, facilityDataModel);
	}

	/**
	 * Builds a text chain of ancestor names, nearest parent first, joined by " < ". For example, a
	 * room under Floor 1, which is under Block A, gives "Floor 1 < Block A". A resource with no
	 * parent gives an empty string.
	 */
	private String getParentTree(InternalResource internalResource) {
		StringBuilder sb = new StringBuilder();
		InternalResource parent = internalResource.getParent();
		while (parent != null) {
			sb.append(parent.getName());
			parent = parent.getParent();
			// The separator is added only when a further ancestor exists, so the chain never ends
			// with " < ".
			if (parent != null) {
				sb.append(" < ");
			}
		}
		return sb.toString();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public InternalResource findByResourceName(String resourceName) {

		return resourcesDAO.findByResourceName(resourceName);
	}

	/**
	 * Creates the row directly through the DAO and returns the Long that create returns, without
	 * the inherited save path.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveThroughImport(InternalResource internalResource) {
		return resourcesDAO.create(internalResource);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public InternalResource getExistingResource(String resourceCodeFS, Long academyLocationId, String resourceName) {
		return resourcesDAO.getExistingResource(resourceCodeFS, academyLocationId, resourceName);
	}

	/**
	 * A null or empty location list is replaced by a list holding only the logged-in user's
	 * academy location id. An empty list passed in is filled in place, so the caller's list also
	 * gains that id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<InternalResource> findAllInternalResources(String name, List<Long> academyLocationIds,
			Boolean onlyClassRoom, Long roomId, Long calendarId) {
		if (academyLocationIds == null || academyLocationIds.size() == 0) {
			if (academyLocationIds == null) {
				academyLocationIds = new ArrayList<>();
			}
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		return resourcesDAO.findAllInternalResources(name, academyLocationIds, onlyClassRoom, roomId, calendarId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public InternalResource findByResourceIdAndALID(Long resourceId, Long userAcademyLocation) {
		return resourcesDAO.findByResourceIdAndALID(resourceId, userAcademyLocation);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllClassRoom(String name) {
		return resourcesDAO.findAllClassRoom(name);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<InternalResource> findAllClassRooms(String name) {
		return resourcesDAO.findAllClassRooms(name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ResourceBookingConflictModel findInternalResourceAcademic(Long resourceId) {
		return resourcesDAO.findInternalResourceAcademic(resourceId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSClassRoomModel> findByResourceCriteria(ResourceCriteria resourceCriteria) {
		return resourcesDAO.findByResourceCriteria(resourceCriteria);
	}

	/**
	 * Groups the DAO's (slot id, room name) pairs into a map from slot id to room names. For
	 * example, pairs (5, R1), (5, R2) and (7, R3) give {5: [R1, R2], 7: [R3]}. Names keep the
	 * DAO's order and repeats within each slot, keys have no defined order, and no rows give an
	 * empty map.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, List<String>> findAllClassRoomByCalendarSlotIds(List<Long> calendarSlotIds,
			Long academyLocationId) {
		List<WSNameValue> wSNameValueLst = resourcesDAO.findAllClassRoomByCalendarSlotIds(calendarSlotIds,
				academyLocationId);
		Map<Long, List<String>> mapOfResourceObj = new HashMap<Long, List<String>>();

		for (WSNameValue wSNameValue : wSNameValueLst) {

			if (mapOfResourceObj.containsKey(wSNameValue.getId())) {
				List<String> listOfResourceName = mapOfResourceObj.get(wSNameValue.getId());
				listOfResourceName.add(wSNameValue.getValue());
			} else {
				ArrayList<String> lstOfResourceName = new ArrayList<String>();
				lstOfResourceName.add(wSNameValue.getValue());
				mapOfResourceObj.put(wSNameValue.getId(), lstOfResourceName);
			}

		}

		return mapOfResourceObj;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public List<WSResourceIdName> findAllResourceIdName() {
		return resourcesDAO.findAllResourceIdName();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public List<NameValueModel> findAllResourceNameByCode(String typeCode, List<Long> parentResourceId) {
		return resourcesDAO.findAllResourceNameByCode(typeCode, parentResourceId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ResourceBookingConflictModel> findInternalResourceAcademicByRoomIds(List<Long> resourceId) {
		return resourcesDAO.findInternalResourceAcademicByRoomIds(resourceId);
	}

	/**
	 * Returns a message key, resource_code_not_unique or resource_name_not_unique, or the text YES
	 * when no clash is found. A code clash is tested before a name clash for each stored row, and
	 * the first clash found is returned.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String isUniqueResourceCodeOrName(InternalResource internalResource) throws ValidationException {
		// Collects the ids of the resource types whose code is one of BLD, HOSTEL, BUILDING or
		// HALL. These types are looked up without a group filter, and their names must be unique
		// across the whole result, not only within one parent.
		List<ResourceTypes> listOfResourceType = resourceTypeService.findAll();
		List<String> rtCodes = Arrays.asList("BLD", "HOSTEL", "BUILDING", "HALL");
		List<Long> resourceTypeIds = listOfResourceType.stream().filter(obj -> rtCodes.contains(obj.getCode()))
				.map(obj -> obj.getId()).collect(Collectors.toList());
		// A resource that already has an id is treated as an update, so its own stored row is not
		// counted as a clash.
		Boolean isForUpdate = internalResource.getId() != null ? true : false;
		// Without a parent id, a non-listed type in the hostel group gets no name check, only a
		// code check.
		Long parentResorceId = internalResource.getParent() != null && internalResource.getParent().getId() != null
				? internalResource.getParent().getId()
				: null;
		List<InternalResource> list = null;
		// The hostel group is matched by enum equality, the facility group by its code value
		// ignoring case. A resource in any other group returns YES without a lookup.
		if (internalResource.getResourceGroup().equals(ResourceGroup.HOSTEL)) {

			if (resourceTypeIds.contains(internalResource.getResourceType().getId())) {
				list = resourcesDAO.getResourceByNameOrCode(internalResource.getCode(), internalResource.getName(),
						null);
			} else {
				list = resourcesDAO.getResourceByNameOrCode(internalResource.getCode(), internalResource.getName(),
						ResourceGroup.HOSTEL);
			}

			// For a hostel-group resource of another type, such as a floor named F1 under building
			// 10, a stored F1 under parent 10 is a name clash, but an F1 under parent 11 is not. A
			// matching code clashes anywhere.
			for (InternalResource resourceDB : list) {

				if (isForUpdate) {
					if (!resourceDB.getId().equals(internalResource.getId())) {
						if (resourceDB.getCode().equals(internalResource.getCode())) {
							return "resource_code_not_unique";
						}
						if (parentResorceId != null) {
							if (resourceDB.getParent() != null && resourceDB.getParent().getId().equals(parentResorceId)
									&& resourceDB.getName().equals(internalResource.getName())) {
								return "resource_name_not_unique";
							}
						}

					}
				}

				if (!isForUpdate) {
					if (resourceDB.getCode().equals(internalResource.getCode())) {
						return "resource_code_not_unique";
					}
					if (parentResorceId != null) {
						if (resourceDB.getParent() != null && resourceDB.getParent().getId().equals(parentResorceId)
								&& resourceDB.getName().equals(internalResource.getName())) {
							return "resource_name_not_unique";
						}
					}
				}

				// Listed types additionally compare the name with every stored row regardless of
				// parent. For example, a second building named Main clashes even under a different
				// parent.
				if ((resourceTypeIds.contains(internalResource.getResourceType().getId()) && isForUpdate
						&& !resourceDB.getId().equals(internalResource.getId()))) {
					if (resourceDB.getCode().equals(internalResource.getCode())) {
						return "resource_code_not_unique";
					}
					if (resourceDB.getName().equals(internalResource.getName())) {
						return "resource_name_not_unique";
					}
				} else if ((resourceTypeIds.contains(internalResource.getResourceType().getId()) && !isForUpdate)) {
					if (resourceDB.getCode().equals(internalResource.getCode())) {
						return "resource_code_not_unique";
					}
					if (resourceDB.getName().equals(internalResource.getName())) {
						return "resource_name_not_unique";
					}
				}
			}
		} else if (internalResource.getResourceGroup().getCodeValue().equalsIgnoreCase("FACILITY")) {
			// Resources of the types in rtCodes are checked across all resource groups
			if (resourceTypeIds.contains(internalResource.getResourceType().getId())) {
				list = resourcesDAO.getResourceByNameOrCode(internalResource.getCode(), internalResource.getName(),
						null);
			} else {
				list = resourcesDAO.getResourceByNameOrCode(internalResource.getCode(), internalResource.getName(),
						ResourceGroup.FACILITY);
			}

			// Facility resources compare both code and name with every stored row other than the
			// resource itself. Parents are not considered.
			for (InternalResource resourceDB : list) {
				if (isForUpdate && !internalResource.getId().equals(resourceDB.getId())) {
					if (resourceDB.getCode().equals(internalResource.getCode())) {
						return "resource_code_not_unique";
					}
					if (resourceDB.getName().equals(internalResource.getName())) {
						return "resource_name_not_unique";
					}
				} else if (!isForUpdate) {
					if (resourceDB.getCode().equals(internalResource.getCode())) {
						return "resource_code_not_unique";
					}
					if (resourceDB.getName().equals(internalResource.getName())) {
						return "resource_name_not_unique";
					}
				}
			}
		}
		// Reached when no stored row clashes, or when the group is neither hostel nor facility.
		return "YES";
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<InternalResource> getResourceByNameOrCode(String resourceCode, String resourceName,
			ResourceGroup resourceGroup) {

		return resourcesDAO.getResourceByNameOrCode(resourceCode, resourceName, resourceGroup);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<InternalResource> findClassRoomByCriteria(ResourceCriteria resourceCriteria) {
		return resourcesDAO.findClassRoomByCriteria(resourceCriteria);
	}

}
