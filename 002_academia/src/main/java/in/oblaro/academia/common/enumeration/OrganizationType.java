package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.List;

/**
 * The kind of an organisation (stored in organizations.typeCode).
 * No caller names a constant; the constants here are this file's own choice. Stored by constant name.
 */
public enum OrganizationType {

    SCHOOL,
    COLLEGE,
    UNIVERSITY;

    private static final List<OrganizationType> organiozationTypes = Arrays.asList(values());

    public static List<OrganizationType> getOrganiozationTypes() {
        return organiozationTypes;
    }
}
