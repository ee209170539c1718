package in.oblaro.academia.common.enumeration;

/**
 * The state of an alumni committee participant (AlumniCommitteeParticipant, column status), stored by
 * constant name. No caller names a constant yet, so none is declared.
 */
public enum AlumniParticipantStatusEnum {
}
