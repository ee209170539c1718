/*
 * Serves JAX-RS endpoints under /file that store uploaded multipart files and send stored files
 * back as bytes, each gated by a Spring Security authority check. Uploads read a part fully into
 * memory through write, which passes the bytes to the injected FileHandler. The temp-style uploads
 * first add the current millisecond time to the file name and build a relative folder path with
 * generatePath. Client-derived paths are joined to one of three configured roots (tempDir,
 * baseDir, imageDir) through resolveInside, which answers 400 when the canonical result leaves
 * that root. Multi-file endpoints fill numbered slots of one WSFileResponse and return it as JSON,
 * or a 500 carrying the cause message when a FileOperationException escapes a block.
 */
package in.oblaro.academia.server.document.rs;

import com.mysql.cj.util.StringUtils;
import com.sun.jersey.core.header.ContentDisposition;
import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataBodyPart;
import com.sun.jersey.multipart.FormDataMultiPart;
import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.server.file.exception.FileOperationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/file")
public class FileResource {

	/**
	 * Does every disk read and write for these endpoints. This class only builds and checks the
	 * paths it passes in.
	 */
	@Autowired
	FileHandler fileHandler;

	/**
	 * Root for the temp-style uploads and for the downloadTemp endpoints. The relative paths
	 * returned by the temp uploads are resolved against this root.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	/**
	 * Root for plain upload, download, guideline and enquiry setup documents, and post-school
	 * study documents. Paths returned by those uploads are later read back against this same root.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Root for images: signup and enquiry logos, backgrounds, help-button and portal images, and
	 * login-page files under a PERSON subfolder.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	@POST
	@Path("/upload")
	@Consumes({MediaType.MULTIPART_FORM_DATA})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response upload(FormDataMultiPart form) throws IOException {

		// Built before the try so the response is still sent if an exception is caught. Only the
		// success path sets path and success.
		WSFileResponse response = new WSFileResponse();
		try {

			// Expects the file in a form field named "file". The client's file name is used
			// unchanged, so two uploads with the same name map to the same target path.
			FormDataBodyPart part = form.getField("file");
			InputStream inputStream = part.getEntityAs(InputStream.class);
			ContentDisposition fileDetail = part.getContentDisposition();

			// The client file name is checked against baseDir. A name such as "../x" that
			// canonicalises outside baseDir makes resolveInside throw, and the catch below handles
			// that throw too.
			write(resolveInside(baseDir, fileDetail.getFileName()), inputStream);
			response.setPath(fileDetail.getFileName());
			response.setSuccess(true);
			// write already closes this stream in its finally block, so this is a second close on
			// the success path.
			inputStream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		ResponseBuilder responseBuilder = Response.ok((Object) response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

	@POST
	@Path("/uploadTemp")

	@Consumes({MediaType.MULTIPART_FORM_DATA})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Response uploadTemp(@FormDataParam("file") InputStream inputStream,
							   @FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("module") String moduleName,
							   @FormDataParam("entityType") String entityType, @FormDataParam("entityId") String entityId) throws IOException {

		// One response object carries the relative path, which the client sends back later to
		// downloadTemp.
		WSFileResponse response = new WSFileResponse();

		try {
			// The file name comes from the multipart Content-Disposition header of the "file"
			// part.
			String fileName = fileDetail.getFileName();

			/* Change filename so that file with same name can be uploaded */
			int lastIndex = fileName.lastIndexOf('.');
			// Splits at the last dot so only the final extension is kept after the timestamp. For
			// example, "report.pdf" at millis 123 becomes "report123.pdf", "a.tar.gz" becomes
			// "a.tar123.gz", and ".bashrc" (index 0) becomes "123.bashrc".
			if (lastIndex >= 0) {
				String fileNamePrefix = fileName.substring(0, lastIndex);
				String ext = fileName.substring(lastIndex + 1);
				fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
			} else {
				// Covers names with no dot: "notes" at millis 123 becomes "notes123".
				fileName = fileName + System.currentTimeMillis();
			}

