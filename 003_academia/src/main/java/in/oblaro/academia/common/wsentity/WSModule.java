/*
 * Module record with a name, a description, and its portal and system module as name-value pairs.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSModule extends WSBaseEntity {

	private String moduleDesc;
	private String moduleName;
	private WSNameValue portal;
	private WSNameValue systemModule;
}
