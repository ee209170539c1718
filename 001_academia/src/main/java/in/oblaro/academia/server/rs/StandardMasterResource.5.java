package in.oblaro.academia.server.rs;
import static in.oblaro.academia.common.enumeration.ErrorCodeEnum.BASE_DB_ERROR;
import static in.oblaro.academia.common.enumeration.ErrorCodeEnum.VALIDATION_EXCEPTION;

import in.oblaro.academia.common.enumeration.StandardMasterEnum;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.AcademicTopics;
import in.oblaro.academia.server.entity.AssessmentEventNames;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.BloomsTaxonomyLevelCSM;
import in.oblaro.academia.server.entity.CostCentreChildTransaction;
import in.oblaro.academia.server.entity.CourseCESM;
import in.oblaro.academia.server.entity.CourseGroupAffiliation;
import in.oblaro.academia.server.entity.CourseNQFLevel;
import in.oblaro.academia.server.entity.CurrentActivityExamMapping;
import in.oblaro.academia.server.entity.DebitOrderDate;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EmployeeAttendanceMarkingType;
import in.oblaro.academia.server.entity.ExamResultStatus;
import in.oblaro.academia.server.entity.ExaminerApprovalBody;
import in.oblaro.academia.server.entity.FacultyTypeCSM;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.FinancialResourceChild;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.entity.MaritalStatusCSM;
import in.oblaro.academia.server.entity.PatentType;
import in.oblaro.academia.server.entity.PeriodYear;
import in.oblaro.academia.server.entity.ProgramCESM;
import in.oblaro.academia.server.entity.ProgramCompletionAwardTypeCSM;
import in.oblaro.academia.server.entity.ProgramGroupCESM;
import in.oblaro.academia.server.entity.ReasonForFollowUp;
import in.oblaro.academia.server.entity.RegistrationTerm;
import in.oblaro.academia.server.entity.RemarkUserType;
import in.oblaro.academia.server.entity.ResearchActivityCSM;
import in.oblaro.academia.server.entity.SGReasonForVisit;
import in.oblaro.academia.server.entity.SGVisitStatus;
import in.oblaro.academia.server.entity.SGVisitorCategory;
import in.oblaro.academia.server.entity.StandardMaster;
import in.oblaro.academia.server.entity.StudentAwardDeliveryMethod;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.exam.obe.service.ExamEventQuestionDetailsService;
import in.oblaro.academia.server.exam.obe.service.MapCourseAndProgramOutComesService;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.CostCentreChildTransactionService;
import in.oblaro.academia.server.service.CourseCESMService;
import in.oblaro.academia.server.service.CourseGroupAffiliationService;
import in.oblaro.academia.server.service.CourseNQFLevelService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.GradeTypeService;
import in.oblaro.academia.server.service.MapCourseProgramOutComesService;
import in.oblaro.academia.server.service.PersonPatentService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramCESMService;
import in.oblaro.academia.server.service.ProgramCompletionAwardTypeCSMService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.RegistrationTermService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentPostDocInfoService;
import in.oblaro.academia.server.service.impl.AcademicTopicDocumentServiceImpl;
import in.oblaro.academia.server.service.impl.AcademicTopicRoleServiceImpl;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.List;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.Path;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * JAX-RS resource mounted at /standardMaster and registered as a Spring component, so the services
 * below are field-injected rather than passed in.
 */
@Component
@Path("/standardMaster")
public class StandardMasterResource {

    @Autowired
    private StandardMasterService standardMastersService;
    @Autowired
    private PersonPatentService personPatentService;
    @Autowired
    private StaffService staffService;
    @Autowired
    private MapCourseAndProgramOutComesService courseAndProgramOutComesService;
    @Autowired
    private MapCourseProgramOutComesService courseProgramOutComesService;
    @Autowired
    private ProgramCESMService programCESMService;
    @Autowired
    private CourseGroupAffiliationService courseGroupAffiliationService;
    @Autowired
    private CourseNQFLevelService courseNQFLevelService;
    @Autowired
    private ProgramService programService;
    @Autowired
    private DocumentService documentService;
    @Autowired
    private CourseCESMService courseCESMService;
    @Autowired
    private CourseService courseService;
    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
    @Autowired
    private RegistrationTermService registrationTermService;
    @Autowired
    ExamEventDetailService examEventDetailService;
    @Autowired
    DropDownService dropDownService;
    @Autowired
    private ApplicantEducationHistoryService applicantEducationHistoryService;
    @Autowired
    private AcademicTopicRoleServiceImpl academicTopicRoleServiceImpl;
    @Autowired
    private StudentPostDocInfoService studentPostDocInfoService;
    @Autowired
    private CostCentreChildTransactionService costCentreChildTransactionService;
    @Autowired
    private AcademicTopicDocumentServiceImpl academicTopicDocumentServiceImpl;
    @Autowired
    private GradeTypeService gradeTypeService;
    @Autowired
    private GradeService gradeService;
    @Autowired
    private ProgramCompletionAwardTypeCSMService programCompletionAwardTypeCSMService;
    @Autowired
    private ExamEventQuestionDetailsService examEventQuestionDetailsService;

