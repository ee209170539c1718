/*
 * Declares the service contract for ExamBoardMaster entities. It adds board lookups, a dependency
 * check and conversion-master deletion by board id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSExamBoardMaster;
import in.oblaro.academia.server.entity.ExamBoardMaster;

import java.util.List;

public interface ExamBoardService extends GenericService<ExamBoardMaster>{

	void deleteConversionMasterByExamBoard(Long id);

	/**
	 * Returns a primitive boolean, so the result is never null.
	 */
	boolean findDependencyForMarkingType(Long markingTypeId);

	List<WSExamBoardMaster> findAllExamBoard();

	ExamBoardMaster findOthersExamBoard();

	ExamBoardMaster findExamBoardByValue(String qualificationLevel);

}
