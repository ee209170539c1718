package in.oblaro.academia.common.wsentity.aim.sunshine;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class Person {
}
