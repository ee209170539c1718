/*
 * Copies Student and Staff records into a library borrowers table, and updates rows already there,
 * by running native SQL through the Hibernate session inherited from GenericKohaDAOImpl. The two
 * create methods turn a person, with its Current and Permanent addresses, into the 49 named
 * arguments of a sync stored procedure and read back the new borrower id. The two update methods
 * copy a loaded Borrower's fields into either a direct UPDATE statement or an update stored
 * procedure. Each method builds, binds and runs its own query, so calls share nothing but the
 * session.
 */
package in.oblaro.academia.server.koha.dao.impl;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.koha.dao.KohaUserDAO;
import in.oblaro.academia.server.koha.entity.Borrower;

import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring repository bean kohaUserDAO. Borrower with a Long id is the entity type
 * handed to the generic superclass, which also supplies the getCrntSession and getSQLQueryObject
 * methods used below.
 */
@SuppressWarnings("unchecked")
@Repository("kohaUserDAO")
public class KohaUserDAOImpl extends GenericKohaDAOImpl<Borrower, Long> implements KohaUserDAO {
	
	/**
	 * Passes Borrower.class up so the generic superclass knows which entity class it works with.
	 */
	public KohaUserDAOImpl() {
		super(Borrower.class);
	}

	/**
	 * Overwrites the one borrowers row whose borrowernumber matches and returns the number of rows
	 * changed, so 0 means no row had that number. The text goes to createSQLQuery, so it runs as
	 * native SQL and each name after b. must be a real column of that table. Every placeholder in
	 * the text must be bound before executeUpdate, or Hibernate refuses to run the statement. The
	 * borrower must carry a non-null branch and category, because their codes are read directly.
	 */
	@Override
	public Long updateKohaUserDetail(Borrower borrower) {
		String hql=null;
		Query query =null;
		 hql = "UPDATE borrowers as b SET b.firstname= :firstname, b.surname = :surname, b.userid = :userid, b.title = :title," +
				"b.city = :city, b.country= :country, b.email = :email, b.mobile = :mobile, " +
				"b.dateOfBirth = :dateOfBirth, b.sex = :sex " +
				",b.cardNumber= :cardNumber" +
				",b.otherNames= :otherNames" +
				",b.initials= :initials" +
				",b.streetNumber= :streetNumber" +
				",b.streetType= :streetType" +
				",b.address= :address" +
				",b.address2= :address2" +
				",b.state= :state" +
				",b.zipCode= :zipCode" +
				",b.phone= :phone" +
				",b.emailPro= :emailPro" +
				",b.phonePro= :phonePro" +
				",b.B_streetnumber= :BStreetNumber" +
				",b.B_streettype= :BStreetType" +
				",b.B_address= :BAddress" +
				",b.B_address2= :BAddress2" +
				",b.B_city= :BCity" +
				",b.B_state= :BState" +
				",b.B_zipcode= :BZipcode" +
				",b.B_country= :BCountry" +
				",b.B_email= :BEmail" +
				",b.B_phone= :BPhone" +
				",b.branchcode= :branch" +
				",b.categorycode= :category" +
				",b.dateEnrolled= :dateEnrolled" +
				",b.dateExpiry= :dateExpiry" +
				",b.sort1= :sort1" +
				",b.sort2= :sort2" +
				",b.altcontactFirstName= :altcontactFirstName" +
				",b.altContactSurName= :altContactSurName" +
				",b.altContactAddress1= :altContactAddress1" +
				",b.altContactAddress2= :altContactAddress2" +
				",b.altContactAddress3= :altContactAddress3" +
				",b.altContactState= :altContactState" +
				",b.altContactZipcode= :altContactZipcode" +
				",b.altContactCountry= :altContactCountry" +
				",b.altContactPhone= :altContactPhone" +
				" where b.borrowernumber=:borrowerNumber";
		// Named parameters are matched by name, so the order of the set calls below does not
		// matter. What matters is that each name matches a :name in the text exactly, including
		// case, as with BStreetNumber.
		query = getCrntSession().createSQLQuery(hql);
		query.setString("firstname", borrower.getFirstName());
		query.setString("surname", borrower.getSurName());
		query.setString("userid", borrower.getUserId());
		query.setString("city", borrower.getCity());
		query.setString("country", borrower.getCountry());
		query.setString("email", borrower.getEmail());
		query.setString("mobile", borrower.getMobile());
		// setDate binds a date-only SQL value, so any time of day held in the birth date is
		// dropped.
		query.setDate("dateOfBirth", borrower.getDateOfBirth());
		query.setString("sex", borrower.getSex());
		query.setString("title", borrower.getTitle());
		query.setLong("borrowerNumber", borrower.getBorrowerNumber());
		
		query.setString("cardNumber", borrower.getCardNumber() );
		query.setString("otherNames", borrower.getOtherNames() );
		query.setString("initials", borrower.getInitials() );
		query.setString("streetNumber", borrower.getStreetNumber() );
		query.setString("streetType", borrower.getStreetType() );
		query.setString("address", borrower.getAddress() );
		query.setString("address2", borrower.getAddress2() );
		query.setString("state", borrower.getState() );
		query.setString("zipCode", borrower.getZipCode() );
		query.setString("phone", borrower.getPhone() );
		query.setString("emailPro", borrower.getEmailPro() );
		query.setString("phonePro", borrower.getPhonePro() );
		query.setString("BStreetNumber", borrower.getBStreetNumber() );
		query.setString("BStreetType", borrower.getBStreetType() );
		query.setString("BAddress", borrower.getBAddress() );
		query.setString("BAddress2", borrower.getBAddress2() );
		query.setString("BCity", borrower.getBCity() );
		query.setString("BState", borrower.getBState() );
		query.setString("BZipcode", borrower.getBZipcode() );
		query.setString("BCountry", borrower.getBCountry() );
		query.setString("BEmail", borrower.getBEmail() );
		query.setString("BPhone", borrower.getBPhone() );
		// Throws NullPointerException when the borrower has no branch. The same holds for the
		// category on the next line.
		query.setString("branch", borrower.getBranch().getBranchCode());
		query.setString("category", borrower.getCategory().getCategoryCode() );
		// As with the birth date, only the date part of the enrolment and expiry dates is kept.
		query.setDate("dateEnrolled",borrower.getDateEnrolled() );
		query.setDate("dateExpiry",borrower.getDateExpiry() );
		query.setString("sort1", borrower.getSort1() );
		query.setString("sort2", borrower.getSort2() );
		query.setString("altcontactFirstName", borrower.getAltcontactFirstName() );
		query.setString("altContactSurName", borrower.getAltContactSurName() );
		query.setString("altContactAddress1", borrower.getAltContactAddress1() );
		query.setString("altContactAddress2", borrower.getAltContactAddress2() );
		query.setString("altContactAddress3", borrower.getAltContactAddress3() );
		query.setString("altContactState", borrower.getAltContactState() );
		query.setString("altContactZipcode", borrower.getAltContactZipcode() );
		query.setString("altContactCountry", borrower.getAltContactCountry() );
		query.setString("altContactPhone", borrower.getAltContactPhone() );
		// executeUpdate gives an int row count, which is widened to long and boxed to fit the Long
		// return type.
		return (long) query.executeUpdate();
	}

