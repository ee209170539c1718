/*
 * Spring service bean for scholarship awardees whose methods mostly forward to
 * ScholarshipAwardeeDAO inside transactions that join any open one. Receipt-detail listing and
 * counting choose DAO queries by the criteria's transaction type. When the type is ALL or null
 * they run all three queries and merge the lists or sum the counts. Creation reuses the inherited
 * create under the ADD_SCHOLARSHIP_AWARDEE messaging event, and isPastScholarshipAwardeeDetails
 * compares a valid-from day with today.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ScholarshipTransactionTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ScholarshipRecieptsSearchCriteria;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ScholarshipAwardeeDAO;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ScholarshipAwardeeModel;
import in.oblaro.academia.server.model.ScholarshipReceiptDetailModel;
import in.oblaro.academia.server.service.ScholarshipAwardeeService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("scholarshipAwardeeService")
public class ScholarshipAwardeeServiceImpl extends GenericServiceImpl<ScholarshipAwardee>
		implements ScholarshipAwardeeService {

	/**
	 * Package-private; Spring creates the bean and injects the DAO field afterwards.
	 */
	ScholarshipAwardeeServiceImpl() {
	}

	@Autowired
	@Qualifier("scholarshipAwardeeDAO")
	private ScholarshipAwardeeDAO scholarshipAwardeeDAO;

	@Override
	public GenericDAO<ScholarshipAwardee, Long> getBaseDAO() {
		return scholarshipAwardeeDAO;
	}

	/**
	 * This and most lookups below return the DAO's result unchanged; the service only wraps each
	 * call in a read-only transaction.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer pastAwardeesCount(Long scholarshipid) {
		return scholarshipAwardeeDAO.pastAwardeesCount(scholarshipid);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer currentAwardeesCount(Long scholarshipid) {
		return scholarshipAwardeeDAO.currentAwardeesCount(scholarshipid);

	}

	/**
	 * findAllCount takes the same three filters without the criteria, so pass matching arguments
	 * when a total must describe this list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ScholarshipAwardee> findAll(String searchText, DataListCriteria dataListCriteria, Long scholarshipId,
			String status) {
		return scholarshipAwardeeDAO.findAll(searchText, dataListCriteria, scholarshipId, status);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllCount(String searchText, Long scholarshipId, String status) {
		return scholarshipAwardeeDAO.findAllCount(searchText, scholarshipId, status);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ScholarshipAwardee> findByScholarship(Long schoalrshipId, List<Long> academyLocationIds) {
		return scholarshipAwardeeDAO.findByScholarship(schoalrshipId, academyLocationIds);
	}

	/**
	 * Marks creation with the event code ADD_SCHOLARSHIP_AWARDEE and runs it read-write; the body
	 * adds nothing, so the returned id is the one the parent's create returns.
	 */
	@Messaging(eventCode = "ADD_SCHOLARSHIP_AWARDEE")
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Long create(ScholarshipAwardee entity) throws ValidationException {
		return super.create(entity);
	}

	/**
	 * Unlike the other lookups here, this query runs in a transaction that is not marked
	 * read-only.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ScholarshipAwardee> findAllScholorShipByStudentId(Long studentId) {
		return scholarshipAwardeeDAO.findAllScholorShipByStudentId(studentId);
	}

	/**
	 * All five filters, including a null isInactive, reach the DAO unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ScholarshipAwardeeModel> findStudentDetailsForScholarship(String studentNameOrCode, Long scholarshipId,
			Long scholarshipStudentId, List<Long> academyLocationIds, Boolean isInactive) {
		return scholarshipAwardeeDAO.findStudentDetailsForScholarship(studentNameOrCode, scholarshipId,
				scholarshipStudentId, academyLocationIds, isInactive);
	}

	/**
	 * Chooses DAO queries by the criteria's transaction type. RCT, ISS and ADJ each run one query
	 * and return its rows as the DAO built them, without setting transactionType. A null type or
	 * ALL runs all three in that order, stamps each row with its source type and appends it. For
	 * example, 2 receipts, 1 issue and 0 adjustments give 3 rows, receipts first. The same
	 * dataListCriteria goes to each query separately, never to the merged list.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ScholarshipReceiptDetailModel> findAllScholarshipReceiptDetails(
			ScholarshipRecieptsSearchCriteria parameters, DataListCriteria dataListCriteria) {
		// Starting empty means a type outside these four cases returns an empty list.
		List<ScholarshipReceiptDetailModel> list = new ArrayList<>();
		if (parameters.getTransactionType() != null
				&& parameters.getTransactionType().equals(ScholarshipTransactionTypeEnum.RCT)) {
			list = scholarshipAwardeeDAO.scholarShipReceiptOfChequeDetails(parameters, dataListCriteria);
		} else if (parameters.getTransactionType() != null
				&& parameters.getTransactionType().equals(ScholarshipTransactionTypeEnum.ISS)) {
			list = scholarshipAwardeeDAO.scholarshipReceiptIssueOfChequesDetails(parameters, dataListCriteria);
		} else if (parameters.getTransactionType() != null
				&& parameters.getTransactionType().equals(ScholarshipTransactionTypeEnum.ADJ)) {
			list = scholarshipAwardeeDAO.scholarshipReceiptAmountAdjustedDetails(parameters, dataListCriteria);
		} else if (parameters.getTransactionType() == null
				|| parameters.getTransactionType().equals(ScholarshipTransactionTypeEnum.ALL)) {
			List<ScholarshipReceiptDetailModel> receiptOfCheques = scholarshipAwardeeDAO
					.scholarShipReceiptOfChequeDetails(parameters, dataListCriteria);
			for (ScholarshipReceiptDetailModel model : receiptOfCheques) {
				model.setTransactionType(ScholarshipTransactionTypeEnum.RCT);
				list.add(model);
			}
			List<ScholarshipReceiptDetailModel> issueOfCheques = scholarshipAwardeeDAO
					.scholarshipReceiptIssueOfChequesDetails(parameters, dataListCriteria);
			for (ScholarshipReceiptDetailModel model : issueOfCheques) {
				model.setTransactionType(ScholarshipTransactionTypeEnum.ISS);
				list.add(model);
			}
			List<ScholarshipReceiptDetailModel> amountAdjusted = scholarshipAwardeeDAO
					.scholarshipReceiptAmountAdjustedDetails(parameters, dataListCriteria);
			for (ScholarshipReceiptDetailModel model : amountAdjusted) {
				model.setTransactionType(ScholarshipTransactionTypeEnum.ADJ);
				list.add(model);
			}

		}

		return list;
	}

	/**
	 * Follows the same branches as the listing above: one DAO count for RCT, ISS or ADJ, the sum
	 * of all three for null or ALL, and 0 for any other type. For example, counts of 2, 1 and 0
	 * give 3.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long countScholarshipReceiptDetails(ScholarshipRecieptsSearchCriteria parameters) {
		Long totalCount = 0L;
		if (parameters.getTransactionType() != null
				&& parameters.getTransactionType().equals(ScholarshipTransactionTypeEnum.RCT)) {
			totalCount = scholarshipAwardeeDAO.scholarShipReceiptOfChequeDetailsCount(parameters);
		} else if (parameters.getTransactionType() != null
				&& parameters.getTransactionType().equals(ScholarshipTransactionTypeEnum.ISS)) {
			totalCount = scholarshipAwardeeDAO.scholarshipReceiptIssueOfChequesDetailsCount(parameters);
		} else if (parameters.getTransactionType() != null
				&& parameters.getTransactionType().equals(ScholarshipTransactionTypeEnum.ADJ)) {
			totalCount = scholarshipAwardeeDAO.scholarshipReceiptAmountAdjustedDetailsCount(parameters);
		} else if (parameters.getTransactionType() == null
				|| parameters.getTransactionType().equals(ScholarshipTransactionTypeEnum.ALL)) {
			Long receiptOfCheques = scholarshipAwardeeDAO.scholarShipReceiptOfChequeDetailsCount(parameters);
			Long issueOfCheques = scholarshipAwardeeDAO.scholarshipReceiptIssueOfChequesDetailsCount(parameters);
			Long amountAdjusted = scholarshipAwardeeDAO.scholarshipReceiptAmountAdjustedDetailsCount(parameters);
			// Each Long is unboxed for the sum, so a null count from the DAO throws
			// NullPointerException.
			totalCount = receiptOfCheques + issueOfCheques + amountAdjusted;
		}
		return totalCount;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer checkMaxAwardees(Long scholarshipId) {
		return scholarshipAwardeeDAO.checkMaxAwardees(scholarshipId);
	}

	/**
	 * Returns false when findById finds nothing. Otherwise it returns true when the valid-from day
	 * is today or earlier, and false only when that day falls after today.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean isPastScholarshipAwardeeDetails(Long scholarshipId) {
		ScholarshipAwardee scholarshipAwardee = scholarshipAwardeeDAO.findById(scholarshipId);
		if (scholarshipAwardee == null) {
			return false;
		}
		Date validFrom = scholarshipAwardee.getValidFrom();
		// Both dates lose their time of day, so a validFrom at 18:00 today checked at 09:00
		// compares as the same day and yields true, not false.
		Date currentDate = DateUtil.getDateWithOutTime(new Date());
		Date compareDate = DateUtil.getDateWithOutTime(validFrom);
		return compareDate.after(currentDate) ? false : true;
	}

}
