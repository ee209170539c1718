/*
 * Declares course-requisite handling per batch. It reads a course's requisite criteria within a
 * batch as web-service models or as ids, bulk-updates them, toggles their status and lists them by
 * batch or by batch and course.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSBatchCourseRequisites;
import in.oblaro.academia.common.wsentity.WSCourseRequisites;
import in.oblaro.academia.server.entity.BatchCourseRequisites;

import java.util.List;

public interface BatchCourseRequisiteService extends GenericService<BatchCourseRequisites>{
	
	public List<WSCourseRequisites> getBatchCourseRequisiteCriteriaByCourseId(Long courseId, Long batchId);
	/**
	 * Takes the whole list at once and reports the outcome as a String.
	 */
	public String updateAllObject(List<WSBatchCourseRequisites> batchCourseRequisites);
	
	public String updateBatchCourseRequisiteStatus(Long courseId, Long batchId, Boolean status);

	public List<BatchCourseRequisites> findBatchCourseRequisitesByBatchId(Long batchId);
	
	public List<BatchCourseRequisites> findByBatchAndCourseId(Long batchId, Long courseId);

	public List<Long> getBatchCourseRequisiteCriteriaByCourseIdAndBatchId(Long courseId, Long batchId);
	
}
