/*
 * Pushes certificate data to the Privyseal service and records the outcome locally, with one path
 * for new certificates and one for updates. Each public entry groups its input models by
 * certificate id and keeps only ids present in the static field whitelist. It builds one
 * PrivysealCertificate per model, setting only the whitelisted certificate values, and sends each
 * through CreateCertificateViaPrivysealService. A response carrying links leads to a local write:
 * the create path saves a student academic topic and a new PrivysealCertificateMapping, while the
 * update path loads and rewrites an existing mapping. Mapping ids from successful writes are
 * joined with '#' and returned, and the whitelist is the only shared state.
 */
package in.oblaro.academia.server.privyseal.service.impl;

import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentAcademicTopics;
import in.oblaro.academia.server.entity.PrivysealCertificateMapping;
import in.oblaro.academia.server.entity.ProgramCompletionDetails;
import in.oblaro.academia.server.entity.StudentAcademicTopics;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.WSCreateCertificateViaPrivysealModel;
import in.oblaro.academia.server.entity.WSUpdateCertificateViaPrivysealModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.privyseal.model.CreateCertificateViaPrivysealResponse;
import in.oblaro.academia.server.privyseal.model.PrivysealCertificate;
import in.oblaro.academia.server.privyseal.model.PrivysealCertificateValues;
import in.oblaro.academia.server.privyseal.service.CreateCertificateViaPrivysealService;
import in.oblaro.academia.server.privyseal.service.PrivysealCertificateMappingService;
import in.oblaro.academia.server.privyseal.service.PrivysealService;
import in.oblaro.academia.server.service.AcademicSubTopicsService;
import in.oblaro.academia.server.service.StudentAcademicTopicsService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name privysealService. Both public methods run in a required, writable
 * transaction, so they join a caller's transaction when one is active.
 */
@Service("privysealService")
public class PrivysealServiceImpl implements PrivysealService {

	/**
	 * Copies topic name-value models into WSNameValue objects and maps the filled WS academic
	 * topic onto its entity before saving.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Sends built certificates to the remote service. Both the create and the update calls return
	 * responses in a map keyed by credential id.
	 */
	@Autowired
	public CreateCertificateViaPrivysealService createCertificateViaPrivysealService;
	
	/**
	 * Persists PrivysealCertificateMapping rows: create on the new path, findById followed by
	 * update on the update path.
	 */
	@Autowired
	public PrivysealCertificateMappingService privysealCertificateMappingService;
	
	/**
	 * Saves the student academic topic that each newly created mapping points to.
	 */
	@Autowired
	public StudentAcademicTopicsService studentAcademicTopicsService;
	
	/**
	 * Queried on every create save to find the topic and the subtopic named for certificates.
	 */
	@Autowired
	public AcademicSubTopicsService academicSubTopicsService;
	
	/**
	 * Named logger shared by the create and update flows, so both write through the same log
	 * configuration.
	 */
	private static final Logger CREATE_CERTIFICATE_PRIVYSEAL_LOGGER = LogManager
			.getLogger("CreateCertificateViaPrivysealLogger");
	
	/**
	 * Whitelist of certificate value keys per credential id. Ids missing here are dropped before
	 * any push, and the set decides which fields the buildCertificateValues methods copy.
	 */
	private static final Map<String, Set<String>> CREDENTIAL_FIELD_MAP;

