/*
 * Handles Borrower records: two update variants each return a Long, and two create methods build
 * one from a Student or a Staff using a borrower number, a card number and a session id.
 */
package in.oblaro.academia.server.koha.dao;

import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.koha.entity.Borrower;

public interface KohaUserDAO extends GenericKohaDAO<Borrower, Long> {

	Long updateKohaUserDetail(Borrower entityObject);

	Long updateKohaUserDetailNew(Borrower entityObject);

	Long createKohaStudent(Student entityObject, Long borrowernumber,Long cardnumber, Long sessionId);

	Long createKohaStaff(Staff staff, Long borrowernumber, Long cardnumber, Long sessionId);

}
