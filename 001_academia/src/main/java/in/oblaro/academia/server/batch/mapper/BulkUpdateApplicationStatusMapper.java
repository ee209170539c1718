/*
 * Maps each row of a bulk application-status upload to a WSBulkUpdateApplicationStatus and checks
 * it against the stored application before returning it. Spring Batch calls mapFieldSet once per
 * row. The first call loads the header configuration and the rejection and withdrawal reason lists
 * into instance fields, and later rows reuse them. The hidden id columns locate the application
 * program's details, and each visible column is compared with those details ignoring case. A
 * mismatch raises a BindException through the inherited throwBindException. Only rows asking for
 * APPROVED also go through selection-stage, pending-document and offer-letter checks, and only
 * they get their application-program-to-selection-process map filled.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;
import in.oblaro.academia.common.wsentity.WSBulkUpdateApplicationStatus;
import in.oblaro.academia.common.wsentity.WSWhetherCharacteristicsDocuments;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicationProgramRejectionReasons;
import in.oblaro.academia.server.entity.ApplicationProgramWithdrawReasons;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicationDetailsWithProgramModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationProgramApprovalService;
import in.oblaro.academia.server.service.ApplicationProgramRejectionReasonsService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationProgramWithdrawReasonsService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.service.UITranslationService;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.service.DocumentTemplateConfService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Keeps state for as long as the instance lives: loaderHeaderCodeMap is loaded once while null and
 * never cleared, and the reason lists are loaded only while rowCount is still 0.
 */
public class BulkUpdateApplicationStatusMapper extends CommonLoaderMapper implements FieldSetMapper<WSBulkUpdateApplicationStatus> {

    @Autowired
    private AcademyLocationService academyLocationService;
    @Autowired
    private LoaderHeaderService loaderHeaderService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private ApplicationService applicationService;
    @Autowired
    private ApplicationProgramService applicationProgramService;

    @Autowired
    private ProgramSelectionProcessStageService programSelectionProcessStageService;
    @Autowired
    private ApplicationProgramRejectionReasonsService applicationProgramRejectionReasonsService;
    @Autowired
    private ApplicationProgramWithdrawReasonsService applicationProgramWithdrawReasonsService;
    @Autowired
    private ApplicationProgramApprovalService applicationProgramApprovalService;
    @Autowired
    private ApplicationRequiredDocumentsService applicationRequiredDocumentService;
    @Autowired
    private DocumentTemplateConfService documentTemplateConfService;
    @Autowired
    private ProgramSelectionProcesAdmissionConfigurationService programSelectionProcesAdmissionConfigurationService;

    @Autowired
    private UITranslationService uITranslationService;

