package in.oblaro.academia.common.model;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class ExportNonCBListDTO {
}
