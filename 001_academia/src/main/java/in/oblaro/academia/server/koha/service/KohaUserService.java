/*
 * Extends the generic Koha operations for Borrower with updates of borrower details and with
 * creation of Koha users from a Student or a Staff, each returning a Long.
 */
package in.oblaro.academia.server.koha.service;

import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.koha.entity.Borrower;

public interface KohaUserService extends GenericKohaService<Borrower> {

	Long updateKohaUserDetail(Borrower borrower);

	Long createKohaStudent(Student student, Long userTypeId, Long userId, Long personId);

	Long createKohaStaff(Staff staff, Long userTypeId, Long userId, Long personId);

	Long updateKohaUserDetailNew(Borrower borrower);

}
