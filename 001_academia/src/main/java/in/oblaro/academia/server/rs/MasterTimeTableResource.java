/*
 * REST resource under /masterTimeTable for master timetable entries. Incoming WS objects and query
 * strings are turned into entity lists or ID lists, handed to the services, and the results are
 * mapped back to WS or model objects. The week-view endpoints share two steps: getWeekDayDate pins
 * each weekday to a concrete date in the current week, and generateResourceBookingCalendarView
 * turns one timetable row into a calendar event. The paged grid endpoints run the same service
 * query twice, once with paging criteria for the rows and once without criteria to get the total
 * count. Every HTTP method requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.CalendarColor;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.serializer.DateTimeDeserializer;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSCalendarSlot;
import in.oblaro.academia.common.wsentity.WSMasterTimeTable;
import in.oblaro.academia.common.wsentity.WSMasterTimeTableSessionReportModel;
import in.oblaro.academia.common.wsentity.WSPeriodTimeTable;
import in.oblaro.academia.common.wsentity.WSViewCalendar;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.MasterTimeTable;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.MasterTimeTableModel;
import in.oblaro.academia.server.model.MasterTimeTableSessionReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AttendanceAcademyLocationSettingService;
import in.oblaro.academia.server.service.CalendarSlotService;
import in.oblaro.academia.server.service.MasterTimeTableService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring creates this component, and every endpoint reads the shared injected services without
 * holding any request state of its own.
 */
@Component
@Path("/masterTimeTable")
public class MasterTimeTableResource{
	
	@Autowired
	private MasterTimeTableService masterTimeTableService;
	
	@Autowired
	private CalendarSlotService calendarSlotService;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Dozer mapper that converts WS timetable rows into entities in create, and session report
	 * models into WS models in the grid endpoints.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AttendanceAcademyLocationSettingService attendanceAcademyLocationSettingService;
	
	/**
	 * Looks up course parameterization (section) rows by course variant. Both create and the
	 * free-slot lookup rely on it.
	 */
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	
	@Autowired
	private ProgramBatchCourseFacultyService programBatchCourseFacultyService;

