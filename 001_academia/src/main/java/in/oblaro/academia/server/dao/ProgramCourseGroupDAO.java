/*
 * Declares data access for ProgramCourseGroup records keyed by Long. Results come as entities, id
 * lists, raw Map rows or NameValueModel pairs, looked up by program, batch, course or course
 * group. Some batch ids are Strings and some are Longs, so callers convert as needed.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ProgramCourseGroupDAO extends GenericDAO<ProgramCourseGroup, Long> {

	List<ProgramCourseGroup> getProgramCourseGroups(DataListCriteria gridCriteria, Long programId,String name);

	List<ProgramCourseGroup> getCourseFromProgramCourseGroups(Long programId, Long courseGroupId);

	List<Long> getProgramCourseGroupsTpDelte(Long id);

	/**
	 * Returns a primitive boolean, so no null is possible.
	 * checkIfGroupIsMappedByBatchIdAndCGroupId instead answers with a boxed Long.
	 */
	boolean checkIfGroupIsMapped(Long courseGroupId);

	/**
	 * Has the same signature as findAllProgramMappedToCourse in ProgramCourseDAO, and likewise
	 * returns raw Map rows that callers must cast.
	 */
	List<Map> findAllProgramMappedToCourse(Long courseId, List<Long> alCollaborationId,String programName);

	List<Long> findProgramCourseGroup(Long courseId, List<Long> filteredIds);

	List<NameValueModel> findBatchAssociatedCourseGroup(Long programId, String batchName, Long addmissionCriteriaId);

	List<NameValueModel> findCourseGroupMappedWithBatch(Long batchId);

	List<NameValueModel> findBatchAssociatedForManyCourseGroup(Long courseGroupId, String batchName,Long courseId);

	List<NameValueModel> getChildCoursesAndGroupOfBatchByCourseIdandBatchId(List<Long> courseIds, Long batchId);

	List<NameValueModel> findCourseGroupByPeriodIdAndCourseId(Long batchId,Long courseId);

	/**
	 * The batch id is a String here, while the other batch lookups in this interface take a Long.
	 */
	Long checkIfGroupIsMappedByBatchIdAndCGroupId(String batchId, Long programgroupId);

	List<Long> getProgramCourseGroupsByBatchId(Long id);

	List<NameValueModel> findCourseGroupMappedWithBatchcourseGroupTermCode(Long batchId, String courseGroupCode);
	
	/**
	 * Batch and course ids arrive as Sets, so repeated ids are collapsed before the lookup.
	 */
	List<NameValueModel> findCourseGroupByPeriodIdsAndCourseIds(Set<Long> batchId,Set<Long> courseId);

}
