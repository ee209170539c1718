/*
 * Manages payment details of student service requests and turns them into bills.
 * generateBillForStudentServiceRequest loads the pay details of an online course enrollment,
 * reuses the bill already held for each student and service request, and otherwise builds a new
 * bill header from the admission's location and seat configuration and from the fee heads of a fee
 * plan rule stage. It then records each bill id on its pay detail and saves all pay details in one
 * batch. The two lookups delegate to the pay details DAO in read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.StudentServiceRequestPayDetailsDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.OnlineCourseEnrollmentMaster;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentServiceRequestPayDetails;
import in.oblaro.academia.server.service.StudentServiceRequestPayDetailsService;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * StudentServiceRequestPayDetails Service Impl
 *
 */

@Service("studentServiceRequestPayDetailsService") //default value of name is same as classname but in first letter will lower case
public class StudentServiceRequestPayDetailsServiceImpl extends GenericServiceImpl<StudentServiceRequestPayDetails>
		   implements StudentServiceRequestPayDetailsService {

	 @Autowired
	private StudentServiceRequestPayDetailsDAO  payDetailsDAO;

	 @Autowired
	private AdmissionDAO admissionDAO;

	 @Autowired
	private FeePlanRuleStageDAO feePlanRuleStageDAO;

	 @Autowired
	private BillHeaderDAO billHeaderDAO;

		@Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public Map<String, Object> findIsPayLater(Long studentId, Long serviceRequestId) {

			   return payDetailsDAO.findIsPayLater(studentId,serviceRequestId);

		}


		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		@Override
		public List<StudentServiceRequestPayDetails> findByOnlineCourseEnrollmentMasterId(final Long onlineCourseEnrollmentMasterId) {

			return payDetailsDAO.findByOnlineCourseEnrollmentMasterId(onlineCourseEnrollmentMasterId);
		}


	/**
	 * Returns one bill id per pay detail, in the order the DAO returned them, whether the bill was
	 * found or newly created; no pay details gives an empty list and an empty batch update.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> generateBillForStudentServiceRequest(OnlineCourseEnrollmentMaster enrollmentMaster) {

		List<Long> billHeaderIds = new ArrayList<>();


		// A call on this same object, so with Spring's default proxy-based transactions the
		// read-only setting of findByOnlineCourseEnrollmentMasterId is not applied and the lookup
		// runs inside this read-write transaction.
		List<StudentServiceRequestPayDetails> payDetailsList = findByOnlineCourseEnrollmentMasterId(enrollmentMaster.getId());

		for (StudentServiceRequestPayDetails payDetails : payDetailsList) {

			Long billId = billHeaderDAO.findBillIdByStudentIdAndServiceRequestId(enrollmentMaster.getStudentId(),payDetails.getServiceRequestId());

			// Only student and service request pairs with no bill yet get a new header.
			if(billId == null) {
				BillHeader billHeader = new BillHeader();

				Map<String, Object> admissionMap = admissionDAO.findAcademyLocationIdByAdmissionId(payDetails.getAdmissionId());

				// Related entities are attached as new objects carrying only an id, so the header
				// refers to existing rows by key instead of loading them.
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId((Long)admissionMap.get("academyLocationId"));
				billHeader.setAcademyLocation(academyLocation);

				billHeader.setBillGenerationType(BillGenerationType.MANUAL);
				billHeader.setBillStatus(BillStatus.FULLY_PENDING);
				billHeader.setBillingDate(new Date());
				billHeader.setDueDate(new Date());
				// This second call replaces the MANUAL value set above, so the header is saved
				// with AUTOMATIC.
				billHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
				ProgramBatchSeatConfiguration seatConfig = new ProgramBatchSeatConfiguration();
				seatConfig.setId((Long)admissionMap.get("seatConfigId"));
				billHeader.setProgramBatchSeatConfig(seatConfig);
				billHeader.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);

				//TODO
				// need a resolution for raise bill type. Currently it's fixed.
				billHeader.setRaiseBillType(RaiseBillType.SERVICE_PROVIDED);
				BilledUserType raiseBillFor = new BilledUserType();
				// Fixed billed-user type id, set the same way for every bill built here.
				raiseBillFor.setId(6L);
				billHeader.setRaiseBillFor(raiseBillFor);
				Student student = new Student();
				student.setId(enrollmentMaster.getStudentId());
				billHeader.setStudent(student);
				// Provisional total; it is overwritten after the fee head loop by the sum of the
				// rounded fee head amounts.
				billHeader.setTotalAmount(payDetails.getAmount());
				ServiceRequest serviceRequest = new ServiceRequest();
				serviceRequest.setId(payDetails.getServiceRequestId());

				billHeader.setServiceRequest(serviceRequest);
				Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<>();

				FeePlanRuleStage feePlanRuleStage	= feePlanRuleStageDAO.findFeePlanRuleStageById(payDetails.getFeePlanRuleId());

				Currency currency = new Currency();
				// Currency comes from the fee plan behind the rule stage, reached through the
				// stage's rule.
				currency.setId(feePlanRuleStage.getFeePlanRule().getFeePlan().getCurrency().getId());
				billHeader.setCurrency(currency);

				Double totalAmount = 0d;
				for (FeeStageHeadConfiguration feeStageHeadConfiguration : feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId()) {
					BillFeePlanRuleStage billFeePlanRuleStage = new  BillFeePlanRuleStage();
					Double feeHeadAmount = feeStageHeadConfiguration.getFeeAmount();
					// Math.round rounds half up to a whole unit: fee heads of 100.4 and 49.5
					// become 100 and 50, so the bill total becomes 150.
					Double feeHeadAmountRoundOffNearest1 =  (double) Math.round(feeHeadAmount);
					billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
					billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
					billFeePlanRuleStage.setAdjustedAmount(0D);
					billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
					billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
					totalAmount = feeHeadAmountRoundOffNearest1 + totalAmount;
						// Each line points back to its header and the header receives the whole
						// set below, so both sides of the link are set before saving.
						billFeePlanRuleStage.setBillHeader(billHeader);
						billFeePlanRuleStageSet.add(billFeePlanRuleStage);

				}
				billHeader.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
				billHeader.setTotalAmount(totalAmount);
				// The id returned by create is the one stored on the pay detail and added to the
				// result.
				billId = billHeaderDAO.create(billHeader);
			}
			payDetails.setBillId(billId);
			billHeaderIds.add(billId);
		}
		// Bill ids were set on the pay details in memory during the loop and are persisted here in
		// one batch.
		payDetailsDAO.updateAll(payDetailsList);


		return billHeaderIds;
	}

}
