/*
 * Advances application programs into the next stage of a program's selection process. When no
 * further stage exists, it closes the selection by setting offer-letter statuses and, depending on
 * configuration, sending offer letters. The promoteApplicantFromStage overloads narrow a stage id
 * down to its selection process and current stage, while the initial-stage methods ask for the
 * stage that follows none. In both cases populateApplicationProgramStage builds a fresh stage
 * record per program, an optional entry rule may mark some as failed, document status is set from
 * required-document lookups, and ProgramSelectionProcessStageService persists the batch. The
 * closing path reads the admission configuration once and routes each program to the provisional
 * or main offer handler, and those handlers append updated programs to one shared result list.
 */
package in.oblaro.academia.server.schedular;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionProcessStage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.rules.AdmissionStageEntryRule;
import in.oblaro.academia.server.service.ApplicationProgramDetailService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentEvaluationService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.util.SelectionProcessStageUtil;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.service.DocumentTemplateConfService;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean registered as closeSelectionStageJob. Its own fields are only injected services, and
 * all applicant data flows through method arguments.
 */
@Component("closeSelectionStageJob")
public class CloseSelectionStageJob extends SelectionProcessStageUtil {

    @Autowired
    @Lazy
    private ApplicationProgramService applicationProgramService;

    @Autowired
    @Lazy
    private ApplicationProgramStageService applicationProgramStageService;

    @Autowired
    @Lazy
    private ProgramSelectionProcessStageService programSelectionProcessStageService;

    @Autowired
    @Lazy
    private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;

    @Autowired
    @Lazy
    private ApplicationRequiredDocumentEvaluationService applicationRequiredDocumentEvaluationService;

    @Autowired
    @Lazy
    private AdmissionStageEntryRule admissionStageEntryRule;

    @Autowired
    @Lazy
    private ProgramSelectionProcesAdmissionConfigurationService programSelectionProcesAdmissionConfigurationService;

    @Autowired
    @Lazy
    private DocumentTemplateConfService documentTemplateConfService;

    @Autowired
    @Lazy
    private ApplicationProgramDetailService applicationProgramDetailService;

    @Autowired
    @Lazy
    private FeePlanService feePlanService;
    @Autowired
    @Lazy
    private ApplicationService applicationService;


    /**
     * Collects the application programs whose stage record for this stage is in SELECTED status
     * and promotes them, keeping the order the query returns. An empty query result still reaches
     * the next-stage lookup, and if there is no next stage, closeLastStage then runs with an empty
     * list.
     */
    public List<ApplicationProgramStage> promoteApplicantFromStage(Long programProcessStageId) {

        List<ApplicationProgramStage> applicationProgramStages = applicationProgramStageService.findByStatusAndProgramSelectionProcessStageId(programProcessStageId, ApplicationProgramStageStatusEnum.SELECTED, false);

        List<ApplicationProgram> applicationPrograms = new ArrayList<>(applicationProgramStages.size());

        for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {
            applicationPrograms.add(applicationProgramStage.getApplicationProgram());
        }

        return promoteApplicantFromStage(applicationPrograms, programProcessStageId);

    }

    /**
     * Resolves the stage id to its configured stage, then takes the owning selection process and
     * the generic SelectionProcessStage that the next-stage lookup is keyed on.
     */
    public List<ApplicationProgramStage> promoteApplicantFromStage(List<ApplicationProgram> applicationPrograms, Long programProcessStageId) {

        ProgramSelectionProcessStage programSelectionProcessStage = programSelectionProcessStageService.findByProgramSelectionProcessStageId(programProcessStageId, null);

        ProgramSelectionProcess programSelectionProcess = programSelectionProcessStage.getProgramSelectionProcess();

        SelectionProcessStage currentSelectionProcessStage = programSelectionProcessStage.getSelectionProcessStage();

        return promoteApplicantFromStage(applicationPrograms, programSelectionProcess, currentSelectionProcessStage);

    }

