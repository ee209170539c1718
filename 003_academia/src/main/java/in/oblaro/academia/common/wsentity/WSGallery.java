/*
 * Holds an album's name, description and academy location, with a list of name-value entries;
 * nothing here fills them.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSGallery extends WSBaseEntity {

	private List<WSNameValue> wsNameValue;
	private WSNameValue academyLocation;
	private String albumName;
	private String description;
}
