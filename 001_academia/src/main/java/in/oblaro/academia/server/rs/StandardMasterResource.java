/*
 * Serves the standard master screens under /standardMaster. Each request names a master by a
 * StandardMaster row id. StandardMasterEnum.findByTableName turns that row's table name into the
 * entity class that Jackson reads form JSON into and that StandardMasterService reads, counts,
 * creates, updates or deletes generically. Create, update and delete first run a chain of checks
 * keyed on the table name, each throwing AcademiaApplicationException with a message key, and then
 * turn failures of the save itself into keys such as RECORD_ALREADY_EXIST. Child masters are
 * reached through the parent row's childMaster link, and reflection finds the child field whose
 * type is the parent entity class, both to filter child rows and to fill in the parent id. The
 * remaining endpoints map lookup lists into WSNameValue and similar transfer objects, and all
 * endpoints carry @PreAuthorize with the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ControlType;
import in.oblaro.academia.common.enumeration.StandardMasterEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStandardMaster;
import in.oblaro.academia.server.dao.MonthlyReportMastersDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.StandardMaster;
import in.oblaro.academia.server.exam.obe.service.ExamEventQuestionDetailsService;
import in.oblaro.academia.server.exam.obe.service.MapCourseAndProgramOutComesService;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.rules.StandardMasterEntityValidationRule;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantSubjectMarkInfoService;
import in.oblaro.academia.server.service.AssessmentEventNameService;
import in.oblaro.academia.server.service.AwardRejectionReasonService;
import in.oblaro.academia.server.service.BankDrawnChildService;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;
import in.oblaro.academia.server.service.CatalogueContentService;
import in.oblaro.academia.server.service.CityPinCodeService;
import in.oblaro.academia.server.service.ClassTeacherStudentRemarkService;
import in.oblaro.academia.server.service.CostCentreChildTransactionService;
import in.oblaro.academia.server.service.CostCentreService;
import in.oblaro.academia.server.service.CourseCESMRolesService;
import in.oblaro.academia.server.service.CourseCESMService;
import in.oblaro.academia.server.service.CourseGroupAffiliationService;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CourseNQFLevelService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CsmSportsTypeAcademyLocationService;
import in.oblaro.academia.server.service.DebarmentAcademyLocationService;
import in.oblaro.academia.server.service.DisciplinaryDeterminationService;
import in.oblaro.academia.server.service.DiscountTypePercentageService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.ExamBoardService;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.ExamPassedService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.FlagColorService;
import in.oblaro.academia.server.service.GeneralSurveyAcademyLocationService;
import in.oblaro.academia.server.service.GeneralSurveyService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.GradeTypeService;
import in.oblaro.academia.server.service.MapCourseProgramOutComesService;
import in.oblaro.academia.server.service.MobileFeedbackService;
import in.oblaro.academia.server.service.PaymentGatewayMobileApplicationService;
import in.oblaro.academia.server.service.PersonPatentService;
import in.oblaro.academia.server.service.PicklistEnumService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramCESMService;
import in.oblaro.academia.server.service.ProgramCompletionAwardFinanceMappingService;
import in.oblaro.academia.server.service.ProgramCompletionAwardTypeCSMService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.RegistrationTermService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentCourseAttendanceDetailService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentPostDocInfoService;
import in.oblaro.academia.server.service.StudentProgramAttendanceDetailService;
import in.oblaro.academia.server.service.TerminationAcademyLocationService;
import in.oblaro.academia.server.service.TermsAndConditionService;
import in.oblaro.academia.server.service.TermsAndConditionUrlService;
import in.oblaro.academia.server.service.impl.AcademicTopicDocumentServiceImpl;
import in.oblaro.academia.server.service.impl.AcademicTopicRoleServiceImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.wordnik.swagger.annotations.ApiOperation;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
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
import in.oblaro.academia.server.entity.TermsAndConditionCSM;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ErrorMessageModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.io.IOException;
import java.util.Arrays;
import java.util.Set;
import javax.validation.ConstraintViolation;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import org.apache.commons.lang3.StringUtils;
import in.oblaro.academia.server.entity.BankDrawnChild;
import in.oblaro.academia.server.entity.ConversionMaster;
import in.oblaro.academia.server.entity.CourseRemark;
import in.oblaro.academia.server.entity.CurrentActivityExamMapping;
import in.oblaro.academia.server.entity.DiscountTypePercentage;
import in.oblaro.academia.server.entity.MobileFeedBack;
import in.oblaro.academia.server.entity.ProgramSubjectMapping;
import in.oblaro.academia.server.entity.TermsAndConditionUrl;
import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.server.entity.AcademicTopics;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.CourseCESM;
import in.oblaro.academia.server.entity.CourseGroupAffiliation;
import in.oblaro.academia.server.entity.CourseNQFLevel;
import in.oblaro.academia.server.entity.CsmSportsTypes;
import in.oblaro.academia.server.entity.DebarmentReason;
import in.oblaro.academia.server.entity.DebitOrderDate;
import in.oblaro.academia.server.entity.Discount;
import in.oblaro.academia.server.entity.DiscountMaster;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.EmployeeAttendanceMarkingType;
import in.oblaro.academia.server.entity.ExamResultStatus;
import in.oblaro.academia.server.entity.ExaminerApprovalBody;
import in.oblaro.academia.server.entity.FacultyTypeCSM;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.MaritalStatusCSM;
import in.oblaro.academia.server.entity.MonthlyReportMasters;
import in.oblaro.academia.server.entity.OBECorrelationLevel;
import in.oblaro.academia.server.entity.PatentType;
import in.oblaro.academia.server.entity.PeriodYear;
import in.oblaro.academia.server.entity.ProgramCESM;
import in.oblaro.academia.server.entity.ProgramCompletionAwardTypeCSM;
import in.oblaro.academia.server.entity.ProgramEndorsement;
import in.oblaro.academia.server.entity.ProgramGroupCESM;
import in.oblaro.academia.server.entity.ReasonForFollowUp;
import in.oblaro.academia.server.entity.RegistrationTerm;
import in.oblaro.academia.server.entity.RemarkUserType;
import in.oblaro.academia.server.entity.ResearchActivityCSM;
import in.oblaro.academia.server.entity.SGReasonForVisit;
import in.oblaro.academia.server.entity.SGVisitStatus;
import in.oblaro.academia.server.entity.SGVisitorCategory;
import in.oblaro.academia.server.entity.StudentAwardDeliveryMethod;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.entity.TerminationReason;
import java.util.Objects;
import org.apache.commons.collections.CollectionUtils;
import static in.oblaro.academia.common.enumeration.ErrorCodeEnum.BASE_DB_ERROR;
import static in.oblaro.academia.common.enumeration.ErrorCodeEnum.VALIDATION_EXCEPTION;
import in.oblaro.academia.server.entity.AssessmentEventNames;
import in.oblaro.academia.server.entity.BloomsTaxonomyLevelCSM;
import in.oblaro.academia.server.entity.CostCentreChildTransaction;
import in.oblaro.academia.server.entity.FinancialResourceChild;
import javax.ws.rs.DELETE;
import org.springframework.dao.DataIntegrityViolationException;
import in.oblaro.academia.common.wsentity.WSConversionMaster;
import in.oblaro.academia.common.wsentity.WSCostCenter;
import in.oblaro.academia.common.wsentity.WSSMSGatewayConfigurationModel;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.AwardRejectionReason;
import in.oblaro.academia.server.entity.ClassTeacherStudentRemark;
import in.oblaro.academia.server.entity.Industry;
import in.oblaro.academia.server.entity.PicklistEnum;
import in.oblaro.academia.server.entity.SMSGatewayConfiguration;
import java.lang.reflect.Field;
import java.util.HashSet;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;
import in.oblaro.academia.common.wsentity.WSHostelAgeRestrictionType;
import in.oblaro.academia.server.entity.AccessAndParticipationFlag;
import in.oblaro.academia.server.entity.BillLabel;
import in.oblaro.academia.server.entity.CityPinCode;
import in.oblaro.academia.server.entity.EquivalentOrLowerQualification;
import in.oblaro.academia.server.entity.FinancialSupportType;
import in.oblaro.academia.server.entity.FundingBody;
import in.oblaro.academia.server.entity.FundingCompletion;
import in.oblaro.academia.server.entity.FundingLength;
import in.oblaro.academia.server.entity.HostelAgeRestrictionType;
import in.oblaro.academia.server.entity.NonRegulatedFeeFlag;
import in.oblaro.academia.server.entity.QualificationApprovalLevel;
import in.oblaro.academia.server.entity.QualificationCategory;
import in.oblaro.academia.server.entity.QualificationHEQFLevel;
import in.oblaro.academia.server.entity.QualificationInstitution;
import in.oblaro.academia.server.entity.QualificationMajor;
import in.oblaro.academia.server.entity.QualificationName;
import in.oblaro.academia.server.entity.QualificationType;
import in.oblaro.academia.server.entity.QualificationUsedInApproval;
import in.oblaro.academia.server.entity.ReadmissionOutcomeCSM;
import in.oblaro.academia.server.entity.FeeEligibility;
import in.oblaro.academia.server.entity.ITTEntryRoute;
import in.oblaro.academia.server.entity.IdentityType;
import in.oblaro.academia.server.entity.IncomingExchange;
import in.oblaro.academia.server.entity.NhsEmployer;
import in.oblaro.academia.server.entity.QualifiedTeacherStatus;
import in.oblaro.academia.server.entity.ResearchCouncilStudent;
import in.oblaro.academia.server.entity.StudyIntention;
import in.oblaro.academia.server.entity.UnitOfAssessment;

/**
 * REST endpoints that look up standard master records by id, build their grid data
 * and load child master grid data.
 */
@Component
@Path("/standardMaster")
public class StandardMasterResource {

    private static final String CHARACTER_LIMIT_EXCEEDED = "Character limit exceeded";

    /**
     * Generic gateway for StandardMaster rows and for records of any entity class the enum maps a
     * table to: grid rows, counts, child rows, create, update, delete and the many lookup lists
     * below all go through it.
     */
    @Autowired
    private StandardMasterService standardMastersService;

    @Autowired
    private PicklistEnumService picklistEnumService;

    /**
     * Dozer mapper that copies StandardMaster, PicklistEnum and ConversionMaster entities into
     * their transfer objects by matching property names.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Runs a drools agenda group against a parsed record; applyDroolValidationCheck is the only
     * caller and turns its error messages into an exception.
     */
    @Autowired
    private StandardMasterEntityValidationRule standardMasterEntityValidationRule;

    /**
     * Used together with the percentage service below only by isDiscountTypePerInUse, to compare a
     * percentage child against the discount masters of its discount.
     */
    @Autowired
    private StudentDiscountMasterService studentDiscountMasterService;

    @Autowired
    private DiscountTypePercentageService discountTypePercentageService;

    /**
     * Course and program attendance counts decide whether a non-editable attendance marking type
     * above the seed range may still be edited.
     */
    @Autowired
    private StudentProgramAttendanceDetailService studentProgramAttendanceDetailService;

    @Autowired
    private StudentCourseAttendanceDetailService studentCourseAttendanceDetailService;

    @Autowired
    private AcademicTermService academicTermService;

    @Autowired
    private ClassTeacherStudentRemarkService classTeacherStudentRemarkService;

    @Autowired
    private PersonPatentService personPatentService;

    @Autowired
    private StaffService staffService;

    @Autowired
    private MobileFeedbackService mobileFeedbackService;

    @Autowired
    private PaymentGatewayMobileApplicationService paymentGatewayMobileApplicationService;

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

    /**
     * Used with feePayerDetailService for bank branch children: the stored branch is read for
     * comparison and fee payer details decide whether the branch is in use.
     */
    @Autowired
    private BankDrawnChildService bankDrawnChildService;

    @Autowired
    private FeePayerDetailService feePayerDetailService;

    @Autowired
    private RegistrationTermService registrationTermService;

    @Autowired
    private CourseGroupsService courseGroupsService;

    @Autowired
    ExamBoardService examBoardService;

    @Autowired
    ApplicantSubjectMarkInfoService applicantSubjectMarkInfoService;

    @Autowired
    EvaluationSequenceDetailService evaluationSequenceDetailService;

    @Autowired
    AssessmentEventNameService assessmentEventNameService;

    @Autowired
    ExamEventDetailService examEventDetailService;

    @Autowired
    private EducationHistoryService educationHistoryService;

    @Autowired
    DropDownService dropDownService;

    @Autowired
    private DisciplinaryDeterminationService disciplinaryDeterminationService;

    @Autowired
    private CatalogueContentService catalogueContentService;

    @Autowired
    private ExamPassedService examPassedService;

    @Autowired
    private ApplicantEducationHistoryService applicantEducationHistoryService;

    @Autowired
    private CostCentreService costCentreService;

    @Autowired
    private FlagColorService flagColorService;

    /**
     * Held as the implementation class. It keeps the role list of academic topics, which is saved
     * on create, replaced on update, listed per grid row and removed before a topic is deleted.
     */
    @Autowired
    private AcademicTopicRoleServiceImpl academicTopicRoleServiceImpl;

    @Autowired
    private StudentPostDocInfoService studentPostDocInfoService;

    @Autowired
    private AwardRejectionReasonService awardRejectionReasonService;

    @Autowired
    private CostCentreChildTransactionService costCentreChildTransactionService;

    /**
     * Only the delete path uses it, to count academic topic documents whose status equals a
     * drop-down's name.
     */
    @Autowired
    private AcademicTopicDocumentServiceImpl academicTopicDocumentServiceImpl;

    @Autowired
    private GradeTypeService gradeTypeService;

    @Autowired
    private GradeService gradeService;

    @Autowired
    private ProgramCompletionAwardTypeCSMService programCompletionAwardTypeCSMService;

    @Autowired
    BankDrawnOnMasterService bankDrawnOnMasterService;

    @Autowired
    private DebarmentAcademyLocationService debarmentAcademyLocationService;

    @Autowired
    private TerminationAcademyLocationService terminationAcademyLocationService;

    @Autowired
    private CourseCESMRolesService courseCESMRolesService;

    @Autowired
    private ExamEventQuestionDetailsService examEventQuestionDetailsService;

    @Autowired
    private CityPinCodeService cityPinCodeService;

    @Autowired
    private GeneralSurveyService generalSurveyService;

    @Autowired
    private GeneralSurveyAcademyLocationService generalSurveyAcademyLocationService;

    @Autowired
    private ProgramCompletionAwardFinanceMappingService programCompletionAwardFinanceMappingService;

    /**
     * Used directly, without a service, by the update path of the monthly report master table to
     * read the stored sequence and to test a new sequence for duplicates under the same parent.
     */
    @Autowired
    private MonthlyReportMastersDAO monthlyReportMastersDAO;

    @Autowired
    private CsmSportsTypeAcademyLocationService csmSportsTypeAcademyLocationService;

    @Autowired
    private TermsAndConditionService termsAndConditionService;

    @Autowired
    private TermsAndConditionUrlService termsAndConditionUrlService;

    /**
     * Returns the parent StandardMaster rows for a master name and filter code, each mapped by
     * Dozer into a WSNameValue, in the order the service returns them. The output list is presized
     * to the result count, and an empty result gives an empty list.
     */
    @GET
    @Path("/findAllIdValue")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<WSNameValue> findAllNameValue(@QueryParam("masterName") String masterName,
                                              @QueryParam("filterCode") String filterCode) {
        List<StandardMaster> standardMasters = standardMastersService.findAllParentRecords(masterName, filterCode);
        List<WSNameValue> wsStandardMasters = new ArrayList<>(standardMasters.size());
        for (StandardMaster standardMaster : standardMasters) {
            WSNameValue wsStandardMaster = mapper.map(standardMaster, WSNameValue.class);
            wsStandardMasters.add(wsStandardMaster);
        }
        return wsStandardMasters;
    }


    /**
     * Loads one StandardMaster row by id and maps it whole into WSStandardMaster; this id is the
     * value the other endpoints receive as parentTableId.
     */
    @GET
    @Path("/{standardMasterId}")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public WSStandardMaster findById(@PathParam("standardMasterId") Long id) {
        StandardMaster standardMaster = standardMastersService.findById(id);
        return mapper.map(standardMaster, WSStandardMaster.class);
    }

