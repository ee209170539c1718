/*
 * Names a contact person at a bank, with an address reference.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBankContactPerson extends WSBaseEntity {

	private WSNameValue address;
	private WSNameValue bank;
	private String personName;
}
