/*
 * Declares the service contract for ExaminerType entities, adding one parameterless list lookup to
 * the operations inherited from GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExaminerType;

import java.util.List;

public interface ExaminerTypeService extends GenericService<ExaminerType> {
	
	public List<ExaminerType> findAllExaminerType();
 
}