	/**
	 * Creates a borrower for a student by calling syncStudents_To_Koha and returns the id the
	 * procedure selects, or null if it selects no non-null value. The order of the 49 placeholders
	 * in the CALL text must match the procedure's declared parameters; the set calls may come in
	 * any order, but every name must be bound before list() runs. setLong takes a primitive, so a
	 * null userId throws NullPointerException, while a null personId is sent as 0. The student's
	 * person and its salutation must be non-null.
	 */
	@Override
	public Long createKohaStudent(Student student, Long userTypeId, Long userId, Long personId) {
		Query callStoreProcedure_MYSQL = getSQLQueryObject("CALL syncStudents_To_Koha(:userTypeId_var,:var_userId, :var_personId,:surname_var,:altcontactsurname_var,:firstname_var,:altcontactfirstname_var, :dateofbirth_var,:initials_var,:othernames_var,:sex_var, :phonepro_var, :phone_var,:email_var,:emailpro_var,:cardnumber_var,:sort1_var, :sort2_var,:dateenrolled_var,:dateexpiry_var,:userid_var,:address_var,:address2_var,:zipcode_var,:city_var, :state_var,:country_var,:b_address_var,:b_address2_var, :b_zipcode_var, :altcontactaddress1_var,:altcontactaddress2_var,:altcontactzipcode_var,:b_city_var,:altcontactaddress3_var, :b_state_var,:altcontactstate_var,:b_country_var,:altcontactcountry_var,:B_email_var,:B_phone_var,:altcontactphone_var,:categorycode_var,:branchcode_var,:checkprevcheckout_var,:privacy_guarantor_checkouts_var,:privacy_var,:title_var,:password_var)");
		// The procedure's user type argument is bound to the literal 3.
		callStoreProcedure_MYSQL.setLong("userTypeId_var", 3);
		callStoreProcedure_MYSQL.setLong("var_userId", userId);
		callStoreProcedure_MYSQL.setLong("var_personId", personId==null ? 0 : personId);
		// Surname and first name are each sent twice: once as the borrower's own name and once as
		// the alternate contact's.
		callStoreProcedure_MYSQL.setString("surname_var", student.getPerson().getLastName());
		callStoreProcedure_MYSQL.setString("altcontactsurname_var", student.getPerson().getLastName());
		callStoreProcedure_MYSQL.setString("firstname_var", student.getPerson().getFirstName());
		callStoreProcedure_MYSQL.setString("altcontactfirstname_var", student.getPerson().getFirstName());
		callStoreProcedure_MYSQL.setDate("dateofbirth_var",student.getPerson().getBirthDate());
		// The short name fills initials and the print name fills othernames.
		callStoreProcedure_MYSQL.setString("initials_var", student.getPerson().getShortName());
		callStoreProcedure_MYSQL.setString("othernames_var", student.getPerson().getPrintName());
		// Only MALE and FEMALE have a mapping here. Any other value is passed as NULL.
		callStoreProcedure_MYSQL.setString("sex_var", null);
		// This null check keeps equals from being called on a missing gender, which leaves sex_var
		// at the NULL bound just above.
		if(student.getPerson().getGender()!=null){
		if (student.getPerson().getGender().equals(Gender.MALE)) {
			callStoreProcedure_MYSQL.setString("sex_var", "M");
		} else if (student.getPerson().getGender().equals(Gender.FEMALE)) {
			callStoreProcedure_MYSQL.setString("sex_var", "F");
		}
		}
		// The phone fields take the person's phone and mobile country codes. The sort1 and sort2
		// fields below likewise take the phone area code and the alternate mobile country code.
		callStoreProcedure_MYSQL.setString("phonepro_var", student.getPerson().getPhoneCountryCode());
		callStoreProcedure_MYSQL.setString("phone_var", student.getPerson().getMobileCountryCode());
		callStoreProcedure_MYSQL.setString("email_var", student.getPerson().getEmailId());
		callStoreProcedure_MYSQL.setString("emailpro_var", student.getPerson().getAlternateEmailId());
		// The student code serves as the card number here and again as the login userid further
		// down.
		callStoreProcedure_MYSQL.setString("cardnumber_var", student.getCode());
		callStoreProcedure_MYSQL.setString("sort1_var", student.getPerson().getPhoneAreaCode());
		callStoreProcedure_MYSQL.setString("sort2_var", student.getPerson().getAlternateMobileCountryCode());
		// The enrolment date comes from the student's last lock release date, and the expiry date
		// from the person's valid-till date.
		callStoreProcedure_MYSQL.setDate("dateenrolled_var",student.getLastLockReleaseDate());
		callStoreProcedure_MYSQL.setDate("dateexpiry_var", student.getPerson().getValidTill());
		callStoreProcedure_MYSQL.setString("userid_var", student.getCode());

		// Without a Current address these parameters stay NULL.
		bindNulls(callStoreProcedure_MYSQL, "address_var", "address2_var", "zipcode_var", "city_var", "state_var",
				"country_var");
		// Each address link is visited in turn. An entry whose type name equals Current, ignoring
		// case (so current also matches), overwrites all six parameters. With two Current
		// addresses, the one met last in the collection's iteration order wins. A non-null address
		// must have a type with a name, and a Current one needs a city with a region and a parent
		// region with a country, or the getter chain throws NullPointerException.
		if (student.getPerson().getPersonAddresses() != null) {
			student.getPerson().getPersonAddresses().stream().forEach(address -> {
				if (address.getAddress() != null) {
					if (address.getAddress().getAddressType().getAddressTypeName().equalsIgnoreCase("Current")) {
						callStoreProcedure_MYSQL.setString("address_var", address.getAddress().getAddressText());
						// Both address lines receive the same address text.
						callStoreProcedure_MYSQL.setString("address2_var", address.getAddress().getAddressText());
						callStoreProcedure_MYSQL.setString("zipcode_var", address.getAddress().getPincode());
						callStoreProcedure_MYSQL.setString("city_var", address.getAddress().getCity().getCityName());
						callStoreProcedure_MYSQL.setString("state_var",
								address.getAddress().getCity().getCountryRegion().getCountryRegionName());
						callStoreProcedure_MYSQL.setString("country_var", address.getAddress()
								.getCountryRegionByParentRegionId().getCountry().getCountryName());
					}
				}
			});
		}
		// These 15 permanent-address and alternate-contact parameters start as NULL. When a
		// Permanent address is found below, it replaces them, and the three contact email and
		// phone fields then become empty strings instead of staying NULL.
		bindNulls(callStoreProcedure_MYSQL, "b_address_var", "b_address2_var", "b_zipcode_var",
				"altcontactaddress1_var", "altcontactaddress2_var", "altcontactzipcode_var", "b_city_var",
				"altcontactaddress3_var", "b_state_var", "altcontactstate_var", "b_country_var",
				"altcontactcountry_var", "B_email_var", "B_phone_var", "altcontactphone_var");
		if (student.getPerson().getPersonAddresses() != null) {
			student.getPerson().getPersonAddresses().stream().forEach(pAddress -> {
				if (pAddress.getAddress() != null) {
					// The Permanent address text fills b_address, b_address2 and all three
					// alternate contact address lines. Its pincode, city, region and country each
					// fill both the b_ parameter and the altcontact parameter.
					if (pAddress.getAddress().getAddressType().getAddressTypeName().equalsIgnoreCase("Permanent")) {
						callStoreProcedure_MYSQL.setString("b_address_var", pAddress.getAddress().getAddressText());
						callStoreProcedure_MYSQL.setString("b_address2_var", pAddress.getAddress().getAddressText());
						callStoreProcedure_MYSQL.setString("b_zipcode_var", pAddress.getAddress().getPincode());
						callStoreProcedure_MYSQL.setString("altcontactaddress1_var",
								pAddress.getAddress().getAddressText());
						callStoreProcedure_MYSQL.setString("altcontactaddress2_var",
								pAddress.getAddress().getAddressText());
						callStoreProcedure_MYSQL.setString("altcontactzipcode_var", pAddress.getAddress().getPincode());
						callStoreProcedure_MYSQL.setString("b_city_var", pAddress.getAddress().getCity().getCityName());
						callStoreProcedure_MYSQL.setString("altcontactaddress3_var",
								pAddress.getAddress().getAddressText());
						callStoreProcedure_MYSQL.setString("b_state_var",
								pAddress.getAddress().getCity().getCountryRegion().getCountryRegionName());
						callStoreProcedure_MYSQL.setString("altcontactstate_var",
								pAddress.getAddress().getCity().getCountryRegion().getCountryRegionName());
						callStoreProcedure_MYSQL.setString("b_country_var", pAddress.getAddress()
								.getCountryRegionByParentRegionId().getCountry().getCountryName());
						callStoreProcedure_MYSQL.setString("altcontactcountry_var", pAddress.getAddress()
								.getCountryRegionByParentRegionId().getCountry().getCountryName());
						callStoreProcedure_MYSQL.setString("B_email_var", "");
						callStoreProcedure_MYSQL.setString("B_phone_var", "");
						callStoreProcedure_MYSQL.setString("altcontactphone_var", "");
					}
				}
			});
		}
		// Category, branch, checkprevcheckout and the two privacy arguments are fixed literals,
		// the same for every student whatever Student is passed in.
		callStoreProcedure_MYSQL.setString("categorycode_var", "02");
		callStoreProcedure_MYSQL.setString("branchcode_var", "01");
		callStoreProcedure_MYSQL.setString("checkprevcheckout_var", "inherit");
		callStoreProcedure_MYSQL.setInteger("privacy_guarantor_checkouts_var", 0);
		callStoreProcedure_MYSQL.setLong("privacy_var", 1);
		// Throws NullPointerException when the person has no salutation.
		callStoreProcedure_MYSQL.setString("title_var", student.getPerson().getSalutation().getSalutationName());
		// The password argument is a constant string, identical on every call.
		callStoreProcedure_MYSQL.setString("password_var","<DEFAULT_PASSWORD_HASH>");
		
		// list() runs the CALL and returns the rows the procedure selects; each row is expected to
		// be a single Integer column.
		List<?> userList = callStoreProcedure_MYSQL.list();
		Long kohaId = null;
		// Every row is scanned and the last non-null one wins. Rows [12, null, 57] give 57, while
		// rows [null] or no rows give null. A row of any other type, such as BigInteger, throws
		// ClassCastException at the cast.
		if (userList != null && !userList.isEmpty()) {
			Iterator<?> flavoursIter = userList.iterator();
			while (flavoursIter.hasNext()) {
				Integer obj = (Integer) flavoursIter.next();
				if (obj != null) {
					// Parsing the Integer's text gives the same number as a Long, so 57 becomes
					// 57L.
					kohaId = Long.parseLong(obj.toString());
				}
			}
		}
		return kohaId;

	}

