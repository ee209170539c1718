package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSCourseTopic;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseTopicDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademicAwardService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AffiliatedUniversityService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.HEQFLevelService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.ProgramCategoryService;
import in.oblaro.academia.server.service.RegistrationTypeService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.impl.CourseTopicServiceImpl;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * @category Batch, Mapper
 * <br/>
 * This class is used for mapping the data present in .CSV,.XLS or .XLSX (like-object values data) & setting into CourseTopic class object then
 * returning this class object. This class is used when we want to create course topic data
 *
 */
public class CourseTopicCreationMapper extends CommonLoaderMapper implements FieldSetMapper<WSCourseTopic> {

    /**
     * These are keys into loaderHeaderCodeMap. Description, sessions and minutes look up their
     * mandatory flag here only when the cell is blank, so a key missing from the map fails on a
     * blank cell.
     */
    private static final String TOPIC_MINUTES = "TOPIC_MINUTES";
    private static final String NUMBER_OF_SESSIONS = "NUMBER_OF_SESSIONS";
    private static final String TOPIC_DESC = "TOPIC_DESC";
    private static final String TOPIC_SEQ = "TOPIC_SEQ";
    private static final String TOPIC_NAME = "TOPIC_NAME";


    /**
     * Zero-based column positions in the template row. If the template columns are reordered,
     * these must change with them.
     */
    private static final int COURSE_CODE_HEADER = 0;
    private static final int TOPIC_SEQ_HEADER = 1;
    private static final int TOPIC_CODE_HEADER = 2;
    private static final int TOPIC_NAME_HEADER = 3;
    private static final int TOPIC_DESC_HEADER = 4;
    private static final int NUMBER_OF_SESSIONS_HEADER = 5;
    private static final int TOPIC_MIN_HEADER = 6;

    /**
     * Injecting the AcademyLocationService class object using @Autowired annotation.
     * <p></p>
     * This object is used for fetch academy location data
     */
    @Autowired
    private AcademyLocationService academyLocationService;

    /**
     * Injecting the StaffService class object using @Autowired annotation.
     * <p></p>
     * This object is used for fetch staff data
     */
    @Autowired
    private StaffService staffService;

    /**
     * Injecting the CourseDAO class object using @Autowired annotation.
     * <p></p>
     * This object is used for fetch course data
     */
    @Autowired
    private CourseDAO courseDAO;

    /**
     * Injecting the ProgramCategoryService class object using @Autowired annotation.
     * <p></p>
     * This object is used for fetch program category data
     */
    @Autowired
    private ProgramCategoryService programCategoryService;

    /**
     * Injecting the DepartmentService class object using @Autowired annotation.
     * <p></p>
     * This object is used for fetch department data
     */
    @Autowired
    private DepartmentService departmentService;

    /**
     * Injecting the CommonCodeImportUtility class object using @Autowired annotation.
     * <p></p>
     * This object is used for fetch common code import data
     */
    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    /**
     * Injecting the AffiliatedUniversityService class object using @Autowired annotation.
     * <p></p>
     * This object is used for fetch affiliated university data
     */
    @Autowired
    private AffiliatedUniversityService affiliatedUniversityService;

    /**
     * Injecting the CourseTopicDAO class object using @Autowired annotation.
     * <p></p>
     * This object is used for fetch course topic data
     */
    @Autowired
    private CourseTopicDAO courseTopicDAO;

    /**
     * Injecting the CourseTopicServiceImpl class object using @Autowired annotation.
     * <p></p>
     * This object is used for course topic data
     */
    @Autowired
    private CourseTopicServiceImpl courseTopicServiceImpl;

    /**
     * Injecting the IdDefinitionService class object using @Autowired annotation.
     * <p></p>
     * This object is used for fetch id definition data
     */
    @Autowired
    private IdDefinitionService idDefinitionService;

    /**
     * Injecting the HEQFLevelService class object using @Autowired annotation.
     * <p></p>
     * This object is used for fetch HEQF level data
     */
    @Autowired
    private HEQFLevelService heqfLevelService;

    /**
     * Injecting the AcademicAwardService class object using @Autowired annotation.
     * <p></p>
     * This object is used for fetch academic award data
     */
    @Autowired
    private AcademicAwardService academicAwardService;

