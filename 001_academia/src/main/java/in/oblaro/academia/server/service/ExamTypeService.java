/*
 * Declares one lookup returning all ExamType entities, beyond the inherited GenericService
 * operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExamType;

import java.util.List;

public interface ExamTypeService extends GenericService<ExamType>{

	List<ExamType> findAllExamType();
	
}
