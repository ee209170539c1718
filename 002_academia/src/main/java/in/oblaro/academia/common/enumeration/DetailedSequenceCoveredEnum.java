/*
 * Offers three constants, COURSE, ORGANIZATION and CATEGORY, each with an upper-case code name and
 * a capitalised label. Jackson writes a constant as its code name through toValue and reads it
 * back through create. fromCodeName gives the same mapping but answers null instead of throwing.
 * All three constants go, in declaration order, into the shared list that
 * findAllDetailedSequenceCovered returns.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum DetailedSequenceCoveredEnum {

	COURSE("COURSE", "Course"), ORGANIZATION("ORGANIZATION", "Organization"), CATEGORY("CATEGORY", "Category");

	private String codeName;
	private String codeValue;
	public static List<DetailedSequenceCoveredEnum> detailedSequenceCovered = new ArrayList<>();

	static {
		detailedSequenceCovered.add(DetailedSequenceCoveredEnum.COURSE);
		detailedSequenceCovered.add(DetailedSequenceCoveredEnum.ORGANIZATION);
		detailedSequenceCovered.add(DetailedSequenceCoveredEnum.CATEGORY);

	}

	private DetailedSequenceCoveredEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	public static DetailedSequenceCoveredEnum fromCodeName(final String json) {
		switch (json) {
			case "COURSE": {
				return COURSE;
			}
			case "ORGANIZATION": {
				return ORGANIZATION;
			}
			case "CATEGORY": {
				return CATEGORY;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		return builder.toString();
	}

	/**
	 * Compares against codeName, so create("Course") throws IllegalArgumentException while
	 * create("COURSE") returns COURSE. A null argument also throws, before the loop.
	 */
	@JsonCreator
	public static DetailedSequenceCoveredEnum create(final String json) {
		if (json == null) {
			throw new IllegalArgumentException();
		}
		for (DetailedSequenceCoveredEnum v : DetailedSequenceCoveredEnum.values()) {
			if (json.equals(v.codeName)) {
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

	public static List<DetailedSequenceCoveredEnum> findAllDetailedSequenceCovered() {
		return detailedSequenceCovered;
	}

}
