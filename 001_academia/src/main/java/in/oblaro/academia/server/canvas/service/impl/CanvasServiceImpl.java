/*
 * Pushes local academy data to Canvas and records the links: users, courses, course sections,
 * section enrollments, removal of enrollments, and user suspend or unsuspend. Each public job
 * method first fetches credential maps for academy location 1, and also location 2 when
 * multi-location mode is on. It then loads pending records from a local service and maps them into
 * Canvas request models. Each model is sent to a Canvas helper service, chosen by location, and
 * skipped when that location's map is missing or its "isActive" entry is not "yes". A nonzero id
 * returned by Canvas counts as success and is saved as a local mapping row. Failures are logged
 * per record, so one bad record does not stop the batch, except in the de-enrollment loop.
 */
package in.oblaro.academia.server.canvas.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.server.canvas.model.CanvasActiveInactiveUserModel;
import in.oblaro.academia.server.canvas.model.CanvasCourseModel;
import in.oblaro.academia.server.canvas.model.CanvasCourseSectionEnrollmentMappingModel;
import in.oblaro.academia.server.canvas.model.CanvasCourseSectionModel;
import in.oblaro.academia.server.canvas.model.CanvasCourseUpdateModel;
import in.oblaro.academia.server.canvas.model.CanvasUpdateUserModel;
import in.oblaro.academia.server.canvas.model.CanvasUserModel;
import in.oblaro.academia.server.canvas.service.CanvasCourseAndSectionService;
import in.oblaro.academia.server.canvas.service.CanvasCourseAndUserMembershipService;
import in.oblaro.academia.server.canvas.service.CanvasCourseMappingService;
import in.oblaro.academia.server.canvas.service.CanvasCourseSectionMappingService;
import in.oblaro.academia.server.canvas.service.CanvasOauthService;
import in.oblaro.academia.server.canvas.service.CanvasService;
import in.oblaro.academia.server.canvas.service.CanvasUserCourseSectionMappingService;
import in.oblaro.academia.server.canvas.service.CanvasUserMappingService;
import in.oblaro.academia.server.canvas.service.CanvasUserService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CanvasCourseMapping;
import in.oblaro.academia.server.entity.CanvasCourseSectionMapping;
import in.oblaro.academia.server.entity.CanvasUserCourseSectionMapping;
import in.oblaro.academia.server.entity.CanvasUserMapping;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.WSCanvasCourseFacultyMappingModel;
import in.oblaro.academia.server.entity.WSCanvasCourseModel;
import in.oblaro.academia.server.entity.WSCanvasCourseSectionModel;
import in.oblaro.academia.server.entity.WSCanvasCourseStudentMappingModel;
import in.oblaro.academia.server.entity.WSCanvasUserActiveInactiveModel;
import in.oblaro.academia.server.entity.WSCanvasUserCourseDeenrollmentModel;
import in.oblaro.academia.server.entity.WSCanvasUserModel;
import in.oblaro.academia.server.schedular.job.CanvasIntegrationProperties;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.UserService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean named "canvasService". The public methods are independent batch runs that can be
 * called in any order. They share no mutable state: the credential maps are fetched again on every
 * call and passed down as parameters.
 */
@Service("canvasService")
public class CanvasServiceImpl implements CanvasService {

    /**
     * Collaborators are injected by field. canvasOauthService supplies the per-location credential
     * maps. Every push helper reads these maps through the BASEURL, AUTHTOKEN, ACCOUNTID and
     * ISACTIVE keys below.
     */
    @Autowired
    public CanvasOauthService canvasOauthService;
    @Autowired
    public UserService userService;
    @Autowired
    public CanvasUserService canvasUserService;
    @Autowired
    public CanvasUserMappingService canvasUserMappingService;
    @Autowired
    public CourseService courseService;
    @Autowired
    public CanvasCourseAndSectionService canvasCourseAndSectionService;
    @Autowired
    public CanvasCourseMappingService canvasCourseMappingService;
    @Autowired
    public CourseVariantService courseVariantService;
    @Autowired
    public CanvasCourseSectionMappingService canvasCourseSectionMappingService;
    @Autowired
    public StudentCourseEnrollmentService studentCourseEnrollmentService;
    @Autowired
    public ProgramBatchCourseFacultyService programBatchCourseFacultyService;
    @Autowired
    public CanvasCourseAndUserMembershipService canvasCourseAndUserMembershipService;
    @Autowired
    public CanvasUserCourseSectionMappingService canvasUserCourseSectionMappingService;

    /**
     * Settings read on every routing decision. getIsForMultipleAl decides whether location 2
     * credentials are fetched and whether records are routed by their own location id.
     * getCanvasTimeZone is copied into each new course.
     */
    @Autowired
    public CanvasIntegrationProperties canvasIntegrationProperties;


    /**
     * Each job writes to its own named logger. CANVAS_DB_FAILUER_LOGGER gets a JSON dump of any
     * record that Canvas accepted but whose local mapping save then threw, paired with the id
     * Canvas returned.
     */
    private static final Logger CANVAS_USER_LOGGER = LogManager.getLogger("CreateUsersInCanvasLogger");
    private static final Logger CANVAS_COURSE_LOGGER = LogManager.getLogger("CreateCourseAndCourseSectionInCanvasLogger");
    private static final Logger STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER = LogManager.getLogger("StudentCoursesMappingInCanvasLogger");
    private static final Logger CANVAS_DB_FAILUER_LOGGER = LogManager.getLogger("CanvasDBFailuerLogger");
    private static final Logger CANVAS_ACTIVITY = LogManager.getLogger("StudentActiveInactiveInCanvasLogger");


    /**
     * Keys for the credential maps, plus fixed values written into request bodies. EMAIL and
     * CANVAS go into a new user's communication channel and pseudonym.
     */
    private static final String EMAIL = "email";
    private static final String CANVAS = "canvas";
    private static final String BASEURL = "baseUrl";
    private static final String AUTHTOKEN = "authToken";
    private static final String ACCOUNTID = "accountId";
    private static final String ISACTIVE = "isActive";
    /**
     * YES is compared case-insensitively against the map's ISACTIVE entry. Calling
     * equalsIgnoreCase on the constant means a missing entry (null) simply counts as inactive.
     */
    private static final String YES = "yes";
    private static final String SUCCESS = "SUCCESS";
    /**
     * The first two are the enrollment type strings sent in Canvas request bodies. STUDENT and
     * INSTRUCTOR are the separate role labels stored on the local enrollment mapping row.
     */
    private static final String STUDENT_ENROLLMENT = "StudentEnrollment";
    private static final String TEACHER_ENROLLMENT = "TeacherEnrollment";
    private static final String STUDENT = "Student";
    private static final String INSTRUCTOR = "Instructor";


