/*
 * Tracks the outcome of an imported file as one of four states, each with a code name and a
 * display label. JSON written through Jackson carries the code name from toValue and is parsed
 * back by create, which throws IllegalArgumentException for null or unmatched text. fromCodeName
 * offers a lookup over the same codes that returns null instead of throwing.
 * findAllImportFileInfoStatus exposes a public list that the static block fills in declaration
 * order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum ImportFileInfoStatusEnum {
    SUCCESS("SUCCESS", "Successful"), FAILED("FAILED", "Failed"), PENDING("PENDING", "Pending"), IN_PROGRESS("IN_PROGRESS", "In-Progress");

    private String codeName;
    private String codeValue;
    public static List<ImportFileInfoStatusEnum> importFileInfoStatus = new ArrayList<>();
    
    static {
        importFileInfoStatus.add(SUCCESS);
        importFileInfoStatus.add(FAILED);
        importFileInfoStatus.add(PENDING);
        importFileInfoStatus.add(IN_PROGRESS);
    }

    private ImportFileInfoStatusEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return this.codeName;
    }

    public static ImportFileInfoStatusEnum fromCodeName(String codeName) {
        ImportFileInfoStatusEnum data = null;
        // The cases run in a different order from the declarations, which does not change the
        // result because each literal is distinct. An unknown code reaches default and returns
        // null, so "DONE" gives null.
        switch (codeName) {
            case "SUCCESS":
                data = SUCCESS;
                break;
            case "IN_PROGRESS":
                data = IN_PROGRESS;
                break;
            case "FAILED":
                data = FAILED;
                break;
            case "PENDING":
                data = PENDING;
                break;
            default:
                data = null;
        }
        return data;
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
    public static ImportFileInfoStatusEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        } else {
            for (ImportFileInfoStatusEnum v : values()) {
                if (value.equals(v.codeName)) {
                    return v;
                }
            }
            throw new IllegalArgumentException();
        }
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

    public static List<ImportFileInfoStatusEnum> findAllImportFileInfoStatus() {
        return importFileInfoStatus;
    }

}
