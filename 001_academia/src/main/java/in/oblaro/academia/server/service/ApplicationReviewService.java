/*
 * Service contract for ApplicationReview entities, adding reviewer lookups by program, by
 * selection process and application program, and by application, plus a duplicate check for a
 * submitted review.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSApplicationReview;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicationReview;
import in.oblaro.academia.server.model.ApplicationReviewModel;

import java.util.List;

public interface ApplicationReviewService extends GenericService<ApplicationReview> {
    /**
     * Takes program ids plus free search text and returns reviewers as name/value pairs.
     */
    List<WSNameValue> findReviewersByAcdLoc(List<Long> programIds, String searchText);

    Boolean isDuplicateReviewer(WSApplicationReview applicationReview);

    /**
     * Narrows reviewers by selection process, application program and a reviewer type passed as a
     * full String.
     */
    List<ApplicationReviewModel> findApplicationReviewers(Long programSelectionProcessId, Long applicationProgramId, String fullReviewerType);

    WSNameValue findLatestApplicationReviewer(Long applicationId);
}
