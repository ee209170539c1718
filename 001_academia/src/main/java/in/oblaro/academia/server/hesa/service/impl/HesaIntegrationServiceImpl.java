/*
 * Builds one XML export for a program and academic term. It reads course, module, venue,
 * qualification, session-year and two layers of student rows through the DAO, then folds those
 * flat rows into a DataFutures object tree that JAXB turns into UTF-8 bytes. Repeated rows are
 * collapsed with pipe-joined string keys held in sets, and each child collection is attached only
 * when it ends up non-empty, so empty elements drop out of the XML. Student data moves in two
 * passes: phase-one and phase-two rows are first grouped by admission code into intermediate DTO
 * trees, then a second pass copies those trees into the DataFutures student, engagement and
 * session types. All reads share one read-only transaction, and any failure reaches the caller as
 * a RuntimeException.
 */
package in.oblaro.academia.server.hesa.service.impl;

import in.oblaro.academia.server.hesa.dao.HesaIntegrationDAO;
import in.oblaro.academia.server.hesa.dto.CollaborativeProvisionDTO;
import in.oblaro.academia.server.hesa.dto.CourseDTO;
import in.oblaro.academia.server.hesa.dto.DataFutures;
import in.oblaro.academia.server.hesa.dto.DisabilityDTO;
import in.oblaro.academia.server.hesa.dto.EngagementDTO;
import in.oblaro.academia.server.hesa.dto.EntryProfileDTO;
import in.oblaro.academia.server.hesa.dto.EntryQualificationAwardDTO;
import in.oblaro.academia.server.hesa.dto.EntryQualificationSubjectDTO;
import in.oblaro.academia.server.hesa.dto.FundingAndMonitoringDTO;
import in.oblaro.academia.server.hesa.dto.FundingBodyDTO;
import in.oblaro.academia.server.hesa.dto.LeaverDTO;
import in.oblaro.academia.server.hesa.dto.ModuleDTO;
import in.oblaro.academia.server.hesa.dto.ModuleInstanceDTO;
import in.oblaro.academia.server.hesa.dto.OffVenueActivityDTO;
import in.oblaro.academia.server.hesa.dto.PostGraduateEntryQualificationAwardDTO;
import in.oblaro.academia.server.hesa.dto.PostGraduateEntryQualificationSubjectDTO;
import in.oblaro.academia.server.hesa.dto.QualificationAwardAccreditationDTO;
import in.oblaro.academia.server.hesa.dto.QualificationAwardedDTO;
import in.oblaro.academia.server.hesa.dto.QualificationDTO;
import in.oblaro.academia.server.hesa.dto.ReferencePeriodStudentLoadDTO;
import in.oblaro.academia.server.hesa.dto.SessionStatusDTO;
import in.oblaro.academia.server.hesa.dto.SessionYearDTO;
import in.oblaro.academia.server.hesa.dto.StudentAccreditationAimDTO;
import in.oblaro.academia.server.hesa.dto.StudentCourseSessionDTO;
import in.oblaro.academia.server.hesa.dto.StudentFinancialSupportDTO;
import in.oblaro.academia.server.hesa.dto.StudentInitiativeDTO;
import in.oblaro.academia.server.hesa.dto.StudentPhaseOne;
import in.oblaro.academia.server.hesa.dto.StudentPhaseOneDTO;
import in.oblaro.academia.server.hesa.dto.StudentPhaseTwoDTO;
import in.oblaro.academia.server.hesa.dto.StudyLocationDTO;
import in.oblaro.academia.server.hesa.dto.SupervisorAllocationDTO;
import in.oblaro.academia.server.hesa.dto.VenueDTO;
import in.oblaro.academia.server.hesa.service.HesaIntegrationService;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as a Spring component under an explicit bean name; its only field is the injected
 * DAO, so it holds no per-call state between calls.
 */
@Component("hesaIntegrationService")
public class HesaIntegrationServiceImpl implements HesaIntegrationService {

	/**
	 * Sole collaborator: every database read in this class goes through it.
	 */
	@Autowired
	HesaIntegrationDAO hesaIntegrationDAO;

	/**
	 * Returns the marshalled XML as UTF-8 bytes. The REQUIRED read-only transaction joins a
	 * caller's transaction if there is one and otherwise opens one, so every DAO query below runs
	 * in the same transactional context. Sections are filled in a fixed order (course, modules,
	 * qualifications, session years, venues, students), but element order in the XML is decided by
	 * how DataFutures is mapped, not by this order.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateHesaXmlFile(final Long programId, final Long academicTermId) {

		// Everything, marshalling included, sits inside this try so that checked JAXB exceptions
		// and runtime failures from the mapping all leave as one unchecked exception.
		try {

			/* Fetching Hesa Details */
			final List<CourseDTO> courseDTOList = this.hesaIntegrationDAO.findAllCourseDataFromProgId(programId);
			// Module and session-year queries are scoped by term as well as program; the course,
			// venue and qualification queries use the program alone.
			final List<ModuleDTO> moduleEntryDetailsList = this.hesaIntegrationDAO.findAllModuleEntryDetailsFromProgId(programId, academicTermId);
			final List<VenueDTO> venueDTOList = this.hesaIntegrationDAO.findAllVenueDataFromProgId(programId);
			final List<QualificationDTO> qualificationDTOList = this.hesaIntegrationDAO.findAllQualificationDataFromProgId(programId);
			final List<SessionYearDTO> sessionYearEntryDetailsList = this.hesaIntegrationDAO.findAllSessionYearEntryDetailsFromProgId(programId, academicTermId);

			// Root object that every section below fills; a section whose source list is empty
			// leaves its part unset, and JAXB then writes no element for it.
			final DataFutures dataFutures = new DataFutures();
			final DataFutures.Course course = new DataFutures.Course();

			/* CourseHesa Details Mapping */
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Course scalar fields come only from the first row. Rows after the first are read
			// only for the four child collections, and the dedupe keys below collapse values that
			// repeat across rows. All dates in this method go through the single yyyy-MM-dd
			// formatter declared above.
			if (!courseDTOList.isEmpty()) {

				final CourseDTO first = courseDTOList.get(0);

				course.COURSEID = first.getCOURSEID();
				// Boolean.TRUE.equals treats null as false, so a null flag maps to "02" exactly
				// like false; only a true flag yields "01".
				course.CLSDCRS = Boolean.TRUE.equals(first.getCLSDCRS()) ? "01" : "02";
				// Unlike CLSDCRS, a false or null flag here yields an empty string rather than a
				// second code.
				course.FULLYFLEX = Boolean.TRUE.equals(first.getFULLYFLEX()) ? "01" : "";
				course.COURSETITLE = first.getCOURSETITLE();
				course.PREREQUISITE = first.getPREREQUISITE();
				course.QUALID = first.getQUALID();
				course.SANDWICH = first.getSANDWICH();
				course.TTCID = first.getTTCID();

				// Child lists are gathered across all rows and attached only if non-empty, so a
				// course with no initiatives produces no CourseInitiative elements at all.
				final List<DataFutures.CourseInitiative> initiatives = new ArrayList<>();
				final List<DataFutures.CourseReference> references = new ArrayList<>();
				final List<DataFutures.CourseRole> roles = new ArrayList<>();
				final List<DataFutures.CurriculumAccreditation> accreditations = new ArrayList<>();

				// Each set holds a pipe-joined key of the fields that make a child distinct.
				// Set.add returns false for a key already seen, and that false is what drops
				// duplicate rows.
				Set<String> initiativeKeys = new HashSet<>();
				Set<String> referenceKeys = new HashSet<>();
				Set<String> roleKeys = new HashSet<>();
				Set<String> accreditationKeys = new HashSet<>();

				for (final CourseDTO dto : courseDTOList) {

					/* CourseInitiative */
					String ciKey = dto.getCOURSEINITID() + "|" + (dto.getCOURSEINITVALIDFROM() != null ? sdf.format(dto.getCOURSEINITVALIDFROM()) : "") + "|" + (dto.getCOURSEINITVALIDTO() != null ? sdf.format(dto.getCOURSEINITVALIDTO()) : "");
					// The key is recorded before the null test. A row whose three fields are all
					// null gives the key "null||" (a null ID concatenates as the text null, absent
					// dates as empty strings) and is never emitted, and neither is any later
					// all-null row.
					if (initiativeKeys.add(ciKey) && (dto.getCOURSEINITID() != null || dto.getCOURSEINITVALIDFROM() != null || dto.getCOURSEINITVALIDTO() != null)) {
						DataFutures.CourseInitiative ci = new DataFutures.CourseInitiative();
						ci.COURSEINITID = dto.getCOURSEINITID();
						ci.COURSEINITVALIDFROM = dto.getCOURSEINITVALIDFROM() != null ? sdf.format(dto.getCOURSEINITVALIDFROM()) : null;
						ci.COURSEINITVALIDTO = dto.getCOURSEINITVALIDTO() != null ? sdf.format(dto.getCOURSEINITVALIDTO()) : null;
						initiatives.add(ci);
					}

					// CourseReference
					String refKey = dto.getCOURSEREFRNCID() + "|" + dto.getCOURSEREFRNCIDTYPE();
					// Key is ID plus ID type: three rows with ID 7 and type X give one reference,
					// while ID 7 with a different type gives a second one. The ID is written with
					// String.valueOf.
					if (referenceKeys.add(refKey) && (dto.getCOURSEREFRNCID() != null || dto.getCOURSEREFRNCIDTYPE() != null)) {
						DataFutures.CourseReference ref = new DataFutures.CourseReference();
						ref.COURSEREFRNCID = dto.getCOURSEREFRNCID() != null ? String.valueOf(dto.getCOURSEREFRNCID()) : null;
						ref.COURSEREFRNCIDTYPE = dto.getCOURSEREFRNCIDTYPE();
						references.add(ref);
					}

					// CourseRole
					String roleKey = dto.getCOURSEROLEHESAID() + "|" + dto.getROLETYPE() + "|" + dto.getCRPROPORTION();
					// Proportion is part of the key, so the same role holder and role type with
					// two different proportions yields two CourseRole entries.
					if (roleKeys.add(roleKey) && (dto.getCOURSEROLEHESAID() != null || dto.getROLETYPE() != null || dto.getCRPROPORTION() != null)) {
						DataFutures.CourseRole role = new DataFutures.CourseRole();
						role.COURSEROLEHESAID = dto.getCOURSEROLEHESAID();
						role.ROLETYPE = dto.getROLETYPE();
						role.CRPROPORTION = dto.getCRPROPORTION() != null ? String.valueOf(dto.getCRPROPORTION()) : null;
						roles.add(role);
					}

					// CurriculumAccreditation
					String accKey = dto.getCURACCID() + "|" + (dto.getCURACCVALIDFROM() != null ? sdf.format(dto.getCURACCVALIDFROM()) : "") + "|" + (dto.getCURACCVALIDTO() != null ? sdf.format(dto.getCURACCVALIDTO()) : "");
					// Same key pattern as initiatives: accreditation ID plus the formatted from
					// and to dates, with absent dates keyed as empty text.
					if (accreditationKeys.add(accKey) && (dto.getCURACCID() != null || dto.getCURACCVALIDFROM() != null || dto.getCURACCVALIDTO() != null)) {
						DataFutures.CurriculumAccreditation acc = new DataFutures.CurriculumAccreditation();
						acc.CURACCID = dto.getCURACCID();
						acc.CURACCVALIDFROM = dto.getCURACCVALIDFROM() != null ? sdf.format(dto.getCURACCVALIDFROM()) : null;
						acc.CURACCVALIDTO = dto.getCURACCVALIDTO() != null ? sdf.format(dto.getCURACCVALIDTO()) : null;
						accreditations.add(acc);
					}
				}

				if (!initiatives.isEmpty()) {
					course.courseInitiatives = initiatives;
				}
				if (!references.isEmpty()) {
					course.courseReferences = references;
				}
				if (!roles.isEmpty()) {
					course.courseRoles = roles;
				}
				if (!accreditations.isEmpty()) {
					course.curriculumAccreditations = accreditations;
				}

				// The course is attached only when at least one course row came back; with no rows
				// dataFutures has no course element.
				dataFutures.setCourse(course);
			}

