/*
 * Shared helpers for loader template generators. They write a finished workbook to a temporary
 * .xlsx file, and they build an INDIRECT formula that turns cell text into a name by replacing
 * special characters with underscores. They also create the fonts and header cell styles for
 * mandatory and optional columns. Each style or font helper adds a new style and font to the given
 * workbook on every call.
 */
package in.oblaro.academia.server.batch.templategenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class CommonLoaderTemplate {

	public static final Logger LOGGER = LogManager.getLogger(CommonLoaderTemplate.class);

	public static final String DATE_FORMAT = "yyyy-MM-dd";

	public static final SimpleDateFormat formattor = new SimpleDateFormat(DATE_FORMAT);

	/**
	 * Characters that createValidation replaces with UNDERSCORE, one SUBSTITUTE per entry, nested
	 * in array order.
	 */
	public static final String SPECIAL_CHARACTERS[] = { " ", "/", "|", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "\u2019", "\u2013", "|", "\u2014", "[", "]", "{", "}" };

	public static final String UNDERSCORE = "_";

	/**
	 * Writes the workbook to a new temp file whose name starts with templateName and ends in
	 * .xlsx, and returns its absolute path, or null on an IOException. The stream and the workbook
	 * are closed in every case, so callers must build a new workbook for the next template.
	 * createTempFile throws an IllegalArgumentException for a prefix shorter than three
	 * characters, and this method does not catch it.
	 */
	public String generateExcelFile(String templateName, XSSFWorkbook xssfWorkBook) {
		File templateFile = null;
		FileOutputStream fos = null;
		try {
			templateFile = File.createTempFile(templateName, ".xlsx");
			// The path is logged before writing, so it appears even when the write then fails.
			LOGGER.info(templateName + " Template Generated at:" + templateFile.getAbsolutePath());
			fos = new FileOutputStream(templateFile);
			xssfWorkBook.write(fos);
			return templateFile.getAbsolutePath();
		} catch (IOException e) {
			LOGGER.error(e.getMessage());
			return null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					LOGGER.info("IOException", e);
				}
			}
			if (xssfWorkBook != null) {
				try {
					xssfWorkBook.close();
				} catch (IOException e) {
					LOGGER.info("IOException", e);
				}
			}
		}
	}

	/**
	 * Wraps mid in CONCATENATE, then in one SUBSTITUTE per special character, then in INDIRECT.
	 * mid is inserted unescaped, so it must already form valid CONCATENATE arguments, such as a
	 * cell reference. With a list holding only a space and mid A2, the result would be
	 * INDIRECT(SUBSTITUTE(CONCATENATE(A2)," ","_")); with the full list there are 34 nested
	 * SUBSTITUTE calls.
	 */
	public String createValidation(String mid) {
		String pre = "INDIRECT(";
		for (int i = 0; i < SPECIAL_CHARACTERS.length; i++) {
			pre += "SUBSTITUTE(";
		}
		pre += "CONCATENATE(";
		// The opening ")" closes CONCATENATE. Each entry then adds its find and replace text and
		// closes one SUBSTITUTE, innermost first, and the final ")" closes INDIRECT.
		String post = ")";
		for (String str : SPECIAL_CHARACTERS) {
			post += ",\"" + str + "\",\"" + UNDERSCORE + "\")";
		}
		post += ")";

		return pre + mid + post;
	}

	public XSSFFont getNonMandatoryFont(XSSFWorkbook xssfWorkBook) {
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		return headerNonMandatoryFont;
	}

	public XSSFFont getMandatoryFont(XSSFWorkbook xssfWorkBook) {
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		return headerFont;
	}

	/**
	 * White fine-dot fill, centered wrapped text, a double top and thin bottom border, and a black
	 * bold Arial font, matching the optional headers in CommitteeCreationTemplate.
	 */
	public void createNonMandatoryCell(XSSFCell cell, XSSFWorkbook xssfWorkBook) {
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyle.setBorderBottom(BorderStyle.THIN);
		xssfCellStyle.setWrapText(true);
		xssfCellStyle.setFont(getNonMandatoryFont(xssfWorkBook));
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		cell.setCellStyle(xssfCellStyle);

	}

	/**
	 * Same alignment and borders as the optional style, but with a coral fill and a white bold
	 * Arial font.
	 */
	public void createMandatoryCell(XSSFCell cell, XSSFWorkbook xssfWorkBook) {
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyle.setBorderBottom(BorderStyle.THIN);
		xssfCellStyle.setWrapText(true);
		xssfCellStyle.setFont(getMandatoryFont(xssfWorkBook));

		cell.setCellStyle(xssfCellStyle);

	}
}
