package in.oblaro.academia.common.enumeration;

/**
 * The processing state of an imported Intellimali transaction. Stored by constant name.
 */
public enum IntellimaliTransactionStatus {

    PENDING("PENDING", "Pending"),
    PROCESSED("PROCESSED", "Processed");

    private final String codeName;
    private final String codeValue;

    private IntellimaliTransactionStatus(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    /** The constant with this code name, or null when none has it. */
    public static IntellimaliTransactionStatus fromCodeName(String codeName) {
        for (IntellimaliTransactionStatus value : values()) {
            if (value.codeName.equals(codeName)) {
                return value;
            }
        }
        return null;
    }
}
