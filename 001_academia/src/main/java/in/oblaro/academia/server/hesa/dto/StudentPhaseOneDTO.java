/*
 * Carries one result row of the HESA phase-one procedure into Java. Hibernate's aliasToBean
 * creates the bean and calls the setter whose name matches each column alias, so a field renamed
 * away from its alias is no longer filled. The class holds no logic. Every field is a plain Lombok
 * property, a String unless the column holds a date or a number.
 */
package in.oblaro.academia.server.hesa.dto;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of the getHESAStudentPhaseOne procedure, filled through Hibernate's aliasToBean: the
 * student, engagement, entry profile, leaver, award, module instance, funding, off-venue activity,
 * student load and study location columns the HESA phase-one export copies into StudentPhaseOne.
 * Fields keep the procedure's column names, as in StudentPhaseTwoDTO.
 */
@Getter
@Setter
public class StudentPhaseOneDTO {

	private String ADMISSIONCODE;
	/**
	 * Date rather than String: the procedure must return this column as a date value, or setting
	 * the property from the row fails.
	 */
	private Date BIRTHDTE;
	private String ETHNIC;
	private String FNAMES;
	private String GENDERID;
	private String NATION;
	private String OWNSTU;
	private String RELIGION;
	private String SCN;
	private String SEXID;
	private String SEXORT;
	private String SID;
	private String SNAME16;
	private String SSN;
	private String SURNAME;
	private String TTACCOM;
	private String TTPCODE;
	private String UCASPERID;
	private String ULN;
	private String DISABILITY;
	private String NUMHUS;
	private String EMPLOYINGSCHOOL;
	private Date ENGEXPECTEDENDDATE;
	private String ENGPRINONUK;
	private Date ENGSTARTDATE;
	private String ENTRYRTE;
	private String FEEELIG;
	private String INCOMINGEXCHANGE;
	private String LEADSCHOOL;
	private String NHSEMP;
	private String OWNENGID;
	private String QTS;
	private String RCSTDID;
	private String RCSTDNT;
	private String STUDYINTENTION;
	private String UKRISRN;
	private String COLPROVTYPEID;
	private String PARTNERSID;
	private String PARTNERUKPRN;
	private String APELCRD;
	private String CARELEAVER;
	private String CRDSCM;
	private String HIGHESTQOE;
	private String PARED;
	private String PERMADDPOSTCODE;
	private String UCASSCHEMECODE;
	private String SEC;
	private String SOC2010;
	private String SOC2020;
	private String RSNENGEND;
	private String QUALAWARDID;
	private String QUALAWARDRESULT;
	private String QUALID;
	private String QUALAWARDACCID;
	private String STUACCID;
	private Date MODINSTSTARTDATE;
	private Date MODINSTENDDATE;
	private String ELQ;
	private String FUNDCOMP;
	private String FUNDLENGTH;
	private String NONREGFEE;
	private String OVAID;
	private String ACTTYPEID;
	private Date ACTSTARTDATE;
	private Date ACTENDDATE;
	/**
	 * Integer, not int: a NULL duration reaches the bean as null, where a primitive field could
	 * not take it.
	 */
	private Integer ACTDURATION;
	private String ACTDURATIONTYPE;
	private String COUNTRY;
	private String HOSTID;
	private String HOSTIDTYPE;
	private String MOBSCHEME;
	private String MODINSTID;
	private String REFPERIOD;
	private String YEAR;
	/**
	 * Double wrapper for the same reason: a missing load stays null instead of failing or turning
	 * into zero.
	 */
	private Double RPSTULOAD;
	/**
	 * The study location columns end the row. A new procedure column needs a field with the
	 * identical name here before aliasToBean can set it.
	 */
	private String STUDYLOCID;
	private String DISTANCE;
	private String STUDYPROPORTION;
	private String VENUEID;
}
