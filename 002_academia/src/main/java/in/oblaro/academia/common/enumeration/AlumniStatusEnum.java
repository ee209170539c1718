package in.oblaro.academia.common.enumeration;

/**
 * The approval state of an alumnus' registration (AlumniPerson.alumniStatusEnum), stored by constant
 * name.
 */
public enum AlumniStatusEnum {
    APPROVED,
    REJECTED
}
