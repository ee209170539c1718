/*
 * Declares the contract for ResourceBooking work: finders by id, name, search text and academy
 * location, report and schedule queries, four conflict checks that each return a Conflict, and
 * three calendar methods that each return a String. Nothing here has a body, so every rule about
 * null arguments, empty lists or missing rows lives in the implementing class. The ResourceBooking
 * entity ties the calls together: the conflict checks inspect it, and updateResourceBooking,
 * deleteResourceBooking and the calendar methods receive it. Most finders return it.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.Conflict;
import in.oblaro.academia.common.wsentity.ResourceUtilizationModel;
import in.oblaro.academia.common.wsentity.WSAssignEventCalendar;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceBookingAdhocResource;
import in.oblaro.academia.common.wsentity.WSResourceBookingProgram;
import in.oblaro.academia.common.wsentity.WSResourceBookingUser;
import in.oblaro.academia.common.wsentity.WSResourceOverview;
import in.oblaro.academia.server.entity.EventCalendar;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.model.CommitteeScheduleModel;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;
import in.oblaro.academia.server.model.ResourceBookingDataModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Extends GenericIDGenService rather than GenericService, so implementations must also satisfy
 * whatever that parent declares for ResourceBooking.
 */
public interface ResourceBookingService extends GenericIDGenService<ResourceBooking> {

    public List<ResourceBooking> findAll(DataListCriteria criteria);

    public Long count();

    public List<ResourceBooking> findAllExpired();

    /**
     * Both flags are Boolean wrappers, so a caller can pass null as well as true or false, and the
     * implementation decides what null means.
     */
    public Conflict checkConflicts(ResourceBooking event, Boolean checkFaculty, Boolean allowConflictBooking);

    public Long findAllCount(String searchText);

    /**
     * The second argument is a whole ResourceBooking, not an id, so the booking must be loaded
     * before this call.
     */
    public String assignEventCalendar(WSAssignEventCalendar assignEventCalendar, ResourceBooking eventId,
            EventCalendar eventCalendarDetails);

    /**
     * findAllEvents, findAllEventName and findAllEventNameList have identical parameter and return
     * types, so the compiler cannot catch a call to the wrong one; only the method name tells them
     * apart.
     */
    public List<ResourceBooking> findAllEvents(Long academyLocationId);
    
    public List<ResourceBooking> findAllEventName(Long academyLocationId);

    public List<ResourceBooking> findAllEventNameList(Long academyLocationId);
    
    public List<ResourceBooking> findAllEventByName(String searchText);

    public ResourceBooking findEventById(Long id);

    public List<ResourceBooking> findByEventNameSmartSearch(String searchText, List<Long> academyLocationIds);

    /**
     * Nine filter values plus DataListCriteria; every one is a reference type, so any can be
     * passed as null.
     */
    public List<ResourceUtilizationModel> findAllResourceUtilizationEventReport(List<Long> academyLocationIds, Long resourceTypeId,
            Long resourceId, Long programId, String eventName, Date fromDate, Date toDate, String alertType, String condition, DataListCriteria criteria);

    /**
     * Here academyLocationIds is a single Long, while other methods in this interface take a
     * List<Long> under the same name.
     */
    public List<CommitteeScheduleModel> committeeScheduleForStudent(Long userId, String eventType, Long programId, Date fromDate, Date toDate,
            DataListCriteria criteria, Long batchId, Long academyLocationIds);

    /**
     * Unlike checkConflicts and checkSessionConflicts, this check takes only the booking and no
     * allowConflictBooking flag.
     */
    public Conflict checkFacultyConflicts(ResourceBooking resourceBookingInfo);

    public Conflict checkSessionConflicts(ResourceBooking allConflicts, Boolean allowConflictBooking);

    public List<CommitteeScheduleModel> findAllEmployeeEvent(Long eventId, Long portalId, Date fromDate, Date toDate, DataListCriteria criteria);

    public List<WSNameValue> eventSmartSearchByPortal(Long portalId, Long moduleId, Long programId, String searchText, Long userId);

    public ResourceBooking findByIdForPortal(Long resourceBookingId);

    public ResourceBooking updateResourceBooking(ResourceBooking resourceBooking);

    public List<WSNameValue> findResourceBookingAcademyLocations(Long resourceBookingId);

    public List<WSNameValue> findResourceBookingCourses(Long resourceBookingId);

    public ResourceBooking findByResourceBookingId(Long resourceBookingId);

    public List<WSResourceBookingUser> finUsersByResourceBookingId(Long resourceBookingId);

    public List<WSResourceBookingProgram> findResourceBookingProgramByResBookingId(Long resourceBookingId);

    /**
     * Returns WSResourceOverview lists grouped under String keys, whereas
     * findExternalresourcesByResBookingId returns a flat list of the same element type.
     */
    public Map<String, List<WSResourceOverview>> findResourceByResBookingId(Long resourceBookingId);

    public List<WSResourceOverview> findExternalresourcesByResBookingId(Long resourceBookingId);

    public List<WSResourceBookingAdhocResource> findAdhocResourcesByResBookingId(Long resourceBookingId);

    /**
     * Besides the booking and flag, takes three maps from String keys to lists of
     * ResourceBookingConflictModel, named for class rooms, faculty and other resources.
     */
    public Conflict checkExtendedTimeTableConflicts(ResourceBooking allConflicts, Boolean allowConflictBooking,
            Map<String, List<ResourceBookingConflictModel>> classRoomList, Map<String, List<ResourceBookingConflictModel>> facultyList,
            Map<String, List<ResourceBookingConflictModel>> resourceList);

    /**
     * Returns a Long wrapper, so an implementation can answer null; startTime, endTime and
     * ResourceDate are passed as three separate Date values.
     */
    public Long getResourceBookingId(Long resourceId, Long academyLocationId, Long resourceTypeId, Date startTime, Date endTime, Date ResourceDate);

    /**
     * createGoogleCalendar, updateGoogleCalendar and createGoogleCalendarAndReturnObjectOrId share
     * one shape: a ResourceBooking in, a String out.
     */
    public String createGoogleCalendar(ResourceBooking resourceBooking);

    public String updateGoogleCalendar(ResourceBooking resourceBooking);

    /**
     * Works on a batch of booking ids and returns void, so callers get no per-id outcome.
     */
    public void updateResourceBookingStatus(List<Long> resourceBookingIds);

    public ResourceBookingDataModel findByEventId(Long eventId);

    public String deleteResourceBooking(ResourceBooking resourceBooking);

    public String createGoogleCalendarAndReturnObjectOrId(ResourceBooking resourceBooking);
}
