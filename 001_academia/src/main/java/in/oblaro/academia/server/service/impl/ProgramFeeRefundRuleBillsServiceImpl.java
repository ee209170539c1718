/*
 * Records one refund-rule bill entry that ties a program batch student to a refund bill and a
 * program bill. The entry also carries the admission, student, bill category, transaction type and
 * the updating user. It is saved through the DAO inside a read-write transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramFeeRefundRuleBillsDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramFeeRefundRuleBills;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.ProgramFeeRefundRuleBillsService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programFeeRefundRuleBillsService")
public class ProgramFeeRefundRuleBillsServiceImpl extends GenericServiceImpl<ProgramFeeRefundRuleBills>
		implements ProgramFeeRefundRuleBillsService {

	@Autowired
	@Qualifier(value = "programFeeRefundRuleBillsDAO")
	private ProgramFeeRefundRuleBillsDAO programFeeRefundRuleBillsDAO;

	ProgramFeeRefundRuleBillsServiceImpl() {
	}

	@Override
	public GenericDAO<ProgramFeeRefundRuleBills, Long> getBaseDAO() {
		return programFeeRefundRuleBillsDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createProgramFeeRefundRuleBill(ProgramBatchStudent programBatchStudent, Long admissionId,
			Long studentId, RaiseBillCategory billCategory, String transactionType, Long refundBillId,
			Long programBillId, Long userId) {
		// User, both bills, student and admission are new objects holding only an id, so the saved
		// entry points at existing rows by key without loading them first.
		User users = new User();
		users.setId(userId);

		BillHeader refundBills = new BillHeader();
		refundBills.setId(refundBillId);

		BillHeader programBills = new BillHeader();
		programBills.setId(programBillId);

		Student student = new Student();
		student.setId(studentId);

		Admission admission = new Admission();
		admission.setId(admissionId);
		ProgramFeeRefundRuleBills programFeeRefundRuleBills = new ProgramFeeRefundRuleBills();
		programFeeRefundRuleBills.setProgramBatchStudent(programBatchStudent);
		programFeeRefundRuleBills.setAdmission(admission);
		programFeeRefundRuleBills.setStudent(student);
		programFeeRefundRuleBills.setRefundBillCategory(billCategory);
		programFeeRefundRuleBills.setRefundBill(refundBills);
		programFeeRefundRuleBills.setProgramBill(programBills);
		programFeeRefundRuleBills.setTransactionType(transactionType);
		programFeeRefundRuleBills.setLastUpdatedBy(users);
		// The last-update stamp is the server clock at the moment of creation.
		programFeeRefundRuleBills.setLastUpdate(new Date());
		programFeeRefundRuleBillsDAO.create(programFeeRefundRuleBills);
		// Returns 1 in every case rather than the new entry's id, so callers learn only that the
		// DAO call did not throw.
		return 1L;
	}

}
