/*
 * Handles multipart upload and binary download of documents attached to DataRequirementSetup
 * records. An upload builds a target path under a configured root folder and checks that it stays
 * inside that folder. It then writes the bytes through FileHandler and records the relative path
 * on the setup found by entityId. The /upload endpoint stores files as module_filename under
 * baseDir, while /uploadTemp stores them as module/filename-with-timestamp under tempDir. Download
 * looks up the stored relative path by id and returns it from baseDir as an attachment.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.server.entity.DataRequirementSetup;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.DataRequirementSetupService;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("DataRequirementFile")
public class DataRequirementFileResource {

	@Autowired
	private FileHandler fileHandler;
	
	@Autowired
	private DataRequirementSetupService dataRequirementSetupService;

	@Value("${document.constant.image.dir}")
	private String imageDir;

	@Value("${document.constant.pdc.image.dir}")
	private String tempImageDir;
	
	@Value("${compressedImageHeight}")
	private int compressedImageHeight;
	@Value("${compressedImageWidth}")
	private int compressedImageWidth;

	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	/**
	 * baseDir is the root for /upload and /download; tempDir is the root for /uploadTemp.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * This method uploads the file on the server and returns back the path where it is stored.
	 * 
	 * @param inputStream
	 * @param fileDetail
	 * @param moduleName
	 * @param entityId
	 * 
	 * @return Response
	 */
	@POST
	@Path("/upload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadImage(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("module") String moduleName,
			@FormDataParam("entityId") Long entityId) {
		return upload(inputStream, fileDetail, moduleName, entityId);
	}

	private Response upload(InputStream inputStream, FormDataContentDisposition fileDetail, String moduleName,
			Long entityId) {
		WSFileResponse response = new WSFileResponse();
		try {
			// The stored name is the module prefix plus the client file name, e.g. module "exam"
			// and "a.pdf" give "exam_a.pdf"; resolvePath throws if that name resolves outside
			// baseDir.
			String filePath = resolvePath(baseDir, moduleName + "_" + fileDetail.getFileName());
			// The file is written before the setup lookup, so it remains on disk even when no
			// setup matches entityId.
			write(filePath, inputStream);
			DataRequirementSetup dataRequirementSetup = dataRequirementSetupService.findById(entityId);
			if (dataRequirementSetup != null) {
				
				// An empty or missing client file name clears the document path instead of storing
				// a bare prefix.
				if (fileDetail.getFileName() != null && !fileDetail.getFileName().isEmpty()) {
					dataRequirementSetup.setDocumentPath(moduleName + "_" + fileDetail.getFileName());
				}else {
					dataRequirementSetup.setDocumentPath(null);
				}
				dataRequirementSetupService.update(dataRequirementSetup);
				response.setPath(moduleName + "_" + fileDetail.getFileName());
				response.setSuccess(true);
				inputStream.close();
			}
		} catch (Exception e) {
			// Any failure is only printed; the caller still gets a 200 response whose path and
			// success were never set here.
			e.printStackTrace();
		}
		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();

	}

	/**
	 * This method downloads the document from the server and creates the Response of binary stream and returns back to the caller.
	 * 
	 * @param dataRequirementId
	 * 
	 * @return Response
	 */
	@GET
	@Path("/download")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response download(@QueryParam("dataRequirementId") Long dataRequirementId) {
		try {
			String path = dataRequirementSetupService.findDataRequirementDocument(dataRequirementId);
			if (path != null) {
				byte[] file = fileHandler.read(baseDir + File.separatorChar + path);
				
				// The download name is the part after the last separator, e.g. "exam/a.pdf"
				// becomes "a.pdf" where the separator is '/'.
				String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
				ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
				responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
				return responseBuilder.build();
			} else {
				// A setup with no stored document yields 204, and any exception yields 500.
				ResponseBuilder responseBuilder = Response.noContent();
				return responseBuilder.build();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return Response.serverError().build();
		}
	}
	
	/**
	 * Re-encodes image bytes as JPEG by drawing the decoded image onto an RGB canvas with a white
	 * background, so transparent pixels become white, since JPEG carries no alpha channel.
	 */
	public byte[] pngBytesToJpgBytes(byte[] pngBytes) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(pngBytes);
        BufferedImage bufferedImage = ImageIO.read(bais);
        BufferedImage newBufferedImage = new BufferedImage(
                bufferedImage.getWidth(),
                bufferedImage.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        newBufferedImage.createGraphics()
                .drawImage(bufferedImage, 0, 0, Color.WHITE, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ImageIO.write(newBufferedImage, "JPG", baos);
        return baos.toByteArray();
    }
	
	@POST
	@Path("/uploadTemp")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadTemp(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("module") String moduleName,
			@FormDataParam("entityId") Long entityId) throws IOException {
		WSFileResponse response = new WSFileResponse();
		try {
				String fileName  = fileDetail.getFileName();
				// A timestamp goes before the last dot so that names stay distinct across uploads:
				// "a.tar.gz" at time 1234 becomes "a.tar1234.gz". A name without a dot gets the
				// time appended, so "notes" becomes "notes1234".
				int lastIndex = fileName.lastIndexOf('.');
				if(lastIndex >= 0) {
					String fileNamePrefix = fileName.substring(0, lastIndex);
					String ext = fileName.substring(lastIndex + 1);
					fileName  = fileNamePrefix + System.currentTimeMillis()+"." + ext;
				}else {
					fileName  = fileName + System.currentTimeMillis();
				}
				// The stored path is relative to tempDir, not baseDir, and keeps the module as a
				// subfolder.
				String path = generatePath(moduleName, fileName);
				write(resolvePath(tempDir, path), inputStream);
				DataRequirementSetup dataRequirementSetup = dataRequirementSetupService.findById(entityId);
				if (dataRequirementSetup != null) {
					dataRequirementSetup.setDocumentPath(path);
					dataRequirementSetupService.update(dataRequirementSetup);
					response.setPath(path);
					response.setSuccess(true);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}

	
	/**
	 * Joins the module and file name with the platform separator; a null module yields just the
	 * file name.
	 */
	private String generatePath(String moduleName, String fileName) {
		StringBuilder builder = new StringBuilder();
		if(moduleName != null) {
			builder.append(moduleName).append(File.separatorChar);
		}
		builder.append(fileName);
		return builder.toString();
	}
	
	/**
	 * Both paths are made canonical, which resolves ".." and symbolic links, before the prefix
	 * check. For example, base "/data" with "../etc/x" resolves to "/etc/x", which does not start
	 * with "/data", so an IOException is thrown. Path.startsWith compares whole name elements, so
	 * "/data2" is not treated as inside "/data". The unresolved fullPath is what gets returned.
	 */
	private String resolvePath(String baseFolder, String relativePath) throws IOException {
		String fullPath = baseFolder + File.separatorChar + relativePath;
		File base = new File(baseFolder + File.separatorChar).getCanonicalFile();
		File target = new File(fullPath).getCanonicalFile();
		if (!target.toPath().startsWith(base.toPath())) {
			throw new IOException("Invalid file path: " + relativePath);
		}
		return fullPath;
	}
	
	/**
	 * Reads the whole stream into memory, passes it to FileHandler, wraps any failure in an
	 * IOException and closes the stream in every case.
	 */
	private void write(String path, InputStream inputStream) throws IOException {
		try {
			byte[] content = IOUtils.toByteArray(inputStream);
			fileHandler.write(path, content);
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}

	}

}
