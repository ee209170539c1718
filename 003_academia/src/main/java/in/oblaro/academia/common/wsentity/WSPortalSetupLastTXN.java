/*
 * Holds an application reference and a Long sequence value, over WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPortalSetupLastTXN extends WSBaseEntity {

	private WSNameValue application;
	private Long sequence;
}
