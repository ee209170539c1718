/*
 * Services for exam board master data. It lists boards, removes conversion records, and checks
 * whether any education history references a board. It also converts boards into web-service
 * objects that carry their equivalent board as a name-value pair. All lookups run in read-only
 * transactions; only the conversion delete opens a writable one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSExamBoardMaster;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ExamBoardDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.service.ExamBoardService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "examBoardService")
public class ExamBoardServiceImpl extends GenericServiceImpl<ExamBoardMaster> implements ExamBoardService {

	@Autowired
	@Qualifier("examBoardDAO")
	private ExamBoardDAO examBoardDAO;

	ExamBoardServiceImpl() {
	}

	@Override
	public GenericDAO<ExamBoardMaster, Long> getBaseDAO() {
		return examBoardDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ExamBoardMaster> findAll() {
		return examBoardDAO.findAll();
	}

	/**
	 * Writable transaction because the DAO deletes the conversion records for the given board.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteConversionMasterByExamBoard(Long examBoardId) {
		examBoardDAO.deleteConversionMasterByExamBoard(examBoardId);
	}

	/**
	 * Returns true when the board is used by at least one education history or applicant education
	 * history. A null list from either query counts as empty, so two empty or null results give
	 * false.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean findDependencyForMarkingType(Long examBoardId) {
		boolean result = false;
		List<EducationHistory> educationHistoryList = examBoardDAO.findEducationHistoryByExamBoard(examBoardId);
		List<ApplicantEducationHistory> applicantEducationHistoryList = examBoardDAO.findAppEducationHistoryByExamBoard(examBoardId);
		if((educationHistoryList !=null && educationHistoryList.size() > 0) || (applicantEducationHistoryList !=null && applicantEducationHistoryList.size() > 0)) {
			result = true;
		}
		return result;
	}

	/**
	 * Copies each board into a WSExamBoardMaster in DAO order. The equivalent board is read on
	 * every row, so each returned board must have one set; its id, value and code go into a
	 * WSNameValue.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSExamBoardMaster> findAllExamBoard() {
		List<ExamBoardMaster> examBoardMaster = examBoardDAO.findAllExamBoard();
		List<WSExamBoardMaster> wsExamBoardMaster = new ArrayList<WSExamBoardMaster>();
		for (ExamBoardMaster eBoardMaster : examBoardMaster) {
			WSExamBoardMaster ws = new WSExamBoardMaster();
			WSNameValue wsNameValue = new WSNameValue();
			ws.setId(eBoardMaster.getId());
			ws.setCode(eBoardMaster.getCode());
			ws.setValue(eBoardMaster.getValue());
			ws.setItemValueInOtherLanguage(eBoardMaster.getItemValueInOtherLanguage());
			ws.setMarkingType(eBoardMaster.getMarkingType());
			wsNameValue.setId(eBoardMaster.getEquivalentExamBoardId().getId());
			wsNameValue.setValue(eBoardMaster.getEquivalentExamBoardId().getValue());
			wsNameValue.setCode(eBoardMaster.getEquivalentExamBoardId().getCode());
			ws.setEquivalentExamBoardId(wsNameValue);
			wsExamBoardMaster.add(ws);
		}
		return wsExamBoardMaster;
	}

	/**
	 * Single-entity lookups passed straight to the DAO in read-only transactions.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ExamBoardMaster findOthersExamBoard() {
		return examBoardDAO.findOthersExamBoard();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ExamBoardMaster findExamBoardByValue(String value) {
		return examBoardDAO.findExamBoardByValue(value);
	}

}