		static {
		    // Filled as a local HashMap and then wrapped unmodifiable, so the published map cannot
		    // change after class initialisation.
		    Map<String, Set<String>> map = new HashMap<>();

		    // Most entries share one six-key set built from distinction, certificate number, issue
		    // date, the two director names and saqa_id. The listing order inside a set has no
		    // effect because lookups only use contains.
		    map.put("1652ebe4-253b-4368-bb98-429224da835d",
		            new HashSet<>(Arrays.asList(
		                    "with_distinction",
		                    "certificate_number",
		                    "date_issued",
		                    "dean_and_director",
		                    "academic_and_governance_director",
		                    "saqa_id"
		            )));

		    map.put("1702ffb5-efee-48f7-a139-3087e3c41e58",
		            new HashSet<>(Arrays.asList(
		                    "with_distinction",
		                    "date_issued",
		                    "dean_and_director",
		                    "academic_and_governance_director",
		                    "saqa_id",
		                    "certificate_number"
		            )));

		    // This credential uses the two-signatory and school-name keys instead of the director
		    // keys.
		    map.put("61670617-5441-49a2-a3e6-9db0d5ae2506",
		            new HashSet<>(Arrays.asList(
		                    "signatory_2_name",
		                    "signatory_2_title",
		                    "signatory_1_name",
		                    "signatory_1_title",
		                    "school_name",
		                    "date_issued"
		            )));

		    map.put("686ec2f4-cdb7-4320-b2d4-68e2af27a5df",
		            new HashSet<>(Arrays.asList(
		                    "certificate_number",
		                    "date_issued",
		                    "dean_and_director",
		                    "academic_and_governance_director",
		                    "saqa_id",
		                    "with_distinction"
		            )));

		    map.put("8d7d753f-9fca-4b88-b6c0-22593c185831",
		            new HashSet<>(Arrays.asList(
		                    "with_distinction",
		                    "saqa_id",
		                    "academic_and_governance_director",
		                    "dean_and_director",
		                    "date_issued",
		                    "certificate_number"
		            )));

		    map.put("437a7669-0009-449f-9d2d-14c57430874b",
		            new HashSet<>(Arrays.asList(
		                    "with_distinction",
		                    "certificate_number",
		                    "date_issued",
		                    "dean_and_director",
		                    "academic_and_governance_director",
		                    "saqa_id"
		            )));

		    map.put("82a7e012-4441-4d64-b8ed-5ec9341e003a",
		            new HashSet<>(Arrays.asList(
		                    "saqa_id",
		                    "certificate_number",
		                    "date_issued",
		                    "dean_and_director",
		                    "with_distinction",
		                    "academic_and_governance_director"
		            )));

		    map.put("2a9f9e21-68a9-402f-bf2a-e2084f1a01b4",
		            new HashSet<>(Arrays.asList(
		                    "dean_and_director",
		                    "academic_and_governance_director",
		                    "saqa_id",
		                    "certificate_number",
		                    "with_distinction",
		                    "date_issued"
		            )));

		    map.put("0cc0663d-960c-4425-9ed2-3c304b16b03b",
		            new HashSet<>(Arrays.asList(
		                    "academic_and_governance_director",
		                    "dean_and_director",
		                    "date_issued",
		                    "certificate_number",
		                    "with_distinction",
		                    "saqa_id"
		            )));

		    map.put("1760dfc9-4d60-4b86-859b-218da751a6bb",
		            new HashSet<>(Arrays.asList(
		                    "certificate_number",
		                    "date_issued",
		                    "dean_and_director",
		                    "academic_and_governance_director",
		                    "saqa_id",
		                    "with_distinction"
		            )));

		    map.put("d2a9d95f-c9b4-42ca-9e86-2ed1ef285613",
		            new HashSet<>(Arrays.asList(
		                    "with_distinction",
		                    "certificate_number",
		                    "saqa_id",
		                    "academic_and_governance_director",
		                    "dean_and_director",
		                    "date_issued"
		            )));

		    map.put("56de1988-1ff2-49f3-9fa3-bf24e4149e79",
		            new HashSet<>(Arrays.asList(
		                    "signatory_1_name",
		                    "signatory_2_title",
		                    "signatory_2_name",
		                    "date_issued",
		                    "school_name",
		                    "signatory_1_title"
		            )));

		    map.put("334ffcb7-b008-47ad-b800-52c6bac3a253",
		            new HashSet<>(Arrays.asList(
		                    "date_of_issue",
		                    "alternative_fullname",
		                    "alternative_email_address",
		                    "award_name"
		            )));

		    CREDENTIAL_FIELD_MAP = Collections.unmodifiableMap(map);
		}

	/**
	 * Entry point for the create path. It returns "Success" for null or empty input without
	 * calling the remote service. Otherwise it returns the '#'-joined ids from
	 * processNewCertificate, which can be the empty string. The two Date parameters are not read
	 * here.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String processNewCertificateInPrivyseal(Date jobStartTime, Date currentTime,
		List<WSCreateCertificateViaPrivysealModel>  stListNewPartToBePushed) {
		
		CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info("Privyseal Create PrivysealServiceImpl started");
	    if (stListNewPartToBePushed == null || stListNewPartToBePushed.isEmpty()) {
			return "Success";
		}
	    
		// Null elements are dropped, then models are grouped by certificate id, which becomes the
		// credential id. groupingBy rejects a null key, so each remaining model needs a
		// certificate id. Within a group, models keep their input order, and if every element was
		// null the map is empty and the result is "".
		Map<String, List<WSCreateCertificateViaPrivysealModel>> credentialIdToWSModelMap = stListNewPartToBePushed.stream()
			    .filter(Objects::nonNull)
			    .collect(Collectors.groupingBy(WSCreateCertificateViaPrivysealModel::getCertificateId));
	    return processNewCertificate(credentialIdToWSModelMap);
	}

	/**
	 * Pushes each built certificate one at a time and collects the ids of the saved mappings. For
	 * example, mappings 12 and 15 give "12#15". When nothing is saved it returns the empty string,
	 * not "Success".
	 */
	private String processNewCertificate(Map<String, List<WSCreateCertificateViaPrivysealModel>> credentialIdToWSModelMap) {
		
		if (credentialIdToWSModelMap == null || credentialIdToWSModelMap.isEmpty()) {
	        return "";
	    }

	    StringJoiner returnIds = new StringJoiner("#");

	    // Only models whose credential id is in the whitelist become certificates, so groups for
	    // unsupported ids are skipped here without a log line.
	    List<PrivysealCertificate> certificatesReadyForProcessing = mapToPrivysealCertificateList(credentialIdToWSModelMap);

	    // Pushes run sequentially inside the caller's transaction. The order across credential ids
	    // follows map iteration, not input order.
	    certificatesReadyForProcessing.stream()
	        .filter(Objects::nonNull)
	        .forEach(newCertificate -> {

	            CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info("Push started for Certificate ID {}", newCertificate.getCredential_id());
	            
	            // Each push returns its own map, and the response is read by this certificate's
	            // credential id. Several certificates of one credential therefore never share a
	            // response object.
	            Map<String, CreateCertificateViaPrivysealResponse> responseMap = createCertificateViaPrivysealService.createCertificateViaPrivyseal(newCertificate);
	            CreateCertificateViaPrivysealResponse response = (responseMap != null) ? responseMap.get(newCertificate.getCredential_id()) : null;

	            // Links in the response are the success signal. Without them no local row is
	            // written.
	            if (response != null && response.getLinks() != null) {
	                // saveUserMapping returns null for every miss and every caught exception. That
	                // null falls into the failure log below with "Unknown" as the student.
	                PrivysealCertificateMapping savedMapping = saveUserMapping(credentialIdToWSModelMap, newCertificate, responseMap);
	                
	                // Only a returned mapping object that carries a positive id is added to the
	                // result.
	                if (savedMapping != null && savedMapping.getId() != null && savedMapping.getId() >= 1) {
	                    returnIds.add(String.valueOf(savedMapping.getId()));
	                } else {
	                	CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info("Failure for Student: {}", 
	                        (savedMapping != null) ? savedMapping.getStudentCode() : "Unknown");
	                }
	            } else {
	            	CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info("Push Failure for Certificate ID {}", newCertificate.getCredential_id());
	            }
	        });

	    // StringJoiner.length is zero only when nothing was added, because no prefix or suffix is
	    // set.
	    return returnIds.length() > 0 ? returnIds.toString() : "";
	}
	
