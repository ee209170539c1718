/*
 * Holds no fields or methods, so instances carry no data.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentProfileInformation {
}
