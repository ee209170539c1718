/*
 * Declares three operations beyond the generic AlumniNotification service, each taking an alumni
 * person id: saving a message with email id and notification type, a cache eviction hook, and
 * notification pop-up details.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.NotificationTypeEnum;
import in.oblaro.academia.common.wsentity.WSAlumniNotification;
import in.oblaro.academia.server.entity.AlumniNotification;

public interface AlumniNotificationService extends GenericService<AlumniNotification> {

	void saveNotification(String emailId, String message, Long alumniPersonId, NotificationTypeEnum notificationType);

	void evictCacheOnNewNotification(Long alumniPersonId);

	WSAlumniNotification notificationDetailsPopUp(Long notificationId, Long alumniPersonId);


}