    /**
     * Syncs users for the window from jobStartTime to currentTime. It fetches credentials, loads
     * the users the user service returns for that window, and splits them by whether a Canvas user
     * id is already known. All creates are sent before any update. The method returns SUCCESS
     * whatever happens to single users, because processUser and processUserUpdate catch and log
     * their own exceptions. When called through the Spring proxy, every mapping row saved during
     * the run joins one transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String proccesUserPushInCanvas(final Date jobStartTime, final Date currentTime) {

        // Both maps start empty and are replaced. In single-location mode the AL2 map stays empty,
        // which is harmless: routing then uses the AL1 map directly and never looks at AL2.
        Map<String, String> canvasUrlAndTokenAL1 = new HashMap<>();
        Map<String, String> canvasUrlAndTokenAL2 = new HashMap<>();

        // Multi-location mode is on only when the property equals "yes", ignoring case. Any other
        // value selects single-location mode, where location 1 credentials serve every record.
        if (canvasIntegrationProperties.getIsForMultipleAl().equalsIgnoreCase("yes")) {
            CANVAS_USER_LOGGER.info("Aquring Token : started For AL 1");
            canvasUrlAndTokenAL1 = canvasOauthService.getCanvasUrlAndTokenAlwise(1L);
            CANVAS_USER_LOGGER.info("Aquring Token : started For AL 2");
            canvasUrlAndTokenAL2 = canvasOauthService.getCanvasUrlAndTokenAlwise(2L);
        } else {
            CANVAS_USER_LOGGER.info("Aquring Token : started ");
            canvasUrlAndTokenAL1 = canvasOauthService.getCanvasUrlAndTokenAlwise(1L);
        }

        List<WSCanvasUserModel> userList = userService.fatchUsersToBePushCanvas(jobStartTime, currentTime);

        CANVAS_USER_LOGGER.info("User List Count  : " + userList.size());

        // A null Canvas user id means the user has no Canvas account yet. Each fetched user lands
        // in exactly one of the two lists: non-null goes to update, null goes to create.
        List<WSCanvasUserModel> rawUserListForUpdate = userList.stream().filter(u -> u.getCanvasUserId() != null)
                .collect(Collectors.toList());
        List<WSCanvasUserModel> rawUserListForCreate = userList.stream().filter(u -> u.getCanvasUserId() == null)
                .collect(Collectors.toList());


        List<CanvasUserModel> userModelForCreate = new ArrayList<>();
        mapToCanvasUserModel(rawUserListForCreate, userModelForCreate);
        processNewUser(canvasUrlAndTokenAL1, canvasUrlAndTokenAL2, userModelForCreate);

        List<CanvasUpdateUserModel> userModelForUpdate = new ArrayList<>();
        mapToCanvasUserUpdateModel(rawUserListForUpdate, userModelForUpdate);
        processUpdateUser(canvasUrlAndTokenAL1, canvasUrlAndTokenAL2, userModelForUpdate);
        return SUCCESS;
    }

    /**
     * Builds one Canvas create-user body per fetched user and appends it to the caller's list. The
     * email becomes both the login unique_id and the address of the email communication channel.
     * The user code fills both sis_user_id and integration_id. Location id and academia user id
     * ride along on the model: the first is used for routing, the second by saveUserMapping.
     */
    private void mapToCanvasUserModel(List<WSCanvasUserModel> rawUserListForCreate, List<CanvasUserModel> userModelForCreate) {
        rawUserListForCreate.stream().forEach(usr -> {
            CanvasUserModel user = new CanvasUserModel();

            CanvasUserModel.User userModelUser = new CanvasUserModel.User();
            userModelUser.setName(usr.getUserName());
            userModelUser.setShort_name(usr.getShortName());
            user.setUser(userModelUser);

            CanvasUserModel.Pseudonym userModelPseudonym = new CanvasUserModel.Pseudonym();
            userModelPseudonym.setUnique_id(usr.getEmail());
            userModelPseudonym.setSis_user_id(usr.getUserCode());
            userModelPseudonym.setIntegration_id(usr.getUserCode());
            userModelPseudonym.setAuthentication_provider_id(CANVAS);
            user.setPseudonym(userModelPseudonym);

            CanvasUserModel.communication_channel userModelCommunicationChannel = new CanvasUserModel.communication_channel();
            userModelCommunicationChannel.setType(EMAIL);
            userModelCommunicationChannel.setAddress(usr.getEmail());
            userModelCommunicationChannel.setConfirmation_url(true);
            userModelCommunicationChannel.setSkip_confirmation(false);
            user.setCommunication_channel(userModelCommunicationChannel);

            user.setForce_validations(true);
            user.setEnable_sis_reactivation(false);
            user.setLocationId(usr.getLocationId());
            user.setAcademiaUserId(usr.getUserId());
            userModelForCreate.add(user);
        });
    }

    /**
     * Chooses credentials for each new user. In multi-location mode, location 1 maps to the AL1
     * map, location 2 to the AL2 map, and any other id to null. For example, a user with location
     * id 3 gets null and is logged as "Canvas is not active for location ID 3". In single-location
     * mode every user uses the AL1 map, whatever its location id.
     */
    private void processNewUser(Map<String, String> canvasUrlAndTokenAL1,
                                Map<String, String> canvasUrlAndTokenAL2,
                                List<CanvasUserModel> userModelForCreate) {

        userModelForCreate.forEach(user -> {
            // The Long location id is unboxed here, outside processUser's try. A null location id
            // therefore throws NullPointerException from the forEach, and the remaining users in
            // the list are not processed.
            int locationId = user.getLocationId().intValue();
            Map<String, String> canvasUrlAndToken = new HashMap<>();

            if (canvasIntegrationProperties.getIsForMultipleAl().equalsIgnoreCase("yes")) {
                canvasUrlAndToken = getCanvasUrlAndToken(locationId, canvasUrlAndTokenAL1, canvasUrlAndTokenAL2);
            } else {
                canvasUrlAndToken = canvasUrlAndTokenAL1;
            }

            // The null check covers unknown locations from getCanvasUrlAndToken. The ISACTIVE test
            // lets a location be switched off through its credential map without changing any
            // code.
            if (canvasUrlAndToken != null && YES.equalsIgnoreCase(canvasUrlAndToken.get(ISACTIVE))) {
                processUser(user, canvasUrlAndToken);
            } else {
                CANVAS_USER_LOGGER.info("Canvas is not active for location ID " + locationId);
            }
        });
    }

    /**
     * Builds the update body for users already in Canvas. Only name, email and short name are
     * sent; the login and SIS fields set at creation are not sent again. The fetched Canvas user
     * id is kept on the model so the update targets that account. Location id is kept for routing.
     */
    private void mapToCanvasUserUpdateModel(List<WSCanvasUserModel> rawUserListForUpdate,
                                            List<CanvasUpdateUserModel> userModelForUpdate) {
        rawUserListForUpdate.stream().forEach(user -> {
            CanvasUpdateUserModel userUpdate = new CanvasUpdateUserModel();
            userUpdate.setAcademiaUserId(user.getUserId());
            userUpdate.setCanvasUserId(user.getCanvasUserId());
            userUpdate.setLocationId(user.getLocationId());

            CanvasUpdateUserModel.User userDetail = new CanvasUpdateUserModel.User();
            userDetail.setName(user.getUserName());
            userDetail.setEmail(user.getEmail());
            userDetail.setShort_name(user.getShortName());
            userUpdate.setUser(userDetail);

            userModelForUpdate.add(userUpdate);

        });
    }

    /**
     * Routes each update with the same rules as processNewUser. An unknown location in
     * multi-location mode, or an inactive location, is logged and skipped.
     */
    private void processUpdateUser(Map<String, String> canvasUrlAndTokenAL1,
                                   Map<String, String> canvasUrlAndTokenAL2,
                                   List<CanvasUpdateUserModel> userModelForUpdate) {

        userModelForUpdate.forEach(update -> {
            int locationId = update.getLocationId().intValue();
            Map<String, String> canvasUrlAndToken = new HashMap<>();
            if (canvasIntegrationProperties.getIsForMultipleAl().equalsIgnoreCase("yes")) {
                canvasUrlAndToken = getCanvasUrlAndToken(locationId, canvasUrlAndTokenAL1, canvasUrlAndTokenAL2);
            } else {
                canvasUrlAndToken = canvasUrlAndTokenAL1;
            }


            if (canvasUrlAndToken != null && YES.equalsIgnoreCase(canvasUrlAndToken.get(ISACTIVE))) {
                processUserUpdate(update, canvasUrlAndToken);
            } else {
                CANVAS_USER_LOGGER.info("Canvas is not active for location ID " + locationId);
            }
        });
    }

