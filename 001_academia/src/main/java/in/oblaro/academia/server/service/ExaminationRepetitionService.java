/*
 * Declares operations on ExaminationRepetition records keyed mainly by admission id. They include
 * an existence check, detail-sequence and course-variant lookups, saving failed-course details, a
 * paged lookup filtered by name, and an update.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExaminationRepetition;
import in.oblaro.academia.server.model.FailedCourseExamRepetitionModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ExaminationRepetitionService extends GenericService<ExaminationRepetition> {

    /**
     * Takes five Long ids, with admission and course first. Any transposition among them compiles
     * silently because all five share one type.
     */
    Boolean isCourseWithAdmissionIdExistInRepetition(Long admissionId, Long courseId, Long rank, Long component, Long events);

    List<NameValueModel> findDetailSequencesByAdmissionId(Long admissionId);

    /**
     * Returns a Long rather than the saved entity, so callers receive only an identifier back.
     */
    Long saveFailedCourseDetails(FailedCourseExamRepetitionModel model);

    List<ExaminationRepetition> findAllExaminationRepetitionByAdmissionId(Long admissionId, Long repetitionTypeId, Long attemptDetailSequenceId);

    List<NameValueModel> findAllNewCourseVarientsByAdmissionId(Long masterDataCodeId);
    
    List<ExaminationRepetition> findAllRepeatStudentWhichAreApprovedByPNC(DataListCriteria criteria, String name);

	/**
	 * Returns the ExaminationRepetition handed back by the implementation after the update.
	 */
	ExaminationRepetition updateRepetition(ExaminationRepetition repetition);

}
