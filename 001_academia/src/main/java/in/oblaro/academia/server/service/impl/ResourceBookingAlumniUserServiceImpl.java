/*
 * Spring service that creates and updates resource bookings for alumni events and keeps one link
 * row per invited alumni user. Create and update both map the web payload onto a ResourceBooking
 * with Dozer and mark it as an alumni booking. They then split the payload's comma-separated user
 * ids and insert a link row for each one, in PENDING status with an EVENT_CREATION action. The
 * read methods pass their queries to the DAO, and the alumni event lookups add the current user's
 * academy location ids as a filter. There is no class-level transaction setting, so each method
 * declares its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EventMessageAction;
import in.oblaro.academia.common.enumeration.MessageStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResourceBookingAlumniUser;
import in.oblaro.academia.server.alumni.model.WSAlumniEventRegistrationDetailsModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceBookingAlumniUserDAO;
import in.oblaro.academia.server.dao.ResourceBookingDAO;
import in.oblaro.academia.server.entity.AlumniUser;
import in.oblaro.academia.server.entity.ResourceBooking;
import in.oblaro.academia.server.entity.ResourceBookingAlumniUser;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ResourceBookingAlumniUserService;
import in.oblaro.academia.server.service.ResourceBookingService;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("resourceBookingAlumniUserService")
public class ResourceBookingAlumniUserServiceImpl extends GenericServiceImpl<ResourceBookingAlumniUser> implements ResourceBookingAlumniUserService{


	
	@Autowired
	private ResourceBookingAlumniUserDAO resourceBookingAlumniUserDAO;
	
	
	
	/**
	 * Creation goes through this service, while updates use resourceBookingDAO directly.
	 */
	@Autowired
	private ResourceBookingService resourceBookingService;
	
	
	
	
	@Autowired
		private ResourceBookingDAO resourceBookingDAO;
		
		
		
		
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	
	
	 
	
	
	ResourceBookingAlumniUserServiceImpl(){
		super();
	}
	
	/**
	 * This method has no transaction annotation of its own, so it only returns the DAO that
	 * GenericServiceImpl works through.
	 */
	@Override
	public GenericDAO<ResourceBookingAlumniUser, Long> getBaseDAO() {
		
		return resourceBookingAlumniUserDAO;
	}

	@Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ResourceBookingAlumniUser> findBookedUsers(Date bookingDate, Date timeStart, Date timeEnd) {
		return resourceBookingAlumniUserDAO.findBookedUsers(bookingDate,timeStart,timeEnd);
	}
	
	
	/**
	 * The booking and all of its link rows are written in one writable transaction. A runtime
	 * exception, such as an id that is not a number, rolls the whole transaction back, including
	 * the booking.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createRecordForAlumniResourceBooking(WSResourceBookingAlumniUser wsResourceBookingAlumniUser) {
		
		// Dozer builds a new ResourceBooking from the payload fields according to its mapping
		// rules.
		ResourceBooking resourceBooking = mapper.map(wsResourceBookingAlumniUser, ResourceBooking.class);
		resourceBooking.setIscheckAlumni(true);
		 // The returned id comes from the booking service's create, and the same instance becomes
		 // the parent of every link row below.
		 Long id= resourceBookingService.create(resourceBooking);
		
		 // comma-separated alumni user ids
		 List<Long> userIds = Arrays.stream(wsResourceBookingAlumniUser.getAlumniUser().split(","))      
		            .map(String::trim)                           
		            .map(Long::valueOf)                          
		            .collect(Collectors.toList());     
		 // For the input "12, 15" the list is [12, 15], and each id gets its own link row. The
		 // user is referenced by an AlumniUser that holds only the id, and this method does not
		 // load it.
		 for(Long user: userIds) {
			 ResourceBookingAlumniUser  resourceBookingAlumniUser = new ResourceBookingAlumniUser();
			 AlumniUser alumniUser = new AlumniUser();
			 alumniUser.setId(user);
			 resourceBookingAlumniUser.setAlumniUser(alumniUser);
		    resourceBookingAlumniUser.setResourceBooking(resourceBooking);
			resourceBookingAlumniUser.setEventMessageAction(EventMessageAction.EVENT_CREATION);
			resourceBookingAlumniUser.setMessageStatus(MessageStatus.PENDING);  
			// New links always start unregistered and pending, so they wait for the event-creation
			// message to be processed.
			resourceBookingAlumniUser.setIsRegistered(false);
			 resourceBookingAlumniUserDAO.create(resourceBookingAlumniUser);
		 }
		return id;
	}

	
	@Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAlumniName(String alumniName) {
		return resourceBookingAlumniUserDAO.findAlumniName(alumniName);
	}
	
	@Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAlumniCode(String alumniCode) {
		return resourceBookingAlumniUserDAO.findAlumniCode(alumniCode);
	}
	
	
	@Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSAlumniEventRegistrationDetailsModel> findAllAlumniEventRegistrationDetails(
			WSAlumniEventRegistrationDetailsModel wsAlumniEventRegistrationDetailsModel,DataListCriteria dataListCriteria) {
		List<WSAlumniEventRegistrationDetailsModel> findAllAlumniEventRegistrationDetails = resourceBookingAlumniUserDAO.findAllAlumniEventRegistrationDetails(wsAlumniEventRegistrationDetailsModel,dataListCriteria);
		// SimpleDateFormat is not thread-safe, so a new one is made on each call instead of being
		// shared across requests.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			
		     // Rows whose registration date is null are left with their registrationDate as the
		     // DAO returned it. The other rows get the date as zero-padded year-month-day text.
		     findAllAlumniEventRegistrationDetails
		       .forEach(data -> Optional.ofNullable(data)
		    		    .map(WSAlumniEventRegistrationDetailsModel::getEventRegistrationDate)
		    		    .map(date -> dateFormat.format(date))
		    		    .ifPresent(data::setRegistrationDate) 
		     );
		
		return findAllAlumniEventRegistrationDetails;
	}

	/**
	 * Applies the same filter as the list method but without DataListCriteria, which gives the
	 * total count for paging.
	 */
	@Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllAlumniEventRegistrationDetailsCount(
			WSAlumniEventRegistrationDetailsModel wsAlumniEventRegistrationDetailsModel) {
		return resourceBookingAlumniUserDAO.findAllAlumniEventRegistrationDetailsCount(wsAlumniEventRegistrationDetailsModel);
	}
	
	
	/**
	 * When the payload has no booking id, nothing is written and the method returns null.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateRecordForAlumniResourceBooking(WSResourceBookingAlumniUser wsResourceBookingAlumniUser) {
		
		ResourceBooking resourceBooking = mapper.map(wsResourceBookingAlumniUser, ResourceBooking.class);
		
		if(resourceBooking.getId()!=null) {
		// The stored row has to exist, because its version is read directly. The version from the
		// stored row replaces whatever the mapping produced before the update.
		ResourceBooking resourceBookingRecord = resourceBookingDAO.findById(resourceBooking.getId());   
		resourceBooking.setVersion(resourceBookingRecord.getVersion());
		resourceBooking.setIscheckAlumni(true);
		resourceBookingDAO.update(resourceBooking);
		
		// An empty user id string leaves the links untouched. The string itself must not be null
		// here.
		if(!wsResourceBookingAlumniUser.getAlumniUser().isEmpty()) {
		List<Long> payloadUserIds = Arrays.stream(wsResourceBookingAlumniUser.getAlumniUser().split(","))      
	            .map(String::trim)                           
	            .map(Long::valueOf)                          
	            .collect(Collectors.toList()); 
		

	
		
		 // This only adds rows. Links from earlier calls are not removed, and an id that is
		 // already linked to this booking is skipped.
		 List<Long> linkedUserIds = resourceBookingAlumniUserDAO.findResourceAlumniUserByResourceId(resourceBooking.getId()).stream()
				 .map(link -> link.getAlumniUser().getId())
				 .collect(Collectors.toList());
		 // If the booking is already linked to user 12 and the payload is "12,15", only the link
		 // for 15 is created.
		 for(Long userId: payloadUserIds) {
			 if(linkedUserIds.contains(userId)) {
				 continue;
			 }
			 ResourceBookingAlumniUser  newResourceBookingAlumniUser = new ResourceBookingAlumniUser();
			 	AlumniUser alumniUser = new AlumniUser();
			 	alumniUser.setId(userId);
			 	newResourceBookingAlumniUser.setAlumniUser(alumniUser);
			 	newResourceBookingAlumniUser.setResourceBooking(resourceBooking);
			 	newResourceBookingAlumniUser.setEventMessageAction(EventMessageAction.EVENT_CREATION);
			 	newResourceBookingAlumniUser.setMessageStatus(MessageStatus.PENDING);
			 	newResourceBookingAlumniUser.setIsRegistered(false);
			
			 	

		    
		    resourceBookingAlumniUserDAO.create(newResourceBookingAlumniUser);
		 }
		 
		
		}
		
		}
		// Returns the payload's booking id rather than a value produced by the update.
		return resourceBooking.getId();
}

	@Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ResourceBookingAlumniUser> findResourceAlumniUserByResourceId(Long resourceId) {
		
		return resourceBookingAlumniUserDAO.findResourceAlumniUserByResourceId(resourceId);
	}
	
	
	
	
	
	
	

	/**
	 * The access list limits results to the academy locations returned by AcademiaHelper for the
	 * current user. The three methods below apply the same restriction.
	 */
	@Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSResourceBookingAlumniUser> findAlumniEventAllUsers(Long alumniId, Long academyLocationId,
			Long programId, Long batchId, Long eventId, DataListCriteria dataListCriteria) {
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return resourceBookingAlumniUserDAO.findAlumniEventAllUsers(alumniId,academyLocationId,programId,batchId,academyLocationAccess,eventId,dataListCriteria);
	}

	@Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSResourceBookingAlumniUser> findAlumniEventsSelectedUsers(Long alumniId, Long academyLocationId,
			Long programId, Long batchId, Long eventId, DataListCriteria dataListCriteria) {
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return resourceBookingAlumniUserDAO.findAlumniEventsSelectedUsers(alumniId,academyLocationId,programId,batchId,academyLocationAccess,eventId,dataListCriteria);
	}

	/**
	 * Count counterpart of findAlumniEventAllUsers with the same filters but no paging criteria,
	 * so totals line up with the listed pages.
	 */
	@Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAlumniEventAllUsersCount(Long alumniId, Long academyLocationId, Long programId,
			Long batchId, Long eventId) {
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return resourceBookingAlumniUserDAO.findAlumniEventAllUsersCount(alumniId,academyLocationId,programId,batchId,academyLocationAccess,eventId);
	}

	@Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAlumniEventsSelectedUsersCount(Long alumniId, Long academyLocationId, Long programId,
			Long batchId, Long eventId) {
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return resourceBookingAlumniUserDAO.findAlumniEventsSelectedUsersCount(alumniId,academyLocationId,programId,batchId,academyLocationAccess,eventId);
	}

	
	
	/**
	 * Input "3, 7" becomes [3, 7] before the DAO query. An empty entry such as "3,,7" throws
	 * NumberFormatException, because an empty string cannot be parsed as a Long.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findResourceBookingAlumniUsersByUserIds(String userIds, Long eventId) {
	    List<Long> userIdList = Arrays.stream(userIds.split(","))      
	            .map(String::trim)                           
	            .map(Long::valueOf)                          
	            .collect(Collectors.toList());     
	    return resourceBookingAlumniUserDAO.findResourceBookingAlumniUsersByUserIds(userIdList, eventId);
	}


	
	
}