	/**
	 * Saves the posted timetable rows, then makes sure every posted faculty is linked to every
	 * parameter row of the posted variants. Only links that are not already stored get created.
	 */
	@Path("/create")
	@PreAuthorize("hasAuthority('COREERP')")
	@POST
	@Consumes("application/json")
	@Produces("application/json")
	public String create(final List<WSMasterTimeTable> wsList){
		// Each WS row is mapped on its own, so the saved list has the same order and size as the
		// request.
		List<MasterTimeTable> masterTimeTables = new ArrayList<>();
		List<ProgramBatchCourseFaculty> finalPBCFList = new ArrayList<>();
		List<ProgramBatchCourseFaculty> tempList = new ArrayList<>();
		for(WSMasterTimeTable wsMasterTimeTable  : wsList){
			masterTimeTables.add(mapper.map(wsMasterTimeTable, MasterTimeTable.class));
		}
		// The variant IDs go through a Set first, so a variant that repeats across many rows is
		// queried only once.
		List<ProgramBatchCourseParam> programBatchCourseParamList = programBatchCourseParamameterService.findSectionsByVariants(new ArrayList<Long>(wsList.stream().map(list -> list.getCourseVariantId()).collect(Collectors.toSet())), null);
		// This check runs before createAll, so when no parameterization exists for the variants
		// the request fails and no timetable row is saved.
		if (programBatchCourseParamList == null || programBatchCourseParamList.isEmpty()) {
			throw new AcademiaApplicationException("Course Parameterization not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		masterTimeTableService.createAll(masterTimeTables);

		// Existing faculty links for all the found parameter rows. They are used below to tell new
		// links from ones already stored.
		List<ProgramBatchCourseFaculty> programBatchCourseFaculty = programBatchCourseFacultyService.findAllFacultiesByProgBatchCouseParamId(programBatchCourseParamList.stream().map(list -> list.getId()).collect(Collectors.toList()), null);
		
		// Builds the cross product of distinct faculty IDs and parameter rows. For example, 2
		// faculties and 3 parameter rows give 6 candidate links. Each candidate copies the
		// last-update fields from its parameter row.
		for (Long fId : wsList.stream().map(list -> list.getFacultyId()).collect(Collectors.toSet())) {
			for(ProgramBatchCourseParam pbcf : programBatchCourseParamList) {
				ProgramBatchCourseFaculty pbcfFinal = new ProgramBatchCourseFaculty();
				// Only the ID is set on this Staff, which is enough to act as the faculty
				// reference on the link.
				Staff faculty = new Staff();
				faculty.setId(fId);
				pbcfFinal.setLastUpdate(pbcf.getLastUpdate());
				pbcfFinal.setLastUpdatedBy(pbcf.getLastUpdatedBy());
				pbcfFinal.setFacultyId(faculty);
				pbcfFinal.setProgramBatchCourseParam(pbcf);
				// A null ID marks the candidate as new until a matching stored link is found.
				pbcfFinal.setId(null);
				finalPBCFList.add(pbcfFinal);
			}
		}

		// A candidate matches a stored link when both the parameter row ID and the faculty ID are
		// equal. If either side has no faculty, the pair is skipped. A matched candidate takes
		// over the stored ID and is marked for removal.
		for(ProgramBatchCourseFaculty pbcf : programBatchCourseFaculty) {
			for(ProgramBatchCourseFaculty pbcfinal : finalPBCFList) {
			if((pbcf.getProgramBatchCourseParam().getId().equals(pbcfinal.getProgramBatchCourseParam().getId())) && (pbcf.getFacultyId()!=null && pbcfinal.getFacultyId()!=null)
					&& pbcf.getFacultyId().getId().equals(pbcfinal.getFacultyId().getId())) {
			pbcfinal.setId(pbcf.getId());
			tempList.add(pbcfinal);
			}
		}
	}
		if(!tempList.isEmpty()) {
		// tempList holds instances taken from finalPBCFList itself, so each matched candidate is
		// dropped. What remains are only the links that do not exist yet.
		finalPBCFList.removeIf(obj -> tempList.contains(obj));
		}

		// If every candidate already exists, the save call is skipped entirely.
		if(!finalPBCFList.isEmpty()) {
		programBatchCourseFacultyService.createAll(finalPBCFList);
		}
		return "SUCCESS";
	}

	/**
	 * Returns the calendar slots of one calendar and section on one weekday, minus those
	 * overlapping time already booked according to the service. The response is an empty list
	 * unless both sectionId and calendarId are given.
	 */
	@Path("/getMasterTimeTable")
	@PreAuthorize("hasAuthority('COREERP')")
	@GET
	@Produces("application/json")
	public List<WSCalendarSlot> getMasterTimeTableOfSection(@QueryParam("sectionId") Long sectionId,
			@QueryParam("calendarId") Long calendarId, @QueryParam("weekDay") String weekDay,
			@QueryParam("variantId") Long variantId, @QueryParam("facultyId") Long facultyId,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("exceptIds") String exceptIds){
		if (sectionId!= null && calendarId!= null) {
			List<Long> idList = new ArrayList<>();
			List<CalendarSlot> calendarSlots = null; 
			Weekday weekday = null;
			// A blank weekDay leaves the enum null, and both service calls then receive null as
			// the weekday filter. A null weekDay also makes the weekday match near the end false
			// for every slot, so the result is empty.
			if(weekDay != null && weekDay != "" && !weekDay.equalsIgnoreCase("")) {
				weekday = Weekday.fromCodeName(weekDay);
			}
			// exceptIds is a comma list such as "3,7", which gives [3, 7]. Each item goes through
			// Long.parseLong, so an item with a space or letters throws NumberFormatException.
			if (exceptIds != null && exceptIds != "" && !exceptIds.equalsIgnoreCase("")) {
				idList = new ArrayList<>();
				String ids[] = exceptIds.split(",");
				for(String id : ids) {
					idList.add(Long.parseLong(id));
				}
			}
			// When no term is given, it is taken from the parameterization of the variant. It
			// stays null if the variant has none.
			if(academicTermId==null) {
				ProgramBatchCourseParam param=programBatchCourseParamameterService.findAllDetailsByCourseVariantId(variantId);
				if(param!=null) {
					academicTermId=param.getProgramBatchPeriodConfiguration().getAcademicTerm().getId();
				}
			}
			// Only the first COURSE_LEVEL attendance setting of the logged-in location is read.
			// Concurrent attendance defaults to false when no setting exists.
			AcademyLocation  academyLocation = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
			List<AttendanceAcademyLocationSetting> attendanceALSetting =attendanceAcademyLocationSettingService.findByAcademyLocationId(academyLocation.getId(),AttendanceType.COURSE_LEVEL);
			boolean conAttAllow = false ;
			
			if(attendanceALSetting!=null && !attendanceALSetting.isEmpty()) {
				conAttAllow=attendanceALSetting.get(0).isConcurrentAttendanceAllowed();
			}
			
			// These are the already occupied slots for the faculty and weekday, skipping the IDs
			// in idList. They are sorted by the natural ordering of CalendarSlot.
			List<CalendarSlot> timeSlots = calendarSlotService.getTimeSlotIdsInMasterTime(facultyId,weekday, idList , conAttAllow,variantId,academicTermId);
			Collections.sort(timeSlots);
			calendarSlots = calendarSlotService.findByCalendarSectionId(calendarId, sectionId, variantId, facultyId, weekday);
		
			// Candidate slots are copied into a CopyOnWriteArrayList so a slot can be removed
			// while the loops iterate. Each inner pass walks a snapshot, and a slot removed here
			// is not compared again against later occupied slots.
			CopyOnWriteArrayList<CalendarSlot> copyOnWrightCalenderSlot = new CopyOnWriteArrayList<>(calendarSlots);
			
			// Collect the ids of calendar slots that overlap an already occupied time slot
			Set<Long> longIds = new HashSet<Long>();
			// B is flagged as overlapping A when they share a start, share an end, A starts
			// strictly inside B, A ends strictly inside B, or A strictly surrounds B. For example,
			// A 10:00-11:00 against B 10:30-11:30 matches the fourth case. A 09:00-10:00 against B
			// 10:00-11:00 matches no case, because the comparisons are strict, so back-to-back
			// slots are kept.
			for (CalendarSlot CalendarSlotA : timeSlots) {
				for (CalendarSlot CalendarSlotB : copyOnWrightCalenderSlot) {
					if (CalendarSlotA.getStartTime().equals(CalendarSlotB.getStartTime())) {
						longIds.add(CalendarSlotB.getId());
						copyOnWrightCalenderSlot.remove(CalendarSlotB);
					} else if (CalendarSlotA.getEndTime().equals(CalendarSlotB.getEndTime())) {
						longIds.add(CalendarSlotB.getId());
						copyOnWrightCalenderSlot.remove(CalendarSlotB);
					} else if (CalendarSlotA.getStartTime().after(CalendarSlotB.getStartTime())
							&& CalendarSlotA.getStartTime().before(CalendarSlotB.getEndTime())) {
						longIds.add(CalendarSlotB.getId());
						copyOnWrightCalenderSlot.remove(CalendarSlotB);
					} else if (CalendarSlotA.getEndTime().after(CalendarSlotB.getStartTime())
							&& CalendarSlotA.getEndTime().before(CalendarSlotB.getEndTime())) {
						longIds.add(CalendarSlotB.getId());
						copyOnWrightCalenderSlot.remove(CalendarSlotB);
					} else if (CalendarSlotA.getStartTime().before(CalendarSlotB.getStartTime())
							&& CalendarSlotA.getEndTime().after(CalendarSlotB.getEndTime())) {
						longIds.add(CalendarSlotB.getId());
						copyOnWrightCalenderSlot.remove(CalendarSlotB);
					}
				}
			}
			// idList is reused here. It now holds the overlapping slot IDs that must be left out
			// of the response.
			idList.clear();
			idList.addAll(longIds);
			List<WSCalendarSlot> wsList = new ArrayList<>();
			// The loop walks the original calendarSlots list, not the trimmed copy, so exclusion
			// depends only on idList.
			for (CalendarSlot calendarSlot : calendarSlots) {
				// The weekday is compared by code name, ignoring case, against the raw query
				// value.
				if (calendarSlot.getWeekday().getCodeName().equalsIgnoreCase(weekDay) && !idList.contains(calendarSlot.getId())) {
					WSCalendarSlot wsCalendarSlot = new WSCalendarSlot();
					wsCalendarSlot.setCalendarSlotId(calendarSlot.getId());
					wsCalendarSlot.setWeekday(calendarSlot.getWeekday().getCodeValue());
					wsCalendarSlot.setStartTime(calendarSlot.getStartTime());
					wsCalendarSlot.setEndTime(calendarSlot.getEndTime());
					// The label reads "Period - <period> - <start> - <end>", with both times
					// formatted by OrgDateTimeUtils.
					wsCalendarSlot.setPeriodTimings("Period - " + calendarSlot.getPeriod() + " - " +
							OrgDateTimeUtils.getFormattedTime(calendarSlot.getStartTime()) + " - " + OrgDateTimeUtils.getFormattedTime(calendarSlot.getEndTime()));
					wsList.add(wsCalendarSlot);
				}
			}
			return wsList;
		}
		return new ArrayList<>();
	}
	
	/**
	 * Reports whether any timetable row uses the calendar or the given slots. calendarId takes
	 * precedence over the slot list. With neither, or with no rows found, the result is false.
	 */
	@Path("/checkMasterTimeTable")
	@PreAuthorize("hasAuthority('COREERP')")
	@GET
	@Produces("application/json")
	public Boolean checkMasterTimeTableForCalendar(@QueryParam("calendarId") Long calendarId,
			@QueryParam("calendarSlots") List<Long> calendarSlots) {
		boolean flag = false;
		List<MasterTimeTable> timeTables = new ArrayList<>();
		if (calendarId != null) {
			timeTables = masterTimeTableService.findByCalendarId(calendarId);
		} else if (calendarSlots != null && calendarSlots.size() != 0) {
			timeTables = masterTimeTableService.findByCalendarSlot(calendarSlots);
		}
		if (timeTables != null && timeTables.size() != 0) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Builds the week-view events for one section from all of its timetable rows. Every event is
	 * placed on this week's date for its weekday.
	 */
	public List<WSViewCalendar> getSectionCalendar(Long sectionId, Boolean isPrintTimeTable) {
		List<MasterTimeTable> masterTimeTableList = masterTimeTableService.findBySectionId(sectionId);
		List<WSViewCalendar> wsCalendar = new ArrayList<>();
		if (masterTimeTableList != null && masterTimeTableList.size() != 0) {
			WSViewCalendar wsCalendarDetails;
			Map<String, Date> dayDateConfig = getWeekDayDate();
			// Colors are handed out per distinct variant code in first-seen order. The first code
			// gets color 0 and the second gets color 1. A row with a null or empty code always
			// gets color 1, so it shares the color of the second distinct code.
			HashMap<String, String> variantColor = new HashMap<String, String>();
			int colorIndex = 0;
			for (MasterTimeTable masterTimeTable : masterTimeTableList) {
				// This call always passes true for the facility-calendar flag, so the notes come
				// out in the labeled form.
				wsCalendarDetails = generateResourceBookingCalendarView(masterTimeTable, dayDateConfig,
						isPrintTimeTable, true);
				String code = masterTimeTable.getCourseVariant().getCourseVariantCode();
				if (code != null && !code.isEmpty()) {
					if (!variantColor.containsKey(code)) {
						variantColor.put(code, CalendarColor.getCalendarColor(colorIndex).getCodeValue());
						colorIndex++;
					}
					wsCalendarDetails.setColor(variantColor.get(code));
				} else
					wsCalendarDetails.setColor(CalendarColor.getCalendarColor(1).getCodeValue());
				wsCalendar.add(wsCalendarDetails);
			}
			return wsCalendar;
		}
		return wsCalendar;
	}

	/**
	 * HTTP entry for the section calendar. A missing sectionId gives an empty list, and otherwise
	 * the non-print layout is used.
	 */
	@Path("/calendar")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces("application/json")
	@GET
	public List<WSViewCalendar> getSectionCalendar(@QueryParam("sectionId") Long sectionId) {
		List<WSViewCalendar> wsViewCalendar = new ArrayList<>();
		if (sectionId == null) {
			return wsViewCalendar;
		}
		return getSectionCalendar(sectionId, false);
	}

	/**
	 * Maps each weekday value to a date in the week that starts on the Weekday.SUNDAY index and
	 * contains today. The dates keep the current time of day because they are built from now.
	 * today counts from 0 on Sunday up to 6 on Saturday.
	 */
	private Map<String, Date> getWeekDayDate() {
		Calendar utilCalendar = Calendar.getInstance();
		utilCalendar.setTime(new Date());
		int today = utilCalendar.get(Calendar.DAY_OF_WEEK) - 1;
		int weekStart = Weekday.getWeekdayByENUM(Weekday.SUNDAY);
		int count = 0;
		Map<String, Date> dayDateMap = new HashMap<>();
		Long date = new Date().getTime();

		// When today is the week start, the seven days from now are mapped in order. The index
		// wraps from 6 back to 0.
		if (today == weekStart) {
			while (count <= 6) {
				dayDateMap.put(Weekday.getWeekdayByOrdinal(today).toValue(), new Date(date));
				today = today + 1;
				count = count + 1;
				date = date + (24 * 60 * 60 * 1000);
				if (today > 6) {
					today = 0;
				}
			}
		} else {
			// Otherwise the base date is moved to the week-start day, forward when that index is
			// later than today and back when it is earlier. For example, with a week-start index
			// of 0 and today Wednesday (3), diff is 3 and the date moves back three days. diff is
			// at most 6, so diff times a day in milliseconds still fits in an int.
			int diff = 0;
			if (weekStart > today) {
				diff = weekStart - today;
				date = date + (diff * 24 * 60 * 60 * 1000);
			} else {
				diff = today - weekStart;
				date = date - (diff * 24 * 60 * 60 * 1000);
			}
			// Fills seven consecutive days from the week-start day. The index wraps after 6, so
			// every weekday value gets exactly one entry.
			while (count <= 6) {
				dayDateMap.put(Weekday.getWeekdayByOrdinal(weekStart).toValue(), new Date(date));
				weekStart = weekStart + 1;
				count = count + 1;
				date = date + (24 * 60 * 60 * 1000);
				if (weekStart > 6) {
					weekStart = 0;
				}
			}
		}
		return dayDateMap;
	}

	/**
	 * Turns one timetable row into a calendar event. It sets the display fields, the start and end
	 * timestamps on this week's date for the slot's weekday, and an HTML notes block.
	 */
	private WSViewCalendar generateResourceBookingCalendarView(MasterTimeTable masterTimeTable,
			Map<String, Date> dayDateConfig, Boolean isPrintTimeTable, Boolean isFacilityCalender) {
		WSViewCalendar viewCalendar = new WSViewCalendar();
		viewCalendar.setId(masterTimeTable.getId());
		StringBuilder title;
		// The print layout titles the event with the printed course name and faculty code. The
		// screen layout uses variant code, faculty code and room code, one per line.
		if (isPrintTimeTable) {
			title = new StringBuilder(masterTimeTable.getCourseVariant().getCourse().getNameToBePrinted() + "\n"
					+ masterTimeTable.getFaculty().getCode() + "\n");
		} else {
			title = new StringBuilder(masterTimeTable.getCourseVariant().getCourseVariantCode() + "\n"
					+ masterTimeTable.getFaculty().getCode() + "\n"
					+ masterTimeTable.getClassRoom().getCode() + "\n");
		}
		viewCalendar.setNameToBePrinted(masterTimeTable.getCourseVariant().getCourse().getNameToBePrinted());
		viewCalendar.setFacultyCode(masterTimeTable.getFaculty().getCode());
		viewCalendar.setCourseVariant(masterTimeTable.getCourseVariant().getCourseVariantCode());
		viewCalendar.setClassroom(masterTimeTable.getClassRoom().getCode());
		viewCalendar.setTitle(title.toString());
		viewCalendar.setCid("1");
		viewCalendar.setAd(false);
		viewCalendar.setSectionCode(masterTimeTable.getSection().getSectionCode());
		// Period, batch and program names are filled only when the row has a period. Otherwise
		// they stay unset.
		if (masterTimeTable.getPeriod() != null) {
			viewCalendar.setPeriodName(masterTimeTable.getPeriod().getProgramPeriodName());
			viewCalendar.setBatchName(masterTimeTable.getPeriod().getBatch().getBatchName());
			viewCalendar.setProgramName(masterTimeTable.getPeriod().getBatch().getProgram().getProgramNameToBePrint());
		}

		// The lookup key is the toString of the slot's weekday. It has to equal the toValue keys
		// built in getWeekDayDate, or date is null and no start or end is set.
		Date date = dayDateConfig.get(masterTimeTable.getCalendarSlot().getWeekday().toString());

		String fromTime = "";
		String toTime = "";

		if (date != null) {
			if (masterTimeTable.getCalendarSlot().getStartTime() != null) {
				// Start is "<date>T<time>". The date comes from this week's mapping and the time
				// from the slot, so the event shows in the current week whatever the row's own
				// dates are.
				viewCalendar.setStart(DateUtil.formatDate(date) + "T"
						+ DateTimeDeserializer.timeFormat.format(masterTimeTable.getCalendarSlot().getStartTime()));
				viewCalendar.setStartDate(DateUtil.formatDate(date));
				viewCalendar.setStartTime(DateTimeDeserializer.timeFormat.format(masterTimeTable.getCalendarSlot()
						.getStartTime()));
				fromTime = OrgDateTimeUtils.getFormattedTime(masterTimeTable.getCalendarSlot().getStartTime());
			}
			if (masterTimeTable.getCalendarSlot().getEndTime() != null) {
				viewCalendar.setEnd(DateUtil.formatDate(date) + "T"
						+ DateTimeDeserializer.timeFormat.format(masterTimeTable.getCalendarSlot().getEndTime()));
			}
			// The end date and end time are set whenever a date was found, unlike the start
			// fields, which also need a start time.
			viewCalendar.setEndDate(DateUtil.formatDate(date));
			viewCalendar.setEndTime(DateTimeDeserializer.timeFormat.format(masterTimeTable.getCalendarSlot()
					.getEndTime()));
			toTime = OrgDateTimeUtils.getFormattedTime(masterTimeTable.getCalendarSlot().getEndTime());
		}

		StringBuilder notes = new StringBuilder();
		// The facility form writes labeled lines whose labels are translation key strings. The
		// other form writes the same facts without labels. Both add nothing when the variant has
		// no course.
		if (isFacilityCalender) {
			if (masterTimeTable.getCourseVariant().getCourse() != null) {
				notes.append("<b>TRABRS-COURSE_CODE_NAME-getCommonTranslation:</b>"
						+ masterTimeTable.getCourseVariant().getCourse().getCourseCodeName()).append("<br/>");
				notes.append(
						"<b>TRABRS-COURSE_VARIANT-getCommonTranslation:</b>"
								+ masterTimeTable.getCourseVariant().getCourseVariantDescription()).append("<br/>");
				notes.append("<b>TRABRS-FACULTY-getCommonTranslation:</b>"
						+ masterTimeTable.getFaculty().getPrintName()).append("<br/>");
				notes.append("<b>TRABRS-TIME_SLOT-getCommonTranslation:</b>" + fromTime).append(" - ").append(toTime)
						.append("<br/>");
				notes.append("<b>TRABRS-ROOM-getCommonTranslation:</b>" + masterTimeTable.getClassRoom().getName())
						.append("<br/>");
			}
		} else {
			if (masterTimeTable.getCourseVariant().getCourse() != null) {
				notes.append(
						masterTimeTable.getCourseVariant().getCourse().getCourseCodeName() + "/"
								+ masterTimeTable.getCourseVariant().getCourse().getCourseCode()).append("<br/>");
				notes.append(masterTimeTable.getCourseVariant().getCourseVariantDescription()).append("<br/>");
				notes.append(masterTimeTable.getFaculty().getPrintName()).append("<br/>");
				notes.append(fromTime).append(" - ").append(toTime).append("<br/>");
				notes.append(masterTimeTable.getClassRoom().getName()).append("<br/>");
			}
		}

		viewCalendar.setNotes(notes.toString());
		return viewCalendar;
	}

	/**
	 * Deletes timetable rows by a comma-separated ID string. A null list from the service returns
	 * NO_RECORD_FOUND. An empty list returns SUCCESS without deleting anything.
	 */
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	@DELETE
	@Produces("application/json")
	public String delete(@QueryParam("id") String ids) {
		if (ids != null) {
			List<Long> timeTableIds = Arrays.asList(DAOUtil.toLongArray(ids));
			List<MasterTimeTable> masterTimeTables = masterTimeTableService.findEntityInstanceByIds(timeTableIds);
			if (masterTimeTables == null) {
				return "NO_RECORD_FOUND";
			}
			if (!masterTimeTables.isEmpty()) {
				masterTimeTableService.deleteAllInstance(masterTimeTables);
			}
			return "SUCCESS";
		}
		return "NO_RECORD_FOUND";
	}

	/**
	 * Paged session report. Location IDs come from the query, or from the logged-in location when
	 * the query has none.
	 */
	@Path("/findMasterTimeTableSessionReport")
	@PreAuthorize("hasAuthority('COREERP')")
	@GET
	@Produces("application/json")
	public GridData<WSMasterTimeTableSessionReportModel> findMasterTimeTableSessionReport(
			@QueryParam("academyLocationIds") final String academyLocationIds, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("courseId") Long courseId, @QueryParam("fromTime") String fromTime,
			@QueryParam("toTime") String toTime, @QueryParam("sectionId") Long sectionId,
			@QueryParam("facultyId") final String facultyIds, @QueryParam("roomId") Long roomId,
			@QueryParam("pbs") Long pbs, @QueryParam("day") final String day, @QueryParam("componentId") Long componentId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> aLIds = new ArrayList<Long>();
		List<Long> facultyIdList = new ArrayList<Long>();
		Boolean whetherSchool=false;
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			aLIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			// Only the first listed location decides whether school terminology applies to the
			// whole query.
			AcademyLocation academyLocation = academyLocationService.findById(aLIds.get(0));
			if(TerminologyEnum.SCHOOL.equals(academyLocation.getTerminology())) {
				whetherSchool=true;
			}
		} else {
			aLIds.add(academiaHelper.getLoggedInAcademyLocationId());
			
			AcademyLocation academyLocation = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
			if(TerminologyEnum.SCHOOL.equals(academyLocation.getTerminology())) {
				whetherSchool=true;
			}
		}
		if (facultyIds != null && !facultyIds.isEmpty()) {
			facultyIdList = Arrays.asList(DAOUtil.toLongArray(facultyIds));
		}

		// The first call returns the requested page. The second call passes null criteria to get
		// every matching row, and only its size is used as the grid total.
		List<MasterTimeTableSessionReportModel> masterTimeTableSessionReportModels = masterTimeTableService.findMasterTimeTableSessionReport(aLIds, programId, batchId,
				periodId, courseId, sectionId, facultyIdList, roomId, pbs, componentId, day,fromTime,toTime, dataListCriteria,whetherSchool);
		Long totalCount = (long) masterTimeTableService.findMasterTimeTableSessionReport(aLIds, programId, batchId, periodId, courseId, sectionId,
				facultyIdList, roomId, pbs, componentId, day,fromTime,toTime, null,whetherSchool).size();

		List<WSMasterTimeTableSessionReportModel> wsMasterTimeTableSessionReportModels = new ArrayList<>(
				masterTimeTableSessionReportModels.size());
		for (MasterTimeTableSessionReportModel masterTimeTableSessionReportModel : masterTimeTableSessionReportModels) {
			WSMasterTimeTableSessionReportModel wsMasterTimeTableSessionReportModel = mapper.map(
					masterTimeTableSessionReportModel, WSMasterTimeTableSessionReportModel.class);
			wsMasterTimeTableSessionReportModels.add(wsMasterTimeTableSessionReportModel);
		}
		// The timeslot text is "<start>-<end>", built with DateUtil.formatTime after the Dozer
		// mapping.
		for (WSMasterTimeTableSessionReportModel wsMasterTimeTableSessionReportModel : wsMasterTimeTableSessionReportModels) {
			wsMasterTimeTableSessionReportModel.setTimeslot(DateUtil.formatTime(wsMasterTimeTableSessionReportModel
					.getStartTime())
					+ "-"
					+ DateUtil.formatTime(wsMasterTimeTableSessionReportModel.getEndTime()));
		}
		// page and limit are echoed back as given, next to the unpaged total count.
		return new GridData<>(page, totalCount,
				wsMasterTimeTableSessionReportModels, limit);
	}

	/**
	 * Deletes several timetable rows together with the given calendar event IDs in one service
	 * call. ids must be present, and every item must parse as a long.
	 */
	@Path("/deleteMultiple")
	@PreAuthorize("hasAuthority('COREERP')")
	@DELETE
	@Produces("application/json")
	public String multiDelete(@QueryParam("ids") String ids,
			@QueryParam("calendarEventIds") String calendarEventIds) {

		String[] idsArray = ids.split(",");
		List<Long> masterTimeTableIds = new ArrayList<>(0);

		for (String id : idsArray) {
			masterTimeTableIds.add(Long.parseLong(id));
		}

		List<String> calendarEventIdList = new ArrayList<String>();

		// Calendar event IDs are optional. When the value is absent or empty, an empty list is
		// passed on.
		if (calendarEventIds != null && !calendarEventIds.isEmpty()) {
			calendarEventIdList = Arrays.asList(DAOUtil.toStringArray(calendarEventIds));
		}

		if (!CollectionUtils.isEmpty(masterTimeTableIds)) {
			masterTimeTableService.deleteAllMasterTimeTable(masterTimeTableIds, calendarEventIdList);
		}
		return "SUCCESS";
	}

	/**
	 * HTTP entry for the master calendar. It delegates with the print layout turned off.
	 */
	@Path("/getMasterCalendar")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces("application/json")
	@GET
	public List<WSViewCalendar> getMasterCalendar(@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("facultyId") Long facultyId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("academyLocationIds") final String academyLocationIds, @QueryParam("courseId") final Long courseId,
			@QueryParam("academicTermId") final Long academicTermId) {
		return getFacultyMasterCalendar(programId, batchId, periodId, sectionId, facultyId, courseVariantId, false,
				academyLocationIds,courseId,academicTermId);
	}

	/**
	 * Fetches timetable rows by the given filters, sorts them by slot start time, and builds
	 * calendar events the same way as the section calendar, including the per-variant colors.
	 */
	public List<WSViewCalendar> getFacultyMasterCalendar(@QueryParam("programId")  Long programId,  Long batchId,
			 Long periodId,  Long sectionId,  Long facultyId, @QueryParam("courseVariantId") Long courseVariantId, Boolean isPrintTimeTable, final String academyLocationIds,
			final Long courseId, final Long academicTermId) {
		List<MasterTimeTable> masterTimeTableList = masterTimeTableService.findFacultyMasterCalendar(programId, batchId, periodId, sectionId, facultyId, courseVariantId, academyLocationIds,courseId,academicTermId);
		if (masterTimeTableList != null && masterTimeTableList.size() > 0) {
			// The sort compares only start times, across all weekdays, so rows from different days
			// are mixed in time-of-day order.
			Collections.sort(masterTimeTableList, new Comparator<MasterTimeTable>() {
				@Override
				public int compare(MasterTimeTable o1, MasterTimeTable o2) {
					return o1.getCalendarSlot().getStartTime().compareTo(o2.getCalendarSlot().getStartTime());
				}
			});
		}
		List<WSViewCalendar> wsCalendar = new ArrayList<>();
		if (masterTimeTableList != null && masterTimeTableList.size() != 0) {
			WSViewCalendar wsCalendarDetails;
			Map<String, Date> dayDateConfig = getWeekDayDate();
			HashMap<String, String> variantColor = new HashMap<String, String>();
			int colorIndex = 0;
			for (MasterTimeTable masterTimeTable : masterTimeTableList) {
				wsCalendarDetails = generateResourceBookingCalendarView(masterTimeTable, dayDateConfig,
						isPrintTimeTable, true);
				String code = masterTimeTable.getCourseVariant().getCourseVariantCode();
				if (code != null && !code.isEmpty()) {
					if (!variantColor.containsKey(code)) {
						variantColor.put(code, CalendarColor.getCalendarColor(colorIndex).getCodeValue());
						colorIndex++;
					}
					wsCalendarDetails.setColor(variantColor.get(code));
				} else
					wsCalendarDetails.setColor(CalendarColor.getCalendarColor(1).getCodeValue());
				wsCalendar.add(wsCalendarDetails);
			}
			return wsCalendar;
		}
		return wsCalendar;
	}
	
	@GET
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@Path("/getMasterTimeTableForVariant")
	public List<NameValueModel> getMasterTimeTableForVariant(@QueryParam("sectionId") Long sectionId,
			@QueryParam("calendarId") Long calendarId, @QueryParam("weekDay") String weekDay,
			@QueryParam("variantId") Long variantId,  @QueryParam("facultyId") Long facultyId) {
		return masterTimeTableService.findAllByCriteria(calendarId,sectionId,variantId,facultyId,weekDay);
	}
	
	/**
	 * Paged session grid with multi-value filters. Each comma-separated parameter is turned into a
	 * Long list by DAOUtil before the service call.
	 */
	@Path("findMasterTimeTableSessionGrid")
	@PreAuthorize("hasAuthority('COREERP')")
	@GET
	@Produces("application/json")
	public GridData<WSMasterTimeTableSessionReportModel> findMasterTimeTableSessionGrid(
			@QueryParam("academyLocationIds") final String academyLocationIds, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,@QueryParam("periodId") Long periodId,@QueryParam("courseId") final String courseId,
			@QueryParam("fromTime") String fromTime,@QueryParam("toTime") String toTime,@QueryParam("sectionId") final String sectionId,
			@QueryParam("facultyId") final String facultyId,
			@QueryParam("roomId") final String roomId,@QueryParam("pbs") Long pbs, 
			@QueryParam("facultyDepartmentId") final String facultyDepartmentId,
			@QueryParam("day") final String day, @QueryParam("componentId") final String componentId,
			@QueryParam("withoutMasterTimetable") Boolean withoutMasterTimetable, 
			@QueryParam("page") Long page, @QueryParam("academicTermId") final Long academicTermId,
			@QueryParam("batchIds") final String batchIds, @QueryParam("periodIds") final String periodIds, 
			@QueryParam("courseIds") final String courseIdsVal,
			@QueryParam("sectionIds") final String sectionIdsVal, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("sectionGroupId") Long sectionGroupId) {
		// Paging criteria are built directly from sort, page and limit.
		// findMasterTimeTableSessionReport uses ResourceUtils for this instead.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage((long)limit);
		List<Long> aLIds = new ArrayList<>();
		Boolean whetherSchool=false;
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			aLIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			AcademyLocation academyLocation = academyLocationService.findById(aLIds.get(0));
			if(TerminologyEnum.SCHOOL.equals(academyLocation.getTerminology())) {
				whetherSchool=true;
			}
		} else {
			aLIds.add(academiaHelper.getLoggedInAcademyLocationId());
			
			AcademyLocation academyLocation = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
			if(TerminologyEnum.SCHOOL.equals(academyLocation.getTerminology())) {
				whetherSchool=true;
			}
		}
		
		List<Long> selectedCourseIds = DAOUtil.StringConvertToListValues(courseId);
		List<Long> componentIds = DAOUtil.StringConvertToListValues(componentId);
		List<Long> sectionIds = DAOUtil.StringConvertToListValues(sectionId);
		List<Long> facultyIds = DAOUtil.StringConvertToListValues(facultyId);
		List<Long> roomIds = DAOUtil.StringConvertToListValues(roomId);
		List<Long> batchIdList = DAOUtil.StringConvertToListValues(batchIds);
		List<Long> periodIdList = DAOUtil.StringConvertToListValues(periodIds);
		List<Long> courseIdList = DAOUtil.StringConvertToListValues(courseIdsVal);
		List<Long> sectionIdList = DAOUtil.StringConvertToListValues(sectionIdsVal);
		List<Long> facultyDepartmentList=DAOUtil.StringConvertToListValues(facultyDepartmentId);
		// Limits the grid to courses reachable from all of the user's academy locations.
		Set<Long> courseIds= academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academiaHelper.getUserAcademyLocationIds());
		// Drops any null course ID from the accessible set before the set is used as a filter.
		Collections.singleton(courseIds.remove(null));

		List<MasterTimeTableSessionReportModel> masterTimeTableSessionReportModels = masterTimeTableService.findMasterTimeTableSessionGrid(aLIds, programId, batchId,
				periodId, selectedCourseIds, sectionIds, facultyIds, roomIds, pbs, componentIds, day,fromTime,toTime, dataListCriteria,whetherSchool,
				courseIds,withoutMasterTimetable,academicTermId, sectionGroupId, batchIdList, periodIdList, courseIdList, sectionIdList, facultyDepartmentList);
		// Same query without paging criteria. Its size becomes the grid total.
		Long totalCount = (long) masterTimeTableService.findMasterTimeTableSessionGrid(aLIds, programId, batchId, periodId, selectedCourseIds, sectionIds,
				facultyIds, roomIds, pbs, componentIds, day,fromTime,toTime, null,whetherSchool,courseIds,withoutMasterTimetable,academicTermId, sectionGroupId, batchIdList, periodIdList, courseIdList, sectionIdList, facultyDepartmentList).size();

		List<WSMasterTimeTableSessionReportModel> wsMasterTimeTableSessionReportModels = new ArrayList<>(
				masterTimeTableSessionReportModels.size());
		for (MasterTimeTableSessionReportModel masterTimeTableSessionReportModel : masterTimeTableSessionReportModels) {
			WSMasterTimeTableSessionReportModel wsMasterTimeTableSessionReportModel = mapper.map(
					masterTimeTableSessionReportModel, WSMasterTimeTableSessionReportModel.class);
			wsMasterTimeTableSessionReportModels.add(wsMasterTimeTableSessionReportModel);
		}

		for (WSMasterTimeTableSessionReportModel wsMasterTimeTableSessionReportModel : wsMasterTimeTableSessionReportModels) {
			wsMasterTimeTableSessionReportModel.setTimeslot(DateUtil.formatTime(wsMasterTimeTableSessionReportModel
					.getStartTime())
					+ "-"
					+ DateUtil.formatTime(wsMasterTimeTableSessionReportModel.getEndTime()));
		}
		return new GridData<WSMasterTimeTableSessionReportModel>(page, totalCount,
				wsMasterTimeTableSessionReportModels, limit);
	}
	
