/*
 * Declares reviewer queries for ApplicationReview records keyed by Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSApplicationReview;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicationReview;
import in.oblaro.academia.server.model.ApplicationReviewModel;

import java.util.List;

public interface ApplicationReviewDAO extends GenericDAO<ApplicationReview, Long> {

	/**
	 * Takes a list of admission ids plus one String filter and returns name-value pairs.
	 */
	List<WSNameValue> findReviewersByAcdLoc(List<Long> admissionIds, String string);

	/**
	 * Takes the whole web-service review object as input, not ids, and returns a boxed Boolean.
	 */
	Boolean isDuplicateReviewer(WSApplicationReview review);

	List<ApplicationReviewModel> findApplicationReviewers(Long applicationId, String string);

	WSNameValue findLatestApplicationReviewer(Long applicationId);



}
