/*
 * Tracks whether a book is still being read or is finished, each status holding a code name equal
 * to its constant name and a display label. toValue and create form the Jackson round trip on the
 * code name, fromCodeName is a lookup that returns null on a miss, and findBookReadingStatus
 * exposes all statuses in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum BookReadingStatusEnum {

	READING("READING", "Reading"),
	COMPLETED("COMPLETED", "Completed");

	private String codeName;
	private String codeValue;
	
	public static List<BookReadingStatusEnum> bookReadingStatus;

	static {
		bookReadingStatus = new ArrayList<>();
		bookReadingStatus.add(READING);
		bookReadingStatus.add(COMPLETED);
	}

	BookReadingStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return this.codeName;
	}

	/**
	 * A null argument throws NullPointerException from the string switch; any other unknown value
	 * returns null.
	 */
	public static BookReadingStatusEnum fromCodeName(String codeName) {
		switch (codeName) {
		case "READING":
			return READING;
		case "COMPLETED":
			return COMPLETED;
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
		builder.append(codeName);
		return builder.toString();
	}

	@JsonCreator
	public static BookReadingStatusEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (BookReadingStatusEnum v : values()) {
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

	/**
	 * Mutates the shared constant, so every holder of, say, COMPLETED sees the new label.
	 */
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
	
	public static List<BookReadingStatusEnum> findBookReadingStatus() {
		return bookReadingStatus;
	}
}
