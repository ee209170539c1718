/*
 * Reads the class slots of academic calendars through the slot DAO, each public method running in
 * a read-only transaction. Most methods pass their arguments straight to the DAO. The two
 * attendance-date methods look up the slots for that date's weekday and drop any slot whose start,
 * placed on that date, is later than the current minute. They format the remaining slots as "from
 * - to" labels. findCalendarSlotsAndBreaks merges session slots with breaks from the break DAO
 * into one tagged list, and findByVariantAndFaculty first reads a course parameter to choose the
 * optional flag it passes on.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.WSCalendarSlotDetails;
import in.oblaro.academia.common.wsentity.WSTimeSlotModel;
import in.oblaro.academia.server.dao.CalendarBreakDAO;
import in.oblaro.academia.server.dao.CalendarSlotDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.CalendarBreak;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.service.CalendarSlotService;
import in.oblaro.academia.server.util.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("calendarSlotService")
public class CalendarSlotServiceImpl extends GenericServiceImpl<CalendarSlot> implements CalendarSlotService {

	/**
	 * Only the two attendance-date methods use this logger, to record a failed parse of a slot's
	 * start time.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	@Autowired
	@Qualifier("calendarSlotDAO")
	private CalendarSlotDAO calendarSlotDAO;
	
	@Autowired
	private ProgramBatchCourseParamameterDAO courseParamameterDAO;
	
	@Autowired
	private CalendarBreakDAO calendarBreakDAO;

	CalendarSlotServiceImpl() {
	}

	private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");

	/**
	 * Supplies the slot DAO to GenericServiceImpl as the DAO for CalendarSlot entities with Long
	 * ids.
	 */
	@Override
	public GenericDAO<CalendarSlot, Long> getBaseDAO() {
		return calendarSlotDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CalendarSlot> findByCalendarSectionId(Long calendarId, Long sectionId, Long variantId, Long facultyId,
			Weekday weekDay) {
		return calendarSlotDAO.findByCalendarSectionId(calendarId, weekDay);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CalendarSlot> findCalendarSlotsByCalendarId(Long calendarId) {
		return calendarSlotDAO.findCalendarSlotsByCalendarId(calendarId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CalendarSlot> findCalendarSlotsByCalendarIdAndWeekDay(Long calendarId, String weekday) {
		// All slots of the calendar are loaded, then filtered here in memory, not by the query.
		List<CalendarSlot> allSlots = calendarSlotDAO.findCalendarSlotsByCalendarId(calendarId);
		List<CalendarSlot> weekDaySlots = new ArrayList<>();
		for (CalendarSlot cs : allSlots) {
			// The code name is compared ignoring case, so a differently cased day still matches; a
			// null weekday argument matches nothing and gives an empty list.
			if (cs.getWeekday().getCodeName().equalsIgnoreCase(weekday)) {
				weekDaySlots.add(cs);
			}
		}
		return weekDaySlots;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CalendarSlot> findByVariantAndFaculty(Long calendarId, Long variantId, Long facultyId, Weekday weekDay,
			Long sectionId) {
		// If no parameter row exists for this section and variant, param is null and false is
		// passed as the optional flag.
		ProgramBatchCourseParam param = courseParamameterDAO.findProgramBatchCourseParam(sectionId, variantId);
		return calendarSlotDAO.findByVariantAndFaculty(calendarId, weekDay, sectionId,
				param != null ? param.getWhetherOptional() : false);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<String> getTimeSlot(Long calendarId, Date attendanceDate) {
		List<String> timSlots = new ArrayList<>();
		// The current moment is taken once, so every slot is compared against the same "now".
		Date date = new Date();

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");

		// If either argument is null, the result is an empty list.
		if (calendarId != null && attendanceDate != null) {
			DateFormat dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd");
			// Only the day part of the attendance date is kept; each slot's clock time is later
			// joined to it.
			String strAttendaceDate = dateOnlyFormat.format(attendanceDate.getTime());

			// The weekday used for the lookup comes from the attendance date, so slots of other
			// weekdays are never listed.
			Weekday weekday = Weekday.fromCodeName(DateUtil.getWeek(attendanceDate));
			List<CalendarSlot> timeSlots = calendarSlotDAO.getTimeSlot(calendarId, weekday, null);
			for (CalendarSlot slot : timeSlots) {
				String fromTime = null;
				String toTime = null;
				DateFormat timeFormat = new SimpleDateFormat("hh:mm aa");
				// A slot with no start time skips the time check and is still listed, with an
				// empty "from" part.
				if (slot.getStartTime() != null) {
					// Only the slot's clock time is used: with attendance day D and a start of
					// 09:00 AM, s2 becomes "D 09:00 AM".
					String s1 = timeFormat.format(slot.getStartTime().getTime());
					String s2 = strAttendaceDate + " " + s1;
					try {
						// Formatting "now" and parsing it back drops seconds, so a slot starting
						// at 10:30 is kept at 10:30:45, where compareTo gives 0. For a past
						// attendance day every slot is kept, and for a future day every slot with
						// a start time is skipped.
						Date d1 = simpleDateFormat.parse(dateFormat.format(date.getTime()));
						Date d2 = simpleDateFormat.parse(s2);
						// skip slots that start after the current time
						if(d1.compareTo(d2) < 0) {
							continue;
						}
					} catch (ParseException e) {
						// After a parse failure the slot is not skipped and falls through to be
						// listed.
						feesAndToolEventLogger.error("Parse Exception : {} ", e);
					}
				}
				if (slot.getStartTime() != null) {
					fromTime = OrgDateTimeUtils.getFormattedTime(slot.getStartTime());
				}
				if (slot.getEndTime() != null) {
					toTime = OrgDateTimeUtils.getFormattedTime(slot.getEndTime());
				}
				// A missing start or end becomes an empty string, so a slot with no end time
				// yields a label ending in " - ".
				timSlots.add((fromTime != null ? fromTime : "") + " - " + (toTime != null ? toTime : ""));
			}
		}
		return timSlots;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<CalendarSlot> findTimeSlotsBycalendarAndPeriodBased(Long calendarId, Long periodId) {
		return calendarSlotDAO.findTimeSlotsBycalendarAndPeriodBased(calendarId, periodId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CalendarSlot> getTimeSlot(Long calendarId, Weekday weekday, List<Long> ids) {
		return calendarSlotDAO.getTimeSlot(calendarId, weekday, ids);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CalendarSlot> getTimeSlotIdsInMasterTime(Long facultyId, Weekday weekday, List<Long> ids,boolean conAttAllow,Long variantId,Long academicTermId) {
		return calendarSlotDAO.getTimeSlotIdsInMasterTime(facultyId, weekday, ids,conAttAllow,variantId,academicTermId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CalendarSlot> getTimeSlotIdsInMasterTimeNotInCalender(Long calendarId, Long variantId, Long facultyId,
			Weekday weekday, Long sectionId) {
		return calendarSlotDAO.getTimeSlotIdsInMasterTimeNotInCalender(calendarId, variantId, facultyId, weekday,
				sectionId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSCalendarSlotDetails> findCalendarSlotsAndBreaks(Long calendarId, Long calendarWeekdayId, String day) {
		Weekday weekday = Weekday.fromCodeName(day);
		List<WSCalendarSlotDetails> slots = new ArrayList<WSCalendarSlotDetails>();
		List<CalendarSlot> timeSlots = calendarSlotDAO.getCalendarTimeSlot(calendarId, weekday, null);
		for (CalendarSlot slot : timeSlots) {
			WSCalendarSlotDetails wsCalendarSlotDetail = new WSCalendarSlotDetails();
			wsCalendarSlotDetail.setStartTime(slot.getStartTime());
			wsCalendarSlotDetail.setEndTime(slot.getEndTime());
			// Session entries carry a period id but no version.
			wsCalendarSlotDetail.setSlotPurpose("SLOT_SESSION");
			wsCalendarSlotDetail.setPeriodId(slot.getPeriod());
			wsCalendarSlotDetail.setId(slot.getId());
			slots.add(wsCalendarSlotDetail);
		}

		List<CalendarBreak> breaks = calendarBreakDAO.findAllByCalendarWeekDayId(calendarWeekdayId);
		for (CalendarBreak calendarBreak : breaks) {
			WSCalendarSlotDetails wsCalendarSlotDetail = new WSCalendarSlotDetails();
			wsCalendarSlotDetail.setStartTime(calendarBreak.getStartTime());
			wsCalendarSlotDetail.setEndTime(calendarBreak.getEndTime());
			wsCalendarSlotDetail.setSlotPurpose("SLOT_BREAK");
			wsCalendarSlotDetail.setId(calendarBreak.getId());
			// Break entries carry a version but no period id.
			wsCalendarSlotDetail.setVersion(calendarBreak.getVersion());

			slots.add(wsCalendarSlotDetail);
		}
		// Sessions come first, then breaks, each in the order its DAO returned; the list is not
		// sorted by time.
		return slots;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CalendarSlot> getCalendarTimeSlot(Long calendarId, Weekday weekday, Long id) {
		return calendarSlotDAO.getCalendarTimeSlot(calendarId, weekday, id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSTimeSlotModel> getCalendarTimeSlots(Long calendarId, Date attendanceDate) {
		List<WSTimeSlotModel> timSlots = new ArrayList<>();
		Date date = new Date();

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");

		// If either argument is null, the result is an empty list.
		if (calendarId != null && attendanceDate != null) {
			DateFormat dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd");
			String strAttendaceDate = dateOnlyFormat.format(attendanceDate.getTime());
			Weekday weekday = Weekday.fromCodeName(DateUtil.getWeek(attendanceDate));
			List<CalendarSlot> timeSlots = calendarSlotDAO.getTimeSlot(calendarId, weekday, null);
			for (CalendarSlot slot : timeSlots) {
				DateFormat timeFormat = new SimpleDateFormat("hh:mm aa");
				// Unlike getTimeSlot, a slot with no start time is dropped before the time check.
				if (slot.getStartTime() == null) {
					continue;
				}
				String s1 = timeFormat.format(slot.getStartTime().getTime());
				String s2 = strAttendaceDate + " " + s1;
				try {
					// Round-tripping "now" through the format cuts it to the minute; a slot
					// starting at that same minute compares equal and is kept.
					Date d1 = simpleDateFormat.parse(dateFormat.format(date.getTime()));
					Date d2 = simpleDateFormat.parse(s2);
					// skip slots that start after the current time
					if(d1.compareTo(d2) < 0) {
						continue;
					}
				} catch (ParseException e) {
					// A parse failure does not skip the slot; it still gets a model if both of its
					// times are set.
					feesAndToolEventLogger.error("Parse Exception : {} ", e);
				}
				
				WSTimeSlotModel wsTimeSlotModel = new WSTimeSlotModel();
				String fromTime = null;
				String toTime = null;
				// The start time is known to be non-null here, so only a missing end time leaves
				// the slot out.
				if (slot.getStartTime() != null && slot.getEndTime() != null) {
					fromTime = OrgDateTimeUtils.getFormattedTime(slot.getStartTime());
					toTime = OrgDateTimeUtils.getFormattedTime(slot.getEndTime());
					wsTimeSlotModel.setValue(fromTime + " - " + toTime);
					wsTimeSlotModel.setId(slot.getId());
					timSlots.add(wsTimeSlotModel);
				}
			}
		}
		return timSlots;
	}
	
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<Long> getCalendarSlotsByCalendarId(Long calendarId){
	   return this.calendarSlotDAO.getCalendarSlotsByCalendarId(calendarId);
	}
}
