/*
 * Lombok accessors hold a course reading, one of its variants, and a Boolean flag.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSInvtDistributionItemList extends WSBaseEntity {

	private WSNameValue courseReading;
	private WSNameValue courseReadingVariant;
	private Boolean flag;
}