    /**
     * Stores the link between the academia user and the new Canvas user id, marked active. The
     * User and AcademyLocation objects are new instances with only the id set, used as references
     * for the mapping's associations. The int Canvas id is widened to Long. The id returned by
     * create is logged as mappingId.
     */
    private Long saveUserMapping(CanvasUserModel user, int canvasId) {
        CanvasUserMapping canvasUserMapping = new CanvasUserMapping();
        User u = new User();
        u.setId(user.getAcademiaUserId());
        canvasUserMapping.setAcademiaUser(u);
        canvasUserMapping.setCanvasUserId(Long.valueOf(canvasId));
        canvasUserMapping.setIsActive(true);
        AcademyLocation al = new AcademyLocation();
        al.setId(user.getLocationId());
        canvasUserMapping.setAcademyLocation(al);
        return canvasUserMappingService.create(canvasUserMapping);
    }


    /**
     * Only locations 1 and 2 are known. It returns the very map instances passed in, not copies.
     * Any other id returns null, so every caller must null-check the result before reading keys
     * from it.
     */
    private Map<String, String> getCanvasUrlAndToken(int locationId, Map<String, String> canvasUrlAndTokenAL1, Map<String, String> canvasUrlAndTokenAL2) {
        switch (locationId) {
            case 1:
                return canvasUrlAndTokenAL1;
            case 2:
                return canvasUrlAndTokenAL2;
            default:
                return null;
        }
    }

    /**
     * Sends one create request. Canvas's returned user id is the success signal, and 0 is treated
     * as failure. The mapping save has its own try, so a local database error is logged apart from
     * a Canvas error. At that point the user already exists in Canvas, which is why the JSON dump
     * pairs the payload with the Canvas id. The outer catch handles exceptions from the Canvas
     * call and anything thrown while building that dump.
     */
    private void processUser(CanvasUserModel user, Map<String, String> canvasUrlAndToken) {

        try {
            String sisUserId = user.getPseudonym().getSis_user_id();
            CANVAS_USER_LOGGER.info("Push started for user: " + sisUserId);

            int canvasId = canvasUserService.createUserInCanvas(user, canvasUrlAndToken.get(BASEURL),
                    canvasUrlAndToken.get(AUTHTOKEN), canvasUrlAndToken.get(ACCOUNTID));

            if (canvasId != 0) {
                CANVAS_USER_LOGGER.info("Push successful for user: " + sisUserId);

                try {

                    Long mappingId = saveUserMapping(user, canvasId);
                    CANVAS_USER_LOGGER.info("Mapping created successfully: " + mappingId);
                } catch (Exception e) {

                    e.printStackTrace();
                    ObjectMapper objectMapper = new ObjectMapper();
                    // writeValueAsString can throw a Jackson processing exception. It is not
                    // caught here, so it reaches the outer catch, and the error is logged there as
                    // a general processing error instead of a database one.
                    String jsonData = objectMapper.writeValueAsString(user);
                    CANVAS_DB_FAILUER_LOGGER.info("CanvasUserId= " + canvasId + " || user json=" + jsonData);

                    CANVAS_USER_LOGGER.error("Error processing user while db update : " + user.getPseudonym().getSis_user_id(), e);
                }
            } else {
                CANVAS_USER_LOGGER.info("Push failed for user: " + sisUserId);
            }
        } catch (Exception e) {
            CANVAS_USER_LOGGER.error("Error processing user: " + user.getPseudonym().getSis_user_id(), e);
        }
    }


    /**
     * Sends the update using the Canvas user id stored on the model. A nonzero return counts as
     * success. Nothing local is written after an update, because the mapping row already exists
     * from creation.
     */
    private void processUserUpdate(CanvasUpdateUserModel update, Map<String, String> canvasUrlAndToken) {
        try {
            Long academiaUserId = update.getAcademiaUserId();
            CANVAS_USER_LOGGER.info("Update started for user: " + academiaUserId);

            int canvasId = canvasUserService.updateUserCanvas(update, canvasUrlAndToken.get(BASEURL),
                    canvasUrlAndToken.get(AUTHTOKEN), canvasUrlAndToken.get(ACCOUNTID), update.getCanvasUserId());

            if (canvasId != 0) {
                CANVAS_USER_LOGGER.info("Update successful for user: " + academiaUserId);

            } else {
                CANVAS_USER_LOGGER.info("Update failed for user: " + academiaUserId);
            }
        } catch (Exception e) {
            CANVAS_USER_LOGGER.error("Error updating user: " + update.getAcademiaUserId(), e);
        }
    }


    /**
     * Syncs courses for the window with the same steps as the user job. Courses with no Canvas
     * course id are created, the others are updated, and creation runs first. The method returns
     * null in every case; per-course outcomes appear only in the log.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String proccesCoursePushInCanvas(final Date jobStartTime, final Date currentTime) {
        Map<String, String> canvasUrlAndTokenAL1 = new HashMap<>();
        Map<String, String> canvasUrlAndTokenAL2 = new HashMap<>();

        if (canvasIntegrationProperties.getIsForMultipleAl().equalsIgnoreCase("yes")) {
            CANVAS_COURSE_LOGGER.info("Aquring Token : started For AL 1");
            canvasUrlAndTokenAL1 = canvasOauthService.getCanvasUrlAndTokenAlwise(1L);
            CANVAS_COURSE_LOGGER.info("Aquring Token : started For AL 2");
            canvasUrlAndTokenAL2 = canvasOauthService.getCanvasUrlAndTokenAlwise(2L);
        } else {
            CANVAS_COURSE_LOGGER.info("Aquring Token : started");
            canvasUrlAndTokenAL1 = canvasOauthService.getCanvasUrlAndTokenAlwise(1L);
        }

        List<WSCanvasCourseModel> courseList = courseService.fatchCourseToBePushCanvas(jobStartTime, currentTime);

        CANVAS_COURSE_LOGGER.info("Course List Count  : " + courseList.size());

        List<WSCanvasCourseModel> rawCourseListForUpdate = courseList.stream().filter(u -> u.getCanvasCourseId() != null)
                .collect(Collectors.toList());
        List<WSCanvasCourseModel> rawCourseListForCreate = courseList.stream().filter(u -> u.getCanvasCourseId() == null)
                .collect(Collectors.toList());

        List<CanvasCourseModel> courseModelForCreate = new ArrayList<>();
        mapToCanvasCourseModel(rawCourseListForCreate, courseModelForCreate);
        processNewCourse(canvasUrlAndTokenAL1, canvasUrlAndTokenAL2, courseModelForCreate);

        List<CanvasCourseUpdateModel> courseModelForUpdate = new ArrayList<>();
        mapToCanvasCourseUpdateModel(rawCourseListForUpdate, courseModelForUpdate);
        processUpdateCourses(canvasUrlAndTokenAL1, canvasUrlAndTokenAL2, courseModelForUpdate);


        return null;
    }

    /**
     * Unlike new courses, updates go only to the location stored on each update model, using the
     * same routing and ISACTIVE rules as users.
     */
    private void processUpdateCourses(Map<String, String> canvasUrlAndTokenAL1,
                                      Map<String, String> canvasUrlAndTokenAL2,
                                      List<CanvasCourseUpdateModel> courseModelForUpdate) {

        courseModelForUpdate.forEach(update -> {
            int locationId = update.getLocationId().intValue();
            Map<String, String> canvasUrlAndToken = new HashMap<>();
            if (canvasIntegrationProperties.getIsForMultipleAl().equalsIgnoreCase("yes")) {
                canvasUrlAndToken = getCanvasUrlAndToken(locationId, canvasUrlAndTokenAL1, canvasUrlAndTokenAL2);
            } else {
                canvasUrlAndToken = canvasUrlAndTokenAL1;
            }


            if (canvasUrlAndToken != null && YES.equalsIgnoreCase(canvasUrlAndToken.get(ISACTIVE))) {
                processCourseUpdate(update, canvasUrlAndToken);
            } else {
                CANVAS_COURSE_LOGGER.info("Canvas is not active for location ID " + locationId);
            }
        });
    }

