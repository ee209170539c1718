/*
 * Reads AcademicKohaSync records and runs native UPDATE statements against a borrowers table. The
 * two find methods return sync rows whose status is the string "Done", split by user type into
 * student and staff. They join the user association with a left outer join, so sync rows with no
 * linked user are still returned. The two update methods hold identical SQL keyed on
 * borrowernumber and return the affected row count that executeUpdate reports.
 */
package in.oblaro.academia.server.dao.impl;

import org.springframework.stereotype.Repository;
import in.oblaro.academia.common.enumeration.UserTypeEnum;
import in.oblaro.academia.server.dao.AcademicKohaSyncDao;
import in.oblaro.academia.server.entity.AcademicKohaSync;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;

@Repository("academicKohaSyncDao")
public class AcademicKohaSyncDaoImpl extends GenericDAOImpl<AcademicKohaSync, Long>implements  AcademicKohaSyncDao {

	public AcademicKohaSyncDaoImpl() {
		super(AcademicKohaSync.class);
	}

	@Override
	public List<AcademicKohaSync> findSyncStudentsToKoha() {
		Criteria criteria = this.getCriteria(AcademicKohaSync.class);
		// A LEFT_OUTER_JOIN keeps sync rows whose user is missing, where an inner join would drop
		// them.
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		// Status is compared with the exact string "Done", so rows with any other value are left
		// out.
		criteria.add(Restrictions.eq("status", "Done"));
		criteria.add(Restrictions.eq("userType", UserTypeEnum.STUDENT));
		return executeCriteria(criteria);
	}

	@Override
	public List<AcademicKohaSync> findSyncStaffToKoha() {
		Criteria criteria = this.getCriteria(AcademicKohaSync.class);
		// Same query as findSyncStudentsToKoha; only the user type differs, STAFF here.
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("status", "Done"));
		criteria.add(Restrictions.eq("userType", UserTypeEnum.STAFF));
		return executeCriteria(criteria);
	}

	@Override
	public Long createKohaStudentDetail(AcademicKohaSync student) {
		String hql = null;
		Query query = null;
		// Although the variable is named hql, the text is passed to createSQLQuery, so it must be
		// valid native SQL using the real table and column names of borrowers.
		hql = "UPDATE borrowers as b SET b.firstname= :firstname, b.surname = :surname, "
				+ "b.userid = :userid, b.title = :title,b.city = :city, b.country= :country, "
				+ "b.email = :email, b.mobile = :mobile, b.dateOfBirth = :dateOfBirth, b.sex = :sex "
				+ ",b.cardNumber= :cardNumber,b.otherNames= :otherNames,b.initials= :initials,"
				+ "b.streetNumber= :streetNumber,b.streetType= :streetType,b.address= :address,"
				+ "b.address2= :address2,b.state= :state,b.zipCode= :zipCode,b.phone= :phone,"
				+ "b.emailPro= :emailPro,b.phonePro= :phonePro,b.B_streetnumber= :BStreetNumber,"
				+ "b.B_streettype= :BStreetType,b.B_address= :BAddress,b.B_address2= :BAddress2,"
				+ "b.B_city= :BCity,b.B_state= :BState,b.B_zipcode= :BZipcode,b.B_country= :BCountry,"
				+ "b.B_email= :BEmail,b.B_phone= :BPhone,b.branchcode= :branch,b.categorycode= :category,"
				+ "b.dateEnrolled= :dateEnrolled,b.dateExpiry= :dateExpiry,b.sort1= :sort1,b.sort2= :sort2,"
				+ "b.altcontactFirstName= :altcontactFirstName,b.altContactSurName= :altContactSurName,"
				+ "b.altContactAddress1= :altContactAddress1,b.altContactAddress2= :altContactAddress2,"
				+ "b.altContactAddress3= :altContactAddress3,b.altContactState= :altContactState,"
				+ "b.altContactZipcode= :altContactZipcode,b.altContactCountry= :altContactCountry,"
				+ "b.altContactPhone= :altContactPhone where b.borrowernumber=:borrowerNumber";

		query = getCrntSession().createSQLQuery(hql);
		// executeUpdate returns an int count of changed rows, which is widened to long and boxed
		// to Long. It is 0 when no borrower has the given borrowernumber.
		return (long) query.executeUpdate();
	}

	@Override
	public Long createKohaStaffDetail(AcademicKohaSync staff) {
		String hql = null;
		Query query = null;
		// This text is identical to the one in createKohaStudentDetail, so a change to one column
		// list must be made in both methods.
		hql = "UPDATE borrowers as b SET b.firstname= :firstname, b.surname = :surname, "
				+ "b.userid = :userid, b.title = :title,b.city = :city, b.country= :country, "
				+ "b.email = :email, b.mobile = :mobile, b.dateOfBirth = :dateOfBirth, b.sex = :sex "
				+ ",b.cardNumber= :cardNumber,b.otherNames= :otherNames,b.initials= :initials,"
				+ "b.streetNumber= :streetNumber,b.streetType= :streetType,b.address= :address,"
				+ "b.address2= :address2,b.state= :state,b.zipCode= :zipCode,b.phone= :phone,"
				+ "b.emailPro= :emailPro,b.phonePro= :phonePro,b.B_streetnumber= :BStreetNumber,"
				+ "b.B_streettype= :BStreetType,b.B_address= :BAddress,b.B_address2= :BAddress2,"
				+ "b.B_city= :BCity,b.B_state= :BState,b.B_zipcode= :BZipcode,b.B_country= :BCountry,"
				+ "b.B_email= :BEmail,b.B_phone= :BPhone,b.branchcode= :branch,b.categorycode= :category,"
				+ "b.dateEnrolled= :dateEnrolled,b.dateExpiry= :dateExpiry,b.sort1= :sort1,b.sort2= :sort2,"
				+ "b.altcontactFirstName= :altcontactFirstName,b.altContactSurName= :altContactSurName,"
				+ "b.altContactAddress1= :altContactAddress1,b.altContactAddress2= :altContactAddress2,"
				+ "b.altContactAddress3= :altContactAddress3,b.altContactState= :altContactState,"
				+ "b.altContactZipcode= :altContactZipcode,b.altContactCountry= :altContactCountry,"
				+ "b.altContactPhone= :altContactPhone where b.borrowernumber=:borrowerNumber";

		query = getCrntSession().createSQLQuery(hql);
		return (long) query.executeUpdate();
	}

}
