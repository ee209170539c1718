/*
 * Declares mobile bill operations: syncing one bill, processing a bill id with an API action for
 * an institute, finding the records for a bill id, deletion, and per-institute counting and
 * unsynced listing.
 */
package in.oblaro.academia.server.mobile.service;

import in.oblaro.academia.common.enumeration.MobileApiAction;
import in.oblaro.academia.server.entity.MobileBill;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface MobileBillService extends GenericService<MobileBill> {
	void sync(MobileBill mobileBill);
	
	void processBill(Long billId, MobileApiAction action, String instituteId);
	
	List<MobileBill> findMobileBill(Long billId);
	
	void deleteBill(MobileBill bills);
	
	Long count(String instituteId);
	
	List<MobileBill> findUnSyncedRecords(String instituteId);
}
