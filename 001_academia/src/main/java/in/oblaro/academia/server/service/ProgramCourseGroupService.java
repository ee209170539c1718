/*
 * Declares ProgramCourseGroup operations on top of GenericService: grid and batch-scoped lookups,
 * courses within a group, a mapped-check, and creation of a group-course link tied to a course,
 * period and WSProgramBatchCourse. Period- and course-keyed lookups exist both for one pair and
 * for sets of ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ProgramCourseGroupService extends GenericService<ProgramCourseGroup>{

	/**
	 * Unlike every other batch filter in this interface, batchId is passed as a String here.
	 */
	public List<ProgramCourseGroup> getProgramCourseGroups(DataListCriteria dataListCriteria, Long programId, String batchId);
	
	public List<Long> getProgramCourseGroupsByBatchId(Long batchId);
	
	public List<ProgramCourseGroup> getCourseFromProgramCourseGroups(Long programCourseGroupId,Long batchId);
	
	public List<Long> getProgramCourseGroupsTpDelte(Long programCourseGroup);

	public boolean checkIfGroupIsMapped(Long programCourseGroupId);
	
	@Override
	public Long create(ProgramCourseGroup programCourseGroup);

	@Override
	public void delete(Long id);

	public List<NameValueModel> findBatchAssociatedCourseGroup(Long batchId, Boolean active,Long programCourseGroupId);

	public String updateProgramCourseGroup(Long parentProgramCourseGroupId, Boolean active, Long batchId, Long programCourseGroupId);

    List<NameValueModel> findCourseGroupMappedWithBatch(Long batchId);

	List<NameValueModel> findBatchAssociatedForManyCourseGroup(Long batchId, Long batchId2);

	public List<NameValueModel> getChildCoursesAndGroupOfBatchByCourseIdandBatchId(List<Long> parentCourseIds, Long ConsideredBatchId);
	public List<NameValueModel> findCourseGroupByPeriodIdAndCourseId(Long periodId, Long courseId);
	
	public Long createCourseGorupCourse(ProgramCourseGroup programCourseGroup, Long courseId, Long periodId, WSProgramBatchCourse programBatchCourse);
	
	/**
	 * The String keys of the returned map are not declared in the signature, so caller and
	 * implementation must agree on them.
	 */
	public Map<String , NameValueModel> findCourseGroupByPeriodIdsAndCourseIds(Set<Long> periodsIds, Set<Long> courseIds);

}
