/*
 * Declares the data-access contract for InternalResource entities keyed by Long, adding many
 * resource queries to the inherited GenericDAO operations. Most queries return InternalResource
 * lists. Others return NameValueModel, WSNameValue, WSClassRoomModel, WSResourceIdName or
 * ResourceBookingConflictModel projections instead of entities. Several list queries take a
 * DataListCriteria next to their filters, and some have a separate Long count method, so a caller
 * gets a page and its total from two calls.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ResourceCriteria;
import in.oblaro.academia.common.model.WSClassRoomModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceIdName;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;

import java.util.Collection;
import java.util.List;

public interface InternalResourceDAO extends GenericDAO<InternalResource, Long> {

	/**
	 * Takes the same ResourceCriteria as count, so a listing and its total can be built from one
	 * criteria object, with DataListCriteria added only for the list.
	 */
	List<InternalResource> findByCriteria(final ResourceCriteria resourceCriteria, DataListCriteria dataListCriteria);
	
	/**
	 * The matching count method takes only the search text, so it cannot receive the calendar,
	 * slot or location ids passed here.
	 */
	List<InternalResource> findDependentResourcesByCalendar(String search, DataListCriteria dataListCriteria, Long calendarId, Long calendarSlotId, Long academyLocationId);
	Long findTotalDependentResourcesCount(String searchText);

	/**
	 * As with the dependent pair, the matching count gets only the search text and never sees
	 * academyLocationId or departmentId.
	 */
	List<InternalResource> findInDependentResourcesByCalendar(String search, DataListCriteria dataListCriteria, Long academyLocationId, Long departmentId);
	Long findTotalInDependentResourcesCount(String searchText);

	Long count(ResourceCriteria resourceCriteria);

	List<InternalResource> findAllResources(String searchText, Long academyLocationId);
	List<InternalResource> findAllClassRoomForCourseCoverage(String searchText, Long parentResourceId, Long departmentId);
	/**
	 * Overload that also takes parentResourceId; the single-argument form below takes only the
	 * resource type.
	 */
	List<InternalResource> findByResourceType(Long resourceType, Long parentResourceId);
	List<InternalResource> findByResource(Long resource, Long parentResourceId);
	List<InternalResource> findAllClassRoomByCalendarSlot(Long classId, Long slotId, Long parentResourceId);
	List<InternalResource> findByResourceType(Long resourceType);

	List<NameValueModel> findAllParentForInternalCenter(Long parentResourceId, Long departmentId);
	List<NameValueModel> findAllRoomsForInternalCenter(Long parentResourceId, Long departmentId);
	List<InternalResource> findFacilityEquipmentByAcademyLocationIds(DataListCriteria dataListCriteria, List<Long> academicYearIds, Long periodId, String equipmentName);
	List<InternalResource> findIndependentEquipmentByAcademyLocationIds(DataListCriteria dataListCriteria, List<Long> academicYearIds, Long periodId, String equipmentName);
	/**
	 * Returns a boxed Boolean rather than a primitive boolean.
	 */
	public Boolean whetherIndependentEquipmentByResourceId(Long resourceId);
	
	/**
	 * Every filter here is a single value except equipmentResourcesIds, which is a list, and the
	 * two group and name filters, which are strings.
	 */
	List<InternalResource> getResourceListByResourceType(DataListCriteria dataListCriteria, String equipmentName,Long parentResourceId,Long resourceTypeId,Long asofacademicyearId,Long academicperiodId
			,Long concurrentacademicyearId,String equipmentResourceGroup,List<Long> equipmentResourcesIds);

	List<InternalResource>  findAllChildResources(Long resourceId, DataListCriteria dataListCriteria);
	
	InternalResource findByResourceName(String resourceName);
	/**
	 * Returns one InternalResource matched on name, parent resource id and resource code together.
	 */
	InternalResource getExistingResource(String resourceName, Long parentResourceId, String resourceCode) ;
	InternalResource findByResourceIdAndALID(Long resourceId, Long academyLoacationId);
	
	List<NameValueModel> findAllClassRoom(String resourceName);
	ResourceBookingConflictModel findInternalResourceAcademic(Long resourceId);
	List<InternalResource> findAllClassRooms(String resourceGroup);
	List<InternalResource> findAllInternalResources(String search, List<Long> Ids, Boolean exclusiveflag, Long resource, Long examListingId);
	InternalResource findCalendarById(Long dependentId);
	List<WSClassRoomModel> findByResourceCriteria(ResourceCriteria resourceCriteria);
	/**
	 * Takes a list of calendar slot ids but only one academy location id.
	 */
	public List<WSNameValue> findAllClassRoomByCalendarSlotIds(List<Long> calendarSlotIds, Long academyLocationId);
	
	List<WSResourceIdName> findAllResourceIdName();
	public List<NameValueModel> findAllResourceNameByCode(String name, List<Long> academicyearIds);
	public List<ResourceBookingConflictModel> findInternalResourceAcademicByRoomIds(List<Long> roomIds);
	
	/**
	 * Takes Collection parameters, so callers may pass sets or lists of resource ids and codes.
	 */
	List<InternalResource> findResourceDataForLegacy(Collection<Long> resourceIds, Collection<String> resourceCodes);
	
	InternalResource findResourceByALAndRoomForLegacy(String resourceCode, String academyLoactionCode);
	/**
	 * Takes the group as both name and code strings, plus a ResourceGroup enum value.
	 */
	List<InternalResource> getResourceByNameOrCode(String resourceGroupName, String resourceGroupCode,ResourceGroup resourceGroup);
	List<InternalResource> findClassRoomByCriteria(ResourceCriteria resourceCriteria);
}