    /**
     * Sends name and code changes for an existing Canvas course. A nonzero return is logged as
     * success. No local mapping is touched.
     */
    private void processCourseUpdate(CanvasCourseUpdateModel update, Map<String, String> canvasUrlAndToken) {
        try {
            Long canvasCourseId = update.getCanvasCourseId();
            CANVAS_COURSE_LOGGER.info("Update started for Course: " + canvasCourseId);

            int canvasId = canvasCourseAndSectionService.updateCourseInCanvas(update, canvasUrlAndToken.get(BASEURL),
                    canvasUrlAndToken.get(AUTHTOKEN), canvasUrlAndToken.get(ACCOUNTID));

            if (canvasId != 0) {
                CANVAS_COURSE_LOGGER.info("Update successful for Course: " + canvasCourseId);

            } else {
                CANVAS_COURSE_LOGGER.info("Update failed for Course: " + canvasCourseId);
            }
        } catch (Exception e) {
            CANVAS_COURSE_LOGGER.error("Error updating Course: " + update.getCanvasCourseId(), e);
        }
    }

    /**
     * The update body carries only the course code and name. Canvas course id and location id stay
     * on the outer model and are used to target and route the request.
     */
    private void mapToCanvasCourseUpdateModel(List<WSCanvasCourseModel> rawCourseListForUpdate, List<CanvasCourseUpdateModel> courseModelForUpdate) {

        rawCourseListForUpdate.forEach(update -> {
            CanvasCourseUpdateModel canvasCourseUpdateModel = new CanvasCourseUpdateModel();
            canvasCourseUpdateModel.setCanvasCourseId(update.getCanvasCourseId());
            canvasCourseUpdateModel.setLocationId(update.getLocationId());

            CanvasCourseUpdateModel.Course course = new CanvasCourseUpdateModel.Course();
            course.setCourseCode(update.getCourseCode());
            course.setName(update.getCourseName());
            canvasCourseUpdateModel.setCourse(course);
            courseModelForUpdate.add(canvasCourseUpdateModel);
        });
    }

    /**
     * New courses are not routed by location. Each one is created in location 1, and in
     * multi-location mode also in location 2, so one academia course can get two Canvas courses
     * and two mapping rows. The same model object is reused for both pushes. For example, with
     * both locations active, the first push saves a mapping with location 1 and the second a
     * mapping with location 2.
     */
    private void processNewCourse(Map<String, String> canvasUrlAndTokenAL1,
                                  Map<String, String> canvasUrlAndTokenAL2,
                                  List<CanvasCourseModel> courseModelForCreate) {

        courseModelForCreate.forEach(course -> {
            // This goes through getCanvasUrlAndToken with id 1 even in single-location mode. With
            // id 1 it always returns the AL1 map, the same result as using that map directly.
            Map<String, String> canvasUrlAndToken = getCanvasUrlAndToken(1, canvasUrlAndTokenAL1, canvasUrlAndTokenAL2);
            if (canvasUrlAndToken != null && YES.equalsIgnoreCase(canvasUrlAndToken.get(ISACTIVE))) {
                // This must be set before processCourse, because saveCourseMapping reads the
                // location from the model. It also overwrites the value left by any earlier push
                // of this same object.
                course.setLocationId(1L);
                processCourse(course, canvasUrlAndToken);
            } else {
                CANVAS_COURSE_LOGGER.info("Canvas is not active for location ID 1");
            }

            if (canvasIntegrationProperties.getIsForMultipleAl().equalsIgnoreCase("yes")) {
                Map<String, String> canvasUrlAndToken2 = getCanvasUrlAndToken(2, canvasUrlAndTokenAL1, canvasUrlAndTokenAL2);
                if (canvasUrlAndToken2 != null && YES.equalsIgnoreCase(canvasUrlAndToken2.get(ISACTIVE))) {
                    course.setLocationId(2L);
                    processCourse(course, canvasUrlAndToken2);
                } else {
                    CANVAS_COURSE_LOGGER.info("Canvas is not active for location ID 2");
                }
            }
        });

    }

    /**
     * Builds the create-course body. The course code fills course_code, sis_course_id and
     * integration_id. Fixed settings: public_domain license, not public but visible to signed-in
     * users, public syllabus, student wiki edits and forum attachments allowed, no open or self
     * enrollment, enrollments limited to course dates, offered at once, modules as default view,
     * online format, and a fixed syllabus text. The location id is left unset here;
     * processNewCourse fills it per push.
     */
    private void mapToCanvasCourseModel(List<WSCanvasCourseModel> rawCourseListForCreate,
                                        List<CanvasCourseModel> courseModelForCreate) {
        rawCourseListForCreate.forEach(c -> {
            CanvasCourseModel ccm = new CanvasCourseModel();
            CanvasCourseModel.CourseCanvasDetails course = new CanvasCourseModel.CourseCanvasDetails();
            course.setCourseCode(c.getCourseCode());
            course.setName(c.getCourseName());
            course.setLicense("public_domain");
            course.setPublic(false);
            course.setPublicToAuthUsers(true);
            course.setPublicSyllabus(true);
            course.setPublicSyllabusToAuth(true);
            course.setPublicDescription(c.getCourseShortDescription());
            course.setAllowStudentWikiEdits(true);
            course.setAllowWikiComments(true);
            course.setAllowStudentForumAttachments(true);
            course.setOpenEnrollment(false);
            course.setSelfEnrollment(false);
            course.setRestrictEnrollmentsToCourseDates(true);
            course.setSisCourseId(c.getCourseCode());
            course.setIntegrationId(c.getCourseCode());
            course.setHideFinalGrades(false);
            course.setApplyAssignmentGroupWeights(true);
            course.setTimeZone(canvasIntegrationProperties.getCanvasTimeZone());
            course.setOffer(true);
            course.setDefaultView("modules");
            course.setSyllabusBody("This is the syllabus body for the sample course.");
            course.setCourseFormat("online");
            course.setEnableSisReactivation(false);

            ccm.setCourse(course);
            ccm.setAcademiaCourseId(c.getId());
            courseModelForCreate.add(ccm);
        });
    }

    /**
     * Same pattern as processUser. A nonzero course id from Canvas triggers saveCourseMapping in a
     * nested try. A database failure dumps the course JSON with the Canvas id to the database
     * failure logger. Any other exception is logged with the course code and the academia course
     * id.
     */
    private void processCourse(CanvasCourseModel course, Map<String, String> canvasUrlAndToken) {


        try {
            String sisCourseId = course.getCourse().getCourseCode();
            CANVAS_COURSE_LOGGER.info("Push started for Course and AL: " + sisCourseId + " :: " + course.getLocationId());

            int canvasId = canvasCourseAndSectionService.createCourseInCanvas(course, canvasUrlAndToken.get(BASEURL),
                    canvasUrlAndToken.get(AUTHTOKEN), canvasUrlAndToken.get(ACCOUNTID));

            if (canvasId != 0) {
                CANVAS_COURSE_LOGGER.info("Push successful for course: " + sisCourseId);

                try {

                    Long mappingId = saveCourseMapping(course, canvasId);
                    CANVAS_COURSE_LOGGER.info("Mapping created successfully: " + mappingId);

                } catch (Exception e) {

                    e.printStackTrace();
                    ObjectMapper objectMapper = new ObjectMapper();
                    String jsonData = objectMapper.writeValueAsString(course);
                    CANVAS_DB_FAILUER_LOGGER.info("CanvasCourseId= " + canvasId + " || course json=" + jsonData);

                    CANVAS_COURSE_LOGGER.error("Error processing course while db update: " + course.getCourse().getCourseCode() + " :: " + course.getAcademiaCourseId(), e);
                }
            } else {
                CANVAS_COURSE_LOGGER.info("Push failed for course: " + sisCourseId + " :: " + course.getAcademiaCourseId());
            }
        } catch (Exception e) {
            CANVAS_COURSE_LOGGER.error("Error processing course: " + course.getCourse().getCourseCode() + " :: " + course.getAcademiaCourseId(), e);
        }

    }