    /**
     * Deletes standard master records, refusing when other records still depend on them
     * or when they are seed values.
     */
    @DELETE
    @Path("/delete")
    @PreAuthorize("hasAuthority('COREERP')")
    public void deleteMasterData(@FormParam("parentTableId") Long parentTableId, @FormParam("recordId") Long recordId, @FormParam("recordList") String recordList) throws ValidationException {
        // A non-blank recordList takes precedence and recordId is then ignored; only when
        // recordList is null, empty or whitespace is the single recordId used.
        List<Long> idList = new ArrayList<Long>();
        if (recordList != null && !recordList.trim().equals("")) {
            idList = DAOUtil.StringConvertToListValues(recordList);
        } else {
            idList.add(recordId);
        }
        // Records are handled one at a time, each running all its checks and then its own delete
        // before the next one starts. A rejection partway through ends the loop after earlier ids
        // have already been passed to the delete call.
        for (Long recList : idList) {
            recordId = recList;

            // The parent table is resolved again on every pass, but it depends only on
            // parentTableId, so every id in the list is treated as a row of the same table.
            StandardMaster standardMaster = standardMastersService.findById(parentTableId);
            String tableName = standardMaster.getTableName();
            // The enum resolved from the table name supplies the entity class for every lookup
            // below and for the final delete.
            StandardMasterEnum standardMasterEnum = StandardMasterEnum.findByTableName(tableName);

            // The table checks are independent ifs, not an else-if chain, so a table name matching
            // several of them runs all of them in order. Some use equalsIgnoreCase and others use
            // case-sensitive equals, so a new check must match the name exactly as the existing
            // ones expect.
            if ("patent_type".equalsIgnoreCase(tableName)) {
                PatentType patentType = (PatentType) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                long count = personPatentService.findByPatentTypeId(patentType.getId());
                if (count > 0) {
                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);
                }
            }


            if ("financial_resource_child".equalsIgnoreCase(tableName)) {
                FinancialResourceChild financial = (FinancialResourceChild) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                long count = studentPostDocInfoService.findByFinancialResourceChildById(financial.getId());
                if (count > 0) {
                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);
                }
            }

