/*
 * Runs as a Quartz job that pushes current Academia student and staff details into existing Koha
 * patron records. executeInternal fetches the sync rows for students and for staff, loads the
 * matching Student or Staff for each row's user, and passes it to one of two private mappers
 * together with the row's Koha user id and a configured path prefix. Each mapper fills a fresh
 * Borrower field by field and sends it through KohaUserService. When that call returns a positive
 * id, the mapper reads the person's photo file and stores it as the patron image. Services are
 * fetched from the application context on each call, and a start log entry is kept and handed to
 * the completion or exception logging.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.AcademicKohaSync;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.KohaUserCategoryMapping;
import in.oblaro.academia.server.entity.KohaUserLibraryMapping;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.koha.entity.Borrower;
import in.oblaro.academia.server.koha.entity.Branch;
import in.oblaro.academia.server.koha.entity.Category;
import in.oblaro.academia.server.koha.entity.PatronImage;
import in.oblaro.academia.server.koha.service.KohaPatronImageService;
import in.oblaro.academia.server.koha.service.KohaUserService;
import in.oblaro.academia.server.service.AcademicKohaSyncService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.ProgramService;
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
 * Quartz will not start a second run of this job detail while one is still executing, so two runs
 * do not push the same patrons at the same time.
 */
@DisallowConcurrentExecution
@Component
public class StudentDataKohaSyncUpdateJob extends AbstractAcademiaJob{

	/**
	 * Shared across instances and reassigned at the start of every run. Its value is the prefix
	 * joined to each person's photo URL to form the file path that is read.
	 */
	private static StudentDataKohaSyncProperties studentDataKohaSyncProperties;
		
