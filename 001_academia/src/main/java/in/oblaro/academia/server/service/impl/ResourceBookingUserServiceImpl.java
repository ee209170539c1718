/*
 * Spring service for records that tie users to resource bookings. Each method forwards its
 * arguments unchanged to ResourceBookingUserDAO and returns that DAO's result, except
 * findAllResourceBookingDocs, which queries CommitteeMeetingDocumentsDAO instead. The class-level
 * annotation makes read-only, REQUIRED transactions the default. removeResourceBookingUsers and
 * findByResourceBookingAndUserIdOrStudnetIds override that default with a plain @Transactional,
 * which is read-write. getBaseDAO exposes the booking-user DAO as the base DAO for the
 * GenericServiceImpl parent.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CommitteeMeetingDocumentsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceBookingUserDAO;
import in.oblaro.academia.server.entity.CommitteeMeetingDocuments;
import in.oblaro.academia.server.entity.ResourceBookingUser;
import in.oblaro.academia.server.service.ResourceBookingUserService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("resourceBookingUserService")
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class ResourceBookingUserServiceImpl extends GenericServiceImpl<ResourceBookingUser> implements ResourceBookingUserService {

	/**
	 * The qualifier selects the DAO bean named resourceBookingUserDAO, in case more than one bean
	 * matches the type.
	 */
	@Autowired
	@Qualifier("resourceBookingUserDAO")
	private ResourceBookingUserDAO resourceBookingUserDAO;
	/**
	 * No qualifier here, so Spring resolves this DAO by type alone and needs a single matching
	 * bean.
	 */
	@Autowired
	private CommitteeMeetingDocumentsDAO committeeMeetingDocumentsDAO;
	
	/**
	 * The constructor is package-private, which Spring can still call reflectively when it creates
	 * the bean.
	 */
	ResourceBookingUserServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ResourceBookingUser, Long> getBaseDAO() {
		return resourceBookingUserDAO;
	}

	@Override
	public ResourceBookingUser findByResourceBookingAndUserIdOrStudnetId(Long id, Long facultyId, Long studentId) {
		return resourceBookingUserDAO.findByResourceBookingAndUserIdOrStudnetId(id,facultyId,studentId);
	}

	@Override
	public List<ResourceBookingUser> findByUserId(Long id) {
		return resourceBookingUserDAO.findByUserId(id);
	}

	@Override
	public List<ResourceBookingUser> findFacultiesByUserId(Long facultyId) {
		return resourceBookingUserDAO.findFacultiesByUserId(facultyId);
	}

	/**
	 * This overload filters by a list of faculty ids plus separate date and time bounds, and
	 * passes all five unchanged to the DAO.
	 */
	@Override
	public List<ResourceBookingUser> findBookedFaculties(List<Long> facultyIds, Date startDate, Date endDate, Date timeFrom, Date timeTo) {
		return resourceBookingUserDAO.findBookedFaculties(facultyIds, startDate, endDate, timeFrom, timeTo);
	}
	
	/**
	 * The explicit annotation repeats the class default, so this three-argument overload behaves
	 * like the unannotated ones.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ResourceBookingUser> findBookedFaculties(Date sessionDate, Date sessionStartTime, Date sessionEndTime) {
		return resourceBookingUserDAO.findBookedFaculties(sessionDate, sessionStartTime, sessionEndTime);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ResourceBookingUser> findBookedUsers(Date sessionDate, Date sessionStartTime, Date sessionEndTime) {
		return resourceBookingUserDAO.findBookedUsers(sessionDate, sessionStartTime, sessionEndTime);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ResourceBookingUser> findAllResourceBookingUsers(Long resourceBookingId, String recordFilter) {
		return resourceBookingUserDAO.findAllResourceBookingUsers(resourceBookingId,recordFilter);
	}
	
	/**
	 * Documents come from a different DAO than the rest of the service; the paging or filter
	 * criteria object is passed through untouched.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CommitteeMeetingDocuments> findAllResourceBookingDocs(Long resourceBookingId, Long committeeMeetingId, DataListCriteria dataListCriteria) {
		return committeeMeetingDocumentsDAO.findAllResourceBookingDocs(resourceBookingId,committeeMeetingId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ResourceBookingUser> getSessionResourceBooking(List<Long> asList, List<Long> header) {
		return resourceBookingUserDAO.getSessionResourceBooking(asList, header);
	}

	@Override
	@Transactional
	public void removeResourceBookingUsers(List<ResourceBookingUser> removeResourceBookingUser) {
	     resourceBookingUserDAO.deleteAllInstance(removeResourceBookingUser);
	}

    /**
     * This finder is read-write, unlike the others. It passes the student id list before the user
     * id list, matching the DAO's parameter order.
     */
    @Transactional
	@Override
	public List<ResourceBookingUser> findByResourceBookingAndUserIdOrStudnetIds(Long id, List<Long> studentIds,
			List<Long> userIds) {
		
		return resourceBookingUserDAO.findByResourceBookingAndUserIdOrStudnetIds(id,studentIds,userIds);
	}

	@Override
	public List<ResourceBookingUser> findResourceBookingUsers(Long id) {
		return resourceBookingUserDAO.findResourceBookingUsers(id);
	}

}
