/*
 * Carries the current, new and confirmed passwords, plus one id or a set of ids, via Lombok.
 */
package in.oblaro.academia.common.model;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PasswordResetModel {

	private String currentPassword;
	private String newPassword;
	private String confirmedPassword;
	private Long id;
	private Set<Long> ids;
}
