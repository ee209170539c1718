/*
 * Keeps Academia users, holds, courses and enrollments in step with Blackboard through its REST
 * client. The job methods that talk to Blackboard first get an OAuth token and make sure the
 * "ACADEMIA" data source exists. They then load pending records from the local services and map
 * them into Blackboard request models. Each record is sent one call at a time, and the ids
 * Blackboard returns are recorded in local mapping entities. Failures on a single record are
 * mostly logged and skipped, while the hold job rethrows. The only shared state is the static
 * SecureRandom and loggers, so helpers receive the token and data source id as arguments.
 */
package in.oblaro.academia.server.blackboard.service.impl;

import in.oblaro.academia.server.blackboard.dao.BlackboardUserMappingDAO;
import in.oblaro.academia.server.blackboard.dao.ImportBlackboardMarksGradesDAO;
import in.oblaro.academia.server.blackboard.dto.ImportBlackboardMarksGradesDTO;
import in.oblaro.academia.server.blackboard.model.BlackBoardCourse;
import in.oblaro.academia.server.blackboard.model.BlackBoardUser;
import in.oblaro.academia.server.blackboard.model.CourseMembership;
import in.oblaro.academia.server.blackboard.rest.BlackBoardRestClient;
import in.oblaro.academia.server.blackboard.service.BlackBoardCourseMappingService;
import in.oblaro.academia.server.blackboard.service.BlackBoardCourseService;
import in.oblaro.academia.server.blackboard.service.BlackBoardOauthService;
import in.oblaro.academia.server.blackboard.service.BlackBoardService;
import in.oblaro.academia.server.blackboard.service.BlackBoardUserCourseMembershipService;
import in.oblaro.academia.server.blackboard.service.BlackBoardUserMappingService;
import in.oblaro.academia.server.blackboard.service.BlackBoardUserService;
import in.oblaro.academia.server.entity.BlackBoardCourseMapping;
import in.oblaro.academia.server.entity.BlackBoardDeenrollment;
import in.oblaro.academia.server.entity.BlackBoardUserCourseMembership;
import in.oblaro.academia.server.entity.BlackBoardUserMapping;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.WSBlackBoardCourseFacultyMappingModel;
import in.oblaro.academia.server.entity.WSBlackBoardCourseModel;
import in.oblaro.academia.server.entity.WSBlackBoardCourseStudentMappingModel;
import in.oblaro.academia.server.entity.WSBlackBoardUserHoldModel;
import in.oblaro.academia.server.entity.WSBlackBoardUserModel;
import in.oblaro.academia.server.entity.WSInActiveUsersToBeBB;
import in.oblaro.academia.server.schedular.job.BlackboardApiIntegrationProperties;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DateUtil;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the Spring bean "blackBoardService"; it keeps no per-run instance state.
 */
@Service("blackBoardService")
public class BlackBoardServiceImpl implements BlackBoardService {

	@Autowired
	public BlackBoardCourseService blackBoardCourseService;

	@Autowired
	private KeyValueDetailsService keyValueDetailsService;
	@Autowired
	public BlackBoardOauthService blackBoardOauthService;
	@Autowired
	public BlackBoardUserMappingService blackBoardUserMappingService;
	@Autowired
	public UserService userService;
	@Autowired
	public BlackBoardUserService blackBoardUserService;
	@Autowired
	public BlackBoardRestClient blackBoardRestClient;


	@Autowired
	public CourseVariantService courseVariantService;
	@Autowired
	public BlackBoardCourseMappingService blackBoardCourseMappingService;

	@Autowired
	public StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	public BlackBoardUserCourseMembershipService blackBoardUserCourseMembershipService;

	@Autowired
	public ProgramBatchCourseFacultyService programBatchCourseFacultyService;

	/**
	 * Hold updates read and write BlackBoardUserMapping rows through this DAO directly, while
	 * creation and bulk inactivation go through blackBoardUserMappingService.
	 */
	@Autowired
	public BlackboardUserMappingDAO blackboardUserMappingDAO;
	@Autowired
	UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/**
	 * Supplies the ultra status copied onto every course built in mapToBlackBoardCourseList.
	 */
	@Autowired
	public BlackboardApiIntegrationProperties blackboardApiIntegrationProperties;

	@Autowired
	public ImportBlackboardMarksGradesDAO importBlackboardMarksGradesDAO;

	@Autowired
	GradeService gradeService;

	/**
	 * Users, holds and inactivation log to BB_LOGGER; the course push logs to BB_COURSE_LOGGER;
	 * enrollments and de-enrollments log to BB_MEMBERSHIP_LOGGER.
	 */
	private static final Logger BB_LOGGER = LogManager.getLogger("CreateAndUpdateUsersInBlackboardLogger");
	private static final Logger BB_COURSE_LOGGER = LogManager.getLogger("CreateAndUpdateCoursesInBlackboardLogger");
	private static final Logger BB_MEMBERSHIP_LOGGER = LogManager.getLogger("StudentCourseMappingInBlackboardLogger");


	/**
	 * The 62 letters and digits that generateRandomAlphanumeric draws from, each with equal
	 * chance.
	 */
	private static final String ALLOWED_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final String BLACKBOARD_USER_CREATION_NOTIFICATION = "BLACKBOARD_USER_CREATION_NOTIFICATION";

	/**
	 * One SecureRandom shared by all calls; SecureRandom is safe for concurrent use, so password
	 * generation needs no locking.
	 */
	private static final SecureRandom random = new SecureRandom();
	
	/**
	 * Chunk size for the hold job: 250 hold rows become batches of 100, 100 and 50.
	 */
	public static final int BATCH_COUNT = 100;

	

