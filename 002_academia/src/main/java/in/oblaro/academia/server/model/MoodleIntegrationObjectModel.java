/*
 * Holds an id and a username behind getters and setters that Lombok generates.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MoodleIntegrationObjectModel {

	private Long id;
	private String username;
}
