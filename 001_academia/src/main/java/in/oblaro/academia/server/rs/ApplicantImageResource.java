/*
 * Handles applicant photos and supporting documents over REST. A photo uploaded as multipart is
 * written under imageDir. It is then read back, stretched to the configured size and stored as an
 * extra "_icon" file, and the person's photoUrl is updated through ApplicantPersonService. The
 * JSON upload writes the decoded image as is and makes no icon. Download returns the stored photo
 * or falls back through bundled avatar images. Supporting documents live under baseDir, and every
 * document path goes through resolveDocumentPath before any read or write.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSFileUpload;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.util.FileUtils;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicantImage")
@Api(value = "Applicant Image")
public class ApplicantImageResource {

    private static final Logger LOGGER = LogManager.getLogger(ApplicantImageResource.class);

    @Autowired
    private ApplicantPersonService personService;
    @Autowired
    private FileHandler fileHandler;

    /**
     * Root directory for photos; the relative paths stored in photoUrl are resolved against it.
     */
    @Value("${document.constant.image.dir}")
    private String imageDir;

    /**
     * Target height of the icon produced by compress; the image is stretched to exactly this, not
     * scaled proportionally.
     */
    @Value("${compressedImageHeight}")
    private int compressedImageHeight;

    @Value("${compressedImageWidth}")
    private int compressedImageWidth;
    /**
     * Root for supporting documents; resolveDocumentPath rejects any path that normalizes to a
     * location outside it.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    @POST
    @Path("/upload")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = Response.class)
    public Response uploadImage(@FormDataParam("file") InputStream inputStream,
            @FormDataParam("file") FormDataContentDisposition fileDetail,
            @FormDataParam("personId") Long personId) throws IOException {
        WSFileResponse response = new WSFileResponse();
        // Extension is taken from the client's file name, for example "me.photo.JPG" gives "JPG"
        // and a name with no dot gives "", so the stored name would be "person_42.".
        String extension = FilenameUtils.getExtension(fileDetail.getFileName());
        // One file per person: a later upload with the same extension overwrites the previous
        // photo.
        String fileName = "person_" + personId + '.' + extension;
        String fileRelativePath = ImagePathBuilderUtil.buildApplicantImagePath(fileName);
        try {
            ApplicantPerson person = personService.findById(personId);
            String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, fileRelativePath);
            // Original is written first; compress reads it back from the path returned here, so
            // the two calls must stay in this order.
            String uplodedPath = fileHandler.writeInputStream(path, inputStream);
            File compressedImage = compress(uplodedPath, extension);
            // The icon is written before the person record changes, so if resizing or the icon
            // write fails, photoUrl keeps its old value even though the new original is already on
            // disk.
            imageInputStreamOfApplication(personId, extension, compressedImage);
            person.setPhotoUrl(fileRelativePath);
            person = personService.update(person);
            response.setVersion(person.getVersion());
            response.setPath(fileRelativePath);
            response.setSuccess(true);

        } catch (Exception e) {
            // Any failure, including the AcademiaApplicationException from the icon step, reaches
            // the client as an IOException.
            throw new IOException(e);
        }
        ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
        return responseBuilder.build();
    }

    /**
     * Copies the compressed temporary file to person_<id>_icon.<ext> beside the original photo;
     * any error becomes a validation-coded AcademiaApplicationException.
     */
    private void imageInputStreamOfApplication(Long personId, String extension, File compressedImage) {
        try {
            // try-with-resources closes the stream even when writeInputStream fails.
            try (FileInputStream imageInputStream = new FileInputStream(compressedImage);) {
                String relativeIconFilePath = null;
                relativeIconFilePath = ImagePathBuilderUtil.buildApplicantImagePath("person_" + personId + "_icon" + '.' + extension);
                String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeIconFilePath);
                fileHandler.writeInputStream(compressedImagePath, imageInputStream);
            }

        } catch (Exception e) {
            throw new AcademiaApplicationException("Document not found  " + e.getMessage(), ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

    }

    @GET
    @Path("/download")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public byte[] download(@QueryParam("personId") Long personId, @QueryParam("isDefaultImageRequired") final String isDefaultImageRequired) {
        String path = personService.findPersonPhotoUrl(personId);
        final String DEFAULT_ORIGINAL_AVATAR = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "avatar1.png";
        final String DEFAULT_AVATAR = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "profile_admin.png";
        final String DEFAULT_CORE_ERP_AVATAR_STUDENT_PROFILE = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "profile_student.png";
        // A null or empty photoUrl means no photo was ever stored.
        if (path != null && path.length() >= 1) {
            try {

                return fileHandler.read(imageDir + File.separatorChar + path);
            } catch (Exception e) {
                // When the stored photo can't be read, profile_admin.png is tried, then
                // avatar1.png.
                return studentProfileMethod(DEFAULT_ORIGINAL_AVATAR, DEFAULT_AVATAR);
            }
        } else {
            try {
                if ("false".equalsIgnoreCase(isDefaultImageRequired)) {
                    // Null body lets the caller tell "no photo" from a default avatar.
                    return null;
                }
                // No photo stored: profile_student.png is tried first, then avatar1.png; if both
                // fail, the catch below repeats the attempt with profile_admin.png and then
                // avatar1.png.
                return studentProfileMethod(DEFAULT_ORIGINAL_AVATAR, DEFAULT_CORE_ERP_AVATAR_STUDENT_PROFILE);
            } catch (Exception e) {
                return studentProfileMethod(DEFAULT_ORIGINAL_AVATAR, DEFAULT_AVATAR);


            }
        }

    }

    /**
     * Reads the second argument and falls back to the first on any exception; an exception from
     * the fallback read propagates to the caller.
     */
    private byte[] studentProfileMethod(String DEFAULT_ORIGINAL_AVATAR, String DEFAULT_CORE_ERP_AVATAR_STUDENT_PROFILE) {
        try {

            return fileHandler.read(DEFAULT_CORE_ERP_AVATAR_STUDENT_PROFILE);
        } catch (Exception ex) {
            return fileHandler.read(DEFAULT_ORIGINAL_AVATAR);

        }
    }

    @POST
    @Path("/uploadApplicantImage")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = Response.class)
    public Response uploadImage(@ApiParam("WS File Upload") WSFileUpload wsFileUpload) throws IOException {
        WSFileResponse response = new WSFileResponse();
        String extension = FilenameUtils.getExtension(wsFileUpload.getFileName());
        String fileName = "person_" + wsFileUpload.getPersonId() + '.' + extension;

        String fileRelativePath = ImagePathBuilderUtil.buildApplicantImagePath(fileName);
        try {
            ApplicantPerson person = personService.findById(wsFileUpload.getPersonId());
            String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, fileRelativePath);
            byte[] imageData = FileUtils.convertToByte(wsFileUpload.getFileBase64String());
            // commons-io writeByteArrayToFile creates missing parent directories and replaces any
            // existing file at the path.
            org.apache.commons.io.FileUtils.writeByteArrayToFile(new File(path), imageData);
            person.setPhotoUrl(fileRelativePath);
            person = personService.update(person);
            response.setVersion(person.getVersion());
            response.setPath(fileRelativePath);
            response.setSuccess(true);

        } catch (Exception e) {
            throw new IOException(e);
        }
        ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);

        return responseBuilder.build();
    }


    /**
     * Pipeline for the icon: read the stored bytes, decode, stretch to the configured size and
     * hand the result to fileHandler, which picks the output file.
     */
    private File compress(String path, String extension) throws IOException {
        byte[] read = fileHandler.read(path);
        BufferedImage image = convertToBufferedImage(read);
        image = resize(image, compressedImageHeight, compressedImageWidth);
        return fileHandler.storeCompressedImage(image, extension);
    }

    public static BufferedImage convertToBufferedImage(byte[] imageData) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(imageData);
        // ImageIO.read returns null when no installed reader recognizes the bytes.
        return ImageIO.read(bis);
    }


    /**
     * Parameters are height before width, matching the call in compress; swapping them at a call
     * site would transpose the output size.
     */
    private static BufferedImage resize(BufferedImage image, int height, int width) {
        // TYPE_INT_RGB has no alpha channel, so transparent regions of a PNG lose their
        // transparency in the icon.
        BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics2D = bufferedImage.createGraphics();
        graphics2D.setComposite(AlphaComposite.Src);
        //below three lines are for RenderingHints for better image quality at cost of higher processing time
        graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Drawing into the full width by height rectangle stretches the source regardless of
        // aspect ratio, for example a 400x300 photo drawn into 150x150 squashes horizontally.
        graphics2D.drawImage(image, 0, 0, width, height, null);
        // Releases the graphics context; the returned image keeps what was drawn.
        graphics2D.dispose();
        return bufferedImage;
    }

    @POST
    @Path("/uploadDocument")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response uploadDocument(@FormDataParam("file") InputStream inputStream,
            @FormDataParam("file") FormDataContentDisposition fileDetail,
            @FormDataParam("personId") Long personId) {
        WSFileResponse response = new WSFileResponse();
        try {
            // Stored name is person_<id>_<client file name>, for example person_7_marks.pdf,
            // placed under baseDir after the path check.
            write(resolveDocumentPath("person_" + personId + "_" + fileDetail.getFileName()), inputStream);
            ApplicantPerson person = personService.findById(personId);
            // The record and response are updated only when the person exists; otherwise the
            // response carries no path or version.
            if (person != null) {
                person.setSupportDocument("person_" + personId + "_" + fileDetail.getFileName());
                person = personService.update(person);
                response.setPath("person_" + personId + "_" + fileDetail.getFileName());
                response.setSuccess(true);
                response.setVersion(person.getVersion());
                inputStream.close();
            }
        } catch (Exception e) {
            // Errors are only logged, so the client still gets HTTP 200, and success is never set
            // to true.
            LOGGER.error("This is an ERROR log from ApplicantImageResource - uploadDocument()",e);
        }
        ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
        return responseBuilder.build();
    }


    /**
     * Builds baseDir/path, normalizes both it and baseDir to absolute form, and accepts it only if
     * it still starts with baseDir. For example "../x" resolves above baseDir and is refused with
     * an IOException.
     */
    private String resolveDocumentPath(String path) throws IOException {
        String fullPath = FileUtils.fixFilePath(baseDir + File.separatorChar + path);
        // Normalization removes "." and ".." segments so the prefix comparison works on resolved
        // locations rather than raw text.
        java.nio.file.Path base = new File(baseDir + File.separatorChar).toPath().toAbsolutePath().normalize();
        java.nio.file.Path target = new File(fullPath).toPath().toAbsolutePath().normalize();
        if (!target.startsWith(base)) {
            throw new IOException("Invalid document path: " + path);
        }
        return fullPath;
    }

    private void write(String path, InputStream inputStream) throws IOException {
        try {
            // Whole stream is buffered in memory before writing, so upload size is bounded by
            // heap.
            byte[] content = IOUtils.toByteArray(inputStream);
            fileHandler.write(path, content);
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            // Stream is closed here whether the write succeeds or fails.
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    @POST
    @Path("/downloadDocument")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadDocument(@FormParam("path") String path) throws Exception {
        // The form field is checked by resolveDocumentPath before reading, so only files under
        // baseDir can be returned.
        byte[] file = fileHandler.read(resolveDocumentPath(path));
        // Download name is the part after the last platform separator, e.g.
        // "docs/person_7_marks.pdf" gives "person_7_marks.pdf" where the separator is '/'; with no
        // separator, lastIndexOf is -1 and the whole path is used.
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    @GET
    @Path("/downloadDocument")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response downloadDocumentFromNewPortal(@QueryParam("path") String path) throws Exception {
        // Same behaviour as the POST variant, with the path given as a query parameter.
        byte[] file = fileHandler.read(resolveDocumentPath(path));
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }

    @GET
    @Path("/downloadStaticDocument")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    public Response downloadStaticDocument(@QueryParam("path") String path) throws Exception {
        // Same lookup as the other document downloads but open to APPLICANT and PUBLIC authorities
        // as well; the baseDir check is the only limit on which file is served.
        byte[] file = fileHandler.read(resolveDocumentPath(path));
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
        return responseBuilder.build();
    }


}
