/*
 * Wraps one social login id string with Lombok accessors.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SocialUserDTO {

	private String socialId;
}
