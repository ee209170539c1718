/*
 * Builds a client for a second Azure file share, configured in whatsapp-azure-storage.properties,
 * and issues long-lived read-only SAS URLs for files on it. The account and share come from that
 * file, while the signing key is the azure.accountKey Spring property that
 * AzureStorageFileShareServiceUtils also uses, injected after construction.
 */
package in.oblaro.academia.server.document.service.impl;

import com.azure.storage.common.StorageSharedKeyCredential;
import com.azure.storage.file.share.ShareClient;
import com.azure.storage.file.share.ShareClientBuilder;
import com.azure.storage.file.share.sas.ShareSasPermission;
import com.azure.storage.file.share.sas.ShareServiceSasSignatureValues;

import in.oblaro.academia.server.config.AcademiaPropertiesLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.OffsetDateTime;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class WhatsappFileShareUtils {
	
	private String ACCOUNT_NAME;
	private String CONNECTION_STRING;

	private String shareName;
	@Value("${azure.accountKey}")
	private String accountKey;

	ShareClient shareClient;
	
	@Value("${whatsapp.azure.storage}")
	private String active;

	/**
	 * Field injection happens after the constructor, so accountKey and active are still null here.
	 * A read failure stops bean creation with an exception.
	 */
	public WhatsappFileShareUtils() {
		Properties propertiesEntity = new Properties();
		Path path = AcademiaPropertiesLoader.OUTPUT_DIRECTORY_PATH.resolve("whatsapp-azure-storage.properties");
		try (InputStream input = Files.newInputStream(path)) {
			propertiesEntity.load(input);

			ACCOUNT_NAME = propertiesEntity.getProperty("whatsapp.azure.accountName");
			CONNECTION_STRING = propertiesEntity.getProperty("whatsapp.azure.connectionString");
			shareName = propertiesEntity.getProperty("whatsapp.azure.shareName");
		} catch (IOException ex) {
			throw new UncheckedIOException("Could not read " + path, ex);
		}
		String shareURL = String.format("https://%s.file.core.windows.net", ACCOUNT_NAME);
		shareClient = new ShareClientBuilder().endpoint(shareURL).connectionString(CONNECTION_STRING)
				.shareName(shareName).buildClient();
	}

	/**
	 * The URL is read-only and valid from now for one year. The signature is computed with
	 * accountKey under ACCOUNT_NAME, so both must belong to the same storage account for the URL
	 * to be accepted.
	 */
	public String getPublicAccessUrl(String filePath) {
		String fileUrl = String.format("https://%s.file.core.windows.net/%s/%s", ACCOUNT_NAME, shareName, filePath);

		StorageSharedKeyCredential credential = new StorageSharedKeyCredential(ACCOUNT_NAME, accountKey);

		// A one-year window means a shared link keeps working long after it is issued; no URL
		// built here can be shortened afterwards.
		OffsetDateTime expiryTime = OffsetDateTime.now().plusYears(1); 

		ShareSasPermission permission = new ShareSasPermission().setReadPermission(true);

		ShareServiceSasSignatureValues values = new ShareServiceSasSignatureValues(expiryTime, permission)
				.setStartTime(OffsetDateTime.now())
				.setShareName(shareName)
				.setFilePath(filePath);

		String generateSas = values.generateSasQueryParameters(credential).encode();

		return fileUrl + "?" + generateSas;
	}
}
