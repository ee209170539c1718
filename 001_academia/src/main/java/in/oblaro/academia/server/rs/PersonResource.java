/*
 * Serves person-related REST endpoints under /person. Each endpoint turns an HTTP request into
 * calls on the injected services and converts the returned entities into web-service models with
 * the shared Dozer mapper. Some read endpoints map an entity straight across. Others build flat
 * name/value lists or hostel preference rows from several service results. The two
 * hostel-requirement writes share one flow: map the request with its custom data, attach the
 * stored Person, rebuild the hostel detail entities through setStudentHostelDetails, then replace
 * or update the stored requirement.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.PersonImageModel;
import in.oblaro.academia.common.wsentity.WSApplicantHostelDetailsJSON;
import in.oblaro.academia.common.wsentity.WSApplicantHostelRequirement;
import in.oblaro.academia.common.wsentity.WSBasicDetailsModel;
import in.oblaro.academia.common.wsentity.WSIntelliMaliPersonDataModel;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSPersonAddress;
import in.oblaro.academia.common.wsentity.WSPersonContactHistory;
import in.oblaro.academia.common.wsentity.WSStudentHostelDetails;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PersonContactHistory;
import in.oblaro.academia.server.entity.StudentHostelDetails;
import in.oblaro.academia.server.entity.StudentHostelRequirement;
import in.oblaro.academia.server.entity.customfields.StudentHostelRequirementCustomData;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EmployeeFamilyDetailService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.StudentHostelRequirementService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

import personRelationships.ParentDetailForMobileModel;

/**
 * A Spring bean whose endpoints all require the COREERP authority through PreAuthorize. The
 * parent-detail, activity, advisor, login and id-detail lookups also admit callers holding PUBLIC.
 */
@Component
@Path("/person")
public class PersonResource {

	/**
	 * Converts entities to ws models and back. findDetailsWithAddress passes a named mapping id;
	 * every other call here uses the default mapping.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PersonService personService;

	@Autowired
	private FeePayerDetailService feePayerDetailService;

	@Autowired
	private PersonRelationshipService personRelationshipService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private StudentHostelRequirementService studentHostelRequirementService;

	@Autowired
	private PersonAddressService personAddressService;

	@Autowired
	private EmployeeFamilyDetailService employeeFamilyDetailService;

	@Autowired
	private ParentService parentService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSPerson wsPerson) {
		return null;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSPerson wsPerson) {
		return null;
	}



	/**
	 * Returns the contact history of a person. The parent, fee payer, email flag and recipient
	 * type are passed unchanged to PersonService.findByPersonId to narrow it. The endpoint answers
	 * with an empty list, not null, when nothing is found.
	 */
	@GET
	@Path("/findPersonContactDetailByPersonId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPersonContactHistory> findById(@QueryParam(value = "id") Long id,
			@QueryParam(value = "parentPersonId") Long parentPersonId,
			@QueryParam(value = "feePayerId") Long feePayerId, @QueryParam(value = "isEmail") Boolean isEmail,
			@QueryParam(value = "receipentType") String receipentType) {
		Long personId = id;
		List<PersonContactHistory> personContactHistoryList = personService.findByPersonId(personId, parentPersonId,
				feePayerId, isEmail, receipentType);
		List<WSPersonContactHistory> list = new ArrayList<WSPersonContactHistory>();
		if (!personContactHistoryList.isEmpty() && personContactHistoryList != null) {
			for (PersonContactHistory personContactHistory : personContactHistoryList) {
				// Each entity is mapped on its own, so the response keeps the order the service
				// returned.
				list.add(mapper.map(personContactHistory, WSPersonContactHistory.class));
			}

			return list;
		}
		return list;
	}

	@GET
	@Path("/findDetailsWithAddress/{id}")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPerson findDetailsWithAddress(@PathParam("id") Long id) {
		Person person = personService.findDetailsWithAddress(id);
		// The "personRelationshipsExclusion" map id makes Dozer use the mapping configured under
		// that name instead of its default field-by-field mapping.
		return mapper.map(person, WSPerson.class, "personRelationshipsExclusion");
	}

