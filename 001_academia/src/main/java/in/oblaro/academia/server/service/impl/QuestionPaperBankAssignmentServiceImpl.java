package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.QuestionPaperBankAssignmentDAO;
import in.oblaro.academia.server.entity.QuestionPaperBankAssignment;
import in.oblaro.academia.server.service.QuestionPaperBankAssignmentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of the QuestionPaperBankAssignmentService interface.
 */
@Service("questionPaperBankAssignmentService")
public class QuestionPaperBankAssignmentServiceImpl extends GenericServiceImpl<QuestionPaperBankAssignment> implements QuestionPaperBankAssignmentService {

	/**
	 * Data access object for question paper bank assignments.
	 */
	@Autowired
	@Qualifier("questionPaperBankAssignmentDAO")
	private QuestionPaperBankAssignmentDAO questionPaperBankAssignmentDAO;

	/**
	 * Constructor for the class.
	 */
	QuestionPaperBankAssignmentServiceImpl() {
	}

	/**
	 * Returns the base DAO for this service.
	 *
	 * @return The base DAO.
	 */
	@Override
	public GenericDAO<QuestionPaperBankAssignment, Long> getBaseDAO() {
		// Inherited generic operations from GenericServiceImpl run through this DAO. It is the
		// bean chosen by the qualifier above.
		return questionPaperBankAssignmentDAO;
	}

	/**
	 * Retrieves all question paper bank assignments for the given ID.
	 *
	 * @param id The ID to search by.
	 * @param criteria The data list criteria for filtering.
	 * @return A list of matching QuestionPaperBankAssignment instances.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<QuestionPaperBankAssignment> findAll(Long id, DataListCriteria criteria) {
		// Read-only transaction that joins any open one. The id and criteria reach the DAO
		// unchanged, and this overload differs from any inherited findAll by taking them.
		return questionPaperBankAssignmentDAO.findAll(id, criteria);
	}

}
