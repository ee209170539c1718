/*
 * Three answers to an assigned file, each with a code name equal to its constant name and a
 * display label. The list of all of them is built once when the class loads.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.List;

/**
 * How the receiver of an assigned file (FileAssignmentDetail) answered it. Stored by constant name.
 */
public enum AcknowledgeStatus {

    /**
     * The first argument matches name(), so valueOf(getCodeName()) returns the same constant.
     */
    PENDING("PENDING", "Pending"),
    RECEIVED("RECEIVED", "Received"),
    RETURNED_FOR_CLARIFICATION("RETURNED_FOR_CLARIFICATION", "Returned For Clarification");

    private final String codeName;
    private final String codeValue;

    /**
     * A fixed-size list backed by its own copy of values(), shared by every caller; add and remove
     * throw.
     */
    private static final List<AcknowledgeStatus> acknowledgeStatuses = Arrays.asList(values());

    private AcknowledgeStatus(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public static List<AcknowledgeStatus> getAcknowledgeStatuses() {
        return acknowledgeStatuses;
    }
}
