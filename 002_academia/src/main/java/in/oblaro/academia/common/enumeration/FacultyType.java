package in.oblaro.academia.common.enumeration;

/**
 * The kind of a faculty member's engagement. Stored by constant name.
 */
public enum FacultyType {

    REGULAR("REGULAR", "Regular"),
    VISITING("VISITING", "Visiting"),
    GUEST("GUEST", "Guest");

    private final String codeName;
    private final String codeValue;

    private FacultyType(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }
}