    /**
     * Builds one page of grid rows for the master whose StandardMaster id is given. The table name
     * picks the entity class and the default sort, rows come back as maps keyed by field name, and
     * a run of blocks keyed on the table name then reorders rows or adds and rewrites keys in
     * those maps before GridData goes out.
     */
    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<HashMap<String, Object>> loadMasterData(@QueryParam("id") Long id, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        // The StandardMaster row is read only for its table name; every later decision in this
        // method is keyed on that name.
        StandardMaster standardMaster = standardMastersService.findById(id);

        String tableName = standardMaster.getTableName();
        // The enum gives the entity class to query and, for some tables, a default sort column
        // with its direction.
        StandardMasterEnum standardMasterEnum = StandardMasterEnum.findByTableName(tableName);
        DataListCriteria dataListCriteria = new DataListCriteria();
        // The enum's default sort applies only when the caller sent no sort at all and the default
        // column is non-blank after trimming. Any sort string from the caller wins over the
        // default, including an empty one, and a table with no default sort simply passes the
        // caller's value through.
        if (sort == null && standardMasterEnum != null && standardMasterEnum.getDefualtSortCol() != null
                && !"".equalsIgnoreCase(standardMasterEnum.getDefualtSortCol().trim())) {
            dataListCriteria.setSorters(standardMasterEnum.getDefualtSortCol(), standardMasterEnum.getIsAsc());
        } else {
            dataListCriteria.setSorters(sort);
        }
        // page and limit go into the criteria unchanged, with limit widened to Long as records per
        // page; the same page and limit are handed to GridData at the end.
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        // Each row is a HashMap keyed by entity field names. The blocks below read these keys,
        // cast their values and overwrite entries in place.
        List<HashMap<String, Object>> records = standardMastersService.findStandardMasterData(standardMasterEnum.getEntityClass(), dataListCriteria);
        List<CostCentre> findAllGridDataAA = new ArrayList<>();
        // For cost centres a second list of CostCentre entities is fetched with the same criteria
        // and then reloaded by id, so the fee head id and the control account's value can be read
        // from full entities and joined onto the grid maps by id.
        if (tableName.equals("cost_centre")) {
            findAllGridDataAA = costCentreService.findAllGridData(dataListCriteria, null, null);
            List<Long> costCentreIds = findAllGridDataAA.stream()
                    .map(model -> model.getId())
                    .collect(Collectors.toList());
            List<CostCentre> costCentreTemp = costCentreService.findByIds(costCentreIds);
            // The merge function keeps the first entity when an id repeats, so duplicate ids from
            // findByIds collapse to one map entry instead of making toMap throw.
            Map<Long, CostCentre> entityMap = costCentreTemp.stream()
                    .collect(Collectors.toMap(BaseEntity::getId, entity -> entity, (existing, replacement) -> existing));
            Map<Long, String> result2 = new HashMap<>();

            // Each grid entity with a fee head gets a fresh FeeHead carrying only the id taken
            // from the reloaded entity. result2 collects, per cost centre id, the value of its
            // control account, and only for entities that have one.
            for (CostCentre c : findAllGridDataAA) {
                if (c.getFeeHead() != null) {
                    FeeHead feeHeadTemp = new FeeHead();
                    feeHeadTemp.setId(entityMap.get(c.getId()).getFeeHead().getId());
                    c.setFeeHead(feeHeadTemp);
                }
                if (c.getControlAccount() != null) {
                    result2.put(c.getId(), entityMap.get(c.getId()).getControlAccount().getValue());
                }
            }
            // Only maps whose id is a key of result2 get the two extra keys: controlAccounts
            // copies the existing controlAccount entry and costCenters holds the control account's
            // value text. Rows without a control account are left as they are.
            for (Map<String, Object> entry : records) {
                if (result2.containsKey(entry.get("id"))) {
                    entry.put("controlAccounts", entry.get("controlAccount"));
                    entry.put("costCenters", result2.get(entry.get("id")));
                }
            }
        }
        // Drop-down rows are sorted twice, and Stream.sorted is stable, so the second sort on
        // type, ignoring case, is the main key and the first order survives only within each type.
        // Within a type, rows with a sequence come first in ascending order, then rows without one
        // in value order. For example sequences 2, none with value B, 1 and none with value A come
        // out as 1, 2, A, B.
        if (tableName.equals("drop_down")) {
            records = records.stream()
                    .sorted((d1, d2) -> {
                        if (d1.get("sequence") == null && d2.get("sequence") == null) {
                            return ((String) d1.get("value")).compareTo((String) d2.get("value"));
                        }
                        if (d1.get("sequence") == null) {
                            return 1;
                        }
                        if (d2.get("sequence") == null) {
                            return -1;
                        }
                        return ((Integer) d1.get("sequence")).compareTo((Integer) (d2.get("sequence")));
                    })
                    .sorted((d1, d2) -> ((String) d1.get("type")).toUpperCase().compareTo(((String) d2.get("type")).toUpperCase()))
                    .collect(Collectors.toList());

        }
        // Here the passes run the other way round: first alphabetically by itemValue ignoring
        // case, then by sequence. Because the second sort is stable, rows with equal or absent
        // sequences keep their alphabetical order, so sequenced rows lead in ascending order and
        // unsequenced rows follow by name.
        if (tableName.equalsIgnoreCase("disciplinary_determination")) {
            records = records.stream()
                    .sorted((d1, d2) -> ((String) d1.get("itemValue")).toUpperCase().compareTo(((String) d2.get("itemValue")).toUpperCase()))
                    .sorted((d1, d2) -> {
                        // both without sequence: keep the alphabetical order of the previous sort
                        if ((Integer) d1.get("sequence") == null && (Integer) d2.get("sequence") == null) {
                            return 0;
                        }
                        if ((Integer) d1.get("sequence") == null) {
                            return 1;
                        }
                        if ((Integer) (d2.get("sequence")) == null) {
                            return -1;
                        }
                        return ((Integer) d1.get("sequence")).compareTo((Integer) (d2.get("sequence")));
                    })
                    .collect(Collectors.toList());
        }
        // Same two-pass order for catalogue content, except that a sequenceNumber of 0 marks an
        // unsequenced row rather than null; create stores 0 when no positive number is given and
        // update turns null into 0, so those rows sort last by value.
        if (tableName.equalsIgnoreCase("catalogue_content")) {
            records = records.stream()
                    .sorted((d1, d2) -> ((String) d1.get("value")).toUpperCase().compareTo(((String) d2.get("value")).toUpperCase()))
                    .sorted((d1, d2) -> {
                        // both without sequence number: keep the alphabetical order of the previous sort
                        if (((Integer) d1.get("sequenceNumber")).intValue() == 0 && ((Integer) d2.get("sequenceNumber")).intValue() == 0) {
                            return 0;
                        }
                        if (((Integer) d1.get("sequenceNumber")).intValue() == 0) {
                            return 1;
                        }
                        if (((Integer) d2.get("sequenceNumber")).intValue() == 0) {
                            return -1;
                        }
                        return ((Integer) d1.get("sequenceNumber")).compareTo((Integer) (d2.get("sequenceNumber")));
                    })
                    .collect(Collectors.toList());
        }
        // The total is counted over the whole entity class, independent of page and sort, and
        // GridData receives page, that total, the possibly reordered rows and limit.
        Long totalCount = standardMastersService.findTotalStandardMasterDataCount(standardMasterEnum.getEntityClass());
        GridData<HashMap<String, Object>> gridData = new GridData<>(page, totalCount, records, limit);
        // The ControlType value in each row is replaced by display text: a BLOCKLIST code becomes
        // BlackList and every other code becomes Allowed. The cast expects a ControlType object in
        // the map.
        if ("email_domain_configuration".equals(tableName)) {
            for (HashMap<String, Object> hashMap : records) {
                ControlType conTyp = (ControlType) hashMap.get("controlType");
                if ("BLOCKLIST".equals(conTyp.getCodeName())) {

                    hashMap.put("controlType", "BlackList");
                } else {
                    hashMap.put("controlType", "Allowed");

                }
            }
        }
        // The nested defaultUser map gains a shortName made of code, a spaced slash and printName;
        // code E01 with printName Front Desk gives E01 / Front Desk.
        if ("enq_default_user".equals(tableName)) {
            for (HashMap<String, Object> hashMap : records) {
                HashMap<String, Object> user = (HashMap<String, Object>) hashMap.get("defaultUser");
                user.put("shortName", user.get("code") + " / " + user.get("printName"));
                hashMap.put("defaultUser", user);
            }

        }
        // Condition text longer than 150 characters is cut to its first 150 characters with a
        // trailing space and three spaced dots, while fullConditionText keeps the whole text. A
        // 200-character text shows 150 characters plus the dots, a text of exactly 150 stays
        // whole, and a null text stays null under both keys.
        if ("admission_condition".equals(tableName)) {
            for (HashMap<String, Object> hashMap : records) {
                String conditionTextVal = (String) hashMap.get("conditionText");
                String finalText = "";
                int length = 150;
                if (conditionTextVal != null && conditionTextVal.length() > length) {
                    finalText = conditionTextVal.substring(0, length) + " . . .";
                } else {
                    finalText = conditionTextVal;
                }

                hashMap.put("conditionText", finalText);
                hashMap.put("fullConditionText", conditionTextVal);
            }
        }
        // Each topic row gets its role list through one service call per row, so a page of 20 rows
        // makes 20 extra lookups.
        if ("academic_topics".equals(tableName)) {
            for (HashMap<String, Object> hashMap : records) {
                List<WSNameValue> academicTopicRoles = academicTopicRoleServiceImpl.findByAcademicTopicId((Long) hashMap.get("id"));
                hashMap.put("academicTopicRoles", academicTopicRoles);
            }
        }
        // Debarment reasons, termination reasons, general surveys and sports types all publish
        // their academy locations under the same academyLocation key, each through its own service
        // and one call per row.
        if ("debarment_reasons".equals(tableName)) {
            for (HashMap<String, Object> hashMap : records) {
                List<WSNameValue> debarmentAcademyLocations = debarmentAcademyLocationService.findByDebarmentReasonId((Long) hashMap.get("id"));
                hashMap.put("academyLocation", debarmentAcademyLocations);
            }
        }
        // Award type rows carry their finance mappings under programGroupFinance, the same list
        // the create and update paths save from programGroupFinanceIds.
        if ("program_completion_award_type_csm".equals(tableName)) {
            for (HashMap<String, Object> hashMap : records) {
                List<WSNameValue> programCompletionAwardFinanceMapping = programCompletionAwardFinanceMappingService.findByprogramCompletionAwardTypeId((Long) hashMap.get("id"));
                hashMap.put("programGroupFinance", programCompletionAwardFinanceMapping);
            }
        }
        if ("termination_reasons".equals(tableName)) {
            for (HashMap<String, Object> hashMap : records) {
                List<WSNameValue> terminationAcademyLocations = terminationAcademyLocationService.findByTerminationReasonId((Long) hashMap.get("id"));
                hashMap.put("academyLocation", terminationAcademyLocations);
            }
        }
        // Course CESM code rows carry their role list under courseCESMRole, matching the
        // courseCESMRoleIds sent on create and update.
        if ("course_cesm_code".equals(tableName)) {
            for (HashMap<String, Object> hashMap : records) {
                List<WSNameValue> courseCESMRoles = courseCESMRolesService.findByCourseCesmId((Long) hashMap.get("id"));
                hashMap.put("courseCESMRole", courseCESMRoles);
            }
        }
        if ("general_survey_csm".equals(tableName)) {
            for (HashMap<String, Object> hashMap : records) {
                List<WSNameValue> debarmentAcademyLocations = generalSurveyService.findALsByGeneralSurveyId((Long) hashMap.get("id"));
                hashMap.put("academyLocation", debarmentAcademyLocations);
            }
        }
        if ("csm_sports_types".equals(tableName)) {
            for (HashMap<String, Object> hashMap : records) {
                List<WSNameValue> csmSportsTypeAcademyLocation = csmSportsTypeAcademyLocationService.findByCsmSportsTypesId((Long) hashMap.get("id"));
                hashMap.put("academyLocation", csmSportsTypeAcademyLocation);
            }
        }
        if (tableName.equalsIgnoreCase("student_result_report")) {
            for (HashMap<String, Object> observer : records) {

            }
        }
        return gridData;
    }


    /**
     * Returns one page of child records for one parent record. The parent StandardMaster row names
     * the child master, both table names resolve to entity classes, and child rows are filtered on
     * the child field typed as the parent class, matched against parentRecId. No enum default sort
     * is applied here, so a missing sort stays missing.
     */
    @GET
    @Path("/childMasterGridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<HashMap<String, Object>> getChildMasterData(@QueryParam("parentTableId") Long parentTableId, @QueryParam("parentRecId") Long parentRecId, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) throws ValidationException {
        StandardMaster standardMaster = standardMastersService.findById(parentTableId);
        String parentTableName = standardMaster.getTableName();
        // The child table name comes from reloading the StandardMaster row that the parent's
        // childMaster points to, so the parent master must have a child master set.
        String childTableName = standardMastersService.findById(standardMaster.getChildMaster().getId()).getTableName();
        StandardMasterEnum parentStandardMasterEnum = StandardMasterEnum.findByTableName(parentTableName);
        StandardMasterEnum childStandardMasterEnum = StandardMasterEnum.findByTableName(childTableName);
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        // getAliasName supplies the name of the child's field whose declared type is the parent
        // entity class; that name is the filter path for both the rows and the count.
        String aliasName = getAliasName(childStandardMasterEnum.getEntityClass(), parentStandardMasterEnum.getEntityClass());
        List<HashMap<String, Object>> records = standardMastersService.getChildMasterData(childStandardMasterEnum.getEntityClass(), parentRecId, aliasName, dataListCriteria);
        // When the parent master is academic topics, the embedded topic map of each child row has
        // its academicTopicRoles entry set to null, but only when that entry is itself a map.
        if ("academic_topics".equals(parentTableName)) {
            for (HashMap<String, Object> hashMap : records) {
                if (hashMap.get("academicTopics") instanceof HashMap) {
                    ((HashMap<String, Object>) (hashMap.get("academicTopics"))).put("academicTopicRoles", null);
                }
            }
        }
        // The count uses the same alias and parent id, so it matches the filtered child rows
        // rather than the whole child table.
        Long totalCount = standardMastersService.findTotalChildMasterDataCount(childStandardMasterEnum.getEntityClass(), parentRecId, aliasName);
        return new GridData<>(page, totalCount, records, limit);
    }

    

/**
 * REST resource for standard master records: saving and creating records
 * with their duplicate and validation checks.
 */

    @ApiOperation(value = "Save Record", response = String.class)
    @Path("/saveCheckbox")
    @POST
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public String saveCheckbox(@QueryParam("whetherDropdownCheckbox") Boolean whetherDropdownCheckbox) {
        // Loads the StandardMaster row with master code BANK_DRAWN_ON_MASTER, stores the
        // whetherDropdownCheckbox flag from the query on it and saves it. The reply is the text
        // True when the id returned by the save equals 1 and False for any other id.
        StandardMaster standardMaster = standardMastersService.findAllByMasterCode("BANK_DRAWN_ON_MASTER");
        standardMaster.setWhetherDropdownCheckbox(whetherDropdownCheckbox);
        Long saveStandardMasterId = standardMastersService.saveStandardMaster(standardMaster);
        return (saveStandardMasterId.longValue() == 1) ? "True" : "False";
    }

    /**
     * True only when the whole string is one or more digits from 0 to 9: 007 passes, while an
     * empty string, -1 or 2.5 gives false. A null value would throw on matches.
     */
    private static boolean isNumeric(String value) {
        return value.matches("\\d+"); // match digits only.
    }