	/**
	 * Day-wise timetable of one section as a paged grid. The total comes from a second, unpaged
	 * query.
	 */
	@Path("/findDayWiseCalendarBySectionId")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces("application/json")
	@GET
	public GridData<WSMasterTimeTableSessionReportModel> findDayWiseCalendarBySectionId(
			@QueryParam("sectionId") Long sectionId, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<MasterTimeTableSessionReportModel> masterTimeTableSessionReportModels = masterTimeTableService.findDayWiseCalendarBySectionId(sectionId, dataListCriteria);
		List<WSMasterTimeTableSessionReportModel> wsMasterTimeTableSessionReportModels = new ArrayList<>(
				masterTimeTableSessionReportModels.size());
		Long totalCount = (long) masterTimeTableService.findDayWiseCalendarBySectionId(sectionId,null).size();
		
		for (MasterTimeTableSessionReportModel masterTimeTableSessionReportModel : masterTimeTableSessionReportModels) {
			WSMasterTimeTableSessionReportModel wsMasterTimeTableSessionReportModel = mapper.map(
					masterTimeTableSessionReportModel, WSMasterTimeTableSessionReportModel.class);
			// cycleDays is filled from the code value of the mapped row's day.
			wsMasterTimeTableSessionReportModel.setCycleDays(wsMasterTimeTableSessionReportModel.getDay().getCodeValue());
			wsMasterTimeTableSessionReportModels.add(wsMasterTimeTableSessionReportModel);
		}

		return new GridData<WSMasterTimeTableSessionReportModel>(page, totalCount,
				wsMasterTimeTableSessionReportModels, limit);
	}
	
