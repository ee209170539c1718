/*
 * Holds a person's height, weight, eye and hair colour and an update date, with Lombok accessors
 * over WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Color;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPhysicalCharacteristics extends WSBaseEntity {

	/**
	 * Height and weight are free Strings. No unit or numeric range is enforced here.
	 */
	private String height;
	private String weight;
	private Color eyeColor;
	private Color hairColor;
	private Date updatedDate;
	private WSNameValue person;
}
