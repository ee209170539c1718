/*
 * Declares queries over ResourceBookingUser rows, which tie users and students to bookings. It
 * covers lookups by booking, user or student, searches for faculties and users already booked in a
 * time window, faculty conflict checks, attendance detail models and a batch create. Several
 * lookups come as overloads with and without an academy location id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.MarkEventAttandnaceDetailModel;
import in.oblaro.academia.common.wsentity.WSResourceBookingUser;
import in.oblaro.academia.server.entity.MarkEventAttendance;
import in.oblaro.academia.server.entity.ResourceBookingUser;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface ResourceBookingUserDAO extends GenericDAO<ResourceBookingUser, Long> {

	/**
	 * Takes both a user id and a student id for one booking and returns a single row.
	 */
	ResourceBookingUser findByResourceBookingAndUserIdOrStudnetId(Long eventId, Long userId, Long studentId);

	List<ResourceBookingUser> findByUserId(Long userId, Long academyLocationId);

	List<ResourceBookingUser> findFacultiesByUserId(Long userId, Long academyLocationId);

	List<ResourceBookingUser> findByUserId(Long userId);

	List<ResourceBookingUser> findFacultiesByUserId(Long userId);

	/**
	 * The two findBookedFaculties overloads differ in their arguments. This one filters a faculty
	 * id list by a time pair and a program date range; the other takes a start, an end and a
	 * current date-time.
	 */
	List<ResourceBookingUser> findBookedFaculties(List<Long> facultyIds, Date utilDate, Date utilDate2, Date programStartDate,
			Date programEndDate);

	List<ResourceBookingUser> findBookedFaculties(Date startDate, Date endDate, Date currentDateTime);

	List<ResourceBookingUser> findBookedUsers(Date startDate, Date endDate, Date currentDateTime);

	List<ResourceBookingUser> findAllResourceBookingUsers(Long resourceBookingId, String type);

	List<ResourceBookingUser> getSessionResourceBooking(List<Long> sessionRelationId, List<Long> resourceBookingId);

	/**
	 * Takes a Set of faculty ids and returns only Long ids, not entities.
	 */
	List<Long> getAlreadyBookedFaculties(Set<Long> facultyIds, Date startTime, Date endTime,
			Date startdate, Date enddate, Long academyLocationId);

	/**
	 * Returns name-value models for one faculty, checked against time and date ranges at one
	 * academy location.
	 */
	List<NameValueModel> facultyConflitCheck(Long facultyId, Date startTime, Date endTime, Date fromDate,
			Date toDate, Long academyLocationId);

	List<WSResourceBookingUser> finUsersByResourceBookingId(Long resourceBookingId);

	List<ResourceBookingUser> findByResourceBookingAndUserIdOrStudnetIds(Long eventId, List<Long> userIds,
			List<Long> studentId);

	List<ResourceBookingUser> findByUserIds(List<Long> userIds, Long resourceBookingId, Date fromDate, Date toDate);

	List<ResourceBookingUser> findResourceBookingUsers(Long resourceBookingId);

	List<ResourceBookingUser> findUserResourceBooking(Long userId, Long academyLocationId, Date programStartDate,
			Date programEndDate);

	List<ResourceBookingConflictModel> findUserResourceBookings(Long userId, Long academyLocationId, Date programStartDate,
			Date programEndDate);

	void createAllObject(List<ResourceBookingUser> resourceBookingUsers);

	/**
	 * findByCriteria and findByCriteriaForStudent have the same parameters, so only the method
	 * name decides which variant runs.
	 */
	List<MarkEventAttandnaceDetailModel> findByCriteria(Long loggedinUserId, Long eventId, Date attendenceDate);

	List<MarkEventAttandnaceDetailModel> findByCriteriaForStudent(Long loggedinUserId, Long eventId, Date attendenceDate);

	/**
	 * Returns MarkEventAttendance entities for one booking, not ResourceBookingUser rows.
	 */
	List<MarkEventAttendance> findAllResourceBookingUsersForAttendence(Long resourceBookingId);





}
