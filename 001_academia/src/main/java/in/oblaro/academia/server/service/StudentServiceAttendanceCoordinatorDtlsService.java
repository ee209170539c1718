/*
 * Declares the service contract for StudentServiceAttendanceCoordinatorDtls entities and adds no
 * members beyond GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentServiceAttendanceCoordinatorDtls;

public interface StudentServiceAttendanceCoordinatorDtlsService
		extends GenericService<StudentServiceAttendanceCoordinatorDtls> {

}