	/**
	 * Returns the service result for the period as is.
	 */
	@Path("/getPeriodTimeTableCalendar")
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces("application/json")
	@GET
	public List<WSPeriodTimeTable> getPeriodTimeTableCalendar(@QueryParam("periodId") Long periodId) {
		return masterTimeTableService.getPeriodTimeTableCalendar(periodId);
	}
	
	/**
	 * Parses the JSON form field with Jackson into export settings. The spreadsheet is built only
	 * when reportParams is present, and otherwise the response body is null. The file name is
	 * "<title>_<epoch millis>.xls".
	 */
	@POST
	@PreAuthorize("hasAuthority('COREERP')")
	@Path("/exportMasterTimeTablePDFReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	public Response exportMasterTimeTablePDFReport(
			@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException{
		
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		byte[] xcelFile = null;
		if(paramsMap != null){
			xcelFile = masterTimeTableService.exportMasterTimeTablePDFReport(exportDocumentData);
		}
		Response.ResponseBuilder responseBuilder = Response.ok((Object) xcelFile);
		String filename = "attachment; filename="+exportDocumentData.getReportTitle()+"_"+new Date().getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	
	
	/**
	 * Same flow as the plain export, but the service builds the room- and faculty-wise report.
	 */
	@POST
	@PreAuthorize("hasAuthority('COREERP')")
	@Path("/exportMasterTimeTableRoomFacultyPDFReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	public Response exportMasterTimeTableRoomFacultyPDFReport(
			@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException{
		
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		byte[] xcelFile = null;
		if(paramsMap != null){
			xcelFile = masterTimeTableService.exportMasterTimeTableRoomFacultyWisePDFReport(exportDocumentData);
		}
		Response.ResponseBuilder responseBuilder = Response.ok((Object) xcelFile);
		String filename = "attachment; filename="+exportDocumentData.getReportTitle()+"_"+new Date().getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	
	/**
	 * Same flow as the plain export, but the service builds the section-wise report.
	 */
	@POST
	@PreAuthorize("hasAuthority('COREERP')")
	@Path("/exportMasterTimeTableSectionWisePDFReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	public Response exportMasterTimeTableSectionWisePDFReport(
			@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException{
		
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		byte[] xcelFile = null;
		if(paramsMap != null){
			xcelFile = masterTimeTableService.exportMasterTimeTableSectionWisePDFReport(exportDocumentData);
		}
		Response.ResponseBuilder responseBuilder = Response.ok((Object) xcelFile);
		String filename = "attachment; filename="+exportDocumentData.getReportTitle()+"_"+new Date().getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	
	/**
	 * Timetable models for a comma list of course variant IDs. Each model gets the label
	 * "Period-<period> - <start> - <end>", with times formatted by DateUtil.formatTime.
	 */
	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Path("/getMasterTimeTableByCourseVariantIds")
	@Produces("application/json")
	public List<MasterTimeTableModel> getMasterTimeTableByCourseVariantIds(@QueryParam("courseVariantIdList") String courseVariantIdList){
		List<Long> courseVariantIds = DAOUtil.StringConvertToListValues(courseVariantIdList);
		List<MasterTimeTableModel> masterTimeTableModels = masterTimeTableService.getMasterTimeTableByCourseVariantIds(courseVariantIds);
		for(MasterTimeTableModel masterTimeTableModel : masterTimeTableModels){
			masterTimeTableModel.setTimeslot("Period-" + masterTimeTableModel.getCalendarPeriod() + " - "
					+ DateUtil.formatTime(masterTimeTableModel.getStartTime()) + " - " + DateUtil.formatTime(masterTimeTableModel.getEndTime()));
		}
		return masterTimeTableModels;
	}
}
