/*
 * Declares mobile event operations: a live sync of one event, lookup by event id, and
 * per-institute counting and listing of unsynced records.
 */
package in.oblaro.academia.server.mobile.service;

import in.oblaro.academia.server.entity.MobileEvent;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface MobileEventService extends GenericService<MobileEvent> {
	void liveSync(MobileEvent mobileEvent);
	
	MobileEvent findMobileEvent(Long eventId);
	
	Long count(String instituteId);
	
	List<MobileEvent> findUnSyncedRecords(String instituteId);
}
