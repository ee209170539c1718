/*
 * Wraps a list of punch details, and the list starts null with package access.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Setter @Getter
public class WSBiometricAttendance {

	List<WSFacultyAttendance> punchDetails;
}
