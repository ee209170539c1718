/*
 * Holds a vehicle permit: the stored document's id, name and encrypted id, permit number, issue
 * and expiry dates, issuer, and the user and vehicle as name-value pairs.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSVehiclePermit extends WSBaseEntity {

	private Long permitDocumentId;
	private String permitDocumentName;
	private String encryptedDocId;
	private Date issueDate;
	private String permitNumber;
	private Date expirationDate;
	private String issuedBy;
	private WSNameValue user;
	private WSNameValue vehicle;
}
