/*
 * Declares the queries over assessment schedules. It lists schedules by academic term and template
 * within a date window, and checks whether a course, period and event combination is already
 * scheduled. It also produces the program group, program, batch and course lookups and the grid
 * rows that narrow down from an academy location. Generic persistence for AssessmentSchedules
 * keyed by Long is inherited from GenericDAO.
 */
package in.oblaro.academia.server.exam.main.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AssessmentSchedules;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;

import java.util.List;

public interface AssessmentSchedulesDAO extends GenericDAO<AssessmentSchedules, Long> {

	List<AssessmentSchedules> findAllByAcademicTerm(Long academicTermId, String templateName);
	
	/**
	 * Per the implementation, this returns true when a schedule matches every non-null id carried
	 * by the model.
	 */
	boolean isDataExist(AssessmentSchedulesModel assessmentSchedules);

	List<AssessmentSchedules> existingData();

	List<WSNameValue> findAllProgramsMappedWithAssessmentSchedules(Long academyLocationId, Long programGroupId);

	List<WSNameValue> findAllBatchesMappedWithAssessmentSchedules(Long academyLocationId, Long programId);

	List<WSNameValue> findAllCoursesMappedWithAssessmentSchedules(Long academyLocationId, Long batch,
			Long academicTermId);

	List<AssessmentSchedulesModel> findAssessmentSchedulesGridData(DataListCriteria dataListCriteria,
			Long academyLocationId, Long academicTermId, Long BatchId);

	List<WSNameValue> findAllProgramGroupsMappedWithAssessmentSchedules(Long academyLocationId);
	
}
