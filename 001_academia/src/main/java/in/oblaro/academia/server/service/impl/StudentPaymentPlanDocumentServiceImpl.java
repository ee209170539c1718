/*
 * Keeps one status row per student for each required payment-plan document.
 * studentRegisterDocument compares the plan's documents with the student's existing rows and
 * creates only the missing ones. studentRegisterDocumentNew registers one document by id without
 * that check. Both paths end in register, which loads the student, builds a PENDING row and
 * creates it. The other methods are read-only pass-throughs to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PaymentPlanDocumentDAO;
import in.oblaro.academia.server.dao.StudentPaymentPlanDocumentDAO;
import in.oblaro.academia.server.entity.PaymentPlanDocument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPaymentPlanDocument;
import in.oblaro.academia.server.service.StudentPaymentPlanDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Required-document status rows of students enrolled in payment plans. Registering a student
 * creates one PENDING row per required document of the plan.
 */
@Service("studentPaymentPlanDocumentService")
public class StudentPaymentPlanDocumentServiceImpl extends GenericServiceImpl<StudentPaymentPlanDocument>
		implements StudentPaymentPlanDocumentService {

	@Autowired
	@Qualifier("studentPaymentPlanDocumentDAO")
	private StudentPaymentPlanDocumentDAO studentPaymentPlanDocumentDAO;

	/**
	 * Only read from here, to get the plan's required documents in studentRegisterDocument.
	 */
	@Autowired
	@Qualifier("paymentPlanDocumentDAO")
	private PaymentPlanDocumentDAO paymentPlanDocumentDAO;

	/**
	 * Package-private no-argument constructor; both DAO fields are injected after construction.
	 */
	StudentPaymentPlanDocumentServiceImpl() { }

	@Override
	public GenericDAO<StudentPaymentPlanDocument, Long> getBaseDAO() {
		return studentPaymentPlanDocumentDAO;
	}

	/**
	 * Callers pass the payment plan id and the student id. Documents the student already has a
	 * row for are not registered twice.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void studentRegisterDocument(Long paymentPlanId, Long studentId) {
		List<PaymentPlanDocument> paymentPlanDocuments = paymentPlanDocumentDAO.findPaymentPlanDocument(paymentPlanId);
		// Fetched once before the loop; rows created inside the loop are not added to this list.
		List<StudentPaymentPlanDocument> existing = studentPaymentPlanDocumentDAO
				.findAllDocumentsByStudentAndPaymentPlanId(studentId, paymentPlanId);
		// Nested scan of plan documents against existing rows. Example: plan documents 10, 11 and
		// 12, with an existing row only for 11, create rows for 10 and 12.
		for (PaymentPlanDocument paymentPlanDocument : paymentPlanDocuments) {
			boolean registered = false;
			for (StudentPaymentPlanDocument studentDocument : existing) {
				// An existing row without a linked plan document never counts as a match. The
				// comparison calls equals on the plan document's id, so that id must be non-null.
				if (studentDocument.getPaymentPlanDocument() != null
						&& paymentPlanDocument.getId().equals(studentDocument.getPaymentPlanDocument().getId())) {
					registered = true;
					break;
				}
			}
			if (!registered) {
				register(paymentPlanDocument, studentId);
			}
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentPaymentPlanDocument findDocuments(Long studentId, Long paymentplanId) {
		return studentPaymentPlanDocumentDAO.findDocuments(studentId, paymentplanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentPaymentPlanDocument> findAllDocumentsByIds(DataListCriteria dataListCriteria, Long studentId) {
		return studentPaymentPlanDocumentDAO.findAllDocumentsByIds(dataListCriteria, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentPaymentPlanDocument> findAllDocumentsByStudentAndPaymentPlanId(Long studentId, Long paymentPlanId) {
		return studentPaymentPlanDocumentDAO.findAllDocumentsByStudentAndPaymentPlanId(studentId, paymentPlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentPaymentPlanDocument> findAllDocumentsByStudentId(DataListCriteria dataListCriteria, Long studentId) {
		return studentPaymentPlanDocumentDAO.findAllDocumentsByStudentId(dataListCriteria, studentId);
	}

	/**
	 * The caller (PaymentPlanDocumentResource.save) passes the payment plan id, the student id and
	 * the id of the newly created payment plan document, in that order.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void studentRegisterDocumentNew(Long paymentPlanId, Long studentId, Long paymentPlanDocumentId) {
		// Unlike studentRegisterDocument there is no duplicate check, so calling this twice for
		// one document creates two rows. The document is loaded through the student document DAO's
		// generic loadObject.
		PaymentPlanDocument paymentPlanDocument = studentPaymentPlanDocumentDAO.loadObject(PaymentPlanDocument.class, paymentPlanDocumentId);
		register(paymentPlanDocument, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentPaymentPlanDocument> findAllDocumentsByStudentId(Long studentId) {
		return studentPaymentPlanDocumentDAO.findAllDocumentsByStudentId(studentId);
	}

	private void register(PaymentPlanDocument paymentPlanDocument, Long studentId) {
		// loadObject is called once for each registered document, so one plan registration with
		// three missing documents loads the student three times.
		Student student = studentPaymentPlanDocumentDAO.loadObject(Student.class, studentId);
		StudentPaymentPlanDocument studentDocument = new StudentPaymentPlanDocument();
		studentDocument.setPaymentPlanDocument(paymentPlanDocument);
		studentDocument.setStudent(student);
		// A new row always starts as PENDING, whatever rows the student already has.
		studentDocument.setStatus(DocumentStatus.PENDING);
		studentPaymentPlanDocumentDAO.create(studentDocument);
	}
}
