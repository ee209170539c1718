/*
 * Links a document id and name to a guidelines document id, with the submission date.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GuidelinesDocumentModel {

	private Long documentId;
	private String documentName;
	private Date submissionDate;
	private Long guidelinesDocumentId;
}
