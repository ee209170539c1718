package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.List;

/**
 * Who owns a hostel building.
 * No caller names a constant; the constants here are this file's own choice. Stored by constant name.
 */
public enum HostelOwnership {

    OWNED("OWNED", "Owned"),
    RENTED("RENTED", "Rented"),
    LEASED("LEASED", "Leased");

    private final String codeName;
    private final String codeValue;

    private static final List<HostelOwnership> hostelOwnerships = Arrays.asList(values());

    private HostelOwnership(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public static List<HostelOwnership> getHostelOwnerships() {
        return hostelOwnerships;
    }
}
