/*
 * Response payload carrying event metadata, a code and message, and the contact, opportunity and
 * application ids, all as Strings that start null.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FreshsalesApplicationSuccessResponseModel {

	private String code;
	private String eventID;
	private String eventTime;
	private String eventType;
	private String trigger;
	private String message;
	private String contactId;
	private String opportunityId;
	private String applicationId;
}
