/*
 * Names four eligibility outcomes as plain constants with no code names or display text.
 */
package in.oblaro.academia.common.enumeration;

public enum AutomatedEligibilityEnum {

    ACADEMIC_COMPLETION_DUE,
    GPA_COMPLETION_DUE ,
    FEES_COMPLETION_DUE,
    NO_DUE

}