	/**
	 * Writes the local records for one pushed certificate. It finds the input model whose email
	 * matches the email the service returned and saves a student academic topic pointing at the
	 * certificate PDF. It then creates a PrivysealCertificateMapping that links the student, the
	 * program completion record, the topic and the returned URLs. It returns null if any lookup
	 * misses or any step throws.
	 */
	private PrivysealCertificateMapping saveUserMapping(Map<String, List<WSCreateCertificateViaPrivysealModel>> credentialIdToWSModelMap, 
	        PrivysealCertificate newCertificate,
	        Map<String, CreateCertificateViaPrivysealResponse> createCertificateInPrivyseal) {
		String credentialId = newCertificate.getCredential_id();

	    // All models of this credential, possibly for several students. The email match below
	    // picks the one that belongs to this certificate.
	    List<WSCreateCertificateViaPrivysealModel> wsModels = credentialIdToWSModelMap.get(credentialId);

	    CreateCertificateViaPrivysealResponse apiResponse = createCertificateInPrivyseal != null ? createCertificateInPrivyseal.get(credentialId) : null;

	    // The certificate echoed back by the service supplies the privyseal id, the eligibility
	    // and the email used for matching.
	    PrivysealCertificate createdCertificate = apiResponse != null ? apiResponse.getCertificate() : null;

	    if (wsModels == null || wsModels.isEmpty()) {
	    	CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.warn("No WS model found for credentialId {}", credentialId);
	        return null;
	    }

	    if (createdCertificate == null) {
	    	CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.warn("No Privyseal API certificate found for credentialId {}", credentialId);
	        return null;
	    }

	    // Matching ignores case and skips null emails on either side. When two models of one
	    // credential share an email, the first in input order wins.
	    WSCreateCertificateViaPrivysealModel userModel = wsModels.stream()
	            .filter(m -> m.getEmail() != null && createdCertificate.getEmail_address() != null
	                    && m.getEmail().equalsIgnoreCase(createdCertificate.getEmail_address()))
	            .findFirst()
	            .orElse(null);

	    if (userModel == null) {
	    	CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.warn("No WS model found matching email {} for credentialId {}", 
	                createdCertificate.getEmail_address(), credentialId);
	        return null;
	    }

	    // Every exception from the topic lookups, both saves and building the mapping is caught
	    // and turned into a null return. One bad record therefore does not stop the loop in
	    // processNewCertificate.
	    try {
	        
	    	CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info("Push start in Student Academic Topic");
	        WSStudentAcademicTopics wsStudentAcademicTopics = new WSStudentAcademicTopics();

	        // Called once per saved certificate, so a batch of n successful pushes makes n full
	        // topic lookups.
	        List<NameValueModel> academicTopics = academicSubTopicsService.findAllAcademicTopics(null);

	        // Keeps topics whose value equals "Certificate", ignoring case. Each mapped
	        // WSNameValue takes its id from the model and its code from the value.
	        List<WSNameValue> wsNameValues = academicTopics.stream()
	                .filter(t -> "Certificate".equalsIgnoreCase(t.getValue()))
	                .map(t -> {
	                    WSNameValue ws = mapper.map(t, WSNameValue.class);
	                    ws.setId(t.getId()); 
	                    ws.setCode(t.getValue());
	                    return ws;
	                })
	                .collect(Collectors.toList());

	        // If no such topic exists, or the subtopic below is absent, wsStudentAcademicTopics
	        // stays unpopulated and is still mapped and saved afterwards.
	        if (!wsNameValues.isEmpty()) {
	            
	        	// Only the first matching topic is used to list subtopics.
	        	List<NameValueModel> academicSubTopics = academicSubTopicsService.findAllAcademicSubTopics(wsNameValues.get(0).getId(), null, null);
	        	
	        	// The subtopic value must read "Certificate (Certificate)", ignoring case. Only
	        	// then are the subtopic, batch, period, admission, audit fields and document
	        	// filled in.
	        	academicSubTopics.stream()
	            .filter(nv -> "Certificate (Certificate)".equalsIgnoreCase(nv.getValue()))
	            .findFirst()
	            .ifPresent(nv -> {
	                WSNameValue academicSubTopic = new WSNameValue();
	                academicSubTopic.setId(nv.getId());
	                wsStudentAcademicTopics.setAcademicSubTopics(academicSubTopic);

	                WSNameValue batch = new WSNameValue();
	                batch.setId(userModel.getBatchId());
	                
	                WSNameValue period = new WSNameValue();
	                period.setId(userModel.getPeriodId());

	                WSNameValue admission = new WSNameValue();
	                admission.setId(userModel.getAdmissionId());
	                
	                wsStudentAcademicTopics.setBatch(batch);
	                wsStudentAcademicTopics.setPeriod(period);
	                wsStudentAcademicTopics.setAdmission(admission);
	                // For certificate id X and program name Y the description is "X / Y".
	                wsStudentAcademicTopics.setDescription(userModel.getCertificateId() + " / "
	                                                       + userModel.getProgramName());

	                WSNameValue creator = new WSNameValue();
	                // Creator and updater are both set to user id 1, and the same WSNameValue
	                // instance is also used as the document's creator.
	                creator.setId(1L);
	                wsStudentAcademicTopics.setCreatedBy(creator);
	                wsStudentAcademicTopics.setUpdatedBy(creator);

	                wsStudentAcademicTopics.setCreatedAt(new Date());
	                wsStudentAcademicTopics.setUpdatedAt(new Date());
	                wsStudentAcademicTopics.setIsPublished(Boolean.TRUE);

	                WSDocument wsDoc = new WSDocument();
	                // The document name joins admission code and program name with " - ". Links
	                // are non-null here because processNewCertificate checked the same response
	                // object, although the PDF link inside them can still be null.
	                wsDoc.setName(userModel.getAdmissionCode() + " - " + userModel.getProgramName());
	                wsDoc.setPath(apiResponse.getLinks() != null ? apiResponse.getLinks().getCertificate_pdf() : null);
	                wsDoc.setCreatedBy(creator);

	                // The topic carries exactly one document, with isUploadDocument set to false;
	                // that document holds only the remote PDF path.
	                wsStudentAcademicTopics.setAcademicTopicUrls(Collections.singletonList(wsDoc));
	                wsStudentAcademicTopics.setIsUploadDocument(Boolean.FALSE);
	                wsStudentAcademicTopics.setDate(new Date());
	            });
	        }

	        // The entity is mapped after the WS object is filled, so it reflects every field set
	        // above. The save receives both forms.
	        StudentAcademicTopics studentAcademicTopics = mapper.map(wsStudentAcademicTopics, StudentAcademicTopics.class);
	        
	        // The returned id is placed on the mapping below as its topic reference.
	        Long studentAcademicTopicId = studentAcademicTopicsService.saveAcademicTopicData(wsStudentAcademicTopics, studentAcademicTopics, true);
	        
	        CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info("Push Successful in Student Academic Topic {}", studentAcademicTopicId);
	        
	        // Mapping fields come from two sources: the privyseal id and eligibility from the
	        // service's certificate, and the student, print name and certificate number from the
	        // matched input model.
	        PrivysealCertificateMapping mapping = new PrivysealCertificateMapping();
	        mapping.setPrivysealId(createdCertificate.getId());
	        mapping.setCredentialId(credentialId);
	        mapping.setCertificateNumber(userModel.getCertificateNumber());
	        mapping.setIsEligible(createdCertificate.getEligible());
	        mapping.setStudentCode(userModel.getStudentCode());
	        mapping.setStudentPrintName(userModel.getPrintName());

	        // User, ProgramCompletionDetails and StudentAcademicTopics are new objects that carry
	        // only an id and serve as references to existing rows.
	        User student = new User();
	        student.setId(userModel.getStudentId());
	        mapping.setStudent(student);

	        if (apiResponse.getLinks() != null) {
	            mapping.setCertificatePdfUrl(apiResponse.getLinks().getCertificate_pdf());
	            mapping.setCertificateImageUrl(apiResponse.getLinks().getCertificate_image());
	            mapping.setCertificateqrCodeUrl(apiResponse.getLinks().getQrcode());
	            mapping.setCertificateSealUrl(apiResponse.getLinks().getSeal());
	        }

	        ProgramCompletionDetails progCompDetails = new ProgramCompletionDetails();
	        // The input model's own id is used as the program completion record id.
	        progCompDetails.setId(userModel.getId());
	        mapping.setProgramCompletionDetail(progCompDetails);

	        StudentAcademicTopics stuAcademicTopic = new StudentAcademicTopics();
	        stuAcademicTopic.setId(studentAcademicTopicId); 
	        mapping.setStudentAcademicTopic(stuAcademicTopic);

	        // The generated id is only logged. The method returns the mapping object itself.
	        Long mappingId = privysealCertificateMappingService.create(mapping);
	        CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info(
	            "Privyseal Mapping saved successfully for student {} with mappingId {}",
	            userModel.getStudentId(), mappingId
	        );

	        return mapping;

	    } catch (Exception e) {
	        CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.error(
	            "Error saving Privyseal mapping for student {}",
	            userModel.getStudentId(), e
	        );
	        return null; 
	    }
		
	}
	
