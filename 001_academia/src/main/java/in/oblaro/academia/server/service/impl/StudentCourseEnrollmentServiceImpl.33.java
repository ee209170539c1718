package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.CourseEnrollmentModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseRepetitionFeeDefinationService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

	@Autowired
	@Qualifier(value = "studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private CourseDAO courseDAO;
	
	@Autowired
	private VoucherService voucherService;
	
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	
	@Autowired
	private BillHeaderDAO BillHeaderDao;
	
	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;
	
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	
	@Autowired
	private CourseRepetitionFeeDefinationService CourseRepetitionFeeDefinationService;
	
	@Autowired
	private StudentService studentService;
	
	/**
	 * Raises a bill for each enrollment and links it to that enrollment, collecting every positive
	 * bill id into billHeaderIds. Returns the id most recently assigned to billId, or 0 if no bill
	 * path ran.
	 */
	private Long billCreationForStudentOnlineCourseEnrollOptimized(List<StudentCourseEnrollment> studentCourseEnrollments,
			Set<Long> billHeaderIds) {
		Long billId = 0L;
		Long academyLocationId = 0L;
		User user = new User();
		List<StudentCourseEnrollment> updateEnrollments = new ArrayList<>();
		// Every enrollment in the list is billed to the student of the first element, so the list
		// must be non-empty and all entries must share one student; an empty list throws
		// IndexOutOfBoundsException here.
		user.setId(studentCourseEnrollments.get(0).getStudentIdTransient());
		Student student = new Student();
		student.setId(studentCourseEnrollments.get(0).getStudentIdTransient());
		List<Map> studentsMap = studentService.studentDetailsById(studentCourseEnrollments.get(0).getStudentIdTransient());
		for (Map s : studentsMap) {
			academyLocationId = (Long) s.get("academyLocationId");
		}
		for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
			Course course = courseDAO.findCourseByCourseVariantId(studentCourseEnrollment.getCourseVariant().getId());
			// The "Repeat" branch splits fees using the course repetition fee definition; the
			// other branch uses the course fee definition. Apart from that the two branches match,
			// so a change to one usually belongs in both. A null course status throws here.
			if(studentCourseEnrollment.getCourseStatusTransient().equals("Repeat")) {
				if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {									
					FeePlanRule feePlanRule = feePlanRuleService.findById(studentCourseEnrollment.getFeePlanRuleIdTransient());					
					// Non-credit enrollments go through generateBills with the first stage of the
					// fee plan rule. Credit-based enrollments get a BillHeader built here, one
					// stage per fee-head configuration.
					if (studentCourseEnrollment.getWhetherCreditBased().equals(false)) {
						if (studentCourseEnrollment.getAmountTransient() != 0.0) {							
							Object[] stagesOfRule = feePlanRule.getFeePlanRuleStages().toArray();
							Long billForId = 1l;
							Long courseId = Optional.ofNullable(course).map(BaseEntity::getId).orElse(null);	
							billId = billHeaderService.generateBills(
									feePlanRule.getFeePlan().getId(),
									((FeePlanRuleStage) stagesOfRule[0]).getId(), null, null,
									RaiseBillType.P_AND_C_FEE, 
									studentCourseEnrollment.getStudentIdTransient(), "STUDENT",
									null, null, 
									RaiseBillCategory.BILL_RECEIVABLE, null, null, billForId, null, null,null,null,null,null,null,courseId);									
						}
						// Only a positive id is linked. An id-only BillHeader is enough as the
						// reference for the enrollment's association.
						if (billId != null && billId>0) {
							BillHeader billHeader = new BillHeader();
							billHeader.setId(billId);
							studentCourseEnrollment.setBillHeader(billHeader);
							billHeaderIds.add(billId);
						}
						// The enrollment is collected even when no bill was raised; all collected
						// enrollments are saved together in one updateAll at the end.
						updateEnrollments.add(studentCourseEnrollment);
					} 
					else {
						if (studentCourseEnrollment.getAmountTransient() != 0.0) {							
							BillHeader billHeaderNew= new BillHeader();
							Double amount = 0.0;
							Double totalAmount = 0.0;
							CourseRepetitionFeeDefination courseRepetitionFeeDefination  = null;
							List<AutoBillGeneratingModel> autoBillGeneratingModelList = feeStageHeadConfigurationService.findAllFeeStageHeadConfigDetailsForOnlineEnrollment(studentCourseEnrollment.getFeePlanRuleIdTransient(),null);
							if(studentCourseEnrollment.getCourseReapFeeDefinitionIdTransient() != null) {
							courseRepetitionFeeDefination = CourseRepetitionFeeDefinationService.findById(studentCourseEnrollment.getCourseReapFeeDefinitionIdTransient());
							}
							Map<Long, Double> feeHeadAndAmountMap = new HashMap<>();
							if(courseRepetitionFeeDefination != null && courseRepetitionFeeDefination.getCourseFeeSubHeads() != null) {
								for(CourseFeeSubHead courseFeeSubHeads :  courseRepetitionFeeDefination.getCourseFeeSubHeads()) {
									// Each sub-head's weightage is a percentage of the enrollment
									// amount. For example, amount 5000 with weightage 20 gives
									// 1000 for that fee head. When two sub-heads share a fee head,
									// the later put replaces the earlier value.
									feeHeadAndAmountMap.put(courseFeeSubHeads.getFeeHead().getId(), (studentCourseEnrollment.getAmountTransient() * courseFeeSubHeads.getAmountOrWeightage()) / 100);
								}
							}
							Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<>();
							for(AutoBillGeneratingModel autoBillGeneratingModel : autoBillGeneratingModelList) {
								BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
								FeeStageHeadConfiguration feeStageHeadConfiguration =new FeeStageHeadConfiguration();
								// Configured fee heads with no matching sub-head still become a
								// stage, with amount 0.0.
								if(feeHeadAndAmountMap.containsKey(autoBillGeneratingModel.getFeeHeadId())) {
									autoBillGeneratingModel.setFeeAmount(feeHeadAndAmountMap.get(autoBillGeneratingModel.getFeeHeadId()));
								}else {
									autoBillGeneratingModel.setFeeAmount(amount);
								}
								billFeePlanRuleStage.setBillableAmount(autoBillGeneratingModel.getFeeAmount());
								billFeePlanRuleStage.setBalanceAmount(autoBillGeneratingModel.getFeeAmount());
								billFeePlanRuleStage.setAdjustedAmount(0.0);
								billFeePlanRuleStage.setFeeAmount(autoBillGeneratingModel.getFeeAmount());
								feeStageHeadConfiguration.setId(autoBillGeneratingModel.getFeeStageHeadConfigId());
								billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
								if(autoBillGeneratingModel.getFeeAmount() != null)
								totalAmount = autoBillGeneratingModel.getFeeAmount()+totalAmount;
								// The stage points back to the header, so both sides of the
								// association are set before the header is created.
								billFeePlanRuleStage.setBillHeader(billHeaderNew);
								billFeePlanRuleStageSet.add(billFeePlanRuleStage);
								}
								billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
							billHeaderNew.setStudent(student);
							billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
							billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
							billHeaderNew.setTotalAmount(totalAmount);
							if(feePlanRule.getFeePlan().getCurrency() != null)
							billHeaderNew.setCurrency(feePlanRule.getFeePlan().getCurrency());
							BilledUserType  raiseBillFor = new BilledUserType();
				            raiseBillFor.setId(1l);
				            billHeaderNew.setRaiseBillFor(raiseBillFor);
				            billHeaderNew.setBillingDate(new Date());
							billHeaderNew.setDueDate(new Date());
							billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
							billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
							// A seat configuration id of 0 is treated the same as no id.
							if(studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=0) {
								ProgramBatchSeatConfiguration ProgramBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
								ProgramBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
								billHeaderNew.setProgramBatchSeatConfig(ProgramBatchSeatConfiguration);
							}
							AcademyLocation academyLocation = new AcademyLocation();
							// This stays 0 when the student details query returned no rows; with
							// several rows, the last row's location wins.
							academyLocation.setId(academyLocationId);
							billHeaderNew.setAcademyLocation(academyLocation);
							Optional.ofNullable(course).ifPresent(billHeaderNew::setCourse);
							// The enrollment is linked to the full new header, which now carries
							// the id returned by create.
							billId = BillHeaderDao.create(billHeaderNew);
							studentCourseEnrollment.setBillHeader(billHeaderNew);
						}
						
						if (billId != null && billId>0) {
							billHeaderIds.add(billId);
						}
						updateEnrollments.add(studentCourseEnrollment);
					}
				}else {
					// With no fee plan rule, billing falls back to the seat-configuration based
					// service. That path updates the enrollment at once instead of adding it to
					// updateEnrollments.
					this.billCreationProcessOptimize(billHeaderIds, studentCourseEnrollment);
				}
			}
			else {
			if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {
				FeePlanRule feePlanRule = feePlanRuleService.findById(studentCourseEnrollment.getFeePlanRuleIdTransient());
				if (studentCourseEnrollment.getWhetherCreditBased().equals(false)) {
					if (studentCourseEnrollment.getAmountTransient() != 0.0) {
						Object[] stagesOfRule = feePlanRule.getFeePlanRuleStages().toArray();
						Long billForId = 1l;
						Long courseId = Optional.ofNullable(course).map(BaseEntity::getId).orElse(null);
						billId = billHeaderService.generateBills(
								feePlanRule.getFeePlan().getId(),
								((FeePlanRuleStage) stagesOfRule[0]).getId(), null, null,
								RaiseBillType.P_AND_C_FEE, 
								studentCourseEnrollment.getStudentIdTransient(), "STUDENT",
								null, null, 
								RaiseBillCategory.BILL_RECEIVABLE, null, null, billForId, null, null,null,null,null,null,null,courseId);
					}
					// Only a positive id is linked. An id-only BillHeader is enough as the
					// reference for the enrollment's association.
					if (billId != null && billId>0) {
						BillHeader billHeader = new BillHeader();
						billHeader.setId(billId);
						studentCourseEnrollment.setBillHeader(billHeader);
						billHeaderIds.add(billId);
					}
					// The enrollment is collected even when no bill was raised; all collected
					// enrollments are saved together in one updateAll at the end.
					updateEnrollments.add(studentCourseEnrollment);
				} 
				else {
					if (studentCourseEnrollment.getAmountTransient() != 0.0) {
						BillHeader billHeaderNew= new BillHeader();
						Double amount = 0.0;
						Double totalAmount = 0.0;
						CourseFeeDefination courseFeeDefination  = null;
						List<AutoBillGeneratingModel> autoBillGeneratingModelList = feeStageHeadConfigurationService.findAllFeeStageHeadConfigDetailsForOnlineEnrollment(studentCourseEnrollment.getFeePlanRuleIdTransient(),null);
						if(studentCourseEnrollment.getCourseFeeDefinitionIdTransient() != null) {
						courseFeeDefination = courseFeeDefinationService.findById(studentCourseEnrollment.getCourseFeeDefinitionIdTransient());
						}
						Map<Long, Double> feeHeadAndAmountMap = new HashMap<>();
						if(courseFeeDefination != null && courseFeeDefination.getCourseFeeSubHeads() != null) {
							for(CourseFeeSubHead courseFeeSubHeads :  courseFeeDefination.getCourseFeeSubHeads()) {
								// Each sub-head's weightage is a percentage of the enrollment
								// amount. For example, 5000 at weightage 20 gives 1000. A later
								// sub-head with the same fee head replaces the earlier value.
								feeHeadAndAmountMap.put(courseFeeSubHeads.getFeeHead().getId(), (studentCourseEnrollment.getAmountTransient() * courseFeeSubHeads.getAmountOrWeightage()) / 100);
							}
						}
						Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<>();
						for(AutoBillGeneratingModel autoBillGeneratingModel : autoBillGeneratingModelList) {
							BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
							FeeStageHeadConfiguration feeStageHeadConfiguration =new FeeStageHeadConfiguration();
							// Configured fee heads with no matching sub-head still become a stage,
							// with amount 0.0.
							if(feeHeadAndAmountMap.containsKey(autoBillGeneratingModel.getFeeHeadId())) {
								autoBillGeneratingModel.setFeeAmount(feeHeadAndAmountMap.get(autoBillGeneratingModel.getFeeHeadId()));
							}else {
								autoBillGeneratingModel.setFeeAmount(amount);
							}
							billFeePlanRuleStage.setBillableAmount(autoBillGeneratingModel.getFeeAmount());
							billFeePlanRuleStage.setBalanceAmount(autoBillGeneratingModel.getFeeAmount());
							billFeePlanRuleStage.setAdjustedAmount(0.0);
							billFeePlanRuleStage.setFeeAmount(autoBillGeneratingModel.getFeeAmount());
							feeStageHeadConfiguration.setId(autoBillGeneratingModel.getFeeStageHeadConfigId());
							billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
							billFeePlanRuleStage.setBillHeader(billHeaderNew);
							if(autoBillGeneratingModel.getFeeAmount() != null)
							totalAmount = autoBillGeneratingModel.getFeeAmount()+totalAmount;
							billFeePlanRuleStageSet.add(billFeePlanRuleStage);
							}
							billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
						billHeaderNew.setStudent(student);
						billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
						billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
						billHeaderNew.setTotalAmount(totalAmount);
						if(feePlanRule.getFeePlan().getCurrency() != null)
						billHeaderNew.setCurrency(feePlanRule.getFeePlan().getCurrency());
						BilledUserType  raiseBillFor = new BilledUserType();
			            raiseBillFor.setId(1l);
			            billHeaderNew.setRaiseBillFor(raiseBillFor);
			            billHeaderNew.setBillingDate(new Date());
						billHeaderNew.setDueDate(new Date());
						billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
						billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
						if(studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=0) {
							ProgramBatchSeatConfiguration ProgramBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
							ProgramBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
							billHeaderNew.setProgramBatchSeatConfig(ProgramBatchSeatConfiguration);
						}
						AcademyLocation academyLocation = new AcademyLocation();
						academyLocation.setId(academyLocationId);
						billHeaderNew.setAcademyLocation(academyLocation);
						Optional.ofNullable(course).ifPresent(billHeaderNew::setCourse);// adds course
						// The enrollment is linked to the full new header, which now carries the
						// id returned by create.
						billId = BillHeaderDao.create(billHeaderNew);
						studentCourseEnrollment.setBillHeader(billHeaderNew);
					}
					
					if (billId != null && billId>0) {
						billHeaderIds.add(billId);
					}
					updateEnrollments.add(studentCourseEnrollment);
				}
			}else {
				// With no fee plan rule, billing falls back to the seat-configuration based
				// service, which updates the enrollment itself.
				this.billCreationProcessOptimize(billHeaderIds, studentCourseEnrollment);
			}
			}
		}
		// updateAll is skipped when nothing was collected, for example when every enrollment took
		// the fallback path.
		if (!updateEnrollments.isEmpty())
			studentCourseEnrollmentDAO.updateAll(updateEnrollments);

		return billId;
	}



	/**
	 * Does nothing unless the student, seat configuration and course transient ids are all set.
	 */
	public void billCreationProcessOptimize(Set<Long> billHeaderIds, StudentCourseEnrollment studentCourseEnrollment) {
		if ( studentCourseEnrollment.getStudentIdTransient()!=null 
					&& studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=null
					&& studentCourseEnrollment.getCourseIdTransient() != null) {
			Long billId = billHeaderService.createBillForCourseEnrolledStudentsAtStudentCourseEnrollment(
						studentCourseEnrollment.getStudentIdTransient(),
						studentCourseEnrollment.getProgBatchSeatConfigIdTransient(), studentCourseEnrollment.getCourseIdTransient(),
						new Date(),studentCourseEnrollment.getAmountTransient());
			// The voucher is created only for a positive bill id, after the bill is loaded and
			// before the enrollment is linked and saved.
			if(billId>0) {
				BillHeader billHeader = billHeaderService.findById(billId);
				billHeaderIds.add(billId);
				voucherService.createBillVoucherDetails(billHeader);
				studentCourseEnrollment.setBillHeader(billHeader);
				studentCourseEnrollmentDAO.update(studentCourseEnrollment);
			}
		}
	}


	
	/**
	 * Both properties must be non-empty, or getEnrolledForCoursesSQSEvent returns without doing
	 * anything.
	 */
	@Value("${aws.sqs.secretKey}")
    private String awsSecretKey;
    @Value("${aws.sqs.secrePassword}")
    private String awsSecretPassword;
    
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<StudentCourseEnrollment>getMoodleStudntsBasedOnCourseVariant(Long id,Date jobLastRunTimestamp){
        return studentCourseEnrollmentDAO.getMoodleStudntsBasedOnCourseVariant(id,jobLastRunTimestamp);
    }
	@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void getEnrolledForCoursesSQSEvent(Set<Long> studentCourseEnrollmentIds,String eventTrigger,String eventName) {
        // With either property missing or empty, no enrollment event is built or sent, and no
        // error is raised.
        if(awsSecretKey != null && !awsSecretKey.isEmpty() &&
                awsSecretPassword != null && !awsSecretPassword.isEmpty()){
            // These sets start empty and are passed to the DAO together with the enrollment ids.
            Set<Long> admissionIds = new HashSet<>(0);
            Set<Long> courseVariantIds = new HashSet<>(0);
            Set<Long> sectionIds = new HashSet<>(0);
            List<CourseEnrollmentModel> models = studentCourseEnrollmentDAO.getEnrolledForCoursesSQSEvent(studentCourseEnrollmentIds,admissionIds,courseVariantIds,sectionIds);
             getcourseEnrollUnEnrollSQS(models,eventTrigger,eventName);
        }
    }

}
