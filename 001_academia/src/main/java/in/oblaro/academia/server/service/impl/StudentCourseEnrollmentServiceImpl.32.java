package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.LateFeeType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.wsentity.PeriodCourseFeeDefinationModel;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramCoursePeriodDAO;
import in.oblaro.academia.server.dao.RegistrationTermSetupDetailDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.LateFeeConfigurationSetUp;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.EnrollmentModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CreditFeeMappingService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

    @Autowired
    @Qualifier("studentCourseEnrollmentDAO")
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private CourseVariantDAO courseVariantDAO;

    @Autowired
    private BillHeaderService billHeaderService;



    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    AdmissionService admissionService;

    @Autowired
    private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

    @Autowired
    private BillHeaderDAO BillHeaderDao;

    @Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

    @Autowired
    private StudentService studentService;

    @Autowired
    private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;

    @Autowired
    RegistrationTermSetupDetailDAO registrationTermSetupDetailDAO;

    @Autowired
    FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;
    @Autowired
    private CreditFeeMappingService creditFeeMappingService;

    @Autowired
    private OrganizationService organizationService;
    @Autowired
    private ProgramCoursePeriodDAO programCoursePeriodDAO;

    /**
     * Raises bills for one student's course enrollments and returns the last bill id assigned, or
     * 0 if no bill was created. The list must not be empty, because the student, user and
     * admission are all taken from its first element. Ids of bills linked to enrollments are added
     * to the caller's billHeaderIds set.
     */
    private Long billCreationForStudentCourseEnrollmentOptimized (List<StudentCourseEnrollment> studentCourseEnrollments, Set<Long> billHeaderIds) {
        Long billId = 0l;
        Long academyLocationId = null;
        User user = new User();
        List<StudentCourseEnrollment> updateEnrollments = new ArrayList<>();
        // The user and student ids come from the first enrollment and are reused for every
        // enrollment in the list.
        user.setId(studentCourseEnrollments.get(0).getStudentIdTransient());
        Student student = new Student();
        student.setId(studentCourseEnrollments.get(0).getStudentIdTransient());
       int counter = 0;
        if(null!=studentCourseEnrollments.get(0).getAdmission()){
            Admission adm = admissionService.findById(studentCourseEnrollments.get(0).getAdmission().getId());
            if(null !=adm && adm.getAcademyLocation()!=null){
                academyLocationId = adm.getAcademyLocation().getId();
            }
        }
        // Falls back to the student's details when the admission gives no academy location. If
        // several rows come back, the last one wins. If none come back, the id stays null and
        // bills are built with a location that has a null id.
        if(academyLocationId== null){
            List<Map> studentsMap = studentService.studentDetailsById(studentCourseEnrollments.get(0).getStudentIdTransient());
            for(Map s: studentsMap){
                academyLocationId = ((Long) s.get("academyLocationId"));
            }
        }
        for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
            Long periodIdTemp = studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId();
            Long courseVariantIdTemp = studentCourseEnrollment.getCourseVariant().getId();
            CourseVariant courseVariantData = courseVariantDAO.findCoursesByCourseVariantId(courseVariantIdTemp);
            Long tempCourseId = null;
            // A parent course takes precedence, so the fee definition, the bill's course and the
            // fee-plan call all use the parent course id when there is one.
            if (courseVariantData.getCourse().getParentCourse() != null && courseVariantData.getCourse().getParentCourse().getId() != null) {
                tempCourseId = courseVariantData.getCourse().getParentCourse().getId();
            } else {
                tempCourseId = courseVariantData.getCourse().getId();
            }

            List<PeriodCourseFeeDefinationModel> courseFeeDefinationData = new ArrayList<>();
            if (tempCourseId != null) {
                courseFeeDefinationData = programCoursePeriodDAO.findCourseFeeDefinationByCriteria(null, null, null, periodIdTemp, tempCourseId);
            }
            Date billingDate = new Date();
            if (!courseFeeDefinationData.isEmpty() && courseFeeDefinationData.get(0) != null && courseFeeDefinationData.get(0).getBillingDate() != null) {
                billingDate = courseFeeDefinationData.get(0).getBillingDate();
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String extractedDate = dateFormat.format(billingDate);
            String extractedNewDate = dateFormat.format(new Date());

            // Bills are raised only when the fee definition's billing date falls on today's
            // calendar day, compared as yyyy-MM-dd strings in the JVM default time zone, or when
            // no fee definition exists for the period and course. If a definition exists but has
            // no billing date, billingDate stays at now and the enrollment is billed.
            if (extractedDate.equals(extractedNewDate) || courseFeeDefinationData.isEmpty()) {
                List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = new ArrayList<>();
                List<FeeStageHeadConfiguration> feeStageHeadConfigurationListLateFee = new ArrayList<>();
                // The organization flag selects between the credit-fee-mapping path and the
                // fee-plan-rule path. A null flag throws here.
                if (organizationService.findOrganization().getWhetherCreditFeeMappingConfig().equals(Boolean.TRUE)) {
                    // When no payment term is found for the admission and period, the seat config
                    // id falls back to the enrollment's transient value, which may itself be null.
                    EnrollmentModel pbscId1 = programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
                    if (pbscId1 == null) {
                        pbscId1 = new EnrollmentModel();
                        pbscId1.setProgramBatchSeatConfigId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
                    }

                    // Late fee bill for terms whose student registration window is open now
                    if(counter==0) {
                        // The late-fee bill is skipped entirely once any bill exists for this
                        // student and seat configuration.
                        Boolean whetherBillGenerated = billHeaderService.findWhetherBillIsGeneratedOrNot(student.getId(), pbscId1.getProgramBatchSeatConfigId());
                        if (whetherBillGenerated.equals(Boolean.FALSE)) {
                            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationService.findById(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
                            if (null != programBatchPeriodConfiguration.getRegistrationTermSetupDetail()) {
                                RegistrationTermSetupDetail registrationTermSetupDetail = registrationTermSetupDetailDAO.findById(programBatchPeriodConfiguration.getRegistrationTermSetupDetail().getId());
                                Set<TermwiseCourseRegistration> termwiseCourseRegistrations = registrationTermSetupDetail.getTermwiseCourseRegistrations();
                                for (TermwiseCourseRegistration term : termwiseCourseRegistrations) {
                                    Date currentDate = new Date();
                                    Timestamp currentTimestamp2 = new Timestamp(currentDate.getTime());
                                    // The registration window is inclusive at both ends. Only
                                    // terms with at least one late-fee config are considered.
                                    if (currentTimestamp2.compareTo(term.getStudentStartDateTime()) >= 0 && currentTimestamp2.compareTo(term.getStudentEndDateTime()) <= 0 && null != term.getLateFeeConfigurationSetUp() && !term.getLateFeeConfigurationSetUp().isEmpty()) {
                                        // Only the first config the set's iterator returns is
                                        // used, and it must be active.
                                        LateFeeConfigurationSetUp lateFeeConfig = term.getLateFeeConfigurationSetUp().iterator().next();
                                        if (null != lateFeeConfig && lateFeeConfig.getWhetherActive().equals(Boolean.TRUE)) {
                                            // The late-fee plan must be mapped to this academy
                                            // location and seat configuration before any bill is
                                            // raised.
                                            Boolean whetherFeePlanMapped = feePlanAcademyLocationDAO.findWhetherFeePlanMappedWithALPBSTId(academyLocationId, pbscId1.getProgramBatchSeatConfigId(), lateFeeConfig.getFeePlan().getId());
                                            if (whetherFeePlanMapped.equals(Boolean.TRUE)) {
                                                Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<>();
                                                BillHeader billHeaderNew = new BillHeader();
                                                feeStageHeadConfigurationListLateFee = feeStageHeadConfigurationService.findHeadsByFeePlanRuleId(lateFeeConfig.getFeePlanRule().getId());
                                                Double totalAmount = 0.0;
                                                for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationListLateFee) {
                                                    BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
                                                    Double feeHeadAmount = feeStageHeadConfiguration.getFeeAmount();
                                                    // Math.round rounds half up, so 12.5 becomes 13 and
                                                    // 12.4 becomes 12. A null fee amount throws when
                                                    // unboxed.
                                                    Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
                                                    billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
                                                    billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
                                                    billFeePlanRuleStage.setAdjustedAmount(0d);
                                                    billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
                                                    billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
                                                    totalAmount = feeHeadAmountRoundOffNearest1 + totalAmount;
                                                    billFeePlanRuleStage.setBillHeader(billHeaderNew);
                                                    billFeePlanRuleStageSet.add(billFeePlanRuleStage);
                                                }
                                                // A header is created only when the late-fee rule
                                                // has at least one head. Otherwise no bill is
                                                // written and the counter stays at 0.
                                                if (null != feeStageHeadConfigurationListLateFee && !feeStageHeadConfigurationListLateFee.isEmpty()) {
                                                    billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
                                                    billHeaderNew.setStudent(student);
                                                    billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
                                                    billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
                                                    billHeaderNew.setLateFeeType(LateFeeType.FIXED_AMOUNT);
                                                    billHeaderNew.setOutstandingRemark("BUZZ_LATE_FEE");
                                                    billHeaderNew.setTotalAmount(totalAmount);
                                                    if (lateFeeConfig.getFeePlan().getCurrency() != null) {
                                                        billHeaderNew.setCurrency(lateFeeConfig.getFeePlan().getCurrency());
                                                    }
                                                    BilledUserType raiseBillFor = new BilledUserType();
                                                    raiseBillFor.setId(1l);
                                                    billHeaderNew.setRaiseBillFor(raiseBillFor);
                                                    billHeaderNew.setBillingDate(new Date());
                                                    billHeaderNew.setDueDate(new Date());
                                                    billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
                                                    billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
                                                    ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
                                                    // The enrollment's own seat config id is preferred
                                                    // unless it is null or 0. Otherwise the looked-up id
                                                    // is used, which may be null after the fallback
                                                    // above.
                                                    if (studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != 0l) {
                                                        programBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
                                                        billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
                                                    } else if (null != pbscId1) {
                                                        programBatchSeatConfiguration.setId(pbscId1.getProgramBatchSeatConfigId());
                                                        billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
                                                    }
                                                    AcademyLocation academyLocation = new AcademyLocation();
                                                    academyLocation.setId(academyLocationId);
                                                    billHeaderNew.setAcademyLocation(academyLocation);
                                                    Course course = new Course();
                                                    // The course is always attached, but its id is set
                                                    // only when a course id was resolved.
                                                    Optional.ofNullable(tempCourseId).ifPresent(course::setId);
                                                    billHeaderNew.setCourse(course);
                                                    // The late-fee bill id overwrites billId but is
                                                    // neither added to billHeaderIds nor linked to the
                                                    // enrollment. Only the credit-fee and fee-plan bills
                                                    // below are linked.
                                                    billId = BillHeaderDao.create(billHeaderNew);
                                                    counter++;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The credit-fee bill is raised only for enrollments that carry a credit fee
                    // mapping id.
                    if (studentCourseEnrollment.getCerditFeeMappingIdTransient() != null) {
                        CreditFeeMapping creditFeeMapping = creditFeeMappingService.findById(studentCourseEnrollment.getCerditFeeMappingIdTransient());
                        feeStageHeadConfigurationList = feeStageHeadConfigurationService.findMappedFeeStageHeadConfigByPGAndPTId(creditFeeMapping.getPaymentGroup().getId(), creditFeeMapping.getPaymentTerm().getId());
                        FeePlanRule feePlanRule = new FeePlanRule();
                        if (null != feeStageHeadConfigurationList && !feeStageHeadConfigurationList.isEmpty()) {
                            feePlanRule = feeStageHeadConfigurationList.get(0).getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanRule();
                        }
                        if (null != feePlanRule) {
                            FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
                            fppc.setFeePlanRule(feePlanRule);
                            fppc.setUser(user);
                            fppc.setStudent(student);
                            fppc.setJoinSequence(1L);
                            fppc.setJoinDate(new Date());
                            fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                            // The person-covered record is created at most once per fee plan rule
                            // and student. Repeated enrollments under the same rule add no
                            // duplicates.
                            List<FeePlanPersonsCovered> feePlanPersonsCovered = feePlanPersonsCoveredDAO.findAllPersonByRuleIdAndStudentId(feePlanRule.getId(), student.getId());
                            if (feePlanPersonsCovered.isEmpty()) {
                                feePlanPersonsCoveredDAO.create(fppc);
                            }
                        }
                        // This rebuilds the bill lines for the credit fee, with one line per fee
                        // stage head of the mapped payment group and payment term.
                        Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<>();
                        BillHeader billHeaderNew = new BillHeader();
                        Double totalAmount = 0.0;
                        for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
                            BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
                            // Each head gets its weightage share of the credit fee, rounded to a
                            // whole unit. For example, 1000 split at 33.33, 33.33 and 33.34 gives
                            // 333, 333 and 333. The total is then 999, not 1000, because the total
                            // is summed after rounding.
                            Double feeHeadAmount = (studentCourseEnrollment.getCerditFeeAmountTransient() * feeStageHeadConfiguration.getPaymentTermWeightage()) / 100.0;
                            Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
                            billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
                            billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
                            billFeePlanRuleStage.setAdjustedAmount(0d);
                            billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
                            billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
                            totalAmount = feeHeadAmountRoundOffNearest1 + totalAmount;
                            billFeePlanRuleStage.setBillHeader(billHeaderNew);
                            billFeePlanRuleStageSet.add(billFeePlanRuleStage);
                        }
                        // An empty head list writes no bill and leaves the enrollment out of the
                        // update list.
                        if (null != feeStageHeadConfigurationList && !feeStageHeadConfigurationList.isEmpty()) {
                            billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
                            billHeaderNew.setStudent(student);
                            billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
                            billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
                            billHeaderNew.setTotalAmount(totalAmount);
                            // The fee plan rule here comes from the first head's stage, which the
                            // check above guarantees exists.
                            if (feePlanRule.getFeePlan().getCurrency() != null) {
                                billHeaderNew.setCurrency(feePlanRule.getFeePlan().getCurrency());
                            }
                            BilledUserType raiseBillFor = new BilledUserType();
                            raiseBillFor.setId(1l);
                            billHeaderNew.setRaiseBillFor(raiseBillFor);
                            billHeaderNew.setBillingDate(new Date());
                            billHeaderNew.setDueDate(new Date());
                            billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
                            billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
                            ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
                            if (studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != 0l) {
                                programBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
                                billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
                            } else {
                                // Without a usable transient seat config id, the same admission
                                // and period lookup is repeated. If nothing is found, the bill
                                // carries no seat configuration.
                                EnrollmentModel pbscId = programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
                                if (null != pbscId) {
                                    programBatchSeatConfiguration.setId(pbscId.getProgramBatchSeatConfigId());
                                    billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
                                }
                            }
                            AcademyLocation academyLocation = new AcademyLocation();
                            academyLocation.setId(academyLocationId);
                            billHeaderNew.setAcademyLocation(academyLocation);
                            Course course = new Course();
                            Optional.ofNullable(tempCourseId).ifPresent(course::setId);
                            billHeaderNew.setCourse(course);
                            billId = BillHeaderDao.create(billHeaderNew);
                            // Only a positive id is linked to the enrollment and collected for the
                            // caller.
                            if (billId != null && billId > 0l)
                            {
                                BillHeader billHeader = new BillHeader();
                                billHeader.setId(billId);
                                studentCourseEnrollment.setBillHeader(billHeader);
                                billHeaderIds.add(billId);

                            }
                            // The enrollment is queued for update even when no positive bill id
                            // came back, so it is saved without a bill link.
                            updateEnrollments.add(studentCourseEnrollment);
                        }
                    }

                } else {
                    // The "Repeat" comparison is case-sensitive, and a null course status throws
                    // here. Both branches below take the same steps.
                    if (studentCourseEnrollment.getCourseStatusTransient().equals("Repeat")) {
                        if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {
                            User userCourseSetModel = new User();;
                            userCourseSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
                            Student userCourseStudentSetModel = new Student();
                            userCourseStudentSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
                            FeePlanRule feePlanRuleLocalModel  = new FeePlanRule();;
                            feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());
                            FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
                            fppc.setFeePlanRule(feePlanRuleLocalModel);
                            fppc.setUser(userCourseSetModel);
                            fppc.setStudent(userCourseStudentSetModel);
                            fppc.setJoinSequence(1l);
                            fppc.setJoinDate(new Date());
                            fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                            // Registers the student under the enrollment's fee plan rule. The
                            // service returns a bill id, and the parent-or-own course id is passed
                            // along.
                            billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, tempCourseId);
                            if(billId!=null && billId>0l)
                            {
                                BillHeader billHeader = new BillHeader();
                                billHeader.setId(billId);
                                studentCourseEnrollment.setBillHeader(billHeader);
                                billHeaderIds.add(billId);
                            }
                            updateEnrollments.add(studentCourseEnrollment);
                        } else {
                            // Without a fee plan rule id, billing is handed to
                            // billCreationProcessOptimize. This enrollment is not added to
                            // updateEnrollments here.
                            billCreationProcessOptimize(billHeaderIds, studentCourseEnrollment);
                        }
                    } else {
                        if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {
                            User userCourseSetModel = new User();;
                            userCourseSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
                            Student userCourseStudentSetModel = new Student();
                            userCourseStudentSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
                            FeePlanRule feePlanRuleLocalModel  = new FeePlanRule();;
                            feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());
                            FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
                            fppc.setFeePlanRule(feePlanRuleLocalModel);
                            fppc.setUser(userCourseSetModel);
                            fppc.setStudent(userCourseStudentSetModel);
                            fppc.setJoinSequence(1l);
                            fppc.setJoinDate(new Date());
                            fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                            billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, tempCourseId);
                            if(billId!=null && billId>0l)
                            {
                                BillHeader billHeader = new BillHeader();
                                billHeader.setId(billId);
                                studentCourseEnrollment.setBillHeader(billHeader);
                                billHeaderIds.add(billId);
                            }
                            updateEnrollments.add(studentCourseEnrollment);
                        } else {
                            // Without a fee plan rule id, billing is handed to
                            // billCreationProcessOptimize. This enrollment is not added to
                            // updateEnrollments here.
                            billCreationProcessOptimize(billHeaderIds, studentCourseEnrollment);
                        }
                    }
                }
            }
            // This update runs inside the loop with the accumulated list, so enrollments collected
            // on earlier passes are sent again on each later pass.
            if(!updateEnrollments.isEmpty()) {
                studentCourseEnrollmentDAO.updateAll(updateEnrollments);
            }
        }
        // This may be a late-fee, credit-fee or fee-plan bill id, whichever was assigned last. It
        // is not necessarily one held in billHeaderIds.
        return billId;
    }

}
