/*
 * Names the status values of a selection stage, from not started through closure list generation
 * to closed, each with a code and label, and offers a fixed list and a lookup by code.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum SelectionStageStatusEnum {
	NOTSTARTED("NOTSTARTED", "NotStarted"),

	INITIATED("INITIATED", "Initiated"),

	INPROGRESS("INPROGRESS", "InProgress"),

	EXIT_CRITERIA_CHECKED("EXIT_CRITERIA_CHECKED", "ExitCriteriaChecked"),

	READY_TO_GENERATE_CLOSURELIST("READY_TO_GENERATE_CLOSURELIST", "Ready to Generate Closurelist"),

	PRE_CLOSURELIST_GENERATED("PRE_CLOSURELIST_GENERATED", "Pre Closurelist Generated"),

	READY_TO_CLOSE("READY_TO_CLOSE", "ReadyToClose"),

	CLOSED("CLOSED", "Closed");

	private String codeName;
	private String codeValue;

	SelectionStageStatusEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	/**
	 * Built from values(), so it follows declaration order and includes every constant; the
	 * wrapper rejects add or remove with UnsupportedOperationException.
	 */
	public static final List<SelectionStageStatusEnum> selectionStageStatuses = Collections
			.unmodifiableList(Arrays.asList(SelectionStageStatusEnum.values()));

	public String getCodeName() {
		return this.codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return this.codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	
	public String toCodeName() {
		return codeName;
	}

	public static SelectionStageStatusEnum fromCodeName(String codeName) {
		// Scans all constants comparing codes; null or an unmatched code returns null without
		// throwing.
		for (SelectionStageStatusEnum selectionStageStatusEnum : values()) {
			if (selectionStageStatusEnum.codeName.equals(codeName)) {
				return selectionStageStatusEnum;
			}
		}
		return null;
	}

}
