/*
 * Empty class with no fields or methods; it carries no data.
 */
package in.oblaro.academia.common.wsentity;

public class WSFacultyProfileInformation {
}
