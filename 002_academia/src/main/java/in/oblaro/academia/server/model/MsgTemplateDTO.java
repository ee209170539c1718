/*
 * Data holder with Lombok accessors; the text fields are stored exactly as given, unprocessed.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MsgTemplateDTO {

	private String systemGeneratedMsgContent;
	private String userGeneratedMsgContent;
	private String subjectLine;
	private Long id;
}
