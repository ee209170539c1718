/*
 * Turns approved student service requests (debarment, termination, transfer and program
 * withdrawal) into pending completion records for an admission. It also keeps each completion's
 * pending-document, payment and refund flags and its bypass flags, and generates certificates to
 * disk, recording each issued certificate. The perform methods share one pattern: load the
 * request, reload its admission, look up the completion check list for the admission's academy
 * location, program, batch and seat type, then build and persist the completion subtype.
 * Termination, transfer and withdrawal fail with a "complete_completion_setting" validation error
 * unless that check list exists and yields certificates or checklist items for the transaction
 * type. Certificate generation walks completions, then certificates, resolves a template
 * configuration and its generator, writes each document under pdfLocation and then creates or
 * updates the matching StudentCompletionCertificates rows.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.enumeration.CompletionTransactionType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.JobStatus;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSCompletionCountModel;
import in.oblaro.academia.common.wsentity.WSCompletionStudentModel;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.dynamicdoc.WSDynaDocRequest;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CertificateDAO;
import in.oblaro.academia.server.dao.CompletionCheckListDAO;
import in.oblaro.academia.server.dao.CompletionDAO;
import in.oblaro.academia.server.dao.CompletionTransactionTypeCertificateDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramWithdrawalDAO;
import in.oblaro.academia.server.dao.StudentCompletionCertificatesDAO;
import in.oblaro.academia.server.dao.TemporaryTerminationDAO;
import in.oblaro.academia.server.dao.TerminationDAO;
import in.oblaro.academia.server.dao.TransferDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.entity.Completion;
import in.oblaro.academia.server.entity.CompletionCheckList;
import in.oblaro.academia.server.entity.DebarmentReason;
import in.oblaro.academia.server.entity.DebarmentRequestDetailMultipleReason;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramWithdrawal;
import in.oblaro.academia.server.entity.StudentCompletionCertificates;
import in.oblaro.academia.server.entity.TemporaryTermination;
import in.oblaro.academia.server.entity.Termination;
import in.oblaro.academia.server.entity.Transfer;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CompletionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.StudentDocumentService;
import in.oblaro.academia.server.servicerequest.dao.DebarmentServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ProgramWithdrawalServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.TerminationServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.TransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.DebarmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.TerminationServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.TransferServiceRequest;
import in.oblaro.academia.server.util.CompletionMappingUtil;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.docgen.dao.DynamicDocumentTypeDAO;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.domain.HTMLTemplateConf;
import in.oblaro.docgen.domain.JasperTemplateConf;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DynamicDocumentData;
import in.oblaro.docgen.model.ws.WSDynamicDocumentType;
import in.oblaro.docgen.service.DocumentGeneratorService;
import in.oblaro.docgen.service.DocumentTemplateConfService;
import in.oblaro.docgen.wstransformer.WSDynamicDocumentTransformer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean registered as "completionService"; getBaseDAO hands completionDAO to the
 * generic base class, whose update is used to persist changed completions.
 */
@Service("completionService")
public class CompletionServiceImpl extends GenericServiceImpl<Completion> implements CompletionService {

