package in.oblaro.academia.server.document.rs;

import in.oblaro.academia.common.enumeration.FamilyRelationshipEnum;
import in.oblaro.academia.common.enumeration.MaritalStatus;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSUserBMDetails;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.IdentityDetail;
import in.oblaro.academia.server.entity.OrganizationAddress;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.EmployeeIdCardModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.AttendanceUserMappingService;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.EmployeeFamilyDetailService;
import in.oblaro.academia.server.service.FacultyDocumentService;
import in.oblaro.academia.server.service.IdentityDetailsService;
import in.oblaro.academia.server.service.OrganizationAddressService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.StaffService;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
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

@Component
@Path("/ReportDocumentResource")
public class ReportDocumentResource {

  @Autowired
  private ReportTemplateService reportTemplateService;

  @Value("${document.constant.base.dir}")
  private String baseDir;

  @Context
  private HttpServletRequest request;

  @Value("${document.constant.image.dir}")
  private String imageDir;

  @Autowired
  private AddressService addressService;
  @Autowired
  private PersonAddressService personAddressService;

  @Autowired
  private StaffService staffService;

  @Autowired
  IdentityDetailsService identityDetailsDervice;
  
  @Autowired
  private FacultyDocumentService facultyDocumentService;
  
  @Autowired
  private OrganizationAddressService organizationAddressService;

  @Autowired
  private EmployeeFamilyDetailService employeeFamilyDetailService;

  @Autowired
  private EducationHistoryService educationHistoryService;

  @Autowired
  AttendanceUserMappingService attendanceUserMappingService;
  
  @Autowired
  private FileHandler fileHandler;
  
  /**
   * Exports the ID cards of the given staff ids as one PDF, gathering employee, address,
   * identity and education data for the selected card template.
   */
  @POST
  @Path(value = "/exportMultipleEmployeeIdCard")
  @Produces("application/pdf")
  @Consumes("application/x-www-form-urlencoded")
  @PreAuthorize(value = "hasAuthority('COREERP')")
  public Response exportMultipleEmployeeIdCard(@FormParam(value = "exportDocumentData") String exportDocumentDataString) 
      throws JsonParseException, JsonMappingException, IOException {
    // The form parameter carries the whole request as JSON. Parse failures propagate as Jackson
    // exceptions.
    ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);

    Map<String, Object> paramsMap = exportDocumentData.getReportParams();
    Map<String, Object> map = new HashMap<String, Object>();
    String staffsIds = (String) paramsMap.get("ids");
    List<Long> staffIds = this.convertStringToList(staffsIds);
    List<Long> academyLocationIds = new ArrayList<>();
    List<Long> addressTypeIds = new ArrayList<>();
    // Default person address type, used for card codes without their own branch below.
    addressTypeIds.add(7L);
    List<EmployeeIdCardModel> listForSubReport = new ArrayList<EmployeeIdCardModel>();
    List<EmployeeIdCardModel> employeeIdCardModels = staffService.findAllEmployeeDetailsByStaffIds(staffIds);
    List<OrganizationAddress> workAddresses = new ArrayList<OrganizationAddress>();

    for (EmployeeIdCardModel employeeIdCardModel : employeeIdCardModels) {
        NameValueModel facultySignature =facultyDocumentService.findSignatureByFacultyId(employeeIdCardModel.getUserId()); 
        File file = null;
        
        if ( facultySignature !=null && facultySignature.getValue() != null ) {
          String facultySignaturePath = baseDir+ File.separatorChar + facultySignature.getValue();
          try {
            // A path is resolved when the file exists locally or when the path does not contain
            // "opt". Any exception is swallowed, so a card without a readable signature still
            // renders with holdersSign unset.
            if(fileHandler.isFileExists(facultySignaturePath) || (facultySignaturePath != null && !facultySignaturePath.contains("opt"))) {
              file = fileHandler.resolveFileLocation(facultySignaturePath);
              if (file != null) {
                employeeIdCardModel.setHoldersSign(file.getAbsolutePath());
              }
            }

          } catch (Exception e) {
          }
          
        }

      if (employeeIdCardModel.getPersonId() != null) {
        List<EducationHistory> educationalHistoryList = educationHistoryService.findAllByPersonId(employeeIdCardModel.getPersonId());

        // The latest record is the one with the highest entity id, not the latest exam date. An
        // empty history leaves examPassed unset.
        Optional<EducationHistory> latestRecord = educationalHistoryList.stream().max(Comparator.comparing(BaseEntity::getId));

        if (latestRecord.isPresent()) {
          if (latestRecord.get().getExamPassed() != null) {
            employeeIdCardModel.setExamPassed(latestRecord.get().getExamPassed().getCode());
          }
        }
      }

    }

