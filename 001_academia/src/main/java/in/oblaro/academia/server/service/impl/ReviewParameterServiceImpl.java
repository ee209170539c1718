/*
 * Spring service for review parameters. Its one custom method loads the ratings for a parameter
 * through ReviewRatingDAO. It then copies each rating's id, code and value into a WSNameValue,
 * giving a list suitable for web service responses. The base DAO for GenericServiceImpl is
 * ReviewParameterDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ReviewParameterDAO;
import in.oblaro.academia.server.dao.ReviewRatingDAO;
import in.oblaro.academia.server.entity.ReviewParameter;
import in.oblaro.academia.server.entity.ReviewParameterRating;
import in.oblaro.academia.server.service.ReviewParameterService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("reviewParameterService")
public class ReviewParameterServiceImpl extends GenericServiceImpl<ReviewParameter> implements ReviewParameterService {
	
	/**
	 * Unlike the other services here, both DAOs are public fields, injected by type, and there is
	 * no explicit constructor.
	 */
	@Autowired
	public ReviewParameterDAO reviewParameterDAO;
	@Autowired
	public ReviewRatingDAO reviewRatingDAO;

	@Override
	public GenericDAO<ReviewParameter, Long> getBaseDAO() {
		return reviewParameterDAO;
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllRatingByParamater(Long reviewParamaterId) {
		// ratingsList must be non-null, because size() is called on it on the next line.
		List<ReviewParameterRating> ratingsList = reviewRatingDAO.findAllRatingByParamater(reviewParamaterId);
		// The list is presized to the rating count. If the DAO returns three ratings, for example,
		// the result holds three entries in the same order.
		List<WSNameValue> ratingNamesWithCodeAndValue = new ArrayList<>(ratingsList.size());
		// An empty rating list skips the loop and returns an empty, non-null list.
		if(!ratingsList.isEmpty()) {
			for (ReviewParameterRating reviewParameterRating : ratingsList) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(reviewParameterRating.getId());
				wsNameValue.setCode(reviewParameterRating.getCode());
				wsNameValue.setValue(reviewParameterRating.getValue());
				ratingNamesWithCodeAndValue.add(wsNameValue);
			}
		}
		return ratingNamesWithCodeAndValue;
	}	

}
