/*
 * Declares queries around ExaminationResultHistory for mark entry. These include filter lookups,
 * mark-entry date ranges, programs, past entered marks, plan-rank students, and reports by student
 * and by faculty. A history write, addExamResultHistory, takes an ExaminationResult together with
 * a String flag. The report methods are paged with DataListCriteria. Some take their date range as
 * Date and others as String, so callers must match each signature.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationResultHistory;
import in.oblaro.academia.server.model.ActiveInactiveDateValueModel;
import in.oblaro.academia.server.model.MarkEntryExamReportFacultyModel;
import in.oblaro.academia.server.model.MarkEntryExamReportStudentModel;
import in.oblaro.academia.server.model.MarkEntryHistoryModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PastMarkEntryModel;

import java.util.Date;
import java.util.List;

public interface ExaminationResultHistoryService extends GenericService<ExaminationResultHistory> {

    /**
     * Accepts twenty-seven arguments, many of them Long ids next to each other. The compiler
     * cannot catch a misordered call, and callers must follow the exact positional order.
     */
    List<NameValueModel> findAllFilters(Date fromDate, Date toDate, List<Long> evaluationGroupId, List<Long> refId, Long evaluationLevelRefId, Long factorId, Long subjectMappingId, List<Long> factorMappingId, Long examId, Long typeId, String eventCode, String eventTitle, Long evaluationPointId, Long locationId, Boolean published, List<Long> administrationDetailsId, Long homeworkSettingId, String fromName, String toName, Long groupId, Long blockId, Long groupExamId, Long factorSequenceValue, Long factorId1, Long assessmentMethodRefId, Long resultControlRefId, Boolean editable);

    /**
     * Takes a list of detail-sequence values and returns one ActiveInactiveDateValueModel for the
     * whole list.
     */
    ActiveInactiveDateValueModel getMarkEntryDates(List<Long> detailSequenceValue);

    Long findAllSeqDetailsByCheckes(Long eventId);

    List<NameValueModel> findAllPrograms(List<Long> evaluationGroupId, Long evaluationGroupLevelId, String examCode, Long refId);

    List<PastMarkEntryModel> findPastEnteredMarks(DataListCriteria dataListCriteria, Long refId, Long factorSequenceValue, Long refId1, Long eventRefId, Boolean published, Long locationId);

    List<NameValueModel> findAllPlanRankStudents(Long subjectId, Long factorSequenceValue, Long planRankId, Long masterDataCodeId, String uniqueId, Long positionRefId, Long administrationId, String fromName, Boolean isAdministration);

    /**
     * Dates arrive as Strings, unlike the Date parameters of findAllFilters. Their parsing and
     * expected format are decided by the implementation.
     */
    List<MarkEntryExamReportStudentModel> findMarkEntryExaminationReportByStudent(DataListCriteria dataListCriteria, String fromDate, String toDate, List<Long> evaluationGroupId, List<Long> refId, List<Long> factorSequenceValue, Long evaluationLevelRefId, Long factorId, Long subjectMappingId, Long examId, Boolean published, Long locationId, Long administrationDetailsId);

    List<MarkEntryExamReportFacultyModel> findMarkEntryExaminationReportByFaculty(DataListCriteria dataListCriteria, String fromDate, String toDate, List<Long> evaluationLevelRefId, List<Long> factorId, Long subjectId, Long examId, Long typeId, Long locationId, Long factorSequenceValue, Long administrationId);

    /**
     * Forms a pair with getNoOfMarkEntryExaminationReportByFacultyCount, which takes the same
     * three arguments. A paged grid can then request one page and the total count separately.
     */
    List<MarkEntryExamReportFacultyModel> getNoOfMarkEntryExaminationReportByFaculty(DataListCriteria dataListCriteria, String fromDate, String toDate);

    Long getNoOfMarkEntryExaminationReportByFacultyCount(DataListCriteria dataListCriteria, String fromDate, String toDate);

    List<MarkEntryHistoryModel> findMarkEntryHistory(MarkEntryHistoryModel markEntryHistoryModel, DataListCriteria dataListCriteria);

    /**
     * The String flag is passed through to the implementation. This signature does not restrict
     * its values.
     */
    void addExamResultHistory(ExaminationResult examResult, String flag);
}
