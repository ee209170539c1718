/*
 * Consumes AMQP messages that ask for students to be moved from one payment plan to another, and
 * is registered only when RabbitListenerEnabledCondition holds. onMessage parses the JSON body,
 * compares the program-batch-seat-type ids mapped to the source and target plans, and then takes
 * one of two paths. If copyUnmappedStudent is true, it enrolls or transfers the students found for
 * the target plan's ids. Otherwise it transfers only source-plan students whose seat types exist
 * in both plans. Each call gets the same enrolling user, target plan, interest start date and
 * target-plan admin-approval flag. At the end, the INPROGRESS queue row for the from/to pair is
 * set to COMPLETED.
 */
package in.oblaro.academia.server.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.PaymentPlanTransferQueueDetails;
import in.oblaro.academia.server.entity.StudentPaymentPlanEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.PaymentTermTransferModel;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.model.StudentPaymentPlanModel;
import in.oblaro.academia.server.service.PaymentPlanAcadLocationService;
import in.oblaro.academia.server.service.PaymentPlanService;
import in.oblaro.academia.server.service.PaymentPlanTransferQueueDetailsService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentPaymentPlanEnrollmentService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;

import org.dozer.DozerBeanMapper;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageListener;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Conditional;
import org.springframework.stereotype.Component;

@Conditional(RabbitListenerEnabledCondition.class)
@Component("paymentPlanTranferQueueListener")
public class PaymentPlanTranferQueueListener implements MessageListener {

	@Autowired
	private DozerBeanMapper mapper ;
	
	@Autowired
	private StudentPaymentPlanEnrollmentService studentPaymentPlanEnrollmentService;

	@Context
	private HttpHeaders httpHeaders;
	
	@Autowired
	private PaymentPlanTransferQueueDetailsService paymentPlanTransferQueueDetailsService;
	
	@Autowired
	private PaymentPlanAcadLocationService paymentPlanAcadLocationService;
	
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	@Autowired
	private PaymentPlanService paymentPlanService;
	