			// The path is relative to tempDir. A caller cannot use it until it is paired with that
			// root.
			String path = generatePath(moduleName, entityType, entityId, fileName);
			// The relative path is checked against tempDir before writing. A module or entity
			// value containing ".." that escapes tempDir produces a 400 WebApplicationException,
			// which the generic catch below swallows.
			write(resolveInside(tempDir, path), inputStream);

			response.setPath(path);
			response.setSuccess(true);
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			// The message comes from the exception's cause, not from the FileOperationException
			// itself.
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();

		} catch (Exception e) {

			e.printStackTrace();
		}

		ResponseBuilder responseBuilder = Response.ok((Object) response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

	/**
	 * Buffers the whole stream into a byte array before handing it to FileHandler, so memory use
	 * grows with the upload size. The stream is closed on every exit path.
	 */
	private void write(String path, InputStream inputStream) throws IOException {

		try {
			byte[] content = IOUtils.toByteArray(inputStream);
			fileHandler.write(path, content);
		} catch (FileOperationException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure is wrapped in a plain IOException, so the callers'
			// FileOperationException branches do not match it.
			throw new IOException(e);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	/**
	 * Builds "[module/][entityType+entityId/]fileName" with the platform separator. For example,
	 * ("Admission", "FeePayerID", "", "x1.pdf") gives "Admission/FeePayerID/x1.pdf", and ("M",
	 * "transcript", "42", "t.pdf") gives "M/transcript42/t.pdf".
	 */
	private String generatePath(String moduleName, String entityType, String entityId, String fileName) {
		StringBuilder builder = new StringBuilder();
		// A null or empty module adds no folder, so the file sits directly under the entity folder
		// or the root.
		if (moduleName != null && !moduleName.isEmpty()) {
			builder.append(moduleName).append(File.separatorChar);
		}
		// The type and id are joined without a separator. The entity folder is dropped entirely
		// when either one is null, but an empty id still creates a folder named after the type
		// alone.
		if (entityType != null && entityId != null) {
			builder.append(entityType).append(entityId).append(File.separatorChar);
		}
		builder.append(fileName);
		return builder.toString();
	}

	@POST
	@Path("/download")

	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response download(@FormParam("path") String path) throws Exception {

		// The path is a form field checked against baseDir. A null path fails before any read.
		byte[] file = fileHandler.read(resolveInside(baseDir, path));
		// Takes the part after the last separator as the download name. With no separator,
		// lastIndexOf returns -1, so the whole path is used (for example "a.pdf" gives "a.pdf").
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		// The file name goes into the header unquoted.
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	public String getTempDir() {
		return tempDir;
	}

	/**
	 * Joins root and relative path, then compares canonical forms element by element using
	 * Path.startsWith. With root "/data", "../etc/x" resolves to "/etc/x" and is rejected, and
	 * "/data2/x" is rejected too because "data2" is not the element "data".
	 */
	private String resolveInside(String baseFolder, String relativePath) {
		String fullPath = baseFolder + File.separatorChar + relativePath;
		try {
			// The trailing separator is added before canonicalising. Canonicalisation resolves "."
			// and ".." and, where the file system allows, symbolic links.
			File base = new File(baseFolder + File.separatorChar).getCanonicalFile();
			File target = new File(fullPath).getCanonicalFile();
			// Both sides are canonical, so this compares the real locations rather than the raw
			// strings.
			if (!target.toPath().startsWith(base.toPath())) {
				throw new WebApplicationException(Status.BAD_REQUEST);
			}
		} catch (IOException e) {
			// A failure to canonicalise is also reported to the client as 400.
			throw new WebApplicationException(e, Status.BAD_REQUEST);
		}
		// Returns the joined string, not the canonical one. FileHandler receives the path in the
		// same form the client's input produced.
		return fullPath;
	}

	@POST
	@Path("/uploadFeePayerDocumentsTemp")
	@Consumes({MediaType.MULTIPART_FORM_DATA})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadFeePayerDocumentsTemp(@FormDataParam("feePayerID") InputStream inputStreamFeePayerID,
												@FormDataParam("feePayerProofOfAccount") InputStream inputStreamProofOfAccount,
												@FormDataParam("feePayerLatestPayslip") InputStream inputStreamFeePayerLatestPayslip,
												@FormDataParam("feePayerID") FormDataContentDisposition fileDetailFeePayerID,
												@FormDataParam("feePayerProofOfAccount") FormDataContentDisposition feePayerProofOfAccount,
												@FormDataParam("feePayerLatestPayslip") FormDataContentDisposition fileDetailFeePayerLatestPayslip,
												@FormDataParam("module") String moduleName, @FormDataParam("entityType") String entityType,
												@FormDataParam("entityId") String entityId,
												@FormDataParam("companySponsorLetter") InputStream inputStreamCompanySponsorLetter,
												@FormDataParam("companySponsorLetter") FormDataContentDisposition fileDetailCompanySponsorLetter) throws IOException {

		// Four optional parts fill different slots: ID to path, proof of account to the fourth
		// slot, payslip to the second, and sponsor letter to the third.
		WSFileResponse response = new WSFileResponse();

		try {
			// Each part is skipped when its disposition or file name is missing, so a form
			// carrying only some of the four documents still succeeds.
			if (fileDetailFeePayerID != null) {
				String fileName = fileDetailFeePayerID.getFileName();

				if (fileName != null && !"".equals(fileName)) {
					/* Change filename so that file with same name can be uploaded */
					int lastIndex = fileName.lastIndexOf('.');
					if (lastIndex >= 0) {
						String fileNamePrefix = fileName.substring(0, lastIndex);
						String ext = fileName.substring(lastIndex + 1);
						fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
					} else {
						fileName = fileName + System.currentTimeMillis();
					}

					// The entityType and entityId form fields are not used here. The folder is
					// fixed, and the empty id still yields the folder "FeePayerID/" under the
					// module.
					String path = generatePath(moduleName, "FeePayerID", "", fileName);
					write(resolveInside(tempDir, path), inputStreamFeePayerID);
					response.setPath(path);
				}
			}
			// Set even when the ID part was absent, so success alone does not show whether path
			// was filled.
			response.setSuccess(true);
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();

		} catch (Exception e) {

			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();
		}

		try {
			if (feePayerProofOfAccount != null) {
				String fileName = feePayerProofOfAccount.getFileName();

				if (fileName != null && !"".equals(fileName)) {
					/* Change filename so that file with same name can be uploaded */
					int lastIndex = fileName.lastIndexOf('.');
					if (lastIndex >= 0) {
						String fileNamePrefix = fileName.substring(0, lastIndex);
						String ext = fileName.substring(lastIndex + 1);
						fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
					} else {
						fileName = fileName + System.currentTimeMillis();
					}

					// Stored in the fourth-file slot even though it is the second part processed.
					String path = generatePath(moduleName, "FeePayerProofOfAccount", "", fileName);
					write(resolveInside(tempDir, path), inputStreamProofOfAccount);
					response.setPathForFourthFile(path);
				}
			}
			// The proof-of-account block reuses the main success flag instead of a slot of its
			// own.
			response.setSuccess(true);
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			if (fileDetailFeePayerLatestPayslip != null) {
				String fileName = fileDetailFeePayerLatestPayslip.getFileName();

				if (fileName != null && !"".equals(fileName)) {
					/* Change filename so that file with same name can be uploaded */
					int lastIndex = fileName.lastIndexOf('.');
					if (lastIndex >= 0) {
						String fileNamePrefix = fileName.substring(0, lastIndex);
						String ext = fileName.substring(lastIndex + 1);
						fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
					} else {
						fileName = fileName + System.currentTimeMillis();
					}

					String path = generatePath(moduleName, "FeePayerLatestPayslip", "", fileName);
					write(resolveInside(tempDir, path), inputStreamFeePayerLatestPayslip);
					response.setPathForSecondFile(path);
				}
			}
			// The payslip outcome is reported through the second-file success flag.
			response.setSuccessForSecondFile(true);
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			if (fileDetailCompanySponsorLetter != null) {
				String fileName = fileDetailCompanySponsorLetter.getFileName();

				if (fileName != null && !"".equals(fileName)) {
					/* Change filename so that file with same name can be uploaded */
					int lastIndex = fileName.lastIndexOf('.');
					if (lastIndex >= 0) {
						String fileNamePrefix = fileName.substring(0, lastIndex);
						String ext = fileName.substring(lastIndex + 1);
						fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
					} else {
						fileName = fileName + System.currentTimeMillis();
					}

					String path = generatePath(moduleName, "CompanySponsorLetter", "", fileName);
					write(resolveInside(tempDir, path), inputStreamCompanySponsorLetter);
					response.setPathForThirdFile(path);
				}
			}
			// The sponsor-letter outcome is reported through the third-file success flag.
			response.setSuccessForThirdFile(true);
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();

		} catch (Exception e) {

			e.printStackTrace();
		}
		ResponseBuilder responseBuilder = Response.ok((Object) response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

	@POST
	@Path("/uploadApplicationFormDocumentsTemp")
	@Consumes({MediaType.MULTIPART_FORM_DATA})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadApplicationFormDocuments(@FormDataParam("documentId") InputStream inputStreamFeePayerID,
												   @FormDataParam("documentId") FormDataContentDisposition docucmentDetailId, @FormDataParam("module") String moduleName,
												   @FormDataParam("entityType") String entityType, @FormDataParam("entityId") String entityId) throws IOException {

		WSFileResponse response = new WSFileResponse();

		try {
			// Unlike the fee-payer handler, the disposition is not null-checked, so a missing
			// "documentId" part throws here and the generic catch below swallows it.
			String fileName = docucmentDetailId.getFileName();

			if (fileName != null && !"".equals(fileName)) {
				/* Change filename so that file with same name can be uploaded */
				int lastIndex = fileName.lastIndexOf('.');
				if (lastIndex >= 0) {
					String fileNamePrefix = fileName.substring(0, lastIndex);
					String ext = fileName.substring(lastIndex + 1);
					fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
				} else {
					fileName = fileName + System.currentTimeMillis();
				}

				// Saved under the fixed "DocumentId" folder below the module. The entityType and
				// entityId fields are ignored.
				String path = generatePath(moduleName, "DocumentId", "", fileName);
				write(resolveInside(tempDir, path), inputStreamFeePayerID);
				response.setPath(path);
			}

			response.setSuccess(true);
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();

		} catch (Exception e) {

			e.printStackTrace();
		}

		ResponseBuilder responseBuilder = Response.ok((Object) response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

	@POST
	@Path("/uploadSignupAdditionalDocument")
	@Consumes({MediaType.MULTIPART_FORM_DATA})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadSignupAdditionalDocument(@FormDataParam("signupLogo") InputStream InputStreamSignupLogo,
												   @FormDataParam("guideLineDoc") InputStream inputStreamGuideLineDoc,
												   @FormDataParam("signupLogo") FormDataContentDisposition fileDetailSignupLogo,
												   @FormDataParam("guideLineDoc") FormDataContentDisposition fileDetailGuideLineDoc,
												   @FormDataParam("backgroundfile") InputStream inputStreamBackgroundPathDoc,
												   @FormDataParam("backgroundfile") FormDataContentDisposition fileDetailBackgroundPath,
												   @FormDataParam("helpButtonFile") InputStream inputStreamHelpButtonImagePath,
												   @FormDataParam("helpButtonFile") FormDataContentDisposition fileDetailHelpButtonImagePath,
												   @FormDataParam("module") String moduleName) throws IOException {
		// Any module value sent in the form is replaced, so every signup asset is stored under
		// "signupSetup".
		moduleName = "signupSetup";
		WSFileResponse response = new WSFileResponse();

		try {
			String fileName = fileDetailSignupLogo.getFileName();

			if (fileName != null && !"".equals(fileName)) {
				/* Change filename so that file with same name can be uploaded */
				int lastIndex = fileName.lastIndexOf('.');
				if (lastIndex >= 0) {
					String fileNamePrefix = fileName.substring(0, lastIndex);
					String ext = fileName.substring(lastIndex + 1);
					fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
				} else {
					fileName = fileName + System.currentTimeMillis();
				}

				String path = generatePath(moduleName, "logo", "", fileName);
				// The logo goes to imageDir, and the client later reads it back through
				// downloadSignupLogo using the returned path.
				write(resolveInside(imageDir, path), InputStreamSignupLogo);
				response.setPath(path);
			}

			response.setSuccess(true);
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			// Each of the four parts must be present. A missing part makes getFileName throw on
			// null, which the generic catch handles before the next block runs.
			String fileName = fileDetailGuideLineDoc.getFileName();

			if (fileName != null && !"".equals(fileName)) {
				/* Change filename so that file with same name can be uploaded */
				int lastIndex = fileName.lastIndexOf('.');
				if (lastIndex >= 0) {
					String fileNamePrefix = fileName.substring(0, lastIndex);
					String ext = fileName.substring(lastIndex + 1);
					fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
				} else {
					fileName = fileName + System.currentTimeMillis();
				}

				String path = generatePath(moduleName, "guideLine", "", fileName);
				// The guideline document goes to baseDir, not imageDir, which is why
				// downloadSignupAdditionSetupDoc reads from baseDir.
				write(resolveInside(baseDir, path), inputStreamGuideLineDoc);
				response.setPathForSecondFile(path);
			}

			response.setSuccessForSecondFile(true);
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			String fileName = fileDetailBackgroundPath.getFileName();

			if (fileName != null && !"".equals(fileName)) {
				/* Change filename so that file with same name can be uploaded */
				int lastIndex = fileName.lastIndexOf('.');
				if (lastIndex >= 0) {
					String fileNamePrefix = fileName.substring(0, lastIndex);
					String ext = fileName.substring(lastIndex + 1);
					fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
				} else {
					fileName = fileName + System.currentTimeMillis();
				}

				String path = generatePath(moduleName, "backgroundPath", "", fileName);
				// The background image is stored in the third-file slot. downloadBackgroundLogo
				// takes its query parameter under the matching name pathForThirdFile.
				write(resolveInside(imageDir, path), inputStreamBackgroundPathDoc);
				response.setPathForThirdFile(path);
			}

			response.setSuccessForThirdFile(true);
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			String fileName = fileDetailHelpButtonImagePath.getFileName();

			if (fileName != null && !"".equals(fileName)) {
				/* Change filename so that file with same name can be uploaded */
				int lastIndex = fileName.lastIndexOf('.');
				if (lastIndex >= 0) {
					String fileNamePrefix = fileName.substring(0, lastIndex);
					String ext = fileName.substring(lastIndex + 1);
					fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
				} else {
					fileName = fileName + System.currentTimeMillis();
				}

				String path = generatePath(moduleName, "helpButtonImagePath", "", fileName);
				// The help-button image is stored in the fourth slot, matching the
				// pathForFourthFile parameter of downloadHelpButtonLogo.
				write(resolveInside(imageDir, path), inputStreamHelpButtonImagePath);
				response.setPathForFourthFile(path);
			}
			response.setSuccessForFourthFile(true);
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();

		} catch (Exception e) {

			e.printStackTrace();
		}

		ResponseBuilder responseBuilder = Response.ok((Object) response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

	@GET
	@Path("/downloadSignupAdditionSetupDoc")

	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Response downloadSignupAdditionSetupDoc(@QueryParam("path") String path) throws Exception {

		// Reads from baseDir, where uploadSignupAdditionalDocument and the enquiry upload put
		// their guideline documents. A null path fails before any read.
		byte[] file = fileHandler.read(resolveInside(baseDir, path));
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@GET
	@Path("/downloadSignupLogo")

	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public byte[] downloadSignupLogo(@QueryParam("path") String path) {
		// An absent or empty path returns an empty body without touching the disk.
		if (path != null && path.length() >= 1) {
			// The returned bytes are written as the response body with no Content-Disposition
			// header, unlike the Response-based downloads.
			return fileHandler.read(resolveInside(imageDir, path));
		} else {
			return new byte[0];
		}

	}

	@GET
	@Path("/downloadBackgroundLogo")

	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public byte[] downloadBackgroundLogo(@QueryParam("pathForThirdFile") String backgroundpath) {
		if (backgroundpath != null && backgroundpath.length() >= 1) {
			// The background image is read from imageDir, where the signup and enquiry uploads
			// store background images.
			return fileHandler.read(resolveInside(imageDir, backgroundpath));
		} else {
			return new byte[0];
		}

	}

	@GET
	@Path("/downloadHelpButtonLogo")

	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public byte[] downloadHelpButtonLogo(@QueryParam("pathForFourthFile") String helpButtonpath) {
		if (helpButtonpath != null && helpButtonpath.length() >= 1) {
			// The help-button image is read from imageDir, where the signup upload puts it.
			return fileHandler.read(resolveInside(imageDir, helpButtonpath));
		} else {
			return new byte[0];
		}
	}

	@POST
	@Path("downloadTemp")

	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTemp(@FormParam("path") String path) throws Exception {

		// The POST form of the temp download: the path is a form field resolved against tempDir,
		// matching the paths returned by the temp uploads.
		byte[] file = fileHandler.read(resolveInside(tempDir, path));
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);

		return responseBuilder.build();
	}

	@GET
	@Path("downloadTemp")

	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadTempFile(@QueryParam("path") String path) throws Exception {

		// The GET form of the same temp download, taking the path from the query string. Both
		// methods share the downloadTemp route and differ only by HTTP method.
		byte[] file = fileHandler.read(resolveInside(tempDir, path));
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

	@POST
	@Path("/uploadEnquirySetupAdditionalImages")
	@Consumes({MediaType.MULTIPART_FORM_DATA})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadEnquiryFormAdditionalDocument(
			@FormDataParam("enquirySetupLogo") InputStream inputStreamEnquirySetupLogo,
			@FormDataParam("enquirySetupBackgroundImage") InputStream inputStreamEnquirySetupBackgroudImage,
			@FormDataParam("enquirySetupLogo") FormDataContentDisposition fileDetailEnquirySetupLogo,
			@FormDataParam("enquirySetupBackgroundImage") FormDataContentDisposition fileDetailEnquirySetupBackgroudImage,
			@FormDataParam("enquirySetupGuidelineDocument") InputStream inputStreamEnquirySetupGuidelineDocument,
			@FormDataParam("enquiryonlinePortalImagePath") InputStream inputStreamEnquirySetupPortalImageDocument,
			@FormDataParam("enquiryonlinePortalImagePath") FormDataContentDisposition fileDetailOnlineEnquiryPortal,
			@FormDataParam("enquirySetupGuidelineDocument") FormDataContentDisposition enquirySetupGuidelineDocument,
			@FormDataParam("module") String moduleName) throws IOException {

		WSFileResponse response = new WSFileResponse();
		// Only null falls back to "Enquiry". An empty module string is kept, and generatePath then
		// adds no module folder.
		if(moduleName == null){
			moduleName = "Enquiry";
		}
		try {
			// As in the signup upload, all four dispositions are dereferenced without a null
			// check.
			String fileName = fileDetailEnquirySetupLogo.getFileName();

			if (fileName != null && !"".equals(fileName)) {
				/* Change filename so that file with same name can be uploaded */
				int lastIndex = fileName.lastIndexOf('.');
				if (lastIndex >= 0) {
					String fileNamePrefix = fileName.substring(0, lastIndex);
					String ext = fileName.substring(lastIndex + 1);
					fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
				} else {
					fileName = fileName + System.currentTimeMillis();
				}

				String path = generatePath(moduleName, "enquirySetuplogo", "", fileName);
				write(resolveInside(imageDir, path), inputStreamEnquirySetupLogo);
				response.setPath(path);
			}

			response.setSuccess(true);
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			String fileName = fileDetailEnquirySetupBackgroudImage.getFileName();

			if (fileName != null && !"".equals(fileName)) {
				/* Change filename so that file with same name can be uploaded */
				int lastIndex = fileName.lastIndexOf('.');
				if (lastIndex >= 0) {
					String fileNamePrefix = fileName.substring(0, lastIndex);
					String ext = fileName.substring(lastIndex + 1);
					fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
				} else {
					fileName = fileName + System.currentTimeMillis();
				}

				String path = generatePath(moduleName, "backgroudImage", "", fileName);
				write(resolveInside(imageDir, path), inputStreamEnquirySetupBackgroudImage);
				response.setPathForSecondFile(path);
			}

			response.setSuccessForSecondFile(true);
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			String fileName = enquirySetupGuidelineDocument.getFileName();

			if (fileName != null && !"".equals(fileName)) {
				/* Change filename so that file with same name can be uploaded */
				int lastIndex = fileName.lastIndexOf('.');
				if (lastIndex >= 0) {
					String fileNamePrefix = fileName.substring(0, lastIndex);
					String ext = fileName.substring(lastIndex + 1);
					fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
				} else {
					fileName = fileName + System.currentTimeMillis();
				}

				String path = generatePath(moduleName, "enquiryFormSetupDoc", "", fileName);
				// The enquiry guideline document is stored under baseDir, while the three image
				// parts go to imageDir.
				write(resolveInside(baseDir, path), inputStreamEnquirySetupGuidelineDocument);
				response.setPathForThirdFile(path);
			}

			response.setSuccessForThirdFile(true);
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();

		} catch (Exception e) {

			e.printStackTrace();
		}
		try {
			String fileName = fileDetailOnlineEnquiryPortal.getFileName();
			// Uses the MySQL connector's StringUtils for the same null-or-empty test the other
			// blocks write out by hand.
			if(!StringUtils.isNullOrEmpty(fileName)) {
				/* Change filename so that file with same name can be uploaded */
				int lastIndex = fileName.lastIndexOf('.');
				if (lastIndex >= 0) {
					String fileNamePrefix = fileName.substring(0, lastIndex);
					String ext = fileName.substring(lastIndex + 1);
					fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
				} else {
					fileName = fileName + System.currentTimeMillis();
				}
				String path = generatePath(moduleName, "onlineEnquiry", "", fileName);
				write(resolveInside(imageDir, path), inputStreamEnquirySetupPortalImageDocument);
				response.setPathForFourthFile(path);
			}
			response.setSuccessForFourthFile(true);
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();

		} catch (Exception e) {

			e.printStackTrace();
		}
		ResponseBuilder responseBuilder = Response.ok((Object) response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

	@POST
	@Path("uploadPostSchoolStudyDoc")
	@Consumes({MediaType.MULTIPART_FORM_DATA})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadPostSchoolStudyDoc(@FormDataParam("transcriptDoc") InputStream InputStreamTranscriptDoc,
											 @FormDataParam("certificateDoc") InputStream inputStreamCertificateDoc,
											 @FormDataParam("transcriptDoc") FormDataContentDisposition fileDetailTranscriptDoc,
											 @FormDataParam("certificateDoc") FormDataContentDisposition fileDetailCertificateDoc,
											 @FormDataParam("module") String moduleName,
											 @FormDataParam("entityType") String entityType,
											 @FormDataParam("entityId") String entityId) throws IOException {

		WSFileResponse response = new WSFileResponse();

		try {
			String fileName = null;

			// Both documents are optional: a null disposition or file name leaves fileName null,
			// and the block then only sets the success flag.
			if (fileDetailTranscriptDoc != null && fileDetailTranscriptDoc.getFileName() != null) {
				fileName = fileDetailTranscriptDoc.getFileName();
			}

			if (fileName != null && !"".equals(fileName)) {
				/* Change filename so that file with same name can be uploaded */
				int lastIndex = fileName.lastIndexOf('.');
				if (lastIndex >= 0) {
					String fileNamePrefix = fileName.substring(0, lastIndex);
					String ext = fileName.substring(lastIndex + 1);
					fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
				} else {
					fileName = fileName + System.currentTimeMillis();
				}

				// The entityId is appended to the fixed type, so id "42" gives the folder
				// "transcript42". A null entityId drops the folder entirely, and the entityType
				// field is not used.
				String path = generatePath(moduleName, "transcript", entityId, fileName);
				write(resolveInside(baseDir, path), InputStreamTranscriptDoc);
				response.setPath(path);
			}

			response.setSuccess(true);
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();

		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			String fileName = null;

			if (fileDetailCertificateDoc != null && fileDetailCertificateDoc.getFileName() != null) {
				fileName = fileDetailCertificateDoc.getFileName();
			}

			if (fileName != null && !"".equals(fileName)) {
				/* Change filename so that file with same name can be uploaded */
				int lastIndex = fileName.lastIndexOf('.');
				if (lastIndex >= 0) {
					String fileNamePrefix = fileName.substring(0, lastIndex);
					String ext = fileName.substring(lastIndex + 1);
					fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
				} else {
					fileName = fileName + System.currentTimeMillis();
				}

				// The certificate goes into the same module folder, under "certificate" plus the
				// entity id, and its path fills the second slot.
				String path = generatePath(moduleName, "certificate", entityId, fileName);
				write(resolveInside(baseDir, path), inputStreamCertificateDoc);
				response.setPathForSecondFile(path);
			}

			response.setSuccessForSecondFile(true);
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();

		} catch (Exception e) {

			e.printStackTrace();
		}
		ResponseBuilder responseBuilder = Response.ok((Object) response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

	@POST
	@Path("/downloadFileUsingEncryptedPath")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadFileUsingEncryptedPath(@FormParam("path") String path) throws Exception {

		// The form value is passed through DAOUtil.decryptURI, and the result is handed straight
		// to FileHandler as the path to read.
		final byte[] file = fileHandler.read(DAOUtil.decryptURI(path));

		final ResponseBuilder responseBuilder = Response.ok((Object) file, MediaType.APPLICATION_OCTET_STREAM);
		// Every file served here is offered under the fixed download name "Report.txt", whatever
		// its real name or type.
		responseBuilder.header("Content-Disposition", "attachment; filename=Report.txt");
		return responseBuilder.build();
	}

	@POST
	@Path("/uploadLoginPage")
	@Consumes({MediaType.MULTIPART_FORM_DATA})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadLoginPage(FormDataMultiPart form) throws IOException {
		WSFileResponse response = new WSFileResponse();
		try {
			FormDataBodyPart part = form.getField("file");
			InputStream inputStream = part.getEntityAs(InputStream.class);
			ContentDisposition fileDetail = part.getContentDisposition();
			// Places the client's file name inside a "studentAngularPortal" folder. The path is
			// then resolved under imageDir plus "/PERSON".
			File file = new File("studentAngularPortal" + File.separatorChar + fileDetail.getFileName());
			String target = resolveInside(imageDir + "/PERSON", file.getPath());
			// Parent folders are created before write runs, so a first upload into a new folder
			// can be stored.
			File parent = new File(target).getParentFile();
			if (!fileHandler.isFileExists(parent)) {
				parent.mkdirs();
			}
			write(target, inputStream);
			// Only the bare client file name is returned, not the "studentAngularPortal" prefix or
			// the PERSON root.
			response.setPath(fileDetail.getFileName());
			response.setSuccess(true);
			inputStream.close();
		} catch (FileOperationException e) {
			e.printStackTrace();
			response.setSuccess(false);
			response.setDetailsMessage(e.getCause().getMessage());
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(response).type("application/json").build();

		} catch (Exception e) {

			// The 400 from resolveInside and any non-FileOperationException failure end here. The
			// handler still answers 200.
			e.printStackTrace();
		}
		ResponseBuilder responseBuilder = Response.ok((Object) response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

}
