package in.oblaro.academia.server.rs;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSStudentListModel;
import in.oblaro.academia.common.wsentity.WSStudentUpdateDetails;
import in.oblaro.academia.common.wsentity.WSUpdateStudentDetailsResponse;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionSQSEventsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.EntitlementService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/student")
@Api(value = "Student")
public class StudentResource {

	@Autowired
	private StudentService	studentService;

	@Autowired 
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private PersonRelationshipService personRelationshipService;
	
	@Autowired
	private BillHeaderService	billHeaderService;

	@Autowired
	private PersonService	personService;
	
	@Autowired
	private AcademyLocationService	academyLocationService;
	
	@Autowired
	private AdmissionSQSEventsService admissionSQSEventsService;
	
	@Autowired
	  private SalutationService salutationService;
	
	@Autowired
	  private CountryService countryService;
	
	@Autowired
    private EntitlementService entitlementService;
	
	  @POST
	  @Path("/updateStudentDetails")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  @PreAuthorize("hasAuthority('COREERP')")
	  @ApiOperation(value = "No Description Available", response = java.util.List.class)
	  public WSUpdateStudentDetailsResponse updateStudentDetails(WSStudentUpdateDetails wsStudentUpdateDetails) {
	    
	    if (wsStudentUpdateDetails.getStudentID() == null || wsStudentUpdateDetails.getStudentID().trim().isEmpty()) {
	      throw new AcademiaApplicationException("Invalid studentID. Please enter a valid studentID", ErrorCodeEnum.VALIDATION_EXCEPTION);
	    } else {
	      List<WSStudentListModel> students = admissionService.getStudentByStudentCode(wsStudentUpdateDetails.getStudentID());
	      
	      if (students == null || students.isEmpty()) {
	        throw new AcademiaApplicationException("Invalid studentID. Please enter a valid studentID", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	      } else {
	        if (wsStudentUpdateDetails.getTitleCode() == null || wsStudentUpdateDetails.getTitleCode().trim().isEmpty()) {
	          throw new AcademiaApplicationException("Invalid titleCode. Please enter a valid titleCode", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	        } else {
	          try {
	            Salutation salutation = salutationService.findByTitleCode(wsStudentUpdateDetails.getTitleCode());
	            
	            if(salutation == null) {
	              throw new AcademiaApplicationException("Invalid titleCode. Please enter a valid titleCode", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	            }
	          } catch (Exception e) {
	            throw new AcademiaApplicationException("Invalid titleCode. Please enter a valid titleCode", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	          }
	          
	          if (wsStudentUpdateDetails.getEmailAddressPrimary() == null || wsStudentUpdateDetails.getEmailAddressPrimary().trim().isEmpty() ) {
	            throw new AcademiaApplicationException("Invalid emailAddressPrimary Please enter a valid Primary email Address", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	          } else {
	              String regex = "^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}";
	              Pattern pattern = Pattern.compile(regex);
	              Matcher matcher = pattern.matcher(wsStudentUpdateDetails.getEmailAddressPrimary());
	              
	              if(!(matcher.matches())) {

	            	  throw new AcademiaApplicationException("Invalid emailAddressPrimary Please enter a valid Primary email Address", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	              } else {
	                if (wsStudentUpdateDetails.getMobileNumberCountryCode() == null || wsStudentUpdateDetails.getMobileNumberCountryCode().trim().isEmpty() ) {
	                  throw new AcademiaApplicationException("Invalid mobileNumberCountryCode. Please enter a valid  mobile Number Country Code value", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	                } else {
	                  Country country = null;
	                  try {
	                    country = countryService.findCountryByISDCode(wsStudentUpdateDetails.getMobileNumberCountryCode());
	                    
	                    if(country == null) {
	                      throw new AcademiaApplicationException("Invalid mobileNumberCountryCode. Please enter a valid  mobile Number Country Code value", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	                    }
	                  } catch (Exception e) {
	                    throw new AcademiaApplicationException("Invalid mobileNumberCountryCode. Please enter a valid  mobile Number Country Code value", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	                  }
	                  
	                  try {
	                    Long.parseLong( wsStudentUpdateDetails.getMobileNumber() );
	                  } catch(NumberFormatException e) {
	                	  throw new AcademiaApplicationException("Invalid mobileNumber. Please enter a valid mobile Number", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	                  }
	                  
	                  // The length check applies only when the country defines both digit limits
	                  if (wsStudentUpdateDetails.getMobileNumber() != null && (country == null || country.getMinimumDigit() == null || country.getMaximumDigit() == null
	                      || (Long.parseLong(country.getMinimumDigit()) <= wsStudentUpdateDetails.getMobileNumber().length() && wsStudentUpdateDetails.getMobileNumber().length() <= Long.parseLong(country.getMaximumDigit())))) {
	                    
	                      WSUpdateStudentDetailsResponse response = studentService.updateStudentDetails(wsStudentUpdateDetails);
	                      
	                      String[] updRes = response.getResponseCode().split("#");
	                      
	                      if(updRes.length > 1 && "S".equalsIgnoreCase(updRes[0])) {
	                        new Thread(() -> admissionSQSEventsService.updateStudentDetailEvent(Long.parseLong(updRes[1]), "STUDENT_DETAILS_UPDATE", "Student Details Update")).start();
	                        response.setResponseCode("S");
	                        
	                        if(updRes.length == 3) {
	                          response.setErrorMsg(updRes[2]);
	                        }
	                      }
	                      
	                      return response;
	                  } else {
	                	  throw new AcademiaApplicationException("Invalid mobileNumber. Please enter a valid mobile Number", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	                  }
	                }
	              }
	          }
	        }
	      }
	    }
	  }

	@GET
	@Path("/findStudentsByAcademyLocationIds")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSStudentDetails> findStudentsByAcademyLocationIds(@ApiParam("Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
															@ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
															@ApiParam("Intake Year Id") @QueryParam("intakeYearId") Long intakeYearId,
															@QueryParam("limit") int limit) {
		
		List<Long> academyLocationId = new ArrayList<Long>();
		if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase(""))
		academyLocationId =  DAOUtil.StringConvertToListValues(academyLocationIds);
		return studentService.findStudentsByAcademyLocationIdsOptimized(studentNameOrCode, academyLocationId, intakeYearId,limit);
	}
	
	@GET
	@Path("/findExternalSysRefOneIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
	public List<WSNameValue> findExternalSysRefOneIds (@QueryParam("externalSysRefOne") String externalSysRefOne, @QueryParam("externalSysRefTwo") String externalSysRefTwo, @QueryParam("externalSysRefThree") String externalSysRefThree) {
		List<WSNameValue> wsExternalSysRefOneList = new ArrayList<WSNameValue>();
		if(StringUtils.isBlank(externalSysRefOne) && StringUtils.isBlank(externalSysRefTwo) && StringUtils.isBlank(externalSysRefThree)) {
			return wsExternalSysRefOneList;
		}
		List<String> externalSysRefOneList = studentService.findExternalSysRefOneIds(externalSysRefOne,externalSysRefTwo,externalSysRefThree);
		for(String ExternalSysRefOne : externalSysRefOneList) {
			WSNameValue wSNameValue = new WSNameValue();
			wSNameValue.setValue(ExternalSysRefOne);
			wsExternalSysRefOneList.add(wSNameValue);
		}
		return wsExternalSysRefOneList;
	}

	@GET
	@Path("/getVANByStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
	public String findVANByStudent (@QueryParam("studentId") Long studentId){
		String van = studentService.findVANByStudent(studentId);
		return van != null && !van.isEmpty() ? van : null;
	}
	
	@GET
	@Path("/getStudentByVAN")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
	public Map<String, Object> findStudentByVAN (@QueryParam("van") String van){
		Map <String, Object> resultMap= studentService.findStudentByVAN(van);
		return resultMap != null && !resultMap.isEmpty() ? resultMap : null;
	}
	
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findExternalRefNoOneByStudentCode")
	@PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
	public String findExternalRefNoOneByStudentCode (@QueryParam("studentId") Long studentId){
		String students = studentService.findExternalRefNo(studentId);
		return students;
	}

	@POST
	@Path("/bulkStudentProfilePrintingContractDetailsOptimized")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response bulkStudentProfilePrintingContractDetailsOptimized(@FormParam("admissionIdsCommaSeperated") String admissionIdsCommaSeperated,
			@FormParam("studentIdsCommaSeperated") String studentIdsCommaSeperated, @FormParam("programBatchStudentIdsCommaSeperated") String programBatchStudentIdsCommaSeperated, @FormParam("isInctiveCheck") Boolean isInctiveCheck) throws JsonParseException, JsonMappingException, IOException {
		List<Long> studentIds = DAOUtil.StringConvertToListValues(studentIdsCommaSeperated);
		List<Long> admissionIds = DAOUtil.StringConvertToListValues(admissionIdsCommaSeperated);
		List<Long> programBatchStudentIds = DAOUtil.StringConvertToListValues(programBatchStudentIdsCommaSeperated);
		List<Map> studentPersonIds = personService.findPersonStudentIdbyStudentIds(studentIds,isInctiveCheck, admissionIds, programBatchStudentIds);
		return studentService.bulkStudentProfilePrintingContractDetailsOptimized(studentPersonIds, studentIds, admissionIds, programBatchStudentIds,isInctiveCheck);
	}
	
	
	@GET
	  @Path("/studentBasicDetailsForFlyOutByStudentAndAdmissionId")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  @PreAuthorize("hasAuthority('COREERP')")
	  @ApiOperation(value = "No Description Available", response = WSStudentDetails.class)
	  public WSStudentDetails studentBasicDetailsForFlyOutByStudentAndAdmissionId(@ApiParam("Student Id") @QueryParam("studentId") Long studentId, @ApiParam("Admission Id") @QueryParam("admissionId") Long admissionId) {
	    WSStudentDetails wsStudentDetails = studentService.studentBasicDetailsForFlyOutByIdForFee(studentId, admissionId);
	    
	    if (wsStudentDetails != null) {
	    	
	    	if(wsStudentDetails.getPersonId() != null) {
		    	PersonRelationship personRelationship = personRelationshipService.findRelationshipDetailsByPersonId(wsStudentDetails.getPersonId(), Relationship.FATHER);
		    	
		        if(personRelationship != null && personRelationship.getRelatedPerson() != null) {
		        	wsStudentDetails.setFatherName(personRelationship.getRelatedPerson().getPrintName() != null ? personRelationship.getRelatedPerson().getPrintName() : "");
		        	wsStudentDetails.setFatherMobileNumber(personRelationship.getRelatedPerson().getMobileNumber() != null ? personRelationship.getRelatedPerson().getMobileNumber() : "");
		        	wsStudentDetails.setFatherEmailId(personRelationship.getRelatedPerson().getEmailId() != null ? personRelationship.getRelatedPerson().getEmailId() : "");
		        	
		        }
		        
		        PersonRelationship motherDetails = personRelationshipService.findRelationshipDetailsByPersonId(wsStudentDetails.getPersonId(), Relationship.MOTHER);
		        if(motherDetails != null && motherDetails.getRelatedPerson() != null){
		        	
		            wsStudentDetails.setMotherName(motherDetails.getRelatedPerson().getPrintName() != null ? motherDetails.getRelatedPerson().getPrintName() : "");
		            wsStudentDetails.setMotherMobileNumber(motherDetails.getRelatedPerson().getMobileNumber() != null ? motherDetails.getRelatedPerson().getMobileNumber() : "");
		            wsStudentDetails.setMotherEmailId(motherDetails.getRelatedPerson().getEmailId() != null ? motherDetails.getRelatedPerson().getEmailId() : "");
		            
		          }
	    	} 
	    	
	    	ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria = new ProgSlctnProcessSearchCriteria();
			wsProgSlctnProcessSearchCriteria.setUserId(studentId);
			Admission AlID = admissionService.findAdmissionById(admissionId);
			AcademyLocation acadLoc= academyLocationService.findById(AlID.getAcademyLocation().getId());
			if(acadLoc.getCurrency()!=null)
				wsProgSlctnProcessSearchCriteria.setIsALBaseCurrencyDefined(true); 
			FeeDashletModel dashletModel = billHeaderService.findBillingCountForStudent(wsProgSlctnProcessSearchCriteria);
	    	if(dashletModel != null) {
	    		wsStudentDetails.setTotalBillAmount(dashletModel.getTotalBillAmount());
				wsStudentDetails.setTotalAcadReceiptAmount(dashletModel.getAcadLocReceiptCurrency());
				wsStudentDetails.setTotalAcadPaymentAmount(dashletModel.getAcadLocCurrency());
				wsStudentDetails.setTotalOutStanding(dashletModel.getTotalOutStanding());
				wsStudentDetails.setTotalAcadDiscountAmount(dashletModel.getTotalDiscountAmount());
				wsStudentDetails.setTotalAcadAdvanceFeeAmount(dashletModel.getTotalAdvanceFee());
				wsStudentDetails.setTotalAcadInvoiceAmount(dashletModel.getTotalInvoiceAmount());
				wsStudentDetails.setTotalConvertedOutstanding(dashletModel.getTotalConvertedOutstanding());
				wsStudentDetails.setTotalAcadDicountAmount(dashletModel.getAcadLocDiscountAmount());
				wsStudentDetails.setTotalAcadLocAdvanceAmount(dashletModel.getAcadLocAdvanceAmount());
	    	}	
	    	
	    	UserFlyoutModel flyoutModel = studentService.findStudentPrimaryAddressById(wsStudentDetails.getId());
	    	
	    	if(flyoutModel != null) {
	    		wsStudentDetails.setAlternateEmailId(flyoutModel.getAlternateEmailId());
	    		wsStudentDetails.setAddressText(flyoutModel.getAddressText());
	    	}
	    	
	    	UserFlyoutModel flyoutModel1 = studentService.findStudentCellNoAndEmailIDByStudentId(wsStudentDetails.getId());
	    	
	    	if(flyoutModel1 != null) {
	    		if(flyoutModel1.getPhoneNo() != null && !flyoutModel1.getPhoneNo().trim().equalsIgnoreCase("") && flyoutModel1.getCellCountryCode() != null && !flyoutModel1.getCellCountryCode().trim().equalsIgnoreCase("")) {
	    			wsStudentDetails.setCellNo(Long.parseLong(flyoutModel1.getPhoneNo()));
	    			wsStudentDetails.setCellCountryCode(flyoutModel1.getCellCountryCode());
	    		}
	    		wsStudentDetails.setPrimaryeEmailId(flyoutModel1.getPrimaryEmailId());
	    	}
	    }
	    
	    return wsStudentDetails;
	  }

	  @GET
	  @Path("/findStudentDetailsByCodeAndName")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  @PreAuthorize("hasAuthority('COREERP') or hasAuthority('STUDENT')")
	  @ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	  public List<WSStudentDetails> findStudentDetailsByCodeAndName(@ApiParam("Student Id") @QueryParam("studentId") Long studentId,
															  @ApiParam("Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
														      @ApiParam("Fee Plan Id") @QueryParam("feePlanId") Long feePlanId,
														      @ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds, 
							                                  @QueryParam("page") Long page, 
						                                      @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
	    return studentService.findStudentsDetail(studentId, studentNameOrCode, feePlanId, academyLocationIds, page,limit,sort);
	  }

	  @POST
	  @Path("/reactiveStudentByAdmissionId")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  @PreAuthorize("hasAuthority('COREERP')")
	  public Boolean reactiveStudentByAdmissionId(@QueryParam("studentIds") String studentIds,
			 									  @QueryParam("admissionIds") String admissionIds) {
		  List<Long> stdIds = DAOUtil.StringConvertToListValues(studentIds);
		  if (stdIds != null && !stdIds.isEmpty()) {
			  int userCount = stdIds.size();
			  entitlementService.verifyTotalActiveStudentEntitlementForReActivation((long) userCount);
		  }
	    Boolean b = studentService.reactiveStudentByAdmissionId(studentIds,admissionIds);
	    if(b != null && b) {
	      new Thread(() -> {
	        if(StringUtils.isNotBlank(admissionIds)) {
	          List<Long> admissionIdList = Arrays.asList(DAOUtil.toLongArray(admissionIds));
	          admissionService.admissionAndStudentInactiveSqsEvent(admissionIdList, "CREATE_UPDATED_STUDENT_STATUS_EVENT");
	        }
	      }).start();      
	    }
	    return b;
	  }
	  
	  /**
	   * Returns details of the students taught by a particular faculty.
	   * */
	  @GET
	  @Path("/findFacultyTeachingStudentDetails")
	  @Produces(MediaType.APPLICATION_JSON)
	  @PreAuthorize("hasAuthority('COREERP')")
	  public List<WSStudentDetails> findFacultyTeachingStudentDetails(@QueryParam("studentNameOrCode") String name,
				 													  @QueryParam("academyLocationId") Long academyLocationId,
				 													  @QueryParam("facultyId") Long facultyId,
				 													  @QueryParam("whetherSchool") Boolean whetherSchool){
	    academyLocationId =academiaHelper.getLoggedInAcademyLocationId();
	    if(whetherSchool != null && !whetherSchool)
	      facultyId = academiaHelper.getUserFromTheSecurityContext().getId();
		return studentService.findFacultyTeachingStudentDetails(name,academyLocationId,facultyId);
	  }
}
