/*
 * Spring service for fee quotation details that supplies FeeQuotationDetailsDAO as its base DAO
 * and offers one read-only grid query. gridData passes the grid criteria and the sponsor id
 * unchanged to the DAO and returns its web-service models, inside a transaction it joins or
 * starts.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeQuotationDetailsModel;
import in.oblaro.academia.server.dao.FeeQuotationDetailsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeeQuotationDetails;
import in.oblaro.academia.server.service.FeeQuotationDetailsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feeQuotationDetailsService")
public class FeeQuotationDetailsServiceImpl extends GenericServiceImpl<FeeQuotationDetails>
		implements FeeQuotationDetailsService {

	/**
	 * Autowired by type with no qualifier, so the context must resolve to a single
	 * FeeQuotationDetailsDAO bean.
	 */
	@Autowired
	private FeeQuotationDetailsDAO feeQuotationDetailsDAO;

	@Override
	public GenericDAO<FeeQuotationDetails, Long> getBaseDAO() {
		return this.feeQuotationDetailsDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSFeeQuotationDetailsModel> gridData(DataListCriteria dataListCriteria, Long sponserId) {
		return this.feeQuotationDetailsDAO.gridData(dataListCriteria,sponserId);
	}
}
