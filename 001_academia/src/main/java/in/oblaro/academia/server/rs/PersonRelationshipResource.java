/*
 * Exposes the /personRelationship REST endpoints that record, edit, read, delete and export the
 * links between a person and related people such as parents and siblings. Create and update both
 * check registration windows and any employee link first. They then map the incoming web entity
 * onto a PersonRelationship with Dozer and keep a mirrored BROTHER/SISTER row for sibling links,
 * flipping the type when the two persons' genders differ. Update also pushes edited names to the
 * related student or staff record, switches the parent login on or off, and reconciles
 * parent-student mappings through doSiblingAssociation. Read and export endpoints build list rows
 * from the same entity fields, with names from generateName and phone strings joined as
 * "code-number". PDF and Excel exports hand those rows to ReportTemplateService and return the
 * bytes as a download.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.SiblingsDetailedReport;
import in.oblaro.academia.common.wsentity.WSAngularSiblingDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSPersonRelationship;
import in.oblaro.academia.common.wsentity.WSPersonRelationshipListModel;
import in.oblaro.academia.common.wsentity.WSSiblingAssociationDetails;
import in.oblaro.academia.common.wsentity.WSSiblingDetails;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.common.wsentity.WSTermwiseCourseRegistration;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.dto.mapper.LazyFieldUtils;
import in.oblaro.academia.server.entity.BankDetail;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.ParentStudentMapping;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PersonRelationshipDetailsModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.ParentStudentMappingService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean and JAX-RS root resource; every endpoint carries a PreAuthorize rule that admits
 * COREERP, and a few also admit COLLPOLLWSUSER, APPLICANT or PUBLIC callers.
 */
@Component
@Path("/personRelationship")
@Api
public class PersonRelationshipResource {

	/**
	 * Used only in findByCriteria, to log a failure while turning a stored photo path into a
	 * download URL.
	 */
	private static final Logger PersonRelationShipLogger = LogManager.getLogger("PersonRelationShipLogger");

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private PersonRelationshipService personRelationshipService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private ParentService parentService;
	@Autowired
	private StaffService staffService;
	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;

	@Autowired
	private PersonService personService;

	@Autowired
	private ReportTemplateService reportTemplateService;

	/**
	 * Prefix for stored photo paths. findByCriteria concatenates it directly with the stored path
	 * before asking fileHandler for a URL, while the exports join the two with File.separatorChar.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	/**
	 * Request-scoped servlet request; used only to resolve the real path of the "resources" folder
	 * for PDF generation.
	 */
	@Context
	private HttpServletRequest request;

	@Autowired
	ParentStudentMappingService parentStudentMappingService;

	@Autowired
	private FileHandler fileHandler;

	/**
	 * Compared case-insensitively with "yes"; only then are photo paths in findByCriteria turned
	 * into external download URLs.
	 */
	@Value("${azure.storage}")
	private String isAzureShare;

