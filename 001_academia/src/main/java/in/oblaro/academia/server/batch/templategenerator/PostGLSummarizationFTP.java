package in.oblaro.academia.server.batch.templategenerator;

import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "postGLSummarizationFTP". Shared file steps of the Oracle Cloud
 * (FBDI) exports: the first sheet of a workbook is written as "reportName.csv" in a new folder
 * under the base path, the properties file with the import job parameters is written beside it,
 * the folder's files are zipped into the base path, and the zip is optionally sent by FTP.
 * <p>
 * The maps returned carry "GlfilePath" (the folder holding the files) and "GlfileName" (the zip
 * name without ".zip").
 */
@Service("postGLSummarizationFTP")
public class PostGLSummarizationFTP {

	private static final Logger POST_GL_LOGGER = LogManager.getLogger("PostGLSummarization");

	protected static final String GL_FILE_PATH = "GlfilePath";
	protected static final String GL_FILE_NAME = "GlfileName";

	/**
	 * Writes every row of the workbook's first sheet, cell by cell as displayed text, to
	 * "reportName.csv" in the folder fileBasePath/reportName_yyyyMMddHHmmssSSS, which is created.
	 * Values are quoted only when they need it. The FTP arguments and the date range are not used
	 * here; they are taken for symmetry with the other steps.
	 */
	public Map<String, String> generateCsvFile(String reportName, XSSFWorkbook xssfWorkbook, String ftpPath,
			String ftpServer, String ftpPort, String username, String password, String fileBasePath,
			Map<String, Date> dateMap) {
		Map<String, String> pathMap = new HashMap<String, String>();
		String fileName = reportName + "_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		String folderPath = fileBasePath + File.separator + fileName;
		File folder = new File(folderPath);
		folder.mkdirs();
		String csvFileName = folderPath + File.separator + reportName + ".csv";
		DataFormatter dataFormatter = new DataFormatter();
		XSSFSheet sheet = xssfWorkbook.getSheetAt(0);
		try (CSVWriter writer = new CSVWriter(new FileWriter(csvFileName), ',', CSVWriter.DEFAULT_QUOTE_CHARACTER,
				CSVWriter.DEFAULT_ESCAPE_CHARACTER, "\n")) {
			for (int rowIndex = sheet.getFirstRowNum(); rowIndex <= sheet.getLastRowNum(); rowIndex++) {
				XSSFRow row = sheet.getRow(rowIndex);
				// A missing row (for example the header row removed by the caller) writes nothing.
				if (row == null || row.getLastCellNum() < 0) {
					continue;
				}
				String[] line = new String[row.getLastCellNum()];
				for (int cellIndex = 0; cellIndex < line.length; cellIndex++) {
					line[cellIndex] = row.getCell(cellIndex) != null ? dataFormatter.formatCellValue(row.getCell(cellIndex))
							: "";
				}
				writer.writeNext(line, false);
			}
			pathMap.put(GL_FILE_PATH, folderPath);
			pathMap.put(GL_FILE_NAME, fileName);
		} catch (IOException e) {
			POST_GL_LOGGER.error("CSV file " + csvFileName + " not written", e);
		}
		return pathMap;
	}

	/**
	 * Writes content as "reportName.properties" in folderPath (replacing an earlier file of that
	 * name). With no folder given, a new folder is made under the base path as for the CSV.
	 */
	public Map<String, String> generatePropFile(String reportName, String content, String ftpPath, String ftpServer,
			String ftpPort, String username, String password, String fileBasePath, Map<String, Date> dateMap,
			String folderPath) {
		Map<String, String> pathMap = new HashMap<String, String>();
		String fileName = null;
		if (folderPath == null || folderPath.trim().isEmpty()) {
			fileName = reportName + "_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
			folderPath = fileBasePath + File.separator + fileName;
			new File(folderPath).mkdirs();
		} else {
			fileName = new File(folderPath).getName();
		}
		String propFileName = folderPath + File.separator + reportName + ".properties";
		try (FileWriter writer = new FileWriter(propFileName)) {
			writer.write(content);
			pathMap.put(GL_FILE_PATH, folderPath);
			pathMap.put(GL_FILE_NAME, fileName);
		} catch (IOException e) {
			POST_GL_LOGGER.error("Properties file " + propFileName + " not written", e);
		}
		return pathMap;
	}

	/**
	 * Zips every file of folderPath into fileBasePath/fileName.zip. Entries carry the bare file
	 * names, as the import expects the CSV and properties files at the top of the archive.
	 */
	public String createZipFileGL(String folderPath, String fileName, String fileBasePath)
			throws FileNotFoundException, IOException {
		String zipFileName = fileBasePath + File.separator + fileName + ".zip";
		File[] files = new File(folderPath).listFiles();
		try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipFileName))) {
			if (files != null) {
				for (File file : files) {
					if (!file.isFile()) {
						continue;
					}
					try (FileInputStream fis = new FileInputStream(file)) {
						zipOut.putNextEntry(new ZipEntry(file.getName()));
						byte[] bytes = new byte[1024];
						int length;
						while ((length = fis.read(bytes)) >= 0) {
							zipOut.write(bytes, 0, length);
						}
						zipOut.closeEntry();
					}
				}
			}
		}
		POST_GL_LOGGER.info("Zip file created : " + zipFileName);
		return zipFileName;
	}

	/**
	 * Sends fileBasePath/fileName to ftpPath/fileName on the FTP server in binary, passive mode.
	 * A blank port means 21. Returns whether the server accepted the file; failures are logged.
	 */
	public boolean uploadFileonFTPServer(String ftpPath, String ftpServer, String ftpPort, String username,
			String password, String fileName, String fileBasePath, String folderPath) {
		FTPClient ftpClient = new FTPClient();
		boolean done = false;
		try {
			int port = (ftpPort == null || ftpPort.trim().isEmpty()) ? 21 : Integer.parseInt(ftpPort.trim());
			ftpClient.connect(ftpServer, port);
			ftpClient.login(username, password);
			ftpClient.enterLocalPassiveMode();
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			File localFile = new File(fileBasePath + File.separator + fileName);
			String remoteFile = ftpPath + "/" + fileName;
			try (InputStream inputStream = new FileInputStream(localFile)) {
				done = ftpClient.storeFile(remoteFile, inputStream);
			}
			if (done) {
				POST_GL_LOGGER.info("File uploaded on FTP server : " + remoteFile);
			} else {
				POST_GL_LOGGER.info("File not uploaded on FTP server : " + remoteFile + " reply : "
						+ ftpClient.getReplyString());
			}
		} catch (IOException | NumberFormatException e) {
			POST_GL_LOGGER.error("FTP upload of " + fileName + " failed", e);
		} finally {
			try {
				if (ftpClient.isConnected()) {
					try {
						ftpClient.logout();
					} finally {
						ftpClient.disconnect();
					}
				}
			} catch (IOException e) {
				POST_GL_LOGGER.error("FTP disconnect failed", e);
			}
		}
		return done;
	}
}
