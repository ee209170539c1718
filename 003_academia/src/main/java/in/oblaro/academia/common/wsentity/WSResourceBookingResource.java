/*
 * Pairs one full WSResource with free-text feedback.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSResourceBookingResource extends WSBaseEntity {

	private WSResource resource;
	private String feedback;
}
