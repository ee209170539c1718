/*
 * Keeps daily journey assignments for each route, vehicle and date in step with the route's
 * weekday schedule and its date exceptions. It also creates PRESENT attendance rows for the
 * route's active users on assignments that count as run. For each qualifying route vehicle, the
 * generator walks a seven-day window around today in three passes: it re-marks existing
 * assignments on exception dates, then marks past pending ones as run, then creates assignments
 * for window dates that have none. New assignments go through create, which refuses a second one
 * for the same vehicle, route and date; create and update both add or remove attendance according
 * to the completion status. Attendance is only created for journeys dated today or earlier, and
 * findByCriteria reports how many attendance rows each assignment holds.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ExaminationAttendanceStatusEnum;
import in.oblaro.academia.common.enumeration.ServiceRouteCompletionStatusEnum;
import in.oblaro.academia.common.enumeration.ServiceRouteVehicleStatusEnum;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TransJourneyAssignmentDAO;
import in.oblaro.academia.server.dao.TransServiceRouteDateExceptionDAO;
import in.oblaro.academia.server.dao.TransServiceRouteRunOnDayDAO;
import in.oblaro.academia.server.dao.TransServiceRouteUserDAO;
import in.oblaro.academia.server.dao.TransServiceRouteVehicleDAO;
import in.oblaro.academia.server.dao.TransUserAttendanceDAO;
import in.oblaro.academia.server.entity.TransJourneyAssignment;
import in.oblaro.academia.server.entity.TransServiceRoute;
import in.oblaro.academia.server.entity.TransServiceRouteDateException;
import in.oblaro.academia.server.entity.TransServiceRouteRunOnDay;
import in.oblaro.academia.server.entity.TransServiceRouteUser;
import in.oblaro.academia.server.entity.TransServiceRouteVehicle;
import in.oblaro.academia.server.entity.TransUserAttendance;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.DataUpdateLogicModel;
import in.oblaro.academia.server.service.TransJourneyAssignmentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of service to manage persistence of {@link TransJourneyAssignment} objects.
 *
 */
