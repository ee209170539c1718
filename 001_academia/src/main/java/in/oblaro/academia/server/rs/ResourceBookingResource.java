/*
 * Exposes the /resourceBooking REST endpoints for creating, editing, deleting, listing and
 * reporting on bookings (events). Every endpoint requires the COREERP authority. Request models
 * are converted to and from entities with the Dozer mapper, and saving, conflict checks and
 * calendar sync are handed to injected services. Create, update and checkConflicts follow one
 * path: manageResourceBookingUsers first adds to the request's participant lists, then the mapper
 * builds the entity, and then manageAssociations links every child row back to it and reuses
 * stored ids and versions. Banner upload writes the original image and derives a 100-pixel square
 * icon and a reduced banner copy next to it.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.enumeration.AdhocStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.Conflict;
import in.oblaro.academia.common.wsentity.ResourceUtilizationModel;
import in.oblaro.academia.common.wsentity.WSAssignEventCalendar;
import in.oblaro.academia.common.wsentity.WSCommitteeMeetingDocuments;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSExternalResource;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSInternalResource;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSResource;
import in.oblaro.academia.common.wsentity.WSResourceBooking;
import in.oblaro.academia.common.wsentity.WSResourceBookingAdhocResource;
import in.oblaro.academia.common.wsentity.WSResourceBookingOverview;
import in.oblaro.academia.common.wsentity.WSResourceBookingProgram;
import in.oblaro.academia.common.wsentity.WSResourceBookingUser;
import in.oblaro.academia.common.wsentity.WSResourceOverview;
import in.oblaro.academia.common.wsentity.WSSCourseDocumentListModel;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.server.dao.ResourceBookingAlumniUserDAO;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.CommitteeMeetingDocuments;
import in.oblaro.academia.server.entity.EventCalendar;
import in.oblaro.academia.server.entity.EventMeetingMinutes;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingAcademyLocation;
import in.oblaro.academia.server.entity.ResourceBookingAdhoc;
import in.oblaro.academia.server.entity.ResourceBookingAlumniUser;
import in.oblaro.academia.server.entity.ResourceBookingCourse;
import in.oblaro.academia.server.entity.ResourceBookingProgram;
import in.oblaro.academia.server.entity.ResourceBookingUser;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CommitteeScheduleModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentSDModel;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.CommitteeMeetingDocumentsService;
import in.oblaro.academia.server.service.EventCalendarService;
import in.oblaro.academia.server.service.EventMeetingMinutesService;
import in.oblaro.academia.server.service.ExternalResourceService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ResourceBookingAcademyLocationService;
import in.oblaro.academia.server.service.ResourceBookingAlumniUserService;
import in.oblaro.academia.server.service.ResourceBookingCourseService;
import in.oblaro.academia.server.service.ResourceBookingResourceService;
import in.oblaro.academia.server.service.ResourceBookingService;
import in.oblaro.academia.server.service.ResourceBookingUserService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.StringUtility;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.io.IOUtils;
import org.dozer.DozerBeanMapper;
import org.imgscalr.Scalr;
import org.imgscalr.Scalr.Method;
import org.imgscalr.Scalr.Mode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * A Spring component published to Jersey at /resourceBooking. Its only fields are injected
 * collaborators and constants, so each request keeps its state in local variables; create
 * additionally locks on the entity class.
 */
@Component
@Path("/resourceBooking")
public class ResourceBookingResource {

	/**
	 * Map key under which faculty lookup rows carry the alternate faculty id. Both the program
	 * loop and the course loop of manageResourceBookingUsers read it.
	 */
	private static final String ALTERNATE_FACULTY_ID = "alternateFacultyId";

	/**
	 * First folder segment of every relative banner path, as in PERSON/EVENT_BANNER/name. The
	 * original upload, its icon and its banner copy all use it.
	 */
	private static final String PERSON = "PERSON";

	/**
	 * Second folder segment of the same relative banner paths. Changing it moves where new uploads
	 * are written, but not the paths already stored on bookings.
	 */
	private static final String EVENT_BANNER = "EVENT_BANNER";

	@Autowired
	private ResourceBookingService resourceBookingService;
	
	@Autowired
	private InternalResourceService internalResourceService;
	
	@Autowired
	private ExternalResourceService externalResourceService;
	

	@Autowired
	private ResourceBookingResourceService resourceBookingResourceService;
	
	@Autowired
	private ResourceBookingUserService resourceBookingUserService;
	
	@Autowired
	private ResourceBookingCourseService resourceBookingCourseService;
	
	@Autowired
	private ResourceBookingAcademyLocationService resourceBookingAcademyLocationService;
	
	/**
	 * Performs every conversion between request models and entities in this class. Nested lists
	 * such as adhoc resources, programs, courses and academy locations reach the entity through it
	 * before manageAssociations sets their parent.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Used only by assignEventCalendar, to load the calendar whose validity dates are checked.
	 */
	@Autowired 
	private EventCalendarService eventCalenderService;
	
	/**
	 * Stores the content of an uploaded committee meeting document and returns the new document
	 * id. createCommitteeMeetingDocs links that id to the meeting row.
	 */
	@Autowired
	private DocumentResource documentResource;
	
	@Autowired
	private CommitteeMeetingDocumentsService committeeMeetingDocumentsService;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	/**
	 * Root folder for banner images, injected from the document.constant.image.dir property.
	 * Upload writes relative paths under it and download reads them back from it.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;
	
	/**
	 * Marker placed in WSStaff.newEmpId to tag an entry as a student rather than staff. It is also
	 * the user-type label returned for students. All checks against it use case-sensitive equals.
	 */
	private final static String STUDENT2 = "Student";

	@Autowired
	private FileHandler fileHandler;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ProgramBatchCourseFacultyService programBatchCourseFacultyService;
	
	@Autowired
	private ProgramBatchStudentService programBatchStudentService; 
	
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	
	@Autowired
	private UserService userService;
	
	@Autowired
	private StudentService studentService;
	
	@Autowired
	private CalendarService calendarService;
	
	@Autowired
	private ResourceBookingAlumniUserService resourceBookingAlumniUserService;
	
	@Autowired
	private ResourceBookingAlumniUserDAO resourceBookingAlumniUserDAO;
	
	@Autowired
	private EventMeetingMinutesService eventMeetingMinutesService;
	
