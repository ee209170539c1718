package in.oblaro.academia.server.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

import org.apache.logging.log4j.Logger;

public class PushFilesOnSFTP {

	/**<b>
	 * Description: This method is use to push the local files 
	 * on the SFTP server.
	 * 
	 * @param remoteDirectory: {@code String} remote directory on SFTP server where we want to put the local files
	 * @param localFilePaths: {@code List<String>} local file paths of the files to upload
	 * @param LOGGER: {@code Logger} enabling logs
	 * @return boolean: {@code boolean} true if all the files were pushed on SFTP
	 */
	public static boolean pushFilesOnSFTP(String sftpHost, int sftpPort, String sftpUser, String sftpPassword, String remoteDirectory,
	        List<String> localFilePaths, Logger LOGGER) {
		Session session = null;
		ChannelSftp channelSftp = null;
		// The method succeeds only when this count is reached, so an empty list returns true even
		// when the connection fails. A null list throws before the try block.
		int filesToPush = localFilePaths.size();
		int filesPushed = 0;
		try {
			JSch jsch = new JSch();
			jsch.setKnownHosts(System.getProperty("user.home") + File.separator + ".ssh" + File.separator + "known_hosts");
			session = jsch.getSession(sftpUser, sftpHost, sftpPort);
			session.setPassword(sftpPassword);
			Properties config = new Properties();
			// The connection fails unless the host key is already in the known_hosts file loaded
			// above. That failure is caught below, and the method then returns false for a
			// non-empty list.
			config.put("StrictHostKeyChecking", "yes");
			session.setConfig(config);
			session.connect();
			LOGGER.info("SFTP SESSION CREATED ON " + sftpHost);
			channelSftp = (ChannelSftp) session.openChannel("sftp");
			channelSftp.connect();
			
			channelSftp.cd(remoteDirectory);

			for (String localFilePath : localFilePaths) {
				File file = new File(localFilePath);
				try (FileInputStream fis = new FileInputStream(file)) {
					// The remote path is remoteDirectory plus the file name with no separator
					// added, so remoteDirectory must end with "/".
					channelSftp.put(fis, remoteDirectory + file.getName());
					LOGGER.info("File uploaded: " + file.getName());
					filesPushed++;
				} catch (Exception e) {
					// A failed file is logged and the remaining files still upload. The count then
					// falls short, so the method returns false.
					LOGGER.info("Failed to upload file: " + file.getName() + " :- " + e.getMessage());
				}
			}
		} catch (Exception e) {
			LOGGER.info("EXCEPTION IN SFTP CONNECTION" + e.getMessage());
		} finally {
			// The channel is closed before the session it runs on.
			if (channelSftp != null) {
				channelSftp.disconnect();
			}
			if (session != null) {
				session.disconnect();
			}
			LOGGER.info("Disconnected from the SFTP server");
		}
		return (filesToPush == filesPushed)?true:false;
	}
}
