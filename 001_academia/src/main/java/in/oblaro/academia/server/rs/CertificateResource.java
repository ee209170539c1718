/*
 * Exposes certificate endpoints under /certificate that map request DTOs to Certificate entities
 * and delegate persistence to the certificate, role and document-sequence services. When a created
 * or updated certificate has its sequence flag set, it also gets a DocumentSequence starting at 1,
 * made only after the certificate exists so the sequence can reference it. Role assignments are
 * saved against the certificate id. The read endpoints build grid pages with role details or
 * name-value lists. findAlMappedDocs narrows certificates to active ones whose document types are
 * mapped to the requested academy locations, flags their data providers and filters them by the
 * user's roles, and every endpoint needs COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCertificate;
import in.oblaro.academia.common.wsentity.WSCertificateNameValue;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.entity.DocumentSequence;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.CertificateRolesService;
import in.oblaro.academia.server.service.CertificateService;
import in.oblaro.academia.server.service.DocumentSequenceService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.docgen.domain.DocumentDataProvider;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.service.DocumentDataProviderService;
import in.oblaro.docgen.service.DocumentTypeEntityMappingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This class is used to handle front end requests for the certificate related
 * operations
 * 
 *
 */
@Component
@javax.ws.rs.Path("/certificate")
@Api(value = "Certificate")
public class CertificateResource {

    /**
     * Creates, loads, updates and searches certificates, including the lookup by category and
     * document type.
     */
    @Autowired
    private CertificateService certificateService;

    /**
     * Builds new entities in save and copies request fields onto an existing entity in update.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Returns the document type and template mappings configured for an academy location.
     */
    @Autowired
    private DocumentTypeEntityMappingService documentTypeEntityMappingService;

    /**
     * Returns the data providers attached to the given document types, including the
     * inactive-admission ones.
     */
    @Autowired
    private DocumentDataProviderService documentDataProviderService;

    /**
     * Stores role links per certificate and returns the certificates a user's roles permit.
     */
    @Autowired
    private CertificateRolesService certificateRolesService;

    /**
     * Holds one numbering sequence per certificate that needs one.
     */
    @Autowired
    private DocumentSequenceService documentSequenceService;