	/**
	 * Pushes users selected for the window between the two times as new Blackboard users. It
	 * returns their Academia ids joined by '#', such as "12#45", or "" when none was created.
	 * Collectors.toMap throws IllegalStateException when two users share a user code.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String proccesUserPushInBlackBoard(Date JobStartTime, Date currentTime) {
		BB_LOGGER.info("Aquring Token : started");
		String token = blackBoardOauthService.authenticateAndGetToken();
		BB_LOGGER.info("Token recived");
		Map<String, String> dataSource = blackBoardRestClient.getDataSource(token);
		// Data sources are looked up by name. When "ACADEMIA" is absent it is created and read
		// again, and if it is still absent the empty id is carried on into the payloads. The same
		// steps repeat in the other job methods.
		String dataSourceId = dataSource.getOrDefault("ACADEMIA", "");
		if (dataSourceId.isEmpty()) {		
			blackBoardRestClient.createDataSourcesBlackBoard(token);
			dataSource = blackBoardRestClient.getDataSource(token);
			dataSourceId = dataSource.getOrDefault("ACADEMIA", "");
		}
		List<WSBlackBoardUserModel> userList = userService.fatchUsersToBePushInBB(JobStartTime, currentTime);
		BB_LOGGER.info("User List Count  : " + userList.size());
		if (userList != null && !userList.isEmpty()) {

			// The map lets processNewUsers go from the user code, which is reused as the
			// Blackboard studentId, back to the Academia primary key.
			Map<String, Long> studentIdToIdMap = userList.stream()
					.collect(Collectors.toMap(WSBlackBoardUserModel::getUserCode, WSBlackBoardUserModel::getId));

			return processNewUsers(token, dataSourceId, studentIdToIdMap, userList);
		}

		return "";
	}
	
	/**
	 * Applies or lifts holds in batches of BATCH_COUNT and returns "Success" once every batch is
	 * done. Any exception from the token, the data source or a batch is logged and rethrown, which
	 * ends the run. Spring rolls the transaction back on a runtime exception by default, but
	 * Blackboard calls already made stay in effect.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String proccesHoldOnUserInBlackBoard(final Date jobStartTime, final Date currentTime) {
	    BB_LOGGER.info("Acquiring token: started");

	    String token;
	    try {
	        token = blackBoardOauthService.authenticateAndGetToken();
	        BB_LOGGER.info("Token successfully acquired");
	    } catch (Exception ex) {
	        BB_LOGGER.error("Failed to acquire Blackboard token", ex);
	        throw ex;
	    }

	    try {
	        // The data source id found here is only checked; each hold request later uses the
	        // Blackboard data source id carried on its own hold row.
	        Map<String, String> dataSource = blackBoardRestClient.getDataSource(token);
	        String dataSourceId = dataSource.getOrDefault("ACADEMIA", "");
	        if (dataSourceId.isEmpty()) {
	            BB_LOGGER.warn("Data source 'ACADEMIA' not found. Creating...");
	            blackBoardRestClient.createDataSourcesBlackBoard(token);
	            dataSource = blackBoardRestClient.getDataSource(token);
	            dataSourceId = dataSource.getOrDefault("ACADEMIA", "");
	        }
	    } catch (Exception ex) {
	        BB_LOGGER.error("Failed to retrieve or create Blackboard data source", ex);
	        throw ex;
	    }

	    // Fetch users whose hold is to be applied or removed
	    List<WSBlackBoardUserHoldModel> userHoldList = Optional.ofNullable(userService.fatchHoldUsersInBB())
	            .orElse(Collections.emptyList());

	    BB_LOGGER.info("User Hold Total List Count: {}", userHoldList.size());

	    // Split into manageable chunks
	    List<List<WSBlackBoardUserHoldModel>> userHoldListChoppedList = getChoppedList(userHoldList, BATCH_COUNT);
	    BB_LOGGER.info("User Hold Chopped Total List Count: {}", userHoldListChoppedList.size());

	    for (List<WSBlackBoardUserHoldModel> userHoldListPart : userHoldListChoppedList) {

	        // Filter new and old hold lists
	        List<WSBlackBoardUserHoldModel> newHoldList = userHoldListPart.stream()
	                .filter(Objects::nonNull)
	                .filter(u -> "NewHold".equalsIgnoreCase(Optional.ofNullable(u.getHold()).orElse("")))
	                .collect(Collectors.toList());
	        BB_LOGGER.info("New Hold List Count: {}", newHoldList.size());

	        List<WSBlackBoardUserHoldModel> oldHoldList = userHoldListPart.stream()
	                .filter(Objects::nonNull)
	                .filter(u -> "OldHold".equalsIgnoreCase(Optional.ofNullable(u.getHold()).orElse("")))
	                .collect(Collectors.toList());
	        BB_LOGGER.info("Old Hold List Count: {}", oldHoldList.size());

	        // Skip processing if both lists are empty
	        if (newHoldList.isEmpty() && oldHoldList.isEmpty()) {
	            continue;
	        }

	        // Batches run in order, so a failure leaves earlier batches processed and later ones
	        // untouched.
	        try {
	            String result = processHoldOnUsers(token, newHoldList, oldHoldList);
	            BB_LOGGER.debug("Processed hold on users: {}", result);
	        } catch (Exception ex) {
	            BB_LOGGER.error("Error processing hold on users for batch size={}", userHoldListPart.size(), ex);
	            throw ex;
	        }
	    }

	    return "Success";
	}

	
	/**
	 * Deprecated helper that returns only the users with no BlackBoardUserMapping row yet, matched
	 * by Academia id; users that already have one are only counted in the log. Collectors.toMap
	 * here throws IllegalStateException if one Academia user has two mapping rows.
	 */
	@Deprecated
	private List<WSBlackBoardUserModel> updateUserFilter(List<WSBlackBoardUserModel> userList) {
		List<Long> userIds = userList.stream().map(WSBlackBoardUserModel::getId).collect(Collectors.toList());
		List<BlackBoardUserMapping> updateUserList = blackBoardUserMappingService.findByUserId(userIds);

		Map<Long, String> userMappingIdMap = updateUserList.stream()
				.collect(Collectors.toMap(userMapping -> userMapping.getAcademiaUser().getId(),
						BlackBoardUserMapping::getBlackboardUserId));

		List<WSBlackBoardUserModel> usersToUpdate = userList.stream()
				.filter(user -> updateUserList.stream()
						.anyMatch(mapping -> mapping.getAcademiaUser().getId().equals(user.getId())))
				.collect(Collectors.toList());

		BB_LOGGER.info("User To Be update List Count  : " + usersToUpdate.size());

		return userList.stream()
				.filter(user -> !updateUserList.stream()
						.anyMatch(mapping -> mapping.getAcademiaUser().getId().equals(user.getId())))
				.collect(Collectors.toList());
	}

