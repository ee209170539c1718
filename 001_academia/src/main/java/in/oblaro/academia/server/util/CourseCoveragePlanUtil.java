/*
 * Turns a course coverage plan, which is one scheduled session, into a resource booking for its
 * room, faculty, course variant and academy location. createAllRelatedObjects builds a
 * WSResourceBooking request and maps it with Dozer into a ResourceBooking entity. The
 * resourceBookingUtil bean then sets up the entity's associations, and CourseCoveragePlanService
 * persists the plan with it. createAllRequiredObjects builds a similar booking in memory for batch
 * work. It links plan and booking through a CourseCoverageResourceBooking and files both into
 * caller-owned maps under a shared key, serialised by one lock on this bean. The last two methods
 * pass straight through to the service.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceBooking;
import in.oblaro.academia.common.wsentity.WSResourceBookingAdhocResource;
import in.oblaro.academia.common.wsentity.WSResourceBookingProgram;
import in.oblaro.academia.common.wsentity.WSResourceOverview;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseCoverageResourceBooking;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingAcademyLocation;
import in.oblaro.academia.server.entity.ResourceBookingCourse;
import in.oblaro.academia.server.entity.ResourceBookingUser;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;
import in.oblaro.academia.server.service.CourseCoveragePlanService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component("courseCoveragePlanUtil")
public class CourseCoveragePlanUtil {

	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * A lazy-resolution proxy is injected, so the service bean is looked up on first use rather
	 * than when this bean is created.
	 */
	@Lazy
	@Autowired
	private CourseCoveragePlanService courseCoveragePlanService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Used only to record exceptions that createAllRequiredObjects catches and swallows.
	 */
	private final static Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");
	/**
	 * One lock per bean instance, shared by every caller of createAllRequiredObjects. Concurrent
	 * calls that write into the same non-thread-safe maps are therefore serialised.
	 */
	private final ReentrantLock lock = new ReentrantLock();
	
	/**
	 * Needs an authenticated request, because the booker is read from the security context.
	 * Returns whatever String the service's createObject produces.
	 */
	public String createAllRelatedObjects(CourseCoveragePlan courseCoveragePlan) {
		
		WSResourceBooking wsResourceBooking = new WSResourceBooking();
		WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
		wsResourceBooking.setBookedBy(mapper.map(wsUser, WSNameValue.class));
		wsResourceBooking.setEventDate(courseCoveragePlan.getSessionDate());
		WSNameValue bookingPurpose = new WSNameValue();
		// Every session booking gets the same fixed purpose id.
		bookingPurpose.setId(1L);
		wsResourceBooking.setBookingPurpose(bookingPurpose);
		wsResourceBooking.setAcademyLocationId(courseCoveragePlan.getAcademyLocation().getId());
		wsResourceBooking.setIsCompleteDay(false);
		wsResourceBooking.setTimeFrom(courseCoveragePlan.getSlotFrom());
		wsResourceBooking.setTimeTo(courseCoveragePlan.getSlotTo());
		wsResourceBooking.setIsRecurring(false);
		// Mandatory is the inverse of the optional flag. The flag must be non-null, because
		// negating it unboxes the Boolean.
		wsResourceBooking.setIsMendatory(!courseCoveragePlan.getOptionalSession());
		wsResourceBooking.setPurposeDesc("Session");
		wsResourceBooking.setNoOfParticipants(courseCoveragePlan.getNoOfParticipants());
		
		// Course Varient
		List<WSNameValue> courseVariant = new ArrayList<WSNameValue>(0);
		// Only the course variant id is filled in, as a one-element course list.
		WSNameValue wsNameValue = new WSNameValue();
		wsNameValue.setId(courseCoveragePlan.getCourseVariant().getId());
		courseVariant.add(wsNameValue);
		wsResourceBooking.setCourses(courseVariant);
		
		//Program
		List<WSResourceBookingProgram> program = new ArrayList<WSResourceBookingProgram>(0);
		// Programs, adhoc resources, equipment, external resources and users are set to empty
		// lists rather than left unset. Mapping and manageAssociations then see empty collections
		// for them.
		wsResourceBooking.setResourceBookingPrograms(program);
		
		//Adhoc
		List<WSResourceBookingAdhocResource> adhoc = new ArrayList<WSResourceBookingAdhocResource>(0);
		wsResourceBooking.setResourceBookingAdhocs(adhoc);
		
		//Equipments
		List<WSResourceOverview> equp = new ArrayList<WSResourceOverview>(0);
		wsResourceBooking.setEquipments(equp);
		
		//External Resources
		List<WSResourceOverview> externalOver = new ArrayList<WSResourceOverview>(0);
		wsResourceBooking.setExternalResources(externalOver);
		
		// Renaming facilities to Room
		List<WSResourceOverview> facilities = new ArrayList<WSResourceOverview>(0);
		// The plan's classroom becomes the only facility on the booking.
		WSResourceOverview rooms = new WSResourceOverview();
		rooms.setId(courseCoveragePlan.getClassRoom().getId());
		facilities.add(rooms);
		wsResourceBooking.setFacilities(facilities);
		
		//Users
		List<WSStaff> user = new ArrayList<WSStaff>(0);
		wsResourceBooking.setUsers(user);
		
		//Academy Location 
		List<WSNameValue> acaloc = new ArrayList<WSNameValue>(0);
		// The location is sent twice: as the scalar academyLocationId above and as a one-element
		// list whose name is null.
		acaloc.add(new WSNameValue(courseCoveragePlan.getAcademyLocation().getId(), null));
		wsResourceBooking.setAcademyLocations(acaloc);
		
		// Primary faculty comes first and must be non-null, since its id is read unconditionally.
		// Up to two additional faculty follow. For example, a plan with a primary and only the
		// second additional faculty yields a list of two.
		List<WSStaff> facultyList = new ArrayList<WSStaff>();
		// For Faculty Primary
		WSStaff mainFaculty = new WSStaff();
		mainFaculty.setId(courseCoveragePlan.getFacultyByFacultyId().getId());
		facultyList.add(mainFaculty);

		//If additional faculty one is present
		if(courseCoveragePlan.getFacultyByAdditionalFacultyOne() != null) {
			WSStaff mainFaculty1 = new WSStaff();
			mainFaculty1.setId(courseCoveragePlan.getFacultyByAdditionalFacultyOne().getId());
			facultyList.add(mainFaculty1);
		}
		
		//If additional faculty two is present
		if(courseCoveragePlan.getFacultyByAdditionalFacultyTwo() != null) {
			WSStaff mainFaculty2 = new WSStaff();
			mainFaculty2.setId(courseCoveragePlan.getFacultyByAdditionalFacultyTwo().getId());
			facultyList.add(mainFaculty2);
		}

		wsResourceBooking.setFaculties(facultyList);
		
		// Dozer creates a new entity from the request.
		ResourceBooking resourceBooking = mapper.map(wsResourceBooking, ResourceBooking.class);
		// Copies the primary faculty id onto the entity's own facultyId field.
		if(courseCoveragePlan.getFacultyByFacultyId() != null)
			resourceBooking.setFacultyId(courseCoveragePlan.getFacultyByFacultyId().getId());
		
		//ResourceBookingUtil
		ResourceBookingUtil resourseBookingUtil = (ResourceBookingUtil)ServerApplicationContextUtil.getBeanById("resourceBookingUtil");
		// The course and academy-location children are walked right after this call, so they must
		// be non-null collections by then.
		resourseBookingUtil.manageAssociations(wsResourceBooking, resourceBooking);
		
		// Clears any id each child carries and points it back at this booking, so it is stored as
		// a new child of this parent.
		for (ResourceBookingCourse bookingCourse : resourceBooking.getResourceBookingCourses()) {
			bookingCourse.setId(null);
			bookingCourse.setResourceBooking(resourceBooking);
		}
		
		for (ResourceBookingAcademyLocation bookingAcademyLocation : resourceBooking.getResourceBookingAcademyLocations()) {
			bookingAcademyLocation.setId(null);
			bookingAcademyLocation.setResourceBooking(resourceBooking);
		}
		
		// Hands plan and entity to the service for persistence and returns its result.
		return courseCoveragePlanService.createObject(courseCoveragePlan, resourceBooking);
	}

	/**
	 * Batch variant that takes the user explicitly instead of reading the security context. Any
	 * exception is logged and swallowed. In that case nothing is added to the maps for this plan,
	 * and the caller gets no other signal.
	 */
	public void createAllRequiredObjects(CourseCoveragePlan courseCoveragePlan, HashMap<String, CourseCoveragePlan> courseCoveragePlanMap, LinkedHashMap<String, ResourceBooking> resourceBookingMap, HashMap<Long, InternalResource> resourceMap, WSUser wsUser) {
		
		try {

			// Unlocked in the finally block, so a failure while building cannot leave the lock
			// held.
			lock.lock();

			WSResourceBooking wsResourceBooking = new WSResourceBooking();
			wsResourceBooking.setBookedBy(mapper.map(wsUser, WSNameValue.class));
			wsResourceBooking.setEventDate(courseCoveragePlan.getSessionDate());
		    // Event name and description are the variant description and session number joined by
		    // a dash. For example, "Physics" and 3 give "Physics-3".
		    String eventName = courseCoveragePlan.getCourseVariant().getCourseVariantDescription()+"-"+courseCoveragePlan.getSessionNumber(); 
			wsResourceBooking.setEventName(eventName);
			wsResourceBooking.setEventDesc(eventName);
			WSNameValue bookingPurpose = new WSNameValue();
			bookingPurpose.setId(1L);
			wsResourceBooking.setBookingPurpose(bookingPurpose);
			wsResourceBooking.setAcademyLocationId(courseCoveragePlan.getAcademyLocation().getId());
			wsResourceBooking.setIsCompleteDay(false);
			wsResourceBooking.setTimeFrom(courseCoveragePlan.getSlotFrom());
			wsResourceBooking.setTimeTo(courseCoveragePlan.getSlotTo());
			wsResourceBooking.setIsRecurring(false);
			wsResourceBooking.setIsMendatory(!courseCoveragePlan.getOptionalSession());
			wsResourceBooking.setPurposeDesc("Session");
			wsResourceBooking.setNoOfParticipants(courseCoveragePlan.getNoOfParticipants());
			
			// Course Varient
			List<WSNameValue> courseVariant = new ArrayList<WSNameValue>(0);
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(courseCoveragePlan.getCourseVariant().getId());
			// Unlike createAllRelatedObjects, the variant description is also carried as the
			// name-value's value.
			wsNameValue.setValue(courseCoveragePlan.getCourseVariant().getCourseVariantDescription());
			courseVariant.add(wsNameValue);
			wsResourceBooking.setCourses(courseVariant);
			
			// Renaming facilities to Room
			List<WSResourceOverview> facilities = new ArrayList<WSResourceOverview>(0);
			WSResourceOverview rooms = new WSResourceOverview();
			rooms.setId(courseCoveragePlan.getClassRoom().getId());
			facilities.add(rooms);
			wsResourceBooking.setFacilities(facilities);
			
			//Academy Location 
			List<WSNameValue> acaloc = new ArrayList<WSNameValue>(0);
			acaloc.add(new WSNameValue(courseCoveragePlan.getAcademyLocation().getId(), null));
			wsResourceBooking.setAcademyLocations(acaloc);
			
			// Only the primary faculty, with its first name, is put on this booking. Additional
			// faculty are not included here.
			List<WSStaff> facultyList = new ArrayList<WSStaff>();
			// For Faculty Primary
			WSStaff mainFaculty = new WSStaff();
			mainFaculty.setId(courseCoveragePlan.getFacultyByFacultyId().getId());
			mainFaculty.setFirstName(courseCoveragePlan.getFacultyByFacultyId().getFirstName());
			facultyList.add(mainFaculty);
	
			wsResourceBooking.setFaculties(facultyList);
			
			ResourceBooking resourceBooking = mapper.map(wsResourceBooking, ResourceBooking.class);
			
			if(courseCoveragePlan.getFacultyByFacultyId() != null)
				resourceBooking.setFacultyId(courseCoveragePlan.getFacultyByFacultyId().getId());
			
			//ResourceBookingUtil
			ResourceBookingUtil resourseBookingUtil = (ResourceBookingUtil)ServerApplicationContextUtil.getBeanById("resourceBookingUtil");
			// Passes the caller's resourceMap, keyed by Long id, so associations are resolved
			// against that shared map.
			resourseBookingUtil.manageResourceAssociations(wsResourceBooking, resourceBooking, resourceMap);
			
			// The join entity is added to both sides below, so plan and booking each reference it.
			CourseCoverageResourceBooking courseCoverageResourceBooking = new CourseCoverageResourceBooking();
			ResourceBookingUser resourceBookingUser = new ResourceBookingUser();
			
			courseCoverageResourceBooking.setCourseCoveragePlan(courseCoveragePlan);
			courseCoverageResourceBooking.setResourceBooking(resourceBooking);
			
			resourceBookingUser.setResourceBooking(resourceBooking);
			
			Staff staff = new Staff();
			staff.setId(resourceBooking.getFacultyId());
			
			resourceBookingUser.setUser(staff);

			resourceBooking.getCourseCoverageResourceBookings().add(courseCoverageResourceBooking);
			courseCoveragePlan.getCourseCoverageresourceBooking().add(courseCoverageResourceBooking);
	
			// The key is variant id, session date millis, slot-from millis and slot-to millis
			// joined by dashes. For example, 12, 5000, 100 and 200 give "12-5000-100-200". A
			// second plan with the same variant, date and slot replaces the first in both maps.
			// The LinkedHashMap keeps the key's original insertion position.
			String key = courseCoveragePlan.getCourseVariant().getId()+""+"-"+courseCoveragePlan.getSessionDate().getTime()+"-"+
						 courseCoveragePlan.getSlotFrom().getTime()+"-"+courseCoveragePlan.getSlotTo().getTime();
		
			courseCoveragePlanMap.put(key, courseCoveragePlan);
			resourceBookingMap.put(key, resourceBooking);
		}
		catch(Exception e) {
			// Logs the exception object itself and does not rethrow.
			PROGRAMANDCOURSEMODULELOGGER.error(e);
		}
		finally {
			lock.unlock();
		}
	
	}

	public String checkSessionBookingConflict(Boolean concurrentAttendanceAllowed, ResourceBooking resourceBooking,
			Map<String, List<ResourceBookingConflictModel>> resourceBookingCourseMap,
			Map<String, List<ResourceBookingConflictModel>> resourceBookingUserMap, Map<String, List<ResourceBookingConflictModel>> resourceBookingResourceMap) {
		// Pure delegation. The three maps are passed through unchanged for the service to consult
		// or fill.
		return courseCoveragePlanService.checkSessionBookingConflict(concurrentAttendanceAllowed, resourceBooking, resourceBookingCourseMap, resourceBookingUserMap, resourceBookingResourceMap);
	}
	
	public void createSessionBookingObject(CourseCoveragePlan courseCoveragePlan, ResourceBooking resourceBooking, 
			List<CourseCoveragePlan> courseCourseCoveragePlans, List<ResourceBooking> resourceBookings, List<CourseCoverageResourceBooking> courseCoverageResourceBookings) {
		// Pure delegation. The service works with the plan, booking and the caller's three lists.
		courseCoveragePlanService.createSessionBookingObject(courseCoveragePlan, resourceBooking, courseCourseCoveragePlans, resourceBookings, courseCoverageResourceBookings);
	}
}
