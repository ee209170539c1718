package in.oblaro.academia.common.enumeration;

/**
 * How a document was submitted or returned. Stored by constant name.
 */
public enum DocumentMode {

    ONLINE("ONLINE", "Online"),
    IN_PERSON("IN_PERSON", "In Person");

    private final String codeName;
    private final String codeValue;

    private DocumentMode(String codeName, String codeValue) {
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
