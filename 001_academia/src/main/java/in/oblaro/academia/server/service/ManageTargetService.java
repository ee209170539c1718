/*
 * Declares the service contract for ManageTarget entities: enrolment-summary lists driven by
 * EnrolmentSummaryDashletCriteria, filtered grid queries returning ManageTargetModel rows,
 * active-student count maps from a String key to a Long, and report generation returning raw
 * bytes. The viewBy string appears on the three gridData…Wise methods and on
 * findActiveStudentMapViewBy.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.ManageTarget;
import in.oblaro.academia.server.model.ManageTargetModel;
import in.oblaro.academia.server.model.ManageTargetSummaryModel;
import in.oblaro.academia.server.report.model.EnrolmentSummaryDashletCriteria;

import java.util.List;
import java.util.Map;

public interface ManageTargetService extends GenericService<ManageTarget> {

    public List<ManageTargetSummaryModel> findAllCampusEnrolmentSummary(EnrolmentSummaryDashletCriteria dashletCriteria);

    public List<ManageTargetSummaryModel> findGroupByAcademyTypeEnrolmentSummary(EnrolmentSummaryDashletCriteria dashletCriteria);

    List<ManageTargetModel> gridDataSearchByFilter(List<Long> searchCampus, Long searchAcademicYearId, Long searchIntakeYearId, List<Long> searchProgramId,Long searchBatchId,Long searchPeriodId);
    /**
     * Takes the same parameter types, in the same order, as gridDataSearchByFilter: a campus id
     * list, academic year, intake year, program id list, batch and period.
     */
    public Map<String, Long> findActiveStudentMap(List<Long> selectedCampusIds, Long selectedAcademicYearId, Long selectedIntakeYearId, List<Long> selectedProgramIds,Long searchBatchId,Long searchPeriodId);

    /**
     * The ExportDocumentData argument carries every input, and the finished document comes back as
     * a byte array.
     */
    byte[] generateManageTargetReport(ExportDocumentData exportDocumentData);

    public List<ManageTargetModel> exportManageTargetReportTest(Long campusId, Long academicYearId, Long intakeYearId);

    /**
     * gridDataAcademyLocationWise, gridDataProgramGroupWise and gridDataAcademyWise each take
     * campus ids, an academic year, a list of ids for their grouping, and a viewBy string.
     */
    List<ManageTargetModel> gridDataAcademyLocationWise(List<Long> searchCampus, Long searchAcademicYearId, List<Long> searchLocationtId, String viewBy);

    List<ManageTargetModel> gridDataProgramGroupWise(List<Long> searchCampus, List<Long> searchProgramGroupId, Long searchAcademicYearId, List<Long> searchProgramId, String viewBy);

    List<ManageTargetModel> gridDataAcademyWise(List<Long> searchCampus, Long searchAcademicYearId, List<Long> searchAcademyId, String viewBy);

    /**
     * Unlike findActiveStudentMap, this takes lists of academic years and batches, no period, and
     * a viewBy string.
     */
    public Map<String, Long> findActiveStudentMapViewBy(List<Long> selectedCampusIds, List<Long> selectedAcademicYearIds, Long selectedIntakeYearId, List<Long> selectedProgramIds,List<Long> selectedBatchIds,String viewBy);

    /**
     * Returns entities rather than models, filtered only by campus ids and one intake year.
     */
    List<ManageTarget> findByAcademyLocationAndIntakeYear(List<Long> campusId, Long IntakeYear);

}
