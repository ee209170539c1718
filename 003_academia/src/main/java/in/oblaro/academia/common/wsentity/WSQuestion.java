/*
 * Question with a code, a display order and a name-value reference to its section.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSQuestion extends WSBaseEntity {

	private WSNameValue questionSection;
	private String questionCode;
	private Long displayOrder;
}
