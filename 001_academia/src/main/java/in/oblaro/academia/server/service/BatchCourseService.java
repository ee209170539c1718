/*
 * Declares how courses are placed in program batches. It finds batch-course links by batch,
 * course, group and status, checks and adds course membership, reads parent-child course structure
 * and requisites, and builds maps of mandatory, optional and yearly-offered flags. It also fetches
 * student plan report data. Several methods take a set of batch ids and return maps keyed by Long
 * ids, so one call covers many batches.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ReportResponseDTO;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface BatchCourseService extends GenericService<BatchCourse> {
	List<BatchCourse> findByCriteria(Long batchId, Long programId, Long courseId, Boolean status);
	
	public NameValueModel checkingCourseBelongingPerticularProgramBatchOrNot(Long batchCourseId, Long programBatchId);

	List<BatchCourse> findBatchCourses(Long batchId);

	BatchCourse findBatchCourseByCourseAndBatch(Long subjectId, Long batchId);
	
	List<Course> findChildCourses(Long parentCourseId);

	public List<Long> findCourseMappedInBatch(Long programBatchId, Long courseId);

	/**
	 * Takes a map from a Long id to a set of batch ids, a map from course id to a Boolean flag and
	 * a selection flag, and returns a list of Long ids.
	 */
	public List<Long> checkCourseAndAddIntoBatchCourse(Map<Long, Set<Long>> batchCourseIdsAndBatchIds, 
			Map<Long, Boolean> mandatoryAndOptionCourseId, Boolean isSelected);

    List<Map> getBatchCourseRequisites(Long batchId);
    
    Map<Long,Boolean> getBatchCourseInformation(Long parentCourseId, Set<Long> batchIds);
    
    /**
     * Returns a two-level map from Long ids to Boolean flags, with one inner map per outer key.
     */
    public Map<Long, Map<Long, Boolean>> getBatchCourseOptionalInformation(Set<Long> batchIds, Set<Long> courseIds);

	public Map<Long, List<BatchCourse>> findAllMandatoryBatchCoursesByBatchIds(Set<Long> batchIds);
	  public List<Long> findBatchIdByCourseAndBatchIds(Long courseId, Set<Long> batchIds) ;
	Map<Long, BatchCourse> findByCourseGroupBatchIds(Long courseId, Long groupId, Set<Long> batchsIds);
	  List<BatchCourse>  getListByCourseGroupBatchIds(Long courseId, Long groupId, Set<Long> batchsIds);
	  
	BatchCourse findByCourseBatchAndGroup(Long courseId, Long batchId, Long groupId);

    public Map<Long, List<BatchCourse>> findAllBatchCoursesByBatchIds(Set<Long> batchIds);

	Map<Long, Boolean> findisOfferedYearlyCourseByBatchIdAndCourseIdLst(Long programBatchId, List<Long> courseIds);

	public Integer getCountOfBatchCoursesByBatchId(Long batchId);
	public List<WSProgramBatchCourseModel> findMandatoryBatchCourseMapping(Long batchId, Boolean isRegistered);

	public List<WSEnrollmentCourseSearchModel> findChildCoursesForRegistration(Long parentCourseId);

	public Long findCourseGroupIdBybatchIdAndCourseId(Long batchId, Long courseId);
	
	public ReportResponseDTO fetchStudentPlanReportDataByProgramIdBatchIdPeriodIdAndAdmissionId(Long programId, Long batchId,
			List<Long> admissionId, Long periodId);
	
}
