/*
 * Synchronises academic records with one or more Moodle sites through Moodle web-service
 * functions, run as separate jobs that are each identified by a job code. Each public job method
 * walks the active URL configurations, sends every academy location to a default site and only its
 * own location to any other site, and hands each location to a process step that loads the rows
 * needing work. Process steps load drop-down settings into instance fields that the push steps
 * then read. Hierarchy levels are pushed parent first, so Moodle ids created in a run reach
 * children through the row objects held in per-level maps. Created ids are stored locally,
 * failures go to the job error log, and two import jobs read grade items back into examination
 * results that are written in groups.
 */
package in.oblaro.academia.server.moodle;

import in.oblaro.academia.common.enumeration.MoodleTransactionType;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.entity.AcademiaJobErrorLogs;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.entity.MoodleCourse;
import in.oblaro.academia.server.entity.MoodleDeEnrollment;
import in.oblaro.academia.server.entity.MoodleTransaction;
import in.oblaro.academia.server.entity.MoodleUrlConfiguration;
import in.oblaro.academia.server.entity.MoodleUser;
import in.oblaro.academia.server.entity.MoodleUserCourseMapping;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchPeriodCourseVariant;
import in.oblaro.academia.server.entity.ProgramCatGroupCoursesVariant;
import in.oblaro.academia.server.entity.StudentCourseMapping;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.StudentDetailForMoodleGrade;
import in.oblaro.academia.server.model.StudentDetailForMoodleMarksGrades;
import in.oblaro.academia.server.service.AcademiaJobErrorLogsService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.MoodleCourseService;
import in.oblaro.academia.server.service.MoodleStudentCourseMappingService;
import in.oblaro.academia.server.service.MoodleTransactionService;
import in.oblaro.academia.server.service.MoodleUrlConfigurationService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MathUtil;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Registered under an explicit bean name. Spring keeps one instance by default, so the three
 * drop-down fields below are shared by every job that runs through this bean.
 */
@Component("academiaMoodleIntegration")
public class AcademiaMoodleIntegration {

    /**
     * Every service is injected lazily, so each one is resolved on first use rather than when this
     * bean is built. The jobs use them for configuration lookups, change queries, id bookkeeping
     * and error logging.
     */
    @Autowired
    @Lazy
    private KeyValueDetailsService keyValueDetailsService;
    @Autowired
    @Lazy
    private MoodleUrlConfigurationService moodleUrlConfigurationService;
    @Autowired
    @Lazy
    private AcademyLocationService academyLocationService;
    @Autowired
    @Lazy
    private AcademiaJobErrorLogsService academiaJobErrorLogsService;
    @Autowired
    @Lazy
    private MoodleTransactionService moodleTransactionService;
    @Autowired
    @Lazy
    private CourseVariantService courseVariantService;
    @Autowired
    @Lazy
    private MoodleStudentCourseMappingService moodleStudentCourseMappingService;
    @Autowired
    @Lazy
    private MoodleCourseService moodleCourseService;
    
    /**
     * Charset name passed to every URLEncoder.encode call. The String overload declares
     * UnsupportedEncodingException, which the catch blocks of the push methods absorb along with
     * everything else.
     */
    private final static String UTF_8 = "UTF-8";

    /**
     * Named logger shared by all jobs. Job starts, request parameters, raw Moodle answers and the
     * messages of caught exceptions all go here.
     */
    private static final Logger MOODLE_LOGGER = LogManager.getLogger("MoodleAcademiaIntegrationLogger");

    /**
     * Fallback initial password for newly created Moodle users. It is used only when the
     * DefaultUserPassword drop-down row is absent.
     */
    @Value("${moodle.password}")
    private String password;
    
    /**
     * Loaded by processUsers only when that location has at least one user, then read by
     * pushUsersIntoMoodle. A later location with no users leaves the previously loaded value in
     * place.
     */
    private DropDown defaultUserPassword = null;

    /**
     * Reloaded at the start of each hierarchy process step. When it holds a value, new course
     * variants are copied from that Moodle course instead of being created blank.
     */
    private DropDown courseTemplate = null;
    
    /**
     * Written by the batch-period job and again on each successful enrolment. Only the row's
     * presence with a non-blank name matters; its value is never read.
     */
    private DropDown isMultiPeriodSameVariant = null;

    /**
     * Entry point of the user job. The job's KeyValueDetails row, fetched by code, supplies the
     * last-run time and the id and code written into error logs; it may be null, and later steps
     * allow for that. For a default configuration every academy location is processed against that
     * one host. A non-default configuration receives only the location it is linked to.
     */
    public void createUsersInMoodle(String jobName) {
        MOODLE_LOGGER.info("JOB:-" + jobName + " Started On:- " + new Date());
        // Configurations come from a combined location-and-host lookup. The full location list is
        // used only for default configurations.
        List<MoodleUrlConfiguration> moodleUrlConfigurations = moodleUrlConfigurationService.getAcademyLocationAndUrl();
        List<AcademyLocation> locationsList = academyLocationService.findAll();
        KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
        for (MoodleUrlConfiguration moodleUrlConfiguration : moodleUrlConfigurations) {
            // Inactive configurations are skipped entirely, whatever their default flag.
            if (moodleUrlConfiguration.getIsActive()) {
                MOODLE_LOGGER.info(moodleUrlConfiguration.getHostURL() + " is Active and Dafault " + moodleUrlConfiguration.getIsDefault());
                if (moodleUrlConfiguration.getIsDefault()) {
                    for (AcademyLocation academyLocation : locationsList) {
                        processUsers(academyLocation.getId(), moodleUrlConfiguration, keyValueDetails);
                    }
                } else {
                    processUsers(moodleUrlConfiguration.getAcademyLocation().getId(), moodleUrlConfiguration, keyValueDetails);
                }
            }
        }
    }


    /**
     * Loads the users of one location that need pushing and sends each one separately, one
     * web-service call per user.
     */
    private void processUsers(Long academyLocationId, MoodleUrlConfiguration moodleUrlConfiguration, KeyValueDetails keyValueDetails) {
        // Without a job record the cutoff is the current moment. With one, its stored millisecond
        // value becomes the cutoff passed to the user query.
        Date jobLastRunTimestamp = new Date();
        if (keyValueDetails != null) {
            Long jobTime = keyValueDetails.getTimeValue();
            jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
        }
        MOODLE_LOGGER.info("Execute processUsers method for AcademyLocation:-" + academyLocationId + " jobLastRunTimestamp:- " + jobLastRunTimestamp.toString());
        // Users are selected by the service for this location and cutoff; an empty list makes this
        // step do nothing.
        List<MoodleUser> users = moodleTransactionService.findMoodleUsers(academyLocationId, jobLastRunTimestamp);
        MOODLE_LOGGER.info("Size of users list is:- " + users.size());
       
 		// The password drop-down is read only when there is work to do. It has to be loaded before
 		// the loop because pushUsersIntoMoodle reads the field rather than a parameter.
 		if (users.size() > 0){    
 		defaultUserPassword = moodleTransactionService.getMoodleDropDown("DefaultUserPassword");
 		}
        for (MoodleUser user : users) {
            pushUsersIntoMoodle(user, moodleUrlConfiguration, keyValueDetails);
        }
    }

    /**
     * Builds a form-encoded users[0][...] request for a single user. A known Moodle id means an
     * update call keyed by that id and carrying no password. No Moodle id means a create call
     * carrying the initial password, after which the returned id is saved as a MoodleTransaction.
     */
    private void pushUsersIntoMoodle(MoodleUser user, MoodleUrlConfiguration moodleUrlConfiguration, KeyValueDetails keyValueDetails) {
        StringBuilder postparam = new StringBuilder();
        MoodleUtil moodleUtil = new MoodleUtil();
        String moodleFunction = "core_user_create_users";
        try {
            if (user.getMoodleid() != null) {
                // The presence of a Moodle id alone decides update versus create; the id is sent
                // as users[0][id] and the function name switches to the update function.
                postparam.append("users[0][id]=" + URLEncoder.encode(user.getMoodleid().toString(), UTF_8) + "&");
                moodleFunction = "core_user_update_users";
            } else {
            	postparam.append("users[0][password]=");
            	// The drop-down value is used whenever the drop-down row exists. The configured
            	// moodle.password property is used only when the row is absent.
            	postparam.append(URLEncoder.encode((defaultUserPassword!=null)?defaultUserPassword.getValue():password, UTF_8)+ "&");
            }
            // Profile fields are sent only when the user has an email. Without one, a create
            // request carries just the password and an update request carries just the id.
            if (user.getEmailid() != null) {
                postparam.append("users[0][username]=");
                // The username is the user code in lower case with forward and back slashes
                // removed, then URL-encoded. For example, ST/21\A becomes st21a.
                postparam.append(URLEncoder.encode(user.getUsercode().toLowerCase().replace("/", "").replace("\\", ""), UTF_8));
                postparam.append("&users[0][firstname]=");
                postparam.append(URLEncoder.encode(user.getFirstname(), UTF_8));
                postparam.append("&users[0][lastname]=");
                postparam.append(URLEncoder.encode(user.getLastname(), UTF_8));
                postparam.append("&users[0][email]=");
                postparam.append(URLEncoder.encode(user.getEmailid(), UTF_8));
                // Every pushed account uses manual authentication and English as its language;
                // both are fixed here.
                postparam.append("&users[0][auth]=");
                postparam.append(URLEncoder.encode("manual", UTF_8));
                postparam.append("&users[0][lang]=");
                postparam.append(URLEncoder.encode("en", UTF_8));
            }
            // the password is masked wherever the parameters are logged
            String loggableParams = postparam.toString().replaceAll("users\\[0\\]\\[password\\]=[^&]*", "users[0][password]=****");
            MOODLE_LOGGER.info("Pushing of user Object:- " + loggableParams);
            // Updates ignore Moodle's answer. Nothing is parsed, saved or logged as an error for
            // an existing user.
            if (user.getMoodleid() != null) {
                moodleUtil.makeMoodleCall(moodleUrlConfiguration.getHostURL(), moodleFunction, postparam.toString(), moodleUrlConfiguration.getIsSSL());
            } else {
                String moodleResponse = moodleUtil.makeMoodleCall(moodleUrlConfiguration.getHostURL(), moodleFunction, postparam.toString(), moodleUrlConfiguration.getIsSSL());
                MOODLE_LOGGER.info("MoodleResponse:-" + moodleResponse);
                // A null or blank answer leaves neither a saved id nor an error log for this user.
                if (moodleResponse != null && !moodleResponse.trim().equalsIgnoreCase("")) {
                    Long itemId = null;
                    JSONObject jsonResObj;
                    // A list answer is read from its first element because exactly one user is
                    // sent. Any other answer is parsed as a single object and checked for an id in
                    // the same way.
                    if (moodleResponse.startsWith("[{")) {
                        JSONArray jsonArray = new JSONArray(moodleResponse);
                        jsonResObj = jsonArray.getJSONObject(0);
                    } else {
                        jsonResObj = new JSONObject(moodleResponse);
                    }
                    // The id is read as text and converted to Long. Text that is not numeric
                    // throws NumberFormatException, which the outer catch logs.
                    if (jsonResObj.has("id") && !jsonResObj.isNull("id")) {
                        itemId = Long.valueOf(jsonResObj.getString("id"));
                    }
                    MOODLE_LOGGER.info("MoodleId Found in MoodleResponse:-" + itemId);
                    if (itemId != null) {
                            // The saved record pairs the academia user id with the new Moodle id.
                            // Its type comes from mapping the user type code through
                            // MoodleTransactionType.fromCodeName.
                            MoodleTransaction moodleTransaction = new MoodleTransaction();
                            moodleTransaction.setAcademiaId(user.getUserid());
                            moodleTransaction.setMoodleId(itemId);
                            moodleTransaction.setMoodleTransactionType(MoodleTransactionType.fromCodeName(user.getUsertype()));
                            moodleTransactionService.saveMoodleInfo(moodleTransaction);
                        MOODLE_LOGGER.info("Moodle transaction saved in moodle_transaction_info table ");
                    } else {
                        // When no id comes back, the whole Moodle answer is stored as the error
                        // and the logged form of the parameters as the object detail. A missing
                        // job record gives job id -1 and a null job name. The location entity
                        // carries only its id.
                        AcademyLocation academyLoc = new AcademyLocation();
                        academyLoc.setId(user.getAcademylocationid());
                        AcademiaJobErrorLogs academiaJobErrorLogs = new AcademiaJobErrorLogs();
                        academiaJobErrorLogs.setJobId(keyValueDetails != null && keyValueDetails.getId() != null ? keyValueDetails.getId().longValue() : -1);
                        academiaJobErrorLogs.setJobName(keyValueDetails != null ? keyValueDetails.getCode() : null);
                        academiaJobErrorLogs.setObjectDetail("object INFO:" + loggableParams);
                        academiaJobErrorLogs.setError(moodleResponse);
                        academiaJobErrorLogs.setAcademyLocation(academyLoc);
                        academiaJobErrorLogsService.saveJobErrorLogs(academiaJobErrorLogs);
                        MOODLE_LOGGER.info("Moodle transaction saved in academia_job_error_logs table ");
                    }
                }
            }
        } catch (Exception exception) {
            // Any exception, including encoding, JSON or number errors, is logged at info level
            // with its message only, and the loop continues with the next user.
            MOODLE_LOGGER.info("Exception in pushUsersIntoMoodle:-" + exception.getMessage());
        }
    }
    
