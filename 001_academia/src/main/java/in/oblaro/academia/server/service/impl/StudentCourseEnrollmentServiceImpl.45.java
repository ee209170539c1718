package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.CourseType;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.wsentity.PeriodCourseFeeDefinationModel;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramCoursePeriodDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.EnrollmentModel;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CreditFeeMappingService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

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
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;
    
    @Autowired
    AdmissionService admissionService;

    @Autowired
    private FeePlanDAO feePlanDAO;

    @Autowired
    private FeePlanRuleService feePlanRuleService;

    @Autowired
    private BillHeaderDAO BillHeaderDao;

    @Autowired
    private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

    @Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
    
    @Autowired
    private StudentService studentService;

    @Autowired
    private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;

    @Autowired
    private CreditFeeMappingService creditFeeMappingService;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private ProgramCoursePeriodDAO programCoursePeriodDAO;

    /**
     * Raises one automatic, fully pending receivable bill for each additional course enrollment
     * that is due today. The amount comes from credit fee mapping, billing credits and payment
     * term weightage. Ids of the created bills are added to billHeaderIds, and each billed
     * enrollment is linked to its bill.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long billCreationForStudentAdditionalCourseEnrollment(List<StudentCourseEnrollment> studentCourseEnrollments,
                                                                 Set<Long> billHeaderIds,
                                                                 Long programId, Long batchId, Long progBatchSeatConfigId, Long studentId) {
        Long billId = 0L;
        // This is declared outside the loop. When the credits map comes back null or empty for an
        // enrollment, the credit count from the previous enrollment is kept rather than reset to
        // zero.
        Float creditBillingAdditional = 0f;
        Long academyLocationId = null;
        // These are id-only references, shared by every bill and covered-person row created in
        // this call.
        User user = new User();
        List<StudentCourseEnrollment> updateEnrollments = new ArrayList<>();
        user.setId(studentId);
        Student student = new Student();
        student.setId(studentId);
        // Only the first enrollment's admission is used to find the academy location for every
        // bill. An empty list fails here with IndexOutOfBoundsException.
        if (null != studentCourseEnrollments.get(0).getAdmission()) {
            Admission adm = admissionService.findById(studentCourseEnrollments.get(0).getAdmission().getId());
            if (null != adm && adm.getAcademyLocation() != null) {
                academyLocationId = adm.getAcademyLocation().getId();
            }
        }
        // Fallback to the student's details. If several rows come back, the last row's
        // academyLocationId wins.
        if(academyLocationId == null){
            List<Map> studentsMap = studentService.studentDetailsById(studentId);
            for(Map studentDetail : studentsMap){
            academyLocationId = (Long) studentDetail.get("academyLocationId");
        }
        }
        for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
            Long periodIdTemp = studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId();
            Long courseVariantIdTemp = studentCourseEnrollment.getCourseVariant().getId();
            CourseVariant courseVariantData = courseVariantDAO.findCoursesByCourseVariantId(courseVariantIdTemp);
            Long tempCourseId = null;
            // The parent course, when present, is used both to look up fee definitions and billing
            // credits and as the course on the bill.
            if (courseVariantData.getCourse().getParentCourse() != null && courseVariantData.getCourse().getParentCourse().getId() != null) {
                tempCourseId = courseVariantData.getCourse().getParentCourse().getId();
            } else {
                tempCourseId= courseVariantData.getCourse().getId();
            }
            List<PeriodCourseFeeDefinationModel> courseFeeDefinationData = new ArrayList<>();
            if(tempCourseId != null) {
                courseFeeDefinationData = programCoursePeriodDAO.findCourseFeeDefinationByCriteria(null, null, null, periodIdTemp, tempCourseId);
            }
            Date billingDate = new Date();
            if (!courseFeeDefinationData.isEmpty() && (courseFeeDefinationData.get(0) != null && courseFeeDefinationData.get(0).getCourseFeeDefinationId() != null)) {
                billingDate = courseFeeDefinationData.get(0).getBillingDate();
            }
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String extractedDate = dateFormat.format(billingDate);
                String extractedNewDate = dateFormat.format(new Date());
                // A bill is raised only when the first fee definition's billing date falls on
                // today, compared as yyyy-MM-dd in the default time zone, or when no fee
                // definition exists. A definition without an id leaves billingDate at now, so that
                // case is billed as well.
                if (extractedDate.equals(extractedNewDate) || courseFeeDefinationData.isEmpty()) {
                    List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = new ArrayList<FeeStageHeadConfiguration>();

                    if (organizationService.findOrganization().getWhetherCreditFeeMappingConfig().equals(Boolean.TRUE)) {
                        // find the paymentTerm from enrollment payment details for the enrollments made
                        EnrollmentModel paymentTermModel = programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(
                                studentCourseEnrollment.getAdmission().getId(),
                                studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
                        if (paymentTermModel == null) {
                            paymentTermModel = new EnrollmentModel();
                            paymentTermModel.setProgramBatchSeatConfigId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
                        }
                        ProgramBatchSeatConfiguration programBatchSeatConfiguration =
                                programBatchSeatConfigurationService.findById(progBatchSeatConfigId);
                        // find the CreditFeeMapping details based on programId, BatchId, periodId, SeatTypeId and paymentTermId
                        EnrollmentModel enrollmentModel = programBatchStudentDAO.findPaymentTermForAdditionalCourseEnrollmentByAdmissionIdAndPeriodId(
                                studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
                        CreditFeeMapping creditFeeMapping = creditFeeMappingService.findAllCreditFeeMappingForAdditionlCourses(programId, batchId,
                                periodIdTemp, programBatchSeatConfiguration.getSeatType().getId(), enrollmentModel.getPaymentTermId(),CourseType.REGULAR, true);
                        List<Long> batchIds = new ArrayList<>();
                        List<Long> periodIds = new ArrayList<>();
                        List<Long> courseIds = new ArrayList<>();
                        batchIds.add(batchId);
                        periodIds.add(periodIdTemp);
                        courseIds.add(tempCourseId);
                        Map<Long, Map> courseBillCrdtMapAdditional = programBatchCourseParamameterService.findBillingCreditsByBatchPeriodCourseIdsPaymentTerm(batchIds, periodIds,
                                courseIds, false, null);
                        // The key is the decimal text of the course id followed by that of the
                        // period id, parsed back to a Long. For example, course 12 and period 345
                        // give "12" + "345", which becomes 12345. The credits map is looked up by
                        // this key, and its inner map by the period id.
                        Long coursePeriodId = Long.parseLong(String.valueOf(tempCourseId) + String.valueOf(periodIdTemp));
                        if (courseBillCrdtMapAdditional != null && !courseBillCrdtMapAdditional.isEmpty()) {
                            // A missing entry for this course and period counts as zero credits.
                            // The value is cast to Float, so the inner map must hold Float values.
                            creditBillingAdditional = (Float) (courseBillCrdtMapAdditional.get(coursePeriodId)!=null?courseBillCrdtMapAdditional.get(coursePeriodId).get(periodIdTemp):Float.valueOf(0f));
                            if (creditBillingAdditional == null) {
                                creditBillingAdditional = 0f;
                            }
                        }
                        // find the feeStageHeadConfigurations where paymentGroup and paymentterm are mapped
                        if (creditFeeMapping != null && null != creditFeeMapping.getPaymentGroup() && null != creditFeeMapping.getPaymentTerm() && null != creditFeeMapping.getPaymentGroup().getId() && null != creditFeeMapping.getPaymentTerm().getId()) {
                            feeStageHeadConfigurationList = feeStageHeadConfigurationService.findMappedFeeStageHeadConfigByPGAndPTId(creditFeeMapping.getPaymentGroup().getId(), creditFeeMapping.getPaymentTerm().getId());
                        }
                        FeePlanRule feePlanRule = null;
                        //from the feeStageHeadConfiguration list get the feePlanRule
                        if (null != feeStageHeadConfigurationList && !feeStageHeadConfigurationList.isEmpty()) {
                            // Only the first mapped configuration decides the fee plan rule. The
                            // rule is therefore set whenever the list is non-empty, which the
                            // currency check further down depends on.
                            feePlanRule = feeStageHeadConfigurationList.get(0).getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanRule();
                        }
                        // Add person covered with that feePlanRule if not already added
                        if (null != feePlanRule) {
                            FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
                            fppc.setFeePlanRule(feePlanRule);
                            fppc.setUser(user);
                            fppc.setStudent(student);
                            fppc.setJoinSequence(1L);
                            fppc.setJoinDate(new Date());
                            fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                            // The person is added only when no row exists yet for this rule and
                            // student, so repeated billing does not duplicate coverage.
                            List<FeePlanPersonsCovered> feePlanPersonsCovered = feePlanPersonsCoveredDAO.findAllPersonByRuleIdAndStudentId(feePlanRule.getId(),
                                    student.getId());
                            if (feePlanPersonsCovered.isEmpty()) {
                                feePlanPersonsCoveredDAO.create(fppc);
                            }
                        }

                        // make a bill create BH header bill and calculate an amount
                        Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<BillFeePlanRuleStage>();
                        BillHeader billHeaderNew = new BillHeader();
                        Double totalAmount = 0.0;
                        for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
                            BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
                            //calculate the amount
                            Double feeHeadAmount = (creditFeeMapping.getAmountPerCredit()) * ((courseVariantData.getCourse().getParentCourse() != null ? creditBillingAdditional : creditBillingAdditional)) * feeStageHeadConfiguration.getPaymentTermWeightage() / 100.0;
                            // Each head is rounded to the nearest whole unit, with halves rounded
                            // up (1234.5 becomes 1235). The total below sums the rounded values,
                            // so it always equals the sum of its heads.
                            Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
                            billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
                            billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
                            billFeePlanRuleStage.setAdjustedAmount(0.0);
                            billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
                            billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
                            totalAmount = feeHeadAmountRoundOffNearest1 + totalAmount;
                            billFeePlanRuleStage.setBillHeader(billHeaderNew);
                            billFeePlanRuleStageSet.add(billFeePlanRuleStage);
                        }

                        // With no mapped configurations, no bill header is created and the
                        // enrollment is not queued for update.
                        if (null != feeStageHeadConfigurationList && !feeStageHeadConfigurationList.isEmpty()) {
                            billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
                            billHeaderNew.setStudent(student);
                            billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
                            billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
                            billHeaderNew.setTotalAmount(totalAmount);
                            if (null != feePlanRule.getFeePlan().getCurrency()) {
                                billHeaderNew.setCurrency(feePlanRule.getFeePlan().getCurrency());
                            }
                            BilledUserType raiseBillFor = new BilledUserType();
                            raiseBillFor.setId(1l);
                            billHeaderNew.setRaiseBillFor(raiseBillFor);
                            billHeaderNew.setBillingDate(new Date());
                            billHeaderNew.setDueDate(new Date());
                            billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
                            billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
                            ProgramBatchSeatConfiguration programBatchSeatConfiguration2 = new ProgramBatchSeatConfiguration();
                            // The transient seat configuration id takes precedence, and 0 counts
                            // as absent. Otherwise the id from the enrollment payment details is
                            // used. When those details are also missing, the bill carries no seat
                            // configuration.
                            if ((null != studentCourseEnrollment.getProgBatchSeatConfigIdTransient() &&
                                    studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != 0)) {
                                programBatchSeatConfiguration2.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
                                billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration2);
                            } else {
                                EnrollmentModel pbscId = programBatchStudentDAO.findPaymentTermForAdditionalCourseEnrollmentByAdmissionIdAndPeriodId(
                                        studentCourseEnrollment.getAdmission().getId(),
                                        studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
                                if (null != pbscId) {
                                    programBatchSeatConfiguration2.setId(pbscId.getProgramBatchSeatConfigId());
                                    billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration2);
                                }
                            }
                            AcademyLocation academyLocation = new AcademyLocation();
                            academyLocation.setId(academyLocationId);
                            billHeaderNew.setAcademyLocation(academyLocation);
                            Course course = new Course();
                            // A null course id leaves the Course reference without an id.
                            Optional.ofNullable(tempCourseId).ifPresent(course::setId);
                            billHeaderNew.setCourse(course);
                            billId = BillHeaderDao.create(billHeaderNew);
                            // Only a positive id is attached to the enrollment and reported back
                            // through billHeaderIds.
                            if (billId != null && billId > 0) {
                                BillHeader billHeader = new BillHeader();
                                billHeader.setId(billId);
                                studentCourseEnrollment.setBillHeader(billHeader);
                                billHeaderIds.add(billId);
                            }
                           // The enrollment is queued even when create returned no positive id. In
                           // that case it is updated without a bill header.
                           updateEnrollments.add(studentCourseEnrollment);
                        }
                    }
                }
               
                // The list is never cleared, so each pass of the loop sends every enrollment
                // collected so far to updateAll again.
                if (!updateEnrollments.isEmpty()) {
                    studentCourseEnrollmentDAO.updateAll(updateEnrollments);
                }
        }
        // This is the id of the last bill header created, or 0 when no header was built for any
        // enrollment.
        return billId;
    }

    /**
     * Fee plan amounts for the given courses, payment term and period, restricted to the
     * "Additional" category.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<FeePlanModel> additionalCourseEnrollBill(List<Long> courseId, Long paymentTerm, Long periodId){
        return feePlanDAO.findAmountforBacklogAndAdditional(null, courseId, paymentTerm, periodId, "Additional",null);
    }

    /**
     * Generates one bill for each enrollment id in sceIds, using the generic bill generation
     * service. Each billed enrollment is linked to the new bill.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void generateAdditionalBills(List<WSEnrollment> userCourses, Long periodId, Long progBatchSeatConfigId, Long studentId, Set<Long> sceIds){
        List<Long> courseIds = new ArrayList<>();
        for(WSEnrollment model : userCourses) {
            courseIds.add(model.getCourseId());
        }
        AutoBillingParameterUtils autoBillingParameterUtil = new AutoBillingParameterUtils();
        autoBillingParameterUtil.setProgramBatchSeatTypeId(progBatchSeatConfigId);
        for(Long sceId : sceIds) {
            StudentCourseEnrollment studentCourseEnrollment = findById(sceId);
            EnrollmentModel enrollModel = programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
            // With no enrollment payment details, the payment term is null for both the fee lookup
            // and the rule lookup.
            Long paymentTermId = enrollModel!= null? enrollModel.getPaymentTermId() : null;
            List<FeePlanModel> feeStageHeadConfigList =  additionalCourseEnrollBill(Arrays.asList(studentCourseEnrollment.getCourseVariant().getCourse().getId()), paymentTermId, periodId);
            Student student = studentService.findById(studentId);
            List<FeePlanRule> feePlanRule = feePlanRuleService.findFeeRulesByPaymentGroupAndTermIdAndEnrollCourseStatus(null, paymentTermId, progBatchSeatConfigId, Arrays.asList(studentCourseEnrollment.getCourseVariant().getCourse().getId()), "Additional");
            // The student is covered by the first matching rule only, and only if not already
            // covered by it.
            if(null != feePlanRule && !feePlanRule.isEmpty()) {
                FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
                fppc.setFeePlanRule(feePlanRule.get(0));
                fppc.setUser(student);
                fppc.setStudent(student);
                fppc.setJoinSequence(1L);
                fppc.setJoinDate(new Date());
                fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                List<FeePlanPersonsCovered> feePlanPersonsCovered = feePlanPersonsCoveredDAO.findAllPersonByRuleIdAndStudentId(feePlanRule.get(0).getId(), student.getId());
                if (feePlanPersonsCovered.isEmpty()) {
                    feePlanPersonsCoveredDAO.create(fppc);
                }  
            }       
                Long courseId = studentCourseEnrollment.getCourseVariant().getCourse().getId();
                // Only the first fee stage head configuration id is passed. When none is found,
                // the list holds a single null.
                Long billId = billHeaderService.generateBills(null, null, null,
                        "Additional", RaiseBillType.P_AND_C_FEE, studentId, "student", null, "Courses", RaiseBillCategory.BILL_RECEIVABLE,
                        null, null, null, null, Arrays.asList(feeStageHeadConfigList != null && !feeStageHeadConfigList.isEmpty() ? feeStageHeadConfigList.get(0).getFeeStageHeadConfigurationsId() : null), null, null, null, autoBillingParameterUtil, null, courseId);
                // On a positive id, the bill is stored as both the bill header and the course set
                // bill before the enrollment is updated.
                if(billId != null && billId > 0) {
                    BillHeader bill = new BillHeader();
                    bill.setId(billId);
                    studentCourseEnrollment.setBillHeader(bill);
                    studentCourseEnrollment.setCourseSetBill(bill);
                    update(studentCourseEnrollment);
                }
            
        }
    }

    /**
     * Returns the course ids from the student's course enrollment details for the given admission,
     * batch and periods. Rows without a course id are skipped. Duplicates are kept, in the order
     * the rows come back.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findCourseEnrollmentDetailsForTransferCredit(Long admissionId,
                                                                   Long batchId,
                                                                   List<Long> periodIdList) {
        List<Long> courseIds = new ArrayList<>();
        List<Map> coursePeriodlist = studentCourseEnrollmentDAO.findStudentCourseEnrollmentDetails(
                admissionId, batchId, true, periodIdList);
        coursePeriodlist.forEach(map->{
            Long courseId = (Long) map.get("courseId");
            if (courseId != null) {
                courseIds.add(courseId);
            }
        });
        return courseIds;
    }
}
