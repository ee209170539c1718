/*
 * Declares the service for ProgramCourse records scoped to a program batch: lookups by criteria or
 * batch, create and update, single and bulk delete, and an import-utility create.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourse;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.model.ProgramBatchCourseModel;
import in.oblaro.academia.server.model.ProgramCourseLoaderModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;

import java.util.List;
import java.util.Map;

public interface ProgramBatchCourseService extends GenericService<ProgramCourse> {
	public List<ProgramCourse> findByCriteria(DataListCriteria criteria, Long academyLocationId, String searchText);
	public List<ProgramCourse> findCourseExist(Long programId,Long courseId);

	/**
	 * Takes the course together with a map from Long keys to WSProgramBatchCourseModel, so module
	 * sequences are supplied alongside the entity at creation.
	 */
	public Long create(ProgramCourse programCourse, Map<Long,WSProgramBatchCourseModel> moduleSequences);
	
	List<ProgramBatchCourseModel> findByCriteriaNew(Long batchId);

	public void delete(Long id);

	ProgramCourse update(ProgramCourse programCourse);
	/**
	 * This method used to create Program Course Through OBE Import utility
	 * @param programCourse
	 */
	public void createProgramCourseThroughImportUtility(ProgramCourse programCourse);

	/**
	 * findProgramCourseByBatch and findProgramCourseByBatchNew share the same signature and return
	 * type, so callers choose between them by name alone.
	 */
	List<ProgramBatchCourseModel> findProgramCourseByBatch(Long batchId);
	public List<ProgramBatchCourseModel> findProgramCourseByBatchNew(Long batchId);

	/**
	 * Deletes a whole list in one call and reports the result as a String rather than throwing or
	 * returning a count.
	 */
	public String deleteProgramBatchCourse(List<WSProgramBatchCourse> programBatchCourse);

    public List<ProgramCourseLoaderModel> getProgramCourseDetails(Long stageOfEntryId, String searchCode);

    public Long createBatchCourse(ProgramCourse programCourse);

    public Long findCountByBatchId(Long batchId);

	/**
	 * This method used to return the course ids of the Program Courses of a batch
	 * 
	 * @param batchId
	 * @return
	 */
	List<Long> findCourseIdsFromProgramCourses(Long batchId);

}
