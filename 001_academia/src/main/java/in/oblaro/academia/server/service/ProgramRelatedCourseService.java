/*
 * Extends GenericService for ProgramRelatedCourse with one lookup returning related course rows
 * for a batch id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramRelatedCourse;

import java.util.List;

public interface ProgramRelatedCourseService extends GenericService<ProgramRelatedCourse> {
	
	public List<ProgramRelatedCourse> loadRelatedCourseGridByBatchId(Long batchId);

}
