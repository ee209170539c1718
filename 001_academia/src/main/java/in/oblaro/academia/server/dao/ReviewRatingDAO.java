/*
 * Declares a DAO for ReviewParameterRating with one query that lists all ratings for a parameter
 * id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ReviewParameterRating;

import java.util.List;

public interface ReviewRatingDAO extends GenericDAO<ReviewParameterRating, Long>{

	List<ReviewParameterRating> findAllRatingByParamater(Long ratingParamaterId);

}