    /**
     * Template parameter key that carries the admission id to the document generator; it is set
     * only for PROGRAM-category certificates.
     */
    public static final String PRM_ADMISSION = "PRM_ADMISSION_ID";
    /**
     * Map keys returned by getPendingPaymentAndRefundStatus, paired with the string values "True"
     * or "False".
     */
    private static final String PENDING_PAYMENTS = "PENDING_PAYMENTS";
    private static final String PENDING_REFUNDS = "PENDING_REFUNDS";
    /**
     * Main DAO for completions, selected by bean name because more than one GenericDAO
     * implementation can exist.
     */
    @Autowired
    @Qualifier("completionDAO")
    CompletionDAO completionDAO;
    /**
     * Despite its name this field holds a DAO; performTemporaryTermination uses it to load the
     * debarment request by id.
     */
    @Autowired
    DebarmentServiceRequestDAO debarmentServiceRequest;
    @Autowired
    ProgramBatchStudentDAO programBatchStudentDAO;
    /**
     * Source of the completion check list that termination, transfer and withdrawal need before
     * they can create a record.
     */
    @Autowired
    CompletionCheckListDAO completionCheckListDAO;
    @Autowired
    TemporaryTerminationDAO tempTerminationDAO;
    @Autowired
    AdmissionDAO admissionDAO;
    @Autowired
    TerminationDAO terminationDAO;
    @Autowired
    TerminationServiceRequestDAO terminationServiceRequestDAO;
    @Autowired
    TransferDAO transferDAO;
    @Autowired
    TransferServiceRequestDAO transferServiceRequestDAO;
    @Autowired
    ProgramWithdrawalDAO programWithdrawalDAO;
    @Autowired
    ProgramWithdrawalServiceRequestDAO programWithdrawalServiceRequestDAO;
    /**
     * Asked in updateCompletionSearchCheckboxStatus which admission ids still have pending
     * documents.
     */
    @Autowired
    private StudentDocumentService studentDocumentService;
    /**
     * Asked in updateCompletionSearchCheckboxStatus which admission ids still have pending
     * payments or pending refunds.
     */
    @Autowired
    private BillHeaderService billHeaderService;
    @Autowired
    private CompletionTransactionTypeCertificateDAO completionTransactionTypeCertificateDAO;
    @Autowired
    private AcademiaHelper academiaHelper;
    /**
     * Certificate lookup, followed by the dynamic document type and then its template
     * configuration, forms the chain that picks how each certificate is rendered.
     */
    @Autowired
    private CertificateDAO certificateDAO;
    @Autowired
    private DynamicDocumentTypeDAO dynamicDocumentTypeDAO;
    @Autowired
    private DocumentTemplateConfService documentTemplateConfService;
    /**
     * Generator used when the resolved template configuration is a JasperTemplateConf.
     */
    @Autowired
    @Qualifier("jasperDocGenService")
    private DocumentGeneratorService jasperDocGenService;
    /**
     * Generator used when the resolved template configuration is an HTMLTemplateConf.
     */
    @Autowired
    @Qualifier("htmlTemplateDocGenService")
    private DocumentGeneratorService htmlTemplateDocGenService;
    /**
     * Records which certificate was issued for which completion, with its relative path and
     * publish date; checked before insert so one certificate per completion is updated instead of
     * duplicated.
     */
    @Autowired
    private StudentCompletionCertificatesDAO studentCompletionCertificatesDAO;

    /**
     * Read in performProgramWithdrawal to find the "IsStudentJourneyImplemented" flag entry.
     */
    @Autowired
    private DropDownService dropDownService;

    /**
     * Package-private no-argument constructor; every collaborator arrives through field injection
     * after construction.
     */
    CompletionServiceImpl() {
    }

    /**
     * Named logger that receives exceptions raised while generating or writing certificates.
     */
    private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");
    /**
     * Base directory for generated certificates, injected from configuration; each student gets
     * one subfolder beneath it.
     */
    @Value("${document.constant.marksheet.location}")
    private String pdfLocation;

    @Override
    public GenericDAO<Completion, Long> getBaseDAO() {
        return completionDAO;
    }

