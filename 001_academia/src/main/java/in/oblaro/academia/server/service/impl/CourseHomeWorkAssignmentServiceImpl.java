/*
 * Serves course homework assignments inside Spring transactions. Most methods pass straight
 * through to CourseHomeWorkAssignmentDAO, and a few reshape its results before returning them.
 * Bulk download runs in two steps: createZipFileUpload loads the submitted documents and groups
 * them by student key, then createZipforAssignmentBulkDownload turns those groups into an
 * in-memory zip that is written under forBuilDoc. uploadFileonFTPServer is a separate step that
 * sends a zip from tempDir to an FTP server and then deletes the local copy. Other methods remove
 * a student's homework rows, create or refresh ad-hoc notification events through the messaging
 * resources, and build spreadsheet reports and portal view models.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HomeworkAssignmentReportDetailsModel;
import in.oblaro.academia.common.model.HomeworkAssignmentReportModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAngularDocument;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentDetailsAngularModel;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentGridAngularModel;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentStudentListAngularModel;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentSubmissionDetailsAngularModel;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentViewAngularModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentListForHomeWorkAssignment;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.CourseHomeWorkAssignmentDAO;
import in.oblaro.academia.server.dao.FTPServerConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GroupHomeWorkAssignmentDAO;
import in.oblaro.academia.server.dao.GroupHomeworkAssignmentDocumentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.CourseHomeWorkAssignment;
import in.oblaro.academia.server.entity.FTPServerConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.service.CourseHomeWorkAssignmentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.messaging.dao.AdhocMsgEventConfigDAO;
import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.entity.MsgTemplate;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.resource.AdhocMsgEventConfigResource;
import in.oblaro.messaging.resource.MsgTemplateConfigResource;
import in.oblaro.messaging.service.MsgTemplateConfigService;
import in.oblaro.messaging.wsentity.WSAdhocMsgEventConfig;
import in.oblaro.messaging.wsentity.WSMsgDeliveryMode;
import in.oblaro.messaging.wsentity.WSMsgEventRecipientConfig;
import in.oblaro.messaging.wsentity.WSMsgTemplate;
import in.oblaro.messaging.wsentity.WSMsgTemplateConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseHomeWorkAssignmentService")
public class CourseHomeWorkAssignmentServiceImpl extends GenericServiceImpl<CourseHomeWorkAssignment> implements CourseHomeWorkAssignmentService {

    /**
     * Keys for reading values from the report parameter map and from the DAO's row maps; they must
     * match the names the client and the queries use.
     */
    private final static String TO_DATE = "toDate";
    private final static String FROM_DATE = "fromDate";
    private final static String ACADEMIC_TERM_ID = "academicTermId";
    private final static String ACADEMY_LOCATION_ID = "academyLocationId";
    private final static String STUDENT_ID = "studentId";
    private final static String FACULTY_ID = "facultyId";
    private final static String COURSE_VARIANT_ID = "courseVariantId";
    private final static String COURSE_ID = "courseId";
    private final static String SECTION_ID = "sectionId";
    private final static String PERIOD_ID = "periodId";
    private final static String BATCH_ID = "batchId";
    private final static String PROGRAM_ID = "programId";
    /**
     * Review status written on both the ad-hoc event and the template config, so messages are
     * created already approved.
     */
    private final static String APPROVED = "APPROVED";
    private final static String DOCUMENT_NAME = "documentName";
    private final static String DOCUMENT_ID = "documentId";
    private final static String STUDENT_CODE = "studentCode";
    private final static String RANDOM_NUMBER = "randomNumber";
    private final static String ASSESSMENT_IDENTITY = "assessmentIdentity";
    private final static String ASSIGNMENT_NAME = "assignmentName";


    /**
     * Default Constructor
     */
    CourseHomeWorkAssignmentServiceImpl() {
    }

    /**
     * Remote folder on the FTP server that prefixes every uploaded zip name, joined with the local
     * File.separatorChar.
     */
    private static String ftpParentPath = "files";

    /**
     * Local folder from which uploadFileonFTPServer reads the zip to upload and in which it
     * deletes that zip once the upload succeeds.
     */
    @Value("${document.constant.temp.dir}")
    private String tempDir;

    /**
     * Root folder joined in front of each stored document path before the bulk zip reads the file.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Folder where createZipFileUpload writes the finished bulk-download zip; only the file name
     * is returned to the caller.
     */
    @Value("${document.constant.forBuilDoc}")
    private String forBuilDoc;

    @Autowired
    private AdhocMsgEventConfigResource adhocMsgEventConfigResource;

    @Autowired
    private MsgTemplateConfigResource msgTemplateConfigResource;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private MsgTemplateConfigService msgTemplateConfigService;

    @Autowired
    private AdhocMsgEventConfigDAO adhocMsgEventConfigDAO;

    @Autowired
    private ReportTemplateService reportTemplateService;

    /**
     * Prefix for student photo paths, joined directly to each photoUrl with no separator added in
     * between.
     */
    @Value("${document.constant.image.dir}")
    private String imageDir;

    @Autowired
    private FileHandler fileHandler;

    @Autowired
    @Qualifier("courseHomeWorkAssignmentDAO")
    private CourseHomeWorkAssignmentDAO courseHomeWorkAssignmentDAO;

    @Autowired
    private GroupHomeWorkAssignmentDAO groupHomeWorkAssignmentDAO;

    @Autowired
    private GroupHomeworkAssignmentDocumentDAO groupHomeworkAssignmentDocumentDAO;


    /**
     * Hands the assignment DAO to the generic base service, so the inherited CRUD operations act
     * on CourseHomeWorkAssignment rows.
     */
    @Override
    public GenericDAO<CourseHomeWorkAssignment, Long> getBaseDAO() {
        return courseHomeWorkAssignmentDAO;
    }

    @Autowired
    private FTPServerConfigurationDAO fTPServerConfigurationDAO;

    /**
     * Turns a comma-separated id string into a list of ids, e.g. "3,7" becomes [3, 7]. Parts are
     * not trimmed, so "3, 7" throws NumberFormatException on " 7".
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseHomeWorkAssignment> findAllAssignmentDetailsByCourses(String course) {
        List<Long> courseIds = new ArrayList<Long>();
        if (StringUtils.isNotBlank(course)) {
            for (String s : course.split(",")) {
                courseIds.add(new Long(s));
            }
        } else {
            // A blank input becomes the single id 0, so the DAO always gets a non-empty list and
            // no course is passed unfiltered.
            courseIds.add(Long.valueOf(0l));
        }

        return this.courseHomeWorkAssignmentDAO.findAllAssignmentDetailsByCourses(courseIds);
    }

    /**
     * Copies the variant's course onto the assignment before returning it. The DAO must return an
     * assignment that has a course variant, or this line throws NullPointerException.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public CourseHomeWorkAssignment findById(Long id) {
        CourseHomeWorkAssignment courseHomeWorkAssignment = this.courseHomeWorkAssignmentDAO.findById(id);
        courseHomeWorkAssignment.setCourse(courseHomeWorkAssignment.getCourseVariant().getCourse());
        return courseHomeWorkAssignment;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllAssignmentListByParameters(Long courseId, Long courseVariantId,
                                                                  String topicType, String assignmentType, Long topicId,
                                                                  String searchName, Long academicTermId,
                                                                  Long academyLocationIds, Long FacultyId) {
        // Passes every filter to the DAO unchanged; the variable names of the last two arguments
        // differ from the DAO call only in spelling.
        return courseHomeWorkAssignmentDAO.findAllAssignmentListByParameters(courseId, courseVariantId, topicType,
                assignmentType, topicId, searchName, academicTermId, academyLocationIds, FacultyId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findStudentDetailsByAssignmentId(Long assignmentId) {
        // Each returned map is a raw row from the DAO; keys depend on that query.
        return courseHomeWorkAssignmentDAO.findStudentDetailsByAssignmentId(assignmentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseHomeWorkAssignment> findAssignments(List<Long> variantIds, List<Long> periodIds) {
        // A null or empty variant list returns a new empty list without a query. periodIds is
        // passed on as given, even when null.
        if (variantIds != null && variantIds.size() > 0) {
            return this.courseHomeWorkAssignmentDAO.findAssignments(variantIds, periodIds);
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getListOfHomeWorkAssignment(Set<Long> admissionIds, Set<Long> courseVariantsIds) {
        // The same query feeds deEnrollemntOfStudentInHomeWorkAssignment, so changes to its
        // columns affect de-enrolment too.
        return this.courseHomeWorkAssignmentDAO.getListOfHomeWorkAssignment(admissionIds, courseVariantsIds);
    }

    /**
     * Removes the homework rows that link the given admissions to the given variants. Each row
     * returned by getListOfHomeWorkAssignment gives a group assignment id ("groupAssignmentId")
     * and its course assignment id ("id"). A course assignment is deleted only when
     * getGroupHomeWorkAssignmentsForDeEnroll returns exactly one entry for it. This check runs
     * before any deletion, so it counts the group rows as they stand at the start. Returns
     * "SUCCESS" even when no rows match.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String deEnrollemntOfStudentInHomeWorkAssignment(Set<Long> admissionIds, Set<Long> courseVariantsIds) {
        List<Map> maps = this.courseHomeWorkAssignmentDAO.getListOfHomeWorkAssignment(admissionIds, courseVariantsIds);
        List<Long> hwIds = new ArrayList<>();
        // A set, because several rows can share one course assignment id and each should be
        // checked only once.
        Set<Long> courseAssignmentIds = new HashSet<>();
        List<Long> deleteIds = new ArrayList<>();
        for (Map map : maps) {
            hwIds.add((Long) map.get("groupAssignmentId"));
            courseAssignmentIds.add((Long) map.get("id"));
        }

        try {
            // With no matching rows, nothing is looked up or deleted.
            if (!hwIds.isEmpty()) {
                for (Long id : courseAssignmentIds) {
                    List<WSNameValue> list = groupHomeWorkAssignmentDAO.getGroupHomeWorkAssignmentsForDeEnroll(id);
                    // Only a result of exactly one entry marks the course assignment for deletion;
                    // an empty result or two or more entries leave it in place.
                    if (list != null && !list.isEmpty() && list.size() == 1) {
                        deleteIds.add(id);
                    }
                }
                // Documents are deleted by group assignment id first, then the group assignments
                // themselves, then any course assignments chosen above. This order runs children
                // before parents.
                groupHomeworkAssignmentDocumentDAO.deleteGroupHwAssignmentDocByGroupHWAssignmentIds(hwIds);
                groupHomeWorkAssignmentDAO.deleteAll(hwIds);
                if (!deleteIds.isEmpty()) {
                    this.courseHomeWorkAssignmentDAO.deleteAll(deleteIds);
                }
            }
            return "SUCCESS";
        } catch (Exception e) {
            throw new AcademiaApplicationException("ERROR_OCCURED", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }


    /**
     * Builds a bulk-download zip of submitted documents for one assignment and returns its file
     * name. The academy location must have an FTP configuration, and the query for the given
     * submission status must return rows; otherwise it throws a validation exception. The first
     * row supplies the assignment name, course code and assessment-identity flag used for all
     * students. Note that this method only writes the zip locally and does not call the FTP
     * upload.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public String createZipFileUpload(Long id, Long academyLocationId, String submissionStatus) throws AcademiaApplicationException {
        FTPServerConfiguration fTPServerConfiguration = fTPServerConfigurationDAO.findByAcademyLoaction(academyLocationId);
        String status = "";
        if (fTPServerConfiguration != null) {
            List<Map> assignmentlist = courseHomeWorkAssignmentDAO.findSubmittedHomeworkAssignmentByAssignmentId(id, submissionStatus);
            if (assignmentlist == null || assignmentlist.isEmpty()) {
                throw new AcademiaApplicationException("Assignment Details Missing", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            StringBuilder tempFileName = new StringBuilder();

            // Values come from the first row only; a null assignment name, course code or
            // assessment-identity value there throws NullPointerException.
            String assignmentName = assignmentlist.get(0).get(ASSIGNMENT_NAME).toString().trim();
            String courseCode = assignmentlist.get(0).get("courseCode").toString().trim();
            // parseBoolean returns true only for "true" in any case; any other text turns
            // anonymous mode off.
            Boolean assessmentIdentity = Boolean.parseBoolean(assignmentlist.get(0).get(ASSESSMENT_IDENTITY).toString());
            tempFileName.append(assignmentlist.get(0).get("courseCode").toString() + "_");
            tempFileName.append(assignmentName + "_");

            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // Appends a 14-digit timestamp, year then month, day, hour, minute and second, each
            // zero-padded to two digits. Calendar months start at 0, hence the +1.
            tempFileName.append(cal.get(Calendar.YEAR));
            tempFileName.append(String.format("%02d", (cal.get(Calendar.MONTH) + 1)));
            tempFileName.append(String.format("%02d", cal.get(Calendar.DATE)));
            tempFileName.append(String.format("%02d", cal.get(Calendar.HOUR_OF_DAY)));
            tempFileName.append(String.format("%02d", cal.get(Calendar.MINUTE)));
            tempFileName.append(String.format("%02d", cal.get(Calendar.SECOND)));
            tempFileName.append(".zip");

            // Slashes are removed and spaces become underscores. For example, course code "CS 101"
            // and assignment "Essay/1" give "CS_101_Essay1_" followed by the timestamp and ".zip".
            String zipFileName = tempFileName.toString().replace("/", "").replace(" ", "_");

            // Groups documents per student. In anonymous mode the key is
            // "studentCode,randomNumber", otherwise the trimmed student code. Each list entry
            // carries the document id, the document name in code, and the stored relative path in
            // value. createZipforAssignmentBulkDownload splits the key back on the comma.
            Map<String, List<WSNameValue>> studentFilePath = new HashMap<>();

            for (Map map : assignmentlist) {
                // The anonymous-mode branch puts the random number into the key, so the zip can
                // label folders by it instead of by student code.
                if (assessmentIdentity != null && assessmentIdentity) {
                    if (!studentFilePath.containsKey(map.get(STUDENT_CODE).toString().trim() + "," + map.get(RANDOM_NUMBER).toString().trim())) {
                        List<WSNameValue> list = new ArrayList<WSNameValue>();
                        WSNameValue wsNameValue = new WSNameValue();
                        wsNameValue.setId(Long.parseLong(map.get(DOCUMENT_ID).toString()));
                        wsNameValue.setCode(map.get(DOCUMENT_NAME).toString());
                        wsNameValue.setValue(map.get("path").toString());
                        list.add(wsNameValue);
                        studentFilePath.put(map.get(STUDENT_CODE).toString().trim() + "," + map.get(RANDOM_NUMBER).toString().trim(), list);
                    } else {
                        List<WSNameValue> list = studentFilePath.get(map.get(STUDENT_CODE).toString().trim() + "," + map.get(RANDOM_NUMBER).toString().trim());
                        WSNameValue wsNameValue = new WSNameValue();
                        wsNameValue.setId(Long.parseLong(map.get(DOCUMENT_ID).toString()));
                        wsNameValue.setCode(map.get(DOCUMENT_NAME).toString());
                        wsNameValue.setValue(map.get("path").toString());
                        list.add(wsNameValue);
                    }
                } else {
                    if (!studentFilePath.containsKey(map.get(STUDENT_CODE).toString().trim())) {
                        List<WSNameValue> list = new ArrayList<WSNameValue>();
                        WSNameValue wsNameValue = new WSNameValue();
                        wsNameValue.setId(Long.parseLong(map.get(DOCUMENT_ID).toString()));
                        wsNameValue.setCode(map.get(DOCUMENT_NAME).toString());
                        wsNameValue.setValue(map.get("path").toString());
                        list.add(wsNameValue);
                        studentFilePath.put(map.get(STUDENT_CODE).toString().trim(), list);
                    } else {
                        List<WSNameValue> list = studentFilePath.get(map.get(STUDENT_CODE).toString().trim());
                        WSNameValue wsNameValue = new WSNameValue();
                        wsNameValue.setId(Long.parseLong(map.get(DOCUMENT_ID).toString()));
                        wsNameValue.setCode(map.get(DOCUMENT_NAME).toString());
                        wsNameValue.setValue(map.get("path").toString());
                        list.add(wsNameValue);
                    }
                }

            }

            // The zip is built fully in memory and then written to forBuilDoc in one write; the
            // stream is closed by try-with-resources.
            try (FileOutputStream fos = new FileOutputStream(forBuilDoc + File.separatorChar + zipFileName);) {
                ByteArrayOutputStream baos = createZipforAssignmentBulkDownload(studentFilePath, assignmentName, assessmentIdentity, courseCode);
                fos.write(baos.toByteArray());
                status = zipFileName;
            } catch (IOException rex) {
                throw new AcademiaApplicationException("File Issue", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        } else {
            throw new AcademiaApplicationException("FTP Server not configured or Active for this Academy Location", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        return status;
    }

    public String uploadFileonFTPServer(FTPServerConfiguration fTPServerConfiguration, String zipFileName) throws AcademiaApplicationException {

        // FTP dir details
        String server = fTPServerConfiguration.getFtpURL();
        int port = 21;
        String user = fTPServerConfiguration.getUserName();
        String pass = fTPServerConfiguration.getPassword();
        FTPClient ftpClient = new FTPClient();
        String filePath = "";
        try {
            ftpClient.connect(server, port);
            ftpClient.login(user, pass);
            // Binary mode keeps the zip's bytes unchanged; ASCII mode could alter line-ending
            // bytes in transit.
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

            if (fTPServerConfiguration.getFtpMode()) {
                // Active mode
                ftpClient.enterLocalActiveMode();
            } else {
                // Passive mode
                ftpClient.enterLocalPassiveMode();
            }

            File firstLocalFile = new File(tempDir + File.separatorChar + zipFileName);
            String firstRemoteFile = ftpParentPath + File.separatorChar + zipFileName;
            // Opening the file throws FileNotFoundException (an IOException) when the zip is not
            // in tempDir, and this ends in the "File Not found" exception below.
            InputStream inputStream = new FileInputStream(firstLocalFile);

            boolean done;
            String replay;
            // The reply string is read right after storeFile, so it describes that command. The
            // inner finally closes the local stream even if storeFile throws.
            try {
                done = ftpClient.storeFile(firstRemoteFile, inputStream);
                replay = ftpClient.getReplyString();
            } finally {
                inputStream.close();
            }
            if (!done) {
                throw new AcademiaApplicationException(replay, ErrorCodeEnum.VALIDATION_EXCEPTION);
            } else {
                // The local copy is removed only after a successful store; after a failed store it
                // stays in tempDir.
                Path path = Paths.get(tempDir + File.separatorChar + zipFileName);
                cleanUp(path);

            }
            inputStream.close();
            filePath = "ftp://" + server + File.separatorChar + firstRemoteFile;
        } catch (IOException fxe) {
            throw new AcademiaApplicationException("File Not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
        } finally {
            // The connection is always logged out and closed. Errors during logout are printed
            // rather than thrown, so they never hide the method's own result or exception.
            try {
                if (ftpClient.isConnected()) {
                    ftpClient.logout();
                    ftpClient.disconnect();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return filePath;
    }


    /**
     * Turns the per-student document groups into one zip held in memory, with one folder per
     * student key. In anonymous mode folders are named randomNumber_assignment_courseCode, and the
     * timestamp goes into each file name. Otherwise folders are named
     * studentCode_assignment_timestamp, and so are the file prefixes. Folders follow HashMap
     * order. If any listed file cannot be read, the whole call throws "File Issue".
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ByteArrayOutputStream createZipforAssignmentBulkDownload(Map<String, List<WSNameValue>> studentFilePath, String assignmentName, Boolean assessmentIdentity, String courseCode) throws AcademiaApplicationException {
        String basePath = baseDir;
        StringBuilder tempFileName = new StringBuilder();
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The timestamp uses the same 14-digit format as the caller's zip name but is read from
        // the clock again, so the two can differ if the second changes between calls.
        tempFileName.append(cal.get(Calendar.YEAR));
        tempFileName.append(String.format("%02d", (cal.get(Calendar.MONTH) + 1)));
        tempFileName.append(String.format("%02d", cal.get(Calendar.DATE)));
        tempFileName.append(String.format("%02d", cal.get(Calendar.HOUR_OF_DAY)));
        tempFileName.append(String.format("%02d", cal.get(Calendar.MINUTE)));
        tempFileName.append(String.format("%02d", cal.get(Calendar.SECOND)));

        Map<String, List<WSNameValue>> folderNames = new HashMap<>();
        Map<String, Integer> nameIndex = null;
        for (Map.Entry<String, List<WSNameValue>> studentIdPaths : studentFilePath.entrySet()) {
            String studentCode = null;
            String studentCodeName = null;
            // Index 1 exists only in anonymous mode, where the key is "studentCode,randomNumber".
            // In the other mode only index 0, the student code, is read.
            String[] arr = studentIdPaths.getKey().split(",");
            if (assessmentIdentity != null && assessmentIdentity) {
                studentCode = arr[1] + "_" + assignmentName + "_" + courseCode;
                studentCodeName = arr[1] + "_" + assignmentName;
            } else {
                studentCode = arr[0] + "_" + assignmentName + "_" + tempFileName;
                studentCodeName = arr[0] + "_" + assignmentName + "_" + tempFileName;
            }

            List<WSNameValue> filePaths = studentIdPaths.getValue();
            int index = 1;
            // Name counters restart for each student, so duplicate numbering applies only within
            // one folder.
            nameIndex = new HashMap<>();
            List<WSNameValue> fileList = new ArrayList<WSNameValue>();
            for (WSNameValue filePath : filePaths) {
                // Spaces and slashes are removed from the display name, so a name cannot add path
                // levels inside the zip entry.
                String fileName = filePath.getCode().replace(" ", "").replace("/", "");
                // The extension is the text after the last dot of the stored path, e.g. "hw/a.pdf"
                // gives "pdf". A path made only of dots splits to an empty array, which is why the
                // length is checked.
                String[] extentions = filePath.getValue().split("\\.");
                String extention = "";
                if (extentions.length > 0) {
                    extention = extentions[extentions.length - 1];
                }
                String rootPath = basePath;
                if (filePath != null && filePath.getValue() != null) {
                    WSNameValue fileObject = new WSNameValue();
                    // Duplicates within a student are renamed by counting. The first "Report" pdf
                    // stores index 1 and keeps its name, the second becomes "Report_1" and stores
                    // 2, and the third becomes "Report_2". The counter key is the cleaned name
                    // joined to the extension.
                    String nameKey = fileName + extention;
                    if (!nameIndex.containsKey(nameKey)) {
                        index = 1;
                    } else {
                        index = nameIndex.get(nameKey);
                        fileName = fileName + "_" + (index);
                        index = index + 1;
                    }
                    nameIndex.put(nameKey, index);
                    // In anonymous mode the timestamp goes into each file name, because the folder
                    // name carries the course code instead.
                    if (assessmentIdentity != null && assessmentIdentity) {
                        if (extentions.length > 0) {
                            fileObject.setCode(studentCodeName + "_" + fileName + "_" + tempFileName + "." + extentions[extentions.length - 1]);
                        } else {
                            fileObject.setCode(studentCodeName + "_" + fileName + "_" + tempFileName);
                        }

                    } else {
                        if (extentions.length > 0) {
                            fileObject.setCode(studentCodeName + "_" + fileName + "." + extentions[extentions.length - 1]);
                        } else {
                            fileObject.setCode(studentCodeName + "_" + fileName);
                        }

                    }

                    // Joins baseDir to the stored path; the read below adds a leading separator.
                    // For example, baseDir "data" and path "hw/a.pdf" open "/data/hw/a.pdf" on a
                    // system that uses "/".
                    fileObject.setValue(rootPath + File.separatorChar + filePath.getValue());
                    // Documents with an empty stored path are left out of the zip, but their
                    // folder is still created.
                    if (filePath.getValue() != null && !filePath.getValue().equalsIgnoreCase("")) {
                        fileList.add(fileObject);
                    }
                }
            }
            // Slashes are removed from the folder name so each student stays one folder deep;
            // entry names join folder and file with "/", as zip entries require.
            String folderName = studentCode.replace("/", "");
            folderNames.put(folderName, fileList);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(baos);
        byte[] bytes = new byte[8192];
        try {
            // Each file is copied in 8192-byte chunks, and the zip stream is flushed once more
            // than 4096 bytes have built up since the last flush. putNextEntry closes the previous
            // entry, so a single closeEntry per folder is enough.
            for (String folderName : folderNames.keySet()) {
                List<WSNameValue> fileNames = folderNames.get(folderName);
                for (WSNameValue fileObject : fileNames) {
                    try (FileInputStream fis = new FileInputStream(File.separator + fileObject.getValue());) {
                        ZipEntry zipEntry = new ZipEntry(folderName + "/" + fileObject.getCode());
                        zos.putNextEntry(zipEntry);
                        int bytesRead = 0;
                        int bytesBuffered = 0;
                        while ((bytesRead = fis.read(bytes, 0, bytes.length)) > 0) {
                            // Use write(byte[] b, int off, int len) method instead of write(byte[] b).
                            zos.write(bytes, 0, bytesRead);
                            bytesBuffered += bytesRead;
                            if (bytesBuffered > 4096) {
                                bytesBuffered = 0;
                                zos.flush();  // Flush the output stream as it is buffered.
                            }
                        }
                    }
                }
                // A student whose documents were all skipped still gets an empty directory entry,
                // named with the local File.separator.
                if (fileNames.isEmpty()) {
                    ZipEntry zipEntry = new ZipEntry(folderName + File.separator);
                    zos.putNextEntry(zipEntry);
                }
                zos.closeEntry();
            }
            zos.flush();
            baos.flush();
            // Closing the zip stream writes the archive's central directory, so the bytes are a
            // complete zip only after this. Closing a ByteArrayOutputStream has no effect, so the
            // caller can still call toByteArray on it.
            zos.close();
            baos.close();
            return baos;
        } catch (IOException iEx) {
            throw new AcademiaApplicationException("File Issue", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }


    /**
     * Creates an ad-hoc message event that notifies the given recipients about an assignment. It
     * loads the "Homework Assignment Allocation" template config, which must exist. It builds an
     * event for the logged-in academy location and user, with no approval step, fixed category and
     * sub-category ids, and the given priority and due date. It copies the stored templates into a
     * new ad-hoc template config, creates that config first, then creates the event and returns
     * its id.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long addAdhocMessageForStudentAssignment(CourseHomeWorkAssignment courseHomeWorkAssignment, List<Long> grHomeworkList, Date msgDueDate, String sendingPrirority, Long courseAssignmentId) {
        MsgTemplateConfig msgTemplateConfig = this.msgTemplateConfigService.findByMsgTemplateCode("Homework Assignment Allocation");
        WSAdhocMsgEventConfig wsAdhocMsgEventConfig = new WSAdhocMsgEventConfig();
        WSMsgEventRecipientConfig wSMsgEventRecipientConfig = new WSMsgEventRecipientConfig();
        List<WSMsgEventRecipientConfig> wSMsgEventRecipientConfigList = new ArrayList<WSMsgEventRecipientConfig>();
        // Academy location and author come from the security context. In this method the template
        // config's author id is taken from the assignment's last updater instead.
        Long alId = this.academiaHelper.getLoggedInAcademyLocationId();
        WSUser wsUser = this.academiaHelper.getUserFromTheSecurityContext();
        wsAdhocMsgEventConfig.setAcademyLocationId(alId);
        wsAdhocMsgEventConfig.setApprovalRequired(Boolean.FALSE);
        wsAdhocMsgEventConfig.setAuthorId(wsUser.getId());
        wsAdhocMsgEventConfig.setAuthorName(wsUser.getFirstName() + " " + wsUser.getLastName());
        wsAdhocMsgEventConfig.setDisplayCode("Take Home Assignment");
        wsAdhocMsgEventConfig.setMsgSubCategoryId(64l);
        wsAdhocMsgEventConfig.setMsgCategoryId(57l);
        wsAdhocMsgEventConfig.setReviewStatusCode(APPROVED);
        wsAdhocMsgEventConfig.setSendingPriority(sendingPrirority);
        wsAdhocMsgEventConfig.setMsgDueDate(msgDueDate);
        wsAdhocMsgEventConfig.setLastUpdate(new Date());

        // One recipient config sends to the ids in grHomeworkList, using the recipient type of the
        // stored template config.
        wSMsgEventRecipientConfig.setMsgRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());
        wSMsgEventRecipientConfig.setSelectiveRecipientIds(grHomeworkList);
        wSMsgEventRecipientConfigList.add(wSMsgEventRecipientConfig);

        wsAdhocMsgEventConfig.setWsMsgEventRecipientConfigs(wSMsgEventRecipientConfigList);
        wsAdhocMsgEventConfig.setCourseHWAssignmentId(courseAssignmentId);


        WSMsgTemplateConfig wsMsgTemplateConfig = new WSMsgTemplateConfig();

        wsMsgTemplateConfig.setAcademyLocationId(alId);
        wsMsgTemplateConfig.setApprovalRequired(Boolean.FALSE);
        wsMsgTemplateConfig.setAuthorId(courseHomeWorkAssignment.getLastUpdatedBy().getId());
        wsMsgTemplateConfig.setAuthorName(wsUser.getFirstName() + " " + wsUser.getLastName());
        wsMsgTemplateConfig.setAvailableForAdhocMsg(Boolean.TRUE);
        wsMsgTemplateConfig.setMsgMessageTypeId(msgTemplateConfig.getMsgMessageType().getId());
        wsMsgTemplateConfig.setMsgSubCategoryId(64l);
        wsMsgTemplateConfig.setRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());
        wsMsgTemplateConfig.setStatus(APPROVED);
        wsMsgTemplateConfig.setWhetherStaticMsg(Boolean.FALSE);


        List<WSMsgTemplate> messageTemplates = new ArrayList<WSMsgTemplate>();
        Set<MsgTemplate> hwmsgTemplate = msgTemplateConfig.getMsgTemplates();
        // Copies content, subject and delivery-mode details of each stored template; the order
        // follows the template set.
        for (MsgTemplate mTemplate : hwmsgTemplate) {
            WSMsgTemplate template = new WSMsgTemplate();
            WSMsgDeliveryMode msgDeliveryMode = new WSMsgDeliveryMode();
            template.setMsgContent(mTemplate.getMsgContent());
            template.setSubjectLine(mTemplate.getSubjectLine());
            // A delivery code of "PushNotification" is sent as "PUSH_NOTIFICATION"; all other
            // codes are copied unchanged.
            if(mTemplate.getMsgDeliveryMode().getCode().equals("PushNotification")) {
                msgDeliveryMode.setCode("PUSH_NOTIFICATION");
            } else {
                msgDeliveryMode.setCode(mTemplate.getMsgDeliveryMode().getCode());
            }
            msgDeliveryMode.setId(mTemplate.getMsgDeliveryMode().getId());
            msgDeliveryMode.setWhetherAttachmentSupported(mTemplate.getMsgDeliveryMode().getWhetherAttachmentSupported());
            msgDeliveryMode.setWhetherMsgSubjAvail(mTemplate.getMsgDeliveryMode().getWhetherMsgSubjAvail());
            template.setMsgDeliveryMode(msgDeliveryMode);
            messageTemplates.add(template);
        }
        wsMsgTemplateConfig.setMessageTemplates(messageTemplates);

        // The template config must be created before the event. Its new id is set on the recipient
        // config object already placed in the event's list, so the event created next refers to
        // it.
        Long msgTemplateId = this.msgTemplateConfigResource.createTemplateConfigForAdhoc(wsMsgTemplateConfig);
        wSMsgEventRecipientConfig.setMsgTemplateConfigId(msgTemplateId);
        Long id = this.adhocMsgEventConfigResource.create(wsAdhocMsgEventConfig);

        return id;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public AdhocMsgEventConfig findReadyAdhocMessages(Long courseHwAssignmentId, Long adhocMsgCnfId) {
        // Delegates to the DAO; updateAdhocMessageForStudentAssignment calls the same query with a
        // null second id.
        return courseHomeWorkAssignmentDAO.findReadyAdhocMessages(courseHwAssignmentId, adhocMsgCnfId);
    }

    /**
     * Looks up an existing event by the assignment entity's id. If one exists, only its due date
     * and priority are changed (a null due date becomes now) and it is saved through the DAO;
     * recipients and templates stay as they were. Otherwise it creates a new event much like
     * addAdhocMessageForStudentAssignment and links it to courseAssignmentId. Returns the id of
     * the updated or created event.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long updateAdhocMessageForStudentAssignment(CourseHomeWorkAssignment courseHomeWorkAssignment, List<Long> grHomeworkList, Date msgDueDate, String sendingPrirority, Long courseAssignmentId) {
        AdhocMsgEventConfig adhocMsgEventConfig = courseHomeWorkAssignmentDAO.findReadyAdhocMessages(courseHomeWorkAssignment.getId(), null);
        Long id = null;
        if (adhocMsgEventConfig != null) {
            if (msgDueDate != null) {
                adhocMsgEventConfig.setMsgDueDate(msgDueDate);
            } else {
                adhocMsgEventConfig.setMsgDueDate(new Date());
            }
            adhocMsgEventConfig.setSendingPriority(sendingPrirority);
            AdhocMsgEventConfig adhocMsgEventConfigObj = this.adhocMsgEventConfigDAO.update(adhocMsgEventConfig);
            id = adhocMsgEventConfigObj.getId();
        } else {
            MsgTemplateConfig msgTemplateConfig = this.msgTemplateConfigService.findByMsgTemplateCode("Homework Assignment Allocation");
            WSAdhocMsgEventConfig wsAdhocMsgEventConfig = new WSAdhocMsgEventConfig();
            WSMsgEventRecipientConfig wSMsgEventRecipientConfig = new WSMsgEventRecipientConfig();
            List<WSMsgEventRecipientConfig> wSMsgEventRecipientConfigList = new ArrayList<WSMsgEventRecipientConfig>();
            Long alId = this.academiaHelper.getLoggedInAcademyLocationId();
            WSUser wsUser = this.academiaHelper.getUserFromTheSecurityContext();
            wsAdhocMsgEventConfig.setAcademyLocationId(alId);
            wsAdhocMsgEventConfig.setApprovalRequired(Boolean.FALSE);
            wsAdhocMsgEventConfig.setAuthorId(wsUser.getId());
            wsAdhocMsgEventConfig.setAuthorName(wsUser.getFirstName() + " " + wsUser.getLastName());
            wsAdhocMsgEventConfig.setDisplayCode("Take Home Assignment");
            wsAdhocMsgEventConfig.setMsgSubCategoryId(64l);
            wsAdhocMsgEventConfig.setMsgCategoryId(57l);
            wsAdhocMsgEventConfig.setReviewStatusCode(APPROVED);
            wsAdhocMsgEventConfig.setSendingPriority(sendingPrirority);
            wsAdhocMsgEventConfig.setMsgDueDate(msgDueDate);
            wSMsgEventRecipientConfig.setMsgRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());
            wSMsgEventRecipientConfig.setSelectiveRecipientIds(grHomeworkList);
            wSMsgEventRecipientConfigList.add(wSMsgEventRecipientConfig);

            wsAdhocMsgEventConfig.setWsMsgEventRecipientConfigs(wSMsgEventRecipientConfigList);
            wsAdhocMsgEventConfig.setCourseHWAssignmentId(courseAssignmentId);


            WSMsgTemplateConfig wsMsgTemplateConfig = new WSMsgTemplateConfig();

            wsMsgTemplateConfig.setAcademyLocationId(alId);
            wsMsgTemplateConfig.setApprovalRequired(Boolean.FALSE);
            // Unlike the add method, this path takes the template author from the security-context
            // user, copies delivery codes without renaming, and leaves lastUpdate unset.
            wsMsgTemplateConfig.setAuthorId(wsUser.getId());
            wsMsgTemplateConfig.setAuthorName(wsUser.getFirstName() + " " + wsUser.getLastName());
            wsMsgTemplateConfig.setAvailableForAdhocMsg(Boolean.TRUE);
            wsMsgTemplateConfig.setMsgMessageTypeId(msgTemplateConfig.getMsgMessageType().getId());
            wsMsgTemplateConfig.setMsgSubCategoryId(64l);
            wsMsgTemplateConfig.setRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());
            wsMsgTemplateConfig.setStatus(APPROVED);
            wsMsgTemplateConfig.setWhetherStaticMsg(Boolean.FALSE);


            List<WSMsgTemplate> messageTemplates = new ArrayList<WSMsgTemplate>();
            Set<MsgTemplate> hwmsgTemplate = msgTemplateConfig.getMsgTemplates();
            for (MsgTemplate mTemplate : hwmsgTemplate) {
                WSMsgTemplate template = new WSMsgTemplate();
                WSMsgDeliveryMode msgDeliveryMode = new WSMsgDeliveryMode();
                template.setMsgContent(mTemplate.getMsgContent());
                template.setSubjectLine(mTemplate.getSubjectLine());
                msgDeliveryMode.setCode(mTemplate.getMsgDeliveryMode().getCode());
                msgDeliveryMode.setId(mTemplate.getMsgDeliveryMode().getId());
                msgDeliveryMode.setWhetherAttachmentSupported(mTemplate.getMsgDeliveryMode().getWhetherAttachmentSupported());
                msgDeliveryMode.setWhetherMsgSubjAvail(mTemplate.getMsgDeliveryMode().getWhetherMsgSubjAvail());
                template.setMsgDeliveryMode(msgDeliveryMode);
                messageTemplates.add(template);
            }
            wsMsgTemplateConfig.setMessageTemplates(messageTemplates);
            Long msgTemplateId = this.msgTemplateConfigResource.createTemplateConfigForAdhoc(wsMsgTemplateConfig);
            // As in the add method, the template config id is set on a recipient config the event
            // already holds, before the event is created.
            wSMsgEventRecipientConfig.setMsgTemplateConfigId(msgTemplateId);
            id = this.adhocMsgEventConfigResource.create(wsAdhocMsgEventConfig);
        }
        return id;
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public AdhocMsgEventConfig findLatestReadyAdhocMessages(Long courseHwAssignmentId) {
        return courseHomeWorkAssignmentDAO.findLatestReadyAdhocMessages(courseHwAssignmentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AdhocMsgEventConfig> findAllReadyAdhocMessages(Long courseHwAssignmentId) {
        return courseHomeWorkAssignmentDAO.findAllReadyAdhocMessages(courseHwAssignmentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateHomeworkAssignmentReport(ExportDocumentData exportDocumentData) throws ParseException {
        byte[] bytes = null;
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        // Title cleanup runs in order: spaces become "_", "/" becomes "-", then "-", "+", ".",
        // "^", ":" and "," become "_". For example, "HW Report 1/2" becomes "HW_Report_1-2" and
        // then "HW_Report_1_2".
        exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
        String fromDate = null;
        String toDate = null;
        Date startDate = null;
        Date endDate = null;

        // Starting value only; it is replaced by each row's own marks-or-grades flag in the loop
        // below.
        String courseMarksGrades = "M";


        // Numeric filters must arrive as Integer values in the map; empty text becomes null, and a
        // Long or String value fails the cast with ClassCastException.
        Long programId = (formDataParams.get(PROGRAM_ID) != null && !formDataParams.get(PROGRAM_ID).toString().isEmpty()) ? Long.valueOf((Integer) formDataParams.get(PROGRAM_ID)) : null;
        Long batchId = (formDataParams.get(BATCH_ID) != null && !formDataParams.get(BATCH_ID).toString().isEmpty()) ? Long.valueOf((Integer) formDataParams.get(BATCH_ID)) : null;
        Long periodId = (formDataParams.get(PERIOD_ID) != null && !formDataParams.get(PERIOD_ID).toString().isEmpty()) ? Long.valueOf((Integer) formDataParams.get(PERIOD_ID)) : null;
        Long sectionId = (formDataParams.get(SECTION_ID) != null && !formDataParams.get(SECTION_ID).toString().isEmpty()) ? Long.valueOf((Integer) formDataParams.get(SECTION_ID)) : null;
        Long courseId = (formDataParams.get(COURSE_ID) != null && !formDataParams.get(COURSE_ID).toString().isEmpty()) ? Long.valueOf((Integer) formDataParams.get(COURSE_ID)) : null;
        Long courseVariantId = (formDataParams.get(COURSE_VARIANT_ID) != null && !formDataParams.get(COURSE_VARIANT_ID).toString().isEmpty()) ? Long.valueOf((Integer) formDataParams.get(COURSE_VARIANT_ID)) : null;
        Long facultyId = (formDataParams.get(FACULTY_ID) != null && !formDataParams.get(FACULTY_ID).toString().isEmpty()) ? Long.valueOf((Integer) formDataParams.get(FACULTY_ID)) : null;
        Long studentId = (formDataParams.get(STUDENT_ID) != null && !formDataParams.get(STUDENT_ID).toString().isEmpty()) ? Long.valueOf((Integer) formDataParams.get(STUDENT_ID)) : null;
        Long academyLocationId = (formDataParams.get(ACADEMY_LOCATION_ID) != null && !formDataParams.get(ACADEMY_LOCATION_ID).toString().isEmpty()) ? Long.valueOf((Integer) formDataParams.get(ACADEMY_LOCATION_ID)) : null;
        Long academicTermId = (formDataParams.get(ACADEMIC_TERM_ID) != null && !formDataParams.get(ACADEMIC_TERM_ID).toString().isEmpty()) ? Long.valueOf((Integer) formDataParams.get(ACADEMIC_TERM_ID)) : null;
        String assignmentType = (String) formDataParams.get("assignmentType") != null ? (String) formDataParams.get("assignmentType") : null;
        String assignmentName = (String) formDataParams.get(ASSIGNMENT_NAME) != null ? (String) formDataParams.get(ASSIGNMENT_NAME) : null;
        String topicType = (String) formDataParams.get("topicType") != null ? (String) formDataParams.get("topicType") : null;
        // The assessment flag must be a Boolean in the map; empty text becomes null, meaning no
        // filter.
        Boolean assessmentIdentity = (formDataParams.get(ASSESSMENT_IDENTITY) != null && !formDataParams.get(ASSESSMENT_IDENTITY).toString().isEmpty()) ? (Boolean) formDataParams.get(ASSESSMENT_IDENTITY) : null;

        if (exportDocumentData.getReportParams().get(FROM_DATE) != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(FROM_DATE).toString())) {
            fromDate = exportDocumentData.getReportParams().get(FROM_DATE).toString();
        }
        if (exportDocumentData.getReportParams().get(TO_DATE) != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get(TO_DATE).toString())) {
            toDate = exportDocumentData.getReportParams().get(TO_DATE).toString();
        }
        // Dates are parsed only when present and not blank; a bad format throws ParseException out
        // of this method.
        if (fromDate != null) {
            startDate = DateUtil.parseDate(fromDate);
        }
        if (toDate != null) {
            endDate = DateUtil.parseDate(toDate);
        }
        String code = exportDocumentData.getCode();
        List<HomeworkAssignmentReportModel> report = null;
        // Only this report code uses the query named without-assessment and the post-processing
        // below; every other code returns rows straight from generateHomeworkAssignmentReport.
        if (code.equalsIgnoreCase("GNA_HOMEWORK_ASSIGNMENT_ASSESSMENT_REPORT")) {
            report = courseHomeWorkAssignmentDAO.generateWithoutAssessmentHWAssignmentReport(academicTermId, programId, batchId, periodId, sectionId, courseId, courseVariantId, facultyId, studentId, academyLocationId, assignmentType,assignmentName, assessmentIdentity, topicType, startDate, endDate);
            List<Long> ids = new ArrayList<>();
            List<String> facultyList = new ArrayList<>();
            Long totalMaxMarks = 0l;
            // Max marks are summed once per distinct assignment id, truncated to whole numbers.
            // For example, rows (id 5, 10), (id 5, 10), (id 6, 20) give 30.
            for (HomeworkAssignmentReportModel model : report) {
                if (!ids.contains(model.getId())) {
                    totalMaxMarks = totalMaxMarks + (model.getMaxMarks() != null ? model.getMaxMarks().intValue() : 0);
                }
                ids.add(model.getId());

                // Distinct faculty names are kept in first-seen order; the loop below joins them
                // with ", ", e.g. "A" and "B" become "A, B".
                if (!facultyList.contains(model.getFacultyName())) {
                    facultyList.add(model.getFacultyName());
                }
            }
            String facultyName = "";
            for (String name : facultyList) {
                if (!facultyName.isEmpty()) {
                    facultyName = facultyName + ", " + name;
                } else {
                    facultyName = name;
                }
            }

            for (HomeworkAssignmentReportModel model : report) {
                courseMarksGrades = model.getCourseMarksGrades();


                // For "M" rows the mark text is parsed; for "G" rows the grade text is parsed.
                // Text that is not a number leaves marksObtained null but the status stays
                // RESULT_ENTERED, and missing text gives PENDING. A null flag throws
                // NullPointerException.
                if (courseMarksGrades.equals("M")) {
                    if (model.getMarkObtained() != null) {
                        model.setExamResultStatus("RESULT_ENTERED");
                        try {
                            model.setMarksObtained(Float.parseFloat(model.getMarkObtained()));
                        } catch (NumberFormatException nfe) {
                            model.setMarksObtained(null);
                        }
                    } else {
                        model.setExamResultStatus("PENDING");
                    }
                } else if (courseMarksGrades.equals("G")) {
                    if (model.getGradeObtained() != null) {
                        model.setExamResultStatus("RESULT_ENTERED");
                        try {
                            model.setMarksObtained(Float.parseFloat(model.getGradeObtained()));
                        } catch (NumberFormatException nfe) {
                            model.setMarksObtained(null);
                        }
                    } else {
                        model.setExamResultStatus("PENDING");
                    }
                }
                // Rows whose flag is neither "M" nor "G" and that have no status have their marks
                // cleared.
                if (model.getExamResultStatus() == null) {
                    model.setMarksObtained(null);
                }
                // Every row gets the same report-wide total and the joined faculty list, replacing
                // its own faculty name.
                model.setTotalMaxMarks(totalMaxMarks);
                model.setFacultyName(facultyName);

            }

        } else {
            report = courseHomeWorkAssignmentDAO.generateHomeworkAssignmentReport(academicTermId, programId, batchId, periodId, sectionId, courseId, courseVariantId, facultyId, studentId, academyLocationId, assignmentType, assignmentName, assessmentIdentity, topicType, startDate, endDate);
        }
        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        subReport.setReportList(report);
        listForCommonReport.add(subReport);

        // The spreadsheet is built from the export settings and the rows, with null as the third
        // argument.
        bytes = reportTemplateService.generateXcelReport(exportDocumentData, report, null);
        return bytes;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<HomeworkAssignmentReportModel> findHWStudentCount(Long hwId, String status, DataListCriteria dataListCriteria) {
        // Delegates with the status text and paging or sorting criteria unchanged.
        return courseHomeWorkAssignmentDAO.findHWStudentCount(hwId, status, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public HomeworkAssignmentReportDetailsModel findHomeworkAssignmentByAssignmentId(Long assignmentId, Long studentId) {
        // Returns one assignment's details for one student, as built by the DAO.
        return courseHomeWorkAssignmentDAO.findHomeworkAssignmentByAssignmentId(assignmentId, studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findHomeworkAssignmentGroupByCourseVariantId(List<Long> courseVariantIdList) {
        // Passes the variant id list to the DAO unchanged; each map is a raw grouped row.
        return courseHomeWorkAssignmentDAO.findHomeworkAssignmentGroupByCourseVariantId(courseVariantIdList);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSStudentListForHomeWorkAssignment> findExistingHWStudentByAssignmentId(Long assignmentId, String groupName) {
        // Lists students already linked to the assignment under the given group name.
        return courseHomeWorkAssignmentDAO.findExistingHWStudentByAssignmentId(assignmentId, groupName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean checkGroupExistOrNot(List<Long> courseVariantIdList, String groupName) {
        // Delegates the group-name check across the given variants to the DAO.
        return courseHomeWorkAssignmentDAO.checkGroupExistOrNot(courseVariantIdList, groupName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAssessmentEventByHWAssessmentId(Long hwId, Long courseVariantId) {
        // Delegates the lookup of assessment events for one assignment and variant.
        return courseHomeWorkAssignmentDAO.findAssessmentEventByHWAssessmentId(hwId, courseVariantId);
    }

    /**
     * Files.delete throws NoSuchFileException when the path is missing and
     * DirectoryNotEmptyException for a directory that is not empty, so the caller learns why
     * nothing was deleted.
     */
    public void cleanUp(Path path) throws NoSuchFileException, DirectoryNotEmptyException, IOException {
        Files.delete(path);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<HomeworkAssignmentReportDetailsModel> getHWAssignmentByAdmissionIdAndPeriodId(Long admissionId, Long periodId, Date publishDate) {
        List<HomeworkAssignmentReportDetailsModel> homeWorkAssignmentList = courseHomeWorkAssignmentDAO.getHWAssignmentByAdmissionIdAndPeriodId(admissionId, periodId, publishDate);
        for (HomeworkAssignmentReportDetailsModel model : homeWorkAssignmentList) {
            // Adds epoch-millisecond copies of the publish and submission dates; a null date stays
            // null.
            model.setPublishDateInLong((model.getPublishDate() != null ? model.getPublishDate().getTime() : null));
            model.setSubmissionDateInLong((model.getSubmissionDate() != null ? model.getSubmissionDate().getTime() : null));
        }
        return homeWorkAssignmentList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSHomeWorkAssignmentGridAngularModel> getHWAssignmentGridDataForAngularPortal(Long admissionId, Long programId, Long batchId, Long periodId, List<Long> courseIds, List<Long> courseVariantIds) {
        List<WSHomeWorkAssignmentGridAngularModel> hwAssignmentGridDataForAngularPortal = courseHomeWorkAssignmentDAO.getHWAssignmentGridDataForAngularPortal(admissionId, programId, batchId, periodId, courseIds, courseVariantIds);
        // Rows with a document get docId from DAOUtil.encryptData and lose the numeric documentId,
        // so only the derived value is returned. Rows without a document are unchanged.
        hwAssignmentGridDataForAngularPortal.forEach(model -> {
            if (model.getDocumentId() != null) {
                model.setDocId(DAOUtil.encryptData(model.getDocumentId().longValue()));
                model.setDocumentId(null);
            }
        });
        return hwAssignmentGridDataForAngularPortal;
    }

    /**
     * Builds one portal view of an assignment: its details, the given student's submission, and
     * the list of students. Each student's numeric document id is replaced by a derived docId, and
     * any photo path is turned into file content. The submission gets a mark-or-grade label, a
     * Done or Pending status, and its uploaded documents. When there is no submission, its
     * documents are not queried and the submission part stays null.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSHomeWorkAssignmentViewAngularModel getHWAssignmentViewDataForAngularPortal(Long id, Long studentId) {
        List<WSAngularDocument> documents = new ArrayList<>();
        List<WSHomeWorkAssignmentSubmissionDetailsAngularModel> homeWorkAssignmentSubmissionDetailsAngularModels = new ArrayList<>();
        WSHomeWorkAssignmentDetailsAngularModel wSHomeWorkAssignmentDetailsAngularModel = courseHomeWorkAssignmentDAO.getHWAssignmentViewDataForAngularPortal(id);
        WSHomeWorkAssignmentSubmissionDetailsAngularModel submissionDetails = courseHomeWorkAssignmentDAO.getHWAssignmentSubmissionDetailsForAngularPortal(id, studentId);
        List<WSHomeWorkAssignmentStudentListAngularModel> studentDetails= courseHomeWorkAssignmentDAO.getHWAssignmentStudentViewDetailsForAngularPortal(id);
        studentDetails.forEach(student -> {
            if (student.getDocumentId() != null) {
                student.setDocId(DAOUtil.encryptData(student.getDocumentId().longValue()));
                student.setDocumentId(null);
            }
            // A photo that cannot be read leaves photo null instead of failing the view. The path
            // is cleared either way, so only content is returned.
            if (student.getPhotoUrl() != null) {
                try {
                    student.setPhoto(fileHandler.read(imageDir + student.getPhotoUrl()));
                } catch (Exception e) {
                    student.setPhoto(null);
                }
                student.setPhotoUrl(null);
            }
        });

        if (submissionDetails != null) {
            // "M" in any case means marks; any other value is treated as grades. A null type
            // throws NullPointerException.
            if(submissionDetails.getMarkTypeOrGradeType().equalsIgnoreCase("M")){
                submissionDetails.setMarkOrGrade("MARK");
                if(submissionDetails.getMarkObtained()!=null){
                    submissionDetails.setExamResultStatus("Done");
                }else{
                    submissionDetails.setExamResultStatus("Pending");

                }
            }else{
                submissionDetails.setMarkOrGrade("GRADE");

                if(submissionDetails.getGradeObtained()!=null){
                    submissionDetails.setExamResultStatus("Done");
                }else{
                    submissionDetails.setExamResultStatus("Pending");

                }
            }
            List<WSAngularDocument> hwAssignmentSubmissionDocuments = courseHomeWorkAssignmentDAO.getHWAssignmentSubmissionDocuments(id, studentId);
            // Only documents with an id are copied into new objects. The extension is the text
            // after the last dot of the stored value, e.g. "report.final.pdf" gives "pdf".
            hwAssignmentSubmissionDocuments.forEach(document -> {
                if (document.getDocumentId() != null) {
                    WSAngularDocument wSAngularDocument=new WSAngularDocument();
                    wSAngularDocument.setDocumentName(document.getDocumentName());
                    wSAngularDocument.setDocId(DAOUtil.encryptData(document.getDocumentId().longValue()));
                    wSAngularDocument.setExtension(FilenameUtils.getExtension(document.getExtension()));
                    wSAngularDocument.setUploadedOn(document.getUploadedOn());
                   documents.add(wSAngularDocument);
                }
            });
            submissionDetails.setDocuments(documents);
        }

        // The submission part is null when the student has no submission; details and student list
        // are set as the DAO returned them.
        WSHomeWorkAssignmentViewAngularModel model = new WSHomeWorkAssignmentViewAngularModel();
        model.setWSHomeWorkAssignmentDetailsAngularModel(wSHomeWorkAssignmentDetailsAngularModel);
        model.setWSHomeWorkAssignmentSubmissionDetailsAngularModel(submissionDetails);
        model.setWSHomeWorkAssignmentStudentListAngularModel(studentDetails);

        return model;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> getGroupStudentIds(Long homeWorkAssignmentId, Long studentId, Long groupHwAssignmentId) {
        // Passes all three ids to the DAO unchanged and returns its id list.
        return courseHomeWorkAssignmentDAO.getGroupStudentIds(homeWorkAssignmentId, studentId, groupHwAssignmentId);
    }
}
