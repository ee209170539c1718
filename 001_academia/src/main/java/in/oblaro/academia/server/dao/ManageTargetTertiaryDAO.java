/*
 * Declares the query contract for tertiary target data over ManageTargetTertiary, beyond
 * GenericDAO's Long-keyed operations: grid rows, id lists, count maps and lists of actual records.
 * These are filtered by location ids, intake year, campus, programs and staff. Most calls take a
 * ManageTargetType first, with a Boolean viewByWeekly or String viewBy alongside. Many count
 * queries exist as overloads that differ in argument count and return either Map<Long, Long> or
 * Map<String, Long>, so the argument list passed decides which key type comes back.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ManageTargetType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSManageApplicationForecastTarget;
import in.oblaro.academia.common.wsentity.WSManageTargetTertiaryActualModel;
import in.oblaro.academia.common.wsentity.WSManageTargetTertiaryModel;
import in.oblaro.academia.common.wsentity.WSManageTargetTertiaryQualificationModel;
import in.oblaro.academia.server.entity.ManageTargetTertiary;

import java.util.List;
import java.util.Map;

public interface ManageTargetTertiaryDAO extends GenericDAO<ManageTargetTertiary, Long> {

    /**
     * Takes one programId and one staffId; gridPresentationView below instead takes a list of
     * program ids and a String viewBy, and no staff filter.
     */
    List<WSManageTargetTertiaryModel> gridDataSearchByFilter(ManageTargetType targetType, List<Long> activeLocationIds, Long intakeYearId, Long campusId,
                                                             Long programId, Long staffId, Boolean viewByWeekly);

    /**
     * Four-argument overload returning Long keys; the six-argument form further down adds campusId
     * and viewByWeekly and returns String keys.
     */
    Map<Long, Long> findEnquiryCountByStaff(List<Long> academicLocationIds, List<Long> staffIds, Long intakeYear,
                                            List<Long> academicProgramIds);

    /**
     * Takes the same filters as gridDataSearchByFilter minus staffId and returns bare Long ids
     * rather than rows; programIdListByFilter mirrors it with staffId in place of programId.
     */
    List<Long> gridStaffIdListByFilter(ManageTargetType targetType, List<Long> activeLocationIds, Long intakeYearId, Long campusId,
                                       Long programId, Boolean viewByWeekly);

    List<WSManageTargetTertiaryModel> gridPresentationView(ManageTargetType targetType, List<Long> activeLocationIds, Long intakeYearId, Long campusId,
                                                           List<Long> programId, String viewBy);

    /**
     * findAllQualificationIntakeDetail below takes the same leading filters but no
     * ManageTargetType.
     */
    List<WSManageTargetTertiaryModel> findAllIntakeDetail(List<Long> academicLocationIds, Long intakeYear, Long campusId, Boolean viewByWeekly,
                                                          ManageTargetType targetType);

    /**
     * Campaign counts take a campus filter but no staff filter.
     */
    Map<Long, Long> findTertiaryCampaignsByFilter(ManageTargetType targetType, List<Long> academicLocationIds, Long intakeYear, Long campusId,
                                                  List<Long> academicProgramIds);

    /**
     * Five-argument overload with Long keys; a seven-argument form adding campusId and
     * viewByWeekly returns String keys.
     */
    Map<Long, Long> findTertiaryApplicationsByFilter(ManageTargetType targetType, List<Long> academicLocationIds, Long intakeYear,
                                                     List<Long> academicProgramIds, List<Long> academicStaffIds);

    /**
     * findTertiaryAdmissionByFilter, named in the singular, takes exactly these parameters but
     * returns String keys.
     */
    Map<Long, Long> findTertiaryAdmissionsByFilter(ManageTargetType targetType, List<Long> academicLocationIds, Long intakeYear,
                                                   List<Long> academicProgramIds, List<Long> academicStaffIds, Long campusId, Boolean viewByWeekly);

    /**
     * Overloaded further down with staffId and a Boolean named viewBy, and that overload returns
     * String keys.
     */
    Map<Long, Long> findTertiaryAppointsmentByFilter(ManageTargetType targetType, List<Long> academicLocationIds, Long intakeYear,
                                                     Long campusId, List<Long> programIds);

    /**
     * presentationTertiaryLeadTarget takes these same arguments plus staffId and viewByWeekly.
     */
    Map<String, Long> presentationLeadTarget(ManageTargetType targetType, List<Long> academicLocationIds, Long intakeYear, Long campusId, List<Long> programIds);

    /**
     * Has the same parameter list as gridDataSearchByFilter but returns qualification models
     * instead.
     */
    List<WSManageTargetTertiaryQualificationModel> gridQualificationDataSearchByFilter(ManageTargetType targetType, List<Long> activeLocationIds, Long intakeYearId,
                                                                                       Long campusId, Long programId, Long staffId, Boolean viewByWeekly);

    List<Long> programIdListByFilter(ManageTargetType targetType, List<Long> activeLocationIds, Long intakeYearId, Long campusId,
                                     Long staffId, Boolean viewByWeekly);

    List<WSManageTargetTertiaryQualificationModel> findAllQualificationIntakeDetail(List<Long> academicLocationIds, Long intakeYear, Long campusId,
                                                                                    Boolean viewByWeekly);

    /**
     * Has the same parameters as findEnquiryCountByProgramConsolidated; the two differ only in
     * returning Long or String keys.
     */
    Map<Long, Long> findEnquiryCountByProgram(List<Long> academicLocationIds, List<Long> staffId, Long intakeYear, Long campusId, Boolean viewByWeekly);

    /**
     * Unlike its sibling count queries, takes no staff filter.
     */
    Map<String, Long> findTertiaryApplicationsConsolidatedByFilter(ManageTargetType targetType, List<Long> academicLocationIds, Long intakeYear,
                                                                   List<Long> academicProgramIds, Long campusId, Boolean viewByWeekly);

    Map<String, Long> findEnquiryCountByProgramConsolidated(List<Long> academicLocationIds, List<Long> staffIds, Long intakeYear, Long campusId, Boolean viewByWeekly);

    /**
     * The five getActual* methods returning lists share this parameter list, passing a
     * DataListCriteria and a single staffId; only getActualApplications adds a String
     * paymentDescription before staffId.
     */
    List<WSManageTargetTertiaryActualModel> getActualPresentations(List<Long> academicLocationIds, Long intakeYear, Long campusId, List<Long> programIds, DataListCriteria criteria, Long staffId, Boolean viewByWeekly);

    List<WSManageTargetTertiaryActualModel> getActualEnquiries(List<Long> academicLocationIds, Long intakeYear, Long campusId, List<Long> programIds, DataListCriteria criteria, Long staffId, Boolean viewByWeekly);

    List<WSManageTargetTertiaryActualModel> getActualApplications(List<Long> academicLocationIds, Long intakeYear, Long campusId, List<Long> programIds, DataListCriteria criteria, String paymentDescription, Long staffId, Boolean viewByWeekly);

    List<WSManageTargetTertiaryActualModel> getActualAdmissions(List<Long> academicLocationIds, Long intakeYear, Long campusId, List<Long> programIds, DataListCriteria criteria, Long staffId, Boolean viewByWeekly);

    List<WSManageTargetTertiaryActualModel> getActualAppointments(List<Long> academicLocationIds, Long intakeYear, Long campusId, List<Long> programIds, DataListCriteria criteria, Long staffId, Boolean viewByWeekly);

    /**
     * Five-argument form with Long keys; the seven-argument overload adds campus and viewByWeekly
     * and returns String keys.
     */
    Map<Long, Long> findActualAdmissionsOfferForGrid(ManageTargetType targetType, List<Long> academicLocationIds, Long intakeYear, List<Long> academicProgramIds, List<Long> academicStaffIds);

    /**
     * The only query here that takes campaign ids as a filter.
     */
    Map<String, Long> findCampaignEnquiryCountByStaffAndCampaign(List<Long> academicLocationIds, List<Long> staffIds, List<Long> campaignIds, Long intakeYear, List<Long> academicProgramIds);

    /**
     * Has the same parameter list as gridPresentationView but returns ids only.
     */
    List<Long> gridCampaignNewIdListByFilter(ManageTargetType targetType, List<Long> activeLocationIds, Long intakeYearId, Long campusId, List<Long> programId, String viewBy);

    Map<String, Long> findEnquiryCountByStaff(List<Long> academicLocationIds, List<Long> staffIds, Long intakeYear, List<Long> academicProgramIds, Long campusId, Boolean viewByWeekly);

    Map<String, Long> findTertiaryApplicationsByFilter(ManageTargetType targetType, List<Long> academicLocationIds, Long intakeYear,
                                                       List<Long> academicProgramIds, List<Long> academicStaffIds, Long campusId, Boolean viewByWeekly);

    /**
     * Takes a single locationId rather than a list, plus a tertiary flag, and returns one Boolean
     * instead of rows or counts.
     */
    Boolean getValidIntakeYearRelatedData(Long locationId, Long campusId, Long academicIntakeYearId, Boolean tertiary);

    Map<String, Long> findTertiaryAdmissionByFilter(ManageTargetType targetType, List<Long> academicLocationIds, Long intakeYear, List<Long> academicProgramIds, List<Long> academicStaffIds, Long campusId, Boolean viewByWeekly);

    /**
     * The Boolean here is named viewBy, whereas sibling methods name the same position
     * viewByWeekly.
     */
    Map<String, Long> findTertiaryAppointsmentByFilter(ManageTargetType targetType, List<Long> academicLocationIds, Long intakeYear, Long campusId, List<Long> programIds, Long staffId, Boolean viewBy);

    /**
     * The only method returning a Map with String values, keyed by String, built from a list of
     * ids.
     */
    Map<String, String> findStaffDetailsForManageTarget(List<Long> ids);

    /**
     * Has the same parameter list as findTertiaryAdmissionByFilter and likewise returns String
     * keys.
     */
    Map<String, Long> findPresentationTertiaryByFilter(ManageTargetType targetType, List<Long> academicLocationIds, Long intakeYear, List<Long> academicProgramIds, List<Long> academicStaffIds, Long campusId, Boolean viewByWeekly);

    Map<String, Long> presentationTertiaryLeadTarget(ManageTargetType targetType, List<Long> academicLocationIds, Long intakeYear, Long campusId, List<Long> programIds,
                                                     Long staffId, Boolean viewByWeekly);

    Map<String, Long> findActualAdmissionsOfferForGrid(ManageTargetType prospectus, List<Long> academicLocationIds, Long intakeYear, List<Long> academicProgramIds, List<Long> academicStaffIds, Long camapusId, Boolean viewByWeekly);

    /**
     * The TargetsAchieved group returns Long-keyed counts; all of them except
     * getActualEnquiryTargetsAchieved take a ManageTargetType first.
     */
    Map<Long, Long> getActualPresentationTargetsAchieved(ManageTargetType prospectus, List<Long> academicLocationIds, Long intakeYear, Long campusId, List<Long> programIds,
                                               Long staffId, Boolean viewByWeekly);

    /**
     * Takes staff ids as a list and no ManageTargetType, and puts programIds before campusId.
     */
    Map<Long, Long> getActualEnquiryTargetsAchieved(List<Long> academicLocationIds, List<Long> staffId, Long intakeYear, List<Long> programIds,
                                                    Long campusId, Boolean viewByWeekly);

    Map<Long, Long> getActualAppointmentsTargetsAchieved(ManageTargetType prospectus, List<Long> academicLocationIds, Long intakeYear, Long campusId, List<Long> programIds, Long staffId, Boolean viewByWeekly);

    Map<Long, Long> getActualApplicationsTargetsAchieved(ManageTargetType prospectus, List<Long> academicLocationIds, Long intakeYear,
                                                   List<Long> academicProgramIds, List<Long> academicStaffIds, Long campusId, Boolean viewByWeekly);

    Map<Long, Long> getActualAdmissionsTargetsAchieved(ManageTargetType prospectus, List<Long> academicLocationIds, Long intakeYear,
                                                       List<Long> academicProgramIds, List<Long> academicStaffIds, Long campusId, Boolean viewByWeekly);

    /**
     * Has the same parameter list as getActualAdmissionsTargetsAchieved above.
     */
    Map<Long, Long> getActualAdmissionsOffer(ManageTargetType targetType, List<Long> academicLocationIds, Long intakeYear, List<Long> academicProgramIds, List<Long> academicStaffIds, Long campusId, Boolean viewByWeekly);

    /**
     * Takes parameters identical to the String-keyed findTertiaryApplicationsByFilter, but this
     * singular-named method returns Long keys.
     */
    Map<Long, Long> findTertiaryApplicationByFilter(ManageTargetType targetType, List<Long> academicLocationIds, Long intakeYear,
                                                    List<Long> academicProgramIds, List<Long> academicStaffIds, Long campusId, Boolean viewByWeekly);

    /**
     * The only method here that takes both campus ids and staff ids as lists.
     */
    List<WSManageApplicationForecastTarget> findTertiaryApplicationForecastByFilter(ManageTargetType prospectus, List<Long> academicLocationIds, Long intakeYear, List<Long> programIds, List<Long> staffId, List<Long> campusId);

}
