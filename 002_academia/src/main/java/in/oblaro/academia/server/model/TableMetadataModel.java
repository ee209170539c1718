/*
 * One column description as text (field, type, Null, key, Default, extra); Null and Default are
 * capitalized because null and default are Java keywords.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TableMetadataModel {

	private String field;
	private String type;
	private String Null;
	private String key;
	private String Default;
	private String extra;
}