            if ("program_completion_award_type_csm".equalsIgnoreCase(tableName)) {
                ProgramCompletionAwardTypeCSM programCompletionAwardTypeCSM = (ProgramCompletionAwardTypeCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                long count = programCompletionAwardTypeCSMService.findAwardTypeById(programCompletionAwardTypeCSM.getId());
                if (count > 0L) {
                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);
                }
            }
            if ("cost_centre_child_transaction".equalsIgnoreCase(tableName)) {
                CostCentreChildTransaction costCentreChildTransaction = (CostCentreChildTransaction) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                // The dependency lookup matches on the record id rendered as a string, not on the
                // numeric id. Any non-null match blocks the delete.
                String value = costCentreChildTransaction.getId().toString();
                CostCentreChildTransaction count = costCentreChildTransactionService.findBytransectionIdName(value);
                if (count != null) {

                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);
                }
            }
            // Matching from here on is case-sensitive, unlike the patent_type and
            // financial_resource_child checks above.
            if ("course_group_affiliation".equals(tableName)) {
                CourseGroupAffiliation courseGroupAffiliation = (CourseGroupAffiliation) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                long count = courseGroupAffiliationService.findByCourseGroupAffiliationMasterId(courseGroupAffiliation.getId());
                if (count > 0) {
                    throw new AcademiaApplicationException("Record cannot be deleted as it is used as reference", VALIDATION_EXCEPTION);
                }
            }
            if ("course_nqf_level".equals(tableName)) {
                CourseNQFLevel courseNQFLevel = (CourseNQFLevel) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                long count = courseNQFLevelService.checkDependencyExitorNot(courseNQFLevel.getId());
                if (count > 0) {
                    throw new AcademiaApplicationException("Record cannot be deleted as it is used as reference", VALIDATION_EXCEPTION);
                }
            }

            if ("registration_term".equals(tableName)) {
                RegistrationTerm registrationTerm = (RegistrationTerm) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                long count = registrationTermService.checkDependencyExitorNot(registrationTerm.getId());
                if (count > 0) {
                    throw new AcademiaApplicationException("Record cannot be deleted as it is used as reference", VALIDATION_EXCEPTION);
                }
            }
            if ("assessment_event_names".equals(tableName)) {
                AssessmentEventNames assessmentEventName = (AssessmentEventNames) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                // Usage is detected by the event name's value rather than its id, so any exam
                // event carrying the same name text blocks the delete.
                boolean ifexist = examEventDetailService.findEventName(assessmentEventName.getValue());
                if (ifexist) {
                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);
                }
            }


            if ("course_cesm_code".equals(tableName)) {
                CourseCESM courseCESM = (CourseCESM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                // The dependency count is narrowed to int and then widened back to long before the
                // comparison.
                long count = courseService.checkDependencyExitOrNot(courseCESM.getId()).intValue();
                if (count > 0) {
                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);
                }
            }

            if ("program_group_cesm".equals(tableName)) {
                ProgramGroupCESM programGroupCESM = (ProgramGroupCESM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                long programRecord = programCESMService.checkDependency(programGroupCESM.getId()).intValue();
                // The same course CESM check serves both CESM tables: the program group id goes in
                // the first argument here, and the program CESM id goes in the second argument
                // below, with the other left null.
                long courseRecord = courseCESMService.checkDependencyExitOrNot(programGroupCESM.getId(), null).intValue();
                if (programRecord > 0 || courseRecord > 0) {
                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);
                }
            }

            if ("program_cesm".equals(tableName)) {
                ProgramCESM programCESM = (ProgramCESM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                long programRecord = programService.checkDependency(programCESM.getId()).intValue();
                long courseRecord = courseCESMService.checkDependencyExitOrNot(null, programCESM.getId()).intValue();
                if (programRecord > 0 || courseRecord > 0) {
                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);
                }
            }
            if ("attendance_marking_type".equalsIgnoreCase(tableName)) {
                AttendanceMarkingType markingType = (AttendanceMarkingType) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                if (!markingType.getIsDeletable()) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }
            if ("employee_attendance_marking_type".equalsIgnoreCase(tableName)) {
                EmployeeAttendanceMarkingType markingType = (EmployeeAttendanceMarkingType) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                if (!markingType.getIsDeletable()) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }
            if ("sg_visitor_category".equalsIgnoreCase(tableName)) {
                SGVisitorCategory visitorCategory = (SGVisitorCategory) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                // For this table and the others tested with getWhetherDeleted, the delete goes
                // ahead only when that flag is true. A false value is reported as a seed value.
                if (!visitorCategory.getWhetherDeleted()) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }
            if ("sg_visit_status".equalsIgnoreCase(tableName)) {
                SGVisitStatus markingType = (SGVisitStatus) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                if (!markingType.getWhetherDeleted()) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }

            if ("remark_user_type".equalsIgnoreCase(tableName)) {
                RemarkUserType remarkUserType = (RemarkUserType) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                if (!remarkUserType.getIsDeletable()) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }

            if ("reason_for_follow_up".equalsIgnoreCase(tableName)) {
                ReasonForFollowUp reasonForFollowUp = (ReasonForFollowUp) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                if (!reasonForFollowUp.getIsDeletable()) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }

            if ("exam_result_status".equalsIgnoreCase(tableName)) {
                ExamResultStatus examResultStatus = (ExamResultStatus) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                // The codes PASS and FAIL are protected by exact, case-sensitive comparison. Any
                // other result status may be deleted.
                if (examResultStatus.getCode().equals("PASS") || examResultStatus.getCode().equals("FAIL")) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }

            if (tableName.equals("discount_type_percentage")) {
                Boolean inUse = isDiscountTypePerInUse(recordId);
                if (inUse) {
                    throw new AcademiaApplicationException("Dependency exists unable to delete", VALIDATION_EXCEPTION);
                }
            }

            if ("gender".equalsIgnoreCase(tableName)) {
                GenderCSM gender = (GenderCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                if (!gender.getWhetherDeleted()) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }

            }

            if ("student_result_report".equalsIgnoreCase(tableName)) {

            }

            if ("fee_payment_modes".equalsIgnoreCase(tableName)) {
                FeePaymentMode feePaymentMode = (FeePaymentMode) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                if (!feePaymentMode.getWhetherDeleted()) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }

            if ("examiner_Approval_Body".equalsIgnoreCase(tableName)) {
                ExaminerApprovalBody examinerApprovalBody = (ExaminerApprovalBody) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                if (!examinerApprovalBody.getWhetherDeleted()) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }

            if ("sg_reason_for_visit".equalsIgnoreCase(tableName)) {
                SGReasonForVisit sgReasonForVisit = (SGReasonForVisit) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                if (!sgReasonForVisit.getWhetherDeleted()) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }
            if ("debit_order_date".equalsIgnoreCase(tableName)) {
                DebitOrderDate debitOrderDate = (DebitOrderDate) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                if (!debitOrderDate.getWhetherDeleted()) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }

            }
            if ("faculty_type".equalsIgnoreCase(tableName)) {
                FacultyTypeCSM facultyTypeCsm = (FacultyTypeCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);

                // Records with ids 1, 2 and 3 are always refused as seed values, before the staff
                // usage count is consulted.
                if (facultyTypeCsm.getId() == 1 || facultyTypeCsm.getId() == 2 || facultyTypeCsm.getId() == 3) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
                if (facultyTypeCsm != null) {
                    long count = staffService.findByFacultyType(facultyTypeCsm.getId());
                    if (count > 0) {
                        throw new AcademiaApplicationException("Dependency exists unable to delete", VALIDATION_EXCEPTION);
                    }
                }
            }

            // This seed-flag check runs before the document reference check further down for the
            // same table, so a seed status is reported as a seed value even when documents use it.
            if ("document_status".equalsIgnoreCase(tableName)) {
                DocumentStatusCSM documentStatus = (DocumentStatusCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                if (!documentStatus.getWhetherDeleted()) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }

            // For remark_user_type this usage check runs after the seed check above, so a
            // non-deletable type is reported as a seed value rather than as in use.
            if (tableName.equals("remark_user_type")) {
                Boolean inUse = isUserTypeRemarkInUse(recordId);
                if (inUse) {
                    throw new AcademiaApplicationException("Dependency exists unable to delete", VALIDATION_EXCEPTION);
                }
            }

            if ("document_status".equalsIgnoreCase(tableName)) {
                DocumentStatusCSM documentStatus = (DocumentStatusCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                long count = documentService.findByDocumentStatusId(documentStatus.getId());
                if (count > 0) {
                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);
                }
            }
            // This table is checked by the raw recordId without loading the entity. A mapping in
            // either outcome-mapping service blocks the delete.
            if (tableName.equals("obe_correlation_level")) {
                Long courseAndProgramOutComesCount = courseAndProgramOutComesService.findMapping(recordId);
                Long courseProgramOutComesCount = courseProgramOutComesService.findMapping(recordId);
                if (courseAndProgramOutComesCount > 0 || courseProgramOutComesCount > 0) {
                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);
                }
            }
            if (tableName.equals("period_year")) {
                PeriodYear periodyear = (PeriodYear) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                long count = programBatchPeriodConfigurationService.checkDependencyExitorNot(periodyear.getId()).intValue();
                String errorMsg = "";
                if (count > 0) {
                    errorMsg = "PeriodYear_ERRORMSG_DELETE";
                    throw new AcademiaApplicationException(errorMsg, VALIDATION_EXCEPTION);
                }
            }

            if ("marital_status".equalsIgnoreCase(tableName)) {
                MaritalStatusCSM maritalStatusCSM = (MaritalStatusCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                if (!maritalStatusCSM.getWhetherDeleted()) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }

            if ("subjects".equalsIgnoreCase(tableName)) {
                Subject subject = (Subject) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                if (!subject.getWhetherDeleted()) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }

            if ("research_activity".equalsIgnoreCase(tableName)) {
                ResearchActivityCSM researchActivity = (ResearchActivityCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                if (!researchActivity.getWhetherDeleted()) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }

            if ("student_award_delivery_method_csm".equalsIgnoreCase(tableName)) {
                StudentAwardDeliveryMethod studentAwardDeliveryMethod = (StudentAwardDeliveryMethod) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                // Only these two delivery method codes are protected, and the comparison is exact
                // and case-sensitive.
                if (studentAwardDeliveryMethod.getCode().equals("Nominated Person") || studentAwardDeliveryMethod.getCode().equals("Registered Mail")) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }
            if (tableName.equals("current_activity_exam_mapping")) {

                CurrentActivityExamMapping currentActivityExamMapping = (CurrentActivityExamMapping) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                // Boolean.TRUE.equals treats a null result from the validation as no dependency.
                if (Boolean.TRUE.equals(applicantEducationHistoryService.validateExamPassedByCurrentActivity(currentActivityExamMapping.getExamPassed().getId(), currentActivityExamMapping.getCurrentActivity().getId()))) {
                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);

                }
            }

            if (StringUtils.equalsIgnoreCase("academic_topics", tableName)) {
                AcademicTopics academicTopics = (AcademicTopics) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                // The dependency check uses the raw recordId; the entity loaded above is not
                // consulted.
                Boolean academicTopicDependency = standardMastersService.checkAcademicTopicDependency(recordId);
                if(academicTopicDependency){
                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);
                }
                // Role mappings for the topic are removed only after the dependency check passes
                // and before the topic row itself is deleted at the end of the loop body.
                academicTopicRoleServiceImpl.deleteAcademicTopicRoleMappingByTopicId(recordId);
            }

            if ("blooms_taxonomy_level".equalsIgnoreCase(tableName)) {
                BloomsTaxonomyLevelCSM data = (BloomsTaxonomyLevelCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                Long count = examEventQuestionDetailsService.getLevelCodebyIds(data.getId());
                if(count > 0L){
                    throw new AcademiaApplicationException("False_Blooms_Check" , VALIDATION_EXCEPTION);
                }
            }

            if (StringUtils.equalsIgnoreCase("blooms_texonomy_level", tableName)) {
                BloomsTaxonomyLevelCSM data = (BloomsTaxonomyLevelCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                Boolean academicTopicDependency = standardMastersService.checkAcademicTopicDependency(recordId);
                if(academicTopicDependency){
                    throw new AcademiaApplicationException("Dependencies Exits" , VALIDATION_EXCEPTION);
                }
                academicTopicRoleServiceImpl.deleteAcademicTopicRoleMappingByTopicId(recordId);
            }


            if ("drop_down".equals(tableName)) {
                DropDown dropdown = dropDownService.findById(recordId);
                String status = dropdown.getName();
                // The drop-down is tied to academic topic documents through its name text, so any
                // document whose status equals that name blocks the delete.
                Long count = academicTopicDocumentServiceImpl.getAcademicTopicByStatus(status);
                if(count > 0L){
                    throw new AcademiaApplicationException("STATUS_DEPENDENCY_EXISTS" , VALIDATION_EXCEPTION);
                }
                final String smartSearchLimitType = "Smart Search Limit (Enquirer, Applicant, Student)";
                // Every entry of this type is refused, whatever its value.
                if(smartSearchLimitType.equalsIgnoreCase(dropdown.getType())) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
                final String schoolInsuranceType = "SchoolInsuranceType";
                final String schoolHealthInsurance = "School Health Insurance";
                final String privateHealthInsurance = "Private Health Insurance";
                // The whole list for the record's type is scanned, not just the record itself.
                // While School Health Insurance or Private Health Insurance exists under
                // SchoolInsuranceType, no entry of that type can be deleted. Other types never
                // match because each entry's own type is tested.
                List<DropDown> dbDropDownList = dropDownService.getDropDownValueListByType(dropdown.getType());
                if(dbDropDownList != null && !dbDropDownList.isEmpty()) {
                    for (DropDown dbDropDown : dbDropDownList) {
                        String dbValue = dbDropDown.getValue();
                        if(schoolInsuranceType.equalsIgnoreCase(dbDropDown.getType())
                                && (dbValue.equalsIgnoreCase(schoolHealthInsurance) || dbValue.equalsIgnoreCase(privateHealthInsurance))) {
                            throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                        }
                    }
                }
            }

            if("grade_type".equals(tableName)) {
                GradeType gradeType = gradeTypeService.findById(recordId);
                String type = gradeType.getGradeType();
                // Grades reference a grade type by its name string, so the count is taken by name
                // rather than by id.
                int count = gradeService.findAllByGradeType(type).size();
                if(count>0)
                    throw new AcademiaApplicationException( "STATUS_DEPENDENCY_EXISTS", VALIDATION_EXCEPTION);
            }


            // The delete is the last step for each id and runs only if no check above threw. Any
            // remaining reference enforced by the database surfaces here as a constraint violation
            // and is reported under the generic reference message with BASE_DB_ERROR.
            try {
                standardMastersService.deleteStandardMasterData(standardMasterEnum.getEntityClass(), standardMasterEnum, recordId);
            } catch (DataIntegrityViolationException e) {
                throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_DELETE_REFERENCE", BASE_DB_ERROR);
            }
        }
    }

}
