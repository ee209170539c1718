package in.oblaro.academia.common.enumeration;

/**
 * The review state of an offline payment. Stored by constant name.
 */
public enum OfflinePaymentStatus {

    PENDING("PENDING", "Pending"),
    APPROVED("APPROVED", "Approved"),
    REJECTED("REJECTED", "Rejected");

    private final String codeName;
    private final String codeValue;

    private OfflinePaymentStatus(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public String toCodeName() {
        return codeName;
    }

    /** The constant with this code name, or null when none has it. */
    public static OfflinePaymentStatus fromCodeName(String codeName) {
        for (OfflinePaymentStatus value : values()) {
            if (value.codeName.equals(codeName)) {
                return value;
            }
        }
        return null;
    }
}
