/*
 * Groups a person's readmission submission: the programme-change motivation, the reason documents,
 * three sections and proof of payment, with Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class WSReadmissionModel extends WSBaseEntity {

	private WSReadmissionDocModel programmeChangeMotivation;
	private List<WSReadmissionReasonDocModel> wsReadmissionReasonDocModel;
	private WSReadmissionDocModel section1;
	private WSReadmissionDocModel section2;
	private WSReadmissionDocModel section3;
	private WSReadmissionDocModel proofPayment;
	private Long personId;

}