    /**
     * Links the academia course to the Canvas course id for the location currently set on the
     * model. Unlike the user mapping, no isActive flag is set here.
     */
    private Long saveCourseMapping(CanvasCourseModel course, int canvasId) {
        CanvasCourseMapping canvasCourseMapping = new CanvasCourseMapping();
        Course c = new Course();
        c.setId(course.getAcademiaCourseId());
        canvasCourseMapping.setAcademiaCourse(c);
        canvasCourseMapping.setCanvasCourseId(Long.valueOf(canvasId));
        AcademyLocation al = new AcademyLocation();
        al.setId(course.getLocationId());
        canvasCourseMapping.setAcademyLocation(al);
        return canvasCourseMappingService.create(canvasCourseMapping);
    }


    /**
     * Syncs course sections, one per course variant, for the window. Variants that already carry a
     * Canvas section id are separated out. Only those with none are mapped and created; no update
     * request is sent for the others. The method returns null in every case.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String proccesCourseSectionPushInCanvas(final Date jobStartTime, final Date currentTime) {

        Map<String, String> canvasUrlAndTokenAL1 = new HashMap<>();
        Map<String, String> canvasUrlAndTokenAL2 = new HashMap<>();

        if (canvasIntegrationProperties.getIsForMultipleAl().equalsIgnoreCase("yes")) {
            CANVAS_COURSE_LOGGER.info("Aquring Token : started For AL 1");
            canvasUrlAndTokenAL1 = canvasOauthService.getCanvasUrlAndTokenAlwise(1L);
            CANVAS_COURSE_LOGGER.info("Aquring Token : started For AL 2");
            canvasUrlAndTokenAL2 = canvasOauthService.getCanvasUrlAndTokenAlwise(2L);
        } else {
            CANVAS_COURSE_LOGGER.info("Aquring Token : started ");
            canvasUrlAndTokenAL1 = canvasOauthService.getCanvasUrlAndTokenAlwise(1L);
        }

        List<WSCanvasCourseSectionModel> cvList = courseVariantService.fatchCourseSectionToBePushCanvas(jobStartTime, currentTime);

        CANVAS_COURSE_LOGGER.info("Course Variant List Count  : " + cvList.size());

        List<WSCanvasCourseSectionModel> rawCvListForUpdate = cvList.stream().filter(c -> c.getCanvasCourseSectionId() != null)
                .collect(Collectors.toList());
        List<WSCanvasCourseSectionModel> rawCvListForCreate = cvList.stream().filter(c -> c.getCanvasCourseSectionId() == null)
                .collect(Collectors.toList());


        List<CanvasCourseSectionModel> courseSectionModelForCreate = new ArrayList<>();
        mapToCanvasCourseSectionModel(rawCvListForCreate, courseSectionModelForCreate);
        processNewCourseSection(canvasUrlAndTokenAL1, canvasUrlAndTokenAL2, courseSectionModelForCreate);


        return null;
    }

    /**
     * Routes each new section by the variant's own location, with the same null and ISACTIVE rules
     * used for users, then pushes it through processCourseSection.
     */
    private void processNewCourseSection(Map<String, String> canvasUrlAndTokenAL1, Map<String, String> canvasUrlAndTokenAL2, List<CanvasCourseSectionModel> courseSectionModelForCreate) {

        courseSectionModelForCreate.forEach(courseSection -> {
            int locationId = courseSection.getLocationId().intValue();
            Map<String, String> canvasUrlAndToken = new HashMap<>();
            if (canvasIntegrationProperties.getIsForMultipleAl().equalsIgnoreCase("yes")) {
                canvasUrlAndToken = getCanvasUrlAndToken(locationId, canvasUrlAndTokenAL1, canvasUrlAndTokenAL2);
            } else {
                canvasUrlAndToken = canvasUrlAndTokenAL1;
            }

            if (canvasUrlAndToken != null && YES.equalsIgnoreCase(canvasUrlAndToken.get(ISACTIVE))) {
                processCourseSection(courseSection, canvasUrlAndToken);
            } else {
                CANVAS_USER_LOGGER.info("Canvas is not active for location ID " + locationId);
            }
        });

    }

    /**
     * Depends on each fetched variant already carrying its parent's Canvas course id and the local
     * course mapping id. The first places the section under the right Canvas course; the second
     * links the saved section mapping back to the course mapping. The variant code becomes the
     * section name. The variant id fills both sis_section_id and integration_id. Start and end
     * dates come from the program period, and enrollments are limited to those dates.
     */
    private void mapToCanvasCourseSectionModel(List<WSCanvasCourseSectionModel> rawCvListForCreate, List<CanvasCourseSectionModel> courseSectionModelForCreate) {
        rawCvListForCreate.forEach(cv -> {
            CanvasCourseSectionModel cvmodel = new CanvasCourseSectionModel();
            cvmodel.setAcademiaCourseVariantId(cv.getId());
            cvmodel.setCanvasCourseId(cv.getCanvasCourseId());
            cvmodel.setCanvasCourseMappingId(cv.getCanvasCourseMappingId());
            cvmodel.setLocationId(cv.getLocationId());
            cvmodel.setEnable_sis_reactivation(false);

            CanvasCourseSectionModel.CourseSection section = new CanvasCourseSectionModel.CourseSection();
            section.setName(cv.getCourseVariantCode());
            section.setRestrictEnrollmentsToSectionDates(true);
            section.setIntegrationId(cv.getId());
            section.setSisSectionId(cv.getId());
            section.setStart_at(cv.getProgramPeriodStart());
            section.setEnd_at(cv.getProgramPeriodEnd());
            cvmodel.setCourse_section(section);

            courseSectionModelForCreate.add(cvmodel);
        });
    }

    /**
     * Creates one section in Canvas. The section name doubles as the log label because the model
     * has no separate SIS label. A nonzero returned section id leads to saveCourseSectionMapping
     * in a nested try, with the same database failure dump as the other create paths.
     */
    private void processCourseSection(CanvasCourseSectionModel courseSection, Map<String, String> canvasUrlAndToken) {
        try {
            String sisCourseSectionId = courseSection.getCourse_section().getName();
            CANVAS_COURSE_LOGGER.info("Push started for Course Section and AL: " + sisCourseSectionId + " :: " + courseSection.getLocationId());

            int canvasId = canvasCourseAndSectionService.createCourseSectionInCanvas(courseSection, canvasUrlAndToken.get(BASEURL),
                    canvasUrlAndToken.get(AUTHTOKEN), canvasUrlAndToken.get(ACCOUNTID));

            if (canvasId != 0) {
                try {
                    CANVAS_COURSE_LOGGER.info("Push successful for course Section: " + sisCourseSectionId);

                    Long mappingId = saveCourseSectionMapping(courseSection, canvasId);
                    CANVAS_COURSE_LOGGER.info("Mapping created successfully: " + mappingId);

                } catch (Exception e) {

                    e.printStackTrace();
                    ObjectMapper objectMapper = new ObjectMapper();
                    String jsonData = objectMapper.writeValueAsString(courseSection);
                    CANVAS_DB_FAILUER_LOGGER.info("CanvasCourseSectionId= " + canvasId + " || courseSection json=" + jsonData);

                    CANVAS_COURSE_LOGGER.error("Error processing course Section while db update: " + courseSection.getCourse_section().getName() + " :: " + courseSection.getAcademiaCourseVariantId(), e);
                }
            } else {
                CANVAS_COURSE_LOGGER.info("Push failed for course Section: " + sisCourseSectionId + " :: " + courseSection.getAcademiaCourseVariantId());
            }
        } catch (Exception e) {
            CANVAS_COURSE_LOGGER.error("Error processing course Section: " + courseSection.getCourse_section().getName() + " :: " + courseSection.getAcademiaCourseVariantId(), e);
        }
    }

