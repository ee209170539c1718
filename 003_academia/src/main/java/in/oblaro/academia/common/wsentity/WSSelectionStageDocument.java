/*
 * Ties a document type to a selection process stage, with a rule string and the Applicability
 * value saying whom the document is for.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Applicability;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSSelectionStageDocument extends WSBaseEntity {

	private WSNameValue documentType;
	private String rule;
	private Applicability documentFor;
	private WSNameValue selectionProcessStage;
}
