/*
 * Copies students and staff who have not yet been synced from the academic records into Koha as
 * library patrons, and uploads each person's photo to the patron's image record. Each Quartz run
 * reads the properties bean and the not-yet-synced lists. For every person it creates the patron
 * through KohaUserService. When the returned Koha id is positive, it writes an AcademicKohaSync
 * row with status "Done", then attempts the photo upload. Two further methods,
 * academiaToKohaSyncStudentInsertion and academiaToKohaSyncStaffInsertion, build a Borrower field
 * by field and create it themselves, but executeInternal calls the "New" variants instead. All
 * services are fetched by bean id from ServerApplicationContextUtil on each call rather than
 * injected.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.UserTypeEnum;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.AcademicKohaSync;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.KohaUserCategoryMapping;
import in.oblaro.academia.server.entity.KohaUserLibraryMapping;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.koha.entity.Borrower;
import in.oblaro.academia.server.koha.entity.Branch;
import in.oblaro.academia.server.koha.entity.Category;
import in.oblaro.academia.server.koha.entity.PatronImage;
import in.oblaro.academia.server.koha.service.KohaPatronImageService;
import in.oblaro.academia.server.koha.service.KohaUserService;
import in.oblaro.academia.server.service.AcademicKohaSyncService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

/**
 * Quartz will not start a second execution of this job detail while one is still running. Each run
 * reassigns the static properties field below and reads the not-synced lists before it writes any
 * sync rows.
 */
@DisallowConcurrentExecution
@Component
public class StudentDataKohaSyncJob extends AbstractAcademiaJob {

	/**
	 * Reassigned from the "studentDataKohaSyncProperties" bean at the start of every run. Its
	 * getValue() is passed to the helpers as the base directory that photo URLs are resolved
	 * against.
	 */
	private static StudentDataKohaSyncProperties studentDataKohaSyncProperties;

	/**
	 * Runs one full sync pass: it logs the start, processes every student and then every staff
	 * member, and logs completion. Any exception is logged through logJobException instead of
	 * being thrown back to Quartz.
	 */
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		// Captured once, so the start entry, the completion entry and any exception entry all
		// share the same start time.
		Date startDate = new Date();
		// The job's class name is the key used to find the job name registered in the Quartz job
		// details.
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		studentDataKohaSyncProperties = (StudentDataKohaSyncProperties) ServerApplicationContextUtil
				.getBeanById("studentDataKohaSyncProperties");
		// This lookup sits outside the try block, so a failure here reaches Quartz directly and is
		// not recorded through logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// The returned log object is kept and handed to the completion or exception log, so
			// all three calls work on the same entry.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			StudentService studentService = (StudentService) ServerApplicationContextUtil.getBeanById("studentService");

			StaffService staffService = (StaffService) ServerApplicationContextUtil.getBeanById("staffService");

			// user type ids: 3 for students, 2 for staff
			List<Student> notSyncStudentsToKoha = studentService.findNotSyncStudentsToKoha(3l);

			// Both lists are loaded before any Koha writes, so people synced during this run do
			// not change what this run processes.
			List<Staff> notSyncStaffToKoha = staffService.findNotSyncStaffToKoha(2l);

			// Students are processed before staff. An exception on any student ends the run before
			// the staff loop is reached.
			for (Student student : notSyncStudentsToKoha) {
				// Patron creation, including the field mapping, happens inside
				// KohaUserService.createKohaStudent. The properties value passed here is not read
				// by that call.
				Long kohaId = academiaToKohaSyncStudentInsertionNew(student,
						studentDataKohaSyncProperties.getValue());
				// Only a positive Koha id leads to an AcademicKohaSync record. A zero or negative
				// id leaves the student without a sync row.
				if (kohaId > 0 && kohaId != null) {
					academiaToKohaSyncStudentDetailInsertion(student, kohaId);
				}
				// Called even when no patron was created. The image method does nothing then,
				// because its own condition requires kohaId > 0.
				academiaToKohaSyncStudentImageInsertion(student, kohaId, studentDataKohaSyncProperties.getValue());
			}

			// Handled in the same way as the student loop, but for staff, using createKohaStaff
			// and STAFF sync rows.
			for (Staff staff : notSyncStaffToKoha) {
				Long kohaId = academiaToKohaSyncStaffInsertionNew(staff, studentDataKohaSyncProperties.getValue());
				// As with students, only a positive Koha id produces an AcademicKohaSync row.
				if (kohaId > 0) {
					academiaToKohaSyncStaffDetailInsertion(staff, kohaId);
				}
				// Runs whatever the id. The kohaId > 0 check inside the image method turns it into
				// a no-op for failed creations.
				academiaToKohaSyncStaffImageInsertion(staff, kohaId, studentDataKohaSyncProperties.getValue());
			}