	/**
	 * Deprecated: sends each user as an update. It goes from the user code to the Academia id
	 * through studentIdToIdMap, then to the Blackboard user id through userMappingIdMap. A missing
	 * entry at either step passes null on to updateUsersInBlackBoard.
	 */
	@Deprecated
	private void processUpdatedUsers(String token, String dataSourceId, Map<String, Long> studentIdToIdMap,
			Map<Long, String> userMappingIdMap, List<WSBlackBoardUserModel> usersToUpdate) {
		if (usersToUpdate != null && !usersToUpdate.isEmpty()) {
			List<BlackBoardUser> existingUserListreadyForProccess = mapToBlackBoardUserList(usersToUpdate,
					dataSourceId);

			existingUserListreadyForProccess.stream().forEach(user -> {
				BB_LOGGER.info("Update started for user  : " + user.getStudentId());
				Long userId = studentIdToIdMap.get(user.getStudentId());
				this.blackBoardUserService.updateUsersInBlackBoard(user, token, userMappingIdMap.get(userId));
				BB_LOGGER.info("Update Successfull for user  : " + user.getStudentId());
			});
		}
	}

	/**
	 * Creates each user in Blackboard one at a time and saves a mapping only when the response map
	 * is non-empty. A null or empty response is logged and the loop moves on, so one failure does
	 * not stop the others.
	 */
	private String processNewUsers(String token, String dataSourceId, Map<String, Long> studentIdToIdMap,
			List<WSBlackBoardUserModel> newUsers) {
		StringJoiner returnids = new StringJoiner("#");
		if (newUsers != null && !newUsers.isEmpty()) {
			List<BlackBoardUser> newUserListreadyForProccess = mapToBlackBoardUserList(newUsers, dataSourceId);

			for (BlackBoardUser user : newUserListreadyForProccess) {
				BB_LOGGER.info("Push started for user  : " + user.getStudentId());
				Map<String, String> createUsersInBlackBoard =  blackBoardUserService.createUsersInBlackBoard(user, token);
				
				if(createUsersInBlackBoard!=null && !createUsersInBlackBoard.isEmpty())
				{
					BB_LOGGER.info("Push Successfull for user  : " + user.getStudentId());
					// The mapping is saved before the id is read back. A user code absent from
					// studentIdToIdMap makes studentId null, the NullPointerException is caught,
					// and that user is left out of the returned ids while its mapping row stays.
					Long mappingId = saveUserMapping(studentIdToIdMap, user, createUsersInBlackBoard);
					try {
						Long studentId = studentIdToIdMap.get(user.getStudentId());
						returnids.add(studentId.toString());
					} catch (Exception e) {
						BB_LOGGER.info("Failuer while sending email : " + user.getStudentId());
					}
					
					BB_LOGGER.info("Mapping Created successfully  : " + mappingId);
				}
				else
				{
					BB_LOGGER.info("Push Failuer for user  : " + user.getStudentId());	
				}
			};
		}
		
		// A StringJoiner with no elements prints as "", so this branch is skipped and "" is
		// returned when no user was created.
		if (returnids != null && !returnids.toString().isEmpty()) {
			return returnids.toString();
		}
		return "";
	}
	
	/**
	 * Sends hold changes for one batch, new holds first and then removals. Both go through
	 * applyHoldOnUsersInBlackBoard, with the difference carried in the availability value set by
	 * mapToBlackBoardUserHoldList: "No" for a hold, "Yes" for a removal. A non-empty response
	 * leads to updateUserMapping; an empty or null one is only logged. Returns "success" unless an
	 * exception escapes.
	 */
	private String processHoldOnUsers(String token,  List<WSBlackBoardUserHoldModel> newHold,  List<WSBlackBoardUserHoldModel> oldHold) {
		if (newHold != null && !newHold.isEmpty()) {
			// Passing null for the other list matters, because mapToBlackBoardUserHoldList handles
			// only the first non-empty list it is given.
			List<BlackBoardUser> newUserHoldListreadyForProccess = mapToBlackBoardUserHoldList(newHold, null);
			

			for (BlackBoardUser user : newUserHoldListreadyForProccess) {
				BB_LOGGER.info("Applying Hold for user  : " + user.getStudentId());
				// The data source id sent is the per-user Blackboard id from the hold row, not the
				// "ACADEMIA" lookup.
				Map<String, String> applyHoldOnUsersInBlackBoard =  blackBoardUserService.applyHoldOnUsersInBlackBoard(user, user.getDataSourceId(), token);
				
				if(applyHoldOnUsersInBlackBoard!=null && !applyHoldOnUsersInBlackBoard.isEmpty())
				{
					BB_LOGGER.info("Hold Applied for user  : " + user.getStudentId());
					Long mappingId = updateUserMapping(user);
					BB_LOGGER.info("Hold Entry Done successfully Academia : StudentCode: "+user.getStudentId()+" BlackBoardUserMapping Table Id: " + mappingId + " , "+user.getDataSourceId());
				}
				else
				{
					BB_LOGGER.info("Hold Failure for user  : " + user.getStudentId());	
				}
			};
		}
		
		if (oldHold != null && !oldHold.isEmpty()) {
			List<BlackBoardUser> oldUserHoldRemovalListreadyForProccess = mapToBlackBoardUserHoldList(null, oldHold);

			for (BlackBoardUser user : oldUserHoldRemovalListreadyForProccess) {
				BB_LOGGER.info("Removal of Hold for user  : " + user.getStudentId());
				Map<String, String> holdRemovalOnUsersInBlackBoard =  blackBoardUserService.applyHoldOnUsersInBlackBoard(user, user.getDataSourceId(), token);
				
				if(holdRemovalOnUsersInBlackBoard!=null && !holdRemovalOnUsersInBlackBoard.isEmpty())
				{
					BB_LOGGER.info("Hold Removed for user  : " + user.getStudentId());
					Long mappingId = updateUserMapping(user);
					BB_LOGGER.info("Hold Removal Entry Done successfully Academia : StudentCode: "+user.getStudentId()+" BlackBoardUserMapping Table Id: " + mappingId + " , "+user.getDataSourceId());
				}
				else
				{
					BB_LOGGER.info("Hold Removal Failure for user  : " + user.getStudentId());	
				}				
			};
		}

		
		return "success";
	}
	

