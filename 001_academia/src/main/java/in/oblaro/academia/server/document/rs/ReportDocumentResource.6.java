package in.oblaro.academia.server.document.rs;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.customfield.service.CategoryInfoService;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.StudentIdCardModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationAddressService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.FacultyDocumentService;
import in.oblaro.academia.server.service.LocationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.PersonServiceOptedService;
import in.oblaro.academia.server.service.StudentDocumentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * JAX-RS resource that turns a batch of admissions into one student ID card PDF. Much of the field
 * filling depends on the template code sent in the request.
 */
@Component
@Path("/ReportDocumentResource")
public class ReportDocumentResource {

	@Autowired
	private ReportTemplateService reportTemplateService;

	/**
	 * Base directory prepended to faculty and student signature paths and to the NEW_CECOS card
	 * path before they become download URLs.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Request-scoped servlet request, used only to resolve the real path of the "resources" folder
	 * for the report engine.
	 */
	@Context
	private HttpServletRequest request;

	@Autowired
	private StudentService studentservice;

	@Autowired
	LocationService locationService;

	/**
	 * Image directory prepended to photo paths and academy location logo paths.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	@Autowired
	private AddressService addressService;

	@Autowired
	private PersonRelationshipService personRelationshipService;

	@Autowired
	private PersonAddressService personAddressService;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private FacultyDocumentService facultyDocumentService;

	@Autowired
	private StudentDocumentService studentDocumentService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private PersonServiceOptedService personServiceOptedService;

	@Autowired
	private CategoryInfoService categoryInfoService;

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	private AcademyLocationAddressService academyLocationAddressService;

	// Builds the student ID cards for the given admissions and renders them as one PDF report.
	@SuppressWarnings({ "rawtypes" })
	@POST
	@Path("/exportMultipleStudentIdCard")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportMultipleStudentIdCard(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {

		// The form field carries the whole export request as JSON. Parse or mapping errors are
		// thrown out of the method and are not turned into a response here.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		// Stays empty and is passed as the report parameter map.
		Map<String, Object> map = new HashMap<>();
		String studentId = ((String) paramsMap.get("ids"));
		convertStringToList(studentId);

		String admissionIdList = ((String) paramsMap.get("admissionIds"));
		List<Long> admissionIds = convertStringToList(admissionIdList);
		List<StudentIdCardModel> listForSubReport = new ArrayList<>();
		Set<StudentIdCardModel> SetForSubReport = new HashSet<>();
		// One model per row returned for the admission ids. Every later step mutates these same
		// objects in place.
		List<StudentIdCardModel> StudentIdCardModels = studentservice.findAllStudentDetailsByAdmisssionIds(admissionIds);

		Set<Long> categoriesInfoIds = new HashSet<>();
		Map<Long, Address> addressMap = new HashMap<>();
		Map<Long, List<ParentDetailModel>> parentMap = new HashMap<Long, List<ParentDetailModel>>();
		Set<Long> addressIds = new HashSet<>();
		Set<Long> studentIds = new HashSet<>();
		Set<Long> approverIds = new HashSet<>();

		List<CategoryInfo> categoryInfos = new ArrayList<CategoryInfo>();
		Map<Long, String> categoriesInfoMap = new HashMap<Long, String>();

		// First pass. It collects address, student and approver ids so that signatures, addresses
		// and parents are each fetched once in bulk rather than once per card.
		for (final StudentIdCardModel model : StudentIdCardModels) {
			if (model.getAcademyLocationAddressId() != null) {
				addressIds.add(model.getAcademyLocationAddressId());
			}
			if (model.getStudentId() != null) {
				studentIds.add(model.getStudentId());
			}
			if (model.getApproverId() != null) {
				approverIds.add(model.getApproverId());
			}
			// The generic format is "code-number", e.g. "91" and "9000000000" give
			// "91-9000000000". The RRU block below overwrites it.
			if (model.getStudentSelfMobileNumber() != null) {

				String combinedMobileNo = model.getStudentMobileCountryCode() + "-"
						+ model.getStudentSelfMobileNumber();
				model.setStudentMobileNo(combinedMobileNo);
			}

			// RRU uses a space instead of a hyphen and joins the alternate number after a comma.
			// For example, "91 9000000000" and "91 8000000000" give "91 9000000000, 91
			// 8000000000".
			if (exportDocumentData.getCode().equals("STUDENT_ID_CARD_RRU")) {
				if (model.getStudentSelfMobileNumber() != null) {

					String combinedMobileNo = model.getStudentMobileCountryCode() + " "
							+ model.getStudentSelfMobileNumber();
					model.setStudentMobileNo(combinedMobileNo);
				}

				if (model.getAlternateMobileNo() != null) {
					String combinedMobileNo = model.getAlternateMobileCountryCode() + " "
							+ model.getAlternateMobileNo();
					model.setAlternateMobileNo(combinedMobileNo);
				}

				final StringBuilder combinedMobileAltPh = new StringBuilder();

				if (model.getStudentMobileNo() != null) {
					combinedMobileAltPh.append(model.getStudentMobileNo());
				}

				if (model.getAlternateMobileNo() != null) {
					combinedMobileAltPh.append(", ").append(model.getAlternateMobileNo());
				}

				model.setStudentMobileNo(combinedMobileAltPh.toString());
			}

			// Only SNJB cards gather the two custom field category ids. They are resolved to names
			// in one lookup during the second pass.
			if (exportDocumentData.getCode().equals("SNJB_STUDENT_ID_CARD")) {
				if (model.getCf11_Id() != null) {
					categoriesInfoIds.add(model.getCf11_Id());
				}
				if (model.getCf12_Id() != null) {
					categoriesInfoIds.add(model.getCf12_Id());
				}
			}
			if (exportDocumentData.getCode().equals("NECB_STUDENT_ID_CARD")) {
				if (model.getDateOfIssue() != null) {

					Calendar cal = Calendar.getInstance();
					cal.setTime(model.getDateOfIssue());
					// Calendar.MONTH is zero-based, so values below 9 are January to September and
					// get a leading zero. MONTH 2 gives "03", and the field reads "03/<year>". The
					// issue date is stored in the batchStartDate field.
					String month = cal.get(Calendar.MONTH) < 9 ? "0" + (cal.get(Calendar.MONTH) + 1)
							: (cal.get(Calendar.MONTH) + 1) + "";
					String issueDate = month + "/" + cal.get(Calendar.YEAR);
					model.setBatchStartDate(issueDate);
				}
				if (model.getCardExpiryDate() != null) {
					Calendar cal = Calendar.getInstance();
					cal.setTime(model.getCardExpiryDate());
					String month = cal.get(Calendar.MONTH) < 9 ? "0" + (cal.get(Calendar.MONTH) + 1)
							: (cal.get(Calendar.MONTH) + 1) + "";
					String batchEndDate = month + "/" + cal.get(Calendar.YEAR);
					model.setBatchEndDate(batchEndDate);
				}

				if (model.getCardExpiryDate() != null) {
					// The quoted '%s' passes through SimpleDateFormat untouched. String.format
					// then replaces it with the suffix DateUtil returns for the day, e.g. "21%s
					// Mar <year>" with the suffix for 21. MMM follows the default locale.
					SimpleDateFormat sdf = new SimpleDateFormat("d'%s' MMM yyyy");
					Calendar cal = Calendar.getInstance();
					cal.setTime(model.getCardExpiryDate());
					String batchValidUntil = String.format(sdf.format(model.getCardExpiryDate()),
							DateUtil.getDayOfMonthSuffix(cal.get(Calendar.DAY_OF_MONTH)));
					model.setBatchValidUntil(batchValidUntil);
				}

			}

			if (exportDocumentData.getCode().equals("KCU_STUDENT_ID_CARD")
					|| exportDocumentData.getCode().equals("EM_NORMANDIE_STUDENT_ID_CARD")) {

				if (model.getAcademyLocationId() != null) {
					// Looked up per card, not batched, because this is only done for the KCU and
					// EM_NORMANDIE templates.
					AcademyLocation academyLocation = academyLocationService.findById(model.getAcademyLocationId());
					model.setAcademyLocationLogoUrl(fileHandler.getdownloadurl(imageDir + academyLocation.getPath()));

					List<AcademyLocationAddress> academyLocationAddressList = academyLocationAddressService
							.findAllAddressByAcademyLocationId(model.getAcademyLocationId(), null);
					if (academyLocationAddressList.size() > 0) {
						// If several addresses have type code CRSPDNC, the last one in the list is
						// the one kept.
						for (AcademyLocationAddress academyLocationAddress : academyLocationAddressList) {
							if (academyLocationAddress.getAddress() != null
									&& academyLocationAddress.getAddress().getAddressType() != null
									&& academyLocationAddress.getAddress().getAddressType().getCode()
											.equals("CRSPDNC"))
								model.setAcademyLocationPostalAddress(academyLocationAddress.getAddress().getAddressText());
						}
					}
				}
			}

			if (exportDocumentData.getCode().equals("MAKINI_IDENTITY_CARD_VELOCITY")) {
				if (model.getStudentStatus() != null) {
					if (model.getStudentStatus()) {
						model.setStatus("Active");
					} else {
						model.setStatus("Inactive");
					}
				}
			}
		}

		Map<Long, String> signaturePath = new HashMap<>();
		// The bulk lookups run only when at least one id was collected, so no service is called
		// with an empty collection.
		if (!approverIds.isEmpty()) {
			List<Map> list = facultyDocumentService.findAllSignature(approverIds);
			for (Map signature : list) {
				// Keyed by faculty id. If a faculty id appears twice, the later row replaces the
				// earlier path.
				signaturePath.put((Long) signature.get("facultyId"), (String) signature.get("path"));
			}
		}

		if (!addressIds.isEmpty()) {
			List<Long> addressArray = new ArrayList<>(addressIds);
			List<Address> alAaddress = addressService.findByIds(addressArray);
			for (Address address2 : alAaddress) {
				addressMap.put(address2.getId(), address2);
			}
		}

		Map<Long, String> studentSignaturePath = new HashMap<>();
		if (!studentIds.isEmpty()) {
			List<Long> stdArray = new ArrayList<>(studentIds);
			List<ParentDetailModel> models = studentservice.findStudentParents(stdArray);

			for (ParentDetailModel parent : models) {
				// Groups the parent rows per student id, keeping the order the service returned.
				// That order decides the emergency contact later.
				List<ParentDetailModel> list = parentMap.get(parent.getStudentId());
				if (list == null) {
					list = new ArrayList<ParentDetailModel>();
				}
				list.add(parent);
				parentMap.put(parent.getStudentId(), list);
			}

			List<Map> signatureList = studentDocumentService.findAllStudentSignature(studentIds);
			for (Map signature : signatureList) {
				studentSignaturePath.put((Long) signature.get("studentId"), (String) signature.get("path"));
			}
		}
		// Fallback image for any card whose photo is missing, empty, undecodable or fails to load.
		String BLANK_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
				+ "avatar1.png";
		for (StudentIdCardModel cardModel : StudentIdCardModels) {
			if (cardModel.getApproverId() != null && signaturePath.containsKey(cardModel.getApproverId())) {
				cardModel.setProgramApproverSignatureUrl(
						fileHandler.getdownloadurl(baseDir + File.separatorChar + signaturePath.get(cardModel.getApproverId())));
			}

			if (cardModel.getStudentId() != null && studentSignaturePath.containsKey(cardModel.getStudentId())) {
				cardModel.setStudentSignatureUrl(
						fileHandler.getdownloadurl(baseDir + File.separatorChar + studentSignaturePath.get(cardModel.getStudentId())));
			}
			// The photo bytes are read and decoded before the URL is used. ImageIO.read returns
			// null for data it cannot decode, and that case falls back to the blank avatar just
			// like an exception does.
			if (cardModel.getPhotoUrl() != null) {
				try {
					String filePath = imageDir + cardModel.getPhotoUrl();
					byte[] bs = fileHandler.read(filePath);
					if (bs != null && bs.length > 0) {
						BufferedImage img = ImageIO.read(new ByteArrayInputStream(bs));
						if (img != null) {
							// Replaces the stored relative path with a download URL for the full
							// path.
							cardModel.setPhotoUrl(fileHandler.getdownloadurl(filePath));
						} else {
							cardModel.setPhotoUrl(BLANK_LOGO);
						}
					} else {
						cardModel.setPhotoUrl(BLANK_LOGO);
					}
				} catch (Exception e) {
					cardModel.setPhotoUrl(BLANK_LOGO);
				}
			} else {
				cardModel.setPhotoUrl(BLANK_LOGO);
			}
			// Only the NEW_CECOS template turns the card path into a download URL. Any failure, or
			// a null path, falls back to the blank avatar.
			if (exportDocumentData.getCode().equals("NEW_CECOS_STUDENT_ID_CARD")) {
				if (cardModel.getPath() != null) {
					try {
						cardModel.setPath(fileHandler.getdownloadurl(baseDir + File.separatorChar + cardModel.getPath()));
					} catch (Exception e) {
						cardModel.setPath(BLANK_LOGO);
					}
				} else {
					cardModel.setPath(BLANK_LOGO);
				}
			}
			if (cardModel.getBloodGroups() != null) {
				cardModel.setBloodGroup(cardModel.getBloodGroups().toValue());
			}

			if (cardModel.getCategoryName() != null) {
				cardModel.setCategoryName(cardModel.getCategoryName());
			}

			if (cardModel.getGenderCSM() != null) {
				cardModel.setGender(cardModel.getGenderCSM());
			}
			// This "address,city" value is overwritten later if a person address is found.
			if (cardModel.getStudentAddressCity() != null) {
				String combinedAddress = cardModel.getStudentAddress() + "," + cardModel.getStudentAddressCity();
				cardModel.setStudentAddress(combinedAddress);
			}

			// The location address is fetched once per card. The variable is reused further down
			// for the academy location address.
			Address locationAdress = locationService.findAddressByLocationId(cardModel.getLocationId());
			cardModel.setLocationAddressText(locationAdress.getAddressText());

			if (locationAdress.getCountry() != null)
				cardModel.setLocationCountryName(locationAdress.getCountry().getCountryName());
			if (locationAdress.getCountryRegionByParentRegionId() != null)
				cardModel.setLocationParientReason(locationAdress.getCountryRegionByParentRegionId().getCountryRegionName());
			if (locationAdress.getCity() != null)
				cardModel.setLocationCity(locationAdress.getCity().getCityName());
			cardModel.setLocationPhoneCountryCode(locationAdress.getPhoneCountryCode());
			cardModel.setLocationPhoneAreaCode(String.valueOf(locationAdress.getPhoneAreaCode()));
			cardModel.setLocationPhoneNo(locationAdress.getPhoneNo());
			cardModel.setLocationMobileCountryCode(locationAdress.getCellCountryCode());
			cardModel.setLocationMobileNumber(String.valueOf(locationAdress.getCellNo()));
			cardModel.setLocationPrimaryEmailId(locationAdress.getPrimaryeEmailId());
			cardModel.setProgramName(cardModel.getProgramPrintName());
			cardModel.setStdprogramName(cardModel.getStdprogramName());
			// Built here, before the organization loop, so the full RRU address keeps the
			// location's own city. The order is text, pincode, city, region, then the country of
			// the city.
			if (exportDocumentData.getCode().equals("STUDENT_ID_CARD_RRU")) {
				final StringBuilder combinedLocationAddress = new StringBuilder();

				if (cardModel.getLocationAddressText() != null
						&& !cardModel.getLocationAddressText().equalsIgnoreCase("")) {
					combinedLocationAddress.append(cardModel.getLocationAddressText());
				}
				if (locationAdress.getPincode() != null && !locationAdress.getPincode().equalsIgnoreCase("")) {
					combinedLocationAddress.append(", ").append(locationAdress.getPincode());
				}
				if (cardModel.getLocationCity() != null && !cardModel.getLocationCity().equalsIgnoreCase("")) {
					combinedLocationAddress.append(", ").append(cardModel.getLocationCity());
				}
				if (cardModel.getLocationParientReason() != null && !cardModel.getLocationParientReason().equalsIgnoreCase("")) {
					combinedLocationAddress.append(", ").append(cardModel.getLocationParientReason());
				}
				if (locationAdress.getCity() != null && locationAdress.getCity().getCountry() != null) {
					combinedLocationAddress.append(", ").append(locationAdress.getCity().getCountry().getCountryName());
				}
				cardModel.setLocationAddressFull(combinedLocationAddress.toString());
			}

			// The father's mobile goes into studentMobileNumber first. The mother's mobile is
			// appended after it.
			PersonRelationship personRelationship = personRelationshipService
					.findPersonRelationShipByRelationShip(Relationship.FATHER, cardModel.getPersonId());
			String fatherMobile = "";
			if (personRelationship != null) {
				// For the father, only a null print name falls back to the full name. For the
				// mother, an empty print name falls back too.
				if (personRelationship.getRelatedPerson().getPrintName() != null) {
					cardModel.setFatherName(personRelationship.getRelatedPerson().getPrintName());
				} else {
					cardModel.setFatherName(personRelationship.getRelatedPerson().getFullName());
				}

				if (personRelationship.getRelatedPerson().getSalutation() != null) {
					cardModel.setFatherSalutation(personRelationship.getRelatedPerson().getSalutation().getSalutationName());
				}
				final Person relatedPerson = personRelationship.getRelatedPerson();
				if (relatedPerson != null) {
					fatherMobile = relatedPerson.getMobileNumber();
					if (fatherMobile != null && !fatherMobile.equalsIgnoreCase("")) {
						fatherMobile = personRelationship.getRelatedPerson().getMobileNumber();
						cardModel.setStudentMobileNumber(fatherMobile);
					}
				}
			}

			final PersonRelationship personRelationshipMother = personRelationshipService
					.findPersonRelationShipByRelationShip(Relationship.MOTHER, cardModel.getPersonId());

			if (personRelationshipMother != null) {
				if (StringUtils.isNotEmpty(personRelationshipMother.getRelatedPerson().getPrintName())) {
					cardModel.setMotherName(personRelationshipMother.getRelatedPerson().getPrintName());
				} else {
					cardModel.setMotherName(personRelationshipMother.getRelatedPerson().getFullName());
				}
				final Person relatedPerson = personRelationshipMother.getRelatedPerson();
				if (relatedPerson != null) {
					final String motherMobile = relatedPerson.getMobileNumber();
					// The mother's number is added only when studentMobileNumber is already
					// non-null. It gets a comma only when the father's mobile was non-empty, e.g.
					// "111" and "222" give "111,222".
					if (motherMobile != null && !motherMobile.equalsIgnoreCase("")) {
						String studentMobileNumber = cardModel.getStudentMobileNumber();
						if (studentMobileNumber != null) {
							if (!fatherMobile.equalsIgnoreCase("")) {
								studentMobileNumber = studentMobileNumber.concat("," + motherMobile);
							} else {
								studentMobileNumber = studentMobileNumber.concat(motherMobile);
							}
							cardModel.setStudentMobileNumber(studentMobileNumber);
						}
					}
				}
			}

			PersonAddress personAddress = null;
			// These four templates take the person address with address type id 7. All others take
			// the address returned by findPersonAddressByPersonId.
			if (exportDocumentData.getCode().equals("AIT_STUDENT_ID_CARD")
					|| exportDocumentData.getCode().equals("INDUS_INSTITUTE_OF_AVIATION_TECHNOLOGY_ENGINEERING_ID_CARD")
					|| exportDocumentData.getCode().equals("INDUS_STUDENT_ID_CARD_WIIA")
					|| exportDocumentData.getCode().equals("STUDENT_ID_CARD_RRU")) {

				personAddress = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(cardModel.getPersonId(),
						(long) 7);
			} else {
				personAddress = personAddressService.findPersonAddressByPersonId(cardModel.getPersonId());
			}

			if (personAddress != null) {
				final Address address = personAddress.getAddress();

				if (address != null) {
					// Overwrites the "address,city" value built earlier. Every template except AIT
					// then gets ", city" appended.
					cardModel.setStudentAddress(address.getAddressText());
					if (address.getCity() != null) {
						String cityName = address.getCity().getCityName();
						if (cityName != null && !exportDocumentData.getCode().equals("AIT_STUDENT_ID_CARD")) {

							final String newaddress = cardModel.getStudentAddress() + ", " + cityName;
							cardModel.setStudentAddress(newaddress);
						}
					}

					// The per-template blocks below rebuild the address from the raw address text.
					// They replace, rather than extend, the value set just above.
					if (exportDocumentData.getCode().equals("SUB_StudentIDCard")) {
						StringBuilder combinedText = new StringBuilder();
						if (address.getAddressText() != null) {
							combinedText.append(address.getAddressText());
						}
						if (address.getCity() != null) {
							combinedText.append(", ").append(address.getCity().getCityName());
						}
						if (address.getCountryRegionByParentRegionId() != null) {
							combinedText.append(", ").append(address.getCountryRegionByParentRegionId().getCountryRegionName());
						}
						if (address.getPincode() != null) {
							combinedText.append(", ").append(address.getPincode());
						}
						cardModel.setStudentAddress(combinedText.toString());
					}

					// Order: text, city, pincode, region, then the region's country, e.g. "Street,
					// City, 400001, Region, Country".
					if (exportDocumentData.getCode().equals("INDUS_INSTITUTE_OF_AVIATION_TECHNOLOGY_ENGINEERING_ID_CARD")) {
						StringBuilder combinedText = new StringBuilder();
						if (address.getAddressText() != null) {
							combinedText.append(address.getAddressText());
						}
						if (address.getCity() != null) {
							combinedText.append(", ").append(address.getCity().getCityName());
						}
						if (address.getPincode() != null) {
							combinedText.append(", ").append(address.getPincode());
						}
						if (address.getCountryRegionByParentRegionId() != null
								&& address.getCountryRegionByParentRegionId().getCountryRegionName() != null) {
							combinedText.append(", ")
									.append(address.getCountryRegionByParentRegionId().getCountryRegionName());
						}
						if (address.getCountryRegionByParentRegionId() != null
								&& address.getCountryRegionByParentRegionId().getCountry() != null) {
							combinedText.append(", ")
									.append(address.getCountryRegionByParentRegionId().getCountry().getCountryName());
						}
						cardModel.setStudentAddress(combinedText.toString());
					}
					if (exportDocumentData.getCode().equals("STUDENT_ID_CARD_RRU")) {
						StringBuilder combinedText = new StringBuilder();
						if (address.getAddressText() != null) {
							combinedText.append(address.getAddressText());
						}
						if (address.getCity() != null) {
							combinedText.append(", ").append(address.getCity().getCityName());
						}
						if (address.getPincode() != null) {
							combinedText.append(", ").append(address.getPincode());
						}
						if (address.getCountryRegionByParentRegionId() != null
								&& address.getCountryRegionByParentRegionId().getCountryRegionName() != null) {
							combinedText.append(", ")
									.append(address.getCountryRegionByParentRegionId().getCountryRegionName());
						}
						if (address.getCountryRegionByParentRegionId() != null
								&& address.getCountryRegionByParentRegionId().getCountry() != null) {
							combinedText.append(", ")
									.append(address.getCountryRegionByParentRegionId().getCountry().getCountryName());
						}
						cardModel.setStudentAddress(combinedText.toString());
					}

					// The alternate number becomes "code-number". The phone becomes
					// "code-area-number", or "code-number" when the area code is blank. When both
					// exist, the alternate reads "91-9000000000 , 91-22-20000000". When only the
					// phone exists, it replaces the alternate.
					if (exportDocumentData.getCode().equals("INDUS_INSTITUTE_OF_AVIATION_TECHNOLOGY_ENGINEERING_ID_CARD")) {
						Boolean isAlternateMobileNoValid = false;
						Boolean isPhoneNoValid = false;
						if (StringUtils.isNotBlank(cardModel.getAlternateMobileNo())) {
							cardModel.setAlternateMobileNo(
									cardModel.getAlternateMobileCountryCode() + "-" + cardModel.getAlternateMobileNo());
							isAlternateMobileNoValid = true;
						}

						if (StringUtils.isNotBlank(cardModel.getPhoneCountryCode())
								&& StringUtils.isNotBlank(cardModel.getPhoneAreaCode())
								&& StringUtils.isNotBlank(cardModel.getPhoneNo())) {
							cardModel.setPhoneNo(cardModel.getPhoneCountryCode() + "-" + cardModel.getPhoneAreaCode() + "-"
									+ cardModel.getPhoneNo());
							isPhoneNoValid = true;
						} else if (StringUtils.isNotBlank(cardModel.getPhoneCountryCode())
								&& StringUtils.isNotBlank(cardModel.getPhoneNo())) {
							cardModel.setPhoneNo(cardModel.getPhoneCountryCode() + "-" + cardModel.getPhoneNo());
							isPhoneNoValid = true;
						}

						if (Boolean.TRUE.equals(isAlternateMobileNoValid) && Boolean.TRUE.equals(isPhoneNoValid)) {
							cardModel.setAlternateMobileNo(cardModel.getAlternateMobileNo() + " , " + cardModel.getPhoneNo());

						} else {
							if (Boolean.TRUE.equals(isPhoneNoValid)) {
								cardModel.setAlternateMobileNo(cardModel.getPhoneNo());

							}
						}
					}
					// AEF joins city and pincode with a hyphen ("City-400001"). AEI below joins
					// them with a comma.
					if (exportDocumentData.getCode().equals("AEF-V2_Student_ID_Card")) {
						final StringBuilder combinedTextAddress = new StringBuilder();

						if (address.getAddressText() != null) {
							combinedTextAddress.append("" + address.getAddressText());
						}
						if ((address.getCity().getCityName() != null) && (address.getPincode() != null)) {
							combinedTextAddress.append(", " + address.getCity().getCityName() + "-" + address.getPincode());
						} else if (address.getCity().getCityName() != null) {
							combinedTextAddress.append(", " + address.getCity().getCityName());
						}
						cardModel.setStudentAddress(combinedTextAddress.toString());
					}
					if (exportDocumentData.getCode().equals("STUDENT_ID_CARD_AEI")) {
						final StringBuilder combinedTextAddress = new StringBuilder();

						if (address.getAddressText() != null) {
							combinedTextAddress.append("" + address.getAddressText());
						}
						if ((address.getCity().getCityName() != null) && (address.getPincode() != null)) {
							combinedTextAddress
									.append(", " + address.getCity().getCityName() + ", " + address.getPincode());
						} else if (address.getCity().getCityName() != null) {
							combinedTextAddress.append(", " + address.getCity().getCityName());
						}
						cardModel.setStudentAddress(combinedTextAddress.toString());
					}
				}

			}

			// The academy location address comes from the bulk-loaded map. A card with no matching
			// id gets an empty academy address string.
			locationAdress = addressMap.get(cardModel.getAcademyLocationAddressId());
			final StringBuilder academyLocationAddress = new StringBuilder();
			if (locationAdress != null) {
				if (locationAdress.getAddressText() != null) {

					academyLocationAddress.append(locationAdress.getAddressText());
				}
				if (locationAdress.getCity().getCityName() != null) {

					// The city starts a new line using the platform line separator, so the break
					// differs between Windows and Unix hosts.
					academyLocationAddress.append(System.getProperty("line.separator") + locationAdress.getCity().getCityName());
				}
				if (locationAdress.getPincode() != null) {

					academyLocationAddress.append("," + locationAdress.getPincode());
				}

				if (locationAdress.getCellNo() != null) {
					final String contactNumber = locationAdress.getCellCountryCode() + " " + locationAdress.getCellNo();
					cardModel.setAcademyLocationContactNumber(contactNumber);
				}
				if (locationAdress.getPrimaryeEmailId() != null) {
					cardModel.setAcademyLocationEmail(locationAdress.getPrimaryeEmailId());

				}
			}

			// The same organization is fetched for every card.
			final Organization orgDetails = organizationService.findOrganization();
			cardModel.setOrgName(orgDetails.getOrgName());

			// WIIA skips empty strings as well as nulls. The other templates check only for null,
			// so an empty pincode also drops the hyphen.
			if (exportDocumentData.getCode().equals("INDUS_STUDENT_ID_CARD_WIIA")) {
				final StringBuilder alPhyAddress = new StringBuilder();

				if (StringUtils.isNotEmpty(cardModel.getAlAddressText())) {
					alPhyAddress.append("" + cardModel.getAlAddressText());
				}

				if (StringUtils.isNotEmpty(cardModel.getAlCity()) && StringUtils.isNotEmpty(cardModel.getAlPincode())) {
					alPhyAddress.append(", " + cardModel.getAlCity() + " - " + cardModel.getAlPincode());
				} else if (StringUtils.isNotEmpty(cardModel.getAlCity())) {
					alPhyAddress.append(", " + cardModel.getAlCity());
				}

				if (StringUtils.isNotEmpty(cardModel.getAlCountryRegion())) {
					alPhyAddress.append(", " + cardModel.getAlCountryRegion());
				}

				if (StringUtils.isNotEmpty(cardModel.getAlCountry())) {
					alPhyAddress.append(", " + cardModel.getAlCountry());
				}

				cardModel.setAlAddressText(alPhyAddress.toString());
			} else {
				final StringBuilder alPhyAddress = new StringBuilder();

				if (cardModel.getAlAddressText() != null) {
					alPhyAddress.append("" + cardModel.getAlAddressText());
				}

				if ((cardModel.getAlCity() != null) && (cardModel.getAlPincode() != null)
						&& !cardModel.getAlPincode().isEmpty()) {

					alPhyAddress.append(", " + cardModel.getAlCity() + "-" + cardModel.getAlPincode());
				} else if (cardModel.getAlCity() != null) {

					alPhyAddress.append(", " + cardModel.getAlCity());
				}
				// With an area code the phone reads "area-number". Without one it reads
				// "country-number".
				if (cardModel.getaLAddressPhoneNo() != null && cardModel.getaLAddressPhoneAreaCode() != null) {

					alPhyAddress.append(" Ph: " + cardModel.getaLAddressPhoneAreaCode() + "-" + cardModel.getaLAddressPhoneNo());
				} else if ((cardModel.getaLAddressPhoneNo() != null)) {
					alPhyAddress.append(" Ph: " + cardModel.getaLAddressPhoneCountryCode() + "-" + cardModel.getaLAddressPhoneNo());

				}
				cardModel.setAlAddressText(alPhyAddress.toString());
			}
			// Organization addresses: type id 1 gives the registered address and type id 2 gives
			// the work details. If several match, the last one wins.
			final Long orgId = organizationService.findOrganizationId();
			final List<Address> orgAddress = addressService.getOrganizationAddress(orgId);
			String registered = null;
			for (final Address address : orgAddress) {
				if (address.getAddressType() != null && address.getAddressType().getId() != null
						&& address.getAddressType().getId().equals(1l)) {
					registered = address.getAddressText();

					if (exportDocumentData.getCode().equals("INDUS_INSTITUTE_OF_AVIATION_TECHNOLOGY_ENGINEERING_ID_CARD")) {

						StringBuilder combinedText = new StringBuilder();
						if (address.getAddressText() != null) {
							combinedText.append(address.getAddressText());
						}
						if (address.getCity() != null) {
							combinedText.append(", ").append(address.getCity().getCityName());
						}
						if (address.getPincode() != null) {
							combinedText.append(", ").append(address.getPincode());
						}
						if (address.getCountryRegionByParentRegionId() != null
								&& address.getCountryRegionByParentRegionId().getCountryRegionName() != null) {
							combinedText.append(", ")
									.append(address.getCountryRegionByParentRegionId().getCountryRegionName());
						}
						if (address.getCountryRegionByParentRegionId() != null
								&& address.getCountryRegionByParentRegionId().getCountry() != null) {
							combinedText.append(", ")
									.append(address.getCountryRegionByParentRegionId().getCountry().getCountryName());
						}
						cardModel.setAcademyLocationFullAddress(combinedText.toString());

						cardModel.setAcademyLocationPrimaryEmail(address.getPrimaryeEmailId());

						cardModel.setAcademyLocationWebsite(address.getWebsiteURL());

						if (StringUtils.isNotBlank(address.getPhoneCountryCode())
								&& StringUtils.isNotBlank(address.getPhoneAreaCode())
								&& StringUtils.isNotBlank(address.getPhoneNo())) {
							cardModel.setAcademyLocationPhoneNo(address.getPhoneCountryCode() + "-"
									+ address.getPhoneAreaCode() + "-" + address.getPhoneNo());
						} else if (StringUtils.isNotBlank(address.getPhoneCountryCode())
								&& StringUtils.isNotBlank(address.getPhoneNo())) {
							cardModel.setAcademyLocationPhoneNo(address.getPhoneCountryCode() + "-" + address.getPhoneNo());
						}
						if (address.getCellNo() != null) {
							cardModel.setAcademyLocationMobileNo(address.getCellCountryCode() + "-" + address.getCellNo());
						}
					}
				}
				if (address.getAddressType() != null && address.getAddressType().getId() != null
						&& address.getAddressType().getId().equals(2l)) {
					cardModel.setWorkAddress(address.getAddressText());
					cardModel.setWorkAddWebsite(address.getWebsiteURL());
					cardModel.setWorkMobileAddres(address.getCellNo() != null ? address.getCellNo().toString() : "");
					// Replaces the location city set from the location address. This does not
					// affect the RRU full address, which was built earlier.
					cardModel.setLocationCity(address.getCity() != null ? address.getCity().getCityName() : "");

					if (exportDocumentData.getCode().equals("AIT_STUDENT_ID_CARD"))
						cardModel.setWebsiteUrl(address.getWebsiteURL() != null ? address.getWebsiteURL() : "");
				}

			}

			if (exportDocumentData.getCode().equals("STUDENT_ID_CARD_RRU")) {

				final List<AcademyLocationAddress> acAddress = addressService
						.getAcademyLocationAddress(cardModel.getAcademyLocationId());
				// Only the first academy location address is consulted for the fax number.
				if (acAddress != null && !acAddress.isEmpty() && acAddress.get(0) != null
						&& acAddress.get(0).getAddress() != null && acAddress.get(0).getAddress().getFaxNumber() != null) {
					String faxNumber = acAddress.get(0).getAddress().getFaxNumber();
					cardModel.setLocationFax(faxNumber);
				}
				Organization org1 = organizationService.findOrganiationImage();
				if (!org1.getBackgroundImage().equals("") && (imageDir + File.separatorChar + org1.getBackgroundImage()) != null) {
					String relativeFilePath = ImagePathBuilderUtil.buildOrganizationBackgroundImage(org1.getBackgroundImage());
					String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeFilePath);
					cardModel.setOrgLogoUrl(path);
				}

				// Name order is "LASTNAME First Middle", with only the last name upper-cased.
				StringBuilder studentNameCombinedText = new StringBuilder();
				if (cardModel.getLastName() != null) {
					studentNameCombinedText.append(cardModel.getLastName().toUpperCase());
				}
				if (cardModel.getFirstName() != null) {
					studentNameCombinedText.append(" ").append(cardModel.getFirstName());
				}
				if (cardModel.getMiddleName() != null) {
					studentNameCombinedText.append(" ").append(cardModel.getMiddleName());
				}
				cardModel.setStudentName(studentNameCombinedText.toString());
			}
			// Stays null when the organization has no address with type id 1.
			cardModel.setOrgRegAddress(registered);

			final List<ParentDetailModel> parent = parentMap.get(cardModel.getStudentId());
			if (parent != null) {
				for (ParentDetailModel parentModel : parent) {

					// For templates other than UGI, the first parent flagged as emergency contact
					// sets the number and ends the loop, whatever the relationship. Parents that
					// are not flagged are skipped.
					if (!exportDocumentData.getCode().equals("UGI_STUDENT_ID_CARD")) {

						if (parentModel.getIsEmergencyContact() != null && parentModel.getIsEmergencyContact()) {

							if (parentModel.getRelationShip().equals(Relationship.FATHER)
									&& parentModel.getMobileNo() != null) {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;
							} else if (parentModel.getRelationShip().equals(Relationship.MOTHER)
									&& parentModel.getMobileNo() != null) {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;
							} else if (parentModel.getRelationShip().equals(Relationship.GUARDIAN)
									&& parentModel.getMobileNo() != null) {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;
							} else if (parentModel.getRelationShip().equals(Relationship.LOCAL_GUARDIAN)
									&& parentModel.getMobileNo() != null) {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;

							} else {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;
							}

						}

					} else {
						if (exportDocumentData.getCode().equals("AIT_STUDENT_ID_CARD")) {

							if (parentModel.getIsEmergencyContact() != null && parentModel.getIsEmergencyContact()) {

								if (parentModel.getRelationShip().equals(Relationship.FATHER)
										&& parentModel.getMobileNo() != null) {
									if (parentModel.getMobileCountryCode() != null) {
										cardModel.setEmergencyContactNumber(parentModel.getMobileCountryCode() + " "
												+ parentModel.getMobileNo());
										break;
									}
									cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
									break;
								} else if (parentModel.getRelationShip().equals(Relationship.MOTHER)
										&& parentModel.getMobileNo() != null) {
									if (parentModel.getMobileCountryCode() != null) {
										cardModel.setEmergencyContactNumber(parentModel.getMobileCountryCode() + " "
												+ parentModel.getMobileNo());
										break;
									}
									cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
									break;

								} else if (parentModel.getRelationShip().equals(Relationship.GUARDIAN)
										&& parentModel.getMobileNo() != null) {
									if (parentModel.getMobileCountryCode() != null) {
										cardModel.setEmergencyContactNumber(parentModel.getMobileCountryCode() + " "
												+ parentModel.getMobileNo());
										break;
									}
									cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
									break;
								} else if (parentModel.getRelationShip().equals(Relationship.LOCAL_GUARDIAN)
										&& parentModel.getMobileNo() != null) {
									if (parentModel.getMobileCountryCode() != null) {
										cardModel.setEmergencyContactNumber(parentModel.getMobileCountryCode() + " "
												+ parentModel.getMobileNo());
										break;
									}
									cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
									break;

								} else {
									if (parentModel.getMobileCountryCode() != null && parentModel.getMobileNo() != null) {
										cardModel.setEmergencyContactNumber(
												parentModel.getMobileCountryCode() + " " + parentModel.getMobileNo());
										break;
									}
									cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
									break;
								}
							}
						} else {
							// In this UGI path, the first parent in the list sets the number and
							// ends the loop, whether or not that parent is flagged.
							if (parentModel.getRelationShip().equals(Relationship.FATHER)
									&& parentModel.getMobileNo() != null) {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;
							} else if (parentModel.getRelationShip().equals(Relationship.MOTHER)
									&& parentModel.getMobileNo() != null) {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;
							} else if (parentModel.getRelationShip().equals(Relationship.GUARDIAN)
									&& parentModel.getMobileNo() != null) {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;
							} else if (parentModel.getRelationShip().equals(Relationship.LOCAL_GUARDIAN)
									&& parentModel.getMobileNo() != null) {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;

							} else {
								cardModel.setEmergencyContactNumber(parentModel.getMobileNo());
								break;
							}
						}
					}

				}
			}
			if (exportDocumentData.getCode().equals("SNJB_STUDENT_ID_CARD")) {
				// The category names are loaded once, on the first SNJB card, from the ids
				// gathered in the first pass. They are then reused for the remaining cards.
				if (categoriesInfoIds.size() > 0) {
					if (categoryInfos == null || categoryInfos.isEmpty()) {
						categoryInfos = categoryInfoService.findByCategoriesInfo(categoriesInfoIds);
						for (CategoryInfo categoryInfo : categoryInfos) {
							categoriesInfoMap.put(categoryInfo.getId(), categoryInfo.getSubCategoryName());
						}
					}
					cardModel.setPeriodYearCustomField(categoriesInfoMap.get(cardModel.getCf11_Id()));
					cardModel.setAcademicYearCustonFieldValue(categoriesInfoMap.get(cardModel.getCf12_Id()));
				}
			}

			cardModel.setAcademyLocationAddress(academyLocationAddress.toString());
			// Any record found marks the hostel as opted. If none is found, the flag is left as
			// the model had it.
			PersonServiceOpted hostelService = personServiceOptedService
					.findByPersonAndServiceNameWhetherDeleted(cardModel.getPersonId(), "Hostel");
			if (hostelService != null) {
				cardModel.setIsHostelOpted(true);
			}

			// The set collapses cards that are equal under StudentIdCardModel's equals and
			// hashCode. PDF order follows the set's iteration order, not the query order.
			SetForSubReport.add(cardModel);
		}

		listForSubReport.addAll(SetForSubReport);
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();

		// The report engine receives the real filesystem path of the web application's "resources"
		// folder.
		String resourceDir = request.getServletContext().getRealPath("resources");
		subReport.setReportList(listForSubReport);
		listForCommonReport.add(subReport);
		byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// For example, user id 42 and title "IdCards" give "attachment; filename=42_IdCards.pdf".
		final String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();

	}

}
