/*
 * Declares the service contract for ManageTargetTertiary entities. It covers target grids per
 * ManageTargetType, lists of actual activity records and achieved counts. Most queries share one
 * filter set: a campus id list, academic year, intake year, batch and an active flag. The
 * ManageTargetType argument chooses which target kind a call concerns. The grid methods return
 * WSManageTargetTertiaryModel or qualification models. The getActual methods return
 * WSManageTargetTertiaryActualModel rows paged by DataListCriteria. The achievement methods return
 * count maps keyed by String or by Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ManageTargetType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSManageApplicationForecastTarget;
import in.oblaro.academia.common.wsentity.WSManageTargetTertiaryActualModel;
import in.oblaro.academia.common.wsentity.WSManageTargetTertiaryModel;
import in.oblaro.academia.common.wsentity.WSManageTargetTertiaryQualificationModel;
import in.oblaro.academia.server.entity.ManageTargetTertiary;

import java.util.List;
import java.util.Map;

public interface ManageTargetTertiaryService extends GenericService<ManageTargetTertiary> {

    List<WSManageTargetTertiaryModel> gridDataSearchByFilter(ManageTargetType targetType, List<Long> campusIds, Long academicYearId, Long intakeYearId, Long programId, Long batchId, Boolean active);

    /**
     * Returns only Long ids, not grid rows, and takes no batch or active filter.
     */
    List<Long> gridStaffIdListByFilter(ManageTargetType targetType, List<Long> searchCampusId, Long searchAcademicYearId, Long intakeYearId);

    List<WSManageTargetTertiaryModel> gridDataPresentationsView(ManageTargetType targetType, List<Long> searchCampusId, Long searchAcademicYearId, Long intakeYearId, Long manageTargetId, String searchBy);

    /**
     * Has the same parameter types as gridDataSearchByFilter, but the fourth Long is named
     * originalManageTargetId instead of programId.
     */
    List<WSManageTargetTertiaryModel> gridReportDataSearchByFilter(ManageTargetType targetType, List<Long> campusIds, Long academicYearId, Long intakeYearId, Long originalManageTargetId, Long batchId, Boolean active);

    /**
     * Shares the filter list of gridDataSearchByFilter and returns a String-keyed count map
     * instead of rows.
     */
    Map<String, Long> staffTargetAchievedCountByType(ManageTargetType targetType,List<Long> searchCampusId, Long searchAcademicYearId, Long intakeYearId, Long searchProgramId, Long searchBatchId, Boolean active);

    List<WSManageTargetTertiaryQualificationModel> gridQualificationDataSearchByFilter(ManageTargetType targetType, List<Long> searchCampusId, Long searchAcademicYearId, Long intakeYearId, Long manageTargetId, Long periodId, Boolean active);

    /**
     * Mirrors gridQualificationDataSearchByFilter, with originalManageTargetId in place of
     * manageTargetId.
     */
    List<WSManageTargetTertiaryQualificationModel> qualificationGridReportDataSearchByFilter(ManageTargetType targetType, List<Long> campusIds, Long academicYearId, Long intakeYearId, Long originalManageTargetId, Long periodId, Boolean active);

    /**
     * The three actualPrograms…Achieved methods share one signature; they take a list of program
     * ids rather than one, and return maps keyed by Long.
     */
    Map<Long, Long> actualProgramsRegistrationTargetsAchieved(ManageTargetType targetType,List<Long> searchCampusId, Long searchAcademicYearId, List<Long> programs, Long batchId, Boolean active);

    Map<Long, Long> actualProgramsApplicationTargetsAchieved(ManageTargetType targetType,List<Long> searchCampusId, Long searchAcademicYearId, List<Long> programs, Long batchId,Boolean active );

    Map<Long, Long> actualProgramsEnquiryTargetsAchieved(ManageTargetType targetType,List<Long> searchCampusId, Long searchAcademicYearId, List<Long> programs, Long batchId,Boolean active );

    /**
     * The five getActual methods share campus, academic year, intake year, paging criteria, batch
     * and active parameters; only getActualApplications adds a searchBy string.
     */
    List<WSManageTargetTertiaryActualModel> getActualPresentations(List<Long> searchCampusId, Long searchAcademicYearId, Long intakeYearId, DataListCriteria dataListCriteria,Long batchId,Boolean active);

    List<WSManageTargetTertiaryActualModel> getActualEnquiries(List<Long> searchCampusId, Long searchAcademicYearId, Long intakeYearId, DataListCriteria dataListCriteria,Long batchId,Boolean active);

    List<WSManageTargetTertiaryActualModel> getActualApplications(List<Long> searchCampusId, Long searchAcademicYearId, Long intakeYearId, DataListCriteria dataListCriteria,String searchBy,Long batchId,Boolean active);

    List<WSManageTargetTertiaryActualModel> getActualAdmissions(List<Long> searchCampusId, Long searchAcademicYearId, Long intakeYearId, DataListCriteria dataListCriteria,Long batchId,Boolean active);

    List<WSManageTargetTertiaryActualModel> getActualAppointments(List<Long> searchCampusId, Long searchAcademicYearId, Long intakeYearId, DataListCriteria dataListCriteria,Long batchId,Boolean active);

    /**
     * Unlike the actualPrograms methods, this takes the campus ids before the target type and a
     * list of target external map ids, and it returns a String-keyed map.
     */
    Map<String, Long> actualEnquiryTargetsAchieved(List<Long> searchCampusId,ManageTargetType targetType, List<Long> targetExternalMapIds, Long searchAcademicYearId, Long intakeYearId, Boolean active);

    /**
     * The return type is a Boolean object, so the contract allows null besides true or false.
     */
    Boolean getValidIntakeYearRelatedData(Long searchAcademicYearId, Long searchIntakeYearId, Long CampusId, Boolean active);

    /**
     * Maps come back from String to String, built from a list of user ids.
     */
    Map<String, String> getStaffDetailsByUserId(List<Long> userIds);

    /**
     * Takes lists of programs, batches and intake years together, and has no active flag.
     */
    List<WSManageApplicationForecastTarget> gridApplicationForecastDataSearchByFilter(ManageTargetType targetType, List<Long> campusIds, Long academicYearId, List<Long> programIds, List<Long> batchIds, List<Long> intakeYearIds);
}