    /**
     * Finds the stage following currentSelectionProcessStage in this process; a null current stage
     * gives a null id, which is the same query the initial-stage methods use. Unlike
     * promoteApplicantToInitialStage, no entry rule is applied here, so every program passed in
     * gets a stage record and is promoted.
     */
    public List<ApplicationProgramStage> promoteApplicantFromStage(List<ApplicationProgram> applicationPrograms, ProgramSelectionProcess programSelectionProcess, SelectionProcessStage currentSelectionProcessStage) {

        Long currentSelectionProcessStageId = null;

        if (currentSelectionProcessStage != null) {
            currentSelectionProcessStageId = currentSelectionProcessStage.getId();
        }

        ProgramSelectionProcessStage nextProgramSelectionStage = programSelectionProcessStageService.findNextProgramSelectionProcessStage(currentSelectionProcessStageId, programSelectionProcess);

        // With no next stage the selection is finished: closeLastStage updates the programs, and
        // each one is wrapped in a bare ApplicationProgramStage that holds only the program, with
        // no stage or status set, so callers still receive the same return type.
        if (nextProgramSelectionStage == null) {
            List<ApplicationProgram> applicationProg = closeLastStage(applicationPrograms, programSelectionProcess);
            List<ApplicationProgramStage> applicationProgramStages = new ArrayList<>(applicationPrograms.size());
            for (ApplicationProgram applicationProgram : applicationProg) {
                ApplicationProgramStage aProgramStage = new ApplicationProgramStage();
                aProgramStage.setApplicationProgram(applicationProgram);
                applicationProgramStages.add(aProgramStage);
            }
            return applicationProgramStages;
        }

        List<ApplicationProgramStage> applicationProgramStages = new ArrayList<>(applicationPrograms.size());

        for (ApplicationProgram applicationProgram : applicationPrograms) {
            ApplicationProgramStage applicationProgramStage = populateApplicationProgramStage(nextProgramSelectionStage, applicationProgram, programSelectionProcess);

            applicationProgramStages.add(applicationProgramStage);
        }

        // The id returned by promoteApplicantToStage is not kept here; only the built stage
        // records go back to the caller.
        promoteApplicantToStage(applicationProgramStages, applicationPrograms, nextProgramSelectionStage);

        return applicationProgramStages;

    }


    /**
     * Enters programs into the first stage of the process and returns the id from
     * promoteApplicantToStage, or 0 when no first stage is found and closeLastStage runs instead.
     */
    public Long promoteApplicantToInitialStage(List<ApplicationProgram> applicationPrograms, ProgramSelectionProcess programSelectionProcess) {

        Long billHeaderId = 0l;
        ProgramSelectionProcessStage nextProgramSelectionStage = programSelectionProcessStageService.findNextProgramSelectionProcessStage(null, programSelectionProcess);

        if (nextProgramSelectionStage != null) {

            List<ApplicationProgramStage> applicationProgramStages = new ArrayList<>(applicationPrograms.size());

            for (ApplicationProgram applicationProgram : applicationPrograms) {

                ApplicationProgramStage applicationProgramStage = populateApplicationProgramStage(nextProgramSelectionStage, applicationProgram, programSelectionProcess);

                applicationProgramStages.add(applicationProgramStage);

            }

            // Applying stage entry Rule Check

            List<ApplicationProgram> shortlistedApplicationPrograms = null;
            // The stage's entry rule names the agenda group to run; a null or empty rule lets
            // every program through.
            String agendaGroup = nextProgramSelectionStage.getEntryRule();

            if (StringUtils.isNotEmpty(agendaGroup)) {

                shortlistedApplicationPrograms = applyStageEntryRuleCheck(agendaGroup, applicationProgramStages, applicationPrograms);

            } else {
                shortlistedApplicationPrograms = applicationPrograms;
            }

            // All built stages are passed on, including those marked ENTRY_CRITERIA_FAILD, but
            // only shortlisted programs feed the required-document lookup. A failed program's
            // stage therefore gets SUBMITTED document status unless another shortlisted program of
            // the same application has required documents.
            billHeaderId = promoteApplicantToStage(applicationProgramStages, shortlistedApplicationPrograms, nextProgramSelectionStage);

        } else {
            closeLastStage(applicationPrograms, programSelectionProcess);
        }

        return billHeaderId;
    }

