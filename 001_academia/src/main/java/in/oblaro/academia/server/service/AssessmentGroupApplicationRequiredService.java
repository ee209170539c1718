/*
 * Builds ApplyForEvaluationGroupListingModel rows of applications for an evaluation group, in two
 * variants. The CoreErp variant takes DataListCriteria for paging with year, program, batch,
 * applicant, location, centre, quota and defence filters, plus two Boolean switches. The StPortal
 * variant takes a narrower set of ids and a caller-supplied base list. Neither variant extends
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;

import java.util.List;

public interface AssessmentGroupApplicationRequiredService {
    List<ApplyForEvaluationGroupListingModel> applicationRequiredDataCoreErp(DataListCriteria criteria, Long academicYearId, Long programId, Long batchId, String applicationNumber, String applicantName,
                                                        Long academyLocationId, Long applicationCentreId, Long quotaTypeId, Long defencePersonalId, EvaluationGroup evaluationGroup,
                                                        Boolean showOnlyIncompleteApplications, Boolean excludeAddedApplications);

    /**
     * Academic year ids arrive as one String, and factoryBase is a list the caller has already
     * built.
     */
    List<ApplyForEvaluationGroupListingModel> applicationRequiredDataStPortal(Long academyLocationId, Long applicationCentreId, String academicYearIds, Long pgmIds, Long pgmBatchIds, List<ApplyForEvaluationGroupListingModel> factoryBase, EvaluationGroup evaluationGroup);
}
