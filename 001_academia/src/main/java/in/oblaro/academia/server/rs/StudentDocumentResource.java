/*
 * Serves the /studentDocument REST endpoints: it creates, updates, deletes and looks up student
 * documents, builds a merged document list for one student, and returns stored files as Base64.
 * Request entities are copied to and from server entities with the Dozer mapper. Persistence and
 * queries go to StudentDocumentService, AdmissionStudentDocumentsService, DocumentService and the
 * messaging log service. The list endpoint joins rows from five sources: admission-linked
 * documents, registration and graduation mails, disciplinary mails, attestation certificates and
 * fee payer documents. File reads resolve stored paths against the injected tempDir or baseDir,
 * and every endpoint requires COREERP, some also accepting PUBLIC.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.BuzzStudentDocumentModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.common.model.UpdateDocumentModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentDocument;
import in.oblaro.academia.common.wsentity.WSStudentDocumentListModel;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionStudentDocument;
import in.oblaro.academia.server.entity.AttestationCertificateForStudentProfile;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.ProgramBatchStudentAPIModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.AdmissionStudentDocumentsService;
import in.oblaro.academia.server.service.AttestationCertificateForStudentProfileService;
import in.oblaro.academia.server.service.CompletionService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.DocumentTypeService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentDocumentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.messaging.model.MessageReportFilterModel;
import in.oblaro.messaging.model.MessageReportModel;
import in.oblaro.messaging.service.MsgRecipientLogService;
import in.oblaro.messaging.wsentity.WSEmailDocument;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentDocument")
@Api
public class StudentDocumentResource {

    @Autowired
    private StudentDocumentService studentDocumentService;

    @Autowired
    private AdmissionStudentDocumentsService admissionStudentDocumentsService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private DocumentService documentService;

    @Autowired
    private StudentService studentService;

    @Autowired
    private DocumentTypeService documentTypeService;

    /**
     * Directory prefix for getStudentDocuments: the mapped document path is appended after
     * File.separatorChar to build the file that gets read.
     */
    @Value("${document.constant.temp.dir}")
    private String tempDir;

    /**
     * Directory prefix for getDocumentsByStudent, joined to each DocumentModel file path the same
     * way tempDir is joined.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Supplies the program name and seat type name that findByCriteria copies onto list rows that
     * do not carry them.
     */
    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    private DocumentStatusService documentStatusService;

    /**
     * Looks up message recipient logs by event name and email, then the documents attached to
     * those logs; findByCriteria uses both queries.
     */
    @Autowired
    MsgRecipientLogService msgRecipientLogService;

    @Autowired
    private AttestationCertificateForStudentProfileService attestationCertificateForStudentProfileService;

    /**
     * Turns the graduation admission ids into completion ids, which are compared with mail
     * recipient ids to attach a program to passout letters.
     */
    @Autowired
    private CompletionService completionService;

    /**
     * Receives the FEE_PAYER_DOCUMENT_STATUS_UPDATE event raised by update.
     */
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSStudentDocument wsStudentDocument) throws ValidationException {
        // The duplicate check runs only for typed documents, so a student can have several untyped
        // documents, while a typed document needs a student reference.
        if (wsStudentDocument.getDocumentType() != null) {
            StudentDocument studentDocumentInDB = studentDocumentService
                    .findByStudentIdAndDocumentTypeId(wsStudentDocument.getStudent().getId(), wsStudentDocument.getDocumentType().getId());
            if (studentDocumentInDB != null) {
                return 0L;
            }
        }
        StudentDocument studentDocument = mapper.map(wsStudentDocument, StudentDocument.class);
        Admission admission = admissionService.findAdmissionById(wsStudentDocument.getAdmission().getId());
        // add is called on the set taken from the mapped entity, so the mapping must leave a
        // non-null set; the new join row points at both sides so create stores the admission link.
        Set<AdmissionStudentDocument> admissionStudentDocs = studentDocument.getAdmissionStudentDocuments();
        AdmissionStudentDocument admissionDocument = new AdmissionStudentDocument();
        admissionDocument.setAdmission(admission);
        admissionDocument.setStudentDocument(studentDocument);
        admissionStudentDocs.add(admissionDocument);
        studentDocument.setAdmissionStudentDocuments(admissionStudentDocs);
        // Untyped documents start with DMS tracking reset: not sent, sent zero times, no sent
        // date.
        if (wsStudentDocument.getDocumentType() == null || wsStudentDocument.getDocumentType().getId() == null) {
            studentDocument.setSentToDMS(false);
            studentDocument.setNoOfTimesSentToDMS(0L);
            studentDocument.setSentToDMSDate(null);
        }
        // Status is derived only when the request gave none: a status CSM with code X yields
        // DocumentStatus.fromCodeName(X), a CSM without a code yields SUBMITTED, and no CSM yields
        // PENDING. The null test reads the mapped entity while the code is read from the request.
        if (studentDocument.getStatus() == null) {
            if (studentDocument.getDocumentStatusCSM() != null) {
                if (wsStudentDocument.getDocumentStatusCSM().getCode() != null) {
                    studentDocument.setStatus(DocumentStatus.fromCodeName(wsStudentDocument.getDocumentStatusCSM().getCode()));
                } else {
                    studentDocument.setStatus(DocumentStatus.SUBMITTED);
                }
            } else {
                studentDocument.setStatus(DocumentStatus.PENDING);
            }
        }
        return (studentDocumentService.create(studentDocument));
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSStudentDocument wsStudentDocument) throws ValidationException {
        StudentDocument studentDocument = studentDocumentService.findById(wsStudentDocument.getId());
        String sameDocumentStatus = wsStudentDocument.getDocumentStatusCSM() != null ? wsStudentDocument.getDocumentStatusCSM().getCode() : null;

        if (sameDocumentStatus == null) {
            sameDocumentStatus = studentDocument.getDocumentStatusCSM().getCode();
        }

        // These three values are read before mapping because mapper.map writes into the same
        // entity and would replace them.
        java.lang.Long oldDocumentId = studentDocument.getDocument().getId();
        java.lang.Long noOfTimesSentToDMS = studentDocument.getNoOfTimesSentToDMS();
        Date oldSentToDMSDateDB = studentDocument.getSentToDMSDate();
        mapper.map(wsStudentDocument, studentDocument);
        // For an untyped document, a different document id means a new file: sent flag false, date
        // cleared, earlier send count kept. The same id keeps the earlier sent date that mapping
        // may have overwritten. The request must carry a document here.
        if (studentDocument.getDocumentType() == null || studentDocument.getDocumentType().getId() == null) {
            if (!wsStudentDocument.getDocument().getId().equals(oldDocumentId)) {
                studentDocument.setSentToDMS(false);
                studentDocument.setNoOfTimesSentToDMS(noOfTimesSentToDMS);
                studentDocument.setSentToDMSDate(null);
            } else {
                studentDocument.setSentToDMSDate(oldSentToDMSDateDB);
            }
        }

        // The status record is reloaded by id, so its code and notification flag come from stored
        // data, not from request fields.
        DocumentStatusCSM documentCSM = wsStudentDocument.getDocumentStatusCSM() != null
                ? this.documentStatusService.findById(wsStudentDocument.getDocumentStatusCSM().getId()) : null;
        // The replacement CSM carries only the id, so the entity references the stored status
        // rather than copying request fields into it.
        DocumentStatusCSM documentStatusCSM = new DocumentStatusCSM();
        if (wsStudentDocument.getDocumentStatusCSM() != null && documentCSM != null) {
            String statusCode = documentCSM.getCode();
            documentStatusCSM.setId(wsStudentDocument.getDocumentStatusCSM().getId());
            // Each code maps to the enum constant of the same name; for example a stored code
            // RE_SUBMIT sets DocumentStatus.RE_SUBMIT, while a code not in the map leaves the
            // status as mapped from the request.
            Map<String, DocumentStatus> statusMap = new HashMap<>();
            statusMap.put("SUBMITTED", DocumentStatus.SUBMITTED);
            statusMap.put("PENDING", DocumentStatus.PENDING);
            statusMap.put("RETURNED", DocumentStatus.RETURNED);
            statusMap.put("INSPECTED", DocumentStatus.INSPECTED);
            statusMap.put("INSPECTED_PENDING", DocumentStatus.INSPECTED_PENDING);
            statusMap.put("PENDING_OPTIONAL", DocumentStatus.PENDING_OPTIONAL);
            statusMap.put("VERIFIED", DocumentStatus.VERIFIED);
            statusMap.put("INCORRECT", DocumentStatus.INCORRECT);
            statusMap.put("RE_SUBMIT", DocumentStatus.RE_SUBMIT);
            statusMap.put("CERTIFIED_DOCUMENT_REQUIRED", DocumentStatus.CERTIFIED_DOCUMENT_REQUIRED);
            DocumentStatus status = statusMap.get(statusCode);
            if (status != null) {
                studentDocument.setStatus(status);
            }
            studentDocument.setDocumentStatusCSM(documentStatusCSM);
        }
        // The event fires only for the types coded Proof of Account or Fee Payer ID whose stored
        // status has change notification on, with the document id as the sole context value. It is
        // raised before the update below is saved.
        if (studentDocument.getDocumentType() != null && ("Proof of Account".equals(studentDocument.getDocumentType().getCode()) || ("Fee Payer ID".equals(studentDocument.getDocumentType().getCode()))) && documentCSM != null && documentCSM.getStatusChangeNotification()) {
            Long documentId = studentDocument.getId();
            Object contextData[] = {documentId};
            userTriggeredEventProcessorService.processEvent("FEE_PAYER_DOCUMENT_STATUS_UPDATE", contextData);
        }

        // Saving comes last so the DMS fields, status and CSM reference set above are all
        // included.
        studentDocumentService.update(studentDocument);
    }

    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@FormParam("id") Long id) {
        studentDocumentService.delete(id);
        return id;
    }

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSStudentDocument findById(@QueryParam("id") Long id) {
        StudentDocument studentDocument = studentDocumentService.findById(id);
        return mapper.map(studentDocument, WSStudentDocument.class);
    }

    @GET
    @Path("/findByCriteria")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSStudentDocumentListModel> findByCriteria(@ApiParam("page") @QueryParam("page") Long page,
                    @ApiParam("limit") @QueryParam("limit") int limit, @ApiParam("sort") @QueryParam("sort") String sort,
                    @ApiParam("studentId") @QueryParam("studentId") Long studentId,
                    @ApiParam("admissionId") @QueryParam("admissionId") Long admissionId,
                    @ApiParam("isElectronic") @QueryParam("isElectronic") Boolean isElectronic, @QueryParam("emailId") String emailId) {
        if (studentId == null) {
            throw new AcademiaApplicationException("STUDENT_ID_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
        }
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        // Admissions are fetched twice, with the flag true and false. The false set drives the
        // graduation letter matching, and the union of both is used for the fee payer rows.
        Set<Long> admissionIds = admissionService.getAllAdmissionByStudentIdForAngularPortal(studentId, true);
        Set<Long> admissionIdsForPassout = admissionService.getAllAdmissionByStudentIdForAngularPortal(studentId, false);
        Set<Long> mergeAdmissionIds = new HashSet<Long>();
        mergeAdmissionIds.addAll(admissionIds);
        mergeAdmissionIds.addAll(admissionIdsForPassout);
        List<ProgramBatchStudentAPIModel> listOfPrgBatchPeriod = new ArrayList<ProgramBatchStudentAPIModel>();
        List<ProgramBatchStudentAPIModel> listOfPrgBatchPeriodForPassOut = new ArrayList<ProgramBatchStudentAPIModel>();
        // Program rows for the true-flag admissions are loaded once and reused by the mail and
        // attestation sections below; they stay empty when that set is empty.
        if (admissionIds != null && !admissionIds.isEmpty()) {
            listOfPrgBatchPeriod = programBatchStudentService.findProgramBatchStudentByAdmissionIdsForDocuments(admissionIds, true, true);
        }
        List<StudentDocument> admissionStudentDocuments = admissionStudentDocumentsService.findDocumentsByStudent(studentId, dataListCriteria,
                        isElectronic, null);
        List<StudentDocument> findStudentFeePayerDocumentByStudentId = studentDocumentService.findStudentFeePayerDocumentByStudentId(studentId);
        List<WSStudentDocumentListModel> wsStudentDocuments = new ArrayList<>(admissionStudentDocuments.size());
        String progname = "";
        for (StudentDocument studentDocument : admissionStudentDocuments) {
            String programName = null;
            String setSeatType = null;
            // Each admission document gets its program and seat type from the first seat
            // configuration row, and they are applied only when both values are non-null.
            List<ProgramBatchSeatConfigurationModel> programSeatByStudentId = studentService
                            .findProgramBatchSeatByStudentDocumentId(studentDocument.getId(), studentId);
            if (programSeatByStudentId != null && !programSeatByStudentId.isEmpty()) {
                programName = programSeatByStudentId.get(0).getProgramName();
                progname = programSeatByStudentId.get(0).getProgramName();
                setSeatType = programSeatByStudentId.get(0).getSeatType();
            }
            WSStudentDocumentListModel ws = mapper.map(studentDocument, WSStudentDocumentListModel.class);
            // The exposed document id is the output of DAOUtil.encryptData, not the raw key.
            ws.setDocumentId(DAOUtil.encryptData(studentDocument.getDocument().getId()));
            String documentName = "";
            // When mapping leaves no name, the file name of the path is used, for example
            // a/b/report.pdf gives report.pdf. Without a path the document type value is used. A
            // path with no file name part, such as a root, gives an empty name.
            if (ws.getDocumentName() == null) {

                if (ws.getPath() != null) {
                    java.nio.file.Path filePath = Paths.get(ws.getPath());
                    java.nio.file.Path docName = filePath.getFileName();
                    if (docName != null) {
                        documentName = docName.toString();
                    }
                } else {
                    documentName = ws.getDocumentType().getValue();
                }
                ws.setDocumentName(documentName);
            }
            ws.setRemark(studentDocument.getDocument().getRemark());
            ws.setIsPreDefined(studentDocument.getDocument().getIsPreDefined());
            if (programName != null && setSeatType != null) {
                ws.setProgramName(programName);
                ws.setSeatType(setSeatType);
            }
            // Status is filled from the CSM code only if mapping left it null, while the invalid
            // and restrict-update flags are copied whenever a CSM exists.
            if (ws.getStatus() == null && studentDocument.getDocumentStatusCSM() != null) {
                ws.setStatus(DocumentStatus.fromCodeName(studentDocument.getDocumentStatusCSM().getCode()));
            }
            if (studentDocument.getDocumentStatusCSM() != null) {
                ws.setIsInvalidDocument(studentDocument.getDocumentStatusCSM().getIsInvalidDocument());
                ws.setWhetherRestrictUpdateDocument(studentDocument.getDocumentStatusCSM().getWhetherRestrictUpdateDocument());
            }
            wsStudentDocuments.add(ws);
        }
        // System Message Events
        MessageReportFilterModel messageReportFilterModel = new MessageReportFilterModel();
        // Registration and graduation mails are added only when emailId is non-empty; the three
        // event names limit which system messages are considered.
        List<String> eventNameList = new ArrayList<>();
        eventNameList.add("Registration Confirmation on Course Enrollment");
        eventNameList.add("Registration Confirmation on Period Enrollment");
        eventNameList.add("Notification for Graduation");
        messageReportFilterModel.setEventNameList(eventNameList);
        if (emailId != null && !emailId.equals("")) {
            List<Long> compIdList = null;
            List<String> emailIds = new ArrayList<>();
            emailIds.add(emailId);
            messageReportFilterModel.setEmailIds(emailIds);
            messageReportFilterModel.setWhetherSysMsgEvent(true);
            // Two-step lookup: the first query gives recipient log ids with their event names,
            // kept in a map so each attachment can be classified; the second query fetches the
            // attachments for those ids.
            List<MessageReportModel> messageReportModels = msgRecipientLogService.findSystemMsgEventReport(messageReportFilterModel, null);
            Map<Long, String> msgRcpntMap = new HashMap<>();
            List<Long> sysDocList = new ArrayList<>();
            for (MessageReportModel model : messageReportModels) {
                sysDocList.add(model.getMsgRcpntLogId());
                msgRcpntMap.put(model.getMsgRcpntLogId(), model.getEventName());
            }
            if (sysDocList != null && !sysDocList.isEmpty()) {
                MessageReportFilterModel sysfilter = new MessageReportFilterModel();
                sysfilter.setMsgRcpntLogIds(sysDocList);
                sysfilter.setWhetherSysMsgEvent(true);
                List<WSEmailDocument> sysDoc = msgRecipientLogService.findSystemMsgEventReportDocuments(sysfilter);
                for (WSEmailDocument wSEmailDocument : sysDoc) {
                    WSStudentDocumentListModel wsDoc = new WSStudentDocumentListModel();
                    wsDoc.setPath(wSEmailDocument.getPath());
                    wsDoc.setDocumentName(wSEmailDocument.getName());
                    WSNameValue dt = new WSNameValue();
                    // A graduation mail becomes a Passout Letter with a SUBMITTED status and loads
                    // completion ids and passout program rows. An attachment named with the
                    // Registration_Confirmation_on_Period_Enrollment prefix is labelled as period
                    // enrollment, and any other known log is a Registration Confirmation Letter.
                    // An attachment whose log id is not in the map gets an empty type.
                    if (msgRcpntMap.containsKey(wSEmailDocument.getMsgRcpntLogId())) {
                        if ("Notification for Graduation".equals(msgRcpntMap.get(wSEmailDocument.getMsgRcpntLogId()))) {
                            dt.setCode("Passout Letter");
                            dt.setValue("Passout Letter");

                            WSNameValue doucmentStatus = new WSNameValue();
                            doucmentStatus.setCode(DocumentStatus.SUBMITTED.getCodeName());
                            doucmentStatus.setValue("Submitted");
                            wsDoc.setDocumentStatusCSM(doucmentStatus);
                            if (admissionIdsForPassout != null && !admissionIdsForPassout.isEmpty()) {
                                compIdList = completionService.findCompletionsByAdmId(admissionIdsForPassout);
                                listOfPrgBatchPeriodForPassOut = programBatchStudentService
                                                .findProgramBatchStudentByAdmissionIdsForDocuments(admissionIdsForPassout, false, false);
                            }
                        } else if (wSEmailDocument.getName().startsWith("Registration_Confirmation_on_Period_Enrollment")) {
                            dt.setCode("Registration Confirmation on Period Enrollment");
                            dt.setValue("Registration Confirmation on Period Enrollment");
                        } else {
                            dt.setCode("Registration Confirmation Letter");
                            dt.setValue("Registration Confirmation Letter");
                        }

                    }
                    wsDoc.setDocumentType(dt);
                    // The path set from the attachment path is replaced here by the attachment
                    // name, so the row's path holds the name.
                    wsDoc.setPath(wSEmailDocument.getName());
                    wsDoc.setId(wSEmailDocument.getId());
                    wsDoc.setSubmissionDate(wSEmailDocument.getLastUpdate());
                    // Program and seat come from rows whose admission id equals the mail recipient
                    // id; if several rows match, the last one in the list wins.
                    if (listOfPrgBatchPeriod != null && !listOfPrgBatchPeriod.isEmpty()) {
                        listOfPrgBatchPeriod.forEach(pbs -> {
                            if (wSEmailDocument.getRecipientId() != null && pbs.getAdmissionId().equals(wSEmailDocument.getRecipientId())) {
                                wsDoc.setProgramName(pbs.getProgramName());
                                wsDoc.setSeatType(pbs.getSeatTypeName());
                            }
                        });
                    }
                    /**
                     * Receive Passout Letter for batches
                     */
                    if (listOfPrgBatchPeriodForPassOut != null && !listOfPrgBatchPeriodForPassOut.isEmpty()) {
                        // The passout rows are filled by the first graduation attachment in the
                        // loop and stay filled for later attachments. The condition tests only the
                        // mail, so when it holds, the last row's program and seat are the ones
                        // kept.
                        for (ProgramBatchStudentAPIModel pbs : listOfPrgBatchPeriodForPassOut) {
                            if (wSEmailDocument.getRecipientId() != null && compIdList.contains(wSEmailDocument.getRecipientId())) {
                                wsDoc.setProgramName(pbs.getProgramName());
                                wsDoc.setSeatType(pbs.getSeatTypeName());
                            }
                        }
                    }
                    // Mail rows are fixed as electronic, online, not inspected, not returnable,
                    // locked against update and marked as registration documents.
                    wsDoc.setIsInspectionDone(false);
                    wsDoc.setIsInspectionRequired(false);
                    wsDoc.setIsReturnable(false);
                    wsDoc.setIsElectronic(true);
                    wsDoc.setModeOfSubmission(DocumentMode.ONLINE);
                    wsDoc.setWhetherRestrictUpdateDocument(true);
                    wsDoc.setIsRegistrationDoc(true);
                    wsStudentDocuments.add(wsDoc);
                }
            }
        }
        MessageReportFilterModel messageReportFilterModel1 = new MessageReportFilterModel();
        // Disciplinary Action mails use the same two-step lookup with a single event name, and
        // they are also added only for a non-empty emailId.
        messageReportFilterModel1.setEventName("Disciplinary Action");
        if (emailId != null && !emailId.equals("")) {
            List<String> emailIds = new ArrayList<>();
            emailIds.add(emailId);
            messageReportFilterModel1.setEmailIds(emailIds);
            messageReportFilterModel1.setWhetherSysMsgEvent(true);
            List<MessageReportModel> messageReportModels = msgRecipientLogService.findSystemMsgEventReport(messageReportFilterModel1, null);
            List<Long> sysDocList = new ArrayList<>();
            for (MessageReportModel model : messageReportModels) {
                sysDocList.add(model.getMsgRcpntLogId());
            }
            if (sysDocList != null && !sysDocList.isEmpty()) {
                MessageReportFilterModel sysfilter = new MessageReportFilterModel();
                sysfilter.setMsgRcpntLogIds(sysDocList);
                sysfilter.setWhetherSysMsgEvent(true);
                List<WSEmailDocument> sysDoc = msgRecipientLogService.findSystemMsgEventReportDocuments(sysfilter);
                for (WSEmailDocument wSEmailDocument : sysDoc) {
                    WSStudentDocumentListModel wsDoc = new WSStudentDocumentListModel();
                    wsDoc.setPath(wSEmailDocument.getPath());
                    wsDoc.setDocumentName(wSEmailDocument.getName());
                    WSNameValue dt = new WSNameValue();
                    dt.setCode("Disciplinary Action");
                    dt.setValue("Disciplinary Action");
                    wsDoc.setDocumentType(dt);
                    wsDoc.setPath(wSEmailDocument.getName());
                    wsDoc.setId(wSEmailDocument.getId());
                    wsDoc.setSubmissionDate(wSEmailDocument.getLastUpdate());
                    // Unlike registration mails, disciplinary rows take the first program row
                    // without matching it to the recipient.
                    if (listOfPrgBatchPeriod != null && !listOfPrgBatchPeriod.isEmpty()) {
                        wsDoc.setProgramName(listOfPrgBatchPeriod.get(0).getProgramName());
                        wsDoc.setSeatType(listOfPrgBatchPeriod.get(0).getSeatTypeName());
                    }
                    wsDoc.setIsInspectionDone(false);
                    wsDoc.setIsInspectionRequired(false);
                    wsDoc.setIsReturnable(false);
                    wsDoc.setIsElectronic(true);
                    wsDoc.setModeOfSubmission(DocumentMode.ONLINE);
                    wsDoc.setWhetherRestrictUpdateDocument(true);
                    wsDoc.setIsRegistrationDoc(true);
                    wsStudentDocuments.add(wsDoc);
                }
            }
        }
        // Attestation certificates are looked up by the admissionId query value, not by the
        // student; their rows expose the encrypted certificate id as documentId and the raw id as
        // id.
        List<AttestationCertificateForStudentProfile> attestationCertificateForStudent = this.attestationCertificateForStudentProfileService
                        .findAttestationCertificateForStudentByAdmissionId(admissionId);
        if (attestationCertificateForStudent != null && !attestationCertificateForStudent.isEmpty()) {
            for (AttestationCertificateForStudentProfile attestationCertificateForStudents : attestationCertificateForStudent) {
                WSStudentDocumentListModel wsDoc = new WSStudentDocumentListModel();
                wsDoc.setDocumentId(DAOUtil.encryptData(attestationCertificateForStudents.getId()));
                wsDoc.setId(attestationCertificateForStudents.getId());
                wsDoc.setIsElectronic(true);
                wsDoc.setModeOfSubmission(DocumentMode.ONLINE);
                if (listOfPrgBatchPeriod != null && !listOfPrgBatchPeriod.isEmpty()) {
                    wsDoc.setProgramName(listOfPrgBatchPeriod.get(0).getProgramName());
                    wsDoc.setSeatType(listOfPrgBatchPeriod.get(0).getSeatTypeName());
                }
                wsDoc.setDocumentName(attestationCertificateForStudents
                                .getFileName());
                wsDoc.setSubmissionDate(attestationCertificateForStudents
                                .getLastUpdate());
                wsDoc.setPath(attestationCertificateForStudents.getPath());
                wsStudentDocuments.add(wsDoc);
            }
        }
        // Fee payer documents come from a separate student query; for each one the program lookup
        // is repeated over the merged admission ids, with flags false and true, and the first row
        // is used.
        if (findStudentFeePayerDocumentByStudentId != null && !findStudentFeePayerDocumentByStudentId.isEmpty()) {
            for (StudentDocument list : findStudentFeePayerDocumentByStudentId) {
                String programName = null;
                String setSeatType = null;
                if (mergeAdmissionIds != null && !mergeAdmissionIds.isEmpty()) {
                    List<ProgramBatchStudentAPIModel> programSeatByStudentId = programBatchStudentService
                                    .findProgramBatchStudentByAdmissionIdsForDocuments(mergeAdmissionIds, false, true);
                    if (programSeatByStudentId != null && !programSeatByStudentId.isEmpty()) {
                        programName = programSeatByStudentId.get(0).getProgramName();
                        progname = programSeatByStudentId.get(0).getProgramName();
                        setSeatType = programSeatByStudentId.get(0).getSeatTypeName();
                    }
                }
                WSStudentDocumentListModel ws = mapper.map(list, WSStudentDocumentListModel.class);
                ws.setDocumentId(DAOUtil.encryptData(list.getDocument().getId()));
                String bBdocNames = ws.getDocumentName();
                if (bBdocNames != null) {
                    // The name is split on single backslashes and the third segment is kept when
                    // there are at least three, for example x\y\file.pdf gives file.pdf and
                    // a\b\c\d gives c; other names stay unchanged.
                    String[] parts = bBdocNames.split("\\\\");
                    if (parts.length >= 3) {
                        ws.setDocumentName(parts[2]);
                    }
                }
                if (ws.getDocumentName() == null) {
                    String documentName = "";
                    if (ws.getPath() != null) {
                        java.nio.file.Path filePath = Paths.get(ws.getPath());
                        java.nio.file.Path docName = filePath.getFileName();
                        if (docName != null) {
                            documentName = docName.toString();
                        }
                    } else {
                        documentName = ws.getDocumentType().getValue();
                    }
                    ws.setDocumentName(documentName);
                }

                ws.setRemark(list.getDocument().getRemark());
                ws.setIsPreDefined(list.getDocument().getIsPreDefined());
                // Only this section copies the fee payer flag from the underlying document onto
                // the row.
                ws.setIsFeePayerDocument(list.getDocument().getIsFeePayerDocument());
                if (programName != null && setSeatType != null) {
                    ws.setProgramName(programName);
                    ws.setSeatType(setSeatType);
                }
                if (ws.getStatus() == null && list.getDocumentStatusCSM() != null) {
                    ws.setStatus(DocumentStatus.fromCodeName(list.getDocumentStatusCSM().getCode()));
                }
                if (list.getDocumentStatusCSM() != null) {
                    ws.setIsInvalidDocument(list.getDocumentStatusCSM().getIsInvalidDocument());
                    ws.setWhetherRestrictUpdateDocument(list.getDocumentStatusCSM().getWhetherRestrictUpdateDocument());
                }
                wsStudentDocuments.add(ws);
            }
        }
        // The total is the number of rows assembled for this response, so it counts every mail,
        // certificate and fee payer row but only the current page of admission documents.
        Long totalCount = (long) wsStudentDocuments.size();
        return new GridData<>(page, totalCount, wsStudentDocuments, limit);
    }

    @DELETE
    @Path("/deleteStudentDocument")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String deleteStudentDocument(@QueryParam("studentDocumentIDs") String ids) {
        List<java.lang.Long> studentDocumentIds = Arrays.asList(DAOUtil.toLongArray(ids));
        List<StudentDocument> studentDocuments = studentDocumentService.findStudentDocument(studentDocumentIds);
        List<Document> docList = new ArrayList<>();
        for (StudentDocument studentDocument : studentDocuments) {
            ExtendedDocument extendedDocument = studentDocument.getDocument();
            extendedDocument.setWhetherDeleted(true);
            docList.add(extendedDocument);
        }
        this.documentService.updateAll(docList);
        return "Success";
    }

    @GET
    @Path("/getStudentDocuments")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public BuzzStudentDocumentModel getStudentDocuments(@QueryParam("studentCode") String studentCode,
                    @QueryParam("documentTypeName") String documentTypeName) {
        BuzzStudentDocumentModel studentDocumentModel = new BuzzStudentDocumentModel();
        java.lang.Long studentId = 0L;
        java.lang.Long documentTypeId = 0L;
        if (StringUtils.isNotEmpty(studentCode)) {
            Student student = this.studentService.findByStudentCode(studentCode);
            if (student != null && student.getId() != null) {
                studentId = student.getId();
            }
        }
        if (StringUtils.isNotEmpty(documentTypeName)) {
            DocumentType documentType = this.documentTypeService.findDocumentTypeByName(documentTypeName);
            if (documentType != null && documentType.getId() != null) {
                documentTypeId = documentType.getId();
            }
        }
        if (studentId != 0L && documentTypeId != 0L) {
            StudentDocument studentDocument = admissionStudentDocumentsService.findDocumentsByStudentAndDocumentType(studentId, documentTypeId);
            if (studentDocument != null && studentDocument.getId() != null && studentDocument.getDocument() != null && StringUtils.isNotEmpty(studentDocument.getDocument().getPath())) {
                WSStudentDocumentListModel ws = mapper.map(studentDocument, WSStudentDocumentListModel.class);
                ws.setDocumentId(DAOUtil.encryptData(studentDocument.getDocument().getId()));
                String documentName = "";
                // This name fallback has no document type branch; without a path the file name is
                // empty.
                if (ws.getDocumentName() == null) {
                    if (ws.getPath() != null) {
                        java.nio.file.Path filePath = Paths.get(ws.getPath());
                        java.nio.file.Path docName = filePath.getFileName();
                        if (docName != null) {
                            documentName = docName.toString();
                        }
                    }
                    ws.setDocumentName(documentName);
                }
                studentDocumentModel.setId(ws.getId());
                studentDocumentModel.setDocumentId(ws.getDocumentId());
                studentDocumentModel.setDocumentCode(ws.getDocumentType().getCode());
                studentDocumentModel.setDocumentName(ws.getDocumentType().getValue());
                studentDocumentModel.setDocumentFileName(ws.getDocumentName());
                // The file is read from tempDir, the separator, then the mapped path; with tempDir
                // /tmp/docs and path x/y.pdf on Unix that is /tmp/docs/x/y.pdf. An IOException is
                // printed and the model is returned without the Base64 content.
                try {
                    byte[] fileContent = FileUtils.readFileToByteArray(new File(this.tempDir + File.separatorChar + ws.getPath()));
                    studentDocumentModel.setDocumentBase64String(Base64.getEncoder().encodeToString(fileContent));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return studentDocumentModel;
    }

    @GET
    @Path("/getDocuments")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<List<DocumentModel>> getDocumentsByStudent(@QueryParam("studentCode") String studentCode) {
        List<List<DocumentModel>> alldocs = null;
        // The -1 start value is never used, because an empty code returns before studentId is
        // read.
        java.lang.Long studentId = -1l;
        if (StringUtils.isNotEmpty(studentCode)) {
            studentId = studentService.findStudentIdByCode(studentCode);
        }
        if (StringUtils.isEmpty(studentCode) || studentId == null) {
            return alldocs;
        } else {
            alldocs = this.studentDocumentService.getAllStudentDocumentsById(studentId);
            String filePath = "";
            for (List<DocumentModel> docs : alldocs) {
                for (DocumentModel doc : docs) {
                    try {
                        filePath = doc.getFilePath();
                        // The extension is the text after the last dot, and only when that dot is
                        // past index 1: scan.pdf (dot at 4) gives pdf, while a.pdf (dot at 1) and
                        // .pdf (dot at 0) get no type.
                        if (filePath != null && filePath.lastIndexOf(".") > 1) {
                            doc.setDocType(filePath.substring(filePath.lastIndexOf(".") + 1));
                        }
                        filePath = "";
                        // A read failure is printed and the loop moves on, so that model keeps its
                        // extension but gets no Base64 content.
                        byte[] fileContent = FileUtils.readFileToByteArray(new File(this.baseDir + File.separatorChar + doc.getFilePath()));
                        doc.setBase64Document(Base64.getEncoder().encodeToString(fileContent));
                        fileContent = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return alldocs;
        }

    }

    @POST
    @Path("/updateDocuments")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public UpdateDocumentModel updateDocumentsByStudentIdDocId(UpdateDocumentModel updateDocumentModel) {
        String studentCode = updateDocumentModel.getStudentID();
        java.lang.Long personid = 0L;
        java.lang.Long studentDocId = 0L;
        if (StringUtils.isNotEmpty(studentCode)) {
            personid = this.studentService.findPersonDetailsByStudentCode(studentCode);
        }
        List<Document> docs = studentDocumentService.removeDocumentAddDocumentUrl(personid, updateDocumentModel.getUpdateDocuments());
        studentDocumentService.removeDocuments(docs);
        return updateDocumentModel;
    }

    @GET
    @Path("/getPendingDocuments")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<List<DocumentModel>> getPendingDocuments() {
        List<List<DocumentModel>> alldocs = null;
        java.lang.Long studentId = null;
        alldocs = this.studentDocumentService.getAllStudentDocumentsById(studentId);
        String filePath = "";
        for (List<DocumentModel> docs : alldocs) {
            for (DocumentModel doc : docs) {
                filePath = doc.getFilePath();
                // Same extension rule as getDocumentsByStudent: a dot at index 0 or 1, or no dot
                // at all, leaves the type unset.
                if (filePath != null && filePath.lastIndexOf(".") > 1) {
                    doc.setDocType(filePath.substring(filePath.lastIndexOf(".") + 1));
                }
                filePath = "";
            }
        }
        return alldocs;
    }

}