    /**
     * Entry point of the category, group, program, academic term, course and course-variant job.
     * Hosts and locations are resolved exactly as in the user job, then the Moodle hierarchy is
     * built per location.
     */
    public void createCatGroupCourseVarInMoodle(String jobName) {
        MOODLE_LOGGER.info("JOB:-" + jobName + " Started On:- " + new Date());
        List<MoodleUrlConfiguration> moodleUrlConfigurations = moodleUrlConfigurationService.getAcademyLocationAndUrl();
        List<AcademyLocation> locationsList = academyLocationService.findAll();
        KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
        for (MoodleUrlConfiguration moodleUrlConfiguration : moodleUrlConfigurations) {
            if (moodleUrlConfiguration.getIsActive()) {
                MOODLE_LOGGER.info(moodleUrlConfiguration.getHostURL() + " is Active and Dafault " + moodleUrlConfiguration.getIsDefault());
                if (moodleUrlConfiguration.getIsDefault()) {
                    for (AcademyLocation academyLocation : locationsList) {
                        processCatGroupCourseVariant(academyLocation.getId(), moodleUrlConfiguration, keyValueDetails);
                    }
                } else {
                    processCatGroupCourseVariant(moodleUrlConfiguration.getAcademyLocation().getId(), moodleUrlConfiguration, keyValueDetails);
                }
            }
        }
    }

    /**
     * Turns the flat rows of one location into six deduplicated levels and pushes them top-down.
     * Each row carries the ids, names, update times and Moodle ids of its whole path, so many rows
     * repeat the same ancestors. A level is queued when that node changed after the cutoff or has
     * no Moodle id yet.
     */
    private void processCatGroupCourseVariant(Long academyLocationId, MoodleUrlConfiguration moodleUrlConfiguration, KeyValueDetails keyValueDetails) {
        Date jobLastRunTimestamp = new Date();
        if (keyValueDetails != null) {
            Long jobTime = keyValueDetails.getTimeValue();
            jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
        }
        MOODLE_LOGGER.info("Execute processCatGroupCourseVariant method for AcademyLocation:-" + academyLocationId + " jobLastRunTimestamp:- " + jobLastRunTimestamp.toString());
        List<ProgramCatGroupCoursesVariant> progCatGroupDetails = courseVariantService.findProgramCatGroupCoursesVariant(academyLocationId, jobLastRunTimestamp);
        // The course template is reloaded for each location before any push, because the course
        // branch of pushCatGroupCourseVariantInMoodle reads this field.
        courseTemplate = moodleTransactionService.getMoodleDropDown("CourseTemplateMoodleID");
        MOODLE_LOGGER.info("Size of ProgramCatGroupCoursesVariant list is:- " + progCatGroupDetails.size());
        // Each map key is the hyphen-joined path of ids from the category down to that level; for
        // example, category 3, group 7 and program 12 give 3-7-12. Equal keys overwrite each
        // other, so each node is pushed once and the last row seen for it is kept.
        HashMap<String, ProgramCatGroupCoursesVariant> progcat = new HashMap<>();
        HashMap<String, ProgramCatGroupCoursesVariant> proggroup = new HashMap<>();
        HashMap<String, ProgramCatGroupCoursesVariant> program = new HashMap<>();
        HashMap<String, ProgramCatGroupCoursesVariant> academicterm = new HashMap<>();
        HashMap<String, ProgramCatGroupCoursesVariant> course = new HashMap<>();
        HashMap<String, ProgramCatGroupCoursesVariant> coursevariant = new HashMap<>();
        for (ProgramCatGroupCoursesVariant progCatGroupDetail : progCatGroupDetails) {
            // The same row can land in several maps. A row whose course variant alone changed
            // enters only the course-variant map, unless its ancestors also qualify on their own.
            if (jobLastRunTimestamp.before(progCatGroupDetail.getProg_cat_lastupdate()) || progCatGroupDetail.getProg_cat_moodleid() == null) {
                progcat.put(progCatGroupDetail.getProg_cat_id().toString(), progCatGroupDetail);
            }
            if (jobLastRunTimestamp.before(progCatGroupDetail.getProg_group_lastupdate()) || progCatGroupDetail.getProg_group_moodleid() == null) {
                proggroup.put(progCatGroupDetail.getProg_cat_id().toString() + "-" + progCatGroupDetail.getProg_group_id().toString(), progCatGroupDetail);
            }
            if (jobLastRunTimestamp.before(progCatGroupDetail.getProg_lastupdate()) || progCatGroupDetail.getProg_moodleid() == null) {
                program.put(progCatGroupDetail.getProg_cat_id().toString() + "-" + progCatGroupDetail.getProg_group_id().toString() + "-" + progCatGroupDetail.getProg_id().toString(), progCatGroupDetail);
            }
            if (jobLastRunTimestamp.before(progCatGroupDetail.getAcademic_term_lastupdate()) || progCatGroupDetail.getAcademic_term_moodleid() == null) {
                academicterm.put(progCatGroupDetail.getProg_cat_id().toString() + "-" + progCatGroupDetail.getProg_group_id().toString() + "-" + progCatGroupDetail.getProg_id().toString() + "-" + progCatGroupDetail.getAcademic_term_id().toString(), progCatGroupDetail);
            }
            if (jobLastRunTimestamp.before(progCatGroupDetail.getCourse_lastupdate()) || progCatGroupDetail.getCourse_moodleid() == null) {
                course.put(progCatGroupDetail.getProg_cat_id().toString() + "-" + progCatGroupDetail.getProg_group_id().toString() + "-" + progCatGroupDetail.getProg_id().toString() + "-" + progCatGroupDetail.getAcademic_term_id().toString() + "-" + progCatGroupDetail.getCourse_id().toString(), progCatGroupDetail);
            }
            if (jobLastRunTimestamp.before(progCatGroupDetail.getCourse_variant_lastupdate()) || progCatGroupDetail.getCourse_variant_moodleid() == null) {
                coursevariant.put(progCatGroupDetail.getProg_cat_id().toString() + "-" + progCatGroupDetail.getProg_group_id().toString() + "-" + progCatGroupDetail.getProg_id().toString() + "-" + progCatGroupDetail.getAcademic_term_id().toString() + "-" + progCatGroupDetail.getCourse_id().toString() + "-" + progCatGroupDetail.getCourse_variant_id().toString(), progCatGroupDetail);
            }
        }

        // The per-level counts logged here are the number of distinct nodes to push, not the
        // number of rows read.
        MOODLE_LOGGER.info("No of Program-Category to push:- " + progcat.size());
        MOODLE_LOGGER.info("No of Program-Group to push:- " + proggroup.size());
        MOODLE_LOGGER.info("No of Program to push:- " + program.size());
        MOODLE_LOGGER.info("No of AcademicTerm to push:- " + academicterm.size());
        MOODLE_LOGGER.info("No of Courses to push:- " + course.size());
        MOODLE_LOGGER.info("No of Course-Variant to push:- " + coursevariant.size());

        // Levels must run in this order. After a create succeeds, the push writes the new Moodle
        // id onto the row object stored in the map, and the next level reads its parent's Moodle
        // id from that map. Within a level the HashMap order is unspecified, and siblings do not
        // read each other.
        for (Map.Entry<String, ProgramCatGroupCoursesVariant> pcat : progcat.entrySet()) {
            // Top-level categories have no parent lookup: the map passed here is not read for this
            // type, and the parent id sent stays 0.
            pushCatGroupCourseVariantInMoodle(progcat, pcat.getValue(), MoodleTransactionType.PROGRAM_CATEGORY, "CATEGORY", moodleUrlConfiguration, keyValueDetails);           
        }

        for (Map.Entry<String, ProgramCatGroupCoursesVariant> pgroup : proggroup.entrySet()) {
            // A group looks up its category in the category map. A category that was not queued is
            // absent there, so the group's own row supplies the category's known Moodle id.
            pushCatGroupCourseVariantInMoodle(progcat, pgroup.getValue(), MoodleTransactionType.PROGRAM_GROUP, "CATEGORY", moodleUrlConfiguration, keyValueDetails);            
        }

        for (Map.Entry<String, ProgramCatGroupCoursesVariant> prog : program.entrySet()) {
            pushCatGroupCourseVariantInMoodle(proggroup, prog.getValue(), MoodleTransactionType.PROGRAM, "CATEGORY", moodleUrlConfiguration, keyValueDetails);            
        }

        for (Map.Entry<String, ProgramCatGroupCoursesVariant> academic : academicterm.entrySet()) {
            pushCatGroupCourseVariantInMoodle(program, academic.getValue(), MoodleTransactionType.ACADEMIC_TERM, "CATEGORY", moodleUrlConfiguration, keyValueDetails);            
        }

        for (Map.Entry<String, ProgramCatGroupCoursesVariant> cours : course.entrySet()) {
            pushCatGroupCourseVariantInMoodle(academicterm, cours.getValue(), MoodleTransactionType.COURSE, "CATEGORY", moodleUrlConfiguration, keyValueDetails);          
        }

        for (Map.Entry<String, ProgramCatGroupCoursesVariant> coursvariant : coursevariant.entrySet()) {
            // Only course variants become Moodle courses; every level above them is pushed as a
            // Moodle category.
            pushCatGroupCourseVariantInMoodle(course, coursvariant.getValue(), MoodleTransactionType.COURSE_VARIANT, "COURSE", moodleUrlConfiguration, keyValueDetails);          
        }
    }