	/**
	 * Returns one page of bookings as overview rows and derives an adhoc confirmation status for
	 * each row from its adhoc resources.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSResourceBookingOverview> findAll(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) throws AcademiaApplicationException {
		// manage datalistcriteria
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int query parameter, so an absent value arrives as 0 and is boxed
		// into the criteria as 0.
		dataListCriteria.setRecordPerPage(new Long(limit));
		
		// Call service API
		List<ResourceBooking> list = resourceBookingService.findAll(dataListCriteria);
		
		List<WSResourceBookingOverview> wsResources = new ArrayList<>();
		for (ResourceBooking resourceBooking : list) {
			WSResourceBookingOverview wsResourceBookingOverview = mapper.map(resourceBooking, WSResourceBookingOverview.class);
			// Only bookings with a non-empty adhoc list are judged. Others keep whatever
			// adhocStatus the mapper gave them.
			if (resourceBooking.getResourceBookingAdhocs() != null && !resourceBooking.getResourceBookingAdhocs().isEmpty()) {
				boolean confirmed = true;
				for (ResourceBookingAdhoc adhocResource : resourceBooking.getResourceBookingAdhocs()) {
					// One adhoc explicitly flagged false makes the row PENDING and stops the scan.
					// Null entries and null flags do not block confirmation. Example: flags true,
					// null, false give PENDING; flags true, null give CONFIRMED.
					if (adhocResource != null && adhocResource.getWhetherConfirmed() != null && adhocResource.getWhetherConfirmed() == false) {
						confirmed = false;
						wsResourceBookingOverview.setAdhocStatus(AdhocStatus.PENDING);
						break;
					}
				}
				if (confirmed) {
					wsResourceBookingOverview.setAdhocStatus(AdhocStatus.CONFIRMED);
				}
			}
			wsResources.add(wsResourceBookingOverview);
		}
		
		// get total count
		Long count = resourceBookingService.findAllCount(null);
		
		// return data
		return new GridData<>(page, count, wsResources, limit);
	}
	
	
	
	/**
	 * Builds the full edit view of one booking. The mapper fills the scalar fields, then each
	 * related list is loaded by a separate service query keyed on the booking id and set on the
	 * response.
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSResourceBooking findById(@QueryParam("id") Long id) {
		// Call service API
		ResourceBooking resourceBooking = resourceBookingService.findByResourceBookingId(id);
		// An unknown id ends the request with a generic error instead of returning an empty body.
		if (resourceBooking == null) {
			throw new AcademiaApplicationException("Resource not found", ErrorCodeEnum.GENERIC_ERROR);
		}
		
		// fill ws resources from entity resources
		WSResourceBooking wsResourceBooking = mapper.map(resourceBooking, WSResourceBooking.class);

		List<WSNameValue> resourceBookingAcademyLocation = resourceBookingService.findResourceBookingAcademyLocations(resourceBooking.getId());	
		wsResourceBooking.setAcademyLocations(resourceBookingAcademyLocation);
		
		wsResourceBooking.setLastRegistrationDate(resourceBooking.getLastRegistrationDate());
		
		List<WSNameValue> resourceBookingCourse = resourceBookingService.findResourceBookingCourses(resourceBooking.getId());	
		wsResourceBooking.setCourses(resourceBookingCourse);
		
		
		// Internal resources come back grouped under type keys. A type with no rows leaves its
		// list null on the response, because Map.get returns null for a missing key.
		Map<String, List<WSResourceOverview>> resources = resourceBookingService.findResourceByResBookingId(resourceBooking.getId());	
		wsResourceBooking.setEquipments(resources.get("EQUIPMENT"));
		wsResourceBooking.setFacilities(resources.get("FACILITY"));

		List<WSResourceOverview> externalResources = resourceBookingService.findExternalresourcesByResBookingId(resourceBooking.getId());	
		wsResourceBooking.setExternalResources(externalResources);

		List<WSResourceBookingAdhocResource> adhocResources = resourceBookingService.findAdhocResourcesByResBookingId(resourceBooking.getId());	
		wsResourceBooking.setResourceBookingAdhocs(adhocResources);
		
		
		
		// fill ws users from entity users
		List<WSStaff> newWsFaculties = new ArrayList<>();
		List<WSResourceBookingUser> users = resourceBookingService.finUsersByResourceBookingId(resourceBooking.getId());	
		List<WSResourceBookingProgram> resourceBookingProgram = resourceBookingService.findResourceBookingProgramByResBookingId(resourceBooking.getId());
		wsResourceBooking.setResourceBookingPrograms(resourceBookingProgram);
		List<Long> alumniUserList = new ArrayList<>();
		// Only the alumni user ids are returned, in the order the service yields the link rows.
		List<ResourceBookingAlumniUser> resourceBookingAlumniUsers =resourceBookingAlumniUserService.findResourceAlumniUserByResourceId(resourceBooking.getId());
		for (ResourceBookingAlumniUser rb : resourceBookingAlumniUsers) {
			alumniUserList.add(rb.getAlumniUser().getId());
		}
		wsResourceBooking.setAlumniUsers(alumniUserList);

		
		List<WSStaff> newWsUsers = new ArrayList<>();
		for (WSResourceBookingUser user : users) {
			// A non-null faculty flag marks a staff row: true goes to faculties and false to plain
			// users. A null flag marks a student row; its student id and person data are copied
			// into a WSStaff so both kinds share the users list.
			if (user.getWhetherFaculty() != null ) {
				WSStaff wsStaff = new WSStaff();
				WSPerson person = new WSPerson();
				person.setId(user.getEmpPersonId());
				person.setPrintName(user.getEmployeePrintName());
				wsStaff.setId(user.getEmpId());
				wsStaff.setPerson(person);
				if (user.getWhetherFaculty()) {
					newWsFaculties.add(wsStaff);
				} else  {
					newWsUsers.add(wsStaff);
				}
			} else  {
				WSStaff wsStaff = new WSStaff();
				wsStaff.setId(user.getStudentId());
				WSPerson person = new WSPerson();
				person.setId(user.getStudentPersonId());
				person.setPrintName(user.getStudentPrintName());
				wsStaff.setPerson(person);
				newWsUsers.add(wsStaff);
			}
		}
		wsResourceBooking.setFaculties(newWsFaculties);
		wsResourceBooking.setUsers(newWsUsers);
		
		
		return wsResourceBooking;
	}

	
	/**
	 * Creates a booking. Participants are expanded and associations wired first, then the conflict
	 * check, the calendar event and the insert run together under a lock.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSResourceBooking wsResourceBooking) {
		Long id = 0L;
		// Must run before mapping, because it appends derived faculties and students to the
		// request lists that the mapper then copies. Passing false lets a request with no
		// participant selection pull in all users and active students of its academy locations.
		manageResourceBookingUsers(wsResourceBooking, false);

		// fill association data from ws resources to entity resources 
		ResourceBooking resourceBooking = mapper.map(wsResourceBooking, ResourceBooking.class);
		manageAssociations(wsResourceBooking, resourceBooking);
		// Locking on ResourceBooking.class lets only one create at a time in this JVM run the
		// conflict check and insert. Two concurrent requests cannot both pass the check for the
		// same slot before either is saved. The lock does not reach other server processes.
		synchronized (ResourceBooking.class) {
			// check conflicts
			Conflict conflict = resourceBookingService.checkConflicts(resourceBooking, true, true);
			// Any conflict message stops creation before a calendar event is made or anything is
			// saved.
			if (conflict.getMessages().size() != 0) {
				throw new AcademiaApplicationException("res_conflict",ErrorCodeEnum.GENERIC_ERROR);
			}		
		// generate the event in google calendar of organization
			String eventId = resourceBookingService.createGoogleCalendarAndReturnObjectOrId(resourceBooking);
			// The external event id is stored only when it is non-empty and shorter than 256
			// characters. Otherwise the booking is saved without it.
			if (eventId != null && ! eventId.isEmpty() && eventId.length() < 256) {
				resourceBooking.setGoogleCalendarEventId(eventId);
			}
		
			// call service API
			id = resourceBookingService.create(resourceBooking);
			
			// Events fire only after the insert returns an id: one RESOURCE_EVENT_ASSIGN with the
			// booking id, then one CAL_RESOURCE_EVENT for each participant row on the entity.
			if (id != null) {
				Object[] contextData = { id };
				userTriggeredEventProcessorService.processEvent("RESOURCE_EVENT_ASSIGN", contextData);	
			
				Set<ResourceBookingUser> resourceBookingUsers = resourceBooking.getResourceBookingUsers();
				if (resourceBookingUsers != null && !resourceBookingUsers.isEmpty() ) {
					for (ResourceBookingUser users : resourceBookingUsers) {
						Object[] contextData1 = { users.getId() };
						userTriggeredEventProcessorService.processEvent("CAL_RESOURCE_EVENT", contextData1);
					}
				}	
		}
		// get id
		return id;
		}
	}

	
	/**
	 * Handles each submitted document in order. Its content is stored first, then the
	 * meeting-document row is saved pointing at a WSDocument that carries only the new id.
	 */
	@POST
	@Path("/createCommitteeMeetingDocs")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String createCommitteeMeetingDocs(List<WSCommitteeMeetingDocuments> documents) throws Exception {
		
		// fill association data from ws resources to entity resources 
		for (WSCommitteeMeetingDocuments wsDocument : documents) {
			Long documentId = documentResource.createForQuestionPaper(wsDocument.getDocument());
			
			// Replaces the request's document payload with an id-only reference, so the mapped row
			// links to the stored document rather than carrying its content.
			WSDocument document = new WSDocument();
			document.setId(documentId);
			wsDocument.setDocument(document);
			CommitteeMeetingDocuments meetingDocuments = mapper.map(wsDocument, CommitteeMeetingDocuments.class);
			
			committeeMeetingDocumentsService.create(meetingDocuments);
		}
		return "SUCCESS";
	}

	
	/**
	 * Updates a booking. Participants are expanded with the update flag, the stored version is
	 * copied onto the mapped entity, associations are reconciled, and then the calendar event is
	 * updated and its result string returned.
	 */
	@POST
	@Path("/update") 
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSResourceBooking wsResourceBooking) {
		try {
			// true stops the academy-location-wide fill, so an edit never re-adds every user of a
			// location on its own.
			manageResourceBookingUsers(wsResourceBooking, true);
			// convert ws to entity
			ResourceBooking resourceBooking = mapper.map(wsResourceBooking, ResourceBooking.class);
			
			ResourceBooking resourceBookingDb = resourceBookingService.findById(resourceBooking.getId());
			// The mapped entity takes the current database version, so the update is compared
			// against the stored row rather than against whatever version the client sent.
			resourceBooking.setVersion(resourceBookingDb.getVersion());
			manageAssociations(wsResourceBooking, resourceBooking);
			
			// call service
			resourceBookingService.update(resourceBooking); 
			
			// update event in google calendar of organization
			return resourceBookingService.updateGoogleCalendar(resourceBooking);
		} catch (Exception e) {
			// Every failure in the block, including a missing booking or a service error, is
			// printed and reported as the same generic update error.
			e.printStackTrace();
			throw new AcademiaApplicationException("Exception while updating entity", ErrorCodeEnum.GENERIC_ERROR);
		}
	}
	
	/**
	 * Turns the mapped entity into a linked graph for create, update or conflict checking. Every
	 * child row gets the booking as its parent. On an existing booking, each user, course and
	 * academy location row found in the database lends its id and version, so that row is updated
	 * instead of inserted.
	 */
	private void manageAssociations(WSResourceBooking wsResourceBooking, ResourceBooking resourceBooking) {
		// A booking without tillDate ends on its event date. assignEventCalendar later reads
		// tillDate as the end bound.
		if (null == resourceBooking.getTillDate()) {
			resourceBooking.setTillDate(resourceBooking.getEventDate());
		}
		// manage resourceBookingResources for resources
		associateResourceBookingResources(wsResourceBooking, resourceBooking);
		
		//manage resourceBookingAdhocs
		for (ResourceBookingAdhoc adhocResource: resourceBooking.getResourceBookingAdhocs()) {
			adhocResource.setResourceBooking(resourceBooking);
		}
		
		
		//manage resourceBookingResource User
		Set<ResourceBookingUser> resourceBookingUsers = new HashSet<>();
		List<Long> userIds = new ArrayList<>();
		List<Long> studentIds = new ArrayList<>();
		if (wsResourceBooking.getUsers() != null && !wsResourceBooking.getUsers().isEmpty()) {
			for (WSStaff wsUser : wsResourceBooking.getUsers()) {
				ResourceBookingUser resourceBookingUser = new ResourceBookingUser();

				// An entry counts as a student only when newEmpId equals exactly "Student". Every
				// other entry, including one with a null or blank newEmpId, is mapped to Staff.
				if ((wsUser.getNewEmpId() != null && !wsUser.getNewEmpId().equalsIgnoreCase("") ) 
					&&  wsUser.getNewEmpId().equals(STUDENT2) ){
					Student student = new Student();
					student.setId(wsUser.getId());
					resourceBookingUser.setStudent(student);
					resourceBookingUser.setUser(null);
					resourceBookingUsers.add(resourceBookingUser);
					studentIds.add(wsUser.getId());
				} else {
					Staff user = mapper.map(wsUser, Staff.class);
					resourceBookingUser.setUser(user);
					resourceBookingUser.setStudent(null);
					resourceBookingUsers.add(resourceBookingUser);
					userIds.add(wsUser.getId());
				}				
			}
		}
		// Faculty entries are always mapped to Staff, with no student check.
		if (wsResourceBooking.getFaculties() != null && !wsResourceBooking.getFaculties().isEmpty()) {
			for (WSStaff wsUser : wsResourceBooking.getFaculties()) {
				ResourceBookingUser resourceBookingUser = new ResourceBookingUser();
				Staff user = mapper.map(wsUser, Staff.class);
				resourceBookingUser.setUser(user);
				resourceBookingUsers.add(resourceBookingUser);
			}
		}
		resourceBooking.setResourceBookingUsers(resourceBookingUsers);
		for(ResourceBookingUser bookingUser : resourceBooking.getResourceBookingUsers()) {
			// For an existing booking, each row is looked up by booking id and by its user or
			// student id. Example: if booking 12 already stores staff 7, that row's id and version
			// are reused; staff 9, not yet stored, gets a null id and is inserted.
			if(wsResourceBooking.getId() != null) {
				Long userId = null;
				Long studentId = null;
				if (bookingUser.getUser() != null) {
					userId = bookingUser.getUser().getId();
				} else if (bookingUser.getStudent() != null) {
					studentId = bookingUser.getStudent().getId();
				}
				ResourceBookingUser resourceBookingUser = resourceBookingUserService.findByResourceBookingAndUserIdOrStudnetId(wsResourceBooking.getId(), userId, studentId);
				if(resourceBookingUser!=null) {
					bookingUser.setId(resourceBookingUser.getId());
					bookingUser.setVersion(resourceBookingUser.getVersion());
					// A matched row keeps the parent reference of the stored row rather than the
					// new entity.
					bookingUser.setResourceBooking(resourceBookingUser.getResourceBooking());
				} else {
					bookingUser.setId(null);
					bookingUser.setResourceBooking(resourceBooking);
				}
			} else {
				bookingUser.setId(null);
				bookingUser.setResourceBooking(resourceBooking);
			}
		}
		
		// Program rows are always taken as the request sent them and only get their parent set.
		for(ResourceBookingProgram bookingProgram : resourceBooking.getResourceBookingPrograms()) {
			bookingProgram.setResourceBooking(resourceBooking);
		}
		
		for(ResourceBookingCourse bookingCourse : resourceBooking.getResourceBookingCourses()) {
			// Courses are matched by booking id and course id. A match keeps the stored id and
			// version; no match, or a new booking, gives a null id, so the row is inserted.
			if(resourceBooking.getId() !=null) {
				ResourceBookingCourse resourceBookingCourse = resourceBookingCourseService.findByResourceBookingAndCourseId(resourceBooking.getId(), bookingCourse.getCourse().getId());
				if(resourceBookingCourse!=null) {
					bookingCourse.setResourceBooking(resourceBooking);
					bookingCourse.setId(resourceBookingCourse.getId());
					bookingCourse.setVersion(resourceBookingCourse.getVersion());
				} else {
					bookingCourse.setId(null);
					bookingCourse.setResourceBooking(resourceBooking);
				}
			} else {
				bookingCourse.setId(null);
				bookingCourse.setResourceBooking(resourceBooking);
			}
			
		}
		
		//resourceBooking AcademyLocation Manage
		for(ResourceBookingAcademyLocation academyLocation : resourceBooking.getResourceBookingAcademyLocations()) {			
			// Academy locations follow the same rule as courses, matched by booking id and academy
			// location id.
			if(resourceBooking.getId() !=null) {
				ResourceBookingAcademyLocation resourceBookingAcademyLocation = resourceBookingAcademyLocationService.findByResourceBookingAndAcademyLocationId(resourceBooking.getId(), academyLocation.getAcademyLocation().getId());
				if(resourceBookingAcademyLocation!=null) {
					academyLocation.setId(resourceBookingAcademyLocation.getId());
					academyLocation.setVersion(resourceBookingAcademyLocation.getVersion());
					academyLocation.setResourceBooking(resourceBooking);
				} else {
					academyLocation.setId(null);
					academyLocation.setResourceBooking(resourceBooking);

				}
			} else {
				academyLocation.setId(null);
				academyLocation.setResourceBooking(resourceBooking);
			}
			
		}
	}

	/**
	 * Rebuilds the booking's resource links from the facility, equipment and external-resource id
	 * lists. Facilities and equipment are both treated as internal resources and external ones as
	 * external. The resulting set replaces the entity's links.
	 */
	private void associateResourceBookingResources(WSResourceBooking wsResourceBooking, ResourceBooking resourceBooking) {
		List<WSResource> wsResources = new ArrayList<>();
		// The three lists are iterated directly, so the request must supply each of them, empty or
		// not.
		for (WSResourceOverview facility : wsResourceBooking.getFacilities()) {
			WSInternalResource internalResource = new WSInternalResource();
			internalResource.setId(facility.getId());
			wsResources.add(internalResource);
		}
		
		for (WSResourceOverview equipment : wsResourceBooking.getEquipments()) {
			WSInternalResource internalResource = new WSInternalResource();
			internalResource.setId(equipment.getId());
			wsResources.add(internalResource);
		}
		
		for (WSResourceOverview extRes : wsResourceBooking.getExternalResources()) {
			WSExternalResource externalResource = new WSExternalResource();
			externalResource.setId(extRes.getId());
			wsResources.add(externalResource);
		}
		Set<in.oblaro.academia.server.entity.ResourceBookingResource> resourceBookingResources = new HashSet<>();
		for (WSResource wsResource : wsResources) {
			in.oblaro.academia.server.entity.ResourceBookingResource resourceBookingResource = null;
			// An existing link for this booking and resource id is reused unchanged, keeping its
			// own id and parent.
			resourceBookingResource = resourceBookingResourceService.findByResourceBookingAndResourceId(wsResourceBooking.getId(), wsResource.getId());
			if (resourceBookingResource != null) {
				resourceBookingResources.add(resourceBookingResource);
			} else {
				resourceBookingResource = new in.oblaro.academia.server.entity.ResourceBookingResource();
				resourceBookingResource.setResourceBooking(resourceBooking);
				Resource resource = null;
				// Otherwise the placeholder's subclass decides which service loads the resource.
				// An id the chosen service does not return is left out of the set with no error.
				if (wsResource instanceof WSInternalResource) {
					// get resource from DB
					resource = internalResourceService.findById(wsResource.getId());
				} else {
					// get external resource from DB
					resource = externalResourceService.findById(wsResource.getId());
				}
				
				// set resource to event resource
				if (resource != null) {
					resourceBookingResource.setResource(resource);
					resourceBookingResources.add(resourceBookingResource);
				}
			}
		}
		// set resource booking resource to resource booking
		resourceBooking.setResourceBookingResources(resourceBookingResources);
	}
	
	/**
	 * Deletes a booking only when it has no meeting minutes. It must then either have no
	 * extracurricular activities, or be flagged for alumni; in that case its alumni-user links are
	 * deleted first.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@FormParam("id") Long id ) {
		// This default is replaced by the service result on both delete paths. Every other path
		// throws.
		String response = "Dependency exists";
		// The lookup runs outside the try block, so a failure here is not turned into the
		// related-record message below.
		ResourceBooking resourceBooking = resourceBookingService.findEventById(id);
		try{
			List<EventMeetingMinutes> listeventMeetingMinutes = eventMeetingMinutesService.findByEventId(resourceBooking.getId());
			if(listeventMeetingMinutes == null || listeventMeetingMinutes.isEmpty()) {
		
	
			if (resourceBooking.getExtracurricularActivity().size() <= 0) {
				response = resourceBookingService.deleteResourceBooking(resourceBooking);
			} else if (resourceBooking.getIscheckAlumni() == true) {
				List<ResourceBookingAlumniUser> alBookingAlumniUsers = resourceBookingAlumniUserService.findResourceAlumniUserByResourceId(id);
				// Alumni links are deleted one by one before the booking itself is deleted.
				alBookingAlumniUsers.stream().forEach(alBooking -> resourceBookingAlumniUserService.delete(alBooking.getId()));
				response = resourceBookingService.deleteResourceBooking(resourceBooking);
			} else {
				throw new AcademiaApplicationException("cant_delete_there_exists_some_related_record", ErrorCodeEnum.GENERIC_ERROR);
			}
			} else {
                throw new AcademiaApplicationException("cant_delete_there_exists_some_related_record", ErrorCodeEnum.GENERIC_ERROR);
            }
			return response;
	}catch(Exception ex) {
		throw new AcademiaApplicationException("cant_delete_there_exists_some_related_record", ErrorCodeEnum.GENERIC_ERROR);
	}
	}
	
	/**
	 * Dry run of create. It performs the same participant expansion and association wiring, saves
	 * nothing, and returns the conflict report.
	 */
	@POST
	@Path("/checkConflicts")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Conflict checkConflicts(WSResourceBooking wsResourceBooking) {
		// convert ws to entity
		manageResourceBookingUsers(wsResourceBooking, false);
		ResourceBooking resourceBooking = mapper.map(wsResourceBooking, ResourceBooking.class);
		manageAssociations(wsResourceBooking, resourceBooking);
		
		// call service API
		Conflict conflict = resourceBookingService.checkConflicts(resourceBooking, true, null);
		
		// Passing the messages through a HashSet and refilling the same list removes duplicates
		// but does not keep their order. Example: A, B, A becomes A and B in hash order.
		Set<String> messages = new HashSet<>(conflict.getMessages());
		conflict.getMessages().clear();
		conflict.getMessages().addAll(messages);
		return conflict;
	}
	
	/**
	 * Attaches a booking to an event calendar only when the booking's span lies within the
	 * calendar's validity. A missing calendar bound counts as open.
	 */
	@POST
	@Path("/assignEventCalendar")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String assignEventCalendar(WSAssignEventCalendar wsAssignEventCalendar) {

		// Both ids are required. A missing one is reported as INSUFFICIENT_PARAMETERS before any
		// lookup.
		if (wsAssignEventCalendar.getResourseBookingId()==null  || wsAssignEventCalendar.getEventCalendarId()==null ) {
			throw new AcademiaApplicationException("INSUFFICIENT_PARAMETERS", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		} else {
			
			ResourceBooking resourceBooking  =  resourceBookingService.findByResourceBookingId(wsAssignEventCalendar.getResourseBookingId());
			EventCalendar eventCalender      =  eventCalenderService.findById(wsAssignEventCalendar.getEventCalendarId());
			
			Date resourceFromDate =  resourceBooking.getEventDate(); 
			Date resourceToDate   =  resourceBooking.getTillDate();
			
			Date calendarFromDate =  eventCalender.getValidFrom();
			Date calenderToDate   =  eventCalender.getValidTo();
						
			// The four branches cover both bounds set, only a start, only an end, and no bounds,
			// and every comparison includes the bound. Example: a calendar valid from day 10 to
			// day 20 accepts a booking from day 10 to day 20 but rejects one from day 15 to day
			// 21.
			if ((calendarFromDate !=null   &&  calenderToDate !=null) &&( (resourceFromDate.after(calendarFromDate) || resourceFromDate.equals(calendarFromDate))  &&
				(resourceToDate.before(calenderToDate)   ||  resourceToDate.equals(calenderToDate)))) {
				
				return resourceBookingService.assignEventCalendar(wsAssignEventCalendar, resourceBooking, eventCalender);
				
			} else if ((calendarFromDate !=null   &&  calenderToDate ==null) && (resourceFromDate.after(calendarFromDate) || resourceFromDate.equals(calendarFromDate))) {
				
				return resourceBookingService.assignEventCalendar(wsAssignEventCalendar, resourceBooking, eventCalender);
				
			} else if ((calendarFromDate ==null  &&  calenderToDate !=null) && (resourceToDate.before(calenderToDate) || resourceToDate.equals(calenderToDate))) {
				
				return resourceBookingService.assignEventCalendar(wsAssignEventCalendar, resourceBooking, eventCalender);
				
			} else if ((calendarFromDate ==null  &&  calenderToDate ==null)) {
				
				return resourceBookingService.assignEventCalendar(wsAssignEventCalendar, resourceBooking, eventCalender);
				
			} else {
				
				// A booking that falls outside any set bound ends here with
				// CALENDER_DATE_MISMATCH.
				throw new AcademiaApplicationException("CALENDER_DATE_MISMATCH", ErrorCodeEnum.VALIDATION_EXCEPTION);
				
			}
			
		}	
	}
	
	
	/**
	 * Lists id and event-name pairs for an academy location. The service decides which bookings
	 * qualify.
	 */
	@GET
	@Path("/findAllEventName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEventName(@QueryParam("acdemyLocationId") Long acdemyLocationId) throws AcademiaApplicationException {
				
		// Call service API
		List<ResourceBooking> list = resourceBookingService.findAllEventName(acdemyLocationId);
		
		List<WSNameValue> wsEventNames = new ArrayList<>();
		for (ResourceBooking resourceBooking : list) {
			WSNameValue eventName = new WSNameValue();
			eventName.setId(resourceBooking.getId());
			eventName.setValue(resourceBooking.getEventName());
			wsEventNames.add(eventName);
		}		
		return wsEventNames;
	}
	
	/**
	 * Same output shape as findAllEventName, backed by the service's findAllEventNameList query.
	 */
	@GET
	@Path("/findAllEventNameList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEventNameList(@QueryParam("acdemyLocationId") Long acdemyLocationId) throws AcademiaApplicationException {
				
		// Call service API
		List<ResourceBooking> list = resourceBookingService.findAllEventNameList(acdemyLocationId);
		
		List<WSNameValue> wsEventNames = new ArrayList<>();
		for (ResourceBooking resourceBooking : list) {
			WSNameValue eventName = new WSNameValue();
			eventName.setId(resourceBooking.getId());
			eventName.setValue(resourceBooking.getEventName());
			wsEventNames.add(eventName);
		}		
		return wsEventNames;
	}
	
	/**
	 * The path is findAllEventNameByName while the Java method is findAllEventByName. Clients use
	 * the path.
	 */
	@GET
	@Path("/findAllEventNameByName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEventByName(@QueryParam("eventName") String eventName) throws AcademiaApplicationException {
				
		// Call service API
		List<ResourceBooking> list = resourceBookingService.findAllEventByName(eventName);
		
		List<WSNameValue> wsEventNames = new ArrayList<>();
		for (ResourceBooking resourceBooking : list) {
			WSNameValue wsEventName = new WSNameValue();
			wsEventName.setId(resourceBooking.getId());
			wsEventName.setValue(resourceBooking.getEventName());
			wsEventNames.add(wsEventName);
		}		
		return wsEventNames;
	}
	

	
	/**
	 * Returns a booking's participants as WSStaff rows. firstName carries a type label: the staff
	 * member's user group name, or "Student" for students.
	 */
	@GET
	@Path("/findAllResourceBookingUsers")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStaff> findAllResourceBookingUsers(@QueryParam("resourceBookingId") Long resourceBookingId, @QueryParam("codeOrName") String codeOrName) {
		List<ResourceBookingUser> resourceBookingUsers = resourceBookingUserService.findAllResourceBookingUsers(resourceBookingId, codeOrName);
		List<WSStaff> wsFacultyStudents = new ArrayList<>(resourceBookingUsers.size());
		for(ResourceBookingUser resourceBookingUser : resourceBookingUsers) {
			// Id and print name from the mapper are overwritten by whichever side of the row is
			// present. A row with neither side keeps only what the mapper set.
			WSStaff staff = mapper.map(resourceBookingUser, WSStaff.class);
			if(resourceBookingUser.getUser() != null) {
				staff.setPrintName(resourceBookingUser.getUser().getPrintName());
				staff.setId(resourceBookingUser.getUser().getId());
				staff.setFirstName(resourceBookingUser.getUser().getUserGroup().getUserGroupName());
			} else if(resourceBookingUser.getStudent() != null) {
				staff.setPrintName(resourceBookingUser.getStudent().getPrintName());
				staff.setId(resourceBookingUser.getStudent().getId());
				staff.setFirstName(STUDENT2);
				// Only students get a code. Staff rows keep whatever code the mapper produced.
				staff.setCode(resourceBookingUser.getStudent().getCode());
			}
			wsFacultyStudents.add(staff);
		}
		return wsFacultyStudents;
	}
	
	/**
	 * Lists the meeting documents of a booking within a committee, mapped to list models.
	 */
	@GET
	@Path("/findAllResourceBookingDocs")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSCourseDocumentListModel> findAllResourceBookingDocs(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("resourceBookingId") Long resourceBookingId, @QueryParam("committeeId") Long committeeId) {
		List<CommitteeMeetingDocuments> documents = resourceBookingUserService.findAllResourceBookingDocs(resourceBookingId, committeeId, null);
		List<WSSCourseDocumentListModel> wsCourseDocuments = new ArrayList<>(documents.size());
		for (CommitteeMeetingDocuments document : documents) {
			WSSCourseDocumentListModel WSSCourseDocumentListModelMap = mapper.map(document, WSSCourseDocumentListModel.class);
			
			// The response carries the value returned by DAOUtil.encryptData in place of the raw
			// document id.
			WSSCourseDocumentListModelMap.setDocumentId(DAOUtil.encryptData(document.getDocument().getId()));
			wsCourseDocuments.add(WSSCourseDocumentListModelMap);
		}
		return wsCourseDocuments;
	}
	
	
	 

	@GET
	@Path("/findByEventNameSmartSearch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findByEventNameSmartSearch(@QueryParam("name") String name, @QueryParam("academyLocationIds") String academyLocationIds) 
	{
		List<Long> alIds = new ArrayList<Long>();
		// academyLocationIds is a delimited id string parsed by DAOUtil.toLongArray. A null or
		// empty string sends an empty id list to the service.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			alIds = Arrays.asList(DAOUtil.toLongArray(
					academyLocationIds));
		}
		List <ResourceBooking> resourceBookingList = resourceBookingService.findByEventNameSmartSearch(name, alIds);
		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(resourceBookingList.size());
		
		WSNameValue wsNameValue = null;
		for (ResourceBooking resourceBooking : resourceBookingList) {
			wsNameValue = new  WSNameValue();
			wsNameValue.setId(resourceBooking.getId());
			wsNameValue.setValue(resourceBooking.getEventName());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
		
		
	}
	
	/**
	 * Fetches filtered utilisation rows and pages them here. totalCount is the size of the list
	 * the service returned, and GridData.customPagination builds the page from that list, page and
	 * limit.
	 */
	@GET
	@Path("/findAllResourceUtilizationEventReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ResourceUtilizationModel> findAllResourceUtilizationEventReport(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("userId") Long userId,@QueryParam("roomId") Long roomId, @QueryParam("bookingPurposeId") Long bookingPurposeId, @QueryParam("eventName") String eventName,  @QueryParam("startDate") DateParam startDate, @QueryParam("endDate") DateParam endDate, @QueryParam("fromTime") String fromTime, @QueryParam("toTime") String toTime, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Long> alIds = new ArrayList<Long>();
		// A blank id string leaves the location filter as an empty list.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			alIds = Arrays.asList(DAOUtil.toLongArray(
					academyLocationIds));
		} 

		Date fromDate = null;
		Date toDate = null;
		
		// Absent date parameters stay null and are passed to the service as null.
		if (startDate != null) {
			fromDate = startDate.getDate();
		} 	
		if (endDate != null) {
			toDate = endDate.getDate();
		} 
		List<ResourceUtilizationModel> records = resourceBookingService.findAllResourceUtilizationEventReport(alIds,roomId, bookingPurposeId, userId, eventName , fromDate, toDate, fromTime, toTime,
				dataListCriteria);
		Long totalCount = (long) records.size();
		GridData<ResourceUtilizationModel> gridData = new GridData<>();
		// page is unboxed here, so this endpoint needs the page parameter.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), records, limit);
		return gridData;
	}
	
	/**
	 * Lists a booking's participants for the utilisation report, labelling staff by user group
	 * name and students as "Student". Paging is applied to the full list here.
	 */
	@GET
	@Path("/findAllParticipantUsers")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ResourceUtilizationModel> findAllParticipantUsers(@QueryParam("resourceBookingId") Long resourceBookingId, @QueryParam("codeOrName") String codeOrName, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		List<ResourceBookingUser> resourceBookingUsers = resourceBookingUserService.findAllResourceBookingUsers(resourceBookingId, codeOrName);
		List<ResourceUtilizationModel> participantUsers = new ArrayList<>(resourceBookingUsers.size());
		for(ResourceBookingUser resourceBookingUser : resourceBookingUsers) {
			ResourceUtilizationModel model =  new ResourceUtilizationModel();
			if(resourceBookingUser.getUser() != null) {
				model.setParticipantUser(resourceBookingUser.getUser().getPrintName());
				model.setUserType(resourceBookingUser.getUser().getUserGroup().getUserGroupName());
				
			} else if(resourceBookingUser.getStudent() != null) {
				// A row with neither user nor student still adds an empty model, so it counts
				// toward totalCount.
				model.setParticipantUser(resourceBookingUser.getStudent().getPrintName());
				model.setUserType(STUDENT2);
				

			}
			participantUsers.add(model);
		}
		Long totalCount = (long) resourceBookingUsers.size();
		GridData<ResourceUtilizationModel> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), participantUsers, limit);
		return gridData;
	}
	
	/**
	 * Dates arrive as strings and are converted by DAOUtil.stringToDateConvertion before the
	 * query. As in the other reports, the whole returned list is handed to customPagination with
	 * page and limit.
	 */
	@GET
	@Path("/committeeScheduleForStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CommitteeScheduleModel> committeeScheduleForStudent(@QueryParam("committeeId") Long committeeId, @QueryParam("eventName") String eventName, @QueryParam("studentId") Long studentId, @QueryParam("fromDate") String fromDate,  @QueryParam("toDate") String toDate, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("eventId") Long eventId, @QueryParam("programId") Long programId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<CommitteeScheduleModel> committeeSchedules = resourceBookingService.committeeScheduleForStudent(committeeId, eventName ,studentId, 
				DAOUtil.stringToDateConvertion(fromDate), DAOUtil.stringToDateConvertion(toDate), dataListCriteria ,eventId,programId);
		Long totalCount = (long) committeeSchedules.size();
		GridData<CommitteeScheduleModel> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), committeeSchedules, limit);
		return gridData;
	}
	
	/**
	 * Returns the stored banner bytes. It returns an empty array when the booking has no banner
	 * path or the file read throws.
	 */
	@GET
	@Path("/downloadEventBanner")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public byte[] downloadEventBanner(@QueryParam("eventId") Long eventId) {
		ResourceBooking resourceBooking = resourceBookingService.findById(eventId);
		byte[] empty = {};
		if(resourceBooking.getEventBannerURL() == null || "".equalsIgnoreCase(resourceBooking.getEventBannerURL())){
			return empty;
		}
		String path = resourceBooking.getEventBannerURL();
		if(path==null || path.length()<1){
			return empty;
		} else { 
			try {
				// The stored path is relative (PERSON/EVENT_BANNER/name) and is joined to imageDir
				// with the platform separator.
				return fileHandler.read(imageDir + File.separatorChar + path);
			} catch(Exception e){
				return empty;
			}
		}
	
	}
	
	/**
	 * Multipart upload. The "file" part supplies both the stream and its file name, and eventId
	 * selects the booking whose banner is replaced.
	 */
	@POST
	@Path("/uploadEventBanner")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadEventBanner(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail,
			@FormDataParam("eventId") Long eventId
			) {
		return uploadEventBannerImage(inputStream, fileDetail, imageDir, eventId);	
	
}
	/**
	 * Names the upload bookingId_millis.ext and writes it under PERSON/EVENT_BANNER. It then
	 * derives _icon and _banner copies next to it and stores the original's relative path on the
	 * booking.
	 */
	private Response uploadEventBannerImage(InputStream inputStream, FormDataContentDisposition fileDetail, String imageUploadDir, Long eventId) {
		WSFileResponse response = new WSFileResponse();
		try {
			ResourceBooking resourceBooking  =  resourceBookingService.findById(eventId);
			String ext = null;
			String eventBannerURL = null;
			String eventBannerIconURL = null;
			String eventComBannerURL = null;
			String fileName = fileDetail.getFileName();
			// The extension is whatever follows the last dot. A file name with no dot yields a
			// stored name with no extension. Example: booking 42 uploading photo.png at millis
			// 1700 gives 42_1700.png.
			int lastIndex = fileName.lastIndexOf('.');
			Long currentTimeMilli = System.currentTimeMillis();
			if(lastIndex >= 0){
				ext = fileName.substring(lastIndex+1);
				eventBannerURL = resourceBooking.getId() + "_" + currentTimeMilli + "." +ext;
			}else{
				eventBannerURL = resourceBooking.getId() + "_" + currentTimeMilli;
			}
			
			String relativeFilePath = PERSON + File.separatorChar + EVENT_BANNER +  File.separatorChar + eventBannerURL;
			String path = ImagePathBuilderUtil.getAbsolutePath(imageUploadDir, relativeFilePath);
			write(path, inputStream);
			
			// The derived copies get .jpg in their names whenever the original had an extension.
			// Their encoding format, however, comes from the original's extension inside the crop
			// helpers. Example: 42_1700_icon.jpg and 42_1700_banner.jpg.
			if(lastIndex >= 0){
				ext = "jpg";
				eventBannerIconURL = resourceBooking.getId() + "_" + currentTimeMilli + "_icon" + "." +ext;
			}else{
				eventBannerIconURL = resourceBooking.getId() + "_" + currentTimeMilli+ "_icon";
			}
			
			
			
			if(lastIndex >= 0){
				ext = "jpg";  
				eventComBannerURL = resourceBooking.getId() + "_" + currentTimeMilli + "_banner" + "." +ext;
			}else{
				eventComBannerURL = resourceBooking.getId() + "_" + currentTimeMilli+ "_banner" ;
			}
			
			String relativeIconFilePath = PERSON + File.separatorChar + EVENT_BANNER +  File.separatorChar + eventBannerIconURL;
			
			String relativeBannerFilePath = PERSON + File.separatorChar + EVENT_BANNER +  File.separatorChar + eventComBannerURL;
			
			// Both copies are decoded from the original just written, so the write must finish
			// first.
			cropImage(new File(path),null, relativeIconFilePath, imageUploadDir);
			
			cropBannerImage(new File(path),null, relativeBannerFilePath, imageUploadDir);

			
			// Only the original's relative path is stored on the booking. The icon and banner
			// names follow from it through the _icon and _banner suffixes.
			resourceBooking.setEventBannerURL(relativeFilePath);
			resourceBookingService.update(resourceBooking);
			response.setPath(relativeFilePath);
			response.setSuccess(true);
		} catch (Exception e) {
			throw new AcademiaApplicationException("academylocation_error_upload", ErrorCodeEnum.FILE_OPERATION_ERROR);
		}
		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}
	
	/*
	 * write file content to path
	 */
	private void write(String path, InputStream inputStream) throws IOException {
		// IOUtils buffers the whole upload in memory before FileHandler writes it. Any failure is
		// wrapped in IOException for the caller.
		try {
			byte[] content = IOUtils.toByteArray(inputStream);
			fileHandler.write(path, content);
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			// The stream is closed in every case, so callers cannot read it again afterwards.
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}
	
	/**
	 * Lists one staff member's events between two string dates, paging the full returned list like
	 * the other report endpoints.
	 */
	@GET
	@Path("/findAllEmployeeEvent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CommitteeScheduleModel> findAllEmployeeEvent(@QueryParam("eventId") Long eventId, @QueryParam("staffId") Long staffId, @QueryParam("fromDate") String fromDate,  @QueryParam("toDate") String toDate, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<CommitteeScheduleModel> committeeSchedules = resourceBookingService.findAllEmployeeEvent(eventId, staffId, 
				DAOUtil.stringToDateConvertion(fromDate),DAOUtil.stringToDateConvertion(toDate), dataListCriteria);
		Long totalCount = (long) committeeSchedules.size();
		GridData<CommitteeScheduleModel> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), committeeSchedules, limit);
		return gridData;
	}
	
	@GET
	@Path("/eventSmartSearchByPortal")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> eventSmartSearchByPortal(@QueryParam("portalId") Long portalId, @QueryParam("userId") Long userId, @QueryParam("qry") String qry, @QueryParam("programId") Long programId) 
	{
		// Wildcard characters are stripped from the query before it reaches the service. The
		// search is also limited to the caller's logged-in academy location.
		qry = StringUtility.removeWildcard(qry);
		Long academyLocationId= academiaHelper.getLoggedInAcademyLocationId();
		return resourceBookingService.eventSmartSearchByPortal(portalId, userId, academyLocationId, qry, programId);
		
	}
	
	
	/**
	 * Unlike findById, returns only what the mapper copies from the portal lookup, without the
	 * related lists that findById loads separately.
	 */
	@GET
	@Path("/findByIdForPortal")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSResourceBooking findByIdForPortal(@QueryParam("id") Long id) {
		// Call service API
		ResourceBooking resourceBooking = resourceBookingService.findByIdForPortal(id);
		if (resourceBooking == null) {
			throw new AcademiaApplicationException("Resource not found", ErrorCodeEnum.GENERIC_ERROR);
		}

		// fill ws resources from entity resources
		WSResourceBooking wsResourceBooking = mapper.map(resourceBooking, WSResourceBooking.class);

		return wsResourceBooking;
	}
	
	
	/**
	 * Adds participants to the request lists in place before mapping. Faculties and students of
	 * each selected program section and course variant are appended unless already present. If no
	 * program, course, user or faculty data was given and the booking purpose id is not 8, every
	 * user and active student of the chosen academy locations is added. Students go into the users
	 * list tagged "Student", and staff go into faculties.
	 */
	private List<ResourceBookingUser> manageResourceBookingUsers(WSResourceBooking wsResourceBooking, Boolean isUpdate) {
		List<WSStaff> userWithStudentList = wsResourceBooking.getUsers();
		List<WSStaff> facultyList = wsResourceBooking.getFaculties();
		// Ids of students already selected. It grows as students are appended, so later sources
		// skip them.
		Set<Long> StudentSetData = new HashSet<>();
		// Staff ids from the users list. All faculty ids are added to it later, and the
		// location-wide fill checks it before adding a user.
		List<Long> userWithoutStuFacList = new ArrayList<>();
		// These flags record which kinds of selection the request carried. The academy-location
		// fill runs only when all four are false.
		Boolean isProgramTabData = false;
		Boolean isCourseTabData = false;
		Boolean isUserTabData = false;
		Boolean isFacultyTabData = false;
		Set<Long> facultySet = new HashSet<>();
		
		// Both request lists are iterated here and appended to later, so each must be non-null and
		// modifiable.
		for (WSStaff facSet : facultyList) {
			isFacultyTabData = true;
			facultySet.add(facSet.getId());
		}
		for (WSStaff wsUserStaff : userWithStudentList) {
			isUserTabData = true;
			if ((wsUserStaff.getNewEmpId() != null && !wsUserStaff.getNewEmpId().equalsIgnoreCase("") ) 
				&&  wsUserStaff.getNewEmpId().equals(STUDENT2) ){
				StudentSetData.add(wsUserStaff.getId());
			} else {
				userWithoutStuFacList.add(wsUserStaff.getId());
			}				
		}
			
		List<WSResourceBookingProgram> wsResourceBookingPrograms = wsResourceBooking.getResourceBookingPrograms();
		if (wsResourceBookingPrograms != null && wsResourceBookingPrograms.size() > 0) {
			isProgramTabData = true;
			for (WSResourceBookingProgram wsResourceBookingProgram : wsResourceBookingPrograms) {
				// Faculties are looked up by program, batch and period. A missing program, batch
				// or period becomes a null filter.
				List<Map> programfacultyLists = programBatchCourseFacultyService.findFacultiesByCriteria(wsResourceBookingProgram.getProgram()!=null?wsResourceBookingProgram.getProgram().getId() : null, wsResourceBookingProgram.getBatch() !=null ? wsResourceBookingProgram.getBatch().getId() : null, wsResourceBookingProgram.getPeriod() != null ? wsResourceBookingProgram.getPeriod().getId() : null, null, null, null);		
				// Students come from the selected section alone.
				List<StudentSDModel> programStudentList = programBatchStudentService.getStudentsForResourceBooking(wsResourceBookingProgram.getSection() !=null ?wsResourceBookingProgram.getSection().getId() : null);
				for (Map parameterfaculty : programfacultyLists) {
					Long facId = null;
					Long alternateFacId = null;
					if (parameterfaculty.get("id") != null) {
						// The map values are cast to Long, so the service rows must hold Long
						// values under "id" and the alternate key.
						facId = ((Long)parameterfaculty.get("id")).longValue();
					}
					if (parameterfaculty.get(ALTERNATE_FACULTY_ID) != null) {
						alternateFacId = ((Long)parameterfaculty.get(ALTERNATE_FACULTY_ID)).longValue();
					}
					Boolean isAlterFacultyAvail = null;
					Boolean isFacultyAvail = null;
					if (alternateFacId != null) {
						isAlterFacultyAvail = facultySet.contains(alternateFacId);
					}
					if (facId != null) {
						isFacultyAvail = facultySet.contains(facId);
					}
					// The main and the alternate faculty are each appended when missing, and
					// facultySet prevents repeats. Example: with the set holding 5, a row with id
					// 5 and alternate 6 appends only 6.
					if (isFacultyAvail != null && !isFacultyAvail) {
						WSStaff newFaculty = new WSStaff();
						newFaculty.setId(facId);
						facultyList.add(newFaculty);
						facultySet.add(facId);		
					}
					if (isAlterFacultyAvail != null && !isAlterFacultyAvail) {
						WSStaff newFaculty = new WSStaff();
						newFaculty.setId(alternateFacId);
						facultyList.add(newFaculty);
						facultySet.add(alternateFacId);		
					}
				}
													
				for (StudentSDModel programStudent : programStudentList) {
					Long studentId = programStudent.getStudentId();
					// Students already chosen or added by an earlier program are skipped. New ones
					// are tagged "Student" so manageAssociations maps them as students.
					if (studentId != null) {
						Boolean isStudentMatch = StudentSetData.contains(studentId);
						if (!isStudentMatch) {
							WSStaff newStudent = new WSStaff();
							newStudent.setId(studentId);
							newStudent.setNewEmpId(STUDENT2);
							userWithStudentList.add(newStudent);
							StudentSetData.add(studentId);
						}			
								
					}
				}
			}					
		}
		
		List<WSNameValue> courseVariantList = wsResourceBooking.getCourses();
		if (courseVariantList != null && courseVariantList.size() > 0 ) {
			isCourseTabData = true;
			for (WSNameValue courseVariant : courseVariantList) {
				// Faculties for a course variant. Here the main faculty arrives under the key
				// facultyId rather than id.
				List<Map> courseFacultyList = programBatchCourseFacultyService.findAllFacultiesByPeriodId(null, null,null, null, null, null, null, null, courseVariant.getId() != null ? courseVariant.getId() : null, null, null);
				List<Map> courseStudentList = studentCourseEnrollmentService.findAllStudentListByCourseVariantId(courseVariant.getId() != null ? courseVariant.getId() : null);
				// A course's students are scanned only when its faculty list is non-null, because
				// the student loop sits inside this check.
				if (courseFacultyList != null) {
					for (Map courseVariantMap : courseFacultyList) {
						Long alternateFacId = null;
						Long facId = null;
						if (courseVariantMap.get(ALTERNATE_FACULTY_ID) != null) {
							alternateFacId = ((Long)courseVariantMap.get(ALTERNATE_FACULTY_ID)).longValue();
						}
						if (courseVariantMap.get("facultyId") != null) {
							facId = ((Long)courseVariantMap.get("facultyId")).longValue();
						}
						
						Boolean isAlterFacultyAvail = null;
						Boolean isFacultyAvail = null;
						if (alternateFacId != null) {
							isAlterFacultyAvail = facultySet.contains(alternateFacId);
						}
						if (facId != null) {
							isFacultyAvail = facultySet.contains(facId);
						}
						if (isAlterFacultyAvail != null && !isAlterFacultyAvail) {
							WSStaff newFaculty = new WSStaff();
							newFaculty.setId(alternateFacId);
							facultyList.add(newFaculty);
							facultySet.add(alternateFacId);		
						}
						if (isFacultyAvail != null && !isFacultyAvail) {
							WSStaff newFaculty = new WSStaff();
							newFaculty.setId(facId);
							facultyList.add(newFaculty);
							facultySet.add(facId);		
						}
					}
								
								
					for (Map courseStudent : courseStudentList) {
						Long studentId = null;
						// Enrolled student ids are read from each map's "id" key.
						if (courseStudent.get("id") != null) {
							studentId = ((Long)courseStudent.get("id")).longValue();
						}
						if (studentId != null) {
							Boolean isStudentMatch = StudentSetData.contains(studentId);
							if (!isStudentMatch) {
							WSStaff newStudent = new WSStaff();
							newStudent.setId(studentId);
							newStudent.setNewEmpId(STUDENT2);
							userWithStudentList.add(newStudent);
							StudentSetData.add(studentId);
							}			
										
						}
					}
				}
			}					
		}
		
		// For updates, forcing isUserTabData true suppresses the location-wide fill, so an edit
		// that clears participants does not re-add the whole location.
		if (isUpdate) {
			isUserTabData = true; 
			isFacultyTabData = false;
		}
		// All faculty ids join the staff id list, so location users who are already faculties are
		// not added again.
		if (facultySet.size() > 0) {
			userWithoutStuFacList.addAll(facultySet);
		}
		// The booking purpose must be present, because its id is read here. Purpose id 8 skips the
		// location-wide fill.
		if (!isProgramTabData && !isCourseTabData && !isUserTabData && !isFacultyTabData && !wsResourceBooking.getBookingPurpose().getId().equals(8L)) {
			Long academyLocId = wsResourceBooking.getAcademyLocationId();
			List<WSNameValue> academyLocationIds = wsResourceBooking.getAcademyLocations();
			List<Long> alIds = new ArrayList<Long>();
			// The listed academy locations are used when there are any. Otherwise the booking's
			// single academyLocationId is used. The academyLocations list itself must be non-null.
			if (academyLocationIds.size() > 0) {
				for (WSNameValue academyLocationId: academyLocationIds) {
					alIds.add(academyLocationId.getId());
				}
			} else {
				alIds.add(academyLocId);
			}
			List<NameValueModel> alWiseUsers = userService.findAllUsersByAcademyLocationId(alIds, null);
			List<NameValueModel> alWiseStudents = studentService.findActiveStudentByALIds(alIds);
			// Location users not yet present are appended to facultyList, so they are saved as
			// staff rows like any faculty.
			for (NameValueModel alWiseUser : alWiseUsers) {
				Boolean alWiseUserFaculty = false;
				alWiseUserFaculty = userWithoutStuFacList.contains(alWiseUser.getId());
				if (!alWiseUserFaculty) {
					WSStaff newFaculty = new WSStaff();
					newFaculty.setId(alWiseUser.getId());
					facultyList.add(newFaculty);
					userWithoutStuFacList.add(alWiseUser.getId());
				}			
			}
			// Active students of the locations not yet selected are appended to the users list
			// with the "Student" tag.
			for (NameValueModel alWiseStudent : alWiseStudents) {
				Boolean isAlWiseStudent = false;
				isAlWiseStudent = StudentSetData.contains(alWiseStudent.getId());
				if (!isAlWiseStudent) {
					WSStaff newStudent = new WSStaff();
					newStudent.setId(alWiseStudent.getId());
					newStudent.setNewEmpId(STUDENT2);
					userWithStudentList.add(newStudent);
					StudentSetData.add(alWiseStudent.getId());
				}			
			}
		}
		List<ResourceBookingUser> removeUserList = new ArrayList<>();
		if(wsResourceBooking.getId() !=null ) {
		List<ResourceBookingUser> resourceBookingUser = resourceBookingUserService.findResourceBookingUsers(wsResourceBooking.getId());
		for(ResourceBookingUser resourceBookingUser2 : resourceBookingUser ) {
			ResourceBookingUser rbu = new ResourceBookingUser();
			Staff userAndFaculty = resourceBookingUser2.getUser();
			Student student = resourceBookingUser2.getStudent();
			Boolean isUser = null;
			if(userAndFaculty != null) {
				isUser = userWithoutStuFacList.contains(userAndFaculty.getId());
				if(isUser != null && !isUser) {
				rbu.setId(resourceBookingUser2.getId());
				}
			}	else if(student != null) {
				Boolean isStudent = null;
				if(student != null) {
					isStudent = StudentSetData.contains(student.getId());
					if(isStudent != null && !isStudent) {
						rbu.setId(resourceBookingUser2.getId());

					}
				}
			}
		}
	}
		return removeUserList;
	}
	/**
	 * Writes a copy of the image to imageUploadDir joined with the relative path, and returns that
	 * file. An image larger than 100 pixels in either dimension becomes a 100 by 100 centre crop;
	 * a smaller one is written unchanged.
	 */
	private File cropImage(File file, String extension, String relativeIconFilePath, String imageUploadDir)
			throws IOException {
		int size = 100;
		
		if (file != null) {
			extension = Files.probeContentType(file.toPath());
			// The format name given to ImageIO is the source file's extension after the last dot,
			// or jpg when there is none. The extension argument is replaced whenever file is
			// non-null.
			if(file.getName().lastIndexOf('.') != -1){
				extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
			}else{
				extension = "jpg";
			}
		}
		File compressedImageFile = new File(imageUploadDir + File.separatorChar + relativeIconFilePath);
		try (OutputStream os = new FileOutputStream(compressedImageFile)) {
			BufferedImage thumbnail = ImageIO.read(file);
			
			int width = thumbnail.getWidth();
			int height = thumbnail.getHeight();
			if (width > size || height > size) {
				// The shorter side is scaled to 100 and the centre of the longer side is kept.
				// Example: 400x200 is resized to 200x100 and then cropped from x 50 to a 100x100
				// square.
				if (width > height) {
					thumbnail = Scalr.resize(thumbnail, Method.QUALITY, Mode.FIT_TO_HEIGHT, size);
					thumbnail = Scalr.crop(thumbnail, thumbnail.getWidth() / 2 - size / 2, 0, size, size);
				} else {
					thumbnail = Scalr.resize(thumbnail, Mode.FIT_TO_WIDTH, size);
					thumbnail = Scalr.crop(thumbnail, 0, thumbnail.getHeight() / 2 - size / 2, size, size);
				}
			}

			// ImageIO.write returns false when no writer exists for the format name, which leaves
			// the already-created output file empty.
			ImageIO.write(thumbnail, extension, os);
			thumbnail.flush();
		}
		return compressedImageFile;
	}
	/**
	 * Writes a proportionally reduced banner copy. If the width is over 500 it scales by 500 over
	 * the width; otherwise, if the height is over 500, it scales by 500 over the height. Smaller
	 * images are written unchanged.
	 */
	private File cropBannerImage(File file, String extension, String relativeIconFilePath, String imageUploadDir)
			throws IOException {
		int size = 500;
		
		if (file != null) { 
			extension = Files.probeContentType(file.toPath());
			if(file.getName().lastIndexOf('.') != -1){
				extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
			}else{
				extension = "jpg";
			}
		}
		File compressedImageFile = new File(imageUploadDir + File.separatorChar + relativeIconFilePath);
		try (OutputStream os = new FileOutputStream(compressedImageFile)) {
			BufferedImage thumbnail = ImageIO.read(file);

			int width = thumbnail.getWidth();
			int height = thumbnail.getHeight();
			Double oldWidth = (double)thumbnail.getWidth();
			Double oldHeight =(double) thumbnail.getHeight();
			// Only one side is checked at a time, so a tall image that is also wide may stay
			// taller than 500. Example: 1000x400 gives ratio 0.5 and a 500x200 target; 300x800
			// takes the height branch with ratio 0.625 and a 187x500 target.
			if (width> size  ) {
				Double ratio =(double)  size/oldWidth;
				width = (int) (thumbnail.getWidth() * ratio);
				height = (int) ( thumbnail.getHeight() * ratio);
				thumbnail = Scalr.resize(thumbnail, Method.QUALITY, Mode.FIT_TO_HEIGHT, width, height);
			} else if(height > size ) {
				Double ratio =(double)  size/oldHeight;	
				height = (int) (  thumbnail.getHeight() * ratio );
				width = (int) (thumbnail.getWidth() * ratio);
				thumbnail = Scalr.resize(thumbnail, Method.QUALITY, Mode.FIT_TO_WIDTH, width, height);
			}

			// As with the icon, the encoding format comes from the original's extension, not from
			// the .jpg in the target name.
			ImageIO.write(thumbnail, extension, os);
			thumbnail.flush();
		}
		return compressedImageFile;
	}

}
