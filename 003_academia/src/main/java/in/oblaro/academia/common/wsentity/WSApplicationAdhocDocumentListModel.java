/*
 * Pairs a document identifier, held as text, with its DocumentStatus; Lombok generates the
 * accessors.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicationAdhocDocumentListModel {

	private DocumentStatus status;
	private String documentId;
}
