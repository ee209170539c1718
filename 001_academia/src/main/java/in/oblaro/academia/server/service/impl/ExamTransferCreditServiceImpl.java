/*
 * Manages exam transfer-credit claims: it builds the grids of courses a student may claim credit
 * for, saves claims and keeps one summary request per admission, batch and transfer type in step
 * with the claims' statuses. External grids merge saved claims, parameterized courses and
 * non-parameterized courses on a "courseId_periodId" key. Internal grids come from the student's
 * results in the same or equivalent courses. Approval first checks a program credit limit, then
 * updates claim rows and request statuses, then may build a transfer course variant, sections and
 * batch records before enrolling the student and writing examination results through
 * TransferCreditJobService. Supporting documents are stored on disk under baseDir and
 * Exam_Documents/Transfer_Credit, and also as database content.
 */
package in.oblaro.academia.server.service.impl;

import com.sun.jersey.core.header.FormDataContentDisposition;

import in.oblaro.academia.common.enumeration.ApplicantTransferCreditStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ExamTransferCreditType;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.enumeration.StudentTransferCreditRequestStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSExamTransferCreditModel;
import in.oblaro.academia.common.wsentity.WSStudentTransferCreditRequestModel;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.ExamTransferCreditDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StudentTransferCreditRequestDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamTransferCredit;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentTransferCreditRequest;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.service.AddTransferCreditDetailsService;
import in.oblaro.academia.server.service.CourseEquivalentService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ExamTransferCreditService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.TransferCreditJobService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@SuppressWarnings("all")
public class ExamTransferCreditServiceImpl extends GenericServiceImpl<ExamTransferCredit> implements ExamTransferCreditService {

    /**
     * INTERNAL is the type filter for the student's saved grid rows in getInternalTransfer;
     * NOT_STARTED is the status given to every course variant that buildCourseVariant creates.
     */
    private static final String INTERNAL = "INTERNAL";
    private static final String EXTERNAL = "EXTERNAL";
    private static final String NOT_STARTED = "Not Started";

    /**
     * Output goes to the logger named "TransferCreditJobLogger" rather than to a class-named
     * logger, so its routing depends on how that named logger is configured.
     */
    private static final Logger LOGGER = LogManager.getLogger("TransferCreditJobLogger");

    @Autowired
    private ExamTransferCreditDAO dao;
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private DocumentService documentService;
    @Autowired
    private TransferCreditJobService transferCreditJobService;
    @Autowired
    private StudentTransferCreditRequestDAO studentTransferCreditRequestDAO;
    /**
     * Root directory taken from the property document.constant.base.dir. Every file read, write
     * and delete joins baseDir, documentPath and a document's relative path with the platform
     * separator.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;
    @Autowired
    FileHandler fileHandler;
    @Autowired
    CourseEquivalentService courseEquivalentService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private CourseDAO courseDAO;
    @Autowired
    private SectionDAO sectionDAO;
    @Autowired
    private ProgramCoursePeriodService programCoursePeriodService;
    @Autowired
    private CourseVariantService courseVariantService;
    @Autowired
    private CourseService courseService;
    @Autowired
    private InternalResourceService internalResourceService;
    @Autowired
    private AddTransferCreditDetailsService addTransferCreditDetailsService;
    @Autowired
    private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;
    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;
    @Autowired
    private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

    /**
     * Folder below baseDir that holds transfer-credit files. In uploadTransferCreditDocument a
     * parameter with the same name hides this constant, but the helpers it calls (updateContent,
     * deleteDocument) still read this constant.
     */
    private static final String documentPath = "Exam_Documents" + File.separatorChar + "Transfer_Credit";
    // Placeholder user set as last updater on created program batch students.
    User currentUser = new User();
    /**
     * Set once, when the service instance is created, and not refreshed afterwards.
     */
    LocalDate today = LocalDate.now();

    ExamTransferCreditServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<ExamTransferCredit, Long> getBaseDAO() {
        return dao;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamNameValueModel> getProgram(Long studentId) {
        return dao.getProgram(studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamNameValueModel> getBatch(Long studentId, Long programId) {
        return dao.getBatch(studentId, programId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSExamTransferCreditModel> getExternalTransfer(Long studentId, Long programId, Long batchId) {
        final String type = "EXTERNAL";

        // Track unique parameterized course keys
        Map<String, WSExamTransferCreditModel> parameterizedCourseMap = new HashMap<>();

        // Fetch existing data
        List<String> enrollmentList = getExistingEnrollmentList(studentId, batchId);

        List<WSExamTransferCreditModel> examTransferGridDataList =
                dao.getExamTransferGridData(studentId, programId, batchId, type);
        List<WSExamTransferCreditModel> parameterizedCourseDetailList =
                dao.findParameterizedCourseDetail(programId, batchId, type);

        // Remove courses that are already enrolled
        parameterizedCourseDetailList.removeIf(model1 -> {
            String key1 = model1.getCourseId() + "_" + model1.getPeriodId();
            return enrollmentList.contains(key1);
        });

        List<WSExamTransferCreditModel> nonParameterizedCourseList =
                dao.findNonParameterizedCoursesForTransferCredit(batchId);

        List<WSExamTransferCreditModel> finalCourseList = new ArrayList<>();

        // Build set of all valid keys from parameterizedCourseDetailList
        Set<String> validParameterizedKeys = new HashSet<>();
        for (WSExamTransferCreditModel model : parameterizedCourseDetailList) {
            String key = model.getCourseId() + "_" + model.getPeriodId();
            validParameterizedKeys.add(key);
        }

        // Process examTransferGridDataList (no filtering needed)
        for (WSExamTransferCreditModel model : examTransferGridDataList) {
            String key = model.getCourseId() + "_" + model.getPeriodId();
            model.setIsDocumentUploaded(model.getDocumentId() != null);
            finalCourseList.add(model);
            parameterizedCourseMap.put(key, model);
        }

        // Process parameterizedCourseDetailList
        for (WSExamTransferCreditModel model : parameterizedCourseDetailList) {
            String key = model.getCourseId() + "_" + model.getPeriodId();
            if (!parameterizedCourseMap.containsKey(key)) {
                finalCourseList.add(model);
                parameterizedCourseMap.put(key, model);
            }
        }

        // Process nonParameterizedCourseList
        if (nonParameterizedCourseList != null && !nonParameterizedCourseList.isEmpty()) {
            Iterator<WSExamTransferCreditModel> iterator = nonParameterizedCourseList.iterator();
            while (iterator.hasNext()) {
                WSExamTransferCreditModel model = iterator.next();
                if (model != null && model.getCourseId() != null && model.getPeriodId() != null) {
                    String key = model.getCourseId() + "_" + model.getPeriodId();
                    if (enrollmentList.contains(key)) {
                        iterator.remove();
                        continue;
                    }
                    if (!parameterizedCourseMap.containsKey(key)) {
                        finalCourseList.add(model);
                        parameterizedCourseMap.put(key, model);
                    }
                }
            }
        }
        return finalCourseList;
    }


    /**
     * Each enrollment row becomes longValue + "_" + secondId, which matches the
     * "courseId_periodId" keys the callers compare against. An empty DAO result gives an empty
     * list, so nothing is filtered out.
     */
    private List<String> getExistingEnrollmentList(Long studentId, Long batchId) {
        List<ExamNameValueModel> existingEnrollmentList = dao.findStudentCourseEnrollmentDetails(studentId, batchId);

        return existingEnrollmentList.stream()
                .map(model -> model.getLongValue() + "_" + model.getSecondId())
                .collect(Collectors.toList());
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSExamTransferCreditModel> getInternalTransfer(Long studentId, Long programId, Long batchId) {
        final String type = "INTERNAL";
        List<ExamNameValueModel> batchForEquivalence = dao.findBatchForEquivalence(programId, batchId);
        if (batchForEquivalence != null && !batchForEquivalence.isEmpty()) {
            Set<String> uniqueKey = new HashSet<>(0);
            // The value of each configuration row is taken as an allowed result status and passed
            // to every result-status query below.
            List<String> statusList = batchForEquivalence.stream().map(ExamNameValueModel::getValue).collect(Collectors.toList());

            // Program and batch are passed as null here, unlike the external grid, which passes
            // both ids.
            List<WSExamTransferCreditModel> savedGridData = dao.getExamTransferGridData(studentId, null, null, INTERNAL);
            List<WSExamTransferCreditModel> parameterizedCourses = dao.findParameterizedCourseDetail(programId, batchId, "INTERNAL");
            if (parameterizedCourses != null && !parameterizedCourses.isEmpty()) {
                // Offered courses are fetched only when parameterized courses exist. After the
                // same enrollment filter they are appended, so they take part in the per-course
                // result lookup.
                List<WSExamTransferCreditModel> offeredCourses = dao.findOfferedCourseDetail(programId, batchId, "INTERNAL");
                List<String> enrollmentList = getExistingEnrollmentList(studentId, batchId);
                parameterizedCourses.removeIf(model1 ->
                        enrollmentList.contains(model1.getCourseId() + "_" + model1.getPeriodId())
                );
                if (!CollectionUtils.isEmpty(offeredCourses)) {
                    offeredCourses.removeIf(model1 ->
                            enrollmentList.contains(model1.getCourseId() + "_" + model1.getPeriodId())
                    );
                    parameterizedCourses.addAll(offeredCourses);
                }
                List<WSExamTransferCreditModel> statusWiseCourseList = new ArrayList<>();
                List<ExamNameValueModel> resultStatusList = new ArrayList<>();

                Set<Long> courseIdSet = parameterizedCourses.stream().map(WSExamTransferCreditModel::getCourseId).collect(Collectors.toSet());
                boolean flag = false;

                for (WSExamTransferCreditModel courseModel : parameterizedCourses) {
                    // One result query runs per candidate course, with a single-element course
                    // list.
                    resultStatusList = dao.findResultStatusForTransferCredit(studentId, batchId, courseModel.getPeriodId(), Collections.singletonList(courseModel.getCourseId()), statusList);
                    // The flag is taken before the equivalence fallback. Rows found directly show
                    // the candidate course as the equivalent course. Rows from the fallback show
                    // the code and name filled in from the equivalent Course record.
                    flag = resultStatusList != null && !resultStatusList.isEmpty();
                    if ((resultStatusList == null || resultStatusList.isEmpty())
                            && Boolean.TRUE.equals(batchForEquivalence.get(0).getCheck())) {
                        List<Long> equivalentCourseIds = courseEquivalentService.getEquivalenceByCourseIds(
                                Collections.singletonList(courseModel.getCourseId())
                        );
                        if (equivalentCourseIds != null && !equivalentCourseIds.isEmpty()) {
                            resultStatusList = dao.findResultStatusForTransferCredit(studentId, batchId, courseModel.getPeriodId(), equivalentCourseIds, statusList);
                            if (resultStatusList != null && !resultStatusList.isEmpty()) {
                                resultStatusList.stream().forEach(model1 -> {
                                    // secondId of a fallback result row is looked up as a Course
                                    // so that its code and name can label the row.
                                    Course courseData = courseDAO.findById(model1.getSecondId());
                                    model1.setCode(courseData.getCourseCode());
                                    model1.setSecondValue(courseData.getCourseName());
                                });
                            }
                        }
                    }
                    // Each result row gives one grid row. Program, batch, institute and transfer
                    // period come from the result, while course code, name, credit and grading
                    // come from the candidate course. The result's id is stored as the faculty
                    // approver id.
                    for (ExamNameValueModel obj : resultStatusList) {
                        WSExamTransferCreditModel model = new WSExamTransferCreditModel();
                        model.setProgramName(obj.getProgramName());
                        model.setFacultyApproverId(obj.getId());
                        model.setBatchName(obj.getBatchName());
                        model.setCourseName(courseModel.getCourseName());
                        model.setCourseCode(courseModel.getCourseCode());
                        model.setCourseCredit(courseModel.getCourseCredit());
                        model.setTransferProgramPeriodName(obj.getPeriodName());
                        model.setProgramPeriodName(courseModel.getProgramPeriodName());
                        model.setInstitueName(obj.getValue());
                        // Example: doubleValue 72.5 gives "72.5". When doubleValue is null, the
                        // row's academyLocation text is used as the obtained grade.
                        model.setObtainedMarksGrade(obj.getDoubleValue() != null ? obj.getDoubleValue().toString() : obj.getAcademyLocation());
                        if (flag) {
                            model.setEquivalentCourseCode(courseModel.getCourseCode());
                            model.setEquivalentCourseName(courseModel.getCourseName());
                        } else {
                            model.setEquivalentCourseCode(obj.getCode());
                            model.setEquivalentCourseName(obj.getSecondValue());
                        }
                        // A null float value leaves the equivalent credit null instead of the text
                        // "null".
                        model.setEquivalentCourseCredit(obj.getFloatValue() != null ? obj.getFloatValue().toString() : null);
                        model.setCourseId(courseModel.getCourseId());
                        model.setCourseMarksGrades(courseModel.getCourseMarksGrades());
                        model.setCurrentGrade(courseModel.getCurrentGrade());
                        model.setCourseGradeType(courseModel.getCourseGradeType());
                        statusWiseCourseList.add(model);
                    }
                }
                for (WSExamTransferCreditModel model : statusWiseCourseList) {
                    String key = model.getCourseId() + "_" + model.getPeriodId();
                    uniqueKey.add(key);
                }
                // A null saved list is treated as empty, so the merge sees only the rows built
                // from results.
                return mergeByPeriodAndCourseKey(Optional.ofNullable(savedGridData).orElse(Collections.emptyList()),
                        Optional.ofNullable(statusWiseCourseList).orElse(Collections.emptyList()));
            }
            return Collections.emptyList();
        }
        return Collections.emptyList();
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<Long> saveTransferCredit(List<WSExamTransferCreditModel> wsExamTransferCreditModel) {
        List<Long> savedIds = new ArrayList<>();
        if (wsExamTransferCreditModel == null || wsExamTransferCreditModel.isEmpty()) {
            return savedIds;
        }
        for (WSExamTransferCreditModel model : wsExamTransferCreditModel) {
            try {
                Long transferCreditId = saveOrUpdateCredit(model);
                if (transferCreditId != null) {
                    savedIds.add(transferCreditId);
                }
            } catch (Exception e) {
                LOGGER.error("Exception :: ", e);
                throw e;
            }
        }
        return savedIds;
    }

    /**
     * An existing claim is matched on admission, program, batch, period and course, and is updated
     * in place. The update path does not touch the summary request. A new claim is mapped from the
     * model, starts in SUBMIT, and is then followed by creating or recomputing the student's
     * summary request.
     */
    private Long saveOrUpdateCredit(WSExamTransferCreditModel model) {

        ExamTransferCredit existing = dao.findTransferCreditDataExist(
                model.getAdmissionId(),
                model.getProgramId(),
                model.getBatchId(),
                model.getPeriodId(),
                model.getCourseId()
        );

        if (existing != null) {
            updateExistingCredit(existing, model);
            dao.update(existing);
            return existing.getId();
        }
        // The type is set on the model before mapping and before the request lookup, because both
        // read it. Only the exact text "EXTERNAL_TRANSFER_CREDIT" selects external; any other
        // value selects internal.
        if (model.getTransferType().equals("EXTERNAL_TRANSFER_CREDIT")) {
            model.setExamTransferCreditType(ExamTransferCreditType.EXTERNAL_TRANSFER_CREDIT);
        } else {
            model.setExamTransferCreditType(ExamTransferCreditType.INTERNAL_TRANSFER_CREDIT);
        }
        ExamTransferCredit newCredit = mapper.map(model, ExamTransferCredit.class);
        newCredit.setApplicantTransferCreditStatus(ApplicantTransferCreditStatus.SUBMIT);
        // The document is attached as an entity carrying only its id, which points at a document
        // uploaded earlier.
        if (model.getDocumentId() != null) {
            Document doc = new Document();
            doc.setId(model.getDocumentId());
            newCredit.setDocument(doc);
        }
        Long newCreditId = dao.create(newCredit);
        addStudentTranferCreditRequest(model);
        return newCreditId;
    }


    /**
     * Keeps one request per admission, batch and transfer type. A missing request is created as
     * PENDING, stamped with the logged-in user and the current time. An existing request gets its
     * status and completion status recomputed from that admission and batch's claims of the same
     * type.
     */
    private void addStudentTranferCreditRequest(WSExamTransferCreditModel model) {
        StudentTransferCreditRequest transferRequest =
                studentTransferCreditRequestDAO.findStudentRequestExist(model.getAdmissionId(),
                        model.getBatchId(), model.getExamTransferCreditType());
        if (transferRequest == null) {
            StudentTransferCreditRequest newTransferRequest =
                    mapper.map(model, StudentTransferCreditRequest.class);
            newTransferRequest.setStatus(StudentTransferCreditRequestStatus.PENDING);
            newTransferRequest.setExamTransferCreditType(model.getExamTransferCreditType());
            WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
            newTransferRequest.setStatusUpdateBy(mapper.map(loggedInUser, User.class));
            newTransferRequest.setRequestedDate(new Date());
            newTransferRequest.setStatusUpdateDate(new Date());
            studentTransferCreditRequestDAO.create(newTransferRequest);
        } else {
            List<WSExamTransferCreditModel> examTransferCredit =
                    dao.findAllDataByAdmissionAndBatch(model.getAdmissionId(), model.getBatchId());
            // Claims of the other transfer type are dropped so that only claims of this type
            // decide the request status.
            examTransferCredit.removeIf(e -> e.getExamTransferCreditType() != model.getExamTransferCreditType());

            StudentTransferCreditRequestStatus finalStatus = StudentTransferCreditRequestStatus.PENDING;
            StudentTransferCreditRequestStatus completionStatus = StudentTransferCreditRequestStatus.PENDING;

            // Compute statuses
            boolean allApproved = examTransferCredit.stream()
                    .allMatch(e -> "Approve".equalsIgnoreCase(e.getApplicantTransferCreditStatus().getCodeValue()));

            boolean allRejected = examTransferCredit.stream()
                    .allMatch(e -> "reject".equalsIgnoreCase(e.getApplicantTransferCreditStatus().getCodeValue()));

            boolean anyApproved = examTransferCredit.stream()
                    .anyMatch(e -> "approve".equalsIgnoreCase(e.getApplicantTransferCreditStatus().getCodeValue()));

            boolean anyRejected = examTransferCredit.stream()
                    .anyMatch(e -> "reject".equalsIgnoreCase(e.getApplicantTransferCreditStatus().getCodeValue()));

            boolean anyPending = examTransferCredit.stream()
                    .anyMatch(e -> "submit".equalsIgnoreCase(e.getApplicantTransferCreditStatus().getCodeValue()));

            boolean allPending = examTransferCredit.stream()
                    .allMatch(e -> "submit".equalsIgnoreCase(e.getApplicantTransferCreditStatus().getCodeValue()));

            // Determine final status
            if (allApproved) {
                finalStatus = StudentTransferCreditRequestStatus.APPROVED;
            } else if (allRejected) {
                finalStatus = StudentTransferCreditRequestStatus.REJECTED;
            } else if (anyApproved || anyRejected) {
                finalStatus = StudentTransferCreditRequestStatus.PARTIALLY_APPROVED;
            } else {
                finalStatus = StudentTransferCreditRequestStatus.PENDING;
            }

            // Determine completion status
            if (allApproved || allRejected) {
                completionStatus = StudentTransferCreditRequestStatus.COMPLETED;
            } else if (allPending) {
                completionStatus = StudentTransferCreditRequestStatus.PENDING;
            } else if (anyPending || anyApproved || anyRejected) {
                completionStatus = StudentTransferCreditRequestStatus.PARTIALLY_COMPLETED;
            }

            // Update the existing request
            StudentTransferCreditRequest studentRequest =
                    studentTransferCreditRequestDAO.findStudentRequestExist(model.getAdmissionId(),
                            model.getBatchId(), model.getExamTransferCreditType());

            studentRequest.setStatus(finalStatus);
            studentRequest.setCompletionStatus(completionStatus);
            studentTransferCreditRequestDAO.update(studentRequest);
        }
    }

    /**
     * Copies the editable fields but not the identifying program, batch, period or course. The
     * status copied from the model is overwritten with SUBMIT, so re-saving a claim always sends
     * it back for review. The document changes only when the model carries a new document id.
     */
    private void updateExistingCredit(ExamTransferCredit credit, WSExamTransferCreditModel model) {
        credit.setEquivalentCourseCode(model.getEquivalentCourseCode());
        credit.setEquivalentCourseName(model.getEquivalentCourseName());
        credit.setInstitueName(model.getInstitueName());
        credit.setEquivalentCourseCredit(model.getEquivalentCourseCredit());
        credit.setObtainedMarksGrade(model.getObtainedMarksGrade());
        credit.setApplicantTransferCreditStatus(model.getApplicantTransferCreditStatus());
        credit.setMarksGrade(model.getMarksGrade());
        credit.setStudentRemark(model.getStudentRemark());
        credit.setGradePoint(model.getGradePoint());
        credit.setCourseGradeType(model.getCourseGradeType());
        credit.setFacultyRemark(model.getFacultyRemark());
        credit.setCompletionDate(model.getCompletionDate());
        if (model.getDocumentId() != null) {
            Document doc = new Document();
            doc.setId(model.getDocumentId());
            credit.setDocument(doc);
        }
        credit.setApplicantTransferCreditStatus(ApplicantTransferCreditStatus.SUBMIT);
        if (model.getTransferType().equals("EXTERNAL_TRANSFER_CREDIT")) {
            credit.setExamTransferCreditType(ExamTransferCreditType.EXTERNAL_TRANSFER_CREDIT);
        } else {
            credit.setExamTransferCreditType(ExamTransferCreditType.INTERNAL_TRANSFER_CREDIT);
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamNameValueModel> findGradeTypeBycourse(String gradeType) {
        return dao.findGradeTypeBycourse(gradeType);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long uploadTransferCreditDocument(String documentPath, Long transferCreditId) {
        WSDocument doc = new WSDocument();
        doc.setPath(documentPath);
        doc.setSubmissionDate(new Date());
        doc.setName("transfer credit");

        Document document = mapper.map(doc, Document.class);
        updateContent(document);
        Long documentId = null;

        try {
            documentId = documentService.create(document);
            doc.setId(documentId);
        } catch (Exception e) {
            LOGGER.error("Exception :: ", e);
            // Any failure while creating the document record surfaces as a file-operation
            // application error, and the original exception is logged.
            throw new AcademiaApplicationException("Unable to upload documents."
                    , ErrorCodeEnum.FILE_OPERATION_ERROR);
        }

        if (transferCreditId != null) {
            ExamTransferCredit etc = dao.findById(transferCreditId);

            if (etc != null && etc.getDocument() != null && etc.getDocument().getId() != null) {
                deleteDocument(etc.getDocument().getId(), etc.getDocument().getPath());
                etc.setDocument(document);
                dao.update(etc);
            } else if (etc != null) {
                etc.setDocument(document);
                dao.update(etc);
            }
        }

        return documentId;
    }

    /**
     * A failure to delete the file is logged and ignored, so the database record is still deleted.
     * Failures while deleting the record propagate to the caller.
     */
    private void deleteDocument(Long docId, String docPath) {
        try {
            fileHandler.delete(baseDir + File.separatorChar + documentPath + File.separatorChar + docPath);
        } catch (Exception e) {
            LOGGER.error("Exception :: ", e);
        }
        documentService.delete(docId);
    }

    /**
     * The whole file is read into memory and stored as the document's content, so the document
     * record holds a copy of the bytes kept on disk.
     */
    private void updateContent(Document document) {
        byte[] content = fileHandler.read(baseDir + File.separatorChar + documentPath + File.separatorChar + document.getPath());
        document.setContent(content);
    }


    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String updateStatus(List<WSExamTransferCreditModel> wsExamTransferCredit, String status) {
        if (wsExamTransferCredit == null || wsExamTransferCredit.isEmpty()) {
            throw new IllegalArgumentException("Transfer credit list cannot be null or empty");
        }

        // Validate and convert status
        ApplicantTransferCreditStatus transferCreditStatus;
        try {
            // The text must name an ApplicantTransferCreditStatus constant once upper-cased.
            // Example: "approve" becomes APPROVE. Unknown text is rethrown as a RuntimeException
            // that names the bad status.
            transferCreditStatus = ApplicantTransferCreditStatus.valueOf(status.toUpperCase());
        } catch (IllegalArgumentException e) {
            throw new RuntimeException("Invalid status: " + status);
        }

        // Check exemption logic
        if (!checkExemptionLogic(wsExamTransferCredit, status)) {
            return "EXEMPTION CREDIT LIMIT REACHED";
        }

        // Update transfer credit records
        Set<Long> courseIds = new HashSet<>(0);
        Set<Long> periodIds = new HashSet<>(0);
        Set<String> paramMappingSet = new HashSet<>(0);
        // Each model is mapped into a claim entity carrying the new status, the logged-in user as
        // approver and the current time. The course and period ids of the mapped entity are
        // collected for the parameterization lookup, so the mapping must fill both.
        List<ExamTransferCredit> examTransferCreditList = wsExamTransferCredit.stream()
                .map(model -> {
                    ExamTransferCredit examTransferCredit = mapper.map(model, ExamTransferCredit.class);
                    examTransferCredit.setApplicantTransferCreditStatus(transferCreditStatus);
                    WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
                    examTransferCredit.setUser(mapper.map(loggedInUser, User.class));
                    examTransferCredit.setFacultyApproverDate(new Date());
                    courseIds.add(examTransferCredit.getCourse().getId());
                    periodIds.add(examTransferCredit.getPeriod().getId());

                    if (model.getDocumentId() != null) {
                        Document doc = new Document();
                        doc.setId(model.getDocumentId());
                        examTransferCredit.setDocument(doc);
                    }
                    return examTransferCredit;
                })
                .collect(Collectors.toList());
        dao.updateAll(examTransferCreditList);

        // The time taken to recompute request statuses is measured in milliseconds and printed to
        // standard error.
        long controllerStart = System.currentTimeMillis();
        try {
            updateStatusInStudentTransferCreditRequest(wsExamTransferCredit);
        } catch (InterruptedException e) {
            // An interruption is printed and otherwise ignored, so the approval steps below still
            // run.
            e.printStackTrace();
        }
        long controllerEnd = System.currentTimeMillis();
        System.err.println("Controller Total Time (with multiplier): " + (controllerEnd - controllerStart) + " ms");


        // paramMappingSet holds "courseId_periodId" keys of courses already parameterized for
        // these courses and periods. Matching items are skipped when transfer records are built.
        try {
            if (StringUtils.equalsIgnoreCase(status, "approve")) {
                paramMappingSet = dao.findParameterizedCoursesForTransferCredit(courseIds, periodIds);
                // Only the first item's flag decides whether parameterization runs for the batch,
                // and each item's own flag is checked again inside.
                if (wsExamTransferCredit.get(0).getShowMappedCoursesforCreditTransfer()) {
                    createAndUpdateParameterizationForTransferCredit(wsExamTransferCredit, paramMappingSet);
                }
                examTransferCreditTransaction(wsExamTransferCredit, status);
            }
        } catch (Exception e) {
            LOGGER.error("Exception :: ", e);
            // A checked exception is wrapped in a RuntimeException so it reaches the transactional
            // boundary as an unchecked failure; a runtime exception is rethrown as it is.
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }

        return status;
    }

    /**
     * Null items are skipped. An item leads to new transfer records only when its own flag is TRUE
     * and its "courseId_periodId" key is not in paramMappingSet. Example: with the set {"5_2"}, an
     * item for course 5 in period 3 is built.
     */
    public void createAndUpdateParameterizationForTransferCredit(List<WSExamTransferCreditModel> wsExamTransferCredit, Set<String> paramMappingSet) {
        if (wsExamTransferCredit != null && !wsExamTransferCredit.isEmpty()) {
            for (WSExamTransferCreditModel model : wsExamTransferCredit) {
                if (model == null) {
                    continue;
                }
                String key = model.getCourseId() + "_" + model.getPeriodId();
                Boolean show = model.getShowMappedCoursesforCreditTransfer();
                if (Boolean.TRUE.equals(show)) {
                    if (!paramMappingSet.contains(key)) {
                        createAndUpdateTransferCourseVariantSection(model);
                    }
                }
            }
        }
    }

    /**
     * Ids are coerced with safeLong. A missing id or an unknown course ends the method with
     * nothing created. The steps run in order, each using ids from the earlier ones: course
     * variant, section on that variant, batch course detail, second section for the student
     * record, a program batch student when the period has a seat configuration, and course
     * parameters for the period. The debug checks only log; they do not stop the steps.
     */
    private void createAndUpdateTransferCourseVariantSection(WSExamTransferCreditModel ws) {
        if (ws == null) {
            return;
        }
        Long courseId = safeLong(ws.getCourseId());
        Long academicTermId = safeLong(ws.getAcademicTermId());
        String academicTermValue = ws.getAcademicTermValue();
        Long periodId = safeLong(ws.getPeriodId());
        Long admissionId = safeLong(ws.getAdmissionId());

        if (courseId == null || academicTermId == null || periodId == null || admissionId == null) {
            return;
        }

        Course course = courseService.findById(courseId);
        if (course == null) return;
        try {
            if (course == null) {
                LOGGER.debug("Course is Null : {}");
            }
            if (academicTermValue == null) {
                LOGGER.debug("Academic Term Value is Null : {}");
            }
            if (internalResourceService == null || academiaHelper == null) {
                LOGGER.debug("Internal Resource Null : {}");
            }
            Long courseVariantId = buildCourseVariant(course, academicTermValue, internalResourceService, academiaHelper);
            if (courseVariantId == null) {
                LOGGER.debug("Failed to build CourseVariant - ID is null");
            }
            CourseVariant courseVariant = new CourseVariant();
            courseVariant.setId(courseVariantId);

            if (academicTermId == null) {
                LOGGER.debug("academicTermId cannot be null");
            }
            Long sectionId = buildSection(academicTermId, academicTermValue, null, courseVariant, null, false);
            if (sectionId == null) {
                LOGGER.debug("Failed to build Section - ID is null");
            }
            Section section = new Section();
            section.setId(sectionId);

            if (periodId == null) {
                LOGGER.debug("periodId cannot be null");
            }
            ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
            period.setId(periodId);

            if (admissionId == null) {
                LOGGER.debug("admissionId cannot be null");
            }
            Admission admission = new Admission();
            admission.setId(admissionId);

            Long programBatchCourseDetailId = buildProgramBatchCourseDetail(courseVariant, section, period, admission);
            if (programBatchCourseDetailId == null) {
                LOGGER.debug("Failed to build ProgramBatchCourseDetail - ID is null");
            }

            // This second section is the one the program batch student record points to.
            Long pbsSectionId = buildSection(academicTermId, academicTermValue, admission, null, period, true);
            if (pbsSectionId == null) {
                LOGGER.debug("Failed to build Program Batch Section - ID is null. Skipping student creation.");
            }
            Section pbsSection = new Section();
            if (pbsSectionId != null) {
                pbsSection.setId(pbsSectionId);
            }
            // Without a seat configuration for the period no student record is created, but the
            // course parameters are still built.
            ProgramBatchSeatConfiguration pbsc = programBatchSeatConfigurationDAO.getProgramBatchSeatConfigurationId(periodId);
            if (pbsc == null) {
                LOGGER.debug("Failed to build ProgramBatchSeatConfiguration - object is null. Skipping student creation.");
            }
            if (pbsc != null) {
                buildProgramBatchStudent(pbsSection, pbsc, admission, period);
            }
            if (course != null && periodId != null && section != null && courseVariant != null) {
                buildProgramBatchCourseParamsForPeriods(course, periodId, section, courseVariant);
            } else {
                LOGGER.debug("Skipping buildProgramBatchCourseParamsForPeriods due to missing dependencies");
            }
        } catch (Exception e) {
            // Any failure is logged with its message and rethrown as unchecked, so the surrounding
            // transaction sees it.
            LOGGER.error("Transaction failed while building entities: " + e.getMessage());
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    /**
     * The new student record is marked as the current period and current section, not completed,
     * with REGULAR result status. The batch comes from the seat configuration. The last updater is
     * the shared currentUser field.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private void buildProgramBatchStudent(Section pbsSection, ProgramBatchSeatConfiguration pbsc, Admission admission,
                                          ProgramBatchPeriodConfiguration period) {
        ProgramBatchStudent newPBS = new ProgramBatchStudent();
        newPBS.setBatch(pbsc.getBatch());
        newPBS.setProgramBatchSeatConfiguration(pbsc);
        newPBS.setProgramBatchPeriodConfiguration(period);
        newPBS.setAdmission(admission);
        newPBS.setSection(pbsSection);
        newPBS.setIsCurrentPeriod(Boolean.TRUE);
        newPBS.setIsCurrentSection(Boolean.TRUE);
        newPBS.setIsPeriodCompleted(Boolean.FALSE);
        // Entry and exit dates are both set to the start of today in the JVM's default time zone,
        // for example midnight local time.
        Instant todayInstant = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant();
        Date todayDate = Date.from(todayInstant);
        newPBS.setEntryDate(todayDate);
        newPBS.setExitDate(todayDate);
        newPBS.setStudentResultStatus(StudentResultStatusEnum.REGULAR);
        newPBS.setLastUpdatedBy(currentUser);
        newPBS.setLastUpdate(new Date());
        programBatchStudentDAO.create(newPBS);
    }

    /**
     * The lookup uses only the course variant and the period. A match is marked enrolled, not
     * de-enrolled and not rejected, with the requirement received and the request date now, while
     * its optional and current-section flags keep their values. Otherwise a new optional,
     * current-section record is created for the admission. The id is returned in both cases.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private Long buildProgramBatchCourseDetail(CourseVariant courseVariant, Section section,
                                               ProgramBatchPeriodConfiguration period, Admission admission) {
        ProgramBatchCourseDetail existingData =
                programBatchCourseDetailsDAO.findProgramBatchCourseDetailData(courseVariant.getId(), period.getId());
        ProgramBatchCourseDetail newData = new ProgramBatchCourseDetail();
        if (existingData != null) {
            existingData.setWhetherOptional(existingData.getWhetherOptional());
            existingData.setIsCurrentSection(existingData.getIsCurrentSection());
            existingData.setWhetherEnrolled(true);
            existingData.setWhetherDeEnrolled(false);
            existingData.setWhetherRejected(false);
            existingData.setWhetherRequirementReceived(true);
            existingData.setRequestDate(new Date());
            programBatchCourseDetailsDAO.update(existingData);
            return existingData.getId();
        }
        newData.setProgramBatchPeriodConfiguration(period);
        newData.setSection(section);
        newData.setCourseVariant(courseVariant);
        newData.setAdmission(admission);
        newData.setWhetherOptional(Boolean.TRUE);
        newData.setIsCurrentSection(Boolean.TRUE);
        newData.setWhetherEnrolled(true);
        newData.setWhetherDeEnrolled(false);
        newData.setWhetherRejected(false);
        newData.setWhetherRequirementReceived(true);
        newData.setRequestDate(new Date());
        return programBatchCourseDetailsDAO.create(newData);
    }

    /**
     * Does nothing when pbsKey is already in pbsMap or when any of the seat configuration, period,
     * admission or section is null. The record describes a completed, non-current period. pbsMap
     * is only read here and never updated.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private void createProgramBatchStudent(String pbsKey,
                                           Map<String, ProgramBatchStudent> pbsMap,
                                           ProgramBatchSeatConfiguration seatCfg,
                                           ProgramBatchPeriodConfiguration period,
                                           Admission admission,
                                           Section section) {
        if (pbsMap.containsKey(pbsKey)) {
            return;
        }
        if (seatCfg == null || period == null || admission == null || section == null) {
            return;
        }
        ProgramBatchStudent newPBS = new ProgramBatchStudent();
        newPBS.setBatch(period.getBatch());
        newPBS.setProgramBatchSeatConfiguration(seatCfg);
        newPBS.setProgramBatchPeriodConfiguration(period);
        newPBS.setAdmission(admission);
        newPBS.setSection(section);
        newPBS.setIsCurrentPeriod(Boolean.FALSE);
        newPBS.setIsCurrentSection(Boolean.FALSE);
        newPBS.setIsPeriodCompleted(Boolean.TRUE);
        Instant todayInstant = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant();
        Date todayDate = Date.from(todayInstant);
        newPBS.setEntryDate(todayDate);
        newPBS.setExitDate(todayDate);
        newPBS.setStudentResultStatus(StudentResultStatusEnum.REGULAR);
        newPBS.setLastUpdatedBy(currentUser);
        newPBS.setLastUpdate(new Date());
        programBatchStudentDAO.create(newPBS);
    }

    /**
     * Each call creates a new section in the given term with fixed settings: code and alternate
     * name "Transfer", capacity 1 to 100, FIRST_COME enrollment, hidden from course registration.
     * The term is an entity carrying only its id and value. The created section's id is returned.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private Long buildSection(Long academicTermId, String academicTermValue, Admission admission,
                              CourseVariant courseVariant, ProgramBatchPeriodConfiguration period, boolean sectionType) {
        Section section = new Section();
        section.setCourseVariant(courseVariant);
        AcademicTerm at = new AcademicTerm();
        at.setId(academicTermId);
        at.setValue(academicTermValue);
        section.setAcademicTerm(at);
        section.setClassRoom(null);
        section.setClassTeacher(null);
        section.setSectionGroupPeriods(null);
        section.setSectionCustomFieldDatas(null);
        section.setResourceBookingPrograms(null);
        section.setSectionGroupCourseVariants(null);
        section.setIsShowOnCourseRegistration(Boolean.FALSE);
        section.setMinCapacity(1);
        section.setMaxCapacity(100);
        section.setStudentCourseEnrollmentCriteria("FIRST_COME");
        section.setSectionCode("Transfer");
        section.setAlternateName("Transfer");
        return sectionDAO.create(section);
    }

    /**
     * Returns true when any input is null, or when a section of the course in that term already
     * has the given code (case-insensitive). It returns false when no section matches or when the
     * course has no sections in the term.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    private boolean isSectionNameUnique(Long courseId, String sectionCodeToCheck, Long academicTermId) {
        if (courseId == null || sectionCodeToCheck == null || academicTermId == null) {
            return true;
        }
        List<Section> sections = courseVariantService.getSectionDetailsBasedonCourseId(courseId, academicTermId);
        if (sections == null || sections.isEmpty()) {
            return false;
        }
        for (Section s : sections) {
            if (s == null) {
                continue;
            }
            String existingCode = s.getSectionCode();
            if (existingCode != null && existingCode.equalsIgnoreCase(sectionCodeToCheck)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The variant code, description and short description are all
     * "courseCode/courseName/termValue/Transfer", with null parts written as empty text. Example:
     * "CS101", a null name and "T1" give "CS101//T1/Transfer". The calendar comes from the
     * "Default" internal resource at the logged-in location when it exists. A lookup failure is
     * swallowed, and the variant is then created without a calendar.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private Long buildCourseVariant(Course course, String academicTermValue,
                                    InternalResourceService internalResourceService,
                                    AcademiaHelper academiaHelper) {
        CourseVariant cv = new CourseVariant();
        cv.setCourse(course);
        String codePart = safeString(course.getCourseCode()) + "/" + safeString(course.getCourseName()) + "/" + safeString(academicTermValue) + "/" + safeString("Transfer");
        cv.setCourseVariantCode(codePart);
        cv.setCourseVariantDescription(codePart);
        cv.setCourseVariantShortDescription(codePart);
        InternalResource homeRoom = null;
        try {
            homeRoom = internalResourceService.getExistingResource(null, academiaHelper.getLoggedInAcademyLocationId(), "Default");
        } catch (Exception e) {
        }
        if (homeRoom != null && homeRoom.getCalendar() != null) {
            cv.setCalendar(homeRoom.getCalendar());
        }
        cv.setCourseStatus(true);
        cv.setCourseVariantStatus(NOT_STARTED);
        cv.setCourse(course);
        cv.setTransferCreditflag(Boolean.FALSE);
        AcademyLocation al = new AcademyLocation();
        al.setId(academiaHelper.getLoggedInAcademyLocationId());
        cv.setAcademyLocation(al);
        cv.setWhetherTransferCredits(true);
        return courseVariantService.create(cv);
    }

    /**
     * The program course period is looked up with the parent course's id when the course has a
     * parent, and with the course's own id otherwise. When none is found nothing is created.
     * Credits, cut-off, grading and maximum mark come from the course; the batch, period and
     * optional flag come from the program course.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private void buildProgramBatchCourseParamsForPeriods(Course course,
                                                         Long periodId,
                                                         Section section,
                                                         CourseVariant courseVariant) {
        if (periodId == null) {
            return;
        }
        ProgramCoursePeriod programCoursePeriod =
                programCoursePeriodService.findByPeriodAndCourseId(periodId,
                        course.getParentCourse() != null ? course.getParentCourse().getId() : course.getId());
        if (programCoursePeriod != null) {
            ProgramBatchCourseParam param = new ProgramBatchCourseParam();
            param.setCourse(course);
            param.setSection(section);
            param.setCourseVariant(courseVariant);
            param.setBatch(programCoursePeriod.getProgramCourse().getBatch());
            param.setProgramBatchPeriodConfiguration(programCoursePeriod.getPeriod());
            param.setParameterizationDate(new Date());
            param.setCourseCredits(course.getCourseCredits());
            param.setCourseCutOff(course.getCourseCutOff());
            param.setCourseGradeType(course.getCourseGradeType());
            param.setCourseMaxMark(course.getCourseMaxMark());
            param.setWhetherOptional(programCoursePeriod.getProgramCourse().getWhetherOptional());
            param.setCourseMarksGrades(course.getCourseMarksGrades());
            param.setIsEnrollmentBasedOnCourseCategory(false);
            programBatchCourseParamameterDAO.create(param);
        }
    }

    /**
     * Does nothing when the model or the plan is null. Finds the record by admission, course,
     * period and plan, or builds one from id-only entities. The credit grade is set only when the
     * plan's course uses "G" grading and marks-and-grade submission is TRUE. A failure while
     * saving is logged and swallowed.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    private void upsertAddTransferCreditDetails(WSExamTransferCreditModel ws, EvaluationPlan plan) {
        if (ws == null || plan == null) {
            return;
        }
        AddTransferCreditDetails add = addTransferCreditDetailsService.findByAdmissionIdAndPeriodId(
                ws.getAdmissionId(),
                ws.getCourseId(),
                ws.getPeriodId(),
                plan.getId()
        );
        if (add == null) {
            add = new AddTransferCreditDetails();
            Admission a = new Admission();
            a.setId(ws.getAdmissionId());
            add.setAdmission(a);
            Course c = new Course();
            c.setId(ws.getCourseId());
            add.setCourse(c);
            ProgramBatchPeriodConfiguration p = new ProgramBatchPeriodConfiguration();
            p.setId(ws.getPeriodId());
            add.setPeriod(p);
            EvaluationPlan ep = new EvaluationPlan();
            ep.setId(plan.getId());
            add.setEvaluationPlan(ep);
        }
        add.setExternalCourseCode(ws.getCourseCode());
        add.setExternalCourseName(ws.getCourseName());
        if ("G".equalsIgnoreCase(plan.getCourse().getCourseMarksGrades()) && Boolean.TRUE.equals(plan.getMarksAndGradeSubmission())) {
            add.setCreditGrade(ws.getEffectiveMarks());
        }
        try {
            if (add.getId() != null) {
                addTransferCreditDetailsService.update(add);
            } else {
                addTransferCreditDetailsService.create(add);
            }
        } catch (Exception e) {
            LOGGER.error("Error upserting AddTransferCreditDetails: " + e.getMessage());
        }
    }

    /**
     * A Long is returned as it is; any other value goes through its text form. Example: Integer 7
     * gives 7, "42" gives 42, while "4.0" or "abc" give null instead of throwing.
     */
    private Long safeLong(Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof Long) {
            return (Long) o;
        }
        try {
            return Long.parseLong(String.valueOf(o));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null becomes empty text, so joined codes never contain the word "null".
     */
    private String safeString(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /**
     * Only "approve" is checked; any other status or an empty list passes. Program, admission and
     * batch come from the first item. A missing program detail or a null limit means no limit. A
     * limit of zero or below rejects every approval. Example with a limit of 20: claims of 6 and 4
     * credits with 12 already approved give 22 and fail, while 8 already approved gives 18 and
     * passes.
     */
    private boolean checkExemptionLogic(List<WSExamTransferCreditModel> wsExamTransferCredit, String status) {
        if (wsExamTransferCredit != null && !wsExamTransferCredit.isEmpty()) {
            if (StringUtils.equalsIgnoreCase(status, "approve")) {
                Long programId = wsExamTransferCredit.get(0).getProgramId();
                Long admissionId = wsExamTransferCredit.get(0).getAdmissionId();
                Long batchId = wsExamTransferCredit.get(0).getBatchId();
                Optional<ExamNameValueModel> programOtherDetailsOpt = Optional.ofNullable(dao.findProgramOtherDetails(programId));
                return programOtherDetailsOpt.filter(details -> details.getDoubleValue() != null).map(details -> {
                    double limit = details.getDoubleValue();
                    if (limit < 0) {
                        return false;
                    }
                    if (limit == 0) {
                        return false;
                    } else {
                        double totalCourseCredit = wsExamTransferCredit.stream().mapToDouble(WSExamTransferCreditModel::getCourseCredit).sum();
                        if (totalCourseCredit > limit) {
                            return false;
                        } else {
                            List<ExamNameValueModel> exemptions = dao.getExamTranferCreditForExemption(admissionId, programId, batchId);
                            // Null previously approved credits count as 0.
                            double approvedCredits = exemptions.stream().mapToDouble((e) -> {
                                return e.getFloatValue() != null ? e.getFloatValue().floatValue() : 0.0D;
                            }).sum();
                            if (approvedCredits > limit) {
                                return false;
                            } else {
                                double combinedCredits = totalCourseCredit + approvedCredits;
                                return combinedCredits <= limit;
                            }
                        }
                    }
                }).orElse(true);
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Recomputes the request statuses for a whole set of claims with two queries instead of one
     * per claim. Claims and requests are grouped on "admissionId_batchId_type" keys and then
     * judged by the same rules as the single-claim path. Results are written in chunks of 50; for
     * example, 120 requests are written as 50, 50 and 20.
     */
    private void updateStatusInStudentTransferCreditRequest(
            List<WSExamTransferCreditModel> wsExamTransferCredit) throws InterruptedException {

        Set<Long> admissionIds = new HashSet<>();
        Set<Long> batchIds = new HashSet<>();
        Set<ExamTransferCreditType> types = new HashSet<>();
        List<StudentTransferCreditRequest> resultData = new ArrayList<>(0);
        for (WSExamTransferCreditModel e : wsExamTransferCredit) {
            if (e == null) continue;
            if (e.getAdmissionId() != null) admissionIds.add(e.getAdmissionId());
            if (e.getBatchId() != null) batchIds.add(e.getBatchId());
            if (e.getExamTransferCreditType() != null) types.add(e.getExamTransferCreditType());
        }

        // The queries use the separate sets of admission and batch ids, so they may return pairs
        // that were never requested together. Grouping on the combined key keeps only the pairs
        // that are looked up later.
        List<WSExamTransferCreditModel> examTransferCredit = dao.findAllDataByAdmissionAndBatchNew(admissionIds, batchIds);
        List<StudentTransferCreditRequest> statusList = studentTransferCreditRequestDAO.findStudentRequestExistNew(admissionIds, batchIds, types);

        Map<String, List<WSExamTransferCreditModel>> examCreditMap =
                examTransferCredit.stream()
                        .filter(m -> m.getAdmissionId() != null && m.getBatchId() != null)
                        .collect(Collectors.groupingBy(
                                m -> m.getAdmissionId() + "_" + m.getBatchId() + "_" + m.getExamTransferCreditType(),
                                HashMap::new,
                                Collectors.toList()
                        ));

        Map<String, StudentTransferCreditRequest> requestMap =
                statusList.stream()
                        .filter(req -> req.getAdmission() != null && req.getBatch() != null && req.getExamTransferCreditType() != null)
                        .collect(Collectors.toMap(
                                req -> req.getAdmission().getId() + "_" + req.getBatch().getId() + "_" + req.getExamTransferCreditType(),
                                Function.identity()
                        ));
        // The loop runs once per input claim, so several claims of the same student, batch and
        // type add the same request to resultData more than once.
        for (WSExamTransferCreditModel transferCreditModel : wsExamTransferCredit) {
            StudentTransferCreditRequestStatus finalStatus = StudentTransferCreditRequestStatus.PENDING;
            StudentTransferCreditRequestStatus completionStatus = StudentTransferCreditRequestStatus.PENDING;
            // The all-flags start true and the any-flags start false, so a single code that does
            // not match clears the matching all-flag.
            boolean allApproved = true, allRejected = true, anyApproved = false, anyRejected = false, anyPending = false, allPending = true;
            List<WSExamTransferCreditModel> examTransferCreditList =
                    examCreditMap.get(transferCreditModel.getAdmissionId() + "_" + transferCreditModel.getBatchId() + "_" + transferCreditModel.getExamTransferCreditType());

            for (WSExamTransferCreditModel e : examTransferCreditList) {
                // The code is lower-cased once and then compared exactly, which matches the
                // case-insensitive comparisons of the single-claim path.
                String code = e.getApplicantTransferCreditStatus().getCodeValue().toLowerCase();
                if (!"approve".equals(code)) allApproved = false;
                if (!"reject".equals(code)) allRejected = false;
                if ("approve".equals(code)) anyApproved = true;
                if ("reject".equals(code)) anyRejected = true;
                if ("submit".equals(code)) anyPending = true;
                if (!"submit".equals(code)) allPending = false;
            }

            if (allApproved) finalStatus = StudentTransferCreditRequestStatus.APPROVED;
            else if (allRejected) finalStatus = StudentTransferCreditRequestStatus.REJECTED;
            else if (anyApproved || anyRejected) finalStatus = StudentTransferCreditRequestStatus.PARTIALLY_APPROVED;
            else finalStatus = StudentTransferCreditRequestStatus.PENDING;

            if (allApproved || allRejected) completionStatus = StudentTransferCreditRequestStatus.COMPLETED;
            else if (allPending) completionStatus = StudentTransferCreditRequestStatus.PENDING;
            else if (anyPending || anyApproved || anyRejected) completionStatus = StudentTransferCreditRequestStatus.PARTIALLY_COMPLETED;

            StudentTransferCreditRequest studentRequest =
                    requestMap.get(transferCreditModel.getAdmissionId() + "_" + transferCreditModel.getBatchId() + "_" + transferCreditModel.getExamTransferCreditType());

            studentRequest.setStatus(finalStatus);
            studentRequest.setCompletionStatus(completionStatus);
            resultData.add(studentRequest);
        }

        int batchSize = 50;
        for (int i = 0; i < resultData.size(); i += batchSize) {
            int end = Math.min(i + batchSize, resultData.size());
            List<StudentTransferCreditRequest> batchList = resultData.subList(i, end);
            studentTransferCreditRequestDAO.updateAll(batchList);
        }
    }


    /**
     * Fetches the MARK and GRADE evaluation plans. For each claim it resolves a course variant,
     * section and course parameter, using caches per course, per variant and per variant-section
     * pair, and creates missing ones through the job service. It then fills an enrollment, a batch
     * course detail and transfer-credit details. Afterwards, for each grading type that has a
     * plan, it maps the variants to the plan and builds one examination result per matching
     * enrollment. Everything is then persisted in a single job-service call.
     */
    private void examTransferCreditTransaction(List<WSExamTransferCreditModel> wsExamTransferCredit, String status) {
        Map<Long, Section> sectionMap = new HashMap<>();
        Map<Long, CourseVariant> courseVariantMap = new HashMap<>();
        Map<String, ProgramBatchCourseParam> paramMap = new HashMap<>();
        List<Long> marksPeriodIds = new ArrayList<>();
        List<Long> gradePeriodIds = new ArrayList<>();
        List<Long> marksCourseVariantIds = new ArrayList<>();
        List<Long> gradeCourseVariantIds = new ArrayList<>();
        List<ExaminationResult> examinationResults = new ArrayList<>();
        AddTransferCreditDetails addTransferCreditDetails = new AddTransferCreditDetails();
        List<ProgramBatchCourseDetail> programBatchCourseDetails = new ArrayList<>();
        List<AddTransferCreditDetails> addTransferCreditDetailsList = new ArrayList<>();
        Map<StudentCourseEnrollment, Double> gradePointMap = new HashMap<>();
        List<StudentCourseEnrollment> studentCourseEnrollments = new ArrayList<>();
        LOGGER.debug("Transfer Approve Transaction Start");
        // getPlanId takes the first plan whose value equals "MARK" or "GRADE" ignoring case. A
        // missing plan leaves its id null, which skips result creation for that grading type,
        // while enrollments and details are still created.
        List<ExamNameValueModel> planList = transferCreditJobService.findAllTransferCreditPlan();
        LOGGER.debug("Plan List {}", planList);
        Long markTypePlanId = getPlanId(planList, "MARK");
        Long gradeTypePlanId = getPlanId(planList, "GRADE");
        EvaluationPlan markTypePlan = new EvaluationPlan();
        markTypePlan.setId(markTypePlanId);
        EvaluationPlan gradeTypePlan = new EvaluationPlan();
        gradeTypePlan.setId(gradeTypePlanId);
        LOGGER.debug("markTypePlanId :: {} ,gradeTypePlanId :: {}", markTypePlanId, gradeTypePlanId);

        for (WSExamTransferCreditModel model : wsExamTransferCredit) {
            addTransferCreditDetails = new AddTransferCreditDetails();
            Long courseId = model.getCourseId();

            // Fetch course from database
            Course course = courseDAO.findById(courseId);
            course.setId(courseId);

            boolean batchTransferCredit = model.getShowMappedCoursesforCreditTransfer();

            // Find course variant
            CourseVariant courseVariant = getCourseVariant(transferCreditJobService, courseVariantMap, courseId, batchTransferCredit, model.getAcademicTermValue());

            // Find section
            Section section = getSection(transferCreditJobService, sectionMap, courseVariant, batchTransferCredit);
            ProgramBatchPeriodConfiguration period = getPeriod(model);
            // The key is built before a new variant and section may replace the ids, while the
            // cache entry at the end of the loop uses the final ids.
            String paramKey = courseVariant.getId() + "_" + section.getId();

            ProgramBatchCourseParam param = getParam(transferCreditJobService, paramMap, courseVariant, section, paramKey, period.getId());
            StudentCourseEnrollment enrollment = new StudentCourseEnrollment();
            Admission admission = getAdmission(model);

            if (model.getAdmissionId() != null) {
                LOGGER.debug("Admission ID is null in for List Id {}", model.getAdmissionId());
            }

            // Only an explicit FALSE creates a new transfer variant and section; a null flag keeps
            // the variant found.
            if (Boolean.FALSE.equals(courseVariant.getWhetherTransferCredits())) {
                Long cvId = transferCreditJobService.createCourseVariant(courseVariant);
                courseVariant.setId(cvId);
                LOGGER.debug("courseVariantId {}", courseVariant.getId());
                Long sectionId = transferCreditJobService.createSection(section, courseVariant);
                section.setId(sectionId);
                LOGGER.debug("sectionId {}", section.getId());
            }

            // A new parameter from getParam has no period, so it is always created here. A cached
            // parameter from another period is filled again with this claim's period, batch,
            // credits and grading, and is stored under a new id.
            if (param.getProgramBatchPeriodConfiguration() == null || !param.getProgramBatchPeriodConfiguration().getId().equals(period.getId())) {
                if (model.getBatchId() != null) {
                    Batch batch = new Batch();
                    batch.setId(model.getBatchId());
                    param.setBatch(batch);
                }
                param.setProgramBatchPeriodConfiguration(period);
                param.setCourseCredits(model.getCourseCredit());
                param.setCourseMarksGrades(model.getCourseMarksGrades());
                param.setCourseGradeType(model.getCourseGradeType());
                param.setCourse(course);
                param.setParameterizationDate(new Date());

                param.setCourseCutOff(course.getCourseCutOff());
                param.setCourseMaxMark(course.getCourseMaxMark());
                Long paramId = transferCreditJobService.createProgramBatchCourseParamameter(section, courseVariant, param);
                param.setId(paramId);

                LOGGER.debug("period {}", period.getId());
                LOGGER.debug("paramId {}", param.getId());
            }

            // Only "M" (any case) counts as marks-based; every other value, including null, takes
            // the grade path.
            if ("M".equalsIgnoreCase(model.getCourseMarksGrades())) {
                LOGGER.debug("in M Type");

                // The lists are kept free of duplicates by the contains checks, so each period and
                // variant id is passed to the plan mapping once.
                if (!marksPeriodIds.contains(model.getPeriodId())) {
                    marksPeriodIds.add(model.getPeriodId());
                }

                if (!marksCourseVariantIds.contains(courseVariant.getId())) {
                    marksCourseVariantIds.add(courseVariant.getId());
                }

                addTransferCreditDetails.setEvaluationPlan(markTypePlan);
            } else {
                LOGGER.debug("in G Type");

                // The grade point is stored against this enrollment object and read back for the
                // same object when grade results are built.
                gradePointMap.put(enrollment, model.getGradePoint());

                if (!gradePeriodIds.contains(model.getPeriodId())) {
                    gradePeriodIds.add(model.getPeriodId());
                }

                if (!gradeCourseVariantIds.contains(courseVariant.getId())) {
                    gradeCourseVariantIds.add(courseVariant.getId());
                }

                addTransferCreditDetails.setEvaluationPlan(gradeTypePlan);
            }

            // The job service fills the enrollment from the claim, section, variant, admission and
            // period before it is added to the list used for results and persistence.
            transferCreditJobService.setStudentEnrollmentForApprove(studentCourseEnrollments, model, section, courseVariant, enrollment, admission, period);

            studentCourseEnrollments.add(enrollment);

            transferCreditJobService.setProgramBatchCourseDetail(programBatchCourseDetails, enrollment);
            // The caches are updated after a variant or section may have been replaced, so later
            // claims for the same course reuse the new ids.
            courseVariantMap.put(courseId, courseVariant);
            sectionMap.put(courseVariant.getId(), section);
            paramMap.put(courseVariant.getId() + "_" + section.getId(), param);
            transferCreditJobService.updateTransferCreditDetailsData(model, admission, period, addTransferCreditDetails, course);
            addTransferCreditDetailsList.add(addTransferCreditDetails);
        }

        if (!CollectionUtils.isEmpty(marksCourseVariantIds)) {
            LOGGER.debug("in M Type Plan");

            if (markTypePlanId != null) {
                transferCreditJobService.mapAllCourseVariant(marksCourseVariantIds, markTypePlanId, marksPeriodIds);
                EvaluationSequenceDetail event = transferCreditJobService.findEventForTransferCredit(markTypePlanId);
                transferCreditJobService.setStatusInEvent(event);

                if (event != null) {
                    LOGGER.debug("event {}", event.getId());
                }

                // Only enrollments whose variant is marks-based get a result in this pass.
                for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
                    if (marksCourseVariantIds.contains(studentCourseEnrollment.getCourseVariant().getId())) {
                        ExaminationResult result = new ExaminationResult();
                        transferCreditJobService.setExaminationResultData(event, studentCourseEnrollment, result);
                        // Example: marks "78" give 78.0 as both effective and final marks.
                        if (studentCourseEnrollment.getMarksObtained() != null) {
                            // A non-numeric marks value is logged and its marks are left unset.
                            try {
                                result.setEffectiveMarks(Double.parseDouble(studentCourseEnrollment.getMarksObtained()));
                                result.setFinalMarks(Double.parseDouble(studentCourseEnrollment.getMarksObtained()));
                            } catch (NumberFormatException e) {
                                LOGGER.info("Non-numeric marks {} for courseVariantId {}",
                                        studentCourseEnrollment.getMarksObtained(),
                                        studentCourseEnrollment.getCourseVariant().getId());
                            }
                        }
                        examinationResults.add(result);
                    }
                }
            }
        }

        if (!CollectionUtils.isEmpty(gradeCourseVariantIds)) {
            LOGGER.debug("in G Type Plan");

            if (gradeTypePlanId != null) {
                transferCreditJobService.mapAllCourseVariant(gradeCourseVariantIds, gradeTypePlanId, gradePeriodIds);
                EvaluationSequenceDetail event = transferCreditJobService.findEventForTransferCredit(gradeTypePlanId);
                transferCreditJobService.setStatusInEvent(event);

                // Only enrollments whose variant is grade-based get a result here. The
                // enrollment's marks text is used as the final grade, and the grade point recorded
                // for the enrollment is attached.
                for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
                    CourseVariant courseVariant = studentCourseEnrollment.getCourseVariant();
                    if (gradeCourseVariantIds.contains(courseVariant.getId())) {
                        ExaminationResult result = new ExaminationResult();
                        transferCreditJobService.setExaminationResultData(event, studentCourseEnrollment, result);
                        if (studentCourseEnrollment.getMarksObtained() != null) {
                            result.setFinalGrade(studentCourseEnrollment.getMarksObtained());
                            if (gradePointMap != null && !gradePointMap.isEmpty()) {
                                LOGGER.debug("in gradePointMap :: {} ", gradePointMap);
                                result.setGradePoints(gradePointMap.get(studentCourseEnrollment));
                            }
                        }
                        examinationResults.add(result);
                    }
                }
            }
        }

        // Enrollments, batch course details, transfer-credit details and examination results are
        // handed over together with the original claims in one call.
        transferCreditJobService.createAllDataForTransfer(studentCourseEnrollments, programBatchCourseDetails, addTransferCreditDetailsList, examinationResults, wsExamTransferCredit);

    }

    @Override
    public Response downloadTransferCreditDocument(Long docId) {
        Document document = documentService.findById(docId);
        byte[] file = fileHandler.read(baseDir + File.separatorChar + documentPath
                + File.separatorChar + document.getPath());

        String fileName = document.getPath().substring(document.getPath()
                .lastIndexOf(File.separatorChar) + 1);
        Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        responseBuilder.header("Content-Disposition", "attachment; filename="
                + fileName);
        return responseBuilder.build();
    }

    @Override
    public Long upload(InputStream inputStream, FormDataContentDisposition fileDetail) {
        Long documentId = null;
        try {
            String fileName = FilenameUtils.getName(fileDetail.getFileName());
            // The substring starts at the length of the name without its extension, so it keeps
            // the dot and extension, for example ".pdf", or is empty when there is none.
            String commonFileName = FilenameUtils.removeExtension(fileName)
                    + "_"
                    + Long.toString(System.currentTimeMillis())
                    + fileName.substring(FilenameUtils.removeExtension(fileName).length());
            String path = baseDir + File.separatorChar + documentPath
                    + File.separatorChar + commonFileName;
            write(path, inputStream);
            documentId = saveDocument(commonFileName);
            return documentId;
        } catch (Exception e) {
            throw new AcademiaApplicationException("Unable to upload documents."
                    , ErrorCodeEnum.FILE_OPERATION_ERROR);
        }

    }

    /**
     * The document name is the stored file name without its extension, for example
     * "grades_<millis>". The content is read back from the file just written. A failure to create
     * the record is logged and returns a null id instead of throwing.
     */
    private Long saveDocument(String path) {
        WSDocument doc = new WSDocument();
        doc.setPath(path);
        doc.setSubmissionDate(new Date());
        doc.setName(FilenameUtils.removeExtension(path));

        Document document = mapper.map(doc, Document.class);
        updateContent(document);
        Long documentId = null;

        try {
            documentId = documentService.create(document);
        } catch (Exception e) {
            LOGGER.error("Exception :: ", e);
        }
        return documentId;
    }

    /**
     * The whole stream is read into memory before writing. Any failure is wrapped in an
     * IOException, and the stream is closed in every case.
     */
    private void write(String path, InputStream inputStream)
            throws IOException {
        try {
            byte[] content = IOUtils.toByteArray(inputStream);
            fileHandler.write(path, content);
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            if (inputStream != null) {

                inputStream.close();
            }
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamNameValueModel> findProgramByALAndStudentId(Long academyLocationId, Long admissionId, String qry) {
        return dao.findProgramByALAndStudentId(academyLocationId, admissionId, qry);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamNameValueModel> findStudentByAcademyLocation(Long academyLocationId, String qry) {
        List<ExamNameValueModel> model = dao.findStudentByAcademyLocation(academyLocationId, qry);
        if (model != null && !model.isEmpty()) {
            // Each display value becomes "secondValue / value / code", replacing the original
            // value text.
            model.forEach(m -> m.setValue(m.getSecondValue() + " / " + m.getValue() + " / " + m.getCode()));
        }
        return model;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSStudentTransferCreditRequestModel> findStudentTransferCreditRequest(Long admissionId, Long programId, Long batchId, Long academyLocationId, DataListCriteria dataListCriteria) {
        return studentTransferCreditRequestDAO.findStudentTransferCreditRequest(admissionId, programId, batchId, academyLocationId, dataListCriteria);
    }

    private Long getPlanId(List<ExamNameValueModel> planList, String marksOrGrade) {
        Long planId = null;

        for (ExamNameValueModel model : planList) {
            if (marksOrGrade.equalsIgnoreCase(model.getValue())) {
                planId = model.getId();
                break;
            }
        }

        return planId;
    }

    /**
     * A cached variant is returned as it is. A looked-up variant is not cached here; the caller
     * stores it after the claim is processed.
     */
    private CourseVariant getCourseVariant(TransferCreditJobService service,
                                           Map<Long, CourseVariant> courseVariantMap,
                                           Long courseId,
                                           Boolean check, String academicTermValue) {
        CourseVariant courseVariant;

        if (courseVariantMap.containsKey(courseId)) {
            courseVariant = courseVariantMap.get(courseId);
        } else {
            courseVariant = service.findCourseVariantForTransferCredit(courseId, check, academicTermValue);
        }

        return courseVariant;
    }

    /**
     * Unlike the variant and parameter helpers, a looked-up section is cached at once under its
     * variant id.
     */
    private Section getSection(TransferCreditJobService service,
                               Map<Long, Section> sectionMap,
                               CourseVariant courseVariant, boolean batchTransferCredit) {
        Section section;

        if (sectionMap.containsKey(courseVariant.getId())) {
            section = sectionMap.get(courseVariant.getId());
        } else {
            section = service.findSectionByCourseVaraint(courseVariant.getId(), courseVariant, batchTransferCredit);
            sectionMap.put(courseVariant.getId(), section);
        }

        return section;
    }

    /**
     * Returns an admission entity carrying only the claim's admission id, used as a reference.
     */
    private Admission getAdmission(WSExamTransferCreditModel model) {
        Admission admission = new Admission();
        admission.setId(model.getAdmissionId());
        return admission;
    }

    /**
     * Only parameters found by the service are cached here; a blank new parameter is cached by the
     * caller after it is created. The cache key ignores the period, so a cached parameter from
     * another period can be returned.
     */
    private ProgramBatchCourseParam getParam(TransferCreditJobService service,
                                             Map<String, ProgramBatchCourseParam> paramMap,
                                             CourseVariant courseVariant, Section section,
                                             String paramKey, Long periodId) {
        ProgramBatchCourseParam param;

        if (paramMap.containsKey(paramKey)) {
            param = paramMap.get(paramKey);
        } else {
            param = service.findParamForTransferCredit(courseVariant.getId(), section.getId(), periodId);
            if (param == null) {
                param = new ProgramBatchCourseParam();
            } else {
                paramMap.put(paramKey, param);
            }
        }
        return param;
    }

    /**
     * Returns a period entity carrying only the claim's period id, so the other period fields are
     * never read through it.
     */
    private ProgramBatchPeriodConfiguration getPeriod(WSExamTransferCreditModel model) {
        ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
        period.setId(model.getPeriodId());
        return period;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamNameValueModel> findBatchByProgramAndAdmission(Long admissionId, Long programId, String qry) {
        return dao.findBatchByProgramAndAdmission(admissionId, programId, qry);
    }

    /**
     * When one list is empty, the other is returned unchanged, without setting its uploaded flags.
     * Otherwise rows are keyed by course id alone, and saved rows replace result rows for the same
     * course. Example: result rows for courses 5 and 7 and a saved row for course 7 give course 5
     * from results and course 7 from saved data. The output order follows the HashMap, not the
     * input order.
     */
    private List<WSExamTransferCreditModel> mergeByPeriodAndCourseKey(
            List<WSExamTransferCreditModel> savedGridData,
            List<WSExamTransferCreditModel> statusWiseCourseList) {
        boolean isSavedGridDataEmpty = (savedGridData == null || savedGridData.isEmpty());
        boolean isStatusWiseCourseListEmpty = (statusWiseCourseList == null || statusWiseCourseList.isEmpty());

        // If both are empty, return empty list
        if (isSavedGridDataEmpty && isStatusWiseCourseListEmpty) {
            return Collections.emptyList();
        }

        // If only savedGridData is empty, return statusWiseCourseList
        if (isSavedGridDataEmpty) {
            return statusWiseCourseList;
        }

        // If only statusWiseCourseList is empty, return savedGridData
        if (isStatusWiseCourseListEmpty) {
            return savedGridData;
        }

        // Both lists have data, proceed with merging
        Map<Long, WSExamTransferCreditModel> mergedMap = new HashMap<>();

        // First, add items from statusWiseCourseList
        for (WSExamTransferCreditModel model : statusWiseCourseList) {
            model.setIsDocumentUploaded(model.getDocumentId() != null);
            mergedMap.put(model.getCourseId(), model);
        }

        // Then add or override with items from savedGridData
        for (WSExamTransferCreditModel model : savedGridData) {
            model.setIsDocumentUploaded(model.getDocumentId() != null);
            mergedMap.put(model.getCourseId(), model);
        }

        return new ArrayList<>(mergedMap.values());
    }

}
