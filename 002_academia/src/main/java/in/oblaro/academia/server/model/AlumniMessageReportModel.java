/*
 * Holds one row of an alumni message report: who it went to, how and when it was sent, its status,
 * where its content is stored and any failure reason.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.MessageStatus;
import in.oblaro.academia.common.enumeration.MessageType;
import in.oblaro.academia.common.enumeration.NotificationTypeEnum;
import in.oblaro.academia.server.entity.BaseEntity;
import lombok.Data;

import java.util.Date;

@Data
public class AlumniMessageReportModel extends BaseEntity{
	
	private String recipient;
	private String alumniCode;
	private String alumniName;
	private NotificationTypeEnum notificationType;
	private String emailId;
	private Date createdDate;
	private String subject;
	private MessageType msgType;
	private Date timestamp;
	private MessageStatus messageStatus;
	private String contentPath;
	private String failureReason;

}
