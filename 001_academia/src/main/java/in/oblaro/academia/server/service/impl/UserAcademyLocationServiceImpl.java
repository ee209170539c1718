/*
 * Manages links between users and academy locations. Each create or update first rejects a second
 * link for the same user and location. It then applies the primary rule: the primary flag moves to
 * the record being saved and cannot be cleared from the current primary. Students are enrolled by
 * reusing or creating a link and giving it the role named Student. A link is removed by user and
 * location id under rules that protect the primary link, and the remaining methods are read-only
 * transactional passes to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ProgramCoursePermissionType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.UserCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationRoleDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.EmployeeIdCardModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.RoleService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("userAcademyLocationService")
public class UserAcademyLocationServiceImpl extends GenericServiceImpl<UserAcademyLocation> implements UserAcademyLocationService {

	
	/**
	 * DAO bean chosen by name; all link reads, writes and primary lookups in this class go through
	 * it.
	 */
	@Autowired
	@Qualifier("userAcademyLocationDAO")
	private UserAcademyLocationDAO userAcademyLocationDAO;
	
	@Autowired
	private RoleService roleService;
	
	/**
	 * Persists the role rows built by createStudentRole.
	 */
	@Autowired
	private UserAcademyLocationRoleService academyLocationRoleService;
	
	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;
	
	/**
	 * Used only by enrollStudent, to test whether the Student role already exists for a user and
	 * location.
	 */
	@Autowired
	private UserAcademyLocationRoleDAO userAcademyLocationRoleDAO;

	UserAcademyLocationServiceImpl() {
		super();
	}

	/**
	 * Returns the same DAO instance the methods below use, as the base DAO for the generic parent.
	 */
	@Override
	public GenericDAO<UserAcademyLocation, Long> getBaseDAO() {
		return userAcademyLocationDAO;
	}
	
	/**
	 * Read-only; with REQUIRED propagation it joins a caller's open transaction or starts its own,
	 * the same for every read method below.
	 */
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<UserAcademyLocation> findByuserId(Long userId) {
		return userAcademyLocationDAO.findByuserId(userId);
	}
	
	@Override
	@Messaging(eventCode = "USER_ACADMEY_LOCATION_ASSOCIATION")
	@Transactional(readOnly = false, propagation=Propagation.REQUIRED)
	public Long create(UserAcademyLocation entity) throws ValidationException {
		// Looks up any link for the same user and location, passing null for the primary argument;
		// any hit means the pair is already linked.
		UserAcademyLocation userAcademyLocation=userAcademyLocationDAO.findByuserAndAcalLocId(entity.getUser().getId(), entity.getAcademyLocation().getId(), null);
		if(userAcademyLocation!=null) {
			throw new AcademiaApplicationException("userAcademyLocations_notunique", ErrorCodeEnum.BASE_DB_ERROR);
		}
		// Runs only after the duplicate check, because validatePrimary may already save a change
		// to another record's primary flag.
		validatePrimary(entity);
		return userAcademyLocationDAO.create(entity);
	}	
	
	@Override
	@Messaging(eventCode = "USER_PROGRAM_COURSE_ASSOCIATION")
	@Transactional(readOnly = false, propagation=Propagation.REQUIRED)
	public UserAcademyLocation update(UserAcademyLocation entity) throws ValidationException {
		// Same pair lookup as in create, but a hit on this record's own id is allowed, so saving a
		// link without changing its user or location passes.
		UserAcademyLocation userAcademyLocation=userAcademyLocationDAO.findByuserAndAcalLocId(entity.getUser().getId(), entity.getAcademyLocation().getId(), null);
		if(userAcademyLocation!=null && !userAcademyLocation.getId().equals(entity.getId())) {
			throw new AcademiaApplicationException("userAcademyLocations_notunique", ErrorCodeEnum.BASE_DB_ERROR);	
		}
		validatePrimary(entity);
		return userAcademyLocationDAO.update(entity);
	}
	
	/**
	 * Looks up the user's current primary by user id. If the given record is primary, that other
	 * primary is set false and saved, unless it is this same record. If the given record is not
	 * primary, the call throws when the user has no primary or when the current primary is this
	 * record. Example: primary record 7 and record 9 for one user; saving 9 as primary sets 7
	 * false, while saving 7 as not primary throws userAcademyLocations_notprimary.
	 */
	private void validatePrimary(UserAcademyLocation userAcademyLocation) {
		UserAcademyLocation primaryAcademyLocation= userAcademyLocationDAO.findPrimary(userAcademyLocation.getUser().getId());
		if(userAcademyLocation.getWhetherPrimary()) {
			if(primaryAcademyLocation != null && !primaryAcademyLocation.getId().equals(userAcademyLocation.getId())) {
				primaryAcademyLocation.setWhetherPrimary(false);
				userAcademyLocationDAO.update(primaryAcademyLocation);
			}
		}else {
			// A non-primary record is refused when it would leave the user with no primary, which
			// includes a user's very first link.
			if(primaryAcademyLocation == null || (primaryAcademyLocation != null && primaryAcademyLocation.getId().equals(userAcademyLocation.getId()))) {
				throw new AcademiaApplicationException("userAcademyLocations_notprimary", ErrorCodeEnum.BASE_DB_ERROR);					
			}
		}
	}
	
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<UserAcademyLocation> findByAcademyLocationId(Long academyLocationId) {
		return userAcademyLocationDAO.findByAcademyLocationId(academyLocationId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<UserAcademyLocation> findByCriteria(UserCriteria criteria, DataListCriteria dataListCriteria) {
		return userAcademyLocationDAO.findByCriteria(criteria, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public UserAcademyLocation findByUserAcademyLocationId(Long usedAcademyLocationId) {
		return userAcademyLocationDAO.findByUserAcademyLocationId(usedAcademyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<UserAcademyLocation> findUsersByAcademyLocationId(Long academyLocationId, String codeOrName, Long excludeUserGroupId) {
		return userAcademyLocationDAO.findUsersByAcademyLocationId(academyLocationId, codeOrName, excludeUserGroupId);
	}
	
	@Override
	@Transactional(readOnly = false, propagation=Propagation.REQUIRED)
	public void assignAcademyLocationProgramCourses(List<UserAcademyLocation> userAcademyLocations) {
		// Creates each link directly through the DAO, without the uniqueness and primary checks
		// that create applies; all inserts share one transaction.
		for (UserAcademyLocation userAcademyLocation : userAcademyLocations) {
			userAcademyLocationDAO.create(userAcademyLocation);
		}
	}

	@Override
	@Transactional(readOnly = false, propagation=Propagation.REQUIRED)
	public void revokeAcademyLocationProgramCourses(List<UserAcademyLocation> userAcademyLocations) {
		// Deletes each given link with no primary check, all in one transaction.
		for (UserAcademyLocation userAcademyLocation : userAcademyLocations) {
			userAcademyLocationDAO.delete(userAcademyLocation);
		}		
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<UserAcademyLocation> searchAllUsersWithoutAL(String codeOrName, Long excludeUserGroupId) {
		return userAcademyLocationDAO.searchAllUsersWithoutAL(codeOrName, excludeUserGroupId);
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public UserAcademyLocation findByCriteria(Long userId, Long academyLocationId, Boolean primary) {
		// Forwards the primary argument as given to the same DAO lookup that create and update
		// call with null.
		return userAcademyLocationDAO.findByuserAndAcalLocId(userId, academyLocationId, primary);
	}
	
	@Override
	@Transactional(readOnly = false, propagation=Propagation.REQUIRED)
	public void enrollStudent(AcademyLocation academyLocation, Student student) {
		// find existing user academy location for this student and location
		UserAcademyLocation	userAcademyLocation=userAcademyLocationDAO.findByuserAndAcalLocIdForJob(student.getId(), academyLocation.getId(), null);
		// Existing link: it is not inserted again, only checked against the primary rule and given
		// the Student role if that is missing.
		if(userAcademyLocation!=null) {

			// A User carrying only the student's id is attached so validatePrimary can read the
			// user id from the link.
			User user= new User();
			user.setId(student.getId());
			userAcademyLocation.setUser(user);
			validatePrimary(userAcademyLocation);
			
			// The check matches the role name Student, the same name createStudentRole looks up.
			if(!userAcademyLocationRoleDAO.checkUserAcademyLocationRoleExistForJob(student.getId(), academyLocation.getId(), "Student")) {
				createStudentRole(academyLocation, userAcademyLocation);
			}
		}else {
			// New link: primary, no program/course permission, starting at the academy's start
			// date with no end date; validatePrimary then unflags any earlier primary of this
			// student before the insert.
			userAcademyLocation = new UserAcademyLocation();
			userAcademyLocation.setAcademyLocation(academyLocation);
			userAcademyLocation.setProgramCoursePermissionType(ProgramCoursePermissionType.NONE);
			userAcademyLocation.setFromDate(academyLocation.getAcademy().getStartDate());
			userAcademyLocation.setTillDate(null);
			userAcademyLocation.setWhetherPrimary(true);
			userAcademyLocation.setUser(student);
			validatePrimary(userAcademyLocation);
			userAcademyLocationDAO.create(userAcademyLocation);
			
			// The role row points at the link just created, so the link is inserted before this
			// call.
			createStudentRole(academyLocation, userAcademyLocation);
		}
	}

	/**
	 * Builds a role link for the role found by the name Student, valid from the academy's start
	 * date with no end date, and saves it through the role service.
	 */
	private void createStudentRole(AcademyLocation academyLocation, UserAcademyLocation userAcademyLocation) {
		Role role = roleService.findByRoleName("Student");
		UserAcademyLocationRoles academyLocationRole =new UserAcademyLocationRoles();
		academyLocationRole.setFromDate(academyLocation.getAcademy().getStartDate());
		academyLocationRole.setTillDate(null);
		academyLocationRole.setUserAcademyLocation(userAcademyLocation);
		academyLocationRole.setRole(role);
		academyLocationRole.setUserAcademyLocation(userAcademyLocation);
		academyLocationRoleService.create(academyLocationRole);
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<NameValueModel> findAllUsersByALIdsWithSmartSearch(List<Long> academyLocationIds, String codeOrName,Long excludeUserGroupId) {
		return userAcademyLocationDAO.findAllUsersByALIdsWithSmartSearch(academyLocationIds, codeOrName, excludeUserGroupId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<UserAcademyLocation> findAcademyLocationByUserId(Long userId, String qry) {
		return userAcademyLocationDAO.findAcademyLocationByUserId(userId, qry);
	}
	
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<UserAcademyLocation> findAcademyLocationByUserIdAndAcademy(Long userId,Long academyId, String qry) {
		return userAcademyLocationDAO.findAcademyLocationByUserIdAndAcademy(userId,academyId,qry);
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<UserAcademyLocation> findActiveAcademyLocationsByUser(Long userId, String name) {
		return userAcademyLocationDAO.findActiveAcademyLocationsByUser(userId, name);
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public UserAcademyLocation findActiveALsByUserIdAndALId(Long userId, Long acadLocId) {
		// Delegates to the two-id overload of findActiveAcademyLocationsByUser, which returns a
		// single link.
		return userAcademyLocationDAO.findActiveAcademyLocationsByUser(userId,acadLocId);
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<UserAcademyLocation> findAllAccessibleALs() {
		return userAcademyLocationDAO.findAllAccessibleALs();
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<UserAcademyLocation> findProgramCoursesByUserId(Long userId) {
		return userAcademyLocationDAO.findProgramCoursesByUserId(userId);
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<EmployeeIdCardModel> findUserAcadmicLocationByUserIds(List<Long> userIds, List<EmployeeIdCardModel> employeeIdCardModels) {
		 // Copies location phone, email and website fields from the DAO rows onto each caller
		 // model with the same user id, changing employeeIdCardModels in place. The list returned
		 // is the DAO result, not the caller's list. If one user has several rows, the last
		 // matching row's values remain.
		 List<EmployeeIdCardModel> userAcademyLocationList = userAcademyLocationDAO.findUserAcadmicLocationByUserIds(userIds);
		for (EmployeeIdCardModel subReportModel : employeeIdCardModels) {
			for (EmployeeIdCardModel model : userAcademyLocationList) {
		    if (subReportModel.getUserId().equals(model.getUserId())) {
		    	subReportModel.setUserId(model.getUserId());
		    	subReportModel.setAlPhoneAreaCode(model.getAlPhoneAreaCode());
		    	subReportModel.setAlPhoneCountryCode(model.getAlPhoneCountryCode());
		    	subReportModel.setAlPhoneNo(model.getAlPhoneNo());
		    	subReportModel.setAlPrimaryeEmailId(model.getAlPrimaryeEmailId());
		    	subReportModel.setAlWebsiteURL(model.getAlWebsiteURL());
		    	
		      }
		   }
		}
		return userAcademyLocationList;
	}
	
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public UserAcademyLocation findPrimary(Long id) {
		return userAcademyLocationDAO.findPrimary(id);
	}
	
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<WSNameValue> findAlByStudentId(Long studentId) {
		// Two steps: the student's location ids first, then the templates mapped to those ids.
		List<Long> alId = userAcademyLocationDAO.findAlByStudentId(studentId);
		return userAcademyLocationDAO.findAllMappedTemplateByALId(alId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<UserAcademyLocation> findAcademyLocationWhereUserHaveRoleByUserId(Long userId, String qry) {
		return userAcademyLocationDAO.findAcademyLocationWhereUserHaveRoleByUserId(userId, qry);
	}
	
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<WSNameValue> findPrimaryLocationByUserId(Long id) {
		return userAcademyLocationDAO.findPrimaryLocationByUserId(id);
	}

	/**
	 * Returns 0 when the user has no links or none for this location, the user id after a delete,
	 * and -1 when the matching link is primary and the user has other links. Example: with links A
	 * (primary) and B, removing A returns -1 and keeps both, while removing B deletes it and
	 * returns the user id; a user whose only link is A loses it and gets the user id.
	 */
	@Override
	@Transactional(readOnly = false, propagation=Propagation.REQUIRED)
	public Long deleteUserAcademyLocationFromUserIdAndALId(Long userId, Long academyLocationId) {
		// Fetch all user-location mappings for the given user
		List<UserAcademyLocation> userAcademyLocationList =Optional.ofNullable(userAcademyLocationDAO.findByuserId(userId)).orElse(Collections.emptyList());
		// If no mappings found for user, return 0 (nothing to delete)
		if (userAcademyLocationList.isEmpty()) {
		   return 0L;
		}


		// Proceed only if this location exists in user's mapping list
		boolean exists = userAcademyLocationList.stream().anyMatch(ual -> 
				ual.getAcademyLocation() != null && Objects.equals(ual.getAcademyLocation().getId(), academyLocationId) 		);
		if(!exists) {
			return 0L;
		}
				

		// With several links the primary one is kept, so the user is not left without a primary;
		// only a non-primary match can be deleted.
		if(userAcademyLocationList.size() > 1) {
			// Find the mapping that matches the given academy location Id
			// Should NOT be primary
			return userAcademyLocationList.stream()
			    .filter(ual ->
			    ual.getAcademyLocation() != null &&
			    Objects.equals(ual.getAcademyLocation().getId(), academyLocationId) &&
			    !Boolean.TRUE.equals(ual.getWhetherPrimary())// Avoid primary mapping
		    )
			    .findFirst()
			    .map(ual -> {
		         // Deletes only the first non-primary match; any other link for the same location
		         // stays.
		         userAcademyLocationDAO.delete(ual);
		        return userId; 
			    })
			    .orElse(-1L); // No eligible mapping found to delete
		}else {
			// Only one mapping exists, which is for the provided academyLocationId (verified earlier) And which can be primary. Hence deleting.
			userAcademyLocationDAO.delete(userAcademyLocationList.get(0));
			return userId; 
		}
		 
		
	}
	
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public String getAcademyLocationCodeByUserCode(String userCode) {
		return userAcademyLocationDAO.getAcademyLocationCodeByUserCode(userCode);
	}


	
}
