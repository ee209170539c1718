/*
 * Declares enrolment-target queries over ManageTarget, layered on GenericDAO's Long-keyed
 * operations. One group takes an EnrolmentSummaryDashletCriteria and a Boolean tertiary flag. The
 * rest take location, staff, program and intake-year filters and return ManageTargetModel or
 * ActiveStudentManageTargetModel rows. Among the methods declared here, only
 * findByAcademyLocationAndIntakeYear returns entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ManageTarget;
import in.oblaro.academia.server.model.ActiveStudentManageTargetModel;
import in.oblaro.academia.server.model.ManageTargetModel;
import in.oblaro.academia.server.model.ManageTargetSummaryModel;
import in.oblaro.academia.server.report.model.EnrolmentSummaryDashletCriteria;

import java.util.List;

public interface ManageTargetDAO extends GenericDAO<ManageTarget, Long> {

    /**
     * The three summary queries here share one signature and all return ManageTargetSummaryModel
     * lists, so callers tell them apart only by method name.
     */
    List<ManageTargetSummaryModel> getTargetEnrollment(EnrolmentSummaryDashletCriteria criteria, Boolean tertiary);

    List<ManageTargetSummaryModel> getActualEnrollment(EnrolmentSummaryDashletCriteria criteria, Boolean tertiary);

    List<ManageTargetSummaryModel> getMannedCapEnrollment(EnrolmentSummaryDashletCriteria criteria, Boolean tertiary);

    List<ManageTargetModel> findAllIntakeDetail(List<Long> academicLocationIds, Long intakeYear, Long programId, List<Long> staffIds,
                                                Long academicCampusId, Long academicCategoryId);

    List<ManageTargetModel> findAllManageTargetDetail(List<Long> academicLocationIds, Long intakeYear, Long programId, List<Long> staffIds,
                                                      Long academicCampusId, Long academicCategoryId);

    /**
     * Uses the same filters as the two methods above, except that the last parameter is named
     * categoryId rather than academicCategoryId.
     */
    List<ActiveStudentManageTargetModel> findActiveStudent(List<Long> academicLocationIds, Long intakeYear, Long programId, List<Long> staffIds,
                                                           Long academicCampusId, Long categoryId);

    /**
     * Argument order differs from the two viewBy methods below: staffIds comes first and location
     * ids fifth, and because most parameters are List<Long>, a swapped argument still compiles.
     */
    List<ManageTargetModel> findAllManageTargetReport(List<Long> staffIds, List<Long> campusIds, Long intakeYearId, List<Long> programIds,
                                                      List<Long> academicLocationId, String viewBy);

    List<ActiveStudentManageTargetModel> findActiveStudentViewBy(List<Long> academicLocationIds, List<Long> campusIds, Long academicIntakeYearId,
                                                                 List<Long> programIds, List<Long> staffIds, String viewBy);

    List<ManageTargetModel> findAllIntakeDetailViewBy(List<Long> academicLocationIds, List<Long> campusIds, Long intakeYearId, List<Long> programIds,
                                                      List<Long> staffIds, String viewBy);

    List<ManageTarget> findByAcademyLocationAndIntakeYear(List<Long> academyLocationId, Long intakeYear);

    /**
     * Has the same signature as findInActiveStudent below, with status and category filters taken
     * as lists rather than single ids.
     */
    List<ActiveStudentManageTargetModel> findInActiveAdmissionActiveStudent(List<Long> academicLocationIds, Long intakeYear, Long programId,
                                                                            List<Long> staffIds, List<Long> statusId, List<Long> categoryId);

    List<ActiveStudentManageTargetModel> findInActiveStudent(List<Long> academicLocationIds, Long intakeYear, Long programId, List<Long> staffIds,
                                                             List<Long> statusId, List<Long> categoryId);
}
