/*
 * Lombok-accessed second address line, latitude and longitude as text, and WSNameValue city and
 * person links.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAlumniAddress extends WSBaseEntity {

	private String addressLine2;
	private String latitude;
	private String longitude;
	private WSNameValue city;
	private WSNameValue alumniPerson;
}
