/*
 * Spring service for User records that mostly forwards queries and updates to UserDAO inside
 * Spring transactions, read-only for lookups and writable for changes. A few methods carry their
 * own logic. The two releaseUser variants reset lock state, stamp release dates on lock records
 * and fire an UNLOCK_USER event per user after saving. createStudentAttendance adds attendance
 * mappings for students who lack one, and findUserLoginDetails folds login and failed-login rows
 * into one summary per user id. findValuesForMoblieSignup builds a mobile login response for a
 * student or a parent through getDataForLoginAPI and setLoggedInStudentDetails, while many
 * password methods have empty bodies and are set apart only by the event code on their @Messaging
 * annotation.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.model.AdmPasswordResetModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAttendanceAcademyLocationSetting;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSMoblieLoginResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSParentDetail;
import in.oblaro.academia.common.wsentity.WSPersonRelationshipListModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.common.wsentity.WSUserDetailModel;
import in.oblaro.academia.common.wsentity.WSUserOtherDetails;
import in.oblaro.academia.common.wsentity.aim.AIMUserListModel;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.AttendanceUserMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ParentDAO;
import in.oblaro.academia.server.dao.PersonRelationshipDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.UserAccountLockedDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.dao.UserLoginFailedHistoryDAO;
import in.oblaro.academia.server.dao.UserPasswordHistoryDAO;
import in.oblaro.academia.server.entity.AttendanceAcademyLocation;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.AttendanceUserMapping;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ReadableWord;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.entity.UserAccountLocked;
import in.oblaro.academia.server.entity.UserLoginFailedHistory;
import in.oblaro.academia.server.entity.UserSocialTokenDTO;
import in.oblaro.academia.server.entity.WSBlackBoardUserHoldModel;
import in.oblaro.academia.server.entity.WSBlackBoardUserModel;
import in.oblaro.academia.server.entity.WSCanvasUserActiveInactiveModel;
import in.oblaro.academia.server.entity.WSCanvasUserModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateCustomerModel;
import in.oblaro.academia.server.entity.WSXeroApplicantToStudentModel;
import in.oblaro.academia.server.entity.WSXeroSponsorModel;
import in.oblaro.academia.server.entity.WSXeroUserModel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademyRolesModel;
import in.oblaro.academia.server.model.EmployeeHolidayDetailModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PersonRelationshipDetailsModel;
import in.oblaro.academia.server.model.ProgramBatchSeatTypeModel;
import in.oblaro.academia.server.model.UserLoginDetailsModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.AttendanceAcademyLocationSettingService;
import in.oblaro.academia.server.service.AttendanceUserMappingService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Bean named "userService"; getBaseDAO hands userDAO to the generic base class, so inherited
 * operations act on User rows.
 */
@Service("userService")
public class UserServiceImpl extends GenericServiceImpl<User> implements UserService{

	/**
	 * Looked up by name rather than by class; in this class only createStudentAttendance writes to
	 * it, when the job fails.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	/**
	 * The DAO behind most methods here; the qualifier selects the bean named "userDAO" among
	 * candidates of this type.
	 */
	@Autowired
	@Qualifier("userDAO")
	private UserDAO userDAO;
	
	/**
	 * Read by both releaseUser variants to find the lock records whose release date gets stamped.
	 */
	@Autowired
	private UserAccountLockedDAO userAccountLockedDAO;
	
	/**
	 * Only whetherPasswordUsed reads it.
	 */
	@Autowired
	private UserPasswordHistoryDAO userPasswordHistoryDAO;
	
	/**
	 * Together with userAcademyLocationService, used by enrollStudentAsUser, which must create the
	 * location link before the role record that points at it.
	 */
	@Autowired
	private UserAcademyLocationRoleService userAcademyLocationRoleService;
	
	@Autowired
	private UserAcademyLocationService userAcademyLocationService;

	/**
	 * Creates the new mappings in createStudentAttendance, while attendanceUserMappingDAO below
	 * only loads the existing ones.
	 */
	@Autowired
	private AttendanceUserMappingService attendanceUserMappingService;
	
	@Autowired
	private AttendanceUserMappingDAO attendanceUserMappingDAO;
	
	/**
	 * Supplies the students of the attendance locations in createStudentAttendance, with or
	 * without the job's time filter.
	 */
	@Autowired
	private StudentDAO studentDAO;
	
	
	/**
	 * Supplies fallback academy location ids to the smart-search methods when the caller passes
	 * none.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Holds, per job code, the time value createStudentAttendance uses to narrow the student
	 * query.
	 */
	@Autowired
	private KeyValueDetailsService keyValueDetailsService;
	
	/**
	 * Source of the failed-login rows that findUserLoginDetails counts per user.
	 */
	@Autowired
	private UserLoginFailedHistoryDAO userLoginFailedHistoryDao;
	
	/**
	 * Dozer mapper that turns the authentication token and attendance settings into web-service
	 * objects in findValuesForMoblieSignup.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	
	/**
	 * Provides the admission rows behind every mobile signup response.
	 */
	@Autowired
	private AdmissionDAO admissionDAO;
	
	/**
	 * Gives getDataForLoginAPI the current and past program enrollments.
	 */
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Autowired
	private PersonRelationshipService personRelationshipService;
	
	@Autowired
	private PersonService personService;
	
	@Autowired
	private ParentService parentService;
	
	/**
	 * Package-private unlike its neighbours; receives one UNLOCK_USER event per released user.
	 */
	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;
	
	/**
	 * Supplies the per-location attendance settings attached to mobile login responses.
	 */
	@Autowired
	private AttendanceAcademyLocationSettingService attendanceAcademyLocationSettingService;

	
	/**
	 * Used for the student's FATHER and MOTHER names in the student branch of
	 * findValuesForMoblieSignup.
	 */
	@Autowired
	@Qualifier("personRelationshipDAO")
	private PersonRelationshipDAO personRelationshipDAO;
	
	/**
	 * Returns the students linked to a parent's person; the first of them drives the parent branch
	 * of findValuesForMoblieSignup.
	 */
	@Autowired
	@Qualifier("parentDAO")
	private ParentDAO parentDAO;
	
	@Autowired
	private StudentService studentService;
	
	/**
	 * Constructor for UserServiceImpl.
	 */
	UserServiceImpl(){}
	
