/*
 * Holds eye and hair Color values, with height and weight as free-text strings, via Lombok.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Color;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantPhysicalCharacteristics {

	private Color eyeColor;
	private Color hairColor;
	private String height;
	private String weight;
}