	//------------------------ Create request ------------------------//

		private List<PrivysealCertificate> mapToPrivysealCertificateList(
		        Map<String, List<WSCreateCertificateViaPrivysealModel>> credentialIdToWSModelMap) {

		    // Builds the create requests. Each whitelisted credential contributes one certificate
		    // per model, and credentials missing from CREDENTIAL_FIELD_MAP contribute none. The
		    // returned list is never null.
		    CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info("Json Mapping started");

		    List<PrivysealCertificate> result = new ArrayList<>();

		    if (credentialIdToWSModelMap != null && !credentialIdToWSModelMap.isEmpty()) {

		        for (Map.Entry<String, List<WSCreateCertificateViaPrivysealModel>> entry : credentialIdToWSModelMap.entrySet()) {

		            String credentialId = entry.getKey();
		            // A null set means the credential is unsupported, and continue skips the whole
		            // group.
		            Set<String> allowedFields = CREDENTIAL_FIELD_MAP.get(credentialId);

		            if (allowedFields == null) {
		                continue;
		            }

		            List<WSCreateCertificateViaPrivysealModel> models = entry.getValue();

		            mapCertificatesForCredential(credentialId, models, allowedFields, result);
		        }
		    }

		    CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info("Json Mapping completed. Total records: {}", result.size());

		    return result;
		}
		