	/**
	 * Builds a mapping from a stub User holding only the Academia id, plus the "id" and
	 * "externalId" values from the create response. It marks the mapping active and returns the id
	 * given by create.
	 */
	private Long saveUserMapping(Map<String, Long> studentIdToIdMap, BlackBoardUser user,
			Map<String, String> createUsersInBlackBoard) {
		BlackBoardUserMapping blackBoardUserMapping = new BlackBoardUserMapping();
		User usr = new User();
		usr.setId(studentIdToIdMap.get(user.getStudentId()));
		blackBoardUserMapping.setAcademiaUser(usr);
		blackBoardUserMapping.setBlackboardUserId(createUsersInBlackBoard.get("id"));
		blackBoardUserMapping.setExternalId(createUsersInBlackBoard.get("externalId"));
		blackBoardUserMapping.setIsActive(true);
		return blackBoardUserMappingService.create(blackBoardUserMapping);
	}
	
	
	/**
	 * Records a hold change on the local mapping row, found by externalId, which
	 * mapToBlackBoardUserHoldList filled with the mapping table key. The branch is chosen by
	 * userName, which holds the hold marker. For "NewHold" the user becomes unavailable, the apply
	 * date is set to now, the removal date is cleared and the count goes up by one, with a null
	 * count taken as zero (null becomes 1, 2 becomes 3). For "OldHold" availability is restored
	 * and the removal date is set, leaving the count and apply date as they were. Any other marker
	 * only re-saves the row.
	 */
	private Long updateUserMapping(BlackBoardUser user) {
		BlackBoardUserMapping blackBoardUserMapping = new BlackBoardUserMapping();
		blackBoardUserMapping = blackboardUserMappingDAO.findById(Long.parseLong(user.getExternalId()));
		//Hold Entry in BlackboardUserMapping Table
		if(user.getUserName().equalsIgnoreCase("NewHold"))
		{
			blackBoardUserMapping.setIsAvailability(Boolean.FALSE);
			blackBoardUserMapping.setHoldApplyDate(new Date());
			blackBoardUserMapping.setHoldRemovalDate(null);
			if(blackBoardUserMapping.getNumberOfHold()==null)
			{
				blackBoardUserMapping.setNumberOfHold(0L);
			}
			
			Long totalNumberOfHold = blackBoardUserMapping.getNumberOfHold()+1;
			blackBoardUserMapping.setNumberOfHold(totalNumberOfHold);
		}
		//Old Hold Removal Update in BlackboardUserMapping Table
		else if(user.getUserName().equalsIgnoreCase("OldHold"))
		{
			blackBoardUserMapping.setIsAvailability(Boolean.TRUE);
			blackBoardUserMapping.setHoldRemovalDate(new Date());
		}
		
		blackboardUserMappingDAO.update(blackBoardUserMapping);
		
		
		// Returns the key the row was looked up by, not a value from update.
		return Long.parseLong(user.getExternalId());
	}


	/**
	 * Turns hold rows into Blackboard user payloads. Only one list is handled per call:
	 * newholdList if it has elements, otherwise oldholdList; with both empty or null the result is
	 * an empty list. Each payload carries the row's Blackboard id as data source, the mapping key
	 * as externalId and the hold marker as userName, which updateUserMapping reads back.
	 */
	private List<BlackBoardUser> mapToBlackBoardUserHoldList( List<WSBlackBoardUserHoldModel> newholdList,List<WSBlackBoardUserHoldModel> oldholdList) {
		BB_LOGGER.info("Json Mapping started  : ");
		List<BlackBoardUser> blackBoardUsers = new ArrayList<>();
		
		//New Hold setting
		if (CollectionUtils.isNotEmpty(newholdList)) {
			   blackBoardUsers = Optional.ofNullable(newholdList)
			            .orElse(Collections.emptyList())
			            .stream()
			            .filter(Objects::nonNull)
			            .map(userModel -> {
			                BlackBoardUser blackBoardUser = new BlackBoardUser();

			                // Setting availability
			                BlackBoardUser.Availability availability = new BlackBoardUser.Availability();
			                availability.setAvailable("No");
			                blackBoardUser.setAvailability(availability);

			                // Setting data source ID and external ID
			                blackBoardUser.setDataSourceId(userModel.getBlackboardId());
			                // A null mapping key or Academia user id throws NullPointerException
			                // here and aborts the whole mapping.
			                blackBoardUser.setExternalId(userModel.getBlackboardPId().toString());
			                blackBoardUser.setStudentId(userModel.getAcademiaUserId().toString());
			                blackBoardUser.setUserName(userModel.getHold());
			                // This second call replaces the Academia id set two lines above, so
			                // studentId ends up as the student code used in the log lines.
			                blackBoardUser.setStudentId(userModel.getStudentCode());

			                return blackBoardUser;
			            })
			            .collect(Collectors.toList());
		}
		
		else if (CollectionUtils.isNotEmpty(oldholdList)) {
			   blackBoardUsers = Optional.ofNullable(oldholdList)
			            .orElse(Collections.emptyList())
			            .stream()
			            .filter(Objects::nonNull)
			            .map(userModel -> {
			                BlackBoardUser blackBoardUser = new BlackBoardUser();

			                // Setting availability
			                BlackBoardUser.Availability availability = new BlackBoardUser.Availability();
			                availability.setAvailable("Yes");
			                blackBoardUser.setAvailability(availability);

			                // Setting data source ID and external ID
			                blackBoardUser.setDataSourceId(userModel.getBlackboardId());
			                blackBoardUser.setExternalId(userModel.getBlackboardPId().toString());
			                blackBoardUser.setStudentId(userModel.getAcademiaUserId().toString());
			                blackBoardUser.setUserName(userModel.getHold());
			                blackBoardUser.setStudentId(userModel.getStudentCode());

			                return blackBoardUser;
			            })
			            .collect(Collectors.toList());
		}
		
		
		BB_LOGGER.info("Json Mapping End  : ");
		return blackBoardUsers;
	}
		

