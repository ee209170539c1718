/*
 * Declares the service operations for mapping exam blocks. Name/value lookups keyed by exam block
 * and period list courses, course variants, program/batch/period combinations, fee plans and fee
 * plan rules. A separate lookup lists centers by exam block and an exam date passed as a String.
 * Three create operations share one model: the master mapping returns a Long, while the center and
 * period mappings return nothing.
 */
package in.oblaro.academia.server.exam.main.service;

import in.oblaro.academia.common.exam.dto.ExamBlockMasterMappingModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExamBlockMasterMapping;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface ExamBlockMasterMappingService extends GenericService<ExamBlockMasterMapping> {

	List<WSNameValue> findAllCoursesForMapping(Long examBlockId, Long periodId);

	List<WSNameValue> findAllCourseVariantForExamBLock(Long examBlockId, Long periodId, Long courseId);

	List<WSNameValue> findAllProgramBatchPeriodForExamBLock(Long orgId, Long examBlockId, Long periodId, Long courseId);

	List<WSNameValue> findAllCenterNameForExamBLock(Long examBlockId, String examDate);

	List<WSNameValue> findAllFeePlanForExamBLock(Long examBlockId, Long periodId);

	List<WSNameValue> findAllFeePlanRuleForExamBLock(Long examBlockId, Long periodId, Long feePlanId);

	Long createMasterMapping(ExamBlockMasterMappingModel examBlockMasterMappingModel);

	void createCenterMapping(ExamBlockMasterMappingModel examBlockMasterMappingModel);

	void createPeriodMapping(ExamBlockMasterMappingModel examBlockMasterMappingModel);

}
