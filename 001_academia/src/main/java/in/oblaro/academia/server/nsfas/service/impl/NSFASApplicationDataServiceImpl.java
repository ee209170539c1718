/*
 * Fetches NSFAS application records from a remote XML endpoint, for one person or a batch of
 * persons, and stores them as NSFASApplicationData entities with their student, study and
 * programme children. Each save first reads source name, institute id and process cycle from the
 * dropdown setup and copies them onto the caller's person info. It then builds an
 * NSFASApplicationDataRQ from that info and posts it with username and password headers. The
 * response's applications are mapped field by field into new entities, linked in both directions,
 * and written through NSFASApplicationDataDAO. Reads go straight to the DAO.
 */
package in.oblaro.academia.server.nsfas.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.nsfas.NSFASApplicationDataInstitutionRQ;
import in.oblaro.academia.common.nsfas.NSFASApplicationDataMessageInformationRQ;
import in.oblaro.academia.common.nsfas.NSFASApplicationDataPersonRQ;
import in.oblaro.academia.common.nsfas.NSFASApplicationDataPersonsRQ;
import in.oblaro.academia.common.nsfas.NSFASApplicationDataRQ;
import in.oblaro.academia.common.nsfas.NSFASApplicationDataRS;
import in.oblaro.academia.common.nsfas.NSFASApplicationDataSourceRQ;
import in.oblaro.academia.common.nsfas.NSFASApplicationRS;
import in.oblaro.academia.common.nsfas.NSFASStatusCheckRQ;
import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.common.wsentity.WSNSFASPersonDetail;
import in.oblaro.academia.common.wsentity.WSNSFASPersonInfo;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.NSFASApplicationData;
import in.oblaro.academia.server.entity.NSFASApplicationStudentDetail;
import in.oblaro.academia.server.entity.NSFASApplicationStudentStudyDetail;
import in.oblaro.academia.server.entity.NSFASApplicationStudentStudyProgram;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.nsfas.dao.NSFASApplicationDataDAO;
import in.oblaro.academia.server.nsfas.service.NSFASApplicationDataService;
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
 * Spring service bean; the generic CRUD it inherits from GenericServiceImpl works against the DAO
 * returned by getBaseDAO.
 */
@Service("nsfasApplicationDataService")
public class NSFASApplicationDataServiceImpl extends GenericServiceImpl<NSFASApplicationData> implements NSFASApplicationDataService {


	/**
	 * Every request, response and error message of this service goes to this named logger rather
	 * than a per-class one.
	 */
	private static final Logger NSFASStatusLogger = LogManager.getLogger("NSFASStatusLogger");

	@Autowired
	private NSFASApplicationDataDAO nsfasApplicationDataDAO;
	
	@Autowired
	private DropDownService dropDownService;

	/**
	 * Shared HTTP client used by both save paths; it is protected so subclasses can reach it.
	 */
	@Autowired
	protected RestTemplate restTemplate;

	/**
	 * Endpoint URL that both save methods post to; the username and password below are sent as
	 * plain request headers, not as HTTP authentication.
	 */
	@Value("${nsfas.url.applicationdatacheck}")
	private String applicationdatacheck;

	@Value("${nsfas.username}")
	private String username;

	@Value("${nsfas.password}")
	private String password;

	@Override
	public GenericDAO<NSFASApplicationData, Long> getBaseDAO() {
		// Hands the NSFAS DAO to GenericServiceImpl so its inherited operations act on
		// NSFASApplicationData.
		return nsfasApplicationDataDAO;
	}