			/* Module Details Mapping */
			if (!moduleEntryDetailsList.isEmpty()) {
				// Rows with no MODID are dropped before grouping, and each remaining group becomes
				// one Module. groupingBy gives no ordering guarantee, so module order in the
				// output need not follow query order.
				final Map<String, List<ModuleDTO>> modulesGroupedByModId =
						moduleEntryDetailsList.stream().filter(dto -> dto.getMODID() != null).collect(Collectors.groupingBy(ModuleDTO::getMODID));

				final List<DataFutures.Module> moduleList = new ArrayList<>();

				for (final Map.Entry<String, List<ModuleDTO>> entry : modulesGroupedByModId.entrySet()) {

					final List<ModuleDTO> dtoList = entry.getValue();
					// Scalar module fields come from the group's first row; later rows in the
					// group only contribute cost centres and subjects.
					final ModuleDTO firstModule = dtoList.get(0);

					final DataFutures.Module module = new DataFutures.Module();
					module.MODID = firstModule.getMODID();
					// Credit points are floored to a whole number through float: 15.9 becomes
					// "15". A null value becomes an empty string rather than being left out.
					module.CRDTPTS = firstModule.getCRDTPTS() != null ? String.valueOf((int) Math.floor(firstModule.getCRDTPTS().floatValue())) : "";
					// Keeps only the trimmed text before the first hyphen: "ABC - Standard"
					// becomes "ABC". A value with no hyphen is kept whole, trimmed; null becomes
					// an empty string.
					module.CRDTSCM = firstModule.getCRDTSCM() != null ? firstModule.getCRDTSCM().split("-")[0].trim() : "";
					module.FTE = firstModule.getFTE() != null ? String.valueOf(firstModule.getFTE()) : "";
					module.LEVLPTS = firstModule.getLEVLPTS();
					module.MTITLE = firstModule.getMTITLE();

					final List<DataFutures.ModuleCostCentre> costCentres = new ArrayList<>();
					final List<DataFutures.ModuleSubject> subjects = new ArrayList<>();

					// These key sets are created per module, so the same cost centre can appear
					// under several modules but only once within one module.
					Set<String> costCentreKeys = new HashSet<>();
					Set<String> subjectKeys = new HashSet<>();

					for (final ModuleDTO dto : dtoList) {
						// ModuleCostCentre
						String ccKey = dto.getCOSTCN() + "|" + dto.getCOSTCNPROPORTION();
						// A row with both fields null is skipped; a missing proportion on its own
						// becomes an empty string instead of null.
						if (costCentreKeys.add(ccKey) && (dto.getCOSTCN() != null || dto.getCOSTCNPROPORTION() != null)) {
							DataFutures.ModuleCostCentre cc = new DataFutures.ModuleCostCentre();
							cc.COSTCN = dto.getCOSTCN();
							cc.COSTCNPROPORTION = dto.getCOSTCNPROPORTION() != null ? String.valueOf(dto.getCOSTCNPROPORTION()) : "";
							costCentres.add(cc);
						}

						// ModuleSubject
						String subKey = dto.getMODSBJ() + "|" + dto.getMODPROPORTION();
						// Same rule for subjects: subject plus proportion form the key, and only
						// rows with at least one of the two set produce a ModuleSubject.
						if (subjectKeys.add(subKey) && (dto.getMODSBJ() != null || dto.getMODPROPORTION() != null)) {
							DataFutures.ModuleSubject sub = new DataFutures.ModuleSubject();
							sub.MODSBJ = dto.getMODSBJ();
							sub.MODPROPORTION = dto.getMODPROPORTION() != null ? String.valueOf(dto.getMODPROPORTION()) : "";
							subjects.add(sub);
						}
					}

					if (!costCentres.isEmpty()) {
						module.setModuleCostCentres(costCentres);
					}
					if (!subjects.isEmpty()) {
						module.setModuleSubjects(subjects);
					}

					moduleList.add(module);
				}

				if (!moduleList.isEmpty()) {
					dataFutures.setModule(moduleList);
				}
			}

			/* Qualification Mapping */
			if (qualificationDTOList != null && !qualificationDTOList.isEmpty()) {
				// A qualification is identified by ID plus subject, with nulls keyed as empty
				// text, so one ID in two subjects yields two Qualification entries, each carrying
				// its own single subject. Null rows are skipped.
				final List<DataFutures.Qualification> qualifications = new ArrayList<>();
				final Set<String> qualificationKeys = new HashSet<>();
				for (final QualificationDTO dto : qualificationDTOList) {
					if (dto == null) {
						continue;
					}
					final String qualId = dto.getQUALID() != null ? dto.getQUALID() : "";
					final String qualSubject = dto.getQUALSUBJECT() != null ? dto.getQUALSUBJECT() : "";
					final String key = qualId + "|" + qualSubject;
					if (qualificationKeys.add(key)) {
						final DataFutures.Qualification qual = new DataFutures.Qualification();
						qual.QUALID = dto.getQUALID();
						String qualCat = dto.getQUALCAT();
						// Only the code part of a category written as "code - label" is kept: "C1
						// - Label" gives "C1". The split needs spaces around the hyphen, unlike
						// the module credit scheme above, so "C1-Label" is kept whole.
						if (qualCat != null && qualCat.contains(" - ")) {
							qualCat = qualCat.split(" - ")[0].trim();
						}
						qual.QUALCAT = qualCat;
						qual.QUALTITLE = dto.getQUALTITLE();
						// The awarding body role is created only when an ID is present; otherwise
						// no element is written.
						if (dto.getAWARDINGBODYID() != null) {
							final DataFutures.AwardingBodyRole abr = new DataFutures.AwardingBodyRole();
							abr.AWARDINGBODYID = dto.getAWARDINGBODYID();
							qual.awardingBodyRole = abr;
						}
						// A subject block needs just one of its three fields to be set; the
						// proportion is written with toString.
						if (dto.getQUALSUBJECT() != null || dto.getQUALITT() != null || dto.getQUALPROPORTION() != null) {
							final DataFutures.QualificationSubject qs = new DataFutures.QualificationSubject();
							qs.QUALSUBJECT = dto.getQUALSUBJECT();
							qs.QUALITT = dto.getQUALITT();
							qs.QUALPROPORTION = dto.getQUALPROPORTION() != null ? dto.getQUALPROPORTION().toString() : null;
							qual.qualificationSubject = qs;
						}
						qualifications.add(qual);
					}
				}
				if (!qualifications.isEmpty()) {
					dataFutures.setQualifications(qualifications);
				}
			}

