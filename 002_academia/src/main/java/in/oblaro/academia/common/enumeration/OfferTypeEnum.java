package in.oblaro.academia.common.enumeration;

/**
 * The kind of an admission offer. Stored by constant name.
 */
public enum OfferTypeEnum {

    FIRM("FIRM", "Firm"),
    PROVISIONAL("PROVISIONAL", "Provisional");

    private final String codeName;
    private final String codeValue;

    private OfferTypeEnum(String codeName, String codeValue) {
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
    public static OfferTypeEnum fromCodeName(String codeName) {
        for (OfferTypeEnum value : values()) {
            if (value.codeName.equals(codeName)) {
                return value;
            }
        }
        return null;
    }
}
