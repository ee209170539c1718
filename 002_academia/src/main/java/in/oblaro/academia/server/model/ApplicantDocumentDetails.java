/*
 * A document with its name, type id, program selection process id and status text.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicantDocumentDetails {

	private String documentName;
	private Long documentTypeId;
	private Long id;
	private Long programSelectionProcessId;
	private String status;
}
