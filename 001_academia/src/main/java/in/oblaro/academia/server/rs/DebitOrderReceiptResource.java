/*
 * Turns a batch of payment plan schedule lines into DebitOrderReceipt rows marked PROCESSED and
 * saves them in one createAll call. The distinct enrollment ids of the lines are sent to
 * findStudentPaymentPlanEnrollmentWithBankDetails. Only lines whose enrollment id is in the
 * returned list get a receipt. All receipts share the request's cost centre, currency, external
 * receipt number, narration and auto-settle flag. Saving runs under a single static semaphore, so
 * batches are written one at a time.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.DebitOrderReceiptModel;
import in.oblaro.academia.common.wsentity.StudentPaymentPlanScheduleModel;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.DebitOrderReceipt;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;
import in.oblaro.academia.server.entity.StudentPaymentPlanEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.DebitOrderReceiptService;
import in.oblaro.academia.server.service.StudentPaymentPlanEnrollmentService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.hibernate.exception.ConstraintViolationException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Api
@Component
@Path("/debitOrderReceipt")
public class DebitOrderReceiptResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DebitOrderReceiptService debitOrderReceiptService;
	
	@Autowired
	private StudentPaymentPlanEnrollmentService studentPaymentPlanEnrollmentService;
	
	/**
	 * A single permit shared by every request in this JVM, so only one createAll from save runs at
	 * a time across all callers.
	 */
	private static Semaphore semaphore = new Semaphore(1);

	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void save(DebitOrderReceiptModel debitOrderReceiptModel) throws Exception {
		// A null model or an empty schedule list does nothing.
		if (debitOrderReceiptModel != null && CollectionUtils.isNotEmpty(debitOrderReceiptModel.getStudentPaymentPlanSchedule())) {
			List<DebitOrderReceipt> debitOrderReceiptList = new ArrayList<>();
			DebitOrderReceipt debitOrderReceipt = null;
			CostCentre costCentre = null;
			// The cost centre is attached only when the request carries one with an id; otherwise
			// each receipt gets null.
			if(debitOrderReceiptModel.getCostCentre() != null && debitOrderReceiptModel.getCostCentre().getId() != null) {
				costCentre = mapper.map(debitOrderReceiptModel.getCostCentre(), CostCentre.class);
			}
			Currency currency = mapper.map(debitOrderReceiptModel.getCurrency(), Currency.class);
			List<Long> ids = new ArrayList<>();
			
			List<StudentPaymentPlanScheduleModel> studentPaymentPlanScheduleList = debitOrderReceiptModel.getStudentPaymentPlanSchedule();
			// Collects each enrollment id once, in first-seen order, so the lookup gets no
			// duplicates; e.g. lines for enrollments 5, 5 and 8 send [5, 8].
			studentPaymentPlanScheduleList.stream().forEach(action->{
				if(!ids.contains(action.getStudentPaymentPlanEnrollment().getId())) {
					ids.add(action.getStudentPaymentPlanEnrollment().getId());
				}
			});
			List<Long> finalIds = studentPaymentPlanEnrollmentService.findStudentPaymentPlanEnrollmentWithBankDetails(ids);
			for (StudentPaymentPlanScheduleModel studentPaymentPlanScheduleModel : studentPaymentPlanScheduleList) {
			    // Lines whose enrollment id is absent from the returned ids are skipped without
			    // error.
			    if(finalIds.contains(studentPaymentPlanScheduleModel.getStudentPaymentPlanEnrollment().getId())) {
			    	debitOrderReceipt = new DebitOrderReceipt();
					debitOrderReceipt.setAmount(studentPaymentPlanScheduleModel.getAmount());
					debitOrderReceipt.setCostCentre(costCentre);
					debitOrderReceipt.setCurrency(currency);
					debitOrderReceipt.setDebitOrderStatus("PROCESSED");
					debitOrderReceipt.setExternalReceiptNo(debitOrderReceiptModel.getExternalReceiptNo());
					debitOrderReceipt.setIsAutoSettle(debitOrderReceiptModel.getIsAutoSettle());
					debitOrderReceipt.setNarration(debitOrderReceiptModel.getNarration());
					debitOrderReceipt.setPaymentPlanSchedule(mapper.map(studentPaymentPlanScheduleModel.getPaymentPlanSchedule(), PaymentPlanSchedule.class));
					debitOrderReceipt.setStudentPaymentPlanEnrollment(mapper.map(studentPaymentPlanScheduleModel.getStudentPaymentPlanEnrollment(), StudentPaymentPlanEnrollment.class));
					debitOrderReceiptList.add(debitOrderReceipt);
			    }
				
			}
			// The flag makes the finally block release only a permit that was actually taken,
			// since acquire can be interrupted before taking one.
			boolean acquired = false;
			try {
				semaphore.acquire();
				acquired = true;
				if (CollectionUtils.isNotEmpty(debitOrderReceiptList)) {
					debitOrderReceiptService.createAll(debitOrderReceiptList);
				}
			} catch (Exception e) {
				// A constraint violation wrapped as the cause is reported as RECORD_ALREADY_EXIST.
				// Anything else, including an interrupted acquire, is rethrown wrapped in a plain
				// Exception.
				if (e.getCause() instanceof ConstraintViolationException) {
					throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
				} else {
					throw new Exception(e);
				}
			} finally {
				if (acquired) {
					semaphore.release();
				}
			}
		}

	}

}