			/* SessionYear Mapping */
			if (sessionYearEntryDetailsList != null && !sessionYearEntryDetailsList.isEmpty()) {

				// ID fields come from the first row, while the dates are combined across all rows
				// so the single SessionYear spans the whole range.
				final SessionYearDTO firstSession = sessionYearEntryDetailsList.get(0);
				Date earliestStartDate = null;
				Date latestEndDate = null;

				// For rows running S1 to E1 and S2 to E2, with S1 before S2 and E2 after E1, the
				// result runs from S1 to E2. Null dates are ignored; if every start or every end
				// is null, that field becomes an empty string.
				for (final SessionYearDTO dto : sessionYearEntryDetailsList) {
					if (dto == null) {
						continue;
					}
					final Date start = dto.getSYSTARTDATE();
					final Date end = dto.getSYENDDATE();
					if (start != null && (earliestStartDate == null || start.before(earliestStartDate))) {
						earliestStartDate = start;
					}
					if (end != null && (latestEndDate == null || end.after(latestEndDate))) {
						latestEndDate = end;
					}
				}

				final DataFutures.SessionYear sy = new DataFutures.SessionYear();
				sy.SESSIONYEARID = firstSession.getSESSIONYEARID();
				sy.OWNSESSIONID = firstSession.getOWNSESSIONID();
				sy.SYENDDATE = latestEndDate != null ? sdf.format(latestEndDate) : "";
				sy.SYSTARTDATE = earliestStartDate != null ? sdf.format(earliestStartDate) : "";

				// Exactly one SessionYear is emitted whenever there is at least one row, whatever
				// the number of rows.
				dataFutures.setSessionYears(Collections.singletonList(sy));
			}

			/* Venue Mapping */
			if (venueDTOList != null && !venueDTOList.isEmpty()) {
				// Venues are deduplicated on VENUEID plus OWNVENUEID, with nulls keyed as empty
				// text; the first row with a given pair supplies postcode, name and UKPRN.
				final List<DataFutures.Venue> venues = new ArrayList<>();
				final Set<String> venueKeys = new HashSet<>();
				for (final VenueDTO v : venueDTOList) {
					if (v == null) {
						continue;
					}
					final String venueId = v.getVENUEID();
					final String ownVenueId = v.getOWNVENUEID();
					String key = (venueId != null ? venueId : "") + "|" + (ownVenueId != null ? ownVenueId : "");
					if (venueKeys.add(key)) {
						DataFutures.Venue venue = new DataFutures.Venue();
						venue.VENUEID = venueId;
						venue.OWNVENUEID = ownVenueId;
						venue.POSTCODE = v.getPOSTCODE();
						venue.VENUENAME = v.getVENUENAME();
						venue.VENUEUKPRN = v.getVENUEUKPRN();
						// A venue whose five fields are all null is not added, though its key is
						// already recorded in the set.
						if (venue.VENUEID != null || venue.OWNVENUEID != null || venue.POSTCODE != null || venue.VENUENAME != null || venue.VENUEUKPRN != null) {
							venues.add(venue);
						}
					}
				}
				if (!venues.isEmpty()) {
					dataFutures.setVenues(venues);
				}
			}

			/* Student Details Mapping */
			final List<StudentPhaseOneDTO> studentPhaseOneDTOList =
					Optional.ofNullable(this.hesaIntegrationDAO.findAllStudentPhaseOneFromProgId(programId, academicTermId)).orElse(Collections.emptyList());
			// A null result from either student query is replaced by an empty list, so a term with
			// no students yields no Student elements instead of an error.
			final List<StudentPhaseTwoDTO> studentPhaseTwoDTOList =
					Optional.ofNullable(this.hesaIntegrationDAO.findAllStudentPhaseTwoFromProgId(programId, academicTermId)).orElse(Collections.emptyList());

			// Only the first phase-one row per admission code is kept, because the merge function
			// returns the existing value; rows with a null code are dropped. This map's key set
			// decides which students appear at all.
			final Map<String, StudentPhaseOneDTO> phaseOneMap = studentPhaseOneDTOList.stream().filter(
							dto -> dto != null && dto.getADMISSIONCODE() != null)
					.collect(Collectors.toMap(StudentPhaseOneDTO::getADMISSIONCODE, dto -> dto, (existing, replacement) -> existing));

			// Phase-two rows are grouped by the same code; a group with no matching phase-one row
			// is never read.
			final Map<String, List<StudentPhaseTwoDTO>> phaseTwoGrouped = studentPhaseTwoDTOList.stream().filter(
					dto -> dto != null && dto.getADMISSIONCODE() != null).collect(Collectors.groupingBy(StudentPhaseTwoDTO::getADMISSIONCODE));

			// Intermediate list: the loop below builds StudentPhaseOne DTO trees, and the second
			// loop further down converts them into DataFutures types.
			final List<StudentPhaseOne> studentPhaseOneList = new ArrayList<>();

