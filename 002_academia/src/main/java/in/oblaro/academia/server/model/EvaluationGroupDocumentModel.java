/*
 * Links a document to an evaluation group by id, with its code, name and type, and a rule held as
 * text together with a description.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EvaluationGroupDocumentModel {
	private Long id;
	private Long evaluationGroupId;
	private Long documentId;
	private String documentCode;
	private String documentName;
	private String documentType;
	private String droolsRule;
	private String droolsRuleDescription;
}
