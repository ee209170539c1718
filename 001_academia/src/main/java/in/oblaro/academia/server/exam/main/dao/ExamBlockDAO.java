/*
 * Declares exam block queries that return DTOs: a listing by status, a filtered grid that may be
 * paged, a code-uniqueness check for create and update, and single-block fetches with or without
 * the exam centre name.
 */
package in.oblaro.academia.server.exam.main.dao;

import in.oblaro.academia.common.exam.dto.ExamBlockDTO;
import in.oblaro.academia.common.exam.dto.ExamBlockFilterDTO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamBlock;

import java.util.List;

public interface ExamBlockDAO extends GenericDAO<ExamBlock, Long> {

	List<ExamBlockDTO> findAllByStatus(Boolean status);

	List<ExamBlockDTO> dataGrid(ExamBlockFilterDTO examBlockFilterDTO);
	
	boolean existsByCode(Long id, String code) throws Exception;

	ExamBlockDTO getExamCenterNameByExamBlockId(Long examBlockId);

	ExamBlockDTO getExamBlockDTOById(Long examBlockId);
}