	@POST
	@Path("/saveHostelInfo")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveHostelRequirementDetails(WSApplicantHostelRequirement wsApplicantHostelRequirement) {
		// MappingUtil carries the request's custom fields into the entity. The Person is then
		// loaded from the store so the requirement points at the persisted person rather than the
		// copy in the request.
		StudentHostelRequirement studentHostelRequirement = MappingUtil.includeCustomData(mapper,
				wsApplicantHostelRequirement, StudentHostelRequirement.class);
		Person person = personService.findById(wsApplicantHostelRequirement.getPerson().getId());
		studentHostelRequirement.setPerson(person);
		setStudentHostelDetails(wsApplicantHostelRequirement, studentHostelRequirement);

		// Every existing requirement of the person is deleted before anything is written. This
		// call therefore leaves the person with at most the newly created requirement, and with
		// none when the new one is not applicable.
		List<StudentHostelRequirement> studentHostelRequirementsListOld = studentHostelRequirementService
				.findByPersonId(wsApplicantHostelRequirement.getPerson().getId(), null);
		if (studentHostelRequirementsListOld != null && studentHostelRequirementsListOld.size() > 0) {
			for (StudentHostelRequirement studentHostelRequirementOld : studentHostelRequirementsListOld) {
				studentHostelRequirementService.delete(studentHostelRequirementOld);
			}
		}
		// A null flag counts as not applicable. In that case nothing is created and 0 is returned
		// instead of a generated id.
		if (studentHostelRequirement.getWhetherHostelApplicable() != null
				&& studentHostelRequirement.getWhetherHostelApplicable()) {
			return studentHostelRequirementService.create(studentHostelRequirement);
		}

		return 0l;
	}

	@POST
	@Path("/updateHostelRequirementDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateHostelRequirementDetails(WSApplicantHostelRequirement wsApplicantHostelRequirement) {

		StudentHostelRequirement studentHostelRequirement = MappingUtil.includeCustomData(mapper,
				wsApplicantHostelRequirement, StudentHostelRequirement.class);
		Person person = personService.findById(wsApplicantHostelRequirement.getPerson().getId());
		studentHostelRequirement.setPerson(person);
		setStudentHostelDetails(wsApplicantHostelRequirement, studentHostelRequirement);
		// The stored hostel details are removed first, so the set built by setStudentHostelDetails
		// replaces them instead of adding to them. The request id must name an existing
		// requirement, because the findById result below is dereferenced without a check.
		studentHostelRequirementService.removeAllStudentHostelDetails(wsApplicantHostelRequirement.getId());
		
		StudentHostelRequirement studentHostelRequirementOld = studentHostelRequirementService
				.findById(wsApplicantHostelRequirement.getId());
		// The update carries the version read from the store, not whatever version the client
		// sent.
		studentHostelRequirement.setVersion(studentHostelRequirementOld.getVersion());
		

		if (studentHostelRequirement.getPersonCustomData() != null
				&& studentHostelRequirement.getPersonCustomData().size() > 0) {
			// Custom-data versions are aligned only when the request actually brought custom data.
			Set<StudentHostelRequirementCustomData> customDataSetOld = studentHostelRequirementOld.getPersonCustomData();
			Long version=null;
			// The loop keeps the version of the last element it visits. With several stored
			// custom-data rows, which version wins depends on the set's iteration order.
			for (StudentHostelRequirementCustomData studentHostelRequirementCustomDataOld : customDataSetOld) {
				version=studentHostelRequirementCustomDataOld.getVersion();
			}
			// When no stored custom data exists, version stays null and the new rows keep the
			// version the mapping gave them.
			if(version!=null) {
				Set<StudentHostelRequirementCustomData> customDataSetNew = studentHostelRequirement.getPersonCustomData();
				
				for(StudentHostelRequirementCustomData studentHostelRequirementCustomDataNew : customDataSetNew) {
					studentHostelRequirementCustomDataNew.setVersion(version);
				}
			}
		}

		// If applicable, the requirement is updated and the request's id is returned. Otherwise
		// (flag null or false) the requirement is deleted and 0 is returned, so clearing the flag
		// removes the stored row.
		if (studentHostelRequirement.getWhetherHostelApplicable() != null
				&& studentHostelRequirement.getWhetherHostelApplicable()) {
			studentHostelRequirementService.update(studentHostelRequirement);
			return studentHostelRequirement.getId();
		} else if (studentHostelRequirement.getWhetherHostelApplicable() == null
				|| !studentHostelRequirement.getWhetherHostelApplicable()) {
			studentHostelRequirementService.delete(studentHostelRequirement);
		}

		return 0l;
	}

