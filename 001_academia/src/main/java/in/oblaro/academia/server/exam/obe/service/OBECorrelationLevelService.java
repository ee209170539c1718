/*
 * Declares the correlation level service over OBECorrelationLevel entities, adding one lookup that
 * returns levels as name and value pairs for the given list criteria.
 */
package in.oblaro.academia.server.exam.obe.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.OBECorrelationLevel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface OBECorrelationLevelService extends GenericService<OBECorrelationLevel> {

	List<NameValueModel> findAllOBECorrelationLevel(DataListCriteria dataListCriteria);

}
