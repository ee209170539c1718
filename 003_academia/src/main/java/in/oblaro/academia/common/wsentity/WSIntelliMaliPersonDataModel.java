/*
 * Lombok-generated accessors hold a person id, a number, and an identity type's id, name and
 * value.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSIntelliMaliPersonDataModel {

	private Long personId;
	private String suNumber;
	private Long idType;
	private String idTypeName;
	private String idTypeValue;
}
