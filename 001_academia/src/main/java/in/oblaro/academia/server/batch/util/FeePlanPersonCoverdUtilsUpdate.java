/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package in.oblaro.academia.server.batch.util;

public class FeePlanPersonCoverdUtilsUpdate {

}
