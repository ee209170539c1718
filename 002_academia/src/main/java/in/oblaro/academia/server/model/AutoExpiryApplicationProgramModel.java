/*
 * Holder for one application program considered for auto expiry, carrying its expiry date, seat
 * configuration, offer letter and program details.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AutoExpiryApplicationProgramModel {

	private Long applicationId;
	private Date expiryDate;
	private Long programBatchSeatConfigurationId;
	private Long applicationProgramId;
	private String offerLetterType;
	private Date offerLetterSentDate;
	private Long programId;
	private String seatType;
	private String applicationCode;
}