	/**
	 * Builds one create payload per user, in input order. The user code serves as userName,
	 * externalId and studentId, and every payload gets the same data source id. Names are shown
	 * with preferred display "Both", availability is "Yes" and the email goes into contact.
	 */
	private List<BlackBoardUser> mapToBlackBoardUserList(List<WSBlackBoardUserModel> userList, String dataSourceId) {

		BB_LOGGER.info("Json Mapping started  : ");
		List<BlackBoardUser> blackBoardUsers = new ArrayList<>();
		for (WSBlackBoardUserModel userModel : userList) {

			BlackBoardUser blackBoardUser = new BlackBoardUser();
			BlackBoardUser.Name name = new BlackBoardUser.Name();
			name.setFamily(userModel.getFamily());
			name.setGiven(userModel.getGiven());
			name.setMiddle(userModel.getMiddle());
			name.setPreferredDisplayName("Both");
			blackBoardUser.setName(name);
			blackBoardUser.setDataSourceId(dataSourceId);
			blackBoardUser.setUserName(userModel.getUserCode());
			
			// Password failures are caught so the user is still sent, just without a password.
			try {
			    String password = generatePassword(userModel.getFamily(), userModel.getGiven(), userModel.getUserCode());
			    blackBoardUser.setPassword(password);
			} catch (Exception e) {
			    // Log the error and skip setting the password
			    BB_LOGGER.error("Error generating password for user: " + userModel.getUserCode() + ". Skipping passowrd for user.");
			}
			
			blackBoardUser.setExternalId(userModel.getUserCode());
			blackBoardUser.setStudentId(userModel.getUserCode());
			blackBoardUser.setGender(userModel.getGender());
			
			// The date is printed as month-day-year text, parsed back into a LocalDate, then
			// written in ISO year-month-day form. Printing uses the JVM's default time zone. A
			// null birth date leaves the field unset.
			if(userModel.getBirthDate()!=null)
			{
				SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
		        LocalDate localDate = LocalDate.parse(dateFormat.format(userModel.getBirthDate()), DateTimeFormatter.ofPattern("MM-dd-yyyy"));
		        String formattedDate = localDate.format(DateTimeFormatter.ISO_DATE);
				blackBoardUser.setBirthDate(formattedDate);
			}
			
			
			// Arrays.asList builds a fixed-size list around the model's role value.
			blackBoardUser.setInstitutionRoleIds(Arrays.asList(userModel.getRole()));

			BlackBoardUser.Availability availability = new BlackBoardUser.Availability();
			availability.setAvailable("Yes");
			blackBoardUser.setAvailability(availability);

			BlackBoardUser.Contact contact = new BlackBoardUser.Contact();
			contact.setEmail(userModel.getEmail());
			blackBoardUser.setContact(contact);

			blackBoardUsers.add(blackBoardUser);
		}
		BB_LOGGER.info("Json Mapping End  : ");
		return blackBoardUsers;

	}

	/**
	 * Returns the lowercased first letter of the last name, a dot, 16 random letters or digits and
	 * "#", 19 characters in all. A last name starting with 'K' gives "k." followed by the random
	 * part and "#". First name and user id are only checked, not used in the result. Null or empty
	 * input, or a user id shorter than 3 characters, throws IllegalArgumentException, which
	 * mapToBlackBoardUserList catches.
	 */
	private String generatePassword(String lastName, String firstName, String userId) {
	    if (lastName == null || firstName == null || userId == null || userId.isEmpty() || lastName.isEmpty() || firstName.isEmpty()) {
	        throw new IllegalArgumentException("Invalid input for password generation: Last name, first name, or user ID cannot be null or empty.");
	    }

	    if (userId.length() < 3) {
	        throw new IllegalArgumentException("Invalid input for password generation: User ID must have at least 2 characters.");
	    }

	    // Get the first character of the last name, or use the entire last name if it is a single character
	    String lastNameInitial;
	    // Both branches yield the same single lowercased character, since substring(0, 1) of a
	    // one-letter name is the name itself.
	    if (lastName.length() == 1) {
	        lastNameInitial = lastName.toLowerCase();
	    } else {
	        lastNameInitial = lastName.substring(0, 1).toLowerCase();
	    }

	    // Construct the password
	    String password = lastNameInitial + "." +
	            generateRandomAlphanumeric(16) + "#";

	    return password;
	}


	/**
	 * Draws each character independently from ALLOWED_CHARACTERS with the shared SecureRandom. A
	 * length of 0 gives "", and a negative length makes the StringBuilder constructor throw
	 * NegativeArraySizeException.
	 */
	public String generateRandomAlphanumeric(int length) {
		StringBuilder sb = new StringBuilder(length);

		for (int i = 0; i < length; i++) {
			int randomIndex = random.nextInt(ALLOWED_CHARACTERS.length());
			char randomChar = ALLOWED_CHARACTERS.charAt(randomIndex);
			sb.append(randomChar);
		}

		return sb.toString();
	}

