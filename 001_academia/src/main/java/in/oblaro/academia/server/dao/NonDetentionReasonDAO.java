/*
 * Data-access contract for NonDetentionReason keyed by Long, adding a query that returns reasons
 * as NameValueModel pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.NonDetentionReason;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface NonDetentionReasonDAO extends GenericDAO<NonDetentionReason, Long>{
   
	public List<NameValueModel> findAllReasons();
}
