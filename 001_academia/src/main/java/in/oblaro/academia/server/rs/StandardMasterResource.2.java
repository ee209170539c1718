package in.oblaro.academia.server.rs;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.wordnik.swagger.annotations.ApiOperation;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.StandardMasterEnum;
import in.oblaro.academia.rule.validation.ValidationMessage;
import in.oblaro.academia.rule.validation.ValidationReport;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.CatalogueContent;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.DisciplinaryDetermination;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.FlagColor;
import in.oblaro.academia.server.entity.FunctionaryType;
import in.oblaro.academia.server.entity.GeneralSurveyCSM;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.entity.PaymentGatewayMobileApplication;
import in.oblaro.academia.server.entity.SmtpOauth2Configuration;
import in.oblaro.academia.server.entity.StandardMaster;
import in.oblaro.academia.server.entity.TermsAndConditionCSM;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ErrorMessageModel;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.rules.StandardMasterEntityValidationRule;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;
import in.oblaro.academia.server.service.CatalogueContentService;
import in.oblaro.academia.server.service.CourseCESMRolesService;
import in.oblaro.academia.server.service.CsmSportsTypeAcademyLocationService;
import in.oblaro.academia.server.service.DebarmentAcademyLocationService;
import in.oblaro.academia.server.service.DisciplinaryDeterminationService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.FlagColorService;
import in.oblaro.academia.server.service.GeneralSurveyService;
import in.oblaro.academia.server.service.GradeTypeService;
import in.oblaro.academia.server.service.PaymentGatewayMobileApplicationService;
import in.oblaro.academia.server.service.ProgramCompletionAwardFinanceMappingService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.TerminationAcademyLocationService;
import in.oblaro.academia.server.service.TermsAndConditionService;
import in.oblaro.academia.server.service.impl.AcademicTopicRoleServiceImpl;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource for standard master records: saving and creating records
 * with their duplicate and validation checks.
 */
@Component
@Path("/standardMaster")
public class StandardMasterResource {

    @Autowired
    private StandardMasterService standardMastersService;

    @Autowired
    private StandardMasterEntityValidationRule standardMasterEntityValidationRule;

    @Autowired
    private AcademicTermService academicTermService;

    @Autowired
    private PaymentGatewayMobileApplicationService paymentGatewayMobileApplicationService;

    @Autowired
    DropDownService dropDownService;

    @Autowired
    private DisciplinaryDeterminationService disciplinaryDeterminationService;
    @Autowired
    private CatalogueContentService catalogueContentService;

    @Autowired
    private FlagColorService flagColorService;

    @Autowired
    private AcademicTopicRoleServiceImpl academicTopicRoleServiceImpl;

    @Autowired
    private GradeTypeService gradeTypeService;

    @Autowired
    BankDrawnOnMasterService bankDrawnOnMasterService;

    @Autowired
    private DebarmentAcademyLocationService debarmentAcademyLocationService;

    @Autowired
    private TerminationAcademyLocationService terminationAcademyLocationService;

    @Autowired
    private CourseCESMRolesService courseCESMRolesService;

    @Autowired
    private GeneralSurveyService generalSurveyService;

    @Autowired
    private ProgramCompletionAwardFinanceMappingService programCompletionAwardFinanceMappingService;

    @Autowired
    private CsmSportsTypeAcademyLocationService csmSportsTypeAcademyLocationService;

    @Autowired
    private TermsAndConditionService termsAndConditionService;


    /**
     * Sets the dropdown-checkbox flag on the bank drawn-on standard master and reports the outcome
     * as the text "True" or "False".
     */
    @ApiOperation(value = "Save Record", response = String.class)
    @Path("/saveCheckbox")
    @POST
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public String saveCheckbox(@QueryParam("whetherDropdownCheckbox") Boolean whetherDropdownCheckbox) {
        // Always updates the bank drawn-on master entry, whatever table the caller is working on.
        StandardMaster standardMaster = standardMastersService.findAllByMasterCode("BANK_DRAWN_ON_MASTER");
        standardMaster.setWhetherDropdownCheckbox(whetherDropdownCheckbox);
        Long saveStandardMasterId = standardMastersService.saveStandardMaster(standardMaster);
        // "True" is returned only when the saved id is exactly 1; any other id gives "False".
        return (saveStandardMasterId.longValue() == 1) ? "True" : "False";
    }

    private static boolean isNumeric(String value) {
        // matches() needs the whole string to be digits, so "" fails and "12a" fails; the argument
        // must not be null.
        return value.matches("\\d+"); // match digits only.
    }