			// Reached only when every student and staff member was processed without an exception
			// escaping.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception e) {
			// Catches failures from the start log, the service lookups, patron creation, sync-row
			// creation and image I/O. One failing person therefore stops the rest of the run, and
			// Quartz still sees a normal return.
			logJobException(startDate, jobName, e, academiaJobDetailLogs);
		}
	}

	/**
	 * Builds a Koha Borrower from a student's person, admission, address and mapping data, then
	 * creates it through KohaUserService. If creation gives a positive id and a photo file exists
	 * under the base directory, it stores that photo as the patron image. It returns the Koha id,
	 * or 0 when creation threw.
	 */
	private Long academiaToKohaSyncStudentInsertion(Student student, String value) throws IOException {

		KohaUserService kohaUserService = (KohaUserService) ServerApplicationContextUtil.getBeanById("kohaUserService");
		PersonAddressService personAddressService = (PersonAddressService) ServerApplicationContextUtil
				.getBeanById("personAddressService");
		KohaPatronImageService patronImageService = (KohaPatronImageService) ServerApplicationContextUtil
				.getBeanById("kohaPatronImageService");

		Borrower borrower = new Borrower();
		Category category = new Category();
		Branch branch = new Branch();
		PatronImage patronImage = new PatronImage();
		PersonAddress currentAddress;
		PersonAddress permanentAddress;
		// Set only when the student's user group has a card number mapping. It selects which code
		// becomes the library card number.
		String cardNoType = null;

		// A null last name becomes an empty string, not null. The surname and the alternate
		// contact surname always get the same trimmed value.
		if (student.getPerson().getLastName() == null) {
			borrower.setSurName("");
			borrower.setAltContactSurName("");
		} else {
			borrower.setSurName(student.getPerson().getLastName().trim());
			borrower.setAltContactSurName(student.getPerson().getLastName().trim());
		}
		// First names follow the same rule: null gives an empty string, otherwise the trimmed
		// value goes to both the main and alternate contact fields.
		if (student.getPerson().getFirstName() == null) {
			borrower.setFirstName("");
			borrower.setAltcontactFirstName("");
		} else {
			borrower.setFirstName(student.getPerson().getFirstName().trim());
			borrower.setAltcontactFirstName(student.getPerson().getFirstName().trim());
		}

		// The initials come from the short name and the other names from the print name. Null
		// values pass through as they are.
		borrower.setDateOfBirth(student.getPerson().getBirthDate());
		borrower.setInitials(student.getPerson().getShortName());
		borrower.setOtherNames(student.getPerson().getPrintName());
		// Only MALE and FEMALE are mapped, to "M" and "F". Any other gender value, or null, leaves
		// sex unset on the borrower.
		if (student.getPerson().getGender() != null) {
			if (student.getPerson().getGender().equals(Gender.MALE)) {
				borrower.setSex("M");
			} else if (student.getPerson().getGender().equals(Gender.FEMALE)) {
				borrower.setSex("F");
			}
		}

		// The landline is joined with hyphens and any null code is left out. For example, country
		// "1", area "22" and number "555" give "1-22-555". A null area code gives "1-555".
		// Whenever the number itself is null, the result is an empty string.
		if (student.getPerson().getPhoneCountryCode() != null && student.getPerson().getPhoneAreaCode() != null
				&& student.getPerson().getPhoneNo() != null) {
			borrower.setPhonePro(student.getPerson().getPhoneCountryCode() + "-" + student.getPerson().getPhoneAreaCode()
					+ "-" + student.getPerson().getPhoneNo());
		} else if (student.getPerson().getPhoneAreaCode() != null && student.getPerson().getPhoneNo() != null
				&& student.getPerson().getPhoneCountryCode() == null) {
			borrower.setPhonePro(student.getPerson().getPhoneAreaCode() + "-" + student.getPerson().getPhoneNo());
		} else if (student.getPerson().getPhoneAreaCode() == null && student.getPerson().getPhoneNo() != null
				&& student.getPerson().getPhoneCountryCode() != null) {
			borrower.setPhonePro(student.getPerson().getPhoneCountryCode() + "-" + student.getPerson().getPhoneNo());
		} else if (student.getPerson().getPhoneAreaCode() == null && student.getPerson().getPhoneNo() != null
				&& student.getPerson().getPhoneCountryCode() == null) {
			borrower.setPhonePro(student.getPerson().getPhoneNo());
		} else {
			borrower.setPhonePro("");
		}

		// The mobile number is prefixed with its country code when one is present. For example,
		// "1" and "5550100" give "1-5550100", a null code gives "5550100", and a null number gives
		// "".
		if (student.getPerson().getMobileCountryCode() != null && student.getPerson().getMobileNumber() != null) {
			borrower.setPhone(student.getPerson().getMobileCountryCode() + "-" + student.getPerson().getMobileNumber());
		} else if (student.getPerson().getMobileCountryCode() == null && student.getPerson().getMobileNumber() != null) {
			borrower.setPhone(student.getPerson().getMobileNumber());
		} else {
			borrower.setPhone("");
		}

		borrower.setEmail(student.getPerson().getEmailId());
		borrower.setEmailPro(student.getPerson().getAlternateEmailId());

		// With no card number mapping, the card number stays unset. The type "Student ID" uses the
		// student code. Any other type, including null, uses the code of the first admission the
		// set's iterator returns.
		if (student.getUserGroup().getCardNoMapping() != null) {
			cardNoType = student.getUserGroup().getCardNoMapping().getLibraryCardNumberType();
			if (cardNoType != null && cardNoType.equals("Student ID")) {
				borrower.setCardNumber(student.getCode());
			} else {
				borrower.setCardNumber(student.getAdmissions().iterator().next().getCode());
			}
		}

		// Only the first admission from the set's iterator is used, and within it only the first
		// ProgramBatchStudent. The enrolment and expiry dates are set only when at least one
		// admission exists.
		if (student.getAdmissions() != null && !student.getAdmissions().isEmpty()) {
			String batchName = null;
			Admission admissionData = null;
			String programName = null;
			ProgramBatchStudent programBatchStudent = null;
			String progBatchPeriodConfig = null;
			Set<Admission> setOfAdmission = student.getAdmissions();
			admissionData = setOfAdmission.iterator().next();
			if (admissionData != null) {
				// The program's print name becomes sort1, which lets Koha group patrons by
				// program.
				programName = admissionData.getProgram().getProgramNameToBePrint();

				programBatchStudent = admissionData.getProgramBatchStudents().iterator().next();
				if (programBatchStudent != null) {
					batchName = programBatchStudent.getBatch().getPrintName();
					progBatchPeriodConfig = programBatchStudent.getProgramBatchPeriodConfiguration().getPrintName();
				}

			}
			borrower.setSort1(programName);
			// Joins the batch name and the period configuration name with a slash, for example
			// "Batch A/Term 1". When no ProgramBatchStudent was found, both parts are null and
			// Java string concatenation gives "null/null".
			borrower.setSort2(batchName + "/" + progBatchPeriodConfig);
			// The enrolment date is taken from the first admission. The expiry comes from the
			// person's validTill, not from the admission.
			borrower.setDateEnrolled(student.getAdmissions().iterator().next().getAdmissionDate());
			borrower.setDateExpiry(student.getPerson().getValidTill());
		}
		// The login user id is always the student code. It is also the card number when the card
		// type is "Student ID".
		borrower.setUserId(student.getCode());

		// The current address fills the borrower's main address fields. The same address text is
		// copied into both address lines.
		currentAddress = personAddressService.findPersonAddressByPersonId(student.getPerson().getId());

		if (currentAddress != null) {
			borrower.setAddress(currentAddress.getAddress().getAddressText());
			borrower.setAddress2(currentAddress.getAddress().getAddressText());
			borrower.setZipCode(currentAddress.getAddress().getPincode());

			// A missing city turns the city into an empty string. State and country also need a
			// city before their own null checks are reached.
			if (currentAddress.getAddress().getCity() != null) {
				borrower.setCity(currentAddress.getAddress().getCity().getCityName());
			} else
				borrower.setCity("");

			if (currentAddress.getAddress().getCity() != null && currentAddress.getAddress().getCity().getCountryRegion() != null) {
				borrower.setState(currentAddress.getAddress().getCity().getCountryRegion().getCountryRegionName());
			} else
				borrower.setState("");

			// The guard checks the city's country, while the name shown is read through the
			// address's parent region and its country.
			if (currentAddress.getAddress().getCity() != null && currentAddress.getAddress().getCity().getCountry() != null) {
				borrower.setCountry(currentAddress.getAddress().getCountryRegionByParentRegionId().getCountry()
						.getCountryName());
			} else
				borrower.setCountry("");
		} else {
			// With no current address, only the two address lines and the zip code are cleared.
			// City, state and country stay unset.
			borrower.setAddress("");
			borrower.setAddress2("");
			borrower.setZipCode("");
		}

		// The permanent address fills both the borrower's B (alternate address) fields and the
		// alternate contact fields, with identical values.
		permanentAddress = personAddressService.findPersonPermanentAddressByPersonId(student.getPerson().getId());

		if (permanentAddress != null) {
			borrower.setBAddress(permanentAddress.getAddress().getAddressText());

			borrower.setBAddress2(permanentAddress.getAddress().getAddressText());

			borrower.setBZipcode(permanentAddress.getAddress().getPincode());

			borrower.setAltContactAddress1(permanentAddress.getAddress().getAddressText());
			borrower.setAltContactAddress2(permanentAddress.getAddress().getAddressText());
			borrower.setAltContactZipcode(permanentAddress.getAddress().getPincode());

			if (permanentAddress.getAddress().getCity() != null) {
				borrower.setBCity(permanentAddress.getAddress().getCity().getCityName());
				borrower.setAltContactAddress3(permanentAddress.getAddress().getCity().getCityName());
			} else {
				borrower.setBCity("");
				borrower.setAltContactAddress3("");
			}

			// The state and country are read from the permanent address city's region and country,
			// and both are empty strings when these are missing.
			if (permanentAddress.getAddress().getCity().getCountryRegion() != null) {
				borrower.setBState(
						permanentAddress.getAddress().getCity().getCountryRegion().getCountryRegionName());
				borrower.setAltContactState(
						permanentAddress.getAddress().getCity().getCountryRegion().getCountryRegionName());
			} else {
				borrower.setBState("");
				borrower.setAltContactState("");
			}
			if (permanentAddress.getAddress().getCity().getCountry() != null) {
				borrower.setBCountry(
						permanentAddress.getAddress().getCity().getCountry().getCountryName());
				borrower.setAltContactCountry(
						permanentAddress.getAddress().getCity().getCountry().getCountryName());
			} else {
				borrower.setBCountry("");
				borrower.setAltContactCountry("");
			}
			// The alternate email comes from the permanent address record, not from the person. A
			// null value becomes "".
			if (permanentAddress.getAddress().getPrimaryeEmailId() != null) {
				borrower.setBEmail(permanentAddress.getAddress().getPrimaryeEmailId());
			} else {
				borrower.setBEmail("");
			}
			// Joins the cell country code, area code and number with hyphens, leaving out null
			// leading parts. For example, "1", "22" and "555" give "1-22-555", and a null country
			// code gives "22-555". A country code with no area code falls through to "".
			if (permanentAddress.getAddress().getCellCountryCode() != null && permanentAddress.getAddress().getPhoneAreaCode() != null
					&& permanentAddress.getAddress().getPhoneNo() != null) {
				borrower.setBPhone(permanentAddress.getAddress().getCellCountryCode() + "-"
						+ permanentAddress.getAddress().getPhoneAreaCode() + "-" + permanentAddress.getAddress().getPhoneNo());
				borrower.setAltContactPhone(permanentAddress.getAddress().getCellCountryCode() + "-"
						+ permanentAddress.getAddress().getPhoneAreaCode() + "-" + permanentAddress.getAddress().getPhoneNo());
			} else if (permanentAddress.getAddress().getCellCountryCode() == null
					&& permanentAddress.getAddress().getPhoneAreaCode() != null && permanentAddress.getAddress().getPhoneNo() != null) {
				borrower.setBPhone(
						permanentAddress.getAddress().getPhoneAreaCode() + "-" + permanentAddress.getAddress().getPhoneNo());
				borrower.setAltContactPhone(
						permanentAddress.getAddress().getPhoneAreaCode() + "-" + permanentAddress.getAddress().getPhoneNo());
			} else if (permanentAddress.getAddress().getCellCountryCode() == null && permanentAddress.getAddress().getPhoneAreaCode() == null
					&& permanentAddress.getAddress().getPhoneNo() != null) {
				borrower.setBPhone(permanentAddress.getAddress().getPhoneNo());
				borrower.setAltContactPhone(permanentAddress.getAddress().getPhoneNo());
			} else {
				borrower.setBPhone("");
				borrower.setAltContactPhone("");
			}
		} else {
			// With no permanent address, only the B address lines and zip are cleared. The
			// alternate contact fields and BPhone stay unset.
			borrower.setBAddress("");
			borrower.setBAddress2("");
			borrower.setBZipcode("");
		}

		// The Koha category code comes from the first category mapping the iterator returns. With
		// no mapping, the student default "02" is used.
		if (student.getKohaUserCategoryMapping().size() > 0) {
			KohaUserCategoryMapping kohaUserCategoryMapping = student.getKohaUserCategoryMapping().iterator().next();
			category.setCategoryCode(kohaUserCategoryMapping.getAcademyLocationKohaCategories().getCategories().getCategoryCode());
		} else {
			category.setCategoryCode("02");
		}

		// The branch code comes from the first library mapping, otherwise "01".
		if (student.getKohaUserLibraryMapping().size() > 0) {
			KohaUserLibraryMapping kohaUserLibMapping = student.getKohaUserLibraryMapping().iterator().next();
			branch.setBranchCode(kohaUserLibMapping.getAcademyLocationKohaBranch().getBranch().getBranchCode());
		} else {
			branch.setBranchCode("01");
		}

		borrower.setCategory(category);
		borrower.setBranch(branch);
		// These fixed patron settings are applied to every borrower created by this method.
		borrower.setCheckPrevCheckout("inherit");
		borrower.setPrivacyGuarantorCheckouts(0);
		borrower.setPrivacy(1);
		if (student.getPerson().getSalutation() != null && student.getPerson().getSalutation().getSalutationName() != null) {
			borrower.setTitle(student.getPerson().getSalutation().getSalutationName());
		}
		// Every borrower created here gets the same fixed password value.
		borrower.setPassword("<DEFAULT_BORROWER_PASSWORD_HASH>");
		// kohaId starts at 0, and a creation failure is printed and swallowed. A 0 result
		// therefore skips the photo upload here and would skip a sync row in the caller.
		Long kohaId = 0l;
		try {
			kohaId = kohaUserService.create(borrower);
		} catch (Exception e) {
			e.printStackTrace();
		}

		FileInputStream inputStream = null;

		try {

			// The photo is uploaded only after a successful creation, and only when the photo URL
			// is non-empty and contains a dot.
			if ((kohaId > 0) && student.getPerson().getPhotoUrl() != null
					&& !student.getPerson().getPhotoUrl().equals("") && student.getPerson().getPhotoUrl().contains(".")) {
				// Uses the part between the first and second dot as the image type, for example
				// "photos/a.jpg" gives "jpg".
				String imageType = student.getPerson().getPhotoUrl().split("\\.")[1];
				patronImage.setBorrowernumber(kohaId);
				patronImage.setMimetype(imageType);

				// The base directory and the photo URL are joined with no separator added. For
				// example, "/data/" and "photos/a.jpg" give "/data/photos/a.jpg", so the base
				// value needs its own trailing separator.
				File image = new File(value + "" + student.getPerson().getPhotoUrl());
				if (image.exists()) {
					inputStream = new FileInputStream(image);
					// The buffer is sized to the file length cast to int, and the whole file is
					// read into it with a single read call.
					byte[] imageData = new byte[(int) image.length()];
					inputStream.read(imageData);
					inputStream.close();

					patronImage.setImagefile(imageData);
					// An existing image row for this borrower is updated. Otherwise a row is
					// inserted and then updated with the same data.
					if (patronImageService.findById(kohaId) != null) {
						patronImageService.update(patronImage);
					} else {
						patronImageService.insetPatronImage(patronImage);
						patronImageService.update(patronImage);
					}

				}

			}

		} catch (AcademiaApplicationException e) {
			e.printStackTrace();
			// An AcademiaApplicationException from the image services is printed, and the already
			// created id is returned. An IOException propagates to the caller.
			return kohaId;
		} finally {
			// Runs on every exit path, so the stream is closed even if reading throws. Closing an
			// already closed FileInputStream has no effect.
			if (inputStream != null) {
				inputStream.close();
			}

		}

		return kohaId;
	}

	/**
	 * Builds and creates a Koha Borrower for a staff member, in the same way as the student
	 * builder above. It differs in a few fields: other names come from the designation, the
	 * enrolment and expiry dates come from the joining and exit dates, the card number follows the
	 * employee code rules, and the default category is "01".
	 */
	private Long academiaToKohaSyncStaffInsertion(Staff staff, String value) throws IOException {

		KohaUserService kohaUserService = (KohaUserService) ServerApplicationContextUtil.getBeanById("kohaUserService");
		KohaPatronImageService patronImageService = (KohaPatronImageService) ServerApplicationContextUtil
				.getBeanById("kohaPatronImageService");
		PersonAddressService personAddressService = (PersonAddressService) ServerApplicationContextUtil
				.getBeanById("personAddressService");
		// StaffService is needed here for the designation lookup and the employee code lookups.
		StaffService staffService = (StaffService) ServerApplicationContextUtil.getBeanById("staffService");

		Borrower borrower = new Borrower();
		Category category = new Category();
		Branch branch = new Branch();
		PatronImage patronImage = new PatronImage();
		PersonAddress currentAddress;
		PersonAddress permanentAddress;
		String cardNoType = null;
		String designation = null;

		if (staff.getPerson().getLastName() == null) {
			borrower.setSurName("");
			borrower.setAltContactSurName("");
		} else {
			borrower.setSurName(staff.getPerson().getLastName().trim());
			borrower.setAltContactSurName(staff.getPerson().getLastName().trim());
		}

		if (staff.getPerson().getFirstName() == null) {
			borrower.setFirstName("");
			borrower.setAltcontactFirstName("");
		} else {
			borrower.setFirstName(staff.getPerson().getFirstName().trim());
			borrower.setAltcontactFirstName(staff.getPerson().getFirstName().trim());
		}

		// The staff code is always the login user id. It becomes the card number too when the card
		// type is "Employee ID".
		borrower.setUserId(staff.getCode());
		borrower.setDateOfBirth(staff.getPerson().getBirthDate());
		borrower.setInitials(staff.getPerson().getShortName());
		// The designation text is looked up by person id, and only when the staff record has a
		// designation. Otherwise the other names are set to "".
		if (staff.getDesignation() != null) {
			designation = staffService.findEmployeeDesignation(staff.getPerson().getId());
			borrower.setOtherNames(designation);
		} else {
			borrower.setOtherNames("");
		}
		if (staff.getPerson().getGender() != null) {
			if (staff.getPerson().getGender().equals(Gender.MALE)) {
				borrower.setSex("M");
			} else if (staff.getPerson().getGender().equals(Gender.FEMALE)) {
				borrower.setSex("F");
			}
		}

		// The landline uses the same hyphen joining as for students: a null number gives "", and
		// null codes are left out.
		if (staff.getPerson().getPhoneCountryCode() != null && staff.getPerson().getPhoneAreaCode() != null
				&& staff.getPerson().getPhoneNo() != null) {
			borrower.setPhonePro(staff.getPerson().getPhoneCountryCode() + "-" + staff.getPerson().getPhoneAreaCode() + "-"
					+ staff.getPerson().getPhoneNo());
		} else if (staff.getPerson().getPhoneAreaCode() != null && staff.getPerson().getPhoneNo() != null
				&& staff.getPerson().getPhoneCountryCode() == null) {
			borrower.setPhonePro(staff.getPerson().getPhoneAreaCode() + "-" + staff.getPerson().getPhoneNo());
		} else if (staff.getPerson().getPhoneAreaCode() == null && staff.getPerson().getPhoneNo() != null
				&& staff.getPerson().getPhoneCountryCode() != null) {
			borrower.setPhonePro(staff.getPerson().getPhoneCountryCode() + "-" + staff.getPerson().getPhoneNo());
		} else if (staff.getPerson().getPhoneAreaCode() == null && staff.getPerson().getPhoneNo() != null
				&& staff.getPerson().getPhoneCountryCode() == null) {
			borrower.setPhonePro(staff.getPerson().getPhoneNo());
		} else {
			borrower.setPhonePro("");
		}

		if (staff.getPerson().getMobileCountryCode() != null && staff.getPerson().getMobileNumber() != null) {
			borrower.setPhone(staff.getPerson().getMobileCountryCode() + "-" + staff.getPerson().getMobileNumber());
		} else if (staff.getPerson().getMobileCountryCode() == null && staff.getPerson().getMobileNumber() != null) {
			borrower.setPhone(staff.getPerson().getMobileNumber());
		} else {
			borrower.setPhone("");
		}
		borrower.setEmail(staff.getPerson().getEmailId());
		borrower.setEmailPro(staff.getPerson().getAlternateEmailId());

		// The current address fills the main address fields. If it is missing, address2, city,
		// state and country stay unset.
		currentAddress = personAddressService.findPersonAddressByPersonId(staff.getPerson().getId());
		if (currentAddress != null) {
			borrower.setAddress(currentAddress.getAddress().getAddressText());
			borrower.setAddress2(currentAddress.getAddress().getAddressText());
			borrower.setZipCode(currentAddress.getAddress().getPincode());

			if (currentAddress.getAddress().getCity() != null) {
				borrower.setCity(currentAddress.getAddress().getCity().getCityName());
			} else
				borrower.setCity("");

			// The state comes from the city's region. The country is guarded on the city's country
			// but read through the parent region's country.
			if (currentAddress.getAddress().getCity().getCountryRegion() != null) {
				borrower.setState(currentAddress.getAddress().getCity().getCountryRegion().getCountryRegionName());
			} else
				borrower.setState("");

			if (currentAddress.getAddress().getCity().getCountry() != null) {
				borrower.setCountry(currentAddress.getAddress().getCountryRegionByParentRegionId().getCountry().getCountryName());
			} else
				borrower.setCountry("");
		} else {
			// Only the first address line and the zip code are cleared here, not address2.
			borrower.setAddress("");
			borrower.setZipCode("");
		}

		permanentAddress = personAddressService.findPersonPermanentAddressByPersonId(staff.getPerson().getId());
		if (permanentAddress != null) {

			borrower.setBAddress(permanentAddress.getAddress().getAddressText());
			borrower.setBAddress2(permanentAddress.getAddress().getAddressText());
			borrower.setBZipcode(permanentAddress.getAddress().getPincode());

			borrower.setAltContactAddress1(permanentAddress.getAddress().getAddressText());
			borrower.setAltContactAddress2(permanentAddress.getAddress().getAddressText());
			borrower.setAltContactZipcode(permanentAddress.getAddress().getPincode());
			if (permanentAddress.getAddress().getCity() != null) {
				borrower.setBCity(permanentAddress.getAddress().getCity().getCityName());
				borrower.setAltContactAddress3(permanentAddress.getAddress().getCity().getCityName());
			} else {
				borrower.setBCity("");
				borrower.setAltContactAddress3("");
			}

			// The guard checks the city's region, but the state name is taken from the address's
			// parent region.
			if (permanentAddress.getAddress().getCity().getCountryRegion() != null) {
				borrower.setBState(
						permanentAddress.getAddress().getCountryRegionByParentRegionId().getCountryRegionName());
				borrower.setAltContactState(
						permanentAddress.getAddress().getCountryRegionByParentRegionId().getCountryRegionName());
			} else {
				borrower.setBState("");
				borrower.setAltContactState("");
			}

			if (permanentAddress.getAddress().getCity().getCountry() != null) {
				borrower.setBCountry(permanentAddress.getAddress().getCity().getCountry().getCountryName());
				borrower.setAltContactCountry(permanentAddress.getAddress().getCity().getCountry().getCountryName());
			} else {
				borrower.setBCountry("");
				borrower.setAltContactCountry("");
			}

			// The permanent phone number is joined the same way as in the student builder, and a
			// country code without an area code gives "".
			if (permanentAddress.getAddress().getCellCountryCode() != null && permanentAddress.getAddress().getPhoneAreaCode() != null
					&& permanentAddress.getAddress().getPhoneNo() != null) {
				borrower.setBPhone(permanentAddress.getAddress().getCellCountryCode() + "-"
						+ permanentAddress.getAddress().getPhoneAreaCode() + "-" + permanentAddress.getAddress().getPhoneNo());
				borrower.setAltContactPhone(permanentAddress.getAddress().getCellCountryCode() + "-"
						+ permanentAddress.getAddress().getPhoneAreaCode() + "-" + permanentAddress.getAddress().getPhoneNo());
			} else if (permanentAddress.getAddress().getCellCountryCode() == null
					&& permanentAddress.getAddress().getPhoneAreaCode() != null && permanentAddress.getAddress().getPhoneNo() != null) {
				borrower.setBPhone(
						permanentAddress.getAddress().getPhoneAreaCode() + "-" + permanentAddress.getAddress().getPhoneNo());
				borrower.setAltContactPhone(
						permanentAddress.getAddress().getPhoneAreaCode() + "-" + permanentAddress.getAddress().getPhoneNo());
			} else if (permanentAddress.getAddress().getCellCountryCode() == null && permanentAddress.getAddress().getPhoneAreaCode() == null
					&& permanentAddress.getAddress().getPhoneNo() != null) {
				borrower.setBPhone(permanentAddress.getAddress().getPhoneNo());
				borrower.setAltContactPhone(permanentAddress.getAddress().getPhoneNo());
			} else {
				borrower.setBPhone("");
				borrower.setAltContactPhone("");
			}
		} else {
			borrower.setBAddress("");
			borrower.setBAddress2("");
			borrower.setBZipcode("");
		}

		// With no category mapping, staff fall back to category code "01".
		if (staff.getKohaUserCategoryMapping().size() > 0) {
			KohaUserCategoryMapping kohaUserCategoryMapping = staff.getKohaUserCategoryMapping().iterator().next();
			category.setCategoryCode(kohaUserCategoryMapping.getAcademyLocationKohaCategories().getCategories().getCategoryCode());
		} else {
			category.setCategoryCode("01");
		}

		if (staff.getKohaUserLibraryMapping().size() > 0) {
			KohaUserLibraryMapping kohaUserLibMapping = staff.getKohaUserLibraryMapping().iterator().next();
			branch.setBranchCode(kohaUserLibMapping.getAcademyLocationKohaBranch().getBranch().getBranchCode());
		} else {
			branch.setBranchCode("01");
		}

		borrower.setCategory(category);
		borrower.setBranch(branch);
		// The dates come from the staff record. A null exit date leaves the borrower's expiry
		// null.
		borrower.setDateEnrolled(staff.getJoiningDate());
		borrower.setDateExpiry(staff.getExitDate());

		// With no card number mapping, the card number stays unset. "Employee ID" uses the staff
		// code. Any other type looks up an employee code column for the staff member and then that
		// column's value. A null or empty result at either step gives a null card number.
		if (staff.getUserGroup().getCardNoMapping() != null) {
			cardNoType = staff.getUserGroup().getCardNoMapping().getLibraryCardNumberType();
			if (cardNoType != null && cardNoType.equals("Employee ID")) {
				borrower.setCardNumber(staff.getCode());
			} else {
				String employeeCodeColumn = staffService.getEmployeeCodeColumn(staff.getId());
				if (employeeCodeColumn != null && !employeeCodeColumn.equals("")) {
					String employeeCodeValue = staffService.getEmployeeCodeValue(employeeCodeColumn, staff.getId());
					if (employeeCodeValue != null && !employeeCodeValue.equals("")) {
						borrower.setCardNumber(employeeCodeValue);
					} else {
						borrower.setCardNumber(null);
					}
				} else {
					borrower.setCardNumber(null);
				}
			}
		}

		borrower.setCheckPrevCheckout("inherit");
		borrower.setPrivacyGuarantorCheckouts(0);
		borrower.setPrivacy(1);
		if (staff.getPerson().getSalutation() != null && staff.getPerson().getSalutation().getSalutationName() != null) {
			borrower.setTitle(staff.getPerson().getSalutation().getSalutationName());
		}
		borrower.setPassword("<DEFAULT_BORROWER_PASSWORD_HASH>");
		// A failed creation leaves 0, which skips the photo block below.
		Long kohaId = 0l;
		try {
			kohaId = kohaUserService.create(borrower);
		} catch (Exception e) {
			e.printStackTrace();
		}
		FileInputStream inputStream = null;

		try {

			if ((kohaId > 0) && staff.getPerson().getPhotoUrl() != null && !staff.getPerson().getPhotoUrl().equals("")
					&& staff.getPerson().getPhotoUrl().contains(".")) {
				// Uses the text between the first and second dot as the image type, for example
				// "staff/b.png" gives "png".
				String imageType = staff.getPerson().getPhotoUrl().split("\\.")[1];
				patronImage.setBorrowernumber(kohaId);
				patronImage.setMimetype(imageType);
				// The base directory and the photo URL are concatenated directly, for example
				// "/data/" and "staff/b.png" give "/data/staff/b.png".
				File image = new File(value + "" + staff.getPerson().getPhotoUrl());
				if (image.exists()) {
					inputStream = new FileInputStream(image);
					byte[] imageData = new byte[(int) image.length()];
					inputStream.read(imageData);
					inputStream.close();

					patronImage.setImagefile(imageData);
					// An existing image row is updated. Otherwise a row is inserted and then
					// updated with the same data.
					if (patronImageService.findById(kohaId) != null) {
						patronImageService.update(patronImage);
					} else {
						patronImageService.insetPatronImage(patronImage);
						patronImageService.update(patronImage);
					}
				}
			}
		} catch (AcademiaApplicationException e) {
			e.printStackTrace();
			// An image service failure is printed, and the created id is still returned. An
			// IOException propagates instead.
			return kohaId;
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}

		}

		return kohaId;

	}

	/**
	 * Records that a student now has a Koha patron. It sets user type STUDENT, the student id as
	 * the user reference, the Koha id, status "Done" and the current time, and returns the id from
	 * create. executeInternal ignores that returned id.
	 */
	private Long academiaToKohaSyncStudentDetailInsertion(Student student, Long kohaId) {
		AcademicKohaSyncService academicKohaSyncService = (AcademicKohaSyncService) ServerApplicationContextUtil
				.getBeanById("academicKohaSyncService");
		AcademicKohaSync kohaSync = new AcademicKohaSync();

		kohaSync.setUserType(UserTypeEnum.STUDENT);

		// A new User carrying only the student's id is used as the reference for the sync row.
		User user = new User();
		user.setId(student.getId());
		kohaSync.setUser(user);

		kohaSync.setKohaUserId(kohaId);
		kohaSync.setStatus("Done");
		kohaSync.setLastUpdate(new Date());

		// Failures from create are not caught here, so they reach executeInternal and end the run.
		Long acdKohaSyncId = academicKohaSyncService.create(kohaSync);

		return acdKohaSyncId;
	}

	/**
	 * The staff version of the sync record. It sets user type STAFF and uses the staff id as the
	 * user reference.
	 */
	private Long academiaToKohaSyncStaffDetailInsertion(Staff staff, Long kohaId) {
		AcademicKohaSyncService academicKohaSyncService = (AcademicKohaSyncService) ServerApplicationContextUtil
				.getBeanById("academicKohaSyncService");
		AcademicKohaSync kohaSync = new AcademicKohaSync();

		kohaSync.setUserType(UserTypeEnum.STAFF);
		User user = new User();
		user.setId(staff.getId());
		kohaSync.setUser(user);

		kohaSync.setKohaUserId(kohaId);
		kohaSync.setStatus("Done");
		kohaSync.setLastUpdate(new Date());
		Long acdKohaSyncId = academicKohaSyncService.create(kohaSync);

		return acdKohaSyncId;
	}

	/**
	 * All borrower mapping is delegated to createKohaStudent, with user type 3, the student id and
	 * the person id. The returned Koha id decides whether the sync row and the image upload
	 * follow.
	 */
	private Long academiaToKohaSyncStudentInsertionNew(Student student, String value) throws IOException {
		KohaUserService kohaUserService = (KohaUserService) ServerApplicationContextUtil.getBeanById("kohaUserService");
		 return kohaUserService.createKohaStudent(student, 3l, student.getId(),
	                student.getPerson().getId());
	}

	/**
	 * Staff are delegated to createKohaStaff with user type 2, the staff id and the person id.
	 */
	private Long academiaToKohaSyncStaffInsertionNew(Staff staff, String value) throws IOException {
		KohaUserService kohaUserService = (KohaUserService) ServerApplicationContextUtil.getBeanById("kohaUserService");
		return kohaUserService.createKohaStaff(staff, 2l, staff.getId(), staff.getPerson().getId());

	}

	/**
	 * Stores the student's photo file as the Koha patron image for kohaId. It does nothing when
	 * kohaId is not positive, when the photo URL is empty or has no dot, or when the file does not
	 * exist.
	 */
	private void academiaToKohaSyncStudentImageInsertion(Student student, Long kohaId, String value) throws IOException {
		KohaPatronImageService patronImageService = (KohaPatronImageService) ServerApplicationContextUtil
				.getBeanById("kohaPatronImageService");
		PatronImage patronImage = new PatronImage();
		FileInputStream inputStream = null;

		try {

			// The dot check means the photo URL carries an extension to read the type from.
			if ((kohaId > 0) && student.getPerson().getPhotoUrl() != null && !student.getPerson().getPhotoUrl().equals("")
					&& student.getPerson().getPhotoUrl().contains(".")) {
				// Takes the text after the last dot. For example, "photos/a.jpg" and "v1.2/a.jpg"
				// both give "jpg".
				String photoUrl = student.getPerson().getPhotoUrl();
				String imageType = photoUrl.substring(photoUrl.lastIndexOf('.') + 1);
				patronImage.setBorrowernumber(kohaId);
				patronImage.setMimetype(imageType);

				// A "/" separator is inserted, so "/data" and "photos/a.jpg" give
				// "/data/photos/a.jpg".
				File image = new File(value + "/" + student.getPerson().getPhotoUrl());
				if (image.exists()) {
					inputStream = new FileInputStream(image);
					// The buffer is sized to the file length cast to int and filled by one read
					// call.
					byte[] imageData = new byte[(int) image.length()];
					inputStream.read(imageData);
					inputStream.close();

					patronImage.setImagefile(imageData);
					// An existing image row is updated. Otherwise the row is inserted first and
					// then updated with the same data.
					if (patronImageService.findById(kohaId) != null) {
						patronImageService.update(patronImage);
					} else {
						patronImageService.insetPatronImage(patronImage);
						patronImageService.update(patronImage);
					}

				}

			}

		} catch (AcademiaApplicationException e) {
			e.printStackTrace();
			// An image service failure is printed and the method returns. An IOException
			// propagates to executeInternal, which ends the run.
			return;
		} finally {
			// Closes the stream on every exit path, including after the explicit close above,
			// which has no further effect.
			if (inputStream != null) {
				inputStream.close();
			}

		}

	}

	/**
	 * Stores the staff member's photo as the Koha patron image. It follows the same conditions and
	 * update-or-insert order as the student version.
	 */
	private void academiaToKohaSyncStaffImageInsertion(Staff staff, Long kohaId, String value) throws IOException {
		KohaPatronImageService patronImageService = (KohaPatronImageService) ServerApplicationContextUtil
				.getBeanById("kohaPatronImageService");
		PatronImage patronImage = new PatronImage();
		FileInputStream inputStream = null;

		try {

			if ((kohaId > 0) && staff.getPerson().getPhotoUrl() != null && !staff.getPerson().getPhotoUrl().equals("")
					&& staff.getPerson().getPhotoUrl().contains(".")) {
				// Takes the text after the last dot. For example, "staff/b.png" and "v1.2/b.png"
				// both give "png".
				String imageType = staff.getPerson().getPhotoUrl().substring(staff.getPerson().getPhotoUrl().lastIndexOf('.') + 1);
				patronImage.setBorrowernumber(kohaId);
				patronImage.setMimetype(imageType);
				// No separator is added here, so "/data/" and "staff/b.png" give
				// "/data/staff/b.png", while a base value without a trailing separator gives
				// "/datastaff/b.png".
				File image = new File(value + "" + staff.getPerson().getPhotoUrl());
				if (image.exists()) {
					inputStream = new FileInputStream(image);
					byte[] imageData = new byte[(int) image.length()];
					inputStream.read(imageData);
					inputStream.close();

					patronImage.setImagefile(imageData);
					// An existing image row is updated. Otherwise a row is inserted and then
					// updated.
					if (patronImageService.findById(kohaId) != null) {
						patronImageService.update(patronImage);
					} else {
						patronImageService.insetPatronImage(patronImage);
						patronImageService.update(patronImage);
					}
				}
			}
		} catch (AcademiaApplicationException e) {
			e.printStackTrace();
			// An image service failure is printed and the method returns, so the staff loop moves
			// on. An IOException still ends the run.
			return;
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}

		}

	}

}
