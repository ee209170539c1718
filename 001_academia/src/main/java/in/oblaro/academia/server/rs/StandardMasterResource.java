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

/**
 * REST endpoints that look up standard master records by id, build their grid data
 * and load child master grid data.
 */
@Component
@Path("/standardMaster")
public class StandardMasterResource {

    private static final String CHARACTER_LIMIT_EXCEEDED = "Character limit exceeded";

    @Autowired
    private StandardMasterService standardMastersService;

    @Autowired
    private PicklistEnumService picklistEnumService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private StandardMasterEntityValidationRule standardMasterEntityValidationRule;

    @Autowired
    private StudentDiscountMasterService studentDiscountMasterService;

    @Autowired
    private DiscountTypePercentageService discountTypePercentageService;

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

    @Autowired
    private AcademicTopicRoleServiceImpl academicTopicRoleServiceImpl;

    @Autowired
    private StudentPostDocInfoService studentPostDocInfoService;

    @Autowired
    private AwardRejectionReasonService awardRejectionReasonService;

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

    @Autowired
    private MonthlyReportMastersDAO monthlyReportMastersDAO;

    @Autowired
    private CsmSportsTypeAcademyLocationService csmSportsTypeAcademyLocationService;

    @Autowired
    private TermsAndConditionService termsAndConditionService;

    @Autowired
    private TermsAndConditionUrlService termsAndConditionUrlService;

    /**
     * All endpoints in this resource require the COREERP authority.
     */
    @GET
    @Path("/findAllIdValue")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<WSNameValue> findAllNameValue(@QueryParam("masterName") String masterName,
                                              @QueryParam("filterCode") String filterCode) {
        // Each parent record is mapped to a name/value pair. The result list keeps the service's
        // order and is presized to the number of records.
        List<StandardMaster> standardMasters = standardMastersService.findAllParentRecords(masterName, filterCode);
        List<WSNameValue> wsStandardMasters = new ArrayList<>(standardMasters.size());
        for (StandardMaster standardMaster : standardMasters) {
            WSNameValue wsStandardMaster = mapper.map(standardMaster, WSNameValue.class);
            wsStandardMasters.add(wsStandardMaster);
        }
        return wsStandardMasters;
    }


