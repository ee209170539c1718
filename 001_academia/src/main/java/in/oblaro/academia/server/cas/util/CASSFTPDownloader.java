/*
 * Connects to an SFTP server using password authentication and strict host key checking against
 * ~/.ssh/known_hosts. It copies a category's .txt files into the local temp directory, and it can
 * rename a file into the category's processed folder or upload a local file into its not-recorded
 * folder. Each public method opens its own session and channel and closes them in finally, so no
 * connection is shared between calls. getRemoteDirectory maps a category and stage to a configured
 * folder, and the callers prepend the base path to it.
 */
package in.oblaro.academia.server.cas.util;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import in.oblaro.academia.server.cas.dto.CASIntegrationProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("casSFTPDownloader")
public class CASSFTPDownloader {

	@Autowired
	private CASIntegrationProperties casIntegrationProperties;

	private static final Logger CAS_LOGGER = LogManager.getLogger("CASIntegrationLogger");

	/**
	 * FUNCTION FOR DOWNLOADING THE TXT FILES INTO THE TEMP DIRECTORY AND RETURN
	 * THE LIST OF PATH FOR THE DOWNLOADED FILES.
	 */
	public List<Path> downloadFiles(String category) {
		// Files are added as each copy finishes, so a failure partway still returns the files
		// copied before it.
		List<Path> downloadedFiles = new ArrayList<>();
		Session session = null;
		ChannelSftp channelSftp = null;

		try {
			final String baseFilePath = casIntegrationProperties.getBaseFilePath();

			// This normalized absolute temp directory is the containment root for the file-name
			// check below.
			Path tempDirPath = Paths.get(System.getProperty("java.io.tmpdir")).toAbsolutePath().normalize();

			JSch jsch = new JSch();
			// The port is parsed from a string property; a non-numeric value throws
			// NumberFormatException, which the outer catch swallows, giving an empty list.
			session = jsch.getSession(casIntegrationProperties.getSftpUsername(),
					casIntegrationProperties.getSftpServer(), Integer.parseInt(casIntegrationProperties.getSftpPort()));
			session.setPassword(casIntegrationProperties.getSftpPassword());

			Properties config = new Properties();
			// With strict checking, connect fails unless the server key is already listed in the
			// known_hosts file set on jsch before session.connect().
			config.put("StrictHostKeyChecking", "yes");
			session.setConfig(config);
			jsch.setKnownHosts(Paths.get(System.getProperty("user.home"), ".ssh", "known_hosts").toString());
			session.connect();
			channelSftp = (ChannelSftp) session.openChannel("sftp");
			channelSftp.connect();

			// The parts are concatenated with no separator, so the base and category paths must
			// carry their own slashes. An unknown category makes getRemoteDirectory return null,
			// so the path ends in "null", cd fails and an empty list comes back.
			String remoteDir = baseFilePath + getRemoteDirectory(category, "tobeprocess");
			CAS_LOGGER.info("Downloading files from {}", remoteDir);
			channelSftp.cd(remoteDir);
			// The glob is relative to the directory just entered by cd.
			Vector<ChannelSftp.LsEntry> files = channelSftp.ls("*.txt");
			CAS_LOGGER.info("{} Files Found to download ", files.size());
			for (ChannelSftp.LsEntry entry : files) {
				String remoteFile = entry.getFilename();
				// A name such as "../x.txt" normalizes outside the temp directory and fails
				// startsWith; the equals test drops a name that resolves to the temp directory
				// itself.
				Path localFilePath = tempDirPath.resolve(remoteFile).normalize();
				if (!localFilePath.startsWith(tempDirPath) || localFilePath.equals(tempDirPath)) {
					CAS_LOGGER.info("Skipping file with invalid name {}", remoteFile);
					continue;
				}
				// Both streams close after each file, before the next get. FileOutputStream
				// truncates any existing local file of the same name.
				try (InputStream sftpInputStream = channelSftp.get(remoteFile);
						OutputStream outputStream = new FileOutputStream(localFilePath.toFile())) {
					byte[] buffer = new byte[4096];
					int bytesRead;
					while ((bytesRead = sftpInputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, bytesRead);
					}
					// The path is listed only after the whole copy loop ends without an exception.
					downloadedFiles.add(localFilePath);
				}
			}
		} catch (Exception e) {
			// Any connect, cd, read or write failure is only logged, so callers see a shorter or
			// empty list rather than an error.
			CAS_LOGGER.info("Exception in CASSFTPDownloader::downloadFiles on File download :  {}", e.getMessage());
		} finally {
			// The null checks cover failures before the channel or session was created; the
			// channel exits before the session disconnects.
			if (channelSftp != null) {
				channelSftp.exit();
			}
			if (session != null) {
				session.disconnect();
			}
		}

		return downloadedFiles;
	}

