/*
 * Extends the generic GradeDistributionDetail service with calls around
 * DraftGradeDistributionModel. findGrades returns a draft for given location, column, batch,
 * course and count or cap filters, and update takes a draft and returns a Long. Approve and remove
 * act on the same academy location, column, batch and level keys, and each reports a Boolean.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DraftGradeDistributionModel;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GradeDistributionDetail;

import java.util.List;

public interface GradeDistributionDetailService extends GenericService<GradeDistributionDetail> {

	Long update(DraftGradeDistributionModel gdm);
	
	Boolean approve(Long academyLocationId, Long academicColumnId, Long batchId, Long levelId);
	
	DraftGradeDistributionModel findGrades(Long academyLocationId, Long academicColumnId, String learningTargetId, Long batchId, Long missedClassCount, List<Long> courseIds, Long gradingSystemId, Long numberCaps, Boolean belowAbsentCount, Long maxLessCount, Boolean missedClass);

	/**
	 * Takes course, level and period as Strings rather than Long ids.
	 */
	List<Grade> learningTargetCourseGrades(String courseId, String level, String period);
	
	Boolean remove(Long academyLocationId, Long academicColumnId, Long batchId, Long levelId);

}