    // INDUS cards use organization 1 with address type 1. All other cards use address type 2.
    if ("INDUS_STAFF_IDENTITY_CARD".equals(exportDocumentData.getCode())) {
      workAddresses = organizationAddressService.findByOrganizationAndAddressType(1L, 1L);
    } else {
      workAddresses = organizationAddressService.findByOrganizationAndAddressType(1L, 2L);
    } 
    
    // Spouse and father maps are loaded only for AEI_Employee_ID_Card and stay null for every
    // other code, so each read of them must stay inside a check for that same code.
    Map<Long, String> empIdAndSpouse = null;
    Map<Long, String> empIdAndFather = null;
    List<NameValueModel> academyLocationRoleList = new ArrayList<NameValueModel>(); 
    if(exportDocumentData.getCode().equals("AEI_Employee_ID_Card")) {
      empIdAndSpouse = employeeFamilyDetailService.findByUserIdsAndRelation(staffIds, FamilyRelationshipEnum.SPOUSE);
      empIdAndFather = employeeFamilyDetailService.findByUserIdsAndRelation(staffIds, FamilyRelationshipEnum.FATHER);
    
    }else if (exportDocumentData.getCode().equals("NECB_EMPLOYEE_ID_CARD")) {
      academyLocationIds.add(exportDocumentData.getAcademyLocationId());
       academyLocationRoleList = staffService.findByUserIdUserRoleTillDate(staffIds);
      
    }

    // Only the first work address is used. Name capitalisation also happens only inside this
    // block, so when no work address is found, names reach the card unchanged.
    if (workAddresses != null && !workAddresses.isEmpty()) {
      OrganizationAddress workAddress = workAddresses.get(0);
      for (EmployeeIdCardModel model : employeeIdCardModels) {
        Address addressWork = workAddress.getAddress();
        String printName = model.getEmployeeName();
        if (printName != null) {
          // Each space-separated word gets an upper-case first letter and the rest is kept as is.
          // The result ends with one trailing space, e.g. "john  smith" becomes "John Smith ".
          String[] name = printName.split(" ");
          printName = "";
          for (String str : name) {
            // repeated spaces leave empty parts
            if (str.isEmpty()) {
              continue;
            }
            printName += (str.substring(0, 1).toUpperCase() + str.substring(1)) + " ";
          }
          model.setEmployeeName(printName);
        }
        if (addressWork != null) {
          String address = addressWork.getAddressText();
          model.setWorkAddress(address);
          if (addressWork.getWebsiteURL() != null) {
            model.setWebSiteUrl(addressWork.getWebsiteURL());
          }
          if (addressWork.getCellNo() != null) {
            model.setWorkContact(addressWork.getCellNo().toString());
          }
          if (addressWork.getPhoneNo() != null) {
            model.setOrgPhoneNo(addressWork.getPhoneNo());
          }
          if (addressWork.getPrimaryeEmailId() != null) {
            model.setAcademyLocationPrimaryEmail(addressWork.getPrimaryeEmailId().toString());
          }

        }
        if (model.getAlPhoneAreaCode() != null && !model.getAlPhoneAreaCode().isEmpty()) {
          String phoneNumber = model.getAlPhoneNo();
          model.setAlPhoneNo(phoneNumber);
        }
      }
    }

