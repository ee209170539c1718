/*
 * Questionnaire code, name and display order on top of WSBaseEntity, with Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSQuestionnaire extends WSBaseEntity {

	private String questionnaireCode;
	private String questionnaireName;
	private Long displayOrder;
}
