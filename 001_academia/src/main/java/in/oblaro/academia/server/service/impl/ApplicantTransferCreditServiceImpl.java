/*
 * Manages applicants' transfer-credit requests. It builds the course list an applicant sees, saves
 * or updates requests, changes their approval status, and stores and serves supporting documents
 * on disk. The listing merges three DAO lists on a "periodConfigId_courseId" key. A saved request
 * takes the place of the bare course row, grade types are filled in for grade-based courses, and
 * the result is sorted by last update. Uploads write the file under baseDir plus a fixed
 * sub-folder, read it back into a Document record and return its encrypted id. Saves decrypt that
 * id to link the document, and downloads read from the same folder. A second status update links
 * the requests to a confirmed admission.
 */
package in.oblaro.academia.server.service.impl;

import com.sun.jersey.core.header.FormDataContentDisposition;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ApplicantTransferCreditExemptionType;
import in.oblaro.academia.common.enumeration.ApplicantTransferCreditStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSApplicantTransferCreditRequest;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ApplicantTransferCreditDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramCourseDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicantTransferCreditRequest;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.WSAdmissionModel;
import in.oblaro.academia.server.service.ApplicantTransferCreditService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantTransferCreditService")
public class ApplicantTransferCreditServiceImpl extends GenericServiceImpl<ApplicantTransferCreditRequest> implements ApplicantTransferCreditService {

    ApplicantTransferCreditServiceImpl() {
    }

    private static final Logger LOGGER = LogManager.getLogger(ApplicantTransferCreditServiceImpl.class);

    @Autowired
    private ApplicantTransferCreditDao applicantTransferCreditDao;

    @Autowired
    @Qualifier("programBatchCourseParamameterDAO")
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private DocumentService documentService;

    /**
     * Root folder from configuration; upload, updateContent and download all build paths as
     * baseDir, separator, documentPath, separator, file name.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    @Autowired
    FileHandler fileHandler;

    @Autowired
    @Qualifier("admissionDAO")
    private AdmissionDAO admissionDAO;

    @Autowired
    private ProgramCourseDAO programCourseDAO;

    /**
     * Hands the request DAO to GenericServiceImpl so the inherited generic operations act on
     * ApplicantTransferCreditRequest rows.
     */
    @Override
    public GenericDAO<ApplicantTransferCreditRequest, Long> getBaseDAO() {
        return applicantTransferCreditDao;
    }

    /**
     * Sub-folder shared by every file read and write here; it already begins with a separator.
     */
    private static final String documentPath = File.separatorChar + "Exam_Documents" + File.separatorChar + "Applicant_Transfer_Credit";

