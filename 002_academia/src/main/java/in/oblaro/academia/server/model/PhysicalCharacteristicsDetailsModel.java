/*
 * Holds a dated set of physical characteristics, with Lombok getters and setters.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.Color;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PhysicalCharacteristicsDetailsModel {

	private Long id;
	/**
	 * height and weight are free strings, so no unit or numeric range is enforced here.
	 */
	private String height;
	private String weight;
	private Color hairColor;
	private Color eyeColor;
	private Date updatedDate;
}