	/**
	 * Works like createKohaStudent for a staff member: it calls syncStaff_To_Koha with the same 49
	 * arguments, built the same way from the staff person, code, lock release date and addresses,
	 * and returns the last non-null Integer the procedure selects, or null. The same preconditions
	 * apply: userId, the person and the salutation must be non-null, and a null personId is sent
	 * as 0.
	 */
	@Override
	public Long createKohaStaff(Staff staff, Long userTypeId, Long userId, Long personId) {
		Query callStoreProcedure_MYSQL = getSQLQueryObject("CALL syncStaff_To_Koha(:userTypeId_var,:var_userId, :var_personId,:surname_var,:altcontactsurname_var,:firstname_var,:altcontactfirstname_var, :dateofbirth_var,:initials_var,:othernames_var,:sex_var, :phonepro_var, :phone_var,:email_var,:emailpro_var,:cardnumber_var,:sort1_var, :sort2_var,:dateenrolled_var,:dateexpiry_var,:userid_var,:address_var,:address2_var,:zipcode_var,:city_var, :state_var,:country_var,:b_address_var,:b_address2_var, :b_zipcode_var, :altcontactaddress1_var,:altcontactaddress2_var,:altcontactzipcode_var,:b_city_var,:altcontactaddress3_var, :b_state_var,:altcontactstate_var,:b_country_var,:altcontactcountry_var,:B_email_var,:B_phone_var,:altcontactphone_var,:categorycode_var,:branchcode_var,:checkprevcheckout_var,:privacy_guarantor_checkouts_var,:privacy_var,:title_var,:password_var)");
		callStoreProcedure_MYSQL.setLong("userTypeId_var", 3);
		callStoreProcedure_MYSQL.setLong("var_userId", userId);
		callStoreProcedure_MYSQL.setLong("var_personId", personId==null ? 0 : personId);
		callStoreProcedure_MYSQL.setString("surname_var", staff.getPerson().getLastName());
		callStoreProcedure_MYSQL.setString("altcontactsurname_var", staff.getPerson().getLastName());
		callStoreProcedure_MYSQL.setString("firstname_var", staff.getPerson().getFirstName());
		callStoreProcedure_MYSQL.setString("altcontactfirstname_var", staff.getPerson().getFirstName());
		callStoreProcedure_MYSQL.setDate("dateofbirth_var",staff.getPerson().getBirthDate());
		callStoreProcedure_MYSQL.setString("initials_var", staff.getPerson().getShortName());
		callStoreProcedure_MYSQL.setString("othernames_var", staff.getPerson().getPrintName());
		// NULL is bound first, so a missing gender or any gender other than MALE or FEMALE reaches
		// the procedure as NULL.
		callStoreProcedure_MYSQL.setString("sex_var", null);
		if(staff.getPerson().getGender()!=null){
		if (staff.getPerson().getGender().equals(Gender.MALE)) {
			callStoreProcedure_MYSQL.setString("sex_var", "M");
		} else if (staff.getPerson().getGender().equals(Gender.FEMALE)) {
			callStoreProcedure_MYSQL.setString("sex_var", "F");
		}
		}
		callStoreProcedure_MYSQL.setString("phonepro_var", staff.getPerson().getPhoneCountryCode());
		callStoreProcedure_MYSQL.setString("phone_var", staff.getPerson().getMobileCountryCode());
		callStoreProcedure_MYSQL.setString("email_var", staff.getPerson().getEmailId());
		callStoreProcedure_MYSQL.setString("emailpro_var", staff.getPerson().getAlternateEmailId());
		// The staff code serves as both the card number and the login userid.
		callStoreProcedure_MYSQL.setString("cardnumber_var", staff.getCode());
		callStoreProcedure_MYSQL.setString("sort1_var", staff.getPerson().getPhoneAreaCode());
		callStoreProcedure_MYSQL.setString("sort2_var", staff.getPerson().getAlternateMobileCountryCode());
		callStoreProcedure_MYSQL.setDate("dateenrolled_var",staff.getLastLockReleaseDate());
		callStoreProcedure_MYSQL.setDate("dateexpiry_var", staff.getPerson().getValidTill());
		callStoreProcedure_MYSQL.setString("userid_var", staff.getCode());

		// These NULL defaults keep every placeholder bound when the person has no Current address.
		// Without them, list() would fail on unbound parameters.
		bindNulls(callStoreProcedure_MYSQL, "address_var", "address2_var", "zipcode_var", "city_var", "state_var",
				"country_var");
		// As for students, the last Current address in iteration order sets these six values, and
		// the same getter chain must be non-null.
		if (staff.getPerson().getPersonAddresses() != null) {
			staff.getPerson().getPersonAddresses().stream().forEach(address -> {
				if (address.getAddress() != null) {
					if (address.getAddress().getAddressType().getAddressTypeName().equalsIgnoreCase("Current")) {
						callStoreProcedure_MYSQL.setString("address_var", address.getAddress().getAddressText());
						callStoreProcedure_MYSQL.setString("address2_var", address.getAddress().getAddressText());
						callStoreProcedure_MYSQL.setString("zipcode_var", address.getAddress().getPincode());
						callStoreProcedure_MYSQL.setString("city_var", address.getAddress().getCity().getCityName());
						callStoreProcedure_MYSQL.setString("state_var",
								address.getAddress().getCity().getCountryRegion().getCountryRegionName());
						callStoreProcedure_MYSQL.setString("country_var", address.getAddress()
								.getCountryRegionByParentRegionId().getCountry().getCountryName());
					}
				}
			});
		}
		// Without a Permanent address these 15 stay NULL. With one, the three contact email and
		// phone fields become empty strings.
		bindNulls(callStoreProcedure_MYSQL, "b_address_var", "b_address2_var", "b_zipcode_var",
				"altcontactaddress1_var", "altcontactaddress2_var", "altcontactzipcode_var", "b_city_var",
				"altcontactaddress3_var", "b_state_var", "altcontactstate_var", "b_country_var",
				"altcontactcountry_var", "B_email_var", "B_phone_var", "altcontactphone_var");
		if (staff.getPerson().getPersonAddresses() != null) {
			staff.getPerson().getPersonAddresses().stream().forEach(pAddress -> {
				if (pAddress.getAddress() != null) {
					if (pAddress.getAddress().getAddressType().getAddressTypeName().equalsIgnoreCase("Permanent")) {
						callStoreProcedure_MYSQL.setString("b_address_var", pAddress.getAddress().getAddressText());
						callStoreProcedure_MYSQL.setString("b_address2_var", pAddress.getAddress().getAddressText());
						callStoreProcedure_MYSQL.setString("b_zipcode_var", pAddress.getAddress().getPincode());
						callStoreProcedure_MYSQL.setString("altcontactaddress1_var",
								pAddress.getAddress().getAddressText());
						callStoreProcedure_MYSQL.setString("altcontactaddress2_var",
								pAddress.getAddress().getAddressText());
						callStoreProcedure_MYSQL.setString("altcontactzipcode_var", pAddress.getAddress().getPincode());
						callStoreProcedure_MYSQL.setString("b_city_var", pAddress.getAddress().getCity().getCityName());
						callStoreProcedure_MYSQL.setString("altcontactaddress3_var",
								pAddress.getAddress().getAddressText());
						callStoreProcedure_MYSQL.setString("b_state_var",
								pAddress.getAddress().getCity().getCountryRegion().getCountryRegionName());
						callStoreProcedure_MYSQL.setString("altcontactstate_var",
								pAddress.getAddress().getCity().getCountryRegion().getCountryRegionName());
						callStoreProcedure_MYSQL.setString("b_country_var", pAddress.getAddress()
								.getCountryRegionByParentRegionId().getCountry().getCountryName());
						callStoreProcedure_MYSQL.setString("altcontactcountry_var", pAddress.getAddress()
								.getCountryRegionByParentRegionId().getCountry().getCountryName());
						callStoreProcedure_MYSQL.setString("B_email_var", "");
						callStoreProcedure_MYSQL.setString("B_phone_var", "");
						callStoreProcedure_MYSQL.setString("altcontactphone_var", "");
					}
				}
			});
		}
		// These are the same fixed literals the student procedure receives.
		callStoreProcedure_MYSQL.setString("categorycode_var", "02");
		callStoreProcedure_MYSQL.setString("branchcode_var", "01");
		callStoreProcedure_MYSQL.setString("checkprevcheckout_var", "inherit");
		callStoreProcedure_MYSQL.setInteger("privacy_guarantor_checkouts_var", 0);
		callStoreProcedure_MYSQL.setLong("privacy_var", 1);
		callStoreProcedure_MYSQL.setString("title_var", staff.getPerson().getSalutation().getSalutationName());
		callStoreProcedure_MYSQL.setString("password_var","<DEFAULT_PASSWORD_HASH>");
		
		// As for students, the last non-null Integer row becomes the returned id, and no rows give
		// null.
		List<?> userList = callStoreProcedure_MYSQL.list();
		Long kohaId = null;
		if (userList != null && !userList.isEmpty()) {
			Iterator<?> flavoursIter = userList.iterator();
			while (flavoursIter.hasNext()) {
				Integer obj = (Integer) flavoursIter.next();
				if (obj != null) {
					kohaId = Long.parseLong(obj.toString());
				}
			}
		}
		return kohaId;
	}

