/*
 * Manages resource bookings (events): it checks a booking for conflicts, keeps a matching Google
 * Calendar event in step with it, and maps stored rows into web-service entities. The conflict
 * checks look at each booked resource's capacity and existing bookings, the linked users, programs
 * and course variants, and, for internal resources, the resource's calendar. They gather messages
 * in a Conflict whose code is non-zero only for hard conflicts; warnings add text alone.
 * checkExtendedTimeTableConflicts also records each checked session in three caller-owned maps, so
 * later calls in the same run see sessions not yet saved. The calendar methods build attendee
 * e-mail lists, compute the ADD and REMOVE attendee lists and pass a GoogleCalendarModel to
 * calendarService.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ResourceCategory;
import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.Conflict;
import in.oblaro.academia.common.wsentity.ResourceUtilizationModel;
import in.oblaro.academia.common.wsentity.WSAssignEventCalendar;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceBookingAdhocResource;
import in.oblaro.academia.common.wsentity.WSResourceBookingProgram;
import in.oblaro.academia.common.wsentity.WSResourceBookingUser;
import in.oblaro.academia.common.wsentity.WSResourceOverview;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.CalendarDAO;
import in.oblaro.academia.server.dao.ExternalResourceDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.InternalResourceDAO;
import in.oblaro.academia.server.dao.ResourceBookingAdhocResourceDAO;
import in.oblaro.academia.server.dao.ResourceBookingCourseDAO;
import in.oblaro.academia.server.dao.ResourceBookingDAO;
import in.oblaro.academia.server.dao.ResourceBookingProgramDAO;
import in.oblaro.academia.server.dao.ResourceBookingResourceDAO;
import in.oblaro.academia.server.dao.ResourceBookingUserDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CalendarBreak;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.CalendarSpecialDay;
import in.oblaro.academia.server.entity.CalendarWeeklyOff;
import in.oblaro.academia.server.entity.CalendarWorkingWeekday;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EventCalendar;
import in.oblaro.academia.server.entity.ExternalResource;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingAdhoc;
import in.oblaro.academia.server.entity.ResourceBookingCourse;
import in.oblaro.academia.server.entity.ResourceBookingProgram;
import in.oblaro.academia.server.entity.ResourceBookingPurpose;
import in.oblaro.academia.server.entity.ResourceBookingResource;
import in.oblaro.academia.server.entity.ResourceBookingUser;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.CommitteeScheduleModel;
import in.oblaro.academia.server.model.GoogleCalendarModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;
import in.oblaro.academia.server.model.ResourceBookingDataModel;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ResourceBookingService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.view.RedirectView;

/**
 * The Class ResourceBookingServiceImpl.
 */
@Service("resourceBookingService")
public class ResourceBookingServiceImpl extends GenericIDGenServiceImpl<ResourceBooking> implements ResourceBookingService {

    /**
     * Map key under which the attendee lists hold e-mails to drop. The matching "ADD" key is
     * written as a literal in getRemoveAndNewAttendees and prepareGoogleCalendar.
     */
    private static final String REMOVE = "REMOVE";
    /**
     * Keys of the two-entry maps built by getEmailIds and getEmailIdMapFromDB, one list of staff
     * e-mails and one of student e-mails. getRemoveAndNewAttendees reads both keys from each map
     * it gets.
     */
    private static final String STAFF = "STAFF";
    private static final String STUDENT = "STUDENT";
    /**
     * Message fragments joined around entity and event names. The leading and trailing quotes
     * close around the name, giving text such as "Conflict : Course variant 'X' is conflicting
     * with existing event 'Y'."
     */
    private static final String CONFLICT_COURSE_VARIANT= "Conflict : Course variant '";
    private static final String IS_CONFLICTING_WITH_EXISTING_EVENT= "' is conflicting with existing event '";
    private static final String IS_CONFLICTING_WITH_EXISTING_MANDATORY_EVENT= "' is conflicting with existing mandatory event '";
    private static final String IS_CONFLICTING_WITH_EXISTING_MANDATORY2= "' is conflicting with existing Mandatory  '";
    private static final String CONFLICT_USER = "Conflict : User '";
    private static final String CONFLICT_FACULTY = "Conflict : Faculty '";
    private static final String IS_CONFLICTING_WITH_EXISTING_MANDATORY= "' is conflicting with existing mandatory' ";
    private static final String CONFLICT_EXTERNAL_FACILITY = "Conflict : External facility '";
    /**
     * ALREADY_BOOKED and WITH_THIS are appended back to back, and the other event's name follows
     * them directly in the resource conflict messages.
     */
    private static final String ALREADY_BOOKED= "' already booked.";
    private static final String WITH_THIS = "with this";
    private static final String CONFLICT_INTERNAL_FACILITY = "Conflict : Internal facility '";
    private static final String DOES_NOT_HAVE_ENOUGH_CAPACITY = "' does not have enough capacity.";
    /** The log. */
    private static final Logger feesAndToolEventLogger  = LogManager.getLogger("FeesAndToolEventLogger");
    
    /** The resource booking dao. */
    @Autowired
    @Qualifier("resourceBookingDAO")
    private ResourceBookingDAO resourceBookingDAO;

    /** The resource booking resource DAO. */
    @Autowired
    private ResourceBookingResourceDAO resourceBookingResourceDAO;

    /** The calendar DAO. */
    @Autowired
    private CalendarDAO calendarDAO;
    
    /** The user DAO. */
    @Autowired
    private UserDAO userDAO;
    
    /** The resource booking user DAO. */
    @Autowired
    private ResourceBookingUserDAO resourceBookingUserDAO;
    
    /** The resource booking program DAO. */
    @Autowired
    private ResourceBookingProgramDAO resourceBookingProgramDAO;
    
    /** The resource booking course DAO. */
    @Autowired
    private ResourceBookingCourseDAO resourceBookingCourseDAO;
    
    /** The internal resource DAO. */
    @Autowired
    private InternalResourceDAO internalResourceDAO;
    
	/** external resource DAO. */
	@Autowired
	private ExternalResourceDAO externalResourceDao;
	
	/** resource booking adhoc resource DAO. */
	@Autowired
	private ResourceBookingAdhocResourceDAO resourceBookingAdhocResourceDAO;

    /** The staff service. */
    @Autowired
    private StaffService staffService ;

    /** The student service. */
    @Autowired
    private StudentService studentService ;

    /** The calendar service. */
    @Autowired
    private CalendarService calendarService;
    
    /** The course variant service. */
    @Autowired
    private CourseVariantService courseVariantService;
    
	
	/**
	 * Document constant image path.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;
	
	/** Whether event e-mails are looked up by the primary e-mail id. */
	@Value("${ms.isEventTriggerInPrimaryEmailId}")
	private Boolean isEventTriggerInPrimaryEmailId;
    
