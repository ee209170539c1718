/*
 * Defines the filter choices for exam result publication: everything, published only, or not
 * published. Each choice carries a code name and a display label. Jackson writes the code name
 * through toValue and reads it back through create. fromCodeName offers a lookup that returns
 * null, and a static list exposes all three choices with ALL first.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ExamResultPublishStatusEnum {

	ALL("ALL", "All"),
	PUBLISHED("PUBLISHED", "Published"),
	NOT_PUBLISHED("NOT_PUBLISHED", "Not Published");

	private String codeName;
	private String codeValue;

	ExamResultPublishStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	public String toCodeName() {
		return this.codeName;
	}

	public static ExamResultPublishStatusEnum fromCodeName(String codeName) {
		// All three code names map, "ALL" included. Other strings return null, and a null argument
		// throws NullPointerException.
		return switch (codeName) {
		case "ALL" ->  ALL;
		case "PUBLISHED" ->  PUBLISHED;
		case "NOT_PUBLISHED" ->  NOT_PUBLISHED;
		default -> null;
		};
	}

	@Override
	public String toString() {
		return super.toString();

	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(codeName);
		return builder.toString();
	}

	
	
	@JsonCreator
	public static ExamResultPublishStatusEnum create(String value) {
		if (value == null)
			throw new IllegalArgumentException();
		for (ExamResultPublishStatusEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}


	/**
	 * Filled once in the order ALL, PUBLISHED, NOT_PUBLISHED. getExamResultPublishStatus hands out
	 * this list object directly.
	 */
	public static List<ExamResultPublishStatusEnum> examResultPublishStatus = new ArrayList<>();
	static {
		examResultPublishStatus.add(ExamResultPublishStatusEnum.ALL);
		examResultPublishStatus.add(ExamResultPublishStatusEnum.PUBLISHED);
		examResultPublishStatus.add(ExamResultPublishStatusEnum.NOT_PUBLISHED);
				
		
	}

	public static List<ExamResultPublishStatusEnum> getExamResultPublishStatus() {
		return examResultPublishStatus;
	}

}
