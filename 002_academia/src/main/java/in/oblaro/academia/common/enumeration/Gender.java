package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.List;

/**
 * A person's gender. Stored by constant name, which is also the code name; id is the two-digit
 * code ("01", "02") that dynamic id formats put into generated ids.
 */
public enum Gender {

    MALE("MALE", "Male", "01"),
    FEMALE("FEMALE", "Female", "02");

    private final String codeName;
    private final String codeValue;
    /** The code that stands for the gender inside generated ids. */
    private final String id;

    private static final List<Gender> genders = Arrays.asList(values());

    private Gender(String codeName, String codeValue, String id) {
        this.codeName = codeName;
        this.codeValue = codeValue;
        this.id = id;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public String getId() {
        return id;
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
