/*
 * Builds ApplyForEvaluationGroupListingModel rows of fee-paying applications for an evaluation
 * group, with CoreErp and StPortal variants shaped like those of the other assessment group
 * services. It also lists the applications of one assessment group and fills in fee details. The
 * last two methods key on an assessment group id instead of an EvaluationGroup entity.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;

import java.util.List;

public interface AssessmentGroupWhoPayFeeService {
    List<ApplyForEvaluationGroupListingModel> whoPayFeeCoreErpData(DataListCriteria criteria, Long academicYearId, Long programId, Long batchId,
                                                                   String applicationNumber, String applicantName, Long academyLocationId, Long applicationCentreId,
                                                                   Long quotaTypeId, Long defencePersonalId, EvaluationGroup evaluationGroup,
                                                                   Boolean showOnlyIncompleteApps, Boolean excludeAddedApplications);
    List<ApplyForEvaluationGroupListingModel> whoPayFeeDataStPortal(Long academyLocationId, Long applicationCentreId, String academicYearIds, Long pgmIds, Long pgmBatchIds, List<ApplyForEvaluationGroupListingModel> factoryBase, EvaluationGroup evaluationGroup);
    /**
     * Uses DataListCriteria with academic year, program and batch ids and takes the assessment
     * group by id.
     */
    List<ApplyForEvaluationGroupListingModel> getApplicationsForAssessmentGroup(DataListCriteria criteria, Long academicYearId, Long programId, Long batchId, Long assessmentGroupId);
    /**
     * Returns void, so its work shows only through side effects, such as changes to the passed
     * applicationData or baseData lists.
     */
    void populateApplicationFeeDetails(Long assessmentGroupId, List<ApplyForEvaluationGroupListingModel> applicationData, List<ApplyForEvaluationGroupListingModel> baseData);

}
