/*
 * Extends GenericService with one query turning a rating template id into WSNameValue pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ReviewParameter;

import java.util.List;

public interface ReviewParameterService extends GenericService<ReviewParameter> {

    List<WSNameValue> findAllRatingByParamater(Long ratingTemplateId);

}
