/*
 * Flat evaluation-group document row that uses raw ids rather than references; it declares its own
 * id and extends no base class.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationGroupDocumentModel {
	private Long id;
	private Long evaluationGroupId;
	private Long documentId;
	private String documentCode;
	private String documentName;
	private String documentType;
	private String droolsRule;
	private String droolsRuleDescription;
}
