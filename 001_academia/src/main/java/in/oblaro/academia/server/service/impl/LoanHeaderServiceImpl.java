/*
 * Creates, edits, deletes and lists student loans, and looks up the seat configuration a loan
 * belongs to. Each method loads or saves through the one injected LoanHeaderDAO within a Spring
 * transaction. Update, delete and the status changes all first load the loan by id and return null
 * when it is missing. On success they return the loan id, so a null return is how callers can tell
 * that nothing was changed.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ScholarshipStatus;
import in.oblaro.academia.common.wsentity.WSLoanHeader;
import in.oblaro.academia.common.wsentity.WSLoanHeaderResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LoanHeaderDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.LoanHeader;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.service.LoanHeaderService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Student loans over loanHeaderDAO. Approval and rejection only change the loan status.
 */
@Service("loanHeaderService")
public class LoanHeaderServiceImpl extends GenericServiceImpl<LoanHeader> implements LoanHeaderService {

	/**
	 * Serves both the class's own methods and the inherited generic ones, through getBaseDAO.
	 */
	@Autowired
	@Qualifier("loanHeaderDAO")
	private LoanHeaderDAO loanHeaderDAO;

	/**
	 * Package-private. Spring builds the bean through reflection.
	 */
	LoanHeaderServiceImpl() { }

	/**
	 * Without this override the inherited operations would use the base class's unset DAO field.
	 */
	@Override
	public GenericDAO<LoanHeader, Long> getBaseDAO() {
		return loanHeaderDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Long saveLoan(LoanHeader loanHeader) {
		// Returns the generated id. The loan is stored as given, with no status set here.
		return loanHeaderDAO.create(loanHeader);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findFinancialInstitution(String name) {
		// Name search passed to the DAO, which builds the name-value pairs.
		return loanHeaderDAO.findFinancialInstitution(name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSLoanHeaderResponse> findByStudentId(Long studentId) {
		return loanHeaderDAO.findByStudentId(studentId);
	}

	/**
	 * Copies the editable loan values onto the stored loan. A document id, when sent, replaces the
	 * attached document. Returns the loan id, or null when no loan has that id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Long updateLoan(WSLoanHeader wsLoanHeader) {
		// An unknown id returns null before any field is touched.
		LoanHeader loanHeader = loanHeaderDAO.findById(wsLoanHeader.getId());
		if (loanHeader == null) {
			return null;
		}
		// These values are copied even when null, so a null in the model clears them. The loan
		// status is the exception: it is kept when the model sends none.
		loanHeader.setLoanDate(wsLoanHeader.getLoanDate());
		loanHeader.setLoanAmount(wsLoanHeader.getLoanAmount());
		loanHeader.setInterestRate(wsLoanHeader.getInterestRate());
		loanHeader.setSubsidy(wsLoanHeader.getSubsidy());
		loanHeader.setTenure(wsLoanHeader.getTenure());
		loanHeader.setLoanNumber(wsLoanHeader.getLoanNumber());
		loanHeader.setLoanAccount(wsLoanHeader.getLoanAccount());
		if (wsLoanHeader.getLoanStatus() != null) {
			loanHeader.setLoanStatus(wsLoanHeader.getLoanStatus());
		}
		// The document is only replaced when a document with an id is sent. A missing document
		// keeps the current one and its name.
		if (wsLoanHeader.getDocument() != null && wsLoanHeader.getDocument().getId() != null) {
			// The document is fetched by id through the DAO so the loan points at an entity the
			// session knows.
			Document document = loanHeaderDAO.loadObject(Document.class, wsLoanHeader.getDocument().getId());
			loanHeader.setDocument(document);
			loanHeader.setDocumentName(wsLoanHeader.getDocumentName());
		}
		loanHeaderDAO.update(loanHeader);
		return loanHeader.getId();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Long deleteLoan(Long loanId) {
		// Returns null for an unknown id. Otherwise it returns the id it was given.
		LoanHeader loanHeader = loanHeaderDAO.findById(loanId);
		if (loanHeader == null) {
			return null;
		}
		loanHeaderDAO.delete(loanHeader);
		return loanId;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Long approveLoan(Long loanId) {
		// Loan approval reuses the ScholarshipStatus enum for the loan status.
		return changeStatus(loanId, ScholarshipStatus.APPROVED);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Long rejectLoan(Long loanId) {
		return changeStatus(loanId, ScholarshipStatus.REJECTED);
	}

	/**
	 * The caller (LoanHeaderResource.save) passes the student id, the program id and the batch id,
	 * in that order, which is the order the DAO lookup takes.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchSeatConfiguration findProgramBatchSeatConfigurationByStudentProgramIdAndBatchId(
			Long studentId, Long programId, Long batchId) {
		// Passes the three ids through in the order received.
		return loanHeaderDAO.findProgramBatchSeatConfigurationByStudentProgramIdAndBatchId(studentId, programId, batchId);
	}

	/**
	 * Sets the status whatever the current one is, so a rejected loan can later be approved and
	 * the reverse. Repeating a call just writes the same status again.
	 */
	private Long changeStatus(Long loanId, ScholarshipStatus status) {
		LoanHeader loanHeader = loanHeaderDAO.findById(loanId);
		if (loanHeader == null) {
			return null;
		}
		loanHeader.setLoanStatus(status);
		loanHeaderDAO.update(loanHeader);
		return loanId;
	}
}