    @GET
    @Path("/{standardMasterId}")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public WSStandardMaster findById(@PathParam("standardMasterId") Long id) {
        // The stored master is mapped to its web-service form through the Dozer mapper.
        StandardMaster standardMaster = standardMastersService.findById(id);
        return mapper.map(standardMaster, WSStandardMaster.class);
    }

    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<HashMap<String, Object>> loadMasterData(@QueryParam("id") Long id, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        // The table name of the chosen master selects the entity class, the default sort and the
        // per-table post-processing below.
        StandardMaster standardMaster = standardMastersService.findById(id);

        String tableName = standardMaster.getTableName();
        StandardMasterEnum standardMasterEnum = StandardMasterEnum.findByTableName(tableName);
        DataListCriteria dataListCriteria = new DataListCriteria();
        // The enum's default sort is used only when the client sends no sort and the default
        // column is not blank. Otherwise the client's sort string is passed through, even when it
        // is null.
        if (sort == null && standardMasterEnum != null && standardMasterEnum.getDefualtSortCol() != null
                && !"".equalsIgnoreCase(standardMasterEnum.getDefualtSortCol().trim())) {
            dataListCriteria.setSorters(standardMasterEnum.getDefualtSortCol(), standardMasterEnum.getIsAsc());
        } else {
            dataListCriteria.setSorters(sort);
        }
        dataListCriteria.setPageNo(page);
        // limit is a primitive int, so a request without limit arrives as 0.
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<HashMap<String, Object>> records = standardMastersService.findStandardMasterData(standardMasterEnum.getEntityClass(), dataListCriteria);
        List<CostCentre> findAllGridDataAA = new ArrayList<>();
        // For cost centres, the grid query is run again through costCentreService with the same
        // criteria. Those entities are then reloaded by id so that fee head and control account
        // can be read from the loaded copies.
        if (tableName.equals("cost_centre")) {
            findAllGridDataAA = costCentreService.findAllGridData(dataListCriteria, null, null);
            List<Long> costCentreIds = findAllGridDataAA.stream()
                    .map(model -> model.getId())
                    .collect(Collectors.toList());
            List<CostCentre> costCentreTemp = costCentreService.findByIds(costCentreIds);
            Map<Long, CostCentre> entityMap = costCentreTemp.stream()
                    .collect(Collectors.toMap(BaseEntity::getId, entity -> entity, (existing, replacement) -> existing));
            Map<Long, String> result2 = new HashMap<>();

            for (CostCentre c : findAllGridDataAA) {
                if (c.getFeeHead() != null) {
                    // The fee head is replaced by a FeeHead that carries only the id of the
                    // reloaded fee head.
                    FeeHead feeHeadTemp = new FeeHead();
                    feeHeadTemp.setId(entityMap.get(c.getId()).getFeeHead().getId());
                    c.setFeeHead(feeHeadTemp);
                }
                if (c.getControlAccount() != null) {
                    // This maps a cost centre id to its control account value, only for cost
                    // centres that have a control account.
                    result2.put(c.getId(), entityMap.get(c.getId()).getControlAccount().getValue());
                }
            }
            // Only rows whose id appears in result2 get the extra keys. controlAccounts copies the
            // existing controlAccount entry, and costCenters holds the control account value.
            for (Map<String, Object> entry : records) {
                if (result2.containsKey(entry.get("id"))) {
                    entry.put("controlAccounts", entry.get("controlAccount"));
                    entry.put("costCenters", result2.get(entry.get("id")));
                }
            }
        }
        // Stream.sorted is stable for this ordered stream, so the second sort by type, ignoring
        // case, is the primary key. The first sort is the tie-break: sequence ascending with nulls
        // last, and value order when both sequences are null.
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
        // The two sorts combine as in drop_down. The final order is sequence ascending with nulls
        // last, and rows with equal or missing sequences keep the case-insensitive itemValue order
        // from the first pass.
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
        // A sequenceNumber of 0 counts as unsequenced and goes last, with ties in case-insensitive
        // value order. Every row needs a non-null sequenceNumber, because the comparator unboxes
        // it with intValue().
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
        // The count covers the whole entity table and takes no criteria. The in-memory sorts above
        // only reorder rows within the page already fetched, not across pages.
        Long totalCount = standardMastersService.findTotalStandardMasterDataCount(standardMasterEnum.getEntityClass());
        // GridData receives this records list, and the blocks below change its maps in place. Any
        // step that reassigns records has to stay above this line, or its result would not reach
        // the response.
        GridData<HashMap<String, Object>> gridData = new GridData<>(page, totalCount, records, limit);
        if ("email_domain_configuration".equals(tableName)) {
            for (HashMap<String, Object> hashMap : records) {
                ControlType conTyp = (ControlType) hashMap.get("controlType");
                // Only the BLOCKLIST code is shown as "BlackList", and every other control type
                // becomes "Allowed". The ControlType value is replaced by a plain string, so each
                // row must have a controlType.
                if ("BLOCKLIST".equals(conTyp.getCodeName())) {

                    hashMap.put("controlType", "BlackList");
                } else {
                    hashMap.put("controlType", "Allowed");

                }
            }
        }
        if ("enq_default_user".equals(tableName)) {
            for (HashMap<String, Object> hashMap : records) {
                HashMap<String, Object> user = (HashMap<String, Object>) hashMap.get("defaultUser");
                // The display label joins code and printName, so code "ADM" with printName "Admin"
                // gives "ADM / Admin". A null part is rendered as "null" by string concatenation.
                user.put("shortName", user.get("code") + " / " + user.get("printName"));
                hashMap.put("defaultUser", user);
            }

        }
        if ("admission_condition".equals(tableName)) {
            for (HashMap<String, Object> hashMap : records) {
                String conditionTextVal = (String) hashMap.get("conditionText");
                String finalText = "";
                // Long condition texts are cut for the grid, and the full text is kept under
                // fullConditionText. For example, a 200-character text becomes its first 150
                // characters plus " . . ." (156 characters). A text of exactly 150 characters is
                // left as it is, and null stays null.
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
        if ("academic_topics".equals(tableName)) {
            for (HashMap<String, Object> hashMap : records) {
                // This makes one role lookup per row on the page. The page size set by limit
                // therefore also bounds the number of service calls.
                List<WSNameValue> academicTopicRoles = academicTopicRoleServiceImpl.findByAcademicTopicId((Long) hashMap.get("id"));
                hashMap.put("academicTopicRoles", academicTopicRoles);
            }
        }
        if ("debarment_reasons".equals(tableName)) {
            for (HashMap<String, Object> hashMap : records) {
                List<WSNameValue> debarmentAcademyLocations = debarmentAcademyLocationService.findByDebarmentReasonId((Long) hashMap.get("id"));
                // Debarment, termination, general survey and sports type rows all publish their
                // academy locations under the same key, academyLocation.
                hashMap.put("academyLocation", debarmentAcademyLocations);
            }
        }
        if ("program_completion_award_type_csm".equals(tableName)) {
            for (HashMap<String, Object> hashMap : records) {
                // The finance mappings are exposed under programGroupFinance, keyed by this award
                // type row's id.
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
        if ("course_cesm_code".equals(tableName)) {
            for (HashMap<String, Object> hashMap : records) {
                // Course CESM roles are attached per row under courseCESMRole.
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


    @GET
    @Path("/childMasterGridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<HashMap<String, Object>> getChildMasterData(@QueryParam("parentTableId") Long parentTableId, @QueryParam("parentRecId") Long parentRecId, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) throws ValidationException {
        StandardMaster standardMaster = standardMastersService.findById(parentTableId);
        String parentTableName = standardMaster.getTableName();
        // The parent master must have a child master set. The child's table name comes from a
        // second lookup by that child id.
        String childTableName = standardMastersService.findById(standardMaster.getChildMaster().getId()).getTableName();
        StandardMasterEnum parentStandardMasterEnum = StandardMasterEnum.findByTableName(parentTableName);
        StandardMasterEnum childStandardMasterEnum = StandardMasterEnum.findByTableName(childTableName);
        DataListCriteria dataListCriteria = new DataListCriteria();
        // Child grids use the client's sort as given. There is no enum default sort here, unlike
        // loadMasterData.
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        // The same alias goes to both the data query and the count query, so the count and the
        // page filter on the same parent link.
        String aliasName = getAliasName(childStandardMasterEnum.getEntityClass(), parentStandardMasterEnum.getEntityClass());
        List<HashMap<String, Object>> records = standardMastersService.getChildMasterData(childStandardMasterEnum.getEntityClass(), parentRecId, aliasName, dataListCriteria);
        if ("academic_topics".equals(parentTableName)) {
            for (HashMap<String, Object> hashMap : records) {
                // Roles are cleared only where the nested academicTopics value is a HashMap, so
                // child rows carry no role list for their parent topic.
                if (hashMap.get("academicTopics") instanceof HashMap) {
                    ((HashMap<String, Object>) (hashMap.get("academicTopics"))).put("academicTopicRoles", null);
                }
            }
        }
        // Unlike the top-level grid, this count is limited to children of parentRecId.
        Long totalCount = standardMastersService.findTotalChildMasterDataCount(childStandardMasterEnum.getEntityClass(), parentRecId, aliasName);
        GridData<HashMap<String, Object>> gridData = new GridData<>(page, totalCount, records, limit);
        return gridData;
    }

    
}
