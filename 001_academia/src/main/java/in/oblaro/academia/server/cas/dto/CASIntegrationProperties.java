/*
 * Spring creates this bean once and injects each field from a ${...} placeholder. The placeholders
 * carry no default after a colon, so if any key is absent from the loaded settings the bean cannot
 * be created and startup fails. Only getters exist, so the values stay fixed after injection.
 */
package in.oblaro.academia.server.cas.dto;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Settings of the CAS integration: the SFTP server the CAS files are fetched from, the base folder
 * on it, and per file category (choices, documents, personal details, student marks, study
 * history) the folders of files still to be processed, processed, and not recorded. Written from
 * its callers (CASSFTPDownloader): the original class is not in the project.
 */
@Service("casIntegrationProperties")
public class CASIntegrationProperties {

	@Value("${cas.sftp.server}")
	private String sftpServer;

	/**
	 * The port is text, so a connection needs Integer.parseInt. That gives 22 for "22" but throws
	 * NumberFormatException for "" or " 22".
	 */
	@Value("${cas.sftp.port}")
	private String sftpPort;

	@Value("${cas.sftp.username}")
	private String sftpUsername;

	/**
	 * Kept in memory as plain text for the bean's lifetime and returned as is by its getter.
	 */
	@Value("${cas.sftp.password}")
	private String sftpPassword;

	/**
	 * The base folder and the category folders come from separate keys. Nothing here joins them,
	 * so any combining happens where they are used.
	 */
	@Value("${cas.base.file.path}")
	private String baseFilePath;

	/**
	 * Each of the five categories follows the same three-key pattern, with "to.be.process" in the
	 * first key's name. A new category therefore needs three fields, three keys and three getters.
	 */
	@Value("${cas.choices.to.be.process.file.path}")
	private String choicesToBeProcessFilePath;

	@Value("${cas.choices.processed.file.path}")
	private String choicesProcessedFilePath;

	@Value("${cas.choices.not.recorded.file.path}")
	private String choicesNotRecordedFilePath;

	@Value("${cas.documents.to.be.process.file.path}")
	private String documentsToBeProcessFilePath;

	@Value("${cas.documents.processed.file.path}")
	private String documentsProcessedFilePath;

	@Value("${cas.documents.not.recorded.file.path}")
	private String documentsNotRecordedFilePath;

	@Value("${cas.personal.details.to.be.process.file.path}")
	private String personalDetailsToBeProcessFilePath;

	@Value("${cas.personal.details.processed.file.path}")
	private String personalDetailsProcessedFilePath;

	@Value("${cas.personal.details.not.recorded.file.path}")
	private String personalDetailsNotRecordedFilePath;

	@Value("${cas.student.marks.to.be.process.file.path}")
	private String studentMarksToBeProcessFilePath;

	@Value("${cas.student.marks.processed.file.path}")
	private String studentMarksProcessedFilePath;

	@Value("${cas.student.marks.not.recorded.file.path}")
	private String studentMarksNotRecordedFilePath;

	@Value("${cas.study.history.to.be.process.file.path}")
	private String studyHistoryToBeProcessFilePath;

	@Value("${cas.study.history.processed.file.path}")
	private String studyHistoryProcessedFilePath;

	@Value("${cas.study.history.not.recorded.file.path}")
	private String studyHistoryNotRecordedFilePath;

	/**
	 * Every getter returns the injected text unchanged, including an empty string if the key was
	 * set with no value.
	 */
	public String getSftpServer() {
		return sftpServer;
	}

	public String getSftpPort() {
		return sftpPort;
	}

	public String getSftpUsername() {
		return sftpUsername;
	}

	public String getSftpPassword() {
		return sftpPassword;
	}

	public String getBaseFilePath() {
		return baseFilePath;
	}

	/**
	 * Paths are returned as configured, so a trailing separator, or its absence, is kept as
	 * written.
	 */
	public String getChoicesToBeProcessFilePath() {
		return choicesToBeProcessFilePath;
	}

	public String getChoicesProcessedFilePath() {
		return choicesProcessedFilePath;
	}

	public String getChoicesNotRecordedFilePath() {
		return choicesNotRecordedFilePath;
	}

	public String getDocumentsToBeProcessFilePath() {
		return documentsToBeProcessFilePath;
	}

	public String getDocumentsProcessedFilePath() {
		return documentsProcessedFilePath;
	}

	public String getDocumentsNotRecordedFilePath() {
		return documentsNotRecordedFilePath;
	}

	public String getPersonalDetailsToBeProcessFilePath() {
		return personalDetailsToBeProcessFilePath;
	}

	public String getPersonalDetailsProcessedFilePath() {
		return personalDetailsProcessedFilePath;
	}

	public String getPersonalDetailsNotRecordedFilePath() {
		return personalDetailsNotRecordedFilePath;
	}

	public String getStudentMarksToBeProcessFilePath() {
		return studentMarksToBeProcessFilePath;
	}

	public String getStudentMarksProcessedFilePath() {
		return studentMarksProcessedFilePath;
	}

	public String getStudentMarksNotRecordedFilePath() {
		return studentMarksNotRecordedFilePath;
	}

	public String getStudyHistoryToBeProcessFilePath() {
		return studyHistoryToBeProcessFilePath;
	}

	public String getStudyHistoryProcessedFilePath() {
		return studyHistoryProcessedFilePath;
	}

	public String getStudyHistoryNotRecordedFilePath() {
		return studyHistoryNotRecordedFilePath;
	}
}
