/*
 * Holds a sponsor's code, names, address, email addresses, cell number and suspense-account flag
 * as a JAXB root element for web-service exchange.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

/**
 * The web service object class for sponsor details.
 */
@XmlRootElement
@SuppressWarnings("serial")
@Getter
@Setter
public class WSSponsorDetails extends WSBaseEntity {

	private String sponsorshipCode;
	private String sponsorName;
	private String contactName;
	private String addressText;
	private String primaryeEmailId;
	private String alternateEmailId;
	private Long cellNo;
	/**
	 * A Boolean wrapper, so the flag may be null when unset.
	 */
	private Boolean isSuspenseAccount;

}
