/*
 * Models a JAXB-bound XML document: a DataFutures root element holding one Course and repeated
 * Module, Qualification, SessionYear, Student and Venue elements, with Student nesting Engagement
 * records and their sub-records several levels deep. The root and the course, module,
 * qualification, session-year and venue classes use field access, so their public fields are
 * written exactly as stored. The Student branch uses property access, so output goes through the
 * getters: strings pass through clean, some lists pass through filterList, and two getters drop
 * child objects whose isEmpty reports no content. Setters store raw input, and trimming happens
 * only when a getter reads it.
 */
package in.oblaro.academia.server.hesa.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root element. With FIELD access, JAXB reads and writes the six private fields directly, so the
 * getters and setters below serve Java callers only and never change what is marshalled. A null
 * course or null list produces no element, because nillable defaults to false. List entries are
 * written as repeated sibling elements with no wrapper element around them.
 */
@XmlRootElement(name = "DataFutures")
@XmlAccessorType(XmlAccessType.FIELD)
public class DataFutures {
	/**
	 * Only one Course is held, while the other five members are lists, so a document built from
	 * this class carries a single Course element at most.
	 */
	@XmlElement(name = "Course")
	private Course course;
	@XmlElement(name = "Module")
	private List<Module> module;
	@XmlElement(name = "Qualification")
	private List<Qualification> qualifications;
	@XmlElement(name = "SessionYear")
	private List<SessionYear> sessionYears;
	@XmlElement(name = "Student")
	private List<Student> student;
	@XmlElement(name = "Venue")
	private List<Venue> venues;

	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller that adds or removes entries
	 * changes what the next marshal writes. The same holds for every list getter on this root.
	 */
	public List<Module> getModule() {
		return module;
	}

	public void setModule(List<Module> module) {
		this.module = module;
	}

	public List<Qualification> getQualifications() {
		return qualifications;
	}

	public void setQualifications(List<Qualification> qualifications) {
		this.qualifications = qualifications;
	}

	public List<SessionYear> getSessionYears() {
		return sessionYears;
	}

	public void setSessionYears(List<SessionYear> sessionYears) {
		this.sessionYears = sessionYears;
	}

	public List<Student> getStudent() {
		return student;
	}

	public void setStudent(List<Student> student) {
		this.student = student;
	}

	public List<Venue> getVenues() {
		return venues;
	}

	public void setVenues(List<Venue> venues) {
		this.venues = venues;
	}