			for (final Map.Entry<String, StudentPhaseOneDTO> entry : phaseOneMap.entrySet()) {
				final String admissionCode = entry.getKey();
				final StudentPhaseOneDTO dto = entry.getValue();

				if (dto == null) {
					continue;
				}
				// Personal fields are copied as they are; BIRTHDTE stays a date here and is
				// formatted only in the second pass.
				final StudentPhaseOne student = new StudentPhaseOne();
				student.setADMISSIONCODE(dto.getADMISSIONCODE());
				student.setBIRTHDTE(dto.getBIRTHDTE());
				student.setETHNIC(dto.getETHNIC());
				student.setFNAMES(dto.getFNAMES());
				student.setGENDERID(dto.getGENDERID());
				student.setNATION(dto.getNATION());
				student.setOWNSTU(dto.getOWNSTU());
				student.setRELIGION(dto.getRELIGION());
				student.setSCN(dto.getSCN());
				student.setSEXID(dto.getSEXID());
				student.setSEXORT(dto.getSEXORT());
				student.setSID(dto.getSID());
				student.setSNAME16(dto.getSNAME16());
				student.setSSN(dto.getSSN());
				student.setSURNAME(dto.getSURNAME());
				student.setTTACCOM(dto.getTTACCOM());
				student.setTTPCODE(dto.getTTPCODE());
				student.setUCASPERID(dto.getUCASPERID());
				student.setULN(dto.getULN());

				// At most one disability per student, taken from the single kept phase-one row.
				if (dto.getDISABILITY() != null) {
					final DisabilityDTO dis = new DisabilityDTO();
					dis.setDISABILITY(dto.getDISABILITY());
					student.getDisabilityDTO().add(dis);
				}

				// One engagement is built per student, with its two dates formatted to text here,
				// but it is attached to the student only inside the phase-two block below.
				final EngagementDTO engagement = new EngagementDTO();
				engagement.setNUMHUS(dto.getNUMHUS());
				engagement.setEMPLOYINGSCHOOL(dto.getEMPLOYINGSCHOOL());
				engagement.setENGEXPECTEDENDDATE(dto.getENGEXPECTEDENDDATE() != null ? sdf.format(dto.getENGEXPECTEDENDDATE()) : null);
				engagement.setENGPRINONUK(dto.getENGPRINONUK());
				engagement.setENGSTARTDATE(dto.getENGSTARTDATE() != null ? sdf.format(dto.getENGSTARTDATE()) : null);
				engagement.setENTRYRTE(dto.getENTRYRTE());
				engagement.setFEEELIG(dto.getFEEELIG());
				engagement.setINCOMINGEXCHANGE(dto.getINCOMINGEXCHANGE());
				engagement.setLEADSCHOOL(dto.getLEADSCHOOL());
				engagement.setNHSEMP(dto.getNHSEMP());
				engagement.setOWNENGID(dto.getOWNENGID());
				engagement.setQTS(dto.getQTS());
				engagement.setRCSTDID(dto.getRCSTDID());
				engagement.setRCSTDNT(dto.getRCSTDNT());
				engagement.setSTUDYINTENTION(dto.getSTUDYINTENTION());
				engagement.setUKRISRN(dto.getUKRISRN());

				// A collaborative provision is added when any of its three identifying fields is
				// set; its partner NUMHUS is taken from the engagement's NUMHUS column.
				if (dto.getCOLPROVTYPEID() != null || dto.getPARTNERSID() != null || dto.getPARTNERUKPRN() != null) {

					final CollaborativeProvisionDTO cp = new CollaborativeProvisionDTO();
					cp.setCOLPROVTYPEID(dto.getCOLPROVTYPEID());
					cp.setPARTNERNUMHUS(dto.getNUMHUS());
					cp.setPARTNERSID(dto.getPARTNERSID());
					cp.setPARTNERUKPRN(dto.getPARTNERUKPRN());

					engagement.getCollaborativeProvisionDTO().add(cp);
				}

				// The entry profile is created only when SEC or one of the SOC codes is present.
				// The other profile fields are copied only in that case, so they are lost when all
				// three are null.
				if (dto.getSEC() != null || dto.getSOC2010() != null || dto.getSOC2020() != null) {
					final EntryProfileDTO entryProfile = new EntryProfileDTO();
					entryProfile.setAPELCRD(dto.getAPELCRD());
					entryProfile.setCARELEAVER(dto.getCARELEAVER());
					entryProfile.setCRDSCM(dto.getCRDSCM());
					entryProfile.setHIGHESTQOE(dto.getHIGHESTQOE());
					entryProfile.setPARED(dto.getPARED());
					entryProfile.setPERMADDPOSTCODE(dto.getPERMADDPOSTCODE());
					entryProfile.setUCASSCHEMECODE(dto.getUCASSCHEMECODE());
					entryProfile.setSEC(dto.getSEC());
					entryProfile.setSOC2010(dto.getSOC2010());
					entryProfile.setSOC2020(dto.getSOC2020());

					engagement.getEntryProfileDTO().add(entryProfile);
				}

				if (dto.getRSNENGEND() != null) {
					final LeaverDTO leaver = new LeaverDTO();
					leaver.setRSNENGEND(dto.getRSNENGEND());
					engagement.getLeaverDTO().add(leaver);
				}

				// A qualification awarded needs an ID or an award ID; its accreditation child is
				// added only when the accreditation ID is set.
				if (dto.getQUALID() != null || dto.getQUALAWARDID() != null) {
					final QualificationAwardedDTO qa = new QualificationAwardedDTO();
					qa.setQUALID(dto.getQUALID());
					qa.setQUALAWARDID(dto.getQUALAWARDID());
					qa.setQUALAWARDRESULT(dto.getQUALAWARDRESULT());
					if (dto.getQUALAWARDACCID() != null) {
						final QualificationAwardAccreditationDTO acc = new QualificationAwardAccreditationDTO();
						acc.setQUALAWARDACCID(dto.getQUALAWARDACCID());
						qa.getQualificationAwardAccreditationDTO().add(acc);
					}
					engagement.getQualificationAwardedDTO().add(qa);
				}

				if (dto.getSTUACCID() != null) {
					final StudentAccreditationAimDTO aim = new StudentAccreditationAimDTO();
					aim.setSTUACCID(dto.getSTUACCID());
					engagement.getStudentAccreditationAimDTO().add(aim);
				}

				// The default is an empty list, so this never yields null.
				final List<StudentPhaseTwoDTO> phaseTwoList = phaseTwoGrouped.getOrDefault(admissionCode, Collections.emptyList());

				// The engagement reaches the student only when the first phase-two row has a
				// COURSEID. Otherwise the engagement built above is discarded and the student is
				// exported with personal data and disability only.
				if (phaseTwoList != null && !phaseTwoList.isEmpty() && phaseTwoList.get(0).getCOURSEID() != null) {
					final StudentCourseSessionDTO session = new StudentCourseSessionDTO();
					// Session scalars come from the first phase-two row; the loop below gathers
					// the repeating children from every row.
					final StudentPhaseTwoDTO first = phaseTwoList.get(0);

					session.setCOURSEID(first.getCOURSEID());
					session.setSCSESSIONID(first.getSCSESSIONID());
					session.setINTENDEDTHESISTITLE(first.getINTENDEDTHESISTITLE());
					session.setINVOICEFEEAMOUNT(first.getINVOICEFEEAMOUNT());
					session.setPHDSUB(first.getPHDSUB());
					session.setPLACEMENT(first.getPLACEMENT());
					session.setSESSIONYEARID(first.getSESSIONYEARID());

					if (first.getSCSSTARTDATE() != null) {
						session.setSCSSTARTDATE(first.getSCSSTARTDATE());
					}

					session.setSCSESSIONID(first.getSCSESSIONID());
					session.setSCSMODE(first.getSCSMODE());
					session.setYEARPRG(first.getYEARPRG());
					session.setSTUDYABROAD(first.getSTUDYABROAD());

					// Each phase-two row may add supervisors, financial support, initiatives and
					// module instances. None of these are deduplicated, so identical rows produce
					// identical entries.
					for (final StudentPhaseTwoDTO two : phaseTwoList) {

						if (two == null) {
							continue;
						}

						final List<EntryProfileDTO> entryProfileList = engagement.getEntryProfileDTO();

						// Country and previous provider are written onto the first entry profile;
						// across several rows the last non-null value wins. Nothing is written
						// when no profile was created above.
						if (CollectionUtils.isNotEmpty(entryProfileList)) {
							final EntryProfileDTO entryProfileDTO = entryProfileList.get(0);

							if (dto.getADMISSIONCODE().equals(two.getADMISSIONCODE())) {

								if (two.getPERMADDCOUNTRY() != null) {
									entryProfileDTO.setPERMADDCOUNTRY(two.getPERMADDCOUNTRY());
								}

								if (two.getPREVIOUSPROVIDER() != null) {
									entryProfileDTO.setPREVIOUSPROVIDER(two.getPREVIOUSPROVIDER());
								}
								engagement.getEntryProfileDTO().add(entryProfileDTO);
							}
						}

						final List<QualificationAwardedDTO> qualificationAwardedDTOList = engagement.getQualificationAwardedDTO();

						// The intended thesis title becomes THESISTITLE on the first qualification
						// awarded; again the last non-null title across rows wins.
						if (CollectionUtils.isNotEmpty(qualificationAwardedDTOList)) {
							final QualificationAwardedDTO qualificationAwardedDTO = qualificationAwardedDTOList.get(0);

							if (dto.getADMISSIONCODE().equals(two.getADMISSIONCODE())) {
								if (two.getINTENDEDTHESISTITLE() != null) {
									qualificationAwardedDTO.setTHESISTITLE(two.getINTENDEDTHESISTITLE());
								}
							}
						}

						if (two.getSUPALLID() != null || two.getSUPALLHESAID() != null) {
							final SupervisorAllocationDTO sup = new SupervisorAllocationDTO();
							sup.setSUPALLID(two.getSUPALLID());
							sup.setSUPALLHESAID(two.getSUPALLHESAID());
							sup.setREF2021UNITOFASSESSMENT(two.getREF2021UNITOFASSESSMENT());
							// The proportion passes through float into a BigDecimal and is
							// truncated toward zero: 33.7 becomes 33, and 0.5 becomes 0.
							sup.setSUPALLPROP(two.getSUPALLPROP() != null ? BigDecimal.valueOf(two.getSUPALLPROP().floatValue()).toBigInteger() : null);

							session.getSupervisorAllocationDTO().add(sup);
						}

						if (two.getFINSUPTYPE() != null || two.getFINSUPAMOUNT() != null) {
							final StudentFinancialSupportDTO fs = new StudentFinancialSupportDTO();
							fs.setFINSUPTYPE(two.getFINSUPTYPE());
							fs.setFINSUPAMOUNT(two.getFINSUPAMOUNT());
							fs.setAPPSPEND(two.getAPPSPEND());
							session.getStudentFinancialSupportDTO().add(fs);
						}

						if (two.getSTUINITID() != null) {
							final StudentInitiativeDTO initiative = new StudentInitiativeDTO();
							initiative.setSTUINITID(two.getSTUINITID());
							engagement.getStudentInitiativeDTO().add(initiative);
						}

						// A module instance is added when MODINSTID is set. The ID written comes
						// from the MODINSTIDMODULEINSTANCE column, while start and end dates come
						// from the phase-one row, so every instance of one student carries the
						// same dates.
						if (two.getMODINSTID() != null) {
							final ModuleInstanceDTO mod = new ModuleInstanceDTO();
							mod.setMODID(two.getMODID());
							mod.setMODINSTENDDATE(dto.getMODINSTENDDATE());
							mod.setMODINSTID(two.getMODINSTIDMODULEINSTANCE());
							mod.setMODINSTSTARTDATE(dto.getMODINSTSTARTDATE());
							mod.setMIFEEAMOUNT(two.getMIFEEAMOUNT());
							session.getModuleInstanceDTO().add(mod);
						}
					}

					// Funding, off-venue activity, reference-period load and study location are
					// built once per session from the phase-one row, not once per phase-two row.
					if (dto.getELQ() != null || dto.getFUNDCOMP() != null || dto.getFUNDLENGTH() != null || dto.getNONREGFEE() != null) {
						final FundingAndMonitoringDTO fund = new FundingAndMonitoringDTO();
						fund.setELQ(dto.getELQ());
						fund.setFUNDCOMP(dto.getFUNDCOMP());
						fund.setFUNDLENGTH(dto.getFUNDLENGTH());
						fund.setNONREGFEE(dto.getNONREGFEE());
						session.getFundingAndMonitoringDTO().add(fund);
					}

					if (dto.getOVAID() != null) {
						final OffVenueActivityDTO ova = new OffVenueActivityDTO();
						ova.setACTDURATION(dto.getACTDURATION());
						ova.setACTDURATIONTYPE(dto.getACTDURATIONTYPE());
						ova.setACTSTARTDATE(dto.getACTSTARTDATE());
						ova.setACTENDDATE(dto.getACTENDDATE());
						ova.setACTTYPEID(dto.getACTTYPEID());
						ova.setCOUNTRY(dto.getCOUNTRY());
						ova.setHOSTID(dto.getHOSTID());
						ova.setHOSTIDTYPE(dto.getHOSTIDTYPE());
						ova.setMOBSCHEME(dto.getMOBSCHEME());
						ova.setMODINSTIDD(dto.getMODINSTID());
						ova.setOVAID(dto.getOVAID());

						session.getOffVenueActivityDTO().add(ova);
					}

					if (dto.getREFPERIOD() != null) {
						final ReferencePeriodStudentLoadDTO rpsl = new ReferencePeriodStudentLoadDTO();
						rpsl.setREFPERIOD(dto.getREFPERIOD());
						// The load is truncated to an int first: 0.75 becomes 0 and 1.5 becomes 1.
						rpsl.setRPSTULOAD(dto.getRPSTULOAD() != null ? BigInteger.valueOf(dto.getRPSTULOAD().intValue()) : null);
						rpsl.setYEAR(dto.getYEAR());
						session.getReferencePeriodStudentLoadDTO().add(rpsl);
					}

					if (dto.getSTUDYLOCID() != null) {
						final StudyLocationDTO sl = new StudyLocationDTO();
						sl.setSTUDYLOCID(dto.getSTUDYLOCID());
						sl.setDISTANCE(dto.getDISTANCE());
						// The proportion is parsed as an integer string. A value such as "50.5"
						// throws NumberFormatException, which the catch at the end turns into a
						// failure of the whole file.
						sl.setSTUDYPROPORTION(dto.getSTUDYPROPORTION() != null ? new BigInteger(dto.getSTUDYPROPORTION()) : null);
						sl.setVENUEID(dto.getVENUEID());
						session.getStudyLocationDTO().add(sl);
					}

					// Session and engagement are attached together, so an engagement never reaches
					// the student without a session.
					engagement.getStudentCourseSessionDTO().add(session);

					student.getEngagementDTO().add(engagement);
				}

				// Every kept phase-one row yields a student, whether or not it gained an
				// engagement.
				studentPhaseOneList.add(student);
			}

