/*
 * Declares the service contract for InternalResource entities: criteria search with counts,
 * lookups by type, parent, calendar slot, name or code, class room listings, import support, Excel
 * export and an unavailability mail. Paged searches take a DataListCriteria. Several have a
 * separate count method that takes fewer filters than the list it pairs with. Many lookups are
 * scoped by an academy location id, either a single Long or a list of them.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ResourceCriteria;
import in.oblaro.academia.common.model.WSClassRoomModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSResourceIdName;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;

import java.util.List;
import java.util.Map;

public interface InternalResourceService extends GenericService<InternalResource> {

    public List<InternalResource> findByCriteria(ResourceCriteria resourceCriteria, DataListCriteria dataListCriteria);
    /**
     * Takes calendar slot, academy location and course ids besides the search text. Its count
     * partner, findTotalDependentResourcesCount, takes only the search text, so that count cannot
     * apply the slot, location or course filters.
     */
    List<InternalResource> findDependentResourcesByCalendar(String searchText,DataListCriteria dataListCriteria,Long calendarSlotId,Long academyLocationId,Long courseId);
    /**
     * Same shape as the dependent form, but without a course id.
     * findTotalInDependentResourcesCount likewise takes only the search text.
     */
    List<InternalResource> findInDependentResourcesByCalendar(String searchText,DataListCriteria dataListCriteria,Long calendarSlotId,Long academyLocationId);
    Long findTotalDependentResourcesCount(String searchText);
    Long findTotalInDependentResourcesCount(String searchText);
    public Long count(ResourceCriteria resourceCriteria);

    public List<InternalResource> findAllResources(String searchText, Long academyLocationId);
    public List<InternalResource> findAllClassRoomForCourseCoverage(String searchText, Long academyLocationId);

    /**
     * Overloaded. This form also narrows by academy location id, while the one-argument form takes
     * only the resource type id.
     */
    public List<InternalResource> findByResourceType(Long resourceTypeId, Long academyLocationId);

    public List<InternalResource> findByResource(Long parentNodeId, Long academiaLocationId);

    public List<InternalResource> findAllClassRoomByCalendarSlot(Long calendarSlotId, Long academyLocationId, Long courseId);

    public List<InternalResource> findByResourceType(Long resourceTypeId);

    /**
     * Returns an InternalResource rather than void, so the caller receives an instance after the
     * change.
     */
    InternalResource updateToActive(InternalResource entity);

    List<NameValueModel> findAllParentForInternalCenter(Long internalCenterId, Long academyLocationId);

    List<NameValueModel> findAllRoomsForInternalCenter(Long internalCenterId, Long academyLocationId);

    void sendMailForResourceUnavailability(InternalResource internalResource);

    List<InternalResource> findFacilityEquipmentByAcademyLocationIds(DataListCriteria dataListCriteria, List<Long> academyLocationIds, Long roomId, String searchText);

    List<InternalResource> findIndependentEquipmentByAcademyLocationIds(DataListCriteria dataListCriteria, List<Long> academyLocationIds, Long roomId, String searchText);

    List<InternalResource> getResourceListByResourceType(DataListCriteria dataListCriteria, String searchText, Long resourceTypeId, Long academyLocationId, Long buildingId, Long floorId, Long roomTypeId, String sortOrder);

    List<InternalResource> findAllChildResources(Long parentResourceId, DataListCriteria dataListCriteria);

    /**
     * Returns the report as raw bytes for the given export settings and ResourceCriteria. That
     * criteria type is also taken by findByCriteria, count, findByResourceCriteria and
     * findClassRoomByCriteria.
     */
    byte[] getExcelReport(ExportDocumentData exportDocumentData, ResourceCriteria resourceCriteria);

    InternalResource findByResourceName(String resourceName);

    /**
     * Import-path save returning a Long. getExistingResource looks a resource up by name, academy
     * location id and resource code, the same three values an imported row would carry.
     */
    Long saveThroughImport(InternalResource resource);

    InternalResource getExistingResource(String resourceName, Long academyLocationId, String resourceCode);

    List<InternalResource> findAllInternalResources(String searchText, List<Long> academyLocationIds, Boolean isActive, Long resourceTypeId, Long resourceGroupId);

    InternalResource findByResourceIdAndALID(Long resourceId, Long academyLocationId);

    List<NameValueModel> findAllClassRoom(String roomType);

    ResourceBookingConflictModel findInternalResourceAcademic(Long resourcesName);

    List<InternalResource> findAllClassRooms(String searchText);

    List<WSClassRoomModel> findByResourceCriteria(ResourceCriteria resourceCriteria);

    /**
     * Finds the list of all class rooms by calendar slot ids.
     *
     * @param calendarSlotIds List of calendar slot ids for which room list is required.
     * @param academyLocationId academy location id of the calendar slots. Optional, ignored if passed as NULL.
     * @return Map of calendarSlotId => roomList.
     */
    Map<Long, List<String>> findAllClassRoomByCalendarSlotIds(List<Long> calendarSlotIds, Long academyLocationId);

    List<WSResourceIdName> findAllResourceIdName();

    List<NameValueModel> findAllResourceNameByCode(String resourceName,List<Long> al);

   /**
    * Batch form of findInternalResourceAcademic. It takes a list of room ids and returns a list of
    * ResourceBookingConflictModel instead of one model for one Long.
    */
   List<ResourceBookingConflictModel> findInternalResourceAcademicByRoomIds(List<Long> assignRoomIds);

    /**
     * Returns a String rather than a Boolean for the uniqueness check on an InternalResource's
     * code or name.
     */
    String isUniqueResourceCodeOrName(InternalResource internalResource);

    List<InternalResource> getResourceByNameOrCode(String resourceName, String iTCode, ResourceGroup resourceGroup);

    /**
     * Returns InternalResource entities for a ResourceCriteria, whereas findByResourceCriteria
     * returns WSClassRoomModel objects for the same criteria type.
     */
    List<InternalResource> findClassRoomByCriteria(ResourceCriteria resourceCriteria);
}
