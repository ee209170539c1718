/*
 * Manages the links between a user's academy-location memberships and roles. Most lookups go
 * straight to the role DAO. Several finders keep only rows whose date is null, today or later.
 * saveUserRoles turns a flat list of params into new user-location rows and role rows; it skips
 * pairs and triples that already exist and makes sure a primary location is set. The assign and
 * unassign requests each pair a validator with a writer: the validator returns the literal "pass"
 * or the first error message, and saveAndUpdateUserRoles or deleteUserRoles then upserts or
 * deletes rows in a new transaction of its own. A reflection helper lists which fields of a
 * student-details record hold "Yes".
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ProgramCoursePermissionType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.AIMAssignUserRolesRequestModel;
import in.oblaro.academia.common.wsentity.AIMUnAssignUserRolesRequestModel;
import in.oblaro.academia.common.wsentity.AcademyLocationForRole;
import in.oblaro.academia.common.wsentity.AcademyLocationR;
import in.oblaro.academia.common.wsentity.RoleForUser;
import in.oblaro.academia.common.wsentity.RoleR;
import in.oblaro.academia.common.wsentity.WSPortal;
import in.oblaro.academia.common.wsentity.WSUserAcademyLocationRoleParam;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.RoleDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationRoleDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.mapper.StudentDetailsDTO;
import in.oblaro.academia.server.model.ExtendedAcademyRoleModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.util.DateUtil;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean registered as userAcademyLocationRoleService. It extends the generic service
 * for UserAcademyLocationRoles, with the role DAO as its base DAO.
 */
@Service("userAcademyLocationRoleService")
public class UserAcademyLocationRoleServiceImpl extends GenericServiceImpl<UserAcademyLocationRoles> implements UserAcademyLocationRoleService {
	
	/**
	 * Used only by parseStringToDate to log a date string that failed to parse.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");
	private static final String EMPTY_REQUEST = "Empty Request";
	private static final String INVALID_REQUEST = "Invalid Request";
	private static final String YYYY_MM_DD = "yyyy-MM-dd";
	private static final String START_DATE = "StartDate";
	private static final String NO = "No";
	private static final String YES = "Yes";
	private static final String ONLY_ONE_ACADEMY_LOCATION_MUST_BE_MARKED_AS_PRIMARY = "Only one Academy Location must be marked as Primary.";
	private static final String AT_LEAST_ONE_ACADEMY_LOCATION_MUST_BE_MARKED_AS_PRIMARY = "At least one Academy Location must be marked as Primary.";
	private static final String INVALID_ROLE_ID_PLEASE_PROVIDE_A_VALID_ROLE_ID = "Invalid Role ID. Please provide a valid role ID. - ";
	private static final String END_DATE_MUST_BE_GREATER_THAN_START_DATE = "End Date must be greater than Start Date.";
	private static final String INVALID_DATE_FORMAT_PLEASE_USE_YYYY_MM_DD = "Invalid date format. Please use YYYY-MM-DD.";
	/**
	 * Success marker for the validators. Callers compare results with equals, so any other string
	 * is an error message to pass back to the client.
	 */
	private static final String PASS = "pass";
	private static final String INVALID_MARK_AS_PRIMARY_LOCATION_MUST_BE_EITHER_YES_OR_NO = "Invalid MarkAsPrimaryLocation. Must be either 'Yes' or 'No'";
	private static final String INVALID_ACADEMY_LOCATION_ID_PLEASE_PROVIDE_A_VALID_ACADEMY_LOCATION_ID = "Invalid Academy Location ID. Please provide a valid academy location ID. - ";
	private static final String INVALID_USER_ID_PLEASE_PROVIDE_A_VALID_USER_ID = "Invalid User ID. Please provide a valid user ID. - ";
	
    @Autowired
    @Qualifier("userAcademyLocationRoleDAO")
    private UserAcademyLocationRoleDAO userAcademyLocationRoleDAO;
    
    @Autowired
	private UserAcademyLocationService userAcademyLocationService;
    
    @Autowired
   	private UserAcademyLocationDAO userAcademyLocationDAO;
    
    @Autowired
    private DozerBeanMapper mapper;
    
    @Autowired
    private StaffDAO staffDAO;
    
    @Autowired
    private AcademyLocationDAO academyLocationDAO;
    
    @Autowired
    private RoleDAO roleDAO;
    
    /**
     * The $FieldName placeholder is replaced by validateDate; for example, the field name
     * "startDate" gives "The startDate must not be null or empty".
     */
    public static final String EMPTY_ERROR_MSG = "The $FieldName must not be null or empty";
    
    UserAcademyLocationRoleServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<UserAcademyLocationRoles, Long> getBaseDAO() {
        // The generic methods reached through super.create and super.update work against this role
        // DAO.
        return userAcademyLocationRoleDAO;
    }
    
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Messaging(eventCode="USER_ROLES_ASSOCIATION")
    public Long create(UserAcademyLocationRoles entity) throws ValidationException {
    	// A role may be linked to a given user-academy-location only once. If a row for the pair
    	// already exists, create fails with academyLocations_role_notunique. The entity must carry
    	// a role and a user-academy-location, both with ids, or these getters throw.
    	UserAcademyLocationRoles userAcademyLocationRole = userAcademyLocationRoleDAO.findUserAcademyLocationRole(entity.getRole().getId(), entity.getUserAcademyLocation().getId());
    	if(userAcademyLocationRole != null) {
    		throw new AcademiaApplicationException("academyLocations_role_notunique", ErrorCodeEnum.BASE_DB_ERROR);
    	}
    	return super.create(entity);
    }
    
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public UserAcademyLocationRoles update(UserAcademyLocationRoles entity) throws ValidationException {
    	UserAcademyLocationRoles userAcademyLocationRole = userAcademyLocationRoleDAO.findUserAcademyLocationRole(entity.getRole().getId(), entity.getUserAcademyLocation().getId());
    	// The row found may be the entity itself, so re-saving a row unchanged passes. Only a
    	// different row with the same role and user-academy-location is rejected.
    	if(userAcademyLocationRole != null && !userAcademyLocationRole.getId().equals(entity.getId())) {
    		throw new AcademiaApplicationException("academyLocations_role_notunique", ErrorCodeEnum.BASE_DB_ERROR);
    	}
    	return super.update(entity);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public List<UserAcademyLocationRoles> findCoreERPFacultyUsers(String term, Integer maxRows, Set<Long> academyLocationIds) {
        return userAcademyLocationRoleDAO.findCoreERPFacultyUsers(term, maxRows, academyLocationIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserAcademyLocationRoles> findFacultyByAcademyLocation(Long academyLocationId, String term, Integer maxRows){
        return userAcademyLocationRoleDAO.findFacultyByAcademyLocation(academyLocationId, term, maxRows);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserAcademyLocationRoles> findActiveFacultyByAcademyLocation(Long academyLocationId, String term, Integer maxRows) {
        return userAcademyLocationRoleDAO.findActiveFacultyByAcademyLocation(academyLocationId, term, maxRows);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserAcademyLocationRoles> findEmployeeByAcademyLocation(Long academyLocationId, String term, Integer maxRows){
        return userAcademyLocationRoleDAO.findEmployeeByAcademyLocation(academyLocationId, term, maxRows);
    }

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllExaminationStaff(String name, Long academyLocationId) {
		// These six role names are the fixed set that the DAO query treats as examination staff.
		List<String> examinationRoles = new ArrayList<String>();
		examinationRoles.add("INVIGILATOR");
		examinationRoles.add("EXAMINER");
		examinationRoles.add("REVIEWER");
		examinationRoles.add("PAPER_SETTER");
		examinationRoles.add("CENTER_SUPERVISOR");
		examinationRoles.add("REVALUER");
		List<NameValueModel> returnList = new ArrayList<>();
		List<NameValueModel> users = userAcademyLocationRoleDAO.findAllExaminationStaff(name,academyLocationId,examinationRoles,new Date());
		for (NameValueModel nameValueModel : users) {
			// Keeps rows with no date, or a date equal to today as returned by DateUtil's
			// format-then-parse of now, or a date after now. For example, a row dated yesterday is
			// dropped and a row dated tomorrow is kept.
			if(nameValueModel.getDate() == null || nameValueModel.getDate().equals(DateUtil.parseDate(DateUtil.formatDate(new Date()))) || nameValueModel.getDate().after(new Date())) {
				returnList.add(nameValueModel);
			}
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllUsersByRoleAndAcademyLocationId(String role, Long academyLocationId,
			String name, List<Long> academyLocationIdList) {
		List<NameValueModel> returnList = new ArrayList<>();
		// Applies the same date filter as findAllExaminationStaff to users holding the given role.
		List<NameValueModel> users = userAcademyLocationRoleDAO.findAllUsersByRoleAndAcademyLocationId(role,academyLocationId,name,new Date(),academyLocationIdList);
		for (NameValueModel nameValueModel : users) {
			if(nameValueModel.getDate() == null || nameValueModel.getDate().equals(DateUtil.parseDate(DateUtil.formatDate(new Date()))) || nameValueModel.getDate().after(new Date())) {
				returnList.add(nameValueModel);
			}
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllExaminationRoleByUserIDAndAcademyLocation(Long userId, Long academyLocationId) {
		List<NameValueModel> returnList = new ArrayList<>();
		// Applies the same date filter, this time to the examination roles of one user at one
		// location.
		List<NameValueModel> roles = userAcademyLocationRoleDAO.findAllExaminationRoleByUserIDAndAcademyLocation(userId,academyLocationId,new Date());
		for (NameValueModel nameValueModel : roles) {
			if(nameValueModel.getDate() == null || nameValueModel.getDate().equals(DateUtil.parseDate(DateUtil.formatDate(new Date()))) || nameValueModel.getDate().after(new Date())) {
				returnList.add(nameValueModel);
			}
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
	public List<UserAcademyLocationRoles> findAllApprovers(String term, Integer maxRows, Set<Long> academyLocationIds) {
		return userAcademyLocationRoleDAO.findAllApprovers(term, maxRows, academyLocationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkUserAcademyLocationRoleExist(Long userId, Long academyLocationId, String roleName) {
		return userAcademyLocationRoleDAO.checkUserAcademyLocationRoleExist(userId, academyLocationId, roleName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public UserAcademyLocationRoles findUserAcademyLocationRole(Long roleId, Long ualId) {
		return userAcademyLocationRoleDAO.findUserAcademyLocationRole(roleId, ualId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<UserAcademyLocationRoles> findByRoleId(Long roleId) {
		return userAcademyLocationRoleDAO.findByRoleId(roleId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPortal> getAccessesiblePortalForUser(Long userId) {
		List<WSPortal> accessesiblePortalForUser = userAcademyLocationRoleDAO.getAccessesiblePortalForUser(userId);
				
		return removeDuplicates(accessesiblePortalForUser);
	}

	/**
	 * Keeps the first portal seen for each id and ignores later ones with the same id. The result
	 * comes from HashMap values, so it does not follow the DAO's order.
	 */
	private List<WSPortal> removeDuplicates(List<WSPortal> accessesiblePortalForUser) {
		Map<Long, WSPortal> accessiblePortals = new HashMap<>(accessesiblePortalForUser.size());
		
		for (WSPortal wsPortal : accessesiblePortalForUser) {
			if(!accessiblePortals.containsKey(wsPortal.getId())) {
				accessiblePortals.put(wsPortal.getId(), wsPortal);
			}
		}
		return new ArrayList<>(accessiblePortals.values());
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean whetherSysAdmin(Long roleId, Long ALId) {
		// Returns true when any row links this role id to the given user-academy-location id. The
		// role's name is never checked, so the answer depends only on which role id the caller
		// passes.
		UserAcademyLocationRoles userAcademyLocationRoles = userAcademyLocationRoleDAO.findUserAcademyLocationRole(roleId, ALId);
		if (userAcademyLocationRoles != null) {
			return true;
		}
		return false;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean whetherUserIsSysAdmin(List<UserAcademyLocation> userAcademyLocations) {
		Set<Long> userAcademyLocationIds = new HashSet<>();
		// Seeding the set with 0L keeps it non-empty even when the user has no academy locations.
		userAcademyLocationIds.add(0L);
		
		for (UserAcademyLocation ual : userAcademyLocations) {
			userAcademyLocationIds.add(ual.getId());
		}
		return userAcademyLocationRoleDAO.whetherUserIsSysAdmin(userAcademyLocationIds);
		
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllStaffByRoleAndAl(String name,Long academyLocationId , String role) {
		List<String> examinationRoles = new ArrayList<String>();
		// Single-role variant: it reuses the examination-staff query with a one-element role list
		// and applies the same date filter.
		examinationRoles.add(role);
		List<NameValueModel> returnList = new ArrayList<>();
		List<NameValueModel> users = userAcademyLocationRoleDAO.findAllExaminationStaff(name,academyLocationId,examinationRoles,new Date());
		for (NameValueModel nameValueModel : users) {
			if(nameValueModel.getDate() == null || nameValueModel.getDate().equals(DateUtil.parseDate(DateUtil.formatDate(new Date()))) || nameValueModel.getDate().after(new Date())) {
				returnList.add(nameValueModel);
			}
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkUserRoleExistOrNot(Long roleId, Long userId, Long academyLocationId) {
		Boolean userRoleMap = false;
		Long count =  userAcademyLocationRoleDAO.checkUserRoleExistOrNot(roleId,userId,academyLocationId);
		
		// The count is compared unboxed, so the DAO must return a non-null count; zero gives
		// false.
		if(count > 0) {
			userRoleMap = true;
		}
		return userRoleMap;
	}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExtendedAcademyRoleModel> findAllUserByFeaturePrivilegeId(Long featurePrivilegeId,DataListCriteria dataListCriteria,List<Long> academyLocationIdses) {
		return userAcademyLocationRoleDAO.findAllUserByFeaturePrivilegeId(featurePrivilegeId,dataListCriteria,academyLocationIdses);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public UserAcademyLocationRoles findByUserAndPortal(Long userId, long portalId) {
		// Returns the first row the DAO finds for the user and portal, or null when there is none.
		if(userAcademyLocationRoleDAO.findByUserAndPortal(userId, portalId).size() > 0) {
			return userAcademyLocationRoleDAO.findByUserAndPortal(userId, portalId).get(0);
		}else {
			return null;
		}
	}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkWhetherUserDoctorRole(Long userId, Long academyLocationId) {
		List<UserAcademyLocationRoles> rolesList = userAcademyLocationRoleDAO.checkWhetherUserDoctorRole(userId,academyLocationId);
		// A null or empty result list means the user has no matching role at that location.
		if (null != rolesList && rolesList.size() > 0) {
			return true;
		}
		return false;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<String> findRestrictedIPsAllByUserIDAndAcademyLocation(Long userId, Long academyLocationId) {
		return userAcademyLocationRoleDAO.findRestrictedIPsAllByUserIDAndAcademyLocation(userId,academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<UserAcademyLocationRoles> findByUserAcademyLocationId(Long ualId) {
		return userAcademyLocationRoleDAO.findByUserAcademyLocationId(ualId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveUserRoles(List<WSUserAcademyLocationRoleParam> wsUserAcademyLocationRoleParam) {
		// Runs in four steps. First it builds the new location rows, which can also change primary
		// flags straight away. Next it makes sure a primary location exists and creates the
		// remaining location rows. It then drops params whose role triple already exists. Finally
		// it builds role rows tied to the user's stored locations. Every step uses the first
		// param's user id, so all params are expected to share that user.
		if(wsUserAcademyLocationRoleParam == null || wsUserAcademyLocationRoleParam.isEmpty()) {
			throw new AcademiaApplicationException("Please select atleast 1 Academy Location & 1 Role", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// The returned list already excludes user-location pairs that exist in storage, as well as
		// duplicate pairs within the request. The primary-flag updates made inside this call run
		// in the same transaction as this method.
		List<UserAcademyLocation> userAcademyLocationParam = validateUserAcademyLocation(wsUserAcademyLocationRoleParam);
		UserAcademyLocation primaryUserAcademyloc = userAcademyLocationService.findPrimary(wsUserAcademyLocationRoleParam.get(0).getUserId());
		// If the user has no stored primary and no param is flagged primary, the first new
		// location row is flagged. For example, new rows for locations 5 and 7 with neither
		// flagged make location 5 primary.
		if(primaryUserAcademyloc == null  && !isPrimaryAlAvailble(wsUserAcademyLocationRoleParam) && !userAcademyLocationParam.isEmpty()) {
			userAcademyLocationParam.get(0).setWhetherPrimary(true);
		}
		if (userAcademyLocationParam != null && !userAcademyLocationParam.isEmpty()) {
			userAcademyLocationService.createAll(userAcademyLocationParam);
		}
		// Removes params from the caller's list in place when the same user, role and location
		// triple already exists, so only new role links remain.
		List<WSUserAcademyLocationRoleParam> userAcademyLocationRoleParam = validateUserAcademyLocationRole(wsUserAcademyLocationRoleParam);
		List<UserAcademyLocationRoles> userAcademyLocationRolesList = new ArrayList<UserAcademyLocationRoles>();
		if (userAcademyLocationRoleParam != null && !userAcademyLocationRoleParam.isEmpty()) {

			Long userId = userAcademyLocationRoleParam.get(0).getUserId();
            // The locations are fetched after createAll, so rows created just above are among the
            // candidates matched below.
            List<UserAcademyLocation> userAcademyLocations = userAcademyLocationService.findAcademyLocationByUserId(userId, null);
            
			for(WSUserAcademyLocationRoleParam param : userAcademyLocationRoleParam) {
				UserAcademyLocationRoles userAcademyLocationRole = new UserAcademyLocationRoles();

				// This error fires only when both the user id and the location id are null; a
				// param missing just one of them passes this check.
				if (param.getUserId() == null && param.getAcademyLocationId() == null) {
					throw new AcademiaApplicationException("It is mandatory to select atleast 1 academy location", ErrorCodeEnum.VALIDATION_EXCEPTION);
				} else {
					Long academyLocationId = param.getAcademyLocationId();

					Optional<UserAcademyLocation> matchingLocation = userAcademyLocations.stream()
							.filter(location -> location.getUser().getId().equals(userId)
									&& location.getAcademyLocation().getId().equals(academyLocationId))
							.findFirst();
					// If no stored location matches the user and location ids, the role row is
					// built with a null user-academy-location.
					UserAcademyLocation userAcademyLocation = null;
					if (matchingLocation.isPresent()) {
						userAcademyLocation = matchingLocation.get();
					}
					userAcademyLocationRole.setUserAcademyLocation(userAcademyLocation);
					
					// The Role carries only an id, so the saved row references an existing role by
					// key.
					Role role = new Role();
					role.setId(param.getRoleId());
					userAcademyLocationRole.setRole(role);
					
					if(param.getRoleStartDate() != null) {
						userAcademyLocationRole.setFromDate(param.getRoleStartDate());
					}
					if(param.getRoleTillDate() != null) {
						userAcademyLocationRole.setTillDate(param.getRoleTillDate());
					}
				}
				userAcademyLocationRolesList.add(userAcademyLocationRole);
			}
			if (!userAcademyLocationRolesList.isEmpty()) {
				userAcademyLocationRoleDAO.saveAll(userAcademyLocationRolesList);
			}
		}
		
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private List<UserAcademyLocation> validateUserAcademyLocation(List<WSUserAcademyLocationRoleParam> wsUserAcademyLocationRoleParam) {
		
		UserAcademyLocation newPrimaryUserAL = null;
		Long userId = wsUserAcademyLocationRoleParam.get(0).getUserId();
		List<UserAcademyLocation> userAcademyLocationParam = new ArrayList<>();
		for(WSUserAcademyLocationRoleParam wsUserAcademyLocationRole : wsUserAcademyLocationRoleParam) {
			UserAcademyLocation userAcademyLocation = new UserAcademyLocation();
			AcademyLocation al = null;
			if(wsUserAcademyLocationRole.getAcademyLocationId() != null) {
				al = new AcademyLocation();
				al.setId(wsUserAcademyLocationRole.getAcademyLocationId());
			}
			User user = null;
			if(wsUserAcademyLocationRole.getUserId() != null) {
				user = new User();
				user.setId(wsUserAcademyLocationRole.getUserId());
			}
			if(al != null) {
				userAcademyLocation.setAcademyLocation(al);
			}
			if(user != null) {
				userAcademyLocation.setUser(user);
			}
			userAcademyLocation.setProgramCoursePermissionType(ProgramCoursePermissionType.ALL_PROGRAM_ALL_COURSE);
			
			if(wsUserAcademyLocationRole.getAlStartDate() != null) {
				userAcademyLocation.setFromDate(wsUserAcademyLocationRole.getAlStartDate());;
			}
			if(wsUserAcademyLocationRole.getAlTillDate() != null) {
				userAcademyLocation.setTillDate(wsUserAcademyLocationRole.getAlTillDate());;
			}
			if(wsUserAcademyLocationRole.isWheatherPrimary()) {
				// Only one primary is kept: the current primary is demoted before the target row
				// is promoted or created, and both changes are written at once through the DAO.
				UserAcademyLocation primaryAcademyLocation = userAcademyLocationService.findPrimary(wsUserAcademyLocationRole.getUserId());
				if(primaryAcademyLocation != null) {
					primaryAcademyLocation.setWhetherPrimary(false);
					userAcademyLocationDAO.update(primaryAcademyLocation);
				}
				newPrimaryUserAL = userAcademyLocationService.findByCriteria(wsUserAcademyLocationRole.getUserId(), wsUserAcademyLocationRole.getAcademyLocationId(), null);
				if(newPrimaryUserAL != null) {
					newPrimaryUserAL.setWhetherPrimary(true);
					userAcademyLocationDAO.update(newPrimaryUserAL);
				} else {
					userAcademyLocation.setWhetherPrimary(true);
					userAcademyLocationDAO.create(userAcademyLocation);
				}	
			}
			// The returned object's flag follows the request whether or not a row was already
			// promoted or created above.
			userAcademyLocation.setWhetherPrimary(wsUserAcademyLocationRole.isWheatherPrimary());
			userAcademyLocationParam.add(userAcademyLocation);
		}
		List<UserAcademyLocation> userAcademyLocations = userAcademyLocationService.findAcademyLocationByUserId(userId, null);

		 // Each param must have both a user id and a location id by this point; otherwise
		 // getAcademyLocation() or getUser() returns null and the comparison throws.
		 userAcademyLocationParam.removeIf(param -> userAcademyLocations.stream()
	                .anyMatch(location -> location.getAcademyLocation().getId().equals(param.getAcademyLocation().getId())
	                        && location.getUser().getId().equals(param.getUser().getId())));
		 
		 // Keeps the first row for each user and location pair. For example, two params for user 9
		 // at location 3 with different roles both map to the key "9-3", so only one location row
		 // is returned.
		 Set<String> uniqueCombinations = new HashSet<>();
		 userAcademyLocationParam.removeIf(location -> {
			    String key = location.getUser().getId() + "-" + location.getAcademyLocation().getId();
			    boolean duplicate = !uniqueCombinations.add(key);  
			    return duplicate;
			});
		return userAcademyLocationParam;
	}

	private Boolean isPrimaryAlAvailble(List<WSUserAcademyLocationRoleParam> wsUserAcademyLocationRoleParam) {
		// Returns true when at least one param is flagged primary.
		List<Boolean> isPrimaryAl = wsUserAcademyLocationRoleParam.stream().map(param -> param.isWheatherPrimary()).collect(Collectors.toList());
		boolean anyPrimaryAL = isPrimaryAl.stream().anyMatch(primary -> primary);
		return anyPrimaryAL;
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private List<WSUserAcademyLocationRoleParam> validateUserAcademyLocationRole( List<WSUserAcademyLocationRoleParam> wsUserAcademyLocationRoleParam) {
		
		Long userId = wsUserAcademyLocationRoleParam.get(0).getUserId();
		List<Long> roleIds = wsUserAcademyLocationRoleParam.stream().map(param -> param.getRoleId()).filter(roleId -> roleId != null) .collect(Collectors.toList());
		List<Long> academyLocationIds = wsUserAcademyLocationRoleParam.stream().map( param -> param.getAcademyLocationId()).filter(academyLocationId -> academyLocationId != null).collect(Collectors.toList());	    
		
		List<WSUserAcademyLocationRoleParam> userAcademyLocationRoleList = userAcademyLocationRoleDAO.findUserAcademyLocationRoleList(userId, roleIds, academyLocationIds);
		
		wsUserAcademyLocationRoleParam.removeIf(param -> userAcademyLocationRoleList.stream()
		        .anyMatch(item ->  
		          ( (param.getUserId() != null && param.getUserId().equals(item.getUserId()) ) &&
		            (param.getRoleId() != null && param.getRoleId().equals(item.getRoleId()) ) &&
		            (param.getAcademyLocationId() != null && param.getAcademyLocationId().equals(item.getAcademyLocationId()))
		          )
		        )
		    );
		return wsUserAcademyLocationRoleParam;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String validateAssignUserRolesAIMReq(AIMAssignUserRolesRequestModel aimAssignUserRolesRequestModel) {
		
		// The checks run in order: request present, user valid, locations list present, each
		// location, then the primary rule. The first failure's message is returned and the
		// remaining checks are skipped.
		if (aimAssignUserRolesRequestModel == null) {
			return EMPTY_REQUEST;
		}

		Long userId = aimAssignUserRolesRequestModel.getUserId();
		if (!isUserValid(userId)) {
			return INVALID_USER_ID_PLEASE_PROVIDE_A_VALID_USER_ID + userId;
		}

		List<AcademyLocationForRole> academyLocations = aimAssignUserRolesRequestModel.getAcademyLocations();
		if (academyLocations == null) {
			return INVALID_REQUEST;
		}
		// Checks stop at the first failing location; later locations are not checked.
		for (AcademyLocationForRole al : academyLocations) {
			String validationMessage = validateAcademyLocation(al);
			if (!validationMessage.equals(PASS)) {
				return validationMessage;
			}
		}

		return validatePrimaryLocationRule(userId, academyLocations);
	}

	private boolean isUserValid(Long userId) {
		// Boolean.TRUE.equals treats a null answer from the DAO as an invalid user.
		return Boolean.TRUE.equals(staffDAO.checkUserIsStaffOrAvailbleByUserId(userId));
	}

	private String validateAcademyLocation(AcademyLocationForRole al) {
		if (!isAcademyLocationValid(al.getAcademyLocationId())) {
			return INVALID_ACADEMY_LOCATION_ID_PLEASE_PROVIDE_A_VALID_ACADEMY_LOCATION_ID
					+ al.getAcademyLocationId();
		}

		// A location's start date is required, but its end date may be missing or empty.
		String startDateValidation = validateDate(al.getStartDate(), "startDate");
		if (!startDateValidation.equals(PASS)) {
			return startDateValidation;
		}

		String endDateValidation = validateEndDate(al.getStartDate(), al.getEndDate());
		if (!endDateValidation.equals(PASS)) {
			return endDateValidation;
		}

		if (!isMarkAsPrimaryValid(al.getMarkAsPrimaryLocation())) {
			return INVALID_MARK_AS_PRIMARY_LOCATION_MUST_BE_EITHER_YES_OR_NO;
		}

		// The roles list must not be null here, or the loop throws; an empty list passes.
		for (RoleForUser role : al.getRoles()) {
			String roleValidationMessage = validateRole(role);
			if (!roleValidationMessage.equals(PASS)) {
				return roleValidationMessage;
			}
		}

		return PASS;
	}

	private boolean isAcademyLocationValid(Long academyLocationId) {
		return Boolean.TRUE.equals(academyLocationDAO.checkAcademyLocationISAvailble(academyLocationId));
	}

	private String validateDate(String dateStr, String fieldName) {
		// A null or empty string gets the field-specific message. Parsing is non-lenient, so
		// out-of-range parts such as a month of 13 are rejected instead of rolling over into the
		// next year.
		if (dateStr == null || dateStr.isEmpty()) {
			return EMPTY_ERROR_MSG.replace("$FieldName", fieldName);
		}

		try {
			SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD);
			sdf.setLenient(false);
			sdf.parse(dateStr); // Parse the date to validate its format
			return PASS;
		} catch (Exception e) {
			return INVALID_DATE_FORMAT_PLEASE_USE_YYYY_MM_DD;
		}
	}
	
	private String validateEndDate(String startDateStr, String endDateStr) {
		// A missing end date passes. An end date equal to the start date also passes, because only
		// a strictly earlier end date fails. A null or malformed start date makes parse throw,
		// which returns the format message.
		if (endDateStr == null || endDateStr.isEmpty()) {
			return PASS;
		}

		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(YYYY_MM_DD);
			dateFormat.setLenient(false);
			Date startDate = dateFormat.parse(startDateStr);
			Date endDate = dateFormat.parse(endDateStr);

			if (endDate.before(startDate)) {
				return END_DATE_MUST_BE_GREATER_THAN_START_DATE;
			} else {
				return PASS;
			}
		} catch (Exception e) {
			return INVALID_DATE_FORMAT_PLEASE_USE_YYYY_MM_DD;
		}
	}

	private boolean isMarkAsPrimaryValid(String markAsPrimary) {
		// Matches ignore case, so "YES" and "no" are accepted; null is rejected.
		return markAsPrimary != null && (markAsPrimary.equalsIgnoreCase(YES) || markAsPrimary.equalsIgnoreCase(NO));
	}

	private String validateRole(RoleForUser role) {
		if (!isRoleValid(role.getRoleId())) {
			return INVALID_ROLE_ID_PLEASE_PROVIDE_A_VALID_ROLE_ID + role.getRoleId();
		}

		String startDateValidation = validateDate(role.getStartDate(), START_DATE);
		if (!startDateValidation.equals(PASS)) {
			return startDateValidation;
		}

		return validateEndDate(role.getStartDate(), role.getEndDate());
	}

	private boolean isRoleValid(Long roleId) {
		return Boolean.TRUE.equals(roleDAO.checkRoleIsAvailble(roleId));
	}

	private String validatePrimaryLocationRule(Long userId, List<AcademyLocationForRole> academyLocations) {
	    // More than one location marked Yes is an error. If none is marked Yes, the request passes
	    // only when the user already has a stored primary location.
	    long primaryCount = academyLocations.stream().filter(loc -> YES.equalsIgnoreCase(loc.getMarkAsPrimaryLocation())).count();

	    if (primaryCount > 1) {
	        return ONLY_ONE_ACADEMY_LOCATION_MUST_BE_MARKED_AS_PRIMARY;
	    }
	    
	    boolean isPrimaryExists = academyLocations.stream().anyMatch(location -> YES.equalsIgnoreCase(location.getMarkAsPrimaryLocation()));

	    List<UserAcademyLocation> primaryAl = userAcademyLocationDAO.findPrimaryAl(userId);
	    
	    if ((primaryAl == null || primaryAl.isEmpty()) && primaryCount == 0 &&  !isPrimaryExists) {
	        return AT_LEAST_ONE_ACADEMY_LOCATION_MUST_BE_MARKED_AS_PRIMARY;
	    }

	    return PASS;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public String saveAndUpdateUserRoles(AIMAssignUserRolesRequestModel requestModel) {
	    Long userId = requestModel.getUserId();
	    Long dismissedPrimaryLocationId = null;
	    
	    UserAcademyLocation currentPrimaryLocation = userAcademyLocationService.findPrimary(userId);
	    AcademyLocationForRole newPrimaryLocation = requestModel.getAcademyLocations().stream()
	        .filter(loc -> YES.equalsIgnoreCase(loc.getMarkAsPrimaryLocation()))
	        .findFirst()
	        .orElse(null);
	    
	    List<Long> locationIds = requestModel.getAcademyLocations().stream()
		    .map(AcademyLocationForRole::getAcademyLocationId)
		    .collect(Collectors.toList());
	    // Rejects requests that list the current primary location while marking no location as
	    // primary, because the update below would clear its flag. For example, current primary 4
	    // with locations 4 and 6 both set to No fails. A request without location 4 passes, and 4
	    // stays primary.
	    if (currentPrimaryLocation != null && newPrimaryLocation == null && locationIds.contains(currentPrimaryLocation.getAcademyLocation().getId())) {
	        return "Validation Error: " + AT_LEAST_ONE_ACADEMY_LOCATION_MUST_BE_MARKED_AS_PRIMARY;
	    }

	    // Dismiss the current primary only if a new primary is selected and it's different from the current primary
	    if (currentPrimaryLocation != null && newPrimaryLocation != null && 
	        !currentPrimaryLocation.getAcademyLocation().getId().equals(newPrimaryLocation.getAcademyLocationId())) {
	        // Demoting the old primary before the loop means only the newly chosen location ends
	        // up flagged.
	        currentPrimaryLocation.setWhetherPrimary(false);
	        userAcademyLocationDAO.update(currentPrimaryLocation);
	    }

	    for (AcademyLocationForRole location : requestModel.getAcademyLocations()) {
	        // Locations are processed in request order, and each one's roles are upserted right
	        // after its location row.
	        processUserAcademyLocation(userId, location, dismissedPrimaryLocationId);
	    }
	    
	    return "Role assigned successfully.";
	}

	private void processUserAcademyLocation(Long userId, AcademyLocationForRole location, Long dismissedPrimaryId) {
	    // Looks up the user's row for this location and creates it or updates it. The resulting
	    // row id is then passed to the role step.
	    UserAcademyLocation userAcademyLocation = userAcademyLocationDAO.findByUserAndAcalLocIdAIM(userId, location.getAcademyLocationId(), null);
	    Long userAcademyLocationId;

	    if (userAcademyLocation == null) {
	        userAcademyLocationId = createNewUserAcademyLocation(userId, location);
	    } else {
	        updateExistingUserAcademyLocation(userAcademyLocation, location, dismissedPrimaryId);
	        userAcademyLocationId = userAcademyLocation.getId();
	    }

	    processRolesForLocation(userAcademyLocationId, location.getRoles());
	}

	private Long createNewUserAcademyLocation(Long userId, AcademyLocationForRole location) {
	    // A new row starts at version 0 with ALL_PROGRAM_ALL_COURSE permission. A missing or
	    // unparseable date is stored as null, and the primary flag is set only for Yes.
	    UserAcademyLocation ual = new UserAcademyLocation();
	    ual.setVersion(0L);

	    User u = new User();
	    u.setId(userId);
	    ual.setUser(u);

	    AcademyLocation al = new AcademyLocation();
	    al.setId(location.getAcademyLocationId());
	    ual.setAcademyLocation(al);

	    ual.setWhetherPrimary(YES.equalsIgnoreCase(location.getMarkAsPrimaryLocation()));
	    ual.setProgramCoursePermissionType(ProgramCoursePermissionType.ALL_PROGRAM_ALL_COURSE);
	    ual.setFromDate(parseStringToDate(location.getStartDate()));
	    ual.setTillDate(parseStringToDate(location.getEndDate()));

	    return userAcademyLocationDAO.create(ual);
	}

	private void updateExistingUserAcademyLocation(UserAcademyLocation ual, AcademyLocationForRole location, Long dismissedPrimaryId) {
	    // Overwrites both dates and the primary flag from the request every time. A missing end
	    // date in the request therefore clears the stored till date.
	    ual.setFromDate(parseStringToDate(location.getStartDate()));
	    ual.setTillDate(parseStringToDate(location.getEndDate()));
	    ual.setWhetherPrimary(YES.equalsIgnoreCase(location.getMarkAsPrimaryLocation()));
	    userAcademyLocationDAO.update(ual);

	}

	private void processRolesForLocation(Long academyLocationId, List<RoleForUser> roles) {
	    // The id passed here is the user-academy-location row id, which both the lookup and a new
	    // row's link use.
	    for (RoleForUser role : roles) {
	        UserAcademyLocationRoles roleEntity = userAcademyLocationRoleDAO.findUserAcademyLocationRole(role.getRoleId(), academyLocationId);

	        if (roleEntity == null) {
	            roleEntity = new UserAcademyLocationRoles();
	            UserAcademyLocation ual = new UserAcademyLocation();
	            ual.setId(academyLocationId);
	            roleEntity.setUserAcademyLocation(ual);

	            Role r = new Role();
	            r.setId(role.getRoleId());
	            roleEntity.setRole(r);
	        }

	        // Existing role rows get their dates replaced, and both new and existing rows have
	        // their version set to 0 before being written through update.
	        roleEntity.setFromDate(parseStringToDate(role.getStartDate()));
	        roleEntity.setTillDate(parseStringToDate(role.getEndDate()));
	        roleEntity.setVersion(0L);
	        userAcademyLocationRoleDAO.update(roleEntity);
	    }
	}

	public static Date parseStringToDate(String dateString) {
	    // Returns null for null, empty or unparseable input and logs the exception, so callers
	    // receive null instead of an error.
	    try {
	        SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD);
	        return sdf.parse(dateString);
	    } catch (Exception e) {
	    	feesAndToolEventLogger.error("Parse Exception in UserAcademyLocationRoleServiceImpl: {} " , e);
	        return null;
	    }
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String validateUnAssignUserRolesAIMReq(AIMUnAssignUserRolesRequestModel aimUnAssignUserRolesRequestModel) {
		// Follows the same order as the assign validator. The locations list and each location's
		// roles list must be non-null, and roles are checked only for existence, since dates do
		// not apply here.
		if (aimUnAssignUserRolesRequestModel == null) {
			return EMPTY_REQUEST;
		}

		Long userId = aimUnAssignUserRolesRequestModel.getUserId();
		if (!isUserValid(userId)) {
			return INVALID_USER_ID_PLEASE_PROVIDE_A_VALID_USER_ID + userId;
		}

		List<AcademyLocationR> academyLocations = aimUnAssignUserRolesRequestModel.getAcademyLocations();
		if(academyLocations != null) {
			for (AcademyLocationR al : academyLocations) {
				String validationMessage = validateAcademyLocationR(al);
				if (!validationMessage.equals(PASS)) {
					return validationMessage;
				}
			}
		}else {
			return INVALID_REQUEST;
		}
		return PASS;
	}
	
	private String validateAcademyLocationR(AcademyLocationR al) {
		if (!isAcademyLocationValid(al.getAcademyLocationId())) {
			return INVALID_ACADEMY_LOCATION_ID_PLEASE_PROVIDE_A_VALID_ACADEMY_LOCATION_ID
					+ al.getAcademyLocationId();
		}

		if (al.getRoles() != null) {
			// A location with a null roles list fails as an invalid request, while an empty list
			// passes.
			for (RoleR role : al.getRoles()) {
				String roleValidationMessage = validateRoleR(role);
				if (!roleValidationMessage.equals(PASS)) {
					return roleValidationMessage;
				}
			}
		} else {
			return INVALID_REQUEST;
		}

		return PASS;
	}
	
	private String validateRoleR(RoleR role) {
		if (!isRoleValid(role.getRoleId())) {
			return INVALID_ROLE_ID_PLEASE_PROVIDE_A_VALID_ROLE_ID + role.getRoleId();
		}
		return PASS;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public String deleteUserRoles(AIMUnAssignUserRolesRequestModel requestModel) {
		// Collects the ids of all matching rows before deleting any. A single missing triple
		// returns an error message at once, so nothing from the request is deleted. For example,
		// roles 2 and 5 at location 8 with role 5 unassigned produce a message naming RoleId 5.
		Long userId = requestModel.getUserId();
		List<Long> rolesToBeDeleted = new ArrayList<>();
		for (AcademyLocationR al : requestModel.getAcademyLocations()) {
			for (RoleR r : al.getRoles()) {
				UserAcademyLocationRoles userAcademyLocationRole = userAcademyLocationRoleDAO.checkUserRoleExistAndGet(r.getRoleId(), userId, al.getAcademyLocationId());
				if (userAcademyLocationRole != null) {
					rolesToBeDeleted.add(userAcademyLocationRole.getId());
				} else {
					return "Validation Error: Cannot find the resource requested. userId - " + userId + " RoleId - " + r.getRoleId() + " AcademyLocationId " + al.getAcademyLocationId();
				}
			}
		}
		if(rolesToBeDeleted != null && !rolesToBeDeleted.isEmpty()) {
			userAcademyLocationRoleDAO.deleteAll(rolesToBeDeleted);
		}
		return "Role unassigned successfully.";
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getAllRoleIdsByUserIdAndPortalId(Long userId, Long portalId, Long aLId) {
		return userAcademyLocationRoleDAO.getAllRoleIdsByUserIdAndPortalId(userId, portalId , aLId);
	}
	
	@Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<String> findAllModulesByUserId(Long userId) {

		// A user with no student-details record gets an empty list; otherwise the result is the
		// names of the fields holding "Yes".
		StudentDetailsDTO studentDetailsDTO = userAcademyLocationRoleDAO.findAllModulesByUserId(userId);
		try {
			if (studentDetailsDTO == null) {
				return new ArrayList<>();
			}
			return getYesFields(studentDetailsDTO);
		} catch (IllegalAccessException e) {
			// The checked reflection exception is rethrown unchecked to match the interface
			// signature.
			throw new RuntimeException(e);
		}
	}

    public static List<String> getYesFields(StudentDetailsDTO dto) throws IllegalAccessException {
        // Reads every declared field of StudentDetailsDTO except userId and collects the names of
        // String fields equal to "Yes", ignoring case. For example, a field holding "yes" adds its
        // name, while a field holding null or "No" is skipped. getDeclaredFields returns fields in
        // no guaranteed order.
        List<String> yesFields = new ArrayList<>();

        for (Field field : StudentDetailsDTO.class.getDeclaredFields()) {
            field.setAccessible(true);
            if (!field.getName().equals("userId")) {
                Object value = field.get(dto);
                if (value instanceof String && "Yes".equalsIgnoreCase((String) value)) {
                    yesFields.add(field.getName());
                }
            }
        }
        return yesFields;
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<String> findAllUsersByRoleCenterSupervisor() {
		return userAcademyLocationRoleDAO.findAllUsersByRoleCenterSupervisor();
	}

}
