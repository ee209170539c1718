/*
 * Spring service for fee third parties that puts an injected DAO behind the generic service base
 * class and passes a read-only lookup by code or print name, along with a third-party id,
 * unchanged to that DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FeeThirdPartiesDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeeThirdParties;
import in.oblaro.academia.server.service.FeeThirdPartiesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feeThirdPartiesService")
/**
 * {@link FeeThirdParties}'s service implementation for the Academia App
 * 
 */
public class FeeThirdPartiesServiceImpl extends GenericServiceImpl<FeeThirdParties>
		implements FeeThirdPartiesService {

	/**
	 * The qualifier picks the DAO bean registered as "feeThirdPartiesDAO" over any other bean of
	 * the same type.
	 */
	@Autowired
	@Qualifier("feeThirdPartiesDAO")
	private FeeThirdPartiesDAO feeThirdPartiesDAO;

	FeeThirdPartiesServiceImpl() {
		super();

	}

	/**
	 * Exposes the injected DAO as the base DAO, keyed by Long ids.
	 */
	@Override
	public GenericDAO<FeeThirdParties, Long> getBaseDAO() {
		return feeThirdPartiesDAO;
	}

	/**
	 * Joins the caller's transaction if one exists and otherwise opens a read-only one.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeThirdParties> findAllFeeThirdPartiesByCodeAndName(String codeOrPrintName, Long feeThirdPartyId) {
		return feeThirdPartiesDAO.findAllFeeThirdPartiesByCodeAndName(codeOrPrintName, feeThirdPartyId);
	}

}
