/*
 * Finds ApplicationReviewerDetail records keyed by Long by application id, by application and
 * reviewer, or by a sample object.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationReviewerDetail;

import java.util.List;

public interface ApplicationReviewerDetailDAO extends GenericDAO<ApplicationReviewerDetail, Long> {

	List<ApplicationReviewerDetail> findApplicationReviewDetails(Long applicationId, Long reviewerId);

	/**
	 * The search input is an entity instance rather than ids.
	 */
	ApplicationReviewerDetail findReviewerByDetails(ApplicationReviewerDetail reviewerDetail);

	List<ApplicationReviewerDetail> findReviewerDetailByApplicationId(Long id);


}