	@GET
	@Path("/findHostelRequiredInfoByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSApplicantHostelRequirement findHostelRequiredInfoByPersonId(@QueryParam(value = "personId") Long personId) {
		// Only the first requirement returned for the person is used. With none, an empty model is
		// returned rather than null, and it carries no preference list.
		List<StudentHostelRequirement> studentHostelRequirements = studentHostelRequirementService
				.findByPersonId(personId, null);

		WSApplicantHostelRequirement wsApplicantHostelRequirement = new WSApplicantHostelRequirement();
		List<WSApplicantHostelDetailsJSON> wsApplicantHostelDetailsJSONList = new ArrayList<>();
		Map<Long, WSApplicantHostelDetailsJSON> map = new HashMap<>();

		if (studentHostelRequirements != null && studentHostelRequirements.size() > 0) {
			StudentHostelRequirement obj = studentHostelRequirements.get(0);
			wsApplicantHostelRequirement = MappingUtil.includeCustomData(mapper, obj,
					WSApplicantHostelRequirement.class);

			Set<WSStudentHostelDetails> applicantHostelDetails = wsApplicantHostelRequirement
					.getStudentHostelDetails();
			// The mapped model must supply a non-null detail set, because isEmpty is called on it
			// directly.
			if (!applicantHostelDetails.isEmpty()) {

				// Details are folded into one preference row per group, keyed by academy location
				// id when a location is present. Sequence 1, 2 and 3 set the first, second and
				// third preference to the hostel id; any other sequence is ignored. Example:
				// (location 7, sequence 1, hostel 11) and (location 7, sequence 2, hostel 12) give
				// one row with id 7, first 11 and second 12.
				applicantHostelDetails.forEach(action -> {
					if (action.getAcademyLocation() != null) {
						if (map.containsKey(action.getAcademyLocation().getId())) {
							WSApplicantHostelDetailsJSON containObject = map
									.get(action.getAcademyLocation().getId());
							if (action.getSequence() == 1l) {
								containObject.setFirstPreference(action.getHostel().getId());
							} else if (action.getSequence() == 2l) {
								containObject.setSecondPreference(action.getHostel().getId());
							} else if (action.getSequence() == 3l) {
								containObject.setThirdPreference(action.getHostel().getId());
							}

						} else {
							WSApplicantHostelDetailsJSON wsApplicantHostelDetailsJSON = new WSApplicantHostelDetailsJSON();
							wsApplicantHostelDetailsJSON.setAcademyLocation(action.getAcademyLocation());
							// The row id is set to the location id, which lets the client match
							// the row to its location.
							wsApplicantHostelDetailsJSON.setId(action.getAcademyLocation().getId());
							if (action.getSequence() == 1l) {
								wsApplicantHostelDetailsJSON.setFirstPreference(action.getHostel().getId());
							} else if (action.getSequence() == 2l) {
								wsApplicantHostelDetailsJSON.setSecondPreference(action.getHostel().getId());
							} else if (action.getSequence() == 3l) {
								wsApplicantHostelDetailsJSON.setThirdPreference(action.getHostel().getId());
							}
							map.put(action.getAcademyLocation().getId(), wsApplicantHostelDetailsJSON);
						}

					} else {
						// Without an academy location, entries are grouped by the requirement id
						if (map.containsKey(action.getStudentHostelRequirement().getId())) {
							WSApplicantHostelDetailsJSON containObject = map
									.get(action.getStudentHostelRequirement().getId());
							if (action.getSequence() == 1l) {
								containObject.setFirstPreference(action.getHostel().getId());
							} else if (action.getSequence() == 2l) {
								containObject.setSecondPreference(action.getHostel().getId());
							} else if (action.getSequence() == 3l) {
								containObject.setThirdPreference(action.getHostel().getId());
							}

						} else {
							// Rows built without a location get neither a location nor an id; only
							// their preferences are filled.
							WSApplicantHostelDetailsJSON wsApplicantHostelDetailsJSON = new WSApplicantHostelDetailsJSON();
							if (action.getSequence() == 1l) {
								wsApplicantHostelDetailsJSON.setFirstPreference(action.getHostel().getId());
							} else if (action.getSequence() == 2l) {
								wsApplicantHostelDetailsJSON.setSecondPreference(action.getHostel().getId());
							} else if (action.getSequence() == 3l) {
								wsApplicantHostelDetailsJSON.setThirdPreference(action.getHostel().getId());
							}
							map.put(action.getStudentHostelRequirement().getId(), wsApplicantHostelDetailsJSON);
						}

					}
				});

				// HashMap iteration yields the rows in no defined order, so the returned list
				// order carries no meaning.
				map.forEach((k, v) -> {
					wsApplicantHostelDetailsJSONList.add(v);
				});
				// The preference list is set only when at least one row was built; otherwise the
				// field stays as the mapping left it.
				if (!wsApplicantHostelDetailsJSONList.isEmpty()) {
					wsApplicantHostelRequirement.setWsApplicantHostelJson(wsApplicantHostelDetailsJSONList);
				}
			}
		}
		return wsApplicantHostelRequirement;
	}

