package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.List;

/**
 * A person's gender. The code name is the one-letter code ("M", "F") used in imports, report
 * parameters and native query results.
 */
public enum Gender {

    MALE("M", "Male"),
    FEMALE("F", "Female");

    private final String codeName;
    private final String codeValue;

    private static final List<Gender> genders = Arrays.asList(values());

    private Gender(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public static List<Gender> getGenders() {
        return genders;
    }

    /** The constant with this code name, or null when none has it. */
    public static Gender fromCodeName(String codeName) {
        for (Gender value : values()) {
            if (value.codeName.equals(codeName)) {
                return value;
            }
        }
        return null;
    }

    public String toValue() {
        return codeName;
    }
}