	/**
	 * With FIELD access, each public String is written as an element named exactly after the
	 * field, such as COURSEID or QUALID. Values are not trimmed, so a blank string is written as
	 * an empty element instead of being left out. The four annotated lists become repeated child
	 * elements under the names given in their annotations.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Course {
		public String COURSEID;
		public String BITTM;
		public String CLSDCRS;
		public String COURSETITLE;
		public String FULLYFLEX;
		public String PREREQUISITE;
		public String QUALID;
		public String SANDWICH;
		public String TTCID;
		/**
		 * nillable = false means a null list is left out entirely instead of being written with
		 * xsi:nil. An empty list also produces no CourseInitiative elements.
		 */
		@XmlElement(name = "CourseInitiative", nillable = false)
		public List<CourseInitiative> courseInitiatives;
		@XmlElement(name = "CourseReference", nillable = false)
		public List<CourseReference> courseReferences;
		@XmlElement(name = "CourseRole", nillable = false)
		public List<CourseRole> courseRoles;
		@XmlElement(name = "CurriculumAccreditation", nillable = false)
		public List<CurriculumAccreditation> curriculumAccreditations;
	}

	/**
	 * The validity bounds are kept as unparsed strings, so nothing here checks their format or
	 * that the start comes before the end.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class CourseInitiative {
		public String COURSEINITID;
		public String COURSEINITVALIDFROM;
		public String COURSEINITVALIDTO;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class CourseReference {
		public String COURSEREFRNCID;
		public String COURSEREFRNCIDTYPE;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class CourseRole {
		public String COURSEROLEHESAID;
		public String ROLETYPE;
		public String CRPROPORTION;

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class CurriculumAccreditation {
		public String CURACCID;
		public String CURACCVALIDFROM;
		public String CURACCVALIDTO;

	}

	/**
	 * FIELD access means JAXB binds the annotated list fields, not the getter and setter pairs
	 * declared below. Editing those accessors therefore has no effect on the XML. The seven string
	 * fields, such as MODID and FTE, are written as stored, without trimming.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Module {
		public String MODID;
		public String CRDTPTS;
		public String CRDTSCM;
		public String FTE;
		public String LEVLPTS;
		public String MODLANGID;
		public String MTITLE;

		/**
		 * Repeated ModuleCostCentre children are written with no wrapper element. A null list
		 * writes nothing.
		 */
		@XmlElement(name = "ModuleCostCentre", nillable = false)
		public List<ModuleCostCentre> moduleCostCentres;

		@XmlElement(name = "ModuleSubject", nillable = false)
		public List<ModuleSubject> moduleSubjects;

		/**
		 * Plain accessor with no filtering; it returns the live list, unlike the cleaning getters
		 * in the property-access classes further down.
		 */
		public List<ModuleCostCentre> getModuleCostCentres() {
			return moduleCostCentres;
		}

		public void setModuleCostCentres(List<ModuleCostCentre> moduleCostCentres) {
			this.moduleCostCentres = moduleCostCentres;
		}

		public List<ModuleSubject> getModuleSubjects() {
			return moduleSubjects;
		}

		public void setModuleSubjects(List<ModuleSubject> moduleSubjects) {
			this.moduleSubjects = moduleSubjects;
		}
	}

	/**
	 * Pairs a cost-centre code with its proportion, both as raw strings; nothing here checks that
	 * the proportions across a module's entries add up to anything.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class ModuleCostCentre {
		public String COSTCN;
		public String COSTCNPROPORTION;

	}

	/**
	 * Pairs a subject code with its proportion, both as raw strings, bound by field like the rest
	 * of the Module branch.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class ModuleSubject {
		public String MODSBJ;
		public String MODPROPORTION;

	}

	/**
	 * FIELD access again, so the five public fields are what JAXB binds. The getters return the
	 * raw values untouched, unlike the Student-branch getters that trim and null out blanks.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Venue {
		public String VENUEID;
		public String OWNVENUEID;
		public String POSTCODE;
		public String VENUENAME;
		public String VENUEUKPRN;

		public String getVENUEID() {
			return VENUEID;
		}

		public void setVENUEID(String VENUEID) {
			this.VENUEID = VENUEID;
		}

		public String getOWNVENUEID() {
			return OWNVENUEID;
		}

		public void setOWNVENUEID(String OWNVENUEID) {
			this.OWNVENUEID = OWNVENUEID;
		}

		public String getPOSTCODE() {
			return POSTCODE;
		}

		public void setPOSTCODE(String POSTCODE) {
			this.POSTCODE = POSTCODE;
		}

		public String getVENUENAME() {
			return VENUENAME;
		}

		public void setVENUENAME(String VENUENAME) {
			this.VENUENAME = VENUENAME;
		}

		public String getVENUEUKPRN() {
			return VENUEUKPRN;
		}

		public void setVENUEUKPRN(String VENUEUKPRN) {
			this.VENUEUKPRN = VENUEUKPRN;
		}

	}

	/**
	 * Holds a single AwardingBodyRole and a single QualificationSubject, not lists. A null one is
	 * omitted from the output.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Qualification {
		public String QUALID;
		public String QUALCAT;
		public String QUALTITLE;

		@XmlElement(name = "AwardingBodyRole")
		public AwardingBodyRole awardingBodyRole;
		
		@XmlElement(name = "QualificationSubject")
		public QualificationSubject qualificationSubject;
	}

	/**
	 * One raw identifier string, bound by field and written even when blank.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class AwardingBodyRole {
		public String AWARDINGBODYID;
	}

	/**
	 * Three raw strings, bound by field with no trimming, so blank values are written as empty
	 * elements.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class QualificationSubject {
		public String QUALSUBJECT;
		public String QUALITT;
		public String QUALPROPORTION;
	}

	/**
	 * The annotations on the two dates repeat the field names, so they yield the same element
	 * names the defaults would. The dates stay unparsed strings.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class SessionYear {
		public String SESSIONYEARID;
		public String OWNSESSIONID;
		@XmlElement(name = "SYENDDATE")
		public String SYENDDATE;
		@XmlElement(name = "SYSTARTDATE")
		public String SYSTARTDATE;

	}

	/**
	 * Switches to PROPERTY access. JAXB binds the getter and setter pairs, not the public fields,
	 * so every value written passes through a getter. Element names come from the getter names;
	 * getSID gives SID because a name starting with two capitals is kept as is. String getters
	 * trim through clean, and the three list getters go through filterList, so blank values and
	 * empty lists leave no element. Reading a public field directly bypasses this and gives the
	 * raw value the setter stored.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class Student {
		public String SID;
		public String BIRTHDTE;
		public String CARER;
		public String ETHNIC;
		public String FNAMES;
		public String GENDERID;
		public String LANGPREF;
		public String NATION;
		public String OWNSTU;
		public String RELIGION;
		public String SCN;
		public String SERLEAVE;
		public String SERSTU;
		public String SEXID;
		public String SEXORT;
		public String SNAME16;
		public String SSN;
		public String STUDEP;
		public String SURNAME;
		public String TRANS;
		public String TTACCOM;
		public String TTPCODE;
		public String UCASPERID;
		public String ULN;
		/**
		 * These raw lists are public but carry no annotation, so PROPERTY access does not bind
		 * them. They hold whatever the setter was given, including null or an empty list.
		 */
		public List<Disability> disability;
		public List<Engagement> engagement;
		public List<LanguageProficiency> languageProficiency;

		/**
		 * Returns null instead of an empty list, so a student with no entries writes no Disability
		 * element. Entries are not filtered one by one: a Disability whose value is blank still
		 * writes a Disability element with no DISABILITY child.
		 */
		@XmlElement(name = "Disability", nillable = false)
		public List<Disability> getDisability() {
			return DataFutures.filterList(disability);
		}

		/**
		 * Stores the list as given, including null or empty. Any filtering is deferred to the
		 * getter, so each read re-evaluates the current contents.
		 */
		public void setDisability(List<Disability> disability) {
			this.disability = disability;
		}

		@XmlElement(name = "Engagement", nillable = false)
		public List<Engagement> getEngagement() {
			return DataFutures.filterList(engagement);
		}

		public void setEngagement(List<Engagement> engagement) {
			this.engagement = engagement;
		}

		@XmlElement(name = "LanguageProficiency", nillable = false)
		public List<LanguageProficiency> getLanguageProficiency() {
			return DataFutures.filterList(languageProficiency);
		}

		public void setLanguageProficiency(List<LanguageProficiency> languageProficiency) {
			this.languageProficiency = languageProficiency;
		}

		/**
		 * Every string getter in this class follows this pattern. A stored value of "  A1 " reads
		 * back as "A1", while null, "" and "   " all read back as null and are therefore omitted
		 * from the XML.
		 */
		public String getSID() {
			return DataFutures.clean(SID);
		}

		public void setSID(String SID) {
			this.SID = SID;
		}

		public String getBIRTHDTE() {
			return DataFutures.clean(BIRTHDTE);
		}

		public void setBIRTHDTE(String BIRTHDTE) {
			this.BIRTHDTE = BIRTHDTE;
		}

		public String getCARER() {
			return DataFutures.clean(CARER);
		}

		public void setCARER(String CARER) {
			this.CARER = CARER;
		}

		public String getETHNIC() {
			return DataFutures.clean(ETHNIC);
		}

		public void setETHNIC(String ETHNIC) {
			this.ETHNIC = ETHNIC;
		}

		public String getFNAMES() {
			return DataFutures.clean(FNAMES);
		}

		public void setFNAMES(String FNAMES) {
			this.FNAMES = FNAMES;
		}

		public String getGENDERID() {
			return DataFutures.clean(GENDERID);
		}

		public void setGENDERID(String GENDERID) {
			this.GENDERID = GENDERID;
		}

		public String getLANGPREF() {
			return DataFutures.clean(LANGPREF);
		}

		public void setLANGPREF(String LANGPREF) {
			this.LANGPREF = LANGPREF;
		}

		public String getNATION() {
			return DataFutures.clean(NATION);
		}

		public void setNATION(String NATION) {
			this.NATION = NATION;
		}

		public String getOWNSTU() {
			return DataFutures.clean(OWNSTU);
		}

		public void setOWNSTU(String OWNSTU) {
			this.OWNSTU = OWNSTU;
		}

		public String getRELIGION() {
			return DataFutures.clean(RELIGION);
		}

		public void setRELIGION(String RELIGION) {
			this.RELIGION = RELIGION;
		}

		public String getSCN() {
			return DataFutures.clean(SCN);
		}

		public void setSCN(String SCN) {
			this.SCN = SCN;
		}

		public String getSERLEAVE() {
			return DataFutures.clean(SERLEAVE);
		}

		public void setSERLEAVE(String SERLEAVE) {
			this.SERLEAVE = SERLEAVE;
		}

		public String getSERSTU() {
			return DataFutures.clean(SERSTU);
		}

		public void setSERSTU(String SERSTU) {
			this.SERSTU = SERSTU;
		}

		public String getSEXID() {
			return DataFutures.clean(SEXID);
		}

		public void setSEXID(String SEXID) {
			this.SEXID = SEXID;
		}

		public String getSEXORT() {
			return DataFutures.clean(SEXORT);
		}

		public void setSEXORT(String SEXORT) {
			this.SEXORT = SEXORT;
		}

		public String getSNAME16() {
			return DataFutures.clean(SNAME16);
		}

		public void setSNAME16(String SNAME16) {
			this.SNAME16 = SNAME16;
		}

		public String getSSN() {
			return DataFutures.clean(SSN);
		}

		public void setSSN(String SSN) {
			this.SSN = SSN;
		}

		public String getSTUDEP() {
			return DataFutures.clean(STUDEP);
		}

		public void setSTUDEP(String STUDEP) {
			this.STUDEP = STUDEP;
		}

		public String getSURNAME() {
			return DataFutures.clean(SURNAME);
		}

		public void setSURNAME(String SURNAME) {
			this.SURNAME = SURNAME;
		}

		public String getTRANS() {
			return DataFutures.clean(TRANS);
		}

		public void setTRANS(String TRANS) {
			this.TRANS = TRANS;
		}

		public String getTTACCOM() {
			return DataFutures.clean(TTACCOM);
		}

		public void setTTACCOM(String TTACCOM) {
			this.TTACCOM = TTACCOM;
		}

		public String getTTPCODE() {
			return DataFutures.clean(TTPCODE);
		}

		public void setTTPCODE(String TTPCODE) {
			this.TTPCODE = TTPCODE;
		}

		public String getUCASPERID() {
			return DataFutures.clean(UCASPERID);
		}

		public void setUCASPERID(String UCASPERID) {
			this.UCASPERID = UCASPERID;
		}

		public String getULN() {
			return DataFutures.clean(ULN);
		}

		public void setULN(String ULN) {
			this.ULN = ULN;
		}
	}

	/**
	 * Three cleaned strings with no isEmpty check. A proficiency whose three values are all blank
	 * still writes an element with no children whenever the enclosing list has entries.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class LanguageProficiency {
		public String LANGPROFICIENCYID;
		public String PROFICIENCYTYPE;
		public String PROFICIENCYLEVEL;

		public String getLANGPROFICIENCYID() {
			return DataFutures.clean(LANGPROFICIENCYID);
		}

		public void setLANGPROFICIENCYID(String LANGPROFICIENCYID) {
			this.LANGPROFICIENCYID = LANGPROFICIENCYID;
		}

		public String getPROFICIENCYTYPE() {
			return DataFutures.clean(PROFICIENCYTYPE);
		}

		public void setPROFICIENCYTYPE(String PROFICIENCYTYPE) {
			this.PROFICIENCYTYPE = PROFICIENCYTYPE;
		}

		public String getPROFICIENCYLEVEL() {
			return DataFutures.clean(PROFICIENCYLEVEL);
		}

		public void setPROFICIENCYLEVEL(String PROFICIENCYLEVEL) {
			this.PROFICIENCYLEVEL = PROFICIENCYLEVEL;
		}
	}

	/**
	 * Wraps a single value so that several disabilities can be listed as repeated Disability
	 * elements under a Student.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class Disability {
		public String DISABILITY;

		public String getDISABILITY() {
			return DataFutures.clean(DISABILITY);
		}

		public void setDISABILITY(String DISABILITY) {
			this.DISABILITY = DISABILITY;
		}

		/**
		 * True when DISABILITY is null or whitespace only, because it tests the cleaned value. It
		 * has no matching setter, so it is not a getter and setter pair, and PROPERTY access does
		 * not turn it into an element; the same applies to every isEmpty below.
		 */
		public boolean isEmpty() {
			return getDISABILITY() == null;
		}
	}

	/**
	 * Groups seventeen per-engagement strings with one EntryProfile, one Leaver, one
	 * CollaborativeProvision and four lists of sub-records. The strings are public but unbound.
	 * The seven child members are private and reachable only through their getters, which is where
	 * empty values at this level get filtered out.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class Engagement {
		public String NUMHUS;
		public String EMPLOYINGSCHOOL;
		public String ENGEXPECTEDENDDATE;
		public String ENGPRINONUK;
		public String ENGSTARTDATE;
		public String ENTRYRTE;
		public String FEEELIG;
		public String FEESTATUS;
		public String INCOMINGEXCHANGE;
		public String LEADSCHOOL;
		public String NHSEMP;
		public String OWNENGID;
		public String QTS;
		public String RCSTDID;
		public String RCSTDNT;
		public String STUDYINTENTION;
		public String UKRISRN;
		private EntryProfile entryProfile;
		private Leaver leaver;
		private List<QualificationAwarded> qualificationAwarded;
		private List<StudentAccreditationAim> studentAccreditationAim;
		private List<StudentCourseSession> studentCourseSession;
		private List<StudentInitiative> studentInitiative;

		private CollaborativeProvision collaborativeProvision;

		/**
		 * Same cleaning rule as Student: the value is trimmed on read, and a blank value reads as
		 * null so no NUMHUS element is written.
		 */
		public String getNUMHUS() {
			return DataFutures.clean(NUMHUS);
		}

		public void setNUMHUS(String value) {
			this.NUMHUS = value;
		}

		public String getEMPLOYINGSCHOOL() {
			return DataFutures.clean(EMPLOYINGSCHOOL);
		}

		public void setEMPLOYINGSCHOOL(String value) {
			this.EMPLOYINGSCHOOL = value;
		}

		public String getENGEXPECTEDENDDATE() {
			return DataFutures.clean(ENGEXPECTEDENDDATE);
		}

		public void setENGEXPECTEDENDDATE(String value) {
			this.ENGEXPECTEDENDDATE = value;
		}

		public String getENGPRINONUK() {
			return DataFutures.clean(ENGPRINONUK);
		}

		public void setENGPRINONUK(String value) {
			this.ENGPRINONUK = value;
		}

		public String getENGSTARTDATE() {
			return DataFutures.clean(ENGSTARTDATE);
		}

		public void setENGSTARTDATE(String value) {
			this.ENGSTARTDATE = value;
		}

		public String getENTRYRTE() {
			return DataFutures.clean(ENTRYRTE);
		}

		public void setENTRYRTE(String value) {
			this.ENTRYRTE = value;
		}

		public String getFEEELIG() {
			return DataFutures.clean(FEEELIG);
		}

		public void setFEEELIG(String value) {
			this.FEEELIG = value;
		}

		public String getFEESTATUS() {
			return DataFutures.clean(FEESTATUS);
		}

		public void setFEESTATUS(String value) {
			this.FEESTATUS = value;
		}

		public String getINCOMINGEXCHANGE() {
			return DataFutures.clean(INCOMINGEXCHANGE);
		}

		public void setINCOMINGEXCHANGE(String value) {
			this.INCOMINGEXCHANGE = value;
		}

		public String getLEADSCHOOL() {
			return DataFutures.clean(LEADSCHOOL);
		}

		public void setLEADSCHOOL(String value) {
			this.LEADSCHOOL = value;
		}

		public String getNHSEMP() {
			return DataFutures.clean(NHSEMP);
		}

		public void setNHSEMP(String value) {
			this.NHSEMP = value;
		}

		public String getOWNENGID() {
			return DataFutures.clean(OWNENGID);
		}

		public void setOWNENGID(String value) {
			this.OWNENGID = value;
		}

		public String getQTS() {
			return DataFutures.clean(QTS);
		}

		public void setQTS(String value) {
			this.QTS = value;
		}

		public String getRCSTDID() {
			return DataFutures.clean(RCSTDID);
		}

		public void setRCSTDID(String value) {
			this.RCSTDID = value;
		}

		public String getRCSTDNT() {
			return DataFutures.clean(RCSTDNT);
		}

		public void setRCSTDNT(String value) {
			this.RCSTDNT = value;
		}

		public String getSTUDYINTENTION() {
			return DataFutures.clean(STUDYINTENTION);
		}

		public void setSTUDYINTENTION(String value) {
			this.STUDYINTENTION = value;
		}

		public String getUKRISRN() {
			return DataFutures.clean(UKRISRN);
		}

		public void setUKRISRN(String value) {
			this.UKRISRN = value;
		}

		/**
		 * Returns the profile as stored, unlike getLeaver and getCollaborativeProvision. An
		 * EntryProfile whose isEmpty is true is therefore still written as an element, and only
		 * its blank children are dropped by its own getters.
		 */
		@XmlElement(name = "EntryProfile", nillable = false)
		public EntryProfile getEntryProfile() {
			return entryProfile;
		}

		public void setEntryProfile(EntryProfile value) {
			this.entryProfile = value;
		}

		/**
		 * Hides a Leaver with no content. If the stored Leaver is null, or all three of its
		 * cleaned fields are null, null is returned and JAXB writes no Leaver element. Example: a
		 * Leaver holding only ENGENDDATE " " counts as empty, because clean turns the blank date
		 * into null.
		 */
		@XmlElement(name = "Leaver", nillable = false)
		public Leaver getLeaver() {
			return (leaver != null && !leaver.isEmpty()) ? leaver : null;
		}

		public void setLeaver(Leaver value) {
			this.leaver = value;
		}

		/**
		 * filterList turns an empty list into null. Entries are not checked with
		 * QualificationAwarded.isEmpty, so an entry whose fields are all blank is still written as
		 * an empty element.
		 */
		@XmlElement(name = "QualificationAwarded", nillable = false)
		public List<QualificationAwarded> getQualificationAwarded() {
			return DataFutures.filterList(this.qualificationAwarded);
		}

		public void setQualificationAwarded(List<QualificationAwarded> list) {
			this.qualificationAwarded = list;
		}

		/**
		 * Same rule as the other list getters here: a null or empty list writes nothing, and any
		 * non-empty list is written entry by entry without per-entry filtering.
		 */
		@XmlElement(name = "StudentAccreditationAim", nillable = false)
		public List<StudentAccreditationAim> getStudentAccreditationAim() {
			return DataFutures.filterList(this.studentAccreditationAim);
		}

		public void setStudentAccreditationAim(List<StudentAccreditationAim> list) {
			this.studentAccreditationAim = list;
		}

		/**
		 * Returns null for a null or empty list. Each session present is written through
		 * StudentCourseSession's own getters, which drop its blank strings.
		 */
		@XmlElement(name = "StudentCourseSession", nillable = false)
		public List<StudentCourseSession> getStudentCourseSession() {
			return DataFutures.filterList(this.studentCourseSession);
		}

		public void setStudentCourseSession(List<StudentCourseSession> list) {
			this.studentCourseSession = list;
		}

		@XmlElement(name = "StudentInitiative", nillable = false)
		public List<StudentInitiative> getStudentInitiative() {
			return DataFutures.filterList(this.studentInitiative);
		}

		public void setStudentInitiative(List<StudentInitiative> list) {
			this.studentInitiative = list;
		}

		/**
		 * Null is returned both when nothing is stored and when all four cleaned identifiers are
		 * blank. Example: PARTNERSID "  " alone makes isEmpty true, so no CollaborativeProvision
		 * element is written.
		 */
		@XmlElement(name = "CollaborativeProvision", nillable = false)
		public CollaborativeProvision getCollaborativeProvision() {
			return (collaborativeProvision != null && !collaborativeProvision.isEmpty()) ? collaborativeProvision
					: null;
		}

		public void setCollaborativeProvision(CollaborativeProvision value) {
			this.collaborativeProvision = value;
		}

		/**
		 * Reports whether the engagement carries anything beyond blanks. Of the seventeen strings,
		 * only NUMHUS and ENGSTARTDATE are tested. EntryProfile counts by presence, while Leaver
		 * and CollaborativeProvision go through their getters and so count as absent when empty.
		 * The four lists are read raw and count as content once they hold an entry, whatever that
		 * entry's own isEmpty says. Example: an engagement with only FEESTATUS set reports true.
		 */
		public boolean isEmpty() {
			return getNUMHUS() == null && getENGSTARTDATE() == null && getEntryProfile() == null && getLeaver() == null
					&& (qualificationAwarded == null || qualificationAwarded.isEmpty())
					&& (studentAccreditationAim == null || studentAccreditationAim.isEmpty())
					&& (studentCourseSession == null || studentCourseSession.isEmpty())
					&& (studentInitiative == null || studentInitiative.isEmpty())
					&& getCollaborativeProvision() == null;
		}

	}

	/**
	 * Four partner identifiers, each exposed through a cleaning getter. The explicit element names
	 * match the names the getters would give by default. Engagement relies on isEmpty here to
	 * decide whether to write this element at all.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class CollaborativeProvision {
		public String COLPROVTYPEID;
		public String PARTNERNUMHUS;
		public String PARTNERSID;
		public String PARTNERUKPRN;

		@XmlElement(name = "COLPROVTYPEID")
		public String getCOLPROVTYPEID() {
			return DataFutures.clean(COLPROVTYPEID);
		}

		public void setCOLPROVTYPEID(String COLPROVTYPEID) {
			this.COLPROVTYPEID = COLPROVTYPEID;
		}

		@XmlElement(name = "PARTNERNUMHUS")
		public String getPARTNERNUMHUS() {
			return DataFutures.clean(PARTNERNUMHUS);
		}

		public void setPARTNERNUMHUS(String PARTNERNUMHUS) {
			this.PARTNERNUMHUS = PARTNERNUMHUS;
		}

		@XmlElement(name = "PARTNERSID")
		public String getPARTNERSID() {
			return DataFutures.clean(PARTNERSID);
		}

		public void setPARTNERSID(String PARTNERSID) {
			this.PARTNERSID = PARTNERSID;
		}

		@XmlElement(name = "PARTNERUKPRN")
		public String getPARTNERUKPRN() {
			return DataFutures.clean(PARTNERUKPRN);
		}

		public void setPARTNERUKPRN(String PARTNERUKPRN) {
			this.PARTNERUKPRN = PARTNERUKPRN;
		}

		/**
		 * True only when all four cleaned values are null. Any single non-blank identifier makes
		 * the provision count as content and be written.
		 */
		public boolean isEmpty() {
			return getCOLPROVTYPEID() == null && getPARTNERNUMHUS() == null && getPARTNERSID() == null
					&& getPARTNERUKPRN() == null;
		}
	}

	/**
	 * All fields are private and reached only through the annotated getters. The two lists start
	 * as empty ArrayLists, so their getters return a usable list unless a setter has stored null.
	 * An empty list writes no elements.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class EntryProfile {
		private String ACCESSPRG;
		private String APELCRD;
		private String CARELEAVER;
		private String CRDPTSTU;
		private String CRDSCM;
		private String ENTPRODEP;
		private String ESTRANGED;
		private String HIGHESTQOE;
		private String MARSTAT;
		private String PARED;
		private String PERMADDCOUNTRY;
		private String PERMADDPOSTCODE;
		private String PREVIOUSPROVIDER;
		private String RELIGIOUSBGROUND;
		private String SEC;
		private String SOC2010;
		private String SOC2020;
		private String UCASSCHEMECODE;
		private String YRLLPROV;

		/**
		 * Eager initialisation lets callers add entries through the getter without first calling
		 * the setter.
		 */
		private List<EntryQualificationAward> entryQualificationAwards = new ArrayList<DataFutures.EntryQualificationAward>();
		private List<PostGraduateEntryQualificationAward> postGraduateEntryQualificationAwards = new ArrayList<DataFutures.PostGraduateEntryQualificationAward>();

		@XmlElement(name = "ACCESSPRG")
		public String getACCESSPRG() {
			return DataFutures.clean(ACCESSPRG);
		}

		public void setACCESSPRG(String val) {
			this.ACCESSPRG = val;
		}

		@XmlElement(name = "APELCRD")
		public String getAPELCRD() {
			return DataFutures.clean(APELCRD);
		}

		public void setAPELCRD(String val) {
			this.APELCRD = val;
		}

		@XmlElement(name = "CARELEAVER")
		public String getCARELEAVER() {
			return DataFutures.clean(CARELEAVER);
		}

		public void setCARELEAVER(String val) {
			this.CARELEAVER = val;
		}

		@XmlElement(name = "CRDPTSTU")
		public String getCRDPTSTU() {
			return DataFutures.clean(CRDPTSTU);
		}

		public void setCRDPTSTU(String val) {
			this.CRDPTSTU = val;
		}

		@XmlElement(name = "CRDSCM")
		public String getCRDSCM() {
			return DataFutures.clean(CRDSCM);
		}

		public void setCRDSCM(String val) {
			this.CRDSCM = val;
		}

		@XmlElement(name = "ENTPRODEP")
		public String getENTPRODEP() {
			return DataFutures.clean(ENTPRODEP);
		}

		public void setENTPRODEP(String val) {
			this.ENTPRODEP = val;
		}

		@XmlElement(name = "ESTRANGED")
		public String getESTRANGED() {
			return DataFutures.clean(ESTRANGED);
		}

		public void setESTRANGED(String val) {
			this.ESTRANGED = val;
		}

		@XmlElement(name = "HIGHESTQOE")
		public String getHIGHESTQOE() {
			return DataFutures.clean(HIGHESTQOE);
		}

		public void setHIGHESTQOE(String val) {
			this.HIGHESTQOE = val;
		}

		@XmlElement(name = "MARSTAT")
		public String getMARSTAT() {
			return DataFutures.clean(MARSTAT);
		}

		public void setMARSTAT(String val) {
			this.MARSTAT = val;
		}

		@XmlElement(name = "PARED")
		public String getPARED() {
			return DataFutures.clean(PARED);
		}

		public void setPARED(String val) {
			this.PARED = val;
		}

		@XmlElement(name = "PERMADDCOUNTRY")
		public String getPERMADDCOUNTRY() {
			return DataFutures.clean(PERMADDCOUNTRY);
		}

		public void setPERMADDCOUNTRY(String val) {
			this.PERMADDCOUNTRY = val;
		}

		@XmlElement(name = "PERMADDPOSTCODE")
		public String getPERMADDPOSTCODE() {
			return DataFutures.clean(PERMADDPOSTCODE);
		}

		public void setPERMADDPOSTCODE(String val) {
			this.PERMADDPOSTCODE = val;
		}

		@XmlElement(name = "PREVIOUSPROVIDER")
		public String getPREVIOUSPROVIDER() {
			return DataFutures.clean(PREVIOUSPROVIDER);
		}

		public void setPREVIOUSPROVIDER(String val) {
			this.PREVIOUSPROVIDER = val;
		}

		@XmlElement(name = "RELIGIOUSBGROUND")
		public String getRELIGIOUSBGROUND() {
			return DataFutures.clean(RELIGIOUSBGROUND);
		}

		public void setRELIGIOUSBGROUND(String val) {
			this.RELIGIOUSBGROUND = val;
		}

		@XmlElement(name = "SEC")
		public String getSEC() {
			return DataFutures.clean(SEC);
		}

		public void setSEC(String val) {
			this.SEC = val;
		}

		@XmlElement(name = "SOC2010")
		public String getSOC2010() {
			return DataFutures.clean(SOC2010);
		}

		public void setSOC2010(String val) {
			this.SOC2010 = val;
		}

		@XmlElement(name = "SOC2020")
		public String getSOC2020() {
			return DataFutures.clean(SOC2020);
		}

		public void setSOC2020(String val) {
			this.SOC2020 = val;
		}

		@XmlElement(name = "UCASSCHEMECODE")
		public String getUCASSCHEMECODE() {
			return DataFutures.clean(UCASSCHEMECODE);
		}

		public void setUCASSCHEMECODE(String val) {
			this.UCASSCHEMECODE = val;
		}

		@XmlElement(name = "YRLLPROV")
		public String getYRLLPROV() {
			return DataFutures.clean(YRLLPROV);
		}

		public void setYRLLPROV(String val) {
			this.YRLLPROV = val;
		}

		/**
		 * Returns the live list without filterList. An empty list simply produces no
		 * EntryQualificationAward elements, and entries added through the returned reference
		 * appear in the output.
		 */
		@XmlElement(name = "EntryQualificationAward")
		public List<EntryQualificationAward> getEntryQualificationAwards() {
			return entryQualificationAwards;
		}

		public void setEntryQualificationAwards(List<EntryQualificationAward> list) {
			this.entryQualificationAwards = list;
		}

		@XmlElement(name = "PostGraduateEntryQualificationAward")
		public List<PostGraduateEntryQualificationAward> getPostGraduateEntryQualificationAwards() {
			return postGraduateEntryQualificationAwards;
		}

		public void setPostGraduateEntryQualificationAwards(List<PostGraduateEntryQualificationAward> list) {
			this.postGraduateEntryQualificationAwards = list;
		}

		/**
		 * Tests twelve of the nineteen strings plus the two lists. ACCESSPRG, CRDPTSTU, ENTPRODEP,
		 * ESTRANGED, MARSTAT, RELIGIOUSBGROUND and YRLLPROV are not consulted, so a profile
		 * holding only MARSTAT reports true. The list fields are null-checked because a setter may
		 * have replaced the initial empty lists with null.
		 */
		public boolean isEmpty() {
			return getAPELCRD() == null && getCARELEAVER() == null && getCRDSCM() == null && getPARED() == null
					&& getPERMADDCOUNTRY() == null && getPERMADDPOSTCODE() == null && getPREVIOUSPROVIDER() == null
					&& getUCASSCHEMECODE() == null && getHIGHESTQOE() == null && getSEC() == null && getSOC2010() == null
					&& getSOC2020() == null
					&& (entryQualificationAwards == null || entryQualificationAwards.isEmpty())
					&& (postGraduateEntryQualificationAwards == null || postGraduateEntryQualificationAwards.isEmpty());

		}

	}

	/**
	 * Five cleaned strings plus one nested subject. There is no isEmpty, so each award in the
	 * parent list is written even when every field is blank.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class EntryQualificationAward {
		private String ENTRYQUALAWARDID;
		private String ENTRYQUALAWARDRESULT;
		private String OWNQUALID;
		private String QUALTYPEID;
		private String QUALYEAR;

		private EntryQualificationSubject entryQualificationSubject;

		@XmlElement(name = "ENTRYQUALAWARDID")
		public String getENTRYQUALAWARDID() {
			return DataFutures.clean(ENTRYQUALAWARDID);
		}

		public void setENTRYQUALAWARDID(String val) {
			this.ENTRYQUALAWARDID = val;
		}

		@XmlElement(name = "ENTRYQUALAWARDRESULT")
		public String getENTRYQUALAWARDRESULT() {
			return DataFutures.clean(ENTRYQUALAWARDRESULT);
		}

		public void setENTRYQUALAWARDRESULT(String val) {
			this.ENTRYQUALAWARDRESULT = val;
		}

		@XmlElement(name = "OWNQUALID")
		public String getOWNQUALID() {
			return DataFutures.clean(OWNQUALID);
		}

		public void setOWNQUALID(String val) {
			this.OWNQUALID = val;
		}

		@XmlElement(name = "QUALTYPEID")
		public String getQUALTYPEID() {
			return DataFutures.clean(QUALTYPEID);
		}

		public void setQUALTYPEID(String val) {
			this.QUALTYPEID = val;
		}

		@XmlElement(name = "QUALYEAR")
		public String getQUALYEAR() {
			return DataFutures.clean(QUALYEAR);
		}

		public void setQUALYEAR(String val) {
			this.QUALYEAR = val;
		}

		/**
		 * Returned as stored, so a subject whose SUBJECTID is blank is still written as an empty
		 * EntryQualificationSubject element. A null subject writes nothing.
		 */
		@XmlElement(name = "EntryQualificationSubject")
		public EntryQualificationSubject getEntryQualificationSubject() {
			return entryQualificationSubject;
		}

		public void setEntryQualificationSubject(EntryQualificationSubject val) {
			this.entryQualificationSubject = val;
		}
	}

	/**
	 * Single cleaned identifier; blank input reads back as null, leaving the element with no
	 * children.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class EntryQualificationSubject {
		private String SUBJECTID;

		@XmlElement(name = "SUBJECTID")
		public String getSUBJECTID() {
			return DataFutures.clean(SUBJECTID);
		}

		public void setSUBJECTID(String val) {
			this.SUBJECTID = val;
		}
	}

	/**
	 * Four cleaned degree strings and a subject list that starts empty. Its getter returns the
	 * live list, so an award with no subjects writes no PostGraduateEntryQualificationSubject
	 * elements.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class PostGraduateEntryQualificationAward {
		private String DEGREEID;
		private String DEGREECLASS;
		private String DEGREEOWNQUALID;
		private String DEGREETYPEID;
		private List<PostGraduateEntryQualificationSubject> postGraduateEntryQualificationSubjects = new ArrayList<DataFutures.PostGraduateEntryQualificationSubject>();

		@XmlElement(name = "DEGREEID")
		public String getDEGREEID() {
			return DataFutures.clean(DEGREEID);
		}

		public void setDEGREEID(String val) {
			this.DEGREEID = val;
		}

		@XmlElement(name = "DEGREECLASS")
		public String getDEGREECLASS() {
			return DataFutures.clean(DEGREECLASS);
		}

		public void setDEGREECLASS(String val) {
			this.DEGREECLASS = val;
		}

		@XmlElement(name = "DEGREEOWNQUALID")
		public String getDEGREEOWNQUALID() {
			return DataFutures.clean(DEGREEOWNQUALID);
		}

		public void setDEGREEOWNQUALID(String val) {
			this.DEGREEOWNQUALID = val;
		}

		@XmlElement(name = "DEGREETYPEID")
		public String getDEGREETYPEID() {
			return DataFutures.clean(DEGREETYPEID);
		}

		public void setDEGREETYPEID(String val) {
			this.DEGREETYPEID = val;
		}

		@XmlElement(name = "PostGraduateEntryQualificationSubject")
		public List<PostGraduateEntryQualificationSubject> getPostGraduateEntryQualificationSubjects() {
			return postGraduateEntryQualificationSubjects;
		}

		public void setPostGraduateEntryQualificationSubjects(List<PostGraduateEntryQualificationSubject> list) {
			this.postGraduateEntryQualificationSubjects = list;
		}
	}

	/**
	 * Single cleaned subject identifier, nested repeatedly under its award.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class PostGraduateEntryQualificationSubject {
		private String DEGREESUBJECTID;

		@XmlElement(name = "DEGREESUBJECTID")
		public String getDEGREESUBJECTID() {
			return DataFutures.clean(DEGREESUBJECTID);
		}

		public void setDEGREESUBJECTID(String val) {
			this.DEGREESUBJECTID = val;
		}
	}

	/**
	 * Three cleaned end-of-engagement strings. Its isEmpty is what Engagement.getLeaver uses to
	 * suppress the whole element.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class Leaver {
		public String ENGENDDATE;
		public String INTENDEDDESTINATION;
		public String RSNENGEND;

		@XmlElement(name = "ENGENDDATE")
		public String getENGENDDATE() {
			return DataFutures.clean(ENGENDDATE);
		}

		public void setENGENDDATE(String ENGENDDATE) {
			this.ENGENDDATE = ENGENDDATE;
		}

		@XmlElement(name = "INTENDEDDESTINATION")
		public String getINTENDEDDESTINATION() {
			return DataFutures.clean(INTENDEDDESTINATION);
		}

		public void setINTENDEDDESTINATION(String INTENDEDDESTINATION) {
			this.INTENDEDDESTINATION = INTENDEDDESTINATION;
		}

		@XmlElement(name = "RSNENGEND")
		public String getRSNENGEND() {
			return DataFutures.clean(RSNENGEND);
		}

		public void setRSNENGEND(String RSNENGEND) {
			this.RSNENGEND = RSNENGEND;
		}

		/**
		 * True when all three cleaned values are null. Example: ENGENDDATE set with the other two
		 * blank gives false, so the Leaver is written.
		 */
		public boolean isEmpty() {
			return getENGENDDATE() == null && getINTENDEDDESTINATION() == null && getRSNENGEND() == null;
		}
	}

	/**
	 * The public list field shares its name with the QualificationAwardAccreditation class. Java
	 * tells them apart by context: the name in type positions such as the generic argument means
	 * the class, and in expressions such as the null test in isEmpty it means this field. The list
	 * starts empty, and PROPERTY access binds it only through the annotated getter.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class QualificationAwarded {
		public String QUALAWARDID;
		public String QUALAWARDRESULT;
		public String QUALID;
		public String THESISTITLE;
		public List<QualificationAwardAccreditation> QualificationAwardAccreditation = new ArrayList<QualificationAwardAccreditation>();

		@XmlElement(name = "QUALAWARDID")
		public String getQUALAWARDID() {
			return DataFutures.clean(QUALAWARDID);
		}

		public void setQUALAWARDID(String QUALAWARDID) {
			this.QUALAWARDID = QUALAWARDID;
		}

		@XmlElement(name = "QUALAWARDRESULT")
		public String getQUALAWARDRESULT() {
			return DataFutures.clean(QUALAWARDRESULT);
		}

		public void setQUALAWARDRESULT(String QUALAWARDRESULT) {
			this.QUALAWARDRESULT = QUALAWARDRESULT;
		}

		@XmlElement(name = "QUALID")
		public String getQUALID() {
			return DataFutures.clean(QUALID);
		}

		public void setQUALID(String QUALID) {
			this.QUALID = QUALID;
		}

		@XmlElement(name = "THESISTITLE")
		public String getTHESISTITLE() {
			return DataFutures.clean(THESISTITLE);
		}

		public void setTHESISTITLE(String THESISTITLE) {
			this.THESISTITLE = THESISTITLE;
		}

		/**
		 * Returns the live list without filtering, so an empty list writes nothing and each entry
		 * is written whether or not its own isEmpty is true.
		 */
		@XmlElement(name = "QualificationAwardAccreditation")
		public List<QualificationAwardAccreditation> getQualificationAwardAccreditation() {
			return QualificationAwardAccreditation;
		}

		public void setQualificationAwardAccreditation(
				List<QualificationAwardAccreditation> QualificationAwardAccreditation) {
			this.QualificationAwardAccreditation = QualificationAwardAccreditation;
		}

		/**
		 * True when the four cleaned strings are null and the accreditation list is null or has no
		 * entries. A list with one entry counts as content even if that entry is itself empty.
		 */
		public boolean isEmpty() {
			return getQUALAWARDID() == null && getQUALAWARDRESULT() == null && getQUALID() == null
					&& getTHESISTITLE() == null
					&& (QualificationAwardAccreditation == null || QualificationAwardAccreditation.isEmpty());
		}

	}

	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class QualificationAwardAccreditation {
		public String QUALAWARDACCID;

		@XmlElement(name = "QUALAWARDACCID")
		public String getQUALAWARDACCID() {
			return DataFutures.clean(QUALAWARDACCID);
		}

		public void setQUALAWARDACCID(String QUALAWARDACCID) {
			this.QUALAWARDACCID = QUALAWARDACCID;
		}

		/**
		 * Blank and null identifiers both count as empty, because the check runs on the cleaned
		 * value.
		 */
		public boolean isEmpty() {
			return getQUALAWARDACCID() == null;
		}
	}

	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class StudentAccreditationAim {
		public String STUACCID;

		@XmlElement(name = "STUACCID")
		public String getSTUACCID() {
			return DataFutures.clean(STUACCID);
		}

		public void setSTUACCID(String STUACCID) {
			this.STUACCID = STUACCID;
		}

		/**
		 * Same single-key rule: empty exactly when STUACCID is null or whitespace.
		 */
		public boolean isEmpty() {
			return getSTUACCID() == null;
		}
	}

	/**
	 * Holds twenty-four cleaned strings, one FundingAndMonitoring and eight lists of sub-records.
	 * Unlike Engagement, the child getters here return their values as stored, without filterList
	 * or isEmpty checks. An empty list writes no elements, but a FundingAndMonitoring with only
	 * blank fields is still written. COURSEID and SESSIONYEARID are plain strings, and nothing in
	 * this class checks them against the root's Course or SessionYear entries.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class StudentCourseSession {
		private String SCSESSIONID;
		private String COURSEID;
		private String EMPFEES;
		private String FEEMETHOD;
		private String INTENDEDTHESISTITLE;
		private String INTERCALATION;
		private String INVOICEFEEAMOUNT;
		private String INVOICEHESAID;
		private String PGRLANGID;
		private String PGRLANGPCNT;
		private String PHDSUB;
		private String PLACEMENT;
		private String PREDICTEDSTULOAD;
		private String PREPFLAG;
		private String RSNSCSEND;
		private String SCSENDDATE;
		private String SCSEXPECTEDENDDATE;
		private String SCSFEEAMOUNT;
		private String SCSMODE;
		private String SCSSTARTDATE;
		private String SESSIONYEARID;
		private String STUDYABROAD;
		private String STULOAD;
		private String YEARPRG;
		private FundingAndMonitoring fundingAndMonitoring;
		private List<FundingBody> fundingBody;
		private List<ModuleInstance> moduleInstance;
		private List<OffVenueActivity> offVenueActivity;
		private List<ReferencePeriodStudentLoad> referencePeriodStudentLoad;
		private List<SessionStatus> sessionStatus;

		private List<StudentFinancialSupport> studentFinancialSupport;
		private List<StudyLocation> studyLocation;
		private List<SupervisorAllocation> supervisorAllocation;

		/**
		 * Same trimming rule as elsewhere in the Student branch. Amount, date and load fields
		 * further down are kept as strings and never parsed.
		 */
		@XmlElement(name = "SCSESSIONID")
		public String getSCSESSIONID() {
			return DataFutures.clean(SCSESSIONID);
		}

		public void setSCSESSIONID(String value) {
			this.SCSESSIONID = value;
		}

		@XmlElement(name = "COURSEID")
		public String getCOURSEID() {
			return DataFutures.clean(COURSEID);
		}

		public void setCOURSEID(String value) {
			this.COURSEID = value;
		}

		@XmlElement(name = "EMPFEES")
		public String getEMPFEES() {
			return DataFutures.clean(EMPFEES);
		}

		public void setEMPFEES(String value) {
			this.EMPFEES = value;
		}

		@XmlElement(name = "FEEMETHOD")
		public String getFEEMETHOD() {
			return DataFutures.clean(FEEMETHOD);
		}

		public void setFEEMETHOD(String value) {
			this.FEEMETHOD = value;
		}

		@XmlElement(name = "INTENDEDTHESISTITLE")
		public String getINTENDEDTHESISTITLE() {
			return DataFutures.clean(INTENDEDTHESISTITLE);
		}

		public void setINTENDEDTHESISTITLE(String value) {
			this.INTENDEDTHESISTITLE = value;
		}

		@XmlElement(name = "INTERCALATION")
		public String getINTERCALATION() {
			return DataFutures.clean(INTERCALATION);
		}

		public void setINTERCALATION(String value) {
			this.INTERCALATION = value;
		}

		@XmlElement(name = "INVOICEFEEAMOUNT")
		public String getINVOICEFEEAMOUNT() {
			return DataFutures.clean(INVOICEFEEAMOUNT);
		}

		public void setINVOICEFEEAMOUNT(String value) {
			this.INVOICEFEEAMOUNT = value;
		}

		@XmlElement(name = "INVOICEHESAID")
		public String getINVOICEHESAID() {
			return DataFutures.clean(INVOICEHESAID);
		}

		public void setINVOICEHESAID(String value) {
			this.INVOICEHESAID = value;
		}

		@XmlElement(name = "PGRLANGID")
		public String getPGRLANGID() {
			return DataFutures.clean(PGRLANGID);
		}

		public void setPGRLANGID(String value) {
			this.PGRLANGID = value;
		}

		@XmlElement(name = "PGRLANGPCNT")
		public String getPGRLANGPCNT() {
			return DataFutures.clean(PGRLANGPCNT);
		}

		public void setPGRLANGPCNT(String value) {
			this.PGRLANGPCNT = value;
		}

		@XmlElement(name = "PHDSUB")
		public String getPHDSUB() {
			return DataFutures.clean(PHDSUB);
		}

		public void setPHDSUB(String value) {
			this.PHDSUB = value;
		}

		@XmlElement(name = "PLACEMENT")
		public String getPLACEMENT() {
			return DataFutures.clean(PLACEMENT);
		}

		public void setPLACEMENT(String value) {
			this.PLACEMENT = value;
		}

		@XmlElement(name = "PREDICTEDSTULOAD")
		public String getPREDICTEDSTULOAD() {
			return DataFutures.clean(PREDICTEDSTULOAD);
		}

		public void setPREDICTEDSTULOAD(String value) {
			this.PREDICTEDSTULOAD = value;
		}

		@XmlElement(name = "PREPFLAG")
		public String getPREPFLAG() {
			return DataFutures.clean(PREPFLAG);
		}

		public void setPREPFLAG(String value) {
			this.PREPFLAG = value;
		}

		@XmlElement(name = "RSNSCSEND")
		public String getRSNSCSEND() {
			return DataFutures.clean(RSNSCSEND);
		}

		public void setRSNSCSEND(String value) {
			this.RSNSCSEND = value;
		}

		@XmlElement(name = "SCSENDDATE")
		public String getSCSENDDATE() {
			return DataFutures.clean(SCSENDDATE);
		}

		public void setSCSENDDATE(String value) {
			this.SCSENDDATE = value;
		}

		@XmlElement(name = "SCSEXPECTEDENDDATE")
		public String getSCSEXPECTEDENDDATE() {
			return DataFutures.clean(SCSEXPECTEDENDDATE);
		}

		public void setSCSEXPECTEDENDDATE(String value) {
			this.SCSEXPECTEDENDDATE = value;
		}

		@XmlElement(name = "SCSFEEAMOUNT")
		public String getSCSFEEAMOUNT() {
			return DataFutures.clean(SCSFEEAMOUNT);
		}

		public void setSCSFEEAMOUNT(String value) {
			this.SCSFEEAMOUNT = value;
		}

		@XmlElement(name = "SCSMODE")
		public String getSCSMODE() {
			return DataFutures.clean(SCSMODE);
		}

		public void setSCSMODE(String value) {
			this.SCSMODE = value;
		}

		@XmlElement(name = "SCSSTARTDATE")
		public String getSCSSTARTDATE() {
			return DataFutures.clean(SCSSTARTDATE);
		}

		public void setSCSSTARTDATE(String value) {
			this.SCSSTARTDATE = value;
		}

		@XmlElement(name = "SESSIONYEARID")
		public String getSESSIONYEARID() {
			return DataFutures.clean(SESSIONYEARID);
		}

		public void setSESSIONYEARID(String value) {
			this.SESSIONYEARID = value;
		}

		@XmlElement(name = "STUDYABROAD")
		public String getSTUDYABROAD() {
			return DataFutures.clean(STUDYABROAD);
		}

		public void setSTUDYABROAD(String value) {
			this.STUDYABROAD = value;
		}

		@XmlElement(name = "STULOAD")
		public String getSTULOAD() {
			return DataFutures.clean(STULOAD);
		}

		public void setSTULOAD(String value) {
			this.STULOAD = value;
		}

		@XmlElement(name = "YEARPRG")
		public String getYEARPRG() {
			return DataFutures.clean(YEARPRG);
		}

		public void setYEARPRG(String value) {
			this.YEARPRG = value;
		}

		/**
		 * Returned as stored. FundingAndMonitoring.isEmpty is not consulted, so an all-blank
		 * object still writes an empty element.
		 */
		@XmlElement(name = "FundingAndMonitoring")
		public FundingAndMonitoring getFundingAndMonitoring() {
			return fundingAndMonitoring;
		}

		public void setFundingAndMonitoring(FundingAndMonitoring value) {
			this.fundingAndMonitoring = value;
		}

		/**
		 * Returns the live list. Null and empty both write no FundingBody elements, and entries
		 * are not filtered by their own isEmpty.
		 */
		@XmlElement(name = "FundingBody")
		public List<FundingBody> getFundingBody() {
			return fundingBody;
		}

		public void setFundingBody(List<FundingBody> list) {
			this.fundingBody = list;
		}

		@XmlElement(name = "ModuleInstance")
		public List<ModuleInstance> getModuleInstance() {
			return moduleInstance;
		}

		public void setModuleInstance(List<ModuleInstance> list) {
			this.moduleInstance = list;
		}

		@XmlElement(name = "OffVenueActivity")
		public List<OffVenueActivity> getOffVenueActivity() {
			return offVenueActivity;
		}

		public void setOffVenueActivity(List<OffVenueActivity> list) {
			this.offVenueActivity = list;
		}

		@XmlElement(name = "ReferencePeriodStudentLoad")
		public List<ReferencePeriodStudentLoad> getReferencePeriodStudentLoad() {
			return referencePeriodStudentLoad;
		}

		public void setReferencePeriodStudentLoad(List<ReferencePeriodStudentLoad> list) {
			this.referencePeriodStudentLoad = list;
		}

		@XmlElement(name = "SessionStatus")
		public List<SessionStatus> getSessionStatus() {
			return sessionStatus;
		}

		public void setSessionStatus(List<SessionStatus> list) {
			this.sessionStatus = list;
		}

		@XmlElement(name = "StudentFinancialSupport")
		public List<StudentFinancialSupport> getStudentFinancialSupport() {
			return studentFinancialSupport;
		}

		public void setStudentFinancialSupport(List<StudentFinancialSupport> list) {
			this.studentFinancialSupport = list;
		}

		@XmlElement(name = "StudyLocation")
		public List<StudyLocation> getStudyLocation() {
			return studyLocation;
		}

		public void setStudyLocation(List<StudyLocation> list) {
			this.studyLocation = list;
		}

		@XmlElement(name = "SupervisorAllocation")
		public List<SupervisorAllocation> getSupervisorAllocation() {
			return supervisorAllocation;
		}

		public void setSupervisorAllocation(List<SupervisorAllocation> list) {
			this.supervisorAllocation = list;
		}

		/**
		 * Tests only five of the twenty-four strings: SCSESSIONID, COURSEID, EMPFEES, FEEMETHOD
		 * and INTENDEDTHESISTITLE. The lists and FundingAndMonitoring are not consulted. Example:
		 * a session holding only SCSSTARTDATE and a non-empty ModuleInstance list reports true.
		 */
		public boolean isEmpty() {
			return getSCSESSIONID() == null && getCOURSEID() == null && getEMPFEES() == null && getFEEMETHOD() == null
					&& getINTENDEDTHESISTITLE() == null;
		}

	}

	/**
	 * Four cleaned funding strings. Its isEmpty is not called by getFundingAndMonitoring in the
	 * session class, so emptiness here does not suppress the element.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class FundingAndMonitoring {
		private String ELQ;
		private String FUNDCOMP;
		private String FUNDLENGTH;
		private String NONREGFEE;

		@XmlElement(name = "ELQ")
		public String getELQ() {
			return DataFutures.clean(ELQ);
		}

		public void setELQ(String ELQ) {
			this.ELQ = ELQ;
		}

		@XmlElement(name = "FUNDCOMP")
		public String getFUNDCOMP() {
			return DataFutures.clean(FUNDCOMP);
		}

		public void setFUNDCOMP(String FUNDCOMP) {
			this.FUNDCOMP = FUNDCOMP;
		}

		@XmlElement(name = "FUNDLENGTH")
		public String getFUNDLENGTH() {
			return DataFutures.clean(FUNDLENGTH);
		}

		public void setFUNDLENGTH(String FUNDLENGTH) {
			this.FUNDLENGTH = FUNDLENGTH;
		}

		@XmlElement(name = "NONREGFEE")
		public String getNONREGFEE() {
			return DataFutures.clean(NONREGFEE);
		}

		public void setNONREGFEE(String NONREGFEE) {
			this.NONREGFEE = NONREGFEE;
		}

		/**
		 * True only when all four cleaned values are null. Any one non-blank value makes it
		 * non-empty.
		 */
		public boolean isEmpty() {
			return getELQ() == null && getFUNDCOMP() == null && getFUNDLENGTH() == null && getNONREGFEE() == null;
		}

	}

	/**
	 * Single cleaned funding-body code, repeated through the list in StudentCourseSession.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class FundingBody {
		private String FUNDINGBODY;

		@XmlElement(name = "FUNDINGBODY")
		public String getFUNDINGBODY() {
			return DataFutures.clean(FUNDINGBODY);
		}

		public void setFUNDINGBODY(String FUNDINGBODY) {
			this.FUNDINGBODY = FUNDINGBODY;
		}

		public boolean isEmpty() {
			return getFUNDINGBODY() == null;
		}

	}

	/**
	 * Eleven cleaned strings describing one module instance. MODID is a plain string, and nothing
	 * here links it to a Module on the root.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class ModuleInstance {
		private String MODINSTID;
		private String APEL;
		private String INACTIVEMOD;
		private String LANGPCNT;
		private String MIFEEAMOUNT;
		private String MODCOUNT;
		private String MODID;
		private String MODINSTENDDATE;
		private String MODINSTSTARTDATE;
		private String MODULEOUTCOME;
		private String MODULERESULT;

		@XmlElement(name = "MODINSTID")
		public String getMODINSTID() {
			return DataFutures.clean(MODINSTID);
		}

		public void setMODINSTID(String MODINSTID) {
			this.MODINSTID = MODINSTID;
		}

		@XmlElement(name = "APEL")
		public String getAPEL() {
			return DataFutures.clean(APEL);
		}

		public void setAPEL(String APEL) {
			this.APEL = APEL;
		}

		@XmlElement(name = "INACTIVEMOD")
		public String getINACTIVEMOD() {
			return DataFutures.clean(INACTIVEMOD);
		}

		public void setINACTIVEMOD(String INACTIVEMOD) {
			this.INACTIVEMOD = INACTIVEMOD;
		}

		@XmlElement(name = "LANGPCNT")
		public String getLANGPCNT() {
			return DataFutures.clean(LANGPCNT);
		}

		public void setLANGPCNT(String LANGPCNT) {
			this.LANGPCNT = LANGPCNT;
		}

		@XmlElement(name = "MIFEEAMOUNT")
		public String getMIFEEAMOUNT() {
			return DataFutures.clean(MIFEEAMOUNT);
		}

		public void setMIFEEAMOUNT(String MIFEEAMOUNT) {
			this.MIFEEAMOUNT = MIFEEAMOUNT;
		}

		@XmlElement(name = "MODCOUNT")
		public String getMODCOUNT() {
			return DataFutures.clean(MODCOUNT);
		}

		public void setMODCOUNT(String MODCOUNT) {
			this.MODCOUNT = MODCOUNT;
		}

		@XmlElement(name = "MODID")
		public String getMODID() {
			return DataFutures.clean(MODID);
		}

		public void setMODID(String MODID) {
			this.MODID = MODID;
		}

		@XmlElement(name = "MODINSTENDDATE")
		public String getMODINSTENDDATE() {
			return DataFutures.clean(MODINSTENDDATE);
		}

		public void setMODINSTENDDATE(String MODINSTENDDATE) {
			this.MODINSTENDDATE = MODINSTENDDATE;
		}

		@XmlElement(name = "MODINSTSTARTDATE")
		public String getMODINSTSTARTDATE() {
			return DataFutures.clean(MODINSTSTARTDATE);
		}

		public void setMODINSTSTARTDATE(String MODINSTSTARTDATE) {
			this.MODINSTSTARTDATE = MODINSTSTARTDATE;
		}

		@XmlElement(name = "MODULEOUTCOME")
		public String getMODULEOUTCOME() {
			return DataFutures.clean(MODULEOUTCOME);
		}

		public void setMODULEOUTCOME(String MODULEOUTCOME) {
			this.MODULEOUTCOME = MODULEOUTCOME;
		}

		@XmlElement(name = "MODULERESULT")
		public String getMODULERESULT() {
			return DataFutures.clean(MODULERESULT);
		}

		public void setMODULERESULT(String MODULERESULT) {
			this.MODULERESULT = MODULERESULT;
		}

		/**
		 * Keyed on two identifiers: true only when both MODINSTID and MODID are blank. Example:
		 * MODINSTID "" with MODID "M1" gives false; with MODID also blank it gives true even if
		 * MODULERESULT is set.
		 */
		public boolean isEmpty() {
			return getMODINSTID() == null && getMODID() == null;
		}

	}

	/**
	 * Eleven cleaned strings for an activity away from the venue. Emptiness depends on OVAID
	 * alone.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class OffVenueActivity {
		private String OVAID;
		private String ACTDURATION;
		private String ACTDURATIONTYPE;
		private String ACTENDDATE;
		private String ACTSTARTDATE;
		private String ACTTYPEID;
		private String COUNTRY;
		private String HOSTID;
		private String HOSTIDTYPE;
		private String MOBSCHEME;
		private String MODINSTID;

		@XmlElement(name = "OVAID")
		public String getOVAID() {
			return DataFutures.clean(OVAID);
		}

		public void setOVAID(String OVAID) {
			this.OVAID = OVAID;
		}

		@XmlElement(name = "ACTDURATION")
		public String getACTDURATION() {
			return DataFutures.clean(ACTDURATION);
		}

		public void setACTDURATION(String ACTDURATION) {
			this.ACTDURATION = ACTDURATION;
		}

		@XmlElement(name = "ACTDURATIONTYPE")
		public String getACTDURATIONTYPE() {
			return DataFutures.clean(ACTDURATIONTYPE);
		}

		public void setACTDURATIONTYPE(String ACTDURATIONTYPE) {
			this.ACTDURATIONTYPE = ACTDURATIONTYPE;
		}

		@XmlElement(name = "ACTENDDATE")
		public String getACTENDDATE() {
			return DataFutures.clean(ACTENDDATE);
		}

		public void setACTENDDATE(String ACTENDDATE) {
			this.ACTENDDATE = ACTENDDATE;
		}

		@XmlElement(name = "ACTSTARTDATE")
		public String getACTSTARTDATE() {
			return DataFutures.clean(ACTSTARTDATE);
		}

		public void setACTSTARTDATE(String ACTSTARTDATE) {
			this.ACTSTARTDATE = ACTSTARTDATE;
		}

		@XmlElement(name = "ACTTYPEID")
		public String getACTTYPEID() {
			return DataFutures.clean(ACTTYPEID);
		}

		public void setACTTYPEID(String ACTTYPEID) {
			this.ACTTYPEID = ACTTYPEID;
		}

		@XmlElement(name = "COUNTRY")
		public String getCOUNTRY() {
			return DataFutures.clean(COUNTRY);
		}

		public void setCOUNTRY(String COUNTRY) {
			this.COUNTRY = COUNTRY;
		}

		@XmlElement(name = "HOSTID")
		public String getHOSTID() {
			return DataFutures.clean(HOSTID);
		}

		public void setHOSTID(String HOSTID) {
			this.HOSTID = HOSTID;
		}

		@XmlElement(name = "HOSTIDTYPE")
		public String getHOSTIDTYPE() {
			return DataFutures.clean(HOSTIDTYPE);
		}

		public void setHOSTIDTYPE(String HOSTIDTYPE) {
			this.HOSTIDTYPE = HOSTIDTYPE;
		}

		@XmlElement(name = "MOBSCHEME")
		public String getMOBSCHEME() {
			return DataFutures.clean(MOBSCHEME);
		}

		public void setMOBSCHEME(String MOBSCHEME) {
			this.MOBSCHEME = MOBSCHEME;
		}

		@XmlElement(name = "MODINSTID")
		public String getMODINSTID() {
			return DataFutures.clean(MODINSTID);
		}

		public void setMODINSTID(String MODINSTID) {
			this.MODINSTID = MODINSTID;
		}

		/**
		 * An activity with COUNTRY and dates filled in but OVAID blank still reports true, because
		 * only OVAID is tested.
		 */
		public boolean isEmpty() {
			return getOVAID() == null;
		}

	}

	/**
	 * Three cleaned strings. REFPERIOD is the sole key for isEmpty, while YEAR and RPSTULOAD are
	 * kept as unparsed strings.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class ReferencePeriodStudentLoad {
		private String REFPERIOD;
		private String YEAR;
		private String RPSTULOAD;

		@XmlElement(name = "REFPERIOD")
		public String getREFPERIOD() {
			return DataFutures.clean(REFPERIOD);
		}

		public void setREFPERIOD(String REFPERIOD) {
			this.REFPERIOD = REFPERIOD;
		}

		@XmlElement(name = "YEAR")
		public String getYEAR() {
			return DataFutures.clean(YEAR);
		}

		public void setYEAR(String YEAR) {
			this.YEAR = YEAR;
		}

		@XmlElement(name = "RPSTULOAD")
		public String getRPSTULOAD() {
			return DataFutures.clean(RPSTULOAD);
		}

		public void setRPSTULOAD(String RPSTULOAD) {
			this.RPSTULOAD = RPSTULOAD;
		}

		/**
		 * Empty when REFPERIOD is null or whitespace, whatever YEAR and RPSTULOAD hold.
		 */
		public boolean isEmpty() {
			return getREFPERIOD() == null;
		}

	}

	/**
	 * A status change with its start; only STATUSVALIDFROM decides emptiness.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class SessionStatus {
		private String STATUSVALIDFROM;
		private String STATUSCHANGEDTO;

		@XmlElement(name = "STATUSVALIDFROM")
		public String getSTATUSVALIDFROM() {
			return DataFutures.clean(STATUSVALIDFROM);
		}

		public void setSTATUSVALIDFROM(String STATUSVALIDFROM) {
			this.STATUSVALIDFROM = STATUSVALIDFROM;
		}

		@XmlElement(name = "STATUSCHANGEDTO")
		public String getSTATUSCHANGEDTO() {
			return DataFutures.clean(STATUSCHANGEDTO);
		}

		public void setSTATUSCHANGEDTO(String STATUSCHANGEDTO) {
			this.STATUSCHANGEDTO = STATUSCHANGEDTO;
		}

		/**
		 * A status that has STATUSCHANGEDTO but a blank STATUSVALIDFROM reports true.
		 */
		public boolean isEmpty() {
			return getSTATUSVALIDFROM() == null;
		}

	}

	/**
	 * Support type, spend and amount as cleaned strings. FINSUPTYPE alone decides emptiness, and
	 * the amount is never parsed.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class StudentFinancialSupport {
		private String FINSUPTYPE;
		private String APPSPEND;
		private String FINSUPAMOUNT;

		@XmlElement(name = "FINSUPTYPE")
		public String getFINSUPTYPE() {
			return DataFutures.clean(FINSUPTYPE);
		}

		public void setFINSUPTYPE(String FINSUPTYPE) {
			this.FINSUPTYPE = FINSUPTYPE;
		}

		@XmlElement(name = "APPSPEND")
		public String getAPPSPEND() {
			return DataFutures.clean(APPSPEND);
		}

		public void setAPPSPEND(String APPSPEND) {
			this.APPSPEND = APPSPEND;
		}

		@XmlElement(name = "FINSUPAMOUNT")
		public String getFINSUPAMOUNT() {
			return DataFutures.clean(FINSUPAMOUNT);
		}

		public void setFINSUPAMOUNT(String FINSUPAMOUNT) {
			this.FINSUPAMOUNT = FINSUPAMOUNT;
		}

		/**
		 * Example: FINSUPAMOUNT "100" with FINSUPTYPE blank gives true.
		 */
		public boolean isEmpty() {
			return getFINSUPTYPE() == null;
		}

	}

	/**
	 * Study location identifier, distance, proportion and venue id, all as cleaned strings.
	 * VENUEID is not checked against the root's Venue list.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class StudyLocation {
		private String STUDYLOCID;
		private String DISTANCE;
		private String STUDYPROPORTION;
		private String VENUEID;

		@XmlElement(name = "STUDYLOCID")
		public String getSTUDYLOCID() {
			return DataFutures.clean(STUDYLOCID);
		}

		public void setSTUDYLOCID(String STUDYLOCID) {
			this.STUDYLOCID = STUDYLOCID;
		}

		@XmlElement(name = "DISTANCE")
		public String getDISTANCE() {
			return DataFutures.clean(DISTANCE);
		}

		public void setDISTANCE(String DISTANCE) {
			this.DISTANCE = DISTANCE;
		}

		@XmlElement(name = "STUDYPROPORTION")
		public String getSTUDYPROPORTION() {
			return DataFutures.clean(STUDYPROPORTION);
		}

		public void setSTUDYPROPORTION(String STUDYPROPORTION) {
			this.STUDYPROPORTION = STUDYPROPORTION;
		}

		@XmlElement(name = "VENUEID")
		public String getVENUEID() {
			return DataFutures.clean(VENUEID);
		}

		public void setVENUEID(String VENUEID) {
			this.VENUEID = VENUEID;
		}

		/**
		 * Empty exactly when STUDYLOCID is blank or null; DISTANCE and the other values are
		 * ignored.
		 */
		public boolean isEmpty() {
			return getSTUDYLOCID() == null;
		}

	}

	/**
	 * Supervisor allocation with four cleaned strings. SUPALLPROP is a raw proportion string, so
	 * no sum across allocations is enforced here.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class SupervisorAllocation {
		private String SUPALLID;
		private String REF2021UNITOFASSESSMENT;
		private String SUPALLHESAID;
		private String SUPALLPROP;

		@XmlElement(name = "SUPALLID")
		public String getSUPALLID() {
			return DataFutures.clean(SUPALLID);
		}

		public void setSUPALLID(String SUPALLID) {
			this.SUPALLID = SUPALLID;
		}

		@XmlElement(name = "REF2021UNITOFASSESSMENT")
		public String getREF2021UNITOFASSESSMENT() {
			return DataFutures.clean(REF2021UNITOFASSESSMENT);
		}

		public void setREF2021UNITOFASSESSMENT(String REF2021UNITOFASSESSMENT) {
			this.REF2021UNITOFASSESSMENT = REF2021UNITOFASSESSMENT;
		}

		@XmlElement(name = "SUPALLHESAID")
		public String getSUPALLHESAID() {
			return DataFutures.clean(SUPALLHESAID);
		}

		public void setSUPALLHESAID(String SUPALLHESAID) {
			this.SUPALLHESAID = SUPALLHESAID;
		}

		@XmlElement(name = "SUPALLPROP")
		public String getSUPALLPROP() {
			return DataFutures.clean(SUPALLPROP);
		}

		public void setSUPALLPROP(String SUPALLPROP) {
			this.SUPALLPROP = SUPALLPROP;
		}

		/**
		 * Only SUPALLID is tested, so an allocation holding just SUPALLPROP reports true.
		 */
		public boolean isEmpty() {
			return getSUPALLID() == null;
		}

	}

	/**
	 * Single cleaned initiative identifier, listed under Engagement through filterList.
	 */
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class StudentInitiative {
		public String STUINITID;

		@XmlElement(name = "STUINITID")
		public String getSTUINITID() {
			return DataFutures.clean(STUINITID);
		}

		public void setSTUINITID(String STUINITID) {
			this.STUINITID = STUINITID;
		}

		/**
		 * True when STUINITID is null or whitespace only.
		 */
		public boolean isEmpty() {
			return getSTUINITID() == null;
		}
	}

	/**
	 * Normalises a raw value for output. Null, "" and whitespace-only strings all become null, and
	 * anything else comes back trimmed at both ends. Example: " 1234 " gives "1234", and "\t"
	 * gives null. String.trim removes only characters up to U+0020, so a value made of
	 * non-breaking spaces is kept. Every property-access getter routes through here, and the null
	 * result is what makes JAXB omit the element.
	 */
	public static String clean(String val) {
		return (val != null && !val.trim().isEmpty()) ? val.trim() : null;
	}

	/**
	 * Turns an empty list into null and otherwise returns the same list instance, not a copy. It
	 * never looks inside the entries. Under JAXB, null and empty both write no elements, so the
	 * difference matters mainly to Java callers, who must null-check the result.
	 */
	public static <T> List<T> filterList(List<T> list) {
		return (list != null && !list.isEmpty()) ? list : null;
	}
}
