/*
 * Spring service that reads, creates and updates an alumnus's professional details. Both write
 * paths copy the incoming WSAlumniProfessionalInformation onto an AlumniProfessionalInformation
 * entity with Dozer. They then set each blank text field, and an occupation whose code value is
 * blank, to null before the DAO persists the entity. Creating first looks for existing details for
 * the same alumni person and returns 0 instead of inserting a second record. A failed insert is
 * rethrown as AcademiaApplicationException.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSAlumniProfessionalInformation;
import in.oblaro.academia.server.dao.AlumniProfessionalInformationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AlumniProfessionalInformation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.AlumniProfessionalInformationService;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("alumniProfessionalInformationService")
public class AlumniProfessionalInformationServiceImpl extends GenericServiceImpl<AlumniProfessionalInformation>
		implements AlumniProfessionalInformationService {

	/**
	 * Package-private no-arg constructor used when Spring instantiates the bean.
	 */
	AlumniProfessionalInformationServiceImpl() {
		super();
	}

	@Autowired
	private AlumniProfessionalInformationDAO alumniProfessionalInformationDAO;

	/**
	 * Dozer copies matching properties between the web-service object and the entity for both
	 * write paths.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Override
	public GenericDAO<AlumniProfessionalInformation, Long> getBaseDAO() {
		return alumniProfessionalInformationDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSAlumniProfessionalInformation findProfessionalDetailsByAlumniPersonId(Long alumniPersonId) {
		// Read-only lookup whose web-service object, possibly null, is returned unchanged; the
		// save path reuses it to detect an existing record.
		return alumniProfessionalInformationDAO.findProfessionalDetailsByAlumniPersonId(alumniPersonId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateAlumniProfessionalInformation(WSAlumniProfessionalInformation wsAlumniProfessionalInformation) {
		// Mapping comes first so that the clean-up below overrides whatever Dozer copied for blank
		// fields.
		AlumniProfessionalInformation wsAlumniProfessionalInformationDetails = mapper
				.map(wsAlumniProfessionalInformation, AlumniProfessionalInformation.class);
		// Occupation is cleared only when it exists but its code value is blank, so a code value
		// of "  " leaves the entity with no occupation. A null occupation is left as Dozer mapped
		// it.
		if (wsAlumniProfessionalInformation.getOccupation() != null
				&& StringUtils.isBlank(wsAlumniProfessionalInformation.getOccupation().getCodeValue())) {
			wsAlumniProfessionalInformationDetails.setOccupation(null);
		}
		// StringUtils.isBlank treats null, "" and whitespace-only text alike, so an organization
		// of "   " is stored as null rather than as spaces. Every field below follows the same
		// rule.
		if (StringUtils.isBlank(wsAlumniProfessionalInformation.getOrganization())) {
			wsAlumniProfessionalInformationDetails.setOrganization(null);
		}
		if (StringUtils.isBlank(wsAlumniProfessionalInformation.getDesignation())) {
			wsAlumniProfessionalInformationDetails.setDesignation(null);
		}
		if (StringUtils.isBlank(wsAlumniProfessionalInformation.getOfficialEmailId())) {
			wsAlumniProfessionalInformationDetails.setOfficialEmailId(null);
		}
		if (StringUtils.isBlank(wsAlumniProfessionalInformation.getPhoneCountryCode())) {
			wsAlumniProfessionalInformationDetails.setPhoneCountryCode(null);
		}
		if (StringUtils.isBlank(wsAlumniProfessionalInformation.getOfficialContactNumber())) {
			wsAlumniProfessionalInformationDetails.setOfficialContactNumber(null);
		}
		if (StringUtils.isBlank(wsAlumniProfessionalInformation.getOfficialWebsiteLink())) {
			wsAlumniProfessionalInformationDetails.setOfficialWebsiteLink(null);
		}
		if (StringUtils.isBlank(wsAlumniProfessionalInformation.getLinkedInLink())) {
			wsAlumniProfessionalInformationDetails.setLinkedInLink(null);
		}
		if (StringUtils.isBlank(wsAlumniProfessionalInformation.getTwitterLink())) {
			wsAlumniProfessionalInformationDetails.setTwitterLink(null);
		}
		if (StringUtils.isBlank(wsAlumniProfessionalInformation.getAbout())) {
			wsAlumniProfessionalInformationDetails.setAbout(null);
		}

		// The id is read from the entity that update returns. Unlike the save path, no lookup for
		// an existing record is made first.
		return alumniProfessionalInformationDAO.update(wsAlumniProfessionalInformationDetails).getId();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long savaAlumniProfessionalDetails(WSAlumniProfessionalInformation wsAlumniProfessionalInformation) {
		// The lookup key is the nested alumni person's id, or null when the request or its alumni
		// person is absent.
		WSAlumniProfessionalInformation findProfessionalDetailsByAlumniPersonData = alumniProfessionalInformationDAO
				.findProfessionalDetailsByAlumniPersonId(wsAlumniProfessionalInformation != null
						&& wsAlumniProfessionalInformation.getAlumniPerson() != null
								? wsAlumniProfessionalInformation.getAlumniPerson().getId()
								: null);

		// An alumni person who already has details gets 0 back and nothing is inserted, so callers
		// must read 0 as "not created" rather than as a new id.
		if (findProfessionalDetailsByAlumniPersonData != null) {
			return 0l;
		}
		AlumniProfessionalInformation alumniProfessionalInformation = mapper.map(wsAlumniProfessionalInformation,
				AlumniProfessionalInformation.class);

		// The same blank-to-null clean-up as the update path, with every check also guarding
		// against a null request.
		if (wsAlumniProfessionalInformation != null && wsAlumniProfessionalInformation.getOccupation() != null
				&& StringUtils.isBlank(wsAlumniProfessionalInformation.getOccupation().getCodeValue())) {
			alumniProfessionalInformation.setOccupation(null);
		}
		if (wsAlumniProfessionalInformation != null
				&& StringUtils.isBlank(wsAlumniProfessionalInformation.getOrganization())) {
			alumniProfessionalInformation.setOrganization(null);
		}
		if (wsAlumniProfessionalInformation != null
				&& StringUtils.isBlank(wsAlumniProfessionalInformation.getDesignation())) {
			alumniProfessionalInformation.setDesignation(null);
		}
		if (wsAlumniProfessionalInformation != null
				&& StringUtils.isBlank(wsAlumniProfessionalInformation.getOfficialEmailId())) {
			alumniProfessionalInformation.setOfficialEmailId(null);
		}
		if (wsAlumniProfessionalInformation != null
				&& StringUtils.isBlank(wsAlumniProfessionalInformation.getPhoneCountryCode())) {
			alumniProfessionalInformation.setPhoneCountryCode(null);
		}
		if (wsAlumniProfessionalInformation != null
				&& StringUtils.isBlank(wsAlumniProfessionalInformation.getOfficialContactNumber())) {
			alumniProfessionalInformation.setOfficialContactNumber(null);
		}
		if (wsAlumniProfessionalInformation != null
				&& StringUtils.isBlank(wsAlumniProfessionalInformation.getOfficialWebsiteLink())) {
			alumniProfessionalInformation.setOfficialWebsiteLink(null);
		}
		if (wsAlumniProfessionalInformation != null
				&& StringUtils.isBlank(wsAlumniProfessionalInformation.getLinkedInLink())) {
			alumniProfessionalInformation.setLinkedInLink(null);
		}
		if (wsAlumniProfessionalInformation != null
				&& StringUtils.isBlank(wsAlumniProfessionalInformation.getTwitterLink())) {
			alumniProfessionalInformation.setTwitterLink(null);
		}
		if (wsAlumniProfessionalInformation != null && StringUtils.isBlank(wsAlumniProfessionalInformation.getAbout())) {
			alumniProfessionalInformation.setAbout(null);
		}
		try {
			// create returns the id of the newly inserted record. Only this call sits inside the
			// try, so only insert failures are converted.
			return alumniProfessionalInformationDAO.create(alumniProfessionalInformation);
		} catch (Exception e) {
			// Failures are told apart only by the exception message. If the message mentions
			// ConstraintViolationException, the caller gets the duplicate-data text; any other
			// failure, including one with a null message, gets the generic text. In both cases the
			// original exception is not attached.
			if (e.getMessage() != null && e.getMessage().contains("ConstraintViolationException")) {
				throw new AcademiaApplicationException("Duplicate data exists. please check filled details",
						ErrorCodeEnum.GENERIC_ERROR);
			}

			else {
				throw new AcademiaApplicationException("UnExpected error occoured", ErrorCodeEnum.GENERIC_ERROR);
			}
		}
	}
}
