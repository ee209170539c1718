/*
 * Declares the data-access contract for ExaminationRepetition entities keyed by Long, with an
 * existence check, entity listings and NameValueModel lookups, most of them keyed by admission id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExaminationRepetition;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ExaminationRepetitionDAO extends GenericDAO<ExaminationRepetition, Long>{
	/**
	 * Returns a boxed Boolean, so the declared type admits null besides true and false.
	 */
	Boolean isCourseWithAdmissionIdExistInRepetition(Long admissionId, Long courseId, Long sectionId, Long periodId, Long academyLocationId);

	List<NameValueModel> findDetailSequencesByAdmissionId(Long admissionId);

	List<ExaminationRepetition> findAllExaminationRepetitionByAdmissionId(Long admissionId, Long programId, Long academyLocationId);

	List<NameValueModel> findAllNewCourseVarientsByAdmissionId(Long admissionId);

    /**
     * Takes a DataListCriteria plus a status String.
     */
    List<ExaminationRepetition> findAllRepeatStudentWhichAreApprovedByPNC(DataListCriteria criteria, String status);
}
