/*
 * Declares data access for ThesisManagement entities keyed by Long. It offers a filtered grid of
 * entities, lookups of a student's current program, batch and period, and NameValueModel lists for
 * supervisors, programs, batches, periods and faculty. Apart from the grid,
 * findAllThesisManagementSupervisor and findNominatorById, each method returns NameValueModel
 * values. The interface holds no state and requires no order of calls.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ThesisManagement;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface ThesisManagementDAO extends GenericDAO<ThesisManagement, Long> {

        /**
         * Takes program ids as a list but batch, period and the other ids singly, with an
         * inclusive Date range.
         */
        List<ThesisManagement> getThesisManagementGrid(Long academyLocationId, List<Long> programId, Long batchId,
                        Long periodId, Long studentId, Long supervisorId,
                        Long nominatorId, Long approvalBodyId, String thesisTopic, Long examTypeId, String code,
                        Date fromInclusive, Date toInclusive,
                        DataListCriteria dataListCriteria, Long academicTermId);

        /**
         * The three findStudentCurrent methods share the admission id, location id and Boolean
         * edition argument and each return a single NameValueModel.
         */
        NameValueModel findStudentCurrentProgramByAdmissionId(Long admissionId, Long alId, Boolean edition);

        NameValueModel findStudentCurrentBatchByAdmissionId(Long admissionId, Long alId, Boolean edition);

        NameValueModel findStudentCurrentPeriodByAdmissionId(Long admissionId, Long alId, Boolean edition);

        List<NameValueModel> findAllThesisManagementSupervisor(String code, Long nominatorId);

        List<NameValueModel> findAllProgramsByAcademyLocationAcademicTerm(List<Long> alids,Long admissionId,String code);

        List<NameValueModel> findAllBatchesByProgramId(Long programId,Long admisionId);

        /**
         * The first parameter is named programId though the method name refers to a batch; use it
         * as it stands.
         */
        List<NameValueModel> findAllPeriodsByBatchId(Long programId,Long admisionId);

        /**
         * Filters faculty by name, program id list, deleted flag and several single ids, returning
         * NameValueModel rows.
         */
        List<NameValueModel> findFacultyProgramBatchPeriod(String facultyName, Long AlId, List<Long> programIds,
                        Boolean deleted, Long batchId,
                        Long periodId, Long academicTermId, Long facultyId, Long thesisTypeId);

        NameValueModel findRemarkByAdmissionIdAndPeriodId(Long admissionId, Long Periodid);

        NameValueModel findThesisManagementByStatus(Long admissionId);

        /**
         * Returns a bare Long rather than a model for an admission id.
         */
        Long findNominatorById(Long admissionId);

}