    /**
     * This method is used to save the Certificate
     * 
     * @param wsCertificate
     * @return certificateId
     * @throws ValidationException
     */
    @POST
    @javax.ws.rs.Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSCertificate wsCertificate) throws ValidationException {
	// Creation must finish first, because the sequence and the role links both need the new
	// certificate id.
	Certificate certificate = mapper.map(wsCertificate, Certificate.class);
	Long certificateId = certificateService.create(certificate);
	// The sequence points at the certificate re-read by id and starts its numbering at 1.
	if (wsCertificate.getIsSequenceRequired()) {
	    DocumentSequence documentSequence = new DocumentSequence();
	    documentSequence.setCertificateId(certificateService.findById(certificateId));
	    documentSequence.setSequenceNumber(1L);
	    documentSequenceService.create(documentSequence);
	}
	// Role ids from the request are linked to the new certificate after any sequence has been
	// created.
	certificateRolesService.saveCertificateRoles(wsCertificate.getRoleIds(), certificateId);
	return certificateId;
    }

    /**
     * This method is used to update the Certificate
     * 
     * @param wsCertificate
     * @throws ValidationException
     */
    @POST
    @javax.ws.rs.Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSCertificate wsCertificate) throws ValidationException {
	// Dozer copies the request fields onto the loaded entity in place, so the persisted instance
	// is kept while mapped fields overwrite stored values.
	Certificate certificate = certificateService.findById(wsCertificate.getId());
	mapper.map(wsCertificate, certificate);
	// Role links are updated before the certificate itself is saved.
	certificateRolesService.updateCertificateRoles(wsCertificate.getRoleIds(), certificate.getId());
	certificateService.update(certificate);
	// The existing sequence is looked up after saving, and one is created only when the flag is
	// set and none exists. An existing sequence is therefore never reset to 1 and is kept even if
	// the flag is turned off.
	DocumentSequence docSeq = documentSequenceService.findByCertificateId(certificate.getId());
	if (wsCertificate.getIsSequenceRequired() && docSeq == null) {
	    DocumentSequence documentSequence = new DocumentSequence();
	    documentSequence.setCertificateId(certificateService.findById(certificate.getId()));
	    documentSequence.setSequenceNumber(1L);
	    documentSequenceService.create(documentSequence);
	}
    }

    /**
     * This method used to get the list of certificate information required for
     * grid
     * 
     * @param page
     *            the offset value
     * @param limit
     * @param sort  to sort the list
     * @return GridData of Certificate
     */
    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSCertificate> loadCertificate(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
	// The paging criteria are filled in directly here: the sort text, the page number, and the
	// limit widened to Long.
	DataListCriteria dataListCriteria = new DataListCriteria();
	dataListCriteria.setSorters(sort);
	dataListCriteria.setPageNo(page);
	dataListCriteria.setRecordPerPage(new Long(limit));
	// Both the certificate page and the total count are queried with null in place of a filter.
	List<Certificate> certificates = certificateService.findCertificate(null, dataListCriteria);
	List<WSCertificate> wsCertificates = new ArrayList<>(certificates.size());
	Long totalCount = certificateService.findTotalCertificateCount(null);
	for (Certificate certificate : certificates) {
	    Long certificateId = certificate.getId();
	    // Each certificate's role list and its size are attached to the DTO; for example, a
	    // certificate with two linked roles gets rolesCount 2.
	    List<WSNameValue> listOfRoles = certificateRolesService.findRolesByCertificateId(certificateId);
	    Long rolesCount = (long) certificateRolesService.findRolesByCertificateId(certificateId).size();
	    WSCertificate wsCertificate = mapper.map(certificate, WSCertificate.class);
	    wsCertificate.setRoleIds(listOfRoles);
	    wsCertificate.setRolesCount(rolesCount);
	    wsCertificates.add(wsCertificate);
	}
	return new GridData<>(page, totalCount, wsCertificates, limit);
    }

    /**
     * This method is used to get the list of certificate information specific to
     * the category
     * 
     * @param certificateCategory
     * @return List<WSNameValue>
     */
    @GET
    @Path("/findByCategory")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findByCategory(@ApiParam(value = "certificateCategory") @QueryParam("certificateCategory") CertificateCategory certificateCategory) {
	// Each certificate of the category becomes an id/code/value entry, with the certificate name
	// as the value.
	List<Certificate> certificates = certificateService.findByCategory(certificateCategory);
	List<WSNameValue> wsCertificates = new ArrayList<>(certificates.size());
	for (Certificate certificate : certificates) {
	    WSNameValue wsCertificate = new WSNameValue();
	    wsCertificate.setId(certificate.getId());
	    wsCertificate.setCode(certificate.getCode());
	    wsCertificate.setValue(certificate.getName());
	    wsCertificates.add(wsCertificate);
	}
	return wsCertificates;
    }

    /**
     * This method is used to get the list of active certificates of the given
     * category whose document types are mapped to the academy locations
     * 
     * @param certificateCategory
     * @param academyLocationId
     * @param academyLocationIds
     * @param userId
     * @return List<WSCertificateNameValue>
     */
    @GET
    @Path("/findAlMappedDocs")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSCertificateNameValue> findAlMappedDocs(@ApiParam(value = "certificateCategory") @QueryParam("certificateCategory") CertificateCategory certificateCategory,
	    @ApiParam(value = "academyLocationId") @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("userId") Long userId) {

	// When academyLocationIds is given, it takes precedence over academyLocationId and is
	// de-duplicated through a HashSet. For example, parsed ids 4, 4, 9 become [4, 9] in no fixed
	// order.
	List<Long> academyLocationIdList = new ArrayList<>();
	if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
	    academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
	    academyLocationIdList = new ArrayList<Long>(new HashSet<Long>(academyLocationIdList));
	} else {
	    // Null selects the single-location path below, which uses academyLocationId instead.
	    academyLocationIdList = null;
	}
	try {

	    List<Long> dynamicDocumentTypeId = new ArrayList<>();
	    // Keys are "documentTypeId-templateId" strings, so a document type counts only when the
	    // same type and template pair is mapped at every location.
	    Set<String> documentTypeAndTemplateIdSet = new HashSet<>();
	    Set<String> documentTypeAndTemplateIdTemp = null;
	    if (academyLocationIdList != null) {
		for (Long academyLocationIdTemp : academyLocationIdList) {
		    documentTypeAndTemplateIdTemp = new HashSet<String>();
		    List<DocumentOwnerConfiguration> documentOwnerConfigurations = documentTypeEntityMappingService
			    .findAlMappedDocs(academyLocationIdTemp, DocumentTypeConfigLevelEnum.ACADEMY_LOCATION_LEVEL, null);
		    // A location with no mappings throws, and the catch at the end turns this into the
		    // "Document template mapping not done." validation error.
		    if (documentOwnerConfigurations == null || documentOwnerConfigurations.isEmpty()) {
			throw new IllegalArgumentException();
		    }
		    for (DocumentOwnerConfiguration documentOwnerConfiguration : documentOwnerConfigurations) {
			documentTypeAndTemplateIdTemp
				.add(documentOwnerConfiguration.getDocumentTypeId().getId() + "-" + documentOwnerConfiguration.getTemplateId().getId());
		    }
		    // The first location seeds the set and each later one intersects it. For example,
		    // location A {5-10, 6-11} and location B {5-10, 7-12} leave {5-10}, which yields
		    // document type 5.
		    if (documentTypeAndTemplateIdSet.isEmpty()) {
			documentTypeAndTemplateIdSet = documentTypeAndTemplateIdTemp;
		    } else {
			documentTypeAndTemplateIdSet.retainAll(documentTypeAndTemplateIdTemp);
			// An empty intersection means no pair is shared by all locations, so an empty list is
			// returned at once without querying certificates.
			if (documentTypeAndTemplateIdSet.isEmpty()) {
			    return new ArrayList<>();
			}
		    }
		}
		// Only the part before the "-" is kept, so a type paired with two templates appears twice
		// here. The certificate query below de-duplicates it.
		for (String documentTypeAndTemplateId : documentTypeAndTemplateIdSet) {
		    String[] documetnTypeIds = documentTypeAndTemplateId.split("-");
		    dynamicDocumentTypeId.add(Long.valueOf(documetnTypeIds[0]));
		}
	    } else {
		// With a single location, every mapped document type is used, with no emptiness check and
		// no template matching.
		List<DocumentOwnerConfiguration> documentOwnerConfigurations = documentTypeEntityMappingService.findAlMappedDocs(academyLocationId, DocumentTypeConfigLevelEnum.ACADEMY_LOCATION_LEVEL,
			null);
		for (DocumentOwnerConfiguration documentOwnerConfiguration : documentOwnerConfigurations) {
		    dynamicDocumentTypeId.add(documentOwnerConfiguration.getDocumentTypeId().getId());
		}
	    }

	    // Fetches certificates of the category whose dynamic document type is in the de-duplicated
	    // list, while the data-provider lookups below receive the list as built.
	    List<Certificate> certificates = certificateService.findBydydtAndCategory(certificateCategory, new ArrayList<Long>(new HashSet<Long>(dynamicDocumentTypeId)));
	    List<WSCertificateNameValue> wsCertificates = new ArrayList<>(certificates.size());
	    List<DocumentDataProvider> documentTypeList = documentDataProviderService.getDataProvidersByDocumentTypeIds(dynamicDocumentTypeId);
	    List<DocumentDataProvider> inactiveAdmissionDataProviderdocumentTypeList = documentDataProviderService.getInactiveAdmissionDataDataProvidersByDocumentTypeIds(dynamicDocumentTypeId);
	    // Collects certificates without roles and, later, those the user's roles allow; this set
	    // is the result unless the user check below returns the full list.
	    Set<WSCertificateNameValue> filteredCertificateList = new HashSet<>();
	    for (Certificate certificate : certificates) {
		// Inactive certificates are left out of every result.
		if (certificate.getIsActive()) {
		    WSCertificateNameValue wsCertificate = new WSCertificateNameValue();
		    wsCertificate.setId(certificate.getId());
		    wsCertificate.setCode(certificate.getCode());
		    wsCertificate.setValue(certificate.getName());
		    wsCertificate.setDocumentTypeId(certificate.getDynamicDocumentTypeId());
		    wsCertificate.setIsInactiveDataProviderAdded(false);
		    // The flag turns true when an inactive-admission data provider for the same document
		    // type carries either of the two accepted provider names, and otherwise it stays
		    // false.
		    inactiveAdmissionDataProviderdocumentTypeList.forEach(document -> {
			if (document.getDynamicDocumentType().getId().equals(certificate.getDynamicDocumentTypeId())
				&& (document.getDocumentTemplateDataProvider().getProviderName().equals("Inactive Admission Data Providers")
					|| document.getDocumentTemplateDataProvider().getProviderName().equals("INACTIVE_ADMISSION_DATA_PROVIDERS"))) {
			    wsCertificate.setIsInactiveDataProviderAdded(true);
			}
		    });
		    // isCommentCertificate becomes TRUE on the first provider with the certificate's
		    // document type, and the loop stops there. Each earlier mismatch sets FALSE, and with
		    // no providers at all the flag is not set here.
		    for (DocumentDataProvider documentDataProvider : documentTypeList) {
			if (certificate.getDynamicDocumentTypeId().equals(documentDataProvider.getDynamicDocumentType().getId())) {
			    wsCertificate.setIsCommentCertificate(Boolean.TRUE);
			    break;
			} else {
			    wsCertificate.setIsCommentCertificate(Boolean.FALSE);
			}
		    }
		    // Certificates with no roles attached go into the filtered set whatever the user.
		    if (CollectionUtils.isEmpty(certificate.getCertificateRoles())) {
			filteredCertificateList.add(wsCertificate);
		    }
		    wsCertificates.add(wsCertificate);
		}
	    }
	    // A null userId or userId 1 skips role filtering and receives every active certificate in
	    // query order.
	    if (userId == null || userId == 1) {
		return wsCertificates;
	    }
	    // Role-permitted certificates are looked up for the single academyLocationId, even when a
	    // location list was given.
	    List<Certificate> certificateList = certificateRolesService.getCertificateBasedOnRole(userId, academyLocationId);
	    if (CollectionUtils.isNotEmpty(certificateList)) {
		// Active certificates whose id matches a permitted certificate are added, so if none are
		// permitted, only role-free certificates remain.
		filteredCertificateList.addAll(wsCertificates.stream()
			.filter(certificate -> certificateList.stream().anyMatch(cert -> cert.getId().equals(certificate.getId()))).collect(Collectors.toSet()));
	    }
	    // The result is built from a HashSet, so its order does not follow the query order.
	    return filteredCertificateList.stream().collect(Collectors.toList());
	} catch (Exception e) {
	    throw new AcademiaApplicationException("Document template mapping not done.", ErrorCodeEnum.VALIDATION_EXCEPTION);
	}
    }
}
