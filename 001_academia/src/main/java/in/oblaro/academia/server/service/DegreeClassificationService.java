package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSDegreeClassification;
import in.oblaro.academia.server.entity.DegreeClassification;
import in.oblaro.academia.server.model.DegreeAuditReportGridModel;
import in.oblaro.academia.server.model.DegreeAuditReportStatusModel;

import java.util.List;

/**
 * The degree audit lookups take a student id and a program id, then a third Long that differs per
 * method. It is the overall courses required, the academy location or the academic year.
 * generateDegreeAuditExportReport returns the document as a raw byte array.
 */
public interface DegreeClassificationService extends GenericService<DegreeClassification> {

    /**
     * @param criteria
     * @return
     */
    List<WSDegreeClassification> gridData(DataListCriteria criteria);

    /**
     * @param studentId
     * @param programId
     * @param overallCourseRequired
     * @return
     */
    List<DegreeAuditReportStatusModel> findAllCourseStatusByStudent(Long studentId, Long programId, Long overallCourseRequired);

    /**
     * @param studentId
     * @param programId
     * @param academyLocationId
     * @return
     */
    List<DegreeAuditReportStatusModel> findAllCreditStatusByStudent(Long studentId, Long programId, Long academyLocationId);

    /**
     * @param studentId
     * @param programId
     * @param academicYearId
     * @return
     */
    List<DegreeAuditReportStatusModel> findCgpaByStudent(Long studentId, Long programId, Long academicYearId);

    /**
     * @param exportDocumentData
     * @return
     */
    byte[] generateDegreeAuditExportReport(ExportDocumentData exportDocumentData);

    /**
     * @param studentId
     * @param programId
     * @param academicYearId
     * @return
     */
	List<DegreeAuditReportGridModel> findDegreeAuditGridDataByStudent(Long studentId, Long programId, Long academicYearId);
}