			// Second pass: converts each StudentPhaseOne tree into DataFutures elements, applying
			// per-element emptiness checks and the same attach-only-if-non-empty rule.
			final List<DataFutures.Student> studentList = new ArrayList<>();

			if (studentPhaseOneList != null && !studentPhaseOneList.isEmpty()) {

				for (final StudentPhaseOne s : studentPhaseOneList) {

					if (s == null) {
						continue;
					}

					final DataFutures.Student student = new DataFutures.Student();
					student.SID = s.getSID();
					// Birth date is formatted to yyyy-MM-dd here; null stays null and no element
					// is written.
					student.BIRTHDTE = s.getBIRTHDTE() != null ? new SimpleDateFormat("yyyy-MM-dd").format(s.getBIRTHDTE()) : null;
					student.ETHNIC = s.getETHNIC();
					student.FNAMES = s.getFNAMES();
					student.GENDERID = s.getGENDERID();
					student.NATION = s.getNATION();
					student.OWNSTU = s.getOWNSTU();
					student.RELIGION = s.getRELIGION();
					student.SCN = s.getSCN();
					student.SEXID = s.getSEXID();
					student.SEXORT = s.getSEXORT();
					student.SNAME16 = s.getSNAME16();
					student.SSN = s.getSSN();
					student.SURNAME = s.getSURNAME();
					student.TTACCOM = s.getTTACCOM();
					student.TTPCODE = s.getTTPCODE();
					student.UCASPERID = s.getUCASPERID();
					student.ULN = s.getULN();


					/* Disability */
					final List<DisabilityDTO> disabilityDTOList = s.getDisabilityDTO();
					if (disabilityDTOList != null && !disabilityDTOList.isEmpty()) {
						final List<DataFutures.Disability> disabilityList = new ArrayList<>();
						for (final DisabilityDTO d : disabilityDTOList) {
							if (d != null && d.getDISABILITY() != null) {
								final DataFutures.Disability disability = new DataFutures.Disability();
								disability.DISABILITY = d.getDISABILITY();
								disabilityList.add(disability);
							}
						}
						if (!disabilityList.isEmpty()) {
							student.setDisability(disabilityList);
						}
					}

					/* Engagement */
					final List<EngagementDTO> engagementDTOList = s.getEngagementDTO();
					if (engagementDTOList != null && !engagementDTOList.isEmpty()) {
						final List<DataFutures.Engagement> engagementList = new ArrayList<>();
						for (final EngagementDTO e : engagementDTOList) {
							// Engagements with a null NUMHUS are dropped entirely, together with
							// all their sessions and children.
							if (e != null && e.getNUMHUS() != null) {
								final DataFutures.Engagement eng = new DataFutures.Engagement();
								eng.NUMHUS = e.getNUMHUS();
								eng.EMPLOYINGSCHOOL = e.getEMPLOYINGSCHOOL();
								eng.ENGEXPECTEDENDDATE = e.getENGEXPECTEDENDDATE();
								eng.ENGPRINONUK = e.getENGPRINONUK();
								eng.ENGSTARTDATE = e.getENGSTARTDATE();
								eng.ENTRYRTE = e.getENTRYRTE();
								eng.FEEELIG = e.getFEEELIG();
								eng.FEESTATUS = e.getFEESTATUS();
								eng.INCOMINGEXCHANGE = e.getINCOMINGEXCHANGE();
								eng.LEADSCHOOL = e.getLEADSCHOOL();
								eng.NHSEMP = e.getNHSEMP();
								eng.OWNENGID = e.getOWNENGID();
								eng.QTS = e.getQTS();
								eng.RCSTDID = e.getRCSTDID();
								eng.RCSTDNT = e.getRCSTDNT();
								eng.STUDYINTENTION = e.getSTUDYINTENTION();
								eng.UKRISRN = e.getUKRISRN();

								/* CollaborativeProvision */
								if (e.getCollaborativeProvisionDTO() != null && !e.getCollaborativeProvisionDTO().isEmpty()) {
									final List<DataFutures.CollaborativeProvision> cpList = new ArrayList<>();
									for (final CollaborativeProvisionDTO cp : e.getCollaborativeProvisionDTO()) {
										if (cp != null && !cp.isEmpty()) {
											DataFutures.CollaborativeProvision cps = new DataFutures.CollaborativeProvision();
											cps.COLPROVTYPEID = cp.getCOLPROVTYPEID();
											cps.PARTNERNUMHUS = cp.getPARTNERNUMHUS();
											cps.PARTNERSID = cp.getPARTNERSID();
											cps.PARTNERUKPRN = cp.getPARTNERUKPRN();
											cpList.add(cps);
										}
									}
									if (!cpList.isEmpty()) {
										eng.setCollaborativeProvision(cpList.get(0));
									}
								}

								/* Leaver */
								if (e.getLeaverDTO() != null && !e.getLeaverDTO().isEmpty()) {
									final List<DataFutures.Leaver> leaverList = new ArrayList<>();
									for (LeaverDTO l : e.getLeaverDTO()) {
										if (l != null && !l.isEmpty()) {
											DataFutures.Leaver leaver = new DataFutures.Leaver();
											leaver.ENGENDDATE = l.getENGENDDATE();
											leaver.RSNENGEND = l.getRSNENGEND();
											leaver.INTENDEDDESTINATION = l.getINTENDEDDESTINATION();
											leaverList.add(leaver);
										}
									}
									if (!leaverList.isEmpty()) {
										eng.setLeaver(leaverList.get(0));
									}
								}

								/* QualificationAwarded */
								if (e.getQualificationAwardedDTO() != null && !e.getQualificationAwardedDTO().isEmpty()) {
									// Unlike provision and leaver, all non-empty qualifications
									// awarded are kept as a list, each with its own accreditation
									// list.
									final List<DataFutures.QualificationAwarded> qaList = new ArrayList<>();
									for (QualificationAwardedDTO qa : e.getQualificationAwardedDTO()) {
										if (qa != null && !qa.isEmpty()) {
											DataFutures.QualificationAwarded q = new DataFutures.QualificationAwarded();
											q.QUALAWARDID = qa.getQUALAWARDID();
											q.QUALAWARDRESULT = qa.getQUALAWARDRESULT();
											q.QUALID = qa.getQUALID();
											q.THESISTITLE = qa.getTHESISTITLE();

											/* QualificationAwardAccreditation */
											if (qa.getQualificationAwardAccreditationDTO() != null && !qa.getQualificationAwardAccreditationDTO().isEmpty()) {
												final List<DataFutures.QualificationAwardAccreditation> accList = new ArrayList<>();
												for (QualificationAwardAccreditationDTO acc : qa.getQualificationAwardAccreditationDTO()) {
													if (acc != null && !acc.isEmpty()) {
														DataFutures.QualificationAwardAccreditation a = new DataFutures.QualificationAwardAccreditation();
														a.QUALAWARDACCID = acc.getQUALAWARDACCID();
														accList.add(a);
													}
												}
												if (!accList.isEmpty()) {
													q.setQualificationAwardAccreditation(accList);
												}
											}
											qaList.add(q);
										}
									}
									if (!qaList.isEmpty()) {
										eng.setQualificationAwarded(qaList);
									}
								}

								/* StudentAccreditationAim */
								if (e.getStudentAccreditationAimDTO() != null && !e.getStudentAccreditationAimDTO().isEmpty()) {
									final List<DataFutures.StudentAccreditationAim> aimList = new ArrayList<>();
									for (StudentAccreditationAimDTO saa : e.getStudentAccreditationAimDTO()) {
										if (saa != null && !saa.isEmpty()) {
											DataFutures.StudentAccreditationAim aim = new DataFutures.StudentAccreditationAim();
											aim.STUACCID = saa.getSTUACCID();
											aimList.add(aim);
										}
									}
									if (!aimList.isEmpty()) {
										eng.setStudentAccreditationAim(aimList);
									}
								}

								/* StudentInitiative */
								if (e.getStudentInitiativeDTO() != null && !e.getStudentInitiativeDTO().isEmpty()) {
									final List<DataFutures.StudentInitiative> initiativeList = new ArrayList<>();
									for (StudentInitiativeDTO si : e.getStudentInitiativeDTO()) {
										if (si != null && !si.isEmpty()) {
											DataFutures.StudentInitiative initiative = new DataFutures.StudentInitiative();
											initiative.STUINITID = si.getSTUINITID();
											initiativeList.add(initiative);
										}
									}
									if (!initiativeList.isEmpty()) {
										eng.setStudentInitiative(initiativeList);
									}
								}

								/* Entry Profile */
								final boolean hasEntryProfile = e.getEntryProfileDTO() != null && !e.getEntryProfileDTO().isEmpty();
								// A session list can exist without an entry profile. In that case
								// a single empty EntryProfileDTO drives one pass of the loop, so
								// the session mapping nested inside it still runs.
								if (hasEntryProfile || e.getStudentCourseSessionDTO() != null && !e.getStudentCourseSessionDTO().isEmpty()) {
									final List<DataFutures.EntryProfile> profileList = new ArrayList<>();
									// With real profiles the loop runs once per list entry, and
									// each pass rebuilds the session list from the engagement and
									// sets it on eng again. Sessions do not depend on the profile,
									// so every pass sets the same content.
									for (EntryProfileDTO ep : hasEntryProfile ? e.getEntryProfileDTO() : Collections.singletonList(new EntryProfileDTO())) {
										if (ep == null) {
											continue;
										}
										final DataFutures.EntryProfile profile = new DataFutures.EntryProfile();
										profile.setACCESSPRG(ep.getACCESSPRG());
										profile.setAPELCRD(ep.getAPELCRD());
										profile.setCARELEAVER(ep.getCARELEAVER());
										profile.setCRDPTSTU(ep.getCRDPTSTU());
										profile.setCRDSCM(ep.getCRDSCM());
										profile.setENTPRODEP(ep.getENTPRODEP());
										profile.setESTRANGED(ep.getESTRANGED());
										profile.setHIGHESTQOE(ep.getHIGHESTQOE());
										profile.setMARSTAT(ep.getMARSTAT());
										profile.setPARED(ep.getPARED());
										profile.setPERMADDCOUNTRY(ep.getPERMADDCOUNTRY());
										profile.setPERMADDPOSTCODE(ep.getPERMADDPOSTCODE());
										profile.setPREVIOUSPROVIDER(ep.getPREVIOUSPROVIDER());
										profile.setRELIGIOUSBGROUND(ep.getRELIGIOUSBGROUND());
										profile.setSEC(ep.getSEC());
										profile.setSOC2010(ep.getSOC2010());
										profile.setSOC2020(ep.getSOC2020());
										profile.setUCASSCHEMECODE(ep.getUCASSCHEMECODE());
										profile.setYRLLPROV(ep.getYRLLPROV());

										/* EntryQualificationAward */
										if (ep.getEntryQualificationAwardDTO() != null && !ep.getEntryQualificationAwardDTO().isEmpty()) {
											// Only null entries are skipped here; each entry
											// qualification award keeps just the first of its
											// subjects.
											final List<DataFutures.EntryQualificationAward> eqAwardList = new ArrayList<>();
											for (EntryQualificationAwardDTO eq : ep.getEntryQualificationAwardDTO()) {
												if (eq == null) {
													continue;
												}
												final DataFutures.EntryQualificationAward eqAward = new DataFutures.EntryQualificationAward();
												eqAward.setENTRYQUALAWARDID(eq.getENTRYQUALAWARDID());
												eqAward.setENTRYQUALAWARDRESULT(eq.getENTRYQUALAWARDRESULT());
												eqAward.setOWNQUALID(eq.getOWNQUALID());
												eqAward.setQUALTYPEID(eq.getQUALTYPEID());
												eqAward.setQUALYEAR(eq.getQUALYEAR());

												/* EntryQualificationSubject */
												if (eq.getEntryQualificationSubjectDTO() != null && !eq.getEntryQualificationSubjectDTO().isEmpty()) {
													final List<DataFutures.EntryQualificationSubject> eqSubList = new ArrayList<>();
													for (EntryQualificationSubjectDTO sq : eq.getEntryQualificationSubjectDTO()) {
														if (sq == null) {
															continue;
														}
														final DataFutures.EntryQualificationSubject sub = new DataFutures.EntryQualificationSubject();
														sub.setSUBJECTID(sq.getSUBJECTID());
														eqSubList.add(sub);
													}
													eqAward.setEntryQualificationSubject(eqSubList.get(0));
												}
												eqAwardList.add(eqAward);
											}
											profile.setEntryQualificationAwards(eqAwardList);
										}

										/* PostGraduateEntryQualificationAward */
										if (ep.getPostGraduateEntryQualificationAwardDTO() != null && !ep.getPostGraduateEntryQualificationAwardDTO().isEmpty()) {
											// Postgraduate awards keep every subject in a list,
											// unlike entry qualification awards.
											final List<DataFutures.PostGraduateEntryQualificationAward> pgAwardList = new ArrayList<>();
											for (PostGraduateEntryQualificationAwardDTO pg : ep.getPostGraduateEntryQualificationAwardDTO()) {
												if (pg == null) {
													continue;
												}
												final DataFutures.PostGraduateEntryQualificationAward pgAward = new DataFutures.PostGraduateEntryQualificationAward();
												pgAward.setDEGREEID(pg.getDEGREEID());
												pgAward.setDEGREECLASS(pg.getDEGREECLASS());
												pgAward.setDEGREEOWNQUALID(pg.getDEGREEOWNQUALID());
												pgAward.setDEGREETYPEID(pg.getDEGREETYPEID());

												/* PostGraduateEntryQualificationSubject */
												if (pg.getPostGraduateEntryQualificationSubjectDTO() != null && !pg.getPostGraduateEntryQualificationSubjectDTO().isEmpty()) {
													final List<DataFutures.PostGraduateEntryQualificationSubject> pgSubList = new ArrayList<>();
													for (PostGraduateEntryQualificationSubjectDTO spg : pg.getPostGraduateEntryQualificationSubjectDTO()) {
														if (s == null) {
															continue;
														}
														DataFutures.PostGraduateEntryQualificationSubject sub = new DataFutures.PostGraduateEntryQualificationSubject();
														sub.setDEGREESUBJECTID(spg.getDEGREESUBJECTID());
														pgSubList.add(sub);
													}
													pgAward.setPostGraduateEntryQualificationSubjects(pgSubList);
												}
												pgAwardList.add(pgAward);
											}
											profile.setPostGraduateEntryQualificationAwards(pgAwardList);
										}



										/* StudentCourseSession */
										if (e.getStudentCourseSessionDTO() != null && !e.getStudentCourseSessionDTO().isEmpty()) {
											// Only sessions whose own isEmpty reports false are
											// mapped. Numbers are written with String.valueOf and
											// dates with the shared yyyy-MM-dd formatter, each
											// only when non-null, so the element is omitted
											// otherwise.
											final List<DataFutures.StudentCourseSession> sessionList = new ArrayList<>();
											for (StudentCourseSessionDTO scs : e.getStudentCourseSessionDTO()) {
												if (scs != null && !scs.isEmpty()) {
													final DataFutures.StudentCourseSession session = new DataFutures.StudentCourseSession();
													session.setSCSESSIONID(scs.getSCSESSIONID());
													session.setCOURSEID(scs.getCOURSEID());
													session.setEMPFEES(scs.getEMPFEES());
													session.setFEEMETHOD(scs.getFEEMETHOD());
													session.setINTENDEDTHESISTITLE(scs.getINTENDEDTHESISTITLE());
													session.setINTERCALATION(scs.getINTERCALATION());
													if (scs.getINVOICEFEEAMOUNT() != null)
														session.setINVOICEFEEAMOUNT(String.valueOf(scs.getINVOICEFEEAMOUNT()));
													session.setINVOICEHESAID(scs.getINVOICEHESAID());
													session.setPGRLANGID(scs.getPGRLANGID());
													session.setPGRLANGPCNT(scs.getPGRLANGPCNT());
													if (scs.getPHDSUB() != null)
														session.setPHDSUB(sdf.format(scs.getPHDSUB()));
													session.setPLACEMENT(scs.getPLACEMENT());
													if (scs.getPREDICTEDSTULOAD() != null)
														session.setPREDICTEDSTULOAD(String.valueOf(scs.getPREDICTEDSTULOAD()));
													session.setPREPFLAG(scs.getPREPFLAG());
													session.setRSNSCSEND(scs.getRSNSCSEND());
													if (scs.getSCSENDDATE() != null)
														session.setSCSENDDATE(sdf.format(scs.getSCSENDDATE()));
													if (scs.getSCSEXPECTEDENDDATE() != null)
														session.setSCSEXPECTEDENDDATE(sdf.format(scs.getSCSEXPECTEDENDDATE()));
													if (scs.getSCSFEEAMOUNT() != null)
														session.setSCSFEEAMOUNT(String.valueOf(scs.getSCSFEEAMOUNT()));
													session.setSCSMODE(scs.getSCSMODE());
													if (scs.getSCSSTARTDATE() != null)
														session.setSCSSTARTDATE(sdf.format(scs.getSCSSTARTDATE()));
													session.setSESSIONYEARID(scs.getSESSIONYEARID());
													session.setSTUDYABROAD(scs.getSTUDYABROAD());
													session.setSTULOAD(scs.getSTULOAD());
													session.setYEARPRG(scs.getYEARPRG());

													/* FundingAndMonitoring */
													if (scs.getFundingAndMonitoringDTO() != null && !scs.getFundingAndMonitoringDTO().isEmpty()) {
														// Only the first non-empty funding and monitoring
														// entry is kept.
														final List<DataFutures.FundingAndMonitoring> famList = new ArrayList<>();
														for (FundingAndMonitoringDTO fam : scs.getFundingAndMonitoringDTO()) {
															if (fam != null && !fam.isEmpty()) {
																final DataFutures.FundingAndMonitoring f = new DataFutures.FundingAndMonitoring();
																f.setELQ(fam.getELQ());
																f.setFUNDCOMP(fam.getFUNDCOMP());
																f.setFUNDLENGTH(fam.getFUNDLENGTH());
																f.setNONREGFEE(fam.getNONREGFEE());
																famList.add(f);
															}
														}
														if (!famList.isEmpty()) {
															session.setFundingAndMonitoring(famList.get(0));
														}
													}

													/* FundingBody */
													if (scs.getFundingBodyDTO() != null && !scs.getFundingBodyDTO().isEmpty()) {
														// Funding bodies whose name is null or only
														// whitespace are skipped.
														final List<DataFutures.FundingBody> fundingBodyList = new ArrayList<>();
														for (FundingBodyDTO fb : scs.getFundingBodyDTO()) {
															if (fb != null && fb.getFUNDINGBODY() != null && !fb.getFUNDINGBODY().trim().isEmpty()) {
																final DataFutures.FundingBody f = new DataFutures.FundingBody();
																f.setFUNDINGBODY(fb.getFUNDINGBODY());
																fundingBodyList.add(f);
															}
														}
														if (!fundingBodyList.isEmpty()) {
															session.setFundingBody(fundingBodyList);
														}
													}

													/* SupervisorAllocation */
													if (scs.getSupervisorAllocationDTO() != null && !scs.getSupervisorAllocationDTO().isEmpty()) {
														final List<DataFutures.SupervisorAllocation> supervisorAllocationList = new ArrayList<>();
														for (SupervisorAllocationDTO sa : scs.getSupervisorAllocationDTO()) {
															// A supervisor allocation is kept when any text
															// field has non-blank content or the proportion is
															// set; a row with only blank strings is dropped.
															if (sa != null && (sa.getSUPALLID() != null && !sa.getSUPALLID().trim().isEmpty() || sa.getREF2021UNITOFASSESSMENT() != null && !sa.getREF2021UNITOFASSESSMENT().trim().isEmpty() || sa.getSUPALLHESAID() != null && !sa.getSUPALLHESAID().trim().isEmpty() || sa.getSUPALLPROP() != null)) {
																final DataFutures.SupervisorAllocation sAllocation = new DataFutures.SupervisorAllocation();
																sAllocation.setSUPALLID(sa.getSUPALLID());
																sAllocation.setREF2021UNITOFASSESSMENT(sa.getREF2021UNITOFASSESSMENT());
																sAllocation.setSUPALLHESAID(sa.getSUPALLHESAID());
																sAllocation.setSUPALLPROP(sa.getSUPALLPROP() != null ? String.valueOf(sa.getSUPALLPROP()) : null);
																supervisorAllocationList.add(sAllocation);
															}
														}
														if (!supervisorAllocationList.isEmpty()) {
															session.setSupervisorAllocation(supervisorAllocationList);
														}
													}

													/* ModuleInstance */
													if (scs.getModuleInstanceDTO() != null && !scs.getModuleInstanceDTO().isEmpty()) {
														final List<DataFutures.ModuleInstance> moduleInstanceList = new ArrayList<>();
														for (ModuleInstanceDTO mi : scs.getModuleInstanceDTO()) {
															if (mi == null) {
																continue;
															}
															// An instance counts as empty only if every text
															// field is null or blank and the fee and both dates
															// are null; one non-blank field is enough to keep
															// it.
															final boolean isEmpty = (mi.getMODINSTID() == null || mi.getMODINSTID().trim().isEmpty()) && (mi.getAPEL() == null || mi.getAPEL().trim().isEmpty()) && (mi.getINACTIVEMOD() == null || mi.getINACTIVEMOD().trim().isEmpty()) && (mi.getLANGPCNT() == null || mi.getLANGPCNT().trim().isEmpty()) && mi.getMIFEEAMOUNT() == null && (mi.getMODCOUNT() == null || mi.getMODCOUNT().trim().isEmpty()) && (mi.getMODID() == null || mi.getMODID().trim().isEmpty()) && mi.getMODINSTENDDATE() == null && mi.getMODINSTSTARTDATE() == null && (mi.getMODULEOUTCOME() == null || mi.getMODULEOUTCOME().trim().isEmpty()) && (mi.getMODULERESULT() == null || mi.getMODULERESULT().trim().isEmpty());
															if (!isEmpty) {
																final DataFutures.ModuleInstance m = new DataFutures.ModuleInstance();
																m.setMODINSTID(mi.getMODINSTID());
																m.setAPEL(mi.getAPEL());
																m.setINACTIVEMOD(mi.getINACTIVEMOD());
																m.setLANGPCNT(mi.getLANGPCNT());
																m.setMIFEEAMOUNT(mi.getMIFEEAMOUNT() != null ? String.valueOf(mi.getMIFEEAMOUNT()) : null);
																m.setMODCOUNT(mi.getMODCOUNT());
																m.setMODID(mi.getMODID());
																if (mi.getMODINSTENDDATE() != null)
																	m.setMODINSTENDDATE(sdf.format(mi.getMODINSTENDDATE()));
																if (mi.getMODINSTSTARTDATE() != null)
																	m.setMODINSTSTARTDATE(sdf.format(mi.getMODINSTSTARTDATE()));
																m.setMODULEOUTCOME(mi.getMODULEOUTCOME());
																m.setMODULERESULT(mi.getMODULERESULT());
																moduleInstanceList.add(m);
															}
														}
														if (!moduleInstanceList.isEmpty()) {
															session.setModuleInstance(moduleInstanceList);
														}
													}

													/* OffVenueActivity */
													if (scs.getOffVenueActivityDTO() != null && !scs.getOffVenueActivityDTO().isEmpty()) {
														final List<DataFutures.OffVenueActivity> ovaList = new ArrayList<>();
														for (OffVenueActivityDTO ova : scs.getOffVenueActivityDTO()) {
															if (ova == null) {
																continue;
															}
															// Same emptiness rule for off-venue activities,
															// applied across all eleven source fields.
															final boolean isEmpty = (ova.getOVAID() == null || ova.getOVAID().trim().isEmpty()) && ova.getACTDURATION() == null && (ova.getACTDURATIONTYPE() == null || ova.getACTDURATIONTYPE().trim().isEmpty()) && ova.getACTENDDATE() == null && ova.getACTSTARTDATE() == null && (ova.getACTTYPEID() == null || ova.getACTTYPEID().trim().isEmpty()) && (ova.getCOUNTRY() == null || ova.getCOUNTRY().trim().isEmpty()) && (ova.getHOSTID() == null || ova.getHOSTID().trim().isEmpty()) && (ova.getHOSTIDTYPE() == null || ova.getHOSTIDTYPE().trim().isEmpty()) && (ova.getMOBSCHEME() == null || ova.getMOBSCHEME().trim().isEmpty()) && (ova.getMODINSTIDD() == null || ova.getMODINSTIDD().trim().isEmpty());
															if (!isEmpty) {
																final DataFutures.OffVenueActivity o = new DataFutures.OffVenueActivity();
																o.setOVAID(ova.getOVAID());
																if (ova.getACTDURATION() != null)
																	o.setACTDURATION(sdf.format(ova.getACTDURATION()));
																o.setACTDURATIONTYPE(ova.getACTDURATIONTYPE());
																if (ova.getACTENDDATE() != null)
																	o.setACTENDDATE(sdf.format(ova.getACTENDDATE()));
																if (ova.getACTSTARTDATE() != null)
																	o.setACTSTARTDATE(sdf.format(ova.getACTSTARTDATE()));
																o.setACTTYPEID(ova.getACTTYPEID());
																o.setCOUNTRY(ova.getCOUNTRY());
																o.setHOSTID(ova.getHOSTID());
																o.setHOSTIDTYPE(ova.getHOSTIDTYPE());
																o.setMOBSCHEME(ova.getMOBSCHEME());
																// The source field MODINSTIDD supplies the output
																// MODINSTID.
																o.setMODINSTID(ova.getMODINSTIDD());
																ovaList.add(o);
															}
														}
														if (!ovaList.isEmpty()) {
															session.setOffVenueActivity(ovaList);
														}
													}

													/* ReferencePeriodStudentLoad */
													if (scs.getReferencePeriodStudentLoadDTO() != null && !scs.getReferencePeriodStudentLoadDTO().isEmpty()) {
														final List<DataFutures.ReferencePeriodStudentLoad> rpslList = new ArrayList<>();
														for (ReferencePeriodStudentLoadDTO rpsl : scs.getReferencePeriodStudentLoadDTO()) {
															if (rpsl == null) {
																continue;
															}
															// A reference-period load is kept when the period or
															// the year has text, or the load is set.
															final boolean isEmpty = (rpsl.getREFPERIOD() == null || rpsl.getREFPERIOD().trim().isEmpty()) && (rpsl.getYEAR() == null || rpsl.getYEAR().trim().isEmpty()) && rpsl.getRPSTULOAD() == null;
															if (!isEmpty) {
																final DataFutures.ReferencePeriodStudentLoad r = new DataFutures.ReferencePeriodStudentLoad();
																r.setREFPERIOD(rpsl.getREFPERIOD());
																r.setYEAR(rpsl.getYEAR());
																r.setRPSTULOAD(rpsl.getRPSTULOAD() != null ? String.valueOf(rpsl.getRPSTULOAD()) : null);
																rpslList.add(r);
															}
														}
														if (!rpslList.isEmpty()) {
															session.setReferencePeriodStudentLoad(rpslList);
														}
													}

													/* SessionStatus */
													if (scs.getSessionStatusDTO() != null && !scs.getSessionStatusDTO().isEmpty()) {
														final List<DataFutures.SessionStatus> sessionStatusList = new ArrayList<>();
														for (SessionStatusDTO ss : scs.getSessionStatusDTO()) {
															if (ss == null) {
																continue;
															}
															// A status is kept when it has a valid-from date or
															// a non-blank changed-to value.
															final boolean isEmpty = ss.getSTATUSVALIDFROM() == null && (ss.getSTATUSCHANGEDTO() == null || ss.getSTATUSCHANGEDTO().trim().isEmpty());
															if (!isEmpty) {
																final DataFutures.SessionStatus sStatus = new DataFutures.SessionStatus();
																if (ss.getSTATUSVALIDFROM() != null)
																	sStatus.setSTATUSVALIDFROM(sdf.format(ss.getSTATUSVALIDFROM()));
																sStatus.setSTATUSCHANGEDTO(ss.getSTATUSCHANGEDTO());
																sessionStatusList.add(sStatus);
															}
														}
														if (!sessionStatusList.isEmpty()) {
															session.setSessionStatus(sessionStatusList);
														}
													}

													/* StudentFinancialSupport */
													if (scs.getStudentFinancialSupportDTO() != null && !scs.getStudentFinancialSupportDTO().isEmpty()) {
														final List<DataFutures.StudentFinancialSupport> sfsList = new ArrayList<>();
														for (StudentFinancialSupportDTO sfs : scs.getStudentFinancialSupportDTO()) {
															if (sfs == null) {
																continue;
															}
															final boolean isEmpty = (sfs.getFINSUPTYPE() == null || sfs.getFINSUPTYPE().trim().isEmpty()) && (sfs.getAPPSPEND() == null || sfs.getAPPSPEND().trim().isEmpty()) && sfs.getFINSUPAMOUNT() == null;
															if (!isEmpty) {
																final DataFutures.StudentFinancialSupport sfSupp = new DataFutures.StudentFinancialSupport();
																sfSupp.setFINSUPTYPE(sfs.getFINSUPTYPE());
																sfSupp.setAPPSPEND(sfs.getAPPSPEND());
																// The amount is truncated to an int before writing:
																// 1250.99 becomes "1250".
																sfSupp.setFINSUPAMOUNT(sfs.getFINSUPAMOUNT() != null ? String.valueOf(sfs.getFINSUPAMOUNT().intValue()) : null);
																sfsList.add(sfSupp);
															}
														}
														if (!sfsList.isEmpty()) {
															session.setStudentFinancialSupport(sfsList);
														}
													}

													/* StudyLocation */
													if (scs.getStudyLocationDTO() != null && !scs.getStudyLocationDTO().isEmpty()) {
														final List<DataFutures.StudyLocation> studyLocationList = new ArrayList<>();
														for (StudyLocationDTO sl : scs.getStudyLocationDTO()) {
															if (sl == null) {
																continue;
															}
															// A location is kept when its ID, distance or venue
															// ID has text, or its proportion is set.
															final boolean isEmpty = (sl.getSTUDYLOCID() == null || sl.getSTUDYLOCID().trim().isEmpty()) && (sl.getDISTANCE() == null || sl.getDISTANCE().trim().isEmpty()) && sl.getSTUDYPROPORTION() == null && (sl.getVENUEID() == null || sl.getVENUEID().trim().isEmpty());
															if (!isEmpty) {
																final DataFutures.StudyLocation sLoc = new DataFutures.StudyLocation();
																sLoc.setSTUDYLOCID(sl.getSTUDYLOCID());
																sLoc.setDISTANCE(sl.getDISTANCE());
																sLoc.setSTUDYPROPORTION(sl.getSTUDYPROPORTION() != null ? String.valueOf(sl.getSTUDYPROPORTION()) : null);
																sLoc.setVENUEID(sl.getVENUEID());
																studyLocationList.add(sLoc);
															}
														}
														if (!studyLocationList.isEmpty()) {
															session.setStudyLocation(studyLocationList);
														}
													}
													sessionList.add(session);
												}
											}
											if (!sessionList.isEmpty()) {
												eng.setStudentCourseSession(sessionList);
											}
										}
										profileList.add(profile);
									}
									// Only a real profile is emitted, so the placeholder used for
									// session-only engagements never reaches the XML; with several
									// profiles only the first is kept.
									if (hasEntryProfile && !profileList.isEmpty()) {
										eng.setEntryProfile(profileList.get(0));
									}
								}
								// The engagement is added even if every child list stayed empty,
								// as long as NUMHUS was present.
								engagementList.add(eng);
							}
						}
						if (!engagementList.isEmpty()) {
							student.setEngagement(engagementList);
						}
					}
					// Every non-null intermediate student yields a Student element, even one with
					// only personal fields.
					studentList.add(student);
				}
			}
			if (!studentList.isEmpty()) {
				dataFutures.setStudent(studentList);
			}

			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// A new JAXBContext is built on each call from the DataFutures class, so that class's
			// JAXB mapping controls element names and order.
			final JAXBContext context = JAXBContext.newInstance(DataFutures.class);
			final Marshaller marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			// Fragment mode suppresses the XML declaration, so the output starts directly with the
			// root element.
			marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			marshaller.marshal(dataFutures, baos);

			// The stream is decoded with the same charset it was written in, trimmed, and then
			// encoded again.
			String xml = baos.toString(StandardCharsets.UTF_8.name());
			// Removes leading whitespace up to and including its last newline, then any trailing
			// whitespace run that contains a newline, so the bytes begin and end at the root tags.
			xml = xml.replaceFirst("^\\s*\\n", "");
			xml = xml.replaceFirst("\\s*\\n\\s*$", "");

			return xml.getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			// The original exception is kept as the cause; callers see only this unchecked
			// wrapper, and no partial output is returned.
			throw new RuntimeException("Failed to generate XML", e);
		}
	}

	/**
	 * Returns false as soon as a non-null admission code repeats and true otherwise. Null codes
	 * are ignored, so several students with no code still count as unique, and an empty list
	 * returns true.
	 */
	public boolean areAdmissionCodesUnique(final List<StudentPhaseOne> studentPhaseOneList) {
		Set<String> uniqueCodes = new HashSet<>();
		for (StudentPhaseOne student : studentPhaseOneList) {
			if (student.getADMISSIONCODE() != null && !uniqueCodes.add(student.getADMISSIONCODE())) {
				return false;
			}
		}
		return true;
	}
}
