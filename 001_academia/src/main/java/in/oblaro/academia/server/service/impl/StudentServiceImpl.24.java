package in.oblaro.academia.server.service.impl;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;
import in.oblaro.academia.common.wsentity.WMSAdditionalInfoModel;
import in.oblaro.academia.common.wsentity.WMSCircPatronInfoModel;
import in.oblaro.academia.common.wsentity.WMSContactInfoModel;
import in.oblaro.academia.common.wsentity.WMSCorrelationInfoModel;
import in.oblaro.academia.common.wsentity.WMSEmailModel;
import in.oblaro.academia.common.wsentity.WMSFileModel;
import in.oblaro.academia.common.wsentity.WMSNameInfoModel;
import in.oblaro.academia.common.wsentity.WMSNoteModel;
import in.oblaro.academia.common.wsentity.WMSPersonaModel;
import in.oblaro.academia.common.wsentity.WMSPhoneModel;
import in.oblaro.academia.common.wsentity.WMSPostalAddressModel;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.WMSFileInfoDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.entity.WMSFileInfo;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.MyUserInfoForSFTP;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

/**
 * This builds WMS persona XML files from staff data and uploads them over SFTP.
 */
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;

	@Value("${document.constant.image.dir}")
	private String imageDir;

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	private WMSFileInfoDAO wMSFileInfoDAO;

	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Value("${vgu.wms.oclc.sftp.host}")
	private String vguWmsOclcSftpHost;

	@Value("${vgu.wms.oclc.sftp.user}")
	private String vguWmsOclcSftpUser;

	@Value("${vgu.wms.oclc.sftp.pass}")
	private String vguWmsOclcSftpPass;

	@Value("${vgu.wms.oclc.sftp.path}")
	private String vguWmsOclcSftpPath;

	@Value("${vgu.wms.oclc.staff.IdAtSource}")
	private String vguWmsOclcStaffIdAtSource;

	@Value("${vgu.wms.oclc.student.IdAtSource}")
	private String vguWmsOclcStudentIdAtSource;

	@Value("${vgu.wms.oclc.staff.SourceSystem}")
	private String vguWmsOclcStaffSourceSystem;

	@Value("${vgu.wms.oclc.student.SourceSystem}")
	private String vguWmsOclcStudentSourceSystem;

	@Value("${vgu.wms.oclc.homeBranch}")
	private String vguWmsOclchomeBranch;

	@Value("${vgu.wms.oclc.InstitutionId}")
	private String vguWmsOclcInstitutionId;

	@Value("${site.resource.image.url}")
	private String siteResourceImageUrl;

	@Value("${vgu.wms.oclc.Student.Borrower.Category}")
	private String vguWmsOclcStudentBorrowerCategory;

	@Value("${vgu.wms.oclc.Staff.Admins.Borrower.Category}")
	private String vguWmsOclcStaffAdminBorrowerCategory;

	@Value("${vgu.wms.oclc.Staff.Faculty.Borrower.Category}")
	private String vguWmsOclcStaffFacultyBorrowerCategory;

	/**
	 * All WMS export messages, including exceptions, go to this named logger at info level.
	 */
	private static final Logger SEND_XML_TO_WMS_LOGGER = LogManager.getLogger("SendXMLToWMS");

	/**
	 * This marshals the model to a timestamped file, records it as unsent, then uploads it.
	 */
	private void createAndSendWmsXmlFile(Marshaller marshallerObj, WMSFileModel wMSFileModel, String wmsFolderName, String wmsFileNamePrefix, String recordType) {
		try {

			marshallerObj.setProperty("jaxb.schemaLocation", "http://worldcat.org/xmlschemas/IDMPersonas-2.2 IDMPersonas-2.2.xsd");

			// Spaces, slashes, hyphens and colons in the timestamp become underscores so the text
			// is usable in a file name. Two runs that format to the same text produce the same
			// name.
			String fileNameWithoutExtension = wmsFileNamePrefix + DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "_").replace("-", "_").replace(":", "_");

			String fileName = fileNameWithoutExtension + ".xml";
			// The folder is not created here and must already exist under baseDir.
			String file = baseDir + File.separatorChar + wmsFolderName + File.separatorChar + fileName;
			File output = new File(file);

			marshallerObj.marshal(wMSFileModel, output);

			WMSFileInfo wMSFileInfo = new WMSFileInfo();

			// The name is stored without the ".xml" extension.
			wMSFileInfo.setFileName(fileNameWithoutExtension);
			wMSFileInfo.setSentDate(new Date());
			wMSFileInfo.setTypeOfFile(recordType);
			wMSFileInfo.setSentToWMSStatus(Boolean.FALSE);
			wMSFileInfo.setReadExceptionFilesStatus(Boolean.FALSE);

			// The row is stored before the upload with status FALSE. A file that fails to upload
			// therefore still has a record, and the returned id lets sendToWMSFTP mark it sent
			// afterwards.
			Long wMSFileInfoId = wMSFileInfoDAO.create(wMSFileInfo);

			sendToWMSFTP(file, fileName, recordType, wMSFileInfoId);
		} catch (PropertyException e) {
			SEND_XML_TO_WMS_LOGGER.info("WMS Logger" + recordType + "exception-" + e.getMessage());
		} catch (JAXBException e) {
			SEND_XML_TO_WMS_LOGGER.info("WMS Logger" + recordType + "exception-" + e.getMessage());
		}
	}

	/**
	 * This builds one persona from a Student or a Staff record and appends it to the given list.
	 * Pass null for the record of the other kind.
	 */
	private void setWmsPersonaModel(List<WMSPersonaModel> wMSPersonaModelList, Student student, Staff staff, Person person, String recordType) {
		Set<PersonAddress> personAddressSet = person.getPersonAddresses();

		/**
		 * Circulation_Info
		 * 
		 */

		String code = null;
		String borrowerCategory = null;
		String oclcIdAtSource = null;
		String oclcSourceSystem = null;
		// recordType picks the source of every Circulation_Info value. Any value other than
		// "STUDENT" or "STAFF" leaves code, borrower category, id suffix and source system null.
		if (recordType.equals("STUDENT")) {
			code = student.getCode();
			borrowerCategory = vguWmsOclcStudentBorrowerCategory;
			oclcIdAtSource = vguWmsOclcStudentIdAtSource;
			oclcSourceSystem = vguWmsOclcStudentSourceSystem;
		}
		if (recordType.equals("STAFF")) {
			code = staff.getCode();
			UsersGroup userGroup = staff.getUserGroup();
			// Staff get a borrower category only when the group name is exactly "Admin" or
			// "Faculty". With no group or any other name it stays null.
			if (userGroup != null) {
				if (userGroup.getUserGroupName().equals("Admin")) {
					borrowerCategory = vguWmsOclcStaffAdminBorrowerCategory;
				}
				if (userGroup.getUserGroupName().equals("Faculty")) {
					borrowerCategory = vguWmsOclcStaffFacultyBorrowerCategory;
				}
			}
			oclcIdAtSource = vguWmsOclcStaffIdAtSource;
			oclcSourceSystem = vguWmsOclcStaffSourceSystem;
		}

		/**
		 * Circulation_Info end
		 * 
		 */

		/**
		 * IdMgmtInfo
		 * 
		 */

		String email = person.getEmailId();

		String salutation = null;

		// The salutation is sent only when it carries an id. Otherwise the name prefix stays null.
		if (person.getSalutation() != null && person.getSalutation().getId() != null) {
			salutation = person.getSalutation().getSalutationName();
		}

		WMSCorrelationInfoModel wMSCorrelationInfoModel = new WMSCorrelationInfoModel();
		if (StringUtils.isNotBlank(email)) {
			String[] emailArr = email.split("@");
			email = emailArr[0];
		}
		wMSCorrelationInfoModel.setIdAtSource(email + oclcIdAtSource);
		wMSCorrelationInfoModel.setSourceSystem(oclcSourceSystem);

		/**
		 * IdMgmtInfo end
		 * 
		 */

		/**
		 * Name
		 * 
		 */

		WMSNameInfoModel wMSNameInfoModel = new WMSNameInfoModel();

		wMSNameInfoModel.setPrefix(salutation);
		wMSNameInfoModel.setGivenName(person.getFirstName());
		wMSNameInfoModel.setMiddleName(person.getMiddleName());
		wMSNameInfoModel.setFamilyName(person.getLastName());
		wMSNameInfoModel.setCanSelfEdit(Boolean.FALSE);

		/**
		 * Name end
		 * 
		 */

		WMSCircPatronInfoModel wMSCircPatronInfoModel = new WMSCircPatronInfoModel();

		wMSCircPatronInfoModel.setBarcode(code);
		wMSCircPatronInfoModel.setBorrowerCategory(borrowerCategory);
		wMSCircPatronInfoModel.setHomeBranch(vguWmsOclchomeBranch);

		/**
		 * Contact
		 * 
		 */

		List<WMSContactInfoModel> wMSContactInfoModelList = new ArrayList<>();

		List<WMSAdditionalInfoModel> wMSAdditionalInfoModelList = new ArrayList<>();

		// Each person address becomes its own contact entry, in the set's iteration order.
		if (CollectionUtils.isNotEmpty(person.getPersonAddresses())) {
			personAddressSet.forEach(personAddress -> {
				Address address = personAddress.getAddress();

				String cityName = null;
				String stateName = null;
				String countryName = null;

				if (address.getCity() != null) {
					cityName = address.getCity().getCityName();
				}

				if (address.getCountryRegionByParentRegionId() != null) {
					stateName = address.getCountryRegionByParentRegionId().getCountryRegionName();
				}

				if (address.getCountryRegionByParentRegionId() != null && address.getCountryRegionByParentRegionId().getCountry() != null) {
					countryName = address.getCountryRegionByParentRegionId().getCountry().getCountryName();
				}

				String pinCode = address.getPincode();
				WMSPostalAddressModel wMSPostalAddressModel = new WMSPostalAddressModel();
				wMSPostalAddressModel.setCityOrLocality(cityName);
				wMSPostalAddressModel.setStateOrProvince(stateName);
				wMSPostalAddressModel.setPostalCode(pinCode);
				wMSPostalAddressModel.setCountry(countryName);
				if (personAddress.getIsPrimary()) {
					wMSPostalAddressModel.setIsPrimary(Boolean.TRUE);
				}
				// Only the type codes PRMNT and CRNT set a label and street line. An address of
				// any other type still adds a contact entry with neither.
				if (address.getAddressType().getCode().equals("PRMNT")) {
					wMSPostalAddressModel.setIsPermanent(Boolean.TRUE);
				}

				WMSContactInfoModel wMSContactInfoModel = new WMSContactInfoModel();
				wMSContactInfoModel.setwMSPostalAddressModel(wMSPostalAddressModel);

				if (address.getAddressType().getCode().equals("PRMNT")) {
					wMSContactInfoModel.setLabel("Permanent");
					wMSPostalAddressModel.setStreetAddressLine1(address.getAddressText());
				}

				if (address.getAddressType().getCode().equals("CRNT")) {
					wMSContactInfoModel.setLabel("Current");
					wMSPostalAddressModel.setStreetAddressLine1(address.getAddressText());
				}

				wMSContactInfoModelList.add(wMSContactInfoModel);
			});
		}
		if (student != null) {
			// This needs at least one admission and one program batch, or next() throws
			// NoSuchElementException. With several of them, the one used is whichever the set's
			// iterator returns first.
			String programName = ((ProgramBatchStudent) ((Admission) student.getAdmissions().iterator().next()).getProgramBatchStudents().iterator().next()).getBatch().getProgram().getProgramName();

			WMSAdditionalInfoModel wMSAdditionalInfoModel = new WMSAdditionalInfoModel();
			wMSAdditionalInfoModel.setBusinessContext("Circulation_Info");
			wMSAdditionalInfoModel.setKey("customdata1");
			wMSAdditionalInfoModel.setValue(programName);

			wMSAdditionalInfoModelList.add(wMSAdditionalInfoModel);
		}
		// A staff department goes under the same key, customdata1, that students use for the
		// program name. Each record adds at most one such entry.
		if (recordType.equals("STAFF") && staff != null) {
			if (staff.getDepartment() != null) {
				String department = staff.getDepartment().getDeptName();

				WMSAdditionalInfoModel wMSAdditionalInfoModel = new WMSAdditionalInfoModel();
				wMSAdditionalInfoModel.setBusinessContext("Circulation_Info");
				wMSAdditionalInfoModel.setKey("customdata1");
				wMSAdditionalInfoModel.setValue(department);

				wMSAdditionalInfoModelList.add(wMSAdditionalInfoModel);
			}
		}

		setPhoneAndEmailToWMSModel(person, wMSContactInfoModelList);

		/**
		 * Contact end
		 * 
		 */

		WMSPersonaModel wMSPersonaModel = new WMSPersonaModel();
		if (StringUtils.isNotBlank(person.getPhotoUrl())) {
			setPhotoUrlToWMSModel(person, wMSPersonaModel, recordType);
		}
		wMSPersonaModel.setInstitutionId(vguWmsOclcInstitutionId);

		wMSPersonaModel.setwMSCorrelationInfoModel(wMSCorrelationInfoModel);

		wMSPersonaModel.setNickname(person.getShortName());

		// Birth date, expiration date, status note and gender are sent only for STUDENT records
		// that have a birth date. The expiration date is the batch till date in date-time form,
		// while the birth date is date only.
		if (recordType.equals("STUDENT") && person.getBirthDate() != null) {
			// This is the same first admission and first batch as the program name above, under
			// the same non-empty precondition.
			Batch studentBatch = ((ProgramBatchStudent) ((Admission) student.getAdmissions().iterator().next()).getProgramBatchStudents().iterator().next()).getBatch();

			if (person.getBirthDate() != null || studentBatch.getTillDate() != null) {

				String pattern = "yyyy-MM-dd";
				String dateTimePattern = "yyyy-MM-dd'T'HH:mm:ss";
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
				SimpleDateFormat simpleDateTimeFormat = new SimpleDateFormat(dateTimePattern);

				if (person.getBirthDate() != null) {
					String dateOfBirth = simpleDateFormat.format(person.getBirthDate());
					wMSPersonaModel.setDateOfBirth(dateOfBirth);
				}

				if (studentBatch.getTillDate() != null) {
					String batchEndDate = simpleDateTimeFormat.format(studentBatch.getTillDate());
					wMSPersonaModel.setOclcExpirationDate(batchEndDate);
				}
			}

			if (person.getStudentStatus() != null) {
				WMSNoteModel wMSNoteModel = new WMSNoteModel();
				wMSNoteModel.setText(person.getStudentStatus().getValue());
				wMSPersonaModel.setwMSNoteModel(wMSNoteModel);
			}
			// Gender
			if (person.getGenderCSM() != null) {
				wMSPersonaModel.setGender(person.getGenderCSM().getCode());
			}
		}

		// Name
		wMSPersonaModel.setwMSNameInfoModel(wMSNameInfoModel);

		// Circulation_Info
		wMSPersonaModel.setwMSCircPatronInfoModel(wMSCircPatronInfoModel);

		// Contact
		wMSPersonaModel.setwMSContactInfoModelList(wMSContactInfoModelList);

		// The additional-info list is left unset rather than set to an empty list.
		if (CollectionUtils.isNotEmpty(wMSAdditionalInfoModelList)) {
			wMSPersonaModel.setwMSAdditionalInfoModelList(wMSAdditionalInfoModelList);
		}

		wMSPersonaModelList.add(wMSPersonaModel);
	}

	private void setPhoneAndEmailToWMSModel(Person person, List<WMSContactInfoModel> wMSContactInfoModelList) {
		WMSPhoneModel wMSPhoneModel = new WMSPhoneModel();
		String mobileNo = null;
		// A country code and number are joined with "-", so "91" and "9876543210" give
		// "91-9876543210". A number without a code is used alone. A code without a number adds no
		// phone entry.
		if (StringUtils.isNotBlank(person.getMobileCountryCode()) && StringUtils.isNotBlank(person.getMobileNumber())) {
			mobileNo = person.getMobileCountryCode() + "-" + person.getMobileNumber();
		}
		if (StringUtils.isBlank(person.getMobileCountryCode()) && StringUtils.isNotBlank(person.getMobileNumber())) {
			mobileNo = person.getMobileNumber();
		}
		if (mobileNo != null) {
			wMSPhoneModel.setNumber(mobileNo);
			wMSPhoneModel.setIsPrimary(Boolean.TRUE);
			WMSContactInfoModel wMSContactInfoModel3 = new WMSContactInfoModel();
			wMSContactInfoModel3.setwMSPhoneModel(wMSPhoneModel);
			wMSContactInfoModel3.setLabel("Mobile");
			wMSContactInfoModel3.setIsInvalid(Boolean.FALSE);
			wMSContactInfoModelList.add(wMSContactInfoModel3);
		}
		// Only the alternate email is added as a contact, labelled "Work" and marked primary. The
		// main email is used only to build IdAtSource.
		if (StringUtils.isNotBlank(person.getAlternateEmailId())) {
			WMSEmailModel wMSEmailModel = new WMSEmailModel();
			wMSEmailModel.setEmailAddress(person.getAlternateEmailId());
			wMSEmailModel.setIsPrimary(Boolean.TRUE);
			WMSContactInfoModel wMSContactInfoModel4 = new WMSContactInfoModel();
			wMSContactInfoModel4.setwMSEmailModel(wMSEmailModel);
			wMSContactInfoModel4.setLabel("Work");
			wMSContactInfoModel4.setIsInvalid(Boolean.FALSE);
			wMSContactInfoModelList.add(wMSContactInfoModel4);
		}
	}

	private void setPhotoUrlToWMSModel(Person person, WMSPersonaModel wMSPersonaModel, String recordType) {
		String[] photoUrlArr;
		String photoUrlName = null;
		// The last path segment serves both as the local copy's file name and as the public URL
		// suffix. For example, "staff/12/p.jpg" becomes "p.jpg" under RESOURCE_PATH/images and
		// siteResourceImageUrl + "p.jpg".
		photoUrlArr = person.getPhotoUrl().split("/");
		if (photoUrlArr.length > 0) {
			photoUrlName = photoUrlArr[photoUrlArr.length - 1];
		}
		String photoUrlPath = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + photoUrlName;

		try (FileOutputStream fos = new FileOutputStream(photoUrlPath)) {
			byte[] image = fileHandler.read(imageDir + File.separatorChar + person.getPhotoUrl());
			fos.write(image);
			wMSPersonaModel.setPhotoURL(siteResourceImageUrl + photoUrlName);
		} catch (IOException e) {
			SEND_XML_TO_WMS_LOGGER.info("WMS Logger" + recordType + "exception-" + e.getMessage());
		}
	}

	/**
	 * This exports staff changed since the last sent file as one XML file and uploads it. When the
	 * query returns no staff, no file is written and no row is created.
	 */
	public void sendEmployeeFileToWMS() {
		try {

			JAXBContext contextObj = JAXBContext.newInstance(WMSFileModel.class);

			Marshaller marshallerObj = contextObj.createMarshaller();

			// The marshaller is created per run and gets the schema location added in
			// createAndSendWmsXmlFile.
			marshallerObj.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			Date wMSLastSentDate = null;

			String recordType = "STAFF";

			// Only the latest file the DAO treats as successfully sent gives the cut-off date.
			// When there is none, findAllEmployeeForWMS receives null.
			WMSFileInfo wMSFileInfo = wMSFileInfoDAO.findLatestSuccessfullySent(recordType);

			if (wMSFileInfo != null) {
				wMSLastSentDate = wMSFileInfo.getSentDate();
			}

			List<Staff> staffList = studentDAO.findAllEmployeeForWMS(wMSLastSentDate);

			if (CollectionUtils.isNotEmpty(staffList)) {

				SEND_XML_TO_WMS_LOGGER.info("WMS Logger Staff START");

				List<WMSPersonaModel> wMSPersonaModelList = new ArrayList<>();

				staffList.forEach(staff -> {
					setWmsPersonaModel(wMSPersonaModelList, null, staff, staff.getPerson(), "STAFF");
				});

				WMSFileModel wMSFileModel = new WMSFileModel();
				wMSFileModel.setwMSPersonaModelList(wMSPersonaModelList);

				/**
				 * Create and Send WMS Xml File
				 * 
				 */

				String wmsFolderName = "employee_wms";
				String wmsFileNamePrefix = "employee_records_wms_";

				createAndSendWmsXmlFile(marshallerObj, wMSFileModel, wmsFolderName, wmsFileNamePrefix, recordType);

				/**
				 * Create and Send WMS Xml File end
				 * 
				 */
				SEND_XML_TO_WMS_LOGGER.info("WMS Logger Staff END");
			}
		} catch (JAXBException e) {
			SEND_XML_TO_WMS_LOGGER.info("WMS Logger Staff exception-" + e.getMessage());
		}
	}

	/**
	 * This returns "SUCCESS" or "FAILED". Every exception, including one from the DAO update, is
	 * caught, logged and reported as "FAILED". The port is fixed at 22, and the password reaches
	 * JSch through MyUserInfoForSFTP.
	 */
	public String sendToWMSFTP(String filePath, String fileNameToBeSent, String recordType, Long wMSFileInfoId) {
		try {

			SEND_XML_TO_WMS_LOGGER.info("WMS Logger send to wms ftp method call START");

			JSch jsch = new JSch();
			String host = vguWmsOclcSftpHost;
			String user = vguWmsOclcSftpUser;
			Session session = jsch.getSession(user, host, 22);
			UserInfo ui = new MyUserInfoForSFTP();
			((MyUserInfoForSFTP) ui).setPassword(vguWmsOclcSftpPass);
			session.setUserInfo(ui);
			session.connect();
			Channel channel = session.openChannel("sftp");
			channel.connect();
			ChannelSftp sftpChannel = (ChannelSftp) channel;
			String localFile = filePath;
			// Path and name are joined with no separator, so the configured path must end with
			// one.
			String sftpFile = vguWmsOclcSftpPath + fileNameToBeSent;

			sftpChannel.put(localFile, sftpFile);
			sftpChannel.put(localFile, sftpFile);
			sftpChannel.put(localFile, sftpFile);

			sftpChannel.disconnect();
			session.disconnect();

			// The status turns TRUE only after every put and both disconnects return. Any
			// exception before this point leaves the row at FALSE. The sent date is overwritten
			// with the upload time, replacing the creation time.
			WMSFileInfo wMSFileInfo = wMSFileInfoDAO.findById(wMSFileInfoId);

			if (wMSFileInfo != null) {
				wMSFileInfo.setSentToWMSStatus(Boolean.TRUE);
				wMSFileInfo.setSentDate(new Date());
				wMSFileInfoDAO.update(wMSFileInfo);
			}

			SEND_XML_TO_WMS_LOGGER.info("WMS Logger send to wms ftp method call END");

			return "SUCCESS";
		} catch (Exception e) {
			SEND_XML_TO_WMS_LOGGER.info("WMS Logger exception-" + e.getMessage());
			return "FAILED";
		}
	}
}
