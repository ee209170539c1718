package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.server.dao.PersonAddressDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.model.CurrentAddressDetailModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.model.StudentDocumentDMSModel;
import in.oblaro.academia.server.model.StudentDocumentDMSResponseModel;
import in.oblaro.academia.server.model.StudentPersonalDataModel;
import in.oblaro.academia.server.service.StudentDocumentService;
import in.oblaro.academia.server.service.StudentService;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;

	@Autowired
	private PersonAddressDAO personAddressDAO;

	@Autowired
	private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;

	
	@Value(value = "${document.constant.base.dir}")
	private String baseDir;

	@Value(value = "${vgu.dms.uploadDoc.api}")
	private String vguDMSUploadDocAPI;

	@Value(value = "${vgu.dms.job.enabled}")
	private String vguDmsJobEnabled;
	
	@Autowired
	private StudentDocumentService studentDocumentService;
	
	private static final Logger SEND_TO_DMS_LOGGER = LogManager.getLogger("SendStudentDocumentsToDMS");
	
	/**
	 * Sends all documents of one student to the DMS in a single multipart POST and returns the
	 * response code, the message and the ids of the documents attached. Errors are logged, not
	 * thrown.
	 */
	public StudentDocumentDMSResponseModel callDMSAPI(Long studentId , List<StudentDocumentDMSModel> studentDocumentDMSModelList) {
		
		StudentDocumentDMSResponseModel studentDocumentDMSResponseModel = new StudentDocumentDMSResponseModel();
		// The list must hold at least one entry, since get(0) throws on an empty list; the student
		// code, name, location, program and batch all come from that first entry.
		String studentCode = studentDocumentDMSModelList.get(0).getStudentCode();
		String studentName = studentDocumentDMSModelList.get(0).getStudentName();
		// The DMS StudentID field is the code and the name joined by a hyphen; for example code
		// S001 and name X give "S001-X".
		String studentWithCodeAndName = studentCode+"-"+studentName;
		
		CloseableHttpClient httpClient = null;
		try {
			String academyLocationName = studentDocumentDMSModelList.get(0).getAcademyLocationName();
			String programName = studentDocumentDMSModelList.get(0).getProgramName();
			String batchName = studentDocumentDMSModelList.get(0).getBatchName();
			
			httpClient = HttpClients.createDefault();
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			
			builder.addTextBody("DocumentType","DM_STUDENT", ContentType.TEXT_PLAIN);
			builder.addTextBody("StudentID", studentWithCodeAndName, ContentType.TEXT_PLAIN);
			builder.addTextBody("Department", academyLocationName, ContentType.TEXT_PLAIN);
			builder.addTextBody("AcademicCourse", programName, ContentType.TEXT_PLAIN);
			builder.addTextBody("AcademicYear", batchName, ContentType.TEXT_PLAIN);
			
			SEND_TO_DMS_LOGGER.info("DMS Logger START for Student code:"+studentCode);
			// Attach each student document file to the multipart request sent to the DMS
			studentDocumentDMSModelList.forEach(studentDocumentDMSModel -> {
				try {
					String path = studentDocumentDMSModel.getDocumentPath();
					// Only the part after the last separator is sent as the file name, URL-encoded
					// in UTF-8; for example "2021/my doc.pdf" becomes "my+doc.pdf".
					String fileName = URLEncoder.encode(path.substring(path.lastIndexOf(File.separatorChar) + 1),
							StandardCharsets.UTF_8.toString());
					// Stored document paths are relative to baseDir.
					File studentDocumentFile = new File(baseDir + File.separatorChar + path);
					builder.addBinaryBody("Files", new FileInputStream(studentDocumentFile),
							ContentType.APPLICATION_OCTET_STREAM, fileName);
					// Only documents whose file opened are recorded here, so only they are later
					// marked as sent; a missing file is logged and left out of both the request
					// and the result.
					studentDocumentDMSResponseModel.getStudentDocumentIds().add(studentDocumentDMSModel.getStudentDocumentId()) ;
				} catch (FileNotFoundException e) {
					SEND_TO_DMS_LOGGER.info("DMS Logger for Student code:"+studentCode+" AND student document id:"+studentDocumentDMSModel.getStudentDocumentId()+"-FileNotFoundException-"+e.getMessage());
				} catch (UnsupportedEncodingException e) {
					SEND_TO_DMS_LOGGER.info("DMS Logger for Student code:"+studentCode+" AND student document id:"+studentDocumentDMSModel.getStudentDocumentId()+"-UnsupportedEncodingException-"+e.getMessage());
				}
			});
			HttpEntity multipart = builder.build();

			RequestBuilder reqbuilder = RequestBuilder.post(vguDMSUploadDocAPI);
			reqbuilder.setEntity(multipart);
			HttpUriRequest multipartRequest = reqbuilder.build();

			HttpResponse httpresponse = httpClient.execute(multipartRequest);

			if(httpresponse!= null) {
				String reponseResult = EntityUtils.toString(httpresponse.getEntity());
				JSONObject obj = new JSONObject(reponseResult);
				JSONArray arr = obj.getJSONArray("Messages");

				for (int i = 0; i < arr.length(); i++) {
					// A Messages entry is either the plain success string or an object with code
					// and text. Each entry overwrites the result, so the last one decides the
					// response code and value.
					if ("Update students successfully".equals(arr.getString(i))) {
						studentDocumentDMSResponseModel.setResponseCode("SUCCESS");
						studentDocumentDMSResponseModel.setResponseValue(arr.getString(i));
		        	}
		            else {
		            	String code = arr.getJSONObject(i).getString("code");
		            	String text = arr.getJSONObject(i).getString("text");
		            	studentDocumentDMSResponseModel.setResponseCode(code);
						studentDocumentDMSResponseModel.setResponseValue(text);
		            }
				}
			}
			
		} catch (org.apache.http.client.ClientProtocolException e) {
			SEND_TO_DMS_LOGGER.info("DMS Logger for Student code:"+studentCode+"-ClientProtocolException-"+e.getMessage());
		} catch (IOException e) {
			SEND_TO_DMS_LOGGER.info("DMS Logger for Student code:"+studentCode+"-IOException-"+e.getMessage());
		} catch (org.apache.http.ParseException e) {
			SEND_TO_DMS_LOGGER.info("DMS Logger for Student code:"+studentCode+"-org.apache.http.ParseException-"+e.getMessage());
		} catch (JSONException e) {
			SEND_TO_DMS_LOGGER.info("DMS Logger for Student code:"+studentCode+"-JSONException-"+e.getMessage());
		} finally {
			// The client is closed whether the call succeeded or failed.
			if (httpClient != null) {
				try {
					httpClient.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		
		SEND_TO_DMS_LOGGER.info("DMS Logger END for Student code:"+studentCode);
		return studentDocumentDMSResponseModel;
		 
	}
	
    /**
     * Sends pending documents to the DMS grouped by student, then marks the documents of each
     * successful student as sent.
     */
    @Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void sendStudentDocumentToDMS() {
		// The job runs only when the property is exactly "true"; any other value, including
		// "TRUE", only logs.
		if(StringUtils.isNotBlank(vguDmsJobEnabled) && vguDmsJobEnabled.equals("true")) {
					try {
						List<StudentDocumentDMSModel> studentDocumentDMSList = findStudentDocumentsForDMSJob();
						// MultiValueMap collects every value put under the same key, so all
						// documents of one student end up in one list and get a single DMS call.
						MultiMap map = new MultiValueMap();
						studentDocumentDMSList.forEach(studentDocumentDMS -> {
								map.put(studentDocumentDMS.getStudentId(), studentDocumentDMS);
						});
						
						Set<Long> keySet = map.keySet();
						for(Long studentId : keySet) {
							List<StudentDocumentDMSModel> studentDocumentDMSModelList = (List<StudentDocumentDMSModel>) map.get(studentId);
							SEND_TO_DMS_LOGGER.info("DMS Logger " + "Before Calling DMS API for Student id:" + studentId);
							StudentDocumentDMSResponseModel studentDocumentDMSResponseModel = callDMSAPI(studentId, studentDocumentDMSModelList);
							if (studentDocumentDMSResponseModel.getResponseCode().equals("SUCCESS")) {
								SEND_TO_DMS_LOGGER.info("DMS Logger " + "After Calling DMS API for Student id:"
										+ studentId + "Success Response = "
										+ studentDocumentDMSResponseModel.getResponseValue());
								// After a SUCCESS response, mark the documents as sent to DMS with the current
								// date and increment the number of times sent (a missing count counts as 0).
								List<StudentDocument> studentDocumentList = studentDocumentService
										.findStudentDocument(studentDocumentDMSResponseModel.getStudentDocumentIds());
								if (CollectionUtils.isNotEmpty(studentDocumentList)) {
									studentDocumentList.forEach(studentDocument -> {
										studentDocument.setSentToDMS(Boolean.TRUE);
										studentDocument.setSentToDMSDate(new Date());
										Long sentToDMSTimes = studentDocument.getNoOfTimesSentToDMS();
										if (sentToDMSTimes == null) {
											// A document never sent before has no count, so
											// counting starts from 0 and the first successful send
											// stores 1.
											sentToDMSTimes = 0l;
										}
										sentToDMSTimes = sentToDMSTimes + 1;
										studentDocument.setNoOfTimesSentToDMS(sentToDMSTimes);
									});
								}
								studentDocumentService.updateAll(studentDocumentList);
							} else {
								SEND_TO_DMS_LOGGER.info("DMS Logger " + "After Calling DMS API for Student id:"
										+ studentId + "Failure Response = "
										+ studentDocumentDMSResponseModel.getResponseValue());
							}
						}
					}catch(Exception e) {
						SEND_TO_DMS_LOGGER.info("DMS Logger Generic Exception-"+e.getMessage());
					}
		} 
		else {
			SEND_TO_DMS_LOGGER.info("DMS Job is noe enabled");
		}
	}
    
    @Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentDocumentDMSModel> findStudentDocumentsForDMSJob() {
		return studentDAO.findStudentDocumentsForDMSJob();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findStudentDetailsByAcademyLocationIds(String studentNameOrCode, List<Long> academyLocationIds,
			List<Long> programIdList, Long programGroupId, Long intakeYearId, Long academicTermId,
			List<Long> programGroupIdList, Long courseId, Long courseVariantId, Long courseCategoryId,
			List<Long> courseVariantList, Integer limit) {
		return studentDAO.findStudentDetailsByAcademyLocationIds(studentNameOrCode, academyLocationIds, programIdList,
				programGroupId, intakeYearId, academicTermId, programGroupIdList, courseId, courseVariantId,
				courseCategoryId, courseVariantList, limit);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Student> findStudentByAcademyLocation(Long academyLocationId) {
		return studentDAO.findStudentByAcademyLocation(academyLocationId);
	}

	@Override
	public List<Map> findStudentByAcademyLocationLoader(Long academyLocationId) {

		return studentDAO.findStudentByAcademyLocationLoader(academyLocationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean studentCodeUniqueCheque(String code) {

		// True only when no student already has this code.
		List<Student> lists = studentDAO.studentCodeUniqueCheque(code);

		if (!lists.isEmpty()) {
			return false;
		}

		return true;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentDetailModel> fetchTheListofPersonsForImportUtilty(List<Long> programIds, List<Long> batchIds,
			List<Long> periodIds, List<Long> sectionIds) {
		List<StudentDetailModel> list = new ArrayList<StudentDetailModel>();
		List<Student> studentList = studentDAO.fetchTheListofPersonsForImportUtilty(programIds, batchIds, periodIds,
				sectionIds);

		StudentPersonalDataModel studentPersonalDataModel = null;

		StudentDetailModel studentDetailModel = null;
		// Row numbers in the result start at 1 and follow the DAO order.
		int count = 1;
		List<Long> personIdList = new ArrayList<Long>();
		// Every student must have a person; getPerson() is used here without a null check.
		for (Student studentss : studentList) {
			personIdList.add(studentss.getPerson().getId());
		}
		List<PhysicalCharacteristics> physicalCharacteristicList = physicalCharacteristicsDAO.findLatestPhysicalCharacteristicsByPersonIds(personIdList);

		// Keep only the first entry found for each person
		Set<Long> uniquePerson = new HashSet<>();
		// Collectors.toMap throws on a duplicate key, so the uniquePerson filter is what keeps it
		// working. Entries with no person are dropped first.
		Map<Long, PhysicalCharacteristics> physicalMap = physicalCharacteristicList.stream()
				.filter(a -> a.getPerson() != null)
				.filter(a -> uniquePerson.add(a.getPerson().getId()))
				.collect(Collectors.toMap(a -> a.getPerson().getId(), a -> {
					return a;
				}));

		// Same as above for addresses: which address is kept for a person depends on the order the
		// DAO returns them.
		Set<Long> uniqueAddress = new HashSet<>();
		List<PersonAddress> personAddressList = personAddressDAO.findPersonAddressByPersonIds(personIdList);
		Map<Long, PersonAddress> personAddressMap = personAddressList.stream()
				.filter(a -> a.getPerson() != null)
				.filter(a -> uniqueAddress.add(a.getPerson().getId()))
				.collect(Collectors.toMap(a -> a.getPerson().getId(), a -> {
					return a;
				}));
		CurrentAddressDetailModel currentAddressDetailModel = null;
		PhysicalCharacteristics physicalCharacteristics = null;
		PersonAddress personAddress = null;
		for (Student students : studentList) {
			studentDetailModel = getStudentMainDetails(students);
			studentDetailModel.setCount(count++);
			studentDetailModel.setValidTill(students.getPerson().getValidTill());

			// A person with no physical record gets null here.
			physicalCharacteristics = physicalMap.get(students.getPerson().getId());
			studentPersonalDataModel = getStudentPersonalDetailsByPerson(students.getPerson(), students, physicalCharacteristics);

			studentDetailModel.setStudentPersonalDataModel(studentPersonalDataModel);

			// A person with no address gets null here, which gives an empty address model.
			personAddress = personAddressMap.get(students.getPerson().getId());
			currentAddressDetailModel = getStudentCurrentAddressDetails(personAddress);
			studentDetailModel.setCurrentAddressDetailModel(currentAddressDetailModel);
			
			list.add(studentDetailModel);
		}

		return list;
	}

	/**
	 * Builds the current address model. Null input gives an empty model, and a missing city,
	 * country or region name becomes an empty string.
	 */
	private CurrentAddressDetailModel getStudentCurrentAddressDetails(PersonAddress personAddress) {
		CurrentAddressDetailModel currentAddressDetailModel = new CurrentAddressDetailModel();
		if (personAddress != null) {
			Address address = personAddress.getAddress();
			if (address != null) {
				if (address.getCity() != null) {
					currentAddressDetailModel
							.setCity(address.getCity().getCityName() != null ? address.getCity().getCityName() : "");
				}
				if (address.getCountryRegionByParentRegionId() != null) {
					if (address.getCountryRegionByParentRegionId().getCountry() != null) {
						currentAddressDetailModel.setCountry(address.getCountryRegionByParentRegionId().getCountry()
								.getCountryName() != null
										? address.getCountryRegionByParentRegionId().getCountry().getCountryName()
										: "");
					}
					// State is taken from the parent region's name.
					currentAddressDetailModel.setState(address.getCountryRegionByParentRegionId()
							.getCountryRegionName() != null
									? address.getCountryRegionByParentRegionId().getCountryRegionName()
									: "");
					String addressText = address.getAddressText() != null ? address.getAddressText() : "";
					addressText = addressText.replace("\n", " ");
					currentAddressDetailModel.setFullAddress(addressText);
				}
				currentAddressDetailModel.setFullAddress(address.getAddressText() != null ? address.getAddressText() : "");
				if (address.getPincode() != null) {
					currentAddressDetailModel.setPincode(address.getPincode());
				}
			}

		}

		return currentAddressDetailModel;
	}

}