	/**
	 * Builds the recipient list for a student in a fixed order: the student, then father and
	 * mother, then fee payers of user type OTHER. Each entry is tagged STUDENT, PARENT or
	 * FEE_PAYER in its code.
	 */
	@GET
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findRecipientNamesForStudent")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findRecipientNamesForStudent(@QueryParam("personId") Long personId,
			@QueryParam("query") String query) {
		// Student Name
		NameValueModel student = studentService.findStudentAndPersonBasicDetailsByPersonId(personId);
		List<Relationship> relationships = new ArrayList<>();
		relationships.add(Relationship.FATHER);
		relationships.add(Relationship.MOTHER);
		List<in.oblaro.academia.common.wsentity.WSNameValue> personRelationships = personRelationshipService
				.findByPersonRelationshipsByPersonId(personId, relationships);
		// Parent Name and Fee Payer Name
		List<WSNameValue> values = new ArrayList<>();
		// The student's value becomes "code/first last", adding the last name only when it is
		// non-empty. For example, code C1, first F, last L gives "C1/F L", and with an empty last
		// name it gives "C1/F".
		WSNameValue studentInfo = new WSNameValue();
		studentInfo.setId(personId);
		studentInfo.setValue(student.getFirstName());
		studentInfo.setCode("STUDENT");
		if (student.getLastName() != null && !"".equals(student.getLastName())) {
			studentInfo.setValue(student.getFirstName() + " " + student.getLastName());
		}
		studentInfo.setValue(student.getCode() + "/" + studentInfo.getValue());

		values.add(studentInfo);
		if (personRelationships != null && personRelationships.size() > 0) {
			for (in.oblaro.academia.common.wsentity.WSNameValue personRelationship : personRelationships) {
				WSNameValue parentInfo = new WSNameValue();
				// A parent entry takes its id from the relationship row. Its value is value plus
				// itemValue, joined by a space when itemValue is non-empty.
				parentInfo.setId(personRelationship.getId());
				parentInfo.setValue(personRelationship.getValue());
				parentInfo.setCode("PARENT");
				if (personRelationship.getItemValue() != null && !"".equals(personRelationship.getItemValue())) {
					parentInfo.setValue(personRelationship.getValue() + " " + personRelationship.getItemValue());
				}
				values.add(parentInfo);
			}
		}

		List<in.oblaro.academia.common.wsentity.WSNameValue> feePayerDetailList = feePayerDetailService
				.getPersonFeePayerDetailByPersonId(personId, CompetitiveExamDetail.UserType.OTHER);

		if (feePayerDetailList != null && feePayerDetailList.size() > 0) {
			for (in.oblaro.academia.common.wsentity.WSNameValue feePayerDetail : feePayerDetailList) {
				WSNameValue feePayerInfo = new WSNameValue();
				feePayerInfo.setId(feePayerDetail.getId());
				// Corporate fee payers keep only their id and code; their value stays null. Any
				// text query below therefore drops them, since the filter requires a non-null
				// value.
				if (feePayerDetail.getCode().equals("CORPORATE")) {

				} else {
					feePayerInfo.setValue(feePayerDetail.getName());
					if (feePayerDetail.getItemValue() != null && !"".equals(feePayerDetail.getItemValue())) {
						feePayerInfo.setValue(feePayerDetail.getName() + " " + feePayerDetail.getItemValue());
					}
				}
				feePayerInfo.setCode("FEE_PAYER");
				values.add(feePayerInfo);
			}
		}
		// A null query, or one containing "%%%", returns the full list. Otherwise only entries
		// whose value contains the query, ignoring case, are kept; for example, query "f l" keeps
		// "C1/F L".
		if (query != null && !query.contains("%%%")) {
			String lowerQuery = query.toLowerCase();
			return values.stream().filter(v -> v.getValue() != null && v.getValue().toLowerCase().contains(lowerQuery))
					.collect(Collectors.toList());
		}
		return values;
	}
	
	@GET
	@Path("/findByEmpUserCodeForPerson")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPerson findByEmpUserCodeForPerson(@QueryParam(value = "empUserCode") String empUserCode) {
		// Looks up the person by employee user code. The endpoint returns null when no person
		// matches.
		Person person = this.personService.findByEmpUserCodeForPerson(empUserCode);
		WSPerson wsPerson = null;
		if (person != null) {
			wsPerson = new WSPerson();
			// Bank detail, country and nationality are cleared on the entity before mapping, so
			// they are absent from the returned model.
			person.setBankDetail(null);
			person.setCountry(null);
			person.setNationality(null);
			if (null != person)
				wsPerson = mapper.map(person, WSPerson.class);
			
			// Adds at most one address, the one stored under a fixed address type id, and only
			// when the mapped model has an id. If no such address exists, personAddresses keeps
			// whatever the mapping produced.
			if (null != wsPerson && null != wsPerson.getId()) {
				PersonAddress personAddress = this.personAddressService
						.findPersonAddressByPersonIdAndAddressTypeId(person.getId(), Long.valueOf(5l));
				if (personAddress != null) {
					Set<WSPersonAddress> personAddressesSet = new HashSet<WSPersonAddress>(1);
					WSPersonAddress wsPersonAddress = mapper.map(personAddress, WSPersonAddress.class);
					personAddressesSet.add(wsPersonAddress);
					wsPerson.setPersonAddresses(personAddressesSet);
				}
			}
		}
		return wsPerson;
	}
	
	/**
	 * Rebuilds hostel details from the request. Each becomes a new entity pointing back at the
	 * requirement, with Hostel and AcademyLocation objects holding only an id. Every request
	 * detail must carry a hostel, while the location may be absent. When the request sends no
	 * detail set, the requirement keeps what the mapping produced.
	 */
	private void setStudentHostelDetails(WSApplicantHostelRequirement wsApplicantHostelRequirement,
			StudentHostelRequirement studentHostelRequirement) {

		Set<StudentHostelDetails> studentHostelDetails = new HashSet<>();
		if (wsApplicantHostelRequirement.getStudentHostelDetails() != null) {
			for (in.oblaro.academia.common.wsentity.WSStudentHostelDetails ws : wsApplicantHostelRequirement
					.getStudentHostelDetails()) {
				StudentHostelDetails studentHostelDetail = new StudentHostelDetails();
				Hostel mode = new Hostel();
				AcademyLocation al = null;
				if (ws.getAcademyLocation() != null) {
					al = new AcademyLocation();
					al.setId(ws.getAcademyLocation().getId());
				}
				mode.setId(ws.getHostel().getId());
				studentHostelDetail.setHostel(mode);
				studentHostelDetail.setStudentHostelRequirement(studentHostelRequirement);
				studentHostelDetail.setAcademyLocation(al);
				studentHostelDetail.setSequence(ws.getSequence());
				studentHostelDetails.add(studentHostelDetail);
			}
			studentHostelRequirement.setStudentHostelDetails(studentHostelDetails);
		}
	}
	
	@POST
	@Path("/removeProfilePhoto")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String removePersonProfilePhoto(@QueryParam("personId") Long personId) {
		// The service signals success by returning null. Any non-null string, whatever its text,
		// is reported as "fail".
		String result=personService.removePersonProfilePhoto(personId);
		if(result==null) {
			return "success";
		}
		return "fail";
	}
	@GET 
	@Path("findParentDetailsByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSBasicDetailsModel findParentDetailsByPersonId(@QueryParam(value = "parentPersonId") Long parentPersonId) {
		// Answers with the basic details of the first record found for the parent person, or null
		// when there is none.
		List<WSBasicDetailsModel> personBasicDetailModels = new ArrayList<>();
		WSBasicDetailsModel wsBasicDetailsModel = new WSBasicDetailsModel();
		 personBasicDetailModels =personService.findPersonById(parentPersonId);
		 if (!personBasicDetailModels.isEmpty()) {
			 wsBasicDetailsModel =personBasicDetailModels.get(0);
			 // The user code falls back to an empty string, so the field is never null in a
			 // returned model.
			 String userCode = parentService.findParentUserCodeByPersonId(parentPersonId);
			 if(userCode!=null && !userCode.isEmpty()) {
				 wsBasicDetailsModel.setUserCode(userCode);
			 }
			 else {
				 wsBasicDetailsModel.setUserCode("");
			 }
			 // printName joins salutation, first, middle and last name with single spaces,
			 // skipping blank parts, then trims the result. For example, salutation "Mr", a blank
			 // first name and last name "X" give "Mr X". Without a salutation, the leading space
			 // is trimmed away.
			 String printName="";
				if (wsBasicDetailsModel.getSalutation()!=null && !wsBasicDetailsModel.getSalutation().isEmpty()) {
					printName=wsBasicDetailsModel.getSalutation();
					
				}
					if (StringUtils.isBlank(wsBasicDetailsModel.getFirstName())) {

					} else {
						printName = printName +" "+wsBasicDetailsModel.getFirstName();
					}

					if (StringUtils.isBlank(wsBasicDetailsModel.getMiddleName())) {

					} else {

						printName = printName +" "+ wsBasicDetailsModel.getMiddleName();

					}
					if (StringUtils.isBlank(wsBasicDetailsModel.getLastName())) {

					} else {

						printName = printName +" "+ wsBasicDetailsModel.getLastName();

					}
				wsBasicDetailsModel.setPrintName(printName.trim());
			 return wsBasicDetailsModel;
		 }
		return  null;
	}
	
	@GET
	@Path("/findAllCurrentActivityFromCSM")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAllCurrentActivityFromCSM(@QueryParam("codeOrValue")String codeOrValue) {
		// PersonService's result is returned unchanged, null included; the same holds for the
		// advisor, login and id-detail lookups below.
		return this.personService.findAllCurrentActivityFromCSM(codeOrValue);
	}
	
	@GET
	@Path("/findByAdvisorNameAndValue")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public WSNameValue findByAdvisorNameAndValue(@QueryParam("personId")Long personId) {
		return this.personService.findByAdvisorNameAndValue(personId);
	}
	
	@GET
	@Path("/studentDetailOnLogin")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<ParentDetailForMobileModel> studentDetailOnLogin(@QueryParam("personId") Long personId) {
		return this.personService.studentDetailOnLogin(personId);
	}
	
	@GET
	@Path("/findIdDetailsByPerson")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public WSIntelliMaliPersonDataModel findIdDetailsByPerson(@QueryParam("personId") Long personId) {
		return this.personService.findIdDetailsByPerson(personId);
	}
	
	@POST
	@Path("/uploadPersonProfilePhotos")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String uploadPersonProfilePhotos(PersonImageModel personImageModel) {
		// A missing body returns "fail" without calling the service. Otherwise the service's own
		// result string is returned as is.
		if(personImageModel!=null) {
			return personService.uploadPersonProfilePhotos(personImageModel.getPersonId(), personImageModel.getPath());
		}
		return "fail";
	}
	
}
