/*
 * Queries a remote status-check service by national ID, for one person or a batch, and stores each
 * answer as an NSFASPersonStatusCheck row with child status rows; it also reads those rows back as
 * flat detail objects. Both save paths follow the same steps. They copy the NSFASSourceName,
 * NSFASInstituteId and NSFASProcessCycle drop-down values onto the input, build a request from
 * them, and POST it with username and password headers to statusCheckURL. They then map the
 * response into entities and persist them through nsfasPersonStatusCheckDAO. The single path
 * fetches the drop-down values itself, while the batch path receives them and writes them onto the
 * first list element only.
 */
package in.oblaro.academia.server.nsfas.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.nsfas.InstitutionNSFASRQ;
import in.oblaro.academia.common.nsfas.MessageInformationNSFASRQ;
import in.oblaro.academia.common.nsfas.NSFASStatusCheckRQ;
import in.oblaro.academia.common.nsfas.NSFASStatusCheckRS;
import in.oblaro.academia.common.nsfas.PersonNSFAS;
import in.oblaro.academia.common.nsfas.PersonNSFASRQ;
import in.oblaro.academia.common.nsfas.PersonsNSFASRQ;
import in.oblaro.academia.common.nsfas.SourceNSFASRQ;
import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.common.wsentity.WSNSFASPersonDetail;
import in.oblaro.academia.common.wsentity.WSNSFASPersonInfo;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.NSFASPersonStatusCheck;
import in.oblaro.academia.server.entity.NSFASPersonStatusCheckStatus;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.nsfas.dao.NSFASPersonStatusCheckDAO;
import in.oblaro.academia.server.nsfas.service.NSFASPersonStatusCheckService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;

/**
 * Registered under the bean name nsfasPersonInfoService, so lookup or injection by name must use
 * that string.
 */
@Service("nsfasPersonInfoService")
public class NSFASPersonStatusCheckServiceImpl extends GenericServiceImpl<NSFASPersonStatusCheck> implements NSFASPersonStatusCheckService {
	
	private static final String STATUSCHECK_URI = "https://msvc-chckstts-v1-uat-nsfas.eu-gb.mybluemix.net/statuscheck";
	private static final String PROVFUNDING_URI = "https://msvc-prvsnlfndng-v1-uat-nsfas.eu-gb.mybluemix.net/provFunding";
	
	/**
	 * A named logger, so its output goes wherever the logging configuration routes the
	 * NSFASStatusLogger name.
	 */
	private static final Logger NSFASStatusLogger = LogManager.getLogger("NSFASStatusLogger");
	@Autowired
	private NSFASPersonStatusCheckDAO nsfasPersonStatusCheckDAO;
	
	@Autowired
	protected RestTemplate restTemplate;
	
	@Autowired
	private DropDownService dropDownService;
	
	/**
	 * Endpoint that both save paths POST to, read from the nsfas.url.statuscheck property.
	 */
	@Value("${nsfas.url.statuscheck}")
	private String statusCheckURL;

	/**
	 * Username and password are sent as plain request headers with those names on every
	 * status-check call, not as HTTP Basic authentication.
	 */
	@Value("${nsfas.username}")
	private String username;

	@Value("${nsfas.password}")
	private String password;

	/**
	 * Hands the generic base service its DAO, so inherited CRUD methods act on
	 * NSFASPersonStatusCheck rows.
	 */
	@Override
	public GenericDAO<NSFASPersonStatusCheck, Long> getBaseDAO() {
		return nsfasPersonStatusCheckDAO;
	}

