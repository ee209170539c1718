/*
 * Declares data access for ExamBoardMaster records keyed by Long, plus queries that reach
 * EducationHistory and ApplicantEducationHistory rows through an exam board id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.ExamBoardMaster;

import java.util.List;

public interface ExamBoardDAO extends GenericDAO<ExamBoardMaster, Long> {
	/**
	 * Returns nothing; it is the only delete declared here, keyed by exam board id.
	 */
	void deleteConversionMasterByExamBoard(Long examBoardId);

	List<EducationHistory> findEducationHistoryByExamBoard(Long examBoardId);

	List<ApplicantEducationHistory> findAppEducationHistoryByExamBoard(Long examBoardId);

	List<ExamBoardMaster> findAllExamBoard();

	/**
	 * Takes no argument and returns a single board.
	 */
	ExamBoardMaster findOthersExamBoard();

	ExamBoardMaster findExamBoardByValue(String value);
}