    /**
     * Pushes one node of the hierarchy. The transaction type selects which fields of the row
     * supply the academia id, name, description, current Moodle id and parent. The info type
     * selects category or course parameters. Existing Moodle ids are updated in place; missing
     * ones are created, and the new id is written back onto the row and persisted.
     */
    private void pushCatGroupCourseVariantInMoodle(HashMap<String, ProgramCatGroupCoursesVariant> parentmap, ProgramCatGroupCoursesVariant progCatGroupCourseVar, MoodleTransactionType moodleTransType, String moodleInfoType, MoodleUrlConfiguration moodleUrlConfiguration, KeyValueDetails keyValueDetails) {
        try {
            MoodleUtil moodleUtil = new MoodleUtil();
            StringBuilder postparam = new StringBuilder();
            String moodleFunction = "";
            // The defaults cover the category level, which has no parent, so the parent academia
            // id and parent Moodle id both stay 0 there.
            Long academiaid = 0L;
            String name = "", toHashCode ="", hashCode ="", description = "";
            Long moodleid = 0L;
            Long parentAcademiaId = 0L;
            String parentKey = "";
            Long parentMoodleId = 0L;
            // The type checks are separate ifs, but only one of them matches any single type
            // passed in.
            if (moodleTransType.equals(MoodleTransactionType.PROGRAM_CATEGORY)) {
                academiaid = progCatGroupCourseVar.getProg_cat_id();
                name = progCatGroupCourseVar.getProg_cat_name();
                description = progCatGroupCourseVar.getProg_cat_name();
                moodleid = progCatGroupCourseVar.getProg_cat_moodleid();
            }

            if (moodleTransType.equals(MoodleTransactionType.PROGRAM_GROUP)) {
                academiaid = progCatGroupCourseVar.getProg_group_id();
                name = progCatGroupCourseVar.getProg_group_name();
                description = progCatGroupCourseVar.getProg_group_name();
                moodleid = progCatGroupCourseVar.getProg_group_moodleid();
                parentAcademiaId = progCatGroupCourseVar.getProg_cat_id();
                parentKey = progCatGroupCourseVar.getProg_cat_id().toString();
                // The parent row is taken from the parent level's map when it was queued in this
                // run, so a just-created Moodle id is seen. Otherwise the child's own copy of the
                // parent's Moodle id is used.
                ProgramCatGroupCoursesVariant parent = parentmap.get(parentKey);
                parentMoodleId = parent != null ? parent.getProg_cat_moodleid() : progCatGroupCourseVar.getProg_cat_moodleid();
            }

            if (moodleTransType.equals(MoodleTransactionType.PROGRAM)) {
                academiaid = progCatGroupCourseVar.getProg_id();
                // Programs and courses are labelled code-hyphen-name; for example, code BSC and
                // name Physics give BSC-Physics. The other levels use the name alone.
                name = progCatGroupCourseVar.getProg_code()+"-"+ progCatGroupCourseVar.getProg_name();
                description = progCatGroupCourseVar.getProg_code()+"-"+ progCatGroupCourseVar.getProg_name();
                moodleid = progCatGroupCourseVar.getProg_moodleid();
                parentAcademiaId = progCatGroupCourseVar.getProg_group_id();
                parentKey = progCatGroupCourseVar.getProg_cat_id().toString() + "-" + progCatGroupCourseVar.getProg_group_id().toString();
                ProgramCatGroupCoursesVariant parent = parentmap.get(parentKey);
                parentMoodleId = parent != null ? parent.getProg_group_moodleid() : progCatGroupCourseVar.getProg_group_moodleid();
            }

            if (moodleTransType.equals(MoodleTransactionType.ACADEMIC_TERM)) {
                academiaid = progCatGroupCourseVar.getAcademic_term_id();
                name = progCatGroupCourseVar.getAcademic_term_name();
                description = progCatGroupCourseVar.getAcademic_term_name();
                moodleid = progCatGroupCourseVar.getAcademic_term_moodleid();
                parentAcademiaId = progCatGroupCourseVar.getProg_id();
                parentKey = progCatGroupCourseVar.getProg_cat_id().toString() + "-" + progCatGroupCourseVar.getProg_group_id().toString() + "-" + progCatGroupCourseVar.getProg_id().toString();
                ProgramCatGroupCoursesVariant parent = parentmap.get(parentKey);
                parentMoodleId = parent != null ? parent.getProg_moodleid() : progCatGroupCourseVar.getProg_moodleid();
            }

            if (moodleTransType.equals(MoodleTransactionType.COURSE)) {
                academiaid = progCatGroupCourseVar.getCourse_id();
                name = progCatGroupCourseVar.getCourse_code() +"-"+ progCatGroupCourseVar.getCourse_name();
                description = progCatGroupCourseVar.getCourse_code() +"-"+ progCatGroupCourseVar.getCourse_name();
                moodleid = progCatGroupCourseVar.getCourse_moodleid();
                parentAcademiaId = progCatGroupCourseVar.getAcademic_term_id();
                parentKey = progCatGroupCourseVar.getProg_cat_id().toString() + "-" + progCatGroupCourseVar.getProg_group_id().toString() + "-" + progCatGroupCourseVar.getProg_id().toString() + "-" + progCatGroupCourseVar.getAcademic_term_id().toString();
                ProgramCatGroupCoursesVariant parent = parentmap.get(parentKey);
                parentMoodleId = parent != null ? parent.getAcademic_term_moodleid() : progCatGroupCourseVar.getAcademic_term_moodleid();
            }

            // Course variants use the variant name alone, and it becomes both the Moodle fullname
            // and shortname.
            if (moodleTransType.equals(MoodleTransactionType.COURSE_VARIANT)) {
                academiaid = progCatGroupCourseVar.getCourse_variant_id();
                name = progCatGroupCourseVar.getCourse_variant_name();
                description = progCatGroupCourseVar.getCourse_variant_name();
                moodleid = progCatGroupCourseVar.getCourse_variant_moodleid();
                parentAcademiaId = progCatGroupCourseVar.getCourse_id();
                parentKey = progCatGroupCourseVar.getProg_cat_id().toString() + "-" + progCatGroupCourseVar.getProg_group_id().toString() + "-" + progCatGroupCourseVar.getProg_id().toString() + "-" + progCatGroupCourseVar.getAcademic_term_id().toString() + "-" + progCatGroupCourseVar.getCourse_id().toString();
                ProgramCatGroupCoursesVariant parent = parentmap.get(parentKey);
                parentMoodleId = parent != null ? parent.getCourse_moodleid() : progCatGroupCourseVar.getCourse_moodleid();
            }
            // For categories the same name, parent and description are sent on both create and
            // update. Only the categories[0][id] parameter and the function name differ.
            if (moodleInfoType.equalsIgnoreCase("CATEGORY")) {
                if (moodleid != null) {
                    postparam.append("categories[0][id]=" + URLEncoder.encode(moodleid.toString(), UTF_8) + "&");
                    moodleFunction = "core_course_update_categories";
                } else {
                    moodleFunction = "core_course_create_categories";
                }
                postparam.append("categories[0][name]=" + URLEncoder.encode(name.toString(), UTF_8) + "&");
                // A null parent Moodle id, for example from a parent whose create returned no id,
                // throws on toString here. The catch then skips this child for the run.
                postparam.append("categories[0][parent]=" + URLEncoder.encode(parentMoodleId.toString(), UTF_8) + "&");
                postparam.append("categories[0][description]=" + URLEncoder.encode(description.toString(), UTF_8) + "&");
                postparam.append("&categories[0][descriptionformat]=" + URLEncoder.encode("1", UTF_8));
            }
            if (moodleInfoType.equalsIgnoreCase("COURSE")) {
                // An existing course is updated under its course-level category with fullname and
                // shortname taken from the variant, and it is made visible.
                if (moodleid != null) {
                    postparam.append("courses[0][id]=" + URLEncoder.encode(moodleid.toString(), UTF_8) + "&");
                    postparam.append("courses[0][fullname]=" + URLEncoder.encode(description, UTF_8) + "&");
                    postparam.append("courses[0][shortname]=" + URLEncoder.encode(name, UTF_8) + "&");
                    postparam.append("courses[0][categoryid]=" + URLEncoder.encode(parentMoodleId.toString(), UTF_8) + "&");
                    postparam.append("courses[0][visible]=" + URLEncoder.encode("1", UTF_8));
                    moodleFunction = "core_course_update_courses";
                } else {
                    // With a template Moodle course id configured, a new course is produced by
                    // duplicating that course under the parent category. Without one, a blank
                    // topics-format course is created with zero sections and default section
                    // display.
                    if(courseTemplate != null && courseTemplate.getValue() != null) {
                    	moodleFunction = "core_course_duplicate_course";
                    	postparam.append("courseid="+ URLEncoder.encode(courseTemplate.getValue(), UTF_8) + "&");
                    	postparam.append("fullname="+ URLEncoder.encode(description, UTF_8) + "&");
                    	postparam.append("shortname="+ URLEncoder.encode(name, UTF_8) + "&");
                    	postparam.append("categoryid="+ URLEncoder.encode(parentMoodleId.toString(), UTF_8) + "&");
                    	postparam.append("visible=" + URLEncoder.encode("1", UTF_8));
                    }else {
                    	moodleFunction = "core_course_create_courses";
                    	postparam.append("courses[0][fullname]=" + URLEncoder.encode(description, UTF_8) + "&");
                    	postparam.append("courses[0][shortname]=" + URLEncoder.encode(name, UTF_8) + "&");
                    	postparam.append("courses[0][categoryid]=" + URLEncoder.encode(parentMoodleId.toString(), UTF_8) + "&");
                    	postparam.append("courses[0][summaryformat]=" + URLEncoder.encode("1", UTF_8) + "&");
                    	postparam.append("courses[0][format]=" + URLEncoder.encode("topics", UTF_8) + "&");
                    	postparam.append("courses[0][courseformatoptions][0][name]=" + URLEncoder.encode("coursedisplay", UTF_8) + "&");
                    	postparam.append("courses[0][courseformatoptions][0][value]=" + URLEncoder.encode("0", UTF_8) + "&");
                    	postparam.append("courses[0][courseformatoptions][1][name]=" + URLEncoder.encode("hiddensections", UTF_8) + "&");
                    	postparam.append("courses[0][courseformatoptions][1][value]=" + URLEncoder.encode("0", UTF_8) + "&");
                    	postparam.append("courses[0][courseformatoptions][2][name]=" + URLEncoder.encode("numsections", UTF_8) + "&");
                    	postparam.append("courses[0][courseformatoptions][2][value]=" + URLEncoder.encode("0", UTF_8) + "&");
                    	postparam.append("courses[0][visible]=" + URLEncoder.encode("1", UTF_8));
                    }
                }
            }
            MOODLE_LOGGER.info("Moodle Information push parameters :- " + postparam.toString());
            // Update calls do not read the answer, so a rejected update leaves no error log and no
            // change on the row.
            if (moodleid != null) {
                moodleUtil.makeMoodleCall(moodleUrlConfiguration.getHostURL(), moodleFunction, postparam.toString(), moodleUrlConfiguration.getIsSSL());
                MOODLE_LOGGER.info("Moodle Information Object Updated");
            } else {
                String moodleResponse = moodleUtil.makeMoodleCall(moodleUrlConfiguration.getHostURL(), moodleFunction, postparam.toString(), moodleUrlConfiguration.getIsSSL());
                MOODLE_LOGGER.info("MoodleResponse:-" + moodleResponse);
                // Only null is filtered here. An empty answer fails JSON parsing and ends in the
                // catch block.
                if (moodleResponse != null) {
                    Long itemId = null;
                    JSONObject jsonResObj;
                    // Any answer starting with [ is treated as a list. An empty list throws on the
                    // first-element lookup and is caught.
                    if (moodleResponse.startsWith("[")) {
                        JSONArray jsonArray = new JSONArray(moodleResponse);
                        jsonResObj = jsonArray.getJSONObject(0);
                    } else {
                        jsonResObj = new JSONObject(moodleResponse);
                    }
                    if (jsonResObj.has("id") && !jsonResObj.isNull("id")) {
                        itemId = Long.valueOf(jsonResObj.getString("id"));
                    }
                    // The new id is written onto the row first, so children pushed later in this
                    // run read it through the parent map.
                    if (itemId != null) {
                        if (moodleTransType.equals(MoodleTransactionType.PROGRAM_CATEGORY)) {
                            progCatGroupCourseVar.setProg_cat_moodleid(itemId);
                        }
                        if (moodleTransType.equals(MoodleTransactionType.PROGRAM_GROUP)) {
                            progCatGroupCourseVar.setProg_group_moodleid(itemId);
                        }
                        if (moodleTransType.equals(MoodleTransactionType.PROGRAM)) {
                            progCatGroupCourseVar.setProg_moodleid(itemId);
                        }
                        if (moodleTransType.equals(MoodleTransactionType.ACADEMIC_TERM)) {
                            progCatGroupCourseVar.setAcademic_term_moodleid(itemId);
                        }
                        if (moodleTransType.equals(MoodleTransactionType.COURSE)) {
                            progCatGroupCourseVar.setCourse_moodleid(itemId);
                        }
                        if (moodleTransType.equals(MoodleTransactionType.COURSE_VARIANT)) {
                            progCatGroupCourseVar.setCourse_variant_moodleid(itemId);
                        }
                        // Courses are recorded as MoodleCourse rows carrying location and section;
                        // categories are recorded as MoodleTransaction rows. Both carry the parent
                        // ids and the hierarchy marker that tells this tree apart from the
                        // program-batch tree.
                        if (moodleInfoType.equalsIgnoreCase("COURSE")) {
                            MoodleCourse moodleCourse = new MoodleCourse();
                            CourseVariant courseVariant = new CourseVariant();
                            courseVariant.setId(academiaid);
                            AcademyLocation academyLoc = new AcademyLocation();
                            academyLoc.setId(progCatGroupCourseVar.getAcademy_location_id());
                            moodleCourse.setParentAcademiaId(parentAcademiaId);
                            moodleCourse.setParentMoodleId(parentMoodleId);
                            moodleCourse.setCourseVariant(courseVariant);
                            moodleCourse.setMoodleCourseId(itemId);
                            moodleCourse.setAcademyLocation(academyLoc);
                            // The section id of the row is saved with the course record.
                            moodleCourse.setSectionid(progCatGroupCourseVar.getSection_id());
                            moodleCourse.setHierarchy(MoodleTransactionType.CAT_GROUP_PROGRAM_ACADEMICTERM_COURSE_VARIANT);
                            moodleCourseService.saveMoodleCourseInfo(moodleCourse);
                        } else {
                            MoodleTransaction moodleTransaction = new MoodleTransaction();
                            moodleTransaction.setParentAcademiaId(parentAcademiaId);
                            moodleTransaction.setParentMoodleId(parentMoodleId);
                            moodleTransaction.setAcademiaId(academiaid);
                            moodleTransaction.setMoodleId(itemId);
                            moodleTransaction.setMoodleTransactionType(moodleTransType);
                            moodleTransaction.setHierarchy(MoodleTransactionType.CAT_GROUP_PROGRAM_ACADEMICTERM_COURSE_VARIANT);
                            moodleTransactionService.saveMoodleInfo(moodleTransaction);
                        }
                        MOODLE_LOGGER.info("MoodleResponse Seved");
                    } else {
                        // Without an id, the full parameters and the raw answer go to the job
                        // error log against the row's location. The row keeps a null Moodle id, so
                        // its children reach the null-parent case above.
                        AcademyLocation academyLoc = new AcademyLocation();
                        academyLoc.setId(progCatGroupCourseVar.getAcademy_location_id());
                        AcademiaJobErrorLogs academiaJobErrorLogs = new AcademiaJobErrorLogs();
                        academiaJobErrorLogs.setJobId(keyValueDetails != null && keyValueDetails.getId() != null ? keyValueDetails.getId().longValue() : -1);
                        academiaJobErrorLogs.setJobName(keyValueDetails != null ? keyValueDetails.getCode() : null);
                        academiaJobErrorLogs.setObjectDetail("object INFO:" + postparam.toString());
                        academiaJobErrorLogs.setError(moodleResponse);
                        academiaJobErrorLogs.setAcademyLocation(academyLoc);
                        academiaJobErrorLogsService.saveJobErrorLogs(academiaJobErrorLogs);
                        MOODLE_LOGGER.info("Moodleid not generated Error return");
                    }
                }
            }
        } catch (Exception exception) {
            // Errors are logged at error level with the message only, and the caller moves on to
            // the next node of the same level.
            MOODLE_LOGGER.error("Exception in pushCatGroupCourseVariantInMoodle Method:- " + exception.getMessage());
        }
    }

