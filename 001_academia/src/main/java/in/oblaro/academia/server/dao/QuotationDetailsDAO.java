/*
 * Data access for QuotationDetails entities keyed by Long; it declares nothing beyond GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.QuotationDetails;

public interface QuotationDetailsDAO extends GenericDAO<QuotationDetails, Long> {

}
