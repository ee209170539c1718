/*
 * Names four compass points, N, S, E and W, whose code name and value are the same letter. The
 * static block sorts them into three shared lists: all four in directionList, N and S alone in
 * latdirectionList, and E and W alone in logdirectionList. Each getter returns its list as it is.
 * Jackson writes a constant as its letter and reads it back through create.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum DirectionEnum {

	N("N", "N"), S("S","S"), E("E","E"), W("W","W");

	private String codeName;
	private String codeValue;
	public static List<DirectionEnum> directionList = new ArrayList<DirectionEnum>();
	public static List<DirectionEnum> latdirectionList = new ArrayList<DirectionEnum>();
	public static List<DirectionEnum> logdirectionList = new ArrayList<DirectionEnum>();

	private DirectionEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}
	
	static {
		directionList.add(N);
		directionList.add(S);
		directionList.add(E);
		directionList.add(W);
		
		latdirectionList.add(N);
		latdirectionList.add(S);
		
		logdirectionList.add(E);
		logdirectionList.add(W);
	}

	public String toCodeName() {
		return this.codeName;
	}

	/**
	 * Only the four upper-case letters match. "n" or any other string gives null, and null throws
	 * NullPointerException.
	 */
	public static DirectionEnum fromCodeName(final String json) {
		switch (json) {
			case "N": {
				return N;
			}
			case "S": {
				return S;
			}
			case "E": {
				return E;
			}
			case "W": {
				return W;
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

	@JsonCreator
	public static DirectionEnum create(final String json) {
		if (json == null) {
			throw new IllegalArgumentException();
		}
		// Loops in declaration order and stops at the first equal code name. Null is rejected
		// above because equals is called on the argument.
		for (DirectionEnum v : DirectionEnum.values()) {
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

	public static List<DirectionEnum> getDirection() {
		return directionList;
	}
	
	public static List<DirectionEnum> getLatDirection() {
		return latdirectionList;
	}
	
	public static List<DirectionEnum> getLogDirection() {
		return logdirectionList;
	}
}