	/**
	 * Pushes course variants selected from the job start time. Rows without a Blackboard course id
	 * are created and their mappings saved, then rows with one are sent as updates. Both lists are
	 * split from the same query result, so a course created in this run is not also in the update
	 * list. Returns "Success" whatever the per-course outcomes.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String proccesCoursePushInBlackBoard(Date JobStartTime, Date currectTime) {

		BB_COURSE_LOGGER.info("Aquring Token : started");
		String token = blackBoardOauthService.authenticateAndGetToken();
		BB_COURSE_LOGGER.info("Token recived");
		Map<String, String> dataSource = blackBoardRestClient.getDataSource(token);
		String dataSourceId = dataSource.getOrDefault("ACADEMIA", "");
		if (dataSourceId.isEmpty()) {

			blackBoardRestClient.createDataSourcesBlackBoard(token);
			dataSource = blackBoardRestClient.getDataSource(token);
			dataSourceId = dataSource.getOrDefault("ACADEMIA", "");
		}

		List<WSBlackBoardCourseModel> courseVariantList = courseVariantService
				.findAllCourseVariantsForBlackBoard(JobStartTime);
		BB_COURSE_LOGGER.info("courseVariantList SIZE : " + courseVariantList.size());
		if (courseVariantList != null && !courseVariantList.isEmpty()) {

			List<WSBlackBoardCourseModel> courseUpdateList = courseVariantList.stream()
					.filter(c -> c.getBlackboardCourseId() != null).collect(Collectors.toList());

			List<WSBlackBoardCourseModel> courseCreateList = courseVariantList.stream()
					.filter(c -> c.getBlackboardCourseId() == null).collect(Collectors.toList());

			processNewCourses(token, dataSourceId, courseCreateList);
			processUpdatedCourses(token, dataSourceId, courseUpdateList);

		}

		return "Success";
	}

	/**
	 * Sends each course as an update addressed by its stored Blackboard course id; the call's
	 * result is not read here.
	 */
	private void processUpdatedCourses(String token, String dataSourceId, List<WSBlackBoardCourseModel> courseToUpdate) {
		if (courseToUpdate != null && !courseToUpdate.isEmpty()) {
			List<BlackBoardCourse> existingCourseListreadyForProccess = mapToBlackBoardCourseList(courseToUpdate,
					dataSourceId);
			existingCourseListreadyForProccess.stream().forEach(course -> {
				BB_COURSE_LOGGER.info("Update started for course  : " + course.getName());
				blackBoardCourseService.updateCourseInBlackBoard(course, token, course.getBlackBoardCourseId());
				BB_COURSE_LOGGER.info("Update Successfull for course  : " + course.getName());
			});
		}
	}

	/**
	 * Creates courses one by one. Only a non-empty response map leads to saveCourseMapping; other
	 * responses are logged and skipped.
	 */
	private void processNewCourses(String token, String dataSourceId, List<WSBlackBoardCourseModel> newCourse) {
		if (newCourse != null && !newCourse.isEmpty()) {

			List<BlackBoardCourse> newCourseListreadyForProccess = mapToBlackBoardCourseList(newCourse, dataSourceId);
			newCourseListreadyForProccess.stream().forEach(course -> {
				BB_COURSE_LOGGER.info("Push started for course  : " + course.getName());
				Map<String, String> createCourseInBlackBoard = blackBoardCourseService.createCourseInBlackBoard(course,
						token);

				if (createCourseInBlackBoard != null && !createCourseInBlackBoard.isEmpty()) {
					BB_COURSE_LOGGER.info("Push Successfull for course  : " + course.getName());
					Long mappingId = saveCourseMapping(course, createCourseInBlackBoard);
					BB_COURSE_LOGGER.info("Mapping Created successfully  : " + mappingId);
				} else {
					BB_COURSE_LOGGER.info("Push Failuer for course  : " + course.getName());
				}
			});
		}
	}

	/**
	 * Links the Academia course variant, carried as dbCourseId on the payload, to the "id" and
	 * "externalId" returned by Blackboard. It uses a stub CourseVariant holding only the key.
	 */
	private Long saveCourseMapping(BlackBoardCourse course, Map<String, String> createCourseInBlackBoard) {
		BlackBoardCourseMapping blackBoardCourseMapping = new BlackBoardCourseMapping();
		CourseVariant cv = new CourseVariant();

		cv.setId(course.getDbCourseId());

		blackBoardCourseMapping.setAcademiaCourseVariant(cv);

		blackBoardCourseMapping.setBlackboardCourseId(createCourseInBlackBoard.get("id"));

		blackBoardCourseMapping.setExternalId(createCourseInBlackBoard.get("externalId"));

		Long mappingId = blackBoardCourseMappingService.create(blackBoardCourseMapping);

		return mappingId;
	}

	/**
	 * Builds one payload per course. The variant code is both courseId and externalId, and the
	 * name doubles as description. Availability is "Yes" with a continuous duration, and
	 * enrollment is instructor-led. The Blackboard course id is copied only when present, so
	 * create payloads leave it unset.
	 */
	private List<BlackBoardCourse> mapToBlackBoardCourseList(List<WSBlackBoardCourseModel> courseList,
			String dataSourceId) {

		BB_COURSE_LOGGER.info("Json Mapping started  : ");
		List<BlackBoardCourse> blackBoardCourseList = new ArrayList<>();

		for (WSBlackBoardCourseModel courseModel : courseList) {
			BlackBoardCourse blackBoardCourse = new BlackBoardCourse();
			blackBoardCourse.setDataSourceId(dataSourceId);
			blackBoardCourse.setCourseId(courseModel.getCourseVariantCode());
			blackBoardCourse.setName(courseModel.getCourseName());
			blackBoardCourse.setExternalId(courseModel.getCourseVariantCode());
			blackBoardCourse.setDescription(courseModel.getCourseName());
			blackBoardCourse.setOrganization(false);
			blackBoardCourse.setUltraStatus(blackboardApiIntegrationProperties.getUltraStatus());
			blackBoardCourse.setDbCourseId(courseModel.getId());
			if (courseModel.getBlackboardCourseId() != null) {
				blackBoardCourse.setBlackBoardCourseId(courseModel.getBlackboardCourseId());
			}

			BlackBoardCourse.Availability availability = new BlackBoardCourse.Availability();
			availability.setAvailable("Yes");

			BlackBoardCourse.Duration duration = new BlackBoardCourse.Duration();
			duration.setType("Continuous");

			availability.setDuration(duration);

			blackBoardCourse.setAvailability(availability);

			BlackBoardCourse.Enrollment enrollment = new BlackBoardCourse.Enrollment();
			enrollment.setType("InstructorLed");

			blackBoardCourse.setEnrollment(enrollment);

			blackBoardCourseList.add(blackBoardCourse);

		}
		BB_COURSE_LOGGER.info("Json Mapping End  : ");
		return blackBoardCourseList;
	}

