/*
 * Holds a fitness certificate's stored document (id, name, encrypted id), issue and expiry dates,
 * certifier and vehicle id.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSVehicleFitnessCertificate extends WSBaseEntity {

	private Long fitnessDocumentId;
	private String encryptedDocId;
	private Date expiryDate;
	private Date issueDate;
	private String certifiedBy;
	private String fitnessDocumentName;
	private Long vehicleId;
}