    /**
     * Creates a record in the master named by parentTableId from the JSON in formData. Checks
     * keyed on the table name run in order, each able to throw, and only then one create call is
     * made. Tables that carry a side list (roles, academy locations, CESM roles or finance
     * mappings) save that list after the record, against the new id. Failures of the create are
     * turned into message keys in the catch block at the end.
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

        // A new Jackson ObjectMapper with default settings is built for every request.
        ObjectMapper objectMapper = getObjectMapper();
        StandardMaster standardMaster = standardMastersService.findById(parentTableId);
        String tableName = standardMaster.getTableName();

        //Reseting the academic term as it alwasys to have only one current academic term so changed before saving
        if (tableName.equals("academic_term") || tableName.equals("agenda_number_csm")) {
            // The form is read as a JSON tree first, so sequence can be tested as text before any
            // typed binding. asText of a number node gives its digits, so 12 and "12" both pass
            // while "1a" or 1.5 fail.
            JsonNode jsonNode = objectMapper.readTree(formData);
            if (jsonNode.get("sequence") != null) {
                String sequenceValue = jsonNode.get("sequence").asText();
                if (!isNumeric(sequenceValue)) {
                    throw new AcademiaApplicationException("The Sequence should be Numeric value only", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
            // An academic term submitted as current clears the current flag on every academic
            // term, so at most one term stays current once this record is saved.
            if (tableName.equals("academic_term") && jsonNode.path("whetherCurrentAcademicTerm").asBoolean()) {
                // Only terms whose flag is currently true are rewritten, one update call each,
                // before the new record is created.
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

        // Each optional id list string is turned into a List<Long> by DAOUtil.toLongArray; a null
        // or blank parameter leaves an empty list, and the side-list save calls below receive that
        // empty list.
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

        // Any parse or binding failure, whatever its cause, becomes a MAPPING_EXCEPTION with the
        // key EXCEPTION_STANDARD_MASTER_OBJECT_MAPPING and keeps the original as its cause.
        try {
            standardMasterRecordInstance = objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
        } catch (Exception e) {
            throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_OBJECT_MAPPING", ErrorCodeEnum.MAPPING_EXCEPTION, e);
        }

        // Functionary types parse the form a second time only to test sequenceNo: 999 passes, 1000
        // is refused, and a missing sequenceNo is allowed.
        if (tableName.equals("functionary_type")) {
            FunctionaryType functionaryType = (FunctionaryType) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
            if (functionaryType.getSequenceNo() != null && functionaryType.getSequenceNo() > 999) {
                throw new AcademiaApplicationException("Sequence No should not be more than 999", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // Should not be exit maximum record less than minimum record.

        if (tableName.equals("exam_board_master")) {
            // Minimum and maximum subject counts are compared as integers: minimum 5 with maximum
            // 3 is refused, while minimum 3 with maximum 5, equal values, or either value missing
            // passes.
            ExamBoardMaster examBoardMaster = (ExamBoardMaster) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
            if (examBoardMaster.getMinimumSubject() != null && examBoardMaster.getMaximumSubject() != null && Integer.valueOf(examBoardMaster.getMinimumSubject()) > Integer.valueOf(examBoardMaster.getMaximumSubject())) {
                throw new AcademiaApplicationException("Maximum Subject count cannot be less than Minimum Subject count", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // Same academy location , same environment and active record cannot be duplicate for payment_gateway.

        if (tableName.equals("payment_gateway_master_mobile_application")) {
            // Any stored row found for the same academy location id, environment and active flag
            // blocks the create, and this refusal carries MAPPING_EXCEPTION rather than
            // VALIDATION_EXCEPTION.
            PaymentGatewayMobileApplication paymentgwm = (PaymentGatewayMobileApplication) standardMasterRecordInstance;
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
            // With a sequence set, the service is asked for a drop-down matching this record's id,
            // type and sequence; any hit refuses the create. A null sequence skips the check.
            DropDown dropDown = (DropDown) standardMasterRecordInstance;
            if (dropDown.getSequence() != null) {
                DropDown dropDownData = dropDownService.getByTypeAndSequence(dropDown.getId(), dropDown.getType(), dropDown.getSequence());
                if (dropDownData != null) {
                    throw new AcademiaApplicationException("Duplicate sequencing is not allowed", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
        }
        // sequencing - Disciplinary Determination
        if ("disciplinary_determination".equalsIgnoreCase(tableName)) {
            // Same sequence rule as for drop-downs, looked up by id and sequence only, with no
            // type.
            DisciplinaryDetermination disciplinaryDetermination = (DisciplinaryDetermination) standardMasterRecordInstance;
            if (disciplinaryDetermination.getSequence() != null) {
                DisciplinaryDetermination disDetData = disciplinaryDeterminationService.getByTypeAndSequence(disciplinaryDetermination.getId(), disciplinaryDetermination.getSequence());
                if (disDetData != null) {
                    throw new AcademiaApplicationException("Duplicate sequencing is not allowed", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
        }
        // unique flag color code
        if ("flag_color".equalsIgnoreCase(tableName)) {
            // Code uniqueness is checked only when a code is given; a null code skips the lookup.
            FlagColor flagColor = (FlagColor) standardMasterRecordInstance;
            if (flagColor.getCode() != null) {
                FlagColor duplicateData = flagColorService.getByTypeAndCode(flagColor.getId(), flagColor.getCode());
                if (duplicateData != null) {
                    throw new AcademiaApplicationException("Flag Color Code should be unique", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
        }

        // check the grade type existance
        if ("grade_type".equals(tableName)) {
            // The new grade type text is compared with contentEquals against every stored grade
            // type, so the match is exact and case-sensitive: Merit and merit do not count as
            // duplicates.
            GradeType gradeType = (GradeType) standardMasterRecordInstance;
            List<GradeType> data = gradeTypeService.findAll();
            boolean isDuplicateCase = false;
            isDuplicateCase = data.stream().anyMatch(model -> (gradeType.getGradeType()).contentEquals((model.getGradeType())));
            if (isDuplicateCase) {
                throw new AcademiaApplicationException("Duplicate Grade type is not allowed", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // check the bank name existance
        if ("bank_drawn_on_master".equals(tableName)) {
            // Bank names are matched the same way, exactly and case-sensitively, against all
            // stored banks.
            BankDrawnOnMaster bankDrawn = (BankDrawnOnMaster) standardMasterRecordInstance;
            List<BankDrawnOnMaster> data = bankDrawnOnMasterService.findAll();
            boolean isDuplicateCase = false;
            isDuplicateCase = data.stream().anyMatch(model -> (bankDrawn.getBankName()).contentEquals((model.getBankName())));
            if (isDuplicateCase) {
                throw new AcademiaApplicationException("Duplicate Bank name is not allowed", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // no duplicate sequence number - used for sequencing
        if (tableName.equalsIgnoreCase("catalogue_content")) {
            // A positive sequence number must not be found by the service for this record's id;
            // zero, a negative number or null is stored as 0, which the grid treats as
            // unsequenced. For example -2 is saved as 0 without any duplicate check.
            CatalogueContent catalogueContent = (CatalogueContent) standardMasterRecordInstance;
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
            if (country.getPhMinDigit() == 0) {
                country.setPhMinDigit(Byte.parseByte("6"));
            }
            if (country.getPhMaxDigit() == 0) {
                country.setPhMaxDigit(Byte.parseByte("10"));
            }
            // The limit is tested after defaulting, so a submitted maximum of 0 becomes 10 and
            // passes, while 19 is refused.
            if (country.getPhMaxDigit() > 18) {
                throw new AcademiaApplicationException("Phone number max limit (" + 18 + ") is exceeded. ",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // Encrypt client id, client secret and tenant id.
        if (tableName.equalsIgnoreCase("smtp_oauth_two_configuration")) {
            SmtpOauth2Configuration smtpOauth2Configuration = (SmtpOauth2Configuration) standardMasterRecordInstance;
            // Each of the three values is passed through DAOUtil.encryptURI and written back onto
            // the same entity, so the create below stores the converted values, not the submitted
            // text.
            smtpOauth2Configuration.setClientId(DAOUtil.encryptURI(smtpOauth2Configuration.getClientId()));
            smtpOauth2Configuration.setClientSecret(DAOUtil.encryptURI(smtpOauth2Configuration.getClientSecret()));
            smtpOauth2Configuration.setTenantId(DAOUtil.encryptURI(smtpOauth2Configuration.getTenantId()));
        }

        // Create dispatch: most tables go straight to createStandardMasterData. Side-list tables
        // create the record first and then save the list against the returned id, and general
        // surveys and terms and conditions are created by their own services, which return the id.
        try {
            if (StringUtils.equalsIgnoreCase("academic_topics", tableName)) {
                // The id returned by the create is the key under which the role ids are stored,
                // which is why the side-list save must come second.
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
                // General surveys pass the record and the academy location ids to one service call
                // that creates both and returns the new id.
                return generalSurveyService.createGeneralSurvey((GeneralSurveyCSM) standardMasterRecordInstance, academyLocationId);
            } else if (StringUtils.equalsIgnoreCase("csm_sports_types", tableName)) {
                Long csmSportsTypeId = standardMastersService.createStandardMasterData(standardMasterRecordInstance, standardMasterEnum);
                csmSportsTypeAcademyLocationService.saveCsmSportsTypeAcademyLocation(csmSportsTypeId, academyLocationId);
                return csmSportsTypeId;
            } else if (StringUtils.equalsIgnoreCase("terms_and_condition", tableName)) {
                // Terms and conditions are created by their own service; a ValidationException
                // from it is read for its first message key in the catch block below.
                return termsAndConditionService.create((TermsAndConditionCSM) standardMasterRecordInstance);
            } else {
                return standardMastersService.createStandardMasterData(standardMasterRecordInstance, standardMasterEnum);
            }
        } catch (RuntimeException e) {
            // map the failure to a validation message; duplicates are reported based on the exception type and table.
            if (e instanceof ValidationException) {
                // Only three tables read constraint violations, taking the first message that is
                // not null. General surveys and terms and conditions take the key of the first
                // ErrorMessageModel instead. Any other table, or no usable message, falls back to
                // RECORD_ALREADY_EXIST.
                String validationMessage = "";
                if ("infirmary_outcome".equals(standardMaster.getTableName())
                        || "age_group".equals(standardMaster.getTableName())
                        || "social_login_academia_integration".equals(standardMaster.getTableName())) {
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
                // An AcademiaApplicationException whose message contains Character exceeded is
                // reported as Character limit exceeded; otherwise the key depends on the table,
                // with RECORD_ALREADY_EXIST as the default. Exceptions thrown by the side-list
                // services after the record was created are rewritten the same way.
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
                // Any other runtime failure from the create or its side-list save is reported as
                // Character limit exceeded, whatever its cause.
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
        // Only messages of type ERROR are kept; other types are ignored, and a report with no
        // errors lets the caller go on. All error keys are thrown together in one
        // VALIDATION_EXCEPTION, in the iteration order of the returned set.
        ValidationReport validationReport = standardMasterEntityValidationRule.validateRecord(instance, agendaGroupName);
        Set<ValidationMessage> validationErrorMessages = validationReport.getMessagesByType(ValidationMessage.Type.ERROR);
        validationReport = null;
        List<ErrorMessageModel> errorList = new ArrayList<>();
        for (ValidationMessage validationMessage : validationErrorMessages) {
            errorList.add(new ErrorMessageModel(validationMessage.getMessageKey()));
        }

        if (errorList.size() > 0) {
            throw new AcademiaApplicationException(errorList, ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }


  /**
   * Creates a record in the child master of parentTableId, tied to the parent record
   * parentRecordId. The JSON is parsed into the child entity class, the child's parent-typed field
   * is filled with a stub holding only the parent id, and then drools and duplicate checks keyed
   * on the table name run before one generic create. Without a parent record id nothing is parsed,
   * and the request is refused with Please Select Parent Record.
   */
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

      StandardMasterEnum parentStandardMasterEnum = StandardMasterEnum.findByTableName(parentTableName);
      StandardMasterEnum childStandardMasterEnum = StandardMasterEnum.findByTableName(childTableName);

      ObjectMapper objectMapper = getObjectMapper();

