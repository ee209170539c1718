package in.oblaro.academia.common.enumeration;

/**
 * The kind of an incident recorded against a person. Stored by constant name.
 */
public enum IncidentCategory {

    POSITIVE,
    NEGATIVE,
    DISCIPLINARY;
}
