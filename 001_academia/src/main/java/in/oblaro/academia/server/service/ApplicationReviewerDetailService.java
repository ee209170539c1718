/*
 * Service contract for ApplicationReviewerDetail entities, with lookups by reviewer, by
 * application, and by an example detail.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationReviewerDetail;

import java.util.List;

public interface ApplicationReviewerDetailService extends GenericService<ApplicationReviewerDetail> {

    List<ApplicationReviewerDetail> findByReviewerId(Long academicYearId, Long id);

    /**
     * Takes a whole ApplicationReviewerDetail as the lookup input instead of separate ids.
     */
    ApplicationReviewerDetail findReviewerByDetails(ApplicationReviewerDetail detail);

    List<ApplicationReviewerDetail> findReviewerDetailByApplicationId(Long applicationId);
}
