/*
 * Data holder with Lombok accessors; all fields start null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OfferLetterDetailModel {

	private Long id;
	private String offerType;
	private String offerLetterType;
	private String acceptedFor;
	private String fileName;
	private String offerAcceptedByPersonFirstName;
	private String offerAcceptedByPersonLastName;
	private Date offerLetterAcceptanceDate;
	private Long offerLetterAcceptedByExternalUserId;
	private String offerLetterAcceptedByUserName;
	/**
	 * fileName and path are separate Strings; nothing here joins them or checks that the path
	 * exists.
	 */
	private String path;
	private Date offerLetterSentDate;
	private String sentBy;
}