		/**
		 * Appends one certificate per model to result, in list order. A null or empty list adds
		 * nothing, and each model element must be non-null for populateCommonFields.
		 */
		private void mapCertificatesForCredential(
		        String credentialId, List<WSCreateCertificateViaPrivysealModel> models, Set<String> allowedFields,
		        List<PrivysealCertificate> result) {

		    if (models == null || models.isEmpty()) {
		        return;
		    }

		    for (WSCreateCertificateViaPrivysealModel model : models) {

		    	PrivysealCertificate certificate = buildPrivysealCertificate(credentialId, model, allowedFields);

		        result.add(certificate);
		    }
		}
		
		/**
		 * Combines the fields that every credential sends with the whitelist-filtered certificate
		 * values.
		 */
		private PrivysealCertificate buildPrivysealCertificate(
				String credentialId, WSCreateCertificateViaPrivysealModel model, Set<String> allowedFields) {

			PrivysealCertificate cert = new PrivysealCertificate();

		    populateCommonFields(cert, credentialId, model);

		    cert.setCertificate_values(buildCertificateValues(model, allowedFields));

		    return cert;
		}
		
		/**
		 * These identity and contact fields are sent for every credential, whatever its whitelist
		 * says.
		 */
		private void populateCommonFields(PrivysealCertificate cert, String credentialId, WSCreateCertificateViaPrivysealModel model) {

		    cert.setCredential_id(credentialId);
		    cert.setFullname(model.getPrintName());

		    // Eligibility is the negation of isNotEligible: true gives false, false gives true,
		    // and null stays null instead of taking a default.
		    cert.setEligible(model.getIsNotEligible() == null ? null : !model.getIsNotEligible());

		    cert.setEmail_address(model.getEmail());
		    cert.setMobile_number(model.getMobileNumber());
		    cert.setId_number(model.getIdNumber());
		    cert.setPassport_number(model.getPassportNumber());
		}
		
		/**
		 * Copies a value only when its key is in allowedFields. Keys in the set that no branch
		 * tests are ignored, and fields that are not copied stay unset on the new object.
		 */
		private PrivysealCertificateValues buildCertificateValues(
				WSCreateCertificateViaPrivysealModel model, Set<String> allowedFields) {

			PrivysealCertificateValues values = new PrivysealCertificateValues();

		    if (allowedFields.contains("with_distinction")) {
		        values.setWith_distinction(model.getWithDistinction());
		    }
		    if (allowedFields.contains("certificate_number")) {
		        values.setCertificate_number(model.getCertificateNumber());
		    }
		    // The issue date is sent only when it is both allowed and non-null. It is formatted as
		    // a four-digit year, two-digit month and two-digit day joined by hyphens, in the
		    // default time zone. A fresh SimpleDateFormat per call keeps that non-thread-safe
		    // class unshared.
		    if (allowedFields.contains("date_issued") && model.getDateIssued() != null) {
		        values.setDate_issued(new SimpleDateFormat("yyyy-MM-dd").format(model.getDateIssued()));
		    }
		    if (allowedFields.contains("dean_and_director")) {
		        values.setDean_and_director(model.getDeanAndDirector());
		    }
		    if (allowedFields.contains("academic_and_governance_director")) {
		        values.setAcademic_and_governance_director(model.getAcademicAndGovernanceDirector());
		    }
		    if (allowedFields.contains("saqa_id")) {
		        values.setSaqa_id(model.getSaqaId());
		    }
		    if (allowedFields.contains("signatory_1_name")) {
		        values.setSignatory_1_name(model.getSignatory1Name());
		    }
		    if (allowedFields.contains("signatory_1_title")) {
		        values.setSignatory_1_title(model.getSignatory1Title());
		    }
		    if (allowedFields.contains("signatory_2_name")) {
		        values.setSignatory_2_name(model.getSignatory2Name());
		    }
		    if (allowedFields.contains("signatory_2_title")) {
		        values.setSignatory_2_title(model.getSignatory2Title());
		    }
		    if (allowedFields.contains("school_name")) {
		        values.setSchool_name(model.getSchoolName());
		    }

		    return values;
		}

