package in.oblaro.academia.common.wsentity;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class Target {
}
