/*
 * Declares the service contract behind thesis management: a filtered grid of
 * WSThesisManagementModel rows, a single-record lookup, and lookups returning NameValueModel pairs
 * for programs, batches, periods, students, supervisors and faculty. It also covers remark and
 * status lookups, document deletion and a nominator lookup. Several lookups are scoped by a list
 * of academy location ids together with an academic term id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSGalleryImages;
import in.oblaro.academia.common.wsentity.WSThesisManagementModel;
import in.oblaro.academia.server.entity.ThesisManagement;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface ThesisManagementService extends GenericService<ThesisManagement> {

    /**
     * Takes a studentId and a studentNameId plus a free-text studentName, a registration number, a
     * from/to Date range, the grid criteria and the calling user's id, besides academy, term,
     * program, batch, period and feedback status ids.
     */
    List<WSThesisManagementModel> getThesisManagementGrid(Long academyCode, List<Long> academyLocationIds,
                                                          Long academicTermId, Long programIds, Long batchId, Long periodId, Long studentId, Long studentNameId,String studentName, Long feedbackStatusId, String StudentRegNo, Date fromDate, Date toDate, DataListCriteria dataListCriteria, Long userId);

    /**
     * The three findStudentCurrent methods share one shape: a student id, an academy code and an
     * eligibility flag, each returning a single NameValueModel.
     */
    NameValueModel findStudentCurrentProgramByAdmissionId(Long studentId, Long academyCode, Boolean eligibility);

    NameValueModel findStudentCurrentBatchByAdmissionId(Long studentId, Long academyCode, Boolean eligibility);

    NameValueModel findStudentCurrentPeriodByAdmissionId(Long studentId, Long academyCode, Boolean eligibility);

    List<NameValueModel> findStudentByAcademyLocationAndAcademicTerm(String name, List<Long> academyLocationIds,
                                                                     Long academicTermId);

    WSThesisManagementModel getThesisMangementByid(Long id);

    List<NameValueModel> findAllThesisManagementSupervisor(String name, Long termId);

    List<NameValueModel> findAllProgramsByAcademyLocationAcademicTerm(List<Long> academyLocationIds,
                                                                      Long academicTermId, String name);

    List<NameValueModel> findAllBatchesByProgramId(Long id, Long academyCode);

    List<NameValueModel> findAllPeriodsByBatchId(Long programId, Long academyCode);

    /**
     * Narrows students by a search string, location ids, term and a period-faculty id, with an
     * eligibility flag.
     */
    List<NameValueModel> findStudentByMappedPeriodFacultyId(String value, List<Long> academyLocationId, Long academicTermId, Long periodFacultyId, Boolean eligibility);

    /**
     * Besides the search string, term, location list and eligibility flag, it takes five narrowing
     * ids: location, program, batch, period and faculty.
     */
    List<NameValueModel> findFacultyProgramBatchPeriod(String name, Long academicTermId, List<Long> academyLocationIds, Boolean eligibility, Long academyLocationId, Long programId, Long batchId, Long periodId, Long facultyId);

    NameValueModel findRemarkByAdmissionIdAndPeriodId(Long admissionId, Long periodId);

    NameValueModel findThesisManagementByStatus(Long statusId);

    /**
     * Receives the documents to delete as WSGalleryImages entries and returns a String result.
     */
    String deleteThesisManagementDocument(List<WSGalleryImages> wsGalleryImages);

    /**
     * Returns a Long for the given thesis management id.
     */
    Long findNominatorById(Long thesisManagementId);
}
