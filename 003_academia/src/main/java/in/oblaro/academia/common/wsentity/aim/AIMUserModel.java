package in.oblaro.academia.common.wsentity.aim;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class AIMUserModel {
}
