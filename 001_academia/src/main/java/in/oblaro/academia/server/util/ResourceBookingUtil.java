/*
 * Copies a web booking request (WSResourceBooking) into the association sets of a ResourceBooking
 * entity. manageAssociations is the general path. It defaults the till date, rebuilds the resource
 * links through associateResourceBookingResources and merges users and faculties into one user
 * set. For users, courses and academy locations it copies the id and version of a stored row found
 * through service lookups, or clears the id when no row exists. manageResourceAssociations is a
 * single-item path: it takes one facility through prepareResourceBookingResources, one faculty,
 * and the first course and location, and always clears their ids. Rooms are cached in a
 * caller-supplied map across calls.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.wsentity.WSExternalResource;
import in.oblaro.academia.common.wsentity.WSInternalResource;
import in.oblaro.academia.common.wsentity.WSResource;
import in.oblaro.academia.common.wsentity.WSResourceBooking;
import in.oblaro.academia.common.wsentity.WSResourceOverview;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingAcademyLocation;
import in.oblaro.academia.server.entity.ResourceBookingAdhoc;
import in.oblaro.academia.server.entity.ResourceBookingCourse;
import in.oblaro.academia.server.entity.ResourceBookingProgram;
import in.oblaro.academia.server.entity.ResourceBookingPurpose;
import in.oblaro.academia.server.entity.ResourceBookingResource;
import in.oblaro.academia.server.entity.ResourceBookingUser;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;
import in.oblaro.academia.server.service.ExternalResourceService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.ResourceBookingAcademyLocationService;
import in.oblaro.academia.server.service.ResourceBookingCourseService;
import in.oblaro.academia.server.service.ResourceBookingResourceService;
import in.oblaro.academia.server.service.ResourceBookingUserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("resourceBookingUtil")
public class ResourceBookingUtil {

	@Autowired
	private ResourceBookingResourceService resourceBookingResourceService;

	@Autowired
	private ResourceBookingCourseService resourceBookingCourseService;

	@Autowired
	private ResourceBookingAcademyLocationService resourceBookingAcademyLocationService;
	
	@Autowired
	private InternalResourceService internalResourceService;
	
	@Autowired
	private ExternalResourceService externalResourceService;
	
	@Autowired
	ResourceBookingUserService resourceBookingUserService;

	@Autowired
	private DozerBeanMapper mapper;
	
	/* Setting existing associations of this resource booking by their primary keys */
	
	public void manageAssociations(WSResourceBooking wsResourceBooking, ResourceBooking resourceBooking) {
		// A booking without a till date ends on its event date, i.e. it covers a single day.
		if(null == resourceBooking.getTillDate()) {
			resourceBooking.setTillDate(resourceBooking.getEventDate());
		}
		// The entity's resource set is replaced by the one built from the request.
		associateResourceBookingResources(wsResourceBooking, resourceBooking);
		
		// Ad hoc entries are only pointed back at this booking; no lookup is done for them.
		for(ResourceBookingAdhoc adhocResource : resourceBooking.getResourceBookingAdhocs()) {
			adhocResource.setResourceBooking(resourceBooking);
		}
		// Users and faculties end up in the same set of ResourceBookingUser entries. Either list
		// may be null and is then skipped.
		Set<ResourceBookingUser> resourceBookingUsers = new HashSet<>();	
		if(wsResourceBooking.getUsers() != null) {
			for (WSStaff wsUser : wsResourceBooking.getUsers()) {
				ResourceBookingUser resourceBookingUser = new ResourceBookingUser();
				// The mapped Staff supplies the user id used in the stored-row lookup below.
				Staff user = mapper.map(wsUser, Staff.class);
				resourceBookingUser.setUser(user);
				resourceBookingUsers.add(resourceBookingUser);			
			}
		}
		if(wsResourceBooking.getFaculties() != null) {
			for (WSStaff wsUser : wsResourceBooking.getFaculties()) {
				ResourceBookingUser resourceBookingUser = new ResourceBookingUser();
				Staff user = mapper.map(wsUser, Staff.class);
				resourceBookingUser.setUser(user);
				resourceBookingUsers.add(resourceBookingUser);				
			}
		}

		resourceBooking.setResourceBookingUsers(resourceBookingUsers);
		
		for(ResourceBookingUser bookingUser:resourceBooking.getResourceBookingUsers()) {
			if(null != wsResourceBooking.getId()){
				// The lookup is keyed by the request's booking id and the user id, with null as
				// the third argument. A match lends its id and version, so the entry refers to the
				// stored row.
				ResourceBookingUser resourceBookingUser = resourceBookingUserService.findByResourceBookingAndUserIdOrStudnetId(wsResourceBooking.getId(), bookingUser.getUser().getId(), null);
				if(resourceBookingUser != null){
					bookingUser.setId(resourceBookingUser.getId());
					bookingUser.setVersion(resourceBookingUser.getVersion());
					bookingUser.setResourceBooking(resourceBooking);
				}
				else {
					// A cleared id marks the entry as a new row.
					bookingUser.setId(null);
					bookingUser.setResourceBooking(resourceBooking);
				}
			}
			else {
				// A request without an id is a new booking, so none of its users can have a stored
				// row.
				bookingUser.setId(null);
				bookingUser.setResourceBooking(resourceBooking);				
			}
		}
		
		// Programs only get the back reference, with no lookup.
		for(ResourceBookingProgram bookingProgram:resourceBooking.getResourceBookingPrograms()) {
			bookingProgram.setResourceBooking(resourceBooking);
		}
		
		// Same pattern as the users, keyed by the entity's id and the course id. An entity without
		// an id always gets new rows.
		for(ResourceBookingCourse bookingCourse:resourceBooking.getResourceBookingCourses()) {
			if(resourceBooking.getId() != null){
				ResourceBookingCourse resourceBookingCourse = resourceBookingCourseService.findByResourceBookingAndCourseId(resourceBooking.getId(),bookingCourse.getCourse().getId());
				if(resourceBookingCourse != null) {						
					bookingCourse.setId(resourceBookingCourse.getId());
					bookingCourse.setVersion(resourceBookingCourse.getVersion());
					bookingCourse.setResourceBooking(resourceBooking);
				}
				else {
					bookingCourse.setId(null);
					bookingCourse.setResourceBooking(resourceBooking);
				}
			}
			else {
				bookingCourse.setId(null);
				bookingCourse.setResourceBooking(resourceBooking);
			}
		}
		
		// Same pattern again, keyed by the academy location id.
		for(ResourceBookingAcademyLocation academyLocation:resourceBooking.getResourceBookingAcademyLocations()) {
			if(resourceBooking.getId() != null) {							
				ResourceBookingAcademyLocation resourceBookingAcademyLocation = resourceBookingAcademyLocationService.findByResourceBookingAndAcademyLocationId(resourceBooking.getId(),academyLocation.getAcademyLocation().getId());
				if(resourceBookingAcademyLocation != null) {
					academyLocation.setId(resourceBookingAcademyLocation.getId());
					academyLocation.setVersion(resourceBookingAcademyLocation.getVersion());
					academyLocation.setResourceBooking(resourceBooking);
				}
				else {
					academyLocation.setId(null);
					academyLocation.setResourceBooking(resourceBooking);
				}
			}
			else {
				academyLocation.setId(null);
				academyLocation.setResourceBooking(resourceBooking);
			}
		}

	}
	
	/**
	 * Builds the resource links from the request's facilities, equipments and external resources.
	 * A stored link for the same booking and resource id is reused as found. Otherwise a new link
	 * is made and the resource is loaded by id from the internal or external service. An id that
	 * resolves to no resource is dropped without error.
	 */
	public void associateResourceBookingResources(WSResourceBooking wsResourceBooking, ResourceBooking resourceBooking) {
		List<WSResource> wsResources = new ArrayList<WSResource>();

		// Unlike equipments and external resources, facilities are not null-checked, so the
		// request must carry a list, even an empty one.
		for (WSResourceOverview facility : wsResourceBooking.getFacilities()) {

			// Only the id is copied. The subtype decides which service resolves it below:
			// WSInternalResource goes to the internal service and anything else to the external
			// one.
			WSInternalResource internalResource = new WSInternalResource();
			internalResource.setId(facility.getId());
			wsResources.add(internalResource);					

		}
		if(wsResourceBooking.getEquipments() != null) {
			for (WSResourceOverview equipment : wsResourceBooking.getEquipments()) {
	
				WSInternalResource internalResource = new WSInternalResource();
				internalResource.setId(equipment.getId());
				wsResources.add(internalResource);
	
			}
		}
		if(wsResourceBooking.getExternalResources() != null) {
			for (WSResourceOverview extRes : wsResourceBooking.getExternalResources()) {
	
				WSExternalResource externalResource = new WSExternalResource();
				externalResource.setId(extRes.getId());
				wsResources.add(externalResource);
	
			}
		}
		
		Set<ResourceBookingResource> resourceBookingResources = new HashSet<>();
		for (WSResource wsResource : wsResources) {
			ResourceBookingResource resourceBookingResource = null;

			resourceBookingResource = resourceBookingResourceService.findByResourceBookingAndResourceId(wsResourceBooking.getId(), wsResource.getId());
			// A stored link is added as it is, without its booking reference being reset.
			if(resourceBookingResource != null) {				
				resourceBookingResources.add(resourceBookingResource);
			}
			else {
				resourceBookingResource = new ResourceBookingResource();
				resourceBookingResource.setResourceBooking(resourceBooking);
							
				Resource resource = null;
				if(wsResource instanceof WSInternalResource) {
					resource = internalResourceService.findById(wsResource.getId());
				}
				else {
					resource = externalResourceService.findById(wsResource.getId());
				}
				
				if(resource != null) {
					resourceBookingResource.setResource(resource);
					resourceBookingResources.add(resourceBookingResource);
				}
			}
		}
		resourceBooking.setResourceBookingResources(resourceBookingResources);

	}

	/**
	 * Requires a non-empty faculty list, at least one facility in the request, and non-empty
	 * course and academy-location sets on the entity, because each is read with get(0). Unlike
	 * manageAssociations, it looks up no stored rows, so every user, course and location entry is
	 * saved as new.
	 */
	public void manageResourceAssociations(WSResourceBooking wsResourceBooking, ResourceBooking resourceBooking, HashMap<Long,InternalResource> resourceMap) {
		if(null == resourceBooking.getTillDate()) {
			resourceBooking.setTillDate(resourceBooking.getEventDate());
		}
		prepareResourceBookingResources(wsResourceBooking, resourceBooking, resourceMap);
				
		Set<ResourceBookingUser> resourceBookingUsers = new HashSet<>();	
		if(wsResourceBooking.getFaculties() != null) {
			// Only the first faculty is used; any others, and the request's users list, are
			// ignored.
			WSStaff wsUser = wsResourceBooking.getFaculties().get(0);
			ResourceBookingUser resourceBookingUser = new ResourceBookingUser();
			Staff user = mapper.map(wsUser, Staff.class);
			resourceBookingUser.setUser(user);
			resourceBookingUsers.add(resourceBookingUser);
		}
		resourceBooking.setResourceBookingUsers(resourceBookingUsers);
		
		// The set is copied into a list only to index it. It holds just the user added above.
		ResourceBookingUser bookingUser =  new ArrayList<>(resourceBooking.getResourceBookingUsers()).get(0);
		bookingUser.setId(null);
		bookingUser.setResourceBooking(resourceBooking);
		
		// With several courses, the one taken depends on the set's iteration order.
		ResourceBookingCourse resourceBookingCourse =  new ArrayList<>(resourceBooking.getResourceBookingCourses()).get(0);
		resourceBookingCourse.setId(null);
		resourceBookingCourse.setResourceBooking(resourceBooking);
		
		ResourceBookingAcademyLocation resourceBookingAcademyLocation =  new ArrayList<>(resourceBooking.getResourceBookingAcademyLocations()).get(0);
		resourceBookingAcademyLocation.setId(null);
		resourceBookingAcademyLocation.setResourceBooking(resourceBooking);
	
	}

	/**
	 * Uses only the first facility of the request. resourceMap is a cache of rooms owned by the
	 * caller and kept across calls. On a miss, a lightweight InternalResource is built from the
	 * academic lookup, holding only an id, a name, a sharing flag, one purpose with its capacity,
	 * and a calendar id, and it is then stored. If the lookup finds nothing, the booking gets an
	 * empty resource set.
	 */
	public void prepareResourceBookingResources(WSResourceBooking wsResourceBooking, ResourceBooking resourceBooking, HashMap<Long, InternalResource> resourceMap) {
		Set<ResourceBookingResource> resourceBookingResources = new HashSet<>();
		ResourceBookingResource resourceBookingResource = new ResourceBookingResource();
		resourceBookingResource.setResourceBooking(resourceBooking);
		// Build the room from the academic lookup when it is not cached yet
		if(resourceMap.get(wsResourceBooking.getFacilities().get(0).getId()) == null){
			ResourceBookingConflictModel resource = internalResourceService.findInternalResourceAcademic(wsResourceBooking.getFacilities().get(0).getId());
			if(resource != null) {
				InternalResource room = new InternalResource();
				room.setId(resource.getResourceId());
				room.setName(resource.getResourceName());
				room.setWhetherSharingAllowed(resource.getWhetherSharingAllowed());
				Set<ResourceBookingPurpose> purposes = new HashSet<>();
				ResourceBookingPurpose purpose = new ResourceBookingPurpose();
				purpose.setId(resource.getResourcePurposeId());
				purpose.setCapacity(resource.getCapacity());
				purposes.add(purpose);
				room.setResourceBookingPurposes(purposes);
				Calendar calendar = new Calendar();
				calendar.setId(resource.getCalendarId());
				room.setCalendar(calendar);
				resourceBookingResource.setResource(room);
				resourceBookingResources.add(resourceBookingResource);
				// The room is stored under the lookup's resource id, but read back by facility id.
				// For example, after a first call for facility 12, a second call hits the cache
				// only if getResourceId also returned 12.
				resourceMap.put(resource.getResourceId(),room);
			}
		}
		else {
			// A cache hit shares one room instance among all bookings built with this map.
			resourceBookingResource.setResource(resourceMap.get(wsResourceBooking.getFacilities().get(0).getId()));
			resourceBookingResources.add(resourceBookingResource);
		}
		resourceBooking.setResourceBookingResources(resourceBookingResources);
	}
	
}
