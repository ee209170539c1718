package in.oblaro.academia.common.enumeration;

/**
 * The direction of a transport route stop: on the way from or to school.
 * No caller names a constant; the constants here are this file's own choice. Stored by constant name.
 */
public enum FromOrToSchoolEnum {

    FROM_SCHOOL,
    TO_SCHOOL;
}
