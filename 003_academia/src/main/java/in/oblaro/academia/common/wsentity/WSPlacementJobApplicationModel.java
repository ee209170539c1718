/*
 * Carries two String document ids named as encrypted forms. Nothing here encrypts or decrypts
 * them.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPlacementJobApplicationModel {

	private String documentIdEncrypt;
	private String offerLetterdocIdEncrypt;
}