	/**
	 * Updates a borrower through the updateSynchStudent_To_Koha procedure instead of a direct
	 * UPDATE, passing 48 values with borrowerNumber last. Branch and category must be non-null,
	 * because their codes are read directly. MySQL backquotes wrap the procedure name.
	 */
	@Override
	public Long updateKohaUserDetailNew(Borrower borrower) {
		// The string is split into pieces only for layout. What counts is the order of the
		// placeholders, because that is the order in which the procedure receives its values;
		// moving a placeholder hands its value to a different procedure parameter.
		String hql = "CALL `updateSynchStudent_To_Koha`(:firstname"
				+ ", :surname, :userid, :title" + "  ," + ":city" + ", :country" + ",  :email" + ", :mobile"
				+ ", :dateOfBirth" + ", :sex" + "   , :cardNumber, :otherNames, :initials, :streetNumber, :streetType"
				+ "  , :address, :address2" + ",:state, :zipCode,:phone,:emailPro" + "  ,:phonePro,:BStreetNumber"
				+ ", :BStreetType,:BAddress,:BAddress2" + "  , :BCity,:BState,:BZipcode, :BCountry,:BEmail, :BPhone"
				+ "  ,:branch,:category,:dateEnrolled" + ", :dateExpiry,:sort1,:sort2"
				+ "  , :altcontactFirstName,:altContactSurName, :altContactAddress1" + "  ,:altContactAddress2"
				+ ", :altContactAddress3,:altContactState" + "  ,:altContactZipcode,:altContactCountry,:altContactPhone"
				+ "" + ",:borrowerNumber" + " );";

		// setParameter lets Hibernate pick the SQL type from each value's Java type, unlike the
		// typed setString and setDate calls in updateKohaUserDetail.
		Query query = getCrntSession().createSQLQuery(hql);
		query.setParameter("firstname", borrower.getFirstName());
		query.setParameter("surname", borrower.getSurName());
		query.setParameter("userid", borrower.getUserId());
		query.setParameter("title", borrower.getTitle());
		query.setParameter("city", borrower.getCity());
		query.setParameter("country", borrower.getCountry());
		query.setParameter("email", borrower.getEmail());
		query.setParameter("mobile", borrower.getMobile());
		query.setParameter("dateOfBirth", borrower.getDateOfBirth());
		query.setParameter("sex", borrower.getSex());
		query.setParameter("cardNumber", borrower.getCardNumber());
		query.setParameter("otherNames", borrower.getOtherNames());
		query.setParameter("initials", borrower.getInitials());
		query.setParameter("streetNumber", borrower.getStreetNumber());
		query.setParameter("streetType", borrower.getStreetType());
		query.setParameter("address", borrower.getAddress());
		query.setParameter("address2", borrower.getAddress2());
		query.setParameter("state", borrower.getState());
		query.setParameter("zipCode", borrower.getZipCode());
		query.setParameter("phone", borrower.getPhone());
		query.setParameter("emailPro", borrower.getEmailPro());
		query.setParameter("phonePro", borrower.getPhonePro());
		query.setParameter("BStreetNumber", borrower.getBStreetNumber());
		query.setParameter("BStreetType", borrower.getBStreetType());
		query.setParameter("BAddress", borrower.getBAddress());
		query.setParameter("BAddress2", borrower.getBAddress2());
		query.setParameter("BCity", borrower.getBCity());
		query.setParameter("BState", borrower.getBState());
		query.setParameter("BZipcode", borrower.getBZipcode());
		query.setParameter("BCountry", borrower.getBCountry());
		query.setParameter("BEmail", borrower.getBEmail());
		query.setParameter("BPhone", borrower.getBPhone());
		// A borrower without a branch or category throws NullPointerException here.
		query.setParameter("branch", borrower.getBranch().getBranchCode());
		query.setParameter("category", borrower.getCategory().getCategoryCode());
		query.setParameter("dateEnrolled", borrower.getDateEnrolled());
		query.setParameter("dateExpiry", borrower.getDateExpiry());
		query.setParameter("sort1", borrower.getSort1());
		query.setParameter("sort2", borrower.getSort2());
		query.setParameter("altcontactFirstName", borrower.getAltcontactFirstName());
		query.setParameter("altContactSurName", borrower.getAltContactSurName());
		query.setParameter("altContactAddress1", borrower.getAltContactAddress1());
		query.setParameter("altContactAddress2", borrower.getAltContactAddress2());
		query.setParameter("altContactAddress3", borrower.getAltContactAddress3());
		query.setParameter("altContactState", borrower.getAltContactState());
		query.setParameter("altContactZipcode", borrower.getAltContactZipcode());
		query.setParameter("altContactCountry", borrower.getAltContactCountry());
		query.setParameter("altContactPhone", borrower.getAltContactPhone());
		query.setParameter("borrowerNumber", borrower.getBorrowerNumber());
		// The update count is discarded. Any call that completes returns 1, and a failure shows up
		// only as an exception from executeUpdate.
		query.executeUpdate();
		return 1L;
	}

	/**
	 * Binds each named string parameter to NULL so later bindings may replace it.
	 */
	private static void bindNulls(Query query, String... names) {
		// Each name must appear in the query text, since Hibernate throws when asked to bind a
		// name the query does not declare. An empty names array binds nothing.
		for (String name : names) {
			query.setString(name, null);
		}
	}

}
