/*
 * Enrolls students in payment plans from a chunk of imported rows. First each row's student is
 * registered for the documents of its plan; then every row is mapped to an enrollment and all of
 * them are created in one call.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSStudentPaymentPlan;
import in.oblaro.academia.server.entity.StudentPaymentPlanEnrollment;
import in.oblaro.academia.server.service.StudentPaymentPlanDocumentService;
import in.oblaro.academia.server.service.StudentPaymentPlanEnrollmentService;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class PaymentPlanPersonsCoveredWriter implements ItemWriter<WSStudentPaymentPlan> {

	@Autowired
	private DozerBeanMapper mapper;

	private static final Logger LOGGER = LogManager.getLogger();
	private static final String LOGGER_INFO = "Welcome to PaymentPlanPersonsCoveredWriter";

	@Autowired
	private StudentPaymentPlanDocumentService studentPaymentPlanDocumentService;
	@Autowired
	private StudentPaymentPlanEnrollmentService studentPaymentPlanEnrollmentService;

	@Override
	public void write(List<? extends WSStudentPaymentPlan> wsStudentPaymentPlans) throws Exception {

		// Logged once per chunk, not once per row.
		LOGGER.info(LOGGER_INFO);
		List<StudentPaymentPlanEnrollment> enrollments = new ArrayList<>(0);
		List<Long> studentIds = new ArrayList<>(0);

		// Each item's student gets the plan documents of that item's payment plan.
		wsStudentPaymentPlans.forEach(wsModel -> studentPaymentPlanDocumentService.studentRegisterDocument(wsModel.getPaymentPlan().getId(), wsModel.getStudent().getId()));

		// Runs only after the document pass has finished, so a failure while registering documents
		// leaves the chunk with no enrollments created; the enrollments are then saved together by
		// createAll in row order.
		wsStudentPaymentPlans.forEach(wsModel -> {
			StudentPaymentPlanEnrollment enrollment = mapper.map(wsModel, StudentPaymentPlanEnrollment.class);
			enrollments.add(enrollment);
			studentIds.add(wsModel.getStudent().getId());
		});

		studentPaymentPlanEnrollmentService.createAll(enrollments);
	}
}
