/*
 * Builds one native SQL query that joins each admission to its batch, academy location, student
 * and user, and optionally to the person record and its lookups. The query, the location ids, the
 * intake year and the configured etqeID are then passed to TvetCommonUtil.listRows. The
 * constructor binds the generic DAO to Person even though the query reads many tables. The aliases
 * c0 to c43 fix the column order.
 */
package in.oblaro.academia.server.reports.tvet.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.reports.tvet.dao.PersonTvetReportsDAO;
import in.oblaro.academia.server.reports.tvet.util.TvetCommonUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/**
 * Rows of the students admitted at the academy locations in batches of the intake year, one column
 * for each field of the file in its order; a field no entity holds is blank, dates are YYYYMMDD.
 */
@Repository("personTvetReportsDAO")
public class PersonTvetReportsDAOImpl extends GenericDAOImpl<Person, Long> implements PersonTvetReportsDAO {

	/**
	 * Injected from the tvet.etqeID property and passed as the last argument to listRows. The
	 * query's :etqeId placeholder puts it into column c29 of every row.
	 */
	@Value("${tvet.etqeID}")
	private String etqeID;

	public PersonTvetReportsDAOImpl() {
		super(Person.class);
	}

	@Override
	public List<?> findPersonOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId) {
		// The joins to admission, batch, location, student and user are inner, so a missing one
		// drops the row. The joins to person, gender, nationality, salutation and the
		// home-language drop_down are LEFT joins, so a student without a person record still
		// yields a row with nulls in those columns. DISTINCT merges identical rows: two admissions
		// of one student at one location in the same intake give one row, because no admission
		// column is selected.
		return TvetCommonUtil.listRows(getSQLQueryObject("SELECT DISTINCT pe.nationalID AS c0, pe.idNumberSecond AS c1, '' AS c2, '' AS c3, n.itemCode AS c4,"
				+ " hl.value AS c5, g.itemCode AS c6, '' AS c7, '' AS c8, '' AS c9, u.lastName AS c10,"
				+ " u.firstName AS c11, u.middleName AS c12, sa.titleCode AS c13, DATE_FORMAT(pe.birthDate,"
				+ " '%Y%m%d') AS c14, '' AS c15, '' AS c16, '' AS c17, '' AS c18, '' AS c19, '' AS c20, '' AS c21,"
				+ " '' AS c22, pe.phoneNo AS c23, pe.mobileNumber AS c24, '' AS c25, u.emailId AS c26, '' AS c27,"
				+ " al.locationCode AS c28, :etqeId AS c29, '' AS c30, '' AS c31, '' AS c32, '' AS c33, '' AS c34,"
				+ " '' AS c35, '' AS c36, '' AS c37, '' AS c38, '' AS c39, '' AS c40, '' AS c41, '' AS c42,"
				+ " DATE_FORMAT(CURDATE(), '%Y%m%d') AS c43"
				+ " FROM admission a"
				+ " JOIN batches b ON b.id = a.batchId"
				+ " JOIN academy_location al ON al.id = a.academyLocationId"
				+ " JOIN students s ON s.userId = a.studentId"
				+ " JOIN users u ON u.id = s.userId"
				+ " LEFT JOIN persons pe ON pe.id = s.personId"
				+ " LEFT JOIN gender g ON g.id = pe.genderId"
				+ " LEFT JOIN nationalities n ON n.id = pe.nationalityId"
				+ " LEFT JOIN salutations sa ON sa.id = pe.salutationId"
				+ " LEFT JOIN drop_down hl ON hl.id = pe.homeLanguage"
				+ " WHERE al.id IN (:academyLocationIds) AND b.intakeYearId = :intakeYearId"), academyLocationIds, intakeYearId, etqeID);
	}
}
