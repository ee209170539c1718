/*
 * Links one document reference to a thesis record, with the document's type and a thesis status
 * value.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ThesisStatusEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSThesisManagementDocument {

	private WSNameValue document;
	private WSNameValue thesisManagement;
	private String documentType;
	private ThesisStatusEnum thesisStatusEnum;
}
