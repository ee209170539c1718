/*
 * Describes one file event, with its id, time, trigger, type and user source, and the file's
 * category, location and name, all held as Strings.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FIleEventModel {

	private String eventID;
	/**
	 * This is a String, so its format is whatever the producer writes, and nothing here parses it.
	 */
	private String eventTime;
	private String eventTrigger;
	private String eventType;
	private String eventUserSource;
	private String fileCategory;
	private String fileLocation;
	private String fileName;
}