	/**
	 * Looks up one person's application by national id, saves the first returned application whose
	 * identification equals that id, and returns the new key. Returns null when the response has
	 * no body or no applications block, or when any step after the HTTP call throws.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long nsfasApplicationDataSave(WSNSFASPersonInfo wsNSFASPersonInfo) {
				NSFASApplicationData ns = new NSFASApplicationData();
				HttpHeaders headers= new HttpHeaders();
				headers.set("Content-Type", "application/xml");
				headers.set("username", username);
				headers.set("password", password);
				NSFASApplicationDataRQ appDataRQ=new NSFASApplicationDataRQ();
				// The three dropdown keys whose names supply the request's source, institution and
				// cycle.
				List<String> dropDownType=Arrays.asList("NSFASSourceName","NSFASInstituteId","NSFASProcessCycle");
				Map<String, WSDropDown> type=dropDownService.getNSFASDetails(dropDownType);
				// Setup values overwrite fields on the caller's object, so the caller sees the
				// trimmed values after return; a missing key leaves whatever the caller passed in
				// place.
				if(!type.isEmpty()) {
					if(type.get("NSFASSourceName")!=null) {
						// Trimming matters most for the institute id, since Integer.parseInt
						// rejects surrounding spaces: " 42" fails, while "42" parses to 42.
						wsNSFASPersonInfo.setSourceName(type.get("NSFASSourceName").getName().trim());
						NSFASStatusLogger.info("NSFAS Application Details SourceName: "+type.get("NSFASSourceName").getName());
					} if(type.get("NSFASInstituteId")!=null) {
					wsNSFASPersonInfo.setInstituteId(type.get("NSFASInstituteId").getName().trim());
					NSFASStatusLogger.info("NSFAS Application Details InstituteId: "+type.get("NSFASInstituteId").getName());
				} if(type.get("NSFASProcessCycle")!=null) {
					wsNSFASPersonInfo.setProcessCycle(type.get("NSFASProcessCycle").getName().trim());
					NSFASStatusLogger.info("NSFAS Application Details ProcessCycle: "+type.get("NSFASProcessCycle").getName());
				}
			}
				// Must run after the dropdown copy, because it reads source name, institute id and
				// process cycle from wsNSFASPersonInfo. If institute id or source name is still
				// null, it throws before any HTTP call is made.
				createRequestForApplicationData(appDataRQ,wsNSFASPersonInfo);
				
				HttpEntity<NSFASStatusCheckRQ>httpReq=new HttpEntity(appDataRQ, headers);
				// The request object is written as XML because of the Content-Type header, and the
				// reply is read into NSFASApplicationDataRS. This call sits outside the try, so an
				// exception from it leaves the method instead of yielding null.
				ResponseEntity<NSFASApplicationDataRS> resResult=restTemplate.postForEntity(applicationdatacheck, httpReq, NSFASApplicationDataRS.class);
				Long id = null;
				try {
					NSFASStatusLogger.info("NSFAS Application Details Response Status Code: "+resResult.getStatusCode().toString());
					NSFASApplicationDataRS appDataRS=resResult.getBody();
					// With no body or no applications block, nothing is saved and id stays null.
					if(null!=appDataRS && appDataRS.getApplications()!=null) {
						// keep only the application matching the requested national id
						List<NSFASApplicationRS> nsfaslist = appDataRS.getApplications().getApplication().stream()
				                .filter(p -> p.getIdentification().getIdentification().equals(wsNSFASPersonInfo.getNationalId()))
				                .collect(Collectors.toList());
						// Only the first match is mapped; if several applications carry the same
						// id, the later ones are ignored.
						if(!nsfaslist.isEmpty()) {
						ns.setNationId(nsfaslist.get(0).getIdentification().getIdentification());
						ns.setIdType(nsfaslist.get(0).getIdentification().getIdentificationType());
						ns.setInstitutionId(nsfaslist.get(0).getInstitution().getInstitutionId());
						ns.setInstitutionType(nsfaslist.get(0).getInstitution().getInstitutionType());
						// Status is optional in the response, so a missing status element is
						// stored as null.
						ns.setApplicationStatus((nsfaslist.get(0).getApplicationStatus()!=null) ? nsfaslist.get(0).getApplicationStatus().getStatus() : null);
						ns.setApplicationCreationDate(nsfaslist.get(0).getApplicationCreationDate());
						
						List<NSFASApplicationStudentDetail> studentList = new ArrayList<>();
						// Each student detail becomes a child row that points back at ns, so the
						// relation is set from both sides before ns is written.
						nsfaslist.get(0).getStudentDetails().forEach(s->{
							NSFASApplicationStudentDetail studentObj = new NSFASApplicationStudentDetail();
							studentObj.setRace(s.getRace());
							studentObj.setBirthDate(s.getBirthDate());
							studentObj.setFirstName(s.getPersonName().getGivenName());
							studentObj.setSurname(s.getPersonName().getSurname());
							studentObj.setPhoneNumber(s.getTelephone().getPhoneNumber());
							studentObj.setAddressLine(s.getAddress().getAddressLine());
							studentObj.setCity(s.getAddress().getCityName());
							studentObj.setNsfasApplicationData(ns);
							studentList.add(studentObj);
						});
						
						ns.setNsfasApplicationStudentDetail(studentList);
						List<NSFASApplicationStudentStudyDetail> studyList=new ArrayList<>();
						List<NSFASApplicationStudentStudyProgram> proList=new ArrayList<>();
						// Each study detail also points back at ns, and each of its programmes
						// points back at its study detail, giving a three-level tree under one
						// NSFASApplicationData.
						nsfaslist.get(0).getStudyDetails().forEach(s->{
							
							NSFASApplicationStudentStudyDetail studyObj=new NSFASApplicationStudentStudyDetail();
							studyObj.setProcessCycle(s.getCycle());
							studyObj.setLevelOfStudy(s.getLevelOfStudy());
							studyObj.setCampus(s.getCampus());
							studyObj.setIsAccommodation(s.getAccommodation());
							studyObj.setIsTravel(s.getTravel());
							studyObj.setIsMeal(s.getMeals());
							studyObj.setNsfasApplicationData(ns);
							s.getProgrammes().getProgramme().forEach(p->{
								NSFASApplicationStudentStudyProgram progObj=new NSFASApplicationStudentStudyProgram();
								progObj.setCode(p.getCode());
								progObj.setName(p.getName());
								progObj.setIsPreffered(p.isPreferred());
								progObj.setNsfasApplicationStudentStudyDetail(studyObj);
								proList.add(progObj);
							});
							studyObj.setNsfasApplicationStudentStudyProgram(proList);
							studyList.add(studyObj);
						});
						ns.setNsfasstudentStudyDetail(studyList);
					}
						// Runs whenever the response carries applications, including when none
						// matched the national id; in that case ns is written with none of the
						// response fields set.
						id=nsfasApplicationDataDAO.create(ns);
					}
				} catch (Exception e) {
					// Any exception while mapping or saving is printed and logged, and the method
					// returns null instead of propagating it.
					e.printStackTrace();
					NSFASStatusLogger.info("NSFAS Application Details API Response Error: ",e);
				}
				
		return id;
	}


	/**
	 * Fills appDataRQ in place with message information (source name and current time), the
	 * institution (fixed type "University" plus a numeric id) and a single person entry carrying
	 * the national id. Throws AcademiaApplicationException when institute id or source name is
	 * missing. A non-numeric institute id raises NumberFormatException from parseInt.
	 */
	private void createRequestForApplicationData(NSFASApplicationDataRQ appDataRQ,
			WSNSFASPersonInfo wsNSFASPersonInfo) {
		try {
			JAXBContext jaxbContext1 = JAXBContext.newInstance(NSFASApplicationDataRQ.class);
			Marshaller marsObj = jaxbContext1.createMarshaller();
			marsObj.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			NSFASApplicationDataMessageInformationRQ msgInfo=new NSFASApplicationDataMessageInformationRQ();
			NSFASApplicationDataSourceRQ srcObj=new NSFASApplicationDataSourceRQ();
			srcObj.setSourceName(wsNSFASPersonInfo.getSourceName());
			msgInfo.setSource(srcObj);
			// The timestamp is milliseconds since the epoch, taken when the request is built.
			msgInfo.setTimeStamp((new Date()).getTime());
			NSFASApplicationDataInstitutionRQ intitutionInfo=new NSFASApplicationDataInstitutionRQ();
			intitutionInfo.setInstitutionType("University");
			if(wsNSFASPersonInfo.getInstituteId()== null || wsNSFASPersonInfo.getSourceName()==null) {
	        	throw new AcademiaApplicationException("Please check setup configuration", ErrorCodeEnum.VALIDATION_EXCEPTION);
	        }
			intitutionInfo.setInstitutionId(Integer.parseInt(wsNSFASPersonInfo.getInstituteId()));
			NSFASApplicationDataPersonsRQ personsInfo=new NSFASApplicationDataPersonsRQ();
			
			NSFASApplicationDataPersonRQ perInfo=new NSFASApplicationDataPersonRQ();
			perInfo.setIdentification(wsNSFASPersonInfo.getNationalId());
			// The identification type is fixed, so every person is sent as holding a South African
			// ID document.
			perInfo.setIdentificationType("South African ID Document");
			personsInfo.setPerson(Arrays.asList(perInfo));
			appDataRQ.setMessageInformation(msgInfo);
			appDataRQ.setInstitution(intitutionInfo);
			appDataRQ.setProcessCycle(wsNSFASPersonInfo.getProcessCycle());
			appDataRQ.setPersons(personsInfo);
			NSFASStatusLogger.info("NSFAS Application Details National ID: "+wsNSFASPersonInfo.getNationalId());
		} catch (JAXBException e) {
			e.printStackTrace();
			NSFASStatusLogger.info("NSFAS Application Details API Request Error: "+e);
		}	
	}
	