    /**
     * Read-only pass-through that returns the DAO's status model for the given completion id.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSCompletionStudentModel findCompletionStatus(Long id) {

        return completionDAO.findCompletionStatus(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Completion findByCompletionId(Long completionId) {

        return completionDAO.findByCompletionId(completionId);
    }

    /**
     * Builds a TemporaryTermination from a debarment request. Unlike the other perform methods it
     * checks neither for duplicates nor for a completion check list, so every call creates a new
     * record.
     */
    @Override
    public void performTemporaryTermination(Long debarmentRequestId, User user) {
        DebarmentServiceRequest debarmentServiceRequestObject = debarmentServiceRequest
                .findDebarmentRequestById(debarmentRequestId);
        // Only the admission id is taken from the request; the admission is then loaded afresh
        // through admissionDAO.
        Long admissionId = debarmentServiceRequestObject.getDetail().getAdmission().getId();

        Admission admission = admissionDAO.findAdmissionById(admissionId);

        // These results are discarded; each dereference throws if the association is null, so an
        // admission missing a location, program, batch, seat type or student fails here before
        // anything is built.
        admission.getAcademyLocation().getId();
        admission.getProgram().getId();
        admission.getBatch().getId();
        admission.getProgramBatchSeatConfiguration().getSeatType().getId();
        admission.getStudent().getId();

        TemporaryTermination temporaryTermination = new TemporaryTermination();
        temporaryTermination.setAdmission(admission);
        temporaryTermination.setStudent(admission.getStudent());
        temporaryTermination.setBatch(admission.getBatch());
        temporaryTermination.setProgram(admission.getProgram());
        // Starts as PENDING; the skip branch further down can overwrite this with COMPLETED.
        temporaryTermination.setStatus(CompletionStatus.PENDING);
        temporaryTermination.setCompletionCategory(CompletionTransactionType.TEMPORARY_TERMINATION.getValue());
        // Only the first reason from the set is used because the loop breaks after one pass, so
        // with several reasons the pick depends on the set's iteration order.
        Set<DebarmentRequestDetailMultipleReason> debarmentRequestDetailMultipleReason = debarmentServiceRequestObject
                .getDetail().getDebarmentRequestDetailMultipleReason();
        if (debarmentRequestDetailMultipleReason != null && !debarmentRequestDetailMultipleReason.isEmpty()) {
            for (Iterator iterator = debarmentRequestDetailMultipleReason.iterator(); iterator.hasNext(); ) {
                DebarmentRequestDetailMultipleReason debarmentMultResoan = (DebarmentRequestDetailMultipleReason) iterator
                        .next();
                DebarmentReason debarmentReason = debarmentMultResoan.getDebarmentReason();
                temporaryTermination.setReason(debarmentReason);
                break;
            }
        }
        temporaryTermination.setServiceRequest(debarmentServiceRequestObject);
        temporaryTermination.setTillDate(debarmentServiceRequestObject.getDetail().getToDate());
        // Marks the record as not yet processed by a job.
        temporaryTermination.setJobStatus(JobStatus.NOT_EXECUTED);
        if (user != null)
            temporaryTermination.setApprovedBy(user);

        // The section comes from the program batch student flagged as both current period and
        // current section; if several match, the last one iterated wins, and with none the section
        // stays unset.
        Set<ProgramBatchStudent> programBatchStudents = admission.getProgramBatchStudents();
        for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
            if (Boolean.TRUE.equals(programBatchStudent.getIsCurrentPeriod())
                    && Boolean.TRUE.equals(programBatchStudent.getIsCurrentSection())) {
                temporaryTermination.setSection(programBatchStudent.getSection());
            }
        }