    /**
     * Stores the Canvas section id and ties it to three local references, each a new object
     * carrying only its id: the location, the parent course mapping row and the course variant.
     */
    private Long saveCourseSectionMapping(CanvasCourseSectionModel courseSection, int canvasId) {
        CanvasCourseSectionMapping canvasCourseSectionMapping = new CanvasCourseSectionMapping();
        canvasCourseSectionMapping.setCanvasCourseSectionId(Long.valueOf(canvasId));
        AcademyLocation al = new AcademyLocation();
        al.setId(courseSection.getLocationId());
        canvasCourseSectionMapping.setAcademyLocation(al);
        CanvasCourseMapping canvasCourseMapping = new CanvasCourseMapping();
        canvasCourseMapping.setId(courseSection.getCanvasCourseMappingId());
        canvasCourseSectionMapping.setCanvasCourseMapping(canvasCourseMapping);
        CourseVariant cv = new CourseVariant();
        cv.setId(courseSection.getAcademiaCourseVariantId());
        canvasCourseSectionMapping.setCourseVariant(cv);
        return canvasCourseSectionMappingService.create(canvasCourseSectionMapping);
    }

    /**
     * Runs enrollment work in a fixed order: student enrollments, then faculty enrollments, then
     * de-enrollments. Both enrollment lists are mapped before any request is sent. The fetch calls
     * here take no dates, so which rows are pending is decided by the services, not by the window
     * parameters. The method returns null.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String proccesStudentCoursesMappingInCanvas(final Date jobStartTime, final Date currentTime) {

        Map<String, String> canvasUrlAndTokenAL1 = new HashMap<>();
        Map<String, String> canvasUrlAndTokenAL2 = new HashMap<>();

        if (canvasIntegrationProperties.getIsForMultipleAl().equalsIgnoreCase("yes")) {
            STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.info("Aquring Token : started For AL 1");
            canvasUrlAndTokenAL1 = canvasOauthService.getCanvasUrlAndTokenAlwise(1L);
            STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.info("Aquring Token : started For AL 2");
            canvasUrlAndTokenAL2 = canvasOauthService.getCanvasUrlAndTokenAlwise(2L);
        } else {
            STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.info("Aquring Token : started ");
            canvasUrlAndTokenAL1 = canvasOauthService.getCanvasUrlAndTokenAlwise(1L);
        }


        List<WSCanvasCourseStudentMappingModel> studentEnrolledInCourseVariantList = studentCourseEnrollmentService.getStudentEnrolledInCourseVariantCanvas();
        STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.info("studentEnrolledInCourseVariantList SIZE : " + studentEnrolledInCourseVariantList.size());
        List<WSCanvasCourseFacultyMappingModel> facultyEnrolledInCoures = programBatchCourseFacultyService.findFacultiesForCanvas();
        STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.info("facultyEnrolledInCoures SIZE : " + facultyEnrolledInCoures.size());


        // Students and faculty use the same model type. They differ only in the enrollment type
        // sent to Canvas and in the role label saved locally.
        List<CanvasCourseSectionEnrollmentMappingModel> studentMembershipModel = new ArrayList<>();
        mapToCourseSectionStudentMappingModel(studentEnrolledInCourseVariantList, studentMembershipModel);

        List<CanvasCourseSectionEnrollmentMappingModel> facultyMembershipModel = new ArrayList<>();
        mapToCourseSectionFacultyMappingModel(facultyEnrolledInCoures, facultyMembershipModel);

        processStudentEnrollment(canvasUrlAndTokenAL1, canvasUrlAndTokenAL2, studentMembershipModel);
        processFacultyEnrollment(canvasUrlAndTokenAL1, canvasUrlAndTokenAL2, facultyMembershipModel);

        //////////////// De-enroll Process: Start //////////////////
        List<WSCanvasUserCourseDeenrollmentModel> eligibleUsersForDeenrollment = studentCourseEnrollmentService.getEligibleUsersForDeenrollment();

        // Each entry is routed by location like the other loops. Unlike the enrollment loops,
        // there is no ISACTIVE check and no per-entry try/catch. Any exception thrown inside this
        // loop leaves the method, and the remaining entries are not processed.
        for (WSCanvasUserCourseDeenrollmentModel deenroll : eligibleUsersForDeenrollment) {
            int locationId = deenroll.getLocationId().intValue();
            Map<String, String> canvasUrlAndToken = new HashMap<>();
            if (canvasIntegrationProperties.getIsForMultipleAl().equalsIgnoreCase("yes")) {
                canvasUrlAndToken = getCanvasUrlAndToken(locationId, canvasUrlAndTokenAL1, canvasUrlAndTokenAL2);
            } else {
                canvasUrlAndToken = canvasUrlAndTokenAL1;
            }

            STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.info("De-enroll/unenroll Membership started for :- CanvasUserId ::MembershipId :: locationId  " + deenroll.getCanvasUserId() + "::" + deenroll.getMembershipId() + "::" + deenroll.getLocationId());

            // The request names the Canvas course and a membership id. The rows written by
            // saveUserCourseEnrollmentMapping store the enrollment id returned by Canvas in that
            // membershipId field.
            Boolean result = canvasCourseAndUserMembershipService.deenrollFormCourseSectionCanvas(deenroll.getCanvasCourseId(), deenroll.getMembershipId(), canvasUrlAndToken.get(BASEURL),
                    canvasUrlAndToken.get(AUTHTOKEN), canvasUrlAndToken.get(ACCOUNTID));

            // Boolean.TRUE.equals treats a null result the same as false. The local mapping row is
            // deleted only after Canvas confirms the removal; otherwise it is left in place.
            if (Boolean.TRUE.equals(result)) {
                STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.info("De-enroll/unenroll Membership sucess for :- CanvasUserId ::MembershipId :: locationId  " + deenroll.getCanvasUserId() + "::" + deenroll.getMembershipId() + "::" + deenroll.getLocationId());

                canvasUserCourseSectionMappingService.delete(deenroll.getId());
            }

        }
        //////////////// De-enroll Process: END //////////////////

        return null;
    }

    /**
     * Pushes teacher enrollments. The whole per-record body is inside a try, so a null location
     * id, a routing miss or a Canvas error affects only that faculty record. A nonzero enrollment
     * id from Canvas is saved locally with the INSTRUCTOR role label.
     */
    private void processFacultyEnrollment(Map<String, String> canvasUrlAndTokenAL1, Map<String, String> canvasUrlAndTokenAL2, List<CanvasCourseSectionEnrollmentMappingModel> facultyMembershipModel) {

        facultyMembershipModel.stream().forEach(facultyMembership -> {
            try {
                int locationId = facultyMembership.getAcademyLocationId().intValue();
                Map<String, String> canvasUrlAndToken = new HashMap<>();
                if (canvasIntegrationProperties.getIsForMultipleAl().equalsIgnoreCase("yes")) {
                    canvasUrlAndToken = getCanvasUrlAndToken(locationId, canvasUrlAndTokenAL1, canvasUrlAndTokenAL2);
                } else {
                    canvasUrlAndToken = canvasUrlAndTokenAL1;
                }

                if (canvasUrlAndToken != null && YES.equalsIgnoreCase(canvasUrlAndToken.get(ISACTIVE))) {
                    int canvasId = canvasCourseAndUserMembershipService.createCourseSectionEnrollmentInCanvas(facultyMembership, canvasUrlAndToken.get(BASEURL),
                            canvasUrlAndToken.get(AUTHTOKEN), canvasUrlAndToken.get(ACCOUNTID));
                    if (canvasId != 0) {
                        try {
                            STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.info("Push successful for faculty course Section enrollemnt: " + facultyMembership.getCanvasUserId() + " :: " + facultyMembership.getCanvasCourseSectionId());

                            // The Long returned by create is unboxed into a primitive long. A null
                            // return would therefore throw here and be handled by the inner catch
                            // as a database failure.
                            long mappingId = saveUserCourseEnrollmentMapping(facultyMembership, canvasId, INSTRUCTOR);
                            STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.info("Mapping created successfully: " + mappingId);

                        } catch (Exception e) {

                            e.printStackTrace();
                            ObjectMapper objectMapper = new ObjectMapper();
                            String jsonData = objectMapper.writeValueAsString(facultyMembership);
                            CANVAS_DB_FAILUER_LOGGER.info("CanvasFacultyCourseEnrollmentMappingId= " + canvasId + " || FacultySectionEnrollment json=" + jsonData);

                            STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.error("Error processing Faculty Enrollment in course Section while db update: " + facultyMembership.getCanvasUserId() + " :: " + facultyMembership.getCanvasCourseSectionId(), e);
                        }
                    } else {
                        STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.info("Push failed for Faculty course section mapping : " + facultyMembership.getCanvasUserId() + " :: " + facultyMembership.getCanvasCourseSectionId());
                    }
                } else {
                    STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.info("Canvas is not active for location ID " + locationId);
                }
            } catch (Exception e) {
                STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.error("Error processing Faculty Enrollment in course Section while db update: " + facultyMembership.getCanvasUserId() + " :: " + facultyMembership.getCanvasCourseSectionId(), e);
            }
        });
    }