    /**
     * Injecting the ModeOfDeliveryService class object using @Autowired annotation.
     * <p></p>
     * This object is used for fetch mode of delivery data
     */
    @Autowired
    private ModeOfDeliveryService modeOfDeliveryService;

    /**
     * Injecting the RegistrationTypeService class object using @Autowired annotation.
     * <p></p>
     * This object is used for fetch registration type data
     */
    @Autowired
    private RegistrationTypeService registrationTypeService;

    /**
     * Injecting the LoaderHeaderService class object using @Autowired annotation.
     * <p></p>
     * This object is used for fetch Loader header data
     */
    @Autowired
    private LoaderHeaderService loaderHeaderService;

    /**
     * Injecting the AcademiaHelper class object using @Autowired annotation.
     * <p></p>
     * This object is used for fetch academia helper data
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

    private static final String IMPORT_UTILITY_MASTER_CODE = "coursetopiccreationtemplate";

    private static final String TOPIC_NAME_CANNOT_EMPTY = "Topic Name can't be empty or null";
    private static final String TOPIC_DESC_CANNOT_EMPTY = "Topic Description can't be empty or null";
    private static final String TOPIC_SEQ_CANNOT_EMPTY = "Topic Sequence can't be empty or null";
    private static final String TOPIC_SEQ_GREATER_THAN = "Topic Sequence can't be greater than 999";
    private static final String NUMBER_OF_SESSION_GREATER_THAN = "Numer of sessions can't be greater than 999";
    private static final String TOPIC_MINUTES_GREATER_THAN = "Topic Minutes can't be greater than 999";

    private static final String TOPIC_NAME_GREATER_THAN = "Topic Name length can't be greater than 255 characters";

    private static final String TOPIC_DESCRIPTION_GREATER_THAN = "Topic Description can't be greater than 1000 characters";

    private static final String COURSE_NAME_CANNOT_EMPTY = "Course Code/Name can't be empty or null";
    private static final String INVALID_TOPIC_SEQUENCE = "Invalid Topic Sequence";

    private static final String INVALID_NUMBER_OF_SESSIONS = "Invalid Number of Session";
    private static final String INVALID_TOPIC_MINUTES = "Invalid Topic Minutes";
    private static final String TOPIC_NAME_IS_ALREADY_EXIST = "TOPIC NAME already exist";
    private static final String NUMBER_OF_SESSIONS_CANNOT_EMPTY = "Number of sessions cannot be empty or null";
    private static final String TOPIC_MINUTES_CANNOT_EMPTY = "Topic Minutes cannot be empty or null";
    private static final String TOPIC_CODE_IS_ALREADY_EXIST = "TOPIC CODE already exist";
    private static final String TOPIC_CODE_CANNOT_EMPTY = "Topic CODE can't be empty or null";
    private static final String TOPIC_CODE_GREATER_THAN = "Topic Code length can't be greater than 45 characters";
    private static final String TOPIC_CODE_INVALID = "Topic Code invalid or can't have more than 2 decimal places";


    /**
     * Maps one template row to a WSCourseTopic. Columns are validated in this order: sequence,
     * course, topic name, topic code, description, sessions, minutes. The first rule that fails
     * rejects the row.
     */
    @Override
    public WSCourseTopic mapFieldSet(FieldSet fieldSet) throws BindException {
        WSCourseTopic wsCourseTopic = new WSCourseTopic();
        // The header definitions are loaded once, on the first row. They come from the location of
        // the user logged in at that moment, and every later row handled by this mapper instance
        // reuses them.
        if (loaderHeaderCodeMap == null) {
            /**
             * Fetching the AcademyLocation id of current login user and storing it in academyLocationId
             */
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            /**
             * Fetching the AcademyLocation object details using the academyLocationid and storing it in academyLocation object
             */
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            // The location's terminology decides which set of template header definitions applies:
            // the "School" set or the other one.
            String terminology = academyLocation.getTerminology().getCodeName();
            /**
             * Checking if terminology of academyLocation is School or not and storing the result in isSchool flag
             */
            boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
            /**
             * Fetching the CodeMap having loader header codes linked to that academyLocation and storing it in loaderHeaderCodeMap
             */
            loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        }
        /**
         * LOGICAL BELOW CODE ARE USED FOR SET THE DATA INTO CourseTopic CLASS OBJECT
         */
        Integer courseTopicSeq = null;
        // The topic name is read here because the uniqueness check below uses it before its own
        // emptiness and length checks run.
        String topicName = fieldSet.readString(TOPIC_NAME_HEADER);
        /**
         * LOGICAL BELOW "IF" CODE PARSES THE VALUE OF THE TOPIC_SEQ_HEADER COLUMN
         * AND THROWS EXCEPTION IF IT IS NOT A VALID NUMBER
         */
        if (!("".equals(fieldSet.readString(TOPIC_SEQ_HEADER).trim())) && fieldSet.readString(TOPIC_SEQ_HEADER) != null) {
            try {
                // Integer.parseInt does not trim, although the emptiness test above does. So "12 "
                // is reported as an invalid sequence, and "3000000000" fails because it exceeds
                // the int range.
                courseTopicSeq = Integer.parseInt(fieldSet.readString(TOPIC_SEQ_HEADER));
            } catch (Exception e) {
                throwBindException(INVALID_TOPIC_SEQUENCE, fieldSet.readString(TOPIC_SEQ_HEADER));
            }
        }
        /**
         * LOGICAL BELOW IF CODE IS MADE FOR SETTING THE DATA TO THE CourseTopic CLASS OBJECT WHICH
         * IS FETCHED FROM THE TOPIC_SEQ_HEADER COLUMN INTO CourseTopic CLASS OBJECT'S TopicSequence
         * FIELD VALUE AND THROW EXCEPTION IF THE NUMBER IS GREATER THAN 999 OR THE DATA IS EMPTY
         */
        if (!("".equals(fieldSet.readString(TOPIC_SEQ_HEADER).trim())) && fieldSet.readString(TOPIC_SEQ_HEADER) != null) {
            // Only the upper bound is enforced. "0" and "-5" are accepted as sequences.
            if (courseTopicSeq > 999) {
                throwBindException(TOPIC_SEQ_GREATER_THAN, fieldSet.readString(TOPIC_SEQ_HEADER));

            } else {
                wsCourseTopic.setTopicSequence(courseTopicSeq);
            }
        } else {
            throwBindException(TOPIC_SEQ_CANNOT_EMPTY, fieldSet.readString(TOPIC_SEQ_HEADER));
        }
        /**
         * Logical below code is used for getting the course component id
         */
        String courseTopicNameFromFS = fieldSet.readString(COURSE_CODE_HEADER);
        String[] arryList = courseTopicNameFromFS.split("-");
        /**
         * Course code part of the course column
         */
        String courseCode = arryList[0].trim();
        /**
         * The below object stores the course component id of a child course,
         * which is set into the model at the end
         */
        Long courseComponentId = null;
        /**
         * Getting the course details using its name and code from the database
         */
        Course courseDetail = courseDAO.findCourseByNameAndCode(courseTopicNameFromFS);
        // A course with no components of its own is treated as a child course. Its component id is
        // taken from the parent mapping and is applied at the very end, overriding any id set in
        // the loop below.
        if (courseDetail.getCourseComponentses() == null || courseDetail.getCourseComponentses().isEmpty()) {
            Map<Long, String> componentMap = courseDAO.findCourseComponentMapByChildCourseId(courseDetail.getId());

            // If the map has several entries, the last one in iteration order wins.
            for (Map.Entry<Long, String> entry : componentMap.entrySet()) {
                courseComponentId = entry.getKey();
            }
        }
        WSNameValue courseComponent = new WSNameValue();

        CourseComponent courseComponents = null;
        /**
         * The Below IF, ELSE ConDITION IS FETCHING THAT IS THE COURSE CODE WHICH IS RECEIVED FROM .CSV,.XLS OR .XLSX IS EMPTY OR NOT
         * IF THE RECEIVED COURSE CODE IS EMPTY THEN A EXCEPTION IS THROWN "COURSE CODE CANNOT BE EMPTY"
         */
        if (courseTopicNameFromFS != null && !("".equals(courseTopicNameFromFS.trim()))) {
            // The uniqueness check is scoped to this course. The topic's id has not been set
            // anywhere in this method before this call, so the check runs as for a new topic. The
            // result is a string compared with "true" ignoring case.
            String isValid = courseTopicServiceImpl.checkUniqueness(courseDetail.getId(), wsCourseTopic.getId(), "topicName", topicName);
            /**
             * Logical below code is used for throw the exception if the topic name is already exist
             */
            if (!(isValid.equalsIgnoreCase("true"))) {
                throwBindException(TOPIC_NAME_IS_ALREADY_EXIST, topicName);
            } else if (courseDetail.getCourseComponentses() != null) {
                /**
                 * Storing the course component into wsNameValue and set the value into model
                 */
                for (CourseComponent component : courseDetail.getCourseComponentses()) {

                    courseComponents = component;
                    courseComponent.setCode(courseComponents.getId().toString());
                    wsCourseTopic.setCourseComponentId(courseComponents.getId());
                }
            }
        } else {
            throwBindException(COURSE_NAME_CANNOT_EMPTY, courseTopicNameFromFS);
        }

        /**
         * The below condition is validating the topic name is empty and validating the data length
         */
        if (!("".equals(topicName.trim())) && topicName != null) {
            // Length is measured on the untrimmed value, so leading and trailing spaces count
            // toward the 255 limit.
            if (topicName.length() > 255) {
                throwBindException(TOPIC_NAME_GREATER_THAN, fieldSet.readString(TOPIC_NAME_HEADER));
            } else {
                wsCourseTopic.setTopicName(topicName);
            }

        } else {
            throwBindException(TOPIC_NAME_CANNOT_EMPTY, fieldSet.readString(TOPIC_NAME_HEADER));
        }

        /**
         * BELOW THE FIELD IS USED FOR TOPIC CODE, CHECKING IF THE FIELD VALUE IS EMPTY OR ALREADY EXISTS,
         * THEN CHECKING THE LENGTH AND FORMAT
         */
        String topicCode = fieldSet.readString(TOPIC_CODE_HEADER);

        if (topicCode != null && !("".equals(topicCode.trim()))) {
            // Uniqueness is checked before length and format, so a duplicate code is reported even
            // if it would also fail those checks.
            String isValid = courseTopicServiceImpl.checkUniqueness(courseDetail.getId(), wsCourseTopic.getId(), "topicCode", topicCode);
            if (!(isValid.equalsIgnoreCase("true"))) {
                throwBindException(TOPIC_CODE_IS_ALREADY_EXIST, topicCode);
            }
        } else {
            throwBindException(TOPIC_CODE_CANNOT_EMPTY, topicCode);
        }
        if (!("".equals(topicCode.trim())) && topicCode != null) {
            // This allows an optional leading minus, then letters, digits and whitespace, then at
            // most one dot followed by one or two letters or digits. "T1.05" and "-AB 12" match;
            // "T1.123" and "A.B.C" do not.
            String regex = "^-?[a-zA-Z0-9\\s]*(\\.[a-zA-Z0-9]{1,2})?$";
            // Compile the ReGex
            Pattern pattern = Pattern.compile(regex);
            // The search operation is performed with the help of Matcher
            Matcher matcher =
                    pattern.matcher(topicCode);
            // The length limit is checked before the pattern, so an over-long code reports length
            // rather than format.
            if (topicCode.length() > 45) {
                throwBindException(TOPIC_CODE_GREATER_THAN, fieldSet.readString(TOPIC_CODE_HEADER));
            } else if (matcher.matches()) {
                wsCourseTopic.setTopicCode(topicCode);
            } else {
                throwBindException(TOPIC_CODE_INVALID, fieldSet.readString(TOPIC_CODE_HEADER));
            }
        } else {
            throwBindException(TOPIC_CODE_CANNOT_EMPTY, fieldSet.readString(TOPIC_CODE_HEADER));
        }


        /**
         * BELLOW LOGICAL CODE FOR SETTING THE RECEIVED DATA TO THE VALUE OF CourseTopic CALSS OBJECT FIELD
         * 1) TOPIC DESCRIPTION
         */
        String topicDesc = fieldSet.readString(TOPIC_DESC_HEADER);
        // A blank description is rejected only when the template header marks it mandatory.
        // Otherwise the description stays unset.
        if (topicDesc == null || "".equals(topicDesc.trim())) {
            if (loaderHeaderCodeMap.get(TOPIC_DESC).getIsMandatory()) {
                throwBindException(TOPIC_DESC_CANNOT_EMPTY, topicDesc);
            }
        } else {
            try {
                if (topicDesc.length() > 1000) {
                    throwBindException(TOPIC_DESCRIPTION_GREATER_THAN, fieldSet.readString(TOPIC_DESC_HEADER));
                } else {
                    wsCourseTopic.setTopicDescription(topicDesc);
                }
            } catch (Exception exception) {
                throwBindException(TOPIC_DESCRIPTION_GREATER_THAN, topicDesc);
            }
        }

        // The 0 default is never written to the model. A blank, optional cell leaves the number of
        // sessions unset.
        Integer numberOfSessions = 0;


        /**
         * The below condition is validating the number of sessions is empty, a valid number and not greater than 999
         */
        if (!("".equals(fieldSet.readString(NUMBER_OF_SESSIONS_HEADER).trim())) && fieldSet.readString(NUMBER_OF_SESSIONS_HEADER) != null) {
            try {
                // Values outside the int range, such as "3000000000", and values with surrounding
                // spaces raise NumberFormatException and are reported as invalid. Zero and
                // negative numbers pass.
                numberOfSessions = Integer.parseInt(fieldSet.readString(NUMBER_OF_SESSIONS_HEADER));
                if (numberOfSessions > 999) {
                    throwBindException(NUMBER_OF_SESSION_GREATER_THAN, fieldSet.readString(NUMBER_OF_SESSIONS_HEADER));
                } else {
                    wsCourseTopic.setNoOfSessions(numberOfSessions);
                }
            } catch (NumberFormatException e) {
                throwBindException(INVALID_NUMBER_OF_SESSIONS, fieldSet.readString(NUMBER_OF_SESSIONS_HEADER));
            }


        } else {
            if (loaderHeaderCodeMap.get(NUMBER_OF_SESSIONS).getIsMandatory()) {
                throwBindException(NUMBER_OF_SESSIONS_CANNOT_EMPTY, fieldSet.readString(NUMBER_OF_SESSIONS_HEADER));
            }
        }
        /**
         * The below condition is validating the topic minutes is empty, a valid number and not greater than 999
         */
        Integer topicMin = 0;
        if (!("".equals(fieldSet.readString(TOPIC_MIN_HEADER).trim())) && fieldSet.readString(TOPIC_MIN_HEADER) != null) {
            try {
                topicMin = Integer.parseInt(fieldSet.readString(TOPIC_MIN_HEADER));
                if (topicMin > 999) {
                    throwBindException(TOPIC_MINUTES_GREATER_THAN, fieldSet.readString(TOPIC_MIN_HEADER));
                } else {
                    // The minutes field takes a long, so the parsed int is widened here. Like
                    // sessions, a blank optional cell leaves it unset.
                    wsCourseTopic.setTopicMinutes((long) topicMin);
                }
            } catch (NumberFormatException e) {
                throwBindException(INVALID_TOPIC_MINUTES, fieldSet.readString(TOPIC_MIN_HEADER));
            }
        } else {
            if (loaderHeaderCodeMap.get(TOPIC_MINUTES).getIsMandatory()) {
                throwBindException(TOPIC_MINUTES_CANNOT_EMPTY, fieldSet.readString(TOPIC_MIN_HEADER));
            }
        }


        // Every imported topic is marked compulsory and has no depth. Neither value is read from
        // the file.
        wsCourseTopic.setWhetherCompulsory(true);
        wsCourseTopic.setTopicDepth(null);
        // The component id found through the parent mapping takes precedence over any id set from
        // the course's own components.
        if (courseComponentId != null) {
            wsCourseTopic.setCourseComponentId(courseComponentId);
        }

        return wsCourseTopic;
    }
}