    /**
     * Creates a record in the table named by the standard master whose id is parentTableId. The
     * formData JSON is bound to that table's entity and run through table-specific and Drools
     * checks. The optional comma-style id lists are linked to the new record for the tables that
     * use them. Returns the new record id.
     */
    @POST
    @Path("/create")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveMasterData(@FormParam("formData") String formData,
                               @FormParam("parentTableId") Long parentTableId,
                               final @FormParam("roleIds") String roleIds,
                               final @FormParam("academyLocationIds") String academyLocationIds,
                               final @FormParam("courseCESMRoleIds") String courseCESMRoleIds,
                               final @FormParam("programGroupFinanceIds") String programGroupFinanceIds) throws ValidationException, JsonParseException, JsonMappingException, IOException {

        ObjectMapper objectMapper = getObjectMapper();
        StandardMaster standardMaster = standardMastersService.findById(parentTableId);
        String tableName = standardMaster.getTableName();

        //Reseting the academic term as it alwasys to have only one current academic term so changed before saving
        if (tableName.equals("academic_term") || tableName.equals("agenda_number_csm")) {
            // Malformed JSON fails here, before the mapping at 208, so for these two tables the
            // Jackson parse exception reaches the caller unwrapped rather than as
            // MAPPING_EXCEPTION.
            JsonNode jsonNode = objectMapper.readTree(formData);
            if (jsonNode.get("sequence") != null) {
                String sequenceValue = jsonNode.get("sequence").asText();
                // A JSON null sequence reads as the text "null" and is rejected; "-1", "1.5" and
                // "" are rejected as well.
                if (!isNumeric(sequenceValue)) {
                    throw new AcademiaApplicationException("The Sequence should be Numeric value only", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
            // Any occurrence of the text "true" in the raw payload clears the current flag on
            // every academic term, so at most one term stays current once this record is saved. It
            // applies to agenda_number_csm payloads as well.
            if (formData.contains("true")) {
                List<AcademicTerm> academicTermList = academicTermService.findAll();
                for (AcademicTerm academicTerm : academicTermList) {
                    if (academicTerm.getWhetherCurrentAcademicTerm()) {
                        academicTerm.setWhetherCurrentAcademicTerm(false);
                        academicTermService.update(academicTerm);
                    }
                }

            }
        }
        Object standardMasterRecordInstance = null;
        StandardMasterEnum standardMasterEnum = StandardMasterEnum.findByTableName(tableName);

        // Blank id strings leave an empty list, so the mapping services below always receive a
        // non-null list. Lists from Arrays.asList have a fixed size.
        List<Long> roleId = new ArrayList<>();
        if (StringUtils.isNotBlank(roleIds)) {
            roleId = Arrays.asList(DAOUtil.toLongArray(roleIds));
        }

        List<Long> academyLocationId = new ArrayList<>();
        if (StringUtils.isNotBlank(academyLocationIds)) {
            academyLocationId = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        List<Long> programGroupFinanceId = new ArrayList<>();
        if (StringUtils.isNotBlank(programGroupFinanceIds)) {
            programGroupFinanceId = Arrays.asList(DAOUtil.toLongArray(programGroupFinanceIds));
        }

        List<Long> courseCESMRoleId = new ArrayList<>();
        if (StringUtils.isNotBlank(courseCESMRoleIds)) {
            courseCESMRoleId = Arrays.asList(DAOUtil.toLongArray(courseCESMRoleIds));
        }

        try {
            // The target class comes from the table's enum entry. Any parse or binding failure is
            // reported as MAPPING_EXCEPTION with the cause attached.
            standardMasterRecordInstance = objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
        } catch (Exception e) {
            throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_OBJECT_MAPPING", ErrorCodeEnum.MAPPING_EXCEPTION, e);
        }

        if (tableName.equals("functionary_type")) {
            // Parsed a second time from formData into a separate FunctionaryType; the instance
            // mapped at 208 is what gets saved.
            FunctionaryType functionaryType = (FunctionaryType) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
            // 999 itself is accepted; a null sequence number skips the check.
            if (functionaryType.getSequenceNo() != null && functionaryType.getSequenceNo() > 999) {
                throw new AcademiaApplicationException("Sequence No should not be more than 999", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // Should not be exit maximum record less than minimum record.

        if (tableName.equals("exam_board_master")) {
            ExamBoardMaster examBoardMaster = (ExamBoardMaster) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
            // Equal minimum and maximum counts are allowed; the check is skipped when either count
            // is null.
            if (examBoardMaster.getMinimumSubject() != null && examBoardMaster.getMaximumSubject() != null && Integer.valueOf(examBoardMaster.getMinimumSubject()) > Integer.valueOf(examBoardMaster.getMaximumSubject())) {
                throw new AcademiaApplicationException("Maximum Subject count cannot be less than Minimum Subject count", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // Same academy location , same environment and active record cannot be duplicate for payment_gateway.

        if (tableName.equals("payment_gateway_master_mobile_application")) {
            PaymentGatewayMobileApplication paymentgwm = (PaymentGatewayMobileApplication) standardMasterRecordInstance;
            // Any existing record with the same academy location, environment and active flag
            // blocks the create; the academy location must be present in the payload.
            PaymentGatewayMobileApplication paymentGatewayMobileApplication = paymentGatewayMobileApplicationService.findByAcedemyLocationIdAndEnvironment(paymentgwm.getAcademyLocation().getId(), paymentgwm.getEnvironment(), paymentgwm.getIsActive());
            if (paymentGatewayMobileApplication != null) {
                throw new AcademiaApplicationException("PAYMENT_GATWAY_MOBILE_CREATE_ERROR_MASSAGE", ErrorCodeEnum.MAPPING_EXCEPTION);
            }
        }
        // checks the validation of the record if the drools agenda group is configured in the standard master level.
        if (!StringUtils.isEmpty(standardMaster.getDroolsAgenda())) {
            this.applyDroolValidationCheck(standardMasterRecordInstance, standardMaster.getDroolsAgenda());
        }
        // used for sequencing
        if ("drop_down".equalsIgnoreCase(tableName)) {
            DropDown dropDown = (DropDown) standardMasterRecordInstance;
            if (dropDown.getSequence() != null) {
                // A hit on the record's id, type and sequence rejects the save; a null sequence
                // skips the check entirely.
                DropDown dropDownData = dropDownService.getByTypeAndSequence(dropDown.getId(), dropDown.getType(), dropDown.getSequence());
                if (dropDownData != null) {
                    throw new AcademiaApplicationException("Duplicate sequencing is not allowed", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
        }
        // sequencing - Disciplinary Determination
        if ("disciplinary_determination".equalsIgnoreCase(tableName)) {
            DisciplinaryDetermination disciplinaryDetermination = (DisciplinaryDetermination) standardMasterRecordInstance;
            if (disciplinaryDetermination.getSequence() != null) {
                // A null sequence skips the duplicate lookup.
                DisciplinaryDetermination disDetData = disciplinaryDeterminationService.getByTypeAndSequence(disciplinaryDetermination.getId(), disciplinaryDetermination.getSequence());
                if (disDetData != null) {
                    throw new AcademiaApplicationException("Duplicate sequencing is not allowed", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
        }
        // unique flag color code
        if ("flag_color".equalsIgnoreCase(tableName)) {
            FlagColor flagColor = (FlagColor) standardMasterRecordInstance;
            if (flagColor.getCode() != null) {
                // A null code skips the uniqueness lookup.
                FlagColor duplicateData = flagColorService.getByTypeAndCode(flagColor.getId(), flagColor.getCode());
                if (duplicateData != null) {
                    throw new AcademiaApplicationException("Flag Color Code should be unique", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
        }

        // check the grade type existance
        if ("grade_type".equals(tableName)) {
            GradeType gradeType = (GradeType) standardMasterRecordInstance;
            List<GradeType> data = gradeTypeService.findAll();
            boolean isDuplicateCase = false;
            // Loads every grade type and compares exactly, so "A" and "a" count as different
            // values.
            isDuplicateCase = data.stream().anyMatch(model -> (gradeType.getGradeType()).contentEquals((model.getGradeType())));
            if (isDuplicateCase) {
                throw new AcademiaApplicationException("Duplicate Grade type is not allowed", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // check the bank name existance
        if ("bank_drawn_on_master".equals(tableName)) {
            BankDrawnOnMaster bankDrawn = (BankDrawnOnMaster) standardMasterRecordInstance;
            List<BankDrawnOnMaster> data = bankDrawnOnMasterService.findAll();
            boolean isDuplicateCase = false;
            // Same rule as grade types: an exact, case-sensitive match against every stored bank
            // name.
            isDuplicateCase = data.stream().anyMatch(model -> (bankDrawn.getBankName()).contentEquals((model.getBankName())));
            if (isDuplicateCase) {
                throw new AcademiaApplicationException("Duplicate Bank name is not allowed", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // no duplicate sequence number - used for sequencing
        if (tableName.equalsIgnoreCase("catalogue_content")) {
            CatalogueContent catalogueContent = (CatalogueContent) standardMasterRecordInstance;
            // A null, zero or negative sequence number is stored as 0 and never checked, so many
            // records may share sequence 0.
            if (catalogueContent.getSequenceNumber() != null
                    && catalogueContent.getSequenceNumber() > 0) {

                CatalogueContent catalogueContentData = catalogueContentService.findBySequenceNumber(catalogueContent.getId(), catalogueContent.getSequenceNumber());
                if (catalogueContentData != null) {
                    throw new AcademiaApplicationException("Duplicate sequencing is not allowed", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            } else {
                catalogueContent.setSequenceNumber(0);

            }
        }

        // ph_min_digit defaults to 6 when 0
        // ph_max_digit defaults to 10 when 0
        if (tableName.equalsIgnoreCase("country")) {
            Country country = (Country) standardMasterRecordInstance;
            // Zero means "not given": a country sent with 0 and 0 is stored with a minimum of 6
            // and a maximum of 10.
            if (country.getPhMinDigit() == 0) {
                country.setPhMinDigit(Byte.parseByte("6"));
            }
            if (country.getPhMaxDigit() == 0) {
                country.setPhMaxDigit(Byte.parseByte("10"));
            }
            // Checked after the default is applied, so 19 is rejected while 18 and the default 10
            // pass; the minimum is not compared to the maximum.
            if (country.getPhMaxDigit() > 18) {
                throw new AcademiaApplicationException("Phone number max limit (" + 18 + ") is exceeded. ",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // Encrypt client id, client secret and tenant id.
        if (tableName.equalsIgnoreCase("smtp_oauth_two_configuration")) {
            // Encryption happens before the create call so only the encrypted client id, secret
            // and tenant id are stored; it must stay ahead of the try block.
            SmtpOauth2Configuration smtpOauth2Configuration = (SmtpOauth2Configuration) standardMasterRecordInstance;
            smtpOauth2Configuration.setClientId(DAOUtil.encryptURI(smtpOauth2Configuration.getClientId()));
            smtpOauth2Configuration.setClientSecret(DAOUtil.encryptURI(smtpOauth2Configuration.getClientSecret()));
            smtpOauth2Configuration.setTenantId(DAOUtil.encryptURI(smtpOauth2Configuration.getTenantId()));
        }

        // Only failures from inside this block are remapped below; every check above throws its
        // own message to the caller unchanged.
        try {
            // For these tables the record is created first, and its new id is then used to save
            // the linked roles, locations or finance ids.
            if (StringUtils.equalsIgnoreCase("academic_topics", tableName)) {
                Long academicTopicId = standardMastersService.createStandardMasterData(standardMasterRecordInstance, standardMasterEnum);
                academicTopicRoleServiceImpl.saveAcademicTopicRole(academicTopicId, roleId);
                return academicTopicId;
            } else if (StringUtils.equalsIgnoreCase("debarment_reasons", tableName)) {
                Long debarmentReasonId = standardMastersService.createStandardMasterData(standardMasterRecordInstance, standardMasterEnum);
                debarmentAcademyLocationService.saveDebarmentAcademyLocation(debarmentReasonId, academyLocationId);
                return debarmentReasonId;
            } else if (StringUtils.equalsIgnoreCase("program_completion_award_type_csm", tableName)) {
                Long programCompletionAwardTypeId = standardMastersService.createStandardMasterData(standardMasterRecordInstance, standardMasterEnum);
                programCompletionAwardFinanceMappingService.saveProgramCompletionAwardFinanceMapping(programCompletionAwardTypeId, programGroupFinanceId);
                return programCompletionAwardTypeId;
            } else if (StringUtils.equalsIgnoreCase("termination_reasons", tableName)) {
                Long terminationReasonId = standardMastersService.createStandardMasterData(standardMasterRecordInstance, standardMasterEnum);
                terminationAcademyLocationService.saveTerminationAcademyLocation(terminationReasonId, academyLocationId);
                return terminationReasonId;
            } else if (StringUtils.equalsIgnoreCase("course_cesm_code", tableName)) {
                Long courseCesmCodeId = standardMastersService.createStandardMasterData(standardMasterRecordInstance, standardMasterEnum);
                courseCESMRolesService.saveCourseCESMRoles(courseCesmCodeId, courseCESMRoleId);
                return courseCesmCodeId;
            } else if (StringUtils.equalsIgnoreCase("general_survey_csm", tableName)) {
                // The general survey service creates the record and its academy location links in
                // one call.
                return generalSurveyService.createGeneralSurvey((GeneralSurveyCSM) standardMasterRecordInstance, academyLocationId);
            } else if (StringUtils.equalsIgnoreCase("csm_sports_types", tableName)) {
                Long csmSportsTypeId = standardMastersService.createStandardMasterData(standardMasterRecordInstance, standardMasterEnum);
                csmSportsTypeAcademyLocationService.saveCsmSportsTypeAcademyLocation(csmSportsTypeId, academyLocationId);
                return csmSportsTypeId;
            } else if (StringUtils.equalsIgnoreCase("terms_and_condition", tableName)) {
                return termsAndConditionService.create((TermsAndConditionCSM) standardMasterRecordInstance);
            } else {
                return standardMastersService.createStandardMasterData(standardMasterRecordInstance, standardMasterEnum);
            }
        } catch (RuntimeException e) {
            // map the failure to a validation message; duplicates are reported based on the exception type and table.
            if (e instanceof ValidationException) {
                String validationMessage = "";
                if ("infirmary_outcome".equals(standardMaster.getTableName())
                        || "age_group".equals(standardMaster.getTableName())
                        || "social_login_academia_integration".equals(standardMaster.getTableName())) {
                    // The first violation with a non-null message wins; later violations are not
                    // reported.
                    List<ConstraintViolation<?>> list = ((ValidationException) e).getViolationConstraints();
                    for (ConstraintViolation<?> violation : list) {
                        if (violation.getMessage() != null) {
                            validationMessage = violation.getMessage();
                            break;
                        }
                    }
                }

                if ("general_survey_csm".equals(standardMaster.getTableName())) {
                    ValidationException validations = (ValidationException) e;
                    List<ErrorMessageModel> listOfMErrorMSG = validations.getMessages();
                    validationMessage = listOfMErrorMSG.get(0).getKey();
                }

                if ("terms_and_condition".equals(standardMaster.getTableName())) {
                    ValidationException validations = (ValidationException) e;
                    List<ErrorMessageModel> listOfMErrorMSG = validations.getMessages();
                    validationMessage = listOfMErrorMSG.get(0).getKey();
                }

                if (StringUtils.isBlank(validationMessage)) {
                    validationMessage = "RECORD_ALREADY_EXIST";
                }
                throw new AcademiaApplicationException(validationMessage, ErrorCodeEnum.VALIDATION_EXCEPTION);
            } else if (e instanceof AcademiaApplicationException) {
                // Matched by substring, so any message containing "Character exceeded" takes this
                // branch whatever the table.
                if (e.getMessage() != null && e.getMessage().contains("Character exceeded")) {
                    throw new AcademiaApplicationException("Character limit exceeded", ErrorCodeEnum.VALIDATION_EXCEPTION);
                } else if ("lesson_plan_assessment_learning_outcome".equals(standardMaster.getTableName())) {
                    throw new AcademiaApplicationException("Code is already exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
                } else if ("aggregations".equals(standardMaster.getTableName())) {
                    throw new AcademiaApplicationException("AGGREGATION_RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
                } else {
                    throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            } else {
                throw new AcademiaApplicationException("Character limit exceeded", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }
    }

    /**
     * The method validate the records based on the drools rules of the given agenda group.
     *
     * @param instance record to validate
     * @param agendaGroupName drools agenda group
     */
    private void applyDroolValidationCheck(Object instance, String agendaGroupName) {
        ValidationReport validationReport = standardMasterEntityValidationRule.validateRecord(instance, agendaGroupName);
        // Only ERROR messages block the save; other message types are dropped.
        Set<ValidationMessage> validationErrorMessages = validationReport.getMessagesByType(ValidationMessage.Type.ERROR);
        validationReport = null;
        List<ErrorMessageModel> errorList = new ArrayList<>();
        for (ValidationMessage validationMessage : validationErrorMessages) {
            errorList.add(new ErrorMessageModel(validationMessage.getMessageKey()));
        }

        // All rule errors are gathered into one exception so the client sees every failing key at
        // once; a report with only non-error messages lets the save continue.
        if (errorList.size() > 0) {
            throw new AcademiaApplicationException(errorList, ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }


}