    /**
     * Entry point of the program, batch, period, course and course-variant job. The
     * isMultiPeriodSameVariant drop-down is read once per job and reduced to a flag that is true
     * when the row exists and its name is non-blank after trimming. The flag is passed down as a
     * parameter rather than read from the field.
     */
    public void createProgramBatchPeriodCourseVarInMoodle(String jobName) {
        MOODLE_LOGGER.info("JOB:-" + jobName + " Started On:- " + new Date());
        List<MoodleUrlConfiguration> moodleUrlConfigurations = moodleUrlConfigurationService.getAcademyLocationAndUrl();
        List<AcademyLocation> locationsList = academyLocationService.findAll();
        KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
        isMultiPeriodSameVariant = moodleTransactionService.getMoodleDropDown("isMultiPeriodSameVariant");
        Boolean result = Optional.ofNullable(isMultiPeriodSameVariant)
                .map(DropDown::getName)
                .map(String::trim)
                .filter(v -> !v.isEmpty())
                .isPresent();
        for (MoodleUrlConfiguration moodleUrlConfiguration : moodleUrlConfigurations) {
            if (moodleUrlConfiguration.getIsActive()) {
                MOODLE_LOGGER.info(moodleUrlConfiguration.getHostURL() + " is Active and Dafault " + moodleUrlConfiguration.getIsDefault());
                if (moodleUrlConfiguration.getIsDefault()) {
                    for (AcademyLocation academyLocation : locationsList) {
                        processProgramBatchPeriodCourseVariant(academyLocation.getId(), moodleUrlConfiguration, keyValueDetails, result);
                    }
                } else {
                    processProgramBatchPeriodCourseVariant(moodleUrlConfiguration.getAcademyLocation().getId(), moodleUrlConfiguration, keyValueDetails, result);
                }
            }
        }
    }

    /**
     * Uses the same levelling as the category job, but over program, batch, period, course and
     * course variant, with BigInteger ids. Keys are built by joining the ids with hyphens, so
     * program 5, batch 2 and period 9 give 5-2-9.
     */
    private void processProgramBatchPeriodCourseVariant(Long academyLocationId, MoodleUrlConfiguration moodleUrlConfiguration, KeyValueDetails keyValueDetails, Boolean isMultiPeriodSameVariantTemp) {
        Date jobLastRunTimestamp = new Date();
        if (keyValueDetails != null) {
            Long jobTime = keyValueDetails.getTimeValue();
            jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
        }
        MOODLE_LOGGER.info("Execute processProgramBatchCourseVariant method for AcademyLocation:-" + academyLocationId + " jobLastRunTimestamp:- " + jobLastRunTimestamp.toString());
        List<ProgramBatchPeriodCourseVariant> progBatchPeriodCourses = courseVariantService.findProgramBatchPeriodCoursesVariant(academyLocationId, jobLastRunTimestamp);
        // The template is reloaded per location here too, because the course branch of the push
        // reads the field.
        courseTemplate = moodleTransactionService.getMoodleDropDown("CourseTemplateMoodleID");
        MOODLE_LOGGER.info("Size of ProgramBatchPeriodCourseVariant list is:- " + progBatchPeriodCourses.size());
        HashMap<String, ProgramBatchPeriodCourseVariant> program = new HashMap<>();
        HashMap<String, ProgramBatchPeriodCourseVariant> progBatch = new HashMap<>();
        HashMap<String, ProgramBatchPeriodCourseVariant> progBatchPeriod = new HashMap<>();
        HashMap<String, ProgramBatchPeriodCourseVariant> progBatchPeriodCour = new HashMap<>();
        HashMap<String, ProgramBatchPeriodCourseVariant> courseVariant = new HashMap<>();
        for (ProgramBatchPeriodCourseVariant progBatchPeriodCourse : progBatchPeriodCourses) {
            // The queue rule matches the category job: a level is queued when it changed after the
            // cutoff or has never been created.
            if (jobLastRunTimestamp.before(progBatchPeriodCourse.getProg_lastupdate()) || progBatchPeriodCourse.getProg_moodleid() == null) {
                program.put(progBatchPeriodCourse.getProg_id().toString(), progBatchPeriodCourse);
            }
            if (jobLastRunTimestamp.before(progBatchPeriodCourse.getBatch_lastupdate()) || progBatchPeriodCourse.getBatch_moodleid() == null) {
                progBatch.put(progBatchPeriodCourse.getProg_id() + "-" + progBatchPeriodCourse.getBatch_id(), progBatchPeriodCourse);
            }
            if (jobLastRunTimestamp.before(progBatchPeriodCourse.getPeriod_lastupdate()) || progBatchPeriodCourse.getPeriod_moodleid() == null) {
                progBatchPeriod.put(progBatchPeriodCourse.getProg_id() + "-" + progBatchPeriodCourse.getBatch_id() + "-" + progBatchPeriodCourse.getPeriod_id(), progBatchPeriodCourse);
            }
            if (jobLastRunTimestamp.before(progBatchPeriodCourse.getCourse_lastupdate()) || progBatchPeriodCourse.getCourse_moodleid() == null) {
                progBatchPeriodCour.put(progBatchPeriodCourse.getProg_id() + "-" + progBatchPeriodCourse.getBatch_id() + "-" + progBatchPeriodCourse.getPeriod_id() + "-" + progBatchPeriodCourse.getCourse_id(), progBatchPeriodCourse);
            }
            if (jobLastRunTimestamp.before(progBatchPeriodCourse.getCourse_variant_lastupdate()) || progBatchPeriodCourse.getCourse_variant_moodleid() == null) {
                courseVariant.put(progBatchPeriodCourse.getProg_id() + "-" + progBatchPeriodCourse.getBatch_id() + "-" + progBatchPeriodCourse.getPeriod_id() + "-" + progBatchPeriodCourse.getCourse_id() + "-" + progBatchPeriodCourse.getCourse_variant_id(), progBatchPeriodCourse);
            }
        }
        MOODLE_LOGGER.info("No of Program to push:- " + program.size());
        MOODLE_LOGGER.info("No of progBatch to push:- " + progBatch.size());
        MOODLE_LOGGER.info("No of progBatchPeriod to push:- " + progBatchPeriod.size());
        MOODLE_LOGGER.info("No of progBatchPeriodCour to push:- " + progBatchPeriodCour.size());
        MOODLE_LOGGER.info("No of Course-Variant to push:- " + courseVariant.size());
        // Program is the top level here and gets parent 0. Each later level resolves its parent
        // through the map of the level above, so this order is required for newly created ids and
        // paths to reach children.
        for (Map.Entry<String, ProgramBatchPeriodCourseVariant> prog : program.entrySet()) {
            pushProgramBatchPeriodCourseVariantInMoodle(program, prog.getValue(), MoodleTransactionType.PROGRAM, "CATEGORY", moodleUrlConfiguration, keyValueDetails, isMultiPeriodSameVariantTemp);
        }
        for (Map.Entry<String, ProgramBatchPeriodCourseVariant> batch : progBatch.entrySet()) {
            pushProgramBatchPeriodCourseVariantInMoodle(program, batch.getValue(), MoodleTransactionType.BATCH, "CATEGORY", moodleUrlConfiguration, keyValueDetails, isMultiPeriodSameVariantTemp);
        }
        for (Map.Entry<String, ProgramBatchPeriodCourseVariant> period : progBatchPeriod.entrySet()) {
            pushProgramBatchPeriodCourseVariantInMoodle(progBatch, period.getValue(), MoodleTransactionType.PERIOD, "CATEGORY", moodleUrlConfiguration, keyValueDetails, isMultiPeriodSameVariantTemp);
        }
        for (Map.Entry<String, ProgramBatchPeriodCourseVariant> course : progBatchPeriodCour.entrySet()) {
            pushProgramBatchPeriodCourseVariantInMoodle(progBatchPeriod, course.getValue(), MoodleTransactionType.COURSE, "CATEGORY", moodleUrlConfiguration, keyValueDetails, isMultiPeriodSameVariantTemp);
        }
        for (Map.Entry<String, ProgramBatchPeriodCourseVariant> coursvariant : courseVariant.entrySet()) {
            pushProgramBatchPeriodCourseVariantInMoodle(progBatchPeriodCour, coursvariant.getValue(), MoodleTransactionType.COURSE_VARIANT, "COURSE", moodleUrlConfiguration, keyValueDetails, isMultiPeriodSameVariantTemp);
        }
    }