	@Autowired
	private RegistrationTermSetupDetailService registrationTermSetupDetailService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSPersonRelationship wsPersonRelationship) {
		Long relatedPersonId = 0l;
		// Runs before any lookup or write, so a closed registration window rejects the request
		// with nothing persisted.
		validateRegistrationDates(wsPersonRelationship);
		// Boolean.TRUE.equals treats a null flag as false, so the staff lookup runs only when the
		// flag is explicitly true; an employee id with no staff row aborts with USER_ID_NOT_EXIST.
		if (Boolean.TRUE.equals(wsPersonRelationship.getRelatedPerson().getIsEmployeeOfOrganization())) {
			Staff user = staffService.findById(wsPersonRelationship.getRelatedPerson().getEmployeeId());
			if (user == null) {
				throw new AcademiaApplicationException("USER_ID_NOT_EXIST", ErrorCodeEnum.GENERIC_ERROR);
			}
		}

		if (personRelationshipService.isDuplicateRelatedPerson(wsPersonRelationship)) {
			throw new AcademiaApplicationException("INCORRECT_USER_SELECTED", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// Dozer builds the relationship entity; its related person is then replaced by the
		// custom-data-aware mapping from includeCustomData at the setRelatedPerson call below.
		PersonRelationship personRelationship = mapper.map(wsPersonRelationship, PersonRelationship.class);
		WSPerson wsRelatedPerson = wsPersonRelationship.getRelatedPerson();
		Person relatedPerson = MappingUtil.includeCustomData(mapper, wsRelatedPerson, Person.class);
		// Loads the person's existing rows of the requested type. The loop rejects only a second
		// FATHER or a second MOTHER; other types may repeat. Example: if person 10 already has a
		// FATHER row and another FATHER is posted, the error text is the type's code value
		// followed by " is already exist".
		List<PersonRelationship> personRelationshipList = personRelationshipService.getPersonRelationShips(
				wsPersonRelationship.getPerson().getId() , wsPersonRelationship.getRelationship() );

		if (CollectionUtils.isNotEmpty(personRelationshipList)) {
			for (PersonRelationship personRelationshipp : personRelationshipList) {

				if ((personRelationshipp.getRelationship().getCodeName().equals("FATHER")
						&& wsPersonRelationship.getRelationship().getCodeName().equals("FATHER"))
						|| (personRelationshipp.getRelationship().getCodeName() .equals("MOTHER")
								&& wsPersonRelationship.getRelationship().getCodeName().equals("MOTHER"))) {
					
					throw new AcademiaApplicationException(wsPersonRelationship.getRelationship().getCodeValue() + " is already exist",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}

			}
		}

		personRelationship.setRelatedPerson(relatedPerson);
		if (relatedPerson != null) {
			// Joins the non-blank first, middle and last names with single spaces, then trims.
			// Example: first blank, middle "B", last "C" gives " B C", trimmed to "B C"; first
			// "A", middle blank, last "C" gives "A C".
			String printName = "";
			if (!StringUtils.isBlank(relatedPerson.getFirstName())) {
				printName = printName + relatedPerson.getFirstName();
			}
			if (!StringUtils.isBlank(relatedPerson.getMiddleName())) {
				printName = printName + " " + relatedPerson.getMiddleName();
			}
			if (!StringUtils.isBlank(relatedPerson.getLastName())) {
				printName = printName + " " + relatedPerson.getLastName();
			}
			personRelationship.getRelatedPerson().setPrintName(printName.trim());
		}
		// For a sibling, the related person must already exist. It is reloaded with its address by
		// id, which replaces the mapped object and the print name just set on it.
		if (personRelationship.getRelationship().equals(Relationship.BROTHER)
				|| personRelationship.getRelationship().equals(Relationship.SISTER)) {
					
			Person relatedPersonTemp = personService.findDetailsWithAddress(personRelationship.getRelatedPerson().getId());
			
			personRelationship.setRelatedPerson(relatedPersonTemp);
		}
		// Saves the forward row first; the related person's id is read afterwards, so an id
		// assigned on save is what the caller gets back.
		personRelationshipService.create(personRelationship);
		if (personRelationship.getRelatedPerson() != null) {
			relatedPersonId = personRelationship.getRelatedPerson().getId();
		}
		// Create the reverse sibling relationship if it does not exist yet
		Long newPersonId = personRelationship.getRelatedPerson().getId();
		Long newRelatedPersonId = personRelationship.getPerson().getId();
		PersonRelationship relationshipExsist = personRelationshipService
				.findPersonRelationshipExist(newPersonId, newRelatedPersonId);
		// The lookup swaps person and related person to find the mirror row; a missing row or a
		// non-positive id both count as absent.
		if (relationshipExsist == null || relationshipExsist.getId() <= 0) {
			Person newPerson = personService.findById(personRelationship.getRelatedPerson().getId());
			Person newRelatedPerson = personService.findById(personRelationship.getPerson().getId());
			
			PersonRelationship newPersonRelationship = new PersonRelationship();
			newPersonRelationship.setPerson(newPerson);
			newPersonRelationship.setRelatedPerson(newRelatedPerson);
			Relationship newRelationship = personRelationship.getRelationship();
			// When both genders are known and differ, a BROTHER link mirrors as SISTER and any
			// other type mirrors as BROTHER. Same or unknown genders keep the type. Example: a
			// female person records a male as BROTHER, so the mirror row makes him the person and
			// her his SISTER.
			if (newPerson.getGenderCSM() != null && newRelatedPerson.getGenderCSM() != null) {
				if (!newPerson.getGenderCSM().getValue().equalsIgnoreCase(newRelatedPerson.getGenderCSM().getValue())) {

					if (newRelationship.equals(Relationship.BROTHER))
						newPersonRelationship.setRelationship(Relationship.SISTER);
					else
						newPersonRelationship.setRelationship(Relationship.BROTHER);
				} else {
					newPersonRelationship.setRelationship(newRelationship);
				}
			} else {
				newPersonRelationship.setRelationship(newRelationship);
			}

			// Only sibling types are persisted as a mirror; for parent types the lookups above run
			// but nothing is stored.
			if ((newRelationship.equals(Relationship.BROTHER) || newRelationship.equals(Relationship.SISTER)))
				personRelationshipService.create(newPersonRelationship);
		}
		return relatedPersonId;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSPersonRelationship wsPersonRelationship) {
		validateRegistrationDates(wsPersonRelationship);
		if (Boolean.TRUE.equals(wsPersonRelationship.getRelatedPerson().getIsEmployeeOfOrganization())) {
			Staff user = staffService.findById(wsPersonRelationship.getRelatedPerson().getEmployeeId());
			if (user == null) {
				throw new AcademiaApplicationException("USER_ID_NOT_EXIST", ErrorCodeEnum.GENERIC_ERROR);
			}
		}

		PersonRelationship personRelationship = mapper.map(wsPersonRelationship, PersonRelationship.class);
		WSPerson wsRelatedPerson = wsPersonRelationship.getRelatedPerson();
		Person relatedPerson = MappingUtil.includeCustomData(mapper, wsRelatedPerson, Person.class);
		personRelationship.setRelatedPerson(relatedPerson);

		// The stored row must exist, because its related person is read at once. That old related
		// person id drives both the captured names and the removal of the old mirror row.
		PersonRelationship relationShipInDB = personRelationshipService.findById(personRelationship.getId());
		Long oldRelatedPersonId = relationShipInDB.getRelatedPerson().getId();

		Person personOldDb = personService.findById(oldRelatedPersonId);

		// The related person's old names and email are captured before any write and are handed,
		// together with the new data, to updateAssociatedSiblingParent at the end.
		String parentFirstName = "";
		String parentMiddleName = "";
		String parentLastName = "";
		String parentEmailId = "";
		parentFirstName = personOldDb.getFirstName();
		parentMiddleName = personOldDb.getMiddleName();
		parentLastName = personOldDb.getLastName();
		parentEmailId = personOldDb.getEmailId();

		// Removes any row pointing from the old related person back to the main person. If the
		// related person is unchanged, the sibling mirror is then recreated just below, so the net
		// effect is a refreshed mirror.
		PersonRelationship oldRelationShipInDB = personRelationshipService.findPersonRelationshipExist(oldRelatedPersonId,
				personRelationship.getPerson().getId());
		if (oldRelationShipInDB != null)
			personRelationshipService.delete(oldRelationShipInDB.getId());

		Long newPersonId = personRelationship.getRelatedPerson().getId();
		Long newRelatedPersonId = personRelationship.getPerson().getId();
		PersonRelationship relationshipExsist = personRelationshipService
				.findPersonRelationshipExist(newPersonId, newRelatedPersonId);
		if (relationshipExsist == null || relationshipExsist.getId() <= 0) {
			Person newPerson = personService.findById(personRelationship.getRelatedPerson().getId());
			Person newRelatedPerson = personService.findById(personRelationship.getPerson().getId());
			if (relatedPerson.getPersonCustomData() != null && !relatedPerson.getPersonCustomData().isEmpty()) {
				newRelatedPerson.setPersonCustomData(personRelationship.getRelatedPerson().getPersonCustomData());
			}
			
			
			PersonRelationship newPersonRelationship = new PersonRelationship();
			newPersonRelationship.setPerson(newPerson);
			newPersonRelationship.setRelatedPerson(newRelatedPerson);
			Relationship newRelationship = personRelationship.getRelationship();
			// Unlike create, null persons are tolerated here and fall through to keeping the
			// original type.
			if (newPerson != null && newPerson.getGenderCSM()!= null && newRelatedPerson != null && newRelatedPerson.getGenderCSM()!= null) {
				if (!newPerson.getGenderCSM().getValue().equalsIgnoreCase(newRelatedPerson.getGenderCSM().getValue())) {

					if (newRelationship.equals(Relationship.BROTHER))
						newPersonRelationship.setRelationship(Relationship.SISTER);
					else
						newPersonRelationship.setRelationship(Relationship.BROTHER);
				} else {
					newPersonRelationship.setRelationship(newRelationship);
				}
			}else {
				newPersonRelationship.setRelationship(newRelationship);
			}
			

			if ((newRelationship.equals(Relationship.BROTHER) || newRelationship.equals(Relationship.SISTER)))
				personRelationshipService.create(newPersonRelationship);
		}
		
		// Same print-name rule as create, built from the incoming related person and stored on it
		// before the relationship row is saved.
		String printName = "";
		if (!StringUtils.isBlank(relatedPerson.getFirstName())) {
			printName = printName + relatedPerson.getFirstName();
		}
		if (!StringUtils.isBlank(relatedPerson.getMiddleName())) {
			printName = printName + " " + relatedPerson.getMiddleName();
		}
		if (!StringUtils.isBlank(relatedPerson.getLastName())) {
			printName = printName + " " + relatedPerson.getLastName();
		}
		personRelationship.getRelatedPerson().setPrintName(printName.trim());
		
		// For siblings, the related person's student record receives the edited names. For others
		// flagged as employees, the staff record is updated only when one is linked to the person.
		if (personRelationship.getRelationship() == Relationship.BROTHER
				|| personRelationship.getRelationship() == Relationship.SISTER) {

			Student student = populateStudent(personRelationship, relatedPerson);
			studentService.update(student);
		} else {
			if (relatedPerson.getIsEmployeeOfOrganization() != null
					&& relatedPerson.getIsEmployeeOfOrganization() == true) {
				Staff staff = populateStaff(personRelationship, relatedPerson);
				if (staff != null) {
					staffService.update(staff);
				}
			}
		}
		// Parent login handling: access true with deceased true inactivates, access true otherwise
		// activates, access false inactivates, and a null access flag leaves the login state
		// untouched.
		parentService.updateParentUserByPersonId(relatedPerson);
		if (relatedPerson.getHaveAccessToLearner() != null && relatedPerson.getHaveAccessToLearner() == true) {
			if (relatedPerson.getIsDeceased() != null && Boolean.TRUE.equals(relatedPerson.getIsDeceased())) {
				parentService.inactivateParent(relatedPerson.getId());
			} else {
				parentService.activateParent(relatedPerson.getId());
			}
		}
		if (relatedPerson.getHaveAccessToLearner() != null && relatedPerson.getHaveAccessToLearner() == false) {
			parentService.inactivateParent(relatedPerson.getId());
		}

		// Order matters: the relationship row is saved, then parent-student mappings are
		// reconciled, then sibling parents are updated using the old name and email captured
		// earlier.
		personRelationshipService.updatePersonRelationShipObject(personRelationship);
		doSiblingAssociation(wsPersonRelationship);

		personRelationshipService.updateAssociatedSiblingParent(personRelationship, wsPersonRelationship,
				parentFirstName, parentMiddleName, parentLastName, parentEmailId);
	}

	/**
	 * Reconciles the related person's parent-student mappings with the list the client sent.
	 * Entries with an id are updated. Entries without an id are created, and a stored mapping with
	 * the same parent and student pair is queued for deletion so the new row replaces it. A null
	 * or empty list deletes every stored mapping of the related person. Example: stored mapping
	 * for parent 7 and student 42, incoming entry without id for the same pair, giving one create
	 * and one delete.
	 */
	private void doSiblingAssociation(WSPersonRelationship wsPersonRelationship) {
		if (wsPersonRelationship.getSiblingAssociationDetails() != null
				&& wsPersonRelationship.getSiblingAssociationDetails().size() > 0) {
			List<ParentStudentMapping> alreadyMappedData = parentStudentMappingService
					.getSiblingAssociatedDetails(wsPersonRelationship.getRelatedPerson().getId());

			Map<String, ParentStudentMapping> map = new HashMap<>();
			for (ParentStudentMapping parentStudentMapping : alreadyMappedData) {
				// Keys are "parentPersonId-studentId", for example "7-42"; if two stored mappings
				// share a key, the later one wins.
				map.put(parentStudentMapping.getParentPerson().getId() + "-" + parentStudentMapping.getStudent().getId(),
						parentStudentMapping);
			}

			List<WSSiblingAssociationDetails> associationDetails = wsPersonRelationship
					.getSiblingAssociationDetails();
			List<ParentStudentMapping> parentStudentMappings = new ArrayList<ParentStudentMapping>();
			List<ParentStudentMapping> parentStudentMappingsUpdate = new ArrayList<ParentStudentMapping>();
			List<ParentStudentMapping> deleteParentStudentMappings = new ArrayList<ParentStudentMapping>();
			for (WSSiblingAssociationDetails wsSiblingAssociationDetails : associationDetails) {
				ParentStudentMapping mapping = new ParentStudentMapping();
				Person person = mapper.map(wsSiblingAssociationDetails.getParentPerson(), Person.class);
				Student student = mapper.map(wsSiblingAssociationDetails.getStudent(), Student.class);
				mapping.setParentPerson(person);
				mapping.setStudent(student);
				if (wsSiblingAssociationDetails.getParentUser() != null) {
					Parent parent = mapper.map(wsSiblingAssociationDetails.getParentUser(), Parent.class);
					mapping.setParentUser(parent);
				}
				if (wsSiblingAssociationDetails.getId() != null) {
					mapping.setId(wsSiblingAssociationDetails.getId());
					parentStudentMappingsUpdate.add(mapping);
				} else {
					parentStudentMappings.add(mapping);

					if (map.containsKey(mapping.getParentPerson().getId() + "-" + mapping.getStudent().getId())
							&& map.get(mapping.getParentPerson().getId() + "-" + mapping.getStudent().getId()) != null) {
						deleteParentStudentMappings.add(map.get(
								mapping.getParentPerson().getId() + "-" + mapping.getStudent().getId()));
					}

				}
			}

			// Creates run before updates and deletes; the deleted instances are the entities
			// loaded at the start, not the newly built ones.
			if (parentStudentMappings.size() > 0) {
				parentStudentMappingService.createAll(parentStudentMappings);
			}
			if (parentStudentMappingsUpdate.size() > 0) {
				parentStudentMappingService.updateAll(parentStudentMappingsUpdate);
			}
			if (deleteParentStudentMappings.size() > 0)
				parentStudentMappingService.deleteAllInstance(deleteParentStudentMappings);
		} else {
			List<ParentStudentMapping> alreadyMappedData = parentStudentMappingService
					.getSiblingAssociatedDetails(wsPersonRelationship.getRelatedPerson().getId());
			if (alreadyMappedData != null && alreadyMappedData.size() > 0)
				parentStudentMappingService.deleteAllInstance(alreadyMappedData);
		}

	}

	/**
	 * Returns null when no staff record is linked to the person, and the caller then skips the
	 * update. It copies first, last and short names plus the print name; the middle name is not
	 * copied.
	 */
	private Staff populateStaff(PersonRelationship personRelationship, Person relatedPerson) {
		Staff staff = staffService.getStaffByPersonId(relatedPerson.getId());
		if (staff != null) {
			staff.setFirstName(relatedPerson.getFirstName());
			staff.setLastName(relatedPerson.getLastName());
			staff.setShortName(relatedPerson.getShortName());
			staff.setPrintName(personRelationship.getRelatedPerson().getPrintName());
		}

		return staff;
	}

	/**
	 * A student must exist for the related person, since the lookup result is written to directly.
	 * It copies the same fields as populateStaff.
	 */
	private Student populateStudent(PersonRelationship personRelationship, Person relatedPerson) {

		Student student = studentService.findStudentByPersonId(personRelationship.getRelatedPerson().getId());
		student.setFirstName(relatedPerson.getFirstName());
		student.setLastName(relatedPerson.getLastName());

		student.setShortName(relatedPerson.getShortName());
		student.setPrintName(personRelationship.getRelatedPerson().getPrintName());
		return student;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('COLLPOLLWSUSER')")
	public WSPersonRelationship findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// Employment status comes from a separate query keyed by the relationship id and is set on
		// the related person before mapping. An unknown id yields an empty WSPersonRelationship.
		PersonRelationship personRelationship = personRelationshipService.findById(id);
		if (personRelationship != null) {
			Person rPerson = personRelationship.getRelatedPerson();
			rPerson.setEmploymentStatus(personRelationshipService.findEmploymentStatusCSMByPersonRelationshipId(id));
			personRelationship.setRelatedPerson(rPerson);
		}
		WSPersonRelationship wsPersonRelationship = new WSPersonRelationship();
		if (null != personRelationship) {
			// Uses the Dozer map id "replatedPersonWithExclusion"; the related person is then
			// remapped with custom data and overwrites whatever that mapping produced.
			wsPersonRelationship = mapper.map(personRelationship, WSPersonRelationship.class,
					"replatedPersonWithExclusion");
			if (personRelationship.getRelatedPerson() != null) {
				// Bank details are cleared on the entity before the custom-data mapping, so they
				// are absent from the related person in the response.
				personRelationship.getRelatedPerson().setBankDetail((BankDetail) null);
				WSPerson relatedPerson = MappingUtil.includeCustomData(mapper, personRelationship.getRelatedPerson(),
						WSPerson.class);
				wsPersonRelationship.setRelatedPerson(relatedPerson);
			}

			// The staff code is exposed as the user code only when an employee id is set and a
			// staff row exists for the person.
			if (personRelationship.getRelatedPerson().getEmployeeId() != null) {
				Staff staff = staffService.getStaffByPersonId(personRelationship.getRelatedPerson().getId());
				if (staff != null)
					wsPersonRelationship.getRelatedPerson().setUserCode(staff.getCode());
			}

		}
		if (wsPersonRelationship.getRelatedPerson() != null
				&& wsPersonRelationship.getRelatedPerson().getId() != null) {
			List<ParentStudentMapping> parentStudentMappings = parentStudentMappingService
					.getSiblingAssociatedDetails(wsPersonRelationship.getRelatedPerson().getId());
			if (parentStudentMappings != null && parentStudentMappings.size() > 0) {
				List<WSSiblingAssociationDetails> siblingAssociationDetails = new ArrayList<WSSiblingAssociationDetails>();
				for (ParentStudentMapping parentStudentMapping : parentStudentMappings) {
					WSSiblingAssociationDetails associationDetails = new WSSiblingAssociationDetails();
					WSStudent student = new WSStudent();
					student.setId(parentStudentMapping.getStudent().getId());
					associationDetails.setStudent(student);
					associationDetails.setId(parentStudentMapping.getId());
					siblingAssociationDetails.add(associationDetails);
				}
				wsPersonRelationship.setSiblingAssociationDetails(siblingAssociationDetails);
			}
		}
		// Rebuilds the sibling association list from a fresh query, overwriting the list set just
		// above when mappings exist.
		setAssociateSibling(wsPersonRelationship);
		return wsPersonRelationship;
	}

	/**
	 * Replaces the sibling association list with one entry per stored mapping of the related
	 * person, each holding only the mapping id and a student carrying just its id. When no
	 * mappings exist, any list already present is left as is.
	 */
	private void setAssociateSibling(WSPersonRelationship wsPersonRelationship) {
		if (wsPersonRelationship.getRelatedPerson() != null
				&& wsPersonRelationship.getRelatedPerson().getId() != null) {
			List<ParentStudentMapping> parentStudentMappings = parentStudentMappingService
					.getSiblingAssociatedDetails(wsPersonRelationship.getRelatedPerson().getId());
			if (parentStudentMappings != null && parentStudentMappings.size() > 0) {
				List<WSSiblingAssociationDetails> siblingAssociationDetails = new ArrayList<WSSiblingAssociationDetails>();
				for (ParentStudentMapping parentStudentMapping : parentStudentMappings) {
					WSSiblingAssociationDetails associationDetails = new WSSiblingAssociationDetails();
					WSStudent student = new WSStudent();
					student.setId(parentStudentMapping.getStudent().getId());
					associationDetails.setStudent(student);
					associationDetails.setId(parentStudentMapping.getId());
					siblingAssociationDetails.add(associationDetails);
				}
				wsPersonRelationship.setSiblingAssociationDetails(siblingAssociationDetails);
			}
		}

	}

	@GET
	@Path("/findRelatedPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findRelatedPersonId(@QueryParam("personId") Long personId,
			@QueryParam("relationship") String relationship) {

		// The query string must equal an enum constant name exactly. Relationship.valueOf throws
		// IllegalArgumentException for an unknown name and NullPointerException when the parameter
		// is absent.
		List<Relationship> relationships = new ArrayList<>();
		relationships.add(Relationship.valueOf(relationship));
		List<PersonRelationship> applicantPersonRelationships = personRelationshipService
				.findByPersonIdAndRelationships(personId, relationships);
		// Returns the first match's related person id, or null when the person has no row of that
		// type.
		return applicantPersonRelationships.isEmpty() ? null
				: applicantPersonRelationships.get(0).getRelatedPerson().getId();
	}

	@GET
	@Path("/findSiblingByRelationship")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSSiblingDetails findSiblingByPersonRelationship(@QueryParam("id") Long id) {

		PersonRelationship personRelationship = personRelationshipService.findById(id);
		// Starts as an empty Student, so studentCode and studentId come back null when the row is
		// not a sibling link.
		Student student = new Student();
		if (personRelationship != null && (personRelationship.getRelationship().equals(Relationship.BROTHER)
				|| personRelationship.getRelationship().equals(Relationship.SISTER))) {
			student = studentService.findStudentByPersonId(personRelationship.getRelatedPerson().getId());
		}
		WSPersonRelationship wsPersonRelationship = new WSPersonRelationship();
		WSSiblingDetails wsSiblingDetails = new WSSiblingDetails();
		if (null != personRelationship) {
			// The advisor is detached before mapping and restored afterwards as a WSNameValue
			// carrying only its id.
			Long advisorId = null;
			if (personRelationship.getRelatedPerson() != null
					&& personRelationship.getRelatedPerson().getAdvisorId() != null
					&& personRelationship.getRelatedPerson().getAdvisorId().getId() != null) {
				advisorId = personRelationship.getRelatedPerson().getAdvisorId().getId();
				personRelationship.getRelatedPerson().setAdvisorId(null);
			}
			// An empty IntakeYear replaces allIntakeYear, so the mapped related person never
			// carries the loaded intake years.
			IntakeYear intakeYear = new IntakeYear();
			
			personRelationship.getRelatedPerson().setAllIntakeYear(intakeYear);
			personRelationship.setRelatedPerson(personRelationship.getRelatedPerson());
			// Runs after the advisor and intake-year swaps and before Dozer copies the entity, so
			// the mapping sees the entity as it stands after this call.
			LazyFieldUtils.nullifyUninitializedLazyFields(personRelationship);
			wsPersonRelationship = mapper.map(personRelationship, WSPersonRelationship.class);
			if (advisorId != null) {
				wsPersonRelationship.getRelatedPerson().setAdvisorId(new WSNameValue(advisorId));
			}
			if (personRelationship.getRelatedPerson().getEmployeeId() != null) {
				Staff staff = staffService.getStaffByPersonId(personRelationship.getRelatedPerson().getId());
				if (staff != null)
					wsPersonRelationship.getRelatedPerson().setUserCode(staff.getCode());
			}
			wsSiblingDetails.setPersonRelationship(wsPersonRelationship);
			wsSiblingDetails.setStudentCode(student.getCode());
			wsSiblingDetails.setStudentId(student.getId());
		}
		return wsSiblingDetails;
	}

	@GET
	@Path("/findByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('COLLPOLLWSUSER')")
	public List<WSPersonRelationshipListModel> findByCriteria(
			@ApiParam(value = "personId") @QueryParam("personId") Long personId) {

		List<PersonRelationship> personRelationships = personRelationshipService.findByPersonId(personId);
		List<WSPersonRelationshipListModel> wsPersonRelationshipListModels = new ArrayList<>(
				personRelationships.size());
		// One flag from the applicant relationship service is computed once and copied onto every
		// row.
		Boolean relationship = applicantPersonRelationshipService.checkRelationship();
		List<Long> relatedPersonIds = new ArrayList<>();
		Map<Long, WSNameValue> parentsMap = new HashMap<>();

		if (CollectionUtils.isNotEmpty(personRelationships)) {
			// Related person ids are collected once, and parent users are fetched in a single call
			// as a map keyed by person id instead of one lookup per row.
			relatedPersonIds = personRelationships.stream().map(a -> a.getRelatedPerson().getId())
					.collect(Collectors.toList());
			parentsMap = parentService.findParentByPersonIds(relatedPersonIds);
		}
		for (PersonRelationship personRelationship : personRelationships) {
			String userCode = null;
			Long userId = null;

			// userCode and userId stay null when the related person has no parent-user entry.
			if (personRelationship.getRelatedPerson() != null && parentsMap != null && !parentsMap.isEmpty()
					&& parentsMap.get(personRelationship.getRelatedPerson().getId()) != null) {
				WSNameValue parent = parentsMap.get(personRelationship.getRelatedPerson().getId());
				userCode = parent.getCode();
				userId = parent.getId();
			}
			WSPersonRelationshipListModel wsPersonRelationshipModel = mapper.map(personRelationship,
					WSPersonRelationshipListModel.class);
			generateName(personRelationship, wsPersonRelationshipModel);
			if (personRelationship.getRelatedPerson().getEmployeeId() != null) {
				wsPersonRelationshipModel.setEmployeeId(personRelationship.getRelatedPerson().getEmployeeId().getId());
			}
			wsPersonRelationshipModel.setRelatedPersonEmailId(personRelationship.getRelatedPerson().getEmailId());
			// Phone formatting: both parts give "code-number", for example "+1" and "5550100" give
			// "+1-5550100"; a single part is used alone; neither gives an empty string.
			StringBuilder mobileNo = new StringBuilder();
			if (personRelationship.getRelatedPerson().getMobileCountryCode() != null
					&& personRelationship.getRelatedPerson().getMobileNumber() != null) {
				mobileNo.append(personRelationship.getRelatedPerson().getMobileCountryCode());
				mobileNo.append("-");
				mobileNo.append(personRelationship.getRelatedPerson().getMobileNumber());
			} else if (personRelationship.getRelatedPerson().getMobileCountryCode() != null) {
				mobileNo.append(personRelationship.getRelatedPerson().getMobileCountryCode());
			} else if (personRelationship.getRelatedPerson().getMobileNumber() != null) {
				mobileNo.append(personRelationship.getRelatedPerson().getMobileNumber());
			}
			// A null access flag counts as false here, while the raw value, null included, is
			// copied into haveAccessToLearner further down.
			if (personRelationship.getRelatedPerson().getHaveAccessToLearner() != null
					&& personRelationship.getRelatedPerson().getHaveAccessToLearner()) {
				wsPersonRelationshipModel.setRelatedPersonHasAccessToStudent(true);
			} else {
				wsPersonRelationshipModel.setRelatedPersonHasAccessToStudent(false);
			}
			wsPersonRelationshipModel.setRelatedPersonMobile(mobileNo.toString());

			StringBuilder alternateMobileNo = new StringBuilder();
			if (personRelationship.getRelatedPerson().getAlternateMobileCountryCode() != null
					&& personRelationship.getRelatedPerson().getAlternateMobileNo() != null) {
				alternateMobileNo.append(personRelationship.getRelatedPerson().getAlternateMobileCountryCode());
				alternateMobileNo.append("-");
				alternateMobileNo.append(personRelationship.getRelatedPerson().getAlternateMobileNo());
			} else if (personRelationship.getRelatedPerson().getAlternateMobileCountryCode() != null) {
				alternateMobileNo.append(personRelationship.getRelatedPerson().getAlternateMobileCountryCode());
			} else if (personRelationship.getRelatedPerson().getAlternateMobileNo() != null) {
				alternateMobileNo.append(personRelationship.getRelatedPerson().getAlternateMobileNo());
			}

			// When a salutation exists, the display value from generateName is replaced by the
			// salutation, a space and the full name.
			String relatePersonname = personRelationship.getRelatedPerson().getFullName();
			if (personRelationship.getRelatedPerson() != null
					&& personRelationship.getRelatedPerson().getSalutation() != null)
				wsPersonRelationshipModel.getRelatedPerson().setValue(personRelationship.getRelatedPerson().getSalutation().getSalutationName()+" "+ relatePersonname);

			wsPersonRelationshipModel.setRelatedPersonAlternateMobile(alternateMobileNo.toString());
			wsPersonRelationshipModel.setParentUserCode(userCode);
			wsPersonRelationshipModel.setUserId(userId);
			wsPersonRelationshipModel.setRelationshipCheck(relationship);
			// With the storage setting "yes", imageDir plus the stored path is exchanged for a
			// download URL and the row is marked external. If that call throws, the error is
			// logged, the row stays unmarked, and the stored path is returned as is.
			if (personRelationship.getRelatedPerson().getPhotoUrl() != null) {
				String photoUrl = personRelationship.getRelatedPerson().getPhotoUrl();
				try {
					if (isAzureShare.equalsIgnoreCase("yes")) {
						photoUrl = fileHandler.getdownloadurl(imageDir + photoUrl);
						wsPersonRelationshipModel.setIsExternalPhotoUrl(true);

					}
				} catch (Exception e) {
					PersonRelationShipLogger.error("Error while Fetching data", e);
				}
				wsPersonRelationshipModel.setPhotoUrl(photoUrl);
			}
			wsPersonRelationshipModel
					.setHaveAccessToLearner(personRelationship.getRelatedPerson().getHaveAccessToLearner());
			wsPersonRelationshipModel
					.setIsEmergencyContact(personRelationship.getRelatedPerson().getIsEmergencyContact());
			wsPersonRelationshipModel.setIsDeceased(personRelationship.getRelatedPerson().getIsDeceased());
			wsPersonRelationshipListModels.add(wsPersonRelationshipModel);
		}
		return wsPersonRelationshipListModels;
	}

	/**
	 * Sets the row's related person as a WSNameValue. The id is the person id, the value is the
	 * print name when not null or else the same non-blank join as create, and the name is always
	 * first, middle and last joined by "-". A null part becomes the text "null" through string
	 * concatenation, so first "A", middle null, last "C" gives "A-null-C".
	 */
	private void generateName(PersonRelationship personRelationship,
			WSPersonRelationshipListModel wsPersonRelationshipListModel) {
		WSNameValue relatedPerson = new WSNameValue();
		Person relatedPerson2 = personRelationship.getRelatedPerson();
		relatedPerson.setId(relatedPerson2.getId());
		if (relatedPerson2.getPrintName() != null) {
			relatedPerson.setValue(relatedPerson2.getPrintName());
			relatedPerson.setName(relatedPerson2.getFirstName() + "-" + relatedPerson2.getMiddleName() + "-"
					+ relatedPerson2.getLastName());
		} else {
			String printName = "";
			if (!StringUtils.isBlank(relatedPerson2.getFirstName())) {
				printName = printName + relatedPerson2.getFirstName();
			}
			if (!StringUtils.isBlank(relatedPerson2.getMiddleName())) {
				printName = printName + " " + relatedPerson2.getMiddleName();
			}
			if (!StringUtils.isBlank(relatedPerson2.getLastName())) {
				printName = printName + " " + relatedPerson2.getLastName();
			}

			relatedPerson.setValue(printName.trim());
			relatedPerson.setName(relatedPerson2.getFirstName() + "-" + relatedPerson2.getMiddleName() + "-"
					+ relatedPerson2.getLastName());
		}

		wsPersonRelationshipListModel.setRelatedPerson(relatedPerson);
	}

	@GET
	@Path("/findSiblingsByPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPersonRelationshipListModel> findSiblingsByPersonId(
			@ApiParam(value = "personId") @QueryParam("personId") Long personId) {

		List<Relationship> siblings = new ArrayList<Relationship>();
		List<WSPersonRelationshipListModel> wsPersonRelationshipListModels = new ArrayList<>();
		siblings.add(Relationship.BROTHER);
		siblings.add(Relationship.SISTER);
		// Two queries: the sibling rows of the person, and detail models carrying each sibling's
		// code, program, batch, period, section and status.
		List<PersonRelationship> personRelationships = personRelationshipService.findByPersonIdAndRelationships(personId,
				siblings);
		WSPersonRelationshipListModel personRelationShipModel = new WSPersonRelationshipListModel();
		personRelationShipModel.setPersonId(personId);
		List<Relationship> relationships = new ArrayList<>(0);
		relationships.add(Relationship.BROTHER);
		relationships.add(Relationship.SISTER);
		personRelationShipModel.setRelationships(relationships);
		List<WSPersonRelationshipListModel> personRelationShipModelList = personRelationshipService
				.findSiblingDetailByPersonId(personRelationShipModel);

		for (PersonRelationship personRelationship : personRelationships) {
			WSPersonRelationshipListModel wsPersonRelationshipModel = mapper.map(personRelationship,
					WSPersonRelationshipListModel.class);
			// The row's personId is switched to the sibling's own id so it can be matched against
			// the detail models' personId.
			wsPersonRelationshipModel.setPersonId(personRelationship.getRelatedPerson().getId());
			// Locations are queried for each sibling, but only the first entry is used, and only
			// when a detail model matches.
			List<NameValueModel> acadmyLocations = personRelationshipService.findByPersonIdAndRelationshipsWithLocations(
					personRelationship.getRelatedPerson().getId());
			generateName(personRelationship, wsPersonRelationshipModel);
			if (personRelationship.getRelatedPerson().getEmployeeId() != null) {
				wsPersonRelationshipModel.setEmployeeId(personRelationship.getRelatedPerson().getEmployeeId().getId());
			}
			if (personRelationShipModelList != null && personRelationShipModelList.size() > 0) {
				for (WSPersonRelationshipListModel model : personRelationShipModelList) {
					// Both personIds are unboxed, so every detail model must carry a non-null
					// personId.
					if (wsPersonRelationshipModel.getPersonId().longValue() == model.getPersonId().longValue()) {
						wsPersonRelationshipModel.setSiblingCode(model.getSiblingCode());
						wsPersonRelationshipModel.setSiblingProgramName(model.getSiblingProgramName());
						wsPersonRelationshipModel.setSiblingBatchName(model.getSiblingBatchName());
						wsPersonRelationshipModel.setSiblingPeriodName(model.getSiblingPeriodName());
						wsPersonRelationshipModel.setSiblingSectionName(model.getSiblingSectionName());
						wsPersonRelationshipModel.setSiblingStatus(model.getSiblingStatus());
						if (CollectionUtils.isNotEmpty(acadmyLocations)) {
							wsPersonRelationshipModel.setAcadmyLocationName(acadmyLocations.get(0).getValue());
							wsPersonRelationshipModel.setAcademyLocationIds(acadmyLocations.get(0).getId());
						}
					}
				}
			}
			wsPersonRelationshipListModels.add(wsPersonRelationshipModel);
		}
		return wsPersonRelationshipListModels;

	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		// Removal is delegated wholly to deleteParent with the form-posted relationship id.
		personRelationshipService.deleteParent(id);
	}

	@GET
	@Path("/findRelationsshipDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPerson findRelationshipDetailsByPersonId(@QueryParam("personId") Long personId, @QueryParam(
			"relationship") Relationship relationship) {
		// JAX-RS converts the query text to the enum through its static valueOf. The result is the
		// mapped related person, or null when no row matches.
		PersonRelationship personRelationship = personRelationshipService.findRelationshipDetailsByPersonId(personId,
				relationship);
		if (personRelationship != null) {
			return mapper.map(personRelationship.getRelatedPerson(), WSPerson.class);
		}
		return null;
	}

	@GET
	@Path("/findPersonRelationshipExistByPersonIdrelatedPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findPersonRelationshipExistByPersonIdrelatedPersonId(@QueryParam("personId") Long personId,
			@QueryParam("relatedPersonId") Long relatedPersonId) {
		// The pair is ordered: (A, B) and (B, A) are separate rows, which is why create and update
		// call the same lookup with swapped arguments to find mirror rows.
		PersonRelationship personRelationships = personRelationshipService
				.findPersonRelationshipExist(personId, relatedPersonId);
		if (personRelationships != null)
			return true;
		else
			return false;
	}

	@GET
	@Path("/testSiblingReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<SiblingsDetailedReport> findSiblingsDetailedReport() {
		// Passes a null filter straight to the service and returns its rows unchanged.
		return personRelationshipService.findSiblingsDetailedReport(null);

	}

	@POST
	@Path("/findPdfReportByPersonId")
	@Produces({ "application/pdf" })
	@Consumes({ "application/x-www-form-urlencoded" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response findPdfReportByPersonId(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		// The form field holds JSON read with Jackson 1. The personId report parameter must
		// deserialize as Integer, because Jackson yields Long for values beyond int range and the
		// cast would then throw ClassCastException.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		Long pid = ((Integer) exportDocumentData.getReportParams().get("personId")).longValue();
		Long personId = pid;
		// Stays empty; it is passed as the report parameter map.
		Map<String, Object> map = new HashMap<>();
		List<PersonRelationship> personRelationships = personRelationshipService.findByPersonId(personId);
		Boolean relationship = applicantPersonRelationshipService.checkRelationship();
		

		List<WSPersonRelationshipListModel> listForSubReport = new ArrayList<>();
		for (PersonRelationship personRelationship : personRelationships) {
			String userCode = null;
			Long userId = null;
			// Unlike findByCriteria, the parent code and the parent entity are each looked up per
			// row.
			if (personRelationship.getRelatedPerson() != null) {
				userCode = parentService.findParentUserCodeByPersonId(personRelationship.getRelatedPerson().getId());
				Parent parent = parentService.findParentByPersonId(personRelationship.getRelatedPerson().getId());
				if (parent != null)
					userId = parent.getId();
			}
			WSPersonRelationshipListModel wsPersonRelationshipModel = mapper
					.map(personRelationship, WSPersonRelationshipListModel.class);
			generateName(personRelationship, wsPersonRelationshipModel);
			if (personRelationship.getRelatedPerson().getEmployeeId() != null)
				wsPersonRelationshipModel.setEmployeeId(personRelationship.getRelatedPerson().getEmployeeId().getId());
			wsPersonRelationshipModel.setRelatedPersonEmailId(personRelationship.getRelatedPerson().getEmailId());
			StringBuilder mobileNo = new StringBuilder();
			if ((personRelationship.getRelatedPerson().getMobileCountryCode() != null)
					&& (personRelationship.getRelatedPerson().getMobileNumber() != null)) {
				mobileNo.append(personRelationship.getRelatedPerson().getMobileCountryCode());
				mobileNo.append("-");
				mobileNo.append(personRelationship.getRelatedPerson().getMobileNumber());
			} else if (personRelationship.getRelatedPerson().getMobileCountryCode() != null) {
				mobileNo.append(personRelationship.getRelatedPerson().getMobileCountryCode());
			} else if (personRelationship.getRelatedPerson().getMobileNumber() != null) {
				mobileNo.append(personRelationship.getRelatedPerson().getMobileNumber());
			}
			wsPersonRelationshipModel.setRelatedPersonMobile(mobileNo.toString());
			// Name is the salutation, a space and the print name, so a row without a salutation
			// starts with a space, and a null print name appears as "null".
			String relatedPersonName = personRelationship.getRelatedPerson().getPrintName();
			String salutation = "";
			if(personRelationship.getRelatedPerson().getSalutation() != null)
				salutation = personRelationship.getRelatedPerson().getSalutation().getSalutationName();
			wsPersonRelationshipModel.setRelatedPersonName(salutation+" "+relatedPersonName);

			StringBuilder alternateMobileNo = new StringBuilder();

			if ((personRelationship.getRelatedPerson().getAlternateMobileCountryCode() != null)
					&& (personRelationship.getRelatedPerson().getAlternateMobileNo() != null)) {
				alternateMobileNo.append(personRelationship.getRelatedPerson().getAlternateMobileCountryCode());
				alternateMobileNo.append("-");
				alternateMobileNo.append(personRelationship.getRelatedPerson().getAlternateMobileNo());
			} else if (personRelationship.getRelatedPerson().getAlternateMobileCountryCode() != null) {
				alternateMobileNo.append(personRelationship.getRelatedPerson().getAlternateMobileCountryCode());
			} else if (personRelationship.getRelatedPerson().getAlternateMobileNo() != null) {
				alternateMobileNo.append(personRelationship.getRelatedPerson().getAlternateMobileNo());
			}
			wsPersonRelationshipModel.setRelatedPersonAlternateMobile(alternateMobileNo.toString());
			wsPersonRelationshipModel.setParentUserCode(userCode);
			wsPersonRelationshipModel.setUserId(userId);
			wsPersonRelationshipModel.setRelationshipCheck(relationship);
			// Adds the relationship's code value as a label and a sequence number from
			// Relationship.relationshipSequence keyed by the code name.
			wsPersonRelationshipModel.setPersionRelationship(wsPersonRelationshipModel.getRelationship().getCodeValue());
			wsPersonRelationshipModel.setSequence(Relationship.relationshipSequence(wsPersonRelationshipModel.getRelationship().getCodeName()));
			// Here the photo is a file path joined with the separator; a missing photo falls back
			// to avatar1.png under ContextListener.RESOURCE_PATH in an images folder.
			if (personRelationship.getRelatedPerson().getPhotoUrl() != null)
				wsPersonRelationshipModel.setPhotoUrl(
						imageDir + File.separatorChar + personRelationship.getRelatedPerson().getPhotoUrl());
			else {
				String avtarImage = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
						+ "avatar1.png";
				wsPersonRelationshipModel.setPhotoUrl(avtarImage);
			}
			wsPersonRelationshipModel
					.setHaveAccessToLearner(personRelationship.getRelatedPerson().getHaveAccessToLearner());
			wsPersonRelationshipModel
					.setIsEmergencyContact(personRelationship.getRelatedPerson().getIsEmergencyContact());
			listForSubReport.add(wsPersonRelationshipModel);
		}
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();

		// Real filesystem path of the web app's "resources" folder, passed to the PDF generator
		// with the single sub-report holding all rows.
		String resourceDir = this.request.getServletContext().getRealPath("resources");
		subReport.setReportList(listForSubReport);
		listForCommonReport.add(subReport);

		byte[] pdfFile = this.reportTemplateService.generatePdfReport(exportDocumentData, resourceDir, map,
				listForCommonReport);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// Sent as a download named from the export's user id and report title, for example user 5
		// and title "Family" give "5_Family.pdf".
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";

		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@GET
	@Path("/findSiblingsByParentDetails")
	@Produces({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findSiblingsByParentDetails(
			@ApiParam(value = "studentPersonId") @QueryParam("studentPersonId") Long studentPersonId,
			@ApiParam(value = "parentFirstName") @QueryParam("parentFirstName") String parentFirstName,
			@ApiParam(value = "parentMiddleName") @QueryParam("parentMiddleName") String parentMiddleName,
			@ApiParam(value = "parentLastName") @QueryParam("parentLastName") String parentLastName,
			@ApiParam(value = "parentEmailId") @QueryParam("parentEmailId") String parentEmailId,
			@ApiParam(value = "parentPersonId") @QueryParam("parentPersonId") Long parentPersonId) {

		// Open also to APPLICANT and PUBLIC callers; matching on student and parent details is
		// done entirely by the service.
		List<PersonRelationshipDetailsModel> personRelationships = personRelationshipService
				.getSiblingDetailByParentInfo(studentPersonId, parentFirstName, parentMiddleName, parentLastName,
						parentEmailId, parentPersonId);
		List<WSNameValue> wsSiblingDetailsModels = new ArrayList<>(personRelationships.size());

		for (PersonRelationshipDetailsModel personRelationshipDetailsModel : personRelationships) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(personRelationshipDetailsModel.getStudentId());
			// Each entry shows "code / print name" and carries the sibling's parent user id as
			// text in code, which is "null" when that id is null.
			wsNameValue.setValue(personRelationshipDetailsModel.getStudentCode() + " / "
					+ personRelationshipDetailsModel.getStudentPrintName());
			wsNameValue.setCode(personRelationshipDetailsModel.getStudentParentUserId() + "");
			wsSiblingDetailsModels.add(wsNameValue);
		}

		return wsSiblingDetailsModels;
	}

	@POST
	@Path("/findExcelReportByPersonId")
	@Produces({ "application/vnd.ms-excel" })
	@Consumes({ "application/x-www-form-urlencoded" })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response findExcelReportByPersonId(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		// Same Integer cast rule for personId as the PDF export; the rows below are built the same
		// way, but the list goes to the Excel generator with a null third argument and the file
		// ends in ".xls".
		Long pid = ((Integer) exportDocumentData.getReportParams().get("personId")).longValue();
		Long personId = pid;
		List<PersonRelationship> personRelationships = personRelationshipService.findByPersonId(personId);
		Boolean relationship = applicantPersonRelationshipService.checkRelationship();
		List<WSPersonRelationshipListModel> listForSubReport = new ArrayList<>();
		for (PersonRelationship personRelationship : personRelationships) {

			String userCode = null;
			Long userId = null;
			if (personRelationship.getRelatedPerson() != null) {
				userCode = parentService.findParentUserCodeByPersonId(personRelationship.getRelatedPerson().getId());
				Parent parent = parentService.findParentByPersonId(personRelationship.getRelatedPerson().getId());
				if (parent != null)
					userId = parent.getId();
			}
			WSPersonRelationshipListModel wsPersonRelationshipModel = mapper
					.map(personRelationship, WSPersonRelationshipListModel.class);
			generateName(personRelationship, wsPersonRelationshipModel);
			if (personRelationship.getRelatedPerson().getEmployeeId() != null)
				wsPersonRelationshipModel.setEmployeeId(personRelationship.getRelatedPerson().getEmployeeId().getId());
			wsPersonRelationshipModel.setRelatedPersonEmailId(personRelationship.getRelatedPerson().getEmailId());
			StringBuilder mobileNo = new StringBuilder();
			if ((personRelationship.getRelatedPerson().getMobileCountryCode() != null)
					&& (personRelationship.getRelatedPerson().getMobileNumber() != null)) {
				mobileNo.append(personRelationship.getRelatedPerson().getMobileCountryCode());
				mobileNo.append("-");
				mobileNo.append(personRelationship.getRelatedPerson().getMobileNumber());
			} else if (personRelationship.getRelatedPerson().getMobileCountryCode() != null) {
				mobileNo.append(personRelationship.getRelatedPerson().getMobileCountryCode());
			} else if (personRelationship.getRelatedPerson().getMobileNumber() != null) {
				mobileNo.append(personRelationship.getRelatedPerson().getMobileNumber());
			}
			wsPersonRelationshipModel.setRelatedPersonMobile(mobileNo.toString());
			String salutation = "";
			if(personRelationship.getRelatedPerson() != null && personRelationship.getRelatedPerson().getSalutation() != null)
				salutation = personRelationship.getRelatedPerson().getSalutation().getSalutationName();
			String relatedPersonName = personRelationship.getRelatedPerson().getPrintName();
			wsPersonRelationshipModel.setRelatedPersonName(salutation+" "+relatedPersonName);

			StringBuilder alternateMobileNo = new StringBuilder();

			if ((personRelationship.getRelatedPerson().getAlternateMobileCountryCode() != null)
					&& (personRelationship.getRelatedPerson().getAlternateMobileNo() != null)) {
				alternateMobileNo.append(personRelationship.getRelatedPerson().getAlternateMobileCountryCode());
				alternateMobileNo.append("-");
				alternateMobileNo.append(personRelationship.getRelatedPerson().getAlternateMobileNo());
			} else if (personRelationship.getRelatedPerson().getAlternateMobileCountryCode() != null) {
				alternateMobileNo.append(personRelationship.getRelatedPerson().getAlternateMobileCountryCode());
			} else if (personRelationship.getRelatedPerson().getAlternateMobileNo() != null) {
				alternateMobileNo.append(personRelationship.getRelatedPerson().getAlternateMobileNo());
			}
			wsPersonRelationshipModel.setRelatedPersonAlternateMobile(alternateMobileNo.toString());
			wsPersonRelationshipModel.setParentUserCode(userCode);
			wsPersonRelationshipModel.setUserId(userId);
			wsPersonRelationshipModel.setPersionRelationship(wsPersonRelationshipModel.getRelationship().getCodeValue());
			wsPersonRelationshipModel.setRelationshipCheck(relationship);
			wsPersonRelationshipModel.setSequence(Relationship.relationshipSequence(wsPersonRelationshipModel.getRelationship().getCodeName()));
			
			if (personRelationship.getRelatedPerson().getPhotoUrl() != null)
				wsPersonRelationshipModel.setPhotoUrl(
						imageDir + File.separatorChar + personRelationship.getRelatedPerson().getPhotoUrl());
			else {
				String avtarImage = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar
						+ "avatar1.png";
				wsPersonRelationshipModel.setPhotoUrl(avtarImage);
			}
			wsPersonRelationshipModel
					.setHaveAccessToLearner(personRelationship.getRelatedPerson().getHaveAccessToLearner());
			wsPersonRelationshipModel
					.setIsEmergencyContact(personRelationship.getRelatedPerson().getIsEmergencyContact());
			listForSubReport.add(wsPersonRelationshipModel);
		}

		byte[] excelFile = this.reportTemplateService.generateXcelReport(exportDocumentData, listForSubReport, null);
		Response.ResponseBuilder responseBuilder = Response.ok(excelFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".xls";

		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@GET
	@Path("findParentByStudentPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findParentByStudentPersonId(@QueryParam("studentPersonId") Long studentPersonId) {

		// Uses every relationship of the student, not only parent types; each entry's code is the
		// relationship's code name, so callers can tell FATHER, MOTHER and others apart.
		List<PersonRelationship> personRelationships = personRelationshipService.findByPersonId(studentPersonId);
		List<WSNameValue> wsPersonRelationshipListModels = new ArrayList<>(personRelationships.size());
		WSNameValue parentDetalis = null;
		for (PersonRelationship personRelationship : personRelationships) {
			parentDetalis = new WSNameValue();
			WSPersonRelationshipListModel wsPersonRelationshipModel = mapper.map(personRelationship,
					WSPersonRelationshipListModel.class);
			generateName(personRelationship, wsPersonRelationshipModel);
			// The display value from generateName is read first so that the salutation, when
			// present, can be prefixed to it.
			String relatePersonname = wsPersonRelationshipModel.getRelatedPerson().getValue();
			
			if (personRelationship.getRelatedPerson() != null
					&& personRelationship.getRelatedPerson().getSalutation() != null)
				wsPersonRelationshipModel.getRelatedPerson().setValue(personRelationship.getRelatedPerson().getSalutation().getSalutationName()+" "+relatePersonname);

			parentDetalis.setValue(wsPersonRelationshipModel.getRelatedPerson().getValue());
			parentDetalis.setId(wsPersonRelationshipModel.getRelatedPerson().getId());
			parentDetalis.setCode(personRelationship.getRelationship().getCodeName());
			wsPersonRelationshipListModels.add(parentDetalis);
		}

		return wsPersonRelationshipListModels;
	}

	@GET
	@Path("/getSiblingDetailsByPersonIdForAngularPortal")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSAngularSiblingDetails> getSiblingDetailsByPersonIdForAngularPortal(
			@QueryParam("personId") Long personId) {
		// A null personId returns an immutable empty list without calling the service.
		if (personId != null) {
			return personRelationshipService.getSiblingDetailsByPersonIdForAngularPortal(personId);
		} else {
			return Collections.emptyList();
		}
	}

	@GET
	@Path("/findFirstParentPersonId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findFirstParentPersonId(@QueryParam("relatedPersonId") Long relatedPersonId) {
		// A null id returns null without calling the service.
		if (relatedPersonId != null)
			return personRelationshipService.findFirstParentPersonId(relatedPersonId);
		return null;
	}

	/**
	 * Throws REGISTRATION_CLOSE_MSG when every linked registration setup has ended; with no setup
	 * id, or no setups found, it passes. Example: one setup ended yesterday and another ends next
	 * week, so anyMatch finds the second and the request goes on.
	 */
	private void validateRegistrationDates(WSPersonRelationship wsPersonRelationship) {
		List<Long> registrationSetupIds = new ArrayList<>();
		if (wsPersonRelationship.getRegistrationSetupId() != null) {
			// The setup id is converted by DAOUtil.toLongArray, which can yield several ids, each
			// looked up by the service.
			registrationSetupIds = Arrays
					.asList(DAOUtil.toLongArray(wsPersonRelationship.getRegistrationSetupId()));
		}

		List<WSTermwiseCourseRegistration> registrationList = registrationTermSetupDetailService
				.getListOfRegistationSetupById(registrationSetupIds);

		if (registrationList != null && !registrationList.isEmpty()) {
			boolean atLeastOneValid = registrationList.stream().anyMatch(list -> {
				// Each setup is compared against the current time; a null student end date would
				// make Date.before throw NullPointerException.
				Date today = new Date();
				Date setupDate = list.getStudentEndDateTime();
				return today.before(setupDate);
			});

			if (!atLeastOneValid) {
				throw new AcademiaApplicationException("REGISTRATION_CLOSE_MSG",ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

}
