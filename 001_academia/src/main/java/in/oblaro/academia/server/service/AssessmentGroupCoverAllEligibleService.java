/*
 * Builds ApplyForEvaluationGroupListingModel rows of eligible applications for an evaluation
 * group, with a CoreErp variant and a StPortal variant. Its parameter lists match those in
 * AssessmentGroupApplicationRequiredService, so the two services can be called with the same
 * inputs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;

import java.util.List;

public interface AssessmentGroupCoverAllEligibleService {
    List<ApplyForEvaluationGroupListingModel> coverAllEligibleDataCoreErp(DataListCriteria criteria, Long academicYearId, Long programId, Long batchId, String applicationNumber, String applicantName,
                                                                  Long academyLocationId, Long applicationCentreId, Long quotaTypeId, Long defencePersonalId, EvaluationGroup evaluationGroup,
                                                                  Boolean showOnlyIncompleteApplications, Boolean excludeAddedApplications);
    /**
     * Unlike the CoreErp variant, takes academic year ids as a String and a prebuilt factoryBase
     * list rather than DataListCriteria and search filters.
     */
    List<ApplyForEvaluationGroupListingModel> coverAllEligibleDataStPortal(Long academyLocationId, Long applicationCentreId, String academicYearIds, Long pgmIds, Long pgmBatchIds, List<ApplyForEvaluationGroupListingModel> factoryBase, EvaluationGroup evaluationGroup);
}