    /**
     * Pushes one node of the program-batch tree. Besides the Moodle id, each created node gets a
     * Moodle path built from its parent's path, which is stored on the row and in the saved
     * record. With the multi-period flag on, course-variant names get a suffix derived from
     * program, batch, period and course, so the same variant can be created once per period under
     * its own name.
     */
    private void pushProgramBatchPeriodCourseVariantInMoodle(HashMap<String, ProgramBatchPeriodCourseVariant> parentmap, ProgramBatchPeriodCourseVariant progBacthPriodCourseVar, MoodleTransactionType moodleTransType, String moodleInfoType, MoodleUrlConfiguration moodleUrlConfiguration, KeyValueDetails keyValueDetails, Boolean isMultiPeriodSameVariantTemp) {
        try {
            MoodleUtil moodleUtil = new MoodleUtil();
            StringBuilder postparam = new StringBuilder();
            String moodleFunction = "";
            BigInteger academiaid = BigInteger.valueOf(0);
            String name = "", description = "";
            BigInteger moodleid = BigInteger.valueOf(0);
            String parentKey = "", toHashCode ="", hashCode="";
            BigInteger parentAcademiaId = BigInteger.valueOf(0);
            BigInteger parentMoodleId = BigInteger.valueOf(0);
            // Stays empty for a program, so a program's path is just a slash followed by its own
            // id.
            String parentMoodleDepth="";
            BigInteger periodIdForMoodleCourse = BigInteger.ZERO;
            MOODLE_LOGGER.info("PUSHING " + moodleTransType + "");  

            if (moodleTransType.equals(MoodleTransactionType.PROGRAM)) {
                academiaid = progBacthPriodCourseVar.getProg_id();
                name = progBacthPriodCourseVar.getProg_code()+"-"+ progBacthPriodCourseVar.getProg_name();
                description = progBacthPriodCourseVar.getProg_code()+"-"+ progBacthPriodCourseVar.getProg_name();
                moodleid = progBacthPriodCourseVar.getProg_moodleid();
            }

            if (moodleTransType.equals(MoodleTransactionType.BATCH)) {
                academiaid = progBacthPriodCourseVar.getBatch_id();
                name = progBacthPriodCourseVar.getBatch_name();
                description = progBacthPriodCourseVar.getBatch_name();
                moodleid = progBacthPriodCourseVar.getBatch_moodleid();
                parentKey = progBacthPriodCourseVar.getProg_id().toString();
                ProgramBatchPeriodCourseVariant parent = parentmap.get(parentKey);
                parentAcademiaId = parent != null ? parent.getProg_id() : progBacthPriodCourseVar.getProg_id();
                parentMoodleId = parent != null ? parent.getProg_moodleid() : progBacthPriodCourseVar.getProg_moodleid();
                // The parent's path is taken from the parent map when the parent was queued this
                // run, and otherwise from the child's own row.
                parentMoodleDepth = parent != null ? parent.getProg_moodle_path() : progBacthPriodCourseVar.getProg_moodle_path();
            }

            if (moodleTransType.equals(MoodleTransactionType.PERIOD)) {
                academiaid = progBacthPriodCourseVar.getPeriod_id();
                name = progBacthPriodCourseVar.getPeriod_name();
                description = progBacthPriodCourseVar.getPeriod_name();
                moodleid = progBacthPriodCourseVar.getPeriod_moodleid();
                parentKey = progBacthPriodCourseVar.getProg_id() + "-" + progBacthPriodCourseVar.getBatch_id();
                ProgramBatchPeriodCourseVariant parent = parentmap.get(parentKey);
                parentAcademiaId = parent != null ? parent.getBatch_id() : progBacthPriodCourseVar.getBatch_id();
                parentMoodleId = parent != null ? parent.getBatch_moodleid() : progBacthPriodCourseVar.getBatch_moodleid();
                parentMoodleDepth = parent != null ? parent.getBatch_moodle_path() : progBacthPriodCourseVar.getBatch_moodle_path();
            }

            if (moodleTransType.equals(MoodleTransactionType.COURSE)) {
                academiaid = progBacthPriodCourseVar.getCourse_id();
                name = progBacthPriodCourseVar.getCourse_code() +"-"+ progBacthPriodCourseVar.getCourse_name();
                description = progBacthPriodCourseVar.getCourse_code() +"-"+ progBacthPriodCourseVar.getCourse_name();
                moodleid = progBacthPriodCourseVar.getCourse_moodleid();
                parentKey = progBacthPriodCourseVar.getProg_id() + "-" + progBacthPriodCourseVar.getBatch_id() + "-" + progBacthPriodCourseVar.getPeriod_id();
                ProgramBatchPeriodCourseVariant parent = parentmap.get(parentKey);
                parentAcademiaId = parent != null ? parent.getPeriod_id() : progBacthPriodCourseVar.getPeriod_id();
                parentMoodleId = parent != null ? parent.getPeriod_moodleid() : progBacthPriodCourseVar.getPeriod_moodleid();
                parentMoodleDepth = parent != null ? parent.getPeriod_moodle_path() : progBacthPriodCourseVar.getPeriod_moodle_path();
            }

            if (moodleTransType.equals(MoodleTransactionType.COURSE_VARIANT)) {
            	// The flag is unboxed here. When it is on, the suffix is String.hashCode of the
            	// four ids joined with no separator; for ids 1, 2, 3 and 4, the text 1234 hashes
            	// to 1509442, giving Variant-1509442. A negative hash already starts with a minus
            	// sign and is appended as it is.
            	if(isMultiPeriodSameVariantTemp) {
            		// Only in this mode is the period id kept for the saved MoodleCourse; with the
            		// flag off it stays zero.
            		periodIdForMoodleCourse = progBacthPriodCourseVar.getPeriod_id();
                    toHashCode = progBacthPriodCourseVar.getProg_id().toString()+progBacthPriodCourseVar.getBatch_id().toString()+progBacthPriodCourseVar.getPeriod_id().toString()+progBacthPriodCourseVar.getCourse_id().toString();
                	hashCode = Integer.toString(toHashCode.hashCode());
                    name = progBacthPriodCourseVar.getCourse_variant_name()+(hashCode.startsWith("-") ?  hashCode : "-"+hashCode);
                    description = progBacthPriodCourseVar.getCourse_variant_name()+(hashCode.startsWith("-") ?  hashCode : "-"+hashCode);
            	}else {
                    name = progBacthPriodCourseVar.getCourse_variant_name();
                    description = progBacthPriodCourseVar.getCourse_variant_name();
                    
            	}
                academiaid = progBacthPriodCourseVar.getCourse_variant_id();
                moodleid = progBacthPriodCourseVar.getCourse_variant_moodleid();
                parentKey = progBacthPriodCourseVar.getProg_id() + "-" + progBacthPriodCourseVar.getBatch_id() + "-" + progBacthPriodCourseVar.getPeriod_id() + "-" + progBacthPriodCourseVar.getCourse_id();
                ProgramBatchPeriodCourseVariant parent = parentmap.get(parentKey);
                parentAcademiaId = parent != null ? parent.getCourse_id() : progBacthPriodCourseVar.getCourse_id();
                parentMoodleId = parent != null ? parent.getCourse_moodleid() : progBacthPriodCourseVar.getCourse_moodleid();
                parentMoodleDepth = parent != null ? parent.getCourse_moodle_path() : progBacthPriodCourseVar.getCourse_moodle_path();
            }
            if (moodleInfoType.equalsIgnoreCase("CATEGORY")) {
                // moodleid starts as BigInteger zero, but every type branch above replaces it with
                // the row's value, which is null when the node has never been created.
                if (moodleid != null) {
                    postparam.append("categories[0][id]=" + URLEncoder.encode(moodleid.toString(), UTF_8) + "&");
                    moodleFunction = "core_course_update_categories";
                } else {
                    moodleFunction = "core_course_create_categories";
                }
                postparam.append("categories[0][name]=" + URLEncoder.encode(name.toString(), UTF_8) + "&");
                postparam.append("categories[0][parent]=" + URLEncoder.encode(parentMoodleId.toString(), UTF_8) + "&");
                postparam.append("categories[0][description]=" + URLEncoder.encode(description.toString(), UTF_8) + "&");
                postparam.append("&categories[0][descriptionformat]=" + URLEncoder.encode("1", UTF_8));
            }
            if (moodleInfoType.equalsIgnoreCase("COURSE")) {
                if (moodleid != null) {
                    postparam.append("courses[0][id]=" + URLEncoder.encode(moodleid.toString(), UTF_8) + "&");
                    postparam.append("courses[0][fullname]=" + URLEncoder.encode(description, UTF_8) + "&");
                    postparam.append("courses[0][shortname]=" + URLEncoder.encode(name, UTF_8) + "&");
                    postparam.append("courses[0][categoryid]=" + URLEncoder.encode(parentMoodleId.toString(), UTF_8) + "&");
                    postparam.append("courses[0][visible]=" + URLEncoder.encode("1", UTF_8));
                    moodleFunction = "core_course_update_courses";
                } else {
                	if(courseTemplate != null && courseTemplate.getValue() != null) {
                    	moodleFunction = "core_course_duplicate_course";
                    	postparam.append("courseid="+ URLEncoder.encode(courseTemplate.getValue(), UTF_8) + "&");
                    	postparam.append("fullname="+ URLEncoder.encode(description, UTF_8) + "&");
                    	postparam.append("shortname="+ URLEncoder.encode(name, UTF_8) + "&");
                    	postparam.append("categoryid="+ URLEncoder.encode(parentMoodleId.toString(), UTF_8) + "&");
                    	postparam.append("visible=" + URLEncoder.encode("1", UTF_8));
                    }else {
                        moodleFunction = "core_course_create_courses";
                        postparam.append("courses[0][fullname]=" + URLEncoder.encode(description, UTF_8) + "&");
                        postparam.append("courses[0][shortname]=" + URLEncoder.encode(name, UTF_8) + "&");
                        postparam.append("courses[0][categoryid]=" + URLEncoder.encode(parentMoodleId.toString(), UTF_8) + "&");
                        postparam.append("courses[0][summaryformat]=" + URLEncoder.encode("1", UTF_8) + "&");
                        postparam.append("courses[0][format]=" + URLEncoder.encode("topics", UTF_8) + "&");
                        postparam.append("courses[0][courseformatoptions][0][name]=" + URLEncoder.encode("coursedisplay", UTF_8) + "&");
                        postparam.append("courses[0][courseformatoptions][0][value]=" + URLEncoder.encode("0", UTF_8) + "&");
                        postparam.append("courses[0][courseformatoptions][1][name]=" + URLEncoder.encode("hiddensections", UTF_8) + "&");
                        postparam.append("courses[0][courseformatoptions][1][value]=" + URLEncoder.encode("0", UTF_8) + "&");
                        postparam.append("courses[0][courseformatoptions][2][name]=" + URLEncoder.encode("numsections", UTF_8) + "&");
                        postparam.append("courses[0][courseformatoptions][2][value]=" + URLEncoder.encode("0", UTF_8) + "&");
                        postparam.append("courses[0][visible]=" + URLEncoder.encode("1", UTF_8));
                    }
                }
            }
            // The parameters are logged in full before the call.
            MOODLE_LOGGER.info("Moodle Information push parameters :- " + postparam.toString());
            if (moodleid != null) {
                moodleUtil.makeMoodleCall(moodleUrlConfiguration.getHostURL(), moodleFunction, postparam.toString(), moodleUrlConfiguration.getIsSSL());
                MOODLE_LOGGER.info("Moodle Information Object Updated");
            } else {
                String moodleResponse = moodleUtil.makeMoodleCall(moodleUrlConfiguration.getHostURL(), moodleFunction, postparam.toString(), moodleUrlConfiguration.getIsSSL());
                MOODLE_LOGGER.info("MoodleResponse:-" + moodleResponse);
                // Unlike the category job, a blank answer is skipped here before parsing. It
                // leaves neither a saved id nor an error log.
                if (moodleResponse != null && !moodleResponse.trim().equalsIgnoreCase("")) {
                    BigInteger itemId = null;
                    JSONObject jsonResObj;
                    if (moodleResponse.startsWith("[{")) {
                        JSONArray jsonArray = new JSONArray(moodleResponse);
                        jsonResObj = jsonArray.getJSONObject(0);
                    } else {
                        jsonResObj = new JSONObject(moodleResponse);
                    }
                    if (jsonResObj.has("id") && !jsonResObj.isNull("id")) {
                        // The id text goes through Long before BigInteger, so it must fit in a
                        // signed 64-bit value.
                        itemId = BigInteger.valueOf(Long.valueOf(jsonResObj.getString("id")));
                    }
                    MOODLE_LOGGER.info("MoodleId Found in MoodleResponse:-" + itemId);
                    if (itemId != null) {
                        // Path example: a batch whose parent program has path /4 and that is
                        // created as 9 gets /4/9. A period created as 15 beneath it gets /4/9/15.
                        if (moodleTransType.equals(MoodleTransactionType.PROGRAM)) {
                            progBacthPriodCourseVar.setProg_moodleid(itemId);
                            progBacthPriodCourseVar.setProg_moodle_path(parentMoodleDepth+"/"+itemId);
                        }
                        if (moodleTransType.equals(MoodleTransactionType.BATCH)) {
                            progBacthPriodCourseVar.setBatch_moodleid(itemId);
                            progBacthPriodCourseVar.setBatch_moodle_path(parentMoodleDepth+"/"+itemId);
                        }
                        if (moodleTransType.equals(MoodleTransactionType.PERIOD)) {
                            progBacthPriodCourseVar.setPeriod_moodleid(itemId);
                            progBacthPriodCourseVar.setPeriod_moodle_path(parentMoodleDepth+"/"+itemId);
                        }
                        if (moodleTransType.equals(MoodleTransactionType.COURSE)) {
                            progBacthPriodCourseVar.setCourse_moodleid(itemId);
                            progBacthPriodCourseVar.setCourse_moodle_path(parentMoodleDepth+"/"+itemId);
                        }
                        if (moodleTransType.equals(MoodleTransactionType.COURSE_VARIANT)) {
                            progBacthPriodCourseVar.setCourse_variant_moodleid(itemId);
                            progBacthPriodCourseVar.setCourse_var_moodle_path(parentMoodleDepth+"/"+itemId);
                        }
                        // The course-variant record also links to a period configuration: the
                        // period id when the multi-period flag is on, or id 0 otherwise.
                        if (moodleInfoType.equalsIgnoreCase("COURSE")) {
                            MoodleCourse moodleCourse = new MoodleCourse();
                            CourseVariant courseVariant = new CourseVariant();
                            courseVariant.setId(academiaid.longValue());
                            AcademyLocation academyLoc = new AcademyLocation();
                            academyLoc.setId(progBacthPriodCourseVar.getAcademy_location_id().longValue());
                            moodleCourse.setParentAcademiaId(parentAcademiaId.longValue());
                            moodleCourse.setParentMoodleId(parentMoodleId.longValue());
                            // The path stored with the course record is the same one set on the
                            // row: the parent path, a slash, then the new id.
                            moodleCourse.setMoodlePath(parentMoodleDepth+"/"+itemId);
                            moodleCourse.setCourseVariant(courseVariant);
                            moodleCourse.setMoodleCourseId(itemId.longValue());
                            moodleCourse.setAcademyLocation(academyLoc);
                            moodleCourse.setHierarchy(MoodleTransactionType.PROG_BATCH_PERIOD_COURSE_VARIANT);
                            moodleCourse.setSectionid(progBacthPriodCourseVar.getSection_id().longValue());
                            ProgramBatchPeriodConfiguration pbpc = new ProgramBatchPeriodConfiguration();
                            // A null period id is turned into 0 instead of failing.
                            Long periodIdForMoodleCourseLong = periodIdForMoodleCourse != null ? periodIdForMoodleCourse.longValue() : 0l;
                            pbpc.setId(periodIdForMoodleCourseLong);
                            moodleCourse.setProgramBatchPeriodConfiguration(pbpc);
                            moodleCourseService.saveMoodleCourseInfo(moodleCourse);
                        } else {
                            MoodleTransaction moodleTransaction = new MoodleTransaction();
                            moodleTransaction.setParentAcademiaId(parentAcademiaId.longValue());
                            moodleTransaction.setParentMoodleId(parentMoodleId.longValue());
                            moodleTransaction.setAcademiaId(academiaid.longValue());
                            moodleTransaction.setMoodleId(itemId.longValue());
                            moodleTransaction.setMoodlePath(parentMoodleDepth+"/"+itemId);
                            moodleTransaction.setMoodleTransactionType(moodleTransType);
                            moodleTransaction.setHierarchy(MoodleTransactionType.PROG_BATCH_PERIOD_COURSE_VARIANT);
                            moodleTransactionService.saveMoodleInfo(moodleTransaction);
                        }
                        MOODLE_LOGGER.info("MoodleResponse Seved");
                    } else {
                        // The location id, like every id saved in this method, is narrowed from
                        // BigInteger with longValue.
                        AcademyLocation academyLoc = new AcademyLocation();
                        academyLoc.setId(progBacthPriodCourseVar.getAcademy_location_id().longValue());
                        AcademiaJobErrorLogs academiaJobErrorLogs = new AcademiaJobErrorLogs();
                        academiaJobErrorLogs.setJobId(keyValueDetails != null && keyValueDetails.getId() != null ? keyValueDetails.getId().longValue() : -1);
                        academiaJobErrorLogs.setJobName(keyValueDetails != null ? keyValueDetails.getCode() : null);
                        academiaJobErrorLogs.setObjectDetail("object INFO:" + postparam.toString());
                        academiaJobErrorLogs.setError(moodleResponse);
                        academiaJobErrorLogs.setAcademyLocation(academyLoc);
                        academiaJobErrorLogsService.saveJobErrorLogs(academiaJobErrorLogs);
                        MOODLE_LOGGER.info("Moodleid not generated Error return");
                    }
                }
            }
        } catch (Exception exception) {
            MOODLE_LOGGER.error("Exception in pushProgramBatchPeriodCourseVariantInMoodle Method:- " + exception.getMessage());
        }
    }