	/**
	 * Read-only transaction around a DAO query that takes national id, person id and the list
	 * criteria. The result is the web-facing detail type, not the entity.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNSFASPersonDetail> getNSFSApplicationData(String nationalId, Long personId, DataListCriteria dataListCriteria) {
		return nsfasApplicationDataDAO.getNSFSApplicationData(nationalId, personId, dataListCriteria);
	}


	
	/**
	 * Batch form: builds one request listing every national id, then saves every application the
	 * response returns, with no matching against the requested ids. The list must not be empty,
	 * since setup values and the request's header fields are read from element 0; an empty list
	 * throws IndexOutOfBoundsException.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void nsfasApplicationDataSave(List<WSNSFASPersonInfo> wsNSFASPersonInfo) {
				HttpHeaders headers= new HttpHeaders();
				headers.set("Content-Type", "application/xml");
				headers.set("username", username);
				headers.set("password", password);
				NSFASApplicationDataRQ appDataRQ=new NSFASApplicationDataRQ();
				List<String> dropDownType=Arrays.asList("NSFASSourceName","NSFASInstituteId","NSFASProcessCycle");
				Map<String, WSDropDown> type=dropDownService.getNSFASDetails(dropDownType);
				if(!type.isEmpty()) {
					if(type.get("NSFASSourceName")!=null) {
						// Only element 0 receives the setup values, because only element 0 is read
						// for source, institute and cycle when the request is built.
						wsNSFASPersonInfo.get(0).setSourceName(type.get("NSFASSourceName").getName().trim());
						NSFASStatusLogger.info("NSFAS Application Details SourceName: "+type.get("NSFASSourceName").getName());
					} if(type.get("NSFASInstituteId")!=null) {
						wsNSFASPersonInfo.get(0).setInstituteId(type.get("NSFASInstituteId").getName().trim());
					NSFASStatusLogger.info("NSFAS Application Details InstituteId: "+type.get("NSFASInstituteId").getName());
				} if(type.get("NSFASProcessCycle")!=null) {
					wsNSFASPersonInfo.get(0).setProcessCycle(type.get("NSFASProcessCycle").getName().trim());
					NSFASStatusLogger.info("NSFAS Application Details ProcessCycle: "+type.get("NSFASProcessCycle").getName());
				}
			}
				createRequestForApplicationDataJob(appDataRQ,wsNSFASPersonInfo);
				
				HttpEntity<NSFASStatusCheckRQ>httpReq=new HttpEntity(appDataRQ, headers);
				// As in the single save, a failure of this call is not caught below and leaves the
				// method.
				ResponseEntity<NSFASApplicationDataRS> resResult=restTemplate.postForEntity(applicationdatacheck, httpReq, NSFASApplicationDataRS.class);
				List<NSFASApplicationData> nsList=new ArrayList<>();
				try {
					NSFASStatusLogger.info("NSFAS Application Details Response Status Code: "+resResult.getStatusCode().toString());
					NSFASApplicationDataRS appDataRS=resResult.getBody();
					if(null!=appDataRS && appDataRS.getApplications()!=null) {
						List<NSFASApplicationRS> nsfaslist = appDataRS.getApplications().getApplication();
						// Creates one entity per returned application. The mapping mirrors the
						// single save, including the null status case and the back-references from
						// students, study details and programmes.
						for(NSFASApplicationRS appObj: nsfaslist) {
							NSFASApplicationData ns=new NSFASApplicationData();
							ns.setNationId(appObj.getIdentification().getIdentification());
							ns.setIdType(appObj.getIdentification().getIdentificationType());
							ns.setInstitutionId(appObj.getInstitution().getInstitutionId());
							ns.setInstitutionType(appObj.getInstitution().getInstitutionType());
							ns.setApplicationStatus((appObj.getApplicationStatus()!=null) ? appObj.getApplicationStatus().getStatus() : null);
							ns.setApplicationCreationDate(appObj.getApplicationCreationDate());
							
							List<NSFASApplicationStudentDetail> studentList = new ArrayList<>();
							appObj.getStudentDetails().forEach(s->{
								NSFASApplicationStudentDetail studentObj = new NSFASApplicationStudentDetail();
								studentObj.setRace(s.getRace());
								studentObj.setBirthDate(s.getBirthDate());
								studentObj.setFirstName(s.getPersonName().getGivenName());
								studentObj.setSurname(s.getPersonName().getSurname());
								studentObj.setPhoneNumber(s.getTelephone().getPhoneNumber());
								studentObj.setAddressLine(s.getAddress().getAddressLine());
								studentObj.setCity(s.getAddress().getCityName());
								studentObj.setNsfasApplicationData(ns);
								studentList.add(studentObj);
							});
							
							ns.setNsfasApplicationStudentDetail(studentList);
							List<NSFASApplicationStudentStudyDetail> studyList=new ArrayList<>();
							List<NSFASApplicationStudentStudyProgram> proList=new ArrayList<>();
							appObj.getStudyDetails().forEach(s->{
								
								NSFASApplicationStudentStudyDetail studyObj=new NSFASApplicationStudentStudyDetail();
								studyObj.setProcessCycle(s.getCycle());
								studyObj.setLevelOfStudy(s.getLevelOfStudy());
								studyObj.setCampus(s.getCampus());
								studyObj.setIsAccommodation(s.getAccommodation());
								studyObj.setIsTravel(s.getTravel());
								studyObj.setIsMeal(s.getMeals());
								studyObj.setNsfasApplicationData(ns);
								s.getProgrammes().getProgramme().forEach(p->{
									NSFASApplicationStudentStudyProgram progObj=new NSFASApplicationStudentStudyProgram();
									progObj.setCode(p.getCode());
									progObj.setName(p.getName());
									progObj.setIsPreffered(p.isPreferred());
									progObj.setNsfasApplicationStudentStudyDetail(studyObj);
									proList.add(progObj);
								});
								studyObj.setNsfasApplicationStudentStudyProgram(proList);
								studyList.add(studyObj);
							});
							ns.setNsfasstudentStudyDetail(studyList);
							nsList.add(ns);
							
						}
						// All entities are written in one call at the end, so an exception while
						// mapping any application means none of the batch is stored.
						nsfasApplicationDataDAO.createAll(nsList);
					}
				} catch (Exception e) {
					// Errors are only logged; the method returns normally, and the caller gets no
					// signal that nothing was stored.
					NSFASStatusLogger.info("NSFAS Application Details API Response Error: ",e);
				}
				
	}


	/**
	 * Same as createRequestForApplicationData, except that the person block gets one entry per
	 * list element, in list order. Source name, institute id and process cycle still come from
	 * element 0 only, and the same missing-setup check and parseInt rule apply to it.
	 */
	private void createRequestForApplicationDataJob(NSFASApplicationDataRQ appDataRQ,
			List<WSNSFASPersonInfo> wsNSFASPersonInfo) {
		try {
			JAXBContext jaxbContext1 = JAXBContext.newInstance(NSFASApplicationDataRQ.class);
			Marshaller marsObj = jaxbContext1.createMarshaller();
			marsObj.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			NSFASApplicationDataMessageInformationRQ msgInfo=new NSFASApplicationDataMessageInformationRQ();
			NSFASApplicationDataSourceRQ srcObj=new NSFASApplicationDataSourceRQ();
			srcObj.setSourceName(wsNSFASPersonInfo.get(0).getSourceName());
			msgInfo.setSource(srcObj);
			msgInfo.setTimeStamp((new Date()).getTime());
			NSFASApplicationDataInstitutionRQ intitutionInfo=new NSFASApplicationDataInstitutionRQ();
			intitutionInfo.setInstitutionType("University");
			if(wsNSFASPersonInfo.get(0).getInstituteId()== null || wsNSFASPersonInfo.get(0).getSourceName()==null) {
	        	throw new AcademiaApplicationException("Please check setup configuration", ErrorCodeEnum.VALIDATION_EXCEPTION);
	        }
			intitutionInfo.setInstitutionId(Integer.parseInt(wsNSFASPersonInfo.get(0).getInstituteId()));
			NSFASApplicationDataPersonsRQ personsInfo=new NSFASApplicationDataPersonsRQ();
			List<NSFASApplicationDataPersonRQ> perInfo= new ArrayList<>();
			for(WSNSFASPersonInfo appInfo:wsNSFASPersonInfo) {
				NSFASApplicationDataPersonRQ obj=new NSFASApplicationDataPersonRQ();
				obj.setIdentification(appInfo.getNationalId());
				obj.setIdentificationType("South African ID Document");
				perInfo.add(obj);
			}
			personsInfo.setPerson(perInfo);
			appDataRQ.setMessageInformation(msgInfo);
			appDataRQ.setInstitution(intitutionInfo);
			appDataRQ.setProcessCycle(wsNSFASPersonInfo.get(0).getProcessCycle());
			appDataRQ.setPersons(personsInfo);
			// Logs the number of persons placed in the request.
			NSFASStatusLogger.info("NSFAS Application Details National ID: "+wsNSFASPersonInfo.size());
		} catch (JAXBException e) {
			NSFASStatusLogger.info("NSFAS Application Details API Request Error: "+e);
		}	
	}
	
	
}
