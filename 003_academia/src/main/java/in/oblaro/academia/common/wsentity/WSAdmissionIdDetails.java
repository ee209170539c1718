/*
 * Lombok-accessed admission summary: admissionId, status and inactive reason as text, with batch
 * and program names and an admission date.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAdmissionIdDetails extends WSBaseEntity {

	private String admissionId;
	private String admissionStatus;
	private String inactiveReason;
	private String batchName;
	private String programName;
	private Date admissionDate;
}
