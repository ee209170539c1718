package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.List;

/**
 * Who owns an academy location.
 * No caller names a constant; the constants here are this file's own choice. Stored by constant name.
 */
public enum OwnershipEnum {

    GOVERNMENT,
    PRIVATE;

    private static final List<OwnershipEnum> ownership = Arrays.asList(values());

    public static List<OwnershipEnum> getOwnership() {
        return ownership;
    }
}