    /**
     * Retrieves a list of WSApplicantTransferCreditRequest objects based on the provided application ID, program ID, and batch ID.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSApplicantTransferCreditRequest> getAllApplicantTransferCreditDetail(Long applicationId, Long programId, Long batchId) {
        // The applicant's saved requests; these carry the applicant's entries and document ids.
        List<WSApplicantTransferCreditRequest> listOfApplicantTransferCreditReq = applicantTransferCreditDao.getAllApplicantTransferCreditDetail(applicationId, programId, batchId);
        // Course rows mapped to the program and batch through course parameters; used only when
        // the next list is empty.
        List<WSApplicantTransferCreditRequest> listOfMappedCourse = programBatchCourseParamameterDAO.getAllMappedCourseByProgramBatchId(programId, batchId);
        // Course rows mapped directly to the program and batch; when this list has any row it
        // decides the listing and the parameter list is ignored.
        List<WSApplicantTransferCreditRequest> nonParatermizedCourseList = programCourseDAO.getAllMappedCourseByBatchId(programId, batchId);

        Map<String, WSApplicantTransferCreditRequest> applicantTransferCreditReq = new HashMap<>();
        Map<String, WSApplicantTransferCreditRequest> mappedParatermizedCourseMap = new HashMap<>();

        // Keys join period config id and course id, so period 12 with course 345 gives "12_345". A
        // null part becomes "null", and a repeated key keeps the last request put.
        listOfApplicantTransferCreditReq.forEach(model -> applicantTransferCreditReq.put(model.getProgBatchPeriodConfigId() + "_" + model.getCourseId(), model));

        // Filled but not read again in this method; the parameter path walks listOfMappedCourse
        // directly.
        listOfMappedCourse.forEach(model -> mappedParatermizedCourseMap.put(model.getProgBatchPeriodConfigId() + "_" + model.getCourseId(), model));

        List<WSApplicantTransferCreditRequest> finalCourseList = new ArrayList<>();

        // Exactly one source list drives the result: direct course rows when present, otherwise
        // parameter-mapped rows.
        if (nonParatermizedCourseList != null && !nonParatermizedCourseList.isEmpty()) {
            processNonParameterizedCourses(nonParatermizedCourseList, applicantTransferCreditReq, finalCourseList);
        } else {
            processMappedParameterizedCourses(listOfMappedCourse, applicantTransferCreditReq, finalCourseList);
        }

        // Sorts by lastUpdate with nullsLast, then reverses the whole comparator, so null dates
        // come first and later dates before earlier ones. For D1 before D2 plus a null, the order
        // is null, D2, D1. List.sort is stable, so equal dates keep merge order.
        finalCourseList.sort(Comparator.comparing(WSApplicantTransferCreditRequest::getLastUpdate,
                Comparator.nullsLast(Comparator.naturalOrder())).reversed());

        return finalCourseList;
    }

    /**
     * Walks the direct course rows in order and emits one entry per distinct key. The applicant's
     * saved request is used where one exists, otherwise the course row itself. Both are enriched
     * in place before being added.
     */
    private void processNonParameterizedCourses(List<WSApplicantTransferCreditRequest> nonParatermizedCourseList,
                                                Map<String, WSApplicantTransferCreditRequest> applicantTransferCreditReq,
                                                List<WSApplicantTransferCreditRequest> finalCourseList) {
        List<String> periodAndCourseLst = new ArrayList<>();

        if (nonParatermizedCourseList != null && !nonParatermizedCourseList.isEmpty()) {
            for (WSApplicantTransferCreditRequest nonParatemizationCourse : nonParatermizedCourseList) {
                String periodCourseKey = nonParatemizationCourse.getProgBatchPeriodConfigId() + "_" + nonParatemizationCourse.getCourseId();
                // A key seen before is skipped, so only its first row counts; the list lookup is
                // linear, which makes the loop quadratic in the row count.
                if (!periodAndCourseLst.contains(periodCourseKey)) {
                    periodAndCourseLst.add(periodCourseKey);
                    WSApplicantTransferCreditRequest wsApplicantTransferCreditRequest = applicantTransferCreditReq.get(periodCourseKey);
                    if (periodCourseKey != null && wsApplicantTransferCreditRequest != null) {
                        // A saved request also gets its encrypted document id set, which the
                        // client sends back on save and download.
                        processSelectedCourse(wsApplicantTransferCreditRequest);
                        finalCourseList.add(wsApplicantTransferCreditRequest);
                    } else {
                        processApplicantTransferCredit(nonParatemizationCourse);
                        finalCourseList.add(nonParatemizationCourse);
                    }
                }
            }
        }
    }

    /**
     * Same choice as the direct path, but without a seen-key check: each mapped row yields one
     * entry, so a key repeated in the mapped list adds its entry again.
     */
    private void processMappedParameterizedCourses(List<WSApplicantTransferCreditRequest> listOfMappedCourse,
                                                   Map<String, WSApplicantTransferCreditRequest> applicantTransferCreditReq,
                                                   List<WSApplicantTransferCreditRequest> finalCourseList) {
        if (listOfMappedCourse != null && !listOfMappedCourse.isEmpty()) {
            for (WSApplicantTransferCreditRequest applicantTransferCredit : listOfMappedCourse) {
                String periodCourseKey = applicantTransferCredit.getProgBatchPeriodConfigId() + "_" + applicantTransferCredit.getCourseId();
                WSApplicantTransferCreditRequest wsApplicantTransferCreditRequest = applicantTransferCreditReq.get(periodCourseKey);
                if (periodCourseKey != null && wsApplicantTransferCreditRequest != null) {
                    processSelectedCourse(wsApplicantTransferCreditRequest);
                    finalCourseList.add(wsApplicantTransferCreditRequest);
                } else {
                    processApplicantTransferCredit(applicantTransferCredit);
                    finalCourseList.add(applicantTransferCredit);
                }
            }
        }
    }

