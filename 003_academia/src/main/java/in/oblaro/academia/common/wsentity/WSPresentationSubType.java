/*
 * Holds a code and value pair plus a presentation sub-type name, over WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPresentationSubType extends WSBaseEntity {

	private String code;
	private String value;
	private String presentationSubTypeName;
}
