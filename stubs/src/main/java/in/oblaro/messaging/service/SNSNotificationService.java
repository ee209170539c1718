package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.SNSNotification;

import java.util.List;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
public interface SNSNotificationService extends MsgGenericService<SNSNotification> {

    void saveAllBlockEmail(List<SNSNotification> notifications);

    /** Removes the notifications of the types for the addresses, which unblocks mail to them; msgRcpntLogIds, when not empty, limits it to those messages. */
    void unblockEmailNotifications(List<String> notificationTypes, List<String> emailIds, List<Long> msgRcpntLogIds);
}