	/**
	 * Checks one person and returns the new row id. It returns null when the response has no body
	 * or no persons block, or when mapping or saving throws. The row is linked to an
	 * ApplicantPerson when isApplicant is true and otherwise to a Person, so a null isApplicant
	 * counts as a student. A row is created even when no returned person matches the national ID;
	 * it then carries only the ID and the person link.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long nsfasPersonStatusCheckSave(WSNSFASPersonInfo wsNSFASPersonInfo) {
		NSFASPersonStatusCheck ns = new NSFASPersonStatusCheck();
		ns.setIdentification(wsNSFASPersonInfo.getNationalId());
		if(Boolean.TRUE.equals(wsNSFASPersonInfo.getIsApplicant())) {
			ApplicantPerson ap = new ApplicantPerson();
			ap.setId(wsNSFASPersonInfo.getUserPersonId());
			ns.setApplicantPersonId(ap);
		}else {
			Person student = new Person();
			student.setId(wsNSFASPersonInfo.getUserPersonId());
			ns.setStudentPersonId(student);
		}
		
		
		HttpHeaders headers = new HttpHeaders();
	    headers.set("Content-Type", "application/xml");
	    headers.set("username", username);
		headers.set("password", password);
		NSFASStatusCheckRQ statusRQ = new NSFASStatusCheckRQ();
		// The three keys are looked up together, and a key missing from the map leaves its input
		// field unchanged. A missing institute ID or source name then makes
		// createRequestForStatusCheck throw.
		List<String> dropDownType = Arrays.asList("NSFASSourceName", "NSFASInstituteId","NSFASProcessCycle");
		Map<String,WSDropDown> type = dropDownService.getNSFASDetails(dropDownType);
		if(!type.isEmpty()) {
			if(type.get("NSFASSourceName")!=null) {
				// Values are trimmed because the institute ID is later parsed with
				// Integer.parseInt, which rejects surrounding spaces; the log line still shows the
				// untrimmed value.
				wsNSFASPersonInfo.setSourceName(type.get("NSFASSourceName").getName().trim());
				NSFASStatusLogger.info("NSFAS Person Status SourceName: " + type.get("NSFASSourceName").getName());
			}
			if(type.get("NSFASInstituteId")!=null) {
				wsNSFASPersonInfo.setInstituteId(type.get("NSFASInstituteId").getName().trim());
				NSFASStatusLogger.info("NSFAS Person Status InstituteId: " + type.get("NSFASInstituteId").getName());
			}
			if(type.get("NSFASProcessCycle")!=null) {
				wsNSFASPersonInfo.setProcessCycle(type.get("NSFASProcessCycle").getName().trim());
				NSFASStatusLogger.info("NSFAS Person Status ProcessCycle: " + type.get("NSFASProcessCycle").getName());
			}
		}
		// The builder fills the passed request in place and returns that same object.
		statusRQ = createRequestForStatusCheck(statusRQ,wsNSFASPersonInfo);
		HttpEntity<NSFASStatusCheckRQ> httpReq = new HttpEntity<NSFASStatusCheckRQ>(statusRQ,headers);
		// The call sits outside the try block, so a transport failure or an error status thrown by
		// RestTemplate reaches the caller instead of producing a null id.
		ResponseEntity<NSFASStatusCheckRS> resResult = restTemplate.postForEntity(statusCheckURL, httpReq, NSFASStatusCheckRS.class, new Object[0]);
		Long id = null;
		try {
			NSFASStatusLogger.info("NSFAS Person Status Response Status Code: " + resResult.getStatusCode().toString());
			NSFASStatusCheckRS statusCheckRS = resResult.getBody();
			
			if(null != statusCheckRS && statusCheckRS.getPersons()!=null) {
				// Keeps only response persons whose identification equals the requested national
				// ID. A person without an identification method makes this throw, which ends in
				// the catch and returns null.
				List<PersonNSFAS> nsfaslist = statusCheckRS.getPersons().getPerson().stream().filter(p -> p.getIdentificationMethod().getIdentification().equals(wsNSFASPersonInfo.getNationalId())).collect(Collectors.toList());
				if(!nsfaslist.isEmpty()) {
					// Only the first match is used, so two entries with the same ID keep just the
					// statuses of the first.
					ns.setIdentification(nsfaslist.get(0).getIdentificationMethod().getIdentification());
					ns.setIdentificationType(nsfaslist.get(0).getIdentificationMethod().getIdentificationType());
					ns.setProcessCycle(nsfaslist.get(0).getStatuses().getProcessCycle());
					List<NSFASPersonStatusCheckStatus> statusList = new ArrayList<>();
					nsfaslist.get(0).getStatuses().getStatus().forEach(s -> {
						NSFASPersonStatusCheckStatus statusObj = new NSFASPersonStatusCheckStatus();
						statusObj.setStatus(s.getStatus());
						statusObj.setIsBooleanIndicator(s.getBooleanIndicator());
						// Sets the back-reference on each child so both sides of the parent–child
						// link agree before the single create call.
						statusObj.setNsfasPersonStatusCheck(ns);
						statusList.add(statusObj);
					});
					ns.setNsfasPersonStatusCheckStatus(statusList);
				}
				id = nsfasPersonStatusCheckDAO.create(ns);
				
			}
		}catch(Exception e) {
			e.printStackTrace();
			NSFASStatusLogger.info("NSFAS Person Status API Response Error: ", e);
		}
		return id;
	}

	/**
	 * Builds the request in place from the source name, institute ID, process cycle and national
	 * ID on the input. Only JAXBException is caught here, so a NumberFormatException from a
	 * non-numeric institute ID reaches the caller.
	 */
	private NSFASStatusCheckRQ createRequestForStatusCheck(NSFASStatusCheckRQ statusRQ, WSNSFASPersonInfo wsNSFASPersonInfo) {
		try {
			JAXBContext jaxbContext1 = JAXBContext.newInstance(NSFASStatusCheckRQ.class);
			Marshaller marsObj = jaxbContext1.createMarshaller();
			marsObj.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			MessageInformationNSFASRQ msgInfo = new MessageInformationNSFASRQ();
			SourceNSFASRQ srcObj = new SourceNSFASRQ();
			srcObj.setSourceName(wsNSFASPersonInfo.getSourceName());
			msgInfo.setSource(srcObj);
			// The timestamp is epoch milliseconds taken when the request is built.
			msgInfo.setTimeStamp(new Date().getTime());
			
			InstitutionNSFASRQ intitutionInfo = new InstitutionNSFASRQ();
			// Institution type and identification type are fixed strings, so every request
			// describes a university and labels every ID as a South African ID Document.
			intitutionInfo.setInstitutionType("University");
			if(wsNSFASPersonInfo.getInstituteId()!=null && wsNSFASPersonInfo.getSourceName()!=null) {
				intitutionInfo.setInstitutionId(Integer.parseInt(wsNSFASPersonInfo.getInstituteId()));
			}else {
				throw new AcademiaApplicationException("Please check setup configuration", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			
			PersonsNSFASRQ personsInfo = new PersonsNSFASRQ();
			
			PersonNSFASRQ perInfo = new PersonNSFASRQ();
			perInfo.setIdentificationRQ(wsNSFASPersonInfo.getNationalId());
			perInfo.setIdentificationTypeRQ("South African ID Document");
			// Wraps the single person in a one-element list, the same shape the batch builder
			// fills with many entries.
			personsInfo.setPerson(Arrays.asList(perInfo));
	        
			statusRQ.setMessageInformation(msgInfo);
			statusRQ.setInstitution(intitutionInfo);
			statusRQ.setProcessCycle(wsNSFASPersonInfo.getProcessCycle());
			statusRQ.setPersons(personsInfo);
			
			NSFASStatusLogger.info("Person National ID: " + wsNSFASPersonInfo.getNationalId());
			
		} catch (JAXBException e) {
			e.printStackTrace();
			NSFASStatusLogger.info("NSFAS Person Status API Request Error: ", e);
		}
		return statusRQ;
	}

	/**
	 * Loads stored checks filtered in the DAO by national ID, person id and list criteria, and
	 * maps each to a detail object in the DAO's order. When both links are set, the student link
	 * wins over the applicant link. The name is filled only when the linked person's printName is
	 * non-blank, yet it is built from the first, middle and last names. For example, a blank first
	 * name, middle "Lee" and last "Mo" give " Lee Mo", with a leading space.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNSFASPersonDetail> getNSFASPersonCheckStatus(String nationId, Long personId, DataListCriteria dataListCriteria) {
		List<NSFASPersonStatusCheck> statusList = nsfasPersonStatusCheckDAO.getNSFASPersonCheckStatus(nationId, personId, dataListCriteria);
		List<WSNSFASPersonDetail> resObj = new ArrayList<>(statusList.size());
		statusList.forEach(s -> {
			WSNSFASPersonDetail obj = new WSNSFASPersonDetail();
			obj.setId(s.getId());
			obj.setIdentification(s.getIdentification());
			obj.setIdentificationType(s.getIdentificationType());
			obj.setProcessCycle(s.getProcessCycle());
			obj.setLastUpdate(s.getLastUpdate());
			
			if(null!=s.getStudentPersonId()) {
				Person stuObj = s.getStudentPersonId(); 
				if(!StringUtils.isBlank(stuObj.getPrintName())) {
					String printName = "";
					if(!StringUtils.isBlank(stuObj.getFirstName())) {
						printName += stuObj.getFirstName();
					}
					if(!StringUtils.isBlank(stuObj.getMiddleName())) {
						printName += (" "+stuObj.getMiddleName());
					}
					if(!StringUtils.isBlank(stuObj.getLastName())) {
						printName += (" "+stuObj.getLastName());
					}
					obj.setName(printName);
				}
			}else if(null!=s.getApplicantPersonId()) {
				ApplicantPerson appObj = s.getApplicantPersonId(); 
				if(!StringUtils.isBlank(appObj.getPrintName())) {
					String printName = "";
					if(!StringUtils.isBlank(appObj.getFirstName())) {
						printName += appObj.getFirstName();
					}
					if(!StringUtils.isBlank(appObj.getMiddleName())) {
						printName += (" "+appObj.getMiddleName());
					}
					if(!StringUtils.isBlank(appObj.getLastName())) {
						printName += (" "+appObj.getLastName());
					}
					obj.setName(printName);
				}
			}
			List<NSFASPersonStatusCheckStatus> status = s.getNsfasPersonStatusCheckStatus();
			
			// first status fills status, every later one overwrites statusTwo
			for(NSFASPersonStatusCheckStatus statusObj: status) {
				// The test looks at the value already stored, so a first status with null text
				// leaves status empty and the next status fills it. Statuses A, B, C give status A
				// and statusTwo C.
				if(obj.getStatus() == null) {
					obj.setStatus(statusObj.getStatus());
				}else {
					obj.setStatusTwo(statusObj.getStatus());
				}
			}
			
			resObj.add(obj);
		});

		return resObj;
	}

	/**
	 * Checks all listed people in one request and saves one row per returned person, linked as a
	 * student to the input with the same national ID. The list must be non-empty and type
	 * non-null, because both are dereferenced before any check. The drop-down values go onto the
	 * first element only, which is where createRequestForStatusCheckJob reads them.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void nsfasPersonStatusCheckSaveByJob(List<WSNSFASPersonInfo> list, Map<String,WSDropDown> type) {
		HttpHeaders headers = new HttpHeaders();
	    headers.set("Content-Type", "application/xml");
	    headers.set("username", username);
		headers.set("password", password);
		NSFASStatusCheckRQ statusRQ = new NSFASStatusCheckRQ();
		if(!type.isEmpty()) {
			if(type.get("NSFASSourceName")!=null) {
				list.get(0).setSourceName(type.get("NSFASSourceName").getName().trim());
			}
			if(type.get("NSFASInstituteId")!=null) {
				list.get(0).setInstituteId(type.get("NSFASInstituteId").getName().trim());
			}
			if(type.get("NSFASProcessCycle")!=null) {
				list.get(0).setProcessCycle(type.get("NSFASProcessCycle").getName().trim());
			}
		}
		statusRQ = createRequestForStatusCheckJob(statusRQ,list);
		HttpEntity<NSFASStatusCheckRQ> httpReq = new HttpEntity<NSFASStatusCheckRQ>(statusRQ,headers);
		// As in the single path, an exception from this call propagates to the caller instead of
		// being caught below.
		ResponseEntity<NSFASStatusCheckRS> resResult = restTemplate.postForEntity(statusCheckURL, httpReq, NSFASStatusCheckRS.class, new Object[0]);
			
		try {

			NSFASStatusCheckRS statusCheckRS = resResult.getBody();
			if (null != statusCheckRS && statusCheckRS.getPersons() != null) {
				// Every returned person is saved unfiltered; a person with no matching input ID
				// gets no student link.
				List<PersonNSFAS> nsfaslist = statusCheckRS.getPersons().getPerson();
				List<NSFASPersonStatusCheck> nsList = new ArrayList<>();
				for (PersonNSFAS personNSFAS : nsfaslist) {
					if (!nsfaslist.isEmpty()) {
						NSFASPersonStatusCheck ns = new NSFASPersonStatusCheck();
						ns.setIdentification(personNSFAS.getIdentificationMethod().getIdentification());
						ns.setIdentificationType(personNSFAS.getIdentificationMethod().getIdentificationType());
						ns.setProcessCycle(personNSFAS.getStatuses().getProcessCycle());
						List<NSFASPersonStatusCheckStatus> statusList = new ArrayList<>();
						personNSFAS.getStatuses().getStatus().forEach(s -> {
							NSFASPersonStatusCheckStatus statusObj = new NSFASPersonStatusCheckStatus();
							statusObj.setStatus(s.getStatus());
							statusObj.setIsBooleanIndicator(s.getBooleanIndicator());
							statusObj.setNsfasPersonStatusCheck(ns);
							statusList.add(statusObj);
						});
						ns.setNsfasPersonStatusCheckStatus(statusList);
						// Compares each input national ID with the returned identification. When
						// several inputs share one ID, the last in list order wins, because each
						// match overwrites the link.
						list.forEach(p -> {
							if (p.getNationalId().equals(personNSFAS.getIdentificationMethod().getIdentification())) {
								Person stuPer = new Person();
								// Links by the input's own id, whereas the single path uses
								// userPersonId.
								stuPer.setId(p.getId());
								ns.setStudentPersonId(stuPer);
							}
						});
						nsList.add(ns);
					}
				}
				// Rows are saved in one call after all mapping, so an exception while mapping any
				// person, such as a null input national ID at the comparison above, means none of
				// the batch is saved.
				nsfasPersonStatusCheckDAO.createAll(nsList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the same request shape as the single-person builder, but the source name, institute
	 * ID and process cycle come from the first list element only. One person entry is added per
	 * list element, in list order. An empty list throws IndexOutOfBoundsException, which this
	 * catch does not handle.
	 */
	private NSFASStatusCheckRQ createRequestForStatusCheckJob(NSFASStatusCheckRQ statusRQ,
			List<WSNSFASPersonInfo> wsNSFASPersonInfo) {
		try {
			JAXBContext jaxbContext1 = JAXBContext.newInstance(NSFASStatusCheckRQ.class);
			Marshaller marsObj = jaxbContext1.createMarshaller();
			marsObj.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			MessageInformationNSFASRQ msgInfo = new MessageInformationNSFASRQ();
			SourceNSFASRQ srcObj = new SourceNSFASRQ();
			srcObj.setSourceName(wsNSFASPersonInfo.get(0).getSourceName());
			msgInfo.setSource(srcObj);
			msgInfo.setTimeStamp(new Date().getTime());

			InstitutionNSFASRQ intitutionInfo = new InstitutionNSFASRQ();
			intitutionInfo.setInstitutionType("University");
			if (wsNSFASPersonInfo.get(0).getInstituteId() != null && wsNSFASPersonInfo.get(0).getSourceName() != null) {
				intitutionInfo.setInstitutionId(Integer.parseInt(wsNSFASPersonInfo.get(0).getInstituteId()));
			} else {
				throw new AcademiaApplicationException("Please check setup configuration",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

			PersonsNSFASRQ personsInfo = new PersonsNSFASRQ();

			List<PersonNSFASRQ> perInfoList = new ArrayList<>();
			for (WSNSFASPersonInfo perObj : wsNSFASPersonInfo) {
				PersonNSFASRQ perInfo = new PersonNSFASRQ();
				perInfo.setIdentificationRQ(perObj.getNationalId());
				perInfo.setIdentificationTypeRQ("South African ID Document");
				perInfoList.add(perInfo);
			}
			personsInfo.setPerson(perInfoList);

			statusRQ.setMessageInformation(msgInfo);
			statusRQ.setInstitution(intitutionInfo);
			statusRQ.setProcessCycle(wsNSFASPersonInfo.get(0).getProcessCycle());
			statusRQ.setPersons(personsInfo);

		} catch (JAXBException e) {
			e.printStackTrace();
		}
		return statusRQ;
	}

}
