/*
 * Two plain constants with no code names or JSON hooks.
 */
package in.oblaro.academia.common.enumeration;

public enum EvaluationType {
    INTERNAL,
    EXTERNAL
}