	/**
	 * Reads only the body bytes of the incoming message with a new Jackson ObjectMapper, ignoring
	 * its properties. On any parse failure it prints the stack trace and returns null, and
	 * onMessage then skips the message entirely.
	 */
	private PaymentTermTransferModel getEntityFromMessage(Message msg) {
		byte[] data = msg.getBody();
		MessageProperties messageProperties = new MessageProperties();
		Message message = new Message(data, messageProperties);
		ObjectMapper objectMapper = new ObjectMapper();
		try {

			return objectMapper.readValue(message.getBody(), PaymentTermTransferModel.class);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Any exception thrown during the transfer is caught below and printed, so it never leaves
	 * this method. If the failure comes before the status update, the queue row is not marked
	 * COMPLETED.
	 */
	public void onMessage(Message message) {
		
		try {
			PaymentTermTransferModel paymentTermTransferModel = getEntityFromMessage(message);
			if(paymentTermTransferModel != null) {
				StudentPaymentPlanModel studentPaymentPlanModel = new StudentPaymentPlanModel();
					// The source plan id is the filter for the enrolled-student lookup in the
					// non-copy branch.
					studentPaymentPlanModel.setPaymentPlanId(paymentTermTransferModel.getPaymentPlanFrom());
					List<Long> FromPaymentPlanProgBatchSeatTypeIds = paymentPlanAcadLocationService.getAllMappedProgBatchSeatTypeIds(paymentTermTransferModel.getPaymentPlanFrom());
					List<Long> ToPaymentPlanProgBatchSeatTypeIds = paymentPlanAcadLocationService.getAllMappedProgBatchSeatTypeIds(paymentTermTransferModel.getPaymentPlanTo());
					// The target plan is loaded once, and its isAdminApprovalReq value is passed
					// to every enrollment and transfer call below.
					PaymentPlan checkAdminApproval = paymentPlanService.findById(paymentTermTransferModel.getPaymentPlanTo());
					
					// Get list of matches and unmatches PBST ids.
					List<Long> matchesPbstIdsFromAndToPaymentPlan = new ArrayList<Long>();
					List<Long> unMatchesPbstIdsFromAndToPaymentPlan = new ArrayList<Long>();
					// Splits the target plan's ids by whether the source plan also maps them. For
					// example, source [1,2,3] and target [2,4] give matches [2] and unmatches [4].
					// Ids that only the source has land in neither list.
					for(Long single : ToPaymentPlanProgBatchSeatTypeIds) {
						if(FromPaymentPlanProgBatchSeatTypeIds.contains(single)) {
							matchesPbstIdsFromAndToPaymentPlan.add(single);
						}else {
							unMatchesPbstIdsFromAndToPaymentPlan.add(single);
						}
					}
					
					// A null flag counts as false and goes to the transfer-only branch.
					if(paymentTermTransferModel.getCopyUnmappedStudent() != null && paymentTermTransferModel.getCopyUnmappedStudent()) {
						// These User and PaymentPlan objects carry only ids and are shared by
						// every enrollment built in the loop.
						User user = new User();
						user.setId(paymentTermTransferModel.getUserId());
						PaymentPlan paymentPlan = new PaymentPlan();
						paymentPlan.setId(paymentTermTransferModel.getPaymentPlanTo());
						// The query is given all of the target plan's ids, not only the unmatched
						// ones.
						List<ProgramBatchStudentModel> pbsModel = programBatchStudentService.findUnMatchedStudentForPaymentPlanByPBSTIds(ToPaymentPlanProgBatchSeatTypeIds);
						pbsModel.stream().forEach(fromEntity->{
							StudentPaymentPlanEnrollment toEnroll = new StudentPaymentPlanEnrollment();
							toEnroll.setEnrolledBy(user);
							toEnroll.setPaymentPlan(paymentPlan);
							toEnroll.setEffectiveIntrestStartDate(paymentTermTransferModel.getEffectiveIntrestDate());
							// A student already on another plan is transferred from it. A student
							// already on the target plan, or on no plan, is sent to the enrollment
							// call instead. For example, with target 9, a student on plan 7 is
							// transferred and a student on plan 9 is enrolled.
							if(fromEntity.getPaymentPlanId() != null) {
								if(!fromEntity.getPaymentPlanId().equals(paymentPlan.getId())) {
									StudentPaymentPlanModel fromPaymentPlanEntity = new StudentPaymentPlanModel();
									fromPaymentPlanEntity.setAdmissionId(fromEntity.getAdmissionId());
									fromPaymentPlanEntity.setStudentId(fromEntity.getStudentId());
									fromPaymentPlanEntity.setPaymentPlanId(fromEntity.getPaymentPlanId());
									studentPaymentPlanEnrollmentService.studentPaymentPlanTransfer(fromPaymentPlanEntity, toEnroll,checkAdminApproval.getIsAdminApprovalReq());
								}else {
									studentPaymentPlanEnrollmentService.studentPaymentPlanEnrollement(fromEntity, toEnroll,checkAdminApproval.getIsAdminApprovalReq());
								}
							}else {
								studentPaymentPlanEnrollmentService.studentPaymentPlanEnrollement(fromEntity, toEnroll,checkAdminApproval.getIsAdminApprovalReq());
							}
						});
					}else {
						// Restricts the lookup to source-plan enrollments whose seat types are
						// also mapped to the target plan.
						studentPaymentPlanModel.setMatchesPbstIdsFromAndToPaymentPlan(matchesPbstIdsFromAndToPaymentPlan);
						List<StudentPaymentPlanModel> transferList = studentPaymentPlanEnrollmentService.findPaymentPlanEnrolledStudent(studentPaymentPlanModel);
						User user = new User();
						user.setId(paymentTermTransferModel.getUserId());
						PaymentPlan paymentPlan = new PaymentPlan();
						paymentPlan.setId(paymentTermTransferModel.getPaymentPlanTo());
						transferList.stream().forEach(fromEntity->{
							StudentPaymentPlanEnrollment toEnroll = new StudentPaymentPlanEnrollment();
							toEnroll.setEnrolledBy(user);
							toEnroll.setPaymentPlan(paymentPlan);
							toEnroll.setEffectiveIntrestStartDate(paymentTermTransferModel.getEffectiveIntrestDate());
							// Every student found is transferred, each with a new enrollment
							// object.
							studentPaymentPlanEnrollmentService.studentPaymentPlanTransfer(fromEntity, toEnroll,checkAdminApproval.getIsAdminApprovalReq());
						});
					}
					// Runs only after every student has been processed.
					PaymentPlanTransferQueueDetails paymentPlanTransferQueueDetails = paymentPlanTransferQueueDetailsService.findAllByPaymentPlanFromToAndStatus(paymentTermTransferModel.getPaymentPlanFrom(),paymentTermTransferModel.getPaymentPlanTo(),"INPROGRESS");
					paymentPlanTransferQueueDetails.setStatus("COMPLETED");
					paymentPlanTransferQueueDetailsService.update(paymentPlanTransferQueueDetails);
			}
		} catch (Exception e) {
			
			// Exceptions are printed and swallowed here rather than being passed back to the
			// listener container.
			e.printStackTrace();
		}
	}

}
