/*
 * Holds one attendance model in a package-private field that has no accessors.
 */
package in.oblaro.academia.common.wsentity;

public class WSEmployeeTimeSheet {
	
	WSEmployeeAttendanceModel employeeAttendanceModel;
}
