package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.LateFeeType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.RegistrationTermSetupDetailDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

	/**
	 * A named logger, so enrollment billing traces can be routed separately from the class's
	 * general logging.
	 */
	private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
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
	
	
	/**
	 * Raises bills for a student's enrollments, adds each linked bill id to billHeaderIds, writes
	 * it onto the matching entry of list, and saves the linked enrollments in one batch.
	 */
	private  Long billCreationForStudentOnlineCourseEnrollmentOptimized	(List<StudentCourseEnrollment> studentCourseEnrollments, Set<Long>  billHeaderIds,
			List<OnlineCourseEnrollment> list) {
		
		
Long billId=0L;
Long academyLocationId=null;
User user =new User();
List<StudentCourseEnrollment>	updateEnrollments=new ArrayList<>();
// Every enrollment is billed to the student of the first element, so the list must be non-empty
// and belong to a single student.
user.setId(studentCourseEnrollments.get(0).getStudentIdTransient());
Student student = new Student();
// Online enrollments are indexed by id so a created bill id can be written back onto the matching
// object in the caller's list.
Map<Long,OnlineCourseEnrollment>	map=new HashMap<Long,OnlineCourseEnrollment>();
list.stream().forEach(action->{
	
	map.put(action.getId(), action);
	
});
student.setId(studentCourseEnrollments.get(0).getStudentIdTransient());
// The academy location is taken from the admission first.
if(null!=studentCourseEnrollments.get(0).getAdmission()){
	Admission adm=admissionService.findById(studentCourseEnrollments.get(0).getAdmission().getId());
    if(null!=adm&&adm.getAcademyLocation()!=null) {
    	academyLocationId=adm.getAcademyLocation().getId();
    }

}
// If the admission gives no location, the student details are used, with the last row winning. If
// both give nothing, bills carry a location whose id is null.
if(academyLocationId==null){
List<Map> studentsMap	=	studentService.studentDetailsById(studentCourseEnrollments.get(0).getStudentIdTransient());
for (Map s : studentsMap) {
	
	  academyLocationId=	(Long) s.get("academyLocationId");
}
	
	
}

		int counter=0;
		for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
		
			Course course =courseDAO.findCourseByCourseVariantId(studentCourseEnrollment.getCourseVariant().getId());
			List<FeeStageHeadConfiguration> feeStageHeadConfigurationList =new ArrayList();
			List<FeeStageHeadConfiguration> feeStageHeadConfigurationListLateFee =new ArrayList();
			
			// This organization-wide setting chooses, per enrollment, between credit-fee-mapping
			// billing and fee-plan-rule billing.
			if(organizationService.findOrganization().getWhetherCreditFeeMappingConfig().equals(true))
			{
				
				EnrollmentModel pbscId1=programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(),studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
				// When no payment term is found for the admission and period, the enrollment's
				// transient seat configuration id is used instead.
				if(pbscId1==null)
				{
					
					pbscId1=new EnrollmentModel();
					pbscId1.setProgramBatchSeatConfigId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
				}
				
		// a late fee bill is raised at most once, when no bill exists yet and the enrollment falls in a registration window with an active late fee
		if(counter==0) {
			
		
			// This check is keyed by student and seat configuration, not by course.
			Boolean whetherBillGenerated=billHeaderService.findWhetherBillIsGeneratedOrNot(student.getId(),pbscId1.getProgramBatchSeatConfigId());
	if(whetherBillGenerated.equals(false)) {
			
			

				ProgramBatchPeriodConfiguration programBatchPeriodConfiguration=programBatchPeriodConfigurationService.findById(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
			if(null!=programBatchPeriodConfiguration.getRegistrationTermSetupDetail()) {
				RegistrationTermSetupDetail registrationTermSetupDetail=registrationTermSetupDetailDAO.findById(programBatchPeriodConfiguration.getRegistrationTermSetupDetail().getId());
				
				
				
				
			Set<TermwiseCourseRegistration> termwiseCourseRegistrations=	registrationTermSetupDetail.getTermwiseCourseRegistrations();
			for (TermwiseCourseRegistration term : termwiseCourseRegistrations) {
				
				Date date = new Date();
			    Timestamp timestamp2 = new Timestamp(date.getTime());
			    
				// The registration window is inclusive at both ends, checked against the current
				// time taken for each term.
				if(timestamp2.compareTo(term.getStudentStartDateTime())>=0 && timestamp2.compareTo(term.getStudentEndDateTime())<=0) {
					
					if(null!=term.getLateFeeConfigurationSetUp() && !term.getLateFeeConfigurationSetUp().isEmpty()) {
						
						// Only the first entry of the late fee set is used, so which one that is
						// depends on the set's iteration order.
						LateFeeConfigurationSetUp lateFeeConfig = (LateFeeConfigurationSetUp) term.getLateFeeConfigurationSetUp().iterator().next();
					if(null!=lateFeeConfig && lateFeeConfig.getWhetherActive().equals(true)) {
						
										
						Boolean whetherFeePlanMapped=feePlanAcademyLocationDAO.findWhetherFeePlanMappedWithALPBSTId(academyLocationId,pbscId1.getProgramBatchSeatConfigId(),lateFeeConfig.getFeePlan().getId());
						if(whetherFeePlanMapped.equals(true)) 
						{
				Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<BillFeePlanRuleStage>();
				BillHeader billHeaderNew = new BillHeader();
				feeStageHeadConfigurationListLateFee = feeStageHeadConfigurationService.findHeadsByFeePlanRuleId(lateFeeConfig.getFeePlanRule().getId());
				Double totalAmount=0.0D;
				for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationListLateFee) {
					BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();

					


					Double feeHeadAmount = feeStageHeadConfiguration.getFeeAmount();
					// Math.round rounds halves upward, e.g. 12.5 becomes 13 and 12.49 becomes 12.
					// The same rounded value fills the billable, balance and fee amounts with
					// nothing adjusted, so the bill starts fully unpaid.
					Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
					billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
					billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
					billFeePlanRuleStage.setAdjustedAmount(0D);
					billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
					billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
					totalAmount=feeHeadAmountRoundOffNearest1+totalAmount;
					billFeePlanRuleStage.setBillHeader(billHeaderNew);
					billFeePlanRuleStageSet.add(billFeePlanRuleStage);
				}

				if (null != feeStageHeadConfigurationListLateFee && !feeStageHeadConfigurationListLateFee.isEmpty()) {

					billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
					billHeaderNew.setStudent(student);
					billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
					billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
					billHeaderNew.setLateFeeType(LateFeeType.FIXED_AMOUNT);
					billHeaderNew.setOutstandingRemark("BUZZ_LATE_FEE");
					billHeaderNew.setTotalAmount(totalAmount);
					Optional.ofNullable(course).ifPresent(billHeaderNew::setCourse);
					if(lateFeeConfig.getFeePlan().getCurrency()!=null)
					{
						billHeaderNew.setCurrency(lateFeeConfig.getFeePlan().getCurrency());
					}
					
					BilledUserType raiseBillFor=new BilledUserType();
					raiseBillFor.setId(1L);
					
					billHeaderNew.setRaiseBillFor(raiseBillFor);
					billHeaderNew.setBillingDate(new Date());
					billHeaderNew.setDueDate(new Date());
					billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
					billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
				
					
					ProgramBatchSeatConfiguration programBatchSeatConfiguration=new ProgramBatchSeatConfiguration();
					// The enrollment's own seat configuration id wins when set and non-zero.
					// Otherwise, the one looked up for the admission and period is used.
					if(studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=0)
					{
						
							programBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
							billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
					}
					else if(null!=pbscId1){
						
						programBatchSeatConfiguration.setId(pbscId1.getProgramBatchSeatConfigId());
						billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
					}
				
					AcademyLocation academyLocation=new AcademyLocation();
					academyLocation.setId(academyLocationId);
					billHeaderNew.setAcademyLocation(academyLocation);
					// The late fee bill's id goes into billId only. It is not added to
					// billHeaderIds or linked to an enrollment, and it is what the method returns
					// if no later bill is created.
					billId=BillHeaderDao.create(billHeaderNew);
					
							
					// The counter rises only after a late fee bill is persisted, so later
					// enrollments skip the late fee block. If no bill is raised, every following
					// enrollment repeats the checks.
					counter=counter+1;
								
				}
						}
					}
				}
				
			}
		
		}
		}
				
		}
		
		}
		if(studentCourseEnrollment.getCerditFeeMappingIdTransient()!=null)
		{
			
			CreditFeeMapping creditFeeMapping=	creditFeeMappingService.findById(studentCourseEnrollment.getCerditFeeMappingIdTransient());
			 feeStageHeadConfigurationList=feeStageHeadConfigurationService.findMappedFeeStageHeadConfigByPGAndPTId(creditFeeMapping.getPaymentGroup().getId(),creditFeeMapping.getPaymentTerm().getId());
		
			 FeePlanRule feePlanRule =new FeePlanRule();
			if(null!=feeStageHeadConfigurationList && !feeStageHeadConfigurationList.isEmpty())
			{
				feePlanRule=feeStageHeadConfigurationList.get(0).getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanRule();
			}
			
			if(null!=feePlanRule)
			{
			FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
			fppc.setFeePlanRule(feePlanRule);
			fppc.setUser(user);
			fppc.setStudent(student);
			fppc.setJoinSequence(1L);
			fppc.setJoinDate(new Date());
			fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
			// A persons-covered row is created only if none exists for this rule and student, so
			// re-running enrollment adds no duplicates.
			List<FeePlanPersonsCovered> feePlanPersonsCovered=feePlanPersonsCoveredDAO.findAllPersonByRuleIdAndStudentId(feePlanRule.getId(), student.getId());
			if(feePlanPersonsCovered.isEmpty()) {
				
				  feePlanPersonsCoveredDAO.create(fppc); 
			 }
			}
			
			Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<BillFeePlanRuleStage>();
			BillHeader billHeaderNew = new BillHeader();
			Double totalAmount=0.0D;
			for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
				BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();

					
					// Each head's share is the enrollment's credit fee scaled by the head's
					// payment-term weightage as a percentage, then rounded to a whole unit. For
					// example, 4500 × 33.33 / 100 = 1499.85, which is billed as 1500. The bill
					// total is the sum of the rounded shares, so it can differ slightly from the
					// credit fee.
					Double feeHeadAmount=(studentCourseEnrollment.getCerditFeeAmountTransient() * feeStageHeadConfiguration.getPaymentTermWeightage())/100;

					Double feeHeadAmountRoundOffNearest1=(double) Math.round(feeHeadAmount);
					billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
					billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
					billFeePlanRuleStage.setAdjustedAmount(0D);
					billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
					billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
					totalAmount=feeHeadAmountRoundOffNearest1+totalAmount;
					billFeePlanRuleStage.setBillHeader(billHeaderNew);
					billFeePlanRuleStageSet.add(billFeePlanRuleStage);
				}

				if (null != feeStageHeadConfigurationList && !feeStageHeadConfigurationList.isEmpty()) {

					billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
					billHeaderNew.setStudent(student);
					billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
					billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
					billHeaderNew.setTotalAmount(totalAmount);
					
					
					// The currency is copied only when the fee plan defines one.
					if(feePlanRule.getFeePlan().getCurrency()!=null)
					{
						billHeaderNew.setCurrency(feePlanRule.getFeePlan().getCurrency());
					}
					
					BilledUserType raiseBillFor=new BilledUserType();
					raiseBillFor.setId(1L);
					
					billHeaderNew.setRaiseBillFor(raiseBillFor);
					billHeaderNew.setBillingDate(new Date());
					billHeaderNew.setDueDate(new Date());
					billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
					billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
					
				ProgramBatchSeatConfiguration programBatchSeatConfiguration=new ProgramBatchSeatConfiguration();
					
					if(studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=0)
					{
						
							programBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
							billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
					}
					else if(null!=pbscId1){
						
						programBatchSeatConfiguration.setId(pbscId1.getProgramBatchSeatConfigId());
						billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
						
					}
			
					AcademyLocation academyLocation=new AcademyLocation();
					academyLocation.setId(academyLocationId);
					billHeaderNew.setAcademyLocation(academyLocation);
					
					Optional.ofNullable(course).ifPresent(billHeaderNew::setCourse);
			billId=BillHeaderDao.create(billHeaderNew);
			// Only a positive id is linked to the enrollment and reported to the caller. The
			// enrollment is still queued for update when no bill was created.
			if(billId!=null && billId>0)
			{
				BillHeader billHeader=new BillHeader();
			billHeader.setId(billId);
				studentCourseEnrollment.setBillHeader(billHeader);
				
				billHeaderIds.add(billId);
				

				// Enrollments without a matching online enrollment still get the bill; only the
				// back-reference is skipped.
				if(map.containsKey(studentCourseEnrollment.getOnlineCourseEnrollmentId()))
				{
					
					map.get(studentCourseEnrollment.getOnlineCourseEnrollmentId()).setBillId(billId);
				}
				
			}
			
			// One block per credit-fee enrollment with the ids needed to trace a bill back to its
			// enrollment and admission.
			ENROLLLOGGER.info("\n START \n billId :  "+billId+"\n    courseVariantId :  "+studentCourseEnrollment.getCourseVariant().getId()+" \n  studentEnrollmentId :  "+studentCourseEnrollment.getId()+"\n   creditFeeMappingId : "+studentCourseEnrollment.getCerditFeeMappingIdTransient()+"\n     AdmissionId :   "+studentCourseEnrollment.getAdmission().getId()+"\n END");
		
			updateEnrollments.add(studentCourseEnrollment);
		
				
			}
			
			
			
			}
		}else
		{
			
		
				
		// This is an exact, case-sensitive match, and a null status throws. The Repeat and
		// non-Repeat branches currently perform the same steps.
		if (studentCourseEnrollment.getCourseStatusTransient().equals("Repeat")) {

			if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {
				User userCourseSetModel = new User();
				userCourseSetModel.setId(studentCourseEnrollment.getStudentIdTransient());

				Student userCourseStudentSetModel = new Student();
				userCourseStudentSetModel.setId(studentCourseEnrollment.getStudentIdTransient());

				FeePlanRule feePlanRuleLocalModel = new FeePlanRule();
				feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());

				FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
				fppc.setFeePlanRule(feePlanRuleLocalModel);
				fppc.setUser(userCourseSetModel);
				fppc.setStudent(userCourseStudentSetModel);
				fppc.setJoinSequence(1L);
				fppc.setJoinDate(new Date());
				fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
				// Course must be non-null here, whereas the bill-building paths above simply leave
				// a null course unset.
				billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, course.getId());
				if(billId!=null && billId>0){
					
					BillHeader billHeader=new BillHeader();
					billHeader.setId(billId);
					  studentCourseEnrollment.setBillHeader(billHeader);
					  
					  billHeaderIds.add(billId);
				}
				
				
				updateEnrollments.add(studentCourseEnrollment);

			} else {
				// Enrollments handed to billCreationProcessOptimize are not added to
				// updateEnrollments in this method.
				billCreationProcessOptimize	(billHeaderIds,studentCourseEnrollment);
			}

		} else {

			if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {
				User userCourseSetModel = new User();
				userCourseSetModel.setId(studentCourseEnrollment.getStudentIdTransient());

				Student userCourseStudentSetModel = new Student();
				userCourseStudentSetModel.setId(studentCourseEnrollment.getStudentIdTransient());

				FeePlanRule feePlanRuleLocalModel = new FeePlanRule();
				feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());

				FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
				fppc.setFeePlanRule(feePlanRuleLocalModel);
				fppc.setUser(userCourseSetModel);
				fppc.setStudent(userCourseStudentSetModel);
				fppc.setJoinSequence(1L);
				fppc.setJoinDate(new Date());
				fppc.setFeePersonIdType(FeePersonIdType.STUDENT);

				billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, course.getId());
				if(billId!=null && billId>0){
					BillHeader billHeader=new BillHeader();
					 billHeader.setId(billId);
					studentCourseEnrollment.setBillHeader(billHeader);
					
					  billHeaderIds.add(billId);
				}
				
				    updateEnrollments.add(studentCourseEnrollment);
				

			} else {
				
			billCreationProcessOptimize(billHeaderIds,studentCourseEnrollment);
		}

	}
	
			
			
				
			}
		}
	
		
		// All collected enrollments are written in a single updateAll call after the loop, and the
		// call is skipped when there are none.
		if(!updateEnrollments.isEmpty())
		{
			
		 studentCourseEnrollmentDAO.updateAll(updateEnrollments);
		}
		
	
	      // Returns the last bill id assigned in the loop. This is 0 when nothing was billed, and
	      // it can be null or non-positive if the last create call returned such a value.
	      return billId;

	}

}
