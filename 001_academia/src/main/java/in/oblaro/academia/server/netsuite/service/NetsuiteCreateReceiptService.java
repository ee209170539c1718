/*
 * Service contract for creating a receipt from a request model and cancelling one by transaction
 * id, each returning the client's response map.
 */
package in.oblaro.academia.server.netsuite.service;

import in.oblaro.academia.server.netsuite.model.NetsuiteCreateReceipt;
import in.oblaro.academia.server.netsuite.model.NetsuiteResponse;

import java.util.Map;

public interface NetsuiteCreateReceiptService {

	Map<String, NetsuiteResponse> createReceiptInNetsuite(NetsuiteCreateReceipt createReceiptListToPush);

	Map<String, NetsuiteResponse> cancelReceiptInNetsuite(String transIdForCancelReceipt);

}