    Map<Long, Address> addressMap = new HashMap<Long, Address>();
    Set<Long> addressIds = new HashSet<>();
    List<Long> personIds = new ArrayList<Long>();
    // Formats the joining month as the full month name followed by a four-digit year.
    SimpleDateFormat joiningDateFormater = new SimpleDateFormat("MMMM yyyy");
    for (EmployeeIdCardModel model : employeeIdCardModels) {
      if (model.getAddressId() != null) {
        addressIds.add(model.getAddressId());
      }
      if (model.getAcademyLocationAddressId() != null) {
        addressIds.add(model.getAcademyLocationAddressId());
      }
      // A null person id is added as is. Its address and education lookups then simply find
      // nothing.
      personIds.add(model.getPersonId());
      if (model.getBirthDate() != null) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");  
        String brithday = formatter.format(model.getBirthDate());
        model.setDateOfBrith(brithday);
      }
      if(exportDocumentData.getCode().equals("AEI_Employee_ID_Card")) {
        if (model.getJoiningDate() != null) {
          model.setDateOfJoining(joiningDateFormater.format(model.getJoiningDate()));
        }
        // Married staff get "H/O" when gender is Male and "W/O" otherwise. Unmarried staff, or
        // those with no status, get "S/O" with the father's name, but only when one is recorded.
        if (model.getMaritalStatus() != null && model.getMaritalStatus().equals(MaritalStatus.MARRIED)) {
          if (empIdAndSpouse.containsKey(model.getUserId())) {
            String spouseName = null;
            if (model.getGender().equalsIgnoreCase("Male")) {
              spouseName = "H/O " + empIdAndSpouse.get(model.getUserId());
            } else {
              spouseName = "W/O " + empIdAndSpouse.get(model.getUserId()); 
            }
            model.setSpouseName(spouseName);
          }
        } else if(empIdAndFather.get(model.getUserId()) != null && !empIdAndFather.get(model.getUserId()).isEmpty()){
          model.setSpouseName("S/O "+empIdAndFather.get(model.getUserId()));
        }
      }
      // format birth date as dd/MM/yyyy
      if("KRMU_EMPLOYEE_ID_CARD".equals(exportDocumentData.getCode())){
        if (model.getBirthDate() != null) {
          SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");  
          String brithday = formatter.format(model.getBirthDate());
          model.setDateOfBrith(brithday);
        }
      }


    }
    // Addresses are fetched in one call. The set removes the duplicates that arise when many
    // employees share one academy location address.
    if (!addressIds.isEmpty()) {
      List<Long> addressArray = new ArrayList<>(addressIds);
      List<Address> alAaddress = addressService.findByIds(addressArray);
      for (Address address : alAaddress) {
        addressMap.put(address.getId(), address);
      }
    }

    Map<Long, Address> cellNoMap = new HashMap<Long, Address>();
    List<PersonAddress> addresses;
    Map<Long, String> personIdAndeducation = new HashMap<Long, String>();
    // The person address type depends on the card code: 5 for AEI, AEF-V2, INDUS and KRMU, 7 for
    // WIIA. Any other code uses addressTypeIds, which also holds 7. Education summaries are
    // fetched for AEI only.
    if("AEI_Employee_ID_Card".equals(exportDocumentData.getCode())) {
      List<Long> currentaddressTypeIds = new ArrayList<>();
      currentaddressTypeIds.add(5L);
      addresses = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(personIds, currentaddressTypeIds);
      personIdAndeducation = educationHistoryService.findAllByPersonIds(personIds);
    }else if ("AEF-V2_Employee_ID_Card".equals(exportDocumentData.getCode())){
      List<Long> currentaddressTypeIds = new ArrayList<>();
      currentaddressTypeIds.add(5L);
      addresses = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(personIds, currentaddressTypeIds);
    }else if ("WIIA_Employee_ID_Card".equals(exportDocumentData.getCode())){
      List<Long> currentaddressTypeIds = new ArrayList<>();
      currentaddressTypeIds.add(7L);
      addresses = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(personIds, currentaddressTypeIds);
    }else if ("INDUS_STAFF_IDENTITY_CARD".equals(exportDocumentData.getCode())){
      List<Long> currentaddressTypeIds = new ArrayList<>();
      currentaddressTypeIds.add(5L);
      addresses = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(personIds, currentaddressTypeIds);
    }else if ("KRMU_EMPLOYEE_ID_CARD".equals(exportDocumentData.getCode())){
      List<Long> currentaddressTypeIds = new ArrayList<>();
      currentaddressTypeIds.add(5L);
      addresses = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(personIds, currentaddressTypeIds);
    }else {
      addresses = personAddressService.findPersonAddressByPersonIdAndAddressTypeId(personIds, addressTypeIds);
    }
    // Keyed by person id, so a person with several addresses of the requested type keeps only the
    // last one returned.
    for (PersonAddress personAddress : addresses) {
      Address address = personAddress.getAddress();
      if (address != null) {
        cellNoMap.put(personAddress.getPerson().getId(), address);
      }
    } 

    // Placeholder photo for staff with no photo URL.
    String BLANK_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png";


    Map<Long, String> identityMap = new HashMap<Long, String>();

    // The map holds every person's identity card, not just the exported staff. Only SSN and
    // Passport types are kept, matched case-insensitively. If a person has both, the later one in
    // the list wins.
    for (IdentityDetail identityDetail : identityDetailsDervice.findPersonIdentityCards()) {
      String identyType = identityDetail.getIdentityType().getValue(); 

      if (identyType.equalsIgnoreCase("SSN") || identyType.equalsIgnoreCase("Passport")) {
        identityMap.put(identityDetail.getPerson().getId(),identityDetail.getIdNumber());
      }
    }


    for (EmployeeIdCardModel cardModel : employeeIdCardModels) {

      cardModel.setEmployeeName(cardModel.getEmployeeName());

      String passport = identityMap.get(cardModel.getPersonId()); 
      String ssn = identityMap.get(cardModel.getPersonId()); 

      if (ssn != null || passport !=null) {
        cardModel.setIdNumber(ssn);
      }

      if (cardModel.getPhotoUrl() != null) {
        cardModel.setPhotoUrl(imageDir  + cardModel.getPhotoUrl());
      } else {
        cardModel.setPhotoUrl(BLANK_LOGO);
      }

      // Photo paths not containing "opt/" are synced to a local path by the file handler, and that
      // local path replaces the URL.
      if(StringUtils.isNotEmpty(cardModel.getPhotoUrl()) && !cardModel.getPhotoUrl().contains("opt/"))
      {
        String localPath = fileHandler.syncImageAzureToLocal(cardModel.getPhotoUrl());
        cardModel.setPhotoUrl(localPath);
      }
      if (cardModel.getBloodGroups()!=null)
      {
        cardModel.setBloodGroup(cardModel.getBloodGroups().toValue());
      }

      Address locationAdress = addressMap.get(cardModel.getAddressId());
      StringBuilder homeAddress = new StringBuilder();
      // SNJB falls back to the bundled Academia logo when the location logo is missing or cannot
      // be read. Null text fields become "" so the template prints blanks.
      if ("SNJB_Employee_ID_Card".equals(exportDocumentData.getCode())) {
        String ACADEMIA_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages"+File.separatorChar+"AcademiaLogo.png";
        if(cardModel.getAcademyLocationLogoUrl()!=null){
          cardModel.setAcademyLocationLogoUrl(imageDir +cardModel.getAcademyLocationLogoUrl());
          try {
            fileHandler.read(cardModel.getAcademyLocationLogoUrl());
          } catch (Exception e) {
            cardModel.setAcademyLocationLogoUrl(ACADEMIA_LOGO);
          }
        }else{
          cardModel.setAcademyLocationLogoUrl(ACADEMIA_LOGO);
        }
        if(cardModel.getMobileCountryCode() == null) {
          cardModel.setMobileCountryCode("");
        }
        if(cardModel.getMobileNumber() == null) {
          cardModel.setMobileNumber("");
        }
        if(cardModel.getAlternateMobileCountryCode() == null) {
          cardModel.setAlternateMobileCountryCode("");
        }
        if(cardModel.getAlternateMobileNo() == null) {
          cardModel.setAlternateMobileNo("");
        }
        if(cardModel.getAlAddressText() == null) {
          cardModel.setAlAddressText("");
        }
        if(cardModel.getAlPhoneAreaCode() == null) {
          cardModel.setAlPhoneAreaCode("");
        }
        if(cardModel.getAlPhoneNo() == null) {
          cardModel.setAlPhoneNo("");
        }
        if(cardModel.getSalutation() == null) {
          cardModel.setSalutation("");
        }
        // The first attendance-machine mapping supplies the printed employee id. With no mapping
        // the id is cleared to null.
        List<WSUserBMDetails> machineUserId = attendanceUserMappingService.findByUserId(cardModel.getUserId());
        if(machineUserId.size() > 0) {
          cardModel.setEmployeeId(machineUserId.get(0).getClientUserId());
        }else {
          cardModel.setEmployeeId(null);
        }

        if (locationAdress != null && locationAdress.getAddressText() != null) {
          homeAddress.append(locationAdress.getAddressText());
        }

      } else {
        if(locationAdress != null) {
          if (locationAdress.getAddressText() != null) {
            homeAddress.append(locationAdress.getAddressText());
          }
          if (locationAdress.getCity().getCityName() != null) {
            homeAddress.append(System.getProperty("line.separator") + locationAdress.getCity().getCityName());
          }
          if (locationAdress.getPincode() != null) {
            homeAddress.append("-" + locationAdress.getPincode());
          }
        }	
      }
      cardModel.setHomeAddress(homeAddress.toString());
      String emergencyContact = "";
      StringBuilder contactDetails = new StringBuilder("");

      // Emergency contact falls back to "countryCode number" only when both mobile parts are
      // present, otherwise it stays empty. For SNJB both were defaulted to "" above, so this
      // branch always runs there.
      if(cardModel.getMobileCountryCode() != null && cardModel.getMobileNumber() != null) {
        contactDetails.append("("+ cardModel.getMobileCountryCode() +") ");
        contactDetails.append(cardModel.getMobileNumber()+", ");
        if (cardModel.getEmergencyContactNumber()!=null && !cardModel.getEmergencyContactNumber().equals("")) {
          emergencyContact = cardModel.getEmergencyContactNumber();
        } else {
          emergencyContact = cardModel.getMobileCountryCode() + " " + cardModel.getMobileNumber();
        }
      }
      if ((cardModel.getPhoneAreaCode()!=null && cardModel.getPhoneNumber()!=null) && !cardModel.getPhoneNumber().isEmpty()) {
        contactDetails.append("("+ cardModel.getPhoneAreaCode() +") ");
        contactDetails.append(cardModel.getPhoneNumber());
      }
      if (cardModel.getEmailId()!=null) {
        contactDetails.append(System.getProperty("line.separator") + cardModel.getEmailId());
      }

      cardModel.setContactDetails(contactDetails.toString());

      // Residential address and second emergency number come from the person address of the
      // code-specific type.
      if (cellNoMap.containsKey(cardModel.getPersonId())) {
        Address adr = cellNoMap.get(cardModel.getPersonId());
        cardModel.setResidentialAddress(adr.getAddressText());
        cardModel.setEmergencyContactNumberTwo(adr.getCellNo());
      }
      // For AEF-V2 the home address is rebuilt from the person address of the chosen type,
      // replacing the value set above. Parts are joined by commas instead of a line break, giving
      // "text,city-pincode".
      if("AEF-V2_Employee_ID_Card".equals(exportDocumentData.getCode())) {
        locationAdress = cellNoMap.get(cardModel.getPersonId());
        homeAddress = new StringBuilder();
        if(locationAdress != null) {
          if (locationAdress.getAddressText() != null) {
            homeAddress.append(locationAdress.getAddressText());
          }
          if (locationAdress.getCity().getCityName() != null) {
            homeAddress.append("," + locationAdress.getCity().getCityName());
          }
          if (locationAdress.getPincode() != null) {
            homeAddress.append("-" + locationAdress.getPincode());
          }
        }
        cardModel.setHomeAddress(homeAddress.toString());
      }
      
      // KRMU replaces the home address in the same way as AEF-V2. This must stay after the general
      // home address assignment.
      if("KRMU_EMPLOYEE_ID_CARD".equals(exportDocumentData.getCode())) {
        locationAdress = cellNoMap.get(cardModel.getPersonId());
        homeAddress = new StringBuilder();
        if(locationAdress != null) {
          if (locationAdress.getAddressText() != null) {
            homeAddress.append(locationAdress.getAddressText());
          }
          if (locationAdress.getCity().getCityName() != null) {
            homeAddress.append("," + locationAdress.getCity().getCityName());
          }
          if (locationAdress.getPincode() != null) {
            homeAddress.append("-" + locationAdress.getPincode());
          }
        }
        cardModel.setHomeAddress(homeAddress.toString());
      }

      // academy location address
      locationAdress = addressMap.get(cardModel.getAcademyLocationAddressId());

      StringBuilder academyLocationAddress = new StringBuilder();
      if (locationAdress != null) {
        if (locationAdress.getAddressText() != null) {
          academyLocationAddress.append(locationAdress.getAddressText());
        }
        if (locationAdress.getCity().getCityName() != null) {
          academyLocationAddress.append(System.getProperty("line.separator") + locationAdress.getCity().getCityName());
        }
        if (locationAdress.getPincode() != null) {
          academyLocationAddress.append("," + locationAdress.getPincode());
        }
        if (locationAdress.getCellNo() !=null) {
          String contactNumber = locationAdress.getCellCountryCode()+ " " + locationAdress.getCellNo();
          cardModel.setAcademyLocationContactNumber(contactNumber);
        }
        if (locationAdress.getPrimaryeEmailId() !=null) {
          cardModel.setAcademyLocationEmail(locationAdress.getPrimaryeEmailId());
        }
      }
      // GNA cards need empty strings rather than nulls for these three fields.
      if ("GNA_Employee_ID_Card".equals(exportDocumentData.getCode())){
        if( null == cardModel.getSalutation()) {
          cardModel.setSalutation("");
        }
        if( null == cardModel.getAlternateMobileNo()) {
          cardModel.setAlternateMobileNo("");
        }
        if( null == cardModel.getBloodGroup()) {
          cardModel.setBloodGroup("");
        }
      }

      // Set only now, after the contact block has decided between the stored emergency number and
      // the mobile fallback.
      cardModel.setEmergencyContactNumber(emergencyContact);
      cardModel.setAcademyLocationAddress(academyLocationAddress.toString());

      cardModel.setNationalID(cardModel.getNationalID());

      //     Concatenate  Alternative Physical Address
      StringBuilder alPhyAddress = new StringBuilder();
      if(cardModel.getAlAddressText() != null) {
        alPhyAddress.append("" + cardModel.getAlAddressText());
      }
      if(cardModel.getAlCity() != null && cardModel.getAlPincode() !=null && !cardModel.getAlPincode().isEmpty()) {
        alPhyAddress.append(", " + cardModel.getAlCity() + "-" + cardModel.getAlPincode());
      }else {
        if(cardModel.getAlCity() != null) {
          alPhyAddress.append(", " + cardModel.getAlCity());  
        }
      }
      if(cardModel.getAlPhoneNo() != null && cardModel.getAlPhoneAreaCode() !=null) {
        alPhyAddress.append(" Ph.: " +cardModel.getAlPhoneAreaCode() + "-" + cardModel.getAlPhoneNo());
      }else {
        if(cardModel.getAlPhoneNo() != null) {
          alPhyAddress.append(" Ph.: " + cardModel.getAlPhoneNo());  
        }
      }
      cardModel.setAlPhyAddressText(alPhyAddress.toString());

      if(exportDocumentData.getCode().equals("AEI_Employee_ID_Card") && personIdAndeducation.containsKey(cardModel.getPersonId())) {
        cardModel.setEducationHistory(personIdAndeducation.get(cardModel.getPersonId()));
      }
      // The salutation is prefixed after name capitalisation, so the stored name already carries
      // its trailing space.
      if(exportDocumentData.getCode().equals("KRMU_EMPLOYEE_ID_CARD") && cardModel.getEmployeeName()!=null && cardModel.getSalutation()!=null) {
        cardModel.setEmployeeName(cardModel.getSalutation()+" "+ cardModel.getEmployeeName());	
      }
      // valid-up-to comes from the first role entry for this user that has a till date. Later
      // matches are ignored.
      if(exportDocumentData.getCode().equals("NECB_EMPLOYEE_ID_CARD") && academyLocationRoleList != null) {
        
        for(NameValueModel nameValue : academyLocationRoleList) {
          if(nameValue != null && nameValue.getId().equals(cardModel.getUserId()) && nameValue.getTillDate() != null) {
            cardModel.setValidUpTo(nameValue.getTillDate());
            break;
          }
        }
      }
      listForSubReport.add(cardModel);
    }
    // All cards go into a single sub-report, so the PDF holds every selected employee.
    List<SubReport> listForCommonReport = new ArrayList<SubReport>();
    SubReport subReport = new SubReport();


    // Real path of the web app's resources folder, passed on to the PDF generator.
    String resourceDir = request.getServletContext().getRealPath("resources");

    subReport.setReportList(listForSubReport);
    listForCommonReport.add(subReport);

    byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map, listForCommonReport);
    Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
    // Download name is "userId_reportTitle.pdf", e.g. user 42 with title IdCards gives
    // "42_IdCards.pdf".
    String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
        + exportDocumentData.getReportTitle()+".pdf";
    responseBuilder.header("Content-Disposition", filename);
    return responseBuilder.build();

  }
  
}
