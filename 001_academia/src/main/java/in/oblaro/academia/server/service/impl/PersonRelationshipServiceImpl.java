/*
 * Manages the relationship links between persons, such as parent, guardian and sibling links, and
 * builds the sibling reports exported from them. Most methods hand straight through to
 * PersonRelationshipDAO inside a Spring transaction. The rest add their own logic: checks on a
 * proposed relationship, deleting a parent link together with its reverse link, and copying one
 * parent's details onto the matching parent records of associated siblings. The two sibling
 * reports fetch rows from several DAO queries, merge them into one record per student-sibling or
 * per student, number them, and then either return them or pass them to ReportTemplateService for
 * a spreadsheet export.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.ParentWiseDetailedReportModel;
import in.oblaro.academia.common.wsentity.SiblingsDetailedReport;
import in.oblaro.academia.common.wsentity.WSAngularSiblingDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSPersonRelationship;
import in.oblaro.academia.common.wsentity.WSPersonRelationshipListModel;
import in.oblaro.academia.common.wsentity.WSSiblingAssociationDetails;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ParentDAO;
import in.oblaro.academia.server.dao.PersonCommunityDAO;
import in.oblaro.academia.server.dao.PersonRelationshipDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.EmploymentStatusCSM;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PersonCommunityModel;
import in.oblaro.academia.server.model.PersonRelationshipDetailsModel;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "personRelationshipService")
public class PersonRelationshipServiceImpl extends GenericServiceImpl<PersonRelationship>
		implements PersonRelationshipService {
	/**
	 * Keys read from the report parameter map in generateStudentSiblingsDetailedReport; each
	 * optional filter is looked up under one of these names.
	 */
	private static final String ADMISSION_ID = "admissionId";
	private static final String PROGRAM_ID = "programId";
	private static final String BATCH_ID = "batchId";
	private static final String PERIOD_ID = "periodId";
	private static final String SECTION_ID = "sectionId";
	private static final String SIBLING_ID = "siblingId";
	/**
	 * CHILD and NAME, or CHILD and GRADE_LEVEL, are joined around a child number to form column
	 * labels, for example "Child " + 2 + " Name" gives "Child 2 Name"; the two fixed "Child 1"
	 * labels are used for the first child of a family.
	 */
	private static final String CHILD = "Child ";
	private static final String NAME = " Name";
	private static final String GRADE_LEVEL = " Grade Level";
	private static final String CHILD_ONE_NAME = "Child 1 Name";
	private static final String CHILD_GRADE_LEVEL = "Child 1 Grade Level";
	private static final String ACADEMY_LOCATION_IDS = "academyLocationIds";
	private static final Logger PersonRelationShipLogger = LogManager.getLogger("PersonRelationShipLogger");
	@Autowired
	@Qualifier(value = "personRelationshipDAO")
	private PersonRelationshipDAO personRelationshipDAO;
	@Autowired
	private ReportTemplateService reportTemplateService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private ParentService parentService;
	@Autowired
	private ParentDAO parentDAO;
	@Autowired
	private PersonService personService;
	@Autowired
	private SalutationService salutationService;
	@Autowired
	private CategoryInfoDAO categoryInfoDAO;
	@Autowired
	private PersonCommunityDAO personCommunityDAO;
	/**
	 * Directory prefix from the document.constant.image.dir property; it is joined directly to
	 * each sibling's stored photo path before the file is read, so it must carry its own trailing
	 * separator if one is needed.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;
	@Autowired
	private FileHandler fileHandler;

	PersonRelationshipServiceImpl() {
	}

	/**
	 * Hands the relationship DAO to the generic base class, which supplies the inherited
	 * operations such as delete used in deleteParent.
	 */
	@Override
	public GenericDAO<PersonRelationship, Long> getBaseDAO() {
		return this.personRelationshipDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonRelationship> findByPersonId(Long personId) {
		return personRelationshipDAO.findByPersonId(personId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findByPersonIdAndRelationshipsWithLocations(Long siblingPersonId) {
		return personRelationshipDAO.findByPersonIdAndRelationshipsWithLocation(siblingPersonId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PersonRelationship findById(Long id) {
		return personRelationshipDAO.findById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PersonRelationship findRelationshipDetailsByPersonId(Long personId, Relationship relationship) {
		return personRelationshipDAO.findRelationshipDetailsByPersonId(personId, relationship);
	}

	/**
	 * Saves the given relationship through the DAO's update call rather than a separate create
	 * call, and returns whatever that call returns.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public PersonRelationship createForImportUtiltyRelationShip(PersonRelationship personRelationship) {
		return personRelationshipDAO.update(personRelationship);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public PersonRelationship findPersonRelationShipByRelationShip(Relationship relationshipFromFS, Long personId) {
		return personRelationshipDAO.findPersonRelationShipByRelationShip(relationshipFromFS, personId);
	}

	/**
	 * Only a related person flagged as an employee of the organization is checked, so a null or
	 * false flag always gives false. For such a person, the student's existing mother, father,
	 * guardian and local guardian links are fetched, and the result is true as soon as one of them
	 * points at the same related-person id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isDuplicateRelatedPerson(WSPersonRelationship wsPersonRelationship) {
		if (wsPersonRelationship.getRelatedPerson().getIsEmployeeOfOrganization() != null
				&& wsPersonRelationship.getRelatedPerson().getIsEmployeeOfOrganization()) {
			List<Relationship> relationships = new ArrayList<Relationship>();
			relationships.add(Relationship.MOTHER);
			relationships.add(Relationship.FATHER);
			relationships.add(Relationship.GUARDIAN);
			relationships.add(Relationship.LOCAL_GUARDIAN);
			List<PersonRelationship> personRelationships = this.findByPersonIdAndRelationships(
					wsPersonRelationship.getPerson().getId(), relationships);
			if (personRelationships.size() > 0) {
				for (PersonRelationship personRelationship : personRelationships) {
					if (personRelationship.getRelatedPerson().getId()
							.equals(wsPersonRelationship.getRelatedPerson().getId())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The result is true only for a related person whose gender value is "Male" (any case) paired
	 * with SISTER, or "Female" (any case) paired with BROTHER. A null gender, any other gender
	 * value, or any other relationship gives false.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean isInvalidGender(WSPersonRelationship wsPersonRelationship) {
		if (wsPersonRelationship.getRelatedPerson().getGenderCSM() != null
				&& wsPersonRelationship.getRelatedPerson().getGenderCSM().getValue().equalsIgnoreCase("Male")
				&& wsPersonRelationship.getRelationship().equals(Relationship.SISTER)) {
			return true;
		} else if (wsPersonRelationship.getRelatedPerson().getGenderCSM() != null
				&& wsPersonRelationship.getRelatedPerson().getGenderCSM().getValue().equalsIgnoreCase("Female")
				&& wsPersonRelationship.getRelationship().equals(Relationship.BROTHER)) {
			return true;
		}
		return false;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonRelationship> findPersonRelationByPersonId(Long personId) {
		return personRelationshipDAO.findPersonRelationByPersonId(personId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonRelationship> getPersonRelationShips(Long personId, Relationship relationship) {
		return personRelationshipDAO.getPersonRelationShips(personId, relationship);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PersonRelationship findPersonRelationshipExist(Long personId, Long relatedpersonId) {
		return personRelationshipDAO.findPersonRelationshipExist(personId, relatedpersonId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonRelationship> findByStudentId(Long studentId) {
		return personRelationshipDAO.findByStudentId(studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonRelationship> findAssociatedSiblingParentRelationShipByStudentIdAndRelationShip(Long studentId,
			String parentFirstName, String parentMiddleName, String parentLastName, String parentEmail,
			Relationship relationship) {
		return personRelationshipDAO.findAssociatedSiblingParentRelationShipByStudentIdAndRelationShip(studentId,
				parentFirstName, parentMiddleName, parentLastName, parentEmail, relationship);
	}

	/**
	 * The id passed in is looked up as a relationship id, not a person id. The reverse link
	 * (related person back to person) is found before either row is deleted, because the lookup
	 * needs the original row's two persons.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteParent(Long personId) {
		PersonRelationship personRelationship = this.findById(personId);
		PersonRelationship reversePersonRelationship = this.findPersonRelationshipExist(
				personRelationship.getRelatedPerson().getId(), personRelationship.getPerson().getId());
		this.delete(personId);
		// A missing reverse link is tolerated, so a one-way relationship deletes just its own row.
		if (reversePersonRelationship != null && reversePersonRelationship.getId() != null) {
			this.delete(reversePersonRelationship.getId());
		}
		Parent parent = parentService.findParentByPersonId(personRelationship.getRelatedPerson().getId());
		if (parent != null) {
			parent.setCode(parent.getEmailId() != null ? parent.getEmailId() + "_" + parent.getId().toString()
					: "_" + parent.getId().toString());
			parent.setStatus(Boolean.FALSE);
			parentService.update(parent);
		}

		// The entity loaded at the start is still held here, so its deleted flag is set and
		// written back through the DAO after the row delete above.
		personRelationship.setIsDeleted(Boolean.TRUE);
		personRelationshipDAO.update(personRelationship);

	}

	/**
	 * Builds the student siblings spreadsheet from the report parameters and returns its bytes. A
	 * report code of STUDENT_SIBLINGS_DETAILED_REPORT_SIS takes a parent-wise path that groups
	 * students by parent email; any other code takes the student-sibling path that merges detail,
	 * father, mother, guardian and local guardian rows.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateStudentSiblingsDetailedReport(ExportDocumentData exportDocumentData) {
		Long admissionId = null;
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long sectionId = null;
		Long siblingId = null;
		List<Long> academyLocationIds = new ArrayList<Long>();
		String reportCode = new String();
		// The logged-in user's academy location is always applied as a filter, alongside any list
		// of locations sent in the parameters.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// Each optional id filter follows the same rule: a missing key or an empty-string value
		// leaves it null, and any other value is cast to int and widened to Long, so the value is
		// expected to arrive as an Integer.
		if (exportDocumentData.getReportParams().get(ADMISSION_ID) != null) {
			if (!(exportDocumentData.getReportParams().get(ADMISSION_ID).equals(""))) {
				admissionId = new Long((int) exportDocumentData.getReportParams().get(ADMISSION_ID));
			}
		}
		if (exportDocumentData.getReportParams().get(PROGRAM_ID) != null) {
			if (!(exportDocumentData.getReportParams().get(PROGRAM_ID).equals(""))) {
				programId = new Long((int) exportDocumentData.getReportParams().get(PROGRAM_ID));
			}
		}
		if (exportDocumentData.getReportParams().get(BATCH_ID) != null) {
			if (!(exportDocumentData.getReportParams().get(BATCH_ID).equals(""))) {
				batchId = new Long((int) exportDocumentData.getReportParams().get(BATCH_ID));
			}
		}
		if (exportDocumentData.getReportParams().get(PERIOD_ID) != null) {
			if (!(exportDocumentData.getReportParams().get(PERIOD_ID).equals(""))) {
				periodId = new Long((int) exportDocumentData.getReportParams().get(PERIOD_ID));
			}
		}
		if (exportDocumentData.getReportParams().get(SECTION_ID) != null) {
			if (!(exportDocumentData.getReportParams().get(SECTION_ID).equals(""))) {
				sectionId = new Long((int) exportDocumentData.getReportParams().get(SECTION_ID));
			}
		}
		if (exportDocumentData.getReportParams().get(SIBLING_ID) != null) {
			if (!(exportDocumentData.getReportParams().get(SIBLING_ID).equals(""))) {
				siblingId = new Long((int) exportDocumentData.getReportParams().get(SIBLING_ID));
			}
		}
		// A missing or blank code leaves reportCode empty, which sends the request down the
		// student-sibling path below.
		if (exportDocumentData.getReportParams().get("code") != null
				&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("code").toString())) {
			reportCode = exportDocumentData.getReportParams().get("code").toString();
		}
		// The location list string is converted by DAOUtil.toLongArray and wrapped with
		// Arrays.asList, which gives a fixed-size list.
		if (exportDocumentData.getReportParams().get(ACADEMY_LOCATION_IDS) != null) {
			if (!(exportDocumentData.getReportParams().get(ACADEMY_LOCATION_IDS).equals(""))) {
				String academyLocationList = exportDocumentData.getReportParams().get(ACADEMY_LOCATION_IDS).toString();
				academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationList));
			}
		}
		// One filter model carries every parsed filter and is passed to each DAO report query
		// below, so any later change to it affects the queries that run after that change.
		SiblingsDetailedReport siblingsReportModel = new SiblingsDetailedReport();
		siblingsReportModel.setAcademyLocationId(academyLocationId);
		siblingsReportModel.setAcademyLocationIds(academyLocationIds);
		siblingsReportModel.setAdmissionId(admissionId);
		siblingsReportModel.setProgramId(programId);
		siblingsReportModel.setBatchId(batchId);
		siblingsReportModel.setPeriodId(periodId);
		siblingsReportModel.setSectionId(sectionId);
		siblingsReportModel.setSiblingId(siblingId);

		List<SiblingsDetailedReport> finalData = new ArrayList<SiblingsDetailedReport>();
		Map<String, SiblingsDetailedReport> studentSiblingData = new LinkedHashMap<String, SiblingsDetailedReport>();
		Map<String, ParentWiseDetailedReportModel> parentWiseDataMap = new LinkedHashMap<String, ParentWiseDetailedReportModel>();
		Map<String, ParentWiseDetailedReportModel> parentWiseDetailMap = new LinkedHashMap<String, ParentWiseDetailedReportModel>();
		Set<String> allStudentCodeSet = new TreeSet<String>();
		List<SiblingsDetailedReport> detailReport = new ArrayList<SiblingsDetailedReport>();
		List<SiblingsDetailedReport> fatherList = new ArrayList<SiblingsDetailedReport>();
		List<SiblingsDetailedReport> motherList = new ArrayList<SiblingsDetailedReport>();
		List<SiblingsDetailedReport> guardianList = new ArrayList<SiblingsDetailedReport>();
		List<SiblingsDetailedReport> localGuardianList = new ArrayList<SiblingsDetailedReport>();
		List<ParentWiseDetailedReportModel> parentWiseReportList = new ArrayList<ParentWiseDetailedReportModel>();
		List<ParentWiseDetailedReportModel> finalList = new ArrayList<ParentWiseDetailedReportModel>();
		// The detail, father and mother queries run now with the initial filter. The guardian and
		// local guardian queries run further down, after the detail loop has written more fields
		// onto the same filter model.
		detailReport = personRelationshipDAO.findSiblingsDetailedReport(siblingsReportModel);
		fatherList = personRelationshipDAO.findSiblingsDetailedReportForFather(siblingsReportModel);
		motherList = personRelationshipDAO.findSiblingsDetailedReportForMother(siblingsReportModel);
		String dateOfGeneration = "";

		// Groups admission ids by student code from the detail rows and attaches the map, along
		// with the last student code seen, to the filter model before the parent-wise query reads
		// it. Rows for a code already in the map add to that code's own list; a new code is given
		// the single admissionIds list.
		HashMap<String, List<Long>> admissionMap = new HashMap<String, List<Long>>(0);
		List<Long> admissionIds = new ArrayList<Long>();
		if (detailReport != null && !detailReport.isEmpty()) {
			for (SiblingsDetailedReport siblingsDetailedReport : detailReport) {
				if (admissionMap.containsKey(siblingsDetailedReport.getStudentCode())) {
					List<Long> list = admissionMap.get(siblingsDetailedReport.getStudentCode());
					list.add(siblingsDetailedReport.getAdmissionId());
					admissionMap.put(siblingsDetailedReport.getStudentCode(), list);
					siblingsReportModel.setAdmissionMap(admissionMap);
					siblingsReportModel.setStudentCode(siblingsDetailedReport.getStudentCode());
				} else {
					admissionIds.add(siblingsDetailedReport.getAdmissionId());
					admissionMap.put(siblingsDetailedReport.getStudentCode(), admissionIds);
					siblingsReportModel.setAdmissionMap(admissionMap);
					siblingsReportModel.setStudentCode(siblingsDetailedReport.getStudentCode());
				}
			}
		}
		// The generation date is formatted once and stamped on every output row.
		DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyy");
		Date date = new Date();
		dateOfGeneration = dateFormat.format(date);
		// The report code is compared ignoring case, and this branch returns from the method, so
		// none of the student-sibling merging below runs for it.
		if (new String("STUDENT_SIBLINGS_DETAILED_REPORT_SIS").equalsIgnoreCase(reportCode)) {
			// Maps each custom-field category id to its subcategory name, so a parent row's
			// cf11Value id can be shown as nationality text; an id with no category gives null.
			List<CategoryInfo> categoryInfoList = categoryInfoDAO.findAll();
			Map<Long, String> customInfoMap = new HashMap<Long, String>();
			for (CategoryInfo categoryInfo : categoryInfoList) {
				customInfoMap.put(categoryInfo.getId(), categoryInfo.getSubCategoryName());
			}
			parentWiseReportList = personRelationshipDAO.findParentWiseSiblingReport(siblingsReportModel);
			// The query returns one row per student and parent. Rows are folded into one record
			// per student code, with father fields and mother fields filled from separate rows.
			for (ParentWiseDetailedReportModel parentWiseDetailedReportModel : parentWiseReportList) {
				allStudentCodeSet.add(parentWiseDetailedReportModel.getStudentCode());
				// When a record already exists for the student, a set father email means the
				// incoming row fills the mother side. Otherwise the row fills the father side,
				// including nationality, so a second row for a student whose first row had no
				// father email becomes the father.
				if (parentWiseDataMap.containsKey(parentWiseDetailedReportModel.getStudentCode())) {
					ParentWiseDetailedReportModel temp = parentWiseDataMap
							.get(parentWiseDetailedReportModel.getStudentCode());
					if (temp.getFatherEmailId() != null) {
						temp.setMotherSalutation(parentWiseDetailedReportModel.getParentSalutation());
						temp.setMotherName(parentWiseDetailedReportModel.getParentName());
						temp.setMotherEmailId(parentWiseDetailedReportModel.getParentEmailId());

					} else {
						temp.setFatherSalutation(parentWiseDetailedReportModel.getParentSalutation());
						temp.setFatherName(parentWiseDetailedReportModel.getParentName());
						temp.setFatherEmailId(parentWiseDetailedReportModel.getParentEmailId());
						if (parentWiseDetailedReportModel.getCf11Value() != null) {
							temp.setNationality(customInfoMap.get(parentWiseDetailedReportModel.getCf11Value()));
						}
					}

				} else {
					ParentWiseDetailedReportModel temp = new ParentWiseDetailedReportModel();
					// The first row for a student is placed on the father side when its
					// relationship code name is checked as FATHER, and on the mother side
					// otherwise.
					if (parentWiseDetailedReportModel.getRelationships().getCodeName() == "FATHER") {
						temp.setFatherSalutation(parentWiseDetailedReportModel.getParentSalutation());
						temp.setFatherName(parentWiseDetailedReportModel.getParentName());
						temp.setFatherEmailId(parentWiseDetailedReportModel.getParentEmailId());
						if (parentWiseDetailedReportModel.getCf11Value() != null) {
							temp.setNationality(customInfoMap.get(parentWiseDetailedReportModel.getCf11Value()));
						}
					} // end of father details
					else {
						temp.setMotherSalutation(parentWiseDetailedReportModel.getParentSalutation());
						temp.setMotherName(parentWiseDetailedReportModel.getParentName());
						temp.setMotherEmailId(parentWiseDetailedReportModel.getParentEmailId());
					} // end of else of mother details
					// Student-level fields and the generation date are set only when the record is
					// created; later rows for the same student add parent fields only.
					temp.setAcademyLocationName(parentWiseDetailedReportModel.getAcademyLocationName());
					temp.setDateofGeneration(dateOfGeneration);
					temp.setStudentName(parentWiseDetailedReportModel.getStudentName());
					temp.setStudentCode(parentWiseDetailedReportModel.getStudentCode());
					temp.setProgramName(parentWiseDetailedReportModel.getProgramName());
					parentWiseDataMap.put(parentWiseDetailedReportModel.getStudentCode(), temp);

				}

			} // parentWiseReportList end loop

			// Sorts the records by father email, falling back to mother email and then student
			// code, so students sharing a parent email end up next to each other. Comparisons are
			// case-sensitive String comparisons.
			List<Map.Entry<String, ParentWiseDetailedReportModel>> entryList = new ArrayList<Map.Entry<String, ParentWiseDetailedReportModel>>(
					parentWiseDataMap.entrySet());
			Collections.sort(entryList, (obj1, obj2) -> {
				String objDetails = "";
				if (obj1.getValue() != null) {
					if (obj1.getValue().getFatherEmailId() != null) {
						objDetails = obj1.getValue().getFatherEmailId();
					} else if (obj1.getValue().getMotherEmailId() != null) {
						objDetails = obj1.getValue().getMotherEmailId();
					} else {
						objDetails = obj1.getValue().getStudentCode();
					}
				}
				String otherDetails = "";
				if (obj2.getValue() != null) {
					if (obj2.getValue().getFatherEmailId() != null) {
						otherDetails = obj2.getValue().getFatherEmailId();
					} else if (obj2.getValue().getMotherEmailId() != null) {
						otherDetails = obj2.getValue().getMotherEmailId();
					} else {
						otherDetails = obj2.getValue().getStudentCode();
					}
				}
				return objDetails.compareTo(otherDetails);
			});
			// The sorted records are put back into an insertion-ordered map keyed by student code,
			// so the output keeps the sorted order.
			for (Map.Entry<String, ParentWiseDetailedReportModel> entry : entryList) {
				parentWiseDetailMap.put(entry.getValue().getStudentCode(), entry.getValue());
			}
			// Groups students into families by parent email and numbers them. The key is
			// "father-mother" when both emails are set, otherwise the single email that is set.
			// Example: students A and B both with father f@x and mother m@x. A gets serial 1,
			// labels "Child 1 Name" and "Child 1 Grade Level", and childCount 1. B then finds the
			// key, raises A's count to 2, takes labels "Child 2 Name" and "Child 2 Grade Level",
			// and shares serial 1.
			Map<String, ParentWiseDetailedReportModel> parentChildSeq = new TreeMap<String, ParentWiseDetailedReportModel>();
			// Next family serial; it advances only when a new family key is first seen, so serials
			// run 1, 2, 3 across families, not across students.
			Long i = 1L;
			for (Map.Entry<String, ParentWiseDetailedReportModel> entry : parentWiseDetailMap.entrySet()) {
				ParentWiseDetailedReportModel data = entry.getValue();
				// The family key depends on which emails are set, so a student with both emails
				// and a student with only the same father email fall into different families. A
				// record with neither email gets no serial and no labels.
				if (data.getFatherEmailId() != null && data.getMotherEmailId() != null) {
					if (parentChildSeq.containsKey(data.getFatherEmailId() + "-" + data.getMotherEmailId())) {
						ParentWiseDetailedReportModel temp = parentChildSeq
								.get(data.getFatherEmailId() + "-" + data.getMotherEmailId());
						Long cc = temp.getChildCount();
						cc = cc + 1L;
						data.setChildlabelName(CHILD + cc + NAME);
						data.setChildProgramlabel(CHILD + cc + GRADE_LEVEL);
						temp.setChildCount(cc);
						data.setSerialNumber(temp.getSerialNumber());
					} else {
						data.setSerialNumber(i++);
						data.setChildlabelName(CHILD_ONE_NAME);
						data.setChildProgramlabel(CHILD_GRADE_LEVEL);
						data.setChildCount(1L);
						parentChildSeq.put(data.getFatherEmailId() + "-" + data.getMotherEmailId(), data);
					}

				} // end of outer if
				else if (data.getFatherEmailId() != null) {
					if (parentChildSeq.containsKey(data.getFatherEmailId())) {
						ParentWiseDetailedReportModel temp = parentChildSeq.get(data.getFatherEmailId());
						Long cc = temp.getChildCount();
						cc = cc + 1L;
						data.setChildlabelName(CHILD + cc + NAME);
						data.setChildProgramlabel(CHILD + cc + GRADE_LEVEL);
						temp.setChildCount(cc);
						data.setSerialNumber(temp.getSerialNumber());
					} else {
						data.setSerialNumber(i++);
						data.setChildlabelName(CHILD_ONE_NAME);
						data.setChildProgramlabel(CHILD_GRADE_LEVEL);
						data.setChildCount(1L);
						parentChildSeq.put(data.getFatherEmailId(), data);
					}

				} else if (data.getMotherEmailId() != null) {
					if (parentChildSeq.containsKey(data.getMotherEmailId())) {
						ParentWiseDetailedReportModel temp = parentChildSeq.get(data.getMotherEmailId());
						Long cc = temp.getChildCount();
						cc = cc + 1L;
						data.setChildlabelName(CHILD + cc + NAME);
						data.setChildProgramlabel(CHILD + cc + GRADE_LEVEL);
						temp.setChildCount(cc);
						data.setSerialNumber(temp.getSerialNumber());
					} else {
						data.setSerialNumber(i++);
						data.setChildlabelName(CHILD_ONE_NAME);
						data.setChildProgramlabel(CHILD_GRADE_LEVEL);
						data.setChildCount(1L);
						parentChildSeq.put(data.getMotherEmailId(), data);
					}

				}

			}

			// Every student record is exported, in the sorted order, including those that matched
			// no family key.
			for (Map.Entry<String, ParentWiseDetailedReportModel> entry : parentWiseDetailMap.entrySet()) {
				finalList.add(entry.getValue());
			}
			return reportTemplateService.generateXcelReport(exportDocumentData, finalList, null);
		}

		// Student-sibling path: each detail row is stored under "studentCode-siblingCode", so a
		// later row with the same pair replaces an earlier one.
		for (SiblingsDetailedReport model : detailReport) {
			allStudentCodeSet.add(model.getStudentCode());
			studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model);
			personRelationshipDAO.findRelationByStudentId(model.getStudentId());
			// These fields on the shared filter model are overwritten on every row, so after the
			// loop they hold the last detail row's values, and those values go into the guardian
			// queries run further down.
			siblingsReportModel.setAcademyLocationName(model.getAcademyLocationName());
			siblingsReportModel.setStudentLastN(model.getStudentLastN());
			siblingsReportModel.setSiblingLastName(model.getSiblingLastName());
			siblingsReportModel.setSiblingAcademyLocation(model.getSiblingAcademyLocation());
			siblingsReportModel.setSiblingCode(model.getSiblingCode());
			siblingsReportModel.setAcademydisplayName(model.getAcademydisplayName());
			siblingsReportModel.setCommunityName(setCommaSeperatedCommunity(model.getStudentId()));
			siblingsReportModel.setSiblingCommunityName(setCommaSeperatedCommunity(model.getSiblingStudentId()));
		}

		// Father rows add father contact, email and name to the matching student-sibling record. A
		// pair with no detail row is added as a record of its own, and its student code joins the
		// set so it is numbered.
		for (SiblingsDetailedReport model : fatherList) {
			allStudentCodeSet.add(model.getStudentCode());
			SiblingsDetailedReport model1 = null;
			model1 = studentSiblingData.get(model.getStudentCode() + "-" + model.getSiblingCode());
			if (model1 != null) {
				model1.setFatherContactNumber(model.getFatherContactNumber());
				model1.setFatherEmailId(model.getFatherEmailId());
				model1.setFatherName(model.getFatherName());
				studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model1);
			} else {
				studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model);
			}

		}

		// Mother rows merge the same way as father rows, filling only the mother fields.
		for (SiblingsDetailedReport model : motherList) {
			allStudentCodeSet.add(model.getStudentCode());
			SiblingsDetailedReport model1 = null;
			model1 = studentSiblingData.get(model.getStudentCode() + "-" + model.getSiblingCode());
			if (model1 != null) {
				model1.setMotherContactNumber(model.getMotherContactNumber());
				model1.setMotherEmailId(model.getMotherEmailId());
				model1.setMotherName(model.getMotherName());
				studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model1);
			} else {
				studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model);
			}

		}

		// Guardian rows fill the father fields only when the record has no father name, email or
		// contact number. Local guardian rows fill the mother fields under the same rule.
		// Unmatched pairs are added as new records, but their student codes are not added to the
		// code set.
		guardianList = personRelationshipDAO.findSiblingsDetailedReportForGuardian(siblingsReportModel);
		localGuardianList = personRelationshipDAO.findSiblingsDetailedReportForLocalGuardian(siblingsReportModel);

		for (SiblingsDetailedReport model : guardianList) {
			SiblingsDetailedReport model1 = null;
			model1 = studentSiblingData.get(model.getStudentCode() + "-" + model.getSiblingCode());
			if (model1 != null) {
				if (model1.getFatherName() == null && model1.getFatherEmailId() == null
						&& model1.getFatherContactNumber() == null) {
					model1.setFatherContactNumber(model.getFatherContactNumber());
					model1.setFatherEmailId(model.getFatherEmailId());
					model1.setFatherName(model.getFatherName());
					studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model1);

				}
			} else {
				studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model);
			}

		}

		for (SiblingsDetailedReport model : localGuardianList) {

			SiblingsDetailedReport model1 = null;
			model1 = studentSiblingData.get(model.getStudentCode() + "-" + model.getSiblingCode());
			if (model1 != null) {
				if (model1.getMotherName() == null && model1.getMotherEmailId() == null
						&& model1.getMotherContactNumber() == null) {
					model1.setMotherContactNumber(model.getMotherContactNumber());
					model1.setMotherEmailId(model.getMotherEmailId());
					model1.setMotherName(model.getMotherName());
					studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model1);
				}

			} else {
				studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model);
			}

		}

		// Numbers the output: codes in the TreeSet come in sorted order, and each one collects
		// every stored record with that student code. Example: S1 with two siblings and then S2
		// with one gives serial 1 with "Sibling 1" and "Sibling 2", then serial 2 with "Sibling
		// 1".
		Set<String> studentSiblingKey = studentSiblingData.keySet();
		Long serialNumber = 1L;
		for (String studentCode : allStudentCodeSet) {
			Long sibNumber = 0L;
			String siblingNumber = "Sibling";
			for (String key : studentSiblingKey) {
				SiblingsDetailedReport model = studentSiblingData.get(key);
				// Codes are matched ignoring case, so records whose student codes differ only by
				// case are numbered under each matching code in the set.
				if (studentCode.equalsIgnoreCase(model.getStudentCode())) {
					model.setSerialNumber(serialNumber);
					model.setDateOfGeneration(dateOfGeneration);
					model.setSiblingNumber(siblingNumber + " " + ++sibNumber);
					Long personId = model.getPersonId();
					Long relatedpersonId = model.getRelatedpersonId();
					// The stored link from the record's person to its related person decides the
					// relation label: BROTHER gives the BROTHER code value, and any other
					// relationship gives the SISTER code value. With no link, the relation is left
					// unset.
					PersonRelationship relationshipExsist = findPersonRelationshipExist(personId, relatedpersonId);
					if (relationshipExsist != null && relationshipExsist.getId() > 0) {
						Relationship newRelationship = relationshipExsist.getRelationship();
						if (newRelationship.equals(Relationship.BROTHER)) {
							model.setRelation(Relationship.BROTHER.getCodeValue());
						} else {
							model.setRelation(Relationship.SISTER.getCodeValue());
						}
					}
					finalData.add(model);
				}
			}
			// The serial advances once per student code in the set, even when no record matched
			// that code.
			serialNumber += 1;
		}
		// Community names are recomputed for every output row, for both the student and the
		// sibling.
		for (SiblingsDetailedReport localData : finalData) {
			localData.setCommunityName(setCommaSeperatedCommunity(localData.getStudentId()));
			localData.setSiblingCommunityName(setCommaSeperatedCommunity(localData.getSiblingStudentId()));

		}

		return reportTemplateService.generateXcelReport(exportDocumentData, finalData, null);

	}

	/**
	 * Joins the community names of a student into one comma-separated string, for example
	 * ["A","B"] gives "A,B,", then the last character is cut to give "A,B". A null or empty result
	 * from the DAO gives "". A null name appears as the text "null", because of string
	 * concatenation.
	 */
	private String setCommaSeperatedCommunity(Long studentId) {

		List<PersonCommunityModel> personCommunityList = personCommunityDAO.getCommunityName(studentId);
		String communityName = "";
		if (personCommunityList != null && !personCommunityList.isEmpty()) {
			for (PersonCommunityModel community : personCommunityList) {
				communityName = communityName.concat(community.getCommunityName() + ",");
			}

			// Removes the single trailing comma; this is only reached when at least one name was
			// added, so the string is never empty here.
			communityName = communityName.substring(0, communityName.length() - 1);
		} else {
			communityName = "";
		}
		return communityName;

	}

	/**
	 * Returns the merged and numbered student-sibling rows without exporting them. The incoming
	 * argument is not read: only the logged-in location filters the queries, and every other
	 * filter is null.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SiblingsDetailedReport> findSiblingsDetailedReport(SiblingsDetailedReport siblingsDetailedReport) {
		Long admissionId = null;
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long sectionId = null;
		Long siblingId = null;
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		SiblingsDetailedReport siblingsReportModel = new SiblingsDetailedReport();
		siblingsReportModel.setAcademyLocationId(academyLocationId);
		siblingsReportModel.setAdmissionId(admissionId);
		siblingsReportModel.setProgramId(programId);
		siblingsReportModel.setBatchId(batchId);
		siblingsReportModel.setPeriodId(periodId);
		siblingsReportModel.setSectionId(sectionId);
		siblingsReportModel.setSiblingId(siblingId);

		List<SiblingsDetailedReport> finalData = new ArrayList<SiblingsDetailedReport>();
		Map<String, SiblingsDetailedReport> studentSiblingData = new LinkedHashMap<String, SiblingsDetailedReport>();
		Set<String> allStudentCodeSet = new TreeSet<String>();
		List<SiblingsDetailedReport> detailReport = new ArrayList<SiblingsDetailedReport>();
		List<SiblingsDetailedReport> fatherList = new ArrayList<SiblingsDetailedReport>();
		List<SiblingsDetailedReport> motherList = new ArrayList<SiblingsDetailedReport>();
		List<SiblingsDetailedReport> guardianList = new ArrayList<SiblingsDetailedReport>();
		List<SiblingsDetailedReport> localGuardianList = new ArrayList<SiblingsDetailedReport>();

		detailReport = personRelationshipDAO.findSiblingsDetailedReport(siblingsReportModel);
		fatherList = personRelationshipDAO.findSiblingsDetailedReportForFather(siblingsReportModel);
		motherList = personRelationshipDAO.findSiblingsDetailedReportForMother(siblingsReportModel);

		// The merge follows the same rules as the export path: detail rows keyed by
		// "studentCode-siblingCode", father and mother rows overwrite or add, and guardian and
		// local guardian rows fill only empty father or mother fields.
		for (SiblingsDetailedReport model : detailReport) {
			allStudentCodeSet.add(model.getStudentCode());
			studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model);
		}

		for (SiblingsDetailedReport model : fatherList) {
			allStudentCodeSet.add(model.getStudentCode());
			SiblingsDetailedReport model1 = null;
			model1 = studentSiblingData.get(model.getStudentCode() + "-" + model.getSiblingCode());
			if (model1 != null) {
				model1.setFatherContactNumber(model.getFatherContactNumber());
				model1.setFatherEmailId(model.getFatherEmailId());
				model1.setFatherName(model.getFatherName());
				studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model1);
			} else {
				studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model);
			}

		}

		for (SiblingsDetailedReport model : motherList) {
			allStudentCodeSet.add(model.getStudentCode());
			SiblingsDetailedReport model1 = null;
			model1 = studentSiblingData.get(model.getStudentCode() + "-" + model.getSiblingCode());
			if (model1 != null) {
				model1.setMotherContactNumber(model.getMotherContactNumber());
				model1.setMotherEmailId(model.getMotherEmailId());
				model1.setMotherName(model.getMotherName());
				studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model1);
			} else {
				studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model);
			}

		}

		guardianList = personRelationshipDAO.findSiblingsDetailedReportForGuardian(siblingsReportModel);
		localGuardianList = personRelationshipDAO.findSiblingsDetailedReportForLocalGuardian(siblingsReportModel);

		for (SiblingsDetailedReport model : guardianList) {
			SiblingsDetailedReport model1 = null;
			model1 = studentSiblingData.get(model.getStudentCode() + "-" + model.getSiblingCode());
			if (model1 != null) {
				if (model1.getFatherName() == null && model1.getFatherEmailId() == null
						&& model1.getFatherContactNumber() == null) {
					model1.setFatherContactNumber(model.getFatherContactNumber());
					model1.setFatherEmailId(model.getFatherEmailId());
					model1.setFatherName(model.getFatherName());
					studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model1);

				}
			} else {
				studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model);
			}

		}

		for (SiblingsDetailedReport model : localGuardianList) {

			SiblingsDetailedReport model1 = null;
			model1 = studentSiblingData.get(model.getStudentCode() + "-" + model.getSiblingCode());
			if (model1 != null) {
				if (model1.getMotherName() == null && model1.getMotherEmailId() == null
						&& model1.getMotherContactNumber() == null) {
					model1.setMotherContactNumber(model.getMotherContactNumber());
					model1.setMotherEmailId(model.getMotherEmailId());
					model1.setMotherName(model.getMotherName());
					studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model1);
				}

			} else {
				studentSiblingData.put(model.getStudentCode() + "-" + model.getSiblingCode(), model);
			}

		}

		// Numbering matches the export path (one serial per sorted student code, "Sibling n"
		// within it), but no generation date, relation label or community names are set.
		Set<String> studentSiblingKey = studentSiblingData.keySet();
		Long serialNumber = 1L;
		for (String studentCode : allStudentCodeSet) {
			Long sibNumber = 0L;
			String siblingNumber = "Sibling";
			for (String key : studentSiblingKey) {
				SiblingsDetailedReport model = studentSiblingData.get(key);
				if (studentCode.equalsIgnoreCase(model.getStudentCode())) {
					model.setSerialNumber(serialNumber);
					model.setSiblingNumber(siblingNumber + " " + ++sibNumber);
					finalData.add(model);
				}
			}
			serialNumber += 1;
		}
		return finalData;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonRelationship> findRelationByStudentId(Long studentId) {
		return personRelationshipDAO.findRelationByStudentId(studentId);
	}

	/**
	 * Limits the lookup to BROTHER and SISTER links; the parent name, email and person id are
	 * passed through to the DAO as given.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonRelationshipDetailsModel> getSiblingDetailByParentInfo(Long studentPersonId,
			String parentFirstName, String parentMiddleName, String parentLastName, String parentEmailId,
			Long parentPersonId) {
		List<Relationship> siblings = new ArrayList<>();
		siblings.add(Relationship.BROTHER);
		siblings.add(Relationship.SISTER);
		return personRelationshipDAO.getSiblingDetailByParentInfo(studentPersonId, parentFirstName, parentMiddleName,
				parentLastName, parentEmailId, siblings, parentPersonId);
	}

	/**
	 * Same sibling-only restriction as above, looking up the parents of the student's associated
	 * siblings by the given parent name and email.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonRelationshipDetailsModel> getAssociatedSiblingParentDetailByStudentPersonId(Long studentPersonId,
			String parentFirstName, String parentMiddleName, String parentLastName, String parentEmailId) {
		List<Relationship> siblings = new ArrayList<>();
		siblings.add(Relationship.BROTHER);
		siblings.add(Relationship.SISTER);
		return personRelationshipDAO.getAssociatedSiblingParentDetailByStudentPersonId(studentPersonId, parentFirstName,
				parentMiddleName, parentLastName, parentEmailId, siblings);
	}

	/**
	 * For each associated sibling in the request, finds that sibling's parent links matching the
	 * given parent name and email, and copies the edited parent's details onto each matched parent
	 * person. Nothing happens when the association list is null or empty, and entries whose
	 * student id is null are skipped.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAssociatedSiblingParent(PersonRelationship personRelationship,
			WSPersonRelationship wsPersonRelationship, String parentFirstName, String parentMiddleName,
			String parentLastName, String parentEmailId) {
		if (wsPersonRelationship.getSiblingAssociationDetails() != null
				&& !wsPersonRelationship.getSiblingAssociationDetails().isEmpty()) {
			List<WSSiblingAssociationDetails> associationList = wsPersonRelationship.getSiblingAssociationDetails();
			Person relatedPerson = personRelationship.getRelatedPerson();
			this.personService.findById(relatedPerson.getId());
			// The source related person is copied to a WSPerson once, before the loop, so every
			// matched parent receives the same source values.
			WSPerson wsPerson = mapper.map(relatedPerson, WSPerson.class);
			for (WSSiblingAssociationDetails wsSiblingAssociationDetail : associationList) {
				Long studentId = wsSiblingAssociationDetail.getStudent().getId();
				if (studentId != null) {
					List<PersonRelationship> associatedPersonRelationShips = this
							.findAssociatedSiblingParentRelationShipByStudentIdAndRelationShip(studentId,
									parentFirstName, parentMiddleName, parentLastName, parentEmailId, null);
					if (associatedPersonRelationShips != null && !associatedPersonRelationShips.isEmpty()) {
						for (PersonRelationship associatedPersonRelationship : associatedPersonRelationShips) {
							Person associatedRelatedPerson = personService
									.findById(associatedPersonRelationship.getRelatedPerson().getId());
							// Id and learner-access flag are saved before the mapping and restored
							// after it, so the copied fields cannot change which row is updated or
							// that parent's access flag; marital status and gender are copied
							// directly from the source.
							Long associatedRelatedPersonId = associatedRelatedPerson.getId();
							boolean haveAccessToLearner = associatedRelatedPerson.getHaveAccessToLearner();
							associatedRelatedPerson.setMaritalStatusId(relatedPerson.getMaritalStatusId());
							associatedRelatedPerson.setGenderCSM(relatedPerson.getGenderCSM());
							this.populateRelatedPersonForAssociation(wsPerson, associatedRelatedPerson);
							associatedRelatedPerson.setId(associatedRelatedPersonId);
							associatedRelatedPerson.setHaveAccessToLearner(haveAccessToLearner);
							// A photo path or salutation is taken from the request's related
							// person only when it is set; otherwise the mapped value stays.
							if (wsPersonRelationship.getRelatedPerson().getPhotoUrl() != null) {
								associatedRelatedPerson
										.setPhotoUrl(wsPersonRelationship.getRelatedPerson().getPhotoUrl());
							}

							if (wsPersonRelationship.getRelatedPerson().getSalutation() != null) {
								// The salutation is resolved by id and attached as a new object
								// carrying only that id.
								Salutation salutation = salutationService
										.findById(wsPersonRelationship.getRelatedPerson().getSalutation().getId());
								Salutation salutationTemp = new Salutation();
								salutationTemp.setId(salutation.getId());
								associatedRelatedPerson.setSalutation(salutationTemp);
							}
							// The parent user of the source related person is updated on every
							// pass of the inner loop, before each matched parent person is saved.
							parentService.updateParentUserByPersonId(relatedPerson);
							personService.update(associatedRelatedPerson);
						}
					}
				}
			}
		}
	}

	/**
	 * Copies fields from the web person onto an existing Person using the
	 * "associationCommonParent" mapping id of the Dozer mapper, so only the fields that mapping
	 * defines are overwritten.
	 */
	public void populateRelatedPersonForAssociation(WSPerson sourcePerson, Person destinationPerson) {

		this.mapper.map(sourcePerson, destinationPerson, "associationCommonParent");
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPersonRelationshipListModel> findSiblingDetailByPersonId(
			WSPersonRelationshipListModel personRelationShipModel) {
		return personRelationshipDAO.findSiblingDetailByPersonId(personRelationShipModel);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonRelationship> findByPersonIdAndRelationships(Long personId, List<Relationship> relationships) {
		return personRelationshipDAO.findByPersonIdAndRelationships(personId, relationships);
	}

	/**
	 * Keys each parent link by its relationship code name; if two links share a code name, the
	 * later one in the DAO's order replaces the earlier one. An empty result gives an empty map.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, PersonRelationship> findParentsByPersonIdOrStudentId(Long personId, Long studentId) {
		List<PersonRelationship> list = personRelationshipDAO.findParentsByPersonIdOrStudentId(personId, studentId);
		Map<String, PersonRelationship> map = new HashMap<String, PersonRelationship>();
		list.forEach(personRelationship -> {
			PersonRelationship relationship = map.put(personRelationship.getRelationship().getCodeName(),
					personRelationship);
		});
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findPersonRelationByPersonIdIsExist(Long personId) {
		return personRelationshipDAO.findPersonRelationByPersonIdIsExist(personId);
	}

	/**
	 * Joins the ids from the sibling query and the parent query into one list. A HashSet drops
	 * null ids and duplicates, so the returned order is unspecified.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findSiblingAndParentsByStudentId(List<Long> studentIds) {

		List<WSNameValue> studentSibling = personRelationshipDAO.findSiblingByStudentId(studentIds);
		List<WSNameValue> studentParents = personRelationshipDAO.findParentsByStudentId(studentIds);
		List<Long> finalStudentIds = new ArrayList<Long>();
		Set<Long> studentId = new HashSet<Long>();
		if (studentSibling != null && !studentSibling.isEmpty()) {
			studentSibling.stream().forEach(data -> {
				if (data.getId() != null) {
					studentId.add(data.getId());
				}
			});
		}
		if (studentParents != null && !studentParents.isEmpty()) {
			studentParents.stream().forEach(data -> {
				if (data.getId() != null) {
					studentId.add(data.getId());
				}
			});
		}
		finalStudentIds.addAll(studentId);

		return finalStudentIds;
	}

	/**
	 * Prepares sibling rows for the portal: each photo path is read into bytes under imageDir, and
	 * any read failure leaves the photo null. The path is then cleared, so only the bytes are
	 * returned.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSAngularSiblingDetails> getSiblingDetailsByPersonIdForAngularPortal(Long personId) {
		List<WSAngularSiblingDetails> siblingDetails = personRelationshipDAO
				.getSiblingDetailsByPersonIdForAngularPortal(personId);
		siblingDetails.forEach(details -> {
			if (details.getPhotoUrl() != null) {
				try {
					details.setPhoto(fileHandler.read(imageDir + details.getPhotoUrl()));
				} catch (Exception e) {
					details.setPhoto(null);
				}
				details.setPhotoUrl(null);
			}
			// The relationship enum is replaced by its code name string and then set to null; a
			// row with a null relationship would fail here.
			details.setSiblingRelation(details.getRelationship().getCodeName());
			details.setRelationship(null);
		});
		return siblingDetails;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findFirstParentPersonId(Long relatedPersonId) {
		return personRelationshipDAO.findFirstParentPersonId(relatedPersonId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EmploymentStatusCSM findEmploymentStatusCSMByPersonRelationshipId(Long id) {
		return personRelationshipDAO.findEmploymentStatusCSMByPersonRelationshipId(id);
	}

	/**
	 * Applies a partial update to the stored relationship with the same id. Person, related person
	 * and relationship are replaced only when the incoming value is non-null.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updatePersonRelationShipObject(PersonRelationship personRelationshipObject) {
		PersonRelationship relatedPerson = personRelationshipDAO.findById(personRelationshipObject.getId());
		if (personRelationshipObject.getPerson() != null) {
			relatedPerson.setPerson(personRelationshipObject.getPerson());
		}
		if (personRelationshipObject.getRelatedPerson() != null) {
			relatedPerson.setRelatedPerson(personRelationshipObject.getRelatedPerson());
		}
		// The incoming deleted flag is unboxed, so it must not be null. It can only set the stored
		// flag to true, never clear it.
		if (personRelationshipObject.getIsDeleted()) {
			relatedPerson.setIsDeleted(Boolean.TRUE);

		}
		if (personRelationshipObject.getRelationship() != null) {
			relatedPerson.setRelationship(personRelationshipObject.getRelationship());
		}
		personRelationshipDAO.update(relatedPerson);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByPersonRelationshipsByPersonId(Long personId, List<Relationship> relationships) {
		return personRelationshipDAO.findByPersonRelationshipsByPersonId(personId, relationships);
	}
}