    /**
     * Header code to LoaderHeader, which supplies the column label used in error messages and its
     * mandatory flag. It is null until the first row is mapped, and every helper below reads it,
     * so they must not run before mapFieldSet.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

    /**
     * Loader code that selects this upload's header set, together with the school or non-school
     * terminology flag.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "bulkUpdateApplicationStatus";
    /**
     * Header codes are keys into loaderHeaderCodeMap. They are not text expected in the file.
     */
    private static final String APPLICATION_ID_HEADER = "APPLICATION_ID_HEADER";
    private static final String APPLICANT_NAME_HEADER = "APPLICANT_NAME_HEADER";
    private static final String ACADEMY_LOCATION_HEADER = "ACADEMY_LOCATION_HEADER";
    private static final String PROGRAM_CODE_HEADER = "PROGRAM_CODE_HEADER";
    private static final String PROGRAM_NAME_HEADER = "PROGRAM_NAME_HEADER";
    private static final String BATCH_HEADER = "BATCH_HEADER";
    private static final String SEAT_TYPE_HEADER = "SEAT_TYPE_HEADER";
    private static final String CURRENT_APPLICATION_STATUS_HEADER = "CURRENT_APPLICATION_STATUS_HEADER";
    private static final String CURRENT_OFFER_STATUS_HEADER = "CURRENT_OFFER_STATUS_HEADER";
    private static final String MODIFY_APPLICATION_STATUS_HEADER = "MODIFY_APPLICATION_STATUS_HEADER";
    private static final String REJECTED_REASON_HEADER = "REJECTED_REASON_HEADER";
    private static final String WITHDRAWN_REASON_HEADER = "WITHDRAWN_REASON_HEADER";
    /**
     * Positions 0 to 11 are the visible columns checked against stored data. Positions 12 to 14
     * hold the numeric ids used to look up that data.
     */
    private static final int APPLICATION_ID_HEADER_POS = 0;
    private static final int APPLICANT_NAME_HEADER_POS = 1;
    private static final int ACADEMY_LOCATION_HEADER_POS = 2;
    private static final int PROGRAM_CODE_HEADER_POS = 3;
    private static final int PROGRAM_NAME_HEADER_POS = 4;
    private static final int BATCH_HEADER_POS = 5;
    private static final int SEAT_TYPE_HEADER_POS = 6;
    private static final int CURRENT_APPLICATION_STATUS_HEADER_POS = 7;
    private static final int CURRENT_OFFER_STATUS_HEADER_POS = 8;
    private static final int MODIFY_APPLICATION_STATUS_HEADER_POS = 9;
    private static final int REJECTED_REASON_HEADER_POS = 10;
    private static final int WITHDRAWN_REASON_HEADER_POS = 11;
    /**
     * These three columns are parsed with Long.valueOf, so a non-numeric value there throws
     * NumberFormatException instead of a BindException with a column label.
     */
    private static final int APPLICATION_ID_POS = 12;
    private static final int APPLICATION_PROGRAM_ID_POS = 13;
    private static final int PROG_BATCH_SEAT_CONFIG_ID_POS = 14;

    /**
     * Suffixes appended to a header label to build the BindException message, for example a label
     * followed by " can not be empty".
     */
    private static final String NOT_EMPTY = " can not be empty";
    private static final String NOT_VALID = " is not valid";
    private static final String DUPLICATE_ENTRY = " The record for same Admission ID already exists ";

