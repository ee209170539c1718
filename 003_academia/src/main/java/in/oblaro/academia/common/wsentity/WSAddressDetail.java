/*
 * Lombok-accessed address text with its type and relation, all plain strings.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAddressDetail extends WSBaseEntity {

	private String address;
	private String addressType;
	private String personAddressRelation;
}
