/*
 * Declares lookups for ResourceBookingUser entities, keyed by booking id, user and student ids,
 * date and time windows, or session and resource ids, plus bulk removal of given entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CommitteeMeetingDocuments;
import in.oblaro.academia.server.entity.ResourceBookingUser;

import java.util.Date;
import java.util.List;

public interface ResourceBookingUserService extends GenericService<ResourceBookingUser> {

    public ResourceBookingUser findByResourceBookingAndUserIdOrStudnetId(Long resourceBooking, Long userId, Long studentId);

    public List<ResourceBookingUser> findByUserId(Long userId);

    public List<ResourceBookingUser> findFacultiesByUserId(Long userId);

    /**
     * Overloaded with the three-argument findBookedFaculties below; this form also filters by
     * faculty ids and a fromDate to toDate range, and Java picks between the two by argument
     * count.
     */
    public List<ResourceBookingUser> findBookedFaculties(List<Long> facultyIds, Date startTime, Date endTime, Date fromDate, Date toDate);

    public List<ResourceBookingUser> findBookedFaculties(Date startTime, Date endTime, Date resourceDate);

    public List<ResourceBookingUser> findBookedUsers(Date startTime, Date endTime, Date resourceDate);

    public List<ResourceBookingUser> findAllResourceBookingUsers(Long resourceBookingId, String userType);

    public List<CommitteeMeetingDocuments> findAllResourceBookingDocs(Long resourceBookingId, Long userId, DataListCriteria criteria);

    public List<ResourceBookingUser> getSessionResourceBooking(List<Long> sessionIds, List<Long> resourceIds);

    /**
     * Takes the entities themselves rather than ids, so callers must load them first.
     */
    public void removeResourceBookingUsers(List<ResourceBookingUser> resourceBookingUsers);

    /**
     * List counterpart of findByResourceBookingAndUserIdOrStudnetId: takes id lists and returns
     * many rows instead of one entity.
     */
    public List<ResourceBookingUser> findByResourceBookingAndUserIdOrStudnetIds(Long resourceBooking, List<Long> userId, List<Long> studentId);

    public List<ResourceBookingUser> findResourceBookingUsers(Long resourceBookingId);
}
