/*
 * Defines result codes, program and subject codes, subject titles and status words for exam result
 * handling, plus fixed groupings of the result codes. The groupings are built once, when the class
 * loads, from the single-code constants declared above them. Each grouping is public and its
 * reference is final, but the HashSet or ArrayList behind it can still be modified, and any change
 * is seen by every class that reads it.
 */
package in.oblaro.academia.common.constants;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ExamBuzzConstant {

	/**
	 * Private so the class only holds static members and cannot be instantiated.
	 */
	private ExamBuzzConstant() {

	}

	/**
	 * Short result codes that serve as building blocks for the groupings below; EC and IC equal
	 * the like-named codes in DroolCodeConstants.
	 */
	public static final String C = "C";
	public static final String E = "E";
	public static final String P = "P";
	public static final String NE = "NE"; 
	public static final String EC = "EC"; 
	public static final String IC = "IC"; 
	public static final String PD = "PD"; 
	public static final String CD = "CD"; 
	public static final String CP = "CP"; 
	public static final String ECC = "ECC"; 
	public static final String F   = "F";
	public static final String FES = "FES";
	public static final String DNQ = "DNQ";
	public static final String NYC = "NYC";
	public static final String SUPP = "SUPP";
	public static final String PROVISIONAL = "Provisional";
	public static final String OS = "OS";
	public static final String NA = "NA";
	public static final String APPROVED = "Approved";

	/**
	 * Six codes: the nine in buzzPassCode minus ECC, E and EC. A HashSet keeps no order, so use it
	 * only for membership checks.
	 */
	public static final Set<String> buzzPassCodeUpdated = new HashSet<>(Arrays.asList(IC, P, PD, CD, CP, C));

	/**
	 * Nine codes, sharing IC, P, PD, CD, CP and C with buzzPassCodeUpdated.
	 */
	public static final Set<String> buzzPassCode = new HashSet<>(Arrays.asList(ECC, E, EC, IC, P, PD, CD, CP, C));

	/**
	 * Seven codes in a fixed order; compared with buzzPassCode it lacks exactly EC and ECC.
	 */
	public static final List<String> buzzCertificateResultCode = new ArrayList<>(Arrays.asList(P, PD, CD, CP, E, IC, C));

	/**
	 * Nine codes mixing P, PD, CD, CP and IC with F, SUPP, FES and DNQ; unlike the sets, a
	 * contains call on this list scans each element in turn.
	 */
	public static final List<String>  buzzResultCodeIncludingF = new ArrayList<>(Arrays.asList(P, PD, CD, CP, SUPP, FES,
			F, IC, DNQ));

	/**
	 * EC and ECC, the two codes in buzzPassCode that buzzCertificateResultCode leaves out.
	 */
	public static final List<String> buzzCertificateExcludeCode = new ArrayList<>(Arrays.asList(EC, ECC));
	
	/**
	 * Five AdmissionInactiveReason values, kept in the order written here.
	 */
	public static final List<AdmissionInactiveReason> buzzCertificateAdmissionInactiveReason = 
			new ArrayList<>(Arrays.asList(AdmissionInactiveReason.BATCH_TRANSFER, AdmissionInactiveReason.TRANSFER,
					AdmissionInactiveReason.ACADEMY_LOCATION_TRANSFER, AdmissionInactiveReason.PROGRAM_TRANSFER,
					AdmissionInactiveReason.EXPIRE_BY_VALID_TILL));
	
	public static final String MACB0901 = "MACB0901";
	
	public static final String MPIA0901 = "MPIA0901";
	
	/**
	 * The PROGRAM_ prefix is only in the field names; the values hold just the program code, e.g.
	 * PROGRAM_BEF0701 is "BEF0701".
	 */
	public static final String PROGRAM_BEF0701 = "BEF0701";
	
	public static final String PROGRAM_BEI0701 = "BEI0701";
	
	public static final String PROGRAM_PGCE0701 = "PGCE0701";
	
	public static final String PROGRAM_HCEC0501 = "HCEC0501";
	
	/**
	 * Contains a slash, so it is a group label rather than a code in the letter-and-digit form of
	 * the other program constants.
	 */
	public static final String SLP_PROGRAM_GROUP = "SLP/Workshop";
	
	public static final String CONS5112 = "CONS5112";
	
	public static final String COXH5112 = "COXH5112";
	
	public static final String COZU5112 = "COZU5112";

	/**
	 * Fields with plain code names hold full subject titles, while their V_ counterparts hold the
	 * code text, e.g. SPEC7111 is a title and V_SPEC7111 is "SPEC7111".
	 */
	public static final String SPEC7111 = "Senior Phase Economics and Management Sciences";
	
	public static final String SPDE7111 = "Senior Phase English";
	
	public static final String SPDL7111 = "Senior Phase Life Orientation";
	
	public static final String SPMA7111 = "Senior Phase Mathematics";
	
	public static final String FDAC7111 = "Further Education and Training Phase Accounting";
	
	public static final String FDBS7111 = "Further Education and Training Phase Business Studies";
	
	public static final String FDEC7111 = "Further Education and Training Phase Economics";
	
	public static final String FDEN7111 = "Further Education and Training Phase English";
	
	public static final String FDLO7111 = "Further Education and Training Phase Life Orientation";
	
	public static final String FDMA7111 = "Further Education and Training Phase Mathematics";
	
	public static final String V_SPEC7111 = "SPEC7111";
	
	public static final String V_SPDE7111 = "SPDE7111";
	
	public static final String V_SPDL7111 = "SPDL7111";
	
	public static final String V_SPMA7111 = "SPMA7111";
	
	public static final String V_FDAC7111 = "FDAC7111";
	
	public static final String V_FDBS7111 = "FDBS7111";
	
	public static final String V_FDEC7111 = "FDEC7111";
	
	public static final String V_FDEN7111 = "FDEN7111";

	public static final String V_FDLO7111 = "FDLO7111";
	
	public static final String V_FDMA7111 = "FDMA7111";
	
	
	public static final String PXND5112 = "PXND5112";
	
	public static final String PROX5112 = "PROX5112";
	
	public static final String PROZ5112 = "PROZ5112";
	
	public static final String PRON5112 = "PRON5112";
	
	/**
	 * Seven characters long, unlike PXTW5112 below, so the two are different values and never
	 * equal each other.
	 */
	public static final String PXTW511 = "PXTW511";
	
	// SLP
	
	public static final String PXSL5112 = "PXSL5112";
	
	public static final String PXSW5112 = "PXSW5112";
	
	public static final String PXVE5112 = "PXVE5112";

	public static final String PXTS5112 = "PXTS5112";

	public static final String PXTW5112 = "PXTW5112";

	public static final String PRPC110 = "PRPC110";

	public static final String PXSS5112 = "PXSS5112";

	// INIFD Program code 
	public static final String IFFA7411	= "IFFA7411";

	public static final String IFAA7412 = "IFAA7412";

	public static final String IFAX7412 = "IFAX7412";

	public static final String IFAZ7412 = "IFAZ7412";

	public static final String IFAS7412 = "IFAS7412";

	public static final String IFAT7412 = "IFAT7412";

	public static final String IFAN7412 = "IFAN7412";
	
	//TIMA Program code 
	
	public static final String TIMA7312 = "TIMA7312";

	//TNST Program code

	public static final String TNST7412 = "TNST7412";

	public static final String TISS7412 = "TISS7412";

	// COLE Program core languages IFAC/IFNL 

	public static final String COLA5112 = "COLA5112";

	public static final String COLX5112 = "COLX5112";

	public static final String COLZ5112 = "COLZ5112";

	public static final String COLN5112 = "COLN5112";

	public static final String COLS5112 = "COLS5112";

	public static final String COLT5112 = "COLT5112";
	

	/**
	 * Title-case text values; String equals is case-sensitive, so "Failed" and "FAILED" do not
	 * match.
	 */
	public static final String FIRST_ADDITIONAL_LANGUAGE = "First Additional Language";

	public static final String FAILED = "Failed";

	public static final String PENDING = "Pending";

	public static final String COMPLETED = "Completed";
	
}
