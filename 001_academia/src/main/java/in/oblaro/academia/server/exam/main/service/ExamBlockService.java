/*
 * Declares exam block operations beyond generic CRUD. These are listing by active flag, a filtered
 * grid, a code-existence check that takes an id with the code and may throw a checked Exception,
 * and DTO lookups by block id.
 */
package in.oblaro.academia.server.exam.main.service;

import in.oblaro.academia.common.exam.dto.ExamBlockDTO;
import in.oblaro.academia.common.exam.dto.ExamBlockFilterDTO;
import in.oblaro.academia.server.entity.ExamBlock;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface ExamBlockService extends GenericService<ExamBlock>{

	List<ExamBlockDTO> findAllByStatus(Boolean isActive);

	List<ExamBlockDTO> dataGrid(ExamBlockFilterDTO examBlockFilterDTO);

	boolean existsByCode(Long id, String code) throws Exception;

	ExamBlockDTO getExamCenterNameByExamBlockId(Long id);

	ExamBlockDTO getExamBlockDTOById(Long examBlockId);

}
