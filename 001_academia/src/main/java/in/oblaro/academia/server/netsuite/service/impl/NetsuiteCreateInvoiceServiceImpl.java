/*
 * Spring service for invoice work. It forwards invoice creation, credit memo creation and invoice
 * cancellation to the matching NetSuite REST client methods and returns each response map
 * unchanged. Every method runs in a read-write transaction that joins the caller's transaction
 * when one exists, or starts a new one otherwise.
 */
package in.oblaro.academia.server.netsuite.service.impl;

import in.oblaro.academia.server.netsuite.model.NetsuiteCreateCreditMemo;
import in.oblaro.academia.server.netsuite.model.NetsuiteCreateInvoice;
import in.oblaro.academia.server.netsuite.model.NetsuiteResponse;
import in.oblaro.academia.server.netsuite.rest.NetsuiteRestClient;
import in.oblaro.academia.server.netsuite.service.NetsuiteCreateInvoiceService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("netsuiteCreateInvoiceService")
public class NetsuiteCreateInvoiceServiceImpl implements NetsuiteCreateInvoiceService {

	/**
	 * Spring injects this field, and all three methods below share it.
	 */
	@Autowired
	public NetsuiteRestClient netsuiteRestClient;


	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<String, NetsuiteResponse> createInvoiceInNetsuite(NetsuiteCreateInvoice newCreateInvoiceListToPush) {
		return netsuiteRestClient.createInvoiceInNetsuite(newCreateInvoiceListToPush);
	}

	/**
	 * Credit memos go through this invoice service rather than a service of their own, using the
	 * same REST client.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<String, NetsuiteResponse> createCreditMemoInNetsuite(NetsuiteCreateCreditMemo createCreditMemoListToPush) {
		return netsuiteRestClient.createCreditMemoInNetsuite(createCreditMemoListToPush);
	}

	/**
	 * Cancellation passes only the transaction id string on to the client.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<String, NetsuiteResponse> cancelInvoiceInNetsuite(String transIdForCancelInvoice) {
		return netsuiteRestClient.cancelInvoiceInNetsuite(transIdForCancelInvoice);
	}

}