    @Transactional
    public void promoteApplicantToInitialStageForOptimized(List<ApplicationProgram> applicationPrograms, ProgramSelectionProcess programSelectionProcess) {

        Long billHeaderId = 0l;
        ProgramSelectionProcessStage nextProgramSelectionStage = programSelectionProcessStageService.findNextProgramSelectionProcessStage(null, programSelectionProcess);

        if (nextProgramSelectionStage == null) {
            closeLastStage(applicationPrograms, programSelectionProcess);
            return;
        }

        // Collectors.toList keeps input order, so stage i belongs to program i. Building the
        // stages also swaps each program's application and seat configuration for id-only copies.
        List<ApplicationProgramStage> applicationProgramStages = applicationPrograms.stream()
                .map(appProgram ->populateApplicationProgramStage(nextProgramSelectionStage, appProgram, programSelectionProcess))
                .collect(Collectors.toList());

        // Apply stage entry rule check
        List<ApplicationProgram> shortlistedApplicationPrograms = StringUtils.isNotEmpty(nextProgramSelectionStage.getEntryRule()) ?
                applyStageEntryRuleCheck(nextProgramSelectionStage.getEntryRule(), applicationProgramStages, applicationPrograms) :
                applicationPrograms;

        System.out.println("promoteApplicantToStage start 3************ " + new Date());
        billHeaderId = promoteApplicantToStageForOptimized(applicationProgramStages, shortlistedApplicationPrograms, nextProgramSelectionStage);
        System.out.println("promoteApplicantToStage End 3************ " + new Date());

    }

    /**
     * Marks every stage whose application has no required-document row as SUBMITTED, leaving the
     * rest at PENDING, then persists stages and documents together. Example: stages for
     * applications 10, 11 and 12 with required documents found only for 11 leave 11 PENDING and
     * set 10 and 12 to SUBMITTED.
     */
    public Long promoteApplicantToStage(List<ApplicationProgramStage> applicationProgramStages, List<ApplicationProgram> applicationPrograms, ProgramSelectionProcessStage programSelectionProcessStage) {

        List<ApplicationRequiredDocuments> applicationRequiredDocuments = new ArrayList<>();

        // The document lookup is skipped for an empty program list, so every stage then becomes
        // SUBMITTED.
        if (applicationPrograms.size() > 0) {
            applicationRequiredDocuments = applicationRequiredDocumentEvaluationService
                    .findApplicationRequiredDocument(applicationPrograms, programSelectionProcessStage);
        }

        // Matching is by application id, not application program id, so all stages belonging to
        // one application share the same outcome.
        Set<Long> applicationIds = new HashSet<>(applicationProgramStages.size());

        for (ApplicationRequiredDocuments applicationRequiredDocument : applicationRequiredDocuments) {
            applicationIds.add(applicationRequiredDocument.getApplicationId().getId());
        }

        for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {
            if (!applicationIds.contains(applicationProgramStage.getApplicationProgram().getApplication().getId())) {
                applicationProgramStage.setDocumentStatus(DocumentStatus.SUBMITTED);
            }
        }

        return programSelectionProcessStageService.promoteApplicants(applicationProgramStages, applicationRequiredDocuments);
    }

    /**
     * Mirrors promoteApplicantToStage but returns 0 without any lookup or persistence when there
     * are no stages, and hands the batch to the bulk persistence method. With no programs, the
     * empty document list leaves every stage marked SUBMITTED.
     */
    public Long promoteApplicantToStageForOptimized(List<ApplicationProgramStage> applicationProgramStages,
                                                    List<ApplicationProgram> applicationPrograms, ProgramSelectionProcessStage programSelectionProcessStage) {

        if (CollectionUtils.isEmpty(applicationProgramStages)) {
            return 0l;
        }

        List<ApplicationRequiredDocuments> applicationRequiredDocuments = CollectionUtils.isNotEmpty(applicationPrograms) ?
                applicationRequiredDocumentEvaluationService.findApplicationRequiredDocument(applicationPrograms, programSelectionProcessStage)
                : Collections.emptyList();

        Set<Long> applicationIdsWithRequiredDocs = applicationRequiredDocuments.stream()
                .map(doc -> doc.getApplicationId().getId())
                .collect(Collectors.toSet());

        applicationProgramStages.stream().forEach(stage -> {
            if(!applicationIdsWithRequiredDocs.contains(stage.getApplicationProgram().getApplication().getId())) {
                stage.setDocumentStatus(DocumentStatus.SUBMITTED);
            }
        });

        return programSelectionProcessStageService.promoteApplicantsForBulkAppproveOptimized(applicationProgramStages, applicationRequiredDocuments);
    }

