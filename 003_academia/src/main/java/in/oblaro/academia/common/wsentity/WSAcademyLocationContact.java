/*
 * Lombok-accessed contact link: a companyCode plus WSNameValue references to an academy location
 * and an address.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAcademyLocationContact extends WSBaseEntity {

	private String companyCode;
	private WSNameValue academyLocation;
	private WSNameValue address;
}