    /**
     * Entry point of the enrolment job. Hosts and locations are resolved as in the other jobs, and
     * each location's pending enrolments are pushed.
     */
    public void createStudentFacultyCourseMappingInMoodle(String jobName) {
        MOODLE_LOGGER.info("JOB:-" + jobName + " Started On:- " + new Date());
        List<MoodleUrlConfiguration> moodleUrlConfigurations = moodleUrlConfigurationService.getAcademyLocationAndUrl();
        List<AcademyLocation> locationsList = academyLocationService.findAll();
        KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
        for (MoodleUrlConfiguration moodleUrlConfiguration : moodleUrlConfigurations) {
            if (moodleUrlConfiguration.getIsActive()) {
                MOODLE_LOGGER.info(moodleUrlConfiguration.getHostURL() + " is Active and Dafault " + moodleUrlConfiguration.getIsDefault());
                if (moodleUrlConfiguration.getIsDefault()) {
                    for (AcademyLocation academyLocation : locationsList) {
                        processStudentFacultyCourseMapping(academyLocation.getId(), moodleUrlConfiguration, keyValueDetails);
                    }
                } else {
                    processStudentFacultyCourseMapping(moodleUrlConfiguration.getAcademyLocation().getId(), moodleUrlConfiguration, keyValueDetails);
                }
            }
        }
    }
    /**
     * Loads the enrolments of one location with the same last-run cutoff rule as the other jobs
     * and pushes them one at a time.
     */
    private void processStudentFacultyCourseMapping(Long academyLocationId, MoodleUrlConfiguration moodleUrlConfiguration, KeyValueDetails keyValueDetails) {
        Date jobLastRunTimestamp = new Date();
        if (keyValueDetails != null) {
            Long jobTime = keyValueDetails.getTimeValue();
            jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
        }
        MOODLE_LOGGER.info("Execute processUsers method for AcademyLocation:-" + academyLocationId + " jobLastRunTimestamp:- " + jobLastRunTimestamp.toString());
        List<StudentCourseMapping> users = moodleTransactionService.findStudentFacultCourseMapping(academyLocationId, jobLastRunTimestamp);
        MOODLE_LOGGER.info("Size of users list is:- " + users.size());
        for (StudentCourseMapping user : users) {
            pushStudentFacultyCourseMapping(user, moodleUrlConfiguration, keyValueDetails);
        }
    }
    /**
     * Enrols one user into one Moodle course with the role id carried by the mapping row, then
     * records the enrolment locally.
     */
    private void pushStudentFacultyCourseMapping(StudentCourseMapping user, MoodleUrlConfiguration moodleUrlConfiguration, KeyValueDetails keyValueDetails) {
        StringBuilder postparam = new StringBuilder();
        MoodleUtil moodleUtil = new MoodleUtil();
        try {
            postparam.append("enrolments[0][roleid]=");
            // The role, user and course Moodle ids must all be present. A null one throws on
            // toString, and the catch skips the mapping.
            postparam.append(URLEncoder.encode(user.getMoodle_roleid().toString(), UTF_8));
            postparam.append("&enrolments[0][userid]=");
            postparam.append(URLEncoder.encode(user.getUser_moodleid().toString(), UTF_8));
            postparam.append("&enrolments[0][courseid]=");
            postparam.append(URLEncoder.encode(user.getCourse_moodleid().toString(), UTF_8));

            MOODLE_LOGGER.info("Pushing of Mapping Object:- " + postparam.toString());
            String moodleResponse = moodleUtil.makeCall(moodleUrlConfiguration.getHostURL(), "enrol_manual_enrol_users", postparam.toString(), moodleUrlConfiguration.getIsSSL());
            // Success is recognised only by an answer starting with the text null. Any other text,
            // including an error object, is stored in the job error log. A null answer makes
            // startsWith throw, and the catch block logs it.
            if (moodleResponse.startsWith("null")) {
                MoodleUserCourseMapping moodleUserCourseMapping = new MoodleUserCourseMapping();
                User u = new User();
                // The recorded updater is always the user with id 1.
                u.setId(1L);                
                moodleUserCourseMapping.setAcademia_userid(user.getUser_academiaid());
                moodleUserCourseMapping.setUser_moodleid(user.getUser_moodleid());
                // Role id 5 is recorded as a student; every other role id is recorded as faculty.
                moodleUserCourseMapping.setUser_type(user.getMoodle_roleid().longValue() == 5L ? MoodleTransactionType.STUDENT : MoodleTransactionType.FACULTY);
                moodleUserCourseMapping.setAcademia_course_variantid(user.getAcademia_course_variantid());
                moodleUserCourseMapping.setCourse_variant_moodleid(user.getCourse_moodleid());
                moodleUserCourseMapping.setAcademy_locationid(user.getAcademylocationid());
                moodleUserCourseMapping.setLastUpdatedBy(u);
                moodleUserCourseMapping.setLastUpdate(new Date());
                // The flag is re-read from the drop-down for every successful enrolment and
                // written to the shared field. When the row exists with a non-blank name, the
                // enrolment is also tied to the row's academia period id.
                isMultiPeriodSameVariant = moodleTransactionService.getMoodleDropDown("isMultiPeriodSameVariant");
                Boolean result = Optional.ofNullable(isMultiPeriodSameVariant)
                        .map(DropDown::getName)
                        .map(String::trim)
                        .filter(v -> !v.isEmpty())
                        .isPresent();
                if(result) {
                    ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                    programBatchPeriodConfiguration.setId(user.getAcademiaPeriodId());
                    moodleUserCourseMapping.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                }
                // The local mapping row is created only after Moodle has answered with success.
                moodleStudentCourseMappingService.create(moodleUserCourseMapping);
            }else{
                AcademyLocation academyLoc = new AcademyLocation();
                academyLoc.setId(user.getAcademylocationid());
                AcademiaJobErrorLogs academiaJobErrorLogs = new AcademiaJobErrorLogs();
                academiaJobErrorLogs.setJobId(keyValueDetails != null && keyValueDetails.getId() != null ? keyValueDetails.getId().longValue() : -1);
                academiaJobErrorLogs.setJobName(keyValueDetails != null ? keyValueDetails.getCode() : null);
                academiaJobErrorLogs.setObjectDetail("object INFO:" + postparam.toString());
                academiaJobErrorLogs.setError(moodleResponse);
                academiaJobErrorLogs.setAcademyLocation(academyLoc);
                academiaJobErrorLogsService.saveJobErrorLogs(academiaJobErrorLogs);
            }
        } catch (Exception exception) {
            // Exceptions are logged at info level, and the next mapping is processed.
            MOODLE_LOGGER.info("Exception in pushUsersIntoMoodle:-" + exception.getMessage());
        }
    }
    
    /**
     * Entry point of the un-enrolment job, with the same fan-out over hosts and locations.
     */
    public void createStudentFacultyCourseUnMappingInMoodle(String jobName) {
        MOODLE_LOGGER.info("JOB:-" + jobName + " Started On:- " + new Date());
        List<MoodleUrlConfiguration> moodleUrlConfigurations = moodleUrlConfigurationService.getAcademyLocationAndUrl();
        List<AcademyLocation> locationsList = academyLocationService.findAll();
        KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
        for (MoodleUrlConfiguration moodleUrlConfiguration : moodleUrlConfigurations) {
            if (moodleUrlConfiguration.getIsActive()) {
                MOODLE_LOGGER.info(moodleUrlConfiguration.getHostURL() + " is Active and Dafault " + moodleUrlConfiguration.getIsDefault());
                if (moodleUrlConfiguration.getIsDefault()) {
                    for (AcademyLocation academyLocation : locationsList) {
                        processStudentFacultyCourseUnMapping(academyLocation.getId(), moodleUrlConfiguration, keyValueDetails);
                    }
                } else {
                    processStudentFacultyCourseUnMapping(moodleUrlConfiguration.getAcademyLocation().getId(), moodleUrlConfiguration, keyValueDetails);
                }
            }
        }
    }
    /**
     * Unlike the other process steps, there is no last-run cutoff here: every pending de-enrolment
     * of the location is loaded on each run.
     */
    private void processStudentFacultyCourseUnMapping(Long academyLocationId, MoodleUrlConfiguration moodleUrlConfiguration, KeyValueDetails keyValueDetails) {
        MOODLE_LOGGER.info("Execute processStudentFacultyCourseUnMapping method for AcademyLocation:-" + academyLocationId);
        List<MoodleDeEnrollment> users = moodleTransactionService.findStudentFacultCourseUnMapping(academyLocationId);
        MOODLE_LOGGER.info("Size of users list is for un-map:- " + users.size());        
        for (MoodleDeEnrollment user : users) {
            pushStudentFacultyCourseUnMapping(user, moodleUrlConfiguration, keyValueDetails);
        }
    }
    /**
     * Sends one un-enrolment carrying the role, Moodle user and Moodle course ids.
     */
    private void pushStudentFacultyCourseUnMapping(MoodleDeEnrollment user, MoodleUrlConfiguration moodleUrlConfiguration, KeyValueDetails keyValueDetails) {
        StringBuilder postparam = new StringBuilder();
        MoodleUtil moodleUtil = new MoodleUtil();
        try {
            postparam.append("enrolments[0][roleid]=");
            postparam.append(URLEncoder.encode(user.getMoodle_roleid().toString(), UTF_8));
            postparam.append("&enrolments[0][userid]=");
            postparam.append(URLEncoder.encode(user.getUser_moodleid().toString(), UTF_8));
            postparam.append("&enrolments[0][courseid]=");
            postparam.append(URLEncoder.encode(user.getCourse_variant_moodleid().toString(), UTF_8));

            MOODLE_LOGGER.info("Pushing of Un-Mapping Object:- " + postparam.toString());
            String moodleResponse = moodleUtil.makeMoodleCall(moodleUrlConfiguration.getHostURL(), "enrol_manual_unenrol_users", postparam.toString(), moodleUrlConfiguration.getIsSSL());
            // An answer starting with the text null counts as success and deletes the local
            // mapping by the row's id. Anything else is logged to the job error log, and the row
            // is kept.
            if (moodleResponse.startsWith("null")) {
                moodleStudentCourseMappingService.delete(user.getId());
            }else{
                AcademyLocation academyLoc = new AcademyLocation();
                academyLoc.setId(user.getAcademy_locationid());
                AcademiaJobErrorLogs academiaJobErrorLogs = new AcademiaJobErrorLogs();
                academiaJobErrorLogs.setJobId(keyValueDetails != null && keyValueDetails.getId() != null ? keyValueDetails.getId().longValue() : -1);
                academiaJobErrorLogs.setJobName(keyValueDetails != null ? keyValueDetails.getCode() : null);
                academiaJobErrorLogs.setObjectDetail("object INFO:" + postparam.toString());
                academiaJobErrorLogs.setError(moodleResponse);
                academiaJobErrorLogs.setAcademyLocation(academyLoc);
                academiaJobErrorLogsService.saveJobErrorLogs(academiaJobErrorLogs);
            }
        } catch (Exception exception) {
            MOODLE_LOGGER.info("Exception in pushStudentFacultyCourseUnMapping:-" + exception.getMessage());
        }
    }