    /**
     * Runs the rule engine's agenda group over the candidate program ids and their prospective
     * stages, marks the stage of each unmatched program ENTRY_CRITERIA_FAILD, and returns the
     * matched programs in input order. Example: programs 5, 6 and 7 with the rule matching {5, 7}
     * mark program 6's stage failed and return [5, 7]. An id the rule returns for a program not in
     * the list is ignored.
     */
    private List<ApplicationProgram> applyStageEntryRuleCheck(String agendaGroup, List<ApplicationProgramStage> applicationProgramStages, List<ApplicationProgram> applicationPrograms) {
        // Ids go into a set, so a program listed twice is passed to the rule once, while the
        // filter below keeps both copies when the program is matched.
        Set<Long> applicationProgramIds = new HashSet<>();

        for (ApplicationProgram applicationProgram : applicationPrograms) {
            applicationProgramIds.add(applicationProgram.getId());
        }

        Set<Long> matchingApplctnPrgmRecordIds = admissionStageEntryRule.executeRule(agendaGroup, applicationProgramIds, applicationProgramStages);

        for (ApplicationProgramStage applicationProgramStage : applicationProgramStages) {
            if (!matchingApplctnPrgmRecordIds.contains(applicationProgramStage.getApplicationProgram().getId())) {
                applicationProgramStage.setCurrentStatus(ApplicationProgramStageStatusEnum.ENTRY_CRITERIA_FAILD);
            }
        }

        //Filtering ApplicationPrograms with matched Criteria
        List<ApplicationProgram> shortlistedApplicationPrograms = new ArrayList<>();

        for (ApplicationProgram applicationProgram : applicationPrograms) {
            if (matchingApplctnPrgmRecordIds.contains(applicationProgram.getId())) {
                shortlistedApplicationPrograms.add(applicationProgram);
            }
        }

        return shortlistedApplicationPrograms;
    }


    /**
     * Finishes the selection for the given programs and returns them in processing order. Without
     * offer letters, each program goes straight to OFFER_LETTER_ACCEPTED. With offer letters, each
     * program is handed to the provisional or main offer handler, which sets its status, saves it
     * and appends it to finalApplicationPrograms. An exception from a handler stops the loop, so
     * later programs in the list are left untouched.
     */
    List<ApplicationProgram> closeLastStage(List<ApplicationProgram> applicationPrograms, ProgramSelectionProcess programSelectionProcess) {

        List<ApplicationProgram> finalApplicationPrograms = new ArrayList<ApplicationProgram>();

        ProgramSelectionProcesAdmissionConfiguration admissionConfiguration = programSelectionProcesAdmissionConfigurationService.findByProgramSelectionProcessId(programSelectionProcess.getId());

        // Boolean.TRUE.equals treats a null flag as false, so a missing setting behaves like offer
        // letters not applicable and newStatus stays OFFER_LETTER_ACCEPTED.
        ApplicationProgramStatus newStatus = ApplicationProgramStatus.OFFER_LETTER_ACCEPTED;

        if (Boolean.TRUE.equals(admissionConfiguration.getWhetherofferLetterApplicable())) {
            newStatus = ApplicationProgramStatus.OFFER_LETTER_DUE;
        }

        if (Boolean.TRUE.equals(admissionConfiguration.getWhetherofferLetterApplicable())) {
            String offerLetterIssueProcess = admissionConfiguration.getOfferLetterIssueProcess();
            String proOfferLetterIssueProcess = admissionConfiguration.getProOfferLetterIssueProcess();
            Boolean additionalConditionApplicable = admissionConfiguration.getWhetherAdditionalConditionApplicable();
            Long admissionConfigurationId = admissionConfiguration.getId();
            List<Long> currentActivityList = new ArrayList<Long>();
            // Activity ids are fetched once per batch, and only when provisional offers and
            // additional conditions are both TRUE. Otherwise the list stays empty, and the
            // provisional handler reads it only under that same additional-condition flag.
            if (additionalConditionApplicable != null && Boolean.TRUE.equals(admissionConfiguration.getWhetherProvisionalOfferApplicable()) && Boolean.TRUE.equals(additionalConditionApplicable)) {
                currentActivityList = programSelectionProcesAdmissionConfigurationService.findCurrentActivityByAdmissionConfiguration(admissionConfigurationId);
            }

            for (ApplicationProgram applicationProgram : applicationPrograms) {

                // Provisional offers take precedence: when they are enabled, the main offer letter
                // is reached only through the provisional handler's additional-condition check.
                if (Boolean.TRUE.equals(admissionConfiguration.getWhetherProvisionalOfferApplicable())) {

                    sendProvisionalOfferLetter(finalApplicationPrograms, newStatus, applicationProgram, offerLetterIssueProcess, proOfferLetterIssueProcess, additionalConditionApplicable, currentActivityList, programSelectionProcess, admissionConfiguration);

                } else {

                    sendMainOfferLetter(finalApplicationPrograms, newStatus, applicationProgram, offerLetterIssueProcess, programSelectionProcess);

                }

            }
        } else {

            // Offer letters are not applicable here, so each program is accepted directly with its
            // due date set to now and no letter is sent.
            for (ApplicationProgram applicationProgram : applicationPrograms) {
                applicationProgram.setCurrentStatus(newStatus);
                applicationProgram.setOfferLetterDueDate(new Date());
                applicationProgramService.update(applicationProgram);
                finalApplicationPrograms.add(applicationProgram);
            }
        }
        return finalApplicationPrograms;
    }

