/*
 * Provides the generic data access operations for QuotationDetails without adding any queries of
 * its own.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.QuotationDetailsDAO;
import in.oblaro.academia.server.entity.QuotationDetails;

import org.springframework.stereotype.Repository;

/**
 * Implementation of all {@link QuotationDetails}-related data access operations.
 * 
 */
@Repository("QuotationDetailsDAO")
public class QuotationDetailsDAOImpl extends GenericDAOImpl<QuotationDetails, Long> implements QuotationDetailsDAO {

	public QuotationDetailsDAOImpl() {
		super(QuotationDetails.class);
	}
	

}
