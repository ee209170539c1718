/*
 * Exposes REST endpoints under /reportTemplateConfigurationResource for managing report template
 * configurations and the header, footer and watermark images they reference. Uploaded images are
 * renamed with a millisecond suffix, checked by resolveImagePath to stay inside the configured
 * image directory, and written through FileHandler. The stored name of the most recent upload is
 * kept in commonFileName, which create and the single-file download read later, so those calls
 * depend on an earlier upload through this component. Update fills blank image fields from the
 * stored record, and the mapping check can derive its code from a certificate service request.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSReportTemplateConfiguration;
import in.oblaro.academia.common.wsentity.WSReportTemplateConfigurationEdit;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.CertificateService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequest;
import in.oblaro.academia.server.servicerequest.service.CertificateServiceRequestService;
import in.oblaro.docgen.model.ws.WSDynamicDocumentType;
import in.oblaro.docgen.resource.DynamicDocumentTypeResource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/reportTemplateConfigurationResource")
public class ReportTemplateConfigurationResource {
	
	/**
	 * Stored, suffixed name of the last image written by uploadImage or imageUpload. It lives on
	 * the component instance, so it is shared across requests and stays set until the next upload
	 * replaces it; it starts null and nothing here clears it.
	 */
	private String commonFileName =null ;
	@Autowired
	private ReportTemplateConfigurationService reportTemplateConfigurationService;
	/**
	 * Root directory for template images; resolveImagePath joins every stored or requested name
	 * onto it.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;
	@Autowired
	private FileHandler fileHandler;
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private CertificateServiceRequestService certificateServiceRequestService;
	
	@Autowired
	private CertificateService certificateService;
	
	@Autowired
	private DynamicDocumentTypeResource dynamicDocumentTypeResource;
	
	@GET
	@Path("/delete")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		
		// Any exception from the service is reported as the template being in use, whatever its
		// cause; the id is returned only when the delete completes without one.
		try {			
			reportTemplateConfigurationService.delete(id);
		} catch (Exception e) {
			throw new AcademiaApplicationException("This template has been use, can not be deleted.",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return id;
	}

	@POST
	@Path("/upload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)

	@PreAuthorize("hasAuthority('COREERP')")
	public Response uploadImage(@FormDataParam("file") InputStream inputStream, @FormDataParam("file") FormDataContentDisposition fileDetail) {
		
		WSFileResponse response = new WSFileResponse();
		try {
			String fileName = fileDetail.getFileName();
			// The current milliseconds are inserted before the extension, so "logo.png" at 1234 ms
			// is stored as "logo_1234.png", and "logo" as "logo_1234".
			String storedFileName = FilenameUtils.removeExtension(fileName) + "_" + Long.toString(System.currentTimeMillis()) + fileName.substring(FilenameUtils.removeExtension(fileName).length());
			// The path is checked before the stored name is recorded or any bytes are written, so
			// a rejected name leaves commonFileName unchanged.
			String path = resolveImagePath(storedFileName);
			// This stored name is what saveReportTemplateMapping and download pick up later.
			setCommonFileName(storedFileName);
			write(path, inputStream);
			// The response carries the original file name, the stored name is kept in commonFileName
			response.setPath(fileName);
			response.setSuccess(true);
		} catch (Exception e) {
			// A rejected path, a failed write and a missing file detail all end here as the same
			// upload error.
			throw new AcademiaApplicationException("jasper_template_logo_upload_error", ErrorCodeEnum.FILE_OPERATION_ERROR);
		}
		Response.ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}
	
	@POST
	@Path("/uploadMultipleImages")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces(MediaType.APPLICATION_JSON)

	@PreAuthorize("hasAuthority('COREERP')")
	public Map uploadMultipleImages(@FormDataParam("headerImagePrimary") InputStream headerImagePrimary , @FormDataParam("headerImagePrimary") FormDataContentDisposition headerImagePrimaryFileDetail ,  
			@FormDataParam("headerImageSecondary") InputStream headerImageSecondary , @FormDataParam("headerImageSecondary") FormDataContentDisposition headerImageSecondaryFileDetail ,
			@FormDataParam("footerImageFileDetail") InputStream footerImage , @FormDataParam("footerImageFileDetail") FormDataContentDisposition footerImageFileDetail ,
			@FormDataParam("watermarkImageFileDetail") InputStream  watermarkImage , @FormDataParam("watermarkImageFileDetail") FormDataContentDisposition  watermarkImageFileDetail ) {
		// A part is uploaded only when its stream, its file detail and a non-empty file name are
		// all present. Omitted parts add no entry, so LIST holds zero to four maps, in the order
		// primary header, secondary header, footer, watermark. Each upload overwrites
		// commonFileName, so after several uploads it names the last one written.
		Map<String, Object> returnObject = new HashMap<>();
		List<Map> responses = new ArrayList<>();

		if ((headerImagePrimary!=null) && (!headerImagePrimary.equals("")) && (headerImagePrimaryFileDetail!=null)
				&& (headerImagePrimaryFileDetail.getFileName()!=null) && (!headerImagePrimaryFileDetail.getFileName().equalsIgnoreCase(""))) {
			responses.add(imageUpload(headerImagePrimary, headerImagePrimaryFileDetail,"headerImagePrimary"));
		}
		
		if ((headerImageSecondary!=null) && (!headerImageSecondary.equals("")) && (headerImageSecondaryFileDetail!=null)
				&& (headerImageSecondaryFileDetail.getFileName()!=null) && (!headerImageSecondaryFileDetail.getFileName().equalsIgnoreCase(""))) {
			responses.add(imageUpload(headerImageSecondary, headerImageSecondaryFileDetail,"headerImageSecondary"));
		}
		
		if ((footerImage!=null) && (!footerImage.equals("")) && (footerImageFileDetail!=null) 
				&& (footerImageFileDetail.getFileName()!=null) && (!footerImageFileDetail.getFileName().equalsIgnoreCase(""))) {
			responses.add(imageUpload(footerImage, footerImageFileDetail,"footerImageFileDetail"));
		}
		
		if ((watermarkImage!=null) && (!watermarkImage.equals("")) && (watermarkImageFileDetail!=null)
				&& (watermarkImageFileDetail.getFileName()!=null) && (!watermarkImageFileDetail.getFileName().equalsIgnoreCase(""))) {
			responses.add(imageUpload(watermarkImage, watermarkImageFileDetail,"watermarkImageFileDetail"));
		}
		
		// success is always true here, because a failed upload throws out of imageUpload and never
		// reaches this point; images already written earlier in the same call stay on disk.
		returnObject.put("success", true);
		returnObject.put("LIST", responses.toArray());
		return returnObject;
	}
	
	/**
	 * Renames and writes like uploadImage, but the returned map pairs the part's key with the
	 * stored, suffixed name, e.g. {headerImagePrimary=logo_1234.png, success=true}, where
	 * uploadImage reports the original name instead.
	 */
	private Map<String,String> imageUpload( InputStream inputStream, FormDataContentDisposition fileNameData,String keyName)
	{			
		try {
			Map<String, String> response = new HashMap<>();
			String fileName = fileNameData.getFileName();
			fileName = FilenameUtils.removeExtension(fileName) + "_" + Long.toString(System.currentTimeMillis()) + fileName.substring(FilenameUtils.removeExtension(fileName).length());
			String path = resolveImagePath(fileName);
			setCommonFileName(fileName);
			write(path, inputStream);
			response.put(keyName,fileName);
			response.put("success", "true");
			return response;
		} catch (Exception e) {
			throw new AcademiaApplicationException("jasper_template_logo_upload_error", ErrorCodeEnum.FILE_OPERATION_ERROR);
		}
	}
	
	
	/**
	 * Joins the name onto imageDir and refuses it unless its canonical form starts with the
	 * canonical image directory plus a separator. With imageDir /img, "a.png" gives /img/a.png and
	 * passes, while "../other/x.png" canonicalizes to /other/x.png and is refused. The joined
	 * path, not its canonical form, is what gets returned and used.
	 */
	private String resolveImagePath(String name) {
		String path = imageDir + File.separatorChar + name;
		try {
			String base = new File(imageDir + File.separatorChar).getCanonicalPath();
			// The trailing separator keeps a sibling such as /img2/a.png from matching the /img
			// prefix; the endsWith check avoids doubling it when the base already ends in one, as
			// a root directory does.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			if (!new File(path).getCanonicalPath().startsWith(prefix)) {
				throw new AcademiaApplicationException("Invalid file path.", ErrorCodeEnum.FILE_OPERATION_ERROR);
			}
		} catch (IOException e) {
			// Canonicalization failures are reported the same way as an out-of-directory path.
			throw new AcademiaApplicationException("Invalid file path.", ErrorCodeEnum.FILE_OPERATION_ERROR);
		}
		return path;
	}
	
	/**
	 * Reads the whole stream into memory before handing the bytes to FileHandler, wraps any
	 * failure in IOException so callers see one exception type, and closes the stream whether or
	 * not the write succeeded.
	 */
	private void write(String path, InputStream inputStream) throws IOException {
		try {
			byte[] content = IOUtils.toByteArray(inputStream);
			fileHandler.write(path, content);
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			if(inputStream != null)
				inputStream.close();
		}
	}
	
	@POST
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@Path("/create")
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveReportTemplateMapping(WSReportTemplateConfiguration wsReportTemplateConfiguration){
		// The latest uploaded stored name is passed along with the payload, so an image must have
		// been uploaded through this component beforehand for one to be attached; with no upload
		// yet, null is passed.
		return reportTemplateConfigurationService.saveReportTemplateMapping(wsReportTemplateConfiguration,getCommonFileName());
	}

	
	@GET
	@Path("/findById")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSReportTemplateConfigurationEdit findById(@QueryParam("id") Long id){
		ReportTemplateConfiguration reportTemplateConfiguration = reportTemplateConfigurationService.findById(id);
		return mapper.map(reportTemplateConfiguration, WSReportTemplateConfigurationEdit.class);
	}
	
	
	@POST
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@Produces(value = { MediaType.APPLICATION_JSON })
	@Path("/update")
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateReportTemplateMapping(WSReportTemplateConfigurationEdit wsReportTemplateConfiguration){
		// The edit payload is mapped to an entity and its id loads the stored record. Each blank
		// or null image name is filled from that record, so sending only a new footerLogo keeps
		// the stored primary header, secondary header and watermark names.
		ReportTemplateConfiguration reportTemplateConfiguration = mapper.map(wsReportTemplateConfiguration, ReportTemplateConfiguration.class);
		ReportTemplateConfiguration dbData = reportTemplateConfigurationService.findById(reportTemplateConfiguration.getId());
		// Images that were not sent again keep their stored values
		if(reportTemplateConfiguration.getPrimaryHeaderLogo()==null || reportTemplateConfiguration.getPrimaryHeaderLogo().equalsIgnoreCase("")) {
			reportTemplateConfiguration.setPrimaryHeaderLogo(dbData.getPrimaryHeaderLogo());
		}
		if(reportTemplateConfiguration.getSecondaryHeaderLogo()==null || reportTemplateConfiguration.getSecondaryHeaderLogo().equalsIgnoreCase("")) {
			reportTemplateConfiguration.setSecondaryHeaderLogo(dbData.getSecondaryHeaderLogo());
		}
		if(reportTemplateConfiguration.getFooterLogo()==null || reportTemplateConfiguration.getFooterLogo().equalsIgnoreCase("")) {
			reportTemplateConfiguration.setFooterLogo(dbData.getFooterLogo());
		}
		if(reportTemplateConfiguration.getWatermarkImage()==null || reportTemplateConfiguration.getWatermarkImage().equalsIgnoreCase("")) {
			reportTemplateConfiguration.setWatermarkImage(dbData.getWatermarkImage());
		}
		reportTemplateConfigurationService.update(reportTemplateConfiguration);
		return "SUCCESS";
	}
	
	@GET
	@Path(value = "/download")
	@Produces(value = MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public byte[] download(@QueryParam("path") String path) {
		// A null path returns nothing, but once any upload has happened the path's value is not
		// used: after uploading logo.png stored as logo_1234.png, path=a.png returns the bytes of
		// logo_1234.png.
		if(path == null)
			return new byte[0];
		// The last uploaded file takes precedence over the requested path
		if(commonFileName == null) {
			return fileHandler.read(resolveImagePath(path));
		}else {
			return fileHandler.read(resolveImagePath(getCommonFileName()));
		}
	}

	@GET
	@Path(value = "/downloadMultipleImages")
	@Produces(value = MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public byte[] downloadMultiple(@QueryParam("path") String path) {
			// Unlike download, this always reads the requested path and ignores commonFileName; a
			// null path yields an empty array rather than an error.
			if(path == null) {
				return new byte[0];
			}else {
				return fileHandler.read(resolveImagePath(path));
			}
	}

	public String getCommonFileName() {
		return commonFileName;
	}

	public void setCommonFileName(String commonFileName) {
		this.commonFileName = commonFileName;
	}
	
	
	@GET
	@Path("checkWhetherTemplateIsMapped")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Boolean checkWhetherTemplateIsMapped(@QueryParam("code") String code, @QueryParam("serviceRequestId") Long serviceRequestId, @QueryParam("academyLocationId") Long academyLocationId){
		// When a service request id is given, the caller's code is replaced by the type code of
		// the dynamic document type linked to that request's certificate, found through the
		// request detail and certificate lookups.
		if(serviceRequestId != null) {
			CertificateServiceRequest certificateServiceRequest = certificateServiceRequestService.findByRequestId(serviceRequestId);
			Certificate certificate = certificateService.findById(certificateServiceRequest.getDetail().getCertificate().getId());
			WSDynamicDocumentType wsDynamicDocumentType = dynamicDocumentTypeResource.findById(certificate.getDynamicDocumentTypeId());
			code = wsDynamicDocumentType.getTypeCode();
		}
		// Only these four receipt codes are looked up together with academyLocationId; every other
		// code is looked up by code alone, and academyLocationId is not passed.
		if(code.equals("MANAGE_RECEIPT_CODE") || code.equals("MANAGE_RECEIPT_SETTLEMENT_CODE") || code.equals("RECEIPT_WITH_HEAD_WISE_REPORT") || code.equals("AUM_RECEIPT_WITH_SETTLEMENT")) {
			return reportTemplateConfigurationService.findReportTemplateConfigurationByCodeAndAcademyLocationIdForReceiptPrinting(code, academyLocationId);
		}else {
			return reportTemplateConfigurationService.findReportTemplateConfigurationByCodeAndAcademyLocationId(code);
		}
	}

	

	@GET
	@Path("/checkmarksheetimage")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String checkMarksheetImage(@QueryParam("path") String path){
		// Existence is tested by attempting a full read through the path check; any exception,
		// including a name that resolveImagePath refuses, is reported as failure rather than
		// thrown.
		try {
			fileHandler.read(resolveImagePath(path));	
			return "success";			
		} catch (Exception e) {
			return "failure";
		}
	}
}
