package in.oblaro.cb.util;

import in.oblaro.academia.common.wsentity.ResultDocument;
import in.oblaro.cb.entity.SearchResultViewColumn;
import in.oblaro.cb.model.basic.ExportListDTO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
// Writes an export as an .xlsx sheet: academy name, address and report title on top, then one
// header row (column display code, or its translation, or the result key) and one row per result.
public class ExcelDoc {

    public byte[] generateXLSXWithTemplateOptimized(ExportListDTO exportListDTO, List<ResultDocument> resultDocuments,
            String imageDir, Map<String, String> columnTranslations) throws IOException {
        SXSSFWorkbook workbook = new SXSSFWorkbook(100);
        try {
            Sheet sheet = workbook.createSheet(sheetName(exportListDTO.getReportTitle()));
            CellStyle bold = workbook.createCellStyle();
            Font font = workbook.createFont();
            font.setBold(true);
            bold.setFont(font);

            int rowIndex = 0;
            for (String line : new String[] { exportListDTO.getAcademyName(), exportListDTO.getAddress(),
                    exportListDTO.getReportTitle() }) {
                if (line != null) {
                    Cell cell = sheet.createRow(rowIndex++).createCell(0);
                    cell.setCellValue(line);
                    cell.setCellStyle(bold);
                }
            }
            if (rowIndex > 0) {
                rowIndex++;
            }

            List<SearchResultViewColumn> columns = new ArrayList<>();
            for (SearchResultViewColumn column : exportListDTO.getSearchResultViewColumns()) {
                if (!Boolean.FALSE.equals(column.getVisibility())) {
                    columns.add(column);
                }
            }
            Row header = sheet.createRow(rowIndex++);
            for (int i = 0; i < columns.size(); i++) {
                SearchResultViewColumn column = columns.get(i);
                String title = column.getDisplayCode();
                if (columnTranslations != null && title != null && columnTranslations.containsKey(title)) {
                    title = columnTranslations.get(title);
                }
                Cell cell = header.createCell(i);
                cell.setCellValue(title != null ? title : column.getResultKey());
                cell.setCellStyle(bold);
            }
            if (resultDocuments != null) {
                for (ResultDocument document : resultDocuments) {
                    Row row = sheet.createRow(rowIndex++);
                    for (int i = 0; i < columns.size(); i++) {
                        Object value = valueOf(document, columns.get(i).getResultKey());
                        Cell cell = row.createCell(i);
                        if (value instanceof Number) {
                            cell.setCellValue(((Number) value).doubleValue());
                        } else if (value instanceof Date) {
                            cell.setCellValue(value.toString());
                        } else if (value != null) {
                            cell.setCellValue(value.toString());
                        }
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            workbook.write(out);
            return out.toByteArray();
        } finally {
            workbook.dispose();
            workbook.close();
        }
    }

    private static Object valueOf(ResultDocument document, String resultKey) {
        if (resultKey == null) {
            return null;
        }
        if (document.containsKey(resultKey)) {
            return document.get(resultKey);
        }
        // the serial column is keyed "Serial No" by the columns and "SERIAL_NO" in the rows
        String normalised = resultKey.trim().replace(' ', '_').toUpperCase();
        return document.get(normalised);
    }

    private static String sheetName(String title) {
        if (title == null || title.trim().isEmpty()) {
            return "Export";
        }
        String name = title.replaceAll("[\\\\/?*\\[\\]:]", " ").trim();
        return name.length() > 31 ? name.substring(0, 31) : name;
    }
}