	/**
	 * FUNCTION TO GET THE SFTP DIRECTORY PATH FOR THE CATEGORY AND STAGE, OR NULL
	 * IF THE COMBINATION IS UNKNOWN
	 */
	private String getRemoteDirectory(String category, String stage) {
		// Matching ignores case, so "Choices" with "ToBeProcess" gives "choices-tobeprocess". A
		// null category or stage throws here, and the callers' catch blocks absorb it.
		String key = category.toLowerCase() + "-" + stage.toLowerCase();
		switch (key) {
		case "choices-tobeprocess":
			return casIntegrationProperties.getChoicesToBeProcessFilePath();
		case "choices-processed":
			return casIntegrationProperties.getChoicesProcessedFilePath();
		case "choices-notrecorded":
			return casIntegrationProperties.getChoicesNotRecordedFilePath();
		case "documents-tobeprocess":
			return casIntegrationProperties.getDocumentsToBeProcessFilePath();
		case "documents-processed":
			return casIntegrationProperties.getDocumentsProcessedFilePath();
		case "documents-notrecorded":
			return casIntegrationProperties.getDocumentsNotRecordedFilePath();
		case "personaldetails-tobeprocess":
			return casIntegrationProperties.getPersonalDetailsToBeProcessFilePath();
		case "personaldetails-processed":
			return casIntegrationProperties.getPersonalDetailsProcessedFilePath();
		case "personaldetails-notrecorded":
			return casIntegrationProperties.getPersonalDetailsNotRecordedFilePath();
		case "studentmarks-tobeprocess":
			return casIntegrationProperties.getStudentMarksToBeProcessFilePath();
		case "studentmarks-processed":
			return casIntegrationProperties.getStudentMarksProcessedFilePath();
		case "studentmarks-notrecorded":
			return casIntegrationProperties.getStudentMarksNotRecordedFilePath();
		case "studyhistory-tobeprocess":
			return casIntegrationProperties.getStudyHistoryToBeProcessFilePath();
		case "studyhistory-processed":
			return casIntegrationProperties.getStudyHistoryProcessedFilePath();
		case "studyhistory-notrecorded":
			return casIntegrationProperties.getStudyHistoryNotRecordedFilePath();
		default:
			return null;
		}
	}

	/**
	 * FUNCTION TO MOVE THE FILE TO PROCESSED ("move") OR TO UPLOAD A LOCAL FILE TO
	 * NOT RECORDED ("upload")
	 */
	public boolean sftpFileMovement(String action, String category, String fileName) {
		Session session = null;
		ChannelSftp channelSftp = null;
		// Stays false unless the chosen branch finishes; an action other than "move" or "upload"
		// returns false without touching any remote file.
		boolean success = false;
		CAS_LOGGER.info("Moving files as Action:- {} category:- {} filename:- {} :  ", action, category, fileName);
		try {
			final String baseFilePath = casIntegrationProperties.getBaseFilePath();
			JSch jsch = new JSch();
			session = jsch.getSession(casIntegrationProperties.getSftpUsername(),
					casIntegrationProperties.getSftpServer(), Integer.parseInt(casIntegrationProperties.getSftpPort()));
			session.setPassword(casIntegrationProperties.getSftpPassword());

			Properties config = new Properties();
			config.put("StrictHostKeyChecking", "yes");
			session.setConfig(config);
			jsch.setKnownHosts(Paths.get(System.getProperty("user.home"), ".ssh", "known_hosts").toString());
			session.connect();
			channelSftp = (ChannelSftp) session.openChannel("sftp");
			channelSftp.connect();

			if (action.equalsIgnoreCase("move")) {
				// The file name is appended straight onto each folder, and rename moves the file
				// server-side from the to-be-processed folder to the processed folder.
				final String fromFile = baseFilePath + getRemoteDirectory(category, "tobeprocess") + fileName;
				final String toFile = baseFilePath + getRemoteDirectory(category, "processed") + fileName;
				channelSftp.rename(fromFile, toFile);
				success = true;
				CAS_LOGGER.info("FILE MOVED FROM {} TO {} ", fromFile, toFile);
			} else if (action.equalsIgnoreCase("upload")) {
				final String toFileDir = baseFilePath + getRemoteDirectory(category, "notrecorded");
				// Here fileName is a local path, and only its last component becomes the remote
				// name; for example "/tmp/a.txt" is stored as "a.txt" in the not-recorded folder.
				File localFile = new File(fileName);
				try (FileInputStream fis = new FileInputStream(localFile)) {
					// The local file is opened before cd, so a missing local file fails before the
					// remote directory is changed.
					channelSftp.cd(toFileDir);
					channelSftp.put(fis, localFile.getName());
					success = true;
					CAS_LOGGER.info("FILE UPLOADED TO {} ", toFileDir);
				}
			}
		} catch (Exception e) {
			// Failures are logged and the method returns false.
			CAS_LOGGER.info("Exception in CASSFTPDownloader::sftpFileMovement on File Movement : {} ", e.getMessage());
		} finally {
			if (channelSftp != null) {
				channelSftp.exit();
			}
			if (session != null) {
				session.disconnect();
			}
		}
		return success;
	}

}
