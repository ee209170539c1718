/*
 * Spring service that forwards receipt creation and receipt cancellation to the NetSuite REST
 * client and returns the client's response maps unchanged.
 */
package in.oblaro.academia.server.netsuite.service.impl;

import in.oblaro.academia.server.netsuite.model.NetsuiteCreateReceipt;
import in.oblaro.academia.server.netsuite.model.NetsuiteResponse;
import in.oblaro.academia.server.netsuite.rest.NetsuiteRestClient;
import in.oblaro.academia.server.netsuite.service.NetsuiteCreateReceiptService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("netsuiteCreateReceiptService")
public class NetsuiteCreateReceiptServiceImpl implements NetsuiteCreateReceiptService {

	/**
	 * Spring injects this field, and both methods below use it.
	 */
	@Autowired
	public NetsuiteRestClient netsuiteRestClient;

	/**
	 * REQUIRED propagation makes this call join a transaction already open in the caller, or start
	 * a read-write one if there is none.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<String, NetsuiteResponse> createReceiptInNetsuite(NetsuiteCreateReceipt createReceiptListToPush) {
		return netsuiteRestClient.createReceiptInNetsuite(createReceiptListToPush);
	}

	/**
	 * Cancels by the transaction id string alone, with the same transaction settings as receipt
	 * creation.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<String, NetsuiteResponse> cancelReceiptInNetsuite(String transIdForCancelReceipt) {
		return netsuiteRestClient.cancelReceiptInNetsuite(transIdForCancelReceipt);
	}

}
