/*
 * Six question kinds as bare constants with no code or label fields, plus a public static list
 * that holds all six in declaration order for getQuestionTypes.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum QuestionType {

	ALT,

	MUL_SEL,

	RTNG,

	QLT,

	ABS_VAL,

	FREE_FORM;

	public static List<QuestionType> questionTypes = new ArrayList<QuestionType>();

	static {
		questionTypes.add(ALT);
		questionTypes.add(MUL_SEL);
		questionTypes.add(RTNG);
		questionTypes.add(QLT);
		questionTypes.add(ABS_VAL);
		questionTypes.add(FREE_FORM);
	}

	public static List<QuestionType> getQuestionTypes() {
		return questionTypes;
	}
}
