/*
 * Media master entry holding a code and a media name.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSMedia extends WSBaseEntity {

	private String code;
	private String mediaName;
}