    /**
     * Prepares a saved request for the client. The raw document id is encrypted into documentId,
     * which saveApplicantTransferCredit and downloadTransferCreditDocument decrypt. A missing
     * grade type is filled for course type "G".
     */
    private void processSelectedCourse(WSApplicantTransferCreditRequest selectedCourse) {
        if (selectedCourse.getDocId() != null) {
            selectedCourse.setDocumentId(DAOUtil.encryptData(selectedCourse.getDocId()));
        }
        // Only grade-based ("G") courses with no grade type yet trigger a lookup by the course's
        // grade-type code; if nothing is found, an empty string is stored, so later calls do not
        // look it up again.
        if (selectedCourse.getGradeType() == null && "G".equals(selectedCourse.getCourseType())) {
            ExamNameValueModel gradeValue = applicantTransferCreditDao.findGradeTypeBycourse(selectedCourse.getCourseGradeType());
            selectedCourse.setGradeType(gradeValue != null ? gradeValue.getValue() : "");
        }
    }

    /**
     * Fills the grade type like processSelectedCourse but skips the document-id step, since a bare
     * course row is not encrypted here.
     */
    private void processApplicantTransferCredit(WSApplicantTransferCreditRequest applicantTransferCredit) {
        if (applicantTransferCredit.getGradeType() == null && "G".equals(applicantTransferCredit.getCourseType())) {
            ExamNameValueModel gradeValueModel = applicantTransferCreditDao.findGradeTypeBycourse(applicantTransferCredit.getCourseGradeType());
            applicantTransferCredit.setGradeType(gradeValueModel != null ? gradeValueModel.getValue() : "");
        }
    }

