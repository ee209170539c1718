package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

/**
 * <b>WSCertificateRoles</b>
 * <p>
 * Entity class holding the data of a Certificate Role
 * </p>
 */
@Getter
@Setter
public class WSCertificateRoles extends WSBaseEntity {
	/**
	 * Each instance pairs exactly one certificate with one role.
	 */
	private WSNameValue certificate;
	private WSNameValue role;
}