    /**
     * Returns true when the column should go on to its match check. A mandatory header with a
     * non-blank value passes. A mandatory header with a null or whitespace-only value throws
     * "<label> can not be empty". A header that is absent or not mandatory returns true whatever
     * the value, so a blank optional cell still reaches the caller's comparison.
     */
    public Boolean validateNullOrEmpty(String value, String headerCode) throws BindException {
        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(headerCode);
        Boolean optional = false;
        if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory() == Boolean.TRUE) {
            if (value != null && !"".equals(value.trim())) {
                optional = true;
            } else {
                String defaultLabel = loaderHeaderObj.getHeaderLabel();
                throwBindException(defaultLabel + NOT_EMPTY, value);
            }
        } else {
            optional = true;
        }
        return optional;
    }

    /**
     * True only when the header is configured and its mandatory flag is TRUE. An absent header
     * counts as optional.
     */
    public Boolean isMandatory(String headerCode) throws BindException {
        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(headerCode);
        Boolean isMandatory = false;
        if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory() == Boolean.TRUE) {
            isMandatory = true;
        }
        return isMandatory;
    }

    /**
     * Precondition: headerCode must be present in loaderHeaderCodeMap, because its label is read
     * without a null check.
     */
    public void throwInvalidErrorMessage(String value, String headerCode) throws BindException {
        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(headerCode);
        throwBindException(loaderHeaderObj.getHeaderLabel() + NOT_VALID, value);
    }

    /**
     * Raises the "can not be empty" message without consulting the mandatory flag. Callers use it
     * when a value is needed only because of another column, such as a reason for a REJECTED row.
     */
    public void optionalMandatoryErrorMessage(String value, String headerCode) throws BindException {
        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(headerCode);
        throwBindException(loaderHeaderObj.getHeaderLabel() + NOT_EMPTY, value);
    }

    /**
     * Reason lists cached from the first row and searched by value for each later row, so reasons
     * added during the run are not seen.
     */
    private List<ApplicationProgramWithdrawReasons> withdrawReasons = null;
    private List<ApplicationProgramRejectionReasons> rejectionReasons = null;
    /**
     * Number of rows mapped by this instance. Only its zero value matters, because it triggers the
     * reason reload.
     */
    private int rowCount = 0;

    @Override
    public WSBulkUpdateApplicationStatus mapFieldSet(FieldSet fieldSet) throws BindException {

        // The logged-in academy location's terminology decides which header set applies: a code
        // name equal to "School", ignoring case, selects the school labels.
        if (loaderHeaderCodeMap == null) {
            AcademyLocation academyLocation = this.academyLocationService.findById(this.academiaHelper.getLoggedInAcademyLocationId());
            boolean isSchool = "School".equalsIgnoreCase(academyLocation.getTerminology().getCodeName());
            loaderHeaderCodeMap = this.loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        }

        if (rowCount == 0) {
            withdrawReasons = this.applicationProgramWithdrawReasonsService.findAll();
            rejectionReasons = this.applicationProgramRejectionReasonsService.findAll();
        }
        // Incremented before any validation, so a row that throws still moves rowCount past 0 and
        // the reason lists are not loaded again.
        rowCount++;

        WSBulkUpdateApplicationStatus bulkUpdateApplicationStatus = new WSBulkUpdateApplicationStatus();

        // The hidden id columns are read first because the details lookup needs both the
        // application id and the application program id.
        String applicantIDFS = fieldSet.readString(APPLICATION_ID_POS);
        String applicationProgramIDFS = fieldSet.readString(APPLICATION_PROGRAM_ID_POS);
        String ProgramBtchSeatConfigIDFS = fieldSet.readString(PROG_BATCH_SEAT_CONFIG_ID_POS);
        Long applicationId = Long.valueOf(applicantIDFS);
        Long progBatchSeatConfigId = Long.valueOf(ProgramBtchSeatConfigIDFS);
        Long applicationProgramId = Long.valueOf(applicationProgramIDFS);
        // The details may be null. Each check below tests data != null, so with no details every
        // visible column that reaches its match check fails as "not valid".
        ApplicationDetailsWithProgramModel data = this.applicationService.getApplicationDataForBulkUpdateApplicationStatusLoader(applicationId, applicationProgramId);

        //Applicant code: checked when mandatory, must match the applicant code of the application
        String applicationIDFS = fieldSet.readString(APPLICATION_ID_HEADER_POS);
        Boolean optional = false;
        optional = validateNullOrEmpty(applicationIDFS, APPLICATION_ID_HEADER);
        if (optional) {
            if (data != null && data.getApplicantCode().equalsIgnoreCase(applicationIDFS)) {

                bulkUpdateApplicationStatus.setApplicantCode(data.getApplicantCode());
            } else {
                throwInvalidErrorMessage(applicationIDFS, APPLICATION_ID_HEADER);
            }
        }

        //Applicant name must match the applicant name of the application
        String applicantNameIDFS = fieldSet.readString(APPLICANT_NAME_HEADER_POS);
        // Same pattern for each column: run the mandatory check, then compare ignoring case with
        // the stored field, keeping the file value when it matches.
        optional = false;
        optional = validateNullOrEmpty(applicantNameIDFS, APPLICANT_NAME_HEADER);
        if (optional) {
            if (data != null && data.getApplicantName().equalsIgnoreCase(applicantNameIDFS)) {

                bulkUpdateApplicationStatus.setApplicantName(applicantNameIDFS);
            } else {
                throwInvalidErrorMessage(applicantNameIDFS, APPLICANT_NAME_HEADER);
            }
        }
        //Campus must match the campus of the application program
        String academyLocationIDFS = fieldSet.readString(ACADEMY_LOCATION_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(academyLocationIDFS, ACADEMY_LOCATION_HEADER);
        if (optional) {
            if (data != null && data.getAcademyLocationName().equalsIgnoreCase(academyLocationIDFS)) {

                bulkUpdateApplicationStatus.setAcademyLocationName(academyLocationIDFS);
            } else {
                throwInvalidErrorMessage(academyLocationIDFS, ACADEMY_LOCATION_HEADER);
            }

        }
        //Program code must match the program code of the application program
        String programCodeFS = fieldSet.readString(PROGRAM_CODE_HEADER_POS);
        optional = validateNullOrEmpty(programCodeFS, PROGRAM_CODE_HEADER);
        if (optional) {
            // Unlike the three checks above, this one and the later field checks also guard
            // against a null stored field, so a missing program code reports "not valid" instead
            // of failing on a null.
            if (data != null && data.getProgramCode() != null && data.getProgramCode().equalsIgnoreCase(programCodeFS)) {

                bulkUpdateApplicationStatus.setProgramCode(programCodeFS);
            } else {
                throwInvalidErrorMessage(programCodeFS, PROGRAM_CODE_HEADER);
            }
        }
        //Program name must match the program name of the application program
        String programNameFS = fieldSet.readString(PROGRAM_NAME_HEADER_POS);
        optional = validateNullOrEmpty(programNameFS, PROGRAM_NAME_HEADER);
        if (optional) {
            if (data != null && data.getProgramName() != null && data.getProgramName().equalsIgnoreCase(programNameFS)) {

                bulkUpdateApplicationStatus.setProgramName(programNameFS);
            } else {
                throwInvalidErrorMessage(programNameFS, PROGRAM_NAME_HEADER);
            }
        }

        //Batch must match the batch name of the application program
        String batchFS = fieldSet.readString(BATCH_HEADER_POS);
        optional = validateNullOrEmpty(batchFS, BATCH_HEADER);
        if (optional) {
            if (data != null && data.getBatchName() != null && data.getBatchName().equalsIgnoreCase(batchFS)) {

                bulkUpdateApplicationStatus.setBatchName(batchFS);
            } else {
                throwInvalidErrorMessage(batchFS, BATCH_HEADER);
            }
        }
        //Seat type must match the seat type of the application program
        String seatTypeFS = fieldSet.readString(SEAT_TYPE_HEADER_POS);
        optional = validateNullOrEmpty(seatTypeFS, SEAT_TYPE_HEADER);
        if (optional) {
            if (data != null && data.getSeatTypeName() != null && data.getSeatTypeName().equalsIgnoreCase(seatTypeFS)) {

                bulkUpdateApplicationStatus.setSeatTypeName(seatTypeFS);
            } else {
                throwInvalidErrorMessage(seatTypeFS, SEAT_TYPE_HEADER);
            }
        }
        //Current application status
        String currentApplicationStatusFS = fieldSet.readString(CURRENT_APPLICATION_STATUS_HEADER_POS);
        // The current application status is only translated through UITranslationService and
        // stored. It is not compared with the application's stored status.
        optional = validateNullOrEmpty(currentApplicationStatusFS, CURRENT_APPLICATION_STATUS_HEADER);
        if (optional) {
            ApplicationStatus status = this.uITranslationService.mapTranslatedValueToApplicationStatusEnum(currentApplicationStatusFS, ApplicationStatus.class);
            bulkUpdateApplicationStatus.setCurrentApplicationStatus(status);
        }

        //Current offer status
        String currentOfferStatusFS = fieldSet.readString(CURRENT_OFFER_STATUS_HEADER_POS);
        optional = validateNullOrEmpty(currentOfferStatusFS, CURRENT_OFFER_STATUS_HEADER);
        if (optional) {
            // The input is trimmed and compared with the stored offer status code value, then
            // converted with valueOf on the upper-cased text. For example, " approved " matches a
            // code value of "APPROVED" and yields APPROVED, but valueOf still needs the
            // upper-cased text to be an exact constant name.
            if (data != null && data.getCurrentStatus() != null && data.getCurrentStatus().getCodeValue().equalsIgnoreCase(currentOfferStatusFS.trim())) {
                bulkUpdateApplicationStatus.setCurrentOfferStatus(ApplicationProgramStatus.valueOf(currentOfferStatusFS.trim().toUpperCase()));
            } else {
                throwInvalidErrorMessage(currentOfferStatusFS, CURRENT_OFFER_STATUS_HEADER);
            }
        }

        //Modify application status
        List<ApplicationProgramStatus> modifyApplicationStatusList = new ArrayList<>();
        modifyApplicationStatusList.addAll(Arrays.asList(ApplicationProgramStatus.APPROVED, ApplicationProgramStatus.REJECTED, ApplicationProgramStatus.WITHDRAWN));
        String modifyApplicationStatusFS = fieldSet.readString(MODIFY_APPLICATION_STATUS_HEADER_POS);
        // The translated enum is stored on the result, but the branches below test the raw cell
        // text against the literals "REJECTED", "WITHDRAWN" and "APPROVED", ignoring case.
        optional = validateNullOrEmpty(modifyApplicationStatusFS, MODIFY_APPLICATION_STATUS_HEADER);
        if (optional) {
            ApplicationProgramStatus status = this.uITranslationService.mapTranslatedValueToApplicationProgramStatusEnum(modifyApplicationStatusFS,
                    ApplicationProgramStatus.class);
            bulkUpdateApplicationStatus.setModifyApplicationStatus(status);
        }

        //Rejected reason, required when the new status is REJECTED
        String rejectedReasonFS = fieldSet.readString(REJECTED_REASON_HEADER_POS);
        optional = validateNullOrEmpty(rejectedReasonFS, REJECTED_REASON_HEADER);
        // The reason is resolved only when the requested status text is REJECTED. For any other
        // status the column gets only the mandatory check from validateNullOrEmpty.
        if (optional && modifyApplicationStatusFS.equalsIgnoreCase("REJECTED")) {
            // When the header is optional, validateNullOrEmpty lets a blank value through. This
            // branch then rejects a blank reason on a REJECTED row with "<label> can not be
            // empty".
            if (!rejectedReasonFS.trim().isEmpty()) {
                // Takes the id of the first cached rejection reason whose value equals the trimmed
                // input ignoring case. Reasons with a null value are skipped.
                Long rId = rejectionReasons.stream()
                        .filter(r -> r.getValue() != null && r.getValue().equalsIgnoreCase(rejectedReasonFS.trim()))
                        .map(BaseEntity::getId)
                        .findFirst()
                        .orElse(null);
                if (rId != null) {
                    bulkUpdateApplicationStatus.setRejectedReasonId(rId);
                } else {
                    throwInvalidErrorMessage(rejectedReasonFS, REJECTED_REASON_HEADER);
                }
            } else {
                optionalMandatoryErrorMessage(rejectedReasonFS, REJECTED_REASON_HEADER);
            }
        }

        //Withdrawn reason, required when the new status is WITHDRAWN
        String withdrawnReasonFS = fieldSet.readString(WITHDRAWN_REASON_HEADER_POS);
        optional = validateNullOrEmpty(withdrawnReasonFS, WITHDRAWN_REASON_HEADER);
        // Mirrors the rejection handling: a withdrawn reason is needed and resolved only for rows
        // whose requested status text is WITHDRAWN.
        if (optional && modifyApplicationStatusFS.equalsIgnoreCase("WITHDRAWN")) {
            if (!withdrawnReasonFS.trim().isEmpty()) {
                // Takes the id of the first cached withdrawal reason whose value matches the
                // trimmed input ignoring case, and reports "not valid" when none matches.
                Long wId = withdrawReasons.stream()
                        .filter(w -> w.getValue() != null && w.getValue().equalsIgnoreCase(withdrawnReasonFS.trim()))
                        .map(BaseEntity::getId)
                        .findFirst()
                        .orElse(null);
                if (wId != null) {
                    bulkUpdateApplicationStatus.setWithdrawnReasonId(wId);
                } else {
                    throwInvalidErrorMessage(withdrawnReasonFS, WITHDRAWN_REASON_HEADER);
                }
            } else {
                optionalMandatoryErrorMessage(withdrawnReasonFS, WITHDRAWN_REASON_HEADER);
            }
        }

        // The ids are set only after every column check has passed, because any failure above
        // throws before reaching here.
        bulkUpdateApplicationStatus.setApplicationId(applicationId);
        bulkUpdateApplicationStatus.setApplicationProgramId(applicationProgramId);

        //fetch prgm slctn prcs
        Map<Long, Long> applicationProgToPrgmSlctnPrcsMap = new HashMap<>();
        if (modifyApplicationStatusFS.equalsIgnoreCase("APPROVED")) {
            List<Long> appProgramIds = new ArrayList<>();
            appProgramIds.add(applicationProgramId);

            // Looks up the selection process for this single application program, returning a map
            // from application program id to program selection process id.
            applicationProgToPrgmSlctnPrcsMap = this.applicationProgramService
                    .findPrgmSlctnPrcsIdsByApplctnPrgmIds(appProgramIds);

            List<Long> programSelectionProcessIds = new ArrayList<Long>(applicationProgToPrgmSlctnPrcsMap.size());
            programSelectionProcessIds.addAll(applicationProgToPrgmSlctnPrcsMap.values());

            // If the first stage of any linked selection process is CLOSED, the whole row fails
            // with "Stage Status Closed".
            for (Long programSelectionProcessId : programSelectionProcessIds) {
                ProgramSelectionProcessStage stage = this.programSelectionProcessStageService
                        .getFirstStage(programSelectionProcessId);
                if (stage != null && stage.getCurrentStatus() != null
                        && stage.getCurrentStatus().equals(SelectionStageStatusEnum.CLOSED)) {
                    throwBindException("Stage Status Closed", applicationIDFS);
                }
            }

            // The pending count covers documents applicable at APPLICATION stage in PENDING state,
            // less the applicant-based documents reported by the approval service. For example, 3
            // pending and 1 applicant-based leave 2, which is greater than 0, so the row fails
            // with "Document Not Submitted".
            long noOfPendingDocuments = 0;
            if (applicationId != null) {
                noOfPendingDocuments = this.applicationRequiredDocumentService.findApplicationRequiredDocumentsCount(
                        applicationId, programSelectionProcessIds, ApplicableAt.APPLICATION, DocumentStatus.PENDING);
                WSWhetherCharacteristicsDocuments whetherCharacteristicsDocuments = this.applicationProgramApprovalService
                        .whetherCharacteristicsDocArePending(applicationId, programSelectionProcessIds);
                // A matched-characteristics count of exactly 12 rejects the row before the
                // document count is checked.
                if (whetherCharacteristicsDocuments.getNoOfCharacteristicsMatched() == 12) {
                    throwBindException("Submit Characteristics Document", applicationIDFS);
                }

                noOfPendingDocuments = noOfPendingDocuments - whetherCharacteristicsDocuments.getNoOfApplicantBasedDocuments();
                if (noOfPendingDocuments > 0) {
                    throwBindException("Document Not Submitted", applicationIDFS);
                }
            }

            // Only the first selection process id is used for the admission configuration, so the
            // lookup above must have returned at least one id.
            ProgramSelectionProcesAdmissionConfiguration admissionConfiguration = this.programSelectionProcesAdmissionConfigurationService.findByProgramSelectionProcessId(programSelectionProcessIds.get(0));

            // Offer-letter checks run only when offer letters apply. If the provisional offer is
            // applicable, only the provisional checks run and the regular offer checks are
            // skipped.
            if (Boolean.TRUE.equals(admissionConfiguration.getWhetherofferLetterApplicable())) {
                String offerLetterIssueProcess = admissionConfiguration.getOfferLetterIssueProcess();
                String proOfferLetterIssueProcess = admissionConfiguration.getProOfferLetterIssueProcess();
                //WhetherProvisionalOfferApplicable
                if (Boolean.TRUE.equals(admissionConfiguration.getWhetherProvisionalOfferApplicable())) {
                    // Only AUTOMATIC issue processes are checked. For any other value the approval
                    // passes without date or template checks.
                    if (StringUtils.isNotEmpty(proOfferLetterIssueProcess)
                            && proOfferLetterIssueProcess.equals("AUTOMATIC")) {
                        // Get the current date
                        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                        String currentDate = dateFormat.format(new Date());

                        // Get the start and end dates
                        Date startDate = admissionConfiguration.getProAdmissionOfferStartDate();
                        Date endDate = admissionConfiguration.getProAdmissionOfferEndDate();
                        // Check if the current date is within the range
                        String startDateFormatted = dateFormat.format(startDate);
                        String endDateFormatted = dateFormat.format(endDate);

                        boolean status = true;
                        // The window is closed when it starts after today or ended before today.
                        // Both boundary days count as open.
                        if (startDateFormatted.compareTo(currentDate) > 0
                                || endDateFormatted.compareTo(currentDate) < 0) {
                            status = false;
                        }
                        if (!status) {
                            throwBindException("Provisional Offer Process Not Opened", applicationIDFS);
                        }
                        // check for document is uploaded or not
                        DocumentTemplateConf documentTemplateConf = this.documentTemplateConfService
                                .findDocumentTemplateConfLoder("PROVISIONAL_OFFER_LETTER", progBatchSeatConfigId,
                                        DocumentTypeConfigLevelEnum.PROGRAM_BATCH_SEAT_TYPE_LEVEL.toString());
                        if (documentTemplateConf == null) {
                            throwBindException("Cant Send Provisional Offer Letter - Document Not Mapped",
                                    applicationIDFS);

                        }
                    }
                } else {
                    if (StringUtils.isNotEmpty(offerLetterIssueProcess)
                            && offerLetterIssueProcess.equals("AUTOMATIC")) {
                        // For a regular automatic offer, a linked selection process whose
                        // admission offer status is false blocks the row. If no process is linked,
                        // this check is skipped.
                        if (admissionConfiguration.getProgramSelectionProcess() != null
                                && !admissionConfiguration.getProgramSelectionProcess().getAdmissionOfferStatus()) {
                            throwBindException("Admission Offer Process Not Opened", applicationIDFS);
                        }
                        // check for document is uploaded or not
                        DocumentTemplateConf documentTemplateConOffer = this.documentTemplateConfService
                                .findDocumentTemplateConfLoder("OFFER_LETTER", progBatchSeatConfigId,
                                        DocumentTypeConfigLevelEnum.PROGRAM_BATCH_SEAT_TYPE_LEVEL.toString());
                        if (documentTemplateConOffer == null) {
                            throwBindException("Cant Send Offer Letter - Document Not Mapped", applicationIDFS);
                        }
                    }
                }
            }
        }
        // Attaches the selection-process lookup to the result, so later batch steps can use it
        // without querying again.
        bulkUpdateApplicationStatus.getApplProgToPrgmSlctnPrcsMap().putAll(applicationProgToPrgmSlctnPrcsMap);
        return bulkUpdateApplicationStatus;
    }
}
