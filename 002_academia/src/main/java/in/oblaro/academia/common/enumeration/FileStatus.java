/*
 * Six file states, each pairing its constant name as codeName with a display label as codeValue.
 * getFileStatuses hands out one list built once at class load from values(), in declaration order
 * from PENDING to COMPLETED.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.List;

/**
 * The state of a tracked file (FileInfo). Stored by constant name in 20 characters.
 */
public enum FileStatus {

    PENDING("PENDING", "Pending"),
    IN_PROCESS("IN_PROCESS", "In Process"),
    ON_HOLD("ON_HOLD", "On Hold"),
    APPROVED("APPROVED", "Approved"),
    CLOSED("CLOSED", "Closed"),
    COMPLETED("COMPLETED", "Completed");

    private final String codeName;
    private final String codeValue;

    /**
     * Arrays.asList gives a fixed-size list shared by every caller: set works, but add or remove
     * throws.
     */
    private static final List<FileStatus> fileStatuses = Arrays.asList(values());

    private FileStatus(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public static List<FileStatus> getFileStatuses() {
        return fileStatuses;
    }
}