	/**
	 * Bean id used to look up ProgramService, which supplies the program print name that becomes a
	 * student's Sort1.
	 */
	public static final String PROGRAM_SERVICE = "programService";
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate=new Date();
		String jobClassName=this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		studentDataKohaSyncProperties=(StudentDataKohaSyncProperties)ServerApplicationContextUtil.getBeanById("studentDataKohaSyncProperties");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs =new AcademiaJobDetailLogs();
		try {
			// Log started details
			academiaJobDetailLogs=logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			
			AcademicKohaSyncService academicKohaSyncService=(AcademicKohaSyncService)ServerApplicationContextUtil.getBeanById("academicKohaSyncService");
			StudentService studentService=(StudentService)ServerApplicationContextUtil.getBeanById("studentService");
			StaffService staffService = (StaffService)ServerApplicationContextUtil.getBeanById("staffService");
			
			// Both lists are fetched before any update is sent. An empty list simply skips its
			// loop.
			List<AcademicKohaSync> kohaSyncstudentList=academicKohaSyncService.findSyncStudentsToKoha();
			List<AcademicKohaSync> kohaSyncstaffList=academicKohaSyncService.findSyncStaffToKoha();
			
			for(AcademicKohaSync acSync:kohaSyncstudentList) {
				// The lookup passes a fixed numeric argument along with the user id. When no
				// student is found, the row is skipped silently.
				Student student=studentService.findStudentByUserId(acSync.getUser().getId(), 3l);
				if(student!=null){
				academiaToKohaSyncStudentUpdation(student,acSync.getKohaUserId(),studentDataKohaSyncProperties.getValue());
				}
			}
			
			
			for(AcademicKohaSync acSync : kohaSyncstaffList) {
				// For each staff row, the staff lookup is tried with four different fixed
				// arguments, and each hit is pushed to the same Koha user id. A user found under
				// more than one of them is sent several times, in this order, to the same
				// borrower.
				Staff staff = staffService.findStaffByUserId(acSync.getUser().getId(), 2L);
				if(staff!=null) {	
				academiaToKohaSyncStaffUpdation(staff, acSync.getKohaUserId(), studentDataKohaSyncProperties.getValue());
				}
				Staff staff1 = staffService.findStaffByUserId(acSync.getUser().getId(), 4L);
				if(staff1!=null) {	
				academiaToKohaSyncStaffUpdation(staff1, acSync.getKohaUserId(), studentDataKohaSyncProperties.getValue());
				}
				Staff staff2 = staffService.findStaffByUserId(acSync.getUser().getId(), 1L);
				if(staff2!=null) {	
				academiaToKohaSyncStaffUpdation(staff2, acSync.getKohaUserId(), studentDataKohaSyncProperties.getValue());
				}
				Staff staff3 = staffService.findStaffByUserId(acSync.getUser().getId(), 5L);
				if(staff3!=null) {	
				academiaToKohaSyncStaffUpdation(staff3, acSync.getKohaUserId(), studentDataKohaSyncProperties.getValue());
				}
			}
			// Reached only when both loops finish without an exception. It logs completion on the
			// log entry kept from the start call.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
	
	
	/**
	 * Maps one student to a Borrower, pushes it to Koha, then syncs the photo. It returns the
	 * kohaUserId it was given, not the id from the update, and the caller ignores it. An
	 * IOException from reading or closing the photo file is thrown to the job loop, while failures
	 * of the Koha update and AcademiaApplicationException from the image service are only printed.
	 */
	private Long academiaToKohaSyncStudentUpdation(Student student,Long kohaUserId,String value) throws IOException {
		KohaUserService kohaUserService = (KohaUserService)ServerApplicationContextUtil.getBeanById("kohaUserService");
		PersonAddressService personAddressService =(PersonAddressService)ServerApplicationContextUtil.getBeanById("personAddressService");
		KohaPatronImageService patronImageService = (KohaPatronImageService)ServerApplicationContextUtil.getBeanById("kohaPatronImageService");
		ProgramService programService=(ProgramService)ServerApplicationContextUtil.getBeanById(PROGRAM_SERVICE);
		Borrower borrower = new Borrower();
		// The sync row's Koha user id becomes the borrower number, and the same id keys the patron
		// image further down.
		borrower.setBorrowerNumber(kohaUserId);
		Category category = new Category();
		Branch branch = new Branch();
		String cardNoType=null;
		PatronImage patronImage = new PatronImage();

		// A missing last name is sent as an empty string and a present one is trimmed, so " Lee "
		// becomes "Lee". The same value also fills the alternate contact surname, and the first
		// name follows the same rule.
		if(student.getPerson().getLastName()==null) {
			borrower.setSurName("");
			borrower.setAltContactSurName("");
		}else {
			borrower.setSurName(student.getPerson().getLastName().trim());
			borrower.setAltContactSurName(student.getPerson().getLastName().trim());
		}		
		if(student.getPerson().getFirstName()==null) {
			borrower.setFirstName("");
			borrower.setAltcontactFirstName("");
		}else {
			borrower.setFirstName(student.getPerson().getFirstName().trim());
			borrower.setAltcontactFirstName(student.getPerson().getFirstName().trim());
		}
		borrower.setDateOfBirth(student.getPerson().getBirthDate());
		borrower.setInitials(student.getPerson().getShortName());
		borrower.setOtherNames(student.getPerson().getPrintName());
		
		// Only values equal to MALE or FEMALE, ignoring case, set the sex to M or F. Any other
		// value, or a null gender, leaves it unset.
		if(student.getPerson().getGenderCSM() != null) {
			if(student.getPerson().getGenderCSM().getValue().equalsIgnoreCase("MALE")) {
				borrower.setSex("M");
			} else if(student.getPerson().getGenderCSM().getValue().equalsIgnoreCase("FEMALE")) {
				borrower.setSex("F");
			}
		}
		//for Contact Secondary (landline)
		if(student.getPerson().getPhoneCountryCode() != null && student.getPerson().getPhoneAreaCode() != null && student.getPerson().getPhoneNo() != null) {
			// The landline is joined with hyphens from whichever parts exist. Country 1, area 22
			// and number 5550 give "1-22-5550"; area and number give "22-5550"; country and number
			// give "1-5550". A missing number gives an empty string.
			borrower.setPhonePro(student.getPerson().getPhoneCountryCode()+"-"+student.getPerson().getPhoneAreaCode()+"-"+student.getPerson().getPhoneNo());
		} else if (student.getPerson().getPhoneAreaCode() != null && student.getPerson().getPhoneNo() != null && student.getPerson().getPhoneCountryCode() == null) {
			borrower.setPhonePro(student.getPerson().getPhoneAreaCode()+"-"+student.getPerson().getPhoneNo());
		} else if (student.getPerson().getPhoneAreaCode() == null && student.getPerson().getPhoneNo() != null && student.getPerson().getPhoneCountryCode() != null) {
			borrower.setPhonePro(student.getPerson().getPhoneCountryCode()+"-"+student.getPerson().getPhoneNo());
		} else if (student.getPerson().getPhoneAreaCode() == null && student.getPerson().getPhoneNo() != null && student.getPerson().getPhoneCountryCode() == null) {
			borrower.setPhonePro(student.getPerson().getPhoneNo());
		} else {
			borrower.setPhonePro("");
		}
		//for Contact Primary
		if(student.getPerson().getMobileCountryCode() != null && student.getPerson().getMobileNumber() != null) {
			// The mobile is the country code and number joined by a hyphen, e.g. "1-5550", or the
			// number alone. With no number it is sent empty.
			borrower.setPhone(student.getPerson().getMobileCountryCode()+"-"+student.getPerson().getMobileNumber());
		} else if (student.getPerson().getMobileCountryCode() == null && student.getPerson().getMobileNumber() != null) {
			borrower.setPhone(student.getPerson().getMobileNumber());
		} else {
			borrower.setPhone("");
		}
		
		// Email and alternate email are copied as they are, nulls included.
		borrower.setEmail(student.getPerson().getEmailId());
		borrower.setEmailPro(student.getPerson().getAlternateEmailId());
		// A "Student ID" card type uses the student code. Any other type, including null, uses the
		// code of the first admission the set's iterator yields. With no card mapping, or with no
		// admissions for such a type, the card number is left unset.
		if(student.getUserGroup().getCardNoMapping() != null) {
			cardNoType=student.getUserGroup().getCardNoMapping().getLibraryCardNumberType();
			if (cardNoType!= null && cardNoType.equals("Student ID")) {
			borrower.setCardNumber(student.getCode());
			} else if (student.getAdmissions() != null && !student.getAdmissions().isEmpty()) {
				borrower.setCardNumber(student.getAdmissions().iterator().next().getCode());	
			}
		}
    //Sort1 and Sort2 here.	
		if(student.getAdmissions() != null && !student.getAdmissions().isEmpty()) {
			// Sort1 and Sort2 come from the first admission the set's iterator yields. Sort1 is
			// that admission's program print name, and Sort2 joins the batch print name and the
			// period configuration print name with a slash, so "Batch A" and "Sem 1" give "Batch
			// A/Sem 1". The enrolment and expiry dates are also set only inside this branch, so a
			// student with no admissions sends neither.
			String batchName = null;
			Admission admissionData=null;
			String programNameToBePrint=null;
			ProgramBatchStudent programBatchStudent=null;
			String progBatchPeriodConfig=null;
			Set<Admission> setOfAdmission=student.getAdmissions();
			if(setOfAdmission.size()>0) {
				admissionData=setOfAdmission.iterator().next();
				if(admissionData!=null) {
					programNameToBePrint=programService.findProgramPrintNameByAdmissionId(admissionData.getId());
					// Only the first program batch student is used. Without one, both Sort2 parts
					// keep their null starting values.
					if(!admissionData.getProgramBatchStudents().isEmpty()) {
						if(admissionData.getProgramBatchStudents().iterator().next()!=null) {
							programBatchStudent=admissionData.getProgramBatchStudents().iterator().next();
						}
					}
					if(programBatchStudent!=null) {
						if(programBatchStudent.getBatch().getPrintName()!=null) {
							batchName=programBatchStudent.getBatch().getPrintName();	
						}
						if(programBatchStudent.getProgramBatchPeriodConfiguration().getPrintName()!=null) {
							progBatchPeriodConfig=programBatchStudent.getProgramBatchPeriodConfiguration().getPrintName();
						}
					}
				}
			}
			borrower.setSort1(programNameToBePrint);
			borrower.setSort2(batchName+"/"+progBatchPeriodConfig);
			// The enrolment date is the admission date of the set's first element, read through a
			// fresh iterator. The expiry date is the person's valid-till date.
			borrower.setDateEnrolled(student.getAdmissions().iterator().next().getAdmissionDate()); 
			borrower.setDateExpiry(student.getPerson().getValidTill());
		}
		// The Koha user id field receives the student code, which is the same value used as the
		// card number for a Student ID card type.
		borrower.setUserId(student.getCode());
		
		//current address of student
		PersonAddress currentAddress = personAddressService.findPersonAddressByPersonId(student.getPerson().getId()); 
		// The current address fills both address lines with the same text, plus the pincode and
		// city name. State and country are always sent empty for students. With no current
		// address, city, state and country are left unset.
		if(currentAddress!=null) {
			borrower.setAddress(currentAddress.getAddress().getAddressText());
			borrower.setAddress2(currentAddress.getAddress().getAddressText());
			borrower.setZipCode(currentAddress.getAddress().getPincode());
			if(currentAddress.getAddress().getCity()!=null) {
				borrower.setCity(currentAddress.getAddress().getCity().getCityName());
			} else {
				borrower.setCity("");
			}
			borrower.setState("");
			borrower.setCountry("");
		} else {
			borrower.setAddress("");
			borrower.setAddress2("");
			borrower.setZipCode("");
		}
		//permanent address koha b address 
		PersonAddress permanentAddress = personAddressService.findPersonPermanentAddressByPersonId(student.getPerson().getId());
		// The permanent address text, pincode and city go to both the B address fields and the
		// alternate contact fields, and its email goes to the B email. Without a permanent
		// address, only the three B address fields are set, to empty strings.
		if(permanentAddress != null) {
			borrower.setBAddress(permanentAddress.getAddress().getAddressText());
			borrower.setBAddress2(permanentAddress.getAddress().getAddressText());
			borrower.setBZipcode(permanentAddress.getAddress().getPincode());
			
			//for Alternative Contact
			borrower.setAltContactAddress1(permanentAddress.getAddress().getAddressText());
			borrower.setAltContactAddress2(permanentAddress.getAddress().getAddressText());		
			borrower.setAltContactZipcode(permanentAddress.getAddress().getPincode());
			
			if(permanentAddress.getAddress().getCity()!=null) {
				borrower.setBCity(permanentAddress.getAddress().getCity().getCityName());
				borrower.setAltContactAddress3(permanentAddress.getAddress().getCity().getCityName());
			} else {
				borrower.setBCity("");
				borrower.setAltContactAddress3("");
			}
			borrower.setBState("");
			borrower.setAltContactState("");
			borrower.setBCountry("");
			borrower.setAltContactCountry("");
			//for secondary contact or for person address
			if(permanentAddress.getAddress().getPrimaryeEmailId()!=null) {
				borrower.setBEmail(permanentAddress.getAddress().getPrimaryeEmailId());
			} else {
				borrower.setBEmail("");
			}
			//for secondary contact or for person address both same details
			if(permanentAddress.getAddress().getCellCountryCode() != null && permanentAddress.getAddress().getPhoneAreaCode() != null && permanentAddress.getAddress().getPhoneNo() != null) {
				// Permanent phones use the cell country code with area code and number, e.g.
				// "1-22-5550", or area and number, or the number alone. A country code and number
				// without an area code match no branch and give an empty string.
				borrower.setBPhone(permanentAddress.getAddress().getCellCountryCode()+"-"+permanentAddress.getAddress().getPhoneAreaCode()+"-"+permanentAddress.getAddress().getPhoneNo());
				borrower.setAltContactPhone(permanentAddress.getAddress().getCellCountryCode()+"-"+permanentAddress.getAddress().getPhoneAreaCode()+"-"+permanentAddress.getAddress().getPhoneNo());
			}else if (permanentAddress.getAddress().getCellCountryCode() == null && permanentAddress.getAddress().getPhoneAreaCode() != null && permanentAddress.getAddress().getPhoneNo() != null) {
				borrower.setBPhone(permanentAddress.getAddress().getPhoneAreaCode()+"-"+permanentAddress.getAddress().getPhoneNo());
				borrower.setAltContactPhone(permanentAddress.getAddress().getPhoneAreaCode()+"-"+permanentAddress.getAddress().getPhoneNo());
			} else if (permanentAddress.getAddress().getCellCountryCode() == null && permanentAddress.getAddress().getPhoneAreaCode() == null && permanentAddress.getAddress().getPhoneNo() != null) {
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
		// The first mapping the set yields supplies the category code, and a mapping whose code is
		// null leaves the category code unset. With no mapping, a fixed default code is sent,
		// which differs from the staff default.
		if(student.getKohaUserCategoryMapping().size()>0) {
			KohaUserCategoryMapping kohaUserCategoryMapping = student.getKohaUserCategoryMapping().iterator().next();
			if(kohaUserCategoryMapping.getAcademyLocationKohaCategories().getCategories().getCategoryCode() != null) {
				category.setCategoryCode(kohaUserCategoryMapping.getAcademyLocationKohaCategories().getCategories().getCategoryCode());
			}
		} else {
			category.setCategoryCode("02");	
		}
		// The branch follows the same pattern as the category, with its own fixed default.
		if(student.getKohaUserLibraryMapping().size()>0) {
			KohaUserLibraryMapping kohaUserLibMapping = student.getKohaUserLibraryMapping().iterator().next();
			if(kohaUserLibMapping.getAcademyLocationKohaBranch().getBranch().getBranchCode() != null) {
				branch.setBranchCode(kohaUserLibMapping.getAcademyLocationKohaBranch().getBranch().getBranchCode());
			}
		} else {
			branch.setBranchCode("01");	
		}
		borrower.setCategory(category);
		borrower.setBranch(branch);
		
		// These patron options are sent with the same fixed values on every sync.
		borrower.setCheckPrevCheckout("inherit");
		borrower.setPrivacyGuarantorCheckouts(0);
		borrower.setPrivacy(1);
		//salutation
		if(student.getPerson().getSalutation() != null && student.getPerson().getSalutation().getSalutationName() != null) {
			// The title is set only when a salutation name exists; otherwise it is left unset.
			borrower.setTitle(student.getPerson().getSalutation().getSalutationName());		
		}
		
		borrower.setPassword("<KOHA_DEFAULT_PASSWORD_HASH>");
		//update koha user details
		Long id=0L;
		// A failed update is printed and leaves id at 0. The photo step below is then skipped, and
		// the job moves on to the next row.
		try {
			id = kohaUserService.updateKohaUserDetailNew(borrower);
		} catch(Exception e) {
			e.printStackTrace();
		}
		FileInputStream inputStream = null;
		try {
		// Photo sync needs a positive id from the update and a non-empty photo URL that contains a
		// dot.
		if(id > 0L) {	
			if(student.getPerson().getPhotoUrl() != null && !student.getPerson().getPhotoUrl().equals("")) {
				if(student.getPerson().getPhotoUrl().contains(".")) {
					String photoUrl = student.getPerson().getPhotoUrl();
					// The type is the lowercased, trimmed text after the last dot, so "pics/A.JPG"
					// gives "jpg". A URL ending in a dot keeps "unknown", and then no mime type is
					// set.
					String imageType = "unknown";
					if (photoUrl != null && !photoUrl.trim().isEmpty()) {
						int dotIndex = photoUrl.lastIndexOf('.');
						if (dotIndex != -1 && dotIndex < photoUrl.length() - 1) {
							imageType = photoUrl.substring(dotIndex + 1).trim().toLowerCase();
						}
					}
					patronImage.setBorrowernumber(kohaUserId);
					if(!imageType.equalsIgnoreCase("unknown")) {
						patronImage.setMimetype(imageType);
					}
					// The path is the configured prefix and the photo URL joined with no
					// separator, so "/data/" and "img/p.jpg" give "/data/img/p.jpg". If no file
					// exists there, no image is sent.
					File image = new File(value+""+student.getPerson().getPhotoUrl());
					if(image.exists()) {
						inputStream = new FileInputStream(image);
						// The buffer is sized from the file length and filled by a single read
						// call.
						byte[] imageData = new byte[(int) image.length()];
						inputStream.read(imageData);
						inputStream.close();
						patronImage.setImagefile(imageData);
						
						//by quering with patron id and then update or insert
						if(patronImageService.findById(kohaUserId) != null) {
							// An existing image for the Koha user id is updated. Otherwise a new
							// one is inserted and then also updated with the same data.
							patronImageService.update(patronImage);
						} else {
							patronImageService.insetPatronImage(patronImage);
							patronImageService.update(patronImage);
						}					
					}									
				}								
			} 
		}
		} catch (AcademiaApplicationException e) {
			e.printStackTrace();
		} finally {
			// Closes the stream again if it was opened, so a read that throws before the close
			// above still releases the file.
			if (inputStream != null) {
				inputStream.close();
			}
		}
		return kohaUserId;
	}
	
	
	/**
	 * Maps one staff member in the same way as the student mapper, with these differences. Other
	 * names hold the looked-up designation, and the state and country of the current address come
	 * from the city's region and country. The enrolment and expiry dates come from the joining and
	 * exit dates, and the card number comes from the staff code or an employee-code lookup. Error
	 * handling and the return value match the student mapper.
	 */
	private Long academiaToKohaSyncStaffUpdation(Staff staff,Long kohaUserId,String value) throws IOException {
		KohaUserService kohaUserService = (KohaUserService)ServerApplicationContextUtil.getBeanById("kohaUserService");
		PersonAddressService personAddressService =(PersonAddressService)ServerApplicationContextUtil.getBeanById("personAddressService");
		KohaPatronImageService patronImageService = (KohaPatronImageService)ServerApplicationContextUtil.getBeanById("kohaPatronImageService");
		StaffService staffService = (StaffService)ServerApplicationContextUtil.getBeanById("staffService");
		Borrower borrower = new Borrower();
		borrower.setBorrowerNumber(kohaUserId);
		Category category = new Category();
		Branch branch = new Branch();
		String employeeCoDecolumn = null;
		String employeeCodeValue = null;
		String cardNoType = null;
		String designation = null;
		PatronImage patronImage = new PatronImage();
		
		if(staff.getPerson().getLastName()==null) {
			borrower.setSurName("");
			borrower.setAltContactSurName("");
		}else {
			borrower.setSurName(staff.getPerson().getLastName().trim());
			borrower.setAltContactSurName(staff.getPerson().getLastName().trim());
		}
		if(staff.getPerson().getFirstName()==null) {
			borrower.setFirstName("");
			borrower.setAltcontactFirstName("");
		}else {
			borrower.setFirstName(staff.getPerson().getFirstName().trim());
			borrower.setAltcontactFirstName(staff.getPerson().getFirstName().trim());
		}
		// The Koha user id field gets the staff code, which is also the card number for an
		// Employee ID card type.
		borrower.setUserId(staff.getCode());
		borrower.setDateOfBirth(staff.getPerson().getBirthDate());
		borrower.setInitials(staff.getPerson().getShortName());
		
		// The designation is fetched by person id only when the staff member has one. Without it,
		// other names are sent empty.
		if(staff.getDesignation() != null) {
			designation = staffService.findEmployeeDesignation(staff.getPerson().getId());
			borrower.setOtherNames(designation);
		} else {
			borrower.setOtherNames("");
		}
		
		if(staff.getPerson().getGenderCSM() != null) {
			if(staff.getPerson().getGenderCSM().getValue().equalsIgnoreCase("MALE")) {
				borrower.setSex("M");
			} else if(staff.getPerson().getGenderCSM().getValue().equalsIgnoreCase("FEMALE")) {
				borrower.setSex("F");
			}
		}
		//for Contact Secondary (landline)
		if(staff.getPerson().getPhoneCountryCode() != null && staff.getPerson().getPhoneAreaCode() != null && staff.getPerson().getPhoneNo() != null) {
			borrower.setPhonePro(staff.getPerson().getPhoneCountryCode()+"-"+staff.getPerson().getPhoneAreaCode()+"-"+staff.getPerson().getPhoneNo());
		} else if (staff.getPerson().getPhoneAreaCode() != null && staff.getPerson().getPhoneNo() != null && staff.getPerson().getPhoneCountryCode() == null) {
			borrower.setPhonePro(staff.getPerson().getPhoneAreaCode()+"-"+staff.getPerson().getPhoneNo());
		} else if (staff.getPerson().getPhoneAreaCode() == null && staff.getPerson().getPhoneNo() != null && staff.getPerson().getPhoneCountryCode() != null) {
			borrower.setPhonePro(staff.getPerson().getPhoneCountryCode()+"-"+staff.getPerson().getPhoneNo());
		} else if (staff.getPerson().getPhoneAreaCode() == null && staff.getPerson().getPhoneNo() != null && staff.getPerson().getPhoneCountryCode() == null) {
			borrower.setPhonePro(staff.getPerson().getPhoneNo());
		} else {
			borrower.setPhonePro("");
		}
		//for Contact Primary
		if(staff.getPerson().getMobileCountryCode() != null && staff.getPerson().getMobileNumber() != null) {
			borrower.setPhone(staff.getPerson().getMobileCountryCode()+"-"+staff.getPerson().getMobileNumber());
		} else if (staff.getPerson().getMobileCountryCode() == null && staff.getPerson().getMobileNumber() != null) {
			borrower.setPhone(staff.getPerson().getMobileNumber());
		} else {
			borrower.setPhone("");
		}
		
		borrower.setEmail(staff.getPerson().getEmailId());
		borrower.setEmailPro(staff.getPerson().getAlternateEmailId());
		
		//current address of staff
		PersonAddress currentAddress = personAddressService.findPersonAddressByPersonId(staff.getPerson().getId()); 
		if(currentAddress!=null) {
			borrower.setAddress(currentAddress.getAddress().getAddressText());
			borrower.setAddress2(currentAddress.getAddress().getAddressText());
			borrower.setZipCode(currentAddress.getAddress().getPincode());
			if(currentAddress.getAddress().getCity()!=null) {
				borrower.setCity(currentAddress.getAddress().getCity().getCityName());
			} else {
				borrower.setCity("");
			}
			// State and country both need the city. A missing city, region or country gives an
			// empty string for that field.
			if(currentAddress.getAddress().getCity()!=null && currentAddress.getAddress().getCity().getCountryRegion()!=null) {
				borrower.setState(currentAddress.getAddress().getCity().getCountryRegion().getCountryRegionName());
			} else {
				borrower.setState("");
			}
			if(currentAddress.getAddress().getCity()!=null && currentAddress.getAddress().getCity().getCountry()!=null) {
				borrower.setCountry(currentAddress.getAddress().getCity().getCountry().getCountryName());
			} else {
				borrower.setCountry("");
			}
		} else {
			// Unlike the student mapper, a missing current address sets only the first address
			// line and the zip code to empty.
			borrower.setAddress("");
			borrower.setZipCode("");
		}
		//permanent address koha b address 
		PersonAddress permanentAddress = personAddressService.findPersonPermanentAddressByPersonId(staff.getPerson().getId());
		if(permanentAddress != null) {
			borrower.setBAddress(permanentAddress.getAddress().getAddressText());
			borrower.setBAddress2(permanentAddress.getAddress().getAddressText());
			borrower.setBZipcode(permanentAddress.getAddress().getPincode());
			
			//for Alternative Contact
			borrower.setAltContactAddress1(permanentAddress.getAddress().getAddressText());
			borrower.setAltContactAddress2(permanentAddress.getAddress().getAddressText());		
			borrower.setAltContactZipcode(permanentAddress.getAddress().getPincode());	
			if(permanentAddress.getAddress().getCity()!=null) {
				borrower.setBCity(permanentAddress.getAddress().getCity().getCityName());
				borrower.setAltContactAddress3(permanentAddress.getAddress().getCity().getCityName());
			} else {
				borrower.setBCity("");
				borrower.setAltContactAddress3("");
			}
			borrower.setBState("");
			borrower.setAltContactState("");
			borrower.setBCountry("");
			borrower.setAltContactCountry("");
			
			//for secondary contact or for person address
			if(permanentAddress.getAddress().getPrimaryeEmailId()!=null) {
				borrower.setBEmail(permanentAddress.getAddress().getPrimaryeEmailId());
			} else {
				borrower.setBEmail("");
			}
			
			//for secondary contact or for person address both same details
			if(permanentAddress.getAddress().getCellCountryCode() != null && permanentAddress.getAddress().getPhoneAreaCode() != null && permanentAddress.getAddress().getPhoneNo() != null) {
				borrower.setBPhone(permanentAddress.getAddress().getCellCountryCode()+"-"+permanentAddress.getAddress().getPhoneAreaCode()+"-"+permanentAddress.getAddress().getPhoneNo());
				borrower.setAltContactPhone(permanentAddress.getAddress().getCellCountryCode()+"-"+permanentAddress.getAddress().getPhoneAreaCode()+"-"+permanentAddress.getAddress().getPhoneNo());
			}else if (permanentAddress.getAddress().getCellCountryCode() == null && permanentAddress.getAddress().getPhoneAreaCode() != null && permanentAddress.getAddress().getPhoneNo() != null) {
				borrower.setBPhone(permanentAddress.getAddress().getPhoneAreaCode()+"-"+permanentAddress.getAddress().getPhoneNo());
				borrower.setAltContactPhone(permanentAddress.getAddress().getPhoneAreaCode()+"-"+permanentAddress.getAddress().getPhoneNo());
			} else if (permanentAddress.getAddress().getCellCountryCode() == null && permanentAddress.getAddress().getPhoneAreaCode() == null && permanentAddress.getAddress().getPhoneNo() != null) {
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
		if(staff.getKohaUserCategoryMapping().size()>0) {
			KohaUserCategoryMapping kohaUserCategoryMapping = staff.getKohaUserCategoryMapping().iterator().next();
			if(kohaUserCategoryMapping.getAcademyLocationKohaCategories().getCategories().getCategoryCode() != null) {
				category.setCategoryCode(kohaUserCategoryMapping.getAcademyLocationKohaCategories().getCategories().getCategoryCode());
			}
		} else {
			// Staff get a different fixed default category code than students.
			category.setCategoryCode("01");	
		}
		if(staff.getKohaUserLibraryMapping().size()>0) {
			KohaUserLibraryMapping kohaUserLibraryMapping = staff.getKohaUserLibraryMapping().iterator().next();
			if(kohaUserLibraryMapping.getAcademyLocationKohaBranch().getBranch().getBranchCode() != null) {
				branch.setBranchCode(kohaUserLibraryMapping.getAcademyLocationKohaBranch().getBranch().getBranchCode());
			}
		} else {
			branch.setBranchCode("01");	
		}
		borrower.setCategory(category);
		borrower.setBranch(branch);		
		borrower.setDateEnrolled(staff.getJoiningDate());
		borrower.setDateExpiry(staff.getExitDate());
		// With no card number mapping on the user group, the card number is left unset. Any type
		// other than Employee ID, null included, first resolves a column name for this staff
		// member and then reads that column's value. A missing or empty name or value sends a null
		// card number.
		if(staff.getUserGroup().getCardNoMapping() != null) {
			cardNoType =staff.getUserGroup().getCardNoMapping().getLibraryCardNumberType();
			if (cardNoType != null && cardNoType.equals("Employee ID")) {
				borrower.setCardNumber(staff.getCode());
			} else {
				employeeCoDecolumn = staffService.getEmployeeCodeColumn(staff.getId());
				if(employeeCoDecolumn != null && !employeeCoDecolumn.equals("")) {
					employeeCodeValue = staffService.getEmployeeCodeValue(employeeCoDecolumn, staff.getId());
					if(employeeCodeValue != null && !employeeCodeValue.equals("")) {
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
		//salutation
		if(staff.getPerson().getSalutation() != null && staff.getPerson().getSalutation().getSalutationName() != null) {
			borrower.setTitle(staff.getPerson().getSalutation().getSalutationName());		
		}
		borrower.setPassword("<KOHA_DEFAULT_PASSWORD_HASH>");
		//update koha user details
		Long id=0L;
		try {
			// As in the student mapper, a failure is printed and id stays 0, which skips the photo
			// step.
			id = kohaUserService.updateKohaUserDetailNew(borrower);
		} catch(Exception e) {
			e.printStackTrace();
		}
		FileInputStream inputStream = null;
		try {
		if(id > 0L) {	
			if(staff.getPerson().getPhotoUrl() != null && !staff.getPerson().getPhotoUrl().equals("")) {
				if(staff.getPerson().getPhotoUrl().contains(".")) {
					// The image type is the text after the last dot, with case kept. For example,
					// "a.b.jpg" gives "jpg" and "dir.v/x.png" gives "png".
					String imageType = staff.getPerson().getPhotoUrl().substring(staff.getPerson().getPhotoUrl().lastIndexOf('.') + 1);	
					patronImage.setBorrowernumber(kohaUserId);
					// Unlike the student mapper, the raw suffix is always set as the mime type,
					// even the empty one that a URL ending in a dot produces.
					patronImage.setMimetype(imageType);
					// Same path rule as for the student photo: the prefix and URL are joined with
					// no separator, and a missing file sends no image.
					File image = new File(value+""+staff.getPerson().getPhotoUrl());
					if(image.exists()) {
						inputStream = new FileInputStream(image);
						byte[] imageData = new byte[(int) image.length()];
						inputStream.read(imageData);
						inputStream.close();
						patronImage.setImagefile(imageData);
						
						//by quering with patron id and then update or insert
						if(patronImageService.findById(kohaUserId) != null) {
							// As for students, a missing image is inserted and then updated with
							// the same data.
							patronImageService.update(patronImage);
						} else {
							patronImageService.insetPatronImage(patronImage);
							patronImageService.update(patronImage);
						}					
					}									
				}								
			} 
		}
		} catch (AcademiaApplicationException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
		return kohaUserId;
	}

}
