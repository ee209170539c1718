/*
 * Looks up stored online payment transaction records through its DAO and hands out endpoint,
 * merchant and credential settings read from application properties. Both lookups run in a
 * read-only transaction that joins a caller's transaction if one exists. The getters only return
 * the injected property values, so callers building outbound payment or person requests take their
 * URLs, references and credentials from here rather than from configuration directly.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OnlinePaymentTransactionDetailsDAO;
import in.oblaro.academia.server.entity.OnlinePaymentTransactionDetails;
import in.oblaro.academia.server.service.OnlinePaymentTransactionDetailsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("onlinePaymentTransactionDetailsService")
public class OnlinePaymentTransactionDetailsServiceImpl extends GenericServiceImpl<OnlinePaymentTransactionDetails> implements OnlinePaymentTransactionDetailsService {

	@Value("${sunshine.sunpay.transaction}")
	private String sunpayTransactionURL;
	
	@Value("${sunshine.sunpay.merchantReference}")
	private String merchantReference;
	
	@Value("${sunshine.sunpay.merchantItemReference}")
	private String merchantItemReference;
	
	@Value("${sunshine.sunstudent.person}")
	private String sunstudentPersonURL;

	@Value("${sunshine.sunstudent.authorization}")
	private String sunstudentAuthorization;

	@Value("${sunshine.sunstudent.password}")
	private String sunstudentPassword;
	
	@Value("${sunshine.api.redirectUrl}")
	private String redirectUrl;

	@Value("${sunshine.sunpay.fileEvent}")
	private String fileEventUrl;
	
	/**
	 * Injected by type and returned by getBaseDAO, so the generic base class and both lookups
	 * below work through this one DAO.
	 */
	@Autowired
	public OnlinePaymentTransactionDetailsDAO onlinePaymentTransactionDetailsDAO;
	
	OnlinePaymentTransactionDetailsServiceImpl() {
	}
	
	@Override
	public GenericDAO<OnlinePaymentTransactionDetails, Long> getBaseDAO() {
		return onlinePaymentTransactionDetailsDAO;
	}

	/**
	 * Passes the transaction reference straight to the DAO; what an unknown reference yields is
	 * decided by that query, not here.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public OnlinePaymentTransactionDetails findTransactionDetail(String transactionReference) {
		return onlinePaymentTransactionDetailsDAO.findTransactionDetail(transactionReference);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public OnlinePaymentTransactionDetails getTransactionDetailsById(Long id) {
		return onlinePaymentTransactionDetailsDAO.getTransactionDetailsById(id);
	}

	@Override
	public String getSunpayTransactionURL() {
		return sunpayTransactionURL;
	}

	@Override
	public String getSunstudentPersonURL() {
		return sunstudentPersonURL;
	}

	@Override
	public String getSunstudentAuthorization() {
		return sunstudentAuthorization;
	}

	@Override
	public String getSunstudentPassword() {
		return sunstudentPassword;
	}

	@Override
	public String getMerchantReference() {
		return merchantReference;

	}

	@Override
	public String getMerchantItemReference() {
		return merchantItemReference;
	}

	@Override
	public String getRedirectUrl() {
		return redirectUrl;
	}

	@Override
	public String getFileEventUrl() {
		return fileEventUrl;
	}
}