        // For an inactive admission the section is overwritten on every iteration regardless of
        // the current flags, so the last program batch student in iteration order decides it, even
        // when that section is null.
        if (admission.getActiveStatus() == false) {
            for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
                temporaryTermination
                        .setSection(programBatchStudent.getSection() != null ? programBatchStudent.getSection() : null);
            }
        }

        // If whetherCompletionProcessSkip is true then Set Effective date of Service
        // request and set completionStatus as completed
        if (debarmentServiceRequestObject.getDetail().getWhetherCompletionProcessSkip() == true) {
            // The effective date becomes the request's from date, which is the start of the
            // debarment rather than its end; tillDate above holds the end.
            temporaryTermination.setEffectiveDate(debarmentServiceRequestObject.getDetail().getFromDate());
            temporaryTermination.setStatus(CompletionStatus.COMPLETED);
        }
        // Persisted in either state: PENDING by default, or COMPLETED when the completion process
        // is skipped.
        tempTerminationDAO.create(temporaryTermination);

    }

    /**
     * Creates a Termination for the admission named in a termination request, unless one already
     * exists for the same program, batch, student and admission, in which case it returns without
     * error.
     */
    @Override
    public void performTermination(Long terminationRequestId, User user) {
        TerminationServiceRequest terminationServiceRequest = terminationServiceRequestDAO
                .findTerminationRequestById(terminationRequestId);
        Long admissionId = terminationServiceRequest.getDetail().getAdmission().getId();

        Admission admission = admissionDAO.findAdmissionById(admissionId);

        Long academyLocationId = admission.getAcademyLocation().getId();
        Long programId = admission.getProgram().getId();
        Long batchId = admission.getBatch().getId();
        Long seatTypeId = admission.getProgramBatchSeatConfiguration().getSeatType().getId();
        Long studentId = admission.getStudent().getId();

        if (!terminationDAO.isDuplicate(programId, batchId, studentId, admissionId)) {
            // The check list is keyed by academy location, program, batch and seat type; without
            // one, the configuration is treated as incomplete.
            CompletionCheckList completionCheckList = completionCheckListDAO
                    .findAllByCriteria(academyLocationId, programId, batchId, seatTypeId);
            if (completionCheckList == null) {
                throw new AcademiaApplicationException("complete_completion_setting",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            Termination termination = new Termination();
            // Copies the check list's certificates and checklist items onto the new termination
            // for the TERMINATION transaction type; if both collections come out empty, the setup
            // counts as incomplete and the same validation error is thrown.
            CompletionMappingUtil.addCompletionTypeCertificates(completionCheckList, termination,
                    CompletionTransactionType.TERMINATION);
            CompletionMappingUtil.addCompletionCheckListItems(completionCheckList, termination,
                    CompletionTransactionType.TERMINATION);
            if (termination.getCompletionTransactionTypeCertificates().size() == 0
                    && termination.getCompletionTransactionTypeChecklistItems().size() == 0) {
                throw new AcademiaApplicationException("complete_completion_setting",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);

            }
            termination.setAdmission(admission);
            termination.setStudent(admission.getStudent());
            termination.setBatch(admission.getBatch());
            termination.setProgram(admission.getProgram());
            termination.setStatus(CompletionStatus.PENDING);
            termination.setCompletionCategory(CompletionTransactionType.TERMINATION.getValue());
            if (user != null)
                termination.setApprovedBy(user);
            // The section comes from the request itself here, not from the admission's program
            // batch students as in the other perform methods.
            if (terminationServiceRequest != null && terminationServiceRequest.getSection() != null)
                termination.setSection(terminationServiceRequest.getSection());
            // Remaining termination fields are filled from the request by the mapping helper
            // before the record is created.
            CompletionMappingUtil.buildTerminationDetails(terminationServiceRequest, termination);
            terminationDAO.create(termination);
        }
    }

    /**
     * Creates a Transfer for the admission named in a transfer request, following the termination
     * pattern: a silent return on duplicates, a validation error when the check list is missing or
     * yields nothing for TRANSFER, then PENDING status with the reason and request taken from the
     * request detail.
     */
    @Override
    public void performTransfer(Long transferRequestId, User user) {
        TransferServiceRequest transferServiceRequest = transferServiceRequestDAO
                .findTransferRequestById(transferRequestId);
        Long admissionId = transferServiceRequest.getDetail().getAdmission().getId();

        Admission admission = admissionDAO.findAdmissionById(admissionId);

        Long academyLocationId = admission.getAcademyLocation().getId();
        Long programId = admission.getProgram().getId();
        Long batchId = admission.getBatch().getId();
        Long seatTypeId = admission.getProgramBatchSeatConfiguration().getSeatType().getId();
        Long studentId = admission.getStudent().getId();

        if (!transferDAO.isDuplicate(programId, batchId, studentId, admissionId)) {
            CompletionCheckList completionCheckList = completionCheckListDAO
                    .findAllByCriteria(academyLocationId, programId, batchId, seatTypeId);
            if (completionCheckList == null) {
                throw new AcademiaApplicationException("complete_completion_setting",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            Transfer transfer = new Transfer();
            CompletionMappingUtil.addCompletionTypeCertificates(completionCheckList, transfer,
                    CompletionTransactionType.TRANSFER);
            CompletionMappingUtil.addCompletionCheckListItems(completionCheckList, transfer,
                    CompletionTransactionType.TRANSFER);

            if (transfer.getCompletionTransactionTypeCertificates().size() == 0
                    && transfer.getCompletionTransactionTypeChecklistItems().size() == 0) {
                throw new AcademiaApplicationException("complete_completion_setting",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            transfer.setAdmission(admission);
            transfer.setStudent(admission.getStudent());
            transfer.setBatch(admission.getBatch());
            transfer.setProgram(admission.getProgram());
            transfer.setCompletionCategory(CompletionTransactionType.TRANSFER.getValue());
            transfer.setReason(transferServiceRequest.getDetail().getTransferReason());
            transfer.setServiceRequest(transferServiceRequest);
            transfer.setStatus(CompletionStatus.PENDING);
            if (user != null)
                transfer.setApprovedBy(user);

            // Same current-period and current-section selection as for temporary termination; with
            // no match the transfer keeps no section.
            Set<ProgramBatchStudent> programBatchStudents = admission.getProgramBatchStudents();
            for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
                if (Boolean.TRUE.equals(programBatchStudent.getIsCurrentPeriod())
                        && Boolean.TRUE.equals(programBatchStudent.getIsCurrentSection())) {
                    transfer.setSection(programBatchStudent.getSection());
                }
            }

            transferDAO.create(transfer);
        }
    }

    /**
     * Creates a ProgramWithdrawal for the admission named in a withdrawal request. The admission
     * is loaded through a withdrawal-specific DAO query, and the duplicate check depends on a
     * dropdown flag.
     */
    @Override
    public void performProgramWithdrawal(Long programWithdrawalServiceRequestId, User user) {
        ProgramWithdrawalServiceRequest programWithdrawalServiceRequest = programWithdrawalServiceRequestDAO
                .findProgramWithdrawalRequestById(programWithdrawalServiceRequestId);
        Long admissionId = programWithdrawalServiceRequest.getDetail().getAdmission().getId();

        Admission admission = admissionDAO.findAdmissionByIdForProgramWithdrawal(admissionId);

        // Student journey flag; when set, duplicate withdrawals are allowed
        DropDown dropDown = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");


        Long academyLocationId = admission.getAcademyLocation().getId();
        Long programId = admission.getProgram().getId();
        Long batchId = admission.getBatch().getId();
        Long seatTypeId = admission.getProgramBatchSeatConfiguration().getSeatType().getId();
        Long studentId = admission.getStudent().getId();

        // The duplicate check runs only when no "IsStudentJourneyImplemented"/"true" entry exists;
        // when that entry exists, each call creates another withdrawal even for the same
        // admission.
        if (dropDown == null) {
            if (programWithdrawalDAO.isDuplicate(programId, batchId, studentId, admissionId))
                return;
        }

        CompletionCheckList completionCheckList = completionCheckListDAO
                .findAllByCriteria(academyLocationId, programId, batchId, seatTypeId);
        if (completionCheckList == null) {
            throw new AcademiaApplicationException("complete_completion_setting",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

        ProgramWithdrawal programWithdrawal = new ProgramWithdrawal();
        CompletionMappingUtil.addCompletionTypeCertificates(completionCheckList, programWithdrawal,
                CompletionTransactionType.WITHDRAW_PROGRAM);
        CompletionMappingUtil.addCompletionCheckListItems(completionCheckList, programWithdrawal,
                CompletionTransactionType.WITHDRAW_PROGRAM);

        // A check list that yields neither certificates nor checklist items for WITHDRAW_PROGRAM
        // is rejected with the same message key as a missing check list.
        if (programWithdrawal.getCompletionTransactionTypeCertificates().size() == 0
                && programWithdrawal.getCompletionTransactionTypeChecklistItems().size() == 0) {
            throw new AcademiaApplicationException("complete_completion_setting",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);

        }
        programWithdrawal.setAdmission(admission);
        programWithdrawal.setStudent(admission.getStudent());
        programWithdrawal.setBatch(admission.getBatch());
        programWithdrawal.setProgram(admission.getProgram());
        programWithdrawal.setStatus(CompletionStatus.PENDING);
        programWithdrawal.setCompletionCategory(CompletionTransactionType.WITHDRAW_PROGRAM.getValue());
        // The service request linked here is the one held by the request detail, not the
        // withdrawal request object itself as in transfer.
        programWithdrawal.setServiceRequest(programWithdrawalServiceRequest.getDetail().getServiceRequest());
        if (user != null)
            programWithdrawal.setApprovedBy(user);

        Set<ProgramBatchStudent> programBatchStudents = admission.getProgramBatchStudents();
        for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
            if (Boolean.TRUE.equals(programBatchStudent.getIsCurrentPeriod())
                    && Boolean.TRUE.equals(programBatchStudent.getIsCurrentSection())) {
                programWithdrawal.setSection(programBatchStudent.getSection());
            }
        }

        programWithdrawalDAO.create(programWithdrawal);

    }

    /**
     * Read-only pass-through; which completions count as eligible is decided entirely by the DAO
     * query.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Completion> getElligibleCompletionRecords() {

        return completionDAO.getElligibleCompletionRecords();
    }

    /**
     * Read-only pass-through to the DAO query for completions in pending statuses.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Completion> findCompletionWithPendingStatuses() {
        return completionDAO.findCompletionWithPendingStatuses();
    }

    /**
     * Read-only pass-through to the DAO query for completions in complete statuses.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Completion> findCompletionWithCompleteStatuses() {
        return completionDAO.findCompletionWithCompleteStatuses();
    }

    /**
     * Rechecks one completion's admission against the document and billing services and clears
     * each pending flag whose check comes back empty. Flags are only ever set to FALSE here, never
     * back to TRUE. Example: if no pending payment exists but a refund is still open,
     * isPaymentPending becomes FALSE and isRefundPending keeps its current value.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateCompletionSearchCheckboxStatus(Long completionId) {
        Completion completion = completionDAO.findByCompletionId(completionId);

        Long admissionId = completion.getAdmission().getId();

        // Each list holds just this one admission id, so every service call below asks about this
        // admission alone.
        List<Long> completionsWithDocumentPending = new ArrayList<>();
        List<Long> completionsWithDocumentReturn = new ArrayList<>();
        List<Long> completionsWithPaymentPending = new ArrayList<>();
        List<Long> completionsWithRefundPending = new ArrayList<>();

        completionsWithDocumentPending.add(admissionId);
        completionsWithDocumentReturn.add(admissionId);
        completionsWithPaymentPending.add(admissionId);
        completionsWithRefundPending.add(admissionId);

        // An empty result means the admission has no pending documents.
        if (studentDocumentService.findAdmissionIdsWithPendingDocuments(completionsWithDocumentPending).isEmpty()) {
            completion.setIsDocumentPending(Boolean.FALSE);
        }

        if (billHeaderService.findAllAdmissionIdsWithPendingPayments(completionsWithPaymentPending).isEmpty()) {
            completion.setIsPaymentPending(Boolean.FALSE);
        }

        if (billHeaderService.findAllAdmissionIdsWithPendingRefunds(completionsWithRefundPending).isEmpty()) {
            completion.setIsRefundPending(Boolean.FALSE);
        }

        // Saves the completion through the generic base, including any unchanged flags.
        super.update(completion);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCompletionCountModel> findCountByCriteria(ProgSlctnProcessSearchCriteria searchCriteria,
                                                            Boolean groupByCompletionType) {
        return completionDAO.findCountByCriteria(searchCriteria, groupByCompletionType);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Completion> findByProgBatchSeatType(ProgSlctnProcessSearchCriteria searchCriteria) {

        return completionDAO.findByProgBatchSeatType(searchCriteria);
    }

    /**
     * Sets either bypass flag only when the matching argument is TRUE; null or FALSE leaves the
     * stored value as it is, so this method cannot clear a bypass. It returns the id it was given.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Override
    public Long updateByPassPendingPaymentsAndRefunds(Long completionId,
                                                      Boolean whetherByPassPendingPayments,
                                                      Boolean whetherByPassPendingRefunds) {
        Completion completion = completionDAO.findByCompletionId(completionId);
        if (whetherByPassPendingPayments != null && (whetherByPassPendingPayments.equals(Boolean.TRUE))) {
            completion.setWhetherByPassPendingPayments(Boolean.TRUE);

        }

        if (whetherByPassPendingRefunds != null && (whetherByPassPendingRefunds.equals(Boolean.TRUE))) {
            completion.setWhetherByPassPendingRefunds(Boolean.TRUE);
        }

        update(completion);
        return completionId;

    }

    /**
     * Returns an empty list when the completion is not found, otherwise a single map holding both
     * bypass flags as the strings "True" or "False".
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Override
    public List<Map<String, String>> getPendingPaymentAndRefundStatus(Long completionId) {
        Completion completion = completionDAO.findByCompletionId(completionId);
        List<Map<String, String>> completionList = new ArrayList<>(0);
        Map<String, String> completionMap = new HashMap<>(0);
        if (completion != null) {
            // Any stored value other than TRUE reports "False".
            if (completion.getWhetherByPassPendingPayments().equals(Boolean.TRUE)) {
                completionMap.put(PENDING_PAYMENTS, "True");
            } else {
                completionMap.put(PENDING_PAYMENTS, "False");
            }

            if (completion.getWhetherByPassPendingRefunds().equals(Boolean.TRUE)) {
                completionMap.put(PENDING_REFUNDS, "True");
            } else {
                completionMap.put(PENDING_REFUNDS, "False");
            }
            completionList.add(completionMap);
        }
        return completionList;
    }


    /**
     * Entry point for certificate generation. It returns true without doing anything when
     * completionIds is null or empty, and converts both id strings to Long lists through DAOUtil.
     * Any exception is logged and rethrown wrapped in DynamicDocumentException, so the method
     * returns only true or throws.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Override
    public Boolean sendCertificateToStudent(String completionIds, String certificateIds, Boolean isPrintWordDoc) {

        try {
            if (completionIds != null && !completionIds.isEmpty()) {
                List<Long> completionIdList = DAOUtil.StringConvertToListValues(completionIds);
                List<Long> certificateIdList = DAOUtil.StringConvertToListValues(certificateIds);
                List<File> folders = new ArrayList<>();
                generateCertificateAndSendToDocuments(completionIdList, certificateIdList, folders, isPrintWordDoc, pdfLocation);
            }
        } catch (Exception e) {
            ERRORDETAILSERVICELOGS.error(e);
            throw new DynamicDocumentException(e);

        }

        return true;
    }

    /**
     * For each completion, prepares a folder under dir and renders every requested certificate
     * into it. Newly issued certificates are collected for creation and already-recorded ones for
     * update. A failure inside one certificate's generation or write is logged and the loop moves
     * on.
     */
    private void generateCertificateAndSendToDocuments(List<Long> completionIdList, List<Long> certificateIdList,
                                                       List<File> folders, Boolean isPrintWordDoc, String dir) {
        File file;
        List<StudentCompletionCertificates> studentCompletionCertificatesList = new ArrayList<>();
        List<StudentCompletionCertificates> studentCompletionCertificatesListToUpdate = new ArrayList<>();
        for (Long completionId : completionIdList) {
            List<File> files = new ArrayList<>();
            Completion completion = completionDAO.findById(completionId);
            completionTransactionTypeCertificateDAO.findByCompletionId(completionId);
            // The folder name joins the student code and print name with underscores, spaces
            // replaced; for example code "S 12" and print name "X Y" give the folder "S_12_X_Y".
            file = new File(dir + File.separator + completion.getAdmission().getStudent().getCode().replace(" ", "_")
                    + "_" + completion.getAdmission().getStudent().getPrintName().replace(" ", "_"));
            // mkdir creates only this one directory level and returns false, without throwing,
            // when the folder already exists.
            file.mkdir();
            for (Long userCertificateId : certificateIdList) {
                Certificate certificate = certificateDAO.findById(userCertificateId);

                WSDynaDocRequest wsDynaDocRequest = new WSDynaDocRequest();
                // The certificate's dynamic document type supplies the type code that, together
                // with the owner, picks the template configuration.
                DynamicDocumentType dynamicDocumentType = dynamicDocumentTypeDAO.loadDocumentTypeWithProviders(certificate.getDynamicDocumentTypeId());
                WSDynamicDocumentType wsDynamicDocumentType = WSDynamicDocumentTransformer.convertToWS(dynamicDocumentType);
                wsDynaDocRequest.setDocumentTypeCode(wsDynamicDocumentType.getTypeCode());
                Map<String, Object> templateReportParams = new HashMap<>();
                CertificateCategory certificateCategory = certificate.getCertificateCategory();
                // Only PROGRAM-category certificates get the admission parameter and the
                // program-batch-seat-type owner; other categories leave owner id and type unset
                // for the template lookup.
                if (certificateCategory == CertificateCategory.PROGRAM) {
                    Admission admission = admissionDAO.findById(completion.getAdmission().getId());
                    templateReportParams.put(PRM_ADMISSION, completion.getAdmission().getId());
                    wsDynaDocRequest.setOwnerType(DocumentTypeConfigLevelEnum.PROGRAM_BATCH_SEAT_TYPE_LEVEL.name());
                    wsDynaDocRequest.setOwnerId(admission.getProgramBatchSeatConfiguration().getId());
                }

                // Passed to the template so it can choose Word output over PDF.
                templateReportParams.put("isPrintAsWordFile", isPrintWordDoc);
                wsDynaDocRequest.setTemplateReportParams(templateReportParams);
                // The requesting user comes from the security context, so this needs an
                // authenticated caller; the name is first and last name joined by a space.
                WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
                wsDynaDocRequest.setUserId(wsUser.getId());
                wsDynaDocRequest.setUserName(wsUser.getFirstName() + " " + wsUser.getLastName());

                // The template configuration is resolved from type code, owner id and owner type,
                // so the same certificate can render differently per program batch seat
                // configuration.
                DocumentTemplateConf documentTemplateConf = documentTemplateConfService
                        .findDocumentTemplateConf(wsDynaDocRequest.getDocumentTypeCode(), wsDynaDocRequest.getOwnerId(),
                                wsDynaDocRequest.getOwnerType());

                // When no generator matches the configuration, the certificate is skipped with no
                // error, and neither a file nor a record is produced for it.
                DocumentGeneratorService documentGeneratorService = findDocumentGeneratorService(documentTemplateConf);
                if (documentGeneratorService != null) {
                    try {
                        DynamicDocumentData dynamicDocumentData = documentGeneratorService.generateDocumentForPassOut(
                                documentTemplateConf,
                                wsDynaDocRequest.getTemplateReportParams());

                        String fileName = dynamicDocumentData.getFileName();
                        byte[] pdfFile = dynamicDocumentData.getData();
                        // The file is named by the generator and placed in the student folder; any
                        // existing file with that name is deleted first, so regenerating replaces
                        // it.
                        File tempFile = new File(file.getPath() + File.separator + fileName);
                        Files.deleteIfExists(tempFile.toPath());
                        FileOutputStream fos = new FileOutputStream(tempFile);
                        fos.write(pdfFile);
                        fos.close();
                        files.add(tempFile);

                        // A certificate and completion pair with no record yet gets a new row;
                        // otherwise the existing row's name, path and publish date are refreshed.
                        if (studentCompletionCertificatesDAO.ifAlearyExists(certificate.getId(), completionId) == false) {
                            StudentCompletionCertificates studentCompletionCertificate = new StudentCompletionCertificates();
                            studentCompletionCertificate.setAdmissionId(completion.getAdmission().getId());
                            studentCompletionCertificate.setStudentId(completion.getStudent().getId());
                            studentCompletionCertificate.setCertificateId(certificate.getId());
                            studentCompletionCertificate.setCompletionId(completionId);
                            studentCompletionCertificate.setReportType("Certificate");
                            studentCompletionCertificate.setDocumentName(certificate.getName());
                            // The stored path is relative: the student folder name plus the file
                            // name, meant to be resolved against the configured base directory.
                            studentCompletionCertificate
                                    .setDocumentPath(file.getName() + File.separator + fileName);

                            // The publish date is today's date formatted as yyyy-MM-dd, for
                            // example "2024-03-05" style text, using the JVM's default time zone.
                            String pattern = "yyyy-MM-dd";
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                            String date = simpleDateFormat.format(new Date());
                            studentCompletionCertificate.setPublishDate(date);
                            studentCompletionCertificate.setLastUpdatedBy(null);

                            studentCompletionCertificatesList.add(studentCompletionCertificate);
                        } else {
                            StudentCompletionCertificates studentCompletionCertificateToUpdate = studentCompletionCertificatesDAO
                                    .findBycertificateAndCompletion(certificate.getId(), completionId);
                            if (studentCompletionCertificateToUpdate != null) {
                                studentCompletionCertificateToUpdate.setDocumentName(certificate.getName());
                                studentCompletionCertificateToUpdate
                                        .setDocumentPath(file.getName() + File.separator + fileName);


                                String pattern = "yyyy-MM-dd";
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                                String date = simpleDateFormat.format(new Date());
                                studentCompletionCertificateToUpdate.setPublishDate(date);
                                studentCompletionCertificatesListToUpdate.add(studentCompletionCertificateToUpdate);
                            }
                        }

                    } catch (Exception e) {
                        // Logging here keeps one failed certificate from stopping the rest; the
                        // folder is still added below.
                        ERRORDETAILSERVICELOGS.error(e);
                    }

                    // The folder is added once per certificate that had a generator, so the same
                    // folder can appear several times in the list.
                    folders.add(file);
                }
            }

            if (studentCompletionCertificatesList != null && !studentCompletionCertificatesList.isEmpty()) {
                studentCompletionCertificatesDAO.createAll(studentCompletionCertificatesList);
            }

            if (studentCompletionCertificatesListToUpdate != null && !studentCompletionCertificatesListToUpdate.isEmpty()) {
                studentCompletionCertificatesDAO.updateAll(studentCompletionCertificatesListToUpdate);
            }
        }

    }

    /**
     * Picks the generator by the runtime type of the template configuration; any other type, or
     * null, yields null, which callers treat as "skip this certificate".
     */
    private DocumentGeneratorService findDocumentGeneratorService(DocumentTemplateConf documentTemplateConf) {
        DocumentGeneratorService documentGeneratorService = null;
        if (documentTemplateConf instanceof JasperTemplateConf) {
            documentGeneratorService = jasperDocGenService;
        } else if (documentTemplateConf instanceof HTMLTemplateConf) {
            documentGeneratorService = htmlTemplateDocGenService;
        }
        return documentGeneratorService;
    }

    /**
     * Read-only pass-through returning completion ids for the given set of admission ids.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findCompletionsByAdmId(Set<Long> admissionIds) {
        return completionDAO.findCompletionsByAdmId(admissionIds);
    }
}
