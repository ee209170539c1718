/*
 * Declares mobile receipt operations: sync and add of a receipt, lookup by receipt id, deletion,
 * and per-institute counting and listing of unsynced records.
 */
package in.oblaro.academia.server.mobile.service;

import in.oblaro.academia.server.entity.MobileReceipt;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface MobileReceiptService extends GenericService<MobileReceipt> {
	void sync(MobileReceipt mobileReceipt);
	void addReceipt(MobileReceipt mobileReceipt);
	
	MobileReceipt findMobileReceipt(Long receiptId);

	void deleteReceipt(MobileReceipt onlineReceipt);
	
	Long count(String instituteId);
	
	List<MobileReceipt> findUnsyncdedRecords(String instituteId);
}
