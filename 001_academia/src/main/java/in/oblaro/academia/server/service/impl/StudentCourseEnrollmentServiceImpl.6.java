package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.LateFeeType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.RegistrationTermSetupDetailDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.LateFeeConfigurationSetUp;
import in.oblaro.academia.server.entity.OnlineCourseEnrollment;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.EnrollmentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CreditFeeMappingService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import java.sql.Timestamp;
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
import org.springframework.stereotype.Service;

@Service ("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService{

	@Autowired @Qualifier ("studentCourseEnrollmentDAO")
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Autowired
	private CourseDAO courseDAO;
	
	@Autowired
	private AdmissionDAO admissionDAO;
	
	@Autowired
	AdmissionService admissionService;
	
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	
	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;
	
	@Autowired
	private BillHeaderDAO BillHeaderDao;
	
	@Autowired
	private UserDAO userDAO;
	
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

	/**
	 * Raises the bill for a student course enrollment, either from the credit fee mapping or from
	 * the fee plan rule (with repeat-course stages), plus any active late fee for the current
	 * registration term. Returns the id of the last bill created, or 0.
	 */
	private Long billCreationForStudentCourseEnrollment(StudentCourseEnrollment studentCourseEnrollment, Set<Long> billHeaderIds, List<OnlineCourseEnrollment> list) {
		// Stays 0 when no bill is created on any path. Each bill created afterwards overwrites it.
		Long billId = 0l;
		Long academyLocationId = null;
		User user = userDAO.findUserByAdmissionId(studentCourseEnrollment.getAdmission().getId());
		Course courseId = courseDAO.findCourseByCVId(studentCourseEnrollment.getCourseVariant().getId());

		if(null != studentCourseEnrollment.getAdmission()) {
			Admission adm = admissionService.findById(studentCourseEnrollment.getAdmission().getId());
			if(null != adm && adm.getAcademyLocation() != null) {
				academyLocationId = adm.getAcademyLocation().getId();
			}
		}
		// If the admission gives no academy location, the student's details are used. When several
		// rows are returned, the last row's location wins.
		if(academyLocationId == null){
			List<Map> studentsMap = studentService.studentDetailsById(user.getId());
			for(@SuppressWarnings("rawtypes") Map s:studentsMap ){
				academyLocationId = (Long) s.get("academyLocationId");
			}
		}
		// The online enrollments are indexed by id so that the credit-fee bill id can be written
		// back onto the entry whose id matches the enrollment's online enrollment id. Duplicate
		// ids keep the last entry.
		Map<Long, OnlineCourseEnrollment> map = new HashMap<>();
		if(list!=null && !list.isEmpty())
		list.stream().forEach(action-> map.put(action.getId(),action));

		int counter = 0;
		// The User and Student references carry only the user's id. Both are keyed by that same id
		// when attached to bills and persons-covered entries.
		User userSetModel = new User();
		userSetModel.setId(user.getId());
		Student studentSetModel =new Student();
		studentSetModel.setId(user.getId());
		FeePlanRule feePlanRule = null;
		List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = new ArrayList<FeeStageHeadConfiguration>();
		List<FeeStageHeadConfiguration> feeStageHeadConfigurationListLateFee = new ArrayList<FeeStageHeadConfiguration>();
		// The credit-fee mapping path runs only when the organization flag is TRUE. Every other
		// case goes through the fee-plan-rule path below.
		if(organizationService.findOrganization().getWhetherCreditFeeMappingConfig().equals(Boolean.TRUE)){
			if(studentCourseEnrollment.getCerditFeeMappingIdTransient() !=null) {
				// If no payment term is found for the admission and period, the seat configuration
				// id carried on the enrollment is used instead. That id may be null.
				EnrollmentModel pbscId1 = programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
				if(pbscId1==null) {
					pbscId1 = new EnrollmentModel();
					pbscId1.setProgramBatchSeatConfigId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
				}
				if(counter ==0) {
					// A late fee is raised only while no bill exists yet for this student and seat
					// configuration, so it is tied to the first bill of the period.
					Boolean whetherBillGenerated = billHeaderService.findWhetherBillIsGeneratedOrNot(studentSetModel.getId(),pbscId1.getProgramBatchSeatConfigId());
					if(whetherBillGenerated.equals(Boolean.FALSE)) {
						ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationService.findById(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
						if(null != programBatchPeriodConfiguration.getRegistrationTermSetupDetail()) {
							RegistrationTermSetupDetail registrationTermSetupDetail = registrationTermSetupDetailDAO.findById(programBatchPeriodConfiguration.getRegistrationTermSetupDetail().getId());
							Set<TermwiseCourseRegistration> termwiseCourseRegistrations = registrationTermSetupDetail.getTermwiseCourseRegistrations();
							for(TermwiseCourseRegistration term:termwiseCourseRegistrations) {
								Date date = new Date();
								Timestamp timestamp2 = new Timestamp(date.getTime());
								// The late fee applies only while the current time lies inside the
								// term's student window, with both ends inclusive, and the term
								// has late-fee configurations.
								if(timestamp2.compareTo(term.getStudentStartDateTime()) >=0 && timestamp2.compareTo(term.getStudentEndDateTime()) <=0 && null != term.getLateFeeConfigurationSetUp() && !term.getLateFeeConfigurationSetUp().isEmpty()) {
									for(LateFeeConfigurationSetUp lateFeeConfig:term.getLateFeeConfigurationSetUp()) {
										if(null != lateFeeConfig && lateFeeConfig.getWhetherActive().equals(Boolean.TRUE)) {
											// A late-fee bill is raised only when its fee plan is
											// mapped to this academy location and seat
											// configuration.
											Boolean whetherFeePlanMapped = feePlanAcademyLocationDAO.findWhetherFeePlanMappedWithALPBSTId(academyLocationId, pbscId1.getProgramBatchSeatConfigId(), lateFeeConfig.getFeePlan().getId());
											if(whetherFeePlanMapped.equals(Boolean.TRUE)) {
												BillFeePlanRuleStage billFeePlanRuleStage;
												Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<BillFeePlanRuleStage>();
												BillHeader billHeaderNew = new BillHeader();
												feeStageHeadConfigurationListLateFee = feeStageHeadConfigurationService.findHeadsByFeePlanRuleId(lateFeeConfig.getFeePlanRule().getId());
												Double totalAmount = 0.0;
												for(FeeStageHeadConfiguration feeStageHeadConfiguration:feeStageHeadConfigurationListLateFee) {
													billFeePlanRuleStage = new BillFeePlanRuleStage();
													Double feeHeadAmount = feeStageHeadConfiguration.getFeeAmount();
													// Math.round rounds half up to a whole unit: 249.5
													// becomes 250.0 and 249.4 becomes 249.0.
													Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
													billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
													billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
													billFeePlanRuleStage.setAdjustedAmount(0.0);
													billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
													billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
													totalAmount = feeHeadAmountRoundOffNearest1+totalAmount;
													billFeePlanRuleStage.setBillHeader(billHeaderNew);
													billFeePlanRuleStageSet.add(billFeePlanRuleStage);
												}
												// No header is created when the late-fee rule has no
												// heads, so billId keeps its previous value.
												if(null != feeStageHeadConfigurationListLateFee && !feeStageHeadConfigurationListLateFee.isEmpty()) {
													billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
													billHeaderNew.setStudent(studentSetModel);
													billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
													billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
													// Late-fee bills are marked with FIXED_AMOUNT and
													// this outstanding remark, which separates them from
													// course bills.
													billHeaderNew.setLateFeeType(LateFeeType.FIXED_AMOUNT);
													billHeaderNew.setOutstandingRemark("BUZZ_LATE_FEE");
													billHeaderNew.setTotalAmount(totalAmount);
													if(lateFeeConfig.getFeePlan().getCurrency() !=null) {
														billHeaderNew.setCurrency(lateFeeConfig.getFeePlan().getCurrency());
													}
													BilledUserType raiseBillFor = new BilledUserType();
													raiseBillFor.setId(Long.valueOf(1));
													billHeaderNew.setRaiseBillFor(raiseBillFor);
													billHeaderNew.setBillingDate(new Date());
													billHeaderNew.setDueDate(new Date());
													billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
													billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
													ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
													// The seat configuration id carried on the
													// enrollment wins when it is non-null and non-zero.
													// Otherwise the looked-up id is used.
													if(studentCourseEnrollment.getProgBatchSeatConfigIdTransient() !=null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=0) {
														programBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
														billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
													}else if(null != pbscId1) {
														programBatchSeatConfiguration.setId(pbscId1.getProgramBatchSeatConfigId());
														billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
													}
													
													AcademyLocation academyLocation = new AcademyLocation();
													academyLocation.setId(academyLocationId);
													billHeaderNew.setAcademyLocation(academyLocation);
													// A course is set on this header only after create
													// has run.
													billId = BillHeaderDao.create(billHeaderNew);
													Optional.ofNullable(courseId).ifPresent(billHeaderNew::setCourse);
													billHeaderNew.setCourse(courseId);
													counter+=1;
												}
											}
										}
									}
								}
							}
						}
					}
				}
					// This credit-fee bill is raised whether or not a late-fee bill was raised
					// above. If both are raised, billId is overwritten and the method returns this
					// bill's id.
					CreditFeeMapping creditFeeMapping = creditFeeMappingService.findById(studentCourseEnrollment.getCerditFeeMappingIdTransient());
					if(creditFeeMapping != null) {
						// Heads are selected by the mapping's payment group and payment term. A
						// missing mapping leaves the list empty, and then no bill is created.
						feeStageHeadConfigurationList = feeStageHeadConfigurationService.findMappedFeeStageHeadConfigByPGAndPTId(creditFeeMapping.getPaymentGroup().getId(),creditFeeMapping.getPaymentTerm().getId());
					}
					
					if(feeStageHeadConfigurationList!=null && !feeStageHeadConfigurationList.isEmpty()) {
						// Only the first head's fee plan rule is used, both for the
						// persons-covered entry and for the bill currency below.
						feePlanRule = feeStageHeadConfigurationList.get(0).getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanRule();
					}
					if(null != feePlanRule) {
						FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
						fppc.setFeePlanRule(feePlanRule);
						fppc.setUser(userSetModel);
						fppc.setStudent(studentSetModel);
						fppc.setJoinSequence(Long.valueOf(1));
						fppc.setJoinDate(new Date());
						fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
						// A persons-covered entry is created only if none exists yet for this rule
						// and student, so repeated enrollments under the same rule don't add
						// duplicates.
						List<FeePlanPersonsCovered> feePlanPersonsCovered = feePlanPersonsCoveredDAO.findAllPersonByRuleIdAndStudentId(feePlanRule.getId(),studentSetModel.getId());
						if(feePlanPersonsCovered.isEmpty()) {
							feePlanPersonsCoveredDAO.create(fppc);
						}
					}
					BillFeePlanRuleStage billFeePlanRuleStage;
					Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<BillFeePlanRuleStage>();
					BillHeader billHeaderNew = new BillHeader();
					Double totalAmount = 0.0;
					for(FeeStageHeadConfiguration feeStageHeadConfiguration:feeStageHeadConfigurationList) {
						billFeePlanRuleStage = new BillFeePlanRuleStage();
						// Each head's amount is the credit fee amount times the head's
						// payment-term weightage over 100, rounded to the nearest whole unit. For
						// 1001 with weightages 33, 33 and 34, the heads are 330.33→330, 330.33→330
						// and 340.34→340, so the total is 1000, not 1001. The bill total is the
						// sum of the rounded heads, not the credit fee amount.
						Double feeHeadAmount = (studentCourseEnrollment.getCerditFeeAmountTransient()*feeStageHeadConfiguration.getPaymentTermWeightage())/100;
						Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
						billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
						billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
						billFeePlanRuleStage.setAdjustedAmount(0.0);
						billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
						billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
						totalAmount = feeHeadAmountRoundOffNearest1+totalAmount;
						billFeePlanRuleStage.setBillHeader(billHeaderNew);
						billFeePlanRuleStageSet.add(billFeePlanRuleStage);
					}
					if(feeStageHeadConfigurationList!=null && !feeStageHeadConfigurationList.isEmpty()) {
						billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
						billHeaderNew.setStudent(studentSetModel);
						billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
						billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
						billHeaderNew.setTotalAmount(totalAmount);
						// feePlanRule is non-null here, because the list is non-empty and the rule
						// was taken from its first element.
						if(feePlanRule.getFeePlan().getCurrency() !=null) {
							billHeaderNew.setCurrency(feePlanRule.getFeePlan().getCurrency());
						}
						BilledUserType raiseBillFor = new BilledUserType();
						raiseBillFor.setId(Long.valueOf(1));
						billHeaderNew.setRaiseBillFor(raiseBillFor);
						billHeaderNew.setBillingDate(new Date());
						// The due date equals the billing date, so the bill is due immediately.
						billHeaderNew.setDueDate(billHeaderNew.getBillingDate());
						billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
						billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
						ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
						if(studentCourseEnrollment.getProgBatchSeatConfigIdTransient() !=null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=0) {
							programBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
							billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
						}else {
							// Without a seat configuration id on the enrollment, the payment term
							// is looked up again. If nothing is found, the header is left without
							// a seat configuration.
							EnrollmentModel pbscId = programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
							if(null != pbscId ) {
								programBatchSeatConfiguration.setId(pbscId.getProgramBatchSeatConfigId());
								billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
							}
						}
						AcademyLocation academyLocation = new AcademyLocation();
						academyLocation.setId(academyLocationId);
						billHeaderNew.setAcademyLocation(academyLocation);
						// Here the course is set before create, so it is part of the header when
						// the header is persisted.
						Optional.ofNullable(courseId).ifPresent(billHeaderNew::setCourse);
						billId = BillHeaderDao.create(billHeaderNew);
						// The enrollment is linked to the bill only when create returned a
						// non-zero id. The matching online enrollment, if one was passed in, then
						// receives the same bill id.
						if(billId !=null && billId!= 0) {
							BillHeader billHeader = billHeaderService.findById(billId);
							studentCourseEnrollment.setBillHeader(billHeader);
							studentCourseEnrollmentDAO.update(studentCourseEnrollment);
							if(map.containsKey(studentCourseEnrollment.getOnlineCourseEnrollmentId())){
								map.get(studentCourseEnrollment.getOnlineCourseEnrollmentId()).setBillId(billId);
							}
						}
					}
			}
		}else {
			// In this branch a late fee is raised only when both credit-fee mapping and course fee
			// definition are switched off.
			if(organizationService.findOrganization().getWhetherCreditFeeMappingConfig().equals(Boolean.FALSE) && organizationService.findOrganization().getWhetherCourseFeeDefinitionConfig().equals(Boolean.FALSE)) {
				// The seat configuration is resolved with the PBSC lookup here, not the
				// payment-term lookup used in the credit-fee branch.
				EnrollmentModel pbscId1 = programBatchStudentDAO.findPBSCByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
				if(pbscId1==null) {
					pbscId1 = new EnrollmentModel();
					pbscId1.setProgramBatchSeatConfigId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
				}
				if(counter ==0) {
					Boolean whetherBillGenerated = billHeaderService.findWhetherBillIsGeneratedOrNot(studentSetModel.getId(),pbscId1.getProgramBatchSeatConfigId());
					if(whetherBillGenerated.equals(Boolean.FALSE)) {
						ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationService.findById(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
						if(null != programBatchPeriodConfiguration.getRegistrationTermSetupDetail()) {
							RegistrationTermSetupDetail registrationTermSetupDetail = registrationTermSetupDetailDAO.findById(programBatchPeriodConfiguration.getRegistrationTermSetupDetail().getId());
							Set<TermwiseCourseRegistration> termwiseCourseRegistrations = registrationTermSetupDetail.getTermwiseCourseRegistrations();
							for(TermwiseCourseRegistration term:termwiseCourseRegistrations) {
								Date date = new Date();
								Timestamp timestamp2 = new Timestamp(date.getTime());
								if(timestamp2.compareTo(term.getStudentStartDateTime()) >=0 && timestamp2.compareTo(term.getStudentEndDateTime()) <=0 && null != term.getLateFeeConfigurationSetUp() && !term.getLateFeeConfigurationSetUp().isEmpty()) {
									for(LateFeeConfigurationSetUp lateFeeConfig:term.getLateFeeConfigurationSetUp()) {
										if(null != lateFeeConfig && lateFeeConfig.getWhetherActive().equals(Boolean.TRUE)) {
											Boolean whetherFeePlanMapped = feePlanAcademyLocationDAO.findWhetherFeePlanMappedWithALPBSTId(academyLocationId, pbscId1.getProgramBatchSeatConfigId(), lateFeeConfig.getFeePlan().getId());
											if(whetherFeePlanMapped.equals(Boolean.TRUE)) {
												BillFeePlanRuleStage billFeePlanRuleStage;
												Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<BillFeePlanRuleStage>();
												BillHeader billHeaderNew = new BillHeader();
												feeStageHeadConfigurationListLateFee = feeStageHeadConfigurationService.findHeadsByFeePlanRuleId(lateFeeConfig.getFeePlanRule().getId());
												Double totalAmount = 0.0;
												for(FeeStageHeadConfiguration feeStageHeadConfiguration:feeStageHeadConfigurationListLateFee) {
													billFeePlanRuleStage = new BillFeePlanRuleStage();
													Double feeHeadAmount = feeStageHeadConfiguration.getFeeAmount();
													// Late-fee head amounts are used as stored here. The
													// credit-fee branch rounds the same amounts, so a
													// head of 249.5 bills 249.5 in this branch and 250
													// in the other.
													Double feeHeadAmountRoundOffNearest1 = feeHeadAmount;
													billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
													billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
													billFeePlanRuleStage.setAdjustedAmount(0.0);
													billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
													billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
													totalAmount = feeHeadAmountRoundOffNearest1+totalAmount;
													billFeePlanRuleStage.setBillHeader(billHeaderNew);
													billFeePlanRuleStageSet.add(billFeePlanRuleStage);
												}
												if(null != feeStageHeadConfigurationListLateFee && !feeStageHeadConfigurationListLateFee.isEmpty()) {
													billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
													billHeaderNew.setStudent(studentSetModel);
													billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
													billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
													billHeaderNew.setLateFeeType(LateFeeType.FIXED_AMOUNT);
													billHeaderNew.setOutstandingRemark("BUZZ_LATE_FEE");
													billHeaderNew.setTotalAmount(totalAmount);
													if(lateFeeConfig.getFeePlan().getCurrency() !=null) {
														billHeaderNew.setCurrency(lateFeeConfig.getFeePlan().getCurrency());
													}
													BilledUserType raiseBillFor = new BilledUserType();
													raiseBillFor.setId(Long.valueOf(1));
													billHeaderNew.setRaiseBillFor(raiseBillFor);
													billHeaderNew.setBillingDate(new Date());
													billHeaderNew.setDueDate(new Date());
													billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
													billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
													ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
													if(studentCourseEnrollment.getProgBatchSeatConfigIdTransient() !=null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=0) {
														programBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
														billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
													}else if(null != pbscId1) {
														programBatchSeatConfiguration.setId(pbscId1.getProgramBatchSeatConfigId());
														billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
													}
													
													AcademyLocation academyLocation = new AcademyLocation();
													academyLocation.setId(academyLocationId);
													billHeaderNew.setAcademyLocation(academyLocation);
													Optional.ofNullable(courseId).ifPresent(billHeaderNew::setCourse);
													billId = BillHeaderDao.create(billHeaderNew);
													counter+=1;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// A repeat enrollment is billed at the next repetition stage. If two earlier repeat
			// enrollments are found, the stage-3 rule is looked up.
			if(studentCourseEnrollment.getCourseStatusTransient().equals("Repeat")) {
				List<NameValueModel> course = courseDAO.findCourseByVariantId(null, studentCourseEnrollment.getCourseVariant().getId());
				// course.get(0) requires the variant to resolve to at least one course.
				Integer enrollmentNumber = findRepeatCourseCountByAdmissionId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), course.get(0).getId());
				FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
				// The rule for the next stage is resolved from the repetition number, the period
				// configuration and the course.
				feePlanRule = feePlanRuleService.findForRepetationStage(enrollmentNumber+1, studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), course.get(0).getId());
				
				if(feePlanRule != null) {
					fppc.setFeePlanRule(feePlanRule);
					fppc.setUser(userSetModel);
					fppc.setStudent(studentSetModel);
					fppc.setJoinSequence(Long.valueOf(1));
					fppc.setJoinDate(new Date());
					fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
					// The persons-covered service creates the coverage entry and returns the id of
					// the bill it raised. A null or zero id leaves the enrollment unlinked.
					billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc,courseId.getId());
					if(billId !=null && billId!= 0) {
						BillHeader billHeader = billHeaderService.findById(billId);
						studentCourseEnrollment.setBillHeader(billHeader);
						studentCourseEnrollmentDAO.update(studentCourseEnrollment);
					}
				}else if(studentCourseEnrollment.getFeePlanRuleIdTransient() !=null){
					FeePlanRule feePlanRuleLocalModel = new FeePlanRule();
					feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());
					fppc.setFeePlanRule(feePlanRuleLocalModel);
					fppc.setUser(userSetModel);
					fppc.setStudent(studentSetModel);
					fppc.setJoinSequence(Long.valueOf(1));
					fppc.setJoinDate(new Date());
					fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
					billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc,courseId.getId());
					if(billId !=null && billId!= 0) {
						BillHeader billHeader = billHeaderService.findById(billId);
						studentCourseEnrollment.setBillHeader(billHeader);
						studentCourseEnrollmentDAO.update(studentCourseEnrollment);
					}
				}else {
					// billId is not assigned from this path. The method returns any late-fee bill
					// id raised above, or 0.
					billCreationProcess(billHeaderIds,studentCourseEnrollment);
				}
			}else {
				if(studentCourseEnrollment.getFeePlanRuleIdTransient() !=null) {
					User userCourseSetModel = new User();
					userCourseSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
					Student userCourseStudentSetModel = new Student();
					userCourseStudentSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
					FeePlanRule feePlanRuleLocalModel = new FeePlanRule();
					feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());
					
					FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
					fppc.setFeePlanRule(feePlanRuleLocalModel);
					fppc.setUser(userSetModel);
					fppc.setStudent(studentSetModel);
					fppc.setJoinSequence(Long.valueOf(1));
					fppc.setJoinDate(new Date());
					fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
					billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc,courseId.getId());
					if(billId !=null && billId!= 0) {
						
						// After the bill is created, its academy location is overwritten with the
						// admission's academy location and saved again.
						Admission admission = admissionDAO.findById(studentCourseEnrollment.getAdmission().getId()) ;
						AcademyLocation academyLocation = admission.getAcademyLocation();
						BillHeader billHeader = billHeaderService.findById(billId);
						billHeader.setAcademyLocation(academyLocation);
						billHeaderService.update(billHeader);
						studentCourseEnrollment.setBillHeader(billHeader);
						studentCourseEnrollmentDAO.update(studentCourseEnrollment);
					}
				
				}else {
					// billId is not assigned from this path either, so the returned id is only a
					// late-fee bill's, or 0.
					billCreationProcess(billHeaderIds,studentCourseEnrollment);
				}
			}
		}
		// This is the id of the last bill created in this call, which may be a late-fee bill, or
		// 0.
		return billId;
	}
}
