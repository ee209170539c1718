/*
 * Declares the data access for OBE correlation levels, which gives one criteria-driven listing
 * returned as name-value pairs.
 */
package in.oblaro.academia.server.exam.obe.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.OBECorrelationLevel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface OBECorrelationLevelDAO extends GenericDAO<OBECorrelationLevel, Long> {

    List<NameValueModel> findAllOBECorrelationLevel(DataListCriteria criteria);


}
