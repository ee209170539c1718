/*
 * Each constant carries its own name as codeName and a display label as codeValue; with no lookup
 * method here, Enum.valueOf is the way back from a name.
 */
package in.oblaro.academia.common.enumeration;

/**
 * Whether a graduand attends the graduation ceremony.
 */
public enum IsAttendingCeremonyEnum {

    YES("YES", "Yes"),
    NO("NO", "No"),
    DEFFERED_TO_MARCH("DEFFERED_TO_MARCH", "Deferred To March");

    private final String codeName;
    private final String codeValue;

    private IsAttendingCeremonyEnum(String codeName, String codeValue) {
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
