/*
 * Declares the service contract for MarkSheet entities: marksheet lookups for admission, a paged
 * report query with a matching count, filter lookups, and report generators that return document
 * bytes. The lookups from intake year down to course variant each take campus ids, search text and
 * the ids of the levels before them. For example, findAllPeriodBybatchId takes batch, program,
 * intake year, academic term and academic year. findAllForReport and count share their filters, so
 * one gives a page and the other the total.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface MarkSheetService extends GenericService<MarkSheet>{
    List<MarkSheet> findAllMarksheetDetailsByFilters();
    
    /**
     * Takes the job details plus sets of exam, period and campus ids, and returns one
     * StudentMarksheetModel.
     */
    StudentMarksheetModel findMarksheetRecordsForAdmission(MarksheetJobDetailsModel markSheetObj, 
			Set<Long> examIds, Set<Long> periodIds, Set<Long> academicCampusId);
    
	List<ExamReportModel> findAllForReport(List<Long> campusIds, Long academicYearId, Long intakeYearId, Long programId, List<Long> batchIds, Long periodId
			, Long courseId, Long examId, DataListCriteria dataListCriteria, Long studentId, Long resultBandId, List<Long> studentGroupNameIds, Boolean active);

	/**
	 * Takes the report filters except the paging criteria and studentGroupNameIds, so this total
	 * cannot be narrowed by student group ids.
	 */
	Long count(List<Long> campusIds, Long academicYearId, Long intakeYearId, Long programId, List<Long> batchIds, Long periodId, Long courseId, Long examId, Long studentId,
			Long resultBandId, Boolean active);

	byte[] generateCourseWiseExcelReport(ExportDocumentData exportDocumentData);

	/**
	 * Returns nothing; the target is identified by course, student, batch, program, academic year
	 * and campus ids together.
	 */
	void deleteTransferCreditStudent(Long courseId, Long studentId, Long batchId, Long programId, Long academicYearId, Long campusId);

	byte[] generateIIMTGazetteReports(ExportDocumentData exportDocumentData);

	byte[] generateConsolidatedExcelReport(ExportDocumentData exportDocumentData);

	List<NameValueModel> findAllStudents(List<Long> campusIds, String search,Boolean active);

    List<NameValueModel> findAllIntakeYear(List<Long> campusIds, String search, Long academicYearId);

    /**
     * Returns AcademicTerm entities, where the other lookups here return NameValueModel.
     */
    List<AcademicTerm> findAllAcademicTerm(List<Long> campusIds, String search, Long intakeYearId,Long academicYearId);

    /**
     * The exam filter here is a list, while findAllCourses takes a single examId.
     */
    List<NameValueModel> findAllPrograms(List<Long> campusIds, String search, Long academicTerm, Long academicYearId,
                                         Long intakeYearId, List<Long> examId);

    List<NameValueModel> findAllBatchByProgramId(List<Long> campusIds, String search, Long intakeYearId, Long programId, Long academicTermId, Long academicYearId);

    List<NameValueModel> findAllPeriodBybatchId(List<Long> campusIds, String search, Long batchId, Long programId, Long intakeYearId, Long academicTermId, Long academicYearId);

    /**
     * A Set of course ids is passed alongside the single-id filters.
     */
    List<NameValueModel> findAllCourses(List<Long> campusIds, String search, Long academicYearId, Long intakeYearId, Long academicTermId, Long programId, Long batchId, Long periodId,
                  Set<Long> courseIds,Long examId);

    List<NameValueModel> findAllCourseVariants(List<Long> campusIds, String search, Long academicYearId, Long intakeYearId, Long academicTermId, Long programId, Long periodId, Long batchId, Long courseId);

    byte[] generateAssessmentResultReports(ExportDocumentData exportDocumentData);

	byte[] generateTranscript(ExportDocumentData exportDocumentData);

	/**
	 * Only this generator takes an active flag in addition to ExportDocumentData.
	 */
	byte[] generateSchoolTranscript(ExportDocumentData exportDocumentData, Boolean active);

}
