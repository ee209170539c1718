package in.oblaro.academia.server.reports.tvet.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Query;

/**
 * These are helpers for writing fixed-width .dat report files.
 */
public class TvetCommonUtil {
	public static final String BLANK_FILE = "BLANK_FILE";

	/**
	 * 
	 * @param filedValue         field value whose length needs to be checked
	 * @param compaireWithLength value of with length we required
	 * @return right format of compaireWithLength 75 mean length needed 75 Ex:-
	 *         filedValue= "AcademiaR"(9), compaireWithLength=75, then out put is
	 *         filedValue="AcademiaR "(75 length,66 space add right side)
	 */
	public static String lengthCheck(String filedValue, int compaireWithLength) {
		int filedValueLength = filedValue == null ? 0 : filedValue.length();
		int lengthDiff = compaireWithLength - filedValueLength;

		String stri = filedValue;
		// A value longer than the width keeps only its first compaireWithLength characters. For
		// example, 80 characters at width 75 gives lengthDiff -5, which becomes substring(0, 75).
		if (lengthDiff < 0) {
			return Optional.ofNullable(filedValue).filter(str -> stri.length() != 0)
					.map(str -> stri.substring(0, str.length() - lengthDiff * -1)).orElse(stri);
		}
		// A null value is padded from an empty string, so it comes back as compaireWithLength
		// spaces.
		if (stri == null) {
			filedValue = "";
		}
		for (int i = 0; i < lengthDiff; i++) {
			filedValue = filedValue + " ";
		}
		return filedValue;
	}

	public static String generateDataFile(String fileBasePath, String concatenateDataRow) throws IOException {

		// The BLANK_FILE marker creates an empty file. createNewFile leaves an existing file as it
		// is.
		if (concatenateDataRow.equals(BLANK_FILE)) {
			File file = new File(fileBasePath);	
		    file.createNewFile();    
		} else {
		// Each row is appended and ends with CR LF (13, 10). The file is created if absent. With
		// UTF-8, non-ASCII characters take more bytes than their character width.
		Files.write(Paths.get(fileBasePath), (concatenateDataRow + getChar(13) + getChar(10)).getBytes("UTF-8"),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		// Always returns null.
		return null;

	}

	/**
	 * Replace escaped characters
	 * 
	 * @param str string data
	 * @return str without escaped characters
	 */
	public static String replaceEscapedChar(String str) {
		if (StringUtils.isBlank(str)) {
			return str;
		}
		return StringUtils.stripAccents(str.replaceAll("\\n", "").replaceAll("\\r", "").replaceAll("\\t", ""));
	}

	/**
	 * Convert integer to character
	 * 
	 * @param i integer value
	 * @return the character
	 */
	public static char getChar(int i) {
		return ((char) i);
	}
	/**
	 * Remove accents
	 * @param str string data
	 * @return String without accents
	 */
	 public static String stripAccents(String str){
		 if (StringUtils.isBlank(str)) {
		 return str;
		 }
		return StringUtils.stripAccents(str);
	}
	
	/**
	 * Rows of a report query over the academy locations (comma-separated ids) and the intake year,
	 * with the ETQE id of the provider: each of :academyLocationIds, :intakeYearId and :etqeId that
	 * the query names. No academy location gives no rows.
	 */
	public static List<?> listRows(Query query, String academyLocationIds, Long intakeYearId, String etqeId) {
		List<Long> ids = new ArrayList<>();
		for (String id : StringUtils.split(StringUtils.defaultString(academyLocationIds), ',')) {
			ids.add(Long.valueOf(id.trim()));
		}
		if (ids.isEmpty()) {
			return ids;
		}
		List<String> names = Arrays.asList(query.getNamedParameters());
		query.setParameterList("academyLocationIds", ids);
		if (names.contains("intakeYearId")) {
			query.setParameter("intakeYearId", intakeYearId);
		}
		if (names.contains("etqeId")) {
			query.setParameter("etqeId", etqeId);
		}
		return query.list();
	}
}
