/*
 * Section of a questionnaire, referenced by name-value, with a title.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSQuestionSection extends WSBaseEntity {

	private WSNameValue questionnaire;
	private String sectionTitle;
}