    /**
     * Uploads a file to the server and creates a corresponding document record.
     *
     * @param inputStream The input stream of the file to be uploaded.
     * @param fileDetail  The file details, including the file name.
     * @return The encrypted document ID if the upload is successful, otherwise an error message.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String upload(InputStream inputStream, FormDataContentDisposition fileDetail) {
        // Any failure in naming, writing, mapping or reading back leaves through this outer catch
        // as an AcademiaApplicationException with FILE_OPERATION_ERROR.
        try {
            String fileName = fileDetail.getFileName();
            // getName drops any directory part the client sent, so "a/b/report.pdf" becomes
            // "report.pdf" before the stored name is built.
            String baseName = FilenameUtils.getName(fileName);
            // Inserts an underscore and the current millisecond count before the extension:
            // "report.pdf" at 123 gives "report_123.pdf", and "notes" gives "notes_123". The
            // substring taken after the bare name's length is the extension with its dot.
            String commonFileName = FilenameUtils.removeExtension(baseName) + "_"
                    + Long.toString(System.currentTimeMillis()) + baseName.substring(FilenameUtils.removeExtension(baseName).length());
            String path = baseDir + File.separatorChar + documentPath + File.separatorChar + commonFileName;
            write(path, inputStream);
            WSDocument doc = new WSDocument();
            // The record's path holds only the generated name, which updateContent and download
            // join back onto the folder. The name holds the file name exactly as the client sent
            // it.
            doc.setPath(commonFileName);
            doc.setSubmissionDate(new Date());
            doc.setName(fileName);
            Document document = mapper.map(doc, Document.class);
            // Reads the just-written file back into the entity's content, so it must come after
            // write has finished.
            updateContent(document);
            // A failure while creating the record is logged, and the plain text "Document upload
            // failed." is returned in place of an encrypted id, without throwing.
            try {
                Long documentId = documentService.create(document);
                // The encrypted id is what clients pass back as documentId when saving a request
                // or downloading.
                return DAOUtil.encryptData(documentId);
            } catch (Exception e) {
                LOGGER.error("This is an ERROR log from ApplicantTransferCreditServiceImpl - upload()", e);
                return "Document upload failed.";
            }
        } catch (Exception e) {
            throw new AcademiaApplicationException("Document upload failed.", ErrorCodeEnum.FILE_OPERATION_ERROR);
        }
    }

    /**
     * Writes the input stream content to the specified file path.
     *
     * @param path        The file path where the content will be written.
     * @param inputStream The input stream containing the file content.
     * @throws IOException If an I/O error occurs during file writing.
     */
    private void write(String path, InputStream inputStream) throws IOException {
        // Loads the whole stream into memory and gives the bytes to the file handler. Any failure
        // is rethrown as IOException, and the finally block closes the stream on both success and
        // failure, so callers must not read it again.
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

    /**
     * Updates the content of the provided document by reading the file from the file system.
     *
     * @param document The document entity to be updated.
     */
    private void updateContent(Document document) {
        // Uses the same folder rule as upload, so document.getPath() must be the bare generated
        // file name.
        byte[] content = fileHandler.read(baseDir + File.separatorChar + documentPath + File.separatorChar + document.getPath());
        document.setContent(content);
    }

    /**
     * Saves a list of applicant transfer credit requests in the database. If a request already exists,
     * it is updated; otherwise, a new request is created.
     *
     * @param wsApplicantTransferCreditRequestLst A list of WSApplicantTransferCreditRequest objects representing the transfer credit requests to save or update.
     * @return A list of Long values representing the IDs of the saved or updated transfer credit requests.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<Long> saveApplicantTransferCredit(List<WSApplicantTransferCreditRequest> wsApplicantTransferCreditRequestLst) {
        // Null or empty input returns an empty list. Otherwise each request is saved in turn
        // inside one transaction, and the ids come back in input order, one per input.
        List<Long> saveTransferCreditIds = new ArrayList<>();
        if (wsApplicantTransferCreditRequestLst == null || wsApplicantTransferCreditRequestLst.isEmpty()) {
            return saveTransferCreditIds;
        }
        for (WSApplicantTransferCreditRequest wsApplicantTransferCreditRequest : wsApplicantTransferCreditRequestLst) {
            Long applicantTransferCreditReqId = saveApplicantTransferCredit(wsApplicantTransferCreditRequest);
            saveTransferCreditIds.add(applicantTransferCreditReqId);
        }
        return saveTransferCreditIds;
    }

    /**
     * Collect the individual applicant transfer credit entry and check the same exist in the DB
     * if exists update the existing applicant transfer credit entry.
     *
     * @param wsApplicantTransferCreditRequest
     * @return saved transfer credit id
     */
    private Long saveApplicantTransferCredit(WSApplicantTransferCreditRequest wsApplicantTransferCreditRequest) {
        // Looks up an existing request by applicant, program, batch, period config and course. A
        // match is updated in place and keeps its current status; otherwise a new request is
        // created.
        ApplicantTransferCreditRequest applicantTransferCreditRequest =
                applicantTransferCreditDao.getApplicantTransferCreditRequest(wsApplicantTransferCreditRequest.getApplicantId(),
                        wsApplicantTransferCreditRequest.getProgramId(), wsApplicantTransferCreditRequest.getBatchId(),
                        wsApplicantTransferCreditRequest.getProgBatchPeriodConfigId(), wsApplicantTransferCreditRequest.getCourseId());
        if (applicantTransferCreditRequest != null) {
            updateApplicantTransferCreditRequest(applicantTransferCreditRequest, wsApplicantTransferCreditRequest);
            applicantTransferCreditDao.update(applicantTransferCreditRequest);
            return applicantTransferCreditRequest.getId();
        } else {
            // A new request is mapped wholesale from the client model, then linked to the uploaded
            // document if a documentId was sent.
            ApplicantTransferCreditRequest transferCreditRequest = mapper.map(wsApplicantTransferCreditRequest, ApplicantTransferCreditRequest.class);
            // A Document carrying only an id is enough to link the request to an existing document
            // row.
            Document document = new Document();
            if (wsApplicantTransferCreditRequest.getDocumentId() != null) {
                document.setId(DAOUtil.decryptData(wsApplicantTransferCreditRequest.getDocumentId()));
                transferCreditRequest.setDocument(document);
            }
            // Every newly created request starts in SUBMIT, whatever status the client model
            // carried.
            transferCreditRequest.setApplicantTransferCreditStatus(ApplicantTransferCreditStatus.SUBMIT);
            return applicantTransferCreditDao.create(transferCreditRequest);
        }
    }

    /**
     * Updates the details of an existing ApplicantTransferCreditRequest based on the provided
     * WSApplicantTransferCreditRequest. This includes updating information such as course codes,
     * institution details, grades, and associated documents.
     *
     * @param applicantTransferCreditRequest   The existing transfer credit request to be updated.
     * @param wsApplicantTransferCreditRequest The new transfer credit request containing the updated details.
     */
    private void updateApplicantTransferCreditRequest(ApplicantTransferCreditRequest applicantTransferCreditRequest,
                                                      WSApplicantTransferCreditRequest wsApplicantTransferCreditRequest) {
        // Each field is copied unconditionally, so a null in the client model overwrites the
        // stored value. Status, exemption type and admission are not touched here.
        applicantTransferCreditRequest.setEquivalenceCourseCode(wsApplicantTransferCreditRequest.getEquivalenceCourseCode());
        applicantTransferCreditRequest.setEquivalenceCourseName(wsApplicantTransferCreditRequest.getEquivalenceCourseName());
        applicantTransferCreditRequest.setEquivalenceCourseCredit(wsApplicantTransferCreditRequest.getEquivalenceCourseCredit());
        applicantTransferCreditRequest.setInstitueName(wsApplicantTransferCreditRequest.getInstitueName());
        applicantTransferCreditRequest.setObtainedMarkGrade(wsApplicantTransferCreditRequest.getObtainedMarkGrade());
        applicantTransferCreditRequest.setApplicantRemark(wsApplicantTransferCreditRequest.getApplicantRemark());
        applicantTransferCreditRequest.setFacultyRemark(wsApplicantTransferCreditRequest.getFacultyRemark());
        applicantTransferCreditRequest.setCompletionDate(wsApplicantTransferCreditRequest.getCompletionDate());
        applicantTransferCreditRequest.setGradeType(wsApplicantTransferCreditRequest.getGradeType());
        applicantTransferCreditRequest.setGradePoint(wsApplicantTransferCreditRequest.getGradePoint());
        // The document link changes only when a new encrypted id is supplied; with none, the
        // existing link stays.
        if (wsApplicantTransferCreditRequest.getDocumentId() != null) {
            Document document = new Document();
            document.setId(DAOUtil.decryptData(wsApplicantTransferCreditRequest.getDocumentId()));
            applicantTransferCreditRequest.setDocument(document);
        }
    }

    /**
     * Update the transfer credit application exemption type and transfer credit status.
     * If exemption type is REPEAT keep as it is, otherwise set to transfer credit.
     *
     * @param wsApplicantTransferCreditRequestLst
     * @param status
     * @return status as String
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String updateApplicantTransferCreditStatus(List<WSApplicantTransferCreditRequest> wsApplicantTransferCreditRequestLst, String status) {
        // An empty batch is rejected up front with IllegalArgumentException.
        if (wsApplicantTransferCreditRequestLst == null || wsApplicantTransferCreditRequestLst.isEmpty()) {
            throw new IllegalArgumentException("Applicant Transfer credit list cannot be null or empty");
        }
        ApplicantTransferCreditStatus transferCreditStatus;
        try {
            // The status text is matched case-insensitively to the enum, so "submit" resolves to
            // SUBMIT. An unknown name is reported as a RuntimeException carrying the given text.
            transferCreditStatus = ApplicantTransferCreditStatus.valueOf(status.toUpperCase());
        } catch (IllegalArgumentException e) {
            throw new RuntimeException("Invalid status: " + status);
        }
        // Each entity is built by Dozer from the client model rather than loaded from the database
        // first, then given the new status, exemption type and decision date.
        List<ApplicantTransferCreditRequest> applicantTransferCreditRequestLst = wsApplicantTransferCreditRequestLst.stream().map(model -> {
            ApplicantTransferCreditRequest applicantTransferCreditRequest = mapper.map(model, ApplicantTransferCreditRequest.class);
            applicantTransferCreditRequest.setApplicantTransferCreditStatus(transferCreditStatus);
            // REPEAT is kept as is; any other exemption type, including none, becomes
            // TRANSFER_CREDIT.
            if (applicantTransferCreditRequest != null && ApplicantTransferCreditExemptionType.REPEAT.equals(applicantTransferCreditRequest.getExemptionType())) {
                applicantTransferCreditRequest.setExemptionType(ApplicantTransferCreditExemptionType.REPEAT);
            } else {
                applicantTransferCreditRequest.setExemptionType(ApplicantTransferCreditExemptionType.TRANSFER_CREDIT);
            }
            // The decision date is set to now for every row, whatever the new status is.
            applicantTransferCreditRequest.setApproveRejectDate(new Date());
            return applicantTransferCreditRequest;
        }).collect(Collectors.toList());
        // All rows are written in one updateAll call, and the status text is returned exactly as
        // passed in, not upper-cased.
        applicantTransferCreditDao.updateAll(applicantTransferCreditRequestLst);
        return status;
    }

    /**
     * Download corresponding transfer credit application for the specified documentId.
     *
     * @param id encrypted document id
     * @return document with their file name as response
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Response downloadTransferCreditDocument(String id) {
        // Decrypts the id issued by upload or the listing, loads the document record, and reads
        // its file from the shared folder.
        Document document = documentService.findById(DAOUtil.decryptData(id));
        byte[] fileBytes = fileHandler.read(baseDir + File.separatorChar + documentPath + File.separatorChar + document.getPath());
        // Keeps only the part after the last separator; for records created by upload, the path is
        // already a bare name, so this is the whole path.
        String fileName = document.getPath().substring(document.getPath().lastIndexOf(File.separatorChar) + 1);
        // The file bytes are Base64-encoded and returned in a JSON map with the keys fileName and
        // fileData.
        String base64Data = Base64.getEncoder().encodeToString(fileBytes);
        Map<String, String> responseMap = new HashMap<>();
        responseMap.put("fileName", fileName);
        responseMap.put("fileData", base64Data);
        return Response.ok(responseMap, "application/json").build();
    }

    /**
     * Updates the admission status of applicant transfer credit requests based on the provided
     * admission ID and application admission detail. When both are present it marks the related
     * transfer credit requests as admission confirmed and links them to the admission.
     *
     * @param admissionId      The ID of the admission.
     * @param applicationAdmissionDetail The application admission details.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateApplicantTransferCreditStatus(Long admissionId, ApplicationAdmissionDetail applicationAdmissionDetail) {
        // Does nothing unless both the admission id and the admission detail are given.
        if (admissionId != null && applicationAdmissionDetail != null) {
            WSAdmissionModel wsAdmissionModel = admissionDAO.getAdmissionDetailByAdmissionId(admissionId);
            ApplicationProgram applicationProgram = applicationAdmissionDetail.getApplicationProgram();
            // The application id stays null when the program has no application attached.
            Long applicationId = applicationProgram.getApplication() != null ? applicationProgram.getApplication().getId() : null;
            // Fetches the requests for that application under the admission's program, with the
            // two remaining criteria passed as null.
            List<ApplicantTransferCreditRequest> applicantTransferCreditRequestLst = applicantTransferCreditDao.getApplicationTransferCreditReqDetail(applicationId,
                    wsAdmissionModel.getProgramId(), null, null);
            if (applicantTransferCreditRequestLst != null && !applicantTransferCreditRequestLst.isEmpty()) {
                applicantTransferCreditRequestLst.forEach(model -> {
                    // Each request is marked ADMISSION_CONFIRMED and linked to an Admission that
                    // carries only the id, then all are saved in one updateAll call.
                    model.setAdmissionStatus(AdmissionStatusType.ADMISSION_CONFIRMED);
                    Admission admission = new Admission();
                    admission.setId(admissionId);
                    model.setAdmission(admission);
                });
                applicantTransferCreditDao.updateAll(applicantTransferCreditRequestLst);
            }
        }
    }
}
