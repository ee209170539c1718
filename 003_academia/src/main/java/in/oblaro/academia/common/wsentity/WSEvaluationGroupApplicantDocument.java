/*
 * Links an admission to a document required by an evaluation group, all held as WSNameValue
 * references.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationGroupApplicantDocument extends WSBaseEntity {

	private WSNameValue admission;
	private WSNameValue evaluationGroupDocument;
	private WSNameValue document;
}