	/**
	 * Enrolls students and then faculty in Blackboard courses and returns one membership entity
	 * per successful call. The entities are built but not saved here, so persisting them is left
	 * to the caller. A null or empty response is logged and skipped, so the returned list can be
	 * shorter than the two inputs combined.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BlackBoardUserCourseMembership> proccesStudentCourseMappingPushInBlackBoard(Date jobStartTime,
			Date currentTime, List<WSBlackBoardCourseStudentMappingModel> studentEnrolledInCourseVariantList,
			List<WSBlackBoardCourseFacultyMappingModel> facultyEnrolledInCoures) {
		
		
		BB_MEMBERSHIP_LOGGER.info("Aquring Token : started ");
		String token = blackBoardOauthService.authenticateAndGetToken();
		BB_MEMBERSHIP_LOGGER.info("Token recived");
		Map<String, String> dataSource = blackBoardRestClient.getDataSource(token);
		String dataSourceId = dataSource.getOrDefault("ACADEMIA", "");
		if (dataSourceId.isEmpty()) {
			blackBoardRestClient.createDataSourcesBlackBoard(token);
			dataSource = blackBoardRestClient.getDataSource(token);
			dataSourceId = dataSource.getOrDefault("ACADEMIA", "");
		}

		// Each role template is built once and the same instance is reused for every request of
		// that role. Faculty get the "Instructor" course role and students "Student", both with
		// display order 0 and availability "Yes".
		CourseMembership facultyMembershipModel = getFacultyMembershipModel(dataSourceId);

		CourseMembership studentMembershipModel = getStudentMembershipModel(dataSourceId);

		List<BlackBoardUserCourseMembership> mappingDataToBeSaveInDb = new ArrayList<>();

		if (studentEnrolledInCourseVariantList != null && !studentEnrolledInCourseVariantList.isEmpty()) {
			for (WSBlackBoardCourseStudentMappingModel mapping : studentEnrolledInCourseVariantList) {

				Map<String, String> membership = blackBoardUserCourseMembershipService
						.createCourseMembershipInBlackBoard(studentMembershipModel, token, mapping.getBlackboardCourseId(), mapping.getBlackboardUserId());

				if (membership != null && !membership.isEmpty()) {
					BlackBoardUserCourseMembership saveMembershipMapping = saveMembershipMapping(mapping.getStudentId(),
							mapping.getCourseVariantsId(), membership);
					mappingDataToBeSaveInDb.add(saveMembershipMapping);

				}
				else
				{
					BB_MEMBERSHIP_LOGGER.info("Student Membership Failuer for user  : " + mapping.getStudentId());
				}

			}
		}

		if (facultyEnrolledInCoures != null && !facultyEnrolledInCoures.isEmpty()) {
			facultyEnrolledInCoures.stream().forEach(faculty -> {
				Map<String, String> membership = blackBoardUserCourseMembershipService
						.createCourseMembershipInBlackBoard(facultyMembershipModel, token,
								faculty.getBlackboardCourseId(), faculty.getBlackboardUserId());
				if (membership != null && !membership.isEmpty()) {
					BlackBoardUserCourseMembership saveMembershipMapping = saveMembershipMapping(faculty.getFacultyId(),
							faculty.getCourseVariantsId(), membership);
					mappingDataToBeSaveInDb.add(saveMembershipMapping);
				}
				else
				{
					BB_MEMBERSHIP_LOGGER.info("Faculty Membership Failuer for user  : " + faculty.getFacultyId());
				}

			});
		}
		
		 

		return mappingDataToBeSaveInDb;
	}

	/**
	 * Deletes each pending de-enrollment's membership in Blackboard and returns the ids of the
	 * rows whose deletion reported true. Failed deletions are left out without a log line, so only
	 * the returned rows are known to be done.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> processDenrollmentDataFromBlackBoard() {
		BB_MEMBERSHIP_LOGGER.info("Aquring Token : started");
		String token = blackBoardOauthService.authenticateAndGetToken();
		BB_MEMBERSHIP_LOGGER.info("Token recived");
		Map<String, String> dataSource = blackBoardRestClient.getDataSource(token);
		String dataSourceId = dataSource.getOrDefault("ACADEMIA", "");
		if (dataSourceId.isEmpty()) {
			blackBoardRestClient.createDataSourcesBlackBoard(token);
			dataSource = blackBoardRestClient.getDataSource(token);
			dataSourceId = dataSource.getOrDefault("ACADEMIA", "");
		}

		List<BlackBoardDeenrollment> denrollmentDataForBlackBoard = blackBoardCourseMappingService.getDenrollmentDataForBlackBoard();
		List<Long> deEnrolledIds = new ArrayList<>();
		denrollmentDataForBlackBoard.stream().forEach(deenroll -> {
			boolean deleteCourseUserMembership = blackBoardUserCourseMembershipService.deleteCourseUserMembership(
					deenroll.getBlackboardCourseId(), deenroll.getBlackboardUserId(), token);
			if (deleteCourseUserMembership == true) {

				BB_MEMBERSHIP_LOGGER.info("De-enroll/unenroll Membership for course and BB user  : "
						+ deenroll.getBlackboardCourseId() + " :: " + deenroll.getBlackboardUserId());

				deEnrolledIds.add(deenroll.getId());
			}
		});
		return deEnrolledIds;
	}

	/**
	 * Copies the membership id, the Blackboard course and user ids and the course role from the
	 * response map. It links stub User and CourseVariant objects holding only their keys. Missing
	 * keys in the map leave the matching fields null.
	 */
	private BlackBoardUserCourseMembership saveMembershipMapping(Long userId, Long courseId, Map<String, String> membership) {
		BB_MEMBERSHIP_LOGGER.info("Course Membership Successfull for User  : " + membership.get("bbcourseId"));
		BlackBoardUserCourseMembership blackBoardUserCourseMembership = new BlackBoardUserCourseMembership();
		blackBoardUserCourseMembership.setMembershipId(membership.get("id"));
		blackBoardUserCourseMembership.setBlackboardCourseId(membership.get("bbcourseId"));
		blackBoardUserCourseMembership.setBlackboardUserId(membership.get("bbuserId"));
		blackBoardUserCourseMembership.setCourseRoleId(membership.get("courseRoleId"));
		
		User u = new User();
		u.setId(userId);
		
		CourseVariant cv = new CourseVariant();
		cv.setId(courseId);

		blackBoardUserCourseMembership.setAcademiaUser(u);
		blackBoardUserCourseMembership.setAcademiaCourseVariant(cv);

		return blackBoardUserCourseMembership;

	}