		//------------------------ Update request ------------------------//
		
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String processUpdateCertificateInPrivyseal(Date jobStartTime, Date currentTime,
		List<WSUpdateCertificateViaPrivysealModel> stListNewUpdatePartToBePushed) {
		// Entry point for the update path. It returns "Success" for null or empty input, otherwise
		// the '#'-joined ids of updated mappings, which can be empty. Null elements are not
		// filtered here, so each element and its certificate id must be non-null for the grouping.
		CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info("Privyseal Update PrivysealServiceImpl started");
		String result = "Success";
		if (stListNewUpdatePartToBePushed != null && !stListNewUpdatePartToBePushed.isEmpty()) {
			Map<String, List<WSUpdateCertificateViaPrivysealModel>> credentialIdToWSUpdateModelMap =
				stListNewUpdatePartToBePushed.stream()
					.collect(Collectors.groupingBy(WSUpdateCertificateViaPrivysealModel::getCertificateId));
			
			result = processUpdateCertificate(credentialIdToWSUpdateModelMap);
		}
		
		return result;
	}

	/**
	 * Builds update requests for whitelisted credentials and pushes them one by one. The shared
	 * returnIds collects the mapping id of each successful update.
	 */
	private String processUpdateCertificate(
		Map<String, List<WSUpdateCertificateViaPrivysealModel>> credentialIdToWSModelMap) {
		
		 String result = "";
		    StringJoiner returnIds = new StringJoiner("#");

		    if (credentialIdToWSModelMap == null || credentialIdToWSModelMap.isEmpty()) {
		        return result;
		    }

		    List<PrivysealCertificate> updateCertificateList = mapUpdateToPrivysealCertificateList(credentialIdToWSModelMap);

		    // List.forEach runs sequentially, so the shared StringJoiner is appended in list
		    // order.
		    updateCertificateList.forEach(certificate -> processSingleCertificate(certificate, credentialIdToWSModelMap, returnIds)); 

		    if (returnIds.length() > 0) {
		        result = returnIds.toString();
		    }

		    return result;
	}

	/**
	 * Pushes one update and records the outcome. A null certificate is skipped without a log line.
	 */
	private void processSingleCertificate(PrivysealCertificate newCertificate,
	                                      Map<String, List<WSUpdateCertificateViaPrivysealModel>> credentialIdToWSModelMap,
	                                      StringJoiner returnIds) {
	    if (newCertificate == null) return;

	    // Logs the certificate id, which holds the stored privyseal id, rather than the credential
	    // id.
	    CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info(
	            "Push started for Update Certificate ID {}", newCertificate.getId());

	    Map<String, CreateCertificateViaPrivysealResponse> updateResponse =
	            createCertificateViaPrivysealService.updateCertificateViaPrivyseal(newCertificate);

	    // Success requires a non-empty response map that holds an entry for this credential id,
	    // and that entry must have links.
	    if (isValidPrivysealResponse(updateResponse, newCertificate)) {
	        PrivysealCertificateMapping mapping =
	                updateUserMapping(credentialIdToWSModelMap, newCertificate, updateResponse);
	        handleMappingResult(mapping, returnIds);

	    } else {
	    	CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info("Push Failure");
	    }
	}

	private boolean isValidPrivysealResponse(Map<String, CreateCertificateViaPrivysealResponse> updateResponse,
	                                         PrivysealCertificate certificate) {
	    if (updateResponse == null || updateResponse.isEmpty()) return false;

	    CreateCertificateViaPrivysealResponse response = updateResponse.get(certificate.getCredential_id());

	    return response != null && response.getLinks() != null;
	}

	/**
	 * A positive id is added to the result. A mapping without a positive id is logged by student
	 * code, and a null mapping is passed over here.
	 */
	private void handleMappingResult(PrivysealCertificateMapping mapping, StringJoiner returnIds) {
	    if (mapping != null && mapping.getId() != null && mapping.getId() > 0) {
	        returnIds.add(String.valueOf(mapping.getId()));
	        CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info("Mapping saved successfully");

	    } else if (mapping != null) {
	    	CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info(
	                "Failure for Student : {}", mapping.getStudentCode());
	    }
	}
	
	/**
	 * Applies the same whitelist rule as the create path, as a stream: unsupported credential ids
	 * are filtered out, then every model of a supported one becomes a certificate. Empty input
	 * returns an immutable empty list.
	 */
	private List<PrivysealCertificate> mapUpdateToPrivysealCertificateList(Map<String, List<WSUpdateCertificateViaPrivysealModel>> credentialIdToWSModelMap) {
		CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info("Json Mapping started");
		List<PrivysealCertificate> result = Collections.emptyList();

		if (credentialIdToWSModelMap != null && !credentialIdToWSModelMap.isEmpty()) {
			result = credentialIdToWSModelMap.entrySet().stream()
				.filter(this::isCredentialSupported)
				.flatMap(this::mapCredentialEntry)
				.collect(Collectors.toList());
		}

		CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info("Json Mapping result : {}", result);
		CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info("Json Mapping ended");

		return result;
	}

	/**
	 * A null entry or a null key counts as unsupported.
	 */
	private boolean isCredentialSupported(Map.Entry<String, List<WSUpdateCertificateViaPrivysealModel>> entry) {
		boolean supported = false;
		if (entry != null && entry.getKey() != null) {
			supported = CREDENTIAL_FIELD_MAP.containsKey(entry.getKey());
		}
		return supported;
	}