    /**
     * Entry point of the final-grade import, with hosts and locations resolved as in the push
     * jobs.
     */
    public void importFinalGradeFromMoodle(String jobName) {
        MOODLE_LOGGER.info("JOB:-" + jobName + " Started On:- " + new Date());
        List<MoodleUrlConfiguration> moodleUrlConfigurations = moodleUrlConfigurationService.getAcademyLocationAndUrl();
        List<AcademyLocation> locationsList = academyLocationService.findAll();
        KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
        for (MoodleUrlConfiguration moodleUrlConfiguration : moodleUrlConfigurations) {
            if (moodleUrlConfiguration.getIsActive()) {
                MOODLE_LOGGER.info(moodleUrlConfiguration.getHostURL() + " is Active and Dafault " + moodleUrlConfiguration.getIsDefault());
                if (moodleUrlConfiguration.getIsDefault()) {
                    for (AcademyLocation academyLocation : locationsList) {
                        getFinalGradeFromMoodle(academyLocation.getId(), moodleUrlConfiguration, keyValueDetails);
                    }
                } else {
                    getFinalGradeFromMoodle(moodleUrlConfiguration.getAcademyLocation().getId(), moodleUrlConfiguration, keyValueDetails);
                }
            }
        }
    }

    /**
     * Reads each student's grade items for one Moodle course and turns them into a final grade.
     * Two drop-downs name the grade items to look for, the submission and the re-submission. The
     * grade master turns a grade name into grade points and a result status, and the results are
     * written to examination results in groups.
     */
    private void getFinalGradeFromMoodle(Long academyLocationId, MoodleUrlConfiguration moodleUrlConfiguration, KeyValueDetails keyValueDetails) {
        List<StudentDetailForMoodleGrade> studentDetailForMoodleGrade = moodleTransactionService.getStudentDetailForMoodleGrade(academyLocationId);
        MOODLE_LOGGER.info("GRADES ARE IMPORTING FOR " + studentDetailForMoodleGrade.size() + " COURSE VARIANTS OF STUDENTS : IF SIZE ZERO NOTHING WILL DO");
        StringBuilder postparam = new StringBuilder();
        MoodleUtil moodleUtil = new MoodleUtil();
        String gradeAPIResponse = "", finalSubGrade = "", finalSubGradeDate = "", reSubGrade = "", reSubGradeDate = "", finalGrade = "", finalGradeDate = "";
        DropDown submission = null, re_submission = null;
        List<Grade> grade = null;
        List<ExaminationResult> examResultToBeUpdate = new ArrayList<ExaminationResult>();
        boolean gradeNeedToUpdate = false;
        // The drop-downs and the grade master are loaded only when some students are pending.
        if (studentDetailForMoodleGrade.size() > 0) {
            submission = moodleTransactionService.getMoodleDropDown("SubmissionLink");
            re_submission = moodleTransactionService.getMoodleDropDown("Re-SubmissionLink");
            grade = moodleTransactionService.getMasterGradeDetails();
        }
        // All three must exist. Otherwise nothing is imported for the location and a single
        // message is logged.
        if (submission != null && re_submission != null && grade != null) {
            for (StudentDetailForMoodleGrade student : studentDetailForMoodleGrade) {
                try {
                    // postparam is shared across students and emptied at the end of each
                    // iteration, so it holds exactly one courseid and userid pair per call.
                    postparam.append("courseid=");
                    postparam.append(URLEncoder.encode(student.getCourseVarMoodleid().toString(), UTF_8));
                    postparam.append("&userid=");
                    postparam.append(URLEncoder.encode(student.getStudentMoodleid().toString(), UTF_8));

                    MOODLE_LOGGER.info("POSTPARAM :- " + postparam.toString());
                    // The grade report function returns the user's grade items for the course, and
                    // the raw answer is logged in full.
                    gradeAPIResponse = moodleUtil.makeMoodleCall(moodleUrlConfiguration.getHostURL(),"gradereport_user_get_grade_items",postparam.toString(),moodleUrlConfiguration.getIsSSL());

                    MOODLE_LOGGER.info(gradeAPIResponse);
                    JSONObject gradeJSONObj = null;
                    JSONArray gradeItemsArray = null;
                    JSONObject gradeItem = null;
                    // Only an object answer with a non-empty usergrades array is processed. The
                    // first user entry is used because one user id is requested.
                    if (gradeAPIResponse.startsWith("{")) {
                        gradeJSONObj = new JSONObject(gradeAPIResponse);
                        if (gradeJSONObj.has("usergrades")) {
                            JSONArray userGrades = gradeJSONObj.getJSONArray("usergrades");
                            if (userGrades.length() > 0) {
                                if (userGrades.getJSONObject(0).has("gradeitems")) {
                                    gradeItemsArray = userGrades.getJSONObject(0).getJSONArray("gradeitems");
                                    MOODLE_LOGGER.info("gradeitems Array Found");
                                    for (int i = 0; i < gradeItemsArray.length(); i++) {
                                        gradeItem = gradeItemsArray.getJSONObject(i);
                                        // Item names are compared with the drop-down values
                                        // ignoring case. When several items match, the last one
                                        // wins.
                                        if (gradeItem.has("itemname") && gradeItem.getString("itemname").equalsIgnoreCase(submission.getValue())) {
                                            finalSubGrade = gradeItem.getString("gradeformatted");
                                            finalSubGradeDate = gradeItem.getString("gradedategraded");
                                        }
                                        if (gradeItem.has("itemname") && gradeItem.getString("itemname").equalsIgnoreCase(re_submission.getValue())) {
                                            reSubGrade = gradeItem.getString("gradeformatted");
                                            reSubGradeDate = gradeItem.getString("gradedategraded");
                                        }
                                    }
                                    // A submission grade whose date field does not read null,
                                    // meaning the item has been graded, becomes the final grade.
                                    if (!(finalSubGradeDate.equalsIgnoreCase("null") || finalSubGradeDate == null)) {
                                        finalGrade  = finalSubGrade;
                                        finalGradeDate = finalSubGradeDate;
                                        gradeNeedToUpdate = true;
                                    }
                                    // A Referral on the submission is replaced by the
                                    // re-submission grade once that grade has a date. For example,
                                    // a submission Referral and a dated re-submission Pass give
                                    // the final grade Pass.
                                    if (finalSubGrade.equalsIgnoreCase("Referral") &&!(reSubGradeDate.equalsIgnoreCase("null") || reSubGradeDate == null)) {
                                        finalGrade = reSubGrade;
                                        finalGradeDate = reSubGradeDate;
                                        gradeNeedToUpdate = true;
                                    }
                                    if (gradeNeedToUpdate) {
                                        // The examination result is built from the student row and
                                        // gets its final grade before the master lookup. Without a
                                        // matching master grade, it is not added to the update
                                        // list.
                                        ExaminationResult examinationResult = moodleTransactionService.studentMoodleDetailTransform(student);
                                        MOODLE_LOGGER.info("Grade going to update for examination resultid  " + student.getId().toString());
                                        examinationResult.setFinalGrade(finalGrade);
                                        // The master lookup uses the course's grade type together
                                        // with the final grade name.
                                        Grade gradeObj = moodleTransactionService.getGradeDetailByName(grade,student.getCourseGradeType(), finalGrade);
                                        if (gradeObj != null) {
                                            Date gradeEntryDate;
                                            try{
                                                // The graded date from Moodle is in seconds;
                                                // appending three zeros makes milliseconds, so 120
                                                // becomes 120000. A date that is not numeric uses
                                                // the current time instead.
                                                gradeEntryDate = DateUtil.millisecondToDate(Long.parseLong(finalGradeDate.trim() + "000"));
                                            }catch (NumberFormatException e){
                                                gradeEntryDate = new Date();
                                            }
                                            MOODLE_LOGGER.info("Grade Updating for Examination_Result ID " + examinationResult.getId() + " Final Grade " + finalGrade);
                                            examinationResult.setMarkEntryDate(gradeEntryDate);
                                            examinationResult.setGradePoints(gradeObj.getGradePoint());
                                            // The status is the master grade's result status in
                                            // upper case, and the row is marked as having its
                                            // result entered.
                                            examinationResult.setStatus(gradeObj.getResultStatus().toUpperCase());
                                            examinationResult.setExamResultStatus("RESULT_ENTERED");
                                            examResultToBeUpdate.add(examinationResult);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure for one student is logged and the loop continues. Results already
                    // collected for earlier students stay queued.
                    MOODLE_LOGGER.info(e.getMessage());
                }
                // Runs after every student, whether or not that student succeeded. Each student
                // adds at most one result, so the pending list is written and cleared as soon as
                // it reaches a multiple of 50.
                if (examResultToBeUpdate.size() % 50 == 0) {
                    moodleTransactionService.updateExamResult(examResultToBeUpdate);
                    examResultToBeUpdate.clear();
                }
                // The holders are reset to the text null, the same text that getString yields for
                // a JSON null date. The date checks above therefore treat an item missing for this
                // student as ungraded.
                gradeNeedToUpdate = false;
                postparam.setLength(0);
                gradeAPIResponse = "";
                JSONObject gradeJSONObj = null;
                JSONArray gradeItemsArray = null;
                JSONObject gradeItem = null;
                finalGrade = "null";
                finalGradeDate = "null";
                finalSubGrade = "null";
                finalSubGradeDate = "null";
                reSubGradeDate = "null";
                reSubGrade = "null";
            }
            // Writes whatever remains after the last student.
            if (examResultToBeUpdate.size() > 0) {
                moodleTransactionService.updateExamResult(examResultToBeUpdate);
                examResultToBeUpdate.clear();
            }
        } else {
            MOODLE_LOGGER.info("Submission, Re-Submission, Grade Master NOt CREATED in CSM Drop Down");
        }
    }
    
    /**
     * Entry point of the event-wise marks and grades import, spread over hosts and locations like
     * the other jobs.
     */
    public void importEventWiseMarksGradesFromMoodle(String jobName) {
        MOODLE_LOGGER.info("JOB:-" + jobName + " Started On:- " + new Date());
        List<MoodleUrlConfiguration> moodleUrlConfigurations = moodleUrlConfigurationService.getAcademyLocationAndUrl();
        List<AcademyLocation> locationsList = academyLocationService.findAll();
        KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
        for (MoodleUrlConfiguration moodleUrlConfiguration : moodleUrlConfigurations) {
            if (moodleUrlConfiguration.getIsActive()) {
                MOODLE_LOGGER.info(moodleUrlConfiguration.getHostURL() + " is Active and Dafault " + moodleUrlConfiguration.getIsDefault());
                if (moodleUrlConfiguration.getIsDefault()) {
                    for (AcademyLocation academyLocation : locationsList) {
                        getEventWiseMarksGradesFromMoodle(academyLocation.getId(), moodleUrlConfiguration, keyValueDetails);
                    }
                } else {
                    getEventWiseMarksGradesFromMoodle(moodleUrlConfiguration.getAcademyLocation().getId(), moodleUrlConfiguration, keyValueDetails);
                }
            }
        }
    }

    /**
     * Imports per-event marks or grades. Result rows are grouped by student Moodle id and course
     * Moodle id, so one grade report call serves every event of that student in that course. Each
     * row is then matched to the Moodle grade item whose name equals the row's event name.
     */
    private void getEventWiseMarksGradesFromMoodle(Long academyLocationId, MoodleUrlConfiguration moodleUrlConfiguration, KeyValueDetails keyValueDetails) {
        List<StudentDetailForMoodleMarksGrades> studentForMoodleMarksGrades = moodleTransactionService.getDetailsForMoodleMarksGrades(academyLocationId);        
        MOODLE_LOGGER.info(studentForMoodleMarksGrades.size() + " EXAMINATION RESULT TABLE ROWS ARE SELECTED FOR UPDATE");
        // Key example: student Moodle id 41 and course Moodle id 7 give 41:7, and grouping keeps
        // every row for that pair in one list.
        Map<String, List<StudentDetailForMoodleMarksGrades>> students = 
                studentForMoodleMarksGrades
                 .stream()
                 .collect(Collectors.groupingBy(student -> student.getStudentMoodleid() +":"+ student.getCourseVarMoodleid(), Collectors.toList()));
        MOODLE_LOGGER.info(students.size() + " UNIQUE STUDENT COURSE VARIENTS ARE SELECTED FOR FETCH MARK OR GRADE FROM MOODLE");        
        List<Grade> grade = null;
        // The grade master is loaded only when there are keys to process. It is needed both to
        // grade by mark and to look up grades by name.
        if(students.size() > 0) {        	
            grade = moodleTransactionService.getMasterGradeDetails();
        }
        MoodleUtil moodleUtil = new MoodleUtil();
        List<ExaminationResult> examResultToBeUpdate = new ArrayList<ExaminationResult>();
        StringBuilder postparam = new StringBuilder();        
        List<StudentDetailForMoodleMarksGrades> eventExamResults;
        HashMap<String, String> eventMarkGrade = new HashMap<String, String>();
        // Key order follows the grouping map and is not defined.
        for(String student : students.keySet()) {
        	try {	    
                String[] stidcourseid = student.split(":");
                // A key without two parts is skipped, but it still reaches the batch check below.
                if(stidcourseid.length > 1) {
                postparam.setLength(0);
                postparam.append("userid=");
                postparam.append(URLEncoder.encode(stidcourseid[0], UTF_8));
                postparam.append("&courseid=");
                postparam.append(URLEncoder.encode(stidcourseid[1], UTF_8));
                                               
                MOODLE_LOGGER.info("POSTPARAM :- "+postparam.toString());
                // Calls the same grade report function as the final-grade job, once per
                // student-course key.
                String gradeAPIResponse = moodleUtil.makeMoodleCall(moodleUrlConfiguration.getHostURL(),"gradereport_user_get_grade_items",postparam.toString(),moodleUrlConfiguration.getIsSSL());
                MOODLE_LOGGER.info("MOODLE RESPONSE -> " + gradeAPIResponse);                
                // The item map is emptied for each key, so items from a previous student never
                // match this one.
                eventMarkGrade.clear();
                if (gradeAPIResponse.startsWith("{")){
                    JSONObject gradeJSONObj = new JSONObject(gradeAPIResponse);
                    if (gradeJSONObj.has("usergrades")){
                        JSONArray userGrades = gradeJSONObj.getJSONArray("usergrades");
                        if (userGrades.length()>0){
                            if (userGrades.getJSONObject(0).has("gradeitems")){
                                JSONArray gradeItemsArray = userGrades.getJSONObject(0).getJSONArray("gradeitems");
                                MOODLE_LOGGER.info("GRADEITEMS ARRAY FOUND");
                                for (int i=0;i<gradeItemsArray.length();i++){
                                    JSONObject gradeItem = gradeItemsArray.getJSONObject(i);
                                    String moodleGradeMark = gradeItem.getString("gradeformatted");                                     
                                    // Items with no usable value, whether blank, a dash or the
                                    // text null, are left out, so an ungraded item never changes
                                    // an academia result.
                                    if(!(moodleGradeMark == null || moodleGradeMark.isEmpty() ||  moodleGradeMark.equalsIgnoreCase("-") || moodleGradeMark.equalsIgnoreCase("null"))) {
                                        // Each kept item maps its name to its value, a colon and
                                        // its date; for example, item Quiz 1 graded 7.50 with date
                                        // 120 maps Quiz 1 to 7.50:120. A later item with the same
                                        // name replaces the earlier one.
                                        eventMarkGrade.put(gradeItem.getString("itemname"), gradeItem.getString("gradeformatted") +":" + gradeItem.getString("gradedategraded"));
                                    }                                    
                                }
                                // The rows for this key are matched only after the item map is
                                // complete, and only when at least one item had a value.
                                eventExamResults = students.get(student);
                                MOODLE_LOGGER.info("MOODLE ASSESSMENT_LINK=GRADE/MARKS:DATETIME FOR ST_MOODLEID:COURSE_MOODLEID " + student + " IS " + eventMarkGrade);
                                
                                if(eventMarkGrade.size() > 0) 
                                {                                   
                                    for(StudentDetailForMoodleMarksGrades examResult :eventExamResults)
                                    {
                                    	// The event name must match the item name exactly,
                                    	// including case. Rows without a matching item are left
                                    	// unchanged.
                                    	String gradeOrMarkWithDate = eventMarkGrade.get(examResult.getEventName());
                                    	MOODLE_LOGGER.info("MOODLE ASSESSMENT_LINK MATCHED WITH ACADEMIA EVENT NAME FOR " + examResult.getId() + " Event Name " + examResult.getEventName() + "Grade Marks " + gradeOrMarkWithDate);
                                    	if(gradeOrMarkWithDate != null && !gradeOrMarkWithDate.isEmpty()) {
                                    		String courseMarksGrades = examResult.getEvalInMarksOrGrade();
                                            // Only the first two parts are used: the grade or
                                            // mark, and the date in seconds. With fewer parts, the
                                            // mark stays empty and neither branch below runs.
                                            String[] gradeMarkAry = gradeOrMarkWithDate.split(":");
                                            String gradeMark="", gradeMarkDate="";
                                            if(gradeMarkAry.length > 1) {
                                            gradeMark = gradeMarkAry[0];
                                            gradeMarkDate = gradeMarkAry[1];
                                            }                                    		
                                    		Double mark;
                                    		Date gradeEntryDate;
                                    		MOODLE_LOGGER.info("COURSE TYPE GRADE/MARKS = "+courseMarksGrades);
                                    		// The row's evaluation type decides the branch: MARK
                                    		// parses a number and GRADE looks up a grade name. Any
                                    		// other type is ignored.
                                    		if(courseMarksGrades.equalsIgnoreCase("MARK") && !gradeMark.isEmpty()) {
                                    			// A mark that fails to parse leaves the row untouched.
                                    			// A date that fails to parse sets the entry date to now.
                                    			try{
                                    			    mark = Double.parseDouble(gradeMark);
                                    			}catch (NumberFormatException e){
                                    			    MOODLE_LOGGER.info("Mark " + gradeMark + " is not numeric for Examination_Result ID " + examResult.getId());
                                    			    continue;
                                    			}
                                    			try{
                                                    gradeEntryDate =  DateUtil.millisecondToDate(Long.parseLong(gradeMarkDate.trim() + "000"));
                                                }catch (NumberFormatException e){                                    
                                    			    gradeEntryDate =  new Date();
                                                }
                                    			MOODLE_LOGGER.info("Marks Updating for Examination_Result ID " + examResult.getId() + " Final Marks " + mark);
                                    			ExaminationResult examinationResult = moodleTransactionService.examinationResultTransform(examResult);
                                    			/* SET TOTAL AND FINAL MARK WITHOUT ROUNDING */
                                    			examinationResult.setTotalMarksGiven(mark);
                                    			examinationResult.setFinalMarks(mark);
                                    			examinationResult.setMarkEntryDate(gradeEntryDate);
                                    			examinationResult.setCalculationDone(false);
                                    			examinationResult.setExamResultStatus("RESULT_ENTERED");                                                
                                    		    // The effective mark is the mark scaled by the
                                    		    // weightage percentage, then rounded with the row's
                                    		    // rounding count and mode. For example, mark 80 with
                                    		    // weightage 25 gives 20.0 before rounding.
                                    		    Double effectiveMark = Double.parseDouble(MathUtil.getRoundModeByCriteria(examResult.getRoundingCount(), mark * (examResult.getWeightage()/100.0), RoundingModeEnum.fromCodeName(examResult.getRoundingMode())));
                                    			examinationResult.setEffectiveMarks(effectiveMark);
                                    			// The result is FAIL only when the effective mark is
                                    			// strictly below the minimum, so a mark equal to the
                                    			// minimum passes.
                                    			examinationResult.setStatus(Double.compare(effectiveMark.doubleValue(), examResult.getMinMarks().doubleValue()) < 0 ? "FAIL" : "PASS");
                                                // Grade-based courses also derive the letter grade
                                                // and grade points from the effective mark through
                                                // the grade master.
                                                if(examResult.getCourseMarksGrades().equalsIgnoreCase("G")) 
                                                {
                                                    Grade gradeObj = moodleTransactionService.getGradeDetailByMark(grade, examResult.getCourseGradeType(), effectiveMark);
                                                    
                                                    examinationResult.setFinalGrade(gradeObj.getGradeName());
                                    			    examinationResult.setGradePoints(gradeObj.getGradePoint());
                                    		    }
                                                examResultToBeUpdate.add(examinationResult);
                                    			MOODLE_LOGGER.info("EXAMINATION_RESULT OBJECT ADDED IN LIST TO UPDATE");
                                    		}else if(courseMarksGrades.equalsIgnoreCase("GRADE") && !gradeMark.isEmpty()) {
                                    			// For a GRADE row the Moodle text is taken as the
                                    			// grade name. It is set as the final grade, but the
                                    			// row is queued only when the master knows that name
                                    			// for the course's grade type.
                                    			ExaminationResult examinationResult = moodleTransactionService.examinationResultTransform(examResult);
                                    			examinationResult.setFinalGrade(gradeMark);
                                    			Grade gradeObj = moodleTransactionService.getGradeDetailByName(grade,examResult.getCourseGradeType(), gradeMark);
                                    			MOODLE_LOGGER.info("Moodle grade " + gradeMark + " macthed in grade master for examination resultid " + examResult.getId());
                                    			if (gradeObj != null) {
                                    				try{
                                    					gradeEntryDate = DateUtil.millisecondToDate(Long.parseLong(gradeMarkDate.trim() + "000"));
                                                    }catch (NumberFormatException e){
                                    					gradeEntryDate = new Date();
                                                    }
                                    				// A grade date that is not numeric falls back to the
                                    				// current time, as in the final-grade job.
                                    				examinationResult.setMarkEntryDate(gradeEntryDate);
                                    				examinationResult.setGradePoints(gradeObj.getGradePoint());
                                    				examinationResult.setStatus(gradeObj.getResultStatus().toUpperCase());
                                    				examinationResult.setExamResultStatus("RESULT_ENTERED");
                                    				examResultToBeUpdate.add(examinationResult);
                                    				MOODLE_LOGGER.info("Grade Updating for Examination_Result ID " + examResult.getId() + " Final Grade " + gradeMark);
                                    			}else {
                                    				MOODLE_LOGGER.info("Moodle grade " + gradeMark + " not found in grade master for examination resultid " + examResult.getId());
                                    			}
                                    		}
                                    	}
                                    }                                                                         
                                }
                            }
                        }
                    }
                }
                }
                // Pending rows are written when their count is a nonzero multiple of 50, and
                // anything still pending is written after the loop.
                if(examResultToBeUpdate.size() > 0 && (examResultToBeUpdate.size() % 50) == 0) {
                	moodleTransactionService.updateExamResult(examResultToBeUpdate);
                    examResultToBeUpdate.clear();
                    MOODLE_LOGGER.info("BUNCH of 50 EXAMINATION_RESULT ROWS UPDATED");
                }                
                } catch (Exception e) {
                    // An exception ends only the current key. Rows it queued before failing stay
                    // in the list.
                    MOODLE_LOGGER.info(e.getMessage());
                }                
    	}  
    	// The final write has its own try block, so a failure there is logged instead of
    	// propagating to the caller.
    	try {
	    	if(examResultToBeUpdate.size() > 0) {
		        moodleTransactionService.updateExamResult(examResultToBeUpdate);
		        examResultToBeUpdate.clear();
		        MOODLE_LOGGER.info("ALL EXAMINATION_RESULT ROWS UPDATED");
		    }
    	}catch(Exception e) {
    	    MOODLE_LOGGER.info(e.getMessage());
    	}
    }
}
