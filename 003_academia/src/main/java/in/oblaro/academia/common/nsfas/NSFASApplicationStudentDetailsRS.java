package in.oblaro.academia.common.nsfas;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class NSFASApplicationStudentDetailsRS {
}