	/**
	 * This method is to get the baseDAO instance.
	 * @return GenericDAO<User,Long>.
	 */
	@Override
	public GenericDAO<User, Long> getBaseDAO() {
		// Supplying userDAO here lets the inherited generic methods work on User entities keyed by
		// Long ids.
		return userDAO;
	}
	
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<User> findAllByCalendar(String searchText,DataListCriteria dataListCriteria, Long calendarId,
			Long departmentId, Long subDepartmentId){
		// Search text, list criteria and the calendar, department and sub-department ids all go to
		// the DAO unchanged, which applies the filtering.
		return userDAO.findAllByCalendar(searchText, dataListCriteria, calendarId, departmentId, subDepartmentId);
	}
	
	
		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<Map> findUserDetailForFlywayById(Long userId) {
			// Returns raw maps from the DAO rather than entities, so callers read values by key.
			return userDAO.findUserDetailForFlywayById(userId);
		}
		
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public Long findTotalCount(String searchText){
		return userDAO.findTotalCount(searchText);
	}
	
	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public void markAsDelete(Long id) {
		// Runs in a writable transaction; what "delete" changes on the row is decided by the DAO.
		userDAO.markAsDelete(id);
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<User> findAllActive() {
		return userDAO.findAllActive();
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<User> findByName(String name, List<Long> academyLocationIds, String extraParam){
		return userDAO.findByName(name, academyLocationIds, extraParam);
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public User findByUserName(String string){
		return userDAO.findByUserName(string);
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<User> findByUserCode(String code, Boolean excludeStudents, String parentId){
		// excludeStudents and parentId are passed through unchanged; the filtering they control
		// lives in the DAO.
		return userDAO.findByUserCode(code, excludeStudents, parentId);
	}
	
	
	/**
	 * Unlocks several users in one transaction: each loaded user gets its failure counter set to
	 * 0, its locked flag cleared and a release date, then the lock records for the same ids get a
	 * release date too. Events fire only after updateAll, one per user, so a runtime exception
	 * thrown out of any event still rolls back the saved unlocks, since all of it shares one
	 * transaction.
	 */
	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public void releaseUser(List<Long> userIds){
		List<User> users=userDAO.findAllById(userIds);
		// Indexes the loaded users by id so each lock record can find its owner without another
		// query.
		Map<Long,User> idAndUserMap=new HashMap<>();
		for(User user:users){
			user.setNoOfLoginFailed(0);
			user.setLockedStatus(false);
			user.setLastLockReleaseDate(new Date());
			idAndUserMap.put(user.getId(), user);
		}
		List<UserAccountLocked> userAccountLockedList=userAccountLockedDAO.findAllByUser(userIds);
		for(UserAccountLocked userAccountLocked:userAccountLockedList){
			userAccountLocked.setReleaseDate(new Date());
			// A new one-element set per lock record replaces the user's whole lock set; when a
			// user has several lock records, the one iterated last is what remains in the set.
			Set<UserAccountLocked> userAccountLockeds= new HashSet<>();
			userAccountLockeds.add(userAccountLocked);
			User user=idAndUserMap.get(userAccountLocked.getUser().getId());
			user.setUserAccountLockeds(userAccountLockeds);
		}
		// Saves all users in one call after both loops, so they are written only after their lock
		// sets have been replaced.
		userDAO.updateAll(users);
		for(User user:users) {
			Object[] contextData = {user.getId()};
			userTriggerEventProcessorService.processEvent("UNLOCK_USER", contextData);
		}
	}
	
	
	/**
	 * Only the id of the argument is used: the user is reloaded from the DAO and the caller's
	 * other field values are ignored.
	 */
	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public void releaseUser(User user){
		user=userDAO.findById(user.getId());
		user.setNoOfLoginFailed(0);
		user.setLockedStatus(false);
		user.setLastLockReleaseDate(new Date());
		// findByUser yields at most one record here; with none, the user's lock set is left as
		// loaded and only the user fields change.
		UserAccountLocked userAccountLocked=userAccountLockedDAO.findByUser(user.getId());
		if(userAccountLocked!=null){
			userAccountLocked.setReleaseDate(new Date());
			Set<UserAccountLocked> userAccountLockeds= new HashSet<>();
			userAccountLockeds.add(userAccountLocked);
			user.setUserAccountLockeds(userAccountLockeds);
		}
		 userDAO.update(user);
			// The event fires after the update and inside the same transaction, as in the list
			// variant.
			Object[] contextData = {user.getId()};
			userTriggerEventProcessorService.processEvent("UNLOCK_USER", contextData);
		}
	
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<User> getEnquirerUsersList(String firstName, String middleName, String lastName){
		// First, middle and last name go to the DAO separately; how blanks or nulls in any of them
		// match is the DAO's rule.
		return userDAO.getEnquirerUsersList(firstName, middleName, lastName);
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<User> findByUserGroupId(Long userGroupId){
		return userDAO.findByUserGroupId(userGroupId);
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<User> findByNameAndUserGroupType(Long userGroupId, String name){
		return userDAO.findByNameAndUserGroupType(userGroupId, name);
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<User> searchExternalUserByNameAndUserGroupType(Long userGroupId, String name,List<Long> academyLocationIdses ) {
		// The location id list is handed to the DAO with the group id and name, unchanged.
		return userDAO.searchExternalUserByNameAndUserGroupType(userGroupId, name, academyLocationIdses);
	}

	/**
	 * Persists the User as the caller left it; the method changes no field itself, and the
	 * FORGET_PASSWORD event code sits on the annotation.
	 */
	@Messaging(eventCode = "FORGET_PASSWORD")
	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public void forgotPassword(User user, String password){
		userDAO.update(user);
	}
	
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public Boolean whetherPasswordUsed(Long id, String encodedPassword){
		// The history is queried by the encoded value, so the caller must pass the password
		// already encoded, not the plain text.
		return userPasswordHistoryDAO.whetherPasswordUsed(id, encodedPassword);
	}
	
	/**
	 * Order matters: the location link is created first and its generated id is written back onto
	 * the nested object before the role record, which refers to it, is created. Both inserts share
	 * one transaction, so a runtime exception from the second also undoes the first. Returns the
	 * role record's id.
	 */
	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public Long enrollStudentAsUser(UserAcademyLocationRoles userAcademyLocationRoles) {
		Long userAcademyLocationId=userAcademyLocationService.create(userAcademyLocationRoles.getUserAcademyLocation());
		userAcademyLocationRoles.getUserAcademyLocation().setId(userAcademyLocationId);
		return userAcademyLocationRoleService.create(userAcademyLocationRoles);
	}
	
	/**
	 * Empty body: nothing is read or written; the RESET_PASSWORD event code on the annotation and
	 * the transaction are its only content.
	 */
	@Messaging( eventCode="RESET_PASSWORD")
	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public void resetPassword(User user, String newPassword) {
	}
	
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public String getAccountingKey(Long userId){
		// Stays null when the DAO finds no user for the id; otherwise it becomes the user's
		// accounting key, which may itself be null.
		String accountConfigKey = null;
		User user = userDAO.getAccountingKey(userId);
		if(user != null){
			accountConfigKey = user.getAccountingKey();
		}
		return accountConfigKey;
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public Long findAllActiveUserCount(){
		return userDAO.findAllActiveUserCount();
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public User getUserCodeByPersonId(Long personId) {
			// Returns the whole User the DAO finds for the person id, not just a code.
			return userDAO.getUserCodeByPersonId(personId);
	}


	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public List<Long> getUsersToExpirePassword(Long passwordAge) {
		// Hands passwordAge to the DAO unchanged and returns the ids it selects;
		// updateResetPassword accepts an id list of the same type.
		return userDAO.getUsersToExpirePassword(passwordAge);	
	}

	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public void updateResetPassword(List<Long> ids, Boolean whetherResetPassword) {
		// Sets the reset-password flag to whetherResetPassword for every given id in one DAO call.
		userDAO.updateResetPassword(ids, whetherResetPassword);
	}
	
	/**
	 * Batch job: collects every attendance academy location the DAO returns, loads their students
	 * (all of them, or only those matching the job's stored time) and creates an attendance
	 * mapping for each student whose id is not yet mapped. Returns true on success, including when
	 * there is no attendance location, and false after any exception.
	 */
	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public boolean createStudentAttendance(String jobName) {
		List<Long> academyLocationIds = new ArrayList<Long>();
		Long acadLocId=null;
		// Every exception is logged, the transaction is marked for rollback and false is
		// returned. Mappings created before the failure belong to this transaction and are
		// rolled back with it.
		try {
				// The job is looked up by the jobName argument; a missing entry is not an error
				// but switches to the unfiltered student query below.
				KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
						
				List<AttendanceAcademyLocation> attendanceAcademyLocations = userDAO.findAllAttendanceAcademyLocation();
				List<Student> students=new ArrayList<Student>();
				// With no attendance locations the whole body is skipped and the job still reports
				// true.
				if(attendanceAcademyLocations != null && !attendanceAcademyLocations.isEmpty()) {
					for(AttendanceAcademyLocation attendanceAcademyLocation : attendanceAcademyLocations) {
						// One id per attendance location; a location listed twice only repeats a
						// value in the query's id list.
						acadLocId=attendanceAcademyLocation.getAcademyLocation().getId();
						academyLocationIds.add(acadLocId);
					}
					
					// Without a stored entry for the job every student of the collected locations
					// is considered; with one, the DAO narrows them by the date derived from its
					// time value.
					if(keyValueDetails == null) {
					students = studentDAO.findAllByAcademyLocations(academyLocationIds);
					} else {
						Long jobTime = keyValueDetails.getTimeValue();
						Date jobDate = DateUtil.millisecondToDate(jobTime);

						students = studentDAO.findAllByAcademyLocationsAndTime(academyLocationIds,jobDate);
					}
					
					// Loads every existing mapping, not just those for these locations, so a
					// student already mapped anywhere is skipped.
					List<AttendanceUserMapping> attendanceUserMappings = attendanceUserMappingDAO.findAll();
					List<Long> attendanceUserMappingIds = new ArrayList<Long>();

					// Collects the academia user id of each existing mapping, which the loop below
					// compares with each student's id.
					for(AttendanceUserMapping attendanceUserMapping : attendanceUserMappings) {
						attendanceUserMappingIds.add(attendanceUserMapping.getAcademiaUser().getId());
					}
	
					for(Student student : students) {
						// List.contains is a linear scan, so the check costs students times
						// mappings comparisons; the id list is not extended inside this loop, so a
						// student returned twice by the DAO gets two new mappings.
						if(!attendanceUserMappingIds.contains(student.getId())) {
							AttendanceUserMapping attendanceUserMappingCreate = new AttendanceUserMapping();
							attendanceUserMappingCreate.setAcademiaUser(student);
							// The student's code becomes the client user id of the mapping.
							attendanceUserMappingCreate.setClientUserId(student.getCode());
							attendanceUserMappingService.create(attendanceUserMappingCreate);
						}
					}
				}
				
		} catch (Exception e) {
			// Every exception type is logged under the same message before the rollback flag is
			// set.
			feesAndToolEventLogger.error("Parse Exception : {} ", e);
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		return true;
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public User findUsersByCode(String code){
		return userDAO.findUsersByCode(code);
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<UserSmartSearchModel> findAllUserSmartSearch(String codeOrName,Long userType,List<Long> academyLocationIds){
		// Location scope: with academyLocationIds = [5] only location 5 is searched; with null or
		// an empty list the search uses the ids from academiaHelper.getUserAcademyLocationIds().
		List<Long> als = academiaHelper.getUserAcademyLocationIds();
		if(academyLocationIds != null && academyLocationIds.size()>0) {
			als = academyLocationIds;
		}
		List<UserSmartSearchModel> userSmartSearchModelList=userDAO.findAllUserSmartSearch(codeOrName, userType, als);
		// Copies the DAO result into a new ArrayList, so the returned list is a separate object
		// from the DAO's.
		List<UserSmartSearchModel> userList=new ArrayList<>();
		for(UserSmartSearchModel userSmartSearchModel:userSmartSearchModelList){
			userList.add(userSmartSearchModel);
		}
		return userList;
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public User findUserByName(String reffreedNameFromFs,Long academylocationId) {
		// Looks up a single user by the given name within one academy location.
		return userDAO.findUserByName(reffreedNameFromFs,academylocationId);
	}
	
	   @Override
	   @Transactional(readOnly=true, propagation=Propagation.REQUIRED)
		public List<UserSmartSearchModel> findUsersSmartSearchByRoles(String codeOrName,String[] roles,List<Long> academyLocations) {
			// The roles array and location list go to the DAO unchanged.
			return userDAO.findUsersSmartSearchByRoles(codeOrName, roles,academyLocations);
		}
		
		/**
		 * Persists the User as given; PARENT_FORGET_PASSWORD is the event code on the annotation.
		 */
		@Override
		@Messaging(eventCode = "PARENT_FORGET_PASSWORD")
		@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
		public void forgotPasswordParent(User user, String password) {
			userDAO.update(user);
		}
		
		/**
		 * Empty body, like forgotPasswordStudent and both studentForgotPasswordParent methods
		 * below: only the transaction and the annotation's event code are attached.
		 */
		@Override
		@Messaging(eventCode = "FORGET_PASSWORD_PARENT_PUSH_NOTIFICATION")
		@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
		public void forgotPasswordParentPushNotification(User user, String password) {
		
		}
		@Override
		@Messaging(eventCode = "STUDENT_FORGET_PASSWORD")
		@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
		public void forgotPasswordStudent(User user, String password) {
		}
	
		@Override
		@Messaging(eventCode = "STUDENT_FORGET_PASSWORD_PARENTS1")
		@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
		public void studentForgotPasswordParent1(User user,String password) {	
		}

		@Override
		@Messaging(eventCode = "STUDENT_FORGET_PASSWORD_PARENTS2")
		@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
		public void studentForgotPasswordParent2(User user,String password) {	
		}
		
		@Override
		@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
		public List<AcademyRolesModel> findAllRolesByAcademyLocation(Long userId) {
			// Returns the DAO's academy role models for the user id.
			return userDAO.findAllRolesByAcademyLocation(userId);
		}
		
		@Override
		@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
		public List<String> isUserAdminByUserCode(String userCode) {
			// Returns the DAO's list of strings rather than a yes/no value; callers judge admin
			// status from its contents.
			return userDAO.isUserAdminByUserCode(userCode);
		}

		@Override
		@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
		public List<User> findByUserPrintName(String printName) {
			return userDAO.findByUserPrintName(printName);
		}
		
		/**
		 * Carries PARENT_RESET_PASSWORD, the same event code as resetPasswordForParent, but this
		 * one also persists the User passed in.
		 */
		@Override
		@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
		@Messaging(eventCode = "PARENT_RESET_PASSWORD")
		public void resetPasswordParent(User user, String password) {
			userDAO.update(user);
		}
		
		/**
		 * Empty body; only the push-notification event code and the transaction are attached.
		 */
		@Override
		@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
		@Messaging(eventCode = "RESET_PASSWORD_PARENT_PUSH_NOTIFICATION")
		public void resetPasswordParentPushNotification(User user, String password) {
		
		}
		
		/**
		 * Unlike findAllUserSmartSearch, the default scope is one location, the one academiaHelper
		 * reports as logged in. Example: null gives [loggedInId]; [3, 4] replaces it with [3, 4].
		 */
		@Override
		@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
		public List<UserSmartSearchModel> findUsersSmartSearch(String codeOrName, List<Long> academyLocationIds) {
			List<Long> als =new ArrayList<Long>(0);
			// The logged-in id is added before the check, so it is dropped whenever the caller
			// supplies its own non-empty list.
			als.add(academiaHelper.getLoggedInAcademyLocationId());
			if(academyLocationIds != null && academyLocationIds.size()>0) {
				als = academyLocationIds;
			}
			List<UserSmartSearchModel> userSmartSearchModelList=userDAO.findUsersSmartSearch(codeOrName,als);
			// Copies the DAO result into a new list, as findAllUserSmartSearch does.
			List<UserSmartSearchModel> userList=new ArrayList<>();
			for(UserSmartSearchModel userSmartSearchModel:userSmartSearchModelList){
				userList.add(userSmartSearchModel);
			}
			return userList;
		}

		@Override
		@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
		public List<User> findAllById(List<Long> ids) {
			return userDAO.findAllById(ids);
		}
		
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<ReadableWord> getAllReadableWord(){
		// Returns every ReadableWord the DAO holds.
		return userDAO.getAllReadableWord();
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<UserSmartSearchModel> findUsersByAcademicLocationIds(List<Long> aLIds,Long userGroup,String codeOrName) {
		return userDAO.findUsersByAcademicLocationIds(aLIds,userGroup,codeOrName);
	}
	
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<WSUserOtherDetails> findAllOtherDetailsOfUser(String academyLocationIds,String deptIds){
		// Location and department ids arrive as single strings and go to the DAO unparsed.
		return userDAO.findAllOtherDetailsOfUser(academyLocationIds, deptIds);
	}
	
	
	
	/**
	 * Builds one UserLoginDetailsModel per user id from two sources: failed-login rows and login
	 * rows for the same filters. Users with login rows get session, time and auto-logout totals
	 * plus their failure count. Users with only failures get a zeroed summary carrying the count.
	 */
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public Map<Long,UserLoginDetailsModel> findUserLoginDetails(List<Long> academyLocationIdses,Long userGroup,Long user,Date fromDate,Date toDate){
	
		// Failure rows are counted first so their totals can be attached when each user's first
		// login row is seen.
		List<UserLoginFailedHistory> loginFailedHistory = userLoginFailedHistoryDao.findUserLoginFailedHistory(user, fromDate, toDate, userGroup, academyLocationIdses);
		Map<Long,UserLoginFailedHistory> userLoginFailed=new HashMap<>();
		Map<Long,Long> loginFailedCount = new HashMap<>();
		if(loginFailedHistory != null) {
			// The first failure row per user is kept as a representative; it supplies code, print
			// name and group if the user has no login rows. Example: rows for users 7, 7, 9 give
			// counts {7=2, 9=1}.
			for(UserLoginFailedHistory loginFailed :loginFailedHistory) {
				Long key = loginFailed.getUser().getId();
				if(loginFailedCount.containsKey(key)) {
					loginFailedCount.put(key, loginFailedCount.get(key)+1);
				} else {
					loginFailedCount.put(key, (long) 1);
					userLoginFailed.put(key,loginFailed);
				}
			}
		}
		
		// Login rows are grouped by userId; the first row for a user becomes that user's summary
		// object and later rows are added into it.
		List<UserLoginDetailsModel> loginHistory = userDAO.findUserLoginDetails(academyLocationIdses, userGroup, user, fromDate, toDate);
		Map<Long,UserLoginDetailsModel> userDetails = new HashMap<>();
		if(loginHistory != null) {
			
			for(UserLoginDetailsModel history : loginHistory) {
				Long key= history.getUserId();
				// The summary carries the user id as its own id.
				history.setId(history.getUserId());
				Double timeSpent=history.getTimeSpent();
				if(userDetails.containsKey(key)) {
					UserLoginDetailsModel userDetail = userDetails.get(key);
					
					// A session is counted only for rows with a logout time, and only if the
					// summary already has a count; a first row without logout time leaves the
					// count unset, so later rows are neither counted nor averaged unless the model
					// itself starts the field non-null.
					if(history.getLogoutTime() != null) {
						if(userDetail.getNoOfSession() != null) {
							userDetail.setNoOfSession(userDetail.getNoOfSession()+1);
						}
					}
					// Worked example: two rows of 10 and 20 with logout times give, after the
					// first, time 10, average 10, sessions 1; the second raises sessions to 2,
					// then average (10 + 20) / 2 = 15 and time 30. A row with time but no logout
					// time adds its time while the session count stays, so a positive time raises
					// the average.
					if(timeSpent != null && userDetail.getAverageTime() != null && userDetail.getTimeSpent() != null && userDetail.getNoOfSession() != null && userDetail.getNoOfSession() != 0) { 
						userDetail.setAverageTime(((userDetail.getTimeSpent()+timeSpent)/userDetail.getNoOfSession()));
						userDetail.setTimeSpent(userDetail.getTimeSpent()+timeSpent);
					}
					
					// The auto-logout count grows by one per row flagged as timed out; the first
					// row always set it to 0 or 1, so the null check passes.
					if(history.getWhetherTimeout()!= null && history.getWhetherTimeout()) {
						if(userDetail.getNumberAutoLogout() != null) {
							userDetail.setNumberAutoLogout(userDetail.getNumberAutoLogout()+1);
						}
					}
				} else {

					// A null time on the first row starts both totals at 0.0 rather than null,
					// which keeps later additions possible.
					if(timeSpent != null) {
						history.setAverageTime(timeSpent);
						history.setTimeSpent(timeSpent);
					} else {
						history.setAverageTime(0.0);
						history.setTimeSpent(0.0);
					}
					if(history.getWhetherTimeout() != null && history.getWhetherTimeout()) {
						history.setNumberAutoLogout((long) 1);
					} else {
						history.setNumberAutoLogout((long) 0);
					}
					if(history.getLogoutTime() != null) {
						history.setNoOfSession((long) 1);
					}
					// Moving the failure count onto the summary and removing the user from both
					// failure maps keeps the final loop from creating a second entry for the same
					// user.
					if(loginFailedCount.containsKey(history.getUserId())) {
						history.setNoOfLoginFailed(loginFailedCount.get(history.getUserId()));
						loginFailedCount.remove(key);
						userLoginFailed.remove(key);
					} else {
						history.setNoOfLoginFailed((long) 0);
					}
					userDetails.put(key, history);
				}
			}
		}
	//For records which are not in the Login list but in Login Failed list
		for(Long key : userLoginFailed.keySet()) {
			// Each remaining user gets zero sessions, time and auto-logouts; code, print name and
			// group name come from the user on the first failure row, so that user's group must be
			// non-null.
			UserLoginFailedHistory history = userLoginFailed.get(key);
			UserLoginDetailsModel loginDetailsModel = new UserLoginDetailsModel();
			loginDetailsModel.setId(history.getUser().getId());
			loginDetailsModel.setUserId(history.getUser().getId());
			loginDetailsModel.setUserCode(history.getUser().getCode());
			loginDetailsModel.setUserName(history.getUser().getPrintName());
			loginDetailsModel.setUserGroup(history.getUser().getUserGroup().getUserGroupName());
			loginDetailsModel.setNoOfLoginFailed(loginFailedCount.get(key));
			loginDetailsModel.setAverageTime(0.0);
			loginDetailsModel.setNoOfSession((long) 0);
			loginDetailsModel.setNumberAutoLogout((long) 0);
			loginDetailsModel.setTimeSpent(0.0);
			userDetails.put(key, loginDetailsModel);
		}
		
		// Keyed by user id, so callers get at most one summary per user.
		return userDetails;	
	}
	
	
	
	
@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<UserSmartSearchModel> findAllUserSmartSearchForRoomAllocation(String codeOrName,Long userType,List<Long> academyLocationIds){
	// Same location fallback as findAllUserSmartSearch, against the room-allocation query, and
	// likewise returns a copy.
	List<Long> als = academiaHelper.getUserAcademyLocationIds();
	if(academyLocationIds != null && academyLocationIds.size()>0) {
		als = academyLocationIds;
	}
	List<UserSmartSearchModel> userSmartSearchModelList=userDAO.findAllUserSmartSearchForRoomAllocation(codeOrName, userType, als);
	List<UserSmartSearchModel> userList=new ArrayList<>();
	for(UserSmartSearchModel userSmartSearchModel:userSmartSearchModelList){
		userList.add(userSmartSearchModel);
	}
	return userList;
}
	 
@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<NameValueModel> findAllUsersByAcademyLocationId(List<Long> academyLocations,Long academylocationId){
	return userDAO.findAllUsersByAcademyLocationId(academyLocations, academylocationId);
}
	
@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<WSUserDetailModel> findUserByAcademyLocationIdAndUserGroupId(String codeOrName,List<Long> academyLocationIds,List<Long> userGroupIds){
	// Search text, location ids and group ids are passed through to the DAO unchanged.
	return userDAO.findUserByAcademyLocationIdAndUserGroupId(codeOrName,academyLocationIds,userGroupIds);

}

/**
 * Builds the mobile login response. The token is mapped onto a response object to get the user id,
 * person id and academy location ids. For a student the admission rows are keyed by the user's id.
 * For a parent they are keyed by the id of the first associated student, and the parent's own
 * details and the siblings are added. Both paths then attach deduplicated admission codes and the
 * attendance settings of the response's academy locations.
 */
@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public WSMoblieLoginResponse findValuesForMoblieSignup(CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken,Boolean isStudent){
	// Read only for its user id, person id and academy location ids; the response returned is a
	// different object.
	WSMoblieLoginResponse wsMoblieLoginResponse=MappingUtil.map(mapper, customUserPasswordAuthenticationToken, WSMoblieLoginResponse.class);
	// Returned unchanged when a parent has no associated students.
	WSMoblieLoginResponse wsLoginResponse = new  WSMoblieLoginResponse();
	List<WSMoblieLoginResponse> findValuesForMoblieSignup=null;
	// isStudent is unboxed here, so it must not be null.
	if(isStudent) {
	 // The student's own user id selects the admission rows; with none, the response stays the
	 // empty object built above.
	 findValuesForMoblieSignup = admissionDAO.findValuesForMoblieSignup(wsMoblieLoginResponse.getUserId());
	 if(findValuesForMoblieSignup != null && findValuesForMoblieSignup.size()>0) {
		
		 wsLoginResponse = getDataForLoginAPI(wsMoblieLoginResponse, findValuesForMoblieSignup, wsMoblieLoginResponse.getUserId());
		 // Relationships are looked up by the person id taken from the first admission row; if
		 // more than one FATHER or MOTHER entry exists, the last one read sets the name.
		 List<PersonRelationship> parents=  personRelationshipDAO.findByPersonId(wsLoginResponse.getPersonId());
		 for (PersonRelationship personRelationship : parents) {
			 if(personRelationship.getRelationship().equals(Relationship.FATHER)) {
				 wsLoginResponse.setFatherName(personRelationship.getRelatedPerson().getFullName()); 
			 }else if(personRelationship.getRelationship().equals(Relationship.MOTHER)) {
				 wsLoginResponse.setMotherName(personRelationship.getRelatedPerson().getFullName()); 
			 }
		}
	 }
	}else {
		// Only the first associated student is used; its id is passed where the student branch
		// passes the user id.
		List<Student> studentList=parentDAO.findAllAssociatedStudents(wsMoblieLoginResponse.getPersonId());
		if(studentList.isEmpty()) {
			return wsLoginResponse;
		}
		 findValuesForMoblieSignup=admissionDAO.findValuesForMoblieSignup(studentList.get(0).getId());
		 if(findValuesForMoblieSignup != null && findValuesForMoblieSignup.size()>0) {
			 wsLoginResponse=getDataForLoginAPI(wsMoblieLoginResponse, findValuesForMoblieSignup, studentList.get(0).getId());
			 // The list was just checked as non-empty, so this test always passes; the same set is
			 // rebuilt after both branches and replaces this one.
			 if(!findValuesForMoblieSignup.isEmpty())
		    	{
		    		Set<WSNameValue> admissionDetails = new HashSet<WSNameValue>();
		        	Map<Long,String> uniqueMap = new HashMap<Long, String>();
		    		for(WSMoblieLoginResponse wsMoblieLogin : findValuesForMoblieSignup)
		    		{
		    			// Deduplicates by admission code: the first row for each code supplies the
		    			// id. Example: rows (1, "A"), (2, "A"), (3, "B") give {(1, "A"), (3,
		    			// "B")}. containsValue scans the whole map each time.
		    			if(!uniqueMap.containsValue(wsMoblieLogin.getAdmissionCode())) {
		    				WSNameValue wsNameValue=new WSNameValue();
		    				wsNameValue.setId(wsMoblieLogin.getId());
		    				wsNameValue.setCode(wsMoblieLogin.getAdmissionCode());
		    				admissionDetails.add(wsNameValue);
		    				uniqueMap.put(wsMoblieLogin.getId(), wsMoblieLogin.getAdmissionCode());
		       			} else {
		    					uniqueMap.put(wsMoblieLogin.getId(), wsMoblieLogin.getAdmissionCode());
		    			}
		    		}
		    		wsLoginResponse.setAdmissionDetails(admissionDetails);
		    		} 
			 String parentFirstName = "";
			 String parentMiddleName = "";
			 String parentLastName = "";
			 String parentEmailId = "";
			 WSParentDetail wsParentDetails= new WSParentDetail();
			 // The parent's own Person, found by the person id from the token, supplies name,
			 // email, birth date and mobile fields; it must exist, since its fields are read
			 // directly.
			 Person parentPerson = personService.findById(wsMoblieLoginResponse.getPersonId());
			 parentFirstName =parentPerson.getFirstName();
			 parentMiddleName =parentPerson.getMiddleName();
			 parentLastName =parentPerson.getLastName();
			 parentEmailId =parentPerson.getEmailId();
			 wsParentDetails.setFirstName(parentFirstName);
			 wsParentDetails.setMiddleName(parentMiddleName);
			 wsParentDetails.setLastName(parentLastName);
			 wsParentDetails.setDateOfBirth(parentPerson.getBirthDate());
			 wsParentDetails.setPersonId(parentPerson.getId());
			 wsParentDetails.setMobileCountryCode(parentPerson.getMobileCountryCode());
			 wsParentDetails.setMobileNumber(parentPerson.getMobileNumber());
			 wsParentDetails.setUserId(wsMoblieLoginResponse.getUserId());
			 // The parent's user code is fetched separately by person id, while the user id is the
			 // one from the token.
			 wsParentDetails.setUserCode(parentService.findParentUserCodeByPersonId(parentPerson.getId()));
			 wsParentDetails.setEmailId(parentEmailId);
			 wsLoginResponse.setParentDetails(wsParentDetails);
			 
			 // Siblings are searched by the student's person id and the parent's name and email;
			 // the same person id is passed as both the first and the last argument.
			 List<PersonRelationshipDetailsModel> parentStudentMappings = personRelationshipService.getSiblingDetailByParentInfo
					 			(wsLoginResponse.getPersonId(),parentFirstName, parentMiddleName, parentLastName, parentEmailId,wsLoginResponse.getPersonId());
			 List<WSPersonRelationshipListModel> listModels= new ArrayList<WSPersonRelationshipListModel>();
			 // The parent's first associated student is put at the head of the list, marked as
			 // logged in.
			 setLoggedInStudentDetails(wsMoblieLoginResponse.getPersonId(), listModels);
				for (PersonRelationshipDetailsModel parentStudentMapping : parentStudentMappings) {
					// Skips a mapping whose student person id equals the first associated
					// student's id.
					if(parentStudentMapping.getStudentPersonId().equals(studentList.get(0).getId())) {
						continue;
					}else {
						WSPersonRelationshipListModel model=new WSPersonRelationshipListModel();
						model.setStudentId(parentStudentMapping.getStudentId());
						model.setStudentCode(parentStudentMapping.getStudentCode());
						model.setStudentCodeAndPrintName(parentStudentMapping.getStudentCode()+"/"+parentStudentMapping.getStudentPrintName());
						model.setPhotoUrl(parentStudentMapping.getStudentPhotoUrl());
						// A sibling is listed only when at least one of its parents matches the
						// logged-in parent's name and email; the first match supplies the parent
						// user and person ids.
						List<PersonRelationshipDetailsModel> parents = personRelationshipService.getAssociatedSiblingParentDetailByStudentPersonId(parentStudentMapping.getStudentPersonId(), parentFirstName, parentMiddleName, parentLastName, parentEmailId);						
						if(parents != null && !parents.isEmpty()) {
							PersonRelationshipDetailsModel siblingParent = parents.get(0);
							if(siblingParent != null) {
								model.setParentUserId(siblingParent.getStudentParentUserId());
								model.setParentPersonId(siblingParent.getParentPersonId());
							}
							model.setIsLoggedInStudent(false);
							listModels.add(model);
							// The same list object is set after each addition, so the response
							// ends with all added siblings; when no sibling qualifies the list is
							// never set, even though it holds the logged-in student's entry.
							wsLoginResponse.setWsSiblingListModel(listModels);
						}
					}
				}


		 }
	}
		
		// Runs for both branches on the rows the branch taken loaded, deduplicating codes the same
		// way as the parent branch above.
		if(!findValuesForMoblieSignup.isEmpty())
		{
			Set<WSNameValue> admissionDetails = new HashSet<>();
			Map<Long,String> uniqueMap = new HashMap<>();
			for(WSMoblieLoginResponse wsMoblieLogin : findValuesForMoblieSignup)
			{
				if(!uniqueMap.containsValue(wsMoblieLogin.getAdmissionCode())) {
					WSNameValue wsNameValue=new WSNameValue();
					wsNameValue.setId(wsMoblieLogin.getId());
					wsNameValue.setCode(wsMoblieLogin.getAdmissionCode());
					admissionDetails.add(wsNameValue);
					uniqueMap.put(wsMoblieLogin.getId(), wsMoblieLogin.getAdmissionCode());
		   			} else {
						uniqueMap.put(wsMoblieLogin.getId(), wsMoblieLogin.getAdmissionCode());
					}
			}
			
			wsLoginResponse.setAdmissionDetails(admissionDetails);
		} 
		
		// When getDataForLoginAPI ran, these are the ids it copied from the token mapping; each
		// setting is mapped with Dozer, and nothing is set when no location has settings.
		if(!(wsLoginResponse.getAcademyLocationIds().isEmpty())){
			List<AttendanceAcademyLocationSetting> attendanceAcademyLocationSettings = attendanceAcademyLocationSettingService.findByAcademyLocationId(new ArrayList<>(wsLoginResponse.getAcademyLocationIds()));
			if(!(attendanceAcademyLocationSettings.isEmpty())){
				
				List<WSAttendanceAcademyLocationSetting> wsAttendanceAcademyLocationSettingList = new ArrayList<>();
				
				attendanceAcademyLocationSettings.forEach(action->{
					WSAttendanceAcademyLocationSetting wsAttendanceAcademyLocationSetting = mapper.map(action, WSAttendanceAcademyLocationSetting.class);
					wsAttendanceAcademyLocationSettingList.add(wsAttendanceAcademyLocationSetting);
				});
				wsLoginResponse.setArrayOfAttendanceTypes(wsAttendanceAcademyLocationSettingList);
			}
		}
	
	return wsLoginResponse;
}

	/**
	 * Adds an entry for the parent's first associated student, marked as logged in, with the
	 * parent's id as parent user id; adds nothing when there are no students, and the parent
	 * lookup must succeed whenever there are.
	 */
	private void setLoggedInStudentDetails(Long parentPersonId, List<WSPersonRelationshipListModel> listModels) {
		List<WSStudent> students= parentService.findAllAssociatedStudents(parentPersonId);
		Parent parent = parentService.findParentByPersonId(parentPersonId);
		if(students != null && students.size() >0) {
			WSStudent loggedInStudent = students.get(0);
			WSPersonRelationshipListModel loggedInDetails= new WSPersonRelationshipListModel();
			loggedInDetails.setStudentId(loggedInStudent.getId());
			loggedInDetails.setStudentCode(loggedInStudent.getCode());
			loggedInDetails.setStudentCodeAndPrintName(loggedInStudent.getCode()+"/"+loggedInStudent.getPrintName());
			loggedInDetails.setPhotoUrl(loggedInStudent.getPerson().getPhotoUrl());
			loggedInDetails.setParentUserId(parent.getId());
			loggedInDetails.setParentPersonId(parentPersonId);
			loggedInDetails.setIsLoggedInStudent(true);
			listModels.add(loggedInDetails);
		}
	}

	/**
	 * Uses the first admission row as the response itself, so the returned object is also an
	 * element of the caller's list. It copies the academy location ids from the token mapping and
	 * stores the birth date as epoch milliseconds. It then attaches a one-element list holding a
	 * map of current and past program details.
	 */
	private WSMoblieLoginResponse getDataForLoginAPI( WSMoblieLoginResponse wsMoblieLoginResponse, List<WSMoblieLoginResponse> findValuesForMoblieSignup, Long userId) {
	WSMoblieLoginResponse wsTempMoblieResponse = findValuesForMoblieSignup.get(0);
	wsTempMoblieResponse.setAcademyLocationIds(wsMoblieLoginResponse.getAcademyLocationIds());
	// getTime gives milliseconds since the epoch; the birth date must be non-null.
	wsTempMoblieResponse.setDobLong((wsTempMoblieResponse.getDateOfBirth().getTime()));
	Map<String,Object> toREturnObject = new HashMap<String,Object> ();
	// Only the first enrollment returned is used as the current program; with none, an empty
	// WSProgramBatchStudents is still stored.
	List<ProgramBatchStudent> pbDeatails = programBatchStudentDAO.findAllPrograms(userId, null, true, null);
	WSProgramBatchStudents wsPbs = new WSProgramBatchStudents() ;
	if(pbDeatails != null && pbDeatails.size()>0) {
		wsPbs.setProgramId(pbDeatails.get(0).getBatch().getProgram().getId());
		wsPbs.setBatchId(pbDeatails.get(0).getBatch().getId());
		wsPbs.setProgramName(pbDeatails.get(0).getBatch().getProgram().getProgramName());
		wsPbs.setBatchName(pbDeatails.get(0).getBatch().getBatchName());
		wsPbs.setPeriodId(pbDeatails.get(0).getProgramBatchPeriodConfiguration().getId());
		wsPbs.setPeriodName(pbDeatails.get(0).getProgramBatchPeriodConfiguration().getProgramPeriodName());
		wsPbs.setProgBatchSeatTypeId(pbDeatails.get(0).getProgramBatchSeatConfiguration().getId());
		wsPbs.setProgramGroupId(pbDeatails.get(0).getBatch().getProgram().getProgramGroup().getId());
		// Academic term and section are optional and left unset when absent; batch, program,
		// program group, period and seat configuration are read without null checks, so they must
		// be present.
		if(pbDeatails.get(0).getProgramBatchPeriodConfiguration().getAcademicTerm() != null) {
		wsPbs.setAcademicTermId(pbDeatails.get(0).getProgramBatchPeriodConfiguration().getAcademicTerm().getId());
		}
		wsPbs.setIsCurrentPeriod(pbDeatails.get(0).getProgramBatchPeriodConfiguration().getIsCurrentPeriodOfProgram());
		if(pbDeatails.get(0).getSection() != null) {
			wsPbs.setSectionId(pbDeatails.get(0).getSection().getId());
			wsPbs.setSectionCode(pbDeatails.get(0).getSection().getSectionCode());
		}
		wsPbs.setProgramPrintName(pbDeatails.get(0).getBatch().getProgram().getProgramNameToBePrint());
		wsPbs.setBatchPrintName(pbDeatails.get(0).getBatch().getPrintName());
		// The period print name is filled only when the admission's location uses COLLEGE
		// terminology; comparing with == is valid for enum constants.
		if(pbDeatails.get(0).getAdmission().getAcademyLocation().getTerminology() == TerminologyEnum.COLLEGE) {
			wsPbs.setPeriodPrintName(pbDeatails.get(0).getProgramBatchPeriodConfiguration().getPrintName());
		}
	}
	// Both map keys are always present, even when their values are empty.
	toREturnObject.put("programBatchDetails", wsPbs);
	List<WSProgramBatchStudents> wSProgramBatchStudentsList = new ArrayList<WSProgramBatchStudents>(0);
	// Every enrollment returned here becomes one entry, each also carrying its program's academy
	// location id, current-period and current-section flags and exit date.
	List<ProgramBatchStudent> pastProgramDetails = programBatchStudentDAO.findAllStudentResultReportPrograms(userId, null, true);
	if(pastProgramDetails != null && !pastProgramDetails.isEmpty()) {
	    for (ProgramBatchStudent programBatchStudent : pastProgramDetails) {
	    	WSProgramBatchStudents pastProgBatchDetails = new WSProgramBatchStudents();
	    	pastProgBatchDetails.setProgramId(programBatchStudent.getBatch().getProgram().getId());
	    	pastProgBatchDetails.setBatchId(programBatchStudent.getBatch().getId());
	    	pastProgBatchDetails.setProgramName(programBatchStudent.getBatch().getProgram().getProgramName());
			pastProgBatchDetails.setAcademyLocationId(programBatchStudent.getBatch().getProgram().getAcademyLocation().getId());
	    	pastProgBatchDetails.setBatchName(programBatchStudent.getBatch().getBatchName());
	    	pastProgBatchDetails.setPeriodId(programBatchStudent.getProgramBatchPeriodConfiguration().getId());
	    	pastProgBatchDetails.setPeriodName(programBatchStudent.getProgramBatchPeriodConfiguration().getProgramPeriodName());
	    	pastProgBatchDetails.setProgBatchSeatTypeId(programBatchStudent.getProgramBatchSeatConfiguration().getId());
	    	pastProgBatchDetails.setProgramGroupId(programBatchStudent.getBatch().getProgram().getProgramGroup().getId());
	    	pastProgBatchDetails.setIsCurrentPeriod(programBatchStudent.getIsCurrentPeriod());
	    	pastProgBatchDetails.setIsCurrentSection(programBatchStudent.getIsCurrentSection());
	    	pastProgBatchDetails.setExitDate(programBatchStudent.getExitDate());
			if(programBatchStudent.getSection() != null) {
				pastProgBatchDetails.setSectionId(programBatchStudent.getSection().getId());
		    	pastProgBatchDetails.setSectionCode(programBatchStudent.getSection().getSectionCode());
			}
			wSProgramBatchStudentsList.add(pastProgBatchDetails);
		} 
	}
	toREturnObject.put("pastProgramBatchDetails", wSProgramBatchStudentsList);
	// The map is wrapped in a one-element list, the shape setPastAndPresentProgramList takes.
	List<Map> list = new ArrayList<Map>(1);
	list.add(toREturnObject);
	wsTempMoblieResponse.setPastAndPresentProgramList(list);
	
	return wsTempMoblieResponse;
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public long findKohaUserId(Long userId){
	// The DAO's result is unboxed into a primitive long, so a null from the DAO would throw
	// instead of being returned.
	return userDAO.findKohaUserId(userId);
}


@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<User> findUsersByAcademicLocationIds(List<Long> aLIds,List<Long> userGroupIds) {
	return userDAO.findUsersByAcademicLocationIds(aLIds,userGroupIds);
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<UserSmartSearchModel> findAllUserSmartSearchForRoomAllocationApplyRule(String codeOrName,Long userType,List<Long> aLIds){
	// Same location fallback as the other smart searches, but the DAO's list is returned as is,
	// without a copy.
	List<Long> als = academiaHelper.getUserAcademyLocationIds();
	if(aLIds != null && aLIds.size()>0) {
		als = aLIds;
	}
	List<UserSmartSearchModel> userSmartSearchModelList=userDAO.findAllUserSmartSearchForRoomAllocationApplyRule(codeOrName, userType, als);
	
	return userSmartSearchModelList;
}

/**
 * Empty body with the STUDENT_RESET_PASSWORD event code; the three methods below follow the same
 * pattern for parents, father and mother.
 */
@Messaging( eventCode="STUDENT_RESET_PASSWORD")
@Override
@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
public void studentResetPassword(User user, String newPassword) {
}

@Messaging( eventCode="STUDENT_RESET_PASSWORD_PARENTS")
@Override
@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
public void studentResetPasswordForParents(User user, String newPassword) {
}

@Messaging( eventCode="STUDENT_RESET_PASSWORD_FATHER")
@Override
@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
public void studentResetPasswordForFather(User user, String newPassword) {
	
}

@Messaging( eventCode="STUDENT_RESET_PASSWORD_MOTHER")
@Override
@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
public void studentResetPasswordForMother(User user, String newPassword) {
	
	
}

@Override
@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
public WSHostelApplicationModel findStudentHostelFeeDetail(Long userId) {
	// Runs in a writable transaction and returns the DAO's hostel fee model for the user.
	return userDAO.findStudentHostelFeeDetail(userId);
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<WSNameValue> findUserIds(AdmPasswordResetModel passwordResetModel){
	// The whole reset model is passed to the DAO unchanged.
	return userDAO.findUserIds(passwordResetModel);
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<AIMUserListModel> getUserListForAIM(String userCode,Long userId,String userEmailId){
	return userDAO.getUserListForAIM(userCode, userId, userEmailId);
	
}

/**
 * Shares the RESET_PASSWORD event code with resetPassword and, like it, has an empty body.
 */
@Messaging( eventCode="RESET_PASSWORD")
@Override
@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
public void resetPasswordUpdated(User user, String newPassword) {
}

@Override
@Transactional(propagation=Propagation.REQUIRED,  readOnly=false)
public void updatePasswordUser(User user) {
		// Persists through the DAO's password-specific update rather than the plain update the
		// forgot-password methods use.
		userDAO.updatePasswordUser(user);
}



/**
 * Shares PARENT_RESET_PASSWORD with resetPasswordParent, but unlike it saves nothing.
 */
@Override
@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
@Messaging(eventCode="PARENT_RESET_PASSWORD")
public void resetPasswordForParent(User user, String password) {

}



@Override
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public List<WSNameValue> getDefaultUserForEnquiry(){
return userDAO.getDefaultUserForEnquiry();
}

@Override
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public List<WSNameValue>  getUserMap(){
	return userDAO.getUserMap();
}

@Override
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public List<User> findByLockedUserCode(String code, Boolean excludeStudents, String parentId) {
	// Same parameters as findByUserCode, routed to the DAO's locked-user query.
	return userDAO.findByLockedUserCode(code, excludeStudents, parentId);
}

@Override
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public List<User> findByLockedName(String name, List<Long> academyLocationIds, String extraParam) {
	// Same parameters as findByName, routed to the DAO's locked-user query.
	return userDAO.findByLockedName(name, academyLocationIds, extraParam);
}

@Override
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public EmployeeHolidayDetailModel findEmployeeHolidayDetail(Long userId) {
	return userDAO.findEmployeeHolidayDetail(userId);
}

@Override
@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
public void updateUserCodeForSommet(String nationalId, Long userId) {
	 // Writable transaction; nationalId and userId go to the DAO update in that order.
	 userDAO.updateUserCodeForSommet(nationalId,userId);
	
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<AcademyRolesModel> findRolesByUserIdAndAcademyLocationId(Long userId, Long academyLocationId) {
	return userDAO.findRolesByUserIdAndAcademyLocationId(userId, academyLocationId);
}

/**
 * This and the following read-only fetch methods return rows straight from the DAO; those taking
 * from and till pass that window unchanged.
 */
@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<WSNetsuiteCreateCustomerModel> netsuiteFetchUserToBePushed(){
	return userDAO.netsuiteFetchUserToBePushed();
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<WSBlackBoardUserModel> fatchUsersToBePushInBB(Date from , Date till){
	return userDAO.fatchUsersToBePushInBB(from, till);
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<WSBlackBoardUserHoldModel> fatchHoldUsersInBB(){
	return userDAO.fatchHoldUsersInBB();
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<WSCanvasUserModel> fatchUsersToBePushCanvas(Date from, Date till){
	return userDAO.fatchUsersToBePushCanvas(from, till);
}


@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<WSCanvasUserActiveInactiveModel> fatchUsersActiveInactiveCanvas(){
	return userDAO.fatchUsersActiveInactiveCanvas();
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public User findByFirstName(String name) {
	return userDAO.findByFirstName(name);
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public IdValueOtherLangModel findFirstAndLastName(Long id) {
	return userDAO.findFirstAndLastName(id);
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<WSXeroUserModel> fatchUsersToBePushXero(Date from, Date till){
	return userDAO.fatchUsersToBePushXero(from, till);
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public User findByUserCodeOrEmailId(String code) {
	// One string is given to the DAO's code-or-email lookup, which returns a single User.
	return userDAO.findByUserCodeOrEmailId(code);
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<WSXeroSponsorModel> fatchSponsorToBePushXero(){
	return userDAO.fatchSponsorToBePushXero();
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<WSXeroUserModel> fatchApplicantToBePushInXero(Date from, Date till){
	return userDAO.fatchApplicantToBePushInXero(from, till);
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<WSXeroApplicantToStudentModel> fetchApplicantToStudentConversionInXero(){
	return userDAO.fetchApplicantToStudentConversionInXero();
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<Long> finduserByRoleId(Long roleId){
	// Returns only user ids for the role, not User entities.
	return userDAO.finduserByRoleId(roleId);
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public List<UserSocialTokenDTO> findUserSocialTokenByCode(String userCode) {
	return userDAO.findUserSocialTokenByCode(userCode);
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public Long findUserIdByCode(String code) {
	return userDAO.findUserIdByCode(code);
}

@Override
@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
public ProgramBatchSeatTypeModel findAdmissionAndProgramDetailByStudentCode(String code,String externalSysRefOne) {
	// Both strings go to the DAO unchanged and its combined model is returned as is.
	return userDAO.findAdmissionAndProgramDetailByStudentCode(code, externalSysRefOne);
}

}
