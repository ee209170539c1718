/*
 * Declares mobile notification operations: syncing a notification together with its message
 * recipient, lookup by recipient id, per-institute counting and unsynced listing, and listing an
 * institute's notification ids.
 */
package in.oblaro.academia.server.mobile.service;

import in.oblaro.academia.server.entity.MobileNotification;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.messaging.entity.MsgRecipient;

import java.util.List;

public interface MobileNotificationService extends GenericService<MobileNotification> {
	void sync(MobileNotification mobileNotification, MsgRecipient msgRecipient);
	
	MobileNotification findMobileNotification(Long msgRecipientId);
	
	Long count(String instituteId);
	
	List<MobileNotification> findUnSyncedRecords(String instituteId);
	
	List<Long> findNotificationIds(String instituteId);
}
