package in.oblaro.academia.server.model;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class ChildInfoModel {
}