    /**
     * Decides between a provisional and a main offer for one program. With additional conditions
     * TRUE, the program gets a provisional offer only if it has one of the configured current
     * activities; otherwise the main offer handler runs and the block below is skipped. With the
     * flag null or FALSE, the program always gets a provisional offer. Either branch saves the
     * program and appends it to finalApplicationPrograms exactly once.
     */
    private void sendProvisionalOfferLetter(List<ApplicationProgram> finalApplicationPrograms, ApplicationProgramStatus newStatus, ApplicationProgram applicationProgram, String offerLetterIssueProcess, String proOfferLetterIssueProcess, Boolean additionalConditionApplicable, List<Long> currentActivityList, ProgramSelectionProcess programSelectionProcess, ProgramSelectionProcesAdmissionConfiguration admissionConfiguration) {

        Boolean isProvisionalApplicable = Boolean.FALSE;

        if (additionalConditionApplicable != null && additionalConditionApplicable.equals(Boolean.TRUE)) {
            isProvisionalApplicable = applicationService.findApplicationHavingCurrentActivity(applicationProgram.getId(), currentActivityList);

            if (isProvisionalApplicable.equals(Boolean.FALSE)) {
                sendMainOfferLetter(finalApplicationPrograms, newStatus, applicationProgram, offerLetterIssueProcess, programSelectionProcess);
            }
        }

        if (additionalConditionApplicable == null || additionalConditionApplicable.equals(Boolean.FALSE) || isProvisionalApplicable.equals(Boolean.TRUE)) {
            ApplicationProgramStatus newProvisionalStatus = ApplicationProgramStatus.PROVISIONAL_OFFER_DUE;

            // Automatic issue sends the provisional letter now; any other process value, including
            // null or empty, only records PROVISIONAL_OFFER_DUE.
            if (StringUtils.isNotEmpty(proOfferLetterIssueProcess) && proOfferLetterIssueProcess.equals("AUTOMATIC")) {

                // Dates are compared as zero-padded yyyy/MM/dd strings, whose text order matches
                // calendar order, so only the day counts. A start or end date falling on today
                // passes, while a start tomorrow or an end yesterday throws
                // PROVISIONAL_OFFER_PROCESS_NOT_OPENED.
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                String currentDate = dateFormat.format(new Date());
                Date startDate = admissionConfiguration.getProAdmissionOfferStartDate();
                Date endDate = admissionConfiguration.getProAdmissionOfferEndDate();
                String startDateFormatted = dateFormat.format(startDate);
                String endDateFormatted = dateFormat.format(endDate);

                if (startDateFormatted.compareTo(currentDate) > 0 || endDateFormatted.compareTo(currentDate) < 0) {
                    throw new AcademiaApplicationException("PROVISIONAL_OFFER_PROCESS_NOT_OPENED", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
                // The template lookup only proves that a PROVISIONAL_OFFER_LETTER template is
                // mapped for the seat configuration. Its result is discarded, and any exception
                // becomes a validation error before the program is changed.
                try {
                    documentTemplateConfService.findDocumentTemplateConf("PROVISIONAL_OFFER_LETTER", applicationProgram.getProgramBatchSeatConfiguration().getId(), DocumentTypeConfigLevelEnum.PROGRAM_BATCH_SEAT_TYPE_LEVEL.toString());

                } catch (Exception e) {
                    throw new AcademiaApplicationException("CANT_SEND_PROVISIONAL_OFFER_LETTER_DOCUMENT_NOT_MAPPED", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }

                // Status and both dates are set before the email and document calls, so those
                // calls receive the program in its issued state; the save follows them, and the
                // PROVISIONAL detail record is created last.
                applicationProgram.setCurrentStatus(ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED);
                applicationProgram.setOfferLetterDueDate(new Date());
                applicationProgram.setOfferLetterIssueDate(new Date());
                applicationProgramService.issueProvisionalOfferLetterByEmail(applicationProgram, "0.00");
                applicationProgramService.processOfferBasedDocuments(applicationProgram);
                applicationProgramService.update(applicationProgram);
                applicationProgramDetailService.createFromApplicationProgram(applicationProgram, "PROVISIONAL", null);
                finalApplicationPrograms.add(applicationProgram);
            } else {
                applicationProgram.setCurrentStatus(newProvisionalStatus);
                applicationProgram.setOfferLetterDueDate(new Date());
                applicationProgramService.update(applicationProgram);
                finalApplicationPrograms.add(applicationProgram);
            }
        }

    }

    /**
     * Issues the main offer for one program. newStatus is always OFFER_LETTER_DUE here, because
     * both callers run only when offer letters are applicable. Only the AUTOMATIC process sends a
     * letter; all other values just mark the program due.
     */
    private void sendMainOfferLetter(List<ApplicationProgram> finalApplicationPrograms, ApplicationProgramStatus newStatus, ApplicationProgram applicationProgram, String offerLetterIssueProcess, ProgramSelectionProcess programSelectionProcess) {

        if (StringUtils.isNotEmpty(offerLetterIssueProcess) && offerLetterIssueProcess.equals("AUTOMATIC")) {
            // A null process skips the offer-window check; otherwise an admission offer status of
            // false stops the batch with ADMISSION_OFFER_PROCESS_NOT_OPENED.
            if (programSelectionProcess!=null && programSelectionProcess.getAdmissionOfferStatus()==false) {
                throw new AcademiaApplicationException("ADMISSION_OFFER_PROCESS_NOT_OPENED", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            // As on the provisional path, this lookup only verifies that an OFFER_LETTER template
            // is mapped at seat-configuration level, and a failure throws before any field is set.
            try {
                documentTemplateConfService.findDocumentTemplateConf("OFFER_LETTER", applicationProgram.getProgramBatchSeatConfiguration().getId(), DocumentTypeConfigLevelEnum.PROGRAM_BATCH_SEAT_TYPE_LEVEL.toString());
            } catch (Exception e) {
                throw new AcademiaApplicationException("cant_send_offer_letter_document_not_mapped", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            applicationProgram.setCurrentStatus(ApplicationProgramStatus.OFFER_LETTER_ISSUED);
            applicationProgram.setOfferLetterDueDate(new Date());
            applicationProgram.setOfferLetterIssueDate(new Date());

            // The quoted amount comes from the fee plan entry for this seat configuration and the
            // Admission commitment stage, net of any discount. For currency R the value is
            // formatted with pattern #,##0.00 and commas are replaced by spaces; other currencies
            // use Double's default text. Example with comma grouping: amount 12500.5 with discount
            // 500 gives R 12 000.50, or X 12000.0 for a currency X.
            WSApplicationPortalFee wsApplicationPortalFee = feePlanService.findAmountByPBSTAndStage(applicationProgram.getProgramBatchSeatConfiguration().getId(), "Admission commitment");
            String amount = null;
            if (wsApplicationPortalFee != null) {
                if (wsApplicationPortalFee.getDiscountValue() != null) {
                    Double amt = wsApplicationPortalFee.getAmount() - wsApplicationPortalFee.getDiscountValue();
                    if (wsApplicationPortalFee.getCurrencyValue().equalsIgnoreCase("R")) {
                        String amtFormat = new DecimalFormat("#,##0.00").format(amt).replace(",", " ");
                        amount = wsApplicationPortalFee.getCurrencyValue() + " " + amtFormat;
                    } else {
                        amount = wsApplicationPortalFee.getCurrencyValue() + " " + (wsApplicationPortalFee.getAmount() - wsApplicationPortalFee.getDiscountValue());
                    }
                } else {
                    if (wsApplicationPortalFee.getCurrencyValue().equalsIgnoreCase("R")) {
                        amount = wsApplicationPortalFee.getCurrencyValue() + " " + new DecimalFormat("#,##0.00").format(wsApplicationPortalFee.getAmount()).replace(",", " ");
                    } else {
                        amount = wsApplicationPortalFee.getCurrencyValue() + " " + wsApplicationPortalFee.getAmount();
                    }

                }
            }


            // With no fee entry, the letter is sent with 0.00, the same amount the provisional
            // path always uses.
            if (amount != null) {
                applicationProgramService.issueOfferLetterByEmail(applicationProgram, amount);
            } else {
                applicationProgramService.issueOfferLetterByEmail(applicationProgram, "0.00");
            }

            // Documents are processed and the program is saved after the email, and the ADMISSION
            // detail record is then created from the saved program.
            applicationProgramService.processOfferBasedDocuments(applicationProgram);
            applicationProgramService.update(applicationProgram);
            applicationProgramDetailService.createFromApplicationProgram(applicationProgram, "ADMISSION", null);
            finalApplicationPrograms.add(applicationProgram);

        } else {
            // Manual or unset issue process: the program only moves to newStatus with a due date
            // of now, and no letter or detail record is produced.
            applicationProgram.setCurrentStatus(newStatus);
            applicationProgram.setOfferLetterDueDate(new Date());
            applicationProgramService.update(applicationProgram);
            finalApplicationPrograms.add(applicationProgram);
        }

    }

    /**
     * Builds a new stage record linking one program to the target stage, with marks and ranks
     * cleared and documents PENDING until promoteApplicantToStage marks some of them SUBMITTED.
     */
    private ApplicationProgramStage populateApplicationProgramStage(ProgramSelectionProcessStage programSelectionProcessStage, ApplicationProgram applicationProgram, ProgramSelectionProcess programSelectionProcess) {

        ApplicationProgramStage applicationProgramStage = new ApplicationProgramStage();

        applicationProgramStage.setProgramSelectionProcessStage(programSelectionProcessStage);
        applicationProgramStage.setApplicationProgram(applicationProgram);

        // Replace the application and seat configuration with id-only references

        Application application = new Application();
        // These setters act on the caller's ApplicationProgram itself, since the stage holds that
        // same instance. After this call the program therefore carries the new id-only Application
        // and seat configuration, and later steps in this class read only their ids.
        application.setId(applicationProgram.getApplication().getId());
        applicationProgramStage.getApplicationProgram().setApplication(application);

        ProgramBatchSeatConfiguration pbs = new ProgramBatchSeatConfiguration();
        pbs.setId(applicationProgram.getProgramBatchSeatConfiguration().getId());
        applicationProgramStage.getApplicationProgram().setProgramBatchSeatConfiguration(pbs);

        // In a process that selects in batches, a new stage record starts NOTSTARTED while the
        // target stage itself has not started; in every other case it starts INPROGRESS.
        if (programSelectionProcess.getWhetherSelectionInBatches() && programSelectionProcessStage.getCurrentStatus().equals(SelectionStageStatusEnum.NOTSTARTED)) {
            applicationProgramStage.setCurrentStatus(ApplicationProgramStageStatusEnum.NOTSTARTED);
        } else {
            applicationProgramStage.setCurrentStatus(ApplicationProgramStageStatusEnum.INPROGRESS);
        }

        applicationProgramStage.setTotalMarks(null);
        applicationProgramStage.setQuotaRank(null);
        applicationProgramStage.setStageRank(null);
        applicationProgramStage.setStageMarks(null);
        applicationProgramStage.setDocumentStatus(DocumentStatus.PENDING);
        return applicationProgramStage;
    }

}
