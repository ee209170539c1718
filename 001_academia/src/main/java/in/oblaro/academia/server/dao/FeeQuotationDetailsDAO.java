/*
 * Adds to GenericDAO one grid query that takes list criteria and an organisation id and returns
 * WSFeeQuotationDetailsModel rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeQuotationDetailsModel;
import in.oblaro.academia.server.entity.FeeQuotationDetails;

import java.util.List;

public interface FeeQuotationDetailsDAO extends GenericDAO<FeeQuotationDetails,Long> {
    List<WSFeeQuotationDetailsModel> gridData(DataListCriteria dataListCriteria, Long organisationId);
}
