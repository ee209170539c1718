package in.oblaro.academia.server.rs;
import com.fasterxml.jackson.databind.ObjectMapper;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.StandardMasterEnum;
import in.oblaro.academia.server.entity.BankDrawnChild;
import in.oblaro.academia.server.entity.ConversionMaster;
import in.oblaro.academia.server.entity.CourseRemark;
import in.oblaro.academia.server.entity.CurrentActivityExamMapping;
import in.oblaro.academia.server.entity.DiscountTypePercentage;
import in.oblaro.academia.server.entity.MobileFeedBack;
import in.oblaro.academia.server.entity.ProgramSubjectMapping;
import in.oblaro.academia.server.entity.StandardMaster;
import in.oblaro.academia.server.entity.TermsAndConditionUrl;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ErrorMessageModel;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ApplicantSubjectMarkInfoService;
import in.oblaro.academia.server.service.BankDrawnChildService;
import in.oblaro.academia.server.service.ExamPassedService;
import in.oblaro.academia.server.service.MobileFeedbackService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.TermsAndConditionUrlService;
import java.util.List;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource for child records of standard masters. The parent table id decides which child
 * entity class the form JSON is read into.
 */
@Component
@Path("/standardMaster")
public class StandardMasterResource {

  @Autowired
  private StandardMasterService standardMastersService;

  @Autowired
  private MobileFeedbackService mobileFeedbackService;

  @Autowired
  private BankDrawnChildService bankDrawnChildService;

  @Autowired
  ApplicantSubjectMarkInfoService applicantSubjectMarkInfoService;

  @Autowired
  private ExamPassedService examPassedService;

  @Autowired
  private TermsAndConditionUrlService termsAndConditionUrlService;