    /**
     * Same flow as processFacultyEnrollment, but for student memberships. A success is saved with
     * the STUDENT role label. The outer catch also prints the stack trace before logging.
     */
    private void processStudentEnrollment(Map<String, String> canvasUrlAndTokenAL1, Map<String, String> canvasUrlAndTokenAL2, List<CanvasCourseSectionEnrollmentMappingModel> studentMembershipModel) {
        studentMembershipModel.stream().forEach(membership -> {
            try {
                int locationId = membership.getAcademyLocationId().intValue();
                Map<String, String> canvasUrlAndToken = new HashMap<>();
                if (canvasIntegrationProperties.getIsForMultipleAl().equalsIgnoreCase("yes")) {
                    canvasUrlAndToken = getCanvasUrlAndToken(locationId, canvasUrlAndTokenAL1, canvasUrlAndTokenAL2);
                } else {
                    canvasUrlAndToken = canvasUrlAndTokenAL1;
                }


                if (canvasUrlAndToken != null && YES.equalsIgnoreCase(canvasUrlAndToken.get(ISACTIVE))) {
                    int canvasId = canvasCourseAndUserMembershipService.createCourseSectionEnrollmentInCanvas(membership, canvasUrlAndToken.get(BASEURL),
                            canvasUrlAndToken.get(AUTHTOKEN), canvasUrlAndToken.get(ACCOUNTID));
                    if (canvasId != 0) {
                        try {
                            STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.info("Push successful for Student course Section enrollemnt: " + membership.getCanvasUserId() + " :: " + membership.getCanvasCourseSectionId());

                            long mappingId = saveUserCourseEnrollmentMapping(membership, canvasId, STUDENT);
                            STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.info("Mapping created successfully: " + mappingId);

                        } catch (Exception e) {

                            e.printStackTrace();
                            ObjectMapper objectMapper = new ObjectMapper();
                            String jsonData = objectMapper.writeValueAsString(membership);
                            CANVAS_DB_FAILUER_LOGGER.info("CanvasStudentCourseEnrollmentMappingId= " + canvasId + " || StudentSectionEnrollment json=" + jsonData);

                            STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.error("Error processing Student Enrollment in course Section while db update: " + membership.getCanvasUserId() + " :: " + membership.getCanvasCourseSectionId(), e);
                        }
                    } else {
                        STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.info("Push failed for Student course section mapping : " + membership.getCanvasUserId() + " :: " + membership.getCanvasCourseSectionId());
                    }
                } else {
                    STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.info("Canvas is not active for location ID " + locationId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                STUDENT_COURSES_MAPPING_IN_CANVAS_LOGGER.error("Error processing Student Enrollment in course Section while db update: " + membership.getCanvasUserId() + " :: " + membership.getCanvasCourseSectionId(), e);
            }
        });


    }

    /**
     * Writes one enrollment link row. The id returned by Canvas for the enrollment is stored as
     * membershipId, which the de-enrollment step later sends back to Canvas. The role label goes
     * into courseSectionRoleId. The user, location and course variant are references built from
     * ids only.
     */
    private long saveUserCourseEnrollmentMapping(CanvasCourseSectionEnrollmentMappingModel membership, int canvasId, String role) {
        CanvasUserCourseSectionMapping mapping = new CanvasUserCourseSectionMapping();
        User u = new User();
        u.setId(membership.getAcademiaUserId());
        mapping.setAcademiaUserId(u);
        AcademyLocation loc = new AcademyLocation();
        loc.setId(membership.getAcademyLocationId());
        mapping.setAcademyLocation(loc);
        mapping.setCanvasCourseSectionId(membership.getCanvasCourseSectionId());
        mapping.setCanvasUserId(membership.getCanvasUserId());
        mapping.setCourseSectionRoleId(role);
        CourseVariant cv = new CourseVariant();
        cv.setId(membership.getAcademiaCourseVariantId());
        mapping.setCourseVariant(cv);
        mapping.setMembershipId(Long.valueOf(canvasId));
        return canvasUserCourseSectionMappingService.create(mapping);
    }

    /**
     * Turns each faculty assignment into an enrollment model. The faculty id becomes the academia
     * user id. The Canvas body carries only the Canvas user id and the TeacherEnrollment type. The
     * target section, location and variant travel on the outer model for routing and for the
     * mapping row.
     */
    private void mapToCourseSectionFacultyMappingModel(List<WSCanvasCourseFacultyMappingModel> facultyEnrolledInCoures, List<CanvasCourseSectionEnrollmentMappingModel> facultyMembershipModel) {
        facultyEnrolledInCoures.forEach(faculty -> {
            CanvasCourseSectionEnrollmentMappingModel sectionMappping = new CanvasCourseSectionEnrollmentMappingModel();
            sectionMappping.setAcademiaCourseVariantId(faculty.getCourseVariantsId());
            sectionMappping.setAcademiaUserId(faculty.getFacultyId());
            sectionMappping.setAcademyLocationId(faculty.getLocationId());
            sectionMappping.setCanvasCourseSectionId(faculty.getCanvasCourseSectionId());
            sectionMappping.setCanvasUserId(faculty.getCanvasUserId());
            CanvasCourseSectionEnrollmentMappingModel.Enrollment enroll = new CanvasCourseSectionEnrollmentMappingModel.Enrollment();
            enroll.setUser_id(faculty.getCanvasUserId());
            enroll.setType(TEACHER_ENROLLMENT);
            sectionMappping.setEnrollment(enroll);
            facultyMembershipModel.add(sectionMappping);
        });
    }

    /**
     * Mirrors the faculty mapping but uses the student id and the StudentEnrollment type. The
     * Canvas user id appears twice: on the outer model for logging and the mapping row, and inside
     * the Enrollment body as user_id.
     */
    private void mapToCourseSectionStudentMappingModel(List<WSCanvasCourseStudentMappingModel> studentEnrolledInCourseVariantList,
                                                       List<CanvasCourseSectionEnrollmentMappingModel> studentMembershipModel) {

        studentEnrolledInCourseVariantList.forEach(enrollment -> {
            CanvasCourseSectionEnrollmentMappingModel sectionMappping = new CanvasCourseSectionEnrollmentMappingModel();
            sectionMappping.setAcademiaCourseVariantId(enrollment.getCourseVariantsId());
            sectionMappping.setAcademiaUserId(enrollment.getStudentId());
            sectionMappping.setAcademyLocationId(enrollment.getLocationId());
            sectionMappping.setCanvasCourseSectionId(enrollment.getCanvasCourseSectionId());
            sectionMappping.setCanvasUserId(enrollment.getCanvasUserId());

            CanvasCourseSectionEnrollmentMappingModel.Enrollment enroll = new CanvasCourseSectionEnrollmentMappingModel.Enrollment();
            enroll.setUser_id(enrollment.getCanvasUserId());
            enroll.setType(STUDENT_ENROLLMENT);
            sectionMappping.setEnrollment(enroll);
            studentMembershipModel.add(sectionMappping);
        });
    }


    /**
     * Syncs suspend and unsuspend events for users already in Canvas. It takes no time window: the
     * user service decides which events are pending. Each event is pushed, and on success the
     * local user mapping's active flag is updated. The method returns SUCCESS whatever happens to
     * single users.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String proccesStudentActiveInactiveTransactionInCanvas() {
        Map<String, String> canvasUrlAndTokenAL1 = new HashMap<>();
        Map<String, String> canvasUrlAndTokenAL2 = new HashMap<>();

        if (canvasIntegrationProperties.getIsForMultipleAl().equalsIgnoreCase("yes")) {
            CANVAS_ACTIVITY.info("Aquring Token : started For AL 1");
            canvasUrlAndTokenAL1 = canvasOauthService.getCanvasUrlAndTokenAlwise(1L);
            CANVAS_ACTIVITY.info("Aquring Token : started For AL 2");
            canvasUrlAndTokenAL2 = canvasOauthService.getCanvasUrlAndTokenAlwise(2L);
        } else {
            CANVAS_ACTIVITY.info("Aquring Token : started");
            canvasUrlAndTokenAL1 = canvasOauthService.getCanvasUrlAndTokenAlwise(1L);
        }

        List<WSCanvasUserActiveInactiveModel> studentList = userService.fatchUsersActiveInactiveCanvas();

        CANVAS_ACTIVITY.info("Student List Count  : " + studentList.size());

        List<CanvasActiveInactiveUserModel> userModelForUpdate = new ArrayList<>();
        mapToCanvasStudentActiveModel(studentList, userModelForUpdate);
        processStudentActiveInactive(canvasUrlAndTokenAL1, canvasUrlAndTokenAL2, userModelForUpdate);
        return SUCCESS;
    }

    /**
     * Copies each pending event into a Canvas request model. The event string goes into the
     * request body. The record's id is kept on the model because updateUserMapping uses it to load
     * the matching CanvasUserMapping row.
     */
    private void mapToCanvasStudentActiveModel(List<WSCanvasUserActiveInactiveModel> userList,
                                               List<CanvasActiveInactiveUserModel> userModelForUpdate) {
        userList.forEach(s -> {
            CanvasActiveInactiveUserModel smodel = new CanvasActiveInactiveUserModel();
            smodel.setLocationId(s.getLocationId());
            smodel.setCanvasUserId(s.getCanvasUserId());
            smodel.setAcademiaUserId(s.getAcademiaUserId());
            CanvasActiveInactiveUserModel.User suser = new CanvasActiveInactiveUserModel.User();
            suser.setEvent(s.getUserEvent());
            smodel.setUser(suser);
            smodel.setId(s.getId());

            userModelForUpdate.add(smodel);
        });
    }

    /**
     * A location id other than 1 or 2 in multi-location mode gives null credentials. Such a user
     * is logged as inactive and skipped, like a location whose ISACTIVE entry is not "yes".
     */
    private void processStudentActiveInactive(Map<String, String> canvasUrlAndTokenAL1,
                                              Map<String, String> canvasUrlAndTokenAL2,
                                              List<CanvasActiveInactiveUserModel> canvasActiveInactiveUserList) {

        // Uses the AL 1 credentials unless multiple ALs are configured
        canvasActiveInactiveUserList.forEach(user -> {
            int locationId = user.getLocationId().intValue();
            Map<String, String> canvasUrlAndToken = new HashMap<>();
            if (canvasIntegrationProperties.getIsForMultipleAl().equalsIgnoreCase("yes")) {
                canvasUrlAndToken = getCanvasUrlAndToken(locationId, canvasUrlAndTokenAL1, canvasUrlAndTokenAL2);
            } else {
                canvasUrlAndToken = canvasUrlAndTokenAL1;
            }


            if (canvasUrlAndToken != null && YES.equalsIgnoreCase(canvasUrlAndToken.get(ISACTIVE))) {
                processStudentActiveInactiveTrans(user, canvasUrlAndToken);
            } else {
                CANVAS_ACTIVITY.info("Canvas is not active for location ID " + locationId);
            }
        });

    }

    /**
     * Sends the event for the stored Canvas user id, and treats a nonzero return as success. Only
     * then is the local mapping flag changed, inside a nested try, so a database failure is dumped
     * as JSON alongside the returned id, as in the create paths.
     */
    private void processStudentActiveInactiveTrans(CanvasActiveInactiveUserModel user, Map<String, String> canvasUrlAndToken) {
        try {
            Long sisUserId = user.getAcademiaUserId();
            CANVAS_ACTIVITY.info("Update started for Studnet Active/Inactive: " + sisUserId);

            int canvasId = canvasUserService.studentActiveInactiveTrasCanvas(user, canvasUrlAndToken.get(BASEURL),
                    canvasUrlAndToken.get(AUTHTOKEN), canvasUrlAndToken.get(ACCOUNTID), user.getCanvasUserId());

            if (canvasId != 0) {
                CANVAS_ACTIVITY.info("Update successful for Studnet Active/Inactive : " + sisUserId);

                try {

                    updateUserMapping(user, canvasId);
                    CANVAS_ACTIVITY.info("Mapping updated successfully: " + user.getId());
                } catch (Exception e) {

                    e.printStackTrace();
                    ObjectMapper objectMapper = new ObjectMapper();
                    String jsonData = objectMapper.writeValueAsString(user);
                    CANVAS_DB_FAILUER_LOGGER.info("CanvasUserId= " + canvasId + " || user json=" + jsonData);

                    CANVAS_ACTIVITY.error("Error processing user Active Inactive while db update : " + user.getAcademiaUserId(), e);
                }
            } else {
                CANVAS_ACTIVITY.info("Update failed for Studnet Active/Inactive " + sisUserId);
            }
        } catch (Exception e) {
            CANVAS_ACTIVITY.error("Error processingfor Studnet Active/Inactive" + user.getAcademiaUserId(), e);
        }
    }


    /**
     * Loads the mapping row by the event record's id and sets its active flag from the event,
     * ignoring case: "suspend" sets false and "unsuspend" sets true. Any other event leaves the
     * flag unchanged but still calls update. A null event throws here, and that exception is
     * handled by the caller's inner catch.
     */
    private void updateUserMapping(CanvasActiveInactiveUserModel user, int canvasId) {

        CanvasUserMapping canvasUserMapping = canvasUserMappingService.findById(user.getId());
        if (user.getUser().getEvent().equalsIgnoreCase("suspend")) {
            canvasUserMapping.setIsActive(false);
        } else if (user.getUser().getEvent().equalsIgnoreCase("unsuspend")) {
            canvasUserMapping.setIsActive(true);
        }

        canvasUserMappingService.update(canvasUserMapping);
    }
}