	private CourseMembership getFacultyMembershipModel(String dataSourceId) {
		CourseMembership membership = new CourseMembership();

		membership.setDataSourceId(dataSourceId);

		membership.setCourseRoleId("Instructor");
		membership.setDisplayOrder(0);

		CourseMembership.Availability availability = new CourseMembership.Availability();

		availability.setAvailable("Yes");

		membership.setAvailability(availability);

		return membership;

	}

	private CourseMembership getStudentMembershipModel(String dataSourceId) {
		CourseMembership membership = new CourseMembership();

		membership.setDataSourceId(dataSourceId);

		membership.setCourseRoleId("Student");
		membership.setDisplayOrder(0);

		CourseMembership.Availability availability = new CourseMembership.Availability();

		availability.setAvailable("Yes");

		membership.setAvailability(availability);
		return membership;
	}

	/**
	 * Marks users inactive in Blackboard. The last run time comes from the job's KeyValueDetails
	 * time value in milliseconds and stays null when there is no record; it is passed as is to
	 * findInActiveUsers. The token and data source are fetched only when there is at least one
	 * user to process. Returns "Success" whenever nothing throws.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String proccesUserInActiveInBlackBoard(String jobName) {
		KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
		Date jobLastRunTimestamp = null;
		if (keyValueDetails != null) {
			Long jobTime = keyValueDetails.getTimeValue();
			jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
		}

		BB_LOGGER.info("User Inactivity in Blackboard jobLastRunTimestamp : " + jobLastRunTimestamp);
		List<WSInActiveUsersToBeBB> userToInactive = blackBoardUserMappingService.
				findInActiveUsers(jobLastRunTimestamp);
		BB_LOGGER.info(userToInactive.size()+" User selected for InActive in BlackBorad");

		if (userToInactive != null && !userToInactive.isEmpty()) {
			List<BlackBoardUserMapping> bbUserMap = new ArrayList<>();
			
			// Each query row becomes a mapping entity carrying its table id, the Academia user,
			// the Blackboard user and external ids and the last-updated-by user. All of these come
			// from numeric columns converted with longValue, so a null column throws here.
			userToInactive.stream().forEach(bbuser -> {
				BlackBoardUserMapping mapentity = new BlackBoardUserMapping();
				mapentity.setId(bbuser.getBbTableid().longValue());
				User usr =new User();
				usr.setId(bbuser.getAcademiaUserId().longValue());
				mapentity.setAcademiaUser(usr);
				mapentity.setBlackboardUserId(bbuser.getBbUserId());
				mapentity.setExternalId(bbuser.getExternalId());
				User usrBy =new User();
				usrBy.setId(bbuser.getLastUpdatedBy().longValue());
				mapentity.setLastUpdatedBy(usrBy);
				bbUserMap.add(mapentity);
			});
			

			BB_LOGGER.info(bbUserMap.size()+" User process for InActive in BlackBorad");

			BB_LOGGER.info("Aquring Token : started");
			String token = blackBoardOauthService.authenticateAndGetToken();
			BB_LOGGER.info("Token recived");
			Map<String, String> dataSource = blackBoardRestClient.getDataSource(token);
			String dataSourceId = dataSource.getOrDefault("ACADEMIA", "");
			if (dataSourceId.isEmpty()) {
				blackBoardRestClient.createDataSourcesBlackBoard(token);
				dataSource = blackBoardRestClient.getDataSource(token);
				dataSourceId = dataSource.getOrDefault("ACADEMIA", "");
			}

			BB_LOGGER.info("DataSource "+dataSourceId);
			processToInActiveUsers(token, bbUserMap);
		}

		return "Success";
	}

	/**
	 * Deactivates users one at a time. A mapping is marked inactive with the current time only
	 * when Blackboard returns a non-null external id.
	 */
	private void processToInActiveUsers(String token, List<BlackBoardUserMapping> userToInactive) {
		
		List<BlackBoardUserMapping> bbUserMapToUpdate = new ArrayList<>();
		
		String externalId =null;
		
		for(BlackBoardUserMapping bbUser : userToInactive) {
			
			externalId =blackBoardRestClient.makeUserInActiveInBlackBoard(bbUser.getBlackboardUserId(), token);
			
			if(externalId !=null) {
				bbUser.setIsActive(false);
				bbUser.setLastUpdate(new Date());
				bbUserMapToUpdate.add(bbUser);
			}
			
			// The pending list is written and cleared whenever its size is a multiple of 50. That
			// includes an empty list when the first call, or a call right after a flush, returns
			// null. With 120 successes and no failures the writes are 50, 50 and then 20 after the
			// loop.
			if( bbUserMapToUpdate.size() % 50 ==0) {
				blackBoardUserMappingService.updateAll(bbUserMapToUpdate);
				bbUserMapToUpdate.clear();
			}
			
		}
		
		
		if( bbUserMapToUpdate.size() > 0) {
			blackBoardUserMappingService.updateAll(bbUserMapToUpdate);
			bbUserMapToUpdate.clear();
		}
	}

	/**
	 * Splits the list into consecutive sublists of at most count items, each copied into a new
	 * ArrayList so it does not depend on the source list; 250 items with count 100 give sizes 100,
	 * 100 and 50. An empty list gives no parts. An exception, such as from a null list, is logged
	 * and the parts built so far are returned.
	 */
	private List<List<WSBlackBoardUserHoldModel>> getChoppedList(List<WSBlackBoardUserHoldModel> list, final int count) {		
		List<List<WSBlackBoardUserHoldModel>> parts = new ArrayList<>();
		try {
			final int N = list.size();
			for (int i = 0; i < N; i += count) {
				parts.add(new ArrayList<WSBlackBoardUserHoldModel>(list.subList(i, Math.min(N, i + count))));
			}
		}catch(Exception e) {
			BB_LOGGER.info("Error on chopped");
			e.printStackTrace();
		}
		list = null;
		return parts;
	}

	/**
	 * Read-only pass-through to the DAO, with no Blackboard call.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ImportBlackboardMarksGradesDTO> getImportBlackboardMarksGradesDetails() {
		return importBlackboardMarksGradesDAO.getImportBlackboardMarksGradesDetails();
	}

		
}