  @POST
  @Path("/saveChildMaster")
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  public Long saveChildMasterData(@FormParam("formData") String formData,
      @FormParam("parentTableId") Long parentTableId,
      @FormParam("parentRecordId") Long parentRecordId) throws ValidationException {

    if (parentRecordId != null) {
      StandardMaster parentStandardMaster = standardMastersService.findById(parentTableId);
      // Table name for getting enum
      String parentTableName = parentStandardMaster.getTableName();

      StandardMaster childStandardMaster =
          standardMastersService.findById(parentStandardMaster.getChildMaster().getId());
      // Table name for getting enum constant
      String childTableName = childStandardMaster.getTableName();

      // Both lookups go by table name. The enum supplies the entity class used for mapping and for
      // linking to the parent.
      StandardMasterEnum parentStandardMasterEnum = StandardMasterEnum.findByTableName(parentTableName);
      StandardMasterEnum childStandardMasterEnum = StandardMasterEnum.findByTableName(childTableName);

      ObjectMapper objectMapper = getObjectMapper();

      Object standardMasterRecordInstance = null;
      try {
        // Any mapping failure, including malformed JSON, is reported as a mapping error with the
        // cause attached.
        standardMasterRecordInstance =
            objectMapper.readValue(formData, childStandardMasterEnum.getEntityClass());
      } catch (Exception e) {
        throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_OBJECT_MAPPING",
            ErrorCodeEnum.MAPPING_EXCEPTION, e);
      }

      // Links the record to its parent before validation, so the Drools rules and the duplicate
      // checks see the parent reference.
      setAliasValue(childStandardMasterEnum.getEntityClass(),
          parentStandardMasterEnum.getEntityClass(), standardMasterRecordInstance, parentRecordId);

      // Drools validation runs only when the child master has an agenda configured.
      if (!StringUtils.isEmpty(childStandardMaster.getDroolsAgenda())) {

        applyDroolValidationCheck(standardMasterRecordInstance, childStandardMaster.getDroolsAgenda());
      }

      // Each per-table uniqueness check throws before anything is saved.
      if (childTableName.equals("course_remark")) {
        CourseRemark object = (CourseRemark) standardMasterRecordInstance;
        boolean isExist =
            standardMastersService.isCourseMappingExist(object.getCourse().getId(), object.getExaminationRemark().getId());
        if (isExist) {
          throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
      }

      if (childTableName.equals("mobile_feedback")) {
        MobileFeedBack ob = (MobileFeedBack) standardMasterRecordInstance;
        MobileFeedBack mobileFeedBack = mobileFeedbackService.findByFeedBackIdALoactiontId(
            ob.getApplicationId().getId(), ob.getAcademyLocation().getId());
        if (mobileFeedBack != null) {
          throw new AcademiaApplicationException("Academy Location is not unique",
              ErrorCodeEnum.MAPPING_EXCEPTION);
        }
      }

      if (childTableName.equals("terms_and_condition_url")) {
        try {
          // Terms and conditions records go through their own service and return its result,
          // skipping the generic create below.
          return termsAndConditionUrlService
              .create((TermsAndConditionUrl) standardMasterRecordInstance);
        } catch (Exception e) {
          // The caught exception is treated as a ValidationException, and the key of its first
          // message becomes the error key.
          String validationMessage = "RECORD_ALREADY_EXIST";
          if ("terms_and_condition_url".equals(childTableName)) {
            ValidationException validations = (ValidationException) e;
            List<ErrorMessageModel> listOfMErrorMSG = validations.getMessages();
            validationMessage = listOfMErrorMSG.get(0).getKey();
          }
          e.printStackTrace();
          throw new AcademiaApplicationException(validationMessage, ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
      }

      if (childTableName.equals("current_activity_exam_mapping")) {
        CurrentActivityExamMapping ob = (CurrentActivityExamMapping) standardMasterRecordInstance;
        // A mapping without an exam passed is rejected before the lookup below dereferences it.
        if (ob.getExamPassed() == null) {
          throw new AcademiaApplicationException("Please Select Parent Record",
              ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        CurrentActivityExamMapping currentActivityExamMapping = examPassedService.findCurrentActivityChild(
            ob.getCurrentActivity().getId(), ob.getExamPassed().getId());
        if (currentActivityExamMapping != null) {
          throw new AcademiaApplicationException("RECORD_ALREADY_EXIST",
              ErrorCodeEnum.MAPPING_EXCEPTION);
        }
      }

      if (childTableName.equals("program_subject_mapping")) {
        ProgramSubjectMapping object = (ProgramSubjectMapping) standardMasterRecordInstance;
        // Passes null as the record id when creating. The update path passes the record's own id.
        boolean isExist =
            standardMastersService.isProgramSubjectMappingExist(object.getBatchId().getId(), object.getSubjectId().getId(), null);
        if (isExist) {
          throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
      }
      try {
        // Any failure from the generic create is reported as RECORD_ALREADY_EXIST.
        return standardMastersService.createStandardMasterData(standardMasterRecordInstance, childStandardMasterEnum);
      } catch (Exception e) {
        throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);

      }
    } else {
      throw new AcademiaApplicationException("Please Select Parent Record",
          ErrorCodeEnum.VALIDATION_EXCEPTION);
    }
  }

  @POST
  @Path("/updateChildMaster")
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  public Object updateChildMasterData(@FormParam("formData") String formData,
      @FormParam("parentTableId") Long parentTableId,
      @FormParam("parentRecordId") Long parentRecordId) throws ValidationException {

    ObjectMapper objectMapper = getObjectMapper();

    StandardMaster parentStandardMaster = standardMastersService.findById(parentTableId);
    // Table name for getting enum
    String parentTableName = parentStandardMaster.getTableName();

    StandardMaster childStandardMaster =
        standardMastersService.findById(parentStandardMaster.getChildMaster().getId());
    // Table name for getting enum constant
    String childTableName = childStandardMaster.getTableName();

    StandardMasterEnum parentStandardMasterEnum = StandardMasterEnum.findByTableName(parentTableName);
    StandardMasterEnum childStandardMasterEnum = StandardMasterEnum.findByTableName(childTableName);

    Object standardMasterRecordInstance = null;
    try {
      standardMasterRecordInstance =
          objectMapper.readValue(formData, childStandardMasterEnum.getEntityClass());
    } catch (Exception e) {

      throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_OBJECT_MAPPING",
          ErrorCodeEnum.MAPPING_EXCEPTION, e);
    }

    // A discount type percentage that is in use cannot be updated at all.
    if (childTableName.equals("discount_type_percentage")) {
      Boolean inUse = isDiscountTypePerInUse(((DiscountTypePercentage) standardMasterRecordInstance).getId());
      if (inUse) {
        throw new AcademiaApplicationException("Dependency exists unable to update",
            ErrorCodeEnum.VALIDATION_EXCEPTION);
      }
    }

    // An in-use bank branch is not rejected here. The flag sends it down the restricted path
    // further below.
    Boolean isUsedChild = false;
    if (childTableName.equals("bank_drawn_child")) {
      Boolean inUse = isBankRefrenceused(((BankDrawnChild) standardMasterRecordInstance).getId());
      if (inUse) {
        isUsedChild = true;
      }
    }
    setAliasValue(childStandardMasterEnum.getEntityClass(),
        parentStandardMasterEnum.getEntityClass(), standardMasterRecordInstance, parentRecordId);

    if (!StringUtils.isEmpty(childStandardMaster.getDroolsAgenda())) {
      applyDroolValidationCheck(standardMasterRecordInstance, childStandardMaster.getDroolsAgenda());
    }
    if (childTableName.equals("mobile_feedback")) {
      MobileFeedBack ob = (MobileFeedBack) standardMasterRecordInstance;
      MobileFeedBack mobileFeedBack = mobileFeedbackService.findByFeedBackIdALoactiontId(
          ob.getApplicationId().getId(), ob.getAcademyLocation().getId());
      if (mobileFeedBack != null) {
        throw new AcademiaApplicationException("Academy Location is not unique",
            ErrorCodeEnum.MAPPING_EXCEPTION);
      }
    }

    if (childTableName.equals("program_subject_mapping")) {
      ProgramSubjectMapping object = (ProgramSubjectMapping) standardMasterRecordInstance;
      // Passes the record's own id, where the create path passes null.
      boolean isExist =
          standardMastersService.isProgramSubjectMappingExist(object.getBatchId().getId(), object.getSubjectId().getId(), object.getId());
      if (isExist) {
        throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
      }
    }

    if (childTableName.equals("conversion_master")) {
      ConversionMaster object = (ConversionMaster) standardMasterRecordInstance;
      ConversionMaster existingRecord = standardMastersService.findGradeMarkById(object.getId());
      // An assessment level change is blocked only when the stored level is set, differs from the
      // submitted one, and marks exist for the stored level.
      if (existingRecord.getAssessmentLevel() != null && !existingRecord.getAssessmentLevel().equals(object.getAssessmentLevel())) {
        boolean isExist = applicantSubjectMarkInfoService.checkValidationForAssessmentLevel(existingRecord.getId(),
            existingRecord.getAssessmentLevel());
        if (isExist) {
          throw new AcademiaApplicationException("Dependency exists can not change assessment level",
              ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
      }
    }
    if (childTableName.equals("current_activity_exam_mapping")) {
      CurrentActivityExamMapping ob = (CurrentActivityExamMapping) standardMasterRecordInstance;
      // Only the portal flag is copied from the submitted mapping onto the one looked up.
      CurrentActivityExamMapping currentActivityExamMapping = examPassedService.findCurrentActivityChild(
          ob.getCurrentActivity().getId(), ob.getExamPassed().getId());
      currentActivityExamMapping.setShowOnApplicantPortal(ob.getShowOnApplicantPortal());
    }
    // A branch that is already in use may not get a new code
    if (isUsedChild && childTableName.equals("bank_drawn_child")) {
      List<BankDrawnChild> branchCodeDetailsDB = null;
      try {
        Long branchCodeId = ((BankDrawnChild) standardMasterRecordInstance).getId();
        branchCodeDetailsDB = bankDrawnChildService.findAllByBank(null, branchCodeId);
        BankDrawnChild branchCodeDetailsUI = new BankDrawnChild();
        branchCodeDetailsUI = (BankDrawnChild) standardMasterRecordInstance;
        // Compares the trimmed code of the first stored branch with the submitted one. If they are
        // equal, the whole submitted record is written.
        if (branchCodeDetailsDB.get(0).getCode().trim().equals(branchCodeDetailsUI.getCode().trim())) {
          // code unchanged, so the whole record is updated
          standardMastersService
              .updateStandardMasterData(StandardMasterEnum.findByTableName(childTableName), standardMasterRecordInstance);
          return standardMasterRecordInstance;
        } else if (!branchCodeDetailsDB.get(0).getCode().trim().equals(branchCodeDetailsUI.getCode().trim()) && branchCodeDetailsDB.get(0)
            .getSequence() == branchCodeDetailsUI.getSequence()) {
          throw new AcademiaApplicationException("Dependency exists unable to update",
              ErrorCodeEnum.VALIDATION_EXCEPTION);
        } else if (branchCodeDetailsDB.get(0).getCode().trim().equals(branchCodeDetailsUI.getCode().trim()) || branchCodeDetailsDB.get(0)
            .getSequence() == branchCodeDetailsUI.getSequence()) {
          return null;
        } else {
          branchCodeDetailsUI.setCode(branchCodeDetailsDB.get(0).getCode());
          standardMastersService
              .updateStandardMasterData(StandardMasterEnum.findByTableName(childTableName), branchCodeDetailsUI);
          return "Only Code Update";
        }
      } catch (Exception e) {
        throw new AcademiaApplicationException("Dependency exists unable to update",
            ErrorCodeEnum.VALIDATION_EXCEPTION);
      }
    }
    try {
      standardMastersService
          .updateStandardMasterData(StandardMasterEnum.findByTableName(childTableName), standardMasterRecordInstance);
      return standardMasterRecordInstance;
    } catch (Exception e) {
      // Any failure from the generic update is reported as RECORD_ALREADY_EXIST.
      throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
    }
  }



}