	/**
	 * Instantiates a new resource booking service impl.
	 */
	ResourceBookingServiceImpl() {
	}
	

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl#getBaseDAO()
	 */
	@Override
	public GenericIDGenDAO<ResourceBooking, Long> getBaseDAO() {
		// The generic base service uses this DAO for its inherited create, find and update
		// operations, so they all act on ResourceBooking rows.
		return resourceBookingDAO;
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl#findAll(in.oblaro.academia.common.model.DataListCriteria)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ResourceBooking> findAll(DataListCriteria dataListCriteria) {
		// Paging, sorting and filtering come from the criteria object and are applied by the DAO.
		return resourceBookingDAO.findAll(dataListCriteria);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl#count()
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long count() {
		return resourceBookingDAO.count();
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl#delete(java.lang.Object)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		// Soft delete: the row stays and is flagged as deleted. The flag and the cleared calendar
		// id are written together by the single update at the end.
		ResourceBooking resourceBooking = resourceBookingDAO.get(id);
		resourceBooking.setWhetherDeleted(Boolean.TRUE);
		String googleCalanderEventId = resourceBooking.getGoogleCalendarEventId();
		// The remote calendar event is removed before the id is cleared. Without the id, the
		// remote event could no longer be found again from this row.
		if(googleCalanderEventId != null){
			calendarService.deleteCalendarEvent(googleCalanderEventId);
			/**
			 * When Google Calendar event is deleted,
			 *  then removed its reference from database.
			 */
			resourceBooking.setGoogleCalendarEventId(null);

		}
		// One update persists both the deleted flag and, when it applied, the nulled calendar
		// event id.
		resourceBookingDAO.update(resourceBooking);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#findAllExpired()
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ResourceBooking> findAllExpired() {
		// Returns whatever the DAO counts as expired. The transaction here is writable, unlike the
		// read-only finders above.
		return resourceBookingDAO.findAllExpired();
	}
	
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#checkConflicts(in.oblaro.academia.server.entity.ResourceBooking, java.lang.Boolean, java.lang.Boolean)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Conflict checkConflicts(ResourceBooking resourceBooking, Boolean facultyConfiltCheck,Boolean isUserEventCreate ) {
		// An unsaved booking has no id, so 0 is used as the id to exclude in the DAO queries
		// below. The same value is part of every grouping key built later in this method.
		Long resBookId=0L;
		if(resourceBooking != null && resourceBooking.getId() != null) {
			resBookId = resourceBooking.getId();
		}
		// facultyId stays null when the booking has none. It is then passed as null to
		// findByCourseIds and appears as "null" in the course map keys, for example "12_0_null".
		Long facultyId=null;
		if(resourceBooking.getFacultyId() != null) {
			facultyId = resourceBooking.getFacultyId();
		}
		// Hard conflicts set errorCode to 1. Warnings only add a message, so a result with
		// warnings alone still ends with code 0.
		Conflict conflict = new Conflict();
		int errorCode=0;
		Set<ResourceBookingResource> resourceBookingResources = resourceBooking.getResourceBookingResources();
		/*
		 * EventDate & TillDate should be same if TillDate not given from UI
		 */

		if(resourceBooking.getEventDate() != null && resourceBooking.getTillDate() == null) {
			// This changes the caller's booking object, not a copy. A missing till date becomes a
			// one-day range, and the DAO range query and every later overlap check rely on that.
			resourceBooking.setTillDate(resourceBooking.getEventDate());
		}
		// Resource checks need a booking purpose, because capacity is looked up per purpose and
		// the booked-resource query filters by purpose id. Without a purpose, all resource and
		// calendar checks are skipped.
		if(resourceBooking.getBookingPurpose() != null){
			for (ResourceBookingResource resourceBookingResource : resourceBookingResources) {
				Resource resource = resourceBookingResource.getResource();
				// capacity stays 0 when no purpose entry matches. Then any positive participant
				// count fails the plain capacity comparisons below.
				Integer capacity = 0;
				Integer availableCapacity = null;
				/**
				 * If the resource is a vehicle with a capacity then take capacity from it directly,
				 * otherwise take it purpose wise.
				 */
				if(resource.getResourceType().getCode().equals("VEHICLE") && resource.getCapacity() != null ) {
					capacity = resource.getCapacity();
				}else {
					for (ResourceBookingPurpose bookingPurpose : resource.getResourceBookingPurposes()) {
						if(Objects.equals(bookingPurpose.getBookingPurpose().getId(), resourceBooking.getBookingPurpose().getId())) {
							capacity = bookingPurpose.getCapacity();
							break;
						}
					}
				}
				// Loads the other bookings of this resource for the same purpose inside the
				// booking's date range. Rows of the booking itself are excluded through resBookId.
				List<ResourceBookingResource> resourceBookingResourcesBooked = resourceBookingResourceDAO.findResourceBookedByResourceAndDateWise(resource.getId(),resourceBooking.getBookingPurpose().getId() ,resBookId,resourceBooking.getEventDate(),resourceBooking.getTillDate());
				if(resource.getCategory().equals(ResourceCategory.INTERNAL)) {
					if(resource.getResourceGroup().equals(ResourceGroup.FACILITY)){
						// availableCapacity starts at the purpose capacity. Only shared-facility
						// bookings that overlap in date and time reduce it.
						if(resourceBookingResourcesBooked.size() > 0 ) {
							availableCapacity = capacity;
							for (ResourceBookingResource resourceBookingResourceBooked : resourceBookingResourcesBooked) {
								// For a shared facility, each overlapping booking's participants
								// are subtracted. Example: capacity 50, one overlapping booking of
								// 30, new booking of 25 gives 50-30=20, and 20<25 adds a capacity
								// conflict. The break then ends the scan for this resource, so one
								// message is added per resource.
								if(resourceBookingResourceBooked.getResource().getWhetherSharingAllowed()) {
									boolean isAvalibleCapacity = checkAvalibaleCapacity(resourceBooking,resourceBookingResourceBooked.getResourceBooking());
									if (isAvalibleCapacity) {
										availableCapacity = availableCapacity - resourceBookingResourceBooked.getResourceBooking().getNoOfParticipants(); 
									}
									// This check runs after each booked row, including rows that
									// did not overlap and so left the remaining capacity
									// unchanged.
									if(availableCapacity != null && availableCapacity < resourceBooking.getNoOfParticipants() ) {
										conflict.getMessages().add(CONFLICT_INTERNAL_FACILITY+ resource.getName() + DOES_NOT_HAVE_ENOUGH_CAPACITY);
										errorCode=1;
										break;
									}
									
								}else {
									// For an exclusive facility the capacity is checked first.
									// After that, any date-time overlap with an existing booking
									// is a conflict naming that booking's event.
									if(resourceBooking.getNoOfParticipants() > capacity) {
										conflict.getMessages().add(CONFLICT_INTERNAL_FACILITY+ resource.getName() + DOES_NOT_HAVE_ENOUGH_CAPACITY);
										errorCode=1;
										break;
									}else if(isConflictingforDateTime(resourceBooking,resourceBookingResourceBooked.getResourceBooking())){
										conflict.getMessages().add(CONFLICT_INTERNAL_FACILITY+resourceBookingResourceBooked.getResource().getName()+ALREADY_BOOKED+WITH_THIS+resourceBookingResourceBooked.getResourceBooking().getEventName());
										errorCode=1;
										break;
									}
								}
							}
						}else{
							// With no other bookings in range, only the participant count against
							// the purpose capacity can cause a conflict.
							if(resourceBooking.getNoOfParticipants() > capacity ) {
								conflict.getMessages().add(CONFLICT_INTERNAL_FACILITY+ resource.getName() + DOES_NOT_HAVE_ENOUGH_CAPACITY);
								errorCode=1;
							}
						}
					} else if(resource.getResourceGroup().equals(ResourceGroup.EQUIPMENT)){
						// Equipment is checked only when the DAO reports it as independent
						// equipment. Otherwise no equipment conflict is raised here, even for
						// overlapping bookings.
						if(resourceBookingResourcesBooked.size() > 0 && internalResourceDAO.whetherIndependentEquipmentByResourceId(resource.getId())) {
							for (ResourceBookingResource resourceBookingResourceBooked : resourceBookingResourcesBooked) {
								if(isConflictingforDateTime(resourceBooking,resourceBookingResourceBooked.getResourceBooking())){
									conflict.getMessages().add("Conflict : Internal equipment '"+resource.getName()+ALREADY_BOOKED+WITH_THIS+resourceBookingResourceBooked.getResourceBooking().getEventName());
									errorCode=1;
									break;
								}
							}
						}
					}
				} else if(resource.getCategory().equals(ResourceCategory.EXTERNAL)){
					// External resources take the same capacity value. In this branch
					// availableCapacity is never reduced, so it equals the purpose capacity
					// throughout.
					if(resourceBookingResourcesBooked.size() > 0 ) {
						availableCapacity = capacity;
						for (ResourceBookingResource resourceBookingResourceBooked : resourceBookingResourcesBooked) {
							if(resourceBookingResourceBooked.getResource().getWhetherSharingAllowed()) {
								// A shared external resource conflicts only when both hold: the
								// purpose capacity is below the participant count, and the
								// existing booking overlaps in date and time.
								if(availableCapacity < resourceBooking.getNoOfParticipants() &&isConflictingforDateTime(resourceBooking,resourceBookingResourceBooked.getResourceBooking())){
									conflict.getMessages().add("Conflict : External resource '"+resource.getName()+ALREADY_BOOKED+WITH_THIS+resourceBookingResourceBooked.getResourceBooking().getEventName());
									errorCode=1;
									break;
								}
							}else{
								// For exclusive external resources, equipment skips the capacity
								// test. The other branches add a message and break, but the last
								// branch adds a message for two mandatory bookings without
								// breaking, so further existing bookings are still examined.
								if(!resource.getResourceGroup().equals(ResourceGroup.EQUIPMENT) && resourceBooking.getNoOfParticipants() > capacity) {
									conflict.getMessages().add(CONFLICT_EXTERNAL_FACILITY+ resource.getName() + DOES_NOT_HAVE_ENOUGH_CAPACITY);
									errorCode=1;
									break;
								}else if(isConflictingforDateTime(resourceBooking,resourceBookingResourceBooked.getResourceBooking()) ){
									conflict.getMessages().add(CONFLICT_INTERNAL_FACILITY+resourceBookingResourceBooked.getResource().getName()+ALREADY_BOOKED+WITH_THIS+resourceBookingResourceBooked.getResourceBooking().getEventName());
									errorCode=1;
									break;
								}else if(resourceBooking.getWhetherMandatory() && resourceBookingResourceBooked.getResourceBooking().getWhetherMandatory()) {
									conflict.getMessages().add("Conflict : External resource '"+resource.getName()+"' is conflicting with existing mandatory '"+resourceBookingResourceBooked.getResourceBooking().getPurposeDescription()+" "+resourceBookingResourceBooked.getResourceBooking().getEventName()+"'.");
									errorCode=1;
								}
							}
						}
						// After the scan, non-equipment external resources are checked once more
						// against availableCapacity, which at this point equals the purpose
						// capacity.
						if(!resource.getResourceGroup().equals(ResourceGroup.EQUIPMENT) && availableCapacity != null && availableCapacity < resourceBooking.getNoOfParticipants() ) {
							conflict.getMessages().add(CONFLICT_EXTERNAL_FACILITY+ resource.getName() + DOES_NOT_HAVE_ENOUGH_CAPACITY);
							errorCode=1;
						} 
					}else if(!resource.getResourceGroup().equals(ResourceGroup.EQUIPMENT) && resourceBooking.getNoOfParticipants() > capacity) {
						conflict.getMessages().add(CONFLICT_EXTERNAL_FACILITY+ resource.getName() + DOES_NOT_HAVE_ENOUGH_CAPACITY);
						errorCode=1;
					}
				}
				// An internal resource is cast to InternalResource and its calendar reloaded by
				// id, so holidays, special days, weekly offs and working weekdays are read from
				// the stored calendar. Calendar findings are warnings only and never change
				// errorCode.
				if(resource.getCategory().equals(ResourceCategory.INTERNAL)){
					InternalResource internalResource = (InternalResource)resource;
					Calendar calendar = this.calendarDAO.findById(internalResource.getCalendar().getId());
					//Check for Calendar Holiday and Break
					checkConflictForCalendar(resourceBooking,calendar,conflict);
				}
			}
		}


		// The flag is unboxed, so callers must pass TRUE or FALSE. User conflicts are checked only
		// when it is TRUE.
		if(facultyConfiltCheck){
			//check conflicts for Users associated with event.
			Set<ResourceBookingUser> resourceBookingUsers = resourceBooking.getResourceBookingUsers();
			// The map is first filled from the booking's own user objects, then overwritten with
			// the rows loaded from the DAO. The instanceof Staff tests and the names in messages
			// therefore use the stored subtype wherever a row was found.
			Map<Long, User> users = new HashMap<Long, User>();
			List<Long> userIds = new ArrayList<Long>();
			for (ResourceBookingUser resourceBookingUser : resourceBookingUsers) {
				if(resourceBookingUser.getUser() != null){
					userIds.add(resourceBookingUser.getUser().getId());
					users.put(resourceBookingUser.getUser().getId(), resourceBookingUser.getUser());
				}
			}//end of for 
			List<User> userList = userDAO.findAll(userIds);
			for (User user : userList) {
				users.put(user.getId(), user);
			}

			List<ResourceBookingUser> existingResourceBookingUsersList = new ArrayList<ResourceBookingUser>();
			// Existing user bookings are queried only when at least one user row was loaded.
			// Otherwise the empty list leaves the map below empty.
			if(userList != null && !userList.isEmpty()){
				existingResourceBookingUsersList = resourceBookingUserDAO.findByUserIds(userIds,resBookId,null,null);
			}
			// Groups the other bookings of each user under the key "userId_resBookId". For
			// example, user 7 on an unsaved booking becomes "7_0". resBookId is the same for every
			// key, so grouping is in effect by user.
			Map<String,List<ResourceBookingUser>> resourceBookingUserMap = new HashMap<String,List<ResourceBookingUser>>();
			if(!userIds.isEmpty()) {
				for (ResourceBookingUser resBookingUser : existingResourceBookingUsersList) {
					String key = resBookingUser.getUser().getId()+"_"+resBookId;
					if(resourceBookingUserMap.containsKey(key)) {
						List<ResourceBookingUser> bookingUserObj = resourceBookingUserMap.get(key);
						bookingUserObj.add(resBookingUser);
						resourceBookingUserMap.put(key, bookingUserObj);
					}else {
						List<ResourceBookingUser> bookingUser = new ArrayList<ResourceBookingUser>();
						bookingUser.add(resBookingUser);
						resourceBookingUserMap.put(key, bookingUser);
					}
				}
			}
			// Each linked user is compared against every other booking of that user, and an
			// overlap in date and time is reported.
			for (ResourceBookingUser resourceBookingUser : resourceBookingUsers) {
				if(resourceBookingUser.getUser() != null){
					User user = users.get(resourceBookingUser.getUser().getId());
					String checkKey = user.getId()+"_"+resBookId;
					List<ResourceBookingUser> existingResourceBookingUsers = resourceBookingUserMap.get(checkKey);
					if(existingResourceBookingUsers != null) {
						for (ResourceBookingUser resourceBookingUser2 : existingResourceBookingUsers) {
							if(isConflictingforDateTime(resourceBooking,resourceBookingUser2.getResourceBooking())){
								// If both bookings are mandatory, errorCode is set only for Staff,
								// and faculty staff also get a message. Non-staff users get a
								// message without the code being set.
								if(resourceBooking.getWhetherMandatory() && resourceBookingUser2.getResourceBooking().getWhetherMandatory()) {
									if(user instanceof Staff) {
										errorCode=1;
										Staff staff = (Staff)user;
										if(staff.getWhetherFaculty()) {
											// The times in this message are the new booking's,
											// built from Date.getHours and getMinutes without
											// padding, so nine past five prints as 9:5. A missing
											// time prints as a blank.
											conflict.getMessages().add(CONFLICT_FACULTY + user.getFirstName()+IS_CONFLICTING_WITH_EXISTING_MANDATORY+ (resourceBookingUser2.getResourceBooking().getPurposeDescription() != null?resourceBookingUser2.getResourceBooking().getPurposeDescription():" ")+" "+(resourceBooking.getTimeFrom() != null ? resourceBooking.getTimeFrom().getHours(): " ")+":"+(resourceBooking.getTimeFrom() != null ? resourceBooking.getTimeFrom().getMinutes() : " ")+" To  "+(resourceBooking.getTimeTo() != null ? resourceBooking.getTimeTo().getHours(): " ")+":"+(resourceBooking.getTimeTo() != null ? resourceBooking.getTimeTo().getMinutes() : " ")+"  "+resourceBookingUser2.getResourceBooking().getEventName()+"'.");
										}
									}else {
										// Unlike the faculty message, this one prints the existing
										// booking's times rather than the new booking's.
										conflict.getMessages().add(CONFLICT_USER + user.getFirstName()+IS_CONFLICTING_WITH_EXISTING_MANDATORY2+(resourceBookingUser2.getResourceBooking().getPurposeDescription() != null?resourceBookingUser2.getResourceBooking().getPurposeDescription():" ")+" "+(resourceBookingUser2.getResourceBooking().getTimeFrom() != null ? resourceBookingUser2.getResourceBooking().getTimeFrom().getHours() : "")+":"+(resourceBookingUser2.getResourceBooking().getTimeFrom() != null ? resourceBookingUser2.getResourceBooking().getTimeFrom().getMinutes() : "")+" To  "+(resourceBookingUser2.getResourceBooking().getTimeTo() != null ? resourceBookingUser2.getResourceBooking().getTimeTo().getHours() : "")+":"+(resourceBookingUser2.getResourceBooking().getTimeTo() != null ? resourceBookingUser2.getResourceBooking().getTimeTo().getMinutes() : "")+" "+resourceBookingUser2.getResourceBooking().getEventName()+"'.");
									}
								}else{
									/* Warnings for non-mandatory conflicts are only added when isUserEventCreate is not given. */
									if(isUserEventCreate==null) {
										if(user instanceof Staff) {
											Staff staff = (Staff)user;
											if(staff.getWhetherFaculty()) {
												conflict.getMessages().add("Warning : Faculty '" + user.getFirstName()+"' is conflicting with existing mandatory '"+ (resourceBookingUser2.getResourceBooking().getPurposeDescription() != null?resourceBookingUser2.getResourceBooking().getPurposeDescription():" ")+" "+(resourceBookingUser2.getResourceBooking().getTimeFrom() != null ? resourceBookingUser2.getResourceBooking().getTimeFrom().getHours() : "")+":"+(resourceBookingUser2.getResourceBooking().getTimeFrom() != null ? resourceBookingUser2.getResourceBooking().getTimeFrom().getMinutes() : "")+" To  "+(resourceBookingUser2.getResourceBooking().getTimeTo() != null ? resourceBookingUser2.getResourceBooking().getTimeTo().getHours() : "")+":"+(resourceBookingUser2.getResourceBooking().getTimeTo() != null ? resourceBookingUser2.getResourceBooking().getTimeTo().getMinutes() : "")+" "+resourceBookingUser2.getResourceBooking().getEventName()+"'.");
											}else {
												conflict.getMessages().add("Warning : User '" + user.getFirstName() + "' is conflicting with existing '"+(resourceBookingUser2.getResourceBooking().getPurposeDescription() != null?resourceBookingUser2.getResourceBooking().getPurposeDescription():" ")+" "+(resourceBooking.getTimeFrom() != null ? resourceBooking.getTimeFrom().getHours() : "")+":"+(resourceBooking.getTimeFrom() != null ? resourceBooking.getTimeFrom().getMinutes() : "")+" To  "+(resourceBooking.getTimeTo() != null ? resourceBooking.getTimeTo().getHours() : "")+":"+(resourceBooking.getTimeTo() != null ? resourceBooking.getTimeTo().getMinutes() : "")+" "+resourceBookingUser2.getResourceBooking().getEventName()+"'." );
											}
										}else {
											conflict.getMessages().add("Warning : User '" + user.getFirstName() + "' is conflicting with existing '"+(resourceBookingUser2.getResourceBooking().getPurposeDescription() != null?resourceBookingUser2.getResourceBooking().getPurposeDescription():" ")+" "+(resourceBooking.getTimeFrom() != null ? resourceBooking.getTimeFrom().getHours() : "")+":"+(resourceBooking.getTimeFrom() != null ? resourceBooking.getTimeFrom().getMinutes() : "")+" To  "+(resourceBooking.getTimeTo() != null ? resourceBooking.getTimeTo().getHours() : "")+":"+(resourceBooking.getTimeTo() != null ? resourceBooking.getTimeTo().getMinutes() : "")+" "+resourceBookingUser2.getResourceBooking().getEventName()+"'." );
										}
									}
								}
							}
						}
					}}
			}

		}
		
		//check Conflicts for programs
		Set<ResourceBookingProgram> resourceBookingPrograms = resourceBooking.getResourceBookingPrograms();
		// Program conflicts always run, whatever the faculty flag. Every program row must have a
		// program, because its id is read without a null check.
		List<Long> programIds = new ArrayList<Long>();
		for (ResourceBookingProgram resBookingProgram : resourceBookingPrograms) {
			programIds.add(resBookingProgram.getProgram().getId());
		}
		// Loads program links of other bookings for these programs; this booking's own rows are
		// excluded by resBookId.
		List<ResourceBookingProgram> existingResourceBookingProgramList = resourceBookingProgramDAO.findByProgramIds(programIds,resBookId);
		Map<String,List<ResourceBookingProgram>> resourceBookingProgramMap = new HashMap<String,List<ResourceBookingProgram>>();
		// Rows without a program are skipped. The rest are grouped by "programId_resBookId" so
		// each requested program can be looked up directly.
		for (ResourceBookingProgram resBookingProgram : existingResourceBookingProgramList) {
			if(resBookingProgram.getProgram() != null) {
				String key = resBookingProgram.getProgram().getId()+"_"+resBookId;
				if(resourceBookingProgramMap.containsKey(key)) {
					List<ResourceBookingProgram> bookingUserObj = resourceBookingProgramMap.get(key);
					bookingUserObj.add(resBookingProgram);
					resourceBookingProgramMap.put(key, bookingUserObj);
				}else {
					List<ResourceBookingProgram> bookingUser = new ArrayList<ResourceBookingProgram>();
					bookingUser.add(resBookingProgram);
					resourceBookingProgramMap.put(key, bookingUser);
				}
			}
		}
		for (ResourceBookingProgram resourceBookingProgram : resourceBookingPrograms) {
			String checkKey = resourceBookingProgram.getProgram().getId()+"_"+resBookId;
			Program program = resourceBookingProgram.getProgram();
			List<ResourceBookingProgram> existingResourceBookingPrograms = resourceBookingProgramMap.get(checkKey);
			if(existingResourceBookingPrograms != null) {
				for (ResourceBookingProgram resourceBookingProgram2 : existingResourceBookingPrograms) {
					if(isConflictingforDateTime(resourceBooking,resourceBookingProgram2.getResourceBooking())){
						// An overlap between two mandatory bookings is a hard conflict. Any other
						// overlap only adds a warning.
						if(resourceBooking.getWhetherMandatory() && resourceBookingProgram2.getResourceBooking().getWhetherMandatory()) {
							conflict.getMessages().add("Conflict : Program '" + program.getProgramName()+IS_CONFLICTING_WITH_EXISTING_MANDATORY_EVENT+resourceBookingProgram2.getResourceBooking().getEventName()+"'.");
							errorCode=1;
						}else{
							conflict.getMessages().add("Warning : Program '" + program.getProgramName()+IS_CONFLICTING_WITH_EXISTING_EVENT+resourceBookingProgram2.getResourceBooking().getEventName()+"'.");
						}
					}
				}
			}}
		
		
		 //check conflicts for Course Variants
		 Set<ResourceBookingCourse> resourceBookingCourses = resourceBooking.getResourceBookingCourses();
		 // Course variant ids are collected for one batched query. The query and the grouping keys
		 // also include facultyId, so only bookings matching the same faculty value come back.
		 List<Long> courseIds = new ArrayList<Long>();
		 for (ResourceBookingCourse resBookingCourse : resourceBookingCourses) {
			 Long key=resBookingCourse.getCourse().getId();
			 courseIds.add(key);
		 }
		 List<ResourceBookingCourse> existingResourceBookingCoursesList = resourceBookingCourseDAO.findByCourseIds(courseIds,resBookId,facultyId);
		 Map<String,List<ResourceBookingCourse>> resourceBookingCourseMap = new HashMap<String,List<ResourceBookingCourse>>();
		 for (ResourceBookingCourse resBookingCourse : existingResourceBookingCoursesList) {
			 if(resBookingCourse.getCourse() != null) {
				 // The key has three parts, for example "12_0_5" for course 12, an unsaved booking
				 // and faculty 5, or "12_0_null" when no faculty is set.
				 String key = resBookingCourse.getCourse().getId()+"_"+resBookId+"_"+facultyId;
					if(resourceBookingCourseMap.containsKey(key)) {
						List<ResourceBookingCourse> bookingUserObj = resourceBookingCourseMap.get(key);
						bookingUserObj.add(resBookingCourse);
						resourceBookingCourseMap.put(key, bookingUserObj);
					}else {
						List<ResourceBookingCourse> bookingUser = new ArrayList<ResourceBookingCourse>();
						bookingUser.add(resBookingCourse);
						resourceBookingCourseMap.put(key, bookingUser);
					}
			 }
		 }
		 for (ResourceBookingCourse resourceBookingCourse : resourceBookingCourses) {
			 CourseVariant course = resourceBookingCourse.getCourse();
			 // Reloads the variant to copy its description onto the booking's course object. That
			 // description fills the conflict and warning messages below.
			 CourseVariant courseVariant = this.courseVariantService.findById(course.getId());
			 course.setCourseVariantDescription(courseVariant.getCourseVariantDescription());
			 String checkKey = resourceBookingCourse.getCourse().getId()+"_"+resBookId+"_"+facultyId;
			 List<ResourceBookingCourse> existingResourceBookingCourses = resourceBookingCourseMap.get(checkKey);
			 if(existingResourceBookingCourses != null) {
				 for (ResourceBookingCourse resourceBookingCourse2 : existingResourceBookingCourses) {
					 if(isConflictingforDateTime(resourceBooking,resourceBookingCourse2.getResourceBooking())){
						 // As with programs: two mandatory bookings give a hard conflict, and any
						 // other overlap gives a warning only.
						 if(resourceBooking.getWhetherMandatory() && resourceBookingCourse2.getResourceBooking().getWhetherMandatory()) {
							 conflict.getMessages().add(CONFLICT_COURSE_VARIANT+ course.getCourseVariantDescription()+IS_CONFLICTING_WITH_EXISTING_MANDATORY_EVENT+resourceBookingCourse2.getResourceBooking().getEventName()+"'.");
							 errorCode=1;
						 }else{
							 conflict.getMessages().add("Warning : Course variant '" + course.getCourseVariantDescription()+IS_CONFLICTING_WITH_EXISTING_EVENT+resourceBookingCourse2.getResourceBooking().getEventName()+"'." );
						 }

					 }
				}
			}}

		// The final code is 0 when only warnings or no messages were produced, and 1 when any hard
		// conflict was found.
		conflict.setCode(errorCode);
		return conflict;
	}
	
	/**
	 * Check avalaible capacity.
	 *
	 * @param resourceBooking the resource booking
	 * @param resourceBookingAlreadyBooked the resource booking already booked
	 * @return true, if successful
	 */
	private boolean checkAvalibaleCapacity(ResourceBooking resourceBooking ,ResourceBooking resourceBookingAlreadyBooked) {
		// Gives the result of isConflictingforDateTime unchanged. checkConflicts uses it to decide
		// whether an existing shared booking reduces the capacity left.
		if(isConflictingforDateTime(resourceBooking,resourceBookingAlreadyBooked)) {
			return true;
		} 
		return false;

	}

	/**
	 * Checks if is conflictingfor date time.
	 *
	 * @param resourceBooking the resource booking
	 * @param resourceBookingAlreadyBooked the resource booking already booked
	 * @return true, if is conflictingfor date time
	 */
	private boolean isConflictingforDateTime(ResourceBooking resourceBooking, ResourceBooking resourceBookingAlreadyBooked) {
		// Two bookings conflict when their date ranges overlap, and either any of the four times
		// is missing or their time ranges also overlap. A missing till date makes the range a
		// single day. Example: one booking over three days at 10:00–11:00 and another on the
		// middle day at 10:30–12:00 conflict.
		Date startDate = resourceBooking.getEventDate();
		Date endDate = resourceBooking.getTillDate();
		/*
		 * Assign Start Date value to EndDate if End date value is null.
		 */
		if (endDate == null) {
			endDate = startDate;
		}
		Date startDate2 = resourceBookingAlreadyBooked.getEventDate();
		Date endDate2 = resourceBookingAlreadyBooked.getTillDate();
		/*
		 * Assign Start Date value to EndDate if End date value is null.
		 */
		if (endDate2 == null) {
			endDate2 = startDate2;
		}
		if (DateUtil.areDateRangesOverlapping(startDate, endDate, startDate2, endDate2)) {
			// If either booking lacks a start or end time, it is treated as taking the whole day,
			// so overlapping dates alone count as a conflict.
			if (null==resourceBooking.getTimeFrom() || null==resourceBooking.getTimeTo() || null==resourceBookingAlreadyBooked.getTimeFrom() || null==resourceBookingAlreadyBooked.getTimeTo()) {
				return true;
			} else if (DateUtil.areDateRangesOverlapping(resourceBooking.getTimeFrom(), resourceBooking.getTimeTo(), resourceBookingAlreadyBooked.getTimeFrom(), resourceBookingAlreadyBooked.getTimeTo())) {
				return true;
			}

		}
		return false;
	} 


	/**
	 * Check capacity availibility.
	 *
	 * @param resourceBooking the resource booking
	 * @param resourceBooking2 the resource booking 2
	 * @return true, if successful
	 */
	private boolean checkCapacityAvalibility(ResourceBooking resourceBooking ,ResourceBookingConflictModel resourceBooking2) {
		// Gives the result of dateTimeConflictCheck unchanged. checkExtendedTimeTableConflicts
		// uses it to decide whether an in-batch or stored booking reduces the purpose capacity.
		if(dateTimeConflictCheck(resourceBooking,resourceBooking2)) {
			return true;
		} 
		return false;
	}

	/**
	 * Date time conflict check.
	 *
	 * @param resourceBooking the resource booking
	 * @param resourceBookingAlreadyBooked the resource booking already booked
	 * @return true, if successful
	 */
	private boolean dateTimeConflictCheck(ResourceBooking resourceBooking, ResourceBookingConflictModel resourceBookingAlreadyBooked) {
		// Same rules as isConflictingforDateTime, but the existing booking is a
		// ResourceBookingConflictModel. This lets DAO projections and unsaved sessions from the
		// process maps be compared the same way.
		Date startDate = resourceBooking.getEventDate();
		Date endDate = resourceBooking.getTillDate();
		/**
		 * Assign Start Date value to EndDate if End date value is null.
		 */
		if (endDate == null) {
			endDate = startDate;
		}
		Date startDate2 = resourceBookingAlreadyBooked.getEventDate();
		Date endDate2 = resourceBookingAlreadyBooked.getTillDate();
		/**
		 * Assign Start Date value to EndDate if End date value is null.
		 */
		if (endDate2 == null) {
			endDate2 = startDate2;
		}
		if (DateUtil.areDateRangesOverlapping(startDate, endDate, startDate2, endDate2)) {
			if (null==resourceBooking.getTimeFrom() || null==resourceBooking.getTimeTo() || null==resourceBookingAlreadyBooked.getTimeFrom() || null==resourceBookingAlreadyBooked.getTimeTo()) {
				return true;
			} else if (DateUtil.areDateRangesOverlapping(resourceBooking.getTimeFrom(), resourceBooking.getTimeTo(), resourceBookingAlreadyBooked.getTimeFrom(), resourceBookingAlreadyBooked.getTimeTo())) {
				return true;
			}

		}
		return false;
	}


	
	/**
	 * Check conflict for calendar.
	 *
	 * @param resourceBooking the resource booking
	 * @param calendar the calendar
	 * @param conflict the conflict
	 */
	private void checkConflictForCalendar(ResourceBooking resourceBooking, Calendar calendar, Conflict conflict) {
		// Adds warnings only and never sets the conflict code. Holidays, special days, weekly
		// offs, working hours and breaks of the resource's calendar are each checked against the
		// booking.
		Date startDate = resourceBooking.getEventDate();
		Date endDate = resourceBooking.getTillDate();
		/**
		 * Assign Start Date value to EndDate if End date value is null.
		 */
		if (endDate == null) {
			endDate = startDate;
		}
		//Check with Holidays.
		Set<CalendarHoliday> calendarHolidays = calendar.getCalendarHolidayses();
		// Each calendar holiday whose range overlaps the booking adds its own warning, so two
		// overlapping holidays give two identical messages. The booking's till date was already
		// defaulted by the caller.
		calendarHolidays.stream().forEach( calendarHoliday -> {
			if ( DateUtil.areDateRangesOverlapping(startDate,resourceBooking.getTillDate() , calendarHoliday.getFromDate(),calendarHoliday.getToDate()) ){	
				conflict.getMessages().add("Warning : Booking on Holiday.");
			}
		});
		
		//Check with Special Days.
		Set<CalendarSpecialDay> calendarSpecialDays =calendar.getCalendarSpecialDays();
		// Special days follow the same pattern: one warning for each overlapping special day.
		calendarSpecialDays.stream().forEach(calendarSpecialDay->{
			if(DateUtil.areDateRangesOverlapping(startDate, resourceBooking.getTillDate(), calendarSpecialDay.getStartDate(),calendarSpecialDay.getEndDate())){
				conflict.getMessages().add("Warning : Booking on Special Day");
			}
		});
		
		//Check according to Dates
		java.util.Calendar calEventDate = java.util.Calendar.getInstance();
        java.util.Calendar calEventEndDate = java.util.Calendar.getInstance();
		calEventEndDate.setTime(endDate);
		List<java.util.Calendar> eventDates = new ArrayList<java.util.Calendar>();
		calEventDate.setTime(startDate);
		do{
			java.util.Calendar eventDate = java.util.Calendar.getInstance();
			eventDate.setTime(calEventDate.getTime());
			eventDates.add(eventDate);
			calEventDate.add(java.util.Calendar.DATE, 1);
		}while(calEventEndDate.compareTo(calEventDate) >= 0);
		
		//Working week days by weekday code.
		Map<String,CalendarWorkingWeekday> calendarWorkingWeekdaysMap = new HashMap<>();
		Set<CalendarWorkingWeekday> calendarWorkingWeekdays = calendar.getCalendarWorkingWeekDays();
		for (CalendarWorkingWeekday calendarWorkingWeekday : calendarWorkingWeekdays) {
			calendarWorkingWeekdaysMap.put(calendarWorkingWeekday.getWeekday().getCodeValue(), calendarWorkingWeekday);
		}

		List<String> conflictDates = new ArrayList<>();
		Map<String,Set<CalendarBreak>> confictDateAndBreaks = new HashMap<>();

		SimpleDateFormat formatter= new SimpleDateFormat("dd-MM-yyyy");
		eventDates.stream().forEach(weekDate->{
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 gives the zero-based
			// index passed to Weekday.getWeekdayByOrdinal.
			int day = weekDate.get(java.util.Calendar.DAY_OF_WEEK);
			Weekday weekday = Weekday.getWeekdayByOrdinal(day - 1);
			// A weekly off adds a warning for every matching day in the range, so a booking
			// spanning two off days gets the message twice. Such days skip the working-hour and
			// break checks.
			if(isHoliday(calendar.getWeeklyOffs(),weekday)){
				conflict.getMessages().add("Warning : Booking on Weekly off");
			}else{
				// Working hours and breaks are checked only when the booking has both times. Days
				// with no working-weekday entry are skipped entirely.
				if (resourceBooking.getTimeFrom() != null && resourceBooking.getTimeTo() != null) {
					CalendarWorkingWeekday calendarWorkingWeekday = calendarWorkingWeekdaysMap.get(weekday.getCodeValue());
					if(calendarWorkingWeekday != null){
						//Check with Working Week Day time And Breaks.
						if(!DateUtil.areDateTimeRangesBetweenDates(resourceBooking.getTimeFrom(), resourceBooking.getTimeTo(),calendarWorkingWeekday.getStartTime(),calendarWorkingWeekday.getEndTime()) ){
							conflictDates.add(formatter.format(weekDate.getTime()));
						}
						//check with Breeks time
						Set<CalendarBreak> calendarBreaks = new HashSet<>();
						// Collects every break of the weekday whose times overlap the booking's
						// times, and keeps them under the date formatted as dd-MM-yyyy.
						for (CalendarBreak calendarBreak : calendarWorkingWeekday.getBreaks()) {
							if(DateUtil.areDateRangesOverlapping(resourceBooking.getTimeFrom(), resourceBooking.getTimeTo(), calendarBreak.getStartTime(), calendarBreak.getEndTime())){
								calendarBreaks.add(calendarBreak);
							}
						}
						if(!calendarBreaks.isEmpty()){
							confictDateAndBreaks.put(formatter.format(weekDate.getTime()), calendarBreaks);
						}
					}
				}
			}
		});
		// Both findings are merged into one message with HTML line breaks. Listed dates are
		// comma-separated, and each break line shows its start and end in 12-hour hh:mm a form.
		String msg = "";
		if (!conflictDates.isEmpty()){
			msg=	"Warning : Given time is either before start time or after the end time of the assigned calendar days for following dates:<br>"+StringUtils.collectionToCommaDelimitedString(conflictDates); 
		}
		if (!confictDateAndBreaks.isEmpty()){
			SimpleDateFormat timeFormatter = new SimpleDateFormat("hh:mm a");
			msg=msg + "</br> Warning : Given time is in the break time of the assigned calendar days for following date and time: ";
			for (String calendarDate : confictDateAndBreaks.keySet()) {
				Set<CalendarBreak> breakes = confictDateAndBreaks.get(calendarDate);
				for (CalendarBreak calendarBreak : breakes) {
					msg =msg + "<br> Date : "+calendarDate +" Break Start Time: "+timeFormatter.format(calendarBreak.getStartTime())+" Break End Time: "+timeFormatter.format(calendarBreak.getEndTime());
				}
			}
		}
		// Nothing is added when no day fell outside working hours or inside a break.
		if(!msg.equals("")){
			conflict.getMessages().add(msg);
		}
	}
	
	
	/**
	 * Checks if is holiday.
	 *
	 * @param weeklyOffs the weekly offs
	 * @param weekday the weekday
	 * @return true, if is holiday
	 */
	private boolean isHoliday(Set<CalendarWeeklyOff> weeklyOffs, Weekday weekday) {
		// Weekdays are compared by code value. Null entries, and entries whose weekday or code is
		// null, never match.
		for (CalendarWeeklyOff calendarWeeklyOff : weeklyOffs) {
			if(calendarWeeklyOff != null && calendarWeeklyOff.getWeekday() != null && calendarWeeklyOff.getWeekday().getCodeValue() != null && weekday.getCodeValue() != null){
				if(calendarWeeklyOff.getWeekday().getCodeValue().equals(weekday.getCodeValue()) ){
					return true;
				}
			}
		}
		return false;
	}
	
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#findAllCount(java.lang.String)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findAllCount(String searchText) {
		// Counts bookings matching the search text, using the DAO's own matching rules.
		return resourceBookingDAO.findAllCount(searchText);
	}
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#create(java.lang.Object)
	 */
	@Override
	@Messaging(eventCode = "RESOURCE_BOOKING")
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(ResourceBooking entity) throws ValidationException {
		// Id generation and persistence come from the inherited create. This override adds the
		// transaction and the RESOURCE_BOOKING messaging annotation.
		return super.create(entity);
	}
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#assignEventCalendar(in.oblaro.academia.common.wsentity.WSAssignEventCalendar, in.oblaro.academia.server.entity.ResourceBooking, in.oblaro.academia.server.entity.EventCalendar)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String assignEventCalendar(WSAssignEventCalendar wsAssignEventCalendar , ResourceBooking resourceBooking,EventCalendar eventCalender){
		// Links the event calendar to the booking and persists it. The method always returns
		// "SUCCESS".
		resourceBooking.setEventCalendar(eventCalender);
		resourceBookingDAO.update(resourceBooking);
		return "SUCCESS";
	}
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#findAllEventName(java.lang.Long)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ResourceBooking> findAllEventName(Long acdemyLocationId) {
		// Writable transaction; the DAO call is the only work done here.
		return resourceBookingDAO.findAllEventName(acdemyLocationId);
	}
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#findAllEvents(java.lang.Long)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ResourceBooking> findAllEvents(Long academyLocationId) {
		return resourceBookingDAO.findAllEvents(academyLocationId);
	}
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#findAllEventNameList(java.lang.Long)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ResourceBooking> findAllEventNameList(Long acdemyLocationId) {
		return resourceBookingDAO.findAllEventNameList(acdemyLocationId);
	}
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#findAllEventByName(java.lang.String)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ResourceBooking> findAllEventByName(String eventName) {
		return resourceBookingDAO.findAllEventByName(eventName);
	}
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#findEventById(java.lang.Long)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public ResourceBooking findEventById(Long id) {
		return resourceBookingDAO.findEventById(id);
	}
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#findByEventNameSmartSearch(java.lang.String, java.util.List)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ResourceBooking> findByEventNameSmartSearch(String name , List<Long> academyLocationIds){
		// Looks up matching events by name within the given academy locations; the matching itself
		// is the DAO's.
		return resourceBookingDAO.findByEventNameSmartSearch(name,academyLocationIds);
	}
	
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#findAllResourceUtilizationEventReport(java.util.List, java.lang.Long, java.lang.Long, java.lang.Long, java.lang.String, java.util.Date, java.util.Date, java.lang.String, java.lang.String, in.oblaro.academia.common.model.DataListCriteria)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ResourceUtilizationModel> findAllResourceUtilizationEventReport(List<Long> alIds,Long roomId,Long bookingPurposeId,Long userId,String eventName, Date fromDate, Date toDate, String fromTime, String toTime, DataListCriteria dataListCriteria){
		// Each returned booking becomes one report row. The booking purpose must be set, because
		// its value is read without a null check.
		List<ResourceBooking> records = resourceBookingDAO.findAllResourceUtilizationEventReport(alIds,bookingPurposeId,roomId,userId,eventName, fromDate, toDate, fromTime, toTime, dataListCriteria);
		List<ResourceUtilizationModel> resourceUtilization = new ArrayList<>();
		for (ResourceBooking model : records) {
			ResourceUtilizationModel resourceUtilizationModel = new ResourceUtilizationModel();
			resourceUtilizationModel.setId(model.getId());
			resourceUtilizationModel.setEventName(model.getEventName());
			resourceUtilizationModel.setEventPurpose(model.getBookingPurpose().getValue());
			resourceUtilizationModel.setEventFromDate(model.getEventDate());
			resourceUtilizationModel.setEventToDate(model.getTillDate());
			resourceUtilizationModel.setStartTime(model.getTimeFrom());
			resourceUtilizationModel.setEndTime(model.getTimeTo());
			// The booker's print name and code are filled only when a booker is set, so these
			// columns stay null otherwise.
			if (model.getBookedBy() != null) {
				resourceUtilizationModel.setBookedBy(model.getBookedBy().getPrintName());
				resourceUtilizationModel.setBookedByCode(model.getBookedBy().getCode());
			}
			// With a user filter, participants are counted through a separate DAO query on the
			// booking's id. Without one, the size of the booking's loaded user set is used.
			if (userId!=null) {
				resourceUtilizationModel.setNoOfParticipants(resourceBookingUserDAO.findAllResourceBookingUsers(model.getId(),null).size());
			}else {
				resourceUtilizationModel.setNoOfParticipants(model.getResourceBookingUsers().size());
			}
			// Joins the codes of all booked resources with " ,", for example "R1 ,R2". The room
			// column stays null when the booking has no resources.
			for (ResourceBookingResource resource : model.getResourceBookingResources()) {
				if(resourceUtilizationModel.getRoomName() !=null) {
					resourceUtilizationModel.setRoomName(resourceUtilizationModel.getRoomName()+" ,"+resource.getResource().getCode());	
				} else {
					resourceUtilizationModel.setRoomName(resource.getResource().getCode());
				}
			}	
			resourceUtilization.add(resourceUtilizationModel);
		}
		return resourceUtilization;
	}
	
	
	/**
	 * committe Schedule  for student.
	 *
	 * @param committeeId the committee id
	 * @param eventName the event name
	 * @param studentId the student id
	 * @param fromDate the FromDate
	 * @param toDate the ToDate
	 * @param dataListCriteria the DataListCriteria
	 * @param eventId the EventId
	 * @param programId the Program Id
	 * @return the committee Schedule
	 */
	@Override
	@Transactional(readOnly = true)
	public List<CommitteeScheduleModel> committeeScheduleForStudent(Long committeeId ,String eventName ,Long studentId ,Date fromDate ,Date toDate,DataListCriteria dataListCriteria,Long eventId,Long programId){
		// Read-only schedule lookup; every filter argument is passed to the DAO unchanged.
		return resourceBookingDAO.committeeScheduleForStudent(committeeId,eventName,studentId,fromDate,toDate,dataListCriteria,eventId,programId);
	}
	
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#checkFacultyConflicts(in.oblaro.academia.server.entity.ResourceBooking)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Conflict checkFacultyConflicts(ResourceBooking resourceBooking ) {
		// Every user of the booking is checked through the DAO's faculty conflict query. The query
		// returns each overlapping booking as a name/value pair: getValue holds the purpose text
		// and getSecondValue the event name.
		Conflict conflict = new Conflict();
		int errorCode=0;
			Set<ResourceBookingUser> resourceBookingUsers = resourceBooking.getResourceBookingUsers();
			for (ResourceBookingUser resourceBookingUser : resourceBookingUsers) {
				if(resourceBookingUser.getUser() != null){
					// Each user is reloaded by id, so the Staff test and the faculty flag come
					// from the stored row.
					User user = userDAO.findById(resourceBookingUser.getUser().getId());
					List<NameValueModel> existingResourceBookingUsers = resourceBookingUserDAO.facultyConflitCheck(user.getId(), resourceBooking.getEventDate(),resourceBooking.getTillDate(),resourceBooking.getTimeFrom(),resourceBooking.getTimeTo(),resourceBooking.getId());
					for (NameValueModel resourceBookingUser2 : existingResourceBookingUsers) {
							// Staff set the code to 1, but only faculty staff add a message. Other
							// users add a message without setting the code. The booking's times
							// are read directly, so both must be non-null whenever a conflict is
							// returned.
							if(user instanceof Staff) {
								errorCode=1;
								Staff staff = (Staff)user;
								if(staff.getWhetherFaculty()) {
									conflict.getMessages().add(CONFLICT_FACULTY + user.getFirstName()+IS_CONFLICTING_WITH_EXISTING_MANDATORY+ resourceBookingUser2.getValue()+" "+resourceBooking.getTimeFrom().getHours()+":"+resourceBooking.getTimeFrom().getMinutes()+" To  "+resourceBooking.getTimeTo().getHours()+":"+resourceBooking.getTimeTo().getMinutes()+"  "+resourceBookingUser2.getSecondValue()+"'.");
								}
							}else {
							conflict.getMessages().add(CONFLICT_USER + user.getFirstName()+IS_CONFLICTING_WITH_EXISTING_MANDATORY2+resourceBookingUser2.getValue()+" "+resourceBooking.getTimeFrom().getHours()+":"+resourceBooking.getTimeFrom().getMinutes()+" To  "+resourceBooking.getTimeTo().getHours()+":"+resourceBooking.getTimeTo().getMinutes()+" "+resourceBookingUser2.getSecondValue()+"'.");
						}
					}
				}
			}
	
		conflict.setCode(errorCode);
		return conflict;
	}
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#checkSessionConflicts(in.oblaro.academia.server.entity.ResourceBooking, java.lang.Boolean)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Conflict checkSessionConflicts(ResourceBooking resourceBooking, Boolean facultyConfiltCheck ) {
		// A session-oriented variant of checkConflicts. Capacity comes only from purpose entries,
		// with no vehicle case. Only internal resources are checked, programs are not checked, and
		// course rows are queried one course at a time.
		Long resBookId=0L;
		if(resourceBooking != null && resourceBooking.getId() != null) {
			resBookId = resourceBooking.getId();
		}
		// Unlike checkConflicts, a missing faculty id becomes 0, and 0 is what the per-course
		// query receives.
		Long facultyId=0L;
		if(resourceBooking.getFacultyId() != null) {
			facultyId = resourceBooking.getFacultyId();
		}
		Conflict conflict = new Conflict();
		int errorCode=0;
		Set<ResourceBookingResource> resourceBookingResources = resourceBooking.getResourceBookingResources();
		/*
		 * EventDate & TillDate should be same if TillDate not given from UI
		 */

		if(resourceBooking.getEventDate() != null && resourceBooking.getTillDate() == null) {
			resourceBooking.setTillDate(resourceBooking.getEventDate());
		}
		if(resourceBooking.getBookingPurpose() != null){
			for (ResourceBookingResource resourceBookingResource : resourceBookingResources) {
				Resource resource = resourceBookingResource.getResource();
				Integer capacity = 0;
				Integer availableCapacity = null;
				// The first purpose entry matching the booking's purpose gives the capacity. If
				// none matches, capacity stays 0.
				for (ResourceBookingPurpose bookingPurpose : resource.getResourceBookingPurposes()) {
					if(Objects.equals(bookingPurpose.getBookingPurpose().getId(), resourceBooking.getBookingPurpose().getId())) {
						capacity = bookingPurpose.getCapacity();
						break;
					}
				}
	
				List<ResourceBookingResource> resourceBookingResourcesBooked = resourceBookingResourceDAO.findResourceBookedByResourceAndDateWise(resource.getId(),resourceBooking.getBookingPurpose().getId() ,resBookId,resourceBooking.getEventDate(),resourceBooking.getTillDate());
				if(resource.getCategory().equals(ResourceCategory.INTERNAL)) {
					if(resource.getResourceGroup().equals(ResourceGroup.FACILITY)){
						if(resourceBookingResourcesBooked.size() > 0 ) {
							availableCapacity = capacity;
							for (ResourceBookingResource resourceBookingResourceBooked : resourceBookingResourcesBooked) {
								if(resourceBookingResourceBooked.getResource().getWhetherSharingAllowed()) {
									boolean timeOverlap=false;
									// The time overlap for shared facilities uses the
									// extended-time comparison and ignores dates, because the DAO
									// already limited rows to the date range. A missing time on
									// either side counts as overlapping.
									if(resourceBooking.getTimeFrom() != null  && resourceBooking.getTimeTo() != null && resourceBookingResourceBooked.getResourceBooking().getTimeFrom() != null && resourceBookingResourceBooked.getResourceBooking().getTimeTo() != null) {
										timeOverlap = DateUtil.areDateRangesOverlappingForExtendTime(resourceBooking.getTimeFrom(),resourceBooking.getTimeTo(),resourceBookingResourceBooked.getResourceBooking().getTimeFrom(),resourceBookingResourceBooked.getResourceBooking().getTimeTo());
									}else{
										timeOverlap = true;
									}
									if(timeOverlap){
										// Example: capacity 40, an overlapping booking of 25
										// leaves 15, and a new booking of 20 exceeds it. The
										// message is added and the scan of this resource stops.
										availableCapacity = availableCapacity - resourceBookingResourceBooked.getResourceBooking().getNoOfParticipants();
										if(availableCapacity < resourceBooking.getNoOfParticipants() ) {
											conflict.getMessages().add(CONFLICT_INTERNAL_FACILITY+ resource.getName() + DOES_NOT_HAVE_ENOUGH_CAPACITY);
											errorCode=1;
											break;
										}
									}
								}else{
									// An exclusive facility fails on capacity first, then on any
									// date-time overlap with a booking already stored.
									if(resourceBooking.getNoOfParticipants() > capacity) {
										conflict.getMessages().add(CONFLICT_INTERNAL_FACILITY+ resource.getName() + DOES_NOT_HAVE_ENOUGH_CAPACITY);
										errorCode=1;
										break;
									}else if(isConflictingforDateTime(resourceBooking,resourceBookingResourceBooked.getResourceBooking())){
										conflict.getMessages().add(CONFLICT_INTERNAL_FACILITY+resourceBookingResourceBooked.getResource().getName()+ALREADY_BOOKED+WITH_THIS+resourceBookingResourceBooked.getResourceBooking().getEventName());
										errorCode=1;
										break;
									}
								}
							}
						}else{
							if(resourceBooking.getNoOfParticipants() > capacity ) {
								conflict.getMessages().add(CONFLICT_INTERNAL_FACILITY+ resource.getName() + DOES_NOT_HAVE_ENOUGH_CAPACITY);
								errorCode=1;
							}
						}
					} else if(resource.getResourceGroup().equals(ResourceGroup.EQUIPMENT)){
						// As in checkConflicts, equipment is checked only when the DAO marks it as
						// independent equipment.
						if(resourceBookingResourcesBooked.size() > 0 && internalResourceDAO.whetherIndependentEquipmentByResourceId(resource.getId())) {
							for (ResourceBookingResource resourceBookingResourceBooked : resourceBookingResourcesBooked) {
								if(isConflictingforDateTime(resourceBooking,resourceBookingResourceBooked.getResourceBooking())){
									conflict.getMessages().add("Conflict : Internal equipment '"+resource.getName()+ALREADY_BOOKED+WITH_THIS+resourceBookingResourceBooked.getResourceBooking().getEventName());
									errorCode=1;
									break;
								}
							}
						}
					}
				} 
				// Calendar warnings for internal resources, which never change the conflict code.
				if(resource.getCategory().equals(ResourceCategory.INTERNAL)){
					InternalResource internalResource = (InternalResource)resource;
					Calendar calendar = this.calendarDAO.findById(internalResource.getCalendar().getId());
					//Check for Calendar Holiday and Break
					checkConflictForCalendar(resourceBooking,calendar,conflict);
				}
			}
		}

		if(facultyConfiltCheck){
			//check conflicts for Users associated with event.
			Set<ResourceBookingUser> resourceBookingUsers = resourceBooking.getResourceBookingUsers();
			for (ResourceBookingUser resourceBookingUser : resourceBookingUsers) {
				if(resourceBookingUser.getUser() != null){
					// Each user is reloaded and checked with the DAO faculty query. The booking's
					// times are dereferenced directly, so they must be set when any overlap is
					// returned.
					User user = userDAO.findById(resourceBookingUser.getUser().getId());
					List<NameValueModel> existingResourceBookingUsers = resourceBookingUserDAO.facultyConflitCheck(user.getId(), resourceBooking.getEventDate(),resourceBooking.getTillDate(),resourceBooking.getTimeFrom(),resourceBooking.getTimeTo(),resourceBooking.getId());
					for (NameValueModel resourceBookingUser2 : existingResourceBookingUsers) {
						if(user instanceof Staff) {
							errorCode=1;
							Staff staff = (Staff)user;
							if(staff.getWhetherFaculty()) {
								conflict.getMessages().add(CONFLICT_FACULTY + user.getFirstName()+IS_CONFLICTING_WITH_EXISTING_MANDATORY+ resourceBookingUser2.getValue()+" "+resourceBooking.getTimeFrom().getHours()+":"+resourceBooking.getTimeFrom().getMinutes()+" To  "+resourceBooking.getTimeTo().getHours()+":"+resourceBooking.getTimeTo().getMinutes()+"  "+resourceBookingUser2.getSecondValue()+"'.");
							}
						}else {
							conflict.getMessages().add(CONFLICT_USER + user.getFirstName()+IS_CONFLICTING_WITH_EXISTING_MANDATORY2+resourceBookingUser2.getValue()+" "+resourceBooking.getTimeFrom().getHours()+":"+resourceBooking.getTimeFrom().getMinutes()+" To  "+resourceBooking.getTimeTo().getHours()+":"+resourceBooking.getTimeTo().getMinutes()+" "+resourceBookingUser2.getSecondValue()+"'.");
						}
					}
				}
			}
		}

		//check conflicts for Course Variants
		Set<ResourceBookingCourse> resourceBookingCourses = resourceBooking.getResourceBookingCourses();
		for (ResourceBookingCourse resourceBookingCourse : resourceBookingCourses) {
			CourseVariant course = resourceBookingCourse.getCourse();
			// One query per course variant, excluding this booking and filtered by the faculty id.
			List<ResourceBookingCourse> existingResourceBookingCourses = resourceBookingCourseDAO.findByCourseId(course.getId(),resBookId,facultyId);
			for (ResourceBookingCourse resourceBookingCourse2 : existingResourceBookingCourses) {
				if(isConflictingforDateTime(resourceBooking,resourceBookingCourse2.getResourceBooking())){
					// Two mandatory bookings give a hard conflict; any other overlap adds only a
					// warning.
					if(resourceBooking.getWhetherMandatory() && resourceBookingCourse2.getResourceBooking().getWhetherMandatory()) {
						conflict.getMessages().add(CONFLICT_COURSE_VARIANT+ course.getCourseVariantDescription()+IS_CONFLICTING_WITH_EXISTING_MANDATORY_EVENT+resourceBookingCourse2.getResourceBooking().getEventName()+"'.");
						errorCode=1;
					}else{
						conflict.getMessages().add("Warning : Course variant '" + course.getCourseVariantDescription()+IS_CONFLICTING_WITH_EXISTING_EVENT+resourceBookingCourse2.getResourceBooking().getEventName()+"'." );
					}

				}
			}
		}
		// Ends as 0 when only warnings or no messages were produced, and 1 when any hard conflict
		// was found.
		conflict.setCode(errorCode);
		return conflict;
	}


	/*
	 * (non-Javadoc) @see
	 * in.oblaro.academia.server.service.ResourceBookingService#
	 * findAllEmployeeEvent(java.lang.Long, java.lang.Long, java.util.Date,
	 * java.util.Date, in.oblaro.academia.common.model.DataListCriteria)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CommitteeScheduleModel> findAllEmployeeEvent(Long eventId, Long staffId, Date fromDate, Date toDate,
	    	DataListCriteria dataListCriteria) {
		// Read-only list of the events of a staff member within the given filters.
		return resourceBookingDAO.findAllEmployeeEvent(eventId, staffId, fromDate, toDate, dataListCriteria);
	}


	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#eventSmartSearchByPortal(java.lang.Long, java.lang.Long, java.lang.Long, java.lang.String, java.lang.Long)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED , readOnly=true)
	public List<WSNameValue> eventSmartSearchByPortal(Long portalId, Long userId, Long academyLocationId, String qry,Long programId) {
		// Event name search scoped by portal, user, academy location and program; all matching is
		// done by the DAO.
		return resourceBookingDAO.eventSmartSearchByPortal(portalId,userId,academyLocationId,qry,programId);
	}
	

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#findByIdForPortal(java.lang.Long)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED , readOnly=true)
	public ResourceBooking findByIdForPortal(Long id) {
		return resourceBookingDAO.findByIdForPortal(id);
	}


    /**
     * Updates the resource booking.
     * @param resourceBooking the resource booking
     * @return the updated resource booking
     **/
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=false, isolation=Isolation.READ_COMMITTED)
	public ResourceBooking updateResourceBooking(ResourceBooking resourceBooking) {
		// Runs at READ_COMMITTED isolation and returns whatever the DAO's update returns.
		return resourceBookingDAO.update(resourceBooking);
	}


	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#findResourceBookingAcademyLocations(java.lang.Long)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=false)
	public List<WSNameValue> findResourceBookingAcademyLocations(Long resourceBookingId){
		return this.resourceBookingDAO.findResourceBookingAcademyLocations(resourceBookingId);
	}
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#findResourceBookingCourses(java.lang.Long)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=false)
	public List<WSNameValue> findResourceBookingCourses(Long id) {
		return resourceBookingCourseDAO.findResourceBookingCourses(id);
	}


	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#findByResourceBookingId(java.lang.Long)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=false)
	public ResourceBooking findByResourceBookingId(Long id) {
		return this.resourceBookingDAO.findByResourceBookingId(id);
	}


	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#finUsersByResourceBookingId(java.lang.Long)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=false)
	public List<WSResourceBookingUser> finUsersByResourceBookingId(Long id) {
		return resourceBookingUserDAO.finUsersByResourceBookingId(id);
	}

	
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#findResourceBookingProgramByResBookingId(java.lang.Long)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=false)
	public List<WSResourceBookingProgram> findResourceBookingProgramByResBookingId(Long id) {
		// Each program link becomes a WSResourceBookingProgram with id/value pairs for program,
		// batch, section and period. Parts that are null on the link are left unset, not filled
		// with empty pairs.
		List<ResourceBookingProgram> resourceBookingPrograms =  resourceBookingProgramDAO.findResourceBookingProgramByResBookingId(id);
		List<WSResourceBookingProgram> resBookingPrograms = new ArrayList<>();
		for (ResourceBookingProgram resourceBookingProgram : resourceBookingPrograms) {
			WSNameValue program= new WSNameValue();
			WSNameValue batch= new WSNameValue();
			WSNameValue section= new WSNameValue();
			WSNameValue period= new WSNameValue();
			WSResourceBookingProgram wsResBookingProgram = new WSResourceBookingProgram();
			if (resourceBookingProgram.getProgram()!=null) {
				program.setId(resourceBookingProgram.getProgram().getId());
				program.setValue(resourceBookingProgram.getProgram().getProgramName());
				wsResBookingProgram.setProgram(program);
			}
			if (resourceBookingProgram.getBatch()!=null) {
				batch.setId(resourceBookingProgram.getBatch().getId());
				batch.setValue(resourceBookingProgram.getBatch().getPrintName());
				wsResBookingProgram.setBatch(batch);
			}
			if (resourceBookingProgram.getSection()!=null) {
				section.setId(resourceBookingProgram.getSection().getId());
				section.setValue(resourceBookingProgram.getSection().getSectionCode());
				wsResBookingProgram.setSection(section);
			}
			if (resourceBookingProgram.getPeriod()!=null) {
				period.setId(resourceBookingProgram.getPeriod().getId());
				period.setValue(resourceBookingProgram.getPeriod().getProgramPeriodName());
				wsResBookingProgram.setPeriod(period);
			}
			resBookingPrograms.add(wsResBookingProgram);
		}
		return resBookingPrograms;
	}
	
	
	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#findResourceByResBookingId(java.lang.Long)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=false)
	public Map<String, List<WSResourceOverview>> findResourceByResBookingId(Long id) {
		// Booked resources are split by the group code name of their resource type, ignoring case.
		// Resources in neither FACILITY nor EQUIPMENT are left out.
		List<ResourceBookingResource> resources = resourceBookingResourceDAO.findResourceByResBookingId(id);
		List<WSResourceOverview> facility= new ArrayList<>();
		List<WSResourceOverview> equipment= new ArrayList<>();
		for (ResourceBookingResource resource : resources) {
			Resource res = resource.getResource();
			WSResourceOverview resOverview = new WSResourceOverview();
			resOverview.setId(res.getId());
			resOverview.setCapacity(res.getCapacity());
			resOverview.setCode(res.getCode());
			resOverview.setName(res.getName());
			resOverview.setResourceGroup(res.getResourceGroup());
			resOverview.setStatus(res.getStatus());
			resOverview.setType(res.getResourceType().getTypeName());
			resOverview.setCategory(res.getCategory());
			resOverview.setAvailabilityStatus(res.getAvailabilityStatus());
			if (resource.getResource().getResourceType().getResourceGroup().getCodeName().equalsIgnoreCase("FACILITY")) {
				facility.add(resOverview);
			}else if(resource.getResource().getResourceType().getResourceGroup().getCodeName().equalsIgnoreCase("EQUIPMENT")) {
				equipment.add(resOverview);
			}
		}
		// Both keys are always present, each mapping to an empty list when nothing matched.
		Map<String , List<WSResourceOverview>> resBookingResources = new HashMap<>();
		resBookingResources.put("FACILITY", facility);
		resBookingResources.put("EQUIPMENT", equipment);
		return resBookingResources;
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#findExternalresourcesByResBookingId(java.lang.Long)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=false)
	public List<WSResourceOverview> findExternalresourcesByResBookingId(Long id) {
		// Takes the resource ids from the booking's resource rows, then loads the external
		// resources among them.
		List<WSNameValue> resource =  resourceBookingResourceDAO.findResourceIdByResourceBookingId(id);
		List<Long> resourceIds= new ArrayList<>();
		for ( WSNameValue res : resource ) {
			resourceIds.add(res.getId());
		}
		List<WSResourceOverview> resources = new ArrayList<>();
		// With no resource rows the external query is skipped, and an empty list is returned.
		if(resource != null && !resource.isEmpty()) {
		List<ExternalResource> externalResources = externalResourceDao.findExternalresourcesByResBookingId(resourceIds);
		for (ExternalResource res : externalResources) {
			WSResourceOverview resOverview = new WSResourceOverview();
			resOverview.setId(res.getId());
			resOverview.setCapacity(res.getCapacity());
			resOverview.setCode(res.getCode());
			resOverview.setName(res.getName());
			resOverview.setResourceGroup(res.getResourceGroup());
			resOverview.setStatus(res.getStatus());
			resOverview.setType(res.getResourceType().getTypeName());
			resOverview.setCategory(res.getCategory());
			resOverview.setAvailabilityStatus(res.getAvailabilityStatus());
			resources.add(resOverview);
		}
		}
		return resources;
	}


	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#findAdhocResourcesByResBookingId(java.lang.Long)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=false)
	public List<WSResourceBookingAdhocResource> findAdhocResourcesByResBookingId(Long id) {
		// Every ad hoc row must have an internal user and a resource type, because their ids,
		// codes and names are read without null checks. The version is copied across too.
		List<ResourceBookingAdhoc> adhocResources = resourceBookingAdhocResourceDAO.findByResourceBookingId(id);
		List<WSResourceBookingAdhocResource> wsAdhocResource = new ArrayList<>();
		for (ResourceBookingAdhoc adhocResource : adhocResources) {
			WSResourceBookingAdhocResource resource = new WSResourceBookingAdhocResource();
			WSNameValue internalUser= new WSNameValue();
			internalUser.setId(adhocResource.getInternalUser().getId());
			internalUser.setCode(adhocResource.getInternalUser().getCode());
			internalUser.setValue(adhocResource.getInternalUser().getPrintName());
			WSNameValue resourceType = new WSNameValue();
			resourceType.setId(adhocResource.getResourceType().getId());
			resourceType.setCode(adhocResource.getResourceType().getCode());
			resourceType.setValue(adhocResource.getResourceType().getTypeName());
			resource.setId(adhocResource.getId());
			resource.setInternalUser(internalUser);
			resource.setResourceType(resourceType);
			resource.setDescription(adhocResource.getDescription());
			resource.setResourceName(adhocResource.getResourceName());
			resource.setIsConfirmed(adhocResource.getWhetherConfirmed());
			resource.setQuantity(adhocResource.getQuantity());
			resource.setRemark(adhocResource.getRemark());
			resource.setVersion(adhocResource.getVersion());
			wsAdhocResource.add(resource);
		}
		return wsAdhocResource;
	}


	/**
	 * Check extended time table conflicts.
	 *
	 * @param resourceBooking the resource booking
	 * @param facultyConfiltCheck the faculty conflt check
	 * @param processResourceBookingCourseMap the process resource booking course map
	 * @param processResourceBookingUserMap the process resource booking user map
	 * @param processResourceBookingResourceMap the process resource booking resource map
	 * @return the conflict
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Conflict checkExtendedTimeTableConflicts(ResourceBooking resourceBooking, Boolean facultyConfiltCheck, Map<String, List<ResourceBookingConflictModel>> processResourceBookingCourseMap, Map<String, List<ResourceBookingConflictModel>> processResourceBookingUserMap, Map<String, List<ResourceBookingConflictModel>> processResourceBookingResourceMap) {
		// Checks one generated session of a batch. Only the first resource, first user and first
		// course of the booking are used. The three maps are owned by the caller; each check adds
		// this session to them, so later sessions see it. The code becomes 1 for resource
		// conflicts, 2 for faculty and 3 for course, and later kinds replace earlier ones.
		Long resBookId=0L;
		// Set to TRUE only when the resource has bookings, stored or already in the batch, that
		// could clash. The faculty check below runs only in that case.
		Boolean isResourceBookingAvailable=Boolean.FALSE;
		Long facultyId=null;
		if(resourceBooking.getFacultyId() != null) {
			facultyId = resourceBooking.getFacultyId();
		}
		Conflict conflict = new Conflict();

		if(resourceBooking.getEventDate() != null && resourceBooking.getTillDate() == null) {
			resourceBooking.setTillDate(resourceBooking.getEventDate());
		}
		if(resourceBooking.getResourceBookingResources()!=null && !resourceBooking.getResourceBookingResources().isEmpty()) {
			// Uses the first element in the set's iteration order. A booking with several
			// resources is checked only for that one.
			ResourceBookingResource resourceBookingResource =new ArrayList<>(resourceBooking.getResourceBookingResources()).get(0);
			Resource resource = resourceBookingResource.getResource();
			// The key joins the resource id and the event date's toString, so entries are grouped
			// per resource per day.
			String mapKey = resource.getId()+"-"+resourceBooking.getEventDate();
			Integer capacity = 0;
			// The capacity comes from the resource's first purpose entry, whatever the booking's
			// own purpose is.
			ResourceBookingPurpose bookingPurpose =  new ArrayList<>(resource.getResourceBookingPurposes()).get(0);
			capacity =new ArrayList<>(resource.getResourceBookingPurposes()).get(0).getCapacity();
			ResourceBookingConflictModel conflictModel = new ResourceBookingConflictModel();
			conflictModel.setEventName(resourceBooking.getEventName());
			conflictModel.setNoOfParticipants(resourceBooking.getNoOfParticipants());
			conflictModel.setEventDate(resourceBooking.getEventDate());
			conflictModel.setTillDate(resourceBooking.getTillDate());
			conflictModel.setTimeFrom(resourceBooking.getTimeFrom());
			conflictModel.setTimeTo(resourceBooking.getTimeTo());
			// The DAO query already filters by date and time range. resBookId is always 0 here, so
			// no stored row is excluded.
			List<ResourceBookingConflictModel> resourceBookingResourcesBookings = resourceBookingResourceDAO.findResourceBooking(resource.getId(),resourceBooking.getBookingPurpose().getId() ,resBookId,resourceBooking.getEventDate(),resourceBooking.getTillDate(),resourceBooking.getTimeFrom(),resourceBooking.getTimeTo());
			Boolean whetherSharingAllowed = resource.getWhetherSharingAllowed();
			// Adds sessions already checked in this batch under the same key, so unsaved sessions
			// count against the same resource too.
			if(processResourceBookingResourceMap.get(mapKey) !=null) {
				resourceBookingResourcesBookings.addAll(processResourceBookingResourceMap.get(mapKey));
			}
			if(!resourceBookingResourcesBookings.isEmpty()){
				isResourceBookingAvailable=Boolean.TRUE;
				// In the shared branch, the purpose entity's capacity is decremented for each
				// overlapping booking. Example: capacity 60 with overlaps of 20 and 25 drops to
				// 40, then 15, and a 30-person session then fails. A message is added on every
				// later entry while capacity stays too low.
				if(whetherSharingAllowed) {
					resourceBookingResourcesBookings.stream().forEach(resourceBookingResourceBooked->{
						boolean isAvalibleCapacity = checkCapacityAvalibility(resourceBooking,resourceBookingResourceBooked);
						if (Boolean.TRUE.equals(isAvalibleCapacity) && bookingPurpose.getCapacity() != null) {
							bookingPurpose.setCapacity(bookingPurpose.getCapacity() - resourceBookingResourceBooked.getNoOfParticipants());

						}
						if(bookingPurpose.getCapacity() != null && bookingPurpose.getCapacity() < resourceBooking.getNoOfParticipants() ) {
							conflict.getMessages().add(CONFLICT_INTERNAL_FACILITY+ resource.getName() + DOES_NOT_HAVE_ENOUGH_CAPACITY);
							conflict.setCode(1);
						}
					}); 

				}else {
					// In the exclusive branch, every entry is tested: capacity first, then
					// date-time overlap. A message is added for each failing entry, because the
					// forEach does not stop early.
					resourceBookingResourcesBookings.stream().forEach(resourceBookingResourceBooked->{
						if(resourceBooking.getNoOfParticipants() > bookingPurpose.getCapacity()) {
							conflict.getMessages().add(CONFLICT_INTERNAL_FACILITY+ resource.getName() + DOES_NOT_HAVE_ENOUGH_CAPACITY);
							conflict.setCode(1);
						}else if(dateTimeConflictCheck(resourceBooking,resourceBookingResourceBooked)){
							conflict.getMessages().add(CONFLICT_INTERNAL_FACILITY+resource.getName()+ALREADY_BOOKED+WITH_THIS+resourceBookingResourceBooked.getEventName());
							conflict.setCode(1);
						}
					});
				}
			}else{
				if(resourceBooking.getNoOfParticipants() > capacity ) {
					conflict.getMessages().add(CONFLICT_INTERNAL_FACILITY+ resource.getName() + DOES_NOT_HAVE_ENOUGH_CAPACITY);
					conflict.setCode(1);
				}
			}
			// Restores the purpose capacity that the shared branch decremented, so the entity
			// holds its configured value for the next session.
			bookingPurpose.setCapacity(capacity);
			// Records this session under its resource-day key so that later calls in the batch
			// include it.
			if(processResourceBookingResourceMap.get(mapKey)!=null) {
				List<ResourceBookingConflictModel> list = processResourceBookingResourceMap.get(mapKey); 
				list.add(conflictModel);
				processResourceBookingResourceMap.put(mapKey, list);
			}else {
				List<ResourceBookingConflictModel> list = new ArrayList<>();
				list.add(conflictModel);
				processResourceBookingResourceMap.put(mapKey, list);
			}
			
			
			// The resource is assumed internal. Calendar warnings are added without changing the
			// code.
			InternalResource internalResource = (InternalResource)resource;
			Calendar calendar = this.calendarDAO.findById(internalResource.getCalendar().getId());
			//Check for Calendar Holiday and Break
			checkConflictForCalendar(resourceBooking,calendar,conflict);


		}

		if(facultyConfiltCheck && isResourceBookingAvailable){
			//check conflicts for Users associated with event.
			ResourceBookingUser resourceBookingUser =new ArrayList<>(resourceBooking.getResourceBookingUsers()).get(0);
			String mapKey = resourceBookingUser.getUser().getId()+"-"+resourceBooking.getEventDate();
			ResourceBookingConflictModel conflictModel = new ResourceBookingConflictModel();
			conflictModel.setEventName(resourceBooking.getEventName());
			conflictModel.setFirstName(resourceBookingUser.getUser().getFirstName());
			conflictModel.setEventDate(resourceBooking.getEventDate());
			conflictModel.setTillDate(resourceBooking.getTillDate());
			conflictModel.setTimeFrom(resourceBooking.getTimeFrom());
			conflictModel.setTimeTo(resourceBooking.getTimeTo());
			conflictModel.setPurposeDescription(resourceBooking.getPurposeDescription());
			// Loads the user's stored bookings in the date range, then adds this user's earlier
			// sessions from the batch.
			List<ResourceBookingConflictModel> existingResourceBookingUsersList = resourceBookingUserDAO.findUserResourceBookings(resourceBookingUser.getUser().getId(),resBookId,resourceBooking.getEventDate(),resourceBooking.getTillDate());
			if(processResourceBookingUserMap.get(mapKey)!=null) {
				existingResourceBookingUsersList.addAll(processResourceBookingUserMap.get(mapKey));
			}

			existingResourceBookingUsersList.stream().forEach(resourceBookingUser2->{

				// Only the first overlapping entry adds a message, because once the code is 2
				// later matches are skipped.
				if(dateTimeConflictCheck(resourceBooking,resourceBookingUser2) && conflict.getCode()!=2) {
					conflict.setCode(2);
					conflict.getMessages().add(CONFLICT_FACULTY + resourceBookingUser2.getFirstName()+IS_CONFLICTING_WITH_EXISTING_MANDATORY+ (resourceBookingUser2.getPurposeDescription() != null ? resourceBookingUser2.getPurposeDescription():" ")+" "+(resourceBooking.getTimeFrom() != null ? resourceBooking.getTimeFrom().getHours() :" " )+":"+(resourceBooking.getTimeFrom() != null ? resourceBooking.getTimeFrom().getMinutes() : " " )+" To  "+(resourceBooking.getTimeTo() != null ? resourceBooking.getTimeTo().getHours() : " " )+":"+(resourceBooking.getTimeTo() != null ? resourceBooking.getTimeTo().getMinutes() : " " )+"  "+resourceBookingUser2.getEventName()+"'.");
				}
			});
			if (processResourceBookingUserMap.get(mapKey)!=null) {
				List<ResourceBookingConflictModel> list = processResourceBookingUserMap.get(mapKey); 
				list.add(conflictModel);
				processResourceBookingUserMap.put(mapKey, list);
			}else {
				List<ResourceBookingConflictModel> list = new ArrayList<>();
				list.add(conflictModel);
				processResourceBookingUserMap.put(mapKey, list);
			}

		}
		

		// The course check always runs, so the booking must hold at least one course row.
		ResourceBookingCourse resourceBookingCourse = new ArrayList<>(resourceBooking.getResourceBookingCourses()).get(0);
		CourseVariant course = resourceBookingCourse.getCourse();
		List<ResourceBookingConflictModel> existingResourceBookingCourses = resourceBookingCourseDAO.findCourseResourceBookings(course.getId(),resBookId,facultyId,resourceBooking.getEventDate(),resourceBooking.getTillDate());
		String mapKey = resourceBookingCourse.getCourse().getId()+"-"+resourceBooking.getEventDate();
		ResourceBookingConflictModel conflictModel = new ResourceBookingConflictModel();
		conflictModel.setEventName(resourceBooking.getEventName());
		conflictModel.setEventDate(resourceBooking.getEventDate());
		conflictModel.setTillDate(resourceBooking.getTillDate());
		conflictModel.setTimeFrom(resourceBooking.getTimeFrom());
		conflictModel.setTimeTo(resourceBooking.getTimeTo());
		// Earlier batch sessions for this course are added only when both the user map and the
		// course map hold an entry under the course key.
		if( processResourceBookingUserMap.get(mapKey)!=null && processResourceBookingCourseMap.get(mapKey)!=null ) {
			existingResourceBookingCourses.addAll(processResourceBookingCourseMap.get(mapKey));
		}
		existingResourceBookingCourses.stream().forEach(resourceBookingCourse2->{
			// As with faculty conflicts, only the first overlapping course entry adds a message;
			// after that the code is 3.
			if(dateTimeConflictCheck(resourceBooking,resourceBookingCourse2) && conflict.getCode()!=3) {
				conflict.getMessages().add(CONFLICT_COURSE_VARIANT+ course.getCourseVariantDescription()+IS_CONFLICTING_WITH_EXISTING_MANDATORY_EVENT+resourceBookingCourse2.getEventName()+"'.");
				conflict.setCode(3);
			}
		});
		// Records this session under its course-day key for the sessions that follow.
		if(processResourceBookingCourseMap.get(mapKey)!=null) {
			List<ResourceBookingConflictModel> list = processResourceBookingCourseMap.get(mapKey); 
			list.add(conflictModel);
			processResourceBookingCourseMap.put(mapKey, list);
		}else {
			List<ResourceBookingConflictModel> list = new ArrayList<>();
			list.add(conflictModel);
			processResourceBookingCourseMap.put(mapKey, list);
		}

		return conflict;
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#getResourceBookingId(java.lang.Long, java.lang.Long, java.lang.Long, java.util.Date, java.util.Date, java.util.Date)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long getResourceBookingId(Long courseVariantId,Long facultyId,Long roomId,Date sessionDate,Date fromTime,Date toTime){
		// Looks up the id of the booking matching this course variant, faculty, room, date and
		// time range.
		return resourceBookingDAO.getResourceBookingId(courseVariantId,facultyId,roomId,sessionDate,fromTime,toTime);
 	}
	
	
	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#createGoogleCalendar(in.oblaro.academia.server.entity.ResourceBooking)
	 */
	@Override
	public String createGoogleCalendar(ResourceBooking resourceBooking){

		// A first-time creation: every staff and student e-mail is sent as an attendee to add, and
		// the remove list is empty. The service's result is cast to String and returned.
		Map<String, List<String>> userTypeEmailId = getEmailIds(resourceBooking);
		Map<String, List<String>> addRemoveEmailId = getRemoveAndNewAttendees(null, userTypeEmailId);
		GoogleCalendarModel googleCalendarModel = prepareGoogleCalendar(resourceBooking, addRemoveEmailId,null);
		return (String) calendarService.createSingleCalendarEvent(googleCalendarModel);
	}

	/*
	 * Update google calendar and return the id of the updated booking.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String updateGoogleCalendar(ResourceBooking resourceBooking) {
		// getEmailIdMapFromDB also copies the stored calendar event id onto the incoming booking.
		// The model built next therefore carries the existing event id.
		Map<String, List<String>> userTypeEmailIdsFromDB = getEmailIdMapFromDB(resourceBooking);
		Map<String, List<String>> userTypeEmailIdByObject = getEmailIds(resourceBooking);
		// Compares stored and current attendees to get the e-mails to add and to remove.
		Map<String, List<String>> addRemoveEmailId = getRemoveAndNewAttendees(userTypeEmailIdsFromDB,
				userTypeEmailIdByObject);
		GoogleCalendarModel googleCalendarModel = prepareGoogleCalendar(resourceBooking, 
				addRemoveEmailId,resourceBooking.getGoogleCalendarEventId());
		String calendarEventId= null;
		calendarEventId = (String)calendarService.createSingleCalendarEvent(googleCalendarModel);
		Long resourceBookingId = 0L;
		// The stored row is read so its version can be copied onto the booking before the update.
		ResourceBooking resourceBookingDb = this.resourceBookingDAO.findById(resourceBooking.getId());
		
			// The new event id is stored only when it is non-empty and shorter than 100
			// characters. Otherwise nothing is written, and "0" is returned.
			if (calendarEventId != null && !calendarEventId.isEmpty() && calendarEventId.length() < 100) {
				resourceBooking.setGoogleCalendarEventId(calendarEventId);
				resourceBooking.setVersion(resourceBookingDb.getVersion());
				ResourceBooking updatedResourceBooking = resourceBookingDAO.update(resourceBooking);
				resourceBookingId =updatedResourceBooking.getId();
			}
		return resourceBookingId.toString();
	}

	/**
	 * Returns the e-mail ids to add and to remove as attendees,
	 * comparing the stored e-mail ids with the current ones.
	 * @param userTypeEmailIdsFromDB
	 * @param userTypeEmailIdByObject
	 * @return Map<String, List<String>>
	 */
	private Map<String, List<String>> getRemoveAndNewAttendees(Map<String, List<String>> userTypeEmailIdsFromDB,
			Map<String, List<String>> userTypeEmailIdByObject) {
		// Attendees are compared per type as lists. For example, stored students [a,b] and staff
		// [x] against current students [b,c] and staff [x,y] give ADD [c,y] and REMOVE [a].
		// removeAll drops every equal entry, and work is done on copies, so both input maps are
		// left unchanged.
		if (userTypeEmailIdsFromDB != null) {
			List<String> newStudentEmailId = new ArrayList<>( userTypeEmailIdByObject.get(STUDENT));
			List<String> newStaffEmailId = new ArrayList<>( userTypeEmailIdByObject.get(STAFF));

			newStudentEmailId.removeAll(userTypeEmailIdsFromDB.get(STUDENT));
			newStaffEmailId.removeAll(userTypeEmailIdsFromDB.get(STAFF));

			List<String> removeStudentEmailId = new ArrayList<>(userTypeEmailIdsFromDB.get(STUDENT));
			List<String> removeStaffEmailId = new ArrayList<>(userTypeEmailIdsFromDB.get(STAFF));
		
			removeStudentEmailId.removeAll(userTypeEmailIdByObject.get(STUDENT));
			removeStaffEmailId.removeAll(userTypeEmailIdByObject.get(STAFF));

			newStudentEmailId.addAll(newStaffEmailId);
			removeStudentEmailId.addAll(removeStaffEmailId);
			
			Map<String, List<String>> addRemoveEmailId = new HashMap<>();
			addRemoveEmailId.put("ADD", newStudentEmailId);
			addRemoveEmailId.put(REMOVE, removeStudentEmailId);
			return addRemoveEmailId;
		} else {
			Map<String, List<String>> addRemoveEmailId = new HashMap<>();
			// On the first creation, the staff e-mails are appended in place to the STUDENT list
			// of the given map, and that same list becomes ADD.
			userTypeEmailIdByObject.get(STUDENT).addAll( userTypeEmailIdByObject.get(STAFF));
			addRemoveEmailId.put("ADD", userTypeEmailIdByObject.get(STUDENT));
			addRemoveEmailId.put(REMOVE, new ArrayList<>(1));
			return addRemoveEmailId;
		}
	}

	/**
	 * Return the map of email Ids of staffs and students.
	 * @param resourceBooking
	 * @return
	 */
	public Map<String, List<String>> getEmailIdMapFromDB(ResourceBooking resourceBooking) {
		// Reads the stored booking and its users. It also copies the stored calendar event id onto
		// the given booking, which updateGoogleCalendar relies on.
		ResourceBooking resourceBookingFromDB = this.resourceBookingDAO.findById(resourceBooking.getId());
		resourceBooking.setGoogleCalendarEventId(resourceBookingFromDB.getGoogleCalendarEventId());
		Set<ResourceBookingUser>  resourceBookingUsers = resourceBookingFromDB.getResourceBookingUsers();
		List<Long> staffIds = new ArrayList<Long>();
		List<Long> studentIds = new ArrayList<Long>();
		Map<String, List<String>> userTypeEmailIds = new HashMap<>(2);
		// A row with a user counts as staff and any other row as a student. The student must then
		// be non-null, because its id is read directly.
		for (ResourceBookingUser bookingUser : resourceBookingUsers) {
			if(bookingUser.getUser() != null ){
				staffIds.add(bookingUser.getUser().getId());
			}else{
				studentIds.add(bookingUser.getStudent().getId());
			}
		}
		List<String> staffEmailIds = this.staffService.findEmailIdByStaffIds(staffIds,isEventTriggerInPrimaryEmailId);
		if (!staffIds.isEmpty()) {
			staffEmailIds = this.staffService.findEmailIdByStaffIds(staffIds,isEventTriggerInPrimaryEmailId);
		}
		// The student lookup runs only when there are student ids, so an empty student list is
		// kept without a query.
		List<String> studentEmailIds = new ArrayList<>();
		if (!studentIds.isEmpty()) {
			studentEmailIds = this.studentService.findEmailIdByStudentIds(studentIds,isEventTriggerInPrimaryEmailId);
		}
		userTypeEmailIds.put(STUDENT, studentEmailIds);
		userTypeEmailIds.put(STAFF, staffEmailIds);
		return userTypeEmailIds;
	}

	/**
	 * Return the map of email Ids of staffs and students.
	 * @param resourceBooking
	 * @return
	 */
	private Map<String, List<String>> getEmailIds(ResourceBooking resourceBooking) {
		// Same split as getEmailIdMapFromDB, but taken from the in-memory booking. Each lookup is
		// skipped when its id list is empty, so both map entries always hold a list.
		Set<ResourceBookingUser>  resourceBookingUsers = resourceBooking.getResourceBookingUsers();
		List<Long> staffIds = new ArrayList<Long>();
		List<Long> studentIds = new ArrayList<Long>();
		Map<String, List<String>> userTypeEmailIds = new HashMap<>(2);
		for (ResourceBookingUser bookingUser : resourceBookingUsers) {
			if(bookingUser.getUser() != null ){
				staffIds.add(bookingUser.getUser().getId());
			}else{
				studentIds.add(bookingUser.getStudent().getId());
			}
		}
		List<String> staffEmailIds = new ArrayList<>();
	    if (!staffIds.isEmpty()) {
			staffEmailIds = this.staffService.findEmailIdByStaffIds(staffIds,isEventTriggerInPrimaryEmailId);
		}


	    List<String> studentEmailIds = new ArrayList<>();
		if (!studentIds.isEmpty()) {
			studentEmailIds = this.studentService.findEmailIdByStudentIds(studentIds,isEventTriggerInPrimaryEmailId);
		}
		userTypeEmailIds.put(STUDENT, studentEmailIds);
		userTypeEmailIds.put(STAFF, staffEmailIds);
		return userTypeEmailIds;
	}

	/**
	 * Prepare the google calendar model
	 * 
	 * @param resourceBooking
	 * @param addRemoveEmailId
	 * @return GoogleCalendarModel
	 */
	private GoogleCalendarModel prepareGoogleCalendar(ResourceBooking resourceBooking,
			Map<String, List<String>> addRemoveEmailId, String googleCalendarEventId) {
		// The event id comes from the booking, so it is null for a new event and the stored id
		// after getEmailIdMapFromDB.
		GoogleCalendarModel googleCalendarModel = new GoogleCalendarModel();
		googleCalendarModel.setEventId(resourceBooking.getGoogleCalendarEventId() != null ? resourceBooking.getGoogleCalendarEventId():null);
		googleCalendarModel.setEventName(resourceBooking.getEventName());
		googleCalendarModel.setLocation(resourceBooking.getVenue());
		googleCalendarModel.setDesciption(resourceBooking.getEventDesc());
		googleCalendarModel.setSummary(resourceBooking.getEventName());
		// The ADD list is required here; the REMOVE list is set further down.
		googleCalendarModel.setAddAttendees(addRemoveEmailId.get("ADD"));
        
        Set<ResourceBookingResource> resourceBookingResources= resourceBooking.getResourceBookingResources();
        ResourceBookingResource firstResource = null;
        if (resourceBookingResources != null && !resourceBookingResources.isEmpty()) {
            firstResource=resourceBookingResources.iterator().next();
        }
        String roomName = null;
        if(firstResource != null) {
            roomName = firstResource.getResource() != null ? firstResource.getResource().getResourceType().getCode() : null;
        }
        
		// The location sent is the type code of the first resource in iteration order, or null
		// when there is no resource. It replaces the venue set above.
		googleCalendarModel.setLocation(roomName);
		googleCalendarModel.setRemoveAttendees(addRemoveEmailId.get(REMOVE));
		// A fixed time zone name is sent with every event.
		googleCalendarModel.setTimeZone("Asia/Kolkata");
		Boolean isCompleteDay=  resourceBooking.getWhetherCompleteDay();
		// The flag is unboxed and must be set. A full-day event spans from 00:00:00 on the event
		// date to 11:59:59 PM on the till date, converted to milliseconds by DateUtil.
		if(isCompleteDay) {
			String startDate = DateUtil.formatDate(resourceBooking.getEventDate());
			String endDate = DateUtil.formatDate(resourceBooking.getTillDate());
			googleCalendarModel.setStartDate(startDate);
			googleCalendarModel.setEndDate(endDate);
			SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
			try {
				Date defaultStartTime = timeFormat.parse("00:00:00 AM");
				Date defaultEndTime = timeFormat.parse("11:59:59 PM");
				googleCalendarModel.setStartDateTime(DateUtil.convertDateToMiliSecondsWithTime(resourceBooking.getEventDate(), defaultStartTime));
				googleCalendarModel.setEndDateTime(DateUtil.convertDateToMiliSecondsWithTime(resourceBooking.getTillDate(), defaultEndTime));
			} catch (ParseException e) {
				feesAndToolEventLogger.error("Exception : {} ", e);
			}
		}else{
			// A timed event joins each date with its time. The till date must be set, which the
			// conflict checks do when they default it.
			try {
				googleCalendarModel.setStartDateTime(DateUtil.convertDateToMiliSecondsWithTime(resourceBooking.getEventDate(), resourceBooking.getTimeFrom()));
				googleCalendarModel.setEndDateTime(DateUtil.convertDateToMiliSecondsWithTime(resourceBooking.getTillDate(), resourceBooking.getTimeTo()));
			} catch (ParseException e) {
				feesAndToolEventLogger.error("Exception : {} ", e);
			}
		}
		// For a recurring booking, DAOUtil builds the recurrence from repeatOn and the computed
		// end, then adjusts the model's dates. The flag must be non-null.
		if(resourceBooking.getWhetherRecurring()) {
			googleCalendarModel.setRecurrence(DAOUtil.getGoogleCalendarRecurence(resourceBooking.getRepeatOn(),googleCalendarModel.getEndDateTime(),googleCalendarModel.getEndDate()));
			DAOUtil.setGoogleCalendarDates(resourceBooking.getRepeatOn(),googleCalendarModel);
		}
		return googleCalendarModel;
	}

	/**
	 * Applies the DAO's status update to the given booking ids.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateResourceBookingStatus(List<Long> resourceBookings) {
		this.resourceBookingDAO.updateResourceBookingStatus(resourceBookings);
	}
	
	
	/**
	 * Find by event id.
	 *
	 * @param id the id
	 * @return the resource booking data model
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public ResourceBookingDataModel findByEventId(Long id) {
		// Takes the first row, so the DAO must return at least one; an empty result throws
		// IndexOutOfBoundsException.
		return resourceBookingDAO.findByEventId(id).get(0);
	}


	/**
	 * Delete the resource booking and its Google Calendar event.
	 *
	 * @param resourceBooking the resource booking
	 * @return the response message
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String deleteResourceBooking(ResourceBooking resourceBooking) {
	    // A null booking returns "Dependency exists" without doing anything. Unlike delete(Long),
	    // this removes the row itself after deleting any remote calendar event.
	    String response = "Dependency exists";
		if (resourceBooking != null && resourceBooking.getGoogleCalendarEventId() != null) {
			calendarService.deleteCalendarEvent(resourceBooking.getGoogleCalendarEventId());
		}
		if (resourceBooking != null) {
			resourceBookingDAO.delete(resourceBooking);
			response = "Successfully deleted";
		}
	    return response;

	}


	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.service.ResourceBookingService#createGoogleCalendarAndReturnObjectOrId(in.oblaro.academia.server.entity.ResourceBooking)
	 */
	@Override
	public String createGoogleCalendarAndReturnObjectOrId(ResourceBooking resourceBooking) {
		// Builds the model like createGoogleCalendar. If the service returns a RedirectView, its
		// target URL is returned instead of an event id.
		Map<String, List<String>> userTypeEmailId = getEmailIds(resourceBooking);
		Map<String, List<String>> addRemoveEmailId = getRemoveAndNewAttendees(null, userTypeEmailId);
		GoogleCalendarModel googleCalendarModel = prepareGoogleCalendar(resourceBooking, addRemoveEmailId,null);
		Object obj = calendarService.createSingleCalendarEvent(googleCalendarModel);
		if (obj instanceof RedirectView) {
			RedirectView url = (RedirectView)obj;
			return url.getUrl();
		} else {
			return (String) obj;
		}
	}

}
