/*
 * Describes one document attached to an event meeting-minutes task: ids, the document, name, path,
 * creation time and a user id and name.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSTaskDocuments extends WSBaseEntity {

	private Long docId;
	private WSDocument document;
	private String documentName;
	private Date creationDateTime;
	private String path;
	private Long userId;
	private String userName;
	/**
	 * Text id kept beside the numeric docId; the two are separate fields.
	 */
	private String documentId;
	private WSNameValue eventMeetingMinutesTask;
}