	/**
	 * A null model list gives an empty stream instead of failing. allowedFields is non-null here
	 * because isCredentialSupported filters each entry first in the pipeline.
	 */
	private Stream<PrivysealCertificate> mapCredentialEntry(Map.Entry<String, List<WSUpdateCertificateViaPrivysealModel>> entry) {
		Stream<PrivysealCertificate> stream = Stream.empty();

		if (entry != null) {
			String credentialId = entry.getKey();
			Set<String> allowedFields = CREDENTIAL_FIELD_MAP.get(credentialId);

			stream = Optional.ofNullable(entry.getValue())
				.orElse(Collections.emptyList())
				.stream()
				.map(model -> buildCertificate(model, credentialId, allowedFields));
		}

		return stream;
	}

	/**
	 * Unlike the create builder, this also sets the certificate id, taking it from
	 * getPrivysealIdMapping. A null model yields a certificate with no fields set, not even a
	 * credential id.
	 */
	private PrivysealCertificate buildCertificate(WSUpdateCertificateViaPrivysealModel model,
												  String credentialId,
												  Set<String> allowedFields) {

		PrivysealCertificate cert = new PrivysealCertificate();

		if (model != null) {
			cert.setId(model.getPrivysealIdMapping());
			cert.setCredential_id(credentialId);
			cert.setFullname(model.getPrintName());

			cert.setEligible(resolveEligibility(model));

			cert.setEmail_address(model.getEmail());
			cert.setMobile_number(model.getMobileNumber());
			cert.setId_number(model.getIdNumber());
			cert.setPassport_number(model.getPassportNumber());

			cert.setCertificate_values(buildCertificateValues(model, allowedFields));
		}

		return cert;
	}

	/**
	 * Same rule as the create path: true becomes false, false becomes true, and null stays null.
	 */
	private Boolean resolveEligibility(WSUpdateCertificateViaPrivysealModel model) {
		Boolean eligible = null;

		if (model != null && model.getIsNotEligible() != null) {
			eligible = !model.getIsNotEligible();
		}

		return eligible;
	}

	/**
	 * Delegates each value group to a helper that checks its own whitelist key. A null model or a
	 * null set gives an empty value object.
	 */
	private PrivysealCertificateValues buildCertificateValues(
		WSUpdateCertificateViaPrivysealModel model,
		Set<String> allowedFields) {

		PrivysealCertificateValues values = new PrivysealCertificateValues();

		if (model != null && allowedFields != null) {
			applyDistinction(values, model, allowedFields);
			applyCertificateNumber(values, model, allowedFields);
			applyIssuedDate(values, model, allowedFields);
			applyDean(values, model, allowedFields);
			applyAcademicDirector(values, model, allowedFields);
			applySaqa(values, model, allowedFields);
			applySignatoryOne(values, model, allowedFields);
			applySignatoryTwo(values, model, allowedFields);
			applySchool(values, model, allowedFields);
		}

		return values;
	}

	private void applyDistinction(PrivysealCertificateValues values,
								  WSUpdateCertificateViaPrivysealModel model,
								  Set<String> allowedFields) {
		if (allowedFields.contains("with_distinction")) {
			values.setWith_distinction(model.getWithDistinction());
		}
	}

	private void applyCertificateNumber(PrivysealCertificateValues values,
										WSUpdateCertificateViaPrivysealModel model,
										Set<String> allowedFields) {
		if (allowedFields.contains("certificate_number")) {
			values.setCertificate_number(model.getCertificateNumber());
		}
	}

	private void applyIssuedDate(PrivysealCertificateValues values,
								 WSUpdateCertificateViaPrivysealModel model,
								 Set<String> allowedFields) {
		// Same rule as the create path: the date is sent only when allowed and non-null, as
		// hyphen-joined year, month and day, with a fresh formatter per call.
		if (allowedFields.contains("date_issued") && model.getDateIssued() != null) {
			values.setDate_issued(new SimpleDateFormat("yyyy-MM-dd").format(model.getDateIssued()));
		}
	}

	private void applyDean(PrivysealCertificateValues values,
						   WSUpdateCertificateViaPrivysealModel model,
						   Set<String> allowedFields) {
		if (allowedFields.contains("dean_and_director")) {
			values.setDean_and_director(model.getDeanAndDirector());
		}
	}

	private void applyAcademicDirector(PrivysealCertificateValues values,
									   WSUpdateCertificateViaPrivysealModel model,
									   Set<String> allowedFields) {
		if (allowedFields.contains("academic_and_governance_director")) {
			values.setAcademic_and_governance_director(model.getAcademicAndGovernanceDirector());
		}
	}

	private void applySaqa(PrivysealCertificateValues values,
						   WSUpdateCertificateViaPrivysealModel model,
						   Set<String> allowedFields) {
		if (allowedFields.contains("saqa_id")) {
			values.setSaqa_id(model.getSaqaId());
		}
	}

	private void applySignatoryOne(PrivysealCertificateValues values,
								   WSUpdateCertificateViaPrivysealModel model,
								   Set<String> allowedFields) {
		if (allowedFields.contains("signatory_1_name")) {
			values.setSignatory_1_name(model.getSignatory1Name());
		}
		if (allowedFields.contains("signatory_1_title")) {
			values.setSignatory_1_title(model.getSignatory1Title());
		}
	}