@Service("transJourneyAssignmentService")
public class TransJourneyAssignmentServiceImpl extends GenericServiceImpl<TransJourneyAssignment>
		implements TransJourneyAssignmentService {

	/**
	 * Holds the assignments themselves and is also handed to the inherited generic methods through
	 * getBaseDAO.
	 */
	@Autowired
	@Qualifier("transJourneyAssignmentDAO")
	private TransJourneyAssignmentDAO transJourneyAssignmentDAO;

	/**
	 * Route users, queried with YES and a journey date to find who gets attendance on that date.
	 */
	@Autowired
	private TransServiceRouteUserDAO transServiceRouteUserDAO;

	/**
	 * Per-date overrides for a route; their revised status sorts each date into the generator's
	 * running or not-running list.
	 */
	@Autowired
	private TransServiceRouteDateExceptionDAO transServiceRouteDateExceptionDAO;

	/**
	 * Weekdays on which a route normally runs, stored as names and compared case-insensitively
	 * with US English day names.
	 */
	@Autowired
	private TransServiceRouteRunOnDayDAO transServiceRouteRunOnDayDAO;

	/**
	 * Supplies the route vehicle pairs that the generator processes.
	 */
	@Autowired
	private TransServiceRouteVehicleDAO transServiceRouteVehicleDAO;

	/**
	 * Attendance rows, each tied to one assignment and one route user; this service counts,
	 * creates and deletes them.
	 */
	@Autowired
	private TransUserAttendanceDAO transUserAttendanceDAO;

	/**
	 * Default constructor
	 */
	TransJourneyAssignmentServiceImpl() {
	}

	/**
	 * Used only by the generator, to log the exception that ended a run.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public GenericDAO<TransJourneyAssignment, Long> getBaseDAO() {
		// Base DAO for the inherited generic service methods, such as the updateAll call made by
		// the generator.
		return this.transJourneyAssignmentDAO;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<TransJourneyAssignment> findByCriteria(Long transServiceRouteId, Long vehicleId,
			DataListCriteria dataListCriteria, DateParam fromDate, DateParam tillDate, String userName,
			Long transServiceRouteUserId) {

		List<TransJourneyAssignment> returnList = new ArrayList<>();
		Date date1 = null;
		Date date2 = null;
		// A null DateParam stays a null Date, so the DAO gets no bound on that side.
		if (fromDate != null) {
			date1 = fromDate.getDate();
		}
		if (tillDate != null) {
			date2 = tillDate.getDate();
		}
		// This DAO takes the vehicle id before the route id; the list-of-dates argument is left
		// null.
		List<TransJourneyAssignment> transJourneyAssignments = this.transJourneyAssignmentDAO.findByCriteria(vehicleId,
				transServiceRouteId, null, dataListCriteria, date1, date2, userName, transServiceRouteUserId);
		// All attendance rows of the route are loaded once, and the nested loop below compares
		// every assignment with every row.
		List<TransUserAttendance> transUserAttendances = this.transUserAttendanceDAO
				.findByCriteria(transServiceRouteId, null, null, null, null, null, null, null, null, null);
		for (TransJourneyAssignment transJourneyAssignment : transJourneyAssignments) {
			Long count = 0L;
			for (TransUserAttendance transUserAttendance : transUserAttendances) {
				if (transJourneyAssignment.getId().equals(transUserAttendance.getTransJourneyAssignment().getId())) {
					count++;
				}
			}
			// The count is of attendance rows whose assignment id matches, not of route users;
			// e.g. three rows pointing at assignment 12 give it 3, and an assignment with no rows
			// gets 0.
			transJourneyAssignment.setNoOfUsers(count);
			returnList.add(transJourneyAssignment);
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean journeyAssignmentGenerator() {
		// Turns true only after every route vehicle has been processed without an exception.
		Boolean status = false;
		try {
			// This is 86,400,000 ms. Dates are formatted and parsed back to drop the time of day,
			// so they compare equal to stored journey dates; e.g. if today is the 10th, the window
			// runs from the 7th to the 13th.
			long dayInMS = 1000L * 60L * 60L * 24L;
			Date currentDate = DateUtil.parseDate(DateUtil.formatDate(new Date()));
			Date jobFromDate = DateUtil.parseDate(DateUtil.formatDate(new Date(currentDate.getTime() - 3 * dayInMS)));
			Date jobTillDate = DateUtil.parseDate(DateUtil.formatDate(new Date(currentDate.getTime() + 3 * dayInMS)));
			List<Long> transServiceRouteIds = null;
			// Only route vehicles whose route has started and that are open-ended or run until at
			// least today are processed.
			List<TransServiceRouteVehicle> transServiceRouteVehicles = this.findVehicleByServiceRouteDate(jobTillDate);
			for (TransServiceRouteVehicle transServiceRouteVehicle : transServiceRouteVehicles) {
				// Seven dates: jobFromDate plus zero to six days, which is the 7th through the
				// 13th when today is the 10th. The list is rebuilt for each route vehicle because
				// removeAll trims it later.
				List<Date> journeyAssignmentDates = new ArrayList<>();
				journeyAssignmentDates.add(jobFromDate);
				for (int i = 1; i < 7; i++) {
					journeyAssignmentDates
							.add(DateUtil.parseDate(DateUtil.formatDate(new Date(jobFromDate.getTime() + dayInMS * i))));
				}
				TransServiceRoute transServiceRoute = transServiceRouteVehicle.getTransServiceRoute();
				// A one-element id list, reused for the run-on-day and route-user queries, which
				// take lists.
				transServiceRouteIds = new ArrayList<Long>();
				transServiceRouteIds.add(transServiceRouteVehicle.getTransServiceRoute().getId());
				List<TransServiceRouteRunOnDay> transServiceRouteRunOnDays = this.transServiceRouteRunOnDayDAO
						.findByCriteria(transServiceRouteIds, null, null, null);
				List<String> weekDays = new ArrayList<>();
				for (TransServiceRouteRunOnDay transServiceRouteRunOnDay : transServiceRouteRunOnDays) {
					weekDays.add(transServiceRouteRunOnDay.getWeekDay());
				}
				List<TransServiceRouteDateException> transServiceRouteDateExceptions = this.transServiceRouteDateExceptionDAO
						.findByCriteria(transServiceRoute.getId(), null);
				// Exception dates and pending saves are gathered afresh for each route vehicle.
				List<Date> notRunningDates = new ArrayList<>();
				List<Date> runningDates = new ArrayList<>();
				List<TransJourneyAssignment> juAssignmentsForUpdate = new ArrayList<>();
				// A SCHEDULED exception records its date, which makes that date eligible below.
				// A NOT_SCHEDULED exception only records the date.
				for (TransServiceRouteDateException transServiceRouteDateException : transServiceRouteDateExceptions) {
					// An exception whose revised status is null, or anything other than these two
					// values, is ignored.
					if (transServiceRouteDateException.getRevisedStatus() != null && transServiceRouteDateException
							.getRevisedStatus().equalsIgnoreCase(ServiceRouteVehicleStatusEnum.NOT_SCHEDULED.toValue())) {
						notRunningDates.add(transServiceRouteDateException.getExceptionDate());
					}
					else if (transServiceRouteDateException.getRevisedStatus() != null
							&& transServiceRouteDateException.getRevisedStatus()
									.equalsIgnoreCase(ServiceRouteVehicleStatusEnum.SCHEDULED.toValue())) {
						runningDates.add(transServiceRouteDateException.getExceptionDate());
					}
				}
				if (notRunningDates != null && !notRunningDates.isEmpty()) {
					// The vehicle is null, so assignments of every vehicle on this route on those
					// dates are caught.
					List<TransJourneyAssignment> runningToNotRunningAssigns = transJourneyAssignmentDAO
							.findByCriteria(null, transServiceRoute.getId(), notRunningDates, null, null, null, null,
									null);
					// Not-running dates get assign status SCHEDULED and completion NOT_RAN, and
					// each such assignment loses all its attendance rows.
					for (TransJourneyAssignment transJourneyAssignment : runningToNotRunningAssigns) {
						transJourneyAssignment.setAssignStatus(ServiceRouteVehicleStatusEnum.SCHEDULED.toValue());
						transJourneyAssignment
								.setCompletionStatus(ServiceRouteCompletionStatusEnum.NOT_RAN.toValue());
						juAssignmentsForUpdate.add(transJourneyAssignment);
						List<TransUserAttendance> transUserAttendances = transUserAttendanceDAO
								.findByCriteria(transServiceRoute.getId(), null, null, null, null, null, null, null,
										transJourneyAssignment.getId(), null);
						transUserAttendanceDAO.deleteAllInstance(transUserAttendances);
					}
				}
				if (runningDates != null && !runningDates.isEmpty()) {
					List<TransJourneyAssignment> notRunningToRunningAssigns = transJourneyAssignmentDAO
							.findByCriteria(null, transServiceRoute.getId(), runningDates, null, null, null, null,
									null);
					// Running dates get the reverse: assign status NOT_SCHEDULED and completion
					// RAN, plus attendance for the users active on that journey date.
					for (TransJourneyAssignment transJourneyAssignment : notRunningToRunningAssigns) {
						transJourneyAssignment
								.setAssignStatus(ServiceRouteVehicleStatusEnum.NOT_SCHEDULED.toValue());
						transJourneyAssignment.setCompletionStatus(ServiceRouteCompletionStatusEnum.RAN.toValue());
						juAssignmentsForUpdate.add(transJourneyAssignment);
						List<TransServiceRouteUser> transServiceRouteUsers = this.transServiceRouteUserDAO
								.findByCriteria(transServiceRouteIds, null, null, null, YesNoEnum.YES.toValue(),
										transJourneyAssignment.getDateOfJourney());
						// Rows are added only when the assignment has none at all; an assignment
						// that already has some rows keeps them as they are.
						if (this.transUserAttendanceDAO.findByCriteria(transServiceRoute.getId(), null, null, null,
								null, null, null, null, transJourneyAssignment.getId(), null).isEmpty()) {
							for (TransServiceRouteUser transServiceRouteUser : transServiceRouteUsers) {
								TransUserAttendance transUserAttendance = new TransUserAttendance();
								transUserAttendance.setAttendance(ExaminationAttendanceStatusEnum.PRESENT.toValue());
								transUserAttendance.setTransJourneyAssignment(transJourneyAssignment);
								transUserAttendance.setTransServiceRouteUser(transServiceRouteUser);
								this.transUserAttendanceDAO.create(transUserAttendance);
							}
						}
					}
				}
				// The loops above change the assignment objects without saving them, so they are
				// saved here in one batch.
				if (juAssignmentsForUpdate != null && !juAssignmentsForUpdate.isEmpty()) {
					this.updateAll(juAssignmentsForUpdate);
				}
				List<Date> dateListFromDB = new ArrayList<>();
				// This pass is limited to this vehicle and the window dates, and it reloads the
				// data after the exception updates above.
				List<TransJourneyAssignment> transJourneyAssignments = this.transJourneyAssignmentDAO
						.findByCriteria(transServiceRouteVehicle.getVehicle().getId(), transServiceRoute.getId(),
								journeyAssignmentDates, null, null, null, null, null);
				for (TransJourneyAssignment transJourneyAssignment : transJourneyAssignments) {
					dateListFromDB.add(transJourneyAssignment.getDateOfJourney());
					// A journey dated today or earlier that is SCHEDULED and still PENDING becomes
					// RAN. update already calls createUserAttendence for RAN, and the call after
					// it repeats that for the same assignment.
					if (!transJourneyAssignment.getDateOfJourney().after(currentDate) && transJourneyAssignment
							.getAssignStatus().equalsIgnoreCase(ServiceRouteVehicleStatusEnum.SCHEDULED.toValue())
							&& transJourneyAssignment.getCompletionStatus()
									.equalsIgnoreCase(ServiceRouteCompletionStatusEnum.PENDING.toValue())) {
						transJourneyAssignment.setCompletionStatus(ServiceRouteCompletionStatusEnum.RAN.toValue());
						this.update(transJourneyAssignment);
						createUserAttendence(transJourneyAssignment);
					}
				}
				// What remains are window dates with no assignment yet for this route vehicle.
				journeyAssignmentDates.removeAll(dateListFromDB);
				// A missing date is used only if it lies between the route's start and end dates,
				// both inclusive; a null end date means the route is open-ended.
				for (Date journeyAssignmentDate : journeyAssignmentDates) {
					if ((journeyAssignmentDate.equals(transServiceRoute.getStartDate())
							|| journeyAssignmentDate.after(transServiceRoute.getStartDate()))
							&& ((transServiceRoute.getEndDate() == null)
									|| (journeyAssignmentDate.before(transServiceRoute.getEndDate())
											|| journeyAssignmentDate.equals(transServiceRoute.getEndDate())))) {
						// The day name in US English, e.g. Monday, is matched case-insensitively
						// against the run-on weekdays.
						Calendar c = Calendar.getInstance();
						c.setTime(journeyAssignmentDate);
						String dayOfWeek = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);

						// A SCHEDULED exception date gets an assignment even when the route does
						// not run on that weekday; continue skips the weekday check so the
						// assignment is not created twice.
						if (runningDates.contains(journeyAssignmentDate)) {
							this.createJourneyAssignment(journeyAssignmentDate, transServiceRouteVehicle,
									notRunningDates, runningDates);
							continue;
						}
						// A NOT_SCHEDULED exception date on a run weekday still gets an assignment
						// here, which createJourneyAssignment stores as NOT_RAN; on any other
						// weekday nothing is created for that date.
						for (String weekDay : weekDays) {
							if (weekDay.equalsIgnoreCase(dayOfWeek)) {
								this.createJourneyAssignment(journeyAssignmentDate, transServiceRouteVehicle,
										notRunningDates, runningDates);
								// one assignment per date; weekDays may hold the same day twice
								break;
							}
						}
					}
				}
			}
			status = true;
		}
		catch (Exception e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
		}
		return status;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public TransJourneyAssignment update(TransJourneyAssignment transJourneyAssignment) {
		// Attendance follows the completion status before the save: NOT_RAN removes every row of
		// the assignment, RAN adds missing ones, and other statuses such as PENDING leave the rows
		// alone. A null completion status throws a NullPointerException here.
		if (transJourneyAssignment.getCompletionStatus().equalsIgnoreCase(ServiceRouteCompletionStatusEnum.NOT_RAN.toValue())) {
			this.transUserAttendanceDAO.deleteAllInstance(this.transUserAttendanceDAO.findByCriteria(null, null, null,
					null, null, null, null, null, transJourneyAssignment.getId(), null));
		}
		else if (transJourneyAssignment.getCompletionStatus()
				.equalsIgnoreCase(ServiceRouteCompletionStatusEnum.RAN.toValue())) {
			this.createUserAttendence(transJourneyAssignment);
		}
		// The value the DAO returns is passed back to the caller.
		return this.transJourneyAssignmentDAO.update(transJourneyAssignment);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(TransJourneyAssignment transJourneyAssignment) {
		// Duplicate check: from and till are both the journey date, so any assignment for this
		// vehicle and route on that same date makes the call fail with a validation error before
		// anything is written.
		List<TransJourneyAssignment> list = this.transJourneyAssignmentDAO.findByCriteria(
				transJourneyAssignment.getVehicle().getId(), transJourneyAssignment.getTransServiceRoute().getId(),
				null, null, transJourneyAssignment.getDateOfJourney(), transJourneyAssignment.getDateOfJourney(), null,
				null);
		if (list != null && !list.isEmpty()) {
			throw new AcademiaApplicationException("Journey assignment already exist.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// The id is written back so the attendance steps below can refer to the new row.
		Long id = this.transJourneyAssignmentDAO.create(transJourneyAssignment);
		transJourneyAssignment.setId(id);
		if (transJourneyAssignment.getCompletionStatus()
				.equalsIgnoreCase(ServiceRouteCompletionStatusEnum.NOT_RAN.toValue())) {
			// For NOT_RAN, attendance is deleted by route, vehicle and date range rather than by
			// assignment id, so every row matching those on that date is removed.
			this.transUserAttendanceDAO.deleteAllInstance(this.transUserAttendanceDAO.findByCriteria(
					transJourneyAssignment.getTransServiceRoute().getId(), null, null,
					transJourneyAssignment.getVehicle().getId(), transJourneyAssignment.getDateOfJourney(),
					transJourneyAssignment.getDateOfJourney(), null, null, null, null));
		}
		else if (transJourneyAssignment.getCompletionStatus()
				.equalsIgnoreCase(ServiceRouteCompletionStatusEnum.RAN.toValue())) {
			// For RAN, attendance is created at once, subject to the journey not being in the
			// future. PENDING creates nothing.
			this.createUserAttendence(transJourneyAssignment);
		}
		return transJourneyAssignment.getId();
	}

	/**
	 * Keeps route vehicles whose route start is not after now. If the route has an end date, it
	 * must be on or after today. Window dates past the end date are skipped by the caller.
	 */
	private List<TransServiceRouteVehicle> findVehicleByServiceRouteDate(Date jobTillDate) {
		List<TransServiceRouteVehicle> transServiceRouteVehicles = new ArrayList<>();
		// Midnight today is used for the end-date test. The start-date tests use new Date() with
		// the current time, so a route whose start lies after the current instant is excluded.
		Date currentDate = DateUtil.parseDate(DateUtil.formatDate(new Date()));
		// The DAO is given only the window's till date, and its result is narrowed further here.
		List<TransServiceRouteVehicle> tVehicles = this.transServiceRouteVehicleDAO
				.findVehicleByServiceRouteDate(null, jobTillDate);
		for (TransServiceRouteVehicle transServiceRouteVehicle : tVehicles) {
			if ((transServiceRouteVehicle.getTransServiceRoute().getEndDate() != null)
					&& !transServiceRouteVehicle.getTransServiceRoute().getStartDate().after(new Date())) {
				if (!transServiceRouteVehicle.getTransServiceRoute().getEndDate().before(currentDate)) {
					transServiceRouteVehicles.add(transServiceRouteVehicle);
				}
			}
			else if (!transServiceRouteVehicle.getTransServiceRoute().getStartDate().after(new Date())) {
				transServiceRouteVehicles.add(transServiceRouteVehicle);
			}
		}
		return transServiceRouteVehicles;
	}

	private void createJourneyAssignment(Date journeyAssignmentDate,
			TransServiceRouteVehicle transServiceRouteVehicle, List<Date> notRunningDates, List<Date> runningDates) {
		Date currentDate = DateUtil.parseDate(DateUtil.formatDate(new Date()));
		// id stays 0 only when neither exception list holds the date, and that selects the plain
		// scheduled case at the end.
		Long id = 0L;
		for (Date date : runningDates) {
			if (journeyAssignmentDate.equals(date)) {
				TransJourneyAssignment transJourneyAssignment = new TransJourneyAssignment();
				transJourneyAssignment.setTransServiceRoute(transServiceRouteVehicle.getTransServiceRoute());
				transJourneyAssignment.setVehicle(transServiceRouteVehicle.getVehicle());
				transJourneyAssignment.setDateOfJourney(journeyAssignmentDate);
				transJourneyAssignment.setAssignStatus(ServiceRouteVehicleStatusEnum.NOT_SCHEDULED.toValue());
				transJourneyAssignment.setCompletionStatus(ServiceRouteCompletionStatusEnum.RAN.toValue());
				// create already adds attendance for a RAN journey, and the call below runs the
				// same step again.
				id = this.create(transJourneyAssignment);
				transJourneyAssignment.setId(id);
				this.createUserAttendence(transJourneyAssignment);
			}
		}
		for (Date date : notRunningDates) {
			if (journeyAssignmentDate.equals(date)) {
				TransJourneyAssignment transJourneyAssignment = new TransJourneyAssignment();
				transJourneyAssignment.setTransServiceRoute(transServiceRouteVehicle.getTransServiceRoute());
				transJourneyAssignment.setVehicle(transServiceRouteVehicle.getVehicle());
				transJourneyAssignment.setDateOfJourney(journeyAssignmentDate);
				transJourneyAssignment.setAssignStatus(ServiceRouteVehicleStatusEnum.SCHEDULED.toValue());
				transJourneyAssignment.setCompletionStatus(ServiceRouteCompletionStatusEnum.NOT_RAN.toValue());
				id = this.create(transJourneyAssignment);
				// The id returned by create is used directly to clear any attendance tied to the
				// new assignment.
				List<TransUserAttendance> transUserAttendances = this.transUserAttendanceDAO
						.findByCriteria(transServiceRouteVehicle.getTransServiceRoute().getId(), null, null, null, null,
								null, null, null, id, null);
				this.transUserAttendanceDAO.deleteAllInstance(transUserAttendances);
			}
		}

		if (id == 0L) {
			TransJourneyAssignment transJourneyAssignment = new TransJourneyAssignment();
			transJourneyAssignment.setTransServiceRoute(transServiceRouteVehicle.getTransServiceRoute());
			transJourneyAssignment.setVehicle(transServiceRouteVehicle.getVehicle());
			transJourneyAssignment.setDateOfJourney(journeyAssignmentDate);
			transJourneyAssignment.setAssignStatus(ServiceRouteVehicleStatusEnum.SCHEDULED.toValue());
			// Future dates are PENDING and become RAN in a later generator run, once the date is
			// today or past; today and earlier are RAN at once. E.g. if today is the 10th, the
			// 11th to the 13th are PENDING and the 7th to the 10th are RAN.
			if (journeyAssignmentDate.after(currentDate)) {
				transJourneyAssignment.setCompletionStatus(ServiceRouteCompletionStatusEnum.PENDING.toValue());
			}
			else {
				transJourneyAssignment.setCompletionStatus(ServiceRouteCompletionStatusEnum.RAN.toValue());
			}
			id = this.create(transJourneyAssignment);
			transJourneyAssignment.setId(id);
			this.createUserAttendence(transJourneyAssignment);
		}
	}

	private void createUserAttendence(TransJourneyAssignment transJourneyAssignment) {
		Date currentDate = DateUtil.parseDate(DateUtil.formatDate(new Date()));
		// Journeys dated after today get no attendance; the comparison is with midnight today, so
		// today's journey qualifies.
		if (!transJourneyAssignment.getDateOfJourney().after(currentDate)) {
			List<Long> transServiceRouteIds = new ArrayList<>();
			transServiceRouteIds.add(transJourneyAssignment.getTransServiceRoute().getId());
			List<Long> userIdsFromTSRU = new ArrayList<>();
			List<Long> userIdsFromTUA = new ArrayList<>();
			// Route users flagged YES for the journey date are the ones expected to have
			// attendance.
			List<TransServiceRouteUser> transServiceRouteUsers = this.transServiceRouteUserDAO.findByCriteria(
					transServiceRouteIds, null, null, null, YesNoEnum.YES.toValue(),
					transJourneyAssignment.getDateOfJourney());
			for (TransServiceRouteUser transServiceRouteUser : transServiceRouteUsers) {
				userIdsFromTSRU.add(transServiceRouteUser.getId());
			}
			List<TransUserAttendance> transUserAttendances = this.transUserAttendanceDAO.findByCriteria(null, null, null,
					null, null, null, null, null, transJourneyAssignment.getId(), null);
			for (TransUserAttendance transUserAttendance : transUserAttendances) {
				userIdsFromTUA.add(transUserAttendance.getTransServiceRouteUser().getId());
			}
			// Only ids that dataUpdateLogic returns for creation get a new row; no row is deleted
			// in this method, so rows of users who are no longer active stay.
			DataUpdateLogicModel dataUpdateLogicModel = DAOUtil.dataUpdateLogic(userIdsFromTSRU, userIdsFromTUA);

			for (Long transServiceRouteUserId : dataUpdateLogicModel.getIdsForCreate()) {
				// Each id is mapped back to its route user object, which is set on the new PRESENT
				// row.
				for (TransServiceRouteUser transServiceRouteUser : transServiceRouteUsers) {
					if (transServiceRouteUserId.equals(transServiceRouteUser.getId())) {
						TransUserAttendance transUserAttendance = new TransUserAttendance();
						transUserAttendance.setAttendance(ExaminationAttendanceStatusEnum.PRESENT.toValue());
						transUserAttendance.setTransJourneyAssignment(transJourneyAssignment);
						transUserAttendance.setTransServiceRouteUser(transServiceRouteUser);
						this.transUserAttendanceDAO.create(transUserAttendance);
					}
				}
			}
		}
	}
}