      Object standardMasterRecordInstance = null;
      try {
        standardMasterRecordInstance =
            objectMapper.readValue(formData, childStandardMasterEnum.getEntityClass());
      } catch (Exception e) {
        throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_OBJECT_MAPPING",
            ErrorCodeEnum.MAPPING_EXCEPTION, e);
      }

      // setAliasValue runs after parsing and before any check, so drools rules and duplicate
      // lookups see the parent link. Any parent object present in the JSON is replaced by a new
      // instance carrying only parentRecordId.
      setAliasValue(childStandardMasterEnum.getEntityClass(),
          parentStandardMasterEnum.getEntityClass(), standardMasterRecordInstance, parentRecordId);

      if (!StringUtils.isEmpty(childStandardMaster.getDroolsAgenda())) {

        applyDroolValidationCheck(standardMasterRecordInstance, childStandardMaster.getDroolsAgenda());
      }

      // A course may hold a given examination remark only once; the pair is looked up by course id
      // and examination remark id.
      if (childTableName.equals("course_remark")) {
        CourseRemark object = (CourseRemark) standardMasterRecordInstance;
        boolean isExist =
            standardMastersService.isCourseMappingExist(object.getCourse().getId(), object.getExaminationRemark().getId());
        if (isExist) {
          throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
      }

      // One feedback row per application id and academy location; a match refuses the save with a
      // MAPPING_EXCEPTION code.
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
        // Terms and conditions URLs are created by their own service and the method returns here,
        // skipping the generic create below. Every exception is caught, and a ValidationException
        // supplies its first message key instead of RECORD_ALREADY_EXIST.
        try {
          return termsAndConditionUrlService
              .create((TermsAndConditionUrl) standardMasterRecordInstance);
        } catch (Exception e) {
          // When the caught exception is a ValidationException, the key of its first
          // message becomes the error key.
          String validationMessage = "RECORD_ALREADY_EXIST";
          if (e instanceof ValidationException) {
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
        // The mapping needs an exam passed before the pair of current activity and exam passed can
        // be looked up; a stored pair refuses the create.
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
        // null is passed as the id to leave out because a new record has none yet; the update path
        // passes the record's own id in that place.
        boolean isExist =
            standardMastersService.isProgramSubjectMappingExist(object.getBatchId().getId(), object.getSubjectId().getId(), null);
        if (isExist) {
          throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
      }
      try {
        // Any exception from the generic create, whatever its cause, is reported as
        // RECORD_ALREADY_EXIST.
        return standardMastersService.createStandardMasterData(standardMasterRecordInstance, childStandardMasterEnum);
      } catch (Exception e) {
        throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);

      }
    } else {
      throw new AcademiaApplicationException("Please Select Parent Record",
          ErrorCodeEnum.VALIDATION_EXCEPTION);
    }
  }

  /**
   * Updates a child master record from formData. Parent and child masters resolve as in
   * saveChildMasterData, and parentRecordId is written into the child's parent-typed field before
   * validation. The reply is normally the parsed instance after a generic update; bank branch
   * children that are in use take the special path further down, which can return other values.
   */
  @POST
  @Path("/updateChildMaster")
  @Produces(MediaType.APPLICATION_JSON)
  @PreAuthorize("hasAuthority('COREERP')")
  public Object updateChildMasterData(@FormParam("formData") String formData,
      @FormParam("parentTableId") Long parentTableId,
      @FormParam("parentRecordId") Long parentRecordId) throws ValidationException {

    ObjectMapper objectMapper = getObjectMapper();

    // The parent master row is loaded only for its table name and its childMaster link; the record
    // itself is always parsed as the child entity class.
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

    if (childTableName.equals("discount_type_percentage")) {
      // A percentage child whose value is already used by any applicant or student discount master
      // of the same discount cannot be updated at all.
      Boolean inUse = isDiscountTypePerInUse(((DiscountTypePercentage) standardMasterRecordInstance).getId());
      if (inUse) {
        throw new AcademiaApplicationException("Dependency exists unable to update",
            ErrorCodeEnum.VALIDATION_EXCEPTION);
      }
    }

    // Bank branch usage is only recorded here; the decision on it is taken after the parent link,
    // drools rules and other checks, in the block further down.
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
      boolean isExist =
          standardMastersService.isProgramSubjectMappingExist(object.getBatchId().getId(), object.getSubjectId().getId(), object.getId());
      if (isExist) {
        throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
      }
    }

    if (childTableName.equals("conversion_master")) {
      ConversionMaster object = (ConversionMaster) standardMasterRecordInstance;
      // Changing a conversion row's assessment level is refused when applicant subject marks
      // depend on the stored row and its stored level. A stored level of null, or an unchanged
      // level, skips the lookup.
      ConversionMaster existingRecord = standardMastersService.findGradeMarkById(object.getId());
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
      // The stored mapping is looked up by current activity and exam passed, and its
      // show-on-applicant-portal flag is set from the form; the generic update below then saves
      // the submitted instance.
      CurrentActivityExamMapping currentActivityExamMapping = examPassedService.findCurrentActivityChild(
          ob.getCurrentActivity().getId(), ob.getExamPassed().getId());
      currentActivityExamMapping.setShowOnApplicantPortal(ob.getShowOnApplicantPortal());
    }
    // A branch that is already in use may not get a new code
    if (isUsedChild && childTableName.equals("bank_drawn_child")) {
      // The stored branch is read through findAllByBank with the record id, and only the first
      // result is compared. Codes are compared after trimming: an unchanged code updates and
      // returns the whole submitted record, and a changed code with the same sequence is refused.
      // Any exception inside, including an empty result, becomes Dependency exists unable to
      // update.
      List<BankDrawnChild> branchCodeDetailsDB = null;
      try {
        Long branchCodeId = ((BankDrawnChild) standardMasterRecordInstance).getId();
        branchCodeDetailsDB = bankDrawnChildService.findAllByBank(null, branchCodeId);
        BankDrawnChild branchCodeDetailsUI = new BankDrawnChild();
        branchCodeDetailsUI = (BankDrawnChild) standardMasterRecordInstance;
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
    // Records without a special outcome are updated generically and the submitted instance is
    // returned; any exception from that update becomes RECORD_ALREADY_EXIST.
    try {
      standardMastersService
          .updateStandardMasterData(StandardMasterEnum.findByTableName(childTableName), standardMasterRecordInstance);
      return standardMasterRecordInstance;
    } catch (Exception e) {
      throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
    }
  }


	/**
	 * Updates a standard master record after running table-specific checks for
	 * dependencies, duplicates and seed-value edits.
	 */
	@POST
	@Path("/update")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Object updateMasterData(@FormParam("formData") String formData,
								   @FormParam("parentTableId") Long parentTableId,
								   @FormParam("roleIds")String roleIds,
								   @FormParam("academyLocationIds")String academyLocationIds,
								   @FormParam("courseCESMRoleIds")String courseCESMRoleIds,
								   @FormParam("programGroupFinanceIds")String programGroupFinanceIds) throws ValidationException {
		// Runs in three stages. A first try block reads formData again for each table and throws
		// on dependencies or bad values; then formData is parsed into the instance that the
		// seed-value, duplicate and drools checks inspect; last a dispatch updates the record and
		// any side list. In the first stage every exception is caught and rethrown based on the
		// message variable: a known text passes through, and anything else, including a parse
		// failure, becomes Dependency exists unable to update.
		ObjectMapper objectMapper = getObjectMapper();
		StandardMaster standardMaster = standardMastersService.findById(parentTableId);

		String tableName = standardMaster.getTableName();
		Object standardMasterRecordInstance = null;

		// The four id lists are built exactly as in saveMasterData; blank parameters give empty
		// lists, which the side-list updates then receive.
		List<Long> roleId=new ArrayList<>();
		if(StringUtils.isNotBlank(roleIds)) {
			roleId = Arrays.asList(DAOUtil.toLongArray(roleIds));
		}

		List<Long> academyLocationId=new ArrayList<>();
		if(StringUtils.isNotBlank(academyLocationIds)) {
			academyLocationId = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		List<Long> programGroupFinanceId = new ArrayList<>();
		if(StringUtils.isNotBlank(programGroupFinanceIds)) {
			programGroupFinanceId = Arrays.asList(DAOUtil.toLongArray(programGroupFinanceIds));
		}
		
		List<Long> courseCESMRoleId=new ArrayList<>();
		if(StringUtils.isNotBlank(courseCESMRoleIds)) {
			courseCESMRoleId = Arrays.asList(DAOUtil.toLongArray(courseCESMRoleIds));
		}
		
		
		// itemCode and itemValue are filled only by the document status check in the first stage
		// and are read again by the document status seed check in the second stage.
		String itemCode = null;
		String itemValue = null;

		StandardMasterEnum standardMasterEnum = StandardMasterEnum.findByTableName(tableName);
		// discountMaster is filled only for discount types; any entry found refuses the update
		// right after the first stage.
		List<DiscountMaster> discountMaster = new ArrayList<>();
		Long count = 0L;
		// message is set before most throws in the first stage, and the catch block compares it to
		// decide which text reaches the client. A throw that does not set message, such as the
		// exam result status and faculty type checks, is reported as Dependency exists unable to
		// update.
		String message = "";
		boolean check = false;
		Long conversionExamBoardId = null;
		try {
			if(tableName.equals("monthly_report_master_osm")) {

				// The monthly report check uses its own ObjectMapper. It runs only when the form
				// has a parent, and the duplicate lookup runs only when the sequence differs from
				// the stored one, so saving with an unchanged sequence passes while a new sequence
				// already used under the same parent is refused.
				ObjectMapper mapper1 = new ObjectMapper();
				JsonNode node = mapper1.readTree(formData);
				if (node.get("parentMonthlyReportMasters") != null) {
					long sequence = node.get("sequence").asLong();
					long id = node.get("id").asLong();
					long parentId = node.get("parentMonthlyReportMasters").get("id").asLong();

					MonthlyReportMasters object = monthlyReportMastersDAO.getDetailById(id);
					if (sequence != object.getSequence()) {
						check = monthlyReportMastersDAO.isDuplicateSequence(parentId, sequence);
					}
				}
				if (check) {
					message = "THIS RECORD OR SEQUENCE ALREADY EXISTS";
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}

			if(tableName.equals("patent_type")) {
				// Any person patent that references the type blocks every edit of it.
				PatentType patentType = (PatentType) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				count = personPatentService.findByPatentTypeId(patentType.getId());
				if(count>0) {
					message = "Record cannot be edited as it is used as reference";
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}

			if(tableName.equals("functionary_type")) {
				FunctionaryType functionaryType = (FunctionaryType) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				if (functionaryType.getSequenceNo() != null && functionaryType.getSequenceNo() > 999) {
					message = "Sequence No should not be more than 999";		
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}

			if(tableName.equals("discount_type")) {
				// The discount masters of the discount are only collected here; the refusal comes
				// after the first stage.
				Discount discount = (Discount) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				discountMaster = standardMastersService.findDiscountById(discount.getId());
			}
			
			if(tableName.equals("academic_term")) {
				// Same numeric-sequence test and single-current-term reset as on create, but the
				// reset also requires the raw JSON text to contain true somewhere, which a form
				// with the flag set always does.
				JsonNode jsonNode = objectMapper.readTree(formData);
				if (jsonNode.get("sequence") != null) {
					String sequenceValue = jsonNode.get("sequence").asText();
					boolean isNumeric = isNumeric(sequenceValue);
					if (Boolean.FALSE.equals(isNumeric)) {
						message = "The Sequence should be Numeric value only";		
						throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);						
					}
				}
				
				if(formData.contains("true") && jsonNode.get("whetherCurrentAcademicTerm").asBoolean()) {
					List<AcademicTerm> academicTermList = academicTermService.findAll();
					for (AcademicTerm academicTerm : academicTermList) {
						if(academicTerm.getWhetherCurrentAcademicTerm()) {
							academicTerm.setWhetherCurrentAcademicTerm(false);
							academicTermService.update(academicTerm);
						}
					}
				}
			}
			
			if(tableName.equals("exam_result_status")) {
				// Records with id 1 or 2 cannot be updated.
				ExamResultStatus examResultStatus = (ExamResultStatus) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				if(examResultStatus.getId() == 1L || examResultStatus.getId() == 2L)
					throw new AcademiaApplicationException("Dependency exists unable to update", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			
			if(tableName.equals("faculty_type")) {
				// Any staff member with this faculty type blocks the edit.
				FacultyTypeCSM facultyTypeCSM = (FacultyTypeCSM) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				count = staffService.findByFacultyType(facultyTypeCSM.getId());
				if(count > 0)
					throw new AcademiaApplicationException("Dependency exists unable to update", ErrorCodeEnum.VALIDATION_EXCEPTION);
				
			}
			
			if (tableName.equals("document_status")) {
				// An in-use status may still be saved when findByItemCodeAndValue returns a status
				// for the submitted code and value; when it returns none, the edit is refused as a
				// referenced record.
				DocumentStatusCSM documentStatus = (DocumentStatusCSM) objectMapper.readValue(formData,
								standardMasterEnum.getEntityClass());
						itemCode = documentStatus.getCode();
						itemValue = documentStatus.getValue();
					count = documentService.findByDocumentStatusId(documentStatus.getId());
					if (count > 0) {
						DocumentStatusCSM statusCSM = documentService.findByItemCodeAndValue(itemCode, itemValue);
						if (statusCSM == null) {
							message = "Record cannot be edited as it is used as reference";
							throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
					}
			}
			
			if(tableName.equals("course_group_affiliation")) {
				// Course group affiliations, NQF levels and registration terms each refuse any
				// edit while their dependency count is above zero.
				CourseGroupAffiliation courseGroupAffiliation = (CourseGroupAffiliation) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				count = courseGroupAffiliationService.findByCourseGroupAffiliationMasterId(courseGroupAffiliation.getId());
				if(count>0) {
					message = "Record cannot be edited as it is used as reference";
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			
			if(tableName.equals("course_nqf_level")) {
				CourseNQFLevel courseNQFLevel = (CourseNQFLevel) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				count = courseNQFLevelService.checkDependencyExitorNot(courseNQFLevel.getId());
				if(count>0) {
					message = "Record cannot be edited as it is used as reference";
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			
			if(tableName.equals("registration_term")) {
				RegistrationTerm registrationTerm = (RegistrationTerm) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				count = registrationTermService.checkDependencyExitorNot(registrationTerm.getId());
				if(count>0) {
					message = "Record cannot be edited as it is used as reference";
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				} 
			}
			
			if(tableName.equals("exam_board_master")) {
				// Exam board updates are checked in this order: the equivalent board is not the
				// board itself, a marking-type change, turning off the assessment-level
				// requirement, the count of mandatory subjects against the minimum and maximum,
				// and finally minimum not above maximum.
				ExamBoardMaster examBoardMaster = (ExamBoardMaster) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				Long examBoardId = examBoardMaster.getId();
				if(examBoardMaster.getEquivalentExamBoardId()!=null) {
					Long eqExamBoardId = examBoardMaster.getEquivalentExamBoardId().getId();
					if(examBoardId.equals(eqExamBoardId)) {
						message = "Exam board and equivalent exam board can not be same";		
						throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
				if(examBoardMaster.getMarkingType() != null) {
					ExamBoardMaster existingRecord = examBoardService.findById(examBoardId);
					// A marking type change is checked only when both the stored and the submitted
					// types are set. If dependencies exist, the change is refused. Otherwise,
					// switching to MARKS deletes the exam board's conversion master rows once the
					// subject-count checks below have passed, still before the board is saved.
					if(existingRecord.getMarkingType() != null && !existingRecord.getMarkingType().equals(examBoardMaster.getMarkingType())) {
						boolean result = examBoardService.findDependencyForMarkingType(examBoardMaster.getId());
						if(result == true) {
							message = "Dependency exists can not change marking type";		
							throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
						else if(examBoardMaster.getMarkingType().equals(GradeMarkEnum.MARKS)) {
							conversionExamBoardId = examBoardId;
						}
						
					}
					// Turning assessmentLevelRequired from true to false is refused while
					// findAllAssessmentLevel returns any level for the board. This check sits
					// inside the marking-type branch, so it runs only when the form sends a
					// marking type.
					if(existingRecord.getAssessmentLevelRequired()!=null && existingRecord.getAssessmentLevelRequired().equals(Boolean.TRUE) && examBoardMaster.getAssessmentLevelRequired().equals(Boolean.FALSE)) {
						List<String> childRecord = standardMastersService.findAllAssessmentLevel(examBoardId,null);
						if(CollectionUtils.isNotEmpty(childRecord)) {
							message = "Child Value Exists. Can not change assessment level required.";
							throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
					}
				}			
			// Suppose 4 mandatory subjects are linked: a minimum of 5 is refused, a maximum of 3
			// is refused, and minimum 2 with maximum 6 passes. With none linked only the ordering
			// check below applies, but once mandatory subjects exist both limits must be given.
			Integer mandatorySubjectCount=educationHistoryService.findMandatorySubjectsForEducationHistory(examBoardId).size();
			if(mandatorySubjectCount>0) {
				if(examBoardMaster.getMinimumSubject() == null || mandatorySubjectCount < Integer.valueOf(examBoardMaster.getMinimumSubject())) {
					message="The number of Mandatory subjects linked to this Exam Board are less than Minimum No. of Subjects.";
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				} 
				if(examBoardMaster.getMaximumSubject() == null || mandatorySubjectCount > Integer.valueOf(examBoardMaster.getMaximumSubject())) {
					message="The number of Mandatory subjects linked to this Exam Board are more than Maximum No. of Subjects.";
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}			
			}
			if(examBoardMaster.getMinimumSubject() != null && examBoardMaster.getMaximumSubject() != null && Integer.valueOf(examBoardMaster.getMinimumSubject()) > Integer.valueOf(examBoardMaster.getMaximumSubject())) {
				message = "Maximum Subject count cannot be less than Minimum Subject count";
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}	
		 }
			
			// The deletion happens here, after every first-stage check has passed and before the
			// parse, seed checks and update that follow.
			if (conversionExamBoardId != null) {
				examBoardService.deleteConversionMasterByExamBoard(conversionExamBoardId);
			}

			if(tableName.equals("subjects")) {
				// A subject cannot name itself as its equivalent subject.
				Subject subject = (Subject) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				if(subject.getEquivalentSubjectId()!=null) {
					Long subjectId = subject.getId();
					Long eqSubjectId = subject.getEquivalentSubjectId().getId();
					if(subjectId.equals(eqSubjectId)) {
						message = "Subject and equivalent subject can not be same";
						throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
			}		
			
			if(tableName.equals("program_completion_award_type_csm")) {
				// A change of active status skips the reference count and passes; any other edit
				// of an award type for which findAwardTypeById counts references is refused.
				ProgramCompletionAwardTypeCSM programCompletionAwardTypeCSM = (ProgramCompletionAwardTypeCSM) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				ProgramCompletionAwardTypeCSM programCompletionAwardTypeCSMValue =  programCompletionAwardTypeCSMService.findById(programCompletionAwardTypeCSM.getId());
				if(!programCompletionAwardTypeCSMValue.getActiveStatus().equals(programCompletionAwardTypeCSM.getActiveStatus())) 
					count = 0L;			
				else
			    count = programCompletionAwardTypeCSMService.findAwardTypeById(programCompletionAwardTypeCSM.getId()); 
				if(count > 0) {
					message = "Record cannot be edited as it is used as reference";
					throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			
			if(tableName.equals("program_endorsement")) {		
				// An endorsement used by any program or course group cannot be edited.
				ProgramEndorsement programEndorsement = (ProgramEndorsement) objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
				long programLength = programService.getAllProgramsByProgramEndorsement(programEndorsement.getId()).size();
				long courseGroupLength = courseGroupsService.getAllCourseGroupsByProgramEndorsement(programEndorsement.getId()).size();
				if(programLength>0 || courseGroupLength>0){
					throw new AcademiaApplicationException("Record cannot be edited as it is used as reference", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				
			}
		} catch (final Exception e) {
			if (message.equalsIgnoreCase("Record cannot be edited as it is used as reference")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
			} else if (message.equalsIgnoreCase("Exam board and equivalent exam board can not be same")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}else if (message.equalsIgnoreCase("Subject and equivalent subject can not be same")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			else if (message.equalsIgnoreCase("Dependency exists can not change marking type")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			else if(message.equalsIgnoreCase("Child Value Exists. Can not change assessment level required.")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);				
			}
			else if(message.equalsIgnoreCase("The number of Mandatory subjects linked to this Exam Board are less than Minimum No. of Subjects.")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);				
			}
			else if(message.equalsIgnoreCase("The number of Mandatory subjects linked to this Exam Board are more than Maximum No. of Subjects.")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);				
			}
			else if(message.equalsIgnoreCase("Maximum Subject count cannot be less than Minimum Subject count")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);				
			}else if(message.equalsIgnoreCase("The Sequence should be Numeric value only")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);				
			}
			else if(message.equalsIgnoreCase("Sequence No should not be more than 999")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);				
			}else if(message.equalsIgnoreCase("THIS RECORD OR SEQUENCE ALREADY EXISTS")) {
				throw new AcademiaApplicationException(message, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			else {
				throw new AcademiaApplicationException("Dependency exists unable to update", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}			
			
		}
		// Refused when the discount has any discount masters at all.
		if (!discountMaster.isEmpty()) {
			throw new AcademiaApplicationException("Dependency exists unable to update", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		try {
			// The instance parsed here is the one every later check sees and the one that is
			// saved; the copies parsed during the first stage are discarded.
			standardMasterRecordInstance = objectMapper.readValue(formData, standardMasterEnum.getEntityClass());
		} catch (Exception e) {
			throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_OBJECT_MAPPING", ErrorCodeEnum.MAPPING_EXCEPTION, e);
		}

		if (tableName.equals("obe_correlation_level")) {
			// A correlation level used by either outcome mapping cannot be edited.
			Long id = ((OBECorrelationLevel)standardMasterRecordInstance).getId();
			Long courseAndProgramOutComesCount = courseAndProgramOutComesService.findMapping(id);
			Long courseProgramOutComesCount = courseProgramOutComesService.findMapping(id);
			if(courseAndProgramOutComesCount>0 || courseProgramOutComesCount>0) {
				throw new AcademiaApplicationException("Correlation Percentage Dependency Exist, Cannot be edited ", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		
		if (tableName.equals("payment_gateway_master_mobile_application")) {
			// Unlike create, the match must be another row: a stored row with the same academy
			// location, environment and active flag blocks the update only when its id differs
			// from this record's id.
			PaymentGatewayMobileApplication ob =(PaymentGatewayMobileApplication)standardMasterRecordInstance;
			PaymentGatewayMobileApplication paymentGatewayMobileApplication1 = paymentGatewayMobileApplicationService.findByAcedemyLocationIdAndEnvironment(ob.getAcademyLocation().getId(),ob.getEnvironment(),ob.getIsActive());
			if(paymentGatewayMobileApplication1 != null && !Objects.equals(paymentGatewayMobileApplication1.getId(), ob.getId())) {
				throw new AcademiaApplicationException("PAYMENT_GATWAY_MOBILE_UPDATE_ERROR_MASSAGE", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		}
		Integer courseAttendance = 0;
		Integer programAttendance = 0;
		// The stored record decides, not the form: an editable type always passes. A non-editable
		// type with id up to 3 is refused with SEED_VALUE_ON_EDIT, while one above 3 is refused
		// with AMT_CANNOT_EDIT only when course or program attendance uses it. For example id 5
		// with no attendance rows can be edited although it is marked not editable.
		if (standardMasterRecordInstance instanceof AttendanceMarkingType) {
			AttendanceMarkingType markingType = (AttendanceMarkingType) standardMasterRecordInstance;
			markingType = (AttendanceMarkingType) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), markingType.getId());
			if (!markingType.getIsEditable()) {
				boolean flag = true;
				String msg = "SEED_VALUE_ON_EDIT";
				if (markingType.getId() > 3) {
					flag = false;
					courseAttendance = studentCourseAttendanceDetailService.checkDependency(markingType.getId());
					programAttendance = studentProgramAttendanceDetailService.checkDependency(markingType.getId());
					if (programAttendance > 0 || courseAttendance > 0) {
						flag = true;
						msg = "AMT_CANNOT_EDIT";
					}
				}
				if (flag) {
					throw new AcademiaApplicationException(msg, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		if("course_group_affiliation".equalsIgnoreCase(tableName)){
			CourseGroupAffiliation courseGroupAffiliation = (CourseGroupAffiliation) standardMasterRecordInstance;
			count = courseGroupAffiliationService.findByCourseGroupAffiliationMasterId(courseGroupAffiliation.getId());
			if(count>0){
				throw new AcademiaApplicationException("The record cannot be updated as it is used as a reference.", ErrorCodeEnum.VALIDATION_EXCEPTION);

			}
		}
		if("course_nqf_level".equalsIgnoreCase(tableName)){
			CourseNQFLevel courseNQFLevel = (CourseNQFLevel) standardMasterRecordInstance;
			count = courseNQFLevelService.checkDependencyExitorNot(courseNQFLevel.getId());
			if(count>0){
				throw new AcademiaApplicationException("The record cannot be updated as it is used as a reference.", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		// Employee attendance marking types and most tables below share one pattern: the stored
		// record is loaded by id, and a stored isEditable of false refuses the edit with
		// SEED_VALUE_ON_EDIT, whatever the form sends.
		if ("employee_attendance_marking_type".equalsIgnoreCase(tableName)) {
			EmployeeAttendanceMarkingType markingType = (EmployeeAttendanceMarkingType) standardMasterRecordInstance;
			markingType = (EmployeeAttendanceMarkingType) standardMastersService.findMasterDataById(
					standardMasterEnum.getEntityClass(), markingType.getId());
			if (!markingType.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if ("sg_visitor_category".equalsIgnoreCase(tableName)) {
			SGVisitorCategory visitorCategory = (SGVisitorCategory) standardMasterRecordInstance;
			visitorCategory = (SGVisitorCategory) standardMastersService.findMasterDataById(
					standardMasterEnum.getEntityClass(), visitorCategory.getId());
			if (!visitorCategory.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if ("reason_for_follow_up".equalsIgnoreCase(tableName)) {
			ReasonForFollowUp reasonForFollowUp = (ReasonForFollowUp) standardMasterRecordInstance;
			reasonForFollowUp = (ReasonForFollowUp) standardMastersService.findMasterDataById(
					standardMasterEnum.getEntityClass(), reasonForFollowUp.getId());
			if (!reasonForFollowUp.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if ("sg_visit_status".equalsIgnoreCase(tableName)) {
			SGVisitStatus visitStatus = (SGVisitStatus) standardMasterRecordInstance;
			visitStatus = (SGVisitStatus) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					visitStatus.getId());
			if (!visitStatus.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		// Gender, fee payment modes, examiner approval bodies, reasons for visit and debit order
		// dates follow the same stored isEditable rule.
		if ("gender".equalsIgnoreCase(tableName)) {
			GenderCSM gender = (GenderCSM) standardMasterRecordInstance;
			gender = (GenderCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					gender.getId());
			if (!gender.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if ("fee_payment_modes".equalsIgnoreCase(tableName)) {
			FeePaymentMode feePaymentMode = (FeePaymentMode) standardMasterRecordInstance;
			feePaymentMode = (FeePaymentMode) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					feePaymentMode.getId());
			if (!feePaymentMode.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if ("examiner_Approval_Body".equalsIgnoreCase(tableName)) {
			ExaminerApprovalBody examinerApprovalBody = (ExaminerApprovalBody) standardMasterRecordInstance;
			examinerApprovalBody = (ExaminerApprovalBody) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					examinerApprovalBody.getId());
			if (!examinerApprovalBody.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if ("sg_reason_for_visit".equalsIgnoreCase(tableName)) {
			SGReasonForVisit sgReasonForVisit = (SGReasonForVisit) standardMasterRecordInstance;
			sgReasonForVisit = (SGReasonForVisit) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					sgReasonForVisit.getId());
			if (!sgReasonForVisit.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if ("debit_order_date".equalsIgnoreCase(tableName)) {
			DebitOrderDate debitOrderDate = (DebitOrderDate) standardMasterRecordInstance;
			debitOrderDate = (DebitOrderDate) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					debitOrderDate.getId());
			if (!debitOrderDate.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		// A non-editable document status may still be saved when findByItemCodeAndValue returns a
		// status for the code and value captured in the first stage.
		if ("document_status".equalsIgnoreCase(tableName)) {
			DocumentStatusCSM documentstatus = (DocumentStatusCSM) standardMasterRecordInstance;
			documentstatus = (DocumentStatusCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					documentstatus.getId());
			if (!documentstatus.getIsEditable()) {
				if (!documentstatus.getIsEditable()) {
					DocumentStatusCSM statusCSM = documentService.findByItemCodeAndValue(itemCode, itemValue);
					if (statusCSM == null) {
						throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}

			}
		}

		// Remark user types are refused when any class teacher student remark uses them rather
		// than on an isEditable flag, and the count is fetched twice for the test.
		if ("remark_user_type".equalsIgnoreCase(tableName)) {
			RemarkUserType remarkUserType = (RemarkUserType) standardMasterRecordInstance;
			remarkUserType = (RemarkUserType) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), remarkUserType.getId());
			if(classTeacherStudentRemarkService.findUserRemarkTypeId(remarkUserType.getId())!=null && classTeacherStudentRemarkService.findUserRemarkTypeId(remarkUserType.getId())>0) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT_REMARK_USER_TYPE", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		// Marital statuses, subjects and research activities also use the stored isEditable flag.
		if ("marital_status".equalsIgnoreCase(tableName)) {
			MaritalStatusCSM maritalStatusCSM = (MaritalStatusCSM) standardMasterRecordInstance;
			maritalStatusCSM = (MaritalStatusCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					maritalStatusCSM.getId());
			if (!maritalStatusCSM.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		if ("subjects".equalsIgnoreCase(tableName)) {
			Subject subject = (Subject) standardMasterRecordInstance;
			subject = (Subject) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					subject.getId());
			if (!subject.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		
		if ("research_activity".equalsIgnoreCase(tableName)) {
			ResearchActivityCSM researchActivity = (ResearchActivityCSM) standardMasterRecordInstance;
			researchActivity = (ResearchActivityCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					researchActivity.getId());
			if (!researchActivity.getIsEditable()) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		// Award delivery methods whose stored code is exactly Nominated Person or Registered Mail
		// cannot be edited.
		if ("student_award_delivery_method_csm".equalsIgnoreCase(tableName)) {
			StudentAwardDeliveryMethod studentAwardDeliveryMethod = (StudentAwardDeliveryMethod) standardMasterRecordInstance;
			studentAwardDeliveryMethod = (StudentAwardDeliveryMethod) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					studentAwardDeliveryMethod.getId());
			if (studentAwardDeliveryMethod.getCode().equals("Nominated Person") || studentAwardDeliveryMethod.getCode().equals("Registered Mail")) {
				throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		
		// Drools rules run on the parsed instance after the table checks above and before the CESM
		// dependency checks below.
		if (!StringUtils.isEmpty(standardMaster.getDroolsAgenda())) {
			applyDroolValidationCheck(standardMasterRecordInstance, standardMaster.getDroolsAgenda());
		}
		
		// Program group CESM, program CESM and course CESM records cannot be edited while programs
		// or courses reference them; each one loads the stored record by id before counting, and
		// only the first matching type in the chain is checked.
		if (standardMasterRecordInstance instanceof ProgramGroupCESM) {
			Integer programrecord = 0;
			Integer courseRecord = 0;
			ProgramGroupCESM programGroupCESM = (ProgramGroupCESM) standardMasterRecordInstance;
			programGroupCESM = (ProgramGroupCESM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					programGroupCESM.getId());

			boolean flag = false;
			programrecord = programCESMService.checkDependency(programGroupCESM.getId());
			courseRecord = courseCESMService.checkDependencyExitOrNot(programGroupCESM.getId(), null);
			String msg = "";

			if (programrecord > 0 || courseRecord > 0) {
				flag = true;
				msg = "ProgramGroupCESM_CANNOT_EDIT";
			}

			if (flag) {
				throw new AcademiaApplicationException(msg, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}		 	
		}else if(standardMasterRecordInstance instanceof ProgramCESM) {
				ProgramCESM programCESM = (ProgramCESM) standardMasterRecordInstance;
				programCESM = (ProgramCESM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
				programCESM.getId());

				boolean flag = false;
				Integer programrecord = 0;
				Integer courseRecord = 0;
				programrecord = programService.checkDependency(programCESM.getId());
				courseRecord = courseCESMService.checkDependencyExitOrNot(null, programCESM.getId());
				String msg = "";

				if (programrecord > 0 || courseRecord > 0) {
					flag = true;
					msg = "ProgramCESM_CANNOT_EDIT";
				}
				if (flag) {
				throw new AcademiaApplicationException(msg, ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
		}
		else if (standardMasterRecordInstance instanceof CourseCESM) {
			CourseCESM courseCESM = (CourseCESM) standardMasterRecordInstance;
			courseCESM = (CourseCESM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(),
					courseCESM.getId());
			boolean flag = false;
			Integer recordCount = courseService.checkDependencyExitOrNot(courseCESM.getId());
			String msg = "";
			// A null count from the course service is treated as no dependency.
			if ((recordCount!=null && recordCount>0)) {
				flag = true;
				msg = "CourseCESM_CANNOT_EDIT.";
			}

			if (flag) {
				throw new AcademiaApplicationException(msg, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		
		if ("period_year".equalsIgnoreCase(tableName)){
			PeriodYear periodYear = (PeriodYear) standardMasterRecordInstance;

			// Any program batch period configuration that uses the year refuses the edit.
			Integer recordCount = programBatchPeriodConfigurationService.checkDependencyExitorNot(periodYear.getId());

			String errorMsg = "";
			
			if (recordCount > 0) {
				errorMsg = "PeriodYear_ERRORMSG_EDIT";
				throw new AcademiaApplicationException(errorMsg, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		

		if ("drop_down".equalsIgnoreCase(tableName)) {
			DropDown dropDown = (DropDown) standardMasterRecordInstance;

			// Sequence uniqueness for drop-downs uses the same lookup as on create.
			if (dropDown.getSequence() != null) {
				DropDown dropDownData = dropDownService.getByTypeAndSequence(dropDown.getId(), dropDown.getType(),
						dropDown.getSequence());
				if (dropDownData != null) {
					throw new AcademiaApplicationException("Duplicate sequencing is not allowed",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		if ("drop_down".equals(tableName)) {
			DropDown dropDown = (DropDown) standardMasterRecordInstance;

			String schoolInsuranceType = "SchoolInsuranceType";
			String schoolHealthInsurance = "School Health Insurance";
			String privateHealthInsurance = "Private Health Insurance";
			
			// For the SchoolInsuranceType type, any edit is refused as soon as the stored list of
			// that type holds School Health Insurance or Private Health Insurance, ignoring case,
			// whichever record of the type is being edited.
			List<DropDown> dbDropDownList = dropDownService.getDropDownValueListByType(dropDown.getType());
			if (dbDropDownList != null && !dbDropDownList.isEmpty()) {
				for (DropDown dbDropDown : dbDropDownList) {
					String dbValue = dbDropDown.getValue();

					if (schoolInsuranceType.equalsIgnoreCase(dropDown.getType())
							&& (dbValue.equalsIgnoreCase(schoolHealthInsurance)
									|| dbValue.equalsIgnoreCase(privateHealthInsurance))) {
						throw new AcademiaApplicationException("SEED_VALUE_ON_EDIT",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
			}

		}

		if ("disciplinary_determination".equalsIgnoreCase(tableName)) {
			DisciplinaryDetermination disciplinaryDetermination = (DisciplinaryDetermination) standardMasterRecordInstance;
			// A sequence of 0 is turned into null, so it is stored as unsequenced and skips the
			// lookups; a positive sequence found on a record with a different id is refused.
			if (disciplinaryDetermination.getSequence() != null && disciplinaryDetermination.getSequence() == 0) {
				disciplinaryDetermination.setSequence(null);
			}
			if ((disciplinaryDetermination.getSequence() != null) && (disciplinaryDetermination.getSequence() > 0)) {
				DisciplinaryDetermination disDetData = disciplinaryDeterminationService
						.getByTypeAndSequence(disciplinaryDetermination.getId(), disciplinaryDetermination.getSequence());
				if ((disDetData != null) && (disDetData.getId() != null) && (disciplinaryDetermination.getId() != null)
						&& (disDetData.getId() != disciplinaryDetermination.getId())) {
					throw new AcademiaApplicationException("Duplicate sequencing is not allowed",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}

			if (disciplinaryDetermination.getSequence() != null) {
				DisciplinaryDetermination disDetData = disciplinaryDeterminationService
						.getByTypeAndSequence(disciplinaryDetermination.getId(), disciplinaryDetermination.getSequence());

				if (disDetData != null) {
					throw new AcademiaApplicationException("Duplicate sequencing is not allowed",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}

		if (tableName.equalsIgnoreCase("catalogue_content")) {
			CatalogueContent catalogueContent = (CatalogueContent) standardMasterRecordInstance;
			// A null sequence number becomes 0. A positive number may be kept by this record
			// itself, since a match is refused only when its id differs from this record's id.
			if (catalogueContent.getSequenceNumber() == null) {
				catalogueContent.setSequenceNumber(0);
			}
			if ((catalogueContent.getSequenceNumber() != null) && (catalogueContent.getSequenceNumber() > 0)) {
				CatalogueContent catalogueContentData = catalogueContentService.findBySequenceNumber(catalogueContent.getId(),
						catalogueContent.getSequenceNumber());
				if ((catalogueContentData != null) && (catalogueContent.getId() != null) && (catalogueContentData.getId() != null)
						&& !Objects.equals(catalogueContent.getId(), catalogueContentData.getId())) {
					throw new AcademiaApplicationException("Duplicate sequencing is not allowed",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}

		
		if ("flag_color".equalsIgnoreCase(tableName)) {
			FlagColor flagColor = (FlagColor) standardMasterRecordInstance;
			if (flagColor.getCode() != null) {
				FlagColor duplicateData = flagColorService.getByTypeAndCode(flagColor.getId(), flagColor.getCode());
				if (duplicateData != null) {
					throw new AcademiaApplicationException("Flag Color Code should be unique",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		
		if ("bank_drawn_on_master".equalsIgnoreCase(tableName)) {
			BankDrawnOnMaster bankName = (BankDrawnOnMaster) standardMasterRecordInstance;
			
			if (StringUtils.isNotEmpty(bankName.getBankName())) {
				// A stored row other than this record returned for the bank name rejects the
				// save. An empty name skips the check.
				BankDrawnOnMaster duplicateData = bankDrawnOnMasterService.findByBankName(bankName.getBankName());
				if (duplicateData != null && !Objects.equals(duplicateData.getId(), bankName.getId())) {
					throw new AcademiaApplicationException("Duplicate Bank name is not allowed",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		
		// Phone digit limits get the same defaults and upper limit as on create.
		if (tableName.equalsIgnoreCase("country")) {
			Country country = (Country) standardMasterRecordInstance;
			if(country.getPhMinDigit()== 0) {
				country.setPhMinDigit(Byte.parseByte("6"));
			}
			if(country.getPhMaxDigit()== 0) {
				country.setPhMaxDigit(Byte.parseByte("10"));
			}
			if(country.getPhMaxDigit()>18) {
				throw new AcademiaApplicationException("Phone number max limit (18) is exceeded. ", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		// Update dispatch mirrors create: side-list tables update the record and then replace the
		// list under the record's own id. The instanceof guards skip both calls when the parsed
		// class is not the expected one.
		try {
			if(StringUtils.equalsIgnoreCase("academic_topics", tableName)) {
				if(standardMasterRecordInstance instanceof AcademicTopics) {
					AcademicTopics topic=(AcademicTopics)standardMasterRecordInstance;
					Long academicTopicId= topic.getId();
					standardMastersService.updateStandardMasterData(standardMasterEnum, standardMasterRecordInstance);
					academicTopicRoleServiceImpl.updateAcademicTopicRole(academicTopicId,roleId);
				}
			}else if(StringUtils.equalsIgnoreCase("debarment_reasons", tableName)) {
				if(standardMasterRecordInstance instanceof DebarmentReason) {
					DebarmentReason debarmentReason=(DebarmentReason)standardMasterRecordInstance;
					Long debarmentReasonId= debarmentReason.getId();
					standardMastersService.updateStandardMasterData(standardMasterEnum, standardMasterRecordInstance);
					debarmentAcademyLocationService.updateDebarmentAcademyLocation(debarmentReasonId,academyLocationId);
				}
			}
			else if(StringUtils.equalsIgnoreCase("program_completion_award_type_csm", tableName)) {
				if(standardMasterRecordInstance instanceof ProgramCompletionAwardTypeCSM) {
					ProgramCompletionAwardTypeCSM programCompletionAwardTypeCSM=(ProgramCompletionAwardTypeCSM)standardMasterRecordInstance;
					Long programCompletionAwardTypeCSMId= programCompletionAwardTypeCSM.getId();
					standardMastersService.updateStandardMasterData(standardMasterEnum, standardMasterRecordInstance);
					programCompletionAwardFinanceMappingService.updateProgramCompletionAwardFinanceMapping(programCompletionAwardTypeCSMId,programGroupFinanceId);
				}
			}
			else if(StringUtils.equalsIgnoreCase("termination_reasons", tableName)) {
				if(standardMasterRecordInstance instanceof TerminationReason) {
				TerminationReason terminationReason=(TerminationReason)standardMasterRecordInstance;
				Long terminationReasonId= terminationReason.getId();
				standardMastersService.updateStandardMasterData(standardMasterEnum, standardMasterRecordInstance);
				terminationAcademyLocationService.updateTerminationAcademyLocation(terminationReasonId,academyLocationId);
				}
			}else if(StringUtils.equalsIgnoreCase("course_cesm_code", tableName)) {
				if(standardMasterRecordInstance instanceof CourseCESM) {
					CourseCESM courseCESM=(CourseCESM)standardMasterRecordInstance;
					Long courseCESMId= courseCESM.getId();
					standardMastersService.updateStandardMasterData(standardMasterEnum, standardMasterRecordInstance);
					courseCESMRolesService.updateCourseCESMRoles(courseCESMId,courseCESMRoleId);
				}
			}
			else if(StringUtils.equalsIgnoreCase("general_survey_csm", tableName)) {
				if(standardMasterRecordInstance instanceof GeneralSurveyCSM) {
					GeneralSurveyCSM generalSurveyCSM=(GeneralSurveyCSM)standardMasterRecordInstance;
					generalSurveyService.updateGeneralSurvey(generalSurveyCSM,academyLocationId);
				}
			}
			else if(StringUtils.equalsIgnoreCase("csm_sports_types", tableName)) {
				if(standardMasterRecordInstance instanceof CsmSportsTypes) {
					CsmSportsTypes csmSportsTypes=(CsmSportsTypes)standardMasterRecordInstance;
					Long csmSportsTypeId= csmSportsTypes.getId();
					standardMastersService.updateStandardMasterData(standardMasterEnum, standardMasterRecordInstance);
					csmSportsTypeAcademyLocationService.updateCsmSportsTypeAcademyLocation(csmSportsTypeId,academyLocationId);
				}
			}
			else if(StringUtils.equalsIgnoreCase("terms_and_condition", tableName)) {
				if(standardMasterRecordInstance instanceof TermsAndConditionCSM) {
					TermsAndConditionCSM termsAndConditionCSM=(TermsAndConditionCSM)standardMasterRecordInstance;
					termsAndConditionService.updateTermsAndCondition(termsAndConditionCSM);
				}
			}
			else {
				standardMastersService.updateStandardMasterData(standardMasterEnum, standardMasterRecordInstance);
			}
		} catch (final RuntimeException e) {
			// Validation exceptions are translated as on create. Other failures are split on
			// whether the message contains duplicate entry, ignoring case, which picks a
			// table-specific duplicate key, and everything else becomes Character limit exceeded.
			if (e instanceof ValidationException) {
				String validationMessage = "";
				if (standardMaster.getTableName().equals("infirmary_outcome")
						|| standardMaster.getTableName().equals("age_group")
						|| standardMaster.getTableName().equals("social_login_academia_integration")) {
					List<ConstraintViolation<?>> list = ((ValidationException) e).getViolationConstraints();
					for (ConstraintViolation<?> violation : list) {
						if (violation.getMessage() != null) {
							validationMessage = violation.getMessage();
							break;
						}
					}
				}
				if (standardMaster.getTableName().equals("general_survey_csm")) {
					ValidationException validations = (ValidationException) e;
					List<ErrorMessageModel> listOfMErrorMSG = validations.getMessages();
					validationMessage = listOfMErrorMSG.get(0).getKey();
				}
				if (standardMaster.getTableName().equals("terms_and_condition")) {
					ValidationException validations = (ValidationException) e;
					List<ErrorMessageModel> listOfMErrorMSG = validations.getMessages();
					validationMessage = listOfMErrorMSG.get(0).getKey();
				}
				if (StringUtils.isBlank(validationMessage)) {
					validationMessage = "RECORD_ALREADY_EXIST";
				}
				throw new AcademiaApplicationException(validationMessage, ErrorCodeEnum.VALIDATION_EXCEPTION);

			} else if (e.getMessage().toLowerCase().contains("duplicate entry")) {
				if ("lesson_plan_assessment_learning_outcome".equals(standardMaster.getTableName())) {
					throw new AcademiaApplicationException("Code is already exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
				} else if ("aggregations".equals(standardMaster.getTableName())) {
					throw new AcademiaApplicationException("AGGREGATION_RECORD_ALREADY_EXIST",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				} else {
					throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			} else {
				throw new AcademiaApplicationException("Character limit exceeded", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		// Returns the parsed instance with the changes made in this method, such as a cleared
		// sequence or defaulted phone digits.
		return standardMasterRecordInstance;
	}


    /**
     * Deletes standard master records, refusing when other records still depend on them
     * or when they are seed values.
     */
    @DELETE
    @Path("/delete")
    @PreAuthorize("hasAuthority('COREERP')")
    public void deleteMasterData(@FormParam("parentTableId") Long parentTableId, @FormParam("recordId") Long recordId, @FormParam("recordList") String recordList) throws ValidationException {
        // A non-blank recordList is converted by DAOUtil.StringConvertToListValues and replaces
        // recordId; otherwise only the single recordId is used. Records are handled one at a time,
        // each checked and deleted before the next is looked at.
        List<Long> idList = new ArrayList<Long>();
        if (recordList != null && !recordList.trim().equals("")) {
            idList = DAOUtil.StringConvertToListValues(recordList);
        } else {
            idList.add(recordId);
        }
        for (Long recList : idList) {
            recordId = recList;

            StandardMaster standardMaster = standardMastersService.findById(parentTableId);
            String tableName = standardMaster.getTableName();
            StandardMasterEnum standardMasterEnum = StandardMasterEnum.findByTableName(tableName);

            if ("patent_type".equalsIgnoreCase(tableName)) {
                // The reference checks that follow load the stored record by id and refuse the
                // delete when a dependent count is above zero.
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
                // A cost centre child transaction is refused when findBytransectionIdName finds a
                // row for the record's id written as text.
                CostCentreChildTransaction costCentreChildTransaction = (CostCentreChildTransaction) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                String value = costCentreChildTransaction.getId().toString();
                CostCentreChildTransaction count = costCentreChildTransactionService.findBytransectionIdName(value);
                if (count != null) {

                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);
                }
            }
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
                // Assessment event names are matched against exam event details by their value,
                // not by id.
                boolean ifexist = examEventDetailService.findEventName(assessmentEventName.getValue());
                if (ifexist) {
                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);
                }
            }


            if ("course_cesm_code".equals(tableName)) {
                CourseCESM courseCESM = (CourseCESM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                long count = courseService.checkDependencyExitOrNot(courseCESM.getId()).intValue();
                if (count > 0) {
                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);
                }
            }

            if ("program_group_cesm".equals(tableName)) {
                ProgramGroupCESM programGroupCESM = (ProgramGroupCESM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                long programRecord = programCESMService.checkDependency(programGroupCESM.getId()).intValue();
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
            // Seed values: attendance marking types, employee marking types, remark user types and
            // reasons for follow-up use the stored isDeletable flag, and false refuses the delete
            // with SEED_VALUE_ON_DELETE.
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
                // Visitor categories, visit statuses, gender and several tables below are refused
                // when the stored whetherDeleted flag is false.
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
                // Exam result statuses with code PASS or FAIL cannot be deleted.
                if (examResultStatus.getCode().equals("PASS") || examResultStatus.getCode().equals("FAIL")) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }

            if (tableName.equals("discount_type_percentage")) {
                // Same percentage-in-use test as on update, driven by the record id.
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

                // Faculty type ids 1, 2 and 3 are refused outright; any other type is refused
                // while staff use it.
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

            if ("document_status".equalsIgnoreCase(tableName)) {
                DocumentStatusCSM documentStatus = (DocumentStatusCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                if (!documentStatus.getWhetherDeleted()) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }

            if (tableName.equals("remark_user_type")) {
                Boolean inUse = isUserTypeRemarkInUse(recordId);
                if (inUse) {
                    throw new AcademiaApplicationException("Dependency exists unable to delete", VALIDATION_EXCEPTION);
                }
            }

            // Document statuses are checked twice: the seed flag first, then references from
            // documents.
            if ("document_status".equalsIgnoreCase(tableName)) {
                DocumentStatusCSM documentStatus = (DocumentStatusCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                long count = documentService.findByDocumentStatusId(documentStatus.getId());
                if (count > 0) {
                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);
                }
            }
            if (tableName.equals("obe_correlation_level")) {
                // Correlation levels are counted by record id directly, without loading the record
                // first.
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
                if (studentAwardDeliveryMethod.getCode().equals("Nominated Person") || studentAwardDeliveryMethod.getCode().equals("Registered Mail")) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
            }
            if (tableName.equals("current_activity_exam_mapping")) {

                CurrentActivityExamMapping currentActivityExamMapping = (CurrentActivityExamMapping) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                // Refused when applicant education history uses the same pair of exam passed and
                // current activity.
                if (Boolean.TRUE.equals(applicantEducationHistoryService.validateExamPassedByCurrentActivity(currentActivityExamMapping.getExamPassed().getId(), currentActivityExamMapping.getCurrentActivity().getId()))) {
                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);

                }
            }

            if (StringUtils.equalsIgnoreCase("academic_topics", tableName)) {
                AcademicTopics academicTopics = (AcademicTopics) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                // A topic with dependencies is refused; otherwise its role mappings are deleted
                // here, before the generic delete of the topic itself.
                Boolean academicTopicDependency = standardMastersService.checkAcademicTopicDependency(recordId);
                if(academicTopicDependency){
                    throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference.", VALIDATION_EXCEPTION);
                }
                academicTopicRoleServiceImpl.deleteAcademicTopicRoleMappingByTopicId(recordId);
            }

            if ("blooms_taxonomy_level".equalsIgnoreCase(tableName)) {
                BloomsTaxonomyLevelCSM data = (BloomsTaxonomyLevelCSM) standardMastersService.findMasterDataById(standardMasterEnum.getEntityClass(), recordId);
                // A Blooms taxonomy level used by exam event question details is refused with the
                // key False_Blooms_Check.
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
                // The drop-down's name is counted as a status against academic topic documents.
                // After that the Smart Search Limit type is protected, and for the
                // SchoolInsuranceType type the delete is refused when either insurance value
                // exists in that type.
                DropDown dropdown = dropDownService.findById(recordId);
                String status = dropdown.getName();
                Long count = academicTopicDocumentServiceImpl.getAcademicTopicByStatus(status);
                if(count > 0L){
                    throw new AcademiaApplicationException("STATUS_DEPENDENCY_EXISTS" , VALIDATION_EXCEPTION);
                }
                final String smartSearchLimitType = "Smart Search Limit (Enquirer, Applicant, Student)";
                if(smartSearchLimitType.equalsIgnoreCase(dropdown.getType())) {
                    throw new AcademiaApplicationException("SEED_VALUE_ON_DELETE", VALIDATION_EXCEPTION);
                }
                final String schoolInsuranceType = "SchoolInsuranceType";
                final String schoolHealthInsurance = "School Health Insurance";
                final String privateHealthInsurance = "Private Health Insurance";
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
                // A grade type still used by any grade, matched by its type text, cannot be
                // deleted.
                GradeType gradeType = gradeTypeService.findById(recordId);
                String type = gradeType.getGradeType();
                int count = gradeService.findAllByGradeType(type).size();
                if(count>0)
                    throw new AcademiaApplicationException( "STATUS_DEPENDENCY_EXISTS", VALIDATION_EXCEPTION);
            }


            // Database integrity errors from the delete, such as a remaining foreign key
            // reference, become EXCEPTION_STANDARD_MASTER_DELETE_REFERENCE with BASE_DB_ERROR;
            // other exceptions pass through unchanged.
            try {
                standardMastersService.deleteStandardMasterData(standardMasterEnum.getEntityClass(), standardMasterEnum, recordId);
            } catch (DataIntegrityViolationException e) {
                throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_DELETE_REFERENCE", BASE_DB_ERROR);
            }
        }
    }


	/**
	 * The parentTableId query parameter carries a table name here, not an id; it selects the
	 * entity class, and columnName names the field whose values fill the drop-down.
	 */
	@GET
	@Path("/getStandardMasterDropDownList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getStandardMasterDropDownList(@QueryParam("parentTableId") final String tableName
		, @QueryParam("columnName") String field) throws ValidationException {
		final StandardMasterEnum standardMasterEnum = StandardMasterEnum.findByTableName(tableName);
		return standardMastersService.getStandardMasterDropDownList(standardMasterEnum.getEntityClass(), field);
	}

	/**
	 * ATTENDANCE_MARKING_TYPE is served by the standard master service and any other enum type by
	 * the picklist service. An enumValue of BlockList is renamed BlackList on the entity itself
	 * before Dozer maps it.
	 */
	@GET
	@Path("/getEmumPickList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getEmumPickList(@QueryParam("enumType") final String enumType) throws ValidationException {
		List<PicklistEnum> emumPickList = null;
		if (enumType != null && enumType.equalsIgnoreCase("ATTENDANCE_MARKING_TYPE"))
			emumPickList = standardMastersService.getAttendanceMarkingType();
		else
			emumPickList = picklistEnumService.findByEnumType(enumType);
		List<WSNameValue> wsEmumPickList = new ArrayList<>(emumPickList.size());
		for (PicklistEnum picklistEnum : emumPickList) {
			if (picklistEnum.getEnumValue().equals("BlockList")) picklistEnum.setEnumValue("BlackList");
			wsEmumPickList.add(mapper.map(picklistEnum, WSNameValue.class));
		}
		return wsEmumPickList;
	}

	/**
	 * Returns a new default ObjectMapper on each call, so no configuration is shared between
	 * requests.
	 */
	public ObjectMapper getObjectMapper() {
		return new ObjectMapper();
	}

	/**
	 * Scans only the fields declared on entityClass itself, not inherited ones, and returns the
	 * name of the last field whose type equals parentClass exactly. A field typed as a subclass or
	 * superclass does not match, and with no match the result is null.
	 */
	private String getAliasName(Class entityClass, Class parentClass) {
		String fieldName = null;
		Field[] allFields = entityClass.getDeclaredFields();
		for (Field field : allFields) {
			Class<?> type = field.getType();
			if (type.equals(parentClass)) {
				fieldName = field.getName();
			}
		}
		return fieldName;
	}

	/**
	 * For each declared field of entityClass whose type is exactly parentClass, a new parentClass
	 * instance is built through its no-argument constructor, its id is set to value, and it is
	 * written into that field, replacing whatever was parsed there.
	 */
	private void setAliasValue(Class entityClass, Class parentClass, Object classObject, Object value) {
		Field[] allFields = entityClass.getDeclaredFields();
		for (Field field : allFields) {
			Class<?> type = field.getType();
			if (type.equals(parentClass)) {
				field.setAccessible(true);
				try {
					Object clsObject = parentClass.newInstance();
					Field declaredField;
					if (BaseEntity.class.isAssignableFrom(parentClass)) {
						// entities inherit their id field from BaseEntity
						while (!parentClass.equals(BaseEntity.class)) {
							parentClass = parentClass.getSuperclass();
						}
						// getDeclaredField does not see inherited fields, so for entities the
						// lookup has to reach BaseEntity itself; other classes must declare id
						// directly.
						declaredField = parentClass.getDeclaredField("id");
					} else {
						declaredField = parentClass.getDeclaredField("id");
					}
					declaredField.setAccessible(true);
					declaredField.set(clsObject, value);
					field.set(classObject, clsObject);
				} catch (IllegalArgumentException | IllegalAccessException | InstantiationException | NoSuchFieldException | SecurityException e) {
					// Any reflection failure becomes a MAPPING_EXCEPTION with the key
					// EXCEPTION_STANDARD_MASTER_ALISE_NAME, keeping the cause.
					throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_ALISE_NAME", ErrorCodeEnum.MAPPING_EXCEPTION, e);
				}
			}
		}
	}

	/**
	 * A percentage child is in use when any applicant or student discount master of the same
	 * discount carries an equal percentage value. For example a child of 10.0 is in use when one
	 * master holds 10.0, but not when the masters hold only 12.5 or null.
	 */
	private Boolean isDiscountTypePerInUse(Long discountTypePercentageId) {
		DiscountTypePercentage discountChild = discountTypePercentageService.findById(discountTypePercentageId);
		Discount discount = discountChild.getDiscount();
		List<ApplicantStudentDiscountMaster> studentDiscountMasters = studentDiscountMasterService.findByDiscount(discount.getId());
		Set<Double> perValues = new HashSet<>(0);
		for (ApplicantStudentDiscountMaster sdm : studentDiscountMasters) {
			if (sdm.getDiscountPercentage() != null)
				perValues.add(sdm.getDiscountPercentage());
		}
		if (perValues.contains(discountChild.getPercentValue())) {
			return TRUE;
		}
		return FALSE;
	}

	/**
	 * Delegates to the fee payer detail lookup with a null first argument and the branch id.
	 */
	private Boolean isBankRefrenceused(Long bankRefId) {
		return feePayerDetailService.findByMasterId(null, bankRefId);

	}

	/**
	 * True when any class teacher student remark references the user type; a null or empty list
	 * gives false.
	 */
	private Boolean isUserTypeRemarkInUse(Long recordsId) {
		List<ClassTeacherStudentRemark> classTeacherStudentRemarkList = classTeacherStudentRemarkService.findByUserTypeId(recordsId);
		if (classTeacherStudentRemarkList != null && !classTeacherStudentRemarkList.isEmpty())
			return TRUE;
		return FALSE;
	}

	/**
	 * Returns the id, academy location id and character limit of each SMS gateway configuration of
	 * the location, copied field by field.
	 */
	@GET
	@Path("/findSMSGatewayConfigurationByAcademyLocId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSMSGatewayConfigurationModel> findSMSGatewayConfigurationByAcademyLocId(
		@QueryParam("academyLocationId") Long academyLocationId) throws ValidationException {
		List<SMSGatewayConfiguration> GatewayConfigurationList = standardMastersService
			.findSMSGatewayConfigMasterByAcademyLocationId(academyLocationId);
		List<WSSMSGatewayConfigurationModel> configurationModels = new ArrayList<>(GatewayConfigurationList.size());
		for (SMSGatewayConfiguration configuration : GatewayConfigurationList) {
			WSSMSGatewayConfigurationModel model = new WSSMSGatewayConfigurationModel();
			model.setId(configuration.getId());
			model.setAcademyLocationId(configuration.getAcademyLocation().getId());
			model.setCharLimit(configuration.getCharLimit());
			configurationModels.add(model);
		}
		return configurationModels;
	}

	/**
	 * Grades of an exam board, narrowed by assessment level when one is given, with the grade text
	 * as value and no code.
	 */
	@GET
	@Path("/findAllGrade")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllGrade(@QueryParam("examBoardId") Long examBoardId,
										  @QueryParam("assessmentLevel") String assessmentLevel) throws ValidationException {
		List<ConversionMaster> conversionMasterList = standardMastersService.findAllGrade(examBoardId, assessmentLevel);
		List<WSNameValue> wsconversionMasterList = new ArrayList<>(conversionMasterList.size());
		WSNameValue wsConversion = null;
		for (ConversionMaster conversionMaster : conversionMasterList) {
			wsConversion = new WSNameValue();
			wsConversion.setId(conversionMaster.getId());
			wsConversion.setValue(conversionMaster.getGrade());
			wsconversionMasterList.add(wsConversion);
		}
		return wsconversionMasterList;
	}

	/**
	 * Same grade rows without a level filter, expanded into WSConversionMaster with assessment
	 * level, equivalent marks, grade and the exam board's code and value.
	 */
	@GET
	@Path("/findAllGradeByExamBoardId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSConversionMaster> findAllGradeByExamBoardId(@QueryParam("examBoardId") Long examBoardId)
		throws ValidationException {
		List<ConversionMaster> conversionMasterList = standardMastersService.findAllGrade(examBoardId, null);
		List<WSConversionMaster> wsconversionMasterList = new ArrayList<>(conversionMasterList.size());
		for (ConversionMaster conversionMaster : conversionMasterList) {
			WSConversionMaster wsconversionMaster = new WSConversionMaster();
			wsconversionMaster.setAssessmentLevel(conversionMaster.getAssessmentLevel());
			wsconversionMaster.setEquivalentMarks(conversionMaster.getEquivalentMarks());

			WSNameValue wsnameValue = new WSNameValue();
			wsnameValue.setCode(conversionMaster.getExamBoardMaster().getCode());
			wsnameValue.setValue(conversionMaster.getExamBoardMaster().getValue());

			wsconversionMaster.setId(conversionMaster.getId());
			wsconversionMaster.setExamBoardMaster(wsnameValue);
			wsconversionMaster.setGrade(conversionMaster.getGrade());

			wsconversionMasterList.add(wsconversionMaster);
		}
		return wsconversionMasterList;
	}

	/**
	 * Each assessment level string fills both code and value; no id is set.
	 */
	@GET
	@Path("/findAllAssessmentLevel")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAssessmentLevel(@QueryParam("examBoardId") Long examBoardId,
													@QueryParam("academyLocationId") Long academyLocationId) throws ValidationException {
		List<String> assessmentLevelList = standardMastersService.findAllAssessmentLevel(examBoardId, academyLocationId);
		List<WSNameValue> wsAssessmentLevelList = new ArrayList<>(assessmentLevelList.size());
		for (String assessmentLevel : assessmentLevelList) {
			WSNameValue wsAssessmentLevel = new WSNameValue();
			wsAssessmentLevel.setValue(assessmentLevel);
			wsAssessmentLevel.setCode(assessmentLevel);
			wsAssessmentLevelList.add(wsAssessmentLevel);
		}
		return wsAssessmentLevelList;
	}

	/**
	 * One conversion row by id, mapped whole by Dozer.
	 */
	@GET
	@Path("/findGradeMarkById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSConversionMaster findGradeMarkById(@QueryParam("gradeId") Long gradeId) throws ValidationException {
		ConversionMaster conversionMaster = standardMastersService.findGradeMarkById(gradeId);
		return mapper.map(conversionMaster, WSConversionMaster.class);
	}

	/**
	 * Marital statuses carry their value in another language as displayOtherLanguage next to id,
	 * value and code.
	 */
	@GET
	@Path("/findAllMaritalStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllMaritalStatus() throws ValidationException {
		List<MaritalStatusCSM> maritalStatusList = standardMastersService.findAllMaritalStatus();
		List<WSNameValue> wsmaritalStatusList = new ArrayList<>(maritalStatusList.size());
		WSNameValue wsConversion = null;
		for (MaritalStatusCSM maritalStatusCSM : maritalStatusList) {
			wsConversion = new WSNameValue();
			wsConversion.setId(maritalStatusCSM.getId());
			wsConversion.setValue(maritalStatusCSM.getValue());
			wsConversion.setCode(maritalStatusCSM.getCode());
			wsConversion.setDisplayOtherLanguage(maritalStatusCSM.getItemValueInOtherLanguage());
			wsmaritalStatusList.add(wsConversion);
		}
		return wsmaritalStatusList;
	}

	/**
	 * Industries are mapped the same way, including the value in another language.
	 */
	@GET
	@Path("/findAllIndustry")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllIndustry() throws ValidationException {
		List<Industry> industries = standardMastersService.findAllIndustry();
		List<WSNameValue> industriesList = new ArrayList<>(industries.size());
		WSNameValue wsIndustry = null;
		for (Industry industry : industries) {
			wsIndustry = new WSNameValue();
			wsIndustry.setId(industry.getId());
			wsIndustry.setValue(industry.getValue());
			wsIndustry.setCode(industry.getCode());
			wsIndustry.setDisplayOtherLanguage(industry.getItemValueInOtherLanguage());
			industriesList.add(wsIndustry);
		}
		return industriesList;
	}

	/**
	 * Creates a cost centre when the transfer object has no id, and otherwise updates it. A
	 * control account is updated from the entity built from the transfer object, while any other
	 * cost centre copies fields onto the stored one. A control account that sends control account
	 * ids then claims those cost centres and releases the ones it no longer lists. The reply is 1
	 * whichever path ran.
	 */
	@POST
	@Path("/costCenterSaveUpdate")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long costCenterSaveUpdate(WSCostCenter wsCostCenter) {
		CostCentre c = new CostCentre();
		c.setCode(wsCostCenter.getCode());
		c.setValue(wsCostCenter.getValue());
		c.setDescription(wsCostCenter.getDescription());
		c.setIsControlAccount(wsCostCenter.getIsControlAccount());
		c.setEntity(wsCostCenter.getEntity());
		c.setFundType(wsCostCenter.getFundType());
		c.setFundSource(wsCostCenter.getFundSource());
		c.setTransactionId(wsCostCenter.getTransactionId());
		c.setFuture1(wsCostCenter.getFuture1());
		c.setFuture2(wsCostCenter.getFuture2());
		c.setIntercomp(wsCostCenter.getIntercomp());

		// Parent control account and fee head are set as stubs that carry only an id.
		if (wsCostCenter.getParentControlAccountId() != null) {
			CostCentre temp = new CostCentre();
			temp.setId(wsCostCenter.getParentControlAccountId());
			c.setControlAccount(temp);
		}

		if (wsCostCenter.getWsFeeHead() != null) {
			FeeHead feeHead = new FeeHead();
			feeHead.setId(wsCostCenter.getWsFeeHead().getId());
			c.setFeeHead(feeHead);
		}

		if (wsCostCenter.getId() != null) {

			if (wsCostCenter.getId() != null) c.setId(wsCostCenter.getId());

			// A control account is passed to update as the entity built above from the transfer
			// object alone; any other cost centre is loaded first, and only the listed fields
			// change on it.
			if (wsCostCenter.getIsControlAccount() != null && wsCostCenter.getIsControlAccount()) {

				costCentreService.update(c);
			} else {
				CostCentre cs = costCentreService.findById(wsCostCenter.getId());

				cs.setCode(wsCostCenter.getCode());
				cs.setValue(wsCostCenter.getValue());
				cs.setDescription(wsCostCenter.getDescription());

				if (wsCostCenter.getWsFeeHead() != null) {
					FeeHead feeHead = new FeeHead();
					feeHead.setId(wsCostCenter.getWsFeeHead().getId());
					cs.setFeeHead(feeHead);
				}

				cs.setEntity(wsCostCenter.getEntity());
				cs.setFundType(wsCostCenter.getFundType());
				cs.setFundSource(wsCostCenter.getFundSource());
				cs.setTransactionId(wsCostCenter.getTransactionId());
				cs.setFuture1(wsCostCenter.getFuture1());
				cs.setFuture2(wsCostCenter.getFuture2());
				cs.setIntercomp(wsCostCenter.getIntercomp());

				if (wsCostCenter.getParentControlAccountId() != null) {
					CostCentre temp = new CostCentre();
					temp.setId(wsCostCenter.getParentControlAccountId());
					cs.setControlAccount(temp);
				}
				costCentreService.update(cs);
			}


			// The listed cost centres get this account as their control account, and those
			// currently under it but not listed lose the link. For example with A and B now under
			// it and B and C listed, B and C point here and A is cleared.
			List<Long> controllIds = new ArrayList<>();
			if (StringUtils.isNotBlank(wsCostCenter.getControlAccountIds()) && Boolean.TRUE.equals(wsCostCenter.getIsControlAccount())) {
				controllIds = Arrays.asList(DAOUtil.toLongArray(wsCostCenter.getControlAccountIds()));
				List<CostCentre> costCentres = costCentreService.findByIds(controllIds);

				List<CostCentre> costCenterByControlAccount = costCentreService.findAllCostCenterByControlAccount(c.getId());
				costCenterByControlAccount.removeAll(costCentres);
				List<Long> ids = new ArrayList<>();
				List<CostCentre> toBeDelete = new ArrayList<>();
				costCentres.stream().forEach(a -> ids.add(a.getId()));
				toBeDelete = costCenterByControlAccount.stream().filter(a -> !ids.contains(a.getId())).collect(Collectors.toList());
				toBeDelete.stream().forEach(a -> a.setControlAccount(null));
				costCentres.stream().forEach(a -> a.setControlAccount(c));
				costCentreService.updateAll(costCentres);

				if (!toBeDelete.isEmpty()) costCentreService.updateAll(toBeDelete);
			}

		} else {
			costCentreService.create(c);
		}

		return 1L;

	}

	@GET
	@Path("/findAllCostCenter")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCostCenter> findAllCostCenter(@QueryParam("controlAccountId") Long controlAccountId) {

		// Code, value, id and control account flag of each cost centre returned for the control
		// account id.
		List<CostCentre> costCentreList = costCentreService.findAllCostCenter(controlAccountId);
		List<WSCostCenter> returnList = new ArrayList<>();
		for (CostCentre c : costCentreList) {
			WSCostCenter ws = new WSCostCenter();
			ws.setCode(c.getCode());
			ws.setValue(c.getValue());
			ws.setId(c.getId());
			ws.setIsControlAccount(c.getIsControlAccount());
			returnList.add(ws);
		}

		return returnList;
	}

	@GET
	@Path("/findAllIsAllControlAccountCostCenter")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCostCenter> findAllIsAllControlAccountCostCenter(@QueryParam("controlAccountId") Long controlAccountId) {
		return costCentreService.findAllIsAllControlAccountCostCenter(controlAccountId);
	}

	@GET
	@Path("/findAllResearchActivity")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllResearchActivity() throws ValidationException {
		List<ResearchActivityCSM> researchActivityList = standardMastersService.findAllResearchActivity();
		List<WSNameValue> wsresearchActivityList = new ArrayList<>(researchActivityList.size());
		WSNameValue wsConversion = null;
		for (ResearchActivityCSM researchActivityCSM : researchActivityList) {
			wsConversion = new WSNameValue();
			wsConversion.setId(researchActivityCSM.getId());
			wsConversion.setValue(researchActivityCSM.getValue());
			wsConversion.setCode(researchActivityCSM.getCode());
			wsresearchActivityList.add(wsConversion);
		}
		return wsresearchActivityList;
	}

	@GET
	@Path("/findAllAwardRejectionReason")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAwardRejectionReason() {

		// Every award rejection reason becomes a WSNameValue with code, value and id.
		List<AwardRejectionReason> awardRejectionReasonList = awardRejectionReasonService.findAll();
		List<WSNameValue> returnList = new ArrayList<>();
		for (AwardRejectionReason awardRejectionReason : awardRejectionReasonList) {
			WSNameValue ws = new WSNameValue();
			ws.setCode(awardRejectionReason.getCode());
			ws.setValue(awardRejectionReason.getValue());
			ws.setId(awardRejectionReason.getId());
			returnList.add(ws);
		}
		return returnList;
	}


	@GET
	@Path("/findAllHostelAgeRestrictionType")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSHostelAgeRestrictionType> findAllHostelAgeRestrictionType() throws ValidationException {

		// Hostel age restriction types keep their minimum and maximum ages next to id, value and
		// code.
		List<HostelAgeRestrictionType> hostelAgeRestrictionTypeList = standardMastersService.findAllHostelAgeRestrictionType();
		List<WSHostelAgeRestrictionType> wsHostelAgeRestrictionTypeList = new ArrayList<>(hostelAgeRestrictionTypeList.size());
		WSHostelAgeRestrictionType wsHostelAgeRestrictionTypeSingle = null;

		for (HostelAgeRestrictionType hostelAgeRestrictionType : hostelAgeRestrictionTypeList) {
			wsHostelAgeRestrictionTypeSingle = new WSHostelAgeRestrictionType();
			wsHostelAgeRestrictionTypeSingle.setId(hostelAgeRestrictionType.getId());
			wsHostelAgeRestrictionTypeSingle.setValue(hostelAgeRestrictionType.getValue());
			wsHostelAgeRestrictionTypeSingle.setCode(hostelAgeRestrictionType.getCode());
			wsHostelAgeRestrictionTypeSingle.setMinAge(hostelAgeRestrictionType.getMinAge());
			wsHostelAgeRestrictionTypeSingle.setMaxAge(hostelAgeRestrictionType.getMaxAge());
			wsHostelAgeRestrictionTypeList.add(wsHostelAgeRestrictionTypeSingle);
		}
		return wsHostelAgeRestrictionTypeList;
	}

	@GET
	@Path("/getMultipleReason")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean getMultipleReason() {
		// Plain delegation returning the service's flag.
		return standardMastersService.getMultipleReason();
	}

	@GET
	@Path("/findAllQualificationType")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllQualificationType() throws ValidationException {

		// The qualification lists below each map id, value and code of every entry returned by the
		// service, in the order given.
		List<QualificationType> qualificationTypeList = standardMastersService.findAllQualification();
		List<WSNameValue> wsqualificationTypeList = new ArrayList<>(qualificationTypeList.size());
		WSNameValue wsType = null;

		for (QualificationType qualificationType : qualificationTypeList) {
			wsType = new WSNameValue();
			wsType.setId(qualificationType.getId());
			wsType.setValue(qualificationType.getValue());
			wsType.setCode(qualificationType.getCode());
			wsqualificationTypeList.add(wsType);
		}
		return wsqualificationTypeList;
	}

	@GET
	@Path("/findAllQualificationCategory")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllQualificationCategory() throws ValidationException {

		List<QualificationCategory> qualificationCategoryList = standardMastersService.findAllCategory();
		List<WSNameValue> wsqualificationCategoryList = new ArrayList<>(qualificationCategoryList.size());
		WSNameValue wsCategory = null;

		for (QualificationCategory qualificationCategory : qualificationCategoryList) {
			wsCategory = new WSNameValue();
			wsCategory.setId(qualificationCategory.getId());
			wsCategory.setValue(qualificationCategory.getValue());
			wsCategory.setCode(qualificationCategory.getCode());
			wsqualificationCategoryList.add(wsCategory);
		}
		return wsqualificationCategoryList;
	}

	@GET
	@Path("/findAllQualificationName")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllQualificationName() throws ValidationException {

		List<QualificationName> qualificationNameList = standardMastersService.findAllName();
		List<WSNameValue> wsqualificationNameList = new ArrayList<>(qualificationNameList.size());
		WSNameValue wsName = null;

		for (QualificationName qualificationName : qualificationNameList) {
			wsName = new WSNameValue();
			wsName.setId(qualificationName.getId());
			wsName.setValue(qualificationName.getValue());
			wsName.setCode(qualificationName.getCode());
			wsqualificationNameList.add(wsName);
		}
		return wsqualificationNameList;
	}

	@GET
	@Path("/findAllQualificationMajor")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllQualificationMajor() throws ValidationException {

		List<QualificationMajor> qualificationMajorList = standardMastersService.findAllMajor();
		List<WSNameValue> wsqualificationMajorList = new ArrayList<>(qualificationMajorList.size());
		WSNameValue wsMajor = null;

		for (QualificationMajor qualificationMajor : qualificationMajorList) {
			wsMajor = new WSNameValue();
			wsMajor.setId(qualificationMajor.getId());
			wsMajor.setValue(qualificationMajor.getValue());
			wsMajor.setCode(qualificationMajor.getCode());
			wsqualificationMajorList.add(wsMajor);
		}
		return wsqualificationMajorList;
	}

	@GET
	@Path("/findAllQualificationHEQFLevel")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllQualificationHEQFLevel() throws ValidationException {

		List<QualificationHEQFLevel> qualificationHEQFLevelList = standardMastersService.findAllHEQFLevel();
		List<WSNameValue> wsqualificationHEQFLevelList = new ArrayList<>(qualificationHEQFLevelList.size());
		WSNameValue wsHEQFLevel = null;

		for (QualificationHEQFLevel qualificationHEQFLevel : qualificationHEQFLevelList) {
			wsHEQFLevel = new WSNameValue();
			wsHEQFLevel.setId(qualificationHEQFLevel.getId());
			wsHEQFLevel.setValue(qualificationHEQFLevel.getValue());
			wsHEQFLevel.setCode(qualificationHEQFLevel.getCode());
			wsqualificationHEQFLevelList.add(wsHEQFLevel);
		}
		return wsqualificationHEQFLevelList;
	}

	@GET
	@Path("/findAllQualificationInstitution")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllQualificationInstitution() throws ValidationException {

		List<QualificationInstitution> qualificationInstitutionList = standardMastersService.findAllInstitution();
		List<WSNameValue> wsqualificationInstitutionList = new ArrayList<>(qualificationInstitutionList.size());
		WSNameValue wsInstitute = null;

		for (QualificationInstitution qualificationInstitution : qualificationInstitutionList) {
			wsInstitute = new WSNameValue();
			wsInstitute.setId(qualificationInstitution.getId());
			wsInstitute.setValue(qualificationInstitution.getValue());
			wsInstitute.setCode(qualificationInstitution.getCode());
			wsqualificationInstitutionList.add(wsInstitute);
		}
		return wsqualificationInstitutionList;
	}

	@GET
	@Path("/findAllQualificationApprovalLevel")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllQualificationApprovalLevel() throws ValidationException {

		List<QualificationApprovalLevel> qualificationApprovalLevelList = standardMastersService.findAllApprovalLevel();
		List<WSNameValue> wsqualificationApprovalLevelList = new ArrayList<>(qualificationApprovalLevelList.size());
		WSNameValue wsApprovalLevel = null;

		for (QualificationApprovalLevel qualificationApprovalLevel : qualificationApprovalLevelList) {
			wsApprovalLevel = new WSNameValue();
			wsApprovalLevel.setId(qualificationApprovalLevel.getId());
			wsApprovalLevel.setValue(qualificationApprovalLevel.getValue());
			wsApprovalLevel.setCode(qualificationApprovalLevel.getCode());
			wsqualificationApprovalLevelList.add(wsApprovalLevel);
		}
		return wsqualificationApprovalLevelList;
	}

	@GET
	@Path("/findAllQualificationUsedInApproval")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllQualificationUsedInApproval() throws ValidationException {

		List<QualificationUsedInApproval> qualificationUsedInApprovalList = standardMastersService
				.findAllUsedInApprovalLevel();
		List<WSNameValue> wsqualificationUsedInApprovalList = new ArrayList<>(qualificationUsedInApprovalList.size());
		WSNameValue wsUsedInApproval = null;

		for (QualificationUsedInApproval qualificationUsedInApproval : qualificationUsedInApprovalList) {
			wsUsedInApproval = new WSNameValue();
			wsUsedInApproval.setId(qualificationUsedInApproval.getId());
			wsUsedInApproval.setValue(qualificationUsedInApproval.getValue());
			wsUsedInApproval.setCode(qualificationUsedInApproval.getCode());
			wsqualificationUsedInApprovalList.add(wsUsedInApproval);
		}
		return wsqualificationUsedInApprovalList;
	}

	@GET
	@Path("/getInactiveStudentServiceRequest")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean getInactiveStudentServiceRequest() {
		return standardMastersService.getInactiveStudentServiceRequest();
	}

	@GET
	@Path("/getByPassPromotionEligibilityRule")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean getByPassPromotionEligibilityRule(@QueryParam("eligibilityRule") String eligibilityRule) {
		// The eligibility rule text is passed through unchanged to the service, which decides the
		// flag.
		return standardMastersService.getByPassPromotionEligibilityRule(eligibilityRule);
	}

	@GET
	@Path("/findAllBillLabel")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBillLabel() throws ValidationException {
		List<BillLabel> billLabelList = standardMastersService.findAllLabelDetails();
		List<WSNameValue> wsbillLabelList = new ArrayList<>(billLabelList.size());
		WSNameValue wsLabel = null;
		for (BillLabel billLabel : billLabelList) {
			wsLabel = new WSNameValue();
			wsLabel.setId(billLabel.getId());
			wsLabel.setCode(billLabel.getCode());
			wsLabel.setValue(billLabel.getValue());
			wsbillLabelList.add(wsLabel);
		}
		return wsbillLabelList;
	}

	@GET
	@Path("/getManageSectionCampusCode")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean getManageSectionCampusCode() {
		return standardMastersService.getManageSectionCampusCode();
	}

	@GET
	@Path("/findAllReadmissionOutcomes")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllReadmissionOutcomes(@QueryParam("readmissionOutcome") String readmissionOutcome,
			@QueryParam("readmissionOutcomeIds") String readmissionOutcomeIds) throws ValidationException {
		// Both the outcome filter and the id list text are passed unchanged to the service; the
		// result is mapped to id, code and value.
		List<ReadmissionOutcomeCSM> readmissionOutcomeList = standardMastersService
				.findAllReadmissionOutcomes(readmissionOutcome, readmissionOutcomeIds);
		List<WSNameValue> wsReadmissionOutcomeList = new ArrayList<>(readmissionOutcomeList.size());
		WSNameValue wsReadmissionOutcome = null;
		for (ReadmissionOutcomeCSM item : readmissionOutcomeList) {
			wsReadmissionOutcome = new WSNameValue();
			wsReadmissionOutcome.setId(item.getId());
			wsReadmissionOutcome.setCode(item.getCode());
			wsReadmissionOutcome.setValue(item.getValue());
			wsReadmissionOutcomeList.add(wsReadmissionOutcome);
		}
		return wsReadmissionOutcomeList;
	}

	@GET
	@Path("/getMandatoryCourseunenrollment")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean getMandatoryCourseunenrollment() {
		return standardMastersService.getMandatoryCourseUnenrollment();
	}

	@GET
	@Path("/findAllAccessAndParticipationFlag")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAccessAndParticipationFlag() throws ValidationException {
		List<AccessAndParticipationFlag> accessAndParticipationFlagList = standardMastersService.findAllAccessAndParticipationFlag();
		List<WSNameValue> wsaccessAndParticipationFlagList = new ArrayList<>(accessAndParticipationFlagList.size());
		WSNameValue nameValue = null;
		for (AccessAndParticipationFlag accessAndParticipationFlag : accessAndParticipationFlagList) {
			nameValue = new WSNameValue();
			nameValue.setId(accessAndParticipationFlag.getId());
			nameValue.setValue(accessAndParticipationFlag.getValue());
			nameValue.setCode(accessAndParticipationFlag.getCode());
			wsaccessAndParticipationFlagList.add(nameValue);
		}
		return wsaccessAndParticipationFlagList;
	}

	@GET
	@Path("/findAllEquivalentOrLowerQualification")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEquivalentOrLowerQualification() throws ValidationException {
		List<EquivalentOrLowerQualification> equivalentOrLowerQualification = standardMastersService.findAllEquivalentOrLowerQualification();
		List<WSNameValue> wsequivalentOrLowerQualification = new ArrayList<>(equivalentOrLowerQualification.size());
		WSNameValue nameValue = null;
		for (EquivalentOrLowerQualification data : equivalentOrLowerQualification) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsequivalentOrLowerQualification.add(nameValue);
		}
		return wsequivalentOrLowerQualification;
	}

	@GET
	@Path("/findAllFinancialSupportType")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFinancialSupportType() throws ValidationException {
		List<FinancialSupportType> financialSupportType = standardMastersService.findAllFinancialSupportType();
		List<WSNameValue> wsfinancialSupportType = new ArrayList<>(financialSupportType.size());
		WSNameValue nameValue = null;
		for (FinancialSupportType data : financialSupportType) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsfinancialSupportType.add(nameValue);
		}
		return wsfinancialSupportType;
	}

	@GET
	@Path("/findAllFundingBody")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFundingBody() throws ValidationException {
		List<FundingBody> fundingBody = standardMastersService.findAllFundingBody();
		List<WSNameValue> wsFundingBody = new ArrayList<>(fundingBody.size());
		WSNameValue nameValue = null;
		for (FundingBody data : fundingBody) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsFundingBody.add(nameValue);
		}
		return wsFundingBody;
	}

	@GET
	@Path("/findAllFundingCompletion")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFundingCompletion() throws ValidationException {
		List<FundingCompletion> fundingCompletion = standardMastersService.findAllFundingCompletion();
		List<WSNameValue> wsFundingCompletion = new ArrayList<>(fundingCompletion.size());
		WSNameValue nameValue = null;
		for (FundingCompletion data : fundingCompletion) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsFundingCompletion.add(nameValue);
		}
		return wsFundingCompletion;
	}

	@GET
	@Path("/findAllFundingLength")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFundingLength() throws ValidationException {
		List<FundingLength> fundingLength = standardMastersService.findAllFundingLength();
		List<WSNameValue> wsFundingLength = new ArrayList<>(fundingLength.size());
		WSNameValue nameValue = null;
		for (FundingLength data : fundingLength) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsFundingLength.add(nameValue);
		}
		return wsFundingLength;
	}

	@GET
	@Path("/findAllNonRegulatedFeeFlag")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllNonRegulatedFeeFlag() throws ValidationException {
		List<NonRegulatedFeeFlag> nonRegulatedFeeFlag = standardMastersService.findAllNonRegulatedFeeFlag();
		List<WSNameValue> wsNonRegulatedFeeFlag = new ArrayList<>(nonRegulatedFeeFlag.size());
		WSNameValue nameValue = null;
		for (NonRegulatedFeeFlag data : nonRegulatedFeeFlag) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsNonRegulatedFeeFlag.add(nameValue);
		}
		return wsNonRegulatedFeeFlag;
	}

	//start city pincode
	@POST
	@Path("/saveCityPincode")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveCityPincode(@FormParam(value = "formData") String formData,
							  @FormParam(value = "parentTableId") Long parentTableId, @FormParam(value = "parentRecordId") Long parentRecordId)

	{
		// Refuses a pin code whose item code already exists for the city parentRecordId, then
		// delegates to saveChildMasterData. The form text must contain "itemCode":" with no space
		// after the colon; the value runs up to the next quote, so {"itemCode":"560001"} gives
		// 560001, and without that exact text indexing the split result throws.
		List<CityPinCode> existingPinCodes = cityPinCodeService.findAllPinCodesByCityId(parentRecordId, null);
		// pulls the itemCode value straight out of the raw JSON form data
		String itemCode = formData.split("\"itemCode\":\"")[1].split("\"")[0];

		// Matching is exact and case-sensitive, and null list entries are skipped; the refusal
		// uses the VALIDITY error code.
		boolean alreadyExists = existingPinCodes.stream()
				.filter(Objects::nonNull)
				.anyMatch(p -> itemCode.equals(p.getItemCode()));

		if (alreadyExists) {
			throw new AcademiaApplicationException("Record already exist", ErrorCodeEnum.VALIDITY);
		}

		return this.saveChildMasterData(formData, parentTableId, parentRecordId);
	}

	//end city pincode

	@POST
	@Path("/updateCityPincode")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateCityPincode(@FormParam(value = "formData") String formData,
								   @FormParam(value = "parentTableId") Long parentTableId, @FormParam(value = "parentRecordId") Long parentRecordId)
	{
		// Extracts the item code in the same way as the save. The record's own id is read from the
		// parsed JSON, and a missing id gives 0 through asLong, which then matches no stored pin
		// code id.
		List<CityPinCode> existingPinCodes = cityPinCodeService.findAllPinCodesByCityId(parentRecordId, null);
		// pulls the itemCode value straight out of the raw JSON form data
		String itemCode = formData.split("\"itemCode\":\"")[1].split("\"")[0];

		final Long recordId;
		try {
			recordId = getObjectMapper().readTree(formData).path("id").asLong();
		} catch (IOException e) {
			throw new AcademiaApplicationException("EXCEPTION_STANDARD_MASTER_OBJECT_MAPPING", ErrorCodeEnum.MAPPING_EXCEPTION, e);
		}
		// The match runs against every other pin code stored for the city; the record being
		// updated is left out of the comparison.
		boolean alreadyExists = existingPinCodes.stream()
				.filter(Objects::nonNull)
				.anyMatch(p -> itemCode.equals(p.getItemCode()) && !Objects.equals(p.getId(), recordId));

		// The update is refused with a VALIDITY error whenever another stored pin code of the city
		// already carries the submitted item code.
		if (alreadyExists) {
			throw new AcademiaApplicationException("Record already exist", ErrorCodeEnum.VALIDITY);
		}

		// Reached only when no other stored pin code of the city matched the item code.
		this.updateChildMasterData(formData, parentTableId, parentRecordId);
	}

/**
 * REST endpoints that fetch master-data lists and convert each entry
 * into a name-value transfer object.
 */

	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllStudyIntention")
	public List<WSNameValue> findAllStudyIntention() throws ValidationException {
		// The lookups from here on each map id, value and code of every entry returned by the
		// service into a WSNameValue, in the order given.
		List<StudyIntention> studyIntention = standardMastersService.findAllStudyIntention();
		List<WSNameValue> wsStudyIntention = new ArrayList<WSNameValue>(studyIntention.size());
		WSNameValue nameValue = null;
		for (StudyIntention data : studyIntention) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsStudyIntention.add(nameValue);
		}
		return wsStudyIntention;
	}

	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllIttEntryRoute")
	public List<WSNameValue> findAllIttEntryRoute() throws ValidationException {
		List<ITTEntryRoute> ittEntryRoute = standardMastersService.findAllIttEntryRoute();
		List<WSNameValue> wsIttEntryRoute = new ArrayList<WSNameValue>(ittEntryRoute.size());
		WSNameValue nameValue = null;
		for (ITTEntryRoute data : ittEntryRoute) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsIttEntryRoute.add(nameValue);
		}
		return wsIttEntryRoute;
	}

	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllFeeEligibility")
	public List<WSNameValue> findAllFeeEligibility() throws ValidationException {
		List<FeeEligibility> feeEligibility = standardMastersService.findAllFeeEligibility();
		List<WSNameValue> wsFeeEligibility = new ArrayList<WSNameValue>(feeEligibility.size());
		WSNameValue nameValue = null;
		for (FeeEligibility data : feeEligibility) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsFeeEligibility.add(nameValue);
		}
		return wsFeeEligibility;
	}

	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllIncomingExchange")
	public List<WSNameValue> findAllIncomingExchange() throws ValidationException {
		List<IncomingExchange> incomingExchange = standardMastersService.findAllIncomingExchange();
		List<WSNameValue> wsIncomingExchange = new ArrayList<WSNameValue>(incomingExchange.size());
		WSNameValue nameValue = null;
		for (IncomingExchange data : incomingExchange) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsIncomingExchange.add(nameValue);
		}
		return wsIncomingExchange;
	}

	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllNhsEmployer")
	public List<WSNameValue> findAllNhsEmployer() throws ValidationException {
		List<NhsEmployer> nhsEmployer = standardMastersService.findAllNhsEmployer();
		List<WSNameValue> wsNhsEmployer = new ArrayList<WSNameValue>(nhsEmployer.size());
		WSNameValue nameValue = null;
		for (NhsEmployer data : nhsEmployer) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsNhsEmployer.add(nameValue);
		}
		return wsNhsEmployer;
	}

	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllQualifiedTeacherStatus")
	public List<WSNameValue> findAllQualifiedTeacherStatus() throws ValidationException {
		List<QualifiedTeacherStatus> qualifiedTeacherStatus = standardMastersService.findAllQualifiedTeacherStatus();
		List<WSNameValue> wsQualifiedTeacherStatus = new ArrayList<WSNameValue>(qualifiedTeacherStatus.size());
		WSNameValue nameValue = null;
		for (QualifiedTeacherStatus data : qualifiedTeacherStatus) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsQualifiedTeacherStatus.add(nameValue);
		}
		return wsQualifiedTeacherStatus;
	}

	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllResearchCouncilStudent")
	public List<WSNameValue> findAllResearchCouncilStudent() throws ValidationException {
		List<ResearchCouncilStudent> researchCouncilStudent = standardMastersService.findAllResearchCouncilStudent();
		List<WSNameValue> wsResearchCouncilStudent = new ArrayList<WSNameValue>(researchCouncilStudent.size());
		WSNameValue nameValue = null;
		for (ResearchCouncilStudent data : researchCouncilStudent) {
			nameValue = new WSNameValue();
			nameValue.setId(data.getId());
			nameValue.setValue(data.getValue());
			nameValue.setCode(data.getCode());
			wsResearchCouncilStudent.add(nameValue);
		}
		return wsResearchCouncilStudent;
	}

	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllIdentityTypes")
	public List<WSNameValue> findAllIdentityTypes() throws ValidationException {
		// Identity types reuse generic WSNameValue fields: isMaskingNeeded travels in activeStatus
		// and the masking pattern in itemValue.
		List<IdentityType> identityTypeList = standardMastersService.findAllIdentityTypes();
		List<WSNameValue> wsIdentityTypeList = new ArrayList<>(identityTypeList.size());
		WSNameValue wsNameValue = null;
		for (IdentityType identityType : identityTypeList) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(identityType.getId());
			wsNameValue.setValue(identityType.getValue());
			wsNameValue.setCode(identityType.getCode());
			wsNameValue.setActiveStatus(identityType.getIsMaskingNeeded());
			wsNameValue.setItemValue(identityType.getMaskingPattern());
			wsIdentityTypeList.add(wsNameValue);
		}
		return wsIdentityTypeList;
	}

	@GET
	@PreAuthorize("hasAuthority('COREERP')")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllUnitOfAssessment")
	public List<WSNameValue> findAllUnitOfAssessment() throws ValidationException {
		List<UnitOfAssessment> unitOfAssessmentLst = standardMastersService.findAllUnitOfAssessment();
		List<WSNameValue> wsUnitOfAssessmentLst = new ArrayList<>(unitOfAssessmentLst.size());
		WSNameValue nameValue = null;
		for (UnitOfAssessment model : unitOfAssessmentLst) {
			nameValue = new WSNameValue();
			nameValue.setId(model.getId());
			nameValue.setValue(model.getValue());
			nameValue.setCode(model.getCode());
			wsUnitOfAssessmentLst.add(nameValue);
		}
		return wsUnitOfAssessmentLst;
	}
}