	private void applySignatoryTwo(PrivysealCertificateValues values,
								   WSUpdateCertificateViaPrivysealModel model,
								   Set<String> allowedFields) {
		if (allowedFields.contains("signatory_2_name")) {
			values.setSignatory_2_name(model.getSignatory2Name());
		}
		if (allowedFields.contains("signatory_2_title")) {
			values.setSignatory_2_title(model.getSignatory2Title());
		}
	}

	private void applySchool(PrivysealCertificateValues values,
							 WSUpdateCertificateViaPrivysealModel model,
							 Set<String> allowedFields) {
		if (allowedFields.contains("school_name")) {
			values.setSchool_name(model.getSchoolName());
		}
	}
	
	/**
	 * Rewrites an existing mapping after an update push. It picks the input model whose email
	 * matches the returned certificate and loads the mapping by that model's mapping table id. It
	 * then overwrites the identity, student, link and reference fields and saves the mapping.
	 * Every miss or exception ends as an empty Optional, so the method returns null.
	 */
	private PrivysealCertificateMapping updateUserMapping(Map<String, List<WSUpdateCertificateViaPrivysealModel>> credentialIdToWSModelMap,
		PrivysealCertificate newCertificate,
		Map<String, CreateCertificateViaPrivysealResponse> updateCertificateInPrivyseal) {

		return Optional.ofNullable(newCertificate)
			.map(PrivysealCertificate::getCredential_id)
			.flatMap(credentialId -> {

				List<WSUpdateCertificateViaPrivysealModel> wsModels = credentialIdToWSModelMap.get(credentialId);

				if (wsModels == null || wsModels.isEmpty()) {
					CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.warn("No WS model found for credentialId {}", credentialId);
					return Optional.empty();
				}

				// The response map is not null-checked here because isValidPrivysealResponse
				// already required it to be non-empty before this call.
				CreateCertificateViaPrivysealResponse apiResponse = updateCertificateInPrivyseal.get(credentialId);

				if (apiResponse == null || apiResponse.getCertificate() == null) {
					CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.warn("No Privyseal API response for credentialId {}", credentialId);
					return Optional.empty();
				}

				PrivysealCertificate updatedCertificate = apiResponse.getCertificate();

				// Find matching user model by email
				String privysealEmail = updatedCertificate.getEmail_address();

				Optional<WSUpdateCertificateViaPrivysealModel> userModelOpt = wsModels.stream()
					.filter(m -> m.getEmail() != null && privysealEmail != null
						&& m.getEmail().equalsIgnoreCase(privysealEmail))
					.findFirst();

				if (!userModelOpt.isPresent()) {
					CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.warn(
						"No WS model found matching email {} for credentialId {}", privysealEmail, credentialId);
					return Optional.empty();
				}

				WSUpdateCertificateViaPrivysealModel userModel = userModelOpt.get();

				try {
					// The row to rewrite is found by getMappingTableId, so this path never creates
					// a new mapping row.
					PrivysealCertificateMapping mapping = privysealCertificateMappingService.findById(userModel.getMappingTableId());
					if (mapping == null) {
						CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.warn("No existing mapping found for id {}",
							userModel.getId());
						return Optional.empty();
					}

					// The privyseal id and eligibility come from the service's certificate, and
					// the student fields come from the matched input model.
					mapping.setPrivysealId(updatedCertificate.getId());
					mapping.setCredentialId(credentialId);
					mapping.setIsEligible(updatedCertificate.getEligible());
					mapping.setStudentCode(userModel.getStudentCode());
					mapping.setStudentPrintName(userModel.getPrintName());
					mapping.setCertificateNumber(userModel.getCertificateNumber());

					User student = new User();
					student.setId(userModel.getStudentId());
					mapping.setStudent(student);

					// When links are absent, the stored URLs keep their previous values.
					Optional.ofNullable(apiResponse.getLinks())
						.ifPresent(links -> {
							mapping.setCertificatePdfUrl(links.getCertificate_pdf());
							mapping.setCertificateImageUrl(links.getCertificate_image());
							mapping.setCertificateqrCodeUrl(links.getQrcode());
							mapping.setCertificateSealUrl(links.getSeal());
						});

					ProgramCompletionDetails programCompletionDetails = new ProgramCompletionDetails();
					programCompletionDetails.setId(userModel.getId());
					mapping.setProgramCompletionDetail(programCompletionDetails);

					StudentAcademicTopics studentAcademicTopics = new StudentAcademicTopics();
					// The topic reference comes from getStudentAcademicTopicIdMapping; this path
					// saves no new topic.
					studentAcademicTopics.setId(userModel.getStudentAcademicTopicIdMapping());
					mapping.setStudentAcademicTopic(studentAcademicTopics);

					// The result of update is not checked. The id that handleMappingResult reports
					// is the one the mapping already had from findById.
					privysealCertificateMappingService.update(mapping);

					CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.info(
						"Privyseal mapping updated successfully for studentId {} and mappingId {}",
						userModel.getStudentId(), mapping.getId()
					);

					return Optional.of(mapping);

				} catch (Exception e) {
					CREATE_CERTIFICATE_PRIVYSEAL_LOGGER.error(
						"Error saving Privyseal mapping for studentId {}",
						userModel.getStudentId(), e
					);
					// The explicit type argument keeps this branch's type as an Optional of
					// mapping, matching the other returns inside the flatMap lambda.
					return Optional.<PrivysealCertificateMapping>empty();
				}
			})
			.orElse(null);
	}

}
